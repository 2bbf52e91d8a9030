/*
 * Builds a request for the details of one question, identified by app, phone and question id, with
 * an empty JSON body; the reply goes to MyTiKuWrongInfoResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuWrongInfoRequest extends BaseJSONRequest {

	public MyTiKuWrongInfoRequest(String phone_number, String question_id, String appid) {
		// The three values are concatenated into the URL without encoding.
		setAbsoluteURI("http://tiku.example/app/kaoyan/getChapterQuestionDetails.json?appid=" + appid + "&phone=" + phone_number + "&question_id=" + question_id);
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyTiKuWrongInfoResponse();
	}

}
