/*
 * Plain holder for one SpokenLibInfo with a result code and total; it does no parsing and extends
 * nothing.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.SpokenLibInfo;

public class SpokenListBaseResponse{

	public SpokenLibInfo info;
	int result_code = 0;
	public int total = 0;
	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

}
