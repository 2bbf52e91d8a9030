/*
 * Parses the banner reply straight into the shared DataManager banner list instead of into a field
 * of the response. Only result is kept on the response itself.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerResponse extends BaseJSONResponse {
    public String result = "";

    @Override
    protected boolean extractBody(JSONObject headerElement, String bodyElement) {

        // The list is cleared before parsing, so a non-200 code or a parse failure leaves the
        // shared banner list empty rather than stale.
        DataManager.Instance().myBannerList.clear();
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            if (result.equals("200")) {
                JSONArray infoArray = jsonObject.getJSONArray("info");

                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject jsonObject1 = infoArray.getJSONObject(i);
                    Banner b = new Banner();
                    b.name = jsonObject1.getString("title");
                    b.url = jsonObject1.getString("url");
                    b.imgUrl = jsonObject1.getString("img");
                    // classid is read as an int. A missing or non-numeric value throws and drops
                    // the remaining entries.
                    b.classid = jsonObject1.getInt("classid");
                    DataManager.Instance().myBannerList.add(b);
                }

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return true;
    }

}
