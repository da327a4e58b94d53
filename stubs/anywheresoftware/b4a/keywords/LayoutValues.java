// Stand-in for the B4A runtime's LayoutValues: the screen size a layout variant was chosen for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width, Height;
}
