/*
 * Plays a YouTube lesson inside a web view and controls it from native buttons. The Android
 * lifecycle methods at the top build processBA on first use and pass callbacks on as named events,
 * and the static underscore methods handle those events, reaching the views through mostCurrent.
 * Startup runs _globals, then _activity_create, which opens the local databases, sets up the web
 * view and overlay in _loadwebset and loads the player page in _loaddata. From then on, orders go
 * to the page as JavaScript calls through _sendorder and _sendsubtitle, and the resumable subs
 * wait for its replies under b4x_ event names. Playback state lives in static fields such as
 * _playstate and _totalduration, bookmarks and watch positions are kept in videobm.db, and leaving
 * goes through _sendtoexit, which saves the position before stopping the video and finishing.
 */
package com.fentavik.demoplus;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class vpy_cource extends Activity implements B4AActivity {
	/**
	 * Points at the instance now on screen: onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. The static event methods below reach the views through it, so they
	 * act on whichever instance last took this slot.
	 */
	public static vpy_cource mostCurrent;
	/**
	 * Guards WaitForLayout: onCreate resets it to false, and the first run that sees a nonzero
	 * layout width sets it to true, so afterFirstLayout runs once per creation even if several
	 * runnables are queued.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the FirstTime argument of activity_create and cleared right after that event, so
	 * it is true only for the first creation in this process; it also decides whether the SHELL
	 * event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate that finds
     * processBA already built finishes that old instance if it is still alive and is not the new
     * one; onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA un-paused and
     * mostCurrent set, so static handlers keep working on this instance.
     */
    public static boolean dontPause;
/**
 * Back-key double press state for _activity_keypress: the flag turns true on the first press, and
 * the timer holds the time in milliseconds of the press that opened the current 4-second window.
 */
public static boolean _btbackfirsttime = false;
public static long _btbacktimer = 0L;
public static String _videoidstr = "";
public static String _orgtext = "";
/**
 * Seconds before the reported end at which _b4x_onpositionchanged moves to the next lesson;
 * _globals sets it to 5.
 */
public static int _closebeforeinsecond = 0;
/**
 * Subtitle defaults read by the onPlayerReady sub: when _showsubtite is true, _sublang is passed
 * to setSubtitleLanguage. _globals sets them to true and "ar" on each creation.
 */
public static boolean _showsubtite = false;
public static String _sublang = "";
/**
 * Makes the onPlayerReady sub look up a saved watch position only the first time the player
 * becomes ready after _globals reset it; lessons loaded later through _gottonextvideo start
 * without that lookup.
 */
public static boolean _checkfirsttime = false;
/**
 * True while the bookmark list panel _pnlcon is shown by _showbookm; the back key removes the
 * panel and resets this flag.
 */
public static boolean _showstate = false;
public static int _playpos = 0;
public static long _lastchecktick = 0L;
/**
 * Length of the current video in seconds, 0 while unknown. _loaddata resets it, the onPlayerReady
 * sub fills it from getDuration(), and the seekbar, the jump buttons and the stored percentages
 * divide or clamp by it.
 */
public static double _totalduration = 0;
/**
 * Last state passed to _adjustplaystate; the play buttons read it to decide between sending pause
 * and play.
 */
public static boolean _playstate = false;
public static boolean _foreceearphone = false;
/**
 * Height in pixels of the sliding control panel _poppnl, 150dip converted in _loadwebset; used
 * both for the hidden position below the overlay and the shown position at its bottom edge.
 */
public static int _poppnlh = 0;
/**
 * Ticks every 10000 ms once _loadwebset initializes it; _b4x_onplayerstatechange enables it only
 * while the player reports state 1 or 3, and each tick runs the security check.
 */
public static anywheresoftware.b4a.objects.Timer _youtubetime = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Process-wide database handles that outlive activity recreation, which is why _activity_create
 * opens them only when not yet initialized. _sql1 opens videobm.db for bookmarks and watch
 * history; _sql2 opens site.db and is opened only in offline mode, where _gottonextvideo reads
 * lessons from it.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.sql.SQL _sql2 = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btexit = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btfirst = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btplay = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btbookm = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlcon = null;
public b4a.example3.customlistview _customlistview1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _contentholderpanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblcontent = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbldate = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btjump = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public uk.co.martinpearman.b4a.webkit.WebViewExtras _webviewextras1 = null;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _webviewsetting1 = null;
public uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient _webchromeclient1 = null;
public uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface _javascriptinterface1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltake = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _perlbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btsubtitle = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _poppnl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btplayc = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btsubtitlec = null;
public b4xseekbar _b4xseekbar1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _perlbl2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btfirstc = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btjumpc = null;
public b4xcombobox _b4xcombobox1 = null;
public dbconnection _mydatabase = null;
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
/**
 * Module references. The code in this file reads _getdata for language, ids, online mode and
 * helpers, _starter for the server urls, _dbutils for inserts and updates, and _vp_cource as the
 * activity for links that are not YouTube.
 */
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
public datasource _datasource = null;
public pdf_cource _pdf_cource = null;
public pdfshow _pdfshow = null;
public statemanager _statemanager = null;
public vp_cource _vp_cource = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Calls initializeProcessGlobals on the package's main class by reflection; any failure, such as a
 * missing class or method, is rethrown wrapped in a RuntimeException. afterFirstLayout calls it on
 * every creation, before the globals event.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, registers the handler methods
		// of this class and sets the device scale. Later instances reuse it and instead finish a
		// previous instance that paused without finishing and is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.vpy_cource");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vpy_cource).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises activity_create and activity_resume; the
        // runHook calls let installed hooks see each lifecycle callback under its lowercase name.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView, which is why this step comes
		// before the root layout is created.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // The shared activity reference is cleared until afterFirstLayout sets it to a weak
        // reference to the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here with a 5 ms delay only when startFromActivity returns true;
        // wl is handed to that call in either case.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout every 5 ms until it has a nonzero width, then fixes its layout params
	 * to the measured pixel size and calls afterFirstLayout. For example, when the first run comes
	 * before the first layout pass, getWidth() returns 0 and the runnable reposts itself until a
	 * pass has completed; it stops early if the flag is already set or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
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
	/**
	 * Builds the per-activity context and raises the startup events in a fixed order: process
	 * globals, the globals event that runs _globals, activity_create, then activity_resume. The
	 * early returns cover another instance having become mostCurrent before or during this method;
	 * this one then skips the remaining steps.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.fentavik.demoplus", "com.fentavik.demoplus.vpy_cource");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.vpy_cource", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // _globals must run before activity_create because it creates the wrappers and the
        // dbconnection object that _activity_create uses; reversing these would leave _mydatabase
        // null when _initialize is called on it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (vpy_cource) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before resuming, so later creations in this process pass false.
		isFirst = false;
		// mostCurrent is checked again after activity_create; if another instance took that slot
		// meanwhile, this one neither unpauses processBA nor raises activity_resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vpy_cource) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection only on API 11 and later, so the menu
        // is rebuilt with items added during activity_create; a failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the list on first use and keeps insertion order, which is the order in which
	 * onCreateOptionsMenu adds the items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists; any failure there is printed and the
            // menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // An installed oncreateoptionsmenu hook that returns true takes over the menu; otherwise
        // the method returns false when no items were added, and Android then shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each item gets its title, its icon when it has one, action-bar placement when addToBar
		// is set on API 11 and later, and a listener that raises the lowercased event name plus
		// _click.
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; it raises activity_actionbarhomeclick and consumes the
    // selection.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Stores the event name already lowercased by onCreateOptionsMenu and raises <name>_click with
	 * the item title as the sender, consuming every click.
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
    public static Class<?> getObject() {
		return vpy_cource.class;
	}
    /**
     * Cached results of the handler lookups, null until the first key event, so each lookup runs
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook can consume the key first. Because _activity_keypress exists in this class,
        // onKeySubExist becomes true; back presses on API 18 and later are posted to the handler
        // and reported as consumed at once, while other keys run synchronously and fall through to
        // the default handling when not consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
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
	/**
	 * Turns the result of _activity_keypress into key handling: null or true consumes the key;
	 * false on the back key finishes the activity; false on any other key returns false, so
	 * onKeyDown passes it on to the default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
		public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown for key-up events: a hook can consume the key, and an
        // activity_keyup handler, looked up once, consumes it unless it returns false.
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
		// Replacing the stored intent makes getIntent() return the newest intent when this
		// activity is launched again.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised while the activity is still waiting for its first layout (_activity is
        // null) or when another instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        // Dialogs are dismissed before activity_pause is raised; UserClosed is isFinishing(), so
        // it is true when the activity is being finished rather than sent to the background.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (vpy_cource) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        }
        else {
            BA.LogInfo("** Activity (vpy_cource) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause off, processBA is marked paused and mostCurrent cleared, so static
        // handlers stop addressing this instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference here keeps a later onCreate from finishing an instance that no
		// longer exists.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised directly, and ResumeMessage checks that
        	// this instance is still current when it runs, so a pause that comes before it runs
        	// skips the resume event.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly; run() unpauses processBA and raises activity_resume only if
     * mostCurrent is still that same activity.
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
            BA.LogInfo("** Activity (vpy_cource) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the result first; the hook gets only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to reset this activity's state and create
	 * fresh view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per requested permission, with the permission
     * name and whether its grant result is 0, PackageManager.PERMISSION_GRANTED. For example, two
     * permissions where only the first is granted give two events, (first, true) then (second,
     * false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

// FLAG_SECURE blocks screenshots and screen recording of this window.
public void securescreen(){
	        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
	                             android.view.WindowManager.LayoutParams.FLAG_SECURE);
	    }	
	    /**
	     * Clears the FLAG_SECURE window flag that securescreen sets.
	     */
	    public void unsecurescreen(){
	        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
	    }
        /**
         * Reads the ADB_ENABLED setting with a default of 0 and reports true for any positive
         * value. _checksecurity calls it by name through reflection, so its name and static
         * signature must stay as they are.
         */
        public static boolean isAdbEnabled(android.content.Context context) {
    		return android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, 0) > 0;
    	}    
/**
 * Runs once per creation after _globals. It loads the Vfrm1 layout, sets up the remote database
 * helper with the server urls and makes sure the local databases exist and are open. It then
 * blocks screenshots and disables the player buttons until the onPlayerReady sub enables them.
 * Last, it configures the web view before loading the video.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Vfrm1",mostCurrent.activityBA);
// _impv1 and _impv2 are assigned before _initializephp is called with those same values.
mostCurrent._mydatabase._initialize(processBA,vpy_cource.getObject(),"MyDataBase","php");
mostCurrent._mydatabase._impv1 = mostCurrent._starter._urls;
mostCurrent._mydatabase._impv2 = mostCurrent._starter._urlapi;
mostCurrent._mydatabase._initializephp(mostCurrent._mydatabase._impv1,mostCurrent._mydatabase._impv2);
// The bundled database is copied from assets only when no copy exists in internal storage, so
// bookmarks and watch history written earlier are kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"videobm.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"videobm.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"videobm.db");
 };
// The SQL handles are process-wide, so after an activity recreation they are already open and are
// not opened a second time.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"videobm.db",anywheresoftware.b4a.keywords.Common.False);
 };
// In online mode site.db is neither copied nor opened, and _gottonextvideo then queries the server
// instead of _sql2.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._getdata._onlinemode)) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"site.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"site.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"site.db");
 };
if (_sql2.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"site.db",anywheresoftware.b4a.keywords.Common.False);
 };
 };
_orgtext = "";
_playpos = (int) (0);
// _disablescreenshot sets FLAG_SECURE on the window before any video is loaded.
_disablescreenshot();
// These stay disabled until the onPlayerReady sub calls _enablebuttons.
mostCurrent._btplay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btfirst.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btjump.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btbookm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// _loadwebset must come first: it registers the B4X JavaScript interface and the chrome client
// that the page loaded by _loaddata calls back through, and it creates _pnltake and the
// control-panel views that later handlers use.
_loadwebset();
_loaddata();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Returns true to consume a key. For the back key it first closes an open bookmark list, then asks
 * for a second press. Traced: a first press at 0 ms shows the toast and returns true; a press at
 * 2500 ms is within 4000 ms, so _sendtoexit starts and false is returned; a press at 5000 ms
 * instead restarts the window at 5000 and shows the toast again. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
String _msg1 = "";
anywheresoftware.b4a.keywords.Common.LogImpl("819988481","Activity_KeyPress:"+BA.NumberToString(_keycode),0);
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_showstate) { 
_showstate = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnlcon.RemoveAllViews();
mostCurrent._pnlcon.RemoveViewFromParent();
 };
_msg1 = "";
// The message follows the _langstr setting of getdata; any value other than "ar" gets the English
// text.
if ((mostCurrent._getdata._langstr).equals("ar")) { 
_msg1 = "اضغط مرة اخري للخروج";
 }else {
_msg1 = "Press another time to exit";
 };
if (_btbackfirsttime==anywheresoftware.b4a.keywords.Common.False) { 
_btbackfirsttime = anywheresoftware.b4a.keywords.Common.True;
_btbacktimer = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg1),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
// A second press within 4 seconds exits.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_btbacktimer+4000) { 
_btbacktimer = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg1),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_sendtoexit();
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
return false;
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Records the new state and swaps the icons of both play buttons, showing the pause icon while
 * playing and the play icon otherwise; it sends nothing to the player. Icons are loaded from
 * assets, scaled to each button's current size.
 */
public static String  _adjustplaystate(boolean _statevalue) throws Exception{
_playstate = _statevalue;
if (_statevalue) { 
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btplayc.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"002-pause.png",mostCurrent._btplayc.getWidth(),mostCurrent._btplayc.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
mostCurrent._btplay.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"025-play.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btplayc.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"025-play.png",mostCurrent._btplayc.getWidth(),mostCurrent._btplayc.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
return "";
}
public static void  _b4x_onplayerready() throws Exception{
ResumableSub_b4x_onPlayerReady rsub = new ResumableSub_b4x_onPlayerReady(null);
rsub.resume(processBA, null);
}
/**
 * Runs when the page reports the player ready. It enables the buttons, hides the loading dialog,
 * marks the video as playing and starts position monitoring. It then fetches the duration if still
 * unknown, applies the subtitle default, seeks to a saved watch position once and fills the speed
 * list. Each JavaScript query is followed by a WaitFor on the matching b4x_ event, and each query
 * block has its own catch state that logs and continues.
 */
public static class ResumableSub_b4x_onPlayerReady extends BA.ResumableSub {
public ResumableSub_b4x_onPlayerReady(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
int _interval = 0;
String _value = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _checkcur = null;
int _pos1 = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("822085633","onPlayerReady",0);
_enablebuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_adjustplaystate(anywheresoftware.b4a.keywords.Common.True);
_interval = (int) (1000);
// _interval is 1000; the value is inserted into the JavaScript call text as it is.
parent.mostCurrent._webviewextras1.ExecuteJavascript("setPositionMonitoringInterval("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval))+")");
if (true) break;

case 1:
this.state = 10;
// Skips the query when a duration is already known; _loaddata resets it to 0 for each new video.
if (_totalduration==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// catchState names the case the loop jumps to when a statement throws: here case 8, which logs and
// leaves _totalduration at 0; a catchState of 0 rethrows.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getDuration()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_getduration", processBA, this, null);
this.state = 32;
return;
case 32:
this.state = 9;
_value = (String) result[0];
// The reply is text, e.g. "612.5" becomes 612.5; a reply that does not parse throws and lands in
// case 8.
_totalduration = (double)(Double.parseDouble(_value));
if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822085648",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
_totalduration = 0;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.LogImpl("822085653","Set SubTitle",0);
if (true) break;

case 11:
this.state = 14;
if (_showsubtite) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._webviewextras1.ExecuteJavascript("setSubtitleLanguage('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sublang))+"')");
anywheresoftware.b4a.keywords.Common.LogImpl("822085656","Show SubTitle",0);
// Tag 1 marks subtitles as on for both subtitle buttons; _btsubtitle_click and _btsubtitlec_click
// read these tags to toggle.
parent.mostCurrent._btsubtitle.setTag((Object)(1));
parent.mostCurrent._btsubtitlec.setTag((Object)(1));
parent.mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",parent.mostCurrent._btsubtitle.getWidth(),parent.mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
parent.mostCurrent._btsubtitlec.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",parent.mostCurrent._btsubtitlec.getWidth(),parent.mostCurrent._btsubtitlec.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
if (true) break;

case 14:
this.state = 21;
if (_checkfirsttime==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_checkfirsttime = anywheresoftware.b4a.keywords.Common.True;
_checkcur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Looks up a watchhistory row for the current video id; _sendtoexit stores these rows through
// _savevidotime.
_checkcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("Select * From watchhistory Where videoid=?",new String[]{parent.mostCurrent._getdata._playvideoid}));
if (true) break;

case 17:
this.state = 20;
if (_checkcur.getRowCount()>0) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// Resume from the saved watch position.
_checkcur.setPosition((int) (0));
_pos1 = _checkcur.GetInt("pos1");
anywheresoftware.b4a.keywords.Common.LogImpl("822085678","Found Saved :"+BA.NumberToString(_pos1),_xui.Color_Green);
anywheresoftware.b4a.keywords.Common.LogImpl("822085679",parent.mostCurrent._getdata._playvideoid,_xui.Color_Green);
// pos1 is read with GetInt and passed to _sendorder as the seek position.
_sendorder("seek",_pos1);
if (true) break;

case 20:
this.state = 21;
_checkcur.Close();
if (true) break;

case 21:
this.state = 26;
this.catchState = 25;
this.state = 23;
if (true) break;

case 23:
this.state = 26;
this.catchState = 25;
// The speeds arrive as a JSON array; the array fills the combo box, and the selected index is set
// to the position of the value 1 in that array.
parent.mostCurrent._webviewextras1.ExecuteJavascript("getAvailablePlaybackSpeeds()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_getavailableplaybackspeeds", processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 26;
_value = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("822085687","PlayBack Speed : "+_value,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_value);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
parent.mostCurrent._b4xcombobox1._setitems(_jroot);
parent.mostCurrent._b4xcombobox1._setselectedindex(_jroot.IndexOf((Object)(1)));
if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822085695",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 26:
this.state = 31;
this.catchState = 0;
this.catchState = 30;
this.state = 28;
if (true) break;

case 28:
this.state = 31;
this.catchState = 30;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getAvailableSubtitles()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_getavailablesubtitles", processBA, this, null);
this.state = 34;
return;
case 34:
this.state = 31;
_value = (String) result[0];
if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822085702",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 31:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            // Statements that throw outside a try region (catchState 0) propagate; otherwise the
            // error is recorded and the loop continues at the catch case.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static String  _b4x_onplayerstatechange(String _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("822151169","StateChange : "+_value,0);
// States 1 (playing) and 3 (buffering) uncover the video; any other state covers it.
if (_value.equals(BA.NumberToString(1)) || _value.equals(BA.NumberToString(3))) { 
mostCurrent._pnltake.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_youtubetime.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Other states darken the overlay at alpha 200 of 255 and disable _youtubetime, so the periodic
// security check runs only while the video plays or buffers.
mostCurrent._pnltake.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
_youtubetime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Handles the position report that the page sends at the monitoring interval. The JSON object
 * carries currentTime and duration in seconds and a percentage. It moves the seekbar and writes
 * "current/total" to both time labels. When the current time reaches duration minus
 * _closebeforeinsecond, it starts the next lesson. Example: duration 600 and current 595.2 with
 * the default 5 gives 595.2 >= 595, so _gottonextvideo runs.
 */
public static String  _b4x_onpositionchanged(String _value) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
double _currenttime = 0;
double _duration = 0;
double _per = 0;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_value);
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1 = _parser.NextObject();
_currenttime = (double)(BA.ObjectToNumber(_m1.Get((Object)("currentTime"))));
_duration = (double)(BA.ObjectToNumber(_m1.Get((Object)("duration"))));
_per = (double)(BA.ObjectToNumber(_m1.Get((Object)("percentage"))));
// The percentage is truncated to an int for the seekbar, e.g. 42.9 becomes 42.
mostCurrent._b4xseekbar1._setvalue((int) (_per));
mostCurrent._perlbl.setText(BA.ObjectToCharSequence(mostCurrent._getdata._secondstommssrounded(mostCurrent.activityBA,_currenttime)+"/"+mostCurrent._getdata._secondstommssrounded(mostCurrent.activityBA,_duration)));
mostCurrent._perlbl2.setText(BA.ObjectToCharSequence(mostCurrent._getdata._secondstommssrounded(mostCurrent.activityBA,_currenttime)+"/"+mostCurrent._getdata._secondstommssrounded(mostCurrent.activityBA,_duration)));
if (_currenttime>=(_duration-_closebeforeinsecond)) { 
_gottonextvideo();
 };
return "";
}
/**
 * Each combo box item holds a speed as text; e.g. "1.5" is parsed and sent as
 * setPlaybackSpeed(1.5). A parse failure is only logged, so the speed stays unchanged.
 */
public static String  _b4xcombobox1_selectedindexchanged(int _index) throws Exception{
double _speed = 0;
try { 
_speed = Double.parseDouble(mostCurrent._b4xcombobox1._getitem(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("822937604","Change Speed :"+BA.NumberToString(_speed),0);
mostCurrent._webviewextras1.ExecuteJavascript("setPlaybackSpeed("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_speed))+")");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("822937607",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _b4xseekbar1_valuechanged(int _value) throws Exception{
double _pos = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822740993",BA.NumberToString(_value),0);
// The seekbar value is a percentage of the total duration.
_pos = _value/(double)100*_totalduration;
// Worked example with _totalduration 600: value 25 gives 150 seconds; value 100 gives 600, which
// is above 600 - 10, so it becomes 590. The final ternary then caps the value at _totalduration
// before the int cast drops fractions.
if (_pos<0) { 
_pos = 0;
 };
if (_pos>_totalduration-10) { 
_pos = _totalduration-10;
 };
_sendorder("seek",(int) (_pos>_totalduration ? _totalduration : _pos));
return "";
}
public static void  _btbookm_click() throws Exception{
ResumableSub_BtBookm_Click rsub = new ResumableSub_BtBookm_Click(null);
rsub.resume(processBA, null);
}
/**
 * Pauses the video and offers three choices in the current language: save, show or delete
 * bookmarks. Cancel or a negative index ends the sub with the video left paused; 0 runs
 * _savebookm, which restarts playback after saving; 1 runs _showbookm; 2 asks for confirmation,
 * then deletes the current video's bookmarks in a batch on _sql1 and shows a message when that
 * fails.
 */
public static class ResumableSub_BtBookm_Click extends BA.ResumableSub {
public ResumableSub_BtBookm_Click(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
anywheresoftware.b4a.objects.collections.List _oplist = null;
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
_sendorder("pause",(int) (0));
_oplist = new anywheresoftware.b4a.objects.collections.List();
_oplist.Initialize();
if (true) break;

case 1:
this.state = 6;
if ((parent.mostCurrent._getdata._langstr).equals("ar")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_oplist.Add((Object)("حفظ العلامة"));
_oplist.Add((Object)("عرض العلامات"));
_oplist.Add((Object)("الغاء العلامات المحفوظة"));
if (true) break;

case 5:
this.state = 6;
_oplist.Add((Object)("Save BookMark"));
_oplist.Add((Object)("Show BookMarks"));
_oplist.Add((Object)("Delete BookMarks"));
if (true) break;

case 6:
this.state = 11;
if ((parent.mostCurrent._getdata._langstr).equals("ar")) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
anywheresoftware.b4a.keywords.Common.InputListAsync(_oplist,BA.ObjectToCharSequence("قم بالاختيار"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.InputListAsync(_oplist,BA.ObjectToCharSequence("Please Select"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 40;
return;
case 40:
this.state = 12;
_res = (Integer) result[0];
if (true) break;

case 12:
this.state = 17;
// Both the cancel response and any negative index end here, without resuming playback.
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 17;
if (true) return ;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 23;
if (_res<0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
if (true) return ;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 39;
if (_res==0) { 
this.state = 26;
}else if (_res==1) { 
this.state = 28;
}else if (_res==2) { 
this.state = 30;
}if (true) break;

case 26:
this.state = 39;
_savebookm();
if (true) break;

case 28:
this.state = 39;
_showbookm();
if (true) break;

case 30:
this.state = 31;
_msg1 = "هل انت متأكد من الغاء جميع العلامات";
_t1 = "الغاء العلامات";
// The confirmation text is Arabic whatever _langstr says; only a positive answer deletes.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msg1),BA.ObjectToCharSequence(_t1),"الخروج","الغاء","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 41;
return;
case 41:
this.state = 31;
_result = (Integer) result[0];
if (true) break;

case 31:
this.state = 38;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_sql1.AddNonQueryToBatch("DELETE FROM videobookm Where vid=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent.mostCurrent._getdata._playvideoid)}));
// ExecNonQueryBatch runs the batch asynchronously and returns a sender object; WaitFor filters on
// it so that only this batch's sql_nonquerycomplete resumes the sub.
_senderfilter = _sql1.ExecNonQueryBatch(processBA,"SQL");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", processBA, this, _senderfilter);
this.state = 42;
return;
case 42:
this.state = 34;
_success = (Boolean) result[0];
if (true) break;

case 34:
this.state = 37;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("تعذر الغاء العلامات"),BA.ObjectToCharSequence("العاء العلامات"),processBA);
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = -1;
if (true) break;
}
}
}
}
public static void  _btexit_click() throws Exception{
ResumableSub_BtExit_Click rsub = new ResumableSub_BtExit_Click(null);
rsub.resume(processBA, null);
}
/**
 * Asks for confirmation; only a positive answer runs _sendtoexit, which saves the position and
 * closes the activity, while any other answer leaves playback as it was.
 */
public static class ResumableSub_BtExit_Click extends BA.ResumableSub {
public ResumableSub_BtExit_Click(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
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
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sendtoexit();
if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
public static void  _btfirst_click() throws Exception{
ResumableSub_BtFirst_Click rsub = new ResumableSub_BtFirst_Click(null);
rsub.resume(processBA, null);
}
/**
 * Seeks 30 seconds back from the position the page reports, clamped at 0. Example: 95.7 gives
 * 65.7, sent as 65; 12.4 gives -17.6, clamped to 0. A reply that does not parse is logged in case
 * 11 and no seek is sent.
 */
public static class ResumableSub_BtFirst_Click extends BA.ResumableSub {
public ResumableSub_BtFirst_Click(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";
double _current = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_value = (String) result[0];
_current = (double)(Double.parseDouble(_value))-30;
if (true) break;

case 4:
this.state = 9;
if (_current<0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_current = 0;
if (true) break;

case 9:
this.state = 12;
_sendorder("seek",(int) (_current));
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("820447242",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static void  _btfirstc_click() throws Exception{
ResumableSub_BtFirstC_Click rsub = new ResumableSub_BtFirstC_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same steps as ResumableSub_BtFirst_Click, for the copy of the button on the sliding control
 * panel.
 */
public static class ResumableSub_BtFirstC_Click extends BA.ResumableSub {
public ResumableSub_BtFirstC_Click(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";
double _current = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_value = (String) result[0];
_current = (double)(Double.parseDouble(_value))-30;
if (true) break;

case 4:
this.state = 9;
if (_current<0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_current = 0;
if (true) break;

case 9:
this.state = 12;
_sendorder("seek",(int) (_current));
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822872074",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static void  _btjump_click() throws Exception{
ResumableSub_BtJump_Click rsub = new ResumableSub_BtJump_Click(null);
rsub.resume(processBA, null);
}
/**
 * Seeks 30 seconds forward from the reported position, capped at _totalduration. Example with a
 * 600-second video: 250.3 gives 280.3, sent as 280; 585 gives 615, capped to 600.
 */
public static class ResumableSub_BtJump_Click extends BA.ResumableSub {
public ResumableSub_BtJump_Click(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";
double _current = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_value = (String) result[0];
_current = (double)(Double.parseDouble(_value))+30;
if (true) break;

case 4:
this.state = 9;
if (_current>_totalduration) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_current = _totalduration;
if (true) break;

case 9:
this.state = 12;
_sendorder("seek",(int) (_current));
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("820185097",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static void  _btjumpc_click() throws Exception{
ResumableSub_BtJumpC_Click rsub = new ResumableSub_BtJumpC_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same steps as ResumableSub_BtJump_Click, for the control-panel copy of the button.
 */
public static class ResumableSub_BtJumpC_Click extends BA.ResumableSub {
public ResumableSub_BtJumpC_Click(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";
double _current = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_value = (String) result[0];
_current = (double)(Double.parseDouble(_value))+30;
if (true) break;

case 4:
this.state = 9;
if (_current>_totalduration) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_current = _totalduration;
if (true) break;

case 9:
this.state = 12;
_sendorder("seek",(int) (_current));
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822806537",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static String  _btpause_click() throws Exception{
_sendorder("pause",(int) (0));
return "";
}
/**
 * The play buttons toggle on _playstate rather than asking the player, so the order sent depends
 * on the last _adjustplaystate call.
 */
public static String  _btplay_click() throws Exception{
if (_playstate) { 
_sendorder("pause",(int) (0));
 }else {
_sendorder("play",(int) (0));
 };
return "";
}
public static String  _btplayc_click() throws Exception{
if (_playstate) { 
_sendorder("pause",(int) (0));
 }else {
_sendorder("play",(int) (0));
 };
return "";
}
/**
 * The tag of _btsubtitle decides the new state, and both buttons' tags and icons are set together
 * so either one can be tapped next. Tag 1 means on: a tap turns subtitles off with hidesub;
 * otherwise showsub turns them on.
 */
public static String  _btsubtitle_click() throws Exception{
if (mostCurrent._btsubtitle.getTag().equals((Object)(1))) { 
mostCurrent._btsubtitle.setTag((Object)(0));
mostCurrent._btsubtitlec.setTag((Object)(0));
mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle_off.png",mostCurrent._btsubtitle.getWidth(),mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btsubtitlec.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle_off.png",mostCurrent._btsubtitlec.getWidth(),mostCurrent._btsubtitlec.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_sendsubtitle("hidesub");
 }else {
mostCurrent._btsubtitle.setTag((Object)(1));
mostCurrent._btsubtitlec.setTag((Object)(1));
mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",mostCurrent._btsubtitle.getWidth(),mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btsubtitlec.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",mostCurrent._btsubtitlec.getWidth(),mostCurrent._btsubtitlec.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_sendsubtitle("showsub");
 };
return "";
}
/**
 * Mirror of _btsubtitle_click that reads the tag of _btsubtitlec; the shown code sets both tags
 * together, so the two handlers agree.
 */
public static String  _btsubtitlec_click() throws Exception{
if (mostCurrent._btsubtitlec.getTag().equals((Object)(1))) { 
mostCurrent._btsubtitle.setTag((Object)(0));
mostCurrent._btsubtitlec.setTag((Object)(0));
mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle_off.png",mostCurrent._btsubtitle.getWidth(),mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btsubtitlec.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle_off.png",mostCurrent._btsubtitlec.getWidth(),mostCurrent._btsubtitlec.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_sendsubtitle("hidesub");
 }else {
mostCurrent._btsubtitle.setTag((Object)(1));
mostCurrent._btsubtitlec.setTag((Object)(1));
mostCurrent._btsubtitle.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",mostCurrent._btsubtitle.getWidth(),mostCurrent._btsubtitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btsubtitlec.SetBitmap((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"subtitle.png",mostCurrent._btsubtitlec.getWidth(),mostCurrent._btsubtitlec.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_sendsubtitle("showsub");
 };
return "";
}
/**
 * Defers the named sub of this activity through CallSubDelayed, passing _param as its single
 * argument only when it is non-empty; an empty _param calls the sub with no arguments.
 */
public static String  _callb4xuisub_async(String _subname,String _param) throws Exception{
if (_param.length()==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,vpy_cource.getObject(),_subname);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,vpy_cource.getObject(),_subname,(Object)(_param));
 };
return "";
}
/**
 * Tries text sizes 15 to 20 and stops at the first one whose measured multiline text height
 * reaches the label height, then sets that size minus 3. Example: a 40-pixel label whose text
 * measures 41 pixels at size 18 ends at 15. If no size reaches the height, the label keeps size
 * 20. Errors are recorded as the last exception and ignored.
 */
public static String  _checkmyfontsize(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _h = 0;
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
try { 
_h = _lbl.getHeight();
{
final int step3 = 1;
final int limit3 = (int) (20);
for (_i = (int) (15) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_lbl.setTextSize((float) (_i));
if (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))>=_h) { 
_lbl.setTextSize((float) (_i-3));
if (true) break;
 };
 }
};
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);};
return "";
}
public static String  _check() throws Exception{
return "";
}
/**
 * Calls the static isAdbEnabled on this class through reflection with the application context and
 * logs the result; it returns true when ADB is enabled. The timer tick stops the video and closes
 * the activity on true.
 */
public static boolean  _checksecurity() throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
boolean _adbenabled = false;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(vpy_cource.getObject()));
_adbenabled = BA.ObjectToBoolean(_jo.RunMethod("isAdbEnabled",new Object[]{_ctxt.getObject()}));
anywheresoftware.b4a.keywords.Common.LogImpl("820840457","isAdbEnabled :"+BA.ObjectToString(_adbenabled),0);
if (_adbenabled) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * The value is the bookmark row id that _fillitem stored with the list item. A missing row shows a
 * toast; otherwise the list panel is removed, the player seeks to the stored vpos and playback
 * resumes. The cursor is closed on both paths.
 */
public static String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
int _vid = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.keywords.Common.LogImpl("821102593","ItemClick :"+BA.NumberToString(_index),0);
_vid = (int) (BA.ObjectToNumber(_value));
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM videobookm WHERE id="+BA.NumberToString(_vid)));
if (_cur.getRowCount()<1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("المعلومات غير متوفرة"),anywheresoftware.b4a.keywords.Common.False);
_cur.Close();
if (true) return "";
 };
_cur.setPosition((int) (0));
mostCurrent._pnlcon.RemoveAllViews();
mostCurrent._pnlcon.RemoveViewFromParent();
_sendorder("seek",_cur.GetInt("vpos"));
_cur.Close();
_sendorder("play",(int) (0));
return "";
}
/**
 * Runs securescreen by name through a JavaObject initialized with the context, setting FLAG_SECURE
 * on this activity's window.
 */
public static String  _disablescreenshot() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethod("securescreen",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Re-enables the main buttons, then the control-panel copies inside a try block, so a failure
 * there is logged and the onPlayerReady sub still goes on.
 */
public static String  _enablebuttons() throws Exception{
mostCurrent._btplay.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btfirst.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btjump.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btbookm.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.True);
try { 
mostCurrent._btplayc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btfirstc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btjumpc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsubtitlec.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("819791886",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Accepts more forms than _extractyoutubevideoid, such as e/ paths and v= after & or ?, and
 * returns an empty string when nothing matches.
 */
public static String  _extractyoutubevideoid_old(String _url) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?:https?://)?(?:www\\.)?(?:youtube\\.com/(?:[^/]+/.+/|(?:v|e(?:mbed)?)?/|.*[?&]v=)|youtu\\.be/)([^\"&?/\\s]{11})",_url);
if (_matcher.Find()) { 
if (true) return _matcher.Group((int) (1));
 };
if (true) return "";
return "";
}
// Returns the 11-character YouTube video id from the url, or an empty string.
public static String  _extractyoutubevideoid(String _url) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?:https?://)?(?:www\\.)?(?:youtube\\.com/(?:live/|watch\\?v=|embed/|v/|.+\\?v=)|youtu\\.be/)([^\"&?/\\s]{11})",_url);
if (_matcher.Find()) { 
if (true) return _matcher.Group((int) (1));
 };
if (true) return "";
return "";
}
/**
 * Builds one bookmark row. Loading VidoeItem into the new panel binds _contentholderpanel and the
 * three labels to that row, so the following lines style and size only this row. Heights stack top
 * down: the title takes its measured text height, content starts 4dip below it with 2dip extra,
 * the date starts 4dip below content, the holder ends 2dip below the date, and the row is 10dip
 * taller than the holder. _pos is stored as the item value that _customlistview1_itemclick
 * receives.
 */
public static String  _fillitem(int _pos,String _title1,String _rem1,long _dt1) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._customlistview1._asview().getWidth(),mostCurrent._customlistview1._asview().getHeight());
_p.LoadLayout("VidoeItem",mostCurrent.activityBA);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._contentholderpanel.SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblcontent.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbldate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_title1));
// Example: a title measuring 48 px that starts at top 8 puts the content top at 56 plus 4dip.
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
mostCurrent._lblcontent.setTop((int) (mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_rem1));
mostCurrent._lblcontent.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._lbldate.setTop((int) (mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_dt1)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_dt1)));
// Arabic aligns all three labels right and any other language left, each centred vertically.
if ((mostCurrent._getdata._langstr).equals("ar")) { 
((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._lbltitle.getObject()))).setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._lblcontent.getObject()))).setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._lbldate.getObject()))).setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 }else {
((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._lbltitle.getObject()))).setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._lblcontent.getObject()))).setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._lbldate.getObject()))).setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 };
mostCurrent._contentholderpanel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The holder is inset 5dip from each side of the list width.
mostCurrent._contentholderpanel.setWidth((int) (mostCurrent._customlistview1._asview().getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._contentholderpanel.setHeight((int) (mostCurrent._lbldate.getTop()+mostCurrent._lbldate.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_p.setHeight((int) (mostCurrent._contentholderpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._customlistview1._add(_p,(Object)(_pos));
return "";
}
public static void  _getcurrenttime() throws Exception{
ResumableSub_GetCurrentTime rsub = new ResumableSub_GetCurrentTime(null);
rsub.resume(processBA, null);
}
/**
 * Asks the page for the current time and only logs the reply; failures are logged in case 5.
 */
public static class ResumableSub_GetCurrentTime extends BA.ResumableSub {
public ResumableSub_GetCurrentTime(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
_value = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("821823492","Current Time : "+_value,0);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("821823494",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static void  _getduration() throws Exception{
ResumableSub_GetDuration rsub = new ResumableSub_GetDuration(null);
rsub.resume(processBA, null);
}
/**
 * Same pattern as ResumableSub_GetCurrentTime with getDuration(); the reply is logged and not
 * stored, so _totalduration is unchanged.
 */
public static class ResumableSub_GetDuration extends BA.ResumableSub {
public ResumableSub_GetDuration(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getDuration()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_getduration", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
_value = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("821954564","Duration : "+_value,0);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("821954566",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static void  _getplayerstate() throws Exception{
ResumableSub_GetPlayerState rsub = new ResumableSub_GetPlayerState(null);
rsub.resume(processBA, null);
}
/**
 * Same pattern with getPlayerState(); ResumableSub_SendToExit runs its own copy of this query to
 * wait for the player to stop.
 */
public static class ResumableSub_GetPlayerState extends BA.ResumableSub {
public ResumableSub_GetPlayerState(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getPlayerState()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_getplayerstate", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
_value = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("821889028","PlayerStat : "+_value,0);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("821889030",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
/**
 * Reset for each creation through the globals event. It creates fresh wrappers for the views that
 * the layouts fill and clears back-press, playback and duration state. It also sets the defaults:
 * subtitles on in "ar", advance 5 seconds before the end, and _checkfirsttime false so the saved
 * position is looked up again.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btbackfirsttime = anywheresoftware.b4a.keywords.Common.False;
_btbacktimer = 0L;
_videoidstr = "";
mostCurrent._btexit = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btfirst = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btplay = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btbookm = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._pnlcon = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._customlistview1 = new b4a.example3.customlistview();
mostCurrent._contentholderpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lblcontent = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbldate = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_showstate = anywheresoftware.b4a.keywords.Common.False;
_playpos = 0;
_orgtext = "";
mostCurrent._btjump = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lastchecktick = 0L;
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._webviewextras1 = new uk.co.martinpearman.b4a.webkit.WebViewExtras();
mostCurrent._webviewsetting1 = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
mostCurrent._webchromeclient1 = new uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient();
mostCurrent._javascriptinterface1 = new uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface();
mostCurrent._pnltake = new anywheresoftware.b4a.objects.B4XViewWrapper();
_totalduration = 0;
mostCurrent._perlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_foreceearphone = anywheresoftware.b4a.keywords.Common.False;
_sublang = "ar";
_showsubtite = anywheresoftware.b4a.keywords.Common.True;
_checkfirsttime = anywheresoftware.b4a.keywords.Common.False;
_playstate = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btsubtitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._poppnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_poppnlh = (int) (0);
mostCurrent._btplayc = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btsubtitlec = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._b4xseekbar1 = new b4xseekbar();
mostCurrent._perlbl2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btfirstc = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btjumpc = new anywheresoftware.b4a.objects.B4XViewWrapper();
_closebeforeinsecond = (int) (5);
mostCurrent._b4xcombobox1 = new b4xcombobox();
mostCurrent._mydatabase = new dbconnection();
return "";
}
public static void  _gottonextvideo() throws Exception{
ResumableSub_GotToNextVideo rsub = new ResumableSub_GotToNextVideo(null);
rsub.resume(processBA, null);
}
/**
 * Stops monitoring and the video, disables every player button, then finds the lesson with the
 * next higher id in the same course. Online it queries the server and waits for mydatabase_done;
 * offline it reads site.db. A found lesson updates _lecture_id and _lecture_title and goes to
 * _playvideo. Offline with no next lesson, it shows the current title in a message and finishes
 * once that is dismissed.
 */
public static class ResumableSub_GotToNextVideo extends BA.ResumableSub {
public ResumableSub_GotToNextVideo(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
int limit11;
int step11;
String _sqlstr = "";
boolean _success = false;
dbconnection._phpresult _result = null;
dbconnection._phpresult _redata = null;
anywheresoftware.b4a.objects.collections.List _resultset = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _checkcur = null;
int _dialogresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._webviewextras1.ExecuteJavascript("stopPositionMonitoring()");
parent.mostCurrent._webviewextras1.ExecuteJavascript("stopVideo()");
_youtubetime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_adjustplaystate(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btplay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btfirst.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btjump.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btbookm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btplayc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btfirstc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btjumpc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btsubtitlec.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 34;
if (parent.mostCurrent._getdata._onlinemode) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
_sqlstr = "";
// Example: course 7 and lecture 41 select the lowest lesson id above 41 in course 7, at most one
// row.
_sqlstr = "Select id,title,video_url FROM lesson Where course_id="+BA.NumberToString(parent.mostCurrent._getdata._cource_id)+" And id > "+BA.NumberToString(parent.mostCurrent._getdata._lecture_id)+" ORDER BY id Asc LIMIT 1";
parent.mostCurrent._mydatabase._executeremotequery(_sqlstr,"Check_DB");
anywheresoftware.b4a.keywords.Common.WaitFor("mydatabase_done", processBA, this, null);
this.state = 35;
return;
case 35:
this.state = 4;
_success = (Boolean) result[0];
_result = (dbconnection._phpresult) result[1];
if (true) break;

case 4:
this.state = 7;
// A failed remote query ends the sub here with the buttons still disabled and the video stopped.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) return ;

case 7:
this.state = 8;
_redata = _result;
anywheresoftware.b4a.keywords.Common.LogImpl("822282267","------Result--------",_xui.Color_Green);
_resultset = new anywheresoftware.b4a.objects.collections.List();
_resultset = _redata.ResData;
if (true) break;

case 8:
this.state = 19;
if (_resultset.IsInitialized()) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 18;
if (_resultset.getSize()>0) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
step11 = 1;
limit11 = (int) (_resultset.getSize()-1);
_i = (int) (0) ;
this.state = 36;
if (true) break;

case 36:
this.state = 17;
// Loop over the returned rows; with LIMIT 1 there is at most one, and each row goes to _playvideo.
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 16;
if (true) break;

case 37:
this.state = 36;
_i = ((int)(0 + _i + step11)) ;
if (true) break;

case 16:
this.state = 37;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_resultset.Get(_i)));
parent.mostCurrent._getdata._lecture_id = (int) (BA.ObjectToNumber(_m.Get((Object)("id"))));
parent.mostCurrent._getdata._lecture_title = BA.ObjectToString(_m.Get((Object)("title")));
_playvideo(BA.ObjectToString(_m.Get((Object)("video_url"))));
if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 34;
if (true) break;

case 21:
this.state = 22;
_checkcur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_checkcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql2.ExecQuery("Select * FROM lesson Where course_id="+BA.NumberToString(parent.mostCurrent._getdata._cource_id)+" And id > "+BA.NumberToString(parent.mostCurrent._getdata._lecture_id)+" ORDER BY id Asc LIMIT 1"));
if (true) break;

case 22:
this.state = 33;
if (_checkcur.getRowCount()>0) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 33;
_checkcur.setPosition((int) (0));
// The first column of the selected row becomes the new _lecture_id.
parent.mostCurrent._getdata._lecture_id = _checkcur.GetInt2((int) (0));
parent.mostCurrent._getdata._lecture_title = _checkcur.GetString("title");
_playvideo(_checkcur.GetString("video_url"));
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 32;
if ((parent.mostCurrent._getdata._langstr).equals("ar")) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence(parent.mostCurrent._getdata._lecture_title),BA.ObjectToCharSequence("ليس هناك دروس تالية"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 32;
_dialogresult = (Integer) result[0];
// The activity closes after the message is dismissed, whatever the dialog result.
parent.mostCurrent._activity.Finish();
if (true) break;

case 31:
this.state = 32;
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence(parent.mostCurrent._getdata._lecture_title),BA.ObjectToCharSequence("There are no lessons next"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 39;
return;
case 39:
this.state = 32;
_dialogresult = (Integer) result[0];
parent.mostCurrent._activity.Finish();
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 34;
_checkcur.Close();
if (true) break;

case 34:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Starts loading a new video. Resetting _totalduration makes the onPlayerReady sub fetch the new
 * length, and the YouTube id is taken from _playvideoid, which holds the full url at this point.
 * The progress dialog shown here stays until the onPlayerReady sub hides it.
 */
public static String  _loaddata() throws Exception{
_totalduration = 0;
_videoidstr = _extractyoutubevideoid(mostCurrent._getdata._playvideoid);
_loadyoutube(_videoidstr);
if ((mostCurrent._getdata._langstr).equals("ar")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("جاري التحميل برجاء الانتظار"));
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading...Please Wait"));
 };
return "";
}
/**
 * Configures the web view and builds the overlay. The extras object is initialized with the web
 * view before the chrome client and the B4X JavaScript interface are attached through it; the
 * page's calls must use that interface name. The overlay _pnltake is placed exactly over the web
 * view with 5dip elevation so it sits above it, and it holds the Takefrm1 layout and the sliding
 * PlayPnlfrm panel.
 */
public static String  _loadwebset() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.PanelWrapper _myelev = null;
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._javascriptinterface1.Initialize(mostCurrent.activityBA);
mostCurrent._webviewextras1.Initialize((android.webkit.WebView)(mostCurrent._webview1.getObject()));
mostCurrent._webchromeclient1.Initialize(mostCurrent.activityBA,"DefaultWebChromeClient1");
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.webkit.WebView)(mostCurrent._webview1.getObject()));
// Layer type 2 is hardware rendering.
_jo.RunMethod("setLayerType",new Object[]{(Object)(2),anywheresoftware.b4a.keywords.Common.Null});
mostCurrent._webviewextras1.SetWebChromeClient((android.webkit.WebChromeClient)(mostCurrent._webchromeclient1.getObject()));
mostCurrent._webviewsetting1.setDatabaseEnabled((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webviewsetting1.setDOMStorageEnabled((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webviewsetting1.setGeolocationEnabled((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webviewsetting1.setSaveFormData((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewsetting1.setSavePassword((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewsetting1.setJavaScriptCanOpenWindowsAutomatically((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewsetting1.setSupportZoom((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewsetting1.setUseWideViewPort((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.False);
// Playback may start without a user gesture, which lets a playVideo() call from native code start
// the video.
mostCurrent._webviewsetting1.setMediaPlaybackRequiresUserGesture((android.webkit.WebView)(mostCurrent._webview1.getObject()),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewsetting1.setDatabasePath((android.webkit.WebView)(mostCurrent._webview1.getObject()),"");
mostCurrent._webviewextras1.AddJavascriptInterface(mostCurrent._javascriptinterface1,"B4X");
// Overlay panel on top of the web view that takes the touches.
mostCurrent._pnltake = _xui.CreatePanel(processBA,"PnlTake");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnltake.getObject()),mostCurrent._webview1.getLeft(),mostCurrent._webview1.getTop(),mostCurrent._webview1.getWidth(),mostCurrent._webview1.getHeight());
_myelev = new anywheresoftware.b4a.objects.PanelWrapper();
_myelev = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._pnltake.getObject()));
_myelev.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._pnltake.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
mostCurrent._pnltake.LoadLayout("Takefrm1",mostCurrent.activityBA);
mostCurrent._perlbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._perlbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// A 15-digit placeholder sizes the time label's font through _checkmyfontsize before the text is
// cleared; _perlbl2 gets the same treatment below.
mostCurrent._perlbl.setText(BA.ObjectToCharSequence("000000000000000"));
_checkmyfontsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._perlbl.getObject()))));
// The timer is set up here with a 10000 ms interval; _b4x_onplayerstatechange turns it on and off.
_youtubetime.Initialize(processBA,"YouTubeTime",(long) (10000));
mostCurrent._perlbl.setText(BA.ObjectToCharSequence(""));
_poppnlh = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150));
mostCurrent._poppnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._poppnl = _xui.CreatePanel(processBA,"");
mostCurrent._poppnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._pnltake.getWidth(),_poppnlh);
mostCurrent._poppnl.LoadLayout("PlayPnlfrm",mostCurrent.activityBA);
mostCurrent._poppnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
// Starts hidden below the bottom edge of the overlay.
mostCurrent._pnltake.AddView((android.view.View)(mostCurrent._poppnl.getObject()),(int) (0),(int) (mostCurrent._pnltake.getHeight()+_poppnlh),mostCurrent._pnltake.getWidth(),_poppnlh);
// Tag 0 records the hidden position. Example: with _pnltake 600 px high and _poppnlh 300 px, the
// panel sits at top 900, below the overlay, and _pnltake_click moves it to top 300.
mostCurrent._poppnl.setTag((Object)(0));
mostCurrent._perlbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._perlbl2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._perlbl2.setText(BA.ObjectToCharSequence("000000000000000"));
_checkmyfontsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._perlbl2.getObject()))));
mostCurrent._perlbl2.setText(BA.ObjectToCharSequence(""));
// The control-panel buttons from PlayPnlfrm stay disabled until _enablebuttons runs in the
// onPlayerReady sub.
mostCurrent._btplayc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsubtitlec.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btfirstc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btjumpc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Reads the youtubeframe.txt template from assets and replaces every occurrence of XXXXXXX with
 * the video id before loading the result as HTML; the template must contain that marker for the id
 * to be inserted.
 */
public static String  _loadyoutube(String _videoid) throws Exception{
String _s = "";
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"youtubeframe.txt");
_s = _s.replace("XXXXXXX",_videoid);
mostCurrent._webview1.LoadHtml(_s);
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
/**
 * Decides where a lesson url plays. A YouTube link is stored in _playvideoid and loaded in this
 * activity through _loaddata. The other five recognised link types are stored the same way and
 * handed to the _vp_cource activity while this one finishes. An unknown link shows a toast and
 * nothing else changes.
 */
public static String  _playvideo(String _videourl) throws Exception{
String _linktype = "";
_linktype = mostCurrent._getdata._getlinktypefromurl(mostCurrent.activityBA,_videourl);
anywheresoftware.b4a.keywords.Common.LogImpl("822347779","Link Type: "+_linktype,0);
switch (BA.switchObjectToInt(_linktype,"YouTube Video Link","Google Drive Video Link","MP4 Video Link","WebP video Link","Asset","Local","Unknown Link Type")) {
case 0:
mostCurrent._getdata._playvideoid = _videourl;
_loaddata();
break;
case 1:
mostCurrent._getdata._playvideoid = _videourl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vp_cource.getObject()));
mostCurrent._activity.Finish();
 break;
case 2:
mostCurrent._getdata._playvideoid = _videourl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vp_cource.getObject()));
mostCurrent._activity.Finish();
 break;
case 3:
mostCurrent._getdata._playvideoid = _videourl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vp_cource.getObject()));
mostCurrent._activity.Finish();
 break;
case 4:
mostCurrent._getdata._playvideoid = _videourl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vp_cource.getObject()));
mostCurrent._activity.Finish();
 break;
case 5:
mostCurrent._getdata._playvideoid = _videourl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vp_cource.getObject()));
mostCurrent._activity.Finish();
 break;
case 6:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("فيديو غير معروف لايمكن تشغيلة"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
break;
}
;
return "";
}
public static String  _pnltake_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("821430273","PnlTake_Click",0);
// Tag 0: control panel hidden; tag 1: shown.
if (mostCurrent._poppnl.getTag().equals((Object)(0))) { 
mostCurrent._poppnl.setTag((Object)(1));
// Both moves animate over 1000 ms; shown means the panel's bottom meets the overlay's bottom, and
// hidden leaves a gap of one panel height below the overlay's bottom edge.
mostCurrent._poppnl.SetLayoutAnimated((int) (1000),(int) (0),(int) (mostCurrent._pnltake.getHeight()-_poppnlh),mostCurrent._pnltake.getWidth(),_poppnlh);
 }else {
mostCurrent._poppnl.setTag((Object)(0));
mostCurrent._poppnl.SetLayoutAnimated((int) (1000),(int) (0),(int) (mostCurrent._pnltake.getHeight()+_poppnlh),mostCurrent._pnltake.getWidth(),_poppnlh);
 };
return "";
}
/**
 * Creates the process-wide XUI helper, timer and SQL handles; _activity_create and _loadwebset
 * then initialize them.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_youtubetime = new anywheresoftware.b4a.objects.Timer();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql2 = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static void  _savebookm() throws Exception{
ResumableSub_SaveBookM rsub = new ResumableSub_SaveBookM(null);
rsub.resume(processBA, null);
}
/**
 * Collects a title and optional notes through two modal input dialogs, reads the current position
 * from the page and inserts one videobookm row. An empty title or a cancelled first dialog ends
 * the sub with the video still paused; a cancelled second dialog leaves the notes empty. If the
 * position query fails, an Arabic message is shown and nothing is saved.
 */
public static class ResumableSub_SaveBookM extends BA.ResumableSub {
public ResumableSub_SaveBookM(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
anywheresoftware.b4a.agraham.dialogs.InputDialog _myinput = null;
String _msg1 = "";
String _newt1 = "";
String _newt2 = "";
int _ret = 0;
String _value = "";
int _location1 = 0;
anywheresoftware.b4a.objects.collections.Map _m3 = null;
anywheresoftware.b4a.objects.collections.List _listofmaps = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_myinput = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_msg1 = "";
_newt1 = "";
_newt2 = "";
_myinput.setInput("");
_myinput.setInputType((int) (1));
_msg1 = "ادخل عنوان المقطع المراد حفظة";
_ret = _myinput.Show(_msg1,"حفظ مقطع","موافق","الغاء","",parent.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png").getObject()));
if (true) break;

case 1:
this.state = 10;
if (_ret==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if ((_myinput.getInput()).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لابد من ادخال عنوان"),anywheresoftware.b4a.keywords.Common.False);
if (true) return ;

case 7:
this.state = 10;
_newt1 = _myinput.getInput();
if (true) break;

case 9:
this.state = 10;
if (true) return ;

case 10:
this.state = 11;
_myinput.setInput("");
_myinput.setInputType((int) (1));
_msg1 = "ادخل ملاحظات المقطع في حالة الرعبة في ذلك";
_ret = _myinput.Show(_msg1,"حفظ مقطع","موافق","الغاء","",parent.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png").getObject()));
if (true) break;

case 11:
this.state = 14;
if (_ret==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_newt2 = _myinput.getInput();
if (true) break;

case 14:
this.state = 19;
this.catchState = 18;
this.state = 16;
if (true) break;

case 16:
this.state = 19;
this.catchState = 18;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 19;
_value = (String) result[0];
// The position is truncated to whole seconds, e.g. "83.9" is stored as vpos 83, which
// _customlistview1_itemclick later seeks to.
_location1 = (int) (Double.parseDouble(_value));
anywheresoftware.b4a.keywords.Common.LogImpl("821168160","Current Time : "+_value,0);
if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("821168162",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("تعذر حفظ العلامة حاول مرو اخري"),BA.ObjectToCharSequence("حفظ"),processBA);
if (true) return ;

case 19:
this.state = -1;
this.catchState = 0;
_m3 = new anywheresoftware.b4a.objects.collections.Map();
_listofmaps = new anywheresoftware.b4a.objects.collections.List();
_listofmaps.Initialize();
_listofmaps.Clear();
_m3.Initialize();
// Columns written: title, video id, position, notes and the save time in milliseconds, which
// _fillitem formats as a date and time.
_m3.Put((Object)("vtitle"),(Object)(_newt1));
_m3.Put((Object)("vid"),(Object)(parent.mostCurrent._getdata._playvideoid));
_m3.Put((Object)("vpos"),(Object)(_location1));
_m3.Put((Object)("vrem"),(Object)(_newt2));
_m3.Put((Object)("vtime"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_listofmaps.Add(_m3.getObject());
parent.mostCurrent._dbutils._insertmaps(parent.mostCurrent.activityBA,_sql1,"videobookm",_listofmaps);
_sendorder("play",(int) (0));
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _savevidotime() throws Exception{
ResumableSub_SaveVidoTime rsub = new ResumableSub_SaveVidoTime(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Stores the current position of the current video in watchhistory. The reply from getCurrentTime
 * is kept as text in pos1, together with its percentage of _totalduration. An existing row for the
 * video id is updated by the value of its first column; otherwise a new row is inserted. The
 * returned wrapper lets callers wait for the "complete" event, whose value is "Update To :<time>",
 * "Saved To :<time>" or "error".
 */
public static class ResumableSub_SaveVidoTime extends BA.ResumableSub {
public ResumableSub_SaveVidoTime(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";
double _percentage = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _checkcur = null;
int _id = 0;
anywheresoftware.b4a.objects.collections.Map _wherefields = null;
anywheresoftware.b4a.objects.collections.Map _m3 = null;
anywheresoftware.b4a.objects.collections.List _listofmaps = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("821757953","Save Vido Time",0);
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_value = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("821757957","Current Time : "+BA.NumberToString(_totalduration)+" / "+_value,0);
// Example: a reply of "150" with _totalduration 600 gives 150 / 600 * 100 = 25.
_percentage = (Double.parseDouble(_value)/(double)_totalduration)*100;
_checkcur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_checkcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("Select * From watchhistory Where videoid=?",new String[]{parent.mostCurrent._getdata._playvideoid}));
if (true) break;

case 4:
this.state = 9;
if (_checkcur.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_checkcur.setPosition((int) (0));
// The first column of the found row is used as the id in the update's where clause.
_id = _checkcur.GetInt2((int) (0));
_checkcur.Close();
_wherefields = new anywheresoftware.b4a.objects.collections.Map();
_wherefields.Initialize();
_wherefields.Put((Object)("id"),(Object)(_id));
_m3 = new anywheresoftware.b4a.objects.collections.Map();
_m3.Initialize();
_m3.Put((Object)("videoid"),(Object)(parent.mostCurrent._getdata._playvideoid));
_m3.Put((Object)("pos1"),(Object)(_value));
_m3.Put((Object)("duration"),(Object)(_totalduration));
_m3.Put((Object)("percentage"),(Object)(_percentage));
_m3.Put((Object)("cource_id"),(Object)(parent.mostCurrent._getdata._cource_id));
_m3.Put((Object)("lecture_id"),(Object)(parent.mostCurrent._getdata._lecture_id));
_m3.Put((Object)("wtime"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
anywheresoftware.b4a.keywords.Common.LogImpl("821757978",parent.mostCurrent._dbutils._updaterecord2(parent.mostCurrent.activityBA,_sql1,"watchhistory",_m3,_wherefields),0);
anywheresoftware.b4a.keywords.Common.LogImpl("821757979","Update To :"+_value,0);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Update To :"+_value);
return;}

case 8:
this.state = 9;
_checkcur.Close();
_m3 = new anywheresoftware.b4a.objects.collections.Map();
_listofmaps = new anywheresoftware.b4a.objects.collections.List();
_listofmaps.Initialize();
_listofmaps.Clear();
_m3.Initialize();
_m3.Put((Object)("videoid"),(Object)(parent.mostCurrent._getdata._playvideoid));
_m3.Put((Object)("pos1"),(Object)(_value));
_m3.Put((Object)("duration"),(Object)(_totalduration));
_m3.Put((Object)("percentage"),(Object)(_percentage));
_m3.Put((Object)("cource_id"),(Object)(parent.mostCurrent._getdata._cource_id));
_m3.Put((Object)("lecture_id"),(Object)(parent.mostCurrent._getdata._lecture_id));
_m3.Put((Object)("wtime"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_listofmaps.Add(_m3.getObject());
parent.mostCurrent._dbutils._insertmaps(parent.mostCurrent.activityBA,_sql1,"watchhistory",_listofmaps);
anywheresoftware.b4a.keywords.Common.LogImpl("821757997","Saved To :"+_value,0);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Saved To :"+_value);
return;}

case 9:
this.state = 12;
_checkcur.Close();
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("821758003",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error");
return;}

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
public static void  _sendorder(String _orderstr,int _p1) throws Exception{
ResumableSub_SendOrder rsub = new ResumableSub_SendOrder(null,_orderstr,_p1);
rsub.resume(processBA, null);
}
/**
 * Maps an order name, matched without regard to case, to a player call. play calls playVideo(),
 * marks the state as playing and clears the overlay 2000 ms later; stop calls stopVideo(); pause
 * darkens the overlay at alpha 220 and calls pauseVideo(); seek calls playseekTo with _p1 in whole
 * seconds. Any other name does nothing, and _p1 is used only for seek.
 */
public static class ResumableSub_SendOrder extends BA.ResumableSub {
public ResumableSub_SendOrder(vpy_cource parent,String _orderstr,int _p1) {
this.parent = parent;
this._orderstr = _orderstr;
this._p1 = _p1;
}
vpy_cource parent;
String _orderstr;
int _p1;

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
this.state = 10;
switch (BA.switchObjectToInt(_orderstr.toLowerCase(),"play","stop","pause","seek")) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 5;
break;
}
case 2: {
this.state = 7;
break;
}
case 3: {
this.state = 9;
break;
}
}
if (true) break;

case 3:
this.state = 10;
parent.mostCurrent._webviewextras1.ExecuteJavascript("playVideo()");
_adjustplaystate(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (2000));
this.state = 11;
return;
case 11:
this.state = 10;
parent.mostCurrent._pnltake.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (true) break;

case 5:
this.state = 10;
parent.mostCurrent._webviewextras1.ExecuteJavascript("stopVideo()");
_adjustplaystate(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 10;
parent.mostCurrent._pnltake.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (220),(int) (0),(int) (0),(int) (0)));
parent.mostCurrent._webviewextras1.ExecuteJavascript("pauseVideo()");
_adjustplaystate(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._webviewextras1.ExecuteJavascript("playseekTo("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_p1))+")");
if (true) break;

case 10:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Maps addsub, showsub and hidesub, in any case, to page calls; addsub reapplies _sublang through
 * setSubtitleLanguage, and other names are ignored.
 */
public static String  _sendsubtitle(String _orderstr) throws Exception{
switch (BA.switchObjectToInt(_orderstr.toLowerCase(),"addsub","showsub","hidesub")) {
case 0:
mostCurrent._webviewextras1.ExecuteJavascript("setSubtitleLanguage('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sublang))+"')");
 break;
case 1:
mostCurrent._webviewextras1.ExecuteJavascript("turnOnSubtitles()");
 break;
case 2:
mostCurrent._webviewextras1.ExecuteJavascript("turnOffSubtitles()");
 break;
}
;
return "";
}
public static void  _sendtoexit() throws Exception{
ResumableSub_SendToExit rsub = new ResumableSub_SendToExit(null);
rsub.resume(processBA, null);
}
/**
 * Closes the player in order: it waits for _savevidotime to finish, pauses 100 ms, sends stop,
 * then asks for the player state until it is 2 or 5 before finishing the activity. If any step
 * throws, the error is logged in case 9 and the activity still finishes, since case 10 runs after
 * both paths.
 */
public static class ResumableSub_SendToExit extends BA.ResumableSub {
public ResumableSub_SendToExit(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
int _rvalue = 0;
String _restr = "";
String _value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_rvalue = (int) (0);
// _savevidotime is called first and its wrapper is the sender filter, so only that sub's complete
// event resumes this one.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _savevidotime());
this.state = 11;
return;
case 11:
this.state = 4;
_restr = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("820054020",_restr,0);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (100));
this.state = 12;
return;
case 12:
this.state = 4;
_sendorder("stop",(int) (0));
if (true) break;

case 4:
this.state = 7;
// Polls until the player reports paused (2) or cued (5).
while (_rvalue!=2 && _rvalue!=5) {
this.state = 6;
if (true) break;
}
if (true) break;

case 6:
this.state = 4;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getPlayerState()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_getplayerstate", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_value = (String) result[0];
// A state reply such as "2" is parsed as a double and truncated to an int; an unparsable reply
// jumps to case 9.
_rvalue = (int) (Double.parseDouble(_value));
anywheresoftware.b4a.keywords.Common.LogImpl("820054027",_value,0);
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("820054031",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
parent.mostCurrent._activity.Finish();
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
/**
 * Wraps the given drawable in a ClipDrawable anchored left and installs it as the progress layer
 * of the bar's progress drawable, both through reflection; the bar's progress drawable must be a
 * layer drawable with a layer whose id is android.R.id.progress.
 */
public static String  _setprogressdrawable(anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar,Object _drawable) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _o = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_o = new Object();
_o = _r.CreateObject2("android.graphics.drawable.ClipDrawable",new Object[]{_drawable,(Object)(anywheresoftware.b4a.keywords.Common.Gravity.LEFT),(Object)(1)},new String[]{"android.graphics.drawable.Drawable","java.lang.int","java.lang.int"});
_r.Target = _progressbar.getObject();
_r.Target = _r.RunMethod("getProgressDrawable");
_r.RunMethod4("setDrawableByLayerId",new Object[]{_r.GetStaticField("android.R$id","progress"),_o},new String[]{"java.lang.int","android.graphics.drawable.Drawable"});
return "";
}
/**
 * Lists the current video's bookmarks on a full-screen white panel. With no rows, a toast is shown
 * and the method returns. Otherwise _pnlcon is detached and re-added to the activity at 100% by
 * 100%, layout "2" is loaded into it, and it gets 5dip elevation and is brought to the front.
 * _fillitem then adds one row per bookmark in query order, passing its id, and _showstate lets the
 * back key close the list.
 */
public static String  _showbookm() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.PanelWrapper _myelev = null;
int _i = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("Select * FROM videobookm Where vid=?",new String[]{mostCurrent._getdata._playvideoid}));
if (_cur.getRowCount()<1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لاتوجد نقاط مسجلة"),anywheresoftware.b4a.keywords.Common.False);
_cur.Close();
if (true) return "";
 };
mostCurrent._pnlcon.RemoveAllViews();
mostCurrent._pnlcon.RemoveViewFromParent();
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlcon.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlcon.LoadLayout("2",mostCurrent.activityBA);
_myelev = new anywheresoftware.b4a.objects.PanelWrapper();
_myelev = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._pnlcon.getObject()));
_myelev.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._pnlcon.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnlcon.BringToFront();
{
final int step12 = 1;
final int limit12 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_cur.setPosition(_i);
_fillitem(_cur.GetInt("id"),_cur.GetString("vtitle"),_cur.GetString("vrem"),_cur.GetLong("vtime"));
 }
};
_cur.Close();
_showstate = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _webview1_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("821495809","PageFinished :"+_url,0);
return "";
}
/**
 * Returning True for each url tells the web view not to load it, so link taps cannot navigate away
 * from the player page.
 */
public static boolean  _webview1_overrideurl(String _url) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static void  _youtubetime_tick() throws Exception{
ResumableSub_YouTubeTime_Tick rsub = new ResumableSub_YouTubeTime_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Runs on each _youtubetime tick. It logs the current position as a percentage of _totalduration,
 * e.g. 150 of 600 seconds logs 25.0%. Then, if the _checksecurityok flag of getdata is set and
 * _checksecurity reports ADB enabled, it disables the timer first so that no later tick starts
 * another check. It then stops the video, shows a message and finishes the activity once that is
 * dismissed.
 */
public static class ResumableSub_YouTubeTime_Tick extends BA.ResumableSub {
public ResumableSub_YouTubeTime_Tick(vpy_cource parent) {
this.parent = parent;
}
vpy_cource parent;
String _value = "";
double _percentage = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.mostCurrent._webviewextras1.ExecuteJavascript("getCurrentTime()");
anywheresoftware.b4a.keywords.Common.WaitFor("b4x_currenttime", processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 6;
_value = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("822413316","Current Time : "+BA.NumberToString(_totalduration)+" / "+_value,0);
_percentage = (Double.parseDouble(_value)/(double)_totalduration)*100;
anywheresoftware.b4a.keywords.Common.LogImpl("822413318",anywheresoftware.b4a.keywords.Common.NumberFormat(_percentage,(int) (1),(int) (1))+"%",0);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("822413321",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 6:
this.state = 13;
this.catchState = 0;
if (parent.mostCurrent._getdata._checksecurityok) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 12;
if (_checksecurity()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
_youtubetime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_sendorder("stop",(int) (0));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("لايمكن تشعيل مسجل للشاشة او التوصيل بجهاز خارجي"),BA.ObjectToCharSequence("ايقاف الفيديو"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 12;
_result = (Integer) result[0];
parent.mostCurrent._activity.Finish();
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = -1;
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
processBA.setLastException(e);}
        }
    }
}
}
/**
 * These bodies are empty; the resumable subs above receive the values of these events through
 * WaitFor calls with the same names.
 */
public static void  _b4x_currenttime(String _value) throws Exception{
}
public static void  _b4x_getavailableplaybackspeeds(String _value) throws Exception{
}
public static void  _b4x_getavailablesubtitles(String _value) throws Exception{
}
public static void  _b4x_getduration(String _value) throws Exception{
}
public static void  _b4x_getplayerstate(String _value) throws Exception{
}
public static void  _complete(String _restr) throws Exception{
}
public static void  _inputlist_result(int _res) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _mydatabase_done(boolean _success,dbconnection._phpresult _result) throws Exception{
}
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
}
