/*
 * Drives the app under Robolectric. One test launches main and waits for the lecture list. The
 * other calls getdata's setting reader directly. Settings are written through Phone before
 * anything reads them, and the online flag comes from a JVM system property.
 */
package com.fentavik.demoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from main as a phone would and writes what each screen shows, and the app's log,
 * under target/run. With -Donline=true it runs against the course server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunTest {
	@Test
	public void startOpensTheCourseLectureList() throws Exception {
		Phone phone = new Phone();
		// Boolean.getBoolean reads a system property, so this stays false unless the run sets
		// online to true.
		boolean online = Boolean.getBoolean("online");
		if (online)
			phone.setting("OnlineMode", "true");
		phone.launch(main.class);
		// Waits for the list screen to hold more than its two leading rows, and in online mode
		// also for the course header image to arrive.
		assertTrue(phone.await(() -> phone.top() instanceof showlecture && Phone.rows().size() > 2 && (!online || Phone.headerImage() != null)));
		assertEquals(1, getdata._cource_id);
		assertEquals(getdata._cource_title, getdata._cource_data.Title);
		assertTrue(getdata._cource_data.ImgS.endsWith("course.png"));
		phone.shot("showlecture");
	}

	@Test
	public void settingsFallBackToDefaultsAndDecryptStoredValues() throws Exception {
		Phone phone = new Phone();
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		BA ba = new BA(BA.applicationContext, null, null, "", "test");
		// Nothing is stored under urls yet, so the default comes back.
		assertEquals("x", getdata._dgetsetting2(ba, "urls", "x"));
		phone.setting("OnlineMode", "true");
		assertEquals("true", getdata._dgetsetting2(ba, "OnlineMode", "false"));
		getdata._settings.Put("urlapi", "k");
		assertEquals("k", getdata._dgetsetting2(ba, "UrlApi", "k"));
		getdata._settings.Put("urls", "not encrypted");
		// A stored value that fails to decrypt comes back empty, not as the default x.
		assertEquals("", getdata._dgetsetting2(ba, "urls", "x"));
	}
}
