/*
 * One option of a question, with image, value, key, type and answer markers; these default to
 * empty and keystate to false.
 */
package com.telnonix.english.cet6.entity;

public class QuestionInfo {
    public String id = "";
    public String question_id = "";
    public String img = "";
    public String value = "";
    public String key = "";
    public String type = "";
    public String isanswer = "";
    public String appid = "";
    public boolean keystate = false;
}
