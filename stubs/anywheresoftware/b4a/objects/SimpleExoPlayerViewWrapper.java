// Stand-in for the B4A ExoPlayer library's SimpleExoPlayerView: the view a player shows its video in.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<View> {
	@Override
	protected View createView(Context context) {
		// A plain View here, so nothing is drawn, whereas the ExoPlayer library's view holds a
		// video surface and playback controls.
		return new View(context);
	}
	/** The stand-in player decodes no frames, so the view has nothing to draw from it. */
	public void setPlayer(SimpleExoPlayerWrapper player) {
	}
}
