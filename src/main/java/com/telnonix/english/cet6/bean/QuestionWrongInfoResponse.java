/*
 * Pairs a result code with a list of MyTiKuWrongInfo entries plus a separate integer total, all
 * set independently through their setters.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

public class QuestionWrongInfoResponse {
	
	private int result_code = 0;
	
	/**
	 * total is set on its own and nothing here keeps it equal to info.size(); a total of 40 can
	 * sit beside a list of 10 entries.
	 */
	private int total = 0;
	
	private ArrayList<MyTiKuWrongInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public int getTotal() {
		return total;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<MyTiKuWrongInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MyTiKuWrongInfo> info) {
		this.info = info;
	}


}
