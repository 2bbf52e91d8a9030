/*
 * Parses a profile update reply into a fresh UserInfo. extractBody reads result_code, and on "200"
 * it copies twenty-two string fields from the info object, with missing or null keys becoming "".
 * For any other code it stores the errors text in errorInfo. JSON errors are printed and the
 * method still returns true, keeping whatever fields were filled before the error.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.UserInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistResponse extends BaseJSONResponse {
	public String result = "";
	/**
	 * Filled only on the non-200 branch, and it stays "" on success.
	 */
	public String errorInfo = "";
	public UserInfo userInfo;

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		// Created before parsing, so userInfo is non-null after any call, even when the code is
		// not 200 or parsing fails.
		userInfo = new UserInfo();
		try {
			JSONObject json = new JSONObject(bodyElement);
			result = json.getString("result_code");
			if (result.equals("200")) {

				JSONObject jsonObject = json.getJSONObject("info");
				userInfo.user_id = jsonObject.isNull("user_id") ? "" : jsonObject.getString("user_id");
				userInfo.phone_number = jsonObject.isNull("phone_number") ? "" : jsonObject.getString("phone_number");
				userInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
				userInfo.passwd = jsonObject.isNull("passwd") ? "" : jsonObject.getString("passwd");
				userInfo.username = jsonObject.isNull("username") ? "" : jsonObject.getString("username");
				userInfo.token = jsonObject.isNull("token") ? "" : jsonObject.getString("token");
				userInfo.nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
				userInfo.avatar = jsonObject.isNull("avatar") ? "" : jsonObject.getString("avatar");
				userInfo.major = jsonObject.isNull("major") ? "" : jsonObject.getString("major");
				userInfo.grade = jsonObject.isNull("grade") ? "" : jsonObject.getString("grade");
				userInfo.school = jsonObject.isNull("school") ? "" : jsonObject.getString("school");
				userInfo.ctime = jsonObject.isNull("ctime") ? "" : jsonObject.getString("ctime");
				userInfo.lastlogin = jsonObject.isNull("lastlogin") ? "" : jsonObject.getString("lastlogin");
				userInfo.check_code = jsonObject.isNull("check_code") ? "" : jsonObject.getString("check_code");
				userInfo.mac_address = jsonObject.isNull("mac_address") ? "" : jsonObject.getString("mac_address");
				userInfo.user_agent = jsonObject.isNull("user_agent") ? "" : jsonObject.getString("user_agent");
				userInfo.score = jsonObject.isNull("score") ? "" : jsonObject.getString("score");
				userInfo.type = jsonObject.isNull("type") ? "" : jsonObject.getString("type");
				userInfo.source = jsonObject.isNull("source") ? "" : jsonObject.getString("source");
				userInfo.userfrom = jsonObject.isNull("userfrom") ? "" : jsonObject.getString("userfrom");
				userInfo.is_vip = jsonObject.isNull("is_vip") ? "" : jsonObject.getString("is_vip");
				userInfo.is_valid = jsonObject.isNull("is_valid") ? "" : jsonObject.getString("is_valid");
				
			}else{
				// errors is read with getString, so a non-200 reply without that key throws, and
				// errorInfo stays "".
				errorInfo = json.getString("errors");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
