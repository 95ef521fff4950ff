/* Stand-in for the runtime's check box. */
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        public void Initialize(BA ba, String eventName) {
            // No <event>_checkedchange is raised here, unlike the library's check box.
            bind(ba, new CheckBox(ba.context), eventName);
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }
    }
}
