/*
 * Adds tab titles on top of BaseViewPagerAdapter, which still supplies the fragment pages.
 * getPageTitle reads titles by position, so for pages past the end of a shorter titles array it
 * throws ArrayIndexOutOfBoundsException.
 */
package com.telnonix.english.cet6.adapter.usercenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telnonix.english.cet6.adapter.questionbank.BaseViewPagerAdapter;

import java.util.List;

/**
 * Fragment pages with tab titles: page i is titled titles[i], so the two arrays must line up.
 */
public class MyFragemntAdapter extends BaseViewPagerAdapter {

    private String[] titles;

    public MyFragemntAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm, list);
        // The array is kept as passed, not copied.
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
