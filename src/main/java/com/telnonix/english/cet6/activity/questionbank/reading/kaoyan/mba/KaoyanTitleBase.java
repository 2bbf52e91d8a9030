/*
 * Shows one reading passage from the kaoyan MBA set, with its questions and answers, in a
 * three-pane ViewFlipper: questions (child 0), text (child 1) and a combined view (child 2). The
 * passage text, answers and explanations are not loaded here; ini() takes the lists that the
 * DataManager singleton already holds, and both text views and both answer lists show those same
 * lists. onCreate runs a fixed sequence: ini reads the intent and builds the adapter, findView
 * binds views and fills the course ads, setView feeds the text views, and addListener wires the
 * buttons. Selecting a word in the text opens a WordCard lookup, and the three tab buttons switch
 * panes and log page statistics. The VIP button sends an asynchronous request, and the result
 * comes back to the main thread through a Handler that shows a toast.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.mba;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.kaoyan.TitleQuestionAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Activity state shared by the listeners: curView mirrors the displayed flipper child, curPosition
 * is the passage index, and studyRecordInfo collects the timing fields that navigation and
 * playback callbacks update.
 */
public class KaoyanTitleBase extends BasisActivity {
	private int index = 0;
	/**
	 * Paragraph index used by the sync handler. refreshData resets it to 0, and the handler skips
	 * syncing while it is 0.
	 */
	private int currParagraph = 0;
	/**
	 * Index of the displayed ViewFlipper child: 0 questions, 1 text, 2 combined. Every pane switch
	 * must update it so that switchTQOnClickListener keeps cycling from the right pane.
	 */
	private int curView = 0;
	private SubtitleSynView currentTextViewT = null;
	/**
	 * Passed to TitleQuestionAdapter when it is built in ini(); it keeps its initial false here.
	 */
	private boolean isSectionD = false;
	/**
	 * Filled in onCreate before findView() runs, because findView sizes both ad images from it.
	 * Reversing that order would give the images zero size.
	 */
	int screenWidth = 0;
	private PowerManager powerManager;
	/**
	 * Acquired in onResume only when keepScreenLit is set, and released in onStop or before a new
	 * lock is taken.
	 */
	private PowerManager.WakeLock wakeLock;

	private Button backButton;
	private TextView titleNameTextView;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;
	private ViewFlipper container;
	private ListView answerListViewTQ;
	private SubtitleSynView currentTextViewTQ;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private LinearLayout preSpeedButton;
	private LinearLayout title_base_linearlayout_play_control;
	private LinearLayout nextSpeedButton;
	private LinearLayout nextTitleButton;
	private LinearLayout prevTitleButton;
	private SeekBar seekBar;
	private LinearLayout switchSPButton;
	/**
	 * Passage position from the intent's "position" extra, or -1 when the extra is missing. It is
	 * used in the statistics fields and changed by previous/next navigation.
	 */
	private int curPosition;
	private String title;
	private TitleQuestionAdapter adapter;
	/**
	 * Next-passage navigation checks this for null before reading its size.
	 */
	private ArrayList<String> titleList;
	private ListView answerListViewQ;
	private String titlepath;
	private TextView btn_download;
	private TextView btn_downloading;
	private TextView btn_downloaded;
	private String TitleName;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_title_word;
	private Button tv_title_name;
	private Button shaerImageView;
	private GetDeviceInfo getDeviceInfo;
	/**
	 * These three fields refer to the list objects that DataManager holds at the time ini() runs,
	 * so anything that replaces those lists in DataManager later is not seen here.
	 */
	public ArrayList<Explain> sectionExplain;
	public ArrayList<Answer> sectionAnswer;
	public ArrayList<Text> sectiontext;
	private String DeviceIP, DeviceMAC, LessonId, BeginTime, EndTime,
			updateTime;
	/**
	 * Study record filled with device and user data in ini(). Navigation and playback listeners
	 * later set its BeginTime, EndTime, EndFlg and IsUpload.
	 */
	private StudyRecordInfo studyRecordInfo;
	private String PackNumb;
	private String year;
	private String type;
	private String TestNumber;
	private String PackName;
	private Context mContext;
	private Animation rightinAnimation;
	private Animation leftoutAnimation;
	private ImageView ig_listen_bg_show;
	// 选词回调：取词后显示单词卡片
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String word, String root, String type,
									String Year, String section, String PackNumb) {
			// Hides any previous card first, so a failed selection leaves no old lookup on screen.
			wordCard.setVisibility(View.GONE);
			// String.matches tests the whole string, so "word" passes while "don't" or "x2" fall
			// to the take-the-word toast. An empty selection also matches, because the pattern
			// uses *.
			if (word.matches("^[a-zA-Z]*")) {
				// The card lookup needs the network; when offline only a short toast is shown and
				// the card stays hidden.
				if (CheckNetWork.isNetworkAvailable(KaoyanTitleBase.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, root, type, Year, section,
							PackNumb);
				} else {
					Toast.makeText(KaoyanTitleBase.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				CustomToast.showToast(KaoyanTitleBase.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		@Override
		public void selectParagraph(int index) {
		}
	};
	private WordCard wordCard;
	private TitleInfo curTitleInfo;

	/*********************************************************************/
	TextView ad_q_class_title;
	TextView ad_q_class_ad;
	LinearLayout ll_class_q;
	ImageView ad_q_class_image;
	TextView ad_t_class_title;
	TextView ad_t_class_ad;
	LinearLayout ll_class_t;
	ImageView ad_t_class_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.title_base2);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Order matters: ini() creates the adapter and the lists, findView() needs screenWidth and
		// title, setView() needs the bound views, and addListener() attaches the adapter that
		// ini() built.
		ini();
		findView();
		setView();
		addListener();
		autoPlay();

		// Logs the opening of the detail page, with the list position and title in the position
		// and ext fields.
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.page_code = "KaoyanTitleBase"; // 页面唯一标识，页面路径
		userCountInfo.page_name = "70篇真题详情";// 页面唯一中文名
		userCountInfo.from_page_code = "MbaTest"; // 来源页面编号
		userCountInfo.from_page_name = "70篇";// 来源页面名
		userCountInfo.from_position_code = "ListView_" + curPosition; // 操作位置code
		userCountInfo.from_position_name = "" + title; // 操作位置名
		userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
		userCountInfo.content_type = "test_content_detail"; // test_content_detail真题详情页，word（单词）
		userCountInfo.ext1 = "" + curPosition;
		userCountInfo.ext2 = "" + title;
		UIUtils.setPageStatslog(userCountInfo);

		// A second record logs the question tab, because the page opens on the question pane
		// (setView forces child 0).
		UserCountInfo userCountInfo2 = new UserCountInfo();
		userCountInfo2.page_code = "question"; // 页面唯一标识，页面路径
		userCountInfo2.page_name = "问题";// 页面唯一中文名
		userCountInfo2.from_page_code = "KaoyanTitleBase"; // 来源页面编号
		userCountInfo2.from_page_name = "70篇真题详情";// 来源页面名
		userCountInfo2.from_position_code = "Button_0"; // 操作位置code
		userCountInfo2.from_position_name = "问题"; // 操作位置名
		userCountInfo2.vendor = "" + ConfigManager.Instance(this).loadString("channel");
		userCountInfo2.content_type = "test_content_detail"; // test_content_detail真题详情页，word（单词）
		userCountInfo2.ext1 = "" + curPosition;
		userCountInfo2.ext2 = "" + title;
		userCountInfo2.ext3 = "" + curPosition;
		userCountInfo2.ext4 = "" + title;
		UIUtils.setPageStatslog(userCountInfo2);

		// Page-stat context kept in DataManager. PageAdapter/PageAdapterName are rewritten by each
		// tab button, so they always name the pane last chosen.
		DataManager.Instance().PageStats_year = "" + curPosition;
		DataManager.Instance().PageStats_title = title;
		DataManager.Instance().PageStats_index = "" + curPosition;
		DataManager.Instance().PageStats_Number_text = "" + title;
		DataManager.Instance().PageAdapter = "question";
		DataManager.Instance().PageAdapterName = "问题";

		// Highlights the question tab to match the pane that setView already chose.
		toDownloadPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With keepScreenLit set, a bright-screen wake lock is held while the activity is in the
		// foreground.
		boolean keepScreenLit = ConfigManager.Instance(this).loadBoolean("keepScreenLit");
		if (keepScreenLit) {
			// Releases any lock still held before making a new one, so repeated resumes do not
			// stack locks.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = this.powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ConfigManager.Instance(this).loadBoolean("backgroundPlay");
		// Pairs with the acquire in onResume; the isHeld check avoids releasing when the setting
		// was off or the lock is already gone.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Reads the launch intent and the shared data, then prepares the study record, the slide
	 * animations and the answer adapter. It must run before findView and setView.
	 */
	public void ini() {
		mContext = this;
		Intent intent = getIntent();
		// Defaults to -1 when the caller passed no position; that value also fails the curPosition
		// > 0 check in previous-passage navigation.
		curPosition = intent.getIntExtra("position", -1);
		title = intent.getStringExtra("title");

		sectionExplain = DataManager.Instance().explains;
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;

		// The saved exercise mode picks the first pane, but setView later resets curView to 0.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet6";

		// Device details are read once here and reused for the whole session's study record.
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// Logged-out users are recorded under uid "0".
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}

		// Two animation pairs: slide_right_in with slide_right_out for moving forward, and
		// slide_left_out with slide_left_in for moving back. The navigation listeners swap them on
		// the container before refreshing.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
		// 设置切换题目动画
		leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);

		// One adapter serves both the question list and the combined list (see addListener), so a
		// change to its answerList shows in both panes.
		adapter = new TitleQuestionAdapter(mContext, sectionAnswer, type, tp,
				studyRecordInfo, titlepath, isSectionD);

		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
	}
	/**
	 * Binds every view, sets up the title-bar buttons, hides the playback controls and fills the
	 * two course-ad blocks. It reads title and screenWidth, so it must follow ini() and the width
	 * lookup.
	 */
	public void findView() {
		backButton = (Button) findViewById(R.id.title_base_back);
		titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
		favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
		switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
		shaerImageView = (Button) findViewById(R.id.share);
		prevTitleButton = (LinearLayout) findViewById(R.id.title_base_prev);
		preSpeedButton = (LinearLayout) findViewById(R.id.title_base_prev_sen);
		switchSPButton = (LinearLayout) findViewById(R.id.title_base_pause_start);
		nextSpeedButton = (LinearLayout) findViewById(R.id.title_base_next_sen);
		nextTitleButton = (LinearLayout) findViewById(R.id.title_base_next);
		seekBar = (SeekBar) findViewById(R.id.title_base_seekbar);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
		currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
		answerListViewQ = (ListView) findViewById(R.id.title_q_list);
		currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_download = (TextView) findViewById(R.id.btn_download);// 按钮
		btn_downloading = (TextView) findViewById(R.id.btn_downloading);
		btn_downloaded = (TextView) findViewById(R.id.btn_downloaded);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_word = (Button) findViewById(R.id.btn_title_word);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);

		// The VIP button triggers the server check in GetVipInfo. Its result is reported only as a
		// toast through handler5.
		btn_title_vip = (Button) findViewById(R.id.btn_title_vip);
		btn_title_vip.setVisibility(View.VISIBLE);
		btn_title_vip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GetVipInfo();
			}
		});

		// This is the same view as btn_title_word. addListener later sets another listener on it,
		// which replaces this one, and both open MyFavWordActivity.
		Button word = (Button) findViewById(R.id.btn_title_word);
		word.setVisibility(View.VISIBLE);
		word.setBackgroundResource(R.drawable.word);
		word.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
				startActivity(intent);
			}

		});

		// No audio plays on this page, so the play controls, listening background and seek bar are
		// hidden.
		title_base_linearlayout_play_control = (LinearLayout) findViewById(R.id.title_base_linearlayout_play_control);
		ig_listen_bg_show = (ImageView) findViewById(R.id.ig_listen_bg_show);
		// 隐藏播放 按钮
		title_base_linearlayout_play_control.setVisibility(View.GONE);
		ig_listen_bg_show.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);

		ad_q_class_image = (ImageView) findViewById(R.id.ad_q_class_image);
		ad_t_class_image = (ImageView) findViewById(R.id.ad_t_class_image);
		ll_class_t = (LinearLayout) findViewById(R.id.ll_class_t);
		ll_class_q = (LinearLayout) findViewById(R.id.ll_class_q);
		ad_q_class_title = (TextView) findViewById(R.id.ad_q_class_title);
		ad_t_class_title = (TextView) findViewById(R.id.ad_t_class_title);
		ad_q_class_ad = (TextView) findViewById(R.id.ad_q_class_ad);
		ad_t_class_ad = (TextView) findViewById(R.id.ad_t_class_ad);

		// The ads are filled only when courses exist. With one course, the question ad uses index
		// 0 and the text-pane ad keeps its layout defaults. With several, each ad picks its own
		// random index, and the two may pick the same course.
		if (DataManager.Instance().myRecoAdClassList.size() > 0) {
			Random random = new Random();
			int rindex = 0;
			int adTClassIndex = 0;
			if (DataManager.Instance().myRecoAdClassList.size() > 1) {
				rindex = random.nextInt(DataManager.Instance().myRecoAdClassList.size());
			}
			ad_q_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso p = Picasso.get();
			p.load(DataManager.Instance().myRecoAdClassList.get(rindex).imgurl).into(ad_q_class_image);
			ad_q_class_title.setText(DataManager.Instance().myRecoAdClassList.get(rindex).title);
			ad_q_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(rindex).share_subtitle);

			// Copies the chosen index into a final local so that the click listener opens the
			// course that was displayed.
			final int adQClassIndex = rindex;
			ll_class_q.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,CourseDetailActivity.class);
					// NEW_TASK is set because the intent is started through mContext rather than
					// directly through the activity method.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adQClassIndex));
					mContext.startActivity(intent);
				}
			});

			if (DataManager.Instance().myRecoAdClassList.size() > 1) {
				adTClassIndex = random.nextInt(DataManager.Instance().myRecoAdClassList.size());
				ad_t_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				p = Picasso.get();
				p.load(DataManager.Instance().myRecoAdClassList.get(adTClassIndex).imgurl).into(ad_t_class_image);
				ad_t_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adTClassIndex).title);
				ad_t_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adTClassIndex).share_subtitle);
			}
			// With a single course adTClassIndex stays 0, so a tap on the text-pane ad opens
			// course 0.
			final int adTClassIndex1 = adTClassIndex;
			ll_class_t.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,CourseDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adTClassIndex1));
					mContext.startActivity(intent);
				}
			});
		}

		// Gives the ad images a 640:360 shape across the full screen width. For a 1080-pixel
		// screen the height is 1080*360/640 = 607 after integer division. Both images receive the
		// same LayoutParams object.
		ViewGroup.LayoutParams layoutParams_q = ad_q_class_image.getLayoutParams();
		layoutParams_q.height = screenWidth * 360 / 640;
		layoutParams_q.width = screenWidth;
		ad_q_class_image.setLayoutParams(layoutParams_q);
		ad_t_class_image.setLayoutParams(layoutParams_q);
	}

	/**
	 * Gives both subtitle views the passage text and the word callback, then shows the question
	 * pane. refreshData calls it again after navigation, so it must be safe to repeat.
	 */
	public void setView() {
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");
		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("KaoyanTitleBase");

		// The exercise-mode pane is set first, but the later setDisplayedChild(0) wins, so the
		// screen always ends on the question pane with curView reset to match.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
		container.setDisplayedChild(0);
		curView = 0;
		toDownloadPage();
		tv_title_name.setText(title);
	}

	public void addListener() {
		backButton.setOnClickListener(backOnClickListener);
		favTitleImageView.setOnClickListener(favTitleOnClickListener);
		switchTQImageView.setOnClickListener(switchTQOnClickListener);
		prevTitleButton.setOnClickListener(preTitleOnClickListener);
		preSpeedButton.setOnClickListener(preSpeedOnClickListener);
		switchSPButton.setOnClickListener(switchSpOnClickListener);
		nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
		nextTitleButton.setOnClickListener(nextTitleOnClickListener);
		// The same adapter goes into both lists; see ini().
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		btn_title_word.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
				startActivity(intent);
			}
		});
	}

	/*
	 * 根据播放时间（秒）求出当前所在的段落
	 */
	public int getParagraph(int second) {
		int paragraph = 0;
		if (sectiontext == null || sectiontext.size() == 0) {
			return 0;
		}
		while (paragraph < sectiontext.size()
				&& second >= sectiontext.get(paragraph).Timing) {
			++paragraph;
		}
		if (paragraph == 0)
			return paragraph;
		else
			return paragraph;
	}

	/**
	 * Resets the paragraph sync, pushes the shared lists into both text views and the adapter
	 * again, and then calls setView, which returns the screen to the question pane.
	 */
	public void refreshData(int position) {
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		ArrayList<String> answerList = new ArrayList<String>();
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();
	}

	/**
	 * Same steps as refreshData(int). handler_2 uses this overload after auto-advance, passing the
	 * current time as url.
	 */
	public void refreshData(int position, String url) {
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();

		setView();
	}

	/** 初始化三个按钮的状态 */
	public void initui() {
		btn_download.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_downloading.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_downloaded.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_download.setTextSize(18);
		btn_downloading.setTextSize(18);
		btn_downloaded.setTextSize(18);
		btn_download.setBackgroundColor(getResources().getColor(R.color.white));
		btn_downloading
				.setBackgroundColor(getResources().getColor(R.color.white));
		btn_downloaded.setBackgroundColor(getResources().getColor(R.color.white));
	}

	// 问题 button事件
	void toDownloadPage() {
		initui();
		btn_download.setTextSize(24);
		btn_download.setTextColor(getResources().getColor(R.color.fragment_text));
	}

	// 原文 button事件
	void toDownloadingPage() {
		initui();
		btn_downloading.setTextSize(24);
		btn_downloading.setTextColor(getResources().getColor(R.color.fragment_text));
	}

	// 组合 button事件
	void toDownloadedPage() {
		initui();
		btn_downloaded.setTextSize(24);
		btn_downloaded.setTextColor(getResources().getColor(R.color.fragment_text));
	}

	/**
	 * Opens the shared app-page dialog from DialogThridUtils; a ParseException from it is only
	 * printed.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Question tab: closes any word card, shows pane 0 with curView kept in step, highlights the
	 * tab, logs the view and records "question" as the current page adapter.
	 */
	private OnClickListener downloadOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();

			UserCountInfo userCountInfo2 = new UserCountInfo();
			userCountInfo2.page_code = "question"; // 页面唯一标识，页面路径
			userCountInfo2.page_name = "问题";// 页面唯一中文名
			userCountInfo2.from_page_code = "KaoyanTitleBase"; // 来源页面编号
			userCountInfo2.from_page_name = "70篇真题详情";// 来源页面名
			userCountInfo2.from_position_code = "Button_0"; // 操作位置code
			userCountInfo2.from_position_name = "问题"; // 操作位置名
			userCountInfo2.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			userCountInfo2.content_type = "test_content_detail"; // test_content_detail真题详情页，word（单词）
			userCountInfo2.ext1 = "" + curPosition;
			userCountInfo2.ext2 = "" + title;
			userCountInfo2.ext3 = "" + curPosition;
			userCountInfo2.ext4 = "" + title;
			UIUtils.setPageStatslog(userCountInfo2);

			DataManager.Instance().PageAdapter = "question";
			DataManager.Instance().PageAdapterName = "问题";
		}
	};
	/**
	 * Text tab: same steps as the question tab for pane 1. Unlike the question tab, this record
	 * puts type rather than curPosition into ext1.
	 */
	private OnClickListener downloadingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();

			UserCountInfo userCountInfo2 = new UserCountInfo();
			userCountInfo2.page_code = "text"; // 页面唯一标识，页面路径
			userCountInfo2.page_name = "原文";// 页面唯一中文名
			userCountInfo2.from_page_code = "KaoyanTitleBase"; // 来源页面编号
			userCountInfo2.from_page_name = "70篇真题详情";// 来源页面名
			userCountInfo2.from_position_code = "Button_1"; // 操作位置code
			userCountInfo2.from_position_name = "原文"; // 操作位置名
			userCountInfo2.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			userCountInfo2.content_type = "test_content_detail"; // test_content_detail真题详情页，word（单词）
			userCountInfo2.ext1 = "" + type;
			userCountInfo2.ext2 = "" + title;
			userCountInfo2.ext3 = "" + curPosition;
			userCountInfo2.ext4 = "" + title;
			UIUtils.setPageStatslog(userCountInfo2);

			DataManager.Instance().PageAdapter = "text";
			DataManager.Instance().PageAdapterName = "原文";
		}
	};

	/**
	 * Combined tab: same steps for pane 2, logged and recorded as "comm".
	 */
	private OnClickListener downloadedOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();

			UserCountInfo userCountInfo2 = new UserCountInfo();
			userCountInfo2.page_code = "comm"; // 页面唯一标识，页面路径
			userCountInfo2.page_name = "组合";// 页面唯一中文名
			userCountInfo2.from_page_code = "KaoyanTitleBase"; // 来源页面编号
			userCountInfo2.from_page_name = "70篇真题详情";// 来源页面名
			userCountInfo2.from_position_code = "Button_2"; // 操作位置code
			userCountInfo2.from_position_name = "组合"; // 操作位置名
			userCountInfo2.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			userCountInfo2.content_type = "test_content_detail"; // test_content_detail真题详情页，word（单词）
			userCountInfo2.ext1 = "" + type;
			userCountInfo2.ext2 = "" + title;
			userCountInfo2.ext3 = "" + curPosition;
			userCountInfo2.ext4 = "" + title;
			UIUtils.setPageStatslog(userCountInfo2);

			DataManager.Instance().PageAdapter = "comm";
			DataManager.Instance().PageAdapterName = "组合";
		}
	};

	// 返回
	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	// 分享本篇内容
	private OnClickListener favTitleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// 调用分享界面
			try {
				String string=tv_title_name.getText().toString();

				DialogThridUtils.shareTitle="MBA强化模似70题第"+string+"篇";
				DialogThridUtils.showAppPageWindowDialog(KaoyanTitleBase.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	// 切换 题目----原文
	private OnClickListener switchTQOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (curView) {
				case 0:
					container.showNext();
					curView = 1;
					break;
				case 1:
					container.showNext();
					curView = 2;
					break;
				case 2:
					container.showNext();
					curView = 0;
					break;
				default:
					break;
			}
		}
	};
	// 前一篇
	private OnClickListener preTitleOnClickListener = new OnClickListener() {
		// Moves back only from positions above 0. It first closes the study record (EndFlg "0",
		// not uploaded), then uses the backward animation pair before refreshing.
		@Override
		public void onClick(View arg0) {
				if (curPosition > 0) {
					EndTime = getDeviceInfo.getCurrentTime();
					studyRecordInfo.EndFlg = "0";
					studyRecordInfo.EndTime = EndTime;
					studyRecordInfo.IsUpload = false;
					curPosition--;
					container.setInAnimation(rightinAnimation);
					container.setOutAnimation(leftoutAnimation);
					refreshData(curPosition);
				}
		}
	};

	private OnClickListener preSpeedOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

	/**
	 * Holds the last VIP info received. It is replaced only after a 200 response whose end_time
	 * parses, and handler5 reads its end_time for the expiry toast.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * Created on the main thread with the default constructor, so it is bound to the main looper
	 * and network callbacks can show toasts through it. Codes: 0 active VIP, 1 not a VIP, 2
	 * expired or network error.
	 */
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// 1表示不是VIP
			if (message.what == 1) {
				Toast.makeText(mContext,"您当前不是VIP会员,快快加入我们的会员计划吧!",Toast.LENGTH_SHORT).show();
			} else if (message.what == 0) {
				Toast.makeText(mContext,"尊敬VIP会员，您可以享受我们的最优质的服务!",Toast.LENGTH_SHORT).show();
			} else if (message.what == 2) {
				Toast.makeText(mContext,"您VIP会员已于" + vi.end_time+ "过期!，欢迎再次加入我们的会员计划！",Toast.LENGTH_SHORT).show();
			}
		}

	};

	private Button btn_title_vip;

	/**
	 * Sends a VipInfoRequest with the phone number saved in config. Only the response and
	 * network-error callbacks do any work; the progress callbacks are empty.
	 */
	private void GetVipInfo() {
		ClientSession.Instace().asynGetResponse(
				new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
				new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response,
										   BaseHttpRequest request, int rspCookie) {

						VipInfoResponse resp = (VipInfoResponse) response;
						// Only a "200" result is parsed; "400" and every other result post code 1
						// (not a VIP).
						if (resp.result.equals("200")) {
							Date dt = new Date();
							@SuppressLint("SimpleDateFormat") SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd");
							try {
								// The end date parses to midnight at its start, so on the end day
								// itself the current time is already later and the expiry message
								// is shown. A date that fails to parse is only printed, and no
								// toast appears.
								Date d = matter.parse(resp.vi.end_time);
								vi = resp.vi;
								if (d.getTime() >= dt.getTime()) {
									// While the membership is active, the VIP flag and the end
									// date are also stored in settings.
									SettingConfig.Instance(mContext).setVip(1);
									ConfigManager.Instance(mContext).putString("endtime", resp.vi.end_time);
									handler5.sendEmptyMessage(0);
								} else {
									// 过期
									handler5.sendEmptyMessage(2);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if (resp.result.equals("400")) {
							handler5.sendEmptyMessage(1);
						} else {
							handler5.sendEmptyMessage(1);
							return;
						}
					}
				}, null, new INetStateReceiver() {
					@Override
					public void onStartSend(BaseHttpRequest request,
											int rspCookie, int totalLen) {

					}

					@Override
					public void onStartRecv(BaseHttpRequest request,
											int rspCookie, int totalLen) {

					}

					@Override
					public void onStartConnect(BaseHttpRequest request,
											   int rspCookie) {

					}

					@Override
					public void onSend(BaseHttpRequest request, int rspCookie,
									   int len) {

					}

					@Override
					public void onSendFinish(BaseHttpRequest request,
											 int rspCookie) {

					}

					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie,
									   int len) {

					}

					@Override
					public void onRecvFinish(BaseHttpRequest request,
											 int rspCookie) {

					}

					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {

					}

					// Network errors post code 2, so the toast shows whatever end_time vi
					// currently holds.
					@Override
					public void onNetError(BaseHttpRequest req, int rspCookie,
										   ErrorResponse resp) {
						handler5.sendEmptyMessage(2);
					}

					@Override
					public void onConnected(BaseHttpRequest request,
											int rspCookie) {

					}
				});
	}

	private OnClickListener shareClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

	private OnClickListener switchSpOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

	private static boolean isOpens = true;

	private OnClickListener nextSpeedOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};
	// 下一篇
	private OnClickListener nextTitleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (titleList != null && curPosition < titleList.size() - 1) {
				EndTime =getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				curPosition++;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
			}
		}
	};

	/**
	 * Swipe detection: ACTION_DOWN stores x, and ACTION_UP compares the travel with Distance. A
	 * down at 50 and an up at 180 travels 130, which is 100 or more, so the position moves
	 * forward. A travel of -100 or less moves back, and anything smaller does nothing.
	 */
	private OnTouchListener onTouchListener = new OnTouchListener() {
		float oldx = 0;
		float newx = 0;
		float Distance = 100.0f;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				if (newx - oldx >= Distance) {
					// 下一篇

					curPosition++;
					refreshData(curPosition);
				} else if (newx - oldx <= -Distance) {
					// 前一篇
					curPosition--;
					refreshData(curPosition);

				}
				return true;
			}
			return false;
		}
	};
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
									  boolean fromUser) {
		}
	};

	/**
	 * Play-state callbacks switch the play/pause icon and stamp the study record. Stop, pause and
	 * failure mark EndFlg "0". Completion marks EndFlg "1" only when auto-next is on, and then
	 * advances after a 5000 ms delay through handler_2.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

		@Override
		public void playSuccess() {
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playStop() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);

			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playPause() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);

			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playFaild() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playResume() {
			BeginTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.BeginTime = BeginTime;
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playCompletion() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			if (SettingConfig.Instance(KaoyanTitleBase.this).isAutoNextTitle()) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				handler_2.sendEmptyMessageDelayed(0, 5000);
			}

		}

		@Override
		public void setPlayTime(String beginTime, String endTime) {
		}
	};

	/**
	 * Runs the delayed auto-advance: message 0 moves to the next position unless it is the last
	 * one, using the forward animations.
	 */
	Handler handler_2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (curPosition < titleList.size() - 1) {
					curPosition++;
					container.setInAnimation(lefinAnimation);
					container.setOutAnimation(rightoutAnimation);
					refreshData(curPosition,getDeviceInfo.getCurrentTime());
				}
			}
		}
	};

	/**
	 * Paragraph sync: 0 highlights currParagraph in the combined view, 1 clears the highlight in
	 * the text view, and 2 highlights currParagraph in the text view. Cases 0 and 2 do nothing
	 * while currParagraph is 0.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (currParagraph != 0) {
						currentTextViewTQ.snyParagraphTQ(currParagraph);
					}
					break;
				case 1:
					currentTextViewT.unsnyParagraph();
					break;
				case 2:
					if (currParagraph != 0)
						currentTextViewT.snyParagraphT(currParagraph);
					break;
				default:
					break;
			}
		}
	};

	public void autoPlay() {
	}

	class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}

}
