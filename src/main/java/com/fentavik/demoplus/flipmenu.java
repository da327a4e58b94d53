/*
 * Shows a vertical column of square image panels at the right edge of a parent layout and flips
 * them in and out around the Y axis, reporting Show, Hide and ItemClick events to a callback
 * object under a given event name. Callers first initialize, then add bitmaps with ids, then show
 * or hide the menu. Showing creates or reuses one panel per bitmap and builds three rotation
 * animators for it. Hiding and clicking start the flip-out animators one after another, using
 * resumable sleeps to space them out. A shared counter is bumped by the Front and FrontX animation
 * handlers and fires the Show or Hide event once it reaches the item count, while a boolean show
 * state stops a second show or a hide with nothing shown.
 */
package com.fentavik.demoplus;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import com.nineoldandroids_b4a.animation.AnimatorSet;
import com.nineoldandroids_b4a.animation.ObjectAnimator;
import com.nineoldandroids_b4a.view.ViewHelper;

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
import java.util.HashMap;

/**
 * callSub dispatches no subs itself, so event handlers such as Front_End or PnlClick_Click are
 * reached through the method table that innerInitialize loads.
 */
public class flipmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so the first instance to initialize loads the method table by reflection and later
	 * instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Object whose subs receive the events; each sub name is _ceventname followed by _Show, _Hide
     * or _ItemClick.
     */
    public Object _ccallback = null; 
    public String _ceventname = ""; 
    /**
     * Side of each square panel in pixels, and also the vertical step between panels.
     */
    public int _itemdim = 0; 
    public ActivityWrapper _mainview = null;
    /**
     * Parallel to _idlist: index i in both lists describes the same item, and that index is also
     * the panel's tag and its slot in every per-item array.
     */
    public List _bitmaplist = null; 
    public List _idlist = null; 
    public int _mflipduration = 0; 
    public int _starttop = 0; 
    /**
     * Per-item arrays all have 50 slots, matching the limit enforced when images are added.
     */
    public PanelWrapper[] _menupnl = null; 
    public AnimatorSet[] _nasflip = null; 
    public AnimatorSet[] _nasflipdism = null; 
    public AnimatorSet[] _nasflipstart = null; 
    /**
     * Animators 1, 2 and 3 are the flip-in, flip-out and instant turn-away rotations that ShowMenu
     * wraps in _nasflip, _nasflipdism and _nasflipstart.
     */
    public ObjectAnimator[] _noarotationy1 = null; 
    public ObjectAnimator[] _noarotationy2 = null; 
    public ObjectAnimator[] _noarotationy3 = null; 
    /**
     * Becomes true only after ShowMenu has started every flip-in, and false when a hide has
     * started its last flip-out.
     */
    public boolean _menushowstate = false; 
    public double _animdelay = 0; 
    /**
     * Reset to 0 before each show or hide sequence and counted up by the animation end handlers.
     */
    public int _animcounter = 0; 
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
    public vp_cource _vp_cource = null;
    public dbutils _dbutils = null;
    public httputils2service _httputils2service = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;

/**
 * Creates the BA once per instance and then runs class_globals, either by reflection in shell mode
 * or through raiseEvent2. Because class_globals resets every field, this must run before
 * _initialize stores its arguments.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.fentavik.demoplus.flipmenu");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
        this.getClass().getMethod("_class_globals", flipmenu.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Adds the bitmap and id at the same index, so the id can later be returned with ItemClick. Added
 * items appear only when ShowMenu next builds the panels; for example, after three adds the ids
 * sit at indexes 0, 1 and 2.
 */
public String  _addimagebutton(CanvasWrapper.BitmapWrapper _btmp,String _anextid) throws Exception{
// At most 50 menu items are supported
if (_bitmaplist.getSize()>49){
// Once 50 items exist, the call is ignored without error, which keeps every index inside the
// 50-slot arrays.
return "";
}
else{
_bitmaplist.Add(_btmp.getObject());
_idlist.Add((Object)(_anextid));
}
return "";
}
/**
 * Fills each per-item array with fresh wrappers so that indexing never meets null; the panels stay
 * uninitialized until ShowMenu.
 */
public String  _class_globals() throws Exception{
_ccallback = new Object();
_ceventname = "";
_itemdim = 0;
_mainview = new ActivityWrapper();
_bitmaplist = new List();
_idlist = new List();
_mflipduration = 0;
_starttop = 0;
_menupnl = new PanelWrapper[(int) (50)];
{
int d0 = _menupnl.length;
for (int i0 = 0;i0 < d0;i0++) {
_menupnl[i0] = new PanelWrapper();
}
}
;
_nasflip = new AnimatorSet[(int) (50)];
{
int d0 = _nasflip.length;
for (int i0 = 0;i0 < d0;i0++) {
_nasflip[i0] = new AnimatorSet();
}
}
;
_nasflipdism = new AnimatorSet[(int) (50)];
{
int d0 = _nasflipdism.length;
for (int i0 = 0;i0 < d0;i0++) {
_nasflipdism[i0] = new AnimatorSet();
}
}
;
_nasflipstart = new AnimatorSet[(int) (50)];
{
int d0 = _nasflipstart.length;
for (int i0 = 0;i0 < d0;i0++) {
_nasflipstart[i0] = new AnimatorSet();
}
}
;
_noarotationy1 = new ObjectAnimator[(int) (50)];
{
int d0 = _noarotationy1.length;
for (int i0 = 0;i0 < d0;i0++) {
_noarotationy1[i0] = new ObjectAnimator();
}
}
;
_noarotationy2 = new ObjectAnimator[(int) (50)];
{
int d0 = _noarotationy2.length;
for (int i0 = 0;i0 < d0;i0++) {
_noarotationy2[i0] = new ObjectAnimator();
}
}
;
_noarotationy3 = new ObjectAnimator[(int) (50)];
{
int d0 = _noarotationy3.length;
for (int i0 = 0;i0 < d0;i0++) {
_noarotationy3[i0] = new ObjectAnimator();
}
}
;
_menushowstate = false;
// Delay between item animations, as a fraction of the flip duration
_animdelay = 0.4;
_animcounter = 0;
return "";
}
/**
 * Handler for the flip-in animators, whose event name is Front. With three items, the third end
 * raises Show exactly once.
 */
public String  _front_end() throws Exception{
_animcounter = (int) (_animcounter+1);
// All items have flipped in
if (_animcounter==_bitmaplist.getSize()) { 
if (Common.SubExists(ba,_ccallback,_ceventname+"_Show")) { 
Common.CallSubNew(ba,_ccallback,_ceventname+"_Show");
 };
 };
return "";
}
/**
 * Handler for the flip-out animators, whose event name is FrontX. Panels are taken off the layout
 * only after the last flip-out ends, so panels that finish earlier stay turned edge-on until then.
 */
public String  _frontx_end() throws Exception{
_animcounter = (int) (_animcounter+1);
// All items have flipped out
if (_animcounter==_bitmaplist.getSize()) { 
if (Common.SubExists(ba,_ccallback,_ceventname+"_Hide")) { 
Common.CallSubNew(ba,_ccallback,_ceventname+"_Hide");
 };
_remove();
 };
return "";
}
/**
 * True from the end of ShowMenu's flip-in loop until a hide starts its last flip-out.
 */
public boolean  _getmenustate() throws Exception{
return _menushowstate;
}
/**
 * Returns to the caller at the first Sleep; the remaining flip-outs run as each sleep completes.
 */
public void  _hidemenu() throws Exception{
ResumableSub_HideMenu rsub = new ResumableSub_HideMenu(this);
rsub.resume(ba, null);
}
// Flips out all items one after another, from the last to the first
public static class ResumableSub_HideMenu extends BA.ResumableSub {
public ResumableSub_HideMenu(flipmenu parent) {
this.parent = parent;
}
flipmenu parent;
int _i = 0;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case is one step: break loops to the newly set state, and return pauses until Sleep
    // resumes this object.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;

case 1:
this.state = 6;
// When the menu is not shown, the sub ends without touching the counter or any animation.
if (parent._menushowstate==Common.False) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
// Reset so that FrontX_End counts only the flip-outs of this sequence.
parent._animcounter = (int) (0);
if (true) break;

case 7:
this.state = 10;
step3 = -1;
limit3 = (int) (0);
// Counts down from the last index; with three items, i takes the values 2, 1 and 0.
_i = (int) (parent._bitmaplist.getSize()-1);
this.state = 11;
if (true) break;

case 9:
this.state = 12;
parent._nasflipdism[_i].Start();
// With a 600 ms flip duration the pause is 240 ms, so the next item starts when the previous one
// is 40% of the way through.
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 13;
return;
case 13:
this.state = 12;
if (true) break;

case 10:
this.state = -1;
// Set as soon as the last flip-out has started, before the animations actually finish.
parent._menushowstate = Common.False;
if (true) break;

case 11:
this.state = 10;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 9;
if (true) break;

case 12:
this.state = 11;
_i = _i + step3 ;
if (true) break;
        }
    }
}
}
/**
 * Called from the panel click handler with the panel's index; it returns at the first Sleep.
 */
public void  _hidemenuclick(int _id) throws Exception{
ResumableSub_HideMenuClick rsub = new ResumableSub_HideMenuClick(this,_id);
rsub.resume(ba, null);
}
// Flips out all items except the clicked one, then the clicked one, then raises ItemClick
public static class ResumableSub_HideMenuClick extends BA.ResumableSub {
public ResumableSub_HideMenuClick(flipmenu parent,int _id) {
this.parent = parent;
this._id = _id;
}
flipmenu parent;
int _id;
int _i = 0;
int step4;
int limit4;
int step9;
int limit9;
int step14;
int limit14;
int step18;
int limit18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The counter is reset here because every panel, including the clicked one, gets one flip-out in
// this sequence. That also lets FrontX_End raise Hide and remove the panels.
parent._animcounter = (int) (0);

case 1:
this.state = 27;
// With a single item there are no others to flip out, so the sub goes straight to the clicked
// item.
if (parent._bitmaplist.getSize()>1) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;

case 4:
this.state = 26;
// For example, with five items and id 2, the sub flips out indexes 0 and 1, then 4 and 3, and
// finally 2.
if (_id==0) { 
this.state = 6;
}else if(_id==parent._bitmaplist.getSize()-1) { 
this.state = 12;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;

case 7:
// First item clicked: flip out the items after it
this.state = 10;
step4 = 1;
// With four items and id 0, i runs from 1 to 3.
limit4 = (int) (parent._bitmaplist.getSize()-1);
_i = (int) (1);
this.state = 32;
if (true) break;

case 9:
this.state = 33;
parent._nasflipdism[_i].Start();
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 34;
return;
case 34:
this.state = 33;
if (true) break;

case 10:
this.state = 26;
if (true) break;

case 12:
this.state = 13;

case 13:
// Last item clicked: flip out the items before it
this.state = 16;
step9 = 1;
// Stops one short of the last index, because the last index is the clicked item.
limit9 = (int) (parent._bitmaplist.getSize()-2);
_i = (int) (0);
this.state = 35;
if (true) break;

case 15:
this.state = 36;
parent._nasflipdism[_i].Start();
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 37;
return;
case 37:
this.state = 36;
if (true) break;

case 16:
this.state = 26;
if (true) break;

case 18:
this.state = 19;

case 19:
// Item in the middle: flip out the items before it...
this.state = 22;
step14 = 1;
limit14 = (int) (_id-1);
_i = (int) (0);
this.state = 38;
if (true) break;

case 21:
this.state = 39;
parent._nasflipdism[_i].Start();
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 40;
return;
case 40:
this.state = 39;
if (true) break;

case 22:
// ...then the items after it, from the last one backwards
this.state = 25;
step18 = -1;
// Counts down and stops just past the clicked index, so the clicked item is skipped.
limit18 = (int) (_id+1);
_i = (int) (parent._bitmaplist.getSize()-1);
this.state = 41;
if (true) break;

case 24:
this.state = 42;
parent._nasflipdism[_i].Start();
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 43;
return;
case 43:
this.state = 42;
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 28;
// Adds one more stagger pause before the clicked item starts turning away.
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 44;
return;
case 44:
this.state = 28;
parent._nasflipdism[_id].Start();
parent._menushowstate = Common.False;
// Waits a full flip duration, so ItemClick is raised only after the clicked panel's rotation has
// had time to finish.
Common.Sleep(ba,this,parent._mflipduration);
this.state = 45;
return;
case 45:
this.state = 28;
if (true) break;

case 28:
this.state = 31;
if (Common.SubExists(ba,parent._ccallback,parent._ceventname+"_ItemClick")) { 
this.state = 30;
;}
if (true) break;

case 30:
this.state = 31;
// Passes both the item's index and the id stored at that index when the image was added.
Common.CallSubNew3(ba,parent._ccallback,parent._ceventname+"_ItemClick",(Object)(_id),parent._idlist.Get(_id));
 if (true) break;

case 31:
this.state = -1;
if (true) break;

case 32:
this.state = 10;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 9;
if (true) break;

case 33:
this.state = 32;
_i = _i + step4 ;
if (true) break;

case 35:
this.state = 16;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 15;
if (true) break;

case 36:
this.state = 35;
_i = _i + step9 ;
if (true) break;

case 38:
this.state = 22;
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 21;
if (true) break;

case 39:
this.state = 38;
_i = _i + step14 ;
if (true) break;

case 41:
this.state = 25;
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 24;
if (true) break;

case 42:
this.state = 41;
_i = _i + step18 ;
if (true) break;
        }
    }
}
}
/**
 * Calls innerInitialize first, since it resets every field, and then stores the arguments. Calling
 * it again clears both lists, so any images added earlier are lost.
 */
public String  _initialize(BA _ba,ConcreteViewWrapper _amainview,String _aeventname,Object _acallback,int _itemsize,int _flipduration,int _top) throws Exception{
innerInitialize(_ba);
_ceventname = _aeventname;
_ccallback = _acallback;
_itemdim = _itemsize;
_mflipduration = _flipduration;
_starttop = _top;
// Wraps the given view's layout so that AddView can place panels at explicit pixel positions.
_mainview = (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout)(_amainview.getObject()));
_bitmaplist.Initialize();
_bitmaplist.Clear();
_idlist.Initialize();
_idlist.Clear();
return "";
}
/**
 * A single handler serves every panel, because ShowMenu initializes each panel with the PnlClick
 * event name; the sender is the clicked panel.
 */
public String  _pnlclick_click() throws Exception{
PanelWrapper _pnl = null;
_pnl = new PanelWrapper();
_pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(ba)));
// The panel tag holds the item index
_hidemenuclick((int) (BA.ObjectToNumber(_pnl.getTag())));
return "";
}
/**
 * Detaches panels 0 through size minus 1 from the layout. With an empty list the limit is -1, so
 * the loop does not run. Panels stay initialized and are added again on the next show.
 */
public String  _remove() throws Exception{
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_bitmaplist.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_menupnl[_i].RemoveView();
 }
};
return "";
}
/**
 * Returns to the caller at the first Sleep of the flip-in loop.
 */
public void  _showmenu() throws Exception{
ResumableSub_ShowMenu rsub = new ResumableSub_ShowMenu(this);
rsub.resume(ba, null);
}
// Builds the item panels and flips them in one after another
public static class ResumableSub_ShowMenu extends BA.ResumableSub {
public ResumableSub_ShowMenu(flipmenu parent) {
this.parent = parent;
}
flipmenu parent;
int _btop = 0;
int _i = 0;
int step3;
int limit3;
int step30;
int limit30;
CanvasWrapper.BitmapWrapper _bmp = null;
ViewHelper _vh = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;

case 1:
this.state = 6;
// A menu that is already shown is left as it is.
if (parent._menushowstate==Common.True) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_btop = parent._starttop;
if (true) break;

case 7:
this.state = 14;
step3 = 1;
limit3 = (int) (parent._bitmaplist.getSize()-1);
_i = (int) (0);
this.state = 19;
if (true) break;

case 9:
this.state = 10;

case 10:
this.state = 13;
// A panel is initialized only once; later shows reuse it.
if (parent._menupnl[_i].IsInitialized()==Common.False) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 13;
parent._menupnl[_i].Initialize(ba,"PnlClick");
 if (true) break;

case 13:
this.state = 20;
// The panel is detached before AddView, so a panel still attached from an earlier show is not
// added twice.
parent._menupnl[_i].RemoveView();
parent._menupnl[_i].setTag((Object)(_i));
// Left edge is full width minus _itemdim, which right-aligns the column. With _itemdim 100 and
// start top 50, the panels sit at tops 50, 150 and 250.
parent._mainview.AddView((View)(parent._menupnl[_i].getObject()),Common.PerXToCurrent((float) (100),ba)-parent._itemdim,_btop,parent._itemdim,parent._itemdim);
parent._menupnl[_i].setElevation(Common.DipToCurrent((int) (5)));
parent._menupnl[_i].BringToFront();
_btop = (int) (_btop+parent._itemdim);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent._bitmaplist.Get(_i)));
parent._menupnl[_i].SetBackgroundImageNew((Bitmap)(_bmp.getObject()));
_vh = new ViewHelper();
// Rotate around the bottom right corner
ViewHelper.setPivotX((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), ((View)parent._menupnl[_i].getObject())),parent._menupnl[_i].getWidth());
ViewHelper.setPivotY((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), ((View)parent._menupnl[_i].getObject())),parent._menupnl[_i].getHeight());
// Rotates from -90 to 0 degrees, and its end raises Front, which Front_End counts.
parent._noarotationy1[_i].InitializeFloat(ba,parent._menupnl[_i].getObject(),"rotationY",(float) (-90),(float) (0),"Front");
parent._nasflip[_i].PlaySequentially(parent._noarotationy1[_i]);
parent._nasflip[_i].setDuration(parent._mflipduration);
// Reverse rotation to -90 degrees, raising FrontX on end, which FrontX_End counts for the hide
// paths.
parent._noarotationy2[_i].InitializeFloat(ba,parent._menupnl[_i].getObject(),"rotationY",(float) (0),(float) (-90),"FrontX");
parent._nasflipdism[_i].PlaySequentially(parent._noarotationy2[_i]);
parent._nasflipdism[_i].setDuration(parent._mflipduration);
parent._noarotationy3[_i].InitializeFloat(ba,parent._menupnl[_i].getObject(),"rotationY",(float) (0),(float) (-90),"FrontX1");
// Turn the panel away immediately so it can flip in later
parent._nasflipstart[_i].Play(parent._noarotationy3[_i]);
parent._nasflipstart[_i].setDuration((long) (0));
parent._nasflipstart[_i].Start();
 if (true) break;

case 14:
this.state = 15;
// Reset before the flip-in loop so that Front_End counts exactly one end per item.
parent._animcounter = (int) (0);
if (true) break;

case 15:
this.state = 18;
step30 = 1;
limit30 = (int) (parent._bitmaplist.getSize()-1);
_i = (int) (0);
this.state = 21;
if (true) break;

case 17:
this.state = 22;
parent._nasflip[_i].Start();
Common.Sleep(ba,this,(int) (parent._mflipduration*parent._animdelay));
this.state = 23;
return;
case 23:
this.state = 22;
if (true) break;

case 18:
this.state = -1;
// Set only after every flip-in has started, so GetMenuState stays false while the menu is still
// building.
parent._menushowstate = Common.True;
if (true) break;

case 19:
this.state = 14;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 9;
if (true) break;

case 20:
this.state = 19;
_i = _i + step3 ;
if (true) break;

case 21:
this.state = 18;
if ((step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30)) this.state = 17;
if (true) break;

case 22:
this.state = 21;
_i = _i + step30 ;
if (true) break;
            }
        }
    }
}
/**
 * Stores the sender where Common.Sender reads it, then reports that no sub was found here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
