/*
 * Parses a JSON reply body into a list of ClassContentViewRecord objects, one for each element of
 * its info array. extractBody reads result_code first and builds records only when that code is
 * the string 200. On any other code the list is left as it was. Inside each element, a key that is
 * absent or JSON null becomes an empty string.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.ClassContentViewRecord;
import com.telnonix.english.cet6.entity.ClassDetail;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户购买课程的观看记录及状态信息的解析
 */
public class ClassContentViewRecordListResponse extends BaseJSONResponse {
    /**
     * Holds result_code as read from the body. If the body cannot be parsed, it keeps its empty
     * default.
     */
    String result = "";

    /**
     * Each successful parse appends to this list, and nothing here clears it. A second call on the
     * same instance therefore adds to the earlier entries.
     */
    public ArrayList<ClassContentViewRecord> listClassDetail  = new ArrayList<>();
    @Override
    protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            if(result.equals("200")){
                ClassDetail cd = new ClassDetail();
                JSONArray jsonObjects = jsonObject.getJSONArray("info");
                for (int t = 0; t < jsonObjects.length(); ++t) {
                    JSONObject tt = jsonObjects.getJSONObject(t);
                    ClassContentViewRecord c = new ClassContentViewRecord();
                    c.id = tt.isNull("id")?"":tt.getString("id");
                    c.class_id = tt.isNull("class_id")?"":tt.getString("class_id");
                    c.phone_number = tt.isNull("phone_number")?"":tt.getString("phone_number");
                    c.class_name = tt.isNull("class_name")?"":tt.getString("class_name");
                    c.class_sub_name = tt.isNull("class_sub_name")?"":tt.getString("class_sub_name");
                    c.title = tt.isNull("title")?"":tt.getString("title");
                    c.times = tt.isNull("times")?"":tt.getString("times");
                    c.time_record = tt.isNull("time_record")?"":tt.getString("time_record");
                    listClassDetail.add(c);
                }
            }
        } catch (JSONException e) {
            // Control lands here when the body is not JSON or a 200 reply lacks info. Records
            // added before the failure stay in the list, and the method still returns true.
            e.printStackTrace();
        }
        return true;
    }
}
