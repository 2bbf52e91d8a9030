/*
 * Describes a JSON request for the view records of one class for a given phone number. Both values
 * go into the query string, and its reply is parsed by ClassContentViewRecordListResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentViewRecordListRequest extends BaseJSONRequest {
    public ClassContentViewRecordListRequest(String classid, String phone)
    {
        setAbsoluteURI("https://www.exam-portal.example/classcontent/getviews?phone=" + phone + "&classid=" + classid);

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new ClassContentViewRecordListResponse();
    }

    /**
     * No body fields are sent; phone and classid travel in the URL.
     */
    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
