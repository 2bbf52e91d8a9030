/*
 * One part of speech of a word together with its meanings; both public fields stay null until they
 * are set.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One part of speech of a dictionary entry and its meanings.
 */
public class PartsData implements Serializable {
    public String part;
    public ArrayList<String> means;
}
