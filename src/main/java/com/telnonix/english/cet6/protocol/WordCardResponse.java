/*
 * Maps the whole reply body onto a wordDetailResponse with Gson, replacing the default instance;
 * result and StrMsg are left untouched.
 */
package com.telnonix.english.cet6.protocol;

import com.google.gson.Gson;
import com.telnonix.english.cet6.course_video.reading.wordDetailResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordCardResponse extends BaseJSONResponse {
	public String result = "";
	public String StrMsg = "";
	public wordDetailResponse mwordDetailResponse = new wordDetailResponse();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {// 解析json数据
		Gson gson = new Gson();
		// Malformed JSON makes Gson throw an unchecked JsonSyntaxException, which nothing here
		// catches.
		mwordDetailResponse = gson.fromJson(bodyElement, wordDetailResponse.class);
		return true;
	}
}
