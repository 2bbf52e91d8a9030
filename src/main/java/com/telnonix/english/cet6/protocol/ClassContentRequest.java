/*
 * Describes a JSON request for the content of one class, selected by class_id. Its reply is
 * grouped by title in ClassContentResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentRequest extends BaseJSONRequest {

    public ClassContentRequest(String classid)
    {
        setAbsoluteURI("https://www.exam-portal.example/classcontent/get?class_id=" + classid);
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new ClassContentResponse();
    }

    /**
     * The body is empty; class_id is passed in the URL.
     */
    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
