package com.telnonix.english.cet6.frame.util;

/**
 * The writer type of BaseXMLRequest.fillBody. No request writes an XML body: each one carries its
 * values in its URI.
 */
public class XmlSerializer {
}
