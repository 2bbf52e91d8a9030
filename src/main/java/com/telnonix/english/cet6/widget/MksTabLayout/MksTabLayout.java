/*
 * A horizontally scrolling strip of text tabs kept in step with a ViewPager. setViewPager
 * registers a page-change listener and builds one TextView per page from the adapter's titles;
 * selectTab then colours and bolds the current tab and centres it. Taps never change the page
 * themselves: the OnTabLayoutItemSelectListener must call setCurrentItem for that to happen.
 */
package com.telnonix.english.cet6.widget.MksTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;

/**
 * Scrollable row of tabs bound to a ViewPager. setViewPager builds one tab per page title of the
 * pager's adapter. A tap on a tab is passed to the OnTabLayoutItemSelectListener; setCurrentItem
 * turns the pager to that page. Whenever the pager's page changes, its tab is marked and scrolled
 * into view.
 */
public class MksTabLayout extends HorizontalScrollView {

	public interface OnTabLayoutItemSelectListener {
		void onTabLayoutItemSelect(int position);
	}

	/**
	 * Single child of this HorizontalScrollView, which allows only one; all tabs go inside it, so
	 * its width grows with the tab count.
	 */
	private final LinearLayout mTabContainer;
	private ViewPager mViewPager;
	private OnTabLayoutItemSelectListener onTabLayoutItemSelectListener;
	private int selectedColor;
	private int normalColor = Color.parseColor("#666666");

	/**
	 * Kept in a field so the same instance can be removed when another pager is attached.
	 */
	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	public MksTabLayout(Context context) {
		this(context, null);
	}

	public MksTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		selectedColor = getResources().getColor(R.color.main_color);
		mTabContainer = new LinearLayout(context);
		mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
		// WRAP_CONTENT width lets the row grow past the screen so it can scroll; MATCH_PARENT
		// height makes the tabs fill the strip.
		addView(mTabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener listener) {
		this.onTabLayoutItemSelectListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		if (mViewPager != null) {
			// Detaching from the previous pager stops it from moving the selection after the
			// switch.
			mViewPager.removeOnPageChangeListener(pageChangeListener);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(pageChangeListener);
		// Tabs are built only here, so after the adapter's titles or count change, setViewPager
		// must be called again.
		mTabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager without an adapter gets an empty row, so the adapter must be set before this
		// call.
		int count = adapter == null ? 0 : adapter.getCount();
		// 12 dp of side padding, truncated to pixels: density 3 gives 36 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			// The loop variable changes, so each click listener captures its own final copy of the
			// index.
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time, so the listener can be set before or after setViewPager.
					if (onTabLayoutItemSelectListener != null) {
						onTabLayoutItemSelectListener.onTabLayoutItemSelect(position);
					}
				}
			});
			mTabContainer.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// onPageSelected fires only on later changes, so the current page is marked here.
		selectTab(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int position) {
		if (mViewPager != null) {
			// The pager fires no onPageSelected when the position is already current, so the
			// direct selectTab below is still needed; on a real change it runs twice, which is
			// harmless.
			mViewPager.setCurrentItem(position);
		}
		selectTab(position);
	}

	private void selectTab(int position) {
		for (int i = 0; i < mTabContainer.getChildCount(); i++) {
			// The cast holds because setViewPager puts only TextViews in the container.
			TextView tab = (TextView) mTabContainer.getChildAt(i);
			boolean selected = i == position;
			tab.setSelected(selected);
			tab.setTextColor(selected ? selectedColor : normalColor);
			tab.getPaint().setFakeBoldText(selected);
		}
		// getChildAt gives null for a position outside the tabs, such as -1, so nothing scrolls
		// then.
		final View selectedTab = mTabContainer.getChildAt(position);
		if (selectedTab != null) {
			// Posted so the scroll waits until layout has sized the tabs; straight after
			// setViewPager the new tabs still have width 0.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab in the strip: a 200-px tab at left 900 in a 1080-px strip
					// gives 900 - 440 = 460; smoothScrollTo clamps values below 0 or past the end.
					smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
				}
			});
		}
	}
}
