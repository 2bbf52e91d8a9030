/*
 * Builds the overlay an ItemVideoPlayer draws over its video, in code, and turns its clicks into
 * player calls. The player hands itself in through setVideoPlayer. It then reports back through
 * onPlayStateChanged and onFullScreenChanged, which only change what the views show. onClick asks
 * the player for its current state to choose the call, and until setVideoPlayer runs, clicks do
 * nothing.
 */
package com.telnonix.english.cet6.itemvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telnonix.english.cet6.service.HostMapper;

/**
 * Layer over an ItemVideoPlayer: the title at the top, the cover picture until playback starts, a
 * centre button that starts, pauses and resumes, a state line and a full-screen switch.
 */
public class ItemVideoPlayerController extends FrameLayout implements View.OnClickListener {
	private ItemVideoPlayer mVideoPlayer;
	private final ImageView mImage;
	private final TextView mTitle;
	private final TextView mCenterStart;
	private final TextView mState;
	private final TextView mFullScreen;

	public ItemVideoPlayerController(Context context) {
		super(context);
		// 10 dp in pixels, truncated by the cast: a density of 2.0 gives 20, and 2.625 gives
		// 26.25, which becomes 26.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Added first, so the FrameLayout draws the cover beneath every control added after it.
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setPadding(pad, pad, pad, pad);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

		mCenterStart = new TextView(context);
		mCenterStart.setTextColor(Color.WHITE);
		mCenterStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		mCenterStart.setText("\u25B6");
		// Both clickable views share this listener; onClick tells them apart by identity.
		mCenterStart.setOnClickListener(this);
		addView(mCenterStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mState = new TextView(context);
		mState.setTextColor(Color.WHITE);
		mState.setPadding(pad, pad, pad, pad);
		addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.START));

		mFullScreen = new TextView(context);
		mFullScreen.setTextColor(Color.WHITE);
		mFullScreen.setPadding(pad, pad, pad, pad);
		mFullScreen.setText("全屏");
		mFullScreen.setOnClickListener(this);
		addView(mFullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END));
	}

	void setVideoPlayer(ItemVideoPlayer videoPlayer) {
		mVideoPlayer = videoPlayer;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** Loads the cover picture; an empty URL leaves it blank. */
	public void setImage(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			mImage.setImageDrawable(null);
			return;
		}
		Picasso.get().load(HostMapper.map(imageUrl)).into(mImage);
	}

	void onPlayStateChanged(int state) {
		// The cover shows only while IDLE. The centre text is the two-character glyph only while
		// PLAYING, and the button is hidden while PREPARING, so it cannot be pressed then.
		mImage.setVisibility(state == ItemVideoPlayer.STATE_IDLE ? VISIBLE : GONE);
		mCenterStart.setText(state == ItemVideoPlayer.STATE_PLAYING ? "\u275A\u275A" : "\u25B6");
		mCenterStart.setVisibility(state == ItemVideoPlayer.STATE_PREPARING ? GONE : VISIBLE);
		// PREPARING, ERROR and COMPLETED each get their own message; every other state empties the
		// line.
		if (state == ItemVideoPlayer.STATE_PREPARING) {
			mState.setText("正在加载...");
		} else if (state == ItemVideoPlayer.STATE_ERROR) {
			mState.setText("播放错误，请重试");
		} else if (state == ItemVideoPlayer.STATE_COMPLETED) {
			mState.setText("播放完毕");
		} else {
			mState.setText("");
		}
	}

	void onFullScreenChanged(boolean fullScreen) {
		mFullScreen.setText(fullScreen ? "退出全屏" : "全屏");
	}

	@Override
	public void onClick(View v) {
		if (mVideoPlayer == null) {
			return;
		}
		if (v == mCenterStart) {
			// The choice follows the player's state at click time, not the glyph on screen, so the
			// two agree only while onPlayStateChanged is called for every change. Any state not
			// listed, COMPLETED among them, goes to restart.
			switch (mVideoPlayer.getState()) {
			case ItemVideoPlayer.STATE_IDLE:
				mVideoPlayer.start();
				break;
			case ItemVideoPlayer.STATE_ERROR:
				mVideoPlayer.release();
				mVideoPlayer.start();
				break;
			case ItemVideoPlayer.STATE_PLAYING:
				mVideoPlayer.pause();
				break;
			default:
				mVideoPlayer.restart();
				break;
			}
		} else if (v == mFullScreen) {
			// This also asks the player rather than the label; the label follows only when the
			// player calls onFullScreenChanged.
			if (mVideoPlayer.isFullScreen()) {
				mVideoPlayer.exitFullScreen();
			} else {
				mVideoPlayer.enterFullScreen();
			}
		}
	}
}
