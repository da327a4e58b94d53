/*
 * Sets the scale rate to 0.3, then scales all views in _actvs with it.
 */
package com.fentavik.demoplus.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_vfrm2 {
public static void LS_general(BA ba, View _parent, LayoutValues _lvs, Map _userdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _actvs, int _deviceWidth, int _deviceHeight, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Called second, so the scaling runs at the 0.3 rate.
LayoutBuilder.scaleAll(_actvs);
return ;
}
}
