/*
 * Serializable record pairing word with wordcn for a user and title; all fields are null until
 * set.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

//单词错误记录
public class WordWrongInfo implements Serializable {
	public String title;
	public String user_id;
	public String phone_number;
	public String word;
	public String wordcn;
	
}
