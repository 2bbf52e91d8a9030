/*
 * Hosts the home screen: a bottom bar of five tabs over a single FrameLayout holding five
 * fragments, plus a sign-in badge and several startup network fetches. setupViews wires each tab
 * to switchTo, which hides four fragments, shows one, records a page-view stats entry and stores
 * the current title in the DataManager singleton. The order of calls matters: initFragment must
 * run before any switchTo call, and initMainData opens the local database helper that
 * checkEvaluate then reads. Network results come back on the main thread through RxJava and are
 * written into DataManager, SPUtils and ConfigManager, where other screens can read them. onResume
 * refreshes the sign-in state each time the screen returns, and onBackPressed needs two presses
 * within one second before the task is sent to the background.
 */
package com.telnonix.english.cet6.activity.main.politics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.telnonix.english.cet6.activity.fragment.AIPaperFragment;
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet6.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet6.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet6.activity.fragment.main.PoliticsQuestionBankFragment;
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
 * 首页
 */
public class MainInterActivity extends BaseActivity {

    /**
     * The animated drawable of the sign-in GIF view, cast from whatever the layout set as its
     * drawable. userSignShow starts it when today has no sign-in and stops it otherwise.
     */
    private GifDrawable main_gif_attendance_drawable;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(MainInterActivity.this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        // Applies the same white status bar mode as onCreate, then returns the layout; that layout
        // must contain every view id that setupViews looks up.
        StatusBarUtils.setStatusBarMode(MainInterActivity.this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // A translucent window format and status bar flag, combined with fitsSystemWindows, let
        // the window draw under the status bar while the content is padded below it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory();
        maxMemory = maxMemory / (1024 * 1024);
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // This cast holds only if the layout gives main_gif_attendance a GIF source; any other
        // drawable type throws ClassCastException here.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // A tap does nothing until userSignShow has stored a response. When one exists, the streak
        // count is copied into this activity and into the static field on DialogThridUtils before
        // the attendance dialog opens.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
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

        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);

        // Every tab handler follows the same order: switch fragments, record the tab index here
        // and in DataManager, reset all icons, then set the selected one. hideButton must run
        // before the filled icon is set, or it would overwrite it with the outline version.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });

        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);

        // Behaves the same as the GIF handler above: it opens the attendance dialog only after
        // sign-in data has arrived.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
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
        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);

        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });


        main_navigate_ai = (LinearLayout) findViewById(R.id.main_navigate_ai);
        // The AI tab is hidden for two specific values of the UMENG_CHANNEL manifest metadata.
        // Only its visibility changes, so the fragment is still added and switchTo(2) still works
        // if it is called.
        if (ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this, "UMENG_CHANNEL").equals("vivo") || ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this, "UMENG_CHANNEL").equals("oppo")) {
            main_navigate_ai.setVisibility(View.GONE);
        } else {
            main_navigate_ai.setVisibility(View.VISIBLE);
        }
        main_navigate_ai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(2);
                currSelectActivity = 2;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageAiPaper.setImageResource(R.drawable.main_aifull);
            }
        });

        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);

        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);

        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // These icon and label fields are assigned after the click listeners are attached. That is
        // enough, because the listeners read them only when a tap happens, which is later.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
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
        // initFragment has to come first, because switchTo, called from initialized, hides and
        // shows the fragments it creates. initMainData creates zhelper, which checkEvaluate reads
        // straight away.
        initFragment();
        initMainData();
        checkEvaluate();
        // Starts the account login through AccountManager, using the activity context.
        AccountManager.Instace(mContext).Login(mContext);
        // Requests the popup ad and the splash screen images. The response is handled
        // asynchronously in initPopad.
        initPopad();
    }

    @Override
    protected void initialized() {
        // Opens on the question bank tab. This call relies on setupViews having already created
        // the fragments and looked up the navigation views.
        switchTo(0);
    }

    /**
     * Resets all five tab icons to their outline drawables, so that exactly one filled icon shows
     * once the caller sets the selected tab.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);

        imageSet.setImageResource(R.drawable.people);

        imageAiPaper.setImageResource(R.drawable.main_ai);

        imageTestLib.setImageResource(R.drawable.home);

        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * The null guards keep existing fragment instances if this runs more than once. Every fragment
     * is then attached to the same container, and visibility alone decides which one the user
     * sees.
     */
    private void initFragment() {
        if (excellentCourseFragment == null)
            excellentCourseFragment = new ExcellentCourseFragment();


        if (userCenterFragment == null)
            userCenterFragment = new UserCenterFragment();


        if (aiPaperFragment == null)
            aiPaperFragment = new AIPaperFragment();


        if (reciteWordsFragment == null)
            reciteWordsFragment = new ReciteWordsNewFragment();

        if (questionBankFragment == null)
            questionBankFragment = new PoliticsQuestionBankFragment();

        // Removes any fragments the FragmentManager re-attached to framelayout_main, for example
        // after the activity was recreated. Without this step the fresh adds below would stack
        // duplicate fragments in the container.
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.framelayout_main) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        // Each fragment is added in its own transaction, and all five stay attached and visible
        // until switchTo hides four of them.
        fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment)
                .commit();

        // Only this fragment gets a tag, which is what lets getDiamondFragment find it later.
        fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
                .commit();

        fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment)
                .commit();

        fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment)
                .commit();

        fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment)
                .commit();
    }

    /**
     * Maps a tab index from 0 to 4 to one fragment. For that tab it fills a UserCountInfo stats
     * record, logs it through setPageStatslog, stores the title code and name in DataManager, and
     * makes the selected tab unclickable so tapping it again neither re-logs nor rebuilds
     * anything. An index outside 0 to 4 matches no case, so the transaction commits empty and
     * nothing is logged.
     */
    private void switchTo(int tabId) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        UserCountInfo info = new UserCountInfo();
        switch (tabId) {

            case 0://题库
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";
                // Concatenating with the empty string turns a null channel into the text "null"
                // instead of throwing.
                info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // The active tab is disabled and the other four are re-enabled, so exactly one tab
                // is unclickable at any time.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1://精品课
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


            case 3://背单词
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


        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved, at the cost that the hide/show may be missing when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Looks up a fragment by tag. Only the tag given in initFragment is ever assigned, so other
     * tags return null.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns the excellent course fragment through its tag, or null if initFragment has not added
     * it yet.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    private void initMainData() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
            }
        };
        thread.start();

        // Logs the page view for arriving at the home screen from the start page. This uses the
        // same record shape as the tab switches.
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
        // Loads local database data and publishes it to DataManager before the receiver is
        // registered.
        initWidget();
        getView();
        setView();
        // Publishes the current tab index, which at this point is the field's starting value of 3
        // because no tab has been tapped yet.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerMessageReceiver();
    }

    /**
     * Inflates the activity_main menu resource; returning true tells the framework to show the
     * menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * The sign-in status is fetched again every time the screen returns to the foreground. The
     * static isForeground flag on MyMainActivity mirrors the resume and pause state.
     */
    protected void onResume() {
        userSignShow();
        MyMainActivity.isForeground = true;
        super.onResume();
    }

    protected void onPause() {
        // Cleared on pause, so the flag is true only between onResume and onPause.
        MyMainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        // Releases the receiver that registerMessageReceiver created during setup.
        unregisterReceiver(mMessageReceiver);

        super.onDestroy();
    }

    /**
     * Listens for the app's message-received action. The high priority only affects the order in
     * which ordered broadcasts are delivered.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Opens the local database helper and loads the pack list. It marks every pending study record
     * as uploaded, keyed by its appId and BeginTime, then loads the favourite titles and publishes
     * both lists to DataManager.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(MainInterActivity.this);
        packList = zhelper.getPackInfos();

        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each pending record is flagged one by one. An empty result skips the loop, but the call
        // must return a list rather than null.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }

        favTitleList = zhelper.getFavTitleInfos();
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }


    public void getView() {

    }

    public void setView() {

    }

    /**
     * Asks VersionManager to compare against the current version code. The result arrives through
     * appUpdateCallBack.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * The callbacks may not run on the UI thread, so they only post a message code: 0 means a
     * newer version is available and 1 means the check failed.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String version_cod, String newAppNetworkUrl) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String newAppNetworkUrl) {

        }


    };

    /**
     * This Handler was built with no arguments while the activity was being constructed, so it is
     * bound to the main thread's looper and can show dialogs safely. Only code 0 shows the update
     * prompt; code 1 falls through with no action.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n" +
                                "1.新增资讯功能，让你实时了解托福考试动态。\n" +
                                "2.修复部分bug，让你的使用更加流畅。\n" +
                                "是否更新？",
                        new OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opening the download address with a VIEW intent hands the APK
                                // download to whatever app handles the URL, usually a browser.
                                Intent it = new Intent();
                                it.setData(Uri.parse("http://api.app-updates.example/data/app/android-apk/toelfListening.apk"));
                                it.setAction("android.intent.action.VIEW");
                                startActivity(it);
                            }
                        });
            }
        }
    };

    /**
     * Builds a two-button alert. The positive button runs the supplied listener. The negative
     * listener is empty and relies on AlertDialog's default dismiss-on-click.
     */
    private void showAlertAndCancel(String message, OnClickListener ocl) {
        AlertDialog alertDialog;
        alertDialog = new android.app.AlertDialog.Builder(MainInterActivity.this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getResources().getString(R.string.alert_btn_ok), ocl);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getResources().getString(R.string.alert_btn_cancel),
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // don't update
                    }
                });
        alertDialog.show();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Example with a delay of 1000 ms: a press at time 5000 is more than 1000 after 0, so the
        // hint shows and lastTime becomes 5000. A second press at 5600 is only 600 ms later, so
        // the task moves to the back. A press at 6200 instead would be 1200 ms later and would
        // show the hint again.
        long now = System.currentTimeMillis();
        if (now - lastTime > EXIT_APP_DELAY) {
            lastTime = now;
            Toast.makeText(MainInterActivity.this, "再次按退出", Toast.LENGTH_SHORT).show();
        } else {
            // moveTaskToBack keeps the activity alive in the background instead of finishing it.
            moveTaskToBack(true);
        }
    }

    /**
     * Checks the action again inside onReceive and assembles the message text. The extras line is
     * included only when Utils.isEmpty reports content.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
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
     * Requests the popup and splash configuration with fixed app arguments. The request runs on
     * the IO scheduler and delivers to the main thread; errors are swallowed. A 200 result shows
     * the first popup entry as a dialog. The splash images are handled only when there are at
     * least two screen entries.
     */
    private void initPopad() {
        ServiceFactory.createService("http://www.course-portal.example/", ReviewsService.class)
                .getAllPopad("cet6", "10200")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof java.net.UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            // Both index 0 and index 1 are read below, so a list with a single
                            // screen entry is skipped entirely. Downloads run on a plain thread so
                            // the main thread does not block.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            // The first entry is saved as the "ad" image, and its
                                            // link, title, class description and background URL
                                            // are stored in both ConfigManager and SPUtils.
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            // Prefixing with the empty string turns a null link
                                            // into the text "null", which fails the contains check
                                            // instead of throwing.
                                            String url = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
                                            if (url.contains("classid")) {
                                                // Example: a link ending in classid=123 splits into
                                                // the prefix and "123", so 123 is stored and its
                                                // details are requested. A link that contains
                                                // classid without the "=" splits into a single piece
                                                // and is ignored.
                                                String[] urls = url.split("classid=");
                                                if (urls.length > 1) {
                                                    SPUtils.setPrefString("classid", urls[1]);
                                                    // This is called from the worker thread. That is
                                                    // acceptable because getClassDetils subscribes on IO
                                                    // and observes on the main thread.
                                                    getClassDetils(urls[1]);
                                                }
                                            }
                                        }
                                        // The second entry is handled independently of the first
                                        // and saved as the "base" image; an empty image URL skips
                                        // it.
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
     * An empty class id sends no request. On a 200 response with at least one item, the first item
     * is cast to MyClass, kept in DataManager, and each of its fields is written to SPUtils under
     * its own key.
     */
    private void getClassDetils(String classid) {
        if (!TextUtils.isEmpty(classid)) {
            ServiceFactory.createService("http://www.course-portal.example/", ReviewsService.class)
                    .loadCetClassList(classid, SPUtils.getPhone("phone", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof java.net.UnknownHostException) {
                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse bookListResponse) {
                            if (200 == bookListResponse.getResult_code()) {
                                if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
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
                                    // The video id is reset and the video URL is set to a fixed
                                    // address, replacing whatever an earlier class stored.
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://media.course-portal.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                }
                            }

                        }

                    });
        }
    }

    /**
     * Inflates the popup layout and loads the image with Picasso when one is given. It then shows
     * a full-screen dialog whose style depends on isTransBg. The back key cancels it only if
     * isCancelable, and touching outside never does. The dialog is already showing when it is
     * returned.
     */
    public Dialog showPopadWindowDialog(Context mContext, final MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {
        View dialloglayout = LayoutInflater.from(mContext).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout dialog_view = (RelativeLayout) dialloglayout.findViewById(R.id.dialog_view);

        ImageView img_bottom = (ImageView) dialloglayout.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) dialloglayout.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }

        final Dialog loadingDialog = new Dialog(mContext, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(dialog_view);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);

        loadingDialog.show();

        // Tapping the background or the bottom image closes the popup without any navigation.
        dialog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when both type and url are non-empty; both must also be
                // non-null, since equals is called on them.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {

                        // Play links are reduced to a lesson id: for a url ending in the play path
                        // followed by 987?test=1, the text after the marker is cut before "?test",
                        // giving 987, which getContentbyid resolves.
                        if (mMyPopadInfo.url.contains("www.course-portal.example/v2/play/")) {
                            String[] urlArry = mMyPopadInfo.url.split("www.course-portal.example/v2/play/");
                            String lesson_id = urlArry[1].split("[?]test")[0];
                            if (!TextUtils.isEmpty(lesson_id)) {
                                getContentbyid(lesson_id);
                            }
                        } else if (mMyPopadInfo.url.contains("course-portal")) {
                            Intent intent = new Intent(mContext, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mMyPopadInfo.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    // Class popups take the text after "classid=" and open the course detail
                    // screen. A url without that marker produces one piece and does nothing.
                    if (mMyPopadInfo.type.equals("class")) {
                        String[] urlArry = mMyPopadInfo.url.split("classid=");
                        if (urlArry.length >= 2) {
                            String classid = urlArry[1];
                            getClasspayrecord(classid, mContext);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.course-portal.example/h5/app/dl?pkgname=")) {
                            String pkgName = mMyPopadInfo.url.replace("https://www.course-portal.example/h5/app/dl?pkgname=", "");
                            String url_app = "market://details?id=" + pkgName;
                            UIUtils.openAppstore(mContext, url_app);
                        }

                    }
                }
                // The popup is dismissed after any tap on the image, whether or not the type
                // matched a route.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

            }
        });
        return loadingDialog;
    }


    /**
     * Starts the course detail screen for the given class id, with NEW_TASK so that a non-Activity
     * context works; it makes no request itself.
     */
    private void getClasspayrecord(final String class_id, final Context mContext) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        mContext.startActivity(intent);
    }


    /**
     * Fetches the lesson by id and forwards the first returned item to toclassContent. An empty
     * result or a non-200 code does nothing.
     */
    private void getContentbyid(String lesson_id) {
        ServiceFactory.createService("http://www.course-portal.example/", ReviewsService.class)
                .getContentbyid(lesson_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof java.net.UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse mMyClass) {
                        if (200 == mMyClass.getResult_code()) {
                            if (mMyClass.getInfo() != null && mMyClass.getInfo().size() > 0) {
                                toclassContent(mMyClass.getInfo().get(0));
                            }
                        }
                    }

                });
    }

    /**
     * Routes a lesson by its is_web_play code. Codes 0 and 2 open the course detail screen with
     * videoStyle "0" and "1" and record the class and content ids in DataManager. Code 1 opens the
     * web page screen. Codes 3 and 4 do nothing. Code 5 joins a group by key. Codes 6 and 7 call
     * joinHuanTuo. Any other value, including null, falls back to the course detail screen with
     * videoStyle "1".
     */
    private void toclassContent(MyClass mMyClass) {
        String url = mMyClass.url;
        String is_web_play = mMyClass.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(mMyClass.is_web_play)) {
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            intent.putExtra("id", mMyClass.id);
            mContext.startActivity(intent);
        } else if ("2".equals(mMyClass.is_web_play)) {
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
            // The Banner is passed serialized under the application's info key, and also as plain
            // url and title extras. from_page tells the target screen where it was opened from.
            Banner banner = new Banner();
            banner.name = "" + mMyClass.title;
            banner.url = mMyClass.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(mMyClass.is_web_play) || "4".equals(is_web_play)) {
            // nothing is opened for these content types
        } else if ("5".equals(is_web_play)) {
            // Example: a url of "ab cd MKS xyz" loses its spaces to become "abcdMKSxyz", and
            // splitting on "MKS" leaves the key "abcd". The boolean result is not checked.
            joinQQGroup(Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
        } else if ("6".equals(is_web_play)) {
            // The nickname is the stored username when one exists. Otherwise a phone of 11 or more
            // characters is masked: for 12345678901 the first three characters, the cc_name_string
            // text and characters 7 to 10 give "123" + mask + "8901". A shorter phone is used as
            // it is.
            joinHuanTuo(url, TextUtils.isEmpty(username) ? (phone.length() >= 11 ? (phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11)) : phone) : ConfigManager.Instance(mContext).loadString("username") + "", 4);
        } else if ("7".equals(is_web_play)) {
            joinHuanTuo(url, phone, 5);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Appends the key to a fixed deep-link URI and tries to start it. It returns true on success
     * and false when startActivity throws, for example when no installed app handles the scheme.
     */
    public boolean joinQQGroup(String key) {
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
     * Shows the app page dialog; a ParseException from the dialog helper is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void joinHuanTuo(String liveinfo, String nickname, int viewerUser) {

    }

    //获取签到信息
    public void userSignShow() {
        // Queries this month's sign-in record using the stored phone, the current month formatted
        // as yyyy/MM, and a platform tag built from the channel. On a 200 response it stores the
        // result and compares today's yyyy/MM/dd date with the last sign-in date. A match hides
        // both badges; otherwise the GIF is shown and animated. Other codes and errors leave the
        // badges unchanged.
        ServiceFactory.createService("https://www.course-portal.example/", ReviewsService.class)
                .sign_show(SPUtils.getPhone("phone", ""), new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis())), "cet6_" + DataManager.Instance().channel + "_9.475.0608")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof java.net.UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse Response) {
                        if (200 == Response.getResult_code()) {
                            // The animation stops first, so a record that is already signed leaves
                            // it stopped, and an unsigned one restarts it below.
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            Date nowdate = new Date(System.currentTimeMillis());
                            String nowStrDate = sdf.format(nowdate);
                            if (nowStrDate.equals(userSign.userArray.last_sign_time_data)) {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.VISIBLE);
                                // The drawable is fetched from the view again, so the instance
                                // that gets started is the one currently displayed.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }

                        } else {
                            int code = Response.getResult_code();
                        }

                    }

                });
    }

    /**
     * Submits today's sign-in for the given platform. A 200 response hides both badges, stores the
     * new record and shows the streak count for 3000 ms. Code -19 shows an "already signed today"
     * toast for 1000 ms. Other codes and errors are silent.
     */
    public void userSign(String platform) {
        ServiceFactory.createService("http://www.course-portal.example/", ReviewsService.class)
                .userSign(SPUtils.getPhone("phone", ""), new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis())), platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof java.net.UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse Response) {
                        if (200 == Response.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);

                        }
                        if (-19 == Response.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }

                    }

                });
    }

    /**
     * First replaces the in-memory teacher list with the local database copy, so it is usable
     * before or without the network. A successful response then becomes the new source for both
     * memory and the database. It relies on zhelper having been created by initWidget, and on
     * teacherAll being non-null for clear.
     */
    private void checkEvaluate() {
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.createService("http://www.course-portal.example/", ReviewsService.class)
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
                        if (mMyEvaluateResponse.getResult_code() == 200 && mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {
                            // keep only teachers that have a name, then replace the local copy
                            ArrayList<MyEvaluate> teachers = new ArrayList<MyEvaluate>();
                            // Example: of three returned teachers, one has an empty name, so two
                            // are kept. If every name is empty, the stored table is wiped and the
                            // list ends up empty.
                            for (MyEvaluate evaluate : mMyEvaluateResponse.info) {
                                if (!TextUtils.isEmpty(evaluate.name)) {
                                    teachers.add(evaluate);
                                }
                            }
                            DataManager.Instance().teacherAll = teachers;
                            // The table is cleared before saving so the database matches the
                            // filtered list exactly, with no leftover or duplicate rows.
                            zhelper.deleteAllTeachers();
                            for (MyEvaluate evaluate : DataManager.Instance().teacherAll) {
                                zhelper.saveTeachers(evaluate);
                            }
                        }
                    }

                });
    }

    private GetDeviceInfo gdi;
    private JsonUtil jsonUtil;

    /**
     * Assigned at the start of setupViews. Every fragment add and tab switch goes through it.
     */
    private FragmentManager fragmentManager;

    public Button btn_weixin_friend_share;

    public Button btn_weixin_moments_share;


    private FrameLayout framelayout_main;

    /**
     * Local database helper created in initWidget. It supplies packs, study records, favourites
     * and teachers.
     */
    private ZDBCet6Helper zhelper;
    private ArrayList<PackInfo> packList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private ImageView imageAiPaper;
    private ImageView main_image_attendance;
    private GifImageView main_gif_attendance;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textSet;
    private TextView textBookWord;
    private TextView tv_username;


    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private LinearLayout main_navigate_ai;

    /**
     * Created by registerMessageReceiver and released in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * The five tab fragments, created once in initFragment and afterwards only hidden or shown by
     * switchTo.
     */
    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private AIPaperFragment aiPaperFragment;
    private PoliticsQuestionBankFragment questionBankFragment;

    private ReciteWordsNewFragment reciteWordsFragment;

    private String jsonStr = "";
    private String DeviceId = "";


    /**
     * Null until userSignShow or userSign gets a 200 response. The badge tap handlers check it
     * before use.
     */
    private UserSign userSign;

    /**
     * Consecutive sign-in day count as text, refreshed from each sign-in record and shared with
     * the attendance dialog.
     */
    public String success_login = "0";
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private static final String TAG = "MainInterActivity";
    private static boolean isExit = false;

    /**
     * The only fragment tag in use, set in initFragment and read by getDiamondFragment.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Splash bitmaps downloaded on the worker thread in initPopad and saved to storage there.
     */
    Bitmap photo1;
    Bitmap photo2;
    /**
     * Index of the last selected tab, mirrored into DataManager; it starts at 3 and is updated by
     * each tab tap.
     */
    private int currSelectActivity = 3;

    /**
     * Window in milliseconds within which a second back press sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;

}
