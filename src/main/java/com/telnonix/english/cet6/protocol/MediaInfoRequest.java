/*
 * Builds a request for cet6 media entries with an empty JSON body; the reply is parsed by
 * MediaInfoResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoRequest extends BaseJSONRequest {

	public MediaInfoRequest() {
		this.setAbsoluteURI("https://api.example/media/get?type=cet6");

	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MediaInfoResponse();
	}

}
