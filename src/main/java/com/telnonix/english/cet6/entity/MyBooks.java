/*
 * Serializable book or course listing: pricing, banners, sales and purchase fields, book ids,
 * type, source, progress and visibility. Nearly all fields are text starting empty.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class MyBooks implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as it stays unchanged;
	 * changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 100L;
	public String id = "";
	public String title = "";
	public String subtitle = "";
	public String des = "";
	public String price = "";
	public String org_price = "";
	public String desurl = "";
	public String payurl = "";
	public String banner = "";
	public String fristbanner = "";
	public String number = "";
	public String imgurl = "";
	public String sales = "";
	public String like = "";
	public String comment = "";
	public String is_buy = "";
	public String type = "";
	public String order = "";
	public String is_valid = "";
	public String end_time = "";
	public String name = "";  //试题分类名称 四级 六级  考研
	public String bookId = "";
	public String bookPayId = "";
	public String booktype = "";
	public String booktypetitle = "";
	public String source = "";
	public String url = "";
	public String progress = "";
	public String is_hide = "";
	public String creat_time = "";
	public boolean showitem=false; //是否隐藏显示
	/**
	 * isread starts false and level starts at 1; with showitem, these are the only non-text
	 * fields.
	 */
	public boolean isread=false;
	public int level = 1;
}
