/*
 * Pairs a result code, zero by default, with a list of SystemInfo entries; the list is null until
 * setInfo runs and is returned as stored, not copied.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.SystemInfo;

import java.util.ArrayList;

public class SystemMainResponse {
	
	private int result_code = 0;
	
	private ArrayList<SystemInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<SystemInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<SystemInfo> info) {
		this.info = info;
	}

	
}
