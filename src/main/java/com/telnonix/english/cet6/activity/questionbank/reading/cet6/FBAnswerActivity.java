/*
 * Shows the answer-review screen for a ten-blank reading exercise. Each of up to ten items in
 * DataManager's shared fill-in-blank list fills one row of text views numbered 26 to 35 with the
 * user's answer, the correct answer, an answer explanation and an HTML analysis; the user's answer
 * is green when it equals the correct one and red otherwise. onCreate runs ini, findView, setView
 * and addListener in that order, because the later steps use the context and views set up by the
 * earlier ones. The analysis panel opens only for a logged-in VIP user, and the course tab opens a
 * course page or a web page chosen by stored ad settings. A call-state listener is registered in
 * ini and removed in onDestroy.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;

import java.util.ArrayList;

public class FBAnswerActivity extends Activity {
	/**
	 * Section taken from DataManager in ini; only its original text is read, into Read_text.
	 */
	public RFillInBlank sectionrfillInBlank;
	private Context mContext;
	public ArrayList<RFillInBlank> original;

	public String shareTitle = "";
	private SubtitleSynView currentTextViewOriginal = null;
	private Button tv_title_name;// 标题
	private WordCard wordCard;
	private Button btn_title_left, btn_title_right;

	/**
	 * Each row suffix maps to a list index: suffix 26 is index 0 and suffix 35 is index 9, so row
	 * = 26 + index.
	 */
	private TextView tv_rig_ans26,tv_rig_ans27,tv_rig_ans28,tv_rig_ans29,tv_rig_ans30,tv_rig_ans31,tv_rig_ans32
	,tv_rig_ans33,tv_rig_ans34,tv_rig_ans35;
	private TextView tv_ans26,tv_ans27,tv_ans28,tv_ans29,tv_ans30,tv_ans31,tv_ans32
	,tv_ans33,tv_ans34,tv_ans35;
	private TextView tv_ana26,tv_ana27,tv_ana28,tv_ana29,tv_ana30,tv_ana31,tv_ana32
	,tv_ana33,tv_ana34,tv_ana35;
	private TextView tv_my_ans26,tv_my_ans27,tv_my_ans28,tv_my_ans29,tv_my_ans30,tv_my_ans31,tv_my_ans32
	,tv_my_ans33,tv_my_ans34,tv_my_ans35;
	private LinearLayout ll_analysis,ll_fb_answer1,ll_fb_analysis1,ll_fb_course1;
	private ImageView im_fb_analysis,im_fb_anwser;
	/**
	 * 0 while the analysis panel is hidden, 1 once a VIP user has opened it; at 1 the analysis tab
	 * ignores further clicks.
	 */
	private int flag=0;
	/**
	 * Both are read from the launching Intent in ini.
	 */
	private String year,title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fb_analysis);
		ini();
		findView();
		setView();
		addListener();
	}

	public void findView() {
		tv_rig_ans26 = (TextView)findViewById(R.id.tv_rig_ans26);
		tv_rig_ans27 = (TextView)findViewById(R.id.tv_rig_ans27);
		tv_rig_ans28 = (TextView)findViewById(R.id.tv_rig_ans28);
		tv_rig_ans29 = (TextView)findViewById(R.id.tv_rig_ans29);
		tv_rig_ans30 = (TextView)findViewById(R.id.tv_rig_ans30);
		tv_rig_ans31 = (TextView)findViewById(R.id.tv_rig_ans31);
		tv_rig_ans32 = (TextView)findViewById(R.id.tv_rig_ans32);
		tv_rig_ans33 = (TextView)findViewById(R.id.tv_rig_ans33);
		tv_rig_ans34 = (TextView)findViewById(R.id.tv_rig_ans34);
		tv_rig_ans35 = (TextView)findViewById(R.id.tv_rig_ans35);
		tv_ans26 = (TextView)findViewById(R.id.tv_ans26);
		tv_ans27 = (TextView)findViewById(R.id.tv_ans27);
		tv_ans28 = (TextView)findViewById(R.id.tv_ans28);
		tv_ans29 = (TextView)findViewById(R.id.tv_ans29);
		tv_ans30 = (TextView)findViewById(R.id.tv_ans30);
		tv_ans31 = (TextView)findViewById(R.id.tv_ans31);
		tv_ans32 = (TextView)findViewById(R.id.tv_ans32);
		tv_ans33 = (TextView)findViewById(R.id.tv_ans33);
		tv_ans34 = (TextView)findViewById(R.id.tv_ans34);
		tv_ans35 = (TextView)findViewById(R.id.tv_ans35);
		tv_ana26 = (TextView)findViewById(R.id.tv_ana26);
		tv_ana27 = (TextView)findViewById(R.id.tv_ana27);
		tv_ana28 = (TextView)findViewById(R.id.tv_ana28);
		tv_ana29 = (TextView)findViewById(R.id.tv_ana29);
		tv_ana30 = (TextView)findViewById(R.id.tv_ana30);
		tv_ana31 = (TextView)findViewById(R.id.tv_ana31);
		tv_ana32 = (TextView)findViewById(R.id.tv_ana32);
		tv_ana33 = (TextView)findViewById(R.id.tv_ana33);
		tv_ana34 = (TextView)findViewById(R.id.tv_ana34);
		tv_ana35 = (TextView)findViewById(R.id.tv_ana35);
		tv_my_ans26 = (TextView)findViewById(R.id.tv_my_ans26);
		tv_my_ans27 = (TextView)findViewById(R.id.tv_my_ans27);
		tv_my_ans28 = (TextView)findViewById(R.id.tv_my_ans28);
		tv_my_ans29 = (TextView)findViewById(R.id.tv_my_ans29);
		tv_my_ans30 = (TextView)findViewById(R.id.tv_my_ans30);
		tv_my_ans31 = (TextView)findViewById(R.id.tv_my_ans31);
		tv_my_ans32 = (TextView)findViewById(R.id.tv_my_ans32);
		tv_my_ans33 = (TextView)findViewById(R.id.tv_my_ans33);
		tv_my_ans34 = (TextView)findViewById(R.id.tv_my_ans34);
		tv_my_ans35 = (TextView)findViewById(R.id.tv_my_ans35);

		ll_analysis = (LinearLayout)findViewById(R.id.ll_analysis);
		ll_fb_answer1 = (LinearLayout)findViewById(R.id.ll_fb_anwser1);
		ll_fb_analysis1 = (LinearLayout)findViewById(R.id.ll_fb_analysis1);
		ll_fb_course1 = (LinearLayout)findViewById(R.id.ll_fb_course1);
		im_fb_analysis = (ImageView)findViewById(R.id.im_fb_analysis);
		im_fb_anwser = (ImageView)findViewById(R.id.im_fb_anwser);


		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// INVISIBLE hides the right title button but keeps its space, so the title stays centred.
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name = (Button) findViewById(R.id.btn_title);
	}

	// 监听
	public void addListener() {
		btn_title_left.setOnClickListener(backOnClickListener);
		// The answer tab just closes this screen, returning to whatever activity started it.
		ll_fb_answer1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_fb_analysis1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only while the panel is still closed, so the panel cannot be toggled back
				// shut from here.
				if(flag==0){
					if (AccountManager.Instace(mContext) .checkUserLogin()) {
						// Only isVip() == 1 counts as VIP; any other value shows the upgrade
						// dialog below.
						if(SettingConfig.Instance(mContext).isVip()==1){
							ll_analysis.setVisibility(View.VISIBLE);
							im_fb_analysis.setBackgroundResource(R.drawable.img_explain_o);
							flag =1;
						}else{
							// The panel stays hidden and flag stays 0, so a later tap checks login
							// and VIP status again.
							DialogThridUtils.showVipWindowDialog("FillInBlankDetail", "完型填空详情", mContext, true,true);
						}
					}else{
						// A user who is not logged in gets the panel hidden and the default icon
						// restored, with no prompt shown.
						ll_analysis.setVisibility(View.GONE);
						im_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);
						flag =0;
					}

				}
			}
		});
		ll_fb_course1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
	}

	/**
	 * 初始化界面
	 */
	public void setView() {
		// Starts with the analysis icon in its inactive state and the answer icon selected,
		// matching the hidden analysis panel.
		im_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);
		im_fb_anwser.setBackgroundResource(R.drawable.right_answer_selected_bg);
		// The switch maps list index i to row 26 + i; for example i = 3 fills the views ending in
		// 29. Indices above 9 hit the default case and are skipped. With fewer than ten items, the
		// remaining rows keep their layout text.
		for (int i = 0; i < DataManager.Instance().mFillInBlankList.size(); i++) {
			switch(i){
				case 0:
					// String.equals is exact and case-sensitive, so a stored answer of "B" against
					// a user answer of "b" is shown in red.
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans26.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans26.setTextColor(Color.RED);
					}
					tv_my_ans26.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans26.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans26.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					// explain holds markup, so Html.fromHtml turns it into styled text rather than
					// showing the raw tags.
					tv_ana26.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 1:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans27.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans27.setTextColor(Color.RED);
					}
					tv_my_ans27.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans27.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans27.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana27.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 2:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans28.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans28.setTextColor(Color.RED);
					}
					tv_my_ans28.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans28.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans28.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana28.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 3:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans29.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans29.setTextColor(Color.RED);
					}
					tv_my_ans29.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans29.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans29.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana29.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 4:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans30.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans30.setTextColor(Color.RED);
					}
					tv_my_ans30.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans30.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans30.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana30.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 5:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans31.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans31.setTextColor(Color.RED);
					}
					tv_my_ans31.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans31.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans31.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana31.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 6:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans32.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans32.setTextColor(Color.RED);
					}
					tv_my_ans32.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans32.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans32.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana32.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 7:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans33.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans33.setTextColor(Color.RED);
					}
					tv_my_ans33.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans33.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans33.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana33.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 8:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans34.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans34.setTextColor(Color.RED);
					}
					tv_my_ans34.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans34.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans34.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana34.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				case 9:
					if(DataManager.Instance().mFillInBlankList.get(i).answer
							.equals(DataManager.Instance().mFillInBlankList.get(i).myanswer)){
						tv_my_ans35.setTextColor(getResources().getColor(R.color.green));
					}else{
						tv_my_ans35.setTextColor(Color.RED);
					}
					tv_my_ans35.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
					tv_ans35.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
					tv_rig_ans35.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
					tv_ana35.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain));
					break;
				default:
					break;
			}
		}

		// The title is fixed text and does not depend on the year or title extras.
		tv_title_name.setText("答案解析");

	}


	// 后退
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	/**
	 * Stays empty unless the section from DataManager has non-null original text.
	 */
	String Read_text = "";
	private String LessonId;
	private StudyRecordInfo studyRecordInfo;
	private GetDeviceInfo getDeviceInfo;
	private MyPhoneStateListener phoneStateListener;
	/**
	 * Must run before the other setup steps because it assigns mContext, which the click handlers
	 * and toClassDetils use.
	 */
	public void ini() {
		mContext = this;
		Intent intent = getIntent();
		year=intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		// Registering here ties the listener to this activity's lifetime; onDestroy removes it
		// with LISTEN_NONE.
		telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		// Precondition: DataManager.Instance().rfillInBlank must already be set by the screen that
		// opened this one, because its original field is read right away.
		sectionrfillInBlank = DataManager.Instance().rfillInBlank;
		if(sectionrfillInBlank.original !=null){
			Read_text = sectionrfillInBlank.original;
		}

		getDeviceInfo = new GetDeviceInfo(mContext);
		// Builds a study record from fixed app labels and the device's IP, MAC address and device
		// type from GetDeviceInfo.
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
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			// A logged-in user's id is used; otherwise the record carries uid "0" as the anonymous
			// value.
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}
	}


	@Override
	protected void onDestroy() {
		// Unregistering with LISTEN_NONE stops the telephony service from calling back into a
		// destroyed activity. Nulling the field makes a repeat call skip this block.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Receives call-state changes through the registration in ini, but its callback body is empty,
	 * so calls trigger no action here.
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state , String number)
		{

		}
	}

	/**
	 * Reached from the course tab. The destination is chosen from the ad URL and title that
	 * ConfigManager stored under "adChickPicUrl" and "adTitle".
	 */
	private void toClassDetils()
	{
		// This branch runs only when mContext is a ListeningQuestionDetail; ini sets mContext to
		// this activity.
		if (mContext instanceof ListeningQuestionDetail) {
			((ListeningQuestionDetail) mContext).ViewToActivity();
		}



		String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");

		// A URL containing "classid" means the course page, which opens only when DataManager
		// already holds myclassInfoResponse; otherwise the tap does nothing.
		if (adChickPicUrl.contains("classid")) {
			if (DataManager.Instance().myclassInfoResponse != null) {
				Intent intentcourse = new Intent(mContext,
						CourseDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run through mContext even if that
				// context is not an activity.
				intentcourse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo userCountInfo = new UserCountInfo();
				// Appending "" turns the page code into a String, so a null value becomes the text
				// "null".
				userCountInfo.from_page_code = DataManager.Instance().PageAdapter
						+ "";
				userCountInfo.from_page_name = DataManager.Instance().PageAdapterName
						+ "";
				intentcourse.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
				// The cached class info is passed along, so CourseDetailActivity gets its data
				// without loading it again.
				intentcourse.putExtra("cetLevelInfo",
						DataManager.Instance().myclassInfoResponse);
				intentcourse.putExtra("from_page_code",
						"SubtitleSynView(官方课程)");
				intentcourse.putExtra("from_position_code", "List:2");
				mContext.startActivity(intentcourse);
			}
		} else {
			// Any other URL opens AllAppActivity with that URL and the ad title, but only when the
			// URL has more than 5 characters; a 3-character value such as "abc" opens nothing.
			if (adChickPicUrl.length() > 5) {
				Intent intent = new Intent(mContext, AllAppActivity.class);
				intent.putExtra("url", adChickPicUrl);
				intent.putExtra("title", adTitle);
				if (!adChickPicUrl.equals("")) {
					mContext.startActivity(intent);
				}
			}
		}
	}

}
