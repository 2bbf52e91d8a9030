/*
 * Pairs a result code with a list of KaoyanTestInfo entries; both fields are package-private and
 * the list stays null until setInfo runs.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.KaoyanTestInfo;

import java.util.ArrayList;

public class TextKaoyanListResponse {
	int result_code = 0;

	ArrayList<KaoyanTestInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<KaoyanTestInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<KaoyanTestInfo> info) {
		this.info = info;
	}
}
