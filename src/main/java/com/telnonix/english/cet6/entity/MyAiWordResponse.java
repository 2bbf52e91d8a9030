/*
 * Reply wrapper with a result code starting at 0 and two book lists, info and title, both null
 * until set.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class MyAiWordResponse {
	int result_code = 0;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MyBooks> info;
	public ArrayList<MyBooks> title;


}
