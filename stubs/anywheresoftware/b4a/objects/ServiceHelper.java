/*
 * Stand-in for the runtime's service helper. StarterHelper makes every other part wait until the
 * starter service has been created: the activity's first layout and the other services' create
 * and start run once it is ready.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public static class StarterHelper {
        private static boolean ready;
        private static boolean requested;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        private static Runnable running;

        private static void startStarter(Context context) {
            requested = true;
            try {
                context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** Called by the starter once it is created; runs what waited for it. */
        public static boolean runWaitForLayouts() {
            ready = true;
            boolean wanted = requested || !waiting.isEmpty();
            while (!waiting.isEmpty()) {
                running = waiting.get(0);
                running.run();
                waiting.remove(running);
            }
            return wanted;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
            waiting.remove(running);
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!ready)
                return false;
            handleStart.run();
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (!ready)
                startStarter(processBA.context);
            return ready;
        }

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
            if (ready)
                return true;
            addWaitForLayout(waitForLayout);
            startStarter(activity);
            return false;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            if (!isStarter && !ready)
                requested = true;
            context.startService(intent);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            IntentWrapper w = new IntentWrapper();
            w.setObject(intent);
            return w;
        }
    }
}
