/*
 * A word's head form, id and study status, with its detail entry in content.
 */
package com.telnonix.english.cet6.entity;

public class AiWordword {
	public String wordHead="project";
	public String wordId="CET4luan_1_2";
	public String studystatus="buyongbei";
	public AiWordcontentDetils content;
}
