/*
 * Shows one past-paper reading passage in a three-page ViewFlipper (questions, text, both), with
 * title-bar actions for sharing, the favourite-word list and a VIP-status query. onCreate runs a
 * fixed order: ini() takes the passage, answers and explanations from DataManager's shared lists
 * and builds the answer adapter; findView() and setView() bind the views; addListener() wires the
 * buttons; iniTextDate() fetches sentence translations and re-binds both text views. Moving to
 * another title goes through refreshData(), which reloads the lists through TLDBRCet4Helper,
 * writes them back into DataManager and resets the pages. The three tab buttons each log a
 * page-stats record, store a page code in DataManager and switch the flipper child. Study timing
 * lives in one StudyRecordInfo whose end fields the navigation and playback callbacks update.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet4;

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
import com.telnonix.english.cet6.sqlite.cet4.TLDBRCet4Helper;
import com.telnonix.english.cet6.sqlite.cet4.ZDBCet4Helper;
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

/**
 * Fields are only touched on the main thread. The Rx subscriber observes on the main thread, and
 * the Handlers are built while the Activity is constructed, so their messages run on the main
 * looper.
 */
public class ReadingQuestionDetail extends Activity {
    private static boolean isOpens = true;
    private TextView titleNameTextView;
    private Button backButton;
    private PowerManager powerManager;
    /**
     * Acquired in onResume only when the keepScreenLit setting is on, and released in onStop. Null
     * until the first acquire.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Registered for call-state events in ini() and unregistered in onDestroy with LISTEN_NONE, so
     * the system stops calling back into a destroyed Activity.
     */
    private MyPhoneStateListener phoneStateListener;

    private ImageView favTitleImageView;
    private ImageView switchTQImageView;
    private Button prevTitleButton;
    private Button preSpeedButton;
    private Button switchSPButton;
    private Button nextSpeedButton;
    private Button nextTitleButton;
    /**
     * Loaded in ini(). The next-title and auto-advance paths pair lefinAnimation with
     * rightoutAnimation; the previous-title path pairs rightinAnimation with leftoutAnimation.
     */
    private Animation rightinAnimation;
    private Animation rightoutAnimation;
    private Animation lefinAnimation;
    private Animation leftoutAnimation;
    private Button shaerImageView;
    private Context mContext;

    /**
     * Holds three pages, and curView mirrors the shown index: 0 is the question page, 1 the text
     * page and 2 the combined page, matching the tab page codes question, text and both.
     */
    private ViewFlipper container;

    /**
     * After ini() or refreshData() this is the same list object as DataManager.textList. The
     * translation merge writes SentenceCN into its items in place, so any other holder of that
     * list sees the translations as well.
     */
    public ArrayList<Text> sectiontext;

    /**
     * Handed to the adapter in ini(). refreshData() points adapter.answerList at the newly loaded
     * list before notifying it.
     */
    public ArrayList<Answer> sectionAnswer;

    public ArrayList<Explain> sectionExplain;

    private ArrayList<String> titleList;

    private String TitleName;
    private String PackName;

    private String PackNumb;

    private String TestNumber;

    private String LessonId;
    private StudyRecordInfo studyRecordInfo;

    /**
     * Index into DataManager.titleInfoList. The previous and next buttons keep it between 0 and
     * size - 1 before calling refreshData.
     */
    private int curPosition;
    private TitleInfo curTitleInfo;

    private ListView answerListViewTQ;
    private SubtitleSynView currentTextViewTQ;

    private ListView answerListViewQ;

    /**
     * Sent as ext3 in every tab stats record. Nothing in this class assigns it, so it is always 0
     * there.
     */
    private int index = 0;
    /**
     * Reset to 0 by both refreshData overloads. The paragraph-sync handler acts only when it is
     * non-zero.
     */
    private int currParagraph = 0;
    private TitleQuestionTwoRAdapter adapter;
    private String BeginTime;
    private String EndTime;
    private GetDeviceInfo getDeviceInfo;
    private String DeviceIP;
    private String DeviceMAC;

    private TextView btn_download;
    private TextView btn_downloading, btn_downloaded;

    /**
     * Index of the flipper child on screen (0, 1 or 2). The tab listeners and
     * switchTQOnClickListener keep it in step with the container.
     */
    private int curView = 0;
    private String updateTime;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;
    private Button btn_title_vip;
    private Button tv_title_name;

    private SubtitleSynView currentTextViewT = null;

    private WordCard wordCard;
    private String type;
    private String year;
    private String titlepath;
    private boolean isSectionD = false;

    /**
     * Key sent to the translation service. ini() sets it to the TitleNum of the first sentence; it
     * stays empty when there are no sentences.
     */
    String Read_text = "";

    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtitle_base2);
        StatusBarUtils.setStatusBarMode(this,true,R.color.ali_feedback_color_white);
        // Must run first: it fills sectiontext, sectionAnswer and the adapter that setView(),
        // addListener() and iniTextDate() read.
        ini();
        findView();
        // Needs the views found by findView() and the lists loaded by ini(); calling it earlier
        // would dereference null views.
        setView();
        addListener();
        autoPlay();

        // Reads sectiontext and both text views, so it has to come after setView().
        iniTextDate();

        // Stats record for entering the detail screen. Its position and ext fields come from
        // DataManager's PageStats values, which the calling list screen is expected to fill.
        UserCountInfo countInfo = new UserCountInfo();
        countInfo.page_code = "ReadingQuestionDetail";
        countInfo.page_name = "阅读真题详情";
        countInfo.from_page_code = "ReadingTestPaperList";
        countInfo.from_page_name = "阅读真题题目列表";
        countInfo.from_position_code = "ListView_" + DataManager.Instance().PageStats_index;
        countInfo.from_position_name = "" + DataManager.Instance().PageStats_title;
        countInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        countInfo.content_type = "test_content_detail";
        countInfo.ext1 = "" + DataManager.Instance().PageStats_year;
        countInfo.ext2 = "" + DataManager.Instance().PageStats_title;
        countInfo.ext3 = "" + DataManager.Instance().PageStats_index;
        countInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        ApplicationUIUtils.setPageStatslog(countInfo);

        /******************************* 第一个点日志进入 ********************************************/
        UserCountInfo countInfo00 = new UserCountInfo();
        // Second record logs the question tab as the page first shown. It carries the same values
        // downloadOnClickListener logs when the user taps that tab.
        countInfo00.page_code = "question";
        countInfo00.page_name = "问题";
        countInfo00.from_page_code = "ReadingQuestionDetail";
        countInfo00.from_page_name = "阅读真题详情";
        countInfo00.from_position_code = "Button_0";
        countInfo00.from_position_name = "问题";
        countInfo00.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        countInfo00.content_type = "test_content_detail";
        countInfo00.ext1 = "" + year;
        countInfo00.ext2 = "" + title;
        countInfo00.ext3 = "" + index;
        countInfo00.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        ApplicationUIUtils.setPageStatslog(countInfo00);
        /******************************* 第一个点日志结束 ********************************************/
        DataManager.Instance().PageAdapter = "question";
        DataManager.Instance().PageAdapterName = "问题";
        // Highlights the question tab so it matches flipper child 0.
        toDownloadPage();

    }

    private void iniTextDate() {
        // Wait dialog shown until the translation request finishes. onNext always closes it, and
        // onError closes it for errors other than UnknownHostException.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载翻译中", true, true);
        ReviewsService service = ServiceFactory.createService("http://www.service.example/", ReviewsService.class);

        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: Read_text===" + Read_text);
        // The request runs on an IO thread and results come back on the main thread, which is why
        // onNext may update the text views directly.
        service.getTextReadingdate("" + Read_text,"cet6")
                .subscribeOn(Schedulers.io())//运行在IO线程
                .observeOn(AndroidSchedulers.mainThread())//运行在main线程
                .subscribe(new Subscriber<TextReadingResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override

                    public void onError(Throwable e) {

                        if( !(e instanceof UnknownHostException)){
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(TextReadingResponse textListendate_) {
                        // Only result code 200 with a non-empty info list changes anything. Any
                        // other response just reaches the dialog close below.
                        if (200 == textListendate_.getResult_code()) {
                            if (textListendate_.getInfo() != null && textListendate_.getInfo().size() > 0) {
                                ArrayList<TextReadingInfo> datelist = textListendate_.getInfo();
                                // Every local sentence is compared with every returned entry. A
                                // match needs both senindex equal to SenIndex as text (SenIndex 3
                                // matches "3") and an identical sentence. An empty sentenceCN
                                // leaves the existing translation, and a later matching entry
                                // overwrites an earlier one.
                                for (Text item : sectiontext) {
                                    for (TextReadingInfo mitem : datelist) {
                                        if (mitem.senindex.equals("" + item.SenIndex + "") && mitem.sentence.equals("" + item.Sentence + "")) {
                                            DensityUtil.LogiUtil("getTextListendate", "onNext: item.senindex ===" + mitem.sentenceCN);
                                            if (!TextUtils.isEmpty(mitem.sentenceCN)) {
                                                item.SentenceCN = mitem.sentenceCN;
                                            }
                                        }
                                    }
                                }

                                // Repeats setView()'s binding calls so both text views pick up the
                                // merged translations.
                                currentTextViewTQ.setTextList(sectiontext);
                                currentTextViewTQ.setTpstcb(tp);
                                // The size check keeps get(0) from failing on an empty passage.
                                // The first sentence's NumberIndex labels both views.
                                if (sectiontext.size() > 0) {
                                    currentTextViewTQ.AttributeSet(year, year, "cet6_reading_text", sectiontext.get(0).NumberIndex + "");
                                    currentTextViewT.AttributeSet(year, year, "cet6_reading_text", sectiontext.get(0).NumberIndex + "");
                                }
                                currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");
                                currentTextViewT.setTextList(sectiontext);
                                currentTextViewT.setTpstcb(tp);
                                currentTextViewT.initSubtitleSum("ReadingQuestionDetail");
                            }
                        }
                        // Reached for every onNext, including non-200 results, so the dialog does
                        // not stay open.
                        DialogThridUtils.closeDialog(mDialog);
                    }


                });
    }

    Dialog mDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The lock keeps the screen bright while this page is in front.
        if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
            // 已持有的锁不再重复申请，避免旧锁无法释放
            if (wakeLock == null || !wakeLock.isHeld()) {
                powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        "my Lock");

                wakeLock.acquire();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the LISTEN_CALL_STATE registration made in ini().
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        ConfigManager.Instance(this).loadBoolean("backgroundPlay");

        // Checks isHeld because releasing a reference-counted wake lock that is not held throws a
        // RuntimeException.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Reads the launching Intent and DataManager's shared lists, sets up the study record and
     * animations, and builds the adapter the answer lists use.
     */
    public void ini() {
        mContext = this;
        Intent preIntent = getIntent();

        // The caller must pass a valid index. The default of -1 would make titleInfoList.get throw
        // IndexOutOfBoundsException on the next line.
        curPosition = preIntent.getIntExtra("position", -1);

        curTitleInfo = DataManager.Instance().titleInfoList.get(curPosition);
        year = preIntent.getStringExtra("year");
        title = preIntent.getStringExtra("title");

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);


        // Explanations come from DataManager.explains, which ini() reads once.
        sectionExplain = DataManager.Instance().explains;


        new ZDBCet4Helper(mContext);
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext = DataManager.Instance().textList;
        // Read_text stays empty when the passage has no sentences, so the guard avoids get(0) on
        // an empty list.
        if (sectiontext != null && sectiontext.size() > 0) {
            Read_text = sectiontext.get(0).TitleNum + "";
        }
        // The stored exercise mode sets curView, but setView() later shows child 0 and resets
        // curView to 0.
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        getDeviceInfo = new GetDeviceInfo(mContext);

        // One record per screen. The navigation and playback callbacks later fill BeginTime,
        // EndTime, EndFlg and IsUpload on this same object.
        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "1002";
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


        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);

        // tp is already set by its field initializer when this runs. One adapter backs both answer
        // lists, so the question page and the combined page show the same answer data.
        adapter = new TitleQuestionTwoRAdapter(mContext,sectionAnswer, type, tp, studyRecordInfo, titlepath, isSectionD);
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");

    }


    /**
     * Binds every view, makes the title-bar buttons visible with their icons, and puts the
     * shortened title in the header.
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
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);

        btn_title_vip = (Button) findViewById(R.id.btn_title_vip);
        btn_title_vip.setVisibility(View.VISIBLE);


        // The VIP button runs an asynchronous status query. Its result arrives as a toast through
        // handler5.
        btn_title_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetVipInfo();
            }
        });
        tv_title_name = (Button) findViewById(R.id.btn_title);

        // Requires a non-null title extra, or contains() throws. Each exam-name prefix is removed
        // where present, so a title like "P六级真题-第1篇" becomes "P-第1篇".
        String mcurPosition = title;
        if (mcurPosition.contains("四级真题")) {
            mcurPosition = mcurPosition.replace("四级真题", "");
        }
        if(title.contains("六级真题")){
            mcurPosition = mcurPosition.replace("六级真题","");
        }
        tv_title_name.setText(mcurPosition);

    }

    /**
     * Binds sentences and the selection callback to both text views, then resets the flipper to
     * the question page with the forward animation pair. refreshData() calls it again after
     * loading another title.
     */
    public void setView() {
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(tp);
        if (sectiontext.size() > 0) {
            currentTextViewTQ.AttributeSet(year, year, "cet6_reading_text", sectiontext.get(0).NumberIndex + "");
            currentTextViewT.AttributeSet(year, year, "cet6_reading_text", sectiontext.get(0).NumberIndex + "");
        }
        currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");

        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(tp);
        currentTextViewT.initSubtitleSum("ReadingQuestionDetail");
        // The saved mode is shown first, but the setDisplayedChild(0) below overrides it, so every
        // call ends on the question page with curView 0.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
        ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");

        container.setDisplayedChild(0);
        curView = 0;

        // Highlights the question tab so it matches the child 0 just shown, and rebuilds the
        // header from title, which refreshData may have changed.
        toDownloadPage();
        String mcurPosition = title;
        if (mcurPosition.contains("四级真题")) {
            mcurPosition = mcurPosition.replace("四级真题", "");
        }
        if(title.contains("六级真题")){
            mcurPosition = mcurPosition.replace("六级真题","");
        }
        tv_title_name.setText(mcurPosition);
    }

    /**
     * Wires each button to its listener and attaches the shared adapter to both answer lists. This
     * must run after ini() created that adapter.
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
        // The left title button finishes the Activity, like the back button. The right one, drawn
        // with the share icon, opens the share dialog through favTitleOnClickListener.
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        btn_title_word.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ReadingQuestionDetail.this, MyFavWordActivity.class);
				startActivity(intent);
			}
        	
        });

    }

    /**
     * Returns how many sentences start at or before second. With Timing values 0, 5 and 12 and
     * second 7, val becomes 1, then 2, and the loop stops at 12, giving 2. A null or empty list
     * gives 0.
     */
    public int getParagraph(int second) {
        int val = 0;
        if (sectiontext == null || sectiontext.size() == 0) return val;
        for (int i = 0; i < sectiontext.size(); i++) {
            // Stopping at the first later Timing only gives a correct count when sentences are in
            // ascending Timing order.
            if (second < sectiontext.get(i).Timing) break;
            val = i + 1;
        }
        return val;
    }

    /**
     * Loads the title at position in titleInfoList, as the paper list does before opening this
     * screen, and setView() returns to the question page.
     */
    public void refreshData(int position) {

        // Clearing the synced paragraph stops the handler from re-syncing a paragraph of the
        // previous title.
        currParagraph = 0;

        curView = ConfigManager.Instance(this).loadInt("exerciseMode");

        ArrayList<Text> sectionBText = new ArrayList<Text>();

        // position must be a valid index. The callers check or adjust it beforehand.
        curTitleInfo = DataManager.Instance().titleInfoList.get(position);
        TLDBRCet4Helper rcet4Helper = new TLDBRCet4Helper(mContext);
        // Overwrites the shared DataManager lists, so any other reader of DataManager sees the new
        // title.
        DataManager.Instance().anwserList = rcet4Helper.getAnswers(curTitleInfo.TitleNum);
        DataManager.Instance().textList = rcet4Helper.geTexts(curTitleInfo.TitleNum);
        DataManager.Instance().rExplains = rcet4Helper.getExplains(curTitleInfo.TitleNum);
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext = DataManager.Instance().textList;
        // Rebuilds title from the pack name and part number; setView() then strips the exam
        // prefixes for the header.
        title = curTitleInfo.PackName + "-第" + curTitleInfo.PartType + "篇";
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);

        // The existing adapter is pointed at the new answers and notified, so both ListViews
        // refresh without being rebound.
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();

        setView();
    }

    /**
     * Performs the same reload as refreshData(int). The auto-advance handler calls this overload
     * with the current time.
     */
    public void refreshData(int position, String beginTime) {
        currParagraph = 0;

        curView = ConfigManager.Instance(this).loadInt("exerciseMode");

        curTitleInfo = DataManager.Instance().titleInfoList.get(position);
        TLDBRCet4Helper rcet4Helper = new TLDBRCet4Helper(mContext);
        DataManager.Instance().anwserList = rcet4Helper.getAnswers(curTitleInfo.TitleNum);
        DataManager.Instance().textList = rcet4Helper.geTexts(curTitleInfo.TitleNum);
        DataManager.Instance().rExplains = rcet4Helper.getExplains(curTitleInfo.TitleNum);
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext = DataManager.Instance().textList;
        title = curTitleInfo.PackName + "-第" + curTitleInfo.PartType + "篇";
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();

        setView();
    }


    /**
     * Callback shared by both text views and passed to the adapter in ini(). It turns a selected
     * word into a WordCard lookup.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String selectText,String selectSentence,String compnum,String compname,String testpart,String testnumber) {

            // Hides any earlier card first, so a failed lookup never leaves a stale definition on
            // screen.
            wordCard.setVisibility(View.GONE);

            // matches() must cover the whole string, so only pure ASCII letters pass. "house" is
            // looked up, while "don't" or "well-known" get the pick-a-word toast. An empty
            // selection also passes because of the *.
            if (selectText.matches("^[a-zA-Z]*")) {
                // The card searches online, so with no network it shows a toast and the card stays
                // hidden.
                if (CheckNetWork.isNetworkAvailable(ReadingQuestionDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(selectText,selectSentence,compnum,compname,testpart,testnumber);
                } else {
                    Toast.makeText(ReadingQuestionDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.showToast(ReadingQuestionDetail.this, R.string.play_please_take_the_word, 1000);
            }


        }

        @Override
        public void selectParagraph(int paragraph) {


        }
    };


    public void initui() {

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
     * Highlights the tab for child 0, the question page.
     */
    void toDownloadPage() {

        initui();
        btn_download.setTextSize(24);
        btn_download.setTextColor(getResources().getColor(R.color.fragment_text));

    }

    /**
     * Highlights the tab for child 1, the text page.
     */
    void toDownloadingPage() {

        initui();
        btn_downloading.setTextSize(24);
        btn_downloading.setTextColor(getResources().getColor(R.color.fragment_text));

    }

    /**
     * Highlights the tab for child 2, the combined page.
     */
    void toDownloadedPage() {
        initui();
        btn_downloaded.setTextSize(24);
        btn_downloaded.setTextColor(getResources().getColor(R.color.fragment_text));

    }

    /**
     * Question tab: logs a stats record with page code question, stores that code in DataManager,
     * shows child 0 and highlights its tab. The other two tab listeners follow the same steps for
     * their own page.
     */
    private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Closes any open word card so it does not cover the page being switched to.
            wordCard.setVisibility(View.GONE);
            UserCountInfo countInfo = new UserCountInfo();
            countInfo.page_code = "question";
            countInfo.page_name = "问题";
            countInfo.from_page_code = "ReadingQuestionDetail";
            countInfo.from_page_name = "阅读真题详情";
            countInfo.from_position_code = "Button_0";
            countInfo.from_position_name = "问题";
            countInfo.vendor = "" + ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
            countInfo.content_type = "test_content_detail";
            countInfo.ext1 = "" + year;
            countInfo.ext2 = "" + title;
            countInfo.ext3 = "" + index;
            countInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(countInfo);
            DataManager.Instance().PageAdapter = "question";
            DataManager.Instance().PageAdapterName = "问题";
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
        }
    };
    private View.OnClickListener shareClickListener = new View.OnClickListener(){
		public void onClick(View v){

        }
    };
    /**
     * Text tab: same steps as the question tab with page code text, flipper child 1 and position
     * code Button_1.
     */
    private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo countInfo = new UserCountInfo();
            countInfo.page_code = "text";
            countInfo.page_name = "原文";
            countInfo.from_page_code = "ReadingQuestionDetail";
            countInfo.from_page_name = "阅读真题详情";
            countInfo.from_position_code = "Button_1";
            countInfo.from_position_name = "原文";
            countInfo.vendor = "" + ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
            countInfo.content_type = "test_content_detail";
            countInfo.ext1 = "" + year;
            countInfo.ext2 = "" + title;
            countInfo.ext3 = "" + index;
            countInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(countInfo);
            DataManager.Instance().PageAdapter = "text";
            DataManager.Instance().PageAdapterName = "原文";
            container.setDisplayedChild(1);
            curView = 1;
            toDownloadingPage();
        }
    };

    /**
     * Combined tab: same steps with page code both, flipper child 2 and position code Button_2.
     */
    private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);


            UserCountInfo countInfo = new UserCountInfo();
            countInfo.page_code = "both";
            countInfo.page_name = "组合";
            countInfo.from_page_code = "ReadingQuestionDetail";
            countInfo.from_page_name = "阅读真题详情";
            countInfo.from_position_code = "Button_2";
            countInfo.from_position_name = "组合";
            countInfo.vendor = "" + ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
            countInfo.content_type = "test_content_detail";
            countInfo.ext1 = "" + year;
            countInfo.ext2 = "" + title;
            countInfo.ext3 = "" + index;
            countInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(countInfo);
            DataManager.Instance().PageAdapter = "both";
            DataManager.Instance().PageAdapterName = "组合";
            container.setDisplayedChild(2);
            curView = 2;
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
     * Despite its name, this listener opens the share dialog. Both the favourite icon and the
     * right title-bar button use it.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	ShareButtonProcess();
        }
    };
    /**
     * 弹出分享窗口
     **/
    public void ShareButtonProcess() {
        // The dialog helper declares ParseException. It is caught and only printed, so a failure
        // leaves no dialog and no message.
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext,true,true);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles 0 to 1 to 2 and back to 0. ViewFlipper.showNext wraps from the last child to the
     * first, so curView stays equal to the displayed index.
     */
    private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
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

            // Does nothing on the first title. Otherwise it closes the timing on the study record
            // before loading the previous title.
            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                // EndFlg "0" is set on every path that leaves a title or stops playback; only
                // playCompletion with auto-next sets "1".
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload = false;
                curPosition--;


                // The reverse animation pair makes the page slide the other way from the
                // next-title direction.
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
                // Same study-record update as the previous-title path, then the forward animation
                // pair and a reload of the next title.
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
     * Playback callbacks update the play/pause button icon and the study record's times. Pause,
     * stop and failure close the timing with EndFlg "0", and resume opens it again.
     */
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void setPlayTime(String time, String allTime) {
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

            // BeginTime is the only field resume sets. End fields keep their earlier values until
            // the next pause, stop or completion.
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

            // Only when auto-next is enabled is the record marked finished with EndFlg "1" and a
            // move to the next title scheduled.
            if (SettingConfig.Instance(ReadingQuestionDetail.this).isAutoNextTitle()) {


                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;


                // Message 0 reaches handler_2 after 5000 ms, which gives a pause before the next
                // title loads.
                handler_2.sendEmptyMessageDelayed(0, 5000);

            }
        }

    };
    /**
     * 播放完成后，切换到下一题
     */
    Handler handler_2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {


                if (curPosition < titleList.size() - 1) {
                    curPosition++;

                    container.setInAnimation(lefinAnimation);
                    container.setOutAnimation(rightoutAnimation);
                    refreshData(curPosition, getDeviceInfo.getCurrentTime());

                }


            }
        }
    };


    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

        }
    };


    /**
     * 左右滑动切换题目
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // oldx and newx belong to this listener instance, so the value saved on ACTION_DOWN is
        // still there on ACTION_UP.
        float oldx = 0;
        float newx = 0;
        float distance = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                // Returning true on ACTION_DOWN claims the gesture. Without it the view would not
                // receive the matching ACTION_UP.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                // Horizontal travel of at least 100 pixels counts as a swipe. Down at x 50 and up
                // at x 170 gives 120 and moves to the next title, and up at x -60 gives -110 and
                // moves back. Smaller movements change nothing but still consume the event.
                if (newx - oldx >= distance) {

                    curPosition++;
                    refreshData(curPosition);
                    // 向右滑动
                } else if (newx - oldx <= -100) {
                    curPosition--;
                    refreshData(curPosition);
                    // 向左滑动
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Paragraph-sync messages: 0 syncs the question-and-text view, 1 clears the text view's sync,
     * and 2 syncs the text view. Cases 0 and 2 skip paragraph 0, the value refreshData resets to.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if(currParagraph != 0){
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


    public void autoPlay() {

    }

    /**
     * Registered in ini() for call-state changes. Its callback does nothing, so calls do not
     * change this screen.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }

    }


    /**
     * Last VIP info received. handler5's expiry toast reads end_time from it.
     */
    public VipInfo vi = new VipInfo();
    /**
     * Sends an asynchronous VIP request for the phone number stored in ConfigManager. The
     * callbacks map each outcome to a handler5 message: 0 for active, 1 for not a member, 2 for
     * expired or a network error.
     */
    private void GetVipInfo() {
        ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
                new IResponseReceiver() {

                    @Override
                    public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                        VipInfoResponse vipinfor = (VipInfoResponse) response;
                        // The result code is compared as a string. "400" and any other non-"200"
                        // value both lead to the not-a-member toast.
                        if (vipinfor.result.equals("200")) {
                            Date dt = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // end_time must be in yyyy-MM-dd form. If parsing fails the
                                // exception is printed, vi keeps its old value and no toast is
                                // shown.
                                Date dt_end = sdf.parse(vipinfor.vi.end_time);
                                vi = vipinfor.vi;
                                // The parsed end date is midnight at the start of that day, while
                                // dt includes the current time of day. On the end date itself,
                                // dt_end is earlier than dt, so the status counts as expired.
                                if (dt_end.getTime() >= dt.getTime()) {
                                    // An active status also stores the VIP flag and the end date
                                    // in the app settings; an expired one stores nothing.
                                    SettingConfig.Instance(mContext).setVip(1);
                                    ConfigManager.Instance(mContext).putString("endtime", vipinfor.vi.end_time);
                                    handler5.sendEmptyMessage(0);
                                } else {
                                    handler5.sendEmptyMessage(2);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else if (vipinfor.result.equals("400")) {
                            handler5.sendEmptyMessage(1);
                        } else {  //这个也等于没vip的话;
                            handler5.sendEmptyMessage(1);
                        }
                    }
                }

                , null, new INetStateReceiver() {
            public void onSendFinish(BaseHttpRequest request, int rspCookie) { }
            public void onSend(BaseHttpRequest request, int rspCookie, int len) { }
            public void onRecv(BaseHttpRequest request, int rspCookie, int len) { }
            public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
                // A network error sends message 2, so the expiry toast shows with whatever
                // end_time vi holds at that point.
                handler5.sendEmptyMessage(2);
            }
            public void onConnected(BaseHttpRequest request, int rspCookie) { }
            public void onCancel(BaseHttpRequest request, int rspCookie) { }
            public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) { }
            public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) { }
            public void onStartConnect(BaseHttpRequest request, int rspCookie) { }
            public void onRecvFinish(BaseHttpRequest request, int rspCookie) {}
        });
    }

//读取用户的vip信息;
    Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext,"尊敬VIP会员，您可以享受我们的最优质的服务!",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext,"您当前不是VIP会员,快快加入我们的会员计划吧!",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext,"您VIP会员已于"+vi.end_time+"过期!，欢迎再次加入我们的会员计划！",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
