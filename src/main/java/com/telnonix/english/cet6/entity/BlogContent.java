package com.telnonix.english.cet6.entity;

/**
 * One blog post: a numeric _id plus text fields for the post id, title, counters, date, body and
 * author. All the text fields start null, so counters must be parsed before any arithmetic.
 */
public class BlogContent
{
	public int _id;
	public String blogid = null;             // blog id
	public String subject = null;            // 日志标题
	public String viewnum = null;            // 浏览次数
	public String replynum = null;
	public String dateline = null;          // 发表日期
	public String noreply = null;
	public String friend = null;
	public String password = null;
	public String favtimes = null;
	public String sharetimes = null;
	public String message = null;           // 日志内容
	public String ids = null;
	public String username = null;          // 用户名
	public String  uid = null;             //用户 id
}
