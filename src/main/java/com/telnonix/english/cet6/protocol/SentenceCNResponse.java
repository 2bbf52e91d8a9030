/*
 * Fills in Chinese translations of sentences already loaded into the shared DataManager. The
 * body's result_code is kept in result, and only when it is "200" is each entry of the info array
 * matched against the sub-texts of sectionAtext, sectionBtext and sectionCtext. A sub-text takes
 * the entry's sentencecn when its TitleTime equals titletime and its Number and NumberIndex,
 * turned into strings, equal number and numberindex. The caller gets back only true.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentenceCNResponse extends BaseJSONResponse {
	public String result = "";
	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			result = body.getString("result_code");
			if (result.equals("200")) {
				JSONArray json = body.getJSONArray("info");
				for (int i = 0; i < json.length(); i++) {
					JSONObject info = json.getJSONObject(i);
					// Each entry must carry all five keys: getString throws on a missing one, and
					// the catch below then ends the whole parse, while sub-texts updated by
					// earlier entries keep their new text.
					info.getString("sentence");
					String sentencecn = info.getString("sentencecn");
					String stitle = info.getString("titletime");
					String smumber = info.getString("number");
					String snumberindex = info.getString("numberindex");
					for (int j = 0; j < DataManager.Instance().sectionAtext.size(); j++) {
						for (int m = 0; m < DataManager.Instance().sectionAtext.get(j).subTexts.size(); m++) {
							// Number and NumberIndex are compared as strings, so a number of "3"
							// matches a stored 3 but "03" does not; every matching sub-text in all
							// three sections is updated, not just the first.
							if (stitle.equals(DataManager.Instance().sectionAtext.get(j).subTexts.get(m).TitleTime)&&
									smumber.equals(""+DataManager.Instance().sectionAtext.get(j).subTexts.get(m).Number)&&
									snumberindex.equals(""+DataManager.Instance().sectionAtext.get(j).subTexts.get(m).NumberIndex)) {
								DataManager.Instance().sectionAtext.get(j).subTexts.get(m).SentenceCN=sentencecn;
							}
						}
					}
					for (int j = 0; j < DataManager.Instance().sectionBtext.size(); j++) {
						for (int m = 0; m < DataManager.Instance().sectionBtext.get(j).subTexts.size(); m++) {
							if (stitle.equals(DataManager.Instance().sectionBtext.get(j).subTexts.get(m).TitleTime)&&
									smumber.equals(""+DataManager.Instance().sectionBtext.get(j).subTexts.get(m).Number)&&
									snumberindex.equals(""+DataManager.Instance().sectionBtext.get(j).subTexts.get(m).NumberIndex)) {
								DataManager.Instance().sectionBtext.get(j).subTexts.get(m).SentenceCN=sentencecn;
							}
						}
					}
					for (int j = 0; j < DataManager.Instance().sectionCtext.size(); j++) {
						for (int m = 0; m < DataManager.Instance().sectionCtext.get(j).subTexts.size(); m++) {
							if (stitle.equals(DataManager.Instance().sectionCtext.get(j).subTexts.get(m).TitleTime)&&
									smumber.equals(""+DataManager.Instance().sectionCtext.get(j).subTexts.get(m).Number)&&
									snumberindex.equals(""+DataManager.Instance().sectionCtext.get(j).subTexts.get(m).NumberIndex)) {
								DataManager.Instance().sectionCtext.get(j).subTexts.get(m).SentenceCN=sentencecn;
							}
						}
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
