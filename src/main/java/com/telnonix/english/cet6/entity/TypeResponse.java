/*
 * Pairs an int result code, which starts at 0, with a list of TypeInfo records behind getters and
 * setters; the list stays null until setInfo runs.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class TypeResponse {
	int result_code = 0;
	ArrayList<TypeInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<TypeInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<TypeInfo> info) {
		this.info = info;
	}

}
