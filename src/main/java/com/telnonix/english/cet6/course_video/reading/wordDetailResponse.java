/*
 * Top-level dictionary reply; symbols stays null unless the parser fills it.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.util.ArrayList;

/**
 * A dictionary entry: the word and its pronunciation blocks.
 */
public class wordDetailResponse {
    public String word_name;
    public ArrayList<SymbolsData> symbols;
}
