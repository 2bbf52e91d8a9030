/*
 * Parses the JSON login reply into a fresh UserInfo. A result_code of "200" copies the info
 * object's fields, and any other code stores the errors text in errorInfo. Callers check result
 * first, then read userInfo or errorInfo.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.UserInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseJSONResponse 
{
	public UserInfo userInfo;
	public String result = "";
	public String errorInfo = "";

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) 
	{
		// A new UserInfo is made on every call, so values from an earlier parse never carry over,
		// and userInfo is non-null even when parsing fails.
		userInfo = new UserInfo();

		try {			
			JSONObject people = new JSONObject(bodyElement);
			
			result = people.getString("result_code");
			
			if(result.equals("200")){	
				JSONObject info = people.getJSONObject("info");								//用户信息
				
				// isNull is true both for an absent key and for a JSON null, so each field falls
				// back to "" instead of throwing, and the copy finishes even when the server omits
				// fields.
				userInfo.user_id 		= info.isNull("user_id")?"":info.getString("user_id");
				userInfo.phone_number 	= info.isNull("phone_number")?"":info.getString("phone_number");
				userInfo.email			= info.isNull("email")?"":info.getString("email");
				userInfo.passwd			= info.isNull("passwd")?"":info.getString("passwd");
				userInfo.username		= info.isNull("username")?"":info.getString("username");
				userInfo.token			= info.isNull("token")?"":info.getString("token");
				userInfo.nickname		= info.isNull("nickname")?"":info.getString("nickname");
				userInfo.avatar			= info.isNull("avatar")?"":info.getString("avatar");
				userInfo.ctime			= info.isNull("ctime")?"":info.getString("ctime");
				userInfo.lastlogin		= info.isNull("lastlogin")?"":info.getString("lastlogin");
				userInfo.check_code		= info.isNull("check_code")?"":info.getString("check_code");
				userInfo.major			= info.isNull("major")?"":info.getString("major");
				userInfo.grade			= info.isNull("grade")?"":info.getString("grade");
				userInfo.school			= info.isNull("school")?"":info.getString("school");
				userInfo.email			= info.isNull("email")?"":info.getString("email");
				userInfo.mac_address	= info.isNull("mac_address")?"":info.getString("mac_address");
				userInfo.user_agent		= info.isNull("user_agent")?"":info.getString("user_agent");
				userInfo.score			= info.isNull("score")?"":info.getString("score");
				userInfo.type			= info.isNull("type")?"":info.getString("type");
				userInfo.source			= info.isNull("source")?"":info.getString("source");
				userInfo.userfrom		= info.isNull("userfrom")?"":info.getString("userfrom");
				userInfo.is_vip			= info.isNull("is_vip")?"":info.getString("is_vip");
				userInfo.is_valid		= info.isNull("is_valid")?"":info.getString("is_valid");
				userInfo.end_time		= info.isNull("end_time")?"":info.getString("end_time");
			} else {
				// If the reply has no errors key, getString throws, the catch below swallows it,
				// and errorInfo stays "".
				errorInfo = people.getString("errors");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Always true; success is read from result.
		return true;
	}
	
}
