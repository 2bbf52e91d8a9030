/*
 * Static probe for whether a package is installed, using RuntimeManager's context so callers need
 * no Context of their own.
 */
package com.telnonix.english.cet6.util;

import android.content.pm.PackageManager;

import com.telnonix.english.cet6.manager.RuntimeManager;

/**
 * Whether a shop app is installed on the device.
 */
public final class ShopUtils {
    private ShopUtils() {
    }

    public static boolean checkPackage(String packageName) {
        try {
            // Flags 0 asks for no extra package data; only whether the lookup throws matters, and
            // NameNotFoundException means the package is absent.
            RuntimeManager.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
