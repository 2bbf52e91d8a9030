package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable media item: title, subtitle, link, image, date, order, type, app, validity and
 * description, all text starting null.
 */
public class MediaInfo implements Serializable{
	public String id;              
	public String Title;
	public String subTitle;
	public String Url;
	public String Img;
	public String Date;
	public String Order;
	public String Type;
	public String App;
	public String Valid;
	public String Des;
}
