/*
 * Serializable entry in a test list, describing a paper by year, titles and parent and child
 * chapter ids. It can also stand for an ad when isad is true, with mc holding the trial course. It
 * carries list state as well: progress, completion, download and waiting flags, and read, click
 * and show markers.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TestInfo implements Serializable{
	public String id;
	public String year;      //年份
	public String title;     //长篇 标签父标题
	public String number;    //每篇题数
	public String img;       //图标
	public String ques_number;//题号
	public String year_title;//题目 标签子标题
	public String url;
	public ArrayList<XinliXueDataInfo> type_sort; //本卷标签

	public String isxueshuo;//是否有学说应用
	public String iszhuanshuo;//是否有专栏1有，0没有
	public String questionsubject_type;//题目类型
	public String appid;

	public String chapter_parent_id;   //父id
	public String chapter_id;          //子id

	public String sort;          //排序
	public String chapters;

	public boolean isad = false;//是否为广告
	public String type = "test";
	public MyClass mc = null;//广告试听课

	public int Progress;//做的题数
	public boolean isTest;//是否完成

	public int isread = 0;// 是否已查看，用于广告是否显示new
	//广告
	public String is_valid = "1";

	public boolean isDownloading;
	public boolean isWaiting;

	public long time = 0;
	public boolean click = false;

	public boolean show = false;

	/**
	 * Orders by title, then by chapter_id when titles match. Both are compared as strings, so "10"
	 * sorts before "9". A null title or chapter_id throws NullPointerException.
	 */
	public int compareTo(TestInfo another) {
		int result = title.compareTo(another.title);
		if(result == 0)
			return chapter_id.compareTo(another.chapter_id);
		return result;
	}
}
