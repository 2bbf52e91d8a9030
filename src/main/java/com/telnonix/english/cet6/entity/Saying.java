/*
 * An English saying with its Chinese text and an id, defaulting to 0 and empty strings.
 */
package com.telnonix.english.cet6.entity;

public class Saying{
    public int id=0;
    public String English="";
    public String Chinese="";

    public Saying(){}
}
