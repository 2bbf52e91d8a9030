package com.telnonix.english.cet6.entity;

/**
 * Per test time: a display label, size text and directory path.
 */
public class DelDataInfo
{
	public String strTimeChn = "";
	public String TestTime = "";
	public String strSize = "";
	public String dirPath = "";
	
}
