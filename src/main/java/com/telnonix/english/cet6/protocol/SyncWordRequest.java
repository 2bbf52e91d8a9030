package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncWordRequest extends BaseJSONRequest {

	public SyncWordRequest(String userid) {
		// Solr select of the given member's words, with fixed app and part filters. It returns the
		// first 10 matches (start=0, rows=10) as indented JSON, and fillBody adds nothing.
		setAbsoluteURI("http://203.0.113.10:8983/solr/newwords/select"+"?q=memberid%3A"+Uri.encode(userid)+"%20AND%20appname%3Acet4%20AND%20testpart%3Alistenning"+"&start=0&rows=10"+"&wt=json"+"&indent=true");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new SyncWordResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {

	}
}
