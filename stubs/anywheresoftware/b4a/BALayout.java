/* Stand-in for the runtime's absolute layout: each child sits at its own left, top, width and height. */
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends ViewGroup {
    private static float deviceScale = 1;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
        Common.Density = scale;
    }

    public static float getDeviceScale() {
        return deviceScale;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            c.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        setMeasuredDimension(size(widthMeasureSpec, own == null ? -1 : own.width),
                size(heightMeasureSpec, own == null ? -1 : own.height));
    }

    private static int size(int spec, int wanted) {
        if (MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY || wanted < 0)
            return MeasureSpec.getSize(spec);
        return wanted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int left = 0, top = 0;
            if (lp instanceof LayoutParams) {
                left = ((LayoutParams) lp).left;
                top = ((LayoutParams) lp).top;
            }
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }
}
