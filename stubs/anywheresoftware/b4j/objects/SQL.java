// Stand-in for B4J's jSQL library: a JDBC connection that callers reach through its public field.
package anywheresoftware.b4j.objects;

import java.sql.Connection;

public class SQL {
	public Connection connection;
}
