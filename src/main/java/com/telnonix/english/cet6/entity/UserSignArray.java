/*
 * Holds a user's sign-in record as String fields, each set to "".
 */
package com.telnonix.english.cet6.entity;

public class UserSignArray {
	public String id="";
    public String integral="";
    public String last_sign_time="";
    public String success_login="";
    public String growth_math="";
    public String user_status="";
    public String phone="";
    public String last_sign_time_data="";
}
