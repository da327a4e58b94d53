// Stand-in for the B4X library class B4XImageView: a view (mBase) that shows a bitmap.
package com.fentavik.demoplus;

import android.graphics.Bitmap;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4ximageview {
	public Object _tag = null;
	public B4XViewWrapper _mbase = null;

	public String _setbitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
		_mbase.SetBitmap((Bitmap) bmp.getObject());
		return "";
	}
	public String _load(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		_mbase.SetBitmap((Bitmap) b.getObject());
		return "";
	}
}
