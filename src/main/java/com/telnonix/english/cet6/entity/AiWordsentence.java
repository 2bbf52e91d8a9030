/*
 * Lists example sentences, each an AiWordsentences, under a section label.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordsentence {
	public String desc="例句";
	public ArrayList<AiWordsentences> sentences;
}
