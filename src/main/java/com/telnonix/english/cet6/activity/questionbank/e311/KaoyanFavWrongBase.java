/*
 * Shows a list of exam questions one at a time, kept in the shared list
 * DataManager.Instance().KaoyanTestinfo, in wrong-answer, collection or chapter mode chosen by the
 * "position" extra. onCreate fills that list, and setData(number) draws the entry at index number.
 * Option buttons toggle each option's keystate flag, and MyAnswer is rebuilt from those flags
 * before each check or log. Swipes and the arrow controls call topQuestion or nextQuestion, which
 * move number and draw again. Results are saved to a local ZDBHelper database and sent to a remote
 * service through Rx subscribers. Non-VIP users see the explanation only after a completed share,
 * which sets a per-day ConfigManager key through handlerImageSpan.
 */
package com.telnonix.english.cet6.activity.questionbank.e311;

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
 * Activity for reviewing questions. Nearly every handler reads
 * DataManager.Instance().KaoyanTestinfo.get(number), so that list must hold at least one entry and
 * number must be a valid index whenever a control can be tapped.
 */
public class KaoyanFavWrongBase extends BasisActivity {
	/**
	 * Answer area for analysis-type questions; findView hides it and btn_start_to_do reveals it,
	 * and setData passes it the split sub-questions through UpdateQuestion.
	 */
	private EducationSubjectivePage subjective_page;
	TextView textview_answer_option_3_answer;
	/**
	 * Index of the shown question in DataManager.Instance().KaoyanTestinfo. It starts from the
	 * "curQuestion" extra, topQuestion and nextQuestion move it by one, and the delete handler
	 * resets it to 0 after the list is rebuilt.
	 */
	public int number = 0;
	public int curQuestion = 0;
	/**
	 * Test taken from DataManager.curTestInfo at creation. Its time filters the wrong-answer rows,
	 * its chapter_id filters local rows in getLocalData, and a non-empty year replaces the title
	 * and selects the remote question set.
	 */
	TestInfo mTestInfo;
	ArrayList<QuestionInfo> mQuestionInfo;
	private Context mContext;

	/**
	 * Database helper. It starts null and is created by whichever of initHelpData, getLocalData,
	 * the save thread in getFragmentDate or setData runs first, so each of them checks for null
	 * before use.
	 */
	ZDBHelper helper;
	String title = "";
	String parent_title = "";
	/**
	 * Video address of the shown question. setData sets it when the question's media_url contains
	 * "http" and clears it otherwise; the second ad image passes it to verifyVipinfo.
	 */
	String media_url = "";

	/**
	 * Last ACTION_MOVE position of the current swipe. The -1 start value is never read, because
	 * ACTION_UP ignores gestures that had no move.
	 */
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	/**
	 * Set by ACTION_MOVE and cleared on ACTION_UP, so a tap with no movement does not count as a
	 * swipe.
	 */
	boolean move = false;
	/**
	 * Created while the activity is built on the main thread, so posted runnables (the scroll and
	 * getLocalData's loader) run on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * Formatted date used as a prefix for per-day ConfigManager keys, so the free-share counter
	 * and the share unlock reset each calendar day.
	 */
	String today;

	ScrollView my_ScrollView;
	/**
	 * Y offset that the scroll runnable targets. The answer and explanation handlers replace it
	 * with the question title's height before posting, so the view scrolls to just below the stem.
	 */
	int HIGH_SCROLL = 800;

	TextView TextView_title;
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;

	// 获取curPosition
	String curPosition = "";
	/**
	 * Wait dialog shown by the delete handler; the same field is closed by getFragmentDate's
	 * callbacks.
	 */
	Dialog mDialog;

	/**
	 * Smoothly scrolls to HIGH_SCROLL. It is posted 200 ms after a panel is shown, so the scroll
	 * runs after the visibility change has had a layout pass.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};

	/**
	 * Class-ad banner and the video banner. onCreate gives both the same computed size; setData
	 * rotates the first one's image.
	 */
	ImageView ad_class_image, ad_class_image_4;// 广告页面
	LinearLayout ll_item_answer_option_4_class;// 课程视频

	// 点击切换题库
	ImageView ig_kaoyan_left, ig_kaoyan_right;
	TextView tv_kaoyan_left, tv_kaoyan_right;
	LinearLayout ll_kaoyan_kefu;
	TextView tv_kaoyan_kefu;
	LinearLayout ll_start_to_do;
	Button btn_start_to_do, title_question_content_option_answer, title_question_content_option_expain,
			btn_title_delete;
	LinearLayout relativelayout_answer_and_expain;

	Button title_question_content_option_share, title_question_content_option_shoucang,
			title_question_content_option_vipinfo;
	Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
			title_question_content_option_D, title_question_content_option_E, title_question_content_option_tijiao,
			btn_title, btn_title_right, btn_title_left;
	MixtureTextView title_question_title_cai1_num, title_question_title;
	TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d,
			title_question_title_e;
	TextView title_question_book_title, title_info_question_title, title_question_page_title;
	LinearLayout linearlayout_shangxia, linearlayout_answer_option_1, ll_answer_option_3_answer,
			ll_item_answer_option_3_expain;
	LinearLayout ll_question_content_option_E;

	TextView textview_answer_option_3_expain, textview_answer_option_3_expain_title, textview_answer_option_3_reduc,
			textview_answer_option_3_reduc_title;
	LinearLayout ll_answer_option_3_reduc, ll_item_answer_option_3_reduc;
	MixtureTextView title_question_title_fenxi, title_question_title_fenxi2;
	RelativeLayout title_question_content_relativelayout;

	private float mPosX;
	private float mPosY;
	// 用于临时获取刷过的题
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

	/**
	 * Share-platform selector from 1 to 5, saved under today + "freeNumber". The explanation
	 * handler uses it to pick the dialog text and the handlerImageSpan message, then moves it to
	 * the next platform.
	 */
	int freeNumber = 1;

	// 循环利用广告
	int adClassIndex = 0;

	/**
	 * Runs a share for message what 1 to 5: QZone, QQ, WeChat Moments, WeChat, then Weibo, in the
	 * same order as the freeNumber texts. On completion each listener toggles the answer panels,
	 * records flag "1" and sets today's chapter key to 1, which unlocks the explanation. Cancel
	 * records "0", and errors are ignored.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// QZone
				Platform.ShareParams sp = new Platform.ShareParams(); // 初始化ShareParam对象
				sp.setText("教育学考研带您刷题");
				sp.setTitleUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp.setSite("学途");
				sp.setSiteUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
						// Same toggle as the explanation button: if the explanation block is
						// showing, both blocks are hidden and the options unlock; otherwise both
						// are shown, the explanation label turns orange, and showAswerSelect(true)
						// marks the correct options.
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
						// Unlock key is the plain concatenation of today, appid, chapter_id and
						// chapter_parent_id; with appid "10202", chapter_id "7" and
						// chapter_parent_id "3" it is today's string followed by "1020273". The
						// explanation handler reads the same key and expects 1.
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onError(Platform platform, int i, Throwable throwable) {

					}

					@Override
					public void onCancel(Platform platform, int i) {
						// A cancelled share is recorded with flag "0" and unlocks nothing.
						addUserShareRecord("0");

					}
				});
				qzone.share(sp);
				break;
			case 2:
				// QQ
				Platform.ShareParams sp2 = new Platform.ShareParams(); // 初始化ShareParam对象
				sp2.setText("教育学考研带您刷题");
				sp2.setTitleUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				sp2.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp2.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp2.setSite("学途");
				sp2.setSiteUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
						// Same per-day chapter key as the QZone case, so a share on any platform
						// unlocks the whole chapter for the rest of the day.
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onError(Platform platform, int i, Throwable throwable) {

					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");

					}
				});
				// 执行图文分享
				qq.share(sp2);
				break;
			case 3:
				// Wechatmoments
				Platform.ShareParams sp3 = new Platform.ShareParams();
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.id.icon);
				sp3.setShareType(Platform.SHARE_WEBPAGE);
				sp3.setImageData(bmp);
				sp3.setText("教育学考研带您刷题");
				sp3.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp3.setUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				sp3.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				Platform weixinzone = ShareSDK.getPlatform(WechatMoments.NAME);
				weixinzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
						// Writing 1 here is what lets the explanation button toggle directly for
						// indices below 10 on later taps.
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onError(Platform platform, int i, Throwable throwable) {

					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");

					}
				});
				// 执行图文分享
				weixinzone.share(sp3);
				break;
			case 4:
				// wechat
				Platform.ShareParams sp4 = new Platform.ShareParams();
				Bitmap bmp44 = BitmapFactory.decodeResource(getResources(), R.id.icon);
				sp4.setShareType(Platform.SHARE_WEBPAGE);
				sp4.setImageData(bmp44);
				sp4.setText("教育学考研带您刷题");
				sp4.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp4.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp4.setUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
				weixin.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					}

					@Override
					public void onError(Platform platform, int i, Throwable throwable) {

					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");

					}
				});
				// 执行图文分享
				weixin.share(sp4);
				break;
			case 5:
				// 微博
				String savePath;
				String filePath;
				// The icon path is placed under external storage when it is mounted, otherwise
				// under the data directory. Each level (knapp, cet6, audio) is created on its own
				// because File.mkdir makes one directory at a time.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) // 检测sd是否可用
				{
					String path = Environment.getExternalStorageDirectory().toString() + "/knapp";
					final File knapp = new File(path);
					if (!knapp.exists()) {
						knapp.mkdir();
					}

					path = knapp.toString() + "/cet6";
					File cet6Dir = new File(path);
					if (!cet6Dir.exists()) {
						cet6Dir.mkdir();
					}

					savePath = cet6Dir.toString() + "/audio";
					File audioDir = new File(savePath);
					if (!audioDir.exists()) {
						audioDir.mkdir();
					}
				} else {
					String path = Environment.getDataDirectory().toString() + "/knapp";
					final File knapp = new File(path);
					if (!knapp.exists()) {
						knapp.mkdir();
					}

					path = knapp.toString() + "/cet6";
					File cet6Dir = new File(path);
					if (!cet6Dir.exists()) {
						cet6Dir.mkdir();
					}

					savePath = cet6Dir.toString() + "/audio";
					File audioDir = new File(savePath);
					if (!audioDir.exists()) {
						audioDir.mkdir();
					}
				}
				// Local image path given to setImagePath alongside the remote image link.
				filePath = savePath + "/icon.png";
				File file = new File(filePath);
				if (!file.exists()) {
					file.delete();
				}
				Platform.ShareParams sp5 = new Platform.ShareParams();
				sp5.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp5.setImagePath(filePath);
				String app_name = "考研";
				// The Weibo post has no separate link field, so the text carries hashtag,
				// mentions, pitch and link in one string.
				sp5.setText("#" + app_name + "# @学途考研 @考研政治李华 " + "我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.learnapp.example/h5/app/appMatrix?app=cet6");
				Platform weiboZone = ShareSDK.getPlatform(SinaWeibo.NAME);
				weiboZone.setPlatformActionListener(new PlatformActionListener() { 
					@Override 
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) { 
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
						// A completed Weibo share is recorded and unlocks the chapter like the
						// other platforms.
						addUserShareRecord("1");
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key, 1);
					} 

					@Override 
					public void onError(Platform platform, int i, Throwable throwable) { }

					@Override 
					public void onCancel(Platform platform, int i) { 
						addUserShareRecord("0");
					} 
				});
				//执行图文分享 
				weiboZone.share(sp5);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before findView, since every view lookup depends on it.
		setContentView(R.layout.kaoyan_main_education_year_layout);
		mContext = this;
		Intent intent = getIntent();
		// "position" may arrive as a String or an int; an int is turned into its decimal text, for
		// example 0 becomes "0", which then falls into the chapter branch below.
		curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
		mTestInfo = DataManager.Instance().curTestInfo;

		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		// number and curQuestion both start at the "curQuestion" extra, default 0.
		number = curQuestion = intent.getIntExtra("curQuestion", 0);

		// A non-empty year replaces the passed title with the year followed by "真题"; setData
		// repeats this when it refreshes title.
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}

		// Sets today from the current time in the "yyyy年MM月dd日" pattern, used as the prefix of
		// every per-day key in this class.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		String todate = formatter.format(date);
		today = todate;

		findView();

		// Clears the question texts and hides every option and action button so nothing stale
		// shows before setData draws the first question.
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

		// The delete button is hidden by default and shown only in wrong or collection mode.
		btn_title_delete.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(curPosition)) {
			if (curPosition.equals("wrong")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// Wrong mode builds a new list holding the AllmWrongTestInfo entries whose time
				// equals this test's time, so AllmWrongTestInfo itself is not narrowed.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == testInfo.time) {
						DataManager.Instance().KaoyanTestinfo.add(testInfo);
					}
				}
				// setData runs only when the filter found something; an empty result leaves the
				// cleared screen as it is.
				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else if (curPosition.equals("collection")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// Collection mode points KaoyanTestinfo at the same list object as
				// AllmCollectionTestInfo, so changes made through either name affect both.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				
				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else {
				 // Resume path: when number is above 0 and the title saved by the last setData
				 // ("ZuiXinZhuanJie") equals this title, the list already held in DataManager is
				 // shown again without reloading.
				 String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				 if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
					 btn_title_delete.setVisibility(View.GONE);
					 if (DataManager.Instance().KaoyanTestinfo != null
								&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
							setData(number);
							btn_title.setText("" + title);
						}
				 } else {
					// Otherwise getLocalData posts its database load to the main handler, so it
					// runs after onCreate returns, and getFragmentDate asks the server for the
					// same year's questions; a successful reply replaces the local list.
					getLocalData();
					getFragmentDate();
				 }
			}
		} else {
			getLocalData();
			getFragmentDate();
		}
		// A stored value below 0 is replaced by 1 and saved; the explanation handler clamps it
		// into 1 to 5 before use.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		if (freeNumber < 0) {
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}

		String imgurl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// The banner image comes from the ad entry at adClassIndex (0 at this point), so
		// myRecoAdClassList must be non-empty. Picasso loads it asynchronously into the view.
		imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(imgurl).into(ad_class_image);

		String miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(
				R.id.ll_item_answer_option_3_class);
		// When the stored review string contains this fixed marker the class block is hidden;
		// otherwise it is shown.
		if (miReview.contains("9.475.0608")) {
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

		// The video banner image is fixed; tapping it plays the current question's media_url for
		// VIP users or opens the VIP dialog otherwise.
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load("https://video.learnapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
				.into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});

		// Width is the stored screen width minus 260 px, and height keeps a 640:360 ratio with
		// integer division; a 1080 px screen gives width 820 and height 820*360/640 = 461. Both
		// banners get the same LayoutParams object.
		ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
		layoutParams.height = width * 360 / 640;
		layoutParams.width = width;
		// setLayoutParams将LayoutParams设置给iamgeview
		ad_class_image_4.setLayoutParams(layoutParams);
		ad_class_image.setLayoutParams(layoutParams);
	}

	private void goToPlay(String videoInfo) {
		// Starts the player with the given video and fixed class, id and style extras, with an
		// empty lesson id.
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", videoInfo);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}

	private void verifyVipinfo(String media_url) {
		// isVip() value 1 plays the video directly; any other value opens the VIP purchase dialog
		// instead.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(media_url);
		} else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true, true);
		}
	}

	private void findView() {
		// Looks up and wires every view. It must run after setContentView and before any setData
		// call, which writes to these views.
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// 右移
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
		// 左移
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

		// 初始化
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);

		// 隐藏菜单
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		// Options start unselected: orange text on the normal background, matching keystate false.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Option A handler. The size check ensures index 0 exists. For type "1" (single choice)
		// hideButton first clears every option, so the check below sees false and A ends up
		// selected even if it already was; for other types the tap toggles A.
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 判断是单选还是多选
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
						// 表示原状态是没选中，点击以后要改为选中
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						// 表示原状态是选中，点击以后要改为没选中
						title_question_content_option_A
								.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// 收集选择的选项值

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					// PageStats_answer holds the letter just tapped, whether the tap selected or
					// deselected it.
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					// Logs the tap. from_position_code is "Button_" + s_num + "_1_0", for example
					// "Button_12_1_0" for question 12. ext7 and ext8 carry the rebuilt answer and
					// the correct answer.
					UserCountInfo curInfo = new UserCountInfo();
					curInfo.page_code = "KaoyanYearBase";
					curInfo.page_name = "心理学考研做题详情";
					curInfo.from_page_code = "KaoyanYearBase";
					curInfo.from_page_name = "心理学考研做题详情";
					curInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					curInfo.from_position_name = "选择答案A";
					curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					curInfo.content_type = "test_content_detail_action";
					curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
					curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
					curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
					curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
					curInfo.ext5 = "选择答案A";
					curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
					curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
					curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
					UIUtils.setPageStatslog(curInfo);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Option B handler: same flow as A on index 1, guarded by size > 1 and logged with "_2_0".
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 判断是单选还是多选
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
						// 表示原状态是没选中，点击以后要改为选中
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
					} else {
						// 表示原状态是选中，点击以后要改为没选中
						title_question_content_option_B
								.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
					}
					// 收集选择的选项值
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo curInfo = new UserCountInfo();
					curInfo.page_code = "KaoyanYearBase";
					curInfo.page_name = "心理学考研做题详情";
					curInfo.from_page_code = "KaoyanYearBase";
					curInfo.from_page_name = "心理学考研做题详情";
					curInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
					curInfo.from_position_name = "选择答案B";
					curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					curInfo.content_type = "test_content_detail_action";
					curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
					curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
					curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
					curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
					curInfo.ext5 = "选择答案B";
					curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
					curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
					curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
					UIUtils.setPageStatslog(curInfo);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Option C handler: index 2, guarded by size > 2 and logged with "_3_0".
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 判断是单选还是多选
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
						// 表示原状态是没选中，点击以后要改为选中
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
					} else {
						// 表示原状态是选中，点击以后要改为没选中
						title_question_content_option_C
								.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
					}
					// 收集选择的选项值
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo curInfo = new UserCountInfo();
					curInfo.page_code = "KaoyanYearBase";
					curInfo.page_name = "心理学考研做题详情";
					curInfo.from_page_code = "KaoyanYearBase";
					curInfo.from_page_name = "心理学考研做题详情";
					curInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
					curInfo.from_position_name = "选择答案C";
					curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					curInfo.content_type = "test_content_detail_action";
					curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
					curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
					curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
					curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
					curInfo.ext5 = "选择答案C";
					curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
					curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
					curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
					UIUtils.setPageStatslog(curInfo);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Option D handler: index 3, guarded by size > 3 and logged with "_4_0".
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 判断是单选还是多选
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
						// 表示原状态是没选中，点击以后要改为选中
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
					} else {
						// 表示原状态是选中，点击以后要改为没选中
						title_question_content_option_D
								.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
					}
					// 收集选择的选项值
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo curInfo = new UserCountInfo();
					curInfo.page_code = "KaoyanYearBase";
					curInfo.page_name = "心理学考研做题详情";
					curInfo.from_page_code = "KaoyanYearBase";
					curInfo.from_page_name = "心理学考研做题详情";
					curInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					curInfo.from_position_name = "选择答案D";
					curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					curInfo.content_type = "test_content_detail_action";
					curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
					curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
					curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
					curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
					curInfo.ext5 = "选择答案D";
					curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
					curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
					curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
					UIUtils.setPageStatslog(curInfo);
				}
			}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Option E handler: index 4, guarded by size > 4, so it does nothing on questions with
		// four or fewer options.
		title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 判断是单选还是多选
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
						// 表示原状态是没选中，点击以后要改为选中
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					} else {
						// 表示原状态是选中，点击以后要改为没选中
						title_question_content_option_E
								.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
					}
					// 收集选择的选项值
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (info.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo curInfo = new UserCountInfo();
					curInfo.page_code = "KaoyanYearBase";
					curInfo.page_name = "心理学考研做题详情";
					curInfo.from_page_code = "KaoyanYearBase";
					curInfo.from_page_name = "心理学考研做题详情";
					curInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					curInfo.from_position_name = "选择答案E";
					curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					curInfo.content_type = "test_content_detail_action";
					curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
					curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
					curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
					curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
					curInfo.ext5 = "选择答案E";
					curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
					curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
					curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
					UIUtils.setPageStatslog(curInfo);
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

		// Row that holds option E; setData shows it only when a question has at least five
		// options.
		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Back button logs a "返回" event for the current question before closing, so it reads
		// get(number) and needs a loaded list.
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo curInfo = new UserCountInfo();
				curInfo.page_code = "KaoyanYearBase";
				curInfo.page_name = "心理学考研做题详情";
				curInfo.from_page_code = "KaoyanYearBase";
				curInfo.from_page_name = "心理学考研做题详情";
				curInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
				curInfo.from_position_name = "返回";
				curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				curInfo.content_type = "test_content_detail_action";
				curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
				curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
				curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
				curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
				curInfo.ext5 = "返回";
				curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
				curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
				curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
				UIUtils.setPageStatslog(curInfo);
				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens the app-wide question-bank dialog; that call can throw ParseException,
					// which is caught and printed.
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true); // 整个APP首页弹题库
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		// Removes the current question from the wrong or collection set. It clears the flag,
		// writes the row through updateWrongTestInfo, rebuilds both global lists with
		// initHelpData, then rebuilds the shown list the same way onCreate did. An empty
		// curPosition means chapter mode, and the handler returns without doing anything.
		btn_title_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(curPosition)) {
					return;
				}
				mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~",
						true, true);
				if (curPosition.equals("wrong")) {
					// is_wrong 0 takes the row out of the wrong list, because initHelpData keeps
					// only rows with is_wrong == 1.
					DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
					Log.i("DataManager.Instance().KaoyanTestinfo",
							"wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
									+ "== is_collection == "
									+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					initHelpData();
					// AllmWrongTestInfo is refilled in place by initHelpData, so clearing this
					// separate list and filtering again by time gives the updated wrong set for
					// this test.
					DataManager.Instance().KaoyanTestinfo.clear();
					for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
						if (mTestInfo.time == testInfo.time) {
							DataManager.Instance().KaoyanTestinfo.add(testInfo);
						}
					}
				} else if (curPosition.equals("collection")) {
					// is_collection 0 drops the row from the collection rebuild, which keeps only
					// rows with is_collection == 1.
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					Log.i("DataManager.Instance().KaoyanTestinfo",
							"collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
									+ "== is_collection == "
									+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					initHelpData();
					// initHelpData has already given AllmCollectionTestInfo a new list, so this
					// clear empties the previous list that KaoyanTestinfo still points to, and the
					// next line switches to the new one.
					DataManager.Instance().KaoyanTestinfo.clear();
					DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				}
				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					// Goes back to the first question because removing one shifts the indices;
					// with 4 questions at index 3, removing one leaves 3, and index 3 would be out
					// of range. If none remain the screen closes.
					number = 0;
					setData(number);
					btn_title.setText("" + title);
					DialogThridUtils.closeDialog(mDialog);
				} else {
					DialogThridUtils.closeDialog(mDialog);
					finish();
				}
			}
		});

		TextView_title = (TextView) findViewById(R.id.TextView_title);
		title_question_content_relativelayout = (RelativeLayout) this
				.findViewById(R.id.title_question_content_relativelayout);
		// Swipe detection: down stores the start point, each move stores the latest point, and up
		// compares them. When the horizontal distance is larger than the vertical one and more
		// than 5 px, a rightward swipe (start x 100, last x 300, dx 200) goes to the previous
		// question and a leftward one goes to the next. Returning true keeps the gesture's later
		// events coming here.
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 事件防止穿透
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
					if (!move)
						break;

					float lenX = mCurPosX - mPosX;
					float lenY = mCurPosY - mPosY;

					if (Math.abs(lenX) > Math.abs(lenY))// 表格内部横向滑动
					{

						if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
							topQuestion();
							title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

						} else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
							nextQuestion();
							title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
						}
					}

					move = false;
					break;
				}
				return true;
			}
		});

		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Submit shows the answer, explanation and collect buttons, hides itself, share and the
		// class button, then intoWrongBase grades and records the choice.
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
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
		// Collect toggle. The per-question state is stored in ConfigManager under the question id,
		// where 2 means collected. Un-collecting clears is_collection, updates the database, calls
		// the remote cancel and stores 0. Collecting sets is_collection 1 and stores 2 and calls
		// the remote add only when saveWrongTestInfo returns true.
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int shoucang = ConfigManager.Instance(mContext)
						.loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
				if (shoucang == 2) {
					// 取消收藏
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext)
							.putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
						ConfigManager.Instance(mContext)
								.putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// Label of the class button comes from the saved "classdes" text; tapping it opens the
		// course page.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText("" + classdes);
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Answer button. It rebuilds MyAnswer and writes "my answer / correct answer" as HTML. For
		// type "3" it shows the raw answer instead. With answer "A,C" and choice "AC" the strings
		// differ, so intoWrongBase runs; it strips commas and saves the question as correct
		// (is_wrong 2).
		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 收集选择的选项值
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String value = "";
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						value = " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
					} else {
						value = "我的答案“<font color=\"#3e3e3e\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								+ "</font>”<br> 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}
					}
					// 分析题直接显示答案
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						value = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}

					// Html.fromHtml applies the font colours and the line break in the composed
					// text.
					textview_answer_option_3_answer.setText(Html.fromHtml(value + ""));
				}
				// Toggles on the answer block alone: if it is showing, both blocks hide and the
				// options unlock; otherwise only the answer block shows and the options lock with
				// the correct ones marked.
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
				// Scroll target becomes the stem's current height, and the scroll is posted 200 ms
				// later so the newly shown block is laid out first.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);


				UserCountInfo curInfo = new UserCountInfo();
				curInfo.page_code = "KaoyanYearBase";
				curInfo.page_name = "心理学考研做题详情";
				curInfo.from_page_code = "KaoyanYearBase";
				curInfo.from_page_name = "心理学考研做题详情";
				curInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
				curInfo.from_position_name = "正确答案";
				curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				curInfo.content_type = "test_content_detail_action";
				curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
				curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
				curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
				curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
				curInfo.ext5 = "正确答案";
				curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
				curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
				curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
				UIUtils.setPageStatslog(curInfo);
			}
		});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// Explanation button. It builds the same answer text as the answer button, then decides
		// whether the user may open the explanation.
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 收集选择的选项值
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String value = "";
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						value = " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
					} else {
						value = "我的答案“<font color=\"#3e3e3e\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								+ "</font>”<br> 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}
					}
					// 分析题直接显示答案
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						value = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(value + ""));
				}
				// 会员直接显示解析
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
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					UserCountInfo curInfo = new UserCountInfo();
					curInfo.page_code = "KaoyanYearBase";
					curInfo.page_name = "心理学考研做题详情";
					curInfo.from_page_code = "KaoyanYearBase";
					curInfo.from_page_name = "心理学考研做题详情";
					curInfo.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
					curInfo.from_position_name = "解析";
					curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					curInfo.content_type = "test_content_detail_action";
					curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
					curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
					curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
					curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
					curInfo.ext5 = "解析";
					curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
					curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
					curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
					UIUtils.setPageStatslog(curInfo);
					return;
				}
				// Same per-day chapter key that a completed share writes.
				String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
						+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
						+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
				// 普通记录，
				if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {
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
				} else {
					// Clamps freeNumber into 1 to 5 before choosing the text, so 0 or a negative
					// becomes 1 and 6 becomes 1.
					if (freeNumber > 5) {
						freeNumber = 1;
					}
					if (freeNumber <= 1) {
						freeNumber = 1;
					}
					String title = "";
					switch (freeNumber) {
					case 1:
						title = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
						break;
					case 2:
						title = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
						break;
					case 3:
						title = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
						break;
					case 4:
						title = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
						break;
					case 5:
						title = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
						break;
					default:
						title = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
						break;
					}
					// Indices 0 to 4 are offered a free share or a purchase; later indices are
					// offered a course that includes VIP, or a purchase.
					if (number < 5) {
						new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限")
								.setContentText("" + title).setCancelText("免费分享").setConfirmText("直接购买")
								.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();

										// The message number selects the share platform in
										// handlerImageSpan. freeNumber then moves on and wraps (5
										// becomes 6 then 1) and is saved for today, so the next
										// offer names the next platform.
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
										// Flag "2" records that the user chose to buy directly
										// instead of sharing.
										addUserShareRecord("2");
										DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
									}
								}).show();
					} else {
						new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限")
								.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP")
								.setConfirmText("直接购买").showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										toClassDetils();
										// Flag "3" records that the user chose the course offer.
										addUserShareRecord("3");
									}
								}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										addUserShareRecord("2");
										DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
									}
								}).show();
					}
				}
			}
		});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// The share button leads to the teacher Q&A chat (toTeacherQuestions), not to the share
		// platforms.
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		// 底部切换考点
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// Bottom text and arrow controls for previous and next use the same methods as the swipe,
		// without the slide animation.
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

		// 底部客服
		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Answer and explanation containers; setData fills their texts, and the answer,
		// explanation and share handlers change their visibility.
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

		// Subjective answer area: hidden until "start" is tapped, after which the button text
		// changes to "继续做题". While the area has focus the bottom bar linearlayout_shangxia is
		// hidden, and it comes back when focus leaves.
		subjective_page = (EducationSubjectivePage) this.findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					linearlayout_shangxia.setVisibility(View.GONE);
				} else {
					linearlayout_shangxia.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Rebuilds DataManager's global wrong and collection lists from the database. It attaches
	 * options to base question rows, keeps wrong rows with is_wrong == 1 without duplicates, and
	 * clones the matching base question for each wrong or collected row.
	 */
	private void initHelpData() {
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Options are attached to a question when both appid and question_id match; each question
		// gets a fresh option list.
		ArrayList<KaoyanTestInfo> testinfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> questions = helper.getQuestionTestInfo();
		for (KaoyanTestInfo info : testinfo) {
			info.q_options = new ArrayList<QuestionInfo>();
			info.q_options.clear();
			for (QuestionInfo q : questions) {
				if (q.appid.equals(info.appid) && q.question_id.equals(info.question_id)) {
					info.q_options.add(q);
				}
			}
		}
		ArrayList<KaoyanTestInfo> allinfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> wrondinfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> colleinfo = new ArrayList<KaoyanTestInfo>();

		// Only is_wrong == 1 counts as wrong; rows saved as correct (2) or removed (0) are
		// skipped.
		allinfo = helper.getWrongTestInfo();
		for (KaoyanTestInfo info : allinfo) {
			if (allinfo != null && allinfo.size() > 0) {
				if (info.is_wrong == 1) {
					wrondinfo.add(info);
				}
			}
		}
		// Removes duplicates by the pair of time and question_id, keeping the first row. Two rows
		// for question q7 at the same time give one entry; q7 at two different times gives two.
		ArrayList<KaoyanTestInfo> objectList = new ArrayList<KaoyanTestInfo>();
		for (int i = 0; i < wrondinfo.size(); i++) {
			boolean b = true;
			for (KaoyanTestInfo object : objectList) {
				if (object.time == wrondinfo.get(i).time
						&& object.question_id.equals(wrondinfo.get(i).question_id)) {
					b = false;
				}
			}
			if (b) {
				objectList.add(wrondinfo.get(i));
			}
		}
		// For each kept wrong row, the first base question with the same question_id is cloned and
		// given the wrong row's time, flags and phone. Wrong rows with no base question are
		// dropped.
		ArrayList<KaoyanTestInfo> cuoti = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> fin_info2 = new ArrayList<KaoyanTestInfo>();
		for (KaoyanTestInfo cell : objectList) {
			for (KaoyanTestInfo source : testinfo) {
				if (source.question_id.equals(cell.question_id)) {
					KaoyanTestInfo testInfo = source.clone();
					testInfo.time = cell.time;
					testInfo.is_collection = cell.is_collection;
					testInfo.Phone = cell.Phone;
					testInfo.is_wrong = cell.is_wrong;
					cuoti.add(testInfo);
					break;
				}
			}
		}
		// Cleared and refilled in place, so code holding this list object sees the new content.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(cuoti);

		// Collected rows are those with is_collection == 1, each matched to the first base
		// question with the same question_id.
		allinfo = helper.getCollectionTestInfo();
		colleinfo.clear();
		for (int i = 0; i < allinfo.size(); i++) {
			if (allinfo.get(i).is_collection == 1) {
				colleinfo.add(allinfo.get(i));
			}
		}

		for (KaoyanTestInfo cell : colleinfo) {
			for (int i = 0; i < testinfo.size(); i++) {
				// MyAnswer is emptied on each base row scanned, including the match, so every
				// collection clone starts with no answer.
				testinfo.get(i).MyAnswer = "";
				if (testinfo.get(i).question_id.equals(cell.question_id)) {
					fin_info2.add(testinfo.get(i).clone());
					break;
				}
			}
		}

		// Collection list gets a new object, unlike the wrong list, which is why the delete
		// handler reassigns KaoyanTestinfo after calling this.
		DataManager.Instance().AllmCollectionTestInfo = fin_info2;
	}

	/**
	 * Grades the current question from its selected options. It strips commas from the correct
	 * answer; a match saves is_wrong 2, any other non-empty choice saves is_wrong 1 and reports
	 * the mistake remotely, and an empty choice saves nothing. With answer "B,D", the choice "BD"
	 * is correct and "B" is wrong. answer must be non-null here.
	 */
	private void intoWrongBase() {
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
				}
			}
		}
		String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);

		}
		// The chosen letters go into quesInfo.wanswer, which addQeWrong sends along with ranswer.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
			addQeWrong();
		}
	}

	/**
	 * Paints the option buttons. With true, buttons lock, the user's choices get the chosen style,
	 * and correct options are then painted green, so green wins when both apply; with choice "B"
	 * and answer "C", B is chosen-styled and C is green. With false, buttons unlock and only the
	 * user's choices are marked. The checks use contains, so an answer like "A,C" still marks A
	 * and C.
	 */
	private void showAswerSelect(boolean tuxiao) {
		if (tuxiao) {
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
		} else {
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
		}
	}

	/**
	 * Goes to the previous question. Buttons are unlocked first because showAswerSelect may have
	 * locked them. At index 0 it shows a toast and draws the same question again; otherwise it
	 * logs "上一题" for the current question, draws number - 1, and collapses both answer blocks.
	 */
	private void topQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == 0) {
				Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							// Keys are put in front here, so selecting A and C gives "CA" for the
							// log; setData rebuilds MyAnswer in option order afterwards.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo curInfo = new UserCountInfo();
				curInfo.page_code = "KaoyanYearBase";
				curInfo.page_name = "心理学考研做题详情";
				curInfo.from_page_code = "KaoyanYearBase";
				curInfo.from_page_name = "心理学考研做题详情";
				curInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
				curInfo.from_position_name = "上一题";
				curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				curInfo.content_type = "test_content_detail_action";
				curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
				curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
				curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
				curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
				curInfo.ext5 = "上一题";
				curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
				curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
				curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
				UIUtils.setPageStatslog(curInfo);
				// The decrement happens before setData reads the value, so the field and the drawn
				// question stay in step.
				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * Goes to the next question. The last index is size - 1, so with 20 questions index 19 shows
	 * "已经是最后一道题哦~" and draws the same question again; otherwise it logs "下一题" with code "_6_2" and
	 * draws number + 1.
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo curInfo = new UserCountInfo();
				curInfo.page_code = "KaoyanYearBase";
				curInfo.page_name = "心理学考研做题详情";
				curInfo.from_page_code = "KaoyanYearBase";
				curInfo.from_page_name = "心理学考研做题详情";
				curInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
				curInfo.from_position_name = "下一题";
				curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				curInfo.content_type = "test_content_detail_action";
				curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
				curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
				curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
				curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
				curInfo.ext5 = "下一题";
				curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
				curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
				curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
				UIUtils.setPageStatslog(curInfo);
				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * Teacher Q&A: non-VIP users get the VIP dialog. VIP users log the event and open a QQ chat
	 * through an ACTION_VIEW intent. The contact number comes from the saved "kefuqq" value,
	 * falling back to the first system info entry's qq. A toast is shown instead when no QQ client
	 * is installed.
	 */
	private void toTeacherQuestions() {
		// 跳转qq
		if (SettingConfig.Instance(mContext).isVip() != 1) {
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
		} else {
			if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo curInfo = new UserCountInfo();
				curInfo.page_code = "KaoyanYearBase";
				curInfo.page_name = "心理学考研做题详情";
				curInfo.from_page_code = "KaoyanYearBase";
				curInfo.from_page_name = "心理学考研做题详情";
				curInfo.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
				curInfo.from_position_name = "名师答疑";
				curInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				curInfo.content_type = "test_content_detail_action";
				curInfo.ext1 = (DataManager.Instance().PageStats_year + "");
				curInfo.ext2 = (DataManager.Instance().PageStats_title + "");
				curInfo.ext3 = (DataManager.Instance().PageStats_index + "");
				curInfo.ext4 = (DataManager.Instance().PageStats_Number_text + "");
				curInfo.ext5 = "名师答疑";
				curInfo.ext6 = (DataManager.Instance().KaoyanTestinfo.get(number).s_num + "");
				curInfo.ext7 = (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "");
				curInfo.ext8 = (DataManager.Instance().KaoyanTestinfo.get(number).answer + "");
				UIUtils.setPageStatslog(curInfo);
				if (UIUtils.isQQClientAvailable(mContext)) {
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="
							+ SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Resets all five buttons to the unselected look and clears keystate for the options that
	 * exist; single-choice taps call it so that at most one option stays selected.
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
	 * Loads the chapter's questions from the database on the main thread. It is posted with no
	 * delay, so it runs after the current message, once onCreate has finished and the views exist.
	 */
	private void getLocalData() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(KaoyanFavWrongBase.this);
				}
				// 先保存，再赋值
				ArrayList<KaoyanTestInfo> KaoyanTestinfo = helper.getBaseTestInfo();
				// 添加题干
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo info : KaoyanTestinfo) {
					// Keeps base rows whose chapter_id equals this test's chapter_id, in database
					// order.
					if (mTestInfo.chapter_id.equals(info.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				// Attaches options to each kept question by matching appid and question_id,
				// replacing any earlier option list.
				mQuestionInfo = helper.getQuestionTestInfo();
				// 题干选项赋值
				for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
					info.q_options = new ArrayList<QuestionInfo>();
					info.q_options.clear();
					for (QuestionInfo q : mQuestionInfo) {
						if (q.appid.equals(info.appid) && q.question_id.equals(info.question_id)) {
							info.q_options.add(q);
						}
					}
				}

				ArrayList<KaoyanTestInfo> fin_info = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> allinfo = new ArrayList<KaoyanTestInfo>();
				// Restores earlier answers. Wrong-table rows with is_wrong above 0 (wrong or
				// correct) and this test's time give their MyAnswer to the question with the same
				// question_id; if several match, the last one wins, and questions with no match
				// end up with an empty answer.
				allinfo = helper.getWrongTestInfo();
				for (KaoyanTestInfo info : allinfo) {
					if (info.is_wrong > 0) {
						if (mTestInfo.time == info.time) {
							fin_info.add(info);
						}
					}
				}
				for (KaoyanTestInfo cell : DataManager.Instance().KaoyanTestinfo) {
					cell.MyAnswer = "";
					for (KaoyanTestInfo source : fin_info) {
						if (cell.question_id.equals(source.question_id)) {
							cell.MyAnswer = source.MyAnswer;
						}
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null
						&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			}
		}, 0);
	}

	/**
	 * Fetches this year's questions from the remote service, using the fixed app id "10202" and
	 * the "type" extra. On a 200 reply with questions, each new question keeps the isread flag and
	 * MyAnswer of the local question with the same id, and the reply becomes the shown list.
	 */
	private void getFragmentDate() {
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		ServiceFactory.createService("http://api.learnapp.example/", ReviewsService.class)
				.getQuestionsByYear("10202", mTestInfo.year, "0", type).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// An UnknownHostException returns at once; other errors close the wait
						// dialog.
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response.getInfo() != null && Response.getInfo().size() > 0) {
								for (KaoyanTestInfo curInfo : Response.getInfo()) {
									for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
										if (curInfo.id.equals(info.id)) {
											curInfo.isread = info.isread;
											curInfo.MyAnswer = info.MyAnswer;
										}
									}
								}
								DataManager.Instance().KaoyanTestinfo = Response.getInfo();
								// Saves each question and its options to the database on a worker
								// thread while setData draws the new list right away on the main
								// thread.
								new Thread((new Runnable() {
									@Override
									public void run() {
										if (helper == null) {
											helper = new ZDBHelper(KaoyanFavWrongBase.this);
										}
										for (int i = 0; i < DataManager.Instance().KaoyanTestinfo
												.size(); i++) {
											helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
											if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null
													&& DataManager.Instance().KaoyanTestinfo.get(i).q_options
															.size() > 0) {
												for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i)
														.q_options.size(); j++) {
													helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo
															.get(i).q_options.get(j));
												}
											}
										}
									}
								})).start();
								setData(number);
								btn_title.setText("" + title);
							}
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * Draws the question at the given index. It shows the standard buttons, splits multi-part
	 * stems, refreshes quesInfo, marks the question read in the database, and restores and paints
	 * the selected options. It then fills the answer and explanation blocks, the progress text and
	 * the collect label, rotates the ad, and saves the index for resuming.
	 */
	public void setData(final int number) {
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText("" + title);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width brackets become ASCII so the "(2)" test and the splits below see one form;
		// "（2）" becomes "(2)".
		info.title = info.title.replace("（", "(");
		info.title = info.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = info;

		info.title = info.title.replace("（", "(");
		info.title = info.title.replace("）", ")");
		// Splits a two-part stem. Text before "(2)" is split at "(1)" and the part after it is
		// kept, newlines are removed, and labels are added. "Intro(1)Define X\n(2)Explain Y" gives
		// "（1）.Define X" and "（2）.Explain Y". Stems without "(2)" keep their earlier question1 and
		// question2.
		if (info.title.contains("(2)")) {// 判断是多问
			String[] parts1 = info.title.split("\\(2\\)")[0].split("\\(1\\)");
			info.question1 = parts1.length > 1 ? parts1[1] : parts1[0];
			info.question1 = info.question1.replace("\n", "");
			info.question1 = "（1）." + info.question1;
			info.question2 = info.title.split("\\(2\\)")[1];
			info.question2 = info.question2.replace("\n", "");
			info.question2 = "（2）." + info.question2;
		}

		Intent intent = getIntent();
		// title is read from the intent again and replaced by year + "真题" when a year exists, so
		// the header and quesInfo use the same rule as onCreate.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		if (info.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = info.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}
		subjective_page.UpdateQuestion(info.question1, info.question2);

		// quesInfo is refilled for this question, with the fixed app id "10202" and an empty wrong
		// answer, so favourite and wrong-answer calls made later refer to it.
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
		quesInfo.appid = "10202";
		quesInfo.ranswer = info.answer;
		quesInfo.wanswer = "";

		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Viewing a question marks it read and saves the row, so the flag survives reloads.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		// A null MyAnswer becomes "" so the contains checks and appends below do not fail.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}

		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		// Fills up to five option texts and restores selections from the saved answer letters.
		// MyAnswer "BD" sets keystate on options 1 and 3; flags already true stay true.
		if (info.q_options != null && info.q_options.size() > 0) {
			if (info.q_options.size() > 0) {
				title_question_title_a.setText(info.q_options.get(0).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					info.q_options.get(0).keystate = true;
				}
			}
			if (info.q_options.size() > 1) {
				title_question_title_b.setText(info.q_options.get(1).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					info.q_options.get(1).keystate = true;
				}
			}
			if (info.q_options.size() > 2) {
				title_question_title_c.setText(info.q_options.get(2).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					info.q_options.get(2).keystate = true;
				}
			}
			if (info.q_options.size() > 3) {
				title_question_title_d.setText(info.q_options.get(3).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					info.q_options.get(3).keystate = true;
				}
			}
			// The E row shows only for questions with at least five options.
			if (info.q_options.size() > 4) {
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(info.q_options.get(4).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					info.q_options.get(4).keystate = true;
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}

			// With the answer area visible, the whole stem is shown; otherwise only its first
			// line, with that line also copied to the analysis title view.
			if (!TextUtils.isEmpty(info.title)) {
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(info.title);
				} else {
					title_question_title.setText(info.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
					title_question_title_fenxi.setText(info.title.split("\n")[0]);
				}

				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(info.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			if (!TextUtils.isEmpty(info.s_num)) {
				title_question_book_title.setText(info.s_num);
			}
			for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (questionInfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questionInfo.key;
				}
			}
			// Each option button gets the chosen look when its keystate is set and the normal
			// orange look otherwise.
			if (info.q_options.size() > 0) {
				if (info.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A
							.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			if (info.q_options.size() > 1) {
				if (info.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B
							.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 2) {
				if (info.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C
							.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 3) {
				if (info.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D
							.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D
							.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (info.q_options.size() > 4) {
				if (info.q_options.get(4).keystate) {
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E
							.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E
							.setTextColor(getResources().getColor(R.color.orange));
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
			// A question with no options clears the option texts and hides all five buttons.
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
		// Type "1" is labelled single choice, "2" multiple choice, and anything else analysis.
		// Analysis hides the option area and the answer area and shows the start block.
		if (!TextUtils.isEmpty(info.number)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			String value = "";
			String type = "";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				value = info.s_num + " ， " + info.number + "(单选题) " + info.title;
				type = "单选";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				value = info.s_num + " ， " + info.number + "(多选题) " + info.title;
				type = "多选";
			} else {
				value = info.s_num + " ， " + info.number + "(分析题) " + info.title;
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);// 做题时不能点击答案
																			// 背题不能点击
				type = "分析";
			}
			SpannableString s = new SpannableString(value);
			s.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
					(info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The stem view uses the bundled SEGOEUI.TTF font from assets.
			Typeface t = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(t);

			if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
				title_question_title.setText(info.title);
			} else {
				title_question_title.setText(info.title.split("\n")[0]);
			}
			if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
				// Without the answer area, the analysis view gets the stem with its first line
				// removed; "Stem\nMaterial" becomes "\nMaterial".
				title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
			}
			title_info_question_title.setText(type);
			title_question_book_title.setText("——" + info.number);
			if (!TextUtils.isEmpty(info.s_num)) {
				// Source line reads "——" + number, with the question number appended when s_num
				// exists; number "N" and s_num "12" give "——N  第12题".
				title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
			}
		}
		// The explanation heading defaults to "答案解析". Each marker found is removed and replaces
		// the heading, and the last match wins; "【答案要点】X" gives heading "答案要点" and text "X".
		if (!TextUtils.isEmpty(info.explain)) {
			String value = "" + info.explain;
			String explain = info.explain;
			String title = "答案解析";
			if (explain.contains("【干扰排除】")) {
				explain = explain.replace("【干扰排除】", "");
				value = "" + explain;
				title = "干扰排除";
			}
			if (explain.contains("【答案要点】")) {
				explain = explain.replace("【答案要点】", "");
				value = "" + explain;
				title = "答案要点";
			}

			if (explain.contains("【参考答案】")) {
				value = "" + explain.replace("【参考答案】", "");
				title = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(title + "");
			textview_answer_option_3_expain.setText(value + "");
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		// 解析
		if (!TextUtils.isEmpty(info.restore)) {
			String value = "" + info.restore;
			String title = "干扰项分析";
			if (info.restore.contains("【题目分析】")) {
				value = "" + info.restore.replace("【题目分析】", "");
				title = "题目分析";
			}
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc_title.setText(title + "");
			textview_answer_option_3_reduc.setText(value + "");
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}

		// 收集选择的选项值
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (questionInfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questionInfo.key;
				}
			}
		}
		// Until the answer or explanation button rewrites it, the answer line shows only the
		// correct answer in green.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			String value = " 正确答案“<font color=\"#46d893\">"
					+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				value = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			} else {
				value = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(value + ""));
		}

		// A missing global title defaults to "历年真题", and a question without a subject name borrows
		// it.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Progress text is subject name, then the 1-based position over the list size; index 4 of
		// 20 shows "历年真题 5/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1)
				+ "/" + DataManager.Instance().KaoyanTestinfo.size());

		// Stored state 2 for this question id shows "已收藏"; any other value shows "添加收藏".
		int shoucang = ConfigManager.Instance(mContext)
				.loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
		if (shoucang == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		// The ad index moves on before use and wraps at the list size, so with three ads the
		// images go 1, 2, 0, 1 on successive draws.
		adClassIndex++;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(imgurl).into(ad_class_image);

		// Saves this index under the page title and the title under "ZuiXinZhuanJie", which
		// onCreate checks to resume at a non-zero index.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}

	/**
	 * Opens the course detail page as a new task, passing a stats record for the current question
	 * and the ad entry at adClassIndex as "cetLevelInfo".
	 */
	private void toClassDetils() {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo curInfo = new UserCountInfo();
		curInfo.from_page_code = "KaoyanYearBase";
		curInfo.from_page_name = "心理学考研做题详情";
		curInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
				+ "_5_0";
		curInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
		intent.putExtra(UserCountInfo.TYPE_USER, curInfo);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView" + number);
		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}

	/**
	 * Sends the current quesInfo as a favourite. Result code 200 shows a success toast and
	 * anything else a failure toast; errors show nothing.
	 */
	private void addQeFav() {
		ServiceFactory.createService("http://api.learnapp.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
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
						} else {
							CustomToast.showToast(mContext, "添加收藏失败！", 1000);
						}
					}
				});
	}

	/**
	 * Reports a wrong answer with both the correct and chosen letters plus platform and source;
	 * called from intoWrongBase only when the chosen letters differ from the correct answer.
	 */
	private void addQeWrong() {
		ServiceFactory.createService("http://api.learnapp.example/", ReviewsService.class)
				.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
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
						} else {
							CustomToast.showToast(mContext, "添加错题集失败！", 1000);
						}
					}
				});
	}

	/**
	 * Removes the favourite remotely for the question, chapter and app in quesInfo, showing a
	 * toast for success or failure.
	 */
	private void cancelQeFav() {
		ServiceFactory.createService("http://api.learnapp.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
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
					public void onNext(CancelQuestionFavResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消收藏失败！", 1000);
						}
					}
				});
	}

	/**
	 * Removes the question from the remote wrong-answer set using the same identifiers as
	 * cancelQeFav, with matching toasts.
	 */
	private void cancelQeWrong() {
		ServiceFactory.createService("http://api.learnapp.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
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
					public void onNext(CancelQuestionWrongResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消错题集失败！", 1000);
						}
					}
				});
	}

	/**
	 * Records a share outcome for the current question's chapter. The flag values used here are
	 * "1" completed share, "0" cancelled, "2" chose direct purchase and "3" chose the course; the
	 * reply and errors are ignored.
	 */
	private void addUserShareRecord(String s_success_flag) {
		ServiceFactory.createService("http://www.learnapp.example/", ReviewsService.class)
				.userShareRecord("cet6", quesInfo.phone,
				DataManager.Instance().KaoyanTestinfo.get(number).appid,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, s_success_flag, "cet6",
				"android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
