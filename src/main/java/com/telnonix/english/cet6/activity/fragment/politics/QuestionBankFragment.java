/*
 * Builds a question-bank home screen: a banner carousel, navigation tiles and a course list that
 * three rows of filter tabs narrow down. onCreateView inflates the layout and looks up every view
 * and click handler, then starts a thread whose calls subscribe RxJava requests for banners,
 * system settings and the full course list; their results come back on the main thread. Three
 * filter strings (strSubject, strType, strYear) pick which courses reFlsahData copies from
 * DataManager.myAllClassList into myClassList for the adapter. State is shared through the
 * DataManager singleton and through ConfigManager and SPUtils preferences: getSystemInfo stores
 * keys such as "qun" and "classcata" that click handlers and getAllClassData read back. findView
 * must run before any tab reset or filter call, because those use the tab fields it fills.
 */
package com.telnonix.english.cet6.activity.fragment.politics;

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
import com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity;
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
 * Holds its views as fields that findView fills, plus the current filter strings; the course data
 * itself lives in DataManager, so other screens can see the filtered list.
 */
public class QuestionBankFragment extends BaseFragment {
    private Button tv_title_name;
    private ImageView btn_title_left;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right;
    private ImageView btn_title_right_toolbar;
    private LinearLayout linearlayout_xiala;
    private MyListView listView;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Four year tiles; initView gives only the LinearLayouts click handlers, each opening
     * QuestionBankTypeActivity with a fixed "yeartype".
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;
    /**
     * Set in initView to an "audio" folder under external storage; empty until then.
     */
    String root = "";
    int index = 0;
    /**
     * Section tiles; findView maps ll_wirte, ll_trans and ll_word to the ids ll_writting,
     * ll_translate and ll_mobclass, and hides ll_word.
     */
    LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word;
    TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi,tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue,
            tv_s_jiaoyuxue, tv_s_yixue, tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    TextView tv_c_free, tv_c_all, tv_c_vip, tv_c_one, tv_c_quan;
    TextView tv_y_all, tv_y_2023, tv_y_2024;
    /**
     * Current filter values. Each is a tab's displayed text, matched as a substring against a
     * MyClass field in reFlsahData; the value "全部" turns that filter off.
     */
    String strSubject, strType, strYear;
    /**
     * Screen width in pixels, taken from the default display's DisplayMetrics in onCreateView.
     */
    private int screenWidth = 0;
    ImageView banner_ig, my_1000, my_2000;
    ExScrollView exscrollview_fragment;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    private ExcellentCourseAdapter testAdapterA;
    /**
     * Carousel image URLs, rebuilt from each successful banner response and passed to
     * Banner.setImages.
     */
    List<String> images = new ArrayList<>();
    Banner firstbanner;
    /**
     * A copy of the latest banner entries, cleared and refilled on each successful banner
     * response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();
    LinearLayout ll_toolbar;
    boolean test;

    /**
     * Opens WeMediaActivity with an explicit intent; it takes no extras and logs no stats.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 点击右边按钮
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // An empty "phone" preference means no signed-in user, so the tap starts the login
            // flow and the VIP page opens only on a later tap.
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "MyVipadminActivity";
                info.page_name = "我的会员";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "个人";
                // Evaluates to "Button_0_1"; the digits form the position code sent with the stats
                // record.
                info.from_position_code = "Button_" + 0 + "_1";
                info.from_position_name = "我的会员";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "我的会员";
                // Logs the stats record before the activity starts, so the entry is made even if
                // the user leaves the VIP page at once.
                ApplicationUIUtils.setPageStatslog(info);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * 点击左边按钮
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Logs the tap with page code "joinQQGroup" and from_page_code "UserCenterFragment";
            // qq_banner in initView uses the same values.
            final UserCountInfo info = new UserCountInfo();
            info.page_code = "joinQQGroup";
            info.page_name = "加入QQ群";
            info.from_page_code = "UserCenterFragment";
            info.from_page_name = "个人";
            info.from_position_code = "Button_" + 4;
            info.from_position_name = "加入QQ群";
            info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            info.content_type = "action";
            info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);

            // "qun" is written by getSystemInfo; before that has ever succeeded, whatever
            // ConfigManager returns for a missing key is passed to joinQQGroup.
            String str = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(str);
        }
    };
    /**
     * 点击听力
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Uses the same login gate as rightOnClickListener: an empty "phone" preference sends
            // the user to login instead.
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {
                // The title code and name go into the shared DataManager singleton before the
                // activity starts, and the intent carries only "type" = "cet4".
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";
                Intent intent = new Intent();
                intent.putExtra("type", "cet4");
                intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Entries from the latest banner response. The carousel click handler indexes this list by
     * page position, which matches images because both are built from the same response in the
     * same order.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    /**
     * Initialised empty and never filled by the code here.
     */
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();
    /**
     * A what of 1 reaches an empty case and any other value matches no case, so every message is
     * handled with no effect.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            switch (type) {
                case 1:
                    break;
            }
        }
    };
    ZDBCet4Helper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets a translucent pixel format on the host activity's window, not just on this
        // fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_politics_question_bank, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics so screenWidth holds the real pixel width before the
        // views are set up.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        // The banner is set up before initView, but both only configure views; images arrive later
        // from getBanner.
        initBanner(view);
        initView(view);
        // The listener is a no-op, so scrolling has no effect in this fragment.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });
        // The thread only subscribes the requests. Each one runs on Schedulers.io and delivers on
        // the main thread, so onNext can touch views; GetLocData and getTodayClassDate are empty.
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
        // Replaces the "all" default that findView set: reset drops the bold on tv_s_all, the
        // politics tab is highlighted, and strSubject becomes "考研政治". This first filter pass uses
        // whatever myAllClassList holds now; getAllClassData filters again when the course list
        // arrives.
        reSetSubjectView();
        SetView(tv_s_zhengzhi);
        strSubject = "考研政治";
        reFlsahData();
        return view;
    }

    private void initView(View view) {
        // Builds the path from the external storage root; nothing else in the code here reads
        // root.
        root = Environment.getExternalStorageDirectory().getPath() + "/" + "tpo" + "/" + "audio";
        // One adapter instance is kept for the fragment's life; reFlsahData hands it a new list
        // and calls notifyDataSetChanged.
        this.testAdapterA = new ExcellentCourseAdapter(getActivity());
        this.listView = (MyListView) view.findViewById(R.id.test_list);
        this.listView.setAdapter(this.testAdapterA);
        // findView must run here, before any listener is attached, because every tab and tile
        // field below is filled by it.
        findView(view);
        btn_title_left_toolbar.setOnClickListener(this.leftOnClickListener);
        btn_title_left.setOnClickListener(this.leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(this.rightOnClickListener);
        btn_title_right.setOnClickListener(this.rightOnClickListener);

        // The four year tiles differ only in "yeartype": 2022, 2021, 2020 and 2019 in order, each
        // with chapters "1,2,3,4,5".
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("yeartype", "2022");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("yeartype", "2021");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("yeartype", "2020");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("yeartype", "2019");
                getActivity().startActivity(intent);
            }
        });

        // The five section tiles share one pattern: log a stats record with position "Button_1_0"
        // to "Button_1_4", store the title in DataManager, then open QuestionBankTypeActivity with
        // a "type" key and a "title" label.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "听力";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_" + 1 + "_0";
                info.from_position_name = "听力";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "听力";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "听力";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "listen");
                // The "title" extra is a fixed label per tile and not the page name logged above;
                // here "listen" goes with "马原".
                intent.putExtra("title", "马原");
                getActivity().startActivity(intent);
            }
        });

        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "阅读";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_" + 1 + "_1";
                info.from_position_name = "阅读";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "read");
                intent.putExtra("title", "毛中特");
                getActivity().startActivity(intent);
            }
        });

        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "写作";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_" + 1 + "_2";
                info.from_position_name = "写作";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "写作";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "write");
                intent.putExtra("title", "史纲");
                getActivity().startActivity(intent);
            }
        });

        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "翻译";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_" + 1 + "_3";
                info.from_position_name = "翻译";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "翻译";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "trans");
                intent.putExtra("title", "思修");
                getActivity().startActivity(intent);
            }
        });

        // findView hides ll_word, so this handler only runs if something makes the tile visible
        // again.
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "单词";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_" + 1 + "_4";
                info.from_position_name = "单词";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });

        my_1000 = (ImageView) view.findViewById(R.id.my_1000);
        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getContext() and starts through the fragment, while the year tiles start
                // through getActivity().
                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        my_2000 = (ImageView) view.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        // This image's visibility is set later by getSystemInfo from the "is_miReview" setting.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "ImagViewDialog";
                info.page_name = "马上评论";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "ImagView_" + 0;
                info.from_position_name = "马上评论";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);
                // The two true arguments passed to the dialog helper are the same in each call
                // made from this fragment.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        // Same stats record and group join as leftOnClickListener, but found locally and never
        // kept as a field.
        ImageView btn_qq_join = (ImageView) view.findViewById(R.id.qq_banner);
        btn_qq_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_" + 4;
                info.from_position_name = "加入QQ群";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);
                String str = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(str);
            }
        });

        // Every subject tab runs the same steps. Clear all highlights, bold the tapped tab, take
        // its text as strSubject, then filter. For example, a tab showing "考研英语" keeps only
        // classes whose cata contains "考研英语", so tab texts must match the catalogue strings.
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
        //type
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
        //year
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
     * Returns all fifteen subject tabs to plain 12sp text. Callers then call SetView on exactly
     * one tab, so only one subject looks selected.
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
     * Resets the five type tabs in the same way; the subject and year rows are left alone.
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
     * Resets the three year tabs; only tabs in this row are touched.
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
     * Marks a tab as selected with fake bold on its Paint and a 14sp size; the reset methods undo
     * both.
     */
    private void SetView(TextView tv){
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * Rebuilds DataManager.myClassList in place from myAllClassList. A class is kept only if all
     * three tests pass, each being a substring match or the filter equal to "全部". Example: with
     * subject "考研政治", type "全部" and year "2024", a class with cata "考研政治,官方推荐" and a title
     * containing "2024" is kept. All callers run on the main thread, and the filter strings must
     * be non-null, which findView ensures.
     */
    private void reFlsahData(){
        DataManager.Instance().myClassList.clear();
        for(int i=0;i<DataManager.Instance().myAllClassList.size();i++){
            if((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||strSubject.equals("全部"))&&
                    (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType)||strType.equals("全部"))&&
                    (DataManager.Instance().myAllClassList.get(i).title.contains(strYear)||strYear.equals("全部"))) {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter gets the shared list object, so later clear/add calls on myClassList change
        // what it holds before the next notify.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        this.testAdapterA.notifyDataSetChanged();
    }

    /**
     * A single request for page 1 with up to 100 entries; both numbers are sent as strings, and no
     * code here asks for further pages.
     */
    int page = 1, pagesize = 100;
    private void getAllClassData() {
        // Fetches the full course list and uses it twice: it replaces myAllClassList and
        // refilters, then sorts the same classes into category buckets in myRecoClassList and into
        // myRecoAdClassList.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getAllClassData(page + "", pagesize + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        if (200 == Response.getResult_code()) {//成功
                            // An empty or missing list also leaves all DataManager course lists as
                            // they were, not cleared.
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(Response.getInfo());
                                reFlsahData();
                                // Built-in category list, used only when the stored "classcata"
                                // value splits into an empty array.
                                String str[] = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课",
                                        "考研英语","考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研",
                                        "教育学", "其他课程"};
                                // "classcata" is written by getSystemInfo, which runs alongside
                                // this request. If it is absent, the default gives the single
                                // category "官方推荐". split drops trailing empty strings, so only a
                                // stored value made up solely of commas gives length 0 and keeps
                                // the built-in list.
                                if(SPUtils.getPrefString("classcata", "官方推荐").split(",").length>0){
                                    str = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }
                                // A category string from the app's resources, accepted as another
                                // match for the "官方推荐" bucket below.
                                String strRecoCata = listView.getResources().getString(R.string.title_activity_ini);
                                // Both derived lists are cleared, then one MyRecoClass is created
                                // per category in str order, so bucket j always lines up with
                                // str[j] in the loop below.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                for (int i = 0; i < str.length; i++) {
                                    MyRecoClass mrc = new MyRecoClass();
                                    mrc.cata = str[i];
                                    DataManager.Instance().myRecoClassList.add(mrc);
                                }
                                // Each class is checked against every category and can land in
                                // several buckets. Example: with str = {"官方推荐","考研政治"}, a class
                                // whose cata is "考研政治,官方推荐" is added to both. A class whose cata
                                // has only the resource string still goes into "官方推荐" through the
                                // else branch.
                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    MyClass mc = Response.getInfo().get(i);
                                    for (int j = 0; j < str.length; j++) {
                                        if (mc.cata.contains(str[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        } else if(str[j].equals("官方推荐") && mc.cata.contains(strRecoCata)){//对官方推荐类别的特殊处理
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        }
                                    }
                                    // The ad list is separate from the buckets: it needs "官方推荐" in
                                    // cata and "cet6" in type, and ignores the resource string.
                                    if (mc.cata.contains("官方推荐") && mc.type.contains("cet6")) {
                                        DataManager.Instance().myRecoAdClassList.add(mc);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Besides finding views, it sets the first filter state: tv_s_all, tv_c_all and tv_y_all are
     * bolded, and their texts become strSubject, strType and strYear. It must run before any reset
     * or filter method, since those read these fields.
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
        // This runs in the middle of the lookups, and only after tv_s_all has been found.
        SetView(tv_s_all);strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView) view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView) view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView) view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView) view.findViewById(R.id.tv_s_other);
        tv_c_free = (TextView) view.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView) view.findViewById(R.id.tv_c_all);SetView(tv_c_all);strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView) view.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView) view.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView) view.findViewById(R.id.tv_c_quan);
        tv_y_all = (TextView) view.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView) view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView) view.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);strYear = tv_y_all.getText().toString();
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        // The toolbar row is hidden at start-up, even though initView still gives its two buttons
        // click handlers.
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name = (Button) view.findViewById(R.id.btn_title);
        // The title button is left with no text.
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
        ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);
        ll_word.setVisibility(View.GONE);
        // "More" joins the group stored under "qun" without logging stats, unlike the other two
        // group buttons.
        TextView tv_more=(TextView)view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(str);
            }
        });
        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }

    /**
     * Sets the carousel's look and timing only: no indicator, Glide loading, the DepthPage
     * transition, autoplay and a 6000 ms interval. getBanner later supplies the images and calls
     * start().
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        // 设置样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        // 设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        // 设置轮播的动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        // 开启自动轮播
        firstbanner.isAutoPlay(true);
        // 设置轮播时间
        firstbanner.setDelayTime(6000);
    }

    /*
     * 显示三天会员弹窗
     */
    public void ShareButtonProcess() {
        // show3DaysVipWindowDialog declares ParseException; here it is caught and only printed, so
        // the caller gets no sign that the dialog failed.
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得下载进度的百分比
     *
     * @param total 文件大小
     * @param temp  已经下载的大小
     * @return 已下载的百分比
     */
    public int getProgressValue(long total, long temp) {
        // A total of -1 gives 0. Otherwise the product is taken in long before dividing and the
        // result is truncated; for example total 2048 and temp 512 give 51200 / 2048 = 25.
        long totaltemp = total;//文件大小
        if (totaltemp == -1) {
            return 0;
        }
        long len = temp;//已经下载的大小
        return (int) (len * 100 / totaltemp);//已下载的百分比
    }

    /**
     * Requests banners for the "cet6" and "android" arguments from the same base host as
     * getAllClassData, over http.
     */
    private void getBanner() {
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getanner("cet6", "android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The UnknownHostException branch is empty, so every error is ignored and
                        // the carousel keeps its last images.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse Response) {
                        if (200 == Response.getResult_code()) {//成功
                            if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // The field is replaced by the response list, not copied into, so
                                // the click handler always reads the latest response.
                                BitmapBanner = Response.getInfo();
                                images.clear();
                                for (MainBitmapInfoResponse Info : Response.getInfo()) {
                                    images.add(Info.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(Response.getInfo());
                                // The entry at index 1 becomes the only item of
                                // DataManager.myBannerList, using getImgurl rather than the getImg
                                // used for the carousel. With fewer than two entries, myBannerList
                                // keeps its old content.
                                com.telnonix.english.cet6.entity.Banner mBanner = new com.telnonix.english.cet6.entity.Banner();
                                if (Response.getInfo().size() > 1) {
                                    mBanner.imgUrl = Response.getInfo().get(1).getImgurl();
                                    mBanner.url = Response.getInfo().get(1).getUrl();
                                    mBanner.name = Response.getInfo().get(1).getTitle();
                                    DataManager.Instance().myBannerList.clear();
                                    DataManager.Instance().myBannerList.add(mBanner);
                                }
                                firstbanner.setImages(images);
                                // Each click builds a stats record and then routes by entry type.
                                // "url" entries go to the app store, AllAppActivity or a plain
                                // VIEW intent. "class" entries open course details. The record is
                                // logged after navigation on every path, and page_code stays unset
                                // on the store and VIEW paths.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        final UserCountInfo info = new UserCountInfo();
                                        info.from_position_code = "Banner_" + position;
                                        info.from_position_name = BitmapBanner.get(position).getTitle() + "";
                                        info.from_page_code = "QuestionBankFragment";
                                        info.from_page_name = "题库";
                                        info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                                        info.content_type = "action";

                                        if (BitmapBanner.get(position).getType().equals("url")) {
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                String[] parts = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                if (parts.length > 1) {
                                                    String str2 = parts[1];
                                                    str2 = "com.telnonix." + str2;
                                                    String url = "market://details?id=" + str2;
                                                    UIUtils.openAppstore(getActivity(), url);
                                                } else if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {
                                                    info.page_code = "AllAppActivity";
                                                    info.page_name = "Html页面";
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    // FLAG_ACTIVITY_NEW_TASK is set even though the
                                                    // start goes through the activity; the "url" and
                                                    // "title" extras pass the banner entry on.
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

                                            } else if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {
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
                                        // This check is separate from the "url" check; a type
                                        // matching neither only logs the stats record.
                                        if (BitmapBanner.get(position).getType().equals("class")) {
                                            info.page_code = "CourseDetailActivity";
                                            info.page_name = "课程详情";

                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        ApplicationUIUtils.setPageStatslog(info);
                                    }
                                });
                                // start() is called after the images and click listener are set,
                                // so the carousel begins with the new list.
                                firstbanner.start();
                            }
                        }
                    }
                });

    }

    /**
     * Fetches the app's system settings over https and saves the first entry's fields into
     * ConfigManager and SPUtils. Other code here reads some back: "qun" for joining groups,
     * "classcata" in getAllClassData, and "is_miReview" to control banner_ig.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getSystemInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<SystemMainResponse>() {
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
                        if (200 == Response.getResult_code()) {//成功
                            if (Response != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().listSystemInfo.clear();
                                // clear() empties the old list object, then the field points at
                                // the response list, so any holder of the old reference now sees
                                // an empty list.
                                DataManager.Instance().listSystemInfo = Response.getInfo();
                                String cet6link = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download link is saved only if it contains "http"; otherwise
                                // the stored "audiourl" stays as it was.
                                if (cet6link.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", cet6link);
                                }
                                String cet6qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null group value leaves the previously stored "qun" in place.
                                if(cet6qun != null){
                                    ConfigManager.Instance(getActivity()).putString("qun", cet6qun);
                                }
                                String cet6vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if(cet6vipqun != null){
                                    // The value is split on "MKS" and only the trimmed first part
                                    // is stored. For example, "12345 MKS abc" gives "12345", while
                                    // a value without "MKS" gives one part and stores nothing.
                                    String[] vipqun = cet6vipqun.split("MKS");
                                    if(vipqun.length>1){
                                        ConfigManager.Instance(getActivity()).putString("vipqun", vipqun[0].trim());
                                    }
                                }

                                // Unlike the fields above, these URLs and texts are stored with no
                                // check, so an empty or missing value overwrites what was saved
                                // before.
                                String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", classurl);

                                String bookurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl", bookurl);

                                String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);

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
                                SPUtils.setPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                                // The "" prefix turns a null classcata into the text "null", which
                                // getAllClassData would then split into one category.
                                SPUtils.setPrefString("classcata",""+DataManager.Instance().listSystemInfo.get(0).classcata);

                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);

                                // banner_ig is hidden when is_miReview contains this marker string
                                // and shown otherwise, so each successful response sets its
                                // visibility again.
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
     * Empty; called first on the start-up thread, so it adds nothing before getBanner runs.
     */
    private void GetLocData() {
    }

    /**
     * Empty; its call on the start-up thread returns at once.
     */
    private void getTodayClassDate() {
    }

}
