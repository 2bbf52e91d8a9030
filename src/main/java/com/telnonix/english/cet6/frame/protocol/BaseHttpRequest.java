/*
 * Base of every outgoing request. A subclass sets the URI in its constructor and says which
 * response type parses the reply; ClientSession reads both.
 */
package com.telnonix.english.cet6.frame.protocol;

/**
 * A request of the protocol framework: the full URL (query included) set by the subclass
 * constructor, and the response object that parses the reply.
 */
public abstract class BaseHttpRequest {
    public int requestId;
    /**
     * This stays null until a subclass calls setAbsoluteURI, and a null URI makes the request fail
     * before it is sent.
     */
    private String absoluteURI;

    protected void setAbsoluteURI(String uri) {
        absoluteURI = uri;
    }

    public String getAbsoluteURI() {
        return absoluteURI;
    }

    /**
     * Called once for each successful reply, on a worker thread, so it must return a new object
     * each time.
     */
    public abstract BaseHttpResponse createResponse();

    /**
     * The body to send, or null when the request has none and goes out as a GET of the URI.
     */
    public byte[] getBody() throws Exception {
        // The base has no body, so requests that do not override this are sent as GETs.
        return null;
    }
}
