/*
 * Builds its whole view tree in code in the constructor, so every setter can run before show() and
 * only changes texts and visibility. The type fixed at construction picks the icon: a ring with a
 * symbol for warning and error, the image slot for the custom type, and nothing otherwise. Both
 * buttons send their clicks to the dialog's own onClick, which hands them to the set listener or
 * closes the dialog.
 */
package com.telnonix.english.cet6.widget.SweetAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;

/**
 * Alert dialog with an icon for its type, a title, a content line and a cancel and a confirm
 * button. Every setter returns the dialog, so calls chain and end in show(). The cancel button
 * stays hidden until showCancelButton(true). A button with no listener just closes the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
	/** Red cross icon. */
	public static final int ERROR_TYPE = 1;
	/** Orange exclamation icon. */
	public static final int WARNING_TYPE = 3;
	/** The image given to setCustomImage. */
	public static final int CUSTOM_IMAGE_TYPE = 4;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final int mAlertType;
	private TextView mIconText;
	private ImageView mCustomImage;
	private TextView mTitleTextView;
	private TextView mContentTextView;
	private Button mCancelButton;
	private Button mConfirmButton;
	private OnSweetClickListener mCancelClickListener;
	private OnSweetClickListener mConfirmClickListener;

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.WhiteDialogStyle);
		mAlertType = alertType;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		// The back key closes the dialog, but a touch outside it does not.
		setCanceledOnTouchOutside(false);
		setContentView(createContent(context));
		// A transparent window lets only the content's white rounded background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private View createContent(Context context) {
		int pad = dp(context, 20);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		root.setMinimumWidth(dp(context, 280));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(context, 8));
		root.setBackground(bg);

		int iconSize = dp(context, 64);
		mIconText = new TextView(context);
		mIconText.setGravity(Gravity.CENTER);
		mIconText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		mIconText.setTypeface(Typeface.DEFAULT_BOLD);
		root.addView(mIconText, new LinearLayout.LayoutParams(iconSize, iconSize));
		mCustomImage = new ImageView(context);
		mCustomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(mCustomImage, new LinearLayout.LayoutParams(dp(context, 80), dp(context, 80)));
		// The image slot stays hidden until setCustomImage shows it for the custom type.
		mCustomImage.setVisibility(View.GONE);
		// Any type other than warning and error hides the symbol icon, CUSTOM_IMAGE_TYPE included.
		if (mAlertType == WARNING_TYPE) {
			setIcon("!", Color.parseColor("#F8BB86"));
		} else if (mAlertType == ERROR_TYPE) {
			setIcon("\u00D7", Color.parseColor("#F27474"));
		} else {
			mIconText.setVisibility(View.GONE);
		}

		mTitleTextView = new TextView(context);
		mTitleTextView.setGravity(Gravity.CENTER);
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		mTitleTextView.setTextColor(Color.parseColor("#575757"));
		mTitleTextView.setPadding(0, dp(context, 10), 0, 0);
		// Title and content start hidden and appear only once they are given non-empty text.
		mTitleTextView.setVisibility(View.GONE);
		root.addView(mTitleTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mContentTextView = new TextView(context);
		mContentTextView.setGravity(Gravity.CENTER);
		mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mContentTextView.setTextColor(Color.parseColor("#797979"));
		mContentTextView.setPadding(0, dp(context, 10), 0, 0);
		mContentTextView.setVisibility(View.GONE);
		root.addView(mContentTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, dp(context, 16), 0, 0);
		mCancelButton = createButton(context, "取消", Color.parseColor("#D0D0D0"));
		mCancelButton.setVisibility(View.GONE);
		mConfirmButton = createButton(context, "确定", Color.parseColor("#AEDEF4"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(context, 8), 0, dp(context, 8), 0);
		buttons.addView(mCancelButton, lp);
		// A copy of the params, so the two buttons do not share one object.
		buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(lp));
		root.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private Button createButton(Context context, String text, int color) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(dp(context, 4));
		button.setBackground(bg);
		button.setPadding(dp(context, 20), 0, dp(context, 20), 0);
		// Both buttons report to this dialog's onClick, which tells them apart by view.
		button.setOnClickListener(this);
		return button;
	}

	private void setIcon(String symbol, int color) {
		mIconText.setText(symbol);
		mIconText.setTextColor(color);
		GradientDrawable ring = new GradientDrawable();
		ring.setShape(GradientDrawable.OVAL);
		// The ring is stroked 3dp wide in the icon's colour.
		ring.setStroke(dp(getContext(), 3), color);
		mIconText.setBackground(ring);
	}

	private static int dp(Context context, int value) {
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleTextView.setText(text);
		mTitleTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContentTextView.setText(text);
		mContentTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	/** Shown only in CUSTOM_IMAGE_TYPE dialogs. */
	public SweetAlertDialog setCustomImage(int resourceId) {
		mCustomImage.setImageResource(resourceId);
		// In other types the image is set but stays hidden.
		mCustomImage.setVisibility(mAlertType == CUSTOM_IMAGE_TYPE ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancelButton.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelClickListener = listener;
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// With a listener set, the dialog stays open unless the listener closes it. Without one,
		// cancel uses cancel(), which also notifies any Dialog cancel listener, while confirm uses
		// dismiss().
		if (v == mCancelButton) {
			if (mCancelClickListener != null) {
				mCancelClickListener.onClick(this);
			} else {
				cancel();
			}
		} else if (v == mConfirmButton) {
			if (mConfirmClickListener != null) {
				mConfirmClickListener.onClick(this);
			} else {
				dismiss();
			}
		}
	}
}
