// Stand-in for the B4X library module b4xcollections: it appears here only as a field type.
package com.fentavik.demoplus;

public class b4xcollections {
}
