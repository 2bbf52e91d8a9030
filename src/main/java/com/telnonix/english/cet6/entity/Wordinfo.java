/*
 * String record of a wordname with its memberid, action, logdate and app; each field is null until
 * assigned.
 */
package com.telnonix.english.cet6.entity;

public class Wordinfo {
	public String id;
	public String memberid;
	public String wordname;
	public String logdate;
	public String action;
	public String version;
	public String appname;
	public String testpart;
}
