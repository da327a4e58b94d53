// Stand-in for the B4A runtime's B4XViewWrapper: a wrapper for any view, with XUI, B4XBitmapWrapper and B4XFont.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends ViewWrapper<View> {
	/** What XUI.CreatePanel makes: a panel. */
	@Override
	protected View createView(Context context) {
		return new BALayout(context);
	}
	private TextView text() {
		return (TextView) getObject();
	}
	/** Moves and resizes the view, over duration ms when it is above 0. */
	public void SetLayoutAnimated(int duration, final int left, final int top, final int width, final int height) {
		final View v = getObject();
		if (duration <= 0) {
			place(v, left, top, width, height);
			return;
		}
		final int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
		ValueAnimator a = ValueAnimator.ofFloat(0, 1).setDuration(duration);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator an) {
				float f = (Float) an.getAnimatedValue();
				place(v, (int) (l0 + (left - l0) * f), (int) (t0 + (top - t0) * f), (int) (w0 + (width - w0) * f), (int) (h0 + (height - h0) * f));
			}
		});
		a.start();
	}
	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}
	public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
		GradientDrawable g = new GradientDrawable();
		g.setColor(color);
		g.setStroke(borderWidth, borderColor);
		g.setCornerRadius(cornerRadius);
		getObject().setBackground(g);
	}
	/** An ImageView shows the bitmap fitted in it; other views get it as a centred background. */
	public void SetBitmap(Bitmap bitmap) {
		View v = getObject();
		if (v instanceof ImageView) {
			((ImageView) v).setScaleType(ImageView.ScaleType.FIT_CENTER);
			((ImageView) v).setImageBitmap(bitmap);
		} else {
			BitmapDrawable d = new BitmapDrawable(v.getResources(), bitmap);
			d.setGravity(Gravity.CENTER);
			v.setBackground(d);
		}
	}
	public void RemoveViewFromParent() {
		removeView(getObject());
	}
	public void RemoveAllViews() {
		((ViewGroup) getObject()).removeAllViews();
	}
	public void AddView(View child, int left, int top, int width, int height) {
		((ViewGroup) getObject()).addView(child, new BALayout.LayoutParams(left, top, width, height));
		place(child, left, top, width, height);
	}
	public void LoadLayout(String name, BA ba) throws Exception {
		LayoutLoader.load((ViewGroup) getObject(), name, ba);
	}
	public String getText() {
		return text().getText().toString();
	}
	public void setText(CharSequence value) {
		text().setText(value);
	}
	public int getTextColor() {
		return text().getCurrentTextColor();
	}
	public void setTextColor(int color) {
		text().setTextColor(color);
	}
	public void setFont(B4XFont font) {
		text().setTypeface(font.getObject());
	}
	/** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
	public void SetTextAlignment(String vertical, String horizontal) {
		int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
		int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		text().setGravity(v | h);
	}
	/** The view drawn at its present size. */
	public B4XBitmapWrapper Snapshot() {
		View v = getObject();
		int w = getWidth(), h = getHeight();
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), b);
	}

	public static class XUI {
		public static final int Color_Green = 0xFF00FF00;

		/** A new panel (a BALayout) whose clicks raise <eventName>_Click on ba. */
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			B4XViewWrapper p = new B4XViewWrapper();
			p.Initialize(ba, eventName);
			return p;
		}
		public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
			return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), Common.LoadBitmapResize(dir, fileName, width, height, keepAspectRatio).getObject());
		}
		/** Shows the message; closing it raises Msgbox_Result on ba. */
		public static Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
			return Common.MsgboxAsync(message, title, ba);
		}
		/**
		 * numberOfArguments is ignored. B4A's XUI ignores it as well, because only B4i uses it.
		 */
		public boolean SubExists(BA ba, Object target, String sub, int numberOfArguments) {
			return Common.SubExists(ba, target, sub);
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public double getWidth() {
			return getObject().getWidth();
		}
		public double getHeight() {
			return getObject().getHeight();
		}
		public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
			return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), Bitmap.createBitmap(getObject(), left, top, width, height));
		}
		public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
			return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), CanvasWrapper.BitmapWrapper.resize(getObject(), width, height, keepAspectRatio));
		}
	}

	public static class B4XFont extends AbsObjectWrapper<Typeface> {
	}
}
