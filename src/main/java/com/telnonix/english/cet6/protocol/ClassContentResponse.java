/*
 * Parses a class's content entries and groups consecutive entries that share a title into
 * ClassDetail objects. The groups appear in listClassDetail in server order, so the grouping
 * depends on the server sending same-titled entries next to each other.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.ClassContent;
import com.telnonix.english.cet6.entity.ClassDetail;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentResponse extends BaseJSONResponse {
    public String result = "";
    /**
     * Holds one ClassDetail per run of equal titles, not one per distinct title.
     */
    public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();

    @Override
    protected boolean extractBody(JSONObject headerElement, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            if (result.equals("200")) {
                // Collects the current run of entries. It is appended when the title changes and
                // once more after the loop.
                ClassDetail clase = new ClassDetail();
                JSONArray infoArray = jsonObject.getJSONArray("info");
                // Title of the previous entry. It is empty before the first entry, so the first
                // entry never closes a group.
                String title = "";
                for (int i = 0; i < infoArray.length(); i++) {

                    JSONObject jsonObject1 = infoArray.getJSONObject(i);

                    ClassContent cc = new ClassContent();

                    cc.id = jsonObject1.isNull("id") ? "" : jsonObject1.getString("id");
                    cc.class_id = jsonObject1.isNull("class_id") ? "" : jsonObject1.getString("class_id");
                    cc.class_title = jsonObject1.isNull("class_title") ? "" : jsonObject1.getString("class_title");
                    cc.title = jsonObject1.isNull("title") ? "" : jsonObject1.getString("title");
                    cc.subtitle = jsonObject1.isNull("subtitle") ? "" : jsonObject1.getString("subtitle");
                    // is_web_play falls back to "0" rather than an empty string when missing or
                    // null.
                    cc.iswebplay = jsonObject1.isNull("is_web_play") ? "0" : jsonObject1.getString("is_web_play");
                    cc.url = jsonObject1.isNull("url") ? "" : jsonObject1.getString("url");
                    cc.imgurl = jsonObject1.isNull("imgurl") ? "" : jsonObject1.getString("imgurl");
                    cc.start = jsonObject1.isNull("start") ? "" : jsonObject1.getString("start");
                    cc.end = jsonObject1.isNull("end") ? "" : jsonObject1.getString("end");
                    cc.view = jsonObject1.isNull("view") ? "" : jsonObject1.getString("view");
                    cc.comment = jsonObject1.isNull("comment") ? "" : jsonObject1.getString("comment");
                    cc.like = jsonObject1.isNull("like") ? "" : jsonObject1.getString("like");
                    cc.is_free = jsonObject1.isNull("is_free") ? "" : jsonObject1.getString("is_free");
                    cc.is_valid = jsonObject1.isNull("is_valid") ? "" : jsonObject1.getString("is_valid");
                    cc.creat_time = jsonObject1.isNull("creat_time") ? "" : jsonObject1.getString("creat_time");
                    cc.ydlesson_id = jsonObject1.isNull("ydlesson_id") ? "" : jsonObject1.getString("ydlesson_id");

                    // Consecutive entries with the same title are grouped into one ClassDetail
                    if(!cc.title.equals(title) && (!title.equals(""))) {
                        if (clase != null) {
                            clase.title = title;
                            listClassDetail.add(clase);
                            clase = new ClassDetail();
                        }
                        clase.classContentList.add(cc);
                    }
                    else {
                        clase.classContentList.add(cc);
                    }

                    title = cc.title;
                }
                // Closes the last group. An empty info array still yields one ClassDetail with an
                // empty title and no content.
                clase.title = title;
                listClassDetail.add(clase);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return true;
    }



}
