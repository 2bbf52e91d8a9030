/*
 * Callbacks for the stages of one exchange, matched to a request by rspCookie. Every method has an
 * empty default, so an implementer overrides only the stages it cares about.
 */
package com.telnonix.english.cet6.frame.network;

import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;

/**
 * The stages of one exchange, reported on the main thread. onNetError stands for every failure:
 * no connection, an HTTP error status, or a reply that does not parse.
 */
public interface INetStateReceiver {
    default void onStartConnect(BaseHttpRequest request, int rspCookie) {
    }

    default void onConnected(BaseHttpRequest request, int rspCookie) {
    }

    default void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
    }

    default void onSend(BaseHttpRequest request, int rspCookie, int len) {
    }

    default void onSendFinish(BaseHttpRequest request, int rspCookie) {
    }

    /**
     * totalLen is the stated body length, or -1 when the server sends none.
     */
    default void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
    }

    default void onRecv(BaseHttpRequest request, int rspCookie, int len) {
    }

    /**
     * On success this comes just before the response receiver is called.
     */
    default void onRecvFinish(BaseHttpRequest request, int rspCookie) {
    }

    /**
     * This can arrive with no earlier stage at all, after onStartConnect, or after onConnected and
     * onStartRecv when parsing fails. No success callback follows it.
     */
    default void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
    }

    default void onCancel(BaseHttpRequest request, int rspCookie) {
    }
}
