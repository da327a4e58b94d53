/*
 * Holds one queued output parameter: its position and java.sql.Types code.
 */
package db.SQLCallProc;

class outputParameter
{
	public int parameterPosition;
	public int parameterType;
}
