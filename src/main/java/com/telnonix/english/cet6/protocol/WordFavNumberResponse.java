/*
 * Reads the favourite-count reply, with result_code kept as text and info as an integer count.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取收藏单词数
 * 
 */
public class WordFavNumberResponse extends BaseJSONResponse {
	public String result = "";
	public int wordFavNumber=0;//单词数

	@Override
	protected boolean extractBody(JSONObject header, String body) {
		JSONObject jObj;
		try {
			jObj = new JSONObject(body);
			result = jObj.getString("result_code");
			// result is set first, so if info is missing or not numeric, result still holds the
			// code while wordFavNumber stays 0.
			wordFavNumber = jObj.getInt("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return true;
	}

}
