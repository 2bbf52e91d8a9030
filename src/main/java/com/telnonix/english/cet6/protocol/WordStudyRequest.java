/*
 * Builds the GET request that reports one word's study result. The Word's own fields, the given
 * status and level, the user identity and a userfrom tag built from DataManager's channel all go
 * in as query parameters. WordStudyResponse is the paired reply.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词学习统计接口
 *
 */
public class WordStudyRequest extends BaseJSONRequest {

    public WordStudyRequest(Word w,int status,int level,String phone,String userid) {

        // guobiao and meibiao must be non-null because replace is called on them. Their spaces are
        // stripped before encoding, so "[ ˈteɪk ]" is sent as the encoding of "[ˈteɪk]". The
        // word's id goes out as wid.
        setAbsoluteURI("https://www.wordstudy.example/word/study" +
                "?phone="+Uri.encode(phone)+
                "&user_id="+Uri.encode(userid)+
                "&wid="+Uri.encode(w.id)+
                "&word="+Uri.encode(w.body)+
                "&body_zh="+ Uri.encode(w.body_zh)+
                "&usage_zh="+Uri.encode(w.usage_zh)+
                "&usage_en="+Uri.encode(w.usage_en)+
                "&guobiao="+Uri.encode(w.guobiao.replace(" ",""))+
                "&guobiaoaudio="+Uri.encode(w.guobiaoaudio)+
                "&meibiao="+Uri.encode(w.meibiao.replace(" ",""))+
                "&meibiaoaudio="+Uri.encode(w.meibiaoaudio)+
                "&isget="+status+
                "&level="+level+
                "&app=cet6"+
                "&platform=android"+
                "&userfrom=cet6_"+ DataManager.Instance().channel+"_9.475.0608");
    }
    @Override
    public BaseHttpResponse createResponse() {
        return new WordStudyResponse();
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {
    }

}
