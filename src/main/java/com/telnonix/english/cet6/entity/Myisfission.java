/*
 * Serializable fission offer attached to a course through MyClass.fission_data. Every field is a
 * string, so codes such as fission_type and groupbuy_success are stored and compared as text, not
 * numbers.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class Myisfission implements Serializable{
    /**
     * A plain static name. It is not the serialVersionUID field that Serializable reads, so it
     * does not affect serialization compatibility.
     */
    public static final String serialVersionName = "Myisfission";
    public String id = "";                			//id
    public String fission_type = "0";                //裂变对象,0无，1分销，2拼团
    public String fission_name = "";                 //裂变名称
    public String need_user_amount = "";             //需要人数，分销默认为1，拼团数量="金额" or "正整数"
    public String object_type = "";                  //类型，1为音视频、2为文章、3为专栏、4为单课程
    public String object_id = "";                    //对象id
    public String display_title = "";                //课程名称
    public String link_url = "";                     //跳转页面
    public String create_time = "";                  //创建时间
    public String deadline = "";                     //课程有效时间
    public String status = "";                       //状态
    public String groupbuy_success = "-1";              //拼团是否成功，-1未拼，0拼团失败，1拼团成功
    public String on_sale_price = "0";               //课程价格

}
