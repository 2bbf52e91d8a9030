/*
 * Static helpers for the splash pictures: downLoadBitmap fetches and decodes one over HTTP,
 * saveBitmap writes it as PNG into a folder named after it, and resizeImage2 decodes a saved file
 * scaled to given dimensions. downLoadBitmap blocks on the network, so it must run off the main
 * thread, for example as a ThreadObject job; its null result can go straight to saveBitmap, which
 * then does nothing.
 */
package com.telnonix.english.cet6.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telnonix.english.cet6.service.HostMapper;
import com.telnonix.english.cet6.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The splash pictures: fetched from the server, kept on disk as Constant.APP_AD_PATH + name + "/" +
 * name + ".png" ("ad" and "base"), and read back scaled to the screen.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Fetches and decodes the picture at url (blocking); null when it cannot be had. */
    public static Bitmap downLoadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HostMapper.map(url)).openConnection();
            // 10 s to connect and 20 s between reads; either timeout raises an IOException and the
            // method returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try {
                // Any final status other than 200 gives null without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream itself gives null when the bytes are not an image.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                // Runs on every path, including the early null return.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Keeps the picture as a PNG under its name; a missing picture leaves the old file. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(Constant.APP_AD_PATH + name);
        // An unusable folder surfaces later as an IOException when the file is opened, which the
        // catch handles.
        dir.mkdirs();
        // Writing to a .part file and renaming only after the stream closes means an interrupted
        // write leaves the previous name.png in place instead of a truncated one.
        File part = new File(dir, name + ".png.part");
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            part.renameTo(new File(dir, name + ".png"));
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the partial file is removed and the old picture stays.
            part.delete();
        }
    }

    /** The picture file scaled to width x height. */
    public static Drawable resizeImage2(String filePath, int width, int height) {
        // decodeFile gives null for a missing or unreadable file, so a picture not yet saved
        // yields null here.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        // The image is stretched to exactly width x height without keeping its aspect ratio; true
        // asks for filtered scaling.
        return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
