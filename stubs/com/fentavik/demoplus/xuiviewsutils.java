// Stand-in for the B4X library module xuiviewsutils: it appears here only as a field type.
package com.fentavik.demoplus;

public class xuiviewsutils {
}
