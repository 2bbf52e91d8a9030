/*
 * Mutable row of the local user table; the strings start "" and isvip starts at 0.
 */
package com.telnonix.english.cet6.entity;

/**
 * A row of the local user table: name, VIP flag (1 = VIP) and the dates of creation and expiry.
 */
public class User {
	public String userName = "";
	public int isvip = 0;
	public String createDate = "";
	public String deadline = "";
}
