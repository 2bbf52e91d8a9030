/*
 * One test result: when it was taken, which paper type, the score, and when it was added.
 */
package com.telnonix.english.cet6.entity;

public class Score{
	public String TestTime="";								// 时间
	public int TestType=0;								// 试卷类型
	public int Score=0;									// 成绩
	public String AddTime="";

	public Score(){
	}
}
