/*
 * Builds a request for the classes tied to a phone number, with an empty JSON body.
 * MyPaidClassResponse matches the reply against the locally loaded class list.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPaidClassRequest extends BaseJSONRequest {

	public MyPaidClassRequest(String phone_number) {
		this.setAbsoluteURI("https://api.example/myclass/getmyclass?phone=" + phone_number);
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyPaidClassResponse();
	}

}
