/*
 * Drives the APRS-IS uplink end to end under Robolectric. Each test starts a fresh app through
 * Host, points it at a local one-connection Server and taps START. It then reads the login line
 * the server receives and feeds server lines back. Time-based watchdog behaviour is forced by
 * moving the uplink's receive or send timestamp back and then idling the main looper 30 s, so no
 * test waits for real minutes.
 */
package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** aprsis: the login, the server's answer and the watchdog. */
@RunWith(RobolectricTestRunner.class)
public class AprsisTest {
    @Test
    public void loginCarriesTheFilterOnlyWhenOneIsSet() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            // The filter is stored with spaces on both sides; the expected login line shows it
            // trimmed and appended after the word filter.
            Host.set("filtro", " r/45/12/50 ");
            h.tap(h.screen()._btnavvia);
            assertEquals("user N0TST-10 pass 15745 vers IJV-iGate 1.7.5 filter r/45/12/50", s.next(h));
            // This tap stops the gateway, so the next tap starts it again and reads the changed
            // filter.
            h.tap(h.screen()._btnavvia);
            Host.set("filtro", "");
            h.tap(h.screen()._btnavvia);
            // With an empty filter the login line ends at the version, with no filter word at all.
            assertEquals("user N0TST-10 pass 15745 vers IJV-iGate 1.7.5", s.next(h));
        }
    }

    @Test
    public void anUnverifiedLoginSendsNothingAndQueues() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.plugRadio(true);
            h.tap(h.screen()._btnavvia);
            // Discards the login line so that later polls only see what the app sends after the
            // logresp.
            s.next(h);
            s.send("# logresp N0TST-10 unverified, server TEST\r\n");
            assertTrue(h.until(() -> serviziogate._stato_net.equals("APRS-IS: NOT VERIFIED, wrong passcode")));
            assertFalse(serviziogate._up._verificato);
            // Radio bytes can only be injected once the app holds an open USB connection;
            // radioSends returns false before that.
            h.until(() -> serviziogate._radio._aperta);
            h.radioSends("AB1CD>APRS:>x\r\n");
            assertTrue(h.until(() -> serviziogate._coda.getSize() == 1));
            // The packet stays in the queue instead of being forwarded; the empty 200 ms poll
            // shows nothing beyond the login reached the server.
            assertNull(s.received.poll(200, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void serverLinesAreAssembledFromChunks() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(h.screen()._btnavvia);
            s.next(h);
            // This chunk stops mid-word with no line end, so after 300 ms of running the uplink
            // must still not treat the login as verified.
            s.send("# logresp N0TST-10 ver");
            h.run(300);
            assertFalse(serviziogate._up._verificato);
            s.send("ified, server TEST\r\n# aprsc 2.1\r\n");
            // The second chunk completes the first line and carries a whole second one; _risposte
            // reaching 2 shows both were split on CRLF.
            assertTrue(h.until(() -> serviziogate._up._risposte == 2));
            assertTrue(serviziogate._up._verificato);
            assertTrue(Host.log().contains("SRV: # aprsc 2.1"));
        }
    }

    @Test
    public void watchdogReopensADroppedOrSilentLink() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            h.verified(s);
            // Closing the server's end drops the link, which the app must notice on its own.
            s.client.close();
            assertTrue(h.until(() -> !serviziogate._up._connected));
            // Advancing the looper 30 s lets the watchdog fire and log in again on a new
            // connection, which the server accepts as the next client.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(s.next(h).startsWith("user N0TST-10 "));
            s.send("# logresp N0TST-10 verified, server TEST\r\n");
            assertTrue(h.until(() -> serviziogate._up._verificato));
            // Moves the last-receive time 181 s into the past so the verified link looks silent;
            // the next 30 s idle must bring a fresh login.
            serviziogate._up._ultimo_rx -= 181000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(s.next(h).startsWith("user N0TST-10 "));
        }
    }

    @Test
    public void aLongPauseInSendingSendsTheKeepalive() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            h.verified(s);
            // The same trick on the send side: after 181 s without sending, the app writes the '#
            // IJV iGate' line, and _inviati stays 0 because that line is not counted.
            serviziogate._up._ultimo_tx -= 181000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("# IJV iGate", s.next(h));
            assertEquals(0, serviziogate._up._inviati);
        }
    }
}
