package com.telnonix.english.cet6.entity;

public class TextListenInfo {

	public String id = ""; //int(10) 自增加的编号
	public String titletime = ""; //string(8) 听力标题
	public String number = ""; //string(8) 听力序列编号
	public String numberindex = ""; //string(8) 听力小序列编号
	/**
	 * A string of seconds; parse it before comparing with playback time.
	 */
	public String timing = ""; //string(8) 时间轴，单位为秒
	public String sentence = ""; //string 句子
	public String sentencecn = ""; //string 句子
	/**
	 * Any value above 0 counts as VIP, so "2" qualifies as well as "1".
	 */
	public String vipflg = ""; //string(1) 是否VIP，0表示非VIP，大于0表示VIP
	public String sound = ""; //string 音频文件名
	public String sex = ""; //string(1) 性别，0为男，1为女
	public String is_valid = ""; //int(1) 是否有效，0为无效，1为有效
	public String date_recorded = ""; //datatime 添加时间，格式为YYYY-MM-DD HH:MM:SS
	public String app = ""; //string(8) 数据表的应用名称
	public String order = ""; //int(10) 排序的序列号，改变排序时需要用到。

	public TextListenInfo(){}

}
