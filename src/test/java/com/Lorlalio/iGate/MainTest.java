/*
 * Drives the main screen's setup panel under Robolectric and checks three outcomes. Leaving setup
 * by CANCEL or Back keeps nothing typed, leaves the activity open, and a running gateway blocks
 * setup from opening. Out-of-range beacon coordinates are still stored but raise a warning toast.
 * Refused Bluetooth and location permission requests each end in a toast. Each test starts from
 * Host.start() and reads results back through starter's config getters, the toasts Robolectric
 * recorded and the log text.
 */
package com.Lorlalio.iGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** main: the setup page's ways out, its coordinate warning and refused permissions. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void cancelAndBackCloseSetupUnsavedAndARunningGatewayRefusesIt() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        h.tap(m._btnsetup);
        m._etcall.setText("AB1CD");
        // The callsign typed here must not be stored; the empty callsign read back below shows
        // that neither CANCEL nor Back saved it.
        h.tap("CANCEL");
        assertFalse(m._pnlsetup.getVisible());
        h.tap(m._btnsetup);
        m._etcall.setText("AB1CD");
        // Back is sent as a raw ACTION_DOWN key event straight to the activity. It must close only
        // the panel: isFinishing() staying false shows the key did not end the activity.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.run(200);
        assertFalse(m._pnlsetup.getVisible());
        assertFalse(m.isFinishing());
        // An empty string, not null, is what the getter gives for a callsign that was never saved.
        assertEquals("", starter._cfg_str("callsign"));
        // The server is opened with try-with-resources so it is closed even when an assertion
        // fails.
        try (Host.Server s = new Host.Server()) {
            Host.station(s);
            h.tap(m._btnavvia);
            // With the gateway started by the START tap, SETUP must leave the panel hidden and
            // show only the stop-first toast.
            h.tap(m._btnsetup);
            assertFalse(m._pnlsetup.getVisible());
            assertEquals("stop the gateway before changing the setup", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void badBeaconCoordinatesAreSavedWithAWarning() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        h.tap(m._btnsetup);
        m._etlat.setText("95");
        m._etlon.setText("12");
        h.tap("SAVE");
        // A latitude of 95 is past the 90 limit, yet it is kept as typed; only the toast flags it.
        assertEquals("95", starter._cfg_str("beacon_lat"));
        assertEquals("beacon: latitude or longitude not valid (decimal degrees, e.g. 41.8902)", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts lets the null check after the blank save prove that empty
        // coordinates raise no warning, instead of finding the earlier toast.
        ShadowToast.reset();
        h.tap(m._btnsetup);
        m._etlat.setText("");
        m._etlon.setText("");
        h.tap("SAVE");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers the activity's latest permission request as refused, passing one result of -1
     * (PERMISSION_DENIED).
     */
    private static void deny(Host h) {
        ShadowActivity.PermissionsRequest r = shadowOf(h.screen()).getLastRequestedPermission();
        h.screen().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {-1});
    }

    @Test
    public void refusedPermissionsAreToldInAToast() throws Exception {
        Host h = Host.start();
        main m = h.screen();
        h.bleRadio("AA:BB:CC:DD:EE:01", "IJV-K10");
        h.tap(m._btnsetup);
        h.tap(m._btnradio);
        // Item 1 of the radio list dialog is picked; the permission request that follows is then
        // refused.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        h.run(200);
        deny(h);
        h.run(200);
        assertEquals("Bluetooth permission denied", ShadowToast.getTextOfLatestToast());
        // Ticking the GPS box and saving leads to a location request; refusing it must keep the
        // typed coordinates, reported both as a toast and in the log.
        m._cbgps.setChecked(true);
        h.tap("SAVE");
        deny(h);
        h.run(200);
        assertEquals("without location permission the typed position stays", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.log().contains("location permission denied: using the typed coordinates"));
    }
}
