/*
 * Sets lbllisttitle's text size to 16 when the reported screen size is under 4.5, and to 20
 * otherwise.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lblfrm {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The comparison is strict, so exactly 4.5 gets 20. A missing lbllisttitle key throws
// NullPointerException.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbllisttitle").vw).setTextSize((float) (16));
 }else {
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbllisttitle").vw).setTextSize((float) (20));
 };
return ;
}
}
