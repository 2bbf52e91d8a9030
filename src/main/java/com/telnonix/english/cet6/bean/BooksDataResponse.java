/*
 * Pairs a result code, zero until set, with a list of MyBooks records that stays null until
 * setInfo is called; getInfo returns that same list object.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.MyBooks;

import java.util.ArrayList;

public class BooksDataResponse {
	
	private int result_code = 0;
	
	private ArrayList<MyBooks> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MyBooks> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MyBooks> info) {
		this.info = info;
	}

	
}
