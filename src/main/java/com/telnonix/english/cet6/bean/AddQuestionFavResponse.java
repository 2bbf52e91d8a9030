/*
 * Reply to a favourite-add request, with a result code that stays 0 until parsed.
 */
package com.telnonix.english.cet6.bean;

/**
 * Answer to adding a question to the favourites; only the result code is read (200 = done).
 */
public class AddQuestionFavResponse {

	private int result_code = 0;

	public int getResult_code() {
		return result_code;
	}
}
