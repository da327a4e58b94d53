// Stand-in for the B4A runtime's DateTime keyword: the clock and date/time text.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}
	/** The date of ticks (ms) as MM/dd/yyyy in the local time zone. */
	public static String Date(long ticks) {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
	}
	/** The time of ticks (ms) as HH:mm:ss in the local time zone. */
	public static String Time(long ticks) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
	}
}
