/*
 * Supplies the DownTest list to download, then receives start, pause, finish and error events by
 * int id, and reports whether the download is paused.
 */
package com.telnonix.english.cet6.listener;

import com.telnonix.english.cet6.entity.DownTest;

import java.util.ArrayList;

public interface OnDownloadStateListener {
    ArrayList<DownTest> onPreparedListener();

    void onStartListener(int id);

    void onPausedListener(int id);

    void onFinishedListener(int id);

    void onErrorListener(String message, int id);

    boolean isPausedListener();
}
