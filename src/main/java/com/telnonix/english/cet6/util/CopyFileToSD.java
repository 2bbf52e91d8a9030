/*
 * Names are listed under the top folder, then copy recurses into each entry that lists children
 * and streams every other entry into a same-named file.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.telnonix.english.cet6.listener.OnFinishedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the bundled assets (with its sub-folders) to a folder on disk, on the calling
 * thread. Files already there are kept. The listener hears onFinishedListener once all is copied,
 * or onErrorListener when a file cannot be written; an asset folder that cannot be read throws.
 */
public class CopyFileToSD {
    private final AssetManager assets;

    public CopyFileToSD(Context context, String assetDir, String destDir, OnFinishedListener listener) throws IOException {
        assets = context.getAssets();
        // Listed outside the try, so only the top folder's listing throws to the caller, and then
        // no listener method runs; failures deeper down reach onErrorListener.
        String[] names = assets.list(assetDir);
        try {
            copy(assetDir, new File(destDir), names);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onErrorListener();
            return;
        }
        listener.onFinishedListener();
    }

    private void copy(String assetDir, File dest, String[] names) throws IOException {
        // If the folder cannot be made, opening a file in it throws and the walk ends in
        // onErrorListener.
        dest.mkdirs();
        for (String name : names) {
            String path = assetDir + "/" + name;
            String[] children = assets.list(path);
            // Folders are recognised only by listing children, so an empty asset folder is treated
            // as a file.
            if (children != null && children.length > 0) {
                copy(path, new File(dest, name), children);
                continue;
            }
            File target = new File(dest, name);
            if (target.exists()) {
                continue;
            }
            InputStream in = assets.open(path);
            OutputStream out = new FileOutputStream(target);
            // done stays false if reading or writing throws; the partial file is then deleted,
            // since a file left behind would be skipped as existing on the next run.
            boolean done = false;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                done = true;
            } finally {
                try {
                    in.close();
                    out.close();
                } finally {
                    if (!done) {
                        target.delete();
                    }
                }
            }
        }
    }
}
