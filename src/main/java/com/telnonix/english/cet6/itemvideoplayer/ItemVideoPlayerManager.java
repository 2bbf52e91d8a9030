/*
 * Keeps the single ItemVideoPlayer that counts as current, behind a lazily created synchronized
 * singleton; players register and unregister themselves, and back presses reach the current one.
 */
package com.telnonix.english.cet6.itemvideoplayer;

/**
 * Knows the one ItemVideoPlayer that is playing. Starting another player releases the previous
 * one, so only one video plays at a time.
 */
public class ItemVideoPlayerManager {
	private static ItemVideoPlayerManager sInstance;
	private ItemVideoPlayer mVideoPlayer;

	private ItemVideoPlayerManager() {
	}

	public static synchronized ItemVideoPlayerManager instance() {
		if (sInstance == null) {
			sInstance = new ItemVideoPlayerManager();
		}
		return sInstance;
	}

	void setCurrentVideoPlayer(ItemVideoPlayer videoPlayer) {
		// Registering the same player again releases nothing. The field switches before release,
		// so a clearCurrentVideoPlayer(previous) made during that release finds no match.
		if (mVideoPlayer != videoPlayer) {
			ItemVideoPlayer previous = mVideoPlayer;
			mVideoPlayer = videoPlayer;
			if (previous != null) {
				previous.release();
			}
		}
	}

	void clearCurrentVideoPlayer(ItemVideoPlayer videoPlayer) {
		// Only the registered player can clear itself; a stale player leaves a newer entry alone.
		if (mVideoPlayer == videoPlayer) {
			mVideoPlayer = null;
		}
	}

	/** Back leaves full screen when the current player is in it; returns whether it did. */
	public boolean onBackPressd() {
		if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
			mVideoPlayer.exitFullScreen();
			return true;
		}
		return false;
	}
}
