// Stand-in for the B4A runtime's DialogResponse keyword: which button closed a dialog.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = -1, CANCEL = -3;
}
