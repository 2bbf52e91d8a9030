package com.telnonix.english.cet6.entity;

/**
 * Question classification entry: title, source, first and second class, question type and ids, all
 * text starting empty.
 */
public class ClassInfo {
	
	public String title = "";
	public String source = "";
	public String second_class = "";
	public String question_type = "";
	public String qid = "";
	public String order_index = "";
	public String id = "";
	public String frist_class = "";
	public String createTime = "";
}
