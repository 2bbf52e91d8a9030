package com.telnonix.english.cet6.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bitmap side by side with itself and moves it leftwards without end, as a moving
 * background. speed is in pixels per frame.
 */
public class ScrollingImageView extends View {
	private Bitmap bitmap;
	private float speed = 1f;
	private float offset = 0f;

	public ScrollingImageView(Context context) {
		super(context);
	}

	public ScrollingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void startScroll(Bitmap bitmap) {
		this.bitmap = bitmap;
		offset = 0f;
		invalidate();
	}

	public void setSpeed(float speed) {
		this.speed = speed;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || bitmap.getWidth() <= 0) {
			return;
		}
		int width = bitmap.getWidth();
		float left = -offset;
		while (left < getWidth()) {
			canvas.drawBitmap(bitmap, left, 0, null);
			left += width;
		}
		offset = (offset + speed) % width;
		postInvalidateOnAnimation();
	}
}
