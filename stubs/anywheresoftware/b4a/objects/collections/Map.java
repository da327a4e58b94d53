// Stand-in for the B4A runtime's Map: an insertion-ordered map that must be initialized before use.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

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
	public Object GetDefault(Object key, Object defaultValue) {
		java.util.Map<Object, Object> m = getObject();
		return m.containsKey(key) ? m.get(key) : defaultValue;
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
	public Object GetKeyAt(int index) {
		return entryAt(index).getKey();
	}
	public Object GetValueAt(int index) {
		return entryAt(index).getValue();
	}
	private java.util.Map.Entry<Object, Object> entryAt(int index) {
		Iterator<java.util.Map.Entry<Object, Object>> it = getObject().entrySet().iterator();
		for (int i = 0; i < index; i++)
			it.next();
		return it.next();
	}
	/** The keys in insertion order, as they are now. */
	public BA.IterableList Keys() {
		List l = new List();
		l.setObject(new ArrayList<Object>(getObject().keySet()));
		return l;
	}
}
