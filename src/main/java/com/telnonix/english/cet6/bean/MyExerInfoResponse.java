/*
 * Pairs a result code, zero by default, with a list of MyExamInfo records; info stays null until
 * setInfo runs, so callers should check it before iterating.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.MyExamInfo;

import java.util.ArrayList;

public class MyExerInfoResponse {
	
	private int result_code = 0;
	
	private ArrayList<MyExamInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MyExamInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MyExamInfo> info) {
		this.info = info;
	}
	
	

}
