/*
 * Builds the login-verification URL from the given tokens, operator, app key and check code. It
 * sends the cached location when one is available and the MAC address otherwise. createResponse
 * pairs the request with SecLoginResponse, and encode prepares the location text for the query
 * string.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SecLoginRequest extends BaseJSONRequest{

	public SecLoginRequest(String token, String opToken, String operator, String appKey, String mac_address,
			String check_code,String lat,String ln) {
		// Location is sent only when both coordinates are non-zero. A single zero, e.g. latitude 0
		// with longitude 116.4, falls back to the mac_address branch, and the location branch
		// sends no mac_address.
		if(AMapLocalParam.mLocationLat!= 0 && AMapLocalParam.mLocationlng != 0){
			setAbsoluteURI("https://www.exam-prep.example/user/mobCheck?token=" + token
					+ "&opToken=" + opToken + "&operator=" + operator + "&appkey=" + appKey
					+ "&check_code=" + check_code + "&format=json&userfrom=cet6_"+ DataManager.Instance().channel + "_9.475.0608" 
					+ "&latitude=" + AMapLocalParam.mLocationLat + "&longitude=" + AMapLocalParam.mLocationlng + "&location=" + encode(AMapLocalParam.mLocationDes)
					+ "&platiform=android");
		}else{
			setAbsoluteURI("https://www.exam-prep.example/user/mobCheck?token=" + token + "&opToken=" + opToken
					+ "&operator=" + operator + "&appkey=" + appKey + "&mac_address=" + mac_address
					+ "&check_code=" + check_code + "&format=json&userfrom=cet6_"+ DataManager.Instance().channel + "_9.475.0608"  + "&platiform=android");
		}
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new SecLoginResponse();
	}

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
	}

	private static String encode(String value) {
		try {
			// URLEncoder does form encoding, turning spaces into "+", so each "+" is rewritten as
			// "%20". A literal "+" in the input is already encoded as "%2B" and is unaffected.
			// String.valueOf turns null into "null".
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform, so this fallback, which returns
			// the raw text unencoded, is not expected to run.
			return String.valueOf(value);
		}
	}
	
}
