// Stand-in for the B4A runtime's Msgbox: the state of modal dialogs while an activity pauses.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean closeDialogs) {
	}
}
