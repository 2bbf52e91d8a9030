/*
 * Parses the app catalogue reply into AppsInfo entries. As a side effect it rebuilds the shared
 * DataManager list of first-banner apps. The shared list is cleared only when result_code is
 * "200", so a failed reply keeps the previous banners while listAppsInfo stays empty.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.AppsInfo;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppResponse extends BaseJSONResponse {
    public String result = "";
    /**
     * Holds every parsed app, banner or not, in server order.
     */
    public ArrayList<AppsInfo> listAppsInfo = new ArrayList<AppsInfo>();

    @Override
    protected boolean extractBody(JSONObject headerElement, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            if (result.equals("200")) {

                JSONArray infoArray = jsonObject.getJSONArray("info");
                // The list is cleared before the loop so repeated fetches do not duplicate
                // banners. A missing key part-way through leaves the shared list only partly
                // rebuilt.
                DataManager.Instance().myFristBannerAppList.clear();
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject jsonObject1 = infoArray.getJSONObject(i);
                    AppsInfo app = new AppsInfo();

                    app.id = jsonObject1.getString("id");
                    app.name = jsonObject1.getString("name");
                    app.des = jsonObject1.getString("des");
                    app.icon = jsonObject1.getString("icon");
                    app.code = jsonObject1.getString("code");
                    app.version = jsonObject1.getString("version");
                    app.banner = jsonObject1.getString("banner");
                    // The JSON key "bannerimg" is stored in fristbanner, which later supplies the
                    // banner image URL.
                    app.fristbanner = jsonObject1.getString("bannerimg");
                    app.img1 = jsonObject1.getString("img1");
                    app.img2 = jsonObject1.getString("img2");
                    app.img3 = jsonObject1.getString("img3");
                    app.img4 = jsonObject1.getString("img4");
                    app.img5 = jsonObject1.getString("img5");
                    app.url = jsonObject1.getString("url");
                    app.androidurl = jsonObject1.getString("androidurl");
                    app.iosurl = jsonObject1.getString("iosurl");
                    app.type = jsonObject1.getString("type");
                    app.order = jsonObject1.getString("order");
                    app.createdate = jsonObject1.getString("createdate");
                    app.updatedate = jsonObject1.getString("updatedate");

                    // Only entries of type "cet4" with banner "1" become banners. For example,
                    // type "cet4" with banner "0" goes into listAppsInfo but not into the shared
                    // banner list.
                    if(app.type.equals("cet4") && app.banner.equals("1"))
                    {
                        Banner b = new Banner();
                        b.name = app.name;
                        b.imgUrl = app.fristbanner;
                        b.url = app.androidurl;
                        // The banner keeps a reference to the whole AppsInfo, so the full app
                        // record travels with it.
                        b.ai = app;
                        DataManager.Instance().myFristBannerAppList.add(b);
                    }
                    listAppsInfo.add(app);
                }

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return true;
    }

}
