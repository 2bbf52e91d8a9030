/*
 * Holds a result code and one KaoyanTestInfo; both fields are package-private, so same-package
 * code can bypass the accessors.
 */
package com.telnonix.english.cet6.bean;

import com.telnonix.english.cet6.entity.KaoyanTestInfo;

public class TextKaoyanInfoResponse {
	int result_code = 0;

	KaoyanTestInfo info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public KaoyanTestInfo getInfo() {
		return info;
	}

	public void setInfo(KaoyanTestInfo info) {
		this.info = info;
	}

}
