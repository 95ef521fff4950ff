/* Stand-in runtime part: hands a result to a waiting resumable sub on the main looper. */
package anywheresoftware.b4a;

public class Resumables {
    public static void addWaiter(BA ba, String event, BA.ResumableSub rs, Object sender) {
        ba.addWaiter(event, rs, sender);
    }

    public static void resume(BA.ResumableSub rs, BA ba, Object[] result) {
        BA.runResumable(rs, ba, result);
    }

    /** The return is posted, so a WaitFor placed right after the call still receives it. */
    public static void waitForReturn(final BA.ResumableSub target, BA.ResumableSub waiter, BA ba) {
        target.waiter = waiter;
        target.waiterBA = ba;
        if (target.completed)
            postReturn(target);
    }

    public static void returnValue(BA.ResumableSub rs, Object value) {
        rs.completed = true;
        rs.returned = value;
        postReturn(rs);
    }

    private static void postReturn(final BA.ResumableSub rs) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.ResumableSub w = rs.waiter;
                if (w == null)
                    return;
                rs.waiter = null;
                BA.runResumable(w, rs.waiterBA, new Object[] {rs.returned});
            }
        });
    }
}
