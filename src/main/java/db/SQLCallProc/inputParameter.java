/*
 * Holds one queued input parameter: its position, java.sql.Types code and text value.
 */
package db.SQLCallProc;

class inputParameter
{
	public int parameterPosition;
	public int parameterType;
	public String parameterValue;
}
