/*
 * Plain record for one advertisement entry; every field, including order, dates and is_valid, is
 * text and starts null.
 */
package com.telnonix.english.cet6.entity;

public class AdInfo {
	public String id;
	public String title;
	public String imgurl;
	public String url;
	public String type;
	public String date_recorded;
	public String order;
	public String end_time;
	public String is_valid;
	public String app;
	public String start_time;
}
