/*
 * Gives lbltitle, lblcontent and lblaction1 text sizes of 12, 14 and 14 when the reported screen
 * size is under 4.5, and 16, 18 and 18 otherwise. It then sets imgprogress's left to half of the
 * device width minus the view's width. For example, 1440 and 240 give 600, and the int cast drops
 * any half pixel.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_card22_b4x_1 {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Equal-to-4.5 screens use the larger sizes. A missing key in _actvs throws NullPointerException
// before imgprogress is positioned.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (12));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (14));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblaction1").vw).setTextSize((float) (14));
 }else {
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (16));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (18));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblaction1").vw).setTextSize((float) (18));
 };
 // center imgprogress horizontally
_actvs.get("imgprogress").vw.setLeft((int) ((_deviceWidth*1-_actvs.get("imgprogress").vw.getWidth())/(double)2));
return ;
}
}
