/*
 * Stand-in for the Basic-for-Android runtime's BA, written for this project from its callers: it
 * holds a module's or class's sub table, raises events by name to the "_name" methods, hands
 * event results to the resumable subs that wait for them, and sends an error that escapes an
 * event to main's _application_error.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.objects.B4AException;

public class BA {
    public static Context applicationContext;
    public static Handler handler;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static final Locale cul = Locale.US;
    static String packageName;

    public final Context context;
    public final ViewGroup vg;
    public final BA processBA;
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    public Activity activity;
    public Service service;
    private boolean paused;
    private Exception lastException;
    private final ArrayList<Object[]> waiters = new ArrayList<Object[]>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    /** A sub that stops at WaitFor or Sleep; resume is entered again with each result. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        boolean completed;
        Object returned;
        ResumableSub waiter;
        BA waiterBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** A module's or activity's BA. */
    public BA(Context context, ViewGroup vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.eventsTarget = null;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (processBA != null) {
            htSubs = processBA.htSubs;
            sharedProcessBA = processBA.sharedProcessBA;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
        BA.packageName = packageName;
        applicationContext = context.getApplicationContext();
        if (handler == null || handler.getLooper() != Looper.getMainLooper())
            handler = new Handler(Looper.getMainLooper());
    }

    /** A class instance's BA, inside the BA of the module that created it. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.processBA = parent.root();
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.activity = parent.activity;
    }

    BA root() {
        return processBA == null ? this : processBA;
    }

    /** The activity this BA can show dialogs on, if one is current. */
    public Activity activity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /**
     * Always false in this stub; the runtime's BA reports here whether the app is running in its
     * debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        root().paused = value;
    }

    /**
     * Empty in this stub, so activity results reach no one; the runtime's BA hands them to the
     * object that started the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public void setLastException(Exception e) {
        root().lastException = e;
    }

    public Exception getLastException() {
        return root().lastException;
    }

    public static void LogInfo(String s) {
        Log.i("B4A", s);
    }

    void addWaiter(String event, ResumableSub rs, Object sender) {
        root().waiters.add(new Object[] {event.toLowerCase(cul), rs, sender});
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        ArrayList<Object[]> w = root().waiters;
        for (int i = 0; i < w.size(); i++) {
            Object[] entry = w.get(i);
            if (entry[0].equals(event) && (entry[2] == null || entry[2] == sender)) {
                w.remove(i);
                runResumable((ResumableSub) entry[1], root(), params);
                return null;
            }
        }
        if (!allowDuringPause && root().paused)
            return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        senderHolder.set(sender);
        try {
            return m.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            handleError(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    static void runResumable(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            handleError(e);
        }
    }

    /** An error that escapes an event goes to main's _application_error; the app goes on when it returns true. */
    static void handleError(Throwable t) {
        if (t instanceof Error)
            throw (Error) t;
        Log.e("B4A", "Error in event", t);
        boolean goOn = false;
        try {
            Method m = Class.forName(packageName + ".main").getMethod("_application_error", B4AException.class, String.class);
            B4AException ex = new B4AException();
            ex.setObject((Exception) t);
            goOn = Boolean.TRUE.equals(m.invoke(null, ex, Log.getStackTraceString(t)));
        } catch (Exception e) {
            Log.e("B4A", "Application_Error failed", e);
        }
        if (!goOn)
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** The BA that raises the events of a module (its class) or of a class instance. */
    static BA targetBA(Object component) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        if (component instanceof Class) {
            try {
                Field f = ((Class<?>) component).getField("processBA");
                return (BA) f.get(null);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static Object callSub(Object component, String sub, Object[] args) throws Exception {
        sub = sub.toLowerCase(cul);
        if (component instanceof SubDelegator) {
            Object r = ((SubDelegator) component).callSub(sub, null, args);
            if (r != SubDelegator.SubNotFound)
                return r;
        }
        BA target = targetBA(component);
        if (target == null || target.root().paused || !target.subExists(sub))
            return null;
        try {
            return target.htSubs.get(sub).invoke(target.eventsTarget, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof Exception ? (Exception) c : new RuntimeException(c);
        }
    }

    public static boolean subExists(Object component, String sub) {
        BA target = targetBA(component);
        return target != null && target.subExists(sub);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
                    return i;
            } else if (test != null && test.equals(values[i])) {
                return i;
            }
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static String TypeToString(Object o, boolean withClassName) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                sb.append(f.getName());
            }
        }
        return sb.append(']').toString();
    }
}
