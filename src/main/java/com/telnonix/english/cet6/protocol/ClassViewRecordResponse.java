/*
 * Parses the reply to a class-view upload and keeps only result_code.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户购买课程的观看状态实时获取及上传功能结果解析
 */
public class ClassViewRecordResponse extends BaseJSONResponse {

    public String result = "";
    public  ArrayList<MyClass> listBanner = new ArrayList<>();
    @Override
    protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            return  true;
        } catch (JSONException e) {
            // If the body is malformed or has no result_code, result stays empty and true is still
            // returned.
            e.printStackTrace();
        }
        return true;
    }
}
