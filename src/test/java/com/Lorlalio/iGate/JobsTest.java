package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** One test a job, from the start through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void startUpShowsTheMainScreenAndStartsTheGateway() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        assertEquals("START", m._btnavvia.getText());
        assertEquals("SETUP", m._btnsetup.getText());
        // Host.start runs the looper for 1.2 s, enough for the start-up log line and the default
        // server to be in place.
        assertTrue(m._lbllog.getText().contains("IJV iGate 1.7.5 started"));
        assertEquals("rotate.aprs2.net", starter._cfg_str("server"));
        // The gateway service already exists straight after launch, before START is tapped.
        assertTrue(h.services.containsKey("com.Lorlalio.iGate.serviziogate"));
        assertTrue(starter._motore_pronto);
        assertTrue(m._lblstato.getText().contains("USB"));
    }

    @Test
    public void setupOpensFilledAndSaveStoresTheSettings() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        h.tap(m._btnsetup);
        assertTrue(m._pnlsetup.getVisible());
        assertEquals("rotate.aprs2.net", m._etserver.getText());
        // Typed with spaces, in lower case and with a decimal comma, to show SAVE normalises them:
        // the file holds N0TST-10 and 45.5.
        m._etcall.setText(" n0tst-10 ");
        m._etlat.setText("45,5");
        h.tap("SAVE");
        assertFalse(m._pnlsetup.getVisible());
        // SAVE writes the settings as JSON with string values to igate_setup.json in the app's
        // files directory.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(new File(h.app.getFilesDir(), "igate_setup.json").toPath()),
                StandardCharsets.UTF_8));
        assertEquals("N0TST-10", saved.getString("callsign"));
        assertEquals("45.5", saved.getString("beacon_lat"));
        // The title follows the saved callsign at once, without restarting the gateway.
        assertEquals("N0TST-10", m._lbltitolo.getText());
    }

    @Test
    public void radioSourceScansAndKeepsTheChosenBluetoothRadio() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        // Both Bluetooth permissions are granted up front so the scan can run without a permission
        // dialog.
        h.grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        h.bleRadio("AA:BB:CC:DD:EE:01", "IJV-K10");
        h.tap(m._btnsetup);
        h.tap(m._btnradio);
        // Item 1 of the source list picks Bluetooth; the radios found by the scan then come in a
        // second dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        // Waits until the latest dialog is a different one, namely the list of radios found.
        assertTrue(h.until(() -> ShadowAlertDialog.getLatestAlertDialog() != sources));
        // A found radio is listed as its name, three spaces, then the last two bytes of its
        // address.
        assertEquals("IJV-K10   EE:01", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        h.run(200);
        // The button already shows the chosen radio before saving; SAVE then stores the source,
        // address and name.
        assertEquals("Bluetooth (UV-K10): IJV-K10", m._btnradio.getText());
        h.tap("SAVE");
        assertEquals("ble", starter._cfg_str("sorgente"));
        assertEquals("AA:BB:CC:DD:EE:01", starter._cfg_str("ble_id"));
        assertEquals("IJV-K10", starter._cfg_str("ble_nome"));
    }

    @Test
    public void startRunsTheGatewayAndStopEndsIt() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            assertTrue(serviziogate._acceso);
            // START takes a wake lock and STOP releases it; both checks use the latest lock the
            // power manager handed out.
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            assertTrue(serviziogate._up._attivo && serviziogate._radio._attivo);
            assertEquals("STOP", h.screen()._btnavvia.getText());
            h.tap(h.screen()._btnavvia);
            assertFalse(serviziogate._acceso);
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            // STOP must also disable the beacon timer, not only the uplink and the radio.
            assertFalse(serviziogate._up._attivo || serviziogate._radio._attivo || serviziogate._timer_beacon.getEnabled());
            assertEquals("START", h.screen()._btnavvia.getText());
        }
    }

    @Test
    public void aprsIsLinkLogsInAndIsVerified() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            assertEquals("user N0TST-10 pass 15745 vers IJV-iGate 1.7.5", s.next(h));
            s.send("# logresp N0TST-10 verified, server TEST\r\n");
            assertTrue(h.until(() -> serviziogate._up._verificato));
            // _risposte counts lines from the server, and the logresp is the only one sent here.
            assertEquals(1, serviziogate._up._risposte);
            // The status label is refreshed on a one-second tick, hence 1.1 s of running before
            // reading it.
            h.run(1100);
            assertTrue(h.screen()._lblstato.getText().contains("APRS-IS verified on 127.0.0.1"));
        }
    }

    @Test
    public void gatingSendsRadioLinesRewrittenAndCountsTheRest() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            h.verified(s);
            // The server gets the radio line without its CRLF, with ',qAR,' and the gate's
            // callsign added after the existing path.
            h.radioSends("AB1CD>APRS,WIDE1-1:!4530.00N/01215.00E-hi\r\n");
            assertEquals("AB1CD>APRS,WIDE1-1,qAR,N0TST-10:!4530.00N/01215.00E-hi", s.next(h));
            h.radioSends("EF2GH>APRS,TCPIP*:>not gated\r\n");
            // Waiting on _scartati makes the test wait until the radio line has actually been read
            // and dropped before checking the counts.
            assertTrue(h.until(() -> serviziogate._gt._scartati == 1));
            h.run(1100);
            // The counts read received 2, to net 1, dropped 1 once the one-second refresh has run.
            assertTrue(h.screen()._lblnumeri.getText().startsWith("received 2   to net 1   dropped 1"));
        }
    }

    @Test
    public void beaconIsSentFromTheTypedPositionOnceVerified() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.set("beacon", "true", "beacon_lat", "45.5", "beacon_lon", "-12.25", "beacon_testo", "x");
            h.verified(s);
            // Idling the looper 61 s after the login is verified lets the beacon timer fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("N0TST-10>APRS,TCPIP*:!4530.00NI01215.00W#x", s.next(h));
        }
    }

    @Test
    public void gpsAsksPermissionAndTakesTheFix() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        h.tap(m._btnsetup);
        m._cbgps.setChecked(true);
        h.tap("SAVE");
        // Checking GPS and saving makes the activity ask for fine location; the test then answers
        // as the system would, with 0 as the granted result.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        h.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        m.onRequestPermissionsResult(shadowOf(m).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        LocationManager lm = (LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before START; the log then shows the gateway waiting for a
        // fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(m._btnavvia);
            assertTrue(Host.log().contains("GPS on, waiting for a fix"));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(45.5);
            fix.setLongitude(-12.25);
            // The simulated fix must reach serviziogate's position fields and be logged with both
            // coordinates.
            shadowOf(lm).simulateLocation(fix);
            assertTrue(h.until(() -> serviziogate._pos_ok));
            assertEquals(-12.25, serviziogate._pos_lon, 0);
            assertTrue(Host.log().contains("GPS fix: 45.5 -12.25"));
        }
    }

    @Test
    public void usbRadioAsksPermissionOpensReadsAndNoticesTheLoss() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.plugRadio(false);
            h.tap(h.screen()._btnavvia);
            // With permission withheld the radio is not opened, and the USB status reports the
            // wait.
            assertEquals("port 1: waiting for USB permission", serviziogate._stato_usb);
            // Granting permission later, as the system dialog would, must let the app open the
            // radio without another tap.
            shadowOf((UsbManager) h.app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(h.radio, true);
            assertTrue(h.until(() -> serviziogate._radio._aperta));
            assertEquals("radio connected on 1: IJV TNC", serviziogate._stato_usb);
            h.radioSends("AB1CD>APRS:>hi\r\n");
            assertTrue(h.until(() -> serviziogate._radio._righe == 1));
            // Removes the device and broadcasts the detach; the radio must close and the status
            // must then start with 'USB: '.
            h.unplugRadio();
            assertTrue(h.until(() -> !serviziogate._radio._aperta));
            assertTrue(serviziogate._stato_usb.startsWith("USB: "));
        }
    }

    @Test
    public void bleRadioConnectsAndItsChunksBecomeLines() throws Exception {
        Host h = Host.start();
        h.grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        h.bleRadio("AA:BB:CC:DD:EE:01", "IJV-K10");
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            // The BLE source is chosen through the settings, using the address and name that
            // bleRadio advertises.
            Host.set("sorgente", "ble", "ble_id", "AA:BB:CC:DD:EE:01", "ble_nome", "IJV-K10");
            h.tap(h.screen()._btnavvia);
            assertTrue(h.until(() -> serviziogate._radiobt._aperta));
            assertEquals("radio connected: IJV-K10", serviziogate._stato_usb);
            assertEquals(128, serviziogate._radiobt._pezzo);
            // One line arrives in two notifications split mid-word; one received and one forwarded
            // packet show they were joined at the CRLF.
            h.bleSends("AB1CD>APRS:>h");
            h.bleSends("i\r\n");
            assertTrue(h.until(() -> serviziogate._gt._ricevuti == 1));
            assertEquals(1, serviziogate._gt._inoltrati);
        }
    }

    @Test
    public void statusIsRefreshedEverySecondAndShownInTheNotification() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            s.next(h);
            s.send("# logresp N0TST-10 verified, server TEST\r\n");
            h.until(() -> serviziogate._up._verificato);
            // Writing the status field directly shows that the label copies it on the next
            // one-second refresh.
            serviziogate._stato_usb = "usb now";
            h.run(1100);
            assertTrue(h.screen()._lblstato.getText().startsWith("USB: usb now"));
            // The notification with id 1 shows the counts of forwarded and dropped packets and the
            // uplink state.
            Notification n = shadowOf((NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
            assertEquals("0 to net, 0 dropped - APRS-IS verified on 127.0.0.1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void logAndDailyTraceKeepTheNotes() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            h.verified(s);
            h.radioSends("N0CALL>APRS:>x\r\n");
            assertTrue(h.until(() -> serviziogate._gt._scartati == 1));
            // A dropped line is logged as '--', its reason, a colon and the line itself.
            assertTrue(Host.log().contains("-- sender not to forward (N0CALL): N0CALL>APRS:>x"));
            java.util.Calendar c = java.util.Calendar.getInstance();
            // The trace file name comes from the local date, with month and day zero-padded to two
            // digits; Calendar numbers months from 0, hence the +1.
            File trace = new File(starter._cartella_traccia(), String.format(Locale.ROOT, "igate_%d-%02d-%02d.txt",
                    c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)));
            String text = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("=== IJV iGate 1.7.5 started ==="));
            assertTrue(text.contains("-- sender not to forward (N0CALL): N0CALL>APRS:>x"));
        }
    }

    @Test
    public void textsFollowThePhoneLanguageAndEnglishForOthers() throws Exception {
        Locale phone = Locale.getDefault();
        try {
            // Italian gives AVVIA, while French falls back to English START; each locale needs a
            // fresh Host.start.
            Locale.setDefault(Locale.ITALIAN);
            assertEquals("AVVIA", Host.start().screen()._btnavvia.getText());
            Locale.setDefault(Locale.FRENCH);
            assertEquals("START", Host.start().screen()._btnavvia.getText());
        } finally {
            // Restores the default locale so later tests in the same JVM see the original
            // language.
            Locale.setDefault(phone);
        }
    }

    @Test
    public void quitAsksAndClosesTheApp() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        Start.quitImage(m.getWindow().getDecorView()).performClick();
        h.run(200);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit IJV iGate?", shadowOf(d).getTitle().toString());
        // Confirming finishes the activity; Host.pump then destroys it along with the stopped
        // gateway service, which is why services no longer holds it.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        h.run(200);
        assertTrue(m.isFinishing());
        assertFalse(h.services.containsKey("com.Lorlalio.iGate.serviziogate"));
        assertTrue(Host.log().contains("IJV iGate closed"));
    }

    @Test
    public void anErrorInAnEventIsWrittenShownAndTheAppGoesOn() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            h.verified(s);
            // A plain string in the queue is expected to make handling of the next radio line fail
            // inside an app event.
            serviziogate._coda.Add("not a queued packet");
            h.radioSends("AB1CD>APRS:>one\r\n");
            File error = new File(h.app.getFilesDir(), "igate_errore.txt");
            assertTrue(h.until(error::exists));
            // The error is both written to igate_errore.txt and shown as a toast, each starting
            // with 'ERROR: '.
            assertTrue(new String(Files.readAllBytes(error.toPath()), StandardCharsets.UTF_8).startsWith("ERROR: "));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: "));
            // After the queue is cleared, the next line is forwarded normally, showing the failure
            // did not stop the gateway.
            serviziogate._coda.Clear();
            h.radioSends("AB1CD>APRS:>two\r\n");
            assertEquals("AB1CD>APRS,qAR,N0TST-10:>two", s.next(h));
        }
    }
}
