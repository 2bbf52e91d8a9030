/*
 * Wraps a result code and a list of TextListenInfo rows. result_code defaults to 0, but info stays
 * null until setInfo is called, so callers of getInfo must check for null.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class TextListenResponse {
    int result_code = 0;
    ArrayList<TextListenInfo> info;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<TextListenInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<TextListenInfo> info) {
        this.info = info;
    }
}
