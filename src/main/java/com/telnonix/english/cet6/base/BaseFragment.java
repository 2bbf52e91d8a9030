/*
 * Records the context of the host activity when the fragment attaches.
 */
package com.telnonix.english.cet6.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments: keeps the context of the activity it is attached to.
 */
public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field stays null until onAttach, so code that runs before attachment cannot use it.
        this.context = context;
    }
}
