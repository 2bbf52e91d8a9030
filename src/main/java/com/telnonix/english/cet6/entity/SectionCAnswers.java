/*
 * Per-blank answer state: user input, standard answer, correctness (false by default) and keyword
 * count.
 */
package com.telnonix.english.cet6.entity;

public class SectionCAnswers {
	public int iNum; // 存储遮罩标识和答案顺序之间的关系
	public String strUserAnswer; // 用户输入
	public String strStandardAnswer; // 标准答案
	public boolean bCorrect = false; // 用户输入是否正确
	public int KeyWordsCount = 0;// 关健字个数
	
}
