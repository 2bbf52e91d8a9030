/*
 * Parses a login-verification reply into a new UserInfo. On result_code "200" it copies the info
 * object's string fields, mapping missing or null keys to "". For any other code it stores the
 * errors text in errorInfo. Parse errors are printed and true is returned regardless, so result,
 * errorInfo and userInfo carry the outcome.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.UserInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SecLoginResponse extends BaseJSONResponse {
	public String result = "";
	public String errorInfo = "";
	public UserInfo userInfo;

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		// Replaced on every call, so no earlier user's data survives into a new parse, and
		// userInfo is non-null once extractBody has run.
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
				userInfo.ctime = jsonObject.isNull("ctime") ? "" : jsonObject.getString("ctime");
				userInfo.lastlogin = jsonObject.isNull("lastlogin") ? "" : jsonObject.getString("lastlogin");
				userInfo.check_code = jsonObject.isNull("check_code") ? "" : jsonObject.getString("check_code");
				userInfo.major = jsonObject.isNull("major") ? "" : jsonObject.getString("major");
				userInfo.grade = jsonObject.isNull("grade") ? "" : jsonObject.getString("grade");
				userInfo.school = jsonObject.isNull("school") ? "" : jsonObject.getString("school");
				userInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
				userInfo.mac_address = jsonObject.isNull("mac_address") ? "" : jsonObject.getString("mac_address");
				userInfo.user_agent = jsonObject.isNull("user_agent") ? "" : jsonObject.getString("user_agent");
				userInfo.score = jsonObject.isNull("score") ? "" : jsonObject.getString("score");
				userInfo.type = jsonObject.isNull("type") ? "" : jsonObject.getString("type");
				userInfo.source = jsonObject.isNull("source") ? "" : jsonObject.getString("source");
				userInfo.userfrom = jsonObject.isNull("userfrom") ? "" : jsonObject.getString("userfrom");
				userInfo.is_vip = jsonObject.isNull("is_vip") ? "" : jsonObject.getString("is_vip");
				userInfo.is_valid = jsonObject.isNull("is_valid") ? "" : jsonObject.getString("is_valid");
				// Unlike RegistResponse, this parser also reads end_time.
				userInfo.end_time = jsonObject.isNull("end_time") ? "" : jsonObject.getString("end_time");
				
			}else{
				// A non-200 reply that lacks errors throws here, and errorInfo then stays empty.
				errorInfo = json.getString("errors");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
