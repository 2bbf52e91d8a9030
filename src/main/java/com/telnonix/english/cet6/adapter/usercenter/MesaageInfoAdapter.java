/*
 * Shows messages as rows with a one-character icon and the title, and routes a tapped message by
 * its type. A "web" message either opens a web screen or, for a lesson play URL, looks up the
 * lesson over the network. A "class" message fetches a class record, and an "app" message opens a
 * market link. Both lookups run on an RxJava IO thread and deliver on the main thread, where the
 * first item of a response with result code 200 starts the next screen. For lessons that item goes
 * through toclassContent, which picks the screen from is_web_play.
 */
package com.telnonix.english.cet6.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyMessage;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.SPUtils;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MesaageInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the row bound most recently; getView reassigns it before any use, and
     * findView writes into it, so a new ViewHolder must be assigned before findView runs.
     */
    private ViewHolder viewHolder;
    /**
     * Kept as the caller's list, not a copy; getCount and getItem read it directly, so it must be
     * non-null for the adapter's whole life.
     */
    private ArrayList<MyMessage> titleList;
    String text = "";
    final int maxProgress = 100;

    public MesaageInfoAdapter(Context context, ArrayList<MyMessage> titles) {
        super();
        mContext = context;
        titleList = titles;
        // Sets mInflater, which getView needs for its first inflate.
        init();
    }

    public void init() {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.message_adpter, null);
            viewHolder = new ViewHolder();
            // Fills the viewHolder field that was just created above; the holder is then cached on
            // the view for reuse.
            findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyMessage curPackInfo = titleList.get(position);
        if(!TextUtils.isEmpty(curPackInfo.title)) {
            // Icon shows the first character of the title, skipping a leading 【...】 tag
            String title_temp = curPackInfo.title.substring(0, 1);
            // Only the text after the first 】 counts, trimmed. For example, "【Notice】 Exam" gives
            // "E", and a title without the mark, or with nothing after it, gives its own first
            // character.
            if (curPackInfo.title.contains("】")) {
                // The -1 limit keeps trailing empty strings, so index 1 exists even when 】 ends
                // the title: "Tip】" splits to ["Tip", ""].
                String rest = curPackInfo.title.split("】", -1)[1].trim();
                if (!rest.isEmpty()) {
                    title_temp = rest.substring(0, 1);
                }
            }
            viewHolder.tv_icon.setText("" + title_temp);
        }else{
            viewHolder.tv_icon.setText("");
        }
        // Concatenating with "" makes a null title display as the text "null" instead of throwing.
        viewHolder.tv_title.setText(""+curPackInfo.title);
        // A new listener is set on every bind, replacing the one from the row's earlier message,
        // so a reused row always opens its current message.
        viewHolder.linearlayout_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils(curPackInfo);
            }
        });
        return convertView;
    }

    public void findView(View convertView) {
        viewHolder.tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
        viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
        viewHolder.linearlayout_test = convertView.findViewById(R.id.linearlayout_test);
    }

    public void updatedData(int progress, int curPosition) {


    }

    private void toClassDetils(MyMessage item) {
        // Empty type or url ends routing with no action.
        if (item.type.equals("") || item.url.equals("")) {
            return;
        }
        if (item.type.equals("web")) {
            if (item.url.contains("www.courses.example/v2/play/")) {
                // The lesson id is the text after the play path, cut before the first "?test";
                // "[?]" escapes the regex metacharacter. For example ".../v2/play/123?test=1"
                // gives "123".
                String lessonId = item.url.split("www.courses.example/v2/play/")[1].split("[?]test")[0];
                if (!TextUtils.isEmpty(lessonId))
                    getContentbyid(lessonId);
            } else {
                // Other web URLs open AllAppActivity with the url and title as extras.
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", item.url);
                intent.putExtra("title", item.title);

                mContext.startActivity(intent);
            }
        }
        // The type checks are separate ifs, but they compare against distinct values, so at most
        // one branch runs.
        if (item.type.equals("class")) {
            // The class id is the text after the first "classid=" up to any second one:
            // "x?classid=42" gives ["x?", "42"] and so "42". Without the marker the array has
            // length 1 and nothing is opened.
            String[] arr = item.url.split("classid=");
            if (arr.length >= 2)
                getClasspayrecord(arr[1], mContext);
        }
        if (item.type.equals("app")) {
            if (item.url.contains("https://www.courses.example/h5/app/dl?pkgname=")) {
                String gp_url = "market://details?id=" + item.url.replace("https://www.courses.example/h5/app/dl?pkgname=", "");
                UIUtils.openAppstore(mContext, gp_url);
            }
        }
    }

    class ViewHolder {
        public LinearLayout linearlayout_test = null;
        public TextView tv_icon;

        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_info;
    }

    /**
     * Builds a service for the base URL on each call and requests the lesson; only a 200 result
     * with a non-empty info list continues, passing its first element to toclassContent.
     */
    private void getContentbyid(String lessen_id) {
        ReviewsService apiService = ServiceFactory.createService("http://www.courses.example/", ReviewsService.class);

        apiService.getContentbyid(lessen_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {


                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse mMyClass) {
                        if (200 == mMyClass.getResult_code()) {
                            if (mMyClass.getInfo() != null) {
                                if (mMyClass.getInfo().size() > 0)
                                    toclassContent(mMyClass.getInfo().get(0));
                            }


                        }
                    }
                });
    }

    /**
     * Sends the class id and the stored phone (empty if unset); a 200 result with a non-empty info
     * list opens CourseDetailActivity. The mContext parameter shadows the field.
     */
    private void getClasspayrecord(String class_id, Context mContext) {
        ReviewsService apiService = ServiceFactory.createService("https://www.courses.example/", ReviewsService.class);

        apiService.loadCetClassList(class_id, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse bookListResponse) {


                        if (200 == bookListResponse.getResult_code()) {
                            if (bookListResponse.getInfo() != null) {
                                if (bookListResponse.getInfo().size() > 0) {
                                    Intent i = new Intent(mContext, CourseDetailActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The first element is cast to Serializable to be stored as an
                                    // extra, so its type must implement Serializable or the cast
                                    // throws.
                                    i.putExtra("cetLevelInfo", (Serializable) bookListResponse.getInfo().get(0));
                                    mContext.startActivity(i);
                                }

                            }
                        }

                    }
                });
    }

    /**
     * is_web_play picks the screen. "0" and "2" open CourseDetailActivity with videoStyle "0" and
     * "1". "1" opens AllAppActivity, "5" joins by key, and "6" and "7" call joinHuanTuo. Any other
     * value, null included, uses the default course screen. item.is_web_play and the local
     * is_web_play hold the same value and are used interchangeably.
     */
    private void toclassContent(MyClass item) {
        String url, is_web_play;
        url = item.url;
        is_web_play = item.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(item.is_web_play)) {
            // The class and content ids go into the DataManager singleton before the activity
            // starts, so the opened screen can read them.
            DataManager.Instance().class_id = item.class_id;
            DataManager.Instance().classcontentid = item.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", item.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", item.class_id);
            intent.putExtra("lessonid", item.ydlesson_id);
            intent.putExtra("id", item.id);
            mContext.startActivity(intent);
        } else if ("2".equals(item.is_web_play)) {
            DataManager.Instance().class_id = item.class_id;
            DataManager.Instance().classcontentid = item.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", item.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", item.class_id);
            intent.putExtra("id", item.id);
            intent.putExtra("lessonid", item.ydlesson_id);

            mContext.startActivity(intent);
        } else if ("1".equals(item.is_web_play)) {
            Banner mBanner = new Banner();
            mBanner.name = item.title + "";
            mBanner.url = item.url;
            // Records the source page in DataManager before opening the web screen.
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent i = new Intent(mContext, AllAppActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The banner is passed both as one Serializable under DUITANG_INFO_KEY and as separate
            // url and title extras.
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, mBanner);
            i.putExtra("url", mBanner.url);
            i.putExtra("title", mBanner.name);
            i.putExtras(bundle);
            mContext.startActivity(i);
        } else if ("3".equals(item.is_web_play) || "4".equals(is_web_play)) {

        } else if ("5".equals(is_web_play)) {
            // Spaces are removed, then the key is the part before the first "MKS": " ab MKS cd"
            // gives "abMKScd", then ["ab", "cd"], then "ab". An empty url gives the key "".
            List<String> playUrlList = Arrays.asList(url.replace(" ", "").split("MKS"));

            String code = playUrlList.get(0);
            joinQQGroup(code);
        } else if ("6".equals(is_web_play)) {//欢拓canlive
            // With no saved username, the name is the phone's first three characters, a resource
            // string, then characters 7 to 10; a phone shorter than 11 characters is used whole.
            // "12345678901" gives "123" + text + "8901".
            joinHuanTuo(url, TextUtils.isEmpty(username) ? phone.length() < 11 ? phone : phone.substring(0, 3) + mContext.getResources().getString(R.string.cc_name_string) + phone.substring(7, 11) : "" + ConfigManager.Instance(mContext).loadString("username"), 4);
        } else if ("7".equals(is_web_play)) {//欢拓 live
            // Mode 5 passes the raw phone as the name, unlike mode 4 above.
            joinHuanTuo(url, phone, 5);
        } else {
            // Unlike branches "0" and "2", this default path does not update DataManager.
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", item.class_id);
            intent.putExtra("id", item.id);
            intent.putExtra("lessonid", item.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to a fixed, already URL-encoded URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // When no installed app handles the URI, startActivity throws; the catch turns that
            // into a false return.
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    private void joinHuanTuo(String path, String name, int live) {


    }
}
