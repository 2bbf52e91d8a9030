/*
 * Builds the fixed GET request for the class catalogue; the query is the same on every call, and
 * ClassResponse parses the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRequest extends BaseJSONRequest {

    public ClassRequest() {
        // The query carries no user or channel value, so every instance asks for the same list.
        setAbsoluteURI("https://www.course-portal.example/myclass/get3"+
                "?app=1002&type=cet6" +
                "&platiform=android" +
                "&iswebplay=1");
    }

    @Override
    protected void fillBody(JSONObject Json) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new ClassResponse();
    }

}
