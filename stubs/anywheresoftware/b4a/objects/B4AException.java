/* Stand-in for the runtime's exception wrapper. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        Exception e = getObject();
        if (e == null)
            return "";
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
