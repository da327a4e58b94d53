// Stand-in for the DBUtils library module: inserts and updates of table rows given as maps of column to value.
package com.fentavik.demoplus;

import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.util.ArrayList;

public class dbutils {
public static String  _insertmaps(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
SQLiteDatabase _db = _sql.getObject();
_db.beginTransaction();
try {
for (int _i = 0;_i < _listofmaps.getSize();_i++) {
java.util.Map<?, ?> _m = (java.util.Map<?, ?>) _listofmaps.Get(_i);
String _cols = "", _marks = "";
for (Object _k : _m.keySet()) {
_cols += (_cols.length() == 0 ? "[" : ", [") + _k + "]";
_marks += _marks.length() == 0 ? "?" : ", ?";
}
_db.execSQL("INSERT INTO [" + _tablename + "] (" + _cols + ") VALUES (" + _marks + ")", _m.values().toArray());
}
_db.setTransactionSuccessful();
} finally {
_db.endTransaction();
}
return "";
}
public static String  _updaterecord2(BA _ba,SQL _sql,String _tablename,Map _fields,Map _wherefieldequals) throws Exception{
String _set = "", _where = "";
ArrayList<Object> _args = new ArrayList<Object>();
for (java.util.Map.Entry<Object, Object> _e : _fields.getObject().entrySet()) {
_set += (_set.length() == 0 ? "[" : ", [") + _e.getKey() + "]=?";
_args.add(_e.getValue());
}
for (java.util.Map.Entry<Object, Object> _e : _wherefieldequals.getObject().entrySet()) {
_where += (_where.length() == 0 ? "[" : " AND [") + _e.getKey() + "]=?";
_args.add(_e.getValue());
}
// With an empty where map this stub builds an UPDATE that ends in WHERE, which SQLite rejects,
// while DBUtils logs the empty map and returns without updating.
_sql.getObject().execSQL("UPDATE [" + _tablename + "] SET " + _set + " WHERE " + _where, _args.toArray());
return "";
}
}
