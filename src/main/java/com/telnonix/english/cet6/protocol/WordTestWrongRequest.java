/*
 * Builds the GET request that reports one wrongly answered word in a test, with its Chinese
 * meaning, user, phone and title. It is typed as cet6 and tagged with the platform and a
 * channel-based userfrom. The constructor also writes a debug log line, and WordTestWrongResponse
 * is the reply.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;
import android.util.Log;

import com.telnonix.english.cet6.entity.WordWrongInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordTestWrongRequest extends BaseJSONRequest {

    public WordTestWrongRequest(WordWrongInfo wordTest) {

        // String.valueOf makes each null field arrive as the text null; each value is
        // percent-encoded separately.
        setAbsoluteURI("https://www.wordstudy.example/word/wrong?" +
                "user_id=" +Uri.encode(String.valueOf(wordTest.user_id))+
                "&cellphone=" +Uri.encode(String.valueOf(wordTest.phone_number))+
                "&title="+Uri.encode(String.valueOf(wordTest.title))+
                "&word="+Uri.encode(String.valueOf(wordTest.word))+
                "&wordcn="+Uri.encode(String.valueOf(wordTest.wordcn))+
                "&type=cet6"+
                "&userfrom=cet6_"+ DataManager.Instance().channel+"_9.475.0608"+
                "&platform=android");
        // The logged URL is not percent-encoded and has no wordcn, so it differs from the URL
        // actually set and cannot be replayed as the same request.
        Log.d("WordTestWrongRequest","https://www.wordstudy.example/word/wrong?" +
                "user_id=" +wordTest.user_id+
                "&cellphone=" +wordTest.phone_number+
                "&title="+wordTest.title+
                "&word="+wordTest.word+
                "&type=cet6"+
                "&userfrom=cet6_"+ DataManager.Instance().channel+"_9.475.0608"+
                "&platform=android"
        );
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new WordTestWrongResponse();
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {

    }
}
