/*
 * Runs one listening-exercise screen for a section of type A, B, C or D. It plays that section's
 * audio and shows its transcript and questions on three pages of a ViewFlipper. onCreate reads the
 * title, index, year and type from the launching Intent; ini then pulls answers, transcript and
 * the audio path from DataManager, and findView, setView and addListener wire up the views in that
 * order. Player callbacks switch the play button icon and stamp begin and end times into the
 * StudyRecordInfo that the question adapter also holds. Seek bar updates map playback seconds to a
 * transcript sentence for highlighting. With auto-next on, completion advances curPosition, or
 * moves from type A to B to C to D, through refreshData, which rebuilds the same shared fields
 * that ini first fills.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.telnonix.english.cet6.activity.usercenter.LearningOptionsSettingActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.other.TitleQuestionAdapter;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*-
 * 练习模板
 */
public class TitleBase extends BasisActivity {
	/** 播放器 */
	private Player player;
	/** 练习标题 */
	private ArrayList<String> titleList;
	/** 当前章的Index */
	private int index = 0;
	/**
	 * Only used for type D: the audio path becomes pathRoot/year/C plus indexC plus .mp3.
	 * playCompletion raises it while it is at most 3, so D plays C1, then C2, C3 and finally C4.
	 */
	private int indexC = 1;
	
	//当前所播放的段落
	private int currParagraph = 0;
	/** 全局变量：记录当前是第几个视图 0=问答TQ双语界面，1=文本T单语界面，2=题目Q单语界面 */
	private int curView = 0;
	/**文本页面*/
	private SubtitleSynView currentTextViewTQ;
	private SubtitleSynView currentTextViewT=null;
	/**练习类型(A，B，C，D) */
	private String type;
	/**year*/
	private String year;
	/**
	 * Full path of the audio for the current item. ini and refreshData rebuild it, and autoPlay,
	 * playAnother and the question adapter consume it.
	 */
	private String titlepath;
	/**是否 3选1*/
	private boolean isSectionD=false;
	private WordCard wordCard;
	Intent intent;
	
	private TextView titleNameTextView;
	private ImageView favTitleImageView,switchTQImageView;
	private Button backButton, shaerImageView,btn_download,btn_downloaded,btn_downloading,
			prevTitleButton, preSpeedButton, switchSPButton, nextSpeedButton, nextTitleButton,btn_title_left,btn_title_right;
	private SeekBar seekBar;
	private ViewFlipper container;   
	private ListView answerListViewTQ, answerListViewQ;
	private TitleQuestionAdapter adapter;
	private static boolean isOpens = true;
	private GetDeviceInfo getDeviceInfo;
	private StudyRecordInfo studyRecordInfo;
	/**
	 * Timestamps from GetDeviceInfo.getCurrentTime that are copied into studyRecordInfo each time
	 * a play interval opens or closes.
	 */
	private String BeginTime,EndTime;
	private String DeviceIP,DeviceMAC,TestNumber,LessonId,updateTime,PackName,PackNumb,TitleName;
	// 存放TestExplain
	public ArrayList<Explain> sectionExplain ;
	public ArrayList<AnswerAB> sectionAnswer;
	public ArrayList<Text> sectiontext;
	private Animation lefinAnimation, leftoutAnimation, rightinAnimation,
			rightoutAnimation;
	/**
	 * Index into titleList of the item being shown. It starts at the launch index, and the
	 * next/previous buttons and the auto-advance handler move it.
	 */
	private int curPosition;
	private Button tv_title_name;
	private String title;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title_base2);
		// 通过TelephonyManager关联PhoneStateListener
		TelephonyManager tpm = (TelephonyManager) this
				.getSystemService(Service.TELEPHONY_SERVICE);
		// 通过PhoneStateListener监听电话的状态
		tpm.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);

		intent = getIntent();
		title = intent.getStringExtra("title");
		// Defaults to -1 when the extra is absent. ini uses it directly as a list index, so the
		// launcher must supply a valid one.
		index = intent.getIntExtra("index", -1);
		year=intent.getStringExtra("year");
		type=intent.getStringExtra("type");
		
		//初始化
		ini();
		// 找view
		findView();
		// setView needs the views located by findView and the sectiontext and animations set by
		// ini, which is why the three calls run in this order.
		setView();
		// addListener also attaches the adapter that ini created, so it must come after ini.
		addListener();
		
		// The button starts with the play icon. playSuccess and playResume switch it to pause.
		switchSPButton.setBackgroundResource(R.drawable.button_play);
		//是否自动下一章
		if (SettingConfig.Instance(this).isAutoNextTitle())
			autoPlay();
	}
	
	/**
	 * 唤醒系统
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Constant.SetActivityResume(this);
		MobclickAgent.onResume(this);
		// Each resume with "keepScreenLit" set creates and acquires a new screen-bright wake lock.
		// onStop releases it if it is still held.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			// 唤醒系统
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}
	
	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}
	
	/**
	 * 回收所有播放资源
	 */
	@Override
	protected void onDestroy() {
		// player is created lazily by autoPlay, so it is still null if playback never started.
		if (player != null) {
			player.stop();
		}
		// Drops any pending auto-advance message so the handler cannot refresh views or call the
		// player after the activity is gone.
		nextTitleHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * 若不在后台播放则暂停播放
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Audio keeps playing after the screen is hidden only when the "backgroundPlay" setting is
		// true.
		if (!ConfigManager.Instance(TitleBase.this)
				.loadBoolean("backgroundPlay")) {
			// 若设置为后台播放则不暂停播放
			if (player != null) {
				player.pause();
			}
		}
		// Pairs with the acquire in onResume; isHeld guards against releasing a lock that was
		// already released.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}
	
	
	/**
	 * 初始化
	 */
	public void ini() {
		// Sets up the current item from type and index, and builds the question adapter and study
		// record. It must run before findView and setView.
		curPosition = index;
		//本章对应的问题
		ArrayList<AnswerAB> sectionAnswers = new ArrayList<AnswerAB>();
		// Type A has one question per item. titleListA, sectionAnswerA and sectionAtext are
		// indexed in parallel by index.
		if (type.equals("A")){
			isSectionD=false;
			String s = DataManager.Instance().titleListA.get(index);
			titleList = DataManager.Instance().titleListA;
			sectionAnswer=DataManager.Instance().sectionAnswerA;
			sectiontext=DataManager.Instance().sectionAtext.get(index).subTexts;
			sectionExplain=DataManager.Instance().explains;
			sectionAnswers.add(sectionAnswer.get(index));
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListA.get(index);
			Log.d(year, titlepath);
		}
		else if (type.equals("B")){
			isSectionD=false;
			// Item names hold a question range. The code strips the two marker characters and
			// ".mp3", then splits on "-". A name reduced to "5-8" gives nStart 5 and nEnd 8; a
			// name with no dash gives nStart = nEnd. Any other leftover text makes parseInt throw
			// NumberFormatException.
			String s=DataManager.Instance().titleListB.get(index).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			sectionAnswer=DataManager.Instance().sectionAnswerB;
			int nStart=Integer.parseInt(secions[0].trim());
			int nEnd=Integer.parseInt(secions[secions.length-1].trim());
			// Collects every answer whose Number lies in [nStart, nEnd]. The transcript comes from
			// sectionBtext at the same position j as the answer numbered nStart, so the two lists
			// must be aligned. If no answer has that number, sectiontext keeps its earlier value.
			for(int j=0;j<sectionAnswer.size();j++)
			{
				if(sectionAnswer.get(j).Number>=nStart&&sectionAnswer.get(j).Number<=nEnd)
				{
				sectionAnswers.add(sectionAnswer.get(j));
				if (sectionAnswer.get(j).Number==nStart) {
					sectiontext=DataManager.Instance().sectionBtext.get(j).subTexts;	
				}
				}				
			}
			titleList = DataManager.Instance().titleListB;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListB.get(index);
			Log.d(year, titlepath);

		}
		else if (type.equals("C")){
			isSectionD=false;
			String s=DataManager.Instance().titleListC.get(index).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			sectionAnswer=DataManager.Instance().sectionAnswerC;
			int nStart=Integer.parseInt(secions[0].trim());
			int nEnd=Integer.parseInt(secions[secions.length-1].trim());
			for(int j=0;j<sectionAnswer.size();j++)
			{
				if(sectionAnswer.get(j).Number>=nStart&&sectionAnswer.get(j).Number<=nEnd)
				{
				sectionAnswers.add(sectionAnswer.get(j));
				if (sectionAnswer.get(j).Number==nStart) {
					sectiontext=DataManager.Instance().sectionCtext.get(j).subTexts;
				}
				}
			}
			titleList = DataManager.Instance().titleListC;
			sectionAnswer=DataManager.Instance().sectionAnswerC;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListC.get(index);
			Log.d(year, titlepath);
			
			}
		else if (type.equals("D")){
			// Type D does not filter by range. Every entry of sectionAnswerD is copied into a
			// fresh AnswerAB, so the adapter gets the whole set of questions for the three-choice
			// section.
			isSectionD=true;
			String s=DataManager.Instance().titleListD.get(index).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			//3选1把D的问题答案添加，即DataManager.Instance().sectionAnswerD
			if (sectionAnswers==null)
				sectionAnswers=new ArrayList<AnswerAB>();
			if (sectionAnswer==null) {
				sectionAnswer=new ArrayList<AnswerAB>();
			}

			for(int j=0;j<DataManager.Instance().sectionAnswerD.size();j++)
			{
				AnswerAB answerAB=new AnswerAB();
				answerAB.Answer+=DataManager.Instance().sectionAnswerD.get(j).Answer;
				answerAB.TestTime=DataManager.Instance().sectionAnswerD.get(j).TestTime;
				answerAB.Question+=DataManager.Instance().sectionAnswerD.get(j).Question;
				answerAB.Number=DataManager.Instance().sectionAnswerD.get(j).Number;
				answerAB.localSound=DataManager.Instance().sectionAnswerD.get(j).localSound;
				answerAB.Sound=DataManager.Instance().sectionAnswerD.get(j).Sound;
				sectionAnswers.add(answerAB);	
			}
			// Adds the first D question to the sectionAnswer field. This throws if sectionAnswerD
			// is empty.
			sectionAnswer.add(sectionAnswers.get(0));
			//3选1把D的文本添加，即DataManager.Instance().sectionDtext
			if (sectiontext==null) {
				sectiontext=new ArrayList<Text>();
			}
			for(int j=0;j<DataManager.Instance().sectionDtext.size();j++)
			{
				for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
					Text stAB=new Text();
					stAB.NumberIndex=DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
					stAB.Timing=	DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
					stAB.Sentence=	DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
					sectiontext.add(stAB);
					}				
			}
			
			titleList = DataManager.Instance().titleListD;
			sectionExplain=DataManager.Instance().explains;
			// D audio does not come from titleListD. It is chosen by indexC, giving C1.mp3 on the
			// first load.
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/C"+indexC+".mp3";
			Log.d(year, titlepath);
			
			}
		
		
		// 上报学习记录初始化
		getDeviceInfo=new GetDeviceInfo(TitleBase.this);
		studyRecordInfo=new StudyRecordInfo();
		studyRecordInfo.appId="220";
		studyRecordInfo.appName="ToelfListening";
		studyRecordInfo.Lesson="\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffd";
		studyRecordInfo.IP=getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId=getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device=getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId=LessonId;
		studyRecordInfo.updateTime="   ";
		studyRecordInfo.EndFlg=" ";
		// Logged-in users are recorded under their user id; everyone else is recorded under "0".
		if (AccountManager.Instace(this).checkUserLogin()) {
			studyRecordInfo.uid=AccountManager.Instace(this).userId;
		}else{
			studyRecordInfo.uid="0";
		}
		
		
		
		// Moving forward uses lefinAnimation with rightoutAnimation, and moving back uses
		// rightinAnimation with leftoutAnimation. The field names do not match the resource names,
		// so check the pairs before changing either.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		// The adapter gets the word-selection callback tp, the shared study record and the current
		// path. The same instance later backs both question lists.
		adapter = new TitleQuestionAdapter(this, sectionAnswers,type, tp,studyRecordInfo,titlepath,isSectionD);
		adapter.title=title;
		// This value is read only until setView runs, which replaces it with 2.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
	}
	/**
	 * 找到所有的view
	 */
	public void findView() {

		backButton = (Button) findViewById(R.id.title_base_back);
		titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
		favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
		switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
		//分享
		shaerImageView =(Button) findViewById(R.id.share);
		prevTitleButton = (Button) findViewById(R.id.title_base_prev);
		preSpeedButton = (Button) findViewById(R.id.title_base_prev_sen);
		switchSPButton = (Button) findViewById(R.id.title_base_pause_start);
		nextSpeedButton = (Button) findViewById(R.id.title_base_next_sen);
		nextTitleButton = (Button) findViewById(R.id.title_base_next);
		seekBar = (SeekBar) findViewById(R.id.title_base_seekbar);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		
		answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
		currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
		answerListViewQ = (ListView) findViewById(R.id.title_q_list);
		currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);

		btn_download = (Button) findViewById(R.id.btn_download);	 
		btn_downloading = (Button) findViewById(R.id.btn_downloading);	 
		btn_downloaded = (Button) findViewById(R.id.btn_downloaded);
		
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		// Both title-bar buttons are shown. addListener gives the left one the back action and the
		// right one, shown with the settings icon, the settings screen.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right= (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.set);//设置图片
		
		// The title-bar label is a Button that shows the title passed in the Intent.
		tv_title_name= (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
		
	}
	/**
	 * 设置view的属性
	 */
	public void setView() {
		
		// Both text pages share one transcript list and the tp callback. The TQ page is set up
		// with initSubtitleOneSectence and the T page with initSubtitleSum.
		currentTextViewTQ.setTextList(sectiontext);	
		currentTextViewTQ.setTpstcb(tp);
		currentTextViewTQ.initSubtitleOneSectence("TitleBase");
		currentTextViewT.setTextList(sectiontext);	
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("TitleBase");
		// The flipper first shows curView, but a few lines below it is sent to page 2. Every call,
		// including each one made by refreshData, therefore lands on page 2 with the first tab
		// highlighted.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
		//答案部分
		ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
		// Page 2 pairs with btn_download, page 1 with btn_downloading and page 0 with
		// btn_downloaded, matching the three tab listeners at the end of the class.
		container.setDisplayedChild(2);
		curView=2;
		toDownloadPage();
		
	}
	
	/**
	 * 设置监听事件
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
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		// One adapter serves both lists, so replacing its answerList in refreshData updates both
		// pages at once.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);

		shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		// The title-bar buttons reuse the back and settings listeners of the other header buttons.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
	}
	
	/**
	 * 自动加载播放
	 */
	public void autoPlay() {
		// Creates the player bound to the seek bar and the state callbacks, starts titlepath, and
		// opens a study interval. The buttons call this whenever player is still null.
		player = new Player(this, onPlayStateChangedListener, seekBar);
		player.playUrl(titlepath);
		BeginTime=getDeviceInfo.getCurrentTime();
		studyRecordInfo.BeginTime=BeginTime;
	}
	
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		@Override
		public void setPlayTime(String currTime, String allTime) {

		}

		@Override
		public void playSuccess() {
			// Playback started, so the button now offers pause.
			switchSPButton.setBackgroundResource(R.drawable.button_pause);

		}
		@Override
		public void playStop() {
			// Stop, pause and failure each close the current study interval. They set EndTime, use
			// EndFlg "0" and mark the record as not yet uploaded.
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime=getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime=EndTime;
			studyRecordInfo.EndFlg="0";
			studyRecordInfo.IsUpload=false;
		}
		@Override
		public void playResume() {	
			// Resuming opens a new interval with a fresh BeginTime.
			BeginTime=getDeviceInfo.getCurrentTime();
			studyRecordInfo.BeginTime=BeginTime;
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}
		@Override
		public void playPause() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime=getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime=EndTime;
			studyRecordInfo.EndFlg="0";
			studyRecordInfo.IsUpload=false;
		}

		@Override
		public void playFaild() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime=getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime=EndTime;
			studyRecordInfo.EndFlg="0";
			studyRecordInfo.IsUpload=false;
		}

		@Override
		public void playCompletion() {
			// With auto-next on, the interval closes with EndFlg "1" and message 0 is queued to
			// run 15000 ms (15 s) later. For type D with indexC at most 3, indexC goes up and any
			// pending message is replaced by one new one, so only one advance fires. For example,
			// indexC 3 becomes 4, and the next completion skips this branch.
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			//是否自动下一张
			if (SettingConfig.Instance(TitleBase.this).isAutoNextTitle()) {
				EndTime=getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime=EndTime;
				studyRecordInfo.EndFlg="1";
				studyRecordInfo.IsUpload=false;
				nextTitleHandler.sendEmptyMessageDelayed(0, 15000);
			}
			if (type.equals("D")&&(indexC<=3)) {
				indexC++;
				nextTitleHandler.removeMessages(0);
				nextTitleHandler.sendEmptyMessageDelayed(0, 15000);
			}
		}

	};
	
		
	/**
	 * Handles the delayed advance queued by playCompletion. player is non-null here, because that
	 * callback comes from an existing player.
	 */
	Handler nextTitleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				//是否单曲播放
				if (curPosition < titleList.size() - 1) {
					if (!ConfigManager.Instance(TitleBase.this).loadBoolean(
							"keepPlaySingle"))
					{curPosition++;}
					container.setInAnimation(lefinAnimation);
					container.setOutAnimation(rightoutAnimation);
					refreshData(curPosition,getDeviceInfo.getCurrentTime());
					player.playAnother(titlepath);		
				} else {
					// 当前部分播放完毕，切换到下一部分
					if(type.equals("A")){
						index=0;
						year=intent.getStringExtra("year");
						type="B";
					}
					else if(type.equals("B")){
						index=0;
						year=intent.getStringExtra("year");
						type="C";
					}
					else if(type.equals("C")){
						index=0;
						year=intent.getStringExtra("year");
						type="D";
					}
					curPosition=0;
					refreshData(curPosition,getDeviceInfo.getCurrentTime());
					Log.d(year, titlepath);
					player.playAnother(titlepath);
				}
				// For type D with indexC at most 3, the item is refreshed and playAnother runs
				// again with the path built from the current indexC.
				if (type.equals("D")&&(indexC<=3)) {
					refreshData(curPosition,getDeviceInfo.getCurrentTime());
					player.playAnother(titlepath);
				}
				break;

			default:
				break;
			}
		}
	};
	
	
	/**
	 * 拖动滚动条
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (player == null)
				return;
			if (fromUser) {
				// Maps seek bar progress onto the player's duration. For example, progress 25 of
				// max 100 with a duration of 240000 gives 60000. This local curPosition is a seek
				// target and is separate from the field of the same name.
				int curPosition = progress * player.getDur()
						/ seekBar.getMax();
				player.seekTo(curPosition);

			}
			// Runs on every progress change, whether from the user or from playback. It converts
			// the position to whole seconds and posts message 0 to sync the TQ page or message 2
			// to sync the T page; page 2 gets no message.
			int countTmp=player.getCurrentPosition()/1000;
			currParagraph = getParagraph(countTmp);
			if (curView==0) {
				Message message = handler.obtainMessage(0);
				handler.sendMessage(message);
			}
			else if (curView==1) {
				Message message = handler.obtainMessage(2);
				handler.sendMessage(message);
			}
		}

	};
	
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String s, String sentence, String compnum, String compname, String testpart, String testnumber) {
			// The word card is hidden first, so it stays hidden unless a new lookup starts.
			wordCard.setVisibility(View.GONE);
			// matches() tests the whole selection against the pattern, so only runs of ASCII
			// letters are looked up. "apple" passes, while "don't" or "two words" get the
			// please-pick-a-word toast.
			Pattern p = Pattern.compile("^[a-zA-Z]*");
			Matcher m = p.matcher(s);
			if (m.matches()) {
				// A lookup needs a network connection; without one a toast asks the user to check
				// it.
				if (CheckNetWork.isNetworkAvailable(TitleBase.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(s, sentence, compnum, compname, testpart, testnumber);
				} else
					Toast.makeText(TitleBase.this, R.string.play_check_network,
							1000).show();
			} else {
				CustomToast.showToast(TitleBase.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int x) {
			
		}
	};
	
	/**
	 * Applies the paragraph chosen by the seek listener on the main thread. Paragraph 0 means
	 * playback is before the first sentence, so it is not highlighted.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (currParagraph!=0)
				currentTextViewTQ.snyParagraphTQ(currParagraph);
				break;
              
			case 1:
				// Clears the highlighting on the T page.
				currentTextViewT.unsnyParagraph();
				break;
				
			case 2:
				if (currParagraph!=0)
				currentTextViewT.snyParagraphT(currParagraph);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 根据时间（秒）返回当前段落
	 */
	public int getParagraph(int s) {
		// Returns how many leading sentences have started by second s, which is the 1-based number
		// of the current sentence. For timings 0, 5 and 12, s = 7 gives 2 and s = 12 gives 3. A
		// null or empty list gives 0. The loop stops at the first later timing, so timings must be
		// in ascending order.
		int temp=0;
		if (sectiontext != null && sectiontext.size() != 0) {
			for (int i = 0; i < sectiontext.size(); i++) {
				if (s >= sectiontext.get(i).Timing) {
					temp=i+1;
				} else {
					break;
				}
			}
		}
		return temp;
	}
	
	//滑动换题：按水平滑动距离切换上一题或下一题
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// Swipe state: the x position on press and on release, plus a 100-pixel threshold for a
		// swipe.
		float oldx = 0.00f;
		float newx = 0.00f;
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Calls playUrl on every event this listener receives, before checking which action it
			// is.
			player.playUrl(titlepath);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				// A move of 100 pixels or more to the right goes to the next item, and 100 or more
				// to the left goes to the previous one. Smaller moves change nothing. Events other
				// than down and up return false, so they are not consumed.
				if (newx - oldx >=distance) {
					curPosition++;
					refreshData(curPosition);
					player.playAnother(titlepath);
                    
				} else if (newx - oldx <= -distance) {
					curPosition--;
					refreshData(curPosition);
					player.playAnother(titlepath);

				}
			} else {
				return false;
			}
			return true;
		}
	};
	
	/**
	 * 刷新所有数据,slideChangeQuestion
	 * 
	 * @param position
	 */
	public void refreshData(int position) {
		// Reloads every field that ini set, for the item at position in the current type, then
		// refreshes the views. The sentence counter is reset so no highlight carries over.
		currParagraph = 0;
		// For type D the transcript is cleared so the branch below builds a new list instead of
		// appending to the one already shown.
		if (type.equals("D"))
			sectiontext = null;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

		ArrayList<AnswerAB> sectionAnswers =new ArrayList<AnswerAB>();
		if (type.equals("A")){
			String s = DataManager.Instance().titleListA.get(position);
			titleList = DataManager.Instance().titleListA;
			sectionAnswer=DataManager.Instance().sectionAnswerA;
			sectiontext=DataManager.Instance().sectionAtext.get(position).subTexts;
			sectionExplain=DataManager.Instance().explains;
			sectionAnswers.add(sectionAnswer.get(position));
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListA.get(position);
			Log.d(year, titlepath);
		}
		else if (type.equals("B")){
			String s=DataManager.Instance().titleListB.get(position).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			sectionAnswer=DataManager.Instance().sectionAnswerB;
			int nStart=Integer.parseInt(secions[0].trim());
			int nEnd=Integer.parseInt(secions[secions.length-1].trim());
			for(int j=0;j<sectionAnswer.size();j++)
			{
				if(sectionAnswer.get(j).Number>=nStart&&sectionAnswer.get(j).Number<=nEnd)
				{
				sectionAnswers.add(sectionAnswer.get(j));
				if (sectionAnswer.get(j).Number==nStart) {
					sectiontext=DataManager.Instance().sectionBtext.get(j).subTexts;	
				}
				}				
			}
			titleList = DataManager.Instance().titleListB;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListB.get(position);
			Log.d(year, titlepath);

		}
		else if (type.equals("C")){
			String s=DataManager.Instance().titleListC.get(position).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			sectionAnswer=DataManager.Instance().sectionAnswerC;
			int nStart=Integer.parseInt(secions[0].trim());
			int nEnd=Integer.parseInt(secions[secions.length-1].trim());
			for(int j=0;j<sectionAnswer.size();j++)
			{
				if(sectionAnswer.get(j).Number>=nStart&&sectionAnswer.get(j).Number<=nEnd)
				{
				sectionAnswers.add(sectionAnswer.get(j));
				if (sectionAnswer.get(j).Number==nStart) {
					sectiontext=DataManager.Instance().sectionCtext.get(j).subTexts;
				}
				}
			}
			titleList = DataManager.Instance().titleListC;
			sectionAnswer=DataManager.Instance().sectionAnswerC;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListC.get(position);
			Log.d(year, titlepath);
		} 
		else if (type.equals("D")){
			// Type D ignores position. It rebuilds from all D questions and texts, taking the
			// title from index and the audio from indexC.
			isSectionD=true;
			String s=DataManager.Instance().titleListD.get(index).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			//3选1把D的问题答案添加，即DataManager.Instance().sectionAnswerD
			if (sectionAnswers==null)
				sectionAnswers=new ArrayList<AnswerAB>();
			if (sectionAnswer==null) {
				sectionAnswer=new ArrayList<AnswerAB>();
			}

			for(int j=0;j<DataManager.Instance().sectionAnswerD.size();j++)
			{
				AnswerAB answerAB=new AnswerAB();
				answerAB.Answer+=DataManager.Instance().sectionAnswerD.get(j).Answer;
				answerAB.TestTime=DataManager.Instance().sectionAnswerD.get(j).TestTime;
				answerAB.Question+=DataManager.Instance().sectionAnswerD.get(j).Question;
				answerAB.Number=DataManager.Instance().sectionAnswerD.get(j).Number;
				answerAB.localSound=DataManager.Instance().sectionAnswerD.get(j).localSound;
				answerAB.Sound=DataManager.Instance().sectionAnswerD.get(j).Sound;
				sectionAnswers.add(answerAB);	
			}
			sectionAnswer.add(sectionAnswers.get(0));
			//3选1把D的文本添加，即DataManager.Instance().sectionDtext
			if (sectiontext==null) {
				sectiontext=new ArrayList<Text>();
			}
			for(int j=0;j<DataManager.Instance().sectionDtext.size();j++)
			{
				for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
					Text stAB=new Text();
					stAB.NumberIndex=DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
					stAB.Timing=	DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
					stAB.Sentence=	DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
					sectiontext.add(stAB);
					}				
			}
			
			titleList = DataManager.Instance().titleListD;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/C"+indexC+".mp3";
			Log.d(year, titlepath);
		}
		// Pushes the new transcript into both text pages, rewinds the seek bar and swaps the
		// adapter's data. setView then reinitialises the subtitle views and returns to page 2.
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		seekBar.setProgress(0);
		adapter.answerList = sectionAnswers;
		adapter.notifyDataSetChanged();
		setView();
	}
	
	/**
	 * 刷新所有数据，重载
	 * 
	 * @param position
	 */
	public void refreshData(int position,String BeginTime) {
		// Follows the same steps as refreshData(int). The auto-advance handler calls this
		// overload, while the buttons and swipes use the one-argument form.
		currParagraph = 0;
		if (type.equals("D"))
			sectiontext = null;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

		ArrayList<AnswerAB> sectionAnswers =new ArrayList<AnswerAB>();
		if (type.equals("A")){
			String s = DataManager.Instance().titleListA.get(position);
			titleList = DataManager.Instance().titleListA;
			sectionAnswer=DataManager.Instance().sectionAnswerA;
			sectiontext=DataManager.Instance().sectionAtext.get(position).subTexts;
			sectionExplain=DataManager.Instance().explains;
			sectionAnswers.add(sectionAnswer.get(position));
			
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListA.get(position);
			Log.d(year, titlepath);
		}
		else if (type.equals("B")){
			String s=DataManager.Instance().titleListB.get(position).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			sectionAnswer=DataManager.Instance().sectionAnswerB;
			int nStart=Integer.parseInt(secions[0].trim());
			int nEnd=Integer.parseInt(secions[secions.length-1].trim());
			for(int j=0;j<sectionAnswer.size();j++)
			{
				if(sectionAnswer.get(j).Number>=nStart&&sectionAnswer.get(j).Number<=nEnd)
				{
				sectionAnswers.add(sectionAnswer.get(j));
				if (sectionAnswer.get(j).Number==nStart) {
					sectiontext=DataManager.Instance().sectionBtext.get(j).subTexts;	
				}
				}				
			}
			titleList = DataManager.Instance().titleListB;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListB.get(position);
			Log.d(year, titlepath);
		}
		else if (type.equals("C")){
			String s=DataManager.Instance().titleListC.get(position).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			sectionAnswer=DataManager.Instance().sectionAnswerC;
			int nStart=Integer.parseInt(secions[0].trim());
			int nEnd=Integer.parseInt(secions[secions.length-1].trim());
			for(int j=0;j<sectionAnswer.size();j++)
			{
				if(sectionAnswer.get(j).Number>=nStart&&sectionAnswer.get(j).Number<=nEnd)
				{
				sectionAnswers.add(sectionAnswer.get(j));
				if (sectionAnswer.get(j).Number==nStart) {
					sectiontext=DataManager.Instance().sectionCtext.get(j).subTexts;
				}
				}
			}
			titleList = DataManager.Instance().titleListC;
			sectionAnswer=DataManager.Instance().sectionAnswerC;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/"+DataManager.Instance().titleListC.get(position);
		} 
		else if (type.equals("D")){
			isSectionD=true;
			String s=DataManager.Instance().titleListD.get(index).replace("第", "").replace("题", "").replace(".mp3","");
			String[]secions= s.split("-"); 
			//3选1把D的问题答案添加，即DataManager.Instance().sectionAnswerD
			if (sectionAnswers==null)
				sectionAnswers=new ArrayList<AnswerAB>();
			if (sectionAnswer==null) {
				sectionAnswer=new ArrayList<AnswerAB>();
			}

			for(int j=0;j<DataManager.Instance().sectionAnswerD.size();j++)
			{
				AnswerAB answerAB=new AnswerAB();
				answerAB.Answer+=DataManager.Instance().sectionAnswerD.get(j).Answer;
				answerAB.TestTime=DataManager.Instance().sectionAnswerD.get(j).TestTime;
				answerAB.Question+=DataManager.Instance().sectionAnswerD.get(j).Question;
				answerAB.Number=DataManager.Instance().sectionAnswerD.get(j).Number;
				answerAB.localSound=DataManager.Instance().sectionAnswerD.get(j).localSound;
				answerAB.Sound=DataManager.Instance().sectionAnswerD.get(j).Sound;
				sectionAnswers.add(answerAB);	
			}
			sectionAnswer.add(sectionAnswers.get(0));
			//3选1把D的文本添加，即DataManager.Instance().sectionDtext
			if (sectiontext==null) {
				sectiontext=new ArrayList<Text>();
			}
			for(int j=0;j<DataManager.Instance().sectionDtext.size();j++)
			{
				for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
					Text stAB=new Text();
					stAB.NumberIndex=DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
					stAB.Timing=	DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
					stAB.Sentence=	DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
					sectiontext.add(stAB);
					}				
			}
			
			titleList = DataManager.Instance().titleListD;
			sectionExplain=DataManager.Instance().explains;
			titlepath=DataManager.Instance().pathRoot+"/"+year+"/C"+indexC+".mp3";
			
		}
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		seekBar.setProgress(0);
		adapter.answerList = sectionAnswers;
		adapter.notifyDataSetChanged();
		setView();
	}
	
	/** 返回按钮 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	// 打开播放设置
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens LearningOptionsSettingActivity; both the settings icon and the right title-bar
			// button use this listener.
			Intent intent = new Intent();
			intent.setClass(TitleBase.this, LearningOptionsSettingActivity.class);
			startActivity(intent);
		}
	};
	
	// 文本单语切换点击事件
	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cycles the pages 0 to 1 to 2 and back to 0 through showNext, which wraps from the
			// last child to the first. curView only stays in step if the flipper's child order
			// matches these numbers.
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
	//分享按钮
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
		};
	
	// 上一章
	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Does nothing on the first item. Otherwise it closes the study interval with EndFlg
			// "0" and loads the previous item with the backward slide.
			if (curPosition > 0) {
				EndTime=getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg="0";
				studyRecordInfo.EndTime=EndTime;
				studyRecordInfo.IsUpload=false;
				curPosition--;
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
				// With no player yet, autoPlay creates one and starts titlepath, and playAnother
				// below then plays the same path.
				if (player==null) {
					autoPlay();
				}
				
				player.playAnother(titlepath);
			}
		}
	};

	// 降低语速
	private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A player is created on first use so the speed can change even before playback was
			// started.
			if (player==null) {
				autoPlay();
			}
			player.preSpeed();
		}
		
	};



	// 开始or暂停
	private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the analytics call on each tap, then toggles: a playing player pauses and any
			// other player starts.
			MobclickAgent.updateOnlineConfig(TitleBase.this);
			// 开始自动播放
			if (player==null) {
				autoPlay();
			}

			if (player.isPlaying()) {
				player.pause();
			} else {
				player.play();
			}
		}
	};

	// 升高语速
	private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (player==null) {
				autoPlay();
			}
			player.nextSpeed();
		}
	};

	// 下一章
	private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Stops at the last item of the current list. Unlike the auto-advance handler, this
			// button does not cross into the next type.
			if (curPosition < titleList.size() - 1) {
				EndTime=getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime=EndTime;
				studyRecordInfo.EndFlg="0";
				studyRecordInfo.IsUpload=false;
				curPosition++;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
				if (player==null) {
					autoPlay();
				}
				player.playAnother(titlepath);
			}
		}
	};
	
	/**
	 * Receives call-state changes registered in onCreate. The ringing, off-hook and idle cases all
	 * end without any action.
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// 电话等待接听
			case TelephonyManager.CALL_STATE_RINGING:

				break;
			// 电话接听
			case TelephonyManager.CALL_STATE_OFFHOOK:

				break;
			// 电话挂机
			case TelephonyManager.CALL_STATE_IDLE:

				break;
			}
		}
	}
	
	/**
	 * Highlights the first tab, which pairs with page 2: selected, green text and the "over"
	 * background, while the other two tabs are reset to black and unselected. The null checks let
	 * it run even if the tabs were not found.
	 */
	void toDownloadPage(){
		if(btn_download != null) {
		    btn_download.setSelected(true);
			btn_download.setTextColor(Color.rgb(56, 160, 95));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
			  
		}
		if(btn_downloading != null) {	
		    btn_downloading.setTextColor(Color.BLACK);
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_downloaded != null) {	
			btn_downloaded.setTextColor(Color.BLACK);
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	/**
	 * Same highlighting pattern, with btn_downloading as the active tab, which pairs with page 1.
	 */
	void toDownloadingPage(){
		if(btn_download != null) {
		    btn_download.setSelected(false);		    
			btn_download.setTextColor(Color.BLACK);		
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		    
		}
		if(btn_downloading != null) {	
			btn_downloading.setTextColor(Color.rgb(56, 160, 95));		
		    btn_downloading.setSelected(true);		    
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_downloaded != null) {	
			btn_downloaded.setTextColor(Color.BLACK);				
			btn_downloaded.setSelected(false);		    
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	/**
	 * Same highlighting pattern, with btn_downloaded as the active tab, which pairs with page 0.
	 */
	void toDownloadedPage(){
		if(btn_download != null) {
		  btn_download.setSelected(false);		    
			btn_download.setTextColor(Color.BLACK);		
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_downloading != null) {
		  btn_downloading.setTextColor(Color.BLACK);		
		  btn_downloading.setSelected(false);		    
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);	    
		}
		if(btn_downloaded != null) {
			btn_downloaded.setTextColor(Color.rgb(56, 160, 95));		
		  btn_downloaded.setSelected(true);		    
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shows page 2 and keeps curView in step, so the seek listener stops sending sync
			// messages while it is visible.
			container.setDisplayedChild(2);
			curView = 2;
			
			toDownloadPage();
		}
	};
	
	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shows page 1, the T text page. The seek listener then posts message 2 to keep its
			// highlight in sync.
			container.setDisplayedChild(1);
			curView = 1;
			
			toDownloadingPage();
			
		}
	};
	
	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shows page 0, the TQ page. The seek listener then posts message 0 to sync its
			// highlight.
			container.setDisplayedChild(0);
			curView = 0;
			
			toDownloadedPage();
		}
	};	
}
