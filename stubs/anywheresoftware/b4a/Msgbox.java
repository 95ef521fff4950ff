/* Stand-in for the runtime's message box state: the dialog now open, if any. */
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog current;

    public static void dismiss(boolean keepState) {
        if (current != null && current.isShowing()) {
            isDismissing = true;
            current.dismiss();
        }
        current = null;
    }
}
