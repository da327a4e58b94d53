// Stand-in for the B4A runtime's PanelWrapper: a BALayout that holds other views and loads layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) {
		return new BALayout(context);
	}
	/**
	 * Returns nothing in this stub, unlike B4A, whose Panel.LoadLayout returns the LayoutValues of
	 * the layout variant it chose.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		LayoutLoader.load(getObject(), name, ba);
	}
	public int getNumberOfViews() {
		return getObject().getChildCount();
	}
	public ConcreteViewWrapper GetView(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
	}
	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
	}
}
