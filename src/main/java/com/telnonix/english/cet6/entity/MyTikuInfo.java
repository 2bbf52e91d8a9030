/*
 * Serializable answered-item record shaped like MyExamInfo, adding collect and times fields and a
 * list of KaoyanTestInfo details.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyTikuInfo implements Serializable{

    public String id;
    public String testid;
    public String gpid;
    public String uanswer;
    public String test_type;
    public String createtime;
    public String isright;
    public String phone;
    public String app;
    public String weid;
    public String istatus;
    public String uid;
    public String title;
    public String iscollect;
    public String times;

    /**
     * Starts as an empty list, so callers can add to it without a null check.
     */
    public ArrayList<KaoyanTestInfo> kaoyanTestInfo = new ArrayList<>();

}
