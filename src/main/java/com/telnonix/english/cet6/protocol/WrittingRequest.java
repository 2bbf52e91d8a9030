/*
 * Sends a JSON request for writing tasks to a fixed absolute URI and pairs it with
 * WrittingResponse for parsing.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the writing tasks of this app. The query is fixed in the URI, so fillBody adds nothing.
 */
public class WrittingRequest extends BaseJSONRequest {

	public WrittingRequest() {
		setAbsoluteURI("https://www.learnapp.example/writting/get?app=cet6");
	}

	@Override
	public BaseHttpResponse createResponse() {
		// This is the type the reply is parsed into; WrittingResponse fills listWritting.
		return new WrittingResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {

	}
}
