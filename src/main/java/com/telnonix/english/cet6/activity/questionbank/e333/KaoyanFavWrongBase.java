/*
 * Shows exam questions one at a time from the shared DataManager.KaoyanTestinfo list. Intent
 * extras pick where that list comes from: the local wrong-answer book, the collection, the last
 * set the user resumed, or a fresh load from the SQLite cache followed by a network refresh by
 * year. setData(number) draws the question at the current index, restores the selected options
 * from MyAnswer, and saves the read flag and the resume position. The option, answer, explanation,
 * collect and delete handlers all read KaoyanTestinfo.get(number), so the list must be non-empty
 * and number in range before any of them runs. Wrong answers and collections are written through
 * ZDBHelper and also posted to the server. The explanation is unlocked by VIP status or by a share
 * made today.
 */
package com.telnonix.english.cet6.activity.questionbank.e333;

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
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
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

public class KaoyanFavWrongBase extends BasisActivity {

	/**
	 * View references are assigned in findView, which onCreate calls before touching any widget.
	 * They stay null until then, so no code that uses them may run earlier.
	 */
	ImageView ad_class_image;
	ImageView ad_class_image_4;
	LinearLayout ll_item_answer_option_4_class;
	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;
	Button title_question_content_option_E;
	LinearLayout ll_question_content_option_E;
	MixtureTextView title_question_title;
	MixtureTextView title_question_title_fenxi;
	TextView title_info_question_title;
	TextView title_question_book_title;
	TextView title_question_page_title;
	TextPage title_question_title_a;
	TextPage title_question_title_b;
	TextPage title_question_title_c;
	TextPage title_question_title_d;
	TextPage title_question_title_e;
	Button btn_title;
	Button btn_title_left;
	Button btn_title_right;
	Button btn_title_delete;
	TextView TextView_title;
	RelativeLayout title_question_content_relativelayout;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_share;
	TextView tv_kaoyan_left;
	ImageView ig_kaoyan_left;
	TextView tv_kaoyan_right;
	ImageView ig_kaoyan_right;
	TextView tv_kaoyan_kefu;
	LinearLayout ll_kaoyan_kefu;
	private Context mContext;
	LinearLayout linearlayout_shangxia;
	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain;
	LinearLayout ll_item_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;
	TextView textview_answer_option_3_reduc;
	LinearLayout ll_item_answer_option_3_reduc;
	TextView textview_answer_option_3_reduc_title;
	LinearLayout ll_start_to_do;
	Button btn_start_to_do;
	LinearLayout relativelayout_answer_and_expain;
	/**
	 * Free-text answer pane used for analysis questions. It stays hidden until the start button is
	 * pressed, and setData passes it the two sub-questions split from the title.
	 */
	private EducationSubjectivePage subjective_page;

	/**
	 * Taken from DataManager.curTestInfo in onCreate. Its year, time and chapter_id decide which
	 * questions are loaded, and a non-empty year replaces the page title with "<year>真题".
	 */
	TestInfo mTestInfo;
	/**
	 * Created lazily by initHelpData, getLocalData and setData. The delete, collect and
	 * intoWrongBase paths use it directly, so one of those methods must have run first.
	 */
	ZDBHelper helper;
	/**
	 * Either "wrong", "collection" or some other value. It selects the data source in onCreate and
	 * what the delete button clears.
	 */
	String curPosition = "";
	String title = "";
	String parent_title = "";
	/**
	 * Set by setData to the current question's media_url when that value contains "http",
	 * otherwise to an empty string. The video image passes it to verifyVipinfo.
	 */
	String media_url = "";
	/**
	 * Index into myRecoAdClassList. Every setData call advances it and wraps it to 0 at the list
	 * size, so each question shows the next promo entry; toClassDetils opens the entry at the same
	 * index. Example: with a list of 3 and the index at 2, the next setData makes it 3, which
	 * wraps to 0.
	 */
	int adClassIndex = 0;
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;
	/**
	 * Index of the question on screen in the shared list. Both number and curQuestion start from
	 * the "curQuestion" extra, but only number is moved by navigation and deletion.
	 */
	public int number = 0;
	public int curQuestion = 0;
	ArrayList<QuestionInfo> mQuestionInfo;
	/**
	 * Last pointer position seen during ACTION_MOVE. It starts at -1 and is never reset between
	 * gestures, so the move flag decides whether it is used.
	 */
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	private float mPosX;
	private float mPosY;
	/**
	 * Wait dialog opened by the delete button and closed once the list has been rebuilt, or by the
	 * network callbacks of getFragmentDate.
	 */
	Dialog mDialog;
	/**
	 * Formatted date string used as a prefix for per-day ConfigManager keys (freeNumber and the
	 * share unlock). A new day produces new keys, so those values start over each day.
	 */
	String today;
	/**
	 * Set only by ACTION_MOVE, so a plain tap never counts as a swipe, and cleared after each
	 * swipe is evaluated.
	 */
	boolean move = false;
	Handler handler = new Handler();
	ScrollView my_ScrollView;
	/**
	 * Scroll target in pixels for the reveal runnable. The answer and explanation handlers set it
	 * to the question title's height before each scroll.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * Request payload for the server calls. setData refills it for each question, and
	 * intoWrongBase fills wanswer just before addQeWrong reads it.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Cycles through 1 to 5 to choose which share platform the unlock dialog offers next. It is
	 * stored per day under today+"freeNumber".
	 */
	int freeNumber = 1;
	
	/***
	 * 滚动到答案区域
	 */
	private Runnable runnable = new Runnable() {
		// Scrolls to HIGH_SCROLL. The answer and explanation handlers post it 200 ms after they
		// set HIGH_SCROLL to the title height.
		public void run() {

			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};

	/**
	 * Reads the intent, binds the views and loads the question list from the source chosen by
	 * curPosition. It then restores the per-day free-share counter and sets up the two promo
	 * images. The first question is drawn either synchronously (wrong, collection, resume) or
	 * later by the posted local load and the network callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_education_year_layout);
		mContext = this;
		Intent intent = getIntent();
		// The position extra may arrive as a String or an int. With no String extra it uses the
		// int form with default 0, so curPosition is never null. Example: an int extra 3 gives
		// "3", and no extra at all gives "0".
		curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : "" + intent.getIntExtra("position", 0);
		// mTestInfo must be non-null here, because its year is read a few lines below.
		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		number = curQuestion = intent.getIntExtra("curQuestion", 0);
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		// Builds a date such as 2024年03月05日 from the current time. Every per-day key starts with
		// this string.
		today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(
				System.currentTimeMillis()));
		// Must run before the widget resets below, because it assigns every view field.
		findView();
		// Clears the option texts and hides all action buttons. setData makes the right ones
		// visible again once a question is loaded.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText("" + title);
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
			// Wrong-book mode. It takes the rebuilt wrong entries whose time equals
			// mTestInfo.time, appends them to the shared list, and shows the question at number
			// only when at least one was found.
			if (curPosition.equals("wrong")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == kaoyanTestInfo.time) {
						DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
					}
				}

				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else if (curPosition.equals("collection")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// Collection mode points the shared list at the same ArrayList object as
				// AllmCollectionTestInfo. Changes through either reference affect both until
				// initHelpData replaces AllmCollectionTestInfo.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else {

				// setData stores the title of the set last shown under ZuiXinZhuanJie. Reopening
				// that same title at a non-zero index reuses the list already in memory instead of
				// reloading.
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext)
						.loadString("ZuiXinZhuanJie");

				// Example: the saved title is "X", the extra title is "X" and number is 4, so the
				// shared list is reused. With number 0, or any other title, both loaders run.
				if (number > 0
						&& ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText("" + title);
					}
				} else {

					// getLocalData only posts its work, so it runs after onCreate returns. The
					// network response from getFragmentDate copies isread and MyAnswer from
					// whatever local list is present when it arrives.
					getLocalData();
					getFragmentDate();
				}
			}
		} else {

			getLocalData();
			getFragmentDate();
		}
		
		// Loads today's share-platform counter. Negative values are reset to 1 and stored; zero is
		// kept here and raised to 1 later in the explanation handler.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber < 0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber", 1);
			freeNumber = 1;
		}
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Requires myRecoAdClassList to be non-empty. In the synchronous branches setData has
		// already advanced adClassIndex, so this shows that entry.
		String imageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get()
		.load(imageUrl)
		.into(ad_class_image);
		String isMiReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_classson = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// The course promo block is hidden when the stored is_miReview value contains the fixed
		// marker string, and shown otherwise.
		if (isMiReview.contains("9.475.0608")) {
			ll_item_answer_option_3_classson.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_classson.setVisibility(View.VISIBLE);
		}
		ad_class_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		// Second promo image with a fixed picture. Tapping it plays the current question's video
		// through the VIP check.
		ad_class_image_4.setScaleType(ScaleType.FIT_XY);
		Picasso.get()
				.load("https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
				.into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//课程权限验证
				verifyVipinfo(media_url);

			}
		});
		// 图片按 640:360 的比例缩放
		ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		// Width is the screen width stored under "screenWidth" minus 260 px, and the height keeps
		// a 640:360 ratio. Example: 1080 gives a width of 820 and a height of 820*360/640 = 461
		// after integer division. Both images receive the same LayoutParams object.
		int width_4 = SPUtils.getScreenWidth("screenWidth", 0)-160-100;
		int height_4=(width_4*360)/640;
		layoutParams.height = height_4;
		layoutParams.width = width_4;
		ad_class_image_4.setLayoutParams(layoutParams);
		ad_class_image.setLayoutParams(layoutParams);
	}
	

	// 播放课程视频
	private void goToPlay(String media_url){
		// Starts AdvancedPlayActivity with the video address and the fixed style, class and id
		// extras. lessonid is left empty.
		Intent playIntent = new Intent(mContext, AdvancedPlayActivity.class);
		playIntent.putExtra("videoInfo", media_url);
		playIntent.putExtra("videoStyle", "1");
		playIntent.putExtra("classid", "11358");
		playIntent.putExtra("id", "68257");
		playIntent.putExtra("lessonid","");
		startActivity(playIntent);
	}
	
	/**
	 * 播放前的VIP权限验证
	 **/
	private void verifyVipinfo(final String media_url) {
		// Only isVip() == 1 plays the video. Every other value opens the VIP purchase dialog
		// instead.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(media_url);
		} else {
			// 弹出窗体提示
			DialogThridUtils.showVipWindowDialog("KaoyanBase",
					"考研数学学题宝题库做题详情", mContext, true, true);
		}
	}

	/**
	 * Binds every view and installs all handlers. Several handlers read
	 * DataManager.KaoyanTestinfo.get(number) when clicked, not when installed, so the list only
	 * has to be loaded before the first click.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// Moves the content from its place to one full parent width to the right in 500 ms. It is
		// used when a right swipe goes to the previous question.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left
				.setInterpolator(AnimationUtils.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		// Moves the content from one parent width to the right back into place. It is used when a
		// left swipe goes to the next question.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right
				.setInterpolator(AnimationUtils.loadInterpolator(mContext,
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
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		// Every option starts in the unselected look: orange text on the normal background.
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
		// Acts only when the question has at least one option. For type "1" (labelled single
		// choice in setData), hideButton first clears every option, so the click always leaves A
		// as the only selection; a second click on A clears it and sets it again. For other types
		// the click toggles A. Example: single choice with B chosen, tap A → B and A cleared, then
		// A set.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
						.size() > 0) {

					if ("1"
							.equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
							.get(0).keystate) {
						title_question_content_option_A
								.setTextColor(Color.WHITE);
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(0).keystate = true;
					} else {
						title_question_content_option_A
								.setTextColor(getResources().getColor(
										R.color.orange));
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(0).keystate = false;
					}
					// PageStats_answer keeps the letter of the last tapped button. MyAnswer is
					// then rebuilt below from the keystate flags in option order; with A and C on
					// it becomes "AC".
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
								.get(number).q_options) {
							if (options.keystate) {
								DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer += options.key;

							}
						}
					}

					// Sends an analytics event through UIUtils.setPageStatslog. The position code
					// is "Button_<s_num>_1_0", ext7 carries the rebuilt answer and ext8 the
					// correct one.
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_1_0";
					userCountInfo.from_position_name = "选择答案A";
					userCountInfo.vendor = "" + ConfigManager
							.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year
							+ "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title
							+ "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index
							+ "";
					userCountInfo.ext4 = DataManager.Instance()
							.PageStats_Number_text
							+ "";
					userCountInfo.ext5 = "选择答案A";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
							.get(number).s_num
							+ "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
							.get(number).answer
							+ "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		// Same select rule as option A, applied to option index 1. It needs at least two options
		// and logs position code "_2_0".
		title_question_content_option_B.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
						.size() > 1) {

					if ("1"
							.equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
							.get(1).keystate) {
						title_question_content_option_B
								.setTextColor(Color.WHITE);
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(1).keystate = true;
					} else {
						title_question_content_option_B
								.setTextColor(getResources().getColor(
										R.color.orange));
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(1).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
								.get(number).q_options) {
							if (options.keystate) {
								DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer += options.key;

							}
						}
					}

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_2_0";
					userCountInfo.from_position_name = "选择答案B";
					userCountInfo.vendor = "" + ConfigManager
							.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year
							+ "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title
							+ "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index
							+ "";
					userCountInfo.ext4 = DataManager.Instance()
							.PageStats_Number_text
							+ "";
					userCountInfo.ext5 = "选择答案B";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
							.get(number).s_num
							+ "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
							.get(number).answer
							+ "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		// Same select rule as option A, applied to option index 2. It needs at least three options
		// and logs position code "_3_0".
		title_question_content_option_C.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
						.size() > 2) {

					if ("1"
							.equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
							.get(2).keystate) {
						title_question_content_option_C
								.setTextColor(Color.WHITE);
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(2).keystate = true;
					} else {
						title_question_content_option_C
								.setTextColor(getResources().getColor(
										R.color.orange));
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(2).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
								.get(number).q_options) {
							if (options.keystate) {
								DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer += options.key;

							}
						}
					}

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_3_0";
					userCountInfo.from_position_name = "选择答案C";
					userCountInfo.vendor = "" + ConfigManager
							.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year
							+ "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title
							+ "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index
							+ "";
					userCountInfo.ext4 = DataManager.Instance()
							.PageStats_Number_text
							+ "";
					userCountInfo.ext5 = "选择答案C";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
							.get(number).s_num
							+ "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
							.get(number).answer
							+ "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);
		// Same select rule as option A, applied to option index 3. It needs at least four options
		// and logs position code "_4_0".
		title_question_content_option_D.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
						.size() > 3) {

					if ("1"
							.equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
							.get(3).keystate) {
						title_question_content_option_D
								.setTextColor(Color.WHITE);
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(3).keystate = true;
					} else {
						title_question_content_option_D
								.setTextColor(getResources().getColor(
										R.color.orange));
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(3).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
								.get(number).q_options) {
							if (options.keystate) {
								DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer += options.key;

							}
						}
					}

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_4_0";
					userCountInfo.from_position_name = "选择答案D";
					userCountInfo.vendor = "" + ConfigManager
							.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year
							+ "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title
							+ "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index
							+ "";
					userCountInfo.ext4 = DataManager.Instance()
							.PageStats_Number_text
							+ "";
					userCountInfo.ext5 = "选择答案D";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
							.get(number).s_num
							+ "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
							.get(number).answer
							+ "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		// Same select rule as option A, applied to option index 4. It needs five options; its row
		// is only visible when setData finds them.
		title_question_content_option_E.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
						.size() > 4) {

					if ("1"
							.equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
							.get(4).keystate) {
						title_question_content_option_E
								.setTextColor(Color.WHITE);
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(4).keystate = true;
					} else {
						title_question_content_option_E
								.setTextColor(getResources().getColor(
										R.color.orange));
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.get(4).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
								.get(number).q_options) {
							if (options.keystate) {
								DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer += options.key;

							}
						}
					}

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_4_0";
					userCountInfo.from_position_name = "选择答案E";
					userCountInfo.vendor = "" + ConfigManager
							.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year
							+ "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title
							+ "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index
							+ "";
					userCountInfo.ext4 = DataManager.Instance()
							.PageStats_Number_text
							+ "";
					userCountInfo.ext5 = "选择答案E";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
							.get(number).s_num
							+ "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
							.get(number).answer
							+ "";
					UIUtils.setPageStatslog(userCountInfo);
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
		// Logs a back event for the current question and closes the activity. The logging reads
		// get(number), so it also needs a loaded list.
		btn_title_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_0_0";
				userCountInfo.from_position_name = "返回";
				userCountInfo.vendor = "" + ConfigManager
						.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title
						+ "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text
						+ "";
				userCountInfo.ext5 = "返回";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
						.get(number).s_num
						+ "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
						.get(number).MyAnswer
						+ "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
						.get(number).answer
						+ "";
				UIUtils.setPageStatslog(userCountInfo);
				finish();

			}
		});

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// Opens the app page dialog. A ParseException from it is only printed.
		btn_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true,
							true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		// Removes the current question from the wrong book or the collection. The flag change is
		// written to the database before initHelpData rebuilds the global lists, so the rebuilt
		// lists no longer hold it; the screen then jumps to index 0. Example: three wrong items,
		// delete one → two remain and the first is shown; deleting the last one closes the
		// activity.
		btn_title_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(curPosition)) {
					mDialog = DialogThridUtils.showWaitDialog(
							KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
					if (curPosition.equals("wrong")) {
						// Setting is_wrong to 0 drops the row from AllmWrongTestInfo, because
						// initHelpData keeps only rows with is_wrong == 1.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo",
								"wrong: == is_wrong == "
										+ DataManager.Instance()
												.KaoyanTestinfo.get(number).is_wrong
										+ "== is_collection == "
										+ DataManager.Instance()
												.KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo
								.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						
						// Refills the shared list from the rebuilt wrong list, using the same time
						// filter as onCreate.
						for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == kaoyanTestInfo.time) {
								DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
							}
						}
					} else if (curPosition.equals("collection")) {
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo",
								"collection: == is_wrong == "
										+ DataManager.Instance()
												.KaoyanTestinfo.get(number).is_wrong
										+ "== is_collection == "
										+ DataManager.Instance()
												.KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo
								.get(number));
						initHelpData();
						// Clears the list the shared reference still points to, which initHelpData
						// has already detached from AllmCollectionTestInfo. The shared reference
						// is then pointed at the new collection list.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager
								.Instance().AllmCollectionTestInfo;
					}
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						number = 0;
						setData(number);
						btn_title.setText("" + title);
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
		// Swipe detection. DOWN stores the start point, MOVE stores the latest point, and UP
		// compares the two. The swipe counts only when the horizontal distance is larger than the
		// vertical one and larger than 5 px. Example: down at (100,200), last move at (40,210)
		// gives dx = -60 and dy = 10, so the next question is shown. Returning true consumes every
		// event, so the layout keeps receiving the rest of the gesture.
		title_question_content_relativelayout
				.setOnTouchListener(new OnTouchListener() {

					// 左右滑动切换题目
					public boolean onTouch(View v, MotionEvent event) {
						// 获取触摸事件
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE: // 滑动
							mCurPosX = event.getX();
							mCurPosY = event.getY();
							move = true;
							break;
						case MotionEvent.ACTION_DOWN:
							mPosX = event.getX();
							mPosY = event.getY();
							break;
						case MotionEvent.ACTION_UP:
							float x = mCurPosX - mPosX;
							float y = mCurPosY - mPosY;
							if (move) {

								if (Math.abs(x) > Math.abs(y)) {
									if (mCurPosX - mPosX > 0
											&& (Math.abs(mCurPosX - mPosX) > 5)) {
										topQuestion();
										title_question_content_relativelayout
												.startAnimation(myAnimation_Translate_left);
									} else if (mCurPosX - mPosX < 0
											&& (Math.abs(mCurPosX - mPosX) > 5)) {
										nextQuestion();
										title_question_content_relativelayout
												.startAnimation(myAnimation_Translate_right);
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
		// Swaps the submit button for the answer, explanation and collect buttons, then grades and
		// records the current selection through intoWrongBase.
		title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title_question_content_option_vipinfo
						.setVisibility(View.GONE);
				title_question_content_option_answer
						.setVisibility(View.VISIBLE);
				title_question_content_option_expain
						.setVisibility(View.VISIBLE);
				title_question_content_option_share
						.setVisibility(View.GONE);
				title_question_content_option_tijiao
						.setVisibility(View.GONE);
				title_question_content_option_shoucang
						.setVisibility(View.VISIBLE);
				
				intoWrongBase();
			
			}
		});
		
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		// ConfigManager stores 2 under the question id once the question is collected locally. If
		// it is already collected, the handler clears is_collection, updates the database, cancels
		// on the server and stores 0. Otherwise it marks and saves the question, and only when
		// saveWrongTestInfo returns true does it store 2, post to the server and change the label.
		// A failed local save therefore sends nothing.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ConfigManager.Instance(mContext).loadInt(
						DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(
							DataManager.Instance().KaoyanTestinfo.get(number).id,
							0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					if (helper.saveWrongTestInfo(
							DataManager.Instance().KaoyanTestinfo.get(number),
							mTestInfo)) {
						// 标记本地数据库已经收藏
						ConfigManager.Instance(mContext).putInt(
								DataManager.Instance().KaoyanTestinfo.get(number).id,
								2);
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});

		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The button text comes from the "classdes" preference. Tapping it opens the course detail
		// for the current promo entry.
		String classDes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(""+classDes);
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toClassDetils();
					}
				});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Shows or hides the correct answer. MyAnswer is rebuilt first. The text shows only the
		// correct answer when nothing is selected, and both answers otherwise; a mismatch is
		// recorded through intoWrongBase. Example: answer "A,C" with A and C chosen; the raw
		// strings differ here, but intoWrongBase strips the comma, finds "AC" correct and stores
		// is_wrong 2 without a server call.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
							.get(number).q_options) {
						if (options.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;

						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
						.get(number).answer)) {
					String answerstr = "";

					if (TextUtils.isEmpty(DataManager.Instance()
							.KaoyanTestinfo.get(number).MyAnswer)) {
						answerstr = " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).answer + "</font>”";

					} else {
						answerstr = "我的答案“<font color=\"#3e3e3e\">"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
								+ "</font>”<br> 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).answer + "</font>”";
						if (!DataManager
								.Instance()
								.KaoyanTestinfo
								.get(number).MyAnswer.equals(DataManager
										.Instance().KaoyanTestinfo.get(number).answer)) {
							// 当答案错误 加入错题集
							intoWrongBase();
						}
					}
					// Type "3" questions show the raw answer text without the "my answer" framing.
					// That text still goes through Html.fromHtml.
					if("3".equals(DataManager.Instance().KaoyanTestinfo
						.get(number).type)){
						answerstr =DataManager.Instance().KaoyanTestinfo
						.get(number).answer;
					}
					textview_answer_option_3_answer
							.setText(Html.fromHtml(answerstr));
				}
				// Toggles on the answer panel's visibility. Hiding also hides the explanation and
				// re-enables the option buttons; showing the answer keeps the explanation hidden
				// and locks the options with the correct ones marked green.
				if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(false);
				} else { // 显示对错回答内容
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(true);
				}

				// The scroll target is the title height, measured at click time. The 200 ms delay
				// in posting the runnable lets the visibility change above be applied first.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_5_1";
				userCountInfo.from_position_name = "正确答案";
				userCountInfo.vendor = "" + ConfigManager
						.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title
						+ "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text
						+ "";
				userCountInfo.ext5 = "正确答案";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
						.get(number).s_num
						+ "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
						.get(number).MyAnswer
						+ "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
						.get(number).answer
						+ "";
				UIUtils.setPageStatslog(userCountInfo);
			}
		});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// Shows or hides the explanation, using the same answer-text build as the answer button.
		// VIP users toggle freely. Others need today's share unlock for this chapter, and only for
		// question indexes below 10; otherwise a dialog offers a free share or a purchase.
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
							.get(number).q_options) {
						if (options.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;

						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
						.get(number).answer)) {
					String answerstr = "";

					if (TextUtils.isEmpty(DataManager.Instance()
							.KaoyanTestinfo.get(number).MyAnswer)) {
						answerstr = " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).answer + "</font>”";

					} else {
						answerstr = "我的答案“<font color=\"#3e3e3e\">"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
								+ "</font>”<br> 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).answer + "</font>”";
						if (!DataManager
								.Instance()
								.KaoyanTestinfo
								.get(number).MyAnswer.equals(DataManager
										.Instance().KaoyanTestinfo.get(number).answer)) {
							// 当答案错误 加入错题集
							intoWrongBase();
						}
					}
					if("3".equals(DataManager.Instance().KaoyanTestinfo
							.get(number).type)){
						answerstr =DataManager.Instance().KaoyanTestinfo
						.get(number).answer;
					}
					textview_answer_option_3_answer
							.setText(Html.fromHtml(answerstr));
				}

						// Only isVip() == 1 counts as VIP. When shown, both the answer and the
						// explanation panels become visible and the explanation button turns
						// orange.
						if (SettingConfig.Instance(mContext).isVip() == 1) {
							if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer
										.setTextColor(getResources().getColor(
												R.color.fragment_text));
								title_question_content_option_expain
										.setTextColor(getResources().getColor(
												R.color.fragment_text));
								showAswerSelect(false);
							} else { // 显示对错回答内容
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer
										.setTextColor(getResources().getColor(
												R.color.fragment_text));
								title_question_content_option_expain
										.setTextColor(getResources().getColor(
												R.color.orange));
								showAswerSelect(true);
							}

							HIGH_SCROLL = title_question_title.getHeight();
							handler.postDelayed(runnable, 200);

							UserCountInfo userCountInfo = new UserCountInfo();
							userCountInfo.page_code = "KaoyanYearBase";
							userCountInfo.page_name = "心理学考研做题详情";
							userCountInfo.from_page_code = "KaoyanYearBase";
							userCountInfo.from_page_name = "心理学考研做题详情";
							userCountInfo.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo.get(
											number).s_num + "_5_2";
							userCountInfo.from_position_name = "解析";
							userCountInfo.vendor = ""
									+ ConfigManager.Instance(mContext).loadString(
											"channel");
							userCountInfo.content_type = "test_content_detail_action";
							userCountInfo.ext1 = DataManager.Instance().PageStats_year
									+ "";
							userCountInfo.ext2 = DataManager.Instance().PageStats_title
									+ "";
							userCountInfo.ext3 = DataManager.Instance().PageStats_index
									+ "";
							userCountInfo.ext4 = DataManager.Instance()
									.PageStats_Number_text + "";
							userCountInfo.ext5 = "解析";
							userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num + "";
							userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer + "";
							userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer + "";
							UIUtils.setPageStatslog(userCountInfo);
						} else {
							
							// 今日是否已通过分享解锁本章节
							String shareKey = today
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).appid
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).chapter_id
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).chapter_parent_id;
							
							int curdata = ConfigManager.Instance(mContext).loadInt(
									shareKey);
							// Example: unlocked today but at index 12, so this test fails and the
							// purchase dialog below is shown, because 12 is not below 5.
							if (curdata == 1 && number < 10) {
								if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
									ll_answer_option_3_reduc.setVisibility(View.GONE);
									ll_answer_option_3_answer.setVisibility(View.GONE);
									title_question_content_option_answer
											.setTextColor(getResources().getColor(
													R.color.fragment_text));
									title_question_content_option_expain
											.setTextColor(getResources().getColor(
													R.color.fragment_text));
									showAswerSelect(false);
								} else { // 显示对错回答内容
									ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
									ll_answer_option_3_answer.setVisibility(View.VISIBLE);
									title_question_content_option_answer
											.setTextColor(getResources().getColor(
													R.color.fragment_text));
									title_question_content_option_expain
											.setTextColor(getResources().getColor(
													R.color.orange));
									showAswerSelect(true);
								}
							} else {
								// Clamps the counter into 1 to 5. Values above 5, and any value of
								// 1 or less, become 1, so the switch always hits one of its five
								// cases.
								if(freeNumber > 5){
									freeNumber = 1;
								}
								if(freeNumber <= 1){
									freeNumber = 1;
								}
								String description = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
								switch (freeNumber) {
								case 1:
									description = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 2:
									description = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 3:
									description = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 4:
									description = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 5:
									description = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								default:
									break;
								}
								// Only the first five questions (index 0 to 4) are offered the
								// free-share route. Later ones get the buy-course or buy-VIP
								// dialog.
								if(number < 5){
									new SweetAlertDialog(mContext, 3)
											.setTitleText("获取VIP使用权限")
											.setContentText(description)
											.setCancelText("免费分享")
											.setConfirmText("直接购买")
											.showCancelButton(true)
											.setCancelClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															// The counter is sent as the message code, which
															// selects the platform case in handlerImageSpan. It
															// is then advanced and wrapped and stored for today;
															// for example, 5 shares through case 5, becomes 6
															// and wraps to 1.
															handlerImageSpan.sendEmptyMessage(freeNumber);
															freeNumber += 1;
															if(freeNumber > 5){
																freeNumber = 1;
															}
															ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
														}
													})
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															// Share record code "2" marks that the user chose to
															// buy VIP from this prompt. Code "3" below marks the
															// buy-course choice.
															addUserShareRecord("2");
															DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学题宝题库做题详情", mContext, true, true);
														}
													}).show();
								}else{
									// 权限提示
									new SweetAlertDialog(mContext, 3)
											.setTitleText("获取VIP使用权限")
											.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
											.setCancelText("买课送VIP")
											.setConfirmText("直接购买")
											.showCancelButton(true)
											.setCancelClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															toClassDetils();
															addUserShareRecord("3");
														}
													})
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															addUserShareRecord("2");
															DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学题宝题库做题详情", mContext, true, true);
														}
													}).show();
								}
							}
						}
			}
		});
		
		
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// Opens the tutor chat through toTeacherQuestions, which makes its own VIP check.
		title_question_content_option_share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toTeacherQuestions();
					}
				});

		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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
		ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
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
		// The pane starts hidden with question type "writting". The start button reveals it, and
		// setData switches an analysis question into the mode that uses it.
		subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		btn_start_to_do.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});

		// 输入框获得焦点时隐藏 linearlayout_shangxia，失去焦点时显示
		subjective_page.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					linearlayout_shangxia.setVisibility(View.GONE);
				}else{
					linearlayout_shangxia.setVisibility(View.VISIBLE);

				}
				
			}
		});
	};
	
	/**
	 * Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from SQLite. Base questions get their
	 * options by matching appid and question_id. Only wrong rows with is_wrong == 1 are kept,
	 * because 2 marks a correct answer, and duplicates with the same time and question_id are
	 * dropped. Each kept row is matched to a cloned base question. The wrong list is refilled in
	 * place, keeping its object identity, while the collection list is replaced by a new object.
	 */
	private void initHelpData(){
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> mBaseTestInfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
		for (KaoyanTestInfo kaoyanTestInfo : mBaseTestInfo) {
			kaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
			kaoyanTestInfo.q_options.clear();
			for (QuestionInfo questionInfo : mQuestionInfo) {
				if (questionInfo.appid.equals(kaoyanTestInfo.appid)
						&& questionInfo.question_id.equals(kaoyanTestInfo.question_id)) {
					kaoyanTestInfo.q_options.add(questionInfo);
				}
			}
		}

		ArrayList<KaoyanTestInfo> mWrongTestInfo  =new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mWrongTestInfo1  =new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mtempWrongTestInfo = helper.getWrongTestInfo();
		for (KaoyanTestInfo wronglocalInfo : mtempWrongTestInfo) {
			if (mtempWrongTestInfo != null && mtempWrongTestInfo.size() > 0) {
				if (wronglocalInfo.is_wrong == 1) {
					mWrongTestInfo1.add(wronglocalInfo);
				}
			}

		}
		// 去掉 time 与 question_id 都相同的重复错题
		for (int i = 0; i < mWrongTestInfo1.size(); i++) {
			boolean isAdd = true;
			for (KaoyanTestInfo wrongTestInfo : mWrongTestInfo) {
				if(wrongTestInfo.time ==		mWrongTestInfo1.get(i).time
						&& wrongTestInfo.question_id.equals(mWrongTestInfo1.get(i).question_id)){
					isAdd = false;
				}
			}
			if(isAdd){
				mWrongTestInfo.add(mWrongTestInfo1.get(i));
			}
		}

		ArrayList<KaoyanTestInfo> mWrongTestInfo2=new ArrayList<KaoyanTestInfo>();
		// Takes the first base question with the same question_id and clones it, then copies time,
		// is_collection, Phone and is_wrong from the wrong row. A wrong row with no matching base
		// question is left out.
		for (KaoyanTestInfo wrongLocalInfo : mWrongTestInfo) {
			for (KaoyanTestInfo baseInfo : mBaseTestInfo) {
				if(baseInfo.question_id.equals(wrongLocalInfo.question_id)){
					KaoyanTestInfo info = baseInfo.clone();
					info.time = wrongLocalInfo.time;
					info.is_collection = wrongLocalInfo.is_collection;
					info.Phone = wrongLocalInfo.Phone;
					info.is_wrong = wrongLocalInfo.is_wrong;
					mWrongTestInfo2.add(info);
					break;
				}
			}
		}
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mWrongTestInfo2);
		ArrayList<KaoyanTestInfo> mCollectionTestInfo  =new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mtempCollectionTestInfo = helper.getCollectionTestInfo();
		mCollectionTestInfo.clear();
		for (int i = 0; i < mtempCollectionTestInfo.size(); i++) {
			if (mtempCollectionTestInfo.get(i).is_collection == 1) {
				mCollectionTestInfo.add(mtempCollectionTestInfo.get(i));
			}
		}
		ArrayList<KaoyanTestInfo> mCollectionTestInfo2=new ArrayList<KaoyanTestInfo>();
		// Clones the first base question whose question_id matches a collected row. While
		// scanning, the MyAnswer of each base row checked up to the match is cleared, so that
		// value is empty in the clone.
		for (KaoyanTestInfo collectionInfo : mCollectionTestInfo) {
			for (int i = 0; i < mBaseTestInfo.size(); i++) {
				mBaseTestInfo.get(i).MyAnswer = "";
				if(mBaseTestInfo.get(i).question_id.equals(collectionInfo.question_id)){
					mCollectionTestInfo2.add(mBaseTestInfo.get(i).clone());
					break;
				}
			}
		}
		DataManager.Instance().AllmCollectionTestInfo = mCollectionTestInfo2;
		
	}

	/**
	 * 记录本题的作答结果并提交错题
	 */
	private void intoWrongBase(){
	
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo options : DataManager
					.Instance().KaoyanTestinfo.get(number).q_options) {
				if (options.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;

				}
			}
		}

		String collout = DataManager.Instance().KaoyanTestinfo.get(number).answer;
		collout = collout.replace(",", "");// 去掉逗号
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(collout)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
					.get(number), mTestInfo);
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
					.get(number), mTestInfo);
		}
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo
				.get(number).MyAnswer;
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(collout)) {
			addQeWrong();
		}
	
	}
	
	/**
	 * 选择答案按钮变换颜色
	 */
	private void showAswerSelect(boolean mboolean){
		if(mboolean == false){
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("A")) {
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("B")) {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("C")) {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("D")) {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("E")) {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
		}else{
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("A")) {
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo
					.get(number).answer.contains("A")) {
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A
						.setTextColor(getResources().getColor(
								R.color.white));
			}
			title_question_content_option_B.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("B")) {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo
					.get(number).answer.contains("B")) {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B
						.setTextColor(getResources().getColor(
								R.color.white));
			}
			title_question_content_option_C.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("C")) {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo
					.get(number).answer.contains("C")) {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C
						.setTextColor(getResources().getColor(
								R.color.white));
			}
			title_question_content_option_D.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("D")) {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo
					.get(number).answer.contains("D")) {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D
						.setTextColor(getResources().getColor(
								R.color.white));
			}
			title_question_content_option_E.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("E")) {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E
						.setTextColor(getResources().getColor(
								R.color.white));
			} else {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E
						.setTextColor(getResources().getColor(
								R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo
					.get(number).answer.contains("E")) {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E
						.setTextColor(getResources().getColor(
								R.color.white));
			}
			
		}
			
	}

	/**
	 * Moves to the previous question. The options are re-enabled first, because revealing an
	 * answer disables them. At index 0 it shows a toast and redraws the same question. Otherwise
	 * it logs "_6_0", decrements number before setData, and hides both reveal panels.
	 */
	private void topQuestion() {
		title_question_content_option_A.setClickable(true);
			title_question_content_option_B.setClickable(true);
				title_question_content_option_C.setClickable(true);
					title_question_content_option_D.setClickable(true);
						title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null
				&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == 0) {
				Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT)
						.show();

				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
				title_question_content_option_expain
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
			} else {
				// Here each selected key is prepended, so with A and C chosen the logged answer is
				// "CA". setData rebuilds MyAnswer in option order anyway.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo options : DataManager
							.Instance().KaoyanTestinfo.get(number).q_options) {
						if (options.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = options.key
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer;
						}
					}
				}
				
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_0";
				userCountInfo.from_position_name = "上一题";
				userCountInfo.vendor = "" + ConfigManager
						.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title
						+ "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text
						+ "";
				userCountInfo.ext5 = "上一题";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
						.get(number).s_num
						+ "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
						.get(number).MyAnswer
						+ "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
						.get(number).answer
						+ "";
				UIUtils.setPageStatslog(userCountInfo);

				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
				title_question_content_option_expain
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
			}
		}

	}

	/**
	 * Moves to the next question, mirroring topQuestion. The last index is size - 1; there it
	 * shows a toast, and otherwise it logs "_6_2" and increments number before setData.
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
			title_question_content_option_B.setClickable(true);
				title_question_content_option_C.setClickable(true);
					title_question_content_option_D.setClickable(true);
						title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null
				&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT)
						.show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
				title_question_content_option_expain
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo options : DataManager
							.Instance().KaoyanTestinfo.get(number).q_options) {
						if (options.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = options.key
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer;
						}
					}
				}

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_2";
				userCountInfo.from_position_name = "下一题";
				userCountInfo.vendor = "" + ConfigManager
						.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title
						+ "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text
						+ "";
				userCountInfo.ext5 = "下一题";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
						.get(number).s_num
						+ "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
						.get(number).MyAnswer
						+ "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
						.get(number).answer
						+ "";
				UIUtils.setPageStatslog(userCountInfo);

				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
				title_question_content_option_expain
						.setTextColor(getResources().getColor(
								R.color.fragment_text));
			}
		}

	}

	/**
	 * Non-VIP users see the purchase dialog. VIP users log "_6_1" and open a QQ chat with the
	 * number stored under the "kefuqq" preference; its default is the qq field of the first
	 * listSystemInfo entry. Without the QQ client only a toast is shown.
	 */
	private void toTeacherQuestions() {
		if (SettingConfig.Instance(mContext).isVip() != 1) {
			// 弹出窗体提示
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase",
					"心理学考研做题详情", mContext, true, true);
		} else {
			if (DataManager.Instance().KaoyanTestinfo != null
					&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo options : DataManager
							.Instance().KaoyanTestinfo.get(number).q_options) {
						if (options.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = options.key
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer;
						}
					}
				}

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_1";
				userCountInfo.from_position_name = "名师答疑";
				userCountInfo.vendor = "" + ConfigManager
						.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title
						+ "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text
						+ "";
				userCountInfo.ext5 = "名师答疑";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo
						.get(number).s_num
						+ "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo
						.get(number).MyAnswer
						+ "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo
						.get(number).answer
						+ "";
				UIUtils.setPageStatslog(userCountInfo);

				if (UIUtils.isQQClientAvailable(mContext)) {
					String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="
							+ SPUtils.getPrefString("kefuqq",
									DataManager.Instance().listSystemInfo.get(0).qq
											+ "");
					// 打开客服QQ会话

					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(qqUrl)));
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/***
	 * 清除所有选项的选中状态
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_A
				.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}

		title_question_content_option_B.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}

		title_question_content_option_C.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}

		title_question_content_option_D.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}

		title_question_content_option_E.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
		}
	}

	/***
	 * 加载本地缓存的试题
	 */
	private void getLocalData() {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(KaoyanFavWrongBase.this);
				}
				ArrayList<KaoyanTestInfo> mBaseTestInfo = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo kaoyanTestInfo : mBaseTestInfo) {
					if (mTestInfo.chapter_id.equals(kaoyanTestInfo.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();

				for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
					kaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
					kaoyanTestInfo.q_options.clear();
					for (QuestionInfo questionInfo : mQuestionInfo) {
						if (questionInfo.appid.equals(kaoyanTestInfo.appid)
								&& questionInfo.question_id.equals(kaoyanTestInfo.question_id)) {
							kaoyanTestInfo.q_options.add(questionInfo);
						}
					}
				}

				ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> mtempWrongTestInfo = helper.getWrongTestInfo();
				for (KaoyanTestInfo wronglocalInfo : mtempWrongTestInfo) {
					if (wronglocalInfo.is_wrong > 0) {
						if (mTestInfo.time == wronglocalInfo.time) {
							mWrongTestInfo.add(wronglocalInfo);
						}
					}
				}
				for (KaoyanTestInfo baseinfo : DataManager.Instance().KaoyanTestinfo) {
					baseinfo.MyAnswer = "";
					for (KaoyanTestInfo wronginfo : mWrongTestInfo) {
						if (baseinfo.question_id.equals(wronginfo.question_id)) {
							baseinfo.MyAnswer = wronginfo.MyAnswer;
						}
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title .setText(""+title);
				}
			}
		}, 0);
	}

	/**
	 * Fetches the set's questions by year, using mTestInfo.year as the chapter parameter, the
	 * "type" extra and phone "0". The request runs on the io scheduler and the result is handled
	 * on the main thread. An UnknownHostException returns without closing the wait dialog; any
	 * other error closes it.
	 */
	private void getFragmentDate() {
		String curType = getIntent().getStringExtra("type");
		String curChapter_id = mTestInfo.year;
		String phone = "0";
		ReviewsService mService = ServiceFactory.createService(
				"http://api.exam-app.example/", ReviewsService.class);
		mService.getQuestionsByYear("10202", curChapter_id, phone, curType)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {
						// A code of 200 with a non-empty list replaces the shared list. Before
						// that, isread and MyAnswer are copied from any local entry with the same
						// id, so earlier progress survives the refresh. The question at number is
						// then drawn, which requires the response to hold at least number + 1
						// items.
						if (200 == Response.getResult_code()) {
							if (Response.getInfo() != null
									&& Response.getInfo().size() > 0) {

								for (KaoyanTestInfo Dialoginfo : Response.getInfo()) {
									for (KaoyanTestInfo dataDialoginfo : DataManager.Instance().KaoyanTestinfo) {
										if (Dialoginfo.id
												.equals(dataDialoginfo.id)) {
											Dialoginfo.isread = dataDialoginfo.isread;
											Dialoginfo.MyAnswer = dataDialoginfo.MyAnswer;
										}
									}
								}
								DataManager.Instance().KaoyanTestinfo = Response
										.getInfo();
								// Writes every downloaded question and its options to SQLite on a
								// separate thread, so the UI can draw at once. The thread reads
								// the shared list while it is being drawn.
								Thread thread = new Thread(new Runnable() {

									@Override
									public void run() {
										if (helper == null) {
											helper = new ZDBHelper(
													KaoyanFavWrongBase.this);
										}
										for (int i = 0; i < DataManager
												.Instance().KaoyanTestinfo.size(); i++) {
											helper.saveBaseTestInfo(DataManager
													.Instance().KaoyanTestinfo
													.get(i));
											if (DataManager.Instance().KaoyanTestinfo
													.get(i).q_options != null) {
												if (DataManager
														.Instance().KaoyanTestinfo
														.get(i).q_options.size() > 0) {
													for (int j = 0; j < DataManager
															.Instance().KaoyanTestinfo
															.get(i).q_options
															.size(); j++) {
														helper.saveQuestionTestInfo(DataManager
																.Instance().KaoyanTestinfo
																.get(i).q_options
																.get(j));
													}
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
						DialogThridUtils.closeDialog(mDialog);
					}

				});
	}

	/**
	 * Draws the question at the given index and resets the reveal buttons. It turns the MyAnswer
	 * letters into option keystate flags and paints the options from them. It also fills the
	 * header, the explanation blocks, the counter and the collect label, marks the question read,
	 * rotates the promo image, and stores the resume position. Callers hide the reveal panels
	 * themselves.
	 */
	public void setData(int number) {
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText("" + title);
		title_question_content_option_vipinfo
				.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		// Full-width parentheses in the title are changed to ASCII in place on the shared object,
		// so the "(2)" split below works with either form.
		KaoyanTestInfo kaoyannTestinfo = DataManager.Instance().KaoyanTestinfo.get(number);
		kaoyannTestinfo.title = kaoyannTestinfo.title.replace("（", "(");
		kaoyannTestinfo.title = kaoyannTestinfo.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = kaoyannTestinfo;

		kaoyannTestinfo.title = kaoyannTestinfo.title.replace("（", "(");
		kaoyannTestinfo.title = kaoyannTestinfo.title.replace("）", ")");
		// Splits a two-part title into question1 and question2. Example: "Intro(1)foo\n(2)bar"
		// gives "（1）.foo" and "（2）.bar". If there is no "(1)", the whole first part is used.
		// Titles without "(2)" keep the question1 and question2 the object already holds.
		if (kaoyannTestinfo.title.contains("(2)")) {
			String[] stringArray = kaoyannTestinfo.title.split("\\(2\\)");
			String questionone = stringArray[0];
			String[] questionones = questionone.split("\\(1\\)");
			questionone = questionones.length > 1 ? questionones[1] : questionones[0];
			questionone = "（1）."+questionone.replace("\n", "");
			kaoyannTestinfo.question1 = questionone;
			String questiontwo = stringArray[1];
			questiontwo = "（2）."+questiontwo.replace("\n", "");
			kaoyannTestinfo.question2 = questiontwo;
		}
		
		// The title is computed again from the intent and the year, the same way as in onCreate.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}

		// 有视频地址时显示视频入口
		if (kaoyannTestinfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = kaoyannTestinfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		subjective_page.UpdateQuestion(kaoyannTestinfo.question1,kaoyannTestinfo.question2);
		// quesInfo is refilled for this question before any collect or wrong-answer call can send
		// it. wanswer is cleared so a value from the previous question is never sent.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = kaoyannTestinfo.id;
		quesInfo.question_id = kaoyannTestinfo.question_id;
		quesInfo.chapter_parent_id = kaoyannTestinfo.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = kaoyannTestinfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = kaoyannTestinfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10202";
		quesInfo.ranswer = kaoyannTestinfo.answer;
		quesInfo.wanswer = "";

		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Every time a question is shown it is marked read and written back to the base table.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

		// Makes MyAnswer non-null, because the letter checks below call contains on it.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		// Turns the letters in MyAnswer into selection flags, for example "BD" sets options 1 and
		// 3. Flags are only switched on here, never off. Option E's row is shown only when a fifth
		// option exists.
		if (kaoyannTestinfo.q_options != null
				&& kaoyannTestinfo.q_options.size() > 0) {
			if (kaoyannTestinfo.q_options.size() > 0) {
				title_question_title_a
						.setText(kaoyannTestinfo.q_options.get(0).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {

					kaoyannTestinfo.q_options.get(0).keystate = true;

				}
			}
			if (kaoyannTestinfo.q_options.size() > 1) {
				title_question_title_b
						.setText(kaoyannTestinfo.q_options.get(1).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					kaoyannTestinfo.q_options.get(1).keystate = true;

				}
			}
			if (kaoyannTestinfo.q_options.size() > 2) {
				title_question_title_c
						.setText(kaoyannTestinfo.q_options.get(2).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					kaoyannTestinfo.q_options.get(2).keystate = true;

				}
			}
			if (kaoyannTestinfo.q_options.size() > 3) {
				title_question_title_d
						.setText(kaoyannTestinfo.q_options.get(3).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					kaoyannTestinfo.q_options.get(3).keystate = true;
				}
			}

			if (kaoyannTestinfo.q_options.size() > 4) {
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e
						.setText(kaoyannTestinfo.q_options.get(4).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					kaoyannTestinfo.q_options.get(4).keystate = true;
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}

			// With the answer area visible the whole title is shown; otherwise only its first
			// line, and the analysis view gets that first line too.
			if (!TextUtils.isEmpty(kaoyannTestinfo.title)) {
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(kaoyannTestinfo.title);
				} else {
					title_question_title.setText(kaoyannTestinfo.title
							.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
					title_question_title_fenxi.setText(kaoyannTestinfo.title
							.split("\n")[0]);
				}

				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(kaoyannTestinfo.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}

			if (!TextUtils.isEmpty(kaoyannTestinfo.s_num)) {
				title_question_book_title.setText("" + kaoyannTestinfo.s_num);
			}

			for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo
					.get(number).q_options) {

				if (options.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;

				}
			}

			// Paints each existing option from its keystate flag: white text on the chosen
			// background, or orange on the normal one.
			if (kaoyannTestinfo.q_options.size() > 0) {
				if (kaoyannTestinfo.q_options.get(0).keystate) {
					title_question_content_option_A
							.setTextColor(Color.WHITE);
					title_question_content_option_A
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_A
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyannTestinfo.q_options.size() > 1) {
				if (kaoyannTestinfo.q_options.get(1).keystate) {
					title_question_content_option_B
							.setTextColor(Color.WHITE);
					title_question_content_option_B
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_B
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyannTestinfo.q_options.size() > 2) {
				if (kaoyannTestinfo.q_options.get(2).keystate) {
					title_question_content_option_C
							.setTextColor(Color.WHITE);
					title_question_content_option_C
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_C
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyannTestinfo.q_options.size() > 3) {
				if (kaoyannTestinfo.q_options.get(3).keystate) {
					title_question_content_option_D
							.setTextColor(Color.WHITE);
					title_question_content_option_D
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_D
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyannTestinfo.q_options.size() > 4) {
				if (kaoyannTestinfo.q_options.get(4).keystate) {
					title_question_content_option_E
							.setTextColor(Color.WHITE);
					title_question_content_option_E
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E
							.setTextColor(getResources().getColor(
									R.color.orange));
					title_question_content_option_E
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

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
		
		// Runs only when the question's number text is set. Type "1" is labelled single choice and
		// "2" multiple choice; any other type is an analysis question, for which the options row
		// and answer area are hidden and the start button is shown.
		if (!TextUtils.isEmpty(kaoyannTestinfo.number)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			String string = "";
			String style ="";
			String question_leibie = null;
			if("1".equals(DataManager.Instance().KaoyanTestinfo
					.get(number).type)){
				style = "单选";
				question_leibie = "(单选题) ";
				 string = kaoyannTestinfo.s_num + " ， "
						+ kaoyannTestinfo.number + question_leibie
						+ kaoyannTestinfo.title;
			}else if("2".equals(DataManager.Instance().KaoyanTestinfo
					.get(number).type)){
				style = "多选";
				question_leibie = "(多选题) ";
				string = kaoyannTestinfo.s_num + " ， "
						+ kaoyannTestinfo.number + question_leibie
						+ kaoyannTestinfo.title;
			}else{
				style = "分析";
				question_leibie = "(分析题) ";
				string = kaoyannTestinfo.s_num + " ， "
						+ kaoyannTestinfo.number + question_leibie
						+ kaoyannTestinfo.title;
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);

			}
			
			SpannableString ss = new SpannableString(string);
			int start = (kaoyannTestinfo.s_num + " ， ").length();
			int end = kaoyannTestinfo.number.length()+10;
			ForegroundColorSpan ssColor = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
			ss.setSpan(ssColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/SEGOEUI.TTF");
			
			//set custom font  
			title_question_title.setTypeface(tf);
			// In the analysis layout the main title shows the first line and
			// title_question_title_fenxi shows the rest. The rest is made by deleting the first
			// line's text, so "Q\nbody" gives "\nbody".
			if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
				title_question_title.setText(kaoyannTestinfo.title);
			} else {
				title_question_title.setText(kaoyannTestinfo.title
						.split("\n")[0]);
			}
			if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
				title_question_title_fenxi.setText(kaoyannTestinfo.title.replace(kaoyannTestinfo.title
						.split("\n")[0],""));
			}
			title_info_question_title.setText(style);
			title_question_book_title.setText("——" + kaoyannTestinfo.number);
			// When the in-set number s_num is present, the source line becomes "——<number>
			// 第<s_num>题".
			if (!TextUtils.isEmpty(kaoyannTestinfo.s_num)) {
				title_question_book_title
						.setText("——" + kaoyannTestinfo.number + "  第"
								+ kaoyannTestinfo.s_num + "题");
			}
		}

		// Strips the known section tags from the explanation and chooses the panel heading. The
		// checks run in order on the text already stripped, so the last tag found decides.
		// Example: a text holding both 【干扰排除】 and 【参考答案】 loses both and is headed 参考答案.
		if (!TextUtils.isEmpty(kaoyannTestinfo.explain)) {
			String expainstr = kaoyannTestinfo.explain;
			String shuzhi = "" + expainstr;
			String title = "答案解析";
			if (expainstr.contains("【干扰排除】")) {
				expainstr = expainstr.replace("【干扰排除】", "");
				shuzhi = expainstr;
				title = "干扰排除";
			}
			if (expainstr.contains("【答案要点】")) {
				expainstr = expainstr.replace("【答案要点】", "");
				shuzhi = expainstr;
				title = "答案要点";
			}
			if (expainstr.contains("【参考答案】")) {
				expainstr = expainstr.replace("【参考答案】", "");
				shuzhi = expainstr;
				title = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(title);
			textview_answer_option_3_expain.setText(shuzhi);
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}

		// Same tag handling for the restore text: a 【题目分析】 tag is removed and the heading becomes
		// 题目分析. The section's views are left GONE here.
		if (!TextUtils.isEmpty(kaoyannTestinfo.restore)) {
			String expainstr = kaoyannTestinfo.restore;
			String shuzhi = "" + expainstr;
			String title = "干扰项分析";
			if (expainstr.contains("【题目分析】")) {
				expainstr = expainstr.replace("【题目分析】", "");
				shuzhi = expainstr;
				title = "题目分析";
			}
			
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc_title.setText(title);
			textview_answer_option_3_reduc.setText(shuzhi);
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}

		// MyAnswer is rebuilt from scratch out of the keystate flags in option order. This
		// replaces the concatenation done earlier in this method.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo options : DataManager
					.Instance().KaoyanTestinfo.get(number).q_options) {
				if (options.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;

				}
			}
		}

		// Before any reveal, the answer panel text shows only the correct answer, in green.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			String answerstr = "";
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				answerstr = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";

			} else {
				answerstr = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(answerstr));
		}
		
		// Falls back to 历年真题 when no set title or subject name is available. The counter shows
		// "<subject> <number+1>/<size>"; for example index 0 of 12 gives "… 1/12".
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name
				+ " " + (number + 1) + "/"
				+ DataManager.Instance().KaoyanTestinfo.size());
		// The collect label reads the same per-question-id flag (2 = collected) that the collect
		// button writes.
		if (ConfigManager.Instance(mContext).loadInt(
				DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		// Advances and wraps the promo index, then loads that entry's image. myRecoAdClassList
		// must stay non-empty.
		adClassIndex++;
		if(adClassIndex >= DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex = 0;
		}
		String imageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get()
		.load(imageUrl)
		.into(ad_class_image);
		// Stores the index under the set's title and marks that title as the last one viewed.
		// onCreate reads both to decide whether to reuse the in-memory list.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}

	/**
	 * 跳转课程详情页
	 */
	private void toClassDetils(){
		// Opens the course detail for the promo entry at adClassIndex. FLAG_ACTIVITY_NEW_TASK is
		// set because the launch goes through mContext. The stats payload uses position code
		// "_5_0" and the "classdes" text.
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo info = new UserCountInfo();
		info.from_page_code = 	"KaoyanYearBase";
		info.from_page_name = "心理学考研做题详情";
		info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
		info.from_position_name = ConfigManager.Instance(mContext).loadString("classdes")+"";
		intent.putExtra(UserCountInfo.TYPE_USER, info);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView"+number);
		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}
	
	/**
	 * Main-thread handler that runs a share. The message code chooses the platform: 1 QZone, 2 QQ,
	 * 3 WeChat Moments, 4 WeChat, 5 Sina Weibo. In every case a completed share toggles the reveal
	 * panels, records "1", and stores today's unlock key for the question shown at completion
	 * time. A cancel records "0", and errors are ignored.
	 */
	final Handler handlerImageSpan = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ShareParams sp = new ShareParams();
				sp.setText("教育学考研带您刷题");
				sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				sp.setTitle("我正在用学题宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp.setSite("学题宝");
				sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				// 设置分享回调
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform p, int a, Throwable t) {}

					@Override
					public void onComplete(Platform p, int a, HashMap h) {

						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else { // 显示对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
						
						addUserShareRecord("1");
						
						// Same key format as the explanation handler, so storing 1 here unlocks
						// the rest of this chapter for today.
						String shareKey = today
								+DataManager.Instance().KaoyanTestinfo.get(number).appid
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						
						ConfigManager.Instance(mContext).putInt(shareKey, 1);

					}

					@Override
					public void onCancel(Platform p, int a) {
						addUserShareRecord("0");
					}
				});
				qzone.share(sp);
				break;
			case 2:
				ShareParams sp1 = new ShareParams();
				sp1.setText("教育学考研带您刷题");
				sp1.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				sp1.setTitle("我正在用学题宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp1.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp1.setSite("学题宝");
				sp1.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");

				// 设置分享回调
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else { // 显示对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
						
						addUserShareRecord("1");
						
						String shareKey = today
								+DataManager.Instance().KaoyanTestinfo.get(number).appid
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						
						ConfigManager.Instance(mContext).putInt(shareKey, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}
				});
				qq.share(sp1);

				break;
			// The WeChat cases share as a web page, with the link, a bitmap and an image address.
			case 3:
				ShareParams sp3 = new ShareParams();
				Bitmap iconimg1 = BitmapFactory.decodeResource(getResources(),
						R.id.icon);

				sp3.setShareType(Platform.SHARE_WEBPAGE);
				sp3.setImageData(iconimg1);
				sp3.setText("教育学考研带您刷题");
				sp3.setTitle("我正在用学题宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp3.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				sp3.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				// 设置分享回调
				Platform platform2 = ShareSDK.getPlatform(WechatMoments.NAME);
				platform2.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform p, int a, Throwable t) {
					}

					@Override
					public void onComplete(Platform p, int a, HashMap h) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else { // 显示对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
						
						addUserShareRecord("1");
						
						String shareKey = today
								+DataManager.Instance().KaoyanTestinfo.get(number).appid
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						
						ConfigManager.Instance(mContext).putInt(shareKey, 1);
					}

					@Override
					public void onCancel(Platform p, int a) {
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				platform2.share(sp3);
				break;
				
				
			case 4:
				final ShareParams sp4 = new ShareParams();
				final Bitmap iconimg2  = BitmapFactory.decodeResource(getResources(),
						R.id.icon);
				sp4.setShareType(Platform.SHARE_WEBPAGE);
				sp4.setImageData(iconimg2);
				sp4.setText("教育学考研带您刷题");
				sp4.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp4.setTitle("我正在用学题宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp4.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
				// 设置分享回调
				Platform platform_wechat = ShareSDK.getPlatform(Wechat.NAME);
				platform_wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform p, int a, Throwable t) {}

					@Override
					public void onComplete(Platform p, int a, HashMap h) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else { // 显示对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
						
						addUserShareRecord("1");
						
						String shareKey = today
								+DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						
						ConfigManager.Instance(mContext).putInt(shareKey, 1);
					}

					@Override
					public void onCancel(Platform p, int a) {
						addUserShareRecord("0");
					}
				});
				platform_wechat.share(sp4);
				
				break;
			case 5:

				// Builds the knapp/cet6/audio folder, creating each level, on external storage
				// when it is mounted and under the data directory otherwise. The image path for
				// the Weibo share points to icon.png inside it.
				String audioDir;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File appdir = new File(Environment
							.getExternalStorageDirectory().toString()
							+ "/knapp");
					if (!appdir.exists()) {
						appdir.mkdir();
					}
					File cetdir = new File(appdir.toString() + "/cet6");
					if (!cetdir.exists()) {
						cetdir.mkdir();
					}
					File musicdir = new File(cetdir.toString() + "/audio");
					if (!musicdir.exists()) {
						musicdir.mkdir();
					}
					audioDir = musicdir.toString();
				} else {
					File appdir = new File(Environment.getDataDirectory()
							.toString() + "/knapp");
					if (!appdir.exists()) {
						appdir.mkdir();
					}
					File cetdir = new File(appdir.toString() + "/cet6");
					if (!cetdir.exists()) {
						cetdir.mkdir();
					}
					File musicdir = new File(cetdir.toString() + "/audio");
					if (!musicdir.exists()) {
						musicdir.mkdir();
					}
					audioDir = musicdir.toString();
				}
				String uri = audioDir + "/icon.png";
				File f = new File(uri);
				if (!f.exists()) {
					f.delete();
				}
				// Weibo takes a single text body that holds the tags, the message and the link,
				// plus the image path and image address.
				ShareParams sp5 = new ShareParams();
				sp5.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp5.setImagePath(uri);
				sp5.setText("#考研#"+ " @"+ "学题宝考研" + " @" +"考研政治张明"+ " 我正在用学题宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……"
						+ "，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet6");

				// 设置分享回调
				Platform platformweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				platformweibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform p, int a, Throwable t) {}

					@Override
					public void onComplete(Platform p, int a, HashMap h) {
						
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) { // 隐藏对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else { // 显示对错回答内容
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
						
						addUserShareRecord("1");
						
						String shareKey = today
								+DataManager.Instance().KaoyanTestinfo.get(number).appid
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						
						ConfigManager.Instance(mContext).putInt(shareKey, 1);
					}

					@Override
					public void onCancel(Platform p, int a) {
						addUserShareRecord("0");
					}
				});
				platformweibo.share(sp5);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 提交收藏到服务器
	 */
	private void addQeFav() {
		ReviewsService mService = ServiceFactory.createService(
				"http://api.exam-app.example/", ReviewsService.class);
		mService.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<AddQuestionFavResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {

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
	/**
	 * 提交错题到服务器
	 */
	private void addQeWrong() {
		ReviewsService mService = ServiceFactory.createService(
				"http://api.exam-app.example/", ReviewsService.class);
		mService.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<AddQuestionWrongResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {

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
	
	/**
	 * 取消服务器上的收藏
	 */
	private void cancelQeFav() {
		ReviewsService mService = ServiceFactory.createService(
				"http://api.exam-app.example/", ReviewsService.class);
		mService.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CancelQuestionFavResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {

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
	/**
	 * 取消服务器上的错题
	 */
	private void cancelQeWrong() {
		ReviewsService mService = ServiceFactory.createService(
				"http://api.exam-app.example/", ReviewsService.class);
		mService.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {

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
	 * 分享打卡记录
	 */

	private void addUserShareRecord(String is_success) {
		ReviewsService mService = ServiceFactory.createService(
				"http://www.exam-app.example/", ReviewsService.class);
		mService.userShareRecord("cet6", quesInfo.phone,
				DataManager.Instance().KaoyanTestinfo.get(number).appid,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success,
				"cet6", "android").subscribeOn(Schedulers.io())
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
					public void onNext(CheckinhereResponse Response) {
					}

				});
	}

}
