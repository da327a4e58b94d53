// Stand-in for media3's ExoPlayer: a player without decoders that reads a source's length from its MP4 movie header and moves its position with the clock while playing.
package androidx.media3.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ExoPlayer implements Player {
	private static final int MOOV = 0x6d6f6f76, MVHD = 0x6d766864;
	private final Context context;
	private final Handler handler = new Handler(Looper.myLooper());
	private final ArrayList<Player.Listener> listeners = new ArrayList<Player.Listener>();
	private int state = STATE_IDLE, loads;
	private boolean playWhenReady;
	private float speed = 1;
	/** position is where playback was at uptime since. */
	private long duration, position, since;
	private final Runnable end = () -> {
		position = duration;
		state = STATE_ENDED;
		notifyState();
	};

	/**
	 * Built here from a context alone, while media3's ExoPlayer is an interface whose instances
	 * come from ExoPlayer.Builder.
	 */
	public ExoPlayer(Context context) {
		this.context = context;
	}
	public void addListener(Player.Listener listener) {
		listeners.add(listener);
	}
	/** Opens the source on a worker thread and becomes ready once its length is known. */
	public void prepare(final Uri source) {
		// This stub's prepare takes the source itself, while media3's prepare() takes no argument
		// and loads the media items set before it; media3 also decodes the tracks, which this stub
		// never does.
		final int load = ++loads;
		handler.removeCallbacks(end);
		state = STATE_BUFFERING;
		duration = position = 0;
		notifyState();
		new Thread(() -> {
			long length = -1;
			PlaybackException error = null;
			try (InputStream in = open(source)) {
				length = movieLength(in);
			} catch (IOException e) {
				error = new PlaybackException(e.toString(), e);
			}
			final long d = length;
			final PlaybackException err = error;
			handler.post(() -> {
				if (load != loads)
					return;
				if (err != null) {
					state = STATE_IDLE;
					for (Player.Listener l : new ArrayList<Player.Listener>(listeners))
						l.onPlayerError(err);
					return;
				}
				duration = d;
				position = Math.min(position, d);
				since = SystemClock.uptimeMillis();
				state = STATE_READY;
				schedule();
				notifyState();
			});
		}).start();
	}
	private InputStream open(Uri uri) throws IOException {
		switch (String.valueOf(uri.getScheme())) {
		case "asset":
			return context.getAssets().open(uri.getPath().substring(1));
		case "file":
			return new FileInputStream(uri.getPath());
		case "http":
		case "https":
			return new URL(uri.toString()).openStream();
		default:
			return context.getContentResolver().openInputStream(uri);
		}
	}
	/** The duration in ms from the moov/mvhd box; other boxes are skipped. */
	private static long movieLength(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
		while (true) {
			long size = in.readInt() & 0xffffffffL;
			int type = in.readInt();
			long header = 8;
			if (size == 1) {
				size = in.readLong();
				header = 16;
			}
			if (type == MVHD) {
				int version = in.readUnsignedByte();
				in.skipNBytes(version == 1 ? 19 : 11);
				long scale = in.readInt() & 0xffffffffL;
				long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
				return units * 1000 / scale;
			}
			if (type != MOOV)
				in.skipNBytes(size - header);
		}
	}
	public void setPlayWhenReady(boolean value) {
		freeze();
		playWhenReady = value;
		schedule();
		notifyState();
	}
	public boolean isPlaying() {
		return state == STATE_READY && playWhenReady;
	}
	public long getCurrentPosition() {
		return isPlaying() ? Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - since) * speed)) : position;
	}
	public long getDuration() {
		// Until a length has been read this gives 0, while media3 reports C.TIME_UNSET for an
		// unknown duration.
		return duration;
	}
	public void seekTo(long ms) {
		freeze();
		position = Math.max(0, state == STATE_READY ? Math.min(ms, duration) : ms);
		schedule();
	}
	public void setPlaybackParameters(PlaybackParameters parameters) {
		freeze();
		speed = parameters.speed;
		schedule();
	}
	public void release() {
		loads++;
		handler.removeCallbacks(end);
		state = STATE_IDLE;
	}
	private void freeze() {
		position = getCurrentPosition();
		since = SystemClock.uptimeMillis();
	}
	private void schedule() {
		handler.removeCallbacks(end);
		if (isPlaying())
			handler.postDelayed(end, (long) Math.ceil((duration - position) / speed));
	}
	private void notifyState() {
		for (Player.Listener l : new ArrayList<Player.Listener>(listeners))
			l.onPlayerStateChanged(playWhenReady, state);
	}
}
