// Stand-in for the B4X library class B4XSeekBar: a 0-100 seek bar (a SeekBar in mBase) that raises <EventName>_ValueChanged(Value) when the user moves it.
package com.fentavik.demoplus;

import android.view.View;
import android.widget.SeekBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xseekbar {
public B4XViewWrapper _mbase = null;
private BA ba;
private Object _mcallback = null;
private String _meventname = "";
private SeekBar _bar = null;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_bar = new SeekBar(((View) _base).getContext());
// Max is fixed at 100 and _props is ignored here, unlike B4XSeekBar, which takes its maximum value
// from the designer properties.
_bar.setMax(100);
_mbase.AddView(_bar,0,0,_mbase.getWidth(),_mbase.getHeight());
_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
		if (fromUser)
			Common.CallSubNew2(ba, _mcallback, _meventname + "_ValueChanged", value);
	}
	public void onStartTrackingTouch(SeekBar s) {
	}
	public void onStopTrackingTouch(SeekBar s) {
	}
});
return "";
}
/** Moves the bar without raising ValueChanged. */
public String  _setvalue(int _v) throws Exception{
_bar.setProgress(_v);
return "";
}
}
