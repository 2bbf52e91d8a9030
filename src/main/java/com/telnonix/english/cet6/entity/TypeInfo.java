/*
 * Plain holder for one category record as public String fields, each set to "" so unset values
 * read as empty strings.
 */
package com.telnonix.english.cet6.entity;

//应用程序类别
public class TypeInfo {
	public String id = "";
	public String weid = "";
	public String vipid = "";
	public String name = "";
	public String pid = "";
	public String gpid = "";
	public String nums = "";
	public String price = "";
	public String status = "";
	public String notdetail = "";
	public String is_student = "";
	public String istatus = "";
	public String createtime = "";
	public String display_order="";

}
