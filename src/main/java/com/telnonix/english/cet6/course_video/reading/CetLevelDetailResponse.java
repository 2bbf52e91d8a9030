/*
 * Parsed reply holding the lesson list of one class.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.util.ArrayList;

/**
 * Answer of classcontent/get: the lessons of one class. info is null until the JSON sets it.
 */
public class CetLevelDetailResponse {

    private int result_code = 0;

    /**
     * This has no default value, so callers must null-check the list before use.
     */
    private ArrayList<CetLevelDetailInfoResponse> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<CetLevelDetailInfoResponse> getInfo() {
        return info;
    }
}
