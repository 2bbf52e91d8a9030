/*
 * Adapts ClientSession's pair of callbacks to the two-method ProtocolResponse, so a caller only
 * implements finish and error.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;

/**
 * Sends a request through ClientSession: the parsed response goes to finish, any failure (no
 * connection, HTTP error, a reply that does not parse) to error. Both run on the main thread.
 */
public class ExeProtocol {

	public static void exe(BaseHttpRequest request, final ProtocolResponse protocolResponse) {
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				// The response is passed on as the base type; the request and rspCookie are
				// dropped.
				protocolResponse.finish(response);
			}
		}, null, new INetStateReceiver() {
			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
				// The ErrorResponse is dropped, so error() cannot tell a missing connection from a
				// reply that did not parse.
				protocolResponse.error();
			}
		});
	}
}
