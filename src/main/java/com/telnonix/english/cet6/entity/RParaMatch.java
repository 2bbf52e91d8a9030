/*
 * Paragraph-matching item with source text, explanation, translation, question and answer; every
 * field starts null.
 */
package com.telnonix.english.cet6.entity;

public class RParaMatch {

    public String year = null;
    public String title = null;
    public String original = null;
    public String explanation = null;
    public String translation = null;
    public String question = null;
    public String answer = null;
}
