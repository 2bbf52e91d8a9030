/*
 * Shows one reading passage with its questions, original text, combined view, word notes and
 * hard-sentence notes, and switches among them in a ViewFlipper driven by five bottom tab buttons.
 * onCreate runs ini, findView, setView and addListener in that order. ini reads position, title
 * and type from the Intent, takes the passage lists from the shared DataManager and derives word
 * and sentence entries from each explanation; setView feeds the lists to four subtitle views and
 * starts a one-second elapsed-time ticker on handler_4. The previous and next buttons move
 * curPosition through DataManager's textItemList, and refreshData reloads that passage from the
 * database helper chosen by type, writing the results back into DataManager. Each tab click logs a
 * page-statistics record and sets DataManager's PageAdapter fields, while onResume fetches
 * membership info on a background thread and posts the outcome to handler5.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.telephony.PhoneStateListener;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.kaoyan.TitleQuestionTwoAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AnswerTwo;
import com.telnonix.english.cet6.entity.ExplainTwo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TextItem;
import com.telnonix.english.cet6.entity.TextTwo;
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
import com.telnonix.english.cet6.sqlite.kaoyan.ELDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.LDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.PLDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.RLDBHelper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.Subtitle2SynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Per-passage state lives in fields that refreshData overwrites in place: the section lists, the
 * title, the adapter's answer list and the shared study record. The activity itself is never
 * recreated when the user moves between passages.
 */
@SuppressWarnings("deprecation")
public class TitleBaseTwo extends BasisActivity {
	private Button backButton;// 返回
	private TextView titleNameTextView;// 标题
	private ImageView favTitleImageView;// 收藏
	private Button shaerImageView;// 分享

	private ImageView switchTQImageView;// 切换文本和问题
	private Button prevTitleButton;// 上一个题
	private Button preSpeedButton;// 减速
	private Button switchSPButton;// 播放、暂停
	private Button nextSpeedButton;// 加速
	private Button nextTitleButton;// 下一个题
	private Button tv_title_name;
	// 中间页面
	private ViewFlipper container;
	private ListView answerListViewTQ;
	private Subtitle2SynView currentTextViewTQ;
	private ListView answerListViewQ;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private Animation lefinAnimation;

	private String title;// 标题
	/**
	 * Index into DataManager.textItemList, or -1 when the Intent carries no "position" extra. The
	 * previous button only moves while it is above 0, and the next button only while it is below
	 * size - 1.
	 */
	private int curPosition;// 当前题目位置
	private String TestNumber;
	private String PackName;
	private String PackNumb;
	private String BeginTime;
	private String EndTime;
	private String updateTime;
	private String year;
	private String LessonId;
	private String DeviceIP;
	private String DeviceMAC;
	private StudyRecordInfo studyRecordInfo;
	private static boolean isOpens = true;

	private TitleQuestionTwoAdapter adapter;

	private WordCard wordCard;

	private PowerManager powerManager;
	private WakeLock wakeLock;

	private int index = 0;
	/**
	 * Paragraph being synced in the subtitle views. refreshData resets it to 0, and handler skips
	 * syncing while it is 0.
	 */
	private int currParagraph = 0;
	private int curView = 0; //$ 当前视图 0：题目 1：文本 2：组合 3：单词 4：难句
	private Subtitle2SynView currentTextViewT = null;
	private Subtitle2SynView currentTextViewS = null;
	private Subtitle2SynView currentTextViewW = null;

	/**
	 * Seconds counted by handler_4, one per tick. refreshData goes through setView, which re-posts
	 * the tick but never resets this value, so the count carries on across passages.
	 */
	private int recLen; //$ 浏览时间计时器，此为计时变量

	/**
	 * These three lists are assigned the same list objects DataManager holds, not copies, so an
	 * in-place edit of one is seen by the other.
	 */
	public ArrayList<AnswerTwo> sectionAnswer;
	public ArrayList<ExplainTwo> sectionExplain;
	public ArrayList<TextTwo> sectiontext;
	/**
	 * sectionSentence and sectionWord are filled only in ini, from the explanations present at
	 * that moment.
	 */
	public ArrayList<TextTwo> sectionSentence;
	public ArrayList<TextTwo> sectionWord;
	/**
	 * Stays false in the shown code and is passed to the adapter as-is.
	 */
	private boolean isSectionD = false; // $ 是否是sectionD
	/**
	 * From the Intent's "type" extra, default 0. 0 selects ELDBHelper, 1 selects PLDBHelper and
	 * any other value selects RLDBHelper. 0 also hides the word and sentence tabs.
	 */
	private int type;
	/**
	 * Replaced by the response's object once GetVipInfo parses an end date successfully.
	 */
	public VipInfo vi = new VipInfo();

	/**
	 * Upper bound for handler_2's auto-advance after playback completes.
	 */
	private ArrayList<String> titleList;
	private GetDeviceInfo getDeviceInfo;
	private String titlepath;

	/**
	 * $ 底部对应按钮
	 */
	private Button btn_question; // 题目
	private Button btn_text; // 文本
	private Button btn_comm; // 综合
	private Button btn_word; // 单词
	private Button btn_sentence; // 难句

	private Button btn_title_left; // 返回
	private Button btn_title_right; // 分享

	/**
	 * Elapsed-time ticker. Each message 1 adds a second and re-posts itself 1000 ms later, so one
	 * chain keeps running until onDestroy removes it. setView removes any pending message 1 before
	 * posting, which keeps at most one chain alive.
	 */
	Handler handler_4 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				recLen++;
				// Shows the title with the elapsed time on a second line. For example, recLen 75
				// gives "01:15".
				tv_title_name.setText(title + "\n已使用时间:" + ConvertTime(recLen));
				Message message = handler_4.obtainMessage(1);
				handler_4.sendMessageDelayed(message, 1000);
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化数据相关
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.title_base3);
		// ini must run first: findView shows the title it reads, setView uses its lists and the tp
		// callback, and addListener attaches the adapter that ini builds.
		ini();
		findView();
		setView();
		addListener();
		autoPlay();
		// Word and hard-sentence tabs are hidden when type is 0 and shown otherwise.
		if (type == 0) {
			btn_sentence.setVisibility(View.GONE);
			btn_word.setVisibility(View.GONE);
		} else {
			btn_sentence.setVisibility(View.VISIBLE);
			btn_word.setVisibility(View.VISIBLE);
		}

		/**
		 * $ 用户行为统计 --> 标题详情页（非文章播放页）的footprint
		 */

		UserCountInfo ucInfo = new UserCountInfo();
		ucInfo.page_code = "TitleBaseTwo";
		ucInfo.page_name = "150篇真题详情";
		ucInfo.from_page_code = "TestTwo";
		ucInfo.from_page_name = "150篇真题题目列表";

		ucInfo.from_position_code = "ListView_" + curPosition;
		ucInfo.from_position_name = title + "";
		ucInfo.vendor = ConfigManager.Instance(TitleBaseTwo.this).loadString("channel") + "";
		ucInfo.content_type = "test_content_detail";
		ucInfo.ext1 = type + "";
		ucInfo.ext2 = title + "";
		ucInfo.ext3 = curPosition + "";
		ucInfo.ext4 = title + "";
		UIUtils.setPageStatslog(ucInfo);

		// Second record for the question tab, identical to the one questionOnClickListener logs,
		// because setView always opens on child 0.
		UserCountInfo ucInfo2 = new UserCountInfo();
		ucInfo2.page_code = "question";
		ucInfo2.page_name = "问题";
		ucInfo2.from_page_code = "TitleBaseTwo";
		ucInfo2.from_page_name = "150篇真题详情";
		ucInfo2.from_position_code = "Button_0";
		ucInfo2.from_position_name = "问题";
		ucInfo2.vendor = ConfigManager.Instance(TitleBaseTwo.this).loadString("channel") + "";
		ucInfo2.content_type = "test_content_detail";
		ucInfo2.ext1 = type + "";
		ucInfo2.ext2 = title + "";
		ucInfo2.ext3 = curPosition + "";
		ucInfo2.ext4 = title + "";
		UIUtils.setPageStatslog(ucInfo2);

		// Shared statistics fields that later logging can read. PageAdapter tracks the tab
		// currently shown.
		DataManager.Instance().PageStats_year = type + "";
		DataManager.Instance().PageStats_title = title;
		DataManager.Instance().PageStats_index = curPosition + "";
		DataManager.Instance().PageStats_Number_text = title + "";

		DataManager.Instance().PageAdapter = "question";
		DataManager.Instance().PageAdapterName = "问题";

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The wake lock is only taken when keepScreenLit is set and none is held, and onStop
		// releases it, so each visible period holds at most one lock.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit") && wakeLock == null) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}

		// A new thread and a new membership request are started on every resume. The response
		// callback reports back through handler5.
		Thread ttthread = new Thread(new Runnable() {

			@Override
			public void run() {

				GetVipInfo();
			}
		});
		ttthread.start();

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
		// Stops the ticker chain; without this line handler_4 keeps re-posting after the activity
		// is gone.
		handler_4.removeMessages(1);

	}

	@Override
	protected void onStop() {
		super.onStop();
		ConfigManager.Instance(TitleBaseTwo.this)
				.loadBoolean("backgroundPlay");
		// Releases the lock taken in onResume and clears the field, so the next onResume can take
		// a fresh one.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * 初始化数据
	 */
	public void ini() {
		Intent intent = getIntent();
		curPosition = intent.getIntExtra("position", -1);
		title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", 0);
		// Takes the lists DataManager already holds, so the opening screen must have loaded them
		// before starting this activity.
		sectionExplain = DataManager.Instance().explainTwos;
		sectionAnswer = DataManager.Instance().anwserTwoList;
		sectiontext = DataManager.Instance().textTwoList;

		// Read here, but setView later forces the displayed child and curView to 0.
		curView = ConfigManager.Instance(TitleBaseTwo.this).loadInt(
				"exerciseMode");

		sectionSentence = new ArrayList<TextTwo>();
		sectionWord = new ArrayList<TextTwo>();
		// Builds one word entry per usable line of each explanation's WordsPass text.
		for (int i = 0; i < DataManager.Instance().explainTwos.size(); i++) {
			// 每句一行
			String[] sentenceSplits = DataManager.Instance().explainTwos.get(i).WordsPass
					.split("\r");
			if (sentenceSplits.length <= 1) {
				sentenceSplits = DataManager.Instance().explainTwos
						.get(i).WordsPass.split("\n");
			}
			// The first and last pieces are skipped: with 5 pieces only indexes 1 to 3 are read.
			for (int j = 1; j < sentenceSplits.length - 1; j++) {
				String sentence = sentenceSplits[j];
				String elemnts[] = sentence.split(" ");
				// A line needs at least three space-separated tokens. The first token becomes the
				// word, and SenIndex is the line index j.
				if (elemnts.length >= 3) {
					TextTwo tt = new TextTwo();
					tt.UnitNumber = DataManager.Instance().explainTwos.get(i).UnitNumber;
					tt.TextNum = DataManager.Instance().explainTwos.get(i).TextNum;
					tt.SenIndex = (j) + "";
					tt.Sentence = elemnts[0];

					// replace swaps every occurrence of the word in the line for the marker. For
					// example, "abandon v. give up" becomes the marker followed by " v. give up".
					tt.Translate = sentenceSplits[j].replace(tt.Sentence,
							"   【词义】   ");
					sectionWord.add(tt);
				}
			}

			// 每句一行
			String[] sentenceSplits2 = DataManager.Instance().explainTwos.get(i).SentenceAnalyse
					.split("\r");
			if (sentenceSplits2.length <= 1) {
				sentenceSplits2 = DataManager.Instance().explainTwos
						.get(i).SentenceAnalyse.split("\n");
			}
			// 句子与译文两行一组
			int j = 1;
			while (j < sentenceSplits2.length - 1) {
				TextTwo tt = new TextTwo();
				tt.UnitNumber = DataManager.Instance().explainTwos.get(i).UnitNumber;
				tt.TextNum = DataManager.Instance().explainTwos.get(i).TextNum;
				tt.SenIndex = (j / 2 + 1) + "";
				tt.Sentence = sentenceSplits2[j++];
				tt.Translate = sentenceSplits2[j++];

				sectionSentence.add(tt);
			}
		}

		/**
		 * $ 当前设备的硬件相关数据在ini函数执行时一次初始化完毕
		 */
		getDeviceInfo = new GetDeviceInfo(TitleBaseTwo.this);
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet6";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// A logged-in user's id goes on the study record; otherwise "0" is used.
		boolean islogin = AccountManager.Instace(TitleBaseTwo.this)
				.checkUserLogin();
		if (islogin) {
			studyRecordInfo.uid = AccountManager.Instace(this).userId;

		} else {
			studyRecordInfo.uid = "0";
		}

		// Two pairs are loaded: lefin with rightout for moving forward, and rightin with leftout
		// for moving back.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);

		// One adapter serves both answer list views and carries the tp callback and study record,
		// so selections and record updates behave the same in either list.
		adapter = new TitleQuestionTwoAdapter(this, sectionAnswer, type + "",
				tp, studyRecordInfo, titlepath, isSectionD);
		curView = ConfigManager.Instance(TitleBaseTwo.this).loadInt(
				"exerciseMode");

	}

	/**
	 * 查找控件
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
		currentTextViewTQ = (Subtitle2SynView) findViewById(R.id.title_tq_textpage_2);
		answerListViewQ = (ListView) findViewById(R.id.title_q_list_2);
		currentTextViewT = (Subtitle2SynView) findViewById(R.id.title_t_textpage_2);
		currentTextViewW = (Subtitle2SynView) findViewById(R.id.title_w_textpage_2);
		currentTextViewS = (Subtitle2SynView) findViewById(R.id.title_s_textpage_2);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);

		btn_question = (Button) findViewById(R.id.btn_question);

		btn_text = (Button) findViewById(R.id.btn_text);

		btn_comm = (Button) findViewById(R.id.btn_comm);

		btn_word = (Button) findViewById(R.id.btn_word);

		btn_sentence = (Button) findViewById(R.id.btn_sentence);

		// Both title-bar buttons are shown. The left one finishes the activity and the right one
		// opens the share dialog via favTitleOnClickListener.
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		// Opens MyFavWordActivity; this button is never stored in a field.
		Button btn_title_word = (Button) findViewById(R.id.btn_title_word);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);
		btn_title_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TitleBaseTwo.this, MyFavWordActivity.class);
				startActivity(intent);

			}
		});

		// This title button is later overwritten every second by handler_4 with the title plus
		// elapsed time.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);

	}

	/**
	 * 设置视图
	 */
	public void setView() {

		// Each subtitle view needs its list and the tp callback set before initSubtitleSum. The
		// word and sentence views get the lists derived in ini.
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		currentTextViewTQ.initSubtitleSum();

		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum();

		currentTextViewW.setTextList(sectionWord);
		currentTextViewW.setTpstcb(tp);
		currentTextViewW.initSubtitleSum();

		currentTextViewS.setTextList(sectionSentence);
		currentTextViewS.setTpstcb(tp);
		currentTextViewS.initSubtitleSum();


		// This first switch runs with whatever animation pair the caller set; the lines that
		// follow restore the forward pair for later switches.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		ConfigManager.Instance(TitleBaseTwo.this).loadBoolean(
				"slideChangeQuestion");
		/**
		 * //$ 每次默认切换到题目界面
		 */

		container.setDisplayedChild(0);
		curView=0;
		toQuestionPage();

		 // Remove before posting, so repeated setView calls from refreshData don't start a second
		 // ticker.
		 handler_4.removeMessages(1);
		 Message message = handler_4.obtainMessage(1);
		 handler_4.sendMessageDelayed(message, 1000);
	}

	/**
	 * Minutes are not wrapped into hours. For example, 3725 seconds gives "62:05", and past 99
	 * minutes the minute field grows to three digits.
	 */
	private String ConvertTime(int totalSeconds) {
		String s;
		int minute = totalSeconds / 60;
		int second = totalSeconds % 60;
		String minuteStr = String.format("%02d", minute);
		String secondStr = String.format("%02d", second);
		s = minuteStr + ":" + secondStr;
		return s;
	}

	/**
	 * 添加监听器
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
		// Both list views share one adapter, so notifyDataSetChanged in refreshData refreshes
		// both.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);

		shaerImageView.setOnClickListener(shareClickListener);
		btn_question.setOnClickListener(questionOnClickListener); // $ 题目
		btn_text.setOnClickListener(textOnClickListener); // $ 文本
		btn_comm.setOnClickListener(commOnClickListener); // $ 组合
		btn_word.setOnClickListener(wordOnClickListener); // $ 单词
		btn_sentence.setOnClickListener(sentenceOnClickListener); // $ 难句

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		

	}

	/**
	 * 刷新数据: loads the text at position in textItemList (the unit's texts that the list opens
	 * this screen from) the way the list does before opening it.
	 */
	public void refreshData(int position) {
		// Values read from textItemList at position must be in range; no bound is checked here, so
		// callers check before calling.
		currParagraph = 0; // 播放新的文章，记录当前文章为第0段(即未开始)
		curView = ConfigManager.Instance(TitleBaseTwo.this).loadInt(
				"exerciseMode");
		new ArrayList<TextTwo>();
		TextItem item = DataManager.Instance().textItemList.get(position);
		// The helper class follows type, matching the table the list screen loaded from.
		LDBHelper myDBHelper = type == 0 ? new ELDBHelper(this) : type == 1 ? new PLDBHelper(this) : new RLDBHelper(this);
		// Results are stored back into DataManager, so code reading those shared lists later sees
		// the newly loaded passage.
		DataManager.Instance().textTwoList = myDBHelper.geTexts(item.UnitNumber, item.TextNum);
		DataManager.Instance().anwserTwoList = myDBHelper.getAnswers(item.UnitNumber, item.TextNum);
		DataManager.Instance().explainTwos = myDBHelper.getExplains(item.UnitNumber, item.TextNum);
		sectionExplain = DataManager.Instance().explainTwos;
		sectionAnswer = DataManager.Instance().anwserTwoList;
		sectiontext = DataManager.Instance().textTwoList;
		// Keeps the title up to and including the space before the last " Text " and appends
		// TextNum. For example, "2005 Text 1" with TextNum "2" gives "2005 2". Without " Text ",
		// lastIndexOf is -1, so the title becomes just TextNum.
		title = title.substring(0, title.lastIndexOf(" Text ") + 1) + item.TextNum;

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);

		// The answer list is swapped on the existing adapter, and iniQuestonCondList rebuilds its
		// per-question state before the views are told to redraw.
		adapter.answerList = sectionAnswer;
		adapter.iniQuestonCondList();

		adapter.notifyDataSetChanged();

		setView();
	}

	/**
	 * Called by handler_2's auto-advance. It performs the same reload and view reset as
	 * refreshData(int).
	 */
	public void refreshData(int position, String time) {

		currParagraph = 0; // 播放新的文章，记录当前文章为第0段(即未开始)
		curView = ConfigManager.Instance(TitleBaseTwo.this).loadInt(
				"exerciseMode");
		TextItem item = DataManager.Instance().textItemList.get(position);
		LDBHelper myDBHelper = type == 0 ? new ELDBHelper(this) : type == 1 ? new PLDBHelper(this) : new RLDBHelper(this);
		DataManager.Instance().textTwoList = myDBHelper.geTexts(item.UnitNumber, item.TextNum);
		DataManager.Instance().anwserTwoList = myDBHelper.getAnswers(item.UnitNumber, item.TextNum);
		DataManager.Instance().explainTwos = myDBHelper.getExplains(item.UnitNumber, item.TextNum);
		sectionExplain = DataManager.Instance().explainTwos;
		sectionAnswer = DataManager.Instance().anwserTwoList;
		sectiontext = DataManager.Instance().textTwoList;
		title = title.substring(0, title.lastIndexOf(" Text ") + 1) + item.TextNum;

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);

		adapter.answerList = sectionAnswer;
		adapter.iniQuestonCondList();

		adapter.notifyDataSetChanged();

		setView();
	}

	/**
	 * Tab styling: the chosen tab gets the orange text and the _over background, and every other
	 * tab gets the unchecked colour and plain background. The null checks let this run before
	 * findView has bound the buttons.
	 */
	void toQuestionPage() {
		if (btn_question != null) {
			btn_question.setSelected(true);
			btn_question.setTextColor(getResources().getColor(R.color.orange));
			btn_question
					.setBackgroundResource(R.drawable.house_comm_bg_over);

		}
		if (btn_text != null) {
			btn_text.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_text.setSelected(false);
			btn_text.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_comm != null) {
			btn_comm.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_comm.setSelected(false);
			btn_comm.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_word != null) {
			btn_word.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_word.setSelected(false);
			btn_word.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_sentence != null) {
			btn_sentence.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_sentence.setSelected(false);
			btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Same styling scheme with the text tab highlighted.
	 */
	void toTextPage() {
		if (btn_question != null) {
			btn_question.setSelected(false);
			btn_question.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_question
					.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_text != null) {
			btn_text.setTextColor(getResources().getColor(R.color.orange));
			btn_text.setSelected(true);
			btn_text.setBackgroundResource(R.drawable.house_comm_bg_over);

		}
		if (btn_comm != null) {
			btn_comm.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_comm.setSelected(false);
			btn_comm.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_word != null) {
			btn_word.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_word.setSelected(false);
			btn_word.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_sentence != null) {
			btn_sentence.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_sentence.setSelected(false);
			btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Same styling scheme with the combined tab highlighted.
	 */
	void toCommPage() {
		if (btn_question != null) {
			btn_question.setSelected(false);
			btn_question.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_question
					.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_text != null) {
			btn_text.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_text.setSelected(false);
			btn_text.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_comm != null) {
			btn_comm.setTextColor(getResources().getColor(R.color.orange));
			btn_comm.setSelected(true);
			btn_comm.setBackgroundResource(R.drawable.house_comm_bg_over);

		}
		if (btn_word != null) {
			btn_word.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_word.setSelected(false);
			btn_word.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_sentence != null) {
			btn_sentence.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_sentence.setSelected(false);
			btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Highlights the word tab through its orange text and _over background.
	 */
	void toWordPage() {
		if (btn_question != null) {
			btn_question.setSelected(false);
			btn_question.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_question
					.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_text != null) {
			btn_text.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_text.setSelected(false);
			btn_text.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_comm != null) {
			btn_comm.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_comm.setSelected(true);
			btn_comm.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_word != null) {
			btn_word.setTextColor(getResources().getColor(R.color.orange));
			btn_word.setSelected(false);
			btn_word.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_sentence != null) {
			btn_sentence.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_sentence.setSelected(false);
			btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Highlights the sentence tab through its orange text and _over background.
	 */
	void toSentencePage() {
		if (btn_question != null) {
			btn_question.setSelected(false);
			btn_question.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_question
					.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_text != null) {
			btn_text.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_text.setSelected(false);
			btn_text.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_comm != null) {
			btn_comm.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_comm.setSelected(true);
			btn_comm.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_word != null) {
			btn_word.setTextColor(getResources().getColor(
					R.color.tab_uncheck_font));
			btn_word.setSelected(false);
			btn_word.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_sentence != null) {
			btn_sentence.setTextColor(getResources().getColor(R.color.orange));
			btn_sentence.setSelected(false);
			btn_sentence.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * 题目
	 */

	private OnClickListener questionOnClickListener = new OnClickListener() {
		// $ 跳转到题目页
		@Override
		public void onClick(View v) {
			// The word card is hidden on every tab switch, so a lookup from one view doesn't stay
			// over another. Child indexes 0 to 4 are question, text, combined, word and sentence,
			// and curView tracks the same index.
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(0);
			curView = 0;
			toQuestionPage();

			// Each tab logs a record with its own page code and Button_n position, then stores the
			// tab in DataManager's PageAdapter fields.
			UserCountInfo ucInfo2 = new UserCountInfo();
			ucInfo2.page_code = "question";
			ucInfo2.page_name = "问题";
			ucInfo2.from_page_code = "TitleBaseTwo";
			ucInfo2.from_page_name = "150篇真题详情";
			ucInfo2.from_position_code = "Button_0";
			ucInfo2.from_position_name = "问题";
			ucInfo2.vendor = ConfigManager.Instance(TitleBaseTwo.this)
					.loadString("channel") + "";
			ucInfo2.content_type = "test_content_detail";
			ucInfo2.ext1 = type + "";
			ucInfo2.ext2 = title + "";
			ucInfo2.ext3 = curPosition + "";
			ucInfo2.ext4 = title + "";
			UIUtils.setPageStatslog(ucInfo2);

			DataManager.Instance().PageAdapter = "question";
			DataManager.Instance().PageAdapterName = "问题";

		}
	};

	/**
	 * $ 文本
	 */
	private OnClickListener textOnClickListener = new OnClickListener() {
		// $ 跳转到文本页
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			// Child 1 is the plain text page.
			container.setDisplayedChild(1);
			curView = 1;
			toTextPage();


			UserCountInfo ucInfo2 = new UserCountInfo();
			ucInfo2.page_code = "text";
			ucInfo2.page_name = "原文";
			ucInfo2.from_page_code = "TitleBaseTwo";
			ucInfo2.from_page_name = "150篇真题详情";
			ucInfo2.from_position_code = "Button_1";
			ucInfo2.from_position_name = "原文";
			ucInfo2.vendor = ConfigManager.Instance(TitleBaseTwo.this)
					.loadString("channel") + "";
			ucInfo2.content_type = "test_content_detail";
			ucInfo2.ext1 = type + "";
			ucInfo2.ext2 = title + "";
			ucInfo2.ext3 = curPosition + "";
			ucInfo2.ext4 = title + "";
			UIUtils.setPageStatslog(ucInfo2);

			DataManager.Instance().PageAdapter = "text";
			DataManager.Instance().PageAdapterName = "原文";

		}
	};

	/**
	 * $ 综合
	 */
	private OnClickListener commOnClickListener = new OnClickListener() {
		// $ 跳转到综合页
		@Override
		public void onClick(View v) {

			wordCard.setVisibility(View.GONE);
			// Child 2 shows the text and questions together.
			container.setDisplayedChild(2);
			curView = 2;
			toCommPage();

			UserCountInfo ucInfo2 = new UserCountInfo();
			ucInfo2.page_code = "comm";
			ucInfo2.page_name = "组合";
			ucInfo2.from_page_code = "TitleBaseTwo";
			ucInfo2.from_page_name = "150篇真题详情";
			ucInfo2.from_position_code = "Button_2";
			ucInfo2.from_position_name = "组合";
			ucInfo2.vendor = ConfigManager.Instance(TitleBaseTwo.this)
					.loadString("channel") + "";
			ucInfo2.content_type = "test_content_detail";
			ucInfo2.ext1 = type + "";
			ucInfo2.ext2 = title + "";
			ucInfo2.ext3 = curPosition + "";
			ucInfo2.ext4 = title + "";
			UIUtils.setPageStatslog(ucInfo2);

			DataManager.Instance().PageAdapter = "comm";
			DataManager.Instance().PageAdapterName = "组合";

		}
	};

	/**
	 * $ 单词
	 */
	private OnClickListener wordOnClickListener = new OnClickListener() {
		// $ 跳转到单词页
		@Override
		public void onClick(View v) {

			wordCard.setVisibility(View.GONE);
			// Child 3 lists the word entries built in ini.
			container.setDisplayedChild(3);
			curView = 3;
			toWordPage();

			UserCountInfo ucInfo2 = new UserCountInfo();
			ucInfo2.page_code = "word";
			ucInfo2.page_name = "词汇";
			ucInfo2.from_page_code = "TitleBaseTwo";
			ucInfo2.from_page_name = "150篇真题详情";
			ucInfo2.from_position_code = "Button_3";
			ucInfo2.from_position_name = "词汇";
			ucInfo2.vendor = ConfigManager.Instance(TitleBaseTwo.this)
					.loadString("channel") + "";
			ucInfo2.content_type = "test_content_detail";
			ucInfo2.ext1 = type + "";
			ucInfo2.ext2 = title + "";
			ucInfo2.ext3 = curPosition + "";
			ucInfo2.ext4 = title + "";
			UIUtils.setPageStatslog(ucInfo2);

			DataManager.Instance().PageAdapter = "word";
			DataManager.Instance().PageAdapterName = "词汇";

		}
	};

	/**
	 * $ 难句
	 */
	private OnClickListener sentenceOnClickListener = new OnClickListener() {
		// $ 跳转到难句页
		@Override
		public void onClick(View v) {

			wordCard.setVisibility(View.GONE);
			// Child 4 lists the sentence and translation pairs built in ini.
			container.setDisplayedChild(4);
			curView = 4;
			toSentencePage();
			UserCountInfo ucInfo2 = new UserCountInfo();
			ucInfo2.page_code = "sentence";
			ucInfo2.page_name = "难句";
			ucInfo2.from_page_code = "TitleBaseTwo";
			ucInfo2.from_page_name = "150篇真题详情";
			ucInfo2.from_position_code = "Button_4";
			ucInfo2.from_position_name = "难句";
			ucInfo2.vendor = ConfigManager.Instance(TitleBaseTwo.this)
					.loadString("channel") + "";
			ucInfo2.content_type = "test_content_detail";
			ucInfo2.ext1 = type + "";
			ucInfo2.ext2 = title + "";
			ucInfo2.ext3 = curPosition + "";
			ucInfo2.ext4 = title + "";
			UIUtils.setPageStatslog(ucInfo2);

			DataManager.Instance().PageAdapter = "sentence";
			DataManager.Instance().PageAdapterName = "难句";

		}
	};

	/**
	 * 分享
	 */
	private OnClickListener shareClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
		}

	};

	/**
	 * 返回
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			TitleBaseTwo.this.finish();
		}

	};

	/**
	 * 收藏按钮，点击后弹出分享
	 */
	private OnClickListener favTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// The favourite button and the right title button both lead to the share dialog.
			ShareButtonProcess();
		}

	};

	/**
	 * 切换文本和答题
	 */
	private OnClickListener switchTQOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Cycles curView 0 → 1 → 2 → 0, using showNext and then returning to child 0. When curView is 3 or 4 the click does
			// nothing.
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
				container.setDisplayedChild(0);
				curView = 0;
				break;
			}
		}

	};

	/**
	 * 上一题
	 */
	private OnClickListener preTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (curPosition > 0) {
				// Before moving, the study record gets the end time with EndFlg "0" and IsUpload
				// false, closing the current passage's session.
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload = false;
				curPosition--;
				// The backward animation pair is set for the switch that refreshData performs.
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
			}
		}

	};

	/**
	 * 减速
	 */
	private OnClickListener preSpeedOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
		}

	};
	/**
	 * 播放和暂停
	 */
	private OnClickListener switchSpOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}

	};
/**
 * 加速
 */
	private OnClickListener nextSpeedOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
		}

	};

	/**
	 * 下一题
	 */
	private OnClickListener nextTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The upper bound comes from textItemList, so the last item has no next.
			if (curPosition < DataManager.Instance().textItemList.size() - 1) {
				// Same study-record closing as the previous button, followed by the forward
				// animation pair.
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
	 * 播放状态变化
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

		@Override
		public void playSuccess() {
			// Playback callbacks flip the play/pause button image and stamp the study record.
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playStop() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			// Stop, pause and failure each close the session with EndFlg "0".
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void setPlayTime(String current, String total) {
		}

		@Override
		public void playResume() {
			// Resuming opens a new session by stamping BeginTime.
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
			// Only with auto-next enabled is the session marked finished (EndFlg "1"), and the
			// advance is posted 5000 ms later on handler_2.
			if (SettingConfig.Instance(TitleBaseTwo.this).isAutoNextTitle()) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				handler_2.sendEmptyMessageDelayed(0, 5000);
			}
		}
	};

	/**
	 * Runs on the thread that created the activity. Message 0 advances one passage when titleList
	 * allows, using the forward animations.
	 */
	Handler handler_2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				if (curPosition < titleList.size() - 1) {
					curPosition++;

					container.setInAnimation(lefinAnimation);
					container.setOutAnimation(rightoutAnimation);
					refreshData(curPosition, getDeviceInfo.getCurrentTime());

				}
				break;

			}
		};
	};

	/**
	 * 字幕拖动条
	 */
	private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	};

	/**
	 * 只有纯英文字母的选中内容才去查词
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String selectText, String selectContext,
				String compNumber, String compName,String LessonID,String LessonNumber) {
			wordCard.setVisibility(View.GONE);
			// matches() checks the whole selection, so only runs of ASCII letters pass. "don't" or
			// "two words" get the pick-a-word toast instead.
			if (selectText.matches("^[a-zA-Z]*")) {
				// A lookup needs the network: without it a toast is shown and the card stays
				// hidden.
				if (CheckNetWork.isNetworkAvailable(TitleBaseTwo.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectContext, compNumber,
							compName,LessonID,LessonNumber);
				} else {
					Toast.makeText(TitleBaseTwo.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				CustomToast
						.showToast(TitleBaseTwo.this,
								R.string.play_please_take_the_word,
								1000);
			}
		}

		@Override
		public void selectParagraph(int paragraph) {

		}

	};

	/**
	 * 左右滑动切换题目
	 */
	private OnTouchListener onTouchListener = new OnTouchListener() {
		float oldx = 0;
		float newx = 0;
		// Swipe threshold in pixels between ACTION_DOWN and ACTION_UP.
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				// Returning true on ACTION_DOWN is needed to receive the matching ACTION_UP.
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				// A move of 100 px or more to the right goes forward, and 100 px or more to the
				// left goes back. Smaller moves change nothing.
				if (newx - oldx >= distance) {
					curPosition++;
					refreshData(curPosition);
				} else if (newx - oldx <= -100) {
					curPosition--;
					refreshData(curPosition);
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * 自动播放
	 */
	public void autoPlay() {

	}

	/**
	 * Paragraph sync messages. 0 syncs the combined view and 2 the text view to currParagraph,
	 * both skipped while it is 0, which means not started. 1 clears the text view's sync.
	 */
	private Handler handler = new Handler() {
		@Override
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
				if (currParagraph != 0) {
					currentTextViewT.snyParagraphT(currParagraph);
				}
				break;

			}
		};

	};

	public int getParagraph(int time) {
		return 0;

	}

	class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

		}

	}

	/**
	 * 系统分享
	 */
	public void ShareButtonProcess() {
		try {
			// Shows the app page dialog; a ParseException from it is only printed.
			DialogThridUtils.showAppPageWindowDialog(this, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取会员信息
	 */
	private void GetVipInfo() {
		// The request uses the phone number stored in config, which may be absent if none was
		// saved.
		String mobile = ConfigManager.Instance(TitleBaseTwo.this)
				.loadString("phone");
		VipInfoRequest request = new VipInfoRequest(mobile);
		ClientSession.Instace().asynGetResponse(request,
				new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response,
							BaseHttpRequest request, int reserved) {
						VipInfoResponse rsp = (VipInfoResponse) response;
						// On "200", end_time is parsed as yyyy-MM-dd, which is midnight of that
						// day. Because midnight is already past, the end date itself counts as
						// expired and sends 2. A later date sets VIP on, stores the end time and
						// sends 0.
						if (rsp.result.equals("200")) {
							Date date = new Date();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							try {
								Date start = formatter.parse(rsp.vi.end_time);
								vi = rsp.vi;
								if (start.getTime() >= date.getTime()) {
									SettingConfig.Instance(TitleBaseTwo.this)
											.setVip(1);
									ConfigManager.Instance(TitleBaseTwo.this)
											.putString("endtime", rsp.vi.end_time);
									handler5.sendEmptyMessage(0);
								} else {
									handler5.sendEmptyMessage(2);

								}

							} catch (ParseException e) {
								e.printStackTrace();
							}

						} else if (rsp.result.equals("400")) {
							// Any result other than "200" sends 1.
							handler5.sendEmptyMessage(1);
						} else {
							handler5.sendEmptyMessage(1);
						}
					}

				}, null, new INetStateReceiver() {

					@Override
					public void onStartSend(BaseHttpRequest request,
							int reserved, int totalLen) {

					}

					@Override
					public void onStartRecv(BaseHttpRequest request,
							int reserved, int totalLen) {

					}

					@Override
					public void onStartConnect(BaseHttpRequest request,
							int reserved) {

					}

					@Override
					public void onSendFinish(BaseHttpRequest request, int reserved) {

					}

					@Override
					public void onSend(BaseHttpRequest request, int reserved,
							int len) {

					}

					@Override
					public void onRecvFinish(BaseHttpRequest request,
							int reserved) {

					}

					@Override
					public void onRecv(BaseHttpRequest request, int reserved,
							int len) {

					}

					@Override
					public void onNetError(BaseHttpRequest request,
							int reserved, ErrorResponse errorResp) {
						// Network failure reports 2, the same code as an expired membership.
						handler5.sendEmptyMessage(2);

					}

					@Override
					public void onConnected(BaseHttpRequest request,
							int reserved) {

					}

					@Override
					public void onCancel(BaseHttpRequest request, int reserved) {

					}
				});

	}

	/**
	 * 获取vip信息handler
	 */
	Handler handler5 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
		
			}
		}
	};

}
