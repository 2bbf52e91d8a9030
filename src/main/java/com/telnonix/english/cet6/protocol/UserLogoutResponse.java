/*
 * Keeps the reply's result_code in result and reads nothing else; listAppsInfo is never filled
 * here, and a malformed body leaves result empty while extractBody still returns true.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AppsInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoutResponse extends BaseJSONResponse {
	public String result = "";
		  
	public ArrayList<AppsInfo> listAppsInfo = new ArrayList<AppsInfo>();
	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			result = body.getString("result_code");
					} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
