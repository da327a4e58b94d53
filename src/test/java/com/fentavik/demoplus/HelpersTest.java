/*
 * Checks getdata's helper subs by calling them directly: encryption round trips, folder copy and
 * delete, Arabic and letter detection, email checks, time formats, text drawing and sharing.
 * flipmenu and imagedownloader_2 run inside a launched showlecture activity, with Callback as the
 * module that receives their events and records them in arrival order. Tests that need no activity
 * use processBA(), which only sets the application context and process globals. The rest launch
 * main through Phone. The encryption test changes getdata's static keys and restores them at the
 * end.
 */
package com.fentavik.demoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** getdata's helper subs, flipmenu and imagedownloader_2, called as the app's modules call them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/** A module that receives the callbacks: flipmenu's events and imagedownloader_2's ChangListView. */
	public static class Callback extends B4AClass.ImplB4AClass {
		/**
		 * Holds one entry per event received, in arrival order. The flip-menu test sorts it before
		 * comparing.
		 */
		final ArrayList<String> seen = new ArrayList<>();

		/**
		 * The child BA carries this instance, and loadHtSubs registers its underscore methods so
		 * events named fm_show, fm_itemclick and so on resolve to them. The fm prefix matches the
		 * one passed to flipmenu.
		 */
		Callback(BA parent) {
			ba = new BA(parent, this, null, "callback");
			ba.loadHtSubs(Callback.class);
		}
		public void _fm_show() {
			seen.add("show");
		}
		public void _fm_hide() {
			seen.add("hide");
		}
		public void _fm_itemclick(Object index, Object id) {
			seen.add("click " + index + " " + id);
		}
		/**
		 * Records the image view's height once the downloader has laid it out again.
		 */
		public void _changlistview(Object view) {
			seen.add("relayout " + ((b4ximageview) view)._mbase.getHeight());
		}
	}

	/** The views beside v in its panel, v included: the progress bar goes once the image is there. */
	private static int siblings(b4ximageview v) {
		// Each test panel starts with an image view and a progress bar, so 2 means the bar is
		// still there and 1 means it was removed.
		return ((ViewGroup) ((View) v._mbase.getObject()).getParent()).getChildCount();
	}
	/** A BA of a fresh process whose globals are set, for the subs that need no activity. */
	private static BA processBA() throws Exception {
		// Only Phone's construction is needed here, and the instance is not kept.
		new Phone();
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		return new BA(BA.applicationContext, null, null, "", "test");
	}

	@Test
	public void encryptionRoundTripsAndAWrongKeyFails() throws Exception {
		BA ba = processBA();
		// Mixes Arabic, Latin and URL-reserved characters so the round trip covers more than plain
		// ASCII.
		String text = "مرحبا Hello & a+b=c/d?";
		String setting = getdata._encrypt(ba, text);
		assertEquals(text, getdata._decrypt(ba, setting));
		// Decryption stops at the first NUL, so the padding and everything after it are dropped.
		assertEquals("abc", getdata._decrypt(ba, getdata._encrypt(ba, "abc\0\0pad")));
		String sealed = getdata._encrypttext(ba, text);
		assertEquals(text, getdata._decrypttext(ba, sealed));
		assertEquals("", getdata._decrypttext(ba, ""));
		// Text that was never encrypted decrypts to an empty string.
		assertEquals("", getdata._decrypt(ba, "plain"));
		// Both keys are changed, so neither stored form decrypts back to the original text.
		getdata._pw = "another password";
		getdata._eee = "another password";
		assertNotEquals(text, getdata._decrypt(ba, setting));
		assertNotEquals(text, getdata._decrypttext(ba, sealed));
		// Resets getdata's globals so the original keys are back for later code.
		getdata._process_globals();
	}

	@Test
	public void copyFolderThenDeleteFolder() throws Exception {
		BA ba = processBA();
		File src = new File(BA.applicationContext.getFilesDir(), "src"), dst = new File(BA.applicationContext.getFilesDir(), "dst");
		new File(src, "sub/deeper").mkdirs();
		Files.write(new File(src, "a.txt").toPath(), "A".getBytes());
		Files.write(new File(src, "sub/deeper/c.txt").toPath(), "C".getBytes());
		// The copy recurses into subfolders.
		getdata._copyfolder(ba, src.getPath(), dst.getPath());
		assertEquals("A", new String(Files.readAllBytes(new File(dst, "a.txt").toPath())));
		assertEquals("C", new String(Files.readAllBytes(new File(dst, "sub/deeper/c.txt").toPath())));
		// Deleting empties the folder but keeps the folder itself, and the source stays untouched.
		getdata._deletefolder(ba, dst.getPath());
		assertTrue(dst.isDirectory());
		assertEquals(0, dst.list().length);
		assertTrue(new File(src, "sub/deeper/c.txt").exists());
	}

	@Test
	public void arabicAndEmailRules() throws Exception {
		BA ba = processBA();
		String ar = "\u0628", a = "a";
		// Empty text is not mostly Arabic.
		assertFalse(getdata._istextmostlyarabic(ba, ""));
		// Digits and punctuation are mixed in here, and the text still counts as Arabic.
		assertTrue(getdata._istextmostlyarabic(ba, "مرحبا بكم، 2024 Hi"));
		// The boundary lies between 10 and 11 Arabic letters out of 30: 11 passes and 10 does not.
		assertTrue(getdata._istextmostlyarabic(ba, ar.repeat(11) + a.repeat(19)));
		assertFalse(getdata._istextmostlyarabic(ba, ar.repeat(10) + a.repeat(20)));
		assertFalse(getdata._istextmostlyarabic(ba, "12 34 ?!"));
		// This is false although two thirds of the letters are Arabic, so the result does not rest
		// on the share over the whole text.
		assertFalse(getdata._istextmostlyarabic(ba, a.repeat(100) + ar.repeat(200)));
		TextView label = new TextView(RuntimeEnvironment.getApplication());
		label.setText("Android دورة تدريبية");
		// The label's text is mostly Arabic, so it is aligned right and centred vertically.
		getdata._adjustlblg_self2(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), label));
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, label.getGravity());
		// Letters are the two ASCII ranges 65 to 90 and 97 to 122, plus 1536 to 1791, with both
		// ends included. The next loop checks the codes just outside each range.
		for (int c : new int[] { 65, 90, 97, 122, 1536, 1791 })
			assertTrue(getdata._isletter(ba, c));
		for (int c : new int[] { 48, 64, 91, 96, 123, 1535, 1792 })
			assertFalse(getdata._isletter(ba, c));
		// Both email checks accept and reject the same samples.
		for (String ok : new String[] { "user.name+tag@example.co.uk", "User@Example.COM", "a@b.co" }) {
			assertTrue(ok, getdata._isemail(ba, ok));
			assertTrue(ok, getdata._validate_email(ba, ok));
		}
		// The rejected samples are: empty, no dot in the domain, a one-letter last label, a
		// leading dot, a double dot, a domain label starting with a hyphen, a space, and text
		// after a newline.
		for (String bad : new String[] { "", "a@b", "a@b.c", ".a@b.co", "a..b@c.co", "a@-b.co", "a b@c.co", "a@b.co\nx" }) {
			assertFalse(bad, getdata._isemail(ba, bad));
			assertFalse(bad, getdata._validate_email(ba, bad));
		}
	}

	@Test
	public void timeFormats() throws Exception {
		BA ba = processBA();
		// Fractions are cut off, so 125.7 gives 125 s, which is 2 min 5 s. Minutes are not capped:
		// 36000 s is 600 minutes.
		assertEquals("00:00", getdata._secondstommss(ba, 0));
		assertEquals("02:05", getdata._secondstommss(ba, 125.7));
		assertEquals("00:59", getdata._secondstommss(ba, 59.999));
		assertEquals("600:00", getdata._secondstommss(ba, 36000));
		// Also truncates: 3599.9 gives 59:59, and 60000 s gives 1000 minutes.
		assertEquals("59:59", getdata._secondstommss2(ba, 3599.9));
		assertEquals("1000:00", getdata._secondstommss2(ba, 60000));
		// Rounds to the nearest second first: 59.6 becomes 60, which is 01:00, and 0.5 goes up to
		// 1.
		assertEquals("01:00", getdata._secondstommssrounded(ba, 59.6));
		assertEquals("00:59", getdata._secondstommssrounded(ba, 59.4));
		assertEquals("00:01", getdata._secondstommssrounded(ba, 0.5));
	}

	/** A wide text over two lines, shorter than the sample of narrow letters that fills two lines, is drawn whole with the " ...". */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void textToBitmapTakesAWideTextOverTwoLines() throws Exception {
		BA ba = processBA();
		B4XViewWrapper.B4XFont font = new B4XViewWrapper.B4XFont();
		font.setObject(Typeface.DEFAULT);
		// The height of a single W serves as one line's height.
		double oneLine = getdata._texttobitmap(ba, 200, font, Color.BLACK, "W").getHeight();
		assertTrue(getdata._texttobitmap(ba, 200, font, Color.BLACK, "W".repeat(40)).getHeight() > 2 * oneLine);
	}

	@Test
	public void shareStartsAChooserWithTheText() throws Exception {
		Phone phone = new Phone();
		// With this setting on, the shared text carries the store link.
		phone.setting("VChboxAddLink", "true");
		phone.launch(main.class);
		showlecture s = (showlecture) phone.top();
		getdata._shareme(s.activityBA);
		// The chooser wraps the actual send intent in its EXTRA_INTENT.
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Hi , Please Give This App a try\nhttps://play.google.com/store/apps/details?id=com.fentavik.demoplus", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void flipMenuShowsClicksAndHides() throws Exception {
		Phone phone = new Phone();
		phone.launch(main.class);
		showlecture s = (showlecture) phone.top();
		BALayout root = s._activity.getObject();
		Callback cb = new Callback(s.activityBA);
		flipmenu menu = new flipmenu();
		// Initialised on the activity's root view with the fm event prefix. The asserts below show
		// where tile 1 lands.
		menu._initialize(s.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), root), "fm", cb, 60, 100, 10);
		for (String id : new String[] { "a", "b", "c" })
			menu._addimagebutton(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), id);
		// The view count before showing, to compare against once the tiles are added and removed.
		int views = root.getChildCount();
		menu._showmenu();
		// settle lets the flip animation finish, after which the tile has no Y rotation left.
		phone.settle();
		assertEquals(Arrays.asList("show"), cb.seen);
		assertTrue(menu._getmenustate());
		// One tile view per button is added to the root.
		assertEquals(views + 3, root.getChildCount());
		View tile = menu._menupnl[1].getObject();
		assertEquals(0, tile.getRotationY(), 0.01);
		assertEquals(root.getWidth() - 60, tile.getLeft());
		assertEquals(70, tile.getTop());
		// Tapping tile 1 raises itemclick with index 1 and id b and also hides the menu. The
		// events are sorted because the test does not depend on their order.
		tile.performClick();
		phone.settle();
		Collections.sort(cb.seen);
		assertEquals(Arrays.asList("click 1 b", "hide", "show"), cb.seen);
		assertFalse(menu._getmenustate());
		// Hiding removes all three tiles again.
		assertEquals(views, root.getChildCount());
		cb.seen.clear();
		menu._showmenu();
		phone.settle();
		// An explicit hide raises fm_hide and also removes the tiles.
		menu._hidemenu();
		phone.settle();
		assertEquals(Arrays.asList("show", "hide"), cb.seen);
		assertEquals(views, root.getChildCount());
	}

	@Test
	public void imageDownloader2FillsB4XImageViewsOnceAndFromItsCache() throws Exception {
		Phone phone = new Phone();
		phone.launch(main.class);
		showlecture s = (showlecture) phone.top();
		Callback cb = new Callback(s.activityBA);
		// Read from the project's source assets, relative to the working directory.
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/course.png"));
		AtomicInteger hits = new AtomicInteger();
		// A loopback server on a free port that counts how many times the image is fetched.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/img/course.png", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(200, png.length);
			ex.getResponseBody().write(png);
			ex.close();
		});
		server.start();
		String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/img/course.png";
		b4ximageview[] views = new b4ximageview[3];
		Map links = new Map();
		links.Initialize();
		// Builds three 200 by 110 panels, each holding a 200 by 100 image view and a progress bar
		// tagged ImgProgress. Each b4ximageview gets a tag map with Callback as Target and Mode 1
		// for the second view, 0 otherwise. Only the first two go into links, and the third is
		// used later.
		for (int i = 0; i < 3; i++) {
			BALayout panel = new BALayout(s);
			s._activity.AddView(panel, 0, i * 110, 200, 110);
			ImageView iv = new ImageView(s);
			panel.addView(iv, new BALayout.LayoutParams(0, 0, 200, 100));
			ProgressBar progress = new ProgressBar(s);
			progress.setTag("ImgProgress");
			panel.addView(progress, new BALayout.LayoutParams(90, 40, 20, 20));
			views[i] = new b4ximageview();
			views[i]._mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), iv);
			Map tag = new Map();
			tag.Initialize();
			tag.Put("Target", cb);
			tag.Put("Mode", i == 1 ? 1 : 0);
			views[i]._tag = tag.getObject();
			if (i < 2)
				links.Put(views[i], url);
		}
		Map none = new Map();
		none.Initialize();
		// Delayed so DownloadType1 runs on the looper, which the loop below drives with settle.
		Common.CallSubDelayed3(s.activityBA, imagedownloader_2.getObject(), "DownloadType1", links, none);
		// Waits up to 200 rounds of 10 ms for the first callback.
		for (int i = 0; i < 200 && cb.seen.isEmpty(); i++) {
			Thread.sleep(10);
			phone.settle();
		}
		Bitmap shown = ((BitmapDrawable) ((ImageView) views[0]._mbase.getObject()).getDrawable()).getBitmap();
		// One ChangListView has arrived at this point. It reports a height of 200 times the
		// image's height over its width, the image scaled to the view's 200 px width.
		assertEquals(Arrays.asList("relayout " + 200 * shown.getHeight() / shown.getWidth()), cb.seen);
		assertTrue(((ImageView) views[1]._mbase.getObject()).getDrawable() instanceof BitmapDrawable);
		// The progress bars of the two loaded panels are gone, and the third panel still has its
		// bar.
		assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(siblings(views[0]), siblings(views[1]), siblings(views[2])));
		// With the server stopped, the third view can only be filled from the downloader's cache.
		server.stop(0);
		links.Clear();
		links.Put(views[2], url);
		Common.CallSubDelayed3(s.activityBA, imagedownloader_2.getObject(), "DownloadType1", links, none);
		phone.settle();
		assertTrue(((ImageView) views[2]._mbase.getObject()).getDrawable() instanceof BitmapDrawable);
		assertEquals(1, siblings(views[2]));
		// One fetch served the two views that share the URL and the cached fill of the third.
		assertEquals(1, hits.get());
	}
}
