/*
 * Hands the caller's list straight to FragmentPagerAdapter: page n is the fragment at index n, and
 * the page count is the list size. The list is kept, not copied, so changing it changes the
 * pager's pages.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, one page per fragment in list order. The caller keeps the
 * list and reads its fragments by page position.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragmentList;

    public BaseViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Always the same fragment instance for a given position; this adapter never creates
        // fragments.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
