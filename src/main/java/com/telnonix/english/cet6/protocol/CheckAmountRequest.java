/*
 * Describes an XML request that checks the amount for one user. The user id is the only parameter
 * and goes into the query string.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;

public class CheckAmountRequest extends BaseXMLRequest {

    public CheckAmountRequest(String userId)
    {
        String url = "http://app.study-platform.example/pay/checkApi.jsp?userId=" + userId;
        setAbsoluteURI(url);
    }

    /**
     * Nothing is serialized into the body; userId travels in the URL.
     */
    @Override
    protected void fillBody(XmlSerializer serializer) throws IOException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new CheckAmountResponse();
    }

}
