/*
 * Exercises callProcedure against a local MariaDB database, creating the procedures the tests call
 * before each one. Tests register typed input and output parameters and run the call through a B4J
 * SQL object holding the JDBC connection. They then read the result sets and the output-parameter
 * map. The tests cover type conversion, two result sets from one call, CLOB and ROWID outputs, a
 * malformed number, and reuse after Close.
 */
package db.SQLCallProc;

import static org.junit.Assert.*;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class CallProcedureTest {
	private static Connection connect() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/demoplus", "demoplus", "demoplus");
		try (Statement st = c.createStatement()) {
			// CREATE OR REPLACE lets each connect run again against an existing database.
			// callproc_typed derives each output from its input (n+1, s+'!', d*2, dt+1 day, NOT b,
			// x/4) and returns two SELECT result sets.
			st.execute("CREATE OR REPLACE PROCEDURE callproc_typed(IN n INT, IN s VARCHAR(20), IN d DECIMAL(10,2),"
					+ " IN dt DATE, IN b BOOLEAN, IN x DOUBLE, OUT o_n INT, OUT o_s VARCHAR(40), OUT o_d DECIMAL(10,2),"
					+ " OUT o_dt DATE, OUT o_b BOOLEAN, OUT o_x DOUBLE) BEGIN"
					+ " SET o_n = n + 1, o_s = CONCAT(s, '!'), o_d = d * 2, o_dt = dt + INTERVAL 1 DAY, o_b = NOT b, o_x = x / 4;"
					+ " SELECT n AS n, s AS s; SELECT 'second' AS t; END");
			st.execute("CREATE OR REPLACE PROCEDURE callproc_in(IN s VARCHAR(20)) BEGIN SELECT UPPER(s) AS u; END");
			st.execute("CREATE OR REPLACE PROCEDURE callproc_text(OUT c TEXT, OUT r VARCHAR(20)) BEGIN SET c = 'long notes', r = 'AAAB7x'; END");
		}
		return c;
	}

	private static void addTyped(callProcedure cp, String n) {
		// Twelve placeholders: inputs 1 to 6 here, outputs 7 to 12 registered by the caller.
		cp.setProcedureCall("{call callproc_typed(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
		cp.AddInputParameter(1, callProcedure.SQLINTEGER, "7");
		cp.AddInputParameter(2, callProcedure.SQLVARCHAR, "abc");
		cp.AddInputParameter(3, callProcedure.SQLDECIMAL, "12.25");
		cp.AddInputParameter(4, callProcedure.SQLDATE, "2024-02-28");
		cp.AddInputParameter(5, callProcedure.SQLBOOLEAN, "TRUE");
		cp.AddInputParameter(6, callProcedure.SQLDOUBLE, "3");
		// Index 1 is added a second time, and the tests expect n to win. With n "41", the row
		// returns 41 and the output is 42.
		cp.AddInputParameter(1, callProcedure.SQLINTEGER, n);
	}

	@Test
	public void typedInOutAndResultSets() throws Exception {
		try (Connection c = connect()) {
			SQL sql = new SQL();
			sql.connection = c;
			callProcedure cp = new callProcedure();
			addTyped(cp, "41");
			int[] outTypes = { callProcedure.SQLINTEGER, callProcedure.SQLVARCHAR, callProcedure.SQLDECIMAL,
					callProcedure.SQLDATE, callProcedure.SQLBIT, callProcedure.SQLDOUBLE };
			for (int i = 0; i < outTypes.length; i++)
				cp.AddOutputParameter(7 + i, outTypes[i]);
			cp.ExecProcedure(sql);
			ResultSet rs = cp.FetchResultSet();
			assertTrue(rs.next());
			assertEquals(41, rs.getInt("n"));
			assertEquals("abc", rs.getString("s"));
			// FetchMoreResults moves to the procedure's second SELECT.
			assertTrue(cp.FetchMoreResults());
			rs = cp.FetchResultSet();
			assertTrue(rs.next());
			assertEquals("second", rs.getString("t"));
			Map out = cp.FetchOutputParameters();
			assertEquals(6, out.getSize());
			assertEquals(42, out.Get(7));
			assertEquals("abc!", out.Get(8));
			// DECIMAL comes back as text, 12.25*2 = "24.50". DATE also comes back as text,
			// 2024-02-28 plus a day = "2024-02-29". DOUBLE stays numeric, 3/4 = 0.75.
			assertEquals("24.50", out.Get(9));
			assertEquals("2024-02-29", out.Get(10));
			assertEquals(false, out.Get(11));
			assertEquals(0.75, (Double) out.Get(12), 0);
			cp.Close();
		}
	}

	@Test
	public void clobAndRowIdOutputsComeBackAsText() throws Exception {
		try (Connection c = connect()) {
			SQL sql = new SQL();
			sql.connection = c;
			callProcedure cp = new callProcedure();
			cp.setProcedureCall("{call callproc_text(?, ?)}");
			cp.AddOutputParameter(1, callProcedure.SQLCLOB);
			cp.AddOutputParameter(2, callProcedure.SQLROWID);
			cp.ExecProcedure(sql);
			Map out = cp.FetchOutputParameters();
			// CLOB and ROWID outputs both come back as Strings.
			assertEquals("long notes", out.Get(1));
			assertEquals("AAAB7x", out.Get(2));
			cp.Close();
		}
	}

	@Test
	public void malformedNumberCloseAndNoOutputs() throws Exception {
		try (Connection c = connect()) {
			SQL sql = new SQL();
			sql.connection = c;
			callProcedure cp = new callProcedure();
			addTyped(cp, "4x");
			// "4x" fails only at ExecProcedure with NumberFormatException, so input text is
			// converted at execution time.
			try {
				cp.ExecProcedure(sql);
				fail();
			} catch (NumberFormatException expected) {
			}
			// After Close, the same object takes a new call string and parameters.
			cp.Close();
			cp.setProcedureCall("{call callproc_in(?)}");
			cp.AddInputParameter(1, callProcedure.SQLVARCHAR, "low");
			cp.ExecProcedure(sql);
			ResultSet rs = cp.FetchResultSet();
			assertTrue(rs.next());
			assertEquals("LOW", rs.getString(1));
			Map out = cp.FetchOutputParameters();
			assertTrue(out.IsInitialized());
			// With no outputs registered, the map is still initialized but empty.
			assertEquals(0, out.getSize());
			cp.Close();
		}
	}
}
