// Stand-in for a SQL Server host: a loopback TDS 7.1 server for the jTDS driver that runs each statement on MariaDB.
package tdsserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.UTF_16LE;

/** Each TDS session logs in to MariaDB with the user, password and database jTDS sends. */
public class TdsServer {
	/**
	 * Speaks enough TDS for jTDS over loopback. Each accepted socket gets a daemon Session thread,
	 * which reassembles request packets, builds the answer in an Out buffer and splits it into
	 * 4096-byte packets. Login opens that session's own MariaDB connection, and batches and RPC
	 * calls then run on it. T translates between TDS type codes and JDBC types for parameters,
	 * columns and output values. The prepared map keeps statement texts by handle for the whole
	 * session, so a handle works only on the connection that created it.
	 */
	static final String MARIADB = "jdbc:mariadb://127.0.0.1:3306/";
	static {
		try {
			// registers the driver of this class loader (a test sandbox has its own)
			Class.forName("org.mariadb.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	static final int PACKET = 4096;
	static final LocalDate EPOCH = LocalDate.of(1900, 1, 1);
	static final byte[] COLLATION = {9, 4, (byte) 0xD0, 0, 0x34};
	/** The TDS types jTDS sends and this server answers with: code -> kind (Int, Bit, Float, Datetime, Numeric, Unicode, binary X)
	 * and the size of the length before each value. */
	static final Map<Integer, String> KINDS = Map.of(0x26, "I1", 0x68, "B1", 0x6D, "F1", 0x6F, "D1", 0x6A, "N1", 0xE7, "U2", 0x63, "U4",
			0xA5, "X2", 0x22, "X4");
	/** Session settings jTDS sends before the caller's SQL; MariaDB knows none of them in this form. */
	static final Pattern SETTING = Pattern.compile("(?is)^\\s*(SELECT\\s+@@MAX_PRECISION|SET\\s+(TEXTSIZE|QUOTED_IDENTIFIER|IMPLICIT_TRANSACTIONS)\\s+\\w+"
			+ "|SET\\s+TRANSACTION\\s+ISOLATION\\s+LEVEL\\s+\\w+(\\s+(COMMITTED|UNCOMMITTED|READ))?|IF\\s+@@TRANCOUNT\\s*>\\s*0\\s+(COMMIT|ROLLBACK)\\s+TRAN\\w*)\\s*;?");
	static final Pattern PARAM = Pattern.compile("@P(\\d+)");
	static ServerSocket server;
	static Thread acceptor;

	/** Listens on loopback; returns the port (0 picks a free one). */
	public static synchronized int start(int port) throws IOException {
		stop();
		ServerSocket s = server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket c = s.accept();
					Thread t = new Thread(() -> new Session(c).run(), "tds-session");
					t.setDaemon(true);
					t.start();
				}
			} catch (IOException closed) {
			}
		}, "tdsserver");
		acceptor.setDaemon(true);
		acceptor.start();
		return s.getLocalPort();
	}

	public static synchronized void stop() throws IOException {
		if (server != null)
			server.close();
		server = null;
	}

	public static void main(String[] args) throws Exception {
		System.out.println("TDS stand-in on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 1433));
		acceptor.join();
	}

	static final class Out extends ByteArrayOutputStream {
		Out b(int v) {
			write(v);
			return this;
		}

		Out s(int v) {
			return b(v).b(v >> 8);
		}

		Out i(int v) {
			return s(v).s(v >> 16);
		}

		Out raw(byte[] v) {
			write(v, 0, v.length);
			return this;
		}

		Out bv(String v) {
			return b(v.length()).raw(v.getBytes(UTF_16LE));
		}

		Out uv(String v) {
			return s(v.length()).raw(v.getBytes(UTF_16LE));
		}

		Out token(int type, Out body) {
			return b(type).s(body.size()).raw(body.toByteArray());
		}

		Out done(int token, int status, int count) {
			return b(token).s(status).s(0).i(count);
		}
	}

	static final class T {
		final int type, pre;
		final char kind;
		int len, prec, scale;

		T(int type, int len) {
			String k = KINDS.get(type);
			this.type = type;
			this.kind = k.charAt(0);
			this.pre = k.charAt(1) - '0';
			this.len = len;
		}

		static T read(ByteBuffer b) {
			int type = b.get() & 0xFF;
			// Any parameter type outside KINDS throws here, where SQL Server accepts the full set
			// of TDS types.
			if (!KINDS.containsKey(type))
				throw new IllegalArgumentException("unsupported TDS type 0x" + Integer.toHexString(type));
			T t = new T(type, 0);
			t.len = t.pre == 1 ? b.get() & 0xFF : t.pre == 2 ? b.getShort() & 0xFFFF : b.getInt();
			if (t.kind == 'N') {
				t.prec = b.get() & 0xFF;
				t.scale = b.get() & 0xFF;
			}
			if (t.kind == 'U')
				b.position(b.position() + COLLATION.length);
			return t;
		}

		/** The type a value of this JDBC type goes back to jTDS as. */
		static T of(int sql, int size, int prec, int scale, boolean signed) {
			switch (sql) {
			case Types.TINYINT:
			case Types.SMALLINT:
				return new T(0x26, signed || sql == Types.TINYINT ? 2 : 4);
			case Types.INTEGER:
				return new T(0x26, signed ? 4 : 8);
			case Types.BIGINT:
				return new T(0x26, 8);
			case Types.BIT:
			case Types.BOOLEAN:
				return new T(0x68, 1);
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
				return new T(0x6D, 8);
			case Types.DECIMAL:
			case Types.NUMERIC:
				T d = new T(0x6A, 17);
				d.prec = Math.min(Math.max(prec, 1), 38);
				d.scale = Math.min(scale, d.prec);
				return d;
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				return new T(0x6F, 8);
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			case Types.BLOB:
				return size > 0 && size <= 8000 ? new T(0xA5, size) : new T(0x22, Integer.MAX_VALUE);
			default:
				return size > 0 && size <= 4000 ? new T(0xE7, size * 2) : new T(0x63, Integer.MAX_VALUE - 1);
			}
		}

		int jdbc() {
			switch (kind) {
			case 'I':
				return len == 8 ? Types.BIGINT : Types.INTEGER;
			case 'B':
				return Types.BIT;
			case 'F':
				return Types.DOUBLE;
			case 'D':
				return Types.TIMESTAMP;
			case 'N':
				return Types.DECIMAL;
			case 'X':
				return Types.VARBINARY;
			default:
				return Types.VARCHAR;
			}
		}

		void write(Out o, boolean column) {
			o.b(type);
			if (pre == 1)
				o.b(len);
			else if (pre == 2)
				o.s(len);
			else
				o.i(len);
			if (kind == 'N')
				o.b(prec).b(scale);
			if (kind == 'U')
				o.raw(COLLATION);
			if (pre == 4 && column)
				o.uv("");
		}

		Object readValue(ByteBuffer b) {
			int n = pre == 1 ? b.get() & 0xFF : pre == 2 ? b.getShort() & 0xFFFF : b.getInt();
			if (pre == 1 && n == 0 || pre == 2 && n == 0xFFFF || pre == 4 && n == -1)
				return null;
			ByteBuffer v = b.slice().order(ByteOrder.LITTLE_ENDIAN).limit(n);
			b.position(b.position() + n);
			switch (kind) {
			case 'I':
				if (n == 8)
					return v.getLong();
				return n == 1 ? v.get() & 0xFF : n == 2 ? v.getShort() : v.getInt();
			case 'B':
				return v.get() != 0;
			case 'F':
				return n == 4 ? (Object) v.getFloat() : (Object) v.getDouble();
			case 'D':
				return EPOCH.plusDays(v.getInt()).atStartOfDay().plus(Math.round(v.getInt() / 0.3), ChronoUnit.MILLIS);
			case 'N':
				int sign = v.get();
				byte[] m = new byte[n - 1];
				for (int k = m.length - 1; k >= 0; k--)
					m[k] = v.get();
				BigInteger u = new BigInteger(1, m);
				return new BigDecimal(sign == 1 ? u : u.negate(), scale);
			}
			byte[] d = new byte[n];
			v.get(d);
			return kind == 'U' ? new String(d, UTF_16LE) : d;
		}

		void writeValue(Out o, Object v) {
			if (v == null) {
				if (pre == 2)
					o.s(0xFFFF);
				else
					o.b(0);
				return;
			}
			byte[] d;
			switch (kind) {
			case 'I':
				long x = ((Number) v).longValue();
				o.b(len);
				for (int k = 0; k < len; k++)
					o.b((int) (x >> 8 * k));
				return;
			case 'B':
				o.b(1).b(v instanceof Boolean ? (Boolean) v ? 1 : 0 : ((Number) v).intValue() != 0 ? 1 : 0);
				return;
			case 'F':
				long f = Double.doubleToLongBits(((Number) v).doubleValue());
				o.b(8).i((int) f).i((int) (f >> 32));
				return;
			case 'D':
				LocalDateTime t = ((Timestamp) v).toLocalDateTime();
				o.b(8).i((int) ChronoUnit.DAYS.between(EPOCH, t.toLocalDate())).i((int) Math.round(t.toLocalTime().toNanoOfDay() * 3e-7));
				return;
			case 'N':
				BigInteger u = new BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).unscaledValue();
				byte[] m = u.abs().toByteArray();
				o.b(17).b(u.signum() < 0 ? 0 : 1);
				for (int k = 0; k < 16; k++)
					o.b(k < m.length ? m[m.length - 1 - k] : 0);
				return;
			case 'X':
				d = (byte[]) v;
				break;
			default:
				d = v.toString().getBytes(UTF_16LE);
			}
			if (pre == 2)
				o.s(d.length);
			else
				o.b(16).raw(new byte[24]).i(d.length);
			o.raw(d);
		}
	}

	/** An RPC parameter as jTDS sends it. */
	static final class P {
		String name;
		boolean out;
		T type;
		Object value;
	}

	static final class Session implements Runnable {
		final Socket socket;
		final Map<Integer, String> prepared = new HashMap<>();
		Connection db;
		int handles;

		Session(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream os = s.getOutputStream();
				while (true) {
					ByteArrayOutputStream msg = new ByteArrayOutputStream();
					byte[] h = new byte[8];
					int type;
					do {
						in.readFully(h);
						byte[] body = new byte[((h[2] & 0xFF) << 8 | h[3] & 0xFF) - 8];
						in.readFully(body);
						msg.write(body);
						type = h[0];
					} while ((h[1] & 1) == 0);
					Out o = new Out();
					boolean open = answer(type, ByteBuffer.wrap(msg.toByteArray()).order(ByteOrder.LITTLE_ENDIAN), o);
					send(os, o.toByteArray());
					if (!open)
						return;
				}
			} catch (IOException gone) {
			} finally {
				try {
					if (db != null)
						db.close();
				} catch (SQLException ignored) {
				}
			}
		}

		static void send(OutputStream os, byte[] data) throws IOException {
			int at = 0, id = 1;
			do {
				int n = Math.min(PACKET - 8, data.length - at);
				int len = n + 8;
				os.write(new byte[] {4, (byte) (at + n == data.length ? 1 : 0), (byte) (len >> 8), (byte) len, 0, 0, (byte) id++, 0});
				os.write(data, at, n);
				at += n;
			} while (at < data.length);
			os.flush();
		}

		boolean answer(int type, ByteBuffer b, Out o) {
			if (type == 0x10)
				return login(b, o);
			try {
				if (type == 0x01)
					batch(new String(b.array(), UTF_16LE), o);
				else if (type == 0x03)
					rpc(b, o);
				else
					throw new IllegalArgumentException("unsupported TDS packet type " + type);
			} catch (Exception e) {
				// Results already written to o stay, but the rest of the batch or RPC message is
				// skipped, whereas SQL Server goes on after most statement-level errors.
				error(o, e);
				o.done(type == 0x03 ? 0xFE : 0xFD, 0x02, 0);
			}
			return true;
		}

		static void error(Out o, Exception e) {
			int code = e instanceof SQLException ? ((SQLException) e).getErrorCode() : 0;
			// Every error goes out at severity 16, with 50000 when the exception has no code and
			// MariaDB's own codes otherwise, which are not SQL Server's error numbers.
			o.token(0xAA, new Out().i(code == 0 ? 50000 : code).b(1).b(16).uv(String.valueOf(e.getMessage())).bv("tdsserver").bv("").s(1));
		}

		static String field(ByteBuffer b, int at) {
			int off = b.getShort(at) & 0xFFFF, n = b.getShort(at + 2) & 0xFFFF;
			byte[] d = new byte[n * 2];
			b.get(off, d);
			return new String(d, UTF_16LE);
		}

		boolean login(ByteBuffer b, Out o) {
			String user = field(b, 40), database = field(b, 68);
			byte[] pw = new byte[(b.getShort(46) & 0xFFFF) * 2];
			b.get(b.getShort(44) & 0xFFFF, pw);
			for (int k = 0; k < pw.length; k++) {
				int x = pw[k] ^ 0xA5;
				pw[k] = (byte) ((x & 0x0F) << 4 | (x & 0xF0) >> 4);
			}
			try {
				db = DriverManager.getConnection(MARIADB + database + "?allowMultiQueries=true", user, new String(pw, UTF_16LE));
			} catch (SQLException e) {
				// Credentials are checked by MariaDB, not against SQL Server logins; a failure
				// still reports 18456 and then ends the session.
				o.token(0xAA, new Out().i(18456).b(1).b(14).uv("Login failed for user '" + user + "': " + e.getMessage()).bv("tdsserver").bv("").s(1));
				o.done(0xFD, 0x02, 0);
				return false;
			}
			o.token(0xE3, new Out().b(1).bv(database).bv("master"));
			o.token(0xE3, new Out().b(7).b(COLLATION.length).raw(COLLATION).b(0));
			int v = b.getInt(4);
			o.token(0xAD, new Out().b(1).raw(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v})
					.bv("Microsoft SQL Server").raw(new byte[] {8, 0, 7, (byte) 0xF7}));
			// The packet size is always reported as 4096, whatever size the client asked for.
			o.token(0xE3, new Out().b(4).bv("" + PACKET).bv("" + PACKET));
			o.done(0xFD, 0, 0);
			return true;
		}

		void batch(String sql, Out o) throws SQLException {
			run(sql, List.of(), o, 0xFD);
			o.done(0xFD, 0, 0);
		}

		void rpc(ByteBuffer b, Out o) throws SQLException {
			while (b.hasRemaining()) {
				int n = b.getShort() & 0xFFFF;
				int id = n == 0xFFFF ? b.getShort() : -1;
				byte[] proc = new byte[id < 0 ? n * 2 : 0];
				b.get(proc);
				b.getShort();
				List<P> ps = new ArrayList<>();
				while (b.hasRemaining() && (b.get(b.position()) & 0xFF) != 0x80 && (b.get(b.position()) & 0xFF) != 0xFF) {
					P p = new P();
					byte[] d = new byte[(b.get() & 0xFF) * 2];
					b.get(d);
					p.name = new String(d, UTF_16LE);
					p.out = (b.get() & 1) != 0;
					p.type = T.read(b);
					p.value = p.type.readValue(b);
					ps.add(p);
				}
				if (b.hasRemaining())
					b.get();
				if (id == 11) {
					prepared.put(++handles, (String) ps.get(2).value);
					o.b(0x79).i(0);
					returnValue(o, ps.get(0), new T(0x26, 4), handles);
				} else if (id == 12) {
					run(prepared.get(((Number) ps.get(0).value).intValue()), ps.subList(1, ps.size()), o, 0xFF);
					o.b(0x79).i(0);
				} else if (id < 0)
					call(new String(proc, UTF_16LE), ps, o);
				else
					throw new IllegalArgumentException("unsupported system procedure " + id);
				o.done(0xFE, b.hasRemaining() ? 1 : 0, 0);
			}
		}

		static void returnValue(Out o, P p, T t, Object v) {
			o.b(0xAC).s(0).bv(p.name).b(1).s(0).s(0);
			t.write(o, false);
			t.writeValue(o, v);
		}

		/** A procedure called by name: CALL on MariaDB, OUTPUT parameters back as return values. */
		void call(String name, List<P> ps, Out o) throws SQLException {
			name = name.replaceAll("[\\[\\]]", "");
			// Brackets and any schema prefix are dropped, so [dbo].[p] becomes dbo.p and then
			// calls p in the session's MariaDB database, where SQL Server keeps the schema.
			try (CallableStatement cs = db.prepareCall("{call " + name.substring(name.lastIndexOf('.') + 1) + "(" + "?,".repeat(ps.size()).replaceAll(",$", "") + ")}")) {
				for (int k = 0; k < ps.size(); k++) {
					P p = ps.get(k);
					if (p.out)
						cs.registerOutParameter(k + 1, p.type.jdbc());
					if (!p.out || p.value != null)
						bind(cs, k + 1, p);
				}
				results(cs, cs.execute(), o, 0xFF);
				// The return status sent is always 0, not the procedure's own return value.
				o.b(0x79).i(0);
				for (int k = 0; k < ps.size(); k++) {
					P p = ps.get(k);
					T t = T.of(p.type.jdbc(), 4000, p.type.prec, p.type.scale, true);
					if (p.out)
						returnValue(o, p, t, t.kind == 'X' ? cs.getBytes(k + 1) : t.kind == 'D' ? cs.getTimestamp(k + 1) : cs.getObject(k + 1));
				}
			}
		}

		static void bind(PreparedStatement st, int i, P p) throws SQLException {
			if (p.value == null)
				st.setNull(i, p.type.jdbc());
			else
				st.setObject(i, p.value);
		}

		/** Answers jTDS's session settings itself, then runs the rest on MariaDB with @Pn markers bound from ps. */
		void run(String sql, List<P> ps, Out o, int token) throws SQLException {
			Matcher m;
			// TEXTSIZE and QUOTED_IDENTIFIER settings are consumed and ignored, unlike SQL Server.
			// MAX_PRECISION gets a fixed 38, IMPLICIT_TRANSACTIONS toggles MariaDB autocommit, and
			// the isolation level is passed on as SET SESSION.
			while ((m = SETTING.matcher(sql)).lookingAt()) {
				String s = m.group(1).toUpperCase().replaceAll("\\s+", " ");
				sql = sql.substring(m.end());
				if (s.startsWith("SELECT")) {
					T t = new T(0x26, 1);
					o.b(0x81).s(1).s(0).s(0);
					t.write(o, true);
					o.bv("");
					o.b(0xD1);
					t.writeValue(o, 38);
					o.done(token, 0x11, 1);
				} else if (s.startsWith("SET IMPLICIT"))
					db.setAutoCommit(s.endsWith("OFF"));
				else if (s.startsWith("SET TRANSACTION"))
					try (Statement st = db.createStatement()) {
						st.execute(s.replaceFirst("SET", "SET SESSION"));
					}
				else if (s.startsWith("IF") && !db.getAutoCommit()) {
					if (s.contains("COMMIT"))
						db.commit();
					else
						db.rollback();
				}
			}
			if (sql.isBlank())
				return;
			List<Integer> order = new ArrayList<>();
			StringBuilder q = new StringBuilder();
			m = PARAM.matcher(sql);
			while (m.find()) {
				order.add(Integer.parseInt(m.group(1)));
				m.appendReplacement(q, "?");
			}
			m.appendTail(q);
			if (order.isEmpty())
				try (Statement st = db.createStatement()) {
					results(st, st.execute(sql), o, token);
				}
			else
				try (PreparedStatement st = db.prepareStatement(q.toString())) {
					for (int k = 0; k < order.size(); k++)
						bind(st, k + 1, ps.get(order.get(k)));
					results(st, st.execute(), o, token);
				}
		}

		static void results(Statement st, boolean isRs, Out o, int token) throws SQLException {
			while (true) {
				if (isRs)
					try (ResultSet rs = st.getResultSet()) {
						o.done(token, 0x11, rows(rs, o));
					}
				else {
					int n = st.getUpdateCount();
					if (n == -1)
						return;
					o.done(token, 0x11, n);
				}
				isRs = st.getMoreResults();
			}
		}

		static int rows(ResultSet rs, Out o) throws SQLException {
			ResultSetMetaData md = rs.getMetaData();
			T[] ts = new T[md.getColumnCount()];
			o.b(0x81).s(ts.length);
			for (int k = 1; k <= ts.length; k++) {
				ts[k - 1] = T.of(md.getColumnType(k), md.getColumnDisplaySize(k), md.getPrecision(k), md.getScale(k), md.isSigned(k));
				o.s(0).s((md.isNullable(k) != ResultSetMetaData.columnNoNulls ? 1 : 0) | (md.isAutoIncrement(k) ? 0x10 : 0));
				ts[k - 1].write(o, true);
				o.bv(md.getColumnLabel(k));
			}
			int n = 0;
			for (; rs.next(); n++) {
				o.b(0xD1);
				for (int k = 1; k <= ts.length; k++)
					ts[k - 1].writeValue(o, ts[k - 1].kind == 'X' ? rs.getBytes(k) : ts[k - 1].kind == 'D' ? rs.getTimestamp(k) : rs.getObject(k));
			}
			return n;
		}
	}
}
