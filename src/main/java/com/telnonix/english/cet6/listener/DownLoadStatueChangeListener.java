/*
 * Callbacks for URL-keyed download start, pause and finish, an error message, and a query for
 * whether the download is paused.
 */
package com.telnonix.english.cet6.listener;

public interface DownLoadStatueChangeListener {
    void onStartListener(String url);

    void onPausedListener(String url);

    void onFinishedListener(String url);

    void onErrorListener(String error);

    boolean isPausedListener();
}
