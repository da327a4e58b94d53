// Stand-in for the B4X library module HttpUtils2Service: sends each job's request on a background thread, then raises JobDone(job) on the job's target from the main thread.
package com.fentavik.demoplus;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class httputils2service {
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	/** Sends the job after the calling sub has returned, as its headers may still be set; Wait For (job) JobDone resumes. */
	public static void _submitjob(final httpjob _job) {
		BA.handler.post(() -> pool.execute(() -> {
			send(_job);
			BA.handler.post(() -> Common.targetBA(_job._target).raiseEvent2(_job, true, "jobdone", false, _job));
		}));
	}
	private static void send(httpjob job) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(job._req.url).openConnection();
			c.setConnectTimeout(30000);
			c.setReadTimeout(30000);
			c.setRequestMethod(job._req.method);
			for (Map.Entry<String, String> h : job._req.headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
			if (job._req.body != null) {
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					out.write(job._req.body);
				}
			}
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			byte[] data = in == null ? new byte[0] : in.readAllBytes();
			job._success = code < 300;
			if (job._success)
				job._response = data;
			else
				job._errormessage = data.length > 0 ? new String(data, StandardCharsets.UTF_8) : c.getResponseMessage();
			c.disconnect();
		} catch (Exception e) {
			job._success = false;
			job._errormessage = e.toString();
		}
	}
}
