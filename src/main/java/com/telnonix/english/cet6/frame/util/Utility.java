/*
 * Small static helpers: a lookup of a direct child's text in a kXMLElement tree, the display
 * metrics of a context, and a table that picks a store page URL from a build channel name.
 */
package com.telnonix.english.cet6.frame.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Vector;

public final class Utility {

    private Utility() {
    }

    /**
     * The text of the first child element named tag, or null when there is none.
     */
    public static String getSubTagContent(kXMLElement parent, String tag) {
        // This is the element's own live child vector, walked in document order with raw-type
        // casts.
        Vector children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            kXMLElement child = (kXMLElement) children.elementAt(i);
            // Only direct children are checked, never deeper levels, and tag names must match
            // exactly, including case.
            if (child.getTagName().equals(tag)) {
                // The first match wins; an element with no text returns "", which callers must
                // tell apart from null for a missing tag.
                return child.getContents();
            }
        }
        return null;
    }

    public static DisplayMetrics getMetric(Context context) {
        // The Resources' own metrics object is returned, not a copy.
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The store page of this app for the channel the build was made for; the Xiaomi page for any
     * other channel. The same table the adapters' own GetAppUrl methods use.
     */
    public static String GetAppUrl(Context context, String channel) {
        // This is kept whenever the channel matches none of the names below.
        String msgURL = "http://m.app.mi.com/detail/89160";
        // Matching is exact and case-sensitive, so each channel must be spelled as in this table,
        // for example "Meizu" with a capital M. Any other spelling falls back to the default.
        if (channel.equals("qq")) {
            msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
        } else if (channel.equals("360")) {
            msgURL = "http://m.app.so.com/detail/index?id=2630730";
        } else if (channel.equals("appchina")) {
            msgURL = "http://m.appchina.com/app/com.telnonix.english.cet6";
        } else if (channel.equals("baidu")) {
            msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (channel.equals("wanduojia")) {
            msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
        } else if (channel.equals("Meizu")) {
            msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
        } else if (channel.equals("huawei")) {
            msgURL = "http://a.vmall.com/app/C10241893";
        } else if (channel.equals("lenovo")) {
            msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return msgURL;
    }
}
