package com.telnonix.english.cet6.entity;

public class TestRecord {
	public String LessonId;// 试听名称
	public String TestTime;// 试听时间
	public int TestNumber;// 题号
	public String UserAnswer = "";// 您的答案
	public String RightAnswer;// 正确答案
	/**
	 * Defaults to 0, which means correct, so set 2 explicitly for unanswered questions.
	 */
	public int AnswerResult;// 0 正确 1 不正确 2 没做
	public boolean IsUpload;
	public String uid;//用户编号
	public String BeginTime;//开始做题，时间格式为yyyy-MM-dd HH:mm。

	public TestRecord(){
	}
}
