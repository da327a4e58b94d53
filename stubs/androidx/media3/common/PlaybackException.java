// Stand-in for media3's PlaybackException: why a source could not be played.
package androidx.media3.common;

public class PlaybackException extends Exception {
	public PlaybackException(String message, Throwable cause) {
		super(message, cause);
	}
}
