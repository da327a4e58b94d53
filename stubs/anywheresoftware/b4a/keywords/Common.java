// Stand-in for the B4A runtime's Common: the keywords that generated code calls (events, Wait For,
// CallSub, activities, dialogs, numbers and text).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
	public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
	public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final DateTime DateTime = null;
	public static final Regex Regex = null;
	public static final Bit Bit = null;
	public static final B4Application Application = null;

	public static class B4Application {
		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
	}

	public static void LogImpl(String line, String msg, int color) {
		Log.i("B4A", msg);
	}
	public static boolean Not(boolean value) {
		return !value;
	}

	// ---------------------------------------------------------------- events, Wait For, CallSub

	/** The module that target names (a module class, a class instance or a wrapper of one) as its BA. */
	public static BA targetBA(Object target) {
		if (target instanceof AbsObjectWrapper)
			target = ((AbsObjectWrapper<?>) target).getObjectOrNull();
		if (target instanceof B4AClass)
			return ((B4AClass) target).getBA();
		if (target instanceof Class) {
			try {
				Field f = ((Class<?>) target).getField("processBA");
				return (BA) f.get(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		if (target instanceof BA)
			return (BA) target;
		return null;
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		if (senderFilter instanceof ResumableSubWrapper)
			senderFilter = ((ResumableSubWrapper) senderFilter).getObjectOrNull();
		ba.waitFor(event, rs, senderFilter);
	}
	/** Resumes rs after the delay; for an activity, not while it is paused (it waits for Resume) and never once it has finished. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (ba.activity != null && (ba.activity.isFinishing() || ba.activity.isDestroyed())) {
					BA.LogInfo("Sleep: " + ba.className + " has finished, its sub is not resumed.");
					return;
				}
				if (ba.activity != null && ba.isActivityPaused()) {
					ba.owner().runOnResume(this);
					return;
				}
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
				}
			}
		}, Math.max(0, milliseconds));
	}
	/** Raises complete(value) for whoever waits on rs, as the next message. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA w = BA.waiterOf(rs);
				if (w != null)
					w.raiseEvent2(rs, true, "complete", false, value);
			}
		});
	}
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
	public static boolean SubExists(BA ba, Object target, String sub) {
		BA t = targetBA(target);
		return t != null && t.subExists(sub);
	}
	public static Object CallSubNew(BA ba, Object target, String sub) {
		return callSub(target, sub);
	}
	public static Object CallSubNew2(BA ba, Object target, String sub, Object a) {
		return callSub(target, sub, a);
	}
	public static Object CallSubNew3(BA ba, Object target, String sub, Object a, Object b) {
		return callSub(target, sub, a, b);
	}
	private static Object callSub(Object target, String sub, Object... args) {
		BA t = targetBA(target);
		if (t == null || t.isActivityPaused() && t.eventsTarget == null && !(t.context instanceof Service))
			return "";
		Object r = t.raiseEvent2(null, true, sub, false, args);
		return r == null ? "" : r;
	}
	public static void CallSubDelayed(BA ba, Object target, String sub) {
		callSubDelayed(ba, target, sub);
	}
	public static void CallSubDelayed2(BA ba, Object target, String sub, Object a) {
		callSubDelayed(ba, target, sub, a);
	}
	public static void CallSubDelayed3(BA ba, Object target, String sub, Object a, Object b) {
		callSubDelayed(ba, target, sub, a, b);
	}
	/**
	 * Posts the call. A service that is not running is started first, and an activity in the
	 * background brought to the front; the call runs once the module is there.
	 */
	private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			boolean started;
			public void run() {
				BA t = targetBA(target);
				boolean ready = t != null && (t.eventsTarget != null || !t.isActivityPaused());
				if (!ready && target instanceof Class) {
					if (!started) {
						started = true;
						Class<?> c = (Class<?>) target;
						if (Service.class.isAssignableFrom(c))
							BA.applicationContext.startService(new Intent(BA.applicationContext, c));
						else
							StartActivity(ba, c);
					}
					BA.handler.postDelayed(this, 10);
					return;
				}
				if (t != null)
					t.raiseEvent2(null, true, sub, false, args);
			}
		});
	}
	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}
	/** Starts an activity module (its class or instance), or the given Intent as it is. */
	public static void StartActivity(BA ba, Object activity) {
		Intent i = activity instanceof Intent ? (Intent) activity
				: new Intent(BA.applicationContext, activity instanceof Class ? (Class<?>) activity : activity.getClass());
		BA a = ba.activityBA();
		if (a != null && a.activity != null)
			a.activity.startActivity(i);
		else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(i);
		}
	}
	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	// ---------------------------------------------------------------- dialogs

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	private static Activity front(BA ba) {
		BA a = ba.activityBA();
		return a == null ? null : a.activity;
	}
	/** A dialog whose buttons (those with a text) and cancelling call l with their DialogResponse. */
	public static AlertDialog.Builder dialog(Activity a, CharSequence title, CharSequence message, String positive, String cancel, String negative,
			final DialogInterface.OnClickListener l) {
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				l.onClick(d, DialogResponse.CANCEL);
			}
		});
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		return b;
	}
	/** A message box that raises Msgbox_Result(DialogResponse) on ba when closed. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Object icon, final BA ba, boolean cancelable) {
		// The icon argument is ignored in this stub, while B4A's Msgbox2Async shows the given
		// bitmap in the dialog.
		AlertDialog d = dialog(front(ba), title, message, positive, cancel, negative, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEventFromUI(d, "msgbox_result", which);
			}
		}).setCancelable(cancelable).create();
		d.show();
		return d;
	}
	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}
	/** A list to pick from that raises InputList_Result(index, or DialogResponse.CANCEL) on ba. */
	public static Object InputListAsync(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checkedItem, final BA ba,
			boolean cancelable) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
				ba.raiseEventFromUI(d, "inputlist_result", which);
			}
		};
		AlertDialog d = dialog(front(ba), title, null, "", "", "", l).setSingleChoiceItems(texts, checkedItem, l).setCancelable(cancelable).create();
		d.show();
		return d;
	}
	private static android.app.ProgressDialog progressDialog;
	/** A spinning wait dialog over the front activity; one at a time. */
	@SuppressWarnings("deprecation")
	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressDialog = android.app.ProgressDialog.show(front(ba), "", text, true, true);
	}
	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	// ---------------------------------------------------------------- views and bitmaps

	public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}
	/** The image scaled to width x height (to fit inside it when keepAspectRatio). */
	public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
			boolean keepAspectRatio) throws java.io.IOException {
		return LoadBitmap(dir, fileName).Resize(width, height, keepAspectRatio);
	}
	/** The size in pixels and the scale of the screen. */
	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		// This stub fills only Width and Height, while B4A's GetDeviceLayoutValues also sets Scale
		// from the display density.
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		LayoutValues v = new LayoutValues();
		v.Width = dm.widthPixels;
		v.Height = dm.heightPixels;
		return v;
	}

	// ---------------------------------------------------------------- numbers and text

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.activityBA().vg.getWidth() * percent / 100);
	}
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.activityBA().vg.getHeight() * percent / 100);
	}
	public static double Min(double a, double b) {
		return Math.min(a, b);
	}
	public static double Max(double a, double b) {
		return Math.max(a, b);
	}
	public static double Floor(double a) {
		return Math.floor(a);
	}
	public static double Ceil(double a) {
		return Math.ceil(a);
	}
	public static long Round(double a) {
		return Math.round(a);
	}
	public static double Sqrt(double a) {
		return Math.sqrt(a);
	}
	public static double Power(double a, double b) {
		return Math.pow(a, b);
	}
	public static char Chr(int code) {
		return (char) code;
	}
	public static int Asc(char c) {
		return c;
	}
	/** Formats with at most maxFrac fraction digits, grouped, as NumberFormat2(n, 0, maxFrac, 0, True). */
	public static String NumberFormat(double number, int minInt, int maxFrac) {
		return NumberFormat2(number, minInt, maxFrac, 0, true);
	}
	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		return f.format(number);
	}
	/** "$" smart strings: numbers print without a trailing ".0". */
	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored in this stub, so "$" smart strings only convert the value; in B4A
		// they also apply formats such as $1.2{...} and the xml, date and time formatters.
		return BA.ObjectToString(value);
	}
	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}
	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(array)));
		return l;
	}
}
