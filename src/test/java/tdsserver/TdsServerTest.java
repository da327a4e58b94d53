package tdsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import org.junit.Test;

public class TdsServerTest {
	@Test
	public void jtdsRunsQueriesUpdatesAndProceduresOnMariaDb() throws Exception {
		int port = TdsServer.start(0);
		try (Connection c = DriverManager.getConnection("jdbc:jtds:sqlserver://127.0.0.1:" + port + "/demoplus;loginTimeout=30;socketTimeout=60",
				"demoplus", "demoplus"); Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS tds_item");
			s.execute("CREATE TABLE tds_item (id INT PRIMARY KEY, name VARCHAR(40), price DECIMAL(8,2))");
			assertEquals(2, s.executeUpdate("INSERT INTO tds_item VALUES (1, 'pen', 2.50), (2, 'book', 12.75)"));
			PreparedStatement up = c.prepareStatement("UPDATE tds_item SET name = ? WHERE id = ?");
			up.setString(1, "cahier é");
			up.setInt(2, 2);
			assertEquals(1, up.executeUpdate());
			ResultSet rs = s.executeQuery("SELECT id, name, price FROM tds_item ORDER BY id");
			assertTrue(rs.next());
			assertEquals("1 pen 2.50", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getBigDecimal(3));
			assertTrue(rs.next());
			assertEquals("2 cahier é 12.75", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getBigDecimal(3));
			assertFalse(rs.next());

			s.execute("DROP PROCEDURE IF EXISTS tds_price");
			s.execute("CREATE PROCEDURE tds_price(IN pid INT, OUT pname VARCHAR(40)) "
					+ "BEGIN SELECT name INTO pname FROM tds_item WHERE id = pid; SELECT id, price FROM tds_item WHERE id >= pid; END");
			CallableStatement cs = c.prepareCall("{call dbo.tds_price(?, ?)}");
			cs.setInt(1, 2);
			cs.registerOutParameter(2, Types.VARCHAR);
			assertTrue(cs.execute());
			rs = cs.getResultSet();
			assertTrue(rs.next());
			assertEquals(new BigDecimal("12.75"), rs.getBigDecimal(2));
			assertFalse(rs.next());
			assertEquals("cahier é", cs.getString(2));

			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM tds_missing"));
			assertTrue(e.getMessage(), e.getMessage().contains("tds_missing"));
			s.execute("DROP PROCEDURE tds_price");
			s.execute("DROP TABLE tds_item");
		} finally {
			TdsServer.stop();
		}
	}
}
