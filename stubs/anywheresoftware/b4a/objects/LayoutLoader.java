// Stand-in for the B4A runtime's layout loader: builds a layout file (JSON in the assets) into a panel.
package anywheresoftware.b4a.objects;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

final class LayoutLoader {
	/**
	 * Reads <name in lower case>.bal (a JSON array of views), creates each view with Initialize(ba, eventName), adds it to
	 * its parent, sets the module's field _<name> (the activity or class instance that ba belongs to), creates custom views,
	 * then runs designerscripts.LS_<name>.LS_general when it exists.
	 */
	static void load(ViewGroup parent, String name, BA ba) throws Exception {
		String file = name.toLowerCase(BA.cul);
		// The layout is read as a JSON array. B4A's own .bal files from the designer are binary,
		// so here they fail to parse and throw rather than load.
		JSONArray list = new JSONArray(File.ReadString(File.getDirAssets(), file + ".bal"));
		BA front = ba.eventsTarget == null ? ba.activityBA() : null;
		Object module = ba.eventsTarget != null ? ba.eventsTarget : front != null ? front.activity : null;
		Class<?> moduleClass = module != null ? module.getClass() : Class.forName(ba.className);
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject j = list.getJSONObject(i);
			String key = j.getString("name").toLowerCase(BA.cul), type = j.getString("type"), event = j.optString("eventName", key);
			String parentName = j.optString("parent", "").toLowerCase(BA.cul);
			ViewGroup p = parentName.length() == 0 ? parent : (ViewGroup) views.get(parentName).vw;
			int pw = ViewWrapper.width(p), ph = ViewWrapper.height(p);
			int left = size(j.get("left"), pw, ph), top = size(j.get("top"), pw, ph), width = size(j.get("width"), pw, ph), height = size(j.get("height"), pw, ph);
			boolean custom = type.indexOf('.') >= 0;
			ViewWrapper<?> w = custom ? new PanelWrapper() : create(type);
			w.Initialize(ba, custom ? "" : event);
			View v = w.getObject();
			p.addView(v, new BALayout.LayoutParams(left, top, width, height));
			ViewWrapper.place(v, left, top, width, height);
			apply(v, j);
			Object value = v;
			if (custom) {
				LabelWrapper label = new LabelWrapper();
				label.Initialize(ba, "");
				apply(label.getObject(), j);
				Map props = new Map();
				props.Initialize();
				for (Iterator<String> it = j.keys(); it.hasNext();) {
					String k = it.next();
					props.Put(k, j.get(k));
				}
				value = Class.forName(type).getDeclaredConstructor().newInstance();
				call(value, "_initialize", ba, ba.eventsTarget != null ? module : moduleClass, event);
				call(value, "_designercreateview", v, label, props);
			}
			bind(moduleClass, module, key, value, custom);
			boolean[] shares = new boolean[4];
			for (int d = 0; d < 4; d++)
				shares[d] = j.get(new String[] { "left", "top", "width", "height" }[d]).toString().contains("%");
			views.put(key, new LayoutBuilder.ViewWrapperAndAnchor(v, shares));
		}
		runScript(file, ba, parent, views);
	}
	/** The wrapper of a view type: Panel is PanelWrapper, Label LabelWrapper, and so on. */
	private static ViewWrapper<?> create(String type) throws Exception {
		return (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + type + "Wrapper").getDeclaredConstructor().newInstance();
	}
	/** A number in dip, or "N%x" / "N%y" of the parent's width / height. */
	private static int size(Object value, int parentWidth, int parentHeight) {
		if (value instanceof Number)
			return Common.DipToCurrent(((Number) value).intValue());
		String s = value.toString().trim();
		if (s.endsWith("%x") || s.endsWith("%y"))
			return (int) (Double.parseDouble(s.substring(0, s.length() - 2)) * (s.endsWith("x") ? parentWidth : parentHeight) / 100);
		return Common.DipToCurrent((int) Double.parseDouble(s));
	}
	private static void apply(View v, JSONObject j) throws Exception {
		if (j.has("color"))
			v.setBackgroundColor(Color.parseColor(j.getString("color")));
		if (j.has("tag"))
			v.setTag(j.get("tag"));
		if (j.has("bitmap"))
			v.setBackground(new BitmapDrawable(v.getResources(), BitmapFactory.decodeStream(v.getContext().getAssets().open(j.getString("bitmap")))));
		if (!j.optBoolean("visible", true))
			v.setVisibility(View.GONE);
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			t.setText(j.optString("text", ""));
			if (j.has("textSize"))
				t.setTextSize((float) j.getDouble("textSize"));
			if (j.has("textColor"))
				t.setTextColor(Color.parseColor(j.getString("textColor")));
		}
	}
	/** Sets the module's field _<name>: the custom view itself, or a new wrapper of the field's type around the view. */
	private static void bind(Class<?> moduleClass, Object module, String key, Object value, boolean custom) throws Exception {
		Field f;
		try {
			f = moduleClass.getField("_" + key);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (!custom)
			value = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), value);
		f.set(Modifier.isStatic(f.getModifiers()) ? null : module, value);
	}
	/** Calls the sub name of target, wrapping each argument in the wrapper type the sub takes when needed. */
	private static void call(Object target, String name, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (!m.getName().equals(name) || types.length != args.length)
				continue;
			for (int i = 0; i < args.length; i++)
				if (!types[i].isInstance(args[i]))
					args[i] = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) types[i].getDeclaredConstructor().newInstance(),
							args[i] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) args[i]).getObjectOrNull() : args[i]);
			invoke(m, target, args);
			return;
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + name);
	}
	private static void invoke(Method m, Object target, Object... args) throws Exception {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
	/**
	 * Runs the layout's designer script. The scripts move views through View.setLeft and the like, so bounds they change
	 * are copied back into the views' places afterwards.
	 */
	private static void runScript(String file, BA ba, ViewGroup parent, LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views) throws Exception {
		Class<?> script;
		try {
			script = Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + file);
		} catch (ClassNotFoundException e) {
			return;
		}
		HashMap<View, int[]> before = new HashMap<View, int[]>();
		for (LayoutBuilder.ViewWrapperAndAnchor a : views.values())
			before.put(a.vw, new int[] { a.vw.getLeft(), a.vw.getTop(), a.vw.getRight(), a.vw.getBottom() });
		Method m = script.getMethod("LS_general", BA.class, View.class, anywheresoftware.b4a.keywords.LayoutValues.class, java.util.Map.class, java.util.Map.class,
				int.class, int.class, float.class);
		invoke(m, null, ba, parent, Common.GetDeviceLayoutValues(ba), new HashMap<Object, Object>(), views, ViewWrapper.width(parent), ViewWrapper.height(parent),
				Common.Density);
		for (LayoutBuilder.ViewWrapperAndAnchor a : views.values()) {
			View v = a.vw;
			int[] b = before.get(v);
			BALayout.LayoutParams p = ViewWrapper.lp(v);
			int left = v.getLeft() != b[0] ? v.getLeft() : p.left, top = v.getTop() != b[1] ? v.getTop() : p.top;
			int width = v.getRight() != b[2] ? v.getRight() - left : p.width, height = v.getBottom() != b[3] ? v.getBottom() - top : p.height;
			ViewWrapper.place(v, left, top, width, height);
		}
	}
}
