/*
 * String record of a user_id, app and a start_time/end_time span; every field is null until
 * assigned.
 */
package com.telnonix.english.cet6.entity;

public class VipInfo {
	public String id;
	public String phone_number;
	public String user_id;
	public String app;
	public String remark;
	public String start_time;
	public String end_time;
}
