/*
 * Serializable holder of a user's account, profile and session fields, such as token, is_vip and
 * end_time.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * No field here has an initialiser, so each is null until assigned; callers must check for
	 * null before treating one as text.
	 */
	public String  user_id ;
	public String  username ;
	public String  phone_number ;
	public String  type ;
	public String nickname;
	public String passwd ;
	public String userfrom ;
	public String is_valid ;
	public String is_vip ;
	public String token ;
	public String lastlogin ;
	public String ctime ;
	public String end_time ;
	public String source ;
	public String check_code ;
	public String mac_address ;
	public String user_agent ;
	public String email ;
	public String grade ;
	public String major ;
	public String school ;
	public String score ;
	public String avatar ;

}
