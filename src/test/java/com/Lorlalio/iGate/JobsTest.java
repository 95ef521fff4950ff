package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job, from the start through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void startUpShowsTheMainScreenAndStartsTheGateway() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        assertEquals("START", m._btnavvia.getText());
        assertEquals("SETUP", m._btnsetup.getText());
        assertTrue(m._lbllog.getText().contains("IJV iGate 1.7.5 started"));
        assertEquals("rotate.aprs2.net", starter._cfg_str("server"));
        assertTrue(h.services.containsKey("com.Lorlalio.iGate.serviziogate"));
        assertTrue(starter._motore_pronto);
        assertTrue(m._lblstato.getText().contains("USB"));
    }
}
