/*
 * Drives one Bluetooth LE link through a phase machine held in _fase. _avvia scans for the device,
 * by id or else by name, then registers and connects it. It then locates the services holding the
 * write and notify characteristics, enables notifications, requests a larger MTU and opens the
 * channel in _pronto. Each phase sets the shared deadline _scadenza, and the 500 ms timer tick
 * (_passo_tick) advances or fails the phase when no event arrives in time. Outgoing bytes are
 * queued as packets and written one at a time, incoming bytes become lines, and failures retry
 * after a growing pause.
 */
package com.Lorlalio.iGate;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Client Bluetooth LE: scansione o indirizzo fisso, collegamento,
 * individuazione automatica delle caratteristiche (per scrittura e notifica),
 * ampliamento del pacchetto con richiesta di MTU, riconnessione con pausa che
 * cresce dopo i tentativi a vuoto.
 *
 * La classe invoca sul chiamante:
 *
 *     EventName_Line (riga)          ogni riga non vuota ricevuta (CR tolti)
 *     EventName_Status (ok, testo)   ad ogni cambio di stato
 */
public class radioble extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Object _mcallback = null;
    public String _mevent = "";
    public BleManager2 _ble = null;
    public RuntimePermissions _rp = null;
    public String _servizio = "";
    public String _car_scrivi = "";
    public String _car_notifica = "";
    public String _prefisso = "";
    /**
     * Upper bound for _pezzo after an MTU change.
     */
    public int _pezzo_max = 0;
    /**
     * Length of the scan that looks for the configured device before _passo_tick connects.
     */
    public int _cerca_ms = 0;
    /**
     * Current phase; it is compared only against the _f_* values, which _class_globals sets to
     * fermo 0, cerca 1, collega 2, notifica 3, mtu 4, aperta 5 and attesa 9.
     */
    public int _fase = 0;
    public int _f_fermo = 0;
    public int _f_cerca = 0;
    public int _f_collega = 0;
    public int _f_notifica = 0;
    public int _f_mtu = 0;
    public int _f_aperta = 0;
    public int _f_attesa = 0;
    /**
     * Deadline in milliseconds for the current phase. Each phase entry sets it, and _passo_tick
     * checks it every 500 ms.
     */
    public long _scadenza = 0L;
    /**
     * Bound in _initialize to the event name "Passo", so its ticks reach _passo_tick.
     */
    public Timer _timer_passo = null;
    public String _mid = "";
    public String _mnome = "";
    public String _idtrovato = "";
    public String _nometrovato = "";
    public String _svcscrivi = "";
    public String _svcnotifica = "";
    /**
     * Packet size in bytes used by _scrivi. It starts at 20 and changes only on a successful MTU
     * reply, capped at _pezzo_max.
     */
    public int _pezzo = 0;
    /**
     * Retry pause used by _fallito; it is reset to 5000 when a link opens or an open link drops.
     */
    public int _attesa_ms = 0;
    public List _coda = null;
    public boolean _involo = false;
    /**
     * Deadline for the write in flight; _passo_tick drops the queue if it passes while _involo is
     * still set.
     */
    public long _scadenzascrittura = 0L;
    /**
     * Received text not yet ended by LF.
     */
    public String _rxbuf = "";
    /**
     * Last status text sent, used by _stato to suppress repeats.
     */
    public String _ultimo_stato = "";
    public boolean _aperta = false;
    /**
     * True between _avvia and _ferma; handlers that find it false do nothing or only disconnect.
     */
    public boolean _attivo = false;
    public String _info = "";
    /**
     * Count of non-blank lines delivered by _ricevi.
     */
    public int _righe = 0;
    /**
     * Last failure text, or "busy" from _cerca; only the next error overwrites it.
     */
    public String _ultimoerrore = "";
    /**
     * Set only by the discovery mode of _cerca, independently of _fase.
     */
    public boolean _cercando = false;
    /**
     * Discovery results, id to name, for devices whose upper-cased name begins with _prefisso.
     */
    public Map _trovati = null;
    /**
     * End of the discovery scan, checked on each tick.
     */
    public long _finecerca = 0L;
    public main _main = null;
    public starter _starter = null;
    public serviziogate _serviziogate = null;
    public lingua _lingua = null;

    /**
     * Creates the BA context once per instance and loads the sub table once per class into the
     * static htSubs. It then runs _class_globals, directly in shell mode or through raiseEvent2
     * otherwise, and that is where the field objects are created.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "com.Lorlalio.iGate.radioble");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", radioble.class).invoke(this, new Object[]{null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Enters the waiting phase; once _scadenza passes, _passo_tick calls _tentativo to start over.
     */
    public String _attesa(int _ms) throws Exception {
        _fase = _f_attesa;
        _scadenza = DateTime.getNow() + _ms;
        _timer_passo.setEnabled(true);
        return "";
    }

    /**
     * Entry point, also reachable as AVVIA through callSub. Clearing _ultimo_stato lets the first
     * status of the new run reach the caller even if it matches the last one. A running discovery
     * scan is stopped before the connection scan starts.
     */
    public String _avvia(String _id, String _nome) throws Exception {
        _mid = _id;
        _mnome = _nome;
        _attivo = true;
        _ultimo_stato = "";
        _attesa_ms = 5000;
        // pacchetto prudente per il primo giro
        _pezzo = 20;
        if (_cercando) {
            _ferma_ricerca();
            _cercando = false;
        }
        _tentativo();
        return "";
    }

    /**
     * A connection that arrives outside the connect phase, or after _ferma, is dropped at once.
     */
    public String _ble_connected(List _services) throws Exception {
        if (_fase != _f_collega || !_attivo) {
            try {
                _ble.Disconnect();
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("8519687", Common.LastException(getActivityBA()).getMessage(), 0);
            }
            return "";
        }
        // priorita' di connessione alta
        try {
            // Reaches the gatt field inside BleManager2 by reflection; any failure is logged and
            // the connection goes on at default priority.
            JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ble);
            JavaObject _gatt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("gatt"));
            _gatt.RunMethod("requestConnectionPriority", new Object[]{1});
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("8519701", Common.LastException(getActivityBA()).getMessage(), 0);
        }
        _svcscrivi = "";
        _svcnotifica = "";
        // il servizio noto viene provato per primo
        List _lista = new List();
        _lista.Initialize();
        if (_services.IndexOf(_servizio) >= 0) {
            _lista.Add(_servizio);
        }
        // When the known service is present it is listed twice, which does no harm because each
        // search keeps only its first match.
        _lista.AddAll(_services.getObject());
        int _n = _lista.getSize();
        // A service is taken for writing or for notifying as soon as it exposes that
        // characteristic, so both roles may land on the same service or on different ones.
        for (int _i = 0; _i < _n; _i++) {
            String _u = BA.ObjectToString(_lista.Get(_i));
            if (_svcscrivi.equals("") && _ha_caratteristica(_u, _car_scrivi)) {
                _svcscrivi = _u;
            }
            if (_svcnotifica.equals("") && _ha_caratteristica(_u, _car_notifica)) {
                _svcnotifica = _u;
            }
        }
        // Both characteristics are required; if either is missing, the attempt counts as a failure
        // and enters the backoff.
        if (_svcscrivi.equals("") || _svcnotifica.equals("")) {
            _fallito(lingua._f(getActivityBA(), "bt_non_ijv", new Object[]{_nome_mostrato()}));
            try {
                _ble.Disconnect();
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("8519721", Common.LastException(getActivityBA()).getMessage(), 0);
            }
            return "";
        }
        // Allows 2 s for the descriptor write event; if it does not arrive, _passo_tick moves on
        // to the MTU request.
        _fase = _f_notifica;
        _scadenza = DateTime.getNow() + 2000L;
        boolean _ok = false;
        try {
            _ok = _ble.SetNotify(_svcnotifica, _car_notifica, true);
        } catch (Exception e) {
            ba.setLastException(e);
        }
        // When SetNotify returns false or throws, no descriptor write event will come, so the MTU
        // step starts immediately.
        if (!_ok) {
            _chiedi_mtu();
        }
        return "";
    }

    /**
     * Every non-empty value in the map is fed to _ricevi, whichever characteristic it came from.
     */
    public String _ble_dataavailable(String _serviceid, Map _data) throws Exception {
        BA.IterableList _chiavi = _data.Keys();
        int _n = _chiavi.getSize();
        for (int _i = 0; _i < _n; _i++) {
            byte[] _val = (byte[]) _data.Get(_chiavi.Get(_i));
            if (_val.length > 0) {
                _ricevi(_val);
            }
        }
        return "";
    }

    /**
     * Completion of the notify descriptor write, successful or not, moves on to the MTU request;
     * descriptor writes in other phases are ignored.
     */
    public String _ble_descriptorwrite(boolean _success, Object _descriptor) throws Exception {
        if (_fase == _f_notifica) {
            _chiedi_mtu();
        }
        return "";
    }

    /**
     * Unnamed devices get a name from their advertising data. In discovery mode a device is only
     * recorded; otherwise it matters only in the scan phase.
     */
    public String _ble_devicefound(String _name, String _id, Map _advertisingdata, double _rssi) throws Exception {
        if (_name.equals("")) {
            _name = _nome_da_pubblicita(_advertisingdata);
        }
        if (_cercando) {
            if (_name.toUpperCase(Common.stringLocale).startsWith(_prefisso)) {
                _trovati.Put(_id, _name);
            }
            return "";
        }
        if (_fase != _f_cerca) {
            return "";
        }
        // An exact id match ends the scan and connects at once. A name match only becomes a
        // candidate, the first one seen, which _collega uses when the scan deadline passes without
        // the id appearing.
        if (_id.equals(_mid)) {
            _idtrovato = _id;
            _nometrovato = _name;
            _ferma_ricerca();
            _collega();
        } else if (_idtrovato.equals("") && !_mnome.equals("") && _name.equals(_mnome)) {
            // stesso nome ma indirizzo diverso: candidato se l'indirizzo noto non si trova
            _idtrovato = _id;
            _nometrovato = _name;
        }
        return "";
    }

    /**
     * The case numbers follow the listed phases. A drop while connecting, enabling notify or
     * negotiating the MTU is a failure with backoff. A drop of an open link clears the channel and
     * retries after 5 s. Drops in the scan, waiting or stopped phases are ignored.
     */
    public String _ble_disconnected() throws Exception {
        switch (BA.switchObjectToInt(_fase, _f_collega, _f_notifica, _f_mtu, _f_aperta)) {
            case 0:
            case 1:
            case 2:
                _fallito(lingua._t(getActivityBA(), "bt_non_riuscito"));
                break;
            case 3:
                _aperta = false;
                _involo = false;
                _coda.Clear();
                _rxbuf = "";
                _attesa_ms = 5000;
                _stato(false, lingua._f(getActivityBA(), "bt_perso", new Object[]{_attesa_ms / 1000.0}));
                _attesa(_attesa_ms);
                break;
        }
        return "";
    }

    /**
     * The packet size is the MTU minus the 3-byte ATT header, clamped between 20 and _pezzo_max.
     * An MTU of 247 gives min(128, 244) = 128, an MTU of 100 gives 97, and an MTU of 23 gives 20.
     */
    public String _ble_mtuchanged(boolean _success, int _mtu) throws Exception {
        if (_success) {
            _pezzo = (int) Common.Max(20.0, Common.Min(_pezzo_max, _mtu - 3));
        }
        // con o senza MTU nuova si procede
        if (_fase == _f_mtu) {
            _pronto();
        }
        return "";
    }

    /**
     * Power-on while waiting shortens the pause to at most 1.5 s: with 8 s left the retry comes
     * 1.5 s later, and with 1 s left it stays at 1 s.
     */
    public String _ble_statechanged(int _state) throws Exception {
        if (!_attivo) {
            return "";
        }
        if (_state == BleManager2.STATE_POWERED_ON) {
            if (_fase == _f_attesa) {
                _scadenza = (long) Common.Min(_scadenza, DateTime.getNow() + 1500L);
            }
        } else if (_state == BleManager2.STATE_POWERED_OFF) {
            // Power-off during an active phase resets the channel and waits 10 s. The phase
            // becomes waiting before Disconnect, so the resulting disconnect event is ignored
            // rather than counted as a failure.
            if (_fase != _f_attesa && _fase != _f_fermo) {
                if (_fase == _f_cerca) {
                    _ferma_ricerca();
                }
                _aperta = false;
                _involo = false;
                _coda.Clear();
                _fase = _f_attesa;
                try {
                    _ble.Disconnect();
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("8978449", Common.LastException(getActivityBA()).getMessage(), 0);
                }
                _stato(false, lingua._t(getActivityBA(), "bt_spento"));
                _attesa(10000);
            }
        }
        return "";
    }

    /**
     * Clears the in-flight flag and sends the next packet, so the queue drains one write per
     * completion event.
     */
    public String _ble_writecomplete(String _serviceid, int _errore) throws Exception {
        _involo = false;
        if (_errore != 0) {
            // errore di scrittura: si scarta tutta la coda
            _coda.Clear();
            starter._nota(lingua._f(getActivityBA(), "nota_bt",
                    new Object[]{lingua._f(getActivityBA(), "bt_scrittura", new Object[]{_errore})}));
            return "";
        }
        _manda_prossimo();
        return "";
    }

    /**
     * Any exception while reading the adapter state counts as off.
     */
    public boolean _bt_acceso() throws Exception {
        try {
            return _ble.getState() == BleManager2.STATE_POWERED_ON;
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
    }

    /**
     * An exception counts as unsupported.
     */
    public boolean _bt_supportato() throws Exception {
        try {
            return _ble.getState() != BleManager2.STATE_UNSUPPORTED;
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
    }

    /**
     * Discovery mode, allowed only while stopped; on refusal or scan failure the reason is left in
     * _ultimoerrore. The tick stops the scan once _finecerca passes, and results accumulate in
     * _trovati.
     */
    public boolean _cerca(int _ms) throws Exception {
        if (_fase != _f_fermo) {
            _ultimoerrore = "busy";
            return false;
        }
        _trovati.Clear();
        try {
            _ble.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), true);
        } catch (Exception e) {
            ba.setLastException(e);
            _ultimoerrore = Common.LastException(getActivityBA()).getMessage();
            return false;
        }
        _cercando = true;
        _finecerca = DateTime.getNow() + _ms;
        _timer_passo.setEnabled(true);
        return true;
    }

    /**
     * Requests an MTU of 247 with a 2 s deadline; if the request cannot be issued, the channel
     * opens at the current packet size.
     */
    public String _chiedi_mtu() throws Exception {
        _fase = _f_mtu;
        _scadenza = DateTime.getNow() + 2000L;
        boolean _ok;
        try {
            _ok = _ble.RequestMtu(247);
        } catch (Exception e) {
            ba.setLastException(e);
            _ok = false;
        }
        if (!_ok) {
            _pronto();
        }
        return "";
    }

    /**
     * Runs from innerInitialize before _initialize, so the objects created here exist but are
     * initialized only there.
     */
    public String _class_globals() throws Exception {
        _mcallback = new Object();
        _mevent = "";
        _ble = new BleManager2();
        _rp = new RuntimePermissions();
        _servizio = "0000ff12-0000-1000-8000-00805f9b34fb";
        _car_scrivi = "0000fff2-0000-1000-8000-00805f9b34fb";
        _car_notifica = "0000fff3-0000-1000-8000-00805f9b34fb";
        _prefisso = "IJV";
        _pezzo_max = 128;
        _cerca_ms = 4000;
        _fase = 0;
        _f_fermo = 0;
        _f_cerca = 1;
        _f_collega = 2;
        _f_notifica = 3;
        _f_mtu = 4;
        _f_aperta = 5;
        _f_attesa = 9;
        _scadenza = 0L;
        _timer_passo = new Timer();
        _mid = "";
        _mnome = "";
        // id realmente usato (puo' differire da mId)
        _idtrovato = "";
        _nometrovato = "";
        // servizio trovato che ha la car_scrivi
        _svcscrivi = "";
        // servizio trovato che ha la car_notifica
        _svcnotifica = "";
        _pezzo = 0;
        _attesa_ms = 0;
        // pezzi byte() in attesa di invio
        _coda = new List();
        // un WriteData e' partito e aspetta conferma
        _involo = false;
        _scadenzascrittura = 0L;
        _rxbuf = "";
        _ultimo_stato = "";
        _aperta = false;
        _attivo = false;
        _info = "";
        _righe = 0;
        _ultimoerrore = "";
        _cercando = false;
        _trovati = new Map();
        _finecerca = 0L;
        return "";
    }

    /**
     * With no candidate from the scan, the stored id is used. A different id found by name
     * replaces _mid and is saved under ble_id through starter.
     */
    public String _collega() throws Exception {
        if (!_attivo) {
            return "";
        }
        if (_idtrovato.equals("")) {
            _idtrovato = _mid;
        }
        if (!_idtrovato.equals(_mid)) {
            starter._nota(lingua._f(getActivityBA(), "nota_bt",
                    new Object[]{lingua._f(getActivityBA(), "bt_altro_indirizzo",
                            new Object[]{_nometrovato, _idtrovato})}));
            // memorizza l'indirizzo che e' stato trovato
            _mid = _idtrovato;
            starter._cfg.Put("ble_id", _mid);
            starter._setup_save();
        }
        // The device must be known to BleManager2 before Connect2; if registering it fails,
        // _fallito receives the message stored by _metti_in_elenco.
        if (!_metti_in_elenco(_idtrovato)) {
            _fallito(_ultimoerrore);
            return "";
        }
        _stato(false, lingua._f(getActivityBA(), "bt_collegamento", new Object[]{_nome_mostrato()}));
        _fase = _f_collega;
        // Allows 40 s for the connected event; after that _passo_tick fails the attempt.
        _scadenza = DateTime.getNow() + 40000L;
        _timer_passo.setEnabled(true);
        try {
            _ble.Connect2(_idtrovato, false);
        } catch (Exception e) {
            ba.setLastException(e);
            _fallito(Common.LastException(getActivityBA()).getMessage());
        }
        return "";
    }

    /**
     * After _ferma it only sets the stopped phase. Otherwise the current pause is used first and
     * then doubled, so successive failures wait 5, 10, 20, 30 and 30 s.
     */
    public String _fallito(String _motivo) throws Exception {
        _aperta = false;
        _involo = false;
        _coda.Clear();
        if (!_attivo) {
            _fase = _f_fermo;
            return "";
        }
        _ultimoerrore = _motivo;
        _stato(false, lingua._f(getActivityBA(), "bt_fallito", new Object[]{_motivo, _attesa_ms / 1000.0}));
        _attesa(_attesa_ms);
        // la pausa raddoppia ad ogni fallimento, fino a 30 s
        _attesa_ms = (int) Common.Min(_attesa_ms * 2, 30000);
        return "";
    }

    /**
     * Also reachable as FERMA through callSub. Clearing _attivo first makes late BLE events inert.
     * Cases 0 to 3 are connecting, notify, MTU and open, the phases that have a link to drop.
     */
    public String _ferma() throws Exception {
        _attivo = false;
        if (_fase == _f_cerca) {
            _ferma_ricerca();
        }
        switch (BA.switchObjectToInt(_fase, _f_collega, _f_notifica, _f_mtu, _f_aperta)) {
            case 0:
            case 1:
            case 2:
            case 3:
                try {
                    _ble.Disconnect();
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("8192009", Common.LastException(getActivityBA()).getMessage(), 0);
                }
                break;
        }
        _fase = _f_fermo;
        _aperta = false;
        _involo = false;
        _coda.Clear();
        _rxbuf = "";
        // il timer resta attivo se c'e' una ricerca in corso
        _timer_passo.setEnabled(_cercando);
        _stato(false, lingua._t(getActivityBA(), "bt_off"));
        return "";
    }

    public String _ferma_ricerca() throws Exception {
        try {
            _ble.StopScan();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("7929861", Common.LastException(getActivityBA()).getMessage(), 0);
        }
        return "";
    }

    /**
     * Relies on GetCharacteristicProperties throwing when the service lacks the characteristic;
     * any exception means absent.
     */
    public boolean _ha_caratteristica(String _svc, String _car) throws Exception {
        try {
            _ble.GetCharacteristicProperties(_svc, _car);
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
    }

    /**
     * innerInitialize must come first, because it runs _class_globals, which creates the list,
     * map, timer and manager initialized here. A BLE init failure is not thrown but kept in
     * _ultimoerrore.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        _mcallback = _callback;
        _mevent = _eventname;
        _coda.Initialize();
        _trovati.Initialize();
        _timer_passo.Initialize(this.ba, "Passo", 500L);
        _timer_passo.setEnabled(false);
        _fase = _f_fermo;
        _pezzo = 20;
        _attesa_ms = 5000;
        _rxbuf = "";
        _ultimo_stato = "";
        _info = "";
        try {
            _ble.Initialize(this.ba, "ble");
        } catch (Exception e) {
            this.ba.setLastException(e);
            _ultimoerrore = Common.LastException(getActivityBA()).getMessage();
        }
        return "";
    }

    /**
     * Sends at most one packet, and only when none is in flight and the link is open. The head is
     * removed before writing; if the write throws, the rest of the queue is discarded.
     */
    public String _manda_prossimo() throws Exception {
        if (_involo || _coda.getSize() == 0 || _fase != _f_aperta) {
            return "";
        }
        byte[] _pez = (byte[]) _coda.Get(0);
        _coda.RemoveAt(0);
        try {
            _involo = true;
            _scadenzascrittura = DateTime.getNow() + 3000L;
            _ble.WriteData(_svcscrivi, _car_scrivi, _pez);
        } catch (Exception e) {
            ba.setLastException(e);
            _involo = false;
            _coda.Clear();
            starter._nota(lingua._f(getActivityBA(), "nota_bt",
                    new Object[]{lingua._f(getActivityBA(), "bt_scrittura",
                            new Object[]{Common.LastException(getActivityBA()).getMessage()})}));
        }
        return "";
    }

    /** Inserisce il dispositivo nell'elenco interno di BleManager2, cosi' si puo' collegare senza scansione. */
    public boolean _metti_in_elenco(String _id) throws Exception {
        // Works on the devices map inside BleManager2 by reflection, adding a device object
        // obtained from the default adapter by address. An id already present is left as it is,
        // and any failure returns false with the message in _ultimoerrore.
        try {
            JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ble);
            JavaObject _dm = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("devices"));
            if (BA.ObjectToBoolean(_dm.RunMethod("containsKey", new Object[]{_id}))) {
                return true;
            }
            JavaObject _adp = new JavaObject();
            _adp.InitializeStatic("android.bluetooth.BluetoothAdapter");
            JavaObject _adattatore = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    _adp.RunMethod("getDefaultAdapter", (Object[]) Common.Null));
            _dm.RunMethod("put", new Object[]{_id, _adattatore.RunMethod("getRemoteDevice", new Object[]{_id})});
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            _ultimoerrore = Common.LastException(getActivityBA()).getMessage();
            return false;
        }
    }

    /**
     * Returns the first record of type 9, or else of type 8, decoded as UTF-8 and trimmed. It
     * returns empty when the map is uninitialized, no record exists or parsing throws.
     */
    public String _nome_da_pubblicita(Map _adv) throws Exception {
        try {
            if (!_adv.IsInitialized()) {
                return "";
            }
            // 9 = nome completo, 8 = nome abbreviato
            int[] _tipi = {9, 8};
            for (int _i = 0; _i < _tipi.length; _i++) {
                List _lista = _ble.GetRecordsFromAdvertisingData(_adv, _tipi[_i]);
                if (_lista.IsInitialized() && _lista.getSize() > 0) {
                    byte[] _b = (byte[]) _lista.Get(0);
                    return Common.BytesToString(_b, 0, _b.length, "UTF8").trim();
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("7995404", Common.LastException(getActivityBA()).getMessage(), 0);
        }
        return "";
    }

    /**
     * Order of preference: the name seen in the scan, then the configured name, then the id.
     */
    public String _nome_mostrato() throws Exception {
        if (!_nometrovato.equals("")) {
            return _nometrovato;
        }
        if (!_mnome.equals("")) {
            return _mnome;
        }
        return _mid;
    }

    /**
     * Runs every 500 ms while enabled, and checks the discovery deadline regardless of phase. Case
     * numbers follow the listed phases: scan, connect, notify, MTU, open and waiting.
     */
    public String _passo_tick() throws Exception {
        long _ora = DateTime.getNow();
        if (_cercando && _ora >= _finecerca) {
            _ferma_ricerca();
            _cercando = false;
        }
        switch (BA.switchObjectToInt(_fase, _f_cerca, _f_collega, _f_notifica, _f_mtu, _f_aperta, _f_attesa)) {
            case 0:
                // The scan time is over with no exact match, so _collega connects to the name
                // candidate or to the stored id.
                if (_ora >= _scadenza) {
                    _ferma_ricerca();
                    _collega();
                }
                break;
            case 1:
                if (_ora >= _scadenza) {
                    // The waiting phase is set before Disconnect so that _ble_disconnected ignores
                    // the drop and _fallito runs only once.
                    _fase = _f_attesa;
                    try {
                        _ble.Disconnect();
                    } catch (Exception e) {
                        ba.setLastException(e);
                        Common.LogImpl("9175061", Common.LastException(getActivityBA()).getMessage(), 0);
                    }
                    _fallito(lingua._t(getActivityBA(), "bt_tempo"));
                }
                break;
            case 2:
                if (_ora >= _scadenza) {
                    _chiedi_mtu();
                }
                break;
            case 3:
                if (_ora >= _scadenza) {
                    _pronto();
                }
                break;
            case 4:
                // In the open phase only the write in flight has a deadline: after 3 s without
                // completion the queue is dropped and new writes can start again.
                if (_involo && _ora >= _scadenzascrittura) {
                    _involo = false;
                    _coda.Clear();
                    starter._nota(lingua._f(getActivityBA(), "nota_bt",
                            new Object[]{lingua._f(getActivityBA(), "bt_scrittura", new Object[]{"timeout"})}));
                }
                break;
            case 5:
                if (_ora >= _scadenza) {
                    _tentativo();
                }
                break;
        }
        // The timer stops only when stopped and not discovering; while waiting it keeps running so
        // that _tentativo is reached.
        if (_fase == _f_fermo && !_cercando) {
            _timer_passo.setEnabled(false);
        }
        return "";
    }

    /**
     * From API 31, scanning and connecting need their own permissions, and fine location is added
     * only when the target SDK is below 31. Earlier versions need fine location alone. A target
     * that cannot be read is taken as 30, so location is then requested.
     */
    public List _permessi_bt() throws Exception {
        List _l = new List();
        _l.Initialize();
        if (_sdk() >= 31) {
            _l.Add("android.permission.BLUETOOTH_SCAN");
            _l.Add("android.permission.BLUETOOTH_CONNECT");
            if (_sdk_bersaglio() < 31) {
                _l.Add("android.permission.ACCESS_FINE_LOCATION");
            }
        } else {
            _l.Add("android.permission.ACCESS_FINE_LOCATION");
        }
        return _l;
    }

    /**
     * Every permission listed by _permessi_bt must be granted.
     */
    public boolean _permessi_ok() throws Exception {
        BA.IterableList _perm = _permessi_bt();
        int _n = _perm.getSize();
        for (int _i = 0; _i < _n; _i++) {
            String _p = BA.ObjectToString(_perm.Get(_i));
            if (!_rp.Check(_p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This matters only when location is in the required list. From API 28 a single system flag is
     * read; before that, location counts as off only when both the GPS and network providers are
     * off. Errors report it as not off.
     */
    public boolean _posizione_spenta() throws Exception {
        if (_permessi_bt().IndexOf("android.permission.ACCESS_FINE_LOCATION") < 0) {
            return false;
        }
        boolean _gps;
        boolean _rete;
        try {
            JavaObject _jo = new JavaObject();
            _jo.InitializeContext(ba);
            JavaObject _lm = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    _jo.RunMethod("getSystemService", new Object[]{"location"}));
            if (_sdk() >= 28) {
                return !BA.ObjectToBoolean(_lm.RunMethod("isLocationEnabled", (Object[]) Common.Null));
            }
            _gps = BA.ObjectToBoolean(_lm.RunMethod("isProviderEnabled", new Object[]{"gps"}));
            _rete = BA.ObjectToBoolean(_lm.RunMethod("isProviderEnabled", new Object[]{"network"}));
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
        return !_gps && !_rete;
    }

    /** Canale pronto per scrivere. */
    public String _pronto() throws Exception {
        // Reached from the MTU reply or from either timeout; the guard keeps a second call from
        // resetting an open channel. Opening resets the pause to 5 s and the receive buffer, and
        // clears the queue before the first write.
        if (_fase == _f_aperta || !_attivo) {
            return "";
        }
        _fase = _f_aperta;
        _aperta = true;
        _attesa_ms = 5000;
        _rxbuf = "";
        _involo = false;
        _coda.Clear();
        _info = _nome_mostrato();
        _stato(true, lingua._f(getActivityBA(), "bt_collegata", new Object[]{_info}));
        // un LF iniziale
        _scrivi(new byte[]{10});
        return "";
    }

    /**
     * ISO-8859-1 maps each byte to one char, so chunks may split anywhere. Each LF ends a line,
     * CRs are removed and blank lines are dropped: "AB\r\nC" delivers "AB" and keeps "C". A
     * remainder over 2000 chars with no LF is discarded.
     */
    public String _ricevi(byte[] _dati) throws Exception {
        _rxbuf = _rxbuf + Common.BytesToString(_dati, 0, _dati.length, "ISO-8859-1");
        int _i;
        String _riga;
        while (_rxbuf.indexOf(BA.ObjectToString(Common.Chr(10))) >= 0) {
            _i = _rxbuf.indexOf(BA.ObjectToString(Common.Chr(10)));
            _riga = _rxbuf.substring(0, _i).replace(BA.ObjectToString(Common.Chr(13)), "");
            _rxbuf = _rxbuf.substring(_i + 1);
            if (!_riga.trim().equals("")) {
                _righe++;
                if (Common.SubExists(ba, _mcallback, _mevent + "_Line")) {
                    Common.CallSubNew2(ba, _mcallback, _mevent + "_Line", _riga);
                }
            }
        }
        if (_rxbuf.length() > 2000) {
            _rxbuf = "";
        }
        return "";
    }

    /**
     * Returns false unless the channel is open. With a 20-byte packet, 45 bytes are queued as 20,
     * 20 and 5; sending starts now unless a write is in flight, in which case completion events
     * carry it on.
     */
    public boolean _scrivi(byte[] _buf) throws Exception {
        if (_fase != _f_aperta) {
            return false;
        }
        int _i = 0;
        int _d;
        byte[] _pez;
        // il buffer viene diviso in pezzi della dimensione del pacchetto
        while (_i < _buf.length) {
            _d = (int) Common.Min(_pezzo, _buf.length - _i);
            _pez = new byte[_d];
            Bit.ArrayCopy(_buf, _i, _pez, 0, _d);
            _coda.Add(_pez);
            _i = _i + _d;
        }
        _manda_prossimo();
        return true;
    }

    public int _sdk() throws Exception {
        return Phone.getSdkVersion();
    }

    /**
     * Reads targetSdkVersion from the application info, and returns 30 if that fails.
     */
    public int _sdk_bersaglio() throws Exception {
        double _versione;
        try {
            JavaObject _jo = new JavaObject();
            _jo.InitializeContext(ba);
            JavaObject _ai = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    _jo.RunMethod("getApplicationInfo", (Object[]) Common.Null));
            _versione = BA.ObjectToNumber(_ai.GetField("targetSdkVersion"));
        } catch (Exception e) {
            ba.setLastException(e);
            return 30;
        }
        return (int) _versione;
    }

    /**
     * Only the text is compared, so the same text with a different ok flag is also suppressed. The
     * event is raised only if the caller defines it.
     */
    public String _stato(boolean _ok, String _testo) throws Exception {
        // non si ripete lo stesso stato
        if (_testo.equals(_ultimo_stato)) {
            return "";
        }
        _ultimo_stato = _testo;
        if (Common.SubExists(ba, _mcallback, _mevent + "_Status")) {
            Common.CallSubNew3(ba, _mcallback, _mevent + "_Status", _ok, _testo);
        }
        return "";
    }

    /**
     * Bluetooth off waits 10 s and missing permissions wait 30 s, neither touching the backoff.
     * Otherwise the scan runs for _cerca_ms before _passo_tick connects.
     */
    public String _tentativo() throws Exception {
        if (!_attivo) {
            return "";
        }
        if (!_bt_acceso()) {
            _stato(false, lingua._t(getActivityBA(), "bt_spento"));
            _attesa(10000);
            return "";
        }
        if (!_permessi_ok()) {
            _stato(false, lingua._t(getActivityBA(), "bt_senza_permesso"));
            _attesa(30000);
            return "";
        }
        // Cleared so that a candidate from an earlier run is not reused.
        _idtrovato = "";
        _nometrovato = "";
        _stato(false, lingua._f(getActivityBA(), "bt_cerca_radio", new Object[]{_nome_mostrato()}));
        try {
            _ble.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), true);
        } catch (Exception e) {
            ba.setLastException(e);
            // niente scansione: si prova l'indirizzo memorizzato
            _collega();
            return "";
        }
        _fase = _f_cerca;
        _scadenza = DateTime.getNow() + _cerca_ms;
        _timer_passo.setEnabled(true);
        return "";
    }

    /**
     * Lets other modules reach _avvia and _ferma by name, after storing the sender in
     * BA.senderHolder; any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        BA.senderHolder.set(_sender);
        if (BA.fastSubCompare(_sub, "AVVIA")) {
            return _avvia((String) _args[0], (String) _args[1]);
        }
        if (BA.fastSubCompare(_sub, "FERMA")) {
            return _ferma();
        }
        return BA.SubDelegator.SubNotFound;
    }
}
