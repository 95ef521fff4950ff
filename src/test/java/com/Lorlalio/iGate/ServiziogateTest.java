/*
 * Checks serviziogate's start refusals, its outgoing queue and its position beacon against a local
 * test server. START is tried with no callsign, with a passcode of -1 and with the BLE source but
 * no chosen radio. Lines pushed straight into the USB radio's _ast_newdata overflow the 300-line
 * queue, or age past 120 s before the server verifies the login. The beacon tests move
 * _ultimo_beacon back and idle the main looper to cross the beacon interval, with the position
 * taken from GPS or missing.
 */
package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** serviziogate: START's refusals, the queue and the beacon. */
@RunWith(RobolectricTestRunner.class)
public class ServiziogateTest {
    @Test
    public void startIsRefusedWithoutCallsignPasscodeOrChosenRadio() throws Exception {
        Host h = Host.start();
        h.tap(h.screen()._btnavvia);
        assertTrue(Host.log().contains("START REFUSED: no callsign in the setup"));
        assertEquals("callsign or passcode missing: open SETUP", ShadowToast.getTextOfLatestToast());
        // With a callsign now set, a passcode of -1 is refused with its own log line.
        Host.set("callsign", "N0TST-10", "passcode", "-1");
        h.tap(h.screen()._btnavvia);
        assertTrue(Host.log().contains("START REFUSED: without a real passcode the server drops everything"));
        // With a real passcode but the BLE source and no Bluetooth radio chosen, the refusal names
        // the missing radio and the gateway stays off.
        Host.set("passcode", "15745", "sorgente", "ble");
        h.tap(h.screen()._btnavvia);
        assertEquals("choose the Bluetooth radio in SETUP", ShadowToast.getTextOfLatestToast());
        assertFalse(serviziogate._acceso);
    }

    /** The radio hands over lines as one chunk of bytes. */
    private static void radioLines(String... lines) throws Exception {
        // Joining with CRLF and adding a final CRLF ends the last line as well; ISO-8859-1 maps
        // each char to a single byte.
        serviziogate._radio._ast_newdata((String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void theQueueKeepsTheNewest300Lines() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            String[] lines = new String[302];
            for (int i = 0; i < lines.length; i++)
                lines[i] = "AB1CD>APRS:>line " + i;
            radioLines(lines);
            assertEquals(300, serviziogate._coda.getSize());
            assertEquals(2, serviziogate._persi);
            assertEquals("AB1CD>APRS,qAR,N0TST-10:>line 2", ((serviziogate._pacchetto) serviziogate._coda.Get(0)).riga);
        }
    }

    @Test
    public void queuedLinesExpireAfter120sAndTheRestGoOutOnceVerified() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            // The first line the gateway sends is read before any reply, so the connection is up
            // before lines are queued.
            s.next(h);
            radioLines("AB1CD>APRS:>old", "AB1CD>APRS:>new");
            ((serviziogate._pacchetto) serviziogate._coda.Get(0)).quando -= 121000;
            // The first entry's time was moved back 121000 ms, just past the 120 s limit. Once the
            // verified logresp arrives, only the newer line may go out, one expiry is counted, the
            // queue is left empty and the old line is logged.
            s.send("# logresp N0TST-10 verified, server TEST\r\n");
            assertEquals("AB1CD>APRS,qAR,N0TST-10:>new", s.next(h));
            assertEquals(1, serviziogate._scaduti);
            assertEquals(0, serviziogate._coda.getSize());
            assertTrue(Host.log().contains("expired in queue: AB1CD>APRS,qAR,N0TST-10:>old"));
        }
    }

    @Test
    public void southernLatitudesArePaddedToTwoDegreeDigits() throws Exception {
        // -7.1 is 7 degrees and 0.1 × 60 = 6.00 minutes, with S for the minus sign; the leading 0
        // keeps the degree field two digits wide.
        assertEquals("0706.00S", serviziogate._aprs_lat(-7.1));
    }

    @Test
    public void beaconWaitsAtLeast10MinutesAndTakesTheGpsFix() throws Exception {
        Host h = Host.start();
        h.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        try (Host.Server s = new Host.Server()) {
            // The typed position (45.5, -12.25) and the GPS one (41.5, 12.5) differ, so the beacon
            // text shows which one was used.
            Host.set("beacon", "true", "beacon_lat", "45.5", "beacon_lon", "-12.25", "posizione_gps", "true", "beacon_minuti", "5");
            h.verified(s);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(41.5);
            fix.setLongitude(12.5);
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // 41.5 becomes 4130.00N (41 degrees, 0.5 × 60 = 30 minutes), and 12.5 becomes
            // 01230.00E with a three-digit degree field; the symbol characters sit between and
            // after them.
            assertEquals("N0TST-10>APRS,TCPIP*:!4130.00NI01230.00E#IJV iGate", s.next(h));
            // Six minutes back is past the 5 saved but short of ten, and nothing may be sent; four
            // more make ten, and the next beacon goes out with the GPS latitude, so ten minutes is
            // the shortest gap.
            serviziogate._ultimo_beacon -= 6 * 60000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // poll with a 300 ms timeout gives null when no line arrived, so silence is checked
            // without blocking the test.
            assertNull(s.received.poll(300, TimeUnit.MILLISECONDS));
            serviziogate._ultimo_beacon -= 4 * 60000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(s.next(h).startsWith("N0TST-10>APRS,TCPIP*:!4130.00N"));
        }
    }

    @Test
    public void beaconWithoutAPositionWarnsAndSendsNothing() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            // With the beacon on and no coordinates saved, the warning is logged by the time the
            // login is verified, and no line reaches the server even after 61 s.
            Host.set("beacon", "true");
            h.verified(s);
            assertTrue(Host.log().contains("beacon: latitude or longitude not valid"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertNull(s.received.poll(300, TimeUnit.MILLISECONDS));
        }
    }
}
