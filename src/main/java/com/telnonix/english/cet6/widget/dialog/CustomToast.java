package com.telnonix.english.cet6.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast shown for a given number of milliseconds. A new message cancels the one still on screen.
 */
public final class CustomToast {
	private static Toast mToast;
	private static final Handler mHandler = new Handler(Looper.getMainLooper());
	private static final Runnable r = new Runnable() {
		public void run() {
			mToast.cancel();
		}
	};

	private CustomToast() {
	}

	public static void showToast(Context mContext, String text, int duration) {
		mHandler.removeCallbacks(r);
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_LONG);
		mToast.show();
		mHandler.postDelayed(r, duration);
	}

	public static void showToast(Context mContext, int resId, int duration) {
		showToast(mContext, mContext.getResources().getString(resId), duration);
	}
}
