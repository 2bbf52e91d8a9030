/*
 * Builds a fixed Solr select query that returns ten words as XML, with WordsResponse as the reply;
 * nothing is taken from the caller.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;

public class WordsRequest extends BaseXMLRequest {
	String word = "";

	public WordsRequest() {
		this.word = "";
		// The q value is already percent-encoded (%3A for a colon, %20 for a space), so the string
		// is used without Uri.encode.
		String url = "http://203.0.113.10:8983/solr/newwords/select?q=memberid%3A51001%20AND%20appname%3Acet4%20AND%20testpart%3Alistenning&"
				+ "start=0&rows=10&wt=xml&indent=true";
		setAbsoluteURI(url);

	}

	@Override
	protected void fillBody(XmlSerializer body) throws IOException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordsResponse();
	}

}
