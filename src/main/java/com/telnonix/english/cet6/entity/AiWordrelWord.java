/*
 * Groups related-word lists, each an AiWordrels, under a section label.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordrelWord {
	public String desc="";
	public ArrayList<AiWordrels> rels;
}
