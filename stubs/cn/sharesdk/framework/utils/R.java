// Stand-in for ShareSDK's cn.sharesdk.framework.utils.R: only the cache folder it keeps files in.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
    /** The folder ShareSDK caches in, under the app's cache dir; sub may be null. */
    public static String getCachePath(Context context, String sub) {
        File dir = new File(context.getCacheDir(), "ShareSDK");
        if (sub != null) {
            dir = new File(dir, sub);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
