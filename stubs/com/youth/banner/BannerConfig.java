// Stand-in for Youth Banner 1.4's BannerConfig: the banner style constants the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: no page indicator. */
    public static final int NOT_INDICATOR = 0;
}
