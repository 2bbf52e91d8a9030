/*
 * Describes a JSON request for the app catalogue with no parameters. Its reply is parsed by
 * AppResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRequest extends BaseJSONRequest {

    public AppRequest()
    {
        setAbsoluteURI("https://www.exam-portal.example/app/get");
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new AppResponse();
    }

    /**
     * The body is empty; the request is fully described by its URL.
     */
    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
