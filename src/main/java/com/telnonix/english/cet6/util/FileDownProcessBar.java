/*
 * Downloads a file from a URL on a background thread into external storage, reporting progress to
 * an optional ProgressBar and a DownLoadStatusCallBack. downLoadAudioFile or downLoadApkFile sets
 * the download type and callback, then starts a thread that runs DownFile, which streams the
 * response into a temporary file and posts numbered messages to the inner Handler. That handler
 * sets the bar's maximum and progress, renames the finished file with a .mp3 or .apk suffix, and
 * clears the stored progress percentage on failure. All download state lives in instance fields,
 * so a second call overwrites the first call's state.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnonix.english.cet6.listener.DownLoadStatusCallBack;
import com.telnonix.english.cet6.manager.ConfigManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Callers pick the entry point by file kind; the progress bar is optional and every handler step
 * checks it for null.
 */
public class FileDownProcessBar {

    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;
    private Handler handler;
    private ProgressBar progressBar;
    /**
     * Total byte count taken from the response's Content-Length, used as the bar's maximum and as
     * the loop bound in DownFile.
     */
    private int FileLength;//文件总大小
    /**
     * Bytes written so far; written by the download thread and read by the handler when it updates
     * the bar. Reset to 0 before each download thread starts.
     */
    private int DownedFileLength = 0;
    /**
     * savePathString is the temporary file path without extension; saveName is the key under which
     * the progress percentage is stored in ConfigManager.
     */
    private String savePathString, saveName;
    private Context mContext;
    //默认音频
    private int downLoadType = 0;
    public int DOWNLOAD_TYPE_AUDIO = 0;
    public int DOWNLOAD_TYPE_APK = 1;
    //路径
    private String fileUrl;
    private DownLoadStatusCallBack downLoadStatusCallBack;
    /**
     * Prefixed to the last segment of an audio save name so the partial file has a different name
     * from the finished .mp3.
     */
    private static final String FILE_DOWNLOAD_TAG = "temp_audio_";// 临时文件前缀标记
    private static final String FILE_DOWNLOAD_PATH = "/knapp/cet6/audio";
    private static final String FILE_DOWNLOAD_APPUPDATE_PATH = "/knapp/cet6/appUpdate";
    private static final String APP_PATH = "/knapp/cet6";
    private static final String AUDIO_PLAY_URL = "http://sounds.example/4/";// 音频播放地址

    /**
     * The Handler is built here with no Looper argument, so the constructor must run on a thread
     * that has a Looper; its messages are handled on that thread.
     */
    public FileDownProcessBar(Context context) {
        handler = new FileDownProcess();
        mContext = context;
    }

    /**
     * Same as the other constructor, but progress messages also drive the given bar.
     */
    public FileDownProcessBar(Context context, ProgressBar progressBar) {
        handler = new FileDownProcess();
        mContext = context;
        this.progressBar = progressBar;
    }

    /**
     * Message codes: 0 sets the bar's maximum, 1 sets its progress, 2 means the transfer finished,
     * 3 means it failed and resets the stored percentage.
     */
    private class FileDownProcess extends Handler {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        if (progressBar != null) {
                            progressBar.setMax(FileLength);
                        }
                        break;
                    case 1:
                        if (progressBar != null) {
                            progressBar.setProgress(DownedFileLength);
                        }
                        break;
                    // Completion: the temporary file gets its final suffix and the success
                    // callback runs on the handler's thread, not the download thread.
                    case 2:
                        if (downLoadType == DOWNLOAD_TYPE_AUDIO) {
                            // The rename result is ignored here, so audio success is reported even
                            // when renameTo returns false.
                            reNameFile(savePathString, savePathString + ".mp3");
                            if (downLoadStatusCallBack != null) {
                                downLoadStatusCallBack.downLoadSuccess(savePathString + ".mp3");
                            }
                        } else if (downLoadType == DOWNLOAD_TYPE_APK) {
                            // For an APK, success is only reported when the rename succeeds;
                            // otherwise the failure callback gets "error".
                            if (reNameFile(savePathString, savePathString + ".apk")) {
                                if (downLoadStatusCallBack != null) {
                                    downLoadStatusCallBack.downLoadSuccess(savePathString + ".apk");
                                }
                            } else {
                                downLoadStatusCallBack.downLoadFaild("error");
                            }
                        }
                        break;
                    case 3:
                        // Stored progress for this save name goes back to 0 so a failed download
                        // does not look partly complete.
                        ConfigManager.Instance(mContext).putInt(saveName, 0);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * fileNewSaveName may contain folders, e.g. "unit1/q3", which DownFile turns into subfolders
     * of Constant.APP_DATA_PATH.
     */
    public void downLoadAudioFile(final String fileNewUrl, final String fileNewSaveName, DownLoadStatusCallBack downLoadStatusCallBackPara) {
        downLoadType = DOWNLOAD_TYPE_AUDIO;
        downLoadStatusCallBack = downLoadStatusCallBackPara;
        // With no SD card reported, no thread starts, no callback runs, and a toast is shown on
        // the calling thread instead.
        if (SDCard.hasSDCard()) {
            DownedFileLength = 0;
            new Thread() {
                public void run() {
                    try {
                        DownFile(fileNewUrl, fileNewSaveName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // DownFile handles I/O errors itself and declares no checked exceptions,
                        // so only unchecked exceptions reach here; they reset the stored progress
                        // and report failure.
                        handler.sendEmptyMessage(3);
                        if (downLoadStatusCallBack != null) {
                            downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
                        }
                    }
                }
            }.start();
        } else {
            Toast.makeText(mContext, "下载失败！请检查SD卡是否存在！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same flow as downLoadAudioFile; only the type differs, which changes the target folder and
     * the final suffix.
     */
    public void downLoadApkFile(final String fileNewUrl, final String fileNewSaveName, DownLoadStatusCallBack downLoadStatusCallBackPara) {
        downLoadType = DOWNLOAD_TYPE_APK;
        downLoadStatusCallBack = downLoadStatusCallBackPara;
        if (SDCard.hasSDCard()) {
            DownedFileLength = 0;
            new Thread() {
                public void run() {
                    try {
                        DownFile(fileNewUrl, fileNewSaveName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(3);
                        if (downLoadStatusCallBack != null) {
                            downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
                        }
                    }
                }
            }.start();
        } else {
            Toast.makeText(mContext, "下载失败！请检查SD卡是否存在！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void DownFile(String fileNewUrl, String fileNewSaveName) {
        saveName = fileNewSaveName;
        if (downLoadType == DOWNLOAD_TYPE_AUDIO) {
            fileUrl = fileNewUrl;
            // 拆分路径，创建相应文件夹
            String[] strings = fileNewSaveName.split("/");
            StringBuffer sb = new StringBuffer(Constant.APP_DATA_PATH);
            for (int i = 0; i < strings.length - 1; i++) {
                sb.append(strings[i] + "/");
            }
            // 创建文件夹
            File folder = new File(sb.toString());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // audioParm为最终文件的名称
            String audioParm = strings[strings.length - 1];

            // Continuing the example, the temporary file is APP_DATA_PATH +
            // "unit1/part2/temp_audio_q3", renamed on completion to the same path plus ".mp3".
            savePathString = sb + FILE_DOWNLOAD_TAG + audioParm;
        } else if (downLoadType == DOWNLOAD_TYPE_APK) {
            fileUrl = fileNewUrl;
            // An APK goes straight into the appUpdate folder under external storage, named by the
            // save name without any temporary prefix.
            savePathString = Environment.getExternalStorageDirectory() + FILE_DOWNLOAD_APPUPDATE_PATH + "/" + saveName;
        }
        // 查看文件是否存在
        File downloadFile = new File(savePathString + ".mp3");
        if (downloadFile.exists()) {
            // 已存在
            if (downLoadStatusCallBack != null) {
                downLoadStatusCallBack.downLoadSuccess(downloadFile.getAbsolutePath());
            }
            return;
        }
        try {
            //绑定连接
            URL url = new URL(fileUrl);
            connection = url.openConnection();
            connection.setReadTimeout(20000);
            if (connection.getReadTimeout() == 5) {
                if (downLoadStatusCallBack != null) {
                    downLoadStatusCallBack.downLoadFaild("error:timeout");
                }
                return;
            }
            inputStream = connection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (downLoadStatusCallBack != null) {
                downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (downLoadStatusCallBack != null) {
                downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
            }
            return;
        }

        // 存储目录
        String savePath = "";
        // The type-specific folder under external storage is created here; for an APK it is the
        // parent of savePathString and must exist before createNewFile.
        if (downLoadType == DOWNLOAD_TYPE_AUDIO) {
            savePath = Environment.getExternalStorageDirectory() + FILE_DOWNLOAD_PATH;
        } else if (downLoadType == DOWNLOAD_TYPE_APK) {
            savePath = Environment.getExternalStorageDirectory() + FILE_DOWNLOAD_APPUPDATE_PATH;
        }
        // 文件下载地址
        File folder = new File(savePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // 在SD卡上创建文件
        File file = new File(savePathString);
        // A createNewFile failure is only printed; the FileOutputStream below then decides whether
        // writing can go ahead.
        if (!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        // 将文件写入SD卡
        Message message = new Message();
        try {
            //从网络读取到缓存,并写入存储
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int readLength = 0;
            // getContentLength returns -1 when the server sends no length; that case is turned
            // into an IOException so the loop never runs without a bound.
            FileLength = connection.getContentLength();
            if (FileLength < 0) {
                throw new IOException("unknown content length");
            }
            message.what = 0;
            handler.sendMessage(message);
            // With a length of 0 the loop is skipped and completion is posted at once. A read of
            // -1 before the byte count reaches FileLength becomes an error instead of an endless
            // loop.
            while (DownedFileLength < FileLength) {
                readLength = inputStream.read(buffer);
                if (readLength == -1) {
                    throw new IOException("connection closed before end of file");
                }
                DownedFileLength += readLength;
                outputStream.write(buffer, 0, readLength);
                message = new Message();
                message.what = 1;
                handler.sendEmptyMessage(1);
                // Stores the integer percentage, e.g. 2048 of 8192 bytes gives 2048 * 100 / 8192 =
                // 25.
                ConfigManager.Instance(mContext).putInt(saveName, DownedFileLength * 100 / FileLength);
            }
            handler.sendEmptyMessage(2);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened for writing resets the stored progress but calls no
            // failure callback.
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
            if (downLoadStatusCallBack != null) {
                downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
            }
        } finally {
            // Both streams are closed whether the transfer finished or failed; the fields keep the
            // closed streams until the next download replaces them.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Variant that skips the download when the target file already exists and is larger than 4096
     * bytes. It connects to the URL held in the fileUrl field and writes to saveFileNewName +
     * newSaveName.
     */
    private void DownFile(String newFileUrl, String saveFileNewName, String newSaveName) {
        File fileReadTemp = new File(saveFileNewName + newSaveName);
        if (fileReadTemp.exists() && fileReadTemp.length() > 1024 * 4) {
            if (downLoadStatusCallBack != null) {
                downLoadStatusCallBack.downLoadSuccess(fileReadTemp.getAbsolutePath());
            }
            return;
        } else {
            try {
                //绑定连接
                URL url = new URL(fileUrl);
                connection = url.openConnection();
                // Unlike the other overload, no read timeout is set before this check, and a
                // connection failure is reported but does not return.
                if (connection.getReadTimeout() == 5) {
                    if (downLoadStatusCallBack != null) {
                        downLoadStatusCallBack.downLoadFaild("error:timeout");
                    }
                    return;
                }
                inputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (downLoadStatusCallBack != null) {
                    downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (downLoadStatusCallBack != null) {
                    downLoadStatusCallBack.downLoadFaild("error:" + e.getMessage());
                }
            }
            // 文件下载地址
            File folder = new File(saveFileNewName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // 在SD卡上创建文件
            File file = new File(saveFileNewName + newSaveName);
            if (!file.exists())
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // 将文件写入SD卡
            Message message = new Message();
            try {
                //从网络读取到缓存,并写入存储
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int readLength = 0;
                FileLength = connection.getContentLength();
                message.what = 0;
                handler.sendMessage(message);
                // Same read loop as the other overload, but without the check for a -1 read or for
                // an unknown length.
                while (DownedFileLength < FileLength) {
                    readLength = inputStream.read(buffer);
                    DownedFileLength += readLength;
                    outputStream.write(buffer, 0, readLength);
                    message = new Message();
                    message.what = 1;
                    handler.sendEmptyMessage(1);
                    ConfigManager.Instance(mContext).putInt(saveName, DownedFileLength * 100 / FileLength);
                }
                handler.sendEmptyMessage(2);
            } catch (FileNotFoundException e) {
                handler.sendEmptyMessage(3);
                e.printStackTrace();
            } catch (IOException e) {
                handler.sendEmptyMessage(3);
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns File.renameTo's result: false when the rename did not happen, which only the APK
     * branch of the handler acts on.
     */
    public boolean reNameFile(String fileName, String newFileName) {
        File fileOld = new File(fileName);
        File fileNew = new File(newFileName);
        return fileOld.renameTo(fileNew);
    }
}
