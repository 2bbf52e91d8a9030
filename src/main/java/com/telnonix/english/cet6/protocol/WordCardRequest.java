/*
 * Looks up one word in an online dictionary API as JSON; the word is kept in a field and appended
 * to the query unencoded, the body stays empty, and WordCardResponse parses the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WordCardRequest extends BaseJSONRequest {

	String word = "";

	public WordCardRequest(String word) {
		this.word=word;
		setAbsoluteURI("http://dict-co.iciba.com/api/dictionary.php" + "?" + "w=" + word + "&key=" + "YOUR_ICIBA_API_KEY" + "&type="

				+ "json");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordCardResponse();
	}

	@Override
	protected void fillBody(JSONObject request) throws JSONException {

	}
}
