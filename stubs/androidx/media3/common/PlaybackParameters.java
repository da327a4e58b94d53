// Stand-in for media3's PlaybackParameters: the speed and pitch a player plays at.
package androidx.media3.common;

public final class PlaybackParameters {
	public final float speed, pitch;

	public PlaybackParameters(float speed, float pitch) {
		this.speed = speed;
		this.pitch = pitch;
	}
}
