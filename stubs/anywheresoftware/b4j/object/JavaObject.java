/* Stand-in for the runtime's JavaObject: calls methods and reads fields of any object by reflection. */
package anywheresoftware.b4j.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Lacks B4A's InitializeNewInstance, SetField and CreateEvent.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic;

    /** The current activity when there is one, else the BA's own context. */
    public void InitializeContext(BA ba) {
        Object a = ba.activity();
        setObject(a != null ? a : ba.context);
    }

    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        isStatic = true;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m.invoke(isStatic ? null : getObject(), args);
                }
            }
        }
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
                return m.invoke(isStatic ? null : getObject(), args);
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(isStatic ? null : getObject());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Object a = args[i];
            if (a == null) {
                if (types[i].isPrimitive())
                    return false;
                continue;
            }
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (!t.isInstance(a))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == boolean.class) return Boolean.class;
        if (p == byte.class) return Byte.class;
        if (p == short.class) return Short.class;
        return Character.class;
    }
}
