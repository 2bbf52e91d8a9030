/*
 * Serializable set of capitalised String fields for a writing item; none has an initialiser, so
 * each starts null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class Write implements Serializable {
	public String CompNum;
	public String Senindex;
	public String CompName;
	public String Text;
	public String Comment;
	public String Question;
	public String TitleName;
	public String Categoryid;
	public String CategoryName;
	public String ImageName;
}
