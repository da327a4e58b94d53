/*
 * Shows one course's lecture list and routes a tapped lecture to a PDF or video screen. onCreate
 * creates the shared processBA once, then WaitForLayout polls every 5 ms until the root layout has
 * a width. afterFirstLayout then raises globals and activity_create, whose sub _adjustlay builds
 * the list and fills it from the local site.db or, in online mode, from a remote query run by the
 * ResumableSub_FillFromServer state machine. The static mostCurrent holds the live instance, and
 * the static subs reach views and maps through it. The lower half holds bitmap helpers that
 * _nativeme calls by name, such as toRoundCorner2 through _imgroundcorner.
 */
package com.fentavik.demoplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import igolub.android.webkit.modules.ConsoleMessageModule;
import igolub.android.webkit.modules.FileChooserParamsModule;
import igolub.android.webkit.modules.HitTestResultModule;
import igolub.android.webkit.modules.MimeTypeMapModule;
import igolub.android.webkit.modules.PermissionRequestModule;
import igolub.android.webkit.modules.SslErrorModule;
import igolub.android.webkit.modules.URLUtilModule;
import igolub.android.webkit.modules.UltimateWebViewClientModule;
import igolub.android.webkit.modules.WebSettingsModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.text.Html;

/**
 * Implementing B4AActivity lets the BA runtime hand menu items to addMenuItem before the options
 * menu is built.
 */
public class showlecture extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static subs
	 * read every view and map through it, so they need an instance that has already passed
	 * afterFirstLayout.
	 */
	public static showlecture mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a size, so
	 * afterFirstLayout runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised, and is passed to
	 * that event as its FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Stored by onPause when this instance is not finishing, so a later onCreate can finish the
     * older instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent pointing here.
     */
    public static boolean dontPause;

    /**
     * FLAG_SECURE makes the window content secure, so the system blocks screenshots and screen
     * capture of this activity.
     */
    public void disablescreenshot(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); 
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is built only by the first instance in the process; later
        // instances reuse it and its loaded subs.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.showlecture");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (showlecture).");
				p.finish();
			}
		}
        // Events are treated as paused until afterFirstLayout flips this, because no views exist
        // yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, which is why the title is removed before
        // the layout is attached.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
		// Drops the previous instance's activity BA until afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that WaitForLayout does its work for this new instance and not just for the
		// first one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true does this method schedule the first layout
        // poll, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
		private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending. The stale one
        // then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentavik.demoplus", "com.fentavik.demoplus.showlecture");
        
        // The process BA keeps only a weak reference, so it does not keep a destroyed activity in
        // memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarting the id counter gives this activity's views their own numbering.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The SHELL and CREATE events are raised only when the runtime reports shell mode, and
        // SHELL only on the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.showlecture", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then activity globals, then activity_create. _adjustlay uses
        // _pnlcon, _clv1 and _mydatabase, which only exist after _globals has run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (showlecture) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity that becomes mostCurrent, and a replaced
		// instance must not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (showlecture) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection on API 11 and above, so the menu is rebuilt from the items added
        // during create.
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
		// The list is created on the first item, so a null list means the activity has no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only if a handler sub exists. The reflective call fails
            // quietly when there is no action bar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        // A hook that returns true has built the menu itself, so the default item loop is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android to show no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the action bar
				        // when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so that "<name>_click" matches the sub
			// names the runtime looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar's home or up item, routed to
    // activity_actionbarhomeclick.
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
       // The event is raised only when the sub exists, which avoids a lookup miss on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return showlecture.class;
	}
    /**
     * A null value means the lookup has not been done yet. subExists then runs once per instance
     * and the answer is cached.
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
            // On API 18 and above the back key is consumed at once and handled on the next handler
            // pass. HandleKeyDelayed may then call finish outside the key callback.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled inline, so a false result from the sub can fall through
                // to the default handling.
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
            // A null or true result from activity_keypress means the sub consumed the key. A false
            // result on back finishes the activity, and on any other key returns false.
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
			// Follows the same rule as key down: a null or true result consumes the key-up event,
			// and false passes it to the default handler.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one, not the
		// launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
        // An older instance that pauses after a newer one became current must not raise pause
        // events for it.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event, so they don't outlive the
		// window.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (showlecture) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (showlecture) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered; one that is finishing will be
        // destroyed anyway.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Resume is posted rather than raised inline, so the sub runs after onResume and its hook
        // return.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skipped when this activity was paused again, or replaced, before the posted message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (showlecture) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Re-posts itself every 5 ms while the layout width is still 0, so creation waits for the
     * first real measure pass.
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
			// Copies the measured size into the layout params, so the root keeps these pixel
			// dimensions from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA for any pending result callback. The hook receives only the
		// two codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission. A grant result of 0 is PERMISSION_GRANTED, so the boolean is
        // true only for granted entries.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public Common __c = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * Character limit used by _turncate; _globals sets it to 0.
 */
public static int _maxchr = 0;
/**
 * Process-wide handle to site.db. _fillfromdb opens it on first use and reuses it after that.
 */
public static SQL _sql1 = null;
public PanelWrapper _pnlcon = null;
public ProgressBarWrapper _pbspinner = null;
public customlistview _clv1 = null;
/**
 * These card view fields are rebound by each LoadLayout call, so they always point at the views of
 * the card loaded last.
 */
public B4XViewWrapper _contentholderpanel = null;
public B4XViewWrapper _imgcontent = null;
public B4XViewWrapper _imgprogress = null;
public B4XViewWrapper _lblaction1 = null;
public B4XViewWrapper _lblcontent = null;
public B4XViewWrapper _lbltitle = null;
/**
 * Maps each image view waiting for a remote picture to its URL.
 */
public Map _imglinksmap = null;
/**
 * Maps each queued URL to itself. Both maps go to imagedownloader at the end of the server fill.
 */
public Map _imglinksmaporg = null;
/**
 * Wraps this activity's context so the Java bitmap methods below can be called by name.
 */
public JavaObject _nativeme = null;
public B4XViewWrapper _lbllisttitle = null;
public B4XViewWrapper _btplay = null;
public B4XViewWrapper _itemtitle = null;
/**
 * Remote query helper set up in _adjustlay. Its completion event is what FillFromServer waits on.
 */
public dbconnection _mydatabase = null;
public WebSettingsModule _websettings = null;
public URLUtilModule _urlutil = null;
public UltimateWebViewClientModule _ultimatewebviewclient = null;
public SslErrorModule _sslerror = null;
public PermissionRequestModule _permissionrequest = null;
public MimeTypeMapModule _mimetypemap = null;
public HitTestResultModule _hittestresult = null;
public FileChooserParamsModule _filechooserparams = null;
public ConsoleMessageModule _consolemessage = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public login _login = null;
public showcource _showcource = null;
public showall _showall = null;
public getdata _getdata = null;
public imagedownloader _imagedownloader = null;
public imagedownloader_2 _imagedownloader_2 = null;
public querylist _querylist = null;
public vpy_cource _vpy_cource = null;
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
 * Runs main's process globals through reflection. Any failure is rethrown unchecked, which aborts
 * afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static String  _activity_create(boolean _firsttime) throws Exception{
// The whole screen is rebuilt on every creation, whether or not FirstTime is true.
_adjustlay();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds one card and appends it to _clv1 with _data as its value. Card1 (280 dip) is used when
 * both image links are empty, otherwise Card2 (330 dip). Labels are stacked top to bottom at their
 * measured text height. For example, at density 1 with the title at top 8 and 40 px tall, content
 * starts at 48. If content measures 100 it gets 120, the action label starts at 170, and if that
 * label is 30 px tall the card ends up 210 px high.
 */
public static String  _addclvitem(int _id,String _action,String _title,String _link,String _content,String _imglink,String _imglink2,showcource._contentdata _data) throws Exception{
showcource._rsscarddata2 _cd = new showcource._rsscarddata2();
_cd.Initialize();
_cd.id = _id;
_cd.Action = _action;
_cd.Title = _title;
_cd.Link = _link;
_cd.Content = _content;
_cd.ImgLink = _imglink;
_cd.ImgLink2 = _imglink2;
// An empty event name means the panel itself raises no events.
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
int _margin = Common.DipToCurrent(2);
StringUtils _su = new StringUtils();
if (_imglink.equals("") && _imglink2.equals("")) { 
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(280));
// From here on, _lbltitle, _lblcontent, _lblaction1 and _contentholderpanel refer to this card's
// views.
_pp.LoadLayout("Card1",mostCurrent.activityBA);
// Theme colours come from getdata. If setting them throws, the error is logged and the card keeps
// its layout colours.
try {
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbltitle.setTextColor(getdata._themetcolor1);
mostCurrent._lblcontent.setTextColor(getdata._themetcolor2);
_pp.setColor(getdata._themepostback);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811665507",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_cd.Title));
// The label height is fitted to its wrapped text at the label's current width.
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
getdata._adjustlblg(mostCurrent.activityBA,mostCurrent._lbltitle);
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight());
// The HTML content is turned into plain text, cut by _turncate, then trimmed.
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_turncate(BA.ObjectToString(Html.FromHtml(_cd.Content))).trim()));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+Common.DipToCurrent(20));
getdata._adjustlblg(mostCurrent.activityBA,mostCurrent._lblcontent);
mostCurrent._lblaction1.setTop(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+_margin);
mostCurrent._lblaction1.setText(BA.ObjectToCharSequence(_action));
// The action text turns blue while pressed and otherwise keeps the colour it had just before this
// call.
_setcolorstatelist(mostCurrent._lblaction1,Colors.Blue,mostCurrent._lblaction1.getTextColor());
getdata._adjustlblg(mostCurrent.activityBA,mostCurrent._lblaction1);
mostCurrent._contentholderpanel.setHeight(mostCurrent._lblaction1.getTop()+mostCurrent._lblaction1.getHeight()+Common.DipToCurrent(2));
_pp.setHeight(mostCurrent._lblaction1.getTop()+mostCurrent._lblaction1.getHeight()+Common.DipToCurrent(10));
// The card data is also kept on the action label's tag, so a handler given that label can read it.
mostCurrent._lblaction1.setTag(_data);
mostCurrent._clv1._add(_pp,_data);
 }else {
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(330));
_pp.LoadLayout("Card2",mostCurrent.activityBA);
mostCurrent._imgcontent.setTag(getObject());
// A remote image is only queued here; the progress view stays visible until imagedownloader fills
// it.
if (!_imglink.equals("")) { 
mostCurrent._imglinksmap.Put(mostCurrent._imgcontent.getObject(),_imglink);
mostCurrent._imglinksmaporg.Put(_imglink,_imglink);
 }else if(!_imglink2.equals("")) { 
mostCurrent._imgprogress.setVisible(false);
CanvasWrapper.BitmapWrapper _imagescaled;
try {
_imagescaled = _imgroundcorner(Common.LoadBitmapResize(getdata._getparentdirectory(mostCurrent.activityBA,_imglink2),getdata._getfilename(mostCurrent.activityBA,_imglink2),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),true),Colors.Black,Common.DipToCurrent(5),Common.DipToCurrent(1));
// The height keeps the bitmap's aspect ratio. A 300 px wide view with an 800x600 image gets
// 300*600/800 = 225 px.
mostCurrent._imgcontent.setHeight((int) (mostCurrent._imgcontent.getWidth()*(_imagescaled.getHeight()/(double)_imagescaled.getWidth())));
mostCurrent._imgcontent.SetBitmap(_imagescaled.Resize(mostCurrent._imgcontent.getWidth(),mostCurrent._imgcontent.getHeight(),false).getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811665444",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
// fall back to the placeholder image
_imagescaled = _imgroundcorner(Common.LoadBitmapResize(File.getDirAssets(),"empty-image.png",Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),true),Colors.Black,Common.DipToCurrent(5),Common.DipToCurrent(1));
mostCurrent._imgcontent.setHeight((int) (mostCurrent._imgcontent.getWidth()*(_imagescaled.getHeight()/(double)_imagescaled.getWidth())));
mostCurrent._imgcontent.SetBitmap(_imagescaled.Resize(mostCurrent._imgcontent.getWidth(),mostCurrent._imgcontent.getHeight(),false).getObject());
 }
 }
try {
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbltitle.setTextColor(getdata._themetcolor1);
mostCurrent._lblcontent.setTextColor(getdata._themetcolor2);
mostCurrent._lblaction1.setTextColor(getdata._themetcolor1);
_pp.setColor(getdata._themepostback);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811665467",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
// In Card2 the title sits below the image, so its top depends on the image height set above.
mostCurrent._lbltitle.setTop(mostCurrent._imgcontent.getTop()+mostCurrent._imgcontent.getHeight()+_margin);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_cd.Title));
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
getdata._adjustlblg(mostCurrent.activityBA,mostCurrent._lbltitle);
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+_margin);
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_turncate(BA.ObjectToString(Html.FromHtml(_cd.Content))).trim()));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+Common.DipToCurrent(20));
getdata._adjustlblg(mostCurrent.activityBA,mostCurrent._lblcontent);
mostCurrent._lblaction1.setTop(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+_margin);
mostCurrent._lblaction1.setText(BA.ObjectToCharSequence(_action));
_setcolorstatelist(mostCurrent._lblaction1,Colors.Blue,mostCurrent._lblaction1.getTextColor());
getdata._adjustlblg(mostCurrent.activityBA,mostCurrent._lblaction1);
mostCurrent._contentholderpanel.setHeight(mostCurrent._lblaction1.getTop()+mostCurrent._lblaction1.getHeight()+_margin);
_pp.setHeight(mostCurrent._lblaction1.getTop()+mostCurrent._lblaction1.getHeight()+Common.DipToCurrent(10));
mostCurrent._lblaction1.setTag(_data);
mostCurrent._clv1._add(_pp,_data);
 }
return "";
}
/**
 * Builds the course header card for offline mode from getdata._cource_data. A non-empty ImgS is a
 * local path loaded right away into Card2; otherwise Card1 is used. The action label is hidden, so
 * the card height ends at the content label.
 */
public static String  _additems() throws Exception{
showcource._contentdata _data = getdata._cource_data;
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
int _margin = Common.DipToCurrent(2);
StringUtils _su = new StringUtils();
String _imgs = _data.ImgS;
if (!_imgs.equals("")) { 
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(330));
_pp.LoadLayout("Card2",mostCurrent.activityBA);
mostCurrent._imgcontent.setTag(getObject());
if (!_imgs.equals("")) { 
mostCurrent._imgprogress.setVisible(false);
CanvasWrapper.BitmapWrapper _imagescaled;
try {
_imagescaled = _imgroundcorner(Common.LoadBitmapResize(getdata._getparentdirectory(mostCurrent.activityBA,_imgs),getdata._getfilename(mostCurrent.activityBA,_imgs),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),true),Colors.Black,Common.DipToCurrent(5),Common.DipToCurrent(1));
mostCurrent._imgcontent.setHeight((int) (mostCurrent._imgcontent.getWidth()*(_imagescaled.getHeight()/(double)_imagescaled.getWidth())));
mostCurrent._imgcontent.SetBitmap(_imagescaled.Resize(mostCurrent._imgcontent.getWidth(),mostCurrent._imgcontent.getHeight(),false).getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811534367",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
// fall back to the placeholder image
_imagescaled = _imgroundcorner(Common.LoadBitmapResize(File.getDirAssets(),"empty-image.png",Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),true),Colors.Black,Common.DipToCurrent(5),Common.DipToCurrent(1));
mostCurrent._imgcontent.setHeight((int) (mostCurrent._imgcontent.getWidth()*(_imagescaled.getHeight()/(double)_imagescaled.getWidth())));
mostCurrent._imgcontent.SetBitmap(_imagescaled.Resize(mostCurrent._imgcontent.getWidth(),mostCurrent._imgcontent.getHeight(),false).getObject());
 }
 }
try {
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbltitle.setTextColor(getdata._themetcolor1);
mostCurrent._lblcontent.setTextColor(getdata._themetcolor2);
mostCurrent._lblaction1.setTextColor(getdata._themetcolor1);
_pp.setColor(getdata._themepostback);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811534387",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
mostCurrent._lbltitle.setTop(mostCurrent._imgcontent.getTop()+mostCurrent._imgcontent.getHeight()+_margin);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_data.Title));
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
// Uses the _self variant of the label adjustment, as every offline and server builder in this
// class does.
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbltitle);
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+_margin);
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_data.Content));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+Common.DipToCurrent(20));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lblcontent);
mostCurrent._lblaction1.setVisible(false);
mostCurrent._contentholderpanel.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+_margin);
_pp.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+Common.DipToCurrent(10));
// The header's list value is the course data object.
mostCurrent._clv1._add(_pp,_data);
 }else {
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(280));
_pp.LoadLayout("Card1",mostCurrent.activityBA);
try {
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbltitle.setTextColor(getdata._themetcolor1);
mostCurrent._lblcontent.setTextColor(getdata._themetcolor2);
_pp.setColor(getdata._themepostback);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811534424",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_data.Title));
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbltitle);
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight());
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_data.Content));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+Common.DipToCurrent(20));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lblcontent);
mostCurrent._lblaction1.setVisible(false);
mostCurrent._contentholderpanel.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+Common.DipToCurrent(2));
_pp.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+Common.DipToCurrent(10));
mostCurrent._clv1._add(_pp,_data);
 }
return "";
}
/**
 * Builds the header card for online mode. Unlike _additems, it does not load ImgS here; it queues
 * the URL in _imglinksmap and shows the progress view. FillFromServer starts the download after
 * the list is built.
 */
public static String  _additemsserver() throws Exception{
showcource._contentdata _data = getdata._cource_data;
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
int _margin = Common.DipToCurrent(2);
StringUtils _su = new StringUtils();
if (_data.ImgS.equals("")) { 
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(280));
_pp.LoadLayout("Card1",mostCurrent.activityBA);
try {
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbltitle.setTextColor(getdata._themetcolor1);
mostCurrent._lblcontent.setTextColor(getdata._themetcolor2);
_pp.setColor(getdata._themepostback);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811468893",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_data.Title));
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbltitle);
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight());
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_data.Content));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+Common.DipToCurrent(20));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lblcontent);
mostCurrent._lblaction1.setVisible(false);
mostCurrent._contentholderpanel.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+Common.DipToCurrent(2));
_pp.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+Common.DipToCurrent(10));
mostCurrent._clv1._add(_pp,_data);
 }else {
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(330));
_pp.LoadLayout("Card2",mostCurrent.activityBA);
if (!_data.ImgS.equals("")) { 
// the image is downloaded later by imagedownloader
Map _m = new Map();
_m.Initialize();
// The tag becomes a map holding this class and a mode value, in place of the bare class set by the
// other builders.
_m.Put("Target",getObject());
_m.Put("Mode",1);
mostCurrent._imgcontent.setTag(_m.getObject());
mostCurrent._imglinksmap.Put(mostCurrent._imgcontent.getObject(),_data.ImgS);
mostCurrent._imglinksmaporg.Put(_data.ImgS,_data.ImgS);
mostCurrent._imgprogress.setVisible(true);
 }
try {
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbltitle.setTextColor(getdata._themetcolor1);
mostCurrent._lblcontent.setTextColor(getdata._themetcolor2);
mostCurrent._lblaction1.setTextColor(getdata._themetcolor1);
_pp.setColor(getdata._themepostback);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811468856",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
mostCurrent._lbltitle.setTop(mostCurrent._imgcontent.getTop()+mostCurrent._imgcontent.getHeight()+_margin);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_data.Title));
mostCurrent._lbltitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbltitle);
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+_margin);
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_data.Content));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+Common.DipToCurrent(20));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lblcontent);
mostCurrent._lblaction1.setVisible(false);
mostCurrent._contentholderpanel.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+_margin);
_pp.setHeight(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+Common.DipToCurrent(10));
mostCurrent._clv1._add(_pp,_data);
 }
return "";
}
/**
 * Adds a 40 dip title strip on the page background in themetcolor3. Its list value is the string
 * "null", which is not a java.util.Map, so _clv1_itemclick ignores taps on it.
 */
public static String  _addlabel(String _title) throws Exception{
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(40));
_pp.LoadLayout("lblfrm",mostCurrent.activityBA);
_pp.setColor(getdata._themeback);
mostCurrent._lbllisttitle.setTextColor(getdata._themetcolor3);
mostCurrent._lbllisttitle.setText(BA.ObjectToCharSequence(_title));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbllisttitle);
_pp.setHeight(Common.DipToCurrent(40));
mostCurrent._clv1._add(_pp,"null");
return "";
}
/**
 * Same strip as _addlabel but in themetcolor1. Here the label is adjusted before its text is set.
 */
public static String  _addlabel2(String _title) throws Exception{
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(40));
_pp.LoadLayout("lblfrm",mostCurrent.activityBA);
_pp.setColor(getdata._themeback);
mostCurrent._lbllisttitle.setTextColor(getdata._themetcolor1);
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbllisttitle);
mostCurrent._lbllisttitle.setText(BA.ObjectToCharSequence(_title));
_pp.setHeight(Common.DipToCurrent(40));
mostCurrent._clv1._add(_pp,"null");
return "";
}
/**
 * A section header strip. It uses the card border and background theme, unlike the flat strips
 * above, and the server fill adds one whenever the section changes.
 */
public static String  _addlabelsection(String _title) throws Exception{
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(40));
_pp.LoadLayout("lblfrm",mostCurrent.activityBA);
_pp.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._lbllisttitle.setTextColor(getdata._themetcolor3);
mostCurrent._lbllisttitle.setText(BA.ObjectToCharSequence(_title));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._lbllisttitle);
_pp.setHeight(Common.DipToCurrent(40));
mostCurrent._clv1._add(_pp,"null");
return "";
}
/**
 * Adds one lesson row whose list value and button tag are _m, the map that _btplay_click and
 * _clv1_itemclick read. At density 1, a title measuring 62 px gives a holder of 72 and a row of
 * 82. A 20 px title is raised to 30, 40 is below 50, so the holder is 50 and the row 60.
 */
public static String  _addplayitem(String _title,Map _m) throws Exception{
StringUtils _su = new StringUtils();
B4XViewWrapper _pp = showlecture._xui.CreatePanel(processBA,"");
_pp.SetLayoutAnimated(0,0,0,mostCurrent._clv1._asview().getWidth(),Common.DipToCurrent(100));
_pp.LoadLayout("Playitem",mostCurrent.activityBA);
mostCurrent._contentholderpanel.SetColorAndBorder(getdata._themepostback,getdata._themetick,getdata._themepostborder,getdata._themerad);
mostCurrent._itemtitle.setTextColor(getdata._themetcolor1);
_pp.setColor(getdata._themepostback);
mostCurrent._itemtitle.setText(BA.ObjectToCharSequence(_title));
getdata._adjustlblg_self(mostCurrent.activityBA,mostCurrent._itemtitle);
mostCurrent._itemtitle.setHeight(_su.MeasureMultilineTextHeight((TextView)(mostCurrent._itemtitle.getObject()),BA.ObjectToCharSequence(mostCurrent._itemtitle.getText())));
if (mostCurrent._itemtitle.getHeight()<Common.DipToCurrent(30)) { 
mostCurrent._itemtitle.setHeight(Common.DipToCurrent(30));
 }
if (mostCurrent._itemtitle.getHeight()+Common.DipToCurrent(10)<Common.DipToCurrent(50)) { 
mostCurrent._contentholderpanel.setHeight(Common.DipToCurrent(50));
 }else {
mostCurrent._contentholderpanel.setHeight(mostCurrent._itemtitle.getHeight()+Common.DipToCurrent(10));
 }
// correctnull is applied before the compare. A row whose attachment_type is "pdf" shows the asset
// pdf.png on its button instead of the layout's icon.
if (getdata._correctnull(mostCurrent.activityBA,BA.ObjectToString(_m.Get("attachment_type"))).equals("pdf")) { 
mostCurrent._btplay.SetBitmap(_xui.LoadBitmapResize(File.getDirAssets(),"pdf.png",mostCurrent._btplay.getWidth(),mostCurrent._btplay.getHeight(),true).getObject());
 }
_pp.setHeight(mostCurrent._contentholderpanel.getHeight()+Common.DipToCurrent(10));
mostCurrent._btplay.setTag(_m.getObject());
mostCurrent._clv1._add(_pp,_m.getObject());
return "";
}
/**
 * Builds the screen: a full-size panel holding the CLV1frm layout, the course title, the remote
 * query helper pointed at the starter URLs, and a spinner centred over the panel. It then fills
 * the list from the server or from site.db depending on getdata._onlinemode.
 */
public static String  _adjustlay() throws Exception{
mostCurrent._pnlcon.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((View)(mostCurrent._pnlcon.getObject()),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._pnlcon.LoadLayout("CLV1frm",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(getdata._cource_title));
// The event prefix MyDataBase makes completed queries raise mydatabase_done, the event
// FillFromServer waits for.
mostCurrent._mydatabase._initialize(processBA,getObject(),"MyDataBase","php");
mostCurrent._mydatabase._impv1 = starter._urls;
mostCurrent._mydatabase._impv2 = starter._urlapi;
mostCurrent._mydatabase._initializephp(mostCurrent._mydatabase._impv1,mostCurrent._mydatabase._impv2);
// The spinner is initialized only once. Removing it before AddView avoids adding a view that
// already has a parent.
if (!mostCurrent._pbspinner.IsInitialized()) { 
mostCurrent._pbspinner.Initialize(mostCurrent.activityBA,"");}
mostCurrent._pbspinner.setVisible(false);
mostCurrent._pbspinner.RemoveView();
mostCurrent._pbspinner.setIndeterminate(true);
// spinner is 20% of the screen width, centered on the content panel
int _chwidth = (int) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)*0.2);
// On a 1080 px wide screen the spinner is 216 px square. With the panel spanning the width, its
// left edge is at (1080-216)/2 = 432.
mostCurrent._activity.AddView((View)(mostCurrent._pbspinner.getObject()),(int) ((mostCurrent._pnlcon.getWidth()-_chwidth)/2.0),(int) ((mostCurrent._pnlcon.getHeight()-_chwidth)/2.0),_chwidth,_chwidth);
mostCurrent._pbspinner.BringToFront();
if (getdata._onlinemode) { 
_fillfromserver();
 }else {
_fillfromdb();
 }
return "";
}
public static String  _btplay_click() throws Exception{
// Sender is the tapped play button. Its tag is the map set by _addplayitem.
ButtonWrapper _bt = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA)));
Map _mainmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_bt.getTag()));
// Only a lesson of type other with a pdf attachment opens pdf_cource, with the path passed through
// getdata._pdftoshow. Rows from _fillfromdb carry neither key, so they always go to _playvideo.
if (getdata._correctnull(mostCurrent.activityBA,BA.ObjectToString(_mainmap.Get("lesson_type"))).equals("other")) { 
if (getdata._correctnull(mostCurrent.activityBA,BA.ObjectToString(_mainmap.Get("attachment_type"))).equals("pdf")) { 
getdata._pdftoshow = BA.ObjectToString(_mainmap.Get("attachment"));
Common.StartActivity(processBA,pdf_cource.getObject());
return "";
 }
 }
// The lecture id and title are stored in getdata before the player starts, so the player activity
// can read them.
getdata._lecture_id = (int) (BA.ObjectToNumber(_mainmap.Get("lecture_id")));
getdata._lecture_title = BA.ObjectToString(_mainmap.Get("title"));
_playvideo(BA.ObjectToString(_mainmap.Get("video")));
return "";
}
/**
 * Restacks the first four child views of a list item's inner panel with 2 dip gaps, then resizes
 * the item to fit. Any exception, such as an inner panel with fewer than four views, is logged and
 * the item is left as it was.
 */
public static String  _changlistview(B4XViewWrapper _view) throws Exception{
try {
int _ind = mostCurrent._clv1._getitemfromview(_view);
Common.LogImpl("811730949","chang :"+BA.NumberToString(_ind),0);
PanelWrapper _b4xpanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._clv1._getpanel(_ind).getObject()));
PanelWrapper _b4xpanelitem = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_b4xpanel.GetView(0).getObject()));
if (!_b4xpanelitem.IsInitialized()) { 
Common.LogImpl("811730954","ChangListView Not intialize",Colors.DarkGray);
return "";
 }
Common.LogImpl("811730957",BA.NumberToString(_b4xpanelitem.getNumberOfViews()),0);
// stack the first four child views below each other
_b4xpanelitem.GetView(1).setTop(_b4xpanelitem.GetView(0).getTop()+_b4xpanelitem.GetView(0).getHeight()+Common.DipToCurrent(2));
_b4xpanelitem.GetView(2).setTop(_b4xpanelitem.GetView(1).getTop()+_b4xpanelitem.GetView(1).getHeight()+Common.DipToCurrent(2));
_b4xpanelitem.GetView(3).setTop(_b4xpanelitem.GetView(2).getTop()+_b4xpanelitem.GetView(2).getHeight()+Common.DipToCurrent(2));
// For example, at density 1 with view 3 at top 150 and 40 tall, the inner panel becomes 192 and
// the list item 200.
int _itemheight = _b4xpanelitem.GetView(3).getTop()+_b4xpanelitem.GetView(3).getHeight()+Common.DipToCurrent(2);
_b4xpanelitem.setHeight(_itemheight);
mostCurrent._clv1._resizeitem(_ind,_itemheight+Common.DipToCurrent(8));
} 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("811730967",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
return "";
}
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
// Only play rows carry a java.util.Map value. Headers and label strips are ignored here.
if (!(_value instanceof java.util.Map)) { 
return "";}
Map _mainmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_value));
if (getdata._correctnull(mostCurrent.activityBA,BA.ObjectToString(_mainmap.Get("lesson_type"))).equals("other")) { 
if (getdata._correctnull(mostCurrent.activityBA,BA.ObjectToString(_mainmap.Get("attachment_type"))).equals("pdf")) { 
getdata._pdftoshow = BA.ObjectToString(_mainmap.Get("attachment"));
Common.StartActivity(processBA,pdf_cource.getObject());
return "";
 }
 }
getdata._lecture_id = (int) (BA.ObjectToNumber(_mainmap.Get("lecture_id")));
getdata._lecture_title = BA.ObjectToString(_mainmap.Get("title"));
_playvideo(BA.ObjectToString(_mainmap.Get("video")));
return "";
}
/**
 * Offline fill: clears the list, resets both image maps, and adds the header card and a title
 * strip. The strip text is chosen by getdata._langstr, with "ar" picking the Arabic text. It then
 * adds one play row per lesson of the current course, in id order.
 */
public static String  _fillfromdb() throws Exception{
mostCurrent._clv1._clear();
mostCurrent._clv1._sv.setColor(getdata._themeback);
// Initialize creates the map if needed and Clear empties it, so entries from an earlier fill don't
// carry over.
mostCurrent._imglinksmap.Initialize();
mostCurrent._imglinksmap.Clear();
mostCurrent._imglinksmaporg.Initialize();
mostCurrent._imglinksmaporg.Clear();
_additems();
if (getdata._langstr.equals("ar")) { 
_addlabel("\u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0627\u0644\u062f\u0648\u0631\u0629");
 }else {
_addlabel("Cource Content");
 }
// copy the bundled database on first use
if (!File.Exists(File.getDirInternal(),"site.db")) { 
// The asset copy happens only when the internal file is missing, so later runs keep using the
// internal copy.
File.Copy(File.getDirAssets(),"site.db",File.getDirInternal(),"site.db");
 }
// Opened once per process; later fills reuse the same connection.
if (!_sql1.IsInitialized()) { 
_sql1.Initialize(File.getDirInternal(),"site.db",false);}
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * FROM lesson Where course_id="+BA.NumberToString(getdata._cource_id)+" ORDER BY id ASC"));
// The limit is the row count minus one, so an empty result runs the loop zero times.
final int limit = _cr.getRowCount()-1;
for (int _r = 0;_r <= limit ;_r++ ) {
_cr.setPosition(_r);
Map _m = new Map();
_m.Initialize();
_m.Put("course_id",getdata._cource_id);
// GetInt2(0) reads the first column of SELECT *, taken as the lecture id.
_m.Put("lecture_id",_cr.GetInt2(0));
_m.Put("video",_cr.GetString("video_url"));
_m.Put("title",_cr.GetString("title"));
_addplayitem(_cr.GetString("title"),_m);
 }
// The cursor is closed after the loop, once every row has been turned into a play row.
_cr.Close();
return "";
}
public static void  _fillfromserver() throws Exception{
// Runs the state machine synchronously up to its first WaitFor and returns there; the query result
// resumes it later.
ResumableSub_FillFromServer rsub = new ResumableSub_FillFromServer(null);
rsub.resume(processBA, null);
}
/**
 * A resumable sub held as a state machine. Each case sets the next state and breaks to the loop. A
 * return at a WaitFor suspends it, and the runtime calls resume again with the event's arguments
 * in result. State -1 ends it.
 */
public static class ResumableSub_FillFromServer extends BA.ResumableSub {
public ResumableSub_FillFromServer(showlecture parent) {
this.parent = parent;
}
showlecture parent;
String _sqlstr = "";
String _sectionpart = "";
boolean _success = false;
dbconnection._phpresult _result = null;
int _mresult = 0;
dbconnection._phpresult _redata = null;
List _resultset = null;
int _i = 0;
Map _m = null;
Map _m1 = null;
/**
 * step21 and limit21 hold the bounds of the loop over result rows, kept as fields so they survive
 * suspension.
 */
int step21;
int limit21;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Same reset as _fillfromdb, but the header comes from _additemsserver, which queues a remote
// image.
case 0:
this.state = 1;
showlecture.mostCurrent._clv1._clear();
showlecture.mostCurrent._clv1._sv.setColor(getdata._themeback);
showlecture.mostCurrent._imglinksmap.Initialize();
showlecture.mostCurrent._imglinksmap.Clear();
showlecture.mostCurrent._imglinksmaporg.Initialize();
showlecture.mostCurrent._imglinksmaporg.Clear();
showlecture._additemsserver();
if (true) break;

case 1:
this.state = 6;
if (getdata._langstr.equals("ar")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
showlecture._addlabel("\u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0627\u0644\u062f\u0648\u0631\u0629");
 if (true) break;

case 5:
this.state = 6;
showlecture._addlabel("Cource Content");
 if (true) break;

case 6:
this.state = 7;
_sqlstr = "";
// Section titles come from a LEFT JOIN. Sorting by section order then lesson order keeps each
// section's lessons together, which the header logic in states 23 and 32 relies on.
_sqlstr = "\n"+"\tSELECT \n"+"    l.id,\n"+"    l.title,\n"+"    l.video_url,\n"+"    l.section_id,\n"+"\tl.lesson_type,\n"+"\tl.attachment,\n"+"\tl.attachment_type,\n"+"    s.title AS section_title\n"+"\tFROM lesson l\n"+"\tLEFT JOIN section s ON l.section_id = s.id\n"+"\tWHERE l.course_id = "+Common.SmartStringFormatter("",getdata._cource_id)+"\n"+"\tORDER BY s.order ASC, l.order ASC;\n"+"\t";
_sectionpart = "";
showlecture.mostCurrent._mydatabase._executeremotequery(_sqlstr,"Check_DB");
// After the WaitFor the method returns. When mydatabase_done arrives, execution resumes at state
// 44 with result[0] as the success flag and result[1] as the data.
Common.WaitFor("mydatabase_done", showlecture.processBA, this, null);
this.state = 44;
return;
case 44:
this.state = 7;
_success = (Boolean) result[0];
_result = (dbconnection._phpresult) result[1];
if (true) break;

case 7:
this.state = 10;
// On failure it shows an error dialog (text in Arabic) and waits for msgbox_result.
if (!_success) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
B4XViewWrapper.XUI.MsgboxAsync(showlecture.processBA,BA.ObjectToCharSequence("\u062e\u0637\u0623 \u0641\u064a \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0628\u0631\u062c\u0627\u0621 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u0644\u062a\u0648\u0635\u064a\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u062b\u0645 \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u064a"),BA.ObjectToCharSequence("\u062e\u0637\u0623 \u0641\u064a \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a"));
Common.WaitFor("msgbox_result", showlecture.processBA, this, null);
this.state = 45;
return;
case 45:
this.state = 10;
// After the dialog closes, the method returns without waiting on anything else, so the list keeps
// only the header and title strip.
_mresult = (Integer) result[0];
return;

case 10:
this.state = 11;
_redata = _result;
Common.LogImpl("811010096","------Result--------",Colors.Green);
_resultset = new List();
_resultset = _redata.ResData;
if (true) break;

case 11:
this.state = 40;
// An uninitialized or empty result set skips straight to state 40, the image download check.
if (_resultset.IsInitialized()) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 39;
if (_resultset.getSize()>0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 38;
// A for loop from 0 to size-1 with step 1, spread over states 46 (test), 19 to 37 (body) and 47
// (increment).
step21 = 1;
limit21 = _resultset.getSize()-1;
_i = 0;
this.state = 46;
if (true) break;

case 46:
this.state = 38;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 19;
if (true) break;

case 47:
this.state = 46;
_i = _i + step21;
if (true) break;

case 19:
this.state = 20;
_m = new Map();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_resultset.Get(_i)));
if (true) break;

case 20:
this.state = 37;
// "video" leads to state 22 and "other" to state 28. Any other lesson_type leaves the state at 37,
// so that row is skipped.
switch (BA.switchObjectToInt(_m.Get("lesson_type"),"video","other")) {
case 0: {
this.state = 22;
break;
}
case 1: {
this.state = 28;
break;
}
}
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 26;
// add a section header whenever the section changes
if (_sectionpart.equals("") || !_sectionpart.equals(BA.ObjectToString(_m.Get("section_title")))) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
// Rows in sections A, A, B get a header A before the first row and a header B before the third.
_sectionpart = BA.ObjectToString(_m.Get("section_title"));
showlecture._addlabelsection(_sectionpart);
 if (true) break;

case 26:
this.state = 37;
// id is copied under lecture_id and video_url under video, the keys the click handlers and
// _addplayitem read.
_m1 = new Map();
_m1.Initialize();
_m1.Put("course_id",getdata._cource_id);
_m1.Put("lecture_id",_m.Get("id"));
_m1.Put("video",_m.Get("video_url"));
_m1.Put("title",_m.Get("title"));
_m1.Put("lesson_type",_m.Get("lesson_type"));
_m1.Put("attachment",_m.Get("attachment"));
_m1.Put("attachment_type",_m.Get("attachment_type"));
showlecture._addplayitem(BA.ObjectToString(_m.Get("title")),_m1);
 if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 36;
// Putting the literal first makes the compare safe when attachment_type is null. Non-pdf rows of
// type other are skipped.
if ("pdf".equals(_m.Get("attachment_type"))) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 35;
if (_sectionpart.equals("") || !_sectionpart.equals(BA.ObjectToString(_m.Get("section_title")))) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_sectionpart = BA.ObjectToString(_m.Get("section_title"));
showlecture._addlabelsection(_sectionpart);
 if (true) break;

case 35:
this.state = 36;
_m1 = new Map();
_m1.Initialize();
_m1.Put("course_id",getdata._cource_id);
_m1.Put("lecture_id",_m.Get("id"));
_m1.Put("video",_m.Get("video_url"));
_m1.Put("title",_m.Get("title"));
_m1.Put("lesson_type",_m.Get("lesson_type"));
_m1.Put("attachment",_m.Get("attachment"));
_m1.Put("attachment_type",_m.Get("attachment_type"));
showlecture._addplayitem(BA.ObjectToString(_m.Get("title")),_m1);
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 47;
 if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 43;
// Only queued image views trigger a download; in this path that means the header image from
// _additemsserver.
if (showlecture.mostCurrent._imglinksmap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
// CallSubDelayed3 makes imagedownloader run DownloadType1 with both maps later, not inline.
Common.CallSubDelayed3(showlecture.processBA,imagedownloader.getObject(),"DownloadType1",showlecture.mostCurrent._imglinksmap,showlecture.mostCurrent._imglinksmaporg);
 if (true) break;

case 43:
this.state = -1;
if (true) break;

            }
        }
    }

}
/**
 * Called from afterFirstLayout through the globals event, so each new instance gets fresh wrappers
 * before activity_create runs.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlcon = new PanelWrapper();
mostCurrent._pbspinner = new ProgressBarWrapper();
mostCurrent._clv1 = new customlistview();
mostCurrent._contentholderpanel = new B4XViewWrapper();
mostCurrent._imgcontent = new B4XViewWrapper();
mostCurrent._imgprogress = new B4XViewWrapper();
mostCurrent._lblaction1 = new B4XViewWrapper();
mostCurrent._lblcontent = new B4XViewWrapper();
mostCurrent._lbltitle = new B4XViewWrapper();
mostCurrent._imglinksmap = new Map();
mostCurrent._imglinksmaporg = new Map();
_maxchr = 0;
mostCurrent._nativeme = new JavaObject();
mostCurrent._lbllisttitle = new B4XViewWrapper();
mostCurrent._btplay = new B4XViewWrapper();
mostCurrent._itemtitle = new B4XViewWrapper();
mostCurrent._mydatabase = new dbconnection();
return "";
}
/**
 * Calls resizeKeepAspectRatio on this activity through _nativeme. _mode picks CENTER_CROP,
 * FILL_WITH_BG or the default fit.
 */
public static CanvasWrapper.BitmapWrapper  _imgresize(CanvasWrapper.BitmapWrapper _bit,int _width,int _height,String _mode,int _color) throws Exception{
mostCurrent._nativeme.InitializeContext(processBA);
CanvasWrapper.BitmapWrapper _scaledbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._nativeme.RunMethod("resizeKeepAspectRatio",new Object[]{_bit.getObject(),_width,_height,_mode,_color})));
return _scaledbitmap;
}
public static CanvasWrapper.BitmapWrapper  _imgroundcorner(CanvasWrapper.BitmapWrapper _bit,int _color,int _borderradius,int _offset) throws Exception{
// The context is re-bound on each call, so the wrapper always targets the current instance.
mostCurrent._nativeme.InitializeContext(processBA);
// toRoundCorner2 is run on the activity, so _color, _borderradius and _offset are its background
// colour, corner radius and inset.
CanvasWrapper.BitmapWrapper _roundedbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._nativeme.RunMethod("toRoundCorner2",new Object[]{_bit.getObject(),_color,_borderradius,_offset})));
return _roundedbitmap;
}
public static String  _playvideo(String _url) throws Exception{
// getdata classifies the URL, and the switch maps each known type label to a player. YouTube links
// open vpy_cource and the five other playable types open vp_cource. "Unknown Link Type" shows a
// toast, and any other label does nothing.
String _linktype = getdata._getlinktypefromurl(mostCurrent.activityBA,_url);
Common.LogImpl("810944515","Link Type: "+_linktype,0);
switch (BA.switchObjectToInt(_linktype,"YouTube Video Link","Google Drive Video Link","MP4 Video Link","WebP video Link","Asset","Local","Unknown Link Type")) {
case 0: {
// Every player reads the URL from getdata._playvideoid, so it is set before each StartActivity.
getdata._playvideoid = _url;
Common.StartActivity(processBA,vpy_cource.getObject());
 break; }
case 1: {
getdata._playvideoid = _url;
Common.StartActivity(processBA,vp_cource.getObject());
 break; }
case 2: {
getdata._playvideoid = _url;
Common.StartActivity(processBA,vp_cource.getObject());
 break; }
case 3: {
getdata._playvideoid = _url;
Common.StartActivity(processBA,vp_cource.getObject());
 break; }
case 4: {
getdata._playvideoid = _url;
Common.StartActivity(processBA,vp_cource.getObject());
 break; }
case 5: {
getdata._playvideoid = _url;
Common.StartActivity(processBA,vp_cource.getObject());
 break; }
case 6: {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u064a\u062f\u064a\u0648 \u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641 \u0644\u0627\u064a\u0645\u0643\u0646 \u062a\u0634\u063a\u064a\u0644\u0629"),true);
return "";
 }
default:
 break;
}
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process; _xui and _sql1 are shared by every instance of this activity.
_xui = new B4XViewWrapper.XUI();
_sql1 = new SQL();
return "";
}
/**
 * Replaces four HTML entities and returns an empty input unchanged. For example "A &amp; B&#8230;"
 * becomes "A & B…".
 */
public static String  _processhh(String _s) throws Exception{
if (_s.equals("")) { 
return "";
 }
_s = _s.replace("&amp;","&");
_s = _s.replace("&AMP;","&");
_s = _s.replace("&#8211;","\u2013");
_s = _s.replace("&#8230;","\u2026");
return _s;
}
/**
 * Builds a ColorStateList and sets it as the view's text colour. The first matching state wins, so
 * pressed is listed before enabled. An enabled view shows _pressedcolor while pressed and
 * _noncolor otherwise.
 */
public static String  _setcolorstatelist(B4XViewWrapper _control,int _pressedcolor,int _noncolor) throws Exception{
int[][] _states = new int[2][];
for (int i0 = 0;i0 < _states.length;i0++) {
_states[i0] = new int[1];
}
_states[0][0] = android.R.attr.state_pressed;
_states[1][0] = android.R.attr.state_enabled;
JavaObject _cl = new JavaObject();
_cl.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{_states,new int[]{_pressedcolor,_noncolor}});
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _control.getObject())).RunMethod("setTextColor",new Object[]{_cl.getObject()});
return "";
}
/**
 * Returns the string as is when its length is at most _maxchr, otherwise the first _maxchr
 * characters plus " .....". With a limit of 10, "abcdefghijklmno" becomes "abcdefghij .....".
 */
public static String  _turncate(String _s) throws Exception{
try {
if (_s.length()<=_maxchr) { 
return _s;
 }else {
return _s.substring(0,_maxchr)+" .....";
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return _s;
 }
}
/**
 * Flattens newlines and returns the text if it fits the height of _lbl. Otherwise it grows an "A"
 * probe 4 characters at a time until, measured in _lblcontent, it reaches _lblcontent's height,
 * then cuts the text to the probe length minus 4. If the probe first reaches the height at 13
 * characters, the result is 9 characters plus " ...". If the text is shorter than that cut,
 * substring throws and the trimmed text is returned.
 */
public static String  _turncate2(String _s,LabelWrapper _lbl) throws Exception{
try {
_s = _s.trim();
_s = _s.replace("\n"," ");
StringUtils _su1 = new StringUtils();
if (_su1.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(_s))<=_lbl.getHeight()) { 
return _s;
 }else {
String _temp = "AAAAA";
while (_su1.MeasureMultilineTextHeight((TextView)(mostCurrent._lblcontent.getObject()),BA.ObjectToCharSequence(_temp))<mostCurrent._lblcontent.getHeight()) {
_temp = _temp+"AAAA";
 }
return _s.substring(0,_temp.length()-4)+" ...";
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return _s;
 }
}
/**
 * Like _turncate2, but it also decodes entities through _processhh and measures both text and
 * probe in _lbl. With <= the probe stops at the first length whose height exceeds the label.
 */
public static String  _turncate3(String _s,LabelWrapper _lbl) throws Exception{
try {
_s = _s.trim();
_s = _s.replace("\n"," ");
_s = _processhh(_s);
StringUtils _su1 = new StringUtils();
if (_su1.MeasureMultilineTextHeight((TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_s))<=_lbl.getHeight()) { 
return _s;
 }else {
String _temp = "AAAAA";
while (_su1.MeasureMultilineTextHeight((TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_temp))<=_lbl.getHeight()) {
_temp = _temp+"AAAA";
 }
return _s.substring(0,_temp.length()-4)+" ...";
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return _s;
 }
}
/**
 * Bitmap.createBitmap with a matrix sizes the output to the rotated bounds. The source is returned
 * when it is null or when no new bitmap was produced.
 */
public  Bitmap  rotateImage(Bitmap _srcbitmap,int _degree) {
if (_srcbitmap!= null) { 
Matrix _m = new Matrix();
_m.setRotate(_degree);
Bitmap _bitmap = Bitmap.createBitmap(_srcbitmap,0,0,_srcbitmap.getWidth(),_srcbitmap.getHeight(),_m,true);
if (_bitmap!= null && !_bitmap.equals(_srcbitmap)) { 
return _bitmap;
 }
 }
return _srcbitmap;
}
/**
 * Centre-crops to a square whose side is the shorter edge. A 400x300 image gives x = 50, y = 0 and
 * side 300.
 */
public  Bitmap  squareImage(Bitmap _src) {
if (_src== null) { 
return null;}
int _w = _src.getWidth();
int _h = _src.getHeight();
if (_w==_h) { 
BA.Log("no need to square image");
return _src;
 }
int _newx = _h<_w ? (_w-_h)/2 : 0;
int _newy = 0;
if (_w<_h) { 
_newy = (_h-_w)/2;}
int _side = Math.min(_w,_h);
return Bitmap.createBitmap(_src,_newx,_newy,_side,_side);
}
/**
 * Makes a circular avatar of side _size. The border width is capped at _size/10 and at 15 px. With
 * size 200 the cap is 20, then 15, so a 4 dp border at density 3 (12 px) is kept. Any exception
 * returns the original bitmap.
 */
public  Bitmap  toRounded(Bitmap _origin,int _color,int _borderdp,int _size) {
try {
Bitmap _scaled = resizeImage(squareImage(_origin),_size,_size,true);
int _borderwidth = dp2px(_borderdp);
int _borderwidthmax = _size/2/5;
if (_borderwidthmax>15) { 
_borderwidthmax = 15;}
if (_borderwidth>_borderwidthmax) { 
_borderwidth = _borderwidthmax;}
int _half = _size/2;
int _left = 0;
int _top = 0;
Bitmap _roundedbitmap = Bitmap.createBitmap(_size,_size,Bitmap.Config.ARGB_8888);
Canvas _canvas = new Canvas(_roundedbitmap);
Paint _paint = new Paint();
Rect _src = new Rect(_left,_top,_left+_size,_top+_size);
Rect _dst = new Rect(0,0,_size,_size);
_canvas.drawARGB(0,0,0,0);
_paint.setColor(_color);
_paint.setAntiAlias(true);
float _center = _half;
// The filled circle is the mask. SRC_IN then keeps the image's pixels only where the circle was
// drawn.
_canvas.drawCircle(_center,_center,_half-_borderwidth,_paint);
_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
_canvas.drawBitmap(_scaled,_src,_dst,_paint);
// draw the border ring on top
_paint.setXfermode(null);
_paint.setStyle(Paint.Style.STROKE);
_paint.setStrokeWidth(_borderwidth);
// The stroke is centred at half - border/2, so its outer edge touches the bitmap edge. With size
// 200 and border 12 the ring spans radii 88 to 100.
_canvas.drawCircle(_center,_center,_half-_borderwidth/2,_paint);
_canvas.save();
return _roundedbitmap;
 } 
       catch (Exception e) {
e.printStackTrace();
return _origin;
 }
}
/**
 * Returns null for a null bitmap or a non-positive target. It returns the original when a side is
 * 0, or when _force is false and the bitmap is smaller than the target on both axes. Portrait
 * images scale by height, then shrink to fit the width: 300x600 into 200x200 gives 100x200. Others
 * scale by width only: 600x300 gives 200x100.
 */
public  Bitmap  resizeImage(Bitmap _origin,int _width,int _height,boolean _force) {
if (_origin!= null && _height>0 && _width>0) { 
int _origwidth = _origin.getWidth();
int _origheight = _origin.getHeight();
if (_origwidth>0 && _origheight>0 && (_force || _origwidth>=_width || _origheight>=_height)) { 
float _scale;
if (_origwidth<_origheight) { 
_scale = (float) _height/_origheight;
float _w = _width;
float _ow = _origwidth;
if (_w<_ow*_scale) { 
_scale = _w/_ow;
 }
 }else {
_scale = (float) _width/_origwidth;
 }
Matrix _matrix = new Matrix();
_matrix.postScale(_scale,_scale);
return Bitmap.createBitmap(_origin,0,0,_origwidth,_origheight,_matrix,true);
 }
return _origin;
 }
return null;
}
public  int  dp2px(int _dp) {
// Converts with the display density, so 10 dp is 30 px at density 3.
return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,_dp,getResources().getDisplayMetrics()));
}
public  int  px2dp(int _px) {
// Uses the horizontal physical dpi, xdpi/160, as the scale, while dp2px uses the density metric.
return Math.round(_px/(getResources().getDisplayMetrics().xdpi/160.0F));
}
public  int  sp2px(float _sp) {
// scaledDensity includes the user's font size setting, so the same sp value grows with larger
// system text.
return Math.round(_sp*getResources().getDisplayMetrics().scaledDensity);
}
/**
 * Insets the image by 10 dp inside a rounded rect of _bgcolor, with the image corners rounded at
 * 28 dp. The background radius is radius plus inset so both outlines stay concentric. At density
 * 2, a 300x200 bitmap gets an offset of 20, a 260x160 inner image, radius 56 and background radius
 * 76. Exceptions return the input.
 */
public  Bitmap  toRoundCorner(Bitmap _bitmap,int _bgcolor) {
try {
int _width = _bitmap.getWidth();
int _height = _bitmap.getHeight();
int _offset = dp2px(10);
float _radius = dp2px(28);
Paint _paint = new Paint();
_paint.setAntiAlias(true);
int _innerwidth = _width-_offset*2;
int _innerheight = _height-_offset*2;
Bitmap _inner = Bitmap.createBitmap(_innerwidth,_innerheight,Bitmap.Config.ARGB_8888);
Rect _rect = new Rect(0,0,_innerwidth,_innerheight);
RectF _rectf = new RectF(_rect);
Canvas _canvas = new Canvas(_inner);
_canvas.drawRoundRect(_rectf,_radius,_radius,_paint);
_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
// With SRC_IN the bitmap, scaled into the inner rect, shows only inside the rounded rect drawn
// just before.
_canvas.drawBitmap(_bitmap,null,_rect,_paint);
float _offsetf = _offset;
Drawable _background = getDrawbale(_bgcolor,(int) (_radius+_offsetf));
_background.setBounds(0,0,_width,_height);
Bitmap _output = Bitmap.createBitmap(_width,_height,Bitmap.Config.ARGB_8888);
Canvas _outputcanvas = new Canvas(_output);
_background.draw(_outputcanvas);
_outputcanvas.drawBitmap(_inner,_offsetf,_offsetf,null);
return _output;
 } 
       catch (Exception e) {
e.printStackTrace();
return _bitmap;
 }
}
/**
 * A solid rounded-rect drawable, used as the background behind the inset image in both
 * corner-rounding helpers.
 */
public  GradientDrawable  getDrawbale(int _color,int _radius) {
GradientDrawable _drawable = new GradientDrawable();
_drawable.setCornerRadius(_radius);
_drawable.setColor(_color);
return _drawable;
}
/**
 * Centres the square-cropped image on a circle of diameter side + 2*_circlewidth. setAlpha after
 * setColor forces the circle to half opacity (128) whatever alpha _color had. A 100 px side with
 * width 10 gives a 120x120 bitmap with the image at (10,10).
 */
public  Bitmap  drawRing1(Bitmap _srcbitmap,int _circlewidth,int _color) {
Bitmap _squarebitmap = squareImage(_srcbitmap);
int _newwidth = _circlewidth*2+_squarebitmap.getWidth();
float _radius = _newwidth/2.0F;
Bitmap _ringbitmap = Bitmap.createBitmap(_newwidth,_newwidth,Bitmap.Config.ARGB_8888);
Paint _paint = new Paint();
_paint.setColor(_color);
_paint.setAlpha(128);
_paint.setAntiAlias(true);
Canvas _canvas = new Canvas(_ringbitmap);
_canvas.drawCircle(_radius,_radius,_radius,_paint);
float _pos = _circlewidth;
_canvas.drawBitmap(_squarebitmap,_pos,_pos,null);
return _ringbitmap;
}
public  Bitmap  drawRing2(Bitmap _srcbitmap,int _circlewidth,int _color,int _bgcolor) {
// Like drawRing1, but the square is first passed through toRoundCorner, so it gains the inset and
// rounded background.
Bitmap _squarebitmap = toRoundCorner(squareImage(_srcbitmap),_bgcolor);
int _newwidth = _circlewidth*2+_squarebitmap.getWidth();
float _radius = _newwidth/2.0F;
Bitmap _ringbitmap = Bitmap.createBitmap(_newwidth,_newwidth,Bitmap.Config.ARGB_8888);
Paint _paint = new Paint();
_paint.setColor(_color);
_paint.setAlpha(128);
_paint.setAntiAlias(true);
Canvas _canvas = new Canvas(_ringbitmap);
_canvas.drawCircle(_radius,_radius,_radius,_paint);
float _pos = _circlewidth;
_canvas.drawBitmap(_squarebitmap,_pos,_pos,null);
return _ringbitmap;
}
/**
 * extractAlpha with an outer blur of 2 px yields an alpha mask grown around the shape. The {5,5}
 * array is an output parameter that the call fills with the mask's offset. The mask is copied to
 * mutable ARGB_8888 so the original can be drawn onto it.
 */
public static Bitmap  drawLayoutDropShadow(Bitmap _original) {
BlurMaskFilter _blurmaskfilter = new BlurMaskFilter(2.0F,BlurMaskFilter.Blur.OUTER);
Paint _alphapainter = new Paint();
_alphapainter.setMaskFilter(_blurmaskfilter);
Bitmap _shadowbitmap = _original.extractAlpha(_alphapainter,new int[]{5,5}).copy(Bitmap.Config.ARGB_8888,true);
new Canvas(_shadowbitmap).drawBitmap(_original,0.0F,0.0F,null);
return _shadowbitmap;
}
/**
 * Box blur with radius 8. The first pass blurs the rows of the w-by-h pixels and writes them
 * transposed. The second pass blurs those transposed rows, which are the original columns, and
 * transposes back to the w-by-h order.
 */
public  Bitmap  blur(Bitmap _sentbitmap) {
int _w = _sentbitmap.getWidth();
int _h = _sentbitmap.getHeight();
int _count = _w*_h;
int[] _pix = new int[_count];
int[] _result = new int[_count];
Bitmap _bitmap = Bitmap.createBitmap(_w,_h,Bitmap.Config.ARGB_8888);
_sentbitmap.getPixels(_pix,0,_w,0,0,_w,_h);
// horizontal pass, then vertical pass on the transposed result
blur(_pix,_result,_w,_h,8);
blur(_result,_pix,_h,_w,8);
_bitmap.setPixels(_pix,0,_w,0,0,_w,_h);
return _bitmap;
}
public void  blur(int[] _ain,int[] _aout,int _width,int _height,int _radius) {
int _wm = _width-1;
// _dv replaces the division: _dv[s] = s/17. Its 17*256 entries cover the largest one-channel sum,
// 17*255 = 4335.
int _divsum = _radius*2+1;
int _tablesize = _divsum*256;
int[] _dv = new int[_tablesize];
for (int _i = 0;_i < _tablesize;_i++) {
_dv[_i] = _i/_divsum;
 }
int _inindex = 0;
for (int _y = 0;_y < _height;_y++) {
int _asum1 = 0;
int _rsum1 = 0;
int _gsum1 = 0;
int _bsum1 = 0;
for (int _i = -_radius;_i <= _radius;_i++) {
// Clamping repeats the first pixel for window positions left of the row, so the starting window
// for x = 0 is 9 copies of pixel 0 plus pixels 1 to 8.
int _pix = _ain[clamp(_i,0,_wm)+_inindex];
_asum1 += _pix >> 24 & 0xff;
_rsum1 += _pix >> 16 & 0xff;
_gsum1 += _pix >> 8 & 0xff;
_bsum1 += _pix & 0xff;
 }
// output is written transposed
int _outindex = _y;
for (int _x = 0;_x < _width;_x++) {
_aout[_outindex] = _dv[_asum1] << 24 | _dv[_rsum1] << 16 | _dv[_gsum1] << 8 | _dv[_bsum1];
// Moving from x to x+1 adds pixel x+9 (clamped to the last pixel) and drops pixel x-8 (clamped to
// 0), so each step costs two samples, not 17.
int _p1 = _x+_radius+1;
if (_p1>_wm) { 
_p1 = _wm;}
int _p2 = _x-_radius;
if (_p2<0) { 
_p2 = 0;}
int _next = _ain[_p1+_inindex];
int _prev = _ain[_inindex+_p2];
_asum1 += (_next >> 24 & 0xff)-(_prev >> 24 & 0xff);
_rsum1 += (_next & 0xff0000)-(0xff0000 & _prev) >> 16;
_gsum1 += (_next & 0xff00)-(0xff00 & _prev) >> 8;
_bsum1 += (_next & 0xff)-(_prev & 0xff);
// Adding the height moves one row down in the transposed output, which is the next x of this input
// row.
_outindex += _height;
 }
_inindex += _width;
 }
}
/**
 * Square-crops the image, scales it so it fits inside the square when rotated by 330 degrees,
 * draws a rotated copy at the origin and the unrotated scaled copy centred on top. For side 300,
 * sin and cos give 0.5 + 0.866 = 1.366, so the length is 219 and the offset 40. Null or zero-size
 * input returns null.
 */
public  Bitmap  overlay(Bitmap _srcbitmap) {
Bitmap _squarebitmap = squareImage(_srcbitmap);
if (_squarebitmap== null) { 
return null;}
int _w = _squarebitmap.getWidth();
int _h = _squarebitmap.getHeight();
if (_w!=0 && _h!=0) { 
double _angle = Math.toRadians(330.0F);
int _dstlen = (int) (_w/(Math.abs(Math.sin(_angle))+Math.abs(Math.cos(_angle))));
int _x = (_w-_dstlen)/2;
Bitmap _bitmap = Bitmap.createBitmap(_w,_w,Bitmap.Config.ARGB_8888);
Canvas _canvas = new Canvas(_bitmap);
Bitmap _scaled = resizeImage(_squarebitmap,_dstlen,_dstlen,true);
Matrix _m = new Matrix();
_m.postRotate(330.0F);
_canvas.drawBitmap(Bitmap.createBitmap(_scaled,0,0,_dstlen,_dstlen,_m,true),0.0F,0.0F,null);
float _pos = _x;
_canvas.drawBitmap(_scaled,_pos,_pos,null);
return _bitmap;
 }
return null;
}
/**
 * Same as toRoundCorner, but with a given radius and inset. _imgroundcorner passes black, 5 dip
 * and 1 dip. At density 2, a 400x300 bitmap gives a 396x296 inner image, radius 10 and background
 * radius 12.
 */
public  Bitmap  toRoundCorner2(Bitmap _srcbitmap,int _color,int _borderradius,int _offset) {
try {
int _width = _srcbitmap.getWidth();
int _height = _srcbitmap.getHeight();
float _radius = _borderradius;
Paint _paint = new Paint();
_paint.setAntiAlias(true);
int _innerwidth = _width-_offset*2;
int _innerheight = _height-_offset*2;
Bitmap _inner = Bitmap.createBitmap(_innerwidth,_innerheight,Bitmap.Config.ARGB_8888);
Rect _rect = new Rect(0,0,_innerwidth,_innerheight);
RectF _rectf = new RectF(_rect);
Canvas _canvas = new Canvas(_inner);
_canvas.drawRoundRect(_rectf,_radius,_radius,_paint);
_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
_canvas.drawBitmap(_srcbitmap,null,_rect,_paint);
float _offsetf = _offset;
Drawable _background = getDrawbale(_color,(int) (_radius+_offsetf));
_background.setBounds(0,0,_width,_height);
Bitmap _output = Bitmap.createBitmap(_width,_height,Bitmap.Config.ARGB_8888);
Canvas _outputcanvas = new Canvas(_output);
_background.draw(_outputcanvas);
_outputcanvas.drawBitmap(_inner,_offsetf,_offsetf,null);
return _output;
 } 
       catch (Exception e) {
e.printStackTrace();
return _srcbitmap;
 }
}
/**
 * Scales to the target while keeping the aspect ratio. CENTER_CROP covers the target and crops the
 * middle. FILL_WITH_BG fits inside and pads with _fillcolor. Any other mode fits inside and
 * returns the smaller size. For 800x400 into 200x200: crop scales to 400x200 and cuts from x 100,
 * fill draws 200x100 at y 50, and fit returns 200x100. Exceptions return the source.
 */
public  Bitmap  resizeKeepAspectRatio(Bitmap _source,int _targetwidth,int _targetheight,String _scaletype,int _fillcolor) {
if (_source== null) { 
return null;}
try {
float _aspectratio = (float) _source.getWidth()/_source.getHeight();
float _tw = _targetwidth;
float _th = _targetheight;
float _targetaspectratio = _tw/_th;
// A null type becomes FIT_CENTER, because a switch on a null String would throw. The type is
// upper-cased, so lowercase mode names also match.
String _type = _scaletype != null ? _scaletype.toUpperCase() : "FIT_CENTER";
switch (_type) {
case "CENTER_CROP": {
int _newwidth;
int _newheight;
if (_aspectratio>_targetaspectratio) { 
_newwidth = Math.round(_th*_aspectratio);
_newheight = _targetheight;
 }else {
_newheight = Math.round(_tw/_aspectratio);
_newwidth = _targetwidth;
 }
Bitmap _scaledbitmap = Bitmap.createScaledBitmap(_source,_newwidth,_newheight,true);
Bitmap _result = Bitmap.createBitmap(_scaledbitmap,Math.max(0,(_newwidth-_targetwidth)/2),Math.max(0,(_newheight-_targetheight)/2),_targetwidth,_targetheight);
// The intermediate bitmap is recycled only when it is neither the source nor the returned crop,
// since createBitmap may return the same object.
if (_scaledbitmap!=_source && _scaledbitmap!=_result) { 
_scaledbitmap.recycle();
 }
return _result;
 }
case "FILL_WITH_BG": {
int _scaledwidth;
int _scaledheight;
if (_aspectratio>_targetaspectratio) { 
_scaledheight = Math.round(_tw/_aspectratio);
_scaledwidth = _targetwidth;
 }else {
_scaledwidth = Math.round(_th*_aspectratio);
_scaledheight = _targetheight;
 }
Bitmap _scaledbitmap = Bitmap.createScaledBitmap(_source,_scaledwidth,_scaledheight,true);
Bitmap _result = Bitmap.createBitmap(_targetwidth,_targetheight,Bitmap.Config.ARGB_8888);
Canvas _canvas = new Canvas(_result);
_canvas.drawColor(_fillcolor);
_canvas.drawBitmap(_scaledbitmap,(_targetwidth-_scaledwidth)/2,(_targetheight-_scaledheight)/2,null);
if (_scaledbitmap!=_source) { 
_scaledbitmap.recycle();
 }
return _result;
 }
case "FIT_CENTER":
default: {
if (_aspectratio>_targetaspectratio) { 
_targetheight = Math.round(_tw/_aspectratio);
 }else {
_targetwidth = Math.round(_th*_aspectratio);
 }
return Bitmap.createScaledBitmap(_source,_targetwidth,_targetheight,true);
 }
}
 } 
       catch (Exception e) {
e.printStackTrace();
return _source;
 }
}
/**
 * Empty body; FillFromServer receives this event through Common.WaitFor, with the result as the
 * resume argument.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty body; the success flag and result reach FillFromServer through its WaitFor on
 * mydatabase_done.
 */
public static void  _mydatabase_done(boolean _success,dbconnection._phpresult _result) throws Exception{
}
/**
 * Limits a value to the range from _lower to _upper. blur uses it to keep the starting window
 * inside the row.
 */
public int  clamp(int _value,int _lower,int _upper) {
if (_value<_lower) { 
return _lower;}
if (_value>_upper) { 
return _upper;
 }
return _value;
}
}
