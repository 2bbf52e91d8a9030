package com.telnonix.english.cet6.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet6.R;

/**
 * Builds the loading dialog: a spinner over "加载中..." on a dark rounded panel. The dialog is
 * returned unshown; Back closes it, a touch outside does not.
 */
public class WaittingDialog {

	public CustomDialog wettingDialog(Context context) {
		CustomDialog dialog = new CustomDialog(context, R.style.TransDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (20 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#99000000"));
		bg.setCornerRadius(8 * density);
		layout.setBackground(bg);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar);
		TextView tipText = new TextView(context);
		tipText.setText("加载中...");
		tipText.setTextColor(Color.WHITE);
		tipText.setPadding(0, pad / 2, 0, 0);
		layout.addView(tipText);

		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
