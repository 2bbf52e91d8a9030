/*
 * The single success callback for a request.
 */
package com.telnonix.english.cet6.frame.network;

import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;

/**
 * Gets the parsed reply of a request sent through ClientSession, on the main thread.
 */
public interface IResponseReceiver {
    /**
     * response is the object that request.createResponse() produced and filled, so implementers
     * cast it to the concrete type that belongs to the request. rspCookie is the value passed to
     * the netState callbacks of the same exchange.
     */
    void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie);
}
