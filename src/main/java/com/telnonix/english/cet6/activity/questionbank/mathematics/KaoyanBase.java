/*
 * Shows the exam questions held in the shared list DataManager.Instance().KaoyanTestinfo one at a
 * time, selected by the index field number, and lets the user pick options, reveal answers and
 * explanations, bookmark questions and move between them by swipe or arrow. onCreate chooses the
 * question source from the "position" extra: the wrong-answer book, the collection, a resumed
 * chapter, or a fresh load from the local database followed by a network refresh. Every path
 * renders through setData(number). Option clicks toggle keystate flags on the current question's
 * q_options, and MyAnswer is always rebuilt from those flags before it is compared, logged or
 * saved through ZDBHelper and the remote service. For non-VIP users the explanation is gated by a
 * per-day ConfigManager key, which the share callbacks in handlerImageSpan write after a
 * successful share.
 */
package com.telnonix.english.cet6.activity.questionbank.mathematics;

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
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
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

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 题目展示主页面.
 */
public class KaoyanBase extends BasisActivity {
	Button btn_start_to_do;
	/**
	 * Source selector from the "position" extra. "wrong" and "collection" pick the stored lists;
	 * any other value, or empty, leads to a chapter load. onCreate and the delete button both
	 * branch on it.
	 */
	String curPosition = "";
	String title = "";
	String parent_title = "";
	String media_url = "";
	/**
	 * Index into DataManager.Instance().KaoyanTestinfo of the question on screen. Every click
	 * handler reads the current question through it, and only topQuestion and nextQuestion move
	 * it.
	 */
	int curQuestion = 0;
	int number = 0;
	/**
	 * Generation counter that setData bumps on every call. Background HTML parses capture the
	 * value at their start and apply their result only if it still matches, so a slow parse for a
	 * question the user already left cannot overwrite the newer one.
	 */
	int setDataSeq = 0;
	ImageView title_question_title_img;
	ImageView title_question_title_expain;
	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;
	Button title_question_content_option_E;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_share;
	Button btn_title_left;
	Button btn_title_right;
	Button btn_title;
	Button btn_title_delete;

	ArrayList<QuestionInfo> mQuestionInfo;
	TextView TextView_title;
	TextView title_info_question_title;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain_html;
	TextView title_question_book_title;
	TextView title_question_book_title_html;
	TextView title_question_page_title;
	MixtureTextView title_question_title;
	MixtureTextView title_question_title_fenxi;
	MixtureTextView title_question_title_fenxi2;
	MixtureTextView title_question_title_cai1_num;
	TextPage title_question_title_a;
	TextPage title_question_title_b;
	TextPage title_question_title_c;
	TextPage title_question_title_d;
	LinearLayout ll_question_content_option_E;
	TextPage title_question_title_e;
	RelativeLayout title_question_content_relativelayout;

	TestInfo mTestInfo;
	ImageView ig_kaoyan_left;
	TextView tv_kaoyan_left;
	ImageView ig_kaoyan_right;
	TextView tv_kaoyan_right;
	LinearLayout ll_kaoyan_kefu;
	TextView tv_kaoyan_kefu;

	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_answer_option_3_reduc;

	LinearLayout ll_item_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;

	LinearLayout ll_item_answer_option_4_class;
	ImageView ad_class_image;
	ImageView ad_class_image_4;
	LinearLayout ll_start_to_do;

	ScrollView my_ScrollView;
	LinearLayout linearlayout_shangxia;
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;

	/**
	 * Swipe tracking: mPosX/mPosY hold the ACTION_DOWN point and mCurPosX/mCurPosY the last
	 * ACTION_MOVE point; the difference decides the swipe direction on ACTION_UP.
	 */
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	private float mPosX;
	private float mPosY;
	/**
	 * Set by ACTION_MOVE and cleared on ACTION_UP, so a tap with no movement never triggers
	 * navigation.
	 */
	boolean move = false;
	int screenwidth;
	private Context mContext;
	/**
	 * Index into DataManager.Instance().myRecoAdClassList of the course advert shown. setData
	 * advances it and wraps it back to 0, and toClassDetils passes the entry at this index on.
	 */
	int adClassIndex = 0;
	ZDBHelper helper;
	LinearLayout relativelayout_answer_and_expain;
	Dialog mDialog;

	String today = "";
	private SubjectivePagezheng subjective_page;
	Handler handler = new Handler();
	// 下拉参数
	int HIGH_SCROLL = 800;
	/**
	 * Request payload shared by addQeFav, addQeWrong and cancelQeFav. setData refills it for the
	 * current question and clears wanswer; intoWrongBase sets wanswer just before reporting a
	 * wrong answer.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kaoyan_main_mathematics_layout);
		mContext = KaoyanBase.this;
		// The extra may come as a String or an int. When no String extra exists, the int default 0
		// turns curPosition into "0", which falls into the chapter-load branch below; curPosition
		// is empty only when an empty String was passed.
		Intent intent = getIntent();
		String positionExtra = intent.getStringExtra("position");
		curPosition = positionExtra != null ? positionExtra : intent.getIntExtra("position", 0) + "";
		number = intent.getIntExtra("curQuestion", 0);
		curQuestion = number;
		// Must already be set by the caller; its year, time and chapter_id drive the title, the
		// wrong-book filter and the chapter query.
		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		// A non-empty year replaces the title from the intent, e.g. year "X" gives the title
		// "X真题".
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		// The formatted day is the prefix of the daily ConfigManager keys (freeNumber and the
		// share unlock key), so both start over when the calendar day changes.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		today = formatter.format(curDate);
		findView();
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");
		TextView_title.setText(title + "");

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

		if (!TextUtils.isEmpty(curPosition)) {
			// Wrong-answer book: copies the entries of AllmWrongTestInfo whose time equals
			// mTestInfo.time into KaoyanTestinfo, then shows question number if any were found.
			if (curPosition.equals("wrong")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// 错题本
				for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == info.time) {
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}
			} else if (curPosition.equals("collection")) {
				// 收藏的题库
				btn_title_delete.setVisibility(View.VISIBLE);
				// Assigns the collection list itself, not a copy, so KaoyanTestinfo and
				// AllmCollectionTestInfo are the same object until one of them is reassigned.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}
			} else {
				// ZuiXinZhuanJie holds the title that setData stored last. Reopening that same
				// title at a non-zero index reuses the list already in memory instead of reloading
				// it.
				String oldtitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if (number > 0 && oldtitle.equals(intent.getStringExtra("title"))) {
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText(title + "");
					}
				} else {
					// Fresh chapter: getLocalData posts a database read to the main handler, and
					// getFragmentDate starts the network request that later replaces the list.
					getLocalData();
					getFragmentDate();
				}
			}
		} else {
			getLocalData();
			getFragmentDate();
		}

		// 这里直接设定相关值
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		// A stored value below zero is reset to 1 and written back, so the share-platform rotation
		// always starts from a valid 1..5 value for the day.
		if (freeNumber < 0) {
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}
		screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Shows the first course advert; myRecoAdClassList must hold at least one entry or get(0)
		// throws.
		String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);// 设置显示比例类型
		Picasso.get().load(imgurl).into(ad_class_image);

		String ismiReviewURL = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// Hides the course promotion block when the stored is_miReview value contains the given
		// marker, and shows it otherwise.
		if (ismiReviewURL.contains("9.475.0608")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}

		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);// 设置显示比例类型
		Picasso.get().load("https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);

		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// media_url is set by setData, and it is empty when the current question has no
				// http media link.
				goToPlay(media_url);
			}
		});

		// Width is the screen width minus 260 px, and height keeps a 640:360 ratio. For a 1080 px
		// screen: width 820, height 820*360/640 = 461 after integer division.
		ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
		int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
		int highet = width * 360 / 640;
		para.height = highet;
		para.width = width;
		ad_class_image_4.setLayoutParams(para);

		// The same LayoutParams instance is given to both advert images, so both get the 820x461
		// style size.
		ad_class_image.setLayoutParams(para);

	}

	private void goToPlay(String media_url2) {
		// Opens the player with the given media link and a fixed class, item and style; lessonid
		// is left empty.
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", media_url2);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);

	}

	private void verifyVipinfo(String infoStr) {
		// isVip() == 1 plays at once; any other value opens the VIP purchase dialog instead.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(infoStr);
		} else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐考通题库做题详情", mContext, true, true);
		}
	}

	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// Moves the content from its own position to one parent width to the right over 500 ms. It
		// is played after a right swipe, when the previous question is shown.
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left
				.setInterpolator(
						AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// Moves the content in from one parent width to the right to its own position. It is
		// played after a left swipe, when the next question is shown.
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right
				.setInterpolator(
						AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		// All five option buttons start with orange text on the normal background, which is the
		// unselected look that hideButton and showAswerSelect also use.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size guard keeps clicks on A safe for questions without options. For
				// single-choice type "1", hideButton first clears every option, so clicking A
				// again leaves A selected rather than toggling it off.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// The letter assignment is overwritten at once: MyAnswer is reset and rebuilt
					// from all keystate flags in option order. For example, B and D selected gives
					// "BD". PageStats_answer keeps only the last letter clicked.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
							}
						}
					}
					// 数据统计
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "考研数学做题详情";
					// The position code joins the question's s_num with the option slot, e.g.
					// s_num "3" and option A give "Button_3_1_0". ext7 and ext8 log the rebuilt
					// answer beside the correct one.
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					info.from_position_name = "选择答案A";
					info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案A";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as option A for the second option, index 1. It needs at least two
				// options, and a single-choice question clears the others first.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
					} else {
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
							}
						}
					}
					// 数据统计
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
					info.from_position_name = "选择答案B";
					info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案B";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as option A for index 2; it needs at least three options.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
					} else {
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
							}
						}
					}
					// 数据统计
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
					info.from_position_name = "选择答案C";
					info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案C";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as option A for index 3; it needs at least four options.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
					} else {
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
							}
						}
					}
					// 数据统计
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					info.from_position_name = "选择答案D";
					info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案D";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as option A for index 4; it needs at least five options.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
					// 只要有选择，就重新计算用户选择的答案
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					} else {
						title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
							}
						}
					}
					// 数据统计
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					info.from_position_name = "选择答案E";
					info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案E";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		// 题目展示
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		// 题目出处展示和，解析展示
		title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
		textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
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
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the back action and then finishes. It reads KaoyanTestinfo.get(number), so
				// the list must already be loaded.
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
				info.from_position_name = "返回";
				info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "返回";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);
				finish();
			}
		});

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showAppPageWindowDialog declares ParseException; here it is only printed, and no
				// dialog follows.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(curPosition)) {
					mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
					// Wrong book: clears is_wrong, writes it through helper, and rebuilds the
					// cached lists with initHelpData. It then refills KaoyanTestinfo with the
					// remaining wrong entries of the same time, so the removed question drops out.
					// helper was set by the setData call made when the list was first shown.
					if (curPosition.equals("wrong")) {
						// 错题本
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: "
								+ "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "
								+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						// 重新更新错题。
						initHelpData();
						// initHelpData must run before this clear: it fills AllmWrongTestInfo
						// again, and the entries copied next come from that fresh list.
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == info.time) {
								DataManager.Instance().KaoyanTestinfo.add(info);
							}
						}
					} else if (curPosition.equals("collection")) {

						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: " + "== is_wrong == "
								+ DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "
								+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						// 更新收藏
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						// initHelpData replaces AllmCollectionTestInfo with a new list. The clear
						// that follows only empties the old list object that KaoyanTestinfo still
						// points to, and then KaoyanTestinfo takes the fresh list.
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					// Shows the first remaining question. When the list is now empty, the dialog
					// closes and the screen finishes, since there is nothing left to show.
					if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(0);
						btn_title.setText(title + "");
						DialogThridUtils.closeDialog(mDialog);
					} else {
						DialogThridUtils.closeDialog(mDialog);
						finish();
					}
				}
			}
		});

		TextView_title = (TextView) findViewById(R.id.TextView_title);

		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Always returns true so the layout receives the full gesture sequence, which it
				// needs to see ACTION_UP.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();
					mPosY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = event.getX();
					mCurPosY = event.getY();
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					if (move) {
						float test_X = mCurPosX - mPosX;
						float test_Y = mCurPosY - mPosY;
						// Only mostly horizontal gestures count, and they need more than 5 px. For
						// example, down at x=300 and the last move at x=420 with a small vertical
						// change gives dx=+120, so the previous question is shown.
						if (Math.abs(test_X) > Math.abs(test_Y)) {
							if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
								// 向右滑动
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
								// 向左滑动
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
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting shows the answer, explanation and collect buttons, then records the
				// result through intoWrongBase.
				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				// 进入错题集
				intoWrongBase();
			}
		});

		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ConfigManager stores an int keyed by the question id, and 2 means collected.
				// Unlike the setData label, this flag, not is_collection, decides the toggle
				// direction.
				int shoucaner = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
				if (shoucaner == 2) {
					// 收藏状态
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					// The question is marked collected locally and remotely only when
					// saveWrongTestInfo returns true; otherwise the stored flag and the label stay
					// unchanged.
					if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});

		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		String name = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText("" + name);
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MyAnswer is rebuilt from keystate before it is shown, so the answer line
				// reflects the current selections.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
						}
					}
				}
				// Choice types ("1", "2") with a stored answer get an HTML line. With no selection
				// it shows only the correct answer. Otherwise it shows both answers and reports
				// the question as wrong when they differ.
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						String strInfo = "";
						if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							strInfo = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						} else {
							strInfo = "我的答案“<font color=\"#3e3e3e\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br>"
									+ " 正确答案“<font color=\"#46d893\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
							if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
								intoWrongBase();
							}

						}
						if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							strInfo = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(strInfo));
					}
				}

				// Toggles the answer panel and always hides the explanation panel.
				// showAswerSelect(true) locks the options and marks the correct ones green; false
				// unlocks them again.
				if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				} else {
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}
				// The scroll target is the question title's height. The 200 ms delay lets the
				// panel just shown be laid out before runnable scrolls past the title.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);
				// 数据统计
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
				info.from_position_name = "正确答案";
				info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "正确答案";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);

			}
		});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same answer-line preparation as the answer button, including reporting a wrong
				// selection through intoWrongBase.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						String strInfo = "";
						if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							strInfo = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						} else {
							strInfo = "我的答案“<font color=\"#3e3e3e\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br>"
									+ " 正确答案“<font color=\"#46d893\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
							if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
								intoWrongBase();
							}
						}

						if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							strInfo = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(strInfo));
					}
				}

				// VIP users toggle the explanation and answer panels together, with no limit.
				if (SettingConfig.Instance(mContext).isVip() == 1) {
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
						// 恢复选择的答案。
						showAswerSelect(true);
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
					info.from_position_name = "解析";
					info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "解析";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);

				} else {
					// Non-VIP unlock key: today + appid + chapter_id + chapter_parent_id. A value
					// of 1, written by a successful share callback, opens explanations for that
					// chapter for the day, but only for the first ten questions (number 0..9).
					String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							// With the unlock, only single-choice questions also show the answer
							// panel beside the explanation.
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							// 恢复选择的答案。
							showAswerSelect(true);
						}
						return;
					} else {

						// Clamps freeNumber into 1..5, e.g. 7 becomes 1 and 0 becomes 1, so the
						// switch below always names a platform.
						if (freeNumber > 5) {
							freeNumber = 1;
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}
						String info = "";
						// freeNumber picks the platform named in the prompt, and the same value
						// becomes the message code for handlerImageSpan: 1 QQ zone, 2 QQ, 3 WeChat
						// moments, 4 WeChat friends, 5 Weibo.
						switch (freeNumber) {
						case 1:
							info = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:
							info = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:
							info = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:
							info = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:
							info = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						default:
							info = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						}
						// Questions 0..4 offer a share or a purchase. Later questions offer a
						// course or a purchase, so questions 5..9 open only with an unlock already
						// earned that day.
						if (number < 5) {
							new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText(info).setCancelText("免费分享")
									.setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									// Sends the current platform code, then advances the rotation
									// and wraps 5 to 1. The next value is stored under the day
									// key, so the next prompt names the next platform.
									handlerImageSpan.sendEmptyMessage(freeNumber);
									freeNumber++;
									if (freeNumber > 5) {
										freeNumber = 1;
									}
									ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									// Share-record codes used in this class: "1" share completed,
									// "0" share cancelled, "2" chose direct VIP purchase, "3"
									// chose buying a course.
									addUserShareRecord("2");
									DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐考通题库做题详情", mContext, true, true);
								}
							}).show();
						} else {
							new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
									.setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									toClassDetils();
									addUserShareRecord("3");
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									addUserShareRecord("2");
									DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐考通题库做题详情", mContext, true, true);
								}
							}).show();
						}
					}
				}
			}
		});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes to toTeacherQuestions, which checks VIP status before opening the chat.
				toTeacherQuestions();

			}
		});

		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topQuestion();
			}
		});
		ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topQuestion();
			}

		});
		tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});
		ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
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
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
		// The subjective answer area stays hidden until the start button is pressed; the button
		// then reads "继续做题".
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		// 答题区获得焦点时隐藏上下题按钮
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Hides the previous/next row while the answer area has focus and brings it back
				// when focus leaves.
				if (hasFocus) {
					linearlayout_shangxia.setVisibility(View.GONE);
				} else {
					linearlayout_shangxia.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * 重新构建试题数据
	 */
	private void initHelpData() {
		// Rebuilds the cached wrong-book and collection lists from the database. Callers rely on
		// AllmWrongTestInfo and AllmCollectionTestInfo being current after it returns.
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> DatabaseInfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
		// Attaches options to each stored question by matching both appid and question_id. Each
		// question is checked against every option row, so the work grows with questions times
		// options.
		for (KaoyanTestInfo mKaoyanTestInfo : DatabaseInfo) {
			mKaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
			mKaoyanTestInfo.q_options.clear();
			for (QuestionInfo mQuestionInfoc : mQuestionInfo) {
				if (mQuestionInfoc.appid.equals(mKaoyanTestInfo.appid) && mQuestionInfoc.question_id.equals(mKaoyanTestInfo.question_id)) {
					mKaoyanTestInfo.q_options.add(mQuestionInfoc);
				}
			}
		}

		// Only records with is_wrong == 1 count as wrong; 2 (answered correctly) and 0 (removed)
		// are dropped.
		ArrayList<KaoyanTestInfo> allWrongInfo = new ArrayList<>();
		ArrayList<KaoyanTestInfo> allCollectionInfo = new ArrayList<>();
		ArrayList<KaoyanTestInfo> mWrongInfo = helper.getWrongTestInfo();
		for (KaoyanTestInfo mTestInfo : mWrongInfo) {
			if (mWrongInfo != null && mWrongInfo.size() > 0) {
				if (mTestInfo.is_wrong == 1) {
					allWrongInfo.add(mTestInfo);
				}
			}
		}

		// 去除重复
		ArrayList<KaoyanTestInfo> delWrongInfo = new ArrayList<>();
		// Keeps the first record for each (time, question_id) pair. For example, (t1,q5), (t1,q5),
		// (t2,q5) leaves two entries, because the same question under another time stays.
		for (int i = 0; i < allWrongInfo.size(); i++) {
			boolean mboolean = true;
			for (KaoyanTestInfo mInfo : delWrongInfo) {
				if (mInfo.time == allWrongInfo.get(i).time) {
					if (mInfo.question_id.equals(allWrongInfo.get(i).question_id)) {
						mboolean = false;
					}
				}
			}
			if (mboolean) {
				delWrongInfo.add(allWrongInfo.get(i));
			}
		}

		// 错题本与数据联合查询。
		ArrayList<KaoyanTestInfo> mWrongInfoAll = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mCollectionInfoAll = new ArrayList<KaoyanTestInfo>();
		for (KaoyanTestInfo mTestInfo : delWrongInfo) {
			for (KaoyanTestInfo mInfo : DatabaseInfo) {
				// Joins by question_id only. It clones the first matching stored question and
				// copies time, is_collection, Phone and is_wrong from the wrong record, so the
				// cached stored question itself is not changed.
				if (mInfo.question_id.equals(mTestInfo.question_id)) {
					KaoyanTestInfo copyInfo = mInfo.clone();
					copyInfo.time = mTestInfo.time;
					copyInfo.is_collection = mTestInfo.is_collection;
					copyInfo.Phone = mTestInfo.Phone;
					copyInfo.is_wrong = mTestInfo.is_wrong;
					mWrongInfoAll.add(copyInfo);
					break;
				}
			}
		}
		// Clears and refills the existing list object instead of replacing it, so any reference
		// already holding AllmWrongTestInfo sees the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mWrongInfoAll);

		// Only records with is_collection == 1 are kept.
		ArrayList<KaoyanTestInfo> mCollectionInfo = helper.getCollectionTestInfo();
		allCollectionInfo.clear();
		for (int i = 0; i < mCollectionInfo.size(); i++) {
			if (mCollectionInfo.get(i).is_collection == 1) {
				allCollectionInfo.add(mCollectionInfo.get(i));
			}
		}
		for (KaoyanTestInfo mInfo : allCollectionInfo) {
			for (int i = 0; i < DatabaseInfo.size(); i++) {
				// MyAnswer is cleared on each stored question scanned, including the match, before
				// it is cloned, so collection entries always start with no answer.
				DatabaseInfo.get(i).MyAnswer = "";
				if (DatabaseInfo.get(i).question_id.equals(mInfo.question_id)) {
					KaoyanTestInfo copyInfo = DatabaseInfo.get(i).clone();
					mCollectionInfoAll.add(copyInfo);
					break;
				}
			}
		}

		// Replaced with a new list, unlike AllmWrongTestInfo. The old collection list, which
		// KaoyanTestinfo may share, is no longer reached through DataManager.
		DataManager.Instance().AllmCollectionTestInfo = mCollectionInfoAll;

	}

	private void intoWrongBase() {
		// 只要有选择，就重新计算用户选择的答案
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		// MyAnswer is rebuilt in option order, e.g. A and C selected gives "AC".
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
				}
			}
		}
		// Commas are stripped from the correct answer, so "A,C" becomes "AC". The comparison
		// matches only when the stored answer lists its letters in the same order as q_options.
		String AllMyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		// is_wrong 2 marks a correct answer and 1 a wrong one, both saved for mTestInfo. An empty
		// selection saves nothing and reports nothing.
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(AllMyAnswer)) {
			// 如果做对了，错题标识为2，
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			// 如果做错了，错题标识为1，
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);

		}
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		// Only a non-empty wrong answer is reported to the server, with wanswer carrying the
		// user's letters.
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(AllMyAnswer)) {
			addQeWrong();
		}

	}

	/**
	 * 显示已选择答案
	 *
	 * @param mboolean 是否同时标出正确答案并禁止选择
	 */
	private void showAswerSelect(boolean mboolean) {
		// false makes the options clickable again and shows only the user's selection. true locks
		// them and then marks every letter in the correct answer green, over the selection style.
		if (!mboolean) {
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
		} else {
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			// Because this runs after the selection styling, a correct option the user also chose
			// shows green. For example, answer "B" with "A" chosen leaves A in the selected style
			// and B green.
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}
			title_question_content_option_B.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			} else {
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
			} else {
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
			} else {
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
			} else {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}

		}
	}

	// 跳转上一题所需操作
	private void topQuestion() {
		// Options are unlocked first, because a revealed answer may have locked them through
		// showAswerSelect(true).
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// At index 0 the same question is shown again, so its panels and button colours are
			// still reset, and the method returns before logging.
			if (number == 0) {
				// 第0题不能返回
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
				return;
			}

			// 只要有选择，就重新计算用户选择的答案
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
			if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
				for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

					if (info.keystate) {
						// Letters are prepended here, so A and C give "CA". This value is only
						// logged. setData rebuilds MyAnswer in option order when the question is
						// shown.
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
			}
			// 数据统计
			UserCountInfo info = new UserCountInfo();
			info.page_code = "KaoyanYearBase";
			info.page_name = "考研数学做题详情";
			info.from_page_code = "KaoyanYearBase";
			info.from_page_name = "考研数学做题详情";
			info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
			info.from_position_name = "上一题";
			info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
			info.content_type = "test_content_detail_action";
			info.ext1 = "" + DataManager.Instance().PageStats_year;
			info.ext2 = "" + DataManager.Instance().PageStats_title;
			info.ext3 = "" + DataManager.Instance().PageStats_index;
			info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
			info.ext5 = "上一题";
			info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
			info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
			info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
			UIUtils.setPageStatslog(info);

			// The index is decremented before setData runs. The panels are hidden after setData
			// because setData makes the explanation panel visible whenever an explanation exists.
			setData(--number);
			ll_answer_option_3_reduc.setVisibility(View.GONE);
			ll_answer_option_3_answer.setVisibility(View.GONE);

			title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
			title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
		}
	}

	// 跳转下一题所需操作
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// At the last index the same question is shown again with its panels reset, and the
			// method returns before logging.
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				// 最后一题不能再往后
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
				return;
			}
			// 只要有选择，就重新计算用户选择的答案
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
			if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
				for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
					if (info.keystate) {
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
			}
			// 数据统计
			UserCountInfo info = new UserCountInfo();
			info.page_code = "KaoyanYearBase";
			info.page_name = "考研数学做题详情";
			info.from_page_code = "KaoyanYearBase";
			info.from_page_name = "考研数学做题详情";
			info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
			info.from_position_name = "下一题";
			info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
			info.content_type = "test_content_detail_action";
			info.ext1 = "" + DataManager.Instance().PageStats_year;
			info.ext2 = "" + DataManager.Instance().PageStats_title;
			info.ext3 = "" + DataManager.Instance().PageStats_index;
			info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
			info.ext5 = "下一题";
			info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
			info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
			info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
			UIUtils.setPageStatslog(info);
			// The index is incremented before setData, and the panels that setData may open are
			// then hidden.
			setData(++number);
			ll_answer_option_3_reduc.setVisibility(View.GONE);
			ll_answer_option_3_answer.setVisibility(View.GONE);
			title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
			title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
		}
	}

	// 跳转到老师所需操作
	private void toTeacherQuestions() {
		// 如果不是会员，提示开通会员
		if (SettingConfig.Instance(mContext).isVip() != 1) {
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
		} else {
			// VIP path: logs the action and opens a QQ chat with the support number when the QQ
			// client is available; otherwise it shows a toast.
			if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
				// 只要有选择，就重新计算用户选择的答案
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// 数据统计
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
				info.from_position_name = "名师答疑";
				info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "名师答疑";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);
				if (UIUtils.isQQClientAvailable(mContext)) {
					// The stored kefuqq preference wins. Its fallback reads listSystemInfo.get(0),
					// which must hold at least one entry.
					String qqs = SPUtils.getPrefString("kefuqq",
							DataManager.Instance().listSystemInfo.get(0).qq + "");
					String url = "mqqwpa://im/chat?chat_type=wpa" + "&uin=" + qqs;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * Resets all five option buttons to the unselected style and clears keystate only for options
	 * that exist. Single-choice clicks use it to drop the previous pick.
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
		}
	}

	/**
	 * 加载本地试题数据.
	 */
	private void getLocalData() {
		// Posted with no delay, so the database read runs on the main thread after onCreate
		// returns, once the views exist.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(KaoyanBase.this);
				}
				ArrayList<KaoyanTestInfo> DatabaseInfo = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo info : DatabaseInfo) {
					// Keeps only questions of the chapter in mTestInfo and puts them in a new list
					// for KaoyanTestinfo.
					if (mTestInfo.chapter_id.equals(info.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();
				for (KaoyanTestInfo mKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
					mKaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
					mKaoyanTestInfo.q_options.clear();
					for (QuestionInfo mQuestionInfoc : mQuestionInfo) {
						if (mQuestionInfoc.appid.equals(mKaoyanTestInfo.appid) && mQuestionInfoc.question_id.equals(mKaoyanTestInfo.question_id)) {
							mKaoyanTestInfo.q_options.add(mQuestionInfoc);
						}
					}
				}
				ArrayList<KaoyanTestInfo> mmWrongTestInfo = new ArrayList<KaoyanTestInfo>();

				ArrayList<KaoyanTestInfo> mWrongInfo = helper.getWrongTestInfo();
				for (KaoyanTestInfo wrongInfo : mWrongInfo) {
					// Earlier attempts are wrong-book rows with is_wrong > 0 (wrong or answered
					// correctly) whose time matches mTestInfo.time.
					if (wrongInfo.is_wrong > 0 && mTestInfo.time == wrongInfo.time) {
						mmWrongTestInfo.add(wrongInfo);
					}
				}

				for (KaoyanTestInfo mTestInfo : DataManager.Instance().KaoyanTestinfo) {
					mTestInfo.MyAnswer = "";
					for (KaoyanTestInfo mInfo : mmWrongTestInfo) {
						if (mTestInfo.question_id.equals(mInfo.question_id)) {
							// Restores the stored answer by question_id. When several rows match,
							// the last one wins, and setData then rebuilds keystate from these
							// letters.
							mTestInfo.MyAnswer = mInfo.MyAnswer;
						}
					}
				}

				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}
			}
		}, 0);
	}

	// 从接口获取试题列表
	private void getFragmentDate() {

		// Fetched on an io thread, with results delivered on the main thread. The appid "10401"
		// also appears in quesInfo.
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class).getChapterQuestionsList(mTestInfo.chapter_id, "10401")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// A missing host returns without closing mDialog; any other error closes it.
				if (e instanceof UnknownHostException) {
					return;
				}
				DialogThridUtils.closeDialog(mDialog);
			}

			@Override
			public void onNext(TextKaoyanListResponse Response) {
				if (200 == Response.getResult_code()) {
					if (Response.getInfo() != null && Response.getInfo().size() > 0) {
						for (KaoyanTestInfo info : Response.getInfo()) {
							// Before the server list replaces the current one, read state and
							// answers are copied over from entries with the same id.
							for (KaoyanTestInfo infoa : DataManager.Instance().KaoyanTestinfo) {
								if (info.id.equals(infoa.id)) {
									info.isread = infoa.isread;
									info.MyAnswer = infoa.MyAnswer;
								}
							}
						}
						// The server list becomes the current list. A background thread then
						// writes each question and its options to the database by index.
						DataManager.Instance().KaoyanTestinfo = Response.getInfo();
						// 保存本地数据库 需要异步处理，保证试题顺序
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (helper == null) {
									helper = new ZDBHelper(KaoyanBase.this);
								}
								for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
									helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));

									if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null
											&& DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
										for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
											helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
										}
									}
								}
							}
						}).start();
						// Shows the same index in the refreshed list; number is not checked
						// against the new size.
						setData(number);
						btn_title.setText(title + "");
					}
				}
				DialogThridUtils.closeDialog(mDialog);
			}
		});
	}

	/**
	 * 填充试题信息.
	 *
	 * @param number 试题序号
	 */
	public void setData(int number) {
		// Captured for the background parse callbacks, which write only while seq still equals
		// setDataSeq.
		final int seq = ++setDataSeq;
		textview_answer_option_3_expain_html.setText("");
		textview_answer_option_3_answer.setText("");

		title_question_book_title_html.setText("");
		textview_answer_option_3_expain_html.setText("");
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");
		// Every question starts with the answer, explanation and collect buttons shown and the
		// others hidden; submission is not required first.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		// Full-width parentheses are turned into ASCII before the "(2)" split below, which matches
		// only ASCII parentheses.
		KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
		info.title = info.title.replace("（", "(");
		info.title = info.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = info;
		// 处理 多项数据问题。
		info.title = info.title.replace("（", "(");
		info.title = info.title.replace("）", ")");
		// Splits multi-part titles. For "intro (1) find x (2) find y": str is ["intro (1) find x
		// ", " find y"], str1 is ["intro ", " find x "], giving question1 "（1）. find x " and
		// question2 "（2）. find y". Without "(1)", both fields keep their earlier values.
		if (info.title.contains("(2)")) {
			String str[] = info.title.split("\\(2\\)");
			String str1[] = str[0].split("\\(1\\)");
			if (str.length > 1 && str1.length > 1) {
				info.question1 = "（1）." + str1[1].replace("\n", "");
				info.question2 = "（2）." + str[1].replace("\n", "");
			}
		}

		// The title is re-read from the intent on every call, with the year override applied
		// again, so quesInfo gets the screen title.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		info.number = info.number.replace("）", ")").replace("（", "(");
		// The section marker in number picks the image path segment: "(二)" gives 2, "(三)" gives 3,
		// anything else 1. "(三)" is checked last, so it wins if both appear.
		int type = 1;
		if (info.number.contains("(二)")) {
			type = 2;
		}
		if (info.number.contains("(三)")) {
			type = 3;
		}
		// The year segment is everything before the first "年", e.g. number "X年(二)…" gives "X".
		// With no "年", the whole string is used.
		String year = info.number.split("年")[0];
		// Relative image sources in the title get the remote math image path, built from type and
		// year, in front of them, so the spanner can resolve them.
		final String finalQTitle = info.title.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year);

		title_question_book_title_html.setText("");
		// One HtmlSpanner is shared by all parses of this call, and each parse runs on its own
		// thread. The result is applied on the UI thread only if no newer setData has started.
		final HtmlSpanner htmlSpanner = new HtmlSpanner();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (seq == setDataSeq) title_question_book_title_html.setText(spannablet);
					}
				});
			}
		}).start();

		// Newlines become triple line breaks, and image paths are rewritten the same way as in the
		// title.
		final String finalExplain = info.explain.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year)
				.replace("\n", "<br><br><br>");
		textview_answer_option_3_expain_html.setText("");
		// An empty explanation hides the panel. A non-empty one shows it here, and topQuestion and
		// nextQuestion hide it again after this returns.
		if (finalExplain.equals("")) {
			ll_answer_option_3_reduc.setVisibility(View.GONE);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Spannable spannablet = htmlSpanner.fromHtml(finalExplain);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seq == setDataSeq) textview_answer_option_3_expain_html.setText(spannablet);
						}
					});
				}
			}).start();
			ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
		}
		// The answer is parsed as HTML only when it holds an image. Plain answers are filled below
		// as the coloured correct-answer line for choice types.
		if (info.answer.contains("img src=")) {
			final String finalAnswer = info.answer.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year)
					.replace("\n", "<br><br><br>");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seq == setDataSeq) textview_answer_option_3_answer.setText(spannablet);
						}
					});
				}
			}).start();
		}
		// Video is offered only when media_url contains "http". Otherwise media_url is cleared, so
		// the video tap never reuses the previous question's link.
		if (info.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = info.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		subjective_page.UpdateQuestion(info.question1, info.question2);
		// Refills the shared request payload for this question. wanswer is cleared so a later
		// report carries only a freshly computed wrong answer.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = info.id;
		quesInfo.question_id = info.question_id;
		quesInfo.chapter_parent_id = info.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = info.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = info.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10401";
		quesInfo.ranswer = info.answer;
		quesInfo.wanswer = "";
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Marks the question read and saves it on the UI thread each time it is shown.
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
		// Single-choice rendering: each existing option up to D gets its text parsed in the
		// background. Its keystate is set to true when MyAnswer contains its letter, but it is
		// never set to false here.
		if (info.type.equals("1")) {
			if (info.q_options.size() > 0) {
				String qqAnswer = info.q_options.get(0).value;
				qqAnswer = qqAnswer.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year);
				final String finalQTitleA = qqAnswer;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_a.setText(spannablea);
							}
						});
					}
				}).start();
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					info.q_options.get(0).keystate = true;
				}
			}
			if (info.q_options.size() > 1) {
				String qqAnswer = info.q_options.get(1).value;
				qqAnswer = qqAnswer.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year);
				final String finalQTitleB = qqAnswer;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_b.setText(spannableb);
							}
						});
					}
				}).start();
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					info.q_options.get(1).keystate = true;
				}
			}
			if (info.q_options.size() > 2) {
				String qqAnswer = info.q_options.get(2).value;
				qqAnswer = qqAnswer.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year);
				final String finalQTitleC = qqAnswer;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_c.setText(spannablec);
							}
						});
					}
				}).start();
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					info.q_options.get(2).keystate = true;
				}
			}
			if (info.q_options.size() > 3) {
				String qqAnswer = info.q_options.get(3).value;
				qqAnswer = qqAnswer.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + type + "/" + year);
				final String finalQTitleD = qqAnswer;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq) title_question_title_d.setText(spannabled);
							}
						});
					}
				}).start();
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					info.q_options.get(3).keystate = true;
				}
			} else {
				// This else belongs to the fourth-option check, so the E row is hidden when there
				// are three or fewer options. Option E text is not filled in this method.
				ll_question_content_option_E.setVisibility(View.GONE);
			}
			// A visible answer area shows the whole title in black; otherwise only the first line
			// is shown and copied to the analysis view. The block from a non-empty number further
			// down sets these views again.
			if (!TextUtils.isEmpty(info.title)) {
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(info.title);
				} else {
					title_question_title.setText(info.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
					String qqAnswer = info.title.split("\n")[0];
					title_question_title_fenxi.setText(qqAnswer);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(info.title);
					title_question_title.setTextColor(Color.BLACK);
				}

			}
			if (!TextUtils.isEmpty(info.s_num)) {
				title_question_book_title.setText(info.s_num);
			}
			// MyAnswer still holds the restored letters, so this append can repeat them, e.g. "A"
			// becomes "AA". The later rebuild from keystate is the value used below.
			for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (mInfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mInfo.key;
				}
			}
			if (info.q_options.size() > 0) {
				if (info.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 1) {
				if (info.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 2) {
				if (info.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 3) {
				if (info.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 4) {
				if (info.q_options.get(4).keystate) {
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			// All five buttons are shown even for fewer options; their click guards on
			// q_options.size() keep absent options inert.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.VISIBLE);
		} else {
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
		if (!TextUtils.isEmpty(info.number)) {
			String strInfo = "";
			String typeName = "";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				// Type codes: "1" single choice, "2" multiple choice, "3" fill-in, anything else
				// analysis. Only the choice types keep the option row, and the rest also hide the
				// answer panel.
				strInfo = info.s_num + " ， " + info.number + "(单选题) " + info.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				typeName = "单选题";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				strInfo = info.s_num + " ， " + info.number + "(多选题) " + info.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				typeName = "多选题";
			} else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				strInfo = info.s_num + " ， " + info.number + "(填空题) " + info.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				typeName = "填空题";
			} else {
				strInfo = info.s_num + " ， " + info.number + "(分析题) " + info.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				typeName = "分析题";
			}
			Spannable spanString = new SpannableString(strInfo);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
			// 设置字体颜色，改变subString部分字体颜色
			spanString.setSpan(span, (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(font);
			if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
				title_question_title.setText(info.title);
			} else {
				title_question_title.setText(info.title.split("\n")[0]);
			}
			// With the answer area hidden, the analysis view gets the title without its first
			// line, replacing the first-line text set earlier.
			if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
				title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
			}
			title_info_question_title.setText(typeName);
			// The source line is "——" plus number, with "第…题" appended when s_num is present.
			title_question_book_title.setText("——" + info.number);
			if (!TextUtils.isEmpty(info.s_num)) {
				title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
			}

		}

		if (!TextUtils.isEmpty(info.explain)) {
			String str = info.explain;
			str = info.explain;
			String strInfo = "解题思路";
			// The explanation heading follows the markers found, and a later check overrides an
			// earlier one. Both 干扰排除 and 答案要点 give "答案要点"; 参考答案 resets it to "解题思路".
			if (str.contains("【干扰排除】")) {
				str = str.replace("【干扰排除】", "");
				strInfo = "干扰排除";
			}
			if (str.contains("【答案要点】")) {
				str = str.replace("【答案要点】", "");
				strInfo = "答案要点";
			}
			if (str.contains("【参考答案】")) {
				str = str.replace("【参考答案】", "");
				strInfo = "解题思路";
			}
			textview_answer_option_3_expain_title.setText(strInfo);
		}

		if (!TextUtils.isEmpty(info.restore)) {
			String str = info.restore;
			str = info.restore;
			if (str.contains("【题目分析】")) {
				str = str.replace("【题目分析】", "");
			}
		}

		// Final rebuild of MyAnswer in option order from keystate, e.g. A and C selected gives
		// "AC". This is the value the collect and answer handlers start from.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (mInfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mInfo.key;
				}
			}
		}

		// Both branches build the same correct-answer line. The user's own letters are added only
		// when the answer or explanation button is pressed.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

				String strInfo = "";
				if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
					strInfo = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
				} else {
					strInfo = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
				}
				textview_answer_option_3_answer.setText(Html.fromHtml(strInfo));
			}
		}
		// Blank subject names fall back to the shared KaoyanBasetitle, which itself defaults to
		// "历年真题".
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// The counter is one-based, e.g. index 0 of 20 questions shows "subject 1/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

		// The collect label reads the ConfigManager flag for this question id; 2 means collected.
		int shoucaner = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
		if (shoucaner == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		// An http title image is loaded and sized like the adverts, but the view is hidden right
		// afterwards in every case.
		if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);
			ViewGroup.LayoutParams para = title_question_title_img.getLayoutParams();
			int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			int highet = width * 360 / 640;
			para.height = highet;
			para.width = width;
			title_question_title_img.setLayoutParams(para);
		}
		title_question_title_img.setVisibility(View.GONE);

		// An explanation containing "http" is passed whole to Picasso as the image address for the
		// explanation image.
		if (info.explain.contains("http")) {
			Picasso.get().load(info.explain).into(title_question_title_expain);
			ViewGroup.LayoutParams para1 = title_question_title_expain.getLayoutParams();
			int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			int highet = width * 360 / 640;
			para1.height = highet;
			para1.width = width;
			title_question_title_expain.setLayoutParams(para1);
		}

		// 轮换推荐课程广告
		adClassIndex++;
		// Rotates the advert on each question shown, e.g. with 3 entries the index goes 2, then 3,
		// which wraps to 0.
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}

		String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.get().load(imgurl).into(ad_class_image);

		// Stores the current index under the intent title and records that title as the latest.
		// onCreate checks that title on the next open to resume without reloading.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}

	private void toClassDetils() {
		// 跳转详情
		Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
		// NEW_TASK is set because the start goes through mContext, and the advert entry at
		// adClassIndex travels as cetLevelInfo.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo info = new UserCountInfo();
		info.from_page_code = "KaoyanYearBase";
		info.from_page_name = "考研数学做题详情";
		info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
		info.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
		mIntent.putExtra(UserCountInfo.TYPE_USER, info);
		mIntent.putExtra("from_page_code", "KaoyanYearBase");
		mIntent.putExtra("from_position_code", "ListView" + number);
		mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(mIntent);
	}

	private void addQeFav() {
		// Sends the collected question to the server using the payload that setData filled. The
		// toast reports the server result code, and a missing host is ignored silently.
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
						quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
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
				if (200 == Response.getResult_code()) {
					CustomToast.showToast(mContext, "添加收藏成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "添加收藏失败！", 1000);
				}
			}
		});
	}

	private void addQeWrong() {
		// Reports a wrong answer with both the correct letters (ranswer) and the user's letters
		// (wanswer); intoWrongBase calls it only for a non-empty mismatch.
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
				.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
						quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
						quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						}
					}
				});
	}

	private void cancelQeFav() {
		// Removes the collected mark on the server for the current question, keyed by phone,
		// question and chapter ids.
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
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
				if (200 == Response.getResult_code()) {
					CustomToast.showToast(mContext, "取消收藏成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "取消收藏成功！", 1000);
				}
			}
		});
	}

	private void cancelQeWrong() {
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
				if (200 == Response.getResult_code()) {
					CustomToast.showToast(mContext, "取消错题集成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "取消错题集成功！", 1000);
				}
			}
		});
	}

	/**
	 * 增加用户分享记录.
	 *
	 * @param is_success 分享结果
	 */
	private void addUserShareRecord(String is_success) {
		// Logs a share or purchase decision for the current question's chapter. Failures and
		// responses are ignored, so the user flow never waits on it.
		ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
				.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
						DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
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

	// 滚动到题目下方
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Scrolls to HIGH_SCROLL, which the answer and explanation buttons set to the title's
			// height just before posting this.
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	/**
	 * Share-platform rotation value 1..5, stored per day under today + "freeNumber" and advanced
	 * after each share offer the user accepts.
	 */
	int freeNumber = 1;
	/**
	 * Runs on the main looper. The message code picks the share platform, and each completion
	 * callback unlocks explanations for the chapter for the day.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 shares a titled web link with an image to QQ zone.
			if (msg.what == 1) {
				// QQ空间分享。
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("考研数学带您刷题");
				sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
				sp.setTitle("我正在用乐考通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp.setSite("乐考通");
				sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				// 设置操作回调，可选参数
				qzone.setPlatformActionListener(new PlatformActionListener() {
					// 分享成功后的回调，可根据实际情况做响应的处理
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						// A completed share toggles the explanation panel the same way the
						// explanation button does. It records success and writes the daily unlock
						// key, so later explanation taps pass the gate.
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {

							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							// 恢复选择的答案。
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						// 这里直接设定相关值
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number)
								.chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						// 取消分享
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable throwable) {
					}
				});
				// 执行图文分享
				qzone.share(sp);
			} else if (msg.what == 2) {
				// QQ分享。
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("考研数学带您刷题");
				sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
				sp.setTitle("我正在用乐考通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp.setSite("乐考通");
				sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");

				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				// 设置操作回调，可选参数
				qq.setPlatformActionListener(new PlatformActionListener() {
					// 分享成功后的回调，可根据实际情况做响应的处理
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
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							// 恢复选择的答案。
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number)
								.chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						// 取消分享
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable throwable) {
					}
				});
				// 执行图文分享
				qq.share(sp);
			} else if (msg.what == 3) {
				// 微信朋友圈

				Platform.ShareParams sp = new Platform.ShareParams();
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.id.icon);
				// 设置分享的消息类型为网页
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageData(icon);

				sp.setText("考研数学带您刷题");
				sp.setTitle("我正在用乐考通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				sp.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");

				// Code 3 shares a web-page type message to WeChat moments; completion and cancel
				// are handled like code 1.
				Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
				// 设置操作回调，可选参数,用于分享成功，取消，失败回调
				wechatMoments.setPlatformActionListener(new PlatformActionListener() {
					// 分享成功后的回调，可根据实际情况做响应的处理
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
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							// 恢复选择的答案。
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number)
								.chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						// 取消分享
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				wechatMoments.share(sp);
			} else if (msg.what == 4) {
				// 微信好友
				Platform.ShareParams sp = new Platform.ShareParams();
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.id.icon);
				// 设置分享的消息类型为网页
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageData(icon);

				sp.setText("考研数学带您刷题");
				sp.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp.setTitle("我正在用乐考通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");

				// Code 4 shares the same web-page message to WeChat friends.
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				// 设置操作回调，可选参数
				wechat.setPlatformActionListener(new PlatformActionListener() {

					// 分享成功后的回调，可根据实际情况做响应的处理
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
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							// 恢复选择的答案。
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number)
								.chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						// 取消分享
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable throwable) {
					}
				});
				// 执行图文分享
				wechat.share(sp);
			} else if (msg.what == 5) {
				// 保存路径
				String apphomes = "";
				// mkdir creates one level at a time, so each parent directory is created before
				// its child, on external storage when mounted and under the data directory
				// otherwise.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					apphomes = Environment.getExternalStorageDirectory().toString() + "/knapp";
					File apphome = new File(apphomes);
					if (!apphome.exists()) {
						apphome.mkdir();
					}
					String mythlinkapps = apphome.toString() + "/cet6";
					File mythlinkapp = new File(mythlinkapps);
					if (!mythlinkapp.exists()) {
						mythlinkapp.mkdir();
					}
					apphomes = mythlinkapps + "/audio";
					File mAudio = new File(apphomes);
					if (!mAudio.exists()) {
						mAudio.mkdir();
					}
				} else {
					apphomes = Environment.getDataDirectory().toString() + "/knapp";
					File apphome = new File(apphomes);
					if (!apphome.exists()) {
						apphome.mkdir();
					}
					String mythlinkapps = apphome.toString() + "/cet6";
					File mythlinkapp = new File(mythlinkapps);
					if (!mythlinkapp.exists()) {
						mythlinkapp.mkdir();
					}
					apphomes = mythlinkapps + "/audio";
					File mAudio = new File(apphomes);
					if (!mAudio.exists()) {
						mAudio.mkdir();
					}
				}

				String pathImage = apphomes + "/icon.png";
				File appCacheDir = new File(pathImage);
				if (!appCacheDir.exists()) {
					appCacheDir.delete();
				}

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp.setImagePath(pathImage);
				sp.setText("#考研# @乐考通考研 @考研政治王老师 我正在用乐考通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet6");

				// Code 5 shares text with an image to Weibo, and completion and cancel are handled
				// like the other platforms.
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						// 分享成功
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {

							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							// 恢复选择的答案。
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number)
								.chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}

					@Override
					public void onCancel(Platform platform, int i) {
						// 取消分享
						addUserShareRecord("0");
					}
				});
				weibo.share(sp);
			}
		}
	};
}
