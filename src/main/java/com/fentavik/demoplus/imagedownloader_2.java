package com.fentavik.demoplus;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.os.IBinder;
import android.util.TypedValue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class imagedownloader_2 extends Service {

    /**
     * Starts this service for each broadcast it receives, so the service can run from a receiver
     * registration as well as from direct start calls.
     */
    public static class imagedownloader_2_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (imagedownloader_2) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, imagedownloader_2.class);
            // The received intent travels as the extra "b4a_internal_intent"; it is attached only
            // when present, so a null intent still starts the service without an extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. The static methods below read
     * mostCurrent._getdata, which dereferences this field, so they throw a NullPointerException if
     * they run outside that window.
     */
    static imagedownloader_2 mostCurrent;
	/**
	 * Created by the first onCreate in the process and kept across later service instances,
	 * because onCreate only builds it while it is null; it carries events, sleeps and the last
	 * exception for all static code here.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return imagedownloader_2.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once: it creates the BA, initializes the main module's process
        // globals, and registers this class's subs. A later service instance skips all of it and
        // only rebinds the instance fields below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.imagedownloader_2");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure to find or call main.initializeProcessGlobals is rethrown unchecked,
                // so the service cannot go on creating with uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the table of event subs that handleStart reads through htSubs, so
            // "service_start" must be registered here before any start intent is handled.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Rebound on each creation, unlike processBA, so the helper and processBA.service always
        // point at the current instance.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.imagedownloader_2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand's else branch
        // raises it later, just before the first handleStart, through the wait-for-layout
        // runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		} else {
            processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (imagedownloader_2) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
    @Override
	public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The empty statement is the true branch: the helper then runs handleStart itself.
        // Otherwise creation was deferred, and the runnable below raises service_create, handles
        // the start, and then clears the wait.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (imagedownloader_2) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
		// request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start with an IntentWrapper only when the registered sub takes a parameter.
     * _service_start here takes one, so the wrapper path is the one used; if no sub is registered,
     * the start is only logged.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (imagedownloader_2) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (imagedownloader_2) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m1 = new anywheresoftware.b4a.objects.collections.Map();
        m1.Initialize();
        m1.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m1);
        
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (imagedownloader_2) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * Module references of this service instance; of these, only _getdata is read in this file, always
 * through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.fentavik.demoplus.main _main = null;
public com.fentavik.demoplus.starter _starter = null;
public com.fentavik.demoplus.login _login = null;
public com.fentavik.demoplus.showcource _showcource = null;
public com.fentavik.demoplus.showall _showall = null;
public com.fentavik.demoplus.showlecture _showlecture = null;
public com.fentavik.demoplus.getdata _getdata = null;
public com.fentavik.demoplus.imagedownloader _imagedownloader = null;
public com.fentavik.demoplus.querylist _querylist = null;
public com.fentavik.demoplus.vpy_cource _vpy_cource = null;
public com.fentavik.demoplus.datasource _datasource = null;
public com.fentavik.demoplus.pdf_cource _pdf_cource = null;
public com.fentavik.demoplus.pdfshow _pdfshow = null;
public com.fentavik.demoplus.statemanager _statemanager = null;
public com.fentavik.demoplus.vp_cource _vp_cource = null;
public com.fentavik.demoplus.dbutils _dbutils = null;
public com.fentavik.demoplus.httputils2service _httputils2service = null;
public com.fentavik.demoplus.b4xcollections _b4xcollections = null;
public com.fentavik.demoplus.xuiviewsutils _xuiviewsutils = null;
/**
 * Key is the view (b4ximageview) and value is its URL. Because the view is the key, giving a view
 * a new URL replaces its old entry, so a later _jobdone for the old URL no longer touches that
 * view.
 */
public static anywheresoftware.b4a.objects.collections.Map _tasks = null;
/**
 * Used as a set of URLs with a download in flight; the value is always an empty string. An entry
 * goes in before the download starts and comes out in _jobdone, which stops a second download of
 * the same URL.
 */
public static anywheresoftware.b4a.objects.collections.Map _ongoingtasks = null;
/**
 * URL to android.graphics.Bitmap, filled by _jobdone. Within these methods, only _clearcache and
 * _activityispaused empty it, and they clear it all at once.
 */
public static anywheresoftware.b4a.objects.collections.Map _cache = null;
/**
 * Copied from _getdata._imgadjusttype each time service_create runs.
 */
public static int _adjusttype = 0;
/**
 * URL to the value that the second map of _downloadtype1 holds for that URL; an entry is written
 * only when that map has the URL as a key.
 */
public static anywheresoftware.b4a.objects.collections.Map _orgmap = null;
/**
 * JavaObject that _service_create and the two reflective helpers prepare with InitializeContext
 * before it is used to call resizeKeepAspectRatio or toRoundCorner2 by name.
 */
public static anywheresoftware.b4j.object.JavaObject _nativeme = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static String _service_create() throws Exception{
// These Initialize calls need the objects that _process_globals creates; they also read
// mostCurrent._getdata, so they need a live instance.
_tasks.Initialize();
_cache.Initialize();
_ongoingtasks.Initialize();
_orgmap.Initialize();
_adjusttype = mostCurrent._getdata._imgadjusttype;
_nativeme.InitializeContext(processBA);
return "";
}
public static String _process_globals() throws Exception{
// Only constructs the wrapper objects; the maps stay uninitialized until _service_create calls
// Initialize on them.
_cache = new anywheresoftware.b4a.objects.collections.Map();
_tasks = new anywheresoftware.b4a.objects.collections.Map();
_ongoingtasks = new anywheresoftware.b4a.objects.collections.Map();
_adjusttype = 0;
_orgmap = new anywheresoftware.b4a.objects.collections.Map();
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The single parameter matters even though the body is empty: it makes handleStart build and pass
 * an IntentWrapper.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Empties the view-to-URL map and the bitmap cache but not _ongoingtasks. Downloads in flight
 * therefore still finish in _jobdone, which then finds no waiting views, and their URLs are not
 * requested again until that happens.
 */
public static String  _activityispaused() throws Exception{
// stop all download tasks
_tasks.Clear();
_cache.Clear();
return "";
}
/**
 * Drops only the in-memory bitmaps; JPEG copies that _jobdone wrote to the internal cache
 * directory stay, and _downloadtype1 can still load them.
 */
public static String  _clearcache() throws Exception{
_cache.Clear();
return "";
}
/**
 * Returns a _size by _size bitmap with the image clipped to a circle and a white ring drawn over
 * its edge. Example for a 300x200 input: _l is 200, so the crop starts at (50, 0) and yields
 * 200x200, which is then resized to _size without keeping the aspect ratio, which is safe because
 * the crop is already square.
 */
public static B4XViewWrapper.B4XBitmapWrapper _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper _input, int _size) throws Exception{
// crop to a centered square first
if (_input.getWidth() != _input.getHeight()) {
int _l = (int) Common.Min(_input.getWidth(), _input.getHeight());
_input = _input.Crop((int) (_input.getWidth() / 2.0 - _l / 2.0), (int) (_input.getHeight() / 2.0 - _l / 2.0), _l, _l);
}
B4XCanvas _c = new B4XCanvas();
// The canvas needs a target view, so a panel of exactly _size by _size is created and sized first;
// its rect then drives the clip oval, the bitmap placement and the ring.
B4XViewWrapper _xview = B4XViewWrapper.XUI.CreatePanel(processBA, "");
_xview.SetLayoutAnimated(0, 0, 0, _size, _size);
_c.Initialize(_xview);
B4XCanvas.B4XPath _path = new B4XCanvas.B4XPath();
_path.InitializeOval(_c.getTargetRect());
_c.ClipPath(_path);
_c.DrawBitmap(_input.Resize(_size, _size, false).getObject(), _c.getTargetRect());
// The clip is removed before the ring is stroked, so the 5 dip stroke, centred 2 dip inside the
// edge, can paint over the image border.
_c.RemoveClip();
_c.DrawCircle(_c.getTargetRect().getCenterX(), _c.getTargetRect().getCenterY(), (float) (_c.getTargetRect().getWidth() / 2.0 - Common.DipToCurrent(2)), Common.Colors.White, false, Common.DipToCurrent(5));
_c.Invalidate();
// The bitmap must be taken before Release, which frees the canvas that backs it.
B4XViewWrapper.B4XBitmapWrapper _res = _c.CreateBitmap();
_c.Release();
return _res;
}
/**
 * Runs the resumable loop below; every entry is processed synchronously before this returns,
 * because the only Sleep comes after the loop, while progress bars are removed later by
 * _removeprog.
 */
public static void  _downloadtype1(final anywheresoftware.b4a.objects.collections.Map _imageviewsmap,final anywheresoftware.b4a.objects.collections.Map _imageviewsmap2) throws Exception{
ResumableSub_DownloadType1 rsub = new ResumableSub_DownloadType1(null,_imageviewsmap,_imageviewsmap2);
rsub.resume(processBA, null);
}
/**
 * A state machine: each case is one step, and "state" picks the next step; -1 ends it, and a Sleep
 * stores the resume state and returns, so the framework can call resume again later. parent is
 * always null here.
 */
public static class ResumableSub_DownloadType1 extends BA.ResumableSub {
public ResumableSub_DownloadType1(com.fentavik.demoplus.imagedownloader_2 parent,anywheresoftware.b4a.objects.collections.Map _imageviewsmap,anywheresoftware.b4a.objects.collections.Map _imageviewsmap2) {
this.parent = parent;
this._imageviewsmap = _imageviewsmap;
this._imageviewsmap2 = _imageviewsmap2;
}
com.fentavik.demoplus.imagedownloader_2 parent;
anywheresoftware.b4a.objects.collections.Map _imageviewsmap;
anywheresoftware.b4a.objects.collections.Map _imageviewsmap2;
int _i = 0;
String _link = "";
String _fn = "";
com.fentavik.demoplus.b4ximageview _iv = null;
anywheresoftware.b4a.objects.collections.Map _mimg = null;
int _mode = 0;
com.fentavik.demoplus.b4ximageview _vw = null;
CanvasWrapper.BitmapWrapper _bmp = null;
int _w1 = 0;
int _h1 = 0;
com.fentavik.demoplus.httpjob _j = null;
int step1;
int limit1;
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;
case 1:
state = 32;
step1 = 1;
// The loop runs _i from 0 to size-1; with an empty map, limit1 is -1, the body never runs, and
// control goes straight to the final Sleep.
limit1 = (int) (_imageviewsmap.getSize()-1);
_i = (int) (0) ;
state = 33;
if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 7;
// A URL that is a key of the second map gets its value copied into _orgmap under that URL.
if (_imageviewsmap2.ContainsKey(_imageviewsmap.GetValueAt(_i))) { 
state = 6;
}if (true) break;

case 6:
state = 7;
_orgmap.Put(_imageviewsmap.GetValueAt(_i),_imageviewsmap2.Get(_imageviewsmap.GetValueAt(_i)));
 if (true) break;

case 7:
state = 8;
// The view is recorded before the source is chosen, so even views served from a file or the cache
// stay in _tasks, and a later _jobdone for the same URL sets their bitmap again.
_tasks.Put(_imageviewsmap.GetKeyAt(_i),_imageviewsmap.GetValueAt(_i));
_link = BA.ObjectToString(_imageviewsmap.GetValueAt(_i));
// The file name comes from the URL through _getdata, and _jobdone derives it the same way, so a
// saved file is found again here.
_fn = mostCurrent._getdata._getfilenamefromurl(processBA,_link);
if (true) break;

case 8:
state = 31;
// Sources are tried in order: a saved file (only when _saveonlineimg is true), then the memory
// cache, then a new download. If the URL is already in flight, nothing more happens and the view
// waits in _tasks for _jobdone.
if (mostCurrent._getdata._saveonlineimg==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_fn)) { 
state = 10;
}else 
{ if (_cache.ContainsKey((Object)(_link))) { 
state = 18;
}else 
{ if (_ongoingtasks.ContainsKey((Object)(_link))==anywheresoftware.b4a.keywords.Common.False) { 
state = 30;
}}}
if (true) break;

case 10:
state = 11;
_iv = (com.fentavik.demoplus.b4ximageview) _imageviewsmap.GetKeyAt(_i);
_removeprog(_iv);
// The view's tag must be a java.util.Map carrying "Mode" and, for mode 1, "Target". A mode other
// than 0 or 1 matches no case, so nothing is loaded, though the progress bar is still removed.
_mimg = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_iv._tag)));
_mode = (int)(BA.ObjectToNumber(_mimg.Get((Object)("Mode"))));
if (true) break;

case 11:
state = 16;
switch (BA.switchObjectToInt(_mode,(int) (0),(int) (1))) {
case 0: {
state = 13;
if (true) break;
}
case 1: {
state = 15;
if (true) break;
}
}
if (true) break;

case 13:
state = 16;
_iv._load(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_fn);
 if (true) break;

case 15:
state = 16;
_iv._load(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_fn);
_vw = _iv;
// Mode 1 loads the same file but also posts "ChangListView" with this view to the Target from the
// tag; CallSubDelayed2 queues the call instead of running it inline.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_mimg.Get((Object)("Target")),"ChangListView",(Object)(_vw));
 if (true) break;

case 16:
state = 31;
 if (true) break;

case 18:
state = 19;
_iv = (com.fentavik.demoplus.b4ximageview) _imageviewsmap.GetKeyAt(_i);
_bmp = new CanvasWrapper.BitmapWrapper();
// The cache holds raw android Bitmaps that _jobdone put there, so they are wrapped again here.
_bmp = (CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_cache.Get((Object)(_link)))));
_removeprog(_iv);
_mimg = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_iv._tag)));
_mode = (int)(BA.ObjectToNumber(_mimg.Get((Object)("Mode"))));
if (true) break;

case 19:
state = 28;
switch (BA.switchObjectToInt(_mode,(int) (0),(int) (1))) {
case 0: {
state = 21;
if (true) break;
}
case 1: {
state = 23;
if (true) break;
}
}
if (true) break;

case 21:
state = 28;
_iv._setbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_bmp.getObject()))));
 if (true) break;

case 23:
state = 24;
if (true) break;

case 24:
state = 27;
// In mode 1, bitmaps wider than _a100x are scaled to fit an _a100x square while keeping the aspect
// ratio; for example, with _a100x at 300, a 600x400 bitmap becomes 300x200.
if (_bmp.getWidth()>mostCurrent._getdata._a100x) { 
state = 26;
}if (true) break;

case 26:
state = 27;
_bmp = _bmp.Resize((float) (mostCurrent._getdata._a100x),(float) (mostCurrent._getdata._a100x),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 27:
state = 28;
_w1 = (int) (_iv._mbase.getWidth());
// The view's height follows the bitmap's aspect ratio at the current width: a 500 px wide view
// showing a 300x200 bitmap gets 500*200/300, truncated to 333.
_h1 = (int) ((_w1*(_bmp.getHeight()/(double)_bmp.getWidth())));
_iv._mbase.setHeight(_h1);
_removeprog(_iv);
// Rounds the corners on a black background with a 5 dip radius and no padding, so toRoundCorner2
// keeps the bitmap's size.
_bmp = _imgroundcorner(_bmp,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0));
_iv._setbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_bmp.getObject()))));
_vw = _iv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_mimg.Get((Object)("Target")),"ChangListView",(Object)(_vw));
if (true) break;

case 28:
state = 31;
if (true) break;

case 30:
state = 31;
// The URL is marked before the job starts, so a later entry in this same loop with the same URL
// finds it in flight and only waits. Two views sharing one URL thus cause one download.
_ongoingtasks.Put((Object)(_link),(Object)(""));
_j = new com.fentavik.demoplus.httpjob();
// _jobdone matches _job._jobname against the URLs in _tasks, so the link given here must be the
// same string stored there.
_j._initialize(processBA,_link,imagedownloader_2.getObject());
_j._tag = (Object)("force");
_j._download(_link);
 if (true) break;

case 31:
state = 34;
 if (true) break;

case 32:
state = -1;
// After the loop, a single Sleep(0) yields once, and the sub then ends through state 35.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 35;
return;
case 35:
this.state = -1;
 if (true) break;

case 33:
this.state = 32;
// The loop test supports either step sign; here step1 is always 1, so this is simply _i <= limit1.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 34:
this.state = 33;
_i = ((int)(0 + _i + step1)) ;
if (true) break;
        }
    }
}
}
/**
 * Crops the bitmap around its centre to the view's aspect ratio, then resizes it to the view.
 * Example: a 400x200 bitmap (ratio 2) in a 100x100 view (ratio 1) gives _w = 200, a crop from x =
 * 100 to 200x200, and then 100x100. Any exception is logged, and the current bitmap is resized
 * without cropping.
 */
public static CanvasWrapper.BitmapWrapper  _fillimagetoview(CanvasWrapper.BitmapWrapper _bitmap,anywheresoftware.b4a.objects.ImageViewWrapper _view) throws Exception{
float _r1 = 0f;
float _vr = 0f;
int _h = 0;
int _w = 0;
try {
_r1 = (float) (_bitmap.getWidth()/(double)_bitmap.getHeight());
_vr = (float) (_view.getWidth()/(double)_view.getHeight());
if (_vr>_r1) { 
// crop top and bottom
_h = (int) (_bitmap.getWidth()/(double)_vr);
_bitmap = _bitmap.Crop((int) (0),(int) ((_bitmap.getHeight()-_h)/(double)2),_bitmap.getWidth(),_h);
 }else 
{ if (_vr<_r1) { 
// crop left and right
_w = (int) (_bitmap.getHeight()*_vr);
_bitmap = _bitmap.Crop((int) ((_bitmap.getWidth()-_w)/(double)2),(int) (0),_w,_bitmap.getHeight());
 }}
return _bitmap.Resize((float) (_view.getWidth()),(float) (_view.getHeight()),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("817235982",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
return _bitmap.Resize((float) (_view.getWidth()),(float) (_view.getHeight()),anywheresoftware.b4a.keywords.Common.True);
 }
}
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _getparent(anywheresoftware.b4a.objects.ConcreteViewWrapper _deviceviewcontainer) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _parent = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_deviceviewcontainer.getObject())));
// getParent is called by reflection on the wrapped android view, and the result is wrapped as a
// plain view.
_parent = (anywheresoftware.b4a.objects.ConcreteViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_jo.RunMethod("getParent",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
return _parent;
}
/**
 * Same as _getparent, but for a B4XViewWrapper; _removeprog uses it to find the panel that holds a
 * view's progress bar.
 */
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _getparentb4x(anywheresoftware.b4a.objects.B4XViewWrapper _deviceviewcontainer) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _parent = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_deviceviewcontainer.getObject())));
_parent = (anywheresoftware.b4a.objects.ConcreteViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_jo.RunMethod("getParent",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
return _parent;
}
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _getrootview(anywheresoftware.b4a.objects.ConcreteViewWrapper _deviceviewcontainer) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _rootav = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_deviceviewcontainer.getObject())));
// getRootView returns the top view of the hierarchy that contains the given view.
_rootav = (anywheresoftware.b4a.objects.ConcreteViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_jo.RunMethod("getRootView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
return _rootav;
}
/**
 * Delegates to resizeKeepAspectRatio by name, so _scalemode accepts the same mode strings handled
 * there.
 */
public static CanvasWrapper.BitmapWrapper  _imgresize(CanvasWrapper.BitmapWrapper _orgbitmap,int _dstwidth,int _dstheight,String _scalemode,int _backgroundcolor) throws Exception{
CanvasWrapper.BitmapWrapper _tempbitmap = null;
_nativeme.InitializeContext(processBA);
_tempbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tempbitmap = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_nativeme.RunMethod("resizeKeepAspectRatio", new Object[]{(Object)(_orgbitmap.getObject()),(Object)(_dstwidth),(Object)(_dstheight),(Object)(_scalemode),(Object)(_backgroundcolor)}))));
return _tempbitmap;
}
/**
 * Delegates to toRoundCorner2 by name; the radius and padding are pixel values, and DownloadType1
 * passes 5 dip converted to pixels and a padding of 0.
 */
public static CanvasWrapper.BitmapWrapper  _imgroundcorner(CanvasWrapper.BitmapWrapper _orgbitmap,int _backgroundcolor,int _cornerradius,int _padding) throws Exception{
CanvasWrapper.BitmapWrapper _tempbitmap = null;
_nativeme.InitializeContext(processBA);
_tempbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tempbitmap = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_nativeme.RunMethod("toRoundCorner2", new Object[]{(Object)(_orgbitmap.getObject()),(Object)(_backgroundcolor),(Object)(_cornerradius),(Object)(_padding)}))));
return _tempbitmap;
}
/**
 * Processes a finished httpjob through the resumable sub below, which does all its work after one
 * Sleep(0) yield, so this call returns first.
 */
public static void  _jobdone(final com.fentavik.demoplus.httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
/**
 * Success path: cache the bitmap, optionally write it as a file, then set it on every waiting
 * view. Failure path: log the error and set a placeholder on every waiting view. Both paths reach
 * state 44, which releases the job.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(com.fentavik.demoplus.imagedownloader_2 parent,com.fentavik.demoplus.httpjob _job) {
this.parent = parent;
this._job = _job;
}
com.fentavik.demoplus.imagedownloader_2 parent;
com.fentavik.demoplus.httpjob _job;
CanvasWrapper.BitmapWrapper _bmp = null;
String _fn = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int _i = 0;
String _link = "";
com.fentavik.demoplus.b4ximageview _iv = null;
anywheresoftware.b4a.objects.collections.Map _mimg = null;
int _mode = 0;
int _w1 = 0;
int _h1 = 0;
com.fentavik.demoplus.b4ximageview _vw = null;
CanvasWrapper.BitmapWrapper _bmp2 = null;
int step17;
int limit17;
int step44;
int limit44;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 45;
return;
case 45:
this.state = 1;
// The URL leaves the in-flight set whether or not the job succeeded, so a failed URL can be
// requested again by a later _downloadtype1.
_ongoingtasks.Remove((Object)(_job._jobname));
if (true) break;

case 1:
state = 44;
if (_job._success) { 
state = 3;
}else {
state = 31;
}if (true) break;

case 3:
state = 4;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _job._getbitmap();
anywheresoftware.b4a.keywords.Common.LogImpl("816842757",BA.NumberToString(_bmp.getWidth())+":"+BA.NumberToString(_bmp.getHeight()),anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 4:
state = 7;
if (mostCurrent._getdata._saveonlineimg==anywheresoftware.b4a.keywords.Common.True) { 
state = 6;
}if (true) break;

case 6:
state = 7;
_fn = mostCurrent._getdata._getfilenamefromurl(processBA,_job._jobname);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The file is overwritten (append false) and written as JPEG at quality 100; the finally block
// closes the stream even if the write throws.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_fn,anywheresoftware.b4a.keywords.Common.False);
try {
_bmp.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
} finally {
_out.Close();
}
anywheresoftware.b4a.keywords.Common.LogImpl("816842765","Download Image Saved",0);
// The size is divided by 1000, so 250000 bytes logs as 250.0 KB.
anywheresoftware.b4a.keywords.Common.LogImpl("816842766","Size :"+BA.NumberToString((anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_fn)/(double)1000))+" KB",0);
 if (true) break;

case 7:
state = 8;
// The bitmap is cached before the loop, so the cache keeps the downloaded size even if a mode 1
// view below replaces _bmp with a smaller copy; views later in the same loop then get that smaller
// copy.
_cache.Put((Object)(_job._jobname),_bmp.getObject());
if (true) break;

case 8:
state = 29;
// The guard skips the view loop when the map was never initialized, for example if service_create
// has not run.
if (_tasks.IsInitialized()) { 
state = 10;
}if (true) break;

case 10:
state = 11;
if (true) break;

case 11:
state = 28;
step17 = 1;
limit17 = (int) (_tasks.getSize()-1);
_i = (int) (0) ;
state = 46;
if (true) break;

case 13:
state = 14;
_link = BA.ObjectToString(_tasks.GetValueAt(_i));
if (true) break;

case 14:
state = 27;
// Every view whose URL matches this job gets the image, so one download fills all views that share
// the URL.
if (_link.equals(_job._jobname)) { 
state = 16;
}if (true) break;

case 16:
state = 17;
_iv = (com.fentavik.demoplus.b4ximageview) _tasks.GetKeyAt(_i);
_mimg = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_iv._tag)));
_mode = (int)(BA.ObjectToNumber(_mimg.Get((Object)("Mode"))));
if (true) break;

case 17:
state = 26;
// As in _downloadtype1, a mode other than 0 or 1 matches no case, so that view is skipped and
// keeps its progress bar.
switch (BA.switchObjectToInt(_mode,(int) (0),(int) (1))) {
case 0: {
state = 19;
if (true) break;
}
case 1: {
state = 21;
if (true) break;
}
}
if (true) break;

case 19:
state = 26;
// stop the progress bar of this view
_removeprog(_iv);
_iv._setbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_bmp.getObject()))));
 if (true) break;

case 21:
state = 22;
if (true) break;

case 22:
state = 25;
if (_bmp.getWidth()>mostCurrent._getdata._a100x) { 
state = 24;
}if (true) break;

case 24:
state = 25;
// Same rule as in _downloadtype1: widths above _a100x shrink to fit an _a100x square with the
// aspect ratio kept.
_bmp = _bmp.Resize((float) (mostCurrent._getdata._a100x),(float) (mostCurrent._getdata._a100x),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 25:
state = 26;
_w1 = (int) (_iv._mbase.getWidth());
// The view height follows the bitmap: a 500 px wide view and a 300x200 bitmap give a height of 333
// after integer truncation.
_h1 = (int) ((_w1*(_bmp.getHeight()/(double)_bmp.getWidth())));
_iv._mbase.setHeight(_h1);
_removeprog(_iv);
_iv._setbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_bmp.getObject()))));
_vw = _iv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_mimg.Get((Object)("Target")),"ChangListView",(Object)(_vw));
 if (true) break;

case 26:
state = 27;
 if (true) break;

case 27:
state = 47;
if (true) break;

case 28:
state = 29;
 if (true) break;

case 29:
state = 44;
 if (true) break;

case 31:
state = 32;
// The job name is the URL, so the log names the failing link followed by the job's error message.
anywheresoftware.b4a.keywords.Common.LogImpl("816842798","Error downloading image: "+_job._jobname+"\n"+_job._errormessage,0);
if (true) break;

case 32:
state = 43;
if (_tasks.IsInitialized()) { 
state = 34;
}if (true) break;

case 34:
state = 35;
if (true) break;

case 35:
state = 42;
step44 = 1;
limit44 = (int) (_tasks.getSize()-1);
_i = (int) (0) ;
state = 48;
if (true) break;

case 37:
state = 38;
_link = BA.ObjectToString(_tasks.GetValueAt(_i));
if (true) break;

case 38:
state = 41;
if (_link.equals(_job._jobname)) { 
state = 40;
}if (true) break;

case 40:
state = 41;
_iv = (com.fentavik.demoplus.b4ximageview) _tasks.GetKeyAt(_i);
_removeprog(_iv);
_bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The placeholder comes from the asset "empty-image.png", loaded to fit _a100x by _a100y with its
// aspect ratio kept; it replaces the progress bar of every view waiting on the failed URL.
_bmp2 = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"empty-image.png",mostCurrent._getdata._a100x,mostCurrent._getdata._a100y,anywheresoftware.b4a.keywords.Common.True);
_iv._setbitmap((anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_bmp2.getObject()))));
 if (true) break;

case 41:
state = 49;
if (true) break;

case 42:
state = 43;
 if (true) break;

case 43:
state = 44;
 if (true) break;

case 44:
state = -1;
// Reached from both the success and failure paths, so each job is released exactly once, after its
// views are updated.
_job._release();
if (true) break;

case 46:
state = 28;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 13;
if (true) break;

case 47:
state = 46;
_i = ((int)(0 + _i + step17)) ;
if (true) break;

case 48:
state = 42;
if ((step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44)) this.state = 37;
if (true) break;

case 49:
state = 48;
_i = ((int)(0 + _i + step44)) ;
if (true) break;
        }
    }
}
}
/**
 * Removes the progress bar next to a view: after a Sleep(0) yield, it scans the parent of
 * _iv._mbase for a ProgressBar tagged "ImgProgress" and removes the first one found.
 */
public static void  _removeprog(final com.fentavik.demoplus.b4ximageview _iv) throws Exception{
ResumableSub_RemoveProg rsub = new ResumableSub_RemoveProg(null,_iv);
rsub.resume(processBA, null);
}
public static class ResumableSub_RemoveProg extends BA.ResumableSub {
public ResumableSub_RemoveProg(com.fentavik.demoplus.imagedownloader_2 parent,com.fentavik.demoplus.b4ximageview _iv) {
this.parent = parent;
this._iv = _iv;
}
com.fentavik.demoplus.imagedownloader_2 parent;
com.fentavik.demoplus.b4ximageview _iv;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _i = 0;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 9;
return;
case 9:
this.state = 1;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The parent of the view's base is cast to a ViewGroup, so the base must sit directly inside a
// panel.
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_getparentb4x(_iv._mbase).getObject())));
if (true) break;

case 1:
state = 8;
step3 = 1;
// The child count is read once; this is enough because the loop ends right after the one removal,
// before any index shifts.
limit3 = (int) (_pnl.getNumberOfViews()-1);
_i = (int) (0) ;
state = 10;
if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 7;
// The tag is compared only for ProgressBar children, because the instanceof test short-circuits
// first; other views may have any tag.
if (_pnl.GetView(_i).getObjectOrNull() instanceof android.widget.ProgressBar && (_pnl.GetView(_i).getTag()).equals((Object)("ImgProgress"))) { 
state = 6;
}if (true) break;

case 6:
state = 7;
_pnl.GetView(_i).RemoveView();
// leave the loop after the progress bar is removed
state = 8;
if (true) break;

case 7:
state = 11;
if (true) break;

case 8:
state = -1;
 if (true) break;

case 10:
state = 8;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 3;
if (true) break;

case 11:
state = 10;
_i = ((int)(0 + _i + step3)) ;
if (true) break;
        }
    }
}
}
/**
 * Same scan as _removeprog, but it takes the view itself rather than a b4ximageview, and uses that
 * view's parent.
 */
public static void  _removeprog_old(final anywheresoftware.b4a.objects.B4XViewWrapper _im1) throws Exception{
ResumableSub_RemoveProg_old rsub = new ResumableSub_RemoveProg_old(null,_im1);
rsub.resume(processBA, null);
}
public static class ResumableSub_RemoveProg_old extends BA.ResumableSub {
public ResumableSub_RemoveProg_old(com.fentavik.demoplus.imagedownloader_2 parent,anywheresoftware.b4a.objects.B4XViewWrapper _im1) {
this.parent = parent;
this._im1 = _im1;
}
com.fentavik.demoplus.imagedownloader_2 parent;
anywheresoftware.b4a.objects.B4XViewWrapper _im1;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _i = 0;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 9;
return;
case 9:
this.state = 1;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// Here the parent of _im1 itself is searched, not the parent of a base panel.
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_getparentb4x(_im1).getObject())));
if (true) break;

case 1:
state = 8;
step3 = 1;
limit3 = (int) (_pnl.getNumberOfViews()-1);
_i = (int) (0) ;
state = 10;
if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 7;
if (_pnl.GetView(_i).getObjectOrNull() instanceof android.widget.ProgressBar && (_pnl.GetView(_i).getTag()).equals((Object)("ImgProgress"))) { 
state = 6;
}if (true) break;

case 6:
state = 7;
_pnl.GetView(_i).RemoveView();
// leave the loop after the progress bar is removed
state = 8;
if (true) break;

case 7:
state = 11;
if (true) break;

case 8:
state = -1;
 if (true) break;

case 10:
state = 8;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 3;
if (true) break;

case 11:
state = 10;
_i = ((int)(0 + _i + step3)) ;
if (true) break;
        }
    }
}
}

    /**
     * Rotates by the given degrees around the origin; createBitmap moves the result into a new
     * bounding box, so 90 degrees turns 100x50 into 50x100. A null input, or a result equal to the
     * input, returns the input unchanged.
     */
    public Bitmap rotateImage(Bitmap bitmap, int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != null && !rotated.equals(bitmap)) {
                return rotated;
            }
        }
        return bitmap;
    }

    /**
     * Centre-crops to a square whose side is the shorter edge: 300x200 gives left 50, top 0 and
     * 200x200, while 200x300 gives top 50. A square input is returned as is, and null returns
     * null.
     */
    public Bitmap squareImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == height) {
            BA.Log("no need to square image");
            return bitmap;
        }
        int top = 0;
        int left = height < width ? (width - height) / 2 : 0;
        if (width < height) {
            top = (height - width) / 2;
        }
        if (width >= height) {
            width = height;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, width);
    }

    /**
     * Makes a circular size by size image with a ring of the given color; borderWidth is in dp. On
     * any exception, the original bitmap is returned.
     */
    public Bitmap toRounded(Bitmap bitmap, int color, int borderWidth, int size) {
        try {
            Bitmap squared = resizeImage(squareImage(bitmap), size, size, true);
            int border = dp2px(borderWidth);
            // the border is limited to a tenth of the size, at most 15 px
            int maxBorder = size / 2 / 5;
            // Example: size 200 gives 200/2/5 = 20, which is capped to 15; a 5 dp border at
            // density 2 is 10 px and is kept.
            if (maxBorder > 15) {
                maxBorder = 15;
            }
            if (border > maxBorder) {
                border = maxBorder;
            }
            int radius = size / 2;
            int left = 0;
            int top = 0;
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect src = new Rect(left, top, left + size, top + size);
            Rect dst = new Rect(0, 0, size, size);
            // Clears the new bitmap to transparent so that only the circle drawn next stays
            // opaque.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            paint.setAntiAlias(true);
            float center = radius;
            canvas.drawCircle(center, center, radius - border, paint);
            // With SRC_IN, the bitmap shows only where the filled circle already is, which clips
            // it to a disc of radius minus border.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(squared, src, dst, paint);
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            // The stroke is centred at radius - border/2 and is border wide, so it covers the band
            // from the clipped image's edge out to the full radius.
            canvas.drawCircle(center, center, radius - border / 2, paint);
            canvas.save();
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Scales while keeping the aspect ratio. Wide or square inputs use maxWidth only: 400x200 with
     * max 100x100 gives 100x50. Tall inputs use maxHeight, then shrink further if still wider than
     * maxWidth: 200x400 with max 40x100 gives 40x80. Without force, an input below both limits
     * comes back unchanged; a null bitmap or a non-positive limit returns null.
     */
    public Bitmap resizeImage(Bitmap bitmap, int maxWidth, int maxHeight, boolean force) {
        if (bitmap != null && maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0 && (force || width >= maxWidth || height >= maxHeight)) {
                float scale;
                if (width < height) {
                    scale = (float) maxHeight / height;
                    float targetWidth = maxWidth;
                    float sourceWidth = width;
                    if (targetWidth < sourceWidth * scale) {
                        scale = targetWidth / sourceWidth;
                    }
                } else {
                    scale = (float) maxWidth / width;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            return bitmap;
        }
        return null;
    }

    public int dp2px(int dp) {
        // applyDimension multiplies by the display density, so 10 dp at density 2 gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public int px2dp(int px) {
        // Divides by the screen's horizontal physical dpi over 160, while dp2px uses the display
        // density, so the two are not exact inverses on every screen.
        return Math.round(px / (getResources().getDisplayMetrics().xdpi / 160.0F));
    }

    public int sp2px(float sp) {
        // scaledDensity includes the user's font scale, unlike the density dp2px uses.
        return Math.round(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Same drawing as toRoundCorner2, but with a fixed 10 dp padding and a 28 dp radius.
     */
    public Bitmap toRoundCorner(Bitmap bitmap, int color) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int padding = dp2px(10);
            float radius = dp2px(28);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int doublePadding = padding * 2;
            int innerWidth = width - doublePadding;
            int innerHeight = height - doublePadding;
            Bitmap inner = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
            Rect rect = new Rect(0, 0, innerWidth, innerHeight);
            RectF rectF = new RectF(rect);
            Canvas canvas = new Canvas(inner);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rect, paint);
            float offset = padding;
            Drawable background = getDrawbale(color, (int) (radius + offset));
            background.setBounds(0, 0, width, height);
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas outputCanvas = new Canvas(output);
            background.draw(outputCanvas);
            outputCanvas.drawBitmap(inner, offset, offset, null);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * A solid rounded rectangle in the given color; its bounds must be set before drawing.
     */
    public GradientDrawable getDrawbale(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Puts the squared image on a disc of ringColor at alpha 128. The output side is the square
     * side plus twice ringWidth: a 100 px square with ringWidth 10 gives 120x120, with the image
     * at (10, 10) and the disc of radius 60 showing around it.
     */
    public Bitmap drawRing1(Bitmap bitmap, int ringWidth, int ringColor) {
        Bitmap squared = squareImage(bitmap);
        int size = ringWidth * 2 + squared.getWidth();
        float center = size / 2.0F;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(ringColor);
        paint.setAlpha(128);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(center, center, center, paint);
        float offset = ringWidth;
        canvas.drawBitmap(squared, offset, offset, null);
        return output;
    }

    public Bitmap drawRing2(Bitmap bitmap, int ringWidth, int ringColor, int cornerColor) {
        // The square is given rounded corners first, with toRoundCorner's fixed padding filled
        // with cornerColor, before it is placed on the half-transparent disc as in drawRing1.
        Bitmap rounded = toRoundCorner(squareImage(bitmap), cornerColor);
        int size = ringWidth * 2 + rounded.getWidth();
        float center = size / 2.0F;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(ringColor);
        paint.setAlpha(128);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(center, center, center, paint);
        float offset = ringWidth;
        canvas.drawBitmap(rounded, offset, offset, null);
        return output;
    }

    public static Bitmap drawLayoutDropShadow(Bitmap bitmap) {
        // The OUTER blur keeps only the halo outside the shape's alpha. extractAlpha writes the
        // mask's offset into the two-int array, which is not read back. The copy is mutable, so
        // the original can then be drawn over the mask at its origin.
        BlurMaskFilter filter = new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.OUTER);
        Paint paint = new Paint();
        paint.setMaskFilter(filter);
        Bitmap shadow = bitmap.extractAlpha(paint, new int[]{5, 5}).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(shadow).drawBitmap(bitmap, 0.0F, 0.0F, null);
        return shadow;
    }

    public Bitmap blur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] inPixels = new int[pixelCount];
        int[] outPixels = new int[pixelCount];
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
        // horizontal pass, then vertical pass on the transposed result
        blur(inPixels, outPixels, width, height, 8);
        // The second pass gets height and width swapped, so it blurs the columns of the first
        // result and transposes them back; the final pixels end up in inPixels.
        blur(outPixels, inPixels, height, width, 8);
        output.setPixels(inPixels, 0, width, 0, 0, width, height);
        return output;
    }

    // box blur of each row, writing the result transposed
    public void blur(int[] in, int[] out, int width, int height, int radius) {
        // Radius 8 gives a 17-entry window, and divide maps any channel sum up to 17*255 = 4335 to
        // its average, inside the table of 4352 entries. Window samples past an edge are clamped
        // to the edge pixel.
        int lastColumn = width - 1;
        int tableSize = radius * 2 + 1;
        int divideSize = tableSize * 256;
        int[] divide = new int[divideSize];
        for (int i = 0; i < divideSize; i++) {
            divide[i] = i / tableSize;
        }
        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            int alphaSum = 0;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            for (int i = -radius; i <= radius; i++) {
                int rgb = in[clamp(i, 0, lastColumn) + inIndex];
                alphaSum += rgb >> 24 & 0xff;
                redSum += rgb >> 16 & 0xff;
                greenSum += rgb >> 8 & 0xff;
                blueSum += rgb & 0xff;
            }
            // Writes column y of the transposed output: out[x*height + y] holds row y, pixel x.
            int outIndex = y;
            for (int x = 0; x < width; x++) {
                out[outIndex] = divide[alphaSum] << 24 | divide[redSum] << 16 | divide[greenSum] << 8 | divide[blueSum];
                // The window slides by adding the pixel entering at x+radius+1 and removing the
                // one leaving at x-radius, both clamped to the row, so each pixel costs constant
                // work.
                int next = x + radius + 1;
                if (next > lastColumn) {
                    next = lastColumn;
                }
                int previous = x - radius;
                if (previous < 0) {
                    previous = 0;
                }
                int rgbNext = in[next + inIndex];
                int rgbPrevious = in[inIndex + previous];
                alphaSum += (rgbNext >> 24 & 0xff) - (rgbPrevious >> 24 & 0xff);
                redSum += (rgbNext & 0xff0000) - (0xff0000 & rgbPrevious) >> 16;
                greenSum += (rgbNext & 0xff00) - (0xff00 & rgbPrevious) >> 8;
                blueSum += (rgbNext & 0xff) - (rgbPrevious & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }

    /**
     * Draws a copy rotated 330 degrees and, over it, a centred upright copy. With 330 degrees,
     * factor = 0.5 + 0.866 = 1.366, so a 300 px square gives size 219 and offset 40, and the
     * rotated copy's bounds of about 299 px still fit the 300 px output. A zero side or a null
     * input returns null.
     */
    public Bitmap overlay(Bitmap bitmap) {
        Bitmap squared = squareImage(bitmap);
        if (squared == null) {
            return null;
        }
        int width = squared.getWidth();
        int height = squared.getHeight();
        if (width != 0 && height != 0) {
            double radians = Math.toRadians(330.0F);
            double factor = Math.abs(Math.sin(radians)) + Math.abs(Math.cos(radians));
            int size = (int) (width / factor);
            int offset = (width - size) / 2;
            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Bitmap scaled = resizeImage(squared, size, size, true);
            Matrix matrix = new Matrix();
            matrix.postRotate(330.0F);
            canvas.drawBitmap(Bitmap.createBitmap(scaled, 0, 0, size, size, matrix, true), 0.0F, 0.0F, null);
            float position = offset;
            canvas.drawBitmap(scaled, position, position, null);
            return output;
        }
        return null;
    }

    public Bitmap toRoundCorner2(Bitmap bitmap, int color, int radius, int padding) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int doublePadding = padding * 2;
            // The image is drawn into an inner area shrunk by padding on every side; radius and
            // padding are pixel values. Example: 200x100 with 10 px padding
            // gives a 180x80 inner area.
            int innerWidth = width - doublePadding;
            // If padding*2 is at least the width or height, createBitmap rejects the non-positive
            // size, and the catch returns the original bitmap.
            int innerHeight = height - doublePadding;
            Bitmap inner = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
            Rect rect = new Rect(0, 0, innerWidth, innerHeight);
            RectF rectF = new RectF(rect);
            Canvas canvas = new Canvas(inner);
            // The default opaque paint draws the rounded-rect mask; with SRC_IN next, the bitmap,
            // scaled whole into rect, keeps only the pixels inside it.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rect, paint);
            float offset = padding;
            // The background's corner radius is the inner radius plus padding, so the outer and
            // inner corners share centres and the colored frame stays padding wide around the
            // curve.
            Drawable background = getDrawbale(color, (int) (radius + offset));
            background.setBounds(0, 0, width, height);
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas outputCanvas = new Canvas(output);
            background.draw(outputCanvas);
            outputCanvas.drawBitmap(inner, offset, offset, null);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * The mode name is upper-cased, and null means FIT_CENTER. Example with 400x200 into 100x100:
     * FIT_CENTER gives 100x50; CENTER_CROP scales to 200x100 and crops 50 px from each side to
     * 100x100; FILL_WITH_BG draws 100x50 at (0, 25) on a 100x100 canvas filled with
     * backgroundColor. Unknown names act like FIT_CENTER, and any exception returns the input.
     */
    public Bitmap resizeKeepAspectRatio(Bitmap bitmap, int dstWidth, int dstHeight, String scaleMode, int backgroundColor) {
        if (bitmap == null) {
            return null;
        }
        try {
            float srcRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            float width = dstWidth;
            float height = dstHeight;
            float dstRatio = width / height;
            String mode;
            if (scaleMode != null) {
                mode = scaleMode.toUpperCase();
            } else {
                mode = "FIT_CENTER";
            }
            switch (mode) {
                case "FIT_CENTER": {
                    if (srcRatio > dstRatio) {
                        dstHeight = Math.round(width / srcRatio);
                    } else {
                        dstWidth = Math.round(height * srcRatio);
                    }
                    return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
                }
                case "CENTER_CROP": {
                    int scaledWidth;
                    int scaledHeight;
                    if (srcRatio > dstRatio) {
                        scaledWidth = Math.round(height * srcRatio);
                        scaledHeight = dstHeight;
                    } else {
                        scaledHeight = Math.round(width / srcRatio);
                        scaledWidth = dstWidth;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                    Bitmap cropped = Bitmap.createBitmap(scaled, Math.max(0, (scaledWidth - dstWidth) / 2), Math.max(0, (scaledHeight - dstHeight) / 2),
                            dstWidth, dstHeight);
                    // Recycles only the intermediate bitmap, never the caller's bitmap, which
                    // createScaledBitmap may return as-is, nor the crop, which createBitmap may
                    // return as-is.
                    if (scaled != bitmap && scaled != cropped) {
                        scaled.recycle();
                    }
                    return cropped;
                }
                case "FILL_WITH_BG": {
                    int scaledWidth;
                    int scaledHeight;
                    if (srcRatio > dstRatio) {
                        scaledHeight = Math.round(width / srcRatio);
                        scaledWidth = dstWidth;
                    } else {
                        scaledWidth = Math.round(height * srcRatio);
                        scaledHeight = dstHeight;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                    Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    canvas.drawColor(backgroundColor);
                    // Integer division centres the image; with an odd leftover, the extra pixel
                    // goes to the right or bottom.
                    canvas.drawBitmap(scaled, (dstWidth - scaledWidth) / 2, (dstHeight - scaledHeight) / 2, null);
                    // The scaled copy is only intermediate here, since output is a new bitmap;
                    // createScaledBitmap may hand back the input itself, which must not be
                    // recycled.
                    if (scaled != bitmap) {
                        scaled.recycle();
                    }
                    return output;
                }
                default: {
                    if (srcRatio > dstRatio) {
                        dstHeight = Math.round(width / srcRatio);
                    } else {
                        dstWidth = Math.round(height * srcRatio);
                    }
                    return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Limits value to the range [min, max]; blur uses it to repeat the edge pixel for window
     * positions before the first column.
     */
    public int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
