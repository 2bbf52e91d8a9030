/*
 * Static helper that decodes a drawable resource into a Bitmap, asking the decoder for RGB_565
 * pixels; that config is only a preference the decoder may override, and the result is null when
 * the resource cannot be decoded.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable resource with 2 bytes a pixel, to keep large backgrounds small in memory.
 */
public final class ReadBitmap {
    private ReadBitmap() {
    }

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
