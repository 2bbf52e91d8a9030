/*
 * Reply to a wrong-word report; it ignores the body, keeps result as "" and always returns true.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordTestWrongResponse extends BaseJSONResponse {

    public String result = "";

    @Override
    protected boolean extractBody(JSONObject header, String body) {
        return true;
    }
}
