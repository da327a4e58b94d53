// Stand-in for the B4A runtime's B4XCanvas: drawing on a bitmap that a view shows, with B4XRect and B4XPath.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XCanvas {
	private View target;
	private Bitmap bitmap;
	private Canvas canvas;

	public void Initialize(B4XViewWrapper view) {
		target = (View) view.getObject();
		bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}
	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return r;
	}
	public void ClipPath(B4XPath path) {
		canvas.save();
		canvas.clipPath(path.getObject());
	}
	public void RemoveClip() {
		canvas.restore();
	}
	public void DrawBitmap(Bitmap b, B4XRect dest) {
		canvas.drawBitmap(b, null, dest.getObject(), new Paint(Paint.FILTER_BITMAP_FLAG));
	}
	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		canvas.drawCircle(x, y, radius, p);
	}
	/** Shows the drawing on the view. */
	public void Invalidate() {
		target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
		target.invalidate();
	}
	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bitmap.copy(Bitmap.Config.ARGB_8888, true));
	}
	public void Release() {
		canvas = null;
	}

	public static class B4XRect extends AbsObjectWrapper<RectF> {
		public void Initialize(float left, float top, float right, float bottom) {
			setObject(new RectF(left, top, right, bottom));
		}
		public float getCenterX() {
			return getObject().centerX();
		}
		public float getCenterY() {
			return getObject().centerY();
		}
		public float getWidth() {
			return getObject().width();
		}
	}

	public static class B4XPath extends AbsObjectWrapper<Path> {
		public void InitializeOval(B4XRect rect) {
			Path p = new Path();
			p.addOval(rect.getObject(), Path.Direction.CW);
			setObject(p);
		}
	}
}
