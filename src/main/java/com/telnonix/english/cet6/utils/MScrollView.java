/*
 * Plain ScrollView subclass with the three standard view constructors and no behaviour of its own;
 * only its type differs, and the two-argument constructor is the one layout inflation calls.
 */
package com.telnonix.english.cet6.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the course-detail screens (the layout declares this class, the binders look it up
 * by it).
 */
public class MScrollView extends ScrollView {

	public MScrollView(Context context) {
		super(context);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
