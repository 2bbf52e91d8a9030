package com.telnonix.english.cet6.entity;

/**
 * Pairs a package name and a sound reference with a title number.
 */
public class DownTest
{
	public String packName = "";
	public String sound = "";
	public int titleNum;
}
