/*
 * Response wrapper with a result code and a SubjectInfo list. result_code starts at 0, but info
 * stays null until setInfo runs, so getInfo can return null.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class SubjectResponse {
    int result_code = 0;
    ArrayList<SubjectInfo> info;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<SubjectInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<SubjectInfo> info) {
        this.info = info;
    }
}
