// Stand-in for the DateUtils library module: only a field type here, no member is used.
package b4a.example;

public class dateutils {
}
