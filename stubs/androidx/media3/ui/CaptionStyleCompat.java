// Stand-in for media3's CaptionStyleCompat: a subtitle style built by name; the stand-in player draws no subtitles, so nothing reads it.
package androidx.media3.ui;

import android.graphics.Typeface;

public final class CaptionStyleCompat {
	/**
	 * The arguments are dropped here; media3 keeps them as public fields.
	 */
	public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
	}
}
