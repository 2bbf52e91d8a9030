/*
 * Shows past-year exam questions one at a time from the shared DataManager list, with answer and
 * explanation panels, favourites, wrong-question tracking, swipe or arrow navigation and a
 * share-or-buy gate for explanations. onCreate picks the list source, then setData renders the
 * entry at number and fills quesInfo, which the later network calls read. Option clicks flip
 * keystate on option objects, and MyAnswer is rebuilt from those flags before each check, save or
 * analytics record. Favourite and wrong states go to SQLite through ZDBHelper and to the server
 * over RxJava. Per-day preference keys prefixed with today record share unlocks and the next share
 * channel.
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
 * Most question state is held in the DataManager singleton rather than in this activity, so any
 * other screen that reads KaoyanTestinfo, AllmWrongTestInfo or AllmCollectionTestInfo sees the
 * same objects this class changes.
 */
public class KaoyanYearBase extends BasisActivity {
	private Context mContext;
	/**
	 * Holds the "position" extra as text; "wrong" and "collection" select the wrong-question and
	 * favourite lists, any other non-empty value takes the resume-or-load path in onCreate, and
	 * the delete button acts only in the first two modes.
	 */
	String curPosition = "";
	String title = "";
	String parent_title = "";
	/**
	 * Set by setData to the current question's media_url when it contains "http" and to ""
	 * otherwise; the mid-page image click passes it to verifyVipinfo, which plays it for VIP
	 * users.
	 */
	String media_url = "";
	TextView TextView_title;
	ImageView ad_class_image,ad_class_image_4;
	LinearLayout ll_item_answer_option_4_class;
	Button title_question_content_option_A, title_question_content_option_B,
			title_question_content_option_C, title_question_content_option_D,
			title_question_content_option_E;
	TextView title_question_page_title, title_question_book_title,title_info_question_title;
	TextView tv_kaoyan_left, tv_kaoyan_right;
	ImageView ig_kaoyan_left, ig_kaoyan_right;
	LinearLayout ll_kaoyan_kefu;
	TextView tv_kaoyan_kefu;
	RelativeLayout title_question_content_relativelayout;
	LinearLayout linearlayout_shangxia;
	/**
	 * Built in findView with a 500 ms duration; the left one plays after moving to the previous
	 * question and the right one after moving to the next.
	 */
	private Animation myAnimation_Translate_left, myAnimation_Translate_right;
	/**
	 * Start point of a touch on the question area, recorded on ACTION_DOWN and compared with
	 * mCurPosX and mCurPosY on ACTION_UP to find the swipe direction.
	 */
	private float mPosX;
	private float mPosY; 
	/**
	 * Last point seen on ACTION_MOVE. A release with no move in between never reads these, because
	 * the move flag stays false.
	 */
	private float mCurPosX = -1f;
	private float mCurPosY = -1f;
	/**
	 * Set on any ACTION_MOVE and cleared after ACTION_UP, so a plain tap on the question area
	 * never changes question.
	 */
	boolean move = false;
	private EducationSubjectivePage subjective_page;
	/**
	 * Today's date formatted as text in onCreate. It prefixes the freeNumber key and the
	 * share-unlock keys, so both start from a fresh key on each new calendar day.
	 */
	String today;
	/**
	 * Index into DataManager.myRecoAdClassList for the top course image. onCreate shows entry 0,
	 * and each setData advances it by one and wraps to 0, so the image rotates as the user moves
	 * between questions.
	 */
	int adClassIndex = 0;
	/**
	 * Index of the shown question in DataManager.KaoyanTestinfo. Nearly every click handler reads
	 * get(number), so it must stay inside the list bounds whenever the list is non-empty.
	 */
	public int number = 0;
	public int curQuestion = 0;
	LinearLayout ll_question_content_option_E;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	Button title_question_content_option_share;
	MixtureTextView title_question_title, title_question_title_cai1_num,
			title_question_title_fenxi;
	TextPage title_question_title_a, title_question_title_b,
			title_question_title_c, title_question_title_d,
			title_question_title_e;

	TextView textview_answer_option_3_answer, textview_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title;
	TextView textview_answer_option_3_reduc;
	LinearLayout ll_item_answer_option_3_reduc, ll_item_answer_option_3_expain;
	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc;

	/**
	 * Test descriptor taken from DataManager.curTestInfo. Its time picks which wrong records
	 * belong here, its chapter_id filters local questions, its year overrides the title, and it is
	 * passed to saveWrongTestInfo with each question.
	 */
	TestInfo mTestInfo;
	Dialog mDialog;

	Button btn_title, btn_title_left, btn_title_right, btn_title_delete;
	Handler handler = new Handler();
	/**
	 * Target y offset for the delayed scroll. Starts at 800 px, and both reveal buttons replace it
	 * with the question title's height just before posting the scroll.
	 */
	int HIGH_SCROLL = 800;
	ScrollView my_ScrollView;
	/**
	 * Request payload for the favourite and wrong-question calls. setData refills it for each
	 * question, and intoWrongBase sets wanswer, so those calls must run after setData has rendered
	 * the question they refer to.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Created lazily by whichever method needs it first: setData, initHelpData, getLocalData or
	 * the background save thread.
	 */
	ZDBHelper helper;
	ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Scrolls the page down to HIGH_SCROLL. It is posted 200 ms after the answer panels change
     * visibility, so the scroll runs after that visibility change has been handled.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
           my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Share channel offered next to a non-VIP user, from 1 to 5 in the order used by
     * handlerImageSpan. It is stored under today+"freeNumber" after each share offer, so the offer
     * rotates through channels and restarts on a new day.
     */
    int freeNumber = 1;
	LinearLayout ll_start_to_do;
	Button btn_start_to_do;
	LinearLayout relativelayout_answer_and_expain;
    /**
     * Receives the share-channel number as msg.what from the explanation gate's dialog. Every case
     * ends the same way on success: the answer and explanation panels toggle, the share is
     * reported, and today's unlock key for the question's chapter is set to 1. Errors are ignored
     * and cancels are reported with "0".
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 按分享渠道编号分享：1 QQ空间，2 QQ，3 朋友圈，4 微信，5 微博
            switch (msg.what) {
                case 1:
					// QQ zone takes a clickable title link plus site fields in addition to text
					// and image.
					Platform.ShareParams sp0 = new Platform.ShareParams();
					sp0.setText("教育学考研带您刷题");
					sp0.setTitleUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					sp0.setTitle("我正在用学易通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp0.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
					sp0.setSite("学易通");
					sp0.setSiteUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					// The listener must be set before share() so the completion callback can flip
					// the panels and store the unlock flag.
					Platform qzone = ShareSDK.getPlatform(QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap hm) {
							// Mirrors the VIP branch of the explanation button: if the analysis
							// panel is open both panels close and the options become clickable
							// again; otherwise both open, the explanation button turns orange and
							// the options lock with the correct letters marked.
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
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
		 					// Share outcome codes sent to the server in this class are "1"
		 					// success, "0" cancelled, "2" chose direct purchase and "3" chose
		 					// buying a course.
		 					addUserShareRecord("1");
		 					// The unlock key joins today's date text with the current question's
		 					// appid, chapter_id and chapter_parent_id as plain strings. For appid
		 					// "7", chapter "12" and parent "3" the key is the date text followed
		 					// by "7123", so one share unlocks every question sharing those three
		 					// ids for the rest of the day.
		 					String shouci = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		 					// The explanation button treats a stored 1 under this key as
		 					// permission to open explanations for questions at index 0 to 9.
		 					ConfigManager.Instance(mContext).putInt(shouci,1);
						}
						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}
					});
					qzone.share(sp0);
                    	break;
				case 2:
					// QQ uses the same parameter set as QQ zone; only the platform looked up below
					// differs.
					Platform.ShareParams sp1 = new Platform.ShareParams();
					sp1.setText("教育学考研带您刷题");
					sp1.setTitleUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					sp1.setTitle("我正在用学易通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp1.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
					sp1.setSite("学易通");
					sp1.setSiteUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap hm) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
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
		 					addUserShareRecord("1");
		 					String shouci = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		 					ConfigManager.Instance(mContext).putInt(shouci,1);
						}
						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}
					});
					qq.share(sp1);
					break;
				case 3:
					// WeChat Moments is sent as a web-page share, so the link goes in setUrl
					// rather than setTitleUrl, and both in-memory image data and an image URL are
					// supplied.
					Platform.ShareParams sp3 = new Platform.ShareParams();
					Bitmap b = BitmapFactory.decodeResource(getResources(), R.id.icon);
				    sp3.setShareType(Platform.SHARE_WEBPAGE);
				    sp3.setImageData(b);
					sp3.setText("教育学考研带您刷题");
					sp3.setTitle("我正在用学易通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp3.setUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					sp3.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
					Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
					circle.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap hm) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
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
		 					};
		 					addUserShareRecord("1");
		 					String shouci = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		 					ConfigManager.Instance(mContext).putInt(shouci,1);
						}
						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}
					});
					circle.share(sp3);
					break;
				case 4:
					// Same web-page share as the Moments case, sent to a WeChat chat instead.
					Platform.ShareParams sp4 = new Platform.ShareParams();
					Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.id.icon);
				    sp4.setShareType(Platform.SHARE_WEBPAGE);
				    sp4.setImageData(b4);
					sp4.setText("教育学考研带您刷题");
					sp4.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
					sp4.setTitle("我正在用学易通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp4.setUrl("http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					wechat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap hm) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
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
		 					};
		 					addUserShareRecord("1");
		 					String shouci = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		 					ConfigManager.Instance(mContext).putInt(shouci,1);
						}
						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}
					});
					wechat.share(sp4);
					break;
                case 5:
                	// Weibo needs a local image path, so a knapp/cet6/audio folder is prepared
                	// first. File.mkdir creates only the last path segment, which is why each
                	// level is created in turn.
                	File f;
					// Shared external storage is used when it reports "mounted"; otherwise the
					// folders are created under the system data directory.
					if (Environment.getExternalStorageState().equals("mounted"))
					{
						String strDirFirst = Environment.getExternalStorageDirectory().toString()+ "/knapp";
						f = new File(strDirFirst);
						if (!f.exists()){f.mkdir();}
						strDirFirst = f.toString() + "/cet6";
						f = new File(strDirFirst);
						if (!f.exists()){f.mkdir();}
						strDirFirst = strDirFirst	+ "/audio";
						f = new File(strDirFirst);
						if (!f.exists()){f.mkdir();}
					}
					else
					{
						String strDirFirst = Environment.getDataDirectory().toString()+ "/knapp";
						f = new File(strDirFirst);
						if (!f.exists()){f.mkdir();}
						strDirFirst = f.toString() + "/cet6";
						f = new File(strDirFirst);
						if (!f.exists()){f.mkdir();}
						strDirFirst = strDirFirst	+ "/audio";
						f = new File(strDirFirst);
						if (!f.exists())
						{
							f.mkdir();
						}
					}
				    File fs = new File(f.toString() + "/icon.png");
					if (!fs.exists())
				    {
						fs.delete();
				    }
					Platform.ShareParams sp5= new Platform.ShareParams();
					sp5.setImageUrl("https://video.learnapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				    // The image path is that folder plus "/icon.png"; the text carries the link
				    // itself because this case sets no title link.
				    sp5.setImagePath(f.toString() + "/icon.png");
					sp5.setText("#考研# @学易通考研 @考研政治王明 我正在用学易通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛戳：http://www.learnapp.example/h5/app/appMatrix?app=cet6");
					// Weibo completion runs the same panel toggle, share record and unlock-key
					// write as the other four channels.
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                	weibo.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap hm) {
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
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
		 					addUserShareRecord("1");
		 					String shouci = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
		 					ConfigManager.Instance(mContext).putInt(shouci,1);
						}
						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}
					});
					weibo.share(sp5);
                	break;
            }

        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout inflation must come before findView, which looks up every view by id.
		setContentView(R.layout.kaoyan_main_education_333_year_layout);
		mContext = this;
		Intent intent = getIntent();
		// The "position" extra may arrive as a String or an int. getStringExtra returns null for
		// an int extra, so the int is read with default 0 and turned into text. An int 3 becomes
		// "3", and a missing extra becomes "0", so curPosition is empty only when an empty string
		// was passed.
		curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0)+"";
		// The current test descriptor must already be set in DataManager; its year is read two
		// lines below.
		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		// Starting question index, e.g. a resume position previously stored by setData under the
		// set's title.
		number = intent.getIntExtra("curQuestion", 0);
		curQuestion = number;
		// A non-empty year replaces the intent title with the year followed by "真题"; setData
		// repeats this rule on every render.
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year+"真题";
		}
		// The date text depends on the device clock and locale settings at launch and is not
		// refreshed while the screen stays open.
		today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())); 
		// Binds all views and installs their listeners; every view access below depends on it.
		findView();
		// Clears texts and hides all option and action buttons, so nothing stale shows before
		// setData has a question to render.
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
		if (!TextUtils.isEmpty(curPosition)) {
			if (curPosition.equals("wrong")) {
				//错题集合
				btn_title_delete.setVisibility(View.VISIBLE);
				// Wrong-question mode appends every wrong record whose time equals this test's
				// time onto the current shared list; the list is not cleared first.
				for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == testInfo.time) {
						DataManager.Instance().KaoyanTestinfo.add(testInfo);
					}
				}
				// With no matching entries nothing is rendered and the screen stays blank with the
				// delete button shown.
				if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);btn_title.setText(""+ title);
				}
			}else if (curPosition.equals("collection")) {
				//收藏集合
				btn_title_delete.setVisibility(View.VISIBLE);
				// Favourite mode makes the current list the same object as AllmCollectionTestInfo,
				// so later edits through KaoyanTestinfo also change that list.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);btn_title.setText(""+ title);
				}
			}else{
				// ZuiXinZhuanJie holds the title of the last set rendered, written at the end of
				// setData.
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				// Reopening the same set at an index above 0 reuses the question list already in
				// memory instead of reloading it; any other case loads from the database and then
				// the network.
				if(number>0&&ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);btn_title.setText("" + title);
					}
				}else{
					// getLocalData only posts its work to the handler, so it runs after onCreate
					// returns; its runnable is queued before the network request starts, so the
					// network result is merged afterwards.
					getLocalData(); getFragmentDate();
				}
			}

		} else {
			getLocalData();
			getFragmentDate();
		}
		//获取免费次数
		freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber<0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
			freeNumber = 1;
		}
		//顶部课程ImageView
		String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// The top image comes from myRecoAdClassList at adClassIndex, which is 0 here, so the list
		// must hold at least one entry when this screen opens.
		adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl).into(ad_class_image);
		//教育学考研推广位
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// A configured marker string hides the promotion block entirely; any other value shows it.
		if (is_miReview.contains("9.475.0608")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		// Clicking the top image opens the course at the current adClassIndex, the same entry
		// whose image is on screen.
		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		//文章 中部ImageView
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load("https://video.learnapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		// The mid-page image plays the current question's media for VIP users and shows the VIP
		// prompt to others.
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});
		ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
		// Both images get a width of the stored screen width minus 260 px and a 640:360 height. A
		// 1080 px screen gives width 820 and height 820*360/640 = 461 after integer division.
		int width = SPUtils.getScreenWidth("screenWidth", 0)-160-100;
		params.height = width*360/640;
		params.width = width;
		ad_class_image_4.setLayoutParams(params);
		// The same LayoutParams instance is given to both images, so they always share one size.
		ad_class_image.setLayoutParams(params);
	}
	private void goToPlay(String playUrl) {
		// Opens the player with fixed class and lesson extras; only the video address changes
		// between calls.
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", playUrl);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid","");
		startActivity(intent);
	}
	private void verifyVipinfo(String playUrl) {
		// Only an isVip() result of exactly 1 counts as VIP; any other value shows the purchase
		// dialog.
		if (SettingConfig.Instance(mContext).isVip()==1) {
			// 跳转到播放页面
			goToPlay(playUrl);
		} else {
			// 弹出vip提示
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学学易通题库做题详情",mContext,true,true);
		}
	}
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// 详情移入左侧动画
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		// 详情移入右侧动画
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		ad_class_image=(ImageView)findViewById(R.id.ad_class_image);
		ad_class_image_4=(ImageView)findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
		// All five option buttons start with orange text on the normal background, the unselected
		// look that setData and hideButton also restore.
		title_question_content_option_A.setTextColor(getResources()
				.getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources()
				.getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources()
				.getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources()
				.getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources()
				.getColor(R.color.orange));
		title_question_content_option_A
				.setBackgroundResource(R.drawable.politics_normal_number);
		// Each option button follows the same pattern for its own index (A 0 through E 4): it
		// ignores clicks when the question has too few options, clears other choices first for
		// single-choice questions, toggles its keystate and look, rebuilds MyAnswer and logs an
		// analytics record.
		title_question_content_option_A
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 0) {
							// For single-choice questions (type "1") hideButton clears every
							// selection first, so the check below always finds keystate false and
							// this option ends selected; clicking an already selected
							// single-choice option keeps it selected.
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
							DataManager.Instance().PageStats_answer = "A";
							// MyAnswer is cleared and rebuilt from every option's keystate in list
							// order, so its final value lists every selected option, not only this
							// letter. Options keyed A and C selected give "AC".
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								  for (QuestionInfo myinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
											     if (myinfo.keystate) {
											  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+myinfo.key;
											     }
								}
							}
							UserCountInfo mUserCountInfo = new UserCountInfo();
							mUserCountInfo.page_code = "KaoyanYearBase";
							mUserCountInfo.page_name = "教育学考研做题详情";
							mUserCountInfo.from_page_code = "KaoyanYearBase";
							mUserCountInfo.from_page_name = "教育学考研做题详情";
							// The analytics position code is "Button_", the question's s_num, then
							// the option's digit and "_0", e.g. "Button_12_1_0" for option A of
							// question 12.
							mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
							mUserCountInfo.from_position_name = "选择答案A";
							mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							mUserCountInfo.content_type = "test_content_detail_action";
							mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
							mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
							mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
							mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							mUserCountInfo.ext5 = "选择答案A";
							mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							// The page statistics fields ext1 to ext4 come from shared DataManager
							// values set outside this class, and ext7 and ext8 compare the user's
							// answer with the correct one.
							UIUtils.setPageStatslog(mUserCountInfo);
						}
					}
				});
		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Option B works like A with index 1 and needs at least two options.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 1) {
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
										  for (QuestionInfo myinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
												     if (myinfo.keystate) {
												  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+myinfo.key;
												     }
										}
									}
							UserCountInfo mUserCountInfo = new UserCountInfo();
							mUserCountInfo.page_code = "KaoyanYearBase";
							mUserCountInfo.page_name = "教育学考研做题详情";
							mUserCountInfo.from_page_code = "KaoyanYearBase";
							mUserCountInfo.from_page_name = "教育学考研做题详情";
							mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
							mUserCountInfo.from_position_name = "选择答案B";
							mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							mUserCountInfo.content_type = "test_content_detail_action";
							mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
							mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
							mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
							mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							mUserCountInfo.ext5 = "选择答案B";
							mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(mUserCountInfo);
						}
					}
				});
		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Option C works like A with index 2 and needs at least three options.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 2) {
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
										  for (QuestionInfo myinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
												     if (myinfo.keystate) {
												  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+myinfo.key;
												     }
										}
									}
							UserCountInfo mUserCountInfo = new UserCountInfo();
							mUserCountInfo.page_code = "KaoyanYearBase";
							mUserCountInfo.page_name = "教育学考研做题详情";
							mUserCountInfo.from_page_code = "KaoyanYearBase";
							mUserCountInfo.from_page_name = "教育学考研做题详情";
							mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
							mUserCountInfo.from_position_name = "选择答案C";
							mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							mUserCountInfo.content_type = "test_content_detail_action";
							mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
							mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
							mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
							mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							mUserCountInfo.ext5 = "选择答案C";
							mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(mUserCountInfo);
						}
					}
				});
		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Option D works like A with index 3 and needs at least four options.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 3) {
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
										  for (QuestionInfo myinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
												     if (myinfo.keystate) {
												  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+myinfo.key;
												     }
										}
									}
							UserCountInfo mUserCountInfo = new UserCountInfo();
							mUserCountInfo.page_code = "KaoyanYearBase";
							mUserCountInfo.page_name = "教育学考研做题详情";
							mUserCountInfo.from_page_code = "KaoyanYearBase";
							mUserCountInfo.from_page_name = "教育学考研做题详情";
							mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
							mUserCountInfo.from_position_name = "选择答案D";
							mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							mUserCountInfo.content_type = "test_content_detail_action";
							mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
							mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
							mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
							mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							mUserCountInfo.ext5 = "选择答案D";
							mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(mUserCountInfo);
						}
					}
				});
		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Option E works like A with index 4 and needs at least five options; its
						// row is shown by setData only for such questions.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 4) {
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
										  for (QuestionInfo myinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
												     if (myinfo.keystate) {
												  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+myinfo.key;
												     }
										}
							}
							UserCountInfo mUserCountInfo = new UserCountInfo();
							mUserCountInfo.page_code = "KaoyanYearBase";
							mUserCountInfo.page_name = "教育学考研做题详情";
							mUserCountInfo.from_page_code = "KaoyanYearBase";
							mUserCountInfo.from_page_name = "教育学考研做题详情";
							mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
							mUserCountInfo.from_position_name = "选择答案E";
							mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							mUserCountInfo.content_type = "test_content_detail_action";
							mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
							mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
							mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
							mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							mUserCountInfo.ext5 = "选择答案E";
							mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(mUserCountInfo);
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
		// btn_title_left, btn_title_right
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Back logs the current question before closing, so it reads get(number) and relies on the
		// list holding that index.
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "教育学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "教育学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
				mUserCountInfo.from_position_name = "返回";
				mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				mUserCountInfo.ext5 = "返回";
				mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mUserCountInfo);
				KaoyanYearBase.this.finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog helper declares ParseException, which is caught here and only
				// printed.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete button is shown only in wrong and favourite modes. The wait dialog
				// stays up until the list has been rebuilt.
				if (!TextUtils.isEmpty(curPosition)) {
					mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this,"请稍等~加载试题哦~",true,true);
					if (curPosition.equals("wrong")) {
						//错题集合
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// The current list is rebuilt with the refreshed wrong records of this
						// test's time, mirroring how onCreate filled it.
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo KaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == KaoyanTestInfo.time) {
								DataManager.Instance().KaoyanTestinfo.add(KaoyanTestInfo);
							}
						}
					} else if (curPosition.equals("collection")) {
						// 收藏集合
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					// When entries remain, the screen shows the first one. When the last entry was
					// removed the dialog closes and the activity finishes.
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(0);btn_title.setText("" + title);DialogThridUtils.closeDialog(mDialog);
					}else{
						DialogThridUtils.closeDialog(mDialog);finish();
					}
				}
			}
		});
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		// Handles swipes over the question block. Returning true consumes every event so the view
		// keeps receiving the whole gesture through ACTION_UP.
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX(); mPosY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = event.getX(); mCurPosY = event.getY();
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					float videoVerticalMoveLen = 0;// 竖直滑动距离
					float videoHorizontalMoveLen = 0;// 水平滑动距离
					float videoHorizontalMoveLen_0 = 0;
					float videoVerticalMoveLen_0 = 0;
					// Distances use the last ACTION_MOVE point, not the release point. Down at
					// x=300 and last move at x=120 with a 20 px vertical drift gives dx -180, a
					// horizontal swipe to the next question.
					videoVerticalMoveLen_0 = mCurPosY - mPosY;
					videoHorizontalMoveLen_0 = mCurPosX - mPosX;
					videoHorizontalMoveLen = Math.abs(videoHorizontalMoveLen_0);
					videoVerticalMoveLen = Math.abs(videoVerticalMoveLen_0);
					// 没有滑动时不处理
					if (!move) {
						break;
					}
					// Only mostly horizontal gestures longer than 5 px change question: a positive
					// dx goes back, a negative dx goes forward, and vertical drags fall through so
					// the scroll view handles them.
					if (videoHorizontalMoveLen > videoVerticalMoveLen) {
						if (mCurPosX - mPosX > 0
								&& Math.abs(mCurPosX - mPosX) > 5) {
							topQuestion();
							title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
						} else if (mCurPosX - mPosX < 0
								&& Math.abs(mCurPosX - mPosX) > 5) {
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
		// Switches the action row to its answered state, then records the attempt through
		// intoWrongBase.
		title_question_content_option_tijiao
				.setOnClickListener(new View.OnClickListener() {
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
						intoWrongBase();// 加入错题采集
					}
				});
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A stored 2 under the question's id marks it as favourited. Clicking then
						// clears is_collection in the database, cancels it on the server, and
						// stores 0.
						if (ConfigManager.Instance(mContext).loadInt(
								DataManager.Instance().KaoyanTestinfo.get(
										number).id) == 2) {
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
							helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
							cancelQeFav();
							title_question_content_option_shoucang.setText("添加收藏");
							ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,0);
						} else {
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
							// Adding succeeds only when saveWrongTestInfo returns true; only then
							// are the preference, the server and the label updated, so a failed
							// save leaves the button unchanged.
							boolean I_Can_Save = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
							if (I_Can_Save) {
								ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,2);
								addQeFav();
								title_question_content_option_shoucang.setText("已收藏");
							}
						}
					}
				});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The label text comes from the "classdes" preference and may be empty; clicking opens the
		// current course.
		String classdes = SPUtils.getClassDes("classdes","");
		title_question_content_option_vipinfo.setText(""+classdes);
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		title_question_content_option_answer
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rebuilds MyAnswer from the option flags, because the stored value can be
						// stale after navigation.
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
							for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
								if (info.keystate) {
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+info.key;
								}
							}
						}
						String answertext = "";
						if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							// With no selection only the correct answer is shown. Otherwise both
							// answers are shown, and a mismatch calls intoWrongBase. This
							// comparison keeps commas, so answer "A,C" against "AC" calls
							// intoWrongBase, which strips commas, finds a match and saves the
							// question as correct without reporting a wrong answer.
							if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
								answertext = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
							}else{
								answertext = "我的答案“<font color=\"#3e3e3e\">"+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
								if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
									intoWrongBase();//加入错题采集
								}
							}
							// Analysis questions (type "3") show the stored answer text as-is,
							// without the answer labels.
							if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { 
								answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
							}
							textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
						}
						// Toggles only the correct-answer panel. Opening it locks the options and
						// marks the correct letters in green; closing it hides both panels and
						// makes the options clickable again.
						if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_answer.setVisibility(View.GONE);
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							title_question_content_option_answer
								.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(true);
						}
						// The scroll target is the question title's height, so the delayed scroll
						// brings the revealed answer area into view.
						HIGH_SCROLL = title_question_title.getHeight();;
						handler.postDelayed(runnable, 200);
						// 埋点
						UserCountInfo mUserCountInfo = new UserCountInfo();
						mUserCountInfo.page_code = "KaoyanYearBase";
						mUserCountInfo.page_name = "教育学考研做题详情";
						mUserCountInfo.from_page_code = "KaoyanYearBase";
						mUserCountInfo.from_page_name = "教育学考研做题详情";
						mUserCountInfo.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
						mUserCountInfo.from_position_name = "正确答案";
						mUserCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "正确答案";
						mUserCountInfo.ext6 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).s_num;
						mUserCountInfo.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						mUserCountInfo.ext8 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
						UIUtils.setPageStatslog(mUserCountInfo);
					}
				});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the same answer text as the answer button before deciding whether the
				// explanation may be shown.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+info.key;
						}
					}
				}
				String answertext = "";
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						answertext = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer	+ "</font>”";
					}else{
						answertext = "我的答案“<font color=\"#3e3e3e\">"+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer	+ "</font>”<br> 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();//加入错题采集
						}
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { 
						answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
				}
				// VIP users always get the explanation toggle, which opens or closes the answer
				// and analysis panels together.
				if (SettingConfig.Instance(mContext).isVip()==1) {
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
					HIGH_SCROLL = title_question_title.getHeight();;
					handler.postDelayed(runnable, 200);
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "教育学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "教育学考研做题详情";
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
					mUserCountInfo.from_position_name = "解析";
					mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					mUserCountInfo.ext5 = "解析";
					mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(mUserCountInfo);
				} else {// 非VIP
					// Non-VIP users may open explanations only if today's unlock key for this
					// question's chapter ids holds 1 and the question index is below 10, meaning
					// positions 0 to 9.
					String shouci = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					int shoucipanduan = ConfigManager.Instance(mContext).loadInt(shouci);
					if (shoucipanduan==1 && number<10) {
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
					}else{
						// Keeps the channel in 1..5: a stored 6 or 0 both become 1, so the switch
						// below always reaches a named channel.
						if(freeNumber>5){freeNumber = 1;}
						if(freeNumber<=1){freeNumber = 1;}
						String ghyh = "";
						switch (freeNumber) {
							case 1:
								ghyh = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 2:
								ghyh = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 3:
								ghyh = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 4:
								ghyh = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 5:
								ghyh = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							default:
								ghyh = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
						}
						// The free share offer appears only for question indices 0 to 4. From
						// index 5 the dialog offers only buying a course or VIP. Indices 5 to 9
						// still open after a share made earlier that day from a question with the
						// same chapter ids.
						if(number<5){
							new SweetAlertDialog(mContext, 3)
								.setTitleText("获取VIP使用权限")
								.setContentText(ghyh)
								.setCancelText("免费分享")
								.setConfirmText("直接购买")
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// Shares through the channel currently named in the
										// dialog, then advances and stores the next channel,
										// wrapping 5 back to 1, so repeated offers cycle QQ zone,
										// QQ, Moments, WeChat and Weibo.
										handlerImageSpan.sendEmptyMessage(freeNumber);
										freeNumber++;
										if(freeNumber>5){freeNumber = 1;}
										ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// Records the choice to buy directly as outcome "2" before
										// showing the VIP purchase window.
										addUserShareRecord("2");
										DialogThridUtils.showVipWindowDialog("KaoyanBase","教育学考研学易通题库做题详情",mContext,true,true);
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
								// Records the choice of the course offer as outcome "3" and opens
								// the course at the current adClassIndex.
								toClassDetils();
								addUserShareRecord("3");
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								addUserShareRecord("2");
								DialogThridUtils.showVipWindowDialog("KaoyanBase","教育学考研学易通题库做题详情",mContext,true,true);
							}
						})
						.show();
					}
				}
			}
			}
		});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This button is hidden by setData; when shown it goes through the
						// VIP-gated QQ contact in toTeacherQuestions.
						toTeacherQuestions();
					}
				});
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// The text and icon arrows on each side call the same methods as the swipe gesture, but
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
		subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		// Sets the subjective answer page's question type to "writting" before it is first shown.
		subjective_page.mQuestionType = "writting";
		// The answer area for analysis questions stays hidden until this button is pressed; the
		// label then changes to "继续做题".
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		// While the subjective answer page has focus the navigation bar is hidden, and it returns
		// when focus leaves.
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {linearlayout_shangxia.setVisibility(View.GONE);}
				else{linearlayout_shangxia.setVisibility(View.VISIBLE);}
			}
		});
	}
	/*
	 * 加载错题采集数据
	 */
	private void initHelpData() {
		// Rebuilds the shared wrong and favourite lists from the database. Inside this method
		// mTestInfo is a local list of all stored questions that hides the field of the same name.
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> mTestInfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
		// Attaches options to each question by matching both appid and question_id, checking every
		// option against every question.
		for (KaoyanTestInfo Base2Info:mTestInfo) {
			Base2Info.q_options = new ArrayList<QuestionInfo>();
			Base2Info.q_options.clear();
			for (QuestionInfo QuestionInfo:mQuestionInfo) {
				if(QuestionInfo.appid.equals(Base2Info.appid)&&QuestionInfo.question_id.equals(Base2Info.question_id)){
					Base2Info.q_options.add(QuestionInfo);
				}
			}
		}
		ArrayList<KaoyanTestInfo> mAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mAllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mAllmWrongTestInfo_temp_1 = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mAllmWrongTestInfo_temp = helper.getWrongTestInfo();
		for (KaoyanTestInfo info1 : mAllmWrongTestInfo_temp) {
			if(mAllmWrongTestInfo_temp != null&& mAllmWrongTestInfo_temp.size() > 0){
				// Only records with is_wrong 1 count as wrong; intoWrongBase stores 2 for a
				// correct attempt, so those stay out.
				if (info1.is_wrong == 1 ) {
					mAllmWrongTestInfo.add(info1);
				}
			}
		}
		// Keeps the first record for each pair of time and question_id. Records (time 5, question
		// "9"), (5, "9") and (6, "9") leave two entries.
		for(int i=0;i<mAllmWrongTestInfo.size();i++){// 去除时间与题号都相同的重复项
			boolean allow_add = true;
			for(KaoyanTestInfo info:mAllmWrongTestInfo_temp_1){
				if(info.time==mAllmWrongTestInfo.get(i).time&&info.question_id.equals(mAllmWrongTestInfo.get(i).question_id)){
					allow_add = false;
				}
			}
			if(allow_add){
				mAllmWrongTestInfo_temp_1.add(mAllmWrongTestInfo.get(i));
			}
		}
		ArrayList<KaoyanTestInfo> mAllmWrongTestInfo_temp_2 = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mAllmCollectionTestInfo_temp_2 = new ArrayList<KaoyanTestInfo>();
		// Each wrong record is replaced by a clone of the stored question so its content is
		// current, keeping the record's time, favourite flag, Phone and wrong flag. Records with
		// no matching question are dropped.
		for (KaoyanTestInfo info : mAllmWrongTestInfo_temp_1) {//替换内容
			for (KaoyanTestInfo info1 : mTestInfo) {
				if (info1.question_id.equals(info.question_id)) {
					KaoyanTestInfo clone = info1.clone();
					clone.time = info.time;
					clone.is_collection = info.is_collection;
					clone.Phone = info.Phone;
					clone.is_wrong = info.is_wrong;
					mAllmWrongTestInfo_temp_2.add(clone);
					break;
				}
			}
		}
		// The wrong list is cleared and refilled in place, so anything holding a reference to
		// AllmWrongTestInfo sees the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mAllmWrongTestInfo_temp_2);// 赋值错题集合
		ArrayList<KaoyanTestInfo> mAllmCollectionTestInfo_temp_1 = helper.getCollectionTestInfo();
		mAllmCollectionTestInfo.clear();
		// Favourites are rows with is_collection 1. No duplicate removal is done here, unlike the
		// wrong list.
		for(int i=0;i<mAllmCollectionTestInfo_temp_1.size();i++){
			if(mAllmCollectionTestInfo_temp_1.get(i).is_collection==1){
				mAllmCollectionTestInfo.add(mAllmCollectionTestInfo_temp_1.get(i));
			}
		}
		for (KaoyanTestInfo info : mAllmCollectionTestInfo) {
			for (int i = 0; i < mTestInfo.size(); i++) {
				// Each question scanned here has its MyAnswer reset, so favourite entries carry no
				// earlier answer.
				mTestInfo.get(i).MyAnswer = "";
				if (mTestInfo.get(i).question_id.equals(info.question_id)) {
					mAllmCollectionTestInfo_temp_2.add(mTestInfo.get(i).clone());
					break;
				}
			}
		}
		// Unlike the wrong list, the favourite list is replaced by a new object, so an older
		// reference, such as the current list in favourite mode, keeps the previous contents.
		DataManager.Instance().AllmCollectionTestInfo = mAllmCollectionTestInfo_temp_2;
		// 收藏不可用MyAnswer
	}
	/*
	 * 加入错题采集
	 */
	private void intoWrongBase() {
		// Rebuilds MyAnswer, compares it with the correct answer after removing commas, and saves
		// the outcome locally before deciding on the server call.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+info.key;
				}
			}
		}
		// Answer "A,B" becomes "AB". A user who selected B then A still has MyAnswer "AB", because
		// keys are joined in option order, so the attempt counts as correct.
		String answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		// A correct answer saves the question with is_wrong 2, an incorrect non-empty answer saves
		// it with is_wrong 1, and an empty answer saves nothing.
		if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answertext)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		}else{
			if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
			}
		}
		// The wrong-answer request is sent only for a non-empty answer that differs from the
		// comma-free correct answer; it also reads the rest of quesInfo as filled by setData.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answertext)) {
			addQeWrong();
		}
	}
	/*
	 * 处理正确答案
	 */
	private void showAswerSelect(boolean isAswer) {
		// With false every option becomes clickable again and shows only the user's own selection.
		if (!isAswer) {// 不显示正确答案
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
			// With true the options lock. Selected letters get the chosen style, then correct
			// letters are painted green over it. MyAnswer "B" with answer "C" shows B chosen and C
			// green, and a correct pick shows only green.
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
	/*
	 * 上一题
	 */
	private void topQuestion() {
		// Unlocks the option buttons, which showAswerSelect(true) may have disabled, before
		// another question is rendered.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// At index 0 the same question is rendered again with a notice, and its answer panels
			// are closed.
			if (number == 0) {
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				// This rebuild puts each selected key in front of the earlier ones, so A and C
				// selected give "CA". The string only feeds the analytics record, and rendering
				// checks letters with contains, so the order has no effect on what is shown.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (info.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// 埋点
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "教育学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "教育学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
				mUserCountInfo.from_position_name = "上一题";
				mUserCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				mUserCountInfo.ext5 = "上一题";
				mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mUserCountInfo);
				// The index is decremented before setData runs, so the field and the rendered
				// question stay in step; both panels are then closed for the new question.
				setData(--number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}
	/*
	 * 下一题
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// At the last index the question is re-rendered with a notice instead of moving past
			// the end of the list.
			if ((number) == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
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
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// 埋点
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "教育学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "教育学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
				mUserCountInfo.from_position_name = "下一题";
				mUserCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				mUserCountInfo.ext5 = "下一题";
				mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(mUserCountInfo);
				// Increments the index before rendering the next question, then closes both answer
				// panels.
				setData(++number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}
	/*
	 * 名师答疑
	 */
	private void toTeacherQuestions() {
		// Non-VIP users only get the purchase window; nothing is logged or opened.
		if (SettingConfig.Instance(mContext).isVip()!=1) {
			// 弹出vip提示
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase","教育学考研做题详情",mContext,true,true);
			return;
		}
		if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
			if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
				for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
					if (info.keystate) {
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
			}
			// 埋点
			UserCountInfo mUserCountInfo = new UserCountInfo();
			mUserCountInfo.page_code = "KaoyanYearBase";
			mUserCountInfo.page_name = "教育学考研做题详情";
			mUserCountInfo.from_page_code = "KaoyanYearBase";
			mUserCountInfo.from_page_name = "教育学考研做题详情";
			mUserCountInfo.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
			mUserCountInfo.from_position_name = "名师答疑";
			mUserCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
			mUserCountInfo.content_type = "test_content_detail_action";
			mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
			mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
			mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
			mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
			mUserCountInfo.ext5 = "名师答疑";
			mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
			mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
			mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
			UIUtils.setPageStatslog(mUserCountInfo);
			if (UIUtils.isQQClientAvailable(mContext)) {
				// The fallback argument reads listSystemInfo.get(0) before the preference is
				// checked, so that list must be non-empty even when "kefuqq" is already stored.
				String kefuqq = SPUtils.getPrefString("kefuqq",""+ DataManager.Instance().listSystemInfo.get(0).qq);
				final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+ kefuqq;// uin是发送过去的qq号码
				// Opens a QQ chat with that number through a view intent when a QQ client is
				// available, and otherwise shows a toast asking the user to install QQ.
				mContext.startActivity(new Intent("android.intent.action.VIEW",	Uri.parse(qqUrl)));
			} else {
				Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/*
	 * 隐藏按钮
	 */
	private void hideButton() {
		// Resets every option to the unselected look and clears keystate for each option the
		// question has. Single-choice clicks call it first so only the clicked option remains
		// selected.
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
	/*
	 * 从本地获取试题数据
	 */
	private void getLocalData() {
		// Posting with zero delay runs this on the main thread after onCreate has returned. The
		// database reads therefore also run on the main thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(KaoyanYearBase.this);
				}
				ArrayList<KaoyanTestInfo> listKaoyanQuestinInfo = helper.getBaseTestInfo();
				// A new list holding only questions from this test's chapter replaces the shared
				// list, so earlier contents are discarded.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo KaoyanQuestionInfo : listKaoyanQuestinInfo) {
					if (mTestInfo.chapter_id.equals(KaoyanQuestionInfo.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(KaoyanQuestionInfo);
					}
				}
				// Options are attached by matching both appid and question_id, the same rule
				// initHelpData uses.
				mQuestionInfo = helper.getQuestionTestInfo();
				for (KaoyanTestInfo Base2Info : DataManager.Instance().KaoyanTestinfo) {
					Base2Info.q_options = new ArrayList<QuestionInfo>();
					Base2Info.q_options.clear();
					for (QuestionInfo QuestionInfo : mQuestionInfo) {
						if (QuestionInfo.appid.equals(Base2Info.appid)&& QuestionInfo.question_id.equals(Base2Info.question_id)) {
							Base2Info.q_options.add(QuestionInfo);
						}
					}
				}
				ArrayList<KaoyanTestInfo> mUserWrongTestInfo = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> mAllmWrongTestInfo_temp = helper.getWrongTestInfo();
				for (KaoyanTestInfo testInfo : mAllmWrongTestInfo_temp) {
					// Earlier answers come from wrong records of this test's time with any
					// positive flag, so both wrong (1) and correct (2) attempts are restored.
					if (testInfo.is_wrong > 0) {
						if (mTestInfo.time == testInfo.time) {
							mUserWrongTestInfo.add(testInfo);
						}
					}
				}
				// Each question's MyAnswer starts empty and takes the answer of a matching record;
				// when several records match, the last one wins.
				for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
					testInfo.MyAnswer = "";
					for (KaoyanTestInfo my : mUserWrongTestInfo) {
						if (testInfo.question_id.equals(my.question_id)) {
							testInfo.MyAnswer = my.MyAnswer;
						}
					}
				}
				// Renders at the starting index only when the chapter has questions; otherwise the
				// screen stays blank until the network answer arrives.
				if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);btn_title.setText("" + title);
				}
			}
		}, 0);
	}
	/*
	 * 获取试题网络数据
	 */
	private void getFragmentDate() {
		final Intent intent = getIntent();
		final String title = intent.getStringExtra("title");
		ReviewsService service = ServiceFactory.createService("http://www.learnapp-cn.example/", ReviewsService.class);
		// Requests this set's questions by its title. The result arrives on the main thread, after
		// the local-data runnable already queued there.
		service.getQuestionsByNumber("10333",title)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<TextKaoyanListResponse>() {
				@Override
				public void onCompleted() {}
				@Override
				public void onError(Throwable e) {
					// A missing host ends quietly; other errors close the wait dialog.
					if (e instanceof UnknownHostException) {
						return;
					}
					DialogThridUtils.closeDialog(mDialog);
				}
				@Override
				public void onNext(TextKaoyanListResponse textKaoyanListResponse) {
					if (200 == textKaoyanListResponse.getResult_code()) {
						if (textKaoyanListResponse.getInfo() != null&& textKaoyanListResponse.getInfo().size() > 0) {
							// Progress from the list already loaded, the read flag and earlier
							// answer, is copied onto the downloaded entries by id before the
							// shared list is replaced.
							for (KaoyanTestInfo info : textKaoyanListResponse.getInfo()) {
								for (KaoyanTestInfo curinfo : DataManager.Instance().KaoyanTestinfo) {
									if (info.id.equals(curinfo.id)) {
										info.isread = curinfo.isread;
										info.MyAnswer = curinfo.MyAnswer;
									}
								}
							}
							DataManager.Instance().KaoyanTestinfo = textKaoyanListResponse.getInfo();
							// The new questions and their options are saved on a separate thread,
							// so the main thread is not held up by the database writes.
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (helper == null) {
										helper = new ZDBHelper(KaoyanYearBase.this);
									}
									for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
										helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
										if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null&& DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
											for (int k = 0; k < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); k++) {
												helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(k));
											}
										}
									}
								}
							}).start();
							// Renders at the current index straight away, without waiting for the
							// background save to finish.
							setData(number);btn_title.setText("" + title);
						}
					}
					DialogThridUtils.closeDialog(mDialog);
				}
			});
	}
	/*
	 * 页面数据
	 */
	public void setData(final int number) {
		// Renders the question at the given index and updates shared state: it marks the question
		// read, refills quesInfo, advances the ad image and stores the resume position. Inside
		// this method number is the parameter, which hides the field of the same name.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(""+title);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		// 当前题目，拆分小题
		KaoyanTestInfo curbaseinfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width parentheses are turned into ASCII ones so the sub-question split below can
		// find "(1)" and "(2)".
		curbaseinfo.title = curbaseinfo.title.replace("（", "(");
		curbaseinfo.title = curbaseinfo.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = curbaseinfo;
		curbaseinfo.title = curbaseinfo.title.replace("（", "(");
		curbaseinfo.title = curbaseinfo.title.replace("）", ")");
		// Splits a two-part question on "(2)" and then "(1)". Title "Intro(1)foo\n(2)bar" yields
		// question1 "（1）.foo" and question2 "（2）.bar", with newlines removed; without "(1)" the
		// whole first part becomes question1.
		if (curbaseinfo.title.contains("(2)")) {
			String[] one = curbaseinfo.title.split("\\(2\\)");
			String[] ones = one[0].split("\\(1\\)");
			String question1= ones.length > 1 ? ones[1] : ones[0];
			String question2 = one[1];
			question1= question1.replace("\n", "");
			question2= question2.replace("\n", "");
			curbaseinfo.question1 = "（1）."+question1;
			curbaseinfo.question2 = "（2）."+question2;
		}
		final Intent intent = getIntent();
		// Title and parent title are read from the intent again, with the same year override as in
		// onCreate.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year+"真题";
		}
		if (curbaseinfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = curbaseinfo.media_url;
		}else{
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}
		// The subjective answer page receives the two sub-questions; for a question without "(2)"
		// it gets whatever values those fields already hold.
		subjective_page.UpdateQuestion(curbaseinfo.question1,curbaseinfo.question2);
		// quesInfo is refilled for this question, so later favourite and wrong-question calls
		// describe the question on screen. The appid sent is fixed rather than taken from the
		// question.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = curbaseinfo.id;
		quesInfo.question_id = curbaseinfo.question_id;
		quesInfo.chapter_parent_id = curbaseinfo.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = curbaseinfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = curbaseinfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10202";
		quesInfo.ranswer = curbaseinfo.answer;
		quesInfo.wanswer = "";
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Marks the question as read and saves it, so later reloads keep the read flag.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		// Normalises a null or empty answer to "", so the contains checks below are always safe to
		// call.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		// 每次先设置空
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		// Each option's text is shown, and its keystate is set from the letters in MyAnswer. Flags
		// are only set to true here, never cleared.
		if (curbaseinfo.q_options != null && curbaseinfo.q_options.size() > 0) {
			if (curbaseinfo.q_options.size() > 0) {
				title_question_title_a.setText(curbaseinfo.q_options.get(0).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					curbaseinfo.q_options.get(0).keystate = true;
				}
			}
			if (curbaseinfo.q_options.size() > 1) {
				title_question_title_b.setText(curbaseinfo.q_options.get(1).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					curbaseinfo.q_options.get(1).keystate = true;
				}
			}
			if (curbaseinfo.q_options.size() > 2) {
				title_question_title_c.setText(curbaseinfo.q_options.get(2).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					curbaseinfo.q_options.get(2).keystate = true;
				}
			}
			if (curbaseinfo.q_options.size() > 3) {
				title_question_title_d.setText(curbaseinfo.q_options.get(3).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					curbaseinfo.q_options.get(3).keystate = true;
				}
			}
			// The fifth option row appears only when a fifth option exists.
			if (curbaseinfo.q_options.size() > 4) {
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(curbaseinfo.q_options.get(4).value);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					curbaseinfo.q_options.get(4).keystate = true;
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}
			// 设置标题
			if (!TextUtils.isEmpty(curbaseinfo.title)) {
				// While the answer area is visible the full title is shown; otherwise only its
				// first line, with the first line also placed in the analysis text view.
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(curbaseinfo.title);
				}else{
					title_question_title.setText(curbaseinfo.title.split("\n")[0]);
				}
				if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
					title_question_title_fenxi.setText(curbaseinfo.title.split("\n")[0]);
				}
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(curbaseinfo.title);title_question_title.setTextColor(Color.BLACK);
				}
			}
			// 设置书籍名称
			if (!TextUtils.isEmpty(curbaseinfo.s_num)) {
				title_question_book_title.setText(curbaseinfo.s_num);
			}
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+ info.key;
				}
			}
			// Button looks follow the keystate flags restored above, so earlier choices reappear
			// when the user returns to a question.
			if (curbaseinfo.q_options.size() > 0) {
				if (curbaseinfo.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (curbaseinfo.q_options.size() > 1) {
				if (curbaseinfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (curbaseinfo.q_options.size() > 2) {
				if (curbaseinfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (curbaseinfo.q_options.size() > 3) {
				if (curbaseinfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (curbaseinfo.q_options.size() > 4) {
				if (curbaseinfo.q_options.get(4).keystate) {
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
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
		// When the question has a number, the type decides the label: "1" is single choice, "2" is
		// multiple choice, anything else is analysis.
		if (!TextUtils.isEmpty(curbaseinfo.number)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			final String titledesc,titledesc_zimu;
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				titledesc = curbaseinfo.s_num	+ " ， " + curbaseinfo.number + "(单选题) " + curbaseinfo.title;
				titledesc_zimu = "单选";
			}else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				titledesc = curbaseinfo.s_num	+ " ， " + curbaseinfo.number + "(多选题) " + curbaseinfo.title;
				titledesc_zimu = "多选";
			} else {
				titledesc = curbaseinfo.s_num	+ " ， " + curbaseinfo.number + "(分析题) " + curbaseinfo.title;
				// Analysis questions hide the option row and the answer area and show the start
				// button. Only this branch changes the answer area's visibility here.
				linearlayout_answer_option_1.setVisibility(View.GONE);ll_start_to_do.setVisibility(View.VISIBLE);relativelayout_answer_and_expain.setVisibility(View.GONE);
				titledesc_zimu = "分析";
			}
			SpannableString spStr = new SpannableString(titledesc);
			int start = (curbaseinfo.s_num	+ " ， ").length();
			int end = curbaseinfo.number.length() + 10;
			spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),		start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Loads the font from assets on every render.
			Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF"); 
			title_question_title.setTypeface(typeface);
			if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
				// "<br>" and "</br>" tags become newlines. With the answer area hidden only the
				// first line goes in the title, and the rest goes to the analysis view: title
				// "Q\nbody" shows "Q" and "\nbody".
				title_question_title.setText(curbaseinfo.title.replace("<br>", "\n").replace("</br>", "\n"));
			}else{
				title_question_title.setText(curbaseinfo.title.split("\n")[0].replace("<br>", "\n").replace("</br>", "\n"));
			}
			if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
				title_question_title_fenxi.setText((curbaseinfo.title).replace(curbaseinfo.title.split("\n")[0], ""));
			}
			title_info_question_title.setText(titledesc_zimu);
			title_question_book_title.setText("——" + curbaseinfo.number);
			// The book title reads "——" plus the number, followed by the question position when
			// s_num is present.
			if (!TextUtils.isEmpty(curbaseinfo.s_num)) {
				title_question_book_title.setText("——" + curbaseinfo.number
						+ "  第" + curbaseinfo.s_num + "题");
			}
		}
		if (!TextUtils.isEmpty(curbaseinfo.explain)) {
			String explain = curbaseinfo.explain;
			String answertext = "";
			String answertextdesc = "答案解析";
			answertext = "" + curbaseinfo.explain;
			// Each marker is removed when present and the label follows the last marker found.
			// Text with both 【干扰排除】 and 【参考答案】 loses both and is labelled 参考答案.
			if (explain.contains("【干扰排除】")) {
				explain = explain.replace("【干扰排除】", "");
				answertext = "" + explain;
				answertextdesc = "干扰排除";
			}
			if (explain.contains("【答案要点】")) {
				explain = explain.replace("【答案要点】", "");
				answertext = "" + explain;
				answertextdesc = "答案要点";
			}
			if (explain.contains("【参考答案】")) {
				explain = explain.replace("【参考答案】", "");
				answertext = "" + explain;
				answertextdesc = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(answertextdesc);
			textview_answer_option_3_expain.setText(Html	.fromHtml(answertext));
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(curbaseinfo.restore)) {
			String answertext = "";
			String answertextdesc = "干扰项分析";
			answertext = "" + curbaseinfo.restore;
			String contantsTarget = curbaseinfo.restore;
			// The restore text is labelled 题目分析 when it carries that marker and 干扰项分析 otherwise,
			// and its own panel stays hidden here.
			if (contantsTarget.contains("【题目分析】")) {
				answertext = "" + contantsTarget.replace("【题目分析】", "");
				answertextdesc = "题目分析";
			}
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc_title.setText(answertextdesc);
			textview_answer_option_3_reduc.setText(Html.fromHtml(answertext));
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		// MyAnswer is recomputed once more from the option flags, giving the definitive value for
		// this render.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+info.key;
				}
			}
		}
		String answertext  = "";
		// The prepared answer text shows only the correct answer; the reveal buttons later rebuild
		// it to include the user's answer.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				answertext = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer	+ "</font>”";
			}else{
				answertext = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// The counter shows the subject name and a 1-based position. Index 4 of 20 questions reads
		// "… 5/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number	).subject_name + " " + (number + 1) + "/"+ DataManager.Instance().KaoyanTestinfo.size());
		// The favourite label follows the preference stored under the question's id: 2 means
		// favourited.
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}
		//广告位
		if(++adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){adClassIndex = 0;}
		String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl).into(ad_class_image);
		// Stores the current index under the set's title and that title as the latest set;
		// onCreate reads both to resume.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}
	/*
	 * 跳转课程详情
	 */
	private void toClassDetils() {
		Intent mIntent  = new Intent(mContext, CourseDetailActivity.class);
		// Adds the new-task flag to the intent before it is started from the activity context.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 埋点
		UserCountInfo mUserCountInfo = new UserCountInfo();
		mUserCountInfo.from_page_code = "KaoyanYearBase";
		mUserCountInfo.from_page_name = "教育学考研做题详情";
		mUserCountInfo.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
		mUserCountInfo.from_position_name = ""+ ConfigManager.Instance(mContext).loadString("classdes");
		mIntent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
		mIntent.putExtra("from_page_code","KaoyanYearBase");
		mIntent.putExtra("from_position_code", "ListView" +number);
		// Passes the ad entry currently shown, so the opened course matches the visible image.
		mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(mIntent);
	}
	/**
	 * 添加收藏
	 */
	private void addQeFav() {
		ReviewsService service = ServiceFactory.createService("http://www.learnapp-cn.example/", ReviewsService.class);
		// Sends quesInfo as filled by setData; the reply is shown as a toast on the main thread.
		service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,quesInfo.appid)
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
			public void onNext(AddQuestionFavResponse response) {
				if (200 == response.getResult_code()) {
					CustomToast.showToast(mContext, "添加收藏成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "添加收藏失败！", 1000);
				}
			}
		});
	}
	/**
	 * 加入错题
	 */
	private void addQeWrong() {
		ReviewsService service = ServiceFactory.createService("http://www.learnapp-cn.example/", ReviewsService.class);
		// Carries the correct answer and the user's wrong answer along with the question ids,
		// using the values intoWrongBase has just set.
		service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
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
			public void onNext(AddQuestionWrongResponse response) {
				if (200 == response.getResult_code()) {
					CustomToast.showToast(mContext, "添加错题集成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "添加错题集成功！", 1000);
				}
			}
		});
	}
	/**
	 * 取消收藏
	 */
	private void cancelQeFav() {
		ReviewsService service = ServiceFactory.createService("http://www.learnapp-cn.example/", ReviewsService.class);
		// Identifies the favourite by phone, question, chapter ids and appid, without the titles
		// that adding sends.
		service.cancelQeFav(quesInfo.phone,quesInfo.question_id, quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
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
			public void onNext(CancelQuestionFavResponse response) {
				if (200 == response.getResult_code()) {
					CustomToast.showToast(mContext, "取消收藏成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "取消收藏成功！", 1000);
				}
			}
		});
	}
	/**
	 * 移除错题
	 */
	private void cancelQeWrong() {
		ReviewsService service = ServiceFactory.createService("http://www.learnapp-cn.example/", ReviewsService.class);
		// Mirrors cancelQeFav for the wrong-question list on the server.
		service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,quesInfo.appid)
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
			public void onNext(CancelQuestionWrongResponse response) {
				if (200 == response.getResult_code()) {
					CustomToast.showToast(mContext, "取消错题集成功！", 1000);
				} else {
					CustomToast.showToast(mContext, "取消错题集成功！", 1000);
				}
			}
		});
	}
	/**
	 * 增加分享记录
	 */
	private void addUserShareRecord(String is_success) {
		// Reports a share outcome code for the current question's appid and chapter ids; the
		// response is ignored and errors end silently.
		ReviewsService service = ServiceFactory.createService("http://www.learnapp.example/", ReviewsService.class);
		service.userShareRecord("cet6",quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,is_success,"cet6","android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {@Override public void onCompleted() {}@Override public void onError(Throwable e) {if (e instanceof UnknownHostException) {return;}}@Override public void onNext(CheckinhereResponse response) {}});
	}
}
