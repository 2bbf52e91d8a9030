/*
 * Builds a GET request that asks whether a phone number has bought a class; it has no body, and
 * ClassPaidResponse parses the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户是否购买课程
 */
public class ClassPaidRequest extends BaseJSONRequest {
    public ClassPaidRequest(String phone_number,String classid) {
        // Both values are appended without encoding, so they must already be URL-safe.
        setAbsoluteURI("https://www.course-portal.example/classpayrecord/get"+
                "?phone_number=" +
                phone_number+
                "&classid="+
                classid
        );
    }

    @Override
    protected void fillBody(JSONObject Json) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new ClassPaidResponse();
    }
}
