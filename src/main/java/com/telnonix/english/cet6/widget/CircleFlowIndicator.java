/*
 * Draws one translucent dot per adapter item of the attached ViewFlow, plus a white dot whose
 * place is the flow's horizontal scroll divided by its width. The flow drives it through the
 * FlowIndicator callbacks: setViewFlow attaches it, onScrolled moves the dot during drags and
 * onSwitched snaps it to a page. Measuring and drawing both read the page count from the adapter,
 * so nothing is drawn until the flow has one.
 */
package com.telnonix.english.cet6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per page; the filled white dot follows the flow's scroll
 * position, so it slides along while a page is dragged.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float spacing;
	private ViewFlow viewFlow;
	/**
	 * Horizontal scroll of the flow in pixels; divided by flowWidth it gives the active dot's
	 * fractional page index.
	 */
	private int currentScroll = 0;
	private int flowWidth = 0;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius 4 dp and gap 8 dp are converted to pixels once here, so a density change needs a
		// new view.
		float density = context.getResources().getDisplayMetrics().density;
		radius = 4 * density;
		spacing = 8 * density;
		mPaintInactive.setStyle(Paint.Style.FILL);
		mPaintInactive.setColor(Color.parseColor("#88FFFFFF"));
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(Color.WHITE);
	}

	private int getCount() {
		return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		// The width is 0 if the flow is not yet laid out; onDraw then puts the active dot on the
		// first position until a callback reads the width again.
		flowWidth = view.getWidth();
		// requestLayout is needed because the measured width depends on the page count of the new
		// flow.
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		// onScrolled and onSwitched dereference viewFlow, so setViewFlow must come before the flow
		// reports any scroll.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		flowWidth = viewFlow.getWidth();
		// Snapping to position times width lands exactly on a page's dot: position 2 on a 1080-px
		// flow gives 2160 and an index of 2.
		currentScroll = position * flowWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = 2 * radius + spacing;
		float total = count * 2 * radius + (count - 1) * spacing;
		// The row is centred in the padded width and left is the first centre: 3 dots, radius 8,
		// spacing 16 give total 48 + 32 = 80, so in a 200-px view without padding left = 60 + 8 =
		// 68 and centres fall at 68, 100, 132.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, mPaintInactive);
		}
		// Fractional during drags: a scroll of 540 on a 1080-px flow gives 0.5, so the active dot
		// sits halfway between the first two.
		float position = flowWidth > 0 ? (float) currentScroll / flowWidth : 0;
		canvas.drawCircle(left + position * step, cy, radius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The exact row extent plus 1 px keeps the truncating cast from clipping the last dot;
		// max(count - 1, 0) stops an empty adapter from subtracting a spacing.
		int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(count - 1, 0) * spacing + 1);
		int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}
}
