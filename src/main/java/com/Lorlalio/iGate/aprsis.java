/*
 * Keeps a TCP link to an APRS-IS style line server alive, logs in with the stored call, passcode,
 * version and optional filter, and reports back to a caller object through its subs named event
 * plus "_Status" and event plus "_Server". _initialize must run first, then _connect stores the
 * settings, arms the watchdog and calls _apri. The socket result arrives in _sock_connected, which
 * opens the async stream and sends the login. Incoming bytes flow through _ast_newdata into
 * _riga_server, which sets _verificato from the logresp reply. The shared flags _attivo,
 * _connected and _verificato decide whether _invia may write and whether _watchdog_tick reopens
 * the link.
 */
package com.Lorlalio.iGate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class aprsis extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once per instance and loads the static sub table once per class. It then runs
     * _class_globals, which creates _sock, _ast and the timer, so it must come before any use of
     * them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.Lorlalio.iGate.aprsis");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.Lorlalio.iGate.aprsis.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _mevent = "";
public anywheresoftware.b4a.objects.SocketWrapper _sock = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _ast = null;
public String _rxbuf = "";
public anywheresoftware.b4a.objects.Timer _timer_watchdog = null;
/**
 * Both hold DateTime.getNow milliseconds and are compared against _timeout_rx and _pausa_tx in
 * _watchdog_tick.
 */
public long _ultimo_rx = 0L;
public long _ultimo_tx = 0L;
/**
 * _connected is set true only in _sock_connected once the stream exists, and _verificato only
 * after a "verified" logresp. _attivo is set only by _connect and _disconnect and gates every
 * watchdog action.
 */
public boolean _connected = false;
public boolean _verificato = false;
public boolean _attivo = false;
public String _mhost = "";
public int _mport = 0;
public String _mcall = "";
public String _mpass = "";
public String _mfilter = "";
public String _mvers = "";
public int _inviati = 0;
public int _risposte = 0;
public String _ultimoerrore = "";
/**
 * Both are set to 180000 ms (three minutes) in _class_globals.
 */
public int _timeout_rx = 0;
public int _pausa_tx = 0;
public com.Lorlalio.iGate.main _main = null;
public com.Lorlalio.iGate.starter _starter = null;
public com.Lorlalio.iGate.serviziogate _serviziogate = null;
public com.Lorlalio.iGate.lingua _lingua = null;
/**
 * Closes any old stream first so a reconnect never keeps stale state. Connect is asynchronous with
 * a 15000 ms timeout, and its result arrives later in _sock_connected.
 */
public String  _apri() throws Exception{
_chiudi();
try {
_sock.Initialize("sock");
_sock.Connect(ba,_mhost,_mport,(int) (15000));
_stato(__c.False,_lingua._f(getActivityBA(),"collegamento_a",new Object[]{(Object)(_mhost),(Object)(_mport)}));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_ultimoerrore = __c.LastException(getActivityBA()).getMessage();
__c.LogImpl("4456458","APRS-IS connect: "+__c.SmartStringFormatter("",(Object)(_ultimoerrore)),0);
_stato(__c.False,_lingua._t(getActivityBA(),"conn_non_partita"));
 };
return "";
}
/**
 * Clears the link flags but leaves _attivo set, so the next watchdog tick calls _apri again.
 */
public String  _ast_error() throws Exception{
__c.LogImpl("4784130","APRS-IS: errore di stream",0);
_connected = __c.False;
_verificato = __c.False;
_stato(__c.False,_lingua._t(getActivityBA(),"conn_perso"));
return "";
}
public String  _ast_newdata(byte[] _buffer) throws Exception{
int _p = 0;
String _riga = "";
// Any chunk counts as server activity, even a partial line.
_ultimo_rx = DateTime.getNow();
_rxbuf = _rxbuf+__c.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
_p = 0;
_riga = "";
// split the buffered data into complete lines, keeping any partial tail
_p = _rxbuf.indexOf(BA.ObjectToString(__c.Chr((int) (10))));
while (_p>=0) {
// For example, the buffer "abc\r\ndef" gives p=3 and riga "abc", and "def" waits for a later chunk
// that brings its newline.
_riga = _rxbuf.substring((int) (0),_p).replace(BA.ObjectToString(__c.Chr((int) (13))),"").trim();
_rxbuf = _rxbuf.substring((int) (_p+1));
if ((_riga).equals("") == false) { 
_riga_server(_riga);};
_p = _rxbuf.indexOf(BA.ObjectToString(__c.Chr((int) (10))));
 }
;
// If 4000 characters pile up with no newline, the whole buffer is dropped, which also loses that
// partial line.
if (_rxbuf.length()>4000) { 
_rxbuf = "";};
return "";
}
public String  _ast_terminated() throws Exception{
__c.LogImpl("4849666","APRS-IS: stream chiuso",0);
_connected = __c.False;
_verificato = __c.False;
_stato(__c.False,_lingua._t(getActivityBA(),"conn_chiuso"));
return "";
}
/**
 * Each close has its own try, so a failure on the stream still lets the socket close. Clearing
 * _rxbuf stops a leftover partial line from joining data from the next connection.
 */
public String  _chiudi() throws Exception{
try {
if (_ast.IsInitialized()) { 
_ast.Close();};
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("4521989",__c.LastException(getActivityBA()).getMessage(),0);
 };
try {
if (_sock.IsInitialized()) { 
_sock.Close();};
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("4521995",__c.LastException(getActivityBA()).getMessage(),0);
 };
_connected = __c.False;
_verificato = __c.False;
_rxbuf = "";
return "";
}
public String  _class_globals() throws Exception{
_mcallback = new Object();
_mevent = "";
_sock = new anywheresoftware.b4a.objects.SocketWrapper();
_ast = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_rxbuf = "";
_timer_watchdog = new anywheresoftware.b4a.objects.Timer();
_ultimo_rx = 0L;
_ultimo_tx = 0L;
_connected = false;
_verificato = false;
_attivo = false;
_mhost = "";
_mport = 0;
_mcall = "";
_mpass = "";
_mfilter = "";
_mvers = "";
_inviati = 0;
_risposte = 0;
_ultimoerrore = "";
_timeout_rx = (int) (180000);
_pausa_tx = (int) (180000);
return "";
}
/**
 * Requires a prior _initialize, because the watchdog timer is initialized there. _vers is stored
 * untrimmed, and both counters restart at zero.
 */
public String  _connect(String _host,int _port,String _call,String _pass,String _filter,String _vers) throws Exception{
_mhost = _host.trim();
_mport = _port;
_mcall = _call.trim().toUpperCase(__c.stringLocale);
_mpass = _pass.trim();
_mfilter = _filter.trim();
_mvers = _vers;
// an empty passcode logs in receive-only
if ((_mpass).equals("")) { 
_mpass = "-1";};
_inviati = (int) (0);
_risposte = (int) (0);
_attivo = __c.True;
_timer_watchdog.setEnabled(__c.True);
_apri();
return "";
}
public String  _disconnect() throws Exception{
_attivo = __c.False;
_timer_watchdog.setEnabled(__c.False);
_chiudi();
_stato(__c.False,_lingua._t(getActivityBA(),"aprsis_off"));
return "";
}
public String  _initialize(BA _ba,Object _callback,String _event) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_mevent = _event;
// Ticks every 30000 ms, so a silent server is noticed between 180 and 210 seconds after its last
// data.
_timer_watchdog.Initialize(ba,"Watchdog",(long) (30000));
_timer_watchdog.setEnabled(__c.False);
_connected = __c.False;
_verificato = __c.False;
_attivo = __c.False;
_rxbuf = "";
_ultimoerrore = "";
return "";
}
/**
 * Returns false with _ultimoerrore set when not connected, not verified, or when the write fails.
 * _inviati counts only successful sends.
 */
public boolean  _invia(String _riga) throws Exception{
if (_connected==__c.False) { 
_ultimoerrore = _lingua._t(getActivityBA(),"non_collegato");
if (true) return __c.False;
 };
if (_verificato==__c.False) { 
_ultimoerrore = _lingua._t(getActivityBA(),"login_non_verificato");
if (true) return __c.False;
 };
if (_scrivi(_riga)==__c.False) { 
if (true) return __c.False;};
_inviati = (int) (_inviati+1);
if (true) return __c.True;
return false;
}
/**
 * Every line, comments included, increments _risposte and is forwarded to the caller. "unverified"
 * contains "verified", so it must be tested first, or a rejected login would be marked verified.
 */
public String  _riga_server(String _riga) throws Exception{
String _r = "";
_risposte = (int) (_risposte+1);
if (_riga.startsWith("#")) { 
_r = _riga.toLowerCase(__c.stringLocale);
if (_r.contains("logresp")) { 
if (_r.contains("unverified")) { 
_verificato = __c.False;
_ultimoerrore = _lingua._t(getActivityBA(),"pass_errato");
__c.LogImpl("4718602","APRS-IS: "+__c.SmartStringFormatter("",(Object)(_riga)),0);
_stato(__c.True,_lingua._t(getActivityBA(),"non_verificato"));
 }else if(_r.contains("verified")) { 
_verificato = __c.True;
__c.LogImpl("4718606","APRS-IS: "+__c.SmartStringFormatter("",(Object)(_riga)),0);
_stato(__c.True,_lingua._f(getActivityBA(),"verificato_su",new Object[]{(Object)(_mhost)}));
 };
 };
 };
if (__c.SubExists(ba,_mcallback,_mevent+"_Server")) { 
__c.CallSubNew2(ba,_mcallback,_mevent+"_Server",(Object)(_riga));};
return "";
}
/**
 * Appends CR LF. On failure it clears _connected, so the next watchdog tick reopens the link.
 */
public boolean  _scrivi(String _riga) throws Exception{
try {
_ast.Write((_riga+BA.ObjectToString(__c.Chr((int) (13)))+BA.ObjectToString(__c.Chr((int) (10)))).getBytes("UTF8"));
_ultimo_tx = DateTime.getNow();
if (true) return __c.True;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
_ultimoerrore = __c.LastException(getActivityBA()).getMessage();
__c.LogImpl("5111816","APRS-IS write: "+__c.SmartStringFormatter("",(Object)(_ultimoerrore)),0);
_connected = __c.False;
if (true) return __c.False;
 };
return false;
}
public String  _sock_connected(boolean _successful) throws Exception{
String _login = "";
// On failure _connected stays false, so the watchdog keeps retrying every tick while _attivo
// holds.
if (_successful==__c.False) { 
_ultimoerrore = _lingua._f(getActivityBA(),"host_irraggiungibile",new Object[]{(Object)(_mhost),(Object)(_mport)});
__c.LogImpl("4587524","APRS-IS: "+__c.SmartStringFormatter("",(Object)(_ultimoerrore)),0);
_stato(__c.False,_lingua._t(getActivityBA(),"aprsis_irraggiungibile"));
if (true) return "";
 };
try {
_ast.Initialize(ba,_sock.getInputStream(),_sock.getOutputStream(),"ast");
_connected = __c.True;
_verificato = __c.False;
// Starting both timestamps fresh keeps the watchdog from treating old times as silence right after
// connecting.
_ultimo_rx = DateTime.getNow();
_ultimo_tx = DateTime.getNow();
// APRS-IS login line
_login = "user "+__c.SmartStringFormatter("",(Object)(_mcall))+" pass "+__c.SmartStringFormatter("",(Object)(_mpass))+" vers "+__c.SmartStringFormatter("",(Object)(_mvers));
if ((_mfilter).equals("") == false) { 
_login = _login+" filter "+__c.SmartStringFormatter("",(Object)(_mfilter));};
// The login is written directly rather than through _scrivi, so it neither updates _ultimo_tx nor
// counts in _inviati.
_ast.Write((_login+BA.ObjectToString(__c.Chr((int) (13)))+BA.ObjectToString(__c.Chr((int) (10)))).getBytes("UTF8"));
_stato(__c.True,_lingua._f(getActivityBA(),"collegato_attesa",new Object[]{(Object)(_mhost)}));
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
_ultimoerrore = __c.LastException(getActivityBA()).getMessage();
__c.LogImpl("4587544","APRS-IS login: "+__c.SmartStringFormatter("",(Object)(_ultimoerrore)),0);
_stato(__c.False,_lingua._t(getActivityBA(),"login_fallito"));
 };
return "";
}
/**
 * Status is forwarded only if the callback defines the sub; otherwise it is dropped.
 */
public String  _stato(boolean _ok,String _msg) throws Exception{
if (__c.SubExists(ba,_mcallback,_mevent+"_Status")) { 
__c.CallSubNew3(ba,_mcallback,_mevent+"_Status",(Object)(_ok),(Object)(_msg));};
return "";
}
/**
 * The checks run in order: inactive means nothing, disconnected means reopen, a silent server
 * means reopen, and a long send pause means a keepalive.
 */
public String  _watchdog_tick() throws Exception{
if (_attivo==__c.False) { 
if (true) return "";};
if (_connected==__c.False) { 
_apri();
if (true) return "";
 };
// reconnect when the server has been silent too long
if (DateTime.getNow()-_ultimo_rx>_timeout_rx) { 
__c.LogImpl("4915210","APRS-IS: server silenzioso, si riapre",0);
_apri();
if (true) return "";
 };
// keepalive comment line after a long pause in sending
if (DateTime.getNow()-_ultimo_tx>_pausa_tx) { 
// This goes through _scrivi rather than _invia, so it is sent even before verification and is not
// counted in _inviati.
_scrivi("# IJV iGate");
 };
return "";
}
/**
 * Records the sender but always reports SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
