/*
 * Accepts any reply body without reading it; extractBody always returns true.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class ExplainResponse extends BaseJSONResponse{

	
	
	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
			return true;

	}
}
