// Stand-in for the B4A runtime's File: the asset, internal and cache folders and file operations.
package anywheresoftware.b4a.objects.streams;

public class File {
}
