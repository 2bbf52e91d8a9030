/*
 * Node in a subject tree; each entry can hold child SubjectInfo items in list, which starts empty,
 * and bSelected tracks its selection.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class SubjectInfo {
    public String id = "";
    public String weid = "";//保存的微官网编号
    public String psid = "";//父类编号
    public String name = "";
    public String sid = "";//存储性别标识
    public String order = "";
    public boolean bSelected = false;
    public ArrayList<SubjectInfo> list = new ArrayList<>();
}
