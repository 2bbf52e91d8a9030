/*
 * Pairs a result code, zero by default, with a list of MainBitmapInfoResponse entries; the list is
 * null until set and is returned as stored, not copied.
 */
package com.telnonix.english.cet6.bean;

import java.util.ArrayList;

public class MainBitmapResponse {
	
	private int result_code = 0;
	
	private ArrayList<MainBitmapInfoResponse> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MainBitmapInfoResponse> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MainBitmapInfoResponse> info) {
		this.info = info;
	}
	
	
}
