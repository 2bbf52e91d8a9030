/*
 * Video view with a small state machine. setUp stores the URL and headers, start builds a
 * TextureView and a MediaPlayer and prepares asynchronously, and the player's listeners move the
 * state to PLAYING, COMPLETED or ERROR. Every state change is passed to the controller that lies
 * over the picture. Full screen moves the inner container into the activity's content view and
 * back. release tears everything down and returns to IDLE, the only state from which start runs
 * again.
 */
package com.telnonix.english.cet6.itemvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnonix.english.cet6.service.HostMapper;

import java.io.IOException;
import java.util.Map;

/**
 * Video view over android.media.MediaPlayer for list rows and the play screen. setUp only keeps
 * the URL; start() opens it (through HostMapper) and plays it when ready. The controller lies
 * over the picture and drives play, pause and full screen. release() stops and frees the player
 * and goes back to the start state.
 */
public class ItemVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
	/**
	 * These values are what the controller gets in onPlayStateChanged and what getState returns.
	 */
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_COMPLETED = 4;

	/**
	 * The container holds the picture and the controller together, so full screen moves both in
	 * one step while this view stays in its layout.
	 */
	private final FrameLayout mContainer;
	private ItemVideoPlayerController mController;
	private TextureView mTextureView;
	private Surface mSurface;
	private MediaPlayer mMediaPlayer;
	private String mUrl;
	private Map<String, String> mHeaders;
	/**
	 * start acts only in IDLE, pause only in PLAYING, and restart only in PAUSED or COMPLETED.
	 */
	private int mCurrentState = STATE_IDLE;
	private boolean mFullScreen = false;

	public ItemVideoPlayer(Context context) {
		this(context, null);
	}

	public ItemVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContainer = new FrameLayout(context);
		mContainer.setBackgroundColor(Color.BLACK);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setController(ItemVideoPlayerController controller) {
		// Any previous controller is removed first, so only one controller ever sits in the
		// container.
		if (mController != null) {
			mContainer.removeView(mController);
		}
		mController = controller;
		// A view can have only one parent, so the new controller is detached from wherever it sits
		// now.
		if (controller.getParent() != null) {
			((ViewGroup) controller.getParent()).removeView(controller);
		}
		mController.setVideoPlayer(this);
		mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Pushes the current state at once, so a controller attached midway through playback draws
		// the right state.
		mController.onPlayStateChanged(mCurrentState);
	}

	/**
	 * Only the values are stored. A player that is not IDLE keeps its current source until release
	 * and the next start.
	 */
	public void setUp(String url, Map<String, String> headers) {
		mUrl = url;
		mHeaders = headers;
	}

	public void start() {
		// Repeated calls do nothing once the player has left IDLE, including after an error.
		if (mCurrentState != STATE_IDLE || mUrl == null) {
			return;
		}
		// Registers this view as the manager's current player before any playback begins.
		ItemVideoPlayerManager.instance().setCurrentVideoPlayer(this);
		mTextureView = new TextureView(getContext());
		mTextureView.setSurfaceTextureListener(this);
		// Index 0 puts the picture beneath the controller, which was added earlier.
		mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts on its own as soon as preparation ends.
				mp.start();
				setState(STATE_PLAYING);
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				setState(STATE_COMPLETED);
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				setState(STATE_ERROR);
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		try {
			// The URL goes through HostMapper.map first; mHeaders may be null when setUp was given
			// none.
			mMediaPlayer.setDataSource(getContext(), Uri.parse(HostMapper.map(mUrl)), mHeaders);
			mMediaPlayer.prepareAsync();
			// The state becomes PREPARING only when both calls succeed; onPrepared later moves it
			// to PLAYING.
			setState(STATE_PREPARING);
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			e.printStackTrace();
			// The MediaPlayer and TextureView stay allocated in ERROR, and start refuses to run
			// again, so release is needed before another try.
			setState(STATE_ERROR);
		}
	}

	/** Pauses while playing. */
	public void pause() {
		if (mCurrentState == STATE_PLAYING) {
			mMediaPlayer.pause();
			setState(STATE_PAUSED);
		}
	}

	/** Plays on after a pause, or from the start after the end. */
	public void restart() {
		if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_COMPLETED) {
			mMediaPlayer.start();
			setState(STATE_PLAYING);
		}
	}

	public int getState() {
		return mCurrentState;
	}

	public void release() {
		// Leaving full screen first returns the container to this view before anything is torn
		// down.
		exitFullScreen();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mTextureView != null) {
			mContainer.removeView(mTextureView);
			mTextureView = null;
		}
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		// The manager's current player is cleared; this is the counterpart of the registration in
		// start.
		ItemVideoPlayerManager.instance().clearCurrentVideoPlayer(this);
		// IDLE makes start usable again with the URL that setUp stored earlier.
		setState(STATE_IDLE);
	}

	public boolean isFullScreen() {
		return mFullScreen;
	}

	/** Moves the picture and controller over the whole window of the activity. */
	public void enterFullScreen() {
		// With no Activity in the context chain, full screen is silently skipped.
		ViewGroup content = getContentView();
		if (mFullScreen || content == null) {
			return;
		}
		// Only the container moves, so this view keeps its own place in the layout, empty, while
		// full screen lasts.
		removeView(mContainer);
		content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mFullScreen = true;
		if (mController != null) {
			mController.onFullScreenChanged(true);
		}
	}

	/** Puts the picture and controller back into this view. */
	public void exitFullScreen() {
		if (!mFullScreen) {
			return;
		}
		((ViewGroup) mContainer.getParent()).removeView(mContainer);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mFullScreen = false;
		if (mController != null) {
			mController.onFullScreenChanged(false);
		}
	}

	private ViewGroup getContentView() {
		Context context = getContext();
		// The context may be wrapped several times; each getBaseContext call unwraps one layer
		// until an Activity is found or the chain ends.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof Activity) {
			return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		}
		return null;
	}

	private void setState(int state) {
		// Every state change passes through here, so the controller never falls out of step with
		// mCurrentState.
		mCurrentState = state;
		if (mController != null) {
			mController.onPlayStateChanged(state);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		// The surface can arrive before or after preparation ends. It is attached as soon as it
		// exists, so the picture appears whether or not playback has already begun.
		mSurface = new Surface(surfaceTexture);
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(mSurface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Detaching the surface first means the player no longer draws to a surface that is about
		// to be released.
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(null);
		}
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		// Returning true tells the TextureView that the SurfaceTexture may now be released.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
