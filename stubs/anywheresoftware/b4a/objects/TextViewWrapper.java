/* Stand-in for the runtime's text view wrapper. */
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }
}
