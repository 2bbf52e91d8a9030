/*
 * Fixed request for the cet6 new-type list: the constructor sets a constant URL, createResponse
 * supplies NewTypeResponse to parse the reply, and no body fields are added.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTypeRequest extends BaseJSONRequest{

	public NewTypeRequest() {
		setAbsoluteURI("https://www.exam-prep.example/newtype/get?app=cet6");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new NewTypeResponse();
	}

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
	}
	
}
