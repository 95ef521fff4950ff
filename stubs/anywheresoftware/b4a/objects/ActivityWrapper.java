/* Stand-in for the runtime's activity wrapper: the activity's root layout. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void Finish() {
        ba.activity.finish();
    }
}
