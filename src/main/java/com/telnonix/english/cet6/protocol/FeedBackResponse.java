/*
 * Parses a JSON reply whose result_code decides whether the info object is copied into the public
 * CheckIn field ci; callers read result and ci after extractBody has run on the raw body text.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackResponse extends BaseJSONResponse {

	/**
	 * Holds the raw result_code text; stays "" when the body isn't valid JSON or lacks the key.
	 */
	public String result = "";
	public CheckIn ci = new CheckIn();
	public FeedBackResponse() {
		super();
	}

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {			
			JSONObject people = new JSONObject(bodyElement);
			
			result = people.getString("result_code");
			
			if(result.equals("200")){	
				JSONObject info = people.getJSONObject("info");								
				
				// Each get call throws JSONException on a missing or mistyped key, so fields
				// assigned before the failing line keep their values and later ones keep CheckIn's
				// defaults.
				ci.id = info.getInt("id");
				ci.phone_number = info.getString("phone_number");
				ci.today = info.getInt("today");
				ci.days = info.getInt("days");
				ci.date = info.getString("date");
				ci.infos = info.getString("infos");
				ci.latitude = info.getString("latitude");
				ci.longitude = info.getString("longitude");
				
				ci.location = info.getString("location");
				ci.app = info.getString("app");
				ci.userfrom = info.getString("userfrom");
				ci.platform = info.getString("platform");
				ci.create_time = info.getString("create_time");
				ci.update_time = info.getString("update_time");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true even after a parse error, so callers judge success by result.
		return true;
	}

}
