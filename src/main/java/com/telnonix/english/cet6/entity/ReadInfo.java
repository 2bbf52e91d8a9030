package com.telnonix.english.cet6.entity;

public class ReadInfo {
	public String PackName = "";// 包名
	public String TitleName = "";// 文件名
	public int TitleNum;// 题目
	public int TestType;// 考试类型
	public int QuesNum;// 题目总数
	public int PartType;// 用来区分考研和六级，大于30为考研
	public int RightNum;// 正确数
	public int StudyTime;// 所用时间,仅做后台逻辑,界面不需要显示
	public int SoundTime;// 听力时间
	public boolean Favorite;// 收藏
	public boolean EnText;// 原文
	public boolean Vip;// vip
	public boolean CnExplain;
	public boolean EnExplain;
	public boolean JpText;// 日译文
	public boolean JpExplain;
	public boolean CnText;// 中译文
	/**
	 * Bit flags, listed below: 0x1 translation, 0x2 explanation, 0x4 window; for example, 0x3 sets
	 * both translation and explanation.
	 */
	public int Handle = 0x0;// 操作
	public String songPath = "";// 音频文件地址
	public long DownId = 0;// 下载文件ID
	// 翻译 0x1
	// 解析 0x2
	// 窗口 0x4
	public ReadInfo() {
	}
}
