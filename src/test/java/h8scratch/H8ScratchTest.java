package h8scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import com.fentavik.demoplus.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H8ScratchTest {
	@Test
	public void all() throws Exception {
		Phone phone = new Phone();
		phone.launch(main.class);
		showlecture s = (showlecture) phone.top();
		java.lang.reflect.Field f = showlecture.class.getDeclaredField("activityBA"); f.setAccessible(true);
		BA ba = (BA) f.get(s);
		TextView tv = new TextView(s);
		tv.setText("مرحبا بكم");
		B4XViewWrapper xv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), tv);
		getdata._adjustlblg(ba, xv); System.out.println("g1 " + tv.getGravity());
		getdata._adjustlblg_self(ba, xv); System.out.println("gself " + tv.getGravity());
		getdata._adjustlblg_self2(ba, xv); getdata._adjustlblg2(ba, xv); getdata._adjustlblg3(ba, xv); getdata._adjustlblg_3(ba, xv);
		getdata._initree(ba);
		java.util.Map<String,Object> m = new java.util.LinkedHashMap<>(); m.put("x", java.util.Arrays.asList(1, 2.5, "s")); m.put("y", "v");
		getdata._buildtree(ba, m); System.out.println("tree " + getdata._resultmap.getObject());
		LabelWrapper lbl = new LabelWrapper(); lbl.Initialize(ba, "");
		s.addContentView(lbl.getObject(), new android.view.ViewGroup.LayoutParams(200, 60));
		lbl.setText("some text that is long enough to wrap across lines"); 
		getdata._checkmyfontsize(ba, lbl); System.out.println("fontsize " + lbl.getObject().getTextSize());
		assertEquals("", getdata._correctnull(ba, null));
		assertEquals("a & b \u2013 \u2026", getdata._processhh(ba, "a &amp; b &#8211; &#8230;"));
		B4XViewWrapper.B4XFont font = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), android.graphics.Typeface.DEFAULT);
		B4XViewWrapper.B4XBitmapWrapper tb = getdata._texttobitmap(ba, 200, font, Color.BLACK, "short");
		System.out.println("ttb " + tb.getWidth() + "x" + tb.getHeight());
		tb = getdata._texttobitmap(ba, 200, font, Color.BLACK, "aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa aaaa");
		System.out.println("ttb2 " + tb.getWidth() + "x" + tb.getHeight());
		System.out.println("d1 " + getdata._texttobitmapd1(ba, "\uf015", 20).getBitmap().getWidth());
		System.out.println("d1cc " + getdata._texttobitmapd1cc(ba, "\uf015", 20, Color.RED).getWidth());
		System.out.println("d2 " + getdata._texttobitmapd2(ba, "x", 20).getBitmap().getWidth());
		System.out.println("d2cc " + getdata._texttobitmapd2cc(ba, "x", 20, Color.RED).getWidth());
		Bitmap src = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888); src.eraseColor(Color.BLUE);
		B4XViewWrapper.B4XBitmapWrapper bw = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), src);
		B4XViewWrapper.B4XBitmapWrapper fi = getdata._fillimagetoview(ba, bw, 50, 50);
		System.out.println("fill " + fi.getWidth() + "x" + fi.getHeight());
		ImageView iv = new ImageView(s);
		s.addContentView(iv, new android.view.ViewGroup.LayoutParams(100, 60)); iv.layout(0,0,100,60);
		getdata._imagewithtopcorners(ba, bw, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), iv), 10);
		Bitmap out = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		System.out.println("corners " + out.getWidth() + "x" + out.getHeight() + " tl=" + Integer.toHexString(out.getPixel(0,0)) + " bl=" + Integer.toHexString(out.getPixel(0,59)) + " mid=" + Integer.toHexString(out.getPixel(50,30)) + " br=" + Integer.toHexString(out.getPixel(99,59)) + " tr=" + Integer.toHexString(out.getPixel(99,0)));
		ButtonWrapper b = new ButtonWrapper(); b.Initialize(ba, "");
		getdata._setbuttonback(ba, b, "course.png", "question.png");
		System.out.println("buttonback " + b.getObject().getBackground());
		ConcreteViewWrapper cv = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View) iv);
		getdata._setninepatchdrawable(ba, cv, "icon");
		System.out.println("ninepatch " + iv.getBackground());
		System.out.println("exact " + getdata._exactsize(ba) + " screen " + getdata._screensize(ba) + " sdk " + getdata._getsdkversion(ba));
		getdata._shareme(ba);
		Intent i = shadowOf(s).getNextStartedActivity();
		System.out.println("share " + i + " " + (i == null ? "" : i.getParcelableExtra(Intent.EXTRA_INTENT)));
		getdata._sharetext1(ba, "hello");
		i = shadowOf(s).getNextStartedActivity();
		if (i == null) i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("share1 " + i + " " + (i == null ? "" : ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)));
		System.out.println("ext " + getdata._getfileext(ba, "a.b.mp4") + " " + getdata._getfilename(ba, "AssetsDir/sub/x.mp4") + " " + getdata._getparentdirectory(ba, "AssetsDir/sub/x.mp4") + " " + getdata._getfilename_old(ba, "a/b/c") + " " + getdata._getparentdirectory_old(ba, "a/b\\c") + " " + getdata._getlinktypefromurl2(ba, "x.webp"));
	}
}
