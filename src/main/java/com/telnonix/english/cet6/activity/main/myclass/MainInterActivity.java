/*
 * Hosts the app's main screen: four fragments stacked in one FrameLayout, with a bottom bar of
 * tabs where each tap shows one fragment and hides the rest. setupViews finds the tab views,
 * reuses or creates the fragments, loads local records into the shared DataManager singleton,
 * refreshes the teacher list from the server, starts auto login and requests pop-up and splash
 * ads; initialized then opens the course tab. Every tab change goes through switchTo, which logs a
 * page statistic, records the current page in DataManager and makes only the active tab
 * non-clickable. A tapped pop-up ad is routed by its type to a web page, a course detail screen,
 * an app store page, or a lesson lookup that ends in toclassContent.
 */
package com.telnonix.english.cet6.activity.main.myclass;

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
import com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BaseActivity;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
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
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainInterActivity extends BaseActivity {

    private static final String TAG = "MainInterActivity";
    /**
     * Tag given only to the ExcellentCourseFragment when initFragment adds it, so
     * getDiamondFragment can find that fragment again by tag.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";

    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private QuestionBankFragment questionBankFragment;//题库
    public Button btn_weixin_friend_share, btn_weixin_moments_share;
    private FrameLayout framelayout_main;
    private LinearLayout ll_content;
	private static final int EXIT_APP_DELAY = 1000; //退出程序的时间间隔
	private static boolean isExit = false;
    private TextView textTestLib, textBlog, textFavTitle, textSet, tv_username, textBookWord;

    private ImageView imageTestLib, imageBlog, imageFavTitle, imageSet,imageBookWord;

    private ZDBCet6Helper zhelper;
    private RelativeLayout main_navigate_testlib, main_navigate_blog, main_navigate_fav_title, main_navigate_set;
    int index = 0;

    /**
     * Written by the splash-image download thread in initPopad: photo1 holds the first screen
     * entry's image, saved as "ad"; photo2 holds the second entry's image, saved as "base".
     */
    Bitmap photo1;
    Bitmap photo2;

    /**
     * Filled from the local database in initWidget and then published to DataManager.packInfoList.
     */
    private ArrayList<PackInfo> packList;
    /**
     * Replaced in initWidget by the database's study records still waiting for upload; each of
     * them is then flagged as uploaded.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private JsonUtil jsonUtil;
    private String jsonStr = "";
    private UserSign userSign;
    private GetDeviceInfo gdi;
    private String DeviceId = "";
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    /**
     * Tab index last chosen, one of 0, 1, 3 or 4, matching the cases in switchTo. It starts at 3
     * and is copied into the static DataManager.preSelectActivity in initMainData and on every tab
     * tap.
     */
    private int currSelectActivity = 3;
    private MessageReceiver mMessageReceiver;

    private ArrayList<TitleInfo> favTitleList;
    /**
     * Published to DataManager.favWordList by initWidget in whatever state it holds at that
     * moment.
     */
    private ArrayList<FavoriteWord> favoriteWordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar mode again after super.onCreate has returned; because this call
        // comes last, its mode replaces any set during the base class setup.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar mode before the layout id is handed back, so the bar already has its
        // mode when the layout is inflated.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_myclass_main;
    }

    @Override
    protected void setupViews() {
        // The translucent-status flag lets content draw under the status bar, and
        // setFitsSystemWindows(true) on the decor view pads the content so the status bar does not
        // cover it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // Must be set before initFragment and switchTo, because both read it.
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory()/1024/1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_navigate_testlib = (RelativeLayout) findViewById(R.id.main_navigate_testlib);
        // The question-bank tab is GONE and a GONE view gets no touches, so this listener and
        // switchTo(0) cannot be reached from the bar.
        main_navigate_testlib.setVisibility(View.GONE);
        main_navigate_testlib
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tab listener follows this order: switch fragments, store the
                        // index, reset all four icons with hideButton, then fill this tab's icon.
                        // If hideButton ran last, the filled icon would be undone.
                        switchTo(0);
                        currSelectActivity = 0;
                        DataManager.Instance();
                        // preSelectActivity is a static field, so the assignment does not depend
                        // on the object returned by Instance().
                        DataManager.preSelectActivity = currSelectActivity;
                        hideButton();
                        imageTestLib.setImageResource(R.drawable.homefill);

                    }
                });
        main_navigate_blog = (RelativeLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The course tab maps to switchTo case 1.
                        switchTo(1);
                        currSelectActivity = 1;
                        DataManager.Instance();
                        DataManager.preSelectActivity = currSelectActivity;
                        hideButton();
                        imageBlog.setImageResource(R.drawable.newtypefill);

                    }
                });
        main_navigate_fav_title = (RelativeLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The word tab maps to index 3; switchTo has no case 2, so no tab uses
                        // index 2.
                        switchTo(3);
                        currSelectActivity = 3;
                        DataManager.Instance();
                        DataManager.preSelectActivity = currSelectActivity;
                        hideButton();
                        imageFavTitle.setImageResource(R.drawable.communityfill);

                    }
                });
        main_navigate_set = (RelativeLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user-center tab maps to switchTo case 4.
                        switchTo(4);
                        currSelectActivity = 4;
                        DataManager.Instance();
                        DataManager.preSelectActivity = currSelectActivity;
                        hideButton();
                        imageSet.setImageResource(R.drawable.peoplefill);

                    }
                });
        // The icons are looked up after the listeners are attached; this works because the
        // listeners read them only when tapped, and by then the fields are set.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);

        // The order matters: initMainData creates zhelper in initWidget, and checkEvaluate reads
        // zhelper at once, so checkEvaluate must follow initMainData.
        initFragment();
        initMainData();
        checkEvaluate();
        //自动登录
        AccountManager.Instace(mContext).Login(mContext);
        // 弹出广告
        initPopad();

    }

    @Override
    protected void initialized() {
        // Opens the course tab on start. The bar icons are not changed here, and
        // currSelectActivity keeps its starting value of 3.
        switchTo(1);
    }

    private void hideButton() {
        // Resets all four tab icons to their unfilled drawables; each caller then fills only the
        // selected one.
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    private void initFragment() {
        // After the activity is recreated, the FragmentManager already holds the fragments it
        // restored. They are picked up here by type so that second copies are not created and
        // stacked in the same container.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof ExcellentCourseFragment) excellentCourseFragment = (ExcellentCourseFragment) f;
            if (f instanceof UserCenterFragment) userCenterFragment = (UserCenterFragment) f;
            if (f instanceof ReciteWordsNewFragment) reciteWordsFragment = (ReciteWordsNewFragment) f;
            if (f instanceof QuestionBankFragment) questionBankFragment = (QuestionBankFragment) f;
        }
        // Creates a fragment only when none of that type was found among the restored ones.
        if (excellentCourseFragment == null){
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        if (reciteWordsFragment == null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if (questionBankFragment == null) {
            questionBankFragment = new QuestionBankFragment();
        }
        // Each fragment that is not yet attached is added in its own transaction with commit().
        // Commits are queued in order, so the show and hide transaction from switchTo runs after
        // these adds and finds every fragment attached.
        if (!questionBankFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,questionBankFragment).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
                    .commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
        }
    }

    private void switchTo(int index) {
        // One transaction shows the chosen fragment and hides the other three. An index outside 0,
        // 1, 3 and 4 matches no case, so the transaction is committed empty and nothing is logged.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Page-view record sent to ApplicationUIUtils.setPageStatslog. vendor is built as "" +
        // channel, so a missing channel becomes the text "null" rather than a null reference.
        UserCountInfo info = new UserCountInfo();

        switch (index) {
            case 0:

                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MyMainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);

                // Stores the code and name of the page now showing in the shared DataManager
                // singleton.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";

                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // The active tab's bar item is made non-clickable and the others clickable, so
                // tapping the current tab again does not rerun switchTo or log the page twice.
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
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";

                transaction.show(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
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
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";

                transaction.hide(excellentCourseFragment);
                transaction.show(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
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
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName = "我的";

                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.show(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
        }

        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state, which commit() would do. The cost is that such a change can be lost when that
        // saved state is restored.
        transaction.commitAllowingStateLoss();

    }


    /**
     * Only ExcellentCourseFragment is added with a tag, so this returns it for
     * TAG_FRAGMENT_DIAMOND. It returns null before its add transaction has run.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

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

        // Logs the arrival on the home screen from the launch screen. This is the only page event
        // not sent through switchTo.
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
        //各种初始化
        initWidget();
        getView();
        setView();
        DataManager.Instance();
        // Publishes the starting tab index, 3, before any tab has been tapped.
        DataManager.preSelectActivity = currSelectActivity;
        // onDestroy unregisters mMessageReceiver, so this registration must have happened before
        // the activity is destroyed.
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
        // Static flag on MyMainActivity: true while this screen is resumed and set back to false
        // in onPause.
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
        // The receiver is released before super.onDestroy so it is not left registered to a
        // destroyed activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    /**
     * Creates a fresh MessageReceiver each time and registers it for one custom action.
     * SYSTEM_HIGH_PRIORITY only affects the order in which ordered broadcasts reach receivers.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inner receiver for the custom message action. It holds a reference to this activity for as
     * long as it stays registered.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again because onReceive is given any intent delivered to this
            // receiver. It builds a "message : …" line, plus an "extras : …" line when
            // Utils.isEmpty says extras has content.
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
    public void initWidget() {
        // Opens the database helper that checkEvaluate and its server callback use afterward.
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        // Each pending study record is marked as uploaded by its appId and BeginTime. An empty
        // list skips the loop.
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for(int i = 0; i<studyRecordList.size();i++){
            zhelper.setIsUpload(studyRecordList.get(i).appId,studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        // Publishes the loaded lists to the DataManager singleton so they can be read beyond this
        // activity.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    public void getView() {

    }

    public void setView() {
    }

	public void checkAppUpdate() {
        // Asks VersionManager to compare against its VERSION_CODE. The answer comes back through
        // appUpdateCallBack, which only posts a message to handler.
        VersionManager.Instace(MainInterActivity.this).checkNewVersion(VersionManager.Instace(MainInterActivity.this).VERSION_CODE, appUpdateCallBack);
	}
	
	AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
		
		@Override
		public void appUpdateSave(String version_cod, String newAppNetworkUrl) {
			// Message 0 means a newer version exists and message 1 means the check failed. Posting
			// through handler moves the dialog onto the main thread whatever thread the callback
			// runs on.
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
     * Created while the activity's fields are set up, so it is bound to the main looper. Only what
     * == 0 is handled; it shows a confirm dialog whose OK button opens the download address with
     * ACTION_VIEW.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n" + "1.新增资讯功能，让你实时了解托福考试动态。\n"
                                + "2.修复部分bug，让你的使用更加流畅。\n" + "是否更新？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent();
                                i.setData(Uri.parse("http://api.study-app.example/data/app/android-apk/toelfListening.apk"));
                                i.setAction(Intent.ACTION_VIEW);
                                startActivity(i);

                            }
                        });

            }
        }
    };

    private void showAlertAndCancel(String text,
                                    DialogInterface.OnClickListener okListener) {
        // The positive button runs okListener. The negative button's listener is empty, so that
        // button only closes the dialog, as AlertDialog buttons do by default.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.alert_title);
        dialog.setMessage(text);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getResources().getString(R.string.alert_btn_ok), okListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        dialog.show();
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms shows the toast and sets lastTime to 5000. A press at 5600
        // ms gives 600 ≤ 1000, so moveTaskToBack(true) sends the whole task to the background
        // instead of finishing. A press at 7000 ms gives 1400 and shows the toast again.
        if ((System.currentTimeMillis() - lastTime) > EXIT_APP_DELAY) {
            Toast.makeText(this,"再次按退出",Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * 根据课程id得到课程信息
     *
     * @param classid
     */
    private void getClassDetils(final String classid) {

        // Fetches a class by id together with the stored phone. initPopad calls this from its
        // download thread; subscribeOn and observeOn still run the request on the io scheduler and
        // deliver the result on the main thread.
        if (!TextUtils.isEmpty(classid)) {
            ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class).loadCetClassList(classid, SPUtils.getPhone("phone", ""))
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

                            // Writes only when the result code is 200 and info has at least one
                            // item. Otherwise DataManager and the saved preferences keep their
                            // earlier values.
                            if (200 == bookListResponse.getResult_code()) {

                                if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {

                                    // The first class returned becomes
                                    // DataManager.myclassInfoResponse, and each of its fields is
                                    // then copied to a preference key of the same name.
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
                                    // On each successful load, videoId is cleared and videoUrl is
                                    // set to one fixed media address.
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                }
                            }


                        }
                    });
        }

    }


    /**
     * 获取老师信息
     */
    private void checkEvaluate() {
        // Fills DataManager.teacherAll from the local database before the request, so a list is
        // there even if the network fails. clear() empties the previous list object, so anyone
        // still holding it sees it empty.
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


                        {
                            // Replaces the local copy only on code 200 with a non-empty info. On
                            // an error or an empty reply the database copy loaded above stays in
                            // use.
                            if (mMyEvaluateResponse.getResult_code() == 200) {

                                if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {

                                    ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
                                    for (MyEvaluate mMyEvaluate : mMyEvaluateResponse.info) {

                                        // Teachers with an empty name are dropped. Example: three
                                        // returned, one without a name, leaves two in memory and
                                        // two rows in the database.
                                        if (!TextUtils.isEmpty(mMyEvaluate.name)) {
                                            list.add(mMyEvaluate);

                                        }
                                    }
                                    DataManager.Instance().teacherAll = list;
                                    // Deletes all stored teachers before saving the filtered list,
                                    // so the table ends up matching the server's reply and not a
                                    // merge with older rows.
                                    zhelper.deleteAllTeachers();
                                    for (MyEvaluate mMyEvaluate : DataManager.Instance().teacherAll) {

                                        zhelper.saveTeachers(mMyEvaluate);
                                    }
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 获取弹窗广告、启动页广告
     */
    private void initPopad() {
        // Requests both the pop-up ads and the splash ads in one call; the reply is handled on the
        // main thread.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class).getAllPopad("cet6", "1002")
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
                    public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {

                        if (mMyAllPopadResponse.getResult_code() == 200) {

                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {

                                 // Only the first pop-up ad is shown. Here isTransBg and
                                 // isCancelable are both true.
                                 showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0),true,true);
                            }


                            /**
                             * 存启动页图
                             * ad 启动页图片
                             * base base_url 启动页底部的图片
                             * adTitle 启动页底部标题
                             * classid 启动页跳转的课程id
                             * classdes 启动页跳转的课程名字
                             */
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {


                                // A plain background thread does the image downloads and the
                                // preference writes, and assigns photo1 and photo2 from that
                                // thread.
                                new Thread(new Runnable() //开启线程下载图片
                                {
                                    public void run() {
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
                                            // Appending "" turns a null url into "null", so
                                            // contains() gets a string. Example: "…?classid=42"
                                            // split on "classid=" gives ["…?", "42"], and "42" is
                                            // saved and passed on. Any trailing text stays in the
                                            // id, so "classid=42&x=1" gives "42&x=1".
                                            String url = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            if (url.contains("classid")) {
                                                String[] parts = url.split("classid=");
                                                if (parts.length > 1) {
                                                    SPUtils.setPrefString("classid", parts[1]);
                                                    getClassDetils(parts[1]);
                                                }
                                            }
                                        }

                                        // The second entry is handled on its own: its image is
                                        // saved as "base" and its address under base_url, whatever
                                        // happened with the first entry.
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
     * 弹窗广告
     * */
    public Dialog showPopadWindowDialog(Context context, final MyPopadInfo mMyPopadInfo, boolean isTransBg, boolean isCancelable) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        // 获取整个布局
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom = view.findViewById(R.id.img_bottom);
        ImageView img_dowm = view.findViewById(R.id.img_dowm);
        // The ad image is requested only when img is non-empty; otherwise img_dowm keeps the
        // drawable from the layout.
        if (!TextUtils.isEmpty(mMyPopadInfo.img)){
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        loadingDialog.setContentView(layout);
        // The back key closes the dialog only when isCancelable is true, and a touch outside never
        // does; the taps set up below are the other ways to close it.
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog window to the full screen so the layout's background covers
        // everything; the layout itself is the tap target that dismisses.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        // A tap on the background or on img_bottom only closes the dialog; a tap on the ad image
        // also opens what the ad points to.
        layout.setOnClickListener(new View.OnClickListener() {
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
                // Acts only when both type and url are non-empty. The type values are distinct
                // strings, so at most one branch below runs.
                if (!mMyPopadInfo.type.equals("")&& !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        //analysis URL
                        if (mMyPopadInfo.url.contains("www.exam-app.example/v2/play/")){
                            // Takes the lesson id between the play path and "?test". Example:
                            // "<play path>123?test=1" splits to "123?test=1", then to "123". The
                            // "?" is wrapped in a character class because a bare "?" is a regex
                            // quantifier.
                            String video_id = mMyPopadInfo.url.split("www.exam-app.example/v2/play/")[1].split("[?]test")[0];
                            if (!TextUtils.isEmpty(video_id)){
                                getContentbyid(video_id);
                            }
                        }else {
                            // Addresses containing "exam-app" open inside AllAppActivity with the
                            // url and title. Any other address goes to whatever app handles
                            // ACTION_VIEW.
                            if (mMyPopadInfo.url.contains("exam-app")) {
                                Intent intent = new Intent(context, AllAppActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context
                                // that may not be an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", mMyPopadInfo.url);
                                intent.putExtra("title", mMyPopadInfo.title);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(mMyPopadInfo.url));
                                startActivity(intent);
                            }
                        }

                    }

                    if (mMyPopadInfo.type.equals("class")) {
                        // A url without "classid=" splits to a single element, so the length check
                        // skips it and nothing opens.
                        String[] ids = mMyPopadInfo.url.split("classid=");
                        if (ids.length >= 2) {
                            String classid = ids[1];
                            getClasspayrecord(classid,context);
                        }
                    }

                    if (mMyPopadInfo.type.equals("app")&& mMyPopadInfo.url.contains("https://www.exam-app.example/h5/app/dl?pkgname=")) {
                        String marketUrl = "market://details?id=" + mMyPopadInfo.url.replace("https://www.exam-app.example/h5/app/dl?pkgname=", "");
                        UIUtils.openAppstore(context, marketUrl);
                    }
                }
                // The dialog closes after every image tap, including one where no branch matched.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });

        // Returns the dialog, which is already showing.
        return loadingDialog;
    }

    /**
     * 打开课程详情
     * @param class_id
     */
    private void getClasspayrecord(String class_id,Context mContext) {


        // Opens the course detail screen with the class id under "id". The new-task flag lets the
        // given context be a non-Activity one.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        mContext.startActivity(intent);
    }

    /**
     * 根据课程id得到信息
     *
     * @param lessen_id
     */
    private void getContentbyid(String lessen_id) {
        // Looks up lesson content by id. The first item of a 200 reply goes to toclassContent on
        // the main thread; any failure or empty reply does nothing.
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
                                {
                                    if (200 == mMyClass.getResult_code()) {
                                        if (mMyClass.getInfo()!=null&&
                                                mMyClass.getInfo().size()>0) {
                                            toclassContent(mMyClass.getInfo().get(0));
                                        }
                                    }
                                }
                            }
                        }
                );
    }
    /**
     * 根据播放类型打开课程内容
     */
    private void toclassContent(MyClass mMyClass) {
        // Chooses how to open the lesson by is_web_play. "0" and "2" open CourseDetailActivity
        // with videoStyle "0" and "1" and store the class ids in DataManager; "1" opens
        // AllAppActivity; "3" and "4" do nothing; "5", "6" and "7" go to the join helpers. Any
        // other value, null included, opens CourseDetailActivity with videoStyle "1" without
        // touching DataManager.
        String url = mMyClass.url;
        String is_web_play = mMyClass.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String name = ConfigManager.Instance(mContext).loadString("username");
        // Putting the literal first in "0".equals(...) means a null is_web_play fails the test
        // instead of throwing.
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
            // The Banner carries the title and url. It is put in the extras under
            // DUITANG_INFO_KEY, next to separate url and title extras with the same values.
            Banner banner = new Banner();
            banner.name = mMyClass.title + "";
            banner.url = mMyClass.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle data = new Bundle();
            data.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(data);
            mContext.startActivity(intent);
        } else if ("3".equals(mMyClass.is_web_play) || "4".equals(is_web_play)) {
            // 3、4 不做处理
        } else if ("5".equals(is_web_play)) {
            // Removes the spaces from url and keeps the text before the first "MKS". Example: "ab
            // cd MKS xyz" becomes "abcdMKSxyz", which splits into ["abcd", "xyz"], so the key is
            // "abcd". A url without "MKS" is used whole.
            joinQQGroup(Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
        } else if ("6".equals(is_web_play)) {
            // With no stored username, the display name is the phone's first three characters,
            // then cc_name_string, then characters 7 to 10. Example: "13812345678" gives "138" +
            // cc_name_string + "5678". A phone shorter than 11 characters is passed as is.
            joinHuanTuo(url, TextUtils.isEmpty(name) ? (phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone) : "" + ConfigManager.Instance(mContext).loadString("username"), 4);
        } else if ("7".equals(is_web_play)) {
            // Case "7" passes the raw stored phone as the name, with live set to 5 instead of the
            // 4 used in case "6".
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
     * Appends key to a fixed encoded deep-link address. startActivity throws when no installed app
     * handles that scheme; the catch below turns that into false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) { // 未安装手Q或安装的版本不支持
            return false;
        }
    }
    /**
     * Opens the app page dialog. The utility declares ParseException, so it is caught and printed
     * here instead of being passed on to the caller.
     */
    public void ShareButtonProcess(){
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext,  true,  true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void joinHuanTuo(String path, String name, int live) {
    }

}
