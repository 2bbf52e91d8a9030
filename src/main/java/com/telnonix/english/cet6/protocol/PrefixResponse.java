/*
 * Groups rows of a prefix reply into Prefix objects. Each row in info becomes a PrefixDetail
 * holding its word list, prefix and indicate text, and is appended to the current Prefix. A row
 * whose prefix is non-empty closes that group: it fills id, prefix and useful from the same row,
 * adds the group to listWritting and starts a new one.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Prefix;
import com.telnonix.english.cet6.entity.PrefixDetail;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefixResponse extends BaseJSONResponse {
	public String result = "";
	public ArrayList<Prefix> listWritting = new ArrayList<>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject json = new JSONObject(bodyElement);
			result = json.getString("result_code");
			// The group being filled is shared across loop iterations. Rows with an empty prefix
			// add their details to it until a row with a prefix closes it, and rows after the last
			// such row are never added to listWritting.
			Prefix prefix = new Prefix();
			if (result.equals("200")) {
				JSONArray jsonArray = json.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					PrefixDetail detail = new PrefixDetail();
					String es = jsonObject.isNull("words") ? "" : jsonObject.getString("words");//英文
					// Example: "go+++went@gone" becomes "go@went@gone" and splits into three
					// words, while blank pieces such as the one between "@@" are skipped.
					es = es.replace("+++", "@");
					//按@分割
					String[] itemES = es.split("@");
					for (int j = 0; j < itemES.length; j++) {
						if (!(itemES[j].trim().equals(""))) {

							detail.words.add(itemES[j].replace("+++",""));
						}
					}

					detail.prefix = jsonObject.isNull("prefix") ? "" : jsonObject.getString("prefix");
					detail.indicate = jsonObject.isNull("indicate") ? "" : jsonObject.getString("indicate");
					prefix.classContentList.add(detail);
					
					//prefix不为空时，当前前缀结束并加入列表
					String prefixCheck = jsonObject.isNull("prefix") ? "" : jsonObject.getString("prefix");
					if (!(prefixCheck.equals(""))) {
						//前缀id
						//前缀释义
						//前缀的提示
						prefix.id = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
						prefix.prefix = jsonObject.isNull("prefix") ? "" : jsonObject.getString("prefix");
						prefix.useful = jsonObject.isNull("useful") ? "" : jsonObject.getString("useful");
						listWritting.add(prefix);
						prefix = new Prefix();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
