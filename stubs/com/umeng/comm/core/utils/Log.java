// Stand-in for Umeng community's Log: hands on to android.util.Log.
package com.umeng.comm.core.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
