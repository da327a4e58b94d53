// Stand-in for the B4X library class B4XComboBox: a drop-down list (a Spinner in mBase) that raises <EventName>_SelectedIndexChanged(Index) when the user picks an item.
package com.fentavik.demoplus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class b4xcombobox {
public B4XViewWrapper _mbase = null;
private BA ba;
private Object _mcallback = null;
private String _meventname = "";
private Spinner _cmbbox = null;
/** The index shown, so that only the user's picks raise the event. */
private int _index = -1;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_cmbbox = new Spinner(((View) _base).getContext(), Spinner.MODE_DROPDOWN);
_mbase.AddView(_cmbbox,0,0,_mbase.getWidth(),_mbase.getHeight());
_cmbbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == _index)
			return;
		_index = position;
		Common.CallSubNew2(ba, _mcallback, _meventname + "_SelectedIndexChanged", position);
	}
	public void onNothingSelected(AdapterView<?> parent) {
	}
});
return "";
}
public String  _setitems(List _items) throws Exception{
ArrayList<String> _texts = new ArrayList<String>();
for (int _i = 0;_i < _items.getSize();_i++) {
_texts.add(BA.ObjectToString(_items.Get(_i)));
}
ArrayAdapter<String> _adapter = new ArrayAdapter<String>(_cmbbox.getContext(), android.R.layout.simple_spinner_item, _texts);
_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
_index = _texts.isEmpty() ? -1 : 0;
_cmbbox.setAdapter(_adapter);
return "";
}
public String  _setselectedindex(int _i) throws Exception{
_index = _i;
_cmbbox.setSelection(_i);
return "";
}
public String  _getitem(int _i) throws Exception{
return (String) _cmbbox.getItemAtPosition(_i);
}
}
