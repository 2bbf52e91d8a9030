/*
 * Runs the app's main screen: a bottom bar switches among five fragments that share one container,
 * and startup work runs alongside it. setupViews binds the bar and the sign-in badge, then calls
 * initFragment to add all five fragments once and initMainData to load local records into
 * DataManager and register a broadcast receiver; checkEvaluate and initPopad then fetch teacher
 * and advert data. Each tab tap goes through switchTo, which logs a page statistic, stores the
 * current title in DataManager, shows one fragment and hides the other four. onResume asks the
 * server for this month's sign-in state, which decides whether the animated badge shows, and
 * userSign hides the badge after a sign-in succeeds. Every network call subscribes on the IO
 * scheduler and observes on the Android main thread, so the callbacks can change views directly.
 */
package com.telnonix.english.cet6.activity.main.mathematics;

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
import com.telnonix.english.cet6.activity.fragment.main.MathematicsQuestionBankFragment;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainInterActivity extends BaseActivity {
    private static boolean isExit = false;
    /**
     * Window in milliseconds for the double back press. A second press less than or equal to 1000
     * ms after the first sends the task to the back, and a slower press shows the toast again.
     */
    private static final int EXIT_APP_DELAY = 1000;

    int index = 0;
    /**
     * Created in initWidget. checkEvaluate reads it straight away, so initMainData must run before
     * checkEvaluate, as it does in setupViews.
     */
    private ZDBCet6Helper zhelper;// 数据库存储

    private ArrayList<PackInfo> packList;
    private ArrayList<TitleInfo> favTitleList;// 收藏集合
    /**
     * Starts empty and is replaced in initWidget by the records the database still marks as
     * waiting for upload.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<>();// 学习记录
    private ArrayList<TestRecord> testRecordList = new ArrayList<>();// 考试记录
    private String jsonStr = "";
    private TextView tv_username;
    private JsonUtil jsonUtil;
    private GetDeviceInfo gdi;
    private String DeviceId = "";
    private ArrayList<FavoriteWord> favoriteWordList;
    /**
     * 连续签到天数
     */
    public String success_login = "0";
    /**
     * Stays null until userSignShow or userSign gets a 200 response. The badge click handlers
     * return early while it, or its userArray, is null.
     */
    private UserSign userSign;
    public ArrayList<AdInfo> listAdInfo = new ArrayList<>();
    private FragmentManager fragmentManager;

    private UserCenterFragment userCenterFragment;// 我的
    private ExcellentCourseFragment excellentCourseFragment;// fragment精品课
    private AIPaperFragment aiPaperFragment;
    private MathematicsQuestionBankFragment questionBankFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    /**
     * 精品课
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    /**
     * 设置按钮
     */
    private ImageView imageSet;
    /**
     * ai助手
     */
    private ImageView imageAiPaper;
    /**
     * 主Fragment容器
     */
    private FrameLayout framelayout_main;
    /**
     * 题库
     */
    private ImageView imageTestLib;
    /**
     * GIF签到
     */
    private GifImageView main_gif_attendance;
    /**
     * 题库
     */
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textBookWord;
    /**
     * 设置
     */
    private TextView textSet;
    /**
     * 底部导航-题库
     */
    private LinearLayout main_navigate_testlib;
    /**
     * 底部导航-精品课
     */
    private LinearLayout main_navigate_blog;
    /**
     * 底部导航-AI
     */
    private LinearLayout main_navigate_ai;
    /**
     * 背单词按钮
     */
    private ImageView imageFavTitle;
    /**
     * 背单词文字
     */
    private TextView textFavTitle;
    /**
     * 底部导航-背单词
     */
    private LinearLayout main_navigate_fav_title;
    /**
     * 设置
     */
    private LinearLayout main_navigate_set;
    /**
     * 精品课按钮
     */
    private ImageView imageBlog;
    /**
     * Written from the background thread in initPopad with the first downloaded screen image.
     * photo2 holds the second.
     */
    Bitmap photo1;
    Bitmap photo2;
    private static final String TAG = "MainInterActivity";
    /**
     * 签到动画
     */
    private GifDrawable main_gif_attendance_drawable;
    /**
     * 签到
     */
    private ImageView main_image_attendance;
    public Button btn_weixin_moments_share;
    public Button btn_weixin_friend_share;
    /**
     * Index of the chosen tab, 0 to 4, matching the cases in switchTo. It starts at 3 and changes
     * only when a bar item is clicked, because switchTo itself never writes it. initMainData
     * copies it into DataManager.preSelectActivity.
     */
    private int currSelectActivity = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar mode again after the base class has finished creating the activity.
        // getLayoutId makes the same call.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);

    }

    @Override
    protected int getLayoutId() {
        // Applies the status bar mode as a side effect while it returns the layout.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // A translucent pixel format, fitsSystemWindows and FLAG_TRANSLUCENT_STATUS together let
        // the window draw under a see-through status bar while the decor view pads its content
        // below it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);

        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast to GifDrawable lets userSignShow and userSign stop and start the animation. The
        // layout must give this view a GIF drawable, or the cast throws ClassCastException.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();

        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //签到
                try {
                    // Sign data arrives asynchronously from userSignShow, so a tap before the
                    // first 200 response does nothing.
                    if (userSign == null || userSign.userArray == null) {
                        return;
                    }
                    success_login = userSign.userArray.success_login;

                    // The streak count is handed over through the static
                    // DialogThridUtils.success_login field before the dialog opens.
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
                // Every tab handler follows the same order. switchTo swaps the fragments, the
                // index goes into currSelectActivity and the static DataManager.preSelectActivity,
                // then hideButton resets every icon before this tab's filled icon is set. If the
                // last two steps were swapped, no icon would stay highlighted.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });

        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        // Same behaviour as the GIF badge listener above. The static image and the GIF are two
        // views of one sign-in entry, and userSignShow decides which is visible.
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
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });
        main_navigate_ai = (LinearLayout) findViewById(R.id.main_navigate_ai);
        // vivo 和 oppo 渠道隐藏 AI 入口
        if (ApplicationUIUtils.getMetaDataIntFromAppication(this, "UMENG_CHANNEL").equals("vivo") || ApplicationUIUtils.getMetaDataIntFromAppication(this, "UMENG_CHANNEL").equals("oppo")) {
            main_navigate_ai.setVisibility(View.GONE);
        } else {
            main_navigate_ai.setVisibility(View.VISIBLE);
        }

        main_navigate_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(2);
                currSelectActivity = 2;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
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
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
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
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // The icon and text views are looked up after the listeners are attached. This works
        // because the listeners only use them when a click arrives, and by then setupViews has
        // finished.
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
        // The order matters. The fragments must exist before initialized calls switchTo, and
        // initMainData creates zhelper, which checkEvaluate reads on its first line.
        initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        initPopad();
    }

    @Override
    protected void initialized() {
        // Starts on tab 0, the question bank. This relies on initFragment having already added all
        // five fragments.
        switchTo(0);
    }

    private MessageReceiver mMessageReceiver;


    /**
     * Resets all five bar icons to their unselected drawables. Each tab handler then sets its own
     * filled icon.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageAiPaper.setImageResource(R.drawable.main_ai);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * Creates each fragment only if its field is null. The manager may already hold fragments, for
     * example ones restored after the system recreated the activity, and those are removed first
     * so each tab has exactly one instance in the container. All five are added visible, and
     * switchTo hides all but one of them.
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
            questionBankFragment = new MathematicsQuestionBankFragment();
        }
        // The removal is committed before the adds, and transactions run in commit order, so the
        // fresh instances are not removed with the old ones.
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            restoredTransaction.remove(restored);
        }
        restoredTransaction.commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
    }

    /**
     * Maps an index to a fragment: 0 is the question bank, 1 the course fragment, 2
     * aiPaperFragment, 3 the recite-words fragment and 4 the user centre. Any other index commits
     * an empty transaction and changes nothing. Only the chosen tab's bar item is made
     * unclickable, so tapping it again does not re-run the switch or log another statistic.
     */
    private void switchTo(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserCountInfo userCountInfo = new UserCountInfo();

        switch (index) {
            case 0: {
                userCountInfo.page_code = "QuestionBankFragment";
                userCountInfo.page_name = "题库";
                userCountInfo.from_page_code = "MyMainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_0";
                userCountInfo.from_position_name = "题库";

                // Adding "" turns the loaded channel into a string. If the channel is null, the
                // value sent is the text "null".
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                // DataManager keeps the current page code and name as shared state, so other
                // screens can read which tab the user is on.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);

                break;
            }
            case 1: {
                userCountInfo.page_code = "ClassFragment";
                userCountInfo.page_name = "精品课";

                userCountInfo.from_page_code = "MyMainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_1";
                userCountInfo.from_position_name = "精品课";

                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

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
            }
            case 2: {
                userCountInfo.page_code = "BookFragment";
                userCountInfo.page_name = "图书";
                userCountInfo.from_page_code = "MyMainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_2";
                userCountInfo.from_position_name = "图书";
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "图书";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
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
            }
            case 3: {
                userCountInfo.page_code = "FavFragment";
                userCountInfo.page_name = "背单词";
                userCountInfo.from_page_code = "MyMainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_2";
                userCountInfo.from_position_name = "背单词";
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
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
            }
            case 4: {
                userCountInfo.page_code = "UserCenterFragment";
                userCountInfo.page_name = "我的";
                userCountInfo.from_page_code = "MyMainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_3";
                userCountInfo.from_position_name = "我的";
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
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
            default: {
                break;
            }
        }
        // commitAllowingStateLoss does not throw when a switch happens after the state has been
        // saved. The cost is that this hide and show may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null when no fragment carries the tag.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns the course fragment, the only one added with a tag. It is null before initFragment
     * has committed.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    private void initMainData() {

        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();

        //进入主界面时上报页面统计
        UserCountInfo userCountInfo = new UserCountInfo();
        // Logs the entry to the main page as an action coming from the launch page.
        userCountInfo.page_code = "MyMainActivity";
        userCountInfo.page_name = "首页";
        userCountInfo.from_page_code = "InitActivity";
        userCountInfo.from_page_name = "启动页";
        userCountInfo.from_position_code = "";
        userCountInfo.from_position_name = "启动页";
        userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
        userCountInfo.content_type = "action";
        userCountInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(userCountInfo);

        // Loads the database records into DataManager, publishes the current tab index, then
        // registers the receiver that onDestroy unregisters. Registration must therefore happen
        // exactly once for each activity instance.
        initWidget();
        getView();
        setView();
        DataManager.Instance();
        DataManager.preSelectActivity = currSelectActivity;
        registerMessageReceiver();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * 签到判断
     */
    @Override
    protected void onResume() {
        // Refreshes the sign-in state every time the activity returns to the foreground, so the
        // badge picks up a sign-in made elsewhere. The static MyMainActivity.isForeground flag is
        // set here and cleared in onPause.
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
        // Pairs with registerMessageReceiver, which ran during setupViews.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {

        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts. The receiver listens for the single action
        // string checked in onReceive.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because onReceive can run for any intent delivered to
            // this receiver. The extras line is appended only when Utils.isEmpty says extras has
            // content.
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
     * Reads the pack list, the records still waiting for upload and the favourite titles from the
     * local database, then publishes them through the DataManager singleton. Every record waiting
     * for upload is flagged as uploaded right after it is read.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);

        //获取数据库全部数据
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for (int j = 0; j < studyRecordList.size(); j++) {
            // A record is flagged by the pair of its appId and BeginTime.
            zhelper.setIsUpload(studyRecordList.get(j).appId, studyRecordList.get(j).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        // 这里的变量都是全局变量
        DataManager.Instance().packInfoList = packList; //主界面数据
        DataManager.Instance().favTitleInfoList = favTitleList;//收藏列表
        DataManager.Instance().favWordList = favoriteWordList;//收藏的单词

    }

    /**
     * Turns VersionManager results into handler messages: 0 means an update was saved and 1 means
     * it failed. Posting to the handler moves the work to the thread that created the handler,
     * whatever thread the callback runs on.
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

    public void checkAppUpdate() {
        // Passes VersionManager's own VERSION_CODE, together with appUpdateCallBack, to the
        // version check.
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs on the UI thread.
     * Only message 0 shows a dialog; message 1 and any other value fall through to default.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The positive button sends an ACTION_VIEW intent for the fixed
                            // download address, so whichever app handles that URI opens it.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("http://api.appdownload.example/data/app/android-apk/toelfListening.apk"));
                            intent.setAction("android.intent.action.VIEW");
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a two-button alert with the title, icon and button text taken from resources. The
     * positive button runs ocl, and the negative listener does nothing besides the dismissal
     * AlertDialog performs on any button click.
     */
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener ocl) {
        AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
        localAlertDialog.setTitle(R.string.alert_title);
        localAlertDialog.setMessage(msg);
        localAlertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        String okText = getResources().getString(R.string.alert_btn_ok);
        String cancelText = getResources().getString(R.string.alert_btn_cancel);
        localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, ocl);
        localAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        localAlertDialog.show();
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long lastTime = 0L;

    @Override
    public void onBackPressed() {
        // Example: presses at 5000 ms and then 5600 ms. The gap of 600 is not greater than 1000,
        // so the task moves to the back. A second press at 6200 instead gives a gap of 1200, which
        // shows the toast again and sets lastTime to 6200. moveTaskToBack keeps the activity alive
        // rather than finishing it.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime > EXIT_APP_DELAY)) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = currentTime;
        } else {
            moveTaskToBack(true);
        }
    }

    public void getView() {

    }

    public void setView() {

    }

    /**
     * 获取指定id的班级信息
     *
     * @param classid
     */
    private void getClassDetils(String classid) {
        // An empty or null id returns before any request is made.
        if (TextUtils.isEmpty(classid)) {
            return;
        }
        // Requests the class with the stored phone, or "" when none is saved. The call starts on
        // whatever thread calls this method, which can be initPopad's background thread, but
        // observeOn delivers onNext on the main thread.
        ReviewsService reviewsService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
        Observable<BannerClassDataResponse> loadCetClassListObservable = reviewsService.loadCetClassList(classid,
                SPUtils.getPhone("phone", ""));
        loadCetClassListObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // UI Thread
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // All errors are dropped, and an unknown host returns early. The cached
                        // class data keeps its previous values.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse bookListResponse) {
                        // Acts only on code 200 with a non-empty info list, and keeps just the
                        // first class. That class goes into DataManager.myclassInfoResponse and
                        // its fields are copied one by one into preferences.
                        if (200 == bookListResponse.getResult_code() && bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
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
                            SPUtils.setPrefString("start_time", DataManager.Instance().myclassInfoResponse.start_time);
                            // The video id and video URL are set to fixed values that do not
                            // depend on the response.
                            SPUtils.setPrefString("videoId", "");
                            SPUtils.setPrefString("videoUrl", "http://cdn.coursehub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                        }
                    }
                });
    }

    private void checkEvaluate() {
        // The cached teachers are loaded from the database first, so DataManager has data even
        // when the request later fails. The old list is cleared in place before the field is
        // replaced.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService reviewsService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
        reviewsService.getTeacher().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onNext(MyEvaluateResponse mMyEvaluateResponse) {
                        // A non-200 code or an empty info list keeps the cached teachers
                        // unchanged.
                        if (mMyEvaluateResponse.getResult_code() != 200 || mMyEvaluateResponse.info == null || mMyEvaluateResponse.info.size() <= 0)
                            return;
                        ArrayList<MyEvaluate> mlist = new ArrayList<MyEvaluate>();
                        // Entries with an empty name are dropped. For example, names "A", "" and
                        // "B" leave two teachers.
                        for (MyEvaluate mGroup : mMyEvaluateResponse.info) {
                            if (!TextUtils.isEmpty(mGroup.name)) {
                                mlist.add(mGroup);
                            }
                        }
                        // The filtered list replaces the in-memory one, then the table is
                        // rewritten in full: every row is deleted and each kept teacher is saved
                        // again.
                        DataManager.Instance().teacherAll = mlist;
                        zhelper.deleteAllTeachers();
                        for (MyEvaluate mg : DataManager.Instance().teacherAll) {
                            zhelper.saveTeachers(mg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void initPopad() {
        ReviewsService reviewsService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
        // Asks for popup and screen adverts using the two fixed arguments given here.
        Observable<MyAllPopadResponse> loadObservable = reviewsService.getAllPopad("cet6", "10503");
        loadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // UI Thread
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            // Shows only the first popup entry, in a dialog with a transparent
                            // background that the back key can close.
                            if (null != mMyAllPopadResponse.info.popad && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            // Screen data is stored only when at least two entries exist. One
                            // entry saves nothing, and entries after the second are ignored.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // Image downloads and file writes run on a separate thread, not on
                                // the main thread that delivers onNext.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            // The first screen image is saved under the name "ad",
                                            // and its link, title and descriptions go into
                                            // ConfigManager and preferences.
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());

                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            String adChickUrl = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            // Example: a link ending in "classid=123" splits into
                                            // two parts, so "123" is stored and fetched. If more
                                            // text follows, such as "classid=123&x=1", the whole
                                            // "123&x=1" is used as the id.
                                            if (adChickUrl.contains("classid")) {
                                                String[] toclassid = adChickUrl.split("classid=");
                                                if (toclassid.length > 1) {
                                                    SPUtils.setPrefString("classid", toclassid[1]);
                                                    getClassDetils(toclassid[1]);
                                                }
                                            }
                                        }
                                        // The second entry is stored independently of the first:
                                        // its image is saved under "base" and its image URL is
                                        // kept in preferences.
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
     * Inflates a full-screen advert dialog and shows it before returning it. isTransBg picks the
     * transparent or white style, and isCancelable controls the back key, but a touch outside
     * never cancels. Tapping the backdrop or img_bottom only dismisses the dialog. Tapping the
     * image routes by the advert's type and then dismisses it.
     */
    public Dialog showPopadWindowDialog(Context context, MyPopadInfo mMyPopadInfo, boolean isTransBg,final boolean isCancelable) {
        View v;
        v = LayoutInflater.from(context)
                .inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout mrlayout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) v.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);
        // Picasso loads the image asynchronously. An empty img leaves the view empty, but it stays
        // clickable.
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img)
                    .into(img_dowm);
        }
        final Dialog loadingDialog = new Dialog(context,
                isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(mrlayout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        // Width and height are set to MATCH_PARENT so the dialog covers the window, which lets
        // taps around the image reach mrlayout's dismiss listener.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        mrlayout.setOnClickListener(new View.OnClickListener() {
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
                // Routing runs only when both type and url are non-empty strings. Otherwise the
                // tap just closes the dialog.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        // For the course-play path, the text after the path up to "?test" is
                        // treated as a lesson id. Example: a url ending "/v2/play/456?test=1"
                        // gives "456", which is sent to getContentbyid. The bracket in "[?]test"
                        // is needed because split takes a regular expression.
                        if (mMyPopadInfo.url.contains("www.coursehub.example/v2/play/")) {
                            String[] parts = mMyPopadInfo.url.split("www.coursehub.example/v2/play/");
                            String[] idParts = parts[1].split("[?]test");
                            //根据ID打开课程详情
                            if (!TextUtils.isEmpty(idParts[0])) {
                                getContentbyid(idParts[0]);
                            }
                        } else if (mMyPopadInfo.url.contains("coursehub")) {
                            // Links that contain the service's own domain name open in
                            // AllAppActivity. FLAG_ACTIVITY_NEW_TASK lets this start from a
                            // context that may not be an activity.
                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        } else {
                            //打开系统的浏览器
                            Intent intent = new Intent();
                            // Any other web link goes to whichever app handles ACTION_VIEW for
                            // that URI.
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mMyPopadInfo.url));
                            startActivity(intent);
                        }
                    }
                    if (mMyPopadInfo.type.equals("class")) {
                        //根据URL打开课程详情
                        String[] toclassid = mMyPopadInfo.url.split("classid=");
                        if (toclassid.length >= 2) {
                            String class_id = toclassid[1];
                            getClasspayrecord(class_id, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        //下载链接则跳转到应用商店
                        if (mMyPopadInfo.url.contains("https://www.coursehub.example/h5/app/dl?pkgname=")) {
                            String app = "market://details?id=" + mMyPopadInfo.url.replace("https://www.coursehub.example/h5/app/dl?pkgname=", "");
                            UIUtils.openAppstore(context, app);
                        }
                    }
                }
                // Runs after every branch, so any tap on the image closes the dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }
            }
        });
        return loadingDialog;
    }

    /**
     * Opens CourseDetailActivity with the class id. The new-task flag lets it start from a context
     * that is not an activity.
     */
    private void getClasspayrecord(String class_id, Context mContext) {
        Intent aty = new Intent(mContext,
                CourseDetailActivity.class);
        aty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aty.putExtra("id", class_id);
        mContext.startActivity(aty);
    }

    /**
     * Fetches a lesson by id and passes only the first returned item to toclassContent. Errors are
     * dropped, so a failed request does nothing visible.
     */
    private void getContentbyid(String lessen_id) {
        ReviewsService bookShelfService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
        Observable<BannerClassDataResponse> loadObservable = bookShelfService.getContentbyid(lessen_id);
        loadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // UI Thread
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse mMyClass) {
                        //跳转播放地址
                        if (200 == mMyClass.getResult_code() && mMyClass.getInfo() != null && mMyClass.getInfo().size() > 0) {
                            toclassContent(mMyClass.getInfo().get(0));
                        }
                    }
                });
    }

    /**
     * Sends the user to a destination chosen by is_web_play. "0" and "2" open CourseDetailActivity
     * with videoStyle "0" or "1" and record the class and content ids in DataManager. "1" opens
     * the link in AllAppActivity. "3" and "4" do nothing. "5" joins a group, and "6" and "7" call
     * joinHuanTuo. Any other value, including null, opens CourseDetailActivity with videoStyle "1"
     * and leaves DataManager unchanged.
     */
    private void toclassContent(final MyClass mvideo) {
        String url = mvideo.url;
        String is_web_play = mvideo.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String user = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(mvideo.is_web_play)) {
            DataManager.Instance().class_id = mvideo.class_id;
            DataManager.Instance().classcontentid = mvideo.id;
            Intent intent = new Intent(mContext,
                    CourseDetailActivity.class);
            intent.putExtra("videoInfo", mvideo.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mvideo.class_id);
            intent.putExtra("lessonid", mvideo.ydlesson_id);
            intent.putExtra("id", mvideo.id);
            mContext.startActivity(intent);
        } else if ("2".equals(mvideo.is_web_play)) {
            DataManager.Instance().class_id = mvideo.class_id;
            DataManager.Instance().classcontentid = mvideo.id;
            Intent intent = new Intent(mContext,
                    CourseDetailActivity.class);
            intent.putExtra("videoInfo", mvideo.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mvideo.class_id);
            intent.putExtra("id", mvideo.id);
            intent.putExtra("lessonid", mvideo.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(mvideo.is_web_play)) {
            //跳转到指定的网页地址
            Banner info = new Banner();
            info.name = mvideo.title + "";
            info.url = mvideo.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The Banner goes in the bundle under SpeakingApplication.DUITANG_INFO_KEY, and the
            // same url and title are also passed as plain extras.
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, info);
            intent.putExtra("url", info.url);
            intent.putExtra("title", info.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(mvideo.is_web_play) || "4".equals(is_web_play)) {

        } else if ("5".equals(is_web_play)) {//QQ
            // Spaces are removed, the text is split on "MKS" and the first piece becomes the key.
            // Example: "ab MKS cd" becomes "abMKScd" and gives "ab". A url without the marker is
            // used whole.
            String qq_id = Arrays.asList(url.replace(" ", "").split("MKS")).get(0);
            joinQQGroup(qq_id);

        } else if ("6".equals(is_web_play)) {
            // A saved username is used as the display name. Without one, a phone number of 11 or
            // more characters is masked: for "abcdefghijk", the name is "abc", then the
            // cc_name_string resource, then "hijk". A shorter phone is passed as it is.
            if (!TextUtils.isEmpty(user)) {
                joinHuanTuo(url, ConfigManager.Instance(mContext).loadString("username") + "", 4);
            } else {
                joinHuanTuo(url, phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone, 4);
            }
        } else if ("7".equals(is_web_play)) {// 环托直播
            joinHuanTuo(url, phone, 5);
        } else {
            //直接播放课程数据
            Intent intent = new Intent(mContext,
                    CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mvideo.class_id);
            intent.putExtra("id", mvideo.id);
            intent.putExtra("lessonid", mvideo.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * 通过 key 调起手Q客户端申请加群
     *
     * @param key 加群 key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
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

    private void joinHuanTuo(String url, String name, int live_mode) {
    }


    /**
     * Shows DialogThridUtils' app page dialog. A ParseException is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到状态显示
     */

    public void userSignShow() {
        ReviewsService service = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String month = sdf.format(new Date(System.currentTimeMillis()));
        // The third argument joins "cet6", the DataManager channel and a fixed string with
        // underscores.
        Observable<UserSignResponse> call = service.sign_show(SPUtils.getPhone("phone", ""), month, "cet6" + "_" + DataManager.Instance().channel + "_" + "9.475.0608");
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse Response) {
                        if (200 == Response.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            // The match is an exact string comparison, so the server's date must
                            // use the same zero-padded year/month/day format as the device's
                            // default time zone and locale produce here.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            String time = sdf.format(new Date(System.currentTimeMillis()));
                            if (time.equals(userSign.userArray.last_sign_time_data)) {
                                //今日已签到则隐藏
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.VISIBLE);
                                // The drawable is read from the view again before the animation
                                // starts, so the GIF now in the view is the one that plays.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        } else if (Response.getResult_code() == -19) {
                        }

                    }
                });

    }

    /**
     * 签到
     */
    public void userSign(String platform) {
        ReviewsService userSignService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String month = sdf.format(new Date(System.currentTimeMillis()));
        Observable<UserSignResponse> call = userSignService.userSign(SPUtils.getPhone("phone", ""), month, platform);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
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
                            CustomToast.showToast(MainInterActivity.this,
                                    "签到成功 " + "您已连续签到" + success_login + "天", 3000);
                        } else if (Response.getResult_code() == -19) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }

                    }
                });

    }


}
