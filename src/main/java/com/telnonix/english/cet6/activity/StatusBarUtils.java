/*
 * Stateless static helpers that rewrite the status-bar flags and colour of the given activity's
 * window.
 */
package com.telnonix.english.cet6.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a transparent bar over the content, or a coloured bar with dark or light
 * icons.
 */
public class StatusBarUtils {

    /**
     * Lets content draw under a transparent bar. The translucent flag is cleared because the
     * system ignores setStatusBarColor while it is set. This call replaces the whole system-UI
     * value, so any light-icon bit set earlier is dropped.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Colours the status bar with the given colour resource; dark icons when darkIcons is true.
     */
    public static void setStatusBarMode(Activity activity, boolean darkIcons, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorId));
        View decor = window.getDecorView();
        // Reads the current flags so that only the light-status-bar bit changes and any other
        // system-UI bits already set stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
