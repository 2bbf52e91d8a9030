/*
 * Downloads a queue of .mp3 audio files for a pack, one after another, and reports progress and
 * state to an OnDownloadStateListener. The list comes from the listener when the object is built.
 * downLoadFile checks storage, network and pause state, then hands DownFile to ThreadManageUtil.
 * DownFile streams one file to disk and posts message 2 to the handler. The handler renames the
 * file, drops the head of the queue, updates the bar and starts the next item. The queue head,
 * curDownTest and DownedFileLength are shared by all of these steps, so items are fetched strictly
 * one at a time.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.DownTest;
import com.telnonix.english.cet6.listener.OnDownloadStateListener;
import com.telnonix.english.cet6.setting.SettingConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FilesDownProcessBar {
    private URLConnection connection;
    private String fileUrl; // file's link
    private String saveName; // the name of saving file

    private InputStream inputStream;
    private OutputStream outputStream;
    private int FileLength; // file's length
    /**
     * Bytes written for the current file; downLoadFile resets it to 0 before each file, and the
     * copy loop compares it with FileLength.
     */
    private int DownedFileLength = 0; // the temp length of downloading
    private String savePathString; // file's save path

    private ProgressBar progressBar;
    /**
     * Pending items; index 0 is always the item being fetched, and it is removed only once that
     * item is done or skipped.
     */
    private ArrayList<DownTest> downTests = new ArrayList<>();
    private DownTest curDownTest = new DownTest();
    /**
     * Set to true once the queue is empty, whether the result was a finish or an error.
     */
    public boolean finished = false;

    /**
     * Size of the list as first received, used as the divisor for the pack percentage; it does not
     * shrink as items are removed.
     */
    private int filesSum = 0;
    private OnDownloadStateListener downloadStateListener = null;

    private Context mContext;

    /**
     * Sets only the context: no list, progress bar or listener, so nothing starts downloading.
     */
    public FilesDownProcessBar(Context context) {
        mContext = context;
    }

    public FilesDownProcessBar(Context context, ProgressBar progressBar, OnDownloadStateListener downloadStateListener) {
        mContext = context;
        this.progressBar = progressBar;
        this.downloadStateListener = downloadStateListener;
        // The listener supplies the whole work list here, so its size fixes filesSum before the
        // first download starts.
        downTests = downloadStateListener.onPreparedListener();
        filesSum = downTests.size();
        if (downTests.size() > 0) {
            curDownTest = downTests.get(0);
            downLoadFile(curDownTest);
        } else {
            finished = true;
            // With an empty list, finish is reported at once with the bar's current value.
            downloadStateListener.onFinishedListener(progressBar.getProgress());
        }
    }

    /**
     * Checks run in a fixed order: storage, then network, then the pause flag. A failed storage or
     * network check reports an error and then a pause, and the queue stays as it is so a later
     * call can resume from the same head item.
     */
    public void downLoadFile(final DownTest curDownTest) // download
    {
        // The remote name is the item's sound plus ".mp3", while the local name is the sound
        // alone; the extension is added only by the rename after a complete download.
        final String newWorkFileUrl = curDownTest.sound + ".mp3";
        final String packName = curDownTest.packName;
        final String saveName = curDownTest.sound;

        if (SDCard.hasSDCard()) {
            DownedFileLength = 0;
            if (CheckNetWork.isNetworkAvailable(mContext)) {
                if (downloadStateListener != null && downloadStateListener.isPausedListener()) {
                    downloadStateListener.onPausedListener(progressBar.getProgress());
                    return;
                }
                ThreadManageUtil.sendRequest(new ThreadObject() {
                    @Override
                    public Object handleOperation() {
                        DownFile(newWorkFileUrl, packName, saveName);
                        return null;
                    }
                });
            } else {
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
                downloadStateListener.onPausedListener(progressBar.getProgress());
            }
        } else {
            downloadStateListener.onErrorListener(mContext.getString(R.string.sdcard_loss), progressBar.getProgress());
            downloadStateListener.onPausedListener(progressBar.getProgress());
        }

    }

    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * built this object, which lets DownFile report completion from the thread it runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                // Message 1 is accepted but does nothing; only 2 advances the queue.
                case 1:
                    break;
                case 2:
                    // Only a fully copied file gets the .mp3 name, so checkDownFilesByPack counts
                    // finished files and ignores partial ones.
                    reNameFile(savePathString, savePathString + ".mp3");
                    if (downTests.size() > 0) {
                        downTests.remove(0);
                    }
                    if (progressBar != null) {
                        // Example: 7 .mp3 files in the pack folder with filesSum 20 sets the bar
                        // to 35.
                        progressBar.setProgress(checkDownFilesByPack(curDownTest.packName, filesSum));
                    }

                    // The pause flag is checked after the current file is saved and before the
                    // next one starts, so a pause never leaves a half-written file behind.
                    if (downloadStateListener != null && downloadStateListener.isPausedListener()) {
                        downloadStateListener.onPausedListener(progressBar.getProgress());
                        return;
                    }
                    if (downTests.size() > 0) {
                        curDownTest = downTests.get(0);
                        downLoadFile(curDownTest);
                    } else {
                        finished = true;
                        // The run counts as a success only if every file is on disk: with filesSum
                        // 20, 20 files gives 100 and a finish, while 19 gives 95 and a data error.
                        if (checkDownFilesByPack(curDownTest.packName, filesSum) == 100) {
                            downloadStateListener.onFinishedListener(progressBar.getProgress());
                        } else {
                            downloadStateListener.onErrorListener(mContext.getString(R.string.down_data_error), progressBar.getProgress());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches one file. The host depends on the VIP setting, and the target is the extension-less
     * path under APP_DATA_PATH/audio/<pack>/.
     */
    public void DownFile(String urlString, String packName, String saveName) {
        this.saveName = saveName;
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            fileUrl = "http://staticvip.audio-host.example/sounds/toefl/" + urlString;
        } else {
            fileUrl = "http://static.audio-host.example/sounds/toefl/" + urlString;
        }

        savePathString = Constant.APP_DATA_PATH + "audio/" + packName + "/" + this.saveName;
        File file = new File(savePathString + ".mp3");

        System.out.println("fileUrl=" + fileUrl + "savePathString=" + savePathString);

        // A .mp3 over 256 bytes counts as already downloaded. It is dropped from the queue, and
        // the next item is started directly instead of through the handler, so the bar is not
        // updated for skipped files.
        if (file.exists() && file.length() > 256) {
            downTests.remove(0);
            if (downloadStateListener != null && downloadStateListener.isPausedListener()) {
                downloadStateListener.onPausedListener(progressBar.getProgress());
                return;
            }
            if (downTests.size() > 0) {
                curDownTest = downTests.get(0);
                downLoadFile(curDownTest);
            } else {
                finished = true;
                if (checkDownFilesByPack(curDownTest.packName, filesSum) == 100) {
                    downloadStateListener.onFinishedListener(progressBar.getProgress());
                } else {
                    downloadStateListener.onErrorListener(mContext.getString(R.string.down_data_error), progressBar.getProgress());
                }
            }
            return;
        }
        if (Integer.parseInt(packName.replace("TPO", "")) > 24) {
            fileUrl = fileUrl.replace(".m4a", ".mp3");
            savePathString = savePathString.replace(".m4a", ".mp3");
        }
        // Any earlier partial file at the extension-less path is deleted, so the copy below starts
        // from an empty file.
        file = new File(savePathString);
        if (file.exists() && file.length() > 0) {
            file.delete();
        }

        if (CheckNetWork.isNetworkAvailable(mContext)) {
            URL url;
            try {
                url = new URL(fileUrl);
                connection = url.openConnection();
                if (connection.getReadTimeout() >= 5) {
                    downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
                    downloadStateListener.onPausedListener(progressBar.getProgress());
                    return;
                }
                inputStream = connection.getInputStream();
                downloadStateListener.onStartListener(progressBar.getProgress());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
                downloadStateListener.onPausedListener(progressBar.getProgress());
                return;
            } catch (IOException e) {
                e.printStackTrace();
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
                downloadStateListener.onPausedListener(progressBar.getProgress());
                return;
            }
        } else {
            downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
            downloadStateListener.onPausedListener(progressBar.getProgress());
            return;
        }

        // Creates the pack folder on the first download, so createNewFile and FileOutputStream
        // have a parent directory.
        File dir = new File(Constant.APP_DATA_PATH + "audio/" + curDownTest.packName);
        if (!dir.exists())
            dir.mkdirs();

        file = new File(savePathString);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096]; // 4K
            // The copy relies on the server's Content-Length; if the length is missing or 0, the
            // item gets an error and the queue does not advance.
            FileLength = connection.getContentLength();
            if (FileLength > 0) {
                int data;
                // Copying stops at the announced length or at end of stream. A short stream is
                // reported as a data error.
                while (DownedFileLength < FileLength) {
                    data = inputStream.read(buffer);
                    // stream ended before the announced length
                    if (data == -1) {
                        break;
                    }
                    DownedFileLength += data;
                    outputStream.write(buffer, 0, data);
                }
                // Only an exact byte match posts message 2; after a short read the head item stays
                // queued and nothing more is started.
                if (DownedFileLength == FileLength) {
                    handler.sendEmptyMessage(2);
                } else {
                    downloadStateListener.onErrorListener(mContext.getString(R.string.down_data_error), progressBar.getProgress());
                }
            } else {
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            downloadStateListener.onErrorListener(mContext.getString(R.string.down_data_error), progressBar.getProgress());
        } catch (IOException e) {
            e.printStackTrace();
            downloadStateListener.onErrorListener(mContext.getString(R.string.down_data_error), progressBar.getProgress());
        } finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns File.renameTo's result; the handler ignores it.
     */
    public boolean reNameFile(String oldFilePath, String newFilePath) {
        File oldFile = new File(oldFilePath); // e.g："/sdcard/myword.abc"
        File newFile = new File(newFilePath); // e.g："/sdcard/myword.txt"
        return oldFile.renameTo(newFile);
    }

    /**
     * Returns the percent of the pack on disk as integer math: ".mp3" files in the pack folder *
     * 100 / sum. For example, 7 of 20 gives 35. sum must be non-zero, or the division throws
     * ArithmeticException.
     */
    public static int checkDownFilesByPack(String packName, int sum) {
        // A pack folder that does not exist yet counts as 0 percent, before any division is done.
        String packPath = Constant.APP_DATA_PATH + "audio/" + packName;
        File packDir = new File(packPath);
        if (!packDir.exists()) {
            return 0;
        }

        ListFileUtil.MyFilenameFilter filenameFilter = new ListFileUtil.MyFilenameFilter(".mp3");
        // Counts the files in the folder that pass the ".mp3" filter.
        int currentdown = ListFileUtil.listFilesByFilenameFilter(filenameFilter, packPath);
        return currentdown * 100 / (sum);
    }

}
