/*
 * Fixes the start-up order of a home screen: the context is stored, the layout from getLayoutId is
 * inflated, then setupViews runs, then initialized runs.
 */
package com.telnonix.english.cet6.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Template for the home screens: sets the layout from getLayoutId(), then lets the subclass find
 * its views (setupViews) and load its data (initialized).
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the subclass hooks run, so both hooks can already use it.
        mContext = this;
        setContentView(getLayoutId());
        // Runs only after setContentView, so findViewById finds the inflated views; initialized
        // then runs with those views in place.
        setupViews();
        initialized();
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected abstract void initialized();
}
