/*
 * Top-level reply for word data: result_code and total start at 0, title lists books, and info
 * carries the word entries. result_code also has a getter and a setter.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordsResponse {
	public int result_code = 0;
	public int total=0;
	public ArrayList<MyBooks> title;
	public AiWordinfoResponse info;
	public int getResult_code() {
		return result_code;
	}
	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}
}
