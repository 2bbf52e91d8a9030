/*
 * Builds the GET request that records a word test. User, phone and title identify the test, and
 * the wrong, tested, total and finished counts describe progress; WordTestRecordResponse is the
 * reply.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.entity.WordTestInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordTestRecordRequest extends BaseJSONRequest {

    public WordTestRecordRequest(WordTestInfo wordTest) {
        // String.valueOf turns a null identity field into the text null before encoding instead of
        // throwing. The counts are appended unencoded, and userfrom joins cet6_, DataManager's
        // channel and a fixed suffix.
        setAbsoluteURI("https://www.wordstudy.example/word/record?app=cet6" +
                "&user_id=" +Uri.encode(String.valueOf(wordTest.user_id))+
                "&cellphone=" +Uri.encode(String.valueOf(wordTest.phone_number))+
                "&title="+Uri.encode(String.valueOf(wordTest.title))+
                "&wrongnumber="+wordTest.wrongnumber+
                "&testnumber="+wordTest.testNumber+
                "&testednumber="+wordTest.testedNumber+
                "&allnumber="+wordTest.allNumber+
                "&isfinished="+wordTest.isFinished+
                "&userfrom=cet6_"+ DataManager.Instance().channel+"_9.475.0608"+
                "&platform=android"
        );
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new WordTestRecordResponse();
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {

    }
}
