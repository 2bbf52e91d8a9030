package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

/**
 * Numeric columns are stored as strings; parse them before doing arithmetic.
 */
public class SpokenLibInfo {
	public String id = "";//  int(10) 主键自增的编号。
	public String src_id = "";//  int(10) 来源编号。
	public String category_id = "";//  int(6) 所属分类编号。
	public String title_en = "";//  string 英文标题。
	public String title_cn = "";//  string 中文标题。
	public String author = "";//  int(10) 文章作者。
	public String commentator = "";//  int(10) 评论员。
	public String list_img = "";//  string 缩略图（图片列表）。
	public String image = "";//  string 文章图（图片详细）。
	public String media_src = "";//  string 媒体文件路径。
	public String desc_en = "";//  string 英文描述。
	public String desc_cn = "";//  string 中文描述。
	public String is_lrc = "";//  int(1) 是否有文稿。
	public String lrc_file = "";//  string 文稿路径。
	public String referer_url = "";//  string 来源链接（用于保存网上的单元来源编号）。
	public String hot_flag = "";//  int(1) 是否推荐。
	public String appid = "";//  stirng(10) 应用的编号。
	public String read_count = "";//  int(10) 阅读量。
	public String add_time = "";//  datatime 增加时间。
	public String update_time = "";//  datatime 修改时间。
	public String status = "";//  int(1) 状态，删除为0，默认为1。
	public String add_date = "";//  string(10) 添加单元的日期，用来进行搜索广播音频列表。
	public String update_date = "";//  string(10) 修改单元的日期，用来进行搜索广播音频列表应用。
	/**
	 * Parse before computing progress; for example, 5 sentences out of "20" is 25%.
	 */
	public String total_sentences = "";//  int(10) 总共多少个句子，用于音频的进度计算。

	/**
	 * Unlike the fields above, this has no initializer and is null until assigned.
	 */
	public ArrayList<SpokenBaseInfo> sentences;
	public int yusuType = 0; // 0 不显示 1 显示 预习
	/**
	 * Uses the same 0 or 1 codes as yusuType.
	 */
	public int ENCNTYPE = 0; // 0 不显示 1 显示 预习
}
