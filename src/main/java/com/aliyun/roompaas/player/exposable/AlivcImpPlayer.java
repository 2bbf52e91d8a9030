/*
 * Declares a playback API that plays a URI into a returned SurfaceView, controls pause, resume,
 * stop, seek, mute and scale mode, and reports events to ImpPlayerListener handlers registered
 * through the inherited manager.
 */
package com.aliyun.roompaas.player.exposable;

import android.view.SurfaceView;

import com.aliyun.roompaas.base.exposable.IEventHandlerManager;
import com.aliyun.roompaas.player.AliLivePlayerConfig;
import com.aliyun.roompaas.player.LivePlayerManager;

/**
 * 阿里播放器接口封装类
 */
public interface AlivcImpPlayer extends IEventHandlerManager<ImpPlayerListener> {

    /**
     * 开始播放指定地址，返回用于渲染画面的 SurfaceView
     */
    SurfaceView start(String uri);

    void pause();

    void resume();

    void stop();

    void destroy();

    /**
     * 设置UTC监听器
     */
    void setUtcTimeListener(LivePlayerManager.UtcTimeListener listener);

    /**
     * 设置是否静音
     */
    void setMute(boolean isMute);

    /**
     * 更改播放器模式.
     */
    void setShowMode(@CanvasScale.Mode int showMode);

    /**
     * Gives the stream's picture size and frame rate as a MediaInfo value.
     */
    MediaInfo getMediaInfo();

    /**
     * 更新正在播放位置的定时器刷新间隔
     */
    void updatePositionTimerInternalMs(long internalMs);

    void prepare();

    void seekTo(long position);

    long getDuration();

    void setPlayerConfig(AliLivePlayerConfig playerConfig);

    /**
     * 当前是否是低延时模式
     */
    boolean needLowDelay();

    String getPlayUrl();
}
