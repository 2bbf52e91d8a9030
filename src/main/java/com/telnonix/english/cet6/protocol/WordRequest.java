/*
 * Builds the GET request for one page of the whole word list, always 30 words per page, parsed by
 * WordResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有单词
 */
public class WordRequest extends BaseJSONRequest {

    public WordRequest(int page_number) {
        setAbsoluteURI("https://www.wordstudy.example/word/get?app=cet6&page="+page_number+"&per_page=30");
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new WordResponse();
    }

    /**
     * No JSON body content is added, since every parameter is already in the URL.
     */
    @Override
    protected void fillBody(JSONObject body) throws JSONException {
    }
}
