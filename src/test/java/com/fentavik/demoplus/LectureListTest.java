/*
 * Launches main in offline mode and checks the lecture list it opens. The list is a course card, a
 * section heading and the lessons of site.db. The checks cover their layout, texts and colours, a
 * refill in English, and which screen each tap starts. Started activities are read from the
 * application's queue, and each read consumes one entry.
 */
package com.fentavik.demoplus;

import static com.fentavik.demoplus.Phone.find;
import static com.fentavik.demoplus.Phone.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The offline lecture list that main's start opens, and where tapping its rows leads. */
@RunWith(RobolectricTestRunner.class)
public class LectureListTest {
	/**
	 * JUnit makes a new instance per test, so each test gets a fresh Phone.
	 */
	private final Phone phone = new Phone();

	/** On a phone larger than 320x480 dip, a share of the parent stays that share: each row and its play button fit the width. */
	@Test
	@Config(qualifiers = "w400dp-h800dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void offlineListShowsTheCourseCardThenTheLessonsOfSiteDbInIdOrder() throws Exception {
		// Every row, and its play button if it has one, must lie within the screen width.
		phone.launch(main.class);
		List<View> rows = rows();
		int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		for (View r : rows) {
			Button play = find(r, Button.class);
			for (View v : play == null ? new View[] { r } : new View[] { r, play }) {
				int[] at = new int[2];
				v.getLocationOnScreen(at);
				assertTrue(at[0] + ".." + (at[0] + v.getWidth()), at[0] >= 0 && at[0] + v.getWidth() <= screen);
			}
		}
		Bitmap header = ((BitmapDrawable) ((ImageView) find(rows.get(0), ImageView.class)).getDrawable()).getBitmap();
		assertEquals(255, Color.alpha(header.getPixel(5, 5))); // corners of 5 + 1 dip, at density 2
		assertEquals("Android Basics", find(rows.get(0), TextView.class).getText().toString());
		// After the card come the heading and the three lessons, in id order.
		assertEquals("[محتويات الدورة, Welcome (YouTube), First steps (MP4), Offline lesson (asset video)]",
				texts(rows.subList(1, rows.size())));
		// The list's background, with a yellow heading and white lesson text on black rows.
		assertEquals(Color.rgb(39, 43, 56), ((ColorDrawable) ((View) showlecture.mostCurrent._clv1._sv.getObject()).getBackground()).getColor());
		assertEquals(Color.YELLOW, find(rows.get(1), TextView.class).getCurrentTextColor());
		assertEquals(Color.WHITE, find(rows.get(2), TextView.class).getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) rows.get(2).getBackground()).getColor());
		// Refilling with English replaces the rows instead of appending: there are still 5, and
		// the heading is now English.
		getdata._langstr = "en";
		showlecture._fillfromdb();
		assertEquals(5, rows().size());
		assertEquals("Cource Content", find(rows().get(1), TextView.class).getText().toString());
	}

	@Test
	public void tapsOpenThePlayerOrViewerTheLinkNames() throws Exception {
		phone.launch(main.class);
		List<View> rows = rows();
		rows.get(0).performClick();
		rows.get(1).performClick();
		// Neither the card nor the heading starts an activity.
		assertNull(app().getNextStartedActivity());
		rows.get(2).performClick();
		// The YouTube lesson opens vpy_cource with its link in _playvideoid.
		assertEquals("vpy_cource https://www.youtube.com/watch?v=M7lc1UVf-VE", opened() + " " + getdata._playvideoid);
		find(rows.get(3), Button.class).performClick();
		// The play button sets the video URL, the lecture id and the title before opening
		// vp_cource.
		assertEquals("vp_cource http://127.0.0.1:8089/files/intro.mp4 2 First steps (MP4)", opened() + " " + getdata._playvideoid + " " + getdata._lecture_id + " " + getdata._lecture_title);
		rows.get(4).performClick();
		// The asset lesson plays from AssetsDir with lecture id 3.
		assertEquals("vp_cource AssetsDir/sample.mp4 3", opened() + " " + getdata._playvideoid + " " + getdata._lecture_id);
		// A PDF name is not a playable video, so nothing starts and a toast is shown instead.
		showlecture._playvideo("notes.pdf");
		assertNull(app().getNextStartedActivity());
		assertEquals("فيديو غير معروف لايمكن تشغيلة", ShadowToast.getTextOfLatestToast());
	}

	private static ShadowApplication app() {
		return shadowOf((Application) RuntimeEnvironment.getApplication());
	}

	private static String opened() {
		Intent i = app().getNextStartedActivity();
		// Gives the started class without its package, or nothing when no activity was started.
		return i == null ? "nothing" : i.getComponent().getClassName().replace("com.fentavik.demoplus.", "");
	}

	private static String texts(List<View> rows) {
		// Takes the first TextView of each row.
		ArrayList<String> l = new ArrayList<>();
		for (View r : rows)
			l.add(find(r, TextView.class).getText().toString());
		return l.toString();
	}
}
