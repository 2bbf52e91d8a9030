/*
 * Keeps two process-wide values in public static fields that stay null until setApplication and
 * setDisplayMetrics have run.
 */
package com.telnonix.english.cet6.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Process-wide runtime data: the application context and the screen's display metrics.
 */
public final class RuntimeManager {
    public static Context context;
    public static DisplayMetrics displayMetrics;

    private RuntimeManager() {
    }

    public static void setApplication(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setDisplayMetrics(Activity activity) {
        // A new object is made on each call, so code holding an earlier one keeps the old metrics.
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }
}
