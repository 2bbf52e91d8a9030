package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable course title with its lessons. The list starts empty, not null, so callers can add
 * to it at once.
 */
public class ClassDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title = "";
	public ArrayList<ClassContent> classContentList = new ArrayList<ClassContent>();
}
