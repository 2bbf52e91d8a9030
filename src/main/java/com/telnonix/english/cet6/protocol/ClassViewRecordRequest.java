/*
 * Builds the GET URL that records a user's view of a purchased class, with no body;
 * ClassViewRecordResponse parses the reply. The coordinates and place text in AMapLocalParam and
 * the channel in DataManager are read when the constructor runs.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户购买课程的观看状态实时获取及上传功能
 */
public class ClassViewRecordRequest extends BaseJSONRequest {
    /**
     * Phone and class id are appended without encoding; class name and location are URL-encoded.
     * Location goes in only when both coordinates are nonzero. If either is exactly 0, the shorter
     * URL without latitude, longitude and location is used.
     */
    public ClassViewRecordRequest(String phone,String class_id,String class_name) {
        if((AMapLocalParam.mLocationLat!=0.0f)&&(AMapLocalParam.mLocationlng!=0.0f)){
            // The channel from DataManager is spliced in right after cet6_ in userfrom, so each
            // build reflects the channel current at that moment.
            setAbsoluteURI("https://www.course-portal.example/myclass/view" +
                    "?phone=" +
                    phone+
                    "&class_id="+
                    class_id+
                    "&class_name="+
                    encode(class_name)+
                    "&format=json&userfrom=cet6_" +
                    DataManager.Instance().channel +
                    "_9.475.0608" +
                    "&latitude=" +
                    AMapLocalParam.mLocationLat +
                    "&longitude=" +
                    AMapLocalParam.mLocationlng +
                    "&location=" +
                    encode(AMapLocalParam.mLocationDes) +
                    "&platiform=android");
        }else{
            setAbsoluteURI("https://www.course-portal.example/myclass/view" +
                "?phone=" +
                phone+
                "&class_id="+
                class_id+
                "&class_name="+
                encode(class_name)+
                "&format=json&userfrom=cet6_" +
                DataManager.Instance().channel +
                "_9.475.0608" +
                "&platiform=android");
        }
    }
    /**
     * No JSON body is written, because all values travel in the URI.
     */
    @Override
    protected void fillBody(JSONObject Json) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new ClassViewRecordResponse();
    }

    /**
     * Form-encodes as UTF-8, so "Unit 1" becomes "Unit+1". Null input returns null, which string
     * concatenation then writes as the text null. On an encoding error the raw value is returned.
     */
    private static String encode(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
