/*
 * Parses the system-settings reply into SystemInfo objects. result holds result_code, and only a
 * "200" reply is read, with one SystemInfo per element of the info array appended to
 * listSystemInfo. The parse also empties the shared DataManager list myFristBannerAppList and does
 * not refill it.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.SystemInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoResponse extends BaseJSONResponse {
	public String result = "";
	public ArrayList<SystemInfo> listSystemInfo = new ArrayList<SystemInfo>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			result = body.getString("result_code");
			if (result.equals("200")) {	
				JSONArray json = body.getJSONArray("info");
				// Cleared once per "200" reply, before any entry is read, so it stays empty even
				// if the info array is empty or parsing fails.
				DataManager.Instance().myFristBannerAppList.clear();
				for (int i = 0; i < json.length(); i++) {
					JSONObject info = json.getJSONObject(i);
					// All nineteen keys are required: getString throws on a missing one, the catch
					// ends the loop, and listSystemInfo keeps only the entries built before it.
					SystemInfo entitySystemInfo = new SystemInfo();
					entitySystemInfo.id = info.getString("id");
					entitySystemInfo.appid = info.getString("appid");
					entitySystemInfo.ADDes = info.getString("ADDes");
					entitySystemInfo.appname = info.getString("appname");
					entitySystemInfo.DownloadUrl = info.getString("DownloadUrl");
					entitySystemInfo.vipUrl = info.getString("vipUrl");
					entitySystemInfo.payBookUrl = info.getString("payBookUrl");
					entitySystemInfo.payClassUrl = info.getString("payClassUrl");
					entitySystemInfo.qun = info.getString("qun");
					entitySystemInfo.groupUin = info.getString("groupUin");
					entitySystemInfo.key = info.getString("key");
					entitySystemInfo.voaUrl = info.getString("voaUrl");
					entitySystemInfo.isReview = info.getString("isReview");
					entitySystemInfo.MiRealmUrl = info.getString("MiRealmUrl");
					entitySystemInfo.MiTranslateUrl = info.getString("MiTranslateUrl");
					entitySystemInfo.sharecontent = info.getString("sharecontent");
					entitySystemInfo.shareurl = info.getString("shareurl");
					entitySystemInfo.qundes = info.getString("qundes");
					entitySystemInfo.qunpsw = info.getString("qunpsw");
					listSystemInfo.add(entitySystemInfo);	
				}
	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
