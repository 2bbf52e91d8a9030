/*
 * One fill-in-the-blank question: option array, answer, explanation and status. myanswer and
 * myanswerword start as 无 until a reply is stored.
 */
package com.telnonix.english.cet6.entity;

public class FillInBlank {
	public String question="";
	
	public String[] option;
	
	public String answer="";
	
	public String myanswer="无";
	
	public String myanswerword="无";
	
	public String QuesIndex="";
	
	public String explain="";
	
	public int questionId=0;
	
	public String explain_answer="";
	public int status=0;
}
