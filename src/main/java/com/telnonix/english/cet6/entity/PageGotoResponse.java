/*
 * Reply that only carries a result code, which stays 0 until it is parsed.
 */
package com.telnonix.english.cet6.entity;

/**
 * Answer of the page-statistics log and of removing a word from the favourites; only the result
 * code is read.
 */
public class PageGotoResponse {

	private int result_code = 0;

	public int getResult_code() {
		return result_code;
	}
}
