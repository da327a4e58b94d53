// Stand-in for the B4A runtime's LayoutBuilder: what the designer scripts call when a layout loads.
package anywheresoftware.b4a.keywords;

import android.view.View;

import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate;
	/** Views whose text size a designer script may set (the loader's labels and buttons). */
	public interface DesignerTextSizeMethod {
		void setTextSize(float size);
	}
	public static class ViewWrapperAndAnchor {
		public final View vw;
		/** Which of left, top, width and height the layout gives as a share of the parent (%x / %y). */
		public final boolean[] shares;
		public ViewWrapperAndAnchor(View vw, boolean[] shares) {
			this.vw = vw;
			this.shares = shares;
		}
	}
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}
	/** The diagonal of the screen in inches. */
	public static double getScreenSize() {
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
	}
	/**
	 * Scales position, size and text of each view by 1 + rate * (screen size / 320dip - 1), as B4A's AutoScale. Bounds given
	 * as a share of the parent stay that share.
	 */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double delta = ((dm.widthPixels + dm.heightPixels) / (dm.density * (320 + 480)) - 1);
		double scale = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor v : views.values()) {
			android.view.ViewGroup.LayoutParams lp = v.vw.getLayoutParams();
			if (lp instanceof BALayout.LayoutParams) {
				BALayout.LayoutParams p = (BALayout.LayoutParams) lp;
				boolean[] s = v.shares;
				p.left = s[0] ? p.left : (int) (p.left * scale);
				p.top = s[1] ? p.top : (int) (p.top * scale);
				p.width = s[2] ? p.width : (int) (p.width * scale);
				p.height = s[3] ? p.height : (int) (p.height * scale);
				v.vw.setLayoutParams(p);
			}
			if (v.vw instanceof TextView) {
				TextView t = (TextView) v.vw;
				t.setTextSize((float) (t.getTextSize() / dm.scaledDensity * scale));
			}
		}
	}
}
