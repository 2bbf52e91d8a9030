/*
 * Paths are fixed once, when the class first loads, from the external storage root at that moment;
 * the other fields are plain mutable statics that start from their defaults in each new process,
 * and any code may overwrite them.
 */
package com.telnonix.english.cet6.util;

import android.app.Activity;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

/**
 * App-wide paths and the values screens share while running: the time stamp of the current test
 * and the last location fix.
 */
public final class Constant {
    /** Root of the app's files on external storage; audio packages go under "audio/". */
    public static final String APP_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/";
    /** Where the splash pictures are kept: "ad/ad.png" and "base/base.png". */
    public static final String APP_AD_PATH = APP_DATA_PATH + "image/";

    /** Begin time of the test being taken; its answer records are stored under it. */
    public static String TESTTIME = "";

    /**
     * Both start at 0.0 until a fix is stored, so a real reading of 0,0 cannot be told apart from
     * no fix; CITY likewise starts empty.
     */
    public static double LATITUDE;
    public static double LONGITUDE;
    public static String CITY = "";

    private Constant() {
    }

    /** Called from a screen's onResume: the analytics session follows the visible screen. */
    public static void SetActivityResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    /** Called from a screen's onPause: the end of the screen's analytics session. */
    public static void SetActivityPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
