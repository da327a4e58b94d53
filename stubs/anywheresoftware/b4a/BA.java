// Stand-in for the B4A runtime's BA: the process and activity context that generated code runs in,
// with event dispatch by sub name, Wait For and the conversions the generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public static String packageName;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** Wait For registrations of the whole process: event, the module that waits, the sub, the sender filter. */
	private static final ArrayList<Object[]> waits = new ArrayList<Object[]>();

	public final Context context;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final Object eventsTarget;
	public final String className;
	public HashMap<String, Method> htSubs;
	public Activity activity;
	public Service service;
	public final BALayout vg;
	private boolean activityPaused = true;
	/** What comes due while the activity is paused, posted again at its Resume. */
	private final ArrayList<Runnable> onResume = new ArrayList<Runnable>();
	private Exception lastException;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
	public interface IterableList {
		int getSize();
		Object Get(int index);
	}
	/** A sub that Wait For or Sleep suspends; the generated subclass keeps its place in state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}

	/** The BA of an activity, service or code module (processBA null), or of an activity's views. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		if (context != null && applicationContext == null)
			applicationContext = context.getApplicationContext();
		if (context != null)
			packageName = context.getPackageName();
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.eventsTarget = null;
		this.className = className;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA != null)
			htSubs = processBA.htSubs;
	}
	/** The BA of a class instance: events go to the instance's subs. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.vg = parent.vg;
		this.activity = parent.activity;
		this.processBA = null;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.eventsTarget = eventsTarget;
		this.className = className;
		this.htSubs = htSubs;
		this.activityPaused = false;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}
	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}
	/** The BA that owns the module's subs and waits: the process BA for activities and services. */
	public BA owner() {
		return processBA != null ? processBA : this;
	}
	public void setActivityPaused(boolean value) {
		activityPaused = value;
		if (!value) {
			for (Runnable r : onResume)
				handler.post(r);
			onResume.clear();
		}
	}
	public void runOnResume(Runnable r) {
		onResume.add(r);
	}
	public boolean isActivityPaused() {
		return owner().activityPaused;
	}
	/** The activity this BA draws on: its own, or the one in front of its process. */
	public BA activityBA() {
		if (activity != null)
			return this;
		WeakReference<BA> w = sharedProcessBA.activityBA;
		return w == null ? null : w.get();
	}
	public void setLastException(Exception e) {
		while (e instanceof InvocationTargetException && ((InvocationTargetException) e).getCause() instanceof Exception)
			e = (Exception) ((InvocationTargetException) e).getCause();
		lastException = e;
		if (processBA != null)
			processBA.lastException = e;
	}
	public Exception getLastException() {
		return lastException != null || processBA == null ? lastException : processBA.lastException;
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/** Runs the sub named event (lower case) of this module, or resumes a Wait For on it. A missing sub is no error. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String name = event.toLowerCase(cul);
		Object[] w = takeWait(name, sender);
		try {
			if (w != null) {
				BA.ResumableSub rs = (BA.ResumableSub) w[2];
				rs.resume((BA) w[1], params);
				return null;
			}
			if (isActivityPaused() && !allowDuringPause && eventsTarget == null) {
				LogInfo("ignoring event: " + name);
				return null;
			}
			Method m = htSubs == null ? null : htSubs.get(name);
			// throwErrorIfMissingSub is ignored here, so a missing sub always gives null; B4A
			// throws when the flag is set.
			if (m == null)
				return null;
			senderHolder.set(sender);
			Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
			return m.invoke(target, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, boolean convertArgs, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, false, params);
			}
		});
	}

	/** Parks rs until this module raises event (from sender, when a filter is given). */
	public void waitFor(String event, BA.ResumableSub rs, Object senderFilter) {
		synchronized (waits) {
			for (Iterator<Object[]> it = waits.iterator(); it.hasNext();)
				if (it.next()[2] == rs)
					it.remove();
			waits.add(new Object[] { event.toLowerCase(cul), this, rs, senderFilter });
		}
	}
	private Object[] takeWait(String name, Object sender) {
		synchronized (waits) {
			for (Iterator<Object[]> it = waits.iterator(); it.hasNext();) {
				Object[] w = it.next();
				Object filter = w[3] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) w[3]).getObjectOrNull() : w[3];
				if (!w[0].equals(name) || ((BA) w[1]).owner() != owner())
					continue;
				if (filter != null && filter != sender && !(sender instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) sender).getObjectOrNull() == filter))
					continue;
				it.remove();
				return w;
			}
		}
		return null;
	}
	/** The BA that a sub of this module would be waiting on for a sub that returned. */
	public static BA waiterOf(BA.ResumableSub rs) {
		synchronized (waits) {
			for (Object[] w : waits)
				if (w[0].equals("complete") && w[3] == rs)
					return (BA) w[1];
		}
		return null;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}
	public static void Log(String msg) {
		Log.i("B4A", msg);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}
	public static String NumberToString(int value) {
		return Integer.toString(value);
	}
	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}
	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new RuntimeException("Cannot parse: " + o + " as number");
		return Double.parseDouble(String.valueOf(o).trim());
	}
	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		if (o instanceof Number)
			return ((Number) o).doubleValue() != 0;
		return parseBoolean(String.valueOf(o));
	}
	public static boolean parseBoolean(String s) {
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}
	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}
	/** The index of the first value equal to test (numbers by value), or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (v != null && (v.equals(test) || (test != null && !(test instanceof Number) && v.toString().equals(test.toString()))))
				return i;
		}
		return -1;
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object getEnumFromString(Class cls, String name) {
		return Enum.valueOf(cls, name);
	}
	/** A B4A Type as text: [Field=value, ...] over its public fields. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("IsInitialized"))
				continue;
			try {
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append("=").append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}
}
