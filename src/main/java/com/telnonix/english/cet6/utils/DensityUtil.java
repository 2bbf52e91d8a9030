/*
 * Static view helpers: converting dp to pixels with the screen density, switching status-bar icon
 * colour from API 23 on, and writing info-level log lines.
 */
package com.telnonix.english.cet6.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

/**
 * Pixel conversion, status-bar text colour and a log shortcut.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** darkMode true: dark status-bar icons and text (for a light bar); false: light ones. */
    public static void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Android M (API 23); older devices are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read and only the light-status-bar bit is changed, so other
            // system-UI flags such as fullscreen stay as they were.
            int flags = decor.getSystemUiVisibility();
            if (darkMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void LogiUtil(String tag, String msg) {
        Log.i(tag, msg);
    }
}
