/*
 * Serializable record of one answered test item, holding the given answer, a correctness marker
 * and user fields; every field is a string that starts null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class MyExamInfo implements Serializable {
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
}
