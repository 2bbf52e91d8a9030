/*
 * Reply to a wrong-question record request, with a result code that stays 0 until parsed.
 */
package com.telnonix.english.cet6.bean;

/**
 * Answer to recording a wrong or practised question; only the result code is read (200 = done).
 */
public class AddQuestionWrongResponse {

	private int result_code = 0;

	public int getResult_code() {
		return result_code;
	}
}
