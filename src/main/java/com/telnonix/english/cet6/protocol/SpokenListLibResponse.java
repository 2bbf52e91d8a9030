/*
 * Plain holder for a list of SpokenLibInfo with a result code and total, set and read through its
 * accessors; it parses nothing itself.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.SpokenLibInfo;

import java.util.ArrayList;

public class SpokenListLibResponse {

	/**
	 * Null until setInfo runs.
	 */
	ArrayList<SpokenLibInfo> info;
    int result_code = 0;
    public int total = 0;
	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<SpokenLibInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<SpokenLibInfo> info) {
		this.info = info;
	}


}
