/*
 * One paragraph-matching question with its answer and explanation; the user's answer starts as "无"
 * and status as 0.
 */
package com.telnonix.english.cet6.entity;

public class ParaMatch {
    public String question = "";
    public String answer = "";
    public String myanswer = "无";
    public String explain = "";
    public int questionId = 0;
    public int status = 0;
}
