/*
 * Plays a listening-test audio track for one section (A to D) of a chosen paper, and shows its
 * questions next to subtitle text that follows the audio. It also counts the time used on screen.
 * onCreate reads the title, position, paper label and section letter from the launching Intent.
 * ini then builds the question list, subtitle sentences and audio path from the lists held by
 * DataManager, and findView, setView and addListener wire the views in that order. Player
 * callbacks switch the play button and stamp begin and end times on a StudyRecordInfo, and
 * seek-bar progress is mapped to a paragraph that a Handler highlights. When a track ends with
 * auto-advance on, titleChangeHandler moves to the next question after 15 seconds, and after the
 * last question it rolls from section A to B to C to D through initData.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.other.TitleQuestionAdapter;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Activity that owns one Player, one shared question adapter and two subtitle views; nearly all
 * state lives in fields that ini and refreshData rebuild whenever the question changes.
 */
public class TestBase extends BasisActivity {
	 
	/**
	 * Title text from the Intent; it is shown on the title button and copied onto the adapter.
	 */
	private String title;
	/**
	 * Starting position in the section's title list; it is -1 when the Intent has no "index"
	 * extra, and curPosition takes over from it once ini runs.
	 */
	private int index = 0;			//听力标记值
	/**
	 * Number in the section D file name C<indexC>.mp3; playCompletion raises it while it is at
	 * most 3, so it runs from 1 to 4.
	 */
	private int indexC= 1;			//第四部分每个单独的MP3
	/**
	 * Paper label from the Intent; it is used as-is as a folder in the audio path, and with its
	 * Chinese markers stripped as the database key in initData.
	 */
	private String year;
	/**
	 * Section letter "A", "B", "C" or "D"; every branch in ini, both refreshData forms and
	 * initData keys on it, and titleChangeHandler moves it forward.
	 */
	private String type;		//听力类型		
	private Button backButton;
	private TextView titleNameTextView;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;
	private Button shaerImageView;
	private Button prevTitleButton;
	private Button preSpeedButton;
	private Button switchSPButton;
	private Button nextSpeedButton;
	private Button nextTitleButton;
	private Button btn_timer;
	private SeekBar seekBar;
	private WordCard wordCard;
	private CustomDialog wettingDialog;
	private ViewFlipper container;
	private Button btn_download;	
	private Button btn_downloading;
	private Button btn_downloaded;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	/**
	 * Index of the ViewFlipper child on screen (0, 1 or 2); the tab listeners,
	 * switchTQOnClickListener and setView keep it in step with the flipper.
	 */
	private int curView;
	/**
	 * Set by getParagraph from the playback second; 0 means playback is before the first timed
	 * sentence, and handler then highlights nothing.
	 */
	private int currParagraph = 0;		//当前段落号
	/**
	 * Seconds counted by timerHandler since onCreate; it is formatted as mm:ss for btn_timer.
	 */
	private int recLen = 0; 
	private ListView answerListViewTQ;
	private ListView answerListViewQ;
	private SubtitleSynView currentTextViewTQ;
	private SubtitleSynView currentTextViewT = null;
	/**
	 * Track file names of the current section; its size is the upper bound for next-question
	 * moves.
	 */
	private ArrayList<String> titleList;
	/**
	 * The section's full answer list from DataManager; ini and refreshData filter it into the list
	 * the adapter shows.
	 */
	public  ArrayList<AnswerAB> sectionAnswer;
	/**
	 * Timed subtitle sentences of the current track, in play order; both subtitle views display it
	 * and getParagraph searches it.
	 */
	public ArrayList<Text> sectiontext;
	public ArrayList<Explain> sectionExplain;
	/**
	 * Scratch entry used while section D sentences are merged with answers; it is reset to null
	 * after each add.
	 */
	AnswerAB aba;
	/**
	 * Starts at index and is moved by previous and next clicks, by swipes and by auto-advance.
	 */
	private int curPosition;				//当前选择的位置标记
	private TitleQuestionAdapter adapter;
	private Animation rightoutAnimation;
	private Animation rightinAnimation;
	private Animation lefinAnimation;
	private Animation leftoutAnimation;
	private boolean isSectionD = false;	//是否为第四部分
	/**
	 * Created lazily by autoPlay and null until first play, which is why every button handler
	 * calls autoPlay before using it.
	 */
	private Player player;
	/**
	 * Study session record; the player callbacks stamp BeginTime and EndTime and set EndFlg to "0"
	 * on a stop, pause or failure, or to "1" on an auto-advanced completion.
	 */
	private StudyRecordInfo studyRecordInfo;	
	private String titlepath;				//当前mp3的储存路径
	private String BeginTime;				//学习时间(开始)
	private String EndTime;					//学习时间（结束）
	private String LessonId;				//题目编号
	private String DeviceMAC;				//终端MAC地址
	private String PackName;				//听力类型
	private String PackNumb;				//听力套数
	private String TitleName;				//题号
	private String TestNumber;				//听力类型下题目编号
	private String DeviceIP;				//终端ip地址
	private String updateTime;				//更新时间
	private GetDeviceInfo getDeviceInfo;	//获取手机终端信息
	/**
	 * Launching Intent, kept so the paper label can be read again when the section changes.
	 */
	Intent intent;
	/**
	 * Held only while the keep-screen-lit setting is on; it is acquired in onResume and released
	 * and cleared in onStop.
	 */
	private PowerManager.WakeLock wakeLock;		
	private PowerManager powerManager;	
	private static boolean isOpens = true;
	
	/**
	 * Setup order matters: ini needs the Intent extras and getDeviceInfo, findView must precede
	 * setView and addListener, and ini must create the adapter before addListener attaches it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除Title
		setContentView(R.layout.test_base2);
		// A waiting dialog covers setup and is dismissed once the views are wired and any
		// auto-play has started.
		wettingDialog = new WaittingDialog().wettingDialog(TestBase.this);
		wettingDialog.show();
		
		this.intent = getIntent();
		this.title = intent.getStringExtra("title");
		this.index = intent.getIntExtra("index", -1);
		this.year = intent.getStringExtra("year");
		this.type = intent.getStringExtra("type");
		//电话状态监听
		TelephonyManager tpm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		tpm.listen(new MyPhoneStateListener(), android.telephony.PhoneStateListener.LISTEN_CALL_STATE);

		getDeviceInfo = new GetDeviceInfo(TestBase.this);
		// Stamps the shared Constant.TESTTIME with the current time from GetDeviceInfo when the
		// test opens.
		Constant.TESTTIME = getDeviceInfo.getCurrentTime();
		
		ini();
		findView();
		setView();
		addListener();
		
		// The play/pause button starts with the play image; playSuccess and playResume switch it
		// to pause.
		switchSPButton.setBackgroundResource(R.drawable.button_play);
		
		// With auto-advance on, playback starts at once; otherwise the first button press creates
		// the player.
		if(SettingConfig.Instance(TestBase.this).isAutoNextTitle()){
			autoPlay();
		}
		
		wettingDialog.dismiss();
		
		//开始计时
		Message message = timerHandler.obtainMessage(1); 		
		timerHandler.sendMessageDelayed(message, 1000);
	}

		/**
		 * Each message with what == 1 adds one second to recLen, writes it to btn_timer as mm:ss
		 * and posts the next tick 1000 ms later; after 75 ticks the button reads 01:15.
		 */
		@SuppressLint("HandlerLeak")
		Handler timerHandler = new Handler () {
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case 1 :
						recLen++;
						btn_timer.setText("已使用时间:"+ConvertTime(recLen));
						Message message = timerHandler.obtainMessage(1);
						timerHandler.sendMessageDelayed(message, 1000);
						break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Splits a second count into whole minutes and the remainder, each padded to two digits:
		 * 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00".
		 */
		private String ConvertTime(int recLen2) {
			int minute = recLen2 / 60; // 计算分
			int second = recLen2 % 60; // 计算秒
			String minuteStr = String.format("%02d", minute);
			String secondStr = String.format("%02d", second);
			return minuteStr + ":"+ secondStr;
		}
		
		/**
		 * Message 0 calls autoPlay, which creates a new Player on the current titlepath.
		 */
		@SuppressLint("HandlerLeak")
		Handler autoPlayHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					autoPlay();
					break;
				}
			};
		};
		
		/**
		 * Reloads DataManager's section lists for one section of a paper from TLDBHelper, after
		 * first clearing every section list and the explanations so that nothing from an earlier
		 * paper remains.
		 */
		private void initData(String strYear, String type) {
			// Strips the Chinese year, month, number and set markers to form the database key;
			// "2013年12月第1套" becomes "2013121", which is the reverse of what TransTextTime builds.
			String year = strYear.replace("年", "").replace("月", "").replace("第", "").replace("套", ""); 
			DataManager.Instance().sectionAnswerA.clear();
			DataManager.Instance().sectionAnswerB.clear();
			DataManager.Instance().sectionAnswerC.clear();
			DataManager.Instance().sectionAnswerD.clear();
			DataManager.Instance().sectionAtext.clear();
			DataManager.Instance().sectionBtext.clear();
			DataManager.Instance().sectionCtext.clear();
			DataManager.Instance().sectionDtext.clear();
			DataManager.Instance().explains.clear();
			
			TLDBHelper cet4dbHelper = new TLDBHelper(TestBase.this); 
			
			// Section A rows are paired by position with titleListA. Titles containing "-" (a
			// question range) go to the B lists and the rest to the A lists, and titles past the
			// shorter query result are skipped.
			if(type.equals("A")){							//第一部分数组信息赋值
				ArrayList<AnswerAB> A4_answerlists= new ArrayList<AnswerAB>();
				A4_answerlists = cet4dbHelper.getSectionAByYear(year,cet4dbHelper.TABLE_ANSWERA4);
				ArrayList<TextAB> A4_textlists=new ArrayList<TextAB>();
				A4_textlists = cet4dbHelper.getTextsByYear(year,cet4dbHelper.TABLE_TEXTA4,0);
				
				for(int i=0; i<DataManager.Instance().titleListA.size(); i++) {
					if(i < A4_answerlists.size() && i < A4_textlists.size()) {
						if(DataManager.Instance().titleListA.get(i).contains("-")) {
							DataManager.Instance().sectionAnswerB.add(A4_answerlists.get(i));
							DataManager.Instance().sectionBtext.add(A4_textlists.get(i));
						}
						else {
							DataManager.Instance().sectionAnswerA.add(A4_answerlists.get(i));
							DataManager.Instance().sectionAtext.add(A4_textlists.get(i));
						}
					}
				}
			}
			
			// Sections B, C and D replace the list objects with the query results instead of
			// filling the cleared ones, so callers must read these fields from DataManager again
			// afterward, as refreshData does.
			if(type.equals("B")) {
				DataManager.Instance().sectionAnswerB = cet4dbHelper.getSectionAByYear(year,cet4dbHelper.TABLE_ANSWERA4);
				DataManager.Instance().sectionBtext = cet4dbHelper.getTextsByYear(year,cet4dbHelper.TABLE_TEXTA4,0);
			}
			if(type.equals("C")) {
				DataManager.Instance().sectionAnswerC = cet4dbHelper.getSectionAByYear(year,cet4dbHelper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = cet4dbHelper.getTextsByYear(year,cet4dbHelper.TABLE_TEXTB4,1);
			}
			
			// Section D uses the C-table queries, whose text rows hold subTextCs rather than
			// subTexts; ini and refreshData convert these into Text entries.
			if(type.equals("D")) {
				DataManager.Instance().sectionAnswerD = cet4dbHelper.getSectionCbyYear(year,cet4dbHelper.TABLE_ANSWERC4);
				DataManager.Instance().sectionDtext = cet4dbHelper.getTextCsByYear(year,cet4dbHelper.TABLE_TEXTC4);
			}
				
			
			// Explanations are reloaded for every section letter with the same flag value.
			DataManager.Instance().explains = cet4dbHelper.getExplains(year,cet4dbHelper.TABLE_EXPLAIN4,1);
				
		}


		/**
		 * Reports the resume to Constant and to the analytics agent, then takes the screen wake
		 * lock if the setting asks for it.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			Constant.SetActivityResume(this);

			MobclickAgent.onResume(this);
			
			// 是否保持屏幕常亮
			if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
				powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
				wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
				wakeLock.acquire();
			}
		}
		
		@Override
		public void onPause() {
			super.onPause();
			Constant.SetActivityPause(this);
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.activity_title, menu);
			return true;
		}

		/**
		 * Stops the player and removes pending auto-advance and timer messages, so neither handler
		 * acts after the activity is gone.
		 */
		@Override
		protected void onDestroy() {
			if (player != null)
				player.stop();
			titleChangeHandler.removeMessages(0);
			timerHandler.removeMessages(1);

			super.onDestroy();
		}

		/**
		 * Pauses playback unless the background-play setting is on, then releases the wake lock
		 * and nulls it so a later onStop does not release it twice.
		 */
		@Override
		protected void onStop() {
			super.onStop();

			if (!ConfigManager.Instance(this).loadBoolean("backgroundPlay"))
				if (player != null)
					player.pause();

			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		}

		/**
		 * Builds the question list, subtitle sentences and audio path for position index in the
		 * current section, then creates the study record, the animations and the shared adapter.
		 */
		public void ini() { //参数初始化
			// Navigation starts from the position the Intent asked for.
			this.curPosition = this.index;

			ArrayList<AnswerAB> answerAtempList = new ArrayList<AnswerAB>();
			// Section A keeps sectionAnswerA, sectionAtext and titleListA aligned by position: one
			// answer, one text and one track per title.
			if (this.type.equals("A")) {
				this.isSectionD = false;
				this.titleList = DataManager.Instance().titleListA;
				this.sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
				sectionExplain = DataManager.Instance().explains;
				answerAtempList.add(this.sectionAnswer.get(index));
				this.titlepath = DataManager.pathRoot + "/" + this.year + "/"+ DataManager.Instance().titleListA.get(this.index);
			} else if (this.type.equals("B")) {
				this.isSectionD = false;
				// Reduces a range title to its numbers, so "第5-8题.mp3" becomes "5-8", giving start
				// 5 and end 8; a single-number title gives start equal to end because the split
				// yields one part.
				String tempString = DataManager.Instance().titleListB.get(this.index);
				tempString = tempString.replace("第", "");
				tempString = tempString.replace("题", "");
				tempString = tempString.replace(".mp3", "");
				String[] strings = tempString.split("-");
				this.sectionAnswer = DataManager.Instance().sectionAnswerB;
				int start = Integer.parseInt(strings[0].trim());
				int end = Integer.parseInt(strings[strings.length - 1].trim());
				// Keeps every answer whose Number lies in [start, end], and takes the subtitles
				// from the text row at the same list position as the answer numbered start; with
				// no such answer, sectiontext keeps its earlier value.
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
						answerAtempList.add(sectionAnswer.get(i));
						if(sectionAnswer.get(i).Number == start)
							sectiontext =DataManager.Instance().sectionBtext.get(i).subTexts;
					}
				}
				this.titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;

				titlepath = DataManager.pathRoot + "/" + this.year  + "/"+ DataManager.Instance().titleListB.get(this.index);

			} else if (this.type.equals("C")) {
				this.isSectionD = false;
				// Same range parsing and filtering as section B, over the C lists.
				String tempString = DataManager.Instance().titleListC.get(this.index);
				tempString = tempString.replace("第", "");
				tempString = tempString.replace("题", "");
				tempString = tempString.replace(".mp3", "");
				String[] strings = tempString.split("-");
				this.sectionAnswer = DataManager.Instance().sectionAnswerC;
				int start = Integer.parseInt(strings[0].trim());
				int end = Integer.parseInt(strings[strings.length - 1].trim());

				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= start
							&& sectionAnswer.get(i).Number <= end) {
						answerAtempList.add(sectionAnswer.get(i));
						if (sectionAnswer.get(i).Number == start)
							sectiontext =DataManager.Instance().sectionCtext.get(i).subTexts;
					}
				}
				this.titleList = DataManager.Instance().titleListC;
				this.sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year  + "/"+ DataManager.Instance().titleListC.get(this.index);
			}			
			else if (this.type.equals("D")) {
				// Section D plays numbered C files instead of per-title tracks, and its questions
				// are merged into the running transcript.
				this.isSectionD = true;
				if(this.index <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() >0){
					String tempString = DataManager.Instance().titleListD.get(this.index);
					tempString = tempString.replace("第", "");
					tempString = tempString.replace("题", "");
					tempString = tempString.replace(".mp3", "");
					String[] strings = tempString.split("-");
					if(answerAtempList==null) answerAtempList= new ArrayList<AnswerAB>();
					if( sectionAnswer==null) sectionAnswer= new ArrayList<AnswerAB>();
					if( sectiontext==null) sectiontext= new ArrayList<Text>();
					
					// Position of the next sentence answer in sectionAnswerD that has not yet been
					// matched; it advances only on a match.
					int y=0;
					// Walks every sentence of every D text in order and copies it into a Text,
					// with Timing taken from Timing1. Each sentence adds one list entry: the
					// current D answer if the sentence matches it, otherwise a plain entry that
					// holds the sentence with empty answer fields.
					for(int i=0;i<DataManager.Instance().sectionDtext.size();i++){
						for(int j=0;j<DataManager.Instance().sectionDtext.get(i).subTextCs.size();j++){
							Text subtext = new Text();
							subtext.NumberIndex=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
							subtext.Timing=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
							subtext.Sentence=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;

							// Sentences and questions are compared word by word after splitting on
							// single spaces; a match is either the first two words being equal or
							// the last two words being equal.
							String []t=subtext.Sentence.split(" ");
							if( y<DataManager.Instance().sectionAnswerD.size()){
								String[] s = DataManager.Instance().sectionAnswerD.get(y).Question.split(" ");
								if(t[0].equals(s[0]) ){
									if(t[1].equals(s[1])){
										aba=new AnswerAB();
										aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
										aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
										aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
										aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
										aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
										aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
										answerAtempList.add(aba);
										aba=null;
										y++;
									}else if(t[t.length-1].equals(s[s.length-1])){
										if(t[t.length-2].equals(s[s.length-2])){
											aba=new AnswerAB();
											aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
											aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
											aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
											aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
											aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
											aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
											answerAtempList.add(aba);
											aba=null;
											y++;
										}
									}else{
										aba=new AnswerAB();
										aba.Answer="";
										aba.TestTime="";
										aba.Question=subtext.Sentence;
										aba.Number=subtext.NumberIndex;
										aba.localSound="";
										aba.Sound="";
										answerAtempList.add(aba);
										aba=null;
									}
								}else if(t[t.length-1].equals(s[s.length-1])){
									if(t[t.length-2].equals(s[s.length-2])){
										aba=new AnswerAB();
										aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
										aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
										aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
										aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
										aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
										aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
										answerAtempList.add(aba);
										aba=null;
										y++;
									}
								}else{
									aba=new AnswerAB();
									aba.Answer="";
									aba.TestTime="";
									aba.Question=subtext.Sentence;
									aba.Number=subtext.NumberIndex;
									aba.localSound="";
									aba.Sound="";
									answerAtempList.add(aba);
									aba=null;
								}
								// Sentences are appended only while y is below the answer count,
								// so once every D answer is matched the remaining sentences are
								// neither shown nor listed.
								sectiontext.add(subtext);
							}
						}
					}
				}
				
				this.titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				// The D audio path comes from indexC, not from the title list: the file
				// C<indexC>.mp3 in the paper's folder.
				titlepath = DataManager.pathRoot + "/" + this.year + "/" + "C" + indexC + ".mp3";
			}
			
			// The study record gets the device's IP address, MAC address and type from
			// GetDeviceInfo, with placeholder update and end flags until playback stamps it.
			studyRecordInfo = new StudyRecordInfo();
			studyRecordInfo.appId = "YOUR_APP_ID";
			studyRecordInfo.appName = "ToelfListening";
			studyRecordInfo.Lesson = "\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffd";
			studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
			studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
			studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
			studyRecordInfo.LessonId = LessonId;
			studyRecordInfo.updateTime = "   ";
			studyRecordInfo.EndFlg = " ";
			// Pairs the animations: a next move slides with lefinAnimation and rightoutAnimation,
			// and a previous move with rightinAnimation and leftoutAnimation.
			lefinAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right_in);			// 加载动画
			rightoutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right_out);		// 加载动画
			leftoutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_out);		// 加载动画
			rightinAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_in);			// 加载动画
			
			// One adapter holds the question list, section letter, word-lookup callback, study
			// record, audio path and D flag; both list views share it, so a single
			// notifyDataSetChanged refreshes both.
			adapter = new TitleQuestionAdapter(TestBase.this,answerAtempList, this.type,this.tp,this.studyRecordInfo,this.titlepath,this.isSectionD);
			adapter.title = this.title;
			// The saved exercise mode is read here, but setView afterward always shows child 2.
			this.curView = ConfigManager.Instance(this).loadInt("exerciseMode");	
		}

		/**
		 * Binds the views from the layout set in onCreate; this must run before setView and
		 * addListener touch them.
		 */
		public void findView() {
			this.backButton = (Button) this.findViewById(R.id.title_base_back);
			this.titleNameTextView = (TextView) this.findViewById(R.id.title_base_title_text);
			favTitleImageView = (ImageView) this.findViewById(R.id.title_base_fav_title);
			this.switchTQImageView = (ImageView) this.findViewById(R.id.title_base_switch_mode);
			this.shaerImageView = (Button) this.findViewById(R.id.share);
			this.prevTitleButton = (Button) this.findViewById(R.id.title_base_prev);
			this.preSpeedButton = (Button) this.findViewById(R.id.title_base_prev_sen);
			this.switchSPButton = (Button) this.findViewById(R.id.title_base_pause_start);
			this.nextSpeedButton = (Button) this.findViewById(R.id.title_base_next_sen);
			this.nextTitleButton = (Button) this.findViewById(R.id.title_base_next);
			this.btn_timer = (Button) this.findViewById(R.id.btn_timer);
			this.seekBar = (SeekBar) this.findViewById(R.id.title_base_seekbar);
			this.container = (ViewFlipper) this.findViewById(R.id.title_base_container);
			
			this.answerListViewTQ = (ListView) this.findViewById(R.id.title_tq_list);
			this.currentTextViewTQ = (SubtitleSynView)this.findViewById(R.id.title_tq_textpage);
			this.answerListViewQ = (ListView) this.findViewById(R.id.title_q_list);
			this.currentTextViewT = (SubtitleSynView) this.findViewById(R.id.title_t_textpage);
			this.wordCard = (WordCard) this.findViewById(R.id.title_base_wordcard);
			this.btn_download = (Button)findViewById(R.id.btn_download);
			this.btn_downloading = (Button)findViewById(R.id.btn_downloading);
			this.btn_downloaded = (Button)findViewById(R.id.btn_downloaded);
			// The two title-bar buttons are made visible: the left one goes back and the right one
			// opens the answer sheet (addListener sets both).
			btn_title_left = (Button)findViewById(R.id.btn_title_left);btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right= (Button)findViewById(R.id.btn_title_right);	btn_title_right.setVisibility(View.VISIBLE);	
			btn_title_right.setText("答题卡");
			tv_title_name = (Button)findViewById(R.id.btn_title);
			tv_title_name.setText(title);
		}

		/**
		 * Gives both subtitle views the same sentences and the word-lookup callback. The TQ view
		 * animates one sentence at a time and the T view shows the whole passage. The flipper then
		 * lands on child 2 with the first tab highlighted. refreshData calls this again on every
		 * question change, so curView returns to 2 each time.
		 */
		public void setView() {
			this.currentTextViewTQ.setTextList(sectiontext);
			this.currentTextViewTQ.setTpstcb(tp);
			this.currentTextViewTQ.initSubtitleOneSectence("TestBase");		//当前选中句子动画
			
			this.currentTextViewT.setTextList(sectiontext);
			// Reads the paper label from the Intent again, so year always matches the launching
			// request.
			this.year = this.intent.getStringExtra("year");
			
			this.currentTextViewT.setTpstcb(tp);
			this.currentTextViewT.initSubtitleSum("TestBase");				//当前选中文章整体文字

			container.setDisplayedChild(this.curView);
			container.setInAnimation(this.lefinAnimation);
			container.setOutAnimation(this.rightoutAnimation);

			ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
			
			container.setDisplayedChild(2);
			curView = 2;	
			toDownloadPage();
		}

		/**
		 * Attaches every click handler and the shared adapter. The right title button reuses
		 * favTitleOnClickListener, so it also opens the answer sheet.
		 */
		public void addListener() {
			this.backButton.setOnClickListener(backOnClickListener);
			favTitleImageView.setOnClickListener(favTitleOnClickListener);
			this.switchTQImageView.setOnClickListener(switchTQOnClickListener);
			this.prevTitleButton.setOnClickListener(preTitleOnClickListener);
			this.preSpeedButton.setOnClickListener(preSpeedOnClickListener);
			this.switchSPButton.setOnClickListener(switchSpOnClickListener);
			this.nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
			this.nextTitleButton.setOnClickListener(nextTitleOnClickListener);
			this.seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
			this.answerListViewTQ.setAdapter(adapter);
			this.answerListViewQ.setAdapter(adapter);
			this.shaerImageView.setOnClickListener(shareClickListener);

			btn_download.setOnClickListener(downloadOnClickListener);
			btn_downloading.setOnClickListener(downloadingOnClickListener);
			btn_downloaded.setOnClickListener(downloadedOnClickListener);
			
			btn_title_left.setOnClickListener(backOnClickListener);
			btn_title_right.setOnClickListener(favTitleOnClickListener);
		}

		/**
		 * Creates a Player bound to the seek bar and the playback callbacks, starts titlepath, and
		 * stamps the current time as the session's BeginTime.
		 */
		public void autoPlay() {
			player = new Player(this, onPlayStateChangedListener,seekBar);
			player.playUrl(titlepath);
			BeginTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.BeginTime = BeginTime;
		}

		/**
		 * Returns how many sentences have a Timing at or before the given second, which is the
		 * 1-based number of the sentence being spoken. The loop stops at the first later Timing,
		 * so Timings must rise. With Timings 0, 5 and 12, second 7 gives 2 and second 12 gives 3.
		 * If the first Timing is 2, second 1 gives 0. It returns 0 for a null or empty list.
		 */
		public int getParagraph(int second) {				// 根据时间返回显示的段落号
			if (this.sectiontext == null || this.sectiontext.size() == 0) // 空
				return 0;
			else {
				int pQian = 0;
				for (int i = 0; i < this.sectiontext.size(); i++) {
					if (second >= this.sectiontext.get(i).Timing) // 找到比当前时间大的第一个数
						pQian = i + 1;
					else
						break;
				}
				return pQian;
			}
		}

		/**
		 * Rebuilds the question list, subtitles and audio path for a new position with the same
		 * per-section rules as ini. It then pushes them into both subtitle views, resets the seek
		 * bar, replaces the adapter's list and reruns setView. It does not start playback; callers
		 * call playAnother with the new titlepath.
		 */
		public void refreshData(int position) {
			this.currParagraph = 0;
			// For D the old sentence list is dropped, so the merge below builds a fresh list
			// instead of appending to the previous track's sentences.
			if (this.type.equals("D"))
				sectiontext = null;

			this.curView = ConfigManager.Instance(this).loadInt("exerciseMode");

			ArrayList<AnswerAB> answerAtempList = new ArrayList<AnswerAB>();
			if (this.type.equals("A")) {
				this.titleList = DataManager.Instance().titleListA;
				this.sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;

				sectionExplain = DataManager.Instance().explains;
				answerAtempList.add(this.sectionAnswer.get(position));
				// Section A uses the given position directly in all three aligned lists.
				titlepath = DataManager.pathRoot + "/" + this.year + "/"	+ DataManager.Instance().titleListA.get(position);
			} else if (this.type.equals("B")) {
				String tempString = DataManager.Instance().titleListB.get(position);
				tempString = tempString.replace("第", "");
				tempString = tempString.replace("题", "");
				tempString = tempString.replace(".mp3", "");
				String[] strings = tempString.split("-");
				this.sectionAnswer = DataManager.Instance().sectionAnswerB;
				int start = Integer.parseInt(strings[0].trim());
				int end = Integer.parseInt(strings[strings.length - 1].trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= start
							&& sectionAnswer.get(i).Number <= end) {
						answerAtempList.add(sectionAnswer.get(i));
						if(sectionAnswer.get(i).Number == start)
						sectiontext = DataManager.Instance().sectionBtext
								.get(i).subTexts;
					}
				}
				this.titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year + "/"
						+ DataManager.Instance().titleListB.get(position);

			} else if (this.type.equals("C")) {
				String tempString = DataManager.Instance().titleListC.get(position);
				tempString = tempString.replace("第", "");
				tempString = tempString.replace("题", "");
				tempString = tempString.replace(".mp3", "");
				String[] strings = tempString.split("-");
				this.sectionAnswer = DataManager.Instance().sectionAnswerC;
				int start = Integer.parseInt(strings[0].trim());
				int end = Integer.parseInt(strings[strings.length - 1].trim());

				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= start
							&& sectionAnswer.get(i).Number <= end) {
						answerAtempList.add(sectionAnswer.get(i));
						if (sectionAnswer.get(i).Number == start)
							sectiontext = DataManager.Instance().sectionCtext
									.get(i).subTexts;
					}
				}
				this.titleList = DataManager.Instance().titleListC;

				this.sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year  + "/"
						+DataManager.Instance().titleListC.get(position);
			} 
			
			else if (this.type.equals("D")) {
				this.isSectionD = true;
				if(this.index <= DataManager.Instance().titleListD.size()
						&& DataManager.Instance().titleListD.size() >0){
					String tempString = DataManager.Instance().titleListD.get(this.index);
					tempString = tempString.replace("第", "");
					tempString = tempString.replace("题", "");
					tempString = tempString.replace(".mp3", "");
					String[] strings = tempString.split("-");
					if(answerAtempList==null) answerAtempList= new ArrayList<AnswerAB>();
					if( sectionAnswer==null) sectionAnswer= new ArrayList<AnswerAB>();
					if( sectiontext==null) sectiontext= new ArrayList<Text>();
					
					int y=0;
					for(int i=0;i<DataManager.Instance().sectionDtext.size();i++){
						for(int j=0;j<DataManager.Instance().sectionDtext.get(i).subTextCs.size();j++){
							Text subtext = new Text();
							subtext.NumberIndex=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
							subtext.Timing=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
							subtext.Sentence=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;

							String []t=subtext.Sentence.split(" ");
							if( y<DataManager.Instance().sectionAnswerD.size()){
								String[] s = DataManager.Instance().sectionAnswerD.get(y).Question.split(" ");
								if(t[0].equals(s[0]) ){
									if(t[1].equals(s[1])){
										aba=new AnswerAB();
										aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
										aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
										aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
										aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
										aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
										aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
										answerAtempList.add(aba);
										aba=null;
										y++;
									}else if(t[t.length-1].equals(s[s.length-1])){
										if(t[t.length-2].equals(s[s.length-2])){
											aba=new AnswerAB();
											aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
											aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
											aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
											aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
											aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
											aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
											answerAtempList.add(aba);
											aba=null;
											y++;
										}
									}else{
										aba=new AnswerAB();
										aba.Answer="";
										aba.TestTime="";
										aba.Question=subtext.Sentence;
										aba.Number=subtext.NumberIndex;
										aba.localSound="";
										aba.Sound="";
										answerAtempList.add(aba);
										aba=null;
									}
								}else if(t[t.length-1].equals(s[s.length-1])){
									if(t[t.length-2].equals(s[s.length-2])){
										aba=new AnswerAB();
										aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
										aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
										aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
										aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
										aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
										aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
										answerAtempList.add(aba);
										aba=null;
										y++;
									}
								}else{
									aba=new AnswerAB();
									aba.Answer="";
									aba.TestTime="";
									aba.Question=subtext.Sentence;
									aba.Number=subtext.NumberIndex;
									aba.localSound="";
									aba.Sound="";
									answerAtempList.add(aba);
									aba=null;
								}
								sectiontext.add(subtext);
							}
						}
					}
				}
				
				this.titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year + "/" + "C" + indexC + ".mp3";
			}
			
			// Passes the first question's TestTime, its readable form from TransTextTime, a fixed
			// tag and the first sentence's number to each subtitle view; both lists must be
			// non-empty, since get(0) throws on an empty list.
			currentTextViewT.AttributeSet(answerAtempList.get(0).TestTime, TransTextTime(answerAtempList.get(0).TestTime),"cet6_Listening_text", sectiontext.get(0).NumberIndex+"");
			currentTextViewTQ.AttributeSet(answerAtempList.get(0).TestTime, TransTextTime(answerAtempList.get(0).TestTime),"cet6_Listening_text", sectiontext.get(0).NumberIndex+"");
			currentTextViewTQ.setTextList(sectiontext);
			currentTextViewT.setTextList(sectiontext);
			// Moves the seek bar back to the start for the new track; the seek listener also runs
			// for this change.
			seekBar.setProgress(0);
			
			// The adapter now shows the new questions, and the section letter is updated in case
			// auto-advance changed sections.
			adapter.answerList = answerAtempList;
			adapter.packNameString = this.type;
			adapter.notifyDataSetChanged();
			setView();
		}

		/**
		 * Same rebuild as refreshData(int), step for step; titleChangeHandler calls this form
		 * during auto-advance. The only difference is that the TQ view receives its attributes
		 * before the T view.
		 */
		public void refreshData(int position,String BeginTime) {
			this.currParagraph = 0;
			// As in the one-argument form, D drops the old sentences so the merge starts from a
			// new list.
			if (this.type.equals("D"))
				sectiontext = null;
			
			this.curView = ConfigManager.Instance(this).loadInt("exerciseMode");

			ArrayList<AnswerAB> answerAtempList = new ArrayList<AnswerAB>();
			if (this.type.equals("A")) {
				this.titleList = DataManager.Instance().titleListA;
				this.sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;
				sectionExplain = DataManager.Instance().explains;
				answerAtempList.add(this.sectionAnswer.get(position));
				titlepath = DataManager.pathRoot + "/" + this.year + "/"
						+ DataManager.Instance().titleListA.get(position);
			} else if (this.type.equals("B")) {
				String tempString = DataManager.Instance().titleListB.get(position);
				tempString = tempString.replace("第", "");
				tempString = tempString.replace("题", "");
				tempString = tempString.replace(".mp3", "");
				String[] strings = tempString.split("-");
				this.sectionAnswer = DataManager.Instance().sectionAnswerB;
				int start = Integer.parseInt(strings[0].trim());
				int end = Integer.parseInt(strings[strings.length - 1].trim());
				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= start
							&& sectionAnswer.get(i).Number <= end) {
						answerAtempList.add(sectionAnswer.get(i));
						if(sectionAnswer.get(i).Number == start)
						sectiontext = DataManager.Instance().sectionBtext
								.get(i).subTexts;
					}
				}
				this.titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year + "/"
						+ DataManager.Instance().titleListB.get(position);

			} else if (this.type.equals("C")) {
				String tempString = DataManager.Instance().titleListC.get(position);
				tempString = tempString.replace("第", "");
				tempString = tempString.replace("题", "");
				tempString = tempString.replace(".mp3", "");
				String[] strings = tempString.split("-");
				this.sectionAnswer = DataManager.Instance().sectionAnswerC;
				int start = Integer.parseInt(strings[0].trim());
				int end = Integer.parseInt(strings[strings.length - 1].trim());

				for (int i = 0; i < sectionAnswer.size(); i++) {
					if (sectionAnswer.get(i).Number >= start
							&& sectionAnswer.get(i).Number <= end) {
						answerAtempList.add(sectionAnswer.get(i));
						if (sectionAnswer.get(i).Number == start)
							sectiontext = DataManager.Instance().sectionCtext
									.get(i).subTexts;
					}
				}
				this.titleList = DataManager.Instance().titleListC;

				this.sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year  + "/"
						+DataManager.Instance().titleListC.get(position);
			} 
			
			else if (this.type.equals("D")) {
				this.isSectionD = true;
				if(this.index <= DataManager.Instance().titleListD.size()
						&& DataManager.Instance().titleListD.size() >0){
					String tempString = DataManager.Instance().titleListD.get(this.index);
					tempString = tempString.replace("第", "");
					tempString = tempString.replace("题", "");
					tempString = tempString.replace(".mp3", "");
					String[] strings = tempString.split("-");
					if(answerAtempList==null) answerAtempList= new ArrayList<AnswerAB>();
					if( sectionAnswer==null) sectionAnswer= new ArrayList<AnswerAB>();
					if( sectiontext==null) sectiontext= new ArrayList<Text>();
					
					int y=0;
					for(int i=0;i<DataManager.Instance().sectionDtext.size();i++){
						for(int j=0;j<DataManager.Instance().sectionDtext.get(i).subTextCs.size();j++){
							Text subtext = new Text();
							subtext.NumberIndex=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
							subtext.Timing=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
							subtext.Sentence=DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;

							String []t=subtext.Sentence.split(" ");
							if( y<DataManager.Instance().sectionAnswerD.size()){
								String[] s = DataManager.Instance().sectionAnswerD.get(y).Question.split(" ");
								if(t[0].equals(s[0]) ){
									if(t[1].equals(s[1])){
										aba=new AnswerAB();
										aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
										aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
										aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
										aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
										aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
										aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
										answerAtempList.add(aba);
										aba=null;
										y++;
									}else if(t[t.length-1].equals(s[s.length-1])){
										if(t[t.length-2].equals(s[s.length-2])){
											aba=new AnswerAB();
											aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
											aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
											aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
											aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
											aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
											aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
											answerAtempList.add(aba);
											aba=null;
											y++;
										}
									}else{
										aba=new AnswerAB();
										aba.Answer="";
										aba.TestTime="";
										aba.Question=subtext.Sentence;
										aba.Number=subtext.NumberIndex;
										aba.localSound="";
										aba.Sound="";
										answerAtempList.add(aba);
										aba=null;
									}
								}else if(t[t.length-1].equals(s[s.length-1])){
									if(t[t.length-2].equals(s[s.length-2])){
										aba=new AnswerAB();
										aba.Answer=aba.Answer+DataManager.Instance().sectionAnswerD.get(y).Answer;
										aba.TestTime=DataManager.Instance().sectionAnswerD.get(y).TestTime;
										aba.Question=aba.Question+DataManager.Instance().sectionAnswerD.get(y).Question;
										aba.Number=DataManager.Instance().sectionAnswerD.get(y).Number;
										aba.localSound=DataManager.Instance().sectionAnswerD.get(y).localSound;
										aba.Sound=DataManager.Instance().sectionAnswerD.get(y).Sound;
										answerAtempList.add(aba);
										aba=null;
										y++;
									}
								}else{
									aba=new AnswerAB();
									aba.Answer="";
									aba.TestTime="";
									aba.Question=subtext.Sentence;
									aba.Number=subtext.NumberIndex;
									aba.localSound="";
									aba.Sound="";
									answerAtempList.add(aba);
									aba=null;
								}
								sectiontext.add(subtext);
							}
						}
					}
				}
				
				this.titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.pathRoot + "/" + this.year + "/" + "C" + indexC + ".mp3";
			}
			
			// The first question and first sentence must exist here, just as in the one-argument
			// form.
			currentTextViewTQ.AttributeSet(answerAtempList.get(0).TestTime, TransTextTime(answerAtempList.get(0).TestTime),"cet6_Listening_text", sectiontext.get(0).NumberIndex+"");
			currentTextViewT.AttributeSet(answerAtempList.get(0).TestTime, TransTextTime(answerAtempList.get(0).TestTime),"cet6_Listening_text", sectiontext.get(0).NumberIndex+"");
			currentTextViewTQ.setTextList(sectiontext);
			currentTextViewT.setTextList(sectiontext);
			seekBar.setProgress(0);
			
			adapter.answerList = answerAtempList;
			adapter.packNameString = this.type;
			adapter.notifyDataSetChanged();
			setView();
		}
		
		/**
		 * Turns a compact paper code into a readable label. "2013121" (7 characters) gives
		 * "2013年12月第1套", and "201306" gives "2013年06月". Codes shorter than 6 characters give "",
		 * and codes of 8 or more show only the year and month.
		 */
		public String TransTextTime(String testtime){
			String transtr = "";
			int l = testtime.length();
			if(l>=6){
				String year = testtime.substring(0,4);
				transtr = transtr + year+"年";
				transtr = transtr+testtime.substring(4,6)+"月";
			}
			if(l==7){
				transtr = transtr + "第"+testtime.substring(6)+"套";
			}
			
			return transtr;
		}

		/**
		 * Shows flipper child 2 and highlights the first tab; like the next two handlers, it
		 * updates curView at the same time so the seek listener highlights the right view.
		 */
		private View.OnClickListener downloadOnClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				container.setDisplayedChild(2);
				curView = 2;
				toDownloadPage();
			}};

		/**
		 * Shows child 1; the seek listener then highlights paragraphs in the full-text view.
		 */
		private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				container.setDisplayedChild(1);
				curView = 1;
				toDownloadingPage();
			}
		};

		/**
		 * Shows child 0; the seek listener then highlights paragraphs in the single-sentence view.
		 */
		private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				container.setDisplayedChild(0);
				curView = 0;
				toDownloadedPage();
			}
		};

		private View.OnClickListener shareClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		};

		/**
		 * Closes the screen; onStop and onDestroy then pause and stop the player.
		 */
		private View.OnClickListener backOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		};

		// 打开答题卡
		private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(TestBase.this, ListenSubmit.class);
				startActivity(intent);
			}
		};

		/**
		 * Cycles the flipper 0 to 1 to 2 to 0 with showNext; curView follows as long as the
		 * flipper has exactly three children, and any other value leaves both unchanged.
		 */
		private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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

		/**
		 * Does nothing on the first question. Otherwise it closes the study record with EndFlg
		 * "0", steps back one position, uses the reverse slide animations, rebuilds and plays the
		 * new track. When no player exists yet, autoPlay first creates one on the already updated
		 * titlepath.
		 */
		private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(curPosition>0 ){
					EndTime = getDeviceInfo.getCurrentTime();
					studyRecordInfo.EndFlg = "0";
					studyRecordInfo.EndTime = EndTime;
					studyRecordInfo.IsUpload = false;
					curPosition = curPosition -1;
					container.setInAnimation(rightinAnimation);
					container.setOutAnimation(leftoutAnimation);
					refreshData(curPosition);
					
					if (player == null)
						autoPlay();
					player.playAnother(titlepath);
				}
			}
		};

		/**
		 * Delegates to the player's preSpeed, creating the player on first use.
		 */
		private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				if (player == null) autoPlay();
				player.preSpeed();
			}
		};

		/**
		 * Toggles playback; the button image changes through the callbacks below, not here.
		 */
		private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				if (player == null) autoPlay();
				if (player.isPlaying()) player.pause();
				else player.play();
			}
		};

		/**
		 * Delegates to the player's nextSpeed, creating the player on first use.
		 */
		private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				if (player == null) autoPlay();
				player.nextSpeed();
			}
		};

		/**
		 * Mirror of the previous-question handler; it stops at the last title of the current
		 * section and does not cross into the next section.
		 */
		private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(curPosition <titleList.size()-1){
					EndTime = getDeviceInfo.getCurrentTime();
					studyRecordInfo.EndTime = EndTime;
					studyRecordInfo.EndFlg = "0";
					studyRecordInfo.IsUpload = false;
					curPosition = curPosition +1;
					container.setInAnimation(lefinAnimation);
					container.setOutAnimation(rightoutAnimation);
					refreshData(curPosition);
					if (player == null)
						autoPlay();
					player.playAnother(titlepath);
				}
			}
		};

		/**
		 * Keeps the play button image and the study record in step with the player. Stop, pause
		 * and failure each stamp EndTime with EndFlg "0", and resume stamps a fresh BeginTime.
		 */
		private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

			@Override
			public void setPlayTime(String hasPlayTime, String totalPlayTime) {
			}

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

			// With auto-advance on, the record is closed with EndFlg "1" and message 0 is posted
			// to fire after 15000 ms.
			@Override
			public void playCompletion() {
				switchSPButton.setBackgroundResource(R.drawable.button_play);
				if(SettingConfig.Instance(TestBase.this).isAutoNextTitle()){
					EndTime = getDeviceInfo.getCurrentTime();
					studyRecordInfo.EndTime = EndTime;
					studyRecordInfo.EndFlg = "1";
					studyRecordInfo.IsUpload = false;
					titleChangeHandler.sendEmptyMessageDelayed(0, 15000);
				}
				
				//答题练习完成后，具体显示哪一个mp3
				if(type.equals("D")&& (indexC <=3) ) {
					indexC++;
					titleChangeHandler.removeMessages(0);
					titleChangeHandler.sendEmptyMessageDelayed(0, 15000);
				}
			}
		};
		
		/**
		 * Message 0 advances auto-play: to the next position if one remains, otherwise to position
		 * 0 of the next section. It then rebuilds and plays the new titlepath. The player is
		 * already set because the only shown sender is the completion callback.
		 */
		Handler titleChangeHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
				
					if(curPosition< titleList.size()-1){
						curPosition = curPosition +1;
						container.setInAnimation(lefinAnimation);
						container.setOutAnimation(rightoutAnimation);
						refreshData(curPosition,getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
					
					}else{
						//本部分最后一题，切换到下一部分
						if (type.equals("A")) {
							index = 0;
							year = intent.getStringExtra("year");
							type = "B";
							
							initData(year,type);
						}else if (type.equals("B")) {
							index = 0;
							year = intent.getStringExtra("year");
							type = "C";
						}
						else if (type.equals("C")) {
							index = 0;
							year = intent.getStringExtra("year");
							type = "D";
						}
						
						curPosition = 0;
						// The section letter may have changed, so the DataManager lists are
						// reloaded before refreshData reads them.
						initData(year,type);
						refreshData(curPosition,getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
					}
					
					//D部分按indexC重新加载并播放
					if(type.equals("D")&& (indexC <=3) ) {
						initData(year,type);
						refreshData(curPosition,getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
					}
					
				   break;
				}
			}
		};
		
		/**
		 * A user drag is scaled to a playback offset: duration 200000 ms, progress 50 and max 100
		 * give a seek to 100000 ms. For user drags and for progress changes set from code, the
		 * current second is mapped to a paragraph. That paragraph is highlighted through handler
		 * message 0 in the single-sentence view (curView 0) or message 2 in the full-text view
		 * (curView 1), and nothing happens on child 2.
		 */
		private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekbar, int progress,boolean fromUser) {
				if (player == null)
					return;
				if (fromUser) {
					int seek = player.getDur() * progress / seekbar.getMax();
					player.seekTo(seek);
				}
				int currentSec = player.getCurrentPosition() / 1000;
				currParagraph = getParagraph(currentSec);

				if (curView == 0) {
					Message msgU = handler.obtainMessage(0);
					handler.sendMessage(msgU);
				} else if (curView == 1) {
					Message msgU = handler.obtainMessage(2);
					handler.sendMessage(msgU);
				}

			};

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		};

		/**
		 * Callback from the subtitle views when text is selected. The word card is hidden first,
		 * then shown with a lookup only for a Latin-letter word while the network is up; otherwise
		 * a toast explains why. matches needs the whole string to fit, so "don't" is rejected,
		 * while an empty string passes.
		 */
		private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack(){

			@Override
			public void selectTextEvent(String word,String sentence,String compnum,String compname,String testpart,String testnumber) {
				wordCard.setVisibility(View.GONE);
				if(word.matches("^[a-zA-Z]*")){		//只对英文单词查词
					if (CheckNetWork.isNetworkAvailable(TestBase.this)) {
						wordCard.setVisibility(View.VISIBLE);
						wordCard.searchWord(word,sentence,compnum,compname,testpart,testnumber);
					}
					else {
						Toast.makeText(TestBase.this, R.string.play_check_network, 1000).show();
					}
				} else {
					CustomToast.showToast(TestBase.this, R.string.play_please_take_the_word, 1000);
				}
			}
		
			@SuppressLint("ShowToast")
			@Override
			public void selectParagraph(int paragraph) {
			}
		};

		/**
		 * Runs the highlight requests on the main thread: 0 syncs the single-sentence view, 2
		 * syncs the full-text view and 1 clears the full-text highlight; paragraph 0 is skipped.
		 */
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			@SuppressLint("HandlerLeak")
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (currParagraph != 0)
						currentTextViewTQ.snyParagraphTQ(currParagraph);
					break;
				case 1:
					currentTextViewT.unsnyParagraph();
					break;
				case 2:
					if (currParagraph != 0)
						currentTextViewT.snyParagraphT(currParagraph);
					break;
				}
			}

		};

		// 左右滑动切换前后题目
		private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
			// The x position where the touch went down, compared with the lift position to detect
			// a swipe.
			float oldx = 0;
			float newx = 0;
			// Minimum horizontal travel in pixels for a swipe to count as a question change.
			float distance = 100;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					oldx = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					newx = event.getX();
					// A rightward swipe of 100 px or more moves to the next position and a
					// leftward one to the previous; other actions return false so the view can
					// handle them.
					if (newx - oldx >= distance) {
						curPosition = curPosition + 1;
						refreshData(curPosition);
						player.playAnother(titlepath);
					} else if (newx - oldx <= -distance) {
						curPosition = curPosition - 1;
						refreshData(curPosition);
						player.playAnother(titlepath);
					}
				} else {
					flag = false;
				}

				return flag;
			}
		};

		class MyPhoneStateListener extends PhoneStateListener {
			
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				default:
					break;
				}
			}
		}

		/**
		 * Highlights the first tab (selected, blue text, raised background) and resets the other
		 * two; the null checks let it run even before findView has bound the buttons.
		 */
		void toDownloadPage() {
			if ( btn_download != null) {
				btn_download.setSelected(true);
				btn_download.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
				btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
			}
			if ( btn_downloading != null) {
				btn_downloading.setTextColor(Color.BLACK);
				btn_downloading.setSelected(false);
				btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
			}
			if ( btn_downloaded != null) {
				btn_downloaded.setTextColor(Color.BLACK);
				btn_downloaded.setSelected(false);
				btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
			}
		}
		
		void toDownloadingPage() {
			
			if (btn_download != null) {
				btn_download.setSelected(false);
				btn_download.setTextColor(Color.BLACK);
				btn_download.setBackgroundResource(R.drawable.house_comm_bg);
			}
			if (btn_downloading != null) {
				btn_downloading.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
				btn_downloading.setSelected(true);
				btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);
			}
			if (btn_downloaded != null) {
				btn_downloaded.setTextColor(Color.BLACK);
				btn_downloaded.setSelected(false);
				btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
			}
		}
		
		void toDownloadedPage() {
			
			if (btn_download != null) {
				btn_download.setSelected(false);
				btn_download.setTextColor(Color.BLACK);
				btn_download.setBackgroundResource(R.drawable.house_comm_bg);
			}
			if (btn_downloading != null) {
				btn_downloading.setTextColor(Color.BLACK);
				btn_downloading.setSelected(false);
				btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
			}
			if (btn_downloaded != null) {
				btn_downloaded.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
				btn_downloaded.setSelected(true);
				btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
			}
		}
}
