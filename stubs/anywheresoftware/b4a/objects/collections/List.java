/* Stand-in for the runtime's List over an ArrayList. */
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Offers fewer members than B4A's List, which also has Set, InsertAt and Sort.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(java.util.List<?> items) {
        getObject().addAll(items);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }
}
