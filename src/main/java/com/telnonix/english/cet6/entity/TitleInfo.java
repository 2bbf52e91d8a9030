/*
 * Mutable state of one title shown in a list. It holds the title's identity (pack, test, part and
 * title numbers), progress counts, flags for which texts and explanations exist, favourite and VIP
 * flags, and download state. isad with mc marks an ad entry.
 */
package com.telnonix.english.cet6.entity;

public class TitleInfo {
	public String PackName = "";
	public int TestType;
	public int PartType;
	public int TitleNum;
	public String KaoyanTitleNum;
	public String TitleName = "";
	public String year = "";
	public int QuesNum;
	public int StudyTime;
	public int RightNum;
	public int Progress;
	public int SoundTime;
	public boolean CnText;
	public boolean EnText;
	public boolean JpText;
	public boolean CnExplain;
	public boolean EnExplain;
	public boolean JpExplain;
	public boolean Vip;
	public boolean Favorite;
	/**
	 * The notes above the constructor list 0x1 as 翻译, 0x2 as 解析 and 0x4 as 窗口 for this value.
	 */
	public int Handle;
	public String songPath = "";// 音频文件地址
	public long DownId = 0;// 下载文件ID
    public boolean isDownloading;
    public boolean isWaiting;
	public MyClass mc = null;//广告试听课

	public boolean isad = false;//是否为广告
	public String type = "test";

	public boolean isTest;//是否完成

	public boolean click = false;

	public boolean show = false;


	// 翻译 0x1
	// 解析 0x2
	// 窗口 0x4
	public TitleInfo() {
	}
}
