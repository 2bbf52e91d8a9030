/*
 * Carries one word's full entry: pronunciations, audio links and a star count, plus translations,
 * example sentences, synonyms, phrases, related words and a memory hint. Those last six start
 * null.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class AiWordcontentDetils {
	public String usphone="ə'drɪft";
	public String ukphone="əˈdrɪft";
	public int star=0;
	public String ukspeech="https://dict.youdao.com/dictvoice?audio=purple&type=1";
	public String phone="ə'drift";
	public String speech="https://dict.youdao.com/dictvoice?audio=adrift";
	public String usspeech="https://dict.youdao.com/dictvoice?audio=adrift&type=2";
	public ArrayList<AiWordtrans> trans;
	public AiWordsentence sentence;
	public AiWordsyno syno;
	public AiWordphrase phrase;
	public AiWordrelWord relWord;
	public AiWordremMethod remMethod;
}
