/*
 * Serializable holder for a writing question with its text, text_cn, question, image and category
 * fields.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class Writting implements Serializable{
    public String id;
    public String compnum;
    public String compname;
    public String text;
    public String text_cn;
    public String comment;
    public String question;
    public String questionimg;
    public String titlename;
    public String categoryid;
    public String categoryname;
    public String senindex;
    public String order;
    public String imagename;
    public String is_valid;
    public String date_recorded;
    public String app;
    
    /**
     * Only these three fields have initialisers, so they read "" on a new instance while the
     * fields above read null.
     */
    public String mytext="";
    public String wechaturl="";
    public String my_writting="";

}
