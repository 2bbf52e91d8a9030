/*
 * Reply carrying the favourite count, where both the result code and the count read 0 until
 * parsed.
 */
package com.telnonix.english.cet6.bean;

/**
 * Answer to the favourite-question count: the result code and the count as info.
 */
public class GetQuestionFavCountResponse {

	private int result_code = 0;

	private int info = 0;

	public int getResult_code() {
		return result_code;
	}

	public int getInfo() {
		return info;
	}
}
