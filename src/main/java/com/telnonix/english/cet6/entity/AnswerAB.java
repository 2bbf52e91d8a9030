/*
 * Mutable holder for one listening question. Its public fields are read and written directly, and
 * every field starts at "" or 0.
 */
package com.telnonix.english.cet6.entity;

/**
 * One listening question of section A/B with its four options. All strings start empty and counts
 * start at 0, so nothing here starts null. MyAnswer holds the user's choice.
 */
public class AnswerAB
{
	public String TestTime = "";
	public int Number = 0;
	public String Question = "";
	public String AnswerA = "";
	public String AnswerB = "";
	public String AnswerC = "";
	public String AnswerD = "";
	public String Answer = "";
	public String Sound = "";
	public int flg = 0;

	public String localSound = "";
	/**
	 * This starts as "", which marks a question the user has not answered yet.
	 */
	public String MyAnswer = "";
}
