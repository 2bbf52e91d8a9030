/*
 * Reads the installed versionCode once per application and reports the update check to callers
 * through a callback.
 */
package com.telnonix.english.cet6.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telnonix.english.cet6.listener.AppUpdateCallBack;

/**
 * The installed version and the check for a newer one.
 */
public class VersionManager {
    private static VersionManager instance;
    private final Context appContext;

    /** versionCode of the installed app. */
    public int VERSION_CODE;

    private VersionManager(Context context) {
        appContext = context.getApplicationContext();
        try {
            // Looked up for the app's own package with no flags; versionCode is the integer build
            // number from the manifest.
            VERSION_CODE = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found reports 0, so callers get a number instead of an
            // exception.
            VERSION_CODE = 0;
        }
    }

    public static synchronized VersionManager Instace(Context context) {
        // Follows the same per-application rule as ConfigManager.Instance; the version is read
        // only when a new instance is built.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new VersionManager(context);
        }
        return instance;
    }

    /**
     * The app's server publishes no version information, so no newer version can be found and the
     * callback always hears appUpdateFaild.
     */
    public void checkNewVersion(int currentVersion, AppUpdateCallBack callBack) {
        callBack.appUpdateFaild();
    }
}
