/* Stand-in for the runtime's scroll view: a vertical scroll view around a panel of fixed height. */
package anywheresoftware.b4a.objects;

import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private final PanelWrapper panel = new PanelWrapper();

    public void Initialize(BA ba, int innerHeight) {
        ScrollView sv = new ScrollView(ba.context);
        BALayout inner = new BALayout(ba.context);
        sv.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, innerHeight));
        panel.setObject(inner);
        // The empty event name means no <event>_scrollchanged is raised, unlike the library's
        // scroll view.
        bind(ba, sv, "");
    }

    public PanelWrapper getPanel() {
        return panel;
    }

    public void setScrollPosition(int y) {
        getObject().scrollTo(0, y);
    }
}
