/*
 * Builds login URLs for two flows: a username and password login against a caller-supplied base
 * URL, and a phone login with either a token or a check code. Both add the channel from
 * DataManager and, when a location is known, its coordinates. The JSON body stays empty, and
 * replies are parsed by LoginResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseJSONRequest 
{	
	private String userName;
	private String password;
	
	public LoginRequest(String userurl, String userName, String password) {
		this.userName = userName;
		this.password = password;
		// Coordinates are sent only when both are nonzero, so a latitude of 31.2 with a longitude
		// of 0.0 yields the URL without location parameters.
		if(Constant.LATITUDE != 0.0d && Constant.LONGITUDE != 0.0d){
			// userurl is used as a plain prefix and must already end where "login&username=" can
			// follow it directly.
			this.setAbsoluteURI(userurl + "login&username="+ encode(this.userName) 
						+ "&passwd=" + encode(password) + "&format=json&userfrom=" + "cet6_" + DataManager.Instance().channel + "_9.475.0608&latitude=" + Constant.LATITUDE + "&longitude=" + Constant.LONGITUDE +"&format=json&platiform=android");
		}else{
			this.setAbsoluteURI(userurl + "login&username="+ encode(this.userName) 
					+ "&passwd=" + encode(password) + "&format=json&userfrom=" + "cet6_" + DataManager.Instance().channel +"_9.475.0608&format=json&platiform=android");
		}		
	}
	
	public LoginRequest(String url, String phone_number, String mac_address, String token_or_code, String appid, String platiform, boolean isToken) {
		// isToken picks the parameter name: true sends the value as token, false as check_code.
		String temp = "&token=";
		if(!isToken){
			temp = "&check_code=";
		}
		userName = userName;
		password = password;
		if(AMapLocalParam.mLocationLat != 0.0f && AMapLocalParam.mLocationlng != 0.0f){
			// phone_number and mac_address are concatenated as given, while the token or code and
			// the location description pass through encode.
			this.setAbsoluteURI("https://api.example/user/login?cellphone="+ phone_number 
						+ "&mac_address=" + mac_address + temp + encode(token_or_code) + "&format=json&userfrom=" + "cet6_" + DataManager.Instance().channel + "_9.475.0608&latitude=" + AMapLocalParam.mLocationLat + "&longitude=" + AMapLocalParam.mLocationlng + "&location=" + encode(AMapLocalParam.mLocationDes) + "&platiform=android");
		}else{
			this.setAbsoluteURI("https://api.example/user/login?cellphone="+ phone_number 
					+ "&mac_address=" + mac_address + temp + encode(token_or_code) + "&format=json&userfrom=" + "cet6_" + DataManager.Instance().channel +"_9.475.0608&platiform=android");
		}		
	}

	private static String encode(String value) {
		// String.valueOf turns a null argument into the text "null", which is then encoded rather
		// than causing an exception.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On this path the raw text goes into the URL unencoded.
			return text;
		}
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new LoginResponse();
	}

}
