/* Stand-in for the runtime's class base: a class instance owns the BA that raises its events. */
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The current activity's BA, or this class's own one when no activity is current. */
        public BA getActivityBA() {
            BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return a == null ? ba : a;
        }
    }
}
