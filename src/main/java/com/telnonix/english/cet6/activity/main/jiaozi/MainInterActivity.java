/*
 * Runs the app's main screen: a bottom bar of five tabs, each of which picks which of five
 * fragments stacked in one container is visible, plus background work started during setup.
 * setupViews wires the tab and attendance clicks, then initFragment reuses or creates the
 * fragments, initMainData loads local records into DataManager and registers a broadcast receiver,
 * checkEvaluate refreshes the teacher list, and initPopad fetches popup and screen ads. Network
 * calls go through RxJava on the io scheduler, with results delivered on the main thread. onResume
 * fetches sign-in status to decide whether the animated attendance icon plays, and two back
 * presses within a second move the task to the background. Shared state lives in the DataManager
 * singleton and in the SPUtils and ConfigManager stores.
 */
package com.telnonix.english.cet6.activity.main.jiaozi;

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
import com.telnonix.english.cet6.activity.fragment.main.JiaoshiQuestionBankFragment;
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
 * Tab indexes run from 0 to 4: 0 is the question bank, 1 the excellent course, 2 the AI paper, 3
 * recite words and 4 the user center. The same index is kept in currSelectActivity and in
 * DataManager's preSelectActivity.
 */
public class MainInterActivity extends BaseActivity {


    /**
     * Local database helper, created in initWidget and read again by checkEvaluate and its
     * callback, so it stays null until initMainData has run.
     */
    private ZDBCet6Helper zhelper;

    private GetDeviceInfo gdi;

    private static final String TAG = "MainInterActivity";
    /**
     * Window in milliseconds for the second back press in onBackPressed; a second press within
     * 1000 ms of the first sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;
    private static boolean isExit = false;

    public Button btn_weixin_friend_share;
    public Button btn_weixin_moments_share;
    private TextView tv_username;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private ImageView imageAiPaper;

    private TextView textSet;

    private TextView textTestLib;


    private TextView textBlog;

    private TextView textFavTitle;

    private TextView textBookWord;

    private ImageView main_image_attendance;

    /**
     * The animated attendance icon and its drawable. userSignShow and userSign start or stop the
     * animation, and userSignShow may read the drawable from the view again.
     */
    private GifImageView main_gif_attendance;
    private GifDrawable main_gif_attendance_drawable;

    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private LinearLayout main_navigate_ai;
    private LinearLayout ll_content;

    private FrameLayout framelayout_main;

    /**
     * Latest sign-in info from the server, set by userSignShow and userSign. It is null until one
     * of them gets code 200, and both attendance click handlers do nothing while it or its
     * userArray is null.
     */
    private UserSign userSign;

    /**
     * Only the excellent-course fragment is added with this tag, so getDiamondFragment can find
     * that fragment by tag.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private AIPaperFragment aiPaperFragment;
    private ReciteWordsNewFragment reciteWordsFragment;

    private JiaoshiQuestionBankFragment questionBankFragment;

    int index=0;
    private ArrayList<StudyRecordInfo> studyRecordList=new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();


    private String jsonStr = "";

    private  JsonUtil jsonUtil;

    private String DeviceId="";
    private ArrayList<PackInfo> packList;
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    //连续签到天数
    public String success_login ="0";


    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    /**
     * Starts at 3; initMainData publishes this starting value to DataManager.preSelectActivity.
     * Afterwards only the tab click handlers change it, and the switchTo(0) in initialized does
     * not.
     */
    private int currSelectActivity = 3;

    /**
     * Bitmaps downloaded on a worker thread in initPopad for the first and second screen ads, then
     * saved to storage under the names ad and base.
     */
    Bitmap photo1;
    Bitmap photo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar mode is applied only after the base onCreate returns; getLayoutId and
        // setupViews apply the same mode as well.
        super.onCreate(savedInstanceState);
        //设置状态栏文字颜色及图标为深色
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);

    }


    /**
     * Supplies the layout resource to the base class; every view id looked up in setupViews comes
     * from this layout.
     */
    @Override
    protected int getLayoutId() {
        //设置状态栏文字颜色及图标为深色
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        //设置状态栏文字颜色及图标为深色
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);

        // The translucent format and status flag let content draw under the status bar, while
        // fitsSystemWindows on the decor view pads it back so the status bar does not cover the
        // layout.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // true表示将状态栏文字颜色及图标改为深色
        DensityUtil.setStatusBarDarkMode(false, this);
        // Kept for initFragment and switchTo, and it has to be set before initFragment runs
        // further down in this method.
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;

        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast assumes the layout gives this GifImageView a GifDrawable. The reference is
        // later stopped and started by userSignShow and userSign.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // Opens the attendance dialog only once userSign holds user data. The consecutive-day
        // count is first copied into this activity and into the static field of DialogThridUtils,
        // and then the dialog is shown.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    if(userSign!=null&& userSign.userArray!=null) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }

                } catch (ParseException e) {
                    // The checked ParseException declared by the dialog helper is only printed,
                    // and the click then has no further effect.
                    e.printStackTrace();
                }
            }
        });
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Every tab handler follows the same steps: show its fragment through switchTo, record the
        // index here and in DataManager, reset all five icons with hideButton, then set its own
        // filled icon. hideButton has to run before the filled icon is set, or it would overwrite
        // it.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        // The static attendance icon behaves the same as the animated one when tapped;
        // userSignShow and userSign keep it hidden after any successful reply.
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(userSign!=null&& userSign.userArray!=null) {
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

            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });

        main_navigate_ai = (LinearLayout) findViewById(R.id.main_navigate_ai);
        // The AI tab is hidden when the application meta-data UMENG_CHANNEL equals either of the
        // two channel names listed, and shown otherwise. Hiding only removes it from the bar, and
        // switchTo can still reach index 2.
        if(ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this,"UMENG_CHANNEL").equals("vivo") ||  ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this,"UMENG_CHANNEL").equals("oppo")  ){
            main_navigate_ai.setVisibility(View.GONE);
        }else{
            main_navigate_ai.setVisibility(View.VISIBLE);
        }

        main_navigate_ai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 2 shows aiPaperFragment, although switchTo logs it with the page code
                // BookFragment.
                switchTo(2);
                currSelectActivity = 2;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageAiPaper.setImageResource(R.drawable.main_aifull);
            }
        });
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

        // Icons and labels are looked up only after the click listeners above are attached. That
        // works because the listeners use these fields only when clicked, after setupViews has
        // finished.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);

        imageBlog = (ImageView) findViewById(R.id.main_image_blog);

        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageAiPaper = (ImageView) findViewById(R.id.main_image_ai);
        imageSet = (ImageView) findViewById(R.id.main_image_set);
        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) this.findViewById(R.id.tv_username);

        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);

        // Order matters here. The fragments must exist before any switchTo, and initMainData
        // creates zhelper, which checkEvaluate reads right away. After that, login and the popup
        // request start.
        initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);

        //初始化页面的弹窗图片
        initPopad();



    }



    @Override
    protected void initialized() {

        // Only switches the fragment. It does not call hideButton, change any icon or update
        // currSelectActivity.
        switchTo(0);
    }

    // 重置所有导航按钮为未选中图标
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageAiPaper.setImageResource(R.drawable.main_ai);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);

    }
    // 初始化fragment
    private void initFragment() {
        // After the activity is recreated, the fragment manager already holds the restored
        // fragments, so they are reused by type and no second copy is added to the container. If a
        // type appears more than once, the last one wins.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof JiaoshiQuestionBankFragment) {
                questionBankFragment = (JiaoshiQuestionBankFragment) f;
            } else if (f instanceof ExcellentCourseFragment) {
                excellentCourseFragment = (ExcellentCourseFragment) f;
            } else if (f instanceof ReciteWordsNewFragment) {
                reciteWordsFragment = (ReciteWordsNewFragment) f;
            } else if (f instanceof AIPaperFragment) {
                aiPaperFragment = (AIPaperFragment) f;
            } else if (f instanceof UserCenterFragment) {
                userCenterFragment = (UserCenterFragment) f;
            }
        }
        // Any fragment that was not restored is created fresh here.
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
            questionBankFragment = new JiaoshiQuestionBankFragment();
        }

        // Each fragment is added in its own transaction, and only if it is not already added, all
        // into the same container. They overlap there, and switchTo decides which one is visible
        // with hide and show.
        if (!questionBankFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
                    .commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        }
        if (!aiPaperFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
        }


    }
    /**
     * Shows the fragment for index 0 to 4 and hides the other four in one transaction, logs a
     * page-stats record for that tab, publishes its code and name to DataManager, and makes only
     * the current tab's bar item unclickable so a repeat tap does nothing. Any other index goes to
     * the default branch and commits an empty transaction, which leaves the screen unchanged. For
     * example, switchTo(4) shows userCenterFragment and records the page code UserCenterFragment.
     */
    private void switchTo(int index) {
        // 创建事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new stats record is made on each call, and each case fills the same fields with its
        // own tab's values.
        UserCountInfo mUserCountInfo=new UserCountInfo();
        switch (index) {
            case 0:
                mUserCountInfo.page_code="QuestionBankFragment";
                mUserCountInfo.page_name="题库";
                mUserCountInfo.from_page_code="MyMainActivity";
                mUserCountInfo.from_page_name="首页";
                mUserCountInfo.from_position_code="LinearLayout_0";
                mUserCountInfo.from_position_name="题库";
                // The empty-string prefix turns a null channel into the text null instead of
                // leaving the field null.
                mUserCountInfo.vendor=""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                mUserCountInfo.content_type="action";
                mUserCountInfo.ext1="题库";
                ApplicationUIUtils.setPageStatslog( mUserCountInfo);
                DataManager.Instance().FragmentTitleCode=mUserCountInfo.page_code;
                DataManager.Instance().FragmentTitleName=mUserCountInfo.page_name;
                fragmentTransaction.hide(excellentCourseFragment);

                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(aiPaperFragment);
                // Each case shows exactly one fragment and hides the other four, so the earlier
                // visibility never matters.
                fragmentTransaction.show(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);

                // The current tab's item is made unclickable and the other four are re-enabled.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);

                break;


            case 1:

                mUserCountInfo.page_code="ClassFragment";
                mUserCountInfo.page_name="精品课";
                mUserCountInfo.from_page_code="MyMainActivity";
                mUserCountInfo.from_page_name="首页";
                mUserCountInfo.from_position_code="LinearLayout_1";
                mUserCountInfo.from_position_name="精品课";
                mUserCountInfo.vendor=""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                mUserCountInfo.content_type="action";
                mUserCountInfo.ext1="精品课";
                ApplicationUIUtils.setPageStatslog( mUserCountInfo);
                DataManager.Instance().FragmentTitleCode=mUserCountInfo.page_code;
                DataManager.Instance().FragmentTitleName=mUserCountInfo.page_name;
                fragmentTransaction.show(excellentCourseFragment);

                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(aiPaperFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;

            case 2:
                mUserCountInfo.page_code="BookFragment";
                mUserCountInfo.page_name="图书";
                mUserCountInfo.from_page_code="MyMainActivity";
                mUserCountInfo.from_page_name="首页";
                mUserCountInfo.from_position_code="LinearLayout_2";
                mUserCountInfo.from_position_name="图书";
                mUserCountInfo.vendor=""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                mUserCountInfo.content_type="action";
                mUserCountInfo.ext1="图书";
                ApplicationUIUtils.setPageStatslog( mUserCountInfo);
                DataManager.Instance().FragmentTitleCode=mUserCountInfo.page_code;
                DataManager.Instance().FragmentTitleName=mUserCountInfo.page_name;
                fragmentTransaction.hide(excellentCourseFragment);

                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.show(aiPaperFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);


                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);

                break;
            case 3:

                mUserCountInfo.page_code="FavFragment";
                mUserCountInfo.page_name="背单词";
                mUserCountInfo.from_page_code="MyMainActivity";
                mUserCountInfo.from_page_name="首页";
                mUserCountInfo.from_position_code="LinearLayout_2";
                mUserCountInfo.from_position_name="背单词";
                mUserCountInfo.vendor=""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                mUserCountInfo.content_type="action";
                mUserCountInfo.ext1="背单词";
                ApplicationUIUtils.setPageStatslog( mUserCountInfo);
                DataManager.Instance().FragmentTitleCode=mUserCountInfo.page_code;
                DataManager.Instance().FragmentTitleName=mUserCountInfo.page_name;
                fragmentTransaction.hide(excellentCourseFragment);

                fragmentTransaction.show(reciteWordsFragment);
                fragmentTransaction.hide(aiPaperFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);

                break;
            case 4:

                mUserCountInfo.page_code="UserCenterFragment";
                mUserCountInfo.page_name="我的";
                mUserCountInfo.from_page_code="MyMainActivity";
                mUserCountInfo.from_page_name="首页";
                mUserCountInfo.from_position_code="LinearLayout_3";
                mUserCountInfo.from_position_name="我的";
                mUserCountInfo.vendor=""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                mUserCountInfo.content_type="action";
                mUserCountInfo.ext1="我的";
                ApplicationUIUtils.setPageStatslog( mUserCountInfo);
                DataManager.Instance().FragmentTitleCode=mUserCountInfo.page_code;
                DataManager.Instance().FragmentTitleName=mUserCountInfo.page_name;
                fragmentTransaction.hide(excellentCourseFragment);

                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(aiPaperFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.show(userCenterFragment);


                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);

                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, at the cost that this hide and show may be lost if the activity is later
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Looks up the excellent-course fragment by its tag, and returns null until the add
     * transaction from initFragment has executed.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
    /**
     * Logs the entry page stat, loads local data through initWidget, publishes the starting tab
     * index and registers the message receiver. onDestroy unregisters mMessageReceiver, so this
     * method has to have run, from setupViews, before the activity is destroyed.
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();



        // The entry record names the launch page as the source and this screen as the target,
        // separately from the per-tab records in switchTo.
        UserCountInfo mUserCountInfo=new UserCountInfo();
        mUserCountInfo.page_code="MyMainActivity";
        mUserCountInfo.page_name="首页";
        mUserCountInfo.from_page_code="InitActivity";
        mUserCountInfo.from_page_name="启动页";
        mUserCountInfo.from_position_code="";
        mUserCountInfo.from_position_name="启动页";
        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
        mUserCountInfo.content_type="action";
        mUserCountInfo.ext1="启动页";
        ApplicationUIUtils.setPageStatslog( mUserCountInfo);

        initWidget();
        getView();
        setView();

        DataManager.Instance().preSelectActivity = currSelectActivity;
        registerMessageReceiver();
    }
    /**
     * Inflates the activity_main menu; returning true lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    @Override
    protected void onResume() {
        // Sign-in status is refreshed each time the activity comes back to the foreground.
        // MyMainActivity.isForeground is set true here and cleared in onPause.
        userSignShow();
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
        // Unregisters the receiver from initMainData before the base teardown runs.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    private MessageReceiver mMessageReceiver;
    /**
     * Registers at SYSTEM_HIGH_PRIORITY for one custom action string. Because it is registered at
     * runtime, it receives only between this call and onDestroy.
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
            // Handles only the custom message action. It reads the message and extras string
            // extras, and appends extras only when Utils.isEmpty reports it as not empty.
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
     * Creates the database helper, loads the packs, the pending study records and the favorite
     * titles, and hands the lists to DataManager. Each pending record is marked right away by its
     * app id and begin time, and an empty list marks nothing. All of this runs on the main thread
     * during setupViews.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper =new ZDBCet6Helper(this);
        packList=zhelper.getPackInfos();
        studyRecordList=zhelper.getWillUploadStudyRecord();
        for(int i=0;i<studyRecordList.size();i++){//将待上传的学习记录标记为已上传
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
     * Asks VersionManager to compare against its own VERSION_CODE. The result reaches the UI as
     * handler messages, with what 0 for an available update and what 1 for a failure.
     */
    public void checkAppUpdate(){
        VersionManager.Instace(  MainInterActivity.this).checkNewVersion(VersionManager.Instace(MainInterActivity.this).VERSION_CODE, appUpdateCallBack);
    }
    /**
     * The callbacks only post messages to handler, which runs handleMessage on the looper it was
     * created with. That is the main thread, because the field is set while the activity is
     * constructed.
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
     * Builds an alert with a title, the given message and a warning icon. The positive button runs
     * oc, and the negative button has an empty listener, so the dialog's own button handling just
     * closes it.
     */
    private void showAlertAndCancel(String message,DialogInterface.OnClickListener oc) {
        AlertDialog dialog = new AlertDialog.Builder(MainInterActivity.this)
                .create();
        dialog.setTitle(R.string.alert_title);
        dialog.setMessage(message);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);

        dialog.setButton(Dialog.BUTTON_POSITIVE,
                getResources().getString(R.string.alert_btn_ok),
                oc);
        dialog.setButton(Dialog.BUTTON_NEGATIVE,
                getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        dialog.show();
    }

    /**
     * Only what 0 gets a response: it asks whether to update and, on OK, hands the download
     * address to whichever app handles ACTION_VIEW. Every other what value is ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==0){
                showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in=new Intent();
                        in.setData(Uri.parse("http://api.learning-app.example/data/app/android-apk/toelfListening.apk"));
                        in.setAction("android.intent.action.VIEW");
                        startActivity(in);
                    }
                });
            }


        }
    };
    @Override
    public void onBackPressed() {
        // A first press, or any press more than EXIT_APP_DELAY after the last one, shows a hint
        // and records the time; a press inside the window moves the task to the background instead
        // of finishing the activity. Example: presses at 5000 and 5600 ms differ by 600, which is
        // not more than 1000, so the second press backgrounds the app; at 5000 and 6200 the
        // difference is 1200 and the hint shows again. Because lastTime starts at 0, the first
        // press always shows the hint.
        long current = System.currentTimeMillis();
        if (current - lastTime > EXIT_APP_DELAY){
            Toast.makeText( this,"再次按退出",Toast.LENGTH_SHORT).show();
            lastTime = current;
        } else {
            moveTaskToBack(true);

        }

    }
    private long lastTime = 0;
    /**
     * Fetches course data for classid along with the stored phone number. An empty classid sends
     * no request. It is called from initPopad's worker thread; subscribeOn moves the request to io
     * and the results arrive on the main thread. An error changes nothing, so previously stored
     * values stay.
     */
    private void getClassDetils(String classid) {
        if(!TextUtils.isEmpty(classid)) {
            ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class).loadCetClassList(classid , SPUtils.getPhone("phone", ""))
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
                            // On code 200 with a non-empty list, the first course is stored in
                            // DataManager and its fields are copied into preferences one by one,
                            // followed by an empty videoId and a fixed videoUrl. Only index 0 is
                            // used when several courses come back.
                            if (200 == bookListResponse.getResult_code()) {
                                if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
                                    DataManager.Instance().myclassInfoResponse = bookListResponse.getInfo().get(0);
                                    SPUtils.setPrefString("id", DataManager.Instance().myclassInfoResponse.getId());
                                    SPUtils.setPrefString("title", DataManager.Instance().myclassInfoResponse.title);
                                    SPUtils.setPrefString("des",DataManager.Instance().myclassInfoResponse.des);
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
                                    SPUtils.setPrefString("is_buy",DataManager.Instance().myclassInfoResponse.is_buy);
                                    SPUtils.setPrefString("is_free_vip", DataManager.Instance().myclassInfoResponse.is_free_vip);
                                    SPUtils.setPrefString("is_valid",  DataManager.Instance().myclassInfoResponse.is_valid);
                                    SPUtils.setPrefString("end_time",   DataManager.Instance().myclassInfoResponse.end_time);
                                    SPUtils.setPrefString("is_web_play", DataManager.Instance().myclassInfoResponse.is_web_play);
                                    SPUtils.setPrefString("free_vip_month",   DataManager.Instance().myclassInfoResponse.free_vip_month);
                                    SPUtils.setPrefString("is_download",  DataManager.Instance().myclassInfoResponse.is_download);
                                    SPUtils.setPrefString("teachers",   DataManager.Instance().myclassInfoResponse.teachers);
                                    SPUtils.setPrefString("start_time",  DataManager.Instance().myclassInfoResponse.start_time);
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://media.exam-app.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                }
                            }
                        }
                    });
        }

    }



    /**
     * Loads the cached teachers from the database into DataManager first, so it holds them while
     * the request is pending, then fetches the list from the server. clear empties the old list
     * object, which anyone holding that reference also sees, before the field is given the
     * database list. On an error or an empty reply, the cached list stays.
     */
    private void checkEvaluate() {
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
     ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class).getTeacher()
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
                        // On code 200 with a non-empty list, teachers with an empty name are
                        // dropped, the filtered list replaces DataManager.teacherAll, and the
                        // table is cleared and refilled from it, so database and memory end with
                        // the same entries.
                        if (mMyEvaluateResponse.getResult_code() == 200) {
                            if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {
                                ArrayList<MyEvaluate> teacherall = new ArrayList<MyEvaluate>();
                                for (MyEvaluate mMyEvaluate : mMyEvaluateResponse.info) {
                                    if(!TextUtils.isEmpty(mMyEvaluate.name)) {
                                        teacherall.add(mMyEvaluate);
                                    }
                                }

                                DataManager.Instance().teacherAll = teacherall;
                                zhelper.deleteAllTeachers();
                                for(MyEvaluate mDataManagerinfo: DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(mDataManagerinfo);
                                }
                            }
                        }
                    }
                });


     }

    //请求页面图片接口，判断是否显示弹窗
    private void initPopad() {
        // Requests popup and screen ad data with two fixed arguments. On code 200 it shows the
        // first popup, if there is one, as a full-screen dialog, and then handles the screen ads.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class).getAllPopad("cet6","1004")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }

                            //广告图片
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // The downloads run off the main thread. This thread reads the
                                // response through the closure, writes photo1 and photo2, and
                                // fills ConfigManager and SPUtils with the first entry's click
                                // url, title, course description and background image.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {

                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());

                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg",mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            // Appending an empty string turns a null url into the
                                            // text null, so the contains check below cannot throw.
                                            String url = mMyAllPopadResponse.info.screen.get(0).getUrl()+"";
                                            // The class id is the text after the first classid=
                                            // marker, up to any second marker or the end, and any
                                            // later query parameters are included. Example: a url
                                            // ending in ?classid=42&x=1 gives 42&x=1, which is
                                            // stored and passed to getClassDetils.
                                            if (url.contains("classid")) {
                                                String[] s = url.split("classid=");
                                                if (s.length > 1) {
                                                    SPUtils.setPrefString("classid",s[1]);
                                                    getClassDetils(s[1]);               //获取精品课详细信息
                                                }
                                            }


                                        }

                                        // Entry 1 is handled even when entry 0 had no image url,
                                        // and its image is saved under a different name.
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
     * 弹窗
     */
    public Dialog showPopadWindowDialog(Context context, final MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {
        // Inflates the popup layout, loads the image with Picasso when its url is not empty, and
        // shows a full-screen dialog styled transparent or white according to isTransBg. Tapping
        // the background or the close icon dismisses it; tapping the image acts on the popup's
        // type and url, then dismisses. The dialog returned has already been shown.
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);//得到加载view
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);//下面的关闭图标
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);//里面的背景图片
        if(!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img)
                    .into(img_dowm);
        }
        final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);//设为true ，back键可以退出dialog
        // Touches outside the content do not cancel it; only back, when cancelable, or the click
        // handlers below close it.
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//窗口完全占用屏幕，这是全屏效果
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        //设置显示和消失的动画
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Neither type nor url may be null, since equals is called on them. The three
                // branches are separate ifs, but type can equal only one of web, class or app, so
                // at most one of them acts.
                if(!mMyPopadInfo.type.equals("")&&!mMyPopadInfo.url.equals("")){//类型和URL都不为空
                    if(mMyPopadInfo.type.equals("web")){//普通网页
                        //判断是否为课程播放链接
                        if(mMyPopadInfo.url.contains("www.exam-app.example/v2/play/")){
                            // The lesson id is the text after the play path and before a ?test
                            // marker. Example: a url ending in v2/play/123?test=1 gives 123, and
                            // without ?test the whole rest is taken. An empty id skips the
                            // request.
                            String id=mMyPopadInfo.url.split("www.exam-app.example/v2/play/")[1].split("[?]test")[0];
                            if(!TextUtils.isEmpty(id)){
                                getContentbyid(id);
                            }
                        }else{
                            // Other urls that contain the site name open inside the in-app web
                            // activity with their url and title, and all remaining urls go to
                            // whichever app handles ACTION_VIEW. NEW_TASK is needed when context
                            // is not an Activity.
                            if(mMyPopadInfo.url.contains("exam-app")){
                                Intent intent = new Intent(context, AllAppActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", mMyPopadInfo.url);
                                intent.putExtra("title", mMyPopadInfo.title);
                                context.startActivity(intent);
                            }else{
                                Intent in=new Intent();
                                in.setAction("android.intent.action.VIEW");
                                Uri content_url=Uri.parse(mMyPopadInfo.url);
                                in.setData(content_url);
                                startActivity(in);
                            }
                        }
                    }
                    if(mMyPopadInfo.type.equals("class")){//跳转类型 课程
                        // Uses the text after the first classid= marker. Fewer than two parts
                        // means the marker is missing, and then nothing opens.
                        String[] s = mMyPopadInfo.url.split("classid=");
                        if (s.length >= 2) {
                            String classid = s[1];

                            getClasspayrecord(classid,context);
                        }
                    }
                    if(mMyPopadInfo.type.equals("app")  && mMyPopadInfo.url.contains("https://www.exam-app.example/h5/app/dl?pkgname=")){
                        String marketUrl = "market://details?id=" + mMyPopadInfo.url.replace("https://www.exam-app.example/h5/app/dl?pkgname=","");
                        UIUtils.openAppstore(context, marketUrl);
                    }
                }

                // Dismisses after any action, including when nothing matched.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }


    //打开课程详情页
    private void getClasspayrecord( String class_id,Context context) {
        // Passes only the class id, under the key id; NEW_TASK lets a context that is not an
        // Activity start it.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        context.startActivity(intent);

    }


    /**
     *页面图片，跳转课程视频
     */
    private void getContentbyid(String lessen_id) {
        // Fetches the lesson by id and, on code 200 with data, opens the first entry through
        // toclassContent. Errors and empty replies do nothing.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class).getContentbyid(lessen_id)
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
                                toclassContent(mMyClass.getInfo().get(0));
                            }
                        }
                    }
                });

    }


    /**
     * 课程跳转
     */
    private void toclassContent(MyClass mMyclass) {
        // Picks where to open a lesson from is_web_play: 0 and 2 open CourseDetailActivity with
        // videoStyle 0 or 1 and record the class and content ids in DataManager; 1 opens the url
        // in the web activity with a Banner in the bundle; 3 and 4 do nothing; 5 joins a group; 6
        // and 7 call joinHuanTuo. Any other value, null included, opens CourseDetailActivity with
        // videoStyle 1 without touching DataManager.
        String url = mMyclass.url;
        String is_web_play = mMyclass.is_web_play;
        String mobile = SPUtils.getPhone("phone","");
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(mMyclass.is_web_play)) {
            DataManager.Instance().class_id = mMyclass.class_id;
            DataManager.Instance().classcontentid = mMyclass.id;
            Intent mIntent1 = new Intent(mContext, CourseDetailActivity.class);
            mIntent1.putExtra("videoInfo", mMyclass.url);
            mIntent1.putExtra("videoStyle", "0");
            mIntent1.putExtra("classid", mMyclass.class_id);
            mIntent1.putExtra("lessonid", mMyclass.ydlesson_id);
            mIntent1.putExtra("id", mMyclass.id);
            mContext.startActivity(mIntent1);
        } else if ("2".equals(mMyclass.is_web_play)) {
            DataManager.Instance().class_id = mMyclass.class_id;
            DataManager.Instance().classcontentid = mMyclass.id;
            Intent mIntent1 = new Intent(mContext, CourseDetailActivity.class);
            mIntent1.putExtra("videoInfo", mMyclass.url);
            mIntent1.putExtra("videoStyle", "1");
            mIntent1.putExtra("classid", mMyclass.class_id);
            mIntent1.putExtra("id", mMyclass.id);
            mIntent1.putExtra("lessonid", mMyclass.ydlesson_id);
            mContext.startActivity(mIntent1);
        }else if ("1".equals(mMyclass.is_web_play)) {//网页跳转
            Banner mMyDataInfo = new Banner();
            // The empty-string prefix keeps a null title as the text null.
            mMyDataInfo.name = ""+mMyclass.title;
            mMyDataInfo.url = mMyclass.url;
            DataManager.Instance().from_page="CourseDetailActivity";
            Intent mIntent1 = new Intent(mContext, AllAppActivity.class);
            mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,mMyDataInfo);
            mIntent1.putExtra("url", mMyDataInfo.url);
            mIntent1.putExtra("title", mMyDataInfo.name);
            mIntent1.putExtras(bundle);
            mContext.startActivity(mIntent1);
        }else if (!"3".equals(mMyclass.is_web_play)&&!"4".equals(is_web_play)) {
            if ("5".equals(is_web_play)) {//加入QQ群
                // The key is the url with its spaces removed, cut before the first MKS marker.
                // Example: ab c MKSxyz becomes abcMKSxyz, which yields abc.
                joinQQGroup((String)Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
            }else if ("6".equals(is_web_play)) {
                // Nickname: when there is no stored username and the phone has at least 11
                // characters, it is the first three characters, a string resource, and characters
                // 8 to 11; otherwise it is the stored username with an empty-string prefix.
                // Example: 12345678901 gives 123, then the resource, then 8901.
                joinHuanTuo(url, TextUtils.isEmpty(username) && mobile.length() >= 11 ? mobile.substring(0, 3) + getString(R.string.cc_name_string) + mobile.substring(7, 11) : ""+ConfigManager.Instance(mContext).loadString("username"),4);
            } else if ("7".equals(is_web_play)) {
                joinHuanTuo(url,mobile, 5);
            } else {
                Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
                mIntent.putExtra("videoInfo", url);
                mIntent.putExtra("videoStyle", "1");
                mIntent.putExtra("classid", mMyclass.class_id);
                mIntent.putExtra("id", mMyclass.id);
                mIntent.putExtra("lessonid", mMyclass.ydlesson_id);
                mContext.startActivity(mIntent);
            }
        }
    }



    private void joinHuanTuo (String path, String nickname, int videostyle){

    }


    //跳转加入QQ群
    public boolean joinQQGroup(String key) {
        // Builds a deep link by appending the key to a fixed encoded prefix. It returns true once
        // startActivity succeeds and false on any exception, for example when no app handles the
        // link.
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

    public void ShareButtonProcess() {
        // Shows the share dialog from DialogThridUtils; its checked ParseException is only
        // printed.
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void userSignShow(){
        // Asks the server for this month's sign-in data, with the month formatted as yyyy/MM, for
        // the stored phone number and a client tag built from cet6_, the channel and a fixed
        // suffix. Errors and codes other than 200 change nothing.
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        Date curDate1 = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy/MM");
        String date1 = formatter1.format(curDate1);
        String currentUserId = SPUtils.getPhone("phone","");
        service.sign_show(currentUserId,date1,"cet6_" + DataManager.Instance().channel + "_9.475.0608")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(UserSignResponse UserSignResponse) {
                        if (200 == UserSignResponse.getResult_code()) {
                            // Stops the animation first; the branch below restarts it only when
                            // today has no sign-in yet.
                            main_gif_attendance_drawable.stop();
                            userSign = UserSignResponse.getInfo();

                            //如果最后一次签到时间和今天是同一天，则今天不显示gif动图
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                            Date curDate =  new Date(System.currentTimeMillis());
                            String date = formatter.format(curDate);
                            if(date.equals( userSign.userArray.last_sign_time_data)){
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            }else{
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.VISIBLE);
                                // Reads the drawable from the view again, so the drawable that
                                // gets started is the one currently displayed.
                                main_gif_attendance_drawable =  (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }

                        }else{
                            UserSignResponse.getResult_code();
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }


    public void userSign( String platform){
        // Signs the user in for the current month and the given platform. On 200 it hides both
        // attendance icons, stores the returned info, and shows the consecutive-day count in a
        // toast with a duration argument of 3000. Code -19 shows an already-signed toast with
        // 1000, and any other code or error shows nothing.
        ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        Date curDate1 = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy/MM");
        String date1 = formatter1.format(curDate1);
        String currentUserId = SPUtils.getPhone("phone","");
        service.userSign(currentUserId,date1,platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(UserSignResponse UserSignResponse) {
                        if (200 == UserSignResponse.getResult_code()) {

                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = UserSignResponse.getInfo();
                            // success_login is refreshed from the reply, so a later tap on an
                            // attendance icon passes the updated count to the dialog.
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this,"签到成功 您已连续签到"+success_login+"天",3000 );

                        }else{
                            if(UserSignResponse.getResult_code() == -19){

                                CustomToast.showToast(MainInterActivity.this,"今日已签到",1000 );
                            }

                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }




}
