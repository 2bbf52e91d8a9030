/*
 * Hosts the home screen, with five tab fragments stacked in one container, and switchTo shows one
 * of them and hides the other four. setupViews wires the tab bar and both sign-in icons, then runs
 * these steps in order: it adds the fragments, loads local data through the SQLite helper,
 * refreshes the teacher list, and requests pop-up ad data. initialized then selects the first tab.
 * Each network call builds a ReviewsService with ServiceFactory and subscribes on the io scheduler
 * while observing on the main thread, so the onNext handlers can touch views directly. Sign-in
 * status is requested again on every onResume and cached in userSign, which the attendance icons
 * read before they open the sign-in dialog.
 */
package com.telnonix.english.cet6.activity.main.kuaiji;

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
import com.telnonix.english.cet6.activity.fragment.main.KuaijiQuestionBankFragment;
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
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setupViews looks up every view by id straight away, so it relies on the layout returned by
 * getLayoutId already being set as the content view.
 */
public class MainInterActivity extends BaseActivity {
    private static boolean isExit = false;
    /**
     * Window in milliseconds for the second back press in onBackPressed: a press within this time
     * after the toast sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;
    /**
     * Holds the last sign-in info from userSignShow or userSign. It stays null until the first
     * response with code 200, which is why both attendance click handlers check it first.
     */
    private UserSign userSign;

    /**
     * Created and registered in registerMessageReceiver, which initMainData calls, and
     * unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    private static final String TAG = "MainInterActivity";
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private KuaijiQuestionBankFragment questionBankFragment;//会计题库
    private UserCenterFragment userCenterFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private AIPaperFragment aiPaperFragment;

    public Button btn_weixin_moments_share, btn_weixin_friend_share;

    /**
     * Only excellentCourseFragment is added with this tag, so getDiamondFragment can find it with
     * findFragmentByTag. The other four tabs are added without a tag.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    /**
     * Created in initWidget. checkEvaluate reads teachers from it, so setupViews must call
     * initMainData, which reaches initWidget, before checkEvaluate.
     */
    private ZDBCet6Helper zhelper;
    int index = 0;
    private ArrayList<PackInfo> packList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<TitleInfo> favTitleList;
    private String jsonStr = "";
    private JsonUtil jsonUtil;
    private String DeviceId = "";
    private GetDeviceInfo gdi;
    /**
     * Tab bar icons. hideButton sets all five to their unselected drawables, and each tab click
     * then sets its own filled drawable.
     */
    private ImageView imageTestLib, imageBlog, imageAiPaper, imageFavTitle, imageSet;
    /**
     * Animated sign-in icon and its drawable. userSignShow and userSign show, hide, start or stop
     * it depending on whether today's sign-in is done.
     */
    private GifImageView main_gif_attendance;
    private GifDrawable main_gif_attendance_drawable;
    private ImageView main_image_attendance;
    private LinearLayout ll_content;
    private TextView textTestLib, textBlog, textBookWord, textFavTitle, textSet, tv_username;
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_ai;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private FrameLayout framelayout_main;
    /**
     * Copied into DialogThridUtils.success_login right before the attendance dialog opens, and
     * shown in the success toast after a sign-in.
     */
    public String success_login = "0";//签到天数
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same status bar mode and white colour are also applied in getLayoutId and
        // setupViews.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        // A translucent status bar plus fitsSystemWindows on the decor view lets the window draw
        // behind the status bar while the decor view pads its content below it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;

        framelayout_main = (FrameLayout)findViewById(R.id.framelayout_main);
        main_gif_attendance = findViewById(R.id.main_gif_attendance);
        // The layout has to give main_gif_attendance a GIF drawable, or this cast throws a
        // ClassCastException. userSignShow later takes the drawable again before starting it.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        //签到
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until userSign and its userArray have loaded. After that, the
                // current consecutive-day count is handed to the dialog helper before the dialog
                // opens.
                try {
                    if (userSign != null) {
                        if (userSign.userArray != null) {
                            success_login = userSign.userArray.success_login;
                            DialogThridUtils.success_login = success_login;
                            DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                        }
                    }
                } catch (ParseException e) {
                    // showAttendanceWindowDialog declares ParseException. Here the exception is
                    // only printed and the tap has no other effect.
                    e.printStackTrace();
                }
            }
        });

        //首页题库
        main_navigate_testlib = (LinearLayout)findViewById(R.id.main_navigate_testlib);
        // Every tab click runs the same steps: switchTo changes the visible fragment, the index
        // goes into currSelectActivity and DataManager.preSelectActivity, hideButton resets all
        // icons, and the tab's filled icon is set last so hideButton does not overwrite it.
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

        //签到
        main_image_attendance = (ImageView)findViewById(R.id.main_image_attendance);
        // Does the same as the GIF icon's handler, so both sign-in views open the same dialog with
        // the same guard.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // sign-in info may not have been loaded yet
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
        main_navigate_blog = (LinearLayout)findViewById(R.id.main_navigate_blog);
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
        main_navigate_ai = (LinearLayout)findViewById(R.id.main_navigate_ai);
        // The book tab is hidden when the channel meta-data value equals either of two listed
        // names, and the value is read once for each comparison. A hidden tab keeps its click
        // listener, but it cannot be tapped while GONE.
        if (ApplicationUIUtils.getMetaDataIntFromAppication(this,"UMENG_CHANNEL").equals("vivo")||ApplicationUIUtils.getMetaDataIntFromAppication(this,"UMENG_CHANNEL").equals("oppo")){
            main_navigate_ai.setVisibility(View.GONE);
        }else {
            main_navigate_ai.setVisibility(View.VISIBLE);
        }
        main_navigate_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 2 shows aiPaperFragment, which switchTo records under the page code
                // BookFragment.
                switchTo(2);
                currSelectActivity = 2;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageAiPaper.setImageResource(R.drawable.main_aifull);

            }
        });

        //背单词
        main_navigate_fav_title = (LinearLayout)findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 3 shows reciteWordsFragment. This is also the starting value of
                // currSelectActivity.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        //我的
        main_navigate_set = (LinearLayout)findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tab index 4 shows userCenterFragment and makes the set tab non-clickable while
                // it is selected.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // The listeners above read these icon fields only when a tab is clicked, so looking them
        // up after the listeners are registered works. hideButton needs all five to be non-null.
        imageTestLib = (ImageView)findViewById(R.id.main_image_testlib);
        main_image_attendance = (ImageView)findViewById(R.id.main_image_attendance);

        imageBlog = (ImageView)findViewById(R.id.main_image_blog);

        imageFavTitle = (ImageView)findViewById(R.id.main_image_fav_title);

        imageAiPaper = (ImageView) findViewById(R.id.main_image_ai);

        imageSet = (ImageView)findViewById(R.id.main_image_set);

        textTestLib = (TextView)findViewById(R.id.main_text_testlib);
        textBlog = (TextView)findViewById(R.id.main_text_blog);
        // Looked up here, but nothing else in this class writes to it.
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView)findViewById(R.id.main_text_fav_title);
        textSet = (TextView)findViewById(R.id.main_text_set);
        //添加fragment
        initFragment();
        // initMainData reaches initWidget, which creates zhelper. checkEvaluate on the next call
        // dereferences zhelper, so swapping these two calls would throw a NullPointerException.
        initMainData();
        //检测老师评价
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        //弹窗
        initPopad();
    }

    @Override
    protected void initialized() {
        // Shows the question bank tab first. currSelectActivity is not updated here, so it and
        // DataManager.preSelectActivity keep the value 3 until a tab is clicked.
        switchTo(0);
    }

    /**
     * Sets every tab icon to its unselected drawable. Callers set exactly one filled icon
     * afterwards.
     */
    private void hideButton(){
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageAiPaper.setImageResource(R.drawable.main_ai);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * Creates each tab fragment once, and only while its field is null. It then removes any
     * fragment already in framelayout_main, such as ones the FragmentManager restored after the
     * activity was re-created, before adding all five again. Without that removal, restored copies
     * would stay stacked under the new instances.
     */
    private void initFragment(){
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
            questionBankFragment = new KuaijiQuestionBankFragment();
        }
        // Matches fragments by container id, so only fragments placed in the main frame are
        // removed. Each removal is its own transaction.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f.getId() == R.id.framelayout_main) {
                fragmentManager.beginTransaction().remove(f).commit();
            }
        }
        // Each add is a separate commit. All five fragments start out shown until switchTo hides
        // the four that are not selected. Question bank is added first, before the other four.
        fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();

    }

    /**
     * Builds one transaction that shows the fragment for type and hides the other four. It passes
     * a page-view record to ApplicationUIUtils.setPageStatslog and stores the page code and title
     * in DataManager. The selected tab is made non-clickable so tapping it again does nothing, and
     * every other tab is made clickable again. A type outside 0 to 4 matches no case: no record is
     * logged, and an empty transaction is committed.
     */
    private void switchTo(int type){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The record is filled and logged inside each case, so it only leaves this method for a
        // matching type.
        UserCountInfo mUserCountInfo = new UserCountInfo();
        switch (type){
            case 0:
                mUserCountInfo.page_code = "QuestionBankFragment";
                mUserCountInfo.page_name = "题库";
                mUserCountInfo.from_page_code = "MyMainActivity";
                mUserCountInfo.from_page_name = "首页";
                mUserCountInfo.from_position_code = "LinearLayout_0";
                mUserCountInfo.from_position_name = "题库";
                // Prefixing an empty string turns a null channel into the text null instead of
                // leaving the field null.
                mUserCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                // Other screens can read the current tab's code and name from the DataManager
                // singleton. Each case overwrites both values.
                DataManager.Instance().FragmentTitleCode  = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName  = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(aiPaperFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // Disabling the current tab and enabling the rest means exactly one tab is
                // non-clickable after any call with a valid type.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_ai.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);

                break;

            case 1:
                mUserCountInfo.page_code = "ClassFragment";
                mUserCountInfo.page_name = "精品课";
                mUserCountInfo.from_page_code = "MyMainActivity";
                mUserCountInfo.from_page_name = "首页";
                mUserCountInfo.from_position_code = "LinearLayout_1";
                mUserCountInfo.from_position_name = "精品课";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode  = "ClassFragment";
                DataManager.Instance().FragmentTitleName  = "精品课";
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
                mUserCountInfo.page_code = "BookFragment";
                mUserCountInfo.page_name = "图书";
                mUserCountInfo.from_page_code = "MyMainActivity";
                mUserCountInfo.from_page_name = "首页";
                mUserCountInfo.from_position_code = "LinearLayout_2";
                mUserCountInfo.from_position_name = "图书";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "图书";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode  = "BookFragment";
                DataManager.Instance().FragmentTitleName  = "图书";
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
                mUserCountInfo.page_code = "FavFragment";
                mUserCountInfo.page_name = "背单词";
                mUserCountInfo.from_page_code = "MyMainActivity";
                mUserCountInfo.from_page_name = "首页";
                mUserCountInfo.from_position_code = "LinearLayout_2";
                mUserCountInfo.from_position_name = "背单词";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode  = "FavFragment";
                DataManager.Instance().FragmentTitleName  = "背单词";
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
                mUserCountInfo.page_code = "UserCenterFragment";
                mUserCountInfo.page_name = "我的";
                mUserCountInfo.from_page_code = "MyMainActivity";
                mUserCountInfo.from_page_name = "首页";
                mUserCountInfo.from_position_code = "LinearLayout_3";
                mUserCountInfo.from_position_name = "我的";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                mUserCountInfo.content_type = "action";
                mUserCountInfo.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                DataManager.Instance().FragmentTitleCode  = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName  = "我的";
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
        // Unlike commit, this does not throw if the activity has already saved its state. In that
        // case the show and hide change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private Fragment getFragment(String tag) {
        // Returns null if no fragment has the tag, or if the add transaction has not run yet,
        // because commits run asynchronously.
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns the course tab fragment, the only one added with a tag. The caller must cast it and
     * should expect null before initFragment's commits have run.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Logs the home page view coming from the start page, loads local data through initWidget,
     * copies currSelectActivity into DataManager and registers the broadcast receiver. setupViews
     * calls it after initFragment and before checkEvaluate.
     */
    private void initMainData(){

        final Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
            }
        };
        thread.start();

        //统计
        UserCountInfo mUserCountInfo = new UserCountInfo();
        // Page-view record for arriving at the home page. from_position_code is empty because
        // there is no tab position to report on entry.
        mUserCountInfo.page_code = "MyMainActivity";
        mUserCountInfo.page_name = "首页";
        mUserCountInfo.from_page_code = "InitActivity";
        mUserCountInfo.from_page_name = "启动页";
        mUserCountInfo.from_position_code = "";
        mUserCountInfo.from_position_name = "启动页";
        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        mUserCountInfo.content_type = "action";
        mUserCountInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(mUserCountInfo);

        initWidget();
        getView();
        setView();
        // currSelectActivity is declared below with the initial value 3, so
        // DataManager.preSelectActivity holds 3 at this point.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        registerMessageReceiver();
    }

    //选中的页面
    private int currSelectActivity = 3;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true displays the menu inflated from R.menu.activity_main.
        return true;
    }

    @Override
    protected void onResume() {
        // Asks the server for the sign-in record every time the screen returns to the foreground,
        // so the icons follow the latest state. MyMainActivity.isForeground is a static flag set
        // here and cleared in onPause.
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
        // Unregisters the receiver that initMainData registered, before the base class tears the
        // activity down.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Registers a receiver at runtime for one custom action. The filter priority only affects
     * delivery order for ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Handles only the custom message action. It reads the message and extras string extras and
     * joins them into a local StringBuilder, adding the extras line only when Utils.isEmpty
     * reports it non-empty.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling equals on the constant means a null action simply fails the check instead of
            // throwing.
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
     * Loads packs, pending study records and favourite titles from the SQLite helper, marks each
     * pending study record as uploaded by its appId and BeginTime, and then publishes the lists to
     * DataManager. The helper is kept in zhelper for checkEvaluate.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();

        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each record is flagged with its own helper call. An empty list skips the loop.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }

        favTitleList = zhelper.getFavTitleInfos();
        // Later readers of DataManager get the list objects themselves, as loaded during this
        // call.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * Turns version check results into handler messages: what 0 for a newer version and 1 for a
     * failure. appUpdateBegin does nothing.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String newAppVersion, String newAppNetworkUrl) {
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
     * Starts a version check with VersionManager's own VERSION_CODE. Results arrive through
     * appUpdateCallBack and then handler.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(MainInterActivity.this).checkNewVersion(VersionManager.Instace(MainInterActivity.this).VERSION_CODE,
                appUpdateCallBack);
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it binds to the looper of
     * the thread that constructs the activity, which is the main thread. That lets handleMessage
     * show dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 shows the update prompt. The failure message 1 falls to default and is
            // ignored.
            switch (msg.what) {
                case 0:
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n" +
                                    "1.新增资讯功能，让你实时了解托福考试动态。\n" +
                                    "2.修复部分bug，让你的使用更加流畅。\n" +
                                    "是否更新？",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming hands the package download link to whatever app
                                    // handles ACTION_VIEW for it. This activity does not download
                                    // anything itself.
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.listening-app.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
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
     * Shows an alert with the given message. The positive button runs listener and the negative
     * button has an empty listener, so both buttons just close the dialog unless listener does
     * more, because AlertDialog buttons dismiss the dialog after their listener runs.
     */
    private void showAlertAndCancel(String message,
                                    DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.alert_title);
        dialog.setMessage(message);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                        .getString(R.string.alert_btn_ok),
                listener);
        dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        dialog.show();
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, since the current time is far more than 1000 ms past 0.
     */
    private long lastTime = 0L;

    /**
     * Example: a press at t=5000 ms shows the toast and sets lastTime to 5000. A press at 5600 is
     * only 600 ms later, not over 1000, so the task moves to the background. The activity is not
     * finished, and lastTime stays 5000, so a press at 6200 shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - lastTime) > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();

        } else {
            moveTaskToBack(true);

        }
    }

    /**
     * For a non-empty classid, requests the class list. On code 200 with a non-empty info list, it
     * stores the first entry in DataManager.myclassInfoResponse and copies its fields into
     * preferences under fixed keys. initPopad calls it from its worker thread after taking classid
     * from the splash ad URL.
     */
    private void getClassDetils(String classid) {
        if(!TextUtils.isEmpty(classid)){
            final ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
            // The phone stored in preferences, or an empty string if none is stored, goes with the
            // class id. Because the subscription observes on the main thread, onNext runs there
            // even though the caller is a worker thread.
            service.loadCetClassList(classid, SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io())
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
                            if (200 == bookListResponse.getResult_code()) {
                                if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size()>0) {
                                    // Only the first entry is kept. Any further entries in info
                                    // are ignored.
                                    DataManager.Instance().myclassInfoResponse =  bookListResponse.getInfo().get(0);

                                    SPUtils.setPrefString("id",DataManager.Instance().myclassInfoResponse.getId());
                                    SPUtils.setPrefString("title",DataManager.Instance().myclassInfoResponse.title);//课程title
                                    SPUtils.setPrefString("des",DataManager.Instance().myclassInfoResponse.des);//课程简介
                                    SPUtils.setPrefString("price",DataManager.Instance().myclassInfoResponse.price);//课程价格
                                    SPUtils.setPrefString("org_price",DataManager.Instance().myclassInfoResponse.org_price);//课程原价
                                    SPUtils.setPrefString("object",DataManager.Instance().myclassInfoResponse.object);//课程对象
                                    SPUtils.setPrefString("imgurl",DataManager.Instance().myclassInfoResponse.imgurl);//背景图
                                    SPUtils.setPrefString("desurl",DataManager.Instance().myclassInfoResponse.desurl);
                                    SPUtils.setPrefString("number",DataManager.Instance().myclassInfoResponse.number);//学习人数
                                    SPUtils.setPrefString("type",DataManager.Instance().myclassInfoResponse.type);//直播还是回播
                                    SPUtils.setPrefString("sales",DataManager.Instance().myclassInfoResponse.sales);
                                    SPUtils.setPrefString("like",DataManager.Instance().myclassInfoResponse.like);
                                    SPUtils.setPrefString("comment",DataManager.Instance().myclassInfoResponse.comment);
                                    SPUtils.setPrefString("is_buy",DataManager.Instance().myclassInfoResponse.is_buy);//是否购买
                                    SPUtils.setPrefString("is_free_vip",DataManager.Instance().myclassInfoResponse.is_free_vip);//是否是会员可以看，0表示不是，1表示是
                                    SPUtils.setPrefString("is_valid",DataManager.Instance().myclassInfoResponse.is_valid);//是否是有效期内
                                    SPUtils.setPrefString("end_time",DataManager.Instance().myclassInfoResponse.end_time);//剩余有效期
                                    SPUtils.setPrefString("is_web_play",DataManager.Instance().myclassInfoResponse.is_web_play);//视频跳转
                                    SPUtils.setPrefString("free_vip_month",DataManager.Instance().myclassInfoResponse.free_vip_month);
                                    SPUtils.setPrefString("is_download",DataManager.Instance().myclassInfoResponse.is_download);
                                    SPUtils.setPrefString("teachers",DataManager.Instance().myclassInfoResponse.teachers);//输入老师
                                    SPUtils.setPrefString("start_time",DataManager.Instance().myclassInfoResponse.start_time);

                                    // Every class stored this way gets an empty videoId and the
                                    // same fixed videoUrl, whatever the response contains.
                                    SPUtils.setPrefString("videoId","");
                                    SPUtils.setPrefString("videoUrl","http://media.exam-app.example/video/day2-04.mp4");
                                }
                            }

                        }
                    });
        }

    }

    /**
     * Loads cached teachers from SQLite first, so DataManager.teacherAll holds data before the
     * network answers. When the server returns code 200 with a non-empty info list, entries with
     * empty names are dropped, and the filtered list replaces both the DataManager list and the
     * database table.
     */
    private void checkEvaluate() {
        // clear empties the list object DataManager held before it is replaced by the cached list,
        // so anything else still holding that object sees it empty.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService reviews = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        reviews.getTeacher().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyEvaluateResponse>() {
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
                        for(MyEvaluate mMyEvaluate : mMyEvaluateResponse.info){
                            if(!TextUtils.isEmpty(mMyEvaluate.name)){
                                list.add(mMyEvaluate);
                            }
                        }
                        // If every entry has an empty name, the filtered list is empty, yet the
                        // table below is still cleared and nothing is saved.
                        DataManager.Instance().teacherAll = list;
                        // The table is wiped and rewritten from the filtered list, so the cache
                        // mirrors the last good server answer.
                        zhelper.deleteAllTeachers();
                        for (MyEvaluate mMyEvaluate : DataManager.Instance().teacherAll) {
                            zhelper.saveTeachers(mMyEvaluate);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests pop-up and splash ad data. On code 200 it shows the first popad entry in a dialog.
     * When screen has at least two entries, it downloads both images on a new thread and saves
     * them, with the first entry's link, title and class details, to preferences and
     * ConfigManager.
     */
    private void initPopad(){
        final ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        service.getAllPopad("cet6","1004")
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
                        if(mMyAllPopadResponse.getResult_code() == 200){
                            // info is dereferenced without a check, so a code 200 response must
                            // carry it. A null or empty popad list skips the dialog.
                            if(mMyAllPopadResponse.info.popad!= null && mMyAllPopadResponse.info.popad.size()>0){
                                showPopadWindowDialog(mContext,mMyAllPopadResponse.info.popad.get(0),true,true);
                            }
                            // Requires more than one entry because both screen.get(0) and
                            // screen.get(1) are read. A single entry is ignored entirely.
                            if(mMyAllPopadResponse.info.screen!= null && mMyAllPopadResponse.info.screen.size()>1){

                                // downLoadBitmap and saveBitmap do file and network work, so they
                                // run on a new thread. The subscription callback itself is on the
                                // main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())){
                                            // The first splash image is saved under the name ad
                                            // and its source URL under ad_url. The entry's link,
                                            // title and class description go to both ConfigManager
                                            // and preferences.
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            SPUtils.setAdUrl("ad_url",mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl",mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle",mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle",mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg",mMyAllPopadResponse.info.screen.get(0).getClassimageurl());

                                            // Appending an empty string turns a null link into the
                                            // text null, so contains below does not throw.
                                            String url = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            if(url.contains("classid")){
                                                // Example: a link ending in ?classid=42&x=1 splits
                                                // into two parts, and 42&x=1 is stored and fetched
                                                // as the class id. Everything after classid= is
                                                // kept, up to any second classid=.
                                                String[] arrs = url.split("classid=");
                                                if(arrs.length > 1){
                                                    SPUtils.setPrefString("classid",arrs[1]);
                                                    getClassDetils(arrs[1]);
                                                }

                                            }
                                        }
                                        // The second image is saved under the name base. Only its
                                        // source URL is recorded, not its link or title.
                                        if(!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())){
                                            photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2, "base");
                                            SPUtils.setBaseUrl("base_url",mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });
    }

    /**
     * Last downloaded splash bitmaps. initPopad's worker thread writes them, and they are passed
     * straight to ImageUtils.saveBitmap.
     */
    Bitmap photo1;
    Bitmap photo2;

    /**
     * Builds a full-screen dialog from popadwindow_dialog, loads the ad image with Picasso when
     * img is non-empty, shows the dialog and returns it. Tapping the background or the bottom
     * image dismisses it. Tapping the ad image routes by type first and then dismisses. Outside
     * touches never cancel it, while back cancels it only when isCancelable is true.
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean isTransparent, boolean isCancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.popadwindow_dialog, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView img_bottom = (ImageView)v.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView)v.findViewById(R.id.img_dowm);
        // With an empty img, Picasso is skipped and img_dowm keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(mMyPopadInfo.img) ){
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        // isTransparent picks between the transparent and white dialog styles.
        final Dialog loadingDialog = new Dialog(context, isTransparent ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        // 创建自定义样式dialog
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window mWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // MATCH_PARENT in both directions makes the dialog cover the screen, so taps around the ad
        // land on the root layout's dismiss listener.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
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
                // type and url must be non-null, because equals is called on them. An empty value
                // in either skips all routing, and the tap only dismisses the dialog.
                if(!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")){
                    if(mMyPopadInfo.type.equals("web")){
                        // Play links go through the lesson lookup. [?] is a regex class for a
                        // literal question mark, so for a link ending in /v2/play/123?test=1 the
                        // lesson id is 123. Without ?test, the whole rest of the link is used.
                        if(mMyPopadInfo.url.contains("www.exam-app.example/v2/play/")){
                            String valurl = mMyPopadInfo.url;
                            String[] arrs = valurl.split("www.exam-app.example/v2/play/");
                            String[] idParts = arrs[1].split("[?]test");
                            String lesson_id = idParts[0];
                            if(!TextUtils.isEmpty(lesson_id)){
                                getContentbyid(lesson_id);
                            }
                        } else if(mMyPopadInfo.url.contains("exam-app")){

                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        }else{

                            // Any other web link is handed to an external app through ACTION_VIEW,
                            // started from this activity.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(mMyPopadInfo.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    // The class id is everything after classid=. With no classid= in the link,
                    // there are fewer than two parts and the tap only dismisses.
                    if(mMyPopadInfo.type.equals("class")){
                        String valurl = mMyPopadInfo.url;
                        String[] arrs = valurl.split("classid=");
                        if(arrs.length >= 2){
                            String class_id = arrs[1];
                            getClasspayrecord(class_id,context);
                        }

                    }
                    if(mMyPopadInfo.type.equals("app")){
                        if(mMyPopadInfo.url.contains("https://www.exam-app.example/h5/app/dl?pkgname=")){
                            String valurl1 = mMyPopadInfo.url;
                            String other = "market://details?id=";
                            String valurl = valurl1.replace("https://www.exam-app.example/h5/app/dl?pkgname=","");
                            String url = other  + valurl;
                            UIUtils.openAppstore(context,url );
                        }
                    }
                }
                // Runs after every route, including the no-op ones, so any tap on the ad image
                // closes the dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }
    /**
     * Opens CourseDetailActivity with the class id under the extra id. NEW_TASK lets the given
     * context start it even when it is not an activity.
     */
    private void getClasspayrecord(String class_id,Context mContext){
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        mContext.startActivity(intent);
    }
    /**
     * Looks up a lesson by id. On code 200 with a non-empty info list, it passes the first entry
     * to toclassContent. Errors and other codes do nothing.
     */
    private void getContentbyid(String lessen_id){
        final ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        service.getContentbyid(lessen_id)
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
                            if (mMyClass.getInfo() != null && mMyClass.getInfo().size()>0) {
                                toclassContent(mMyClass.getInfo().get(0));
                            }


                        }

                    }
                });

    }
    /**
     * Routes on is_web_play. Values 0 and 2 open CourseDetailActivity with videoStyle 0 and 1 and
     * record the class ids in DataManager. Value 1 opens the URL in AllAppActivity with a Banner
     * attached. Values 3 and 4 do nothing, 5 passes a key to joinQQGroup, and 6 and 7 call
     * joinHuanTuo. Any other value, null included, opens CourseDetailActivity with videoStyle 1
     * without touching DataManager.
     */
    private void toclassContent(MyClass mMyClass){
        // url and is_web_play are read once here. The first branches compare mMyClass.is_web_play
        // directly, and the later ones compare the local copy, which holds the same value.
        String url = mMyClass.url;
        String is_web_play = mMyClass.is_web_play;
        String phone = SPUtils.getPhone("phone","");
        String usersr_name = ConfigManager.Instance(mContext).loadString("username");

        if("0".equals(mMyClass.is_web_play)){    //视频播放
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            intent.putExtra("id", mMyClass.id);
            mContext.startActivity(intent);
        }else if("2".equals(mMyClass.is_web_play)){
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }else if("1".equals(mMyClass.is_web_play)){   //网页打开
            Banner item = new Banner();
            item.name = mMyClass.title + "";
            item.url = mMyClass.url;
            // from_page tells the opened screen that it came from the course detail flow. The
            // Banner goes in as a Serializable under DUITANG_INFO_KEY, and url and title are also
            // passed as plain extras.
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, item);
            intent.putExtra("url", item.url);
            intent.putExtra("title", item.name);
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        }else if("3".equals(mMyClass.is_web_play) || "4".equals(is_web_play)){    //欢拓直播
        }else if("5".equals(is_web_play)){//加QQ群
            // Spaces are removed and the text before the first MKS is the key. For example, ab MKS
            // cd becomes abMKScd and then ab. With no MKS, the whole URL is used.
            String[] strs = url.replace(" ", "").split("MKS");
            joinQQGroup(strs[0]);
        }else if("6".equals(is_web_play)){//欢拓直播
            // The display name is the stored username if there is one. Otherwise a phone of 11 or
            // more characters is masked as its first three digits, the cc_name_string resource,
            // then characters 8 to 11, so 12345678901 gives 123, the mask, then 8901. A shorter
            // phone is passed as is.
            joinHuanTuo(url, !TextUtils.isEmpty(usersr_name) ? "" +  ConfigManager.Instance(mContext).loadString("username") : (phone.length() >= 11 ? (phone.substring(0, 3) + getString(R.string.cc_name_string) + (phone.substring(7, 11))) : phone), 4);
        }else if("7".equals(is_web_play)){
            // Value 7 always passes the raw phone, without masking or the username.
            joinHuanTuo(url, phone, 5);
        }else {    //视频播放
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
     * Appends key to a fixed deep-link URI and starts it. It returns true when startActivity
     * succeeds, and false when it throws, for example with ActivityNotFoundException when no
     * installed app handles the link.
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
     * Opens the app-page dialog. Its ParseException is only printed, and the call returns
     * normally.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    private void joinHuanTuo(final String mUrl, final String mUsername, final int live) {
    }


    public void getView() {

    }

    public void setView() {

    }
    /**
     * Requests this month's sign-in record, as yyyy/MM, for the stored phone. The request is
     * tagged with the cet6 prefix, the DataManager channel and a fixed suffix. On code 200 it
     * caches the info and compares userArray.last_sign_time_data with today as yyyy/MM/dd: a match
     * hides both icons, otherwise the animated icon is shown and started. The static icon is
     * hidden in both cases.
     */
    public void userSignShow(){
        final ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        Date date = new Date(System.currentTimeMillis());
        // SimpleDateFormat uses the device's default time zone and locale, so the month sent is
        // the device's local month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        service.sign_show(SPUtils.getPhone("phone", ""), format.format(date), "cet6_" + DataManager.Instance().channel + "_9.475.0608")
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
                            // The current animation is stopped first, so a resume that finds the
                            // day already signed leaves nothing running.
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            // The strings must match exactly, so the server value has to use the
                            // same zero-padded yyyy/MM/dd form. Any other form counts as not
                            // signed and shows the animated icon.
                            if(format.format(date).equals(userSign.userArray.last_sign_time_data)){
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            }else{
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.VISIBLE);
                                // The drawable is read from the view again before start, so the
                                // field points at the drawable the view currently shows.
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
     * Submits a sign-in for this month with the given platform. On code 200 it hides both icons,
     * stops the animation, caches the returned info and shows a 3000 ms toast with the
     * consecutive-day count. Code -19 shows a 1000 ms toast saying today is already signed. Other
     * codes and errors show nothing.
     */
    public void userSign(String platform) {
        final ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        service.userSign(SPUtils.getPhone("phone", ""), format.format(date), platform)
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
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = Response.getInfo();
                            // The returned info replaces userSign, so the attendance dialog later
                            // opens with the updated consecutive-day count.
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功" + " 您已连续签到" + success_login + "天", 3000);
                        } else if(-19 == Response.getResult_code()){
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });
    }


}
