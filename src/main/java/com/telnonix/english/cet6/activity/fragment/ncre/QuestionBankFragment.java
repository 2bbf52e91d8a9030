/*
 * Shows a question-bank home screen with three parts: a rotating image banner, year and subject
 * shortcuts that open QuestionBankTypeActivity, and a course list narrowed by three rows of filter
 * tabs. onCreateView first binds every view, then starts a thread that fires three remote
 * requests: the banner list, the system settings and the class list. Each request delivers its
 * result on the main thread. The class list is stored in the shared DataManager singleton, and
 * reFlsahData filters it by strSubject, strType and strYear before handing the result to the
 * adapter. System settings are written into ConfigManager and SPUtils preferences, which the
 * membership and group-join buttons later read back.
 */
package com.telnonix.english.cet6.activity.fragment.ncre;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.excellentcourse.ExcellentCourseTypeActivity;
import com.telnonix.english.cet6.activity.other.WeMediaActivity;
import com.telnonix.english.cet6.activity.questionbank.ncre.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionBankFragment extends BaseFragment {
    private ProgressBar mPageLoadingProgressBar = null;
    ZDBCet4Helper helper;
    /**
     * The path to save
     */
    String root = "";
    int index = 0;
    /**
     * Created and configured in initBanner before the loading thread starts, so getBanner's
     * callback can pass images and a click listener into it.
     */
    Banner firstbanner;
    ExScrollView exscrollview_fragment;
    /**
     * Width in pixels, taken from the default display metrics in onCreateView.
     */
    private int screenWidth = 0;

    /**
     * Year shortcuts. initView gives each one a handler that opens QuestionBankTypeActivity with a
     * fixed year string in the yeartype extra.
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;

    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;

    /**
     * Subject shortcut containers. findView binds ll_wirte to the view id ll_writting and ll_trans
     * to ll_translate, so the field names and layout ids don't match one to one.
     */
    LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_excel, ll_ppt;

    /**
     * Set to GONE in initView. Later shown or hidden by getSystemInfo, depending on the stored
     * is_miReview value. Tapping it logs a stat and opens a feedback dialog.
     */
    ImageView banner_ig;

    /**
     * Image addresses for firstbanner, rebuilt in the same order as BitmapBanner on each
     * successful load. A click position therefore maps straight back to its banner entry.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the entries from the last successful banner response. It is cleared before
     * refilling, so entries never pile up across loads.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();

    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();

    /**
     * Opens WeMediaActivity with no extras and no login check.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };


    /**
     * A non-empty stored phone value is treated as logged in. In that case the handler logs a
     * page-stat record and opens the membership screen. With an empty value, it starts
     * AccountManager's login flow and opens nothing else.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!(ConfigManager.Instance(getActivity()).loadString("phone").equals(""))) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "MyVipadminActivity";
                mUserCountInfo.page_name = "我的会员";
                mUserCountInfo.from_page_code = "QuestionBankFragment";
                mUserCountInfo.from_page_name = "个人";
                mUserCountInfo.from_position_code = "Button_0_1";
                mUserCountInfo.from_position_name = "我的会员";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Logs a stat record, then asks AccountManager to join the group saved under the "qun" key.
     * getSystemInfo writes that key, so before the first successful settings response the value is
     * whatever ConfigManager already held.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            UserCountInfo mUserCountInfo = new UserCountInfo();
            mUserCountInfo.page_code = "joinQQGroup";
            mUserCountInfo.page_name = "加入QQ群";
            mUserCountInfo.from_page_code = "UserCenterFragment";
            mUserCountInfo.from_page_name = "个人";
            mUserCountInfo.from_position_code = "Button_4";
            mUserCountInfo.from_position_name = "加入QQ群";
            mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            mUserCountInfo.content_type = "action";
            mUserCountInfo.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(mUserCountInfo);

            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()
            ).joinQQGroup(qun);
        }
    };
    /**
     * Bound in findView. No handler is attached to it in this class.
     */
    private LinearLayout linearlayout_xiala;
    private ImageView btn_title_left, btn_title_right;
    private ImageView btn_title_left_toolbar, btn_title_right_toolbar;
    private Button tv_title_name;

    /**
     * The login check comes first and returns early, so the title fields and the activity launch
     * happen only for a user with a stored phone value.
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((ConfigManager.Instance(getActivity()).loadString("phone").equals(""))) {
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
            // The shared title fields are written before startActivity, so they already hold these
            // values when ExcellentCourseTypeActivity is launched with type cet4.
            DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
            DataManager.Instance().FragmentTitleName = "慢速";
            Intent intent = new Intent();
            intent.putExtra("type", "cet4");
            intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
            startActivity(intent);
        }
    };

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Fetches the remote system settings. It copies the fields of the first returned entry into
     * ConfigManager and SPUtils preferences, and sets banner_ig visibility from the is_miReview
     * field.
     */
    private void getSystemInfo() {
        // Each request method builds its own service instance for the same host. No client is
        // shared across getSystemInfo, getBanner and getAllClassData.
        ReviewsService httpService = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        //创建被观察者
        httpService.getSystemInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Every error is swallowed, including an unknown host. The stored settings
                        // and DataManager keep their previous values.
                        if (e instanceof UnknownHostException) {
                        }
                    }


                    @Override
                    public void onNext(SystemMainResponse Response) {

                        // Only result code 200 with a non-empty info list is acted on. Any other
                        // response leaves DataManager and every preference untouched.
                        if (200 == Response.getResult_code()) {
                            if (Response != null && Response.getInfo().size() > 0) {
                                // The old list is cleared and the field then points at the
                                // response's list. Every read below uses entry 0 only, so any
                                // further entries are kept but not read here.
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = Response.getInfo();
                                String DownloadUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download address is stored under audiourl only when it
                                // contains http. A blank or non-http value keeps the previously
                                // stored one.
                                if (DownloadUrl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", DownloadUrl);
                                }
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // qun is saved only when present. The group-join handlers read
                                // this key back.
                                if (qun != null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (vipqun != null) {
                                    // The value is split on the literal MKS and the trimmed first
                                    // part is kept. For "123 MKS abc" the parts are "123 " and "
                                    // abc", so "123" is stored. A value without MKS gives a single
                                    // part, and nothing is stored.
                                    String[] parts = vipqun.split("MKS");
                                    if (parts.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", parts[0].trim());
                                    }
                                }
                                // From here on, fields are stored as received, with no presence
                                // check. This differs from audiourl, qun and vipqun above.
                                String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", payClassUrl);
                                String payBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl", payBookUrl);
                                String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl", vipUrl);
                                String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);

                                String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);

                                String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);

                                String buluo = DataManager.Instance().listSystemInfo.get(0).buluo;
                                // Several values go through SPUtils instead of ConfigManager, so
                                // they live in a different preference store from the keys above.
                                SPUtils.setBuluoUrl("buluo", buluo);

                                String qundes = DataManager.Instance().listSystemInfo.get(0).qundes;
                                SPUtils.setQunDes("qundes", qundes);

                                String qunpaw = DataManager.Instance().listSystemInfo.get(0).qunpsw;
                                SPUtils.setQunPaw("qunpaw", qunpaw);

                                // comment is read from the same sharecontent field already saved
                                // under sharecontent, and is stored again through SPUtils under
                                // its own key.
                                String comment = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                SPUtils.setComment("comment", comment);

                                // Prefixing with an empty string turns a null qq into the text
                                // "null", so a string is always passed on.
                                String qqs = "" + DataManager.Instance().listSystemInfo.get(0).qq;
                                SPUtils.setPrefString("kefuqq", qqs);

                                // classcata is the comma-separated list of category names that
                                // getAllClassData splits to build recommendation groups. A null
                                // field becomes "null" here, which would split into one category
                                // with that name.
                                String classcata = "" + DataManager.Instance().listSystemInfo.get(0).classcata;
                                SPUtils.setPrefString("classcata", classcata);

                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);

                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                                // is_miReview is stored, then tested. A value containing the fixed
                                // marker hides banner_ig; any other value shows it, overriding the
                                // GONE set in initView.
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);

                                if (is_miReview.contains("9.475.0608")) {
                                    banner_ig.setVisibility(View.GONE);
                                } else {
                                    banner_ig.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Replaced by the response list on each successful banner load. The click listener indexes
     * this field at click time, so it must stay aligned with images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();

    /**
     * Requests the banner list for cet6 on android. It fills images, mMainBitmap and BitmapBanner
     * from the same response, may publish the second entry to DataManager, then installs the click
     * listener and starts the banner.
     */
    private void getBanner() {

        ReviewsService httpService = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        //创建被观察者
        httpService.getanner("cet6", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the banner keeps whatever images it had. On the
                    // first launch with no response, it has none.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse Response) {

                        // As in the other requests, nothing changes unless the code is 200 and the
                        // info list is non-null and non-empty.
                        if (200 == Response.getResult_code()) {
                            if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {

                                // The field takes the response list itself, not a copy. The
                                // listener reads the field at click time, so a later load changes
                                // which entry a given position resolves to.
                                BitmapBanner = Response.getInfo();
                                // Cleared before refilling, so repeated loads replace the banner
                                // images instead of appending to them.
                                images.clear();
                                for (MainBitmapInfoResponse banner : Response.getInfo()) {
                                    images.add(banner.getImg());
                                }

                                mMainBitmap.clear();
                                mMainBitmap.addAll(Response.getInfo());
                                // A fresh object is built on each load but published only when
                                // there are at least two entries. With exactly one entry,
                                // myBannerList keeps its earlier contents.
                                com.telnonix.english.cet6.entity.Banner banner = new com.telnonix.english.cet6.entity.Banner();
                                // The entry at index 1, when present, replaces the shared myBannerList
                                // on every successful load.
                                if (Response.getInfo().size() > 1) {
                                    banner.imgUrl = Response.getInfo().get(1).getImgurl();
                                    banner.url = Response.getInfo().get(1).getUrl();
                                    banner.name = Response.getInfo().get(1).getTitle();
                                    DataManager.Instance().myBannerList.clear();
                                    DataManager.Instance().myBannerList.add(banner);
                                }

                                // Images and listener are both set before start at the end. The
                                // banner therefore starts rotating with its full setup in place.
                                firstbanner.setImages(images);
                                //设置点击事件
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {


                                        UserCountInfo mUserCountInfo = new UserCountInfo();
                                        // The position code carries the zero-based index. A tap on
                                        // the third image, for example, is logged as Banner_2.
                                        mUserCountInfo.from_position_code = "Banner_" + position;
                                        mUserCountInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        mUserCountInfo.from_page_code = "QuestionBankFragment";
                                        mUserCountInfo.from_page_name = "题库";
                                        mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        mUserCountInfo.content_type = "action";

                                        // A url entry has three outcomes. If the url contains the
                                        // package prefix with text after it, the app-store page
                                        // opens. Otherwise, a url containing a fixed substring
                                        // opens in AllAppActivity with url and title extras. Any
                                        // other url goes to the system browser.
                                        if (BitmapBanner.get(position).getType().equals("url")) {

                                            //跳转应用市场
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                // split takes a regular expression. For a url ending
                                                // in id=<prefix>demo, pack[1] is "demo", and
                                                // packName rebuilds the full package id from it. A
                                                // url that ends exactly with the prefix splits into
                                                // one element, because trailing empty strings are
                                                // dropped, so it falls to the web branch below.
                                                String[] pack = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                if (pack.length > 1) {
                                                    String packName = "com.telnonix." + pack[1];

                                                    // The market scheme with the rebuilt package id is
                                                    // handed to UIUtils.openAppstore, which receives the
                                                    // fragment's activity as context.
                                                    String url = "market://details?id=" + packName;

                                                    UIUtils.openAppstore(getActivity(), url);
                                                } else {
                                                    //跳转网页
                                                    if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {

                                                        mUserCountInfo.page_code = "AllAppActivity";
                                                        mUserCountInfo.page_name = "Html页面";

                                                        Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                        // FLAG_ACTIVITY_NEW_TASK is set even though the
                                                        // launch goes through the hosting activity, and the
                                                        // intent carries both the url and the title to show.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                        intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                        getActivity().startActivity(intent);
                                                    } else {

                                                        //跳转网页
                                                        Intent intent = new Intent();
                                                        // The standard view action with the parsed url lets
                                                        // the system pick a handler. If no installed app can
                                                        // open the url, startActivity throws
                                                        // ActivityNotFoundException.
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    }
                                                }
                                            } else {
                                                //跳转网页
                                                if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {

                                                    mUserCountInfo.page_code = "AllAppActivity";
                                                    mUserCountInfo.page_name = "Html页面";

                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                } else {

                                                    //跳转网页
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                }
                                            }
                                        }

                                        // A class entry opens the course detail screen with the
                                        // entry's class id. Entries whose type is neither url nor
                                        // class open nothing, but are still logged below.
                                        if (BitmapBanner.get(position).getType().equals("class")) {

                                            mUserCountInfo.page_code = "CourseDetailActivity";
                                            mUserCountInfo.page_name = "课程详情";

                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }

                                        // The stat record is sent once per click, after whichever
                                        // branch ran, including clicks that open nothing.
                                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                                    }
                                });
                                // Rotation begins only after a successful response. If the request
                                // fails, the banner is never started.
                                firstbanner.start();
                            }
                        }
                    }
                });
    }

    private void GetLocData() {

    }

    private void getTodayClassDate() {


    }

    /**
     * The current subject filter used by reFlsahData. It holds either the text of the selected
     * subject tab or the literal set in onCreateView. It must be non-null before reFlsahData runs,
     * because String.contains throws on a null argument.
     */
    String strSubject;

    /**
     * Returns all fifteen subject tabs to plain 12 sp text, so that only the tab passed to SetView
     * afterwards stands out.
     */
    private void reSetSubjectView() {
        tv_s_all.getPaint().setFakeBoldText(false);
        tv_s_yingyu.getPaint().setFakeBoldText(false);
        tv_s_zhengzhi.getPaint().setFakeBoldText(false);
        tv_s_maths.getPaint().setFakeBoldText(false);
        tv_s_cet.getPaint().setFakeBoldText(false);
        tv_s_fashuo.getPaint().setFakeBoldText(false);
        tv_s_xinlixue.getPaint().setFakeBoldText(false);
        tv_s_jiaoyuxue.getPaint().setFakeBoldText(false);
        tv_s_yixue.getPaint().setFakeBoldText(false);
        tv_s_mba.getPaint().setFakeBoldText(false);
        tv_s_ncre.getPaint().setFakeBoldText(false);
        tv_s_concept.getPaint().setFakeBoldText(false);
        tv_s_broad.getPaint().setFakeBoldText(false);
        tv_s_ptl.getPaint().setFakeBoldText(false);
        tv_s_other.getPaint().setFakeBoldText(false);

        tv_s_all.setTextSize(12);
        tv_s_yingyu.setTextSize(12);
        tv_s_zhengzhi.setTextSize(12);
        tv_s_maths.setTextSize(12);
        tv_s_cet.setTextSize(12);
        tv_s_fashuo.setTextSize(12);
        tv_s_xinlixue.setTextSize(12);
        tv_s_jiaoyuxue.setTextSize(12);
        tv_s_yixue.setTextSize(12);
        tv_s_mba.setTextSize(12);
        tv_s_ncre.setTextSize(12);
        tv_s_concept.setTextSize(12);
        tv_s_broad.setTextSize(12);
        tv_s_ptl.setTextSize(12);
        tv_s_other.setTextSize(12);


    }

    /**
     * Same reset for the five type tabs. Each type handler calls it before bolding the tapped tab.
     */
    private void reSetTypeView() {
        tv_c_free.getPaint().setFakeBoldText(false);
        tv_c_all.getPaint().setFakeBoldText(false);
        tv_c_vip.getPaint().setFakeBoldText(false);
        tv_c_one.getPaint().setFakeBoldText(false);
        tv_c_quan.getPaint().setFakeBoldText(false);

        tv_c_free.setTextSize(12);
        tv_c_all.setTextSize(12);
        tv_c_vip.setTextSize(12);
        tv_c_one.setTextSize(12);
        tv_c_quan.setTextSize(12);

    }

    /**
     * Same reset for the three year tabs.
     */
    private void reSetYearView() {
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12);
        tv_y_2023.setTextSize(12);
        tv_y_2024.setTextSize(12);
    }

    /**
     * Marks the selected tab with bold 14 sp text. The reset methods restore 12 sp without bold;
     * setTextSize with a bare number uses scaled pixels.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * Rebuilds myClassList from myAllClassList. A class is kept when its cata contains strSubject,
     * its jiancheng contains strType and its title contains strYear; the exact text 全部 in any of
     * the three matches everything. For example, strSubject 计算机二级 with type and year both 全部 keeps
     * every class whose cata contains 计算机二级.
     */
    private void reFlsahData() {
        // The shared list is cleared in place and refilled. The adapter receives that list, so
        // DataManager.myClassList and the displayed rows stay one list.
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            if (
                    (DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部"))
                            && (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))
                            && (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))
                    ) {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // setBanners is followed by notifyDataSetChanged so the list view redraws with the new
        // filter result. Both calls require initView to have created testAdapterA.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();

    }

    /**
     * Sent as strings in the single class-list request. Page 1 with 100 per page is requested, and
     * no code here asks for further pages.
     */
    int page = 1;
    int pagesize = 100;
    boolean test = false;
    private ExcellentCourseAdapter testAdapterA;
    private MyListView listView;
    /**
     * Matched against each class's jiancheng in reFlsahData. strYear, below, is matched against
     * the class title. Both are first set in findView.
     */
    String strType;
    String strYear;

    /**
     * Fetches the class list. It replaces DataManager.myAllClassList and refilters the visible
     * list. It then groups the classes into recommendation categories in myRecoClassList and
     * collects the recommended cet6 classes in myRecoAdClassList.
     */
    private void getAllClassData() {
        ReviewsService httpService = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        //创建被观察者
        httpService.getAllClassData(page + "", pagesize + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored. The earlier class lists and the current filtered view
                    // stay as they were.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {

                        if (200 == Response.getResult_code()) {
                            if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // The full list is replaced before reFlsahData, so the current tab
                                // filters apply at once to the new data.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                reFlsahData();

                                // The default category names are used only when the stored
                                // classcata splits into an empty array, which happens when it
                                // consists only of commas. Any other stored value, including the
                                // getPrefString default 官方推荐, replaces this array.
                                String[] classcataStr = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                                // This reads whatever getSystemInfo last stored. The two requests
                                // finish independently, so the value may still come from an
                                // earlier launch.
                                String classcara = SPUtils.getPrefString("classcata", "官方推荐");
                                if (classcara.split(",").length > 0) {
                                    classcataStr = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }

                                // The app title string from resources is a second way into the
                                // 官方推荐 group. A class whose cata contains that title is also
                                // placed there.
                                String title = listView.getResources().getString(R.string.title_activity_ini);
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // One MyRecoClass per category, in the same order as classcataStr.
                                // Index j of the array therefore names group j of myRecoClassList,
                                // which the loop below relies on.
                                for (int tt = 0; tt < classcataStr.length; tt++) {
                                    MyRecoClass mrc = new MyRecoClass();
                                    mrc.cata = classcataStr[tt];
                                    DataManager.Instance().myRecoClassList.add(mrc);
                                }

                                // A class joins every group whose name its cata contains, so it
                                // can land in several. With categories 考研英语 and 官方推荐, a class with
                                // cata "官方推荐,考研英语" is added to both.
                                for (int ii = 0; ii < Response.getInfo().size(); ii++) {
                                    MyClass mc = Response.getInfo().get(ii);
                                    for (int j = 0; j < classcataStr.length; j++) {
                                        // Taken together, the two branches give the same result:
                                        // the 官方推荐 group also takes classes whose cata contains
                                        // the app title, while every other group takes only
                                        // classes whose cata contains its own name.
                                        if (classcataStr[j].equals("官方推荐")) {
                                            if (mc.cata.contains(classcataStr[j])) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            } else if (classcataStr[j].equals("官方推荐") && mc.cata.contains(title)) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            }
                                        } else {
                                            if (mc.cata.contains(classcataStr[j])) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            } else if (classcataStr[j].equals("官方推荐") && mc.cata.contains(title)) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            }
                                        }
                                    }

                                    // Independent of the category list: a class is added to the
                                    // recommended cet6 list when its cata contains 官方推荐 and its
                                    // type contains cet6.
                                    if (mc.cata.contains("官方推荐") && mc.type.contains("cet6")) {
                                        DataManager.Instance().myRecoAdClassList.add(mc);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //窗口像素格式设为半透明
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        View view = inflater.inflate(R.layout.fragment_ncre_question_bank, container, false);

        /**
         * 获得手机分辨率
         */
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics come from the default display of the host activity and are kept only as
        // screenWidth.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);

        screenWidth = dm.widthPixels;

        // initBanner runs before initView and before the loading thread, so firstbanner is ready
        // when getBanner's callback uses it. initView must also run before reFlsahData below,
        // because it creates the adapter and sets the three filter strings through findView.
        initBanner(view);
        initView(view);

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });

        // The thread only issues the subscriptions. Each request runs on the IO scheduler and
        // returns on the main thread, so every view change happens there. The three responses may
        // arrive in any order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();
                getSystemInfo();
                getAllClassData();
            }
        }.start();

        // Overrides the subject chosen in findView. tv_s_ncre is bolded and the filter becomes the
        // literal 计算机二级 rather than that tab's text.
        reSetSubjectView();
        SetView(tv_s_ncre);
        strSubject = "计算机二级";
        // This first pass filters whatever myAllClassList holds now, which may be empty or left
        // from an earlier load. getAllClassData filters again when its response arrives.
        reFlsahData();

        return view;
    }

    TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue, tv_s_jiaoyuxue, tv_s_yixue, tv_s_mba, tv_s_ncre, tv_s_concept, tv_s_broad, tv_s_ptl, tv_s_other;
    TextView tv_c_all, tv_c_free, tv_c_vip, tv_c_one, tv_c_quan;
    TextView tv_y_all, tv_y_2023, tv_y_2024;
    LinearLayout ll_toolbar;

    /**
     * Creates the adapter, binds every view through findView and attaches all click handlers. The
     * order matters: findView assigns the fields that the handler calls below use, so moving it
     * later would break them with null views.
     */
    private void initView(View view) {

        /**
         * The path to save
         */
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";

        // The adapter is set on the list before any data exists. reFlsahData fills it later
        // through setBanners.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);

        listView.setAdapter(testAdapterA);

        findView(view);

        // Toolbar and title-bar buttons share the same two listeners, so both copies of each
        // button behave the same way.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // The four year shortcuts differ only in the yeartype string, stepping back one year each,
        // from 2019 to 2016.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2019");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2018");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2017");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2016");
                getActivity().startActivity(intent);
            }
        });

        // Logs a stat record, records the code and name in DataManager, then opens
        // QuestionBankTypeActivity with type listen and a title. The next three handlers follow
        // the same pattern with type read, write and trans.
        ll_listen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "QuestionBankTypeActivity";
                mUserCountInfo.page_name = "MS Office";
                mUserCountInfo.from_page_code = "QuestionBankFragment";
                mUserCountInfo.from_page_name = "题库";
                mUserCountInfo.from_position_code = "Button_1_0";
                mUserCountInfo.from_position_name = "MS Office";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "MS Office";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                // The DataManager title fields are written before the launch so they hold this
                // entry's name when QuestionBankTypeActivity starts.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "MS Office";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                intent.putExtra("title", "MS office");
                getActivity().startActivity(intent);
            }
        });

        ll_read.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "QuestionBankTypeActivity";
                mUserCountInfo.page_name = "二级C语言";
                mUserCountInfo.from_page_code = "QuestionBankFragment";
                mUserCountInfo.from_page_name = "题库";
                mUserCountInfo.from_position_code = "Button_1_1";
                mUserCountInfo.from_position_name = "二级C语言";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "二级C语言";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "二级C语言";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "二级C语言");
                getActivity().startActivity(intent);
            }
        });

        ll_wirte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "QuestionBankTypeActivity";
                mUserCountInfo.page_name = "Access";
                mUserCountInfo.from_page_code = "QuestionBankFragment";
                mUserCountInfo.from_page_name = "题库";
                mUserCountInfo.from_position_code = "Button_1_2";
                mUserCountInfo.from_position_name = "Access";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "Access";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "Access";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "Access");
                getActivity().startActivity(intent);
            }
        });

        ll_trans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "QuestionBankTypeActivity";
                mUserCountInfo.page_name = "Visual Basic";
                mUserCountInfo.from_page_code = "QuestionBankFragment";
                mUserCountInfo.from_page_name = "题库";
                mUserCountInfo.from_position_code = "Button_1_3";
                mUserCountInfo.from_position_name = "Visual Basic";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "Visual Basic";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "Visual Basic";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "Visual Basic");
                getActivity().startActivity(intent);
            }
        });

        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        // Starts hidden. getSystemInfo decides later whether to show it, so with no settings
        // response it stays hidden.
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "ImagViewDialog";
                mUserCountInfo.page_name = "马上评论";
                mUserCountInfo.from_page_code = "QuestionBankFragment";
                mUserCountInfo.from_page_name = "题库";
                mUserCountInfo.from_position_code = "ImagView_0";
                mUserCountInfo.from_position_name = "马上评论";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                // The stat record is sent before the dialog opens, so every tap is logged whatever
                // the dialog does.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        /**
         * 科目
         */
        tv_s_all.setOnClickListener(new View.OnClickListener() {

            // All subject tab handlers share one shape: reset the fifteen tabs, bold the tapped
            // one, use its visible text as strSubject, then refilter. Because the text itself is
            // the filter, changing a tab's label in the layout changes which classes match.
            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_maths.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_cet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yixue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_mba.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_ncre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_concept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_broad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_ptl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetSubjectView();

                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        /**
         * 类型
         */

        tv_c_free.setOnClickListener(new View.OnClickListener() {

            // Type tab handlers follow the subject pattern but reset only the five type tabs, and
            // their text becomes strType, which is matched against each class's jiancheng.
            @Override
            public void onClick(View v) {
                reSetTypeView();

                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetTypeView();

                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_vip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetTypeView();

                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetTypeView();

                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_quan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetTypeView();

                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });


        /**
         * 年份
         */

        tv_y_all.setOnClickListener(new View.OnClickListener() {

            // Year tab handlers reset the three year tabs, and their text becomes strYear, which
            // is matched against each class title.
            @Override
            public void onClick(View v) {
                reSetYearView();

                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_y_2023.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetYearView();

                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_y_2024.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reSetYearView();

                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

    }


    /**
     * Looks up every view and sets the initial filter state. tv_s_all, tv_c_all and tv_y_all are
     * bolded, and their texts become strSubject, strType and strYear. Those texts act as match-all
     * in reFlsahData only if they equal 全部 exactly.
     */
    public void findView(View v) {

        tv_s_all = (TextView) v.findViewById(R.id.tv_s_all);
        tv_s_yingyu = (TextView) v.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi = (TextView) v.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths = (TextView) v.findViewById(R.id.tv_s_maths);
        tv_s_cet = (TextView) v.findViewById(R.id.tv_s_cet);
        tv_s_fashuo = (TextView) v.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue = (TextView) v.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue = (TextView) v.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue = (TextView) v.findViewById(R.id.tv_s_yixue);
        tv_s_mba = (TextView) v.findViewById(R.id.tv_s_mba);
        tv_s_ncre = (TextView) v.findViewById(R.id.tv_s_ncre);
        // Called partway through the lookups because tv_s_all is already bound at this point.
        // strSubject is read from its text straight away.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView) v.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView) v.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView) v.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView) v.findViewById(R.id.tv_s_other);

        tv_c_free = (TextView) v.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView) v.findViewById(R.id.tv_c_all);
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView) v.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView) v.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView) v.findViewById(R.id.tv_c_quan);

        tv_y_all = (TextView) v.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView) v.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView) v.findViewById(R.id.tv_y_2024);

        // After this, all three filter strings are non-null, which reFlsahData requires.
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();


        btn_title_left = (ImageView) v.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) v.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = (ImageView) v.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) v.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) v.findViewById(R.id.ll_toolbar);
        // The toolbar row starts hidden. Its two buttons still receive the shared listeners in
        // initView.
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name = (Button) v.findViewById(R.id.btn_title);

        // The title button is kept but its text is emptied.
        tv_title_name.setText("");

        ll_tikufragment_year_one = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_four);

        tv_tikufragment_yeartitle_one = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_four);

        tv_tikufragment_year_one = (TextView) v.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = (TextView) v.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = (TextView) v.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = (TextView) v.findViewById(R.id.tv_tikufragment_year_four);

        ll_listen = (LinearLayout) v.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) v.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) v.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) v.findViewById(R.id.ll_translate);
        ll_excel = (LinearLayout) v.findViewById(R.id.ll_excel);
        ll_ppt = (LinearLayout) v.findViewById(R.id.ll_ppt);


        // tv_more is a local lookup. Its handler joins the group saved under qun without logging a
        // stat record, unlike leftOnClickListener.
        TextView tv_more = (TextView) v.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()
                ).joinQQGroup(qun);
            }
        });


        linearlayout_xiala = (LinearLayout) v.findViewById(R.id.linearlayout_xiala);

    }

    /**
     * One-time banner setup before any images exist. It uses no indicator, loads images with
     * GlideImageLoader, uses a depth-page transition and autoplays, advancing every 6000 ms (6
     * seconds).
     */
    private void initBanner(View view) {

        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);
    }

    /**
     * Shows the three-day membership dialog. The ParseException that this helper declares is
     * caught and printed here, so callers don't need to handle it.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private int mTotalBytesColumnId;

    private int mCurrentBytesColumnId;

    /**
     * Returns download progress as a whole percentage. A total of -1 or 0 returns 0, which avoids
     * dividing by zero. For a total of 2000 bytes with 500 done, 500*100/2000 gives 25. Integer
     * division truncates, so 1 of 3 bytes gives 33. The product is computed in long arithmetic
     * before the cast to int.
     */
    public int getProgressValue(long bytes, long currentBytes) {
        // 总大小未知时进度为0
        if (bytes == -1 || bytes == 0) {
            return 0;
        }

        return (int) (currentBytes * 100 / bytes);
    }
}
