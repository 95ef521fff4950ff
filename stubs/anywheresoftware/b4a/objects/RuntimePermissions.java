/* Stand-in for the runtime's permissions: the answer is raised as activity_permissionresult. */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return Build.VERSION.SDK_INT < 23
                || BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        Activity a = ba.activity();
        if (Check(permission) || a == null) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[] {permission, Check(permission)});
            return;
        }
        a.requestPermissions(new String[] {permission}, 1);
    }
}
