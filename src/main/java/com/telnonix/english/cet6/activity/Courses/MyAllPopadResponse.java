/*
 * Response wrapper pairing an integer result code, 0 until set, with a MyAllPopadInfo payload that
 * stays null until assigned.
 */
package com.telnonix.english.cet6.activity.Courses;

public class MyAllPopadResponse {

	int result_code = 0;

	public MyAllPopadInfo info;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}
	
}
