package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable lesson entry inside a course: titles, media and image links, time range, counters
 * and flags, all text starting empty.
 */
public class ClassContent implements Serializable{
	public String id = "";
	public String class_id = "";
	public String class_title = "";
	public String title = "";
	public String subtitle = "";
	/**
	 * This is the only field with a non-empty start value, "0".
	 */
	public String iswebplay = "0";
	public String url = "";
	public String imgurl = "";
	public String start = "";
	public String end = "";
	public String view = "";
	public String comment = "";
	public String like = "";
	public String is_free = "";
	public String is_valid = "";
	public String creat_time = "";
	public String ydlesson_id = "";
}
