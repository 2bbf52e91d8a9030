/*
 * Holds a result code and an int info value, both zero until set; info is protected, so subclasses
 * and same-package classes can also change it. It also declares three java.lang.reflect.Array
 * fields, each with no-argument methods that simply return the field's current value.
 */
package com.telnonix.english.cet6.bean;

import java.lang.reflect.Array;

public class UserSignShowResponse {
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
	
	protected Array userArray;
	
	public Array setuserArray(){
		return userArray;
	}
	
	public Array getuserArray(){
		return userArray;
	}
	
	protected Array signArray;
	
	public Array signArray(){
		return signArray;
	}
	
	public Array setsignArray(){
		return signArray;
	}
	
	protected Array conSignArray;
	
	public Array getconSignArray(){
		return conSignArray;
	}
	
	public Array conSignArray(){
		return conSignArray;
	}

}
