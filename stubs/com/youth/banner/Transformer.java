// Stand-in for Youth Banner 1.4's Transformer: the page animations for Banner.setBannerAnimation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
