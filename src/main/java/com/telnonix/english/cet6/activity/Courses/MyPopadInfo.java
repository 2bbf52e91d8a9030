/*
 * Serializable record for one popad entry; every field, including the times and order, is a String
 * defaulting to empty, so callers must parse them themselves.
 */
package com.telnonix.english.cet6.activity.Courses;

import java.io.Serializable;

public class MyPopadInfo implements Serializable {

	public String ad_id = "";
	
	public String title = "";
	public String des = "";
	public String img = "";
	public String url = "";
	public String classid = "";
	public String start_time = "";
	public String end_time = "";
	public String type = "";
	public String is_valid = "";
	public String date_recorded = "";
	public String app = "";
	public String order = "";
	
}
