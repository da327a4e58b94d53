// Stand-in for the B4X library class HttpJob: one HTTP request; when it ends, JobDone(job) is raised on the job's target.
package com.fentavik.demoplus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds one request in OkHttpRequest for httputils2service, which sets _success, _errormessage and
 * _response before JobDone. This stub keeps the response in memory, while the B4X library writes
 * it to a temporary file.
 */
public class httpjob extends B4AClass.ImplB4AClass {
	private static HashMap<String, Method> htSubs;
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public Object _tag = null;
	public OkHttpRequest _req = null;
	public byte[] _response = null;

	/** What the job sends; headers may still be set until the calling sub returns. */
	public static class OkHttpRequest {
		String method, url;
		byte[] body;
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
		public void SetContentType(String type) {
			headers.put("Content-Type", type);
		}
		public void SetContentEncoding(String encoding) {
			headers.put("Content-Encoding", encoding);
		}
	}

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.fentavik.demoplus.httpjob");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}
	public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
		innerInitialize(_ba);
		_jobname = _name;
		_target = _targetmodule;
		return "";
	}
	private String submit(String method, String link, byte[] body) {
		_req = new OkHttpRequest();
		_req.method = method;
		_req.url = link;
		_req.body = body;
		httputils2service._submitjob(this);
		return "";
	}
	public String _download(String _link) throws Exception {
		return submit("GET", _link, null);
	}
	public String _poststring(String _link, String _text) throws Exception {
		return submit("POST", _link, _text.getBytes(StandardCharsets.UTF_8));
	}
	public OkHttpRequest _getrequest() throws Exception {
		return _req;
	}
	public String _getstring() throws Exception {
		return new String(_response, StandardCharsets.UTF_8);
	}
	public CanvasWrapper.BitmapWrapper _getbitmap() throws Exception {
		Bitmap b = BitmapFactory.decodeByteArray(_response, 0, _response.length);
		if (b == null)
			throw new IOException("Not an image: " + _jobname);
		return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
	}
	public String _release() throws Exception {
		// Only drops the in-memory body; the library's Release deletes the job's temporary file.
		_response = null;
		return "";
	}
}
