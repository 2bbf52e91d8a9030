/*
 * Turns the JSON object a subclass fills into the request body, or into no body at all.
 */
package com.telnonix.english.cet6.frame.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose body is a JSON object filled by the subclass. An empty object means no body,
 * so the request is a GET of its URI.
 */
public abstract class BaseJSONRequest extends BaseHttpRequest {

    protected abstract void fillBody(JSONObject body) throws JSONException;

    @Override
    public byte[] getBody() throws Exception {
        JSONObject body = new JSONObject();
        fillBody(body);
        // Example: fillBody puts {"id":"5"}, so length() is 1 and the UTF-8 bytes of {"id":"5"}
        // are sent as a POST. If fillBody puts nothing, length() is 0 and the method returns null,
        // so the request goes as a GET.
        return body.length() == 0 ? null : body.toString().getBytes("UTF-8");
    }
}
