package com.telnonix.english.cet6.entity;

/**
 * Every column is a string despite the int types noted, and compares as text, so "10" sorts before
 * "9".
 */
public class TextReadingInfo {
	public String id = ""; //int(10) 阅读的ID
	public String testtype = ""; //int(1) 题目类型
	public String parttype = ""; //int(1) 题目题型
	public String titlenum = ""; //int(3) 题目编号
	public String titlename = ""; //string(20) 题目名字
	public String senindex = ""; //int(3) 句子编号
	public String sentence = ""; //string 英文句子
	public String sentenceCN = ""; // 中文句子
	public String timing = ""; //int(10) 时间轴，从什么时间开始显示
	public String sound = ""; //string(20) 音频文件名
	public String app = ""; //string(8) 应用名
	public String order = ""; //int(10) 排序的序列号，改变排序时需要用到。

	public TextReadingInfo(){
	}
}
