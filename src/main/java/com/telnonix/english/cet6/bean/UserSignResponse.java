/*
 * Holds a result code and one UserSign; info is protected so subclasses can set it directly, and
 * it stays null until set.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.UserSign;

public class UserSignResponse {
	private int result_code = 0;

	protected UserSign info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public UserSign getInfo() {
		return info;
	}

	public void setInfo(UserSign info) {
		this.info = info;
	}

}
