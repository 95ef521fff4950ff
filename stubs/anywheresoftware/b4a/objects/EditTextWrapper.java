/* Stand-in for the runtime's text field. */
package anywheresoftware.b4a.objects;

import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;

    public void Initialize(BA ba, String eventName) {
        // No <event>_textchanged or <event>_enterpressed is raised here, unlike the library.
        bind(ba, new EditText(ba.context), eventName);
    }

    public void setHintColor(int color) {
        getObject().setHintTextColor(color);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }
}
