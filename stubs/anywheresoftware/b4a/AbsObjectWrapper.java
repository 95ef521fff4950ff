/* Stand-in for the runtime's object wrapper: holds one wrapped object. */
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public void setObject(Object object) {
        this.object = (T) object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @SuppressWarnings({"rawtypes"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
        wrapper.setObject(o);
        return wrapper;
    }
}
