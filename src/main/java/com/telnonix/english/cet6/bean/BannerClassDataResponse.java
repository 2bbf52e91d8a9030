/*
 * Pairs an integer result code, zero by default, with a list of MyClass records; the list stays
 * null until setInfo runs, so callers should check it before iterating.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.MyClass;

import java.util.ArrayList;

public class BannerClassDataResponse {
	
	private int result_code = 0;
	
	private ArrayList<MyClass> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MyClass> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MyClass> info) {
		this.info = info;
	}

	

}
