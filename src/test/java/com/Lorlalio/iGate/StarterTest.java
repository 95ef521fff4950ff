/*
 * Exercises starter's settings file, log and value readers. igate_setup.json is written into the
 * app's files directory before Host.start() or a later _setup_load(). Saved keys override the
 * defaults, and a reload resets keys missing from the new file. A file without mice_v6 has
 * inoltra_mice read as true even when it says false. A file cut short leaves the defaults in
 * place. The other tests check the log's size and order and how _cfg_num, _cfg_bool and
 * _coord_valida read typed values.
 */
package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** starter: the settings file, the log and the value checks. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    /**
     * Writes the raw JSON text as UTF-8, replacing any earlier file.
     */
    private static void setupFile(String json) throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "igate_setup.json").toPath(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void savedKeysOverrideTheDefaultsAndOldFilesForwardMicE() throws Exception {
        setupFile("{\"callsign\": \"AB1CD\", \"inoltra_mice\": \"false\"}");
        Host.start();
        assertEquals("AB1CD", starter._cfg_str("callsign"));
        assertEquals("rotate.aprs2.net", starter._cfg_str("server"));
        assertTrue(starter._cfg_bool("inoltra_mice"));
        setupFile("{\"inoltra_mice\": \"false\", \"mice_v6\": \"true\"}");
        starter._setup_load();
        assertFalse(starter._cfg_bool("inoltra_mice"));
        assertEquals("", starter._cfg_str("callsign"));
        // Cut-off JSON must not throw; porta then keeps its default of 14580.
        setupFile("{\"callsign\": ");
        starter._setup_load();
        assertEquals("14580", starter._cfg_str("porta"));
    }

    @Test
    public void theLogKeeps400NotesAndShowsThe120NewestFirst() throws Exception {
        Host.start();
        // 405 notes go into a 400-entry log, so notes 1 to 5 are dropped. The text shows 120
        // lines, newest first, running from note 405 down to 405 − 119 = 286.
        for (int i = 1; i <= 405; i++)
            starter._nota("note " + i);
        assertEquals(400, starter._registro.getSize());
        String[] shown = starter._registro_testo().split("\r?\n");
        assertEquals(120, shown.length);
        assertTrue(shown[0].endsWith("  note 405"));
        assertTrue(shown[119].endsWith("  note 286"));
    }

    @Test
    public void valuesAcceptADecimalCommaAndCoordinatesStayInRange() throws Exception {
        Host.start();
        // ' 45,3 ' is trimmed and its comma read as a decimal point, giving 45.3, which is within
        // 90. -181 is past 180. '1,234.5' mixes both separators and reads as 0. 'TRUE' counts as
        // true, but 'yes' does not. beacon_testo also fails as a coordinate.
        Host.set("beacon_lat", " 45,3 ", "beacon_lon", "-181", "baud", "1,234.5", "beacon", "TRUE", "posizione_gps", "yes");
        assertTrue(starter._coord_valida("beacon_lat", 90));
        assertEquals(45.3, starter._cfg_num("beacon_lat"), 0);
        assertFalse(starter._coord_valida("beacon_lon", 180));
        assertFalse(starter._coord_valida("beacon_testo", 90));
        assertEquals(0, starter._cfg_num("baud"), 0);
        assertTrue(starter._cfg_bool("beacon"));
        assertFalse(starter._cfg_bool("posizione_gps"));
    }
}
