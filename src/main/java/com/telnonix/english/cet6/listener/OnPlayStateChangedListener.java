package com.telnonix.english.cet6.listener;

/**
 * Playback events; play times arrive as ready-made strings rather than numbers.
 */
public interface OnPlayStateChangedListener {
    void playFaild();//播放失败
    void playSuccess();//播放成功
    void playCompletion();//播放完成
    void setPlayTime(String current_time, String total_time);//设置播放时间
    void playPause();//暂停播放
    void playResume();//恢复播放
    void playStop();//停止播放
}
