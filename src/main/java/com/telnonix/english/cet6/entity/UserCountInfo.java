/*
 * Serializable record of page, source-page and content fields. Each instance starts with fixed
 * from_app_id, from_app_name and version_code values, and "" everywhere else.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class UserCountInfo implements Serializable {
	/**
	 * Static but not final, so any assignment changes the value that all code reading
	 * UserCountInfo.TYPE_USER sees.
	 */
	public static String TYPE_USER = "mUserCountInfo";

	public String page_code = "";// 页面参数
	public String page_name = "";// 页面名称
	public String from_page_code = "";
	public String from_page_name = "";
	public String from_position_code = "";
	public String from_position_name  = "";
	public String from_app_id = "1002";
	public String from_app_name = "六级听力";
	public String version_code = "9.475.0608";
	public String vendor = "";// 应用商code
	public String customize_code = "";// 客制化数据
	// 以下是内容信息
	public String content_type = "";// 内容类型
	public String ext1 = "";
	public String ext2 = "";
	public String ext3 = "";
	public String ext4 = "";
	public String ext5 = "";
	public String ext6 = "";
	public String ext7 = "";
	public String ext8 = "";

}
