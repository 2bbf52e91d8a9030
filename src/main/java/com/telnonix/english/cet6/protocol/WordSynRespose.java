/*
 * Turns a Solr JSON reply into FavoriteWord objects, one per entry of response.docs, each stamped
 * with the user name given to the constructor.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's words from the Solr word list (wt=json). wordList stays null when the reply cannot be
 * read, which FavWord reports as a failed sync.
 */
public class WordSynRespose extends BaseJSONResponse {
	private String user;
	public ArrayList<FavoriteWord> wordList;

	public WordSynRespose(String user) {
		this.user = user;
	}

	@Override
	protected boolean extractBody(JSONObject header, String body) {
		try {
			JSONArray docs = new JSONObject(body).getJSONObject("response").getJSONArray("docs");
			ArrayList<FavoriteWord> words = new ArrayList<FavoriteWord>();
			for (int i = 0; i < docs.length(); i++) {
				JSONObject doc = docs.getJSONObject(i);
				FavoriteWord word = new FavoriteWord();
				word.userId = doc.getString("memberid");
				word.Word = doc.getString("wordname");
				word.userName = user;
				words.add(word);
			}
			// wordList is set only after every doc has been read, so one bad doc leaves it null
			// rather than partly filled; a reply with no docs gives an empty list.
			wordList = words;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true even after a JSONException; a null wordList is the failure sign.
		return true;
	}
}
