/*
 * One reading title with number, name, years, audio file, analysis, translation and word text,
 * plus an isfree flag that starts false.
 */
package com.telnonix.english.cet6.entity;

public class TextReadingTitleInfo {

	public String id = "";
	public String num = "";
	public String name = "";
	public String years = "";
	public String mp3 = "";
	public String analysis = "";
	public String translate = "";
	public String word = "";
	public boolean isfree = false;
	public String app = "";
	public String order = "";

	public TextReadingTitleInfo(){
	}

}
