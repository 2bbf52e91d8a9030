/*
 * Requests translation exercises for one app: the given type is appended unencoded as the app
 * query parameter, the body stays empty, and TranslateResponse parses the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateRequest extends BaseJSONRequest {

	public TranslateRequest(String type) {

		setAbsoluteURI("https://www.learnapp.example/translate/get" + "?" + "app=" + type);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new TranslateResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {

	}
}
