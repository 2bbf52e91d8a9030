/*
 * One pronunciation block of a word. Every public field is null until set, so a missing audio link
 * or parts list has to be null-checked.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pronunciations of a dictionary entry (British, American, their audio) and its parts of speech.
 */
public class SymbolsData implements Serializable {
    public String ph_en;
    public String ph_am;
    public String ph_en_mp3;
    public String ph_am_mp3;
    public String ph_tts_mp3;
    public ArrayList<PartsData> parts;
}
