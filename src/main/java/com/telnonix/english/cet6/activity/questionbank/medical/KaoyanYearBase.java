/*
 * Shows one question at a time from the shared list DataManager.Instance().KaoyanTestinfo. The
 * user picks options, reveals the answer and explanation, and the code records wrong answers and
 * favourites both in the local ZDBHelper database and through ReviewsService calls. onCreate picks
 * the source from the position extra: the saved wrong-answer or collection list, the list already
 * in memory, or a database load by getLocalData followed by a server load by getFragmentDate.
 * setData(number) renders the question at index number and refills quesInfo, which the remote
 * calls read. Non-VIP users unlock explanations through a per-day share flag set by
 * handlerImageSpan's callbacks.
 */
package com.telnonix.english.cet6.activity.questionbank.medical;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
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
 * Question-detail screen built on BasisActivity. The number field and
 * DataManager.Instance().KaoyanTestinfo must stay in step, because nearly every handler reads
 * KaoyanTestinfo.get(number) at the moment it runs rather than keeping its own copy of the
 * question.
 */
public class KaoyanYearBase extends BasisActivity {

	/**
	 * Wait dialog opened by the delete button and closed either there or at the end of the server
	 * response in getFragmentDate.
	 */
	Dialog mDialog;
	/**
	 * Mode chosen in onCreate. "wrong" and "collection" show the delete button and read the
	 * matching saved list. Any other value, including "0" when no position extra is given at all,
	 * loads the chapter normally.
	 */
	String curPosition = "";
	private Context mContext;
	TextView textview_answer_option_3_answer,textview_answer_option_3_expain;
	LinearLayout relativelayout_answer_and_expain,linearlayout_shangxia,linearlayout_answer_option_1,ll_question_content_option_E;
	private JurismasterSubjectivePage subjective_page;
	String title="",unittype="",parent_title = "",type = "";
	String media_url = "";
	/**
	 * Index of the shown question in the shared list. onCreate starts it at the curQuestion extra,
	 * with zero or negative values becoming 0. Only topQuestion and nextQuestion change it
	 * afterwards.
	 */
	public int number = 0;	
	/**
	 * Position in myRecoAdClassList for the course banner. setData advances it by one per render
	 * and wraps it to 0 at the list size.
	 */
	int adClassIndex = 0;
	MixtureTextView title_question_title_fenxi,title_question_title_fenxi2;
	/**
	 * Start and latest touch coordinates on the question panel. The swipe test in the panel's
	 * touch listener subtracts one pair from the other.
	 */
	private float mPosX, mCurPosX = -1;
	private float mPosY, mCurPosY = -1;
	/**
	 * Set only by ACTION_MOVE, so a tap with no movement never counts as a swipe. Every ACTION_UP
	 * clears it again.
	 */
	boolean move = false;
	/**
	 * Date text in yyyy年MM月dd日 form. It prefixes the free-share counter key and the share-check
	 * keys, so those stored values start fresh on each new calendar day.
	 */
	String today;
	Handler handler = new Handler(); 
	/**
	 * Vertical scroll target for runnable. The answer and explanation buttons overwrite it with
	 * the question title's height before each scroll.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * Share channel, 1 to 5, that the next free-share prompt offers. It is stored per day and
	 * advanced after each share attempt, wrapping from 5 back to 1.
	 */
	int freeNumber = 1;
	/**
	 * Request fields for the favourite and wrong-answer calls. setData refills them for every
	 * rendered question, and intoWrongBase fills wanswer just before addQeWrong reads it.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	TestInfo mTestInfo;
	/**
	 * Database helper created lazily by whichever of setData, getLocalData, initHelpData or the
	 * save thread reaches it first.
	 */
	ZDBHelper helper;
	/**
	 * All option rows read by getLocalData. They are attached to questions by matching both appid
	 * and question_id.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;
	/**
	 * Reads the extras, resets every view to an empty hidden state, then chooses where the
	 * question list comes from. It finishes by loading the banners and sizing them. The options
	 * and action buttons stay hidden until setData shows the ones the current question needs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_medical_layout);
		mContext = this;
		Intent intent = getIntent();
		// Accepts position as either a string or an int extra. An int 3 becomes "3", and with
		// neither extra present the result is "0", which falls into the normal-load branch.
		curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position",0)+"";
		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		unittype = intent.getStringExtra("unittype");
		type = intent.getStringExtra("type"); 
		parent_title = intent.getStringExtra("parent_title");
		// Keeps curQuestion only when it is positive. Zero or a negative value starts at the first
		// question.
		if((number = intent.getIntExtra("curQuestion",0))>0){
		}else{
			number=0;
		}
		// A non-empty year on the current test replaces the title extra; for example, year 2019
		// gives "2019真题". setData applies the same rule again on every render.
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year+"真题";
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		today = formatter.format(curDate);

		// findView binds every field used below, so it must run before the text resets and
		// visibility changes that follow.
		findView();
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(""+title);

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
		
		// Three sources: the wrong-answer list, the collection list, or a normal chapter load,
		// which may instead resume from memory.
		if(!TextUtils.isEmpty(curPosition)){
			if(curPosition.equals("wrong")){
				btn_title_delete.setVisibility(View.VISIBLE);

				// Wrong mode appends every saved wrong-answer entry whose time equals the current
				// test's time to the shared list as it stands. It then renders index number if
				// anything was found.
				for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
					if(mTestInfo.time == kaoyanTestInfo.time){
					DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
					}
				}
				if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
					setData(number);
					btn_title.setText(""+title);
				}
			}else if(curPosition.equals("collection")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// Collection mode makes the shared list refer to the AllmCollectionTestInfo list
				// object itself, so changes through either name are seen by both until one of them
				// is reassigned.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
					setData(number);
					btn_title.setText(""+title);
				}
			}else{
				// Resume path. When a positive curQuestion is given and the title extra equals the
				// ZuiXinZhuanJie value that setData stores on every render, the list already in
				// memory is shown without reloading. Otherwise the chapter is rebuilt from the
				// database and then from the server.
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if(number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
					btn_title_delete.setVisibility(View.GONE);
					if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
						setData(number);
						btn_title.setText(""+title);
					}
				}else{
					// getLocalData posts its work to the main handler, so it runs after onCreate
					// returns. getFragmentDate starts the network request at once, and its result
					// replaces the local list when it arrives.
					getLocalData();
					getFragmentDate();
				}
			}
		}else{
			getLocalData();
			getFragmentDate();
		}
		// Daily share-channel counter. A negative stored value is treated as unset and replaced by
		// 1, both in memory and in storage.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber < 0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
			freeNumber = 1;
		}
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Expects myRecoAdClassList to hold an entry at the current adClassIndex. Picasso loads
		// that entry's image into the course banner.
		String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		Picasso.get().load(adClassImageUrl)
		.into(ad_class_image);
		// When the stored is_miReview value contains the given marker text, the course block is
		// hidden; any other value shows it.
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		if(is_miReview.contains("9.475.0608")){
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		// Tapping the course banner goes through toClassDetils, which chooses between the course
		// page and a web page.
		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toClassDetils();
			}
		});
		// Video banner. Tapping it passes media_url to verifyVipinfo; setData sets media_url only
		// when the question's media_url contains http, and clears it otherwise.
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load("https://video.quizapp-cn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
				.into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				verifyVipinfo(media_url);
			}
		});
		// Sizes both banners from the saved screen width less 260 px at a 640:360 ratio. For a
		// 1080 px screen the width is 820 and the height is 820*360/640 = 461 after integer
		// division. Both images receive the same LayoutParams object.
		ViewGroup.LayoutParams linearParams = ad_class_image_4.getLayoutParams();
		int width = SPUtils.getScreenWidth("screenWidth",0)-160-100;
		linearParams.height = width*360/640;
		linearParams.width = width;
		ad_class_image_4.setLayoutParams(linearParams);
		ad_class_image.setLayoutParams(linearParams);
	}

	/**
	 * Gate for the video banner. A VIP flag of 1 plays the clip, and any other value opens the VIP
	 * purchase dialog instead.
	 */
	private void verifyVipinfo(String mVideoUrl) {
		if (SettingConfig.Instance(mContext).isVip() == 1){
			goToPlay(mVideoUrl);
		}else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学题小宝题库做题详情",mContext,true, true);
		}
	}

	/**
	 * Starts AdvancedPlayActivity with the clip URL plus fixed style, class and lesson extras. The
	 * URL is empty when the current question has no http media.
	 */
	private void goToPlay(String videoInfo) {
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo",videoInfo);
		intent.putExtra("videoStyle","1");
		intent.putExtra("classid","11358");
		intent.putExtra("id","68257");
		intent.putExtra("lessonid","");
		startActivity(intent);
	}

	/**
	 * Course banner and video banner. Both are bound in findView and sized at the end of onCreate.
	 */
	ImageView ad_class_image,ad_class_image_4;
	// 查询视图
	private void findView() {
		// Binds every view and installs all listeners. The option listeners look up
		// KaoyanTestinfo.get(number) at tap time, so they always act on whichever question setData
		// last rendered.
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// Animation1 平移动画效果
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF
						, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// The left animation slides the panel from its place to one full width to the right over
		// 500 ms. The right animation below brings it from one width right back into place. The
		// swipe handler pairs left with the previous question and right with the next one.
		myAnimation_Translate_left.setDuration(500L);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.accelerate_decelerate_interpolator));

		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF
						, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		myAnimation_Translate_right.setDuration(500L);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.accelerate_decelerate_interpolator));
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout)findViewById(R.id.linearlayout_shangxia);
		// All five option buttons start in the unselected look: orange text on the normal
		// background. setData and showAswerSelect repaint them from each question's state.
		title_question_content_option_A.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_A
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Ignores the tap when the current question has no first option, so an
						// empty slot changes nothing.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
							// For type 1 (single choice), every option is cleared first, so the
							// tap always ends with only this option selected. Tapping an already
							// selected option clears it and then turns it on again, so it stays
							// selected.
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							// Toggles option A. When turned on it gets white text on the chosen
							// background; when turned off it gets orange text on the normal
							// background. keystate is kept in step with the look.
							if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
								title_question_content_option_A.setTextColor(Color.WHITE);
								title_question_content_option_A
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(0).keystate = true;
							}else{
								title_question_content_option_A.setTextColor(getResources().getColor(
										R.color.orange));
								title_question_content_option_A
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(0).keystate = false;
							}
							// MyAnswer is rebuilt from scratch by appending the key of every
							// option whose keystate is set, in option order; with A and C selected
							// it becomes "AC". PageStats_answer keeps only the letter just tapped.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="A";
							DataManager.Instance().PageStats_answer= "A";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(keyinfo.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
									}
								}
							}
							// Page-statistics record for this tap. from_position_code is "Button_"
							// + s_num + "_1_0", for example "Button_12_1_0" for question 12. ext7
							// and ext8 carry the current selection and the correct answer.
							UserCountInfo kaoyaninfo = new UserCountInfo();
							kaoyaninfo.page_code = "KaoyanYearBase";
							kaoyaninfo.page_name = "心理学考研做题详情";
							kaoyaninfo.from_page_code = "KaoyanYearBase";
							kaoyaninfo.from_page_name = "心理学考研做题详情";
							kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_1_0";
							kaoyaninfo.from_position_name = "选择答案A";
							kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
							kaoyaninfo.content_type = "test_content_detail_action";
							kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
							kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
							kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
							kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
							kaoyaninfo.ext5 = "选择答案A";
							kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(kaoyaninfo);
						}
					}
				});
		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same flow as option A for the second option. It needs at least two
						// options and uses position code _2_0.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
								title_question_content_option_B.setTextColor(Color.WHITE);
								title_question_content_option_B
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(1).keystate = true;
							}else{
								title_question_content_option_B.setTextColor(getResources().getColor(
										R.color.orange));
								title_question_content_option_B
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(1).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "B";
							DataManager.Instance().PageStats_answer="B";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(keyinfo.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
									}
								}
							}
							UserCountInfo kaoyaninfo = new UserCountInfo();
							kaoyaninfo.page_code = "KaoyanYearBase";
							kaoyaninfo.page_name = "心理学考研做题详情";
							kaoyaninfo.from_page_code = "KaoyanYearBase";
							kaoyaninfo.from_page_name = "心理学考研做题详情";
							kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_2_0";
							kaoyaninfo.from_position_name = "选择答案B";
							kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
							kaoyaninfo.content_type = "test_content_detail_action";
							kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
							kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
							kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
							kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
							kaoyaninfo.ext5 = "选择答案B";
							kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(kaoyaninfo);
						}
					}
				});
		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same flow for the third option. It needs at least three options and uses
						// position code _3_0.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
								title_question_content_option_C.setTextColor(Color.WHITE);
								title_question_content_option_C
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(2).keystate = true;
							}else{
								title_question_content_option_C.setTextColor(getResources().getColor(
										R.color.orange));
								title_question_content_option_C
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(2).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "C";
							DataManager.Instance().PageStats_answer= "C";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(keyinfo.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
									}
								}
							}
							UserCountInfo kaoyaninfo = new UserCountInfo();
							kaoyaninfo.page_code = "KaoyanYearBase";
							kaoyaninfo.page_name = "心理学考研做题详情";
							kaoyaninfo.from_page_code = "KaoyanYearBase";
							kaoyaninfo.from_page_name = "心理学考研做题详情";
							kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_3_0";
							kaoyaninfo.from_position_name = "选择答案C";
							kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
							kaoyaninfo.content_type = "test_content_detail_action";
							kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
							kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
							kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
							kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
							kaoyaninfo.ext5 = "选择答案C";
							kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(kaoyaninfo);
						}
					}
				});
		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same flow for the fourth option. It needs at least four options and uses
						// position code _4_0.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
								title_question_content_option_D.setTextColor(Color.WHITE);
								title_question_content_option_D
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(3).keystate = true;
							}else{
								title_question_content_option_D.setTextColor(getResources().getColor(
										R.color.orange));
								title_question_content_option_D
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(3).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "D";
							DataManager.Instance().PageStats_answer= "D";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(keyinfo.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
									}
								}
							}
							UserCountInfo kaoyaninfo = new UserCountInfo();
							kaoyaninfo.page_code = "KaoyanYearBase";
							kaoyaninfo.page_name = "心理学考研做题详情";
							kaoyaninfo.from_page_code = "KaoyanYearBase";
							kaoyaninfo.from_page_name = "心理学考研做题详情";
							kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_4_0";
							kaoyaninfo.from_position_name = "选择答案D";
							kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
							kaoyaninfo.content_type = "test_content_detail_action";
							kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
							kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
							kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
							kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
							kaoyaninfo.ext5 = "选择答案D";
							kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(kaoyaninfo);
						}
					}
				});
		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Fifth option. Its row is visible only when setData finds more than four
						// options, and the same size guard protects the tap.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate){
								title_question_content_option_E.setTextColor(Color.WHITE);
								title_question_content_option_E
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(4).keystate = true;
							}else{
								title_question_content_option_E.setTextColor(getResources().getColor(
										R.color.orange));
								title_question_content_option_E
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options
										.get(4).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "E";
							DataManager.Instance().PageStats_answer= "E";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(keyinfo.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
									}
								}
							}
							UserCountInfo kaoyaninfo = new UserCountInfo();
							kaoyaninfo.page_code = "KaoyanYearBase";
							kaoyaninfo.page_name = "心理学考研做题详情";
							kaoyaninfo.from_page_code = "KaoyanYearBase";
							kaoyaninfo.from_page_name = "心理学考研做题详情";
							kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_4_0";
							kaoyaninfo.from_position_name = "选择答案E";
							kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
							kaoyaninfo.content_type = "test_content_detail_action";
							kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
							kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
							kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
							kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
							kaoyaninfo.ext5 = "选择答案E";
							kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(kaoyaninfo);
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
		// Logs a 返回 record for the current question, then closes the activity. Because it reads
		// get(number), it expects the list to be loaded.
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UserCountInfo kaoyaninfo = new UserCountInfo();
				kaoyaninfo.page_code = "KaoyanYearBase";
				kaoyaninfo.page_name = "心理学考研做题详情";
				kaoyaninfo.from_page_code = "KaoyanYearBase";
				kaoyaninfo.from_page_name = "心理学考研做题详情";
				kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_0_0";
				kaoyaninfo.from_position_name = "返回";
				kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
				kaoyaninfo.content_type = "test_content_detail_action";
				kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
				kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
				kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
				kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
				kaoyaninfo.ext5 = "返回";
				kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(kaoyaninfo);
				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// Opens the app page dialog. A ParseException from building it is only printed, and the
		// screen stays as it was.
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		// Removes the current question from the wrong or collection list. The flag is cleared on
		// the in-memory entry and written back with updateWrongTestInfo. initHelpData then
		// rebuilds both saved lists from the database before the view is refreshed.
		btn_title_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!TextUtils.isEmpty(curPosition)){
					mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this,"请稍等~加载试题哦~", true, true);
					if(curPosition.equals("wrong")){
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong +"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						// initHelpData runs before the clear and refill, so AllmWrongTestInfo
						// already lacks the entry just cleared. The shared list is then refiltered
						// to entries with the current test's time.
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
							if(mTestInfo.time == kaoyanTestInfo.time){
								DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
							}
						}
					}else if(curPosition.equals("collection")){
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong +"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// initHelpData has already pointed AllmCollectionTestInfo at a new list.
						// Clearing the old shared list here therefore does not empty the
						// collection assigned on the next line.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					// Shows the first remaining entry. When nothing is left, the activity closes
					// instead; the wait dialog is closed on both paths.
					if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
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
		// Swipe detection on the question panel. ACTION_DOWN stores the start point, ACTION_MOVE
		// the latest point, and ACTION_UP acts only if a move happened in between.
		title_question_content_relativelayout
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View p1, MotionEvent p2) {
						switch (p2.getAction()) {
							case MotionEvent.ACTION_DOWN:
								mPosX = p2.getX();
								mPosY = p2.getY();
								break;
							// 移动事件
							case MotionEvent.ACTION_MOVE:
								mCurPosX = p2.getX();
								mCurPosY = p2.getY();
								move = true;
								break;
							// 抬起事件
							case MotionEvent.ACTION_UP:

								if (move) {
									float moveX = mCurPosX - mPosX;
									float moveY = mCurPosY - mPosY;

									// 水平滑动
									if (Math.abs(moveX) > Math.abs(moveY)) {
										// A swipe counts when horizontal travel beats vertical
										// travel and exceeds 5 px. Down at x=100 and up at x=180,
										// with 10 px vertical, gives moveX 80: a right swipe,
										// which shows the previous question. Going from x=180 to
										// x=100 shows the next one.
										if (((mCurPosX - mPosX) > 0)
												&& (Math
												.abs((mCurPosX - mPosX)) > 5)) {
											topQuestion();
											title_question_content_relativelayout
													.startAnimation(myAnimation_Translate_left);
										}
										// 左滑
										else if (((mCurPosX - mPosX) < 0)
												&& (Math
												.abs((mCurPosX - mPosX)) > 5)) {
											nextQuestion();
											title_question_content_relativelayout
													.startAnimation(myAnimation_Translate_right);
										}
									}
								}
								move = false;
								break;
						}
						// Returning true claims every touch event on the panel, which keeps the
						// later ACTION_MOVE and ACTION_UP events arriving at this listener.
						return true;
					}
				});
		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Submit reveals the answer and explanation buttons and swaps itself for the favourite
		// button. It then grades the current selection through intoWrongBase.
		title_question_content_option_tijiao
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						title_question_content_option_vipinfo.setVisibility(View.GONE);
						title_question_content_option_answer.setVisibility(View.VISIBLE);
						title_question_content_option_expain.setVisibility(View.VISIBLE);
						title_question_content_option_share.setVisibility(View.GONE);
						title_question_content_option_tijiao.setVisibility(
								View.GONE);
						title_question_content_option_shoucang.setVisibility(
								View.VISIBLE);
						intoWrongBase();
					}
				});
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		// Favourite state is a per-question int in ConfigManager keyed by the question id. A value
		// of 2 means favourited; any other value means not favourited.
		title_question_content_option_shoucang
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Stored value 2 un-favourites: is_collection is cleared locally and in
						// the database, cancelQeFav is called, and 0 is stored.
						if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
							helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
							cancelQeFav();
							title_question_content_option_shoucang.setText("添加收藏");
							ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,0);
						}else{
							// Otherwise is_collection is set to 1 and saved. The stored flag, the
							// remote call and the label change happen only when saveWrongTestInfo
							// reports success.
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
							if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)){
								ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,2);
								addQeFav();
								title_question_content_option_shoucang.setText("已收藏");
							}
						}
					}
				});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The upsell button shows the class description saved in SPUtils; tapping it opens the
		// course page.
		String classdes = SPUtils.getClassDes("classdes","");
		title_question_content_option_vipinfo.setText(""+classdes);
		title_question_content_option_vipinfo
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						toClassDetils();
					}
				});
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Toggles the answer panel. MyAnswer is first rebuilt from the option flags, so the
		// comparison below includes taps made since the last render.
		title_question_content_option_answer
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
							for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
								if(keyinfo.keystate){
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
								}
							}
						}

						// With an answer on file, the panel shows the user's answer in grey above
						// the correct one in green. With no selection it shows only the correct
						// answer. Type 3 questions show the raw answer text instead.
						if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer))
						{
							String temp = "";
							if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))
							{
								temp = "我的答案“<font color=\"#3e3e3e\">"
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>"+
										" 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
								// This compares against answer as stored, commas included.
								// intoWrongBase strips the commas and decides right or wrong
								// itself, so an answer "A,C" with selection "AC" reaches
								// intoWrongBase and is saved there as correct.
								if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
									// 加入错题集
									intoWrongBase();
								}
							}
							else
							{
								temp = " 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							}
							if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								temp = DataManager.Instance().KaoyanTestinfo.get(number).answer;
							}
							textview_answer_option_3_answer.setText(Html
									.fromHtml(temp));
						}
						// When the panel is visible, both panels are hidden, the neutral colours
						// come back and the options unlock. Otherwise only the answer panel opens,
						// this button turns orange and the options lock with the correct letters
						// in green.
						if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE)
						{
							ll_answer_option_3_answer
									.setVisibility(View.GONE);
							ll_answer_option_3_reduc
									.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						}
						else
						{
							ll_answer_option_3_answer
									.setVisibility(View.VISIBLE);
							ll_answer_option_3_reduc
									.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.orange));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(true);
						}
						// Scrolls past the question title after 200 ms, which gives the newly
						// shown panel time to be laid out first. The target is the title's current
						// height.
						HIGH_SCROLL = title_question_title.getHeight();
						handler.postDelayed(runnable, 200);
						UserCountInfo kaoyaninfo = new UserCountInfo();
						kaoyaninfo.page_code = "KaoyanYearBase";
						kaoyaninfo.page_name = "心理学考研做题详情";
						kaoyaninfo.from_page_code = "KaoyanYearBase";
						kaoyaninfo.from_page_name = "心理学考研做题详情";
						kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_5_1";
						kaoyaninfo.from_position_name = "正确答案";
						kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
						kaoyaninfo.content_type = "test_content_detail_action";
						kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
						kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
						kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
						kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
						kaoyaninfo.ext5 = "正确答案";
						kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
						kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
						UIUtils.setPageStatslog(kaoyaninfo);
					}
				});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The explanation button first builds the same answer text as the answer
						// button, including the grading call on a mismatch.
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
							for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
								if(keyinfo.keystate){
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
								}
							}
						}

						if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer))
						{
							String temp = "";
							if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))
							{
								temp = "我的答案“<font color=\"#3e3e3e\">"
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>"+
										" 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
								if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
									// 加入错题集
									intoWrongBase();
								}
							}
							else
							{
								temp = " 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							}
							if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								temp = DataManager.Instance().KaoyanTestinfo.get(number).answer;
							}
							textview_answer_option_3_answer.setText(Html
									.fromHtml(temp));
						}
						// VIP users toggle the explanation and answer panels together; either both
						// open or both close.
						if(SettingConfig.Instance(mContext).isVip()==1){
							if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE)
							{
								ll_answer_option_3_reduc
										.setVisibility(View.GONE);
								ll_answer_option_3_answer
										.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							}
							else
							{
								ll_answer_option_3_reduc
										.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer
										.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.orange));
								showAswerSelect(true);
							}
							HIGH_SCROLL = title_question_title.getHeight();
							handler.postDelayed(runnable, 200);
							UserCountInfo kaoyaninfo = new UserCountInfo();
							kaoyaninfo.page_code = "KaoyanYearBase";
							kaoyaninfo.page_name = "心理学考研做题详情";
							kaoyaninfo.from_page_code = "KaoyanYearBase";
							kaoyaninfo.from_page_name = "心理学考研做题详情";
							kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_5_2";
							kaoyaninfo.from_position_name = "解析";
							kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
							kaoyaninfo.content_type = "test_content_detail_action";
							kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
							kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
							kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
							kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
							kaoyaninfo.ext5 = "解析";
							kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(kaoyaninfo);
						}else{
							// A non-VIP user opens the explanation only when today's share flag
							// for this app, chapter and parent chapter equals 1 and the question
							// index is below 10. The key is today's date followed by the three ids
							// joined with no separator.
							String todayCheck = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							int todayCheckNum = ConfigManager.Instance(mContext).loadInt(todayCheck);
							if(todayCheckNum==1&&number<10){
								if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE)
								{
									ll_answer_option_3_reduc
											.setVisibility(View.GONE);
									ll_answer_option_3_answer
											.setVisibility(View.GONE);
									title_question_content_option_answer.setTextColor(getResources()
											.getColor(
													R.color.fragment_text));
									title_question_content_option_expain.setTextColor(getResources()
											.getColor(
													R.color.fragment_text));
									showAswerSelect(false);
								}
								else
								{
									ll_answer_option_3_reduc
											.setVisibility(View.VISIBLE);
									ll_answer_option_3_answer
											.setVisibility(View.VISIBLE);
									title_question_content_option_answer.setTextColor(getResources()
											.getColor(
													R.color.fragment_text));
									title_question_content_option_expain.setTextColor(getResources()
											.getColor(
													R.color.orange));
									showAswerSelect(true);
								}
							}else{
								// Clamps the counter into 1 to 5 before choosing the prompt text.
								// For example, a stored 7 or 0 both become 1.
								if(freeNumber>5){
									freeNumber=1;
								}
								if(freeNumber<=1){
									freeNumber=1;
								}
								String daishang = "";
								switch (freeNumber){
									case 1:
										daishang = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;
									case 2:
										daishang = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;
									case 3:
										daishang = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;
									case 4:
										daishang = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;
									case 5:
										daishang = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;
									default:
										daishang = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;
								}
								// The first five questions (index 0 to 4) offer a free share or a
								// purchase. Later ones offer a course purchase that includes VIP,
								// or a direct purchase.
								if(number<5){
									new SweetAlertDialog(mContext, 3)
											.setTitleText("获取VIP使用权限")
											.setContentText(daishang)
											.setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true)
											.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(SweetAlertDialog sDialog) {
													sDialog.dismiss();
													// The share button starts the share on the current
													// channel, then moves to the next channel and stores
													// it for today. After channel 5 it wraps to 1, so
													// repeated attempts cycle through all five.
													handlerImageSpan.sendEmptyMessage(freeNumber);
													freeNumber++;
													if(freeNumber>5){
														freeNumber=1;
													}
													ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
												}
											}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Choosing direct purchase records share code 2 before
											// the VIP dialog opens.
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase","医学考研题小宝题库做题详情",mContext,true, true);
										}
									})
											.show();
								}else{
									new SweetAlertDialog(mContext, 3)
											.setTitleText("获取VIP使用权限")
											.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
											.setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true)
											.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(SweetAlertDialog sDialog) {
													sDialog.dismiss();
													// The course option opens the course page and
													// records share code 3.
													toClassDetils();
													addUserShareRecord("3");
												}
											}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase","医学考研题小宝题库做题详情",mContext,true, true);
										}
									})
											.show();
								}
							}
						}
					}
				});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// Opens the teacher-questions path, which is VIP-only.
		title_question_content_option_share
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						toTeacherQuestions();
					}
				});
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// The text and arrow on each side share onClickListener, which maps the left side to the
		// previous question and the right side to the next.
		tv_kaoyan_left.setOnClickListener(onClickListener);
		ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(onClickListener);
		tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(onClickListener);
		ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(onClickListener);
		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
		ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
		textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		//答案和解析
		relativelayout_answer_and_expain = (LinearLayout)findViewById(R.id.relativelayout_answer_and_expain);

		//写作
		subjective_page = (JurismasterSubjectivePage)findViewById(R.id.subjective_page);
		// The writing pad for analysis questions stays hidden until the start button is pressed.
		// Its question type is fixed to writting.
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";

		// The start button shows the pad, relabels itself to continue, and points
		// curKaoyanTestInfo at the current question so the pad works on it.
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
				DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(
						number);
			}
		});
		// While the pad has focus, the previous/next bar is hidden so it cannot change the
		// question mid-answer. Losing focus shows the bar again and refreshes curKaoyanTestInfo.
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					linearlayout_shangxia.setVisibility(View.GONE);
				} else {
					// 此处为失去焦点时的处理内容
					DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(
							number);
					linearlayout_shangxia.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Scrolls my_ScrollView to HIGH_SCROLL. The answer and explanation buttons post it with a 200
	 * ms delay.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	/**
	 * Rebuilds DataManager's wrong-answer and collection lists from the database. The delete
	 * button calls it after changing a flag. Every base question first gets its options attached
	 * by matching appid and question_id.
	 */
	private void initHelpData() {
		if(helper == null){
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> KaoyanTestInfos = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> Options = helper.getQuestionTestInfo();
		for (KaoyanTestInfo temp:KaoyanTestInfos){
			temp.q_options  = new ArrayList<QuestionInfo>();
			temp.q_options.clear();
			for(QuestionInfo option:Options){
				if(option.appid.equals(temp.appid)&&option.question_id.equals(temp.question_id)){
					temp.q_options.add(option);
				}
			}
		}
		/**
		 * 需要错题库的集合
		 */
		ArrayList<KaoyanTestInfo> mAllWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		/**
		 * 我的收藏集合
		 */
		ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
		/**
		 * 介个是存放错题集合的，还需要筛选我的
		 */
		ArrayList<KaoyanTestInfo> AllWrongTestInfo = helper.getWrongTestInfo();
		// Keeps only records with is_wrong equal to 1. A record graded correct (2) or cleared (0)
		// drops out.
		for(KaoyanTestInfo temp:AllWrongTestInfo){
			if(AllWrongTestInfo != null){
				if(temp.is_wrong==1){
					mAllWrongTestInfo.add(temp);
				}
			}
		}
		// 先去重
		ArrayList<KaoyanTestInfo> mDel_mAllWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		// Removes duplicates that share both time and question_id, keeping the first. For example,
		// q1 at t1, q1 at t1 and q1 at t2 leave q1 at t1 and q1 at t2.
		for (int i = 0; i < mAllWrongTestInfo.size(); i++) {
			boolean add_del_boolean = true;
			for(KaoyanTestInfo temp:mDel_mAllWrongTestInfo){
				if(temp.time == mAllWrongTestInfo.get(i).time &&
						temp.question_id.equals(mAllWrongTestInfo.get(i).question_id)){
					add_del_boolean = false;
				}
			}
			if(add_del_boolean){
				mDel_mAllWrongTestInfo.add(mAllWrongTestInfo.get(i));
			}
		}
		ArrayList<KaoyanTestInfo> mDel_mAllWrongTestInfo_2 = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mAllCollectionTestInfo_2 = new ArrayList<KaoyanTestInfo>();
		// Each kept record becomes a clone of the first base question with the same question_id,
		// so it carries the full text and options. time, is_collection, Phone and is_wrong come
		// from the saved record. Records with no base match are dropped.
		for (int i = 0; i < mDel_mAllWrongTestInfo.size(); i++) {
			for(KaoyanTestInfo temp:KaoyanTestInfos){
				if(temp.question_id.equals(mDel_mAllWrongTestInfo.get(i).question_id)){
					KaoyanTestInfo team = temp.clone();
					team.time = mDel_mAllWrongTestInfo.get(i).time;
					team.is_collection = mDel_mAllWrongTestInfo.get(i).is_collection;
					team.Phone = mDel_mAllWrongTestInfo.get(i).Phone;
					team.is_wrong = mDel_mAllWrongTestInfo.get(i).is_wrong;
					mDel_mAllWrongTestInfo_2.add(team);
					break;
				}
			}
		}
		// Clears and refills the existing list object, so every holder of that reference sees the
		// new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mDel_mAllWrongTestInfo_2);


		// Keeps collection records with is_collection equal to 1.
		ArrayList<KaoyanTestInfo> AllCollectionTestInfo = helper.getCollectionTestInfo();
		AllmCollectionTestInfo.clear();
		for(int i = 0; i < AllCollectionTestInfo.size(); i++) {
			if(AllCollectionTestInfo.get(i).is_collection==1){
				AllmCollectionTestInfo.add(AllCollectionTestInfo.get(i));
			}
		}
		// Clones the first base question matching each collection record. The scan clears MyAnswer
		// on the base entries it passes, up to and including the match, so each clone starts with
		// no answer.
		for (KaoyanTestInfo temp_collection:AllmCollectionTestInfo){
			for(int i=0;i<KaoyanTestInfos.size();i++){
				KaoyanTestInfos.get(i).MyAnswer = "";
				if(KaoyanTestInfos.get(i).question_id.equals(temp_collection.question_id)){
					mAllCollectionTestInfo_2.add(KaoyanTestInfos.get(i).clone());
					break;
				}
			}
		}
		// Replaces the reference instead of refilling it. A list that earlier referred to the old
		// AllmCollectionTestInfo object keeps the old contents.
		DataManager.Instance().AllmCollectionTestInfo = mAllCollectionTestInfo_2;
	}

	/**
	 * Grades and records the current question. MyAnswer is rebuilt from the option flags and
	 * compared with answer minus commas. Answer "A,C" with A and C selected gives "AC" = "AC",
	 * saved with is_wrong 2; selecting only A is saved with is_wrong 1; no selection saves
	 * nothing.
	 */
	private void intoWrongBase() {
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
			for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				if(keyinfo.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
				}
			}
		}
		String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		}else if (!TextUtils
				.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		}
		// Only a non-empty wrong answer goes to the server through addQeWrong. wanswer carries
		// that answer, and the other request fields come from setData.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
			addQeWrong();
		}
	}

	/**
	 * 控制解析 选项圆点
	 */
	private void showAswerSelect(boolean mboolean) {
		// false unlocks the five options and shows the user's picks. true locks them and also
		// paints every letter found in answer green, over the user's pick. Example: MyAnswer "B"
		// and answer "C" show B as chosen, C green, and A, D and E normal.
		if(!mboolean){
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A"))
			{
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(
						R.color.orange));
			}

			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B"))
			{
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(
						R.color.orange));
			}

			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C"))
			{
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(
						R.color.orange));
			}

			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D"))
			{
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(
						R.color.orange));
			}

			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E"))
			{
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(
						R.color.orange));
			}
		}else{
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A"))
			{
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(
						R.color.orange));
			}
			// Green is applied after the pick colour, so a correctly picked option ends up green.
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A"))
			{
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(
						R.color.white));
			}

			title_question_content_option_B.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B"))
			{
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(
						R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B"))
			{
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B.setTextColor(getResources().getColor(
						R.color.white));
			}

			title_question_content_option_C.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C"))
			{
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(
						R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C"))
			{
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C.setTextColor(getResources().getColor(
						R.color.white));
			}

			title_question_content_option_D.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D"))
			{
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(
						R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D"))
			{
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(
						R.color.white));
			}

			title_question_content_option_E.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E"))
			{
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(
						R.color.white));
			} else
			{
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(
						R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E"))
			{
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(
						R.color.white));
			}
		}

	}


	/**
	 * 上一个问题
	 */
	private void topQuestion() {
		// Unlocks the options before moving, since showAswerSelect(true) may have locked them for
		// the question being left.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
			// At index 0 a toast appears and the same question is re-rendered. Otherwise a 上一题
			// record is logged and index number-1 is rendered. Both panels are hidden either way.
			if (number == 0) {

				Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~",
						Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc
						.setVisibility(View.GONE);
				ll_answer_option_3_answer
						.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
			} else {
				// Here MyAnswer is built by prepending each selected key, so A and C selected are
				// logged as "CA". setData rebuilds it in option order when this question is shown
				// again.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(keyinfo.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = keyinfo.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}
				UserCountInfo kaoyaninfo = new UserCountInfo();
				kaoyaninfo.page_code = "KaoyanYearBase";
				kaoyaninfo.page_name = "心理学考研做题详情";
				kaoyaninfo.from_page_code = "KaoyanYearBase";
				kaoyaninfo.from_page_name = "心理学考研做题详情";
				kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_6_0";
				kaoyaninfo.from_position_name = "上一题";
				kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
				kaoyaninfo.content_type = "test_content_detail_action";
				kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
				kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
				kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
				kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
				kaoyaninfo.ext5 = "上一题";
				kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(kaoyaninfo);
				// Pre-decrement changes number before setData reads it, so the field and the
				// rendered question stay equal.
				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
			}
		}
	}

	/**
	 * 下一个问题
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
			// With 20 questions the last index is 19. At 19 a toast appears and the same question
			// is re-rendered instead of moving.
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {

				Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~",
						Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc
						.setVisibility(View.GONE);
				ll_answer_option_3_answer
						.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
			} else {
				// Logs a 下一题 record for the question being left. MyAnswer is prepended here in the
				// same way as for the previous-question path.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(keyinfo.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = keyinfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}
				UserCountInfo kaoyaninfo = new UserCountInfo();
				kaoyaninfo.page_code = "KaoyanYearBase";
				kaoyaninfo.page_name = "心理学考研做题详情";
				kaoyaninfo.from_page_code = "KaoyanYearBase";
				kaoyaninfo.from_page_name = "心理学考研做题详情";
				kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_6_2";
				kaoyaninfo.from_position_name = "下一题";
				kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
				kaoyaninfo.content_type = "test_content_detail_action";
				kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
				kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
				kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
				kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
				kaoyaninfo.ext5 = "下一题";
				kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(kaoyaninfo);
				// Pre-increment moves to the next index before rendering, keeping number and the
				// shown question in step.
				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources()
						.getColor(
								R.color.fragment_text));
			}
		}
	}
	/**
	 * 上一题/下一题点击事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		// Both the text and the arrow on each side lead to the same move.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_kaoyan_left:
					topQuestion();
					break;
				case R.id.ig_kaoyan_left:
					topQuestion();
					break;
				case R.id.tv_kaoyan_right:
					nextQuestion();
					break;
				case R.id.ig_kaoyan_right:
					nextQuestion();
					break;
			}
		}
	};

	/**
	 * 名师答疑：VIP用户打开QQ客服会话
	 */
	private void toTeacherQuestions() {
		// Non-VIP users get the VIP dialog. VIP users with a loaded list get a 名师答疑 record and
		// then a QQ chat intent.
		if (SettingConfig.Instance(mContext).isVip() != 1) {
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情",mContext,true, true);
		}else{
			if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){

				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(keyinfo.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = keyinfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}
				UserCountInfo kaoyaninfo = new UserCountInfo();
				kaoyaninfo.page_code = "KaoyanYearBase";
				kaoyaninfo.page_name = "心理学考研做题详情";
				kaoyaninfo.from_page_code = "KaoyanYearBase";
				kaoyaninfo.from_page_name = "心理学考研做题详情";
				kaoyaninfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_6_1";
				kaoyaninfo.from_position_name = "名师答疑";
				kaoyaninfo.vendor = "" +ConfigManager.Instance(mContext).loadString("channel");
				kaoyaninfo.content_type = "test_content_detail_action";
				kaoyaninfo.ext1 = "" +DataManager.Instance().PageStats_year;
				kaoyaninfo.ext2 = "" +DataManager.Instance().PageStats_title;
				kaoyaninfo.ext3 = "" +DataManager.Instance().PageStats_index;
				kaoyaninfo.ext4 = "" +DataManager.Instance().PageStats_Number_text;
				kaoyaninfo.ext5 = "名师答疑";
				kaoyaninfo.ext6 = "" +DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				kaoyaninfo.ext7 = "" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				kaoyaninfo.ext8 = "" +DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(kaoyaninfo);

				// The chat uin comes from the kefuqq preference, with the qq of the first system
				// info entry as the fallback. The fallback is built before the lookup, so
				// listSystemInfo needs an entry even when the preference is set. Without a QQ
				// client, a toast asks the user to install it.
				if (UIUtils.isQQClientAvailable(mContext))
				{
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="
							+SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				}
				else
				{
					Toast
							.makeText(mContext, "请先安装QQ",
									Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Question text view. setData shows either the full title or only its first line, depending on
	 * whether the answer area is visible.
	 */
	MixtureTextView title_question_title;
	TextView title_question_book_title, title_info_question_title,
			title_question_page_title;

	TextPage title_question_title_a, title_question_title_b,title_question_title_c,
			title_question_title_d,title_question_title_e;

	Button title_question_content_option_A, title_question_content_option_B,title_question_content_option_C,
			title_question_content_option_D,title_question_content_option_E;
	MixtureTextView title_question_title_cai1_num;

	Button title_question_content_option_answer,title_question_content_option_expain,
			title_question_content_option_share,title_question_content_option_tijiao,
			title_question_content_option_shoucang,title_question_content_option_vipinfo;

	/**
	 * Answer and explanation panels toggled by the answer, explanation and share callbacks. The
	 * explanation panel is never shown on its own without the answer panel.
	 */
	LinearLayout ll_answer_option_3_answer,ll_item_answer_option_3_reduc;
	LinearLayout ll_answer_option_3_reduc,ll_item_answer_option_3_expain;
	/**
	 * 解析标题
	 */
	TextView textview_answer_option_3_expain_title;
	/**
	 * 干扰项标题
	 */
	TextView textview_answer_option_3_reduc_title;

	TextView textview_answer_option_3_reduc;

	/**
	 * ll_start_to_do holds the start-writing button shown for analysis questions. The class row is
	 * shown only when the question has http media.
	 */
	LinearLayout ll_start_to_do,ll_item_answer_option_4_class;
	Button btn_start_to_do;

	Button btn_title, btn_title_left,btn_title_right, btn_title_delete;
	TextView TextView_title, tv_kaoyan_left, tv_kaoyan_right,tv_kaoyan_kefu;
	ImageView ig_kaoyan_left, ig_kaoyan_right;
	LinearLayout ll_kaoyan_kefu;
	RelativeLayout title_question_content_relativelayout;
	ScrollView my_ScrollView ;
	/**
	 * Slide animations built once in findView and replayed by the swipe handler.
	 */
	private Animation myAnimation_Translate_left,myAnimation_Translate_right;

	/**
	 * Starts a share on the channel given by msg.what: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4
	 * WeChat, 5 Sina Weibo. Each success callback toggles the explanation panels, records share
	 * code 1 and sets today's share flag for the chapter. Cancel records code 0, and errors are
	 * ignored.
	 */
	final Handler handlerImageSpan = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Link share with text, title, link, image URL and site fields.
					Platform.ShareParams sp1 = new Platform.ShareParams();
					sp1.setText("医学考研带您刷题");
					sp1.setTitleUrl("http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6"); // 标题的超链接
					sp1.setTitle("我正在用题小宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp1.setImageUrl("https://video.quizapp-cn.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
					sp1.setSite("题小宝");
					sp1.setSiteUrl("http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6");

					// The listener is attached before share is called, so the share outcome
					// reaches these callbacks.
					Platform qzone = ShareSDK.getPlatform(QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap arg2) {
							// Same toggle as the explanation button: a visible panel is closed,
							// otherwise both panels open and the options lock.
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							}else{
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.orange));
								showAswerSelect(true);
							}

							addUserShareRecord("1");
							// Writes the same key the explanation button reads. A successful share
							// therefore unlocks explanations for this chapter for the rest of the
							// day, for questions below index 10.
							String todayCheck = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							ConfigManager.Instance(mContext).putInt(todayCheck,1);
						}

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}

					});

					qzone.share(sp1);
					break;
				case 2:
					// 分享到QQ
					Platform.ShareParams sp2 = new Platform.ShareParams();
					sp2.setText("医学考研带您刷题");
					sp2.setTitleUrl("http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6"); // 标题的超链接
					sp2.setTitle("我正在用题小宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp2.setImageUrl("https://video.quizapp-cn.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
					sp2.setSite("题小宝");
					sp2.setSiteUrl("http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6");

					// The QQ share uses the same parameters as the QQ Zone share and the same
					// success and cancel handling.
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap arg2) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							}else{
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.orange));
								showAswerSelect(true);
							}

							addUserShareRecord("1");
							String todayCheck = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							ConfigManager.Instance(mContext).putInt(todayCheck,1);
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}

					});

					qq.share(sp2);
					break;
				case 3:
					Platform.ShareParams wp = new Platform.ShareParams();
					// 先把要分享的图片变成Bitmap
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.id.icon);
					// WeChat Moments takes a webpage share with inline image data, text, title,
					// link and image URL.
					wp.setShareType(Platform.SHARE_WEBPAGE);
					wp.setImageData(bmp);
					wp.setText("医学考研带您刷题"); // 问候语
					wp.setTitle("我正在用题小宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					wp.setUrl("http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6");

					wp.setImageUrl("https://video.quizapp-cn.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
					Platform weixincircle = ShareSDK.getPlatform(WechatMoments.NAME);
					weixincircle.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap arg2) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							}else{
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.orange));
								showAswerSelect(true);
							}

							addUserShareRecord("1");
							String todayCheck = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							ConfigManager.Instance(mContext).putInt(todayCheck,1);
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}

					});
					weixincircle.share(wp);
					break;

				case 4:
					Platform.ShareParams wc = new Platform.ShareParams();
					// 先把要分享的图片变成Bitmap
					Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.id.icon);
					wc.setShareType(Platform.SHARE_WEBPAGE);
					wc.setImageData(bmp2);
					wc.setText("医学考研带您刷题");
					wc.setImageUrl("https://video.quizapp-cn.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
					wc.setTitle("我正在用题小宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					wc.setUrl("http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6");

					// The WeChat share builds the same webpage parameters as the Moments share,
					// sent to a different platform.
					Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
					weixin.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap arg2) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							}else{
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.orange));
								showAswerSelect(true);
							}

							addUserShareRecord("1");
							String todayCheck = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							ConfigManager.Instance(mContext).putInt(todayCheck,1);
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}

					});
					weixin.share(wc);
					break;
				case 5:
					String cacheDir = "";
					// Builds the cache path one directory level at a time: knapp, then cet6, then
					// audio. It goes under external storage when that is mounted and under the
					// data directory otherwise. mkdir makes only one level, so each parent is
					// created before its child.
					String state = Environment.getExternalStorageState(); //获取扩展存储设备的状态
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						cacheDir = Environment.getExternalStorageDirectory()
								.toString() + "/knapp";
						File file = new File(cacheDir);
						if (!file.exists()) {
							file.mkdir();
						}
						cacheDir = file.toString() + "/cet6";
						File file1 = new File(cacheDir);
						if (!file1.exists()) {
							file1.mkdir();
						}
						cacheDir += "/audio";
						File file2 = new File(cacheDir);
						if (!file2.exists()) {
							file2.mkdir();
						}
					} else {
						cacheDir = Environment.getDataDirectory().toString()
								+ "/knapp";
						File file = new File(cacheDir);
						if (!file.exists()) {
							file.mkdir();
						}
						cacheDir = file.toString() + "/cet6";
						File file1 = new File(cacheDir);
						if (!file1.exists()) {
							file1.mkdir();
						}
						cacheDir += "/audio";
						File file2 = new File(cacheDir);
						if (!file2.exists()) {
							file2.mkdir();
						}
					}
					// icon.png under that directory is passed as the local image path, alongside
					// the remote image URL and the post text.
					String icon_cache_file = cacheDir;
					icon_cache_file += "/icon.png";
					File file_audio = new File(icon_cache_file);
					if(!file_audio.exists()){
						file_audio.delete();
					}
					Platform.ShareParams sinaWeibo = new Platform.ShareParams();
					String imageurl = "https://video.quizapp-cn.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
					String init_title="#考研# @题小宝官方 @示例老师 " +
							"我正在用题小宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizapp-cn.example/h5/app/pcMatrix?app=cet6";
					sinaWeibo.setImageUrl(imageurl);
					sinaWeibo.setImagePath(icon_cache_file);
					sinaWeibo.setText(init_title);

					// The Weibo callbacks repeat the panel toggle, the share record and the daily
					// flag used by the other channels.
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap arg2) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							}else{
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources()
										.getColor(
												R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources()
										.getColor(
												R.color.orange));
								showAswerSelect(true);
							}

							addUserShareRecord("1");
							String todayCheck = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							ConfigManager.Instance(mContext).putInt(todayCheck,1);
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}

					});
					weibo.share(sinaWeibo);
					break;
			}
		}
	};

	/**
	 * Asks ReviewsService to remove the current question from the server's wrong list, using the
	 * ids setData stored in quesInfo. The request runs on the io scheduler and the toast appears
	 * on the main thread.
	 */
	private void cancelQeWrong() {
		ServiceFactory.createService("http://www.quizapp.example/",ReviewsService.class)
				.cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}

					}
					@Override
					public void onNext(CancelQuestionWrongResponse Response) {
						if (200 == Response
								.getResult_code()) {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						}else {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						}
					}
				});
	}

	/**
	 * Asks the server to drop the favourite for the question in quesInfo. The favourite button
	 * calls it after clearing the local flag.
	 */
	private void cancelQeFav() {
		ServiceFactory.createService("http://www.quizapp.example/",
				ReviewsService.class)
				.cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionFavResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}

					}
					@Override
					public void onNext(CancelQuestionFavResponse Response) {

						if (200 == Response
								.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						}else {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						}
					}
				});
	}

	/**
	 * Sends the question details with ranswer from setData and wanswer from intoWrongBase.
	 * intoWrongBase calls it only for a non-empty answer that differs from the correct one.
	 */
	private void addQeWrong() {
		ServiceFactory.createService("http://www.quizapp.example/",ReviewsService.class)
				.addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionWrongResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}

					}
					@Override
					public void onNext(AddQuestionWrongResponse Response) {
						if (200 == Response
								.getResult_code()) {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						}else {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						}
					}
				});
	}

	/**
	 * Sends the favourite to the server with the ids and titles from quesInfo. The toast reports
	 * success only for result code 200.
	 */
	private void addQeFav() {
		ServiceFactory.createService("http://www.quizapp.example/",ReviewsService.class)
				.addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionFavResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}

					}
					@Override
					public void onNext(AddQuestionFavResponse Response) {
						if (200 == Response
								.getResult_code()) {
							CustomToast.showToast(mContext, "添加收藏成功！", 1000);
						}else {
							CustomToast.showToast(mContext, "添加收藏失败！", 1000);
						}
					}
				});
	}

	/**
	 * Single-choice reset. All five buttons return to the unselected look, and keystate is cleared
	 * only for options that exist, guarded by list size, so questions with fewer options are
	 * handled.
	 */
	private void hideButton() {
		title_question_content_option_A
				.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A
				.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}

		title_question_content_option_B
				.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}

		title_question_content_option_C
				.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}

		title_question_content_option_D
				.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}

		title_question_content_option_E
				.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
		}

	}

	/**
	 * Loads the chapter from the database. It is posted with a delay of 0, so it runs on the main
	 * thread after onCreate has finished.
	 */
	private void getLocalData() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(helper == null){
					helper = new ZDBHelper(KaoyanYearBase.this);
				}
				ArrayList<KaoyanTestInfo> KaoyanTestInfos = helper.getBaseTestInfo();

				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo temp:KaoyanTestInfos){
					// Keeps base questions whose chapter_id equals the current test's chapter and
					// puts them in a new shared list.
					if(mTestInfo.chapter_id.equals(temp.chapter_id)){
						DataManager.Instance().KaoyanTestinfo.add(temp);
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();

				// Each question gets a fresh option list holding the database options with the
				// same appid and question_id.
				for (KaoyanTestInfo temp:DataManager.Instance().KaoyanTestinfo){
					temp.q_options  = new ArrayList<QuestionInfo>();
					temp.q_options.clear();
					for(QuestionInfo option:mQuestionInfo){
						if(option.appid.equals(temp.appid)&&option.question_id.equals(temp.question_id)){
							temp.q_options.add(option);
						}
					}
				}
				/**
				 * 我的错题集合
				 */
				ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
				/**
				 * 需要错题库的集合
				 */
				ArrayList<KaoyanTestInfo> mAllWrongTestInfo = helper.getWrongTestInfo();
				// Wrong records for this test (same time, is_wrong above 0) supply each question's
				// saved MyAnswer. If several records match one question, the last one wins; a
				// question with none is left with an empty answer.
				for (KaoyanTestInfo temp_all:mAllWrongTestInfo){
					if(temp_all.is_wrong > 0 && mTestInfo.time == temp_all.time){
						AllmWrongTestInfo.add(temp_all);
					}
				}
				for(KaoyanTestInfo temp : DataManager.Instance().KaoyanTestinfo){
					temp.MyAnswer = "";
					for (KaoyanTestInfo temp_all:AllmWrongTestInfo){
						if(temp.question_id.equals(temp_all.question_id)){
							temp.MyAnswer = temp_all.MyAnswer;
						}
					}
				}

				// Renders the saved index and sets the title once the list holds anything.
				if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
					setData(number);
					btn_title.setText(""+title);
				}
			}
		}, 0);
	}


	/**
	 * Fetches the year's questions from the server for the fixed app id, the test year, the stored
	 * subject_type, unittype and the type extra.
	 */
	private void getFragmentDate() {
		String questionType = getIntent().getStringExtra("type");
		String subject_type = ConfigManager.Instance(KaoyanYearBase.this).loadString("subject_type");
		ServiceFactory.createService("http://www.quizapp.example/",ReviewsService.class)
				.getJurismasterQuestionsByYear("10204",mTestInfo.year,subject_type,unittype,questionType)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){

						}else{
							DialogThridUtils.closeDialog(mDialog);
						}

					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {
						if(200 == Response.getResult_code()){
							if(Response.getInfo()!=null && Response.getInfo().size()>0){
								// Copies isread and MyAnswer from the list in memory onto the
								// server entries with the same id, so progress made before the
								// response survives the replacement.
								for(KaoyanTestInfo temp:Response.getInfo()){
									for(KaoyanTestInfo temp_old:DataManager.Instance().KaoyanTestinfo){
										if(temp.id.equals(temp_old.id)){
											temp.isread = temp_old.isread;
											temp.MyAnswer = temp_old.MyAnswer;
										}
									}
								}
								DataManager.Instance().KaoyanTestinfo = Response.getInfo();
								// Saves every question and its options to the database on a
								// separate thread, keeping the main thread free while the rows are
								// written.
								new Thread(new Runnable(){
									@Override
									public void run(){
										if(helper == null){
											helper = new ZDBHelper(KaoyanYearBase.this);
										}
										for(int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++){
											helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
											if (DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
												for(int j = 0;j<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++){
													helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
												}
											}
										}
									}
								}).start();

								// Renders index number from the new list. The wait dialog is
								// closed for any result code.
								setData(number);
								btn_title.setText(""+title);
							}


						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * Renders question number and syncs state in a fixed order: reset the views, normalise and
	 * split the title, refill quesInfo, mark the question read and save it, restore selections
	 * from MyAnswer, draw the options and titles, fill the explanation sections, rebuild MyAnswer,
	 * then store the resume keys.
	 */
	public void setData(int number) {
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(
				View.GONE);
		title_question_content_option_shoucang.setVisibility(
				View.VISIBLE);
		final KaoyanTestInfo testInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width parentheses become ASCII ones, so the (1)/(2) split below matches either
		// form.
		testInfo.title = testInfo.title.replace("（", "(");
		testInfo.title = testInfo.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		testInfo.title = testInfo.title.replace("（", "(");
		testInfo.title = testInfo.title.replace("）", ")");
		// Two-part title. For example, "题干(1)问一(2)问二" gives question1 "（1）.问一" and question2
		// "（2）.问二". Without a "(1)" marker, the whole text before "(2)" becomes part one. Line
		// breaks are removed from both parts.
		if (testInfo.title.contains("(2)")){
			String[] tiparts = testInfo.title.split("\\(2\\)");
			String[] tiparts_1 = tiparts[0].split("\\(1\\)");
			testInfo.question1 = "（1）." + (tiparts_1.length > 1 ? tiparts_1[1] : tiparts_1[0]).replace("\n", "");
			testInfo.question2 = "（2）." + tiparts[1].replace("\n", "");
		}
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year+"真题";
		}
		// Shows the class row and keeps the media URL only when it contains http. Otherwise the
		// row is hidden and the URL cleared.
		if(testInfo.media_url.contains("http")){
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = testInfo.media_url;
		}else{
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}
		subjective_page.UpdateQuestion(testInfo.question1,testInfo.question2);
		// The remote favourite and wrong-answer calls read these fields, so they are refreshed on
		// each render. appid is fixed, and chapter_parent_title is the display title computed
		// above.
		quesInfo.phone = SPUtils.getPhone("phone","");
		quesInfo.source_id = testInfo.id;
		quesInfo.question_id = testInfo.question_id;
		quesInfo.chapter_parent_id = testInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = testInfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = testInfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10204";
		quesInfo.ranswer = testInfo.answer;
		quesInfo.wanswer = "";
		if(helper == null){
			helper = new ZDBHelper(mContext);
		}
		// isread is set and the base row saved each time the question is shown.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		// A null or empty MyAnswer becomes "", so the contains checks below never see null.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		// 验证是否存在选项
		if (testInfo.q_options != null
				&& testInfo.q_options.size() > 0) {
			if (testInfo.q_options.size() > 0) {
				title_question_title_a.setText(testInfo.q_options
						.get(0).value);
				// Restores selections from the saved MyAnswer letters. This only sets flags to
				// true, so an option already flagged stays flagged even if its letter is missing.
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					testInfo.q_options
							.get(0).keystate = true;
				}
			}

			if (testInfo.q_options.size() > 1)
			{
				title_question_title_b.setText(testInfo.q_options
						.get(1).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					testInfo.q_options
							.get(1).keystate = true;
				}
			}

			if (testInfo.q_options.size() > 2)
			{
				title_question_title_c.setText(testInfo.q_options
						.get(2).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					testInfo.q_options
							.get(2).keystate = true;
				}
			}

			if (testInfo.q_options.size() > 3)
			{
				title_question_title_d.setText(testInfo.q_options
						.get(3).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					testInfo.q_options
							.get(3).keystate = true;
				}
			}
			// The option E row shows only when there are five or more options.
			if (testInfo.q_options.size() > 4)
			{
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(testInfo.q_options
						.get(4).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					testInfo.q_options
							.get(4).keystate = true;
				}
			}else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}


			// With the answer area visible, the full title is shown in black. With it hidden, only
			// the first line goes to both title_question_title and the analysis view.
			if (!TextUtils.isEmpty(testInfo.title)) {
				if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
					title_question_title.setText(testInfo.title);
				}else{
					title_question_title.setText(testInfo.title.split("\n")[0]);
				}

				if(relativelayout_answer_and_expain.getVisibility() == View.GONE){
					title_question_title_fenxi.setText(testInfo.title.split("\n")[0]);
				}
				if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
					title_question_title.setText(testInfo.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			if (!TextUtils.isEmpty(testInfo.s_num))
			{
				title_question_book_title.setText(testInfo.s_num);
			}
			for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				if(keyinfo.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
				}
			}

			// Paints each existing option from its keystate: white on the chosen background, or
			// orange on the normal one.
			if (testInfo.q_options.size()>0)
			{
				if (testInfo.q_options
						.get(0).keystate) {
					title_question_content_option_A
							.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
					}
			}
			if (testInfo.q_options.size()>1)
			{
				if (testInfo.q_options
						.get(1).keystate) {
					title_question_content_option_B
							.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (testInfo.q_options.size()>2)
			{
				if (testInfo.q_options
						.get(2).keystate) {
					title_question_content_option_C
							.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (testInfo.q_options.size()>3)
			{
				if (testInfo.q_options
						.get(3).keystate) {
					title_question_content_option_D
							.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (testInfo.q_options.size()>4)
			{
				if (testInfo.q_options
						.get(4).keystate) {
					title_question_content_option_E
							.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			// All five buttons are made visible whenever any options exist; only the E row follows
			// the option count.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.VISIBLE);
		}
		else
		{
			// A question without options hides all five buttons and blanks their texts.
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
		// Type 1 is labelled single choice, type 2 multiple choice, and anything else analysis.
		// The analysis branch hides the options row and the answer area and shows the
		// start-writing block, which also makes the title checks below take their first-line form.
		if (!TextUtils.isEmpty(testInfo.number)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			String question_title = "";
			String info_question_title = "";
			if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
				question_title = testInfo.s_num+" ， "+testInfo.number + "(单选题) "+testInfo.title;
				info_question_title = "单选";
			}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
				question_title = testInfo.s_num+" ， "+testInfo.number + "(多选题) "+testInfo.title;
				info_question_title = "多选";
			}else{
				question_title = testInfo.s_num+" ， "+testInfo.number + "(分析题) "+testInfo.title;
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);
				info_question_title = "分析";

			}
			SpannableString ss = new SpannableString(question_title);
			// Colour span from the end of the "s_num ， " prefix to number length plus 10. For
			// s_num "3" and number "2019" it runs from 4 to 14, covering "2019(单选题) ".
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),(testInfo.s_num+" ， ").length(),testInfo.number.length()+10 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Loads the title font from the app assets on each render.
			Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(fontFace);
			if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
				title_question_title.setText(testInfo.title);
			}else{
				title_question_title.setText(testInfo.title.split("\n")[0]);
			}

			// In the analysis layout, the detail view gets the title without its first line. For
			// example, "题干\n材料" leaves "\n材料".
			if(relativelayout_answer_and_expain.getVisibility() == View.GONE){
				title_question_title_fenxi.setText(testInfo.title.replace(testInfo.title.split("\n")[0],""));
			}
			title_info_question_title.setText(info_question_title);
			title_question_book_title.setText(testInfo.number);
			// With a sequence number, the book title reads, for example, "——2019  第12题" for number
			// "2019" and s_num "12".
			if (!TextUtils.isEmpty(testInfo.s_num))
			{
				title_question_book_title.setText("——"+testInfo.number+"  第"+testInfo.s_num+"题");
			}
		}

		if (!TextUtils.isEmpty(testInfo.explain))
		{
			String textview_answer_option_3_expain_value = "" + testInfo.explain;
			String explain = testInfo.explain;
			String textview_answer_option_3_expain_value_title = "答案解析";
			// Marker tags pick the explanation heading and are removed from the text. Later checks
			// win, so text containing both 【干扰排除】 and 【答案要点】 gets the heading 答案要点 with both tags
			// removed.
			if(explain.contains("【干扰排除】")){
				explain = explain.replace("【干扰排除】", "");
				textview_answer_option_3_expain_value = "" + explain;
				textview_answer_option_3_expain_value_title = "干扰排除";
			}
			if(explain.contains("【答案要点】")){
				explain = explain.replace("【答案要点】", "");
				textview_answer_option_3_expain_value = "" + explain;
				textview_answer_option_3_expain_value_title = "答案要点";
			}
			// 【参考答案】 sets its heading and is removed from the shown text only.
			if(explain.contains("【参考答案】")){
				textview_answer_option_3_expain_value = "" + explain.replace("【参考答案】", "");
				textview_answer_option_3_expain_value_title = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(textview_answer_option_3_expain_value_title);
			textview_answer_option_3_expain.setText(""+textview_answer_option_3_expain_value);
		}else{
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}

		// The analysis section defaults to the heading 干扰项分析. Text tagged 【题目分析】 has the tag
		// removed and uses that heading instead.
		if (!TextUtils.isEmpty(testInfo.restore))
		{
			String textview_answer_option_3_reduc_value = "";
			String textview_answer_option_3_reduc_value_title = "";
			textview_answer_option_3_reduc_value = testInfo.restore;
			textview_answer_option_3_reduc_value_title = "干扰项分析";
			if(testInfo.restore.contains("【题目分析】")){
				textview_answer_option_3_reduc_value = textview_answer_option_3_reduc_value.replace("【题目分析】", "");
				textview_answer_option_3_reduc_value = ""+textview_answer_option_3_reduc_value;
				textview_answer_option_3_reduc_value_title = "题目分析";
			}

			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(textview_answer_option_3_reduc_value_title);
			textview_answer_option_3_reduc.setText(""+textview_answer_option_3_reduc_value);
		}else{
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}

		// MyAnswer is rebuilt from scratch in option order, which drops any duplicate letters
		// added earlier in this render.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer= "";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
			for(QuestionInfo keyinfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				if(keyinfo.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += keyinfo.key;
				}
			}
		}

		// The prepared answer text shows only the correct answer. The answer and explanation
		// buttons add the user's own answer when they open the panel.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer))
		{
			String temp = "";
			if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))
			{
				temp = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
			}
			else
			{
				temp = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
			}
			textview_answer_option_3_answer.setText(Html
					.fromHtml(temp));
		}

		// An empty base title defaults to 历年真题, which also fills an empty subject_name.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Position counter such as "历年真题 3/20" for index 2 of 20 questions.
		tv_kaoyan_kefu.setText(testInfo.subject_name+" "+(number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());
		// The favourite label follows the same ConfigManager flag as the favourite button, where 2
		// means favourited.
		if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}
		// Rotates the course banner by one per render. With 3 ads the index goes 0, 1, 2, 0.
		adClassIndex++;
		if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex=0;
		}
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl)
		.into(ad_class_image);
		// Remembers the index under year+type and under the title extra. The title extra is also
		// stored as ZuiXinZhuanJie, which onCreate compares to decide whether to resume from
		// memory.
		ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).year+type,number);
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"),number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
	}

	/**
	 * When adChickPicUrl contains classid and course info is loaded, opens CourseDetailActivity
	 * with a stats record. Otherwise any URL longer than 5 characters opens in AllAppActivity with
	 * adTitle. A shorter URL, or a classid URL without course info, does nothing.
	 */
	private void toClassDetils() {
		String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
		if(adChickPicUrl.contains("classid")){
			if(DataManager.Instance().myclassInfoResponse!=null){
				Intent it = new Intent(mContext, CourseDetailActivity.class);
				// The new-task flag allows startActivity through the stored context.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 添加请求参数
				String from_page_code = "KaoyanYearBase";
				String from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_5_0";
				String from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
				UserCountInfo testPageStatslog = new UserCountInfo();
				testPageStatslog.from_page_code = from_page_code;
				testPageStatslog.from_page_name = "心理学考研做题详情";
				testPageStatslog.from_position_code = from_position_code;
				testPageStatslog.from_position_name = from_position_name;
				it.putExtra(UserCountInfo.TYPE_USER, testPageStatslog);
				it.putExtra("from_page_code", from_page_code);
				it.putExtra("from_position_code", "ListView"+number);
				it.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				mContext.startActivity(it);
			}
		}else if(adChickPicUrl.length()>5 ){
			Intent it = new Intent(mContext, AllAppActivity.class);
			it.putExtra("url",adChickPicUrl);
			it.putExtra("title",adTitle);
			if(!adChickPicUrl.equals("")) {
				mContext.startActivity(it);
			}
		}
	}
	/**
	 * Reports a share outcome code with the current question's appid and chapter ids. The response
	 * and any error are ignored.
	 */
	private void addUserShareRecord(String is_success) {
		ServiceFactory.createService("http://www.quizapp-com.example/", ReviewsService.class)
				.userShareRecord("cet6",quesInfo.phone,DataManager.Instance().KaoyanTestinfo.get(number).appid,DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,is_success,"cet6","android")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CheckinhereResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){

						}
					}

					@Override
					public void onNext(CheckinhereResponse Response) {
					}
				});
	}
}
