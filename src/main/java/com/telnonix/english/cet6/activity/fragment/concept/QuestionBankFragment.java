/*
 * Builds a Fragment screen: it inflates the layout, wires buttons that open other screens or join
 * a group (most after logging a UserCountInfo record), and loads server data. onCreateView starts
 * a thread that calls getBanner, getSystemInfo and getFragmentSpokenDate. Each of these runs an Rx
 * request on the io scheduler and handles the result on the main thread. getBanner fills the
 * carousel and routes its clicks, getFragmentSpokenDate groups courses into DataManager lists
 * shown by the list adapter, and getSystemInfo saves server settings to preferences. The
 * preference keys "qun" and "classcata" link getSystemInfo to the click handlers and to the course
 * grouping.
 */
package com.telnonix.english.cet6.activity.fragment.concept;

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
import com.telnonix.english.cet6.activity.questionbank.concept.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.RecoExcellentCourseAdapter;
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
 * 题库首页
 */
public class QuestionBankFragment extends BaseFragment {
    private ImageView btn_title_left;
    private Button tv_title_name;
    private ImageView btn_title_right;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    private LinearLayout linearlayout_xiala;
    private ProgressBar mPageLoadingProgressBar = null;
    String root = "";
    int index = 0;
    /**
     * Display width in pixels, read from the default display metrics in onCreateView.
     */
    private int screenWidth = 0;
    Banner firstbanner;
    ZDBCet4Helper helper;
    boolean test;
    LinearLayout ll_toolbar;
    /**
     * Image addresses for the carousel, rebuilt from each usable getBanner response in the same
     * order as BitmapBanner, so one carousel position indexes both lists.
     */
    List<String> images = new ArrayList<String>();
    /**
     * Copy of the latest banner items, cleared and refilled on each usable getBanner response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<MainBitmapInfoResponse>();
    /**
     * Latest non-empty course list from getFragmentSpokenDate; the field takes the response list
     * by reference.
     */
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
    /**
     * Banner items behind the carousel. OnBannerClick reads the clicked item from here by
     * position, so it must stay aligned with images. It is replaced only when a response has at
     * least one item.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<MainBitmapInfoResponse>();
    ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet6.entity.Banner>();
    LinearLayout ll_listen;
    LinearLayout ll_read;
    LinearLayout ll_wirte;
    LinearLayout ll_trans;
    LinearLayout ll_word;
    LinearLayout ll_tikufragment_year_one;
    LinearLayout ll_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_three;
    LinearLayout ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one;
    TextView tv_tikufragment_year_two;
    TextView tv_tikufragment_year_three;
    TextView tv_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one;
    TextView tv_tikufragment_yeartitle_two;
    TextView tv_tikufragment_yeartitle_three;
    TextView tv_tikufragment_yeartitle_four;
    ImageView banner_ig;
    private MyListView listView;
    /**
     * Category list adapter, attached empty in initView and handed DataManager.myRecoClassList
     * each time getFragmentSpokenDate gets a 200 result.
     */
    private RecoExcellentCourseAdapter testAdapterA;
    /**
     * Scroll container whose offset decides whether ll_toolbar is visible.
     */
    ExScrollView exscrollview_fragment;

    private int mTotalBytesColumnId;

    private int mCurrentBytesColumnId;

    /**
     * Inflates the layout, looks up views and attaches listeners, then starts the data requests.
     * initView must run before the scroll listener is registered, because that listener uses
     * ll_toolbar, which findView assigns. The Rx callbacks use firstbanner, banner_ig and
     * testAdapterA, so all of them exist before the background thread starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_concept_question_bank, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        initBanner(view);
        initView(view);

        // Shows the compact toolbar once the offset reported by ExScrollView reaches 100 and hides
        // it below that. For example, an offset of 99 hides it and 100 shows it. findView starts
        // it hidden.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY>=100){
                    ll_toolbar.setVisibility(View.VISIBLE);
                }else {
                    ll_toolbar.setVisibility(View.GONE);
                }
            }
        });
        // Runs the loaders off the main thread. The three request methods only build and subscribe
        // Rx chains, so their responses can arrive in any order, whatever the call order here.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();//获取首页所有数据
                getSystemInfo();
                getFragmentSpokenDate();//获取口语库精选内容
            }
        }.start();
        return view;
    }

    /**
     * 初始化Views
     */
    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // The adapter is attached with no data; rows appear once getFragmentSpokenDate supplies
        // categories.
        testAdapterA = new RecoExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);
        findView(view);
        // The full title bar and the compact toolbar share the same two listeners, so each action
        // behaves the same in either bar.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // Each of the four year rows opens QuestionBankTypeActivity with only a "yeartype" extra,
        // a fixed year string that drops by one from each row to the next. Unlike the category
        // rows below, they log no stats record and set no DataManager title.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2019");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2018");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2017");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2016");
                getActivity().startActivity(intent);
            }
        });
        // Each category row follows the same three steps. It logs a UserCountInfo action record
        // whose from_position_code runs from Button_1_0 to Button_1_4 in row order. It then stores
        // the target page code and name in the DataManager singleton. Finally it starts
        // QuestionBankTypeActivity with a "type" key and a "title" extra.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "新概念1";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_0";
                userCountInfo.from_position_name = "新概念1";
                // Appending "" turns a null channel into the text null instead of leaving the
                // field null.
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "新概念1";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The DataManager singleton carries the page code and name to the next screen,
                // alongside the intent extras.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念1";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                // The type key (listen, read, write, trans or word) is how the receiving activity
                // tells the rows apart.
                intent.putExtra("type", "listen");
                intent.putExtra("title", "新概念1");
                getActivity().startActivity(intent);
            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "新概念2";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_1";
                userCountInfo.from_position_name = "新概念2";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "新概念2";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念2";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "新概念2");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "新概念3";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_2";
                userCountInfo.from_position_name = "新概念3";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "新概念3";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念3";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "新概念3");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "新概念4";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_3";
                userCountInfo.from_position_name = "新概念4";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "新概念4";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念4";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "新概念4");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "单词";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_4";
                userCountInfo.from_position_name = "单词";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });
        // The feedback image starts hidden; getSystemInfo later shows or hides it based on the
        // server's is_miReview value.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click logs an action record with position code ImagView_0 and then opens the
                // feedback dialog from DialogThridUtils.
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "ImagViewDialog";
                userCountInfo.page_name = "马上评论";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "ImagView_0";
                userCountInfo.from_position_name = "马上评论";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(),true,true);
            }
        });
    }

    /**
     * findview
     */
    public void findView(View view) {
        // Looks up the views used by the rest of the class. initView calls this before attaching
        // any listener, because the button and row fields stay null until it runs.
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar= (LinearLayout) view.findViewById(R.id.ll_toolbar);
        // The compact toolbar starts hidden and is then toggled by the scroll listener.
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
        ll_listen= (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read= (LinearLayout) view.findViewById(R.id.ll_read);
        ll_wirte= (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans= (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word= (LinearLayout) view.findViewById(R.id.ll_mobclass);
        // tv_more is held only in a local. Its click passes the stored "qun" value to
        // AccountManager.joinQQGroup. getSystemInfo writes that value, so before the first
        // settings response it uses whatever an earlier run stored.
        TextView more= (TextView) view.findViewById(R.id.tv_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });

        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }


    /**
     * 初始化banner
     * @param view
     */
    private void initBanner(View view) {
        // Configures the carousel once: no page indicator, images loaded through GlideImageLoader,
        // a DepthPage transition and auto-advance every 6000 ms. Images and start() come later
        // from getBanner, so the carousel shows nothing until a banner response arrives.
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
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(getActivity(), WeMediaActivity.class);
            startActivity(i);
        }
    };
    /**
     * The stored "phone" value decides the branch. An empty value calls AccountManager login; any
     * other value logs a stats record with position Button_0_1 and opens MyVipadminActivity.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                UserCountInfo localInfo = new UserCountInfo();
                localInfo.page_code = "MyVipadminActivity";
                localInfo.page_name = "我的会员";
                localInfo.from_page_code = "QuestionBankFragment";
                localInfo.from_page_name = "个人";
                localInfo.from_position_code = "Button_0_1";
                localInfo.from_position_name = "我的会员";
                localInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                localInfo.content_type = "action";
                localInfo.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(localInfo);
                Intent leftpage = new Intent();
                leftpage.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(leftpage);
            } else {
                AccountManager manager = AccountManager.Instace(getActivity());
                manager.Login(getActivity());
            }
        }
    };
    /**
     * Logs an action record and then passes the stored "qun" value to AccountManager.joinQQGroup.
     * This is the same group action as the tv_more link, preceded by a stats record.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            UserCountInfo localInfo = new UserCountInfo();
            localInfo.page_code = "joinQQGroup";
            localInfo.page_name = "加入QQ群";
            localInfo.from_page_code = "UserCenterFragment";
            localInfo.from_page_name = "个人";
            localInfo.from_position_code = "Button_4";
            localInfo.from_position_name = "加入QQ群";
            localInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            localInfo.content_type = "action";
            localInfo.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(localInfo);
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager aManager = AccountManager.Instace(getActivity());
            aManager.joinQQGroup(qun);
        }
    };
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager manager = AccountManager.Instace(getActivity());
                manager.Login(getActivity());
            } else {
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";

                Intent actt = new Intent();
                actt.putExtra("type", "cet4");
                actt.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(actt);
            }
        }
    };

    /**
     * Opens the app-page dialog. The ParseException that showAppPageWindowDialog declares is only
     * printed as a stack trace and not rethrown.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * Converts byte counts to a whole percentage, treating a total of -1 as unknown and returning
     * 0. The multiplication is done in long before dividing, and the division truncates. For
     * example, a total of 300 and a current of 200 give 20000 / 300 = 66.
     */
    public int getProgressValue(long totle, long current) {
        int value = 0;
        if (totle == -1) {
            value = 0;
        } else {
            value = (int) ((current * 100) / totle);
        }
        return value;
    }


    private void getTodayClassDate() {
    }

    /**
     * Loads the carousel items for the cet6 and android arguments. On an error, or a response that
     * fails the checks in onNext, the carousel keeps its earlier images and listener.
     */
    private void getBanner() {
        // Each loader builds its own service instance from ServiceFactory for the same base
        // address.
        ReviewsService service = ServiceFactory.createService("https://www.api-host.example/", ReviewsService.class);
        Observable<MainBitmapResponse> MainDateResponse = service.getanner("cet6", "android");
        // subscribeOn runs the request on the io scheduler and observeOn delivers the callbacks on
        // the main thread, which is why onNext can update firstbanner directly.
        MainDateResponse.subscribeOn(Schedulers.io())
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
                        // Anything is replaced only when the result code is 200 and the item list
                        // is non-empty. An empty list leaves images, BitmapBanner and the carousel
                        // as they were.
                        if (200 == Response.getResult_code() && Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            // BitmapBanner and images are rebuilt from the same list in the same
                            // order, which lets OnBannerClick index BitmapBanner with the carousel
                            // position.
                            BitmapBanner = Response.getInfo();
                            images.clear();
                            for (MainBitmapInfoResponse info : Response.getInfo()) {
                                images.add(info.getImg());
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(Response.getInfo());
                            com.telnonix.english.cet6.entity.Banner bannerInfo = new com.telnonix.english.cet6.entity.Banner();
                            // Only the second item (index 1) is copied into
                            // DataManager.myBannerList, using getImgurl rather than the getImg
                            // value shown in the carousel. For example, items A, B and C put only
                            // B's image address, link and title there. With a single item, the
                            // shared list keeps its previous contents.
                            if (Response.getInfo().size() > 1) {
                                bannerInfo.imgUrl = Response.getInfo().get(1).getImgurl();
                                bannerInfo.url = Response.getInfo().get(1).getUrl();
                                bannerInfo.name = Response.getInfo().get(1).getTitle();
                                DataManager.Instance().myBannerList.clear();
                                DataManager.Instance().myBannerList.add(bannerInfo);
                            }
                            firstbanner.setImages(images);
                            // The listener is replaced on every usable response. It reads
                            // BitmapBanner at click time, so it uses the newest items.
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    UserCountInfo localInfo = new UserCountInfo();
                                    // Position codes follow the carousel index, so the third slide
                                    // logs Banner_2. page_code and page_name are set only in the
                                    // AllAppActivity and class branches.
                                    localInfo.from_position_code = "Banner_" + position;
                                    localInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                    localInfo.from_page_code = "QuestionBankFragment";
                                    localInfo.from_page_name = "题库";
                                    localInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                                    localInfo.content_type = "action";

                                    // Type "url" chooses among three targets. A URL containing
                                    // "com.telnonix." is treated as an app package and opened in
                                    // the store. A URL containing "mikaoshi" opens in
                                    // AllAppActivity. Any other URL goes to the system ACTION_VIEW
                                    // handler.
                                    if (BitmapBanner.get(position).getType().equals("url")) {
                                        if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                            String[] split = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                            if (split.length > 1) {
                                                String temp = "com.telnonix." + split[1];
                                                String urlBuilder = "market://details?id=" + temp;
                                                UIUtils.openAppstore(getActivity(), urlBuilder);
                                            } else {
                                                if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {
                                                    localInfo.page_code = "AllAppActivity";
                                                    localInfo.page_name = "Html页面";
                                                    // This intent sets FLAG_ACTIVITY_NEW_TASK and
                                                    // carries the banner's URL and title to
                                                    // AllAppActivity.
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", (BitmapBanner.get(position).getTitle()));
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");    //启动系统Action为ACTION_VIEW的Activity从而进入WebBrowser
                                                    Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {
                                                localInfo.page_code = "AllAppActivity";
                                                localInfo.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", (BitmapBanner.get(position).getTitle()));
                                                getActivity().startActivity(intent);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");    //启动系统Action为ACTION_VIEW的Activity从而进入WebBrowser
                                                Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                intent.setData(content_url);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                    // The class check is separate from the url check, so a type
                                    // other than url or class opens nothing and only the stats
                                    // record below is sent.
                                    if (BitmapBanner.get(position).getType().equals("class")) {
                                        localInfo.page_code = "CourseDetailActivity";
                                        localInfo.page_name = "课程详情";
                                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                        getActivity().startActivity(intent);
                                    }
                                    // The stats record is sent after navigation on every click,
                                    // including clicks on types that open nothing.
                                    ApplicationUIUtils.setPageStatslog(localInfo);
                                }
                            });
                            // start() runs only after setImages and setOnBannerListener, so the
                            // first slide shown already has its images and click handler.
                            firstbanner.start();
                        }

                    }
                });
    }

    int page = 1;
    int pagesize = 100;

    /**
     * Fetches the course list, sorts it into the category groups shared through DataManager, and
     * hands those groups to the list adapter.
     */
    private void getFragmentSpokenDate() {
        ReviewsService service = ServiceFactory.createService("https://www.api-host.example/", ReviewsService.class);
        Observable<BannerClassDataResponse> mainResponseObservable = service.getClassData("1002", "cet6", "android", "1");
        mainResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the carousel is restarted. getActivity() is checked first,
                        // because a detached fragment has no activity to post to, and in that case
                        // nothing is done.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                firstbanner.start();
                            }
                        });
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse Response) {
                        // The DataManager lists are cleared and rebuilt only when the code is 200
                        // and the list is non-empty. With an empty list the adapter is still
                        // refreshed, but with the lists from the previous successful load.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                myclasses = Response.getInfo();
                                DataManager.Instance().myClassList.clear();
                                DataManager.Instance().myClassList.addAll(Response.getInfo());
                                DataManager.Instance().myFristBannerClassList.clear();
                                DataManager.Instance().myBannerClassList.clear();
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                String[] split = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                                // String.split always yields at least one element, so the
                                // categories used come from the "classcata" preference, or the
                                // single default 官方推荐 when nothing is stored. getSystemInfo writes
                                // that preference as comma-separated text. It is read when this
                                // response arrives, so it holds whatever getSystemInfo last saved,
                                // possibly in an earlier run.
                                String cata = SPUtils.getPrefString("classcata", "官方推荐");
                                if (cata.split(",").length > 0) {
                                    split = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }

                                // Extra match text from resources; a class whose cata contains it
                                // is also filed under the 官方推荐 category.
                                String recoclass=listView.getResources().getString(R.string.title_activity_ini);
                                // Adds one MyRecoClass per category in preference order. Because
                                // the list was just cleared, index j of myRecoClassList matches
                                // split[j] in the loop below.
                                for (int i=0;i<split.length;i++)
                                 {
                                     MyRecoClass myRecoClass=new MyRecoClass();
                                     myRecoClass.cata=split[i];
                                     DataManager.Instance().myRecoClassList.add(myRecoClass);
                                 }
                                for (int i = 0; i < Response.getInfo().size(); i++) {
                                    MyClass myClass = Response.getInfo().get(i);
                                    // A class is filed under every category whose name occurs in
                                    // its cata text, so it can appear in several groups or in
                                    // none. For example, with categories 官方推荐 and 考研英语, a class
                                    // whose cata is 考研英语,官方推荐 is added to both groups.
                                    for (int j = 0; j < split.length; j++) {
                                        if (myClass.cata.contains(split[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                        }else if (split[j].equals("官方推荐")&&myClass.cata.contains(recoclass)){
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
                                        }

                                    }
                                    // Independently of the category preference, classes whose cata
                                    // contains 官方推荐 and whose type contains cet6 go to
                                    // myRecoAdClassList.
                                    if (myClass.cata.contains("官方推荐") && myClass.type.contains("cet6")) {
                                        DataManager.Instance().myRecoAdClassList.add(myClass);
                                    }
                                    // Classes flagged banner 1 and is_valid 1 become Banner
                                    // entries in myBannerClassList. Those also flagged fristbanner
                                    // 1 are added to myFristBannerClassList too, so the
                                    // first-banner list is a subset of the banner list. Each entry
                                    // keeps the source class in mc.
                                    if (myClass.banner.equals("1") && myClass.is_valid.equals("1")) {
                                        com.telnonix.english.cet6.entity.Banner bannerInfo = new com.telnonix.english.cet6.entity.Banner();
                                        bannerInfo.name = myClass.title;
                                        bannerInfo.imgUrl = myClass.imgurl;
                                        bannerInfo.price = myClass.price;
                                        bannerInfo.time = myClass.start_time;
                                        bannerInfo.number = myClass.number;
                                        bannerInfo.teachers = myClass.teachers;
                                        bannerInfo.is_buy = myClass.is_buy;
                                        bannerInfo.mc = myClass;
                                        if (myClass.fristbanner.equals("1")) {
                                            DataManager.Instance().myFristBannerClassList.add(bannerInfo);
                                        }
                                        DataManager.Instance().myBannerClassList.add(bannerInfo);
                                    }

                                }

                            }
                            // The adapter receives the shared DataManager list itself and is then
                            // told to redraw.
                            testAdapterA.setBanners(DataManager.Instance().myRecoClassList);
                            testAdapterA.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fetches server settings and copies fields of the first entry into ConfigManager and SPUtils
     * preferences, where the click handlers and getFragmentSpokenDate read them later. It also
     * decides whether banner_ig is shown.
     */
    private void getSystemInfo() {
        ReviewsService service = ServiceFactory.createService("https://www.api-host.example/", ReviewsService.class);
        Observable<SystemMainResponse> mainResponseObservable = service.getSystemInfo();
        mainResponseObservable.subscribeOn(Schedulers.io())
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
                            // Only element 0 of the returned list is used; an empty list leaves
                            // every stored setting as it was.
                            if (Response != null && Response.getInfo().size() > 0) {
                                DataManager.Instance().listSystemInfo.clear();
                                // The shared list is cleared and then replaced by the response
                                // list itself.
                                DataManager.Instance().listSystemInfo = Response.getInfo();
                                String DownloadUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download address is stored only if it contains http; any
                                // other value keeps the earlier "audiourl".
                                if (DownloadUrl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", DownloadUrl);
                                }
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null group value keeps the earlier "qun" setting, which the
                                // title-bar and tv_more clicks read.
                                if (qun != null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String Vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (Vipqun != null) {
                                    // Only the text before the MKS marker is kept, trimmed. For
                                    // example, "12345 MKS note" splits into "12345 " and " note"
                                    // and stores "12345". A value without the marker stores
                                    // nothing.
                                    String[] split = Vipqun.split("MKS");
                                    if (split.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", split[0].trim());
                                    }
                                }
                                // These addresses and texts are stored as received, with none of
                                // the checks applied to the fields above.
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
                                // qq and classcata are joined with "", so a null field is saved as
                                // the text null. classcata becomes the comma-separated category
                                // list that getFragmentSpokenDate reads.
                                SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                                SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata + "");

                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
                                // banner_ig is hidden when the stored is_miReview text contains
                                // the fixed marker, and shown otherwise.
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

}
