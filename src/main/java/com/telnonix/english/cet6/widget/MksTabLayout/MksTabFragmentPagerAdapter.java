/*
 * Holds the fragments and titles an MksTabLayout pager shows, kept in three parallel lists where
 * index i always describes page i.
 */
package com.telnonix.english.cet6.widget.MksTabLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an MksTabLayout: fragments with their tab titles, in the order added. cleanFrag empties
 * both lists so the tabs can be rebuilt. Every added fragment gets its own item id, so a page
 * rebuilt after cleanFrag shows the new fragment rather than the one the FragmentManager still
 * holds for that position.
 */
public class MksTabFragmentPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private final List<String> mFragmentTitleList = new ArrayList<String>();
	private final List<Long> mItemIdList = new ArrayList<Long>();
	private long nextItemId = 0;

	public MksTabFragmentPagerAdapter(FragmentManager manager) {
		super(manager);
	}

	public void addFrag(Fragment fragment, String title) {
		mFragmentList.add(fragment);
		mFragmentTitleList.add(title);
		// Example: three pages get ids 0, 1, 2; after cleanFrag the next three get 3, 4, 5, since
		// the counter is never reset.
		mItemIdList.add(nextItemId++);
	}

	/**
	 * The adapter never notifies the pager itself; call notifyDataSetChanged once the new
	 * fragments are added.
	 */
	public void cleanFrag() {
		mFragmentList.clear();
		mFragmentTitleList.clear();
		mItemIdList.clear();
	}

	@Override
	public Fragment getItem(int position) {
		// Called only when the FragmentManager holds no fragment for the item id; the listed
		// instance is returned as is.
		return mFragmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItemIdList.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager treat every current page as gone on each notifyDataSetChanged, so all
		// pages are rebuilt through getItem.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragmentTitleList.get(position);
	}
}
