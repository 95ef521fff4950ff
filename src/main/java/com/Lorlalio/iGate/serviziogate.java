/*
 * Runs an Android foreground service that gates radio lines to a network uplink. Lines arrive from
 * a USB radio (_radio) or a BLE radio (_radiobt), pass through _gt._esamina, and are sent with
 * _up._invia. Lines that fail to send wait in a capped, time-limited queue. The queue is retried
 * on each new line, each beacon tick and each verified uplink status. Every member is static
 * process state, so _service_create must set up the objects before _avvia starts the gateway, and
 * _spegni_tutto undoes _avvia, including the partial wake lock and the notification text.
 */
package com.Lorlalio.iGate;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class serviziogate extends Service {

/**
 * One queued line waiting to be resent, with quando as the DateTime.Now value in milliseconds when
 * it was queued. _coda_svuota compares that value against _coda_validita.
 */
public static class _pacchetto {
public boolean IsInitialized;
public String riga;
public long quando;
public void Initialize() {
IsInitialized = true;
riga = "";
quando = 0L;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static com.Lorlalio.iGate.radiousb _radio = null;
public static com.Lorlalio.iGate.radioble _radiobt = null;
/**
 * Fixed at _avvia time, so that _spegni_tutto stops the same source that was started even if the
 * configuration changed in between.
 */
public static boolean _via_bt = false;
/**
 * True while the partial wake lock is held, so it is taken only once and released only if it was
 * taken.
 */
public static boolean _wake = false;
/**
 * The last "#IJV" header line seen. It is reset by _avvia so the first header of each run is
 * always noted.
 */
public static String _ultima_intestazione = "";
public static com.Lorlalio.iGate.aprsis _up = null;
public static com.Lorlalio.iGate.gate _gt = null;
public static anywheresoftware.b4a.objects.collections.List _coda = null;
/**
 * _scaduti counts queued lines dropped for age and _persi counts lines dropped because the queue
 * overflowed. Both reset to zero in _avvia.
 */
public static int _scaduti = 0;
public static int _coda_max = 0;
public static int _coda_validita = 0;
public static boolean _acceso = false;
public static String _stato_usb = "";
public static String _stato_net = "";
public static int _persi = 0;
public static long _acceso_da = 0L;
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
/**
 * Becomes true on the first GPS fix. _beacon_tick uses the GPS position only while it is set.
 */
public static boolean _pos_ok = false;
public static double _pos_lat = 0;
public static double _pos_lon = 0;
public static long _pos_quando = 0L;
public static anywheresoftware.b4a.objects.Timer _timer_beacon = null;
public static long _ultimo_beacon = 0L;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
public com.Lorlalio.iGate.main _main = null;
public com.Lorlalio.iGate.starter _starter = null;
public com.Lorlalio.iGate.lingua _lingua = null;
/**
 * Builds the notification text from the running state and reposts it under id 1, the same id
 * _service_start used for StartForeground, so the ongoing notification is replaced rather than
 * duplicated. Failures are only logged, so callers in event handlers never see an exception from
 * here.
 */
public static String  _aggiorna_notifica() throws Exception{
String _t = "";
anywheresoftware.b4a.objects.NotificationWrapper _nt = null;
try {
if (_acceso) { 
_t = mostCurrent._lingua._f(processBA,"notif_acceso",new Object[]{(Object)(_gt._inoltrati),(Object)(_gt._scartati),(Object)(_stato_net)});
 }else {
_t = mostCurrent._lingua._t(processBA,"notif_fermo");
 };
_nt = new anywheresoftware.b4a.objects.NotificationWrapper();
_nt = _fai_notifica(_t);
_nt.Notify((int) (1));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("4128779",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
/**
 * Formats latitude as two-digit degrees, minutes and a hemisphere letter. For example, 45.5 gives
 * degrees 45 and minutes (0.5)*60 = 30, producing "4530.00N". Likewise -7.1 becomes 7.1, then 7
 * and 6, producing "0706.00S", because both parts are padded to two integer digits.
 */
public static String  _aprs_lat(double _l) throws Exception{
double _p = 0;
int _intera = 0;
String _em = "";
_em = "N";
if (_l<0) { 
_em = "S";
_l = -_l;};
// Floor is taken after the sign is removed, so negative inputs split correctly. Applying Floor to
// -45.5 directly would give -46.
_intera = (int) (anywheresoftware.b4a.keywords.Common.Floor(_l));
_p = (_l-_intera)*60;
// degrees (2 digits) + minutes with 2 decimals + hemisphere
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(_intera,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p,(int) (2),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+_em;
return "";
}
/**
 * Same as _aprs_lat but with three-digit degrees and E/W. For example, -12.25 becomes 12.25 with
 * "W", giving degrees 12 and minutes 15, producing "01215.00W".
 */
public static String  _aprs_lon(double _l) throws Exception{
double _p = 0;
int _intera = 0;
String _em = "";
_em = "E";
if (_l<0) { 
_em = "W";
_l = -_l;};
_intera = (int) (anywheresoftware.b4a.keywords.Common.Floor(_l));
_p = (_l-_intera)*60;
// degrees (3 digits) + minutes with 2 decimals + hemisphere
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(_intera,(int) (3),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p,(int) (2),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+_em;
return "";
}
/**
 * Starts the gateway once. A second call while _acceso is set does nothing. The configuration is
 * checked before any state changes, so a refusal leaves the service stopped and only posts a note.
 * On success it resets the counters, starts the chosen radio and the uplink, arms the beacon timer
 * and, if configured, the GPS.
 */
public static String  _avvia() throws Exception{
String _call = "";
String _pass = "";
boolean _wireless = false;
int _baud = 0;
String _testo_mice = "";
int _porta = 0;
if (_acceso) { 
if (true) return "";};
_call = mostCurrent._starter._cfg_str("callsign").trim().toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale);
_pass = mostCurrent._starter._cfg_str("passcode").trim();
if ((_call).equals("")) { 
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"rifiuto_call"));
if (true) return "";
 };
// A passcode of "-1" is refused the same way as an empty one.
if ((_pass).equals("") || (_pass).equals("-1")) { 
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"rifiuto_pass"));
if (true) return "";
 };
// BLE is chosen only when the starter reports Bluetooth available and "sorgente" is "ble".
// Otherwise the USB radio is used.
_wireless = mostCurrent._starter._bluetooth && (mostCurrent._starter._cfg_str("sorgente")).equals("ble");
if (_wireless) { 
if ((mostCurrent._starter._cfg_str("ble_id")).equals("")) { 
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"rifiuto_bt"));
if (true) return "";
 };
 };
_gt._initialize(processBA,_call);
_gt._scarta_mice = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._cfg_bool("inoltra_mice"));
_persi = (int) (0);
_scaduti = (int) (0);
// Lines left in the queue from a previous run are discarded, so stale packets are never resent
// after a restart.
_coda.Clear();
_ultima_intestazione = "";
// a GPS position from a previous run is not used before this run's first fix
_pos_ok = anywheresoftware.b4a.keywords.Common.False;
_acceso = anywheresoftware.b4a.keywords.Common.True;
_acceso_da = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// keep the CPU awake while the gateway runs
if (anywheresoftware.b4a.keywords.Common.Not(_wake)) { 
try {
_pws.PartialLock(processBA);
_wake = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("3145769","PartialLock: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),0);
 };
 };
// A missing or non-positive "baud" setting falls back to 38400.
_baud = (int) (mostCurrent._starter._cfg_num("baud"));
if (_baud<=0) { 
_baud = (int) (38400);};
_via_bt = _wireless;
if (_wireless) { 
_radiobt._avvia(mostCurrent._starter._cfg_str("ble_id"),mostCurrent._starter._cfg_str("ble_nome"));
 }else {
_radio._avvia(_baud);
 };
// A missing or non-positive "porta" setting falls back to 14580.
_porta = (int) (mostCurrent._starter._cfg_num("porta"));
if (_porta<=0) { 
_porta = (int) (14580);};
_up._connect(mostCurrent._starter._cfg_str("server"),_porta,_call,_pass,mostCurrent._starter._cfg_str("filtro"),"IJV-iGate "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._versione));
_testo_mice = mostCurrent._lingua._t(processBA,"mice_scartati");
if (_gt._scarta_mice==anywheresoftware.b4a.keywords.Common.False) { 
_testo_mice = mostCurrent._lingua._t(processBA,"mice_inoltrati");};
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"gateway_avviato",new Object[]{(Object)(_call),(Object)(_testo_mice)}));
// The timer runs whenever the gateway runs, so the queue is retried on each tick. _beacon_tick
// itself decides whether beaconing is enabled and enough time has passed.
_timer_beacon.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Invalid manual beacon coordinates only produce a warning. The gateway still starts, and
// _beacon_tick later skips a 0,0 position.
if (mostCurrent._starter._cfg_bool("beacon") && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._cfg_bool("posizione_gps"))) { 
if (mostCurrent._starter._coord_valida("beacon_lat",(double) (90))==anywheresoftware.b4a.keywords.Common.False || mostCurrent._starter._coord_valida("beacon_lon",(double) (180))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"beacon_pos_errata"));
 };
 };
if (mostCurrent._starter._cfg_bool("posizione_gps")) { 
try {
if (_gps1.getGPSEnabled()) { 
// Zero minimum time and distance ask for every location update. Updates arrive in
// _gps_locationchanged.
_gps1.Start(processBA,(long) (0),(float) (0));
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"gps_attesa"));
 }else {
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"gps_spento"));
 };
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"gps_errore",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())}));
 };
 };
_aggiorna_notifica();
return "";
}
/**
 * Fires every 60000 ms from the "Beacon" timer. It first retries the queue even when beaconing is
 * off. It then sends a position line only if the uplink is verified and the configured interval
 * has passed since the last successful beacon.
 */
public static String  _beacon_tick() throws Exception{
int _int_min = 0;
String _cal = "";
String _st = "";
double _lat = 0;
double _lon = 0;
String _riga = "";
if (anywheresoftware.b4a.keywords.Common.Not(_acceso)) { 
if (true) return "";};
_coda_svuota();
if (mostCurrent._starter._cfg_bool("beacon")==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_up._verificato==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// beacon interval is at least 10 minutes
_int_min = (int) (mostCurrent._starter._cfg_num("beacon_minuti"));
// Example: "beacon_minuti" = 5 is raised to 10, so a beacon needs 600000 ms since _ultimo_beacon.
// With 60 s ticks, the actual gap is between 10 and 11 minutes.
if (_int_min<10) { 
_int_min = (int) (10);};
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_ultimo_beacon<_int_min*60000) { 
if (true) return "";};
_lat = 0;
_lon = 0;
_lat = mostCurrent._starter._cfg_num("beacon_lat");
_lon = mostCurrent._starter._cfg_num("beacon_lon");
// The GPS position replaces the configured one only after at least one fix. Before that, the
// configured coordinates are used.
if (mostCurrent._starter._cfg_bool("posizione_gps") && _pos_ok) { 
_lat = _pos_lat;
_lon = _pos_lon;
 };
// Exactly 0,0 is treated as no position, and no beacon is sent.
if (_lat==0 && _lon==0) { 
if (true) return "";};
_cal = mostCurrent._starter._cfg_str("callsign").trim().toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale);
_st = mostCurrent._starter._cfg_str("beacon_testo");
// Example with callsign "AB1CD" at 45.5, -12.25 and text "x":
// "AB1CD>APRS,TCPIP*:!4530.00NI01215.00W#x".
_riga = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cal)+">APRS,TCPIP*:!"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_aprs_lat(_lat))+"I"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_aprs_lon(_lon))+"#"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_st);
// _ultimo_beacon advances only when _invia returns true, so a failed send is retried on the next
// tick.
if (_up._invia(_riga)) { 
_ultimo_beacon = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._nota("beacon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_riga));
 };
return "";
}
/**
 * BLE lines take the same path as USB lines.
 */
public static String  _bt_line(String _riga) throws Exception{
_radio_line(_riga);
return "";
}
/**
 * Shares _stato_usb with the USB source. Only one source is active at a time.
 */
public static String  _bt_status(boolean _attivo,String _msg) throws Exception{
_stato_usb = _msg;
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"nota_bt",new Object[]{(Object)(_msg)}));
_aggiorna_notifica();
return "";
}
/**
 * Walks the queue once in order. Lines older than _coda_validita are dropped and counted, and
 * lines that _invia accepts are removed. Every other line, including lines after a failed send, is
 * kept in its original order. Example: with _coda_validita = 120000, a line queued 130000 ms ago
 * is dropped even if the uplink is up.
 */
public static String  _coda_svuota() throws Exception{
int _i = 0;
long _adesso = 0L;
serviziogate._pacchetto _p = null;
anywheresoftware.b4a.objects.collections.List _restanti = null;
if (_coda.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _coda.getSize()==0) { 
if (true) return "";};
_adesso = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_restanti = new anywheresoftware.b4a.objects.collections.List();
_restanti.Initialize();
// expired packets are dropped, sent ones removed, the rest kept for later
{
final int step16 = 1;
final int limit16 = (int) (_coda.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_p = (serviziogate._pacchetto)(_coda.Get(_i));
if (_adesso-_p.quando>_coda_validita) { 
_scaduti = (int) (_scaduti+1);
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"scaduto",new Object[]{(Object)(_p.riga)}));
 }else 
if (_up._verificato && _up._invia(_p.riga)) { 
mostCurrent._starter._traccia(mostCurrent._lingua._f(processBA,"dalla_coda",new Object[]{(Object)(_p.riga)}));
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"dalla_coda",new Object[]{(Object)(_p.riga)}));
 }else {
_restanti.Add((Object)(_p));
 };
 }
};
// The queue is rebuilt from _restanti after the loop instead of removing items during iteration,
// which would shift the indexes being read.
_coda.Clear();
{
final int step31 = 1;
final int limit31 = (int) (_restanti.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit31 ;_i = _i + step31 ) {
_coda.Add(_restanti.Get(_i));
 }
};
return "";
}
/**
 * Builds the ongoing, non-dismissable notification. Tapping it opens main. _service_start and
 * _aggiorna_notifica both use it, so the notification looks the same whenever it is reposted.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _fai_notifica(String _testo) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (2));
_n.setIcon("icon");
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("IJV iGate"),BA.ObjectToCharSequence(_testo),(Object)(mostCurrent._main.getObject()));
if (true) return _n;
return null;
}
/**
 * Stops the gateway from the user side. _service_destroy calls _spegni_tutto directly, without the
 * note and notification refresh.
 */
public static String  _ferma() throws Exception{
_spegni_tutto();
mostCurrent._starter._nota(mostCurrent._lingua._t(processBA,"gateway_fermato"));
_aggiorna_notifica();
return "";
}
/**
 * Stores every fix with its time but notes only the first one. Later fixes update the position
 * silently.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _loc1) throws Exception{
_pos_lat = _loc1.getLatitude();
_pos_lon = _loc1.getLongitude();
_pos_quando = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_pos_ok==anywheresoftware.b4a.keywords.Common.False) { 
_pos_ok = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"gps_agganciato",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_pos_lat,(int) (1),(int) (5))),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_pos_lon,(int) (1),(int) (5)))}));
 };
return "";
}
/**
 * Sets the defaults of the shared state: queue cap 300 entries and queue lifetime 120000 ms. The
 * objects are created here but only initialised in _service_create.
 */
public static String  _process_globals() throws Exception{
_radio = new com.Lorlalio.iGate.radiousb();
_radiobt = new com.Lorlalio.iGate.radioble();
_via_bt = false;
_up = new com.Lorlalio.iGate.aprsis();
_gt = new com.Lorlalio.iGate.gate();
_coda = new anywheresoftware.b4a.objects.collections.List();
_scaduti = 0;
_coda_max = (int) (300);
_coda_validita = (int) (120000);
_acceso = false;
_stato_usb = "";
_stato_net = "";
_persi = 0;
_acceso_da = 0L;
_gps1 = new anywheresoftware.b4a.gps.GPS();
_pos_ok = false;
_pos_lat = 0;
_pos_lon = 0;
_pos_quando = 0L;
_timer_beacon = new anywheresoftware.b4a.objects.Timer();
_ultimo_beacon = 0L;
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_wake = false;
_ultima_intestazione = "";
return "";
}
/**
 * Handles one line from either radio. It first retries the queue, so older lines go out before
 * this one. Header lines are noted and never forwarded. Other lines are sent if _gt._esamina
 * returns a non-empty result, or queued if sending fails.
 */
public static String  _radio_line(String _riga) throws Exception{
String _pulita = "";
String _inoltrabile = "";
serviziogate._pacchetto _p = null;
_coda_svuota();
_pulita = _riga.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"").trim();
// radio header lines are only noted when they change
if (_pulita.startsWith("#IJV")) { 
if (_pulita.equals(_ultima_intestazione)==anywheresoftware.b4a.keywords.Common.False) { 
_ultima_intestazione = _pulita;
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"radio_intestazione",new Object[]{(Object)(_pulita)}));
 };
if (true) return "";
 };
_inoltrabile = _gt._esamina(_riga);
// An empty result means the line is rejected, and _gt._motivo is logged with the line.
if ((_inoltrabile).equals("")) { 
mostCurrent._starter._traccia("-- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_gt._motivo)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_riga));
mostCurrent._starter._nota("-- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_gt._motivo)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_riga));
if (true) return "";
 };
if (_up._invia(_inoltrabile)) { 
mostCurrent._starter._traccia(">> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inoltrabile));
mostCurrent._starter._nota(">> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inoltrabile));
 }else {
// not sent: queue it, dropping the oldest entries beyond coda_max
_p = new serviziogate._pacchetto();
_p.Initialize();
_p.riga = _inoltrabile;
_p.quando = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_coda.Add((Object)(_p));
// Example: with _coda_max = 300, adding a 301st entry removes index 0, the oldest, and _persi goes
// up by one.
while (_coda.getSize()>_coda_max) {
_coda.RemoveAt((int) (0));
_persi = (int) (_persi+1);
 }
;
mostCurrent._starter._traccia(mostCurrent._lingua._f(processBA,"coda_traccia",new Object[]{(Object)(_up._ultimoerrore),(Object)(_inoltrabile)}));
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"coda_nota",new Object[]{(Object)(_coda.getSize()),(Object)(_up._ultimoerrore)}));
 };
// The notification is refreshed only when _gt._ricevuti is a multiple of 20, so it is not reposted
// on every line.
if (_gt._ricevuti%20==0) { 
_aggiorna_notifica();};
return "";
}
public static String  _radio_status(boolean _attivo,String _msg) throws Exception{
_stato_usb = _msg;
mostCurrent._starter._nota("USB: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_msg));
_aggiorna_notifica();
return "";
}
/**
 * The event prefixes "RADIO", "BT", "UP", "Beacon" and "GPS" route the objects' events to the
 * _radio_, _bt_, _up_, _beacon_ and _gps_ subs in this class. _motore_pronto is set last, once
 * every object is initialised.
 */
public static String  _service_create() throws Exception{
_radio._initialize(processBA,getObject(),"RADIO");
_radiobt._initialize(processBA,getObject(),"BT");
_up._initialize(processBA,getObject(),"UP");
_gt._initialize(processBA,"");
_timer_beacon.Initialize(processBA,"Beacon",(long) (60000));
_timer_beacon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_coda.Initialize();
_gps1.Initialize("GPS");
// Chosen the same way as in _avvia, only so the idle status text names the right source.
_via_bt = mostCurrent._starter._bluetooth && (mostCurrent._starter._cfg_str("sorgente")).equals("ble");
if (_via_bt) { 
_stato_usb = mostCurrent._lingua._t(processBA,"bt_off");
 }else {
_stato_usb = mostCurrent._lingua._t(processBA,"usb_off");
 };
_stato_net = mostCurrent._lingua._t(processBA,"aprsis_off");
mostCurrent._starter._motore_pronto = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _service_destroy() throws Exception{
_spegni_tutto();
return "";
}
/**
 * Moves the service to the foreground with notification id 1 on every start, before any gateway
 * activity.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _intent1) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n = _fai_notifica(mostCurrent._lingua._t(processBA,"notif_pronto"));
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_n.getObject()));
return "";
}
/**
 * Stops everything _avvia started. _acceso is cleared first so a beacon tick arriving during
 * teardown returns at once. Each step has its own try so one failure does not skip the remaining
 * steps.
 */
public static String  _spegni_tutto() throws Exception{
_acceso = anywheresoftware.b4a.keywords.Common.False;
_timer_beacon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try {
_gps1.Stop();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("3276808",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
try {
if (_via_bt) { 
_radiobt._ferma();}
else {
_radio._ferma();};
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("3276815",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
try {
_up._disconnect();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("3276821",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
// The lock is released only if _avvia took it. _wake is cleared even when releasing throws, so the
// next _avvia takes the lock again.
if (_wake) { 
try {
_pws.ReleasePartialLock();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("3276828",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
_wake = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Only server lines containing one of these words, compared in lower case, are noted. Other server
 * lines are ignored.
 */
public static String  _up_server(String _msg) throws Exception{
String _m = "";
_m = _msg.toLowerCase(anywheresoftware.b4a.keywords.Common.stringLocale);
if (_m.contains("logresp") || _m.contains("aprsc") || _m.contains("javaprssrvr")) { 
mostCurrent._starter._nota("SRV: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_msg));
 };
return "";
}
/**
 * A status that is active with a verified uplink immediately flushes the queue, so waiting lines
 * do not have to wait for the next radio line or beacon tick.
 */
public static String  _up_status(boolean _attivo,String _msg) throws Exception{
_stato_net = _msg;
if (_attivo && _up._verificato) { 
_coda_svuota();
 };
mostCurrent._starter._nota(mostCurrent._lingua._f(processBA,"nota_rete",new Object[]{(Object)(_msg)}));
_aggiorna_notifica();
return "";
}

 /**
  * Receives broadcasts and starts this service with an intent that carries the original intent
  * under "b4a_internal_intent".
  */
 public static class serviziogate_BR extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
		BA.LogInfo("** Receiver (serviziogate) OnReceive **");
		android.content.Intent in = new android.content.Intent(context, serviziogate.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
				(context, in, false, BA.class);
	}

}
public static Class<?> getObject() {
		return serviziogate.class;
	}
@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is created only once per process. Later service instances reuse it and only
		// rebind _service and processBA.service.
		if (processBA == null) {
		
		processBA = new BA(this, null, null, "com.Lorlalio.iGate", "com.Lorlalio.iGate.serviziogate");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		
try {
                    // Process globals are initialised through main's initializeProcessGlobals
                    // before any sub runs. A failure here aborts creation with a RuntimeException.
                    Class<?> bc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                    bc.getMethod("initializeProcessGlobals").invoke(null, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
		processBA.loadHtSubs(this.getClass());     
		ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.Lorlalio.iGate.serviziogate", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it. Otherwise onStartCommand
        // raises it later.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (serviziogate) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        BA.LogInfo("*** Service (serviziogate) Create completed ***");
	}

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
	 
	@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        BA.LogInfo("*** Service (serviziogate) Started ***");
        
        // If the starter is not ready, the start is deferred, and service_create and then
        // service_start are raised together once the wait ends.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}) == false) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (serviziogate) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		BA.LogInfo("*** Service (serviziogate) Started completed ***");
		// START_NOT_STICKY means Android does not recreate the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }

	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
	     super.onTaskRemoved(rootIntent);
	}

    /**
     * Raises service_start, passing an IntentWrapper only when the sub takes a parameter.
     * _service_start does take one, so the intent is wrapped.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (serviziogate) Start **");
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
	
	/**
	 * Reports a timeout as service_timeout with the start id in a Map.
	 */
	@Override
	public void onTimeout(int startId) {
	    BA.LogInfo("** Service (serviziogate) Timeout **");
	    Map params = new Map();
	    params.Initialize();
	    params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
	}
	/**
	 * service_destroy, which runs _spegni_tutto, is raised before processBA.service and
	 * mostCurrent are cleared, so the teardown can still reach them.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (serviziogate) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * The live service instance. It is set in onCreate and cleared in onDestroy, and the static subs
 * reach other modules through it.
 */
static serviziogate mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
}
