// Stand-in for Umeng analytics' MobclickAgent. No analytics service here: events and sessions go
// nowhere, and the online configuration is never fetched, so every parameter reads as "" (the
// Umeng SDK's answer for a parameter it has not got).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static String getConfigParams(Context context, String key) {
        return "";
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
