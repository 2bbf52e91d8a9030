/*
 * Reads the current display size in pixels from the context's resources.
 */
package com.telnonix.english.cet6.frame.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, for measuring swipes.
 */
public final class GestureUtils {
    private GestureUtils() {
    }

    public static Screen getScreenPix(Context context) {
        // The values are copied into a new Screen, so the result is a snapshot that does not
        // follow later rotation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Screen screen = new Screen();
        screen.widthPixels = dm.widthPixels;
        screen.heightPixels = dm.heightPixels;
        return screen;
    }

    /**
     * A plain mutable pair of pixel counts.
     */
    public static class Screen {
        public int widthPixels;
        public int heightPixels;
    }
}
