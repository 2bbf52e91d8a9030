/*
 * Serializable record for one evaluation entry: string fields default to empty strings rather than
 * null, and star defaults to 0.0, so unset fields read as blank.
 */
package com.telnonix.english.cet6.activity.Courses;

import java.io.Serializable;

public class MyEvaluate implements Serializable {

	public String id = "";

	public String phonenumber = "";

	public String username = "";
	public String classid = "";
	public String classcontentid = "";
	public String type = "";
	public double star = 0.0;
	public String comment = "";
	public String userfrom = "";
	public String platiform = "";
	public String is_valid = "";
	public String time_record = "";
	public String title = "";
	
	public String phone = "";
	public String name = "";
	public String des = "";
	public String avatar512 = "";
	
}
