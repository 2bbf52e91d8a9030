/*
 * Holds one course record as public fields. Text fields start as strings rather than null, so a
 * reader gets a value even when nothing was filled in. Only id and show also have accessor
 * methods. The record links to MyClassOtherInfo entries through groupClasses and to a Myisfission
 * record through fission_data, and it is Serializable so it can be passed whole.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyClass implements Serializable {
    public String id = "";
    public String class_id = "";
    /**
     * Starts with a fixed Chinese subtitle rather than empty text, so it shows something even when
     * nothing sets it.
     */
    public String share_subtitle = "零基础通关示例学堂";
    public String cata = "";
    public String jiancheng = "";
    public String title = "";
    public String des = "";
    public String price = "";
    public String newprice = "";
    public String org_price = "";
    public String iswebplay = "";
    public String object = "";
    public String imgurl = "";
    public String desurl = "";
    public String number = "";
    public String banner = "";
    public String fristbanner = "";
    public String tag = "";
    public String type = "";
    public String sales = "";
    public String like = "";
    public String comment = "";
    /**
     * This flag, is_outdated, is_buy and is_prepay start as "0" rather than empty.
     */
    public String is_free_vip = "0";
    public String is_valid = "";
    public String is_outdated = "0";
    public String end_time = "";
    public String free_vip_month = "";
    public String is_web_play = "";
    public String is_download = "";
    public String teachers = "";
    public String start_time = "";
    public String sales_limit = "";
    public String buy_notice = "";

    public String class_type = "";

    /**
     * Unlike the string fields, this list and fission_data start as null, so readers must check
     * them before use.
     */
    public ArrayList<MyClassOtherInfo> groupClasses;

    public int show = 0;

    public String ydlesson_id = "";
    public String subtitle = "";
    public String url = "";
    public String qun = "";

    public String sale_type = "";

    public String is_buy = "0";
    public String is_prepay = "0";

    public Myisfission fission_data;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
