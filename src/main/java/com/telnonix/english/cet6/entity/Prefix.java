/*
 * Serializable prefix entry whose constructor creates classContentList empty, so a new object
 * never has it null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Prefix implements Serializable {
    public String id;
    public String prefix;
    public String useful;

    public ArrayList<PrefixDetail> classContentList;

    public Prefix() {
        classContentList = new ArrayList<>();
    }
}
