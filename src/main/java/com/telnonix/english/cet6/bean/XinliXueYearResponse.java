/*
 * Pairs a result code with a list of TestInfo entries; both fields are package-private and the
 * list stays null until setInfo runs.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.TestInfo;

import java.util.ArrayList;

public class XinliXueYearResponse {
	int result_code = 0;

	ArrayList<TestInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<TestInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<TestInfo> info) {
		this.info = info;
	}
}
