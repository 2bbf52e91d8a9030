/*
 * Describes a JSON request for the book list, tagged with the app channel. Its reply is parsed by
 * BooksResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksRequest extends BaseJSONRequest {

    public BooksRequest()
    {
        // The channel is read from DataManager when the request is built, so it must be set first.
        // For example, channel "abc" yields userfrom=cet6_abc_9.475.0608.
        setAbsoluteURI("https://www.exam-portal.example/mybooks/get?app=1002&&platiform=android&userfrom=cet6_" + DataManager.Instance().channel
                + "_9.475.0608");
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new BooksResponse();
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
