/*
 * Only for a reported screen size under 4.5, sets lbltitle to 16, and lblcontent and lblaction1 to
 * 14. Otherwise it leaves every view as loaded.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_card2h_b4x {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The three lookups run only inside this branch, so on larger screens the keys need not be
// present.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (16));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (14));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblaction1").vw).setTextSize((float) (14));
 }
return ;
}
}
