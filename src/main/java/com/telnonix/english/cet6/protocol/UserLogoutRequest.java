/*
 * Logs the user out through a fixed GET address with an empty body; createResponse supplies a
 * UserLogoutResponse, which reads only the result code.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoutRequest extends BaseJSONRequest {

	public UserLogoutRequest() {
		setAbsoluteURI("https://www.learnapp.example/user/logout");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new UserLogoutResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {
		
	}
}
