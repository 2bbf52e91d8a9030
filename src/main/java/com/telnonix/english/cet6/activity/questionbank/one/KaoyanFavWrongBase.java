/*
 * Shows one practice question at a time from the shared question list in DataManager. The user can
 * pick options A–D, reveal the answer or the explanation, swipe or tap between questions, and mark
 * questions as collected or wrong. onCreate reads the entry mode from the intent ("wrong",
 * "collection", a resumable chapter, or else a fresh server fetch) and fills
 * DataManager.Instance().KaoyanTestinfo; setData(number) then renders the entry at index number,
 * and every handler reads and changes that same entry. Selections live in each option's keystate
 * and are folded into MyAnswer before they are compared with answer, logged through
 * UIUtils.setPageStatslog, or saved through ZDBHelper and the ReviewsService calls. Non-VIP users
 * can unlock explanations for a chapter for the day by finishing a ShareSDK share picked by the
 * rotating freeNumber counter, which handlerImageSpan carries out.
 */
package com.telnonix.english.cet6.activity.questionbank.one;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.util.DisplayMetrics;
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
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity whose state is split between its own fields (number, the bound views, quesInfo,
 * counters) and the DataManager singleton, which owns the question list. number is the index into
 * DataManager.Instance().KaoyanTestinfo of the question on screen. Most methods call get(number)
 * without a range check, so they need the list to be non-empty and number to be inside it.
 * findView must run before setData, because setData and every listener write to the views it
 * binds.
 */
public class KaoyanFavWrongBase extends BasisActivity {

	/**
	 * 服务器接口数据(题目信息)
	 */
	TestInfo mTestInfo = null;
	// 当前调用题库
	String curPosition = "";
	// 章节ID
	String year = "";
	// 调用题库中的题目标题
	String title = "";
	// 课程视频链接
	String media_url = "";
	// 调用题库中的题目具体位置
	int curQuestion = 0;
	// 第几题位置
	int number = 0;
	// 当前显示题目的序号
	int setDataSeq = 0;
	// 广告索引
	int adClassIndex = 0;
	// 拖动事件
	private float mPosX;
	/**
	 * The touch-down position (mPosX above, mPosY here) is compared on ACTION_UP with the last
	 * ACTION_MOVE position stored in mCurPosX/mCurPosY to decide whether a horizontal swipe
	 * happened.
	 */
	private float mPosY;
	/**
	 * -1 is only the starting value. move becomes true only after an ACTION_MOVE has overwritten
	 * both current coordinates, so the -1 never enters a swipe distance.
	 */
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	// 是否左右移动页面
	boolean move = false;
	// 屏幕宽度
	int screenWidth = 0;
	// 子标题
	String parent_title;
	// 动画效果
	private Animation myAnimation_Translate_left;
	/**
	 * Slides the question area in from the right edge (1.0 to 0 of the parent width) and is played
	 * after nextQuestion. The left animation above moves it from 0 to 1.0, out to the right, and
	 * is played after topQuestion.
	 */
	private Animation myAnimation_Translate_right;
	// 题目收藏、标记错题
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	// 滚动视图
	ScrollView my_ScrollView;
	/**
	 * Set to this activity first thing in onCreate; it is the Context given to ConfigManager,
	 * dialogs, toasts, intents and the database helper.
	 */
	private Context mContext;
	/**
	 * Created with the no-argument constructor while the activity is being built, so it posts to
	 * the main thread's looper; it is used only to delay the scroll runnable.
	 */
	Handler handler = new Handler();
	/**
	 * Scroll target for runnable. It starts at 800 px, but the answer and explain buttons set it
	 * to title_question_title's height just before posting, so the scroll lands at the bottom of
	 * the question title.
	 */
	int HIGH_SCROLL = 800;
	// 免费看答案
	String today;
	/**
	 * Wait dialog that getFragmentDate opens; it is closed in both onNext and onError.
	 */
	Dialog mDialog;
	/**
	 * Share-platform selector for the free-unlock flow, kept in 1..5 and saved per day under today
	 * + "freeNumber". Its value becomes the message what for handlerImageSpan: 1 QZone, 2 QQ, 3
	 * WechatMoments, 4 Wechat, 5 SinaWeibo.
	 */
	int freeNumber = 1;
	// 滚动位置
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// HIGH_SCROLL is read when the runnable runs, not when it is posted, so it uses the
			// height measured just before postDelayed.
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	/**
	 * Local database helper, created on first use by the paths that save through it: collecting,
	 * recording answers and caching fetched questions.
	 */
	ZDBHelper helper = null;

	// 顶部标题
	TextView TextView_title;

	// 底部按钮--题目位置
	Button btn_title;
	Button btn_title_left;
	Button btn_title_right;
	// 广告视图1
	ImageView ad_class_image;
	TextView ad_class_title;
	TextView ad_class_ad;
	// 题目内容
	RelativeLayout title_question_content_relativelayout;
	TextView title_question_title;
	TextView title_info_question_title;
	TextView title_question_book_title;
	TextView title_question_page_title;
	Button title_question_ig_a;
	Button title_question_ig_b;
	Button title_question_ig_c;
	Button title_question_ig_d;
	TextView title_question_title_a;
	TextView title_question_title_b;
	TextView title_question_title_c;
	TextView title_question_title_d;
	// 题目选择按钮内容
	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	// VIP信息介绍
	Button title_question_content_option_vipinfo;
	// 名师答疑
	Button title_question_content_option_share;
	// 收藏
	Button title_question_content_option_shoucang;
	// 上一题、下一题
	TextView tv_kaoyan_left;
	ImageView ig_kaoyan_left;
	TextView tv_kaoyan_right;
	ImageView ig_kaoyan_right;
	// 联系客服
	TextView tv_kaoyan_kefu;
	LinearLayout ll_kaoyan_kefu;
	// 题目答案
	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;
	TextView textview_answer_option_3_reduc;
	TextView textview_answer_option_3_reduc_title;
	// 解析、大纲区域
	LinearLayout ll_item_answer_option_3_reduc;
	LinearLayout ll_item_answer_option_3_expain;
	// 类目详情(第四广告)
	LinearLayout ll_item_answer_option_4_class;
	ImageView ad_class_image_4;

	/**
	 * Builds the screen in a fixed order: read the intent, bind views in findView, clear texts,
	 * choose the data source by curPosition, restore today's free-share counter, then set up the
	 * ad images. setData can run in the middle of this sequence, which is why findView comes
	 * first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ncre_layout);
		mContext = this;
		// 获取服务器端信息参数
		Intent intent = getIntent();
		// 能从哪些位置进入答题详情
		curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
		// 真题信息
		mTestInfo = (TestInfo) intent.getSerializableExtra("year");
		// curPosition above takes the position extra as a String or, failing that, as an int
		// turned into text (an int extra 3 gives "3", a missing one gives "0"), so it is never
		// null. The year extra must be a TestInfo; its chapter_id becomes the chapter key that
		// getFragmentDate sends to the server.
		year = mTestInfo.chapter_id;

		// setData reads title again from the intent and replaces it with the year plus 真题 when the
		// intent TestInfo has a year.
		title = intent.getStringExtra("title");
		// number and curQuestion both start at the requested index; only number moves afterwards
		// as the user pages.
		number = curQuestion = intent.getIntExtra("curQuestion", 0);
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 请求或绑定控件
		findView();
		// 清空题目内容
		title_question_title_a.setText("");
		// Clears the option and title texts so nothing stale shows while the list is chosen or
		// loaded; setData repeats this for every question it draws.
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		// 设置标题
		TextView_title.setText("" + title);
		// The option buttons stay hidden until setData decides; it shows A–D only when the
		// question has options. The VIP info and teacher buttons stay hidden.
		title_question_content_option_A.setVisibility(View.GONE);
		title_question_content_option_B.setVisibility(View.GONE);
		title_question_content_option_C.setVisibility(View.GONE);
		title_question_content_option_D.setVisibility(View.GONE);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_share.setVisibility(View.GONE);

		// 获取当天时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// today is the formatted current day. It prefixes the free-share keys (today +
		// "freeNumber", and today + appid + chapter ids), so each calendar day reads and writes
		// its own counters and flags.
		today = formatter.format(curDate);
		// Chooses the question source: "wrong" builds the list from the wrong-question store,
		// "collection" reuses the collected list, any other position resumes the in-memory chapter
		// when it matches, and everything else fetches from the server.
		if (!TextUtils.isEmpty(curPosition)) {
			// 如果是错题库进来
			if (curPosition.equals("wrong")) {
				// Each wrong-question entry whose time equals the opened TestInfo's time is added
				// to the shared working list, keeping the order of the store.
				for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == testInfo.time) {
						DataManager.Instance().KaoyanTestinfo.add(testInfo);
					}
				}
				// With no matching entries setData is not called, so the views stay cleared and
				// btn_title keeps its layout text.
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else if (curPosition.equals("collection")) {
				// 如果是收藏题库进来
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else {
				// ZuiXinZhuanJie holds the title of the chapter last drawn by setData, which
				// writes it near its end. When it equals this intent's title and a nonzero index
				// was asked for, the list already in DataManager belongs to that chapter and is
				// reused without a fetch. A requested index of 0 always fetches.
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				// 从其它界面跳转过来
				if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
					if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText("" + title);
					}
				} else {
					// The chapter is loaded from the server instead; setData runs later from the
					// response, so the screen stays cleared until then.
					getFragmentDate();
				}
			}
		} else {
			// A position extra that is an empty string also leads to a server fetch.
			getFragmentDate();
		}
		// 免费看答案次数
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		// A negative stored counter counts as unset and is reset to 1 in storage and in memory.
		// Other values are used as read and clamped to 1..5 in the explain handler.
		if (freeNumber < 0) {
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}
		String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");

		// 显示第一个广告
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		// The first ad shows myRecoAdClassList at adClassIndex 0, so that list must be non-empty
		// here. setData advances the index each time it draws a question.
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);

		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// When the stored is_miReview string contains the given marker, the block holding the
		// first ad is hidden; otherwise it is shown. The image is loaded either way.
		if (is_miReview.contains("9.475.0608")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		// Picasso fills the view asynchronously. A tap opens the course detail for the ad
		// currently at adClassIndex.
		Picasso.get().load(url).into(ad_class_image);
		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		// 第四广告
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		// The fourth ad block always shows this fixed image. A tap plays media_url for VIP users;
		// setData sets media_url to the current question's media link, or "" when it has none.
		Picasso.get().load("https://video.quizapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});
		// 设置广告显示
		ViewGroup.LayoutParams ad_class_image_layoutParams = ad_class_image_4.getLayoutParams();
		// The screen width stored in SPUtils, defaulting to 0, sizes both ad images.
		int mScreenWidth = SPUtils.getScreenWidth("screenWidth", 0);

		// Width is the stored screen width minus 260 px, and height keeps a 640:360 ratio.
		// Multiplying before dividing keeps the integer result accurate: for 1080 px, 1080 - 260 =
		// 820, 820 * 360 = 295200, and 295200 / 640 = 461 px high.
		ad_class_image_layoutParams.height = (mScreenWidth - 160 - 100) * 360 / 640;
		ad_class_image_layoutParams.width = mScreenWidth - 160 - 100;
		ad_class_image_4.setLayoutParams(ad_class_image_layoutParams);
		// Both ad images get the same LayoutParams object, so they always share one size.
		ad_class_image.setLayoutParams(ad_class_image_layoutParams);
	}

	/**
	 * 调转播放界面
	 */
	private void goToPlay(String url) {
		// Opens AdvancedPlayActivity with the given url as videoInfo, fixed style, class and id
		// extras, and an empty lessonid. It is called only from verifyVipinfo, after the VIP
		// check.
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", url);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}

	/**
	 * 验证用户VIP权限
	 */
	private void verifyVipinfo(String media_url) {
		// Only isVip() == 1 counts as VIP; any other value shows the VIP purchase dialog instead
		// of playing.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(media_url);
		} else {
			// 广告弹出VIP购买框
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学易通题库做题详情", mContext, true, true);
		}
	}

	/**
	 * Binds every view and installs all listeners. The option listeners read the question at
	 * number when they are clicked, not when they are installed, so they always act on the
	 * question on screen.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

		// 初始化 左右移动动画效果
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// Both slide animations last 500 ms with accelerate-decelerate easing and move only
		// horizontally.
		myAnimation_Translate_left.setDuration(500); // 动画执行时间500毫秒
		myAnimation_Translate_left.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// 初始化 左右移动动画效果
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500); // 动画执行时间500毫秒
		myAnimation_Translate_right.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// 广告区域
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ad_class_title = (TextView) findViewById(R.id.ad_class_title);
		ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);

		// 题目选项的 按钮内容
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		// All four option buttons start in the unselected look: orange text on
		// politics_normal_number. The selected look is white text on politics_choose_number.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Handler for option A. B, C and D below repeat it with option indexes 1, 2 and 3 and
		// position codes _2_0, _3_0 and _4_0.
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The size guard ignores the tap when the question has no option at index 0, such
				// as an analysis question with an empty option list.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					// For type "1" (labelled 单选 by setData) every selection is cleared first, so
					// the state check below always selects A. Tapping an already selected
					// single-choice option keeps it selected rather than turning it off. Other
					// types toggle each option on its own.
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					// 判断这个选项是否被选择
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// 获取题目的选择
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					// PageStats_answer on the DataManager singleton keeps the letter of the last
					// option tapped, whether that tap selected or cleared it.
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					// MyAnswer is rebuilt from every option's keystate by prepending each selected
					// key, so A and C selected (keys "A" and "C") give "CA". showAswerSelect only
					// uses contains, so the order does not matter there.
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (op.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					// Analytics record for this tap. The page codes are fixed; from_position_code
					// is "Button_" + s_num + "_1_0", so s_num "12" gives "Button_12_1_0";
					// ext1–ext4 copy the PageStats fields from DataManager, and ext6–ext8 carry
					// the question's s_num, MyAnswer and answer.
					UserCountInfo user = new UserCountInfo();
					user.page_code = "KaoyanBase";
					user.page_name = "计算机二级学易通题库做题详情";
					user.from_page_code = "KaoyanBase";
					user.from_page_name = "计算机二级学易通题库做题详情";
					user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					user.from_position_name = "选择答案A";
					user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					user.content_type = "test_content_detail_action";
					user.ext1 = DataManager.Instance().PageStats_year + "";
					user.ext2 = DataManager.Instance().PageStats_title + "";
					user.ext3 = DataManager.Instance().PageStats_index + "";
					user.ext4 = DataManager.Instance().PageStats_Number_text + "";
					user.ext5 = "选择答案A";
					user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(user);
				}

			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow as option A, applied to q_options index 1.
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
					// 获取题目的选择
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (op.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					UserCountInfo user = new UserCountInfo();
					user.page_code = "KaoyanBase";
					user.page_name = "计算机二级学易通题库做题详情";
					user.from_page_code = "KaoyanBase";
					user.from_page_name = "计算机二级学易通题库做题详情";
					user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
					user.from_position_name = "选择答案B";
					user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					user.content_type = "test_content_detail_action";
					user.ext1 = DataManager.Instance().PageStats_year + "";
					user.ext2 = DataManager.Instance().PageStats_title + "";
					user.ext3 = DataManager.Instance().PageStats_index + "";
					user.ext4 = DataManager.Instance().PageStats_Number_text + "";
					user.ext5 = "选择答案B";
					user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(user);
				}
			}
		});

		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
					// 获取题目的选择
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (op.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					UserCountInfo user = new UserCountInfo();
					user.page_code = "KaoyanBase";
					user.page_name = "计算机二级学易通题库做题详情";
					user.from_page_code = "KaoyanBase";
					user.from_page_name = "计算机二级学易通题库做题详情";
					user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
					user.from_position_name = "选择答案C";
					user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					user.content_type = "test_content_detail_action";
					user.ext1 = DataManager.Instance().PageStats_year + "";
					user.ext2 = DataManager.Instance().PageStats_title + "";
					user.ext3 = DataManager.Instance().PageStats_index + "";
					user.ext4 = DataManager.Instance().PageStats_Number_text + "";
					user.ext5 = "选择答案C";
					user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(user);
				}
			}
		});

		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
					// 获取题目的选择
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (op.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					UserCountInfo user = new UserCountInfo();
					user.page_code = "KaoyanBase";
					user.page_name = "计算机二级学易通题库做题详情";
					user.from_page_code = "KaoyanBase";
					user.from_page_name = "计算机二级学易通题库做题详情";
					user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					user.from_position_name = "选择答案D";
					user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					user.content_type = "test_content_detail_action";
					user.ext1 = DataManager.Instance().PageStats_year + "";
					user.ext2 = DataManager.Instance().PageStats_title + "";
					user.ext3 = DataManager.Instance().PageStats_index + "";
					user.ext4 = DataManager.Instance().PageStats_Number_text + "";
					user.ext5 = "选择答案D";
					user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(user);
				}
			}
		});

		title_question_title = (TextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
		// These four fields are bound to the same view ids as the option buttons, so they refer to
		// the same Button objects as title_question_content_option_A–D.
		title_question_ig_a = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_ig_b = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_ig_c = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_ig_d = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_title_a = (TextView) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextView) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextView) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextView) findViewById(R.id.title_question_title_d);
		// 显示所有题目 || 返回错题库
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The exit event is logged only when the list has entries, because it reads the
				// question at number; the activity finishes in either case.
				if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
					UserCountInfo user = new UserCountInfo();
					user.page_code = "KaoyanBase";
					user.page_name = "计算机二级学易通题库做题详情";
					user.from_page_code = "KaoyanBase";
					user.from_page_name = "计算机二级学易通题库做题详情";
					user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
					user.from_position_name = "返回";
					user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					user.content_type = "test_content_detail_action";
					user.ext1 = DataManager.Instance().PageStats_year + "";
					user.ext2 = DataManager.Instance().PageStats_title + "";
					user.ext3 = DataManager.Instance().PageStats_index + "";
					user.ext4 = DataManager.Instance().PageStats_Number_text + "";
					user.ext5 = "返回";
					user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(user);
				}
				finish();
			}

		});

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showAppPageWindowDialog declares ParseException; the exception is printed and
				// the tap does nothing else.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		});

		// 答题滑动内容
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		title_question_content_relativelayout = (RelativeLayout) findViewById(
				R.id.title_question_content_relativelayout);
		// Swipe detection on the question area: a horizontal move longer than 5 px and longer than
		// the vertical move turns the page. Example: down at (300, 400) and last move at (100,
		// 420) give disX = -200 and disY = 20; |disX| > |disY|, disX < 0 and |disX| > 5, so
		// nextQuestion runs and the content slides in from the right.
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = ev.getX();// 按下时屏幕坐标
					mPosY = ev.getY();

					break;
				case MotionEvent.ACTION_UP:
					// Acts only if an ACTION_MOVE came in after the last page turn; a plain tap
					// leaves move false and changes nothing. The distance uses the last move
					// position, not the position where the finger lifted.
					if (move) {
						float disX = mCurPosX - mPosX;
						float disY = mCurPosY - mPosY;
						if (Math.abs(disX) > Math.abs(disY)) {
							// 手势向右划，进行左一页的动画处理
							if ((mCurPosX - mPosX) > 0
									&& (Math.abs(mCurPosX - mPosX) > 5)) {
								// A rightward swipe goes to the previous question and slides the
								// content out to the right. At the first question, topQuestion
								// redraws it with a toast instead.
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							}
							// 手势向左划，进行右一页的动画处理
							else if ((mCurPosX - mPosX) < 0
									&& (Math.abs(mCurPosX - mPosX) > 5)) {
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}

						// Reset, so the next gesture must move again before it can turn the page.
						move = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:

					mCurPosX = ev.getX();
					mCurPosY = ev.getY();
					move = true;
				}
				// Returning true consumes every event of the gesture, so the layout's own
				// onTouchEvent never runs for it.
				return true;
			}

		});

		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The button text comes from the classdes preference, and a tap opens the course detail
		// like the first ad does. onCreate keeps the button hidden.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText("" + classdes);
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		// 题目收藏
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		// Collection state per question is kept in ConfigManager under the question id: 2 means
		// collected, and 0 is written on cancelling. The local record's is_collection flag and the
		// server request follow that state.
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果已经收藏这道题
				if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					// 此题目取消收藏状态
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					// The question is written back locally with is_collection 0 before the server
					// cancel request. That request sends the ids that setData placed in quesInfo.
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					// 取消收藏此题目
					cancelQeFav();
					CustomToast.showToast(mContext, "取消收藏成功", 1000);
					// 取消收藏此题目
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					// 此题目添加收藏状态
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					if (helper == null) {
						helper = new ZDBHelper(KaoyanFavWrongBase.this);
					}
					// The question is marked and sent to the server only when the local save
					// returns true. On false, the button label and the stored state stay as they
					// were.
					if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
						// 标记这道题目已经收藏过
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						// 添加收藏
						addQeFav();
						// This toast shows at once; addQeFav shows its own toast later if the
						// server answers 200.
						CustomToast.showToast(mContext, "添加收藏成功", 1000);
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});

		// 题目答案
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Answer button: rebuilds MyAnswer, writes the correct-answer line, toggles the answer
		// panel, schedules the scroll, logs with code _5_1 and then records the result through
		// intoWrongBase. The record runs on every tap, including taps that close the panel.
		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (op.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					// The answer is wrapped in a font color tag inside 正确答案 quotes and rendered
					// with Html.fromHtml.
					String html_error = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)
							? " 正确答案“<font color=\"#46d893\">" + answer + "</font>”"
							: " 正确答案“<font color=\"#46d893\">" + answer + "</font>”";
					// Type "3" questions show the answer string itself as HTML, without the
					// wrapper.
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						html_error = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(html_error));
				}
				// Toggle: when the answer panel is showing, both panels close and the options
				// become tappable again. Otherwise only the answer panel opens, the explanation
				// panel stays closed, and showAswerSelect(true) locks the options and marks the
				// correct ones.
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
				HIGH_SCROLL = title_question_title.getHeight();
				// The scroll target is measured after the visibility change, and the scroll runs
				// 200 ms later. Every tap posts another runnable.
				handler.postDelayed(runnable, 200);

				// 用户上报_______________________________________
				UserCountInfo user = new UserCountInfo();
				user.page_code = "KaoyanBase";
				user.page_name = "计算机二级学易通题库做题详情";
				user.from_page_code = "KaoyanBase";
				user.from_page_name = "计算机二级学易通题库做题详情";
				user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
				user.from_position_name = "正确答案";
				user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				user.content_type = "test_content_detail_action";
				user.ext1 = DataManager.Instance().PageStats_year + "";
				user.ext2 = DataManager.Instance().PageStats_title + "";
				user.ext3 = DataManager.Instance().PageStats_index + "";
				user.ext4 = DataManager.Instance().PageStats_Number_text + "";
				user.ext5 = "正确答案";
				user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(user);
				// 记录错题________________________
				intoWrongBase();
			}
		});
		// 显示题目答案
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		// ll_answer_option_3_reduc is the panel toggled together with the explain button. It is
		// separate from the ll_item_* areas, which setData shows or hides depending on whether the
		// question has explain or restore text.
		textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
		// 题目解析
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// Explain button: VIP users toggle the answer and explanation panels together and the tap
		// is recorded as for the answer button. Other users may open them only when today's
		// chapter flag is 1 and the index is below 10; otherwise a dialog offers a free share or a
		// purchase.
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否是VIP
				if (SettingConfig.Instance(mContext).isVip() == 1) {
					// Same toggle as the answer button, except that opening shows both panels and
					// highlights the explain button, and closing hides both.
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
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (op.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
						String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						String html_error = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)
								? " 正确答案“<font color=\"#46d893\">" + answer + "</font>”"
								: " 正确答案“<font color=\"#46d893\">" + answer + "</font>”";
						if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							html_error = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(html_error));
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					// 用户上报_______________________________________
					UserCountInfo user = new UserCountInfo();
					user.page_code = "KaoyanBase";
					user.page_name = "计算机二级学易通题库做题详情";
					user.from_page_code = "KaoyanBase";
					user.from_page_name = "计算机二级学易通题库做题详情";
					user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
					user.from_position_name = "解析";
					user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					user.content_type = "test_content_detail_action";
					user.ext1 = DataManager.Instance().PageStats_year + "";
					user.ext2 = DataManager.Instance().PageStats_title + "";
					user.ext3 = DataManager.Instance().PageStats_index + "";
					user.ext4 = DataManager.Instance().PageStats_Number_text + "";
					user.ext5 = "解析";
					user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(user);
					// 记录错题________________________
					intoWrongBase();
				} else {
					// The free-view key joins today with the question's appid, chapter_id and
					// chapter_parent_id. One finished share therefore unlocks every question of
					// that chapter for the rest of the day, not only this one; the share listeners
					// in handlerImageSpan write the 1.
					String today_date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					int freeDate = ConfigManager.Instance(mContext).loadInt(today_date);
					// Free viewing covers indexes 0–9 only. From index 10 on, even a chapter
					// unlocked by sharing shows the purchase dialog.
					if (freeDate == 1 && number < 10) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					} else {
						// freeNumber is clamped into 1..5 before use: 6 or more becomes 1, and 0
						// or less also becomes 1. A stored 6 therefore gives the QZone text and
						// message 1.
						if (freeNumber > 5) {
							freeNumber = 1;
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}
						// Each case names the platform that handlerImageSpan shares to for the
						// same freeNumber, so the dialog text and the real share target agree.
						String shareText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
						switch (freeNumber) {
						case 1:
							shareText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:
							shareText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:
							shareText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:
							shareText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:
							shareText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						}
						// Below index 10 the user may share for free access; from index 10 on only
						// purchase choices are offered, because free viewing never covers those
						// questions.
						if (number < 10) {
							// 弹出对话框提示用户分享(超出本次的闯关数)
							new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限")
									.setContentText(shareText).setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// The message carries the current freeNumber as its
											// what, so the share uses the platform named in the
											// dialog. The counter then advances, wraps 5 to 1 and
											// is saved for today, so the next offer names the next
											// platform; for example, freeNumber 3 shares to
											// WechatMoments and stores 4.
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
											// Record code "2" marks choosing to buy VIP directly.
											// Elsewhere "3" marks choosing to buy a course, "1" a
											// finished share and "0" a cancelled share.
											addUserShareRecord("2");
											// 广告弹出VIP购买框
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学易通题库做题详情", mContext, true, true);
										}
									}).show();
						} else {
							// 弹出对话框提示用户分享 (无法分享更多)
							new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限")
									.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {

											sDialog.dismiss();
											// Opens the course for the ad at the current
											// adClassIndex, then records code "3".
											toClassDetils();
											addUserShareRecord("3");
										}
									}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {

											sDialog.dismiss();
											addUserShareRecord("2");
											// 广告弹出VIP购买框
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学易通题库做题详情", mContext, true, true);
										}
									}).show();
						}
					}
				}

			}
		});
		// 名师答疑
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		// 上一题
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// Previous and next can each be reached from the text label and from the arrow image; both
		// call the same method.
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
		// 下一题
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
		// 联系客服
		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 题目答案
		linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		// 解析区域
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		// 题目解析
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		// 题目大纲
		textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
		// 大纲区域
		ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
		// 显示大纲标题
		textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
	}

	/**
	 * 显示题目中选择的选项
	 * 
	 * @param mboolean
	 */
	private void showAswerSelect(boolean mboolean) {

		// false restores the answering state: the buttons are tappable and show only the user's
		// picks from MyAnswer. true shows the result: the buttons stop responding and, after the
		// pick styling, every letter found in answer is repainted with politics_green_number.
		// Example: answer "A,C" with MyAnswer "B" gives B the chosen look, A and C the
		// politics_green_number look, and leaves D normal. A correct letter the user picked ends
		// on politics_green_number, because that check runs last.
		if (!mboolean) {

			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			// B
			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			// C
			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}

			// D
			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}
		} else {
			// The checks use String.contains, so a comma-separated answer like "A,C" still matches
			// single letters, and the key order inside MyAnswer does not matter.
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}
			// B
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
			// C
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
			// D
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
		}
	}

	/**
	 * 上一题
	 */
	private void topQuestion() {
		// The options are re-enabled first, because showAswerSelect(true) may have locked them on
		// the question being left.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// At the first question the same question is redrawn with a toast; setData rebuilds
			// its views, and both panels are closed.
			if (number == 0) {
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {

				// The outgoing question's MyAnswer is rebuilt so the analytics event (code _6_0)
				// records its final selections and its s_num. Only after that is number
				// decremented and the new question drawn.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (op.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// 用户上报_______________________________________
				UserCountInfo user = new UserCountInfo();
				user.page_code = "KaoyanBase";
				user.page_name = "计算机二级学易通题库做题详情";
				user.from_page_code = "KaoyanBase";
				user.from_page_name = "计算机二级学易通题库做题详情";
				user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
				user.from_position_name = "上一题";
				user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				user.content_type = "test_content_detail_action";
				user.ext1 = DataManager.Instance().PageStats_year + "";
				user.ext2 = DataManager.Instance().PageStats_title + "";
				user.ext3 = DataManager.Instance().PageStats_index + "";
				user.ext4 = DataManager.Instance().PageStats_Number_text + "";
				user.ext5 = "上一题";
				user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(user);

				// Pre-decrement: number changes before setData reads it, so the field and the
				// question on screen stay in step. Going back from index 4 shows index 3.
				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}

	}

	/**
	 * 下一题
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// The last index is size - 1. There the question is redrawn with a toast instead of
			// moving: with 20 questions, index 19 stays put and index 18 moves to 19.
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {

				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (op.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// 用户上报_______________________________________
				UserCountInfo user = new UserCountInfo();
				user.page_code = "KaoyanBase";
				user.page_name = "计算机二级学易通题库做题详情";
				user.from_page_code = "KaoyanBase";
				user.from_page_name = "计算机二级学易通题库做题详情";
				// The event is logged with the outgoing question's data and code _6_2, before
				// number moves.
				user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
				user.from_position_name = "下一题";
				user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				user.content_type = "test_content_detail_action";
				user.ext1 = DataManager.Instance().PageStats_year + "";
				user.ext2 = DataManager.Instance().PageStats_title + "";
				user.ext3 = DataManager.Instance().PageStats_index + "";
				user.ext4 = DataManager.Instance().PageStats_Number_text + "";
				user.ext5 = "下一题";
				user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(user);

				// Pre-increment, mirroring topQuestion: index 5 moves to 6 before setData draws
				// it.
				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * 名师解题
	 */
	private void toTeacherQuestions() {
		// Teacher Q&A is VIP-only; other users get the VIP dialog. For VIP users with a loaded
		// list, the tap is logged with code _6_1, and a QQ chat opens if the QQ client is
		// installed; otherwise a toast asks the user to install it.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
				// 获取题目的选择
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				// MyAnswer is rebuilt so the logged ext7 shows the current selections.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (op.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// 用户上报_______________________________________
				UserCountInfo user = new UserCountInfo();
				user.page_code = "KaoyanBase";
				user.page_name = "计算机二级学易通题库做题详情";
				user.from_page_code = "KaoyanBase";
				user.from_page_name = "计算机二级学易通题库做题详情";
				user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
				user.from_position_name = "名师答疑";
				user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				user.content_type = "test_content_detail_action";
				user.ext1 = DataManager.Instance().PageStats_year + "";
				user.ext2 = DataManager.Instance().PageStats_title + "";
				user.ext3 = DataManager.Instance().PageStats_index + "";
				user.ext4 = DataManager.Instance().PageStats_Number_text + "";
				user.ext5 = "名师答疑";
				user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(user);

				// The chat number comes from the kefuqq preference. Its default,
				// listSystemInfo.get(0).qq, is evaluated before the call even when the preference
				// is set, so listSystemInfo must hold at least one entry here.
				if (UIUtils.isQQClientAvailable(mContext)) {
					// 在APP中打开QQ聊天
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
					// The chat link is opened with a generic VIEW intent, which the installed QQ
					// client handles.
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}

			}
		} else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学易通题库做题详情", mContext, true, true);
		}

	}

	/**
	 * 隐藏被选择的button按钮
	 */
	private void hideButton() {
		// Resets all four buttons to the unselected look and clears keystate for each option that
		// exists; the size checks let it handle questions with fewer than four options. It is
		// called only for single-choice questions, before the tapped option is selected.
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
	}

	/**
	 * 服务器获取题目信息
	 */
	private void getFragmentDate() {
		// Shows a wait dialog, then requests the chapter's questions with the chapter key year and
		// the same app id that setData puts into quesInfo.appid.
		mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
		// The request runs on the io scheduler and the callbacks on the main thread, so onNext can
		// update views directly.
		ServiceFactory.createService("http://www.quizapp-cn.example/", ReviewsService.class).getChapterQuestionsList(year, "10302")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {
					// onCompleted does nothing; onNext closes the dialog itself.
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// On any error the dialog closes and the screen stays in its cleared
						// state.
						DialogThridUtils.closeDialog(mDialog);
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {
						// Only a 200 result with at least one question replaces the list;
						// otherwise the dialog closes and nothing is drawn.
						if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
							// 本地数据与服务器数据融合 已读未读
							for (KaoyanTestInfo testinfo : Response.getInfo()) {
								// Carries read state and answers over from the current list to the
								// fetched items by matching id, so progress held in memory
								// survives a refetch. Every fetched item is compared with every
								// old one, n × m comparisons in all.
								for (KaoyanTestInfo mTestinfo : DataManager.Instance().KaoyanTestinfo) {
									if (testinfo.id.equals(mTestinfo.id)) {
										testinfo.isread = mTestinfo.isread;
										testinfo.MyAnswer = mTestinfo.MyAnswer;
									}
								}
							}
							// The working list is replaced by the response's list, and every later
							// get(number) reads these objects.
							DataManager.Instance().KaoyanTestinfo = Response.getInfo();
							// 保存题目到本地数据库
							new Thread(new Runnable() {
								// Caches each question, and its options when there are any, in the
								// local database on a background thread. The thread reads the list
								// through DataManager when it runs, so it saves whatever list is
								// there at that moment.
								@Override
								public void run() {
									if (helper == null)
										helper = new ZDBHelper(KaoyanFavWrongBase.this);
									for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
										helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
										if (!(DataManager.Instance().KaoyanTestinfo.get(i).q_options == null || !(DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0))) {
											for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
												helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
											}
										}
									}
								}
							}).start();
							// A requested index past the end of the fetched list falls back to the
							// first question: curQuestion 25 with 20 questions shows index 0.
							if (number < DataManager.Instance().KaoyanTestinfo.size()) {
								setData(number);
							} else {
								number = 0;
								setData(number);
							}
							btn_title.setText("" + title);
						}
						// The dialog is closed whether or not the response was usable.
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * 题目的相关参数设置
	 */
	public void setData(int number) {
		// Draws the question at index number: clears texts, refills quesInfo, renders options and
		// title, explanation and outline, the answer line, progress text, collection label and ad,
		// then stores the position. The parameter shadows the field number, and callers always
		// pass the field, so both hold the same value.
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");

		// The local mTestInfo shadows the TestInfo field of the same name. this.mTestInfo, the
		// intent's TestInfo, is used only for its year below; everything else reads this local
		// question.
		final KaoyanTestInfo mTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Each call takes a new sequence number, and the worker threads apply their parsed HTML
		// only if seq still equals setDataSeq. Results for a question the user has already left
		// are dropped: leaving question 5 (seq 7) for 6 (seq 8) before 5's options finish parsing
		// discards them.
		final int seq = ++setDataSeq;
		// MyAnswer is cleared here and rebuilt later from the options' keystate, which holds the
		// real selection state.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		// A non-empty year on the intent TestInfo replaces the title with the year plus 真题; the
		// result feeds quesInfo.chapter_title.
		if (!TextUtils.isEmpty(this.mTestInfo.year))
			title = this.mTestInfo.year + "真题";
		// 关于问题的个人反馈
		quesInfo.phone = SPUtils.getPhone("phone", "");
		// quesInfo gathers the ids, titles and answer that addQeFav, addQeWrong, cancelQeFav and
		// addUserShareRecord send, so those calls need setData to have run for the current
		// question. wanswer starts empty and is filled by intoWrongBase.
		quesInfo.source_id = mTestInfo.id;
		quesInfo.question_id = mTestInfo.question_id;
		quesInfo.chapter_parent_id = mTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = parent_title;
		quesInfo.chapter_id = mTestInfo.chapter_id;
		quesInfo.title = mTestInfo.title;
		quesInfo.chapter_title = title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10302";
		quesInfo.ranswer = mTestInfo.answer;
		quesInfo.wanswer = "";
		if (mTestInfo.q_options != null && mTestInfo.q_options.size() > 0) {
			if (mTestInfo.q_options.size() > 0) {
				QuestionInfo option = mTestInfo.q_options.get(0);
				// Relative image sources in the option HTML become absolute: a fixed prefix is
				// inserted after every <img src=" occurrence.
				String fqa = option.value.replace("<img src=\"",
						"<img src=\"http://www.quizapp.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				// HtmlSpanner parsing runs on a new thread for each option. runOnUiThread from
				// such a thread queues the result behind the main thread's current work, so it
				// always lands after setData returns and replaces the plain text set further down.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqa);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq)
									title_question_title_a.setText(spannablet);
							}
						});
					}
				}).start();
			}
			if (mTestInfo.q_options.size() > 1) {
				QuestionInfo option = mTestInfo.q_options.get(1);
				String fqb = option.value.replace("<img src=\"",
						"<img src=\"http://www.quizapp.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqb);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq)
									title_question_title_b.setText(spannablet);
							}
						});
					}
				}).start();
			}
			if (mTestInfo.q_options.size() > 2) {
				QuestionInfo option = mTestInfo.q_options.get(2);
				String fqc = option.value.replace("<img src=\"",
						"<img src=\"http://www.quizapp.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqc);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq)
									title_question_title_c.setText(spannablet);
							}
						});
					}
				}).start();
			}

			if (mTestInfo.q_options.size() > 3) {
				QuestionInfo option = mTestInfo.q_options.get(3);
				String fqd = option.value.replace("<img src=\"",
						"<img src=\"http://www.quizapp.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqd);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (seq == setDataSeq)
									title_question_title_d.setText(spannablet);
							}
						});
					}
				}).start();
			}
			// 题目标题
			if (!TextUtils.isEmpty(mTestInfo.title)) {
				// The title first gets a plain Html.fromHtml rendering with two leading spaces;
				// when the question has a type, the spanner result from the worker thread below
				// replaces it.
				String unescapeHtml = mTestInfo.title;
				title_question_title.setText("  " + Html.fromHtml(unescapeHtml));
			}
			// The book line shows number alone, or number and s_num when s_num is set; the type
			// section below writes it again and can hide it.
			title_question_book_title.setText(mTestInfo.number);
			if (!TextUtils.isEmpty(mTestInfo.s_num)) {
				title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
			}

			// Rebuilds MyAnswer from keystate (A and C selected give "CA"). The block below then
			// sets keystate true for each letter in MyAnswer, which restates the same selections
			// before the buttons are styled.
			for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (op.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				}
			}
			if (mTestInfo.q_options.size() > 0) {
				if (mTestInfo.q_options != null && mTestInfo.q_options.size() > 0) {
					if (mTestInfo.q_options.size() > 0) {
						title_question_title_a.setText(mTestInfo.q_options.get(0).value);
						if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
							mTestInfo.q_options.get(0).keystate = true;
						}
					}
					if (mTestInfo.q_options.size() > 1) {
						title_question_title_b.setText(mTestInfo.q_options.get(1).value);
						if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
							mTestInfo.q_options.get(1).keystate = true;
						}
					}
					if (mTestInfo.q_options.size() > 2) {
						title_question_title_c.setText(mTestInfo.q_options.get(2).value);
						if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
							mTestInfo.q_options.get(2).keystate = true;
						}
					}
					if (mTestInfo.q_options.size() > 3) {
						title_question_title_d.setText(mTestInfo.q_options.get(3).value);
						if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
							mTestInfo.q_options.get(3).keystate = true;
						}
					}
				}
				// A
				if (mTestInfo.q_options.get(0).keystate) {
					// Each button shows white text on politics_choose_number when its option is
					// selected, and the normal orange look otherwise.
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mTestInfo.q_options.size() > 1) {
				// B
				if (mTestInfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			if (mTestInfo.q_options.size() > 2) {
				// C
				if (mTestInfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mTestInfo.q_options.size() > 3) {
				// D
				if (mTestInfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			// All four buttons become visible whenever the question has at least one option.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
		} else {
			// Questions with no options clear all four labels and hide the buttons.
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
		}

		// 题目的标题分析
		if (!TextUtils.isEmpty(mTestInfo.type)) {
			// The type sets the label and the layout: "1" is single-choice, "2" multiple-choice,
			// and any other non-empty type is an analysis question, whose option area
			// linearlayout_answer_option_1 is hidden.
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			String unescapeHtml = "";
			String type = "";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				unescapeHtml = mTestInfo.s_num + " ， " + mTestInfo.number + "(单选题) " + mTestInfo.title;
				type = "单选";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				unescapeHtml = mTestInfo.s_num + " ， " + mTestInfo.number + "(多选题) " + mTestInfo.title;
				type = "多选";
			} else {
				unescapeHtml = mTestInfo.s_num + " ， " + mTestInfo.number + "(分析题) " + mTestInfo.title;
				type = "分析";
				linearlayout_answer_option_1.setVisibility(View.GONE);
			}

			SpannableString spanString = new SpannableString(unescapeHtml);
			spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
					(mTestInfo.s_num + " ， ").length(), mTestInfo.number.length() + 10,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The title typeface is loaded from the bundled asset each time a question with a type
			// is drawn.
			Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(fontFace);
			String type_text = mTestInfo.title;
			title_info_question_title.setText(type);
			// An empty number hides the book line; otherwise it shows "——" + number, extended with
			// 第 s_num 题 when s_num is set.
			if (TextUtils.isEmpty(mTestInfo.number)) {
				title_question_book_title.setVisibility(View.GONE);
			} else {
				title_question_book_title.setVisibility(View.VISIBLE);
				title_question_book_title.setText("——" + mTestInfo.number);
				if (!TextUtils.isEmpty(mTestInfo.s_num)) {
					title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
				}
			}
			// The question title gets the same image-prefix rewrite and the same worker-thread
			// parsing as the options, guarded by the same seq.
			String finalQTitle = mTestInfo.title.replace("<img src=\"",
					"<img src=\"http://www.quizapp.example/static/tiku/ncre/");
			HtmlSpanner htmlSpanner = new HtmlSpanner();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seq == setDataSeq)
								title_question_title.setText(spannablet);
						}
					});
				}
			}).start();
		}
		// 题目的解析
		if (!TextUtils.isEmpty(mTestInfo.explain)) {
			// The explanation heading starts as 答案解析 and is replaced by each bracketed marker
			// found, checked in the order 干扰排除, 答案要点, 参考答案. Each marker found is removed from the
			// text, and the last one found names the heading: a text holding 【干扰排除】 and 【参考答案】
			// loses both markers and is headed 参考答案.
			String content_answer = "";
			String content_answer_title = "";
			content_answer = "" + mTestInfo.explain;
			String replace = mTestInfo.explain;
			content_answer_title = "答案解析";
			if (replace.contains("【干扰排除】")) {
				replace = replace.replace("【干扰排除】", "");
				content_answer = "" + replace;
				content_answer_title = "干扰排除";
			}
			// 答案要点
			if (replace.contains("【答案要点】")) {
				replace = replace.replace("【答案要点】", "");
				content_answer = "" + replace;
				content_answer_title = "答案要点";
			}
			if (replace.contains("【参考答案】")) {
				replace = replace.replace("【参考答案】", "");
				content_answer = "" + replace;
				content_answer_title = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(content_answer_title);
			textview_answer_option_3_expain.setText(Html.fromHtml(content_answer));
		} else {
			// Without explain text, the whole explanation area is hidden.
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		// 题目的大纲
		if (!TextUtils.isEmpty(mTestInfo.restore)) {
			// Outline text is headed 大纲还原 unless it contains 【题目分析】; in that case the marker is
			// removed and the heading becomes 题目分析. An empty restore hides the outline area.
			String contentExpain = "";
			String content_answer_title = "";
			contentExpain = "" + mTestInfo.restore;
			String replace = mTestInfo.restore;
			content_answer_title = "大纲还原";
			if (replace.contains("【题目分析】")) {
				contentExpain = "" + replace.replace("【题目分析】", "");
				content_answer_title = "题目分析";
			}
			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(content_answer_title);
			textview_answer_option_3_reduc.setText(Html.fromHtml(contentExpain));
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		// 判断答案____________________________
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		// MyAnswer is rebuilt once more, and the correct-answer line is written now, so it is
		// ready when the user opens the answer panel.
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (op.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = op.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				}
			}
		}
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
			String html_error = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)
					? " 正确答案“<font color=\"#46d893\">" + answer + "</font>”"
					: " 正确答案“<font color=\"#46d893\">" + answer + "</font>”";
			textview_answer_option_3_answer.setText(Html.fromHtml(html_error));
		}
		// A non-empty KaoyanBasetitle overrides the question's subject_name, which then heads the
		// progress text.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Progress shows subject_name, a 1-based position and the list size: index 4 of 20
		// questions shows "… 5/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/"
				+ DataManager.Instance().KaoyanTestinfo.size());
		// 判断是否收藏过
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
			// The label reads the same id-keyed ConfigManager value that the collect button
			// writes, where 2 means collected.
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}
		// 记录当前题目位置
		ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
				+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);

		// The index has just been saved under appid + chapter_id + chapter_parent_id. The ad index
		// advances once per call and wraps to 0 at the end of myRecoAdClassList: with 3 ads, 2
		// becomes 3 and wraps to 0. onCreate shows index 0, so the first setData shows index 1.
		adClassIndex += 1;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		// Every question that reaches setData is marked read; getFragmentDate carries this flag
		// into freshly fetched lists by id.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		// 显示广告
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(url).into(ad_class_image);

		ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
		ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
		// The index is also saved under the intent's title, and that title becomes ZuiXinZhuanJie;
		// onCreate compares it to decide whether the in-memory list can be reused instead of
		// fetched.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

		// 显示课程详情
		if (mTestInfo.media_url.contains("http")) {
			// Only a media_url containing http shows the fourth ad block. The field keeps that
			// link for verifyVipinfo, or "" otherwise.
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

	}

	/**
	 * 记录做题结果，答对或答错
	 */
	private void intoWrongBase() {
		// Records the outcome of the current question in the local database and, when it is wrong,
		// on the server. Unlike the other rebuilds, MyAnswer is built here by appending keys in
		// option order (A and C give "AC"), which lines up with the answer once its commas are
		// removed.
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo op : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (op.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += op.key;
				}
			}
		}

		// Example: answer "A,C" becomes "AC". Selecting A and C gives "AC", so is_wrong is 2 and
		// the question is saved locally. Selecting only A gives "A", so is_wrong is 1, it is saved
		// locally, and addQeWrong runs. With nothing selected, nothing is saved and nothing is
		// sent.
		String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		// 正确记录；错误记录
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			// 此题目被标记为错题
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		}
		// wanswer must be set before addQeWrong, which sends it together with the ranswer that
		// setData stored.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
			addQeWrong();
		}
		// Recording an answer also marks the question read.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
	}

	/**
	 * 进入VIP类目详情页面
	 */
	private void toClassDetils() {
		Intent courseintent = new Intent(mContext, CourseDetailActivity.class);
		// The course shown is the ad item at adClassIndex, which is the one whose image setData
		// last displayed.
		courseintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 用户上报——————————————————————————————————————————————
		UserCountInfo user = new UserCountInfo();
		user.from_page_code = "KaoyanYearBase";
		user.from_page_name = "心理学考研做题详情";
		// The s_num is added only when number is a valid index, so this method also runs when the
		// list is empty, for example from the first ad before questions arrive.
		user.from_position_code = "Button_" + (number < DataManager.Instance().KaoyanTestinfo.size() ? DataManager.Instance().KaoyanTestinfo.get(number).s_num : "") + "_5_0";
		user.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
		// The analytics record travels to the course screen as an intent extra under
		// UserCountInfo.TYPE_USER, together with page and ListView position codes.
		courseintent.putExtra(UserCountInfo.TYPE_USER, user);
		courseintent.putExtra("from_page_code", "KaoyanYearBase");
		courseintent.putExtra("from_position_code", "ListView" + number); // 统计页面位置
		courseintent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(courseintent);
	}

	/**
	 * 用户上报免费查看题目的记录
	 */
	private void addUserShareRecord(String mis_success) {
		// Reports a share or purchase choice for the current question's appid, chapter_id and
		// chapter_parent_id, with the phone taken from quesInfo. The response and any error are
		// ignored. Codes: "0" share cancelled, "1" share finished, "2" direct purchase chosen, "3"
		// course purchase chosen.
		String cet_code = "cet6";
		String phone = quesInfo.phone;
		String testid = DataManager.Instance().KaoyanTestinfo.get(number).appid;
		String chapter_id = DataManager.Instance().KaoyanTestinfo.get(number).chapter_id;
		String info_id = DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		String is_success = mis_success;
		String platiform = "cet6";
		String userfrom = "android";
		// As in the other service calls, the request runs on the io scheduler and the callbacks
		// run on the main thread.
		ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
				.userShareRecord(cet_code, phone, testid, chapter_id, info_id, is_success, platiform, userfrom)
				.subscribeOn(Schedulers.io())
				// 请求在新的线程中执行
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CheckinhereResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(CheckinhereResponse mResponse) {
					}
				});

	}

	/**
	 * 添加收藏题目
	 */
	private void addQeFav() {
		// Sends the collected question's ids and titles from quesInfo. A 200 result shows a second
		// success toast; other results and errors are silent. The local database and ConfigManager
		// are updated before this call, so a failed request leaves them changed.
		ServiceFactory.createService("http://www.quizapp-cn.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				// 请求在新的线程中执行
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(AddQuestionFavResponse mResponse) {
						if (200 == mResponse.getResult_code()) {
							CustomToast.showToast(mContext, "添加收藏成功！", 1000);
						}
					}
				});
	}

	/**
	 * 添加错误题目
	 */
	private void addQeWrong() {
		ServiceFactory.createService("http://www.quizapp-cn.example/", ReviewsService.class).addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom,
				quesInfo.appid).subscribeOn(Schedulers.io())
				// 请求在新的线程中执行
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(AddQuestionWrongResponse mResponse) {
						if (200 == mResponse.getResult_code()) {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						}

					}
				});
	}

	/**
	 * 取消收藏题目
	 */
	private void cancelQeFav() {
		// Sends the ids needed to remove the collection on the server. As with addQeFav, the local
		// state was changed first, and a failure is silent.
		ServiceFactory.createService("http://www.quizapp-cn.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
				// 请求在新的线程中执行
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(CancelQuestionFavResponse mResponse) {
						if (200 == mResponse.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						}
					}
				});
	}

	/**
	 * 取消错题
	 */
	private void cancelQeWrong() {
		ServiceFactory.createService("http://www.quizapp-cn.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
				// 请求在新的线程中执行
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(CancelQuestionWrongResponse mResponse) {
						if (200 == mResponse.getResult_code()) {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						}

					}
				});
	}


	/**
	 * Carries out the share chosen by msg.what (1 QZone, 2 QQ, 3 WechatMoments, 4 Wechat, 5
	 * SinaWeibo), the same numbering the explain dialog uses for freeNumber. Every finished share
	 * toggles the answer and explanation panels, reports code "1" and writes 1 under today + appid
	 * + chapter_id + chapter_parent_id, the key the explain button checks for free viewing.
	 * Cancelling reports "0"; errors do nothing.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The QZone share carries a title link, title, text, image link, site name and
				// site link; case 2 sends the same content to QQ.
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("计算机二级带您刷题");
				sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
				sp.setTitle("我正在用学易通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.quizapp.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
				sp.setSite("学易通");
				sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// 显示答案
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							// The panels are toggled, not forced open, so a share finished while
							// the explanation is showing closes it.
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
						// 用户上报____________________________________
						addUserShareRecord("1");
						// 免费看一道题目
						String today_date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						// The key is built from the question at number when the share finishes,
						// not when it started, so paging during the share unlocks the chapter of
						// the question then on screen.
						ConfigManager.Instance(mContext).putInt(today_date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				// share starts the platform's flow; the listener above receives its outcome.
				qzone.share(sp);
				break;
			case 2:
				Platform.ShareParams bsp = new Platform.ShareParams();
				bsp.setText("计算机二级带您刷题");
				bsp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
				bsp.setTitle("我正在用学易通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				bsp.setImageUrl("https://video.quizapp.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
				bsp.setSite("学易通");
				bsp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");// QQ分享
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// 显示答案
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
						// 用户上报____________________________________
						addUserShareRecord("1");
						// 免费看一道题目
						String today_date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(today_date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				qq.share(bsp);
				break;
			case 3:
				Platform.ShareParams sp3 = new Platform.ShareParams();
				Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.id.icon);
				// The WeChat cases share a web page built from a url, title, text and image link;
				// case 4 sends the same content to Wechat instead of WechatMoments.
				sp3.setShareType(Platform.SHARE_WEBPAGE);
				sp3.setImageData(icon2);//设置分享的图片
				sp3.setText("计算机二级带您刷题");
				sp3.setTitle("我正在用学易通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp3.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
				sp3.setImageUrl("https://video.quizapp.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
				Platform moment2 = ShareSDK.getPlatform(WechatMoments.NAME);
				moment2.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// 显示答案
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
						// 用户上报____________________________________
						addUserShareRecord("1");
						// 免费看一道题目
						String today_date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(today_date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				moment2.share(sp3);
				break;
			case 4:
				Platform.ShareParams pp = new Platform.ShareParams();
				Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.id.icon);
				pp.setShareType(Platform.SHARE_WEBPAGE);
				pp.setImageData(icon1);//设置分享的图片
				pp.setText("计算机二级带您刷题");
				pp.setImageUrl("https://video.quizapp.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
				pp.setTitle("我正在用学易通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				pp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// 显示答案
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
						// 用户上报____________________________________
						addUserShareRecord("1");
						// 免费看一道题目
						String today_date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(today_date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				wechat.share(pp);
				break;
			case 5:
				// Weibo gets a local image path. The folder knapp/cet6/audio is created under
				// external storage when it is mounted, otherwise under the data directory. mkdir
				// makes one level at a time, so each parent is created before its child.
				String filePath;
				// 得到Sd路径
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String FileOnePath = Environment.getExternalStorageDirectory().toString() + "/knapp";
					File fileInfo = new File(FileOnePath);
					// 检查文件是否存在，不存在生成
					if (!fileInfo.exists()) {
						fileInfo.mkdir();
					}
					String FileTwoPath = fileInfo.toString() + "/cet6";
					// 建立子目录个子文件
					File fileTwo = new File(FileTwoPath);
					// 检查文件是否存在，不存在生成
					if (!fileTwo.exists()) {
						fileTwo.mkdir();
					}

					String FileThreePath = FileTwoPath + "/audio";
					filePath = FileThreePath;
					// 建立子目录个子文件
					File fileThree = new File(FileThreePath);
					// 检查文件是否存在，不存在生成
					if (!fileThree.exists()) {
						fileThree.mkdir();
					}

				} else {
					String FileOnePath = Environment.getDataDirectory().toString() + "/knapp";
					File fileInfo = new File(FileOnePath);
					// 检查文件是否存在，不存在生成
					if (!fileInfo.exists()) {
						fileInfo.mkdir();
					}
					String FileTwoPath = fileInfo.toString() + "/cet6";
					// 建立子目录个子文件
					File fileTwo = new File(FileTwoPath);
					// 检查文件是否存在，不存在生成
					if (!fileTwo.exists()) {
						fileTwo.mkdir();
					}

					String FileThreePath = FileTwoPath + "/audio";
					filePath = FileThreePath;
					// 建立子目录个子文件
					File fileThree = new File(FileThreePath);
					// 检查文件是否存在，不存在生成
					if (!fileThree.exists()) {
						fileThree.mkdir();
					}

				}
				String filePathImg = filePath + "/" + "icon.png";
				File file = new File(filePathImg);
				if (!file.exists()) {
					file.delete();
				}
				// The Weibo post carries a text with the link in it, the image link and the path
				// of icon.png inside that folder.
				Platform.ShareParams sp1 = new Platform.ShareParams();
				sp1.setImageUrl("https://video.quizapp.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
				sp1.setImagePath(filePathImg);
				sp1.setText("#考研# @学易通考研 @示例讲师 我正在用学易通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……"
						+ "，请猛缀：http://www.quizapp.example/h5/app/appMatrix?app=cet6");
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				sina.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// 显示答案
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
						// 用户上报____________________________________
						addUserShareRecord("1");
						// 免费看一道题目
						String today_date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(today_date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				sina.share(sp1);
				break;
			}
		}
	};

	/**
	 * BitmapDrawable whose draw lets the base class paint first, then, when the public bitmap
	 * field is set, draws that bitmap at the canvas's top-left corner with the drawable's own
	 * Paint.
	 */
	public class URLDrawable extends BitmapDrawable {
		public Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			if (bitmap != null)
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
		}
	}
}
