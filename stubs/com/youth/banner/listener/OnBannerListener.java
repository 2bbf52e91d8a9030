// Stand-in for Youth Banner 1.4's OnBannerListener: a click on the banner's image at position
// (0-based, in the order of setImages).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
