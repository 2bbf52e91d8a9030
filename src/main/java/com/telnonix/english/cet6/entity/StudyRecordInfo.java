package com.telnonix.english.cet6.entity;

public class StudyRecordInfo {
	public String LessonId;//音频编号
	public String Device;//设备
	public String DeviceId;//设备编号
	public String TestNumber;//学习时长
	public String IP;//设备ip
	public String Lesson;//音频名称
	public String uid;//用户编号
	public String EndFlg;//是否结束
	public String updateTime;//学习时间
	public String BeginTime;//开始
	public String EndTime;//结束
	public String appName;//应用名称
	public String appId;//应用id
	/**
	 * This is the only field with a default; every string field starts null.
	 */
	public boolean IsUpload = false;//是否在更新
}
