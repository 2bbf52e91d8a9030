/*
 * Builds a check-in request for a phone number, adding the current latitude, longitude and
 * location text when the shared AMapLocalParam holds a position. The URL is fixed at construction,
 * so location changes after that are not sent.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInRequest extends BaseJSONRequest {

    public CheckInRequest(String phone)
    {
        // Send the location only when one is known
        if(AMapLocalParam.mLocationLat != 0 && AMapLocalParam.mLocationlng != 0) {
            setAbsoluteURI("https://www.exam-portal.example/user/checkin?app=cet6"
                    + "&latitude=" + AMapLocalParam.mLocationLat
                    + "&longitude=" + AMapLocalParam.mLocationlng
                    + "&location=" + encode(AMapLocalParam.mLocationDes)
                    + "&phone=" + phone + "&format=json&userfrom=cet6_" + DataManager.Instance().channel
                    + "_9.475.0608&platform=android");
        }
        else {
            setAbsoluteURI("https://www.exam-portal.example/user/checkin?app=cet6"
                    + "&phone=" + phone + "&format=json&userfrom=cet6_" + DataManager.Instance().channel
                    + "_9.475.0608&platform=android");
        }
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new CheckInResponse();
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }

    /**
     * Percent-encodes the location text for the query string.
     */
    private static String encode(String value) {
        try {
            // String.valueOf turns a null description into the text "null". URLEncoder writes a
            // space as '+' and a literal plus as %2B, so replacing '+' only turns spaces into %20;
            // for example, "Main St" becomes "Main%20St".
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this fallback would return the text unencoded.
            return String.valueOf(value);
        }
    }
}
