/*
 * Displays the answer analysis for a set of fill-in-the-blank items that are already loaded in the
 * DataManager singleton, with up to twenty items arranged in rows of five. onCreate runs ini,
 * findView, setView and addListener in that order. ini reads the intent extras, registers a
 * call-state listener and builds a StudyRecordInfo. findView binds the widgets and hides answer
 * rows that the list is too short to fill. setView copies each item's answer, the user's answer
 * and the explanation into the matching slot, and onDestroy unregisters the listener that ini
 * registered.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;

import java.util.ArrayList;

/**
 * Screen that reads shared state from DataManager.Instance() instead of from its intent: both
 * mFillInBlankList and rfillInBlank must be filled before the activity starts.
 */
public class FMExplainActivity extends Activity {
	public String shareTitle = "";

	/**
	 * Bound in findView to the title_base_wordcard view; nothing else in this class uses it.
	 */
	private WordCard wordCard;
	/**
	 * Built in ini with app, device and user details; it is kept only as a field here.
	 */
	private StudyRecordInfo studyRecordInfo;
	private SubtitleSynView currentTextViewOriginal = null;

	private Button btn_title_left;
	private Button btn_title_right;
	/**
	 * Declared as a Button because findView casts R.id.btn_title to Button; setView puts the
	 * screen title on it.
	 */
	private Button tv_title_name;

	/**
	 * year and title both come from the launching intent's "year" and "title" string extras and
	 * are null if the caller omits them.
	 */
	private String title;
	private String year;

	/**
	 * Points to the same object as DataManager.Instance().rfillInBlank, so changes made elsewhere
	 * to that object show here too.
	 */
	public RFillInBlank sectionrfillInBlank;
	public ArrayList<RFillInBlank> original;
	/**
	 * Keeps its empty default unless ini finds a non-null original text on sectionrfillInBlank.
	 */
	String Read_text = "";

	/**
	 * Created in ini with this activity as its context; it supplies the IP, MAC and device-type
	 * fields of the study record.
	 */
	private GetDeviceInfo getDeviceInfo;
	private int flag = 1;
	private String LessonId;
	private String TitleName;

	/**
	 * Null until ini creates and registers it, so onDestroy checks it before unregistering.
	 */
	private MyPhoneStateListener mPhoneStateListener;

	/**
	 * Passing LISTEN_NONE with the same listener object unregisters the listener that ini added,
	 * so the telephony service stops holding the finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPhoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * The order matters: setContentView must come before findView, setView writes into views that
	 * findView bound, and addListener needs btn_title_left to be non-null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.fragment_kaoyan_fb_analysis);
		ini();
		findView();
		setView();
		addListener();
	}

	/**
	 * Twenty slots each for answer, explanation, user's answer and correct answer; list index i
	 * maps to suffix i+1, so index 0 fills the 01 views.
	 */
	private TextView tv_ans01, tv_ans02, tv_ans03, tv_ans04, tv_ans05, tv_ans06, tv_ans07, tv_ans08, tv_ans09, tv_ans10, tv_ans11, tv_ans12, tv_ans13, tv_ans14, tv_ans15, tv_ans16, tv_ans17, tv_ans18, tv_ans19, tv_ans20;// 填空题答案
	private TextView tv_ana01, tv_ana02, tv_ana03, tv_ana04, tv_ana05, tv_ana06, tv_ana07, tv_ana08, tv_ana09, tv_ana10, tv_ana11, tv_ana12, tv_ana13, tv_ana14, tv_ana15, tv_ana16, tv_ana17, tv_ana18, tv_ana19, tv_ana20;// 填空题解析

	private TextView tv_my_ans01, tv_my_ans02, tv_my_ans03, tv_my_ans04, tv_my_ans05, tv_my_ans06, tv_my_ans07, tv_my_ans08, tv_my_ans09, tv_my_ans10, tv_my_ans11, tv_my_ans12, tv_my_ans13, tv_my_ans14, tv_my_ans15, tv_my_ans16, tv_my_ans17, tv_my_ans18, tv_my_ans19, tv_my_ans20;// 填空题我的答案

	private TextView tv_rig_ans01, tv_rig_ans02, tv_rig_ans03, tv_rig_ans04, tv_rig_ans05, tv_rig_ans06, tv_rig_ans07, tv_rig_ans08, tv_rig_ans09, tv_rig_ans10, tv_rig_ans11, tv_rig_ans12, tv_rig_ans13, tv_rig_ans14, tv_rig_ans15, tv_rig_ans16, tv_rig_ans17, tv_rig_ans18, tv_rig_ans19, tv_rig_ans20;// 填空题标准答案

	/**
	 * Each row holds five items: line1 covers items 1-5, line2 covers 6-10, line3 covers 11-15 and
	 * line4 covers 16-20.
	 */
	private LinearLayout my_answer_line1, my_answer_line2, my_answer_line3, my_answer_line4;// 我的答案
	private LinearLayout right_answer_line1, right_answer_line2, right_answer_line3, right_answer_line4;// 标准答案
	private LinearLayout ll_analysis_line1, ll_analysis_line2, ll_analysis_line3, ll_analysis_line4;// 题解

	/**
	 * Set to this in ini; it is used as the context for device info, account checks, config reads
	 * and intents.
	 */
	private Context mContext;
	/**
	 * Binds every view by id, then shows or hides answer rows 2-4 from the current size of
	 * mFillInBlankList; row 1 keeps whatever visibility the layout gives it.
	 */
	public void findView() {
		tv_rig_ans01 = (TextView) findViewById(R.id.tv_rig_ans01);
		tv_rig_ans02 = (TextView) findViewById(R.id.tv_rig_ans02);
		tv_rig_ans03 = (TextView) findViewById(R.id.tv_rig_ans03);
		tv_rig_ans04 = (TextView) findViewById(R.id.tv_rig_ans04);
		tv_rig_ans05 = (TextView) findViewById(R.id.tv_rig_ans05);
		tv_rig_ans06 = (TextView) findViewById(R.id.tv_rig_ans06);
		tv_rig_ans07 = (TextView) findViewById(R.id.tv_rig_ans07);
		tv_rig_ans08 = (TextView) findViewById(R.id.tv_rig_ans08);
		tv_rig_ans09 = (TextView) findViewById(R.id.tv_rig_ans09);
		tv_rig_ans10 = (TextView) findViewById(R.id.tv_rig_ans10);
		tv_rig_ans11 = (TextView) findViewById(R.id.tv_rig_ans11);
		tv_rig_ans12 = (TextView) findViewById(R.id.tv_rig_ans12);
		tv_rig_ans13 = (TextView) findViewById(R.id.tv_rig_ans13);
		tv_rig_ans14 = (TextView) findViewById(R.id.tv_rig_ans14);
		tv_rig_ans15 = (TextView) findViewById(R.id.tv_rig_ans15);
		tv_rig_ans16 = (TextView) findViewById(R.id.tv_rig_ans16);
		tv_rig_ans17 = (TextView) findViewById(R.id.tv_rig_ans17);
		tv_rig_ans18 = (TextView) findViewById(R.id.tv_rig_ans18);
		tv_rig_ans19 = (TextView) findViewById(R.id.tv_rig_ans19);
		tv_rig_ans20 = (TextView) findViewById(R.id.tv_rig_ans20);

		tv_ans01 = (TextView) findViewById(R.id.tv_ans01);
		tv_ans02 = (TextView) findViewById(R.id.tv_ans02);
		tv_ans03 = (TextView) findViewById(R.id.tv_ans03);
		tv_ans04 = (TextView) findViewById(R.id.tv_ans04);
		tv_ans05 = (TextView) findViewById(R.id.tv_ans05);
		tv_ans06 = (TextView) findViewById(R.id.tv_ans06);
		tv_ans07 = (TextView) findViewById(R.id.tv_ans07);
		tv_ans08 = (TextView) findViewById(R.id.tv_ans08);
		tv_ans09 = (TextView) findViewById(R.id.tv_ans09);
		tv_ans10 = (TextView) findViewById(R.id.tv_ans10);
		tv_ans11 = (TextView) findViewById(R.id.tv_ans11);
		tv_ans12 = (TextView) findViewById(R.id.tv_ans12);
		tv_ans13 = (TextView) findViewById(R.id.tv_ans13);
		tv_ans14 = (TextView) findViewById(R.id.tv_ans14);
		tv_ans15 = (TextView) findViewById(R.id.tv_ans15);
		tv_ans16 = (TextView) findViewById(R.id.tv_ans16);
		tv_ans17 = (TextView) findViewById(R.id.tv_ans17);
		tv_ans18 = (TextView) findViewById(R.id.tv_ans18);
		tv_ans19 = (TextView) findViewById(R.id.tv_ans19);
		tv_ans20 = (TextView) findViewById(R.id.tv_ans20);

		tv_ana01 = (TextView) findViewById(R.id.tv_ana01);
		tv_ana02 = (TextView) findViewById(R.id.tv_ana02);
		tv_ana03 = (TextView) findViewById(R.id.tv_ana03);
		tv_ana04 = (TextView) findViewById(R.id.tv_ana04);
		tv_ana05 = (TextView) findViewById(R.id.tv_ana05);
		tv_ana06 = (TextView) findViewById(R.id.tv_ana06);
		tv_ana07 = (TextView) findViewById(R.id.tv_ana07);
		tv_ana08 = (TextView) findViewById(R.id.tv_ana08);
		tv_ana09 = (TextView) findViewById(R.id.tv_ana09);
		tv_ana10 = (TextView) findViewById(R.id.tv_ana10);
		tv_ana11 = (TextView) findViewById(R.id.tv_ana11);
		tv_ana12 = (TextView) findViewById(R.id.tv_ana12);
		tv_ana13 = (TextView) findViewById(R.id.tv_ana13);
		tv_ana14 = (TextView) findViewById(R.id.tv_ana14);
		tv_ana15 = (TextView) findViewById(R.id.tv_ana15);
		tv_ana16 = (TextView) findViewById(R.id.tv_ana16);
		tv_ana17 = (TextView) findViewById(R.id.tv_ana17);
		tv_ana18 = (TextView) findViewById(R.id.tv_ana18);
		tv_ana19 = (TextView) findViewById(R.id.tv_ana19);
		tv_ana20 = (TextView) findViewById(R.id.tv_ana20);

		tv_my_ans01 = (TextView) findViewById(R.id.tv_my_ans01);
		tv_my_ans02 = (TextView) findViewById(R.id.tv_my_ans02);
		tv_my_ans03 = (TextView) findViewById(R.id.tv_my_ans03);
		tv_my_ans04 = (TextView) findViewById(R.id.tv_my_ans04);
		tv_my_ans05 = (TextView) findViewById(R.id.tv_my_ans05);
		tv_my_ans06 = (TextView) findViewById(R.id.tv_my_ans06);
		tv_my_ans07 = (TextView) findViewById(R.id.tv_my_ans07);
		tv_my_ans08 = (TextView) findViewById(R.id.tv_my_ans08);
		tv_my_ans09 = (TextView) findViewById(R.id.tv_my_ans09);
		tv_my_ans10 = (TextView) findViewById(R.id.tv_my_ans10);
		tv_my_ans11 = (TextView) findViewById(R.id.tv_my_ans11);
		tv_my_ans12 = (TextView) findViewById(R.id.tv_my_ans12);
		tv_my_ans13 = (TextView) findViewById(R.id.tv_my_ans13);
		tv_my_ans14 = (TextView) findViewById(R.id.tv_my_ans14);
		tv_my_ans15 = (TextView) findViewById(R.id.tv_my_ans15);
		tv_my_ans16 = (TextView) findViewById(R.id.tv_my_ans16);
		tv_my_ans17 = (TextView) findViewById(R.id.tv_my_ans17);
		tv_my_ans18 = (TextView) findViewById(R.id.tv_my_ans18);
		tv_my_ans19 = (TextView) findViewById(R.id.tv_my_ans19);
		tv_my_ans20 = (TextView) findViewById(R.id.tv_my_ans20);

		my_answer_line1 = (LinearLayout) findViewById(R.id.my_answer_line1);
		my_answer_line2 = (LinearLayout) findViewById(R.id.my_answer_line2);
		my_answer_line3 = (LinearLayout) findViewById(R.id.my_answer_line3);
		my_answer_line4 = (LinearLayout) findViewById(R.id.my_answer_line4);

		right_answer_line1 = (LinearLayout) findViewById(R.id.right_answer_line1);
		right_answer_line2 = (LinearLayout) findViewById(R.id.right_answer_line2);
		right_answer_line3 = (LinearLayout) findViewById(R.id.right_answer_line3);
		right_answer_line4 = (LinearLayout) findViewById(R.id.right_answer_line4);

		ll_analysis_line1 = (LinearLayout) findViewById(R.id.ll_analysis_line1);
		ll_analysis_line2 = (LinearLayout) findViewById(R.id.ll_analysis_line2);
		ll_analysis_line3 = (LinearLayout) findViewById(R.id.ll_analysis_line3);
		ll_analysis_line4 = (LinearLayout) findViewById(R.id.ll_analysis_line4);

		// A row appears only when at least one of its items exists. For example, a list of 12
		// items shows line2 (size > 5) and line3 (size > 10) and hides line4 (size is not > 15);
		// an empty list hides rows 2-4.
		if(DataManager.Instance().mFillInBlankList.size()>5){		
			my_answer_line2.setVisibility(View.VISIBLE);
			right_answer_line2.setVisibility(View.VISIBLE);
			ll_analysis_line2.setVisibility(View.VISIBLE);
		}else{
			my_answer_line2.setVisibility(View.GONE);
			right_answer_line2.setVisibility(View.GONE);
			ll_analysis_line2.setVisibility(View.GONE);
		}
		
		if(DataManager.Instance().mFillInBlankList.size()>10){		
			my_answer_line3.setVisibility(View.VISIBLE);
			right_answer_line3.setVisibility(View.VISIBLE);
			ll_analysis_line3.setVisibility(View.VISIBLE);
		}else{
			my_answer_line3.setVisibility(View.GONE);
			right_answer_line3.setVisibility(View.GONE);
			ll_analysis_line3.setVisibility(View.GONE);
		}
		
		if(DataManager.Instance().mFillInBlankList.size()>15){		
			my_answer_line4.setVisibility(View.VISIBLE);
			right_answer_line4.setVisibility(View.VISIBLE);
			ll_analysis_line4.setVisibility(View.VISIBLE);
		}else{
			my_answer_line4.setVisibility(View.GONE);
			right_answer_line4.setVisibility(View.GONE);
			ll_analysis_line4.setVisibility(View.GONE);
		}

		// The left title button stays visible for going back, and the right one is INVISIBLE
		// rather than GONE, so it still takes up its space in the title bar.
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name = (Button) findViewById(R.id.btn_title);

	}

	/**
	 * Only the left title button gets a handler; it closes this screen.
	 */
	public void addListener() {
		btn_title_left.setOnClickListener(backOnClickListener);
	}

	/**
	 * Walks mFillInBlankList in order and fills the slot for each index. Indexes above 19 match no
	 * case and are skipped, so a list of 23 items shows only the first 20. Slots past the list
	 * size keep their layout text, and findView has already hidden their rows.
	 */
	public void setView() {
		for (int i = 0; i < DataManager.Instance().mFillInBlankList.size(); i++) {
			switch (i) {
			case 0:
				// The same answer field goes into both tv_ans and tv_rig_ans, so the two places
				// show matching text; myanswer goes to the user's-answer view and explain goes to
				// the explanation view.
				tv_my_ans01.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans01.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans01.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana01.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 1:
				tv_my_ans02.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans02.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans02.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana02.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 2:
				tv_my_ans03.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans03.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans03.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana03.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 3:
				tv_my_ans04.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans04.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans04.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana04.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 4:
				tv_my_ans05.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans05.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans05.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana05.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 5:
				tv_my_ans06.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans06.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans06.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana06.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 6:
				tv_my_ans07.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans07.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans07.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana07.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 7:
				tv_my_ans08.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans08.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans08.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana08.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 8:
				tv_my_ans09.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans09.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans09.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana09.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 9:
				tv_my_ans10.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans10.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans10.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana10.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 10:
				tv_my_ans11.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans11.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans11.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana11.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 11:
				tv_my_ans12.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans12.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans12.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana12.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 12:
				tv_my_ans13.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans13.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans13.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana13.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 13:
				tv_my_ans14.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans14.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans14.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana14.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 14:
				tv_my_ans15.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans15.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans15.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana15.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 15:
				tv_my_ans16.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans16.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans16.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana16.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 16:
				tv_my_ans17.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans17.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans17.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana17.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 17:
				tv_my_ans18.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans18.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans18.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana18.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 18:
				tv_my_ans19.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans19.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans19.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana19.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			case 19:
				tv_my_ans20.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans20.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_rig_ans20.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				tv_ana20.setText(DataManager.Instance().mFillInBlankList.get(i).explain);
				break;
			}
		}
		// The title is set after the loop, so it appears even when the list is empty.
		tv_title_name.setText("标准答案");

	}

	/**
	 * Reads the intent extras and shared data and prepares the study record; it must run before
	 * findView and setView because those read state prepared here.
	 */
	public void ini(){
		mContext = this;
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		// Registers for call-state changes only; the callback in MyPhoneStateListener has an empty
		// body, so a call does not change anything on this screen.
		TelephonyManager mPhoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mPhoneStateListener = new MyPhoneStateListener();
		mPhoneMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// Dereferences rfillInBlank right away, so a null rfillInBlank in DataManager would throw
		// here, before any view is bound.
		sectionrfillInBlank = DataManager.Instance().rfillInBlank;
		if (sectionrfillInBlank.original != null) {
			Read_text = sectionrfillInBlank.original;
		}
		getDeviceInfo = new GetDeviceInfo(mContext);
		// The study record gets fixed app and lesson labels plus device details; updateTime and
		// EndFlg are filled with strings of spaces.
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "1002";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet6";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		// Copies LessonId, which nothing earlier in onCreate assigns, so the record gets the
		// field's current value.
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// A logged-in user's id goes into the record; otherwise uid is the string "0".
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}
	}

	// 点击返回按钮
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		// Finishing the activity returns to whatever screen launched it; no result is set.
		@Override
		public void onClick(View arg0) {
			FMExplainActivity.this.finish();

		}
	};

	/**
	 * Chooses a destination from two saved config strings. A URL containing "classid" opens
	 * CourseDetailActivity, but only if myclassInfoResponse is loaded; otherwise nothing starts.
	 * Any other URL longer than five characters opens AllAppActivity with that URL and title. A
	 * URL of five characters or fewer starts nothing.
	 */
	private void toClassDetils() {
		if (mContext instanceof ListeningQuestionDetail) {
			((ListeningQuestionDetail) mContext).ViewToActivity();
		}

		String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");

		// The "classid" check runs first, so a course link goes to the course screen even though
		// it would also pass the length test below.
		if (adChickPicUrl.contains("classid")) {
			if (DataManager.Instance().myclassInfoResponse != null) {
				Intent oIntent = new Intent( mContext, CourseDetailActivity.class );
				// FLAG_ACTIVITY_NEW_TASK lets the course screen start from a context that may not
				// be an Activity.
				oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Adding "" in front turns the page code and name into strings; a null value
				// becomes the text "null", so the extras are never null.
				UserCountInfo userCount = new UserCountInfo();
				userCount.from_page_code = "" + DataManager.Instance().PageAdapter;
				userCount.from_page_name = "" + DataManager.Instance().PageAdapterName;
				oIntent.putExtra(UserCountInfo.TYPE_USER, userCount);

				// Passes the loaded class info together with fixed origin labels that tell the
				// course screen where the user came from.
				oIntent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				oIntent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				oIntent.putExtra("from_position_code", "List:2");

				mContext.startActivity(oIntent);
			}
		} else if (adChickPicUrl.length() > 5) {
			// The url and title extras are passed as they were loaded from ConfigManager.
			Intent intent = new Intent( mContext, AllAppActivity.class );
			intent.putExtra("url", adChickPicUrl);
			intent.putExtra("title", adTitle);
			if (!adChickPicUrl.equals("")) {
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Receives the call-state updates registered in ini. Its callback does nothing, so its effect
	 * here is limited to being registered and then unregistered in onDestroy.
	 */
	class MyPhoneStateListener extends PhoneStateListener {

		/**
		 * Callback invoked when incoming state changed: idle、ringing、offhook
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}
}
