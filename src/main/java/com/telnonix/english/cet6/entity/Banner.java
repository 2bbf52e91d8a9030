package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable banner item that can point at a course, a book or an app through mc, mb or ai, each
 * null until set. Live-course display text sits alongside.
 */
public class Banner implements Serializable{
	public String name = "";                     //广告名称
	public String url = "";                      //广告url
	public String imgUrl = "";                   //广告图片url
	public int classid = 0;                      //课程类型classid=1课程类，classid=2资料类
	public MyClass mc = null;
	public MyBooks mb = null;
	public AppsInfo ai = null;					 //appinfo	
	public String type = "";       //直播课程的类型    弹幕 点播 直播
	public String time = "";       //直播课程的时间
	public String price = "";      //价格
	public String number = "";     //直播课程订阅数
	public String teachers = "";   //直播课程教师
	public String is_buy = "";
	public String is_free_vip = "";	
}
