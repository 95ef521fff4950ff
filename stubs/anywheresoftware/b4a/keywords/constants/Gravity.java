/* Stand-in for the runtime's Gravity constants. */
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int FILL = android.view.Gravity.FILL;
    public static final int LEFT = android.view.Gravity.LEFT;
    public static final int TOP = android.view.Gravity.TOP;
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
}
