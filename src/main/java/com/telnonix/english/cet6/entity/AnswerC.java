/*
 * Question-answer pair for a test time, with three keyword slots, their count, and remote and
 * local sound paths.
 */
package com.telnonix.english.cet6.entity;

public class AnswerC
{
	public String TestTime = "";
	public int Number = 0;
	public String Question = "";
	public String Answer = "";
	public String Sound = "";
	public String KeyWord1 = "";
	public String KeyWord2 = "";
	public String KeyWord3 = "";
	public int KeyWordsCount = 0;
	
	public String localSound="";
}
