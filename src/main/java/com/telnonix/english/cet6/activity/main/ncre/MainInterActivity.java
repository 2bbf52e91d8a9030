/*
 * Runs the app's main tabbed screen: five content fragments share one container, and the bottom
 * bar swaps between them through switchTo, which shows one fragment, hides the other four, logs a
 * page statistic and records the active tab in the shared DataManager. setupViews binds the bar,
 * restores or creates the fragments, loads local database lists into DataManager, refreshes the
 * teacher list, logs in and requests pop-up ads, and every onResume re-queries this month's
 * sign-in state to show or hide the animated sign-in icon. Server calls go through RxJava,
 * subscribed on the io scheduler and observed on the main thread, so their callbacks may touch
 * views directly. switchTo needs initFragment to have assigned all five fragments and the
 * navigation views to be bound.
 */
package com.telnonix.english.cet6.activity.main.ncre;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Courses.MyAllPopadResponse;
import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.telnonix.english.cet6.activity.Courses.MyEvaluateResponse;
import com.telnonix.english.cet6.activity.Courses.MyPopadInfo;
import com.telnonix.english.cet6.activity.MyMainActivity;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.fragment.AIPaperFragment;
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet6.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet6.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet6.activity.fragment.main.NcreQuestionBankFragment;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BaseActivity;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.UserSignResponse;
import com.telnonix.english.cet6.entity.AdInfo;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.UserSign;
import com.telnonix.english.cet6.frame.util.Utils;
import com.telnonix.english.cet6.listener.AppUpdateCallBack;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.manager.VersionManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.JsonUtil;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.ImageUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen built on BaseActivity, which supplies mContext and calls the getLayoutId, setupViews and
 * initialized hooks overridden below.
 */
public class MainInterActivity extends BaseActivity {
    /**
     * 标签:当前类名
     */
    private static final String TAG = "MainInterActivity";

    // 再按一次退出程序
    private static boolean isExit;

    /**
     * Window in milliseconds for the double back press in onBackPressed: a second press within
     * this time of the last toast sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;

    /**
     * Tag given only to the course fragment when it is added, so getDiamondFragment can find that
     * one instance through findFragmentByTag.
     */
    private final static String TAG_FRAGMENT_DIAMOND = "fragment_diamond";

    /**
     * 微信分享按钮
     */
    public Button btn_weixin_friend_share;
    /**
     * 朋友圈分享按钮
     */
    public Button btn_weixin_moments_share;

    /**
     * Shared container that all five fragments are added into; only their hide and show state
     * decides which one is visible.
     */
    private FrameLayout framelayout_main;
    //底部tab
    private LinearLayout main_navigate_testlib, main_navigate_blog, main_navigate_ai,
            main_navigate_fav_title, main_navigate_set;
    //底部tab 图标
    private ImageView imageTestLib, imageBlog, imageAiPaper, imageFavTitle, imageSet;
    //底部文字
    private TextView textTestLib, textBlog, textBookWord, textFavTitle, textSet;

    //打卡图标
    private ImageView main_image_attendance;
    // 签到动图
    private GifImageView main_gif_attendance;
    /**
     * GIF animation behind the sign-in icon; the sign-in responses stop or start it, and
     * userSignShow reads it again from the view before starting it.
     */
    private GifDrawable main_gif_attendance_drawable;
    private LinearLayout ll_content;
    private TextView tv_username;

    private GetDeviceInfo gdi;
    /**
     * Support fragment manager, set at the start of setupViews; initFragment and every switchTo
     * call depend on it being set first.
     */
    private FragmentManager fragmentManager;
    /**
     * Each of these five fragments is either recovered from the fragment manager after recreation
     * or created fresh in initFragment, so none is null once initFragment returns.
     */
    private NcreQuestionBankFragment questionBankFragment;//题库
    private ExcellentCourseFragment excellentCourseFragment;//精品课
    private AIPaperFragment aiPaperFragment;//图书
    private ReciteWordsNewFragment reciteWordsFragment;//背单词
    private UserCenterFragment userCenterFragment;//我的

    // 单词表
    private ArrayList<PackInfo> packList;
    // 用户最爱单词
    private ArrayList<FavoriteWord> favoriteWordList;
    // 用户最爱标题
    private ArrayList<TitleInfo> favTitleList;

    /**
     * Local database helper created in initWidget; checkEvaluate reads and rewrites teachers
     * through it, so initMainData has to run before checkEvaluate, as setupViews orders them.
     */
    private ZDBCet6Helper zhelper;

    int index = 0;

    //用于更新木有上传到服务器的学习记录
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<>();

    //用于更新木有上传到服务器的套题记录
    private ArrayList<TestRecord> testRecordList = new ArrayList<>();

    private JsonUtil jsonUtil;
    private String jsonStr = "";

    /**
     * 签到信息
     */
    private UserSign userSign;

    // 设备ID
    private String DeviceId = "";
    /**
     * Receiver created and registered in registerMessageReceiver during initMainData and
     * unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    // 连续签到天数
    public String success_login = "0";

    public ArrayList<AdInfo> listAdInfo = new ArrayList<>();

    /**
     * Index of the selected tab, 0 to 4 in bar order; it starts at 3 and initMainData copies it
     * into DataManager.preSelectActivity before any tab is tapped.
     */
    private int currSelectActivity = 3;

    /**
     * Update outcome handed to VersionManager by checkAppUpdate; it only turns results into
     * handler messages: 0 when a newer version exists and 1 on failure, while the begin notice
     * does nothing.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String versionCode, String apkUrl) {
            // Posting through the handler builds the dialog on the handler's looper thread,
            // whatever thread VersionManager calls back on.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String appName) {

        }
    };

    /**
     * Created in a field initializer while the activity is built, so it is bound to the main
     * looper; only what == 0 is handled, and message 1 from a failed check is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String str = "有新的版本更新，新的版本增加以下功能。" + "\n" + "1.新增资讯功能，让你实时了解托福考试动态。" + "\n" + "2.修复部分bug，让你的使用更加流畅。" + "\n" + "是否更新？";

                // The confirm button opens the fixed download address with a VIEW intent, leaving
                // the choice of app to the system; cancel only closes the dialog.
                showAlertAndCancel(str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        Intent intent = new Intent();
                        // 利用Intent打开新的Activity
                        intent.setData(Uri.parse("http://api.app-downloads.example/data/app/android-apk/toelfListening.apk"));
                        intent.setAction("android.intent.action.VIEW");
                        startActivity(intent);
                    }
                });
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same light status bar mode is applied here and again in getLayoutId with identical
        // arguments.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        // Layout resource handed to the base class; it must contain every view id looked up in
        // setupViews.
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {

        //透明状态栏
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Window window = getWindow();
        window.getDecorView().setFitsSystemWindows(true);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // Must be set before initFragment runs further down and before any switchTo call.
        fragmentManager = getSupportFragmentManager();

        /**
         * 获取应用可用的最大内存，单位是MB
         */
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;

        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast assumes the view's image is a GIF drawable; the cached drawable is stopped and
        // started by the sign-in responses.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();

        // A tap opens the attendance dialog only once userSignShow or userSign has stored a
        // response with userArray; before that the tap does nothing. The streak count is copied
        // into the static DialogThridUtils.success_login so the dialog can show it.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (userSign != null && userSign.userArray != null) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;

                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        //题库
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Every tab handler runs the same steps: switchTo, record the index here and in
        // DataManager, reset all five icons through hideButton, then set the chosen icon's filled
        // image; resetting first keeps the filled image from being overwritten.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon fields used in these handlers are bound further down in setupViews;
                // that works because the handlers only run on a tap, after setupViews has
                // finished.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        //打卡
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        // Same behaviour as the GIF icon: the dialog opens only after a sign-in response has set
        // userSign with its userArray.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (userSign != null && userSign.userArray != null) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        //精品课
        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });
        //图书
        main_navigate_ai = (LinearLayout) findViewById(R.id.main_navigate_ai);
        //vivo、oppo渠道不显示此入口
        if (ApplicationUIUtils.getMetaDataIntFromAppication(this, "UMENG_CHANNEL").equals("vivo")
                || ApplicationUIUtils.getMetaDataIntFromAppication(this, "UMENG_CHANNEL").equals("oppo")) {
            // The book tab is hidden when the channel meta-data value equals either of the two
            // named channels and shown for every other value; a hidden tab receives no taps.
            main_navigate_ai.setVisibility(View.GONE);
        } else {
            main_navigate_ai.setVisibility(View.VISIBLE);
        }
        // Book tab: switches to index 2 and fills its icon.
        main_navigate_ai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTo(2);
                currSelectActivity = 2;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageAiPaper.setImageResource(R.drawable.main_aifull);
            }
        });
        //背单词
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        // Word tab: switches to index 3 and fills its icon.
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        // Personal tab: switches to index 4 and fills its icon.
        main_navigate_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // Icons and labels are bound after the click listeners were set; they are read only when a
        // handler runs, so this order is enough.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        //打卡
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);

        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageAiPaper = (ImageView) findViewById(R.id.main_image_ai);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);
        // Fragments have to exist and be queued for adding before any switchTo call, including the
        // one in initialized, or hide and show would be given null.
        initFragment();

        // initMainData creates zhelper through initWidget, and checkEvaluate uses zhelper, so
        // these two calls cannot be swapped.
        initMainData();
        checkEvaluate();

        /**
         * 登录
         */
        AccountManager.Instace(mContext).Login(mContext);
        //初始化弹窗
        initPopad();
    }

    @Override
    protected void initialized() {
        // Shows the question bank tab first; the icons keep whatever images the layout defines
        // until a tab is tapped.
        switchTo(0);
    }

    /**
     * Resets all five tab icons to their outline images, so a caller only has to set the filled
     * image for the tab it selected.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageAiPaper.setImageResource(R.drawable.main_ai);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /*
     * 添加fragment
     */
    private void initFragment() {
        // After process recreation the fragment manager brings back the fragments added before;
        // matching them by type and reusing them keeps a second copy of each from being added to
        // the container.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof ExcellentCourseFragment) excellentCourseFragment = (ExcellentCourseFragment) f;
            else if (f instanceof UserCenterFragment) userCenterFragment = (UserCenterFragment) f;
            else if (f instanceof AIPaperFragment) aiPaperFragment = (AIPaperFragment) f;
            else if (f instanceof ReciteWordsNewFragment) reciteWordsFragment = (ReciteWordsNewFragment) f;
            else if (f instanceof NcreQuestionBankFragment) questionBankFragment = (NcreQuestionBankFragment) f;
        }
        // A fragment type not found above is created fresh here; found instances are left as they
        // are.
        if (excellentCourseFragment == null) {
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        if (aiPaperFragment == null) {
            aiPaperFragment = new AIPaperFragment();
        }
        if (reciteWordsFragment == null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if (questionBankFragment == null) {
            questionBankFragment = new NcreQuestionBankFragment();
        }

        // Each fragment is added in its own transaction, and only when it is not attached yet; the
        // manager runs commits in order, so the later switchTo transaction finds all five already
        // added.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        // Only the course fragment is given TAG_FRAGMENT_DIAMOND, which getDiamondFragment looks
        // up.
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        if (!aiPaperFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment).commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
    }

    /*
     * 跳转
     */
    private void switchTo(int index) {
        // One transaction per switch: the chosen fragment is shown and the other four hidden; none
        // is removed, so each keeps its state between switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Page statistic filled in per tab and sent through ApplicationUIUtils.setPageStatslog
        // before the fragments are swapped.
        UserCountInfo info = new UserCountInfo();
        switch (index) {
            case 0:// 题库

                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";
                // Adding the stored channel to an empty string turns a null value into the text
                // "null" instead of failing; the same applies in every case below.
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);
                // The active tab's code and name go into the shared DataManager, where code
                // outside this class can read them.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);

                // The current tab is made unclickable so tapping it again neither reruns the
                // switch nor logs a second statistic; the other four are made clickable again.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1: //精品课
                info.page_code = "ClassFragment";
                info.page_name = "精品课";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_1";
                info.from_position_name = "精品课";
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";
                transaction.show(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 2://图书

                info.page_code = "BookFragment";
                info.page_name = "图书";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "图书";
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "图书";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "BookFragment";
                DataManager.Instance().FragmentTitleName = "图书";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(aiPaperFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 3:// 背单词
                //添加打点
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";
                transaction.hide(excellentCourseFragment);
                transaction.show(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 4://我的
                info.page_code = "UserCenterFragment";
                info.page_name = "我的";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_3";
                info.from_position_name = "我的";
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName = "我的";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.hide(questionBankFragment);
                transaction.show(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
            // An index outside 0 to 4 logs nothing and commits an empty transaction, so the screen
            // stays as it is.
            default:
                break;
        }
        //允许状态丢失地提交事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * Looks up a fragment by tag in this activity's manager; the result is null when no fragment
     * has that tag.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns the course fragment through its tag; the lookup finds it once its add transaction
     * from initFragment has been executed.
     */
    public Fragment getDiamondFragment() {
        return this.getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * 初始化资源
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();

        // Logs the arrival on the home screen from the launch page as a page statistic.
        UserCountInfo info = new UserCountInfo();
        info.page_code = "MyMainActivity";
        info.page_name = "首页";
        info.from_page_code = "InitActivity";
        info.from_page_name = "启动页";
        info.from_position_code = "";
        info.from_position_name = "启动页";
        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        info.content_type = "action";
        info.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(info);

        // Loads local database lists into DataManager before the selected tab is published and the
        // receiver registered.
        initWidget();

        getView();

        setView();

        // Publishes the starting tab index, which is 3 at this point, to DataManager.
        DataManager.Instance().preSelectActivity = currSelectActivity;

        // Registration happens here and is undone in onDestroy.
        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Sign-in state is fetched again on every resume, so the icon is refreshed after the user
        // returns from another screen.
        userSignShow();
        // A static flag on MyMainActivity is set true on resume and false on pause, so other code
        // can read whether this screen is in front.
        MyMainActivity.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyMainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initMainData before the base class tears down.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();

    }

    /**
     * Listens for the app's custom message action only; the high priority applies to ordered
     * broadcasts of that action.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again inside onReceive; the text is built from the "message"
            // extra, with the "extras" line added only when Utils.isEmpty reports it non-empty.
            if ("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    public void initWidget() {
        // Reads word packs, pending study records and favourite titles from the local database and
        // publishes the lists to DataManager for the fragments.
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();

        // 即将上传的学习记录
        studyRecordList = zhelper.getWillUploadStudyRecord();

        for (int i = 0; i < studyRecordList.size(); i++) {
            // Each pending study record is marked as uploaded, keyed by its appId and BeginTime.
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);

        }
        favTitleList = zhelper.getFavTitleInfos();

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }

    /**
     * 检查更新
     */
    public void checkAppUpdate() {

        // Passes the current version code; the outcome arrives through appUpdateCallBack and the
        // handler.
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * 显示带确定和取消按钮的提示框
     *
     * @param msg
     * @param ocl
     */
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener ocl) {
        // Plain alert with title, message and warning icon: the confirm button runs the caller's
        // listener, while cancel has an empty listener and only closes the dialog, which
        // AlertDialog buttons do by themselves.
        AlertDialog passageDialog = new AlertDialog.Builder(this).create();
        passageDialog.setTitle(R.string.alert_title);
        passageDialog.setMessage(msg);
        passageDialog.setIcon(android.R.drawable.ic_dialog_alert);
        passageDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getResources().getString(R.string.alert_btn_ok), ocl);

        passageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getResources().getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        passageDialog.show();
    }

    @Override
    public void onBackPressed() {
        // lastTime starts at 0, so the first press always shows the toast. Example: a press at
        // 5000 ms records 5000; a press at 5600 ms gives 600, not over 1000, so the task moves
        // back; a press at 6200 ms gives 1200 and shows the toast again.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();

            lastTime = System.currentTimeMillis();
        } else {
            // Moves the whole task to the background instead of finishing, so the activity and its
            // fragments stay alive.
            moveTaskToBack(true);

        }
    }

    /**
     * Time of the last back press that showed the exit toast; read and written only by
     * onBackPressed.
     */
    private long lastTime = 0;

    public void getView() {
    }

    public void setView() {
    }


    /**
     * With a non-empty class id, requests that class with the stored phone number; an empty id
     * sends no request. On a 200 code with at least one entry, the first entry becomes
     * DataManager.myclassInfoResponse and its fields are copied into preferences under fixed keys.
     */
    private void getClassDetils(String classid) {
        if (!TextUtils.isEmpty(classid)) {
                ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class)
                        .loadCetClassList(classid, SPUtils.getPhone("phone", ""))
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
                                // Any other result code, or an empty info list, leaves DataManager
                                // and the stored preferences unchanged.
                                if (200 == bookListResponse.getResult_code()) {
                                    if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
                                        // The cast assumes the response list holds MyClass
                                        // objects.
                                        DataManager.Instance().myclassInfoResponse = (MyClass) bookListResponse.getInfo().get(0);
                                        SPUtils.setPrefString("id", DataManager.Instance().myclassInfoResponse.getId());
                                        SPUtils.setPrefString("title", DataManager.Instance().myclassInfoResponse.title);
                                        SPUtils.setPrefString("des", DataManager.Instance().myclassInfoResponse.des);
                                        SPUtils.setPrefString("price", DataManager.Instance().myclassInfoResponse.price);
                                        SPUtils.setPrefString("org_price", DataManager.Instance().myclassInfoResponse.org_price);
                                        SPUtils.setPrefString("object", DataManager.Instance().myclassInfoResponse.object);
                                        SPUtils.setPrefString("imgurl", DataManager.Instance().myclassInfoResponse.imgurl);
                                        SPUtils.setPrefString("desurl", DataManager.Instance().myclassInfoResponse.desurl);
                                        SPUtils.setPrefString("number", DataManager.Instance().myclassInfoResponse.number);
                                        SPUtils.setPrefString("type", DataManager.Instance().myclassInfoResponse.type);
                                        SPUtils.setPrefString("sales", DataManager.Instance().myclassInfoResponse.sales);
                                        SPUtils.setPrefString("like", DataManager.Instance().myclassInfoResponse.like);
                                        SPUtils.setPrefString("comment", DataManager.Instance().myclassInfoResponse.comment);
                                        SPUtils.setPrefString("is_buy", DataManager.Instance().myclassInfoResponse.is_buy);
                                        SPUtils.setPrefString("is_free_vip", DataManager.Instance().myclassInfoResponse.is_free_vip);
                                        SPUtils.setPrefString("is_valid", DataManager.Instance().myclassInfoResponse.is_valid);
                                        SPUtils.setPrefString("end_time", DataManager.Instance().myclassInfoResponse.end_time);
                                        SPUtils.setPrefString("is_web_play", DataManager.Instance().myclassInfoResponse.is_web_play);
                                        SPUtils.setPrefString("free_vip_month", DataManager.Instance().myclassInfoResponse.free_vip_month);
                                        SPUtils.setPrefString("is_download", DataManager.Instance().myclassInfoResponse.is_download);
                                        SPUtils.setPrefString("teachers", DataManager.Instance().myclassInfoResponse.teachers);
                                        SPUtils.setPrefString("start_time", DataManager.Instance().myclassInfoResponse.start_time);
                                        // videoId is cleared and videoUrl set to a fixed address,
                                        // neither taken from the response.
                                        SPUtils.setPrefString("videoId", "");
                                        SPUtils.setPrefString("videoUrl", "http://media.video-cdn.example/"+"%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                                    }
                                }

                            }
                        });
        }
    }

    /**
     * Teachers are loaded from the local database first, so DataManager has a list even if the
     * request fails; a 200 reply with entries then replaces both the memory list and the database.
     */
    private void checkEvaluate() {
        // 先读取本地老师列表，再从服务器更新
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class)
                .getTeacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyEvaluateResponse mMyEvaluateResponse) {
                        if (200 == mMyEvaluateResponse.getResult_code()) {

                            if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {

                                ArrayList<MyEvaluate> list = new ArrayList<>();
                                // Entries whose name is empty are dropped; a reply in which every
                                // name is empty still replaces the lists, with an empty list.
                                for (MyEvaluate finish : mMyEvaluateResponse.info) {
                                    if (!TextUtils.isEmpty(finish.name)) {
                                        list.add(finish);
                                    }
                                }

                                DataManager.Instance().teacherAll = list;
                                // The table is emptied before the filtered list is saved, so the
                                // stored rows match the new memory list exactly.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate finish : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(finish);
                                }
                            }
                        }
                    }

                });
    }


    /**
     * Bitmaps downloaded on the background thread in initPopad and written to storage from there.
     */
    Bitmap photo1, photo2;

    /**
     * 初始化获取全部弹窗
     */
    private void initPopad() {
        // Fixed app id and app version sent with the pop-up request.
        String appId = "cet6";
        String appVersion = "10506";

        // One request returns two lists: popad, whose first entry is shown as a dialog, and
        // screen, whose first two entries have their images downloaded and stored. Errors are
        // ignored.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class)
                .getAllPopad(appId, appVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                        if (200 == mMyAllPopadResponse.getResult_code()) {
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                // Only the first pop-up of the list is shown.
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);//展示商业弹窗
                            }

                            // Needs more than one entry, since entries 0 and 1 are both read; a
                            // list of exactly one entry stores nothing.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                //保存图片
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            // The first screen entry's image is saved under "ad",
                                            // and its address, link, title, class description and
                                            // background image are stored in ConfigManager and
                                            // preferences.
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            // Adding the link to an empty string turns a null link
                                            // into the text "null", so contains runs on a real
                                            // string and the class branch is skipped.
                                            String screenUrl = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
                                            // Example: a link ending in "?classid=123" splits into
                                            // the part before "classid=" and "123", so "123" is
                                            // stored and fetched; anything after the id, such as
                                            // "&x=1", stays in it.
                                            if (screenUrl.contains("classid")) {
                                                String[] lessonStr = screenUrl.split("classid=");
                                                if (lessonStr.length > 1) {
                                                    String classid = lessonStr[1];
                                                    SPUtils.setPrefString("classid", classid);
                                                    // Called from this background thread; the request
                                                    // inside still subscribes on io and delivers its
                                                    // result on the main thread.
                                                    getClassDetils(classid);
                                                }
                                            }
                                        }
                                        // The second entry's image is saved under "base" with its
                                        // address, and only when that address is not empty.
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())) {
                                            photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2, "base");
                                            SPUtils.setBaseUrl("base_url", mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });

    }

    /**
     * 展示弹窗
     *
     * @param context
     * @param isTransBg
     * @param isCancelable
     * @return
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {
        // Builds a full-screen pop-up from the layout, with the ad image loaded through Picasso
        // when img is set, and shows it before the click listeners are attached; the dialog is
        // returned already showing.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);//关闭按钮
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);//弹窗图片

        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }

        // isTransBg picks the transparent or the white dialog style.
        final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(linearLayout);

        loadingDialog.setCancelable(isCancelable);
        // Back can cancel the dialog when isCancelable is true; a touch outside never does, but
        // the window fills the screen and a tap on the background view below dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        // Width and height match the parent, so the dialog covers the screen and centres its
        // content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();


        // Any tap on the background layout closes the dialog.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // The close image closes the dialog.
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // A tap on the image is routed by type: web links, class links or app links, after which
        // the dialog is dismissed in every case.
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When type or url is empty, the tap only dismisses the dialog.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {//web
                        if (mMyPopadInfo.url.contains("www.exam-portal.example/v2/play/")) {
                            // Takes the text after the play path and before the first "?test";
                            // "[?]" matches a literal question mark. Example:
                            // ".../v2/play/789?test=1" gives "789", while a link without "?test"
                            // keeps the whole rest.
                            String lessonid = mMyPopadInfo.url.split("www.exam-portal.example/v2/play/")[1].split("[?]test")[0];
                            if (!TextUtils.isEmpty(lessonid)) {
                                getContentbyid(lessonid);
                            }
                        } else if (mMyPopadInfo.url.contains("exam-portal")) {
                            Intent mIntent = new Intent(context, AllAppActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.putExtra("url", mMyPopadInfo.url);
                            mIntent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(mIntent);
                        } else {
                            Intent mIntent = new Intent();
                            mIntent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mMyPopadInfo.url);
                            mIntent.setData(content_url);
                            // Every other web link is handed to the system as a VIEW intent,
                            // started from this activity.
                            startActivity(mIntent);
                        }
                    }

                    // Class links start the course detail screen with the text after "classid="; a
                    // link without that marker opens nothing.
                    if (mMyPopadInfo.type.equals("class")) {
                        String midStr[] = mMyPopadInfo.url.split("classid=");
                        if (midStr.length >= 2) {
                            String id = midStr[1];
                            getClasspayrecord(id, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.exam-portal.example/h5/app/dl?pkgname=")) {
                            String url = mMyPopadInfo.url.replace("https://www.exam-portal.example/h5/app/dl?pkgname=", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append("market://details?id=");
                            sb.append(url);
                            UIUtils.openAppstore(context, sb.toString());
                        }
                    }
                }
                // Runs after any of the branches above, so the pop-up closes once its action
                // starts.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * Opens the course detail screen with the class id under "id"; the new-task flag covers a
     * context that is not an activity.
     */
    private void getClasspayrecord(String class_id, Context mContext) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        mContext.startActivity(intent);
    }

    /**
     * 通过lessonid请求视频数据
     *
     * @param lessen_id
     */
    private void getContentbyid(String lessen_id) {
        // Fetches one lesson's content by id; on a 200 code with entries, the first entry goes to
        // toclassContent on the main thread, and errors are ignored.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class)
                .getContentbyid(lessen_id)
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
                    public void onNext(final BannerClassDataResponse mMyClass) {
                        if (200 == mMyClass.getResult_code()) {

                            if (mMyClass.getInfo() != null && mMyClass.getInfo().size() > 0) {
                                toclassContent((MyClass) mMyClass.getInfo().get(0));
                            }
                        }
                    }

                });
    }


    /**
     * 获取数据判断播放
     *
     * @param mMyClass
     */
    private void toclassContent(final MyClass mMyClass) {
        // Picks the action from is_web_play: "0" and "2" open course detail as video or audio, "1"
        // opens an internal web page, "3" and "4" do nothing, "5" joins a group, "6" and "7" go to
        // joinHuanTuo, and anything else, including null, opens course detail as style "1".
        String textUrl = mMyClass.url;

        String is_web_play = mMyClass.is_web_play;//0普通视频，1h5页面,2音频
        String phoneStr = SPUtils.getPhone("phone", "");
        String nameStr = ConfigManager.Instance(mContext).loadString("username");
        // The checks read both mMyClass.is_web_play and the local copy; they hold the same value.
        if ("0".equals(mMyClass.is_web_play)) {//普通视频
            // For video and audio, the class and content ids are also stored in DataManager before
            // the screen starts; the fallback branch at the end skips this.
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            intent.putExtra("id", mMyClass.id);
            mContext.startActivity(intent);
        } else if ("2".equals(mMyClass.is_web_play)) {//音频
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(mMyClass.is_web_play)) {//内部h5
            Banner banner = new Banner();
            banner.name = "" + mMyClass.title;
            banner.url = mMyClass.url;

            // from_page in DataManager is set to "CourseDetailActivity" before the web screen
            // opens.
            DataManager.Instance().from_page = "CourseDetailActivity";

            Intent mIntent = new Intent(mContext, AllAppActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = new Bundle();
            // The page is passed twice: as a serialized Banner under DUITANG_INFO_KEY and as
            // separate url and title extras.
            mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            mIntent.putExtra("url", banner.url);
            mIntent.putExtra("title", banner.name);
            mIntent.putExtras(mBundle);
            mContext.startActivity(mIntent);
        } else if ("3".equals(mMyClass.is_web_play) || "4".equals(is_web_play)) {//外部h5

        } else if ("5".equals(is_web_play)) {//加QQ群
            // The group key is the url with spaces removed, cut at the first "MKS". Example: "ab c
            // MKSdef" becomes "abcMKSdef" and then "abc"; with no "MKS" the whole stripped string
            // is used.
            List<String> strArray = Arrays.asList(textUrl.replace(" ", "").split("MKS"));
            joinQQGroup(strArray.get(0));
        } else if ("6".equals(is_web_play)) {//欢拓视频地址
            // Uses the stored username when set. Otherwise the phone is masked as its first three
            // characters, the cc_name_string text, and characters 7 to 10: "12345678901" becomes
            // "123" + text + "8901". A phone shorter than 11 characters is passed unmasked.
            joinHuanTuo(textUrl, !TextUtils.isEmpty(nameStr) ? "" + ConfigManager.Instance(mContext).loadString("username") : phoneStr.length() >= 11 ? phoneStr.substring(0, 3) + getString(R.string.cc_name_string) + phoneStr.substring(7, 11) : phoneStr, 4);
        } else if ("7".equals(is_web_play)) {
            // For type "7" the stored phone number is passed as it is, with group id 5.
            joinHuanTuo(textUrl, phoneStr, 5);
        } else {//普通视频
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", textUrl);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }


    /****************
     * 发起添加QQ群流程
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Builds a deep link with the key added to a fixed encoded query and starts it; when no
        // installed app handles it, startActivity throws and the method returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


    /**
     * Opens the app page dialog; a ParseException from the helper is printed and otherwise
     * ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * 从服务器获取当月签到的用户数据
     */
    public void userSignShow() {
        // Asks for the current month's sign-in record with the stored phone and a tag made of
        // "cet6_", the DataManager channel and a fixed suffix; the month string uses the device's
        // default time zone and locale.
        ReviewsService service = ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
        String buildDataString = dateFormat.format(new Date(System.currentTimeMillis()));
        Observable<UserSignResponse> observableBooks = service
                .sign_show(SPUtils.getPhone("phone", ""), buildDataString, "cet6_" + DataManager.Instance().channel + "_9.475.0608");

        observableBooks
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse Response) {
                        if (200 == Response.getResult_code()) {
                            // The animation is stopped first, so it runs afterwards only when the
                            // record shows no sign-in today.
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                            String buildDataString = dateFormat.format(new Date(System.currentTimeMillis()));
                            // Today's date as "yyyy/MM/dd" must equal last_sign_time_data
                            // character for character; a server date in any other layout counts as
                            // not signed. userArray must be non-null here. Signed: both icons GONE;
                            // not signed: the GIF is shown and animates.
                            if (buildDataString.equals(userSign.userArray.last_sign_time_data)) {
                                //已签到
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                // 未签到
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.VISIBLE);
                                // The drawable is read from the view again before starting, so the
                                // animation that starts is the one the view actually shows.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        } else {
                            // Any other code changes nothing, so both icons keep the state they
                            // had before.
                            Response.getResult_code();
                        }
                    }

                });
    }

    /**
     * 点击签到
     */
    public void userSign(final String process) {
        // Sends a sign-in for the current month with the stored phone and the caller's process
        // value. Code 200 hides both icons, stores the returned record and streak and shows a 3000
        // ms toast; -19 shows an "already signed" toast for 1000 ms; other codes and errors change
        // nothing.
        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
        String buildDataString = dateFormat.format(new Date(System.currentTimeMillis()));
        Observable<UserSignResponse> observableBooks = service
                .userSign(SPUtils.getPhone("phone", ""), buildDataString, process);

        observableBooks
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse Response) {
                        if (200 == Response.getResult_code()) {
                            //签到按钮隐藏，已签到的图标消失
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();

                            userSign = Response.getInfo();
                            // The streak from the reply is kept in success_login, and the icon tap
                            // handlers copy it into DialogThridUtils when they open the dialog.
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == Response.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }

                });
    }


    /**
     * 欢拓视频打开
     *
     * @param path
     * @param name
     * @param group_id
     */
    private void joinHuanTuo(String path, String name, int group_id) {
    }

}
