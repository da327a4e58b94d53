// Stand-in for media3's DefaultTrackSelector: the selector a player is built with; the stand-in player has no tracks to select.
package androidx.media3.exoplayer.trackselection;

public class DefaultTrackSelector {
	public static final class SelectionOverride {
		/**
		 * The arguments are ignored here; media3 keeps the group index and tracks.
		 */
		public SelectionOverride(int groupIndex, int... tracks) {
		}
	}
}
