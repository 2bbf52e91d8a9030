/*
 * Builds its header and footer in the constructor and drives both from onTouchEvent. A MOVE event
 * grows the header's height or the footer's bottom padding. Any later non-DOWN, non-MOVE event
 * decides from those sizes whether to start a refresh or a load-more. The flags mPullRefreshing
 * and mPullLoading block re-entry, and only stopRefresh and stopLoadMore clear them, so the owner
 * must call those when its work ends. Every size is in pixels, derived from dp using the screen
 * density.
 */
package com.telnonix.english.cet6.widget.waterdroplistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling down at the top opens a header; released
 * past HEADER_HEIGHT it stays open and onRefresh is called, until stopRefresh. With
 * setPullLoadEnable(true) a footer row is shown; pulling up at the end past PULL_LOAD_MORE_DELTA,
 * or tapping the footer, calls onLoadMore, until stopLoadMore. Neither is called again while it is
 * running.
 */
public class WaterDropListView extends ListView {

	public interface IWaterDropListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The finger moves this many times farther than the header or footer grows. */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int HEADER_HEIGHT_DP = 60;
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;

	private IWaterDropListViewListener mListViewListener;
	private final TextView mHeaderView;
	private final LinearLayout mFooterView;
	private final TextView mFooterHint;
	private final int mHeaderHeight;
	private final int mPullLoadMoreDelta;
	private final int mFooterPadding;
	/**
	 * -1 means no previous Y is known: onTouchEvent seeds it from the current event before taking
	 * a delta, and the default branch resets it after every gesture.
	 */
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public WaterDropListView(Context context) {
		this(context, null);
	}

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// The casts truncate; at density 2.0 the header threshold is 120 px, the load-more
		// threshold 100 px and the footer padding 24 px.
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * density);
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * density);
		mFooterPadding = (int) (12 * density);

		LinearLayout header = new LinearLayout(context);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextColor(Color.GRAY);
		// The header text starts at height 0, so it is hidden. setHeaderHeight later changes this
		// same LayoutParams height, and getHeaderHeight reads it back. Wrapping the text in a
		// LinearLayout is what makes the cast to LinearLayout.LayoutParams in setHeaderHeight
		// valid.
		header.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setTextColor(Color.GRAY);
		mFooterHint.setPadding(0, mFooterPadding, 0, mFooterPadding);
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A tap goes through startLoadMore, which ignores it while load-more is disabled or
		// already running.
		mFooterHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The hint stays hidden until setPullLoadEnable(true) shows it.
		mFooterHint.setVisibility(View.GONE);
		addFooterView(mFooterView, null, false);
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		// A negative height is clamped to 0. The label is only rewritten while no refresh runs, so
		// the refreshing text set by startRefresh is kept.
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
		if (!mPullRefreshing) {
			mHeaderView.setText(lp.height > mHeaderHeight ? "松开刷新" : "下拉刷新");
		}
	}

	private int getFooterPull() {
		// The pull is stored as extra bottom padding above the base padding; with a 24 px base and
		// 54 px of padding, the pull is 30.
		return mFooterHint.getPaddingBottom() - mFooterPadding;
	}

	private void setFooterPull(int pull) {
		mFooterHint.setPadding(0, mFooterPadding, 0, mFooterPadding + Math.max(pull, 0));
		if (mEnablePullLoad && !mPullLoading) {
			mFooterHint.setText(pull > mPullLoadMoreDelta ? "松开载入更多" : "查看更多");
		}
	}

	private void startRefresh() {
		// The flag is set before setHeaderHeight, so the refreshing label is not overwritten. It
		// is also set before onRefresh, so a listener that calls stopRefresh synchronously still
		// closes the header.
		mPullRefreshing = true;
		mHeaderView.setText("正在刷新...");
		setHeaderHeight(mHeaderHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		// The flag is set before onLoadMore so that a synchronous stopLoadMore in the listener
		// takes effect; until it is cleared, the check above rejects further taps and pulls.
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers the first event after a reset when that event is not a DOWN, so that deltaY
		// starts at 0 instead of being measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only while the list shows its first row, no refresh runs, and
			// either the header is already open or the finger moves down. A 90 px move adds 50 px
			// of height, because 90 / 1.8 = 50.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// setSelection(0) keeps the list pinned at the top. Returning true consumes the
				// event, so super does not also scroll the list.
				setSelection(0);
				return true;
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterPull() > 0 || deltaY < 0)) {
				// An upward move gives a negative deltaY, so subtracting it grows the pull. This
				// branch does not return, so the list still receives the event.
				setFooterPull(getFooterPull() - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		default:
			// With getActionMasked, this branch covers UP, CANCEL and every other action, which
			// all end the pull.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && getHeaderHeight() > 0) {
				// The header must pass its threshold strictly; at exactly mHeaderHeight it closes
				// instead of refreshing.
				if (getHeaderHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (getFooterPull() > 0) {
				// The decision is taken before setFooterPull(0) resets the padding that
				// getFooterPull reads.
				boolean load = getFooterPull() > mPullLoadMoreDelta;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
