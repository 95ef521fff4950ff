/* Stand-in for the runtime's location wrapper. */
package anywheresoftware.b4a.gps;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<android.location.Location> {
    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }
}
