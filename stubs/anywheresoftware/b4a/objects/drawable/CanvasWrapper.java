/* Stand-in for the runtime's bitmap wrapper. */
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<android.graphics.Bitmap> {
    }
}
