/*
 * Runs the app's launch screen on the B4A runtime, which turns Android lifecycle callbacks into
 * named events (activity_create, activity_resume, activity_pause, key and menu events) and raises
 * them through the shared processBA. Creation comes in two steps: onCreate installs an empty
 * BALayout, and WaitForLayout polls until that layout has a real size. Then afterFirstLayout
 * builds the activity-level BA, runs process and activity globals and raises activity_create. That
 * event starts ResumableSub_Activity_Create, which reads settings, opens the course data in the
 * mode that OnlineMode selects, and waits for mydatabase_done. It then stores the first course row
 * in getdata's statics and starts showlecture. Static fields such as mostCurrent, isFirst and
 * previousOne persist across instances, and several callbacks compare this against mostCurrent and
 * return early when they differ.
 */
package com.fentavik.demoplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Launcher activity: loads the settings and theme, reads the course (from the bundled site.db
 * offline, from the course server online) and opens its lecture list.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance that receives events. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set; afterFirstLayout, onPause and ResumeMessage use it to ignore stale
	 * instances.
	 */
	public static main mostCurrent;
	/**
	 * Reset by every onCreate and set once WaitForLayout sees a non-zero width, so a polling
	 * runnable left over from an earlier pass stops at its first check.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to
	 * handlers as FirstTime and then cleared.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of all listed modules run once per
     * process, although starter and pdf_cource also call it by reflection.
     */
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime context. It is created by the first onCreate in the process and then
	 * reused by later instances, which only build a new activityBA.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A newer onCreate finishes it so
     * two instances don't live side by side, and the weak reference does not keep a dead activity
     * in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads the handler subs of this
        // class. It also stores the display density for layout scaling; for example, a density of
        // 2.0 maps 10 dip to 20 pixels.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// Finishes an older instance that is still alive from a pause, so that only this one
			// receives events.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout has raised create and resume for
        // this instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	// requestFeature has to run before setContentView, because Android throws when a
        	// window feature is requested after content has been added.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
		// Drops the old activity context; afterFirstLayout installs the new one after layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts after 5 ms only when startFromActivity returns true; in every case the
        // runnable is passed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
		/**
		 * Runs once the layout has a measured size. activityBA and _activity must exist before
		 * globals and activity_create run, because handlers load layouts into them.
		 */
		private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentavik.demoplus", "com.fentavik.demoplus.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that this instance's layouts create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime receives SHELL once per process and CREATE for each instance,
        // and _activity is rebuilt before any globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process; activity globals run on every creation, so each
        // instance gets a new dbconnection from _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A create handler may have paused this instance or started another one; if mostCurrent
		// changed, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is rebuilt by reflection, so items added while create
        // handlers ran are included.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so a null list means no items were added, and
		// onCreateOptionsMenu then returns false and shows no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists; a failure in the reflection is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        // A hook that returns true takes over menu creation, and the items collected by
        // addMenuItem are then not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Calls setShowAsAction with 1, which is Android's SHOW_AS_ACTION_IF_ROOM,
				        // so bar items appear in the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul; for example, an item with event Refresh
			// raises refresh_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A press on the home button raises the handler's event and is consumed; other items fall
    // through to the platform.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and true is always returned so the menu stays visible.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item's title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Module handle that other code uses to refer to this activity, for example when dbconnection
     * is initialised with this module as the target of its events.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached answers to whether key handlers exist. Each stays null until the first key event and
     * is looked up only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and the handler runs from a posted
            // runnable; if the handler then declines it, runDirectly finishes the activity itself.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys ask the handler synchronously; when the handler declines, the
                // platform's default handling runs.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result from the handler consumes the key. For example, if the
            // keypress handler returns false on Back, the activity is finished here; for any other
            // key, false is returned.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key presses, a null or true result from activity_keyup consumes the key, and
			// false lets the default run.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run yet, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // activity_pause receives UserClosed as isFinishing(), which is true when the activity is
        // ending and false when it is only leaving the screen.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne so that the next onCreate finds no earlier instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted, so it runs after the current callbacks. During creation
        // activityBA is still null, and afterFirstLayout raises resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly. If another instance became current before the message ran, the
     * message does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Re-posts itself every 5 ms while the layout's width is 0. Once the layout has a size, it
     * fixes the layout params to that size (for example 1080 by 1920) and calls afterFirstLayout
     * once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA, which passes it on to whichever object started the
		// request; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising the globals event runs this module's _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission, with granted true when its result is 0, which is
        // Android's PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public Common __c = null;
/**
 * Created again by _globals for each instance, and configured for server or SQLite mode in the
 * create sub.
 */
public dbconnection _mydatabase = null;

/**
 * Every module's process globals are set up here; any failure is rethrown unchecked, because the
 * app cannot run without them.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            getdata._process_globals();
            main._process_globals();
            starter._process_globals();
            showlecture._process_globals();
            imagedownloader._process_globals();
            imagedownloader_2._process_globals();
            vp_cource._process_globals();
            vpy_cource._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * The resumable sub runs until its first WaitFor and then returns; the rest of creation continues
 * when mydatabase_done arrives.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for the create sub. State 0 prepares the database and sends the query, state 5
 * takes the WaitFor result, state 1 uses it, and -1 ends the sub. A typical run goes 0, then 5
 * after the event, then 1, then -1.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
boolean _success = false;
dbconnection._phpresult _result = null;
Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Settings and colours are loaded before OnlineMode is read from them.
getdata._loadwpdata(mostCurrent.activityBA);
getdata._loadcolor(mostCurrent.activityBA);
// Stores 100%x and 100%y in pixels; on a screen 1080 pixels wide, _a100x becomes 1080.
getdata._a100x = Common.PerXToCurrent(100.0F,mostCurrent.activityBA);
getdata._a100y = Common.PerYToCurrent(100.0F,mostCurrent.activityBA);
// Online only when the stored setting equals "true"; the default is the text of False, so a
// missing setting selects the bundled database.
getdata._onlinemode = getdata._dgetsetting2(mostCurrent.activityBA,"OnlineMode",BA.ObjectToString(Common.False)).equals("true");
if (getdata._onlinemode) {
// Server mode uses the address and key that starter read in service_create, so starter must have
// run before this line.
mostCurrent._mydatabase._initialize(processBA,getObject(),"MyDataBase","php");
mostCurrent._mydatabase._impv1 = starter._urls;
mostCurrent._mydatabase._impv2 = starter._urlapi;
mostCurrent._mydatabase._initializephp(mostCurrent._mydatabase._impv1,mostCurrent._mydatabase._impv2);
 }else {
// copy the bundled database on first use
if (!File.Exists(File.getDirInternal(),"site.db")) { 
// The copy is made only when no internal copy exists, so later launches reuse the existing
// internal file.
File.Copy(File.getDirAssets(),"site.db",File.getDirInternal(),"site.db");
 }
mostCurrent._mydatabase._initialize(processBA,getObject(),"MyDataBase","sqlite");
mostCurrent._mydatabase._sqliteini(File.getDirInternal(),"site.db");
 }
// Both modes run the same query, which returns at most one row; the answer arrives as the
// mydatabase_done event.
mostCurrent._mydatabase._executeremotequery("SELECT id, title, content, image FROM course ORDER BY id LIMIT 1","Cource");
// Suspends the sub until mydatabase_done; the sub then resumes in state 5 with that event's
// arguments in result.
Common.WaitFor("mydatabase_done", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the success flag and result[1] is the query result, in the order that
// mydatabase_done declares them.
_success = (Boolean) result[0];
_result = (dbconnection._phpresult) result[1];
if (true) break;

case 1:
this.state = -1;
// A failure, an uninitialised row list or an empty one all show the error toast and end the sub
// without opening a lecture.
if (!_success || !_result.ResData.IsInitialized() || _result.ResData.getSize()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(getdata._errormessage),true);
return;
 }
// Wraps the first row's raw map so that its columns can be read by name.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_result.ResData.Get(0)));
// The id is converted to a number and then truncated to int; for example, "3" becomes 3.
getdata._cource_id = (int) (BA.ObjectToNumber(_m.Get("id")));
getdata._cource_title = BA.ObjectToString(_m.Get("title"));
getdata._cource_data = new showcource._contentdata();
getdata._cource_data.Initialize();
getdata._cource_data.Title = getdata._cource_title;
getdata._cource_data.Content = BA.ObjectToString(_m.Get("content"));
getdata._cource_data.ImgS = BA.ObjectToString(_m.Get("image"));
// Opens the lecture list after the course id, title and content have been stored in getdata.
Common.StartActivity(processBA,showlecture.getObject());
if (true) break;

            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._mydatabase = new dbconnection();
return "";
}
/**
 * Has an empty body; the WaitFor in the create sub receives this event's arguments.
 */
public static String  _mydatabase_done(boolean _success,dbconnection._phpresult _result) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
