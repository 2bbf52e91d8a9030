/*
 * Name, completion flag and progress count for one test, starting empty, false and 0.
 */
package com.telnonix.english.cet6.entity;

public class TestItem {
	public String TestName = "";
	public boolean isCompilete = false;
	public int progress = 0;
	
	public TestItem(){}
}
