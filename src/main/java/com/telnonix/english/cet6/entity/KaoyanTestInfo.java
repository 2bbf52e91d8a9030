/*
 * Question record whose source fields are text starting empty, with parsed options in q_options.
 * Per-user state sits alongside: the shown answer, tester phone, elapsed time, read flag and
 * collection and wrong marks. The full constructor copies each argument into its field. clone goes
 * through that constructor, so any field the constructor does not take keeps its initial value in
 * a copy. Serializable, so instances can be written out as a whole, including the option list.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class KaoyanTestInfo implements Serializable {
	public String id = "";
	public String weid = "";
	public String question_id = "";
	public String chapter_parent_id = "";
	public String chapter_id = "";
	public String title = "";
	public String question1 = "";
	public String question2 = "";
	public String title_img = "";
	public String s_num = "";
	public String s_num_xue = "";
	public String unit = "";
	public String number = "";
	public String year = "";
	public String number_number = "";
	public String number_type = "";
	public String restore = "";
	public String explain = "";
	public String type = "";
	public String answer = "";
	public String media_url = "";
	public String media_img = "";
	public String media_id = "";
	public String subject_name = "";
	public String questionsubject_type = "";
	public String unit_type = "";
	public String unit_leixing = "";
	public String unit_main = "";
	public String xuehsuodagang = "";
	public String zhuanshuodagang = "";
	public String isxueshuo = "";
	public String iszhuanshuo = "";
	public String isgaopinkaodian = "";
	public String appid = "";
	public String is_valid = "";
	public String q_option = "";

	/**
	 * Starts as an empty list so callers can add to it without a null check. The full constructor
	 * replaces it with the caller's list reference.
	 */
	public ArrayList<QuestionInfo> q_options = new ArrayList<QuestionInfo>();

	public int isread = 0;

	public String MyAnswer = "";// 显示的答案

	public String Phone = "";// 当前测试者电话号码

	public long time=0;//答题的时间毫米为单位

	public int count=0;//收藏 错题次数

	public int is_collection=0;//1为标记过。0为未标记过
	public int is_wrong=0;//1为标记过。0为未标记过
	

	
	/**
	 * Assigns each argument straight to its field without checks, so null arguments become null
	 * fields. weid, question1, question2, q_option and count are not parameters and keep their
	 * initial values ("" or 0).
	 */
	public KaoyanTestInfo(String  id, String question_id, String chapter_parent_id,
			String chapter_id, String title, String title_img, String s_num,
			String s_num_xue, String unit, String number, String year,
			String number_number, String number_type,  String restore,
			String explain, String type,  String answer,
			String media_url, String media_img, String media_id,
			String subject_name, String questionsubject_type,
			String unit_type, String unit_leixing, String unit_main,
			String xuehsuodagang, String zhuanshuodagang, String isxueshuo,
			String iszhuanshuo, String isgaopinkaodian,  String appid,
			String is_valid, ArrayList<QuestionInfo> q_options,int isread,
			
			String MyAnswer,String Phone,long time,int is_collection,
			int is_wrong
			)
	{
		this.id=id;
		this.question_id=question_id	;
		this.chapter_parent_id=chapter_parent_id	;
		this.chapter_id=chapter_id	;
		this.title=title	;
		this.title_img=title_img	;
		this.s_num=s_num	;
		this.s_num_xue=s_num_xue	;
		this.unit=unit	;
		this.number=number	;
		this.year=year	;
		this.number_number=number_number	;
		this.number_type=number_type;		
		this.restore=restore	;
		this.explain=explain	;
		this.type=type	;
		this.answer=answer	;
		this.media_url=media_url	;
		this.media_img=media_img	;
		this.media_id=media_id	;
		this.subject_name=subject_name	;
		this.questionsubject_type=questionsubject_type	;
		this.unit_type=unit_type	;
		this.unit_leixing=unit_leixing	;
		this.unit_main=unit_main	;			
		this.xuehsuodagang=xuehsuodagang	;
		this.zhuanshuodagang=zhuanshuodagang	;
		this.isxueshuo=isxueshuo	;
		this.iszhuanshuo=iszhuanshuo	;			
		this.isgaopinkaodian=isgaopinkaodian	;			
		this.appid=appid	;
		this.is_valid=is_valid	;			
		// Stores the reference, not a copy, so later edits to the list are seen by every object
		// sharing it.
		this.q_options=q_options	;
		
		this.isread=isread	;			
		this.MyAnswer=MyAnswer	;				
		this.Phone=Phone	;
		this.time=time	;
		this.is_collection=is_collection	;
		this.is_wrong=is_wrong	;
		
		
		
	}
	/**
	 * Leaves every field at its initial value: text empty, numbers 0 and q_options an empty list.
	 */
	public KaoyanTestInfo() {
	}

	/**
	 * Copies through the full constructor instead of Object.clone, so no Cloneable check applies.
	 * The copy shares q_options with this object and resets weid, question1, question2, q_option
	 * and count; for example, a source with count 3 yields a copy with count 0.
	 */
	public KaoyanTestInfo clone() {
		return new KaoyanTestInfo(id, question_id, chapter_parent_id,
				chapter_id, title, title_img, s_num,
				s_num_xue, unit, number, year,
				number_number, number_type,  restore,
				explain, type,  answer,
				media_url, media_img, media_id,
				subject_name, questionsubject_type,
				unit_type, unit_leixing, unit_main,
				xuehsuodagang, zhuanshuodagang, isxueshuo,
				iszhuanshuo, isgaopinkaodian,  appid,
				is_valid, q_options,isread,
				
				MyAnswer,Phone,time,is_collection
				,is_wrong
				);
	}
}
