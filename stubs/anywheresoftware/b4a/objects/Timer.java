/* Stand-in for the runtime's Timer: raises <event>_tick on the main looper every interval while enabled. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        // Interval is set only here; the runtime's Timer also lets its Interval property change
        // it.
        this.interval = interval;
    }

    public void setEnabled(boolean value) {
        if (value == enabled)
            return;
        enabled = value;
        BA.handler.removeCallbacks(this);
        if (value)
            BA.handler.postDelayed(this, interval);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void run() {
        if (!enabled)
            return;
        BA.handler.postDelayed(this, interval);
        ba.raiseEvent2(this, false, event, false);
    }
}
