/*
 * Text unit record with timing, number, name, unit number and word count, all strings.
 */
package com.telnonix.english.cet6.entity;

public class TextItem {
	public String Timing;
	public String TextNum;
	public String TextName;
	public String UnitNumber;
	public String WordCount;
	
	public TextItem(){}
}
