/*
 * Holds one word entry: text, phonetic, audio and related-word Strings set to "", plus the ints
 * index, falseNumber and isGet.
 */
package com.telnonix.english.cet6.entity;

public class Word {
	public String id = "";
	public String wid = "";
	public int index = 0;
	public String body = "";
	public String body_zh = "";
	public String usage_zh = "";
	public String usage_en = "";
	public String guobiao = "";
	public String guobiaoaudio = "";
	public String guojiaudio = "";
	public String meibiao = "";
	public String remMethod = "";
	public String meibiaoaudio = "";
	public String chaijie = "";
	public String ciyi = "";
	public String cigen = "";
	public String xiangguanci = "";
	public String jinyici = "";
	public String level = "";
	public int falseNumber = 0;
	public String app = "";
	/**
	 * Defaults to 7, not 0, so any check on this field sees 7 on an instance that was never
	 * updated.
	 */
	public int isGet = 7;

}
