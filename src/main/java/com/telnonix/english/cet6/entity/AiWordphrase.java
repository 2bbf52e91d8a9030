/*
 * Lists a word's phrases, each an AiWordphrases, under a section label.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordphrase {
	public String desc="短语";
	public ArrayList<AiWordphrases> phrases;
}
