/*
 * Base of the XML-answered requests, which keep the inherited null getBody.
 */
package com.telnonix.english.cet6.frame.protocol;

import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;

/**
 * A request answered in XML. Its values travel in the URI, so it is sent as a GET.
 */
public abstract class BaseXMLRequest extends BaseHttpRequest {

    /**
     * getBody never calls this, so whatever it writes is not sent.
     */
    protected abstract void fillBody(XmlSerializer serializer) throws IOException;
}
