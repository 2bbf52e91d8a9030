/*
 * Runs a room's live plugin: it tracks live ids as the base class's instance ids, fetches and
 * updates live details over RPC, and turns room sync notifications for live created, started and
 * stopped into LiveEventHandler callbacks. It also builds two inner services on demand. The player
 * service wraps LivePlayerEngine, forwards engine events to handlers through dispatch, reports
 * them to monitoring and retries after certain errors. The pusher service wraps LivePushManager:
 * it gets a push URL from LiveHelper, then publishes, and tells the server before it stops. The
 * outer fields are shared: tryPlay calls getLiveDetail, then startPlay, which caches liveInfo, and
 * retryPlay and onLeaveRoom read that cache later.
 */
package com.aliyun.roompaas.live;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.live.ArtcInfo;
import com.alibaba.dingpaas.live.ArtcInfoModel;
import com.alibaba.dingpaas.live.GetLiveDetailCb;
import com.alibaba.dingpaas.live.GetLiveDetailReq;
import com.alibaba.dingpaas.live.GetLiveDetailRsp;
import com.alibaba.dingpaas.live.Live;
import com.alibaba.dingpaas.live.LiveDetail;
import com.alibaba.dingpaas.live.LiveInfo;
import com.alibaba.dingpaas.live.LiveModule;
import com.alibaba.dingpaas.live.LiveRpcInterface;
import com.alibaba.dingpaas.live.PlayUrl;
import com.alibaba.dingpaas.live.PlayUrlModel;
import com.alibaba.dingpaas.live.UpdateLiveCb;
import com.alibaba.dingpaas.live.UpdateLiveReq;
import com.alibaba.dingpaas.live.UpdateLiveRsp;
import com.alibaba.dingpaas.monitorhub.MonitorhubEvent;
import com.alibaba.dingpaas.room.DestroyLiveCb;
import com.alibaba.dingpaas.room.DestroyLiveReq;
import com.alibaba.dingpaas.room.DestroyLiveRsp;
import com.alibaba.dingpaas.room.RoomExtInterface;
import com.alibaba.dingpaas.room.RoomModule;
import com.alibaba.dingpaas.room.RoomNotificationModel;
import com.alibaba.dingpaas.scenelive.SceneliveModule;
import com.alibaba.fastjson.JSON;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.roompaas.base.AbstractPluginService;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.ModuleRegister;
import com.aliyun.roompaas.base.RoomContext;
import com.aliyun.roompaas.base.annotation.PluginServiceInject;
import com.aliyun.roompaas.base.callback.UICallback;
import com.aliyun.roompaas.base.error.Errors;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.inner.InnerServiceManager;
import com.aliyun.roompaas.base.inner.module.LiveInnerService;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.monitor.MonitorHeartbeatManager;
import com.aliyun.roompaas.base.monitor.MonitorHubChannel;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.beauty_base.BeautyCompat;
import com.aliyun.roompaas.live.exposable.AliLiveBeautyOptions;
import com.aliyun.roompaas.live.exposable.BusinessOptions;
import com.aliyun.roompaas.live.exposable.LiveEventHandler;
import com.aliyun.roompaas.live.exposable.LivePlayerService;
import com.aliyun.roompaas.live.exposable.LivePusherService;
import com.aliyun.roompaas.live.exposable.LiveService;
import com.aliyun.roompaas.live.exposable.event.LiveCommonEvent;
import com.aliyun.roompaas.live.exposable.model.LiveInfoModel;
import com.aliyun.roompaas.player.AliLivePlayerConfig;
import com.aliyun.roompaas.player.LivePlayerEngine;
import com.aliyun.roompaas.player.LivePlayerManager;
import com.aliyun.roompaas.player.exposable.CanvasScale;
import com.aliyun.roompaas.player.exposable.ImpPlayerEvent;
import com.aliyun.roompaas.player.exposable.ImpPlayerListener;
import com.aliyun.roompaas.player.exposable.MediaInfo;

import java.util.ArrayList;

/**
 * see {@link LiveService}
 */
@PluginServiceInject
public class LiveServiceImpl extends AbstractPluginService<LiveEventHandler> implements LiveService {

    private static final String TAG = LiveServiceImpl.class.getSimpleName();
    /**
     * DEFINE of live status
     */
    private static final int LIVE_STATUS_NO = 0;
    /**
     * The three status values are compared with LiveInfo.status. Both NO and START are played as a
     * live stream and timed as live, PLAYBACK is played as vod and timed as playback, and any
     * other value plays nothing.
     */
    private static final int LIVE_STATUS_START = 1;
    private static final int LIVE_STATUS_PLAYBACK = 2;

    /**
     * live 服务自定义的插件id
     */
    public static final String PLUGIN_ID = "live";

    /**
     * Instance field initializers run after super(roomContext) returns, so userId has already been
     * set by the base class when these per-user interfaces are looked up.
     */
    private final RoomExtInterface roomExtInterface = RoomModule.getModule(userId).getExtInterface();
    private final LiveRpcInterface liveRpcInterface = LiveModule.getModule(userId).getRpcInterface();

    /**
     * Built in the constructor from the same RoomContext. It times live and playback watching,
     * supplies push URLs and reports the live status.
     */
    private final LiveHelper liveHelper;

    /**
     * Created lazily by the player service as a FrameLayout that holds the playing SurfaceView. A
     * LIVE_STOPPED notification empties it for both the owner and the audience.
     */
    private ViewGroup playerContainer;
    /**
     * Holds the last successful result of getLiveDetail and is null before that.
     * LiveSdkEventListener reads it to decide whether a push start must be reported.
     */
    private LiveDetail liveDetail;
    /**
     * Written by startPlay, even when the value is null. retryPlay, playLive, playVod and
     * onLeaveRoom read it, so it only means something after a play attempt.
     */
    private LiveInfo liveInfo;

    /**
     * Both services are created on first request by the getters and destroyed only when leaving
     * the room succeeds.
     */
    private LivePlayerServiceImpl playerService;
    private LivePusherServiceImpl pusherService;

    /**
     * Notification type codes that onSyncEvent matches against RoomNotificationModel.type. Any
     * other type is logged and ignored.
     */
    private static final int LIVE_CREATED = 1001;
    private static final int LIVE_STARTED = 1002;
    private static final int LIVE_STOPPED = 1003;


    static {
        // The static block runs once per class load. The native RTS library is loaded first, and
        // the LWP modules and the LiveInnerService mapping are registered once per process,
        // however many instances are created.
        System.loadLibrary("RtsSDK");

        ModuleRegister.registerLwpModule(LiveModule.getModuleInfo());
        ModuleRegister.registerLwpModule(SceneliveModule.getModuleInfo());
        InnerServiceManager.register(LiveInnerService.class, LiveInnerServiceImpl.class);
    }

    public LiveServiceImpl(RoomContext roomContext) {
        super(roomContext);
        liveHelper = new LiveHelper(roomContext);
    }

    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }

    @Override
    public boolean hasLive() {
        // True as soon as the base class holds an instance id. LIVE_STARTED adds one and stopLive
        // removes one.
        return getInstanceId() != null;
    }

    @Override
    public LiveDetail getLiveDetail() {
        // Returns the cached detail without a network call. It is null until an asynchronous
        // getLiveDetail has succeeded.
        return liveDetail;
    }

    @Override
    public void getLiveDetail(Callback<LiveDetail> callback) {
        UICallback<LiveDetail> uiCallback = new UICallback<>(callback);
        // Only the first tracked instance id is used as the live uuid. With none, the call fails
        // at once with LIVE_NOT_EXISTS and no RPC is made.
        String liveId = CollectionUtil.getFirst(getInstanceIds());
        if (liveId == null) {
            uiCallback.onError(Errors.LIVE_NOT_EXISTS.getMessage());
            return;
        }

        GetLiveDetailReq req = new GetLiveDetailReq();
        req.uuid = liveId;
        liveRpcInterface.getLiveDetail(req, new GetLiveDetailCb() {
            @Override
            public void onSuccess(GetLiveDetailRsp data) {
                // Each success overwrites the shared cache before the caller is told. A failure
                // leaves the previous cached value in place.
                liveDetail = convertLiveDetail(data);
                uiCallback.onSuccess(liveDetail);
            }

            @Override
            public void onFailure(DPSError error) {
                Utils.callErrorWithDps(uiCallback, error);
            }
        });
    }

    @Override
    public void updateLiveInfo(LiveInfoModel liveInfo, Callback<Void> callback) {
        // The checks run in a fixed order: a null model gives the invalid-param error, a non-owner
        // gets BIZ_PERMISSION_DENIED, and a missing live id gives INNER_STATE_ERROR. Each one
        // returns before any RPC is made.
        UICallback<Void> uiCallback = new UICallback<>(callback);
        if (liveInfo == null) {
            Utils.invokeInvalidParamError(uiCallback);
            return;
        }

        if (!isOwner()) {
            uiCallback.onError(Errors.BIZ_PERMISSION_DENIED.getMessage());
            return;
        }

        String liveId = CollectionUtil.getFirst(getInstanceIds());
        if (liveId == null) {
            uiCallback.onError(Errors.INNER_STATE_ERROR.getMessage());
            return;
        }

        // Only title, cover, introduction and user field are sent. The response body is ignored
        // and success is reported as null.
        UpdateLiveReq req = new UpdateLiveReq();
        req.uuid = liveId;
        req.title = liveInfo.title;
        req.coverUrl = liveInfo.coverUrl;
        req.introduction = liveInfo.introduction;
        req.userDefineField = liveInfo.userDefineField;
        liveRpcInterface.updateLive(req, new UpdateLiveCb() {
            @Override
            public void onSuccess(UpdateLiveRsp updateLiveRsp) {
                uiCallback.onSuccess(null);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                Utils.callErrorWithDps(uiCallback, dpsError);
            }
        });
    }

    @Override
    public void onLeaveRoom(boolean isSuccess) {
        // The base class handles leaving first. Stopping the timers and tearing down the services
        // happen only when leaving succeeded.
        super.onLeaveRoom(isSuccess);
        if (isSuccess) {
            // 退房时，如果是观众，则结束上报累计时长计时
            if (!isOwner()
                    && liveInfo != null && liveHelper != null) {
                // Which timer ends depends on the cached status. liveInfo is set only by
                // startPlay, so an audience member who never started playback ends no timer.
                if (liveInfo.status == LIVE_STATUS_NO || liveInfo.status == LIVE_STATUS_START) {
                    liveHelper.endLiveTiming();
                } else if (liveInfo.status == LIVE_STATUS_PLAYBACK) {
                    liveHelper.endPlaybackTiming();
                }
            }

            // Pusher and player are destroyed independently, and each only if it was ever created
            // through its getter.
            if (pusherService != null) {
                pusherService.destroy();
            }

            if (playerService != null) {
                playerService.destroy();
            }
        }
    }

    @Override
    public void onSyncEvent(final RoomNotificationModel model) {
        switch (model.type) {
            // The event is parsed inside consume, so the JSON is parsed again for every registered
            // handler. The started and stopped cases parse once before dispatching.
            case LIVE_CREATED:
                dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                    @Override
                    public void consume(LiveEventHandler target) {
                        target.onLiveCreated(parseLiveEvent(model));
                    }
                });
                break;

            case LIVE_STARTED:
                // For the audience, the previous live id is dropped, so only the newest started
                // live is tracked. The owner keeps older ids and adds the new one.
                if (!isOwner()) {
                    final String oldLiveId = getInstanceId();
                    if (!TextUtils.isEmpty(oldLiveId)) {
                        removeInstanceId(oldLiveId);
                    }
                }

                final LiveCommonEvent liveStartedEvent = parseLiveEvent(model);
                // The id is added before handlers are notified, so a handler that calls hasLive or
                // tryPlay already sees the new live.
                addInstanceId(liveStartedEvent.liveId);

                dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                    @Override
                    public void consume(LiveEventHandler target) {
                        target.onLiveStarted(liveStartedEvent);
                    }
                });
                break;

            case LIVE_STOPPED:
                final LiveCommonEvent liveStoppedEvent = parseLiveEvent(model);
                // The owner stops tracking the live id, while the audience keeps the id and only
                // stops playback. Either way the container is emptied below.
                if (isOwner()) {
                    removeInstanceId(liveStoppedEvent.liveId);
                } else {
                    if (playerService != null) {
                        playerService.stopPlay();
                    }
                }
                if (playerContainer != null) {
                    playerContainer.removeAllViews();
                }

                dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                    @Override
                    public void consume(LiveEventHandler target) {
                        target.onLiveStopped(liveStoppedEvent);
                    }
                });
                break;

            default:
                Logger.w(TAG, "unknown live message: " + JSON.toJSONString(model));
                break;
        }
    }

    private LiveCommonEvent parseLiveEvent(RoomNotificationModel model) {
        // Deserializes the notification's JSON data string into the shared event type with
        // fastjson.
        return JSON.parseObject(model.data, LiveCommonEvent.class);
    }

    @Override
    public LivePlayerService getPlayerService() {
        // The first call creates the player service and its engine, and later calls return the
        // same instance.
        if (playerService == null) {
            // 延迟到用到才新建LivePlayerServiceImpl
            playerService = new LivePlayerServiceImpl();
        }
        return playerService;
    }

    @Override
    public LivePusherService getPusherService() {
        // The first pusher getter to run fixes the options. This one passes null options.
        if (pusherService == null) {
            // 延迟到用到才新建LivePusherServiceImpl
            pusherService = new LivePusherServiceImpl(null);
        }
        return pusherService;
    }

    @Override
    public LivePusherService getPusherService(AliLivePusherOptions options) {
        // The options apply only when no pusher exists yet. If a getter created one earlier, these
        // options are ignored.
        if (pusherService == null) {
            // 延迟到用到才新建LivePusherServiceImpl
            pusherService = new LivePusherServiceImpl(options);
        }
        return pusherService;
    }

    /**
     * Copies the RPC Live into a LiveInfo field by field. When the response has no live, the
     * detail's liveInfo stays null, so doPlayLive's startPlay returns null and the caller gets
     * "startPlay fail".
     */
    private static LiveDetail convertLiveDetail(GetLiveDetailRsp data) {
        LiveDetail liveDetail = new LiveDetail();
        Live live = data.live;
        if (live != null) {
            LiveInfo liveInfo = new LiveInfo();
            liveInfo.anchorId = live.anchorId;
            // live.uuid即liveId
            liveInfo.liveId = live.uuid;
            liveInfo.title = live.title;
            liveInfo.playUrl = live.playUrl;
            liveInfo.createDate = live.createDate;
            liveInfo.endDate = live.endDate;
            liveInfo.preStartDate = live.preStartDate;
            liveInfo.preEndDate = live.preEndDate;
            liveInfo.duration = live.duration;
            liveInfo.pushUrl = live.pushUrl;
            liveInfo.liveUrl = live.liveUrl;
            liveInfo.status = live.status;
            liveInfo.introduction = live.introduction;
            liveInfo.codeLevel = live.codeLevel;
            liveInfo.playUrlList = convertPlayUrlList(live.playUrlList);
            liveInfo.hlsUrl = live.hlsUrl;
            liveInfo.artcInfo = convertArtcInfo(live.artcInfo);
            liveInfo.coverUrl = live.coverUrl;
            liveInfo.userDefineField = live.userDefineField;
            liveInfo.roomId = live.roomId;
            liveDetail.liveInfo = liveInfo;
        }

        return liveDetail;
    }

    /**
     * A null list stays null. Otherwise every entry is copied into a new list in the same order,
     * so an empty input gives an empty list.
     */
    private static ArrayList<PlayUrlModel> convertPlayUrlList(ArrayList<PlayUrl> playUrlList) {
        if (playUrlList == null) {
            return null;
        }

        ArrayList<PlayUrlModel> playUrlModelList = new ArrayList<>();
        for (PlayUrl playUrl : playUrlList) {
            PlayUrlModel  playUrlModel = new PlayUrlModel();
            playUrlModel.codeLevel = playUrl.codeLevel;
            playUrlModel.flvUrl = playUrl.flvUrl;
            playUrlModel.hlsUrl = playUrl.hlsUrl;
            playUrlModel.rtmpUrl = playUrl.rtmpUrl;
            playUrlModelList.add(playUrlModel);
        }
        return playUrlModelList;
    }

    /**
     * A null input gives null. Only the two URLs are copied.
     */
    private static ArtcInfoModel convertArtcInfo(ArtcInfo artcInfo) {
        if (artcInfo == null) {
            return null;
        }

        ArtcInfoModel artcInfoModel = new ArtcInfoModel();
        artcInfoModel.artcUrl = artcInfo.artcUrl;
        artcInfoModel.artcH5Url = artcInfo.artcH5Url;
        return artcInfoModel;
    }

    /**
     * 直播播放服务
     */
    private class LivePlayerServiceImpl implements LivePlayerService {

        /**
         * The default allows three retries. setPlayerConfig replaces it with the config's
         * networkRetryCount.
         */
        int maxRetryPlayCount = 3;

        int retryPlayCount;

        /**
         * The engine is created together with this service, so its life is tied to the first
         * getPlayerService call.
         */
        final LivePlayerEngine playerEngine = new LivePlayerEngine(context);

        public LivePlayerServiceImpl() {
            // A single listener maps engine events to handler callbacks and monitoring reports.
            // Only the RTS error and the HTTP range error lead to an automatic retry.
            playerEngine.addEventHandler(new ImpPlayerListener() {
                @Override
                public void onEvent(ImpPlayerEvent playerEvent, Object param) {
                    switch (playerEvent) {
                        case RTS_PLAYER_ERROR:
                            Logger.d(TAG, "RTS play error");
                            retryPlay();
                            break;
                        case PLAYER_HTTP_RANGE_ERROR:
                            Logger.d(TAG, "aliPlayer error network http range.");
                            retryPlay();
                            break;
                        // The first rendered frame sets the retry count back to zero, so errors
                        // later in the session get the full number of retries again.
                        case RENDER_START:
                            // 视频首帧开始渲染
                            retryPlayCount = 0;
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onRenderStart();
                                }
                            });
                            // 上报播放首帧
                            MonitorHubChannel.reportNormalEvent(MonitorhubEvent.MHEVT_CLIENT_PLAY_FIRST_FRAME, null, 0, null);
                            MonitorHeartbeatManager.getInstance().setStatus("live_play");
                            break;

                        case PLAYER_LOADING_BEGIN:
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onLoadingBegin();
                                }
                            });
                            // 上报开始加载
                            MonitorHubChannel.reportNormalEvent(MonitorhubEvent.MHEVT_CLIENT_PLAY_NET_LOADING_BEGIN, null, 0, null);
                            break;

                        case PLAYER_LOADING_PROGRESS:
                            // The progress is forwarded only when the parameter is an Integer. Any
                            // other value is dropped without notifying anyone.
                            if (!(param instanceof Integer)) {
                                break;
                            }
                            final Integer progress = (Integer) param;
                            // 视频加载进度变化
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onLoadingProgress(progress);
                                }
                            });
                            break;

                        case PLAYER_LOADING_END:
                            // 视频加载结束
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onLoadingEnd();
                                }
                            });
                            // 上报加载结束
                            MonitorHubChannel.reportNormalEvent(MonitorhubEvent.MHEVT_CLIENT_PLAY_NET_LOADING_END, null, 0, null);
                            break;

                        // Handlers get the error without details. reportEventByLivePlayError
                        // reports to monitoring only when the parameter is an ErrorInfo.
                        case PLAYER_ERROR:
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPlayerError();
                                }
                            });
                            reportEventByLivePlayError(param);
                            break;

                        case PLAYER_ERROR_RAW:
                            // The detailed callback fires only when the engine provides an
                            // ErrorInfo. Otherwise the event is dropped.
                            if (!(param instanceof ErrorInfo)) {
                                break;
                            }
                            final ErrorInfo errorInfo = (ErrorInfo) param;
                            // 播放器错误原始信息，侧重详细错误场景，用于调试问题
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPlayerError(errorInfo);
                                }
                            });
                            reportEventByLivePlayError(param);
                            break;

                        case PLAYER_PREPARED:
                            // 播放器准备完成
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPrepared();
                                }
                            });
                            break;

                        case PLAYER_END:
                            // 视频播放完毕
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPlayerEnd();
                                }
                            });
                            break;

                        case CURRENT_POSITION:
                            // The unchecked cast requires the parameter to be a Long. A null would
                            // fail on unboxing, and another type would throw ClassCastException.
                            final long position = (long) param;
                            // 定时回调播放进度
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPlayerCurrentPosition(position);
                                }
                            });
                            break;

                        case BUFFERED_POSITION:
                            final long bufferPosition = (long) param;
                            // bufferPosition 缓冲点更新
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPlayerBufferedPosition(bufferPosition);
                                }
                            });
                            break;

                        case PLAYER_VIDEO_SIZE:
                            // The size is read from the engine's current media info, not from the
                            // event parameter. The heartbeat stores it as strings.
                            MediaInfo mediaInfo = playerEngine.getMediaInfo();
                            MonitorHeartbeatManager.getInstance().setRemoteVideoWidth(String.valueOf(mediaInfo.width));
                            MonitorHeartbeatManager.getInstance().setRemoteVideoHeight(String.valueOf(mediaInfo.height));
                            break;

                        case PLAYER_VIDEO_RENDERED:
                            MediaInfo mediaInfo2 = playerEngine.getMediaInfo();
                            MonitorHeartbeatManager.getInstance().setRemoteVideoRenderFrames(mediaInfo2.fps);
                            break;

                        case PLAYER_STATUS_CHANGE:
                            // The parameter must be an Integer here. Handlers get every status,
                            // but only the values listed below change the heartbeat.
                            final int status = (int) param;
                            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                                @Override
                                public void consume(LiveEventHandler target) {
                                    target.onPlayerStatusChange(status);
                                }
                            });

                            // 3 sets the heartbeat status to "live_play", 4 through 7 set it to
                            // "not_start", and any other value leaves it unchanged.
                            switch (status) {
                                case 3:
                                    MonitorHeartbeatManager.getInstance().setStatus("live_play");
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    MonitorHeartbeatManager.getInstance().setStatus("not_start");
                                    break;
                                default:
                                    break;
                            }
                            Logger.i(TAG, "PLAYER_STATUS_CHANGE, status = " + param);
                            break;


                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Only an ErrorInfo parameter is reported, with its code value and message, and it also
         * resets the heartbeat to "not_start".
         */
        private void reportEventByLivePlayError(Object param) {
            if (param instanceof ErrorInfo) {
                ErrorInfo errorInfo_ = (ErrorInfo) param;
                if (errorInfo_ != null) {
                    MonitorHubChannel.reportLivePlay(errorInfo_.getCode().getValue(), errorInfo_.getMsg());
                    MonitorHeartbeatManager.getInstance().setStatus("not_start");
                }
            }
        }

        private void retryPlay() {
            // The post-increment compares the old count, so with the default of 3 the retries run
            // at counts 0, 1 and 2 and the fourth error returns early. The counter goes back to 0
            // when the first frame renders and in destroy().
            if (retryPlayCount++ >= maxRetryPlayCount) {
                return;
            }
            // stopPlay also reports a live stop to monitoring, so each retry adds one stop report.
            // A live status always replays liveInfo.liveUrl, even if the first attempt used the
            // RTS artcUrl.
            stopPlay();
            if (liveInfo == null) {
                Logger.w(TAG, "liveInfo is null");
                return;
            }
            if (liveInfo.status == LIVE_STATUS_NO || liveInfo.status == LIVE_STATUS_START) {
                playLive(liveInfo.liveUrl);
            } else if (liveInfo.status == LIVE_STATUS_PLAYBACK) {
                playVod(liveInfo.playUrl);
            }
        }

        @Override
        public void refreshPlay() {
            // Stops the engine and prepares it again without passing a URL, so the engine's
            // current source is reused.
            playerEngine.stopPlay();
            playerEngine.preparePlay();
        }

        @Override
        public void resumePlay() {
            playerEngine.startPlay();
            Logger.i(TAG, "resumePlay");
        }

        @Override
        public void pausePlay() {
            playerEngine.pausePlay();
            MonitorHubChannel.reportNormalEvent(MonitorhubEvent.MHEVT_CLIENT_PLAY_PAUSE, null, 0, null);
            Logger.i(TAG, "pausePlay");
        }

        @Override
        public void stopPlay() {
            // Besides stopping the engine, reports a stop to monitoring and sets the heartbeat to
            // "not_start". retryPlay and LIVE_STOPPED reach this too.
            playerEngine.stopPlay();
            MonitorHubChannel.reportLiveStop(0, null);
            MonitorHeartbeatManager.getInstance().setStatus("not_start");
            Logger.i(TAG, "stopPlay");
        }

        @Override
        public void setMutePlay(boolean mute) {
            playerEngine.setMute(mute);
        }

        @Override
        public void tryPlay(final Callback<View> callback) {
            // With no tracked live, the shared container is returned empty at once. The callback
            // is called directly and not through UICallback.
            String liveId = CollectionUtil.getFirst(getInstanceIds());
            if (TextUtils.isEmpty(liveId)) {
                callback.onSuccess(getPlayerViewWrapperByLazy());
                return;
            }
            doPlayLive(callback);
        }

        @Override
        public SurfaceView playUrl(String playUrl) {
            // Plays any URL directly. It skips liveInfo, the watch timers and the heartbeat
            // settings that playLive and playVod set.
            return playerEngine.startPlay(playUrl);
        }

        @Override
        public String getLastTriggerPlayUrl() {
            return playerEngine.getLastTriggerPlayUrl();
        }

        @Override
        public void setViewContentMode(@CanvasScale.Mode int mode) {
            playerEngine.setViewContentMode(mode);
        }

        @Override
        public void updatePositionTimerInternalMs(long newInternal) {
            playerEngine.updatePositionTimerInternalMs(newInternal);
        }

        @Override
        public void setUtcTimeListener(LivePlayerManager.UtcTimeListener utcTimeListener) {
            playerEngine.setUtcTimeListener(utcTimeListener);
        }

        @Override
        public void seekTo(long position) {
            playerEngine.seekTo(position);
            MonitorHubChannel.reportNormalEvent(MonitorhubEvent.MHEVT_CLIENT_PLAY_SEEK, null, 0, null);
        }

        @Override
        public long getDuration() {
            return playerEngine.getDuration();
        }

        @Override
        public void setPlayerConfig(AliLivePlayerConfig config) {
            // A null config keeps the current retry limit but is still passed to the engine.
            if (config != null) {
                maxRetryPlayCount = config.networkRetryCount;
            }
            playerEngine.setPlayerConfig(config);
        }

        private void doPlayLive(final Callback<View> callback) {
            // Fetches a fresh detail each time, so the shared liveDetail and liveInfo are
            // refreshed before playing. A null surface, from a missing liveInfo or an unknown
            // status, becomes the "startPlay fail" error.
            getLiveDetail(new Callback<LiveDetail>() {
                @Override
                public void onSuccess(LiveDetail data) {
                    SurfaceView surfaceView = startPlay(data.liveInfo);
                    if (surfaceView == null) {
                        callback.onError("startPlay fail");
                        return;
                    }
                    // The caller always gets the same container rather than the surface, so a view
                    // placed once keeps showing later surfaces.
                    addChildMatchParentSafely(getPlayerViewWrapperByLazy(), surfaceView);
                    callback.onSuccess(getPlayerViewWrapperByLazy());
                    MonitorHubChannel.reportLivePlay(0, null);
                    // The video size is read right after start. The PLAYER_VIDEO_SIZE event sets
                    // it again later.
                    MediaInfo mediaInfo = playerEngine.getMediaInfo();
                    MonitorHeartbeatManager.getInstance().setRemoteVideoWidth(String.valueOf(mediaInfo.width));
                    MonitorHeartbeatManager.getInstance().setRemoteVideoHeight(String.valueOf(mediaInfo.height));
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
        }

        /**
         * An Android View can have only one parent, and adding one that already has a parent
         * throws. So the child is first detached from any other ViewGroup, and nothing happens
         * when it is already in this parent.
         */
        public void addChildMatchParentSafely(ViewGroup parent, View child) {
            if (parent == null || child == null) {
                return;
            }
            final ViewParent childParent = child.getParent();
            if (childParent instanceof ViewGroup) {
                if (childParent.equals(parent)) {
                    return;
                }
                removeChildFromParent((ViewGroup) childParent, child);
            }
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(child, params);
        }

        public void removeChildFromParent(ViewGroup parent, View child) {
            // Any running animation is cleared before the child is removed from the parent.
            child.clearAnimation();
            parent.removeView(child);
        }

        private ViewGroup getPlayerViewWrapperByLazy() {
            // Created once with the plugin's context and MATCH_PARENT layout params. Later calls
            // reuse it until the service is gone.
            if (playerContainer == null) {
                playerContainer = new FrameLayout(context);
                playerContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return playerContainer;
        }

        private void destroy() {
            // The retry count is reset here and when the first frame renders.
            retryPlayCount = 0;
            // Called only from onLeaveRoom. It releases the engine that this service owns.
            playerEngine.destroy();
        }

        private SurfaceView startPlay(LiveInfo liveInfo) {
            Logger.i(TAG, "startPlay: " + liveInfo);
            // The outer cache is set before the null check, so a null here also clears what
            // retryPlay would use.
            LiveServiceImpl.this.liveInfo = liveInfo;
            if (liveInfo == null) {
                return null;
            }
            int status = liveInfo.status;
            SurfaceView surfaceView = null;
            // rts
            ArtcInfoModel artcInfo = liveInfo.artcInfo;
            // For NO or START, the RTS artcUrl is used only when the engine wants low delay and
            // the URL is non-empty, and the protocol is tagged "rts". Otherwise liveUrl is played
            // and tagged "flv". PLAYBACK plays playUrl, and any other status returns null.
            if (status == LIVE_STATUS_NO || status == LIVE_STATUS_START) {
                if (playerEngine.needLowDelay()
                    && artcInfo != null
                    && artcInfo.artcUrl != null
                    && !artcInfo.artcUrl.isEmpty()) {
                    surfaceView = playLive(artcInfo.artcUrl);
                    MonitorHeartbeatManager.getInstance().setProtoType("rts");
                } else {
                    surfaceView = playLive(liveInfo.liveUrl);
                    MonitorHeartbeatManager.getInstance().setProtoType("flv");
                }
            } else if (status == LIVE_STATUS_PLAYBACK) {
                surfaceView = playVod(liveInfo.playUrl);
            }
            return surfaceView;
        }

        /**
         * Reads liveInfo.liveId, so the outer liveInfo must already be non-null. startPlay and
         * retryPlay both make sure of this before calling.
         */
        private SurfaceView playLive(String liveUrl) {
            // 开始记录直播或回放累计时长
            liveHelper.startLiveTiming();
            MonitorHubChannel.setBizId(liveInfo.liveId);
            // 设置直播地址—直播
            MonitorHeartbeatManager.getInstance().setLiveUrl(liveUrl);
            // 设置播放启动类型—直播
            MonitorHeartbeatManager.getInstance().setPlayType("live");
            // 设置播放ID—直播
            MonitorHeartbeatManager.getInstance().setContentId(liveInfo.liveId);
            return playerEngine.startPlay(liveUrl);
        }

        /**
         * Unlike playLive, this sets neither the monitoring biz id nor the live URL, only the play
         * type and content id.
         */
        private SurfaceView playVod(String playUrl) {
            // 开始记录直播或回放累计时长
            liveHelper.startPlaybackTiming("");
            // 设置播放启动类型-回放
            MonitorHeartbeatManager.getInstance().setPlayType("vod");
            // 设置播放ID-回放
            MonitorHeartbeatManager.getInstance().setContentId(liveInfo.liveId);
            return playerEngine.startPlay(playUrl);
        }
    }

    /**
     * Receives every push event. It reports the live status on PUSH_STARTED unless the cached
     * detail already shows status START, then forwards the event to all handlers.
     */
    private class LiveSdkEventListener implements LivePushManager.Callback {

        @Override
        public void onEvent(final LiveEvent type) {
            // For example, if getLiveDetail was never called, liveDetail is null, so the first
            // push start is reported.
            if (type == LiveEvent.PUSH_STARTED
                    && (liveDetail == null || liveDetail.liveInfo == null
                    || liveDetail.liveInfo.status != LIVE_STATUS_START)) {
                // 上报开始直播状态
                liveHelper.reportLiveStatus();
            }

            dispatch(new EventHandlerManager.Consumer<LiveEventHandler>() {
                @Override
                public void consume(LiveEventHandler target) {
                    target.onPusherEvent(type);
                }
            });
        }
    }

    /**
     * 直播推流服务
     */
    private class LivePusherServiceImpl implements LivePusherService {

        /**
         * Each pusher service owns one push manager for its whole life. destroy releases it.
         */
        private final LivePushManager livePushManager;

        /**
         * The beauty secret is applied before the event callback is set.
         */
        public LivePusherServiceImpl(AliLivePusherOptions options) {
            livePushManager = new LivePushManager(context, options);
            updateBeautySecret();
            livePushManager.setCallback(new LiveSdkEventListener());
        }

        private void updateBeautySecret() {
            // BeautyCompat picks one secret from the pro and lite ones the room provides. An empty
            // result leaves the push manager without a secret.
            String queenSecret = BeautyCompat.forSecret(
                    roomExtInterface.getQueenProSecret(),
                    roomExtInterface.getQueenLiteSecret());
            if (!TextUtils.isEmpty(queenSecret)) {
                livePushManager.setQueenSecret(queenSecret);
            }
        }

        /**
         * Only the owner may preview, and only after the process holds both camera and microphone
         * permission. Both failure paths call the callback without a null check.
         */
        @Override
        public void startPreview(Callback<View> callback) {
            // 只能主播推流
            if (isOwner()) {
                // 判断权限
                if (noPermission(Manifest.permission.CAMERA) || noPermission(Manifest.permission.RECORD_AUDIO)) {
                    // 不能推流成功
                    callback.onError(Errors.OS_PERMISSION_DENIED.getMessage());
                } else {
                    View surfaceView = previewLive();
                    if (callback != null) {
                        callback.onSuccess(surfaceView);
                    }
                }
            } else {
                callback.onError(Errors.BIZ_PERMISSION_DENIED.getMessage());
            }
        }

        @Override
        public void startLive(Callback<View> callback) {
            startLive(null, callback);
        }

        @Override
        public void startLive(BusinessOptions options, final Callback<View> callback) {
            // The push URL comes first from LiveHelper, with options that may be null, and
            // publishing starts only when it arrives. Errors reach the caller through UICallback.
            final UICallback<View> uiCallback = new UICallback<>(callback);
            liveHelper.getPushStreamUrl(options, new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.i(TAG, "startLive, liveId: " + getInstanceId());
                    doStartLive(data, uiCallback);
                }

                @Override
                public void onError(String error) {
                    uiCallback.onError(error);
                }
            });
        }

        @Override
        public void setPreviewMode(@CanvasScale.Mode int mode) {
            livePushManager.setViewContentMode(mode);
        }

        private void doStartLive(String pushStreamUrl, final Callback<View> callback) {
            SurfaceView surfaceView;
            try {
                // Any exception from startPublish becomes INNER_STATE_ERROR. Whatever surface it
                // returns, including null, is passed on as success.
                surfaceView = livePushManager.startPublish(pushStreamUrl);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "start publish error", e);
                callback.onError(Errors.INNER_STATE_ERROR.getMessage());
                return;
            }
            callback.onSuccess(surfaceView);
        }

        private boolean noPermission(String permission) {
            // The permission is checked for this process's own pid and uid through the context.
            int cameraPerm = context.checkPermission(permission, Process.myPid(), Process.myUid());
            return cameraPerm != PackageManager.PERMISSION_GRANTED;
        }

        private View previewLive() {
            return livePushManager.startPreview();
        }

        @Override
        public void pauseLive() {
            livePushManager.pauseLive();
        }

        @Override
        public void resumeLive() {
            livePushManager.resumeLive();
        }

        @Override
        public void switchCamera() {
            livePushManager.switchCamera();
        }

        @Override
        public void setPreviewMirror(boolean isPreviewMirror) {
            livePushManager.setPreviewMirror(isPreviewMirror);
        }

        @Override
        public void setPushMirror(boolean isPushMirror) {
            livePushManager.setPushMirror(isPushMirror);
        }

        @Override
        public void setBeautyOn(boolean isBeautyOn) {
            livePushManager.setBeautyOn(isBeautyOn);
        }

        @Override
        public void updateBeautyOptions(AliLiveBeautyOptions beautyOptions) {
            livePushManager.updateBeautyOptions(beautyOptions);
        }

        @Override
        public void setMutePush(boolean isMutePush) {
            livePushManager.setMute(isMutePush);
        }

        @Override
        public void stopLive(Callback<Void> callback) {
            stopLive(true, callback);
        }

        @Override
        public void stopLive(boolean notifyServer, final Callback<Void> callback) {
            final UICallback<Void> uiCallback = new UICallback<>(callback);
            // There are three paths. With no tracked live, only the local publish stops. When
            // notifyServer is false, the id is removed and publishing stops without telling the
            // server. Otherwise the server destroys the live first.
            final String liveId = CollectionUtil.getFirst(getInstanceIds());
            if (liveId == null) {
                Logger.w(TAG, "stopLive: the liveId is null");
                livePushManager.stopPublish();
                uiCallback.onSuccess(null);
                return;
            }

            if (!notifyServer) {
                removeInstanceId(liveId);
                livePushManager.stopPublish();
                uiCallback.onSuccess(null);
                return;
            }

            DestroyLiveReq req = new DestroyLiveReq();
            req.liveId = liveId;
            req.roomId = roomId;
            // Cleanup happens only after the server confirms. On failure, publishing continues and
            // the live id stays tracked.
            roomExtInterface.destroyLive(req, new DestroyLiveCb() {
                @Override
                public void onSuccess(DestroyLiveRsp destroyLiveRsp) {
                    removeInstanceId(liveId);
                    livePushManager.stopPublish();
                    uiCallback.onSuccess(null);
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    Utils.callErrorWithDps(uiCallback, dpsError);
                }
            });
        }

        @Override
        public void restartLive() {
            // Only the time spent inside the call to reconnectPushAsync is measured and logged.
            long beginTimeMs =  System.currentTimeMillis();
            livePushManager.reconnectPushAsync();
            long costTimeMs = System.currentTimeMillis() - beginTimeMs;
            Logger.i(TAG, String.format("restartLive take %sms", costTimeMs));
        }

        private void destroy() {
            // Called from onLeaveRoom after a successful leave. It releases the push manager.
            livePushManager.destroy();
        }
    }
}
