/*
 * Drives a USB serial radio link. _avvia stores the baud rate, enables a 3-second retry timer and
 * calls _apri, which scans the ports, asks for permission once, opens the first port that accepts
 * one of the product IDs and wraps it in AsyncStreams. Incoming bytes reach _ast_newdata, are
 * joined in _rxbuf and split into lines that are handed to the callback's <event>_Line sub. Status
 * changes go to <event>_Status through _stato, which drops repeats. A stream error or termination
 * closes the port, _retry_tick reopens it while _attivo is true, and _ferma stops everything;
 * _initialize must run before _avvia.
 */
package com.Lorlalio.iGate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class radiousb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.Lorlalio.iGate.radiousb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            getClass().getMethod("_class_globals", com.Lorlalio.iGate.radiousb.class).invoke(this, new Object[] {null});
            return;
		}
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Object and prefix used to build the sub names "<event>_Line" and "<event>_Status". If the
 * callback lacks one of these subs, the call is skipped without error.
 */
public Object _mcallback = null;
public String _mevent = "";
public anywheresoftware.b4a.objects.UsbSerial _usb = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _ast = null;
/**
 * Holds text received after the last line feed until a later chunk completes the line.
 */
public String _rxbuf = "";
public anywheresoftware.b4a.objects.Timer _timer_retry = null;
public int _mbaud = 0;
/**
 * _aperta is true only between a successful open in _apri and _chiudi. _attivo means the caller
 * wants the link up, which keeps retries going.
 */
public boolean _aperta = false;
public boolean _attivo = false;
public String _info = "";
public int _righe = 0;
public String _ultimoerrore = "";
/**
 * Makes RequestPermission run only once per _avvia, or once more after a scan that finds no
 * device, so retries don't keep raising the system prompt.
 */
public boolean _permesso_chiesto = false;
/**
 * Last message passed on by _stato, used to drop repeats.
 */
public String _ultimo_stato = "";
public int _max_porte = 0;
public com.Lorlalio.iGate.main _main = null;
public com.Lorlalio.iGate.starter _starter = null;
public com.Lorlalio.iGate.serviziogate _serviziogate = null;
public com.Lorlalio.iGate.lingua _lingua = null;
/**
 * Returns true if the port is already open or is opened now. Ports are tried from 1 to _max_porte.
 * A present port without permission ends the scan at once and returns false, leaving later ports
 * for the next retry. A port that refuses every product ID reports the error, and the scan moves
 * on to the next port.
 */
public boolean  _apri() throws Exception{
int _p = 0;
int _presenti = 0;
String _descr = "";
int[] _pid = null;
int _ris = 0;
if (_aperta) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
{
final int step3 = 1;
final int limit3 = _max_porte;
for (_p = (int) (1) ; (step3 > 0 && _p <= limit3) || (step3 < 0 && _p >= limit3); _p = ((int)(0 + _p + step3))  ) {
if (_usb.UsbPresent(_p)!=0) { 
_presenti = (int) (_presenti+1);
if (_usb.HasPermission(_p)==anywheresoftware.b4a.keywords.Common.False) { 
if (_permesso_chiesto==anywheresoftware.b4a.keywords.Common.False) { 
_permesso_chiesto = anywheresoftware.b4a.keywords.Common.True;
_usb.RequestPermission(_p);
 };
_stato(anywheresoftware.b4a.keywords.Common.False,_lingua._f(getActivityBA(),"porta_permesso",new Object[]{(Object)(_p)}));
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
try {
// Line breaks in the device description become spaces so it fits on one status line. If the
// description can't be read, a localized message replaces it and opening still goes ahead.
_descr = _usb.DeviceInfo(_p).replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))," ").replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))," ").trim();
 } 
       catch (Exception e18) {
			ba.setLastException(e18);_descr = lingua._f(getActivityBA(),"info_illeggibili",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())});
 };
_pid = _pid_noti();
try {
_ris = 0;
 //try each known product ID until the port opens
for (int _k = 0; _k < _pid.length; _k++) {
// The custom device is registered again with each product ID before each Open. Open returning 1
// means success; any other code is reported through open_rifiutato.
_usb.SetCustomDevice(3,4617,_pid[_k]);
_ris = _usb.Open(ba,_mbaud,_p);
if (_ris==1) { 
break;};
 }
if (_ris==1) { 
 //8 data bits, 1 stop bit, no parity
_usb.SetParameters(_mbaud,8,1,0);
// AsyncStreams raises its events with the prefix "ast", so they arrive in _ast_newdata, _ast_error
// and _ast_terminated.
_ast.Initialize(ba,(java.io.InputStream)(_usb.GetInputStream()),(java.io.OutputStream)(_usb.GetOutputStream()),"ast");
_info = _descr;
_aperta = anywheresoftware.b4a.keywords.Common.True;
// Drops any partial line left over from an earlier session.
_rxbuf = "";
try {
// A single line feed is written right after opening. A failure here is only logged, and the link
// still counts as open.
_ast.Write(new byte[]{(byte) (10)});
 } 
       catch (Exception e28) {
			ba.setLastException(e28);anywheresoftware.b4a.keywords.Common.LogImpl("5963837","risveglio: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5963840","USB "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_p))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_descr)),0);
_stato(anywheresoftware.b4a.keywords.Common.True,_lingua._f(getActivityBA(),"radio_collegata",new Object[]{(Object)(_p),(Object)(_nome_breve(_descr))}));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
_ultimoerrore = _lingua._f(getActivityBA(),"open_rifiutato",new Object[]{(Object)(_p),(Object)(_ris),(Object)(_descr)});
_stato(anywheresoftware.b4a.keywords.Common.False,_ultimoerrore);
 } 
       catch (Exception e43) {
			ba.setLastException(e43);
_ultimoerrore = _lingua._f(getActivityBA(),"porta_errore",new Object[]{(Object)(_p),(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),(Object)(_descr)});
_stato(anywheresoftware.b4a.keywords.Common.False,_ultimoerrore);
 };
 };
 }
};
// _presenti counts the ports where a device is present. With none, the permission flag is cleared
// so that a newly attached device gets asked again.
if (_presenti==0) { 
_permesso_chiesto = anywheresoftware.b4a.keywords.Common.False;
_stato(anywheresoftware.b4a.keywords.Common.False,_lingua._t(getActivityBA(),"niente_usb"));
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Closes the stream and the port and reports the loss. The retry timer stays enabled, so while
 * _attivo is true _retry_tick tries to reopen on its next 3 s tick.
 */
public String  _ast_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("6225922","USB: errore di stream",0);
_chiudi();
_stato(anywheresoftware.b4a.keywords.Common.False,_lingua._t(getActivityBA(),"usb_perso"));
return "";
}
/**
 * Bytes are decoded as ISO-8859-1, so each byte maps to exactly one character. Example: chunks
 * "AB" then "C\r\nD" produce nothing at first, then emit "ABC" with the CR removed and keep "D".
 * Blank lines are dropped and not counted in _righe.
 */
public String  _ast_newdata(byte[] _buffer) throws Exception{
String _riga = "";
int _sep = 0;
_riga = "";
_rxbuf = _rxbuf+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
 //split the buffer into complete lines
_sep = _rxbuf.indexOf(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
while (_sep>=0) {
_riga = _rxbuf.substring((int) (0),_sep).replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"");
_rxbuf = _rxbuf.substring((int) (_sep+1));
if ((_riga.trim()).equals("") == false) { 
_righe = (int) (_righe+1);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Line")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_mevent+"_Line",(Object)(_riga));
 };
 };
_sep = _rxbuf.indexOf(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
 }
;
// A tail longer than 2000 characters with no line feed is discarded, which bounds the buffer size,
// but that partial line is lost.
if (_rxbuf.length()>2000) { 
_rxbuf = "";};
return "";
}
/**
 * Handled like a stream error, apart from the log and status text.
 */
public String  _ast_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("6291458","USB: stream chiuso (cavo staccato?)",0);
_chiudi();
_stato(anywheresoftware.b4a.keywords.Common.False,_lingua._t(getActivityBA(),"usb_staccato"));
return "";
}
/**
 * _ultimo_stato is cleared so the first status after starting is always reported. The timer is
 * enabled before the first _apri, so a failed first attempt is retried.
 */
public String  _avvia(int _baud) throws Exception{
_mbaud = _baud;
_attivo = anywheresoftware.b4a.keywords.Common.True;
_permesso_chiesto = anywheresoftware.b4a.keywords.Common.False;
_ultimo_stato = "";
_timer_retry.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_apri();
return "";
}
/**
 * Each close has its own try, so a failure closing the stream doesn't stop the port from closing,
 * and _aperta ends up false either way. Neither _attivo nor the timer is touched.
 */
public String  _chiudi() throws Exception{
try {
if (_ast.IsInitialized()) { 
_ast.Close();};
 } 
       catch (Exception e3) {
			ba.setLastException(e3);anywheresoftware.b4a.keywords.Common.LogImpl("6029317",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
try {
if (_aperta) { 
_usb.Close();};
 } 
       catch (Exception e9) {
			ba.setLastException(e9);anywheresoftware.b4a.keywords.Common.LogImpl("6029323",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
_aperta = anywheresoftware.b4a.keywords.Common.False;
_rxbuf = "";
return "";
}
public String  _class_globals() throws Exception{
_mcallback = new Object();
_mevent = "";
_usb = new anywheresoftware.b4a.objects.UsbSerial();
_ast = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_rxbuf = "";
_timer_retry = new anywheresoftware.b4a.objects.Timer();
_mbaud = 0;
_aperta = false;
_attivo = false;
_info = "";
_righe = 0;
_ultimoerrore = "";
_permesso_chiesto = false;
_ultimo_stato = "";
// Highest port number that _apri tries.
_max_porte = (int) (4);
return "";
}
/**
 * _attivo is cleared and the timer disabled before _chiudi, so no tick reopens the port
 * afterwards.
 */
public String  _ferma() throws Exception{
_attivo = anywheresoftware.b4a.keywords.Common.False;
_timer_retry.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_chiudi();
_stato(anywheresoftware.b4a.keywords.Common.False,_lingua._t(getActivityBA(),"usb_off"));
return "";
}
/**
 * The timer fires every 3000 ms, and its "Retry" prefix routes ticks to _retry_tick. It starts
 * disabled until _avvia.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _event) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_mevent = _event;
_timer_retry.Initialize(ba,"Retry",(long) (3000));
_timer_retry.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_aperta = anywheresoftware.b4a.keywords.Common.False;
_attivo = anywheresoftware.b4a.keywords.Common.False;
_info = "";
_righe = (int) (0);
_rxbuf = "";
_permesso_chiesto = anywheresoftware.b4a.keywords.Common.False;
_ultimo_stato = "";
return "";
}
/**
 * Example: "Manufacturer: X Product: Radio Serial: 123" yields "Radio". If "Product" is missing or
 * nothing follows it, the full text is returned.
 */
public String  _nome_breve(String _completa) throws Exception{
int _p = 0;
int _q = 0;
String _b = "";
 //extracts the product name from the device description, if present
_p = _completa.indexOf("Product");
if (_p>=0) { 
_b = _completa.substring((int) (_p+"Product".length())).trim();
if (_b.startsWith(":")) { 
_b = _b.substring((int) (1)).trim();};
_q = _b.indexOf(" Serial");
if (_q>0) { 
_b = _b.substring((int) (0),_q).trim();};
_q = _b.indexOf(" Version");
if (_q>0) { 
_b = _b.substring((int) (0),_q).trim();};
if ((_b).equals("") == false) { 
if (true) return _b;};
 };
return _completa;
}
/**
 * Product IDs tried in this order by _apri, each paired with the vendor ID passed to
 * SetCustomDevice; the first one that opens is used.
 */
public int[]  _pid_noti() throws Exception{
return new int[]{(int) (22336),(int) (22337)};
}
/**
 * Does nothing when stopped or already open, so it only retries after a failed open or a lost
 * link.
 */
public String  _retry_tick() throws Exception{
if (_attivo==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_aperta) { 
if (true) return "";};
_apri();
return "";
}
/**
 * Repeats are compared by message text only, so a change in _connessa with the same text is not
 * reported. _ultimo_stato is updated even when no _Status sub exists.
 */
public String  _stato(boolean _connessa,String _messaggio) throws Exception{
 //only report changes of state
if ((_messaggio).equals(_ultimo_stato)) { 
if (true) return "";};
_ultimo_stato = _messaggio;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Status")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Status",(Object)(_connessa),(Object)(_messaggio));
 };
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(method, "AVVIA"))
	return _avvia(((Number)args[0]).intValue());
if (BA.fastSubCompare(method, "FERMA"))
	return _ferma();
return BA.SubDelegator.SubNotFound;
}
}
