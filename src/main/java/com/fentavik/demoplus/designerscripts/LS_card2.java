/*
 * Adjusts one layout's views after it loads. On screens whose reported size is under 4.5 it sets
 * fixed text sizes on three labels. On every screen it then places imgprogress at half the spare
 * width: a 720 device and a 120 view give left 300.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_card2 {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
// This method never calls scaleAll, so only the fixed sizes below change text.
LayoutBuilder.setScaleRate(0.30);
// Larger screens keep their loaded sizes. Each key read must be in _actvs with a view implementing
// DesignerTextSizeMethod, or the get or cast throws.
if (LayoutBuilder.getScreenSize()<4.5) { 
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lbltitle").vw).setTextSize((float) (15));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblcontent").vw).setTextSize((float) (14));
((LayoutBuilder.DesignerTextSizeMethod)_actvs.get("lblaction1").vw).setTextSize((float) (14));
 }
 // center imgprogress horizontally
_actvs.get("imgprogress").vw.setLeft((int) ((_deviceWidth*1-_actvs.get("imgprogress").vw.getWidth())/(double)2));
return ;
}
}
