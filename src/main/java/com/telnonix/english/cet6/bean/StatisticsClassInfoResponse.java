/*
 * Pairs a result code with a single int info value rather than an object; both default to zero,
 * and info is protected so subclasses can reach it.
 */
package com.telnonix.english.cet6.bean;

public class StatisticsClassInfoResponse {
	
	private int result_code = 0;
	
	protected int info = 0;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public int getInfo() {
		return info;
	}

	public void setInfo(int info) {
		this.info = info;
	}

}
