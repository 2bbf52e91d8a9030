/*
 * Reply to a study report; extractBody reads nothing and returns true, so result stays "" and
 * listWordInfo stays empty.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class WordStudyResponse extends BaseJSONResponse {
    public String result="";
    public ArrayList<Word> listWordInfo=new ArrayList<Word>();

    @Override
    protected boolean extractBody(JSONObject header, String body) {

        return true;
    }
}
