/*
 * Serializable answer record of a question, holding its chapter placement, the wrong and right
 * answers (wanswer, ranswer) and user and app fields. It matches MyTiKuWrongInfo but lacks the
 * favourite flag, count and detail object.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class QuestionWrongInfo implements Serializable {
    public String id;
    public String question_id;
    public String source_id;//章节和套题id（套题的章节可能有cata;多套、cata字段表示整套题还是某一个应用）
    public String chapter_title;
    public String chapter_id;
    public String chapter_parent_title;
    public String chapter_parent_id;
    public String title;
    public String wanswer;
    public String ranswer;
    public String is_wrong;//是否错过
    public String phone;
    public String appid;
    public String userfrom;
    public String date_created;
    public String is_valid;
    public String _version_;

    public String platiform;
}
