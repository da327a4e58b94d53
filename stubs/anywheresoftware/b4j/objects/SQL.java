// Stand-in for B4J's jSQL library: a JDBC connection (callers also reach it through its public field),
// with asynchronous calls that raise their events through BA from a worker thread.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SQL {
	public Connection connection;
	private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

	public boolean IsInitialized() {
		return connection != null;
	}
	/** Connects on a worker thread, then raises eventName_Ready(success). */
	public void InitializeAsync(final BA ba, final String eventName, final String driver, final String url, final String user, final String password) {
		new Thread() {
			public void run() {
				boolean ok = false;
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, user, password);
					ok = true;
				} catch (Exception e) {
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(SQL.this, null, 0, eventName + "_ready", false, new Object[] { ok });
			}
		}.start();
	}
	public void Close() throws SQLException {
		if (connection != null)
			connection.close();
		connection = null;
	}
	/** args may be an uninitialized List: the statement then takes no parameters. */
	public void AddNonQueryToBatch(String statement, List args) {
		batch.add(new Object[] { statement, args == null || !args.IsInitialized() ? new Object[0] : args.getObject().toArray() });
	}
	/** Runs the queued statements in one transaction on a worker thread, then raises eventName_NonQueryComplete(success). */
	public Object ExecNonQueryBatch(final BA ba, final String eventName) {
		final Object sender = new Object();
		final ArrayList<Object[]> statements = new ArrayList<Object[]>(batch);
		batch.clear();
		new Thread() {
			public void run() {
				boolean ok = false;
				try {
					boolean auto = connection.getAutoCommit();
					connection.setAutoCommit(false);
					try {
						for (Object[] s : statements)
							try (PreparedStatement p = prepare((String) s[0], (Object[]) s[1])) {
								p.executeUpdate();
							}
						connection.commit();
						ok = true;
					} finally {
						if (!ok)
							connection.rollback();
						connection.setAutoCommit(auto);
					}
				} catch (Exception e) {
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_nonquerycomplete", false, new Object[] { ok });
			}
		}.start();
		return sender;
	}
	/** Runs the query on a worker thread, then raises eventName_QueryComplete(success, rows); rows is uninitialized on failure. */
	public Object ExecQueryAsync(final BA ba, final String eventName, final String query, List args) {
		final Object sender = new Object();
		final Object[] values = args == null || !args.IsInitialized() ? new Object[0] : args.getObject().toArray();
		new Thread() {
			public void run() {
				ResultSetWrapper rs = new ResultSetWrapper();
				try {
					rs.setObject(prepare(query, values).executeQuery());
				} catch (Exception e) {
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_querycomplete", false, new Object[] { rs.IsInitialized(), rs });
			}
		}.start();
		return sender;
	}
	private PreparedStatement prepare(String statement, Object[] values) throws SQLException {
		PreparedStatement p = connection.prepareStatement(statement);
		for (int i = 0; i < values.length; i++)
			p.setObject(i + 1, values[i]);
		return p;
	}

	/** The rows of a query; closing it closes its statement. */
	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}
		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}
		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnLabel(index + 1);
		}
		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}
		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
