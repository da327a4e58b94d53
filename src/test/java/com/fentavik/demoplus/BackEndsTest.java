/*
 * Runs dbconnection against each back end it supports besides PHP. These are a SQLite file copied
 * from the assets, the ASP and jRDC endpoints of the local course server, and direct JDBC through
 * a local TDS server whose stored procedure lives in MariaDB. Every call goes through done(),
 * which registers a wait for MyDataBase_Done on a BA holding showlecture's subs, runs the call,
 * and then pumps the main looper until the event's arguments arrive. Both server start calls take
 * port 0 and return the port they bound, and both servers are stopped after each test.
 */
package com.fentavik.demoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.SQL;

import courseserver.CourseServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tdsserver.TdsServer;

/** dbconnection's other back ends: each raises MyDataBase_Done for a query, a change and a failure. */
@RunWith(RobolectricTestRunner.class)
public class BackEndsTest {
	/**
	 * The asset site.db holds three lessons of course 1 and the server's data holds four, which is
	 * why the row counts below differ.
	 */
	private static final String LESSONS = "SELECT id, title FROM lesson WHERE course_id = 1 ORDER BY id";
	/**
	 * Rebuilt before each test with showlecture's subs loaded, so the MyDataBase_Done event has a
	 * sub to reach.
	 */
	private BA callback;

	/**
	 * Lets the lambdas passed to done() throw checked exceptions, which Runnable would not allow.
	 */
	interface Call {
		void run() throws Exception;
	}

	@Before
	public void callbackModule() {
		BA.applicationContext = RuntimeEnvironment.getApplication();
		callback = new BA(BA.applicationContext, null, null, "", "test");
		callback.loadHtSubs(showlecture.class);
		// Marked as not paused so the Done event is raised to this module.
		callback.setActivityPaused(false);
	}

	@After
	public void stopServers() throws Exception {
		CourseServer.stop();
		TdsServer.stop();
	}

	@Test
	public void sqliteRowsUpdateCountAndFailure() throws Exception {
		// The update below needs a writable copy of the database, so it is opened from the
		// internal folder rather than the assets.
		File.Copy(File.getDirAssets(), "site.db", File.getDirInternal(), "site.db");
		dbconnection db = open("sqlite");
		assertTrue(db._sqliteini(File.getDirInternal(), "site.db"));
		// SQLite replies with a _phpresult. RStr names the back end, Tag echoes the tag passed in,
		// and ResData holds one map per row.
		Object[] r = done(() -> db._executeremotequery(LESSONS, "Check_DB"));
		dbconnection._phpresult p = (dbconnection._phpresult) r[1];
		assertEquals("[true, sqlite, Check_DB, 3, {id=1, title=Welcome (YouTube)}]",
				Arrays.toString(new Object[] { r[0], p.RStr, p.Tag, p.ResData.getSize(), p.ResData.Get(0) }));
		// Two of the three lessons match the WHERE clause, so Rno is 2 and RStr is true.
		r = done(() -> db._queryupdate("UPDATE lesson SET title = title || '.' WHERE id > 1", "Check_DB"));
		p = (dbconnection._phpresult) r[1];
		assertEquals("[true, 2, true]", Arrays.toString(new Object[] { r[0], p.Rno, p.RStr }));
		// A failing statement still raises Done, with false, Rno 0 and RStr false, instead of
		// throwing to the caller.
		r = done(() -> db._queryupdate("UPDATE nowhere SET x = 1", "Check_DB"));
		p = (dbconnection._phpresult) r[1];
		assertEquals("[false, 0, false]", Arrays.toString(new Object[] { r[0], p.Rno, p.RStr }));
	}

	@Test
	public void aspAndJrdcRowsAndFailures() throws Exception {
		// Port 0 lets the server pick a free port, which start returns.
		String server = "http://127.0.0.1:" + CourseServer.start(0, "key");
		dbconnection asp = open("asp");
		asp._aspserverurl = server + CourseServer.ASP_PATH;
		// ASP hands the rows over as a list of maps, and a failed query gives false and null.
		assertEquals("[true, [{id=4, title=Course notes (PDF)}]]", Arrays.toString(done(() -> asp._executeremotequery("SELECT id, title FROM lesson WHERE id = 4", ""))));
		assertEquals("[false, null]", Arrays.toString(done(() -> asp._executeremotequery("SELECT x FROM nowhere", ""))));
		dbconnection rdc = open("jrdc");
		rdc._rdclink = server + CourseServer.RDC_PATH;
		// jRDC also delivers a List, and an update reports success with a null second value.
		assertEquals("[true, 4, {id=1, title=Welcome (YouTube)}]", rows(done(() -> rdc._executeremotequery(LESSONS, ""))));
		assertEquals("[true, null]", Arrays.toString(done(() -> rdc._queryupdate("UPDATE lesson SET title = title WHERE id = 4", ""))));
		assertEquals("[false, null]", Arrays.toString(done(() -> rdc._executeremotequery("SELECT x FROM nowhere", ""))));
	}

	@Test
	public void directJdbcQueryUpdateAndStoredProcedureOverJtds() throws Exception {
		CourseServer.start(0, "key"); // loads the course data
		dbconnection db = open("direct");
		// The direct back end connects to this TDS server, whose port is picked the same way.
		db._mainserverip = "127.0.0.1:" + TdsServer.start(0);
		// The chained assignment gives the database name, user and password the same value.
		db._databasename = db._username = db._password = "demoplus";
		assertEquals("[true, 4, {id=1, title=Welcome (YouTube)}]", rows(done(() -> db._calljdbcsql(LESSONS))));
		assertEquals("[true, null]", Arrays.toString(done(() -> db._calljdbcquery("UPDATE lesson SET title = title WHERE id = 4"))));
		assertEquals("[false, null]", Arrays.toString(done(() -> db._calljdbcsql("SELECT x FROM nowhere"))));
		// A plain MariaDB connection first drops the procedure so the failing call is certain,
		// then creates it for the call after.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/demoplus", "demoplus", "demoplus")) {
			c.createStatement().execute("DROP PROCEDURE IF EXISTS LessonStatics");
			assertEquals("[false, null]", Arrays.toString(done(() -> db._calljdbcstored("{call dbo.LessonStatics(?, ?)}"))));
			c.createStatement().execute("CREATE PROCEDURE LessonStatics(IN n INT, IN k CHAR(1))"
					+ " SELECT CONCAT('course ', n, ' kind ', k, ': ', COUNT(*), ' lessons') FROM lesson WHERE course_id = n");
		}
		// The reply shows what dbconnection binds: course 1 and kind '2', and course 1 has 4
		// lessons. done() reads this text as the first column of the returned result set.
		assertEquals("[true, course 1 kind 2: 4 lessons]", Arrays.toString(done(() -> db._calljdbcstored("{call dbo.LessonStatics(?, ?)}"))));
		// After the stored-procedure call, _jdbcsql1 is not left initialized.
		assertFalse(db._jdbcsql1.IsInitialized());
	}

	@Test
	public void escapingAndValidationAsWritten() throws Exception {
		dbconnection db = open("php");
		// The single quote, double quotes, newline, backslash, NUL and Ctrl-Z are each escaped
		// with a backslash, Ctrl-Z as \Z, and the whole text is wrapped in single quotes.
		assertEquals("'it\\'s \\\"a\\\"\\n\\\\\\0\\Z'", db._escapestring("it's \"a\"\n\\\0\032"));
		// For a\'b, the backslash is doubled and the quote escaped before the single quotes are
		// added.
		assertEquals("'a\\\\\\'b'", db._simpleescapestring("a\\'b"));
		// An apostrophe passes. A text with a semicolon and DROP is rejected, and so is one with a
		// double dash.
		assertTrue(db._validateinput("O'Brien") && !db._validateinput("1; drop table x") && !db._validateinput("a -- b"));
	}

	/** Success, row count and first row of a Done that delivered rows as a List. */
	private static String rows(Object[] r) {
		// The cast fails if the Done event delivered anything other than a List.
		List l = (List) r[1];
		return Arrays.toString(new Object[] { r[0], l.getSize(), l.Get(0) });
	}

	private dbconnection open(String mode) throws Exception {
		dbconnection db = new dbconnection();
		// The third argument is the event prefix, so the event arrives as MyDataBase_Done. The
		// last argument picks the back end.
		db._initialize(callback, callback, "MyDataBase", mode);
		return db;
	}

	/** Runs call, then the app until MyDataBase_Done arrives; returns its arguments (a result set's first value, read at once). */
	private Object[] done(Call call) throws Exception {
		// A one-element array lets the anonymous class hand the result back.
		Object[][] got = new Object[1][];
		// The wait is registered before the call runs, so an event raised during the call itself
		// is not missed.
		Common.WaitFor("mydatabase_done", callback, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) throws Exception {
				// An empty result set is passed on as the wrapper itself.
				if (result[1] instanceof SQL.ResultSetWrapper && ((SQL.ResultSetWrapper) result[1]).NextRow())
					result[1] = ((SQL.ResultSetWrapper) result[1]).GetString2(0);
				got[0] = result;
			}
		}, null);
		call.run();
		// Runs up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
		// posted events run while network or JDBC work finishes elsewhere.
		for (int i = 0; i < 1000 && got[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The test fails when no Done event arrived within that time.
		assertNotNull(got[0]);
		return got[0];
	}
}
