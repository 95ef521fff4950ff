/*
 * Builds a dictionary of user-interface texts in the phone's language and answers text lookups
 * from it. _process_globals creates a map that is not yet initialized. The first lookup through _t
 * notices this and calls _carica; _f also goes through _t. _carica reads the default locale's
 * language and fills the keys with English text. For it, de, es, pt or ru it then overwrites the
 * same keys with that language's text. Every entry passes through _p, which turns a backslash
 * followed by n into a real line feed; _t returns the stored text or the key itself, _f fills its
 * numbered placeholders, and the static fields _testi and _codice are the only state they share.
 */
package com.Lorlalio.iGate;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Code module with static members only: the dictionary and the language code live in static
 * fields, so every caller in the process sees the same loaded texts.
 */
public class lingua {
	private static lingua mostCurrent = new lingua();
		
    //MAP _testi è il dizionario delle traduzioni
    public static Map _testi = null;
    /**
     * Empty until _carica runs. After that it holds the code of the table in use, one of it, de,
     * es, pt, ru or en, because any other phone language is reset to en.
     */
    public static String _codice = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public com.Lorlalio.iGate.main _main = null;
    public com.Lorlalio.iGate.starter _starter = null;
    public com.Lorlalio.iGate.serviziogate _serviziogate = null;

/**
 * A code module has no instance to hand out, so this always throws instead of returning an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Loads the dictionary once per initialization of _testi. Nothing here checks whether texts are
 * already loaded; _t calls it only while the map reports itself uninitialized. It needs
 * _process_globals to have run first, so that _testi refers to a map object on which Initialize
 * can be called.
 */
public static String  _carica(anywheresoftware.b4a.BA ba) throws Exception{
 //CARICA LA LINGUA E I TESTI ------------------------------------------------

 //inizializza la mappa dei testi
 _testi.Initialize();

 //lingua del telefono
 _codice = _lingua_telefono(ba);

 //inserisce le traduzioni di default
 _tabella_en(ba);

 //se disponibile, sostituisce con la lingua del telefono
 switch (BA.switchObjectToInt(_codice,"it","de","es","pt","ru")) {
 case 0: {
     _tabella_it(ba);
     break;
 }
 case 1: {
     _tabella_de(ba);
     break;
 }
 case 2: {
     _tabella_es(ba);
     break;
 }
 case 3: {
     _tabella_pt(ba);
     break;
 }
 case 4: {
     _tabella_ru(ba);
     break;
 }
 default: {
     //default: le stringhe in inglese già caricate
     _codice = "en";
     break;
 }
 }
;
 return "";
}
/**
 * Formats a translated message: the key is looked up through _t, then each {n} is replaced by
 * element n of _args. For example, with English loaded, key collegamento_a and arguments ("host",
 * 14580) gives "connecting to host:14580".
 */
public static String  _f(anywheresoftware.b4a.BA ba,String _key,Object[] _args) throws Exception{
String _s = "";
int _i = 0;
 //SOSTITUISCE {0}, {1}, ... con gli argomenti
 _s = _t(ba,_key);
 {
final int step3 = 1;
// An empty argument array gives a limit of -1, so the loop never runs and the translated text
// comes back unchanged. A null array fails here when length is read.
final int limit3 = (int) (_args.length-1);
// The step is fixed at 1, so only the first half of the condition matters: the index runs 0, 1,
// ... up to the last argument index.
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
// String.replace is literal and replaces every occurrence, so {0} used twice is filled twice.
// Replacements run in index order on the growing text. If argument 0 contains "{1}", that text is
// itself replaced in the next pass: "a {0} b {1}" with ("{1}", "x") ends as "a x b x".
_s = _s.replace("{"+BA.NumberToString(_i)+"}",BA.ObjectToString(_args[(int) (_i)]));
 }
};

 // Placeholders without a matching argument stay literally in the result; two arguments for numeri
 // leave {2} to {6} visible.
 return _s;
}
/**
 * Returns the lowercase language code of the device's default Locale, read through JavaObject
 * reflection, or en if anything in the chain throws.
 */
public static String  _lingua_telefono(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _cls = null;
anywheresoftware.b4j.object.JavaObject _loc = null;
 //LINGUA CORRENTE DEL TELEFONO ->2 CARATTERI
try {
_cls = new anywheresoftware.b4j.object.JavaObject();
 // Binds the wrapper to the Locale class itself, so RunMethod below calls static methods rather
 // than instance methods.
 _cls.InitializeStatic("java.util.Locale");
 //Locale.getDefault()
 _loc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cls.RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 //LINGUA
 return BA.ObjectToString(_loc.RunMethod("getLanguage",(Object[])(anywheresoftware.b4a.keywords.Common.Null))).toLowerCase(Common.stringLocale); 
} 
catch (Exception e8) {
        (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
	//LOG ERRORE
	Common.LogImpl("6619145","Lingua: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage())),0);
	//TORNA LINGUA DI DEFAULT
	return "en";
	}
}
/**
 * Resets the module state: a fresh map wrapper that is not initialized and an empty code. Because
 * IsInitialized is false afterwards, the next _t call reloads everything. Running it after texts
 * are loaded therefore discards them until the next lookup.
 */
public static String  _process_globals() throws Exception{
 //dizionario dei testi ----------
 _testi = new anywheresoftware.b4a.objects.collections.Map();
 //LINGUA da mostrare
 _codice = "";
 return "";
}
/**
 * Stores one entry. The key is kept as given; in the text, each two-character sequence of a
 * backslash followed by n becomes a line feed. Put replaces any earlier value under the same key,
 * which is how localized tables override English ones.
 */
public static String  _p(anywheresoftware.b4a.BA ba,String _key,String _s) throws Exception{
 //INSERISCE UNA TRADUZIONE NEL DIZIONARIO
 _testi.Put((Object)(_key),(Object)(_s.replace("\\n",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))))));
 //LE due barre diventano un vero a capo
 return "";
}
/**
 * Lookup of one text: loads the dictionary on first use, then returns the stored text for the key
 * or, if absent, the key unchanged.
 */
public static String  _t(anywheresoftware.b4a.BA ba,String _key) throws Exception{
 //TORNA IL TESTO NELLA LINGUA DESIDERATA ---------------
 if (_testi.IsInitialized() == false) {
_carica(ba);};
 //SE ESISTE LA ESPRESSIONE NEL DIZIONARIO
 if (_testi.ContainsKey((Object)(_key))) {
//TORNA LA TRADUZIONE
return BA.ObjectToString(_testi.Get((Object)(_key)));
}else {
//ALTRIMENTI LA CHIAVE STESSA
return _key;
}
}
/**
 * German table. It runs only after _tabella_en, so it needs to list only keys whose text differs.
 * Every value here replaces the English one under the same key, and placeholder numbers must keep
 * the English meaning because _f passes the same argument array whatever language is loaded.
 */
public static String  _tabella_de(anywheresoftware.b4a.BA ba) throws Exception{
 //TRADUZIONI ---------------------------------------
 _p(ba,"avvio_servizio","Dienst wird gestartet...");
 _p(ba,"rete_non_verificata","{0}  [NICHT VERIFIZIERT]");
 // The extra space after USB: makes both labels six characters long ("USB:  " and "NETZ: "), so
 // after _p splits the line the two values start at the same column.
 _p(ba,"stato","USB:  {0}\\nNETZ: {1}");
 _p(ba,"avvia","START");
 _p(ba,"ferma","STOPP");
 _p(ba,"setup","SETUP");
 _p(ba,"registro","PROTOKOLL");
 _p(ba,"termina","BEENDEN");
 _p(ba,"termina_titolo","IJV iGate beenden?");
 _p(ba,"termina_testo","Gateway und Dienst werden ausgeschaltet.");
 _p(ba,"terminata","IJV iGate beendet");
 // Seven placeholders over two lines: received, to net, dropped, then duplicates, FCS, queued,
 // expired. A caller of _f must pass seven arguments in that order, or the unfilled ones stay as
 // literal {n}.
 _p(ba,"numeri","empfangen {0}   ins Netz {1}   verworfen {2}\\nDuplikate {3}   FCS {4}   wartend {5}   verfallen {6}");
 _p(ba,"toast_riprova","Dienst startet, bitte nochmal versuchen");
 _p(ba,"toast_manca","Rufzeichen oder Passcode fehlt: SETUP öffnen");
 _p(ba,"toast_ferma_prima","Gateway stoppen, bevor du das Setup änderst");
 // One placeholder; _f fills {0} with whatever single value the caller passes.
 _p(ba,"app_avviata","IJV iGate {0} gestartet");
 _p(ba,"errore","FEHLER: {0}");
 _p(ba,"titolo_setup","Setup");
 _p(ba,"salva","SPEICHERN");
 _p(ba,"annulla","ABBRECHEN");
 _p(ba,"campo_call","RUFZEICHEN des iGate (mit SSID, z.B. N0CALL-10)");
 _p(ba,"campo_pass","APRS-IS-PASSCODE (der echte, nicht -1)");
 _p(ba,"campo_server","APRS-IS-Server");
 _p(ba,"campo_porta","Port (14580)");
 _p(ba,"campo_baud","serielle Geschwindigkeit (bei USB egal, 38400)");
 _p(ba,"campo_filtro","Filter des APRS-IS-Servers (leer lassen: empfohlen)");
 _p(ba,"spunta_mice","auch Mic-E weiterleiten");
 _p(ba,"spunta_beacon","iGate im Netz melden (beacon mit Position)");
 _p(ba,"spunta_gps","Position vom GPS des Telefons (wenn es einen Fix hat)");
 _p(ba,"campo_lat","Breite des beacon (Dezimalgrad, z.B. 41.8902)");
 _p(ba,"campo_lon","Länge des beacon (z.B. 12.4922)");
 _p(ba,"beacon_pos_errata","beacon: Breite oder Länge ungültig (Dezimalgrad, z.B. 41.8902)");
 _p(ba,"radio_intestazione","Funkgerät: {0}");
 _p(ba,"campo_testo","Text des beacon");
 _p(ba,"campo_minuti","Minuten zwischen zwei beacon (mindestens 10)");
 _p(ba,"setup_salvato","Setup gespeichert");
 _p(ba,"pos_negato","Standortberechtigung verweigert: es gelten die eingegebenen Koordinaten");
 _p(ba,"toast_pos_negato","ohne Standortberechtigung bleibt die eingegebene Position");
 _p(ba,"pos_errore","Standortberechtigung: {0}");
 //log, notifica, gateway
 _p(ba,"usb_off","USB aus");
 _p(ba,"aprsis_off","APRS-IS aus");
 _p(ba,"nota_rete","NETZ: {0}");
 _p(ba,"notif_pronto","Gateway bereit");
 // Three arguments: {0} is the count sent to the net, {1} the dropped count and {2} a trailing
 // text after the dash.
 _p(ba,"notif_acceso","{0} ins Netz, {1} verworfen - {2}");
 _p(ba,"notif_fermo","Gateway gestoppt");
 _p(ba,"rifiuto_call","START ABGELEHNT: kein Rufzeichen im Setup");
 _p(ba,"rifiuto_pass","START ABGELEHNT: ohne echten Passcode verwirft der Server alles");
 _p(ba,"mice_scartati","verworfen");
 _p(ba,"mice_inoltrati","weitergeleitet");
 _p(ba,"gateway_avviato","Gateway gestartet als {0}, Mic-E {1}");
 _p(ba,"gateway_fermato","Gateway gestoppt");
 _p(ba,"gps_attesa","GPS an, warte auf Fix");
 _p(ba,"gps_spento","GPS in den Telefoneinstellungen aus: es gelten die eingegebenen Koordinaten");
 _p(ba,"gps_errore","GPS nicht gestartet: {0}");
 _p(ba,"gps_agganciato","GPS-Fix: {0} {1}");
 // The ?? prefix is literal text and is the same in every table, so it reads alike in every
 // language; {0} comes before {1} here as in the English entry.
 _p(ba,"coda_traccia","?? wartend ({0}): {1}");
 _p(ba,"coda_nota","?? wartend, jetzt {0} ({1})");
 _p(ba,"scaduto","in der Warteschlange verfallen: {0}");
 // The >> prefix is literal and shared by every language; {0} is the only value filled in.
 _p(ba,"dalla_coda",">> (aus der Warteschlange) {0}");
 //connessione APRS-IS
 _p(ba,"collegamento_a","verbinde mit {0}:{1}");
 _p(ba,"conn_non_partita","APRS-IS: Verbindung nicht gestartet");
 _p(ba,"host_irraggiungibile","{0}:{1} nicht erreichbar");
 _p(ba,"aprsis_irraggiungibile","APRS-IS nicht erreichbar");
 _p(ba,"collegato_attesa","verbunden mit {0}, warte auf Verifizierung");
 _p(ba,"login_fallito","APRS-IS: Login fehlgeschlagen");
 _p(ba,"pass_errato","Passcode ungültig: der Server verwirft alles");
 _p(ba,"non_verificato","APRS-IS: NICHT VERIFIZIERT, falscher Passcode");
 _p(ba,"verificato_su","APRS-IS verifiziert auf {0}");
 _p(ba,"conn_perso","APRS-IS: Verbindung verloren");
 _p(ba,"conn_chiuso","APRS-IS: Verbindung geschlossen");
 _p(ba,"non_collegato","nicht verbunden");
 _p(ba,"login_non_verificato","Login nicht verifiziert: der Server würde das Paket verwerfen");
 //aprs - motivi di scarto
 _p(ba,"m_fcs","FCS fehlerhaft");
 _p(ba,"m_tnc2","keine TNC2-Zeile");
 _p(ba,"m_mittente","Absender ungültig");
 _p(ba,"m_mittente_no","Absender wird nicht weitergeleitet ({0})");
 _p(ba,"m_dest","Ziel fehlt");
 _p(ba,"m_percorso","Pfad {0}: wird nicht weitergeleitet");
 _p(ba,"m_costrutto_i","I-Konstrukt im Pfad: kommt aus dem Netz");
 // {0} sits inside parentheses. Formatting with no arguments would leave the text with a literal
 // ({0}), as _f never strips unfilled placeholders.
 _p(ba,"m_q","q construct im Pfad ({0}): kommt aus dem Netz");
 _p(ba,"m_info_vuota","Informationsfeld leer");
 _p(ba,"m_interrogazione","allgemeine Abfrage");
 _p(ba,"m_terze","Drittverkehr");
 _p(ba,"m_mice","Mic-E (nicht weitergeleitet, siehe SETUP)");
 _p(ba,"m_duplicato","Duplikat innerhalb 30 s");
 _p(ba,"m_no_call","iGate-Rufzeichen nicht gesetzt");
 _p(ba,"m_lunga","Zeile zu lang ({0} Byte)");
 //seriale USB
 _p(ba,"porta_permesso","Port {0}: warte auf USB-Berechtigung");
 _p(ba,"info_illeggibili","Infos nicht lesbar ({0})");
 _p(ba,"radio_collegata","Funkgerät verbunden an {0}: {1}");
 // Three arguments in fixed order: the port in {0}, the value returned by Open in {1}, and an
 // extra text in {2}.
 _p(ba,"open_rifiutato","Port {0}: Open gab {1} mit allen bekannten pid zurück - {2}");
 _p(ba,"porta_errore","Port {0}: {1} - {2}");
 _p(ba,"niente_usb","nichts an USB angeschlossen");
 _p(ba,"usb_perso","USB: Verbindung verloren");
 _p(ba,"usb_staccato","USB: Kabel abgezogen");
 //sorgente USB / Bluetooth
 _p(ba,"sorgente_titolo","VERBINDUNG ZUM FUNKGERÄT");
 _p(ba,"sorgente_usb","USB-Kabel");
 _p(ba,"sorgente_bt","Bluetooth (UV-K10)");
 _p(ba,"sorgente_bt_nome","Bluetooth (UV-K10): {0}");
 //scelta sorgente e radio BT
 _p(ba,"scegli_sorgente","Funkgerät verbinden über");
 _p(ba,"bt_cerco","suche das Funkgerät...");
 _p(ba,"bt_nessuna","kein IJV-Funkgerät gefunden");
 _p(ba,"bt_scegli","Funkgerät wählen");
 _p(ba,"bt_spento","Bluetooth des Telefons ist aus");
 _p(ba,"bt_permesso_no","Bluetooth-Berechtigung verweigert");
 _p(ba,"bt_posizione","Standort einschalten: Android braucht ihn für die Suche");
 _p(ba,"bt_non_supportato","dieses Telefon hat kein Bluetooth LE");
 _p(ba,"bt_errore","Bluetooth: {0}");
 _p(ba,"toast_bt_scegli","Bluetooth-Funkgerät im SETUP wählen");
 _p(ba,"rifiuto_bt","START ABGELEHNT: kein Bluetooth-Funkgerät im Setup gewählt");
 //seriale Bluetooth e supervisione
 _p(ba,"stato_bt","BT:   {0}\\nNETZ: {1}");
 _p(ba,"nota_bt","BT: {0}");
 _p(ba,"bt_off","BT aus");
 _p(ba,"bt_senza_permesso","keine Bluetooth-Berechtigung: STOPP und wieder START");
 _p(ba,"bt_cerca_radio","suche {0}");
 _p(ba,"bt_collegamento","verbinde mit {0}");
 _p(ba,"bt_collegata","Funkgerät verbunden: {0}");
 _p(ba,"bt_perso","Verbindung verloren, neuer Versuch in {0} s");
 // {0} is a whole message inserted ahead of the retry delay in {1}. Translators keep that order of
 // indices, though the words around them change.
 _p(ba,"bt_fallito","{0}, neuer Versuch in {1} s");
 _p(ba,"bt_non_riuscito","Verbindung fehlgeschlagen");
 _p(ba,"bt_tempo","das Funkgerät antwortet nicht");
 _p(ba,"bt_non_ijv","{0} ist kein IJV-Funkgerät (kein serieller Dienst)");
 _p(ba,"bt_scrittura","Schreiben zum Funkgerät fehlgeschlagen ({0})");
 // Two values: the name in {0} and the new address in {1}; swapping them in any table would put
 // each value in the other's slot.
 _p(ba,"bt_altro_indirizzo","{0} unter neuer Adresse {1} gefunden, gespeichert");
 //cartella della traccia
 _p(ba,"traccia_privata","Mitschnitt: externer Ordner nicht verfügbar, der private wird benutzt");
 // {0} receives the failure text in parentheses; if the argument itself contains {n}, _f's
 // in-order replacement may rewrite it.
 _p(ba,"traccia_errore","Mitschnitt: externer Ordner fehlgeschlagen ({0})");
 _p(ba,"traccia_non_scritta","Mitschnitt NICHT geschrieben: {0}");
 return "";
}
/**
 * Base table, loaded before any other in _carica. For languages other than the five it is the only
 * table, so it is where keys must exist for _t to return text rather than the key itself.
 */
public static String  _tabella_en(anywheresoftware.b4a.BA ba) throws Exception{
 //INSERISCE LE TRADUZIONI IN INGLESE
 _p(ba,"avvio_servizio","starting the service...");
 _p(ba,"rete_non_verificata","{0}  [NOT VERIFIED]");
 // Here both labels are five characters ("USB: " and "NET: "), so a single space is enough to line
 // the two values up.
 _p(ba,"stato","USB: {0}\\nNET: {1}");
 _p(ba,"avvia","START");
 _p(ba,"ferma","STOP");
 _p(ba,"setup","SETUP");
 _p(ba,"registro","LOG");
 _p(ba,"termina","QUIT");
 _p(ba,"termina_titolo","Quit IJV iGate?");
 _p(ba,"termina_testo","The gateway and the service are switched off.");
 _p(ba,"terminata","IJV iGate closed");
 // Seven counters in the same order as every other table: received, to net, dropped, duplicates,
 // FCS, queued, expired; each tab-like gap is three literal spaces.
 _p(ba,"numeri","received {0}   to net {1}   dropped {2}\\nduplicates {3}   FCS {4}   queued {5}   expired {6}");
 _p(ba,"toast_riprova","service starting, try again");
 _p(ba,"toast_manca","callsign or passcode missing: open SETUP");
 _p(ba,"toast_ferma_prima","stop the gateway before changing the setup");
 _p(ba,"app_avviata","IJV iGate {0} started");
 _p(ba,"errore","ERROR: {0}");
 _p(ba,"titolo_setup","Setup");
 _p(ba,"salva","SAVE");
 _p(ba,"annulla","CANCEL");
 _p(ba,"campo_call","iGate CALLSIGN (with SSID, e.g. N0CALL-10)");
 _p(ba,"campo_pass","APRS-IS PASSCODE (the real one, not -1)");
 _p(ba,"campo_server","APRS-IS server");
 _p(ba,"campo_porta","port (14580)");
 _p(ba,"campo_baud","serial speed (no effect on USB, 38400)");
 _p(ba,"campo_filtro","APRS-IS server filter (leave empty: recommended)");
 _p(ba,"spunta_mice","forward Mic-E too");
 _p(ba,"spunta_beacon","announce the iGate on the net (position beacon)");
 _p(ba,"spunta_gps","position from the phone GPS (if it gets a fix)");
 _p(ba,"campo_lat","beacon latitude (decimal degrees, e.g. 41.8902)");
 _p(ba,"campo_lon","beacon longitude (e.g. 12.4922)");
 _p(ba,"beacon_pos_errata","beacon: latitude or longitude not valid (decimal degrees, e.g. 41.8902)");
 _p(ba,"radio_intestazione","radio: {0}");
 _p(ba,"campo_testo","beacon text");
 _p(ba,"campo_minuti","minutes between beacons (minimum 10)");
 _p(ba,"setup_salvato","setup saved");
 _p(ba,"pos_negato","location permission denied: using the typed coordinates");
 _p(ba,"toast_pos_negato","without location permission the typed position stays");
 _p(ba,"pos_errore","location permission: {0}");
 //log, notifica, gateway
 _p(ba,"usb_off","USB off");
 _p(ba,"aprsis_off","APRS-IS off");
 _p(ba,"nota_rete","NET: {0}");
 _p(ba,"notif_pronto","gateway ready");
 // Same argument order as in the other tables: {0} sent to the net, {1} dropped, {2} trailing
 // text. Callers depend on this order, not on the words.
 _p(ba,"notif_acceso","{0} to net, {1} dropped - {2}");
 _p(ba,"notif_fermo","gateway stopped");
 _p(ba,"rifiuto_call","START REFUSED: no callsign in the setup");
 _p(ba,"rifiuto_pass","START REFUSED: without a real passcode the server drops everything");
 _p(ba,"mice_scartati","dropped");
 _p(ba,"mice_inoltrati","forwarded");
 _p(ba,"gateway_avviato","gateway started as {0}, Mic-E {1}");
 _p(ba,"gateway_fermato","gateway stopped");
 _p(ba,"gps_attesa","GPS on, waiting for a fix");
 _p(ba,"gps_spento","GPS off in the phone settings: using the typed coordinates");
 _p(ba,"gps_errore","GPS not started: {0}");
 _p(ba,"gps_agganciato","GPS fix: {0} {1}");
 _p(ba,"coda_traccia","?? queued ({0}): {1}");
 // Two values: {0} the number now waiting and {1} a text in parentheses.
 _p(ba,"coda_nota","?? queued, {0} waiting ({1})");
 _p(ba,"scaduto","expired in queue: {0}");
 _p(ba,"dalla_coda",">> (from queue) {0}");
 //connessione APRS-IS
 _p(ba,"collegamento_a","connecting to {0}:{1}");
 _p(ba,"conn_non_partita","APRS-IS: connection did not start");
 _p(ba,"host_irraggiungibile","{0}:{1} unreachable");
 _p(ba,"aprsis_irraggiungibile","APRS-IS unreachable");
 _p(ba,"collegato_attesa","connected to {0}, waiting for verification");
 _p(ba,"login_fallito","APRS-IS: login failed");
 _p(ba,"pass_errato","passcode not valid: the server drops everything");
 _p(ba,"non_verificato","APRS-IS: NOT VERIFIED, wrong passcode");
 _p(ba,"verificato_su","APRS-IS verified on {0}");
 _p(ba,"conn_perso","APRS-IS: connection lost");
 _p(ba,"conn_chiuso","APRS-IS: connection closed");
 _p(ba,"non_collegato","not connected");
 _p(ba,"login_non_verificato","login not verified: the server would drop the packet");
 //aprs - motivi di scarto
 _p(ba,"m_fcs","bad FCS");
 _p(ba,"m_tnc2","not a TNC2 line");
 _p(ba,"m_mittente","invalid sender");
 _p(ba,"m_mittente_no","sender not to forward ({0})");
 _p(ba,"m_dest","missing destination");
 _p(ba,"m_percorso","path {0}: not forwarded");
 _p(ba,"m_costrutto_i","I construct in the path: comes from the net");
 _p(ba,"m_q","q construct in the path ({0}): comes from the net");
 _p(ba,"m_info_vuota","empty information field");
 _p(ba,"m_interrogazione","general query");
 _p(ba,"m_terze","third-party traffic");
 _p(ba,"m_mice","Mic-E (not forwarded, see SETUP)");
 _p(ba,"m_duplicato","duplicate within 30 s");
 _p(ba,"m_no_call","iGate callsign not set");
 _p(ba,"m_lunga","line too long ({0} bytes)");
 //seriale USB
 _p(ba,"porta_permesso","port {0}: waiting for USB permission");
 _p(ba,"info_illeggibili","info not readable ({0})");
 _p(ba,"radio_collegata","radio connected on {0}: {1}");
 // Three-argument entry; with English active and arguments ("A", 5, "x") it reads "port A: Open
 // returned 5 with all known pids - x".
 _p(ba,"open_rifiutato","port {0}: Open returned {1} with all known pids - {2}");
 _p(ba,"porta_errore","port {0}: {1} - {2}");
 _p(ba,"niente_usb","nothing attached to USB");
 _p(ba,"usb_perso","USB: connection lost");
 _p(ba,"usb_staccato","USB: cable unplugged");
 //sorgente USB / Bluetooth
 _p(ba,"sorgente_titolo","RADIO CONNECTION");
 _p(ba,"sorgente_usb","USB cable");
 _p(ba,"sorgente_bt","Bluetooth (UV-K10)");
 _p(ba,"sorgente_bt_nome","Bluetooth (UV-K10): {0}");
 //scelta sorgente e radio BT
 _p(ba,"scegli_sorgente","Connect the radio with");
 _p(ba,"bt_cerco","searching for the radio...");
 _p(ba,"bt_nessuna","no IJV radio found");
 _p(ba,"bt_scegli","Choose the radio");
 _p(ba,"bt_spento","phone Bluetooth is off");
 _p(ba,"bt_permesso_no","Bluetooth permission denied");
 _p(ba,"bt_posizione","turn on Location: Android needs it to search");
 _p(ba,"bt_non_supportato","this phone has no Bluetooth LE");
 _p(ba,"bt_errore","Bluetooth: {0}");
 _p(ba,"toast_bt_scegli","choose the Bluetooth radio in SETUP");
 _p(ba,"rifiuto_bt","START REFUSED: no Bluetooth radio chosen in the setup");
 //seriale Bluetooth e supervisione
 _p(ba,"stato_bt","BT:  {0}\\nNET: {1}");
 _p(ba,"nota_bt","BT: {0}");
 _p(ba,"bt_off","BT off");
 _p(ba,"bt_senza_permesso","no Bluetooth permission: STOP and START again");
 _p(ba,"bt_cerca_radio","looking for {0}");
 _p(ba,"bt_collegamento","connecting to {0}");
 _p(ba,"bt_collegata","radio connected: {0}");
 _p(ba,"bt_perso","connection lost, retrying in {0} s");
 // {0} is a full message and {1} the seconds; with ("connection failed", 5) it gives "connection
 // failed, retrying in 5 s".
 _p(ba,"bt_fallito","{0}, retrying in {1} s");
 _p(ba,"bt_non_riuscito","connection failed");
 _p(ba,"bt_tempo","the radio does not answer");
 _p(ba,"bt_non_ijv","{0} is not an IJV radio (no serial service)");
 _p(ba,"bt_scrittura","write to the radio failed ({0})");
 // {0} the device name, {1} the address now stored.
 _p(ba,"bt_altro_indirizzo","{0} found at a new address {1}, remembered");
 //cartella della traccia
 _p(ba,"traccia_privata","trace: external folder not available, using the private one");
 _p(ba,"traccia_errore","trace: external folder failed ({0})");
 // Last English entry; _carica then applies a localized table on top of this base, or stops here
 // for unmatched languages.
 _p(ba,"traccia_non_scritta","trace NOT written: {0}");
 return "";
}
/**
 * Spanish table, chosen when the phone language is es. It overwrites the English values under the
 * same keys and keeps the same placeholder numbers.
 */
public static String  _tabella_es(anywheresoftware.b4a.BA ba) throws Exception{
 //TRADUZIONI ---------------------------------------
 _p(ba,"avvio_servizio","iniciando el servicio...");
 _p(ba,"rete_non_verificata","{0}  [NO VERIFICADO]");
 // RED: has the same length as USB:, so both labels take one space, like the English entry.
 _p(ba,"stato","USB: {0}\\nRED: {1}");
 _p(ba,"avvia","INICIAR");
 _p(ba,"ferma","DETENER");
 _p(ba,"setup","AJUSTES");
 _p(ba,"registro","REGISTRO");
 _p(ba,"termina","TERMINAR");
 _p(ba,"termina_titolo","¿Terminar IJV iGate?");
 _p(ba,"termina_testo","Se apagan el gateway y el servicio.");
 _p(ba,"terminata","IJV iGate cerrada");
 // Same seven placeholders in the same order as the English text; only the words change.
 _p(ba,"numeri","recibidos {0}   a la red {1}   descartados {2}\\nduplicados {3}   FCS {4}   en cola {5}   caducados {6}");
 _p(ba,"toast_riprova","servicio iniciándose, inténtalo de nuevo");
 _p(ba,"toast_manca","falta el indicativo o el passcode: abre AJUSTES");
 _p(ba,"toast_ferma_prima","detén el gateway antes de cambiar los ajustes");
 _p(ba,"app_avviata","IJV iGate {0} iniciada");
 _p(ba,"errore","ERROR: {0}");
 _p(ba,"titolo_setup","Ajustes");
 _p(ba,"salva","GUARDAR");
 _p(ba,"annulla","CANCELAR");
 _p(ba,"campo_call","INDICATIVO del iGate (con SSID, ej. N0CALL-10)");
 _p(ba,"campo_pass","PASSCODE APRS-IS (el real, no -1)");
 _p(ba,"campo_server","servidor APRS-IS");
 _p(ba,"campo_porta","puerto (14580)");
 _p(ba,"campo_baud","velocidad serie (en USB no cuenta, 38400)");
 _p(ba,"campo_filtro","filtro del servidor APRS-IS (dejar vacío: recomendado)");
 _p(ba,"spunta_mice","reenviar también los Mic-E");
 _p(ba,"spunta_beacon","anunciar el iGate en la red (beacon de posición)");
 _p(ba,"spunta_gps","posición del GPS del teléfono (si engancha)");
 _p(ba,"campo_lat","latitud del beacon (grados decimales, ej. 41.8902)");
 _p(ba,"campo_lon","longitud del beacon (ej. 12.4922)");
 _p(ba,"beacon_pos_errata","beacon: latitud o longitud no válida (grados decimales, ej. 41.8902)");
 _p(ba,"radio_intestazione","radio: {0}");
 _p(ba,"campo_testo","texto del beacon");
 _p(ba,"campo_minuti","minutos entre un beacon y otro (mínimo 10)");
 _p(ba,"setup_salvato","ajustes guardados");
 _p(ba,"pos_negato","permiso de ubicación denegado: se usan las coordenadas escritas");
 _p(ba,"toast_pos_negato","sin permiso de ubicación queda la escrita a mano");
 _p(ba,"pos_errore","permiso de ubicación: {0}");
 //log, notifica, gateway
 _p(ba,"usb_off","USB apagado");
 _p(ba,"aprsis_off","APRS-IS apagado");
 _p(ba,"nota_rete","RED: {0}");
 _p(ba,"notif_pronto","gateway listo");
 // {0} sent, {1} dropped, {2} trailing text, matching the argument order of the other tables.
 _p(ba,"notif_acceso","{0} a la red, {1} descartados - {2}");
 _p(ba,"notif_fermo","gateway detenido");
 _p(ba,"rifiuto_call","INICIO RECHAZADO: falta el indicativo en los ajustes");
 _p(ba,"rifiuto_pass","INICIO RECHAZADO: sin un passcode real el servidor lo descarta todo");
 _p(ba,"mice_scartati","descartados");
 _p(ba,"mice_inoltrati","reenviados");
 _p(ba,"gateway_avviato","gateway iniciado como {0}, Mic-E {1}");
 _p(ba,"gateway_fermato","gateway detenido");
 _p(ba,"gps_attesa","GPS encendido, esperando la posición");
 _p(ba,"gps_spento","GPS apagado en los ajustes del teléfono: se usan las coordenadas escritas");
 _p(ba,"gps_errore","GPS no iniciado: {0}");
 _p(ba,"gps_agganciato","GPS con posición: {0} {1}");
 // Literal ?? prefix kept; {0} before {1} as in English.
 _p(ba,"coda_traccia","?? en cola ({0}): {1}");
 _p(ba,"coda_nota","?? en cola, son {0} ({1})");
 _p(ba,"scaduto","caducado en cola: {0}");
 _p(ba,"dalla_coda",">> (de la cola) {0}");
 //connessione APRS-IS
 _p(ba,"collegamento_a","conectando a {0}:{1}");
 _p(ba,"conn_non_partita","APRS-IS: la conexión no arrancó");
 _p(ba,"host_irraggiungibile","{0}:{1} inalcanzable");
 _p(ba,"aprsis_irraggiungibile","APRS-IS inalcanzable");
 _p(ba,"collegato_attesa","conectado a {0}, esperando verificación");
 _p(ba,"login_fallito","APRS-IS: login fallido");
 _p(ba,"pass_errato","passcode no válido: el servidor lo descarta todo");
 _p(ba,"non_verificato","APRS-IS: NO VERIFICADO, passcode erróneo");
 _p(ba,"verificato_su","APRS-IS verificado en {0}");
 _p(ba,"conn_perso","APRS-IS: conexión perdida");
 _p(ba,"conn_chiuso","APRS-IS: conexión cerrada");
 _p(ba,"non_collegato","no conectado");
 _p(ba,"login_non_verificato","login no verificado: el servidor descartaría el paquete");
 //aprs - motivi di scarto
 _p(ba,"m_fcs","FCS errónea");
 _p(ba,"m_tnc2","línea no TNC2");
 _p(ba,"m_mittente","remitente no válido");
 _p(ba,"m_mittente_no","remitente que no se reenvía ({0})");
 _p(ba,"m_dest","falta el destinatario");
 _p(ba,"m_percorso","ruta {0}: no se reenvía");
 _p(ba,"m_costrutto_i","construcción I en la ruta: viene de la red");
 _p(ba,"m_q","q construct en la ruta ({0}): viene de la red");
 _p(ba,"m_info_vuota","información vacía");
 _p(ba,"m_interrogazione","consulta general");
 _p(ba,"m_terze","tráfico de terceros");
 _p(ba,"m_mice","Mic-E (no reenviados, ver SETUP)");
 _p(ba,"m_duplicato","duplicado en 30 s");
 _p(ba,"m_no_call","indicativo del iGate no configurado");
 _p(ba,"m_lunga","línea demasiado larga ({0} bytes)");
 //seriale USB
 _p(ba,"porta_permesso","puerto {0}: esperando el permiso USB");
 _p(ba,"info_illeggibili","información no legible ({0})");
 _p(ba,"radio_collegata","radio conectada en {0}: {1}");
 // Three arguments in the English order: port, value returned by Open, extra text.
 _p(ba,"open_rifiutato","puerto {0}: Open respondió {1} con todos los pid conocidos - {2}");
 _p(ba,"porta_errore","puerto {0}: {1} - {2}");
 _p(ba,"niente_usb","nada conectado al USB");
 _p(ba,"usb_perso","USB: conexión perdida");
 _p(ba,"usb_staccato","USB: cable desconectado");
 //sorgente USB / Bluetooth
 _p(ba,"sorgente_titolo","CONEXIÓN CON LA RADIO");
 _p(ba,"sorgente_usb","cable USB");
 _p(ba,"sorgente_bt","Bluetooth (UV-K10)");
 _p(ba,"sorgente_bt_nome","Bluetooth (UV-K10): {0}");
 //scelta sorgente e radio BT
 _p(ba,"scegli_sorgente","Conectar la radio con");
 _p(ba,"bt_cerco","buscando la radio...");
 _p(ba,"bt_nessuna","ninguna radio IJV encontrada");
 _p(ba,"bt_scegli","Elige la radio");
 _p(ba,"bt_spento","Bluetooth del teléfono apagado");
 _p(ba,"bt_permesso_no","permiso Bluetooth denegado");
 _p(ba,"bt_posizione","activa la Ubicación: Android la necesita para buscar");
 _p(ba,"bt_non_supportato","este teléfono no tiene Bluetooth LE");
 _p(ba,"bt_errore","Bluetooth: {0}");
 _p(ba,"toast_bt_scegli","elige la radio Bluetooth en AJUSTES");
 _p(ba,"rifiuto_bt","INICIO RECHAZADO: ninguna radio Bluetooth elegida en los ajustes");
 //seriale Bluetooth e supervisione
 _p(ba,"stato_bt","BT:  {0}\\nRED: {1}");
 _p(ba,"nota_bt","BT: {0}");
 _p(ba,"bt_off","BT apagado");
 _p(ba,"bt_senza_permesso","falta el permiso Bluetooth: DETENER e INICIAR de nuevo");
 _p(ba,"bt_cerca_radio","buscando {0}");
 _p(ba,"bt_collegamento","conectando a {0}");
 _p(ba,"bt_collegata","radio conectada: {0}");
 _p(ba,"bt_perso","conexión perdida, reintento en {0} s");
 // {0} message, {1} seconds, as in the other tables.
 _p(ba,"bt_fallito","{0}, reintento en {1} s");
 _p(ba,"bt_non_riuscito","conexión fallida");
 _p(ba,"bt_tempo","la radio no responde");
 _p(ba,"bt_non_ijv","{0} no es una radio IJV (sin servicio serie)");
 _p(ba,"bt_scrittura","escritura a la radio fallida ({0})");
 _p(ba,"bt_altro_indirizzo","{0} encontrada con una dirección nueva {1}, guardada");
 //cartella della traccia
 _p(ba,"traccia_privata","traza: carpeta externa no disponible, se usa la privada");
 _p(ba,"traccia_errore","traza: carpeta externa fallida ({0})");
 // Final Spanish entry; after it, _carica leaves the switch with _codice still es.
 _p(ba,"traccia_non_scritta","traza NO escrita: {0}");
 return "";
}
/**
 * Italian table, selected for phone language it. Like the others, it relies on English being
 * loaded first and only replaces values.
 */
public static String  _tabella_it(anywheresoftware.b4a.BA ba) throws Exception{
 //INSERISCE LE TRADUZIONI IN ITALIANO
 _p(ba,"avvio_servizio","avvio del servizio...");
 _p(ba,"rete_non_verificata","{0}  [NON VERIFICATO]");
 // "USB:  " and "RETE: " are both six characters, so the two values start at the same column.
 _p(ba,"stato","USB:  {0}\\nRETE: {1}");
 _p(ba,"avvia","AVVIA");
 _p(ba,"ferma","FERMA");
 _p(ba,"setup","SETUP");
 _p(ba,"registro","REGISTRO");
 _p(ba,"termina","TERMINA");
 _p(ba,"termina_titolo","Terminare IJV iGate?");
 _p(ba,"termina_testo","Si spengono il gateway e il servizio.");
 _p(ba,"terminata","IJV iGate chiusa");
 // Seven counters, same order and count as the English entry.
 _p(ba,"numeri","ricevuti {0}   in rete {1}   scartati {2}\\nduplicati {3}   FCS {4}   in coda {5}   scaduti {6}");
 _p(ba,"toast_riprova","servizio in avvio, riprova");
 _p(ba,"toast_manca","manca nominativo o passcode: apri SETUP");
 _p(ba,"toast_ferma_prima","ferma il gateway prima di cambiare il setup");
 _p(ba,"app_avviata","IJV iGate {0} avviata");
 _p(ba,"errore","ERRORE: {0}");
 _p(ba,"titolo_setup","Setup");
 _p(ba,"salva","SALVA");
 _p(ba,"annulla","ANNULLA");
 _p(ba,"campo_call","NOMINATIVO dell'iGate (con SSID, es. N0CALL-10)");
 _p(ba,"campo_pass","PASSCODE APRS-IS (quello vero, non -1)");
 _p(ba,"campo_server","server APRS-IS");
 _p(ba,"campo_porta","porta (14580)");
 _p(ba,"campo_baud","velocita' seriale (su USB non conta, 38400)");
 _p(ba,"campo_filtro","filtro del server APRS-IS (lascia vuoto: consigliato)");
 _p(ba,"spunta_mice","inoltra anche i Mic-E");
 _p(ba,"spunta_beacon","annuncia l'iGate in rete (beacon di posizione)");
 _p(ba,"spunta_gps","posizione dal GPS del telefono (se aggancia)");
 _p(ba,"campo_lat","latitudine del beacon (gradi decimali, es. 41.8902)");
 _p(ba,"campo_lon","longitudine del beacon (es. 12.4922)");
 _p(ba,"beacon_pos_errata","beacon: latitudine o longitudine non valida (gradi decimali, es. 41.8902)");
 _p(ba,"radio_intestazione","radio: {0}");
 _p(ba,"campo_testo","testo del beacon");
 _p(ba,"campo_minuti","minuti fra un beacon e l'altro (minimo 10)");
 _p(ba,"setup_salvato","setup salvato");
 _p(ba,"pos_negato","permesso posizione negato: si usano le coordinate scritte");
 _p(ba,"toast_pos_negato","senza permesso di posizione resta quella scritta a mano");
 _p(ba,"pos_errore","permesso posizione: {0}");
 //log, notifica, gateway
 _p(ba,"usb_off","USB off");
 _p(ba,"aprsis_off","APRS-IS off");
 _p(ba,"nota_rete","RETE: {0}");
 _p(ba,"notif_pronto","gateway pronto");
 // Three arguments in the shared order: sent, dropped, trailing text.
 _p(ba,"notif_acceso","{0} in rete, {1} scartati - {2}");
 _p(ba,"notif_fermo","gateway fermo");
 _p(ba,"rifiuto_call","AVVIO RIFIUTATO: manca il nominativo nel setup");
 _p(ba,"rifiuto_pass","AVVIO RIFIUTATO: senza passcode vero il server butta tutto");
 _p(ba,"mice_scartati","scartati");
 _p(ba,"mice_inoltrati","inoltrati");
 _p(ba,"gateway_avviato","gateway avviato come {0}, Mic-E {1}");
 _p(ba,"gateway_fermato","gateway fermato");
 _p(ba,"gps_attesa","GPS acceso, in attesa dell'aggancio");
 _p(ba,"gps_spento","GPS spento nelle impostazioni del telefono: si usano le coordinate scritte");
 _p(ba,"gps_errore","GPS non avviato: {0}");
 _p(ba,"gps_agganciato","GPS agganciato: {0} {1}");
 // ?? prefix identical to the other languages; {0} then {1}.
 _p(ba,"coda_traccia","?? in coda ({0}): {1}");
 _p(ba,"coda_nota","?? in coda, sono {0} ({1})");
 _p(ba,"scaduto","scaduto in coda: {0}");
 _p(ba,"dalla_coda",">> (dalla coda) {0}");
 //connessione APRS-IS
 _p(ba,"collegamento_a","collegamento a {0}:{1}");
 _p(ba,"conn_non_partita","APRS-IS: connessione non partita");
 _p(ba,"host_irraggiungibile","{0}:{1} non raggiungibile");
 _p(ba,"aprsis_irraggiungibile","APRS-IS non raggiungibile");
 _p(ba,"collegato_attesa","collegato a {0}, attesa verifica");
 _p(ba,"login_fallito","APRS-IS: login fallito");
 _p(ba,"pass_errato","passcode non valido: il server scarta tutto");
 _p(ba,"non_verificato","APRS-IS: NON VERIFICATO, passcode sbagliato");
 _p(ba,"verificato_su","APRS-IS verificato su {0}");
 _p(ba,"conn_perso","APRS-IS: collegamento perso");
 _p(ba,"conn_chiuso","APRS-IS: collegamento chiuso");
 _p(ba,"non_collegato","non collegato");
 _p(ba,"login_non_verificato","login non verificato: il server scarterebbe il pacchetto");
 //aprs - motivi di scarto
 _p(ba,"m_fcs","FCS errata");
 _p(ba,"m_tnc2","riga non TNC2");
 _p(ba,"m_mittente","mittente non valido");
 _p(ba,"m_mittente_no","mittente da non inoltrare ({0})");
 _p(ba,"m_dest","destinatario mancante");
 _p(ba,"m_percorso","percorso {0}: non si inoltra");
 _p(ba,"m_costrutto_i","costrutto I nel percorso: viene dalla rete");
 _p(ba,"m_q","q construct nel percorso ({0}): viene dalla rete");
 _p(ba,"m_info_vuota","informazione vuota");
 _p(ba,"m_interrogazione","interrogazione generica");
 _p(ba,"m_terze","traffico di terze parti");
 _p(ba,"m_mice","Mic-E (non inoltrati, vedi SETUP)");
 _p(ba,"m_duplicato","duplicato entro 30 s");
 _p(ba,"m_no_call","nominativo iGate non impostato");
 _p(ba,"m_lunga","riga troppo lunga ({0} byte)");
 //seriale USB
 _p(ba,"porta_permesso","porta {0}: in attesa del permesso USB");
 _p(ba,"info_illeggibili","informazioni non leggibili ({0})");
 _p(ba,"radio_collegata","radio collegata su {0}: {1}");
 // Port, value returned by Open, extra text; indices match English.
 _p(ba,"open_rifiutato","porta {0}: Open ha risposto {1} con tutti i pid noti - {2}");
 _p(ba,"porta_errore","porta {0}: {1} - {2}");
 _p(ba,"niente_usb","niente attaccato alla USB");
 _p(ba,"usb_perso","USB: collegamento perso");
 _p(ba,"usb_staccato","USB: cavo staccato");
 //sorgente USB / Bluetooth
 _p(ba,"sorgente_titolo","COLLEGAMENTO ALLA RADIO");
 _p(ba,"sorgente_usb","cavo USB");
 _p(ba,"sorgente_bt","Bluetooth (UV-K10)");
 _p(ba,"sorgente_bt_nome","Bluetooth (UV-K10): {0}");
 //scelta sorgente e radio BT
 _p(ba,"scegli_sorgente","Collega la radio con");
 _p(ba,"bt_cerco","cerco la radio...");
 _p(ba,"bt_nessuna","nessuna radio IJV trovata");
 _p(ba,"bt_scegli","Scegli la radio");
 _p(ba,"bt_spento","Bluetooth del telefono spento");
 _p(ba,"bt_permesso_no","permesso Bluetooth negato");
 _p(ba,"bt_posizione","accendi la Posizione: Android la vuole per cercare");
 _p(ba,"bt_non_supportato","questo telefono non ha il Bluetooth LE");
 _p(ba,"bt_errore","Bluetooth: {0}");
 _p(ba,"toast_bt_scegli","scegli la radio Bluetooth in SETUP");
 _p(ba,"rifiuto_bt","AVVIO RIFIUTATO: nessuna radio Bluetooth scelta nel setup");
 //seriale Bluetooth e supervisione
 _p(ba,"stato_bt","BT:   {0}\\nRETE: {1}");
 _p(ba,"nota_bt","BT: {0}");
 _p(ba,"bt_off","BT off");
 _p(ba,"bt_senza_permesso","manca il permesso Bluetooth: FERMA e poi AVVIA");
 _p(ba,"bt_cerca_radio","cerco {0}");
 _p(ba,"bt_collegamento","collegamento a {0}");
 _p(ba,"bt_collegata","radio collegata: {0}");
 _p(ba,"bt_perso","collegamento perso, riprovo fra {0} s");
 // Message in {0}, seconds in {1}.
 _p(ba,"bt_fallito","{0}, riprovo fra {1} s");
 _p(ba,"bt_non_riuscito","collegamento non riuscito");
 _p(ba,"bt_tempo","la radio non risponde");
 _p(ba,"bt_non_ijv","{0} non e' una radio IJV (manca il servizio seriale)");
 _p(ba,"bt_scrittura","scrittura verso la radio non riuscita ({0})");
 _p(ba,"bt_altro_indirizzo","{0} trovata con un indirizzo nuovo {1}, me lo ricordo");
 //cartella della traccia
 _p(ba,"traccia_privata","traccia: cartella esterna non disponibile, si usa quella privata");
 _p(ba,"traccia_errore","traccia: cartella esterna non riuscita ({0})");
 // Last Italian entry; _codice stays it after the switch.
 _p(ba,"traccia_non_scritta","traccia NON scritta: {0}");
 return "";
}
/**
 * Portuguese table for phone language pt, overwriting the English texts key by key with unchanged
 * placeholder numbers.
 */
public static String  _tabella_pt(anywheresoftware.b4a.BA ba) throws Exception{
 //TRADUZIONI ---------------------------------------
 _p(ba,"avvio_servizio","iniciando o serviço...");
 _p(ba,"rete_non_verificata","{0}  [NÃO VERIFICADO]");
 // "USB:  " and "REDE: " are both six characters, so the values align after the line feed.
 _p(ba,"stato","USB:  {0}\\nREDE: {1}");
 _p(ba,"avvia","INICIAR");
 _p(ba,"ferma","PARAR");
 _p(ba,"setup","AJUSTES");
 _p(ba,"registro","REGISTRO");
 _p(ba,"termina","ENCERRAR");
 _p(ba,"termina_titolo","Encerrar o IJV iGate?");
 _p(ba,"termina_testo","O gateway e o serviço são desligados.");
 _p(ba,"terminata","IJV iGate encerrado");
 // Seven placeholders in the shared order over two lines.
 _p(ba,"numeri","recebidos {0}   na rede {1}   descartados {2}\\nduplicados {3}   FCS {4}   na fila {5}   expirados {6}");
 _p(ba,"toast_riprova","serviço iniciando, tente de novo");
 _p(ba,"toast_manca","falta o indicativo ou o passcode: abra AJUSTES");
 _p(ba,"toast_ferma_prima","pare o gateway antes de mudar os ajustes");
 _p(ba,"app_avviata","IJV iGate {0} iniciado");
 _p(ba,"errore","ERRO: {0}");
 _p(ba,"titolo_setup","Ajustes");
 _p(ba,"salva","SALVAR");
 _p(ba,"annulla","CANCELAR");
 _p(ba,"campo_call","INDICATIVO do iGate (com SSID, ex. N0CALL-10)");
 _p(ba,"campo_pass","PASSCODE APRS-IS (o verdadeiro, não -1)");
 _p(ba,"campo_server","servidor APRS-IS");
 _p(ba,"campo_porta","porta (14580)");
 _p(ba,"campo_baud","velocidade serial (no USB não conta, 38400)");
 _p(ba,"campo_filtro","filtro do servidor APRS-IS (deixar vazio: recomendado)");
 _p(ba,"spunta_mice","encaminhar também os Mic-E");
 _p(ba,"spunta_beacon","anunciar o iGate na rede (beacon de posição)");
 _p(ba,"spunta_gps","posição do GPS do telefone (se tiver sinal)");
 _p(ba,"campo_lat","latitude do beacon (graus decimais, ex. 41.8902)");
 _p(ba,"campo_lon","longitude do beacon (ex. 12.4922)");
 _p(ba,"beacon_pos_errata","beacon: latitude ou longitude inválida (graus decimais, ex. 41.8902)");
 _p(ba,"radio_intestazione","rádio: {0}");
 _p(ba,"campo_testo","texto do beacon");
 _p(ba,"campo_minuti","minutos entre um beacon e outro (mínimo 10)");
 _p(ba,"setup_salvato","ajustes salvos");
 _p(ba,"pos_negato","permissão de localização negada: usam-se as coordenadas digitadas");
 _p(ba,"toast_pos_negato","sem permissão de localização fica a posição digitada");
 _p(ba,"pos_errore","permissão de localização: {0}");
 //log, notifica, gateway
 _p(ba,"usb_off","USB desligado");
 _p(ba,"aprsis_off","APRS-IS desligado");
 _p(ba,"nota_rete","REDE: {0}");
 _p(ba,"notif_pronto","gateway pronto");
 // Sent, dropped and trailing text in {0}, {1} and {2}.
 _p(ba,"notif_acceso","{0} na rede, {1} descartados - {2}");
 _p(ba,"notif_fermo","gateway parado");
 _p(ba,"rifiuto_call","INÍCIO RECUSADO: falta o indicativo nos ajustes");
 _p(ba,"rifiuto_pass","INÍCIO RECUSADO: sem passcode verdadeiro o servidor descarta tudo");
 _p(ba,"mice_scartati","descartados");
 _p(ba,"mice_inoltrati","encaminhados");
 _p(ba,"gateway_avviato","gateway iniciado como {0}, Mic-E {1}");
 _p(ba,"gateway_fermato","gateway parado");
 _p(ba,"gps_attesa","GPS ligado, aguardando sinal");
 _p(ba,"gps_spento","GPS desligado nas configurações do telefone: usam-se as coordenadas digitadas");
 _p(ba,"gps_errore","GPS não iniciado: {0}");
 _p(ba,"gps_agganciato","GPS com sinal: {0} {1}");
 // Literal ?? prefix; queue count and text in the same slots as English.
 _p(ba,"coda_traccia","?? na fila ({0}): {1}");
 _p(ba,"coda_nota","?? na fila, são {0} ({1})");
 _p(ba,"scaduto","expirado na fila: {0}");
 _p(ba,"dalla_coda",">> (da fila) {0}");
 //connessione APRS-IS
 _p(ba,"collegamento_a","conectando a {0}:{1}");
 _p(ba,"conn_non_partita","APRS-IS: a conexão não iniciou");
 _p(ba,"host_irraggiungibile","{0}:{1} inacessível");
 _p(ba,"aprsis_irraggiungibile","APRS-IS inacessível");
 _p(ba,"collegato_attesa","conectado a {0}, aguardando verificação");
 _p(ba,"login_fallito","APRS-IS: login falhou");
 _p(ba,"pass_errato","passcode inválido: o servidor descarta tudo");
 _p(ba,"non_verificato","APRS-IS: NÃO VERIFICADO, passcode errado");
 _p(ba,"verificato_su","APRS-IS verificado em {0}");
 _p(ba,"conn_perso","APRS-IS: conexão perdida");
 _p(ba,"conn_chiuso","APRS-IS: conexão fechada");
 _p(ba,"non_collegato","não conectado");
 _p(ba,"login_non_verificato","login não verificado: o servidor descartaria o pacote");
 //aprs - motivi di scarto
 _p(ba,"m_fcs","FCS errada");
 _p(ba,"m_tnc2","linha não TNC2");
 _p(ba,"m_mittente","remetente inválido");
 _p(ba,"m_mittente_no","remetente que não se encaminha ({0})");
 _p(ba,"m_dest","falta o destinatário");
 _p(ba,"m_percorso","caminho {0}: não se encaminha");
 _p(ba,"m_costrutto_i","construção I no caminho: vem da rede");
 _p(ba,"m_q","q construct no caminho ({0}): vem da rede");
 _p(ba,"m_info_vuota","informação vazia");
 _p(ba,"m_interrogazione","consulta geral");
 _p(ba,"m_terze","tráfego de terceiros");
 _p(ba,"m_mice","Mic-E (não encaminhados, ver SETUP)");
 _p(ba,"m_duplicato","duplicado em 30 s");
 _p(ba,"m_no_call","indicativo do iGate não definido");
 _p(ba,"m_lunga","linha longa demais ({0} bytes)");
 //seriale USB
 _p(ba,"porta_permesso","porta {0}: aguardando a permissão USB");
 _p(ba,"info_illeggibili","informações ilegíveis ({0})");
 _p(ba,"radio_collegata","rádio conectado na {0}: {1}");
 // Three arguments in the same order as English.
 _p(ba,"open_rifiutato","porta {0}: Open respondeu {1} com todos os pid conhecidos - {2}");
 _p(ba,"porta_errore","porta {0}: {1} - {2}");
 _p(ba,"niente_usb","nada conectado ao USB");
 _p(ba,"usb_perso","USB: conexão perdida");
 _p(ba,"usb_staccato","USB: cabo desconectado");
 //sorgente USB / Bluetooth
 _p(ba,"sorgente_titolo","CONEXÃO COM O RÁDIO");
 _p(ba,"sorgente_usb","cabo USB");
 _p(ba,"sorgente_bt","Bluetooth (UV-K10)");
 _p(ba,"sorgente_bt_nome","Bluetooth (UV-K10): {0}");
 //scelta sorgente e radio BT
 _p(ba,"scegli_sorgente","Conectar o rádio com");
 _p(ba,"bt_cerco","procurando o rádio...");
 _p(ba,"bt_nessuna","nenhum rádio IJV encontrado");
 _p(ba,"bt_scegli","Escolha o rádio");
 _p(ba,"bt_spento","Bluetooth do telefone desligado");
 _p(ba,"bt_permesso_no","permissão Bluetooth negada");
 _p(ba,"bt_posizione","ative a Localização: o Android precisa dela para procurar");
 _p(ba,"bt_non_supportato","este telefone não tem Bluetooth LE");
 _p(ba,"bt_errore","Bluetooth: {0}");
 _p(ba,"toast_bt_scegli","escolha o rádio Bluetooth em AJUSTES");
 _p(ba,"rifiuto_bt","INÍCIO RECUSADO: nenhum rádio Bluetooth escolhido nos ajustes");
 //seriale Bluetooth e supervisione
 _p(ba,"stato_bt","BT:   {0}\\nREDE: {1}");
 _p(ba,"nota_bt","BT: {0}");
 _p(ba,"bt_off","BT desligado");
 _p(ba,"bt_senza_permesso","falta a permissão Bluetooth: PARAR e INICIAR de novo");
 _p(ba,"bt_cerca_radio","procurando {0}");
 _p(ba,"bt_collegamento","conectando a {0}");
 _p(ba,"bt_collegata","rádio conectado: {0}");
 _p(ba,"bt_perso","conexão perdida, nova tentativa em {0} s");
 // {0} message, {1} seconds, so one argument array serves every language.
 _p(ba,"bt_fallito","{0}, nova tentativa em {1} s");
 _p(ba,"bt_non_riuscito","conexão falhou");
 _p(ba,"bt_tempo","o rádio não responde");
 _p(ba,"bt_non_ijv","{0} não é um rádio IJV (sem serviço serial)");
 _p(ba,"bt_scrittura","escrita para o rádio falhou ({0})");
 _p(ba,"bt_altro_indirizzo","{0} encontrado com um endereço novo {1}, salvo");
 //cartella della traccia
 _p(ba,"traccia_privata","rastro: pasta externa indisponível, usa-se a privada");
 _p(ba,"traccia_errore","rastro: pasta externa falhou ({0})");
 // Final Portuguese entry; _codice remains pt.
 _p(ba,"traccia_non_scritta","rastro NÃO gravado: {0}");
 return "";
}
/**
 * Russian table for phone language ru. Cyrillic text is stored as ordinary Java strings; like the
 * other tables, it overwrites English values without touching placeholder numbers.
 */
public static String  _tabella_ru(anywheresoftware.b4a.BA ba) throws Exception{
 //TRADUZIONI ---------------------------------------
 _p(ba,"avvio_servizio","запуск службы...");
 _p(ba,"rete_non_verificata","{0}  [НЕ ПРОВЕРЕН]");
 // "USB:  " and "СЕТЬ: " are each six Java characters, since these Cyrillic letters take one char
 // each, so the values align.
 _p(ba,"stato","USB:  {0}\\nСЕТЬ: {1}");
 _p(ba,"avvia","ПУСК");
 _p(ba,"ferma","СТОП");
 _p(ba,"setup","НАСТРОЙКИ");
 _p(ba,"registro","ЖУРНАЛ");
 _p(ba,"termina","ЗАВЕРШИТЬ");
 _p(ba,"termina_titolo","Завершить IJV iGate?");
 _p(ba,"termina_testo","Шлюз и служба выключаются.");
 _p(ba,"terminata","IJV iGate закрыт");
 // Seven counters in the shared order; a caller's argument array fits this text unchanged.
 _p(ba,"numeri","принято {0}   в сеть {1}   отброшено {2}\\nдубли {3}   FCS {4}   в очереди {5}   просрочено {6}");
 _p(ba,"toast_riprova","служба запускается, повторите");
 _p(ba,"toast_manca","нет позывного или passcode: откройте НАСТРОЙКИ");
 _p(ba,"toast_ferma_prima","остановите gateway перед изменением настроек");
 _p(ba,"app_avviata","IJV iGate {0} запущен");
 _p(ba,"errore","ОШИБКА: {0}");
 _p(ba,"titolo_setup","Настройки");
 _p(ba,"salva","СОХРАНИТЬ");
 _p(ba,"annulla","ОТМЕНА");
 _p(ba,"campo_call","ПОЗЫВНОЙ iGate (с SSID, напр. N0CALL-10)");
 _p(ba,"campo_pass","PASSCODE APRS-IS (настоящий, не -1)");
 _p(ba,"campo_server","сервер APRS-IS");
 _p(ba,"campo_porta","порт (14580)");
 _p(ba,"campo_baud","скорость порта (для USB не важна, 38400)");
 _p(ba,"campo_filtro","фильтр сервера APRS-IS (оставьте пустым: рекомендуется)");
 _p(ba,"spunta_mice","передавать и Mic-E");
 _p(ba,"spunta_beacon","объявлять iGate в сети (beacon с позицией)");
 _p(ba,"spunta_gps","позиция по GPS телефона (если поймает)");
 _p(ba,"campo_lat","широта beacon (десятичные градусы, напр. 41.8902)");
 _p(ba,"campo_lon","долгота beacon (напр. 12.4922)");
 _p(ba,"beacon_pos_errata","beacon: неверная широта или долгота (десятичные градусы, напр. 41.8902)");
 _p(ba,"radio_intestazione","рация: {0}");
 _p(ba,"campo_testo","текст beacon");
 _p(ba,"campo_minuti","минут между beacon (минимум 10)");
 _p(ba,"setup_salvato","настройки сохранены");
 _p(ba,"pos_negato","доступ к местоположению запрещён: используются введённые координаты");
 _p(ba,"toast_pos_negato","без доступа к местоположению остаётся введённая вручную");
 _p(ba,"pos_errore","доступ к местоположению: {0}");
 //log, notifica, gateway
 _p(ba,"usb_off","USB выкл.");
 _p(ba,"aprsis_off","APRS-IS выкл.");
 _p(ba,"nota_rete","СЕТЬ: {0}");
 _p(ba,"notif_pronto","gateway готов");
 // {0} sent, {1} dropped, {2} trailing text, as in every table.
 _p(ba,"notif_acceso","{0} в сеть, {1} отброшено - {2}");
 _p(ba,"notif_fermo","gateway остановлен");
 _p(ba,"rifiuto_call","ЗАПУСК ОТКЛОНЁН: в настройках нет позывного");
 _p(ba,"rifiuto_pass","ЗАПУСК ОТКЛОНЁН: без настоящего passcode сервер всё отбрасывает");
 _p(ba,"mice_scartati","отбрасываются");
 _p(ba,"mice_inoltrati","передаются");
 _p(ba,"gateway_avviato","gateway запущен как {0}, Mic-E {1}");
 _p(ba,"gateway_fermato","gateway остановлен");
 _p(ba,"gps_attesa","GPS включён, ждём определения");
 _p(ba,"gps_spento","GPS выключен в настройках телефона: используются введённые координаты");
 _p(ba,"gps_errore","GPS не запущен: {0}");
 _p(ba,"gps_agganciato","GPS определил: {0} {1}");
 // ?? prefix shared; {0} count and {1} text.
 _p(ba,"coda_traccia","?? в очереди ({0}): {1}");
 _p(ba,"coda_nota","?? в очереди, всего {0} ({1})");
 _p(ba,"scaduto","просрочен в очереди: {0}");
 _p(ba,"dalla_coda",">> (из очереди) {0}");
 //connessione APRS-IS
 _p(ba,"collegamento_a","подключение к {0}:{1}");
 _p(ba,"conn_non_partita","APRS-IS: подключение не началось");
 _p(ba,"host_irraggiungibile","{0}:{1} недоступен");
 _p(ba,"aprsis_irraggiungibile","APRS-IS недоступен");
 _p(ba,"collegato_attesa","подключён к {0}, ждём проверки");
 _p(ba,"login_fallito","APRS-IS: ошибка входа");
 _p(ba,"pass_errato","passcode неверный: сервер всё отбрасывает");
 _p(ba,"non_verificato","APRS-IS: НЕ ПРОВЕРЕН, неверный passcode");
 _p(ba,"verificato_su","APRS-IS проверен на {0}");
 _p(ba,"conn_perso","APRS-IS: связь потеряна");
 _p(ba,"conn_chiuso","APRS-IS: связь закрыта");
 _p(ba,"non_collegato","не подключён");
 _p(ba,"login_non_verificato","вход не проверен: сервер отбросил бы пакет");
 //aprs - motivi di scarto
 _p(ba,"m_fcs","ошибка FCS");
 _p(ba,"m_tnc2","строка не TNC2");
 _p(ba,"m_mittente","неверный отправитель");
 _p(ba,"m_mittente_no","отправитель не передаётся ({0})");
 _p(ba,"m_dest","нет получателя");
 _p(ba,"m_percorso","путь {0}: не передаётся");
 _p(ba,"m_costrutto_i","конструкция I в пути: пришёл из сети");
 _p(ba,"m_q","q construct в пути ({0}): пришёл из сети");
 _p(ba,"m_info_vuota","пустое поле данных");
 _p(ba,"m_interrogazione","общий запрос");
 _p(ba,"m_terze","трафик третьих сторон");
 _p(ba,"m_mice","Mic-E (не передаются, см. SETUP)");
 _p(ba,"m_duplicato","дубль в пределах 30 с");
 _p(ba,"m_no_call","позывной iGate не задан");
 _p(ba,"m_lunga","строка слишком длинная ({0} байт)");
 //seriale USB
 _p(ba,"porta_permesso","порт {0}: ждём разрешения USB");
 _p(ba,"info_illeggibili","сведения не читаются ({0})");
 _p(ba,"radio_collegata","рация подключена к {0}: {1}");
 // Port, value returned by Open, extra text, matching the English indices.
 _p(ba,"open_rifiutato","порт {0}: Open вернул {1} со всеми известными pid - {2}");
 _p(ba,"porta_errore","порт {0}: {1} - {2}");
 _p(ba,"niente_usb","к USB ничего не подключено");
 _p(ba,"usb_perso","USB: связь потеряна");
 _p(ba,"usb_staccato","USB: кабель отключён");
 //sorgente USB / Bluetooth
 _p(ba,"sorgente_titolo","ПОДКЛЮЧЕНИЕ К РАЦИИ");
 _p(ba,"sorgente_usb","кабель USB");
 _p(ba,"sorgente_bt","Bluetooth (UV-K10)");
 _p(ba,"sorgente_bt_nome","Bluetooth (UV-K10): {0}");
 //scelta sorgente e radio BT
 _p(ba,"scegli_sorgente","Подключить рацию через");
 _p(ba,"bt_cerco","ищу рацию...");
 _p(ba,"bt_nessuna","рация IJV не найдена");
 _p(ba,"bt_scegli","Выберите рацию");
 _p(ba,"bt_spento","Bluetooth телефона выключен");
 _p(ba,"bt_permesso_no","доступ к Bluetooth запрещён");
 _p(ba,"bt_posizione","включите геолокацию: без неё Android не ищет");
 _p(ba,"bt_non_supportato","в этом телефоне нет Bluetooth LE");
 _p(ba,"bt_errore","Bluetooth: {0}");
 _p(ba,"toast_bt_scegli","выберите рацию Bluetooth в НАСТРОЙКАХ");
 _p(ba,"rifiuto_bt","ЗАПУСК ОТКЛОНЁН: в настройках не выбрана рация Bluetooth");
 //seriale Bluetooth e supervisione
 _p(ba,"stato_bt","BT:   {0}\\nСЕТЬ: {1}");
 _p(ba,"nota_bt","BT: {0}");
 _p(ba,"bt_off","BT выкл.");
 _p(ba,"bt_senza_permesso","нет доступа к Bluetooth: СТОП и снова ПУСК");
 _p(ba,"bt_cerca_radio","ищу {0}");
 _p(ba,"bt_collegamento","подключение к {0}");
 _p(ba,"bt_collegata","рация подключена: {0}");
 _p(ba,"bt_perso","связь потеряна, повтор через {0} с");
 // {0} message then {1} seconds, identical slot use across languages.
 _p(ba,"bt_fallito","{0}, повтор через {1} с");
 _p(ba,"bt_non_riuscito","подключение не удалось");
 _p(ba,"bt_tempo","рация не отвечает");
 _p(ba,"bt_non_ijv","{0} не рация IJV (нет последовательного сервиса)");
 _p(ba,"bt_scrittura","запись в рацию не удалась ({0})");
 _p(ba,"bt_altro_indirizzo","{0} найдена по новому адресу {1}, запомнено");
 //cartella della traccia
 _p(ba,"traccia_privata","запись: внешняя папка недоступна, используется внутренняя");
 _p(ba,"traccia_errore","запись: внешняя папка не удалась ({0})");
 // Last Russian entry; _carica then returns with _codice set to ru and the dictionary complete.
 _p(ba,"traccia_non_scritta","запись НЕ сделана: {0}");
 return "";
}
}
