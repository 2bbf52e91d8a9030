package com.telnonix.english.cet6.entity;

/**
 * Marks a question by test time, type and number, with an add time and a delete flag.
 */
public class Collection
{
	public String TestTime = "";
	public int TestType = 0;
	public int Number = 0;
	public String AddTime = "";
	public boolean isDelete = false;
}
