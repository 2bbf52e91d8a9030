/*
 * Builds a request for one page of a user's saved questions, filtered by app, parent chapter and
 * chapter. The JSON body is empty, and MyTiKuFavListResponse parses the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuFavListRequest extends BaseJSONRequest {

	public MyTiKuFavListRequest(String phone_number, String chapter_parent_id, String chapter_id, String appid, int page, int pageSize) {
		// page and pageSize are sent as page and per_page; none of the string values is
		// URL-encoded.
		setAbsoluteURI("http://tiku.example/app/kaoyan/getQeFav.json?appid=" + appid + "&phone="+ phone_number + "&chapter_parent_id=" + chapter_parent_id +
		        "&chapter_id=" + chapter_id + "&page=" + page + "&per_page=" + pageSize );
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyTiKuFavListResponse();
	}

}
