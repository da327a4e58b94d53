// Stand-in for the course server: runs the SQL the app POSTs on MariaDB and serves the files its rows link to.
package courseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CourseServer {
	public static final String PHP_PATH = "/course.php";
	public static final String RDC_PATH = "/rdc";
	public static final String ASP_PATH = "/asp";
	private static HttpServer server;
	private static String key;

	/** Loads course.sql into the database and serves on loopback; returns the port (0 picks a free one).
	 * Database and folder: system properties courseserver.db, .user, .password, .dir. */
	public static synchronized int start(int port, String apiKey) throws Exception {
		stop();
		key = apiKey;
		Path dir = Paths.get(System.getProperty("courseserver.dir", "stubs/courseserver")).toAbsolutePath().normalize();
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		int bound = s.getAddress().getPort();
		try (Connection c = connect(); Statement st = c.createStatement()) {
			String script = new String(Files.readAllBytes(dir.resolve("course.sql")), UTF_8);
			for (String sql : script.replace("http://127.0.0.1:8089/", "http://127.0.0.1:" + bound + "/").split(";\\s*\\n"))
				if (!sql.isBlank()) st.execute(sql);
		} catch (Exception e) {
			s.stop(0);
			throw e;
		}
		Path files = dir.resolve("files");
		s.createContext(PHP_PATH, CourseServer::php);
		s.createContext("/files/", ex -> file(ex, files));
		s.createContext(RDC_PATH, CourseServer::rdc);
		s.createContext(ASP_PATH, CourseServer::asp);
		s.start();
		server = s;
		return bound;
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws Exception {
		int port = start(Integer.getInteger("courseserver.port", 8089), System.getProperty("courseserver.key", "demoplus-key"));
		System.out.println("Course server: http://127.0.0.1:" + port + PHP_PATH);
	}

	private static Connection connect() throws SQLException {
		try {
			// registers the driver of this class loader (a test sandbox has its own)
			Class.forName("org.mariadb.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(System.getProperty("courseserver.db", "jdbc:mariadb://127.0.0.1:3306/demoplus"),
			System.getProperty("courseserver.user", "demoplus"), System.getProperty("courseserver.password", "demoplus"));
	}

	private static void php(HttpExchange ex) throws IOException {
		String sql = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		String reply = key.equals(ex.getRequestHeaders().getFirst("ApiKey")) ? run(sql) : "error:wrong api key";
		send(ex, 200, reply.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", reply.getBytes(UTF_8));
	}

	/** Rows as {"success":true,"data":[...]}, no rows as "", a change as update:ok:N or update:no, a failure as error:... */
	private static String run(String sql) {
		try (Connection c = connect(); Statement st = c.createStatement()) {
			if (!st.execute(sql)) {
				int n = st.getUpdateCount();
				return n > 0 ? "update:ok:" + n : "update:no";
			}
			String rows = rows(st.getResultSet());
			return rows.equals("[]") ? "" : "{\"success\":true,\"data\":" + rows + "}";
		} catch (SQLException e) {
			return "error:" + e.getMessage();
		}
	}

	/** ASP: the rows of the SQL in the body as a JSON array ([] when it returns none), a failure as HTTP 500. */
	private static void asp(HttpExchange ex) throws IOException {
		try (Connection c = connect(); Statement st = c.createStatement()) {
			String sql = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			send(ex, 200, "application/json; charset=utf-8", (st.execute(sql) ? rows(st.getResultSet()) : "[]").getBytes(UTF_8));
		} catch (SQLException e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(UTF_8));
		}
	}

	/** The rows as a JSON array of objects keyed by column label. */
	private static String rows(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		StringBuilder sb = new StringBuilder("[");
		while (rs.next()) {
			sb.append(sb.length() == 1 ? "{" : ",{");
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object v = rs.getObject(i);
				sb.append(i > 1 ? "," : "").append(quote(md.getColumnLabel(i))).append(':')
					.append(v == null || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : quote(v.toString()));
			}
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	/** jRDC: {"method":"query2"|"query3","command":sql,"params":[...],"limit":n} gives {"columns","rows"} or {"updated":n}. */
	private static void rdc(HttpExchange ex) throws IOException {
		try (Connection c = connect()) {
			JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), UTF_8)), reply = new JSONObject();
			try (PreparedStatement st = c.prepareStatement(req.getString("command"))) {
				JSONArray params = req.getJSONArray("params");
				for (int i = 0; i < params.length(); i++) st.setObject(i + 1, params.get(i));
				if (req.getString("method").equals("query3")) reply.put("updated", st.executeUpdate());
				else {
					st.setMaxRows(req.getInt("limit"));
					ResultSet rs = st.executeQuery();
					ResultSetMetaData md = rs.getMetaData();
					JSONArray cols = new JSONArray(), rows = new JSONArray();
					for (int i = 1; i <= md.getColumnCount(); i++) cols.put(md.getColumnLabel(i));
					while (rs.next()) {
						JSONArray row = new JSONArray();
						for (int i = 1; i <= md.getColumnCount(); i++) row.put(rs.getObject(i) == null ? JSONObject.NULL : rs.getObject(i));
						rows.put(row);
					}
					reply.put("columns", cols).put("rows", rows);
				}
			}
			send(ex, 200, "application/json", reply.toString().getBytes(UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(UTF_8));
		}
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
			else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
			else sb.append(ch);
		}
		return sb.append('"').toString();
	}

	private static void file(HttpExchange ex, Path dir) throws IOException {
		Path p = dir.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
		if (p.startsWith(dir) && Files.isRegularFile(p)) send(ex, 200, URLConnection.guessContentTypeFromName(p.toString()), Files.readAllBytes(p));
		else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
