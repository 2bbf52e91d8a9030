/*
 * Runs the main screen: a bottom bar of five tabs whose fragments are all added once into one
 * container, after which switchTo only hides and shows them, logs a page-stat record and publishes
 * the current page to DataManager. setupViews drives startup in a fixed order: views and
 * listeners, fragments, local data via initMainData, the teacher refresh in checkEvaluate (which
 * needs the helper that initMainData creates), a login call, and the popup and splash-ad fetch in
 * initPopad. Network calls go through ServiceFactory and ReviewsService, run on an IO thread and
 * deliver to the main thread, where results land in DataManager, preferences or the views. Each
 * onResume refetches this month's sign-in state into userSign, which decides whether the
 * attendance GIF shows and gates the attendance dialog. A second back press within one second
 * moves the task to the background instead of finishing the activity.
 */
package com.telnonix.english.cet6.activity.main.jurismaster;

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
import com.telnonix.english.cet6.activity.fragment.main.JurismasterQuestionBankFragment;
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
 * Extends BaseActivity, which calls getLayoutId, setupViews and initialized; initialized depends
 * on setupViews having already created and added the five fragments, since switchTo dereferences
 * every fragment field.
 */
public class MainInterActivity extends BaseActivity {

	private static final String TAG = MainInterActivity.class.getSimpleName();

	public Button btn_weixin_friend_share;
	public Button btn_weixin_moments_share;

	private LinearLayout ll_content;
	private FrameLayout framelayout_main;
	private LinearLayout main_navigate_testlib;
	private LinearLayout main_navigate_blog;
	private LinearLayout main_navigate_ai;
	private LinearLayout main_navigate_fav_title;
	private LinearLayout main_navigate_set;

	private GifImageView main_gif_attendance;
	private ImageView main_image_attendance;

	private ImageView imageTestLib;
	private ImageView imageBlog;
	private ImageView imageAiPaper;
	private ImageView imageFavTitle;
	private ImageView imageSet;

	private TextView tv_username;
	private TextView textTestLib;
	private TextView textBlog;
	private TextView textBookWord;
	private TextView textFavTitle;
	private TextView textSet;

	private JurismasterQuestionBankFragment questionBankFragment;
	private ExcellentCourseFragment excellentCourseFragment;
	private UserCenterFragment userCenterFragment;
	private AIPaperFragment aiPaperFragment;
	private ReciteWordsNewFragment reciteWordsFragment;

	private FragmentManager fragmentManager;
	private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
	private static boolean isExit = false;

	/**
	 * Back-press window in milliseconds. Presses at 5000 and 5800 ms move the task back, because
	 * the gap of 800 is not above 1000; presses at 5000 and 6200 ms show the toast again and
	 * restart the window.
	 */
	private static final int EXIT_APP_DELAY = 1000;
	private GifDrawable main_gif_attendance_drawable;

	private ZDBCet6Helper zhelper;
	private ArrayList<PackInfo> packList;
	private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
	private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
	private ArrayList<TitleInfo> favTitleList;
	private ArrayList<FavoriteWord> favoriteWordList;
	private MessageReceiver mMessageReceiver;
	private JsonUtil jsonUtil;
	int index = 0;

	private String jsonStr = "";
	private GetDeviceInfo gdi;
	private String DeviceId = "";
	private UserSign userSign;
	/**
	 * Consecutive sign-in count as text. It starts as "0" and is copied from userSign.userArray
	 * when a sign-in succeeds or just before the attendance dialog opens, where it is also handed
	 * to DialogThridUtils.success_login.
	 */
	public String success_login = "0";

	public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

	Bitmap photo1;
	Bitmap photo2;

	/**
	 * Index of the last chosen tab, using the 0 to 4 codes of switchTo. Every tab click updates it
	 * and copies it to DataManager.preSelectActivity; initMainData publishes the starting value 3
	 * before any click.
	 */
	private int currSelectActivity = 3;

	/**
	 * Time of the last back press that showed the toast. Starting at 0 means the first press
	 * always shows it, because the current epoch milliseconds are far above 1000.
	 */
	private long lastTime = 0L;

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
		// The window is translucent and the status bar is drawn over the content. Setting
		// fitsSystemWindows on the decor view pads the layout so that it starts below that bar.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		//获取屏幕大小并绘画到整个屏幕上
		getWindow().getDecorView().setFitsSystemWindows(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		DensityUtil.setStatusBarDarkMode(false, this);

		fragmentManager = getSupportFragmentManager();
		long maxMemory = Runtime.getRuntime().maxMemory();
		maxMemory = maxMemory / 1024 / 1024;

		framelayout_main = (FrameLayout) this.findViewById(R.id.framelayout_main);
		// 签到图片
		main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
		// Kept so that userSignShow can start and stop the animation. The cast needs the layout to
		// give this view a GifDrawable, and userSignShow later replaces this reference with the
		// view's current drawable.
		main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
		main_gif_attendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// userSign is filled only by a successful sign_show or userSign response. Like
					// the one on main_image_attendance, this listener shows the dialog only then.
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
		main_navigate_testlib = (LinearLayout) this.findViewById(R.id.main_navigate_testlib);
		// The five tab handlers all use the same order: switch the fragment, store the index,
		// publish it to DataManager, reset every icon through hideButton, then set this tab's
		// filled icon. hideButton has to run before the last step, or it would overwrite the
		// filled icon.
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


		main_image_attendance = (ImageView) this.findViewById(R.id.main_image_attendance);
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
		main_navigate_blog = (LinearLayout) this.findViewById(R.id.main_navigate_blog);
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
		main_navigate_ai = (LinearLayout) this.findViewById(R.id.main_navigate_ai);
		// If the channel value in the application meta-data equals either of two fixed values, the
		// AI tab is set to GONE, so its listener can never be reached. Any other value leaves the
		// tab visible.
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
				DataManager.Instance().preSelectActivity = currSelectActivity;
				hideButton();
				imageAiPaper.setImageResource(R.drawable.main_aifull);
			}
		});
		main_navigate_fav_title = (LinearLayout) this.findViewById(R.id.main_navigate_fav_title);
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
		main_navigate_set = (LinearLayout) this.findViewById(R.id.main_navigate_set);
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
		// The icon and label views are looked up after the listeners are attached. The listeners
		// read these fields only when a tab is clicked, which can happen only after setupViews has
		// returned.
		imageTestLib = (ImageView) this.findViewById(R.id.main_image_testlib);
		main_image_attendance = (ImageView) this.findViewById(R.id.main_image_attendance);
		imageBlog = (ImageView) this.findViewById(R.id.main_image_blog);
		imageFavTitle = (ImageView) this.findViewById(R.id.main_image_fav_title);
		imageAiPaper = (ImageView) this.findViewById(R.id.main_image_ai);
		imageSet = (ImageView) this.findViewById(R.id.main_image_set);
		textTestLib = (TextView) this.findViewById(R.id.main_text_testlib);
		textBlog = (TextView) this.findViewById(R.id.main_text_blog);
		tv_username = (TextView) this.findViewById(R.id.tv_username);
		textFavTitle = (TextView) this.findViewById(R.id.main_text_fav_title);
		textSet = (TextView) this.findViewById(R.id.main_text_set);

		// The order here matters. initFragment has to add the fragments before initialized calls
		// switchTo. initMainData creates zhelper through initWidget, and checkEvaluate reads
		// zhelper on its first line, so swapping those two calls would fail.
		initFragment();
		initMainData();

		// 对评论回复的老师进行获取，并存到数据库中
		checkEvaluate();
		// 进来登陆一下
		AccountManager.Instace(mContext).Login(mContext);
		// Runs asynchronously. When the response arrives it may open a full-screen popup over this
		// screen and start a background download of the splash images.
		initPopad();
	}

	@Override
	protected void initialized() {
		// Opens the question-bank tab first. The bar item for that tab becomes non-clickable, so
		// tapping it again does nothing until another tab is chosen.
		switchTo(0);
	}

	/**
	 * Sets all five tab icons back to their outline drawables. Each tab handler calls this and
	 * then sets only the chosen tab's filled drawable.
	 */
	private void hideButton() {
		imageFavTitle.setImageResource(R.drawable.community);
		imageSet.setImageResource(R.drawable.people);
		imageAiPaper.setImageResource(R.drawable.main_ai);
		imageTestLib.setImageResource(R.drawable.home);
		imageBlog.setImageResource(R.drawable.newtype);
	}

	private void initFragment() {
		// Each fragment is created only while its field is null. On a fresh activity all five
		// fields are null, so five new instances are made here.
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
		//法硕题库
		if (questionBankFragment == null) {
			questionBankFragment = new JurismasterQuestionBankFragment();
		}
		// All five fragments are added once, in separate transactions, to the same container.
		// switchTo then only hides and shows them, so each keeps its state across tab changes.
		// Fragments restored into the container after recreation are removed first.
		FragmentTransaction restoredTs = fragmentManager.beginTransaction();
		for (Fragment restored : fragmentManager.getFragments()) {
			if (restored != null && restored.getId() == R.id.framelayout_main) {
				restoredTs.remove(restored);
			}
		}
		restoredTs.commit();
		fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
		// Only the course fragment is given a tag, TAG_FRAGMENT_DIAMOND; getDiamondFragment finds
		// it through that tag.
		fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
		fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
		fragmentManager.beginTransaction().add(R.id.framelayout_main, aiPaperFragment).commit();
		fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
	}

	/**
	 * Builds one transaction that shows the fragment for mode and hides the other four. It also
	 * logs a UserCountInfo page record, stores the page code and name in DataManager, and makes
	 * only the chosen bar item non-clickable. Mode 0 shows the question bank, 1 the courses, 2
	 * aiPaperFragment, 3 reciteWordsFragment and 4 the user center. Any other value skips the
	 * switch and commits an empty transaction without logging anything.
	 */
	private void switchTo(int mode) {
		FragmentTransaction ts = fragmentManager.beginTransaction();
		UserCountInfo userCountInfo = new UserCountInfo();

		switch (mode) {
			case 0:
				userCountInfo.page_code = "QuestionBankFragment";
				userCountInfo.page_name = "题库";
				userCountInfo.from_page_code = "MyMainActivity";
				userCountInfo.from_page_name = "首页";
				userCountInfo.from_position_code = "LinearLayout_0";
				userCountInfo.from_position_name = "题库";
				// Prefixing an empty string turns a null channel into the text "null" instead of a
				// null vendor field. The same pattern is used in every case.
				userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "题库";

				ApplicationUIUtils.setPageStatslog(userCountInfo);
				DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
				DataManager.Instance().FragmentTitleName = "题库";

				ts.hide(excellentCourseFragment);
				ts.hide(reciteWordsFragment);
				ts.hide(aiPaperFragment);
				ts.show(questionBankFragment);
				ts.hide(userCenterFragment);
				main_navigate_testlib.setClickable(false);
				main_navigate_blog.setClickable(true);
				main_navigate_ai.setClickable(true);
				main_navigate_fav_title.setClickable(true);
				main_navigate_set.setClickable(true);
				break;
			case 1://精品课
				userCountInfo.page_code = "ClassFragment";
				userCountInfo.page_name = "精品课";
				userCountInfo.from_page_code = "MyMainActivity";
				userCountInfo.from_page_name = "首页";
				userCountInfo.from_position_code = "LinearLayout_1";
				userCountInfo.from_position_name = "精品课";
				userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "精品课";

				ApplicationUIUtils.setPageStatslog(userCountInfo);
				DataManager.Instance().FragmentTitleCode = "ClassFragment";
				DataManager.Instance().FragmentTitleName = "精品课";

				ts.show(excellentCourseFragment);
				ts.hide(reciteWordsFragment);
				ts.hide(aiPaperFragment);
				ts.hide(questionBankFragment);
				ts.hide(userCenterFragment);

				main_navigate_testlib.setClickable(true);
				main_navigate_blog.setClickable(false);
				main_navigate_ai.setClickable(true);
				main_navigate_fav_title.setClickable(true);
				main_navigate_set.setClickable(true);
				break;
			case 2:
				userCountInfo.page_code = "BookFragment";
				userCountInfo.page_name = "图书";
				userCountInfo.from_page_code = "MyMainActivity";
				userCountInfo.from_page_name = "首页";
				userCountInfo.from_position_code = "LinearLayout_2";
				userCountInfo.from_position_name = "图书";
				userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "图书";

				ApplicationUIUtils.setPageStatslog(userCountInfo);
				DataManager.Instance().FragmentTitleCode = "BookFragment";
				DataManager.Instance().FragmentTitleName = "图书";

				ts.hide(excellentCourseFragment);
				ts.hide(reciteWordsFragment);
				ts.show(aiPaperFragment);
				ts.hide(questionBankFragment);
				ts.hide(userCenterFragment);
				main_navigate_testlib.setClickable(true);
				main_navigate_blog.setClickable(true);
				main_navigate_ai.setClickable(false);
				main_navigate_fav_title.setClickable(true);
				main_navigate_set.setClickable(true);
			break;
			case 3:
				userCountInfo.page_code = "FavFragment";
				userCountInfo.page_name = "背单词";
				userCountInfo.from_page_code = "MyMainActivity";
				userCountInfo.from_page_name = "首页";
				userCountInfo.from_position_code = "LinearLayout_2";
				userCountInfo.from_position_name = "背单词";
				userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "背单词";

				ApplicationUIUtils.setPageStatslog(userCountInfo);
				DataManager.Instance().FragmentTitleCode = "FavFragment";
				DataManager.Instance().FragmentTitleName = "背单词";

				ts.hide(excellentCourseFragment);
				ts.show(reciteWordsFragment);
				ts.hide(aiPaperFragment);
				ts.hide(questionBankFragment);
				ts.hide(userCenterFragment);

				main_navigate_testlib.setClickable(true);
				main_navigate_blog.setClickable(true);
				main_navigate_ai.setClickable(true);
				main_navigate_fav_title.setClickable(false);
				main_navigate_set.setClickable(true);
				break;
			case  4:
				userCountInfo.page_code = "UserCenterFragment";
				userCountInfo.page_name = "我的";
				userCountInfo.from_page_code = "MyMainActivity";
				userCountInfo.from_page_name = "首页";
				userCountInfo.from_position_code = "LinearLayout_3";
				userCountInfo.from_position_name = "我的";
				userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "我的";

				ApplicationUIUtils.setPageStatslog(userCountInfo);
				DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
				DataManager.Instance().FragmentTitleName = "我的";

				ts.hide(excellentCourseFragment);
				ts.hide(reciteWordsFragment);
				ts.hide(aiPaperFragment);
				ts.hide(questionBankFragment);
				ts.show(userCenterFragment);

				main_navigate_testlib.setClickable(true);
				main_navigate_blog.setClickable(true);
				main_navigate_ai.setClickable(true);
				main_navigate_fav_title.setClickable(true);
				main_navigate_set.setClickable(false);
			break;

		}
		// commitAllowingStateLoss lets a tab switch go through even after the activity state has
		// been saved, where commit would throw IllegalStateException. In exchange, this hide or
		// show change can be lost if the activity is later restored from that saved state.
		ts.commitAllowingStateLoss();
	}

	private Fragment getFragment(String tag) {
		return fragmentManager.findFragmentByTag(tag);
	}

	/**
	 * Returns the course fragment found by its tag. Because add transactions are committed
	 * asynchronously, the lookup returns null until the transaction from initFragment has
	 * executed.
	 */
	public Fragment getDiamondFragment() {
		return getFragment(TAG_FRAGMENT_DIAMOND);
	}

	/**
	 * Logs the launch page record, loads local data into DataManager through initWidget, publishes
	 * the starting tab index and registers the broadcast receiver. It has to run once per
	 * activity, because onDestroy unregisters the single mMessageReceiver.
	 */
	private void initMainData() {
		new Thread() {
			@Override
			public void run() {
				super.run();
			}
		}.start();

		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.page_code = "MyMainActivity";
		userCountInfo.page_name = "首页";
		userCountInfo.from_page_code = "InitActivity";
		userCountInfo.from_page_name = "启动页";
		userCountInfo.from_position_code = "";
		userCountInfo.from_position_name = "启动页";
		userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
		userCountInfo.content_type = "action";
		userCountInfo.ext1 = "启动页";

		ApplicationUIUtils.setPageStatslog(userCountInfo);
		// Creates zhelper. checkEvaluate in setupViews relies on it being set when initMainData
		// returns.
		initWidget();
		getView();
		setView();

		DataManager.Instance().preSelectActivity = currSelectActivity;

		// The receiver is registered here and unregistered in onDestroy, so it stays active for
		// the whole life of the activity, including while the activity is paused.
		registerMessageReceiver();  // used for receive msg
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onResume() {
		// The sign-in state is fetched again on every resume, so the attendance GIF reflects
		// today's state each time the user comes back to this screen. isForeground is a static
		// flag on MyMainActivity: true between resume and pause, false otherwise.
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
		// Pairs with the registration in registerMessageReceiver. That registration happens during
		// setupViews, so mMessageReceiver is set here whenever setupViews has completed.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects the order of delivery for ordered broadcasts. The filter matches a
		// single app-specific action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the message and extras text from the intent. The extras line is added only
			// when Utils.isEmpty reports that the extras are not empty.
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
	 * Loads pack infos, study records waiting for upload and favourite titles through zhelper, and
	 * publishes them on DataManager. The loop passes each pending record's appId and BeginTime to
	 * setIsUpload, one call per record.
	 */
	public void initWidget() {
		jsonUtil = new JsonUtil();

		zhelper = new ZDBCet6Helper(this);
		packList = zhelper.getPackInfos();
		studyRecordList = zhelper.getWillUploadStudyRecord();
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
	 * Turns version-check callbacks into handler messages: appUpdateSave sends 0 and
	 * appUpdateFaild sends 1. appUpdateBegin sends nothing. checkAppUpdate registers this callback
	 * with VersionManager.
	 */
	AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

		@Override
		public void appUpdateSave(String newAppVersion, String newAppNetworkUrl) {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void appUpdateBegin(String msg) {
		}

		@Override
		public void appUpdateFaild() {
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main thread's Looper. The callbacks above can therefore post to it from any
	 * thread. Only code 0 leads to an action: an update prompt whose OK button opens a fixed
	 * download link through ACTION_VIEW.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setData(Uri.parse("http://api.app-host.example/data/app/android-apk/toelfListening.apk"));
						intent.setAction(Intent.ACTION_VIEW);
						startActivity(intent);
					}
				});
			}
		}
	};

	/**
	 * Starts a version check against the current VERSION_CODE. Results come back through
	 * appUpdateCallBack and then through handler.
	 */
	public void checkAppUpdate() {
		VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
	}

	/**
	 * Shows a two-button alert: the positive button runs ocl. The negative listener is empty, so
	 * that button only closes the dialog, because AlertDialog dismisses itself after a button's
	 * listener runs.
	 */
	private void showAlertAndCancel(String msg, DialogInterface.OnClickListener ocl) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.alert_title);
		dialog.setMessage(msg);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), ocl);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	/**
	 * The first press shows a toast and records the time; a second press within EXIT_APP_DELAY
	 * calls moveTaskToBack. That sends the whole task to the background and keeps this activity
	 * alive, instead of finishing it as the default back handling would.
	 */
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
	 * With an empty or null id no request is made. On code 200 with a non-empty info list, the
	 * first item is cached in DataManager.myclassInfoResponse and its fields are copied into
	 * preferences under keys that match the field names. videoId is cleared and videoUrl is set to
	 * a fixed media link. This method is also called from the download thread in initPopad, and
	 * results are still delivered on the main thread.
	 */
	private void getClassDetils(String classid) {
		if (!TextUtils.isEmpty(classid)) {
			ServiceFactory.createService("http://www.exam-host.example/", ReviewsService.class)
					.loadCetClassList(classid, SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
				@Override
				public void onError(Throwable e) {
					if (e instanceof UnknownHostException) {
					}
				}

				@Override
				public void onNext(BannerClassDataResponse bookListResponse) {
					if (200 == bookListResponse.getResult_code() && bookListResponse.getInfo() != null
							&& bookListResponse.getInfo().size() > 0) {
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
						SPUtils.setPrefString("videoId", "");
						SPUtils.setPrefString("videoUrl",
								"http://media.cdn-host.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
					}
				}

				@Override
				public void onCompleted() {
				}
			});
		}
	}

	private void checkEvaluate() {
		// clear empties the list object that teacherAll currently holds, which any other reference
		// to that list will also see. The field is then pointed at the database result, so local
		// teachers are available before the server replies.
		DataManager.Instance().teacherAll.clear();
		DataManager.Instance().teacherAll = zhelper.getTeachers();
		ServiceFactory.createService("http://www.exam-host.example/", ReviewsService.class).getTeacher()
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MyEvaluateResponse>() {
			@Override
			public void onNext(MyEvaluateResponse mMyEvaluateResponse) {
				// Only a code-200 response with a non-empty info list replaces anything. Errors
				// and empty results keep the teachers loaded from the database.
				if (mMyEvaluateResponse.getResult_code() == 200 && mMyEvaluateResponse.info != null
						&& mMyEvaluateResponse.info.size() > 0) {
					ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
					for (MyEvaluate evaluate : mMyEvaluateResponse.info) {
						// Entries with an empty name are dropped. For example, a reply with three
						// entries where one has an empty name leaves two in teacherAll and two
						// saved.
						if (!TextUtils.isEmpty(evaluate.name)) {
							list.add(evaluate);
						}
					}
					DataManager.Instance().teacherAll = list;
					// The table is emptied before the loop saves each entry, so it holds only the
					// latest filtered list and never rows left over from earlier runs.
					zhelper.deleteAllTeachers();
					for (MyEvaluate evaluate : DataManager.Instance().teacherAll) {
						zhelper.saveTeachers(evaluate);
					}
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

	/**
	 * Requests popup and splash-screen ad data with two fixed arguments. On code 200, the first
	 * popup entry, if there is one, is shown through showPopadWindowDialog. Splash images are
	 * handled only when there are at least two screen entries; a single entry, for example, is
	 * ignored.
	 */
	private void initPopad() {
		ServiceFactory.createService("http://www.exam-host.example/", ReviewsService.class).getAllPopad("cet6", "10203")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MyAllPopadResponse>() {
			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
				}
			}

			@Override
			public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
				if (mMyAllPopadResponse.getResult_code() == 200) {
					if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
						showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
					}
					if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
						// 下载并保存开屏广告图片
						new Thread(new Runnable() {
							@Override
							public void run() {
								// For the first entry, the image is saved and its link, title,
								// class description and background image are stored in both
								// ConfigManager and SPUtils. Everything is skipped when imgurl is
								// empty.
								if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
									photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
									ImageUtils.saveBitmap(photo1, "ad");
									SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
									ConfigManager.Instance(MainInterActivity.this)
											.putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
									ConfigManager.Instance(MainInterActivity.this)
											.putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
									ConfigManager.Instance(MainInterActivity.this)
											.putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
									SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
									SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
									SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
									// The empty-string prefix turns a null link into "null", so
									// contains can't throw. For example, "...?classid=57" splits
									// into two parts, so "57" is stored as classid and its details
									// are fetched. Any text after the id stays attached:
									// "classid=57&x=1" stores "57&x=1".
									String screenUrl = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
									if (screenUrl.contains("classid")) {
										String[] parts = screenUrl.split("classid=");
										if (parts.length > 1) {
											SPUtils.setPrefString("classid", parts[1]);
											getClassDetils(parts[1]);
										}
									}
								}
								// The second entry is handled on its own, even when the first
								// entry had no image. Only its image and image link are stored.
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

			@Override
			public void onCompleted() {
			}
		});
	}

	/**
	 * Inflates the popup layout, loads the ad image with Picasso when img is not empty, and shows
	 * the dialog full screen with the transparent or white style. Tapping the background or the
	 * bottom image only closes the dialog. Tapping the ad image routes by type and then closes it.
	 * The returned dialog is already showing.
	 */
	public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean isTransBg,
			boolean isCancelable) {
		View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
		ImageView imgBottom = (ImageView) view.findViewById(R.id.img_bottom);
		ImageView imgDown = (ImageView) view.findViewById(R.id.img_dowm);
		if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
			Picasso.get().load(mMyPopadInfo.img).into(imgDown);
		}
		final Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
		loadingDialog.setContentView(layout);
		loadingDialog.setCancelable(isCancelable);
		// The window is MATCH_PARENT in both directions, so there is no area outside it; closing
		// is left to the click listeners on the layout and the bottom image.
		loadingDialog.setCanceledOnTouchOutside(false);
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(attributes);
		window.setWindowAnimations(R.style.PopWindowAnimStyle);
		loadingDialog.show();
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = loadingDialog;
				if (dialog != null && dialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		imgBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = loadingDialog;
				if (dialog != null && dialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		imgDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing needs both type and url to be non-empty. The type values "web", "class"
				// and "app" are each checked separately; any other type does nothing except close
				// the dialog.
				if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
					if (mMyPopadInfo.type.equals("web")) {
						if (mMyPopadInfo.url.contains("www.exam-host.example/v2/play/")) {
							// The lesson id is the text after the play path, cut at the first
							// "?test" (the bracket makes "?" literal in the regex). For example, a
							// url ending "/v2/play/123?test=1" gives "123", which is then fetched
							// through getContentbyid.
							String lessonId = mMyPopadInfo.url.split("www.exam-host.example/v2/play/")[1].split("[?]test")[0];
							if (!TextUtils.isEmpty(lessonId)) {
								getContentbyid(lessonId);
							}
						} else if (mMyPopadInfo.url.contains("exam-host")) {
							Intent intent = new Intent(context, AllAppActivity.class);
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
					if (mMyPopadInfo.type.equals("class")) {
						// The class id is whatever follows "classid=". A url without that marker
						// splits into one part, so no course page opens.
						String[] parts = mMyPopadInfo.url.split("classid=");
						if (parts.length >= 2) {
							String classId = parts[1];
							getClasspayrecord(classId, context);
						}
					}
					if (mMyPopadInfo.type.equals("app")
							&& mMyPopadInfo.url.contains("https://www.exam-host.example/h5/app/dl?pkgname=")) {
						// The package name is what remains after removing the download prefix; for
						// example, a url ending "pkgname=abc" becomes a market details link with
						// id "abc".
						String marketUrl = "market://details?id="
								+ mMyPopadInfo.url.replace("https://www.exam-host.example/h5/app/dl?pkgname=", "");
						UIUtils.openAppstore(context, marketUrl);
					}
				}
				Dialog dialog = loadingDialog;
				if (dialog != null && dialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		return loadingDialog;
	}

	/**
	 * Opens CourseDetailActivity with the class id as "id". FLAG_ACTIVITY_NEW_TASK is set because
	 * the context passed in need not be an Activity, and starting an activity from a non-Activity
	 * context requires that flag.
	 */
	private void getClasspayrecord(String class_id, Context mContext) {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", class_id);
		mContext.startActivity(intent);
	}

	/**
	 * Fetches a lesson by id. On code 200 with a non-empty info list, the first item is passed to
	 * toclassContent; other replies and errors are ignored.
	 */
	private void getContentbyid(String lessen_id) {
		ServiceFactory.createService("http://www.exam-host.example/", ReviewsService.class).getContentbyid(lessen_id)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BannerClassDataResponse>() {
			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
				}
			}

			@Override
			public void onNext(BannerClassDataResponse mMyClass) {
				if (200 == mMyClass.getResult_code() && mMyClass.getInfo() != null && mMyClass.getInfo().size() > 0) {
					toclassContent((MyClass) mMyClass.getInfo().get(0));
				}
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	/**
	 * Chooses a target by is_web_play. "0" and "2" store class_id and classcontentid in
	 * DataManager and open CourseDetailActivity with videoStyle "0" or "1". "1" opens the url in
	 * AllAppActivity together with a Banner. "3" and "4" do nothing. "5", "6" and "7" hand the url
	 * to joinQQGroup or joinHuanTuo. Any other value, including null, opens CourseDetailActivity
	 * with videoStyle "1".
	 */
	private void toclassContent(MyClass mMyClass) {
		String url = mMyClass.url;
		String is_web_play = mMyClass.is_web_play;
		String phone = SPUtils.getPhone("phone", "");
		String userName = ConfigManager.Instance(mContext).loadString("username");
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
		} else if (!"3".equals(mMyClass.is_web_play) && !"4".equals(is_web_play)) {
			if ("5".equals(is_web_play)) {
				// The key is the url with all spaces removed, up to the first "MKS". For example,
				// "ab cMKSxyz" becomes "abcMKSxyz" and gives the key "abc". A url without "MKS" is
				// used whole.
				joinQQGroup((String) Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
			} else if ("6".equals(is_web_play)) {
				// With no stored username, the name uses the first three and the last four of
				// eleven phone characters; a phone shorter than 11 characters is passed as it is.
				joinHuanTuo(url,
						!TextUtils.isEmpty(userName) ? "" + ConfigManager.Instance(mContext).loadString("username")
								: (phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone), 4);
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
	}

	/**
	 * Appends key to a fixed URI prefix and starts whatever activity handles that URI. It returns
	 * false when startActivity throws, for example ActivityNotFoundException when no installed app
	 * handles the scheme.
	 */
	public boolean joinQQGroup(String key) {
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
	 * Shows the app-page dialog. DialogThridUtils declares ParseException, so it is caught here
	 * and only printed.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the current month's sign-in record, with the month formatted as four-digit year,
	 * slash, two-digit month. The request sends the stored phone and a tag made of "cet6_",
	 * DataManager.channel and a fixed suffix. Errors and non-200 codes leave userSign and the
	 * attendance views unchanged.
	 */
	public void userSignShow() {
		ReviewsService service = ServiceFactory.createService("https://www.exam-host.example/", ReviewsService.class);
		String month = new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()));
		service.sign_show(SPUtils.getPhone("phone", ""), month, "cet6_" + DataManager.Instance().channel + "_9.475.0608")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UserSignResponse>() {
			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
				}
			}

			@Override
			public void onNext(UserSignResponse response) {
				// Signed in today: both attendance views are hidden and the GIF stopped; otherwise
				// the GIF is shown and restarted.
				if (200 == response.getResult_code()) {
					// The GIF is stopped before the branch, so both branches start from a stopped
					// animation. The signed-in branch keeps it stopped; the other branch restarts
					// it.
					main_gif_attendance_drawable.stop();
					userSign = response.getInfo();
					// Today's date, formatted as year/month/day with zero padding, has to match
					// last_sign_time_data exactly. Any other value, including an empty one, counts
					// as not yet signed in today.
					if (new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()))
							.equals(userSign.userArray.last_sign_time_data)) {
						main_image_attendance.setVisibility(View.GONE);
						main_gif_attendance.setVisibility(View.GONE);
						main_gif_attendance_drawable.stop();
					} else {
						main_image_attendance.setVisibility(View.GONE);
						main_gif_attendance.setVisibility(View.VISIBLE);
						// The drawable is read from the view again before start, so the animation
						// that runs is the one the view currently holds.
						main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
						main_gif_attendance_drawable.start();
					}
				} else {
					response.getResult_code();
				}
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	/**
	 * Sends a sign-in for the stored phone, the current month and the given platform. On 200, both
	 * attendance views are hidden, the GIF is stopped, userSign and success_login are updated, and
	 * a toast shows the streak; for example, success_login "5" produces a message containing 5.
	 * Code -19 means today's sign-in already exists and only shows a short toast. Other codes and
	 * errors change nothing.
	 */
	public void userSign(String platform) {
		ReviewsService service = ServiceFactory.createService("http://www.exam-host.example/", ReviewsService.class);
		String month = new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()));
		service.userSign(SPUtils.getPhone("phone", ""), month, platform).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
				}
			}

			@Override
			public void onNext(UserSignResponse response) {
				if (200 == response.getResult_code()) {
					main_image_attendance.setVisibility(View.GONE);
					main_gif_attendance.setVisibility(View.GONE);
					main_gif_attendance_drawable.stop();
					userSign = response.getInfo();
					success_login = userSign.userArray.success_login;
					CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
				} else if (-19 == response.getResult_code()) {
					CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
				}
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	private void joinHuanTuo(String path, String name, int live) {
	}
}
