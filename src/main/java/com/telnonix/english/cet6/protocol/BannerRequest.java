/*
 * Describes a JSON request for the banner list with no parameters. Its reply fills the shared
 * banner list through BannerResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRequest extends BaseJSONRequest {

    public BannerRequest()
    {
        setAbsoluteURI("https://www.exam-portal.example/ad/get?app=1002&platiform=android");
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new BannerResponse();
    }

    /**
     * No body fields are sent; the fixed query string carries the app and platiform values.
     */
    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
