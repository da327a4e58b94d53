// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}
	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}
	public void reinitializeForShell(BA ba, String name) {
		setObject(ba.vg);
	}
	@Override
	protected BALayout createView(Context context) {
		return new BALayout(context);
	}
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
		place(view, left, top, width, height);
	}
	public void LoadLayout(String name, BA ba) throws Exception {
		LayoutLoader.load(getObject(), name, ba);
	}
	public void setTitle(CharSequence title) {
		((Activity) getObject().getContext()).setTitle(title);
	}
	public void Finish() {
		((Activity) getObject().getContext()).finish();
	}
}
