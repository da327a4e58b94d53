/*
 * Runs the app in online mode against the course server on MariaDB. One test checks each kind of
 * PHP reply dbconnection reports. Others launch main with OnlineMode and urls settings and check
 * the list, the header image, the placeholder after a failed download, the PDF viewer, and the
 * message when the server cannot be reached. phone is set by each test before await uses it, and
 * the server is stopped after every test.
 */
package com.fentavik.demoplus;

import static com.fentavik.demoplus.Phone.find;
import static com.fentavik.demoplus.Phone.headerImage;
import static com.fentavik.demoplus.Phone.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import courseserver.CourseServer;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Online mode against the course server stand-in on MariaDB: dbconnection's PHP replies, the lecture list, the image downloader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTest {
	/**
	 * The API key the server is started with. A query sent with any other key is refused.
	 */
	private static final String KEY = "demoplus-key";
	private Phone phone;

	@After
	public void stopServer() {
		CourseServer.stop();
	}

	@Test
	public void phpRepliesRaiseDoneWithTheirFields() throws Exception {
		String url = "http://127.0.0.1:" + CourseServer.start(0, KEY) + CourseServer.PHP_PATH;
		phone = new Phone();
		// A BA holding showlecture's subs, marked as not paused, to receive MyDataBase_Done.
		BA callback = new BA(RuntimeEnvironment.getApplication(), null, null, "", "test");
		callback.loadHtSubs(showlecture.class);
		callback.setActivityPaused(false);
		Object[] r = query(callback, url, KEY, "SELECT id, title FROM lesson WHERE course_id = 1 ORDER BY id");
		dbconnection._phpresult p = (dbconnection._phpresult) r[1];
		assertEquals(true, r[0]);
		// p.id tells the reply kind: 4 for rows here, 3 for no data, 1 and 2 for an update that
		// did or did not change rows, and 0 for an error. Tag echoes Check_DB.
		assertEquals("[4, 4, true, Check_DB]", "[" + p.id + ", " + p.Rno + ", " + p.RStr + ", " + p.Tag + "]");
		assertEquals("Welcome (YouTube)", ((java.util.Map<?, ?>) p.ResData.Get(0)).get("title"));
		p = (dbconnection._phpresult) query(callback, url, KEY, "SELECT id FROM lesson WHERE course_id = 0")[1];
		// A query with no rows gives RStr nodata and leaves ResData uninitialized.
		assertEquals("[3, nodata, false]", "[" + p.id + ", " + p.RStr + ", " + p.ResData.IsInitialized() + "]");
		p = (dbconnection._phpresult) query(callback, url, KEY, "UPDATE lesson SET title = title WHERE course_id = 1")[1];
		// Rno carries the number of changed rows, 4 here and 0 below.
		assertEquals("[1, 4, update:ok]", "[" + p.id + ", " + p.Rno + ", " + p.RStr + "]");
		p = (dbconnection._phpresult) query(callback, url, KEY, "UPDATE lesson SET title = 'x' WHERE id = 0")[1];
		assertEquals("[2, 0, update:no]", "[" + p.id + ", " + p.Rno + ", " + p.RStr + "]");
		r = query(callback, url, KEY, "SELECT nothing FROM nowhere");
		p = (dbconnection._phpresult) r[1];
		assertEquals(false, r[0]);
		// A failed query gives false, and MoreStr carries the database's message, which names the
		// table.
		assertTrue(p.id == 0 && p.RStr.equals("error") && p.MoreStr.contains("nowhere"));
		r = query(callback, url, "wrong", "SELECT 1");
		assertEquals("[false, error:wrong api key]", "[" + r[0] + ", " + ((dbconnection._phpresult) r[1]).MoreStr + "]");
	}

	/** At density 2: the 5 dip corners of the 160 px course image, scaled to the view, leave the pixel 16,16 inside. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void mainStartsTheOnlineListWithTheDownloadedCourseImage() throws Exception {
		// Density 2 here, with xhdpi.
		launchOnline(CourseServer.start(0, KEY));
		await(() -> rows().size() == 8 && headerImage() != null);
		ArrayList<String> texts = new ArrayList<>();
		for (View row : rows().subList(1, 8))
			texts.add(find(row, TextView.class).getText().toString());
		// The online data adds two section rows between the lessons, so the list has 8 rows.
		assertEquals("[محتويات الدورة, Getting started, Welcome (YouTube), First steps (MP4), Going further, Offline lesson (asset video), Course notes (PDF)]",
				texts.toString());
		Button video = find(rows().get(6), Button.class), pdf = find(rows().get(7), Button.class);
		assertEquals("", pdf.getText().toString());
		// The PDF button has no text, and its background differs from the video button's.
		assertFalse(((BitmapDrawable) pdf.getBackground()).getBitmap().sameAs(((BitmapDrawable) video.getBackground()).getBitmap()));
		ImageView img = find(rows().get(0), ImageView.class);
		Bitmap b = headerImage();
		// The image view keeps a 160 by 90 proportion, within one pixel, and the bitmap is drawn
		// at the view's height.
		assertEquals(img.getWidth() * 90 / 160, img.getHeight(), 1);
		assertEquals(img.getHeight(), b.getHeight());
		// The corner pixel is transparent and the centre opaque, so the corners are rounded.
		assertTrue(Color.alpha(b.getPixel(0, 0)) == 0 && Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) == 255);
		assertEquals(255, Color.alpha(b.getPixel(16, 16)));
		ViewGroup card = (ViewGroup) img.getParent();
		// The card leaves 2 dip between the image and the next child, and 2 dip below its fourth
		// child.
		assertEquals(img.getBottom() + Common.DipToCurrent(2), card.getChildAt(1).getTop());
		assertEquals(card.getChildAt(3).getBottom() + Common.DipToCurrent(2), card.getHeight());
		phone.shot("online-list");
	}

	@Test
	public void aFailedImageDownloadShowsThePlaceholder() throws Exception {
		int port = CourseServer.start(0, KEY);
		try (java.sql.Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/demoplus", "demoplus", "demoplus")) {
			// Spoils every course image path so the download fails.
			c.createStatement().execute("UPDATE course SET image = CONCAT(image, '.missing')");
		}
		launchOnline(port);
		await(() -> rows().size() == 8 && headerImage() != null);
		ImageView img = find(rows().get(0), ImageView.class);
		// Without a downloaded image, the view takes a 180 dip height and the placeholder bitmap
		// matches it.
		assertEquals(Common.DipToCurrent(180), img.getHeight());
		assertEquals(img.getHeight(), headerImage().getHeight());
		// The failed download leaves nothing cached and no task pending.
		assertTrue(imagedownloader._cache.getSize() == 0 && imagedownloader._ongoingtasks.getSize() == 0);
	}

	@Test
	public void tappingThePdfRowShowsItInTheViewerPage() throws Exception {
		int port = CourseServer.start(0, KEY);
		launchOnline(port);
		await(() -> rows().size() == 8);
		rows().get(7).performClick();
		await(() -> phone.top() instanceof pdf_cource);
		WebView w = (WebView) ((pdf_cource) phone.top())._webview1.getObject();
		// The viewer loads a page whose URL ends with the PDF link, URL-encoded.
		assertTrue(Shadows.shadowOf(w).getLastLoadedUrl().endsWith(URLEncoder.encode("http://127.0.0.1:" + port + "/files/notes.pdf", "UTF-8")));
		phone.back();
		assertTrue(phone.top() instanceof showlecture);
	}

	@Test
	public void anUnreachableServerShowsTheArabicMessage() throws Exception {
		int closed;
		// A port that was free and is now closed, so connecting to it is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		phone = new Phone();
		phone.setting("urls", "http://127.0.0.1:" + closed + CourseServer.PHP_PATH);
		// showlecture is launched directly, skipping main, so online mode and empty course data
		// are set by hand.
		getdata._onlinemode = true;
		getdata._cource_data = new showcource._contentdata();
		getdata._cource_data.Initialize();
		phone.launch(showlecture.class);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog d = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("خطأ في تحميل البيانات", d.getTitle().toString());
		assertTrue(d.getMessage().toString().startsWith("خطأ في تحميل البيانات برجاء"));
		// Only the card and the heading are listed.
		assertEquals(2, rows().size());
	}

	/**
	 * Stores the settings before main starts, so startup reads them.
	 */
	private void launchOnline(int port) throws Exception {
		phone = new Phone();
		phone.setting("OnlineMode", "true");
		phone.setting("urls", "http://127.0.0.1:" + port + CourseServer.PHP_PATH);
		phone.launch(main.class);
	}

	private Object[] query(BA callback, String url, String key, String sql) throws Exception {
		dbconnection db = new dbconnection();
		db._initialize(callback, callback, "MyDataBase", "php");
		db._initializephp(url, key);
		Object[][] got = new Object[1][];
		// Registered before the query runs so the event cannot be missed.
		Common.WaitFor("mydatabase_done", callback, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
				got[0] = result;
			}
		}, null);
		db._executeremotequery(sql, "Check_DB");
		await(() -> got[0] != null);
		return got[0];
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// A timeout fails the test here instead of returning.
		assertTrue(phone.await(done));
	}
}
