/*
 * Pairs a result code, zero by default, with a list of MyTikuInfo records; getInfo hands back the
 * stored list itself, so changes made through it alter this response.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.MyTikuInfo;

import java.util.ArrayList;

public class MyTikuInfoResponse {
	
	private int result_code = 0;
	
	private ArrayList<MyTikuInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MyTikuInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MyTikuInfo> info) {
		this.info = info;
	}

	

}
