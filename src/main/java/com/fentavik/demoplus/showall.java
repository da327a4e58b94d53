// Module of the app that appears here only as a field type; none of its code is used.
package com.fentavik.demoplus;

/**
 * Holds no fields or methods, so nothing is done through it.
 */
public class showall {
}
