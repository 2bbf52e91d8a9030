/*
 * Parses a JSON media listing. When result_code is "200", each element of the info array becomes a
 * MediaInfo appended to listBanner in array order.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.MediaInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<MediaInfo> listBanner = new ArrayList<MediaInfo>();

	public MediaInfoResponse() {
		super();
	}

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject people = new JSONObject(bodyElement);

			result = people.getString("result_code");

			if (result.equals("200")) {
				JSONArray conentList = people.getJSONArray("info");

				for (int nIndex = 0; nIndex < conentList.length(); ++nIndex) {
					JSONObject content = conentList.getJSONObject(nIndex);
					MediaInfo mediaInfo = new MediaInfo();
					// getString throws on any absent key, and the catch sits outside the loop, so
					// entries before the faulty one stay in listBanner and the rest are skipped.
					mediaInfo.id = content.getString("id");
					mediaInfo.Title = content.getString("title");
					mediaInfo.subTitle = content.getString("subtitle");
					mediaInfo.Des = content.getString("des");
					mediaInfo.Img = content.getString("img");
					mediaInfo.Type = content.getString("type");
					mediaInfo.Url = content.getString("url");
					mediaInfo.App = content.getString("app");
					mediaInfo.Valid = content.getString("is_valid");
					mediaInfo.Order = content.getString("order");				
					listBanner.add(mediaInfo);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true even after a parse error; callers judge success by result.
		return true;
	}

}
