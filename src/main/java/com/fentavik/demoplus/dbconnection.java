/*
 * Runs SQL statements against one of five back ends, chosen by a text key: a direct SQL Server
 * link through jTDS JDBC, an HTTP endpoint that receives the raw SQL text, a jRDC2 server reached
 * through dbrequestmanager, a PHP endpoint that answers with status text or JSON, or a local
 * SQLite file. _initialize or _reconnect turns the key into _targetconnid, and _executeremotequery
 * and _queryupdate switch on that number to pick a worker; the JDBC workers are not reached from
 * those switches and are called by name. Most workers are resumable subs that wait on HTTP or
 * database events and finish by calling the sub named _ceventname plus "_Done" on _ccallback,
 * passing a success flag and a payload. The payload depends on the path: a list of row maps, a
 * _phpresult record, a result set or null. Setup calls such as _initializephp and _sqliteini must
 * come after _initialize, because _initialize resets every field.
 */
package com.fentavik.demoplus;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import db.SQLCallProc.callProcedure;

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

public class dbconnection extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by every instance of this class: the first instance fills it from
     * this class by reflection, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * _ccallback and _ceventname together name where results go: each worker calls the sub
     * _ceventname + "_Done" on _ccallback, and only after checking that this sub exists.
     */
    public Object _ccallback = null;
    public String _ceventname = "";
    public Object _target = null;
    /**
     * JDBC driver class for the direct path; in this class only _initializedirectconn sets it, and
     * _jdbcconnect passes it to InitializeAsync.
     */
    public String _dbdriver = "";
    public String _jdbcurl = "";
    /**
     * Login values for the direct path; _jdbcconnect writes both into the URL text and also passes
     * them as separate arguments to InitializeAsync.
     */
    public String _username = "";
    public String _password = "";
    public String _databasename = "";
    /**
     * _mainserverip and _databasename become the host and path of the jTDS URL, and both are
     * logged before each direct query.
     */
    public String _mainserverip = "";
    /**
     * Endpoint the ASP worker posts to; _initializeasp clears it whenever the asp key is chosen,
     * so the endpoint has to be assigned after that call.
     */
    public String _aspserverurl = "";
    /**
     * _phpv1 is the URL the PHP worker posts to and _impv1 the value sent in its ApiKey header;
     * _initializephp sets both.
     */
    public String _phpv1 = "";
    public String _impv1 = "";
    public String _impv2 = "";
    /**
     * Local SQLite handle used by _callsqlite and the SQLite batch worker; _sqliteini opens it,
     * and _class_globals replaces it with a new unopened one.
     */
    public SQL _sql1 = null;
    /**
     * Back-end code: 1 direct, 2 asp, 3 jrdc, 4 php, 5 sqlite. It stays 0 when no key matched
     * after the last _initialize, and then both dispatchers do nothing.
     */
    public int _targetconnid = 0;
    /**
     * Server link given to each dbrequestmanager made by _createrequest; _class_globals leaves it
     * empty.
     */
    public String _rdclink = "";
    /**
     * XUI helper used for the SubExists checks on the SQLite and PHP paths.
     */
    public B4XViewWrapper.XUI _xui = null;
    /**
     * JDBC handle shared by all direct workers; each worker opens it through _jdbcconnect and
     * closes it before finishing, so every direct call connects anew.
     */
    public anywheresoftware.b4j.objects.SQL _jdbcsql1 = null;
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
     * Creates the BA context only on first use, then runs _class_globals on every call, so each
     * _initialize puts all fields back to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fentavik.demoplus.dbconnection");
            // The reflected sub table is built once per process and kept in the static field for
            // every later instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked through reflection and the event path below is
        // skipped; otherwise the runtime raises class_globals as an event.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", dbconnection.class).invoke(this, new Object[] {null});
            return;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Starts the ASP worker, which runs until its first wait and then returns here; the outcome
     * arrives later through the _Done sub.
     */
    public void _callaspsql(String _sqlstr) throws Exception {
        new ResumableSub_CallASPSql(this, _sqlstr).resume(ba, null);
    }

    /**
     * Starts a worker that connects over JDBC and sends _sqlstr as a non-query batch; _Done gets
     * only a success flag and null, never rows.
     */
    public void _calljdbcquery(String _sqlstr) throws Exception {
        new ResumableSub_CallJdbcQuery(this, _sqlstr).resume(ba, null);
    }

    /**
     * Starts a worker that runs _sqlstr as an async JDBC query; rows reach _Done as a list of
     * maps.
     */
    public void _calljdbcsql(String _sqlstr) throws Exception {
        new ResumableSub_CallJdbcSql(this, _sqlstr).resume(ba, null);
    }

    /**
     * Starts a worker that calls the stored procedure named in _sqlstr and passes its result set
     * to _Done.
     */
    public void _calljdbcstored(String _sqlstr) throws Exception {
        new ResumableSub_CallJdbcStored(this, _sqlstr).resume(ba, null);
    }

    /**
     * Starts a jRDC2 worker that reports only success or failure; _queryupdate uses it for code 3.
     */
    public void _calljrdc2nonquery(String _sqlstr) throws Exception {
        new ResumableSub_CallJRDC2NonQuery(this, _sqlstr).resume(ba, null);
    }

    /**
     * Starts a jRDC2 worker whose decoded rows reach _Done as a list; _executeremotequery uses it
     * for code 3.
     */
    public void _calljrdc2query(String _sqlstr) throws Exception {
        new ResumableSub_CallJRDC2Query(this, _sqlstr).resume(ba, null);
    }

    /**
     * Starts the PHP worker; _qtag is copied into the Tag of every result record it sends.
     */
    public void _callphpsql(String _sqlstr, String _qtag) throws Exception {
        new ResumableSub_CallPHPSql(this, _sqlstr, _qtag).resume(ba, null);
    }

    /**
     * Runs _sqlstr synchronously on _sql1 and copies the whole result into a list of maps before
     * calling back. Column names are read first, then each row becomes a map keyed by those names,
     * with every value read as a string. With two rows and columns id and name, the list holds two
     * maps of two entries each; an empty result gives an empty list. _sql1 has to be opened
     * through _sqliteini first.
     */
    public String _callsqlite(String _sqlstr, String _qtag) throws Exception {
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _sql1.ExecQuery(_sqlstr));
        List _columns = new List();
        _columns.Initialize();
        // The last index is the count minus one, so a result with no columns gives limit -1 and
        // the loop does not run.
        final int limitColumns = _cursor.getColumnCount() - 1;
        for (int _column = 0; _column <= limitColumns; _column++) {
            _columns.Add(_cursor.GetColumnName(_column));
        }
        List _rows = new List();
        _rows.Initialize();
        final int limitRows = _cursor.getRowCount() - 1;
        for (int _row = 0; _row <= limitRows; _row++) {
            // The cursor must be moved to the row before GetString reads from it.
            _cursor.setPosition(_row);
            Map _rowmap = new Map();
            _rowmap.Initialize();
            final int limitCols = _columns.getSize() - 1;
            for (int _col = 0; _col <= limitCols; _col++) {
                String _colname = BA.ObjectToString(_columns.Get(_col));
                // Values are looked up by column name; if two columns share a name, the map ends
                // up with a single key for them.
                _rowmap.Put(_colname, _cursor.GetString(_colname));
            }
            _rows.Add(_rowmap.getObject());
        }
        // The cursor is closed before the callback, so the list of maps is the only form in which
        // the data is passed on.
        _cursor.Close();
        Common.LogImpl("818350153", BA.ObjectToString(_rows), 0);
        // The result uses the PHP record shape with id 0, Rno 0 and RStr "sqlite", so a _Done
        // handler shared with the PHP path can tell the two apart by RStr.
        _phpresult _re = new _phpresult();
        _re.Initialize();
        _re.id = 0;
        _re.Tag = _qtag;
        _re.ResData = _rows;
        _re.Rno = 0;
        _re.RStr = "sqlite";
        _re.MoreStr = "";
        // CallSubDelayed3 queues the call, so _Done runs after this method has already returned
        // its empty string.
        if (_xui.SubExists(ba, _ccallback, _ceventname + "_Done", 0)) {
            Common.CallSubDelayed3(ba, _ccallback, _ceventname + "_Done", true, _re);
        }
        return "";
    }

    public void _callsqlitequery(String _sqlstr, String _qtag) throws Exception {
        new ResumableSub_CallSqliteQuery(this, _sqlstr, _qtag).resume(ba, null);
    }

    /**
     * Puts every settable field back to its default and creates new, unopened SQL, JDBC and XUI
     * objects, so this instance no longer refers to any handle opened earlier.
     */
    public String _class_globals() throws Exception {
        _ccallback = new Object();
        _ceventname = "";
        _target = new Object();
        _dbdriver = "";
        _jdbcurl = "";
        _username = "";
        _password = "";
        _databasename = "";
        _mainserverip = "";
        _aspserverurl = "";
        _phpv1 = "";
        _impv1 = "";
        _impv2 = "";
        _sql1 = new SQL();
        _targetconnid = 0;
        _rdclink = "";
        _xui = new B4XViewWrapper.XUI();
        _jdbcsql1 = new anywheresoftware.b4j.objects.SQL();
        return "";
    }

    /**
     * Builds a jRDC2 command whose Name is the text given; the workers here pass the full SQL
     * string as that name. A null parameter array keeps the empty array set by Initialize.
     */
    public _dbcommand _createcommand(String _name, Object[] _parameters) throws Exception {
        _dbcommand _cmd = new _dbcommand();
        _cmd.Initialize();
        _cmd.Name = _name;
        if (_parameters != null) {
            _cmd.Parameters = _parameters;
        }
        return _cmd;
    }

    /**
     * Each call makes a new request manager bound to this instance and to the current _rdclink, so
     * changing _rdclink affects only later requests.
     */
    public dbrequestmanager _createrequest() throws Exception {
        dbrequestmanager _req = new dbrequestmanager();
        _req._initialize(ba, this, _rdclink);
        return _req;
    }

    /**
     * Wraps text in single quotes after replacing each of nine listed characters with a backslash
     * sequence; every other character is copied unchanged. Null and empty input both give a pair
     * of quote marks. For O'Neil the quote matches option 0 and becomes a backslash followed by a
     * quote, and the surrounding quotes are added at the end, giving 'O\'Neil'.
     */
    public String _escapestring(String _input) throws Exception {
        if (_input != null && !_input.equals("")) {
            StringBuilderWrapper _sb = new StringBuilderWrapper();
            _sb.Initialize();
            final int limit3 = _input.length() - 1;
            for (int _i = 0; _i <= limit3; _i++) {
                // Each character becomes a one-character string so it can be compared with the
                // string options below.
                String _char = BA.ObjectToString(_input.charAt(_i));
                // switchObjectToInt returns the position of the first option equal to the
                // character, or -1 when none matches, which lands in the default branch; the case
                // numbers follow the order of the options.
                switch (BA.switchObjectToInt(_char, BA.ObjectToString(Common.Chr(39)),
                        BA.ObjectToString(Common.Chr(34)), BA.ObjectToString(Common.Chr(92)),
                        BA.ObjectToString(Common.Chr(0)), BA.ObjectToString(Common.Chr(8)),
                        BA.ObjectToString(Common.Chr(9)), BA.ObjectToString(Common.Chr(10)),
                        BA.ObjectToString(Common.Chr(13)), BA.ObjectToString(Common.Chr(26)))) {
                    case 0: {
                        _sb.Append("\\'");
                        break;
                    }
                    case 1: {
                        _sb.Append("\\\"");
                        break;
                    }
                    case 2: {
                        _sb.Append("\\\\");
                        break;
                    }
                    // Option 3 turns into the two characters backslash and 0 instead of being
                    // copied raw.
                    case 3: {
                        _sb.Append("\\0");
                        break;
                    }
                    case 4: {
                        _sb.Append("\\b");
                        break;
                    }
                    case 5: {
                        _sb.Append("\\t");
                        break;
                    }
                    case 6: {
                        _sb.Append("\\n");
                        break;
                    }
                    case 7: {
                        _sb.Append("\\r");
                        break;
                    }
                    case 8: {
                        _sb.Append("\\Z");
                        break;
                    }
                    default: {
                        _sb.Append(_char);
                        break;
                    }
                }
            }
            // Quotes are added only here, around the escaped body.
            return "'" + _sb.ToString() + "'";
        }
        return "''";
    }

    /**
     * Sends a read query to the back end held in _targetconnid. Codes 0 and 1 have no branch, so
     * on the direct path or after an unmatched key nothing runs and no callback fires. Only the
     * PHP and SQLite branches use _queryname, which becomes the Tag of their result record. The
     * empty string is returned at once, because results arrive through _Done.
     */
    public String _executeremotequery(String _query, String _queryname) throws Exception {
        switch (_targetconnid) {
            case 2: {
                _callaspsql(_query);
                break;
            }
            case 3: {
                _calljrdc2query(_query);
                break;
            }
            case 4: {
                _callphpsql(_query, _queryname);
                break;
            }
            // SQLite reads run synchronously through _callsqlite, while the other branches start a
            // resumable worker and return at its first wait.
            case 5: {
                _callsqlite(_query, _queryname);
                break;
            }
        }
        return "";
    }

    /**
     * Must run before any other call: innerInitialize resets every field, then the callback target
     * is stored and the key is matched. The key is compared in lower case, so "PHP" and "php" both
     * give 4; an unknown key leaves _targetconnid at the 0 set by _class_globals. A null key
     * throws on toLowerCase.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname, String _targetconn) throws Exception {
        // Runs first because it resets _ccallback and _ceventname; storing them before this line
        // would lose them.
        innerInitialize(_ba);
        _ceventname = _eventname;
        _ccallback = _callback;
        // Option positions 0 to 4 map to codes 1 to 5, so the stored code is always the position
        // plus one.
        switch (BA.switchObjectToInt(_targetconn.toLowerCase(), "direct", "asp", "jrdc", "php", "sqlite")) {
            case 0: {
                // Only the direct and asp keys run setup code; jrdc, php and sqlite just record
                // their code, and their settings have to be filled separately, for example with
                // _initializephp or _sqliteini.
                _initializedirectconn();
                _targetconnid = 1;
                break;
            }
            case 1: {
                _initializeasp();
                _targetconnid = 2;
                break;
            }
            case 2: {
                _targetconnid = 3;
                break;
            }
            case 3: {
                _targetconnid = 4;
                break;
            }
            case 4: {
                _targetconnid = 5;
                break;
            }
        }
        _readdata();
        return "";
    }

    /**
     * Called when the asp key is picked; it empties the endpoint the ASP worker posts to.
     */
    public String _initializeasp() throws Exception {
        _aspserverurl = "";
        return "";
    }

    /**
     * Sets the jTDS driver class that _jdbcconnect hands to InitializeAsync.
     */
    public String _initializedirectconn() throws Exception {
        _dbdriver = "net.sourceforge.jtds.jdbc.Driver";
        return "";
    }

    /**
     * Stores the PHP endpoint and the ApiKey value. Call it after _initialize, which would
     * otherwise reset both to empty.
     */
    public String _initializephp(String _phpurl, String _impkey) throws Exception {
        _phpv1 = _phpurl;
        _impv1 = _impkey;
        return "";
    }

    /**
     * Starts the connect worker and returns its wrapper at once; callers wait on it with the event
     * name complete and get back a boolean success.
     */
    public Common.ResumableSubWrapper _jdbcconnect() throws Exception {
        ResumableSub_JdbcConnect rsub = new ResumableSub_JdbcConnect(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public String _load1() throws Exception {
        return "";
    }

    public String _load2() throws Exception {
        return "";
    }

    /**
     * Sends a statement that changes data. It matches _executeremotequery except that jrdc uses
     * the non-query worker and SQLite uses the async batch worker, which reports the number of
     * changed rows. Direct and unmatched codes again do nothing.
     */
    public String _queryupdate(String _query, String _queryname) throws Exception {
        switch (_targetconnid) {
            case 2: {
                _callaspsql(_query);
                break;
            }
            case 3: {
                _calljrdc2nonquery(_query);
                break;
            }
            case 4: {
                _callphpsql(_query, _queryname);
                break;
            }
            case 5: {
                _callsqlitequery(_query, _queryname);
                break;
            }
        }
        return "";
    }

    public String _readdata() throws Exception {
        return "";
    }

    /**
     * Switches the back end without running innerInitialize, so the callback, event name and other
     * settings are kept. An unknown key leaves the current _targetconnid as it was, and choosing
     * asp again empties _aspserverurl.
     */
    public String _reconnect(String _connectway) throws Exception {
        switch (BA.switchObjectToInt(_connectway.toLowerCase(), "direct", "asp", "jrdc", "php", "sqlite")) {
            case 0: {
                _initializedirectconn();
                _targetconnid = 1;
                break;
            }
            case 1: {
                _initializeasp();
                _targetconnid = 2;
                break;
            }
            case 2: {
                _targetconnid = 3;
                break;
            }
            case 3: {
                _targetconnid = 4;
                break;
            }
            case 4: {
                _targetconnid = 5;
                break;
            }
        }
        _readdata();
        return "";
    }

    /**
     * Handles only backslash, single quote and double quote, then wraps the text in single quotes;
     * the control characters that _escapestring rewrites pass through unchanged here. For It's the
     * result is 'It\'s'. Null or empty input gives a pair of quote marks.
     */
    public String _simpleescapestring(String _input) throws Exception {
        if (_input != null && !_input.equals("")) {
            // backslashes must be escaped first
            return "'" + _input.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"") + "'";
        }
        return "''";
    }

    /**
     * Opens the SQLite file only when _sql1 is not open yet, so a second call with another path
     * keeps the first database. The false argument tells the SQL library not to create a missing
     * file, so the file must already exist. Returns whether the handle is open afterwards.
     */
    public boolean _sqliteini(String _path, String _dbname) throws Exception {
        // Logs whether the database file exists before any attempt to open it.
        Common.LogImpl("817956865", BA.ObjectToString(Common.File.Exists(_path, _dbname)), 0);
        if (!_sql1.IsInitialized()) {
            _sql1.Initialize(_path, _dbname, false);
        }
        return _sql1.IsInitialized();
    }

    /**
     * Returns false when the text contains any of eight listed fragments, compared as plain
     * substrings regardless of case, and true otherwise; null and empty input count as valid.
     * Because the match is by substring, select deleted_at from t is rejected, since it contains
     * DELETE. Only the first fragment found is logged.
     */
    public boolean _validateinput(String _input) throws Exception {
        if (_input != null && !_input.equals("")) {
            String[] _dangerouspatterns = {"--", "/*", "*/", "xp_", "sp_", "DROP", "DELETE", "TRUNCATE"};
            String _upperinput = _input.toUpperCase();
            // Both the input and each pattern are upper-cased, so the comparison ignores case on
            // either side.
            for (String _pattern : _dangerouspatterns) {
                if (_upperinput.contains(_pattern.toUpperCase())) {
                    Common.LogImpl("819464204", "Warning: Potentially dangerous pattern found: " + _pattern, 0);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These empty subs carry the event names that the workers below wait for with WaitFor:
     * complete, jdbcsql_ready, jobdone, req_result, sql_nonquerycomplete, sqlwait_nonquerycomplete
     * and sqlwait_querycomplete.
     */
    public void _complete(boolean _result) throws Exception {}

    public void _jdbcsql_ready(boolean _success) throws Exception {}

    public void _jobdone(httpjob _job) throws Exception {}

    public void _req_result(_dbresult _res) throws Exception {}

    public void _sql_nonquerycomplete(boolean _success) throws Exception {}

    public void _sqlwait_nonquerycomplete(boolean _success) throws Exception {}

    public void _sqlwait_querycomplete(boolean _success, anywheresoftware.b4j.objects.SQL.ResultSetWrapper _crsr2)
            throws Exception {}

    /**
     * Posts the raw SQL text to _aspserverurl. On success it parses the reply as a JSON array and
     * passes it to _Done with true; on failure _Done gets false and null. Both branches pass
     * through state 14, where the job is released.
     */
    public static class ResumableSub_CallASPSql extends BA.ResumableSub {
        httpjob _j = null;
        String _res = "";
        JSONParser _parser = null;
        List _resultlist = null;
        dbconnection parent;
        String _sqlstr;

        public ResumableSub_CallASPSql(dbconnection parent, String _sqlstr) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _j = new httpjob();
                        _j._initialize(ba, "", parent);
                        _j._poststring(parent._aspserverurl, _sqlstr);
                        Common.WaitFor("jobdone", ba, this, _j);
                        // State 15 is where the next resume starts: it stores the finished job
                        // from result[0] and moves on to the success check.
                        state = 15;
                        return;
                    case 1:
                        state = 14;
                        if (_j._success) {
                            state = 3;
                        } else {
                            state = 9;
                        }
                        break;
                    case 3:
                        state = 4;
                        _res = "";
                        _res = _j._getstring();
                        Common.LogImpl("818808840", "Response from server: " + _res, 0);
                        _parser = new JSONParser();
                        _parser.Initialize(_res);
                        _resultlist = new List();
                        // Only a top-level JSON array is read. This worker has no catch state, so
                        // a parse error leaves resume as an exception.
                        _resultlist = _parser.NextArray();
                        break;
                    case 4:
                        state = 7;
                        if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // CallSubNew3 runs _Done at once, before the job is released at state 14.
                        Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", true, _resultlist);
                        break;
                    case 7:
                        state = 14;
                        break;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 13;
                        if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                        break;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = -1;
                        // Release runs once, after the callback, on both the success and the
                        // failure path.
                        _j._release();
                        break;
                    case 15:
                        state = 1;
                        _j = (httpjob) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Connects, then sends _sqlstr as a single-statement non-query batch and reports only success
     * to _Done, with null as the payload. A failed connect, a false batch result and any exception
     * inside the try region each call _Done with false. The shared JDBC handle is closed on every
     * path.
     */
    public static class ResumableSub_CallJdbcQuery extends BA.ResumableSub {
        boolean _result = false;
        Object _wsql1 = null;
        boolean _success = false;
        dbconnection parent;
        String _sqlstr;

        public ResumableSub_CallJdbcQuery(dbconnection parent, String _sqlstr) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // An exception thrown while catchState is nonzero jumps to that state and is
                // stored as the last exception; with catchState 0 it leaves resume.
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("819136513", parent._databasename + ":" + parent._mainserverip, 0);
                            Common.LogImpl("819136514", "Start CallJdbcQuery :" + _sqlstr, 0);
                            // _jdbcconnect returns a wrapper that resumes this sub through the
                            // complete event, and state 42 reads the connection result.
                            Common.WaitFor("complete", ba, this, parent._jdbcconnect());
                            state = 42;
                            return;
                        case 1:
                            state = 13;
                            // A failed connect reports false, closes the handle if it was opened
                            // and returns from resume; no wait is pending, so the worker ends
                            // there.
                            if (!_result) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 4;
                            Common.LogImpl("819136517", "Can't Connect To database From CallJdbcSql", 0);
                            break;
                        case 4:
                            state = 7;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 7:
                            state = 12;
                            if (parent._jdbcsql1.IsInitialized()) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 12;
                            parent._jdbcsql1.Close();
                            break;
                        case 12:
                            state = 13;
                            return;
                        case 13:
                            // States 13 to 36 act as a try block: catchState 31 sends any
                            // exception to the error branch, and state 36 is the shared cleanup.
                            state = 36;
                            catchState = 31;
                            state = 15;
                            break;
                        case 15:
                            state = 16;
                            catchState = 31;
                            Common.LogImpl("819136525", "Connect OK", 0);
                            // An empty parameter list is passed, so the statement text has to
                            // carry its own values.
                            parent._jdbcsql1.AddNonQueryToBatch(_sqlstr,
                                    (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                            // sqlWAIT is the event prefix for the batch; the wait below listens
                            // for its non-query completion and resumes at state 43.
                            _wsql1 = parent._jdbcsql1.ExecNonQueryBatch(ba, "sqlWAIT");
                            Common.WaitFor("sqlwait_nonquerycomplete", ba, this, _wsql1);
                            state = 43;
                            return;
                        case 16:
                            state = 29;
                            if (_success) {
                                state = 18;
                            } else {
                                state = 24;
                            }
                            break;
                        case 18:
                            state = 19;
                            break;
                        case 19:
                            state = 22;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 21;
                            }
                            break;
                        case 21:
                            state = 22;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", true, Common.Null);
                            break;
                        case 22:
                            state = 29;
                            break;
                        case 24:
                            state = 25;
                            Common.LogImpl("819136536", "Query Result Error", 0);
                            break;
                        case 25:
                            state = 28;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 27;
                            }
                            break;
                        case 27:
                            state = 28;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 28:
                            state = 29;
                            break;
                        case 29:
                            state = 36;
                            break;
                        // catchState is cleared first so that an exception inside the error branch
                        // leaves resume instead of returning to this state.
                        case 31:
                            state = 32;
                            catchState = 0;
                            Common.LogImpl("819136542", "Query Result Catch Error", 0);
                            break;
                        case 32:
                            state = 35;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 34;
                            }
                            break;
                        case 34:
                            state = 35;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 35:
                            state = 36;
                            break;
                        // Cleanup runs after success, a false result or a caught exception, and
                        // closes the JDBC handle if it is open.
                        case 36:
                            state = 41;
                            catchState = 0;
                            if (parent._jdbcsql1.IsInitialized()) {
                                state = 38;
                            }
                            break;
                        case 38:
                            state = 41;
                            parent._jdbcsql1.Close();
                            break;
                        case 41:
                            state = -1;
                            break;
                        case 42:
                            state = 1;
                            // The connect result is the boolean the connect worker passes to
                            // ReturnFromResumableSub.
                            _result = (Boolean) result[0];
                            break;
                        case 43:
                            state = 16;
                            _success = (Boolean) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Connects, runs _sqlstr as an async query and turns each row into a map from column name to
     * string value; the list of maps goes to _Done with true. After each row it sleeps for zero
     * milliseconds, which lets other queued events run during a long read. Failures and exceptions
     * report false, and the result set and the JDBC handle are both closed at the end.
     */
    public static class ResumableSub_CallJdbcSql extends BA.ResumableSub {
        /**
         * limit25 and step25 keep the bounds of the column loop across states 57, 24 and 58.
         */
        int limit25;
        int step25;
        boolean _result = false;
        Object _wsql1 = null;
        boolean _success = false;
        anywheresoftware.b4j.objects.SQL.ResultSetWrapper _crsr2 = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
        int _myrowcount = 0;
        List _resultlist = null;
        Map _m = null;
        int _i = 0;
        dbconnection parent;
        String _sqlstr;

        public ResumableSub_CallJdbcSql(dbconnection parent, String _sqlstr) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("819070977", parent._databasename + ":" + parent._mainserverip, 0);
                            Common.WaitFor("complete", ba, this, parent._jdbcconnect());
                            state = 55;
                            return;
                        case 1:
                            state = 13;
                            if (!_result) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 4;
                            Common.LogImpl("819070980", "Can't Connect To database From CallJdbcSql", 0);
                            break;
                        case 4:
                            state = 7;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 7:
                            state = 12;
                            if (parent._jdbcsql1.IsInitialized()) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 12;
                            parent._jdbcsql1.Close();
                            break;
                        case 12:
                            state = 13;
                            return;
                        case 13:
                            // States 13 to 43 form the try region, with state 38 as the catch
                            // branch and state 43 onward as cleanup.
                            state = 43;
                            catchState = 38;
                            state = 15;
                            break;
                        case 15:
                            state = 16;
                            catchState = 38;
                            Common.LogImpl("819070988", "Connect OK", 0);
                            _wsql1 = parent._jdbcsql1.ExecQueryAsync(ba, "sqlWAIT", _sqlstr,
                                    (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                            // The wait resumes at state 56 with the success flag in result[0] and
                            // the result set in result[1].
                            Common.WaitFor("sqlwait_querycomplete", ba, this, _wsql1);
                            state = 56;
                            return;
                        case 16:
                            state = 36;
                            if (_success) {
                                state = 18;
                            } else {
                                state = 31;
                            }
                            break;
                        case 18:
                            state = 19;
                            _myrowcount = 0;
                            _resultlist = new List();
                            _resultlist.Initialize();
                            _resultlist.Clear();
                            break;
                        case 19:
                            state = 26;
                            // NextRow both moves to the next row and tests for it; when it returns
                            // false the loop exits to the callback at state 26.
                            if (_crsr2.NextRow()) {
                                state = 21;
                            }
                            break;
                        case 21:
                            state = 22;
                            _myrowcount++;
                            _m = new Map();
                            _m.Initialize();
                            _m.Clear();
                            break;
                        case 22:
                            state = 25;
                            step25 = 1;
                            // Columns run from 0 to the count minus 1; for three columns the loop
                            // visits 0, 1 and 2 and then goes to state 25.
                            limit25 = _crsr2.getColumnCount() - 1;
                            _i = 0;
                            state = 57;
                            break;
                        case 24:
                            state = 58;
                            // Keys are column names, so a repeated name keeps only the last value
                            // read for it.
                            _m.Put(_crsr2.GetColumnName(_i), _crsr2.GetString2(_i));
                            break;
                        case 25:
                            state = 19;
                            // Sleep(0) returns from resume and comes back at state 59, which adds
                            // the finished map to the list; the map is added only on that return
                            // path.
                            Common.Sleep(parent.getActivityBA(), this, 0);
                            state = 59;
                            return;
                        case 26:
                            state = 29;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 28;
                            }
                            break;
                        case 28:
                            state = 29;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", true, _resultlist);
                            break;
                        case 29:
                            state = 36;
                            break;
                        case 31:
                            state = 32;
                            Common.LogImpl("819071013", "Query Result Error", 0);
                            break;
                        case 32:
                            state = 35;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 34;
                            }
                            break;
                        case 34:
                            state = 35;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 35:
                            state = 36;
                            break;
                        case 36:
                            state = 43;
                            break;
                        case 38:
                            state = 39;
                            catchState = 0;
                            Common.LogImpl("819071019", "Query Result Catch Error", 0);
                            break;
                        case 39:
                            state = 42;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 41;
                            }
                            break;
                        case 41:
                            state = 42;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 42:
                            state = 43;
                            break;
                        // Cleanup closes the result set first and then the JDBC handle; it runs
                        // after success, a failed query or a caught exception.
                        case 43:
                            state = 48;
                            catchState = 0;
                            if (_crsr2.IsInitialized()) {
                                state = 45;
                            }
                            break;
                        case 45:
                            state = 48;
                            _crsr2.Close();
                            break;
                        case 48:
                            state = 49;
                            break;
                        case 49:
                            state = 54;
                            if (parent._jdbcsql1.IsInitialized()) {
                                state = 51;
                            }
                            break;
                        case 51:
                            state = 54;
                            parent._jdbcsql1.Close();
                            break;
                        case 54:
                            state = -1;
                            break;
                        case 55:
                            state = 1;
                            _result = (Boolean) result[0];
                            break;
                        case 56:
                            state = 16;
                            _success = (Boolean) result[0];
                            // result[1] is the result set that the row loop reads.
                            _crsr2 = (anywheresoftware.b4j.objects.SQL.ResultSetWrapper) result[1];
                            break;
                        case 57:
                            state = 25;
                            // The test handles either sign of step; here step25 is always 1, so
                            // only the first half applies.
                            if (step25 > 0 && _i <= limit25 || step25 < 0 && _i >= limit25) {
                                state = 24;
                            }
                            break;
                        case 58:
                            state = 57;
                            _i += step25;
                            break;
                        case 59:
                            state = 19;
                            _resultlist.Add(_m.getObject());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Connects, calls the procedure text in _sqlstr through callProcedure with two fixed inputs,
     * fetches its result set and passes that wrapper to _Done with true. Errors inside the try
     * region report false. The JDBC handle is closed at state 23 right after the synchronous
     * callback returns, so the _Done handler has to read the result set while it runs.
     */
    public static class ResumableSub_CallJdbcStored extends BA.ResumableSub {
        boolean _result = false;
        callProcedure _mssqlprocedure = null;
        anywheresoftware.b4j.objects.SQL.ResultSetWrapper _myresultset = null;
        dbconnection parent;
        String _sqlstr;

        public ResumableSub_CallJdbcStored(dbconnection parent, String _sqlstr) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("819267585", "CallJdbcStored" + _sqlstr, 0);
                            Common.WaitFor("complete", ba, this, parent._jdbcconnect());
                            state = 29;
                            return;
                        case 1:
                            state = 13;
                            if (!_result) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 4;
                            Common.LogImpl("819267588", "Can't Connect To database From CallJdbcSql", 0);
                            break;
                        case 4:
                            state = 7;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 7:
                            state = 12;
                            if (parent._jdbcsql1.IsInitialized()) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 12;
                            parent._jdbcsql1.Close();
                            break;
                        case 12:
                            state = 13;
                            return;
                        case 13:
                            state = 14;
                            break;
                        case 14:
                            state = 23;
                            // States 14 to 23 form the try region, with state 18 as the catch
                            // branch and state 23 as cleanup.
                            catchState = 18;
                            state = 16;
                            break;
                        case 16:
                            state = 23;
                            catchState = 18;
                            Common.LogImpl("819267612", "Connect OK", 0);
                            _mssqlprocedure = new callProcedure();
                            _mssqlprocedure.setProcedureCall(_sqlstr);
                            // Parameter 1 is always the integer text "1" and parameter 2 always
                            // the character text "2", whatever procedure _sqlstr names.
                            _mssqlprocedure.AddInputParameter(1, callProcedure.SQLINTEGER, "1");
                            _mssqlprocedure.AddInputParameter(2, callProcedure.SQLCHAR, "2");
                            _mssqlprocedure.ExecProcedure(parent._jdbcsql1);
                            _myresultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
                            // The fetched result set is wrapped so it can be passed on as a result
                            // set wrapper.
                            _myresultset = (anywheresoftware.b4j.objects.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new anywheresoftware.b4j.objects.SQL.ResultSetWrapper(), _mssqlprocedure.FetchResultSet());
                            Common.LogImpl("819267624", "ssssssss", 0);
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", true, _myresultset);
                            }
                            // After a successful call control falls to state 23, the cleanup.
                            break;
                        case 18:
                            state = 19;
                            catchState = 0;
                            Common.LogImpl("819267626", "Query Result Catch Error", 0);
                            break;
                        case 19:
                            state = 22;
                            if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                                state = 21;
                            }
                            break;
                        case 21:
                            state = 22;
                            Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 22:
                            state = 23;
                            break;
                        case 23:
                            state = 28;
                            catchState = 0;
                            if (parent._jdbcsql1.IsInitialized()) {
                                state = 25;
                            }
                            break;
                        case 25:
                            state = 28;
                            parent._jdbcsql1.Close();
                            break;
                        case 28:
                            state = -1;
                            break;
                        case 29:
                            state = 1;
                            _result = (Boolean) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Sends _sqlstr as the command name through a new request manager and reports only success or
     * failure to _Done, with null as the payload. The job from the jobdone wait is released at
     * state 14 on both paths.
     */
    public static class ResumableSub_CallJRDC2NonQuery extends BA.ResumableSub {
        dbrequestmanager _req = null;
        _dbcommand _cmd = null;
        httpjob _j = null;
        dbconnection parent;
        String _sqlstr;

        public ResumableSub_CallJRDC2NonQuery(dbconnection parent, String _sqlstr) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("818612225", "Use CallJRDC2 NonQuery", 0);
                        _req = parent._createrequest();
                        _cmd = parent._createcommand(_sqlstr, (Object[]) Common.Null);
                        // The value returned by _executequery3 is the sender the jobdone wait
                        // listens to; the finished job arrives in result[0] at state 15.
                        Common.WaitFor("jobdone", ba, this, _req._executequery3(_cmd, 0, Common.Null));
                        state = 15;
                        return;
                    case 1:
                        state = 14;
                        if (_j._success) {
                            state = 3;
                        } else {
                            state = 9;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 7;
                        if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", true, Common.Null);
                        break;
                    case 7:
                        state = 14;
                        break;
                    case 9:
                        state = 10;
                        // On failure the job's error message is logged before the callback.
                        Common.LogImpl("818612235", "ERROR: " + _j._errormessage, 0);
                        break;
                    case 10:
                        state = 13;
                        if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                        break;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = -1;
                        _j._release();
                        break;
                    case 15:
                        state = 1;
                        _j = (httpjob) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs _sqlstr through a jRDC2 request and waits twice: first for the HTTP job, then for the
     * request manager to decode the reply into a _dbresult. _converttolist turns that result into
     * a list, which is passed to _Done with true; an HTTP failure logs the error and reports false
     * with null.
     */
    public static class ResumableSub_CallJRDC2Query extends BA.ResumableSub {
        dbrequestmanager _req = null;
        _dbcommand _cmd = null;
        httpjob _j = null;
        _dbresult _res = null;
        List _logre = null;
        dbconnection parent;
        String _sqlstr;

        public ResumableSub_CallJRDC2Query(dbconnection parent, String _sqlstr) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("818546689", "Use CallJRDC2Query", 0);
                        _req = parent._createrequest();
                        _cmd = parent._createcommand(_sqlstr, (Object[]) Common.Null);
                        // The jobdone wait resumes at state 15 with the finished job.
                        Common.WaitFor("jobdone", ba, this, _req._executequery2(_cmd, 0, Common.Null));
                        state = 15;
                        return;
                    case 1:
                        state = 14;
                        if (_j._success) {
                            state = 3;
                        } else {
                            state = 9;
                        }
                        break;
                    case 3:
                        state = 4;
                        // _handlejobasync decodes the reply under the event prefix req; the wait
                        // on req_result resumes at state 16 with the decoded _dbresult.
                        _req._handlejobasync(_j, "req");
                        Common.WaitFor("req_result", ba, this, _req);
                        state = 16;
                        return;
                    case 4:
                        state = 7;
                        if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", true, _logre);
                        break;
                    case 7:
                        state = 14;
                        break;
                    case 9:
                        state = 10;
                        Common.LogImpl("818546701", "ERROR: " + _j._errormessage, 0);
                        break;
                    case 10:
                        state = 13;
                        if (Common.SubExists(ba, parent._ccallback, parent._ceventname + "_Done")) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        Common.CallSubNew3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                        break;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = -1;
                        _j._release();
                        break;
                    case 15:
                        state = 1;
                        _j = (httpjob) result[0];
                        break;
                    case 16:
                        state = 4;
                        // State 16 converts the result before state 4 makes the callback, so
                        // _logre is filled by the time _Done runs.
                        _res = (_dbresult) result[0];
                        _logre = new List();
                        _logre = _req._converttolist(_res);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posts the SQL text to _phpv1 and sorts the reply text into five outcomes, each sent to _Done
     * as a _phpresult tagged with _qtag. The checks run in this order: a reply starting with
     * error:, then update:ok, then update:no, then an empty reply; anything else is read as a JSON
     * object with data and success keys. Exceptions while reading the reply and an HTTP failure
     * both send false with null. Every callback here is queued with CallSubDelayed3.
     */
    public static class ResumableSub_CallPHPSql extends BA.ResumableSub {
        httpjob _j = null;
        String _res = "";
        _phpresult _re = null;
        String[] _ritems = null;
        JSONParser _parser = null;
        Map _jroot = null;
        List _data = null;
        String _successstr = "";
        dbconnection parent;
        String _sqlstr;
        String _qtag;

        public ResumableSub_CallPHPSql(dbconnection parent, String _sqlstr, String _qtag) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
            this._qtag = _qtag;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            _j = new httpjob();
                            _j._initialize(ba, "", parent);
                            _j._poststring(parent._phpv1, _sqlstr);
                            // Headers go on the request built by _poststring: ApiKey from _impv1,
                            // then content type, user agent and UTF8 encoding.
                            _j._getrequest().SetHeader("ApiKey", parent._impv1);
                            _j._getrequest().SetContentType("application/json");
                            _j._getrequest().SetHeader("User-Agent", "B4J-API-Client/1.0");
                            _j._getrequest().SetContentEncoding("UTF8");
                            Common.WaitFor("jobdone", ba, this, _j);
                            state = 60;
                            return;
                        case 1:
                            state = 59;
                            if (_j._success) {
                                state = 3;
                            } else {
                                state = 54;
                            }
                            break;
                        case 3:
                            state = 4;
                            break;
                        case 4:
                            state = 52;
                            // States 4 to 52 are the try region with catch state 47. Each
                            // early-return branch releases the job itself, because it returns
                            // before state 59.
                            catchState = 47;
                            state = 6;
                            break;
                        case 6:
                            state = 7;
                            catchState = 47;
                            _res = "";
                            _res = _j._getstring();
                            Common.LogImpl("818481166", "Response from server: " + _res, 0);
                            break;
                        case 7:
                            state = 14;
                            // An error: reply reports false with id 0, RStr "error" and the full
                            // reply kept in MoreStr.
                            if (_res.startsWith("error:")) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 10;
                            _j._release();
                            Common.LogImpl("818481169", "Error From Server :" + _res, 0);
                            _re = new _phpresult();
                            _re.Initialize();
                            _re.id = 0;
                            _re.Tag = _qtag;
                            _re.ResData = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) Common.Null);
                            _re.Rno = 0;
                            _re.RStr = "error";
                            _re.MoreStr = _res;
                            break;
                        case 10:
                            state = 13;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 12;
                            }
                            break;
                        case 12:
                            state = 13;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", false, _re);
                            break;
                        case 13:
                            state = 14;
                            // Returning here ends the worker, so the checks below are skipped.
                            return;
                        case 14:
                            state = 27;
                            // An update:ok reply reports true with id 1 and the full reply in
                            // MoreStr.
                            if (_res.startsWith("update:ok")) {
                                state = 16;
                            }
                            break;
                        case 16:
                            state = 17;
                            _j._release();
                            _re = new _phpresult();
                            _re.Initialize();
                            _re.id = 1;
                            _re.Tag = _qtag;
                            _re.ResData = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) Common.Null);
                            break;
                        case 17:
                            state = 22;
                            catchState = 21;
                            state = 19;
                            break;
                        case 19:
                            state = 22;
                            catchState = 21;
                            // Rno comes from the third colon-separated piece: update:ok:5 splits
                            // into update, ok and 5, giving 5. A reply of just update:ok has only
                            // two pieces, so the index fails and the inner catch at state 21 sets
                            // Rno to 0.
                            _ritems = Common.Regex.Split(":", _res);
                            _re.Rno = (int) Double.parseDouble(_ritems[2]);
                            break;
                        case 21:
                            state = 22;
                            // catchState goes back to 47, so any later error uses the outer
                            // handler.
                            catchState = 47;
                            Common.LogImpl("818481194",
                                    BA.ObjectToString(Common.LastException(parent.getActivityBA())), 0);
                            _re.Rno = 0;
                            break;
                        case 22:
                            state = 23;
                            catchState = 47;
                            _re.RStr = "update:ok";
                            _re.MoreStr = _res;
                            break;
                        case 23:
                            state = 26;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 25;
                            }
                            break;
                        case 25:
                            state = 26;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", true, _re);
                            break;
                        case 26:
                            state = 27;
                            return;
                        case 27:
                            state = 34;
                            // An update:no reply reports true with id 2 and Rno 0.
                            if (_res.startsWith("update:no")) {
                                state = 29;
                            }
                            break;
                        case 29:
                            state = 30;
                            _j._release();
                            _re = new _phpresult();
                            _re.Initialize();
                            _re.id = 2;
                            _re.Tag = _qtag;
                            _re.ResData = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) Common.Null);
                            _re.Rno = 0;
                            _re.RStr = "update:no";
                            _re.MoreStr = _res;
                            break;
                        case 30:
                            state = 33;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 32;
                            }
                            break;
                        case 32:
                            state = 33;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", true, _re);
                            break;
                        case 33:
                            state = 34;
                            return;
                        case 34:
                            state = 41;
                            // An empty reply reports true with id 3 and RStr "nodata".
                            if (_res.equals("")) {
                                state = 36;
                            }
                            break;
                        case 36:
                            state = 37;
                            _j._release();
                            _re = new _phpresult();
                            _re.Initialize();
                            _re.id = 3;
                            _re.Tag = _qtag;
                            _re.ResData = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) Common.Null);
                            _re.Rno = 0;
                            _re.RStr = "nodata";
                            _re.MoreStr = "";
                            break;
                        case 37:
                            state = 40;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 39;
                            }
                            break;
                        case 39:
                            state = 40;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", true, _re);
                            break;
                        case 40:
                            state = 41;
                            return;
                        case 41:
                            state = 42;
                            _parser = new JSONParser();
                            _parser.Initialize(_res);
                            _jroot = new Map();
                            // Any other reply must be a JSON object: its data value becomes
                            // ResData, the size of that list becomes Rno, and its success value
                            // turned into text becomes RStr. A data array of four items gives Rno
                            // 4. A reply that is not a JSON object throws and goes to state 47.
                            _jroot = _parser.NextObject();
                            _data = new List();
                            _data = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) _jroot.Get("data"));
                            _successstr = BA.ObjectToString(_jroot.Get("success"));
                            _re = new _phpresult();
                            _re.Initialize();
                            _re.id = 4;
                            _re.Tag = _qtag;
                            _re.ResData = _data;
                            _re.Rno = _data.getSize();
                            _re.RStr = _successstr;
                            _re.MoreStr = "";
                            break;
                        case 42:
                            state = 45;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 44;
                            }
                            break;
                        case 44:
                            state = 45;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", true, _re);
                            break;
                        case 45:
                            state = 52;
                            break;
                        case 47:
                            state = 48;
                            // catchState is cleared first so that an error inside this handler
                            // leaves resume.
                            catchState = 0;
                            Common.LogImpl("818481256",
                                    BA.ObjectToString(Common.LastException(parent.getActivityBA())), 0);
                            break;
                        case 48:
                            state = 51;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 50;
                            }
                            break;
                        case 50:
                            state = 51;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 51:
                            state = 52;
                            break;
                        case 52:
                            state = 59;
                            catchState = 0;
                            break;
                        case 54:
                            state = 55;
                            break;
                        case 55:
                            state = 58;
                            if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                                state = 57;
                            }
                            break;
                        case 57:
                            state = 58;
                            Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", false, Common.Null);
                            break;
                        case 58:
                            state = 59;
                            break;
                        case 59:
                            state = -1;
                            // Only the JSON, exception and HTTP-failure paths reach this release;
                            // the early branches release the job before they return.
                            _j._release();
                            break;
                        case 60:
                            state = 1;
                            _j = (httpjob) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Runs _sqlstr as a single-statement batch on _sql1 and reports how many rows it changed. The
     * record has id 0, Tag _qtag, Rno the count and RStr the success flag as text, and it goes to
     * _Done with that same flag. For an update touching three rows, _Done gets true with Rno 3; on
     * failure Rno stays 0.
     */
    public static class ResumableSub_CallSqliteQuery extends BA.ResumableSub {
        Object _senderfilter = null;
        boolean _success = false;
        int _reno = 0;
        _phpresult _re = null;
        dbconnection parent;
        String _sqlstr;
        String _qtag;

        public ResumableSub_CallSqliteQuery(dbconnection parent, String _sqlstr, String _qtag) {
            this.parent = parent;
            this._sqlstr = _sqlstr;
            this._qtag = _qtag;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._sql1.AddNonQueryToBatch(_sqlstr,
                                (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
                        // SQL is the event prefix; the wait below listens for the batch's
                        // non-query completion and resumes at state 19.
                        _senderfilter = parent._sql1.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 19;
                        return;
                    case 1:
                        state = 4;
                        if (_success) {
                            state = 3;
                        }
                        break;
                    // Only a successful batch asks for the count, on the same handle right after
                    // the batch.
                    case 3:
                        state = 4;
                        // number of rows changed by the last statement
                        _reno = (int) Double.parseDouble(parent._sql1.ExecQuerySingleResult("select changes() as xval"));
                        break;
                    case 4:
                        state = 5;
                        _re = new _phpresult();
                        _re.Initialize();
                        _re.id = 0;
                        _re.Tag = _qtag;
                        _re.ResData = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) Common.Null);
                        _re.Rno = _reno;
                        // RStr holds true or false as text, matching the flag passed to _Done.
                        _re.RStr = BA.ObjectToString(_success);
                        _re.MoreStr = "";
                        break;
                    case 5:
                        state = 18;
                        if (_success) {
                            state = 7;
                        } else {
                            state = 13;
                        }
                        break;
                    case 7:
                        state = 8;
                        break;
                    case 8:
                        state = 11;
                        if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                            state = 10;
                        }
                        break;
                    case 10:
                        state = 11;
                        Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", true, _re);
                        break;
                    case 11:
                        state = 18;
                        break;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = 17;
                        if (parent._xui.SubExists(ba, parent._ccallback, parent._ceventname + "_Done", 0)) {
                            state = 16;
                        }
                        break;
                    case 16:
                        state = 17;
                        Common.CallSubDelayed3(ba, parent._ccallback, parent._ceventname + "_Done", false, _re);
                        break;
                    case 17:
                        state = 18;
                        break;
                    case 18:
                        state = -1;
                        break;
                    case 19:
                        state = 1;
                        _success = (Boolean) result[0];
                        Common.LogImpl("818415620", "NonQuery: " + BA.ObjectToString(_success), 0);
                        // The count is reset here so a failed batch reports 0.
                        _reno = 0;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens _jdbcsql1 against SQL Server with a jTDS URL built from the server, database and login
     * fields, waits for the ready event and returns the success flag to whoever waits on complete.
     */
    public static class ResumableSub_JdbcConnect extends BA.ResumableSub {
        String _cnnstr = "";
        boolean _success = false;
        dbconnection parent;

        public ResumableSub_JdbcConnect(dbconnection parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // State -1 returns null; it runs only if resume is called again after one
                        // of the returns below.
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _cnnstr = "jdbc:jtds:sqlserver:";
                        _cnnstr = _cnnstr + "//" + parent._mainserverip;
                        _cnnstr = _cnnstr + "/" + parent._databasename;
                        _cnnstr = _cnnstr + ";user=" + parent._username;
                        _cnnstr = _cnnstr + ";password=" + parent._password;
                        _cnnstr = _cnnstr + ";loginTimeout=30";
                        _cnnstr = _cnnstr + ";socketTimeout=60";
                        // JdbcSQL is the event prefix, so readiness arrives as jdbcsql_ready; the
                        // null sender filter lets any such event resume this wait.
                        parent._jdbcsql1.InitializeAsync(ba, "JdbcSQL", parent._dbdriver, _cnnstr, parent._username,
                                parent._password);
                        Common.WaitFor("jdbcsql_ready", ba, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (!_success) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // Failure returns false here and success returns the flag at state 4, so
                        // both paths give back the value of _success.
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 4:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _success);
                        return;
                    case 5:
                        state = 1;
                        _success = (Boolean) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Command record passed to the jRDC2 request manager; Name holds the text given to
     * _createcommand.
     */
    public static class _dbcommand {
        public boolean IsInitialized;
        public String Name;
        public Object[] Parameters;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Parameters = new Object[0];
            // Parameters has length 0 at this point, so the loop never runs.
            for (int i = 0; i < Parameters.length; i++) {
                Parameters[i] = new Object();
            }
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Decoded jRDC2 reply that the request manager delivers through req_result; the jRDC2 query
     * worker passes it to _converttolist.
     */
    public static class _dbresult {
        public boolean IsInitialized;
        public Object Tag;
        public Map Columns;
        public List Rows;

        public void Initialize() {
            IsInitialized = true;
            Tag = new Object();
            Columns = new Map();
            Rows = new List();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Result record that the PHP and SQLite paths send to _Done. id marks the PHP branch (0 error,
     * 1 update:ok, 2 update:no, 3 empty, 4 JSON), while both SQLite paths use 0. Rno holds a
     * count, RStr a status word and MoreStr the raw reply where one is kept.
     */
    public static class _phpresult {
        public boolean IsInitialized;
        public int id;
        public Object Tag;
        public List ResData;
        public int Rno;
        public String RStr;
        public String MoreStr;

        /**
         * Initialize leaves an empty, initialized ResData that each worker replaces with its own
         * list.
         */
        public void Initialize() {
            IsInitialized = true;
            id = 0;
            Tag = new Object();
            ResData = new List();
            Rno = 0;
            RStr = "";
            MoreStr = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
