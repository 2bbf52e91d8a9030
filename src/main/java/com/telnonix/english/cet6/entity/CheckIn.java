package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable check-in record: phone number, date, place and coordinates as text, plus the days
 * and today counters.
 */
public class CheckIn implements Serializable{
	public int id;
	public String phone_number;
	public String date;
	public String location;
	public String longitude;
	public String latitude;
	public String infos;
	public String create_time;
	public String update_time;
	public String app;
	public String platform;
	public String userfrom;
	public int days;
	public int today;
}
