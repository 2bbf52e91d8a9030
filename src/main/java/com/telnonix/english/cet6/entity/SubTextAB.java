package com.telnonix.english.cet6.entity;

public class SubTextAB {//与数据库对应
	public String TitleTime;// 听力时间段
	public int NumberIndex = 0;// 第几题
	public String Sound;// 音频名
	/**
	 * TextSubAB.getParagraph compares this value with its second argument.
	 */
	public int Timing = 0;// 音频时间
	public String Sentence = "";// 句子
    public String SentenceCN = "翻译正在紧张的制作过程中，请耐心待。谢谢配合";// 句子翻译
    public String Sex = "";// 性别
}
