/* Stand-in for the runtime's Map over a LinkedHashMap (keys keep their order). */
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Offers fewer members than B4A's Map, which also has GetDefault, Values, GetKeyAt and GetValueAt.
 */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    public BA.IterableList Keys() {
        List l = new List();
        l.setObject(new ArrayList<Object>(getObject().keySet()));
        return l;
    }
}
