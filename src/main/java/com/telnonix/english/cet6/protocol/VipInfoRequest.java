/*
 * Queries membership status for a phone number, which is appended unencoded to a GET query with
 * fixed app, format and platform values; the body stays empty and VipInfoResponse parses the
 * reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoRequest extends BaseJSONRequest {

	public VipInfoRequest(String phone) {
		setAbsoluteURI("https://www.learnapp.example/user/getVipInfo" + "?" + "cellphone=" + phone + "&app=cet6" + "&format="
				+ "json"+"&platiform=android");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new VipInfoResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {

	}
}
