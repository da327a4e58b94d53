// Stand-in for the B4A SQL library: an SQLite database file opened through android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
	private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null, flags));
	}
	public Cursor ExecQuery(String query) {
		return getObject().rawQuery(query, null);
	}
	public Cursor ExecQuery2(String query, String[] args) {
		return getObject().rawQuery(query, args);
	}
	/** The first column of the first row, or null when there is no row. */
	public String ExecQuerySingleResult(String query) {
		try (Cursor c = ExecQuery(query)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
	/** args may be an uninitialized List: the statement then takes no parameters. */
	public void AddNonQueryToBatch(String statement, List args) {
		batch.add(new Object[] { statement, args == null || !args.IsInitialized() ? new Object[0] : args.getObject().toArray() });
	}
	/**
	 * Runs the queued statements in one transaction, then raises eventName_NonQueryComplete(success)
	 * as the next message; the returned object is the event's sender, for Wait For.
	 */
	public Object ExecNonQueryBatch(BA ba, String eventName) {
		Object sender = new Object();
		SQLiteDatabase db = getObject();
		boolean success = false;
		// The statements run on the calling thread before this returns, unlike B4A's SQL library,
		// which runs the batch on a background thread.
		db.beginTransaction();
		try {
			for (Object[] s : batch)
				db.execSQL((String) s[0], (Object[]) s[1]);
			db.setTransactionSuccessful();
			success = true;
		} catch (RuntimeException e) {
			ba.setLastException(e);
		} finally {
			batch.clear();
			db.endTransaction();
		}
		ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_nonquerycomplete", false, new Object[] { success });
		return sender;
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}
		public int getColumnCount() {
			return getObject().getColumnCount();
		}
		public String GetColumnName(int index) {
			return getObject().getColumnName(index);
		}
		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}
		public String GetString(String column) {
			return getObject().getString(index(column));
		}
		public int GetInt(String column) {
			return getObject().getInt(index(column));
		}
		public int GetInt2(int index) {
			return getObject().getInt(index);
		}
		public long GetLong(String column) {
			return getObject().getLong(index(column));
		}
		public void Close() {
			getObject().close();
		}
		private int index(String column) {
			return getObject().getColumnIndexOrThrow(column);
		}
	}
}
