/*
 * Request whose reply createResponse hands to a new UploadStudyRecordResponse; the constructor
 * takes a StudyRecordInfo but sets no address from it, and fillBody adds no fields.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadStudyRecordRequest extends BaseJSONRequest {
	public UploadStudyRecordRequest(StudyRecordInfo studyRecordInfo) {
	}
	@Override
	public BaseHttpResponse createResponse() {
		return new UploadStudyRecordResponse();
	}
	@Override
	protected void fillBody(JSONObject request) throws JSONException {
		
	}
}
