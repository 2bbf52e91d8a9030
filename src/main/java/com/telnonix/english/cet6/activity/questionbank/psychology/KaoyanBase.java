/*
 * Shows a chapter's exam questions one at a time and lets the user pick options, reveal the answer
 * and explanation, and favourite questions. onCreate chooses where the question list comes from:
 * the wrong-answer set, the favourite set, or the local database followed by a network refresh. It
 * stores that list in DataManager.Instance().KaoyanTestinfo, and every handler reads the entry at
 * index number. setData renders an entry and fills quesInfo, which the network calls read later,
 * so setData must run before them. Option taps flip keystate flags, MyAnswer is rebuilt from those
 * flags, and intoWrongBase compares it with the answer and saves the outcome.
 */
package com.telnonix.english.cet6.activity.questionbank.psychology;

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
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps all screen state in fields that the anonymous listeners share. Almost every handler
 * indexes DataManager.Instance().KaoyanTestinfo with number directly. So after any code swaps or
 * shrinks that list, number must still point inside it, or the next tap throws
 * IndexOutOfBoundsException.
 */
public class KaoyanBase extends BasisActivity {

	/**
	 * Selects the list source in onCreate. "wrong" and "collection" open those saved sets and show
	 * the delete button; any other value takes the chapter-loading path. The delete handler reads
	 * it again to choose which flag to clear.
	 */
	String curPosition = "";
	String title = "";
	String parent_title = "";
	String media_url = "";

	MixtureTextView title_question_title;
	TextView title_info_question_title;
	TextView title_question_book_title;
	TextView title_question_page_title;
	TextPage title_question_title_a;
	TextPage title_question_title_b;
	TextPage title_question_title_c;
	TextPage title_question_title_d;
	TextPage title_question_title_e;

	/**
	 * Index of the question on screen within DataManager.Instance().KaoyanTestinfo. topQuestion
	 * and nextQuestion change it before calling setData. The option, answer, explanation,
	 * favourite, share and delete handlers all read it to find their entry.
	 */
	int number = 0;
	/**
	 * Starting index requested by the caller. It comes from the same extra as number, so both
	 * start equal. getLocalData and getFragmentDate render it only when it is below the list size;
	 * otherwise they reset number to 0.
	 */
	int curQuestion = 0;
	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;
	Button title_question_content_option_E;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	Button title_question_content_option_share;
	TextView TextView_title;
	Button btn_title;
	Button btn_title_left;
	Button btn_title_right;
	Button btn_title_delete;
	RelativeLayout title_question_content_relativelayout;
	ScrollView my_ScrollView;
	/**
	 * Prefix for the per-day keys in ConfigManager: the share rotation counter (today +
	 * "freeNumber") and the share unlock flag (today + appid + chapter_id + chapter_parent_id).
	 * Keys built with a different prefix do not see each other's values.
	 */
	String today;
	/**
	 * Position in DataManager.Instance().myRecoAdClassList of the course image shown in
	 * ad_class_image. setData advances it on every render and wraps it to 0. toClassDetils passes
	 * the entry at this index, so a tap opens the course whose image is on screen.
	 */
	int adClassIndex = 0;
	ImageView ad_class_image;
	ImageView ad_class_image_4;
	LinearLayout ll_item_answer_option_4_class;
	Button btn_start_to_do;

	private Context mContext;
	/**
	 * Finger coordinates for the swipe gesture. mPosX and mPosY are taken on ACTION_DOWN. mCurPosX
	 * and mCurPosY hold the last ACTION_MOVE position, so the distance is measured from the down
	 * point to the last move, not to the up event.
	 */
	private float mPosX;
	private float mPosY;
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	/**
	 * Set by ACTION_MOVE and cleared after ACTION_UP is handled. A plain tap with no move event
	 * leaves it false, so it never changes question even if stale coordinates from an earlier
	 * swipe are still stored.
	 */
	boolean move = false;
	/**
	 * Database helper, created lazily by setData, initHelpData, getLocalData and the background
	 * save thread in getFragmentDate. The favourite and delete handlers and intoWrongBase use it
	 * without a null check, so they rely on one of those methods having run first.
	 */
	ZDBHelper helper;
	/**
	 * Chapter or year descriptor passed as the "year" extra. Its chapter_id filters the local
	 * questions and names the network request, and its time filters wrong-set records. setData
	 * declares a local of the same name for the current question and reaches this field only
	 * through this.mTestInfo.
	 */
	TestInfo mTestInfo;
	Handler handler = new Handler();
	/**
	 * Vertical scroll target for runnable. The answer and explanation handlers set it to the
	 * current height of the question title just before posting, so the view scrolls past the title
	 * to the panels revealed below it.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * Request payload shared by addQeFav, addQeWrong, cancelQeFav and cancelQeWrong. setData
	 * refills it for the current question and clears wanswer; intoWrongBase sets wanswer to the
	 * user's answer just before it may call addQeWrong.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * All option rows read from the local database by getLocalData. Each question gets the subset
	 * whose appid and question_id match its own.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;

	TextView tv_kaoyan_left;
	TextView tv_kaoyan_right;
	ImageView ig_kaoyan_right;
	ImageView ig_kaoyan_left;
	TextView tv_kaoyan_kefu;
	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_answer_option_3_reduc;
	LinearLayout ll_item_answer_option_3_reduc;
	LinearLayout ll_answer_option_3_answer;
	TextView textview_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_reduc_title;
	TextView textview_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;
	LinearLayout ll_item_answer_option_3_expain;

	/**
	 * Slide animations for swipes. The left one moves the content from its own place to one parent
	 * width to the right. The right one brings it in from one parent width to the right back to
	 * place. Both run for 500 ms with accelerate-decelerate easing.
	 */
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;

	LinearLayout ll_question_content_option_E;

	LinearLayout ll_kaoyan_kefu;

	/**
	 * Answer page for analysis questions. It stays hidden until btn_start_to_do is tapped and is
	 * set to the "writting" question type in findView.
	 */
	private EducationSubjectivePage subjective_page;
	LinearLayout relativelayout_answer_and_expain;
	LinearLayout ll_start_to_do;
	LinearLayout linearlayout_shangxia;
	/**
	 * Waiting dialog shared by getFragmentDate and the delete handler. Each of them closes it on
	 * every path it takes, including network errors.
	 */
	Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before findView, because findView looks up every view by id and
		// would otherwise get null.
		setContentView(R.layout.kaoyan_main_psychology_layout);
		mContext = this;

		// The "position" extra is sent either as a String or as an int. getStringExtra returns
		// null when the value is an int or missing, so the fallback turns an int into text, or
		// into "0" when absent. As a result, curPosition is empty only if an empty string was
		// passed.
		Intent intent = getIntent();
		curPosition = intent.getStringExtra("position");
		if (curPosition == null) {
			curPosition = intent.getIntExtra("position", 0) + "";
		}
		curQuestion = intent.getIntExtra("curQuestion", 0);
		number = intent.getIntExtra("curQuestion", 0);
		mTestInfo = (TestInfo) intent.getSerializableExtra("year");
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");

		// Replaces the shared list with an empty one before a source is chosen. The wrong-set
		// branch only adds to it, and questions from a previous screen must not be shown.
		DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();

		findView();

		// Everything starts blank and all buttons hidden. If no branch finds data, the screen
		// stays this way instead of showing controls that would index an empty list.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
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
			// Wrong-set mode copies only the records whose time matches the opened descriptor.
			// AllmWrongTestInfo can hold entries from several papers, and initHelpData keeps one
			// record per time and question pair.
			if (curPosition.equals("wrong")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == testInfo.time) {
						DataManager.Instance().KaoyanTestinfo.add(testInfo);
					}
				}
				// Renders only when at least one record matched. With no match, the blank screen
				// from above remains, and the delete button is visible with no question behind it.
				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}
			} else if (curPosition.equals("collection")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// Favourite mode makes the shared list refer to the same list object as
				// AllmCollectionTestInfo; nothing is filtered or copied. Edits to entries through
				// either field are therefore seen through the other.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}

			} else {
				// ZuiXinZhuanJie holds the title that setData last rendered. If the caller asks
				// for a later question (number above 0) of that same chapter, the code renders
				// from the shared list when it has items and hides delete; in every other case it
				// loads.
				String loadtitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if (number > 0 && loadtitle.equals(intent.getStringExtra("title"))) {
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText(title + "");
					} else {
						// getLocalData only posts its work to the main handler, so it runs after
						// onCreate returns. getFragmentDate starts its request at once, and its
						// reply later replaces the list that the local load shows first.
						getLocalData();
						getFragmentDate();
					}
				} else {
					getLocalData();
					getFragmentDate();
				}

			}
		} else {
			getLocalData();
			getFragmentDate();
		}

		// 读取今日的分享序号，无效时重置为1
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		if (freeNumber < 0) {
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}

		String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// The first course image comes from myRecoAdClassList at adClassIndex, which is 0 here.
		// That list must not be empty, or get throws before the rest of onCreate runs.
		adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl).into(ad_class_image);

		String ismiReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// The course-recommendation block is hidden when the stored "is_miReview" value contains
		// the fixed marker, and shown otherwise.
		if (ismiReview.contains("9.475.0608")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}

		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		String bannerUrl = "https://video.media-cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
		Picasso.get().load(bannerUrl).into(ad_class_image_4);
		// The banner always calls verifyVipinfo, which either starts playback or opens the VIP
		// purchase dialog.
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});

		// Sizes both course images from the stored screen width with a 360:640 aspect ratio. For a
		// stored width of 1080: screen = 920, width = 820, height = 820 * 360 / 640 = 461 after
		// integer division. Both images share this single LayoutParams object, so they always have
		// the same size.
		int screen = SPUtils.getScreenWidth("screenWidth", 0) - 160;
		ViewGroup.LayoutParams params1 = ad_class_image_4.getLayoutParams();
		params1.height = (screen - 100) * 360 / 640;
		params1.width = screen - 100;
		ad_class_image_4.setLayoutParams(params1);
		ad_class_image.setLayoutParams(params1);
	}

	/**
	 * Opens the video player with the given url and fixed class, lesson and item ids. It is
	 * reached only through verifyVipinfo, so only VIP users get here.
	 */
	private void goToPlay(String url) {
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", url);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}

	private void verifyVipinfo(String url) {
		// isVip() returning 1 is the only value treated as VIP. Any other value shows the purchase
		// dialog tagged with this page's name.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(url);
		} else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学堂题库做题详情", mContext, true, true);
		}

	}

	/**
	 * Binds views and installs every listener. Several listeners use fields that are assigned
	 * later in this method, such as hideButton touching buttons B to E. That works because
	 * listeners run only after findView has finished.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

		// A swipe to the right plays this animation, sliding the content out toward the right
		// while the previous question is rendered.
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// A swipe to the left plays this animation, bringing the next question in from the right
		// edge.
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Option A, index 0. The size check keeps the tap inert when the question has fewer
		// options. For single-choice questions (type "1"), hideButton first clears every option,
		// so the tap works like a radio button. Tapping an already chosen A clears it and then
		// sets it again, so it stays chosen. Other types toggle A independently.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					DataManager.Instance().PageStats_answer = "A";

					// MyAnswer is rebuilt from scratch in option order by joining the keys of
					// every option whose keystate is set. For example, with A and C chosen in a
					// multi-choice question the result is "AC". PageStats_answer keeps only the
					// letter just tapped.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (SingleOptionBean.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
										+ SingleOptionBean.key;
							}
						}
					}
					// Logs the tap to the page-statistics service. The position code joins s_num
					// with the option slot, and ext7 and ext8 carry the rebuilt MyAnswer and the
					// correct answer for the same question.
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_1_0";
					userCountInfo.from_position_name = "选择答案A";
					userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountInfo.ext5 = "选择答案A";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Option B, index 1. It follows the same toggle, rebuild and logging steps as option A,
		// guarded by at least two options being present.
		title_question_content_option_B.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate == false) {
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
						for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (SingleOptionBean.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
										+ SingleOptionBean.key;
							}
						}
					}
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_2_0";
					userCountInfo.from_position_name = "选择答案B";
					userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountInfo.ext5 = "选择答案B";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Option C, index 2. Same steps as option A, guarded by at least three options.
		title_question_content_option_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate == false) {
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
						for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (SingleOptionBean.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
										+ SingleOptionBean.key;
							}
						}
					}
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_3_0";
					userCountInfo.from_position_name = "选择答案C";
					userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountInfo.ext5 = "选择答案C";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Option D, index 3. Same steps as option A, guarded by at least four options.
		title_question_content_option_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate == false) {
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
						for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (SingleOptionBean.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
										+ SingleOptionBean.key;
							}
						}
					}

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_4_0";
					userCountInfo.from_position_name = "选择答案D";
					userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountInfo.ext5 = "选择答案D";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});

		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Option E, index 4, reachable only when setData has shown its row because the question
		// has a fifth option. Same steps as option A; its statistics position code repeats D's
		// slot number.
		title_question_content_option_E.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate == false) {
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
						for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (SingleOptionBean.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer
										+ SingleOptionBean.key;
							}
						}
					}
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_4_0";
					userCountInfo.from_position_name = "选择答案E";
					userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountInfo.ext5 = "选择答案E";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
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
		// Back button: records a statistics event and then closes the screen. No answer state is
		// saved here beyond what intoWrongBase and setData have already written.
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_0_0";
				userCountInfo.from_position_name = "返回";
				userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountInfo.ext5 = "返回";
				UIUtils.setPageStatslog(userCountInfo);
				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// showAppPageWindowDialog declares ParseException, so the call must be wrapped. On
				// failure the trace is only printed and no dialog appears.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		// Delete is shown only in wrong or favourite mode. It clears the flag on the current
		// entry, saves it, and rebuilds both sets from the database through initHelpData. It then
		// refills the shared list and renders its first entry, or closes the screen when nothing
		// is left. For example, removing the last remaining wrong question leaves an empty list,
		// so the activity finishes.
		btn_title_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(curPosition)) {
					mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
					if (curPosition.equals("wrong")) {
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;

						Log.i("DataManager.Instance().KaoyanTestinfo",
								"wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
										+ "== is_collection == "
										+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						// The database row must be saved before initHelpData, because initHelpData
						// reads the rows back and keeps only is_wrong == 1. Saving afterwards
						// would leave the removed question in AllmWrongTestInfo.
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == testInfo.time) {
								DataManager.Instance().KaoyanTestinfo.add(testInfo);
							}
						}

					} else if (curPosition.equals("collection")) {
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo",
								"collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
										+ "== is_collection == "
										+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// initHelpData has already given AllmCollectionTestInfo a new list, so
						// clear() empties only the previous list object. The next line then points
						// the shared list at the freshly built favourites.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
		// Turns a horizontal swipe on the content area into navigation. The gesture counts only
		// when the horizontal move is larger than the vertical one and exceeds 5 px. For example,
		// down at x=100, last move at x=300 with a 40 px vertical drift gives +200, so the
		// previous question is shown. Returning true for every event keeps ACTION_MOVE and
		// ACTION_UP coming to this listener.
		title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
						float Xtemp = mCurPosX - mPosX;
						float Ytemp = mCurPosY - mPosY;
						if (Math.abs(Xtemp) > Math.abs(Ytemp)) {
							if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {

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
		// Submit switches the buttons to the answered layout, then scores and saves the current
		// choice through intoWrongBase.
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
		// Favourite state is kept in ConfigManager under the question id, with 2 meaning
		// favourited. Cancelling writes 0, saves is_collection = 0 to the database and tells the
		// server. Adding writes is_collection = 1 first, and stores 2 and calls the server only if
		// the local save reports success. If the save fails, the label and the stored state stay
		// unchanged.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否已收藏
				if (ConfigManager.Instance(mContext)
						.loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					// 取消收藏
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

					cancelQeFav();

					CustomToast.showToast(mContext, "取消收藏成功", 1000);

					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					boolean success = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),
							mTestInfo);
					if (success) {
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						CustomToast.showToast(mContext, "添加收藏成功", 1000);
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});

		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The button text is the stored "classdes" value. A tap opens the course page for the
		// image shown at adClassIndex.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(classdes + "");
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Answer button. It rebuilds MyAnswer, builds HTML with the user's answer in grey and the
		// correct answer in green, and toggles the answer panel. Analysis questions (type "3")
		// show the stored answer as raw HTML instead. Opening the panel locks and colours the
		// options and saves the outcome; closing it unlocks them.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 正确答案
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (SingleOptionBean.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += SingleOptionBean.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String myanswer = " 正确答案“<font color=\"#46d893\">"
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						myanswer = "我的答案“<font color=\"#3e3e3e\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								+ "</font>”<br>"
								+ " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer
								+ "</font>”";
					}

					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						myanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}

					textview_answer_option_3_answer.setText(Html.fromHtml(myanswer));
				}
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
					intoWrongBase();
				}
				// HIGH_SCROLL takes the title height. The scroll is posted with a 200 ms delay so
				// that it runs after the visibility changes above have been laid out.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_5_1";
				userCountInfo.from_position_name = "正确答案";
				userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountInfo.ext5 = "正确答案";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(userCountInfo);
			}
		});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// Explanation button. VIP users toggle both the explanation and answer panels and save the
		// outcome. Other users see the explanation only for the first ten questions (number < 10)
		// and only after today's share unlock for this chapter. Otherwise they get a prompt to
		// share or buy.
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 正确答案
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (SingleOptionBean.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += SingleOptionBean.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String myanswer = " 正确答案“<font color=\"#46d893\">"
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						myanswer = "我的答案“<font color=\"#3e3e3e\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								+ "</font>”<br>"
								+ " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer
								+ "</font>”";
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						myanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}

					textview_answer_option_3_answer.setText(Html.fromHtml(myanswer));
				}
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
						showAswerSelect(true);
						intoWrongBase();
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_5_2";
					userCountInfo.from_position_name = "解析";
					userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountInfo.ext5 = "解析";
					userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountInfo);
				} else {
					// The unlock key is today + appid + chapter_id + chapter_parent_id. Every
					// share onComplete in handlerImageSpan writes 1 under this key, so one
					// successful share unlocks the whole chapter for the rest of the day. This
					// path neither saves the outcome nor logs the tap.
					String loadString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					int loadint = ConfigManager.Instance(mContext).loadInt(loadString);
					if (loadint == 1 && number < 10) {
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
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					} else {
						// Clamps freeNumber into 1..5 so that the switch below and the handler
						// message always name a real platform. A value of 0, 6 or any out-of-range
						// number becomes 1.
						if (freeNumber > 5) {
							freeNumber = 1;
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}

						String text = "";
						// The prompt names the platform that the next share will use. The numbers
						// match the cases in handlerImageSpan: 1 QQ Zone, 2 QQ, 3 WeChat Moments,
						// 4 WeChat, 5 Weibo.
						switch (freeNumber) {
						case 1:
							text = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:
							text = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:
							text = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:
							text = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:
							text = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						default:
							text = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						}
						// Questions 0 to 4 offer a free share; later ones offer buying a course
						// that includes VIP. So questions 5 to 9 can only be unlocked by a share
						// made earlier from one of the first five.
						if (number < 5) {
							new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限")
									.setContentText(text).setCancelText("免费分享").setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Shares to the platform chosen by freeNumber, then
											// advances the rotation and stores it for today. For
											// example, 5 shares to Weibo and then wraps to 1, so
											// the next prompt suggests QQ Zone again.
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
											// Status "2" records that the user chose to buy VIP
											// directly; status "3" in the other dialog records
											// that they chose a course.
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研乐学堂题库做题详情",
													mContext, true, true);
										}
									}).show();
						} else {
							String text1 = "购买部分课程赠送对应的VIP会员或直接购买VIP会员";
							new SweetAlertDialog(mContext, 3)
									.setTitleText("获取VIP使用权限").setContentText(text1)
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
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研乐学堂题库做题详情",
													mContext, true, true);
										}
									}).show();
						}
					}
				}
			}
		});

		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// The share button leads to the teacher-question chat, not to a platform share. It is
		// hidden on every render by setData.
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
	}

	/**************************************************************************************/
	private void initHelpData() {
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> questionTestInfo = helper.getQuestionTestInfo();
		for (KaoyanTestInfo b : baseTestInfo) {
			b.q_options = new ArrayList<QuestionInfo>();
			b.q_options.clear();
			for (QuestionInfo q : questionTestInfo) {
				if (q.appid.equals(b.appid) && q.question_id.equals(b.question_id)) {
					b.q_options.add(q);
				}
			}
		}

		ArrayList<KaoyanTestInfo> readTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> wrongTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> collectionTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
		// Keeps only records with is_wrong == 1. Records marked 2 by intoWrongBase (answered
		// correctly) and 0 (removed by delete) drop out of the wrong set here.
		for (KaoyanTestInfo testInfo : mWrongTestInfo) {
			if (mWrongTestInfo != null && mWrongTestInfo.size() > 0) {
				if (testInfo.is_wrong == 1) {
					// 错误时添加到List
					wrongTestInfo.add(testInfo);
				}
			}
		}

		// Removes duplicates by time and question_id, keeping the first record. Two rows for the
		// same question in the same paper collapse to one, while the same question from two
		// different papers stays twice.
		ArrayList<KaoyanTestInfo> mDistinctData = new ArrayList<KaoyanTestInfo>();
		for (int i = 0; i < wrongTestInfo.size(); i++) {
			boolean isEmpty = true;
			for (KaoyanTestInfo entity : mDistinctData) {
				if (entity.time == wrongTestInfo.get(i).time
						&& entity.question_id.equals(wrongTestInfo.get(i).question_id)) {
					isEmpty = false;
				}
			}
			if (isEmpty) {
				mDistinctData.add(wrongTestInfo.get(i));
			}
		}

		ArrayList<KaoyanTestInfo> TestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mDetailData = new ArrayList<KaoyanTestInfo>();
		for (KaoyanTestInfo mEntity : mDistinctData) {
			for (KaoyanTestInfo entity : baseTestInfo) {
				if (entity.question_id.equals(mEntity.question_id)) {
					// Each record takes the first base question with the same question_id. Its
					// time, is_collection, Phone and is_wrong are copied onto a clone, so the
					// wrong-set entry carries the record's flags. Records with no matching base
					// question are skipped.
					KaoyanTestInfo mTestInfo = entity.clone();
					mTestInfo.time = mEntity.time;
					mTestInfo.is_collection = mEntity.is_collection;
					mTestInfo.Phone = mEntity.Phone;
					mTestInfo.is_wrong = mEntity.is_wrong;
					TestInfo.add(mTestInfo);
					break;
				}
			}
		}
		// Refills the existing AllmWrongTestInfo in place, so any field that refers to this list
		// object sees the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(TestInfo);
		ArrayList<KaoyanTestInfo> allCollectionInfo = helper.getCollectionTestInfo();
		collectionTestInfo.clear();
		for (int i = 0; i < allCollectionInfo.size(); i++) {
			if (allCollectionInfo.get(i).is_collection == 1) {
				collectionTestInfo.add(allCollectionInfo.get(i));
			}
		}
		// For each favourite, the scan clears MyAnswer on every base entry it passes, including
		// the matching one, before cloning it. Favourite copies therefore always start with no
		// answer.
		for (KaoyanTestInfo entity : collectionTestInfo) {
			for (int i = 0; i < baseTestInfo.size(); i++) {
				baseTestInfo.get(i).MyAnswer = "";

				if (baseTestInfo.get(i).question_id.equals(entity.question_id)) {
					KaoyanTestInfo mTestInfo = baseTestInfo.get(i).clone();
					mDetailData.add(mTestInfo);
					break;
				}
			}
		}
		// The favourite set is replaced by a new list object, unlike the wrong set, so code still
		// holding the old reference does not see the rebuilt favourites.
		DataManager.Instance().AllmCollectionTestInfo = mDetailData;
	}

	/**
	 * Scrolls to HIGH_SCROLL. It is posted with a delay by the answer and explanation handlers.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};

	/**
	 * Rotation index from 1 to 5 for the next suggested share platform. onCreate loads it per day,
	 * and the share dialog advances and stores it.
	 */
	int freeNumber = 1;

	/**
	 * Runs a platform share chosen by msg.what, which is the freeNumber value sent by the
	 * explanation dialog. This Handler is created on the activity's thread and bound to its
	 * looper. Every case installs a listener whose onComplete reveals or hides the explanation
	 * panels, records status "1", and writes the per-day unlock flag that the explanation button
	 * checks. onCancel records "0", and errors are ignored.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Platform.ShareParams params1 = new Platform.ShareParams();
				params1.setText("心理学考研带您刷题");
				params1.setTitleUrl("http://www.share-portal.example/h5/app/appMatrix?app=cet6");
				params1.setTitle("我正在用乐学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				params1.setImageUrl("https://video.media-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				params1.setSite("乐学堂");
				params1.setSiteUrl("http://www.share-portal.example/h5/app/appMatrix?app=cet6");

				Platform qzone1 = ShareSDK.getPlatform(QZone.NAME);
				qzone1.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						// Uses the same key as the explanation button, built from today and the
						// current question's ids. Writing 1 unlocks this chapter's explanations
						// for today.
						String loadString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(loadString, 1);

					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});

				// 执行图文分享
				qzone1.share(params1);
				break;

			// QQ share, with the same title, text, link and image as QQ Zone.
			case 2:
				Platform.ShareParams params2 = new Platform.ShareParams();
				params2.setText("心理学考研带您刷题");
				params2.setTitleUrl("http://www.share-portal.example/h5/app/appMatrix?app=cet6");
				params2.setTitle("我正在用乐学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				params2.setImageUrl("https://video.media-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				params2.setSite("乐学堂");
				params2.setSiteUrl("http://www.share-portal.example/h5/app/appMatrix?app=cet6");

				Platform qq1 = ShareSDK.getPlatform(QQ.NAME);
				qq1.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String loadString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(loadString, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});

				// 执行图文分享
				qq1.share(params2);
				break;

			// WeChat Moments share sent as a web page with a link, title, text and an image.
			case 3:
				Platform.ShareParams params3 = new Platform.ShareParams();
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.id.icon);
				params3.setShareType(Platform.SHARE_WEBPAGE);
				params3.setImageData(bmp);
				params3.setText("心理学考研带您刷题");
				params3.setTitle("我正在用乐学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				params3.setUrl("http://www.share-portal.example/h5/app/appMatrix?app=cet6");
				params3.setImageUrl("https://video.media-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");

				Platform wechatMoments1 = ShareSDK.getPlatform(WechatMoments.NAME);
				wechatMoments1.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String loadString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(loadString, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});

				// 执行图文分享
				wechatMoments1.share(params3);
				break;

			// WeChat friend share, built like the Moments case but sent to a single chat.
			case 4:
				Platform.ShareParams params4 = new Platform.ShareParams();
				Bitmap bmp4 = BitmapFactory.decodeResource(getResources(), R.id.icon);
				params4.setShareType(Platform.SHARE_WEBPAGE);
				params4.setImageData(bmp4);
				params4.setText("心理学考研带您刷题");
				params4.setImageUrl("https://video.media-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				params4.setTitle("我正在用乐学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				params4.setUrl("http://www.share-portal.example/h5/app/appMatrix?app=cet6");

				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String loadString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(loadString, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});

				// 执行图文分享
				wechat.share(params4);
				break;

			// Weibo share. It builds three nested folders step by step, on external storage when
			// mounted and under the data directory otherwise. mkdir creates one level at a time,
			// so each parent must exist before its child is made. The share text carries the link
			// itself, and the image comes from both a URL and a local path in the last folder.
			case 5:
				String baseDir;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					baseDir = Environment.getExternalStorageDirectory().toString() + File.separator + "knapp";
					File fileDir = new File(baseDir);
					if (!fileDir.exists()) {
						fileDir.mkdir();
					}
					baseDir = fileDir.toString() + File.separator + "cet6";
					File fileDir2 = new File(baseDir);
					if (!fileDir2.exists()) {
						fileDir2.mkdir();
					}

					baseDir = fileDir2.toString() + File.separator + "audio";
					File fileDir3 = new File(baseDir);
					if (!fileDir3.exists()) {
						fileDir3.mkdir();
					}
				} else
				// 如果外部储存没有准备好,使用内部存储
				{
					baseDir = Environment.getDataDirectory().toString() + File.separator + "knapp";
					File fileDir = new File(baseDir);
					if (!fileDir.exists()) {
						fileDir.mkdir();
					}
					baseDir = fileDir.toString() + File.separator + "cet6";
					File fileDir2 = new File(baseDir);
					if (!fileDir2.exists()) {
						fileDir2.mkdir();
					}
					baseDir = fileDir2.toString() + File.separator + "audio";
					File fileDir3 = new File(baseDir);
					if (!fileDir3.exists()) {
						fileDir3.mkdir();
					}
				}
				String mfilePath = baseDir + File.separator + "icon.png";
				File mfile = new File(mfilePath);
				if (!mfile.exists()) {
					mfile.delete();
				}

				Platform.ShareParams params5 = new Platform.ShareParams();
				params5.setImageUrl("https://video.media-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				params5.setImagePath(mfilePath);
				String strStreamShareContent0 = "#考研# @乐学堂官方 @示例名师 我正在用乐学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.share-portal.example/h5/app/appMatrix?app=cet6";
				params5.setText(strStreamShareContent0);

				Platform sinaWeibo1 = ShareSDK.getPlatform(SinaWeibo.NAME);
				sinaWeibo1.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String loadString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(loadString, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				sinaWeibo1.share(params5);
				break;
			}
		}
	};

	/**
	 * Scores the current question and saves the result. MyAnswer is rebuilt in option order and
	 * compared with the answer after removing commas, for example "A,C" becomes "AC". An exact
	 * match saves is_wrong = 2; a different, non-empty answer saves is_wrong = 1 and also reports
	 * it to the server. An empty answer saves nothing. answer must not be null, or replace throws.
	 */
	private void intoWrongBase() {
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (SingleOptionBean.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ SingleOptionBean.key;
				}
			}
		}

		// The comparison is exact string equality, so the letters must be in the same order.
		// Because MyAnswer follows option order, a stored answer of "C,A" would not match a choice
		// of A and C.
		String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} else {
			if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
			}
		}
		// 添加错题
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		// Only a non-empty wrong answer reaches the server's wrong set. quesInfo.wanswer is set
		// first because addQeWrong sends it.
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
			addQeWrong();
		}
	}

	/**
	 * false unlocks the five buttons and colours them by MyAnswer alone. true locks them and
	 * paints the letters contained in answer green over the chosen colour. A chosen and correct
	 * option ends up green, and a chosen but wrong one keeps the chosen colour. contains works
	 * whether or not answer has commas.
	 */
	private void showAswerSelect(boolean isShow) {
		if (!isShow) {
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

	/**
	 * Goes to the previous question. At index 0 it shows a toast and re-renders the same question,
	 * which also clears selections that are not saved in MyAnswer. Otherwise it logs the move and
	 * renders number - 1. This rebuild adds keys in front, so A and C give "CA" in the logged
	 * ext7. setData then rebuilds MyAnswer in the usual order.
	 */
	private void topQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == 0) {
				Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (SingleOptionBean.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = SingleOptionBean.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_0";
				userCountInfo.from_position_name = "上一题";
				userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountInfo.ext5 = "上一题";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(userCountInfo);
				// The pre-decrement changes the field before setData runs, so every later handler
				// works on the newly shown question.
				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * Goes to the next question, mirroring topQuestion. The last index is size - 1, where it shows
	 * a toast and re-renders in place. The answer and explanation panels always close after
	 * navigation.
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (SingleOptionBean.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = SingleOptionBean.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_2";
				userCountInfo.from_position_name = "下一题";
				userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountInfo.ext5 = "下一题";
				userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(userCountInfo);
				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * Non-VIP users see the purchase dialog and nothing else. For VIP users it logs the tap and
	 * opens a QQ chat with the stored customer-service number, or shows a toast when QQ is not
	 * installed.
	 */
	private void toTeacherQuestions() {
		if (SettingConfig.Instance(mContext).isVip() != 1) {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研做题详情", mContext, true, true);
			return;
		}
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
			if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
				for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
					if (SingleOptionBean.keystate) {
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = SingleOptionBean.key
								+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
			}
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "KaoyanBase";
			userCountInfo.page_name = "心理学考研做题详情";
			userCountInfo.from_page_code = "KaoyanBase";
			userCountInfo.from_page_name = "心理学考研做题详情";
			userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
			userCountInfo.from_position_name = "名师答疑";
			userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
			userCountInfo.content_type = "test_content_detail_action";
			userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
			userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
			userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
			userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
			userCountInfo.ext5 = "名师答疑";
			userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
			userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
			userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
			UIUtils.setPageStatslog(userCountInfo);

			if (UIUtils.isQQClientAvailable(mContext)) {
				// The default argument is evaluated before the lookup, so listSystemInfo must have
				// at least one entry even when "kefuqq" is stored.
				String url = "mqqwpa://im/chat?chat_type=wpa&uin="
						+ SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Resets all five buttons to the unselected look and clears keystate on each option that
	 * exists. The option handlers call it before toggling so that a single-choice question keeps
	 * at most one selection.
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

	private void getLocalData() {
		// Posting with a 0 ms delay runs the load on the main thread after onCreate finishes, so
		// the database reads block that thread while they run. The list is rebuilt from the
		// chapter's questions, options are attached, and saved answers are restored before
		// rendering.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (helper == null) {
					helper = new ZDBHelper(KaoyanBase.this);
				}
				ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo testInfo : baseTestInfo) {
					if (mTestInfo.chapter_id.equals(testInfo.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(testInfo);
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();
				for (KaoyanTestInfo b : DataManager.Instance().KaoyanTestinfo) {
					b.q_options = new ArrayList<QuestionInfo>();
					b.q_options.clear();
					for (QuestionInfo q : mQuestionInfo) {
						if (q.appid.equals(b.appid) && q.question_id.equals(b.question_id)) {
							b.q_options.add(q);
						}
					}
				}

				ArrayList<KaoyanTestInfo> readTestInfo = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> wrongTestInfo = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> mAllTestInfo = helper.getWrongTestInfo();
				// Restores answers from records with is_wrong above 0, which covers both wrong (1)
				// and correct (2) answers for the same paper time. If several records match one
				// question, the last one wins. setData turns each restored MyAnswer back into
				// keystate flags and selected buttons.
				for (KaoyanTestInfo testInfo : mAllTestInfo) {
					if (testInfo.is_wrong > 0 && mTestInfo.time == testInfo.time) {
						wrongTestInfo.add(testInfo);
					}
				}
				for (KaoyanTestInfo entity : DataManager.Instance().KaoyanTestinfo) {
					entity.MyAnswer = "";
					for (KaoyanTestInfo mEntity : wrongTestInfo) {
						if (entity.question_id.equals(mEntity.question_id)) {
							entity.MyAnswer = mEntity.MyAnswer;
						}
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					// For an index within the list, number already equals curQuestion because both
					// came from the same extra. Beyond the list, both the field and the render
					// fall back to 0. For example, a curQuestion of 8 with 5 questions shows the
					// first question.
					if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
						setData(curQuestion);
					} else {
						number = 0;
						setData(number);
					}

					btn_title.setText(title + "");
				}
			}
		}, 0);
	}

	/**
	 * Fetches the chapter's questions from the server behind a waiting dialog. The request runs on
	 * the io scheduler and the reply is handled on the main thread. A failure only closes the
	 * dialog and leaves the local list on screen.
	 */
	private void getFragmentDate() {
		mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
		ReviewsService service = null;
		String url = "http://www.question-api.example/";
		service = ServiceFactory.createService(url, ReviewsService.class);
		service.getChapterQuestionsList(mTestInfo.chapter_id, "10201").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						DialogThridUtils.closeDialog(mDialog);
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {
						if (200 == Response.getResult_code()
								&& Response.getInfo() != null && Response.getInfo().size() > 0) {
							// Carries isread and MyAnswer from local entries to server entries
							// with the same id, so progress shown by the local load survives the
							// swap to the server list.
							for (KaoyanTestInfo testInfo : Response.getInfo()) {
								for (KaoyanTestInfo entity : DataManager.Instance().KaoyanTestinfo) {
									if (testInfo.id.equals(entity.id)) {
										testInfo.isread = entity.isread;
										testInfo.MyAnswer = entity.MyAnswer;
									}
								}
							}
							DataManager.Instance().KaoyanTestinfo = Response.getInfo();
							// Saves the server questions and their options to the database on a
							// separate thread, so the next getLocalData can work without the
							// network.
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (helper == null) {
										helper = new ZDBHelper(KaoyanBase.this);
									}
									for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
										helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
										if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null
												&& DataManager.Instance().KaoyanTestinfo.get(i).q_options
														.size() > 0) {
											for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options
													.size(); j++) {
												helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo
														.get(i).q_options.get(j));
											}
										}
									}
								}
							}).start();
							// Renders the start question, or 0 when it is past the end of the
							// server list. A reply whose code is not 200, or that has no items,
							// changes nothing but still closes the dialog.
							if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
								setData(curQuestion);
							} else {
								number = 0;
								setData(number);
							}

							btn_title.setText(title + "");
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * Renders the entry at the given index. The parameter hides the field of the same name, so
	 * callers pass the field or 0. It also marks the entry read and saves it, fills quesInfo for
	 * the network calls, stores the last index and chapter title for resuming, and rotates the
	 * course image.
	 */
	public void setData(int number) {

		textview_answer_option_3_answer.setText("");
		// 清空内容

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
		DataManager.Instance().curKaoyanTestInfo = mTestInfo;
		Intent intent = getIntent();
		// The chapter title is read again from the intent on every render. When the descriptor has
		// a year, the year plus the fixed suffix is used instead, and that value goes into
		// quesInfo.chapter_title.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(this.mTestInfo.year)) {
			title = this.mTestInfo.year + "真题";
		}

		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = mTestInfo.id;
		quesInfo.question_id = mTestInfo.question_id;
		quesInfo.chapter_parent_id = mTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = parent_title;
		quesInfo.chapter_id = mTestInfo.chapter_id;
		quesInfo.title = mTestInfo.title;
		quesInfo.chapter_title = title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10201";
		quesInfo.ranswer = mTestInfo.answer;
		quesInfo.wanswer = "";

		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Marks the entry read and saves it immediately, so reading progress is kept even if the
		// user leaves without answering.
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

		// keystate is only set to true here from the letters in MyAnswer, never cleared. A
		// selection made earlier on the same entry object remains even after MyAnswer is emptied.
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
			// The E row is shown only for a fifth option; with four or fewer, it is hidden
			// together with its button further down.
			if (mTestInfo.q_options.size() > 4) {
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(mTestInfo.q_options.get(4).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					mTestInfo.q_options.get(4).keystate = true;
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mTestInfo.title)) {
				title_question_title.setText("" + mTestInfo.title);
			}
			if (!TextUtils.isEmpty(mTestInfo.s_num)) {
				title_question_book_title.setText("" + mTestInfo.s_num);
			}

			for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (SingleOptionBean.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
							.get(number).MyAnswer
							+ SingleOptionBean.key;
				}
			}

			// Each button is shown only if its option exists and takes the chosen style when its
			// keystate is set. That is what makes restored answers visible after navigation or a
			// reload.
			if (mTestInfo.q_options.size() > 0) {
				if (mTestInfo.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
				title_question_content_option_A.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_A.setVisibility(View.GONE);
			}
			if (mTestInfo.q_options.size() > 1) {
				if (mTestInfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
				title_question_content_option_B.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_B.setVisibility(View.GONE);
			}
			if (mTestInfo.q_options.size() > 2) {
				if (mTestInfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
				title_question_content_option_C.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_C.setVisibility(View.GONE);
			}
			if (mTestInfo.q_options.size() > 3) {
				if (mTestInfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
				title_question_content_option_D.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_D.setVisibility(View.GONE);
			}
			if (mTestInfo.q_options.size() > 4) {
				if (mTestInfo.q_options.get(4).keystate) {
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
				title_question_content_option_E.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_E.setVisibility(View.GONE);
			}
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
		// 标题
		if (!TextUtils.isEmpty(mTestInfo.number)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);

			String string0 = "";
			String string1 = "";

			// Type "1" is single choice and "2" is multiple choice. Any other type is treated as
			// an analysis question: the option row and the answer and explanation buttons are
			// hidden and the start button is shown.
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				string0 = mTestInfo.s_num + " ， " + mTestInfo.number + "(单选题) " + mTestInfo.title;
				string1 = "单选";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				string0 = mTestInfo.s_num + " ， " + mTestInfo.number + "(多选题) " + mTestInfo.title;
				string1 = "多选";
			} else {
				string0 = mTestInfo.s_num + " ， " + mTestInfo.number + "(分析题) " + mTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);
				string1 = "分析";
			}

			SpannableString spannableString = new SpannableString(string0);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
			spannableString.setSpan(redSpan, (mTestInfo.s_num + " ， ").length(), mTestInfo.number.length() + 10,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The typeface is loaded from assets on every render, and an invalid asset path would
			// throw here.
			Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(fontFace);
			title_question_title.setText(" " + mTestInfo.title);
			title_info_question_title.setText(string1);
			title_question_book_title.setText(mTestInfo.number);
			if (!TextUtils.isEmpty(mTestInfo.s_num)) {
				title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
			}
		}
		// 解析
		if (!TextUtils.isEmpty(mTestInfo.explain)) {
			String string = mTestInfo.explain;
			String type = "";
			String explain = "" + mTestInfo.explain;
			type = "答案解析";
			if (string.contains("【干扰排除】")) {
				string = string.replace("【干扰排除】", "");
				explain = "" + string;
				type = "干扰排除";
			}
			if (string.contains("【答案要点】")) {
				string = string.replace("【答案要点】", "");
				explain = "" + string;
				type = "答案要点";
			}
			if (string.contains("【参考答案】")) {
				explain = "" + string.replace("【参考答案】", "");
				type = "参考答案";
			}

			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(type);
			textview_answer_option_3_expain.setText(explain);
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		// 题目分析
		if (!TextUtils.isEmpty(mTestInfo.restore)) {
			String string = mTestInfo.restore;
			String reduc = "" + mTestInfo.restore;
			String type = "干扰项分析";
			if (string.contains("【题目分析】")) {
				reduc = "" + string.replace("【题目分析】", "");
				type = "题目分析";
			}

			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc_title.setText(type);
			textview_answer_option_3_reduc.setText(reduc);
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		// 正确答案
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo SingleOptionBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (SingleOptionBean.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += SingleOptionBean.key;
				}
			}
		}
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			String myanswer = " 正确答案“<font color=\"#46d893\">"
					+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				myanswer = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(myanswer));
		}

		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}

		// Shows the subject name and a one-based position. For example, index 4 of 20 questions
		// displays "5/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1)
				+ "/" + DataManager.Instance().KaoyanTestinfo.size());

		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		// Stores the last shown index under appid + chapter_id + chapter_parent_id. This is the
		// same concatenation as the share unlock key, but without the daily prefix.
		String saveAppdId = DataManager.Instance().KaoyanTestinfo.get(number).appid
				+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
				+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		ConfigManager.Instance(mContext).putInt(saveAppdId, number);

		// Advances the course image on every render and wraps at the list size. With three courses
		// the index goes 0, 1, 2, 0. The list must not be empty.
		adClassIndex++;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(url).into(ad_class_image);

		// Keeps the resume data that onCreate reads: the index under the chapter title, and the
		// title itself under ZuiXinZhuanJie.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}

	/**
	 * Opens the course detail screen for the course image at adClassIndex, with source data for
	 * statistics. It is started as a new task through the stored context.
	 */
	private void toClassDetils() {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.from_page_code = "KaoyanBase";
		userCountInfo.from_page_name = "心理学考研做题详情";
		userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
		userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);

		intent.putExtra("from_page_code", "KaoyanBase");
		intent.putExtra("from_position_code", "ListView" + number);
		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}

	/**
	 * Adds the current question to the server favourites using the quesInfo filled by setData. A
	 * toast appears only when the reply code is 200, and errors are ignored.
	 */
	private void addQeFav() {
		ReviewsService service = null;
		String url = "http://www.question-api.example/";
		service = ServiceFactory.createService(url, ReviewsService.class);
		service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
				quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
						}
					}
				});
	}

	/**
	 * Adds the current question to the server wrong set. It sends the correct answer and the
	 * user's answer from quesInfo along with fixed platform and app values.
	 */
	private void addQeWrong() {
		ReviewsService service = null;
		String url = "http://www.question-api.example/";
		service = ServiceFactory.createService(url, ReviewsService.class);
		service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
				quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
						}
					}
				});
	}

	/**
	 * Removes the current question from the server favourites, identified by phone, question and
	 * chapter ids. It shows a toast on code 200.
	 */
	private void cancelQeFav() {
		ReviewsService service = null;
		String url = "http://www.question-api.example/";
		service = ServiceFactory.createService(url, ReviewsService.class);
		service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,
				quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
						}
					}
				});
	}

	/**
	 * Removes the current question from the server wrong set. It uses the same identifying fields
	 * as cancelQeFav.
	 */
	private void cancelQeWrong() {
		ReviewsService service = null;
		String url = "http://www.question-api.example/";
		service = ServiceFactory.createService(url, ReviewsService.class);
		service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,
				quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
						}
					}
				});
	}

	/**
	 * Reports a share or purchase choice for the current question's chapter. The callers send "0"
	 * for a cancelled share, "1" for a completed share, "2" for buying VIP directly and "3" for
	 * buying a course. The reply is ignored.
	 */
	private void addUserShareRecord(String status) {

		ReviewsService service = null;
		String url = "http://www.share-portal.example/";
		service = ServiceFactory.createService(url, ReviewsService.class);
		service.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, status, "cet6", "android")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
