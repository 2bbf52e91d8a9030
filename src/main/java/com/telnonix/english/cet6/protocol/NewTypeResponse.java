/*
 * Parses a reply into NewTypeInfo entries kept in listBanner, but only when result_code is "200".
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.NewTypeInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTypeResponse extends BaseJSONResponse {
	public String result = "";
	public ArrayList<NewTypeInfo> listBanner = new ArrayList<>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject json = new JSONObject(bodyElement);
			result = json.getString("result_code");
			if (result.equals("200")) {
				JSONArray jsonArray = json.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					NewTypeInfo bannerInfo = new NewTypeInfo();
					// Unlike the isNull-guarded parsers, these getString calls throw when a key is
					// missing. The catch below then ends the loop, so entries already added stay
					// and later ones are dropped.
					bannerInfo.id = jsonObject.getString("id");
					bannerInfo.Date = jsonObject.getString("date");
					bannerInfo.Type = jsonObject.getString("type");
					bannerInfo.Title = jsonObject.getString("title");
					bannerInfo.Img = jsonObject.getString("img");
					bannerInfo.Imgurl = jsonObject.getString("imgurl");
					bannerInfo.Des = jsonObject.getString("des");
					bannerInfo.Url = jsonObject.getString("url");
					listBanner.add(bannerInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true even after a parse error, so result and listBanner are what record the
		// outcome.
		return true;
	}
}
