/*
 * Receives each player event together with an untyped params object.
 */
package com.aliyun.roompaas.player.exposable;

public interface ImpPlayerListener {

    void onEvent(ImpPlayerEvent event, Object params);
}
