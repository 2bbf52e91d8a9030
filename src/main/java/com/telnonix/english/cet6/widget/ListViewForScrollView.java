/*
 * Subclass of MyListView with no behaviour of its own; its three constructors only forward to
 * MyListView's, so it lays out and scrolls exactly as MyListView does.
 */
package com.telnonix.english.cet6.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same full-height list as MyListView, under the name the class-detail rows use.
 */
public class ListViewForScrollView extends MyListView {

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
