/*
 * Shows one reading exam item: a passage in two synced subtitle views, an answer list, and four
 * tab labels that switch a ViewFlipper between a question page, a text page, a combined page and a
 * fourth page. onCreate must run ini, findView, setView and addListener in that order, because
 * each step uses fields the previous one fills. After that, two RxJava requests keyed by the first
 * sentence's title number run: one replaces the passage, the other fetches four media links and
 * then posts a delayed message that shows only the link rows containing http. The passage,
 * explanation and answer lists are the same objects the DataManager singleton holds, so refilling
 * them here changes them there too. A StudyRecordInfo collects device, user and begin/end times as
 * navigation and playback callbacks fire, and VIP state is read from SettingConfig and refreshed
 * by a server request reported through handler toasts.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti;

import android.annotation.SuppressLint;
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
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.kaoyan.TitleQuestionTwoRAdapter;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextReadingInfo;
import com.telnonix.english.cet6.entity.TextReadingResponse;
import com.telnonix.english.cet6.entity.TextReadingTitleInfo;
import com.telnonix.english.cet6.entity.TextReadingTitleResponse;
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
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanTitleBase extends Activity {
	//控件类相关
	private Button						backButton;							//标题返回按钮
	private TextView					titleNameTextView;					//标题名称栏
	private ImageView					favTitleImageView;					//标题收藏按钮
	private ImageView					switchTQImageView;					//切换题品标志字幕
	private Button                  	shaerImageView;					    //分享按钮
	private Button						prevTitleButton;					//上一篇按钮
	private Button						preSpeedButton;						//上一句按钮
	private Button						switchSPButton;						//播放或暂停按钮
	private Button						nextSpeedButton;					//下一句按钮
	private Button						nextTitleButton;					//下一篇按钮
	/**
	 * Holds four pages addressed by child index: 0 questions, 1 passage text, 2 passage plus
	 * questions, 3 the page opened by btn_class; curView mirrors whichever index is shown.
	 */
	private ViewFlipper					container;							//字幕与题品的翻页容器
	private ListView                    answerListViewTQ;                   //答案列表（题品显示界面）
	private SubtitleSynView             currentTextViewTQ;                	//当前长文本（题品显示界面）
	private ListView                    answerListViewQ;                   	//答案列表（题品显示界面）
	/**
	 * After ini this is the same list object as DataManager's textList, so iniTextDate's
	 * clear-and-refill also changes the singleton's copy; both subtitle views are given this list.
	 */
	public ArrayList<Text> 				sectiontext;	                    //当前长文章
	public ArrayList<Explain> 			sectionExplain;                     //当前长文解释
	/**
	 * Shared with DataManager's anwserList and passed to the one adapter that both answer
	 * ListViews use, so a single notifyDataSetChanged updates both lists.
	 */
	public ArrayList<Answer> 			sectionAnswer;                     	//答案列表
	private boolean 					isSectionD = false;		        	//当前版块是否为D版块
	private WordCard 					wordCard;                           //单词查询卡片
	private TextView btn_download,			  btn_downloading,				btn_downloaded,btn_class;
	private GetDeviceInfo getDeviceInfo;
	/**
	 * Built in ini from device info and login state. Navigation and playback callbacks stamp
	 * EndTime and EndFlg ("0" on stop, pause, failure or a manual move, "1" on completion with
	 * auto-next) and set IsUpload back to false.
	 */
	private  StudyRecordInfo studyRecordInfo;

	//当前题目相关数据
	private String 						title;								//标题名
	/**
	 * Built from the single titleNum extra and never changed afterwards, so its size is always 1
	 * and the next-item bounds checks compare curPosition against 0.
	 */
	private ArrayList<String> 			titleList;	                    	//题目列表数据
	private TitleInfo 					curTitleInfo ;  					//当前试题
	/**
	 * Index into DataManager's titleInfoList taken from the position extra; the previous and next
	 * buttons, swipes and auto-advance each move it by one.
	 */
	private int 						curPosition = 0;					//当前试题索引位置
	//其他变量
	private Animation					lefinAnimation;                     //从左进入动画
	private Animation					rightoutAnimation;                  //从右退出动画
	/**
	 * The four link fields are filled from the first TextReadingTitleInfo of a 200 reply. A link's
	 * row is shown, and the link is played, only when its value contains http.
	 */
	public  String mp3="";
	public String analysis="";
	public String translate="";
	public String word="";
	private String 						type;							    //试题类型
	ImageView ad_q_class_image;
	ImageView ad_t_class_image;
	ImageView ad_class_image_1;
	ImageView ad_class_image_2;
	ImageView ad_class_image_3;
	ImageView ad_class_image_4;

	TextView ad_q_class_title; //广告课程名字

	TextView ad_t_class_title; //广告课程名字

	TextView ad_q_class_ad;  //广告课程介绍

	TextView ad_t_class_ad; //广告课程介绍

	private Button btn_title_left,btn_title_word;

	private Button btn_title_right;
	private Button tv_title_name;
	private Button btn_title_vip;
	LinearLayout ll_item_answer_option_1_class;
	LinearLayout ll_item_answer_option_2_class;
	LinearLayout ll_item_answer_option_3_class;
	LinearLayout ll_item_answer_option_4_class;
	LinearLayout ll_class_t;
	LinearLayout ll_class_q;

    Dialog mDialog;
    private Animation					rightinAnimation;                  //从右进入动画

	//变量字段
	private String year;												//年份
	private int index = 0;
	private int currParagraph = 0;										//当前段索引（句子）
	/**
	 * Index of the ViewFlipper child on screen, 0 to 3. The mode switch cycles only among 0, 1 and
	 * 2, while the tab listeners can also select 3.
	 */
	private int curView = 0; 											//当前切换到的界面索引
	private SubtitleSynView  currentTextViewT = null; 					//当前长文本字幕
	private TitleQuestionTwoRAdapter    adapter;						//答案列表适配器（题品）
	private Context  mContext;
	private String DeviceIP;
	private String DeviceMAC;
	private String LessonId;
	private String BeginTime;
	private String EndTime;
	private String updateTime;
	private String titlepath;
	private String PackName;
	private String PackNumb;
	private String TestNumber;
	private String TitleName;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private MyPhoneStateListener phoneStateListener;
	private static  boolean isOpens = true;
	/**
	 * Title number of the first cached passage sentence, set in ini and sent as the query key by
	 * both requests; it keeps its initial value when the shared list has no entries.
	 */
	String Read_text = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtitle_base4);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        ini();
		findView();
		setView();
		addListener();
		autoPlay();

		UserCountInfo info = new UserCountInfo();
		info.page_code = "KaoyanTitleBase";
		info.page_name = "阅读真题详情";
		info.from_page_code = "RTest";
		info.from_page_name = "阅读真题题目列表";
		info.from_position_code = "ListView_"+ DataManager.Instance().PageStats_index;
		info.from_position_name = DataManager.Instance().PageStats_title+"";
		info.vendor = ""+ ConfigManager.Instance(this).loadString("channel");
		info.content_type = "test_content_detail";
		info.ext1 = ""+ DataManager.Instance().PageStats_year;
		info.ext2 = ""+DataManager.Instance().PageStats_title;
		info.ext3 = ""+DataManager.Instance().PageStats_index;
		info.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
		UIUtils.setPageStatslog(info);

		// This record matches the one the QUESTION tab listener logs, because the screen opens on
		// child 0.
		UserCountInfo info1 = new UserCountInfo();
		info1.page_code = "title_q_list";
		info1.page_name = "QUESTION";
		info1.from_page_code = "KaoyanTitleBase";
		info1.from_page_name = "阅读真题详情";
		info1.from_position_code = "Button_0";
		info1.from_position_name = "QUESTION";
		info1.vendor = ""+ ConfigManager.Instance(this).loadString("channel");
		info1.content_type = "test_content_detail";
		info1.ext1 = ""+year;
		info1.ext2 = ""+title;
		info1.ext3 = ""+index;
		info1.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
		UIUtils.setPageStatslog(info1);
		iniTextDate();
		iniTextTitleDate();

		toDownloadPage();
	}
	/**
	 * Fetches the passage sentences for Read_text on an IO thread and handles the reply on the
	 * main thread. Only a result code of 200 with a non-empty list replaces sectiontext; error
	 * replies and any other reply leave the cached passage on screen.
	 */
	private void iniTextDate() {

		ReviewsService service = ServiceFactory.createService("http://www.study-service.example/", ReviewsService.class);
		DensityUtil.LogiUtil("getTextListendate","iniTextDate: Read_text==="+Read_text);
		Observable<TextReadingResponse> lf = service.getTextReadingdate(Read_text+"", "cet6");
		lf.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextReadingResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}
					@Override
					public void onNext(TextReadingResponse info) {
						if (200==info.getResult_code()) {
							if (info.getInfo() != null && info.getInfo().size()>0) {
								ArrayList<TextReadingInfo>response=info.getInfo();
								// Clearing also empties DataManager's textList, because
								// sectiontext refers to that same list object.
								sectiontext.clear();
								for (TextReadingInfo section:response
									 ) {
									Text text=new Text();
									text.sTitleNum=section.titlenum;
									text.TitleName=section.titlename;
									// senindex arrives as text and is parsed here into the integer
									// sentence index.
									text.SenIndex=Integer.parseInt(section.senindex);
									text.SentenceCN=section.sentenceCN;
									text.Sentence=section.sentence;
									sectiontext.add(text);
								}
								// Both subtitle views get the refilled list and repeat the
								// sequence setView uses: list, word callback, attributes from the
								// first sentence, then initSubtitleSum.
								currentTextViewTQ.setTextList(sectiontext);
								currentTextViewTQ.setTpstcb(tp);

								if(sectiontext.size()>0){
									currentTextViewTQ.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
									currentTextViewT.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
								}
								currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");
								currentTextViewT.setTextList(sectiontext);
								currentTextViewT.setTpstcb(tp);
								currentTextViewT.initSubtitleSum("KaoyanTitleBase");
							}
						}
					}
				});

	}
	/**
	 * Fetches the four media links for the same Read_text key. Only the first entry of a 200 reply
	 * is read, so extra entries are ignored.
	 */
	private void iniTextTitleDate() {

		ReviewsService service = ServiceFactory.createService("http://www.study-service.example/", ReviewsService.class);
		DensityUtil.LogiUtil("getTextListendate","iniTextDate: Read_text==="+Read_text);
		Observable<TextReadingTitleResponse> lf = service.getTextReadingTitleInfo(Read_text+"", "cet6");
		lf.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextReadingTitleResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}
					@Override
					public void onNext(TextReadingTitleResponse info) {
						if (200==info.getResult_code()) {
							if (info.getInfo() != null && info.getInfo().size()>0) {
								ArrayList<TextReadingTitleInfo>response=info.getInfo();
								if(response.size()>0){
									mp3=response.get(0).mp3;
									analysis=response.get(0).analysis;
									translate=response.get(0).translate;
									word=response.get(0).word;
								}
							}
						}
						// Posted for every reply that reaches onNext, whatever its result code, so
						// the link rows are re-evaluated after 500 ms even when the fields kept
						// their earlier values. A failed request goes to onError and posts
						// nothing.
						handler_2.sendEmptyMessageDelayed(1,500);
					}
				});

	}
	@Override
	protected void onResume() {
		super.onResume();
		boolean isKeepScreenLit=ConfigManager.Instance(this).loadBoolean("keepScreenLit");
		if(isKeepScreenLit){
			if(wakeLock!=null && wakeLock.isHeld())
			wakeLock.release();
			powerManager = (PowerManager) getSystemService(
					Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 加载Menu菜单
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the call-state listener that ini registered, by listening again with
		// LISTEN_NONE.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ConfigManager.Instance(KaoyanTitleBase.this).loadBoolean("backgroundPlay");
		// Paired with onResume: whenever the Activity stops, the screen lock is released if one is
		// held.
		if(wakeLock!=null && wakeLock.isHeld())
		wakeLock.release();
	}

	public KaoyanTitleBase() {
	}
	/**
	 * Reads the intent extras and shared DataManager state, registers the call listener, builds
	 * the study record, loads the four slide animations and creates the answer adapter.
	 * Precondition: the position extra must be a valid index into titleInfoList, because get is
	 * called with it directly. The adapter receives tp here; tp is already set because field
	 * initialisers run before onCreate.
	 */
	public void ini() {
        mContext=this;
        Intent intent = getIntent();
		curPosition = intent.getIntExtra("position", -1);
        curTitleInfo = DataManager.Instance().titleInfoList.get(curPosition);
        year = intent.getStringExtra("year");
        title = intent.getStringExtra("title");
        titleList = new ArrayList<String>(Collections.singletonList(intent.getStringExtra("titleNum")));
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(KaoyanTitleBase.this.TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		telephonyManager.listen(phoneStateListener, MyPhoneStateListener.LISTEN_CALL_STATE);

        sectionExplain = DataManager.Instance().explains;
        new ZDBHelper(mContext);
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext=DataManager.Instance().textList;
		// Read_text comes from the cached passage, so both requests in onCreate ask for the item
		// that is already on screen.
		if(sectiontext!=null && sectiontext.size()>0){
			Read_text=sectiontext.get(0).sTitleNum;
		}
        // 设置界面初始显示模式

        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        getDeviceInfo=new GetDeviceInfo(mContext);
		studyRecordInfo=new StudyRecordInfo();
		studyRecordInfo.appId= "220";
		studyRecordInfo.appName="ToelfListening";
		studyRecordInfo.Lesson = "cet6";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime=  "   ";
		studyRecordInfo.EndFlg=" ";
		// Logged-out users are recorded with uid "0".
		if(AccountManager.Instace(mContext).checkUserLogin()){
			studyRecordInfo.uid=AccountManager.Instace(mContext).userId;
		}else{
			studyRecordInfo.uid="0";
		}
        // 进入出场动画
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);
        // 设置适配器
        adapter = new TitleQuestionTwoRAdapter(mContext,sectionAnswer, type, tp, studyRecordInfo,titlepath,isSectionD);
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
    }
	/**
	 * Looks up every view, configures the title-bar buttons, strips two fixed labels from title
	 * for display, and fills the two course cards from DataManager's recommended list.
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
		btn_class = (TextView) findViewById(R.id.btn_class);
		btn_title_left =(Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right=(Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("");
		btn_title_word=(Button)findViewById(R.id.btn_title_word);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);
		btn_title_vip=(Button)findViewById(R.id.btn_title_vip);
		btn_title_vip.setVisibility(View.VISIBLE);
        btn_title_vip.setOnClickListener(
                new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						KaoyanTitleBase.this.GetVipInfo(); //获取vip信息
					}
				}
        );
		tv_title_name =(Button)findViewById(R.id.btn_title);
		// Either label is removed. When both occur, the second replace runs on the
		// already-stripped text. title must be non-null here, since contains is called on it.
		String title1 = title;
		if (title.contains("四级真题")) {
			title1 = title.replace("四级真题", "");
		}
		if (title.contains("六级真题")) {
			title1 = title1.replace("六级真题", "");
		}
		tv_title_name.setText(title1);
		ad_q_class_image = (ImageView) findViewById(R.id.ad_q_class_image);
		ad_t_class_image = (ImageView) findViewById(R.id.ad_t_class_image);
		ad_class_image_1 = (ImageView) findViewById(R.id.ad_class_image_1);
		ad_class_image_2 = (ImageView) findViewById(R.id.ad_class_image_2);
		ad_class_image_3 = (ImageView) findViewById(R.id.ad_class_image_3);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_1_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_1_class);
		ll_item_answer_option_2_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_2_class);
		ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ll_class_t = (LinearLayout) findViewById(R.id.ll_class_t);
		ll_class_q = (LinearLayout) findViewById(R.id.ll_class_q);

		ad_q_class_title = (TextView) findViewById(R.id.ad_q_class_title);
		ad_t_class_title = (TextView) findViewById(R.id.ad_t_class_title);
		ad_q_class_ad = (TextView) findViewById(R.id.ad_q_class_ad);
		ad_t_class_ad = (TextView) findViewById(R.id.ad_t_class_ad);
		ad_q_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		// i is drawn at random only when there are at least two courses; otherwise it stays 0. The
		// question card is filled whenever index i exists in the list.
		int i=0;
		int j=0;
		Random random = new Random();//定义随机类
		if(DataManager.Instance().myRecoAdClassList.size()>1){
			i = random.nextInt(DataManager.Instance().myRecoAdClassList.size());
		}
		ad_q_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if(DataManager.Instance().myRecoAdClassList.size()>i){
			Picasso.get()
					.load(DataManager.Instance().myRecoAdClassList.get(i).imgurl)
					.into(ad_q_class_image);
			ad_q_class_title.setText(DataManager.Instance().myRecoAdClassList.get(i).title);
			ad_q_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(i).share_subtitle);
		}
		int finalI = i;
		ll_class_q.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The size is checked again at click time because the list lives in the shared
				// DataManager and can change after the card was filled.
				if (DataManager.Instance().myRecoAdClassList.size() <= finalI) {
					return;
				}
				Intent intent =new Intent(mContext, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalI));
				mContext.startActivity(intent);
			}
		});
		// The text card is filled only when at least two courses exist. j is drawn independently
		// of i, so both cards can show the same course; with one course j stays 0 and a click
		// still opens that course.
		if(DataManager.Instance().myRecoAdClassList.size()>1){
			j = random.nextInt(DataManager.Instance().myRecoAdClassList.size());
			ad_t_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.get()
					.load(DataManager.Instance().myRecoAdClassList.get(j).imgurl)
					.into(ad_t_class_image);
			ad_t_class_title.setText(DataManager.Instance().myRecoAdClassList.get(j).title);
			ad_t_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(j).share_subtitle);
		}
		int finalJ = j;
		ll_class_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (DataManager.Instance().myRecoAdClassList.size() <= finalJ) {
					return;
				}
				Intent intent =new Intent(mContext, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalJ));
				mContext.startActivity(intent);
			}
		});
		// Cards are 80% of the screen width with a 640:360 ratio. For a 1080 px screen, width =
		// 1080*8/10 = 864 and height = 360*864/640 = 486. All six images share this one
		// LayoutParams object.
		ViewGroup.LayoutParams fl = ad_q_class_image.getLayoutParams();
		int width = screenWidth*8/10;
		int height = 360*width/640;
		fl.height = height;
		fl.width = width;
		ad_q_class_image.setLayoutParams(fl);
		ad_t_class_image.setLayoutParams(fl);
		ad_class_image_1.setLayoutParams(fl);
		ad_class_image_2.setLayoutParams(fl);
		ad_class_image_3.setLayoutParams(fl);
		ad_class_image_4.setLayoutParams(fl);
	}
	/**
	 * Binds the passage list and the word callback to both subtitle views. It then always settles
	 * on child 0 with the QUESTION tab highlighted, also when refreshData calls it.
	 */
	public void setView() {
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		// The attributes are read from the first sentence, so they are set only when the list has
		// at least one entry; an empty list is still bound and initialised.
		if(sectiontext.size()>0){
			currentTextViewTQ.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
			currentTextViewT.AttributeSet(year,year,"cet6_reading_text",""+sectiontext.get(0).NumberIndex);
		}
		currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");
		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("KaoyanTitleBase");
		// The saved exerciseMode child is shown first but is replaced by child 0 a few lines
		// later, so the page always lands on the question list.
		container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);

		ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
		container.setDisplayedChild(0);
		curView = 0;
		toDownloadPage();
		String title1 = title;
		  if (title.contains("四级真题")) {
			  title1 = title.replace("四级真题", "");
		  }
		  if (title.contains("六级真题")) {
			  title1 = title1.replace("六级真题", "");
		  }
		  tv_title_name.setText(title1);

	}
	/**
	 * Must run after ini, which creates the adapter, and after findView, which looks up the views.
	 * Both answer ListViews share one adapter. The four link images pass the current field values
	 * at click time, so links that arrive after setup are picked up.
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
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
        shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		btn_class.setOnClickListener(classOnClickListener);

		ad_class_image_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				verifyVipinfo(analysis);
			}
		});
		ad_class_image_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				verifyVipinfo(translate);
			}
		});
		ad_class_image_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				verifyVipinfo(word);
			}
		});
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				verifyVipinfo(mp3);
			}
		});
		// The title-bar right button reuses the favourite icon's listener, which sets
		// DialogThridUtils.shareTitle and opens its app-page dialog.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Opens AdvancedPlayActivity with the given link as videoInfo, together with fixed style,
	 * class and item id extras.
	 */
	private void goToPlay(String analysis) {
		Intent intent=new Intent(mContext,AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", analysis);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}
	/**
	 * Checks the VIP flag stored in SettingConfig, which GetVipInfo sets to 1. VIP users play a
	 * link that contains http, or see a toast when it does not; everyone else gets the VIP dialog.
	 */
	private void verifyVipinfo(String analysis) {
		if(SettingConfig.Instance(KaoyanTitleBase.this.mContext).isVip()==1){
			if(analysis.contains("http")){
				goToPlay(analysis);
			}else{
				Toast.makeText(mContext, "2023年视频会在冲刺阶段更新，2010年前视频不提供", 5).show();
			}
		}else{
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研英语示例题库做题详情",KaoyanTitleBase.this.mContext,true,true);
		}
	}
	/**
	 * Returns how many leading sentences have a Timing at or before sc; the loop stops at the
	 * first later one. With timings 0, 5000 and 12000 and sc = 6000, it returns 2. A null or empty
	 * list gives 0.
	 */
	public int getParagraph(int sc) {
            int paragraphNum = 0;
            // 循环查找播放时间的段落数
            if (sectiontext == null || sectiontext.size() == 0) {
                paragraphNum = 0;
            } else {
                for (int ss = 0; ss < sectiontext.size()
                        && sc >= sectiontext.get(ss).Timing; ) {
                    paragraphNum = paragraphNum + 1;
                    ss++;
                }
            }
            return paragraphNum;
        }
	//刷新当前试题数据
	public void refreshData(int position) {
		// Resets the synced sentence to 0, rebinds the same shared lists to both subtitle views
		// and the adapter, then calls setView, which returns the page to the question list.
		currParagraph = 0;
		//获取当前模式
         curView = ConfigManager.Instance(this).loadInt("exerciseMode");

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();

	}

	//刷新当前试题数据
	public void refreshData(int position, String beginTime) {
		// Does the same steps as refreshData(int); auto-advance in handler_2 calls this form.
		currParagraph = 0;
		//获取当前模式
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();

		}

	/**
	 * Resets all four tab labels to the unselected style. Each to*Page method calls this first and
	 * then enlarges and recolours one label, so exactly one tab looks selected.
	 */
	public  void initui(){
		btn_download.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_downloading.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_downloaded.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_class.setTextColor(getResources().getColor(R.color.spoken_back_press));
		btn_download.setTextSize(18);
		btn_downloading.setTextSize(18);
		btn_downloaded.setTextSize(18);
		btn_class.setTextSize(18);
		btn_download.setBackgroundColor(getResources().getColor(R.color.white));
		btn_downloading.setBackgroundColor(getResources().getColor(R.color.white));
		btn_downloaded.setBackgroundColor(getResources().getColor(R.color.white));
		btn_class.setBackgroundColor(getResources().getColor(R.color.white));

	}

	void toClassPage() {
		initui();
		btn_class.setTextSize(24);
		btn_class.setTextColor(getResources().getColor(R.color.fragment_text));
	}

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
	/**
	 * Each tab listener logs a page-stat record, stores its page code and name in DataManager,
	 * shows its ViewFlipper child, updates curView and highlights its own label. This one selects
	 * child 3.
	 */
	private OnClickListener classOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			UserCountInfo info1 = new UserCountInfo();
			info1.page_code = "title_tq_textpage";
			info1.page_name = "BOTH";
			info1.from_page_code = "KaoyanTitleBase";
			info1.from_page_name = "阅读真题详情";
			info1.from_position_code = "Button_2";
			info1.from_position_name = "BOTH";
			info1.vendor = ""+ ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			info1.content_type = "test_content_detail";
			info1.ext1 = ""+year;
			info1.ext2 = ""+title;
			info1.ext3 = ""+index;
			info1.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			UIUtils.setPageStatslog(info1);
			DataManager.Instance().PageAdapter = info1.page_code;
			DataManager.Instance().PageAdapterName = info1.page_name;
			container.setDisplayedChild(3);
			curView = 3;
			toClassPage();
		}
	};
	/**
	 * Selects child 0, the question list, and logs the same record that onCreate logs on entry.
	 */
	private OnClickListener downloadOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			UserCountInfo info1 = new UserCountInfo();
			info1.page_code = "title_q_list";
			info1.page_name = "QUESTION";
			info1.from_page_code = "KaoyanTitleBase";
			info1.from_page_name = "阅读真题详情";
			info1.from_position_code = "Button_0";
			info1.from_position_name = "QUESTION";
			info1.vendor = ""+ ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			info1.content_type = "test_content_detail";
			info1.ext1 = ""+year;
			info1.ext2 = ""+title;
			info1.ext3 = ""+index;
			info1.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			UIUtils.setPageStatslog(info1);
			DataManager.Instance().PageAdapter = info1.page_code;
			DataManager.Instance().PageAdapterName = info1.page_name;
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
		}
	};
	/**
	 * Selects child 1, the passage text view.
	 */
	private OnClickListener downloadingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			UserCountInfo info1 = new UserCountInfo();
			info1.page_code = "title_t_textpage";
			info1.page_name = "TEXT";
			info1.from_page_code = "KaoyanTitleBase";
			info1.from_page_name = "阅读真题详情";
			info1.from_position_code = "Button_1";
			info1.from_position_name = "TEXT";
			info1.vendor = ""+ ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			info1.content_type = "test_content_detail";
			info1.ext1 = ""+year;
			info1.ext2 = ""+title;
			info1.ext3 = ""+index;
			info1.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			UIUtils.setPageStatslog(info1);
			DataManager.Instance().PageAdapter = info1.page_code;
			DataManager.Instance().PageAdapterName = info1.page_name;
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
		}
	};
	/**
	 * Selects child 2, the combined passage and question view.
	 */
	private OnClickListener downloadedOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			UserCountInfo info1 = new UserCountInfo();
			info1.page_code = "title_tq_textpage";
			info1.page_name = "BOTH";
			info1.from_page_code = "KaoyanTitleBase";
			info1.from_page_name = "阅读真题详情";
			info1.from_position_code = "Button_2";
			info1.from_position_name = "BOTH";
			info1.vendor = ""+ ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
			info1.content_type = "test_content_detail";
			info1.ext1 = ""+year;
			info1.ext2 = ""+title;
			info1.ext3 = ""+index;
			info1.ext4 = ""+ DataManager.Instance().PageStats_Number_text;
			UIUtils.setPageStatslog(info1);
			DataManager.Instance().PageAdapter = info1.page_code;
			DataManager.Instance().PageAdapterName = info1.page_name;
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();
		}
	};
	private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
        }
    };

	/**
	 * Shows the VIP result toasts on the main thread: 0 means active, 1 not a member, 2 expired
	 * with vi.end_time. A network error also sends 2, and the toast then shows whatever vi holds
	 * at that moment.
	 */
	Handler handler5=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0:
					Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(mContext, "您VIP会员已于"+vi.end_time+"过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	private OnClickListener favTitleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
            try {
                // The share title is taken from the displayed, label-stripped title rather than
                // the raw title extra.
                DialogThridUtils.shareTitle=""+ tv_title_name.getText().toString();
                DialogThridUtils.showAppPageWindowDialog(KaoyanTitleBase.this,true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }

		}
	};
	/**
	 * Cycles 0 to 1 to 2 and back to 0. Forward steps use showNext with whichever animations were
	 * set last, and the wrap jumps straight to 0. While child 3 is shown no case matches, so a tap
	 * does nothing.
	 */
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
				container.setDisplayedChild(0);
				curView = 0;
				break;
			}
		}
	};

	private OnClickListener preTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Stops at position 0. Before moving, the study record is closed with EndFlg "0" and
			// marked not uploaded; then the backward animations are set and the page is refreshed.
			if (curPosition > 0) {
                EndTime=getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndFlg="0";
                studyRecordInfo.EndTime=EndTime;
                studyRecordInfo.IsUpload=false;
                curPosition = curPosition - 1;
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

   private OnClickListener switchSpOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};

	private OnClickListener nextSpeedOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {

		}
	};

	private OnClickListener nextTitleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Moves forward only while curPosition is below titleList.size() - 1; with the
			// single-entry titleList that means below 0.
			if (curPosition < titleList.size() - 1) {
                EndTime=getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime=EndTime;
                studyRecordInfo.EndFlg="0";
                studyRecordInfo.IsUpload=false;
				curPosition =curPosition + 1;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
			}
		}
	};

	/**
	 * Keeps the play button icon and the study record times in step with playback. Play and resume
	 * show the pause icon, and resume stamps BeginTime. Stop, pause and failure show the play icon
	 * and stamp EndTime with EndFlg "0".
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		@Override
		public void setPlayTime(String currTime, String allTime) {
		}

		@Override
		public void playSuccess() {
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playStop() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime=getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime=EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;
		}

		@Override
		public void playResume() {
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
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			// With auto-next on, the record is closed with EndFlg "1" and handler_2 advances 5
			// seconds later; with it off, only the icon changes.
			boolean  autoNextTitle=SettingConfig.Instance(KaoyanTitleBase.this).isAutoNextTitle();
			if(autoNextTitle){
                EndTime=getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime=EndTime;
                studyRecordInfo.EndFlg="1";
                studyRecordInfo.IsUpload=false;
                handler_2.sendEmptyMessageDelayed(0,5000);
			}

		}
	};
	/**
	 * Main-thread handler. Message 0 advances one item with the forward animations, subject to the
	 * same bound as the next button; message 1 shows or hides each of the four link rows.
	 */
	Handler handler_2=new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what){
	            case 0:
	                if (curPosition < titleList.size() - 1) {
                        curPosition =curPosition + 1;
                        container.setInAnimation(lefinAnimation);
                        container.setOutAnimation(rightoutAnimation);
                        refreshData(curPosition,getDeviceInfo.getCurrentTime());
	                }
	                break;
              case 1:
					// A row is visible only when its link contains http, the same test
					// verifyVipinfo applies before playing; empty fields therefore keep their rows
					// hidden.
					if(!analysis.contains("http")){
						ll_item_answer_option_1_class.setVisibility(View.GONE);
					}else{
						ll_item_answer_option_1_class.setVisibility(View.VISIBLE);
					}
					if(!translate.contains("http")){
						ll_item_answer_option_2_class.setVisibility(View.GONE);
					}else{
						ll_item_answer_option_2_class.setVisibility(View.VISIBLE);
					}
					if(!word.contains("http")){
						ll_item_answer_option_3_class.setVisibility(View.GONE);
					}else{
						ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
					}
					if(!mp3.contains("http")){
						ll_item_answer_option_4_class.setVisibility(View.GONE);
					}else{
						ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
					}
                    break;
	        }
	    }
	};
	private android.widget.SeekBar.OnSeekBarChangeListener seekBarChangeListener = new android.widget.SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
		}
	};

	/** 监听有没有选中单词 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String selectText, String selectSentence ,  String compnum , String compname,  String testpart ,  String testnumber ) {
			wordCard.setVisibility(View.GONE);
			if (selectText.matches("^[a-zA-Z]*")) {
					if (CheckNetWork.isNetworkAvailable(KaoyanTitleBase.this)) {
						wordCard.setVisibility(View.VISIBLE);
						wordCard.searchWord(selectText,selectSentence,compnum,compname,testpart,testnumber);

					} else {
						Toast.makeText(KaoyanTitleBase.this,
								R.string.play_check_network, Toast.LENGTH_SHORT)
								.show();
					}

			} else {

					CustomToast.showToast(
							KaoyanTitleBase.this,
							R.string.play_please_take_the_word, 1000);

			}
		}
		@Override
		public void selectParagraph(int paragraph) {
		}
	};
	/** handler, 实现双页面句子同步（滑动/播放） */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (currParagraph != 0) {
					// 当前要同步的TextView
					currentTextViewTQ.snyParagraphTQ(currParagraph);
				}
				break;

			case 1:
				currentTextViewT.unsnyParagraph();
				break;
			case 2:
				if (currParagraph != 0) {
					// 当前要同步的TextView
					currentTextViewT.snyParagraphT(currParagraph);
				}
				break;
			}
		}
	};

	private Animation				leftoutAnimation;                   //从左退出动画
	int screenWidth = 0;
	/**
	 * 滑动切换题
	 * */
	private OnTouchListener onTouchListener = new OnTouchListener() {
		float oldx = 0;
		float newx = 0;
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				if (newx - oldx >= distance) {
					curPosition =curPosition + 1;
					refreshData(curPosition);
				} else if (newx - oldx <= -distance) {
					curPosition =curPosition - 1;
					refreshData(curPosition);
				}
				return true;
			}

			return false;
		}

	};

	/**
	 *    电话监听器
	 */
	class MyPhoneStateListener extends PhoneStateListener{

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}
    public void autoPlay() {
	}
	/**
	 * Holds the last VIP info from a 200 reply whose date parsed; handler5 reads end_time from it
	 * for the expiry toast.
	 */
	public VipInfo vi =new VipInfo();
	/**
	 * Requests VIP data keyed by the stored phone value. A 200 reply parses end_time as yyyy-MM-dd
	 * and compares it with now: if it is not earlier, the local VIP flag is set to 1, endtime is
	 * stored and message 0 is sent; if it is earlier, message 2 is sent. Any other result sends 1.
	 * An unparsable date only prints a stack trace and sends nothing.
	 */
	private void GetVipInfo() {
		ClientSession
				.Instace()
				.asynGetResponse(
						new VipInfoRequest( ConfigManager.Instance(mContext).loadString("phone")),
						new IResponseReceiver()
						{
							@Override
							public void onResponse(BaseHttpResponse httpResponse,
												   BaseHttpRequest request, int rspCookie)
							{
								VipInfoResponse response = (VipInfoResponse)httpResponse;
								if(response.result.equals("200")){
									Date singleDate= new Date();
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
									try {
										// The parsed date is midnight at the start of end_time, so
										// an end date equal to today is already before the current
										// time and counts as expired, except at exactly midnight.
										Date date = format.parse(response.vi.end_time);
										// Assigned before the comparison so that the expiry toast
										// shows this reply's date.
										vi = response.vi;
										if(date.getTime()>=singleDate.getTime()){
											SettingConfig.Instance(mContext).setVip(1);
											ConfigManager.Instance(mContext).putString("endtime",response.vi.end_time);
											handler5.sendEmptyMessage(0);
										}else{
											handler5.sendEmptyMessage(2);
										}
									} catch (ParseException e) {
										e.printStackTrace();
									}

								}else if(response.result.equals("400")){
									handler5.sendEmptyMessage(1);
								}else{
									handler5.sendEmptyMessage(1);
								}
							}
						}, null, new INetStateReceiver()
				{
					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie)
					{}

					@Override
					public void onStartConnect(BaseHttpRequest request,
											   int rspCookie)
					{}

					@Override
					public void onStartSend(BaseHttpRequest request,
											int rspCookie, int totalLen)
					{}

					@Override
					public void onSend(BaseHttpRequest request, int rspCookie,
									   int len)
					{}

					@Override
					public void onSendFinish(BaseHttpRequest request,
											 int rspCookie)
					{}

					@Override
					public void onStartRecv(BaseHttpRequest request,
											int rspCookie, int totalLen)
					{}

					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie,
									   int len)
					{
					}

					@Override
					public void onRecvFinish(BaseHttpRequest request,
											 int rspCookie)
					{}

					@Override
					public void onNetError(BaseHttpRequest request,
										   int rspCookie, ErrorResponse errorInfo)
					{
						// Network failures are reported with message 2, the same toast used for an
						// expired membership.
						handler5.sendEmptyMessage(2);
					}

					@Override
					public void onConnected(BaseHttpRequest request,
											int rspCookie)
					{}
				});
	}
}
