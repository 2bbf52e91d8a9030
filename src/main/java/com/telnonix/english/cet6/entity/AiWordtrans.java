/*
 * One translation line: part of speech plus meanings and notes, all starting empty.
 */
package com.telnonix.english.cet6.entity;

public class AiWordtrans {
	public String pos="";
	public String tranCn="";
	public String descOther="";
	public String descCn="";
	public String tranOther="";
}
