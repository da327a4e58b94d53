/*
 * Android service that the B4A runtime starts before the activities. It creates its process
 * context, runs the process globals of every module through main, and raises service_create. In
 * service_create the course server address and key are read from the settings into _urls and
 * _urlapi, which main's online mode then uses. starter_BR passes broadcasts to this service. Start
 * requests wait, if needed, until the runtime has raised the create event, so service_create
 * always comes before service_start.
 */
package com.fentavik.demoplus;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;

/**
 * Starter service: runs before any other module and holds the course server's address and key,
 * read from the settings.
 */
public class starter extends Service {
    /**
     * Receiver that starts the service and attaches the received broadcast as the
     * b4a_internal_intent extra, so the service can see what triggered it.
     */
    public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent in = new Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds processBA and the process globals. Any
        // failure is rethrown, because no sub can run without them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                // Process globals are created through main before any sub can run. Failure is
                // rethrown because nothing works without them.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for each service instance, and processBA points at this instance
        // until onDestroy clears it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.starter", processBA, _service, Common.Density);
		}
        // service_create is raised here only when the helper allows it; otherwise the runnable
        // queued in onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The older start callback is routed through onStartCommand with zero flags and id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper returns true, the start runs through the given runnable; otherwise a
    	// waiting runnable raises service_create first, then the start, then removes itself.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the process, the service is not recreated until it
		// receives a new start request.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// service_start is raised with a wrapped intent only when the handler takes a parameter;
    	// if there is no handler, nothing is raised.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	// The timeout is reported as a map with a single entry, StartId.
    	BA.LogInfo("** Service (starter) Timeout **");
        Map m = new Map();
		m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public Common __c = null;

/**
 * Both values stay empty until service_create reads them from settings.
 */
public static String _urls = "";
public static String _urlapi = "";

public static String  _process_globals() throws Exception{
_urls = "";
_urlapi = "";
return "";
}
public static String  _service_create() throws Exception{
// the course server; by default the stand-in on this machine
_urls = getdata._dgetsetting2(processBA,"urls","http://127.0.0.1:8089/course.php");
// Stored settings override these defaults; main passes the two values to dbconnection when it
// opens server mode.
_urlapi = getdata._dgetsetting2(processBA,"urlapi","demoplus-key");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
