/*
 * Wraps an AliPlayer in a SurfaceView-backed player that turns the library's callbacks into
 * ImpPlayerEvent notifications for registered ImpPlayerListener handlers. The constructor wires
 * every player listener once, and each one logs and funnels into postEvent, which dispatches
 * through the inherited EventHandlerManager. The SurfaceHolder callbacks attach and detach the
 * player's output as the view's surface comes and goes. start loads a URL and prepares it, and
 * onPrepared then begins playback. The stored playerConfig is shared by setPlayerConfig and the
 * error path, where needLowDelay decides which error event is sent.
 */
package com.aliyun.roompaas.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.player.exposable.AlivcImpPlayer;
import com.aliyun.roompaas.player.exposable.CanvasScale;
import com.aliyun.roompaas.player.exposable.ImpPlayerEvent;
import com.aliyun.roompaas.player.exposable.ImpPlayerListener;
import com.aliyun.roompaas.player.exposable.MediaInfo;

public class DefaultAlivcImpPlayer extends EventHandlerManager<ImpPlayerListener> implements SurfaceHolder.Callback, AlivcImpPlayer {
    private static final String TAG = DefaultAlivcImpPlayer.class.getSimpleName();
    /**
     * Written to mMaxBufferDuration on every setPlayerConfig call, whatever the caller's config
     * holds.
     */
    private static final int DEF_MAX_BUFFER_DURATION = 30000;

    private final SurfaceView surfaceView;
    private final AliPlayer aliPlayer;
    private String url;
    /**
     * Last config accepted by setPlayerConfig. It stays null until one is set, and needLowDelay
     * treats null as low delay.
     */
    private AliLivePlayerConfig playerConfig;

    /**
     * 延迟/同步 相关配置
     */
    private LivePlayerManager.UtcTimeListener utcTimeListener;

    /**
     * Builds the view and the player together. The holder callback is registered first, so the
     * surface reaches the player as soon as it exists. Auto-play is on and the default scale is
     * aspect fit, which setShowMode can later replace.
     */
    public DefaultAlivcImpPlayer(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);

        aliPlayer = AliPlayerFactory.createAliPlayer(context);
        aliPlayer.setAutoPlay(true);
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // On any error the view is hidden and playback stopped. PLAYER_ERROR_RAW always goes out
        // first with the ErrorInfo, followed by exactly one categorized event.
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                surfaceView.setVisibility(View.GONE);
                stop();
                Logger.e(TAG, "onError " + errorInfo.getCode() + ", msg " + errorInfo.getMsg());
                postEvent(ImpPlayerEvent.PLAYER_ERROR_RAW, errorInfo);

                // Low delay wins over the error code. With no config set, or with lowDelay true,
                // every error becomes RTS_PLAYER_ERROR, even an HTTP range error. Only otherwise
                // is ERROR_NETWORK_HTTP_RANGE singled out, and the rest go out as PLAYER_ERROR
                // with the ErrorInfo.
                if (needLowDelay()) {
                    postEvent(ImpPlayerEvent.RTS_PLAYER_ERROR);
                } else if (errorInfo.getCode() == ErrorCode.ERROR_NETWORK_HTTP_RANGE) {
                    postEvent(ImpPlayerEvent.PLAYER_HTTP_RANGE_ERROR);
                } else {
                    postEvent(ImpPlayerEvent.PLAYER_ERROR, errorInfo);
                }
            }
        });
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback is started explicitly once preparation finishes, before listeners hear
                // PLAYER_PREPARED.
                aliPlayer.start();
                Logger.i(TAG, "onPrepared");
                postEvent(ImpPlayerEvent.PLAYER_PREPARED);
            }
        });
        aliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.i(TAG, "onRenderingStart");
                postEvent(ImpPlayerEvent.RENDER_START);
            }
        });
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Logger.i(TAG, "onLoadingBegin");
                postEvent(ImpPlayerEvent.PLAYER_LOADING_BEGIN);
            }

            @Override
            public void onLoadingProgress(int progress, float v1) {
                Logger.i(TAG, "onLoadingProgress " + progress);
                // The integer progress is posted as the event argument; the float value is
                // received but not used.
                postEvent(ImpPlayerEvent.PLAYER_LOADING_PROGRESS, progress);
            }

            @Override
            public void onLoadingEnd() {
                Logger.i(TAG, "onLoadingEnd");
                postEvent(ImpPlayerEvent.PLAYER_LOADING_END);
            }
        });
        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                Logger.i(TAG, "onInfo: " + infoBean.getCode() + ", value: " + infoBean.getExtraValue());
                // UTC time goes straight to the single utcTimeListener instead of the event
                // handlers, and it is dropped if none is set. Buffered and current position are
                // posted with the info's extra value, and any other info code is only logged.
                if (infoBean.getCode() == InfoCode.UtcTime) {
                    if (utcTimeListener != null) {
                        utcTimeListener.onUtcTime(infoBean.getExtraValue());
                    }
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    postEvent(ImpPlayerEvent.BUFFERED_POSITION, infoBean.getExtraValue());
                } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    postEvent(ImpPlayerEvent.CURRENT_POSITION, infoBean.getExtraValue());
                }
            }
        });
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                postEvent(ImpPlayerEvent.PLAYER_END);
            }
        });
        aliPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Only the fact of a size change is posted. The new width and height are not
                // passed on but can be read afterwards through getMediaInfo.
                postEvent(ImpPlayerEvent.PLAYER_VIDEO_SIZE);
            }
        });
        aliPlayer.setOnVideoRenderedListener(new IPlayer.OnVideoRenderedListener() {
            @Override
            public void onVideoRendered(long timeMs, long pts) {
                postEvent(ImpPlayerEvent.PLAYER_VIDEO_RENDERED);
            }
        });
        aliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newStatus) {
                Logger.i(TAG, "onStateChanged newStatus " + newStatus);
                postEvent(ImpPlayerEvent.PLAYER_STATUS_CHANGE, newStatus);
            }
        });
    }

    @Override
    public void updatePositionTimerInternalMs(long internal) {
        // Rejects a zero or negative interval and leaves the config untouched. A valid value is
        // narrowed to int and written back, e.g. 500 sets mPositionTimerIntervalMs to 500.
        if (aliPlayer != null && internal > 0) {
            PlayerConfig config = aliPlayer.getConfig();
            config.mPositionTimerIntervalMs = (int) internal;
            aliPlayer.setConfig(config);
        } else {
            Logger.e(TAG, "updatePositionInternal end: not init or internal invalid:" + internal);
        }
    }

    @Override
    public String getPlayUrl() {
        return this.url;
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Built fresh from the player on every call; fps is the RenderFPS option turned into a
        // string.
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.width = aliPlayer.getVideoWidth();
        mediaInfo.height = aliPlayer.getVideoHeight();
        mediaInfo.fps = String.valueOf(aliPlayer.getOption(IPlayer.Option.RenderFPS));
        return mediaInfo;
    }

    @Override
    public void prepare() {
        this.aliPlayer.prepare();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Hands the new surface to the player so rendering follows the view's lifecycle.
        // surfaceDestroyed clears it again so the player does not keep a surface the view has
        // given up.
        aliPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Format and size arguments are ignored; the player is only notified of the change.
        aliPlayer.surfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        aliPlayer.setSurface(null);
    }

    @Override
    public void setMute(boolean mute) {
        aliPlayer.setMute(mute);
    }

    @Override
    public void setUtcTimeListener(LivePlayerManager.UtcTimeListener listener) {
        this.utcTimeListener = listener;
    }

    @Override
    public void setShowMode(@CanvasScale.Mode int viewContentMode) {
        aliPlayer.setScaleMode(convertToPlayerScaleMode(viewContentMode));
    }

    /**
     * Maps a CanvasScale mode to a player scale mode: 0 gives SCALE_TO_FILL, 1 gives
     * SCALE_ASPECT_FIT, and any other value, e.g. 2, falls back to SCALE_ASPECT_FILL.
     */
    private static IPlayer.ScaleMode convertToPlayerScaleMode(@CanvasScale.Mode int viewContentMode) {
        IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
        switch (viewContentMode) {
            case 0:
                scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                break;
            case 1:
                scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                break;
            default:
                break;
        }
        return scaleMode;
    }

    @Override
    public SurfaceView start(String url) {
        Logger.i(TAG, "startPlay, url :" + url);
        // The view is shown and the url is recorded before validation. An empty or null url is
        // therefore still returned by getPlayUrl, and the visible view comes back, but nothing is
        // loaded or prepared.
        surfaceView.setVisibility(View.VISIBLE);
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "startPlay url must not null");
            return surfaceView;
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(this.url);
        aliPlayer.setDataSource(urlSource);
        // Playback begins once onPrepared fires, not when this call returns.
        aliPlayer.prepare();
        return surfaceView;
    }

    @Override
    public void pause() {
        this.aliPlayer.pause();
    }

    @Override
    public void resume() {
        this.aliPlayer.start();
    }

    @Override
    public void stop() {
        this.aliPlayer.stop();
    }

    @Override
    public void destroy() {
        // Teardown order is to stop playback, detach the surface, then release the player, with
        // handlers dropped last. aliPlayer is final and never recreated here, so this instance is
        // not meant to be reused after destroy.
        this.aliPlayer.stop();
        this.aliPlayer.setSurface(null);
        this.aliPlayer.release();
        removeAllEventHandler();
    }

    @Override
    public void seekTo(long seekTime) {
        if (aliPlayer != null) {
            aliPlayer.seekTo(seekTime);
        }
    }

    @Override
    public long getDuration() {
        return aliPlayer == null ? -1 : aliPlayer.getDuration();
    }

    @Override
    public void setPlayerConfig(AliLivePlayerConfig playerConfig) {
        if (playerConfig == null) {
            Logger.e(TAG, "playerConfig params is null.");
            return;
        }

        if (aliPlayer == null) {
            Logger.e(TAG, "aliPlayer not init");
            return;
        }
        // The config is kept only after both checks pass, so a rejected call leaves needLowDelay
        // unchanged.
        this.playerConfig = playerConfig;

        // Retry count, timeout and the audio/video switches are copied over. lowDelay is never
        // sent to the player and only steers error routing through needLowDelay, and the buffer
        // cap is always the fixed default.
        PlayerConfig config = aliPlayer.getConfig();
        if (config != null) {
            config.mNetworkRetryCount = playerConfig.networkRetryCount;
            config.mNetworkTimeout = playerConfig.networkTimeout;
            config.mDisableAudio = playerConfig.disableAudio;
            config.mDisableVideo = playerConfig.disableVideo;
            config.mMaxBufferDuration = DEF_MAX_BUFFER_DURATION;
            aliPlayer.setConfig(config);
        }
    }

    /**
     * Wraps the event in a Consumer that the inherited dispatch hands to each registered handler.
     * The single-argument form sends a null argument.
     */
    private void postEvent(final ImpPlayerEvent event) {
        postEvent(event, null);
    }

    private void postEvent(final ImpPlayerEvent event, final Object arg) {
        dispatch(new Consumer<ImpPlayerListener>() {
            @Override
            public void consume(ImpPlayerListener handler) {
                handler.onEvent(event, arg);
            }
        });
    }

    @Override
    public boolean needLowDelay() {
        // True when no config has been set, so errors count as low-delay failures until
        // setPlayerConfig supplies lowDelay false.
        return playerConfig == null || playerConfig.lowDelay;
    }
}
