package com.telnonix.english.cet6.entity;

import android.graphics.Bitmap;

/**
 * One comment with its author, text and date, a page count, flags and a decoded Android Bitmap.
 */
public class Comment
{
	public int id;
	public String userid;
	public String username = "";
	public String imgsrc = "";
	public String body = "";
	public String date = "";
	public int totalPage;
	public int flag;
	public boolean isDelete;
	public Bitmap picbitmap;
}
