/*
 * Two private fields, a word count and a sentence, with no methods in this class.
 */
package com.telnonix.english.cet6.entity;

public class QuestionC {

	private int QWords;
	
	private String sentence;
}
