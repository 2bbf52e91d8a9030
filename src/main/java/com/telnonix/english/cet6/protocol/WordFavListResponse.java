/*
 * Parses the favourite-word list reply. The body's result_code is kept as text, and only when it
 * equals "200" is the info array turned into WordFavInfo objects appended to listWordInfo.
 */
package com.telnonix.english.cet6.protocol;

import android.util.Log;

import com.telnonix.english.cet6.entity.WordFavInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏单词列表
 * 
 */
public class WordFavListResponse extends BaseJSONResponse {

	public String result="";
	public ArrayList<WordFavInfo> listWordInfo = new ArrayList<WordFavInfo>();

	@Override
	protected boolean extractBody(JSONObject header, String body) {
		Log.d("WordResponse JSON：", body);
		JSONObject jObj;
		try {
			jObj = new JSONObject(body);
			// A missing result_code throws into the catch, which leaves result as "" and the list
			// empty.
			result = jObj.getString("result_code");
			if (result.equals("200")) {
				JSONArray info = jObj.getJSONArray("info");
				for (int i = 0; i < info.length(); i++) {
					JSONObject infojson = info.getJSONObject(i);
					WordFavInfo word = new WordFavInfo();
					// isNull is true both for a missing key and for JSON null, so either becomes
					// an empty string; getString turns a number into its text.
					word.id=infojson.isNull("id")?"":infojson.getString("id");
					word.phone_number=infojson.isNull("phone_number")?"":infojson.getString("phone_number");
					word.time_record=infojson.isNull("time_record")?"":infojson.getString("time_record");
					word.word=infojson.isNull("word")?"":infojson.getString("word");
					word.testpart=infojson.isNull("testpart")?"":infojson.getString("testpart");
					word.platform=infojson.isNull("platform")?"":infojson.getString("platform");
					word.userfrom=infojson.isNull("userfrom")?"":infojson.getString("userfrom");
					word.is_fav=infojson.isNull("is_fav")?"":infojson.getString("is_fav");
					listWordInfo.add(word);
				}
			}

		} catch (JSONException e) {
			// Parse errors are only printed: entries added before the failing element stay in the
			// list, and the method still reports true.
			e.printStackTrace();
		}

		return true;
	}

}
