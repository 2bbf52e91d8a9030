/*
 * Builds the GET request for a phone number's study data at the current level, parsed by
 * WordStudyDataResponse.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习数据的获取
 */
public class WordStudyDataRequest extends BaseJSONRequest {
    public WordStudyDataRequest(String phonenumber, int page_number, int page_size,int level) {
        DataManager.Instance();
        // page is always 0 and level is DataManager.curLevel plus one, so a curLevel of 2 sends
        // level=3. per_page comes from page_size.
        setAbsoluteURI("https://www.wordstudy.example/word/getstudy?app=cet6&page=" +0+ "&per_page="
        		+page_size+"&phone="+Uri.encode(phonenumber)+"&level="+(DataManager.curLevel+1));
    }
    @Override
    public BaseHttpResponse createResponse() {
        return new WordStudyDataResponse();
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {
    }

}
