package com.telnonix.english.cet6.entity;

/**
 * Numeric columns such as paragraph and status are held as strings.
 */
public class SpokenBaseInfo {
	public String id = "";//  int(10) 自增的编号。
	public String source_id = "";//  string(10) 音频属于那个编号的收藏，与SpokenLibInfo的id对应。
	public String appid = "";//  stirng(10) 应用的编号。
	public int timing = 0;//  int(10) 音频播放的时间，单位为：毫秒。
	/**
	 * Bounds the clip together with timing, both in milliseconds; timing 2000 and end_timing 5000
	 * give a 3-second span.
	 */
	public int end_timing = 0;//  int(10) 音频播放的结束时间，用于判断视频区间播放，单位为：毫秒。
	public String paragraph = "";//  string(8) 段落编号。
	public String sentence_in_paragraph = "";//  string(8) 段落下的第几个句子。
	public String text_en = "";//  string 英文原文。
	public String text_en_replace = "";//  string 这一个音频的英文原文。
	public String text_cn = "";//  string(8) 中文翻译。
	public String img_path = "";//  string 图片地址，存放单个句子的图集。
	/**
	 * A single comma-separated string, not an int; split it before use.
	 */
	public String img_words = "";//  int(10) 等分处理的图片，对应于单句的每个单词的编号，通过逗号隔开。
	public String ext0 = "";//  string(8) 预留的字段0。
	public String ext1 = "";//  string(8) 预留的字段1。
	public String ext2 = "";//  string(8) 预留的字段2。
	public String ext3 = "";//	string(8) 预留的字段3。
	public String add_time = "";//  datatime 增加时间。
	public String update_time = "";//  datatime 修改时间。
	public String status = "";//  int(1) 状态，删除为0，默认为1。

	public int show = 0;
	public int ENCN = 0; // 0 英文 1 中文 2 跟读

	public String showTest = "请录音上面英文内容哦~";
	public int level;
}
