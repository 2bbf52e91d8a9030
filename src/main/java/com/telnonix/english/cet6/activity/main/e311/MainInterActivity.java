/*
 * Runs the app's main screen: a bottom bar of five tabs whose fragments are all added once into
 * one container and then shown or hidden, plus a daily sign-in badge, a promotional pop-up dialog
 * and several background requests. setupViews binds the views and tab listeners, creates and
 * attaches the fragments, loads local database lists into the shared DataManager singleton, then
 * starts the teacher, login and pop-up requests; initialized shows tab 0. switchTo needs
 * initFragment to have created all five fragments and the navigation views to be bound. Network
 * calls use RxJava, subscribing on the io scheduler and delivering on the main thread, so their
 * onNext handlers can touch views directly. onResume refreshes the sign-in state into the userSign
 * field that the badge click listeners read.
 */
package com.telnonix.english.cet6.activity.main.e311;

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
import com.telnonix.english.cet6.activity.fragment.AIPaperFragment;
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
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainInterActivity extends BaseActivity {
    /**
     * Animated sign-in badge; its GifDrawable is cached in main_gif_attendance_drawable so that
     * userSignShow and userSign can start and stop the animation.
     */
    private GifImageView main_gif_attendance;
    private static final String TAG = MainInterActivity.class.getSimpleName();
    /**
     * Tag given only to excellentCourseFragment when initFragment adds it; getDiamondFragment
     * looks the fragment up by this tag, while the other four fragments are added without a tag.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    public Button btn_weixin_friend_share;
    public Button btn_weixin_moments_share;
    int index = 0;
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_ai;
    private LinearLayout main_navigate_set;
    private LinearLayout main_navigate_fav_title;
    private ImageView imageTestLib, imageBlog, imageFavTitle, imageAiPaper, imageSet;
    private TextView textTestLib, textBlog, textFavTitle, textBookWord, textSet;
    private LinearLayout ll_content;
    private ZDBCet6Helper zhelper;
    private GetDeviceInfo gdi;
    private ArrayList<PackInfo> packList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private String jsonStr = "";
    private JsonUtil jsonUtil;
    private MessageReceiver mMessageReceiver;
    private String DeviceId = "";
    /**
     * Consecutive sign-in count as a string, copied from the latest sign-in response; it stays "0"
     * until a response arrives and is pushed into DialogThridUtils before the attendance dialog
     * opens.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private TextView tv_username;

    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private AIPaperFragment aiPaperFragment;
    private FrameLayout framelayout_main;
    private FragmentManager fragmentManager;
    private EducationQuestionBankFragment questionBankFragment;
    /**
     * Index (0 to 4) of the selected tab, mirrored into DataManager.preSelectActivity. It starts
     * at 3, and initMainData publishes that value before any tab click; each tab handler then
     * overwrites it with the index it passes to switchTo.
     */
    private int currSelectActivity = 3;
    private ReciteWordsNewFragment reciteWordsFragment;
    private ImageView main_image_attendance;
    private GifDrawable main_gif_attendance_drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // A translucent status bar combined with fitsSystemWindows on the decor view pads the
        // content below the status bar instead of drawing it underneath.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast needs the layout to give this view a GIF drawable; the cached reference is what
        // the sign-in callbacks stop and start later.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // userSign is only set by userSignShow or userSign after a 200 response, so
                    // until one arrives a click does nothing. The count is copied into
                    // DialogThridUtils's static field before the attendance dialog is opened.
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
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tab handler follows the same order: switchTo the fragment, record the
                // index locally and in DataManager, reset all icons with hideButton, then set this
                // tab's filled icon. Setting the icon before hideButton would leave no tab
                // highlighted.
                MainInterActivity.this.switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });


        // A second attendance entry with the same click behaviour as the GIF; every 200 response
        // in userSignShow hides this view, so the GIF is the one users see.
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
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

        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainInterActivity.this.switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });

        main_navigate_ai = (LinearLayout) findViewById(R.id.main_navigate_ai);
        // The AI tab is hidden when the channel meta-data string equals either of two channel
        // names and shown for any other value; its listener is still attached either way.
        if(ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this,"UMENG_CHANNEL").equals("vivo") || ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this,"UMENG_CHANNEL").equals("oppo")){
            main_navigate_ai.setVisibility(View.GONE);
        }else{
            main_navigate_ai.setVisibility(View.VISIBLE);
        }
        main_navigate_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainInterActivity.this.switchTo(2);
                currSelectActivity = 2;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageAiPaper.setImageResource(R.drawable.main_aifull);
            }
        });

        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainInterActivity.this.switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainInterActivity.this.switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // Icons and labels are bound after the listeners are set, which works because the
        // listeners read these fields only when clicked.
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
        // Order matters: initFragment must run before initialized calls switchTo, and initMainData
        // (through initWidget) creates zhelper, which checkEvaluate reads at once; swapping those
        // two calls would hit a null helper.
        initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        // The pop-up and splash images are requested last; the dialog appears whenever the
        // response arrives, over whichever tab is showing.
        initPopad();
    }

    @Override
    protected void initialized() {
        // Shows the question bank tab (index 0). No icon is updated here, so the bar keeps
        // whatever icons the layout defines until a tab is clicked.
        switchTo(0);
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity, so the dialog is
     * created there. Only what == 0 shows the update prompt; the 1 sent by appUpdateFaild matches
     * nothing and is dropped.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n" +
                                "1.新增资讯功能，让你实时了解托福考试动态。\n" +
                                "2.修复部分bug，让你的使用更加流畅。\n" +
                                "是否更新？",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // The positive button hands a fixed download link to ACTION_VIEW,
                                // leaving it to whichever app handles such links, usually a
                                // browser.
                                intent.setData(Uri.parse("http://api.app-downloads.example/data/app/android-apk/toelfListening.apk"));
                                intent.setAction(intent.ACTION_VIEW);
                                startActivity(intent); // 启动浏览器
                            }
                        });
            }
        }
    };

    /**
     * Resets all five tab icons to their unselected images; callers then set one selected image.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageAiPaper.setImageResource(R.drawable.main_ai);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * The null checks keep any instances already held by this activity object, so a repeated call
     * reuses them instead of creating new ones.
     */
    private void initFragment() {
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
            questionBankFragment = new EducationQuestionBankFragment();
        }

        // After the activity is recreated, the FragmentManager may already hold restored fragments
        // in this container; removing them first keeps old copies from stacking under the fresh
        // instances. Only fragments whose container id matches are removed.
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.framelayout_main) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        // Each fragment is added in its own transaction and none is hidden here, so all five are
        // visible until switchTo hides four. Later adds are drawn above earlier ones in the
        // FrameLayout.
        fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
    }

    /**
     * Logs a page-view record, publishes the current page code and name to DataManager, shows one
     * fragment and hides the other four, and makes only the current tab unclickable so tapping it
     * again does nothing. A position outside 0 to 4 matches no case and commits an empty
     * transaction.
     */
    private void switchTo(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserCountInfo info = new UserCountInfo();

        switch (position) {
            case 0:
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";

                // Prefixing "" turns a null channel into the text "null" instead of a null field;
                // the same pattern repeats in every case below.
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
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

                // Disabling the current tab's click stops a repeat tap from logging a second page
                // view and reapplying the same transaction.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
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

                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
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
            case 2:
                // Index 2 is logged and titled with the page code BookFragment while the fragment
                // shown is aiPaperFragment; the analytics codes are plain strings, independent of
                // the fragment classes.
                info.page_code = "BookFragment";
                info.page_name = "图书";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "图书";

                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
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
            case 3:
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";

                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "背单词";

                ApplicationUIUtils.setPageStatslog(info);


                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";

                transaction.hide(excellentCourseFragment);
                // Index 3 shows the word-recitation fragment under the page code FavFragment,
                // matching the fav-title tab's listener.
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

                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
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

        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState proceed without an
        // IllegalStateException; the change may simply be lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取主界面底部栏对应的fragment
     *
     * @param tag fragment的TAG
     */
    private Fragment getFragment(String tag) {
        // Returns null when no fragment carries the tag.
        return fragmentManager.findFragmentByTag(tag);
    }


    /**
     * 获取钻石界面的实例
     */
    public Fragment getDiamondFragment() {
        // Only excellentCourseFragment is added under this tag. Because commit is asynchronous,
        // this can return null until initFragment's pending transaction has run.
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Logs the launch page view, loads local data through initWidget, publishes the starting tab
     * index and registers the broadcast receiver that onDestroy unregisters.
     */
    private void initMainData() {
        new Thread() {
            public void run() {
                super.run();

            }
        }.start();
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

        initWidget();
        getView();
        setView();

        DataManager.Instance().preSelectActivity = currSelectActivity;

        registerMessageReceiver();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Each return to the foreground re-queries the sign-in state, so the badge reflects sign-ins
     * made from other screens. The static foreground flag is set true here and cleared in onPause.
     */
    protected void onResume() {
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
        // Pairs with registerMessageReceiver, called from initMainData during setupViews.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordering of ordered broadcasts; normal broadcasts reach all
        // receivers regardless.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MessageReceiver.MESSAGE_RECEIVED_ACTION);
        this.registerReceiver(mMessageReceiver, filter);
    }

    /**
     * A non-static inner receiver, so it holds a reference to this activity while registered; it
     * reacts only to MESSAGE_RECEIVED_ACTION.
     */
    public class MessageReceiver extends BroadcastReceiver {

        public static final String MESSAGE_RECEIVED_ACTION = "com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION";
        public static final String KEY_MESSAGE = "message";
        public static final String KEY_EXTRAS = "extras";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                // The extras line is added only when the extras string is non-empty.
                if (!Utils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Creates the database helper kept in zhelper, loads packs and favourite titles, flags each
     * pending study record as uploaded by its appId and BeginTime pair, and publishes the lists to
     * DataManager for the fragments.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(MainInterActivity.this);

        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each record is marked with the appId and BeginTime pair it was read with; an empty list
        // skips the loop.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }

        favTitleList = zhelper.getFavTitleInfos();
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }


    public void getView() {}

    public void setView() {
    }

    /**
     * The version check reports through appUpdateCallBack, which only posts messages to handler,
     * so the dialog is built on the handler's thread rather than in the callback.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(MainInterActivity.this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        // A saved update sends 0 and shows the prompt; the version and URL arguments are ignored
        // because the prompt opens a fixed link.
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
     * Builds an alert whose positive button runs ocl; the negative listener is empty, and since
     * AlertDialog buttons dismiss by default, Cancel just closes the dialog.
     */
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener ocl) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.alert_title);
        dialog.setMessage(msg);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(
                R.string.alert_btn_ok), ocl);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
                .getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }




    /*再按一次退出应用*/

    private static final int EXIT_APP_DELAY = 1000;
    /**
     * Starting at 0 makes the first press always differ by more than 1000 ms, so it shows the
     * toast.
     */
    private long lastTime = 0;
    private static boolean isExit = false;

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms send the task to the background instead of finishing the
        // activity. Example: a press at 5000 ms toasts and stores 5000; a press at 5600 ms (diff
        // 600) moves the task back; a press at 6200 ms instead (diff 1200) toasts again.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Fetches one class by id and copies the first result into DataManager.myclassInfoResponse and
     * into string preferences. A null or empty id returns before any request. It is called from
     * initPopad's worker thread; Rx moves the request to io and the result to the main thread.
     */
    private void getClassDetils(String classid) {
        if (TextUtils.isEmpty(classid)) {
            return;
        }

        ReviewsService mClassListService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        mClassListService.loadCetClassList(classid, SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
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
                if (200 == bookListResponse.getResult_code()) {
                    if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
                        // Only the first element is used, and it is cast to MyClass.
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

                        // Each successful fetch clears videoId and resets videoUrl to a fixed
                        // media address.
                        SPUtils.setPrefString("videoId", "");
                        SPUtils.setPrefString("videoUrl", "http://media.exam-app.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                    }
                }

            }
        });
    }

    /**
     * Seeds DataManager's teacher list from the local database first, so a cached list is
     * available while the request runs or if it fails. A 200 response with entries replaces both
     * the in-memory list and the table.
     */
    private void checkEvaluate() {
        // clear empties the previous list object before the field is reassigned, which affects any
        // other code still holding that object.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService mClassListService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        mClassListService.getTeacher().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyEvaluateResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MyEvaluateResponse mMyEvaluateResponse) {
                if (mMyEvaluateResponse.getResult_code() == 200) {
                    if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {
                        ArrayList<MyEvaluate> list = new ArrayList<>();
                        for (MyEvaluate evaluate : mMyEvaluateResponse.info) {
                            // Entries with an empty name are dropped before caching.
                            if (!TextUtils.isEmpty(evaluate.name)) {
                                list.add(evaluate);
                            }
                        }
                        DataManager.Instance().teacherAll = list;
                        // Deleting before saving makes the table an exact copy of the filtered
                        // list; this runs on the main thread because results are observed there.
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
     * Requests pop-up and splash data with fixed parameters. The first popad entry is shown as a
     * dialog. The screen list needs at least two entries because both index 0 and index 1 are
     * read; with only one entry, nothing is downloaded.
     */
    private void initPopad() {

        ReviewsService mClassListService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        mClassListService.getAllPopad("cet6", "10505").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyAllPopadResponse>() {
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
                    if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                        showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                    }

                    if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                        // The image downloads and file saves run on a separate thread, not on the
                        // main thread that delivers onNext.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The first screen entry is saved as "ad", and its image URL,
                                // click URL, title, description and background image are stored in
                                // preferences and ConfigManager.
                                if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                    photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                    ImageUtils.saveBitmap(photo1, "ad");
                                    SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                    ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                    ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                    ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                    SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());

                                    SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                    SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                    String str = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";

                                    // Everything after "classid=" is taken as the id. Example: a
                                    // URL ending "?classid=42" splits into a prefix and "42",
                                    // which is stored and passed to getClassDetils;
                                    // "classid=42&x=1" would yield "42&x=1".
                                    if (str.contains("classid")) {
                                        String[] sarr = str.split("classid=");
                                        if (sarr.length > 1) {
                                            SPUtils.setPrefString("classid", sarr[1]);
                                            getClassDetils(sarr[1]);
                                        }
                                    }
                                }
                                // The second screen entry is saved as "base" with its image URL.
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
     * Written by initPopad's worker thread when the images download.
     */
    Bitmap photo1, photo2;

    /**
     * Builds and shows a full-screen dialog for one pop-up entry, loading its image with Picasso
     * only when the URL is non-empty. isTransBg picks the dialog style and isCancelable controls
     * the back key; outside touches never cancel. Tapping the background or the bottom image
     * dismisses it; tapping the main image routes by type and then dismisses. The returned dialog
     * is already showing.
     */
    public Dialog showPopadWindowDialog(Context context, MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {

        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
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
                // Routing needs both type and url non-empty; web, class and app are handled, any
                // other type just dismisses.
                if (!mMyPopadInfo.type.equals("")) {
                    if (!mMyPopadInfo.url.equals("")) {
                        if (mMyPopadInfo.type.equals("web")) {
                            if (mMyPopadInfo.url.contains("www.exam-app.example/v2/play/")) {

                                // Takes the text after the play path and cuts it at "?test", where
                                // split treats "[?]" as a literal question mark. Example: a path
                                // ending "play/123?test=1" yields lesson id "123".
                                String lessonId = mMyPopadInfo.url.split("www.exam-app.example/v2/play/")[1].split("[?]test")[0];

                                if (!TextUtils.isEmpty(lessonId)) {
                                    getContentbyid(lessonId);
                                }
                            } else if (mMyPopadInfo.url.contains("exam-app")) {
                                Intent intent = new Intent(context, AllAppActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", mMyPopadInfo.url);
                                intent.putExtra("title", mMyPopadInfo.title);
                                context.startActivity(intent);
                            } else {
                                // Any other URL goes to whatever app handles ACTION_VIEW for it.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(mMyPopadInfo.url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                        // A class URL without "classid=" splits into one part, so nothing opens.
                        if (mMyPopadInfo.type.equals("class")) {
                            String classid = "";
                            String[] sarr = mMyPopadInfo.url.split("classid=");
                            if (sarr.length >= 2) {
                                classid = sarr[1];
                                getClasspayrecord(classid, context);
                            }
                        }
                        if (mMyPopadInfo.type.equals("app")) {
                            if (mMyPopadInfo.url.contains("https://www.exam-app.example/h5/app/dl?pkgname=")) {
                                String marketUrl = "market://details?id=" + mMyPopadInfo.url.replace("https://www.exam-app.example/h5/app/dl?pkgname=", "");
                                UIUtils.openAppstore(context, marketUrl);
                            }
                        }
                    }
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * Opens CourseDetailActivity with only the "id" extra.
     */
    private void getClasspayrecord(String class_id, Context mContext) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        mContext.startActivity(intent);
    }

    /**
     * Fetches one lesson by id and hands the first result to toclassContent; an empty or failed
     * response opens nothing.
     */
    private void getContentbyid(String lessen_id) {

        ReviewsService mContentService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        mContentService.getContentbyid(lessen_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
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
                        toclassContent((MyClass) mMyClass.getInfo().get(0));
                    }
                }
            }
        });
    }

    /**
     * Dispatches on is_web_play (myClassStyle holds the same value): "0" and "2" open
     * CourseDetailActivity with videoStyle "0" or "1" and store ids in DataManager; "1" opens
     * AllAppActivity; "3" and "4" do nothing; "5" uses a key from the url; "6" and "7" call
     * joinHuanTuo; anything else, null included, opens CourseDetailActivity with videoStyle "1"
     * without storing ids.
     */
    private void toclassContent(MyClass mMyClass) {
        String videoImgUrl = mMyClass.url;
        String myClassStyle = mMyClass.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String nickname = ConfigManager.Instance(mContext).loadString("username");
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
            Banner mBanner = new Banner();
            mBanner.name = mMyClass.title + "";
            mBanner.url = mMyClass.url;

            DataManager.Instance().from_page = "CourseDetailActivity";

            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, mBanner);
            intent.putExtra("url", mBanner.url);
            intent.putExtra("title", mBanner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(mMyClass.is_web_play)) {
            // types 3 and 4 open nothing
        } else if ("4".equals(myClassStyle)) {

        } else if ("5".equals(myClassStyle)) {
            // Spaces are removed and the text before the first "MKS" is the key. Example: "ab
            // cMKSxyz" becomes "abcMKSxyz", splits into "abc" and "xyz", and "abc" is used;
            // without "MKS" the whole string is the key.
            List<String> result = Arrays.asList(videoImgUrl.replace(" ", "").split("MKS"));
            String key = result.get(0);
            joinQQGroup(key);

        } else if ("6".equals(myClassStyle)) {
            // Uses the stored username when set; otherwise an 11+ digit phone is masked, so
            // "12345678901" becomes "123" plus the string resource plus "8901"; a shorter phone is
            // used as is.
            String live_name = "";
            if (!TextUtils.isEmpty(nickname)) {
                live_name = ConfigManager.Instance(mContext).loadString("username") + "";
            } else if (phone.length() >= 11) {
                live_name = phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11);
            } else {
                live_name = phone;
            }
            joinHuanTuo(videoImgUrl, live_name, 4);
        } else if ("7".equals(myClassStyle)) {
            joinHuanTuo(videoImgUrl, phone, 5);
        } else {

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", videoImgUrl);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    private void joinHuanTuo(String videoImgUrl, String live_name, int type) {
    }

    /**
     * Appends the key to a fixed custom-scheme URI and starts it. Returns true when startActivity
     * succeeds and false when it throws, as when no installed app handles the scheme.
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
     * Shows the three-day VIP dialog; a ParseException from it is printed and nothing else
     * happens.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest sign-in info, set by both userSignShow and userSign on a 200 response; Java allows it
     * to share its name with the userSign method.
     */
    private UserSign userSign;

    /**
     * Requests sign-in data for the current month, formatted as "yyyy/MM" with the default time
     * zone. On 200 it stores the info and compares today, formatted "yyyy/MM/dd", with
     * last_sign_time_data: equal hides both badges, otherwise shows and animates the GIF. Other
     * result codes leave the badge unchanged.
     */
    public void userSignShow() {
        ReviewsService mClassListService = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String mDateTime = sdf.format(new Date(System.currentTimeMillis()));
        mClassListService.sign_show(SPUtils.getPhone("phone", ""), mDateTime, "cet6_" + DataManager.Instance().channel + "_9.475.0608").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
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
                    // The animation is stopped before either branch runs, so the visible state is
                    // set fresh each time.
                    main_gif_attendance_drawable.stop();
                    userSign = Response.getInfo();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    String mDateTime = sdf.format(new Date(System.currentTimeMillis()));
                    if (mDateTime.equals(userSign.userArray.last_sign_time_data)) {
                        main_image_attendance.setVisibility(View.GONE);
                        main_gif_attendance.setVisibility(View.GONE);
                        main_gif_attendance_drawable.stop();
                    } else {
                        main_image_attendance.setVisibility(View.GONE);
                        main_gif_attendance.setVisibility(View.VISIBLE);
                        // The drawable is read again from the view before starting, so the running
                        // animation is the one attached to the view.
                        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                        main_gif_attendance_drawable.start();
                    }
                } else {
                    Response.getResult_code();
                }
            }
        });
    }

    /**
     * Submits today's sign-in for the current month with the given share platform. On 200 it hides
     * both badges, stores the info and toasts the streak; -19 toasts that today is already signed;
     * other codes show nothing.
     */
    public void userSign(String share_platform) {
        ReviewsService mClassListService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String mDateTime = sdf.format(new Date(System.currentTimeMillis()));
        mClassListService.userSign(SPUtils.getPhone("phone", ""), mDateTime, share_platform).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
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
                    main_image_attendance.setVisibility(View.GONE);
                    main_gif_attendance.setVisibility(View.GONE);
                    main_gif_attendance_drawable.stop();
                    userSign = Response.getInfo();
                    success_login = userSign.userArray.success_login;
                    // success_login is used as the day count; a value of "5" reads as signed in
                    // five consecutive days.
                    CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                } else if (-19 == Response.getResult_code()) {
                    CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                }
            }
        });
    }
}
