/* Stand-in for the runtime's view wrapper: a view whose click is raised as <event>_click. */
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Binds a new view to its event name: a tap raises <event>_click when that sub exists. */
    protected void bind(final BA ba, T view, String eventName) {
        view.setId(++lastId);
        setObject(view);
        final String click = eventName.toLowerCase(BA.cul) + "_click";
        // Only a click listener is set, so no <event>_longclick is ever raised here, unlike the
        // library's views.
        if (eventName.length() > 0 && ba.subExists(click)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEventFromUI(v, click);
                }
            });
        }
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setBackground(Drawable d) {
        getObject().setBackground(d);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public void setPadding(int[] p) {
        getObject().setPadding(p[0], p[1], p[2], p[3]);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }
}
