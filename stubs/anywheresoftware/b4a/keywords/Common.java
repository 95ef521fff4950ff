/*
 * Stand-in for the runtime's keywords, written for this project from its callers: texts and
 * numbers, dialogs and toasts on the current activity, services started through Android intents,
 * and the resumable subs' WaitFor, Sleep and return, all run on the main looper.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.Resumables;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final Locale stringLocale = Locale.US;
    public static float Density = 1;
    public static Colors Colors;
    public static Gravity Gravity;
    public static TypefaceWrapper Typeface;
    public static KeyCodes KeyCodes;
    public static DialogResponse DialogResponse;
    public static Bit Bit;
    public static Regex Regex;
    public static DateTime DateTime;
    public static File File;

    /** The sub returned by a resumable sub, to be waited for with WaitFor "complete". */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    /**
     * The format argument is ignored here, unlike B4A, where it selects a number, date, time or
     * xml format; the value is only turned into text by BA.ObjectToString.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
            boolean groupingUsed) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.Initialize();
        l.AddAll(Arrays.asList(items));
        return l;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        Bitmap bmp;
        if (dir.equals(File.getDirAssets())) {
            InputStream in = BA.applicationContext.getAssets().open(fileName);
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } else {
            bmp = BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath());
        }
        if (bmp == null)
            throw new RuntimeException("Error loading bitmap: " + fileName);
        b.setObject(bmp);
        return b;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a message box; the pressed button is raised as msgbox_result with a DialogResponse value. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity a = ba.activity();
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(cancelable);
        final Object[] sender = new Object[1];
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent(sender[0], "msgbox_result", which);
            }
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon.IsInitialized())
            b.setIcon(new android.graphics.drawable.BitmapDrawable(a.getResources(), icon.getObject()));
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                ba.raiseEvent(sender[0], "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
            }
        });
        AlertDialog d = b.show();
        sender[0] = d;
        Msgbox.current = d;
        return d;
    }

    /** Shows a list; the chosen index, or DialogResponse.CANCEL, is raised as inputlist_result. */
    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        final Object[] sender = new Object[1];
        AlertDialog d = new AlertDialog.Builder(ba.activity()).setTitle(title).setCancelable(cancelable)
                .setSingleChoiceItems(texts, checkedItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        sender[0] = null;
                        d.dismiss();
                        // Both this result and the cancel result are raised with a null sender,
                        // unlike B4A, where the object InputListAsync returns is the sender that a
                        // Wait For can name.
                        ba.raiseEvent(null, "inputlist_result", which);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        ba.raiseEvent(null, "inputlist_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
                    }
                }).show();
        sender[0] = d;
        Msgbox.current = d;
        return d;
    }

    private static Intent serviceIntent(BA ba, Object service) throws ClassNotFoundException {
        Class<?> c = service instanceof Class ? (Class<?>) service : Class.forName(String.valueOf(service));
        return new Intent(ba.context, c);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.startService(serviceIntent(ba, service));
    }

    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.stopService(serviceIntent(ba, service));
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        return BA.subExists(component, sub);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return BA.callSub(component, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        return BA.callSub(component, sub, new Object[] {argument});
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2)
            throws Exception {
        return BA.callSub(component, sub, new Object[] {argument1, argument2});
    }

    /** Makes rs wait for an event; a ResumableSubWrapper as sender waits for that sub's return. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof ResumableSubWrapper) {
            Resumables.waitForReturn(((ResumableSubWrapper) sender).getObject(), rs, ba);
            return;
        }
        Resumables.addWaiter(ba, event, rs, sender);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                Resumables.resume(rs, ba, null);
            }
        }, milliseconds);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        Resumables.returnValue(rs, value);
    }
}
