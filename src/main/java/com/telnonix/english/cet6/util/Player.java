/*
 * mPrepared gates every call MediaPlayer would reject before preparation, so such calls quietly do
 * nothing until onPrepared. mProgress is started by onPrepared, play and seekTo, reposts itself
 * every 500 ms only while playing, and is removed by release so a dropped player is never polled.
 * mSpeed outlives each source and is applied once the next one is prepared.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.service.HostMapper;

/**
 * Plays one audio file or stream at a time through a MediaPlayer. playUrl / playAnother start a
 * new source (a local path or an http URL) and play it as soon as it is prepared. While playing,
 * the seek bar (when given) follows the position and the listener (which may be null) gets the
 * times as "mm:ss" twice a second, plus the success, pause, resume, stop, completion and failure
 * events.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {
	/**
	 * Bounds used by preSpeed and nextSpeed only; setSpeed accepts any value.
	 */
	private static final float MIN_SPEED = 0.5f;
	private static final float MAX_SPEED = 1.5f;

	protected Context mContext;
	private OnPlayStateChangedListener mListener;
	private SeekBar mSeekBar;
	private MediaPlayer mPlayer;
	private boolean mPrepared;
	private float mSpeed = 1.0f;
	/**
	 * Bound to the main Looper, so the seek bar and listener are always updated on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			if (mPlayer != null && mPrepared) {
				int position = mPlayer.getCurrentPosition();
				int duration = mPlayer.getDuration();
				if (mSeekBar != null && duration > 0) {
					// With max 100, 30000 ms into a 120000 ms track gives 30000*100/120000 = 25;
					// the long cast stops position*max overflowing int, and duration > 0 skips a
					// duration of 0 or below.
					mSeekBar.setProgress((int) ((long) position * mSeekBar.getMax() / duration));
				}
				if (mListener != null) {
					mListener.setPlayTime(time(position), time(duration));
				}
				if (mPlayer.isPlaying()) {
					mHandler.postDelayed(this, 500);
				}
			}
		}
	};

	public Player(Context context, OnPlayStateChangedListener listener) {
		this(context, listener, null);
	}

	public Player(Context context, OnPlayStateChangedListener listener, SeekBar seekBar) {
		mContext = context;
		mListener = listener;
		mSeekBar = seekBar;
	}

	/**
	 * Drops the current source and plays url.
	 */
	public void playUrl(String url) {
		// The old player and its progress loop are dropped first, and mPrepared resets, so calls
		// made before the new source is prepared do nothing.
		release();
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		try {
			// Only sources starting with "http", https included, go through HostMapper.map; local
			// paths pass unchanged.
			mPlayer.setDataSource(url != null && url.startsWith("http") ? HostMapper.map(url) : url);
			mPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			if (mListener != null) {
				mListener.playFaild();
			}
		}
	}

	public void playAnother(String url) {
		playUrl(url);
	}

	/**
	 * Resumes (or, after completion, restarts) the current source.
	 */
	public void play() {
		// Before preparation this does nothing and sends no event; playResume is also what the
		// listener hears on a restart after completion.
		if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
			mPlayer.start();
			mHandler.post(mProgress);
			if (mListener != null) {
				mListener.playResume();
			}
		}
	}

	public void pause() {
		if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
			mPlayer.pause();
			if (mListener != null) {
				mListener.playPause();
			}
		}
	}

	public void stop() {
		if (mPlayer != null) {
			release();
			if (mListener != null) {
				mListener.playStop();
			}
		}
	}

	public boolean isPlaying() {
		return mPlayer != null && mPrepared && mPlayer.isPlaying();
	}

	/**
	 * Length of the current source in ms, 0 while it is not prepared.
	 */
	public int getDur() {
		return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (mPlayer != null && mPrepared) {
			mPlayer.seekTo(msec);
			mHandler.post(mProgress);
		}
	}

	/**
	 * Playback speed, 1.0 being normal; kept for the next source too. Needs Android 6.
	 */
	public void setSpeed(float speed) {
		mSpeed = speed;
		applySpeed();
	}

	/**
	 * One step (0.1) slower, down to 0.5.
	 */
	public void preSpeed() {
		// Rounding to one decimal stops float drift: from 0.6, 0.6f - 0.1f rounds to 0.5, and
		// another press gives 0.4, clamped back to 0.5.
		setSpeed(Math.max(MIN_SPEED, Math.round((mSpeed - 0.1f) * 10) / 10f));
	}

	/**
	 * One step (0.1) faster, up to 1.5.
	 */
	public void nextSpeed() {
		// From 1.5, 1.6 is clamped back to 1.5.
		setSpeed(Math.min(MAX_SPEED, Math.round((mSpeed + 0.1f) * 10) / 10f));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Set before start so applySpeed passes its own mPrepared check.
		mPrepared = true;
		mp.start();
		if (mSpeed != 1.0f) {
			applySpeed();
		}
		mHandler.post(mProgress);
		if (mListener != null) {
			mListener.playSuccess();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player stays prepared, so play restarts it and seekTo still works.
		mHandler.removeCallbacks(mProgress);
		if (mListener != null) {
			mListener.playCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		if (mListener != null) {
			mListener.playFaild();
		}
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	private void applySpeed() {
		// Below Android 6 the speed is only stored.
		if (mPlayer != null && mPrepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean playing = mPlayer.isPlaying();
			mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
			// Setting a speed starts a paused player; keep it paused.
			if (!playing) {
				mPlayer.pause();
			}
		}
	}

	private void release() {
		mHandler.removeCallbacks(mProgress);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPrepared = false;
	}

	private static String time(int msec) {
		int sec = msec / 1000;
		// Minutes do not roll into hours: 3725000 ms is 3725 s, shown as "62:05".
		return String.format("%02d:%02d", sec / 60, sec % 60);
	}
}
