/*
 * Reads the membership reply by result_code: "200" copies the six fields of the info object into
 * vi, with null or absent fields as empty strings, and "400" stores the errors text in StrMsg.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoResponse extends BaseJSONResponse {
	public String result = "";
	public String StrMsg = "";
	/**
	 * Created with the object, so callers see an empty VipInfo rather than null for any other code
	 * or after a failed parse.
	 */
	public VipInfo vi=new VipInfo();
	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			result = body.getString("result_code");
			if (result.equals("200")) {
				JSONObject info = body.getJSONObject("info");
				
				vi.id = info.isNull("id") ? "" : (info.getString("id"));
				vi.user_id = info.isNull("user_id") ? "" : (info.getString("user_id"));
				vi.phone_number = info.isNull("phone_number") ? "" : (info.getString("phone_number"));
				vi.app = info.isNull("app") ? "" : (info.getString("app"));
				vi.start_time = info.isNull("start_time") ? "" : (info.getString("start_time"));
				vi.end_time = info.isNull("end_time") ? "" : (info.getString("end_time"));
			}
			else if(result.equals("400")){
				StrMsg=body.getString("errors");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	
}
