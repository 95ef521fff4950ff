/* Stand-in for the runtime's JSON reader and writer, over org.json. */
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lacks B4A's NextArray, so only text whose top level is a JSON object can be read.
 */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toMap(new JSONObject(text)));
        return m;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
        java.util.Map<Object, Object> m = new java.util.LinkedHashMap<Object, Object>();
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            String k = it.next();
            m.put(k, fromJson(o.get(k)));
        }
        return m;
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            java.util.List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++)
                l.add(fromJson(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /**
     * Lacks B4A's Initialize2, which takes a list, and its ToString.
     */
    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) {
            json = new JSONObject(map.getObject());
        }

        public String ToPrettyString(int indent) throws JSONException {
            return json.toString(indent);
        }
    }
}
