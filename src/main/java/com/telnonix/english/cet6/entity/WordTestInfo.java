/*
 * Serializable tally for a titled word test: four int counts start at 0, and isFinished starts
 * false.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

//单词测试
public class WordTestInfo implements Serializable {
	public String title;
	public String user_id;
	public String phone_number;
	public int allNumber;
	public int testNumber;
	public int testedNumber;
	public int wrongnumber;
    public boolean isFinished=false;
}
