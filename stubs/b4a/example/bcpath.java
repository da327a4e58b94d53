// Stand-in for the B4X library module BCPath: it holds the brush type that BitmapCreator draws with.
package b4a.example;

import android.graphics.Paint;

public class bcpath {
	/** A brush: the paint a shape is filled or stroked with. */
	public static class _bcbrush {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
}
