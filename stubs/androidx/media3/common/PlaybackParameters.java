// Stand-in for media3's PlaybackParameters: the speed a player plays at (the stand-in player has no pitch to change).
package androidx.media3.common;

public final class PlaybackParameters {
	public final float speed;

	public PlaybackParameters(float speed, float pitch) {
		// Pitch is dropped here, unlike media3, which keeps it.
		this.speed = speed;
	}
}
