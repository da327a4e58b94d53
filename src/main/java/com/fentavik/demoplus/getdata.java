/*
 * Static helper module for the app: it reads settings from an encrypted properties file in the
 * assets and turns them into shared static fields that the other modules read. It also holds
 * string, path and file helpers, text measuring and icon bitmaps, label alignment and view
 * backgrounds, share intents, and a recursive flattener for parsed JSON-like maps and lists.
 * `_process_globals` must run first, because it creates the cipher, string and byte utilities,
 * maps and fonts that the other methods use. `_loadwpdata` and `_loadcolor` then fill the
 * configuration through `_dgetsetting2`, which loads the settings map lazily and decrypts each
 * stored value with `_decrypt`. `_initree` has to come before each `_buildtree` pass, because both
 * work on the shared `_resultmap` and `_myparent` fields.
 */
package com.fentavik.demoplus;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.bitmapcreator;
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

public class getdata {
private static getdata mostCurrent = new getdata();
public static String _rlinktitle = "";
public static String _rlinkstr = "";
public static int _loadmethos = 0;
public static boolean _wehaveextrnallink = false;
public static boolean _weshowpagesnow = false;
public static String _extrnallink = "";
public static String _extrnallinktitle = "";
public static String _openlinktitle = "";
public static String _openlink = "";
public static String _errormessage = "";
/**
 * Key under which `_buildtree` stores the next leaf value. It is shared across every level of the
 * recursion, so it always holds the most recently visited map key.
 */
public static String _myparent = "";
/**
 * Flat key-to-value map that `_buildtree` fills. It is created in `_process_globals` and reset by
 * `_initree`.
 */
public static Map _resultmap = null;
public static int _openposttype = 0;
public static int _postshowmode = 0;
public static int _imgadjusttype = 0;
public static String _settingsfilename = "";
/**
 * Settings map that `_dgetsetting2` loads lazily from the asset named by `_settingsfilename`. It
 * stays uninitialized until that file is found.
 */
public static Map _settings = null;
/**
 * The cipher, together with `_pw`, `_su` and `_bc` below, is what `_encrypt` and `_decrypt` rely
 * on. All four are set in `_process_globals`.
 */
public static B4XEncryption _cipher = null;
public static StringUtils _su = null;
public static ByteConverter _bc = null;
public static String _pw = "";
public static TypefaceWrapper _fontawesome = null;
public static TypefaceWrapper _fmaterialdesign = null;
public static boolean _categoryshow = false;
public static boolean _categorymainonly = false;
public static boolean _categorywithcountonly = false;
public static boolean _tagswithcountonly = false;
public static String _basewpurl = "";
public static String _linkstr = "";
public static String _savepath = "";
public static String _basewp = "";
public static String _rest_fields = "";
public static int _per_page = 0;
public static int _opsize = 0;
public static String _postsourcev1 = "";
public static String _postsourcestr = "";
public static String _postsourced1 = "";
public static String _postsourced2 = "";
public static Map _postsourcemap = null;
public static boolean _processimg = false;
public static int _processwidth = 0;
public static boolean _alreadyshowsplach = false;
public static boolean _netteststate = false;
public static boolean _netstate = false;
public static int _imgprocessmethod = 0;
public static int _showrssmethod = 0;
public static String _apptitle = "";
public static String _acttitle = "";
public static boolean _showimgslider = false;
public static boolean _showhorslider = false;
public static int _toolbartextcolor = 0;
public static String _toolbartitle = "";
public static String _openlink2 = "";
public static String _openlinktitle2 = "";
public static String _rsslink = "";
public static String _rsstitle = "";
public static boolean _allowgetmorepost = false;
public static boolean _showcatqcount = false;
public static String _catqmenutitle = "";
public static boolean _makeclearcash = false;
public static boolean _showcommentbar = false;
public static boolean _showsendcomment = false;
public static boolean _enablegeolocation = false;
public static boolean _shareeditok = false;
public static boolean _showsavedposts = false;
public static boolean _showtitleonslide = false;
public static boolean _fillslideimg = false;
public static boolean _usewpfcm = false;
public static boolean _checkinternetconnection = false;
public static boolean _applythemeonpostpage = false;
public static int _apiversion = 0;
public static int _imgsliderratio = 0;
public static int _imgwideprocessmethod = 0;
/**
 * Horizontal gravity flag that `_adjustlblg` and `_adjustlblg2` add to a vertical one.
 * `_loadwpdata` sets it to RIGHT; until then it is 0.
 */
public static int _maingravity = 0;
public static String _imgwideextension = "";
public static int _themeid = 0;
public static int _themeback = 0;
public static int _themepostback = 0;
public static int _themepostborder = 0;
public static int _themetcolor1 = 0;
public static int _themetcolor2 = 0;
public static int _themetcolor3 = 0;
public static int _themetick = 0;
public static int _themerad = 0;
public static int _shiftdip = 0;
/**
 * Key used by `_encrypttext` and `_decrypttext`, kept separate from the `_pw` key that the
 * settings cipher uses.
 */
public static String _eee = "";
public static String _langstr = "";
public static String _playvideoid = "";
public static boolean _headplugstate = false;
public static boolean _extrasecurity = false;
public static String _myqrcode = "";
public static int _qrcodesourceid = 0;
public static int _readdocid = 0;
public static String _ppp = "";
public static String _gvertical = "";
public static String _ghorizontal = "";
public static String _pdfcurrentfile = "";
public static JavaObject _nativeme = null;
public static int _cource_id = 0;
public static int _lecture_id = 0;
public static String _cource_title = "";
public static String _lecture_title = "";
public static showcource._contentdata _cource_data = null;
public static int _maxchr = 0;
public static boolean _checktextlang = false;
public static boolean _onlinemode = false;
public static boolean _saveonlineimg = false;
public static int _a100x = 0;
public static int _a100y = 0;
public static String _pdftoshow = "";
public static boolean _checksecurityok = false;
public Common __c = null;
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
public com.fentavik.demoplus.main _main = null;
public com.fentavik.demoplus.starter _starter = null;
public com.fentavik.demoplus.login _login = null;
public com.fentavik.demoplus.showcource _showcource = null;
public com.fentavik.demoplus.showall _showall = null;
public com.fentavik.demoplus.showlecture _showlecture = null;
public com.fentavik.demoplus.imagedownloader _imagedownloader = null;
public com.fentavik.demoplus.imagedownloader_2 _imagedownloader_2 = null;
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
 * Always throws, because this module exposes only static members and has no instance object to
 * return.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Wraps the view's native TextView in a LabelWrapper so its gravity can be set directly, combining
 * `_maingravity` with TOP. Adding gravity constants works like a bitwise OR here, because the
 * horizontal and vertical gravity bits do not overlap. `_xview` must wrap a TextView, otherwise
 * the cast throws.
 */
public static String  _adjustlblg(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _xview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylbl = null;
_mylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_mylbl.setObject((android.widget.TextView)(_xview.getObject()));
_mylbl.setGravity((int) (_maingravity+Common.Gravity.TOP));
return "";
}
public static String  _adjustlblg_3(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _xview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylbl = null;
_mylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_mylbl.setObject((android.widget.TextView)(_xview.getObject()));
return "";
}
/**
 * Chooses the horizontal side from the label's own text: right-aligned when `_istextmostlyarabic`
 * finds mostly Arabic letters, left-aligned otherwise, and always top-aligned. An empty label
 * counts as not Arabic and goes left.
 */
public static String  _adjustlblg_self(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _xview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylbl = null;
_mylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_mylbl.setObject((android.widget.TextView)(_xview.getObject()));
if (_istextmostlyarabic(_ba,_mylbl.getText())) { 
_mylbl.setGravity((int) (Common.Gravity.RIGHT+Common.Gravity.TOP));
 }else {
_mylbl.setGravity((int) (Common.Gravity.LEFT+Common.Gravity.TOP));
 };
return "";
}
/**
 * Same text-driven choice of right or left as `_adjustlblg_self`, but centred vertically instead
 * of pinned to the top.
 */
public static String  _adjustlblg_self2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _xview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylbl = null;
_mylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_mylbl.setObject((android.widget.TextView)(_xview.getObject()));
if (_istextmostlyarabic(_ba,_mylbl.getText())) { 
_mylbl.setGravity((int) (Common.Gravity.RIGHT+Common.Gravity.CENTER_VERTICAL));
 }else {
_mylbl.setGravity((int) (Common.Gravity.LEFT+Common.Gravity.CENTER_VERTICAL));
 };
return "";
}
/**
 * Same as `_adjustlblg` but with vertical centring, so the horizontal side still follows
 * `_maingravity`.
 */
public static String  _adjustlblg2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _xview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylbl = null;
_mylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_mylbl.setObject((android.widget.TextView)(_xview.getObject()));
_mylbl.setGravity((int) (_maingravity+Common.Gravity.CENTER_VERTICAL));
return "";
}
/**
 * Sets a fixed centre-vertical, right-horizontal alignment through the B4XView string API. It
 * ignores `_maingravity` and the text's language.
 */
public static String  _adjustlblg3(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _xview) throws Exception{
_xview.SetTextAlignment("CENTER","RIGHT");
return "";
}
/**
 * Walks nested maps and lists depth-first and records every leaf in `_resultmap` under the nearest
 * enclosing map key. Example: {"a":{"b":1},"c":[2,3]} visits "a", sets the key to "b" and stores 1
 * under "b", then sets the key to "c" and stores 2 and then 3 under "c". The result is
 * {"b":1,"c":3}. A leaf met before any map key is stored under whatever `_myparent` already holds.
 * `_initree` must have initialized `_resultmap` first.
 */
public static String  _buildtree(anywheresoftware.b4a.BA _ba,Object _xobject) throws Exception{
anywheresoftware.b4a.objects.collections.Map _submap = null;
anywheresoftware.b4a.objects.collections.List _sublist = null;
_submap = new anywheresoftware.b4a.objects.collections.Map();
_sublist = new anywheresoftware.b4a.objects.collections.List();
if (_xobject instanceof java.util.Map) { 
_submap.setObject((java.util.Map)(_xobject));
final anywheresoftware.b4a.BA.IterableList _keys = _submap.Keys();
final int _keycount = _keys.getSize()
;int _index = 0;
;
for (; _index < _keycount;_index++){
// The key is written to the shared field before recursing, which is what lets leaves deep inside
// this entry pick it up. It is not restored afterwards, so siblings that follow keep seeing the
// last key visited.
_myparent = BA.ObjectToString(_keys.Get(_index));
_buildtree(_ba,_submap.Get((Object)(_myparent)));
 }
;
 }else 
{ if (_xobject instanceof java.util.List) { 
// List items have no key of their own, so each item's leaf goes under the same `_myparent`, and a
// later item overwrites an earlier one.
_sublist.setObject((java.util.List)(_xobject));
{
final int _step = 1;
final int _limit = (int) (_sublist.getSize()-1);
for (int _j = (int) (0) ; (_step > 0 && _j <= _limit) || (_step < 0 && _j >= _limit); _j = ((int)(0 + _j + _step)) ) {
_buildtree(_ba,_sublist.Get(_j));
 }
};
 }else 
{ if (_xobject instanceof Integer) { 
 }else if(_xobject instanceof Double) { 
 };
// Every value that is neither a map nor a list lands here, including numbers, strings, booleans
// and null. The Integer and Double checks above do not change that.
_resultmap.Put((Object)(_myparent),_xobject);
 }};
return "";
}
/**
 * Tries text sizes 15 through 35 and measures the label's wrapped text height at each one. At the
 * first size whose height reaches the label's height, it sets the size three points lower and
 * returns. Example: in a 100 px label where the text first reaches 100 px at size 22, the size
 * ends up at 19. If the text never fills the label, the size is left at 35. A label of height 0
 * triggers at once and ends at 12. Errors are recorded, not thrown.
 */
public static String  _checkmyfontsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _mylabel) throws Exception{
double _myheightdouble = 0;
int _size = 0;
int _myheight = 0;
try { _su = new anywheresoftware.b4a.objects.StringUtils();
_size = 0;
_myheight = 0;
_myheight = _mylabel.getHeight();
{
final int _step = 1;
final int _limit = (int) (35);
for (_size = (int) (15); (_step > 0 && _size <= _limit) || (_step < 0 && _size >= _limit); _size = ((int)(0 + _size + _step)) ) {
_mylabel.setTextSize((float) (_size));
_myheightdouble = _su.MeasureMultilineTextHeight((android.widget.TextView)(_mylabel.getObject()),BA.ObjectToCharSequence(_mylabel.getText()));
// once the text no longer fits, step back three sizes
if (_myheightdouble>=_myheight) { 
_mylabel.setTextSize((float) (_size-3));
if (true) return "";
 };
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); };
return "";
}
/**
 * Recursively copies every file and subfolder of `_sourcefolder` into `_destfolder`, keeping the
 * same names.
 */
public static String  _copyfolder(anywheresoftware.b4a.BA _ba,String _sourcefolder,String _destfolder) throws Exception{
String _file1 = "";
anywheresoftware.b4a.objects.collections.List _files = null;
_file1 = "";
_files = new anywheresoftware.b4a.objects.collections.List();
// The destination is created before anything is copied into it. This also means an empty source
// still leaves behind an empty destination folder.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_destfolder,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_destfolder,"");
 };
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_sourcefolder);
{
final int _step = 1;
final int _limit = (int) (_files.getSize()-1);
for (int _i = (int) (0) ; (_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit); _i = ((int)(0 + _i + _step)) ) {
_file1 = BA.ObjectToString(_files.Get(_i));
// A subfolder is copied through a recursive call with both paths extended by its name, so the
// nested structure is rebuilt level by level.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_sourcefolder,_file1)) { 
_copyfolder(_ba,anywheresoftware.b4a.keywords.Common.File.Combine(_sourcefolder,_file1),anywheresoftware.b4a.keywords.Common.File.Combine(_destfolder,_file1));
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(_sourcefolder,_file1,_destfolder,_file1);
 };
 }
};
return "";
}
/**
 * Returns the input unchanged, or an empty string when it is empty. A null input makes `length()`
 * throw; the catch records that exception and the method then returns an empty string.
 */
public static String  _correctnull(anywheresoftware.b4a.BA _ba,String _myinput) throws Exception{
try { if ((_myinput.length())==0) { 
if (true) return "";
 }else {
if (true) return _myinput;
 };
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); }
return "";
}
/**
 * Reverses `_encrypt`: URL-decodes the text, Base64-decodes it, decrypts the bytes with `_cipher`
 * under `_pw`, and reads the result as UTF-8. Any failure, such as bad Base64 or a wrong key, is
 * logged and yields an empty string. `_process_globals` must have created `_cipher`, `_su` and
 * `_bc`.
 */
public static String  _decrypt(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
String _res = "";
byte[] _b = null;
try { _res = "";
// The decoding order is the exact reverse of the encoding order in `_encrypt`, so changing one
// requires changing the other.
_b = _cipher.Decrypt(_su.DecodeBase64(_su.DecodeUrl(_str,"UTF8")),_pw);
_res = _bc.StringFromBytes(_b,"UTF8");
// cut the decrypted text at the first NUL character
if (_res.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0))))) { 
if (true) return _res.substring((int) (0),_res.indexOf(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)))));
 }else {
if (true) return _res;
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("813762569",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return "";
 };
return "";
}
/**
 * Counterpart of `_encrypttext`: plain Base64 decoding (no URL step), then decryption with the
 * `_eee` key and UTF-8 conversion. Failures are logged and return an empty string.
 */
public static String  _decrypttext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
byte[] _b = null;
anywheresoftware.b4a.agraham.encryption.Base64 _ed = null;
anywheresoftware.b4a.object.B4XEncryption _be = null;
// Empty input skips decryption altogether and returns an empty string.
try { if ((_text.length())==0) { 
if (true) return "";
 }else {
_ed = new anywheresoftware.b4a.agraham.encryption.Base64();
_be = new anywheresoftware.b4a.object.B4XEncryption();
_b = _be.Decrypt(_ed.DecodeStoB(_text),_eee);
if (true) return anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8");
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("812779530",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return "";
 };
return "";
}
/**
 * Deletes everything inside `_path`, recursing into subfolders first. The folder at `_path` itself
 * is not removed.
 */
public static String  _deletefolder(anywheresoftware.b4a.BA _ba,String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _file1 = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_file1 = "";
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
{
final int _step = 1;
final int _limit = (int) (_files.getSize()-1);
for (int _i = (int) (0) ; (_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit); _i = ((int)(0 + _i + _step)) ) {
_file1 = BA.ObjectToString(_files.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_path,_file1)) { 
_deletefolder(_ba,anywheresoftware.b4a.keywords.Common.File.Combine(_path,_file1));
 };
// A subfolder is emptied by the recursive call above before this Delete runs. Without that, the
// directory would still hold files when it is deleted.
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_file1);
 }
};
return "";
}
/**
 * Returns the setting stored under the lower-cased `_keyname`, decrypted with `_decrypt`, or
 * `_defaultvalue` when the key or the settings file is absent. Example:
 * `_dgetsetting2("PostShowMode","2")` looks up "postshowmode". Only entries stored under
 * lower-case keys are found.
 */
public static String  _dgetsetting2(anywheresoftware.b4a.BA _ba,String _keyname,String _defaultvalue) throws Exception{
String _value = "";
// The map is read from the assets on first use only. While the file is missing, every call returns
// the default and checks for the file again next time.
if (_settings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_settingsfilename)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _defaultvalue;
 }else {
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_settingsfilename);
 };
 };
_value = BA.ObjectToString(_settings.GetDefault((Object)(_keyname.toLowerCase()),(Object)(_defaultvalue)));
// stored values are encrypted, the default is returned as is
if ((_value).equals(_defaultvalue)) { 
if (true) return _value;
 };
if (true) return _decrypt(_ba,_value);
return "";
}
/**
 * Encrypts the UTF-8 bytes with `_cipher` under `_pw`, Base64-encodes them, and URL-encodes that
 * text so it survives being stored in a properties file or a URL. Failures are logged and return
 * an empty string.
 */
public static String  _encrypt(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
byte[] _b = null;
try { _b = _cipher.Encrypt(_str.getBytes("UTF8"),_pw);
if (true) return _su.EncodeUrl(_su.EncodeBase64(_b),"UTF8");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("813697028",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return "";
 };
return "";
}
/**
 * Encrypts UTF-8 text under the `_eee` key with a fresh B4XEncryption and returns plain Base64
 * without URL encoding. Only `_decrypttext` reads this format back; `_decrypt` expects the
 * URL-encoded form.
 */
public static String  _encrypttext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
byte[] _b = null;
anywheresoftware.b4a.object.B4XEncryption _be = null;
anywheresoftware.b4a.agraham.encryption.Base64 _ed = null;
try { _be = new anywheresoftware.b4a.object.B4XEncryption();
_b = _be.Encrypt(_text.getBytes("utf8"),_eee);
_ed = new anywheresoftware.b4a.agraham.encryption.Base64();
if (true) return _ed.EncodeBtoS(_b,(int) (0),_b.length);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("812713993",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return "";
 };
return "";
}
/**
 * Computes the screen diagonal in whole inches from the full screen size in pixels and the
 * display's real x and y dpi. Example: 1080 px at 400 dpi gives 2.7 in and 1920 px at 400 dpi
 * gives 4.8 in. Then 7.29 + 23.04 = 30.33, whose square root of about 5.51 is rounded up to 6.
 */
public static double  _exactsize(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
double _dpix = 0;
double _dpiy = 0;
double _inchesx = 0;
double _inchesy = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_r.GetContext((_ba.processBA == null ? _ba : _ba.processBA)));
_r.Target = (Object)(_r.RunMethod("getResources"));
_r.Target = (Object)(_r.RunMethod("getDisplayMetrics"));
_dpix = BA.ObjectToNumber(_r.GetField("xdpi"));
_dpiy = BA.ObjectToNumber(_r.GetField("ydpi"));
// `PerXToCurrent(100)` is 100 % of the screen width in pixels. Dividing by the x dpi gives inches,
// which is then squared for the diagonal calculation.
_inchesx = anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)_dpix,2);
_inchesy = anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),_ba)/(double)_dpiy,2);
// screen diagonal in inches, rounded up
return anywheresoftware.b4a.keywords.Common.Ceil(anywheresoftware.b4a.keywords.Common.Sqrt(_inchesx+_inchesy));
}
/**
 * Returns a bitmap of exactly `_width` by `_height` that fills the target without distortion. It
 * first crops the centre of the source to the target's width-to-height ratio, then scales.
 * Example: a 400x400 source into 200x100 (target ratio 2, source ratio 1) is cropped to a height
 * of 400 / 2 = 200 starting at y = 100, giving 400x200, which is then resized to 200x100.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _fillimagetoview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b,int _width,int _height) throws Exception{
float _ratiob = 0f;
float _ratioa = 0f;
int _mynewheight = 0;
int _mynewwidth = 0;
_ratiob = 0f;
_ratiob = (float) (_b.getWidth()/_b.getHeight());
_ratioa = 0f;
_ratioa = (float) (_width/(double)_height);
_mynewheight = 0;
_mynewwidth = 0;
// crop the centre of the bitmap to the target ratio, then scale it
if (_ratioa>_ratiob) { 
_mynewheight = (int) (_b.getWidth()/(double)_ratioa);
_b = _b.Crop((int) (0),(int) ((_b.getHeight()/(double)2)-(_mynewheight/(double)2)),(int) (_b.getWidth()),_mynewheight);
 }else if(_ratioa<_ratiob) { 
_mynewwidth = (int) (_b.getHeight()*_ratioa);
_b = _b.Crop((int) ((_b.getWidth()/(double)2)-(_mynewwidth/(double)2)),(int) (0),_mynewwidth,(int) (_b.getHeight()));
 };
// After cropping, the ratios match, so resizing with aspect ratio kept fills the requested size.
_b = _b.Resize(_width,_height,anywheresoftware.b4a.keywords.Common.True);
if (true) return _b;
return null;
}
/**
 * Returns the text after the last dot, for example "gz" for "a.tar.gz". With no dot, `lastIndexOf`
 * gives -1, so the whole name is returned.
 */
public static String  _getfileext(anywheresoftware.b4a.BA _ba,String _myfilename) throws Exception{
try { if (true) return _myfilename.substring((int) (_myfilename.lastIndexOf(".")+1));
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); };
return "";
}
/**
 * Cuts at the first "/" or "\" and returns everything after it. For example, "dir/sub/file.txt"
 * gives "sub/file.txt", and a name without separators comes back unchanged. Errors, such as a null
 * input, return an empty string.
 */
public static String  _getfilename(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
int _pos = 0;
int _pos2 = 0;
try { _pos = _str.indexOf("/");
_pos2 = _str.indexOf("\\");
if (_pos==-1 && _pos2==-1) { 
if (true) return _str;
 }else {
// first separator of either kind
if (_pos==-1) { 
_pos = _pos2;
 }else if(_pos2!=-1) { 
_pos = (int) (anywheresoftware.b4a.keywords.Common.Min(_pos,_pos2));
 };
if (_pos>-1) { 
if (true) return _str.substring((int) (_pos+1));
 };
if (true) return _str;
 };
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); if (true) return "";
 };
return "";
}
/**
 * Returns the text after the last "/" only, so "a/b/c.txt" gives "c.txt". Backslashes are not
 * treated as separators.
 */
public static String  _getfilename_old(anywheresoftware.b4a.BA _ba,String _myfilename) throws Exception{
try { if (true) return _myfilename.substring((int) (_myfilename.lastIndexOf("/")+1));
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); };
return "";
}
/**
 * Returns the part after the last "/", for example "clip.mp4" from a URL ending in
 * "/media/clip.mp4". Text without a slash is returned whole.
 */
public static String  _getfilenamefromurl(anywheresoftware.b4a.BA _ba,String _myurl) throws Exception{
int _pos1 = 0;
_pos1 = _myurl.lastIndexOf("/");
if (_pos1>-1) { 
if (true) return _myurl.substring((int) (_pos1+1));
 }else {
if (true) return _myurl;
 };
return "";
}
/**
 * Classifies a media link by checking its prefix and content in a fixed order, and the first match
 * wins. Asset paths come first, then local paths, then YouTube and Google Drive hosts, then http
 * or https links by extension. Example: an https YouTube link ending in ".mp4" is reported as a
 * YouTube link, and a ".mp4" path with no scheme falls through to "Unknown Link Type".
 */
public static String  _getlinktypefromurl(anywheresoftware.b4a.BA _ba,String _myurl) throws Exception{
// Inside the assets, only ".mp4" and ".webp" are recognised. Any other asset file returns an empty
// string rather than the unknown label.
if (_myurl.startsWith("file:///android_asset/") || _myurl.startsWith("AssetsDir/")) { 
if (_myurl.toLowerCase().endsWith(".mp4")) { 
if (true) return "Asset";
 }else if(_myurl.toLowerCase().endsWith(".webp")) { 
if (true) return "Asset";
 }else {
if (true) return "";
 };
 }else if(_myurl.startsWith("file://") || _myurl.startsWith("/") || _myurl.startsWith("content://")) { 
if (true) return "Local";
 }else if(_myurl.contains("youtube.com") || _myurl.contains("youtu.be")) { 
if (true) return "YouTube Video Link";
 }else if(_myurl.contains("drive.google.com")) { 
if (true) return "Google Drive Video Link";
 }else if((_myurl.toLowerCase().endsWith(".mp4")) && (_myurl.startsWith("http://") || _myurl.startsWith("https://"))) { 
if (true) return "MP4 Video Link";
 }else if((_myurl.toLowerCase().endsWith(".webp")) && (_myurl.startsWith("http://") || _myurl.startsWith("https://"))) { 
if (true) return "WebP video Link";
 }else {
if (true) return "Unknown Link Type";
 };
return "";
}
/**
 * Looser variant of `_getlinktypefromurl` with no prefix checks, so local and asset paths are
 * classified only by host or extension. Here ".webp" is labelled as an image link.
 */
public static String  _getlinktypefromurl2(anywheresoftware.b4a.BA _ba,String _myurl) throws Exception{
if (_myurl.contains("youtube.com") || _myurl.contains("youtu.be")) { 
if (true) return "YouTube Video Link";
 }else if(_myurl.contains("drive.google.com")) { 
if (true) return "Google Drive Video Link";
 }else if(_myurl.toLowerCase().endsWith(".mp4")) { 
if (true) return "MP4 Video Link";
 }else if(_myurl.toLowerCase().endsWith(".webp")) { 
if (true) return "WebP Image Link";
 }else {
if (true) return "Unknown Link Type";
 };
return "";
}
/**
 * Returns the text before the first "/" or "\". For example, "a/b/c.txt" gives "a", and a name
 * without separators gives an empty string.
 */
public static String  _getparentdirectory(anywheresoftware.b4a.BA _ba,String _myfilename) throws Exception{
int _pos = 0;
int _pos2 = 0;
_pos = _myfilename.indexOf("/");
_pos2 = _myfilename.indexOf("\\");
if (_pos==-1 && _pos2==-1) { 
if (true) return "";
 };
// first separator of either kind
if (_pos==-1) { 
_pos = _pos2;
 }else if(_pos2!=-1) { 
_pos = (int) (anywheresoftware.b4a.keywords.Common.Min(_pos,_pos2));
 };
if (_pos>-1) { 
if (true) return _myfilename.substring((int) (0),_pos);
 }else {
if (true) return "";
 };
return "";
}
/**
 * Returns the text before the last separator of either kind. For example, "a/b/c.txt" gives "a/b",
 * and a name with no separator gives an empty string.
 */
public static String  _getparentdirectory_old(anywheresoftware.b4a.BA _ba,String _myfilename) throws Exception{
int _pos = 0;
_pos = (int) (anywheresoftware.b4a.keywords.Common.Max(_myfilename.lastIndexOf("/"),_myfilename.lastIndexOf("\\")));
if (_pos>-1) { 
if (true) return _myfilename.substring((int) (0),_pos);
 }else {
if (true) return "";
 };
return "";
}
/**
 * Translates the device's API level into an Android version string through a fixed table. Levels
 * missing from the table come back as "SDK:" followed by the number, for example "SDK:30".
 */
public static String  _getsdkversion(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _codenames = null;
anywheresoftware.b4a.phone.Phone _p = null;
_codenames = new anywheresoftware.b4a.objects.collections.Map();
_codenames.Initialize();
_codenames.Put((Object)(3),(Object)("1.5"));
_codenames.Put((Object)(4),(Object)("1.6"));
_codenames.Put((Object)(7),(Object)("2.1"));
_codenames.Put((Object)(8),(Object)("2.2"));
_codenames.Put((Object)(10),(Object)("2.3.3"));
_codenames.Put((Object)(11),(Object)("3.0"));
_codenames.Put((Object)(12),(Object)("3.1"));
_codenames.Put((Object)(13),(Object)("3.2"));
_codenames.Put((Object)(14),(Object)("4.0"));
_codenames.Put((Object)(15),(Object)("4.0.3"));
_codenames.Put((Object)(16),(Object)("4.1.2"));
_codenames.Put((Object)(17),(Object)("4.2.2"));
_codenames.Put((Object)(18),(Object)("4.3"));
_codenames.Put((Object)(19),(Object)("4.4.2"));
_codenames.Put((Object)(20),(Object)("5.0p"));
_codenames.Put((Object)(21),(Object)("5.0"));
_codenames.Put((Object)(22),(Object)("5.1"));
_codenames.Put((Object)(23),(Object)("6.0"));
_codenames.Put((Object)(24),(Object)("7.0"));
_codenames.Put((Object)(25),(Object)("7.1"));
_codenames.Put((Object)(26),(Object)("8.0"));
_codenames.Put((Object)(27),(Object)("8.1"));
_codenames.Put((Object)(28),(Object)("9.0"));
_codenames.Put((Object)(29),(Object)("10.0"));
_p = new anywheresoftware.b4a.phone.Phone();
// The int API level is boxed to an Integer, which matches the Integer keys put into the map above.
if (_codenames.ContainsKey((Object)(_p.getSdkVersion()))) { 
if (true) return BA.ObjectToString(_codenames.Get((Object)(_p.getSdkVersion())));
 }else {
if (true) return "SDK:"+BA.NumberToString(_p.getSdkVersion());
 };
return "";
}
/**
 * Draws `_mybitmap` into a new bitmap the size of `_imagevieww` with only its top corners rounded
 * by `_rad` pixels, and sets that bitmap on the view. `bitmapcreator` works at the view's pixel
 * size, so the source is painted through a brush rather than scaled here.
 */
public static String  _imagewithtopcorners(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _mybitmap,anywheresoftware.b4a.objects.B4XViewWrapper _imagevieww,int _rad) throws Exception{
bitmapcreator _mycreator = null;
b4a.example.bcpath._bcbrush _mybrush = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rect = null;
_mycreator = new bitmapcreator();
_rect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_mycreator._initialize((_ba.processBA != null ? _ba.processBA : _ba),_imagevieww.getWidth(),_imagevieww.getHeight());
_mybrush = _mycreator._createbrushfrombitmap(_mybitmap);
// rounded rectangle over the whole image, then square off the bottom corners
_rect.Initialize((float) (0),(float) (0),(float) (_mycreator._mwidth-1),(float) (_mycreator._mheight));
_mycreator._drawrectrounded2(_rect,_mybrush,anywheresoftware.b4a.keywords.Common.True,(int) (0),_rad);
// Filling a plain rectangle over the bottom `_rad` rows paints over the two lower rounded corners,
// leaving only the top ones curved.
_rect.Initialize((float) (0),(float) (_mycreator._mheight-_rad),(float) (_mycreator._mwidth),(float) (_mycreator._mheight));
_mycreator._drawrect2(_rect,_mybrush,anywheresoftware.b4a.keywords.Common.True,(int) (0));
_mycreator._setbitmaptoimageview(_mycreator._getbitmap(),_imagevieww);
return "";
}
/**
 * Must run before each `_buildtree` pass. Initializing and clearing the map drops the leaves of
 * the previous pass, which would otherwise mix with the new ones.
 */
public static String  _initree(anywheresoftware.b4a.BA _ba) throws Exception{
_resultmap.Initialize();
_resultmap.Clear();
return "";
}
/**
 * Logs the input, then returns whether it matches the email pattern. The pattern is
 * case-insensitive and anchored at both ends, so `Find` succeeds only when the whole string
 * matches.
 */
public static boolean  _isemail(anywheresoftware.b4a.BA _ba,String _email) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher1 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("813565953","check:"+_email,0);
_matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The local part allows letters, digits and listed symbols, with single dots between groups. After
// "@" comes one or more labels that end in a dot, then a final label of at least two characters.
// Labels may not start or end with a hyphen.
_matcher1 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
if (true) return (_matcher1.Find());
return false;
}
/**
 * Looks at no more than the first 100 characters and counts letters, as defined by `_isletter`,
 * and Arabic letters among them. It reports true when Arabic letters make up more than a third of
 * the letters. Empty text, or text with no letters at all, gives false.
 */
public static boolean  _istextmostlyarabic(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
int _i = 0;
int _count = 0;
int _arabiccount = 0;
int _l = 0;
int _step1 = 0;
int _limit1 = 0;
if ((_text.length())==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_i = 0;
_count = 0;
_arabiccount = 0;
_l = 0;
// only the first 100 characters are examined
_step1 = 1;
_limit1 = (int) (anywheresoftware.b4a.keywords.Common.Min(100,_text.length())-1);
_i = (int) (0) ;
for (;(_step1 > 0 && _i <= _limit1) || (_step1 < 0 && _i >= _limit1);_i = ((int)(0 + _i + _step1))  ) {
// Each UTF-16 char is read as its numeric code, so a character outside the basic plane counts as
// two codes, neither of which is a letter here.
_l = (int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_text.substring(_i,(int) (_i+1)))));
if (_isletter(_ba,_l)) { 
_count = (int) (_count+1);
// Arabic block U+0600..U+06FF
if (_l>=1536 && _l<=1791) { 
_arabiccount = (int) (_arabiccount+1);
 };
 };
 }
;
if (_count>0) { 
// Example: with 10 letters, 4 Arabic ones give 4 > 3.33 and return true, while 3 Arabic ones give
// false.
if (_arabiccount>_count/(double)3) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Sets dip-based sizes for the theme (line thickness, corner radius and shift) and a fixed dark
 * color set.
 */
public static String  _loadcolor(anywheresoftware.b4a.BA _ba) throws Exception{
_themetick = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_themerad = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_shiftdip = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// The ThemeId setting is read and parsed but not stored. A non-numeric stored value makes this
// line throw, and the colors below are fixed whatever the setting holds.
Double.parseDouble(_dgetsetting2(_ba,"ThemeId",BA.NumberToString(0)));
_themeid = (int) (1);
_themetcolor1 = anywheresoftware.b4a.keywords.Common.Colors.White;
_themetcolor2 = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_themetcolor3 = anywheresoftware.b4a.keywords.Common.Colors.Yellow;
_themeback = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (39),(int) (43),(int) (56));
_themepostback = anywheresoftware.b4a.keywords.Common.Colors.Black;
_themepostborder = anywheresoftware.b4a.keywords.Common.Colors.Black;
return "";
}
/**
 * Fills the shared configuration fields from the settings through `_dgetsetting2`, with fixed
 * values for the REST path, page size and several switches. It must run after `_process_globals`.
 * Boolean settings are parsed from their text, and the numeric ones are parsed as doubles and
 * truncated, so a non-numeric stored value throws.
 */
public static String  _loadwpdata(anywheresoftware.b4a.BA _ba) throws Exception{
_dgetsetting2(_ba,"VTexturl","https://videos.example/");
_basewpurl = "https://videos.example/";
_apptitle = "Young Makers Electronic Kit";
// The trailing slash is removed so that the REST path starting with "/" can be appended without
// doubling it.
if (_basewpurl.endsWith("/")) { 
_basewpurl = _basewpurl.substring((int) (0),(int) ((_basewpurl.length())-1));
 };
_basewp = "/wp-json/wp/v2/";
_rest_fields = "&_embed=1";
_per_page = (int) (10);
_categoryshow = anywheresoftware.b4a.keywords.Common.True;
_categorymainonly = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowMainCategoryOnly",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)));
_categorywithcountonly = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowCategoryWithPostsOnly",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_tagswithcountonly = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowTagsWithPostsOnly",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_postshowmode = (int) (Double.parseDouble(_dgetsetting2(_ba,"PostShowMode",BA.NumberToString(2))));
// Only the exact text "false" selects type 2; any other stored value selects 1.
if ((_dgetsetting2(_ba,"OpenPostinWebView",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))) { 
_openposttype = (int) (2);
 }else {
_openposttype = (int) (1);
 };
// Maps the stored text "1" to "4" onto cases 0 to 3. Values 1 to 3 turn processing on with the
// same method number, while "4" turns processing off and keeps method 2. Any other text matches no
// case and leaves both fields as they were.
switch (BA.switchObjectToInt(_dgetsetting2(_ba,"ImgProcessMethod",BA.NumberToString(2)),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4))) {
case 0:
_processimg = anywheresoftware.b4a.keywords.Common.True;
_imgprocessmethod = (int) (1);
 break;
case 1:
_processimg = anywheresoftware.b4a.keywords.Common.True;
_imgprocessmethod = (int) (2);
 break;
case 2:
_processimg = anywheresoftware.b4a.keywords.Common.True;
_imgprocessmethod = (int) (3);
 break;
case 3:
_processimg = anywheresoftware.b4a.keywords.Common.False;
_imgprocessmethod = (int) (2);
 break;
}
;
_showrssmethod = (int) (2);
_showimgslider = anywheresoftware.b4a.keywords.Common.True;
_showhorslider = anywheresoftware.b4a.keywords.Common.True;
// When adjustment is enabled, `PostShowMode` 1 gives adjust type 2 and every other mode gives 3.
// When adjustment is disabled, the type is always 4.
if ((_dgetsetting2(_ba,"AdjustPostImageSize",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
switch (BA.switchObjectToInt(_postshowmode,(int) (1),(int) (2))) {
case 0:
_imgadjusttype = (int) (2);
 break;
case 1:
_imgadjusttype = (int) (3);
 break;
default:
_imgadjusttype = (int) (3);
 break;
}
;
 }else {
_imgadjusttype = (int) (4);
 };
_showcatqcount = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowCatqCount",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_catqmenutitle = _dgetsetting2(_ba,"CatqMenuTitle","Category");
_showcommentbar = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowCommentBar",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_showsendcomment = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowSendComment",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_allowgetmorepost = BA.ObjectToBoolean(_dgetsetting2(_ba,"AllowGetMorePost",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_imgsliderratio = (int) (Double.parseDouble(_dgetsetting2(_ba,"ImgSliderRatio",BA.NumberToString(60))));
_showtitleonslide = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowTitleOnSlide",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_fillslideimg = BA.ObjectToBoolean(_dgetsetting2(_ba,"FillSlideImg",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)));
_imgwideextension = _dgetsetting2(_ba,"ImgWideExtension","");
_imgwideprocessmethod = (int) (Double.parseDouble(_dgetsetting2(_ba,"ImgWideProcessMethod",BA.NumberToString(1))));
_maingravity = anywheresoftware.b4a.keywords.Common.Gravity.RIGHT;
_gvertical = "CENTER";
_ghorizontal = "RIGHT";
_usewpfcm = BA.ObjectToBoolean(_dgetsetting2(_ba,"UseWPFCM",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)));
// Unlike the `ObjectToBoolean` reads, this setting is true only for the exact text "true".
_checkinternetconnection = (_dgetsetting2(_ba,"CheckInternetConnection",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True));
_errormessage = _dgetsetting2(_ba,"ErrorMessageTxt","Oops! Something went wrong! , Please Check Your Internet Connection");
_showsavedposts = BA.ObjectToBoolean(_dgetsetting2(_ba,"ShowSavedPosts",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_applythemeonpostpage = BA.ObjectToBoolean(_dgetsetting2(_ba,"ApplyThemeonPostPage",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
return "";
}
/**
 * Resets every static field to its starting value and creates the shared objects: the result and
 * settings maps, the cipher, the string and byte utilities, the JavaObject, and the fonts from the
 * assets. It must run before any other method here, because several of them dereference these
 * objects.
 */
public static String  _process_globals() throws Exception{
_rlinktitle = "";
_rlinkstr = "";
_loadmethos = 0;
_wehaveextrnallink = anywheresoftware.b4a.keywords.Common.False;
_weshowpagesnow = anywheresoftware.b4a.keywords.Common.False;
_extrnallink = "";
_extrnallinktitle = "";
_openlinktitle = "";
_openlink = "";
_errormessage = "Error";
_myparent = "";
_resultmap = new anywheresoftware.b4a.objects.collections.Map();
_openposttype = 0;
_postshowmode = 0;
_imgadjusttype = 0;
_settingsfilename = "apksettings.properties";
_settings = new anywheresoftware.b4a.objects.collections.Map();
_cipher = new anywheresoftware.b4a.object.B4XEncryption();
_su = new anywheresoftware.b4a.objects.StringUtils();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_pw = "YOUR_SETTINGS_PASSWORD";
_fontawesome = new TypefaceWrapper();
// Both typefaces are loaded from asset files. The icon-bitmap methods later draw glyphs with them.
_fontawesome = (TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("fontawesome.ttf")));
_fmaterialdesign = new TypefaceWrapper();
_fmaterialdesign = (TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("materiaicons.ttf")));
_categoryshow = false;
_categorymainonly = false;
_categorywithcountonly = false;
_tagswithcountonly = false;
_basewpurl = "";
_linkstr = "";
_savepath = "";
_basewp = "";
_rest_fields = "";
_per_page = 0;
_opsize = 0;
_postsourcev1 = "";
_postsourcestr = "";
_postsourced1 = "";
_postsourced2 = "";
_postsourcemap = new anywheresoftware.b4a.objects.collections.Map();
_processimg = false;
_processwidth = 0;
_alreadyshowsplach = false;
_netteststate = false;
_netstate = false;
_imgprocessmethod = 0;
_showrssmethod = 0;
_apptitle = "";
_acttitle = "";
_showimgslider = false;
_showhorslider = false;
_toolbartextcolor = 0;
_toolbartitle = "";
_openlink2 = "";
_openlinktitle2 = "";
_rsslink = "";
_rsstitle = "";
_allowgetmorepost = false;
_showcatqcount = false;
_catqmenutitle = "";
_makeclearcash = false;
_showcommentbar = false;
_showsendcomment = false;
_enablegeolocation = false;
_shareeditok = false;
_showsavedposts = false;
_showtitleonslide = false;
_fillslideimg = false;
_usewpfcm = false;
_checkinternetconnection = false;
_applythemeonpostpage = false;
_apiversion = 0;
_imgsliderratio = 0;
_imgwideprocessmethod = 0;
_maingravity = 0;
_imgwideextension = "";
_themeid = 0;
_themeback = 0;
_themepostback = 0;
_themepostborder = 0;
_themetcolor1 = 0;
_themetcolor2 = 0;
_themetcolor3 = 0;
_themetick = 0;
_themerad = 0;
_shiftdip = 0;
_eee = "";
_langstr = "ar";
_playvideoid = "";
_headplugstate = false;
_extrasecurity = false;
_myqrcode = "";
_qrcodesourceid = 0;
_readdocid = 0;
_ppp = "";
_gvertical = "";
_ghorizontal = "";
_pdfcurrentfile = "";
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_cource_id = 0;
_lecture_id = 0;
_cource_title = "";
_lecture_title = "";
_cource_data = new showcource._contentdata();
_maxchr = 0;
_checktextlang = true;
_onlinemode = false;
_saveonlineimg = false;
_a100x = 0;
_a100y = 0;
_pdftoshow = "";
_checksecurityok = false;
return "";
}
/**
 * Replaces a few HTML entities, as listed, with their characters. Other entities stay as they are.
 * A null input throws from the `equals` call, since there is no catch here.
 */
public static String  _processhh(anywheresoftware.b4a.BA _ba,String _input) throws Exception{
if ((_input).equals("")) { 
if (true) return "";};
// &amp; is replaced first, so "&amp;#8211;" becomes "&#8211;" and then an en dash.
if (true) return _input.replace("&amp;","&").replace("&AMP;","&").replace("&#8211;","\u2013").replace("&#8230;","\u2026");
return "";
}
/**
 * Diagonal size in inches from the device's layout width and height in pixels divided by the real
 * dpi on each axis. Unlike `_exactsize`, the result is not rounded.
 */
public static double  _screensize(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
double _dpix = 0;
double _dpiy = 0;
anywheresoftware.b4a.keywords.LayoutValues _mylayout = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_dpix = 0;
_dpiy = 0;
_r.Target = (Object)(_r.GetContext((_ba.processBA == null ? _ba : _ba.processBA)));
_r.Target = (Object)(_r.RunMethod("getResources"));
_r.Target = (Object)(_r.RunMethod("getDisplayMetrics"));
_dpix = BA.ObjectToNumber(_r.GetField("xdpi"));
_dpiy = BA.ObjectToNumber(_r.GetField("ydpi"));
_mylayout = new anywheresoftware.b4a.keywords.LayoutValues();
_mylayout = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// screen diagonal in inches
return anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_mylayout.Width/(double)_dpix,2)+anywheresoftware.b4a.keywords.Common.Power(_mylayout.Height/(double)_dpiy,2));
}
/**
 * Formats seconds as "MM:SS" after dropping the fractional part. Example: 125.9 gives total 125
 * and minutes 2.08, truncated to 2, plus 5 seconds, giving "02:05". Each part gets at least two
 * digits, so 6000 seconds shows as "100:00".
 */
public static String  _secondstommss(anywheresoftware.b4a.BA _ba,double _seconds) throws Exception{
int _total = 0;
double _mm = 0;
int _ss = 0;
_total = (int) (anywheresoftware.b4a.keywords.Common.Floor(_seconds));
_mm = _total/(double)60;
_ss = (int) (_total%60);
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2((int) (_mm),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_ss,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Same result as `_secondstommss` for non-negative input, but the minutes are floored explicitly
 * and the seconds are taken by subtraction instead of modulo.
 */
public static String  _secondstommss2(anywheresoftware.b4a.BA _ba,double _seconds) throws Exception{
int _total = 0;
int _mm = 0;
int _ss = 0;
_total = (int) (anywheresoftware.b4a.keywords.Common.Floor(_seconds));
_mm = (int) (anywheresoftware.b4a.keywords.Common.Floor(_total/(double)60));
_ss = (int) (_total-(_mm*60));
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(_mm,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_ss,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Rounds to the nearest second before formatting. For example, 59.6 becomes 60 and prints "01:00",
 * where `_secondstommss` would print "00:59".
 */
public static String  _secondstommssrounded(anywheresoftware.b4a.BA _ba,double _seconds) throws Exception{
int _total = 0;
double _mm = 0;
int _ss = 0;
_total = (int) (anywheresoftware.b4a.keywords.Common.Round(_seconds));
_mm = _total/(double)60;
_ss = (int) (_total%60);
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2((int) (_mm),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_ss,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Gives the button a pressed image and a normal image, both loaded by name from the assets,
 * through a state-list background.
 */
public static String  _setbuttonback(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _buttonvar,String _normal,String _pressed) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _list1 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _activestate = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _normalstate = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
_list1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_activestate = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_normalstate = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_normal);
_bmp2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_pressed);
_normalstate.Initialize((android.graphics.Bitmap)(_bmp1.getObject()));
_activestate.Initialize((android.graphics.Bitmap)(_bmp2.getObject()));
_list1.Initialize();
// The pressed state has to be added before the catch-all state, because the drawable uses the
// first state that matches, and the catch-all matches every state.
_list1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_activestate.getObject()));
_list1.AddCatchAllState((android.graphics.drawable.Drawable)(_normalstate.getObject()));
_buttonvar.setBackground((android.graphics.drawable.Drawable)(_list1.getObject()));
return "";
}
/**
 * Finds the drawable resource named `_resourcename` by reading the static field of that name from
 * the app package's `R$drawable` class through reflection. It then sets that drawable as the
 * view's background. An unknown name makes the field lookup fail and throw.
 */
public static String  _setninepatchdrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _resourcename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _resourceid = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// look up R.drawable.<name> of the app package
_resourceid = (int) (BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_resourcename)));
_r.Target = (Object)(_r.GetContext((_ba.processBA != null ? _ba.processBA : _ba)));
_r.Target = (Object)(_r.RunMethod("getResources"));
// The id is passed as text along with the type name "java.lang.int", so the reflection library can
// convert it to the int parameter that `getDrawable` expects.
_v.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_resourceid),"java.lang.int")));
return "";
}
/**
 * Opens the system share chooser with the share text from settings. When the `VChboxAddLink`
 * setting is exactly "true", it appends the app's store page link, built from the package name.
 * Any failure shows a toast instead of throwing.
 */
public static String  _shareme(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _txt2 = "";
String _mylink = "";
try { _i = new anywheresoftware.b4a.objects.IntentWrapper();
_txt2 = getdata._dgetsetting2(_ba,"VTextShare","Hi , Please Give This App a try");
_mylink = "https://play.google.com/store/apps/details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName();
if ((getdata._dgetsetting2(_ba,"VChboxAddLink",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
_txt2 = _txt2+"\n"+_mylink;
 };
_i.Initialize(_i.ACTION_SEND,"");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_txt2));
_i.SetType("text/plain");
_i.WrapAsIntentChooser("Share Via");
// The intent is started from the process context when one exists, so the call works whether this
// module is used from an activity or a service context.
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Can't Share Please Try Again Later"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shares `_mytext` as plain text through the system chooser, and shows the same toast on failure
 * as `_shareme`.
 */
public static String  _sharetext1(anywheresoftware.b4a.BA _ba,String _mytext) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try { _i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_SEND,"");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_mytext));
_i.SetType("text/plain");
_i.WrapAsIntentChooser("Share Via");
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Can't Share Please Try Again Later"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Renders text into a bitmap `_width` pixels wide using the given font and color. Text longer than
 * two lines is shortened and ends with " ...". Line breaks are turned into spaces first, so height
 * depends only on wrapping. The height used for the bitmap is always measured from the final text.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _texttobitmap(anywheresoftware.b4a.BA _ba,int _width,anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _font,int _textcolor,String _text) throws Exception{
String _mytext = "";
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xlbl = null;
int _h1 = 0;
int _h2 = 0;
String _mytext2 = "";
String _mylasttext = "";
_mytext = _text.trim().replace(anywheresoftware.b4a.keywords.Common.CRLF," ");
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(_ba,"");
_xlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlbl.setObject((android.widget.TextView)(_label1.getObject()));
_xlbl.setFont(_font);
_xlbl.setTextColor(_textcolor);
// The label gets a fixed width and zero height. Width is what controls the wrapping that the
// height measurements below depend on.
_xlbl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,(int) (0));
_su = new anywheresoftware.b4a.objects.StringUtils();
_h1 = 0;
_h2 = 0;
// The height of a short sample string serves as the height of one line. Twice that height is the
// two-line limit used below.
_h1 = _su.MeasureMultilineTextHeight((android.widget.TextView)(_xlbl.getObject()),BA.ObjectToCharSequence("aaaa"));
_h2 = _su.MeasureMultilineTextHeight((android.widget.TextView)(_xlbl.getObject()),BA.ObjectToCharSequence(_mytext));
// text that fits in two lines is drawn as is
if (_h2<=_h1*2) { 
_xlbl.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_xlbl.getObject()),BA.ObjectToCharSequence(_mytext)));
_xlbl.setText(BA.ObjectToCharSequence(_mytext));
if (true) return _xlbl.Snapshot();
 }else {
_mytext2 = "";
_mylasttext = "";
// grow a sample string until it no longer fits in two lines, then cut the text to that length
_mytext2 = "aaaa";
while (_su.MeasureMultilineTextHeight((android.widget.TextView)(_xlbl.getObject()),BA.ObjectToCharSequence(_mytext2))<=_h1*2) {
_mytext2 = _mytext2+"aaaa";
 }
;
// The sample's length minus one step of 4 is used as the number of characters that fit in two
// lines, at most the text's own length. The " ..." is then added.
_mylasttext = _mytext.substring((int) (0),(int) (anywheresoftware.b4a.keywords.Common.Min(_mytext.length(),(_mytext2.length())-4)));
_mylasttext = _mylasttext+" ...";
_xlbl.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_xlbl.getObject()),BA.ObjectToCharSequence(_mylasttext)));
_xlbl.setText(BA.ObjectToCharSequence(_mylasttext));
if (true) return _xlbl.Snapshot();
 };
return null;
}
/**
 * Draws a single glyph from the font-awesome typeface in white onto a 35 dip square bitmap and
 * returns it as a drawable. This is suited to icons whose glyph text is passed in `_text`.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _texttobitmapd1(anywheresoftware.b4a.BA _ba,String _text,float _textsize) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _dd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
double _h = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_h = 0;
_h = _c.MeasureStringHeight(_text,_fontawesome.getObject(),_textsize);
// With center alignment, the x position is the glyph's horizontal centre. Putting the baseline
// half the measured text height below the middle centres the glyph vertically.
_c.DrawText(_ba,_text,(float) ((_bmp.getWidth()/(double)2)),(float) ((_bmp.getHeight()/(double)2)+(_h/(double)2)),(android.graphics.Typeface)(_fontawesome.getObject()),(float) (_textsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_dd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
if (true) return _dd;
return null;
}
/**
 * Same drawing as `_texttobitmapd1`, but in the given color, and it returns the underlying bitmap
 * wrapped as a BitmapWrapper instead of a drawable.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _texttobitmapd1cc(anywheresoftware.b4a.BA _ba,String _text,float _textsize,int _color) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _dd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
double _h = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_h = 0;
_h = _c.MeasureStringHeight(_text,_fontawesome.getObject(),_textsize);
_c.DrawText(_ba,_text,(float) ((_bmp.getWidth()/(double)2)),(float) ((_bmp.getHeight()/(double)2)+(_h/(double)2)),_fontawesome.getObject(),_textsize,_color,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_dd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
if (true) return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_dd.getBitmap()));
return null;
}
/**
 * Same as `_texttobitmapd1`, but draws the glyph from the material-design typeface.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _texttobitmapd2(anywheresoftware.b4a.BA _ba,String _text,float _textsize) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _dd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
double _h = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_h = 0;
_h = _c.MeasureStringHeight(_text,_fmaterialdesign.getObject(),_textsize);
_c.DrawText(_ba,_text,(float) ((_bmp.getWidth()/(double)2)),(float) ((_bmp.getHeight()/(double)2)+(_h/(double)2)),(android.graphics.Typeface)(_fmaterialdesign.getObject()),(float) (_textsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_dd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
if (true) return _dd;
return null;
}
/**
 * Colored material-design variant that returns a bitmap, mirroring `_texttobitmapd1cc`.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _texttobitmapd2cc(anywheresoftware.b4a.BA _ba,String _text,float _textsize,int _color) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _dd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
double _h = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_h = 0;
_h = _c.MeasureStringHeight(_text,_fmaterialdesign.getObject(),_textsize);
_c.DrawText(_ba,_text,(float) ((_bmp.getWidth()/(double)2)),(float) ((_bmp.getHeight()/(double)2)+(_h/(double)2)),_fmaterialdesign.getObject(),_textsize,_color,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_dd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
if (true) return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_dd.getBitmap()));
return null;
}
/**
 * Uses the same anchored, case-insensitive pattern as `_isemail`, but logs the matched text on
 * success or a hint on failure instead of logging the input.
 */
public static boolean  _validate_email(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher1 = null;
_matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matcher1 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_str);
if (_matcher1.Find()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("813434884",_matcher1.getMatch(),0);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("813434887","Oops, please double check your email address...",0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Treats ASCII A–Z (65–90) and a–z (97–122) as letters, as well as the 1536–1791 block. Digits,
 * spaces, punctuation and letters of other scripts all return false.
 */
public static boolean  _isletter(anywheresoftware.b4a.BA _ba,int _ascii) throws Exception{
if ((_ascii>=65 && _ascii<=90) || (_ascii>=97 && _ascii<=122)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Arabic letters are within this range
if (_ascii>=1536 && _ascii<=1791) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
}
