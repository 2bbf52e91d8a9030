/*
 * Builds the request URL for one page of wrong-answer records, filtered by phone, parent chapter
 * and chapter, and names MyTiKuWrongListResponse as the parser for the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuWrongListRequest extends BaseJSONRequest{

	public MyTiKuWrongListRequest(String phone, String chapter_parent_id,String chapter_id,String appid, int page,int pageSize) {
		// Values are appended exactly as passed, with no encoding step here, and pageSize goes out
		// as per_page.
		setAbsoluteURI("http://www.exam-prep-cn.example/app/kaoyan/getQeWrong.json?appid=" + appid +
				"&phone=" + phone + "&chapter_parent_id="+ chapter_parent_id +
				"&chapter_id="+ chapter_id+ "&page=" + page + "&per_page=" + pageSize);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyTiKuWrongListResponse();
	}

	/**
	 * Adds no fields, since every parameter is already in the URL.
	 */
	@Override
	protected void fillBody(JSONObject json) throws JSONException {
	}
	
}
