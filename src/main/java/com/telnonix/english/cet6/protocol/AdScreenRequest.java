/*
 * Describes a JSON request for the splash-screen ad list that takes no arguments. Every parameter
 * is fixed in the query string, and parsing is handed to AdScreenResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AdScreenRequest extends BaseJSONRequest {

    public AdScreenRequest()
    {
        setAbsoluteURI("https://www.exam-portal.example/ad/getscreen?app=cet6&platiform=android");
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new AdScreenResponse();
    }

    /**
     * The body stays empty because the fixed query string already carries every parameter this
     * request needs.
     */
    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
