/*
 * Carries an integer result code, zero unless set, together with one ThirdLoginInfo record; either
 * the two-argument constructor or the setters fill both values, and the no-argument constructor
 * leaves info null.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.ThirdLoginInfo;

public class AddThirdLoginResponse {
	
	private int result_code = 0;
	
	ThirdLoginInfo info;
	
	public AddThirdLoginResponse(){
		
	}
	
	
	/**
	 * The second argument, whatever it is called, is the record stored as info.
	 */
	public AddThirdLoginResponse(int result_code, ThirdLoginInfo books) {
		
		this.result_code = result_code;
		this.info = books;
	}
	
	
	public ThirdLoginInfo getInfo() {
		return info;
	}
	public void setInfo(ThirdLoginInfo info) {
		this.info = info;
	}
	
	public int getResult_code() {
		return result_code;
	}
	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}
	
	
}
