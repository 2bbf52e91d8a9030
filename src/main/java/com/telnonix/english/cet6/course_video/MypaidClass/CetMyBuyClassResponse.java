/*
 * Parsed reply listing the purchased classes, with a result code and the book list.
 */
package com.telnonix.english.cet6.course_video.MypaidClass;

import com.telnonix.english.cet6.entity.MyClass;

import java.util.ArrayList;

/**
 * Answer of myclass/getbuyclass: the classes the user has bought, under the key "books". books is
 * null until the JSON sets it.
 */
public class CetMyBuyClassResponse {

    private int result_code = 0;

    /**
     * There is no default list here, so a reply without "books" leaves the field null and callers
     * must check for null before iterating.
     */
    private ArrayList<MyClass> books;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<MyClass> getBooks() {
        return books;
    }
}
