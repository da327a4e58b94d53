/*
 * Drives vpy_cource, which plays a YouTube video inside a WebView, under Robolectric. ScriptLog
 * records each script the activity evaluates in the page. page() stands in for the page by calling
 * the "B4X" JavaScript interface with an event name and value. Each test plays both sides: it
 * sends player events, then checks the scripts sent back, the views, and rows in watchhistory and
 * videobookm. start sets getdata's statics for lesson 1 of course 1 and launches through a fresh
 * Phone.
 */
package com.fentavik.demoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;

/** The YouTube player; no page script runs here, so each test answers through the B4X interface as the page would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpyCourceTest.ScriptLog.class)
public class VpyCourceTest {
	/**
	 * The same string is sent to the page, where its id part must appear, and is used as the key
	 * for history and bookmark rows.
	 */
	static final String LESSON1 = "https://www.youtube.com/watch?v=M7lc1UVf-VE";
	private vpy_cource activity;
	private WebView web;

	/** Keeps every script the app runs in the page. */
	@Implements(WebView.class)
	public static class ScriptLog extends ShadowWebView {
		/**
		 * The list is static and shared between tests, so start clears it; tests clear it again
		 * before checking a later step.
		 */
		static final ArrayList<String> scripts = new ArrayList<>();

		@Implementation
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			scripts.add(script);
			// Calling super keeps ShadowWebView's own handling of the script.
			super.evaluateJavascript(script, callback);
		}
	}

	private void start() {
		// A new Phone clears the modules' statics before the globals and getdata fields below are
		// set.
		Phone phone = new Phone();
		ScriptLog.scripts.clear();
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		getdata._playvideoid = LESSON1;
		getdata._cource_id = 1;
		getdata._lecture_id = 1;
		getdata._lecture_title = "Welcome (YouTube)";
		getdata._langstr = "en";
		activity = phone.launch(vpy_cource.class);
		web = (WebView) activity._webview1.getObject();
	}
	private String html() {
		// The page the activity built, as last passed to loadDataWithBaseURL.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
	/** The page calling B4X.CallSub('CallB4XUISub_Async', event, value). */
	private void page(String event, String value) {
		((DefaultJavascriptInterface) shadowOf(web).getJavascriptInterface("B4X")).CallSub("CallB4XUISub_Async", event, value);
		// Idling runs the work the async sub call posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
	private void ready(String duration) {
		// These are the load events in the order the page sends them: ready, duration in seconds,
		// available speeds, available subtitles.
		page("b4x_onPlayerReady", "");
		page("b4x_getduration", duration);
		page("b4x_getavailableplaybackspeeds", "[0.25,0.5,1,1.5,2]");
		page("b4x_getavailablesubtitles", "[]");
	}
	private void click(Object view) {
		((View) view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	/** Types each text into the next input dialog the app shows and presses its positive button. */
	private static void answer(final String... texts) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(d).getView()).setText(texts[0]);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			if (texts.length > 1)
				answer(Arrays.copyOfRange(texts, 1, texts.length));
		});
	}
	private static String row(Cursor c) {
		StringBuilder sb = new StringBuilder();
		c.moveToFirst();
		// Starting at 1 skips column 0, the row id, and joins the rest with "|". Only the first
		// row is read, and the cursor is closed here.
		for (int i = 1; i < c.getColumnCount(); i++)
			sb.append(i > 1 ? "|" : "").append(c.getString(i));
		c.close();
		return sb.toString();
	}

	@Test
	public void pageReadyResumesTheSavedPositionAndPositionMovesTheSeekBar() {
		start();
		assertTrue(html().contains("videoId: 'M7lc1UVf-VE'"));
		assertFalse(html().contains("XXXXXXX"));
		// The history row is inserted before ready, so ready's handling finds pos1 42 and seeks
		// there.
		vpy_cource._sql1.getObject().execSQL("INSERT INTO watchhistory (videoid, pos1, duration, percentage, cource_id, lecture_id, wtime) VALUES (?, 42, 300, 14, 1, 1, 0)",
				new Object[] { LESSON1 });
		ready("300");
		assertTrue(ScriptLog.scripts.contains("setPositionMonitoringInterval(1000)"));
		assertTrue(ScriptLog.scripts.contains("playseekTo(42)"));
		assertTrue(ScriptLog.scripts.contains("setSubtitleLanguage('ar')"));
		assertTrue(((View) activity._btplay.getObject()).isEnabled());

		// Clearing first lets the next check prove that a position event sends no script back.
		ScriptLog.scripts.clear();
		page("b4x_onPositionChanged", "{\"currentTime\":30.4,\"duration\":300,\"percentage\":10.13}");
		SeekBar bar = (SeekBar) ((ViewGroup) activity._b4xseekbar1._mbase.getObject()).getChildAt(0);
		// 30.4 s of 300 s with percentage 10.13 gives progress 10 and the label "00:30/05:00".
		assertEquals(10, bar.getProgress());
		assertEquals("00:30/05:00", activity._perlbl.getText());
		assertEquals(new ArrayList<String>(), ScriptLog.scripts);
		bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// 45 s is 15% of the 300 s duration, so one key step from progress 10 is expected to reach
		// 15.
		assertEquals("playseekTo(45)", ScriptLog.scripts.get(0));
	}

	/** The page plays once ready: pause, Back (the app asks for a second press), play, Back: play's Sleep(2000) comes due after the player has gone. */
	@Test
	public void playThenLeaveAtOnceClosesThePlayerAndBringsBackTheList() {
		Phone phone = new Phone();
		phone.launch(main.class);
		// Index 2 of showlecture's rows, counting the header card at 0, is expected to open the
		// YouTube player.
		Phone.rows().get(2).performClick();
		phone.settle();
		activity = (vpy_cource) phone.top();
		web = (WebView) activity._webview1.getObject();
		ready("300");
		click(activity._btplay.getObject());
		phone.back();
		click(activity._btplay.getObject());
		// The second play is the last script sent, issued after the first Back left the activity
		// running.
		assertEquals("playVideo()", ScriptLog.scripts.get(ScriptLog.scripts.size() - 1));
		phone.back();
		phone.settle();
		assertTrue(activity.isDestroyed());
		assertTrue(phone.top() instanceof showlecture);
	}

	@Test
	public void bookmarkAndWatchHistoryAreSaved() {
		start();
		ready("300");
		click(activity._btbookm.getObject());
		// Item 0 of the bookmark list adds a bookmark; the two answers fill the title and remark
		// dialogs in turn.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		answer("Intro", "Read the notes");
		shadowOf(Looper.getMainLooper()).idle();
		page("b4x_currenttime", "61.7");
		// The page's reply of 61.7 s is stored as vpos 61.
		assertEquals(LESSON1 + "|Intro|61|Read the notes",
				row(vpy_cource._sql1.getObject().rawQuery("SELECT id, vid, vtitle, vpos, vrem FROM videobookm WHERE vid=?", new String[] { LESSON1 })));

		click(activity._btexit.getObject());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		page("b4x_currenttime", "150");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		// After exit is confirmed and the current time is reported, stopVideo() must be the
		// next-to-last script sent.
		assertEquals("stopVideo()", ScriptLog.scripts.get(ScriptLog.scripts.size() - 2));
		page("b4x_getplayerstate", "5");
		assertTrue(activity.isFinishing());
		// Expected columns: pos1 150, duration 300, percentage 50 (150 of 300), course 1, lecture
		// 1.
		assertEquals(LESSON1 + "|150|300|50|1|1", row(vpy_cource._sql1.getObject().rawQuery(
				"SELECT id, videoid, pos1, duration, percentage, cource_id, lecture_id FROM watchhistory WHERE videoid=?", new String[] { LESSON1 })));
	}

	@Test
	public void theEndOfTheVideoLoadsTheNextLessonOffline() {
		start();
		// Giving lesson 2 a youtu.be link keeps the next lesson in this player; 296 of 300 s then
		// counts as the end.
		vpy_cource._sql2.getObject().execSQL("UPDATE lesson SET video_url='https://youtu.be/aqz-KE-bpKQ' WHERE id=2");
		ready("300");
		page("b4x_onPositionChanged", "{\"currentTime\":296,\"duration\":300,\"percentage\":98.7}");
		assertEquals(2, getdata._lecture_id);
		assertEquals("First steps (MP4)", getdata._lecture_title);
		assertTrue(html().contains("videoId: 'aqz-KE-bpKQ'"));
		ScriptLog.scripts.clear();
		ready("600");
		assertTrue(ScriptLog.scripts.contains("getDuration()"));
		// The second ready's duration of 600 must replace the first video's total.
		assertEquals(600, vpy_cource._totalduration, 0);
	}
}
