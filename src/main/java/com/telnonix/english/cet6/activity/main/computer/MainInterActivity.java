/*
 * Runs the app's main screen: four bottom tabs, each showing one of four fragments that share one
 * container, plus several startup network tasks. setupViews wires the tab and sign-in icon clicks.
 * It then adds all four fragments once, loads local database records into DataManager, and syncs
 * the teacher list. It also logs in and fetches the popup and launch-screen ads. switchTo shows
 * one fragment and hides the rest, so it needs the fragments from initFragment to exist first.
 * Each resume re-reads sign-in status from the server; that fills userSign, which the sign-in
 * icons need before their dialog opens. Popup taps are routed by type to a web page, a course, a
 * lesson or an app-store page.
 */
package com.telnonix.english.cet6.activity.main.computer;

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
import android.view.View.OnClickListener;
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
import com.telnonix.english.cet6.activity.fragment.main.ComputerQuestionBankFragment;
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

/**
 * 首页
 *
 */
public class MainInterActivity extends BaseActivity {

	private static final String TAG = MainInterActivity.class.getSimpleName();
	int index = 0;
	/**
	 * 是否退出应用程序
	 */
	private static boolean isExit = false;
	/**
	 * Tag given only to the course fragment when it is added, so getDiamondFragment can look it up
	 * later through the FragmentManager.
	 */
	private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
	/**
	 * Window in milliseconds for a second back press. A press within this time of the previous
	 * toast sends the task to the background.
	 */
	private static final int EXIT_APP_DELAY = 1000;
	private FrameLayout framelayout_main;
	private LinearLayout main_navigate_testlib, main_navigate_blog,
			main_navigate_fav_title, main_navigate_set;
	private ImageView imageTestLib, imageBookWord, imageBlog, imageSet,
			imageFavTitle, main_image_attendance;
	/**
	 * Animated sign-in icon. userSignShow makes it visible only when today's sign-in is missing,
	 * and hides it otherwise.
	 */
	private GifImageView main_gif_attendance;
	/**
	 * Cached GIF drawable of main_gif_attendance. userSignShow reads it again from the view before
	 * restarting the animation.
	 */
	private GifDrawable main_gif_attendance_drawable;
	private TextView tv_username;
	private FragmentManager fragmentManager;
	private TextView textBookWord, textTestLib, textBlog, textSet, textFavTitle;

	/**
	 * The four tab fragments are created once in initFragment and never replaced. switchTo only
	 * hides and shows them.
	 */
	private ExcellentCourseFragment excellentCourseFragment;// 精品课
	private ReciteWordsNewFragment reciteWordsFragment;// 新版背单词
	private ComputerQuestionBankFragment questionBankFragment;
	private UserCenterFragment userCenterFragment;// 用户中心

	public Button btn_weixin_moments_share, btn_weixin_friend_share;

	private LinearLayout ll_content;
	private ArrayList<PackInfo> packList;
	private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
	private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
	private ArrayList<FavoriteWord> favoriteWordList;// 收藏的单词
	private ArrayList<TitleInfo> favTitleList;
	/**
	 * Database helper created in initWidget. checkEvaluate and its response callback also use it,
	 * so it must exist before they run.
	 */
	private ZDBCet6Helper zhelper;
	private String jsonStr = "";
	private String DeviceId = "";
	private JsonUtil jsonUtil;
	/**
	 * Sign-in streak count as a string. It stays "0" until a sign response arrives, and is copied
	 * into DialogThridUtils before each attendance dialog.
	 */
	public String success_login = "0";
	public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
	private GetDeviceInfo gdi;
	/**
	 * Index of the selected tab, using the same values as the switchTo cases (0, 1, 3, 4).
	 * initMainData copies its starting value to DataManager.preSelectActivity before any tab is
	 * clicked.
	 */
	private int currSelectActivity = 3;
	/**
	 * Latest sign-in info from the server. Only the userSignShow and userSign responses set it;
	 * while it is null, taps on the sign-in icons do nothing.
	 */
	private UserSign userSign;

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
		// A translucent status bar plus fitsSystemWindows on the decor view makes the window draw
		// under the status bar while its content stays padded below it.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		View decodeView = getWindow().getDecorView();
		decodeView.setFitsSystemWindows(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		DensityUtil.setStatusBarDarkMode(false, this);
		fragmentManager = getSupportFragmentManager();

		long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;

		framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
		main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
		// This cast only works if the layout gives this view a GIF as its drawable.
		main_gif_attendance_drawable = (GifDrawable) main_gif_attendance
				.getDrawable();
		// The streak is pushed into the static DialogThridUtils.success_login before the dialog
		// opens, because the dialog reads it from there rather than from an argument.
		main_gif_attendance.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (null != userSign && null != userSign.userArray) {
								success_login = userSign.userArray.success_login;
								DialogThridUtils.success_login = success_login;
								DialogThridUtils.showAttendanceWindowDialog(
										MainInterActivity.this, true, true);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
		main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
		// Each tab click follows the same order: switch fragments, record the tab index locally
		// and in DataManager, reset all icons, then set the filled icon. hideButton must run
		// before setImageResource, or the filled icon would be reset too.
		main_navigate_testlib
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switchTo(0);
						currSelectActivity = 0;
						DataManager.Instance().preSelectActivity = currSelectActivity;
						hideButton();
						imageTestLib.setImageResource(R.drawable.homefill);
					}
				});
		main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
		// Same behaviour as the GIF icon's handler, so the static and animated sign-in icons open
		// the same dialog.
		main_image_attendance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (null != userSign && null != userSign.userArray) {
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
		main_navigate_blog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTo(1);
				currSelectActivity = 1;
				DataManager.Instance().preSelectActivity = currSelectActivity;
				hideButton();
				imageBlog.setImageResource(R.drawable.newtypefill);
			}
		});
		main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
		main_navigate_fav_title
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switchTo(3);
						currSelectActivity = 3;
						DataManager.Instance().preSelectActivity = currSelectActivity;
						hideButton();
						imageFavTitle
								.setImageResource(R.drawable.communityfill);
					}
				});
		main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
		main_navigate_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTo(4);
				currSelectActivity = 4;
				DataManager.Instance().preSelectActivity = currSelectActivity;
				hideButton();
				imageSet.setImageResource(R.drawable.peoplefill);
			}
		});

		// The icons are looked up after the listeners are attached. This works because the
		// listeners read these fields only when a click happens.
		imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
		main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
		imageBlog = (ImageView) findViewById(R.id.main_image_blog);
		imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
		imageSet = (ImageView) findViewById(R.id.main_image_set);
		textTestLib = (TextView) findViewById(R.id.main_text_testlib);
		textBlog = (TextView) findViewById(R.id.main_text_blog);
		tv_username = this.findViewById(R.id.tv_username);
		textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
		textSet = (TextView) findViewById(R.id.main_text_set);

		// Must run before anything calls switchTo, since switchTo passes these fragment fields
		// straight to hide and show.
		initFragment(); // 初始化Fragment

		// initMainData creates zhelper through initWidget, and checkEvaluate reads zhelper on its
		// first line, so these two calls must stay in this order.
		initMainData(); // 初始化主界面数据
		// 获取老师评价信息
		checkEvaluate();
		//绑定账号
		AccountManager.Instace(mContext).Login(mContext);
		initPopad();

	}

	@Override
	protected void initialized() {
		// Opens on the question bank tab.
		switchTo(0);
	}

	/**
	 * Resets all four tab icons to their unselected images. Callers then set the one selected
	 * icon.
	 */
	private void hideButton() {
		imageFavTitle.setImageResource(R.drawable.community);
		imageSet.setImageResource(R.drawable.people);
		imageTestLib.setImageResource(R.drawable.home);
		imageBlog.setImageResource(R.drawable.newtype);

	}

	// 初始化Fragment
	private void initFragment() {
		// Null checks keep existing instances if this method runs again on the same activity
		// object.
		if (excellentCourseFragment == null) {
			excellentCourseFragment = new ExcellentCourseFragment();
		}
		if (userCenterFragment == null) {
			userCenterFragment = new UserCenterFragment();
		}
		if (reciteWordsFragment == null) {
			reciteWordsFragment = new ReciteWordsNewFragment();
		}

		if (questionBankFragment == null) {
			questionBankFragment = new ComputerQuestionBankFragment();
		}

		// Removes any fragments already in the container, such as ones the FragmentManager
		// recreated after a restore. Without this, the four new ones would be added on top of
		// them.
		FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
		for (Fragment restored : fragmentManager.getFragments()) {
			if (restored.getId() == R.id.framelayout_main) {
				restoredTransaction.remove(restored);
			}
		}
		restoredTransaction.commit();
		// Each fragment is added in its own transaction, and all four stay in the container. Until
		// switchTo hides them, the last one added draws on top.
		fragmentManager.beginTransaction()
				.add(R.id.framelayout_main, questionBankFragment).commit();

		fragmentManager.beginTransaction()
				.add(R.id.framelayout_main, excellentCourseFragment,
						TAG_FRAGMENT_DIAMOND).commit();
		fragmentManager.beginTransaction()
				.add(R.id.framelayout_main, reciteWordsFragment).commit();
		fragmentManager.beginTransaction()
				.add(R.id.framelayout_main, userCenterFragment).commit();

	}

	// 切换Fragment
	private void switchTo(int index) {
		// Each case logs a page-stat record, stores the page code and name in DataManager, shows
		// one fragment and hides the other three. It also disables clicks on the current tab's nav
		// item so tapping it again does nothing. Any other index, such as 2, commits an empty
		// transaction.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		UserCountInfo userCount = new UserCountInfo();
		switch (index) {
			case 0:
				userCount.page_code = "QuestionBankFragment";
				userCount.page_name = "题库";
				userCount.from_page_code = "MyMainActivity";
				userCount.from_page_name = "首页";
				userCount.from_position_code = "LinearLayout_0";
				userCount.from_position_name = "题库";
				// Concatenating with "" turns a null channel into the text "null" instead of
				// throwing.
				userCount.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
				userCount.content_type = "action";
				userCount.ext1 = "题库";
				ApplicationUIUtils.setPageStatslog(userCount);

				DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
				DataManager.Instance().FragmentTitleName = "题库";

				transaction.hide(excellentCourseFragment);
				transaction.hide(reciteWordsFragment);
				transaction.show(questionBankFragment);
				transaction.hide(userCenterFragment);
				main_navigate_testlib.setClickable(false);
				main_navigate_blog.setClickable(true);
				main_navigate_fav_title.setClickable(true);
				main_navigate_set.setClickable(true);
				break;
			case 1:
				userCount.page_code = "ClassFragment";
				userCount.page_name = "精品课";
				userCount.from_page_code = "MyMainActivity";
				userCount.from_page_name = "首页";
				userCount.from_position_code = "LinearLayout_1";
				userCount.from_position_name = "精品课";
				userCount.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
				userCount.content_type = "action";
				userCount.ext1 = "精品课";
				ApplicationUIUtils.setPageStatslog(userCount);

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
			// Case 3 is the third nav item, which is why its position code is LinearLayout_2. Tab
			// indexes and position codes do not line up one to one.
			case 3:
				userCount.page_code = "FavFragment";
				userCount.page_name = "背单词";
				userCount.from_page_code = "MyMainActivity";
				userCount.from_page_name = "首页";
				userCount.from_position_code = "LinearLayout_2";
				userCount.from_position_name = "背单词";
				userCount.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
				userCount.content_type = "action";
				userCount.ext1 = "背单词";
				ApplicationUIUtils.setPageStatslog(userCount);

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
			// Case 4 is the fourth nav item (LinearLayout_3), the user center.
			case 4:
				userCount.page_code = "UserCenterFragment";
				userCount.page_name = "我的";
				userCount.from_page_code = "MyMainActivity";
				userCount.from_page_name = "首页";
				userCount.from_position_code = "LinearLayout_3";
				userCount.from_position_name = "我的";
				userCount.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
				userCount.content_type = "action";
				userCount.ext1 = "我的";
				ApplicationUIUtils.setPageStatslog(userCount);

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
		// commitAllowingStateLoss lets a tab switch go through even after the activity has saved
		// its state. If that state is later restored, this switch is lost.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 获取指定Fragment
	 *
	 * @param tag
	 * @return Fragment
	 */
	private Fragment getFragment(String tag) {
		// Returns null when no fragment carries the tag.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		return fragment;
	}

	/**
	 * 获取钻石中心的Fragment
	 *
	 * @return diamondFragment
	 */
	public Fragment getDiamondFragment() {
		// Only the course fragment is added with TAG_FRAGMENT_DIAMOND, so this returns that
		// fragment, or null before initFragment has run.
		return getFragment(TAG_FRAGMENT_DIAMOND);
	}

	private void initMainData() {
		new Thread() {
			public void run() {
				super.run();
			}
		}.start();

		// Logs arrival on the main page from the launch screen, once per setup.
		UserCountInfo userCount = new UserCountInfo();
		userCount.page_code = "MyMainActivity";
		userCount.page_name = "首页";
		userCount.from_page_code = "InitActivity";
		userCount.from_page_name = "启动页";
		userCount.from_position_code = "";
		userCount.from_position_name = "启动页";
		userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
		userCount.content_type = "action";
		userCount.ext1 = "启动页";
		ApplicationUIUtils.setPageStatslog(userCount);

		// initWidget fills DataManager from the database before preSelectActivity is recorded and
		// the receiver is registered.
		initWidget();
		getView();
		setView();
		DataManager.Instance().preSelectActivity = currSelectActivity;
		registerMessageReceiver(); // used for receive msg
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Re-reads sign-in status from the server on every resume, then marks
	 * MyMainActivity.isForeground true until onPause clears it.
	 */
	@Override
	protected void onResume() {
		// 刷新主界面的UserArray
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
		// Unregisters the receiver that registerMessageReceiver created during initMainData.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	// for receive customer msg
	private MessageReceiver mMessageReceiver;

	public void registerMessageReceiver() {
		// The receiver listens only for the app's own message action, and only between
		// initMainData and onDestroy.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	public void getView() {

	}

	public void setView() {

	}

	/**
	 * Reads the packs, pending study records and favourite titles from the database. It marks each
	 * pending study record as uploaded, then publishes the lists to DataManager for the fragments
	 * to read.
	 */
	public void initWidget() {
		jsonUtil = new JsonUtil();

		zhelper = new ZDBCet6Helper(this);

		packList = zhelper.getPackInfos();
		studyRecordList = zhelper.getWillUploadStudyRecord();
		// Each record is marked by its appId and BeginTime pair. This loop assumes
		// getWillUploadStudyRecord returns a non-null list.
		for (int i = 0; i < studyRecordList.size(); i++) {
			zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList
					.get(i).BeginTime);
		}
		favTitleList = zhelper.getFavTitleInfos();

		DataManager.Instance().packInfoList = packList;
		DataManager.Instance().favTitleInfoList = favTitleList;
		DataManager.Instance().favWordList = favoriteWordList;

	}

	/**
	 * Turns update results into handler messages: 0 when a new version is reported, 1 when the
	 * check fails. Begin is ignored.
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

	// 检查新版本
	public void checkAppUpdate() {
		// Checks against the version code held by VersionManager and reports the result through
		// appUpdateCallBack.
		VersionManager.Instace(this).checkNewVersion(
				VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that created the activity. Message
	 * 0 shows the update prompt; message 1 has no branch and is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 0) {
				String title = "有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？";
				showAlertAndCancel(title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setData(Uri
								.parse("http://apps.example/data/app/android-apk/toelfListening.apk"));
						// ACTION_VIEW on the download link lets the system pick an app, usually a
						// browser, to fetch it.
						intent.setAction("android.intent.action.VIEW");
						startActivity(intent);

					}
				});
			}
		}
	};

	/**
	 * The Cancel button has an empty listener; the AlertDialog's own button handling still
	 * dismisses the dialog.
	 */
	private void showAlertAndCancel(String msg, DialogInterface.OnClickListener ocl) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(R.string.alert_title);
		alert.setMessage(msg);
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(
				R.string.alert_btn_ok), ocl);
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(
				R.string.alert_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert.show();
	}

	/**
	 * Time of the last back press that showed the toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long lastTime = 0;

	@Override
	public void onBackPressed() {

		// Example: a press at 5000 ms shows the toast and sets lastTime to 5000. A press at 5600
		// is 600 ms later, within 1000, so the task moves back. A press at 6200 would be 1200 ms
		// later and show the toast again. moveTaskToBack keeps the activity alive instead of
		// finishing it.
		if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
			Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
			lastTime = System.currentTimeMillis();
		} else {
			moveTaskToBack(true);
		}
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the app's own action is handled. The extras line is appended only when extras
			// is non-empty.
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
	 * Fetches a class by id using the stored phone. On code 200 with a non-empty info list, the
	 * first entry becomes DataManager.myclassInfoResponse and its fields are copied into
	 * preferences. An empty classid skips the request, and failures are ignored.
	 */
	private void getClassDetils(final String classid) {
		if (!TextUtils.isEmpty(classid)) {
			ReviewsService service = ServiceFactory.createService(
					"http://www.learnhub.example/", ReviewsService.class);
			service.loadCetClassList(classid, SPUtils.getPhone("phone", ""))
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
							if (200 == bookListResponse.getResult_code()) {
								if (null != bookListResponse.getInfo()) {
									if (bookListResponse.getInfo().size() > 0) {
										// The first info entry is cast to MyClass. Later entries
										// are ignored.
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
										// videoId is cleared and videoUrl set to a fixed value
										// each time a class is loaded, whatever the class holds.
										SPUtils.setPrefString("videoId", "");
										SPUtils.setPrefString("videoUrl", "http://media.learnhub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
									}
								}
							}
						}
					});
		}
	}

	/**
	 * 检测老师数据版本，是否需要更新
	 */
	private void checkEvaluate() {
		// Loads the cached teachers from the database first, so DataManager has data while the
		// request runs. Note that clear() empties the old list object for anyone still holding it.
		DataManager.Instance().teacherAll.clear();
		DataManager.Instance().teacherAll = zhelper.getTeachers();
			ReviewsService service = ServiceFactory.createService(
					"http://www.learnhub.example/", ReviewsService.class);
			service.getTeacher()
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
							// On code 200 with a non-empty list, teachers with empty names are
							// dropped, then the DataManager list and the database table are
							// replaced. An error or empty list leaves the cached teachers in
							// place.
							if (mMyEvaluateResponse.getResult_code() == 200) {
								if (mMyEvaluateResponse.info != null) {
									if (mMyEvaluateResponse.info.size() > 0) {
										ArrayList<MyEvaluate> teachers = new ArrayList<MyEvaluate>();
										for (MyEvaluate teacher : mMyEvaluateResponse.info) {
											if (!TextUtils.isEmpty(teacher.name)) {
												teachers.add(teacher);
											}
										}
										DataManager.Instance().teacherAll = teachers;
										// The table is cleared before saving, so afterwards it
										// holds only this response's teachers.
										zhelper.deleteAllTeachers();
										for (MyEvaluate teacher : DataManager.Instance().teacherAll) {
											zhelper.saveTeachers(teacher);
										}
									}
								}

							}
						}
					});
	}

	// 获取首页弹窗和启动页广告
    private void initPopad() {
		// One request returns both the home popup and the launch-screen ads. The two string
		// arguments are passed as they stand.
		ReviewsService service = ServiceFactory.createService("http://www.learnhub.example/", ReviewsService.class);
		service.getAllPopad("cet6", "10505")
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
							// Only the first popup entry is shown. This branch assumes info is
							// present whenever the code is 200.
							if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
								//弹窗
								showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
							}
							// Needs at least two screen entries because both index 0 and index 1
							// are read. A single entry skips the whole block.
							if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
								//保存启动页广告
								new Thread(new Runnable() {
									@Override
									public void run() {

										if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
											photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
											ImageUtils.saveBitmap(photo1,"ad");
											SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
											ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
											ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());

											ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());

											SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());

											SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());

											SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());

											// Appending "" turns a null url into "null", so
											// contains cannot throw.
											String url0 = mMyAllPopadResponse.info.screen.get(0).getUrl()+"";
											// Example: "a?classid=123" splits into "a?" and "123",
											// so "123" is stored and fetched. Anything after the
											// id, as in "classid=123&x=1", is kept as part of it.
											if (url0.contains("classid")) {
												String[] urlInfos = url0.split("classid=");

												if (urlInfos.length>1) {
													SPUtils.setPrefString("classid", urlInfos[1]);
													// Called from the download thread. getClassDetils
													// subscribes on io and observes on the main thread,
													// so its callbacks still run on the main thread.
													getClassDetils(urlInfos[1]);
												}
											}
										}

										// The second entry's image is saved under "base" and its
										// URL stored separately from the first.
										if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())) {

											photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
											ImageUtils.saveBitmap(photo2,"base");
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
	 * Written by the download thread in initPopad.
	 */
	Bitmap  photo1,photo2;
	/**
	 * 弹窗显示
	 *
	 * @param context
	 * @param isTransBg
	 * @param isCancelable
	 * @return
	 */
	public Dialog showPopadWindowDialog(Context context,
								 MyPopadInfo mMyPopadInfo,
								 boolean isTransBg, boolean isCancelable) {
		// 填充对话框的布局
		View inflate = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
		// 初始化控件
		RelativeLayout dialog_view = (RelativeLayout) inflate.findViewById(R.id.dialog_view);
		// Inflates the popup layout and loads its image. Tapping the background or the close image
		// only dismisses the dialog; tapping the ad image routes by type and then dismisses.
		// isTransBg picks the dialog style.
		ImageView img_bottom = inflate.findViewById(R.id.img_bottom);
		ImageView img_dowm = inflate.findViewById(R.id.img_dowm);
		// With no image URL, the view keeps whatever drawable the layout gives it.
		if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
			Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
		}
		// 创建自定义样式的Dialog
		final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
		loadingDialog.setContentView(dialog_view); // 设置布局
		loadingDialog.setCancelable(isCancelable); // 是否可以按对话框返回键取消
		// Outside taps are ignored, so the dialog closes only through its views or, if cancelable,
		// the back key.
		loadingDialog.setCanceledOnTouchOutside(false); // 点击外部不可dismiss
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度充满屏幕
		window.setGravity(Gravity.CENTER); //设置居中
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.PopWindowAnimStyle);
		loadingDialog.show();
		//点击全部
		dialog_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		//点击关闭
		img_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		//点击广告图
		img_dowm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//type=点击类型（app=应用跳转,class=资源,web=跳转网址）
				if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
					if (mMyPopadInfo.type.equals("web") ) {//网址跳转

						if (mMyPopadInfo.url.contains("www.learnhub.example/v2/play/")) {
							// Example: a play link ending in "/v2/play/456?test=1" gives
							// "456?test=1" after the first split and "456" after splitting on
							// "?test". That lesson is then fetched by id.
							String lessonId = mMyPopadInfo.url.split("www.learnhub.example/v2/play/")[1].split("[?]test")[0];
							if (!TextUtils.isEmpty(lessonId)) {
								getContentbyid(lessonId);
							}
						} else if (mMyPopadInfo.url.contains("learnhub")) {
							Intent intent = new Intent(context, AllAppActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("url", mMyPopadInfo.url);
							intent.putExtra("title", mMyPopadInfo.title);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(mMyPopadInfo.url);
							intent.setData(content_url);
							startActivity(intent);

						}
					}
					if (mMyPopadInfo.type.equals("class") ) {//课程
						// Everything after "classid=" is used as the course id. A url without it
						// has only one part and is skipped.
						String[] urlInfos = mMyPopadInfo.url.split("classid=");
						if (urlInfos.length>=2) {
							String classID = urlInfos[1];
							getClasspayrecord(classID, context);
						}
					}
					if (mMyPopadInfo.type.equals("app")) {//应用跳转
						if (mMyPopadInfo.url.contains("https://www.learnhub.example/h5/app/dl?pkgname=")){
							String url= "market://details?id="+mMyPopadInfo.url.replace("https://www.learnhub.example/h5/app/dl?pkgname=","");
							UIUtils.openAppstore(context,url);
						}
					}


				}
				// The dialog is dismissed after any tap on the image, whether or not a route
				// matched.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		return loadingDialog;
	}

	/**
	 * 打开课程详情
	 * @param class_id
	 */
	private void getClasspayrecord(String class_id, Context mContext) {
		// Opens course detail with only the id extra. NEW_TASK allows starting from a non-activity
		// context.
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra("id", class_id);
		mContext.startActivity(intent);
	}
	private void getContentbyid(final String lessen_id) {
		// Fetches one lesson by id. On code 200 with a non-empty list, the first entry is passed
		// to toclassContent; errors are ignored.
		ReviewsService service = ServiceFactory.createService("http://www.learnhub.example/", ReviewsService.class);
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
							if (null != mMyClass.getInfo()) {
								if (mMyClass.getInfo().size() > 0) {
									toclassContent((MyClass) mMyClass.getInfo().get(0));
								}
							}
						}
					}
				});
	}


	private  void toclassContent (MyClass mMyClass) {
		// Routes by is_web_play. "0" and "2" open course detail with videoStyle "0" or "1" after
		// storing ids in DataManager. "1" opens AllAppActivity with a Banner. "3" and "4" do
		// nothing. "5" opens a group link. "6" and "7" go to joinHuanTuo. Any other value,
		// including null, opens course detail like "2" but without the DataManager writes.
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
			Banner bannerVO =new Banner();
			bannerVO.name=mMyClass.title+"";
			bannerVO.url=mMyClass.url;
			// The Banner travels both as a serialized extra and as separate url and title extras.
			DataManager.Instance().from_page = "CourseDetailActivity";
			Intent intent = new Intent(mContext, AllAppActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bannerVO);
			intent.putExtra("url",bannerVO.url);
			intent.putExtra("title",bannerVO.name);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if ("3".equals(mMyClass.is_web_play) || "4".equals(is_web_play)) {
			// 3、4 不做处理
		} else if ("5".equals(is_web_play)) {
			// Spaces are removed, then the text before the first "MKS" is the key. Example: "ab
			// cMKSxyz" becomes "abcMKSxyz", giving the key "abc".
			List<String> infos = Arrays.asList(url.replace(" ", "").split("MKS"));
			joinQQGroup(infos.get(0));
		} else if ("6".equals(is_web_play)) {
			// A stored username is reloaded. Otherwise a phone of 11 or more characters is masked.
			// Example: "12345678901" becomes "123", then the resource string, then "8901". A
			// shorter phone is used as is.
			if (!TextUtils.isEmpty(username)) {
				username = "" + ConfigManager.Instance(mContext).loadString("username");
			} else if (phone.length() >= 11) {
				username = phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11);
			} else {
				username = phone;
			}
			joinHuanTuo(url, username, 4);
		} else if ("7".equals(is_web_play)) {
			// Case "7" passes the raw phone instead of a display name.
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
	 * Appends the key to a fixed deep link. Returns true once startActivity succeeds, and false if
	 * it throws for any reason.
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


    private void joinHuanTuo(String content, String userName, int state){
    }
	/**
	 * Shows the VIP dialog through DialogThridUtils. A ParseException is only printed.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 获取签到信息并刷新签到图标
	 */
	public void userSignShow() {
		// Asks the server for this phone's sign-in data for the current month, formatted as
		// year/month, with a lesson type built from the channel.
		ReviewsService service = ServiceFactory.createService(
				"https://www.learnhub.example/", ReviewsService.class);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		String phone = SPUtils.getPhone("phone", "");
		// The channel comes from DataManager; the fixed suffix is appended as it stands.
		String lesson_type = "cet6_" + DataManager.Instance().channel + "_9.475.0608";
		service.sign_show(phone, date, lesson_type)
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
							// Today's date as year/month/day is compared with last_sign_time_data.
							// If they match, both icons are hidden; otherwise the GIF is shown and
							// restarted. The static icon is hidden either way, and non-200 codes
							// leave the icons unchanged.
							main_gif_attendance_drawable.stop();
							userSign = Response.getInfo();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
							String date = sdf.format(new Date(System.currentTimeMillis()));
							if (date.equals(userSign.userArray.last_sign_time_data)) {
								main_image_attendance.setVisibility(View.GONE);
								main_gif_attendance.setVisibility(View.GONE);
								main_gif_attendance_drawable.stop();
							} else {
								main_image_attendance.setVisibility(View.GONE);
								main_gif_attendance.setVisibility(View.VISIBLE);
								// The drawable is read from the view again so start() acts on the
								// drawable the view actually shows.
								main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
								main_gif_attendance_drawable.start();
							}
						}
					}
				});
	}

	/**
	 * 用户签到
	 */
	public void userSign(String platform) {
		// Sends a sign-in for the current month with the given platform. Code 200 hides both
		// icons, stores the new info and shows the streak for 3000 ms. Code -19 shows the
		// already-signed toast for 1000 ms. Other codes and errors do nothing.
		ReviewsService service = ServiceFactory.createService("http://www.learnhub.example/", ReviewsService.class);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		String phone = SPUtils.getPhone("phone", "");
		service.userSign(phone, date, platform)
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
							// Stores the new streak so the next attendance dialog receives it.
							success_login = userSign.userArray.success_login;
							CustomToast.showToast(MainInterActivity.this,"签到成功 您已连续签到" + success_login + "天", 3000);
						} else if (-19 == Response.getResult_code()) {
							CustomToast.showToast(MainInterActivity.this,"今日已签到",1000);
						}
					}
				});
	}
}
