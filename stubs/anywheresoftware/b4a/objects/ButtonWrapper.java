/* Stand-in for the runtime's button. */
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
    public void Initialize(BA ba, String eventName) {
        // Wires only _click, unlike the runtime's button, which also raises _down and _up.
        bind(ba, new Button(ba.context), eventName);
    }
}
