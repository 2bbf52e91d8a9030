/*
 * Creates one player through reflection from a process-wide implementation class and forwards
 * every playback, config and listener call to it. setPlayerCore changes the static class for all
 * engines. An existing engine only follows that change when switchPlayerIfNeed is called, which
 * destroys the old player and builds a new one. The Context given to the constructor is kept for
 * such rebuilds.
 */
package com.aliyun.roompaas.player;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.player.exposable.AlivcImpPlayer;
import com.aliyun.roompaas.player.exposable.CanvasScale;
import com.aliyun.roompaas.player.exposable.ImpPlayerListener;
import com.aliyun.roompaas.player.exposable.MediaInfo;

import java.lang.reflect.InvocationTargetException;

public class LivePlayerEngine {
    private static final String TAG = "LivePlayerManager";

    /**
     * Shared by every engine and defaults to DefaultAlivcImpPlayer. It is read at construction and
     * in switchPlayerIfNeed.
     */
    private static Class<? extends AlivcImpPlayer> playerCore = DefaultAlivcImpPlayer.class;

    public static void setPlayerCore(Class<? extends AlivcImpPlayer> playerCore) {
        LivePlayerEngine.playerCore = playerCore;
    }

    private AlivcImpPlayer player;
    /**
     * Class the current player was built from. It is compared by reference against playerCore to
     * detect a switch.
     */
    private Class<? extends AlivcImpPlayer> currentPlayerCore;
    private final Context context;

    public LivePlayerEngine(Context context) {
        this.context = context;
        currentPlayerCore = playerCore;
        player = createPlayer(context);
    }

    /**
     * The replacement player starts fresh: handlers, config, mute state and the UTC listener set
     * on the old one are not carried over.
     */
    public void switchPlayerIfNeed() {
        if (currentPlayerCore != playerCore) {
            Logger.i(TAG, "different player core, destroy old and start new");
            destroy();
            currentPlayerCore = playerCore;
            player = createPlayer(context);
        }
    }

    private AlivcImpPlayer createPlayer(Context context) {
        AlivcImpPlayer player;
        try {
            // The class needs a public constructor taking a Context. Any reflection failure is
            // logged and rethrown as a RuntimeException, so construction or a switch fails loudly
            // instead of leaving player null.
            player = currentPlayerCore.getConstructor(Context.class).newInstance(context);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            Logger.e(TAG, "createPlayer error", e);
            throw new RuntimeException("createPlayer error", e);
        }
        return player;
    }

    public void updatePositionTimerInternalMs(long internal) {
        player.updatePositionTimerInternalMs(internal);
    }

    public void setViewContentMode(@CanvasScale.Mode int contentMode) {
        player.setShowMode(contentMode);
    }

    public SurfaceView startPlay(String url) {
        return player.start(url);
    }

    public String getLastTriggerPlayUrl() {
        return player.getPlayUrl();
    }

    public void preparePlay() {
        player.prepare();
    }

    public void stopPlay() {
        player.stop();
    }

    public void destroy() {
        player.destroy();
    }

    /**
     * Despite the name, this resumes the current player without loading anything;
     * startPlay(String) is the call that sets a url and prepares.
     */
    public void startPlay() {
        player.resume();
    }

    public void pausePlay() {
        player.pause();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void setUtcTimeListener(LivePlayerManager.UtcTimeListener listener) {
        player.setUtcTimeListener(listener);
    }

    public void seekTo(long seekTime) {
        player.seekTo(seekTime);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = player.getMediaInfo();
        // Falls back to an empty MediaInfo so callers never receive null.
        return mediaInfo == null ? new MediaInfo() : mediaInfo;
    }

    public void setPlayerConfig(AliLivePlayerConfig playerConfig) {
        player.setPlayerConfig(playerConfig);
    }

    public boolean needLowDelay() {
        return player.needLowDelay();
    }

    public void addEventHandler(ImpPlayerListener eventHandler) {
        player.addEventHandler(eventHandler);
    }

    public void removeEventHandler(ImpPlayerListener eventHandler) {
        player.removeEventHandler(eventHandler);
    }

    public void removeAllEventHandler() {
        player.removeAllEventHandler();
    }

    public interface Callback {

        void onPlayerHttpRangeError();

        void onRtsPlayerError();
    }
}
