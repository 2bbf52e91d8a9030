/*
 * One question with its options, correct answer, explanation and sound. MyAnswer starts empty
 * until a reply is stored.
 */
package com.telnonix.english.cet6.entity;

public class Answer
{
	public int TestType;
	public int PartType;
	public int TitleNum;
	public int AnswerNum;
	public int QuesIndex;
	public int IsSingle;
	public String MyAnswer = "";
	public String QuesText;
	public String QuesImage;
	public String AnswerText;
	public String Answer;
	public String AnswerExplain;//答案解析
	public String Sound;
}
