/*
 * Filters received radio lines in TNC2 text form and rewrites the accepted ones for forwarding.
 * _esamina runs each line through a fixed sequence of checks and counts it in _ricevuti. It then
 * counts the line in either _inoltrati or _scartati, and on rejection leaves a localized reason in
 * _motivo. Callsigns are checked through _valido_call and _alfanumerico, and repeats are caught by
 * _duplicato, which keeps a map of recent signatures with the time each was last seen. _initialize
 * must run first, because it sets the gate's own call and initializes the map that _duplicato and
 * _azzera rely on.
 */
package com.Lorlalio.iGate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class gate extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance and loads the shared sub table once per class. It
     * then runs _class_globals, by reflection in shell mode or through raiseEvent2 otherwise, so
     * every field has its default before _initialize goes on.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.Lorlalio.iGate.gate");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            getClass().getMethod("_class_globals", com.Lorlalio.iGate.gate.class).invoke(this, new Object[] {null});
            return;
		}
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _call_igate = "";
public int _ricevuti = 0;
public int _inoltrati = 0;
public int _scartati = 0;
public int _duplicati = 0;
public int _fcs_errate = 0;
public String _motivo = "";
/**
 * When true, _esamina drops lines whose data type identifier is one of the four codes tested
 * against this flag. _initialize sets it to false, so a caller that wants the filter must set it
 * afterwards.
 */
public boolean _scarta_mice = false;
/**
 * Maps each signature to the time in milliseconds at which it was last seen. The values are always
 * written as longs by _duplicato.
 */
public anywheresoftware.b4a.objects.collections.Map _visti = null;
public long _ultima_pulizia = 0L;
/**
 * Duplicate window in milliseconds, 30000 by default: the same signature seen again within 30 s of
 * its last sighting counts as a duplicate.
 */
public int _finestra_dup = 0;
/**
 * Longest rewritten line, in characters, that _esamina will return.
 */
public int _max_riga = 0;
public com.Lorlalio.iGate.main _main = null;
public com.Lorlalio.iGate.starter _starter = null;
public com.Lorlalio.iGate.serviziogate _serviziogate = null;
public com.Lorlalio.iGate.lingua _lingua = null;
/**
 * Returns false at the first character outside 0-9 and A-Z, so lower-case letters fail. An empty
 * string passes because the loop never runs.
 */
public boolean  _alfanumerico(String _s) throws Exception{
int _i = 0;
int _c = 0;
{
final int step2 = 1;
final int limit2 = (int) (_s.length()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_c = anywheresoftware.b4a.keywords.Common.Asc(_s.charAt(_i));
 //only digits and upper-case letters are allowed
if (anywheresoftware.b4a.keywords.Common.Not((_c>=48 && _c<=57) || (_c>=65 && _c<=90))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Clears the statistics and the duplicate memory but leaves _call_igate, _scarta_mice and
 * _ultima_pulizia untouched. _visti must already be initialized for Clear to work.
 */
public String  _azzera() throws Exception{
_ricevuti = (int) (0);
_inoltrati = (int) (0);
_scartati = (int) (0);
_duplicati = (int) (0);
_fcs_errate = (int) (0);
_motivo = "";
_visti.Clear();
return "";
}
public String  _class_globals() throws Exception{
_call_igate = "";
_ricevuti = 0;
_inoltrati = 0;
_scartati = 0;
_duplicati = 0;
_fcs_errate = 0;
_motivo = "";
_scarta_mice = false;
_visti = new anywheresoftware.b4a.objects.collections.Map();
_ultima_pulizia = 0L;
_finestra_dup = (int) (30000);
_max_riga = (int) (500);
return "";
}
/**
 * Returns true when s was seen within the window, and in both cases stores now as its latest time.
 * A signature repeated every 20 s therefore stays a duplicate indefinitely. Example: seen at t=0,
 * then at t=25000 it is a duplicate and 25000 is stored; at t=60000 the age is 35000 > 30000, so
 * it is not a duplicate.
 */
public boolean  _duplicato(String _s) throws Exception{
long _tempo = 0L;
anywheresoftware.b4a.objects.collections.List _morti = null;
int _i = 0;
String _k = "";
_tempo = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //at most every 10 seconds, drop entries older than the duplicate window
if (_tempo-_ultima_pulizia>10000) { 
_ultima_pulizia = _tempo;
// Expired keys are collected first and removed afterwards, so the map is not changed while its
// keys are being walked by index.
_morti = new anywheresoftware.b4a.objects.collections.List();
_morti.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_visti.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
_k = BA.ObjectToString(_visti.Keys().Get(_i));
if (_tempo-BA.ObjectToLongNumber(_visti.Get((Object)(_k)))>_finestra_dup) { 
_morti.Add((Object)(_k));
 };
 }
};
{
final int step10 = 1;
final int limit10 = (int) (_morti.getSize()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10))  ) {
_visti.Remove(_morti.Get(_i));
 }
};
 };
// The age is checked again here because the cleanup above runs at most every 10 s, so an expired
// key may still be in the map.
if (_visti.ContainsKey((Object)(_s)) && (_tempo-BA.ObjectToLongNumber(_visti.Get((Object)(_s))))<=_finestra_dup) { 
_visti.Put((Object)(_s),(Object)(_tempo));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
_visti.Put((Object)(_s),(Object)(_tempo));
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Returns the line to forward, or an empty string on rejection, with the reason text from _lingua
 * left in _motivo. The first check that fails decides the reason, and a line counted in _duplicati
 * is counted in _scartati as well.
 */
public String  _esamina(String _riga) throws Exception{
int _sa = 0;
int _dp = 0;
int _sa2 = 0;
String _origine = "";
String _percorso = "";
String _origine_base = "";
String _info = "";
String[] _sentieri = null;
int _j = 0;
String _tag = "";
int _tipo = 0;
String _firma = "";
String _out = "";
_motivo = "";
// Carriage returns are removed and the line is trimmed before the empty test, so a line holding
// only CR or spaces is not counted as received.
_riga = _riga.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"").trim();
if ((_riga).equals("")) { 
if (true) return "";};
_ricevuti = (int) (_ricevuti+1);
 //lines starting with '?' failed the FCS check
if (anywheresoftware.b4a.keywords.Common.Asc(_riga.charAt((int) (0)))==63) { 
_fcs_errate = (int) (_fcs_errate+1);
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_fcs");
if (true) return "";
 };
 //TNC2 format: SOURCE>PATH:INFO
_sa = _riga.indexOf(">");
_dp = _riga.indexOf(":");
// Example: for "SRC1>APRS:hi", sa=4 and dp=9, so the line passes. A line with no '>' or starting
// with '>' gives sa<1, and one whose first ':' comes before the '>' fails dp<sa.
if (_sa<1 || _dp<0 || _dp<_sa) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_tnc2");
if (true) return "";
 };
_origine = _riga.substring((int) (0),_sa).trim().toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale);
_percorso = _riga.substring((int) (_sa+1),_dp).trim();
_info = _riga.substring((int) (_dp+1));
if (_valido_call(_origine)==anywheresoftware.b4a.keywords.Common.False) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_mittente");
if (true) return "";
 };
// The base call is the part before the first '-' and is used only for the blocked-names test. For
// example, "N0CALL-5" matches N0CALL, and any base starting with TCP is refused.
_origine_base = _origine;
_sa2 = _origine.indexOf("-");
if (_sa2>0) { 
_origine_base = _origine.substring((int) (0),_sa2);};
if ((_origine_base).equals("NOCALL") || (_origine_base).equals("N0CALL") || (_origine_base).equals("WIDE") || (_origine_base).equals("TRACE") || _origine_base.startsWith("TCP")) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._f(getActivityBA(),"m_mittente_no",new Object[]{(Object)(_origine_base)});
if (true) return "";
 };
// Element 0 of the split path is the destination and must not be blank. Regex.Split takes a
// regular expression, but a comma has no special meaning in one.
_sentieri = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_percorso);
if (_sentieri.length<1 || (_sentieri[(int) (0)]).trim().equals("")) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_dest");
if (true) return "";
 };
 //path elements after the destination that forbid gating
{
final int step45 = 1;
final int limit45 = (int) (_sentieri.length-1);
// The loop starts at 1, so the destination is never tested against these tags. A trailing '*' is
// stripped first, so "RFONLY*" matches RFONLY, and any three-character element beginning with QA
// is refused.
for (_j = (int) (1) ; (step45 > 0 && _j <= limit45) || (step45 < 0 && _j >= limit45); _j = ((int)(0 + _j + step45))  ) {
_tag = _sentieri[_j].trim().toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale);
if (_tag.endsWith("*")) { 
_tag = _tag.substring((int) (0),(int) (_tag.length()-1));};
if ((_tag).equals("TCPIP") || (_tag).equals("TCPXX") || (_tag).equals("NOGATE") || (_tag).equals("RFONLY")) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._f(getActivityBA(),"m_percorso",new Object[]{(Object)(_tag)});
if (true) return "";
 };
if ((_tag).equals("I")) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_costrutto_i");
if (true) return "";
 };
if (_tag.length()==3 && _tag.startsWith("QA")) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._f(getActivityBA(),"m_q",new Object[]{(Object)(_tag)});
if (true) return "";
 };
 }
};
if (_info.length()<1) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_info_vuota");
if (true) return "";
 };
 //data type identifier: first character of the information field
_tipo = anywheresoftware.b4a.keywords.Common.Asc(_info.charAt((int) (0)));
if (_tipo==63) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_interrogazione");
if (true) return "";
 };
if (_tipo==125) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_terze");
if (true) return "";
 };
if (((_tipo==39 || _tipo==96 || _tipo==28 || _tipo==29) && _scarta_mice)) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_mice");
if (true) return "";
 };
// The signature is built from the upper-cased source, the trimmed destination and the raw info,
// but not the digipeater path. The same packet heard over different paths is therefore still a
// duplicate.
_firma = _origine+">"+_sentieri[(int) (0)].trim()+":"+_info;
// This runs before the empty-call and length checks. A line rejected by those later checks is
// still recorded in _visti.
if (_duplicato(_firma)) { 
_duplicati = (int) (_duplicati+1);
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_duplicato");
if (true) return "";
 };
if ((_call_igate).equals("")) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._t(getActivityBA(),"m_no_call");
if (true) return "";
 };
// The original path is kept, and qAR plus the gate's call are appended. Example:
// "SRC1>APRS,WIDE1-1:hi" with call GATE1 becomes "SRC1>APRS,WIDE1-1,qAR,GATE1:hi".
_out = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_origine))+">"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_percorso))+","+"qAR"+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call_igate))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_info));
// The length is measured on the rewritten line, so the added ",qAR," and the call count toward the
// limit.
if (_out.length()>_max_riga) { 
_scartati = (int) (_scartati+1);
_motivo = _lingua._f(getActivityBA(),"m_lunga",new Object[]{(Object)(_out.length())});
if (true) return "";
 };
_inoltrati = (int) (_inoltrati+1);
return _out;
}
/**
 * mycall is trimmed and upper-cased but not validated; an empty call makes _esamina reject every
 * line that passes the earlier checks. _azzera runs after _visti.Initialize because it calls Clear
 * on the map.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _mycall) throws Exception{
innerInitialize(_ba);
_call_igate = _mycall.trim().toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale);
_visti.Initialize();
_ultima_pulizia = 0L;
_scarta_mice = anywheresoftware.b4a.keywords.Common.False;
_azzera();
return "";
}
/**
 * Accepts a base of 1-6 letters or digits, optionally followed by '-' and a 1-2 character SSID,
 * with at most 9 characters in total. "SRC1-15" passes, while "SRC1-" and "A-B-C" fail the SSID
 * length and "-5" fails on its empty base. Callers pass upper-cased text, since lower case fails
 * _alfanumerico.
 */
public boolean  _valido_call(String _call) throws Exception{
int _sa = 0;
String _base = "";
String _ssid = "";
if (_call.length()<1 || _call.length()>9) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_base = "";
_ssid = "";
_sa = _call.indexOf("-");
if (_sa>=0) { 
_base = _call.substring((int) (0),_sa);
_ssid = _call.substring((int) (_sa+1));
if (_ssid.length()<1 || _ssid.length()>2) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_alfanumerico(_ssid)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 }else {
_base = _call;
 };
if (_base.length()<1 || _base.length()>6) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
return _alfanumerico(_base);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
