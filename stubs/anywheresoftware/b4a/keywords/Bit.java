/* Stand-in for the runtime's Bit keyword. */
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    public static void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }
}
