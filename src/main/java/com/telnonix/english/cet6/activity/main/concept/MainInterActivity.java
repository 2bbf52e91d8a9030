/*
 * Main screen of the app: it keeps four fragments stacked in one FrameLayout and shows one at a
 * time, and it also runs the start-up network work and the daily sign-in badge. Each bottom
 * navigation layout calls switchTo with position 0, 1, 3 or 4, stores that index in
 * DataManager.preSelectActivity and swaps the tab icons. setupViews builds the fragments, loads
 * local SQLite data into DataManager, refreshes the teacher list, starts login and requests the
 * pop-up ad and splash images. Every onResume asks the server for sign-in state and shows or hides
 * the animated attendance icon, whose click handlers use the fetched userSign. State shared with
 * other screens lives in the DataManager singleton and in SPUtils/ConfigManager preferences.
 */
package com.telnonix.english.cet6.activity.main.concept;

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
import android.view.ViewGroup;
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
import com.telnonix.english.cet6.activity.fragment.concept.QuestionBankFragment;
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
 * Call order matters: switchTo reads the four fragment fields and the navigation layouts, so
 * initFragment and the findViewById calls in setupViews must have run before initialized calls
 * switchTo(0).
 */
public class MainInterActivity extends BaseActivity {

    private FrameLayout framelayout_main;
    private FragmentManager fragmentManager;
    /**
     * The four tab fragments are created once in initFragment, added to framelayout_main together,
     * and then only shown or hidden by switchTo, so each keeps its view state between tab changes.
     */
    private QuestionBankFragment questionBankFragment;
    private ExcellentCourseFragment excellentCourseFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private UserCenterFragment userCenterFragment;

    //底部按钮
    private TextView tv_username;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageBookWord;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textBookWord;
    private TextView textFavTitle;
    private TextView textSet;


    // 加载SQL变量
    private ZDBCet6Helper zhelper;
    private ArrayList<FavoriteWord> favoriteWordList;
    private ArrayList<PackInfo> packList;
    private ArrayList<TitleInfo> favTitleList;

    private static final String TAG = "MainInterActivity";
    /**
     * Only excellentCourseFragment is added with this tag, so lookups by it return that fragment,
     * and only after its add transaction has executed.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";

    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Lets other code reach the course fragment through the FragmentManager. Because commit() is
     * asynchronous, this can return null right after initFragment, before the transactions run.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    int index = 0;
    /**
     * Replaced in initWidget by the records the database still marks as not uploaded.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();

    private String jsonStr = "";
    private JsonUtil jsonUtil;


    private String DeviceId = "";
    private GetDeviceInfo gdi;

    /**
     * Copied from the server's sign-in data before the attendance dialog opens, and shown as the
     * consecutive-day count in the toast after a successful sign-in.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Selected tab, numbered as in switchTo (0, 1, 3, 4; there is no 2). Its starting value 3 is
     * what initMainData writes to DataManager. Each tab tap then overwrites it.
     */
    private int currSelectActivity = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the status bar mode after super.onCreate. getLayoutId makes the same call, so both
        // orders of the base class's calls leave the bar styled.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    /**
     * Runs the whole start-up chain: window flags, view lookups and listeners, fragments, local
     * data, then the network requests. The requests are asynchronous, so their results arrive
     * after this method returns.
     */
    @Override
    protected void setupViews() {
        // A translucent status bar plus fitsSystemWindows on the decor view lets the window draw
        // behind the status bar while still padding content below it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // Fragment handling goes through the support FragmentManager, which getFragment,
        // initFragment and switchTo all use.
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The layout's drawable must be a GifDrawable or this cast throws. The reference is kept
        // so the sign-in callbacks can stop or start the animation.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        //出勤
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A tap before userSignShow has returned a 200 response does nothing, because
                    // userSign is still null.
                    if (userSign == null || userSign.userArray == null) {
                        return;
                    }
                    success_login = userSign.userArray.success_login;
                    // The attendance dialog reads the day count from this static field, so it must
                    // be set before the dialog is shown.
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order in each tab handler: switch the fragment, record the index, reset all four
                // icons with hideButton, then give only the tapped tab its filled icon. Calling
                // hideButton after setting the icon would undo it.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                // hideButton resets all four tab icons before the tapped tab's filled icon is
                // applied.
                hideButton();
                imageTestLib.setImageResource(com.telnonix.english.cet6.R.drawable.homefill);
            }
        });
        //出勤图片
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (userSign == null || userSign.userArray == null) {
                        return;
                    }
                    success_login = userSign.userArray.success_login;
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(com.telnonix.english.cet6.R.drawable.newtypefill);
            }
        });

        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "fav title" layout maps to position 3, which shows the recite-words
                // fragment.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(com.telnonix.english.cet6.R.drawable.communityfill);

            }
        });
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings layout maps to position 4, the user-centre fragment.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(com.telnonix.english.cet6.R.drawable.peoplefill);

            }
        });
        // The icon and text views are looked up after the listeners that use them are attached.
        // This works because those listeners only dereference the fields when a click arrives,
        // which is after setupViews has finished.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);

        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);

        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);

        textBlog = (TextView) findViewById(R.id.main_text_blog);

        tv_username = (TextView)findViewById(R.id.tv_username);

        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);

        initFragment();
        // initMainData creates zhelper inside initWidget, and checkEvaluate reads zhelper at once,
        // so checkEvaluate must stay after this call.
        initMainData();
        //获取老师
        checkEvaluate();
        //登录
        AccountManager.Instace(mContext).Login(mContext);
        //弹屏
        initPopad();
    }


    @Override
    protected void initialized() {
        // The question-bank tab (position 0) is shown first. This also hides the other three
        // fragments, which initFragment left visible.
        switchTo(0);
    }
    /**
     * Sets the four tab icons to their unselected drawables. Callers then set the selected tab's
     * filled drawable.
     */
    private void hideButton() {
        imageBlog.setImageResource(com.telnonix.english.cet6.R.drawable.newtype);
        imageTestLib.setImageResource(com.telnonix.english.cet6.R.drawable.home);
        imageFavTitle.setImageResource(com.telnonix.english.cet6.R.drawable.community);
        imageSet.setImageResource(com.telnonix.english.cet6.R.drawable.people);

    }

    /**
     * 初始化四个Fragment
     */
    private void initFragment() {
        // Each fragment is created only if its field is still null.
        if (excellentCourseFragment == null)
            excellentCourseFragment = new ExcellentCourseFragment();
        if (userCenterFragment == null)
            userCenterFragment = new UserCenterFragment();
        if (reciteWordsFragment == null)
            reciteWordsFragment = new ReciteWordsNewFragment();
        if (questionBankFragment == null)
            questionBankFragment = new QuestionBankFragment();
        // After process recreation the FragmentManager restores old fragments into
        // framelayout_main. They are removed here so the new instances added below do not stack on
        // top of stale copies.
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == com.telnonix.english.cet6.R.id.framelayout_main) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        // Each fragment is added in its own transaction with no hide, so all four are visible
        // until switchTo runs. Only the course fragment is given a tag.
        fragmentManager.beginTransaction().add(com.telnonix.english.cet6.R.id.framelayout_main, questionBankFragment).commit();
        fragmentManager.beginTransaction().add(com.telnonix.english.cet6.R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        fragmentManager.beginTransaction().add(com.telnonix.english.cet6.R.id.framelayout_main, reciteWordsFragment).commit();
        fragmentManager.beginTransaction().add(com.telnonix.english.cet6.R.id.framelayout_main, userCenterFragment).commit();

    }

    private GifImageView main_gif_attendance;
    private GifDrawable main_gif_attendance_drawable;
    private ImageView main_image_attendance;
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;

    /**
     * FragmentManager 切换界面
     *
     * @param position 需要切换的position
     */
    private void switchTo(int position) {
        // One transaction hides three fragments and shows one. The chosen tab's layout is made
        // non-clickable so tapping it again neither switches nor logs a page visit. A position
        // outside 0, 1, 3 and 4 (for example 2) matches no case: nothing is logged and an empty
        // transaction is committed.
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        UserCountInfo info = new UserCountInfo();
        // Each case fills a UserCountInfo for ApplicationUIUtils.setPageStatslog and stores the
        // page code and name in DataManager.FragmentTitleCode and FragmentTitleName for other
        // screens to read.
        switch (position) {
            case 0:
                //Stasitic
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";
                // Concatenating with "" means a missing channel value is logged as the text
                // "null".
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);
                // Only the code and name strings of the shown page go into DataManager.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                mFragmentTransaction.hide(excellentCourseFragment);
                mFragmentTransaction.hide(reciteWordsFragment);

                mFragmentTransaction.show(questionBankFragment);
                mFragmentTransaction.hide(userCenterFragment);
                // Only the tab now shown is non-clickable, and the other three are re-enabled, so
                // at most one tab is disabled at a time.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);




                break;
            case 1:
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
                mFragmentTransaction.show(excellentCourseFragment);
                mFragmentTransaction.hide(reciteWordsFragment);
                mFragmentTransaction.hide(questionBankFragment);

                mFragmentTransaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);


                break;
            case 3:
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                // The position codes in the logs do not follow the switch index: position 3 logs
                // "LinearLayout_2" and position 4 logs "LinearLayout_3".
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";
                mFragmentTransaction.hide(excellentCourseFragment);
                mFragmentTransaction.show(reciteWordsFragment);
                mFragmentTransaction.hide(questionBankFragment);
                mFragmentTransaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 4:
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
                mFragmentTransaction.hide(excellentCourseFragment);
                mFragmentTransaction.hide(reciteWordsFragment);
                mFragmentTransaction.hide(questionBankFragment);
                mFragmentTransaction.show(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after onSaveInstanceState
        // without an IllegalStateException. The hidden/shown state may then be missing on restore,
        // and initFragment rebuilds the fragments in any case.
        mFragmentTransaction.commitAllowingStateLoss();


    }


    /**
     * Logs the main-page visit (coming from the launch page), loads local data through initWidget,
     * publishes the initial tab index and registers the broadcast receiver.
     */
    private void initMainData() {
        new Thread() {
            public void run() {

            }
        }.start();
        //页面统计数据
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
        //Stasitic
        ApplicationUIUtils.setPageStatslog(info);
        initWidget();
        getView();
        setView();
        // currSelectActivity still holds its initial value 3 here, because no tab has been tapped
        // yet.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.telnonix.english.cet6.R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Called on every resume, so the attendance icon is refreshed each time the user comes
        // back to this screen.
        userSignShow();
        // Static flag on MyMainActivity that other code can read to know whether this screen is in
        // front. It is cleared again in onPause.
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
        // Pairs with the registerReceiver call in registerMessageReceiver, made during setupViews.
        // It comes before super.onDestroy so the receiver is released while the context is still
        // valid.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Reacts only to the app's own message action. It builds a text from the "message" extra and
     * the "extras" extra.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // The extras line is appended only when Utils.isEmpty reports the extras string as
                // non-empty.
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }


            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordering for ordered broadcasts. Ordinary broadcasts reach every
        // matching receiver regardless.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    private MessageReceiver mMessageReceiver;


    public Button btn_weixin_moments_share;
    public Button btn_weixin_friend_share;

    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        // Reads from the local database synchronously on the main thread during setup.
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for (int i = 0; i < studyRecordList.size(); i++) {
            // Each record returned as waiting for upload is flagged through setIsUpload right
            // away, keyed by its appId and BeginTime.
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();

        // Publishes the loaded lists on the DataManager singleton so the fragments can read them
        // without querying the database again.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    public void getView() {

    }

    public void setView() {
    }

    /**
     * Asks VersionManager to compare the current VERSION_CODE with the server's. The result comes
     * back through appUpdateCallBack.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * The callbacks do no UI work themselves. They post message 0 (new version) or 1 (failure) to
     * handler, so the dialog is always built on the handler's thread.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String version_cod, String newAppNetworkUrl) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateBegin(String newAppNetworkUrl) {
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates it. This
     * field is initialised while the activity is constructed, so that is the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 shows the update dialog. Message 1 from a failed check reaches here
            // but changes nothing.
            if (msg.what == 0)
                showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("http://api.apps.example/data/app/android-apk/toelfListening.apk"));
                        // ACTION_VIEW on an http URI hands the download link to whichever app
                        // handles web links.
                        intent.setAction("android.intent.action.VIEW");
                        startActivity(intent);
                    }
                });
        }
    };

    /**
     * Builds a two-button AlertDialog. The positive button runs the caller's listener, and the
     * negative button's listener is empty, so that button only closes the dialog.
     */
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener ocl) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(com.telnonix.english.cet6.R.string.alert_title);
        alertDialog.setMessage(msg);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(alertDialog.BUTTON_POSITIVE, getResources().getString(com.telnonix.english.cet6.R.string.alert_btn_ok),
                ocl);
        // AlertDialog buttons dismiss the dialog by default, so an empty listener is enough for
        // cancel.
        alertDialog.setButton(alertDialog.BUTTON_NEGATIVE, getResources().getString(com.telnonix.english.cet6.R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Double press to leave. For example, a press at t=5000 ms shows the toast and stores
        // 5000. A second press at 5600 is 600 ms later, not over 1000, so the task moves to the
        // back. A second press at 6200 (1200 ms later) shows the toast again. lastTime starts at
        // 0, so the first press always shows the toast.
        if(System.currentTimeMillis()-lastTime>EXIT_APP_DELAY){
            Toast.makeText(this,"再次按退出", Toast.LENGTH_SHORT).show();
            lastTime=System.currentTimeMillis();
        }else {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity, so it resumes in place.
            moveTaskToBack(true);
        }
    }
    private long lastTime=0;

    /**
     * Window in milliseconds in which a second back press sends the app to the background.
     */
    private static final int EXIT_APP_DELAY = 1000; // ms
    private static boolean isExit;

    /**
     * 加载课程详情并保存到本地
     *
     * @param classid
     */
    private void getClassDetils(String classid) {
        // An empty or null class id returns without a request.
        if (TextUtils.isEmpty(classid)) {
            return;
        }
        // The request runs on the io scheduler and results arrive on the main thread, even though
        // initPopad calls this from its own worker thread.
        ServiceFactory.createService("https://www.courses.example/", ReviewsService.class)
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
                        // Data is stored only for result code 200 with a non-empty info list, and
                        // only the first entry is used.
                        if (200 == bookListResponse.getResult_code()) {

                            if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
                                // The first class becomes DataManager.myclassInfoResponse, and
                                // each of its fields is written to preferences under its own field
                                // name for screens that read them later.
                                DataManager.Instance().myclassInfoResponse = bookListResponse.getInfo().get(0);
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
                                SPUtils.setPrefString("start_time",DataManager.Instance().myclassInfoResponse.start_time);
                                // The video id is cleared and the video URL is set to a fixed
                                // value rather than one taken from the response.
                                SPUtils.setPrefString("videoId","");
                                SPUtils.setPrefString("videoUrl","http://media.cdn.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                            }
                        }
                    }
                });
    }

    private void checkEvaluate() {
        // The current list object is emptied before the field is replaced, so any other holder of
        // the old list sees it empty.
        DataManager.Instance().teacherAll.clear();
        // The cached teachers from the database are published first, so DataManager has a list
        // before the network answer arrives.
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.createService("http://www.courses.example/", ReviewsService.class)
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
                        // The cache changes only on result code 200 with a non-empty info list.
                        // Other responses and errors keep the database copy.
                        if (mMyEvaluateResponse.getResult_code() == 200) {
                            if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {
                                ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
                                for (MyEvaluate evaluate : mMyEvaluateResponse.info) {
                                    // Entries with an empty or null name are dropped. If every
                                    // entry lacks a name, the list becomes empty and the table
                                    // below is still cleared.
                                    if (!TextUtils.isEmpty(evaluate.name)) {
                                        list.add(evaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = list;
                                // The table is emptied and then refilled from the filtered list,
                                // so the database ends up mirroring exactly what DataManager
                                // holds.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate evaluate : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(evaluate);
                                }

                            }

                        }
                    }
                });
    }

    /**
     * Splash images downloaded on initPopad's worker thread: the first screen entry into photo1
     * and the second into photo2.
     */
    Bitmap photo1;
    Bitmap photo2;

    private void initPopad() {
        // One request returns both the pop-up ads and the splash-screen entries.
        ServiceFactory.createService("http://www.courses.example/", ReviewsService.class)
                .getAllPopad("cet6", "10509")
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
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            // Only the first pop-up ad is shown, and the dialog opens as soon as
                            // the response arrives.
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            // Splash images are fetched only when at least two screen entries
                            // exist, because entries 0 and 1 are both read below. A response with
                            // one entry leaves the stored splash data unchanged.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // The bitmap downloads run on a plain thread because this callback
                                // is on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            photo1 = ImageUtils.
                                                    downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            // Entry 0 is saved as the "ad" image, together with
                                            // its link, title, class description and background
                                            // image URL in both ConfigManager and SPUtils.
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            String s1 = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
                                            // The check is for "classid" but the split is on
                                            // "classid=". For a link ending "?classid=42", the
                                            // split gives ["...?", "42"], so "42" is stored and
                                            // its details are loaded. A link holding "classid"
                                            // without "=" splits into one part and is skipped.
                                            if (s1.contains("classid")) {
                                                // Everything after the first "classid=" is kept, so
                                                // any further query parameters stay in the stored
                                                // id.
                                                String[] s1Urls = s1.split("classid=");
                                                if (s1Urls.length > 1) {
                                                    SPUtils.setPrefString("classid", s1Urls[1]);
                                                    getClassDetils(s1Urls[1]);
                                                }
                                            }
                                        }
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())) {
                                            photo2 = ImageUtils.
                                                    downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                            // Entry 1 is saved as the "base" image, and only its
                                            // image URL is recorded.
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
     * Builds and shows a full-screen pop-up ad and returns the shown Dialog. Tapping the backdrop
     * or the bottom image only closes it. Tapping the ad image acts on the ad's type and then
     * closes it.
     */
    public Dialog showPopadWindowDialog(final Context context, MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        final RelativeLayout loadingDialogView = view.findViewById(R.id.dialog_view);
        ImageView img_bottom = view.findViewById(R.id.img_bottom);
        ImageView img_dowm = view.findViewById(R.id.img_dowm);
        // Picasso loads the image asynchronously. With an empty img the view keeps whatever its
        // layout defines.
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle :
                R.style.WhiteDialogStyle);
        loadingDialog.setContentView(loadingDialogView);
        loadingDialog.setCancelable(isCancelable);
        // Touches outside never close it. Back can still cancel it when isCancelable is true.
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions MATCH_PARENT make the dialog cover the whole screen, so the backdrop
        // catches taps outside the ad.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // The whole dialog view acts as a close area.
        loadingDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //按类型处理：web 网页，class 课程，app 应用市场
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    // For "web" links the action depends on whether the URL contains the
                    // lesson-play path.
                    if (mMyPopadInfo.type.equals("web")) {
                        // For a lesson-play link, the part after the path marker up to "?test" is
                        // the content id. For example, "abc123?test=1" gives "abc123", which is
                        // then fetched by getContentbyid.
                        if (mMyPopadInfo.url.contains("www.lessons.example/v2/play/")) {
                            String s1Urls = mMyPopadInfo.url;
                            String[] s1Id = s1Urls.split("www.lessons.example/v2/play/");
                            String s1IdChar = s1Id[1];
                            // split takes a regular expression, and "[?]" matches a literal
                            // question mark, so the id ends where "?test" begins.
                            String s1IdCharAll = s1IdChar.split("[?]test")[0];
                            if(!TextUtils.isEmpty(s1IdCharAll)){
                                getContentbyid(s1IdCharAll);
                            }

                        } else {
                            Intent intent = new Intent(context, AllAppActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity,
                            // since starting an activity from another kind of context requires it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        }
                    }
                    // For "class", the text after "classid=" opens the course detail screen. A URL
                    // without "classid=" splits into one part and does nothing.
                    if (mMyPopadInfo.type.equals("class")) {
                        String[] s1Urls = mMyPopadInfo.url.split("classid=");
                        if (s1Urls.length >= 2) {
                            String s1Id = s1Urls[1];
                            getClasspayrecord(s1Id, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.courses.example/h5/app/dl?pkgname=")) {
                            // The download-page prefix is removed, and the package name left over
                            // is appended to a market details URI for the store to open.
                            String marketUrl = "market://details?id=" + mMyPopadInfo.url.replace("https://www.courses.example/h5/app/dl?pkgname=", "");
                            UIUtils.openAppstore(context, marketUrl);
                        }
                    }
                }
                // The dialog closes after any tap on the ad image, including types that match none
                // of the cases above.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }


    /**
     * Opens the course detail screen with the given id. It uses the passed context and so sets the
     * new-task flag.
     */
    private void getClasspayrecord(String s1IdCharAll, Context mContext) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", s1IdCharAll);
        mContext.startActivity(intent);
    }

    /**
     * Looks up a class by content id and hands the first result to toclassContent, only for result
     * code 200 with a non-empty info list.
     */
    private void getContentbyid(String s1IdCharAll) {
        ServiceFactory.createService("http://www.courses.example/", ReviewsService.class)
                .getContentbyid(s1IdCharAll)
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
                    public void onNext(BannerClassDataResponse mMyClass) {
                        if (200 == mMyClass.getResult_code()) {
                            if (mMyClass.getInfo() != null && mMyClass.getInfo().size() > 0) {
                                // Runs on the main thread through observeOn, so toclassContent can
                                // start activities directly.
                                toclassContent(mMyClass.getInfo().get(0));
                            }
                        }
                    }
                });
    }

    /**
     * 跳转到课程详情
     *
     * @param myClass
     */
    private void toclassContent(MyClass myClass) {
        // Routing depends on is_web_play: "0" and "2" open course detail with videoStyle "0" and
        // "1"; "1" opens the web screen; "3" and "4" do nothing; "5" joins a group; "6" and "7" go
        // to joinHuanTuo with types 4 and 5. Any other value, including null, opens course detail
        // with videoStyle "1".
        String url = myClass.url;
        String is_web_play = myClass.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");


        // Only the "0" and "2" branches store class_id and the content id in DataManager. The
        // fallback branch below opens the same screen without doing so.
        if ("0".equals(myClass.is_web_play)) {

            DataManager.Instance().class_id = myClass.class_id;
            DataManager.Instance().classcontentid = myClass.id;

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", myClass.class_id);
            intent.putExtra("lessonid", myClass.ydlesson_id);
            intent.putExtra("id", myClass.id);
            mContext.startActivity(intent);

        } else if ("2".equals(myClass.is_web_play)) {
            DataManager.Instance().class_id = myClass.class_id;
            DataManager.Instance().classcontentid = myClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myClass.class_id);
            intent.putExtra("id", myClass.id);
            intent.putExtra("lessonid", myClass.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(myClass.is_web_play)) {
            //跳转到外网
            Banner banner = new Banner();
            // Concatenating with "" turns a null title into the text "null". The Banner travels
            // both serialized in the bundle and as separate url and title extras.
            banner.name = "" + myClass.title;
            banner.url = myClass.url;

            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);

            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);

            intent.putExtras(bundle);

            mContext.startActivity(intent);
        } else if ("3".equals(myClass.is_web_play) || "4".equals(is_web_play)) {
            // 3、4 不处理
        } else if ("5".equals(is_web_play)) {
            // The group key is the url with spaces removed, cut at the first "MKS". For example,
            // "ab cMKSxyz" becomes "abcMKSxyz", which gives "abc".
            joinQQGroup(Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
        } else if ("6".equals(is_web_play)) {
            // When username is empty, the nickname is built from the phone number: its first 3
            // characters, a string resource, then characters 7 to 10. For example, "13812345678"
            // gives "138" + resource + "5678". A phone shorter than 11 characters is used as it
            // is.
            joinHuanTuo(url, !TextUtils.isEmpty(username) ? "" + ConfigManager.Instance(mContext).loadString("username") : phone.length() < 11 ? phone : phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11), 4);
        } else if ("7".equals(is_web_play)) {
            // The raw phone number from preferences is passed as the nickname, with type 5.
            joinHuanTuo(url, phone, 5);
        } else {
            // Fallback for any unmatched is_web_play value.
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myClass.class_id);
            intent.putExtra("id", myClass.id);
            intent.putExtra("lessonid", myClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * 加入QQ群
     *
     * @param key
     * @return
     */
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed, already URL-encoded join URI. If no installed app
        // handles the scheme, startActivity throws, and this returns false instead of crashing.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the app-page dialog. DialogThridUtils declares ParseException, which is only printed
     * here.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void joinHuanTuo(String appid, String nickname, int type) {

    }

    /**
     * Last sign-in data from the server. It stays null until userSignShow or userSign gets a 200
     * response, and the attendance click handlers return early while it is null.
     */
    private UserSign userSign;

    /**
     * Sends the phone number, the current month and a platform string built from the channel to
     * the sign-in status endpoint. On 200 it stores the result and shows or hides the attendance
     * gif by comparing today's date.
     */
    public void userSignShow() {
        ReviewsService mReviewsService = ServiceFactory.createService("https://www.courses.example/", ReviewsService.class);

        String month;
        Date currentTime = new Date(System.currentTimeMillis());
        // SimpleDateFormat without a Locale or TimeZone uses the device defaults, so the month
        // sent is the local one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        month = formatter.format(currentTime);

        mReviewsService.sign_show(
                SPUtils.getPhone("phone", ""), month, "cet6_" + DataManager.Instance().channel + "_9.475.0608")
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
                            // The animation is stopped first, and only restarted when the user has
                            // not signed in today.
                            main_gif_attendance_drawable.stop();

                            userSign = Response.getInfo();
                            Date currentTime = new Date(System.currentTimeMillis());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                            String s = formatter.format(currentTime);
                            // The server's last sign-in date is compared as text with today's date
                            // in "yyyy/MM/dd". If signed in today both icons are hidden and the gif
                            // stopped; otherwise the gif is shown and restarted.
                            if (s.equals(userSign.userArray.last_sign_time_data)) {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.VISIBLE);
                                // The drawable is read again from the view before starting, so the
                                // animation that is started is the one currently shown.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        }
                    }
                });
    }

    /**
     * Posts a sign-in for the given platform. On 200 it hides both attendance icons, stops the
     * gif, stores the new state and shows the consecutive-day count. Code -19 shows the "already
     * signed in today" toast, and other codes give no feedback.
     */
    public void userSign(String platform) {
        ReviewsService mReviewsService = ServiceFactory.createService("http://www.courses.example/", ReviewsService.class);

        String month;
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        month = formatter.format(currentTime);

        mReviewsService.userSign(
                SPUtils.getPhone("phone", ""), month, platform)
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
                            // The icons are hidden before userSign is updated, so they disappear
                            // even if reading the count below fails.
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            success_login = userSign.userArray.success_login;
                            // The third argument is the toast duration given to CustomToast: 3000
                            // here against 1000 for the already-signed case.
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);

                        } else if (-19 == Response.getResult_code()) {
                            // -19 is the result code this method treats as "already signed in
                            // today".
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });
    }
}
