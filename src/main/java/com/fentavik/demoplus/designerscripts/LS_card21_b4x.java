/*
 * Sets text sizes on lbltitle and lblcontent, choosing 12 and 14 for a reported screen size under
 * 4.5, and 16 and 18 otherwise.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_card21_b4x {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The comparison is strict, so exactly 4.5 gets the larger values. Each view is cast to
// DesignerTextSizeMethod, which throws ClassCastException if it does not implement it.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (12));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (14));
 }else {
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (16));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (18));
 };
return ;
}
}
