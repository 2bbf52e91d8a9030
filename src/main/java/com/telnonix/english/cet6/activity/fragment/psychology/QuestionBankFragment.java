/*
 * Builds a course-browsing screen with a rotating image banner, shortcut tiles that open
 * question-bank and course screens, and a course list filtered by three rows of text tabs
 * (subject, type, year). onCreateView configures the banner, binds every view and listener, then
 * starts a background thread that subscribes to several network requests whose results come back
 * on the main thread. Those results fill shared DataManager lists, write configuration values
 * through ConfigManager and SPUtils, and load the banner slides. Filter state lives in strSubject,
 * strType and strYear, and each tab tap stores its text and calls reFlsahData to rebuild
 * DataManager.myClassList from myAllClassList. Most taps also record a UserCountInfo through
 * ApplicationUIUtils.setPageStatslog before they navigate.
 */
package com.telnonix.english.cet6.activity.fragment.psychology;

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
import com.telnonix.english.cet6.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.YatiQuestionBankActivity;
import com.telnonix.english.cet6.activity.questionbank.psychology.QuestionBankTypeActivity;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields here are shared by the click listeners and the network callbacks. Both run on the main
 * thread, because every request is observed on AndroidSchedulers.mainThread().
 */
public class QuestionBankFragment extends BaseFragment {

    /**
     * Title-bar buttons come in a plain pair and a toolbar pair. initView gives both members of
     * each pair the same listener, and findView hides the toolbar row.
     */
    private ImageView btn_title_left;
    private ImageView btn_title_right;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    /**
     * Only the four year-tile layouts get click listeners, and each one sends a fixed yeartype
     * string rather than text read from the tile's TextViews.
     */
    LinearLayout ll_tikufragment_year_one;
    LinearLayout ll_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_three;
    LinearLayout ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one;
    TextView tv_tikufragment_yeartitle_two;
    TextView tv_tikufragment_yeartitle_three;
    TextView tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one;
    TextView tv_tikufragment_year_two;
    TextView tv_tikufragment_year_three;
    TextView tv_tikufragment_year_four;
    /**
     * Subject tabs. A tap bolds the tab and copies its visible text into strSubject, which
     * reFlsahData then matches against each course's cata field.
     */
    TextView tv_s_all;
    TextView tv_s_yingyu;
    TextView tv_s_zhengzhi;
    TextView tv_s_maths;
    TextView tv_s_cet;
    TextView tv_s_fashuo;
    TextView tv_s_xinlixue;
    TextView tv_s_jiaoyuxue;
    TextView tv_s_yixue;
    TextView tv_s_mba;
    TextView tv_s_ncre;
    TextView tv_s_concept;
    TextView tv_s_broad;
    TextView tv_s_ptl;
    TextView tv_s_other;
    /**
     * Type tabs. A tap copies the tab text into strType, which is matched against each course's
     * jiancheng field.
     */
    TextView tv_c_free;
    TextView tv_c_all;
    TextView tv_c_vip;
    TextView tv_c_one;
    TextView tv_c_quan;
    /**
     * Year tabs. A tap copies the tab text into strYear, which is matched against the course
     * title, since the course has no separate year field here.
     */
    TextView tv_y_all;
    TextView tv_y_2023;
    TextView tv_y_2024;
    /**
     * Starts hidden in initView, and getSystemInfo later shows or hides it according to the stored
     * is_miReview value.
     */
    ImageView banner_ig;   /*马上评论*/

    /**
     * The five subject tiles open QuestionBankTypeActivity, each with its own type and title
     * extras.
     */
    LinearLayout ll_listen;
    LinearLayout ll_read;
    LinearLayout ll_wirte;
    LinearLayout ll_trans;
    LinearLayout ll_word;


    /**
     * A Button used as the title label; findView clears its text to an empty string.
     */
    private Button tv_title_name;
    private LinearLayout linearlayout_xiala;
    /************
     * variables
     ************/
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Assigned in initView as the external storage path followed by /tpo/audio.
     */
    String root = "";
    int index = 0;
    boolean test;
    // 屏幕宽度
    private int screenWidth = 0;

    /**
     * Image addresses handed to firstbanner. getBanner clears and refills this list on every
     * successful response.
     */
    List<String> images = new ArrayList<>();
    /**
     * Holds a copy of the most recent banner response items.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<MainBitmapInfoResponse>();
    private MyListView listView;
    /**
     * Shows DataManager.myClassList, which reFlsahData rebuilds each time a filter changes.
     */
    private ExcellentCourseAdapter testAdapterA;

    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    ZDBCet4Helper helper;
    /**
     * Configured once in initBanner. getBanner gives it images and a click listener, then starts
     * it.
     */
    Banner firstbanner;
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
    /**
     * Its scroll listener is registered with an empty body, so scrolling triggers nothing here.
     */
    ExScrollView exscrollview_fragment;
    LinearLayout ll_toolbar;

    /**
     * Opens WeMediaActivity from the hosting activity.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(mainIntent);
        }
    };

    /**
     * 设置右边（会员）键响应函数
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        // A stored non-empty phone value counts as logged in. Without one, the login flow runs
        // instead of the member screen.
        public void onClick(View v) {
            //如果未登录则跳出登录框
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {

                // The member-page visit is logged before MyVipadminActivity starts. The vendor
                // field is built by prefixing the stored channel value with an empty string.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "MyVipadminActivity";
                info.page_name = "我的会员";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_0_1";
                info.from_position_name = "我的会员";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(info);

                Intent mainIntent = new Intent();
                mainIntent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(mainIntent);

            } else {
                // Reached when the stored phone value is empty. Nothing is logged on this path.
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };

    /**
     * 设置左边（加QQ群）键响应函数
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        // Logs the visit and then asks AccountManager to join the group named by the stored qun
        // key, which getSystemInfo saves whenever the server sends a non-null value.
        public void onClick(View v) {
            UserCountInfo info = new UserCountInfo();
            info.page_code = "joinQQGroup";
            info.page_name = "加入QQ群";
            info.from_page_code = "UserCenterFragment";
            info.from_page_name = "个人";
            info.from_position_code = "Button_4";
            info.from_position_name = "加入QQ群";
            info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            info.content_type = "action";
            info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);

            String key = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(key);
        }
    };
    /**
     * Same login gate as the member button. On success it records a title code and name in
     * DataManager, then opens ExcellentCourseTypeActivity with type cet4.
     */
    private View.OnClickListener listenOnClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    //如果未登录则跳出登录框
                    if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {

                        // These DataManager fields are set before startActivity, so they already
                        // hold these values when the new screen starts.
                        DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                        DataManager.Instance().FragmentTitleName = "慢速";

                        Intent mainIntent = new Intent();
                        mainIntent.putExtra("type", "cet4");
                        mainIntent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                        startActivity(mainIntent);
                    } else {
                        AccountManager.Instace(getActivity()).Login(getActivity());
                    }
                }
            };
    /**
     * Created with no Looper argument, so it binds to the thread that builds the fragment.
     * handleMessage only reads msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    /**
     * Replaced with each successful banner response. The banner click handler indexes it by slide
     * position, which lines up with images because both are filled from the same response list.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();
    /**
     * Current filter values for subject, type and year. A value equal to 全部 turns that criterion
     * off in reFlsahData.
     */
    String strSubject;
    String strType;
    String strYear;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the hosting window's pixel format to translucent before the layout is inflated.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        final View view = inflater.inflate(R.layout.fragment_psychology_question_bank, container, false);
        // 获取屏幕窗口信息（获取dm对象）
        DisplayMetrics dm = new DisplayMetrics();
        // Fills the metrics from the default display, so screenWidth receives the width in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);

        // 将dm中的屏幕宽度值赋值到变量screenWidth中
        screenWidth = dm.widthPixels;

        // initBanner only configures firstbanner. initView binds every field through findView, so
        // it must run before any code that touches those views, including the reFlsahData call
        // below.
        initBanner(view);

        initView(view);

        // The scroll callback is empty, so the registration has no effect.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });

        // The thread only creates the request Observables and subscribes to them. Each runs on
        // Schedulers.io() and reports on the main thread, so responses can arrive in any order
        // after onCreateView returns.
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
        // This overrides the 全部 subject selection that findView made. The subject row is reset,
        // tv_s_xinlixue is bolded, and strSubject is set to the literal 心理学考研 rather than to the
        // tab's text.
        reSetSubjectView();
        SetView(tv_s_xinlixue);
        strSubject="心理学考研";
        // Filters whatever myAllClassList already holds, which may be empty before the first
        // response. getAllClassData calls reFlsahData again once fresh courses arrive.
        reFlsahData();
        return view;
    }



    /**
     * Creates the adapter, binds views through findView, and attaches every click listener. A
     * field still unassigned when its listener is set would throw a NullPointerException, so
     * findView has to come first.
     */
    private void initView(final View view) {
        // Computed from external storage at view creation.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";

        // The adapter is attached before any data arrives. reFlsahData later hands it
        // DataManager.myClassList and notifies it.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        findView(view);

        // The toolbar and plain title buttons share listeners, so either copy behaves the same.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);

        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        // Each year tile passes a fixed yeartype: 2019, 2018, 2017 and 2016 in tile order one to
        // four.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent newIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                newIntent.putExtra("yeartype", "2019");
                getActivity().startActivity(newIntent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent newIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                newIntent.putExtra("yeartype", "2018");
                getActivity().startActivity(newIntent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent newIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                newIntent.putExtra("yeartype", "2017");
                getActivity().startActivity(newIntent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent newIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                newIntent.putExtra("yeartype", "2016");
                getActivity().startActivity(newIntent);
            }
        });

        // 教育学
        ll_listen.setOnClickListener(new View.OnClickListener() {
            // Each subject tile logs a UserCountInfo with position codes Button_1_0 through
            // Button_1_4 in tile order, then sets the DataManager title code and name, then starts
            // QuestionBankTypeActivity.
            public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "教育学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_0";
                info.from_position_name = "教育学";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "教育学";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教育学";

                // The type extra (listen here, then read, write, trans and word for the later
                // tiles) is a separate value from the displayed title extra.
                Intent newIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                newIntent.putExtra("type", "listen");
                newIntent.putExtra("title", "教育学");
                getActivity().startActivity(newIntent);
            }
        });

        // 中教史
        ll_read.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "中教史";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_1";
                info.from_position_name = "中教史";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "中教史";
                ApplicationUIUtils.setPageStatslog(info);

                // Title code and name are written before the activity starts, so DataManager holds
                // this tile's values when the new screen opens.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "中教史";
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("type", "read");
                mainIntent.putExtra("title", "中教史");
                getActivity().startActivity(mainIntent);
            }
        });

        // 外教史
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "外教史";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_2";
                info.from_position_name = "外教史";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "外教史";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "外教史";


                // The type extra is write, while the layout id used for this tile in findView is
                // ll_writting.
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("type", "write");
                mainIntent.putExtra("title", "外教史");


                getActivity().startActivity(mainIntent);
            }
        });

        // 心理学
        ll_trans.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "心理学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_3";
                info.from_position_name = "心理学";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "心理学";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "心理学";

                // The type extra is trans for the tile bound from ll_translate.
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("type", "trans");
                mainIntent.putExtra("title", "心理学");
                getActivity().startActivity(mainIntent);
            }
        });

        // 教研法
        ll_word.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "教研法";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_4";
                info.from_position_name = "教研法";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "教研法";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教研法";
                // The type extra is word for the tile bound from ll_mobclass.
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("type", "word");
                mainIntent.putExtra("title", "教研法");
                getActivity().startActivity(mainIntent);
            }
        });

        // The my_1000 image opens MoreQuestionBankActivity, and the my_2000 image below opens
        // YatiQuestionBankActivity. Neither logs a UserCountInfo.
        ImageView my_1000 = (ImageView) view.findViewById(R.id.my_1000);
        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(mainIntent);
            }
        });

        ImageView my_2000 = (ImageView) view.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(mainIntent);
            }
        });

        // Repeats the left title-button behaviour, including the UserCenterFragment page code and
        // Button_4 position in the log record, then joins the stored qun group.
        ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_4";
                info.from_position_name = "加入QQ群";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);

                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(key);
            }
        });

        // Hidden at startup. getSystemInfo changes its visibility once the system info response
        // arrives.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "ImagViewDialog";
                info.page_name = "马上评论";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "ImagView_0";
                info.from_position_name = "马上评论";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);

                // Logs the tap first, then opens the feedback dialog on the hosting activity.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });
        // Every subject tab uses this same body. The row is reset first and the tapped tab is
        // bolded second, because SetView does not clear other tabs. A new tab needs a findView
        // lookup, a line in reSetSubjectView and a listener like this one.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                // The filter string is the tab's displayed text. Tapping a tab labelled X keeps
                // only courses whose cata contains X, unless X is 全部.
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView t = (TextView)v;
                SetView(t);
                strSubject = t.getText().toString();
                reFlsahData();
            }
        });
        // Type tabs reset only their own row, so the highlighted subject and year stay in place
        // and all three filters combine.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView t = (TextView)v;
                SetView(t);
                // Matched against the course's jiancheng field, so a type tab's text must appear
                // in that field for a course to pass.
                strType = t.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView t = (TextView)v;
                SetView(t);
                strType = t.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView t = (TextView)v;
                SetView(t);
                strType = t.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView t = (TextView)v;
                SetView(t);
                strType = t.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView t = (TextView)v;
                SetView(t);
                strType = t.getText().toString();
                reFlsahData();
            }
        });
        // Year tabs reset only the year row. The text is matched inside course titles, so a tab
        // reading 2024 keeps courses whose title contains 2024.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView t = (TextView)v;
                SetView(t);
                strYear = t.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView t = (TextView)v;
                SetView(t);
                strYear = t.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView t = (TextView)v;
                SetView(t);
                strYear = t.getText().toString();
                reFlsahData();
            }
        });

    }
    /**
     * Returns all fifteen subject tabs to the unselected style: not bold, text size 12 sp.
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
     * Returns the five type tabs to the unselected style of non-bold 12 sp text.
     */
    private void reSetTypeView(){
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
     * Returns the three year tabs to the unselected style of non-bold 12 sp text.
     */
    private void reSetYearView(){
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12);
        tv_y_2023.setTextSize(12);
        tv_y_2024.setTextSize(12);
    }
    /**
     * The selected style is bold 14 sp against the unselected 12 sp. It does not touch other tabs,
     * so callers reset the row first.
     */
    private void SetView(TextView tv){
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }
    /**
     * Rebuilds myClassList from myAllClassList. A course is kept only when all three tests pass,
     * and each test is skipped when its string is 全部. Example: with strSubject 心理学考研 and the other
     * two 全部, a course whose cata contains 心理学考研 is kept whatever its jiancheng and title, while
     * one whose cata is only 考研英语 is dropped. An empty myAllClassList yields an empty list.
     */
    private void reFlsahData(){
        DataManager.Instance().myClassList.clear();
        for(int i=0;i<DataManager.Instance().myAllClassList.size();i++){
            // Precondition: strSubject, strType and strYear must be non-null, and so must each
            // course's cata, jiancheng and title, because String.contains is called on all of
            // them.
            if((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||strSubject.equals("全部"))
                    &&(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType)||strType.equals("全部"))
                    &&(DataManager.Instance().myAllClassList.get(i).title.contains(strYear)||strYear.equals("全部"))){
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter receives the shared myClassList, and notifyDataSetChanged makes the list
        // redraw with the new contents.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Requests every course in one page, using page 1 and pagesize 100 sent as strings. On error
     * nothing changes, so the lists keep their previous contents.
     */
    private void getAllClassData() {
        ReviewsService service = ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class);
        Observable<BannerClassDataResponse> observable = service.getAllClassData(page + "",
                pagesize + "");
        observable.subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final BannerClassDataResponse Response) {
                        // Only a 200 result with a non-empty info list replaces myAllClassList.
                        // Any other response leaves every list unchanged.
                        if (Response.getResult_code() == 200) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                // Runs straight after the replacement, so the visible list
                                // reflects the new data under the current filters.
                                reFlsahData();
                                // Categories come from the comma-separated classcata preference,
                                // defaulting to 官方推荐 when unset. getSystemInfo writes that
                                // preference in a parallel request, so this may read a value saved
                                // earlier. The built-in array remains only when splitting yields
                                // no elements.
                                String[] strs = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                                if (SPUtils.getPrefString("classcata", "官方推荐").split(",").length > 0) {
                                    strs = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }
                                // Items whose cata contains this resource string are also filed
                                // under the 官方推荐 bucket.
                                final String strList = listView.getResources().getString(R.string.title_activity_ini);
                                // One MyRecoClass is created per category, in the order of strs,
                                // so index s in the loop below addresses the bucket for strs[s].
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                for (int i = 0; i < strs.length; i++) {
                                    MyRecoClass mrc = new MyRecoClass();
                                    mrc.cata = strs[i];
                                    DataManager.Instance().myRecoClassList.add(mrc);
                                }

                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    MyClass item = Response.getInfo().get(i);
                                    // A course can land in several buckets, at most once each.
                                    // Example: with strs holding 官方推荐 and 考研英语, a course whose
                                    // cata contains both is added to both. A course whose cata
                                    // contains only the resource string goes to the 官方推荐 bucket
                                    // through the else branch.
                                    for (int s = 0; s < strs.length; s++) {
                                        if (item.cata.contains(strs[s])) {
                                            DataManager.Instance().myRecoClassList.get(s).recoClasses.add(item);
                                        } else if (strs[s].equals("官方推荐") && item.cata.contains(strList)) {
                                            DataManager.Instance().myRecoClassList.get(s).recoClasses.add(item);
                                        }
                                    }
                                    // The ad list keeps courses whose cata contains 官方推荐 and whose
                                    // type contains cet6.
                                    if (item.cata.contains("官方推荐") && item.type.contains("cet6")) {
                                        DataManager.Instance().myRecoAdClassList.add(item);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Binds every view and sets the default selection: the all-tab of each row is bolded, and its
     * text becomes the initial filter string. Those strings turn the filter off only if the text
     * is exactly 全部; otherwise the text is used as a substring match.
     */
    public void findView(View view) {

        tv_s_all = (TextView) view.findViewById(R.id.tv_s_all);
        tv_s_yingyu = (TextView) view.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi = (TextView) view.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths = (TextView) view.findViewById(R.id.tv_s_maths);
        tv_s_cet = (TextView) view.findViewById(R.id.tv_s_cet);
        tv_s_fashuo = (TextView) view.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue = (TextView) view.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue = (TextView) view.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue = (TextView) view.findViewById(R.id.tv_s_yixue);
        tv_s_mba = (TextView) view.findViewById(R.id.tv_s_mba);
        tv_s_ncre = (TextView) view.findViewById(R.id.tv_s_ncre);
        // Bolding tv_s_all here works even though later subject tabs are not bound yet, because
        // SetView touches only the view passed to it.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView) view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView) view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView) view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView) view.findViewById(R.id.tv_s_other);
        tv_c_free = (TextView) view.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView) view.findViewById(R.id.tv_c_all);
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView) view.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView) view.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView) view.findViewById(R.id.tv_c_quan);
        tv_y_all = (TextView) view.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView) view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView) view.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        // Both plain title buttons are shown, and the toolbar row holding the toolbar copies is
        // set to GONE.
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);

        ll_toolbar.setVisibility(View.GONE);

        tv_title_name = (Button) view.findViewById(R.id.btn_title);
        tv_title_name.setText("");

        ll_tikufragment_year_one = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_four);
        tv_tikufragment_yeartitle_one = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_four);
        tv_tikufragment_year_one = (TextView) view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = (TextView) view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = (TextView) view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = (TextView) view.findViewById(R.id.tv_tikufragment_year_four);
        // The fields bind to differently named layout ids: ll_wirte to ll_writting, ll_trans to
        // ll_translate and ll_word to ll_mobclass.
        ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);
        // The more link joins the stored qun group directly, without the UserCountInfo logging
        // that the other join paths perform.
        TextView textView = (TextView) view.findViewById(R.id.tv_more);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(key);
            }
        });
        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);


    }

    /**
     * The banner has no indicator, loads images with GlideImageLoader, uses the DepthPage
     * transition, and auto-plays with a 6000 ms delay. Images and the click listener are added
     * later in getBanner.
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
        firstbanner.setDelayTime(6000);
    }

    /**
     * Shows the three-day VIP dialog. A ParseException from that call is printed and swallowed, so
     * the caller continues normally.
     */
    public void ShareButtonProcess() {

        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下载进度值
     *
     * @param totalBytes    下载文件块的总字节数
     * @param currentBytes  当前下载的字节数
     * @return 下载进度百分比
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        // A total of -1 means the size is unknown, and the method reports 0 percent. Otherwise the
        // current count is multiplied by 100 before dividing: 500 of 2000 bytes gives 50000 / 2000
        // = 25, whereas dividing first would give 0.
        if (totalBytes == -1) {
            return 0;
        }
        return (int) (currentBytes * 100 / totalBytes);
    }


    /**
     * 获取轮播图的数据
     */
    private void getBanner() {
        //请求轮播图
        ReviewsService service = ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class);
        // Requests the banner slide list with the fixed arguments cet6 and android.
        Observable<MainBitmapResponse> observable = service.getanner("cet6", "android");
        observable.subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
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
                    public void onNext(final MainBitmapResponse Response) {

                        // Nothing changes unless the result code is 200 and the info list is
                        // non-empty. Earlier slides then stay in place.
                        if (Response.getResult_code() == 200) {
                            if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // Keeps the response list so OnBannerClick can read the title,
                                // type, url and classid of the tapped slide by position.
                                BitmapBanner = Response.getInfo();

                                // images and mMainBitmap are cleared before they are refilled, so
                                // a repeated response replaces the slides instead of adding to
                                // them.
                                images.clear();
                                // Slides display getImg, while the single DataManager banner below
                                // uses getImgurl from the second item.
                                for (MainBitmapInfoResponse item : Response.getInfo()) {

                                    images.add(item.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(Response.getInfo());
                                com.telnonix.english.cet6.entity.Banner mybanner = new com.telnonix.english.cet6.entity.Banner();
                                // With two or more items, the second item (index 1) becomes the
                                // only entry of myBannerList. With exactly one item, myBannerList
                                // is left as it was.
                                if (Response.getInfo().size() > 1) {
                                    mybanner.imgUrl = Response.getInfo().get(1).getImgurl();
                                    mybanner.url = Response.getInfo().get(1).getUrl();
                                    mybanner.name = Response.getInfo().get(1).getTitle();
                                    DataManager.Instance().myBannerList.clear();
                                    DataManager.Instance().myBannerList.add(mybanner);
                                }

                                // Images and the click listener are installed before start, so the
                                // banner begins playing with both in place.
                                firstbanner.setImages(images);

                                // 设置图片点击事件
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                        UserCountInfo info = new UserCountInfo();
                                        info.from_position_code = "Banner_" + position;
                                        info.from_position_name = BitmapBanner.get(position).getTitle() + "";
                                        info.from_page_code = "QuestionBankFragment";
                                        info.from_page_name = "题库";
                                        info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        info.content_type = "action";

                                        if (BitmapBanner.get(position).getType().equals("url")) {
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                // The URL is split on the package marker, and the
                                                // second piece becomes the package suffix. Example:
                                                // a URL ending in id=com.telnonix.abc gives the
                                                // pieces before and abc, so the package
                                                // com.telnonix.abc opens through
                                                // UIUtils.openAppstore. A URL that ends with the
                                                // marker splits into one piece and falls through to
                                                // the web handling.
                                                String[] strs = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                if (strs.length > 1) {
                                                    String packageName = "com.telnonix." + strs[1];
                                                    String url = "market://details?id=" + packageName;
                                                    UIUtils.openAppstore(getActivity(), url);
                                                } else {
                                                    // URLs containing quizapp open inside AllAppActivity
                                                    // with url and title extras. Anything else goes to
                                                    // ACTION_VIEW for whichever app handles that URI.
                                                    if (BitmapBanner.get(position).getUrl().contains("quizapp")) {
                                                        info.page_code = "AllAppActivity";
                                                        info.page_name = "Html页面";
                                                        Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                        intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                        getActivity().startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                        intent.setData(content_url);
                                                        // page_code and page_name are set only on the in-app
                                                        // paths, so taps that leave the app are logged
                                                        // without them.
                                                        startActivity(intent);

                                                    }
                                                }
                                            } else {
                                                if (BitmapBanner.get(position).getUrl().contains("quizapp")) {
                                                    info.page_code = "AllAppActivity";
                                                    info.page_name = "Html页面";
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent.setData(content_url);
                                                    startActivity(intent);

                                                }
                                            }
                                        }
                                        // Class slides pass their classid as the class_id extra to
                                        // CourseDetailActivity.
                                        if (BitmapBanner.get(position).getType().equals("class")) {
                                            info.page_code = "CourseDetailActivity";
                                            info.page_name = "课程详情";
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // Logging happens after navigation on every tap, using
                                        // whichever page fields the chosen branch set.
                                        ApplicationUIUtils.setPageStatslog(info);
                                    }
                                });

                                firstbanner.start();

                            }
                        }
                    }
                });
    }

    private void getSystemInfo() {

        ReviewsService service = ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class);
        // Fetches the system configuration. Only the first info element is used, and most of its
        // fields are copied into ConfigManager or SPUtils for other screens to read.
        Observable<SystemMainResponse> observable = service.getSystemInfo();
        observable.subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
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
                    public void onNext(final SystemMainResponse Response) {
                        if (Response.getResult_code() == 200) {
                            if (Response != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().listSystemInfo.clear();
                                // The shared list is cleared and then replaced by the response's
                                // own list, so DataManager ends up holding that list.
                                DataManager.Instance().listSystemInfo = Response.getInfo();

                                // Saved only when the value contains http. DownloadUrl must be
                                // non-null, because contains is called on it.
                                String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                if (audiourl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", audiourl);
                                }
                                // A null qun leaves the previously stored key in place. The
                                // QQ-group buttons read this key.
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                if (qun != null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (vipqun != null) {
                                    // Keeps the trimmed text before the first MKS and saves it
                                    // only when the separator is present. Example: 12345 MKS note
                                    // splits into two parts, and 12345 is stored.
                                    String[] parts = vipqun.split("MKS");
                                    if (parts.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", parts[0].trim());
                                    }
                                }
                                // These URLs, the share text, the translate address and the wechat
                                // values are stored whatever they contain, replacing earlier
                                // values.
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

                                String mitrans = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", mitrans);



                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);


                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);

                                SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                                // Appending an empty string turns a null qq or classcata into the
                                // text null. getAllClassData splits classcata on commas to build
                                // its category buckets.
                                SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata + "");

                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);

                                // When is_miReview contains this marker, banner_ig is hidden;
                                // otherwise it is shown. is_miReview must be non-null for the
                                // contains call.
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

    private void GetLocData() {
    }

    /**
     * getAllClassData sends these as the strings 1 and 100.
     */
    int page = 1;
    int pagesize = 100;


    private void getTodayClassDate() {
    }

}
