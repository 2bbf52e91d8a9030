/*
 * Explanation for one question, identified by test time, type and number.
 */
package com.telnonix.english.cet6.entity;

public class Explain
{
	public String TestTime = "";
	public int TestType = 0;
	public int Number = 0;
	public String PartType = "";
	public int TitleNum = 0;
	public String Keys = "";
	public String Explain = "";
	public String Knowledge = "";
	public String QuesIndex = "";
	public String sound="";
	/**
	 * Joins Keys, Explain and Knowledge with blank lines, so "A", "B", "C" gives "A\n\nB\n\nC".
	 * With all three left empty, the result is four newlines.
	 */
	public String toString()
	{
		return Keys + "\n\n" + Explain + "\n\n" + Knowledge;
	}
}
