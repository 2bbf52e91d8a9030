/*
 * Records one answer attempt: user, phone, question, test type, ranswer and wanswer, correctness
 * and favourite flags, chapter ids and titles, and platform and app ids. All fields are text
 * starting null.
 */
package com.telnonix.english.cet6.entity;

public class KaoyanQuestinInfo {
	public String weid=null;
	public String uid=null;
	public String phone=null;
	public String question_id=null;
	public String test_type=null;
	public String ranswer=null;
	public String wanswer=null;
	public String userfrom=null;
	public String isright=null;
	public String isfav=null;
	public String source_id=null;
	public String chapter_parent_id=null;
	public String chapter_parent_title=null;
	public String chapter_id=null;
	public String chapter_title=null;
	public String title=null;
	public String platiform=null;
	public String appid=null;
	
}
