// Stand-in for media3's Player: the playback states and the listener a player reports them to.
package androidx.media3.common;

public interface Player {
	int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

	interface Listener {
		/**
		 * These are abstract here; media3 gives its listener methods default bodies.
		 */
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);
		void onPlayerError(PlaybackException error);
	}
}
