/*
 * Pairs a result code, zero by default, with one nested SystemMainInfoResponse object that is null
 * until setInfo stores it.
 */
package com.telnonix.english.cet6.bean;

public class CheckinhereResponse {
	
	private int result_code = 0;
	
	private SystemMainInfoResponse info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}
	
	public SystemMainInfoResponse getInfo(){
		return info;
	}
	
	public void setInfo(SystemMainInfoResponse info){
		this.info = info;
	}
	
}
