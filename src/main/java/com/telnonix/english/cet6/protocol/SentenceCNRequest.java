/*
 * Builds the listening-text lookup URL for cet6 from a title, sent as titletime, and a type, both
 * appended without encoding. The request is paired with SentenceCNResponse to parse the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SentenceCNRequest extends BaseJSONRequest{

	public SentenceCNRequest(String title, String type) {
		setAbsoluteURI("https://www.exam-prep.example/listening_text/get?app=cet6&titletime=" + title + "&type=" + type);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new SentenceCNResponse();
	}

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
	}
	
}
