/*
 * Record of an item's type, title, images, description, link and date; all strings start null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class NewTypeInfo implements Serializable {
    public String id;
    public String Type;
    public String Title;
    public String Img;
    public String Des;
    public String Url;
    public String Imgurl;
    public String Date;
}
