/*
 * Pairs a result code with a list of MyTiKuWrongInfo entries, the same element type
 * QuestionWrongInfoResponse holds but without its total; the list is null until set.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

public class QuestionFavInfoResponse {
	
	private int result_code = 0;
	
	private ArrayList<MyTiKuWrongInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<MyTiKuWrongInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MyTiKuWrongInfo> info) {
		this.info = info;
	}
	
	
	

}
