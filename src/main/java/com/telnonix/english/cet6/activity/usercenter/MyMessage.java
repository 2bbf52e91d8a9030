/*
 * Serializable message record; id and maxid start at 0, while title, type, url and show are left
 * unset.
 */
package com.telnonix.english.cet6.activity.usercenter;

import java.io.Serializable;

public class MyMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id = 0;
	public String title;
	public String type;
	public String url;
	public int maxid = 0;
	public boolean show;
}
