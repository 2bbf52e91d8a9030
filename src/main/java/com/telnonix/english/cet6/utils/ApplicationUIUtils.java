/*
 * Static entry points in the utils package: two forward straight to UIUtils, and one reads a value
 * from the application's manifest meta-data.
 */
package com.telnonix.english.cet6.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.util.UIUtils;

/**
 * The application-level copies of the UIUtils helpers; the shared ones run in UIUtils.
 */
public final class ApplicationUIUtils {

    private ApplicationUIUtils() {
    }

    public static void setPageStatslog(UserCountInfo info) {
        UIUtils.setPageStatslog(info);
    }

    public static boolean isQQClientAvailable(Context context) {
        return UIUtils.isQQClientAvailable(context);
    }

    /**
     * The manifest meta-data value under key as text (e.g. "UMENG_CHANNEL"), "" when it is absent.
     */
    public static String getMetaDataIntFromAppication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so that case and a
            // missing key both end in "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns any stored type into text, so an integer value 1001 comes back
            // as "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always found, but the checked exception must be
            // caught; this path also gives "".
            return "";
        }
    }
}
