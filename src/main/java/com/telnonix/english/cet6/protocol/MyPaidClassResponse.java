/*
 * Rebuilds the shared DataManager paid-class list from a JSON reply. On result_code "200" the list
 * is cleared, then every class_id in info is looked up in myAllClassList and matching entries are
 * added. myAllClassList must be filled before this runs, or nothing is added.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPaidClassResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<MyClass> listBanner = new ArrayList<MyClass>();


	public MyPaidClassResponse() {
		super();
	}

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject people = new JSONObject(bodyElement);

			result = people.getString("result_code");

			if (result.equals("200")) {
				// Clearing happens only for a "200" reply, so any other code leaves the earlier
				// paid list untouched.
				DataManager.Instance().myPaidClassList.clear();
				JSONArray conentList = people.getJSONArray("info");

				for (int nIndex = 0; nIndex < conentList.length(); ++nIndex) {
					JSONObject content = conentList.getJSONObject(nIndex);
					MyClass mediaInfo = new MyClass();
					// A null or absent class_id becomes "", which matches only entries whose id is
					// "".
					String id = content.isNull("class_id") ? "" : content.getString("class_id");
					// paid classes are looked up by id in the full class list
					for(int i = 0; i < DataManager.Instance().myAllClassList.size(); i ++){
						// Every match is added, so a class_id appearing twice in the reply adds
						// the same class twice.
						if(DataManager.Instance().myAllClassList.get(i).id.equals(id)){
							DataManager.Instance().myPaidClassList.add(DataManager.Instance().myAllClassList.get(i));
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
