/*
 * Shows one exam passage's question, text and explanation pages in a three-child ViewFlipper, with
 * three text buttons acting as tabs that highlight the active page, and reports page-view
 * statistics as the user moves between pages. onCreate runs ini, findView, setView and addListener
 * in that order. ini must build the adapter, the animations and the study record before setView
 * and addListener use them. curView mirrors the flipper's current child and is updated by each
 * page switch, while studyRecordInfo collects begin and end times as the user changes titles or
 * playback events fire. A VIP status request runs asynchronously and posts its outcome to
 * handler5, which shows the matching toast.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh;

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
 * All state lives in instance fields except isOpens, which is static and therefore shared by every
 * instance of the activity.
 */
public class KaoyanTitleBase extends BasisActivity {

	private TextView titleNameTextView;
	private ImageView favTitleImageView, switchTQImageView;
	private Button backButton;
	private Button shaerImageView;
	// 音频播放按钮
	private LinearLayout prevTitleButton, preSpeedButton, switchSPButton,
			nextSpeedButton, nextTitleButton;
	private SeekBar seekBar;

	// 题目题干界面
	private ViewFlipper container;

	// 听力题目界面
	private ListView answerListViewTQ;
	// 显示句子以及翻译，用于听力界面
	private SubtitleSynView currentTextViewTQ;

	// 答案以及解析界面
	private ListView answerListViewQ;
	/**
	 * One adapter instance is set on both answerListViewTQ and answerListViewQ, so a single
	 * notifyDataSetChanged redraws both lists.
	 */
	private TitleQuestionAdapter adapter;
	// 传进来的
	private String type;
	private String titlepath;
	private ArrayList<String> titleList;

	private int index = 0;
	// 目前的题号和看到的题号
	private int curPosition;
	private TitleInfo curTitleInfo;

	private String LessonId;
	private String TestNumber;

	// 课程名
	private String TitleName;
	private String title;

	// 学习记录 开始时间 和 结束时间
	private String BeginTime;
	private String EndTime;

	// 标记 是阅读还是完型
	private boolean isSectionD = false;

	/**
	 * Set in onCreate before findView runs, because findView derives the ad image height from it;
	 * read earlier, it would still be 0.
	 */
	int screenWidth = 0;

	private GetDeviceInfo getDeviceInfo;
	private String DeviceMAC;
	private String DeviceIP;
	private ImageView ig_listen_bg_show;
    private TextView btn_download,btn_downloading,btn_downloaded;
	private Button btn_title_left,btn_title_word,btn_title_right,btn_title_vip,tv_title_name;
	private LinearLayout title_base_linearlayout_play_control;

	private PowerManager powerManager;
	/**
	 * Acquired in onResume only when the keepScreenLit setting is on, and released in onStop if
	 * still held.
	 */
	private PowerManager.WakeLock wakeLock;
	public ArrayList<Answer> sectionAnswer;
	public ArrayList<Explain> sectionExplain;
	/**
	 * These three lists are assigned from the DataManager singleton in ini; Java assignment shares
	 * the list objects rather than copying them, so this activity sees whatever other screens put
	 * into them.
	 */
	public ArrayList<Text> sectiontext;
	/**
	 * 当前的句子所在的段落数
	 */
	private int currParagraph = 0;
	/**
	 * 当前展示的view的编号，0代表题目试图，1代表文本试图，2代表解析试图
	 */
	private int curView = 0;

	private SubtitleSynView currentTextViewT = null;
	private String year;
	private WordCard wordCard;
	private String PackNumb;
	private String PackName;
	private StudyRecordInfo studyRecordInfo;
	private String updateTime;

	/**
	 * As loaded in ini, lefinAnimation uses slide_right_in, rightinAnimation uses slide_left_in,
	 * leftoutAnimation uses slide_left_out and rightoutAnimation uses slide_right_out; check the
	 * resource rather than the field name when changing a direction.
	 */
	private Animation lefinAnimation;
	private Animation rightinAnimation;
	private Animation leftoutAnimation;
	private Animation rightoutAnimation;
	TextView ad_q_class_title,ad_t_class_title,ad_q_class_ad,ad_t_class_ad;
	ImageView ad_q_class_image,ad_t_class_image;
	LinearLayout ll_class_t,ll_class_q;

	private static boolean isOpens = true;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, since Android rejects
		// requestWindowFeature once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_base2);

		// Screen width is measured first because findView sizes both ad images from it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The order matters: ini creates the adapter and animations, findView binds the views,
		// setView fills the subtitle views, and addListener attaches the adapter and click
		// handlers to views that must already exist.
		ini();
		findView();
		setView();

		addListener();
	    autoPlay();
	    // 页面行为日志-上报数据
		UserCountInfo tempUserCountInfo = new UserCountInfo();
		// Logs arrival at the detail page. String concatenation turns a null title into the text
		// "null" instead of throwing.
		tempUserCountInfo.page_code = "KaoyanTitleBase";
		tempUserCountInfo.page_name = "70篇真题详情";
		tempUserCountInfo.from_page_code = "MbaTest";
		tempUserCountInfo.from_page_name = "70篇";
		// For example, position 3 yields "ListView_3"; if the intent carried no position, ini
		// leaves curPosition at -1 and this yields "ListView_-1".
		tempUserCountInfo.from_position_code = "ListView" + "_" + curPosition;
		tempUserCountInfo.from_position_name = ""+title;
		tempUserCountInfo.vendor = ConfigManager.Instance(this).loadString("channel")+"";
		tempUserCountInfo.content_type= "test_content_detail";
		tempUserCountInfo.ext1= curPosition+"";
		tempUserCountInfo.ext2= title+"";
		UIUtils.setPageStatslog(tempUserCountInfo);

		// 页面行为日志-上报数据
		UserCountInfo tempUserCountInfo_lx = new UserCountInfo();
		// Logs the question page as the first page shown, matching setView, which forces flipper
		// child 0.
		tempUserCountInfo_lx.page_code = "question";
		tempUserCountInfo_lx.page_name = "问题";
		tempUserCountInfo_lx.from_page_code = "KaoyanTitleBase";
		tempUserCountInfo_lx.from_page_name = "70篇真题详情";
		tempUserCountInfo_lx.from_position_code = "Button_" + 0;
		tempUserCountInfo_lx.from_position_name = "问题";
		tempUserCountInfo_lx.vendor = ConfigManager.Instance(this).loadString("channel")+"";
		tempUserCountInfo_lx.content_type= "test_content_detail";
		tempUserCountInfo_lx.ext1= curPosition+"";
		tempUserCountInfo_lx.ext2= title+"";
		tempUserCountInfo_lx.ext3= curPosition+"";
		tempUserCountInfo_lx.ext4= title+"";
		UIUtils.setPageStatslog(tempUserCountInfo_lx);

		//页面数据统计-保存参数
		DataManager.Instance().PageStats_year = ""+curPosition;
		DataManager.Instance().PageStats_title = title;
		DataManager.Instance().PageStats_index = ""+curPosition;
		DataManager.Instance().PageStats_Number_text = ""+title;
		DataManager.Instance().PageAdapter = "question";
		DataManager.Instance().PageAdapterName = "问题";

		toDownloadPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lock is only taken when the user setting asks for it.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			// onResume can run again after onPause without an onStop in between, so any lock still
			// held is released before a new one replaces the reference; otherwise the old lock
			// would be lost while still held.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			powerManager = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"my Lock");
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
		// 只释放仍被持有的锁，避免重复释放时抛出异常
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public void ini() {
		mContext = this;
		Intent intent = getIntent();
		// Defaults to -1 when the intent has no "position" extra.
		curPosition = intent.getIntExtra("position", -1);
		title = intent.getStringExtra("title");
		sectionExplain = DataManager.Instance().explains;
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;
		// setView later displays this child and then resets curView to 0.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();

		// These are fixed identifiers written into every study record from this screen.
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet6";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// Logged-out users are recorded with uid "0".
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_left_in);

		// Built after studyRecordInfo is filled so the adapter receives the populated record. tp
		// is a field initializer, and field initializers run before onCreate, so it is non-null
		// here.
		adapter = new TitleQuestionAdapter(mContext, sectionAnswer, type,
				tp,studyRecordInfo,titlepath,	isSectionD);
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

	}

	public void findView() {
		backButton = (Button) this.findViewById(R.id.title_base_back);
		titleNameTextView = (TextView) this
				.findViewById(R.id.title_base_title_text);
		favTitleImageView = (ImageView) this
				.findViewById(R.id.title_base_fav_title);
		switchTQImageView = (ImageView) this
				.findViewById(R.id.title_base_switch_mode);
		shaerImageView = (Button) this
				.findViewById(R.id.share);

		prevTitleButton = (LinearLayout) this.findViewById(R.id.title_base_prev);
		preSpeedButton = (LinearLayout) this
				.findViewById(R.id.title_base_prev_sen);
		switchSPButton = (LinearLayout) this
				.findViewById(R.id.title_base_pause_start);
		nextSpeedButton = (LinearLayout) this
				.findViewById(R.id.title_base_next_sen);
		nextTitleButton = (LinearLayout) this.findViewById(R.id.title_base_next);
		seekBar = (SeekBar) this.findViewById(R.id.title_base_seekbar);
		container = (ViewFlipper) this.findViewById(R.id.title_base_container);

		// 听力题目界面
		answerListViewTQ = (ListView) this.findViewById(R.id.title_tq_list);

		currentTextViewTQ = (SubtitleSynView) this
				.findViewById(R.id.title_tq_textpage);

		// 答案以及解析界面
		answerListViewQ = (ListView) this.findViewById(R.id.title_q_list);
		currentTextViewT = (SubtitleSynView) this
				.findViewById(R.id.title_t_textpage);
		wordCard = (WordCard) this.findViewById(R.id.title_base_wordcard);
        btn_download = (TextView) findViewById(R.id.btn_download);
        btn_downloading = (TextView) findViewById(R.id.btn_downloading);
        btn_downloaded = (TextView) findViewById(R.id.btn_downloaded);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// The title-bar buttons are made visible and given icons here; their click handlers are
		// attached in addListener, except for the word and VIP buttons, whose handlers are
		// attached directly below.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_word = (Button)findViewById(R.id.btn_title_word);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);
		// Opens the saved-word list activity.
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
				startActivity(intent);
			}
		});
		// Clicking runs GetVipInfo, whose asynchronous result shows a toast through handler5.
		btn_title_vip = (Button)findViewById(R.id.btn_title_vip);
		btn_title_vip.setVisibility(View.VISIBLE);
		// 查询VIP会员信息
		btn_title_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GetVipInfo();
			}
		});

		// The play control bar, background image and seek bar are all hidden, so the audio buttons
		// wired in addListener are not visible on this screen.
		title_base_linearlayout_play_control = (LinearLayout) findViewById(R.id.title_base_linearlayout_play_control);
		ig_listen_bg_show = (ImageView) findViewById(R.id.ig_listen_bg_show);
		//去掉播放控制显示
		title_base_linearlayout_play_control.setVisibility(View.GONE);
		ig_listen_bg_show.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
		//广告位
		ad_q_class_image = (ImageView)findViewById(R.id.ad_q_class_image);
		ad_t_class_image = (ImageView)findViewById(R.id.ad_t_class_image);
		ll_class_t = (LinearLayout)findViewById(R.id.ll_class_t);
		ll_class_q = (LinearLayout)findViewById(R.id.ll_class_q);
		ad_q_class_title = (TextView)findViewById(R.id.ad_q_class_title);
		ad_t_class_title = (TextView)findViewById(R.id.ad_t_class_title);
		ad_q_class_ad = (TextView)findViewById(R.id.ad_q_class_ad);
		ad_t_class_ad = (TextView)findViewById(R.id.ad_t_class_ad);
		Random rad = new Random();
		// A random index is drawn only when there are two or more ads; with one or zero entries
		// the index is 0. For example, with 3 entries nextInt(3) returns 0, 1 or 2.
		final int adQRandomclass ;
		//随机选择一条显示
		if(DataManager.Instance().myRecoAdClassList.size()>1){
			adQRandomclass = rad.nextInt(DataManager.Instance().myRecoAdClassList.size());
		}else{
			adQRandomclass = 0;
		}
		ad_q_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The first ad slot is filled only when the list is non-empty; with an empty list the
		// views keep their layout defaults.
		if(DataManager.Instance().myRecoAdClassList.size()>0){
			Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adQRandomclass).imgurl).into(ad_q_class_image);
			ad_q_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adQRandomclass).title);
			ad_q_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adQRandomclass).share_subtitle);
		}
		ll_class_q.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The size is checked again at click time because the list is shared singleton
				// state and may have changed since the view was built. With an empty list, size 0
				// <= index 0, so the click does nothing.
				if(DataManager.Instance().myRecoAdClassList.size()<=adQRandomclass){
					return;
				}
				Intent intent = new Intent(mContext, CourseDetailActivity.class);
				// NEW_TASK is set because the launch goes through mContext; the same pattern is
				// used for the second slot.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adQRandomclass));
				mContext.startActivity(intent);
			}
		});
		// Unlike the first slot, the second slot's image and texts are only loaded when there are
		// two or more ads; with exactly one ad the index is 0 but the views stay unfilled, while a
		// click still opens entry 0.
		final int adTRandomclass;
		//随机选择一条显示
		if(DataManager.Instance().myRecoAdClassList.size()>1){
			adTRandomclass = rad.nextInt(DataManager.Instance().myRecoAdClassList.size());
			ad_t_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adTRandomclass).imgurl).into(ad_t_class_image);
			ad_t_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adTRandomclass).title);
			ad_t_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adTRandomclass).share_subtitle);
		}else{
			adTRandomclass = 0;
		}
		ll_class_t.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().myRecoAdClassList.size()<=adTRandomclass){
					return;
				}
				Intent intent = new Intent(mContext, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adTRandomclass));
				mContext.startActivity(intent);
			}
		});
		// Both images get a 640:360 aspect at full screen width. For example, a width of 1080
		// gives 1080*360/640 = 607 after integer division. The same LayoutParams object is applied
		// to both images.
		ViewGroup.LayoutParams layoutParamsjx = ad_q_class_image.getLayoutParams();
		layoutParamsjx.height = screenWidth*360/640;
		layoutParamsjx.width = screenWidth;
		ad_q_class_image.setLayoutParams(layoutParamsjx);
		ad_t_class_image.setLayoutParams(layoutParamsjx);
	}


	public void setView() {
		// Both subtitle views get the same text list and the same tp callback, so word lookup
		// works on the question page and on the text page.
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");
		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("KaoyanTitleBase");

		// The child saved as exerciseMode is shown first, but the setDisplayedChild(0) below
		// overrides it, so the question page is always what ends up displayed.
		this.container.setDisplayedChild(curView);
		// This restores the forward animation pair each time setView runs, including during
		// refreshData, replacing the reverse pair set by preTitleOnClickListener.
		this.container.setInAnimation(lefinAnimation);
		this.container.setOutAnimation(rightoutAnimation);
		ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
		container.setDisplayedChild(0);
		curView = 0;
		// Highlights the first tab to match child 0 being displayed.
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

		// The same adapter instance backs both lists; see the adapter field.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);

		shaerImageView.setOnClickListener(shareClickListener);

		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		// The title-bar left button finishes the activity. The right button, although it is bound
		// to favTitleOnClickListener, opens the share dialog through ShareButtonProcess.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
	}

	/**
	 * 根据当前进度得到句子在第几段
	 * 
	 * @param second
	 */
	public int getParagraph(int second) {
		// Returns the index of the first sentence whose Timing is greater than second. For
		// example, with Timings 0, 5 and 12 and second 7, the checks fail at 0 and 5 and succeed
		// at 12, so the result is 2. Null or empty text gives 0.
		if (sectiontext == null || sectiontext.size() == 0) {
			return 0;
		} else {
			for (int i = 0; i < sectiontext.size(); i++) {
				if (second < sectiontext.get(i).Timing) {
					return i;
				}
			}
		}
		// When second is at or past every Timing, the result is the list size, one past the last
		// index.
		return sectiontext.size();
	}

	/**
	 * btn_download, btn_downloading and btn_downloaded act as tabs for flipper children 0, 1 and
	 * 2. Each handler shows its child, sets curView, highlights its own tab, logs a page view and
	 * stores the page code in DataManager.
	 */
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The word card is hidden so a lookup popup opened on the previous page does not stay
			// over the new one.
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
			// 页面行为日志-上报数据
			UserCountInfo tempUserCountInfo_lx = new UserCountInfo();
			tempUserCountInfo_lx.page_code = "question";
			tempUserCountInfo_lx.page_name = "问题";
			tempUserCountInfo_lx.from_page_code = "KaoyanTitleBase";
			tempUserCountInfo_lx.from_page_name = "70篇真题详情";
			tempUserCountInfo_lx.from_position_code = "Button_0";
			tempUserCountInfo_lx.from_position_name = "问题";
			tempUserCountInfo_lx.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel")+"";
			tempUserCountInfo_lx.content_type= "test_content_detail";
			tempUserCountInfo_lx.ext1= curPosition+"";
			tempUserCountInfo_lx.ext2= title+"";
			tempUserCountInfo_lx.ext3= curPosition+"";
			tempUserCountInfo_lx.ext4= title+"";
			UIUtils.setPageStatslog(tempUserCountInfo_lx);

			//页面数据统计-保存参数
			DataManager.Instance().PageAdapter = "question";
			DataManager.Instance().PageAdapterName = "问题";
		}
	};

	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
			// 页面行为日志-上报数据
			UserCountInfo tempUserCountInfo_lx = new UserCountInfo();
			tempUserCountInfo_lx.page_code = "text";
			tempUserCountInfo_lx.page_name = "原文";
			tempUserCountInfo_lx.from_page_code = "KaoyanTitleBase";
			tempUserCountInfo_lx.from_page_name = "70篇真题详情";
			tempUserCountInfo_lx.from_position_code = "Button_1";
			tempUserCountInfo_lx.from_position_name = "原文";
			tempUserCountInfo_lx.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel")+"";
			tempUserCountInfo_lx.content_type= "test_content_detail";
			// This tab and the explanation tab log type as ext1, whereas the question tab logs
			// curPosition.
			tempUserCountInfo_lx.ext1= type+"";
			tempUserCountInfo_lx.ext2= title+"";
			tempUserCountInfo_lx.ext3= curPosition+"";
			tempUserCountInfo_lx.ext4= title+"";
			UIUtils.setPageStatslog(tempUserCountInfo_lx);

			//页面数据统计-保存参数
			DataManager.Instance().PageAdapter = "text";
			DataManager.Instance().PageAdapterName = "原文";
		}
	};

	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();
			// 页面行为日志-上报数据
			UserCountInfo tempUserCountInfo_lx = new UserCountInfo();
			tempUserCountInfo_lx.page_code = "comm";
			tempUserCountInfo_lx.page_name = "组合";
			tempUserCountInfo_lx.from_page_code = "KaoyanTitleBase";
			tempUserCountInfo_lx.from_page_name = "70篇真题详情";
			tempUserCountInfo_lx.from_position_code = "Button_2";
			tempUserCountInfo_lx.from_position_name = "组合";
			tempUserCountInfo_lx.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel")+"";
			tempUserCountInfo_lx.content_type= "test_content_detail";
			tempUserCountInfo_lx.ext1= type+"";
			tempUserCountInfo_lx.ext2= title+"";
			tempUserCountInfo_lx.ext3= curPosition+"";
			tempUserCountInfo_lx.ext4= title+"";
			UIUtils.setPageStatslog(tempUserCountInfo_lx);

			//页面数据统计-保存参数
			DataManager.Instance().PageAdapter = "comm";
			DataManager.Instance().PageAdapterName = "组合";
		}
	};

	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};

	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Advances the flipper one child and keeps curView in step, cycling 0→1→2→0. showNext
			// wraps after the last child, so this counter matches the flipper only while it has
			// exactly these three children in this order.
			switch (curView) {
				case 0:// 题目
					container.showNext();
					curView = 1;
					break;
				case 1:// 句子
					container.showNext();
					curView = 2;
					break;
				case 2:// 解析
					container.showNext();
					curView = 0;
					break;
				default:
					break;
			}
		}
	};

	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moving back is allowed only from position 1 upward. Before leaving, the current
			// study record is closed with an end time, EndFlg "0" and IsUpload false.
			if (curPosition > 0) {
					EndTime = getDeviceInfo.getCurrentTime();
					studyRecordInfo.EndFlg = "0";
					studyRecordInfo.EndTime = EndTime;
					studyRecordInfo.IsUpload = false;

				curPosition--;
				// Uses the reverse animation pair, but setView, called from refreshData, sets the
				// forward pair again before the page change is shown.
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
			}
		}
	};

	/**
	 *前段
	 */
	private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 暂停/播放按钮
	 */
	private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 *下段
	 */
	private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * 下一题
	 */
	private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moving forward is allowed only while curPosition is below the last index of
			// titleList; the study record is closed the same way as when moving back.
			if (curPosition < titleList.size() - 1) {
					EndTime = getDeviceInfo.getCurrentTime();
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
	 * Swaps the play/pause icon for each playback event. Stop, pause and failure stamp an end time
	 * with EndFlg "0"; resume stamps a begin time; completion, when auto-next is enabled, stamps
	 * EndFlg "1".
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
		public void playResume() {


				BeginTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.BeginTime = BeginTime;
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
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
		public void playCompletion() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			boolean flag = SettingConfig.Instance(KaoyanTitleBase.this)
					.isAutoNextTitle();
			if (flag) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				// After a 5000 ms delay, message 0 makes handler_2 advance to the next title.
				handler_2.sendEmptyMessageDelayed(0, 5000);
			}
		}

		@Override
		public void setPlayTime(String playTime, String totalTime) {
		}
	};

	/**
	 * 自动切换下一题Handler
	 */
	Handler handler_2 = new Handler() {
		// Handles message 0 by advancing one title if not already at the last one, passing the
		// current time to the two-argument refreshData.
		@Override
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
	 * 滑动事件监听器
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
									  boolean fromUser) {
		}
	};

	/**
	 * 查单词
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		// Handles a word selected in either subtitle view: it hides any open card, then looks the
		// word up or shows a toast.
		@Override
		public void selectTextEvent(String selectText, String selectSentence,
									String compnum, String compname, String testpart,
									String testnumber) {
			wordCard.setVisibility(View.GONE);
			// matches() tests the whole string, so only pure letters pass: "apple" passes, "don't"
			// does not. Because of *, an empty selection also passes.
			if (selectText.matches("^[a-zA-Z]*")) {
				// A lookup happens only when a network is available; otherwise a short toast is
				// shown.
				if (CheckNetWork.isNetworkAvailable(KaoyanTitleBase.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectSentence, compnum,
							compname, testpart, testnumber);
				} else {
					Toast.makeText(KaoyanTitleBase.this, R.string.play_check_network,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.showToast(KaoyanTitleBase.this, R.string.play_please_take_the_word, 1000);
			}
		}

		@Override
		public void selectParagraph(int paragraph) {

		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 syncs the question page's text view to currParagraph, 2 syncs the text
			// page, and 1 clears the text page highlight. Cases 0 and 2 do nothing while
			// currParagraph is 0.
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
					if (currParagraph != 0) {
						currentTextViewT.snyParagraphT(currParagraph);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 手势切换题目监听
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// oldx holds the X position at finger-down, and distance is the swipe threshold in pixels.
		float oldx = 0;
		float newx = 0;
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true on ACTION_DOWN is needed so the view goes on to receive the matching
			// ACTION_UP.
			if (event.getAction() == MotionEvent.ACTION_DOWN) { // 获取手指初按下的坐标
				oldx = event.getX();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {// 获取手指抬起的坐标
				newx = event.getX();
				// The net horizontal movement decides the direction. For example, down at 50 and
				// up at 180 gives 130, which is at least 100, so the position increases; down at
				// 300 and up at 150 gives -150, so it decreases.
				if (newx - oldx >= distance) { // 由左向右滑动
					curPosition++;
					refreshData(curPosition);
				} else if (newx - oldx <= -100) { // 由右向左滑动
					curPosition--;
					refreshData(curPosition);
				}
				return true;
			} else {
				return false;
			}

		}
	};

	/**
	 * 在切换上下翻页的时候刷新数据
	 *
	 * @param position
	 *            当前题号
	 */
	public void refreshData(int position) {
		// Resets paragraph sync, reattaches the same shared text and answer lists to the views,
		// and then returns to the question page through setView.
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		new ArrayList<String>();
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// The list is reassigned before notifyDataSetChanged so both lists sharing this adapter
		// redraw from it.
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();
	}

	/**
	 * 处理在用户是浏览状态时的数据加载
	 *
	 * @param position
	 * @param beginTime
	 */
	public void refreshData(int position, String beginTime) {
		// Performs the same steps as the one-argument overload.
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();
	}

	public void initui() {
        // Resets all three tabs to the unselected look: 18 sp text, the same color and a white
        // background. Each to*Page method calls this first and then enlarges and recolors only its
        // own tab.
        btn_download.setTextColor(getResources().getColor(R.color.spoken_back_press));
        btn_downloading.setTextColor(getResources().getColor(R.color.spoken_back_press));
        btn_downloaded.setTextColor(getResources().getColor(R.color.spoken_back_press));
        btn_download.setTextSize(18);
        btn_downloading.setTextSize(18);
        btn_downloaded.setTextSize(18);
        btn_download.setBackgroundColor(getResources().getColor(R.color.white));
        btn_downloading.setBackgroundColor(getResources().getColor(R.color.white));
        btn_downloaded.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * Highlights the question tab by enlarging it to 24 sp and recoloring it after the reset.
	 */
	void toDownloadPage() {
		initui();
        btn_download.setTextSize(24);
        btn_download.setTextColor(getResources().getColor(R.color.fragment_text));
	}
    void toDownloadingPage() {
        initui();
        btn_downloading.setTextSize(24);
        btn_downloading.setTextColor(getResources().getColor(R.color.fragment_text));
    }
    void toDownloadedPage() {
        initui();
        btn_downloaded.setTextSize(24);
        btn_downloaded.setTextColor(getResources().getColor(R.color.fragment_text));
    }
	public void autoPlay() {
	}

	public void ShareButtonProcess() {
		// 弹出界面分享存储
		try {
			// The dialog helper declares ParseException, so it is caught here and only printed.
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the VIP info from the last response whose end date parsed; handler5 reads its end_time
	 * for the expired message.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * Created on the thread that constructs the activity, so VIP results posted from the network
	 * callback are shown as toasts on that thread. Code 0 means active, 1 means not a member, and
	 * 2 means expired; the network error path also sends 2.
	 */
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:

					Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!",
							Toast.LENGTH_SHORT).show();

					break;
				case 1:
					Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!",
							Toast.LENGTH_SHORT).show();

					break;
				case 2:
					Toast.makeText(mContext, "您VIP会员已于"+vi.end_time+"过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();

					break;
			}
		}
	};

	private void GetVipInfo() {
		// Sends a VIP info request built from the stored "phone" string and handles only
		// onResponse and onNetError; the other transfer callbacks are empty.
		ClientSession.Instace().asynGetResponse(
				new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
				new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response,
										   BaseHttpRequest request, int rspCookie) {
						// The cast assumes this request type always yields a VipInfoResponse.
						VipInfoResponse resp = (VipInfoResponse) response;

						// Only the "200" branch compares dates. If end_time cannot be parsed, the
						// exception is printed and no message is sent, so no toast appears.
						if (resp.result.equals("200")) {//"200"表示有用户信息
								//对时间做一个大小比较
								Date curDate =new Date();
								// The parsed end date is midnight at the start of that day, so on
								// the end day itself the current time is already later and the
								// membership is reported as expired.
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
								try {
									Date endDate = formatter.parse(resp.vi.end_time);

									// vi is stored before the comparison so the expired message
									// can show this end_time.
									vi =resp.vi;
									// Still valid: the VIP flag is set and the end date is saved
									// before the toast is posted.
									if(endDate.getTime()>=curDate.getTime()){
										SettingConfig.Instance(mContext).setVip(1);
										ConfigManager.Instance(mContext).putString("endtime", resp.vi.end_time);
										handler5.sendEmptyMessage(0);
									}else{
										handler5.sendEmptyMessage(2);
									}

								} catch (ParseException e) {
									e.printStackTrace();
								}

						} else if(resp.result.equals("400")) {
							// "400" and any other result code both report that the user is not a
							// VIP.
							handler5.sendEmptyMessage(1);
						}
						else {
							handler5.sendEmptyMessage(1);
						}

					}
				}, null, new INetStateReceiver() {

					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {

					}

					@Override
					public void onNetError(BaseHttpRequest request,
										   int rspCookie, ErrorResponse errorInfo) {
						// A network error sends code 2, the same message used for an expired
						// membership.
						handler5.sendEmptyMessage(2);
					}

					@Override
					public void onConnected(BaseHttpRequest request,
											int rspCookie) {

					}

					@Override
					public void onStartSend(BaseHttpRequest request,
											int rspCookie, int totalLen) {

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
					public void onStartRecv(BaseHttpRequest request,
											int rspCookie, int totalLen) {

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
					public void onStartConnect(BaseHttpRequest request,
											   int rspCookie) {

					}

				});
	}

	/**
	 * 拨号监听
	 *
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		/**
		 * Every call state change is ignored; the body is empty.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}
}
