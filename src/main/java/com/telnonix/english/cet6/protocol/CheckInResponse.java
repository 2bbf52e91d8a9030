/*
 * Parses the check-in reply into a single CheckIn record. The record is only filled when
 * result_code is "200".
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInResponse extends BaseJSONResponse {
    public String result = "";
    /**
     * Created up front so callers never see null. Fields stay at their defaults unless a 200 reply
     * is parsed, and those set before a missing key keep their values.
     */
    public CheckIn ci = new CheckIn();

    @Override
    protected boolean extractBody(JSONObject headerElement, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            if (result.equals("200")) {
                // Unlike the list replies, info here is a single object rather than an array.
                JSONObject jsonObject1 = jsonObject.getJSONObject("info");

                // id, today and days are read as ints. A missing or non-numeric value throws and
                // leaves the later fields unset.
                ci.id = jsonObject1.getInt("id");
                ci.phone_number = jsonObject1.getString("phone_number");
                ci.today = jsonObject1.getInt("today");
                ci.days = jsonObject1.getInt("days");
                ci.date = jsonObject1.getString("date");
                ci.infos = jsonObject1.getString("infos");
                ci.latitude = jsonObject1.getString("latitude");
                ci.longitude = jsonObject1.getString("longitude");
                ci.location = jsonObject1.getString("location");
                ci.app = jsonObject1.getString("app");
                ci.userfrom = jsonObject1.getString("userfrom");
                ci.platform = jsonObject1.getString("platform");
                ci.create_time = jsonObject1.getString("create_time");
                ci.update_time = jsonObject1.getString("update_time");

            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return true;
    }

}
