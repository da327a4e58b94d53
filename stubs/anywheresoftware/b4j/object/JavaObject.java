// Stand-in for the JavaObject library: reflection on any object (or on a class, for its static members),
// with methods chosen by the runtime types of the arguments.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Executable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

public class JavaObject extends AbsObjectWrapper<Object> {
	private static final List<Class<?>> BOXED = Arrays.<Class<?>>asList(Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class);
	private static final List<Class<?>> PRIMITIVE = Arrays.<Class<?>>asList(byte.class, short.class, int.class, long.class, float.class, double.class);

	/** The module's own instance: the running service, or the activity in front. */
	public void InitializeContext(BA ba) {
		BA owner = ba.owner(), a = ba.activityBA();
		setObject(owner.service != null ? owner.service : a != null && a.activity != null ? a.activity : ba.context);
	}
	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		args = args == null ? new Object[0] : args;
		try {
			setObject(((java.lang.reflect.Constructor<?>) pick(classFor(className).getConstructors(), null, args)).newInstance(args));
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}
	public Object RunMethod(String method, Object[] args) throws Exception {
		Object o = getObject();
		args = args == null ? new Object[0] : args;
		Method m = (Method) pick(owner(o).getMethods(), method, args);
		if (!Modifier.isPublic(m.getDeclaringClass().getModifiers()))
			m.setAccessible(true);
		try {
			return m.invoke(o instanceof Class ? null : o, args);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}
	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		return wrap(RunMethod(method, args));
	}
	public Object GetField(String field) throws Exception {
		Object o = getObject();
		return owner(o).getField(field).get(o instanceof Class ? null : o);
	}
	public JavaObject GetFieldJO(String field) throws Exception {
		return wrap(GetField(field));
	}
	/**
	 * An object implementing the interface: each call raises eventName_Event(methodName, args) on ba
	 * as the next message and returns returnValue.
	 */
	public Object CreateEventFromUI(final BA ba, String interfaceName, final String eventName, final Object returnValue) throws ClassNotFoundException {
		Class<?> i = classFor(interfaceName);
		return Proxy.newProxyInstance(i.getClassLoader(), new Class<?>[] { i }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getDeclaringClass() == Object.class)
					return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "event proxy " + eventName;
				ba.raiseEventFromUI(proxy, eventName + "_event", m.getName(), args == null ? new Object[0] : args);
				return returnValue;
			}
		});
	}

	private static JavaObject wrap(Object o) {
		JavaObject j = new JavaObject();
		j.setObject(o);
		return j;
	}
	private static Class<?> owner(Object o) {
		return o instanceof Class ? (Class<?>) o : o.getClass();
	}
	private static Exception unwrap(InvocationTargetException e) {
		return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
	}
	/** A class by its Java name, where nested classes may be written with dots. */
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		for (String n = name;;) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}
	/** The method (name given) or constructor whose parameters fit args best: exact types before widened numbers. */
	private static Executable pick(Executable[] candidates, String name, Object[] args) throws NoSuchMethodException {
		Executable best = null;
		int bestCost = Integer.MAX_VALUE;
		for (Executable e : candidates) {
			if (name != null && !e.getName().equals(name) || e.getParameterCount() != args.length)
				continue;
			int cost = 0;
			Class<?>[] p = e.getParameterTypes();
			for (int i = 0; i < p.length && cost >= 0; i++) {
				int c = fit(p[i], args[i]);
				cost = c < 0 ? -1 : cost + c;
			}
			if (cost >= 0 && cost < bestCost) {
				best = e;
				bestCost = cost;
			}
		}
		if (best == null)
			throw new NoSuchMethodException((name == null ? "constructor" : name) + " for arguments " + Arrays.toString(args));
		return best;
	}
	/** 0 when a fits p as it is, 1 when a boxed number fits by widening, -1 when it does not fit. */
	private static int fit(Class<?> p, Object a) {
		if (a == null)
			return p.isPrimitive() ? -1 : 0;
		if (!p.isPrimitive())
			return p.isInstance(a) ? 0 : -1;
		if (p == boolean.class || p == char.class)
			return a.getClass() == (p == boolean.class ? Boolean.class : Character.class) ? 0 : -1;
		int from = BOXED.indexOf(a.getClass()), to = PRIMITIVE.indexOf(p);
		return from < 0 || from > to ? -1 : from == to ? 0 : 1;
	}
}
