/*
 * Accepts the XML reply of a word query without reading its header or body elements.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet6.frame.util.kXMLElement;

/**
 * XML reply of WordsRequest (the Solr query with wt=xml). No caller reads anything from it.
 */
public class WordsResponse extends BaseXMLResponse {

	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {
		// Returns true whatever the elements hold.
		return true;
	}
}
