package com.fentavik.demoplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class vp_cource extends Activity implements B4AActivity{
	/**
	 * Static handle through which every static sub reaches the views and the player. It is set in
	 * onCreate and onResume and cleared in onPause unless dontPause is set, so posted runnables
	 * compare against it before acting.
	 */
	public static vp_cource mostCurrent;
	/**
	 * Set by WaitForLayout once the layout reports a nonzero width, and reset in every onCreate so
	 * that a new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; it is passed to that
	 * sub as FirstTime and also gates the one-time SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances. Sub lookups,
	 * hooks and event raising all go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to the layout, created only in afterFirstLayout. It is null while the
	 * first layout is pending, and onResume relies on that null to skip its resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items collected through addMenuItem and turned into real entries by onCreateOptionsMenu. The
     * list stays null when no item was added, and in that case the menu method returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate in the same
     * process finishes it, so at most one such leftover instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the process BA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Cached subExists results for activity_keypress and activity_keyup, looked up on the first
     * key event of this instance; null means the lookup has not happened yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is made once, with the application context. Its event-sub table is loaded
		// from this class, and the device density is fixed for all later layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.vp_cource");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vp_cource).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout has raised activity_create, so
        // events arriving in between are not treated as coming from a running activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android only accepts requestFeature before content is set, so the no-title request must
        // come before setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Clears the weak reference left by the previous instance's activity BA; afterFirstLayout
        // installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The 5 ms poll is posted here only when startFromActivity returns true; the same runnable
        // is also handed to that helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	
/**
 * Polls every 5 ms until the root layout reports a nonzero width. It then pins the layout params
 * to the measured height and width and calls afterFirstLayout exactly once.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		// Stops if the first layout was already handled or if no instance is current, so a stale
		// poll left over after onPause never builds a second activity BA.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// A width of 0 means Android has not measured the view yet, so the runnable reposts itself
		// instead of blocking the UI thread.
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
/**
 * Runs once per instance after layout. It builds the activity BA, runs the process and instance
 * global initialisers in that order, raises activity_create and then activity_resume, and stops
 * early if another instance has become current.
 */
private void afterFirstLayout() {
    if (mostCurrent == null)
        return;
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "com.fentavik.demoplus", "com.fentavik.demoplus.vp_cource");
	// Publishing the new activity BA through the shared process BA lets code that holds only the
	// process BA reach the current activity.
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
	anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
	_activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // Only when the runtime reports shell mode: SHELL is raised once per process, CREATE passes
    // the host objects, and the activity wrapper is rebuilt afterwards.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.vp_cource", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    // Process globals are initialised through the main class before the instance globals and
    // activity_create run; _activity_create depends on the static timers, SQL handles and XUI
    // object that _process_globals creates.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (vp_cource) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	// Cleared after the first create, so later recreations pass FirstTime as false. If a sub
	// raised above made another instance current, the resume part below is skipped.
	isFirst = false;
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (vp_cource) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu is called by reflection and only from API 11 onwards, so menu items
    // added during activity_create get built into the menu; a failure is only printed.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // ActionBar is reached by reflection, so the call can run on API levels where it
                // is absent; any failure is printed and the menu is still built.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true has built the menu itself, and the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked, through reflection on setShowAsAction, to
                    // appear in the action bar; that method exists only from API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA's culture, matching the lowercase event names
			// used throughout this class; a click raises the name followed by _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override 
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Always returns true so the menu is shown; the hook gets a chance to change it first.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 /**
  * onStart and onStop only forward to hooks; the create and resume events are driven from
  * afterFirstLayout and onResume instead.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when its sub exists, with the new focus state as its
       // argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name of one menu item. A click raises that name plus _click, with
	 * the item title as sender, and reports the click as consumed.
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
     * Returns this class object. Here it is passed as the module to dbconnection._initialize, and
     * _checksecurity uses it as the target on which the static isAdbEnabled is run.
     */
    public static Class<?> getObject() {
		return vp_cource.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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
        /**
         * A null or true result from activity_keypress consumes the key. A false result for Back
         * finishes the activity, which is how _activity_keypress returning false after _outandsave
         * closes the screen; false for any other key leaves it to the platform.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
    			 return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to do before afterFirstLayout has created the wrapper, or for an instance that
        // is no longer current.
        if (_activity == null)
			return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (vp_cource) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (vp_cource) Pause event (activity is not paused). **");
        // UserClosed is isFinishing(). It is true after finish() was called, for example by Back
        // or by Finish in the subs, and false when the activity only goes to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes posted runnables such as WaitForLayout and ResumeMessage do
        // nothing until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when not finishing, so an instance created later in this process can
        // finish it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so that a destroyed instance is not finished again by the next
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is restored before the message is posted, so the ResumeMessage sees this
        // instance as current.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// On the first resume afterFirstLayout raises activity_resume itself, so this message
        	// is only posted for later resumes and the event fires once each time.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later handler turn, and only if the instance it was made for is
     * still current. The weak reference lets a destroyed activity be collected while the message
     * waits.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            vp_cource mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vp_cource) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The process BA first delivers the result with its intent, then the hook receives only
		// the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, handled by _globals, which recreates the per-instance view
     * wrappers and resets flags. It runs before activity_create on every new instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Each entry raises its own activity_permissionresult event with the permission name and
		// whether grantResults at the same index is PERMISSION_GRANTED; an empty array raises
		// nothing.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
        
	}

/**
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure, such as a
 * missing class or method, is rethrown unchecked and aborts the create.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Handle on site.db, the local lesson table used to find the next lesson when not in online mode;
 * _activity_create opens it only in that mode.
 */
public static anywheresoftware.b4a.sql.SQL _sql2 = null;
public static String _orgtext = "";
public anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper _exoplayerview1 = null;
public anywheresoftware.b4a.objects.SimpleExoPlayerWrapper _player = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * Static XUI helper, used to load the button bitmaps and to show the no-next-lesson message.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btplay = null;
/**
 * True while the bookmark list panel is shown; Back removes the panel and clears this flag.
 */
public static boolean _showstate = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _btfirst = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btexit = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btbookm = null;
/**
 * Handle on the internal copy of videobm.db, which holds watch history and bookmarks. It is static
 * and opened once per process.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btjump = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcon = null;
/**
 * List inside the bookmark panel. Each row is a card whose value is the id of its bookmark.
 */
public b4a.example3.customlistview _customlistview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentholderpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcontent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
/**
 * One-second timer, enabled while playing; its tick only reapplies the pause icon.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Guards _player_ready so that position restore and button enabling happen once per loaded video.
 * It is cleared on create and before the next lesson loads.
 */
public static boolean _firstready = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _btsubtitle = null;
public b4xcombobox _b4xcombobox1 = null;
/**
 * Remote query helper used to find the next lesson online; its results arrive through the
 * mydatabase_done event.
 */
public dbconnection _mydatabase = null;
/**
 * Sixty-second timer that checks the ADB setting. It is enabled on the first ready event and
 * stopped by _outandsave.
 */
public static anywheresoftware.b4a.objects.Timer _checktimer = null;
/**
 * Back-press state: whether a first press has been seen, and the time of the press that opened the
 * current 4-second window.
 */
public static boolean _btbackfirsttime = false;
public static long _btbacktimer = 0L;
public static boolean _foreceearphone = false;
public static long _lastchecktick = 0L;
public static int _playpos = 0;
/**
 * Location of the video being loaded, copied from getdata._playvideoid by _loaddata.
 */
public static String _videoidstr = "";
public igolub.android.webkit.modules.WebSettingsModule _websettings = null;
public igolub.android.webkit.modules.URLUtilModule _urlutil = null;
public igolub.android.webkit.modules.UltimateWebViewClientModule _ultimatewebviewclient = null;
public igolub.android.webkit.modules.SslErrorModule _sslerror = null;
public igolub.android.webkit.modules.PermissionRequestModule _permissionrequest = null;
public igolub.android.webkit.modules.MimeTypeMapModule _mimetypemap = null;
public igolub.android.webkit.modules.HitTestResultModule _hittestresult = null;
public igolub.android.webkit.modules.FileChooserParamsModule _filechooserparams = null;
public igolub.android.webkit.modules.ConsoleMessageModule _consolemessage = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public login _login = null;
public showcource _showcource = null;
public showall _showall = null;
public showlecture _showlecture = null;
public getdata _getdata = null;
public imagedownloader _imagedownloader = null;
public imagedownloader_2 _imagedownloader_2 = null;
public querylist _querylist = null;
public vpy_cource _vpy_cource = null;
public datasource _datasource = null;
public pdf_cource _pdf_cource = null;
public pdfshow _pdfshow = null;
public statemanager _statemanager = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Wires the player and UI, opens the databases, creates both timers disabled, secures the window
 * and starts loading the video. Controls stay disabled until _player_ready, because seeking and
 * bookmarking need a prepared player.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
JavaObject _joplayer = null;
Object _listener = null;
JSONParser _jp = null;
List _ls1 = null;
// The layout must be loaded first, because the player view, buttons, list and combo box used below
// refer to its views.
mostCurrent._activity.LoadLayout("Vfrm2",mostCurrent.activityBA);
mostCurrent._player.Initialize(processBA,"Player");
mostCurrent._exoplayerview1.setPlayer(mostCurrent._player);
// Wrapping the player as a JavaObject gives reflective access to its inner player field, on which
// the listener proxy built next is registered.
_joplayer = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._player);
// player state changes are delivered to StateChanged_Event
_listener = _joplayer.CreateEventFromUI(processBA,"androidx.media3.common.Player.Listener","statechanged",false);
_joplayer.GetFieldJO("player").RunMethod("addListener",new Object[]{_listener});
// The helper is registered with the MyDataBase prefix, which matches the mydatabase_done event
// that _gottonextvideo waits for. The two values taken from starter must be set before
// _initializephp reads them.
mostCurrent._mydatabase._initialize(processBA,getObject(),"MyDataBase","php");
mostCurrent._mydatabase._impv1 = starter._urls;
mostCurrent._mydatabase._impv2 = starter._urlapi;
mostCurrent._mydatabase._initializephp(mostCurrent._mydatabase._impv1, mostCurrent._mydatabase._impv2);
_firstready = anywheresoftware.b4a.keywords.Common.False;
// The bundled database is copied only when no internal copy exists, so saved history and bookmarks
// survive later launches.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"videobm.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"videobm.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"videobm.db");
 };
// Static handles stay open across activity recreations, so each is opened only when it is not yet
// initialised.
if (_sql1.IsInitialized()) { 
 }else {
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"videobm.db",anywheresoftware.b4a.keywords.Common.False);
 };
// site.db is opened only outside online mode; online lookups use the remote query instead.
if (getdata._onlinemode==anywheresoftware.b4a.keywords.Common.False) { 
if (_sql2.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"site.db",anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Both timers start disabled. The check timer is started in _player_ready, and Timer1 when
// playback starts.
_checktimer.Initialize(processBA,"CheckTimer",(long) (60000));
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer1.Initialize(processBA,"Timer1",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The window gets FLAG_SECURE before the video source is prepared.
_disablescreenshot();
_loaddata();
mostCurrent._btplay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btfirst.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btjump.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btbookm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._exoplayerview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._b4xcombobox1._mbase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_jp = new JSONParser();
// The speed choices come from a JSON array, and _b4xcombobox1_selectedindexchanged parses the
// selected item back into a number. The preselected entry is the one equal to the boxed integer 1.
_jp.Initialize("[0.25,0.5,0.75,1,1.25,1.5,1.75,2]");
_ls1 = _jp.NextArray();
mostCurrent._b4xcombobox1._setitems(_ls1);
mostCurrent._b4xcombobox1._setselectedindex(_ls1.IndexOf((Object)(1)));
return "";
}
/**
 * Back implements press twice to exit. The first press, or a press more than 4000 ms after the
 * window opened, only shows a toast and is consumed; a press within 4000 ms saves progress through
 * _outandsave and returns false, so the host finishes the activity. Example: presses at 10000 and
 * 12500 ms exit, while presses at 10000 and 15000 ms show the toast again and restart the window
 * at 15000. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
String _msg = "";
anywheresoftware.b4a.keywords.Common.LogImpl("831916033","Activity_KeyPress:"+BA.NumberToString(_keycode),0);
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// An open bookmark panel is removed first, but the same press still counts toward the exit
// sequence.
if (_showstate==anywheresoftware.b4a.keywords.Common.True) { 
_showstate = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnlcon.RemoveAllViews();
mostCurrent._pnlcon.RemoveView();
 };
if ((getdata._langstr).equals("ar")) { 
_msg = "اضغط مرة اخري للخروج";
 }else {
_msg = "Press another time to exit";
 };
// The first-press flag is not cleared anywhere in this class after being set, so later windows are
// measured only from _btbacktimer.
if (_btbackfirsttime==anywheresoftware.b4a.keywords.Common.False) { 
_btbackfirsttime = anywheresoftware.b4a.keywords.Common.True;
_btbacktimer = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_btbacktimer+4000) { 
_btbacktimer = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_outandsave();
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Only a user close pauses and releases the player; going to the background leaves it prepared.
 * Errors during release are logged, so the pause event always completes.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
try {
mostCurrent._player.Pause();
mostCurrent._player.Release();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("831522823",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
/**
 * Empty, so resuming restarts neither playback nor the timers.
 */
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Parses the selected item as the speed and keeps pitch at 1; for example, index 5 gives 1.5. A
 * parse or player error is logged and the speed stays unchanged.
 */
public static String  _b4xcombobox1_selectedindexchanged(int _index) throws Exception{
double _px = 0;
try {
_px = Double.parseDouble(mostCurrent._b4xcombobox1._getitem(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("832505859","Change Speed :"+BA.NumberToString(_px),0);
_setspeedpitch((float) (_px),(float) (1));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("832505862",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Starts the bookmark menu as a resumable sub. The click handler returns at the first wait, and
 * the rest runs as dialog results arrive.
 */
public static void  _btbookm_click() throws Exception{
ResumableSub_BtBookm_Click rsub = new ResumableSub_BtBookm_Click(null);
rsub.resume(processBA, null);
}
/**
 * state holds the next step. Each WaitFor registers for its event and returns, and resume is
 * called again with the event arguments in result. Flow: pause the player, offer save, show or
 * delete in the current language, then act on the chosen index.
 */
public static class ResumableSub_BtBookm_Click extends BA.ResumableSub {
public ResumableSub_BtBookm_Click(vp_cource parent) {
this.parent = parent;
}
vp_cource parent;
List _oplist = null;
int _res = 0;
String _msg1 = "";
String _t1 = "";
int _result = 0;
Object _senderfilter = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Playback is paused before the dialog. Only the save path restarts it, so cancelling or showing
// bookmarks leaves the player paused.
mostCurrent._player.Pause();
_oplist = new List();
_oplist.Initialize();
break;

case 1:
this.state = 6;
if ((getdata._langstr).equals("ar")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_oplist.Add((Object)("حفظ العلامة"));
_oplist.Add((Object)("عرض العلامات"));
_oplist.Add((Object)("الغاء العلامات المحفوظة"));
break;

case 5:
this.state = 6;
_oplist.Add((Object)("Save BookMark"));
_oplist.Add((Object)("Show BookMarks"));
_oplist.Add((Object)("Delete BookMarks"));
break;

case 6:
this.state = 11;
if ((getdata._langstr).equals("ar")) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 8:
this.state = 11;
anywheresoftware.b4a.keywords.Common.InputListAsync(_oplist,BA.ObjectToCharSequence("قم بالاختيار"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.InputListAsync(_oplist,BA.ObjectToCharSequence("Please Select"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
break;

case 11:
// Resumes in case 40 with the chosen index in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 40;
return;

case 40:
this.state = 12;
_res = (Integer) result[0];
break;

case 12:
this.state = 17;
// Cancel and any negative index both end the sub without acting.
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 14;
}
break;

case 14:
this.state = 17;
return;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
if (_res<0) { 
this.state = 20;
}
break;

case 20:
this.state = 23;
return;

case 23:
this.state = 24;
break;

case 24:
this.state = 39;
// Index 0 saves a bookmark, 1 shows the list and 2 asks to delete all bookmarks of this video; any
// other index does nothing.
if (_res==0) {
this.state = 26;
} else if (_res==1) {
this.state = 28;
} else if (_res==2) {
this.state = 30;
}
break;

case 26:
this.state = 39;
_savebookm();
break;

case 28:
this.state = 39;
_showbookm();
break;

case 30:
this.state = 31;
_msg1 = "هل انت متأكد من الغاء جميع العلامات";
_t1 = "الغاء العلامات";
// The confirmation uses fixed wording whatever the language setting; only the first button gives
// POSITIVE and proceeds to the delete.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msg1),BA.ObjectToCharSequence(_t1),"الخروج","الغاء","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 41;
return;

case 41:
this.state = 31;
_result = (Integer) result[0];
break;

case 31:
this.state = 38;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
// One batched DELETE removes every bookmark whose vid equals the current video id. The returned
// sender filter makes the wait match only this batch's completion event.
_sql1.AddNonQueryToBatch("DELETE FROM videobookm Where vid=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(getdata._playvideoid)}));
_senderfilter = _sql1.ExecNonQueryBatch(processBA,"SQL");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", processBA, this, _senderfilter);
this.state = 42;
return;

case 42:
this.state = 34;
_success = (Boolean) result[0];
break;

case 34:
this.state = 37;
// A failed batch shows an error box; success ends without a message.
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("تعذر الغاء العلامات"),BA.ObjectToCharSequence("العاء العلامات"),processBA);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 39;
break;

case 39:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Asks for confirmation first; only the positive button saves progress and finishes through
 * _outandsave.
 */
public static void  _btexit_click() throws Exception{
ResumableSub_BtExit_Click rsub = new ResumableSub_BtExit_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_BtExit_Click extends BA.ResumableSub {
public ResumableSub_BtExit_Click(vp_cource parent) {
this.parent = parent;
}
vp_cource parent;
String _msg1 = "";
String _t1 = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = "هل تريد ايقاف الفيديو والخروج";
_t1 = "تأكيد الخروج";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msg1),BA.ObjectToCharSequence(_t1),"الخروج","الغاء","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Any other result, including cancel, ends the sub and leaves playback as it was.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_outandsave();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Seeks back 20 s. When fewer than 20 s have played nothing happens: position 15000 ms gives
 * -5000, and the seek is skipped rather than clamped to 0.
 */
public static String  _btfirst_click() throws Exception{
try {
if (mostCurrent._player.getPosition()-20000<0) { 
if (true) return "";
 };
mostCurrent._player.setPosition((int) ((mostCurrent._player.getPosition()-20000)));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("832309253",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Seeks forward 20 s unless the target would reach within 10 ms of the end. With duration 60000
 * and position 45000, the target 65000 is at least 59990, so nothing happens.
 */
public static String  _btjump_click() throws Exception{
try {
if ((mostCurrent._player.getPosition()+20000)>=(mostCurrent._player.getDuration()-10)) { 
if (true) return "";
 };
mostCurrent._player.setPosition((int) ((mostCurrent._player.getPosition()+20000)));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("832112645",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _btpause_click() throws Exception{
try {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._player.Pause();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("832243720",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Toggles from the player's actual state and keeps Timer1 and the icon in step: starting playback
 * shows the pause icon and runs the timer, pausing shows the play icon and stops it.
 */
public static String  _btplay_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("832178177","BtPlay_Click",0);
if (mostCurrent._player.getIsPlaying()) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._player.Pause();
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"025-play.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._player.Play();
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
return "";
}
/**
 * Flips the tag between 1 and 0 and swaps the icon; any tag other than 1 switches to 1. Only the
 * tag and icon change here, while track selection is set by _subtitles_off and
 * _selectsubtitletrack.
 */
public static String  _btsubtitle_click() throws Exception{
if ((mostCurrent._btsubtitle.getTag()).equals((Object)(1))) { 
mostCurrent._btsubtitle.setTag((Object)(0));
mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle_off.png",mostCurrent._btsubtitle.getWidth(),mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
mostCurrent._btsubtitle.setTag((Object)(1));
mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",mostCurrent._btsubtitle.getWidth(),mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
return "";
}
/**
 * Reports whether ADB is enabled by running the static isAdbEnabled through JavaObject, passing
 * the context obtained from InitializeContext.
 */
public static boolean  _checksecurity() throws Exception{
JavaObject _ctxt = null;
boolean _enabled = false;
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
// calls the static isAdbEnabled of this class
_enabled = BA.ObjectToBoolean(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject())).RunMethod("isAdbEnabled",new Object[]{_ctxt.getObject()}));
anywheresoftware.b4a.keywords.Common.LogImpl("832964617","isAdbEnabled :"+BA.ObjectToString(_enabled),0);
if (_enabled==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Logs every format of every current track group, then sets preferred audio and text languages,
 * enables subrip text tracks and applies the subtitle style. Loop limits are length minus 1, so an
 * empty array gives -1 and the body never runs.
 */
public static String  _checksubtitle() throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackgroups = null;
int _i = 0;
JavaObject _jotrackgroup = null;
int _j = 0;
JavaObject _joformat = null;
anywheresoftware.b4a.keywords.Common.LogImpl("833292289","Player is ready",0);
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
_jotrackgroups = new JavaObject();
_jotrackgroups = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroups, (java.lang.Object)(_joplayer.GetFieldJO("player").RunMethod("getCurrentTrackGroups",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
{
final int step6 = 1;
final int limit6 = (int) (BA.ObjectToNumber(_jotrackgroups.GetField("length"))-1);
_i = (int) (0);
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_jotrackgroup = new JavaObject();
_jotrackgroup = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroup, (java.lang.Object)(_jotrackgroups.RunMethod("get",new Object[]{(Object)(_i)})));
{
final int step7 = 1;
final int limit7 = (int) (BA.ObjectToNumber(_jotrackgroup.GetField("length"))-1);
_j = (int) (0);
for (;(step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7) ;_j = ((int)(0 + _j + step7))  ) {
_joformat = _jotrackgroup.RunMethodJO("getFormat",new Object[]{(Object)(_j)});
anywheresoftware.b4a.keywords.Common.LogImpl("833292296","=======Sample MIME Type: "+BA.ObjectToString(_joformat.GetField("sampleMimeType"))+" =========",0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292300","Codecs: "+BA.ObjectToString(_joformat.GetField("codecs")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292301","Bitrate: "+BA.ObjectToString(_joformat.GetField("bitrate")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292302","Width: "+BA.ObjectToString(_joformat.GetField("width")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292303","Height: "+BA.ObjectToString(_joformat.GetField("height")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292304","Frame Rate: "+BA.ObjectToString(_joformat.GetField("frameRate")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292305","Channel Count: "+BA.ObjectToString(_joformat.GetField("channelCount")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292306","Sample Rate: "+BA.ObjectToString(_joformat.GetField("sampleRate")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292307","Selection Flags: "+BA.ObjectToString(_joformat.GetField("selectionFlags")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292308","Language: "+BA.ObjectToString(_joformat.GetField("language")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292309","Label: "+BA.ObjectToString(_joformat.GetField("label")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292310","Role Flags: "+BA.ObjectToString(_joformat.GetField("roleFlags")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292311","Average Bitrate: "+BA.ObjectToString(_joformat.GetField("averageBitrate")),0);
anywheresoftware.b4a.keywords.Common.LogImpl("833292312","Peak Bitrate: "+BA.ObjectToString(_joformat.GetField("peakBitrate")),0);
 }
};
 }
};
// Each preference call rebuilds the selector parameters from their current values, so later calls
// keep what earlier ones set.
_setpreferredaudiolanguage("en");
_subtitles_off(anywheresoftware.b4a.keywords.Common.False);
_setpreferredtextlanguage("th");
_subtitlestyle((int) (12),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.Colors.Transparent,805306368);
return "";
}
/**
 * Runs every 60 s once the check timer is enabled.
 */
public static void  _checktimer_tick() throws Exception{
ResumableSub_CheckTimer_Tick rsub = new ResumableSub_CheckTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Acts only when getdata._checksecurityok is true and ADB is on. It then stops both timers,
 * releases the player, shows a message and finishes after the message is dismissed; otherwise the
 * tick does nothing.
 */
public static class ResumableSub_CheckTimer_Tick extends BA.ResumableSub {
public ResumableSub_CheckTimer_Tick(vp_cource parent) {
this.parent = parent;
}
vp_cource parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
if (getdata._checksecurityok) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (_checksecurity()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The player is released before the message so nothing plays while it is shown; the activity
// finishes only after the wait.
mostCurrent._player.Pause();
mostCurrent._player.Release();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("لايمكن تشعيل مسجل للشاشة او التوصيل بجهاز خارجي"),BA.ObjectToCharSequence("ايقاف الفيديو"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 7;
_result = (Integer) result[0];
;
mostCurrent._activity.Finish();
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Logs the language of every format in the current track groups, then sets English as the
 * preferred audio language.
 */
public static String  _checktrack() throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackgroups = null;
int _i = 0;
JavaObject _jotrackgroup = null;
int _j = 0;
JavaObject _joformat = null;
anywheresoftware.b4a.keywords.Common.LogImpl("833161217","Ready",0);
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
_jotrackgroups = new JavaObject();
_jotrackgroups = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroups, (java.lang.Object)(_joplayer.GetFieldJO("player").RunMethod("getCurrentTrackGroups",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
{
final int step5 = 1;
final int limit5 = (int) (BA.ObjectToNumber(_jotrackgroups.GetField("length"))-1);
_i = (int) (0);
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_jotrackgroup = new JavaObject();
_jotrackgroup = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroup, (java.lang.Object)(_jotrackgroups.RunMethod("get",new Object[]{(Object)(_i)})));
{
final int step6 = 1;
final int limit6 = (int) (BA.ObjectToNumber(_jotrackgroup.GetField("length"))-1);
_j = (int) (0);
for (;(step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6) ;_j = ((int)(0 + _j + step6))  ) {
_joformat = _jotrackgroup.RunMethodJO("getFormat",new Object[]{(Object)(_j)});
anywheresoftware.b4a.keywords.Common.LogImpl("833161224",BA.ObjectToString(_joformat.GetField("language")),0);
 }
};
 }
};
_setpreferredaudiolanguage("en");
return "";
}
/**
 * Builds a Media3 PlaybackParameters from the given speed and pitch through its two-argument
 * constructor.
 */
public static JavaObject  _createplaybackparameters(float _speed,float _pitch) throws Exception{
JavaObject _playbackparams = null;
_playbackparams = new JavaObject();
_playbackparams.InitializeNewInstance("androidx.media3.common.PlaybackParameters",new Object[]{(Object)(_speed),(Object)(_pitch)});
if (true) return _playbackparams;
return null;
}
/**
 * The clicked value is the bookmark id stored by _fillitem. A missing row shows a toast; otherwise
 * the panel is closed, the player seeks to vpos seconds times 1000, and playback starts if it was
 * paused.
 */
public static String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.keywords.Common.LogImpl("831784961","ItemClick :"+BA.NumberToString(_index),0);
_cur = new SQL.CursorWrapper();
// The id is formatted from a number, so only a numeric value reaches the SQL text.
_cur.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM videobookm WHERE id="+BA.NumberToString((int) BA.ObjectToNumber(_value)))));
if (_cur.getRowCount()<1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("المعلومات غير متوفرة"),anywheresoftware.b4a.keywords.Common.False);
_cur.Close();
if (true) return "";
 };
_cur.setPosition((int) (0));
mostCurrent._pnlcon.RemoveAllViews();
mostCurrent._pnlcon.RemoveView();
mostCurrent._player.setPosition((int) (_cur.GetInt("vpos")*1000));
_cur.Close();
if (mostCurrent._player.getIsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._player.Play();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
return "";
}
/**
 * Runs securescreen on the context from InitializeContext, which sets FLAG_SECURE on this
 * activity's window.
 */
public static String  _disablescreenshot() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethod("securescreen",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Returns capture group 1: the 11 characters following one of the recognised YouTube prefixes. A
 * string with no match returns an empty string.
 */
public static String  _extractyoutubevideoid(String _url) throws Exception{
String _pattern = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
_pattern = "(?:https?://)?(?:www\\.)?(?:youtube\\.com/(?:[^/]+/.+/|(?:v|e(?:mbed)?)?/|.*[?&]v=)|youtu\\.be/)([^\"&?/\\s]{11})";
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_pattern,_url);
if (_matcher.Find()) { 
if (true) return _matcher.Group((int) (1));
 }else {
if (true) return "";
 };
return "";
}
/**
 * Builds one bookmark card and adds it to the list with the bookmark id as its value. Labels are
 * stacked by measured height: content sits 4 dip below the title, the date 4 dip below the
 * content, the holder is inset 5 dip on each side, and the card is 10 dip taller than the holder.
 * At scale 1 with the title at top 0 and height 40, content starts at 44; content height 60 plus 2
 * puts the date at 110; a date height of 20 gives a holder of 132 and a card of 142.
 */
public static String  _fillitem(int _id,String _title,String _content,long _vdtime) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._customlistview1._asview().getWidth(),mostCurrent._customlistview1._asview().getHeight());
// The holder and label fields used below refer to the views of this item layout, so each call
// restyles the card it just loaded.
_p.LoadLayout("VidoeItem",mostCurrent.activityBA);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._contentholderpanel.setBackground(_cd.getObject());
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblcontent.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbldate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
mostCurrent._lblcontent.setTop((int) (mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_content));
mostCurrent._lblcontent.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._lbldate.setTop((int) (mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_vdtime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_vdtime)));
// Arabic text is right-aligned, and every other language is left-aligned.
if ((getdata._langstr).equals("ar")) { 
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lblcontent.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbldate.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 }else {
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lblcontent.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbldate.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 };
mostCurrent._contentholderpanel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._contentholderpanel.setWidth((int) (mostCurrent._customlistview1._asview().getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._contentholderpanel.setHeight((int) (mostCurrent._lbldate.getTop()+mostCurrent._lbldate.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_p.setHeight((int) (mostCurrent._contentholderpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._customlistview1._add(_p,_id);
return "";
}
/**
 * Takes the segment after /d/ and before the next slash as the file id and prepares a direct
 * download URL; for example, a path ending in /d/ABC/view yields ABC. Input without /d/ throws on
 * the [1] index.
 */
public static String  _gdrivevideo(String _videoid) throws Exception{
String _fileid = "";
String _gdriveurl2 = "";
_fileid = anywheresoftware.b4a.keywords.Common.Regex.Split("/d/",_videoid)[1];
_gdriveurl2 = "https://drive.google.com/uc?export=download&id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Regex.Split("/",_fileid)[0]));
anywheresoftware.b4a.keywords.Common.LogImpl("831326214",_gdriveurl2,0);
mostCurrent._player.Prepare(mostCurrent._player.CreateUriSource(_gdriveurl2));
return "";
}
/**
 * Uses the same id extraction as _gdrivevideo, but prepares the Drive v3 files endpoint with
 * alt=media so that the response is the file content. This is the variant _loaddata calls.
 */
public static String  _gdrivevideobig(String _videoid) throws Exception{
String _fileid = "";
String _gdriveurl2 = "";
_fileid = anywheresoftware.b4a.keywords.Common.Regex.Split("/d/",_videoid)[1];
_gdriveurl2 = "https://www.googleapis.com/drive/v3/files/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Regex.Split("/",_fileid)[0]))+"/?key="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("YOUR_GOOGLE_API_KEY"))+"&alt=media";
mostCurrent._player.Prepare(mostCurrent._player.CreateUriSource(_gdriveurl2));
return "";
}
/**
 * Recreates every per-instance view wrapper and resets the playback and back-press flags for each
 * new instance. Static SQL handles and timers are left alone because they live for the whole
 * process.
 */
public static String  _globals() throws Exception{
_lastchecktick = 0L;
_videoidstr = "";
mostCurrent._exoplayerview1 = new anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper();
mostCurrent._player = new anywheresoftware.b4a.objects.SimpleExoPlayerWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btplay = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btfirst = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btexit = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btbookm = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btjump = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._pnlcon = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._customlistview1 = new b4a.example3.customlistview();
mostCurrent._contentholderpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcontent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_showstate = false;
_playpos = 0;
_orgtext = "";
_firstready = anywheresoftware.b4a.keywords.Common.False;
_btbackfirsttime = false;
_btbacktimer = 0L;
_foreceearphone = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btsubtitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._b4xcombobox1 = new b4xcombobox();
mostCurrent._mydatabase = new dbconnection();
return "";
}
/**
 * Loads the lesson with the next higher id in the same course.
 */
public static void  _gottonextvideo() throws Exception{
ResumableSub_GotToNextVideo rsub = new ResumableSub_GotToNextVideo(null);
rsub.resume(processBA, null);
}
/**
 * Stops at once when the course or lesson id is 0. Otherwise it disables the controls and clears
 * _firstready so that _player_ready re-enables them for the new video, then asks the remote
 * database in online mode or site.db offline.
 */
public static class ResumableSub_GotToNextVideo extends BA.ResumableSub {
public ResumableSub_GotToNextVideo(vp_cource parent) {
this.parent = parent;
}
vp_cource parent;
int limit19;
int step19;
String _sqlstr = "";
boolean _success = false;
dbconnection._phpresult _result = null;
dbconnection._phpresult _redata = null;
List _resultset = null;
int _i = 0;
Map _m = null;
SQL.CursorWrapper _checkcur = null;
int _result1 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if ((getdata._cource_id==0 || getdata._lecture_id==0)) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_firstready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btplay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btfirst.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btjump.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btbookm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;

case 7:
this.state = 40;
if (getdata._onlinemode) { 
this.state = 9;
}else {
this.state = 27;
}
break;

case 9:
this.state = 10;
_sqlstr = "";
// The query is built from numeric ids. ORDER BY id with LIMIT 1 picks the smallest id above the
// current lesson; for example, with lessons 4, 7 and 9 and current lesson 4, it returns 7.
_sqlstr = "Select id,title,video_url FROM lesson Where course_id="+BA.NumberToString(getdata._cource_id)+" And id > "+BA.NumberToString(getdata._lecture_id)+" ORDER BY id Asc LIMIT 1";
mostCurrent._mydatabase._executeremotequery(_sqlstr,"Check_DB");
anywheresoftware.b4a.keywords.Common.WaitFor("mydatabase_done", processBA, this, null);
this.state = 41;
return;

case 41:
this.state = 10;
_success = (Boolean) result[0];
_result = (dbconnection._phpresult) result[1];
break;

case 10:
this.state = 13;
// A failed request ends the sub silently and leaves the controls disabled.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
return;

case 13:
this.state = 14;
_redata = _result;
anywheresoftware.b4a.keywords.Common.LogImpl("833030162","------Result--------",anywheresoftware.b4a.keywords.Common.Colors.Green);
_resultset = new List();
_resultset = _redata.ResData;
break;

case 14:
this.state = 25;
if (_resultset.IsInitialized()) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 24;
// An empty or uninitialised result also ends without a message. For each returned row, getdata is
// updated before playback starts.
if (_resultset.getSize()>0) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 23;
this.step19 = 1;
this.limit19 = _resultset.getSize()-1;
_i = 0;
this.state = 42;
break;

case 42:
this.state = 23;
if ((this.step19 > 0 && _i <= this.limit19) || (this.step19 < 0 && _i >= this.limit19)) {
this.state = 22;
}
break;

case 22:
this.state = 43;
_m = new Map();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _resultset.Get(_i));
// Lecture id and title are updated before _playvideo, so the next completion continues from this
// lesson.
getdata._lecture_id = (int) BA.ObjectToNumber(_m.Get("id"));
getdata._lecture_title = BA.ObjectToString(_m.Get("title"));
_playvideo(BA.ObjectToString(_m.Get("video_url")));
break;

case 43:
this.state = 42;
_i = _i + this.step19;
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 40;
break;

case 27:
this.state = 28;
_checkcur = new SQL.CursorWrapper();
// Offline lookup in site.db with the same next-lesson query; column 0 of the row is taken as the
// new lesson id.
_checkcur.setObject((android.database.Cursor)(_sql2.ExecQuery("Select * FROM lesson Where course_id="+BA.NumberToString(getdata._cource_id)+" And id > "+BA.NumberToString(getdata._lecture_id)+" ORDER BY id Asc LIMIT 1")));
break;

case 28:
this.state = 39;
// With no next lesson, the current title is shown with a message in the chosen language, and the
// activity finishes after the message is dismissed.
if (_checkcur.getRowCount()>0) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 39;
_checkcur.setPosition((int) (0));
getdata._lecture_id = _checkcur.GetInt2((int) (0));
getdata._lecture_title = _checkcur.GetString("title");
_playvideo(_checkcur.GetString("video_url"));
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 38;
if ((getdata._langstr).equals("ar")) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 38;
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence(getdata._lecture_title),BA.ObjectToCharSequence("ليس هناك دروس تالية"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 44;
return;

case 44:
this.state = 38;
_result1 = (Integer) result[0];
mostCurrent._activity.Finish();
break;

case 37:
this.state = 38;
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence(getdata._lecture_title),BA.ObjectToCharSequence("There are no lessons next"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 45;
return;

case 45:
this.state = 38;
_result1 = (Integer) result[0];
mostCurrent._activity.Finish();
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 40;
// Both offline outcomes pass through here, so the cursor is closed whether or not a row was found.
_checkcur.Close();
break;

case 40:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Reads the video location from getdata._playvideoid, asks getdata for its link type and prepares
 * the matching source. Drive links go through _gdrivevideobig, MP4 and WebP links become URI
 * sources, and Asset or Local entries become file sources split into directory and file name.
 * Unknown shows a toast and prepares nothing, and any other type string, the YouTube type
 * included, matches no case and also prepares nothing.
 */
public static String  _loaddata() throws Exception{
String _videourl = "";
String _linktype = "";
_videourl = getdata._playvideoid;
anywheresoftware.b4a.keywords.Common.LogImpl("830998531",_videourl,0);
_videoidstr = _videourl;
_linktype = getdata._getlinktypefromurl(mostCurrent.activityBA,_videourl);
anywheresoftware.b4a.keywords.Common.LogImpl("830998534","Link Type: "+_linktype,0);
switch (BA.switchObjectToInt(_linktype,"Google Drive Video Link","MP4 Video Link","WebP video Link","Asset","Local","Unknown Link Type")) {
case 0: {
_gdrivevideobig(_videoidstr);
 break; }
case 1: {
mostCurrent._player.Prepare(mostCurrent._player.CreateUriSource(_videoidstr));
 break; }
case 2: {
mostCurrent._player.Prepare(mostCurrent._player.CreateUriSource(_videoidstr));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("830998543","Play From asset",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830998544",getdata._getparentdirectory(mostCurrent.activityBA,_videoidstr),0);
anywheresoftware.b4a.keywords.Common.LogImpl("830998545",getdata._getfilename(mostCurrent.activityBA,_videoidstr),0);
mostCurrent._player.Prepare(mostCurrent._player.CreateFileSource(getdata._getparentdirectory(mostCurrent.activityBA,_videoidstr),getdata._getfilename(mostCurrent.activityBA,_videoidstr)));
 break; }
case 4: {
mostCurrent._player.Prepare(mostCurrent._player.CreateFileSource(getdata._getparentdirectory(mostCurrent.activityBA,_videoidstr),getdata._getfilename(mostCurrent.activityBA,_videoidstr)));
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("فيديو غير معروف لايمكن تشغيلة"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 break; }
default: {
 break; }
}
;
return "";
}
/**
 * Saves the watch position, stops both timers and releases the player, then finishes. Failures in
 * the first part are only logged, and Finish sits outside the try, so the activity closes even
 * when saving fails.
 */
public static String  _outandsave() throws Exception{
try {
_savevidotime();
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._player.Pause();
mostCurrent._player.Release();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("831981576",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _player_complete() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("831260673","Player Complete",0);
// When a video ends, the next lesson is loaded inside this same activity.
_gottonextvideo();
return "";
}
public static String  _player_error(String _error) throws Exception{
// Errors are only logged; the controls keep their current state.
anywheresoftware.b4a.keywords.Common.LogImpl("831064065","Player Error :"+_error,0);
return "";
}
/**
 * Only the first ready event per loaded video acts. It starts the security timer and enables the
 * controls; when watchhistory has a row for this video, it seeks to pos1 seconds (pos1 30 gives
 * 30000 ms), starts Timer1 and plays. Without a row, nothing here starts playback.
 */
public static String  _player_ready() throws Exception{
SQL.CursorWrapper _cur = null;
int _pop = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("831129601","Player Ready : "+BA.ObjectToString(_firstready),0);
if (_firstready==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("831129603","____",0);
_firstready = anywheresoftware.b4a.keywords.Common.True;
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btplay.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btfirst.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btjump.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btbookm.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._b4xcombobox1._mbase.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_cur = new SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(_sql1.ExecQuery2("Select * From watchhistory Where videoid=?",new String[]{getdata._playvideoid})));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_pop = (int) (_cur.GetInt("pos1"));
anywheresoftware.b4a.keywords.Common.LogImpl("831129618","Found Saved :"+BA.NumberToString(_pop),anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("831129619",getdata._playvideoid,anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._player.setPosition((int) (_pop*1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._player.Play();
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
_cur.Close();
 };
return "";
}
public static String  _player_trackchanged() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("831195137","Player TrackChanged",0);
return "";
}
/**
 * Stores the new location in getdata._playvideoid and loads it here. The exceptions are YouTube
 * links, which are handed to vpy_cource before this activity finishes, and unknown links, which
 * show a toast and finish.
 */
public static String  _playvideo(String _videoid) throws Exception{
String _linktype = "";
_linktype = getdata._getlinktypefromurl(mostCurrent.activityBA,_videoid);
anywheresoftware.b4a.keywords.Common.LogImpl("833095683","Link Type: "+_linktype,0);
switch (BA.switchObjectToInt(_linktype,"YouTube Video Link","Google Drive Video Link","MP4 Video Link","WebP video Link","Asset","Local","Unknown Link Type")) {
case 0: {
getdata._playvideoid = _videoid;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(vpy_cource.getObject()));
mostCurrent._activity.Finish();
 break; }
case 1: {
getdata._playvideoid = _videoid;
_loaddata();
 break; }
case 2: {
getdata._playvideoid = _videoid;
_loaddata();
 break; }
case 3: {
getdata._playvideoid = _videoid;
_loaddata();
 break; }
case 4: {
getdata._playvideoid = _videoid;
_loaddata();
 break; }
case 5: {
getdata._playvideoid = _videoid;
_loaddata();
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("فيديو غير معروف لايمكن تشغيلة"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
if (true) return "";
 break; }
default: {
 break; }
}
;
return "";
}
/**
 * Creates the static timers, SQL wrappers and XUI helper once per process; _activity_create
 * initialises them later.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
_checktimer = new anywheresoftware.b4a.objects.Timer();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql2 = new anywheresoftware.b4a.sql.SQL();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Asks for a title and optional notes in two modal dialogs, then inserts a videobookm row with the
 * position in fractional seconds; for example, 83500 ms is stored as 83.5. Positions under 1000 ms
 * are refused, and an empty title aborts. On success playback restarts if it was paused, undoing
 * the pause from the bookmark menu.
 */
public static String  _savebookm() throws Exception{
InputDialog _op = null;
int _result = 0;
String _ip = "";
String _result1 = "";
Map _mp = null;
List _ls = null;
if (mostCurrent._player.getPosition()<1000) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لايمكن تسجيل هذة النقطة"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_op = new InputDialog();
_op.setInput("");
// plain text input
_op.setInputType(1);
// Show blocks until the dialog closes and returns the button pressed; the same dialog object is
// reused for the notes prompt.
_result = _op.Show("ادخل عنوان المقطع المراد حفظة","حفظ مقطع","موافق","الغاء","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png").getObject());
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_op.getInput().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لابد من ادخال عنوان"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_ip = _op.getInput();
_op.setInput("");
_op.setInputType(1);
_result = _op.Show("ادخل ملاحظات المقطع في حالة الرعبة في ذلك","حفظ مقطع","موافق","الغاء","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png").getObject());
// Cancelling the notes prompt still saves the bookmark, with empty notes.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_result1 = _op.getInput();
 }else {
_result1 = "";
 };
_mp = new Map();
_ls = new List();
_ls.Initialize();
_ls.Clear();
_mp.Initialize();
_mp.Put((Object)("vtitle"),(Object)(_ip));
_mp.Put((Object)("vid"),(Object)(getdata._playvideoid));
_mp.Put((Object)("vpos"),(Object)((mostCurrent._player.getPosition()/(double)1000)));
_mp.Put((Object)("vrem"),(Object)(_result1));
_mp.Put((Object)("vtime"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_ls.Add(_mp.getObject());
dbutils._insertmaps(mostCurrent.activityBA,_sql1,"videobookm",_ls);
if (mostCurrent._player.getIsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._player.Play();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
 };
return "";
}
/**
 * Writes position and duration in whole seconds plus a percentage to watchhistory, updating the
 * row for this video id if one exists and inserting one otherwise. Example: 30500 ms of 120000
 * gives pos1 30, duration 120 and percentage 25.4166. A zero duration gives an Infinity or NaN
 * percentage from the double division rather than an exception, and any error is logged without
 * being rethrown.
 */
public static String  _savevidotime() throws Exception{
int _postion = 0;
int _duration = 0;
double _percentage = 0;
SQL.CursorWrapper _countdata = null;
int _id = 0;
Map _mp = null;
Map _mmp = null;
List _ls = null;
anywheresoftware.b4a.keywords.Common.LogImpl("832047105","Save Vido Time",0);
try {
_percentage = (mostCurrent._player.getPosition()/(double)mostCurrent._player.getDuration()*100);
_postion = (int) ((mostCurrent._player.getPosition()/(double)1000));
_duration = (int) ((mostCurrent._player.getDuration()/(double)1000));
_countdata = new SQL.CursorWrapper();
_countdata.setObject((android.database.Cursor)(_sql1.ExecQuery2("Select * From watchhistory Where videoid=?",new String[]{getdata._playvideoid})));
if (_countdata.getRowCount()>0) { 
_countdata.setPosition((int) (0));
// Column 0 of the first matching row becomes the id in the where map passed to updaterecord2, so
// only that row is updated.
_id = (int) (_countdata.GetInt2((int) (0)));
_mp = new Map();
_mp.Initialize();
_mp.Put((Object)("id"),(Object)(_id));
_mmp = new Map();
_mmp.Initialize();
_mmp.Put((Object)("videoid"),(Object)(getdata._playvideoid));
_mmp.Put((Object)("pos1"),(Object)(_postion));
_mmp.Put((Object)("duration"),(Object)(_duration));
_mmp.Put((Object)("percentage"),(Object)(_percentage));
_mmp.Put((Object)("cource_id"),(Object)(getdata._cource_id));
_mmp.Put((Object)("lecture_id"),(Object)(getdata._lecture_id));
_mmp.Put((Object)("wtime"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
anywheresoftware.b4a.keywords.Common.LogImpl("832047128",dbutils._updaterecord2(mostCurrent.activityBA,_sql1,"watchhistory",_mmp,_mp),0);
anywheresoftware.b4a.keywords.Common.LogImpl("832047129","Update To :"+BA.NumberToString(_postion),0);
}else {
_mp = new Map();
_ls = new List();
_ls.Initialize();
_ls.Clear();
_mp.Initialize();
_mp.Put((Object)("videoid"),(Object)(getdata._playvideoid));
_mp.Put((Object)("pos1"),(Object)(_postion));
_mp.Put((Object)("duration"),(Object)(_duration));
_mp.Put((Object)("percentage"),(Object)(_percentage));
_mp.Put((Object)("cource_id"),(Object)(getdata._cource_id));
_mp.Put((Object)("lecture_id"),(Object)(getdata._lecture_id));
_mp.Put((Object)("wtime"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_ls.Add(_mp.getObject());
dbutils._insertmaps(mostCurrent.activityBA,_sql1,"watchhistory",_ls);
anywheresoftware.b4a.keywords.Common.LogImpl("832047146","Saved To :"+BA.NumberToString(_postion),0);
};
_countdata.Close();
 } 
       catch (Exception e55) {
			processBA.setLastException(e55);
anywheresoftware.b4a.keywords.Common.LogImpl("832047151",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Scans every format of the current track groups. At the first subrip track whose language equals
 * the argument, it sets a selection override for that group and track index, enables the renderer
 * at index 2, applies the parameters and returns; if none matches it only logs.
 */
public static String  _selectsubtitletrack(String _preferredlanguage) throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackselector = null;
JavaObject _jotrackgroups = null;
JavaObject _joparams = null;
int _i = 0;
JavaObject _jotrackgroup = null;
int _j = 0;
JavaObject _joformat = null;
String _mimetype = "";
String _language = "";
int[] _tracks = null;
JavaObject _jooverride = null;
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
_jotrackselector = new JavaObject();
_jotrackselector = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackselector, (java.lang.Object)(_joplayer.GetField("trackSelector")));
_jotrackgroups = new JavaObject();
_jotrackgroups = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroups, (java.lang.Object)(_joplayer.GetFieldJO("player").RunMethod("getCurrentTrackGroups",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_joparams = _jotrackselector.RunMethodJO("buildUponParameters",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
{
final int step9 = 1;
final int limit9 = (int) (BA.ObjectToNumber(_jotrackgroups.GetField("length"))-1);
_i = (int) (0);
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_jotrackgroup = new JavaObject();
_jotrackgroup = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroup, (java.lang.Object)(_jotrackgroups.RunMethod("get",new Object[]{(Object)(_i)})));
{
final int step10 = 1;
final int limit10 = (int) (BA.ObjectToNumber(_jotrackgroup.GetField("length"))-1);
_j = (int) (0);
for (;(step10 > 0 && _j <= limit10) || (step10 < 0 && _j >= limit10) ;_j = ((int)(0 + _j + step10))  ) {
_joformat = _jotrackgroup.RunMethodJO("getFormat",new Object[]{(Object)(_j)});
_mimetype = BA.ObjectToString(_joformat.GetField("sampleMimeType"));
_language = BA.ObjectToString(_joformat.GetField("language"));
anywheresoftware.b4a.keywords.Common.LogImpl("833554444","Track "+BA.NumberToString(_i)+"-"+BA.NumberToString(_j)+" MIME type: "+_mimetype+", Language: "+_language,0);
// A match needs both a MIME type containing x-subrip and an exact language string match.
if (_mimetype.contains("x-subrip") && _language.equals(_preferredlanguage)) {
anywheresoftware.b4a.keywords.Common.LogImpl("833554446","Found preferred subtitle track at "+BA.NumberToString(_i)+"-"+BA.NumberToString(_j),0);
_tracks = new int[]{_j};
_jooverride = new JavaObject();
_jooverride.InitializeNewInstance("androidx.media3.exoplayer.trackselection.DefaultTrackSelector$SelectionOverride",new Object[]{(Object)(_i),(Object)(_tracks)});
_joparams.RunMethodJO("setRendererDisabled",new Object[]{(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.False)}).RunMethod("setSelectionOverride",new Object[]{(Object)(_i),_jotrackgroup.getObject(),_jooverride.getObject()});
_jotrackselector.RunMethod("setParameters",new Object[]{_joparams.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
anywheresoftware.b4a.keywords.Common.LogImpl("833554459","Selected subtitle track: "+_language,0);
if (true) return "";
 };
 }
};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("833554464","No preferred subtitle track found.",0);
return "";
}
/**
 * Rebuilds the selector parameters with the preferred audio language and applies them at once; the
 * selector is reached through the wrapper's trackSelector field.
 */
public static String  _setpreferredaudiolanguage(String _language) throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackselector = null;
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
_jotrackselector = new JavaObject();
_jotrackselector = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackselector, (java.lang.Object)(_joplayer.GetField("trackSelector")));
_jotrackselector.RunMethod("setParameters",new Object[]{_jotrackselector.RunMethodJO("buildUponParameters",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setPreferredAudioLanguage",new Object[]{(Object)(_language)})});
return "";
}
/**
 * Same body as _setpreferredaudiolanguage.
 */
public static String  _setpreferredaudiolanguage2(String _language) throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackselector = null;
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
_jotrackselector = new JavaObject();
_jotrackselector = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackselector, (java.lang.Object)(_joplayer.GetField("trackSelector")));
_jotrackselector.RunMethod("setParameters",new Object[]{_jotrackselector.RunMethodJO("buildUponParameters",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setPreferredAudioLanguage",new Object[]{(Object)(_language)})});
return "";
}
/**
 * Same pattern, but sets the preferred text language.
 */
public static String  _setpreferredtextlanguage(String _language) throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackselector = null;
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
_jotrackselector = new JavaObject();
_jotrackselector = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackselector, (java.lang.Object)(_joplayer.GetField("trackSelector")));
_jotrackselector.RunMethod("setParameters",new Object[]{_jotrackselector.RunMethodJO("buildUponParameters",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setPreferredTextLanguage",new Object[]{(Object)(_language)})});
return "";
}
/**
 * Applies the speed and pitch, wrapped by _createplaybackparameters, to the inner player.
 */
public static String  _setspeedpitch(float _speed,float _pitch) throws Exception{
JavaObject _joplayer = null;
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(mostCurrent._player));
_joplayer.GetFieldJO("player").RunMethod("setPlaybackParameters",new Object[]{_createplaybackparameters(_speed,_pitch).getObject()});
return "";
}
/**
 * Lists the bookmarks of the current video in a full-screen panel over the player, with one card
 * per row added through _fillitem; no rows shows a toast and leaves the screen as it was.
 */
public static String  _showbookm() throws Exception{
SQL.CursorWrapper _countdata = null;
int _i = 0;
_countdata = new SQL.CursorWrapper();
_countdata.setObject((android.database.Cursor)(_sql1.ExecQuery2("Select * FROM videobookm Where vid=?",new String[]{getdata._playvideoid})));
if (_countdata.getRowCount()<1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لاتوجد نقاط مسجلة"),anywheresoftware.b4a.keywords.Common.False);
_countdata.Close();
if (true) return "";
 };
if (mostCurrent._pnlcon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._pnlcon.Initialize(mostCurrent.activityBA,"PnlCon");
 };
// The panel is emptied and detached before it is added again, because Android refuses to add a
// view that already has a parent; a repeated call therefore rebuilds the list instead of failing.
mostCurrent._pnlcon.RemoveAllViews();
mostCurrent._pnlcon.RemoveView();
// The panel covers the whole activity (100% of width and height) and is raised above the player
// with elevation and BringToFront.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlcon.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlcon.LoadLayout("2",mostCurrent.activityBA);
mostCurrent._pnlcon.setElevation((float)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._pnlcon.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnlcon.BringToFront();
{
final int step31 = 1;
final int limit31 = (int) (_countdata.getRowCount()-1);
_i = (int) (0);
for (;(step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31) ;_i = ((int)(0 + _i + step31))  ) {
_countdata.setPosition(_i);
_fillitem(_countdata.GetInt("id"),_countdata.GetString("vtitle"),_countdata.GetString("vrem"),_countdata.GetLong("vtime"));
 }
};
_countdata.Close();
// Set last, so Back only tries to close a panel that was actually filled.
_showstate = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Receives every Player.Listener callback by its method name, and only onPlayerStateChanged is
 * handled. The icon follows the player's actual playing state, while the first callback argument
 * is only logged; every callback returns Null.
 */
public static Object  _statechanged_event(String _eventname,Object[] _args) throws Exception{
if (_eventname.equals("onPlayerStateChanged")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("830932996","IsPlaying: "+BA.ObjectToString(BA.ObjectToBoolean(_args[(int) (0)])),0);
anywheresoftware.b4a.keywords.Common.LogImpl("830932997",BA.ObjectToString(mostCurrent._player.getIsPlaying()),0);
if (mostCurrent._player.getIsPlaying()) { 
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"025-play.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.Null;
return null;
}
/**
 * Builds parameters from the current ones and, for each subrip format found, calls
 * setTrackTypeDisabled with type 3 and the argument, then applies the parameters once. With no
 * subrip tracks they are applied unchanged, and passing false, as _checksubtitle does, enables the
 * tracks.
 */
public static String  _subtitles_off(boolean _disable) throws Exception{
JavaObject _joplayer = null;
JavaObject _jotrackselector = null;
JavaObject _joparams = null;
JavaObject _jotrackgroups = null;
int _i = 0;
JavaObject _jotrackgroup = null;
int _j = 0;
JavaObject _joformat = null;
_joplayer = new JavaObject();
_joplayer = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_joplayer, (java.lang.Object)(mostCurrent._player));
anywheresoftware.b4a.keywords.Common.LogImpl("833488898","enter disable",0);
_jotrackselector = new JavaObject();
_jotrackselector = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackselector, (java.lang.Object)(_joplayer.GetField("trackSelector")));
_joparams = _jotrackselector.RunMethodJO("buildUponParameters",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_jotrackgroups = new JavaObject();
_jotrackgroups = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroups, (java.lang.Object)(_joplayer.GetFieldJO("player").RunMethod("getCurrentTrackGroups",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
{
final int step7 = 1;
final int limit7 = (int) (BA.ObjectToNumber(_jotrackgroups.GetField("length"))-1);
_i = (int) (0);
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_jotrackgroup = new JavaObject();
_jotrackgroup = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jotrackgroup, (java.lang.Object)(_jotrackgroups.RunMethod("get",new Object[]{(Object)(_i)})));
{
final int step10 = 1;
final int limit10 = (int) (BA.ObjectToNumber(_jotrackgroup.GetField("length"))-1);
_j = (int) (0);
for (;(step10 > 0 && _j <= limit10) || (step10 < 0 && _j >= limit10) ;_j = ((int)(0 + _j + step10))  ) {
_joformat = _jotrackgroup.RunMethodJO("getFormat",new Object[]{(Object)(_j)});
if (BA.ObjectToString(_joformat.GetField("sampleMimeType")).contains("x-subrip")) {
_joparams.RunMethodJO("setTrackTypeDisabled",new Object[]{(Object)(3),(Object)(_disable)});
 };
 }
};
 }
};
_jotrackselector.RunMethod("setParameters",new Object[]{_joparams.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
return "";
}
/**
 * Styles the player view's subtitle view with a fixed text size, a bottom padding fraction (2
 * gives 0.02), and a caption style built from the given foreground, background and window colours,
 * edge type and edge colour 0, and a monospace typeface. A missing subtitle view is logged, and
 * any exception is logged with its message.
 */
public static String  _subtitlestyle(int _textsize,int _paddingpercentage,int _foregroundcolor,int _backgroundcolor,int _windowcolor) throws Exception{
JavaObject _playerview = null;
JavaObject _subtitleview = null;
JavaObject _jo = null;
try {
_playerview = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(mostCurrent._exoplayerview1.getObject()));
_subtitleview = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_playerview.RunMethod("getSubtitleView",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
if (_subtitleview!= null && _subtitleview.IsInitialized()) { 
// unit 2 = TypedValue.COMPLEX_UNIT_SP
_subtitleview.RunMethod("setFixedTextSize",new Object[]{(Object)(2),(Object)((float) _textsize)});
_subtitleview.RunMethod("setBottomPaddingFraction",new Object[]{(Object)((float) (_paddingpercentage*0.01))});
_jo = new JavaObject();
_jo.InitializeNewInstance("androidx.media3.ui.CaptionStyleCompat",new Object[]{(Object)(_foregroundcolor),(Object)(_backgroundcolor),(Object)(_windowcolor),(Object)(0),(Object)(0),TypefaceWrapper.MONOSPACE});
_subtitleview.RunMethod("setStyle",new Object[]{_jo.getObject()});
anywheresoftware.b4a.keywords.Common.LogImpl("833357839","Subtitle customization applied",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("833357841","SubtitleView not found",0);
 };
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("833357844",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs each second while enabled. It only sets the pause icon while playing and never sets the
 * play icon, which _btplay_click and _statechanged_event handle.
 */
public static String  _timer1_tick() throws Exception{
if (mostCurrent._player.getIsPlaying()) { 
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
return "";
}
/**
 * These empty subs are the events whose arguments the WaitFor calls above receive in result.
 */
public static void  _inputlist_result(int _res) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _mydatabase_done(boolean _success,dbconnection._phpresult _result) throws Exception{
}
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * FLAG_SECURE keeps the window content out of screenshots and non-secure displays;
 * _disablescreenshot calls this through JavaObject.
 */
public void securescreen() {
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
				android.view.WindowManager.LayoutParams.FLAG_SECURE);
	}
	public void unsecurescreen() {
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
	}
	/**
	 * Reads ADB_ENABLED with a default of 0, so a missing setting counts as off and any positive
	 * value counts as on.
	 */
	public static boolean isAdbEnabled(Context context) {
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
	}
}
