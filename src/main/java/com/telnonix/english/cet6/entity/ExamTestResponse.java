/*
 * Reply wrapper: a result code starting at 0 and a list of KaoyanTestInfo questions, both reached
 * through getters and setters. info stays null until set.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class ExamTestResponse {
	int result_code = 0;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}
	ArrayList<KaoyanTestInfo> info;

	public ArrayList<KaoyanTestInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<KaoyanTestInfo> info) {
		this.info = info;
	}
}
