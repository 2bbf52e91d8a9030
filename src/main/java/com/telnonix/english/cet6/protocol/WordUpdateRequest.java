/*
 * Builds the request that adds a word to a phone number's favourites. It is sent as a GET URL even
 * though the class extends the XML request base, and it writes no XML body. Phone, token and word
 * are encoded, while action, userfrom, testpart and platform are fixed.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;

public class WordUpdateRequest extends BaseXMLRequest {
	public static final String MODE_INSERT = "insert";
	public static final String MODE_DELETE = "delete";

	String word;
	String groupname = "Wordbook";
	String token;
	String userPhone;

	public WordUpdateRequest(String userphone, String token, String word) {

		userPhone = userphone;
		// Fields are assigned first because the URL is built from them rather than from the
		// parameters.
		this.word = word;
		this.token = token;
		// 收藏接口
		setAbsoluteURI("https://www.wordstudy.example/word/fav?cellphone="+Uri.encode(userPhone)
				+ "&token="+Uri.encode(this.token)
                 +"&userfrom=cet4&word="+Uri.encode(this.word)+"&action=Add&testpart=listenning&platform=android");

	}

	@Override
	protected void fillBody(XmlSerializer body) throws IOException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordUpdateResponse();
	}

}
