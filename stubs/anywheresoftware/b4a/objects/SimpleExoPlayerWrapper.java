// Stand-in for the B4A ExoPlayer library's SimpleExoPlayer: sources, playback control and the Ready, Complete and Error events over the stand-in media3 player.
package anywheresoftware.b4a.objects;

import android.net.Uri;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SimpleExoPlayerWrapper {
	public ExoPlayer player;
	public DefaultTrackSelector trackSelector;

	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul);
		trackSelector = new DefaultTrackSelector();
		player = new ExoPlayer(ba.context);
		player.addListener(new Player.Listener() {
			int last = Player.STATE_IDLE;

			public void onPlayerStateChanged(boolean playWhenReady, int state) {
				if (state != last && state == Player.STATE_READY)
					ba.raiseEventFromUI(SimpleExoPlayerWrapper.this, event + "_ready");
				else if (state != last && state == Player.STATE_ENDED)
					ba.raiseEventFromUI(SimpleExoPlayerWrapper.this, event + "_complete");
				last = state;
			}
			public void onPlayerError(PlaybackException error) {
				last = Player.STATE_IDLE;
				ba.raiseEventFromUI(SimpleExoPlayerWrapper.this, event + "_error", error.getMessage());
			}
		});
	}
	public Object CreateUriSource(String uri) {
		return Uri.parse(uri);
	}
	/** A file, or an asset when dir is File.DirAssets. */
	public Object CreateFileSource(String dir, String file) {
		return dir.equals(File.getDirAssets()) ? Uri.parse("asset:///" + file) : Uri.fromFile(new java.io.File(dir, file));
	}
	public void Prepare(Object source) {
		player.prepare((Uri) source);
	}
	public void Play() {
		player.setPlayWhenReady(true);
	}
	public void Pause() {
		player.setPlayWhenReady(false);
	}
	public void Release() {
		player.release();
	}
	public boolean getIsPlaying() {
		return player.isPlaying();
	}
	public long getPosition() {
		return player.getCurrentPosition();
	}
	public void setPosition(long ms) {
		player.seekTo(ms);
	}
	public long getDuration() {
		return player.getDuration();
	}
}
