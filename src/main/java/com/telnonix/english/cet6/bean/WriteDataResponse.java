/*
 * Pairs a result code, zero by default, with a list of Writting entries; the list is null until
 * setInfo runs and is returned as stored.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.Writting;

import java.util.ArrayList;

public class WriteDataResponse {

	private int result_code = 0;

	private ArrayList<Writting> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<Writting> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Writting> info) {
		this.info = info;
	}

}
