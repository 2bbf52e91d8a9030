/*
 * TextView subclass with the standard constructors plus textStyle, which switches synthetic bold
 * on the view's own paint.
 */
package com.telnonix.english.cet6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for question stems. textStyle draws the text bold through the paint, so the bold
 * stays when a typeface is set afterwards.
 */
public class MixtureTextView extends TextView {

	public MixtureTextView(Context context) {
		super(context);
	}

	public MixtureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MixtureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void textStyle(boolean bold) {
		// Changing the paint flag alone does not redraw the view, so invalidate schedules a
		// redraw.
		getPaint().setFakeBoldText(bold);
		invalidate();
	}
}
