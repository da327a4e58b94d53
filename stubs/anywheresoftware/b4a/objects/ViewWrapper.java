// Stand-in for the B4A runtime's ViewWrapper: the base of the view wrappers (events, place and size in the parent).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected abstract T createView(Context context);

	/** Creates the view; its clicks raise <eventName>_Click and _LongClick on ba when those subs exist. */
	public void Initialize(BA ba, String eventName) {
		setObject(createView(context(ba)));
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}
	protected void innerInitialize(BA ba, String eventName) {
		wireClicks(getObject(), ba, eventName);
	}
	static Context context(BA ba) {
		BA a = ba.activityBA();
		return a != null ? a.context : ba.context;
	}
	static void wireClicks(final View v, final BA ba, final String eventName) {
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View x) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		if (ba.subExists(eventName + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View x) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
	}

	/** The view's place in a BALayout (made one when the view has no parent yet); null in other parents. */
	static BALayout.LayoutParams lp(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) p;
		if (v.getParent() != null && !(v.getParent() instanceof BALayout))
			return null;
		BALayout.LayoutParams n = new BALayout.LayoutParams(v.getLeft(), v.getTop(), v.getWidth(), v.getHeight());
		v.setLayoutParams(n);
		return n;
	}
	/** Sets the view's place and size in pixels, and its bounds at once so that they read back before the next layout pass. */
	static void place(View v, int left, int top, int width, int height) {
		BALayout.LayoutParams p = lp(v);
		p.left = left;
		p.top = top;
		p.width = width;
		p.height = height;
		v.setLayoutParams(p);
		v.setLeft(left);
		v.setTop(top);
		v.setRight(left + Math.max(0, width));
		v.setBottom(top + Math.max(0, height));
	}
	static int left(View v) {
		BALayout.LayoutParams p = lp(v);
		return p == null ? v.getLeft() : p.left;
	}
	static int top(View v) {
		BALayout.LayoutParams p = lp(v);
		return p == null ? v.getTop() : p.top;
	}
	static int width(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		return p != null && p.width >= 0 ? p.width : v.getWidth();
	}
	static int height(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		return p != null && p.height >= 0 ? p.height : v.getHeight();
	}
	static void removeView(View v) {
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
	}

	public int getLeft() {
		return left(getObject());
	}
	public int getTop() {
		return top(getObject());
	}
	public int getWidth() {
		return width(getObject());
	}
	public int getHeight() {
		return height(getObject());
	}
	public void setLeft(int left) {
		T v = getObject();
		place(v, left, top(v), width(v), height(v));
	}
	public void setTop(int top) {
		T v = getObject();
		place(v, left(v), top, width(v), height(v));
	}
	public void setWidth(int width) {
		T v = getObject();
		place(v, left(v), top(v), width, height(v));
	}
	public void setHeight(int height) {
		T v = getObject();
		place(v, left(v), top(v), width(v), height);
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}
	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}
	public Object getTag() {
		return getObject().getTag();
	}
	public void setTag(Object tag) {
		getObject().setTag(tag);
	}
	public void RemoveView() {
		removeView(getObject());
	}
	public void BringToFront() {
		getObject().bringToFront();
	}
}
