/*
 * Transcript of one listening item; subTexts starts as an empty list, so code can add to it
 * without any null check.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

/**
 * Transcript of one section A/B listening item: its sentences in subTexts.
 */
public class TextAB {
	public String TestTime = "";// 听力时间
	public int Number = 0;// 第几题
	public ArrayList<Text> subTexts = new ArrayList<>();
	public String Sound = "";// 音频名
}
