/*
 * Shows one reading exam passage with its questions in a three-page ViewFlipper: the question
 * list, the passage text, and both together. onCreate runs ini, findView, setView and addListener
 * in that order. ini reads the intent and pulls the title, answers and sentence list from the
 * DataManager singleton. findView and setView bind those to the views, and iniTextDate then
 * fetches sentence translations and rebinds both text pages. The previous and next buttons, and a
 * delayed auto-advance handler, call refreshData, which reloads a title from TLDBRCet6Helper by
 * TitleNum and reruns setView. Word selection in the text pages opens a WordCard, and the VIP
 * button reports membership through handler5 toasts.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.TitleQuestionTwoRAdapter;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextReadingInfo;
import com.telnonix.english.cet6.entity.TextReadingResponse;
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
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.cet6.TLDBRCet6Helper;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadingQuestionDetail extends Activity {

	private static boolean isOpens = true;
	private Context mContext;
	/**
	 * Text page bound to sectiontext; message 0 of handler syncs its paragraph through
	 * snyParagraphTQ.
	 */
	private SubtitleSynView currentTextViewTQ;
	/**
	 * Holds three children indexed 0, 1 and 2, matched by curView and by the three tab labels.
	 */
	private ViewFlipper container;
	private ListView answerListViewTQ;
	/**
	 * Both answer lists get the same adapter in addListener, so one notifyDataSetChanged redraws
	 * both.
	 */
	private ListView answerListViewQ;
	private Button backButton;
	private TextView titleNameTextView;
	/**
	 * Tab labels: btn_download selects child 0, btn_downloading child 1 and btn_downloaded child
	 * 2; the selected one is drawn at size 24 and the others at 18.
	 */
	private TextView btn_download, btn_downloading, btn_downloaded;
	private Button btn_title_left, btn_title_right, btn_title_word;
	private Button btn_title_vip;
	/**
	 * Hidden on every tab switch and on each new selection, then shown again only for a
	 * letter-only word while the network is available.
	 */
	private WordCard wordCard;
	private Button tv_title_name;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;
	private Button shaerImageView;
	private Button prevTitleButton;
	private Button preSpeedButton;
	private Button switchSPButton;
	private Button nextSpeedButton;
	private Button nextTitleButton;

	/**
	 * Entry of DataManager's titleInfoList at curPosition; its TitleNum keys the database lookups
	 * in refreshData.
	 */
	private TitleInfo curTitleInfo;
	/**
	 * handler_2 advances only while this is non-null and holds an entry after curPosition.
	 */
	private ArrayList<String> titleList;

	/**
	 * lefinAnimation with rightoutAnimation is the forward pair; rightinAnimation with
	 * leftoutAnimation is the backward pair used by the previous button.
	 */
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;

	/**
	 * Index into DataManager's titleInfoList, taken from the intent extra "position"; the previous
	 * and next buttons keep it within 0 to size minus 1.
	 */
	private int curPosition;
	private PowerManager powerManager;
	/**
	 * Acquired in onResume when keepScreenLit is set and released in onStop, so it is held only
	 * while the screen is in front.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Registered for call-state changes in ini and unregistered in onDestroy.
	 */
	private MyPhoneStateListener phoneStateListener;
	/**
	 * Logged as ext3 in each page-stats event.
	 */
	private int index=0;

	/**
	 * These hold the same list objects as DataManager, so reassigning DataManager's fields in
	 * refreshData requires reassigning these too.
	 */
	public ArrayList<Explain> sectionExplain;
	public ArrayList<Answer> sectionAnswer;

	/**
	 * Built in ini with sectionAnswer, tp and studyRecordInfo; refreshData swaps its answerList in
	 * place rather than building a new adapter.
	 */
	private TitleQuestionTwoRAdapter adapter;

	private String type;
	private String titlepath;

	/**
	 * BeginTime is stamped on playResume; EndTime is stamped on stop, pause, failure, completion
	 * with auto-next, and before each previous or next title change.
	 */
	private String BeginTime;
	private String EndTime;
	private String updateTime;
	private GetDeviceInfo getDeviceInfo;
	/**
	 * Collects timing and end flags: EndFlg becomes "1" only on completion with auto-next and "0"
	 * on the other end events; each end event sets IsUpload to false.
	 */
	private StudyRecordInfo studyRecordInfo;
	private String DeviceIP, DeviceMAC;
	private String PackNumb;
	private String PackName;
	private String LessonId;
	private String TestNumber;
	
	/**
	 * Sentence list shared with DataManager; Timing drives getParagraph, SenIndex and Sentence key
	 * the translation merge, and the first entry's TitleNum gives Read_text.
	 */
	public ArrayList<Text> sectiontext;
	/**
	 * refreshData resets this to 0, and handler's sync messages do nothing while it is 0.
	 */
	private int currParagraph = 0; // 当前播放段落
	private String TitleName;
	private String year;
	private String title;

	/**
	 * Index of the flipper child on screen, 0 to 2; it is loaded from exerciseMode, but setView
	 * forces it back to 0.
	 */
	private int curView = 0;
	
	private SubtitleSynView currentTextViewT = null;
	
	/**
	 * Passed to the adapter in ini as false.
	 */
	private boolean isSectionD = false;

	/**
	 * Built in findView with the exam prefix stripped and the level inserted after the month; the
	 * share dialog receives it through DialogThridUtils.shareTitle.
	 */
	public String shareTitle = "";
	/**
	 * TitleNum of the first sentence as a string, used as the translation query; it stays "" when
	 * ini finds no sentences.
	 */
	String Read_text = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtitle_base2); // 设置activity要显示的布局文件
		StatusBarUtils.setStatusBarMode(this,true,R.color.ali_feedback_color_white);
		// ini must come first: findView reads title, setView reads sectiontext, and the adapter
		// that addListener attaches is built there.
		ini(); // 初始化
		findView(); // 找出activity要显示布局文件中的各个控件
		setView(); // 初始化控件(设置控件要显示的内容,某些控件显示的颜色,界面字体大小颜色等)
		addListener(); // 为控件添加监听
		// Runs after the views exist because its success callback rebinds both text pages.
		iniTextDate();
		// Two page-stats events are logged: this one records arrival from the paper list using
		// DataManager's PageStats fields, and the next one records the question tab that setView
		// shows first.
		UserCountInfo userCount = new UserCountInfo();
		userCount.page_code = "ReadingQuestionDetail";
		userCount.page_name = "阅读真题详情";
		userCount.from_page_code = "ReadingTestPaperList";
		userCount.from_page_name = "阅读真题题目列表";
		userCount.from_position_code = "ListView_"+DataManager.Instance().PageStats_index;
		userCount.from_position_name = ""+DataManager.Instance().PageStats_title;
		userCount.vendor = ""+ConfigManager.Instance(this).loadString("channel");
		userCount.content_type = "test_content_detail";
		userCount.ext1 = ""+ DataManager.Instance().PageStats_year ;
		userCount.ext2 = ""+ DataManager.Instance().PageStats_title;
		userCount.ext3 = ""+ DataManager.Instance().PageStats_index;
		userCount.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
		ApplicationUIUtils.setPageStatslog(userCount);
		
		// Uses this screen's year, title and index, the same fields the tab listeners log, so the
		// initial tab is recorded like a tab tap.
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.page_code = "question";
		userCountInfo.page_name = "问题";
		userCountInfo.from_page_code = "ReadingQuestionDetail";
		userCountInfo.from_page_name = "阅读真题详情";
		userCountInfo.from_position_code = "Button_0";
		userCountInfo.from_position_name = "问题";
		userCountInfo.vendor = ""+ConfigManager.Instance(this).loadString("channel");
		userCountInfo.content_type = "test_content_detail";
		userCountInfo.ext1 = ""+ year;
		userCountInfo.ext2 = ""+ title;
		userCountInfo.ext3 = ""+ index;
		userCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
		ApplicationUIUtils.setPageStatslog(userCountInfo);
		// PageAdapter and PageAdapterName record the current tab; each tab listener overwrites
		// them with its own code.
		DataManager.Instance().PageAdapter = "question";
		DataManager.Instance().PageAdapterName = "问题";
	}

	/**
	 * Shows a wait dialog and asks the reviews service for translations of Read_text under "cet6"
	 * on the IO scheduler. The result is handled on the main thread, where each sentence takes the
	 * sentenceCN of any returned item whose senindex and sentence strings equal its SenIndex and
	 * Sentence. Both text pages are then rebound so the translations appear.
	 */
	private void iniTextDate() {
		mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载翻译中",
				true, true);
		ReviewsService reviewsService = ServiceFactory.createService(
				"http://www.service.example/", ReviewsService.class);
		DensityUtil.LogiUtil("getTextListendate", "iniTextDate: Read_text==="
				+ Read_text);
		reviewsService.getTextReadingdate("" + Read_text, "cet6")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextReadingResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Other errors close the wait dialog here; an UnknownHostException takes
						// no action in this branch.
						if (e instanceof UnknownHostException) {

						} else {
							DialogThridUtils.closeDialog(mDialog);
						}
					}

					@Override
					public void onNext(TextReadingResponse itemsResponse) {
						// The merge runs only for result code 200 with a non-empty info list; in
						// every case onNext closes the dialog afterwards.
						if (200 == itemsResponse.getResult_code()
								&& itemsResponse.getInfo() != null
								&& itemsResponse.getInfo().size() > 0) {
							ArrayList<TextReadingInfo> info = itemsResponse
									.getInfo();
							// Each sentence is compared against every returned item. Example: a
							// sentence with SenIndex 3 picks up the sentenceCN of an item with
							// senindex "3" and an identical sentence. When several items match,
							// the last non-empty one wins, and an empty sentenceCN keeps the
							// earlier value.
							for (Text listend : sectiontext) {
								for (TextReadingInfo item : info) {
									if (item.senindex
											.equals("" + listend.SenIndex)
											&& item.sentence
													.equals(""+ listend.Sentence)) {
										DensityUtil
												.LogiUtil(
														"getTextListendate",
														"onNext: item.senindex ==="
																+ item.sentenceCN);
										if (!TextUtils.isEmpty(item.sentenceCN)) {
											listend.SentenceCN = item.sentenceCN;
										}
									}
								}
							}
							// Repeats setView's binding sequence so both pages redraw with the
							// merged SentenceCN values.
							currentTextViewTQ.setTextList(sectiontext);
							currentTextViewTQ.setTpstcb(tp);
							// AttributeSet takes the first sentence's NumberIndex, so it is
							// skipped for an empty list.
							if (sectiontext.size() > 0) {
								currentTextViewTQ.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
								currentTextViewT.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
							}
							currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");
							currentTextViewT.setTextList(sectiontext);
							currentTextViewT.setTpstcb(tp);
							currentTextViewT.initSubtitleSum("ReadingQuestionDetail");

						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The setting is read again on every resume. Any lock still held is released before a new
		// one is made, so at most one lock from this activity is held at a time.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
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
		// LISTEN_NONE stops the telephony service from keeping and calling this listener after the
		// activity is gone.
		if (phoneStateListener != null) {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ConfigManager.Instance(this).loadBoolean("backgroundPlay");
		// Releases the lock taken in onResume; isHeld guards against releasing one that was never
		// acquired.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Reads the launch intent and the DataManager lists, registers the call-state listener, fills
	 * the study record with device and user fields, loads the slide animations and builds the
	 * answer adapter. Views are not touched here, because findView runs afterwards.
	 */
	public void ini() {

		mContext = this;
		Intent intent = getIntent();
		// The position extra must be a valid index into titleInfoList, which the launching list
		// screen fills before opening this one.
		curPosition = intent.getIntExtra("position", -1);
		curTitleInfo = DataManager.Instance().titleInfoList.get(curPosition);
		year =intent.getStringExtra("year");
		title=intent.getStringExtra("title");
		// 监听电话
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

			sectionExplain = DataManager.Instance().explains;
			new ZDBCet6Helper(mContext);
			sectionAnswer = DataManager.Instance().anwserList;
			sectiontext = DataManager.Instance().textList;
			// Read_text stays "" when there is no sentence list, so the translation request
			// carries no title number.
			if(sectiontext!=null&&sectiontext.size()>0){
				Read_text = ""+sectiontext.get(0).TitleNum;
			}  
		
		// 基础信息
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();
		// Fixed application and lesson identifiers for every study record this screen builds.
		studyRecordInfo.appId = "1002";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet6";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// A logged-in user's id is used; otherwise the record carries uid "0".
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			studyRecordInfo.uid = (AccountManager.Instace(mContext).userId);
		}else{
			studyRecordInfo.uid = "0";
		}

		// Slide-right-in is paired with slide-right-out for moving forward, and slide-left-in with
		// slide-left-out for moving back.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);

		// tp and studyRecordInfo are passed by reference, so word selections in answer rows reach
		// the same callback as the text pages.
		adapter = new TitleQuestionTwoRAdapter(mContext, sectionAnswer,type, tp, studyRecordInfo, titlepath,isSectionD);
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

	}

	/**
	 * Looks up every view, shows the title-bar buttons with their icons, wires the VIP button, and
	 * derives shareTitle from the intent's title.
	 */
	public void findView() {
		backButton = (Button) findViewById(R.id.title_base_back);
		titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
		favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
		switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);

		shaerImageView = (Button) findViewById(R.id.share);

		prevTitleButton = (Button) findViewById(R.id.title_base_prev);
		preSpeedButton = (Button) findViewById(R.id.title_base_prev_sen);
		switchSPButton = (Button) findViewById(R.id.title_base_pause_start);
		nextSpeedButton = (Button) findViewById(R.id.title_base_next_sen);
		nextTitleButton = (Button) findViewById(R.id.title_base_next);

		container = (ViewFlipper) findViewById(R.id.title_base_container);
		answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
		currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
		answerListViewQ = (ListView) findViewById(R.id.title_q_list);
		currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		
		btn_download = (TextView) findViewById(R.id.btn_download);
		btn_downloading = (TextView) findViewById(R.id.btn_downloading);
		btn_downloaded = (TextView) findViewById(R.id.btn_downloaded);
		
		btn_title_left=(Button)findViewById(R.id.btn_title_left);
 		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right=(Button)findViewById(R.id.btn_title_right);
		btn_title_word=(Button)findViewById(R.id.btn_title_word);

		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_word.setVisibility(View.VISIBLE);

		btn_title_word.setBackgroundResource(R.drawable.word);

		btn_title_vip=(Button) findViewById(R.id.btn_title_vip);
		btn_title_vip.setVisibility(View.VISIBLE);
		// Each tap sends a fresh membership request; the result arrives as a toast through
		// handler5.
		btn_title_vip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GetVipInfo();
			}
		});

		tv_title_name = (Button)findViewById(R.id.btn_title);
		// The intent must carry a title, since contains is called on it directly.
		String str=title;
		
		// Strips either exam-paper prefix so only the date and set part remain.
		if(str.contains("四级真题"))
			str=str.replace("四级真题", "");

		if(title.contains("六级真题"))
			str=str.replace("六级真题", "");

		// Appends the level after every 月. Example: "六级真题2019年6月第一套" becomes "2019年6月第一套" and then
		// "2019年6月六级第一套".
		shareTitle=str.replace("月", "月六级");
				
		// setView runs next and replaces this text with the stripped title without the inserted
		// level, so only shareTitle keeps that form.
		tv_title_name.setText(shareTitle);
		}

	/**
	 * Binds sectiontext to both text pages, resets the flipper to the question page, highlights
	 * its tab, and rebuilds the title text from title. refreshData calls it again after loading a
	 * new title.
	 */
	public void setView() {
				
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		// The attributes come from the first sentence, so an empty list leaves them unset.
		if(sectiontext.size()>0) {
			currentTextViewTQ.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
			currentTextViewT.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
		}
		currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");
		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("ReadingQuestionDetail");
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
		ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
		container.setDisplayedChild(0);
		curView = 0;
		toDownloadPage();
		// Rebuilt from title on every call, because refreshData replaces title with the pack name
		// and part number.
		String str=title;
		if(str.contains("四级真题"))
			str=str.replace("四级真题", "");
		if(str.contains("六级真题"))
			str=str.replace("六级真题", "");

		tv_title_name.setText(str);
	}

	/**
	 * 为控件添加监听器
	 */
	public void addListener() {
		backButton.setOnClickListener(backOnClickListener);
		favTitleImageView.setOnClickListener(favTitleOnClickListener);
		switchTQImageView.setOnClickListener(switchTQOnClickListener);

		prevTitleButton.setOnClickListener(preTitleOnClickListener);
		preSpeedButton.setOnClickListener(preSpeedOnClickListener);
		switchSPButton.setOnClickListener(switchSpOnClickListener);
		nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
		nextTitleButton.setOnClickListener(nextTitleOnClickListener);

		// Both lists share one adapter, so answer state and refreshes stay identical across the
		// question page and the combined page.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);		
		// The left title button acts as back, and the right one opens the same share dialog as
		// favTitleImageView.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		// Opens the saved-words screen on top of this one; this activity stays on the back stack.
		btn_title_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ReadingQuestionDetail.this, MyFavWordActivity.class);
				startActivity(intent);
			}
		});
	}

	// 根据当前时间获取段落开始移动的位置
	// time 当前时间
	public int getParagraph(int time) {
		// Counts sentences from the start while their Timing is at or below time, stopping at the
		// first later one, so Timing must be ascending. Example: Timings 0, 5 and 12 with time 6
		// give 2; null or empty lists give 0.
		int t = 0;
		if (sectiontext != null && sectiontext.size() != 0) {
			while (t < sectiontext.size()) {
				if (time >= sectiontext.get(t).Timing)
					t++;
				else
					break;
			}
		}
		return t;
	}

	/**
	 * Loads the title at position in titleInfoList, as the paper list does before opening this
	 * screen, into both text views and the answer list, then reapplies the view setup, which also
	 * returns the screen to the question tab.
	 */
	public void refreshData(int position) {
		currParagraph = 0;
		
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		ArrayList<Answer> answerList = new ArrayList<Answer>();

		curTitleInfo = DataManager.Instance().titleInfoList.get(position);
		// Loads answers, sentences and explanations for the new TitleNum into DataManager, then
		// repoints the local fields at the new lists.
		TLDBRCet6Helper rcet6dbHelper = new TLDBRCet6Helper(mContext);
		DataManager.Instance().anwserList = rcet6dbHelper.getAnswers(curTitleInfo.TitleNum);
		DataManager.Instance().textList = rcet6dbHelper.geTexts(curTitleInfo.TitleNum);
		DataManager.Instance().rExplains = rcet6dbHelper.getExplains(curTitleInfo.TitleNum);
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;
		// Built from PackName and PartType; setView then strips any exam prefix from it for the
		// title button.
		title = curTitleInfo.PackName + "-第" + curTitleInfo.PartType + "篇";
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// The adapter keeps its own reference to the list, so it is replaced before
		// notifyDataSetChanged.
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();

		// Rebinds the text pages and returns to the question tab with its highlight.
		setView();
	}

	/**
	 * Called by handler_2's auto-advance; it performs the same reload and view reset as the
	 * one-argument form.
	 */
	public void refreshData(int position, String beginTime) {
		
		currParagraph = 0;// 当前播放段落
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		curTitleInfo = DataManager.Instance().titleInfoList.get(position);
		TLDBRCet6Helper rcet6dbHelper = new TLDBRCet6Helper(mContext);
		DataManager.Instance().anwserList = rcet6dbHelper.getAnswers(curTitleInfo.TitleNum);
		DataManager.Instance().textList = rcet6dbHelper.geTexts(curTitleInfo.TitleNum);
		DataManager.Instance().rExplains = rcet6dbHelper.getExplains(curTitleInfo.TitleNum);
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;
		title = curTitleInfo.PackName + "-第" + curTitleInfo.PartType + "篇";
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();

		setView();

	}

	public void autoPlay() {

	}

	/**
	 * 电话状态监听
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}

	/**
	 * Player callbacks keep switchSPButton's icon in step with the player and stamp the study
	 * record's times. Completion writes EndFlg "1" and schedules the next title only when
	 * auto-next is on.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {// 当播放器状态发生变化
		@Override
		public void setPlayTime(String curr, String total) {
		}

		@Override
		public void playSuccess() {
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playStop() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime(); // 结束时间
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playResume() {
			BeginTime = getDeviceInfo.getCurrentTime(); // 开始时间
			studyRecordInfo.BeginTime = BeginTime;
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playPause() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime(); // 结束时间
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playFaild() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime(); // 结束时间
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playCompletion() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			// 开启自动下一题时,播放完成后延时进入下一题
			if (SettingConfig.Instance(ReadingQuestionDetail.this).isAutoNextTitle()) {
				EndTime = getDeviceInfo.getCurrentTime(); // 结束时间
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				// After 5000 ms, handler_2's message 0 advances to the next title if titleList
				// allows it.
				handler_2.sendEmptyMessageDelayed(0, 5000);
			}

		}
	};

	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * Question tab: hides the word card, logs a tab event, shows child 0 and enlarges its label.
	 */
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "question";
			userCountInfo.page_name = "问题";
			userCountInfo.from_page_code = "ReadingQuestionDetail";
			userCountInfo.from_page_name = "阅读真题详情";
			userCountInfo.from_position_code = "Button_0";
			userCountInfo.from_position_name = "问题";
			userCountInfo.vendor = ""+ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = ""+ year;
			userCountInfo.ext2 = ""+ title;
			userCountInfo.ext3 = ""+ index;
			userCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			DataManager.Instance().PageAdapter = "question";
			DataManager.Instance().PageAdapterName = "问题";

			container.setDisplayedChild(0);
			curView=0;
			toDownloadPage();

		}
	};
	/**
	 * Passage tab: same steps as the question tab, with the "text" page code, child 1 and the
	 * middle label.
	 */
	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			//埋点
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "text";
			userCountInfo.page_name = "原文";
			userCountInfo.from_page_code = "ReadingQuestionDetail";
			userCountInfo.from_page_name = "阅读真题详情";
			userCountInfo.from_position_code = "Button_1";
			userCountInfo.from_position_name = "原文";
			userCountInfo.vendor = ""+ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = ""+ year;
			userCountInfo.ext2 = ""+ title;
			userCountInfo.ext3 = ""+ index;
			userCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			DataManager.Instance().PageAdapter = "text";
			DataManager.Instance().PageAdapterName = "原文";

			container.setDisplayedChild(1);
			curView=1;
			toDownloadingPage();
		}
	};
	/**
	 * Combined tab: same steps with the "both" page code, child 2 and the last label.
	 */
	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "both";
			userCountInfo.page_name = "组合";
			userCountInfo.from_page_code = "ReadingQuestionDetail";
			userCountInfo.from_page_name = "阅读真题详情";
			userCountInfo.from_position_code = "Button_2";
			userCountInfo.from_position_name = "组合";
			userCountInfo.vendor = ""+ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = ""+ year;
			userCountInfo.ext2 = ""+ title;
			userCountInfo.ext3 = ""+ index;
			userCountInfo.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			DataManager.Instance().PageAdapter = "both";
			DataManager.Instance().PageAdapterName = "组合";

			container.setDisplayedChild(2);
			curView=2;
			toDownloadedPage();
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Opens the share dialog; a ParseException from it is printed and the screen carries on.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// shareTitle is copied into DialogThridUtils' static field first, so it is set each
			// time the dialog opens from this listener.
			try {
                DialogThridUtils.shareTitle=shareTitle;

                DialogThridUtils.showAppPageWindowDialog(ReadingQuestionDetail.this, true, true);

			}catch(ParseException e){
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cycles the pages 0, 1, 2 and back to 0; showNext wraps after the last child, and
			// curView follows it. Tab label highlighting is not changed here.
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

	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing happens on the first title. Otherwise the end time is stamped and the
			// backward animation pair is set before reloading.
			if (curPosition > 0) {
				// 结束时间点
				EndTime = getDeviceInfo.getCurrentTime(); // 结束时间
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				curPosition--;
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
			}
		}

	};
	private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Advancing is bounded by the titleInfoList that ini() indexes.
			if (curPosition < DataManager.Instance().titleInfoList.size() - 1) {
				// 结束时间点
				EndTime = getDeviceInfo.getCurrentTime(); // 结束时间
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				// The forward animation pair is set before refreshData so the reload slides in
				// from the right.
				curPosition++;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
			}

		}
	};

	Handler handler_2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The position advances only when titleList holds an entry after curPosition.
				if (titleList != null && curPosition < titleList.size() - 1) {
					curPosition++;
					container.setInAnimation(lefinAnimation);
					container.setOutAnimation(rightoutAnimation);
					// The current time is passed as the begin time of the next title.
					refreshData(curPosition, getDeviceInfo.getCurrentTime());
				}
				break;

			default:
				break;
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekbar) {
		}

		public void onStartTrackingTouch(SeekBar seekbar) {
		}

		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromTouch) {
		}
	};

	// 触屏监听
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// oldx holds the x position of the last ACTION_DOWN; distance is the minimum horizontal
		// travel, in view pixels, that counts as a swipe.
		float oldx = 0;
		float newx = 0;
		float distance = 100;

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				// Returning true on ACTION_DOWN claims the gesture, which is needed for ACTION_UP
				// to reach this listener.
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				// Example: down at x 50 and up at x 180 gives 130, which is at least 100, so the
				// next title loads; a travel of 60 either way does nothing.
				if (newx - oldx >= distance) {// 右移
					curPosition += 1;
					refreshData(curPosition);
				} else if (newx - oldx <= -distance) {// 左移
					curPosition -= 1;
					refreshData(curPosition);
				}
				return true;
			}
			return false;
		}
	};

	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		public void selectTextEvent(String selectText, String selectSentence,
				String paperId, String paperName, String testPart,
				String testNumber) {
			// 选中单词时会走到这
			wordCard.setVisibility(View.GONE);

			// matches needs the whole string to fit, so "apple" passes while "don't" or "word,"
			// falls through to the take-the-word toast.
			if (selectText.matches("^[a-zA-Z]*")) {
				// The word card looks the word up only when a network is available; otherwise a
				// short toast is shown.
				if (CheckNetWork.isNetworkAvailable(ReadingQuestionDetail.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectSentence, paperId,
							paperName, testPart, testNumber);
				} else {
					Toast.makeText(ReadingQuestionDetail.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				CustomToast.showToast(ReadingQuestionDetail.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		public void selectParagraph(int curPara) {
		}
	};

	/**
	 * Message 0 syncs the question-with-text page to currParagraph, 1 clears the paragraph
	 * selection on the text page, and 2 syncs the text page; 0 and 2 do nothing while
	 * currParagraph is 0.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 带译文原文,添加
				if (currParagraph != 0)
					currentTextViewTQ.snyParagraphTQ(currParagraph);
				break;

			case 1: // 不带译文原文,取消
				currentTextViewT.unsnyParagraph();// 取消每一段的选中
				break;
			
			case 2:
				if(currParagraph!=0)
					currentTextViewT.snyParagraphT(currParagraph);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Filled from a successful membership response before its date check, so message 2 of handler5
	 * can show its end_time.
	 */
	public VipInfo vi=new VipInfo();
	/**
	 * Wait dialog shown by iniTextDate and closed by its callback.
	 */
	Dialog mDialog;

	/**
	 * Response callbacks post codes here so each toast is built on the thread that created this
	 * handler: 0 for an active member, 1 for a non-member and 2 for an expired membership or a
	 * network error.
	 */
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext,"尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext,"您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mContext,"您VIP会员已于"+ vi.end_time+"过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};
	private void GetVipInfo()
	{
		// The request is keyed by the phone number saved in ConfigManager.
		VipInfoRequest request = new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest orgRequest, int rspCookie)
			{
				VipInfoResponse httpResponse = (VipInfoResponse) response;
				// Result "200" parses end_time as yyyy-MM-dd, which gives the start of that day in
				// the default time zone. While now is at or before that instant, the VIP flag is
				// set to 1, endtime is stored and message 0 is posted; otherwise message 2 is
				// posted. A parse failure posts nothing.
				if (httpResponse.result.equals("200")) {
					Date d = new Date();
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					try {
						String  tempstr = httpResponse.vi.end_time;
						Date date = sdf.parse(tempstr);
						vi=httpResponse.vi;
						if(date.getTime()>=d.getTime())
						{
							SettingConfig.Instance(mContext).setVip(1);
							ConfigManager.Instance(mContext).putString("endtime", httpResponse.vi.end_time);
							handler5.sendEmptyMessage(0);
						}
						else
						{
							handler5.sendEmptyMessage(2);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}



				} else if (httpResponse.result.equals("400")) {
					// Both "400" and any other result code post the non-member message.
					handler5.sendEmptyMessage(1);

				} else {
					handler5.sendEmptyMessage(1);
				}
			}
		}, null, new INetStateReceiver() {
			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int nSendData) {

			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie, int nSendDataTotal) {

			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int nRecvData) {

			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie, int nRecvDataTotal) {

			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorResponse) {
				// A network error posts the same code as an expired membership.
				handler5.sendEmptyMessage(2);
			}
		});
	}
	/**
	 * Resets all three tab labels to size 18 with the same text color on white; each to...Page
	 * method calls it first and then enlarges one label.
	 */
	public void initui(){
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
	 * Highlights the question-tab label; initui must run first or a previously enlarged label
	 * would stay large.
	 */
	void toDownloadPage(){
		initui();
		btn_download.setTextSize(24);
		btn_download.setTextColor(getResources().getColor(R.color.fragment_text));
	}
	void toDownloadingPage(){
		initui();
		btn_downloading.setTextSize(24);
		btn_downloading.setTextColor(getResources().getColor(R.color.fragment_text));
	}
	void toDownloadedPage(){
		initui();
		btn_downloaded.setTextSize(24);
        btn_downloaded.setTextColor(getResources().getColor(R.color.fragment_text));
	}

}
