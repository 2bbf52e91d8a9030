/*
 * Builds the question-bank tab: a rotating image banner, shortcut tiles that open question-bank
 * screens, and a course list narrowed by three rows of filter chips (subject, type, year).
 * onCreateView finds the views, picks the starting chips, and starts a background thread that
 * fires the network requests. Their results come back on the main thread and are written into the
 * DataManager singleton and ConfigManager/SPUtils preferences. The course list is always rebuilt
 * by reFlsahData from DataManager.myAllClassList and the three filter strings, so any code that
 * changes either must call it again. Shortcut and banner taps log a UserCountInfo through
 * ApplicationUIUtils.setPageStatslog before or after opening their screen.
 */
package com.telnonix.english.cet6.activity.fragment.jurismaster;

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
import com.telnonix.english.cet6.activity.questionbank.jurismaster.QuestionBankTypeActivity;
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
 * Holds view references found in findView and the three filter strings that reFlsahData reads; the
 * downloaded course, banner and config data live in DataManager, not here.
 */
public class QuestionBankFragment extends BaseFragment {
    private ProgressBar mPageLoadingProgressBar = null;
    String root = "";
    int index = 0;
    /**
     * Display width in pixels, read from DisplayMetrics in onCreateView.
     */
    private int screenWidth = 0;
    private ImageView btn_title_left, btn_title_right, btn_title_left_toolbar, btn_title_right_toolbar;
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word, ll_toolbar;
    private MyListView listView;
    Banner firstbanner;
    /**
     * Each subject chip's text is used word for word as the subject filter, so changing a label in
     * the layout changes what it matches in a course's cata.
     */
    TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue, tv_s_jiaoyuxue, tv_s_yixue, tv_s_mba, tv_s_ncre;//科目筛选
    TextView tv_s_concept, tv_s_broad, tv_s_ptl, tv_s_other;//科目筛选
    TextView tv_c_free, tv_c_all, tv_c_vip, tv_c_one, tv_c_quan;//类型筛选
    TextView tv_y_all, tv_y_2023, tv_y_2024;//年份筛选
    /**
     * Current filter values used by reFlsahData; findView fills them from the "all" chips' text,
     * and they must be non-null before any course is filtered, since String.contains throws on a
     * null argument.
     */
    String strSubject, strType, strYear;
    /**
     * Shows DataManager.myClassList; reFlsahData hands it that list and notifies it after every
     * rebuild.
     */
    private ExcellentCourseAdapter testAdapterA;
    private Button tv_title_name;
    private LinearLayout linearlayout_xiala;
    ExScrollView exscrollview_fragment;
    ImageView banner_ig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Switches the host activity's window to a translucent pixel format; this affects the
        // whole activity, not just this fragment's view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        View pageMainView = inflater.inflate(R.layout.fragment_jurismaster_question_bank, container, false);
        // The metrics are only used to read the screen width a few lines below.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) pageMainView.findViewById(R.id.exscrollview_fragment);

        screenWidth = dm.widthPixels;
        // The banner is only configured here; it gets images and starts rotating once getBanner's
        // response arrives.
        initBanner(pageMainView);
        // initView must run before the chip calls below, because it is where findView assigns the
        // chip fields those calls touch.
        initView(pageMainView);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });
        // The thread only starts the requests; each one uses Schedulers.io for the call and
        // AndroidSchedulers.mainThread for its callbacks, so every UI and DataManager change
        // happens back on the main thread, in whatever order the responses arrive.
        new Thread() {
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();
                getSystemInfo();
                getAllClassData();
            }
        }.start();
        // Overrides the "all subjects" choice that findView made: every chip goes back to normal
        // style, the 法硕考研 chip is highlighted, and strSubject is set to the same text, so the
        // first list shows only courses whose cata contains it.
        reSetSubjectView();
        SetView(tv_s_fashuo);
        strSubject = "法硕考研";
        // Filters whatever myAllClassList already holds in the shared DataManager, which may be
        // empty or left over from earlier; the list is filtered again when getAllClassData's
        // response replaces it.
        reFlsahData();
        return pageMainView;
    }


    ZDBCet4Helper helper;

    /**
     * Connects every tap target: year tiles, subject tiles, banner images, chip rows and title
     * buttons. findView must run first because all the listeners below are set on the fields it
     * assigns.
     */
    private void initView(View v) {
        // External-storage path with a fixed audio subfolder appended; the result is only kept in
        // the field.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) v.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);
        // Besides finding the views, findView sets the three filter strings and bolds the "all"
        // chips, so it has to come before any reFlsahData call.
        findView(v);
        // The toolbar and header copies of each title button share one listener, so both behave
        // the same whichever header is showing.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // The four year tiles each open QuestionBankTypeActivity with only a "yeartype" extra,
        // "2019" down to "2016" in tile order; they log no stats and set no DataManager title.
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
        // Each subject tile follows the same three steps: log a stats record whose page_name,
        // position name and ext1 are the subject, store the target page code and name in
        // DataManager, then open QuestionBankTypeActivity with a "type" key and a "title" extra.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "刑法学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                // Position codes run Button_1_0 to Button_1_4 across the five subject tiles in the
                // order they are wired here.
                info.from_position_code = "Button_1_0";
                info.from_position_name = "刑法学";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "刑法学";
                ApplicationUIUtils.setPageStatslog(info);
                // Set before startActivity so the DataManager title fields already hold this
                // tile's values when the new screen starts.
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
                // The "title" extra is set on its own and is not taken from the logged page_name,
                // so the two values can differ, as they do here.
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
                // Same as above: the title sent to the next screen is a separate literal from the
                // subject name that was logged.
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });

        ((ImageView)v.findViewById(R.id.my_1000)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getContext and the fragment's own startActivity, unlike the subject tiles,
                // which go through getActivity.
                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        ((ImageView)v.findViewById(R.id.my_2000)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        ((ImageView)v.findViewById(R.id.qq_banner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the same record as leftOnClickListener, then joins the group whose key
                // getSystemInfo saved under "qun"; before that response has been saved, whatever
                // value ConfigManager already holds is used.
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

        // Shown straight away; getSystemInfo can hide it later depending on the is_miReview value
        // it receives.
        banner_ig = (ImageView) v.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.VISIBLE);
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
                // Logs the tap first, then opens the feedback dialog; the two boolean arguments
                // are passed as true and true.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        // Every subject chip uses this same handler: reset all subject chips, highlight the tapped
        // one, copy its text into strSubject, and rebuild the list. The type and year choices stay
        // as they were.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset comes first so that exactly one subject chip stays highlighted after
                // SetView.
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
        // Type chips follow the same steps, but only the type row is reset and strType is
        // replaced, so the chosen subject and year are kept.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                // The chip's text is matched against each course's jiancheng in reFlsahData.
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

        // Year chips work the same way, and their text is matched against each course's title
        // rather than a separate year field.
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
     * Puts every subject chip back to normal weight and 12sp; setTextSize(float) works in scaled
     * pixels. Call it before SetView, or two chips will look selected.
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
     * Same reset for the five type chips only; the subject and year rows are left untouched.
     */
    private void reSetTypeView() {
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
     * Same reset for the three year chips only.
     */
    private void reSetYearView() {
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12.0f);
        tv_y_2023.setTextSize(12.0f);
        tv_y_2024.setTextSize(12.0f);
    }

    /**
     * Marks a chip as selected with fake bold and 14sp, two points larger than the 12sp the reset
     * methods restore.
     */
    private void SetView(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(14.0f);
    }

    /**
     * Rebuilds DataManager.myClassList from myAllClassList, keeping a course only if it passes all
     * three filters in turn: cata contains strSubject, jiancheng contains strType, title contains
     * strYear. A filter equal to "全部" lets every course through, so this works only if the "all"
     * chips are labelled exactly that. For example, with subject 法硕考研, type 全部 and year 2024, a
     * course whose cata contains 法硕考研 and whose title contains 2024 is kept, while one whose title
     * contains only 2023 is dropped.
     */
    private void reFlsahData() {
        // The list is cleared and refilled in place, so the adapter, which was given this same
        // list, sees the new contents once notified.
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            if (DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")) {
                if (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部")) {
                    if (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部")) {
                        DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
                    }
                }
            }
        }
        // Passes the shared list again and then calls notifyDataSetChanged so the MyListView
        // redraws; without the notify the rows would not refresh.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();

    }

    /**
     * Paging values for getAllClassData; they are sent as the strings "1" and "100" and never
     * change in this class.
     */
    int page = 1;
    int pagesize = 100;

    /**
     * Loads the full course list, replaces DataManager.myAllClassList, refreshes the filtered
     * view, then sorts the courses into recommendation buckets. A failed request is ignored and
     * the previous data stays in place, and a response with no courses changes nothing.
     */
    private void getAllClassData() {
        ReviewsService service = ServiceFactory
                .createService("http://www.service.example/", ReviewsService.class);
        service.getAllClassData(page + "", pagesize + "")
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
                        // Only a result code of 200 with at least one course replaces the stored
                        // lists, so an empty answer never wipes what is already shown.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                // Refilters with the current chip choices right away, so the
                                // visible list follows the new data without any tap.
                                reFlsahData();

                                String[] defaultCatas = new String[]{"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语"
                                        , "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                                // The recommendation categories come from the comma-separated
                                // "classcata" preference, with "官方推荐" as the default. For example,
                                // a saved "官方推荐,考研英语" gives two buckets in that order.
                                // getSystemInfo writes this preference, and the two responses can
                                // arrive in either order, so this run may use the previously saved
                                // value.
                                String ClassCatas = SPUtils.getPrefString("classcata", "官方推荐");
                                if (ClassCatas.split(",").length > 0) {
                                    defaultCatas = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }
                                // The app's own title string; courses whose cata contains it are
                                // also put into the "官方推荐" bucket below.
                                String name = listView.getResources().getString(R.string.title_activity_ini);
                                // Both recommendation lists are rebuilt from scratch on each
                                // successful response, so nothing carries over from a previous
                                // load.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // One MyRecoClass per category, added in category order, so bucket
                                // j lines up with defaultCatas[j] in the loop below.
                                for (int i = 0; i < defaultCatas.length; i++) {
                                    MyRecoClass mrc = new MyRecoClass();
                                    mrc.cata = defaultCatas[i];
                                    DataManager.Instance().myRecoClassList.add(mrc);
                                }
                                // A course goes into every bucket whose category text appears in
                                // its cata, so one course can show up in several buckets, and a
                                // repeated category in the preference gives two buckets that fill
                                // the same way.
                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    MyClass myclass = Response.getInfo().get(i);
                                    for (int j = 0; j < defaultCatas.length; j++) {
                                        if (myclass.cata.contains(defaultCatas[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myclass);
                                        } else if (defaultCatas[j].equals("官方推荐") && myclass.cata.contains(name)) {
                                            // 本应用的课程也归入“官方推荐”
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myclass);
                                        }
                                    }
                                    // Separately collects courses whose cata contains "官方推荐" and
                                    // whose type contains "cet6" into myRecoAdClassList, whatever
                                    // the bucket categories are.
                                    if (myclass.cata.contains("官方推荐") && myclass.type.contains("cet6")) {
                                        DataManager.Instance().myRecoAdClassList.add(myclass);
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Assigns every view field from the inflated page and sets the starting UI state: the "all"
     * chip of each filter row is bolded and its text becomes the first filter value, the header
     * title buttons are shown, the toolbar is hidden, and the title text is cleared.
     */
    public void findView(View pageMainView) {
        tv_s_all = (TextView) pageMainView.findViewById(R.id.tv_s_all);//科目筛选
        tv_s_yingyu = (TextView) pageMainView.findViewById(R.id.tv_s_yingyu);//科目筛选
        tv_s_zhengzhi = (TextView) pageMainView.findViewById(R.id.tv_s_zhengzhi);//科目筛选
        tv_s_maths = (TextView) pageMainView.findViewById(R.id.tv_s_maths);//科目筛选
        tv_s_cet = (TextView) pageMainView.findViewById(R.id.tv_s_cet);//科目筛选
        tv_s_fashuo = (TextView) pageMainView.findViewById(R.id.tv_s_fashuo);//科目筛选
        tv_s_xinlixue = (TextView) pageMainView.findViewById(R.id.tv_s_xinlixue);//科目筛选
        tv_s_jiaoyuxue = (TextView) pageMainView.findViewById(R.id.tv_s_jiaoyuxue);//科目筛选
        tv_s_yixue = (TextView) pageMainView.findViewById(R.id.tv_s_yixue);//科目筛选
        tv_s_mba = (TextView) pageMainView.findViewById(R.id.tv_s_mba);//科目筛选
        tv_s_ncre = (TextView) pageMainView.findViewById(R.id.tv_s_ncre);//科目筛选
        // Makes "all subjects" the default; onCreateView replaces this with the 法硕考研 chip once
        // initView returns.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView) pageMainView.findViewById(R.id.tv_s_concept);//科目筛选
        tv_s_broad = (TextView) pageMainView.findViewById(R.id.tv_s_broad);//科目筛选
        tv_s_ptl = (TextView) pageMainView.findViewById(R.id.tv_s_ptl);//科目筛选
        tv_s_other = (TextView) pageMainView.findViewById(R.id.tv_s_other);//科目筛选
        tv_c_free = (TextView) pageMainView.findViewById(R.id.tv_c_free);//类型筛选
        tv_c_all = (TextView) pageMainView.findViewById(R.id.tv_c_all);//类型筛选
        // The default type filter is the text of tv_c_all.
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView) pageMainView.findViewById(R.id.tv_c_vip);//类型筛选
        tv_c_one = (TextView) pageMainView.findViewById(R.id.tv_c_one);//类型筛选
        tv_c_quan = (TextView) pageMainView.findViewById(R.id.tv_c_quan);//类型筛选
        tv_y_all = (TextView) pageMainView.findViewById(R.id.tv_y_all);//年份筛选
        tv_y_2023 = (TextView) pageMainView.findViewById(R.id.tv_y_2023);//年份筛选
        tv_y_2024 = (TextView) pageMainView.findViewById(R.id.tv_y_2024);//年份筛选
        // The default year filter is the text of tv_y_all.
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        btn_title_left = (ImageView) pageMainView.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) pageMainView.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView) pageMainView.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) pageMainView.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) pageMainView.findViewById(R.id.ll_toolbar);
        // The toolbar copy of the header starts hidden; only the scroll listener set in
        // onCreateView is attached to ExScrollView, and it changes nothing.
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name = (Button) pageMainView.findViewById(R.id.btn_title);
        tv_title_name.setText("");
        ll_tikufragment_year_one = (LinearLayout) pageMainView.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = (LinearLayout) pageMainView.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = (LinearLayout) pageMainView.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = (LinearLayout) pageMainView.findViewById(R.id.ll_tikufragment_year_four);
        tv_tikufragment_yeartitle_one = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_yeartitle_four);
        tv_tikufragment_year_one = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = (TextView) pageMainView.findViewById(R.id.tv_tikufragment_year_four);
        ll_listen = (LinearLayout) pageMainView.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) pageMainView.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) pageMainView.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) pageMainView.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) pageMainView.findViewById(R.id.ll_mobclass);
        TextView tv_more = (TextView) pageMainView.findViewById(R.id.tv_more);
        // Joins the group saved under "qun" without logging a stats record, unlike the other
        // group-join taps.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(key);
            }
        });
        linearlayout_xiala = (LinearLayout) pageMainView.findViewById(R.id.linearlayout_xiala);
    }

    /**
     * Sets up the banner with no indicator, Glide loading, a depth-page transition, auto play and
     * a 6000 ms (six-second) interval. Images and the click listener are added later in getBanner.
     */
    private void initBanner(View v) {
        firstbanner = (Banner) v.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner的切换效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播间隔时长
        firstbanner.setDelayTime(6000);
    }


    /**
     * Opens WeMediaActivity with an explicit class intent; it is kept in a field like the other
     * listeners.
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
     * Sends the user to MyVipadminActivity when a non-empty "phone" value is stored, logging the
     * visit first; otherwise it starts AccountManager's login flow and logs nothing.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = "";
            phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (!phone.equals("")) {
                UserCountInfo infoAll = new UserCountInfo();
                infoAll.page_code = "MyVipadminActivity";
                infoAll.page_name = "我的会员";
                infoAll.from_page_code = "QuestionBankFragment";
                infoAll.from_page_name = "个人";
                infoAll.from_position_code = "Button_0_1";
                infoAll.from_position_name = "我的会员";
                infoAll.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                infoAll.content_type = "action";
                infoAll.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(infoAll);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Logs a group-join record and then asks AccountManager to join the group with the "qun" key
     * that getSystemInfo stores.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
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
    };

    /**
     * The reverse of the phone check in rightOnClickListener: an empty stored phone starts login,
     * otherwise it stores a page code and name in DataManager and opens
     * ExcellentCourseTypeActivity with type "cet4".
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = "";
            phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (phone.equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";
                Intent intent = new Intent();
                intent.putExtra("type", "cet4");
                intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(intent);
            }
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
     * Turns a block count into a whole percentage, with -1 for maxBlocks meaning the total is
     * unknown, which gives 0.
     */
    public int getProgressValue(long maxBlocks, long partialBlocks) {
        if (maxBlocks == -1) {

            return 0;
        }

        // Multiplies before dividing so the fraction is not lost: with max 200 and partial 50 this
        // is 5000 / 200 = 25, while dividing first would give 0 * 100 = 0 in integer arithmetic.
        // The long result is cast to int.
        return (int) (partialBlocks * 100 / maxBlocks);
    }

    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();

    /**
     * The banner entries from the last successful getBanner response; the click listener indexes
     * into this list by banner position, so it must stay aligned with images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;


    /**
     * Image addresses handed to the banner, one per entry in BitmapBanner and in the same order.
     */
    List<String> images = new ArrayList<>();
    /**
     * A separate copy of the banner entries, cleared and refilled on each successful response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();

    //获取baner
    private void getBanner() {
        // Fetches the banner list, fills the banner's images and click handler, and starts it
        // rotating. Failures are ignored and leave any earlier banner content unchanged, and an
        // empty list leaves the banner unstarted.
        ReviewsService service = ServiceFactory
                .createService("http://www.service.example/", ReviewsService.class);
        // The request sends the fixed arguments "cet6" and "android".
        service.getanner("cet6", "android")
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
                        if (200 == Response.getResult_code()) {
                            if (null != Response) {
                                if (null != Response.getInfo() && Response.getInfo().size() > 0) {
                                    // The field now points at the response's own list, which the
                                    // click listener reads when a banner is tapped.
                                    BitmapBanner = Response.getInfo();
                                    images.clear();
                                    for (MainBitmapInfoResponse mainBitmap : Response.getInfo()) {
                                        images.add(mainBitmap.getImg());
                                    }
                                    mMainBitmap.clear();
                                    mMainBitmap.addAll(Response.getInfo());
                                    // The second entry (index 1) is copied into
                                    // DataManager.myBannerList as its only item, using getImgurl
                                    // rather than the getImg used for the rotating images.
                                    com.telnonix.english.cet6.entity.Banner b = new com.telnonix.english.cet6.entity.Banner();
                                    // With a single banner entry there is no index 1, so
                                    // myBannerList is left as it was.
                                    if (Response.getInfo().size() > 1) {
                                        b.imgUrl = Response.getInfo().get(1).getImgurl();
                                        b.url = Response.getInfo().get(1).getUrl();
                                        b.name = Response.getInfo().get(1).getTitle();
                                        DataManager.Instance().myBannerList.clear();
                                        DataManager.Instance().myBannerList.add(b);
                                    }
                                    firstbanner.setImages(images);
                                    // Handles a banner tap by its position: "url" entries open
                                    // either the app store or the in-app web page, "class" entries
                                    // open CourseDetailActivity with the entry's class id, and any
                                    // other type only logs. The stats record is sent after the
                                    // navigation in every case.
                                    firstbanner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            UserCountInfo info = new UserCountInfo();
                                            // Position and title in the record come from the same
                                            // BitmapBanner index as the tapped image, which holds
                                            // as long as images was built from the same list.
                                            info.from_position_code = "Banner_" + position;
                                            info.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                            info.from_page_code = "QuestionBankFragment";
                                            info.from_page_name = "题库";
                                            info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                            info.content_type = "action";
                                            // A URL containing the package marker opens the app
                                            // store for that package; any other URL opens
                                            // AllAppActivity with the url and title as extras.
                                            if (BitmapBanner.get(position).getType().equals("url")) {    //跳转网页
                                                if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                    // Everything after the first marker becomes the
                                                    // package suffix; the marker is added back in front
                                                    // of it and the result is passed to
                                                    // UIUtils.openAppstore as a market details URI. No
                                                    // page_code is set on this path.
                                                    String[] parts = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                    // When the marker is the very end of the URL, split
                                                    // drops the trailing empty string and returns one
                                                    // part, so the tap opens the web page instead.
                                                    if (parts.length > 1) {
                                                        String pname = "com.telnonix." + parts[1];
                                                        String urls = "market://details?id=" + pname;
                                                        UIUtils.openAppstore(getActivity(), urls);
                                                    } else {
                                                        info.page_code = "AllAppActivity";
                                                        info.page_name = "Html页面";
                                                        Intent intentZhongkong = new Intent(getActivity(), AllAppActivity.class);
                                                        // FLAG_ACTIVITY_NEW_TASK is set on every intent
                                                        // started from a banner tap.
                                                        intentZhongkong.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intentZhongkong.putExtra("url", BitmapBanner.get(position).getUrl());
                                                        intentZhongkong.putExtra("title", BitmapBanner.get(position).getTitle());
                                                        getActivity().startActivity(intentZhongkong);
                                                    }
                                                } else {
                                                    info.page_code = "AllAppActivity";
                                                    info.page_name = "Html页面";
                                                    Intent intentZhongkong = new Intent(getActivity(), AllAppActivity.class);
                                                    intentZhongkong.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intentZhongkong.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intentZhongkong.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intentZhongkong);
                                                }
                                            }
                                            // Checked on its own after the url branch; a type is
                                            // compared to both strings, but only one of them can
                                            // match.
                                            if (BitmapBanner.get(position).getType().equals("class")) {
                                                info.page_code = "CourseDetailActivity";
                                                info.page_name = "课程详情";
                                                Intent intentZhongkong = new Intent(getActivity(), CourseDetailActivity.class);
                                                intentZhongkong.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intentZhongkong.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                                getActivity().startActivity(intentZhongkong);
                                            }
                                            // Logged last so it includes the page_code and
                                            // page_name chosen by whichever branch ran.
                                            ApplicationUIUtils.setPageStatslog(info);
                                        }
                                    });
                                    // Starts rotation only after images and the listener are set;
                                    // Banner needs start to show the new images.
                                    firstbanner.start();
                                }
                            }
                        }
                    }
                });
    }

    //获取系统配置
    private void getSystemInfo() {
        // Downloads the app's system configuration and saves most fields from its first entry into
        // ConfigManager or SPUtils, where other parts of the program read them. It also decides
        // whether banner_ig stays visible. Errors are ignored and the previously saved values
        // remain.
        ReviewsService service = ServiceFactory
                .createService("http://www.service.example/", ReviewsService.class);
        service.getSystemInfo()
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
                        if (200 == Response.getResult_code()) {
                            if (null != Response && Response.getInfo().size() > 0) {
                                // clear empties the old list object before the field is pointed at
                                // the response's list, so any other reference still holding the
                                // old list sees it empty.
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = Response.getInfo();
                                // Saved as "audiourl" only when the text contains "http";
                                // otherwise the earlier saved value is kept.
                                String listenUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                if (listenUrl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", listenUrl);
                                }
                                // A null qun leaves the previous "qun" value unchanged, which the
                                // group-join buttons still use.
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                if (null != qun) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (null != vipqun) {
                                    // Only the part before the first "MKS" is stored, trimmed, and
                                    // only when the separator splits the value into at least two
                                    // parts; for example "A MKS B" stores "A", while a value
                                    // without "MKS" stores nothing.
                                    String[] vipqunsplit = vipqun.split("MKS");
                                    if (vipqunsplit.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", vipqunsplit[0].trim());
                                    }
                                }
                                // These values are written without checks, so a missing field in
                                // the response replaces the earlier stored value.
                                String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", classurl);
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
                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                // Appending "" stores the value as text; a null qq is therefore
                                // saved as the four letters null.
                                SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");

                                // This is the preference getAllClassData splits on commas to build
                                // its recommendation buckets, so changing the format here changes
                                // those buckets.
                                SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata + "");

                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                                // Compares is_miReview with a fixed literal: an exact match hides
                                // banner_ig, and anything else shows it.
                                if (DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("9.475.0608")) {
                                    // 审核态
                                    banner_ig.setVisibility(View.GONE);
                                } else {
                                    banner_ig.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    boolean test;

    private void GetLocData() {
    }

    private void getTodayClassDate() {
    }

    /**
     * Shows the three-day VIP dialog; that call can throw the checked ParseException, which is
     * caught and only printed, so the tap then does nothing visible.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
