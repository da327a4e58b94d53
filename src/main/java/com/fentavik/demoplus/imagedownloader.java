/*
 * Loads remote images into image views and styles them. A caller passes DownloadType1 a map from
 * views to URLs. Each view is served from a saved file in the internal cache folder, from the
 * in-memory bitmap cache, or by a new httpjob. JobDone takes each finished job, saves and caches
 * the bitmap, and applies it to every view in _tasks waiting on that URL, or shows a placeholder
 * if the job failed. The static maps _cache, _tasks and _ongoingtasks hold this shared state and
 * must be initialized by the service_create event first. The bitmap helpers at the end are called
 * by name through _nativeme.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import igolub.android.webkit.modules.ConsoleMessageModule;
import igolub.android.webkit.modules.FileChooserParamsModule;
import igolub.android.webkit.modules.HitTestResultModule;
import igolub.android.webkit.modules.MimeTypeMapModule;
import igolub.android.webkit.modules.PermissionRequestModule;
import igolub.android.webkit.modules.SslErrorModule;
import igolub.android.webkit.modules.URLUtilModule;
import igolub.android.webkit.modules.UltimateWebViewClientModule;
import igolub.android.webkit.modules.WebSettingsModule;

import java.lang.reflect.Method;

public class imagedownloader extends Service {
    /**
     * Receiver that starts this service. The incoming intent is attached under
     * "b4a_internal_intent" only when it is not null, and StarterHelper then starts the service.
     */
    public static class imagedownloader_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (imagedownloader) OnReceive **");
            Intent in = new Intent(context, imagedownloader.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. The resumable subs reach getdata through it, so
     * they need the service to be created.
     */
    static imagedownloader mostCurrent;
	/**
	 * Shared by every instance of the service. It is built only on the first onCreate in the
	 * process and reused after that.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Passed as the target module when DownloadType1 initializes an httpjob.
     */
    public static Class<?> getObject() {
		return imagedownloader.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, runs main.initializeProcessGlobals
        // by reflection and loads the subs table. Any reflection failure is rethrown as a
        // RuntimeException, which aborts service creation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.fentavik.demoplus", "com.fentavik.demoplus.imagedownloader");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills htSubs, which handleStart later queries for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentavik.demoplus.imagedownloader", processBA, _service, Common.Density);
		}
        // When StarterHelper allows creation now, service_create is raised at once. Otherwise it
        // is raised later from the runnable that onStartCommand queues.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (imagedownloader) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns true it has taken the runnable. Otherwise
    	// creation and start are deferred through addWaitForLayout, which raises service_create
    	// before handleStart and then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (imagedownloader) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Does nothing if no service_start sub exists. An IntentWrapper is passed only when that sub
     * declares parameters, since raiseEvent must match its arity.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (imagedownloader) Start **");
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
    
    /**
     * Packs the start id into a Map under the key "StartId" and raises service_timeout with it.
     */
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (imagedownloader) Timeout **");
        Map m = new Map();
		m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}

	@Override
	public void onDestroy() {
        // service_destroy is raised while processBA.service still points here. Only after that are
        // the references cleared and the BA marked paused.
        super.onDestroy();
        BA.LogInfo("** Service (imagedownloader) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public Common __c = null;

/**
 * URL to Bitmap for downloaded images. JobDone fills it and DownloadType1 reads it.
 */
public static Map _cache = null;
/**
 * Maps each view to its URL. Because views are the keys, a view re-requested with a new URL keeps
 * only the latest one.
 */
public static Map _tasks = null;
/**
 * URLs with a download in flight, each stored with an empty-string value. DownloadType1 checks it
 * so one URL is never fetched twice at once, and JobDone removes the entry.
 */
public static Map _ongoingtasks = null;
/**
 * Filled by DownloadType1 with entries from its second map, keyed by URL.
 */
public static Map _orgmap = null;
/**
 * Copied from getdata._imgadjusttype in _service_create.
 */
public static int _adjusttype = 0;
/**
 * JavaObject bound to this service's context, through which _imgresize and _imgroundcorner call
 * this class's public bitmap methods by name.
 */
public static JavaObject _nativeme = null;
public static B4XViewWrapper.XUI _xui = null;
public httputils2service _httputils2service = null;
public dateutils _dateutils = null;
public ConsoleMessageModule _consolemessage = null;
public FileChooserParamsModule _filechooserparams = null;
public HitTestResultModule _hittestresult = null;
public MimeTypeMapModule _mimetypemap = null;
public PermissionRequestModule _permissionrequest = null;
public SslErrorModule _sslerror = null;
public UltimateWebViewClientModule _ultimatewebviewclient = null;
public URLUtilModule _urlutil = null;
public WebSettingsModule _websettings = null;
public main _main = null;
public starter _starter = null;
public login _login = null;
public showcource _showcource = null;
public showall _showall = null;
public showlecture _showlecture = null;
public getdata _getdata = null;
public imagedownloader_2 _imagedownloader_2 = null;
public querylist _querylist = null;
public vpy_cource _vpy_cource = null;
public datasource _datasource = null;
public pdf_cource _pdf_cource = null;
public pdfshow _pdfshow = null;
public statemanager _statemanager = null;
public vp_cource _vp_cource = null;
public dbutils _dbutils = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;

// Cancels all pending requests
public static String  _activityispaused() throws Exception{
// Clears both the view-to-URL table and the bitmap cache. _ongoingtasks is left intact, so jobs
// still in flight complete, and their JobDone finds no waiting views.
_tasks.Clear();
_cache.Clear();
return "";
}
/**
 * Clears only the memory cache. Saved files in the internal cache folder stay, so DownloadType1
 * still finds them when getdata._saveonlineimg is set.
 */
public static String  _clearcache() throws Exception{
_cache.Clear();
return "";
}
/**
 * Example: for a 300x200 bitmap, min is 200 and the crop starts at x 50, y 0 with a 200x200
 * square. The square is resized to size x size, clipped to an oval, and a white 5dip ring is
 * stroked at radius size/2 minus 2dip.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper _bmp,int _size) throws Exception{
B4XViewWrapper.B4XBitmapWrapper _b = null;
B4XCanvas _xcv = null;
B4XCanvas.B4XPath _path = null;
B4XViewWrapper _xpnl = null;
// Crop the centre square first
if (_bmp.getWidth()!=_bmp.getHeight()) { 
int _min = (int) (Common.Min(_bmp.getWidth(),_bmp.getHeight()));
_bmp = _bmp.Crop((int) (_bmp.getWidth()/2.0-_min/2.0),(int) (_bmp.getHeight()/2.0-_min/2.0),_min,_min);
 };
_xcv = new B4XCanvas();
// A size x size panel gives the canvas its target rectangle, which is both the oval bounds and the
// draw rectangle.
_xpnl = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_xpnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_xcv.Initialize(_xpnl);
_path = new B4XCanvas.B4XPath();
_path.InitializeOval(_xcv.getTargetRect());
_xcv.ClipPath(_path);
_xcv.DrawBitmap((Bitmap)(_bmp.Resize(_size,_size,false).getObject()),_xcv.getTargetRect());
// The clip is removed first so the ring is drawn across the circle's edge instead of being cut by
// it.
_xcv.RemoveClip();
_xcv.DrawCircle(_xcv.getTargetRect().getCenterX(),_xcv.getTargetRect().getCenterY(),(float) (_xcv.getTargetRect().getWidth()/(double)2-Common.DipToCurrent((int) (2))),Colors.White,false,Common.DipToCurrent((int) (5)));
_xcv.Invalidate();
_b = _xcv.CreateBitmap();
_xcv.Release();
return _b;
}
/**
 * _imageviewsmap maps each view to its URL, and _imageviewsmap2 is looked up by URL. The whole
 * loop runs in this call, before the Sleep(0) that ends it.
 */
public static void  _downloadtype1(final Map _imageviewsmap,final Map _imageviewsmap2) throws Exception{
ResumableSub_DownloadType1 rsub = new ResumableSub_DownloadType1(null,_imageviewsmap,_imageviewsmap2);
rsub.resume(processBA, null);
}
/**
 * State machine for DownloadType1. States 37 and 38 test and advance the index, 8 picks the
 * source, and 36 and 39 finish.
 */
public static class ResumableSub_DownloadType1 extends BA.ResumableSub {
public ResumableSub_DownloadType1(imagedownloader parent,Map _imageviewsmap,Map _imageviewsmap2) {
this.parent = parent;
this._imageviewsmap = _imageviewsmap;
this._imageviewsmap2 = _imageviewsmap2;
}
imagedownloader parent;
Map _imageviewsmap;
Map _imageviewsmap2;
int limit1;
int step1;
int _i = 0;
String _link = "";
String _fn = "";
B4XViewWrapper _iv = null;
CanvasWrapper.BitmapWrapper _bmp = null;
Map _mimg = null;
int _mode = 0;
int _w1 = 0;
int _h1 = 0;
B4XViewWrapper _vw = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
continue;

case 1:
// loop over all image views
state = 36;
this.step1 = 1;
// An empty map gives a limit of -1, so state 37 skips the body and goes straight to 36.
limit1 = _imageviewsmap.getSize()-1;
_i = 0;
state = 37;
continue;

case 3:
state = 4;
continue;

case 4:
state = 7;
// When the second map has an entry for this URL, it is copied into _orgmap.
if (_imageviewsmap2.ContainsKey(_imageviewsmap.GetValueAt(_i))) { 
state = 6;
}
continue;

case 6:
state = 7;
_orgmap.Put(_imageviewsmap.GetValueAt(_i),_imageviewsmap2.Get(_imageviewsmap.GetValueAt(_i)));
continue;

case 7:
state = 8;
// The view is registered under its URL before any source is chosen. A download already in flight
// for the URL therefore finds this view when JobDone runs.
_tasks.Put(_imageviewsmap.GetKeyAt(_i),_imageviewsmap.GetValueAt(_i));
_link = BA.ObjectToString(_imageviewsmap.GetValueAt(_i));
_fn = imagedownloader.mostCurrent._getdata._getfilenamefromurl(processBA,_link);
continue;

case 8:
// saved file, then memory cache, then a new download
state = 35;
// A saved file is used only when getdata._saveonlineimg is set. If the URL is already downloading,
// no branch runs, and the view waits in _tasks for JobDone.
if (imagedownloader.mostCurrent._getdata._saveonlineimg && File.Exists(File.getDirInternalCache(),_fn)) { 
state = 10;
}else if(_cache.ContainsKey(_link)) { 
state = 22;
}else if(!_ongoingtasks.ContainsKey(_link)) { 
state = 34;
}
continue;

case 10:
state = 11;
_iv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _imageviewsmap.GetKeyAt(_i));
_bmp = new CanvasWrapper.BitmapWrapper();
// Loads the file downsampled to fit a100x by a100y, keeping the aspect ratio.
_bmp = Common.LoadBitmapResize(File.getDirInternalCache(),_fn,imagedownloader.mostCurrent._getdata._a100x,imagedownloader.mostCurrent._getdata._a100y,true);
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
// The view's tag must be a map holding "Mode", and for mode 1 also "Target". Any mode other than 0
// or 1 sets no bitmap.
_mimg = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_iv.getTag()));
_mode = (int) (BA.ObjectToNumber(_mimg.Get((Object)("Mode"))));
continue;

case 11:
state = 20;
if (_mode==0) { 
state = 13;
}else if(_mode==1) { 
state = 15;
}
continue;

case 13:
state = 20;
// Mode 0 centre-crops the image to the view's size and rounds the corners by 10dip with no
// padding.
_bmp = _imgresize(_bmp,_iv.getWidth(),_iv.getHeight(),"CENTER_CROP",Colors.Black);
_bmp = _imgroundcorner(_bmp,Colors.Black,Common.DipToCurrent((int) (10)),(int) (0));
_iv.SetBitmap((Bitmap)(_bmp.getObject()));
continue;

case 15:
state = 16;
continue;

case 16:
state = 19;
// Mode 1 first caps the bitmap at a100x. Resize with keep-ratio fits it inside an a100x square.
if (_bmp.getWidth()>imagedownloader.mostCurrent._getdata._a100x) { 
state = 18;
}
continue;

case 18:
state = 19;
_bmp = _bmp.Resize(imagedownloader.mostCurrent._getdata._a100x,imagedownloader.mostCurrent._getdata._a100x,true);
continue;

case 19:
state = 20;
_w1 = _iv.getWidth();
// Height follows the bitmap's aspect. For example, a 300-wide view and a 200x100 bitmap give
// 300*0.5 = 150.
_h1 = (int) (_w1*(_bmp.getHeight()/(double)_bmp.getWidth()));
_iv.setHeight(_h1);
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
_bmp = _imgroundcorner(_bmp,Colors.Black,Common.DipToCurrent((int) (5)),(int) (0));
_iv.SetBitmap((Bitmap)(_bmp.Resize(_iv.getWidth(),_iv.getHeight(),false).getObject()));
_vw = _iv;
// The view is passed to ChangListView in the module stored under "Target", and the call runs after
// the current message.
Common.CallSubDelayed2(processBA,_mimg.Get((Object)("Target")),"ChangListView",(Object)(_vw));
continue;

case 20:
state = 35;
continue;

case 22:
state = 23;
_iv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _imageviewsmap.GetKeyAt(_i));
// A cache hit wraps the stored full-size Bitmap, then styles it with the same mode rules as the
// file branch.
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_cache.Get((Object)(_link))));
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
_mimg = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_iv.getTag()));
_mode = (int) (BA.ObjectToNumber(_mimg.Get((Object)("Mode"))));
continue;

case 23:
state = 32;
if (_mode==0) { 
state = 25;
}else if(_mode==1) { 
state = 27;
}
continue;

case 25:
state = 32;
_bmp = _imgresize(_bmp,_iv.getWidth(),_iv.getHeight(),"CENTER_CROP",Colors.Black);
_bmp = _imgroundcorner(_bmp,Colors.Black,Common.DipToCurrent((int) (10)),(int) (0));
_iv.SetBitmap((Bitmap)(_bmp.getObject()));
continue;

case 27:
state = 28;
continue;

case 28:
state = 31;
if (_bmp.getWidth()>imagedownloader.mostCurrent._getdata._a100x) { 
state = 30;
}
continue;

case 30:
state = 31;
_bmp = _bmp.Resize(imagedownloader.mostCurrent._getdata._a100x,imagedownloader.mostCurrent._getdata._a100x,true);
continue;

case 31:
state = 32;
_w1 = _iv.getWidth();
_h1 = (int) (_w1*(_bmp.getHeight()/(double)_bmp.getWidth()));
_iv.setHeight(_h1);
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
_bmp = _imgroundcorner(_bmp,Colors.Black,Common.DipToCurrent((int) (5)),(int) (0));
_iv.SetBitmap((Bitmap)(_bmp.Resize(_iv.getWidth(),_iv.getHeight(),false).getObject()));
_vw = _iv;
Common.CallSubDelayed2(processBA,_mimg.Get((Object)("Target")),"ChangListView",(Object)(_vw));
continue;

case 32:
state = 35;
continue;

case 34:
state = 35;
// The URL is marked as in flight before the request starts. It is also the job name, which JobDone
// uses to match views and to clear this entry.
_ongoingtasks.Put((Object)(_link),(Object)(""));
_j = new httpjob();
_j._initialize(processBA,_link,imagedownloader.getObject());
_j._tag = (Object)("force");
_j._download(_link);
continue;

case 35:
state = 38;
continue;

case 36:
state = -1;
// The loop has finished. The sub yields once and ends at state 39.
Common.Sleep(processBA,this,(int) (0));
this.state = 39;
return;

case 37:
state = 36;
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) state = 3;
continue;

case 38:
state = 37;
_i += this.step1;
continue;

case 39:
state = -1;
continue;

default:
continue;
}
}
}
}
/**
 * Handles a finished httpjob. A Sleep(0) comes first, and only then is the URL taken out of
 * _ongoingtasks.
 */
public static void  _jobdone(final httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(imagedownloader parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
imagedownloader parent;
httpjob _job;
int limit17;
int limit47;
int step17;
int step47;
CanvasWrapper.BitmapWrapper _bmp = null;
String _fn = "";
File.OutputStreamWrapper _out = null;
int _i = 0;
String _link = "";
B4XViewWrapper _iv = null;
Map _mimg = null;
int _mode = 0;
int _w1 = 0;
int _h1 = 0;
B4XViewWrapper _vw = null;
CanvasWrapper.BitmapWrapper _bmp2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.Sleep(processBA,this,(int) (0));
this.state = 45;
return;

case 45:
this.state = 1;
// Once removed, a later DownloadType1 request for this URL that misses both caches starts a new
// download.
_ongoingtasks.Remove(_job._jobname);
continue;

case 1:
this.state = 44;
if (_job._success) { 
this.state = 3;
}else {
this.state = 31;
}
continue;

case 3:
this.state = 4;
_bmp = _job._getbitmap();
Common.LogImpl("815859717",BA.NumberToString(_bmp.getWidth())+":"+BA.NumberToString(_bmp.getHeight()),Colors.Red);
continue;

case 4:
this.state = 7;
if (imagedownloader.mostCurrent._getdata._saveonlineimg) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
_fn = imagedownloader.mostCurrent._getdata._getfilenamefromurl(processBA,_job._jobname);
// Saves as JPEG at quality 100 under the name getdata derives from the URL. The finally block
// closes the stream even if the write throws.
_out = File.OpenOutput(File.getDirInternalCache(),_fn,false);
try {
_bmp.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
} finally {
_out.Close();
}
Common.LogImpl("815859725","Download Image Saved",0);
// Reports the size in kilobytes by dividing bytes by 1000.
Common.LogImpl("815859726","Size :"+BA.NumberToString(File.Size(File.getDirInternalCache(),_fn)/(double)1000)+" KB",0);
continue;

case 7:
this.state = 8;
// The cache holds the downloaded bitmap before any per-view resizing. The mode branches below
// reassign _bmp, not the cached object.
_cache.Put(_job._jobname,_bmp.getObject());
continue;

case 8:
this.state = 29;
// IsInitialized is false only if _service_create has not run. In that case the views are skipped
// but the job is still released at state 44.
if (_tasks.IsInitialized()) { 
this.state = 10;
}
continue;

case 10:
this.state = 11;
continue;

case 11:
// apply the bitmap to every view waiting for this link
this.state = 28;
// Scans every entry of _tasks, so all views sharing this URL are updated in one pass.
this.step17 = 1;
limit17 = _tasks.getSize()-1;
_i = 0;
this.state = 46;
continue;

case 13:
this.state = 14;
_link = BA.ObjectToString(_tasks.GetValueAt(_i));
continue;

case 14:
this.state = 27;
if (_link.equals(_job._jobname)) { 
this.state = 16;
}
continue;

case 16:
this.state = 17;
_iv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _tasks.GetKeyAt(_i));
_mimg = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_iv.getTag()));
_mode = (int) (BA.ObjectToNumber(_mimg.Get((Object)("Mode"))));
continue;

case 17:
this.state = 26;
if (_mode==0) { 
this.state = 19;
}else if(_mode==1) { 
this.state = 21;
}
continue;

case 19:
this.state = 26;
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
// The download path rounds mode-0 views by 5dip, while the file and cache paths use 10dip.
_bmp = _imgresize(_bmp,_iv.getWidth(),_iv.getHeight(),"CENTER_CROP",Colors.Black);
_bmp = _imgroundcorner(_bmp,Colors.Black,Common.DipToCurrent((int) (5)),(int) (0));
_iv.SetBitmap((Bitmap)(_bmp.getObject()));
continue;

case 21:
this.state = 22;
continue;

case 22:
this.state = 25;
if (_bmp.getWidth()>imagedownloader.mostCurrent._getdata._a100x) { 
this.state = 24;
}
continue;

case 24:
this.state = 25;
_bmp = _bmp.Resize(imagedownloader.mostCurrent._getdata._a100x,imagedownloader.mostCurrent._getdata._a100x,true);
continue;

case 25:
this.state = 26;
_w1 = _iv.getWidth();
_h1 = (int) (_w1*(_bmp.getHeight()/(double)_bmp.getWidth()));
_iv.setHeight(_h1);
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
_bmp = _imgroundcorner(_bmp,Colors.Black,Common.DipToCurrent((int) (5)),(int) (0));
_iv.SetBitmap((Bitmap)(_bmp.Resize(_iv.getWidth(),_iv.getHeight(),false).getObject()));
_vw = _iv;
Common.CallSubDelayed2(processBA,_mimg.Get((Object)("Target")),"ChangListView",(Object)(_vw));
continue;

case 26:
this.state = 27;
continue;

case 27:
this.state = 47;
continue;

case 28:
this.state = 29;
continue;

case 29:
this.state = 44;
continue;

case 31:
this.state = 32;
// On failure, the job name and error message are logged.
Common.LogImpl("815859765","Error downloading image: "+_job._jobname+"\n"+_job._errormessage,0);
continue;

case 32:
this.state = 43;
if (_tasks.IsInitialized()) { 
this.state = 34;
}
continue;

case 34:
this.state = 35;
continue;

case 35:
// show the placeholder image in every view waiting for this link
this.state = 42;
// The same scan as on success, but each matching view gets the placeholder.
this.step47 = 1;
limit47 = _tasks.getSize()-1;
_i = 0;
this.state = 48;
continue;

case 37:
this.state = 38;
_link = BA.ObjectToString(_tasks.GetValueAt(_i));
continue;

case 38:
this.state = 41;
if (_link.equals(_job._jobname)) { 
this.state = 40;
}
continue;

case 40:
this.state = 41;
_iv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _tasks.GetKeyAt(_i));
_removeprog((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_iv.getObject())));
// The placeholder asset is centre-cropped and rounded by 5dip with 1dip padding, so the black
// background shows as a thin frame.
_bmp2 = Common.LoadBitmapResize(File.getDirAssets(),"empty-image.png",imagedownloader.mostCurrent._getdata._a100x,imagedownloader.mostCurrent._getdata._a100y,true);
_bmp2 = _imgresize(_bmp2,_iv.getWidth(),_iv.getHeight(),"CENTER_CROP",Colors.Black);
_bmp2 = _imgroundcorner(_bmp2,Colors.Black,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (1)));
_iv.SetBitmap((Bitmap)(_bmp2.getObject()));
continue;

case 41:
this.state = 49;
continue;

case 42:
this.state = 43;
continue;

case 43:
this.state = 44;
continue;

case 44:
this.state = -1;
// State 44 is the common exit of both the success and failure paths, so the job is always released
// here.
_job._release();
continue;

case 46:
this.state = 28;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 13;
continue;

case 47:
this.state = 46;
_i += this.step17;
continue;

case 48:
this.state = 42;
if ((step47 > 0 && _i <= limit47) || (step47 < 0 && _i >= limit47)) this.state = 37;
continue;

case 49:
this.state = 48;
_i += this.step47;
continue;

default:
continue;
}
}
}
}
/**
 * Example: a 400x200 bitmap (ratio 2) in a 100x100 view (ratio 1). Since 1 < 2, cropw is 200*1 =
 * 200, so a 200x200 slice from x 100 is taken and resized to 100x100. Any exception is logged and
 * the uncropped bitmap is resized instead.
 */
public static CanvasWrapper.BitmapWrapper  _fillimagetoview(CanvasWrapper.BitmapWrapper _bmp,ImageViewWrapper _view) throws Exception{
float _originalratio = 0f;
float _currentratio = 0f;
int _cropw = 0;
int _croph = 0;
try {
_originalratio = (float) ((_bmp.getWidth()/(double)_bmp.getHeight()));
_currentratio = (float) ((_view.getWidth()/(double)_view.getHeight()));
if (_currentratio>_originalratio) { 
_croph = (int) (_bmp.getWidth()/(double)_currentratio);
_bmp = _bmp.Crop((int) (0),(int) (_bmp.getHeight()/(double)2-_croph/(double)2),_bmp.getWidth(),_croph);
 }else if(_currentratio<_originalratio) { 
_cropw = (int) (_bmp.getHeight()*_currentratio);
_bmp = _bmp.Crop((int) (_bmp.getWidth()/(double)2-_cropw/(double)2),(int) (0),_cropw,_bmp.getHeight());
 };
return _bmp.Resize(_view.getWidth(),_view.getHeight(),true);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("816121870",BA.ObjectToString(Common.LastException(processBA)),0);
return _bmp.Resize(_view.getWidth(),_view.getHeight(),true);
 }
}
public static ConcreteViewWrapper  _getparent(ConcreteViewWrapper _target) throws Exception{
ConcreteViewWrapper _v = null;
JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _target.getObject());
// getParent is called by reflection. The result is cast to View, so the parent must be a view.
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_jo.RunMethod("getParent",(Object[]) Common.Null)));
return _v;
}
public static ConcreteViewWrapper  _getrootview(ConcreteViewWrapper _target) throws Exception{
ConcreteViewWrapper _v = null;
JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _target.getObject());
// Same reflective pattern as _getparent, using getRootView.
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_jo.RunMethod("getRootView",(Object[]) Common.Null)));
return _v;
}
public static CanvasWrapper.BitmapWrapper  _imgresize(CanvasWrapper.BitmapWrapper _originalbitmap,int _newwidth,int _newheight,String _scaletype,int _bgcolor) throws Exception{
CanvasWrapper.BitmapWrapper _resultbitmap = null;
// Binding the JavaObject to the context on every call keeps RunMethod aimed at the running service
// instance.
_nativeme.InitializeContext(processBA);
_resultbitmap = new CanvasWrapper.BitmapWrapper();
// Delegates to resizeKeepAspectRatio. The scale type string picks CENTER_CROP, FILL_WITH_BG or
// FIT_CENTER there.
_resultbitmap.setObject((Bitmap)(_nativeme.RunMethod("resizeKeepAspectRatio",new Object[]{(Object)(_originalbitmap.getObject()),(Object)(_newwidth),(Object)(_newheight),(Object)(_scaletype),(Object)(_bgcolor)})));
return _resultbitmap;
}
public static CanvasWrapper.BitmapWrapper  _imgroundcorner(CanvasWrapper.BitmapWrapper _bmp,int _bgcolor,int _radius,int _padding) throws Exception{
CanvasWrapper.BitmapWrapper _bm = null;
_nativeme.InitializeContext(processBA);
_bm = new CanvasWrapper.BitmapWrapper();
// Delegates to toRoundCorner2. A padding of 0 fills the whole bitmap with the rounded image.
_bm.setObject((Bitmap)(_nativeme.RunMethod("toRoundCorner2",new Object[]{(Object)(_bmp.getObject()),(Object)(_bgcolor),(Object)(_radius),(Object)(_padding)})));
return _bm;
}
public static String  _process_globals() throws Exception{
// Only creates the wrappers. The maps are initialized later in _service_create.
_cache = new Map();
_tasks = new Map();
_ongoingtasks = new Map();
_adjusttype = 0;
_orgmap = new Map();
_nativeme = new JavaObject();
_xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * Removes the loading indicator from the view's parent. It runs after a Sleep(0), so removal
 * happens once the current code has returned.
 */
public static void  _removeprog(final ImageViewWrapper _im1) throws Exception{
ResumableSub_RemoveProg rsub = new ResumableSub_RemoveProg(null,_im1);
rsub.resume(processBA, null);
}
public static class ResumableSub_RemoveProg extends BA.ResumableSub {
public ResumableSub_RemoveProg(imagedownloader parent,ImageViewWrapper _im1) {
this.parent = parent;
this._im1 = _im1;
}
imagedownloader parent;
ImageViewWrapper _im1;
int limit3;
int step3;
PanelWrapper _pnl = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.Sleep(processBA,this,(int) (0));
this.state = 9;
return;

case 9:
// the panel that holds the image view and its progress bar
this.state = 1;
// The image view's parent is wrapped as a panel. Its children are then searched for the progress
// bar.
_pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_getparent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_im1.getObject()))).getObject()));
continue;

case 1:
this.state = 8;
this.step3 = 1;
// For a parent with no children the limit is -1, so the loop ends at once.
limit3 = _pnl.getNumberOfViews()-1;
_i = 0;
this.state = 10;
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 7;
// instanceof is tested first, so tags are compared only for progress bars.
if (_pnl.GetView(_i).getObjectOrNull() instanceof ProgressBar && (_pnl.GetView(_i).getTag()).equals((Object)("ImgProgress"))) { 
this.state = 6;
}
continue;

case 6:
// remove the first loading indicator and stop
this.state = 7;
// After one removal the loop jumps to state 8. Indexes have shifted, and the limit computed
// earlier no longer matches.
_pnl.GetView(_i).RemoveView();
this.state = 8;
continue;

case 7:
this.state = 11;
continue;

case 8:
this.state = -1;
continue;

case 10:
this.state = 8;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 3;
continue;

case 11:
this.state = 10;
_i += this.step3;
continue;

default:
continue;
}
}
}
}
public static String  _service_create() throws Exception{
// Initializes the maps that every sub above reads and writes. DownloadType1 and JobDone rely on
// this having run.
_tasks.Initialize();
_cache.Initialize();
_ongoingtasks.Initialize();
_orgmap.Initialize();
_adjusttype = mostCurrent._getdata._imgadjusttype;
_nativeme.InitializeContext(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}

    /**
     * Returns the input when it is null, or when createBitmap hands back the same object, which
     * Android does when nothing changes.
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
     * Example: 300x200 gives left 50, top 0 and a 200 side; 200x300 gives left 0, top 50 and a 200
     * side. A square input is returned unchanged.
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
     * Crops to a centre square, scales to size, then clips to a circle and strokes a ring of the
     * given colour. The border is capped at size/10 and at 15 px. For size 100 the cap is 100/2/5
     * = 10 px.
     */
    public Bitmap toRounded(Bitmap bitmap, int color, int borderDp, int size) {
        try {
            // Example for size 100: maxBorder is 100/2/5 = 10. A 4dp border on a density-3 screen
            // is 12px, so it is cut to 10.
            Bitmap scaled = resizeImage(squareImage(bitmap), size, size, true);
            int border = dp2px(borderDp);
            int maxBorder = size / 2 / 5;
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
            // Clears the new bitmap to fully transparent. This leaves only the circle drawn next
            // as opaque.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            paint.setAntiAlias(true);
            float center = radius;
            canvas.drawCircle(center, center, radius - border, paint);
            // SRC_IN keeps the bitmap's pixels only where the filled circle is, which clips the
            // image to a disc.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaled, src, dst, paint);
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            // The stroke is centred at radius - border/2 with width border, so it covers radius -
            // border to radius and stays inside the bitmap.
            canvas.drawCircle(center, center, radius - border / 2, paint);
            canvas.save();
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Returns null for a null bitmap or a non-positive maximum. Without force, it scales only when
     * a side reaches its maximum.
     */
    public Bitmap resizeImage(Bitmap bitmap, int maxWidth, int maxHeight, boolean force) {
        if (bitmap != null && maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0 && (force || width >= maxWidth || height >= maxHeight)) {
                float scale;
                // A portrait image is scaled by height, then by width if still too wide. Example:
                // 200x400 into 100x100 gives scale 0.25, so 50x100. Landscape and square images
                // use width only, so 200x150 into 100x50 gives 100x75.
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
        // Converts dp to pixels using the display density, rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public int px2dp(int px) {
        // Divides by xdpi/160, the physical horizontal dpi, not the density that dp2px uses.
        return Math.round(px / (getResources().getDisplayMetrics().xdpi / 160.0F));
    }

    public int sp2px(float sp) {
        // scaledDensity includes the user's font-size setting.
        return Math.round(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The same drawing as toRoundCorner2, with a fixed 10dp padding and 28dp corner radius.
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
            // The default paint is opaque black, so this rounded rectangle serves as the mask for
            // the SRC_IN draw that follows.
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
     * A GradientDrawable with a solid colour and a uniform corner radius, used as the background
     * in the corner-rounding methods.
     */
    public GradientDrawable getDrawbale(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public Bitmap drawRing1(Bitmap bitmap, int ringWidth, int color) {
        Bitmap square = squareImage(bitmap);
        // The output side is the squared image plus two ring widths. The image is drawn offset by
        // ringWidth, centred on the disc.
        int size = ringWidth * 2 + square.getWidth();
        float center = size / 2.0F;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        // setAlpha after setColor overrides the colour's alpha, so the disc is always half
        // transparent.
        paint.setAlpha(128);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(center, center, center, paint);
        float offset = ringWidth;
        canvas.drawBitmap(square, offset, offset, null);
        return output;
    }

    public Bitmap drawRing2(Bitmap bitmap, int ringWidth, int color, int cornerColor) {
        // Like drawRing1, except the squared image is first given rounded corners on a cornerColor
        // background.
        Bitmap rounded = toRoundCorner(squareImage(bitmap), cornerColor);
        int size = ringWidth * 2 + rounded.getWidth();
        float center = size / 2.0F;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(128);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(center, center, center, paint);
        float offset = ringWidth;
        canvas.drawBitmap(rounded, offset, offset, null);
        return output;
    }

    public static Bitmap drawLayoutDropShadow(Bitmap bitmap) {
        // OUTER blur gives only the halo outside the shape. extractAlpha returns an alpha-only
        // bitmap, which is copied to a mutable ARGB bitmap so the original can be drawn over it.
        BlurMaskFilter filter = new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.OUTER);
        Paint paint = new Paint();
        paint.setMaskFilter(filter);
        Bitmap shadow = bitmap.extractAlpha(paint, new int[]{5, 5}).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(shadow).drawBitmap(bitmap, 0.0F, 0.0F, null);
        return shadow;
    }

    public Bitmap blur(Bitmap bitmap) {
        // Each call to the array overload blurs rows and writes them transposed. Two calls blur
        // both directions and restore the width x height layout.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = width * height;
        int[] inPixels = new int[count];
        int[] outPixels = new int[count];
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
        // horizontal pass, then vertical pass on the transposed result
        blur(inPixels, outPixels, width, height, 8);
        blur(outPixels, inPixels, height, width, 8);
        output.setPixels(inPixels, 0, width, 0, 0, width, height);
        return output;
    }

    // Box blur along rows; writes the result transposed into out
    public void blur(int[] in, int[] out, int width, int height, int radius) {
        // Radius 8 gives a 17-pixel window. The divide table has 17*256 = 4352 entries, enough for
        // the largest channel sum of 17*255 = 4335, and maps each sum to sum/17.
        int widthMinus1 = width - 1;
        int tableSize = radius * 2 + 1;
        int divideLength = tableSize * 256;
        int[] divide = new int[divideLength];
        for (int i = 0; i < divideLength; i++) {
            divide[i] = i / tableSize;
        }
        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            int ta = 0;
            int tr = 0;
            int tg = 0;
            int tb = 0;
            for (int i = -radius; i <= radius; i++) {
                // The first window is built with edge pixels repeated, through clamp, for
                // positions outside the row.
                int rgb = in[clamp(i, 0, widthMinus1) + inIndex];
                ta += rgb >> 24 & 0xff;
                tr += rgb >> 16 & 0xff;
                tg += rgb >> 8 & 0xff;
                tb += rgb & 0xff;
            }
            int outIndex = y;
            for (int x = 0; x < width; x++) {
                // outIndex starts at y and grows by height, so pixel (x, y) is written at x*height
                // + y, which is the transpose.
                out[outIndex] = divide[ta] << 24 | divide[tr] << 16 | divide[tg] << 8 | divide[tb];
                // The window slides by adding the pixel at x+radius+1 and removing the one at
                // x-radius, both clamped to the row.
                int nextIndex = x + radius + 1;
                if (nextIndex > widthMinus1) {
                    nextIndex = widthMinus1;
                }
                int prevIndex = x - radius;
                if (prevIndex < 0) {
                    prevIndex = 0;
                }
                int rgbNext = in[nextIndex + inIndex];
                int rgbPrev = in[inIndex + prevIndex];
                // Alpha is shifted before masking, so the sign bit of a negative int cannot leak
                // into the sum.
                ta += (rgbNext >> 24 & 0xff) - (rgbPrev >> 24 & 0xff);
                // Subtraction binds tighter than the shift, so the masked difference is shifted.
                // The arithmetic shift keeps a negative difference correct.
                tr += (rgbNext & 0xff0000) - (0xff0000 & rgbPrev) >> 16;
                tg += (rgbNext & 0xff00) - (0xff00 & rgbPrev) >> 8;
                tb += (rgbNext & 0xff) - (rgbPrev & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }

    public Bitmap overlay(Bitmap bitmap) {
        Bitmap square = squareImage(bitmap);
        if (square == null) {
            return null;
        }
        int width = square.getWidth();
        int height = square.getHeight();
        if (width != 0 && height != 0) {
            // At 330 degrees, |sin| + |cos| = 0.5 + 0.866 = 1.366. For width 200, innerSize is 146
            // and offset 27. The rotated 146 square spans about 199px and fits the output.
            double angle = Math.toRadians(330.0F);
            double factor = Math.abs(Math.sin(angle)) + Math.abs(Math.cos(angle));
            int innerSize = (int) (width / factor);
            int offset = (width - innerSize) / 2;
            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Bitmap scaled = resizeImage(square, innerSize, innerSize, true);
            Matrix matrix = new Matrix();
            matrix.postRotate(330.0F);
            // Draws a rotated copy at the corner first, then the unrotated scaled image centred
            // over it.
            canvas.drawBitmap(Bitmap.createBitmap(scaled, 0, 0, innerSize, innerSize, matrix, true), 0.0F, 0.0F, null);
            float position = offset;
            canvas.drawBitmap(scaled, position, position, null);
            return output;
        }
        return null;
    }

    /**
     * Draws the bitmap inside a rounded rectangle, inset by padding pixels on every side, over a
     * rounded background of the given colour. The background radius is radius plus padding so its
     * corners follow the inner shape. The output keeps the input size. When 2*padding is at least
     * the width or height, createBitmap throws and the input bitmap is returned.
     */
    public Bitmap toRoundCorner2(Bitmap bitmap, int color, int radius, int padding) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int doublePadding = padding * 2;
            int innerWidth = width - doublePadding;
            int innerHeight = height - doublePadding;
            // With padding 0 the inner bitmap matches the input size, and the background is fully
            // covered.
            Bitmap inner = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
            Rect rect = new Rect(0, 0, innerWidth, innerHeight);
            RectF rectF = new RectF(rect);
            Canvas canvas = new Canvas(inner);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rect, paint);
            float offset = padding;
            // Adding the padding to the background radius keeps the outer corners concentric with
            // the inner ones.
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
     * Returns null for null input. The scale type is not case-sensitive, and null or unknown types
     * use FIT_CENTER. Any exception returns the input unchanged.
     */
    public Bitmap resizeKeepAspectRatio(Bitmap bitmap, int newWidth, int newHeight, String scaleType, int bgColor) {
        if (bitmap == null) {
            return null;
        }
        try {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            float targetWidth = newWidth;
            float targetHeight = newHeight;
            float targetRatio = targetWidth / targetHeight;
            String mode;
            if (scaleType != null) {
                mode = scaleType.toUpperCase();
            } else {
                mode = "FIT_CENTER";
            }
            switch (mode) {
                case "CENTER_CROP": {
                    int scaledWidth;
                    int scaledHeight;
                    if (ratio > targetRatio) {
                        // Example: 400x200 into 100x100. Ratio 2 > 1, so it is scaled to 200x100
                        // and cropped from x 50.
                        scaledWidth = Math.round(targetHeight * ratio);
                        scaledHeight = newHeight;
                    } else {
                        scaledHeight = Math.round(targetWidth / ratio);
                        scaledWidth = newWidth;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                    Bitmap cropped = Bitmap.createBitmap(scaled, Math.max(0, (scaledWidth - newWidth) / 2),
                            Math.max(0, (scaledHeight - newHeight) / 2), newWidth, newHeight);
                    // The scaled copy is recycled only when it is a separate bitmap, since the
                    // caller still owns the input and createBitmap may return the scaled copy.
                    if (scaled != bitmap && scaled != cropped) {
                        scaled.recycle();
                    }
                    return cropped;
                }
                case "FILL_WITH_BG": {
                    int scaledHeight;
                    int scaledWidth;
                    if (ratio > targetRatio) {
                        // Example: 400x200 into 100x100 becomes 100x50, drawn at y 25 over
                        // bgColor.
                        scaledHeight = Math.round(targetWidth / ratio);
                        scaledWidth = newWidth;
                    } else {
                        scaledWidth = Math.round(targetHeight * ratio);
                        scaledHeight = newHeight;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                    Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    canvas.drawColor(bgColor);
                    canvas.drawBitmap(scaled, (newWidth - scaledWidth) / 2, (newHeight - scaledHeight) / 2, null);
                    // createScaledBitmap can return the input itself when the size is unchanged.
                    // That case is not recycled, because the caller still owns it.
                    if (scaled != bitmap) {
                        scaled.recycle();
                    }
                    return output;
                }
                case "FIT_CENTER":
                default:
                    // The result fits inside the box, so one side can be smaller than asked. For
                    // example, 400x200 into 100x100 returns 100x50.
                    if (ratio > targetRatio) {
                        newHeight = Math.round(targetWidth / ratio);
                    } else {
                        newWidth = Math.round(targetHeight * ratio);
                    }
                    return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    public int clamp(int value, int min, int max) {
        // Assumes min <= max. blur calls it with 0 and width-1.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Returns null, so clients cannot bind. The service runs only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
