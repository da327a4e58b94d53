/*
 * Drives vp_cource, the video player activity, under Robolectric through a Phone. Before each
 * launch it copies site.db from the assets and sets getdata's static fields as the lecture list
 * would. Each test opens the player with open, then clicks views, answers dialogs and advances the
 * main looper's clock through the helpers. It then checks the player's position and the rows
 * vp_cource writes to watchhistory and videobookm through its _sql1 database. JUnit builds a new
 * instance, and so a new Phone, for each test, so the modules' static state starts cleared every
 * time.
 */
package com.fentavik.demoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The video player as a tap in the lecture list opens it, on the bundled sample video (90 s). */
@RunWith(RobolectricTestRunner.class)
public class VpCourceTest {
	/**
	 * The bookmark and speed tests play this path directly, and the completion test expects the
	 * next lesson to name it.
	 */
	private static final String SAMPLE = "AssetsDir/sample.mp4";
	private final Phone phone = new Phone();

	/** Opens the player on video as lecture lecture of course 1, offline (site.db copied as the lecture list does), and waits for Ready. */
	private vp_cource open(String video, int lecture) throws Exception {
		// The Phone constructor sets BA.applicationContext to null, so it must be set again before
		// getFilesDir is called on it.
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		File site = new File(BA.applicationContext.getFilesDir(), "site.db");
		// The copy is skipped when site.db exists, so a second open in the same test keeps
		// whatever the first run wrote to that file.
		if (!site.exists())
			copyAsset("site.db", site);
		getdata._cource_id = 1;
		getdata._lecture_id = lecture;
		getdata._lecture_title = "Lecture " + lecture;
		getdata._playvideoid = video;
		vp_cource a = phone.launch(vp_cource.class);
		// launch's settle only advances the clock; until also sleeps in real time, so the worker
		// thread can finish before _firstready is read.
		until(() -> vp_cource._firstready);
		return a;
	}
	private static void copyAsset(String name, File to) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	/** Runs the main looper (the player reads its source on a worker thread) until done holds. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms sleep, about 5 s of real time. Each round idles the looper
		// so callbacks the worker posted can run. The assertion fails the test if done never
		// holds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
	/**
	 * Advances the looper's clock and runs whatever comes due, so idleFor(7000) stands in for 7 s
	 * of playback.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	private static void click(B4XViewWrapper v) {
		((View) v.getObject()).performClick();
		// Idling after the click runs what the click posted before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
	private static AlertDialog dialog() {
		// The test relies on the app's dialog being the newest one shown.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
	/** Picks item of the list dialog; texts answer the modal input dialogs that follow, one each, with OK. */
	private static void pick(int item, String... texts) {
		shadowOf(dialog()).clickOnItem(item);
		// Answers are queued on the looper rather than run now. Each runs as its own message, so
		// with {"Key point", "Look here"} the first fills and confirms one dialog and queues the
		// second.
		if (texts.length > 0)
			answer(texts);
		shadowOf(Looper.getMainLooper()).idle();
	}
	private static void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	private static void answer(final String... texts) {
		new Handler(Looper.getMainLooper()).post(() -> {
			((EditText) shadowOf(dialog()).getView()).setText(texts[0]);
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			if (texts.length > 1)
				answer(java.util.Arrays.copyOfRange(texts, 1, texts.length));
		});
	}
	private static Cursor query(String sql, String... args) {
		// Reads vp_cource's static database directly; every caller closes the cursor with
		// try-with-resources.
		return vp_cource._sql1.getObject().rawQuery(sql, args);
	}

	@Test
	public void historyIsInsertedOnDoubleBackThenResumedAndUpdatedOnExit() throws Exception {
		// A copy in the files dir gives a plain file path, and that path becomes the videoid key
		// in watchhistory.
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.mp4");
		copyAsset("sample.mp4", local);
		vp_cource a = open(local.getPath(), 2);
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
		assertEquals(0, a._player.getPosition());
		assertFalse(a._player.getIsPlaying());
		click(a._btplay);
		idleFor(7000);
		// Back is pressed twice, and only then is the activity expected to be finishing.
		phone.back();
		phone.back();
		assertTrue(a.isFinishing());
		// Integer division keeps whole seconds, e.g. 7450 ms gives 7. pos1 must equal that, with
		// 90 as the sample's length and 2 as the lecture given to open.
		long saved = a._player.getPosition() / 1000;
		assertTrue(saved >= 7);
		try (Cursor c = query("SELECT pos1, duration, lecture_id FROM watchhistory WHERE videoid=?", local.getPath())) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(saved, c.getLong(0));
			assertEquals(90, c.getInt(1));
			assertEquals(2, c.getInt(2));
		}

		a = open(local.getPath(), 2);
		assertTrue(a._player.getIsPlaying());
		// Reopening the same path must resume within 2 s after the saved second, e.g. saved 7
		// allows 7000 to 8999 ms.
		assertTrue(a._player.getPosition() >= saved * 1000 && a._player.getPosition() < saved * 1000 + 2000);
		idleFor(5000);
		click(a._btexit);
		confirm();
		assertTrue(a.isFinishing());
		try (Cursor c = query("SELECT pos1 FROM watchhistory WHERE videoid=?", local.getPath())) {
			// Still one row, so the exit updated the row rather than adding one; pos1 now includes
			// the extra 5 s.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(a._player.getPosition() / 1000, c.getLong(0));
			assertTrue(c.getLong(0) >= saved + 5);
		}
	}

	@Test
	public void bookmarkIsAddedListedJumpedToAndDeleted() throws Exception {
		vp_cource a = open(SAMPLE, 3);
		click(a._btbookm);
		// The bookmark button pauses playback before showing its list; item 0 then asks for a
		// title and a remark.
		assertFalse(a._player.getIsPlaying());
		long at = a._player.getPosition();
		pick(0, "Key point", "Look here");
		assertTrue(a._player.getIsPlaying());
		try (Cursor c = query("SELECT vtitle, vrem, vpos FROM videobookm WHERE vid=? ORDER BY id", SAMPLE)) {
			// After this single add, the copied database is expected to hold three rows for
			// SAMPLE. The one added is last by id, and its vpos is stored in seconds with the
			// fraction kept.
			assertEquals(3, c.getCount());
			c.moveToLast();
			assertEquals("Key point", c.getString(0));
			assertEquals("Look here", c.getString(1));
			assertEquals(at / 1000.0, c.getDouble(2), 0.001);
		}

		click(a._btbookm);
		pick(1);
		assertTrue(vp_cource._showstate);
		assertEquals("Key point", a._lbltitle.getText());
		// Moving far away first proves the jump. The jump lands on the bookmark's whole second,
		// e.g. at = 12345 gives 12000, and the content panel is detached.
		a._player.setPosition(80000);
		((View) a._contentholderpanel.getObject().getParent()).performClick();
		assertEquals(at / 1000 * 1000, a._player.getPosition());
		assertTrue(a._player.getIsPlaying());
		assertTrue(((View) a._pnlcon.getObject()).getParent() == null);

		click(a._btbookm);
		// Item 2 deletes after a confirmation; afterwards no row for SAMPLE remains.
		pick(2);
		confirm();
		try (Cursor c = query("SELECT * FROM videobookm WHERE vid=?", SAMPLE)) {
			assertEquals(0, c.getCount());
		}
	}

	@Test
	public void completionGoesToTheNextLessonOfflineAndResumesIt() throws Exception {
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson2.mp4");
		copyAsset("sample.mp4", local);
		vp_cource a = open(local.getPath(), 2);
		click(a._btplay);
		// 91 s of clock runs past the 90 s end, which triggers the move to the next lesson.
		idleFor(91000);
		until(() -> getdata._lecture_id == 3 && vp_cource._firstready);
		assertEquals("Offline lesson (asset video)", getdata._lecture_title);
		assertEquals(SAMPLE, getdata._playvideoid);
		assertTrue(((View) a._btplay.getObject()).isEnabled());
		assertTrue(a._player.getIsPlaying());
		// The next lesson is expected to start playing between 30000 and 31999 ms.
		assertTrue(a._player.getPosition() >= 30000 && a._player.getPosition() < 32000);
	}

	@Test
	public void speedPickedInTheComboReachesThePlayer() throws Exception {
		vp_cource a = open(SAMPLE, 3);
		// The combo box's Spinner is the first child of its base view.
		Spinner speeds = (Spinner) ((ViewGroup) a._b4xcombobox1._mbase.getObject()).getChildAt(0);
		assertEquals("1", speeds.getSelectedItem());
		speeds.setSelection(7);
		idleFor(100);
		assertEquals("2", a._b4xcombobox1._getitem(7));
		long p = a._player.getPosition();
		idleFor(1000);
		// At speed "2", 1000 ms of clock must move the position exactly 2000 ms.
		assertEquals(p + 2000, a._player.getPosition());
	}
}
