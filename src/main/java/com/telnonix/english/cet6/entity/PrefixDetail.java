/*
 * Serializable prefix with its indicate text and a word list the constructor creates empty.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PrefixDetail implements Serializable{
    public String prefix;
    public String indicate;
    public ArrayList<String> words;

    public PrefixDetail() {
        words = new ArrayList<>();
    }
}
