// Stand-in for the NineOldAndroids library's ViewHelper: sets a view's transformation properties.
package com.nineoldandroids_b4a.view;

import android.view.View;

import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class ViewHelper {
	public static void setPivotX(ConcreteViewWrapper view, float value) {
		((View) view.getObject()).setPivotX(value);
	}
	public static void setPivotY(ConcreteViewWrapper view, float value) {
		((View) view.getObject()).setPivotY(value);
	}
}
