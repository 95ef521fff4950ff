/* Stand-in for the runtime's panel: an absolute layout. */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        // Raises no _touch, unlike the runtime's panel.
        bind(ba, new BALayout(ba.context), eventName);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }
}
