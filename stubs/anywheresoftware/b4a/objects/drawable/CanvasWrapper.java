// Stand-in for the B4A runtime's CanvasWrapper: drawing on a mutable bitmap, with BitmapWrapper (an android.graphics.Bitmap).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
	public void Initialize2(Bitmap bitmap) {
		setObject(new Canvas(bitmap));
	}
	/** Text sizes are in scaled pixels, as for views. */
	private static Paint paint(Typeface typeface, float textSize) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(typeface);
		p.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
		return p;
	}
	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Rect r = new Rect();
		paint(typeface, textSize).getTextBounds(text, 0, text.length(), r);
		return r.height();
	}
	/** align is a Paint.Align. */
	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Object align) {
		Paint p = paint(typeface, textSize);
		p.setColor(color);
		p.setTextAlign((Paint.Align) align);
		getObject().drawText(text, x, y, p);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads an image file; dir may be File.DirAssets. */
		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.getDirAssets().equals(dir) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName))) {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("Not an image: " + fileName);
				setObject(b);
			}
		}
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}
		public int getWidth() {
			return getObject().getWidth();
		}
		public int getHeight() {
			return getObject().getHeight();
		}
		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), resize(getObject(), width, height, keepAspectRatio));
		}
		/** The bitmap scaled to width x height, or to the largest size inside it that keeps its shape. */
		public static Bitmap resize(Bitmap b, float width, float height, boolean keepAspectRatio) {
			if (keepAspectRatio) {
				float r = Math.min(width / b.getWidth(), height / b.getHeight());
				width = b.getWidth() * r;
				height = b.getHeight() * r;
			}
			return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
		}
		public BitmapWrapper Crop(int left, int top, int width, int height) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), Bitmap.createBitmap(getObject(), left, top, width, height));
		}
		/** format is a Bitmap.CompressFormat. */
		public void WriteToStream(OutputStream out, int quality, Object format) {
			getObject().compress((Bitmap.CompressFormat) format, quality, out);
		}
	}
}
