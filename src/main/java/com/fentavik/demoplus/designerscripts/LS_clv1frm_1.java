/*
 * Sets lblclv's text size to 14 when the reported screen size is under 4.5, and to 18 otherwise.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_clv1frm_1 {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// No scaleAll call follows, so lblclv is the only view this method changes.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblclv").vw).setTextSize((float) (14));
 }else {
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblclv").vw).setTextSize((float) (18));
 };
return ;
}
}
