/*
 * Parses the class catalogue into MyClass objects and spreads them over shared lists in
 * DataManager as well as this response's listBanner. extractBody clears the two banner lists in
 * DataManager before it checks result_code. For each info element it then builds a MyClass, adds
 * it to myAllClassList, and also adds it to listBanner if it is valid. Entries whose type contains
 * cet6 and which are flagged as both banner and valid also become Banner objects; those whose
 * fristbanner is 1 go into myFristBannerClassList too. Because DataManager is shared, other
 * readers see these lists change as soon as parsing runs.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 课程列表解析
public class ClassResponse extends BaseJSONResponse {
    public String result = "";
    /**
     * Holds every MyClass whose is_valid is 1, in reply order. Banner flags and type play no part
     * here.
     */
    public  ArrayList<MyClass> listBanner = new ArrayList<>();
    @Override
    protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            // The two banner lists are cleared even when result_code is not 200, so a failed reply
            // leaves them empty. myAllClassList is not cleared here, so repeated parses append to
            // it.
            DataManager.Instance().myBannerClassList.clear();
            DataManager.Instance().myFristBannerClassList.clear();
            if(result.equals("200")){
                JSONArray jsonObjects = jsonObject.getJSONArray("info");
                // Elements are handled in array order, so every list below keeps the order of the
                // reply.
                for (int t = 0; t < jsonObjects.length(); ++t) {
                    JSONObject tt = jsonObjects.getJSONObject(t);
                    MyClass mc = new MyClass();
                    mc.id = tt.isNull("id")?"":tt.getString("id");
                    mc.class_id = tt.isNull("class_id")?"":tt.getString("class_id");
                    mc.title = tt.isNull("title")?"":tt.getString("title");
                    mc.des = tt.isNull("des")?"":tt.getString("des");
                    mc.price = tt.isNull("price")?"":tt.getString("price");
                    mc.org_price = tt.isNull("org_price")?"":tt.getString("org_price");
                    mc.object = tt.isNull("object")?"":tt.getString("object");
                    mc.imgurl = tt.isNull("imgurl")?"":tt.getString("imgurl");
                    mc.desurl = tt.isNull("desurl")?"":tt.getString("desurl");
                    mc.number = tt.isNull("number")?"":tt.getString("number");
                    mc.banner = tt.isNull("banner")?"":tt.getString("banner");
                    mc.fristbanner = tt.isNull("fristbanner")?"":tt.getString("fristbanner");
                    mc.type = tt.isNull("type")?"":tt.getString("type");
                    mc.sales = tt.isNull("sales")?"":tt.getString("sales");
                    mc.like = tt.isNull("like")?"":tt.getString("like");
                    mc.comment = tt.isNull("comment")?"":tt.getString("comment");
                    mc.iswebplay = tt.isNull("iswebplay")?"":tt.getString("iswebplay");
                    mc.is_free_vip = tt.isNull("is_free_vip")?"":tt.getString("is_free_vip");
                    mc.is_buy = tt.isNull("is_buy")?"":tt.getString("is_buy");
                    mc.is_valid = tt.isNull("is_valid")?"":tt.getString("is_valid");
                    mc.end_time = tt.isNull("end_time")?"":tt.getString("end_time");

                    mc.is_web_play = tt.isNull("is_web_play")?"":tt.getString("is_web_play");
                    mc.is_download = tt.isNull("is_download")?"":tt.getString("is_download");
                    mc.free_vip_month = tt.isNull("free_vip_month")?"":tt.getString("free_vip_month");
                    mc.teachers = tt.isNull("teachers")?"":tt.getString("teachers"); //每节课的主讲老师
                    mc.start_time = tt.isNull("start_time")?"":tt.getString("start_time"); //每节课的开课时间

                    // The test uses contains, not equals, so a type such as cet4,cet6 also passes.
                    // The match is case-sensitive.
                    if(mc.type.contains("cet6")){ // 过滤cet6

                        // Both flags must equal the exact string 1. A missing key, which became an
                        // empty string above, does not match.
                        if(mc.banner.equals("1")&&mc.is_valid.equals("1")){
                            Banner banner = new Banner();
                            banner.name = mc.title;
                            banner.imgUrl = mc.imgurl;
                            banner.price = mc.price;
                            banner.time = mc.start_time;
                            banner.number = mc.number;
                            banner.teachers = mc.teachers;
                            banner.is_buy = mc.is_buy;
                            // Keeps a reference to the whole MyClass, so code holding the Banner
                            // can reach fields that were not copied onto it.
                            banner.mc = mc;
                            // A first-banner entry is added to both lists, so within one parse
                            // myFristBannerClassList is a subset of myBannerClassList.
                            if(mc.fristbanner.equals("1")){
                                DataManager.Instance().myFristBannerClassList.add(banner);
                            }
                            DataManager.Instance().myBannerClassList.add(banner);
                        }
                    }
                    // Every parsed class is added here, whatever its type or validity, unlike the
                    // banner lists and listBanner.
                    DataManager.Instance().myAllClassList.add(mc);
                    if(mc.is_valid.equals("1")){
                        listBanner.add(mc);
                    }
                }

            }
            return true;

        } catch (JSONException e) {
            // A body that is not JSON, or a 200 reply with no info array, ends parsing here.
            // Classes already added stay in the shared lists and in listBanner, and true is still
            // returned.
            e.printStackTrace();
        }
        return true;
    }
}
