/*
 * Builds a question bank screen with a rotating banner, shortcut tiles that open other screens,
 * and a course list filtered by three rows of text tabs. onCreateView binds the views and then
 * starts a thread that subscribes to three network calls, whose results arrive on the main thread:
 * banner items, system settings that are saved into ConfigManager and SPUtils, and the full course
 * list. Course data lives in the shared DataManager singleton. getAllClassData fills
 * myAllClassList and the grouped recommendation lists, and reFlsahData copies the matching subset
 * into myClassList, which the list adapter displays. findView must set strSubject, strType and
 * strYear before reFlsahData first runs. The "classcata" preference written by getSystemInfo
 * decides which recommendation groups getAllClassData builds.
 */
package com.telnonix.english.cet6.activity.fragment.e311;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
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
import com.telnonix.english.cet6.activity.questionbank.e311.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.YatiQuestionBankActivity;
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
 * Fragment that owns the screen's views, filter state and click handlers. The lint suppression
 * covers the anonymous Handler subclass held in the handler field.
 */
@SuppressLint("HandlerLeak")
public class QuestionBankFragment  extends BaseFragment {

    private LinearLayout linearlayout_xiala;
    /**
     * Adapter of the course list. reFlsahData hands it DataManager.myClassList and asks it to
     * redraw.
     */
    private ExcellentCourseAdapter testAdapterA;
    /**
     * List the adapter is attached to. getAllClassData also uses it to reach the resources for a
     * string lookup.
     */
    private MyListView listView;

    /**
     * Left and right title icons. The pair with the toolbar suffix sits inside ll_toolbar, which
     * findView hides, and both pairs share leftOnClickListener and rightOnClickListener.
     */
    private ImageView btn_title_right_toolbar, btn_title_left_toolbar, btn_title_right, btn_title_left;
    /**
     * Image that starts hidden and is shown or hidden by getSystemInfo according to is_miReview.
     * Tapping it logs an event and opens a feedback dialog.
     */
    ImageView banner_ig;

    /**
     * Carousel configured once in initBanner and filled with images and a click listener in
     * getBanner.
     */
    Banner firstbanner;
    /**
     * 加载框
     */
    private ProgressBar mPageLoadingProgressBar = null;

    int index = 0;

    boolean test;

    private Button tv_title_name;

    /**
     * Display width in pixels, read in onCreateView from the default display's metrics.
     */
    private int screenWidth = 0;
    /**
     * Image addresses handed to the carousel, rebuilt from empty on each successful banner
     * response in the same order as the response items.
     */
    List<String> images = new ArrayList<>();//存放banner的数据
    /**
     * Copy of the items from the last successful banner response, kept next to BitmapBanner.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();



    /**
     * Four year tiles. Each one opens QuestionBankTypeActivity with a fixed yeartype extra.
     */
    LinearLayout ll_tikufragment_year_one,ll_tikufragment_year_two,ll_tikufragment_year_three,ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four;

    /**
     * Section tiles wired in initView. ll_wirte, ll_trans and ll_word are bound to the
     * ll_writting, ll_translate and ll_mobclass ids, so check the id, not the field name, when
     * editing the layout.
     */
    LinearLayout ll_word,ll_listen,ll_wirte,ll_read,ll_trans,ll_toolbar;


    /**
     * Subject tabs. The text of the tapped tab becomes strSubject, which reFlsahData matches
     * against each course's cata field.
     */
    TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo,tv_s_xinlixue
    ,tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    /**
     * Type tabs. The text of the tapped tab becomes strType, which is matched against each
     * course's jiancheng field.
     */
    TextView  tv_c_free,tv_c_all,tv_c_vip,tv_c_one,tv_c_quan;
    /**
     * Year tabs. The text of the tapped tab becomes strYear, which is matched against each
     * course's title.
     */
    TextView  tv_y_all,tv_y_2023,tv_y_2024;

    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;


    ArrayList<MyClass> myclasses = new ArrayList<>();


    ExScrollView exscrollview_fragment;

    /**
     * Current filter values read by reFlsahData. Each must be non-null before it runs, because
     * String.contains throws NullPointerException when passed null.
     */
    String strSubject,strType,strYear;

    ZDBCet4Helper helper;

    /**
     * Inflates the layout, binds views and listeners, starts the background requests and shows a
     * first filtered list from whatever DataManager already holds.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup Container, Bundle data) {
        // Sets the host window's pixel format to translucent before the layout is inflated.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = layoutInflater.inflate(R.layout.fragment_education_question_bank, Container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);


        // Kept for layout use; it is the width of the default display in pixels, not the width of
        // this fragment's view.
        this.screenWidth = dm.widthPixels;

        // The carousel style is set up before initView. Its images arrive later, from getBanner.
        initBanner(view);



        // initView calls findView, which assigns every view field and the initial filter strings
        // that reFlsahData depends on below.
        initView(view);



        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });

        // The thread only starts the work. Each Rx chain runs its request on Schedulers.io and
        // delivers onNext on the main thread, so the callbacks can touch views. The three requests
        // run concurrently, and their responses may arrive in any order.
        new Thread(){
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                //获取网络banner
                getBanner();
                // 获取系统信息
                getSystemInfo();
                // getAllClassData reads the classcata preference that getSystemInfo writes. If the
                // course list arrives first, the groups come from the value saved on an earlier
                // run, or from the default.
                getAllClassData();

            }
        }.start();



        // Replaces the initial subject chosen in findView. tv_s_jiaoyuxue takes the selected style
        // and strSubject gets the literal "教育学考研", so the first list shown holds only courses
        // whose cata contains that text.
        SetView(tv_s_jiaoyuxue);
        strSubject = "教育学考研";
        // At this point myAllClassList holds whatever DataManager already had, possibly nothing.
        // getAllClassData calls reFlsahData again once the network list arrives.
        reFlsahData();

        return view;
    }


    /**
     * Creates the list adapter, binds the views through findView and attaches a click listener to
     * every tile, icon and filter tab.
     */
    private void initView(View v) {

        // A fresh adapter each time the view is created. It is attached to the list before any
        // data is set, and reFlsahData fills it.
        testAdapterA = new ExcellentCourseAdapter(getActivity());


        listView = (MyListView) v.findViewById(R.id.test_list);

        listView.setAdapter(testAdapterA);



        // findView must run before any listener is attached, since it assigns every view field
        // used below and would otherwise leave them null.
        findView(v);
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // Year tiles pass only a yeartype extra, from "2019" for the first tile down to "2016" for
        // the fourth, and log no stats event.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2019");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2018");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2017");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2016");
                getActivity().startActivity(intent);
            }
        });

        // Section tiles share one pattern: log a UserCountInfo event, store the target code and
        // title in DataManager, then open QuestionBankTypeActivity with type and title extras.
        // from_position_code is "Button_1_" followed by the tile index, 0 for this tile through 4
        // for ll_word.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UserCountInfo item = new UserCountInfo();
                item.page_code = "QuestionBankTypeActivity";
                item.page_name = "教育学";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "题库";
                // The concatenation yields "Button_1_0".
                item.from_position_code = "Button_" + 1 + "_" + 0;
                item.from_position_name = "教育学";
                // Prefixing an empty string turns a null channel value into the text "null"
                // instead of storing null.
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "教育学";
                ApplicationUIUtils.setPageStatslog(item);

                // These DataManager fields are set before startActivity so that they are in place
                // when the next screen starts.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教育学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                // Across the five tiles the type extra is listen, read, write, trans or word,
                // paired with the same title that was logged.
                intent.putExtra("type","listen");
                intent.putExtra("title","教育学");
                getActivity().startActivity(intent);
            }
        });

        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UserCountInfo item = new UserCountInfo();
                item.page_code = "QuestionBankTypeActivity";
                item.page_name = "中教史";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "题库";
                item.from_position_code = "Button_" + 1 + "_" + 1;
                item.from_position_name = "中教史";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "中教史";
                ApplicationUIUtils.setPageStatslog(item);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "中教史";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","read");
                intent.putExtra("title","中教史");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo item = new UserCountInfo();
                item.page_code = "QuestionBankTypeActivity";
                item.page_name = "外教史";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "题库";
                item.from_position_code = "Button_" + 1 + "_" + 2;
                item.from_position_name = "外教史";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "外教史";
                ApplicationUIUtils.setPageStatslog(item);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "外教史";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","write");
                intent.putExtra("title","外教史");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo item = new UserCountInfo();
                item.page_code = "QuestionBankTypeActivity";
                item.page_name = "心理学";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "题库";
                item.from_position_code = "Button_" + 1 + "_" + 3;
                item.from_position_name = "心理学";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "心理学";
                ApplicationUIUtils.setPageStatslog(item);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "心理学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","trans");
                intent.putExtra("title","心理学");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo item = new UserCountInfo();
                item.page_code = "QuestionBankTypeActivity";
                item.page_name = "教研法";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "题库";
                item.from_position_code = "Button_" + 1 + "_" + 4;
                item.from_position_name = "教研法";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "教研法";
                ApplicationUIUtils.setPageStatslog(item);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教研法";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","word");
                intent.putExtra("title","教研法");
                getActivity().startActivity(intent);
            }
        });


        // Opens MoreQuestionBankActivity with no extras and no stats event.
        ImageView my_1000 = (ImageView) v.findViewById(R.id.my_1000);
        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });


        // Opens YatiQuestionBankActivity with no extras and no stats event.
        ImageView my_2000 = (ImageView) v.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        // Logs the event with the same codes as leftOnClickListener, including the
        // UserCenterFragment page code, then calls joinQQGroup with the number stored under "qun",
        // which getSystemInfo saves.
        ImageView qq_banner = (ImageView) v.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo item = new UserCountInfo();
                item.page_code = "joinQQGroup";
                item.page_name = "加入QQ群";
                item.from_page_code = "UserCenterFragment";
                item.from_page_name = "个人";
                item.from_position_code = "Button_4";
                item.from_position_name = "加入QQ群";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(item);

                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });

        // Hidden here. getSystemInfo decides later, from is_miReview, whether to show it.
        banner_ig = (ImageView) v.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo item = new UserCountInfo();
                item.page_code = "ImagViewDialog";
                item.page_name = "马上评论";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "题库";
                item.from_position_code = "ImagView_" + "0";
                item.from_position_name = "马上评论";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(item);

                // The two boolean arguments are passed through to DialogThridUtils unchanged. This
                // handler does not change any fragment state.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);

            }
        });




        // Every subject tab runs the same four steps: reset all subject tabs to the unselected
        // look, mark the tapped one, copy its text into strSubject, and refilter. Only the subject
        // row is reset, so the type and year selections stay as they were.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                // The visible label is the filter value, so changing a tab's text in the layout
                // changes what it matches. A label equal to "全部" makes reFlsahData skip the
                // subject test.
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView tv = (TextView) view;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });




        // Type tabs follow the same steps as the subject tabs, but they reset only the type row
        // and write strType.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView tv = (TextView) view;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView tv = (TextView) view;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView tv = (TextView) view;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView tv = (TextView) view;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView tv = (TextView) view;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });


        // Year tabs reset only the year row and write strYear. For example, a tab reading 2024
        // keeps only courses whose title contains 2024.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView tv = (TextView) view;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView tv = (TextView) view;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView tv = (TextView) view;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });


    }


    /**
     * Returns all fifteen subject tabs to the unselected look: normal weight and text size 12 in
     * scaled pixels, the unit setTextSize(float) uses.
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
     * Same reset as reSetSubjectView, applied to the five type tabs.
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
     * Same reset applied to the three year tabs.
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
     * Selected look: fake bold plus size 14, two units larger than the reset size. Callers reset
     * the row first, so only one tab per row keeps this look.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }



    /**
     * Rebuilds the displayed course list from the full list using the three filter strings. It
     * runs on the main thread, from tab clicks, from onCreateView and from the course response.
     */
    private void reFlsahData() {
        // myClassList is the list the adapter shows, so it is cleared in place rather than
        // replaced.
        DataManager.Instance().myClassList.clear();

        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            // A course passes when each of the three fields contains its filter text, or that
            // filter equals "全部". Example: with strSubject "教育学考研", strType "全部" and strYear
            // "2024", a course whose cata contains "教育学考研" and whose title contains "2024" is
            // kept, whatever its jiancheng says.
            if (DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)|| strSubject.equals("全部")) {
                if (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType)|| strType.equals("全部")) {
                    if (DataManager.Instance().myAllClassList.get(i).title.contains(strYear)|| strYear.equals("全部")) {
                        DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
                    }
                }

            }
        }
        // The adapter gets the shared myClassList object itself, followed by an explicit redraw.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Downloads the full course list, refreshes the filtered view, and rebuilds the recommendation
     * groups in DataManager.
     */
    private void getAllClassData() {
        // page and pagesize are sent as strings, "1" and "100" with the current field values. A
        // new service is created for each call with this base address.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getAllClassData(page+"",pagesize+"")
                .subscribeOn(Schedulers.io())         // 在后台线程中执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  // UI
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so a failed request leaves every DataManager list as it
                    // was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        // Only a result code of 200 with a non-empty info list replaces the data.
                        // Any other response changes nothing.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo()!=null&& Response.getInfo().size()>0){
                                // The full list is replaced in place, then reFlsahData rebuilds
                                // the visible subset with the current filters.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                reFlsahData();

                                // Built-in group names, replaced below by the stored classcata
                                // value.
                                String[] vipFeatureList = {"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
                                // classcata is the comma-separated list that getSystemInfo saves.
                                // For example, "官方推荐,考研英语" yields two groups in that order.
                                // String.split returns at least one element, so the names read
                                // here are the ones the loops use.
                                String s = SPUtils.getPrefString("classcata", "官方推荐");
                                String[] split = s.split(",");
                                if (split.length>0){
                                    vipFeatureList = s.split(",");
                                }

                                // Resource text used as a second match for the "官方推荐" group.
                                String catatitle = listView.getResources().getString(R.string.title_activity_ini);


                                // Both grouped lists are emptied and rebuilt on each successful
                                // response.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // One MyRecoClass per name, added in list order after the clear,
                                // so index j of myRecoClassList lines up with vipFeatureList[j] in
                                // the loop below.
                                for (int i = 0; i < vipFeatureList.length; i++) {
                                    MyRecoClass grammar = new MyRecoClass();
                                    grammar.cata = vipFeatureList[i];
                                    DataManager.Instance().myRecoClassList.add(grammar);
                                }

                                // Each course is added to every group whose name its cata
                                // contains, so one course can sit in several groups. Example: with
                                // groups "官方推荐" and "考研英语", a course whose cata contains both
                                // strings lands in both lists.
                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    MyClass myClass = Response.getInfo().get(i);
                                    for (int j = 0; j < vipFeatureList.length; j++) {
                                        // The "官方推荐" group also takes courses whose cata contains
                                        // catatitle instead. The else-if runs only when the first
                                        // test fails, so a course is added to that group at most
                                        // once.
                                        if (vipFeatureList[j].equals("官方推荐")){
                                            if (myClass.cata.contains(vipFeatureList[j])  ) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                            }else if(vipFeatureList[j].equals("官方推荐")&&myClass.cata.contains(catatitle)) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                            }
                                        }else {
                                            if (myClass.cata.contains(vipFeatureList[j]) ) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                            }
                                        }
                                    }
                                    // Separately, courses whose cata contains "官方推荐" and whose
                                    // type contains "cet6" are collected in myRecoAdClassList,
                                    // whatever the group names are.
                                    if (myClass.cata.contains("官方推荐")&&myClass.type.contains("cet6")){
                                        DataManager.Instance().myRecoAdClassList.add(myClass);
                                    }
                                }

                            }


                        }


                    }
                });
    }

    /**
     * 获得控件
     *
     * @param v
     */
    public void findView(View v) {

        // The subject tabs are looked up first. tv_s_all gets the selected style and its text
        // becomes the initial strSubject, which onCreateView then replaces.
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

        SetView(tv_s_all);

        strSubject = tv_s_all.getText().toString();

        tv_s_concept = (TextView) v.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView) v.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView) v.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView) v.findViewById(R.id.tv_s_other);


        // tv_c_all and tv_y_all are likewise the initial selections, and their texts seed strType
        // and strYear, so both are non-null before the first reFlsahData.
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


        // The plain title icons are made visible, while ll_toolbar, which holds the toolbar
        // copies, is hidden.
        btn_title_left = (ImageView) v.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) v.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView) v.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) v.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) v.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);


        // The title button's text is cleared.
        tv_title_name = (Button) v.findViewById(R.id.btn_title);
        tv_title_name.setText("");

        // Year tile containers, plus the title and year text views inside them. The text views are
        // only bound; nothing in this class sets their text.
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




        // Section tile containers. Their listeners are attached in initView after this method
        // returns.
        ll_listen = (LinearLayout) v.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) v.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) v.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) v.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) v.findViewById(R.id.ll_mobclass);


        // tv_more joins the stored group number directly, without logging a stats event.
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
     * Configures the carousel once: no indicator, GlideImageLoader for pictures, a depth-page
     * transition, and auto play with a 6000 ms delay, i.e. six seconds per slide. getBanner
     * attaches the images and the click listener, then calls start.
     */
    private void initBanner(View v) {
        firstbanner = (Banner) v.findViewById(R.id.firstbanner);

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
     * Opens WeMediaActivity with no extras.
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
     * Uses the stored "phone" value as the sign-in test. An empty value starts AccountManager's
     * login. Any other value logs a stats event and opens MyVipadminActivity.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            String phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (!phone.equals("")) {
                UserCountInfo item = new UserCountInfo();
                item.page_code = "MyVipadminActivity";
                item.page_name = "我的会员";
                item.from_page_code = "QuestionBankFragment";
                item.from_page_name = "个人";
                item.from_position_code = "Button_" + 0 + "_" + 1;
                item.from_position_name = "我的会员";
                item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                item.content_type = "action";
                item.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(item);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Logs a join-group event, then calls joinQQGroup with the number stored under "qun".
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            UserCountInfo item = new UserCountInfo();
            item.page_code = "joinQQGroup";
            item.page_name = "加入QQ群";
            item.from_page_code = "UserCenterFragment";
            item.from_page_name = "个人";
            item.from_position_code = "Button_4";
            item.from_position_name = "加入QQ群";
            item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            item.content_type = "action";
            item.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(item);

            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);

        }
    };


    /**
     * Requires a non-empty stored phone value; otherwise it starts login and returns. After the
     * check it sets the DataManager title fields and opens ExcellentCourseTypeActivity with type
     * "cet4".
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (phone.equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
            DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
            DataManager.Instance().FragmentTitleName = "慢速";
            Intent intent = new Intent();
            intent.putExtra("type","cet4");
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
     * The Banners.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();



    private void GetLocData() {
    }

    /**
     * Paging arguments for getAllClassData: page 1 with up to 100 items. Field initializers run
     * when the fragment is constructed, so both values are set before onCreateView starts the
     * thread.
     */
    int page = 1,pagesize = 100;

    private void getTodayClassDate() {
    }




    /**
     * Shows the dialog from DialogThridUtils.show3DaysVipWindowDialog. That helper declares
     * ParseException, which is caught and printed here.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算下载进度。
     *
     * @param totalBytes     the total bytes
     * @param currentBytes   the current bytes
     * @return 如果是-1就是没有下载的文件 ， 算出来是0就是没有下载文件总大小
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        // -1 marks an unknown total and yields 0.
        if (totalBytes == -1) {
            return 0;
        }
        // Integer percentage, truncated toward zero: a total of 200 and a current value of 50 give
        // 5000 / 200 = 25. The product is computed as a long before the cast to int.
        return (int) ((currentBytes * 100) / totalBytes);
    }

    /**
     * 获取网络banner接口数据的方法（从服务器上获取banner数据 轮播图）.
     */
    private void getBanner() {
        // Requests banner items with the arguments "cet6" and "android" from the same base address
        // as the course list.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getanner("cet6", "android")
                .subscribeOn(Schedulers.io())         // 在后台线程中执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  // UI
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error branch does nothing, so the carousel keeps whatever images it
                        // had before.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse bitmapResponse) {
                        // Only a 200 result with a non-empty info list updates the carousel. Other
                        // responses leave it unchanged.
                        if (200 == bitmapResponse.getResult_code()) { // 获取banner信息是成功的
                            if (bitmapResponse != null && bitmapResponse.getInfo() != null && bitmapResponse.getInfo().size() > 0) { // 有新的数据
                                // The response list is kept for the click listener. A tapped
                                // position indexes this list, which has the same order as images.
                                BitmapBanner = bitmapResponse.getInfo();

                                // 在页面上显示banner的图片的方法
                                images.clear();
                                // 遍历输出集合classList中的所有元素
                                for (MainBitmapInfoResponse cls : bitmapResponse.getInfo()) {
                                    // Only getImg supplies the carousel pictures.
                                    images.add(cls.getImg());
                                }
                                // 接口中获取到的数据是服务器上的课程类别banner列表
                                mMainBitmap.clear();
                                mMainBitmap.addAll(bitmapResponse.getInfo());
                                // With at least two items, the second one (index 1) becomes the
                                // single entry of DataManager.myBannerList, built from getImgurl,
                                // getUrl and getTitle.
                                if (bitmapResponse.getInfo().size() > 1) {
                                    com.telnonix.english.cet6.entity.Banner banner = new com.telnonix.english.cet6.entity.Banner();
                                    banner.imgUrl = bitmapResponse.getInfo().get(1).getImgurl();
                                    banner.url = bitmapResponse.getInfo().get(1).getUrl();
                                    banner.name = bitmapResponse.getInfo().get(1).getTitle();
                                    DataManager.Instance().myBannerList.clear();
                                    DataManager.Instance().myBannerList.add(banner);
                                }

                                //设置图片集合
                                firstbanner.setImages(images);

                                // Click handling branches on the item type. "url" opens a market
                                // link, AllAppActivity or an external viewer, and "class" opens
                                // CourseDetailActivity. Any other type is only logged.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {


                                        UserCountInfo item = new UserCountInfo();
                                        // Positions start at 0, since they index BitmapBanner
                                        // directly. Tapping the third slide logs "Banner_2".
                                        item.from_position_code = "Banner_" + position;
                                        item.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        item.from_page_code = "QuestionBankFragment";
                                        item.from_page_name = "题库";
                                        item.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        item.content_type = "action";


                                        if (BitmapBanner.get(position).getType().equals("url")) {

                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                String[] mystrs = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                if (mystrs.length>1){
                                                    String pkg = "com.telnonix." + mystrs[1];
                                                    String url = "market://details?id=" + pkg;
                                                    UIUtils.openAppstore(getActivity(),url);
                                                }else {
                                                    // Addresses containing "exam-app" open inside
                                                    // AllAppActivity with url and title extras. Others
                                                    // go to an ACTION_VIEW intent for the system to
                                                    // resolve.
                                                    if (BitmapBanner.get(position).getUrl().contains("exam-app")) {
                                                        item.page_code = "AllAppActivity";
                                                        item.page_name = "Html页面";
                                                        Intent intent1 = new Intent(getActivity(), AllAppActivity.class);
                                                        // FLAG_ACTIVITY_NEW_TASK is set on the intent before
                                                        // it is started from the host activity.
                                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent1.putExtra("url", BitmapBanner.get(position).getUrl());
                                                        intent1.putExtra("title", BitmapBanner.get(position).getTitle());
                                                        getActivity().startActivity(intent1);
                                                    }else {
                                                        Intent intent1 = new Intent();
                                                        intent1.setAction("android.intent.action.VIEW");
                                                        Uri content_url= Uri.parse(BitmapBanner.get(position).getUrl());
                                                        intent1.setData(content_url);
                                                        startActivity(intent1);
                                                    }


                                                }

                                            } else {

                                                if (BitmapBanner.get(position).getUrl().contains("exam-app")) {
                                                    item.page_code = "AllAppActivity";
                                                    item.page_name = "Html页面";
                                                    Intent intent1 = new Intent(getActivity(), AllAppActivity.class);
                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent1.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent1.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent1);
                                                }else {
                                                    Intent intent11 = new Intent();
                                                    intent11.setAction("android.intent.action.VIEW");
                                                    Uri content_url= Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent11.setData(content_url);
                                                    startActivity(intent11);
                                                }

                                            }
                                        }
                                        // "class" items pass getClassid as class_id. The type
                                        // checks use equals, so at most one of the two branches
                                        // runs.
                                        if (BitmapBanner.get(position).getType().equals("class")) {
                                            // 发布课程
                                            item.page_code = "CourseDetailActivity";
                                            item.page_name = "课程详情";
                                            Intent intent2 = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent2.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent2);
                                        }

                                        // The event is logged after navigation in every case.
                                        // page_code and page_name stay unset for the market link
                                        // and external-view branches.
                                        ApplicationUIUtils.setPageStatslog(item);

                                    }
                                });
                                //banner设置方法全部调用完毕时最后调用
                                firstbanner.start();
                            }
                        }
                    }
                });

    }



    /**
     * 获取系统信息的方法
     */
    private void getSystemInfo() {
        // Fetches system settings over HTTPS and copies fields of the first info item into
        // ConfigManager and SPUtils, where other code reads them.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())         // 在后台线程中执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  // UI
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error branch does nothing, so previously saved settings stay in
                        // place.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse Response) {
                        // Requires a 200 result and a non-empty info list. Only element 0 is read
                        // after that.
                        if (200 == Response.getResult_code() && Response != null && Response.getInfo().size() > 0) {
                            // clear empties the previous list object, then the field is pointed at
                            // the response list.
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo = Response.getInfo();

                            // 下载软件的音频文件
                            String DownloadUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            // DownloadUrl is saved as "audiourl" only when it contains "http". Any
                            // other value leaves the previous setting in place.
                            if (DownloadUrl.contains("http")) {
                                ConfigManager.Instance(getActivity()).putString("audiourl", DownloadUrl);
                            }
                            // 获取到的系统信息的qq群号
                            String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            // A null group number leaves the previously saved "qun" in place.
                            if (qun!=null){
                                ConfigManager.Instance(getActivity()).putString("qun", qun);
                            }


                            String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;

                            if (vipqun!=null){
                                // vipqun is saved only when splitting on "MKS" yields at least two
                                // parts, and only the trimmed first part is kept. Example: "12345
                                // MKS abc" stores "12345".
                                String[] split = vipqun.split("MKS");
                                if (split.length>1){
                                    ConfigManager.Instance(getActivity()).putString("vipqun", split[0].trim());
                                }

                            }


                            // 获取到的系统的信息支付链接
                            String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            // These values are stored without a null check and overwrite whatever
                            // was saved before.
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


                            SPUtils.setBuluoUrl("buluo",DataManager.Instance().listSystemInfo.get(0).buluo);
                            SPUtils.setQunDes("qundes",DataManager.Instance().listSystemInfo.get(0).qundes);
                            SPUtils.setQunPaw("qunpaw",DataManager.Instance().listSystemInfo.get(0).qunpsw);
                            SPUtils.setComment("comment",DataManager.Instance().listSystemInfo.get(0).sharecontent);
                            // Appending "" turns a null qq or classcata value into the text
                            // "null". For classcata, that single word then becomes the only group
                            // name in getAllClassData.
                            SPUtils.setPrefString("kefuqq"  , DataManager.Instance().listSystemInfo.get(0).qq+"");
                            SPUtils.setPrefString("classcata"  , DataManager.Instance().listSystemInfo.get(0).classcata+"");


                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);

                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);


                            String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                            ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
                            // banner_ig is hidden when is_miReview contains the literal
                            // "9.475.0608" and shown otherwise. This runs on the main thread, so
                            // it can change the view directly.
                            if (is_miReview.contains("9.475.0608")){
                                banner_ig.setVisibility(View.GONE);
                            }else {
                                banner_ig.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });

    }


}
