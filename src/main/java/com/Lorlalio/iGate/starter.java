/*
 * Holds the app's process-wide state: a settings map, a capped in-memory log and daily trace
 * files. The service side builds one shared BA per process, runs the main module's process-global
 * setup by reflection and registers this class's subs. It then raises service_create, which starts
 * a fresh log and loads the settings. Other modules read settings through _cfg_str, _cfg_bool,
 * _cfg_num and _coord_valida, and report through _nota and _traccia. _cfg and _registro are only
 * created in _process_globals, so that must run before any helper touches them.
 */
package com.Lorlalio.iGate;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {

    /**
     * Forwards any broadcast to this service, nesting the received intent under the
     * b4a_internal_intent extra so the start handler can recover it.
     */
    public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * Set on every onCreate; the static helpers reach _lingua through it for localized messages,
     * so they need a created service before they log anything.
     */
    static starter mostCurrent;
	/**
	 * Shared by the whole process and built only once, so a recreated service instance reuses the
	 * same BA, subs and globals.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Everything in this block runs once per process; later service instances skip straight to
        // their own ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.Lorlalio.iGate", "com.Lorlalio.iGate.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // A missing main class or initializeProcessGlobals method is rethrown unchecked,
                // which aborts service creation.
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                pc.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
			throw new RuntimeException(e);
            }
            // Registers this class's subs so raiseEvent and the htSubs lookup in handleStart can
            // find service_create, service_start and the rest.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
             processBA.raiseEvent2(null, true, "CREATE", true, "com.Lorlalio.iGate.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo ("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When the helper reports it should not keep running, the service stops itself right after
        // creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
        BA.LogInfo ("*** Service (starter) Create completed ***");
    }
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // The legacy start callback goes through the same path, with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        BA.LogInfo ("*** Service (starter) Started ***");
        // If the helper does not run the start right away, the queued runnable raises
        // service_create again and then handles the start. It clears its wait entry only
        // afterwards.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        BA.LogInfo ("*** Service (starter) Started completed ***");
        // The system will not recreate this service by itself after killing it.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // The number of parameters on the registered sub decides whether the start intent is
        // wrapped and passed. _service_start takes an IntentWrapper, so the first branch applies.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public void onTimeout(int startId) {
        BA.LogInfo ("** Service (starter) Timeout **");
        // The timeout handler receives a map whose only key, StartId, holds the id passed in.
        anywheresoftware.b4a.objects.collections.Map binder = new Map();
        binder.Initialize();
        binder.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", binder);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        // No service_destroy event is raised here, so _service_destroy is never reached from this
        // method.
        BA.LogInfo ("** Service (starter) Destroy (ignored)**");
	}

	@Override
	public android.os.IBinder onBind(Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _versione = "";
public static boolean _bluetooth = false;
public static Map _cfg = null;
public static String _cfg_file = "";
public static boolean _motore_pronto = false;
/**
 * Cache for _cartella_traccia; empty means no folder has been chosen yet.
 */
public static String _cartella_usata = "";
public static List _registro = null;
/**
 * Upper bound on _registro entries, set to 400 in _process_globals.
 */
public static int _max_registro = 0;
public com.Lorlalio.iGate.main _main = null;
public com.Lorlalio.iGate.serviziogate _serviziogate = null;
public com.Lorlalio.iGate.lingua _lingua = null;
/**
 * Resolves the trace folder once and caches it. It asks the context for getExternalFilesDir(null)
 * and keeps that path only if it is non-empty and exists. Every other outcome, including an
 * exception, logs a note and falls back to the internal directory. That fallback is cached too, so
 * external storage is not tried again in this process.
 */
public static String  _cartella_traccia() throws Exception{
anywheresoftware.b4j.object.JavaObject _ctx = null;
anywheresoftware.b4j.object.JavaObject _dir = null;
String _percorso = "";
if ((_cartella_usata).equals("") == false) return _cartella_usata;
// prefer the app's external files folder, otherwise fall back to internal storage
try { 
_ctx = new anywheresoftware.b4j.object.JavaObject();
_ctx.InitializeContext(processBA);
_dir = new anywheresoftware.b4j.object.JavaObject();
// When the call yields null, the wrapper stays uninitialized and the else branch below handles it.
_dir = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ctx.RunMethod("getExternalFilesDir",new Object[]{anywheresoftware.b4a.keywords.Common.Null})));
if (_dir.IsInitialized()) { 
_percorso = BA.ObjectToString(_dir.RunMethod("getAbsolutePath",((Object[]) anywheresoftware.b4a.keywords.Common.Null)));
if ((_percorso).equals("") == false && anywheresoftware.b4a.keywords.Common.File.Exists(_percorso,"")) { 
_cartella_usata = _percorso;
return _percorso;
 }else {
_nota(mostCurrent._lingua._t(processBA,"traccia_privata"));
 };
 } else {
_nota(mostCurrent._lingua._t(processBA,"traccia_privata"));
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
_nota(mostCurrent._lingua._f(processBA,"traccia_errore",new Object[]{anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()}));
 }
// Reached after either failure note or the caught exception.
_cartella_usata = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
return _cartella_usata;
}
/**
 * Only a value whose text is "true" in any letter case counts. "TRUE" gives True, while "yes", "1"
 * and a missing key give False, and any error also gives False.
 */
public static boolean  _cfg_bool(String _k) throws Exception{
try { 
Object _v = (Object)(_cfg.Get((Object)(_k)));
if (_v== null) { 
return anywheresoftware.b4a.keywords.Common.False;};
return ((BA.ObjectToString(_v)).toLowerCase(anywheresoftware.b4a.keywords.Common.stringLocale)).equals("true");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Values can arrive from JSON as numbers or as text, so they are read as text first. "12,5"
 * becomes "12.5", which gives 12.5. A missing key, blank text or "1,234.5" (which becomes
 * "1.234.5" and fails IsNumber) gives 0.
 */
public static double  _cfg_num(String _k) throws Exception{
String _s = "";
try { 
Object _v = (Object)(_cfg.Get((Object)(_k)));
if (_v== null) { 
return 0;};
_s = BA.ObjectToString(_v);
// accept a comma as decimal separator
_s = _s.trim().replace(",",".");
if ((_s).equals("") || anywheresoftware.b4a.keywords.Common.IsNumber(_s)==anywheresoftware.b4a.keywords.Common.False) { 
return 0;};
return Double.parseDouble(_s);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
return 0;
 }
}
/**
 * Unlike the other getters, this one does not catch errors. A missing key gives an empty string.
 */
public static String  _cfg_str(String _k) throws Exception{
Object _v = null;
_v = (Object)(_cfg.Get((Object)(_k)));
if (_v== null) { 
return "";};
return BA.ObjectToString(_v);
}
/**
 * Checks that a stored coordinate parses and lies within plus or minus _limite. With a limit of
 * 90, "45,3" gives 45.3 and true, "-91" gives false, and empty text gives false.
 */
public static boolean  _coord_valida(String _k,double _limite) throws Exception{
String _s = "";
_s = _cfg_str(_k).trim().replace(",",".");
if ((_s).equals("") || anywheresoftware.b4a.keywords.Common.IsNumber(_s)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_s))<=_limite;
}
/**
 * Adds a time-stamped line to the in-memory log, creating the list first if needed, and always
 * returns an empty string.
 */
public static String  _nota(String _s) throws Exception{
String _ora = "";
if (_registro.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_registro.Initialize();};
_ora = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_registro.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ora))+"  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_s))));
// keep only the newest entries
while (_registro.getSize()>_max_registro) {
_registro.RemoveAt((int) (0));
 }
;
return "";
}
public static String  _process_globals() throws Exception{
_versione = "1.7.5";
_bluetooth = anywheresoftware.b4a.keywords.Common.True;
_cfg = new anywheresoftware.b4a.objects.collections.Map();
_cfg_file = "igate_setup.json";
_motore_pronto = false;
_cartella_usata = "";
_registro = new anywheresoftware.b4a.objects.collections.List();
_max_registro = (int) (400);
return "";
}
/**
 * Builds text from the newest entries, newest first, each ending in CRLF. With 400 entries, _da is
 * 280 and the loop runs from 399 down to 280, giving 120 lines. With 50 entries it runs from 49
 * down to 0.
 */
public static String  _registro_testo() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _da = 0;
int _i = 0;
if (_registro.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_da = (int) (0);
// at most the last 120 entries, newest first
if (_registro.getSize()>120) { 
_da = (int) (_registro.getSize()-120);};
{
final int step8 = -1;
final int limit8 = _da;
_i = (int) (_registro.getSize()-1) ;
for (;_i >= limit8 ;_i = _i + step8 ) {
_sb.Append(BA.ObjectToString(_registro.Get(_i))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF));
 }
};
return _sb.ToString();
}
/**
 * Reinitializes _registro, so entries added earlier start afresh, and then loads the settings.
 */
public static String  _service_create() throws Exception{
_registro.Initialize();
_setup_load();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Writes the defaults first so that every key has a value, then returns early with only those if
 * the setup file is absent. Otherwise every key in the file overwrites or adds to _cfg. If parsing
 * fails partway, the error is only logged and the defaults plus any keys already copied remain.
 */
public static String  _setup_load() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _t = null;
String _k = "";
if (_cfg.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cfg.Initialize();};
// defaults, overridden below by the saved setup file
_cfg.Put((Object)("callsign"),(Object)(""));
_cfg.Put((Object)("passcode"),(Object)(""));
_cfg.Put((Object)("server"),(Object)("rotate.aprs2.net"));
_cfg.Put((Object)("porta"),(Object)("14580"));
_cfg.Put((Object)("baud"),(Object)("38400"));
_cfg.Put((Object)("filtro"),(Object)(""));
_cfg.Put((Object)("inoltra_mice"),(Object)("true"));
_cfg.Put((Object)("beacon"),(Object)("false"));
_cfg.Put((Object)("posizione_gps"),(Object)("false"));
_cfg.Put((Object)("beacon_lat"),(Object)(""));
_cfg.Put((Object)("beacon_lon"),(Object)(""));
_cfg.Put((Object)("beacon_testo"),(Object)("IJV iGate"));
_cfg.Put((Object)("beacon_minuti"),(Object)("30"));
_cfg.Put((Object)("sorgente"),(Object)("usb"));
_cfg.Put((Object)("ble_id"),(Object)(""));
_cfg.Put((Object)("ble_nome"),(Object)(""));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cfg_file)==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
try { 
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cfg_file));
_t = _json.NextObject();
{
final anywheresoftware.b4a.BA.IterableList group21 = _t.Keys();
final int groupLen21 = group21.getSize();
for (int index21 = 0;index21 < groupLen21 ;index21++) {
_k = BA.ObjectToString(group21.Get(index21));
_cfg.Put((Object)(_k),(Object)(_t.Get((Object)(_k))));
 }
};
// files without the mice_v6 marker get inoltra_mice enabled and the marker set
if (_t.ContainsKey((Object)("mice_v6"))==anywheresoftware.b4a.keywords.Common.False) { 
_cfg.Put((Object)("inoltra_mice"),(Object)("true"));
_cfg.Put((Object)("mice_v6"),(Object)("true"));};
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
anywheresoftware.b4a.keywords.Common.LogImpl("2228261","Setup_Load: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),0);
 }
return "";
}
/**
 * Overwrites the setup file with all of _cfg, pretty-printed with an indent of 2. This includes
 * keys added by _setup_load such as mice_v6. Failures are only logged.
 */
public static String  _setup_save() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _gen = null;
try { 
_gen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_cfg);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cfg_file,_gen.ToPrettyString((int) (2)));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("2293767","Setup_Save: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),0);
 }
return "";
}
/**
 * Appends one time-stamped line to a daily file in the cached trace folder. NumberFormat with a
 * minimum of two digits pads month 3 and day 7 to 03 and 07. A failed write is reported to the
 * in-memory log, not rethrown.
 */
public static String  _traccia(String _riga) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _w = null;
try { 
long _now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// one trace file per day: igate_YYYY-MM-DD.txt
String _nome = "igate_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now))+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now),(int) (2),(int) (0)))+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now),(int) (2),(int) (0)))+".txt";
_w = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The true flag opens the file in append mode, so lines written on the same day accumulate in one
// file.
_w.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_cartella_traccia(),_nome,anywheresoftware.b4a.keywords.Common.True).getObject());
_w.WriteLine(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_riga));
_w.Close();
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
_nota(mostCurrent._lingua._f(processBA,"traccia_non_scritta",new Object[]{anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()}));
// the file is closed after a failed write too, so no open stream is left behind
if (_w != null && _w.IsInitialized()) { 
try { _w.Close(); } catch (Exception e20) { };
 };
 }
return "";
}
}
