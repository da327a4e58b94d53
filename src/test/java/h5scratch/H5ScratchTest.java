package h5scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.*;
import b4a.example3.customlistview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5ScratchTest {
	public static class Act extends Activity {
		public static BA processBA;
		public static Act mostCurrent;
		public BA activityBA;
		public customlistview _clv1 = new customlistview();
		public ProgressBarWrapper _pbspinner = new ProgressBarWrapper();
		public B4XViewWrapper _contentholderpanel = new B4XViewWrapper(), _itemtitle = new B4XViewWrapper(), _btplay = new B4XViewWrapper(), _imgprogress = new B4XViewWrapper(), _imgcontent = new B4XViewWrapper(), _lbltitle = new B4XViewWrapper();
		public static int idx = -1; public static Object val, sender;
		public static void _clv1_itemclick(int i, Object v) { idx = i; val = v; }
		public static void _btplay_click() { sender = Common.Sender(processBA); }
		@Override protected void onCreate(Bundle b) {
			super.onCreate(b);
			mostCurrent = this;
			processBA = new BA(getApplicationContext(), null, null, "h5scratch", Act.class.getName());
			processBA.loadHtSubs(Act.class);
			BALayout.setDeviceScale(getResources().getDisplayMetrics().density);
			BALayout l = new BALayout(this);
			setContentView(l);
			activityBA = new BA(this, l, processBA, "h5scratch", Act.class.getName());
			processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
			processBA.setActivityPaused(false);
		}
	}

	@Test
	public void loader() throws Exception {
		Act a = Robolectric.buildActivity(Act.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		BA ba = a.activityBA;
		ActivityWrapper act = new ActivityWrapper(ba, "activity");
		System.out.println("root " + act.getWidth() + "x" + act.getHeight() + " density " + Common.Density + " pkg " + BA.applicationContext.getPackageName());
		PanelWrapper pnl = new PanelWrapper();
		pnl.Initialize(ba, "");
		act.AddView(pnl.getObject(), 0, 0, Common.PerXToCurrent(100, ba), Common.PerYToCurrent(100, ba));
		pnl.LoadLayout("CLV1frm", ba);
		assertTrue(a._clv1._asview().IsInitialized());
		assertTrue(a._pbspinner.IsInitialized());
		System.out.println("clv " + a._clv1._asview().getWidth() + "x" + a._clv1._asview().getHeight());
		a._clv1._sv.setColor(0xFFEEEEEE);
		for (int i = 0; i < 3; i++) {
			B4XViewWrapper pp = B4XViewWrapper.XUI.CreatePanel(Act.processBA, "");
			pp.SetLayoutAnimated(0, 0, 0, a._clv1._asview().getWidth(), Common.DipToCurrent(100));
			pp.LoadLayout("Playitem", ba);
			a._contentholderpanel.SetColorAndBorder(0xFFFFFFFF, 1, 0xFF888888, 10);
			a._itemtitle.setText("Lesson " + i);
			a._itemtitle.setTextColor(0xFF000000);
			System.out.println("itemtitle size " + ((TextView) a._itemtitle.getObject()).getTextSize() + " w " + a._itemtitle.getWidth());
			a._btplay.setTag("v" + i);
			pp.setHeight(a._contentholderpanel.getHeight() + Common.DipToCurrent(10));
			a._clv1._add(pp, "v" + i);
		}
		B4XViewWrapper pp = B4XViewWrapper.XUI.CreatePanel(Act.processBA, "");
		pp.SetLayoutAnimated(0, 0, 0, a._clv1._asview().getWidth(), Common.DipToCurrent(330));
		pp.LoadLayout("Card2", ba);
		a._lbltitle.setText("Card two title");
		System.out.println("imgprogress left " + a._imgprogress.getLeft() + " w " + a._imgprogress.getWidth() + " tag " + a._imgprogress.getTag());
		a._imgcontent.SetBitmap(Common.LoadBitmapResize("AssetsDir", "course.png", 200, 200, true).getObject());
		a._clv1._add(pp, "card");
		shadowOf(Looper.getMainLooper()).idle();
		((View) a._clv1._getpanel(1).getObject()).performClick();
		assertEquals(1, Act.idx);
		assertEquals("v1", Act.val);
		Button b = (Button) ((android.view.ViewGroup) ((android.view.ViewGroup) a._clv1._getpanel(2).getObject()).getChildAt(0)).getChildAt(1);
		b.performClick();
		assertSame(b, Act.sender);
		assertEquals(3, a._clv1._getitemfromview(AbsObjectWrapperHelper.wrap(a._imgcontent.getObject())));
		View root = a.getWindow().getDecorView();
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bm));
		try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/h5shot.png")) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
		View it = (View) a._clv1._getpanel(3).getObject();
		System.out.println("item3 bounds " + it.getLeft() + "," + it.getTop() + " " + it.getWidth() + "x" + it.getHeight());
	}
	static class AbsObjectWrapperHelper { static B4XViewWrapper wrap(Object o) { return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o); } }
}
