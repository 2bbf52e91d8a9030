/*
 * Groups word entries with current and top level numbers, both starting at 1.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordinfoResponse {
	public int currentLevel=1;
	public int topLevel=1;
	public ArrayList<AiWordwordsInfoResponse> wordsInfo;
}
