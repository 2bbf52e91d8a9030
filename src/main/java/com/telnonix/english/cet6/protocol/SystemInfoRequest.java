/*
 * Fetches system settings from a fixed GET address carrying id=1002; fillBody adds nothing, and a
 * new SystemInfoResponse from createResponse parses the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoRequest extends BaseJSONRequest {
	
	public SystemInfoRequest() {
		setAbsoluteURI("https://www.learnapp.example/systeminfo/get?id=1002");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new SystemInfoResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {
		
	}
}
