package com.telnonix.english.cet6.entity;

public class TextTwo {
	
	public String UnitNumber;// 第几个练习
	public String TextNum;// 第几个单元
	public String TextName;// 单元名
	/**
	 * This is the only int field; the rest are strings.
	 */
	public int Timing;// 音频时间
	public String Sound;// 音频名
	public String Sentence;// 句子
	public String WordCount;// 文本计数
	public String SenIndex;// 句子编号
	public String Translate;// 翻译
	public String Analyse;// 解析
}
