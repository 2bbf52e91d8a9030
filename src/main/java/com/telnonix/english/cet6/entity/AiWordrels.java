/*
 * Related words that share one part of speech, pos; each is an AiWordwords.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordrels {
	public String pos="adj";
	public ArrayList<AiWordwords> words;
}
