/*
 * Parses a JSON page of saved questions into MyTiKuWrongInfo objects. The raw body is logged, and
 * when result_code is "200" each info element is copied field by field into listWordInfo in array
 * order.
 */
package com.telnonix.english.cet6.protocol;

import android.util.Log;

import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuFavListResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<MyTiKuWrongInfo> listWordInfo = new ArrayList<MyTiKuWrongInfo>();

	public MyTiKuFavListResponse() {
		super();
	}

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		// The whole body, including the phone values it carries, goes to the debug log on every
		// call.
		Log.d("WordResponse JSON：", bodyElement);
		try {
			JSONObject people = new JSONObject(bodyElement);

			result = people.getString("result_code");

			if (result.equals("200")) {
				JSONArray conentList = people.getJSONArray("info");

				for (int nIndex = 0; nIndex < conentList.length(); ++nIndex) {
					JSONObject content = conentList.getJSONObject(nIndex);
					MyTiKuWrongInfo info = new MyTiKuWrongInfo();
					// isNull covers both an absent key and a JSON null, so every field falls back
					// to "" rather than throwing. Only a missing result_code or info array, or an
					// element that isn't an object, ends parsing early.
					info.id = content.isNull("id") ? "" : content.getString("id");
					info.phone = content.isNull("phone") ? "" : content.getString("phone");
					info.source_id = content.isNull("source_id") ? "" : content.getString("source_id");
					info.question_id = content.isNull("question_id") ? "" : content.getString("question_id");
					info.chapter_parent_id = content.isNull("chapter_parent_id") ? "" : content.getString("chapter_parent_id");
					info.chapter_parent_title = content.isNull("chapter_parent_title") ? "" : content.getString("chapter_parent_title");
					info.chapter_id = content.isNull("chapter_id") ? "" : content.getString("chapter_id");
					info.chapter_title = content.isNull("chapter_title") ? "" : content.getString("chapter_title");
					info.title = content.isNull("title") ? "" : content.getString("title");
					// is_wrong is filled from the reply's is_fav key, so in this list it holds the
					// saved flag.
					info.is_wrong = content.isNull("is_fav") ? "" : content.getString("is_fav");
					info.appid = content.isNull("appid") ? "" : content.getString("appid");
					info.platiform = content.isNull("platiform") ? "" : content.getString("platiform");
					info.userfrom = content.isNull("userfrom") ? "" : content.getString("userfrom");
					info.is_valid = content.isNull("is_valid") ? "" : content.getString("is_valid");
					info.date_created = content.isNull("date_created") ? "" : content.getString("date_created");
					listWordInfo.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true regardless; success is judged by result.
		return true;
	}

}
