package com.telnonix.english.cet6.entity;

/**
 * Analysis texts for one unit text; FullTranslation alone starts null, the others start empty.
 */
public class ExplainTwo
{
	public String UnitNumber="";
	
	public String TextNum="";
	
	public String WordsPass="";
	
	public String TextAnalyse="";
	
	public String SentenceAnalyse="";
		
	public String ExamAnalyse="";
	
	public String FullTranslation;
	
}
