/*
 * Hosts the app's main screen: five tab fragments share one FrameLayout, and switchTo shows one of
 * them and hides the other four. Each bottom navigation bar calls switchTo, logs a page-stats
 * record and writes the chosen tab into DataManager, which other screens read. Setup must run in a
 * fixed order: create the fragments, load local database data into DataManager, then start the
 * network calls for the teacher list and the pop-up ads. Each resume refreshes the user's sign-in
 * status, which decides whether the animated attendance icon shows. A tap on the pop-up ad dialog
 * is routed by its type to a web page, a course detail screen or the app store.
 */
package com.telnonix.english.cet6.activity.main.psychology;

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
import com.telnonix.english.cet6.activity.fragment.main.PsychologyQuestionBankFragment;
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
 * 主页
 */
public class MainInterActivity extends BaseActivity{
	/**
	 * Time window in milliseconds for the second back press; a second press within it sends the
	 * task to the background.
	 */
	private static final int EXIT_APP_DELAY = 1000;
	private static final String TAG = "MainInterActivity";

	/**
	 * The five tab fragments are kept in fields so switchTo can hide and show them directly.
	 * initFragment fills them, reusing instances that FragmentManager already holds under the tags
	 * below.
	 */
	private PsychologyQuestionBankFragment questionBankFragment;//题库
	private ExcellentCourseFragment excellentCourseFragment;//课程

	private ReciteWordsNewFragment reciteWordsFragment;//单词
	private AIPaperFragment aiPaperFragment;//图书
	private UserCenterFragment userCenterFragment;//我的
	/**
	 * Assigned at the start of setupViews; initFragment, switchTo and getFragment all depend on
	 * it.
	 */
	private FragmentManager fragmentManager;

	private ZDBCet6Helper zhelper;
	/**
	 * Bottom navigation bars. switchTo makes the bar of the visible tab unclickable and the other
	 * four clickable, so tapping the current tab does nothing.
	 */
	private LinearLayout main_navigate_testlib;
	private LinearLayout main_navigate_blog;
	private LinearLayout main_navigate_ai;
	private LinearLayout main_navigate_fav_title;
	private LinearLayout main_navigate_set;

	public Button btn_weixin_friend_share;
	public Button btn_weixin_moments_share;
	private LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same status bar call also runs in getLayoutId, so the white status bar mode is
		// applied whichever of the two runs last.
		StatusBarUtils.setStatusBarMode(MainInterActivity.this, true, R.color.ali_feedback_color_white);
	}

	@Override
	protected int getLayoutId() {
		StatusBarUtils.setStatusBarMode(MainInterActivity.this, true, R.color.ali_feedback_color_white);
		return R.layout.activity_main;
	}

	@Override
	protected void setupViews() {
		//设置成全屏，targetSdkVersion为21的时候可以与透明导航栏并存
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		//当FitsSystemWindows设置 true 时，会在屏幕最上方预留出状态栏高度的 padding
		getWindow().getDecorView().setFitsSystemWindows(true);
		//设置状态栏为透明 并影藏 activity_main根布局 预留状态栏距离4.4以上有效
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		DensityUtil.setStatusBarDarkMode(false, this);
		fragmentManager = getSupportFragmentManager();

		// 获取运行时可用内存
		long maxMemoryMb = Runtime.getRuntime().maxMemory() / 1024 / 1024;

		framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
		main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
		// Kept so userSignShow can stop or start the GIF animation once the sign-in status
		// arrives.
		main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
		// Opens the attendance dialog only after a sign-in response has filled userSign. It copies
		// the streak count into the static field on DialogThridUtils before showing the dialog, so
		// the dialog reads the current value.
		main_gif_attendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (userSign !=null && userSign.userArray!=null) {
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
		// Every tab listener follows the same steps: show the fragment, store the index in
		// currSelectActivity and DataManager.preSelectActivity, reset all icons, then set the
		// filled icon for this tab. The reset has to come first or it would overwrite the filled
		// icon.
		main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTo(0);
				currSelectActivity = 0;
				DataManager.Instance();
				DataManager.preSelectActivity = currSelectActivity;
				hideButton();
				imageTestLib.setImageResource(R.drawable.homefill);
			}
		});
		main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
		// Same guard as the GIF listener, written as an early return: there is nothing to show
		// until a sign-in response exists.
		main_image_attendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (userSign == null || userSign.userArray == null) return;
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

		// Hides the AI tab when the application's channel metadata equals either of the two listed
		// values, and shows it for any other channel. The metadata is read twice, once for each
		// comparison.
		if (ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this, "UMENG_CHANNEL").equals("vivo") ||
				ApplicationUIUtils.getMetaDataIntFromAppication(MainInterActivity.this, "UMENG_CHANNEL").equals("oppo")) {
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

		// The icon and text views are looked up after the listeners are attached; that is fine
		// because the listeners only use them when a click happens. main_image_attendance is
		// looked up again here and gets the same view.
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

		// Fragments are created here, before initialized calls switchTo(0), because switchTo calls
		// hide or show on every fragment field.
		initFragment();
		initMainData();
		checkEvaluate();
		AccountManager.Instace(mContext).Login(mContext);
		initPopad();
	}

	@Override
	protected void initialized() {
		switchTo(0);
	}

	/**
	 * Sets all five navigation icons to their outline state; the caller then sets the selected
	 * tab's filled icon.
	 */
	private void hideButton() {
		imageFavTitle.setImageResource(R.drawable.community);
		imageSet.setImageResource(R.drawable.people);
		imageAiPaper.setImageResource(R.drawable.main_ai);
		imageTestLib.setImageResource(R.drawable.home);
		imageBlog.setImageResource(R.drawable.newtype);
	}

	/**
	 * For each tab, reuses the fragment already registered under its tag, for example one
	 * FragmentManager restored after the activity was recreated, and otherwise creates a new one.
	 * Only fragments that are not yet added get added, each with its tag, so getFragment finds
	 * them next time. This stops a recreated activity from stacking a second copy of a fragment in
	 * the same container. All five share framelayout_main, so which one is visible depends only on
	 * switchTo.
	 */
	private void initFragment() {
		if (excellentCourseFragment == null) {
			excellentCourseFragment = getFragment(TAG_FRAGMENT_DIAMOND) != null ? (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND) : new ExcellentCourseFragment();//课程
		}
		if (userCenterFragment == null) {
			userCenterFragment = getFragment(TAG_FRAGMENT_USER) != null ? (UserCenterFragment) getFragment(TAG_FRAGMENT_USER) : new UserCenterFragment();//我的
		}
		if (aiPaperFragment == null) {
			aiPaperFragment = getFragment(TAG_FRAGMENT_AI) != null ? (AIPaperFragment) getFragment(TAG_FRAGMENT_AI) : new AIPaperFragment();//图书
		}
		if (reciteWordsFragment == null) {
			reciteWordsFragment = getFragment(TAG_FRAGMENT_WORDS) != null ? (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_WORDS) : new ReciteWordsNewFragment();//单词
		}
		if (questionBankFragment == null) {
			questionBankFragment = getFragment(TAG_FRAGMENT_BANK) != null ? (PsychologyQuestionBankFragment) getFragment(TAG_FRAGMENT_BANK) : new PsychologyQuestionBankFragment();//题库
		}
		// Each fragment is added in its own transaction. All of them stay attached, and switchTo
		// changes only whether they are visible.
		if (!questionBankFragment.isAdded()) {
			fragmentManager.beginTransaction()
					.add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_BANK)
					.commit();
		}
		if (!excellentCourseFragment.isAdded()) {
			fragmentManager.beginTransaction()
					.add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
					.commit();
		}
		if (!aiPaperFragment.isAdded()) {
			fragmentManager.beginTransaction()
					.add(R.id.framelayout_main, aiPaperFragment, TAG_FRAGMENT_AI)
					.commit();
		}
		if (!reciteWordsFragment.isAdded()) {
			fragmentManager.beginTransaction()
					.add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_WORDS)
					.commit();
		}
		if (!userCenterFragment.isAdded()) {
			fragmentManager.beginTransaction()
					.add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER)
					.commit();
		}
	}

	/**
	 * Switches the visible tab. It logs a UserCountInfo page-stats record, sets the title code and
	 * name in DataManager, shows one fragment and hides the other four, and disables the selected
	 * bar. An index outside 0 to 4 falls to default and commits an empty transaction.
	 */
	private void switchTo(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		UserCountInfo info = new UserCountInfo();

		switch (index) {
			case 0:
				// Index 0 is the question bank: it logs the question bank page and shows
				// questionBankFragment.
				info.page_code = "QuestionBankFragment";
				info.page_name = "题库";
				info.from_page_code = "MyMainActivity";
				info.from_page_name = "首页";
				info.from_position_code = "LinearLayout_0";
				info.from_position_name = "题库";
				// Concatenating with the empty string turns a null channel into the text "null"
				// rather than a null vendor.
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
				main_navigate_testlib.setClickable(false);
				main_navigate_blog.setClickable(true);
				main_navigate_ai.setClickable(true);
				main_navigate_fav_title.setClickable(true);
				main_navigate_set.setClickable(true);
				break;
			case 1:
				// Index 1 is the course tab: it shows excellentCourseFragment.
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
				// Index 2 is the book tab: it shows aiPaperFragment, the same fragment the AI
				// navigation bar opens.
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
				// Index 3 is the word tab: it shows reciteWordsFragment, the fragment opened by
				// the fav_title navigation bar.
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
				// Index 4 is the user centre: it shows userCenterFragment.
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

			default:
				break;
		}
		// commitAllowingStateLoss does not throw if a tab is switched after the activity state was
		// saved; the hide and show changes simply may not be saved with that state.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Tags under which the fragments are added and found again. Changing one stops initFragment
	 * from reusing a restored fragment, and a duplicate would then be added.
	 */
	private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
	private static final String TAG_FRAGMENT_BANK = "fragment_bank";
	private static final String TAG_FRAGMENT_AI = "fragment_ai";
	private static final String TAG_FRAGMENT_WORDS = "fragment_words";
	private static final String TAG_FRAGMENT_USER = "fragment_user";

	/**
	 * Returns null when no fragment is registered under the tag.
	 */
	private Fragment getFragment(String tagFragment) {
		return fragmentManager.findFragmentByTag(tagFragment);
	}

	/**
	 * Gives outside code the course fragment by its tag. It returns null until the add transaction
	 * from initFragment has run.
	 */
	public Fragment getDiamondFragment() {
		return getFragment(TAG_FRAGMENT_DIAMOND);
	}

	private ImageView imageSet;
	private TextView textBlog;
	private TextView textFavTitle;
	private TextView textTestLib;
	private TextView textSet;
	private ImageView imageBlog;
	private ImageView imageFavTitle;
	private ImageView imageTestLib;
	private ImageView main_image_attendance;
	private GifImageView main_gif_attendance;
	private GifDrawable main_gif_attendance_drawable;
	private ImageView imageAiPaper;
	private FrameLayout framelayout_main;
	private TextView tv_username;

	/**
	 * Starts at 3 and is copied into DataManager.preSelectActivity by initMainData. Tab clicks
	 * overwrite it with their own index.
	 */
	private int currSelectActivity = 3;

	/**
	 * Logs the arrival from the launch page as a stats record, loads local data into DataManager
	 * through initWidget, publishes the current tab index and registers the message receiver.
	 * onDestroy later unregisters that receiver.
	 */
	private void initMainData() {
		new Thread() {
			@Override
			public void run() {
				super.run();
			}
		}.start();

		// Arrival from the launch page has no position code, so from_position_code is left as an
		// empty string.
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

	@Override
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

		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	/**
	 * Local lists that initWidget loads from the database and publishes through DataManager.
	 */
	private ArrayList<PackInfo> packList;
	private ArrayList<TitleInfo> favTitleList;
	private ArrayList<FavoriteWord> favoriteWordList;
	private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
	private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();

	/**
	 * Registers a new MessageReceiver for the app's message action with system-high priority and
	 * keeps it in mMessageReceiver so onDestroy can unregister it.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Creates the database helper, reads pack info, study records waiting for upload and favourite
	 * titles, and publishes the lists into DataManager for the fragments. It runs on the calling
	 * thread, which here is the main thread during setupViews.
	 */
	public void initWidget() {
		jsonUtil = new JsonUtil();
		zhelper = new ZDBCet6Helper(this);
		packList = zhelper.getPackInfos();
		studyRecordList = zhelper.getWillUploadStudyRecord();
		// Marks each pending study record as uploaded, keyed by its appId and BeginTime. An empty
		// list makes no database writes.
		for(int i = 0; i < studyRecordList.size(); i++) {
			zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
		}
		favTitleList = zhelper.getFavTitleInfos();

		DataManager.Instance().packInfoList = packList;
		DataManager.Instance().favTitleInfoList = favTitleList;
		DataManager.Instance().favWordList = favoriteWordList;
	}

	private GetDeviceInfo gdi;
	private String jsonStr = "";
	private String DeviceId = "";

	/**
	 * Consecutive sign-in day count as text from the server. It is "0" until a sign-in response
	 * replaces it.
	 */
	public String success_login = "0";
	public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
	int index = 0;

	private JsonUtil jsonUtil;

	/**
	 * Asks VersionManager to compare the current version code. The callbacks post message 0 (new
	 * version) or 1 (failure) to handler, so any dialog is shown on the main thread.
	 */
	public void checkAppUpdate() {
		VersionManager.Instace(MainInterActivity.this).checkNewVersion(
				VersionManager.Instace(MainInterActivity.this).VERSION_CODE,
				appUpdateCallBack);
	}

	AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
		@Override
		public void appUpdateSave(String version_cod,
								  String newAppNetworkUrl) {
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
	 * Created on the main thread during construction, so handleMessage runs there. Only message 0
	 * is handled: it shows a confirm dialog whose positive button opens the APK link in a browser
	 * through ACTION_VIEW.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				MainInterActivity.this.showAlertAndCancel(
						"有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								Intent intent = new Intent();
								intent.setData(Uri.parse("http://api.updates.example/data/app/android-apk/toelfListening.apk"));
								intent.setAction(Intent.ACTION_VIEW);
								startActivity(intent); // 启动浏览器

							}
						});
			}
		}
	};

	/**
	 * Builds an alert with the given text. The positive button runs the caller's listener, and the
	 * negative button's empty listener only lets AlertDialog dismiss itself.
	 */
	private void showAlertAndCancel(String alertText,
									DialogInterface.OnClickListener ocl) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.alert_title);
		dialog.setMessage(alertText);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
				.getString(R.string.alert_btn_ok), ocl);
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
				.getString(R.string.alert_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.show();

	}

	/**
	 * Starting at 0 means the first press is always more than EXIT_APP_DELAY after it and shows
	 * the toast. For example, a press at time t stores t; a second press at t+600 gives 600, which
	 * is not above 1000, so the task moves to the background and the activity is not finished.
	 */
	private long lastTime = 0;
	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
			Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
			lastTime = System.currentTimeMillis();
		} else {
			moveTaskToBack(true);
		}
	}

	/**
	 * Written by the background thread that initPopad starts, when it downloads the two screen
	 * images.
	 */
	Bitmap photo1;
	Bitmap photo2;

	/**
	 * Null until userSignShow or userSign gets a 200 response. Both attendance click listeners
	 * check it before use.
	 */
	private UserSign userSign;

	/**
	 * Does nothing for an empty class id. Otherwise it fetches the class list, takes the first
	 * entry, stores it in DataManager.myclassInfoResponse and copies its fields into preferences
	 * under fixed keys, so other screens can read the class without the network. It clears videoId
	 * and sets videoUrl to a fixed media link. Network errors leave everything unchanged.
	 */
	private void getClassDetils(String classid) {
		if (!TextUtils.isEmpty(classid)) {
			ReviewsService service = ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class);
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
							// Acts only on result code 200 with at least one entry; only the first
							// entry is kept.
							if (200 == bookListResponse.getResult_code()) {
								if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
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

									SPUtils.setPrefString("videoId", "");
									SPUtils.setPrefString("videoUrl", "http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
								}
							}
						}
					});
		}
	}

	/**
	 * Puts the cached teachers from the database into DataManager first, so they are there even if
	 * the request fails. On a 200 response with entries, it drops every teacher whose name is
	 * empty, replaces the DataManager list, deletes all stored teachers and saves the filtered
	 * list. For example, 3 entries with one empty name leave 2 in memory and in the table; if
	 * every name is empty, the table ends up empty.
	 */
	private void checkEvaluate() {
		// clear() empties the list instance DataManager held before it is replaced, so any other
		// holder of that instance also sees it empty.
		DataManager.Instance().teacherAll.clear();
		DataManager.Instance().teacherAll = zhelper.getTeachers();
		ReviewsService service = ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class);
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
						if (mMyEvaluateResponse.getResult_code() == 200) {
							if (mMyEvaluateResponse.info != null && mMyEvaluateResponse.info.size() > 0) {
								ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
								for (MyEvaluate i : mMyEvaluateResponse.info) {
									if (!TextUtils.isEmpty(i.name)) {
										list.add(i);
									}
								}
								DataManager.Instance().teacherAll = list;
								zhelper.deleteAllTeachers();
								for (MyEvaluate j : DataManager.Instance().teacherAll) {
									zhelper.saveTeachers(j);
								}
							}
						}
					}
				});
	}

	/**
	 * Requests the pop-up ads for the two fixed arguments. The first popad entry is shown as a
	 * dialog right away. When the screen list has at least two entries, a background thread
	 * downloads both images, because downloading and saving images must not run on the main
	 * thread.
	 */
	private void initPopad() {
		ReviewsService service = ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class);
		service.getAllPopad("cet6","10502")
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
								showPopadWindowDialog(mContext , mMyAllPopadResponse.info.popad.get(0), true, true);
							}

							// The check needs more than one entry because the thread reads both
							// index 0 and index 1.
							if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										// Entry 0 is saved as the "ad" image, and its link, title,
										// class description and background URL are stored in
										// ConfigManager and preferences.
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
											// Concatenating with "" turns a null URL into the text
											// "null", so contains below cannot throw.
											String string = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
											// Everything after the first "classid=" becomes the
											// id. For example, "...?classid=123" splits into two
											// parts, "123" is stored and getClassDetils("123")
											// fetches that class.
											if (string.contains("classid")) {
												String[] strings = string.split("classid=");
												if (strings.length > 1) {
													SPUtils.setPrefString("classid", strings[1]);
													getClassDetils(strings[1]);
												}
											}
										}

										// Entry 1 is saved as the "base" image and its URL is
										// stored under base_url.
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
	 * Shows the pop-up ad as a full-screen dialog and returns it. The image is loaded with Picasso
	 * only when its URL is non-empty. A tap on the background or on the bottom image dismisses the
	 * dialog; a tap on the ad image first runs the action for the ad's type.
	 */
	public Dialog showPopadWindowDialog(Context context, final MyPopadInfo mMyPopadInfo,
									 boolean isTransBg, boolean isCancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.popadwindow_dialog, null);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView img_bottom = v.findViewById(R.id.img_bottom);
		ImageView img_dowm = v.findViewById(R.id.img_dowm);

		if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
			Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
		}

		// isTransBg selects the transparent or white dialog style. The back key can cancel the
		// dialog when isCancelable is true, but a touch outside it never does.
		final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
		loadingDialog.setContentView(layout);
		loadingDialog.setCancelable(isCancelable);
		loadingDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
		loadingDialog.show();

		layout.setOnClickListener(new View.OnClickListener() {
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
				// The ad acts only when both type and url are non-empty strings; otherwise the tap
				// just dismisses.
				if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
					// For type "web": a play link goes to getContentbyid, another link on the site
					// opens in the in-app web screen, and any other link goes to an external
					// viewer.
					if (mMyPopadInfo.type.equals("web")) {
						if (mMyPopadInfo.url.contains("www.examsite.example/v2/play/")) {
							// Takes the text between the play path and "?test". The "[?]"
							// character class matches a literal question mark, since a bare "?" is
							// a regex operator. For example, ".../v2/play/88?test=1" gives "88".
							String idString = mMyPopadInfo.url.split("www.examsite.example/v2/play/")[1].split("[?]test")[0];
							if (!TextUtils.isEmpty(idString)) {
								getContentbyid(idString);
							}
						}else if(mMyPopadInfo.url.contains("examsite")){
							Intent intent = new Intent(context, AllAppActivity.class);
							// FLAG_ACTIVITY_NEW_TASK is needed because the passed context may not
							// be an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("url", mMyPopadInfo.url);
							intent.putExtra("title", mMyPopadInfo.title);
							context.startActivity(intent);
						}else{
							Intent intent=new Intent() ;
							intent.setAction(Intent.ACTION_VIEW) ;
							Uri content_url = Uri.parse(mMyPopadInfo.url);
							intent.setData(content_url);
							startActivity(intent);
						}
					}

					// For type "class", the text after "classid=" opens the course detail screen;
					// a URL without the marker splits into one part and is skipped.
					if (mMyPopadInfo.type.equals("class")) {
						String string = mMyPopadInfo.url;
						String[] split = string.split("classid=");
						if (split.length >= 2) {
							String classid = split[1];
							getClasspayrecord(classid, context);
						}
					}

					if (mMyPopadInfo.type.equals("app")) {
						if (mMyPopadInfo.url.contains("https://www.examsite.example/h5/app/dl?pkgname=")) {
							String markurl = "market://details?id=" + mMyPopadInfo.url.replace("https://www.examsite.example/h5/app/dl?pkgname=", "") + "";
							UIUtils.openAppstore(context, markurl);
						}
					}

				}
				// The dialog is dismissed after any action, and also when type or url is empty.
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();

			}
		});

		return loadingDialog;
	}

	/**
	 * Opens the course detail screen with the class id passed as the "id" extra. It uses a new
	 * task because the context may not be an Activity.
	 */
	private void getClasspayrecord(String class_id, Context mContext) {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", class_id);
		mContext.startActivity(intent);
	}

	/**
	 * Fetches the lesson content by id and passes the first returned entry to toclassContent. An
	 * error or an empty result opens nothing.
	 */
	private void getContentbyid(String lessen_id) {
		ReviewsService service = ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class);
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
							if (mMyClass.getInfo()!=null && mMyClass.getInfo().size()>0) {
								toclassContent(mMyClass.getInfo().get(0));
							}
						}

					}
				});
	}

	/**
	 * Routes a lesson by is_web_play. "0" and "2" open course detail with video style "0" and "1"
	 * and store the class and content ids in DataManager. "1" opens the URL in the in-app web
	 * screen. "3" and "4" do nothing. "5" and "6" and "7" go to the group and live helpers. Any
	 * other value opens course detail with style "1".
	 */
	private void toclassContent(MyClass mMyClass) {
		String content = mMyClass.url;
		// Despite its name, this holds is_web_play, so later branches compare the same value as
		// the ones above.
		String introduceURL = mMyClass.is_web_play;
		String phonenumver = SPUtils.getPhone("phone", "");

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
			Banner mDuiTangInfo = new Banner();
			mDuiTangInfo.name = "" + mMyClass.title;

			mDuiTangInfo.url = mMyClass.url;

			DataManager.Instance().from_page = "CourseDetailActivity";
			Intent intent = new Intent(mContext, AllAppActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, mDuiTangInfo);
			intent.putExtra("url", mDuiTangInfo.url);
			intent.putExtra("title", mDuiTangInfo.name);

			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if ("3".equals(mMyClass.is_web_play) || "4".equals(introduceURL)) {
			// 类型 3、4 不做处理
		} else if ("5".equals(introduceURL)) {
			// Removes spaces and keeps the part before the first "MKS". For example, "abc MKS def"
			// becomes "abcMKSdef" and then "abc".
			String[] content_array = content.replace(" ", "").split("MKS");

			String content_rtmp = (String) content_array[0];
			joinQQGroup(content_rtmp);
		} else if ("6".equals(introduceURL)) {
			// Uses the stored username when one exists. Otherwise a phone number of at least 11
			// characters is masked as its first 3 characters, a string resource and characters 7
			// to 10; for example "13812345678" keeps "138" and "5678". Shorter numbers are passed
			// as they are.
			joinHuanTuo(content, !TextUtils.isEmpty(username) ? "" + ConfigManager.Instance(mContext).loadString("username") :
					(phonenumver.length() >= 11 ? phonenumver.substring(0, 3) + getString(R.string.cc_name_string) + phonenumver.substring(7, 11) : phonenumver), 4);
		} else if ("7".equals(introduceURL)) {
			joinHuanTuo(content, phonenumver, 5);
		} else {
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", mMyClass.url);
			intent.putExtra("videoStyle", "1");
			intent.putExtra("classid", mMyClass.class_id);
			intent.putExtra("id", mMyClass.id);
			intent.putExtra("lessonid", mMyClass.ydlesson_id);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 通过key加群
	 */
	public boolean joinQQGroup(String key) {
		// Appends the key to the end of a fixed deep link and starts it. It returns false when
		// startActivity throws, for example when no installed app handles the link, and true
		// otherwise.
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			mContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			return false;
		}
	}

	private static boolean isExit = false;

	public void ShareButtonProcess()
	{
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Requests the sign-in status for the current month, formatted "yyyy/MM". The third argument
	 * joins "cet6_", the channel from DataManager and a fixed suffix. A non-200 result or a
	 * network error leaves the icons as they are.
	 */
	public void userSignShow() {
		// 获取今天的日期
		ReviewsService service = ServiceFactory.createService("https://www.examsite.example/", ReviewsService.class);
		String str = "yyyy/MM";
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		Date date = new Date(System.currentTimeMillis());
		String date1 = sdf.format(date); // 当期日期
		service.sign_show(SPUtils.getPhone("phone", ""), date1, "cet6_" + DataManager.Instance().channel + "_9.475.0608")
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
									// The animation is stopped before the decision so it only runs
									// again in the not-signed branch. The static attendance image
									// is hidden in both branches.
									main_gif_attendance_drawable.stop();
									userSign = Response.getInfo();
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
									Date date = new Date(System.currentTimeMillis());
									String date1 = sdf.format(date); // 当期日期
									// Today's date as "yyyy/MM/dd" must equal the server's last
									// sign-in date exactly; any other format from the server
									// counts as not signed today.
									if (date1.equals(userSign.userArray.last_sign_time_data)) {
										// 今日已签到
										main_image_attendance.setVisibility(View.GONE);
										main_gif_attendance.setVisibility(View.GONE);
										main_gif_attendance_drawable.stop();
									} else {
										main_image_attendance.setVisibility(View.GONE);
										main_gif_attendance.setVisibility(View.VISIBLE);
										// The drawable is read again from the view before
										// starting, so the animation that starts is the one the
										// view currently shows.
										main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
										main_gif_attendance_drawable.start();
									}
								} else {
									Response.getResult_code();
								}
							}
						}
				);
	}

	/**
	 * Posts a sign-in for the current month with the given punch card value. A 200 response hides
	 * both attendance icons, stores the new info and shows the streak for 3 seconds. Result -19
	 * shows "already signed today" for 1 second. Other codes and errors show nothing.
	 */
	public void userSign(final String punchcard) {
		// 获取今天的日期
		ReviewsService service = ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class);
		String str = "yyyy/MM";
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		Date date = new Date(System.currentTimeMillis());
		String date1 = sdf.format(date); // 当期日期
		service.userSign(SPUtils.getPhone("phone", ""), date1, punchcard)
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
									success_login = userSign.userArray.success_login;
									CustomToast.showToast(MainInterActivity.this, "签到成功" + " 您已连续签到" + success_login + "天", 3000);
								} else if (-19 == Response.getResult_code()) {
									CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
								}
							}
						}
				);
	}


	private void joinHuanTuo(String path, String name, final int liveType) {
	}


	public void getView() {
	}


	public void setView() {
	}

	/**
	 * Created by registerMessageReceiver and unregistered in onDestroy.
	 */
	private MessageReceiver mMessageReceiver;

	/**
	 * 获取推送广播
	 */
	public class MessageReceiver extends BroadcastReceiver {

		/**
		 * Checks the action again, then builds a text with the message line and, only when extras
		 * is non-empty, an extras line.
		 */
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

}
