/*
 * On a reported screen size under 4.5, sets lbltitle to 16, and lblcontent and lblaction1 to 14.
 * On larger screens it changes no view.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_card2h {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
// With no else branch, text sizes on screens of 4.5 and up stay as the layout loaded them.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (16));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (14));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblaction1").vw).setTextSize((float) (14));
 }
return ;
}
}
