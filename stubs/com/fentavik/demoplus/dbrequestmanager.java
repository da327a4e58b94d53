// Stand-in for the B4X library class DBRequestManager: sends a command to a jRDC server as JSON and reads its rows back.
package com.fentavik.demoplus;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class dbrequestmanager extends B4AClass.ImplB4AClass {
	private static HashMap<String, Method> htSubs;
	public Object _mtarget = null;
	public String _link = "";

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.fentavik.demoplus.dbrequestmanager");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}
	public String _initialize(BA _ba, Object _target, String _connectorlink) throws Exception {
		innerInitialize(_ba);
		_mtarget = _target;
		_link = _connectorlink;
		return "";
	}
	/** Sends the command as {"method", "command", "params", "limit"}; JobDone reaches the target. */
	private httpjob send(String _method, dbconnection._dbcommand _command, int _limit, Object _tag) throws Exception {
		// This stub sends a JSON body; DBRequestManager sends the command map serialized with
		// B4XSerializator as bytes.
		JSONObject o = new JSONObject();
		o.put("method", _method);
		o.put("command", _command.Name);
		o.put("params", new JSONArray(_command.Parameters));
		o.put("limit", _limit);
		httpjob _j = new httpjob();
		_j._initialize(ba, "DBRequest", _mtarget);
		_j._tag = _tag;
		_j._poststring(_link, o.toString());
		_j._getrequest().SetContentType("application/json");
		return _j;
	}
	/** A query: the reply holds the columns and rows. */
	public httpjob _executequery2(dbconnection._dbcommand _command, int _limit, Object _tag) throws Exception {
		return send("query2", _command, _limit, _tag);
	}
	/** A statement that changes rows: the reply holds the count. */
	public httpjob _executequery3(dbconnection._dbcommand _command, int _limit, Object _tag) throws Exception {
		return send("query3", _command, _limit, _tag);
	}
	/** Reads a query's reply into a _dbresult and raises <eventname>_Result on the target, with this manager as sender. */
	public String _handlejobasync(httpjob _job, String _eventname) throws Exception {
		JSONObject o = new JSONObject(_job._getstring());
		dbconnection._dbresult _res = new dbconnection._dbresult();
		_res.Initialize();
		_res.Tag = _job._tag;
		_res.Columns.Initialize();
		JSONArray cols = o.getJSONArray("columns");
		for (int i = 0; i < cols.length(); i++)
			_res.Columns.Put(cols.getString(i), i);
		_res.Rows.Initialize();
		JSONArray rows = o.getJSONArray("rows");
		for (int r = 0; r < rows.length(); r++) {
			JSONArray row = rows.getJSONArray(r);
			Object[] values = new Object[row.length()];
			for (int i = 0; i < values.length; i++)
				values[i] = row.isNull(i) ? null : row.get(i);
			_res.Rows.Add(values);
		}
		final dbconnection._dbresult result = _res;
		final dbrequestmanager me = this;
		BA.handler.post(() -> Common.targetBA(_mtarget).raiseEvent2(me, true, _eventname + "_result", false, result));
		return "";
	}
	/** The rows as a List of maps from column name to value. */
	public List _converttolist(dbconnection._dbresult _res) throws Exception {
		List _l = new List();
		_l.Initialize();
		for (int r = 0; r < _res.Rows.getSize(); r++) {
			Object[] row = (Object[]) _res.Rows.Get(r);
			Map _m = new Map();
			_m.Initialize();
			for (Object col : _res.Columns.getObject().keySet())
				_m.Put(col, row[(Integer) _res.Columns.Get(col)]);
			_l.Add(_m.getObject());
		}
		return _l;
	}
}
