package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable record of a lesson view: phone number, lesson and course names, ids, plus
 * time_record and times as text.
 */
public class ClassContentViewRecord implements Serializable {

	public String id;
	public String phone_number;
	public String title;
	public String class_name;
	public String class_sub_name;
	public String class_id;
	public String time_record;
	public String times;
}
