/* Stand-in for the runtime's GPS: fixes from LocationManager raised as <event>_locationchanged. */
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
    private String event;
    private LocationListener listener;

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(BA.cul) + "_locationchanged";
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        Stop();
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(GPS.this, event, w);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            // Provider changes raise nothing in this stub, unlike B4A's GPS, which raises
            // <event>_UserEnabled when the user turns GPS on or off.
            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener,
                Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null)
            manager().removeUpdates(listener);
        listener = null;
    }
}
