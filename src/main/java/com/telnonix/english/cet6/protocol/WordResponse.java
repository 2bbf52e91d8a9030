/*
 * Parses a page of the full word list. The body's result_code is stored as text, and only the
 * value "200" leads to the info array being read. Each element becomes one Word whose seventeen
 * string fields are copied under the same key names, so body here comes from the body key, while
 * WordStudyDataResponse reads it from word. The method always returns true.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordResponse extends BaseJSONResponse {

    public String result="";
    public ArrayList<Word> listWordInfo=new ArrayList<Word>();

    @Override
    protected boolean extractBody(JSONObject header, String body) {
        JSONObject jObj;
        try {
            jObj = new JSONObject(body);
            // A missing result_code throws to the catch, leaving result as "" and listWordInfo
            // empty.
            result=jObj.getString("result_code");
            if(result.equals("200")){
                JSONArray info=jObj.getJSONArray("info");
                for(int i=0;i<info.length();i++){
                    JSONObject infojson=info.getJSONObject(i);
                    Word word=new Word();
                    // Each field falls back to "" when its key is absent or JSON null, so this
                    // loop leaves none of them null.
                    word.id=infojson.isNull("id")?"":infojson.getString("id");
                    word.wid=infojson.isNull("wid")?"":infojson.getString("wid");
                    word.body=infojson.isNull("body")?"":infojson.getString("body");
                    word.body_zh=infojson.isNull("body_zh")?"":infojson.getString("body_zh");
                    word.usage_zh=infojson.isNull("usage_zh")?"":infojson.getString("usage_zh");
                    word.usage_en=infojson.isNull("usage_en")?"":infojson.getString("usage_en");
                    word.guobiao=infojson.isNull("guobiao")?"":infojson.getString("guobiao");
                    // The audio for guobiao is read from key guojiaudio into field guojiaudio,
                    // whereas the study-data reply uses guobiaoaudio.
                    word.guojiaudio=infojson.isNull("guojiaudio")?"":infojson.getString("guojiaudio");
                    word.meibiao=infojson.isNull("meibiao")?"":infojson.getString("meibiao");
                    word.meibiaoaudio=infojson.isNull("meibiaoaudio")?"":infojson.getString("meibiaoaudio");
                    word.chaijie=infojson.isNull("chaijie")?"":infojson.getString("chaijie");
                    word.ciyi=infojson.isNull("ciyi")?"":infojson.getString("ciyi");
                    word.cigen=infojson.isNull("cigen")?"":infojson.getString("cigen");
                    word.xiangguanci=infojson.isNull("xiangguanci")?"":infojson.getString("xiangguanci");
                    word.jinyici=infojson.isNull("jinyici")?"":infojson.getString("jinyici");
                    word.level=infojson.isNull("level")?"":infojson.getString("level");
                    word.app=infojson.isNull("app")?"":infojson.getString("app");
                    listWordInfo.add(word);
                }
            }

        } catch (JSONException e) {
            // A malformed element ends the loop, but words parsed before it remain in the list.
            e.printStackTrace();
        }

        return true;
    }

}
