/*
 * Builds the CET-6 question-bank screen. It shows a rotating image banner, shortcut tiles that
 * open practice sections, a WeChat mini program or a group join, and a course list filtered by
 * three rows of tabs: subject, type and year. onCreateView inflates the layout and wires views
 * through initBanner, initView and findView. It then starts a thread whose network fetches save
 * results into the shared DataManager singleton and into ConfigManager and SPUtils preferences,
 * with the callbacks running on the main thread. The full course list lands in
 * DataManager.myAllClassList, and reFlsahData copies the entries that match strSubject, strType
 * and strYear into myClassList for the adapter. Every tab click reruns it, and so does the course
 * fetch when its data arrives.
 */
package com.telnonix.english.cet6.activity.fragment.cet6;

import android.content.Intent;
import android.graphics.PixelFormat;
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
import com.telnonix.english.cet6.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.activity.usercenter.SubClassPageActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.bean.WriteDataResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.TranslateRequest;
import com.telnonix.english.cet6.protocol.TranslateResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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

/**
 * Most shared data lives in DataManager or in preferences. The fields here hold view references,
 * the three filter strings, and the banner data that the banner click handler reads by position.
 */
public class QuestionBankFragment  extends BaseFragment{

    private Button tv_title_name;

    /**
     * Entry image that opens the feedback dialog. initView hides it at first, and getSystemInfo
     * later shows or hides it according to the is_miReview value it receives.
     */
    ImageView banner_ig;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Set in initView to an audio folder path under external storage.
     */
    String root = "";
    int index = 0;
    /**
     * Display width in pixels, read from the default display in onCreateView before the views are
     * set up.
     */
    private int screenWidth = 0;
    boolean test;
    /**
     * Image addresses handed to firstbanner. Each successful banner response rebuilds this list in
     * the same order as BitmapBanner, so the position of a tapped page picks the matching
     * BitmapBanner entry.
     */
    List<String> images = new ArrayList<>() ;
    /**
     * Second copy of the last successful banner response, refilled in place alongside
     * BitmapBanner.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();;
    Banner firstbanner;
    ZDBCet6Helper helper;
    ArrayList<MyClass> myclasses = new ArrayList<>();
    /**
     * Subject tabs. reSetSubjectView and SetView keep at most one of them bold at 14sp, and the
     * text of the tapped tab becomes strSubject, which is matched against each class's cata field.
     */
    TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo,tv_s_xinlixue,
            tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    /**
     * Type tabs; the tapped tab's text becomes strType, which reFlsahData matches against each
     * class's jiancheng field.
     */
    TextView tv_c_free,tv_c_all,tv_c_vip,tv_c_one,tv_c_quan;
    /**
     * Year tabs; the tapped tab's text becomes strYear, which reFlsahData matches against each
     * class's title.
     */
    TextView tv_y_all,tv_y_2023,tv_y_2024;
    ExScrollView exscrollview_fragment;
    private ImageView btn_title_left;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right;
    private ImageView btn_title_right_toolbar;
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
    LinearLayout ll_listen,ll_read,ll_wirte,ll_trans,ll_word
            ,ll_class,ll_ziliao,ll_feiyueban;
    LinearLayout ll_tikufragment_year_one,ll_tikufragment_year_two
            ,ll_tikufragment_year_three,ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two
            ,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one,tv_tikufragment_year_two
            ,tv_tikufragment_year_three,tv_tikufragment_year_four;
    private LinearLayout ll_toolbar;
    /**
     * Title-bar right button, also attached to the toolbar copy. When a phone number is stored, it
     * sends a page-stat record and opens MyVipadminActivity. When the stored phone is empty, it
     * starts the AccountManager login flow instead and sends no stat record.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code="MyVipadminActivity";
                userCount.page_name="我的会员";
                userCount.from_page_code = "QuestionBankFragment";
                userCount.from_page_name = "个人";
                userCount.from_position_code = "Button_0_1";
                userCount.from_position_name = "我的会员";
                userCount.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(userCount);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            }else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Title-bar left button, also attached to the toolbar copy. It sends a stat record and then
     * asks AccountManager to join the group stored under the qun key. getSystemInfo writes that
     * key, so before that fetch succeeds the value is whatever an earlier run saved.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            UserCountInfo userCount = new UserCountInfo();
            //自动赋值
            userCount.page_code = "joinQQGroup";
            userCount.page_name = "加入QQ群";
            userCount.from_page_code = "UserCenterFragment";
            userCount.from_page_name = "个人";
            userCount.from_position_code = "Button_4";
            userCount.from_position_name = "加入QQ群";
            userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            userCount.content_type = "action";
            userCount.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(userCount);
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };
    /**
     * Requires a stored phone number and returns right after starting the login flow otherwise. It
     * then records a title code and name in DataManager, which the next screen can read, and opens
     * ExcellentCourseTypeActivity with a type extra of cet4.
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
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
     * Fetches page `page` of size `pagesize` of all classes. It replaces
     * DataManager.myAllClassList, refilters the visible list, and regroups the classes into
     * DataManager.myRecoClassList, one bucket per category. Errors are swallowed, so a failed
     * request leaves every shared list as it was.
     */
    private void getAllClassData() {
        ServiceFactory.createService("http://www.app-api.example/", ReviewsService.class)
                .getAllClassData(page+"", pagesize+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        // Only a 200 result code with a non-null, non-empty info list changes
                        // anything. An empty or failing response keeps the previous class list and
                        // buckets.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null){
                                if (Response.getInfo().size() > 0){
                                    // The shared list is cleared and refilled in place rather than
                                    // replaced, so any code holding a reference to myAllClassList
                                    // sees the new contents.
                                    DataManager.Instance().myAllClassList.clear();
                                    DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                    // Refilters at once so the visible list shows the new data
                                    // under whatever tabs are currently selected.
                                    reFlsahData();
                                    /////生成RecoClassList
                                    String classcata[]  ={"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治",
                                            "考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
                                    // The bucket names come from the comma-separated classcata
                                    // preference that getSystemInfo writes, defaulting to 官方推荐
                                    // alone. For example, a stored value of A,B,C yields three
                                    // buckets in that order, A first.
                                    String cata = SPUtils.getPrefString("classcata","官方推荐");
                                    if (cata.split(",").length>0){
                                        classcata = SPUtils.getPrefString("classcata","官方推荐").split(",");
                                    }
                                    // Extra label accepted for the 官方推荐 bucket: a class whose cata
                                    // contains this string resource joins that bucket even when
                                    // cata lacks the literal name.
                                    String recommendCata = listView.getResources().getString(R.string.title_activity_ini);
                                    // Buckets are rebuilt from scratch on every response, one
                                    // MyRecoClass per category in array order. This keeps bucket j
                                    // matched to classcata[j] in the loop below.
                                    DataManager.Instance().myRecoClassList.clear();

                                    for (int i = 0; i <classcata.length ; i++) {
                                        MyRecoClass mrc = new MyRecoClass();
                                        mrc.cata = classcata[i];
                                        DataManager.Instance().myRecoClassList.add(mrc);
                                    }
                                    // A class is added to every bucket whose name occurs anywhere
                                    // in its cata string. For example, cata 官方推荐,考研英语 with
                                    // categories [官方推荐, 考研英语] lands in both buckets. Matching is
                                    // by substring, so a name contained in a longer category name
                                    // also matches.
                                    for (int i = 0; i <Response.getInfo().size() ; i++) {
                                        MyClass myClass = Response.getInfo().get(i);
                                        for (int j = 0; j <classcata.length ; j++) {
                                            if (classcata[j].equals("官方推荐")){

                                            }
                                            if (myClass.cata.contains(classcata[j])){
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                            }else {
                                                if (classcata[j].equals("官方推荐")){
                                                    if (myClass.cata.contains(recommendCata)){
                                                        DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                                    }
                                                }
                                            }
                                        }
                                        // Independently of the buckets, classes recommended by
                                        // cata whose type contains cet6 are appended to
                                        // DataManager.myRecoAdClassList.
                                        if (myClass.cata.contains("官方推荐")){
                                            if (myClass.type.contains("cet6")){
                                                DataManager.Instance().myRecoAdClassList.add(myClass);
                                            }
                                        }

                                    }
                                }

                            }

                        }
                    }
                });

    }

    /**
     * The order of setup matters. Views are bound before the fetch thread starts, because the
     * fetch callbacks use firstbanner, banner_ig and the adapter. The default subject tab is
     * chosen last, so that it overrides the default findView set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View mTopView =inflater.inflate(R.layout.fragment_cet6_question_bank,container, false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView)mTopView.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        // initBanner only configures firstbanner. getBanner's callback later calls setImages and
        // start on it, so it must already be assigned.
        initBanner(mTopView);
        initView(mTopView);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });
        // The fetches are started from a plain thread. Each Rx call subscribes on the io scheduler
        // and observes on the main thread, so its callback may touch views. The responses can
        // arrive in any order, and getAllClassData may finish before getSystemInfo has saved a new
        // classcata.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();
                getSystemInfo();
                getAllClassData();
                GetTranslateData();
                GetWriteData();
            }
        }.start();
        // findView seeded the subject filter from tv_s_all; this step clears the subject row,
        // bolds tv_s_cet instead, and sets strSubject to the literal 四六级 rather than reading the
        // tab text.
        reSetSubjectView();
        SetView(tv_s_cet);
        strSubject = "四六级";
        // This first filtering runs on whatever myAllClassList already holds, which may be empty
        // or left from an earlier visit. getAllClassData refilters once its own response arrives.
        reFlsahData();
        return mTopView;
    }
    /**
     * Creates the list adapter, binds every view through findView, and attaches all click
     * listeners. It must run before any reFlsahData call, because that method uses both the
     * adapter and the filter strings set here.
     */
    private void initView(View v){
        root = Environment.getExternalStorageDirectory().getPath()+"/tpo/audio";

        // The adapter is created before any filtering so that reFlsahData always has a target.
        // listView keeps the adapter for the fragment's lifetime.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView)v.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);
        // Besides binding views, findView fills strSubject, strType and strYear. reFlsahData needs
        // them non-null, because String.contains(null) throws NullPointerException.
        findView(v);//控件初始化

        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        // Each section tile sends a stat record with its own position code, from Button_1_0 to
        // Button_1_4. It then stores the section title in DataManager and opens
        // QuestionBankTypeActivity with a type extra of listen, read, write, trans or word. The
        // listener is the same for every tile apart from those values.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "QuestionBankTypeActivity";
                userCount.page_name = "听力";
                userCount.from_page_code = "QuestionBankFragment";;
                userCount.from_page_name = "题库";;
                userCount.from_position_code = "Button_1_0";
                userCount.from_position_name = "听力";;
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "听力";
                ApplicationUIUtils.setPageStatslog(userCount);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "听力";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type" , "listen");
                getActivity().startActivity(intent);
            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "QuestionBankTypeActivity";
                userCount.page_name = "阅读";
                userCount.from_page_code = "QuestionBankFragment";;
                userCount.from_page_name = "题库";;
                userCount.from_position_code = "Button_1_1";
                userCount.from_position_name = "阅读";;
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(userCount);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type" , "read");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "QuestionBankTypeActivity";
                userCount.page_name = "写作";
                userCount.from_page_code = "QuestionBankFragment";;
                userCount.from_page_name = "题库";;
                userCount.from_position_code = "Button_1_2";
                userCount.from_position_name = "写作";;
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(userCount);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "写作";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type" , "write");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "QuestionBankTypeActivity";
                userCount.page_name = "翻译";
                userCount.from_page_code = "QuestionBankFragment";;
                userCount.from_page_name = "题库";;
                userCount.from_position_code = "Button_1_3";
                userCount.from_position_name = "翻译";;
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(userCount);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "翻译";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type" , "trans");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "QuestionBankTypeActivity";
                userCount.page_name = "单词";
                userCount.from_page_code = "QuestionBankFragment";;
                userCount.from_page_name = "题库";;
                userCount.from_position_code = "Button_1_4";
                userCount.from_position_name = "单词";;
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(userCount);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type" , "word");
                getActivity().startActivity(intent);
            }
        });
        // Opens a page of a released WeChat mini program through the WeChat SDK. The path picks
        // the page inside the mini program, and sendReq hands the request to the WeChat client.
        ll_ziliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
                launchMiniProReq.userName = "YOUR_MINIPROGRAM_ID"; //原始ID
                launchMiniProReq.path = "article/article/articleDetail?id=1126";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                launchMiniProReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                wxAPI.sendReq(launchMiniProReq);
            }
        });
        // Same launch as ll_ziliao, but to a different mini program page.
        ll_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                ConfigManager.Instance(context).loadString("phone");
                WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
                launchMiniProReq.userName = "YOUR_MINIPROGRAM_ID"; //原始ID
                launchMiniProReq.path = "diy/diy/index?id=1938";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                launchMiniProReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                wxAPI.sendReq(launchMiniProReq);

            }
        });
        // Opens SubClassPageActivity at index 0 with a type of cet. This tile does no login check
        // and sends no stat record.
        ll_feiyueban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubClassPageActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("type", "cet");
                startActivity(intent);
            }
        });
        // Behaves exactly like leftOnClickListener: it logs the same stat record and joins the
        // group stored under qun.
        ImageView qq_banner = (ImageView)v.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "joinQQGroup";
                userCount.page_name = "加入QQ群";
                userCount.from_page_code = "UserCenterFragment";
                userCount.from_page_name = "个人";
                userCount.from_position_code = "Button_4";
                userCount.from_position_name = "加入QQ群";
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(userCount);
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
        // Starts hidden; only a successful getSystemInfo response can make it visible.
        banner_ig = (ImageView)v.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCount = new UserCountInfo();
                //自动赋值
                userCount.page_code = "ImagViewDialog";
                userCount.page_name = "马上评论";
                userCount.from_page_code = "QuestionBankFragment";
                userCount.from_page_name = "题库";
                userCount.from_position_code = "ImagView_0";
                userCount.from_position_name = "马上评论";
                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCount.content_type = "action";
                userCount.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(userCount);
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(),true,true);
            }
        });
        // Every subject tab does the same four steps: reset the whole row, highlight the tapped
        // tab, take its text as strSubject, and refilter. Because the label text is the filter
        // value, changing a label in the layout changes which classes match.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
                }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView v = (TextView)view;
                SetView(v);
                strSubject = v.getText().toString();
                reFlsahData();
            }
        });
        // Type tabs follow the same pattern for strType; reSetTypeView clears only this row, so
        // the subject and year choices stay as they were.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView v = (TextView)view;
                SetView(v);
                strType = v.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView v = (TextView)view;
                SetView(v);
                strType = v.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView v = (TextView)view;
                SetView(v);
                strType = v.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView v = (TextView)view;
                SetView(v);
                strType = v.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView v = (TextView)view;
                SetView(v);
                strType = v.getText().toString();
                reFlsahData();
            }
        });
        // Year tabs set strYear. A class matches when its title contains the tapped label, or for
        // every class when the label is 全部.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView v = (TextView)view;
                SetView(v);
                strYear = v.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView v = (TextView)view;
                SetView(v);
                strYear = v.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView v = (TextView)view;
                SetView(v);
                strYear = v.getText().toString();
                reFlsahData();
            }
        });
    }
    /**
     * Returns every subject tab to the unselected look: regular weight at 12sp. Together with
     * SetView this keeps exactly one highlighted tab per row. It must run after findView, since it
     * uses every subject field.
     */
    private void reSetSubjectView(){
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

        tv_s_all.setTextSize(12.0f);
        tv_s_yingyu.setTextSize(12.0f);
        tv_s_zhengzhi.setTextSize(12.0f);
        tv_s_maths.setTextSize(12.0f);
        tv_s_cet.setTextSize(12.0f);
        tv_s_fashuo.setTextSize(12.0f);
        tv_s_xinlixue.setTextSize(12.0f);
        tv_s_jiaoyuxue.setTextSize(12.0f);
        tv_s_yixue.setTextSize(12.0f);
        tv_s_mba.setTextSize(12.0f);
        tv_s_ncre.setTextSize(12.0f);
        tv_s_concept.setTextSize(12.0f);
        tv_s_broad.setTextSize(12.0f);
        tv_s_ptl.setTextSize(12.0f);
        tv_s_other.setTextSize(12.0f);
    }

    /**
     * Unselected look for the type row only, the same as reSetSubjectView.
     */
    private void reSetTypeView(){
        tv_c_free.getPaint().setFakeBoldText(false);
        tv_c_all.getPaint().setFakeBoldText(false);
        tv_c_vip.getPaint().setFakeBoldText(false);
        tv_c_one.getPaint().setFakeBoldText(false);
        tv_c_quan.getPaint().setFakeBoldText(false);

        tv_c_free.setTextSize(12.0f);
        tv_c_all.setTextSize(12.0f);
        tv_c_vip.setTextSize(12.0f);
        tv_c_one.setTextSize(12.0f);
        tv_c_quan.setTextSize(12.0f);
    }

    /**
     * Unselected look for the year row only.
     */
    private void reSetYearView(){
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12.0f);
        tv_y_2023.setTextSize(12.0f);
        tv_y_2024.setTextSize(12.0f);
    }
    /**
     * Selected look. setFakeBoldText makes the paint draw synthetic bold without changing the
     * typeface, and setTextSize with a bare float is in scaled pixels, so the text is 14sp.
     */
    private void SetView(TextView view){
            view.getPaint().setFakeBoldText(true);
            view.setTextSize(14.0f);
    }

    /**
     * Current filter values, one per tab row. Each holds the text of the selected tab, except
     * after onCreateView, which assigns the 四六级 literal directly.
     */
    String strSubject,strType,strYear;
    // Filters the full class list by the selected subject, type and year
    private void reFlsahData(){
        // A class is kept only when all three tests pass: cata contains strSubject, jiancheng
        // contains strType, and title contains strYear. A row whose value is 全部 passes every
        // class. For example, with strSubject 四六级, strType 全部 and strYear set to a year label Y, a
        // class is kept when its cata contains 四六级 and its title contains Y, whatever its
        // jiancheng.
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部"))
                    &&(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))
                    &&(DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))
            ){
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter is given the refilled shared list and told to redraw. Every call path shown
        // runs on the main thread: onCreateView, the tab clicks, and the Rx callback observed on
        // the main thread.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();

    }
    private ExcellentCourseAdapter testAdapterA;
    private MyListView listView;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;

    /**
     * Binds the views from the inflated layout and sets the defaults. The all-items tab of each
     * row is highlighted, and its text seeds strSubject, strType and strYear. It also shows the
     * title-bar buttons and hides the secondary toolbar.
     */
    public void findView(View v){

        tv_s_all = (TextView)v.findViewById(R.id.tv_s_all);
        tv_s_yingyu = (TextView)v.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi = (TextView)v.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths = (TextView)v.findViewById(R.id.tv_s_maths);
        tv_s_cet = (TextView)v.findViewById(R.id.tv_s_cet);
        tv_s_fashuo = (TextView)v.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue = (TextView)v.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue = (TextView)v.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue = (TextView)v.findViewById(R.id.tv_s_yixue);
        tv_s_mba = (TextView)v.findViewById(R.id.tv_s_mba);
        tv_s_ncre = (TextView)v.findViewById(R.id.tv_s_ncre);
        // Highlighting tv_s_all here gives strSubject a non-null value before any filtering.
        // onCreateView switches the subject to tv_s_cet afterwards.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView)v.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView)v.findViewById(R.id.tv_s_broad);
        tv_s_ptl= (TextView)v.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView)v.findViewById(R.id.tv_s_other);

        tv_c_free = (TextView)v.findViewById(R.id.tv_c_free);
        tv_c_all= (TextView)v.findViewById(R.id.tv_c_all);
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView)v.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView)v.findViewById(R.id.tv_c_one);
        tv_c_quan= (TextView)v.findViewById(R.id.tv_c_quan);

        tv_y_all= (TextView)v.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView)v.findViewById(R.id.tv_y_2023);
        tv_y_2024= (TextView)v.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();
        btn_title_left = (ImageView)v.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (ImageView) v.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView)v.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) v.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout)v.findViewById(R.id.ll_toolbar);
        // The toolbar starts hidden, but initView still gives its buttons the same listeners as
        // the title-bar buttons. Showing it later therefore needs no extra wiring.
        ll_toolbar.setVisibility(View.GONE);

        tv_title_name = (Button) v.findViewById(R.id.btn_title);
        // The title button's text is cleared, so the title bar shows only the side icons.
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

        ll_listen = (LinearLayout)v.findViewById(R.id.ll_listen);
        ll_read= (LinearLayout)v.findViewById(R.id.ll_read);
        ll_wirte= (LinearLayout)v.findViewById(R.id.ll_writting);
        ll_trans= (LinearLayout)v.findViewById(R.id.ll_translate);
        ll_word= (LinearLayout)v.findViewById(R.id.ll_mobclass);
        ll_feiyueban = (LinearLayout)v.findViewById(R.id.ll_feiyueban);
        ll_ziliao = (LinearLayout)v.findViewById(R.id.ll_ziliao);
        ll_class = (LinearLayout)v.findViewById(R.id.ll_class);
        // Joins the stored group directly, without the stat record that the other group entries
        // send.
        TextView tv_more = (TextView) v.findViewById(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                    AccountManager.Instace(getActivity()).joinQQGroup(qun);
                 }
            });

    }
    /**
     * Only sets up how firstbanner looks and behaves: no indicator, Glide for image loading, a
     * depth-page transition, and autoplay every 6000 ms. The images, the click listener and the
     * start call come from getBanner after a successful response.
     */
    private void initBanner(View view) {
        firstbanner = (Banner)view.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播，默认为true
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);
    }

    private void getTodayClassDate() {

    }

    /**
     * Shows the three-day VIP dialog. If the dialog helper throws ParseException, the exception is
     * caught and only its stack trace is printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts byte counts into a whole percentage. A totalBytes of -1 means the total is unknown
     * and gives 0.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        int progress = 0;
        if(totalBytes==-1){
            progress = 0;
        }else{
            // The multiplication happens in long before the division, and the integer division
            // truncates. For example, 50 of 200 bytes gives 5000 / 200 = 25, and 1 of 3 bytes
            // gives 100 / 3 = 33.
            progress = (int) ((currentBytes * 100) / totalBytes);
        }
        return progress;
    }

    /**
     * Requests the cet6 android banner list. On success it fills BitmapBanner, images and
     * mMainBitmap, attaches a click handler and starts the rotation. An error leaves the banner as
     * initBanner configured it, with no images.
     */
    private void getBanner(){
        ServiceFactory.createService("http://www.app-api.example/", ReviewsService.class)
                .getanner("cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse Response) {
                        // Only a 200 code with a non-empty info list replaces the banner content;
                        // anything else keeps the previous images and handler.
                        if (200 == Response.getResult_code()) {
                            if (Response != null){
                                if (Response.getInfo() != null){
                                    if (Response.getInfo().size() > 0){
                                        // BitmapBanner, images and mMainBitmap are all rebuilt
                                        // from the same response in the same order. Banner
                                        // position n therefore always refers to entry n of
                                        // BitmapBanner.
                                        BitmapBanner = Response.getInfo();
                                        images.clear();
                                        for (MainBitmapInfoResponse mbir:Response.getInfo()) {
                                            images.add(mbir.getImg());
                                        }
                                        mMainBitmap.clear();
                                        mMainBitmap.addAll(Response.getInfo());
                                        firstbanner.setImages(images);
                                        // A fresh listener is set on every successful response. It
                                        // reads BitmapBanner when tapped, so it always sees the
                                        // latest list.
                                        firstbanner.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                UserCountInfo userCount = new UserCountInfo();
                                                //自动赋值
                                                userCount.from_position_code = "Banner_" + position;
                                                userCount.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                                userCount.from_page_code = "QuestionBankFragment";
                                                userCount.from_page_name = "题库";
                                                userCount.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                                userCount.content_type = "action";


                                                // For type url, an address containing the package
                                                // prefix com.telnonix. is treated as another app and
                                                // opened in the app store. Any other address opens
                                                // in AllAppActivity, which receives the address and
                                                // the banner title as extras.
                                                if (BitmapBanner.get(position).getType().equals("url")){
                                                    if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")){
                                                        String pkName = "";
                                                        String url = BitmapBanner.get(position).getUrl();
                                                        // split takes a regular expression, so each dot
                                                        // matches any character. For an address ending in
                                                        // com.telnonix.foo, urls is [text before, foo] and
                                                        // pkName becomes com.telnonix.foo; text after a
                                                        // second match is dropped. When nothing follows the
                                                        // prefix, Java drops the trailing empty string, the
                                                        // length is 1, and the web page opens instead.
                                                        String[] urls = url.split("com.telnonix.");
                                                        if (urls.length >1){
                                                            pkName = "com.telnonix."+urls[1];
                                                            String data = "market://details?id=" + pkName;
                                                            UIUtils.openAppstore(getActivity(), data);
                                                        }else {
                                                            userCount.page_code = "AllAppActivity";
                                                            userCount.page_name = "Html页面";
                                                            Intent it = new Intent(getActivity(), AllAppActivity.class);
                                                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            it.putExtra("url" ,BitmapBanner.get(position).getUrl());
                                                            it.putExtra("title" ,BitmapBanner.get(position).getTitle());
                                                            getActivity().startActivity(it);
                                                        }
                                                    }else {
                                                        userCount.page_code = "AllAppActivity";
                                                        userCount.page_name = "Html页面";

                                                        Intent it = new Intent(getActivity(), AllAppActivity.class);
                                                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        it.putExtra("url" ,BitmapBanner.get(position).getUrl());
                                                        it.putExtra("title" ,BitmapBanner.get(position).getTitle());
                                                        getActivity().startActivity(it);
                                                    }
                                                }

                                                // Type class opens CourseDetailActivity with the
                                                // entry's class id. This check is separate from the
                                                // url check, so an entry of any other type only
                                                // sends the stat record.
                                                if (BitmapBanner.get(position).getType().equals("class")){
                                                    userCount.page_code = "CourseDetailActivity";
                                                    userCount.page_name = "课程详情";
                                                    Intent it = new Intent(getActivity(), CourseDetailActivity.class);
                                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    it.putExtra("class_id" ,BitmapBanner.get(position).getClassid());
                                                    getActivity().startActivity(it);
                                                }
                                                // The stat record is sent after the branches have
                                                // filled in page_code and page_name; on the
                                                // app-store branch both stay unset.
                                                ApplicationUIUtils.setPageStatslog(userCount);
                                            }
                                        });
                                        //开始轮播
                                        firstbanner.start();
                                    }
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Entries from the last successful banner response, read by position in the banner click
     * handler.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();
        /**
         * Sent as strings to the class-list request; only page 1, with up to 100 items, is ever
         * requested.
         */
        int page = 1;
        int pagesize = 100;
    /**
     * Loads the cet6 translation list through ExeProtocol rather than Rx. finish casts the
     * response to TranslateResponse, so the protocol must return that type for a TranslateRequest.
     * error ignores failures.
     */
    private void GetTranslateData() {

        ExeProtocol.exe(new TranslateRequest("cet6"), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                TranslateResponse lBackInfo = (TranslateResponse) bhr;
                // A non-empty result replaces the shared list, while an empty result keeps the
                // previous one. clear() empties the old list object before the field is repointed,
                // so any holder of the old reference also sees it empty.
                if (lBackInfo.listWritting.size() > 0){
                    DataManager.Instance().mCet6TranslateList.clear();
                    DataManager.Instance().mCet6TranslateList =lBackInfo.listWritting;
                }
            }
            @Override
            public void error() {
            }
        });
    }
    /**
     * Loads the cet6 writing list with the same rules as GetTranslateData. A 200 code with a
     * non-empty info list replaces DataManager.mCet6WrittinList after clearing the old list
     * object, and errors are ignored.
     */
    private void GetWriteData() {

        ServiceFactory.createService("http://www.app-api.example/", ReviewsService.class)
                .getWriteData("cet6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WriteDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(WriteDataResponse Response) {
                        if (200 == Response.getResult_code()) {
                            if (Response != null){
                                if (Response.getInfo() != null){
                                    if (Response.getInfo().size() > 0){
                                        if (Response.getInfo().size() > 0){
                                            DataManager.Instance().mCet6WrittinList.clear();
                                            DataManager.Instance().mCet6WrittinList = Response.getInfo();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Copies fields of the first system-info record into DataManager and preferences, where other
     * code reads them. qun is used for group joins, classcata for getAllClassData's buckets, and
     * the rest are links, share text and contact details. It also decides whether banner_ig is
     * shown.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("http://www.app-api.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse Response) {
                            if (200 == Response.getResult_code()){
                                if (Response != null && Response.getInfo().size() > 0){
                                        DataManager.Instance().listSystemInfo.clear();
                                        DataManager.Instance().listSystemInfo = Response.getInfo();
                                        // audiourl is saved only when the value contains http;
                                        // otherwise the previously stored value stays.
                                        String aacurl =DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                        if (aacurl.contains("http")){
                                            ConfigManager.Instance(getActivity()).putString("audiourl", aacurl);
                                        }
                                        // A null group number leaves the stored qun unchanged, so
                                        // joins keep using the last saved value.
                                        String qq =DataManager.Instance().listSystemInfo.get(0).qun;
                                        if (qq != null){
                                            ConfigManager.Instance(getActivity()).putString("qun", qq);
                                        }
                                        String vipqq =DataManager.Instance().listSystemInfo.get(0).vipqun;
                                        if (vipqq != null){
                                            // vipqun is saved only when the text splits on MKS
                                            // into at least two pieces, and then only the trimmed
                                            // first piece is kept. For example, 123 MKS 456 stores
                                            // 123, while a value with no MKS stores nothing.
                                            String[] qquns = vipqq.split("MKS");
                                            if (qquns.length >1){
                                                ConfigManager.Instance(getActivity()).putString("vipqun", qquns[0].trim());
                                            }
                                        }
                                        // These link and share values are stored without any
                                        // check, so a null field is passed straight to
                                        // ConfigManager.putString.
                                        String classurl =DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                        ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                                        String booksurl =DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                        ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);
                                        String vipurl =DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                        ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                                        String sharecontent =DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                        ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                                        String shareurl =DataManager.Instance().listSystemInfo.get(0).shareurl;
                                        ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                                        String miTranslateUrl =DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                        ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", miTranslateUrl);
                                        String buluo =DataManager.Instance().listSystemInfo.get(0).buluo;
                                        SPUtils.setBuluoUrl("buluo",buluo);
                                        String qund =DataManager.Instance().listSystemInfo.get(0).qundes;
                                        SPUtils.setQunDes("qundes",qund);
                                        String qunpaw =DataManager.Instance().listSystemInfo.get(0).qunpsw;
                                        SPUtils.setQunPaw("qunpaw",qunpaw);
                                        String str =DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                        SPUtils.setComment("comment",str);

                                        // Concatenating with an empty string turns a null field
                                        // into the text null, so both keys always receive a
                                        // string. A null classcata therefore becomes a single
                                        // category named null when getAllClassData splits it.
                                        SPUtils.setPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                                        SPUtils.setPrefString("classcata",""+DataManager.Instance().listSystemInfo.get(0).classcata);
                                        String wechat =DataManager.Instance().listSystemInfo.get(0).wechat;
                                        ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                        String wechatimg =DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                        ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                                        // banner_ig is hidden when is_miReview equals this fixed
                                        // string and shown for any other value.
                                        if (DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("9.475.0608")){
                                            banner_ig.setVisibility(View.GONE);
                                        }else {
                                            banner_ig.setVisibility(View.VISIBLE);
                                        }
                                }
                            }

                    }
                });
    }
   private void GetLocData() {
    }


}
