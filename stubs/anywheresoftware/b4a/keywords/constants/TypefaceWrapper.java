/* Stand-in for the runtime's Typeface constants. */
package anywheresoftware.b4a.keywords.constants;

public class TypefaceWrapper {
    public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
    public static final android.graphics.Typeface MONOSPACE = android.graphics.Typeface.MONOSPACE;
}
