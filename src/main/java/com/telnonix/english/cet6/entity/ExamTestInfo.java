package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable exam question record in which every value, numbers and flags included, is text:
 * question, options, right key, audio, image and video links, analysis, knowledge and level. All
 * fields start null.
 */
public class ExamTestInfo implements Serializable{
	public String id;              //试题id
	public String weid;
	public String pid;
	public String title;
	public String libraryid;
	public String a_type;
	public String q_year;
	public String rightkey;
	public String question;
	public String option;
	public String rnum;
	public String anum;
	public String qaudio;
	public String qimage;
	public String qvideo;
	public String aimage;
	public String type;
	public String istatus;
	public String display;
	public String son_status;
	public String son_simple;
	public String analysis;
	public String analysis_audio;
	public String createtime;
	public String type_classification;
	public String knowledge;
	public String level;
}
