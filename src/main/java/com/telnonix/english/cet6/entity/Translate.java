/*
 * Serializable data holder for a translation item with its text, text_cn, question and category
 * fields; every field is a public String set to "", so a new instance reads as empty rather than
 * null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class Translate implements Serializable {
	public String id = "";
	public String compnum = "";
	public String senindex = "";
	public String compname = "";
	public String text = "";
	public String text_cn = "";
	public String comment = "";
	public String question = "";
	public String titlename = "";
	public String categoryid = "";
	public String categoryname = "";
	public String imagename = "";
	public String is_valid = "";
	public String date_recorded = "";
	public String app = "";
	public String order = "";
	public String wechaturl = "";
}
