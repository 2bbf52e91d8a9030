/*
 * Builds a paged prefix request with 25 items per page. It uses the getPrefix endpoint filtered by
 * prefix when one is given, and the plain listing otherwise.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefixRequest extends BaseJSONRequest {

	public PrefixRequest(String prefix,int page) {
		// prefix must be non-null, and "" selects the unfiltered listing.
		if(prefix.equals("")){
			setAbsoluteURI("https://www.exam-prep.example/prefix/get?app=cet6&page="+page+"&per_page=25");
		}else{
			setAbsoluteURI("https://www.exam-prep.example/prefix/getPrefix?app=cet6&page="+page+"&per_page=25&prefix="+prefix);
		}
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new PrefixResponse();
	}

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
	}
	
}
