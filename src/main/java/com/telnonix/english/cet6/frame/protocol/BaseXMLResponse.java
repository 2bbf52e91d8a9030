/*
 * Parses the reply into a kXMLElement tree and passes the root to the subclass.
 */
package com.telnonix.english.cet6.frame.protocol;

import com.telnonix.english.cet6.frame.util.kXMLElement;

/**
 * An XML reply. The subclass walks the document's root element; there is no separate header part,
 * so the header argument is null.
 */
public abstract class BaseXMLResponse extends BaseHttpResponse {

    protected abstract boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement);

    @Override
    public boolean parse(String raw) throws Exception {
        // Malformed XML, or a document with no element, throws out of kXMLElement.parse, and
        // ClientSession reports that as onNetError.
        return extractBody(null, kXMLElement.parse(raw));
    }
}
