// Stand-in for the B4A runtime's JSONParser: reads JSON text into Map and List wrappers whose
// contents are plain java.util maps and lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}
	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject(toMap((JSONObject) next(JSONObject.class)));
		return m;
	}
	public List NextArray() throws JSONException {
		List l = new List();
		l.setObject(toList((JSONArray) next(JSONArray.class)));
		return l;
	}
	private Object next(Class<?> type) throws JSONException {
		Object o = tokener.nextValue();
		if (!type.isInstance(o))
			throw new JSONException("Expected a JSON " + (type == JSONObject.class ? "object" : "array") + " but found: " + o);
		return o;
	}
	private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
		java.util.Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			m.put(k, convert(o.get(k)));
		}
		return m;
	}
	private static java.util.List<Object> toList(JSONArray a) throws JSONException {
		java.util.List<Object> l = new ArrayList<Object>(a.length());
		for (int i = 0; i < a.length(); i++)
			l.add(convert(a.get(i)));
		return l;
	}
	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONObject)
			return toMap((JSONObject) o);
		if (o instanceof JSONArray)
			return toList((JSONArray) o);
		return o == JSONObject.NULL ? null : o;
	}
}
