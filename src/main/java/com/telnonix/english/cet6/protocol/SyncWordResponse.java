/*
 * Turns a Solr select reply into FavoriteWord objects: numFound from the response object is kept
 * as a string in result, and each doc's memberid and wordname become one entry appended to
 * wordList.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncWordResponse extends BaseJSONResponse {
	private String user;
	public int total;
	private String result;

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			JSONObject response = body.getJSONObject("response");
			result = response.getString("numFound");
			JSONArray json = response.getJSONArray("docs");
			for (int i = 0; i < json.length(); i++) {
				JSONObject info = json.getJSONObject(i);
				FavoriteWord mFavoriteWord = new FavoriteWord();
				mFavoriteWord.userId = info.getString("memberid");
				mFavoriteWord.Word = info.getString("wordname");
				wordList.add(mFavoriteWord);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Created with the object, before extractBody runs; after a JSONException it keeps the words
	 * parsed so far, since extractBody returns true regardless.
	 */
	public ArrayList<FavoriteWord> wordList = new ArrayList<FavoriteWord>();
}
