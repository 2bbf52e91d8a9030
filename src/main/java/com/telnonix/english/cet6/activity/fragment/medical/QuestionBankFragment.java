/*
 * Builds a question-bank screen with an image carousel at the top, shortcut tiles that open
 * QuestionBankTypeActivity, and a course list filtered by three rows of tags: subject, type and
 * year. onCreateView inflates the layout and wires views and listeners through initBanner,
 * initView and findView. It then starts a thread that fires three network requests (carousel
 * images, system settings, full course catalogue), whose results come back on the main thread.
 * Fetched data lands in shared DataManager lists and preferences. reFlsahData filters
 * myAllClassList by the selected strSubject, strType and strYear into myClassList and hands that
 * list to the adapter. Every tag tap resets its row's styling, emphasises the tapped tag, stores
 * its text and re-runs the filter.
 */
package com.telnonix.english.cet6.activity.fragment.medical;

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
import com.telnonix.english.cet6.activity.questionbank.medical.QuestionBankTypeActivity;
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

/**
 * Keeps all of its list state in the DataManager singleton rather than in fields: myAllClassList,
 * myClassList, myBannerList, listSystemInfo and the recommendation lists. Any other screen reading
 * those lists sees whatever this fragment last wrote.
 */
public class QuestionBankFragment extends BaseFragment {

    private Button tv_title_name;
    private ImageView btn_title_right, btn_title_right_toolbar;
    private ImageView btn_title_left, btn_title_left_toolbar;
    ImageView banner_ig;
    private LinearLayout linearlayout_xiala;
    LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word, ll_renwen, ll_zhenduan;
    /**
     * Four year tiles. Each opens QuestionBankTypeActivity with a fixed "yeartype" extra running
     * from "2020" down to "2017".
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four, tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    LinearLayout ll_toolbar;
    private ProgressBar mPageLoadingProgressBar = null;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    /**
     * Read from ConfigManager in onCreateView. The value "2" shows ll_renwen, and any other value
     * shows ll_zhenduan instead.
     */
    String subject_type;

    private MyListView listView;

    /**
     * Receives DataManager.myClassList from reFlsahData each time the filter runs, then is told to
     * redraw.
     */
    private ExcellentCourseAdapter testAdapterA;

    /**
     * The order of steps matters. initBanner must bind firstbanner before getBanner's callback
     * calls setImages on it. initView, through findView, binds the tag views, tiles and adapter
     * that the subject_type block and reFlsahData dereference. exscrollview_fragment is bound
     * before its listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 设置窗口像素格式为半透明
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_medical_question_bank, container,false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view
                .findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;

        // 设置顶部banner初始化
        initBanner(view);
        // 初始化控件
        initView(view);


        // Any value other than exactly "2", including an empty string, takes the first branch.
        subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
        if (!subject_type.equals("2"))
        {
            ll_renwen.setVisibility(View.GONE);
            ll_zhenduan.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_zhenduan.setVisibility(View.GONE);
            ll_renwen.setVisibility(View.VISIBLE);
        }

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
            }

        });

        // The thread only builds and subscribes the Rx chains. The requests themselves run on
        // Schedulers.io() and their onNext callbacks are delivered on the main thread through
        // observeOn, which is why the callbacks can touch views. The three replies may arrive in
        // any order, whatever the order the calls are started in.
        new Thread() {
            public void run() {


                getTodayClassDate();

                GetLocData();

                getBanner();

                getSystemInfo();

                getAllClassData();
            };
        }.start();


        // Replaces the "all" subject selection made in findView with the medical-exam tag.
        // strSubject is set from a literal instead of the tag's text, so it only matches the tag
        // if the layout text equals that literal.
        reSetSubjectView();
        SetView(tv_s_yixue);
        strSubject = "医学考研";
        // Runs against whatever myAllClassList already holds, which may be a previous load kept by
        // the singleton. getAllClassData filters again once the fresh catalogue arrives.
        reFlsahData();


        return view;

    }

    /**
     * Creates the adapter and attaches it to the list before anything can call reFlsahData, which
     * calls testAdapterA.setBanners. Also binds every view and installs every click listener on
     * the screen.
     */
    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/"
                + "audio";
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        // Has to run before the listener wiring below, because every field used there (title
        // buttons, tiles, tag TextViews) is assigned inside findView.
        findView(view);

        // 设置title_back(左)按钮
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        // 设置title_back(右)按钮
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // Year tiles pass only "yeartype". They skip the stats log and the DataManager title
        // fields that the subject tiles below set.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2020");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2019");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2018");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2017");
                getActivity().startActivity(intent);
            }
        });


        // Each subject tile follows the same three steps: send a stats record, store a page code
        // and name in DataManager.FragmentTitleCode and FragmentTitleName, then open
        // QuestionBankTypeActivity with "type" and "title" extras. from_position_code runs from
        // Button_1_0 to Button_1_4 across the tiles.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "刑法学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_0";
                info.from_position_name = "刑法学";
                // The string concatenation means that a null channel is logged as the text "null"
                // rather than as a null value.
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "刑法学";
                ApplicationUIUtils.setPageStatslog(info);


                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "刑法学";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                intent.putExtra("title", "刑法学");
                getActivity().startActivity(intent);

            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "民法学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_1";
                info.from_position_name = "民法学";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "民法学";
                ApplicationUIUtils.setPageStatslog(info);


                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "民法学";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "民法学");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "法理学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_2";
                info.from_position_name = "法理学";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "法理学";
                ApplicationUIUtils.setPageStatslog(info);


                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "法理学";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "法理学");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "宪法学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_3";
                info.from_position_name = "宪法学";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "宪法学";
                ApplicationUIUtils.setPageStatslog(info);


                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "宪法学";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "思修");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "法制史";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_4";
                info.from_position_name = "法制史";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "法制史";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "法制史";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });


        // 设置qq banner
        ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
        // Logs the same record as the left title button, then joins the group whose id was stored
        // under "qun". getSystemInfo writes that key only when the server sends a non-null value,
        // so before the first reply the previously saved id is used.
        qq_banner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code ="joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code ="UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_4";
                info.from_position_name = "加入QQ群";
                info.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);

                String qun = ConfigManager.Instance(getActivity())
                        .loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });


        // Starts hidden. getSystemInfo later decides its visibility from the first system-info
        // entry's is_miReview field.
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
                info.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);


                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });



        // All fifteen subject tags share this body. The tag's visible text becomes strSubject, and
        // reFlsahData matches it as a substring of each course's cata.
        tv_s_all.setOnClickListener(new View.OnClickListener() {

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


        // Type tags store their text in strType, which reFlsahData matches as a substring of each
        // course's jiancheng field.
        tv_c_free.setOnClickListener(new View.OnClickListener() {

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


        // Year tags store their text in strYear, which reFlsahData matches as a substring of each
        // course's title. For example, a tag reading "2024" keeps every course whose title
        // contains "2024".
        tv_y_all.setOnClickListener(new View.OnClickListener() {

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
     * Opens WeMediaActivity with an explicit intent and no extras.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(getActivity(), WeMediaActivity.class);
            startActivity(i);

        }
    };
    // title_bar 右侧会员按钮点击处理事件
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        // An empty stored "phone" is treated as logged out and sends the user to AccountManager's
        // Login. A logged-in user is logged for stats and then routed on the "is_vip" preference,
        // which defaults to false: members go to MyVipadminActivity and everyone else sees the
        // membership dialog.
        @Override
        public void onClick(View v) {

            String phone = ConfigManager.Instance(getActivity()).loadString(
                    "phone");

            if (!phone.equals("")) {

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

                if (SPUtils.getIsVipe("is_vip", false)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyVipadminActivity.class);
                    startActivity(intent);
                } else {
                    DialogThridUtils.showVipWindowDialog("QuestionBankFragment", "会员", getActivity(), true, true);
                }

            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }

        }
    };
    // title_bar 左侧加入QQ群按钮点击处理事件
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        // Sends the same stats record as the carousel-side image beside it and joins the group id
        // stored under "qun".
        @Override
        public void onClick(View v) {

            UserCountInfo info = new UserCountInfo();
            info.page_code ="joinQQGroup";
            info.page_name = "加入QQ群";
            info.from_page_code ="UserCenterFragment";
            info.from_page_name = "个人";
            info.from_position_code = "Button_4";
            info.from_position_name = "加入QQ群";
            info.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
            info.content_type = "action";
            info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);


            String qun = ConfigManager.Instance(getActivity()).loadString(
                    "qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };
    /**
     * The current filter selections. findView seeds them from the "all" tag of each row, and they
     * must be non-null before reFlsahData runs because it calls equals on each one.
     */
    String strSubject, strType, strYear;
    boolean test;

    /**
     * Requires a non-empty stored phone, the same login test as the right title button. It then
     * sets the DataManager title fields and opens ExcellentCourseTypeActivity with type "cet4".
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String phone = ConfigManager.Instance(getActivity()).loadString(
                    "phone");

            if (phone.equals("")) {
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


    /**
     * Reads the message code but takes no action beyond the base Handler handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    ZDBCet4Helper helper;
    ExScrollView exscrollview_fragment;
    Banner firstbanner;
    /**
     * Replaced with each successful banner reply. The carousel click listener indexes it by
     * position, so it must stay in the same order as the images list built from the same reply.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner=new ArrayList<>();
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner=new ArrayList<>();
    //网络请求获取网络图片
    private void getBanner() {
        // Requests the banner list with the arguments "cet6" and "android". onError and
        // onCompleted ignore everything, so a failed request leaves the carousel with whatever
        // images it had, or none.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getanner("cet6","android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }

                    }

                    @Override
                    public void onNext(MainBitmapResponse Response) {
                        // Only a 200 result with a non-empty info list updates anything. Every
                        // other reply leaves BitmapBanner, images and the carousel untouched.
                        if(200 == Response.getResult_code()&&Response != null&&Response.getInfo()!=null&&Response.getInfo().size()>0){
                            BitmapBanner=Response.getInfo();
                            // Cleared before refilling so that a repeated fetch replaces the
                            // carousel URLs instead of appending duplicates. The carousel shows
                            // getImg of each entry, while the shared banner below uses getImgurl.
                            images.clear();
                            for (MainBitmapInfoResponse response : Response.getInfo()){
                                images.add(response.getImg());
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(Response.getInfo());

                            // 第二张图存入共享的banner列表
                            if (Response.getInfo().size() > 1) {
                                com.telnonix.english.cet6.entity.Banner b = new com.telnonix.english.cet6.entity.Banner();
                                b.imgUrl = Response.getInfo().get(1).getImgurl();
                                b.url = Response.getInfo().get(1).getUrl();
                                b.name = Response.getInfo().get(1).getTitle();
                                DataManager.Instance().myBannerList.clear();
                                DataManager.Instance().myBannerList.add(b);
                            }

                            firstbanner.setImages(images);
                            // The listener reads BitmapBanner when the tap happens, so a later
                            // successful fetch changes what an old position points to. The
                            // position lines up with the images list because both were built from
                            // the same reply.
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                    //设置统计用户行为
                                    UserCountInfo info = new UserCountInfo();
                                    // page_code and page_name are filled in by whichever branch
                                    // below matches. An entry whose type is neither "url" nor
                                    // "class" is still logged, but without page fields and without
                                    // any navigation.
                                    info.from_position_code = "Banner_" + position;
                                    info.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                    info.from_page_code = "QuestionBankFragment";
                                    info.from_page_name = "题库";
                                    info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                    info.content_type = "action";


                                    //如果连接的是网页
                                    if (BitmapBanner.get(position).getType().equals("url")) {
                                        //验证连接里是否有包名
                                        if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                            String parts[] = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                            // String.split drops trailing empty strings. A URL
                                            // that ends exactly with the prefix therefore yields a
                                            // single part and falls through to the web-page
                                            // branch. A URL with text after the prefix, such as
                                            // the prefix followed by "quiz", gives parts[1] =
                                            // "quiz" and opens the store page for the prefix plus
                                            // "quiz". Text after a second occurrence of the prefix
                                            // ends up in parts[2] and is dropped.
                                            if (parts.length > 1) {
                                                String packageName = "com.telnonix." + parts[1];
                                                String url = "market://details?id=" + packageName;
                                                UIUtils.openAppstore(getActivity(), url);
                                            } else {
                                                //设置统计
                                                info.page_code = "AllAppActivity";
                                                info.page_name = "Html页面";

                                                Intent intent = new Intent(getActivity(),
                                                        AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            }
                                        } else {
                                            //设置统计
                                            info.page_code = "AllAppActivity";
                                            info.page_name = "Html页面";

                                            Intent intent = new Intent(getActivity(),
                                                    AllAppActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                            intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                            getActivity().startActivity(intent);
                                        }
                                    }

                                    //如果链接的是课程
                                    if (BitmapBanner.get(position).getType().equals("class")) {
                                        //设置统计
                                        info.page_code = "CourseDetailActivity";
                                        info.page_name = "课程详情";

                                        Intent intent = new Intent(getActivity(),
                                                CourseDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                        getActivity().startActivity(intent);
                                    }

                                    // The stats record is sent after navigation starts, so it
                                    // carries the page fields set by whichever branch ran.
                                    ApplicationUIUtils.setPageStatslog(info);
                                }
                            });
                            // Starts autoplay using the style, loader, transition and delay
                            // configured in initBanner.
                            firstbanner.start();
                        }

                    }
                });
    }
    //网络请求获取系统信息
    private void getSystemInfo(){
        // Fetches the system settings and, on a 200 reply with a non-empty list, copies fields of
        // the first entry into ConfigManager and SPUtils preferences. Other code reads those
        // values: "qun" by the group-join buttons, "classcata" by getAllClassData. Failures are
        // ignored, and every stored value keeps its previous setting.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }

                    }

                    @Override
                    public void onNext(SystemMainResponse Response) {
                        if(200 == Response.getResult_code()&&Response != null&&Response.getInfo().size()>0){

                            // Empties the old list object before the reference is replaced with
                            // the reply's list. Any other holder of the old list therefore sees it
                            // empty.
                            DataManager.Instance().listSystemInfo.clear();

                            DataManager.Instance().listSystemInfo = Response.getInfo();
                            String url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            // Stored only when DownloadUrl contains "http" anywhere. Otherwise the
                            // previously saved "audiourl" stays.
                            if (url.contains("http")) {
                                ConfigManager.Instance(getActivity()).putString("audiourl", url);
                            }
                            String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            if (qun != null) {
                                ConfigManager.Instance(getActivity()).putString("qun", qun);

                            }

                            String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                            if (vipqun != null) {
                                // Split on the literal "MKS", and only the trimmed first part is
                                // kept. For example, " 123 MKS 456" gives "123". A value without
                                // "MKS" yields one part and stores nothing.
                                String[] qunNow = vipqun.split("MKS");
                                if (qunNow.length > 1) {
                                    ConfigManager.Instance(getActivity()).putString("vipqun", qunNow[0].trim());
                                }

                            }

                            // Unlike the keys above, these values are written without any check,
                            // so a missing field overwrites the saved value.
                            String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            ConfigManager.Instance(getActivity()).putString("classurl", classurl);

                            String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                            ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);

                            String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                            ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                            String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);

                            String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                            ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);


                            String miTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                            ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", miTranslateUrl);
                            SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                            SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                            SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                            SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);

                            // A null qq or classcata is stored as the text "null". getAllClassData
                            // would then treat "null" as its single category name.
                            SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                            SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);


                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);

                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);


                            // Hides the image when is_miReview equals this exact literal and shows
                            // it for any other value. The first-entry field is dereferenced
                            // directly.
                            if (DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("9.475.0608")) {
                                banner_ig.setVisibility(View.GONE);
                            }else {
                                banner_ig.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });

    }

    /**
     * Sent to the catalogue request as the strings "1" and "100". Neither value changes in this
     * class.
     */
    int page = 1, pagesize = 100;

    /**
     * On a 200 reply with a non-empty list, replaces myAllClassList and refilters the visible
     * list. It then rebuilds myRecoClassList, one category bucket per category name, and
     * myRecoAdClassList. An empty list or an error leaves all of them unchanged.
     */
    private void getAllClassData() {

        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getAllClassData("" + page, "" + pagesize)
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
                        if (200 == Response.getResult_code() && Response != null) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                // Refilters immediately, so the visible list shows the fresh
                                // catalogue under whatever tags are currently selected.
                                reFlsahData();
                                String pata[] = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考",
                                        "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                                // split returns an empty array only when the stored text consists
                                // solely of commas. So the built-in list is used only in that
                                // case. "A,B" gives two categories, and the default gives one.
                                if (SPUtils.getPrefString("classcata", "官方推荐").split(",").length > 0) {
                                    pata = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }

                                // Courses whose cata contains this string resource also go into
                                // the bucket for the recommended category, even when that category
                                // name is absent from their cata.
                                String code = listView.getResources().getString(R.string.title_activity_ini);
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // Creates one bucket per category in the same order. That is what
                                // lets get(j) below address the bucket for pata[j].
                                for (int i = 0; i < pata.length; i++) {
                                    MyRecoClass mrc = new MyRecoClass();
                                    mrc.cata = pata[i];
                                    DataManager.Instance().myRecoClassList.add(mrc);
                                }

                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    MyClass mc = Response.getInfo().get(i);
                                    for (int j = 0; j < pata.length; j++) {
                                        // A course joins every bucket whose name is a substring of
                                        // its cata, so it can appear in several buckets. The
                                        // else-if means the resource-string test is tried only
                                        // when the direct match fails, so a course is never added
                                        // twice to the same bucket.
                                        if (mc.cata.contains(pata[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        } else if (pata[j].equals("官方推荐") && mc.cata.contains(code)) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        }
                                    }
                                    // The ad list takes courses whose cata contains the
                                    // recommended-category name and whose type contains "cet6".
                                    // This test is independent of the buckets above.
                                    if (mc.cata.contains("官方推荐") && mc.type.contains("cet6")) {
                                        DataManager.Instance().myRecoAdClassList.add(mc);
                                    }
                                }

                            }

                        }
                    }
                });

    }


    String root = "";
    int index = 0;

    /**
     * Binds every view of the screen and applies the default state: the "all" tag of each row is
     * emphasised and its text seeds the matching filter string. The toolbar is hidden, the title
     * is blanked and both title icons are made visible.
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

        // Called only after tv_s_all has been bound, since SetView dereferences it. onCreateView
        // later replaces this subject choice.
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
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        btn_title_left = (ImageView) v.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) v.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView) v
                .findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) v
                .findViewById(R.id.btn_title_right_toolbar);

        ll_toolbar = (LinearLayout) v.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name = (Button) v.findViewById(R.id.btn_title);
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
        ll_word = (LinearLayout) v.findViewById(R.id.ll_mobclass);


        ll_renwen = (LinearLayout) v.findViewById(R.id.ll_renwen);
        ll_zhenduan = (LinearLayout) v.findViewById(R.id.ll_zhenduan);


        // A local view whose tap joins the group id stored under "qun", without sending a stats
        // record.
        TextView tv_more = (TextView) v.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
        linearlayout_xiala = (LinearLayout) v.findViewById(R.id.linearlayout_xiala);
    }

    /**
     * tv_s_ views form the subject row, tv_c_ the type row and tv_y_ the year row. Each row has
     * its own reset method, so a row holds one emphasised tag at a time.
     */
    TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue, tv_s_jiaoyuxue, tv_s_yixue, tv_s_mba, tv_s_ncre, tv_s_concept, tv_s_broad, tv_s_ptl, tv_s_other, tv_c_free, tv_c_all, tv_c_vip, tv_c_one, tv_c_quan, tv_y_all, tv_y_2023, tv_y_2024;

    /**
     * Puts every subject tag back to normal weight and 12 sp. Calling this before SetView on the
     * tapped tag leaves exactly one subject tag emphasised.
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
     * Does the same reset for the five type tags. It leaves the other rows alone, so selections on
     * different rows are independent.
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
     * Does the same reset for the three year tags.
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
     * Emphasises a tag with synthetic bold on its Paint and a 14 sp size, against the 12 sp that
     * the reset methods apply.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * Rebuilds myClassList from myAllClassList. A course is kept only if all three criteria pass,
     * and each one passes either by substring match or because its selection equals the literal
     * "全部". For example, with subject "医学考研", type "全部" and year "2024", a course whose cata
     * contains the subject and whose title contains "2024" is kept whatever its jiancheng. An
     * empty catalogue produces an empty list.
     */
    private void reFlsahData() {
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")) && (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))&& (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))){
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Carousel image URLs taken from the last successful banner reply, in reply order.
     */
    List<String> images = new ArrayList<>();
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    /**
     * Set from the display's pixel width in onCreateView.
     */
    private int screenWidth = 0;

    /**
     * Configures the carousel before any images arrive: no indicator, a Glide-based loader, a
     * depth-page transition and autoplay every 6000 ms. getBanner later supplies images and calls
     * start.
     */
    private void initBanner(View v) {
        firstbanner=(Banner)v.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果

        firstbanner.setBannerAnimation(Transformer.DepthPage);

        //设置是否自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);

    }

    ArrayList<MyClass> myclasses = new ArrayList<>();





    /**
     * Shows the three-day membership dialog. The ParseException that the dialog utility declares
     * is caught and only printed, so this method never throws it.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true, true);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the whole-number percentage of currentBytes over totalBytes. For example, 50 of 200
     * gives 5000 / 200 = 25, and 1 of 3 truncates to 33. A total of -1 returns 0. The
     * multiplication happens in long arithmetic before the cast. A total of 0 throws
     * ArithmeticException.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        int val = (int) ((currentBytes * 100) / totalBytes);
        return val;
    }


    private void GetLocData() {

    }

    private void getTodayClassDate() {


    }

}
