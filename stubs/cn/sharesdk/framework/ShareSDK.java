// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the platforms by name.
// See Platform for what sign-in and share do here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context, String appKey) {
        // appKey is ignored in this stub, unlike ShareSDK, which registers the app with it.
        sContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(name, sContext);
    }
}
