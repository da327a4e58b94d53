// Stand-in for the B4A runtime's ServiceHelper: services, and the starter service that runs before
// any other module.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}
	public static void init() {
	}

	public static class StarterHelper {
		private static boolean starterDone, starterRequested;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static boolean isStarter(BA processBA) {
			return processBA.className.endsWith(".starter");
		}
		private static void requestStarter(Context context) {
			if (!starterRequested) {
				starterRequested = true;
				try {
					context.startService(new Intent(context, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		}
		/** True when the starter has run; else wl runs once it has. */
		public static boolean startFromActivity(Context activity, BA processBA, Runnable wl, boolean b4aLifecycle) {
			if (starterDone)
				return true;
			waiting.add(wl);
			requestStarter(activity);
			return false;
		}
		public static boolean startFromServiceCreate(BA processBA, boolean b4aLifecycle) {
			return starterDone || isStarter(processBA);
		}
		/** Runs handleStart now when the starter is done or this is the starter; else the caller queues it. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterDone && !isStarter(processBA)) {
				requestStarter(processBA.context);
				return false;
			}
			handleStart.run();
			if (!starterDone) {
				starterDone = true;
				for (Runnable r : waiting)
					BA.handler.post(r);
				waiting.clear();
			}
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}
		public static void removeWaitForLayout() {
		}
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}
	}
}
