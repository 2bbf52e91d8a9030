/*
 * Builds the GET URL that submits the user's feedback text, with no body; FeedBackResponse parses
 * the reply. Location fields join the query only when both stored coordinates are nonzero. The
 * channel from DataManager is read when the constructor runs.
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

/**
 * 用户反馈提交
 */
public class FeedBackRequest extends BaseJSONRequest {
    public FeedBackRequest(String phone,String support) {
        // The text is encoded before either URL is built, with spaces as %20, so "good app"
        // becomes "good%20app". A null support is sent as "null". The location text is encoded the
        // same way; phone goes in unencoded.
        support = encodeParam(support);
        // If the latitude or longitude is exactly 0, the shorter URL with no location is used.
        if((AMapLocalParam.mLocationLat!=0.0f)&&(AMapLocalParam.mLocationlng!=0.0f)){
            // This request names the parameter platform, whereas the class requests in this
            // package use platiform.
            setAbsoluteURI("https://www.course-portal.example/feedback/add"+
                    "?phone=" +
                    phone+
                    "&support="+
                    support+
                    "&latitude=" +
                    AMapLocalParam.mLocationLat +
                    "&longitude=" +
                    AMapLocalParam.mLocationlng +
                    "&location=" +
                    encodeParam(AMapLocalParam.mLocationDes) +
                    "&format=json&userfrom=cet6_" +
                    DataManager.Instance().channel+
                    "_9.475.0608" +
                    "&platform=android"
                   );
        }else{
            setAbsoluteURI("https://www.course-portal.example/feedback/add"+
                "?&phone=" +
                phone+
                "&support="+
                support+
                "&format=json&userfrom=cet6_" +
                DataManager.Instance().channel+
                "_9.475.0608" +
                "&platform=android");
        }

    }

    /**
     * No JSON body is written, because the feedback text travels in the URI.
     */
    @Override
    protected void fillBody(JSONObject Json) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new FeedBackResponse();
    }

    /**
     * URLEncoder gives + for spaces, and this replace turns it into %20. A literal plus is encoded
     * to %2B first, so "1+1" becomes "1%2B1". If encoding fails, the unencoded text is returned.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

}
