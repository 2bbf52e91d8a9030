/*
 * Callback contract for asking whether a download id is selected and reporting selection changes.
 */
package com.telnonix.english.cet6.providers.downloads.ui;

public interface DownloadSelectListener {
    public boolean isDownloadSelected(long id);
    public void onDownloadSelectionChanged(String id, long downloadId, boolean isSelected);
}
