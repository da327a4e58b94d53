/*
 * Gives itemtitle and itemcount one shared text size, chosen by reported screen size: 18 under 4.5
 * and 22 otherwise.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_carditem {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
// Both views get the same value in each branch, so they always match. Each must implement
// DesignerTextSizeMethod, or the cast throws.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("itemtitle").vw).setTextSize((float) (18));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("itemcount").vw).setTextSize((float) (18));
 }else {
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("itemtitle").vw).setTextSize((float) (22));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("itemcount").vw).setTextSize((float) (22));
 };
return ;
}
}
