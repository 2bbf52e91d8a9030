/*
 * Parses the JSON body of a server reply and keeps its result_code string in result; extractBody
 * returns true whether or not the body parses.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuWrongInfoResponse extends BaseJSONResponse {
	public String result = "";
	public KaoyanTestInfo kaoyanTestInfo = new KaoyanTestInfo();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject json = new JSONObject(bodyElement);
			result = json.getString("result_code");
			if (result.equals("200")) {
				json.getJSONObject("info");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is printed and swallowed, and result then keeps the empty string it
		// starts with.
		return true;
	}

}
