/*
 * Builds the GET URL that reports a user's view of one piece of class content; the request has no
 * body, and ClassContentViewRecordResponse parses the reply. The constructor reads the shared
 * coordinates and place text in AMapLocalParam and the channel in DataManager at the moment it
 * runs. Later changes to those values do not affect a request that already exists.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户对课程内容的观看状态实时获取及上传功能
 */
public class ClassContentViewRecordRequest extends BaseJSONRequest {
    public ClassContentViewRecordRequest(String phone,String class_id,String class_name,String class_sub_name,String title) {
        String class_snmae_enc = "";
        try {
            // class_sub_name is encoded, using form encoding, so a space becomes "+" ("a b"
            // becomes "a+b"). A null class_sub_name throws here. If encoding fails, the parameter
            // is sent empty.
            class_snmae_enc = URLEncoder.encode(class_sub_name,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Location fields are added only when both coordinates are nonzero. A latitude or
        // longitude of exactly 0 selects the shorter URL below.
        if((AMapLocalParam.mLocationLat!=0.0f)&&(AMapLocalParam.mLocationlng!=0.0f)){
            // phone and class_id go in as given, without encoding. class_name, title and the
            // location text pass through enc, while class_sub_name uses the value encoded above.
            setAbsoluteURI("https://www.course-portal.example/classcontent/view" +
                    "?phone=" +
                    phone+
                    "&class_id="+
                    class_id+
                    "&class_name="+
                    enc(class_name)+
                    "&class_sub_name="+
                    class_snmae_enc+
                    "&title="+
                    enc(title)+
                    "&format=json&userfrom=cet6_" +
                    DataManager.Instance().channel +
                    "_9.475.0608" +
                    "&latitude=" +
                    AMapLocalParam.mLocationLat +
                    "&longitude=" +
                    AMapLocalParam.mLocationlng +
                    "&location=" +
                    enc(AMapLocalParam.mLocationDes) +
                    "&platiform=android");
        }else{
            setAbsoluteURI("https://www.course-portal.example/classcontent/view" +
                "?phone=" +
                phone+
                "&class_id="+
                class_id+
                "&class_name="+
                enc(class_name)+
                "&class_sub_name="+
                class_snmae_enc+
                "&title="+
                enc(title)+
                "&format=json&userfrom=cet6_" +
                DataManager.Instance().channel +
                "_9.475.0608" +
                "&platiform=android");
        }
    }
    /**
     * Form-encodes as UTF-8, so "C&D" becomes "C%26D". String.valueOf turns null into the text
     * null, so a null title is sent as null instead of throwing. On an encoding error it returns
     * an empty string, which leaves that parameter blank.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * No JSON body is written, because every parameter travels in the URI.
     */
    @Override
    protected void fillBody(JSONObject Json) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        // Pairs this request with the parser that reads only the upload's result_code.
        return new ClassContentViewRecordResponse();
    }

}
