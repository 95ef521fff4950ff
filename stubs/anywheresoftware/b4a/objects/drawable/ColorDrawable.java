/* Stand-in for the runtime's ColorDrawable: a rounded fill with a border. */
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ColorDrawable extends AbsObjectWrapper<android.graphics.drawable.Drawable> {
    public void Initialize2(int color, int cornerRadius, int borderWidth, int borderColor) {
        android.graphics.drawable.GradientDrawable g = new android.graphics.drawable.GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(cornerRadius);
        g.setStroke(borderWidth, borderColor);
        setObject(g);
    }
}
