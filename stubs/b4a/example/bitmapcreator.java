// Stand-in for the B4X library class BitmapCreator: draws shapes with brushes into a bitmap of a given size.
package b4a.example;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator {
	public int _mwidth = 0;
	public int _mheight = 0;
	private Bitmap bitmap;
	private Canvas canvas;

	public String _initialize(BA ba, int width, int height) {
		_mwidth = width;
		_mheight = height;
		bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		return "";
	}
	/** A brush whose colour at (x, y) is the bitmap's pixel there (the bitmap repeats past its edges). */
	public bcpath._bcbrush _createbrushfrombitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
		bcpath._bcbrush b = new bcpath._bcbrush();
		b.paint.setShader(new BitmapShader((Bitmap) bmp.getObject(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		return b;
	}
	public String _drawrectrounded2(B4XCanvas.B4XRect rect, bcpath._bcbrush brush, boolean filled, int strokeWidth, int radius) {
		canvas.drawRoundRect(rect.getObject(), radius, radius, paint(brush, filled, strokeWidth));
		return "";
	}
	public String _drawrect2(B4XCanvas.B4XRect rect, bcpath._bcbrush brush, boolean filled, int strokeWidth) {
		canvas.drawRect(rect.getObject(), paint(brush, filled, strokeWidth));
		return "";
	}
	public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
		return b;
	}
	public String _setbitmaptoimageview(B4XViewWrapper.B4XBitmapWrapper bmp, B4XViewWrapper imageView) {
		ImageView iv = (ImageView) imageView.getObject();
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap((Bitmap) bmp.getObject());
		return "";
	}
	private static Paint paint(bcpath._bcbrush brush, boolean filled, int strokeWidth) {
		Paint p = brush.paint;
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}
}
