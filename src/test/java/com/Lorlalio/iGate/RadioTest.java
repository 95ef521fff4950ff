/*
 * Feeds bytes through the USB and BLE radio paths and checks what reaches the test APRS-IS server
 * and serviziogate's counters. The USB tests cut TNC2 lines across chunks with mixed CRLF and LF
 * endings and '#' header lines, and follow the port through plugging and unplugging. The BLE tests
 * follow radioble's phases: the address saved when a radio with the known name shows up elsewhere,
 * and the wait between reconnect attempts that grows while the radio stays silent.
 */
package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** radiousb and radioble: lines from chunks, retries and the BLE address. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    @Test
    public void usbLinesAreAssembledFromChunksAndHeadersOnlyNoted() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            h.verified(s);
            // The three chunks cut packets mid-path and mid-callsign, so whole lines only come out
            // if bytes are carried over between calls: AB1CD>AP plus RS:>hi gives AB1CD>APRS:>hi,
            // and EF2 plus GH>APRS:>yo gives EF2GH>APRS:>yo.
            h.radioSends("#IJV TNC 1.0\r\nAB1CD>AP");
            h.radioSends("RS:>hi\r\n\r\n#IJV TNC 1.0\nEF2");
            h.radioSends("GH>APRS:>yo\n");
            // Each forwarded line gains qAR and the station callsign after its path:
            // AB1CD>APRS:>hi goes out as AB1CD>APRS,qAR,N0TST-10:>hi.
            assertEquals("AB1CD>APRS,qAR,N0TST-10:>hi", s.next(h));
            assertEquals("EF2GH>APRS,qAR,N0TST-10:>yo", s.next(h));
            // Four lines are counted: two headers and two packets. The empty line between the CRLF
            // pairs is not counted, and only the two packets count as received.
            assertEquals(4, serviziogate._radio._righe);
            assertEquals(2, serviziogate._gt._ricevuti);
            // The header arrives twice but is logged once; splitting the log on it with limit -1
            // and subtracting one counts its occurrences, including one at the very end.
            assertEquals(1, Host.log().split("radio: #IJV TNC 1.0", -1).length - 1);
        }
    }

    @Test
    public void usbRetriesEvery3sUntilTheRadioIsPlugged() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            // START still goes ahead with nothing plugged and reports the empty USB state.
            assertEquals("nothing attached to USB", serviziogate._stato_usb);
            h.plugRadio(true);
            // The 2500 of run plus the polling in until has to span the next open attempt; the
            // test name puts retries every 3 s.
            h.run(2500);
            assertTrue(h.until(() -> serviziogate._radio._aperta));
            // After unplugging, the state must return to the empty-USB text, and a second plug
            // must reopen the port, so retries go on after a disconnect too.
            h.unplugRadio();
            assertTrue(h.until(() -> serviziogate._stato_usb.equals("nothing attached to USB")));
            h.plugRadio(true);
            assertTrue(h.until(() -> serviziogate._radio._aperta));
        }
    }

    /**
     * Gives a started host whose saved setup picks the BLE source, with savedId as the remembered
     * address and IJV-K10 as the radio name, and with Bluetooth scan and connect permissions
     * already granted.
     */
    private static Host bleStation(String savedId) throws Exception {
        Host h = Host.start();
        h.grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Host.set("callsign", "N0TST-10", "passcode", "15745", "server", "127.0.0.1", "porta", "1",
                "sorgente", "ble", "ble_id", savedId, "ble_nome", "IJV-K10");
        return h;
    }

    @Test
    public void bleRadioFoundByNameAtANewAddressIsRemembered() throws Exception {
        Host h = bleStation("AA:BB:CC:DD:EE:01");
        // The radio advertises at EE:02 while EE:01 is saved, so it can only be matched by name;
        // the new address must then replace the stored one and be logged.
        h.bleRadio("AA:BB:CC:DD:EE:02", "IJV-K10");
        h.tap(h.screen()._btnavvia);
        assertTrue(h.until(() -> serviziogate._radiobt._aperta));
        assertEquals("AA:BB:CC:DD:EE:02", starter._cfg_str("ble_id"));
        assertTrue(Host.log().contains("BT: IJV-K10 found at a new address AA:BB:CC:DD:EE:02, remembered"));
    }

    @Test
    public void bleReconnectsAfterADropAndWaitsLongerWhileTheRadioIsSilent() throws Exception {
        Host h = bleStation("AA:BB:CC:DD:EE:01");
        BluetoothDevice d = h.bleRadio("AA:BB:CC:DD:EE:01", "IJV-K10");
        h.tap(h.screen()._btnavvia);
        radioble r = serviziogate._radiobt;
        assertTrue(h.until(() -> r._aperta));
        // A dropped GATT link must leave the radio closed, in the waiting phase, with a wait of
        // 5000 ms.
        shadowOf(d).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(h.until(() -> !r._aperta && r._fase == r._f_attesa));
        assertEquals(5000, r._attesa_ms);
        // Zeroing _scadenza lets the next phase start without waiting out the delay in real time.
        r._scadenza = 0;
        assertTrue(h.until(() -> r._aperta));
        h.bleSends("AB1CD>APRS:>back\n");
        // The line sent over the reopened link must count as one received line.
        assertTrue(h.until(() -> serviziogate._gt._ricevuti == 1));
        // An interceptor that does nothing leaves every connect attempt unanswered, so the loop
        // below sees only failures.
        shadowOf(d).setGattConnectionInterceptor(g -> { });
        shadowOf(d).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // Each failed connect doubles the wait and caps it at 30000: 10000, 20000, then 40000 held
        // to 30000, and 30000 again on the fourth round.
        for (int wait : new int[] {10000, 20000, 30000, 30000}) {
            assertTrue(h.until(() -> r._fase == r._f_attesa));
            r._scadenza = 0;
            assertTrue(h.until(() -> r._fase == r._f_collega));
            r._scadenza = 0;
            assertTrue(h.until(() -> r._fase == r._f_attesa));
            assertEquals(wait, r._attesa_ms);
        }
    }
}
