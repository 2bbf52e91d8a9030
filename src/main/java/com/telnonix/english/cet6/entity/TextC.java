/*
 * Transcript of one dictation passage; subTextCs starts empty, never null.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

/**
 * Transcript of one section C (dictation) passage: its sentences in subTextCs.
 */
public class TextC {
	public String TestTime = "";// 听力时间
	public int Number = 0;// 第几题
	public ArrayList<SubTextC> subTextCs = new ArrayList<>();
}
