/*
 * One example sentence with its Chinese translation, an English copy, an audio link and an audio
 * size kept as text such as 49kb.
 */
package com.telnonix.english.cet6.entity;

public class AiWordsentences {
	public String sContent="The project aims to provide an analysis of children’s emotions.";
	public String sCn="该计划旨在对儿童情绪作出分析。";
	public String sContent_eng="The project aims to provide an analysis of children’s emotions.";
	public String sSpeech="https://dict.youdao.com/dictvoice?audio=";
	public String sSpeechSize="49kb";
}
