/*
 * Checks gate._esamina, which turns a TNC2 line heard on the radio either into the line for
 * APRS-IS or into an empty string, leaving the reason in _motivo. Each test uses the gate that
 * serviziogate created at start-up. The counters are read back after the rules run, and the _visti
 * map is edited directly to age a packet past the duplicate window.
 */
package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** gate's filter, on the gate that the gateway service created. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {
    private gate g;

    @Before
    public void start() throws Exception {
        Host.start();
        g = serviziogate._gt;
        // The callsign is given padded and in lower case; the rewritten lines later show N0TST-10,
        // so it is trimmed and upper-cased here.
        g._initialize(serviziogate.processBA, " n0tst-10 ");
    }

    /**
     * A rejection means an empty result plus the exact reason; the input line is passed as the
     * assertion message, so a failure names it.
     */
    private void rejects(String line, String reason) throws Exception {
        assertEquals(line, "", g._esamina(line));
        assertEquals(line, reason, g._motivo);
    }

    @Test
    public void eachRuleRejectsWithItsReason() throws Exception {
        // A leading '?' is rejected as bad FCS, and it is the only input here that raises
        // _fcs_errate.
        rejects("?AB1CD>APRS:x", "bad FCS");
        rejects("AB1CD APRS:x", "not a TNC2 line");
        rejects("AB:1CD>APRS", "not a TNC2 line");
        // TOOLONGCALL has 11 characters and AB1CD-123 a three-digit SSID; both count as invalid
        // senders.
        rejects("TOOLONGCALL>APRS:x", "invalid sender");
        rejects("AB1CD-123>APRS:x", "invalid sender");
        rejects("N0CALL-5>APRS:x", "sender not to forward (N0CALL)");
        rejects("TCPXY>APRS:x", "sender not to forward (TCPXY)");
        rejects("AB1CD>:x", "missing destination");
        // Path checks ignore case and a trailing '*': lower-case nogate is reported as NOGATE, and
        // RFONLY* is still caught.
        rejects("AB1CD>APRS,WIDE1-1,RFONLY*:x", "path RFONLY: not forwarded");
        rejects("AB1CD>APRS,nogate:x", "path NOGATE: not forwarded");
        rejects("AB1CD>APRS,I:x", "I construct in the path: comes from the net");
        rejects("AB1CD>APRS,qAO,XY1Z:x", "q construct in the path (QAO): comes from the net");
        rejects("AB1CD>APRS:", "empty information field");
        rejects("AB1CD>APRS:?APRS?", "general query");
        rejects("AB1CD>APRS:}EF2GH>APRS,TCPIP,AB1CD*:>x", "third-party traffic");
        // A line of only blanks and CR gives an empty result but is not counted: the 15 rejections
        // above give exactly 15 received and 15 dropped.
        assertEquals("", g._esamina(" \r "));
        assertEquals(15, g._ricevuti);
        assertEquals(15, g._scartati);
        assertEquals(1, g._fcs_errate);
        assertEquals(0, g._inoltrati);
    }

    @Test
    public void theSamePacketWithin30sIsADuplicateWhateverItsPath() throws Exception {
        // A passing line gets ',qAR,' and the gate's callsign appended to its path.
        assertEquals("AB1CD>APRS,WIDE1-1,qAR,N0TST-10:>x", g._esamina("AB1CD>APRS,WIDE1-1:>x"));
        // Only the path differs from the first line, so the duplicate check must ignore the path.
        rejects("AB1CD>APRS,WIDE2-2:>x", "duplicate within 30 s");
        assertEquals(1, g._duplicati);
        // The key is sender>destination:information with no path, and its value is the time the
        // packet was seen; setting it 31 s back puts it outside the 30 s window.
        g._visti.Put("AB1CD>APRS:>x", System.currentTimeMillis() - 31000);
        assertEquals("AB1CD>APRS,qAR,N0TST-10:>x", g._esamina("AB1CD>APRS:>x"));
    }

    @Test
    public void micEIsDroppedOnlyWhenTheSetupSaysSo() throws Exception {
        Host h = Host.start();
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            Host.set("inoltra_mice", "false");
            h.tap(h.screen()._btnavvia);
            // The gate is taken again from serviziogate after START, so the checks run on the gate
            // that start set up.
            g = serviziogate._gt;
            rejects("AB1CD>T2SP0W:`c_Vm6hk/`\"4F}_%", "Mic-E (not forwarded, see SETUP)");
            // Stops the gateway, so that the next start reads Mic-E forwarding as on.
            h.tap(h.screen()._btnavvia);
            Host.set("inoltra_mice", "true");
            h.tap(h.screen()._btnavvia);
            assertEquals("AB1CD>T2SP0W,qAR,N0TST-10:'c_Vm6hk/", g._esamina("AB1CD>T2SP0W:'c_Vm6hk/"));
        }
    }

    @Test
    public void lengthIsMeasuredOnTheRewrittenLine() throws Exception {
        String head = "AB1CD>APRS:>";
        // Worked numbers: head is 12 characters and ',qAR,N0TST-10' is 13, so 475 x's give a
        // 487-character input that grows to exactly 500 when rewritten and still passes.
        String fits = head + "x".repeat(500 - head.length() - ",qAR,N0TST-10".length());
        assertEquals(500, g._esamina(fits).length());
        // A 500-character input becomes 513 after the rewrite and is rejected, so the 500 limit
        // applies to the output line.
        rejects(head + "y".repeat(500 - head.length()), "line too long (513 bytes)");
    }
}
