package com.telnonix.english.cet6.entity;

public class SubTextC {
	public int NumberIndex = 0;// 第几题
	public String Sentence = "";// 句子

	/**
	 * All three timings start at 0 until set.
	 */
	public int Timing1 = 0;// 音频时间1
	public int Timing2 = 0;// 音频时间2
	public int Timing3 = 0;// 音频时间3

	public int Qwords = 0;// 编辑器编号

}
