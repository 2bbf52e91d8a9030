/*
 * Fill-in-the-blank item with year, title, original text, word, explanation and translation, all
 * explicitly null.
 */
package com.telnonix.english.cet6.entity;

public class RFillInBlank {

    public String year = null;
    public String title = null;
    public String original = null;
    public String word = null;
    public String explanation = null;
    public String translation = null;
}
