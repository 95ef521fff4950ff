/* Stand-in for the runtime's Phone library: the SDK level and the partial wake lock. */
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null)
                partial = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
            partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
        }
    }
}
