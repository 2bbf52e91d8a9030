/*
 * Media helpers for video files. getVideoFirstFrame reads a frame through MediaMetadataRetriever,
 * which it reaches by reflection, and returns null if any step fails. createFile builds the video
 * folder on external storage one level at a time and returns the target .mp4 path without creating
 * the file.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaUtil {
    /**
     * 获取视频第一帧图片
     */
    public static Bitmap getVideoFirstFrame(Context mContext, Uri uri) {
        Object retriever = null;
        Bitmap bitmap = null;

        try {
            // Every call goes through reflection on the class name, so setDataSource,
            // getFrameAtTime and release must exist with exactly these parameter lists.
            retriever = Class.forName("android.media.MediaMetadataRetriever").newInstance();
            Class.forName("android.media.MediaMetadataRetriever").getMethod("setDataSource", Context.class, Uri.class).invoke(retriever, mContext, uri);
            bitmap = (Bitmap) Class.forName("android.media.MediaMetadataRetriever").getMethod("getFrameAtTime").invoke(retriever);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    // release runs in finally whenever an instance was created, even when reading
                    // the frame failed.
                    Class.forName("android.media.MediaMetadataRetriever").getMethod("release").invoke(retriever);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public static File createFile(String videoName) {
        File vedioFile = null;
        //判断sd卡是否存在；这儿可能需要添加读写sd卡的权限；
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //得到sd卡的地址
            File file = Environment.getExternalStorageDirectory();
            File filecut = new File(file + "/knapp");
            //如果文件不存在就创建文件；
            if (!filecut.exists()) {
                // mkdir makes a single level, so each parent is created before its child in this
                // order.
                filecut.mkdir();
            }
            filecut = new File(filecut + "/knapp");
            if (!filecut.exists()) {
                filecut.mkdir();
            }
            filecut = new File(filecut + "/cet4");
            if (!filecut.exists()) {
                filecut.mkdir();
            }
            filecut = new File(filecut + "/vedio");
            if (!filecut.exists()) {
                filecut.mkdir();
            }
            //拼接保存视频的路径
            String path = filecut + "/" + videoName + ".mp4";
            // Only the File object is built here; the .mp4 file itself is not created.
            vedioFile = new File(path);
        } else {
            vedioFile = null;
        }
        return vedioFile;
    }

}
