/*
 * Question keyed by unit and text number, holding options, the user's reply (initially empty),
 * analysis and the correct answer.
 */
package com.telnonix.english.cet6.entity;

public class AnswerTwo
{
	public String UnitNumber;
	
	public String TextNum;
	
	public int QuesIndex;
	public int IsSingle;
	
	public int AnswerNum;
	
	public String MyAnswer="";
	
	public String QuesText;
	
	public String AnswerText;
	
	public String Answer;
	
	public String Sound;
	
	public String SentenceAnalyse;//答案解析
	
	public String RinghtAnswer;//正确答案
}
