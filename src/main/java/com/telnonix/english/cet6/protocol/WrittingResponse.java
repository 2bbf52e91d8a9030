/*
 * Parses the writing-task reply. result_code is read first, and only "200" lets the info array
 * become Writting objects, with each field copied as a string.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Writting per "info" row; null fields become "". listWritting stays empty when the code is
 * not "200".
 */
public class WrittingResponse extends BaseJSONResponse {

	/**
	 * Stays "" when the body does not parse or has no result_code, so it differs from "200" in
	 * those cases.
	 */
	public String result = "";
	public ArrayList<Writting> listWritting = new ArrayList<Writting>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			// Android's getString turns a number into text, so a code of 200 sent as a number also
			// reads "200".
			result = body.getString("result_code");
			if (result.equals("200")) {
				JSONArray json = body.getJSONArray("info");
				for (int i = 0; i < json.length(); i++) {
					JSONObject info = json.getJSONObject(i);
					Writting w = new Writting();
					// isNull is true both for an absent key and for JSON null; a numeric id of 12
					// becomes "12".
					w.id = info.isNull("id") ? "" : info.getString("id");
					w.compnum = info.isNull("compnum") ? "" : info.getString("compnum");
					w.compname = info.isNull("compname") ? "" : info.getString("compname");
					w.text = info.isNull("text") ? "" : info.getString("text");
					w.text_cn = info.isNull("text_cn") ? "" : info.getString("text_cn");
					w.comment = info.isNull("comment") ? "" : info.getString("comment");
					w.question = info.isNull("question") ? "" : info.getString("question");
					w.questionimg = info.isNull("questionimg") ? "" : info.getString("questionimg");
					w.titlename = info.isNull("titlename") ? "" : info.getString("titlename");
					w.categoryid = info.isNull("categoryid") ? "" : info.getString("categoryid");
					w.categoryname = info.isNull("categoryname") ? "" : info.getString("categoryname");
					w.senindex = info.isNull("senindex") ? "" : info.getString("senindex");
					w.order = info.isNull("order") ? "" : info.getString("order");
					w.imagename = info.isNull("imagename") ? "" : info.getString("imagename");
					w.is_valid = info.isNull("is_valid") ? "" : info.getString("is_valid");
					w.date_recorded = info.isNull("date_recorded") ? "" : info.getString("date_recorded");
					w.app = info.isNull("app") ? "" : info.getString("app");
					w.wechaturl = info.isNull("wechaturl") ? "" : info.getString("wechaturl");
					// Rows are added one by one, so a JSONException on a later row keeps the
					// earlier ones in the list.
					listWritting.add(w);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true even when parsing failed; result and listWritting carry the outcome.
		return true;
	}
}
