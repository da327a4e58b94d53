// Stand-in for the customlistview library (b4a.example3): a vertical scrolling list of panels that raises <event>_ItemClick(index, value).
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _sv = new B4XViewWrapper();
	private final B4XViewWrapper base = new B4XViewWrapper();
	private BALayout items;
	private final ArrayList<View> panels = new ArrayList<View>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private String eventName;

	/** A ScrollView that fills the list's base panel, whatever size the base is given. */
	private static class Scroller extends ScrollView {
		Scroller(Context context) {
			super(context);
		}
		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			ViewGroup.LayoutParams p = ((View) getParent()).getLayoutParams();
			super.onMeasure(MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
		}
	}

	/** Events go to the module of ba (the callback is that module). */
	public void _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}
	public void _designercreateview(Object baseView, LabelWrapper label, Map props) {
		ViewGroup b = (ViewGroup) baseView;
		base.setObject(b);
		ScrollView sv = new Scroller(b.getContext());
		items = new BALayout(b.getContext());
		sv.addView(items, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		b.addView(sv, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
		_sv.setObject(sv);
	}
	public B4XViewWrapper _asview() {
		return base;
	}
	/** Adds the panel at the end, as wide as the list; tapping it raises ItemClick with its index and value. */
	public void _add(B4XViewWrapper panel, final Object value) {
		final View v = (View) panel.getObject();
		items.addView(v, new BALayout.LayoutParams(0, 0, base.getWidth(), panel.getHeight()));
		panels.add(v);
		values.add(value);
		if (!v.hasOnClickListeners())
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View x) {
					int i = panels.indexOf(v);
					ba.raiseEvent(customlistview.this, eventName + "_itemclick", i, values.get(i));
				}
			});
		stack();
	}
	public void _clear() {
		items.removeAllViews();
		panels.clear();
		values.clear();
		stack();
	}
	/** The index of the item that holds view, or -1. */
	public int _getitemfromview(B4XViewWrapper view) {
		View v = (View) view.getObject();
		while (v != null && !panels.contains(v))
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		return panels.indexOf(v);
	}
	public B4XViewWrapper _getpanel(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panels.get(index));
	}
	public void _resizeitem(int index, int height) {
		_getpanel(index).setHeight(height);
		stack();
	}
	private void stack() {
		int top = 0;
		for (View v : panels) {
			B4XViewWrapper p = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
			p.SetLayoutAnimated(0, 0, top, base.getWidth(), p.getHeight());
			top += p.getHeight();
		}
		items.setMinimumHeight(top);
		items.requestLayout();
	}
}
