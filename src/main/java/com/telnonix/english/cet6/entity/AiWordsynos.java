/*
 * Synonym group: a part of speech, a shared meaning and its headwords.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordsynos {
	public String pos="vi";
	public String tran="设计";
	public ArrayList<AiWordhwds> hwds;
}
