/*
 * Small conversions: lenient number parsing with fixed fallbacks, byte counts to megabytes,
 * milliseconds to a clock string, and dp to pixels.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;

public class ParamsUtil {
	public static final int INVALID = -1;

	/**
	 * Returns INVALID (-1) for null or unparseable text, so a real -1 input cannot be told apart
	 * from a failure.
	 */
	public static int getInt(String param) {
		int result = INVALID;
		try {
			result = Integer.parseInt(param);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Unlike getInt, this falls back to 0L, not INVALID.
	 */
	public static long getLong(String param) {
		long result = 0L;
		try {
			result = Long.parseLong(param);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	public static String byteToM(long byteNum) {
		// 1572864 bytes gives "1.50"; String.format uses the default locale, so the decimal
		// separator can be a comma.
		return String.format("%.2f", byteNum / 1024.0 / 1024.0);
	}

	/**
	 * 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05". Hours of 100 or
	 * more simply print more digits, and leftover milliseconds are dropped.
	 */
	public static String millsecondsToStr(int milliseconds) {
		StringBuilder time = new StringBuilder();
		int seconds = milliseconds / 1000;
		int hours = seconds / 3600;
		seconds = seconds - hours * 3600;
		int minutes = seconds / 60;
		seconds = seconds - minutes * 60;
		if (hours < 10)
			time.append("0").append(hours).append(":");
		else
			time.append(hours).append(":");
		if (minutes < 10)
			time.append("0").append(minutes).append(":");
		else
			time.append(minutes).append(":");
		if (seconds < 10)
			time.append("0").append(seconds);
		else
			time.append(seconds);
		return time.toString();
	}

	public static int dpToPx(Context context, int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
		// 0.5, which gives 5.
		return (int) (dp * scale + 0.5f);
	}
}
