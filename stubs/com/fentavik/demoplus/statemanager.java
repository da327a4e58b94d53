// Stand-in for the B4X library module statemanager: it appears here only as a field type.
package com.fentavik.demoplus;

public class statemanager {
}
