/*
 * Follows the device's physical tilt with an OrientationEventListener and requests the matching
 * orientation on the activity passed to start, until stop is called. start always stops any
 * earlier listener first, so at most one per instance is enabled; the enabled listener holds the
 * activity until stop disables it.
 */
package com.telnonix.english.cet6.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a screen between portrait and landscape as the device is turned, while started.
 */
public class ScreenSwitchUtils {
    private OrientationEventListener listener;

    public void start(final Activity activity) {
        stop();
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat; the requested
                // orientation is then left alone.
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // The ranges exclude their end points, and 135 to 225 matches no branch: readings
                // of exactly 45, 225 or 315, or around 180, keep the last request, so the screen
                // does not flip back and forth at a boundary.
                if (degrees > 45 && degrees < 135) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degrees > 225 && degrees < 315) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees < 45 || degrees > 315) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        listener.enable();
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }
}
