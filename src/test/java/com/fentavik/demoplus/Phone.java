package com.fentavik.demoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as a phone would: launches an activity, runs what the main
 * looper has to do, and builds each service and activity the app starts, in turn. Each Phone
 * starts a fresh process: the modules' static state is cleared first.
 */
public class Phone {
	/**
	 * Log and screenshots go here, relative to the working directory; created if missing.
	 */
	public static final File OUT = new File("target/run");
	private final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();

	public Phone() {
		OUT.mkdirs();
		try {
			// Opened in append mode with autoflush, so every Phone in one run adds to the same log
			// and nothing is lost if a test fails.
			ShadowLog.stream = new PrintStream(new FileOutputStream(new File(OUT, "app.log"), true), true);
			// Runs on every construction, so any static state a test sets before creating its
			// Phone is wiped.
			freshProcess();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Clears the static state a new process would not have: the runtime's and each module's. */
	private static void freshProcess() throws Exception {
		// Runtime and app modules whose statics outlive a test; a name that can't be loaded is
		// skipped.
		for (String name : new String[] { "anywheresoftware.b4a.BA", "anywheresoftware.b4a.objects.ServiceHelper$StarterHelper",
				"com.fentavik.demoplus.main", "com.fentavik.demoplus.starter", "com.fentavik.demoplus.showlecture",
				"com.fentavik.demoplus.vp_cource", "com.fentavik.demoplus.vpy_cource", "com.fentavik.demoplus.pdf_cource",
				"com.fentavik.demoplus.imagedownloader", "com.fentavik.demoplus.imagedownloader_2" }) {
			Class<?> c;
			try {
				c = Class.forName(name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Static primitive finals are skipped because they can't be reset. Final
				// references are not skipped, so collections named waits or waiting are emptied in
				// place.
				if (!Modifier.isStatic(m) || f.getType().isPrimitive() && Modifier.isFinal(m))
					continue;
				f.setAccessible(true);
				String n = f.getName();
				// isFirst is set to true so a module behaves as on its first start; every other
				// static boolean goes to false. Fields matching no rule keep their value.
				if (n.equals("isFirst"))
					f.setBoolean(null, true);
				else if (f.getType() == boolean.class)
					f.setBoolean(null, false);
				else if (n.equals("waits") || n.equals("waiting"))
					((java.util.Collection<?>) f.get(null)).clear();
				else if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne") || n.equals("applicationContext"))
					f.set(null, null);
			}
		}
	}

	/** Stores a setting as apksettings.properties would hold it (values other than the default are encrypted). */
	public void setting(String key, String value) throws Exception {
		// getdata needs the application context and process globals before its settings map can be
		// used.
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		BA ba = new BA(BA.applicationContext, null, null, "", "settings");
		if (!getdata._settings.IsInitialized())
			getdata._settings.Initialize();
		// The key is stored lower-cased; the value goes through getdata._encrypt first.
		getdata._settings.Put(key.toLowerCase(), getdata._encrypt(ba, value));
	}

	/** Launches cls as the launcher would, then settles; returns that activity. */
	public <T extends Activity> T launch(Class<T> cls) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		// setup() drives the activity through create, start and resume before settling.
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		activities.add(c);
		settle();
		return c.get();
	}

	/** Lets the app run for a while of its clock, building what it starts, until nothing more starts. */
	public void settle() {
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		// Stops after 20 quiet steps in a row of 50 ms each, i.e. 1 s of app clock with nothing
		// started. Any start resets the count, so the loop never ends if the app keeps starting
		// things.
		for (int quiet = 0; quiet < 20;) {
			// idleFor advances the looper clock, so delayed posts and Sleep calls come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent s = app.getNextStartedService();
			Intent a = app.getNextStartedActivity();
			if (s == null && a == null) {
				quiet++;
				continue;
			}
			quiet = 0;
			try {
				// In a step that starts both, the service is built before the activity.
				if (s != null)
					startService(s);
				if (a != null)
					startActivity(a);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the app until done holds, for a few seconds at most: servers answer on other threads. */
	public boolean await(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds. Each round sleeps 20 ms of real time so worker threads can answer,
		// plus the 1 s or more of app clock that settle() spends.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			settle();
			Thread.sleep(20);
		}
		// Gives the last check back instead of asserting, so the caller decides whether a timeout
		// fails.
		return done.getAsBoolean();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent s) throws ClassNotFoundException {
		String name = s.getComponent().getClassName();
		// One controller per service class, as Android keeps one instance. A repeated start only
		// delivers onStartCommand again.
		ServiceController<? extends Service> sc = services.get(name);
		if (sc == null) {
			sc = Robolectric.buildService((Class<? extends Service>) Class.forName(name), s).create();
			services.put(name, sc);
		}
		// Flags and startId are both 0 for every start.
		sc.withIntent(s).startCommand(0, 0);
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent a) throws ClassNotFoundException {
		// The covered activity is paused and stopped but kept in the list, so back() can bring it
		// back.
		if (!activities.isEmpty())
			activities.get(activities.size() - 1).pause().stop();
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(a.getComponent().getClassName());
		activities.add(Robolectric.buildActivity(c, a).setup());
	}

	public Activity top() {
		// Throws if nothing has been launched.
		return activities.get(activities.size() - 1).get();
	}

	/** Presses Back on the front activity; when it finishes, the one below comes back. */
	public void back() {
		ActivityController<? extends Activity> c = activities.get(activities.size() - 1);
		// Down then up, as a real key press; Back handlers may act on either.
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		// If the app didn't finish (for example it asks for a second press), the activity stays on
		// top and nothing is popped.
		if (c.get().isFinishing()) {
			c.pause().stop().destroy();
			activities.remove(c);
			if (!activities.isEmpty())
				activities.get(activities.size() - 1).restart().resume();
			settle();
		}
	}

	/** The rows of showlecture's list, header card and labels included. */
	public static java.util.List<View> rows() {
		ArrayList<View> l = new ArrayList<>();
		showlecture a = showlecture.mostCurrent;
		// Empty when showlecture isn't current or its scroll view isn't initialized yet.
		if (a != null && a._clv1._sv.IsInitialized()) {
			// The scroll view's first child holds the rows.
			ViewGroup items = (ViewGroup) ((ViewGroup) a._clv1._sv.getObject()).getChildAt(0);
			for (int i = 0; i < items.getChildCount(); i++)
				l.add(items.getChildAt(i));
		}
		return l;
	}

	/** The header card's image once the image downloader has put it there (its progress bar gone), else null. */
	public static Bitmap headerImage() {
		ImageView v = rows().isEmpty() ? null : find(rows().get(0), ImageView.class);
		// The image counts only once the header card no longer holds a ProgressBar and shows a
		// bitmap.
		boolean done = v != null && find(rows().get(0), ProgressBar.class) == null && v.getDrawable() instanceof BitmapDrawable;
		return done ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	/** The first view of the type in the tree, depth first. */
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		// Pre-order, depth first; returns null when no view of the type is found.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Draws what the front activity shows to target/run/NAME.png. */
	public File shot(String name) {
		View v = top().getWindow().getDecorView();
		// createBitmap rejects a zero size, so a view not yet laid out gives a 1x1 image.
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File(OUT, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless; the quality argument has no effect on it.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return f;
	}
}
