/* Stand-in for the runtime's intent wrapper. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<android.content.Intent> {
}
