/*
 * Parses the reply to a content-view upload and keeps only result_code; the rest of the body is
 * not read.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.ClassDetail;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户对课程内容观看记录上传结果的解析
 */
public class ClassContentViewRecordResponse extends BaseJSONResponse {
    public String result = "";
    public ArrayList<ClassDetail> listClassDetail  = new ArrayList<>();
    @Override
    protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            return true;

        } catch (JSONException e) {
            // If the body is malformed or has no result_code, result keeps its empty default and
            // true is still returned. Callers can only judge success by result.
            e.printStackTrace();
        }
        return true;
    }
}
