/*
 * One related word, hwd, with its translation, tran.
 */
package com.telnonix.english.cet6.entity;

public class AiWordwords {
	public String hwd="accessible";
	public String tran="可进入的";
}
