// Stand-in for Umeng analytics' AnalyticsConfig: the app key and channel the reports would carry.
// Nothing is reported here (see MobclickAgent).
package com.umeng.analytics;

public class AnalyticsConfig {
    private static volatile String sAppkey;
    private static volatile String sChannel;

    public static void setAppkey(String appkey) {
        sAppkey = appkey;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }
}
