/*
 * Runs a question-by-question practice screen over the shared
 * DataManager.Instance().KaoyanTestinfo list, with the field number as the index of the question
 * on show. onCreate picks where the list comes from using the "position" extra: the stored
 * wrong-answer list, the favourites list, or a local ZDBHelper load followed by a server fetch.
 * Each path that finds questions calls setData(number), which renders that question and restores
 * its picks from MyAnswer. Option taps flip QuestionInfo.keystate and rebuild MyAnswer, swipes and
 * arrow views move number through topQuestion and nextQuestion, and the answer and explanation
 * buttons lock the options, paint the correct letters and may record a wrong attempt locally and
 * on the server. For non-VIP users, explanations are unlocked per day by a completed share,
 * tracked in ConfigManager under keys prefixed by today's date.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.TextKaoyanListResponse;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All question state lives in the DataManager singleton, and every handler re-reads
 * DataManager.Instance().KaoyanTestinfo on each call, so reassigning that list changes what the
 * next tap, swipe or render in this activity works on.
 */
public class KaoyanYearBase extends BasisActivity{
	TestInfo mTestInfo;
	/**
	 * Mode taken from the "position" extra: "wrong" and "collection" open the stored wrong-answer
	 * and favourite lists; any other non-empty value, including an int turned into text, means a
	 * normal chapter load.
	 */
	String curPosition="";
	String title="";
	String parent_title="";
	String media_url="";

	TextView TextView_title;
	MixtureTextView title_question_title_fenxi;
	MixtureTextView title_question_title_fenxi2;
	TextView title_info_question_title;
	TextView title_question_book_title;
	TextView title_question_page_title;
	TextView ad_class_title;
	TextView ad_class_ad;
	Button btn_title;
	Button btn_title_left;
	Button btn_title_right;
	Button btn_title_delete;
	Button title_question_content_option_A;	
	Button title_question_content_option_B;	
	Button title_question_content_option_C;	
	Button title_question_content_option_D;	
	Button title_question_content_option_E;	
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	Button title_question_content_option_share;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_vipinfo;
	RelativeLayout title_question_content_relativelayout;
	LinearLayout linearlayout_shangxia;
	LinearLayout ll_item_answer_option_4_class;
	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_answer_option_3_reduc;
	LinearLayout ll_item_answer_option_3_expain;
	LinearLayout ll_item_answer_option_3_reduc;
	LinearLayout ll_question_content_option_E;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;
	TextView textview_answer_option_3_reduc;
	TextView textview_answer_option_3_reduc_title;
	LinearLayout ll_start_to_do;
	Button btn_start_to_do;
	LinearLayout relativelayout_answer_and_expain;
	private SubjectivePagezheng subjective_page;

	TextView tv_kaoyan_left;
	TextView tv_kaoyan_right;
	TextView tv_kaoyan_kefu;
	ImageView ig_kaoyan_left;
	ImageView ig_kaoyan_right;
	LinearLayout ll_kaoyan_kefu;
	ImageView ad_class_image;
	TextPage title_question_title_a;
	TextPage title_question_title_b;
	TextPage title_question_title_c;
	TextPage title_question_title_d;
	TextPage title_question_title_e;
	MixtureTextView title_question_title;
	MixtureTextView title_question_title_cai1_num;
	ImageView ad_class_image_4;

	String today;
	/**
	 * curQuestion keeps the starting index from the extra; number starts at the same value and is
	 * the live index into the shared list, so it must stay within 0..size-1 because nearly every
	 * handler calls get(number). topQuestion and nextQuestion are the only methods here that
	 * change it.
	 */
	int curQuestion=0;
	int number=0;

	/**
	 * Index into DataManager.Instance().myRecoAdClassList for the promoted course shown in the
	 * banner; setData advances and wraps it on each render, and toClassDetils opens the entry at
	 * this index.
	 */
	int adClassIndex=0;

	/**
	 * Start point (mPosX, mPosY) and last move point (mCurPosX, mCurPosY) of the swipe detector
	 * set up in findView.
	 */
	private float mPosX;
	private float mPosY;
	private float mCurPosX=-1;
	private float mCurPosY=-1;

	/**
	 * Page-turn animations built in findView and played on the question area after a swipe.
	 */
	private Animation myAnimation_Translate_right;
	private Animation myAnimation_Translate_left;

	/**
	 * Set by any ACTION_MOVE and cleared on ACTION_UP, so a tap with no movement never turns the
	 * page.
	 */
	boolean move= false;

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread constructing the
	 * activity, the main thread; getLocalData and the scroll runnable post to it.
	 */
	Handler handler=new Handler();
	ScrollView my_ScrollView;
	/**
	 * Target y for the delayed smooth scroll; the answer and explanation buttons set it to the
	 * question title's height, so the scroll lands just below the question text.
	 */
	int HIGH_SCROLL=800;
	/**
	 * Request payload for the favourite and wrong-answer server calls; setData refills it for each
	 * question shown, and intoWrongBase sets wanswer just before addQeWrong.
	 */
	KaoyanQuestinInfo quesInfo= new KaoyanQuestinInfo();

	ArrayList<QuestionInfo> mQuestionInfo;
	/**
	 * Created lazily by initHelpData, getLocalData, the server save thread and setData; the delete
	 * and favourite handlers use it directly, so they depend on setData having run once before.
	 */
	ZDBHelper helper;
	/**
	 * Scrolls the page to HIGH_SCROLL; posted with a 200 ms delay after a panel is shown, so the
	 * scroll runs after the click handler has finished changing visibility.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	
	/**
	 * Wait dialog opened by the delete handler and closed by it or by getFragmentDate.
	 */
	Dialog mDialog;
	/**
	 * Which share platform the next free-unlock offer names, kept in 1..5; loaded per day in
	 * onCreate and advanced and saved each time the user picks the free share.
	 */
	int freeNumber=1;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_layout_zheng);
		mContext = this;
		Intent intent = getIntent();
		// The extra may come as a String or an int; an int becomes text, e.g. 0 gives "0", which
		// is non-empty and so takes the normal-load branch below.
		curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : "" + intent.getIntExtra("position", 0);
		curQuestion = intent.getIntExtra("curQuestion", 0);
		number = intent.getIntExtra("curQuestion", 0);
 		// The chapter or paper chosen before this screen; its year, time and chapter_id decide
 		// which questions belong here, so it must be set before this activity starts.
 		mTestInfo = DataManager.Instance().curTestInfo;
		title=intent.getStringExtra("title");
		parent_title=intent.getStringExtra("parent_title");
		// A non-empty year replaces the passed title with that year followed by 真题.
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year+"真题";
		}


		// today is the key prefix for the daily free-share counter and the share unlock flags, so
		// both start over when the formatted date changes.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		today = format.format(new Date(System.currentTimeMillis()));

		findView();

		// Clears the layout's text fields, since the question data arrives later through a posted
		// task or a network reply.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(""+title);

		// Every option and action button starts hidden; setData shows the ones the current
		// question needs, so they stay hidden if no question loads.
		title_question_content_option_A.setVisibility(View.GONE);
		title_question_content_option_B.setVisibility(View.GONE);
		title_question_content_option_C.setVisibility(View.GONE);
		title_question_content_option_D.setVisibility(View.GONE);
		title_question_content_option_E.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.GONE);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.GONE);
		title_question_content_option_expain.setVisibility(View.GONE);
		title_question_content_option_share.setVisibility(View.GONE);
		btn_title_delete.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(curPosition)){
			// Wrong-answer mode: appends each entry of AllmWrongTestInfo whose time equals the
			// chosen paper's time onto whatever the shared list already holds, then opens at
			// number if the list has anything.
			if(curPosition.equals("wrong")){
				btn_title_delete.setVisibility(View.VISIBLE);
				for (KaoyanTestInfo mkao : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time==mkao.time) {
						DataManager.Instance().KaoyanTestinfo.add(mkao);
					}
				}

				if (DataManager.Instance().KaoyanTestinfo!=null&& DataManager.Instance().KaoyanTestinfo.size()>0) {
					setData(number);
					btn_title.setText(""+title);
				}
			}else if(curPosition.equals("collection")){
				btn_title_delete.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo!=null&& DataManager.Instance().KaoyanTestinfo.size()>0) {
					setData(number);
					btn_title.setText(""+title);
				}
			}else{
				// Resume path: when the stored ZuiXinZhuanJie title, which setData writes on every
				// render, equals this launch's title and the start index is above 0, the in-memory
				// list from the last visit is reused without reloading.
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if (number>0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo!=null&& DataManager.Instance().KaoyanTestinfo.size()>0) {
						setData(number);
						btn_title.setText(""+title);
					}
				}else{
					// Otherwise the chapter is loaded from the database in a posted task and the
					// year's questions are requested from the server; both call setData, so the
					// later of the two decides what is shown.
					getLocalData();
					getFragmentDate();
				}
			}
		}else{
			getLocalData();
			getFragmentDate();
		}

		// A negative stored count is replaced by 1 and written back; any other value keeps today's
		// rotation position for the free-share offer.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber<0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
			freeNumber = 1;
		}

		String prefString = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Reads entry 0 of myRecoAdClassList, so that list must already hold at least one promoted
		// course when this screen opens.
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(url).into(ad_class_image);
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// The class banner row is hidden when the stored is_miReview string contains this exact
		// marker, and shown otherwise.
		if (is_miReview.contains("9.475.0608")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toClassDetils();
			}


		});

		// Second banner with a fixed image; its click passes media_url, which setData fills from
		// the current question, to verifyVipinfo.
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load("https://video.media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				verifyVipinfo(media_url);
			}


		});
		// Both banners share one LayoutParams object sized at a 640:360 ratio of the screen width
		// minus 260 px; e.g. a width of 1080 gives d = 820 and height 820*360/640 = 461 after
		// integer division.
		ViewGroup.LayoutParams lp1 = ad_class_image_4.getLayoutParams();
		int ScreenWidth = SPUtils.getScreenWidth("screenWidth", 0);
		int d = ScreenWidth-160-100;
		lp1.height = d*360/640;
		lp1.width = d;
		ad_class_image_4.setLayoutParams(lp1);
		ad_class_image.setLayoutParams(lp1);
	}

	/**
	 * Starts AdvancedPlayActivity with the question's media URL as videoInfo, fixed style, class
	 * and id extras and an empty lesson id.
	 */
	private void goToPlay(String directory_id){
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", directory_id);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}
	/**
	 * Only users whose isVip() returns 1 reach the player; everyone else gets the VIP purchase
	 * dialog tagged with this page.
	 */
	private void verifyVipinfo(String Url){
		String activity = "KaoyanBase";
		if (SettingConfig.Instance(mContext).isVip()==1) {
			goToPlay(Url);
		}else{
			DialogThridUtils.showVipWindowDialog(activity, "考研数学米考试题库做题详情",mContext,true,true);
		}
	}
	/**
	 * Looks up every view, builds the page-turn animations and wires all click, touch and focus
	 * handlers; onCreate calls it before any view field is used.
	 */
	private void findView(){
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// Left slides the question area from its place to one parent width to the right, right
		// slides it in from one width to the right back to its place; both take 500 ms with
		// accelerate-decelerate easing.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ad_class_title = (TextView) findViewById(R.id.ad_class_title);
		ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);

		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
		// Unselected options show orange text on politics_normal_number; a pick is white text on
		// politics_choose_number, and after a reveal the correct letters are white on
		// politics_green_number.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the question has at least one option. For single choice (type
				// "1") hideButton first clears every option, so A's keystate is then false and the
				// tap always selects A alone; for other types the tap flips A and leaves the rest
				// as they are.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}	
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate==false) {
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					}else{
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// MyAnswer is cleared and rebuilt from all selected options just below, so
					// only PageStats_answer keeps the tapped letter; e.g. with A and C selected
					// MyAnswer becomes "AC" in option order.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
						for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (mYueduOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
							}
						}
					}
					UserCountInfo pInfo = new UserCountInfo();
					pInfo.page_code = "KaoyanYearBase";
					pInfo.page_name = "考研政治做题详情";
					pInfo.from_page_code = "KaoyanYearBase";
					pInfo.from_page_name = "考研政治做题详情";
					// Position codes have the form Button_<s_num>_<control>_<sub>; e.g. tapping A
					// on question s_num 12 logs Button_12_1_0, with the picks in ext7 and the
					// correct answer in ext8.
					pInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
					pInfo.from_position_name = "选择答案A";
					pInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					pInfo.content_type ="test_content_detail_action";
					pInfo.ext1="" + DataManager.Instance().PageStats_year;
					pInfo.ext2="" + DataManager.Instance().PageStats_title ;
					pInfo.ext3="" + DataManager.Instance().PageStats_index ;
					pInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
					pInfo.ext5="选择答案A";
					pInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					pInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					pInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(pInfo);  
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle as option A for option index 1, which needs at least two options;
				// single choice again clears every option before selecting B.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}	
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate==false) {
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
					}else{
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
						for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (mYueduOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
							}
						}
					}
					UserCountInfo pInfo = new UserCountInfo();
					pInfo.page_code = "KaoyanYearBase";
					pInfo.page_name = "考研政治做题详情";
					pInfo.from_page_code = "KaoyanYearBase";
					pInfo.from_page_name = "考研政治做题详情";
					pInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
					pInfo.from_position_name = "选择答案B";
					pInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					pInfo.content_type ="test_content_detail_action";
					pInfo.ext1="" + DataManager.Instance().PageStats_year;
					pInfo.ext2="" + DataManager.Instance().PageStats_title ;
					pInfo.ext3="" + DataManager.Instance().PageStats_index ;
					pInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
					pInfo.ext5="选择答案B";
					pInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					pInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					pInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(pInfo);  
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle for option index 2 (C), active only when the question has at least
				// three options.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate==false) {
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
					}else{
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
						for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (mYueduOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
							}
						}
					}
					UserCountInfo pInfo = new UserCountInfo();
					pInfo.page_code = "KaoyanYearBase";
					pInfo.page_name = "考研政治做题详情";
					pInfo.from_page_code = "KaoyanYearBase";
					pInfo.from_page_name = "考研政治做题详情";
					pInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
					pInfo.from_position_name = "选择答案C";
					pInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					pInfo.content_type ="test_content_detail_action";
					pInfo.ext1="" + DataManager.Instance().PageStats_year;
					pInfo.ext2="" + DataManager.Instance().PageStats_title ;
					pInfo.ext3="" + DataManager.Instance().PageStats_index ;
					pInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
					pInfo.ext5="选择答案C";
					pInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					pInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					pInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(pInfo);  
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle for option index 3 (D), active only when the question has at least
				// four options.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate==false) {
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
					}else{
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
						for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (mYueduOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
							}
						}
					}
					UserCountInfo pInfo = new UserCountInfo();
					pInfo.page_code = "KaoyanYearBase";
					pInfo.page_name = "考研政治做题详情";
					pInfo.from_page_code = "KaoyanYearBase";
					pInfo.from_page_name = "考研政治做题详情";
					pInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					pInfo.from_position_name = "选择答案D";
					pInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					pInfo.content_type ="test_content_detail_action";
					pInfo.ext1="" + DataManager.Instance().PageStats_year;
					pInfo.ext2="" + DataManager.Instance().PageStats_title ;
					pInfo.ext3="" + DataManager.Instance().PageStats_index ;
					pInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
					pInfo.ext5="选择答案D";
					pInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					pInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					pInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(pInfo);  
				}
			}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle for option index 4 (E), which exists only for five-option questions.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate==false) {
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					}else{
						title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
						for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (mYueduOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
							}
						}
					}
					UserCountInfo pInfo = new UserCountInfo();
					pInfo.page_code = "KaoyanYearBase";
					pInfo.page_name = "考研政治做题详情";
					pInfo.from_page_code = "KaoyanYearBase";
					pInfo.from_page_name = "考研政治做题详情";
					pInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					pInfo.from_position_name = "选择答案E";
					pInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					pInfo.content_type ="test_content_detail_action";
					pInfo.ext1="" + DataManager.Instance().PageStats_year;
					pInfo.ext2="" + DataManager.Instance().PageStats_title ;
					pInfo.ext3="" + DataManager.Instance().PageStats_index ;
					pInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
					pInfo.ext5="选择答案E";
					pInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					pInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					pInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(pInfo);  
				}
			}
		});
		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);

		title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back tap is logged only when the index is valid for the current list, but
				// finish runs in every case, so leaving works even when no questions loaded.
				if (DataManager.Instance().KaoyanTestinfo!=null&&number<DataManager.Instance().KaoyanTestinfo.size()) {
				UserCountInfo mInfo = new UserCountInfo();
				mInfo.page_code = "KaoyanYearBase";
				mInfo.page_name = "考研政治做题详情";
				mInfo.from_page_code = "KaoyanYearBase";
				mInfo.from_page_name = "考研政治做题详情";
				mInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
				mInfo.from_position_name = "返回";
				mInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				mInfo.content_type ="test_content_detail_action";
				mInfo.ext1="" + DataManager.Instance().PageStats_year;
				mInfo.ext2="" + DataManager.Instance().PageStats_title ;
				mInfo.ext3="" + DataManager.Instance().PageStats_index ;
				mInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
				mInfo.ext5="返回";
				mInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mInfo);  
				}
				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The dialog helper declares ParseException, so it is caught here and only
					// printed.
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the current question from the open book in the database, rebuilds the
				// stored lists with initHelpData and shows the first remaining question, or closes
				// the screen when none are left; the wait dialog is closed on both paths.
				if (!TextUtils.isEmpty(curPosition)) {
					mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this,"请稍等~加载试题哦~", true, true);
					if(curPosition.equals("wrong")){
						// is_wrong 0 drops the row from the wrong list, because initHelpData keeps
						// only rows with is_wrong equal to 1; the shared list is then emptied and
						// refilled from the rebuilt AllmWrongTestInfo by the paper's time.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo mkao : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time==mkao.time) {
								DataManager.Instance().KaoyanTestinfo.add(mkao);
							}
						}
					}else if(curPosition.equals("collection")){
						// initHelpData assigns a new list to AllmCollectionTestInfo, so clear here
						// empties only the old list this screen was showing before it switches to
						// the rebuilt one.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					if (DataManager.Instance().KaoyanTestinfo!=null&& DataManager.Instance().KaoyanTestinfo.size()>0) {
						setData(0);
						btn_title.setText(""+title);
						DialogThridUtils.closeDialog(mDialog);
					}else{
						DialogThridUtils.closeDialog(mDialog);
						finish();
					}

				}

			}
		});
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		// Page turns by swipe: on release after movement, a gesture turns the page when horizontal
		// travel beats vertical travel and exceeds 5 px. E.g. down at (100, 50) and last move at
		// (40, 60) gives dx -60 and dy 10, so nextQuestion runs with the slide-in animation; dx
		// +60 would run topQuestion. Returning true consumes ACTION_DOWN, which is what keeps the
		// MOVE and UP events of the gesture coming here.
		title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 获取触摸的坐标
					mPosX = event.getX();
					mPosY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = event.getX();
					mCurPosY = event.getY();
					move=true;
					break;
				case MotionEvent.ACTION_UP:
					if(move){
						float deltaX = mCurPosX - mPosX;
						float deltaY = mCurPosY - mPosY;

						if (Math.abs(deltaX) > Math.abs(deltaY)) {
							if (mCurPosX - mPosX > 0&& Math.abs(mCurPosX - mPosX)> 5) {
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if (mCurPosX - mPosX < 0&& Math.abs(mCurPosX - mPosX)> 5) {
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
						move = false;
					}
					break;
				}
				return true;
			}

		});
		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Submit swaps its own button for the answer, explanation and favourite buttons and
		// records the attempt through intoWrongBase.
		title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				intoWrongBase();

			}
		});

		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favourite state is an int per question id in ConfigManager, where 2 means
				// favourited. Removing clears is_collection, updates the local row, calls
				// cancelQeFav and stores 0; adding sets is_collection to 1 and only when
				// saveWrongTestInfo returns true stores 2, calls addQeFav and relabels the button.
				if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					cancelQeFav();

					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				}else{
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					boolean saveWrong;
					saveWrong = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
					if (saveWrong) {
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}

			}
		});

		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The course button's label comes from the stored classdes preference; its click opens the
		// promoted course.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(""+classdes);
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// MyAnswer is rebuilt first so the comparison below and showAswerSelect see the
				// current picks.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
					for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (mYueduOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
						}
					}
				}
				// With no pick only the correct answer is shown; with a pick both are shown and a
				// mismatch records the attempt. This check uses the raw answer while intoWrongBase
				// strips commas: answer "A,C" with picks A and C fails here, then intoWrongBase
				// compares "AC" with "AC" and stores is_wrong 2.
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String htmlText;
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						htmlText = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer +"</font>”";			
					} else {
						htmlText = "我的答案“<font color=\"#3e3e3e\">"+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"</font>”<br>"+ " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer +"</font>”";
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}

					}
					// Type "3" questions show the answer text by itself in place of the formatted
					// line.
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						htmlText = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(htmlText));
				}
				// Toggle: hiding collapses both panels, resets both button colors and unlocks the
				// options; showing opens only the answer panel, highlights this button and locks
				// the options with the correct letters in green.
				if (ll_answer_option_3_answer.getVisibility()==View.VISIBLE) {
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				}else{				
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}
				// Scroll target is the title's height, and the 200 ms delay lets the visibility
				// change above take effect before smoothScrollTo runs.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);
				UserCountInfo mInfo = new UserCountInfo();
				mInfo.page_code = "KaoyanYearBase";
				mInfo.page_name = "考研政治做题详情";
				mInfo.from_page_code = "KaoyanYearBase";
				mInfo.from_page_name = "考研政治做题详情";
				mInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
				mInfo.from_position_name = "正确答案";
				mInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				mInfo.content_type ="test_content_detail_action";
				mInfo.ext1="" + DataManager.Instance().PageStats_year;
				mInfo.ext2="" + DataManager.Instance().PageStats_title ;
				mInfo.ext3="" + DataManager.Instance().PageStats_index ;
				mInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
				mInfo.ext5="正确答案";
				mInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mInfo);  

			}
		});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refreshes MyAnswer and the answer line the same way as the answer button before
				// deciding whether the explanation may open.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
					for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (mYueduOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String htmlText;
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						htmlText = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer +"</font>”";			
					} else {
						htmlText = "我的答案“<font color=\"#3e3e3e\">"+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"</font>”<br>"+ " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer +"</font>”";
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}

					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						htmlText = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(htmlText));
				}
				// VIP users toggle the explanation and answer panels together, with this button
				// highlighted while they are open.
				if(SettingConfig.Instance(mContext).isVip()==1){
					if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						ll_answer_option_3_answer.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					}else{				
						ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
						showAswerSelect(true);
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);
					UserCountInfo mInfo = new UserCountInfo();
					mInfo.page_code = "KaoyanYearBase";
					mInfo.page_name = "考研政治做题详情";
					mInfo.from_page_code = "KaoyanYearBase";
					mInfo.from_page_name = "考研政治做题详情";
					mInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
					mInfo.from_position_name = "解析";
					mInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					mInfo.content_type ="test_content_detail_action";
					mInfo.ext1="" + DataManager.Instance().PageStats_year;
					mInfo.ext2="" + DataManager.Instance().PageStats_title ;
					mInfo.ext3="" + DataManager.Instance().PageStats_index ;
					mInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
					mInfo.ext5="解析";
					mInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					mInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					mInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(mInfo);  
				}else{
					// Non-VIP unlock key is today followed by appid, chapter_id and
					// chapter_parent_id; a completed share in handlerImageSpan stores 1 under it.
					// Even with the flag set, the explanation opens only for questions at index
					// below 10.
					String classdesid = DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					if (ConfigManager.Instance(mContext).loadInt(today+classdesid)==1&&number<10) {
						if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{				
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					}else{
						// freeNumber is forced into 1..5: values above 5 and values of 1 or less
						// both become 1, e.g. 7 becomes 1 and 3 stays 3.
						if (freeNumber>5) {
							freeNumber = 1;
						}

						if (freeNumber<=1) {
							freeNumber = 1;
						}
						String title1;
						// The message names the platform that handlerImageSpan will use for the
						// same freeNumber: 1 QZone, 2 QQ, 3 WechatMoments, 4 Wechat, 5 SinaWeibo.
						switch (freeNumber) {
						case 1:
							title1 = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:
							title1 = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:
							title1 = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:
							title1 = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:
							title1 = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						default:
							title1 = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						}
						// Questions at index below 5 are offered the free share; from index 5 on
						// only buying a course or VIP is offered.
						if(number<5){
							new SweetAlertDialog(mContext, 3)
									.setTitleText("获取VIP使用权限")
									.setContentText(title1)
									.setCancelText("免费分享")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// Starts the share for the current platform, then
											// advances the rotation and saves it for today,
											// wrapping 5 back to 1, so the next offer names the
											// next platform.
											sDialog.dismiss();
											handlerImageSpan.sendEmptyMessage(freeNumber);
											freeNumber++;
											if (freeNumber>5) {
												freeNumber = 1;
											}
											ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Direct purchase sends share record "2" before
											// opening the VIP dialog.
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治米考试题库做题详情",mContext,true,true);
										}
									})
									.show();
						}else{
							new SweetAlertDialog(mContext, 3)
									.setTitleText("获取VIP使用权限")
									.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
									.setCancelText("买课送VIP")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Buying a course opens the promoted course and sends
											// share record "3".
											toClassDetils();
											addUserShareRecord("3");
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治米考试题库做题详情",mContext,true,true);
										}
									})
									.show();
						}
					}
				}
			}
		});

		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the teacher Q&A chat, which is gated by VIP status.
				toTeacherQuestions();
			}
		});

		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text and arrow views on both sides call the same navigation as a swipe, without
				// the animation.
				topQuestion();
			}
		});

		ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				topQuestion();
			}
		});

		tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});

		ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});

		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
		ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
		textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		// Free-text answer view for analysis questions, hidden until the start button is tapped;
		// setData gives it question1 and question2 split out of the title.
		subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		btn_start_to_do.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");

			}
		});

		// The previous and next bar is hidden while the answer view has focus and shown again when
		// focus leaves.
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					linearlayout_shangxia.setVisibility(View.GONE);
				}else {
					linearlayout_shangxia.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * Rebuilds DataManager's wrong-answer and favourite lists from the database. Each base
	 * question first gets its options attached by matching appid and question_id; the scans are
	 * nested, so cost grows with questions times options.
	 */
	private void initHelpData(){
		if (helper==null) {
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> questionTestInfo = helper.getQuestionTestInfo();
		for (KaoyanTestInfo mTestInfo : baseTestInfo) {
			mTestInfo.q_options = new ArrayList<QuestionInfo>();
			mTestInfo.q_options.clear();
			for (QuestionInfo mQuestionInfo : questionTestInfo) {
				if (mQuestionInfo.appid.equals(mTestInfo.appid)&&mQuestionInfo.question_id.equals(mTestInfo.question_id)) {
					mTestInfo.q_options.add(mQuestionInfo);
				}
			}
		}
		ArrayList<KaoyanTestInfo> mzTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> saveWrongTestInfo = helper.getWrongTestInfo();

		// Only rows with is_wrong equal to 1 count as wrong; rows set to 2 by a correct attempt or
		// 0 by deletion are left out.
		for (KaoyanTestInfo mkao : saveWrongTestInfo) {
			if (saveWrongTestInfo!=null&&saveWrongTestInfo.size()>0) {
				if (mkao.is_wrong==1) {
					mWrongTestInfo.add(mkao);
				}else if(mkao.is_collection==1){
				}
			}
		}
		ArrayList<KaoyanTestInfo> mSaveWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		// Keeps the first row of each (time, question_id) pair: rows (t1,q7), (t1,q7), (t2,q7)
		// leave (t1,q7) and (t2,q7), so a question appears once per paper time.
		for (int i = 0; i < mWrongTestInfo.size(); i++) {
			boolean ceshi = true;
			for (KaoyanTestInfo lkao: mSaveWrongTestInfo) {
				if (lkao.time==mWrongTestInfo.get(i).time&&lkao.question_id.equals(mWrongTestInfo.get(i).question_id)) {
					ceshi = false;
				}
			}
			if (ceshi) {
				mSaveWrongTestInfo.add(mWrongTestInfo.get(i));
			}

		}
		ArrayList<KaoyanTestInfo> mAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		// Each kept row becomes a clone of its base question, options included, carrying the row's
		// time, is_collection, Phone and is_wrong; rows with no base match are skipped.
		for (KaoyanTestInfo mkao : mSaveWrongTestInfo) {
			for (KaoyanTestInfo lkao : baseTestInfo) {
				boolean questionEqual = lkao.question_id.equals(mkao.question_id);
				if (questionEqual) {
					KaoyanTestInfo dkao = lkao.clone();
					dkao.time = mkao.time;
					dkao.is_collection = mkao.is_collection;
					dkao.Phone = mkao.Phone;
					dkao.is_wrong = mkao.is_wrong;
					mAllmWrongTestInfo.add(dkao);
					break;
				}
			}
		}
		// Cleared and refilled in place, so the same list object is kept and anything holding a
		// reference to it sees the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mAllmWrongTestInfo);

		ArrayList<KaoyanTestInfo> allCollectionTestInfo = helper.getCollectionTestInfo();
		mCollectionTestInfo.clear();
		for (int i=0;i<allCollectionTestInfo.size();i++) {
			if (allCollectionTestInfo.get(i).is_collection==1) {
				mCollectionTestInfo.add(allCollectionTestInfo.get(i));	
			}
		}
		// Favourites keep rows with is_collection equal to 1 and clone the matching base question;
		// each base entry scanned has MyAnswer cleared first, so the clones start with no picks.
		for (KaoyanTestInfo lkao : mCollectionTestInfo) {
			for (int i = 0; i < baseTestInfo.size(); i++) {
				baseTestInfo.get(i).MyAnswer = "";
				if (baseTestInfo.get(i).question_id.equals(lkao.question_id)) {
					KaoyanTestInfo clone = baseTestInfo.get(i).clone();
					mzTestInfo.add(clone);
					break;
				}
			}
		}
		// A new list object is assigned here, unlike the in-place refill of the wrong list, so a
		// list aliased to the old favourites no longer follows it.
		DataManager.Instance().AllmCollectionTestInfo = mzTestInfo;
	}


	/**
	 * Records the current attempt. Commas are removed from the correct answer first: answer "A,C"
	 * against picks A and C ("AC") matches and stores is_wrong 2; a pick of "A" alone stores
	 * is_wrong 1; with no pick nothing is saved. A non-empty wrong pick is also sent to the server
	 * with wanswer set.
	 */
	private void intoWrongBase(){
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
			for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (mYueduOptions.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
				}
			}
		}
		String myRightAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
		myRightAnswer = myRightAnswer.replace(",", "");
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(myRightAnswer)) {//答案正确
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		}else{
			if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
			}
		}
		quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(myRightAnswer)) {
			addQeWrong();
		}
	}
	/**
	 * false unlocks the options and shows only the user's picks; true locks them and then paints
	 * every letter of the correct answer green, so a correct letter is green whether or not it was
	 * picked and a wrong pick keeps the chosen style. Letters are found with contains on MyAnswer
	 * and answer, so both must be current.
	 */
	private void showAswerSelect(boolean b) {
		if (!b) {
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));	
			}

			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));	
			}

			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
		}else{
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));	
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_B.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));	
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_C.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_D.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_E.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}

		}

	}
	/**
	 * Options are unlocked first because a reveal may have locked them. At index 0 a toast shows
	 * and the same question is rendered again; otherwise the leave is logged and setData(--number)
	 * shows the previous one. Both paths collapse the answer and explanation panels.
	 */
	private void topQuestion(){
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
			if (number==0) {
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{
				// Keys are prepended here, so picks A and C log "CA"; setData rebuilds MyAnswer in
				// option order when this question is shown again.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
					for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (mYueduOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
									mYueduOptions.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo mInfo = new UserCountInfo();
				mInfo.page_code = "KaoyanYearBase";
				mInfo.page_name = "考研政治做题详情";
				mInfo.from_page_code = "KaoyanYearBase";
				mInfo.from_page_name = "考研政治做题详情";
				mInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
				mInfo.from_position_name = "上一题";
				mInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				mInfo.content_type ="test_content_detail_action";
				mInfo.ext1="" + DataManager.Instance().PageStats_year;
				mInfo.ext2="" + DataManager.Instance().PageStats_title ;
				mInfo.ext3="" + DataManager.Instance().PageStats_index ;
				mInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
				mInfo.ext5="上一题";
				mInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mInfo);  
				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}
	/**
	 * Mirror of topQuestion: at the last index a toast shows and the same question is rendered
	 * again, otherwise the leave is logged and setData(++number) shows the next one.
	 */
	private void nextQuestion(){
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {

			if (number==DataManager.Instance().KaoyanTestinfo.size()-1) {
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
					for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (mYueduOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
									mYueduOptions.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo mInfo = new UserCountInfo();
				mInfo.page_code = "KaoyanYearBase";
				mInfo.page_name = "考研政治做题详情";
				mInfo.from_page_code = "KaoyanYearBase";
				mInfo.from_page_name = "考研政治做题详情";
				mInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
				mInfo.from_position_name = "下一题";
				mInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				mInfo.content_type ="test_content_detail_action";
				mInfo.ext1="" + DataManager.Instance().PageStats_year;
				mInfo.ext2="" + DataManager.Instance().PageStats_title ;
				mInfo.ext3="" + DataManager.Instance().PageStats_index ;
				mInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
				mInfo.ext5="下一题";
				mInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mInfo);  
				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}

	}
	/**
	 * Non-VIP users get the VIP dialog; VIP users with questions loaded log the tap and open a
	 * chat with the number stored under kefuqq, which falls back to the first system info entry's
	 * qq, or see a toast when the QQ client is missing.
	 */
	private void toTeacherQuestions(){
		if (SettingConfig.Instance(mContext).isVip()!=1) {
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研政治做题详情",mContext,true,true);
		}else{
			if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
					for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (mYueduOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
									mYueduOptions.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo mInfo = new UserCountInfo();
				mInfo.page_code = "KaoyanYearBase";
				mInfo.page_name = "考研政治做题详情";
				mInfo.from_page_code = "KaoyanYearBase";
				mInfo.from_page_name = "考研政治做题详情";
				mInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
				mInfo.from_position_name = "名师答疑";
				mInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				mInfo.content_type ="test_content_detail_action";
				mInfo.ext1="" + DataManager.Instance().PageStats_year;
				mInfo.ext2="" + DataManager.Instance().PageStats_title ;
				mInfo.ext3="" + DataManager.Instance().PageStats_index ;
				mInfo.ext4="" + DataManager.Instance().PageStats_Number_text ;
				mInfo.ext5="名师答疑";
				mInfo.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mInfo.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mInfo.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mInfo);  
		
				if (UIUtils.isQQClientAvailable(mContext)) {
					String qq = SPUtils.getPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);

					String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;//uin是要聊天的qq号码
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Resets all five option buttons to the unselected style and clears keystate for each option
	 * that exists; single-choice taps call it before selecting the new option.
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;

		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;

		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;

		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
	}

	
	/**
	 * Takes freeNumber as msg.what and shares the app page to one platform: 1 QZone, 2 QQ, 3
	 * WechatMoments, 4 Wechat, 5 SinaWeibo; other values do nothing. Every listener ignores errors
	 * and sends record "0" on cancel.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Platform.ShareParams sp10 = new Platform.ShareParams();
				sp10.setText("7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
				sp10.setTitleUrl("http://www.app.example/h5/app/appMatrix?app=cet6");  //网友点进链接后，可以看到分享的详情
				sp10.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");  //分享标题
				sp10.setImageUrl("https://video.media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");
				sp10.setSite("米考试");  //QZone SharedByAppName
				sp10.setSiteUrl("http://www.app.example/h5/app/appMatrix?app=cet6");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}

					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						// On completion the explanation panels toggle as the explanation button
						// does, record "1" is sent and 1 is stored under today plus the question's
						// appid, chapter_id and chapter_parent_id. number is read at completion
						// time, so the question shown then is the one whose key gets unlocked.
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String title = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(title, 1);
					}
				});
				qzone.share(sp10);
				break;
			case 2:
				// Same share content sent to the QQ platform, with the same cancel and completion
				// handling.
				Platform.ShareParams sp11 = new Platform.ShareParams();
				sp11.setText("7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
				sp11.setTitleUrl("http://www.app.example/h5/app/appMatrix?app=cet6");  //网友点进链接后，可以看到分享的详情
				sp11.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");  //分享标题
				sp11.setImageUrl("https://video.media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");
				sp11.setSite("米考试");  //QQ QZone SharedByAppName
				sp11.setSiteUrl("http://www.app.example/h5/app/appMatrix?app=cet6");
				Platform qq =ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}

					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String title = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(title, 1);
					}
				});
				qq.share(sp11);
				break;
			case 3:
				// Moments share uses the webpage share type with a link, image URL and decoded
				// image data, and the same listener behaviour.
				Platform.ShareParams sp12 = new Platform.ShareParams();
				Bitmap imageData1 = BitmapFactory.decodeResource(KaoyanYearBase.this.getResources(), R.id.icon);
				sp12.setShareType(Platform.SHARE_WEBPAGE);
				sp12.setImageData(imageData1);
				sp12.setText("7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
				sp12.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");  //分享标题
				sp12.setUrl("http://www.app.example/h5/app/appMatrix?app=cet6");
				sp12.setImageUrl("https://video.media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");
				Platform friends = ShareSDK.getPlatform(WechatMoments.NAME);
				friends.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}

					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String title = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(title, 1);
					}
				});
				friends.share(sp12);
				break;
			case 4:
				// Same webpage share sent to a Wechat chat instead of Moments.
				Platform.ShareParams sp13 = new Platform.ShareParams();
				Bitmap imageData = BitmapFactory.decodeResource(KaoyanYearBase.this.getResources(), R.id.icon);
				sp13.setShareType(Platform.SHARE_WEBPAGE);
				sp13.setImageData(imageData);
				sp13.setText("7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
				sp13.setImageUrl("https://video.media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");
				sp13.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");  //分享标题
				sp13.setUrl("http://www.app.example/h5/app/appMatrix?app=cet6");
				Platform session = ShareSDK.getPlatform(Wechat.NAME);
				session.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}

					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String title = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(title, 1);
					}
				});
				session.share(sp13);
				break;
			case 5:
				String rootDir;
				String dirPath;
				String iconPath;
				// The icon path lies under external storage when it is mounted and under the data
				// directory otherwise; knapp, cet6 and audio are created one level at a time
				// because mkdir makes only the last directory of a path.
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有sd卡的操作
					rootDir = Environment.getExternalStorageDirectory()
							.toString()
							+ "/" + "knapp";
					File rootFile = new File(rootDir);
					if (!rootFile.exists()) {
						rootFile.mkdir();
					}
					dirPath = rootFile.toString() + "/" + "cet6";
					File dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdir();
					}
					dirPath = dirPath + "/" + "audio";
					dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdir();
					}
					iconPath = dirPath+"/icon.png";
				} else {
					rootDir = Environment.getDataDirectory().toString() + "/"
							+ "knapp";
					File rootFile = new File(rootDir);
					if (!rootFile.exists()) {
						rootFile.mkdir();
					}
					dirPath = rootFile.toString() + "/" + "cet6";
					File dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdir();
					}
					dirPath = dirPath + "/" + "audio";
					dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdir();
					}
					iconPath = dirPath+"/icon.png";
				}
				File icon = new File(iconPath);
				if (!icon.exists()) {
					icon.delete();
				}
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setImageUrl("https://video.media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png" );
				sp.setImagePath(iconPath);
				// The link goes inside the text for this platform, since these params set no title
				// or URL field.
				sp.setText("#考研# @示例账号 @示例老师 我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：" + "http://www.app.example/h5/app/appMatrix?app=cet6");
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}

					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String title = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(title, 1);
					}
				});
				weibo.share(sp);
				break;
			}

		}
	};
	
	/**
	 * Posted with zero delay, so it runs on the main thread after onCreate returns. Replaces the
	 * shared list with a new one holding the base questions whose chapter_id equals the chosen
	 * paper's, attaches their options and restores saved picks, then shows question number.
	 */
	private void getLocalData() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (helper==null) {
					helper = new ZDBHelper(KaoyanYearBase.this);
				}
				ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo mkao : baseTestInfo) {
					if (mTestInfo.chapter_id.equals(mkao.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(mkao);	
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();
				for (KaoyanTestInfo mTestInfo : DataManager.Instance().KaoyanTestinfo) {
					mTestInfo.q_options = new ArrayList<QuestionInfo>();
					mTestInfo.q_options.clear();
					for (QuestionInfo mQuestionInfo : mQuestionInfo) {
						if (mQuestionInfo.appid.equals(mTestInfo.appid)&&mQuestionInfo.question_id.equals(mTestInfo.question_id)) {
							mTestInfo.q_options.add(mQuestionInfo);
						}
					}
				}
				ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> saveWrongTestInfo = helper.getWrongTestInfo();
				for (KaoyanTestInfo mkao : saveWrongTestInfo) {
					// Outside the loop above mTestInfo is the activity field again, so only saved
					// attempts with is_wrong above 0 and the chosen paper's time restore picks,
					// and the last matching row for a question wins.
					if (mkao.is_wrong>0&&mTestInfo.time==mkao.time) {
						mWrongTestInfo.add(mkao);
					}
				}
				for (KaoyanTestInfo mkao : DataManager.Instance().KaoyanTestinfo) {
					mkao.MyAnswer = "";
					for (KaoyanTestInfo lkao: mWrongTestInfo) {
						if (mkao.question_id.equals(lkao.question_id)) {
							mkao.MyAnswer = lkao.MyAnswer;
						}
					}
				}

				if (DataManager.Instance().KaoyanTestinfo!=null&& DataManager.Instance().KaoyanTestinfo.size()>0) {
					setData(number);
					btn_title.setText(""+title);
				}
			}
		}, 0);
	}

	/**
	 * Requests the year's questions for the category in the "type" extra on an IO thread and
	 * handles the reply on the main thread.
	 */
	private void getFragmentDate() {
		String categroyId = getIntent().getStringExtra("type");
		ReviewsService reviewsServicezidingyi = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
		reviewsServicezidingyi.getQuestionsByYear("10200", mTestInfo.year, "0",categroyId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// An unknown host returns at once, leaving the dialog as it is; other
						// errors close it.
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {

						if (200==Response.getResult_code()) {

							if (Response.getInfo()!=null&&Response.getInfo().size()>0) {

								// Carries isread and MyAnswer over from the locally loaded list by
								// id, so marks and picks made before the reply survive the swap.
								for (KaoyanTestInfo mKaoyanTestInfo : Response.getInfo()) {
									for (KaoyanTestInfo lkao: DataManager.Instance().KaoyanTestinfo) {
										if (mKaoyanTestInfo.id.equals(lkao.id)) {
											mKaoyanTestInfo.isread = lkao.isread;
											mKaoyanTestInfo.MyAnswer = lkao.MyAnswer;
										}
									}
								}
								// The reply list replaces the shared one; a background thread then
								// saves each question and its options to the database while the
								// main thread renders question number.
								DataManager.Instance().KaoyanTestinfo = Response.getInfo();							
								Thread thread = new Thread(new Runnable() {

									public void run(){
										if (helper==null) {
											helper = new ZDBHelper(KaoyanYearBase.this);
										}
										for(int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++){
											helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
											if (DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0) {
												for(int f=0;f<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();f++){
													helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(f));
												}
											}
										}
									} 
								});
								thread.start();
								setData(number);
								btn_title.setText(""+title);
							}
						}
						// Closes the dialog after every reply, whether or not it held questions.
						DialogThridUtils.closeDialog(mDialog);
					}
				});

	}

	/**
	 * Renders question number (the parameter hides the field) and refreshes everything tied to it:
	 * curKaoyanTestInfo, the request payload, the read mark, option texts and styles, the title
	 * split, the explanation panels, the counter, the favourite label, the ad rotation and the
	 * resume keys.
	 */
	public void setData(int number){
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		KaoyanTestInfo mTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width parentheses become ASCII so the (1)/(2) split below matches either form.
		mTestInfo.title = mTestInfo.title.replace("（", "(");
		mTestInfo.title = mTestInfo.title.replace("）", ")");

		DataManager.Instance().curKaoyanTestInfo = mTestInfo;
		mTestInfo.title = mTestInfo.title.replace("（", "(");
		mTestInfo.title = mTestInfo.title.replace("）", ")");
		// Splits a two-part title: "intro(1)foo\n(2)bar" gives split ["intro(1)foo\n", "bar"] and
		// part1 ["intro", "foo\n"], so question1 is "（1）.foo" and question2 "（2）.bar"; with no (1)
		// marker the whole first part is used.
		if (mTestInfo.title.contains("(2)")) {
			String[] split = mTestInfo.title.split("\\(2\\)");
			String[] part1 = split[0].split("\\(1\\)");
			mTestInfo.question1="（1）."+(part1.length>1 ? part1[1] : part1[0]).replace("\n", "");
			mTestInfo.question2="（2）."+split[1].replace("\n", "");		
		}
		
		Intent intent = getIntent();
		// title is read from the intent again on each render and then replaced by the chosen
		// paper's title when that paper has a year.
		title=intent.getStringExtra("title");
		parent_title=intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(KaoyanYearBase.this.mTestInfo.year)) {
			title = KaoyanYearBase.this.mTestInfo.title;
		}

		// A media URL containing http shows the video row and is kept for the banner click;
		// otherwise the row is hidden and media_url cleared.
		if (mTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mTestInfo.media_url;
		}else{
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		subjective_page.UpdateQuestion(mTestInfo.question1,mTestInfo.question2);

		// Fills the server payload for this question; wanswer starts empty until intoWrongBase
		// sets it.
		quesInfo.phone=SPUtils.getPhone("phone", "");
		quesInfo.source_id=mTestInfo.id;
		quesInfo.question_id=mTestInfo.question_id;
		quesInfo.chapter_parent_id=mTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title=title;
		quesInfo.chapter_id=mTestInfo.chapter_id;
		quesInfo.chapter_title="";
		quesInfo.title=mTestInfo.title;
		quesInfo.platiform="android";
		quesInfo.userfrom="cet6";
		quesInfo.appid="10200";
		quesInfo.ranswer=mTestInfo.answer;
		quesInfo.wanswer="";

		if (helper==null) {
			helper = new ZDBHelper(mContext);
		}
		// Viewing a question marks it read and saves it, which getFragmentDate later carries over
		// by id.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		// Restores picks from MyAnswer: each option whose letter MyAnswer contains is set
		// selected. keystate is only set here, never cleared, so selections already on the option
		// objects stay.
		if (mTestInfo.q_options!=null&&mTestInfo.q_options.size()>0) {
			if (mTestInfo.q_options.size()>0) {
				title_question_title_a.setText(mTestInfo.q_options.get(0).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
					mTestInfo.q_options.get(0).keystate=true;
				}
			}
			if (mTestInfo.q_options.size()>1) {
				title_question_title_b.setText(mTestInfo.q_options.get(1).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
					mTestInfo.q_options.get(1).keystate=true;
				}
			}
			if (mTestInfo.q_options.size()>2) {
				title_question_title_c.setText(mTestInfo.q_options.get(2).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
					mTestInfo.q_options.get(2).keystate=true;
				}
			}
			if (mTestInfo.q_options.size()>3) {
				title_question_title_d.setText(mTestInfo.q_options.get(3).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
					mTestInfo.q_options.get(3).keystate=true;
				}
			}
			// The E row is shown only for five-option questions.
			if (mTestInfo.q_options.size()>4) {
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(mTestInfo.q_options.get(4).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
					mTestInfo.q_options.get(4).keystate=true;
				}
			}else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mTestInfo.title)) {
				// With the answer area visible the whole title shows; when it is hidden, as for
				// analysis questions, only the first line shows here and the fenxi view carries
				// the rest further below.
				if (relativelayout_answer_and_expain.getVisibility()==View.VISIBLE) {
					title_question_title.setText(mTestInfo.title);
				}else{
					title_question_title.setText(mTestInfo.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility()==View.GONE) {
					title_question_title_fenxi.setText(mTestInfo.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility()==View.VISIBLE) {
					title_question_title.setText(mTestInfo.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			if (!TextUtils.isEmpty(mTestInfo.s_num)) {
				title_question_book_title.setText(""+mTestInfo.s_num);
			}

			for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (mYueduOptions.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
				}
			}

			// Button styles follow keystate; buttons beyond the option count keep whatever style
			// they had.
			if (mTestInfo.q_options.size()>0) {
				if (mTestInfo.q_options.get(0).keystate==true) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mTestInfo.q_options.size()>1) {
				if (mTestInfo.q_options.get(1).keystate==true) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mTestInfo.q_options.size()>2) {
				if (mTestInfo.q_options.get(2).keystate==true) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mTestInfo.q_options.size()>3) {
				if (mTestInfo.q_options.get(3).keystate==true) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mTestInfo.q_options.size()>4) {
				if (mTestInfo.q_options.get(4).keystate==true) {
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			// All five buttons are made visible whenever the question has options; with none,
			// texts are cleared and every button hidden.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.VISIBLE);
		}else{
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
			title_question_content_option_E.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mTestInfo.number)) {	
			String fenxibiaoti = "";
			String ceshidanxuan = "";
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			// Type "1" is single choice, "2" multiple choice and any other value analysis, which
			// hides the option row, shows the start button and hides the answer area.
			if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
				fenxibiaoti=mTestInfo.s_num+" ， "+mTestInfo.number+"(单选题) "+mTestInfo.title;
				ceshidanxuan="单选";
			}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
				fenxibiaoti=mTestInfo.s_num+" ， "+mTestInfo.number+"(多选题) "+mTestInfo.title;
				ceshidanxuan="多选";
			}else{
				fenxibiaoti=mTestInfo.s_num+" ， "+mTestInfo.number+"(分析题) "+mTestInfo.title;
				ceshidanxuan="分析";
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);
			}

			SpannableString msp = new SpannableString(fenxibiaoti);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mTestInfo.s_num+" ， ").length(), (10+mTestInfo.number.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The title font is loaded from assets on each render.
			Typeface mtf = Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(mtf);
			if (relativelayout_answer_and_expain.getVisibility()==View.VISIBLE) {
				title_question_title.setText(mTestInfo.title);
			}else{
				title_question_title.setText(mTestInfo.title.split("\n")[0]);
			}
			if (relativelayout_answer_and_expain.getVisibility()==View.GONE) {
				// For analysis questions the fenxi view gets the title with its first line
				// removed, i.e. the body below the heading line.
				title_question_title_fenxi.setText(mTestInfo.title.replace(mTestInfo.title.split("\n")[0],""));
			}
			title_info_question_title.setText(""+ceshidanxuan);
			// e.g. number "N" and s_num "3" give "——N  第3题" in the book title line.
			title_question_book_title.setText("——"+mTestInfo.number);

		
			if (!TextUtils.isEmpty(mTestInfo.s_num)) {
				title_question_book_title.setText("——"+mTestInfo.number+"  第"+mTestInfo.s_num+"题");
			}
		}
		
		if (!TextUtils.isEmpty(mTestInfo.explain)) {
			String answer_explaination = "" + mTestInfo.explain;
			String explainTitle = mTestInfo.explain;
			String souceOption = "答案解析";
			// Markers are stripped and the last one found names the panel: text with both 【干扰排除】
			// and 【参考答案】 loses both and is titled 参考答案; with none the title stays 答案解析.
			if (explainTitle.contains("【干扰排除】")) {
				explainTitle = explainTitle.replace("【干扰排除】", "");
				answer_explaination = "" + explainTitle;
				souceOption = "干扰排除";
			}
			if (explainTitle.contains("【答案要点】")) {
				explainTitle = explainTitle.replace("【答案要点】", "");
				answer_explaination = "" + explainTitle;
				souceOption = "答案要点";
			}
			if (explainTitle.contains("【参考答案】")) {
				explainTitle = explainTitle.replace("【参考答案】", "");
				answer_explaination = "" + explainTitle;
				souceOption = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(""+souceOption);
			textview_answer_option_3_expain.setText(answer_explaination);
		}else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}

		// The restore panel is titled 题目分析 when its text carries that marker, which is stripped,
		// and 干扰项分析 otherwise.
		if (!TextUtils.isEmpty(mTestInfo.restore)) {
			String souceOption = "干扰项分析";
			String explainTitle = mTestInfo.restore;
			String answer_explaination = "" + mTestInfo.restore;
			if (explainTitle.contains("【题目分析】")) {
				explainTitle = explainTitle.replace("【题目分析】", "");
				answer_explaination = "" + explainTitle;
				souceOption = "题目分析";
			}
			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(""+souceOption);
			textview_answer_option_3_reduc.setText(answer_explaination);
		}else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		
		// MyAnswer is rebuilt from scratch from keystate in option order, so anything appended to
		// it earlier in this method is replaced.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
			for (QuestionInfo mYueduOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (mYueduOptions.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+mYueduOptions.key;
				}
			}
		}
		// The preloaded answer line shows only the correct answer; the answer button later adds
		// the user's pick.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			String htmlText;
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				htmlText = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer +"</font>”";			
			} else {
				htmlText = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer +"</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(htmlText));
		}
		// An empty KaoyanBasetitle becomes 历年真题, and a question without subject_name takes it, so
		// the counter always has a label.
		String classifyName = DataManager.Instance().KaoyanBasetitle;
		if (TextUtils.isEmpty(classifyName)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		String subject_name = DataManager.Instance().KaoyanTestinfo.get(number).subject_name;
		if (TextUtils.isEmpty(subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name= DataManager.Instance().KaoyanBasetitle;
		}
		// The counter is 1-based: index 4 in a list of 20 shows the subject followed by 5/20.
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name+" "+(number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());

		// The favourite label follows the same per-id ConfigManager flag the favourite button
		// writes, where 2 means favourited.
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2) {
			title_question_content_option_shoucang.setText("已收藏");
		}else{
			title_question_content_option_shoucang.setText("添加收藏");			
		}

		// Rotates the promoted course: with three entries the index goes 0, 1, 2, 0; it moves on
		// every render, including re-renders of the same question.
		adClassIndex++;
		if (adClassIndex>=DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(url).into(ad_class_image);

		ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
		ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
		// Stores the index under the launch title and that title as ZuiXinZhuanJie, which onCreate
		// checks to decide whether to reuse the in-memory list.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

	}
	/**
	 * Opens CourseDetailActivity for the promoted course at adClassIndex, with a UserCountInfo
	 * giving the page and the current question's position code.
	 */
	private void toClassDetils() {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo userCount = new UserCountInfo();
		userCount.from_page_code = "KaoyanYearBase";
		userCount.from_page_name = "考研政治做题详情";
		userCount.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
		userCount.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER, userCount);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView" + number);
		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}
	/**
	 * Sends the favourite from quesInfo to the server on an IO thread, with the reply on the main
	 * thread; a result_code of 200 shows a success toast, any other code a failure toast, and
	 * errors produce nothing.
	 */
	private void addQeFav(){
		ReviewsService reviewsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
		reviewsService.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<AddQuestionFavResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(AddQuestionFavResponse Response) {
				if (200==Response.getResult_code()) {
					CustomToast.showToast(mContext, "添加收藏成功！", 1000);
				}else{
					CustomToast.showToast(mContext, "添加收藏失败！", 1000);
				}
			}
		});
	}
	/**
	 * Sends the wrong attempt, including the correct answer ranswer and the pick wanswer, with the
	 * same threading; errors produce nothing and a toast shows for every reply.
	 */
	private void addQeWrong(){
		ReviewsService reviewsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
		reviewsService.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer,
				quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<AddQuestionWrongResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(AddQuestionWrongResponse Response) {
				if (200==Response.getResult_code()) {
					CustomToast.showToast(mContext, "添加错题集成功！", 1000);
				}else{
					CustomToast.showToast(mContext, "添加错题集成功！", 1000);
				}
			}
		});
	}
	/**
	 * Removes the favourite on the server by phone, question and chapter ids; errors produce
	 * nothing and a toast shows for every reply.
	 */
	private void cancelQeFav(){
		ReviewsService reviewsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
		reviewsService.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_id, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CancelQuestionFavResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(CancelQuestionFavResponse Response) {
				if (200==Response.getResult_code()) {
					CustomToast.showToast(mContext, "取消收藏成功！", 1000);
				}else{
					CustomToast.showToast(mContext, "取消收藏成功！", 1000);
				}
			}
		});
	}
	/**
	 * Removes the question from the server wrong list with the same ids and threading as
	 * cancelQeFav.
	 */
	private void cancelQeWrong(){
		ReviewsService reviewsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
		reviewsService.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, 
				quesInfo.chapter_id, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(CancelQuestionWrongResponse Response) {
				if (200==Response.getResult_code()) {
					CustomToast.showToast(mContext, "取消错题集成功！", 1000);
				}else{
					CustomToast.showToast(mContext, "取消错题集成功！", 1000);
				}
			}
		});
	}

	/**
	 * Reports a share-dialog outcome for the current question's appid, chapter_id and
	 * chapter_parent_id to a separate host: "0" on share cancel, "1" on completed share, "2" on
	 * direct purchase and "3" on buying a course. The reply is ignored.
	 */
	private void addUserShareRecord(String is_success){
		ReviewsService reviewsService = ServiceFactory.createService("http://www.app.example/", ReviewsService.class);
		reviewsService.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, 
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, 
				is_success, "cet6", "android")
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CheckinhereResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(CheckinhereResponse Response) {
			}
		});
	}
}
