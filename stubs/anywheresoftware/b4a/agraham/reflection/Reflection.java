// Stand-in for the Reflection library: calls methods, reads fields and builds objects named by strings,
// on the object in Target.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}
	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}
	/** arg is given as text and converted to type, e.g. "java.lang.int". */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] { type(type) == int.class ? Integer.valueOf(arg) : arg }, new String[] { type });
	}
	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		try {
			return Target.getClass().getMethod(method, types(types)).invoke(Target, args);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}
	public Object GetField(String field) throws Exception {
		return Target.getClass().getField(field).get(Target);
	}
	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
	public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
		try {
			return Class.forName(className).getConstructor(types(types)).newInstance(args);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	private static Exception unwrap(InvocationTargetException e) {
		return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
	}
	private static Class<?>[] types(String[] names) throws ClassNotFoundException {
		Class<?>[] c = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			c[i] = type(names[i]);
		return c;
	}
	/** A class by name; "java.lang.int" names int. */
	private static Class<?> type(String name) throws ClassNotFoundException {
		// Only int is mapped to a primitive in this stub; the Reflection library also takes names
		// such as java.lang.boolean or java.lang.float for their primitives, and Class.forName
		// here cannot find those.
		return name.equals("java.lang.int") ? int.class : Class.forName(name);
	}
}
