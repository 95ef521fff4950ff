/*
 * The start: runs the real app under Robolectric and lets a person act on it through a file of
 * actions (-Dactions=FILE), one a line:
 *   tap TEXT | tap quit        tap a view by its text, or the round quit image
 *   type LABEL = VALUE         type into the field under a label
 *   pick TEXT                  pick an item in the open list dialog
 *   answer yes|no              answer the open dialog or permission request
 *   back                       press Back
 *   usb FILE                   plug in the USB radio, which sends the TNC2 lines of FILE
 *   ble FILE                   switch Bluetooth on; a BLE radio (IJV-K10) advertises and, once the app
 *                              has connected, notifies the TNC2 lines of FILE
 *   gps LAT LON                switch the phone's GPS on and give the app a fix at LAT, LON
 *   wait N                     wait N seconds
 * -Dlanguage=CODE sets the phone's language (it, de, ...) before the app is created.
 * After each action it prints the texts on screen, the open dialog and the last toast; at the end
 * it saves a screenshot (-Dscreenshot=FILE, target/screenshot.png by default).
 */
package com.Lorlalio.iGate;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs as a single JUnit test so that Robolectric builds the app. NATIVE graphics mode makes views
 * draw into real bitmaps, which the screenshot at the end needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Host host;
    /**
     * Lines still owed by the USB radio; step removes one only after radioSends reports it was
     * taken, so lines wait while the port is closed.
     */
    private final ArrayDeque<String> radioLines = new ArrayDeque<>();
    /**
     * Lines for the BLE radio; step removes and sends one only while serviziogate._radiobt is
     * open.
     */
    private final ArrayDeque<String> bleLines = new ArrayDeque<>();
    /**
     * The last permission request already answered. Robolectric keeps reporting the latest
     * request, so pendingPermission compares against this to avoid answering or printing the same
     * one twice.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // The locale is set before Host.start so that the app is created with that language.
        String language = System.getProperty("language", "");
        if (!language.isEmpty())
            Locale.setDefault(new Locale(language));
        host = Host.start();
        show("start");
        String file = System.getProperty("actions", "");
        // Without -Dactions the list is empty: the run only prints the start screen and saves the
        // screenshot.
        List<String> actions = file.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(file));
        for (String a : actions) {
            // Blank lines are skipped, and so are lines whose very first character is '#'; that
            // test is made before trimming.
            if (a.trim().isEmpty() || a.startsWith("#"))
                continue;
            act(a.trim());
            // Each action gets 700 ms of looper time and radio feeding before the screen is
            // printed.
            step(700);
            show(a.trim());
        }
        String shot = System.getProperty("screenshot", "");
        save(shot.isEmpty() ? "target/screenshot.png" : shot);
    }

    private void act(String a) throws Exception {
        // The split keeps only the verb apart (limit 2), so an argument such as 'Call sign =
        // AB1CD' keeps its inner spaces.
        String[] w = a.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap":
                // quit is matched to the clickable round image rather than to text; any other
                // argument must equal a shown text, ignoring case and surrounding spaces.
                View v = arg.equals("quit") ? quitImage(root()) : find(root(), arg, false);
                if (v == null)
                    System.out.println("!! nothing on screen reads " + arg);
                else
                    v.performClick();
                break;
            case "type":
                String[] kv = arg.split("=", 2);
                // Only the text before the first '=' names the label, so a value may itself
                // contain '='. The field is taken to be the view right after the label in the same
                // parent; for a label that is the last child, getChildAt gets an index past the
                // end and returns null, and the message is printed.
                View label = find(root(), kv[0].trim(), true);
                ViewGroup parent = label == null ? null : (ViewGroup) label.getParent();
                View field = parent == null ? null : parent.getChildAt(parent.indexOfChild(label) + 1);
                if (field instanceof EditText)
                    ((EditText) field).setText(kv.length > 1 ? kv[1].trim() : "");
                else
                    System.out.println("!! no field under " + kv[0].trim());
                break;
            case "pick":
                AlertDialog d = dialog();
                CharSequence[] all = items(d);
                List<CharSequence> items = all == null ? null : java.util.Arrays.asList(all);
                // Item text is matched first, with a plain number as the fallback, so 'pick 1'
                // clicks the second item when no item reads 1.
                int i = items == null ? -1 : indexOf(items, arg);
                if (i < 0)
                    System.out.println("!! no list item " + arg);
                else
                    shadowOf(d).clickOnItem(i);
                break;
            case "answer":
                // Anything other than yes, in any case, counts as no.
                answer(arg.equalsIgnoreCase("yes"));
                break;
            case "back":
                host.screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case "usb":
                // The file's lines are queued and the radio plugged in; step hands them over
                // later, once radioSends accepts them.
                radioLines.addAll(Files.readAllLines(Paths.get(arg)));
                host.plugRadio(true);
                break;
            case "ble":
                bleLines.addAll(Files.readAllLines(Paths.get(arg)));
                // The BLE radio always advertises as AA:BB:CC:DD:EE:01 with the name IJV-K10.
                host.bleRadio("AA:BB:CC:DD:EE:01", "IJV-K10");
                break;
            case "gps":
                String[] ll = arg.split("\\s+");
                LocationManager lm = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(ll[0]));
                fix.setLongitude(Double.parseDouble(ll[1]));
                shadowOf(lm).simulateLocation(fix);
                break;
            case "wait":
                // Fractional seconds work: 'wait 1.5' becomes step(1500).
                step((long) (Double.parseDouble(arg) * 1000));
                break;
            default:
                System.out.println("!! unknown action " + a);
        }
    }

    /**
     * Returns the first item whose trimmed text equals text, ignoring case. Failing that, a string
     * of digits is read as a 0-based index, and parseInt throws for digits beyond the int range.
     * Anything else gives -1.
     */
    private static int indexOf(List<CharSequence> items, String text) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).toString().trim().equalsIgnoreCase(text))
                return i;
        return text.matches("\\d+") ? Integer.parseInt(text) : -1;
    }

    /**
     * A pending permission request comes before any dialog. Granting adds the permissions to the
     * app and leaves the results at 0 (PERMISSION_GRANTED); refusing fills them with -1. For a
     * dialog, yes clicks the positive button, and no clicks a visible neutral button if there is
     * one or else cancels.
     */
    private void answer(boolean yes) {
        ShadowActivity.PermissionsRequest r = pendingPermission();
        if (r != null) {
            // Marks the request as answered so that later calls to show and answer skip it.
            answered = r;
            int[] results = new int[r.requestedPermissions.length];
            if (yes)
                shadowOf(host.app).grantPermissions(r.requestedPermissions);
            else
                java.util.Arrays.fill(results, -1);
            host.screen().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
            return;
        }
        AlertDialog d = dialog();
        if (d == null) {
            System.out.println("!! no dialog open");
            return;
        }
        if (yes)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else if (d.getButton(DialogInterface.BUTTON_NEUTRAL) != null && d.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE)
            d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        else
            d.cancel();
    }

    private ShadowActivity.PermissionsRequest pendingPermission() {
        main m = host.screen();
        ShadowActivity.PermissionsRequest r = m == null ? null : shadowOf(m).getLastRequestedPermission();
        // The request is compared by identity: only a new request object counts as pending.
        return r == answered ? null : r;
    }

    /** Runs the looper; the radios send their lines one by one once the app has opened them. */
    private void step(long ms) throws Exception {
        // The loop is bounded by wall-clock time, and the do-while makes even step(0) run one
        // pass. Each pass does one thing: give the next USB line to the radio; failing that, send
        // one BLE line if the link is open; failing that, run the looper for 100. A refused USB
        // line therefore lets the pass fall through, so the looper still moves while the port is
        // closed.
        long end = System.currentTimeMillis() + ms;
        do {
            if (!radioLines.isEmpty() && host.radioSends(radioLines.peek() + "\r\n"))
                radioLines.poll();
            else if (!bleLines.isEmpty() && serviziogate._radiobt != null && serviziogate._radiobt._aperta)
                host.bleSends(bleLines.poll() + "\r\n");
            else
                host.run(100);
        } while (System.currentTimeMillis() < end);
    }

    private static CharSequence[] items(AlertDialog d) {
        try {
            return d == null ? null : shadowOf(d).getItems();
        } catch (NullPointerException e) {
            return null; // a dialog with no list
        }
    }

    private static AlertDialog dialog() {
        // Only a dialog still showing counts; the latest dialog stays recorded after it has
        // closed.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The last screen shown, for the screenshot once the app has closed. */
    private View shown;

    private View root() {
        // Null once the activity is gone; find, quitImage, texts and save each handle a null root.
        return host.screen() == null ? null : host.screen().getWindow().getDecorView();
    }

    /** The shown text view that reads text (or, for a label, begins with it). */
    static View find(View v, String text, boolean label) {
        // Depth-first over shown views only, so hidden panels never match. EditTexts are skipped
        // so that typed values are not taken for labels. Buttons are TextViews, so taps find them
        // by their caption. For a label only the start must match after lower-casing: 'call'
        // matches 'Callsign:'.
        if (v == null || !v.isShown())
            return null;
        String t = v instanceof TextView && !(v instanceof EditText) ? ((TextView) v).getText().toString().trim().toLowerCase() : null;
        if (t != null && (label ? t.startsWith(text.toLowerCase()) : t.equals(text.toLowerCase())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, label);
                if (f != null)
                    return f;
            }
        return null;
    }

    static View quitImage(View v) {
        // Returns the first group, depth-first with the root tested first, that has click
        // listeners and whose one child is an ImageView. Unlike find, it does not check whether
        // the view is shown.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (g.hasOnClickListeners() && g.getChildCount() == 1 && g.getChildAt(0) instanceof ImageView)
                return g;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = quitImage(g.getChildAt(i));
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden views and everything under them are left out. Checkboxes are marked [x] or [ ],
        // and EditText contents go in brackets, so an empty field still prints as []. Other empty
        // texts are dropped, and the extra lines of multi-line texts are indented under their
        // entry.
        if (v == null || !v.isShown())
            return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (v instanceof android.widget.CheckBox)
                t = (((android.widget.CheckBox) v).isChecked() ? "[x] " : "[ ] ") + t;
            else if (v instanceof EditText)
                t = "[" + t + "]";
            if (!t.isEmpty())
                out.append("  ").append(t.replace("\n", "\n  ")).append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
    }

    private void show(String action) {
        StringBuilder out = new StringBuilder("\n=== " + action + "\n");
        if (host.screen() == null) {
            out.append("  (the app is closed)\n");
        } else {
            shown = root();
            texts(shown, out);
        }
        ShadowActivity.PermissionsRequest r = pendingPermission();
        AlertDialog d = dialog();
        // A pending permission request is printed instead of any open dialog, matching the order
        // in which answer handles them.
        if (r != null) {
            out.append("dialog: allow ").append(String.join(", ", r.requestedPermissions)).append("?\n");
        } else if (d != null) {
            ShadowAlertDialog s = shadowOf(d);
            out.append("dialog: ").append(s.getTitle()).append(s.getMessage() == null ? "" : " / " + s.getMessage()).append('\n');
            if (items(d) != null)
                for (CharSequence item : items(d))
                    out.append("  - ").append(item).append('\n');
        }
        // The toasts are never reset in this class, so the latest toast is printed after every
        // later action too, even one that showed none.
        if (ShadowToast.getTextOfLatestToast() != null)
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        System.out.print(out);
    }

    private void save(String file) throws Exception {
        // Falls back to the last screen printed once the app has closed, so a run that ends with
        // quit still gets a picture.
        View v = root() != null ? root() : shown;
        if (v == null)
            return;
        // The bitmap takes the view's laid-out size; createBitmap throws for a width or height of
        // 0.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
