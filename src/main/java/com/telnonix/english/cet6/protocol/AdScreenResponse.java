/*
 * Parses the splash-screen ad reply into AdInfo entries. It also copies the picture fields of the
 * "ad" and "base" entries into flat public strings so callers can read them directly. Parsing only
 * goes ahead when result_code is "200". Any other code leaves the list empty and every string at
 * its empty default.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AdInfo;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdScreenResponse extends BaseJSONResponse {
    /**
     * Every parsed entry is kept in server order, whatever its type, including types other than
     * "ad" and "base".
     */
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Raw result_code text; it stays empty if the body is not valid JSON or lacks the key.
     */
    public String result = "";
    /**
     * The ad* fields come from the last entry whose type is "ad", because later matches overwrite
     * earlier ones.
     */
    public String adPicUrl = "";
    public String adPicTime = "";
    /**
     * The base* fields likewise hold the values of the last entry whose type is "base".
     */
    public String basePicUrl = "";
    public String basePicTime = "";
    public String adChickPicUrl = "";
    public String adTitle = "";

    @Override
    protected boolean extractBody(JSONObject headerElement, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            if (result.equals("200")) {
                JSONArray infoArray = jsonObject.getJSONArray("info");
                // A missing key in any entry throws and ends the loop. Entries added before that
                // point stay in listAdInfo, and shared fields already copied keep their values.
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject jsonObject1 = infoArray.getJSONObject(i);
                    AdInfo ad = new AdInfo();
                    ad.id = jsonObject1.getString("id");
                    ad.title = jsonObject1.getString("title");
                    ad.imgurl = jsonObject1.getString("imgurl");
                    ad.url = jsonObject1.getString("url");
                    ad.start_time = jsonObject1.getString("start_time");
                    ad.end_time = jsonObject1.getString("end_time");
                    ad.type = jsonObject1.getString("type");
                    if (ad.type.equals("ad")) {
                        this.adTitle = jsonObject1.getString("title");
                        this.adPicUrl = jsonObject1.getString("imgurl");
                        this.adPicTime = jsonObject1.getString("start_time");
                        this.adChickPicUrl = jsonObject1.getString("url");
                    }
                    if (ad.type.equals("base")) {
                        this.basePicUrl = jsonObject1.getString("imgurl");
                        this.basePicTime = jsonObject1.getString("start_time");
                    }
                    ad.is_valid = jsonObject1.getString("is_valid");
                    ad.date_recorded = jsonObject1.getString("date_recorded");
                    ad.app = jsonObject1.getString("app");
                    ad.order = jsonObject1.getString("order");
                    listAdInfo.add(ad);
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
