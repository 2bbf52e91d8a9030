/*
 * Passes the raw JSON reply text to the subclass, which does all the parsing itself.
 */
package com.telnonix.english.cet6.frame.protocol;

import org.json.JSONObject;

/**
 * A JSON reply. The subclass gets the raw body text and parses it itself; there is no separate
 * header part, so the header argument is null.
 */
public abstract class BaseJSONResponse extends BaseHttpResponse {

    protected abstract boolean extractBody(JSONObject headerElement, String bodyElement);

    @Override
    public boolean parse(String raw) throws Exception {
        // The subclass's boolean is the parse result: false makes ClientSession report the reply
        // through onNetError.
        return extractBody(null, raw);
    }
}
