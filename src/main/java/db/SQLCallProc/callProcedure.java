/*
 * Runs a stored procedure call through JDBC, taking every input as text and converting it by its
 * java.sql.Types code. Callers set the call string, queue input parameters (position, type, value)
 * and output parameters (position, type), then call ExecProcedure with a SQL object whose
 * connection prepares the call, binds the inputs, registers the outputs and executes it. The first
 * result set is kept for FetchResultSet, FetchMoreResults steps to later results, and
 * FetchOutputParameters reads the registered outputs into a Map. Both parameter lists persist
 * across runs until Close empties them and drops the statement.
 */
package db.SQLCallProc;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

@BA.ShortName("CallProc")
@BA.Version(1.0f)
public class callProcedure {
	/**
	 * Aliases of java.sql.Types codes; the parameterType given to AddInputParameter and
	 * AddOutputParameter is matched against these same codes in the switches of ExecProcedure and
	 * FetchOutputParameters.
	 */
	public static final int SQLNULL = java.sql.Types.NULL; // 0
	public static final int SQLCHAR = java.sql.Types.CHAR; // 1
	public static final int SQLVARCHAR = java.sql.Types.VARCHAR; // 12
	public static final int SQLLONGVARCHAR = java.sql.Types.LONGVARCHAR; // -1
	public static final int SQLNUMERIC = java.sql.Types.NUMERIC; // 2
	/**
	 * Call text handed unchanged to prepareCall, such as "{call proc(?, ?)}"; it must be set
	 * before ExecProcedure.
	 */
	private String statement;
	private Connection connection;
	/**
	 * Created by ExecProcedure and replaced on each run; FetchMoreResults, FetchOutputParameters
	 * and Close all dereference it, so they need a prior ExecProcedure and fail after Close.
	 */
	private CallableStatement callableStatement;
	/**
	 * Result set currently exposed by FetchResultSet; null when the current result is an update
	 * count or there are no results.
	 */
	private ResultSet currentResultSet;
	Map subs = new Map();
	/**
	 * Bound in insertion order, so if two entries share a position the later one's value is the
	 * one sent.
	 */
	ArrayList<inputParameter> parametersIn = new ArrayList<>();
	ArrayList<outputParameter> parametersOut = new ArrayList<>();

	public static final int SQLBINARY = java.sql.Types.BINARY;
	public static final int SQLVARBINARY = java.sql.Types.VARBINARY;
	public static final int SQLLONGVARBINARY = java.sql.Types.LONGVARBINARY;

	public static final int SQLDECIMAL = java.sql.Types.DECIMAL;
	public static final int SQLBIT = java.sql.Types.BIT;
	public static final int SQLTINYINT = java.sql.Types.TINYINT;
	public static final int SQLSMALLINT = java.sql.Types.SMALLINT;
	public static final int SQLINTEGER = java.sql.Types.INTEGER;
	public static final int SQLBIGINT = java.sql.Types.BIGINT;
	public static final int SQLFLOAT = java.sql.Types.FLOAT;
	public static final int SQLREAL = java.sql.Types.REAL;
	public static final int SQLDOUBLE = java.sql.Types.DOUBLE;
	public static final int SQLDATE = java.sql.Types.DATE;
	public static final int SQLTIME = java.sql.Types.TIME;
	public static final int SQLTIMESTAMP = java.sql.Types.TIMESTAMP;
	public static final int SQLBOOLEAN = java.sql.Types.BOOLEAN;
	public static final int SQLOTHER = java.sql.Types.OTHER;
	public static final int SQLCLOB = java.sql.Types.CLOB;
	public static final int SQLBLOB = java.sql.Types.BLOB;
	public static final int SQLROWID = java.sql.Types.ROWID;
	public static final int SQLNCLOB = java.sql.Types.NCLOB;
	public static final int SQLNCHAR = java.sql.Types.NCHAR;
	public static final int SQLNVARCHAR = java.sql.Types.NVARCHAR;
	public static final int SQLLONGNVARCHAR = java.sql.Types.LONGNVARCHAR;
	public static final int SQLSQLXML = java.sql.Types.SQLXML;

	public void setProcedureCall(String statement) {
		this.statement = statement;
	}

	public String getProcedureCall() {
		return this.statement;
	}

	/**
	 * The value stays text until ExecProcedure converts it, so a malformed value such as "abc" for
	 * INTEGER only fails there.
	 */
	public void AddInputParameter(int parameterPosition, int parameterType, String parameterValue) {
		inputParameter param = new inputParameter();
		param.parameterPosition = parameterPosition;
		param.parameterType = parameterType;
		param.parameterValue = parameterValue;
		parametersIn.add(param);
	}

	/**
	 * The position must match a placeholder in the call; registering a position that also has an
	 * input binding makes it an INOUT parameter.
	 */
	public void AddOutputParameter(int parameterPosition, int parameterType) {
		outputParameter param = new outputParameter();
		param.parameterPosition = parameterPosition;
		param.parameterType = parameterType;
		parametersOut.add(param);
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it affect the next
	 * ExecProcedure.
	 */
	ArrayList<inputParameter> getInputParameterList() {
		return this.parametersIn;
	}

	ArrayList<outputParameter> getOutputParameterList() {
		return this.parametersOut;
	}

	private Map getSubMap() {
		return this.subs;
	}

	/**
	 * The map is initialized lazily, just before the first Put.
	 */
	private void AddCallSub(int Key, String KeyAction) {
		if (!subs.IsInitialized())
			subs.Initialize();
		subs.Put(Key, KeyAction);
	}

	public void ExecProcedure(SQL sql) throws SQLException {
		// A statement left open by an earlier run, or by a failed binding, is closed first.
		if (this.callableStatement != null)
			this.callableStatement.close();
		// Uses the connection of the SQL object passed in.
		this.callableStatement = sql.connection.prepareCall(statement);
		for (int i = 0; i < parametersIn.size(); i++) {
			inputParameter param = parametersIn.get(i);
			switch (param.parameterType) {
			// BIT and the character types are sent as the raw string.
			case java.sql.Types.BIT:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.CHAR:
			case java.sql.Types.LONGVARCHAR:
				this.callableStatement.setString(param.parameterPosition, param.parameterValue);
				break;
			case java.sql.Types.BOOLEAN:
				// parseBoolean yields true only for "true" in any letter case; any other text,
				// null included, binds false.
				this.callableStatement.setBoolean(param.parameterPosition, Boolean.parseBoolean(param.parameterValue));
				break;
			case java.sql.Types.DOUBLE:
				// Double.valueOf throws NumberFormatException for non-numeric text, before
				// anything is executed.
				this.callableStatement.setDouble(param.parameterPosition, Double.valueOf(param.parameterValue));
				break;
			case java.sql.Types.REAL:
			case java.sql.Types.FLOAT:
				this.callableStatement.setFloat(param.parameterPosition, Float.valueOf(param.parameterValue));
				break;
			case java.sql.Types.TINYINT:
			case java.sql.Types.SMALLINT:
			case java.sql.Types.INTEGER:
				// Values outside int range, such as "3000000000", throw NumberFormatException; use
				// BIGINT for those.
				this.callableStatement.setInt(param.parameterPosition, Integer.valueOf(param.parameterValue));
				break;
			case java.sql.Types.BIGINT:
				this.callableStatement.setLong(param.parameterPosition, Long.valueOf(param.parameterValue));
				break;
			case java.sql.Types.DECIMAL:
			case java.sql.Types.NUMERIC:
				// BigDecimal keeps the written scale, so "12.50" binds with scale 2.
				this.callableStatement.setBigDecimal(param.parameterPosition, new BigDecimal(param.parameterValue));
				break;
			case java.sql.Types.DATE:
				// Date.valueOf accepts only yyyy-[m]m-[d]d text and throws
				// IllegalArgumentException otherwise; Time.valueOf below needs hh:mm:ss, and
				// Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss with optional fractional seconds.
				this.callableStatement.setDate(param.parameterPosition, java.sql.Date.valueOf(param.parameterValue));
				break;
			case java.sql.Types.TIME:
				this.callableStatement.setTime(param.parameterPosition, java.sql.Time.valueOf(param.parameterValue));
				break;
			case java.sql.Types.TIMESTAMP:
				this.callableStatement.setTimestamp(param.parameterPosition,
						java.sql.Timestamp.valueOf(param.parameterValue));
				break;
			default:
				// Every other code, SQLNULL and SQLBLOB included, is bound as the raw string.
				this.callableStatement.setString(param.parameterPosition, param.parameterValue);
				break;
			}
		}
		// Outputs must be registered before execute for their values to be readable afterwards.
		for (int j = 0; j < parametersOut.size(); j++) {
			outputParameter param = parametersOut.get(j);
			this.callableStatement.registerOutParameter(param.parameterPosition, param.parameterType);
		}
		this.callableStatement.execute();
		// Only the first result is captured here; it is null when that result is an update count.
		this.currentResultSet = this.callableStatement.getResultSet();
	}

	public boolean FetchMoreResults() throws SQLException {
		// getMoreResults closes the previously fetched result set; false means the next result is
		// an update count or there are none, and in that case currentResultSet is left unchanged.
		if (this.callableStatement.getMoreResults()) {
			this.currentResultSet = this.callableStatement.getResultSet();
			return true;
		} else {
			return false;
		}
	}

	public ResultSet FetchResultSet() {
		return this.currentResultSet;
	}

	public void Close() throws SQLException {
		// Throws if ExecProcedure never ran, because callableStatement is still null.
		this.callableStatement.close();
		// Emptying both lists means every parameter must be added again before the next run.
		this.parametersIn.clear();
		this.parametersOut.clear();
		this.currentResultSet = null;
		this.connection = null;
		this.callableStatement = null;
	}

	/**
	 * Keys are parameter positions. Values are typed per parameter: DECIMAL, NUMERIC, DATE, TIME
	 * and TIMESTAMP come back as strings, and BLOB as byte arrays. With no output
	 * parameters the result is an empty, initialized Map.
	 */
	public Map FetchOutputParameters() throws SQLException {
		Map result = new Map();
		// Initialized before the loop so that a usable Map is returned even when no outputs are
		// registered.
		result.Initialize();
		if (this.parametersOut.size() > 0) {
			for (int i = 0; i < parametersOut.size(); i++) {
				outputParameter param = parametersOut.get(i);
				switch (param.parameterType) {
				case java.sql.Types.BIT:
				case java.sql.Types.BOOLEAN:
					// Primitive getters return false or 0 for an SQL NULL, so a NULL output cannot
					// be told apart from a real zero or false.
					result.Put(param.parameterPosition, this.callableStatement.getBoolean(param.parameterPosition));
					break;
				case java.sql.Types.DOUBLE:
					result.Put(param.parameterPosition, this.callableStatement.getDouble(param.parameterPosition));
					break;
				case java.sql.Types.REAL:
				case java.sql.Types.FLOAT:
					result.Put(param.parameterPosition, this.callableStatement.getFloat(param.parameterPosition));
					break;
				case java.sql.Types.TINYINT:
					// TINYINT is read as a short, as SMALLINT is.
					result.Put(param.parameterPosition, this.callableStatement.getShort(param.parameterPosition));
					break;
				case java.sql.Types.SMALLINT:
					result.Put(param.parameterPosition, this.callableStatement.getShort(param.parameterPosition));
					break;
				case java.sql.Types.INTEGER:
					result.Put(param.parameterPosition, this.callableStatement.getInt(param.parameterPosition));
					break;
				case java.sql.Types.BIGINT:
					result.Put(param.parameterPosition, this.callableStatement.getLong(param.parameterPosition));
					break;
				case java.sql.Types.DECIMAL:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.NUMERIC:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.DATE:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.TIME:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.TIMESTAMP:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.VARCHAR:
				case java.sql.Types.CHAR:
				case java.sql.Types.LONGVARCHAR:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.BINARY:
				case java.sql.Types.VARBINARY:
				case java.sql.Types.LONGVARBINARY:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.BLOB:
					result.Put(param.parameterPosition, this.callableStatement.getBytes(param.parameterPosition));
					break;
				case java.sql.Types.CLOB:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.NCHAR:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.ROWID:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.NCLOB:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.NVARCHAR:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.LONGNVARCHAR:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				case java.sql.Types.SQLXML:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				// Any code not listed, SQLOTHER and SQLNULL included, is read as a string.
				default:
					result.Put(param.parameterPosition, this.callableStatement.getString(param.parameterPosition));
					break;
				}
			}
		}
		// Keys are the boxed Integer positions, e.g. an output registered at position 2 is looked
		// up with key 2.
		return result;
	}

}
