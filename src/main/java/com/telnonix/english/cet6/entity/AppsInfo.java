/*
 * Serializable description of one listed app: name, per-platform links, icon, five image slots,
 * version and dates, all text. banner, code and fristbanner start empty; the rest start null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class AppsInfo implements Serializable{
	public String id;              
	public String name;
	public String url;
	public String iosurl;
	public String androidurl;
	public String icon;
	public String banner = "";
	public String des;
	public String img1;
	public String img2;
	public String img3;
	public String img4;
	public String img5;
	public String version;
	public String createdate;
	public String updatedate;
	public String code = "";
	public String order;
	public String type;
	public String fristbanner="";
}
