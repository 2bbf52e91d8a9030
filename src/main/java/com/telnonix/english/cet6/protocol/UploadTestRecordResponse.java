/*
 * Accepts the JSON reply to a test-record upload without reading its header or body.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

/**
 * Reply of UploadTestRecordRequest. No caller reads anything from it.
 */
public class UploadTestRecordResponse extends BaseJSONResponse {

	@Override
	protected boolean extractBody(JSONObject header, String body) {
		// Returns true for any input.
		return true;
	}
}
