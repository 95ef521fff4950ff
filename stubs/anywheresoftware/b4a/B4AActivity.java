/* Stand-in for the runtime's activity marker interface. */
package anywheresoftware.b4a;

public interface B4AActivity {
}
