/*
 * Turns a wrong-question list reply into MyTiKuWrongInfo objects. extractBody reads result_code,
 * and only when it equals "200" does it walk the info array. For each element it copies seventeen
 * string fields and appends the result to listWordInfo in array order. Missing or null keys become
 * empty strings. Any other JSON error stops the walk and keeps the entries built so far, and the
 * method still returns true.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuWrongListResponse extends BaseJSONResponse {
	public String result = "";
	/**
	 * Created once per response object and never cleared here, so entries accumulate if
	 * extractBody runs more than once.
	 */
	public ArrayList<MyTiKuWrongInfo> listWordInfo = new ArrayList<>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject json = new JSONObject(bodyElement);
			result = json.getString("result_code");
			// Any other code adds nothing to the list, and result carries that code for the caller
			// to inspect.
			if (result.equals("200")) {
				JSONArray jsonArray = json.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					MyTiKuWrongInfo wordInfo = new MyTiKuWrongInfo();
					// isNull is true for both an absent key and a JSON null, so every field below
					// falls back to "" in either case.
					wordInfo.id = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
					wordInfo.phone = jsonObject.isNull("phone") ? "" : jsonObject.getString("phone");
					wordInfo.source_id = jsonObject.isNull("source_id") ? "" : jsonObject.getString("source_id");
					wordInfo.question_id = jsonObject.isNull("question_id") ? "" : jsonObject.getString("question_id");
					wordInfo.chapter_parent_id = jsonObject.isNull("chapter_parent_id") ? "" : jsonObject.getString("chapter_parent_id");
					wordInfo.chapter_parent_title = jsonObject.isNull("chapter_parent_title") ? "" : jsonObject.getString("chapter_parent_title");
					wordInfo.chapter_id = jsonObject.isNull("chapter_id") ? "" : jsonObject.getString("chapter_id");
					wordInfo.chapter_title = jsonObject.isNull("chapter_title") ? "" : jsonObject.getString("chapter_title");
					wordInfo.title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
					wordInfo.ranswer = jsonObject.isNull("ranswer") ? "" : jsonObject.getString("ranswer");
					wordInfo.wanswer = jsonObject.isNull("wanswer") ? "" : jsonObject.getString("wanswer");
					wordInfo.is_wrong = jsonObject.isNull("is_wrong") ? "" : jsonObject.getString("is_wrong");
					wordInfo.appid = jsonObject.isNull("appid") ? "" : jsonObject.getString("appid");
					wordInfo.platiform = jsonObject.isNull("platiform") ? "" : jsonObject.getString("platiform");
					wordInfo.userfrom = jsonObject.isNull("userfrom") ? "" : jsonObject.getString("userfrom");
					wordInfo.is_valid = jsonObject.isNull("is_valid") ? "" : jsonObject.getString("is_valid");
					wordInfo.date_created = jsonObject.isNull("date_created") ? "" : jsonObject.getString("date_created");
					// An element that throws midway is never added, because the add happens only
					// after all seventeen reads succeed.
					listWordInfo.add(wordInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
