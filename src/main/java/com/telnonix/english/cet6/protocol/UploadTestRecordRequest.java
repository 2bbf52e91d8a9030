/*
 * Sends a test record as a GET: jsonStr is URI-encoded into the query along with fixed format,
 * appName and appId values and the device id as given; the body stays empty.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTestRecordRequest extends BaseJSONRequest {

	/**
	 * Field initializers run before the constructor body, so format already holds "json" when the
	 * address is built.
	 */
	String format = "json";

	public UploadTestRecordRequest(String jsonStr,String deviceId,String appName) {

		setAbsoluteURI("http://records.studyhub.example/ecollege/updateTestRecord.jsp" + "?" + "jsonStr=" + Uri.encode(jsonStr) + "&format=" + format
				+ "&appName=ToeicListening" + "&appId=1002" + "&DeviceId=" + deviceId);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new UploadTestRecordResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {

	}
}
