/*
 * Callbacks reporting an app update's start, saved version details, or failure.
 */
package com.telnonix.english.cet6.listener;

public interface AppUpdateCallBack {
    void appUpdateBegin(String versionCode);

    void appUpdateSave(String version, String versionInfo);

    void appUpdateFaild();
}
