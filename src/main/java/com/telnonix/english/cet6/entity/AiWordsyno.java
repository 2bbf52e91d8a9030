/*
 * Lists synonym groups, each an AiWordsynos, under a section label.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordsyno {
	public String desc="同近";
	public ArrayList<AiWordsynos> synos;
}
