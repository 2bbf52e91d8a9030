/*
 * Static check made before touching external storage: true only when the state string equals
 * MEDIA_MOUNTED, so a read-only mount or absent card gives false.
 */
package com.telnonix.english.cet6.util;

import android.os.Environment;

/**
 * Whether external storage is mounted and writable.
 */
public final class SDCard {
    private SDCard() {
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
