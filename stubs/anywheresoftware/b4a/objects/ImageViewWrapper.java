/* Stand-in for the runtime's image view. */
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) {
        bind(ba, new ImageView(ba.context), eventName);
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }

    public void setGravity(int gravity) {
        getObject().setScaleType(gravity == android.view.Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
    }
}
