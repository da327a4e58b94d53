/*
 * Scales every view in _actvs at rate 0.3, then sets itemtitle's text size to 14 under a reported
 * screen size of 4.5, and to 18 otherwise.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_playitem {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(_actvs);
// The fixed size is set after scaleAll, so it replaces whatever text size scaling gave itemtitle.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("itemtitle").vw).setTextSize((float) (14));
 }else {
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("itemtitle").vw).setTextSize((float) (18));
 };
return ;
}
}
