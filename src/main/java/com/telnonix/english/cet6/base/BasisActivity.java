/*
 * Dims or restores the window brightness of the current activity only; the system brightness
 * setting is never changed.
 */
package com.telnonix.english.cet6.base;

import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Common base of the app's screens: the day / night brightness switch used by the settings
 * screens.
 */
public class BasisActivity extends FragmentActivity {
    /**
     * A fraction of full brightness on the 0 to 1 scale that screenBrightness uses.
     */
    private static final float NIGHT_BRIGHTNESS = 0.2f;

    /** Day mode: the window follows the system brightness again. */
    public void day() {
        setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /** Night mode: the window is dimmed. */
    public void night() {
        setBrightness(NIGHT_BRIGHTNESS);
    }

    private void setBrightness(float brightness) {
        // The attributes are a copy to edit; the change takes effect only once setAttributes
        // writes them back.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        getWindow().setAttributes(attributes);
    }
}
