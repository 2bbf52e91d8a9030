/*
 * Serializable record of a question a user marked. It has the chapter-tree and user fields of
 * QuestionWrongInfo but no answers or version; all fields are strings starting null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class QuestionFavInfo implements Serializable {
    public String id;
    public String question_id;
    public String source_id;//章节和套题id（套题的章节可能有cata;多套、cata字段表示整套题还是某一个应用）
    public String chapter_title;
    public String chapter_id;
    public String chapter_parent_title;
    public String chapter_parent_id;
    public String title;

    public String phone;
    public String appid;
    public String userfrom;
    public String date_created;
    public String is_fav;
    public String is_valid;

    public String platiform;
}
