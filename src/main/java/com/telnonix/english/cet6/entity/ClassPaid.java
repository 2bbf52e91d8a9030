package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * Serializable purchase flag that links a user and phone number to a class through the is_buy
 * text.
 */
public class ClassPaid implements Serializable {
    public String id = "";
    public String user_id = "";
    public String phone_number = "";
    public String class_id = "";
    public String is_buy = "";
}
