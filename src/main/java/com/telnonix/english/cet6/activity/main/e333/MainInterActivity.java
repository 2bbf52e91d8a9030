/*
 * Main screen of the app: it hosts four tab fragments in one container, shows one at a time, and
 * runs start-up network calls. setupViews wires the bottom navigation and sign-in icons, creates
 * or reuses the fragments, loads local data into the DataManager singleton, refreshes the teacher
 * list, logs in and requests pop-up ads. Each tab click goes through switchTo, which logs a
 * page-stats record, publishes the page code and name to DataManager and commits one hide/show
 * transaction. Network results arrive through RxJava subscribers that run on the main thread and
 * then update views, DataManager, SharedPreferences or the local database. Tapping an ad opens a
 * course, web page, class detail or app-store page depending on its type.
 */
package com.telnonix.english.cet6.activity.main.e333;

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
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet6.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet6.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet6.activity.fragment.main.EducationQuestionBankFragment;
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面
 *
 */
public class MainInterActivity extends BaseActivity {
    /**
     * Tag given only to the ExcellentCourseFragment when it is added, so getDiamondFragment can
     * find that fragment by tag later.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";

    private static final String TAG = "MainInterActivity";

    /**
     * Support fragment manager. setupViews sets it before initFragment and switchTo run, and both
     * need it to be non-null.
     */
    private FragmentManager fragmentManager;



    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private  FrameLayout framelayout_main;


    /**
     * Static sign-in icon. userSignShow and userSign hide it in every success branch, so after a
     * successful response only the animated GIF can be visible.
     */
    private ImageView main_image_attendance;
    private GifImageView main_gif_attendance;
    /**
     * GIF drawable of the sign-in icon. It is started when the user has not signed in today and
     * stopped after a sign-in or when today's sign-in already exists.
     */
    private GifDrawable main_gif_attendance_drawable;

    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;

    /**
     * The four tab fragments. initFragment either reuses restored instances or creates new ones,
     * so none of them is null when switchTo runs.
     */
    private ExcellentCourseFragment excellentCourseFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private UserCenterFragment userCenterFragment;
    private EducationQuestionBankFragment questionBankFragment;

    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textSet;
    private TextView tv_username;


    /**
     * Local database helper. initWidget creates it, and checkEvaluate reads and rewrites the
     * teacher table through it, so it must exist before checkEvaluate is called.
     */
    private ZDBCet6Helper zhelper;

    private ArrayList<PackInfo> packList;
    private ArrayList<FavoriteWord> favoriteWordList;

    /**
     * Latest sign-in info from the server, set by userSignShow or userSign. The attendance click
     * handlers do nothing while it or its userArray is null.
     */
    private UserSign userSign;

    /**
     * Broadcast receiver created in registerMessageReceiver and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    private static boolean isExit = false;

    /**
     * Window in milliseconds for the second back press. A second press within this time sends the
     * task to the background instead of showing the toast again.
     */
    private static final int EXIT_APP_DELAY = 1000;

    int index = 0;

    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<>();

    private GetDeviceInfo gdi;

    private ArrayList<TitleInfo> favTitleList;

    private JsonUtil jsonUtil;

    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private String jsonStr = "";
    private String DeviceId = "";

    public Button btn_weixin_moments_share;
    public Button btn_weixin_friend_share;

    /**
     * Consecutive sign-in count as text. It is copied from userSign before the attendance dialog
     * opens and after a successful sign-in.
     */
    public String success_login ="0";
    /**
     * Uses the same numbering as switchTo (0, 1, 3, 4). Each tab click updates it and copies it to
     * DataManager.preSelectActivity, and initMainData also publishes this starting value.
     */
    private int currSelectActivity = 3;// 默认选中单词列表页面。

    private LinearLayout ll_content;

    public ArrayList<AdInfo> listAdInfo = new ArrayList<>();
    /**
     * The two splash images downloaded by the worker thread in initPopad. That thread assigns
     * them, not the main thread.
     */
    Bitmap photo1;
    Bitmap photo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar mode is set here and again in getLayoutId. That call runs from the base
        // class, so its exact order relative to this line depends on BaseActivity.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar before returning the main layout id. The base class inflates that
        // layout, and it must contain every view id that setupViews looks up.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // 沉浸式控制状态栏布局
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Together with the translucent-status flag below, this lets the layout draw under the
        // status bar while fitsSystemWindows keeps content below it.
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);

        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;


        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        main_gif_attendance = (GifImageView)findViewById(R.id.main_gif_attendance);
        // The cast requires the GifImageView's source to be a GIF. userSignShow later calls stop
        // and start on this drawable.
        main_gif_attendance_drawable= (GifDrawable) main_gif_attendance.getDrawable();
        // Opens the attendance dialog only after sign-in info has arrived. The count is copied
        // into the static DialogThridUtils field first because the dialog reads it there.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The click is ignored until userSignShow or userSign has stored a response,
                    // which avoids a null access before the first network result.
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

        // Question-bank tab. Each tab handler follows the same order: switch fragments, record the
        // selection, reset all four icons, then set the selected icon to its filled version.
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchTo also makes this tab's layout non-clickable, so repeated taps on the
                // current tab do nothing until another tab is chosen.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                // hideButton resets all four icons to their outline images. The next line then
                // marks only the selected tab; reversing the two lines would undo the highlight.
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);

            }
        });

        // Static sign-in icon. It uses the same guard and dialog as the GIF icon above, so either
        // view opens the same attendance dialog.
        main_image_attendance = (ImageView)findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (userSign != null) {
                        if (userSign.userArray != null) {
                            success_login = userSign.userArray.success_login;
                            DialogThridUtils.success_login = success_login;
                            DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Course tab, index 1 in switchTo.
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

        // Word-study tab. It uses index 3 rather than 2 because switchTo has no case 2, and 3 is
        // also the default value of currSelectActivity.
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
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
        // User-centre tab, index 4 in switchTo.
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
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

        // These views are looked up after the listeners above are registered. That works because
        // the listeners read the fields only when clicked, which happens after setupViews has
        // finished.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);

        // Order matters here. initMainData calls initWidget, which creates zhelper, and
        // checkEvaluate reads zhelper right after, so swapping these calls would use a null
        // helper.
        initFragment();
        initMainData();
        checkEvaluate();
        //登陆
        AccountManager.Instace(mContext).Login(mContext);
        // Requests pop-up and splash ads once per activity creation. The results may open a dialog
        // and start a background download.
        initPopad();
    }

    @Override
    protected void initialized() {
        // Shows the question-bank tab first. It needs the fragments and navigation layouts that
        // setupViews prepared.
        switchTo(0);
    }

    /**
     * Resets every navigation icon to its outline image, so exactly one filled icon is left after
     * the caller sets the selected one.
     */
    private void hideButton(){
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);

    }

    private void initFragment(){
        // After the activity is recreated, the fragment manager already holds the earlier
        // fragments. Reusing them by type avoids adding a second copy of each to the container.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof ExcellentCourseFragment) {
                excellentCourseFragment = (ExcellentCourseFragment) restored;
            } else if (restored instanceof UserCenterFragment) {
                userCenterFragment = (UserCenterFragment) restored;
            } else if (restored instanceof ReciteWordsNewFragment) {
                reciteWordsFragment = (ReciteWordsNewFragment) restored;
            } else if (restored instanceof EducationQuestionBankFragment) {
                questionBankFragment = (EducationQuestionBankFragment) restored;
            }
        }
        if(excellentCourseFragment == null){
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if(userCenterFragment == null){
            userCenterFragment = new UserCenterFragment();
        }
        if(reciteWordsFragment == null){
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if(questionBankFragment == null){
            questionBankFragment = new EducationQuestionBankFragment();
        }
        // Only fragments that are not yet added get an add transaction, so recreation does not
        // stack duplicates. All four share framelayout_main, and switchTo decides which one is
        // visible.
        if (!questionBankFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            // Only this fragment is added with a tag. Because commit is asynchronous, a tag lookup
            // can return null until the transaction has run.
            fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
        }
    }

    /**
     * Index to tab: 0 question bank, 1 courses, 3 word study, 4 user centre. For each case it
     * sends a stats record, sets DataManager's current page code and name, shows one fragment and
     * hides the other three in one transaction. Any other index, such as 2, leaves the visible
     * fragment as it was.
     */
    private void switchTo(int index) {
        FragmentTransaction fragmentTrasaction = fragmentManager.beginTransaction();

        // Stats record filled in per tab. page_code names the target page and from_position_code
        // names the tab slot, so LinearLayout_2 belongs to index 3.
        UserCountInfo statsInfo = new UserCountInfo();
        switch (index) {
            case 0:
                statsInfo.page_code = "QuestionBankFragment";
                statsInfo.page_name = "题库";
                statsInfo.from_page_code = "MyMainActivity";
                statsInfo.from_page_name = "首页";
                statsInfo.from_position_code = "LinearLayout_0";
                statsInfo.from_position_name = "题库";
                // Concatenating with an empty string always gives a String. If loadString returns
                // null, the vendor becomes the text "null".
                statsInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsInfo.content_type = "action";
                statsInfo.ext1 = "题库";

                ApplicationUIUtils.setPageStatslog(statsInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                fragmentTrasaction.hide(excellentCourseFragment);
                fragmentTrasaction.hide(reciteWordsFragment);
                fragmentTrasaction.show(questionBankFragment);
                fragmentTrasaction.hide(userCenterFragment);

                // The current tab's layout is made non-clickable and the others clickable, which
                // blocks re-selecting the visible tab.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;

            case 1:

                statsInfo.page_code = "ClassFragment";
                statsInfo.page_name = "精品课";
                statsInfo.from_page_code = "MyMainActivity";
                statsInfo.from_page_name = "首页";
                statsInfo.from_position_code = "LinearLayout_1";
                statsInfo.from_position_name = "精品课";
                statsInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsInfo.content_type = "action";
                statsInfo.ext1 = "精品课";

                ApplicationUIUtils.setPageStatslog(statsInfo);
                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";
                fragmentTrasaction.show(excellentCourseFragment);
                fragmentTrasaction.hide(reciteWordsFragment);
                fragmentTrasaction.hide(questionBankFragment);
                fragmentTrasaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;

            // Index 3 is the word-study tab, so a switch value of 2 matches no case.
            case 3:
                statsInfo.page_code = "FavFragment";
                statsInfo.page_name = "背单词";
                statsInfo.from_page_code = "MyMainActivity";
                statsInfo.from_page_name = "首页";
                statsInfo.from_position_code = "LinearLayout_2";
                statsInfo.from_position_name = "背单词";
                statsInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsInfo.content_type = "action";
                statsInfo.ext1 = "背单词";

                ApplicationUIUtils.setPageStatslog(statsInfo);
                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";
                fragmentTrasaction.hide(excellentCourseFragment);
                fragmentTrasaction.show(reciteWordsFragment);
                fragmentTrasaction.hide(questionBankFragment);
                fragmentTrasaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 4:
                statsInfo.page_code = "UserCenterFragment";
                statsInfo.page_name = "我的";
                statsInfo.from_page_code = "MyMainActivity";
                statsInfo.from_page_name = "首页";
                statsInfo.from_position_code = "LinearLayout_3";
                statsInfo.from_position_name = "我的";
                statsInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsInfo.content_type = "action";
                statsInfo.ext1 = "我的";

                ApplicationUIUtils.setPageStatslog(statsInfo);
                DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName = "我的";
                fragmentTrasaction.hide(excellentCourseFragment);
                fragmentTrasaction.hide(reciteWordsFragment);
                fragmentTrasaction.hide(questionBankFragment);
                fragmentTrasaction.show(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved, at the cost of the change being lost if the state is restored.
        fragmentTrasaction.commitAllowingStateLoss();
    }

    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns the course fragment through its tag, or null if its add transaction has not run yet.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Starts a thread with an empty body, logs the launch-to-home stats record, then loads local
     * data and registers the broadcast receiver.
     */
    private void initMainData() {
        Thread getStatusThread = new Thread() {
            public void run() {

            }
        };
        getStatusThread.start();

        // Stats entry for arriving at the home screen from the launch screen. Its
        // from_position_code is empty, unlike the tab records.
        UserCountInfo statsInfo = new UserCountInfo();
        statsInfo.page_code = "MyMainActivity";
        statsInfo.page_name = "首页";
        statsInfo.from_page_code = "InitActivity";
        statsInfo.from_page_name = "启动页";
        statsInfo.from_position_code = "";
        statsInfo.from_position_name = "启动页";
        statsInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        statsInfo.content_type = "action";
        statsInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(statsInfo);

        // initWidget must come first here because it creates zhelper and fills DataManager's
        // lists, which later steps in setupViews depend on.
        initWidget();
        getView();
        setView();
        DataManager.Instance().preSelectActivity = currSelectActivity;

        // The receiver is registered here once per creation and unregistered in onDestroy. Calling
        // this method twice would replace mMessageReceiver and leave the first receiver
        // registered.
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
        // Refreshes sign-in state every time the screen returns to the foreground, so the GIF icon
        // reappears after the date changes while the app is in the background.
        userSignShow();
        MyMainActivity.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clears the shared foreground flag that onResume set, so other code can tell the home
        // screen is not visible.
        MyMainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver. It requires that call to have run, because
        // unregistering a receiver that was never registered throws.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // lastTime starts at 0, so the first press always shows the toast and stores the current
        // time. A second press within 1000 ms, for example 600 ms later, goes to the else branch.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // Moves the task to the background instead of finishing the activity, so the fragments
            // and their state are kept.
            moveTaskToBack(true);
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Sets the highest priority allowed for this filter, so this receiver is called early for
        // ordered broadcasts of this action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);

        // Reads pack info, pending study records and favourite titles from the local database,
        // then publishes them through the DataManager singleton for other screens.
        packList = zhelper.getPackInfos();

        studyRecordList = zhelper.getWillUploadStudyRecord();

        // upload
        for (int i = 0; i < studyRecordList.size(); i++) {
            // Each pending record is marked as uploaded using its app id and begin time as the
            // key. This loop itself sends no data.
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }

        favTitleList = zhelper.getFavTitleInfos();

        // Other screens read these lists from DataManager, so they must be set before any fragment
        // needs them.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }

    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds.
     */
    private long lastTime = 0;

    public void checkAppUpdate() {
        // Asks VersionManager to compare the current version code, and the answer comes back
        // through appUpdateCallBack.
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * The callback may run off the main thread, so it only posts a message code: 0 for an
     * available update and 1 for a failure. handler then does the UI work.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String newAppVersionCode, String newAppNetworkUrl) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String packpath) {

        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and can show dialogs. Only message 0
     * has an effect; message 1 is ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For an available update, shows a fixed message with OK and Cancel. OK opens the
            // fixed download address in whatever app handles ACTION_VIEW.
            if (msg.what == 0) {
                showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("http://api.apkhost.example/data/app/android-apk/toelfListening.apk"));
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                    }
                });

            }

        }

    };

    /**
     * Alert with a caller-supplied positive action and a Cancel button. An AlertDialog closes
     * itself after any button click, so the empty negative listener is enough to dismiss it.
     */
    private void showAlertAndCancel(String msg,
                                    DialogInterface.OnClickListener ocl) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(msg);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                .getString(R.string.alert_btn_ok), ocl);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
                        .getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    public void getView() {
    }

    public void setView() {

    }


    private void joinHuanTuo(String path, String name, int type) {
    }

    /**
     * Handles the custom message action. It joins the message and any non-empty extras into one
     * text, and the StringBuilder stays local to this call.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter has only this action, so other
            // intents delivered to the receiver are ignored.
            if ("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {// 通知
                    showMsg.append("extras : " + extras + "\n");

                }
            }
        }
    }


    /**
     * Fetches details for one class and caches the first result. Callers may run on a worker
     * thread; subscribeOn moves the request to the IO scheduler and observeOn delivers onNext on
     * the main thread.
     */
    private void getClassDetils(String classid) {
        if (!TextUtils.isEmpty(classid)) {
            ServiceFactory.createService("http://www.lessonhub.example/", ReviewsService.class)
                    .loadCetClassList(classid, SPUtils.getPhone("phone", ""))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                            // The cache is written only for result code 200 with a non-empty list.
                            // Any other response, or an error, leaves the previous values in
                            // DataManager and preferences.
                            if (200 == bookListResponse.getResult_code() && bookListResponse.getInfo() != null
                                    && bookListResponse.getInfo().size() > 0) {
                                // 缓存课程详情
                                DataManager.Instance().myclassInfoResponse = (MyClass) bookListResponse.getInfo().get(0);
                                // Each field of the first class is written to SharedPreferences
                                // under its own key, so other screens can rebuild the course
                                // detail without another request.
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
                                // The video id is cleared and the video URL is set to a fixed
                                // address, whatever class was returned.
                                SPUtils.setPrefString("videoId", "");
                                SPUtils.setPrefString("videoUrl", "http://media.lessonhub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                            }
                        }
                    });
        }
    }

    /**
     * Publishes the teachers cached in the local database right away, then refreshes them from the
     * server. If the request fails, the cached list stays in DataManager.
     */
    private void checkEvaluate() {
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        // The request runs on the IO scheduler and its result is handled on the main thread, so
        // the database writes below also run on the main thread.
        ServiceFactory.createService("http://www.lessonhub.example/", ReviewsService.class).getTeacher()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyEvaluateResponse mMyEvaluateResponse) {
                        // On code 200 with a non-empty list, entries with an empty name are
                        // dropped. The rest replace DataManager's list, and the database table is
                        // cleared and refilled from it.
                        if (mMyEvaluateResponse.getResult_code() == 200) {
                            if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {
                                ArrayList<MyEvaluate> MyEvaluatelist = new ArrayList<MyEvaluate>();
                                for (MyEvaluate mMyEvaluate : mMyEvaluateResponse.info) {
                                    if (!TextUtils.isEmpty(mMyEvaluate.name)) {
                                        MyEvaluatelist.add(mMyEvaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = MyEvaluatelist;
                                //保存老师数据
                                zhelper.deleteAllTeachers();
                                // deleteAllTeachers runs before this loop, so the table ends up
                                // with exactly the filtered entries and no duplicates from earlier
                                // runs.
                                for (MyEvaluate mMyEvaluate : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(mMyEvaluate);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests ad data for this app and shows the first pop-up ad as a dialog. When at least two
     * splash entries exist, a worker thread downloads and stores both images and their settings.
     */
    private void initPopad() {
        ServiceFactory.createService("http://www.lessonhub.example/",
                ReviewsService.class).getAllPopad("cet6", "10505").subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                              Subscriber<MyAllPopadResponse>() {
                                                                                                  @Override
                                                                                                  public void onCompleted() {

                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onError(Throwable e) {
                                                                                                      if (e instanceof UnknownHostException) {

                                                                                                      }
                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
                                                                                                      if (mMyAllPopadResponse.getResult_code() == 200) {
                                                                                                          // Only the first pop-up entry is shown. Any further
                                                                                                          // entries are ignored.
                                                                                                          if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                                                                                              showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                                                                                                          }
                                                                                                          if (mMyAllPopadResponse.info.screen != null){
                                                                                                              // Both index 0 and index 1 are read below, so the
                                                                                                              // list needs more than one entry. A list with a
                                                                                                              // single entry stores nothing.
                                                                                                              if (mMyAllPopadResponse.info.screen.size() > 1) {
                                                                                                                  // Downloading bitmaps is blocking network work, so
                                                                                                                  // it runs on a new thread instead of the main thread
                                                                                                                  // that delivers onNext.
                                                                                                                  new Thread(new Runnable() {
                                                                                                                      @Override
                                                                                                                      public void run() {
                                                                                                                          if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                                                                                                              photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                                                                                                              ImageUtils.saveBitmap(photo1, "ad");
                                                                                                                              SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                                                                                                              ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                                                                                                              ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                                                                                                              ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                                                                                                              //保存标题
                                                                                                                              SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                                                                                                              SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                                                                                                              //保存主页图片背景
                                                                                                                              SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                                                                                                              // 保存classid，如果有的话
                                                                                                                              String classdes1 = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                                                                                                              // The class id is the text after the first
                                                                                                                              // "classid=". For example, a link ending in
                                                                                                                              // "?classid=42" stores "42", and getClassDetils then
                                                                                                                              // fetches that class.
                                                                                                                              if (classdes1.contains("classid")) {
                                                                                                                                  String[] split = classdes1.split("classid=");
                                                                                                                                  if (split.length > 1) {
                                                                                                                                      String classid = split[1];
                                                                                                                                      SPUtils.setPrefString("classid", classid);
                                                                                                                                      // 获取课程详情
                                                                                                                                      getClassDetils(classid);
                                                                                                                                  }

                                                                                                                              }
                                                                                                                          }
                                                                                                                          // The second entry's image is saved under the name
                                                                                                                          // "base" and its address under base_url. This
                                                                                                                          // happens even if the first entry had no image.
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
                                                                                                  }
                                                                                              });
    }

    /**
     * Builds a full-screen dialog for one pop-up ad and returns it after showing it. Tapping the
     * background or the bottom image dismisses it; tapping the ad image routes by the ad's type
     * and then dismisses it.
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        // The dialog's content is the dialog_view layout inside the inflated view, not the
        // inflated root, so that layout is what the dialog displays.
        final RelativeLayout loading_layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        // isTransBg picks the transparent or white dialog style. Width and height are set to
        // MATCH_PARENT below so the dialog covers the screen.
        final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(loading_layout);
        loadingDialog.setCancelable(isCancelable);
        // Touches outside are disabled, so the dialog closes only through the two close views, the
        // ad image, or the back key when isCancelable is true.
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // Tapping the background layout closes the dialog. The isShowing check avoids dismissing a
        // dialog that is already gone.
        loading_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing needs both a non-empty type and a non-empty url. Otherwise the tap only
                // closes the dialog.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        // 判断是否是课程，如果是课程直接打开课程详情！--------开始
                        if (mMyPopadInfo.url.contains("www.lessonhub.example/v2/play/")) {
                            // For a web ad pointing at the play path, the lesson id follows that
                            // path. For example, ".../v2/play/123?test=1" becomes parts[1]
                            // "123?test=1".
                            String[] parts = mMyPopadInfo.url.split("www.lessonhub.example/v2/play/");
                            if (parts.length > 1) {
                                // The bracket makes the question mark literal, so "123?test=1"
                                // splits into "123" and "=1", and the lesson id is "123".
                                String[] idParts = parts[1].split("[?]test");

                                String lessen_id = idParts[0];
                                if (!TextUtils.isEmpty(lessen_id)) {
                                    // 获取content 响应
                                    getContentbyid(lessen_id);
                                }
                            }

                        }
                        // 判断是否是课程，如果是课程直接打开课程详情！ end -------
                        else {
                            // Web links on the service's own host open in the in-app web screen
                            // with the url and title; any other link goes to the external
                            // ACTION_VIEW handler.
                            if (mMyPopadInfo.url.contains("lessonhub")) {
                                Intent intent = null;

                                intent = new Intent(context, AllAppActivity.class);
                                // NEW_TASK lets the launch work when the context given to the
                                // dialog is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", mMyPopadInfo.url);
                                intent.putExtra("title", mMyPopadInfo.title);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(mMyPopadInfo.url));
                                startActivity(intent);
                            }
                        }
                    }

                    // A class ad takes the text after "classid=" and opens its detail screen. A
                    // url without that marker does nothing.
                    if (mMyPopadInfo.type.equals("class")) {
                        String[] parts = mMyPopadInfo.url.split("classid=");
                        if (parts.length >= 2) {
                            String classid = parts[1];
                            getClasspayrecord(classid, context);
                        }
                    }
                    // An app ad with the download-page prefix is turned into an app-store details
                    // URI by keeping only the package name after the prefix.
                    if (mMyPopadInfo.type.equals("app") && mMyPopadInfo.url.contains("https://www.lessonhub.example/h5/app/dl?pkgname=")) {
                        String pkgurl = "market://details?id="+mMyPopadInfo.url.replace("https://www.lessonhub.example/h5/app/dl?pkgname=", "");
                        UIUtils.openAppstore(context,pkgurl);
                    }
                }
                // Runs for every routing outcome, so the dialog closes after any tap on the ad
                // image.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * Opens the course detail screen for a class id. The NEW_TASK flag allows a non-Activity
     * context to start it.
     */
    private void getClasspayrecord(String classid, Context mContext) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classid);
        mContext.startActivity(intent);
    }

    /**
     * Fetches the content for one lesson id. On code 200 with at least one item, the first item is
     * passed to toclassContent on the main thread.
     */
    private void getContentbyid(String lessen_id) {
        ReviewsService service = ServiceFactory.createService("http://www.lessonhub.example/", ReviewsService.class);
        service.getContentbyid(lessen_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BannerClassDataResponse mBannerClassDataResponse) {
                if (200 == mBannerClassDataResponse.getResult_code()) {
                    if (mBannerClassDataResponse.getInfo() != null && mBannerClassDataResponse.getInfo().size() > 0) {
                        MyClass mMyClass = (MyClass) mBannerClassDataResponse.getInfo().get(0);
                        toclassContent(mMyClass);
                    }
                }
            }
        });
    }

    /**
     * Chooses where to go from is_web_play: "0" audio detail, "2" video detail, "1" in-app web
     * page, "3" and "4" nothing, "5" group join, "6" and "7" joinHuanTuo. Any other value opens
     * the video detail. videoStyle holds the same value, so both kinds of comparison test the same
     * field.
     */
    private void toclassContent(MyClass mMyClass) {
        String videoInfo = mMyClass.url;
        String videoStyle = mMyClass.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        // For audio, DataManager's class and content ids are set before the detail screen starts,
        // and the videoStyle extra is "0".
        if ("0".equals(mMyClass.is_web_play)) {
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;
            // 音频为单位，跳转音频
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            intent.putExtra("id", mMyClass.id);
            mContext.startActivity(intent);
        } else if ("2".equals(mMyClass.is_web_play)) {
            // 视频为单位，跳转视频
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(mMyClass.is_web_play)) {
            // Web playback wraps the class title and url in a Banner. It is passed both as
            // separate extras and as a serializable bundle entry under the application key.
            Banner mBanner = new Banner();
            mBanner.name = mMyClass.title + "";
            mBanner.url = mMyClass.url;
            // 网页播放，跳转网页
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = null;
            intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, mBanner);
            intent.putExtra("url", mBanner.url);
            intent.putExtra("title", mBanner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(mMyClass.is_web_play)) {
            // 圈子cc

        } else if ("4".equals(videoStyle)) {
            // qq群内跳转

        } else if ("5".equals(videoStyle)) {

            // The key is the text before the first "MKS" after spaces are removed. For example "ab
            // c MKS xyz" becomes "abcMKSxyz", and the key is "abc".
            joinQQGroup(Arrays.asList(videoInfo.replace(" ", "").split("MKS")).get(0));


        } else if ("6".equals(videoStyle)) {
            // Display name: the stored username if one is set. Otherwise, a phone of at least 11
            // characters is masked, so "12345678901" becomes "123", the name resource, then
            // "8901"; a shorter phone is used as it is.
            joinHuanTuo(videoInfo, TextUtils.isEmpty(username) ? (phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone) : username + "", 4);
        } else if ("7".equals(videoStyle)) {

            // Case 7 passes the raw phone as the name and uses mode 5 instead of 4.
            joinHuanTuo(videoInfo, phone, 5);

        } else {
            // 默认为视频为单位，跳转视频
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            // The default branch leaves DataManager's class ids as they were and always sends
            // videoStyle "1".
            intent.putExtra("videoInfo", videoInfo);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    /****************
     * 发起添加群流程。
     *
     * @param key 由手Q提供
     * @return 返回true表示呼起手Q成功，返回fALSE表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to an already percent-encoded address inside this URI scheme, so it
        // must not contain characters that need encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the scheme. That is caught and
        // reported as false.
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 三天会员
     */

    public void ShareButtonProcess() {
        // Shows the three-day membership dialog. Its ParseException is only printed, so a parse
        // failure simply shows no dialog.
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户签到,查询用户签到信息
     *
     */

    public void userSignShow() {
        // Asks the server for this month's sign-in data for the stored phone, then shows or hides
        // the sign-in icons. It runs on every onResume.
        ReviewsService service = ServiceFactory.createService("https://www.lessonhub.example/", ReviewsService.class);
        // Client tag sent with the request, built from the app prefix, DataManager's current
        // channel and a fixed suffix.
        String url = "cet6_" + DataManager.Instance().channel + "_9.475.0608";
        // The request is scoped by month as year, slash and two-digit month. The check below
        // compares the last sign-in date with today's date in the year/month/day format.
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy/MM");
        String times = formatter3.format(new Date(System.currentTimeMillis()));
        String time = times;
        service.sign_show(SPUtils.getPhone("phone", ""), time, url).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(UserSignResponse Response) {
                // For code 200 the GIF is stopped first, the info is stored, and then the icons
                // are set from whether the last sign-in date equals today's date string.
                if (200 == Response.getResult_code()) {
                    main_gif_attendance_drawable.stop();
                    // 签到属于签到，信息属于信息
                    userSign = Response.getInfo();
                    SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy/MM/dd");
                    String times = formatter3.format(new Date(System.currentTimeMillis()));
                    // The comparison is an exact string match, so the server date must use the
                    // same year/month/day format with zero padding for the icon to hide.
                    if (times.equals(userSign.userArray.last_sign_time_data)) {
                        main_image_attendance.setVisibility(View.GONE);
                        main_gif_attendance.setVisibility(View.GONE);
                        main_gif_attendance_drawable.stop();
                    } else {
                        main_image_attendance.setVisibility(View.GONE);
                        main_gif_attendance.setVisibility(View.VISIBLE);
                        // The drawable is fetched again before starting the animation, so it
                        // matches the image the GifImageView currently holds.
                        main_gif_attendance_drawable= (GifDrawable) main_gif_attendance.getDrawable();
                        main_gif_attendance_drawable.start();
                    }
                } else {
                    Response.getResult_code();
                }
            }
        });
    }

    /**
     * 用户签到
     *
     */
    public void userSign(String way) {

        // Submits a sign-in for the stored phone and this month, with the caller's way value
        // passed through to the server.
        ReviewsService service = ServiceFactory.createService("http://www.lessonhub.example/", ReviewsService.class);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy/MM");
        String times = formatter3.format(new Date(System.currentTimeMillis()));
        String time = times;
        // The result is handled on the main thread, which allows the icon and toast updates below.
        service.userSign(SPUtils.getPhone("phone", ""), time, way).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(UserSignResponse Response) {
                // On code 200 both icons are hidden, the new info replaces userSign, and the toast
                // shows the consecutive-day count for 3000 ms.
                if (200 == Response.getResult_code()) {
                    main_image_attendance.setVisibility(View.GONE);
                    main_gif_attendance.setVisibility(View.GONE);
                    main_gif_attendance_drawable.stop();
                    userSign = Response.getInfo();
                    success_login = userSign.userArray.success_login;
                    CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到"+success_login+"天",3000);
                } else if (-19 == Response.getResult_code()) {
                    CustomToast.showToast(MainInterActivity.this, "今日已签到",1000);

                }
            }
        });
    }
}
