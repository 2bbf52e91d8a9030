/*
 * Reports whether downloading a file URL succeeded or failed.
 */
package com.telnonix.english.cet6.listener;

public interface DownLoadStatusCallBack {
    void downLoadSuccess(String fileUrl);

    void downLoadFaild(String fileUrl);
}
