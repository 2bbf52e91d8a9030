/*
 * Reply to a wrong-question removal request, with a result code that stays 0 until parsed.
 */
package com.telnonix.english.cet6.bean;

/**
 * Answer to removing a question from the wrong-question list; only the result code is read (200 = done).
 */
public class CancelQuestionWrongResponse {

	private int result_code = 0;

	public int getResult_code() {
		return result_code;
	}
}
