/*
 * Shows one exam question at a time from the shared DataManager.KaoyanTestinfo list, in a mode
 * picked by the "position" extra: the wrong-answer book, the favourites list, or a year's
 * questions read from the local ZDBHelper tables and then refreshed from the server.
 * setData(number) is the one place that paints the current question, restores option selections
 * from MyAnswer and saves the read flag and resume position. Option buttons, answer and
 * explanation toggles, the arrows and swipes change keystate or number, then call setData or
 * showAswerSelect. Favourite, wrong-answer and share events go to ZDBHelper, ConfigManager keys
 * and RxJava requests.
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
 * All screen state sits in fields read by the anonymous listeners below, while the question list
 * itself lives in DataManager, so other screens that hold the same list see every keystate,
 * MyAnswer, is_wrong and is_collection change made here.
 */
public class KaoyanFavWrongBase extends BasisActivity{

	/**
	 * Taken from DataManager.curTestInfo in onCreate and never reassigned. Its time field picks
	 * wrong-book rows, its chapter_id filters the local question table in getLocalData, and a
	 * non-empty year replaces the screen title and is sent as the year in getFragmentDate.
	 */
	TestInfo mTestInfo;
	
	/**
	 * Buttons A to E map by position to q_options indices 0 to 4 of the current question. tijiao
	 * submits, shoucang toggles the favourite, answer and expain reveal the answer and explanation
	 * panels, vipinfo opens the course page and share starts the QQ consult flow.
	 */
	Button title_question_content_option_share,title_question_content_option_A,title_question_content_option_B,
	title_question_content_option_C,title_question_content_option_D,title_question_content_option_E,
	title_question_content_option_tijiao,title_question_content_option_shoucang,title_question_content_option_answer,title_question_content_option_expain,
	title_question_content_option_vipinfo;
	
	TextView title_question_page_title,textview_answer_option_3_answer,tv_kaoyan_left,tv_kaoyan_right,TextView_title,tv_kaoyan_kefu,textview_answer_option_3_expain_title,
	textview_answer_option_3_reduc_title;
	
	/**
	 * title_question_title shows the question stem; title_question_title_fenxi receives either the
	 * first line or the rest of a multi-line stem, depending on whether the answer block is
	 * visible (see setData).
	 */
	MixtureTextView title_question_title,title_question_title_cai1_num,title_question_title_fenxi,title_question_title_fenxi2;
	
	TextView title_info_question_title,title_question_book_title;
	/**
	 * Text of options A to E; setData fills only as many as q_options holds and blanks the rest.
	 */
	TextPage title_question_title_a,title_question_title_b,title_question_title_c,title_question_title_d,title_question_title_e;

	TextView textview_answer_option_3_expain,textview_answer_option_3_reduc;
	
	ImageView ig_kaoyan_left,ig_kaoyan_right,ad_class_image_4,ad_class_image;
	
	Button btn_title,btn_title_left,btn_title_right,btn_title_delete,btn_start_to_do;
	RelativeLayout title_question_content_relativelayout;
	LinearLayout ll_kaoyan_kefu,ll_answer_option_3_answer,ll_answer_option_3_reduc,
	ll_item_answer_option_3_expain,ll_item_answer_option_3_reduc,linearlayout_shangxia,
	relativelayout_answer_and_expain,linearlayout_answer_option_1,ll_start_to_do,ll_item_answer_option_4_class,
	ll_question_content_option_E;

	
	/**
	 * curPosition chooses the mode: "wrong" and "collection" show the delete button and read the
	 * in-memory books, anything else loads a year's questions. title is rebuilt from the intent on
	 * every setData call.
	 */
	String curPosition="",title="",parent_title="";
	
	/**
	 * Set by setData to the current question's media_url when it contains "http", otherwise
	 * emptied; the video banner passes it to verifyVipinfo.
	 */
	String media_url = "";
	
	/**
	 * Free-text answer area used for analysis-type questions; it is shown only after
	 * btn_start_to_do is tapped.
	 */
	private EducationSubjectivePage subjective_page;
	
	/**
	 * Built in findView and played on title_question_content_relativelayout after a swipe; each
	 * lasts 500 ms.
	 */
	private Animation myAnimation_Translate_left, myAnimation_Translate_right;
	
	/**
	 * Index into DataManager.KaoyanTestinfo of the question on screen. Nearly every handler calls
	 * get(number), so it must stay within 0..size-1; topQuestion and nextQuestion stop at the ends
	 * instead of stepping past them.
	 */
	public int number = 0;
	/**
	 * Index into DataManager.myRecoAdClassList; setData advances it once per call and wraps to 0,
	 * and toClassDetils sends the entry at this index.
	 */
	int adClassIndex = 0;
	
	/**
	 * Option rows read from the local table by getLocalData; each row is attached to the question
	 * whose appid and question_id it matches.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;
	
	private Context mContext;
	
	/**
	 * Created on demand by setData, initHelpData, getLocalData and the save thread. The delete,
	 * favourite and submit handlers call it directly, so they rely on setData having run first.
	 */
	ZDBHelper helper;
	
	/**
	 * Wait dialog opened by the delete button; the delete handler and the remote fetch callbacks
	 * close it.
	 */
	Dialog mDialog;
	
	/**
	 * Prefix for per-day ConfigManager keys, such as the freeNumber counter and the per-chapter
	 * unlock flag.
	 */
	String today;
	
	ScrollView my_ScrollView;

	/**
	 * Order matters here: the layout is set, extras are read, findView binds every view before any
	 * view is touched, all option and action buttons start hidden, and only then is the data
	 * source chosen. The free-share counter, banner images and banner size come last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_psychology_year_layout);

		mContext = KaoyanFavWrongBase.this;

		Intent intent = getIntent();
		String positionExtra = intent.getStringExtra("position");
		// The position extra may arrive as a String or an int. A missing String falls back to the
		// int, so an int 3 becomes "3" and a missing value becomes "0".
		curPosition = positionExtra != null ? positionExtra : intent.getIntExtra("position", 0)+"";
		
		mTestInfo = DataManager.Instance().curTestInfo;

		title=intent.getStringExtra("title");
		parent_title=intent.getStringExtra("parent_title");
		// A non-empty year replaces the intent title with the year followed by a fixed suffix;
		// setData repeats this rule each time it paints.
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title=mTestInfo.year+"真题";
		}
		
		// Starting question index, 0 when the extra is absent; the first setData call uses it.
		number=intent.getIntExtra("curQuestion", 0);
		
		// Must run before any field of view type is used, because findView performs every
		// findViewById and wires every listener.
		findView();

		// Texts are blanked because getLocalData paints only after a posted runnable runs, so the
		// layout's placeholder text would otherwise show until then.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		
		TextView_title.setText(title+"");

		// Every option and action button starts hidden; setData shows the answer, explanation and
		// favourite buttons again, and shows the options when the question has any.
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
			if(curPosition.equals("wrong")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// Wrong-book mode appends every row of AllmWrongTestInfo whose time equals
				// mTestInfo.time. The shared list is not cleared first, so rows already in it stay
				// ahead of the appended ones.
				for(KaoyanTestInfo item: DataManager.Instance().AllmWrongTestInfo){
					if(mTestInfo.time==item.time){
						DataManager.Instance().KaoyanTestinfo.add(item);
					}
				}
				// Paints only when something matched; with an empty list the screen keeps its
				// blanked state and no handler has a question to read.
				if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
					setData(number);
					btn_title.setText(title+"");
				}
			}else{
				if(curPosition.equals("collection")){
					btn_title_delete.setVisibility(View.VISIBLE);
					// Favourites mode makes KaoyanTestinfo the same list object as
					// AllmCollectionTestInfo, so keystate and MyAnswer changes made here show up
					// in both.
					DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
						setData(number);
						btn_title.setText(title+"");
					}
				}else{
					// ZuiXinZhuanJie holds the title that setData saved last. When it equals this
					// intent's title and number is above 0, the list already in memory is reused
					// and painted at number without loading anything.
					String mDataString=ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
					if(number>0&&(mDataString.equals(intent.getStringExtra("title")))){
						btn_title_delete.setVisibility(View.GONE);
						if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
							setData(number);
							btn_title.setText(title+"");
						}
					}else{
						// Fresh load: getLocalData paints from the local tables through a posted
						// runnable, and getFragmentDate then replaces the list with the server's
						// copy and paints again.
						getLocalData();
						getFragmentDate();
					}

				}
			}
		}else{
			getLocalData();
			getFragmentDate();
		}
		
		// Read from a per-day key. A negative stored value is reset to 1 and written back, so the
		// share cycle starts at its first platform.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber<0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber", 1);
			freeNumber=1;
		}
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Banner image for the recommended course at adClassIndex; myRecoAdClassList must not be
		// empty here or get throws.
		String adClassImageUrl2 = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl2)
                   .into(ad_class_image);
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// The course block is hidden when the stored is_miReview string contains a fixed marker,
		// and shown otherwise.
		if(is_miReview.contains("9.475.0608")){
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
	
		// Tapping the course banner opens the recommended course at the current adClassIndex.
		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();	
			}
		});
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		// Video banner with a fixed image; it is inside ll_item_answer_option_4_class, which
		// setData shows only when the question has a media_url.
		Picasso.get().load("https://video.quizapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                   .into(ad_class_image_4);	
		
		// media_url is read at tap time, so it always refers to the question setData painted last.
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				verifyVipinfo(media_url);
			}
		});
		
		// Both banners get the same size: width is screen width minus 260 and height keeps a
		// 640:360 ratio. For a stored width of 1080, width is 1080-160-100=820 and height is
		// 820*360/640=461 after integer division.
		ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
    	int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
		int width = screenWidth-(80*2)-100;
		int height = (width*360)/640;
		layoutParams.height = height;
		layoutParams.width = width;
		
		ad_class_image_4.setLayoutParams(layoutParams);
		// The same LayoutParams object is given to both images, so a later change to one changes
		// the other.
		ad_class_image.setLayoutParams(layoutParams);
		
	}

	/**
	 * Opens AdvancedPlayActivity for the URL with fixed style, class and lesson extras, whatever
	 * the current question is.
	 */
	private void goToPlay(String video_url) {
		Intent intent = new Intent(mContext,AdvancedPlayActivity.class);		
		intent.putExtra("videoInfo", video_url);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid","");
		startActivity(intent);
	}
	
	/**
	 * VIP users (isVip()==1) go straight to the player; others get the VIP purchase dialog and
	 * nothing plays.
	 */
	private void verifyVipinfo(String video_url) {
		if(SettingConfig.Instance(mContext).isVip()==1){
			goToPlay(video_url);
		}else{
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学题海舟题库做题详情", mContext, true, true);
		}
	}

	/**
	 * Binds views, builds the swipe animations and wires all listeners. The listeners read number
	 * and DataManager.KaoyanTestinfo when tapped, not when wired, so they always act on the
	 * question currently shown.
	 */
	private void findView() {

		my_ScrollView = (ScrollView)findViewById(R.id.my_ScrollView);
		
		// Slides the panel from its place one parent-width to the right; played after a rightward
		// swipe that goes to the previous question.
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f  // fromXDelta
	             ,Animation.RELATIVE_TO_PARENT, 1.0f  // toXDelta
	             ,Animation.RELATIVE_TO_PARENT, 0.0f  // fromYDelta
	             ,Animation.RELATIVE_TO_PARENT, 0.0f);  // toYDelta
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
		
		// Slides the panel in from one parent-width to the right back to its place; played after a
		// leftward swipe that goes to the next question.
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f  // fromXDelta
	             ,Animation.RELATIVE_TO_PARENT, 0.0f  // toXDelta
	             ,Animation.RELATIVE_TO_PARENT, 0.0f  // fromYDelta
	             ,Animation.RELATIVE_TO_PARENT, 0.0f);  // toYDelta
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
		
		ad_class_image = (ImageView)findViewById(R.id.ad_class_image); 
		ad_class_image_4 = (ImageView)findViewById(R.id.ad_class_image_4); 
		
		ll_item_answer_option_4_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_4_class); 
		
		
		title_question_content_option_A = (Button)findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button)findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button)findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button)findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
		
		title_question_title_fenxi = (MixtureTextView)findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout)findViewById(R.id.linearlayout_shangxia);
		
		// Orange text on the normal background is the unselected look; the selected look is white
		// text on politics_choose_number.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Option A toggles q_options[0].keystate and the button look, then rebuilds MyAnswer from
		// all selected options and logs a stats event.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A question with no options ignores the tap, which also keeps get(0) from
				// failing.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
					// For type "1" (single choice), hideButton first clears every option, so the
					// toggle below always finds A unselected and selects it. Tapping an already
					// selected A therefore leaves it selected rather than clearing it.
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=true;
					}else{
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
					}					
					// MyAnswer is set to the tapped letter only so PageStats_answer records which
					// button was pressed; it is overwritten right after.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="A";
					DataManager.Instance().PageStats_answer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;		

					// MyAnswer is rebuilt by appending the key of every selected option in option
					// order, so A and C selected gives "AC".
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(itemInfo.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
							}
						}
					}			
					
					// Stats event for the tap; from_position_code is "Button_<s_num>_1_0", where 1
					// marks option A, and ext7 and ext8 carry the rebuilt and the correct answer.
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "心理学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "心理学考研做题详情";
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
					mUserCountInfo.from_position_name ="选择答案A";
					mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
					mUserCountInfo.ext5 = "选择答案A";
					mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
					mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
					mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
					UIUtils.setPageStatslog(mUserCountInfo);
				}
			}
		});
		
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle as option A, for q_options[1]; the tap is ignored unless the question has at
		// least two options.
		title_question_content_option_B.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=true;
					}else{
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
					}

					// Records "B" as the pressed letter before MyAnswer is rebuilt from every
					// selected key.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="B";
					DataManager.Instance().PageStats_answer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;		

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(itemInfo.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
							}
						}
					}						
					
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "心理学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "心理学考研做题详情";
					// Column 2 in the position code marks option B.
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
					mUserCountInfo.from_position_name ="选择答案B";
					mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
					mUserCountInfo.ext5 = "选择答案B";
					mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
					mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
					mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
					UIUtils.setPageStatslog(mUserCountInfo);
				}
			}
		});
		
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle for q_options[2]; needs at least three options, and single-choice questions
		// clear the others first through hideButton.
		title_question_content_option_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=true;
					}else{
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
					}

					// Records "C" as the pressed letter before the rebuild.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="C";
					DataManager.Instance().PageStats_answer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;		

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(itemInfo.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
							}
						}
					}
					
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "心理学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "心理学考研做题详情";
					// Column 3 in the position code marks option C.
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
					mUserCountInfo.from_position_name ="选择答案C";
					mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
					mUserCountInfo.ext5 = "选择答案C";
					mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
					mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
					mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
					UIUtils.setPageStatslog(mUserCountInfo);
				}
			}
		});

		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle for q_options[3]; needs at least four options.
		title_question_content_option_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=true;
					}else{
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
					}

					// Records "D" as the pressed letter before the rebuild.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="D";
					DataManager.Instance().PageStats_answer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;		

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(itemInfo.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
							}
						}
					}		
					
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "心理学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "心理学考研做题详情";
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					mUserCountInfo.from_position_name ="选择答案D";
					mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
					mUserCountInfo.ext5 = "选择答案D";
					mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
					mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
					mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
					UIUtils.setPageStatslog(mUserCountInfo);
				}
			}
		});

		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle for q_options[4]. setData shows the E row only when there are more than four
		// options, and this check needs the same.
		title_question_content_option_E.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate){
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=true;
					}else{
						title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
					}

					// Records "E" as the pressed letter before the rebuild.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="E";
					DataManager.Instance().PageStats_answer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;		

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(itemInfo.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
							}
						}
					}	
					
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "心理学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "心理学考研做题详情";
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					mUserCountInfo.from_position_name ="选择答案E";
					mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
					mUserCountInfo.ext5 = "选择答案E";
					mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
					mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
					mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
					UIUtils.setPageStatslog(mUserCountInfo);
				}
			}
		});

		title_question_title = (MixtureTextView)findViewById(R.id.title_question_title);
		title_info_question_title = (TextView)findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView)findViewById(R.id.title_question_book_title);

		title_question_page_title = (TextView)findViewById(R.id.title_question_page_title);

		title_question_title_a = (TextPage)findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage)findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage)findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage)findViewById(R.id.title_question_title_d);

		ll_question_content_option_E = (LinearLayout)findViewById(R.id.ll_question_content_option_e);
		title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage)findViewById(R.id.title_question_title_e);

		btn_title = (Button)findViewById(R.id.btn_title);
		
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		// Logs a back event and closes the screen. It reads get(number), so it needs a non-empty
		// list at tap time.
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "心理学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "心理学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
				mUserCountInfo.from_position_name ="返回";
				mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
				mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
				mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
				mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
				mUserCountInfo.ext5 = "返回";
				mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
				mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
				mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
				UIUtils.setPageStatslog(mUserCountInfo);
				finish();
			}
		});
		
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		// Opens the app page dialog; a ParseException from it is only printed.
		btn_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});	
		
		btn_title_delete = (Button)findViewById(R.id.btn_title_delete);
		// Removes the current question from the wrong book or the favourites, rebuilds the
		// in-memory books from the database, then shows the first remaining question or closes the
		// screen when none are left.
		btn_title_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(curPosition)){
					mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);					
					if(curPosition.equals("wrong")){
						// is_wrong is cleared and written back before initHelpData, so the rebuilt
						// AllmWrongTestInfo, which keeps only is_wrong==1 rows, no longer contains
						// this question.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=0;
						Log.i("DataManager.Instance().KaoyanTestinfo",
								"wrong: "+"== is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));							
						
						initHelpData();
						
						// The visible list is refilled from the rebuilt wrong book, keeping only
						// rows with the same time as mTestInfo.
						DataManager.Instance().KaoyanTestinfo.clear();
						for(KaoyanTestInfo item: DataManager.Instance().AllmWrongTestInfo){
							if(mTestInfo.time==item.time){
								DataManager.Instance().KaoyanTestinfo.add(item);
							}
						}
					}else if(curPosition.equals("collection")){
						// is_collection is cleared and written back before initHelpData, so the
						// rebuilt favourites list leaves this question out.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
						Log.i("DataManager.Instance().KaoyanTestinfo",
								"collection: "+"== is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						
						initHelpData();
						
						// initHelpData has already put a new list object in
						// AllmCollectionTestInfo, so clear only empties the old shared list;
						// KaoyanTestinfo is then pointed at the new one.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					// The setData(0) call paints the first remaining question, while the field
					// number keeps its old value. An empty result closes the dialog and finishes.
					if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
						setData(0);
						btn_title.setText(title+"");
						DialogThridUtils.closeDialog(mDialog);
					}else{
						DialogThridUtils.closeDialog(mDialog);
						finish();
					}					
				}
			}
		});

		TextView_title = (TextView)findViewById(R.id.TextView_title);

		title_question_content_relativelayout = (RelativeLayout)findViewById(R.id.title_question_content_relativelayout);
		title_question_content_relativelayout.setOnTouchListener(touchListener);
		

		title_question_content_option_tijiao = (Button)findViewById(R.id.title_question_content_option_tijiao);
		// Submitting shows the answer, explanation and favourite buttons, hides submit and the VIP
		// button, and records the selection as right or wrong through intoWrongBase.
		title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {						
				title_question_content_option_vipinfo.setVisibility(View.GONE);			
				title_question_content_option_answer.setVisibility(View.VISIBLE);			
				title_question_content_option_expain.setVisibility(View.VISIBLE);	
				title_question_content_option_share.setVisibility(View.GONE);	
				
				title_question_content_option_tijiao.setVisibility(View.GONE);	
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);	
				
				intoWrongBase();
			}
		});

		title_question_content_option_shoucang = (Button)findViewById(R.id.title_question_content_option_shoucang);
		// ConfigManager stores an int per question id, where 2 means favourited. The first branch
		// unfavourites locally, remotely and in the label; the second marks is_collection=1 and
		// saves the row, and only a successful save stores 2, sends addQeFav and relabels.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int myFav = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
				if(myFav==2){
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
					helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
					
					cancelQeFav();
					
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
					
				}else{			
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection=1;
					boolean isshoucang = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
					if(isshoucang){
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
					
						addQeFav();
					
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});

		title_question_content_option_vipinfo = (Button)findViewById(R.id.title_question_content_option_vipinfo);

		// The VIP button label comes from the stored course description, an empty string by
		// default.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(""+classdes);
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toClassDetils();
			}
		});

		title_question_content_option_answer = (Button)findViewById(R.id.title_question_content_option_answer);
		// Toggles the answer panel. MyAnswer is rebuilt from keystate, the answer text is built as
		// HTML, and a selection that differs from the answer is recorded through intoWrongBase
		// before the panel flips.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(itemInfo.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
						}
					}
				}
				// Nothing is written when the question has no answer text, so the panel keeps
				// whatever setData put there.
				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
					String answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						answer= "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>"
								+ " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						// The raw answer is compared here, while intoWrongBase strips commas
						// before its own check. With answer "A,C" and selection "AC",
						// intoWrongBase is called here and then stores the question as correct.
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						}	
					}
					
					// Type "3" questions show the answer text as stored, without the selection or
					// colour markup.
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						answer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				}
				
				// Either way the explanation panel is hidden. Hiding re-enables the options;
				// showing locks them and marks the correct letters green through showAswerSelect.
				if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){//隐藏
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				}else{//显示
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}
				
				// The scroll target is the stem's current height; the 200 ms delay lets the
				// visibility change take effect before smoothScrollTo runs.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable,200);
				
				// Logged as column 5, sub 1, separate from the explanation button's 5_2.
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "心理学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "心理学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
				mUserCountInfo.from_position_name ="正确答案";
				mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
				mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
				mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
				mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
				mUserCountInfo.ext5 = "正确答案";
				mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
				mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
				mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
				UIUtils.setPageStatslog(mUserCountInfo);
				
			}
		});

		title_question_content_option_expain = (Button)findViewById(R.id.title_question_content_option_expain);
		// Builds the answer text like the answer button, then shows or hides both answer and
		// explanation panels. Non-VIP users must have unlocked the chapter today and be on one of
		// the first ten questions; otherwise a purchase or share dialog opens.
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(itemInfo.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
						}
					}
				}
				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
					String answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						answer= "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>"
								+ " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						}	
					}
					
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						answer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				}
				
				// VIP users toggle both panels together and log the event; the scroll and stats
				// happen only on this path.
				if(SettingConfig.Instance(mContext).isVip()==1){
					if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){//隐藏
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						ll_answer_option_3_answer.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					}else{//显示
						ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
						showAswerSelect(true);
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable,200);
					
					UserCountInfo mUserCountInfo = new UserCountInfo();
					mUserCountInfo.page_code = "KaoyanYearBase";
					mUserCountInfo.page_name = "心理学考研做题详情";
					mUserCountInfo.from_page_code = "KaoyanYearBase";
					mUserCountInfo.from_page_name = "心理学考研做题详情";
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
					mUserCountInfo.from_position_name ="解析";
					mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
					mUserCountInfo.ext5 = "解析";
					mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
					mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
					mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
					UIUtils.setPageStatslog(mUserCountInfo);
				}else{
					// Unlock key: today followed by the question's appid, chapter_id and
					// chapter_parent_id. A completed share stores 1 under this same key.
					String mSttring = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					// An unlock opens explanations only for indices 0 to 9; later questions always
					// fall through to the dialogs.
					if((ConfigManager.Instance(mContext).loadInt(mSttring)==1)&&number<10){
						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){//隐藏
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{//显示
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					}else{
						// Keeps freeNumber in 1..5 before choosing the text: a stored 7 or 0 both
						// become 1.
						if(freeNumber>5){
							freeNumber=1;
						}
						if(freeNumber<=1){
							freeNumber=1;
						}
						String content = "";
						// Each counter value names a share target, matching the message
						// handlerImageSpan acts on for the same value.
						switch (freeNumber) {
						case 1:content="成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:content="成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:content="成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:content="成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:content="成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						default:content="成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						}
						// The share offer is shown only for the first five questions; from index 5
						// on only the buy-course and buy-VIP dialog appears.
						if(number<5){
							SweetAlertDialog pDialog = new SweetAlertDialog(mContext, 3)
							.setTitleText("获取VIP使用权限")
							.setContentText(content)						
							.setCancelText("免费分享")
							.setConfirmText("直接购买")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {														
									sDialog.dismiss();

									// The share for the current platform starts first, then the
									// counter moves on (5 wraps to 1) and is saved under the day
									// key, so the next lock offers the next platform.
									handlerImageSpan.sendEmptyMessage(freeNumber);
									freeNumber++;
									if(freeNumber>5){
										freeNumber=1;
									}
									ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									// Share record "2" marks that the user chose direct purchase.
									addUserShareRecord("2");
									
									DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研题海舟题库做题详情", mContext, true, true);
								}
							});
							pDialog.show();
						}else{
							SweetAlertDialog pDialog2 = new SweetAlertDialog(mContext, 3)
							.setTitleText("获取VIP使用权限")
							.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
							.setCancelText("买课送VIP")
							.setConfirmText("直接购买")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									// Share record "3" marks that the user chose the course offer.
									toClassDetils();
									
									addUserShareRecord("3");
									
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									addUserShareRecord("2");
									
									DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研题海舟题库做题详情", mContext, true, true);
								}
							});
							pDialog2.show();
						}
					}
				}
			}
		});

		title_question_content_option_share = (Button)findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The share button opens the QQ consult flow, not a share.
				toTeacherQuestions();	
			}
		});

		tv_kaoyan_left = (TextView)findViewById(R.id.tv_kaoyan_left);
		// The left text and the left arrow both go to the previous question.
		tv_kaoyan_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				topQuestion();				
			}
		});

		ig_kaoyan_left = (ImageView)findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				topQuestion();				
			}
		});

		tv_kaoyan_right = (TextView)findViewById(R.id.tv_kaoyan_right);
		// The right text and the right arrow both go to the next question.
		tv_kaoyan_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				nextQuestion();
			}
		});

		ig_kaoyan_right = (ImageView)findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				nextQuestion();
			}
		});

		tv_kaoyan_kefu = (TextView)findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout)findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});

		linearlayout_answer_option_1=(LinearLayout)findViewById(R.id.linearlayout_answer_option_1);

		ll_answer_option_3_answer = (LinearLayout)findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout)findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer=(TextView)findViewById(R.id.textview_answer_option_3_answer);
		textview_answer_option_3_expain=(TextView)findViewById(R.id.textview_answer_option_3_expain);
		ll_item_answer_option_3_expain = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title=(TextView)findViewById(R.id.textview_answer_option_3_expain_title);

		textview_answer_option_3_reduc=(TextView)findViewById(R.id.textview_answer_option_3_reduc);
		ll_item_answer_option_3_reduc = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_reduc);
		textview_answer_option_3_reduc_title=(TextView)findViewById(R.id.textview_answer_option_3_reduc_title);

		ll_start_to_do = (LinearLayout)findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button)findViewById(R.id.btn_start_to_do);
		relativelayout_answer_and_expain=(LinearLayout)findViewById(R.id.relativelayout_answer_and_expain);

		// The subjective page starts hidden and in writing mode; setData feeds it question1 and
		// question2.
		subjective_page = (EducationSubjectivePage)findViewById(R.id.subjective_page);

		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType="writting";
		// Showing the page relabels the button but does not hide it, so later taps only set the
		// same state again.
		btn_start_to_do.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");


			}
		});
		// The prev/next bar hides while the answer area has focus and returns when focus leaves.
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

	}
	
	
	/**
	 * Main-thread handler that runs the scroll runnable and, through getLocalData, the local load.
	 */
	final Handler handler = new Handler();  
	private Runnable runnable = new Runnable() {  	   
	    @Override  	        
	    public void run() {  
	    	// HIGH_SCROLL is refreshed to the stem height just before each post, so the view lands
	    	// just below the stem.
	    	my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
	    }	    
	};  
	
	/**
	 * Starts at 800 but the answer and explanation handlers overwrite it before every scroll.
	 */
	int HIGH_SCROLL=800;
	/**
	 * Request payload for the favourite and wrong-answer calls; setData refills it for each
	 * question and intoWrongBase sets wanswer.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Index of the next share platform, 1 to 5; onCreate loads it per day and the share dialog
	 * advances it.
	 */
	int freeNumber = 1;
	
	/**
	 * Runs a ShareSDK share chosen by msg.what: 1 Qzone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Sina
	 * Weibo. A completed share toggles the answer panels, records success and stores the unlock
	 * flag; a cancel records "0".
	 */
	final Handler handlerImageSpan = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what ==1) {
            	// Qzone share with text, title link, image URL and site fields.
            	Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("心理学考研带您刷题");
                sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");//网友点进链接后，看到的网页网址  
                sp.setTitle("我正在用题海舟心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                sp.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sp.setSite("题海舟");
                sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                Platform qzone = ShareSDK.getPlatform (QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform, int action, HashMap<java.lang.String, java.lang.Object> hashMap) {

                        // A completed share flips the answer and explanation panels the same way
                        // the explanation button does for VIP users.
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {//隐藏
                        	ll_answer_option_3_reduc.setVisibility(View.GONE);
                        	ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));


                            showAswerSelect(false);
                        } else {//显示
                        	ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        	ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        
                        // The same key the explanation button checks, so from now on the first ten
                        // questions of this chapter open without sharing.
                        String mSttring = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
              			ConfigManager.Instance(mContext).putInt(mSttring, 1);
                    }

                    // Failures change nothing: the panels stay as they were and no share record is
                    // sent.
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    // Share record "0" marks a cancelled share.
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                qzone.share(sp);
            }else if (msg.what ==2) {
            	// QQ share, with the same fields as the Qzone share.
            	Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("心理学考研带您刷题");
                sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");//网友点进链接后，看到的网页网址  
                sp.setTitle("我正在用题海舟心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                sp.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sp.setSite("题海舟");
                sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                Platform qq = ShareSDK.getPlatform (QQ.NAME);

                qq.setPlatformActionListener(new PlatformActionListener() {
                    // QQ completion gives the same unlock as the Qzone path.
                    public void onComplete(Platform platform, int action, HashMap<java.lang.String, java.lang.Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {//隐藏
                        	ll_answer_option_3_reduc.setVisibility(View.GONE);
                        	ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                            showAswerSelect(false);
                        } else {//显示
                        	ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        	ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        
                        String mSttring = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
              			ConfigManager.Instance(mContext).putInt(mSttring, 1);	
                    }

                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                qq.share(sp);
            }else if (msg.what ==3) {
            	// WeChat Moments share as a web page, so setUrl carries the link instead of a
            	// title link.
            	Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("心理学考研带您刷题");
                sp.setTitle("我正在用题海舟心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                sp.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                Platform wechatMoments = ShareSDK.getPlatform (WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {

                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {//隐藏
                        	ll_answer_option_3_reduc.setVisibility(View.GONE);
                        	ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                            showAswerSelect(false);
                        } else {//显示
                        	ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        	ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        
                        String mSttring = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
              			ConfigManager.Instance(mContext).putInt(mSttring, 1);	
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }
                });
                wechatMoments.share(sp);
            } else if (msg.what ==4) {
            	// WeChat chat share, built like the Moments share.
            	Platform.ShareParams sp = new Platform.ShareParams();
            	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("心理学考研带您刷题");
                sp.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sp.setTitle("我正在用题海舟心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                Platform weChat = ShareSDK.getPlatform (Wechat.NAME);
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {

                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {//隐藏
                        	ll_answer_option_3_reduc.setVisibility(View.GONE);
                        	ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                            showAswerSelect(false);
                        } else {//显示
                        	ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        	ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        
                        String mSttring = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
              			ConfigManager.Instance(mContext).putInt(mSttring, 1);	
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }
                });
                weChat.share(sp);
            } else if (msg.what ==5) {
            	
 				String destPath;
 				String mAudioFilePath;
 				// The Weibo share needs a local image path. It builds knapp/cet6/audio under
 				// external storage when mounted, else under the data directory, creating each
 				// level with mkdir.
 				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
 					destPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
 					File destDir = new File(destPath);
 					if (!destDir.exists()) {
 						destDir.mkdir();
 					}  
 					String mCheckTaskPath = destDir.toString() + "/cet6";
 					File mCheckTaskDir = new File(mCheckTaskPath);
 					if (!mCheckTaskDir.exists()) {
 						mCheckTaskDir.mkdir();
 					}  
 					mAudioFilePath = mCheckTaskPath + "/audio";
 					File mAudioDir = new File(mAudioFilePath);
 					if (!mAudioDir.exists()) {
 						mAudioDir.mkdir();
 					}
 				}else{
 					destPath = Environment.getDataDirectory().toString() + "/knapp";
 					File destDir = new File(destPath);
 					if (!destDir.exists()) {
 						destDir.mkdir();
 					}  
 					String mCheckTaskPath = destDir.toString() + "/cet6";
 					File mCheckTaskDir = new File(mCheckTaskPath);
 					if (!mCheckTaskDir.exists()) {
 						mCheckTaskDir.mkdir();
 					}  
 					mAudioFilePath = mCheckTaskPath + "/audio";
 					File mAudioDir = new File(mAudioFilePath);
 					if (!mAudioDir.exists()) {
 						mAudioDir.mkdir();
 					}
 				}	

				// The icon path sits in the audio directory built above; the share uses both this
				// path and the image URL.
				String mIconPath = mAudioFilePath + "/icon.png";
				File saveFile = new File(mIconPath);
				if(!saveFile.exists()){
					saveFile.delete();
				}
				
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				sp.setImagePath(mIconPath);
				// The link is placed inside the text because these Weibo params carry no title or
				// URL field.
				sp.setText("#考研# @题海舟考研 @考研政治示例老师 "
						+ "我正在用题海舟心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……" + "，请猛戳："
				+ "http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                Platform sinaWeibo = ShareSDK.getPlatform (SinaWeibo.NAME);
                sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {

                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {//隐藏
                        	ll_answer_option_3_reduc.setVisibility(View.GONE);
                        	ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                            showAswerSelect(false);
                        } else {//显示
                        	ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        	ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        
                        String mSttring = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                       	ConfigManager.Instance(mContext).putInt(mSttring, 1);	
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }
                }); 
                sinaWeibo.share(sp);
                
            } 
        }
    };

    /**
     * Rebuilds DataManager's wrong book and favourites from the database: options are attached to
     * base questions, unique wrong rows are joined to cloned base questions, and favourite rows
     * likewise.
     */
    private void initHelpData() {
		if(helper==null){
			helper = new ZDBHelper(mContext);
		}
		
		ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> questionTestInfo = helper.getQuestionTestInfo();
		// Nested match by appid and question_id; every base question gets a fresh option list, so
		// none keeps options from a previous call.
		for(KaoyanTestInfo baseItem:baseTestInfo){
			baseItem.q_options=new ArrayList<QuestionInfo>();
			baseItem.q_options.clear();
			for(QuestionInfo question_item:questionTestInfo){
				if(question_item.appid.equals(baseItem.appid)&&question_item.question_id.equals(baseItem.question_id)){
					baseItem.q_options.add(question_item);
				}
			}
		}		
		
		ArrayList<KaoyanTestInfo> wrongTestInfo1 = new ArrayList<>();
		ArrayList<KaoyanTestInfo> wrongTestInfo = new ArrayList<>();
		ArrayList<KaoyanTestInfo> collectiontestinfo = new ArrayList<KaoyanTestInfo>();
		
		// Only rows with is_wrong==1 enter the wrong book; rows saved as correct (2) or cleared
		// (0) are left out.
		ArrayList<KaoyanTestInfo> oldData = helper.getWrongTestInfo();
		for(KaoyanTestInfo itemInfo:oldData){
			if(oldData!=null&&oldData.size()>0){
				if(itemInfo.is_wrong==1){
					wrongTestInfo.add(itemInfo);
				}else{
					if(itemInfo.is_collection==1){

					}
				}		
			}		
		}
		
		// keep a single entry per time/question pair
		ArrayList<KaoyanTestInfo> linshiData = new ArrayList<>();		
		// With rows (t1,q5), (t1,q5), (t2,q5), the first and third are kept, since only the second
		// repeats both time and question_id.
		for(int i=0;i<wrongTestInfo.size();i++){
			boolean allowToAdd = true;
			for(KaoyanTestInfo itemInfo:linshiData){
				if(itemInfo.time==wrongTestInfo.get(i).time&&itemInfo.question_id.equals(wrongTestInfo.get(i).question_id)){
					allowToAdd=false;
				}
			}
			if(allowToAdd){
				linshiData.add(wrongTestInfo.get(i));
			}
		}
		wrongTestInfo = linshiData;		
		ArrayList<KaoyanTestInfo> linshiKaoyanQuestinInfo = new ArrayList<>();		
		ArrayList<KaoyanTestInfo> mKaoyanQuestinInfo = new ArrayList<KaoyanTestInfo>();
		// Each kept wrong row is joined to the first base question with the same question_id; the
		// clone takes the row's time, is_collection, Phone and is_wrong. A row with no base
		// question is dropped.
		for(KaoyanTestInfo itemInfo:wrongTestInfo){
			for(KaoyanTestInfo baseItem:baseTestInfo){
				if(baseItem.question_id.equals(itemInfo.question_id)){
					KaoyanTestInfo mBaseItem = baseItem.clone();
					mBaseItem.time=itemInfo.time;
					mBaseItem.is_collection=itemInfo.is_collection;
					mBaseItem.Phone=itemInfo.Phone;
					mBaseItem.is_wrong=itemInfo.is_wrong;
					linshiKaoyanQuestinInfo.add(mBaseItem);
					break;
				}
			}
		}		
		// clear plus addAll keeps the same list object, so code holding AllmWrongTestInfo sees the
		// new content.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(linshiKaoyanQuestinInfo);	
		
		// Only rows with is_collection==1 count as favourites.
		ArrayList<KaoyanTestInfo> mdataInfo = helper.getCollectionTestInfo();
		collectiontestinfo.clear();
		for(int i=0;i<mdataInfo.size();i++){
			if(mdataInfo.get(i).is_collection==1){
				collectiontestinfo.add(mdataInfo.get(i));		
			}
		}		
		// Each favourite takes a clone of the first base question with the same question_id. While
		// searching, MyAnswer is cleared on every base row scanned up to and including the match.
		for(KaoyanTestInfo cItemInfo:collectiontestinfo){
			for(int i=0;i<baseTestInfo.size();i++){
				baseTestInfo.get(i).MyAnswer="";
				if(baseTestInfo.get(i).question_id.equals(cItemInfo.question_id)){
					mKaoyanQuestinInfo.add(baseTestInfo.get(i).clone());
					break;
				}
			}
		}
		
		// A new list object replaces the old one, so a list taken from AllmCollectionTestInfo
		// earlier keeps its old content.
		DataManager.Instance().AllmCollectionTestInfo = mKaoyanQuestinInfo;
	}

    /**
     * Records the current selection. Correct saves the row with is_wrong=2, a non-empty wrong
     * selection saves it with is_wrong=1 and sends addQeWrong, and an empty selection saves
     * nothing.
     */
    private void intoWrongBase() {

		// MyAnswer is rebuilt from keystate in option order first, so the check uses what is on
		// screen now.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
			for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				if(itemInfo.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
				}
			}
		}
		// Commas are dropped from the answer, so "A,C" becomes "AC" and matches a selection of A
		// and C.
		String rightanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		
		if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(rightanswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;	
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);			
		}else{
			if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
			}
		}
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		// The server only hears about wrong, non-empty answers.
		if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(rightanswer)) {
			addQeWrong();
		}
   
    }

    /**
     * false re-enables the five buttons and marks the selected letters; true disables them, marks
     * the selected letters, then paints the correct letters green over that. With MyAnswer "B" and
     * answer "C", B looks selected and C green.
     */
    private void showAswerSelect(boolean isonclick) {
		if(!isonclick){
			title_question_content_option_A.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_B.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_C.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_D.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_E.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
		}else{
			title_question_content_option_A.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			// Checked after the selection look, so a correct letter that was also selected ends up
			// green.
			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")){
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_B.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")){
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_C.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}
			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")){
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_D.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}
			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")){
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_E.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")){
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}
		}		
	}
	/**
	 * Re-enables the option buttons, then at index 0 only shows a toast and repaints. Otherwise
	 * MyAnswer is rebuilt, the step is logged, number goes down by one, the question is repainted
	 * and both panels are hidden.
	 */
	private void topQuestion() {

		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
			if(number==0){
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);//重新设置数据

				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{
				
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(itemInfo.keystate){
							// Here each key is put in front, so A and C selected give "CA", unlike
							// "AC" from the option handlers.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=itemInfo.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "心理学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "心理学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
				mUserCountInfo.from_position_name ="上一题";
				mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
				mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
				mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
				mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
				mUserCountInfo.ext5 = "上一题";
				mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
				mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
				mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";				
				UIUtils.setPageStatslog(mUserCountInfo);
				
				--number;
				setData(number);//重新设置数据

				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}			
		}
	}
	/**
	 * Mirror of topQuestion: at the last index it repaints in place with a toast, otherwise it
	 * logs, moves number up by one and repaints with both panels hidden.
	 */
	private void nextQuestion() {

		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){		
			if(number==(DataManager.Instance().KaoyanTestinfo.size()-1)){
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);//重新设置数据

				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{
				
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(itemInfo.keystate){
							// Keys are put in front here too, so the logged ext7 lists selections
							// in reverse option order.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=itemInfo.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.page_code = "KaoyanYearBase";
				mUserCountInfo.page_name = "心理学考研做题详情";
				mUserCountInfo.from_page_code = "KaoyanYearBase";
				mUserCountInfo.from_page_name = "心理学考研做题详情";
				mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
				mUserCountInfo.from_position_name ="下一题";
				mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				mUserCountInfo.content_type = "test_content_detail_action";
				mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
				mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
				mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
				mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
				mUserCountInfo.ext5 = "下一题";
				mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
				mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
				mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
				UIUtils.setPageStatslog(mUserCountInfo);
				
				++number;
				setData(number);//重新设置数据
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

    /**
     * Non-VIP users get the VIP dialog. VIP users with questions loaded have the event logged and
     * a QQ chat opened with the stored consult number, falling back to the first system info
     * entry's qq.
     */
    private void toTeacherQuestions() {

    	if(SettingConfig.Instance(mContext).isVip()!=1){
    		DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
    		return;
    	}
    	
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
			if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
				for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
					if(itemInfo.keystate){
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=itemInfo.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
			}
			
			UserCountInfo mUserCountInfo = new UserCountInfo();
			mUserCountInfo.page_code = "KaoyanYearBase";
			mUserCountInfo.page_name = "心理学考研做题详情";
			mUserCountInfo.from_page_code = "KaoyanYearBase";
			mUserCountInfo.from_page_name = "心理学考研做题详情";
			mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
			mUserCountInfo.from_position_name ="名师答疑";
			mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
			mUserCountInfo.content_type = "test_content_detail_action";
			mUserCountInfo.ext1 = DataManager.Instance().PageStats_year+"";
			mUserCountInfo.ext2 = DataManager.Instance().PageStats_title+"";
			mUserCountInfo.ext3 = DataManager.Instance().PageStats_index+"";
			mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text+"";
			mUserCountInfo.ext5 = "名师答疑";
			mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
			mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";	
			mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";			
			UIUtils.setPageStatslog(mUserCountInfo);
			
			// Without a QQ client only a toast is shown.
			if(UIUtils.isQQClientAvailable(mContext)){
				String qqurl = "mqqwpa://im/chat?chat_type=wpa&uin="
						+ SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq+"");
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqurl));
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
			}
		}
	}

    /**
     * Resets all five buttons to the unselected look and clears keystate for each option that
     * exists; the size checks keep questions with fewer options from failing.
     */
    private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;

		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;

		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;

		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;

		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4)DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;	

	}

	/**
	 * The work is posted with no delay, so it runs on the main thread once onCreate has returned
	 * and the views are bound.
	 */
	private void getLocalData() {	
		
			handler.postDelayed(new Runnable(){
				public void run() {

					if(helper==null){
						helper = new ZDBHelper(KaoyanFavWrongBase.this);
					}
					ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
					// A new list replaces the shared one, holding base questions whose chapter_id
					// equals mTestInfo.chapter_id.
					DataManager.Instance().KaoyanTestinfo=new ArrayList<KaoyanTestInfo>();
					for(KaoyanTestInfo item:baseTestInfo){
						if(mTestInfo.chapter_id.equals(item.chapter_id)){
							DataManager.Instance().KaoyanTestinfo.add(item);
						}
					}
					mQuestionInfo = helper.getQuestionTestInfo();
					// Each question gets a fresh option list, filled from mQuestionInfo by appid
					// and question_id.
					for(KaoyanTestInfo baseItem:DataManager.Instance().KaoyanTestinfo){
						baseItem.q_options=new ArrayList<QuestionInfo>();
						baseItem.q_options.clear();
						for(QuestionInfo question_item:mQuestionInfo){
							if(question_item.appid.equals(baseItem.appid)&&question_item.question_id.equals(baseItem.question_id)){
								baseItem.q_options.add(question_item);
							}
						}
						
					}	
					ArrayList<KaoyanTestInfo> aData = new ArrayList<>();									
					// Rows with is_wrong above 0 (saved as wrong or correct) and the same time as
					// mTestInfo are kept to restore earlier selections.
					ArrayList<KaoyanTestInfo> mdata = helper.getWrongTestInfo();
					for(KaoyanTestInfo itemInfo:mdata){
						if(itemInfo.is_wrong>0){
							if(mTestInfo.time==itemInfo.time){
								aData.add(itemInfo);
							}
						}
					}
					// Every question's MyAnswer is reset, then copied from a saved row with the
					// same question_id; the last matching row wins.
					for(KaoyanTestInfo itemInfo:DataManager.Instance().KaoyanTestinfo){
						itemInfo.MyAnswer="";					
						for(KaoyanTestInfo itemInfo2:aData){
							if(itemInfo.question_id.equals(itemInfo2.question_id)){
								itemInfo.MyAnswer=itemInfo2.MyAnswer;		
							}
						}
					}

					if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
						setData(number);//设置界面数据
						btn_title.setText(title+"");
					}
				}
			}, 0);			
	}

	/**
	 * Requests the year's questions with a fixed subject id, bachelor "0" and the intent's "type"
	 * extra as parentid; a non-empty result with code 200 replaces the shared list, is saved in
	 * the background and is painted.
	 */
	private void getFragmentDate() {	
		
		String subject_id = "10201";
		String year = mTestInfo.year;
		String bachelor = "0";
		String parentid = getIntent().getStringExtra("type");
		ServiceFactory.createService("http://api.quizapp.example/",ReviewsService.class).getQuestionsByYear(
				subject_id, year, bachelor, parentid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {					
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// An unknown-host failure returns at once; any other failure closes the
						// wait dialog.
						if (e instanceof UnknownHostException) {
							return;

						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanListResponse Response) {

						if(200==Response.getResult_code()){
							if(Response.getInfo()!=null&&Response.getInfo().size()>0){
								// Server questions keep the isread flag and MyAnswer of the
								// in-memory question with the same id, so progress made before the
								// response arrives survives.
								for(KaoyanTestInfo newItemInfo:Response.getInfo()){
									for(KaoyanTestInfo oldItemInfo:DataManager.Instance().KaoyanTestinfo){
										if(newItemInfo.id.equals(oldItemInfo.id)){
											newItemInfo.isread=oldItemInfo.isread;
											newItemInfo.MyAnswer=oldItemInfo.MyAnswer;
										}
									}
								}

								DataManager.Instance().KaoyanTestinfo=Response.getInfo();
								// Saving runs off the main thread and reads
								// DataManager.KaoyanTestinfo when it runs, storing every question
								// and each of its options.
								new Thread(new Runnable() {
									@Override
									public void run() {																		
										if(helper==null){
											helper = new ZDBHelper(KaoyanFavWrongBase.this);
										}
										for(int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++){
											helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
											if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
												for(int k=0;k<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();k++){													
													helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(k));
												}
											}
										}
										
									}
								}).start();
								// Paints at the current number. If the server list is shorter than
								// that index, get(number) throws.
								setData(number);//设置界面数据
								btn_title.setText(title+"");

							}
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});	
	}

	/**
	 * The parameter shadows the field number. Callers pass the field, except the delete handler,
	 * which passes 0. Resets texts and buttons, splits two-part stems, refreshes quesInfo, marks
	 * the question read, restores selections, fills title, explanation and answer, and saves the
	 * resume position.
	 */
	public void setData(int number) {

		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");

		// Every question starts with the answer, explanation and favourite buttons shown and the
		// submit, VIP and share buttons hidden.
		title_question_content_option_vipinfo.setVisibility(View.GONE);			
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);				
		title_question_content_option_tijiao.setVisibility(View.GONE);	
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);	
		
		KaoyanTestInfo curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width parentheses become ASCII so the "(1)" and "(2)" markers below are found
		// either way.
		curKaoyanTestInfo.title=curKaoyanTestInfo.title.replace("（", "(");
		curKaoyanTestInfo.title=curKaoyanTestInfo.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = curKaoyanTestInfo;
		curKaoyanTestInfo.title=curKaoyanTestInfo.title.replace("（", "(");
		curKaoyanTestInfo.title=curKaoyanTestInfo.title.replace("）", ")");
		// For "Read(1)first(2)second", question1 becomes "（1）.first" and question2 "（2）.second".
		// Without "(1)" the whole first part is used, and newlines are removed from both parts.
		if(curKaoyanTestInfo.title.contains("(2)")){
			String[] titleItems=curKaoyanTestInfo.title.split("\\(2\\)");
			String[] question1Items = titleItems[0].split("\\(1\\)");
			String question1 = (question1Items.length > 1 ? question1Items[1] : question1Items[0]).replace("\n", "");
			curKaoyanTestInfo.question1="（1）."+question1;
			
			String question2 = titleItems[1].replace("\n", "");
			curKaoyanTestInfo.question2="（2）."+question2;
		}
			
		// The title is re-read from the intent each time, so a year on mTestInfo again replaces it
		// with the year and suffix.
		Intent intent = getIntent();
		title=intent.getStringExtra("title");
		parent_title=intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title=mTestInfo.year+"真题";
		}
		
		if(curKaoyanTestInfo.media_url.contains("http")){
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = curKaoyanTestInfo.media_url;
		}else{
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}
		

		// question1 and question2 are only set when "(2)" is found, so a one-part stem passes
		// whatever values the question already holds.
		subjective_page.UpdateQuestion(curKaoyanTestInfo.question1,curKaoyanTestInfo.question2);

		// quesInfo is refilled here so the favourite and wrong-answer requests describe the
		// question on screen; wanswer is cleared until intoWrongBase sets it.
		quesInfo.phone = SPUtils.getPhone("phone","");
		quesInfo.source_id = curKaoyanTestInfo.id;
		quesInfo.question_id = curKaoyanTestInfo.question_id;
		quesInfo.chapter_parent_id = curKaoyanTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = curKaoyanTestInfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = curKaoyanTestInfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "10201";
		quesInfo.ranswer = curKaoyanTestInfo.answer;
		quesInfo.wanswer = "";

		if(helper==null){
			helper = new ZDBHelper(mContext);
		}	
		// The read flag is saved on every paint, including repaints at the first or last question.
		DataManager.Instance().KaoyanTestinfo.get(number).isread=1;		
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		
		if(curKaoyanTestInfo.q_options!=null && curKaoyanTestInfo.q_options.size()>0){
			if(curKaoyanTestInfo.q_options.size()>0){
				title_question_title_a.setText(curKaoyanTestInfo.q_options.get(0).value);
				// Selections are restored from MyAnswer by letter, so "AC" sets options 0 and 2.
				// This only ever sets true; a keystate already true stays true.
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
					curKaoyanTestInfo.q_options.get(0).keystate=true;
				}
			}
			if(curKaoyanTestInfo.q_options.size()>1){
				title_question_title_b.setText(curKaoyanTestInfo.q_options.get(1).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
					curKaoyanTestInfo.q_options.get(1).keystate=true;
				}
			}
			if(curKaoyanTestInfo.q_options.size()>2){
				title_question_title_c.setText(curKaoyanTestInfo.q_options.get(2).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
					curKaoyanTestInfo.q_options.get(2).keystate=true;
				}
			}			
			if(curKaoyanTestInfo.q_options.size()>3){
				title_question_title_d.setText(curKaoyanTestInfo.q_options.get(3).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
					curKaoyanTestInfo.q_options.get(3).keystate=true;
				}
			}
			
			if(curKaoyanTestInfo.q_options.size()>4){
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				
				title_question_title_e.setText(curKaoyanTestInfo.q_options.get(4).value);
				if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
					curKaoyanTestInfo.q_options.get(4).keystate=true;
				}
			}else{
				ll_question_content_option_E.setVisibility(View.GONE);
			}	
		
			// With the answer block visible the whole stem is shown; otherwise only its first line
			// is shown, and the first line also goes to the fenxi view.
			if(!TextUtils.isEmpty(curKaoyanTestInfo.title)){
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(curKaoyanTestInfo.title);					
				}else{
					title_question_title.setText(curKaoyanTestInfo.title.split("\n")[0]);
				}
				if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
					title_question_title_fenxi.setText(curKaoyanTestInfo.title.split("\n")[0]);
				}
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(curKaoyanTestInfo.title);		
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			
			if(!TextUtils.isEmpty(curKaoyanTestInfo.s_num)){
				title_question_book_title.setText(""+curKaoyanTestInfo.s_num);
			}
			
			// Appending here grows MyAnswer with repeated letters, but it is rebuilt from scratch
			// near the end of this method.
			if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
				for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
					if(itemInfo.keystate){
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
					}
				}
			}
				
			if(curKaoyanTestInfo.q_options.size()>0 ){			
				if(curKaoyanTestInfo.q_options.get(0).keystate){
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(curKaoyanTestInfo.q_options.size()>1 ){
				if(curKaoyanTestInfo.q_options.get(1).keystate){
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(curKaoyanTestInfo.q_options.size()>2 ){
				if(curKaoyanTestInfo.q_options.get(2).keystate){
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(curKaoyanTestInfo.q_options.size()>3 ){
				if(curKaoyanTestInfo.q_options.get(3).keystate){
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			if(curKaoyanTestInfo.q_options.size()>4 ){
				if(curKaoyanTestInfo.q_options.get(4).keystate){
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			// All five buttons become visible even for fewer options; the E row is shown or hidden
			// separately through ll_question_content_option_E.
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

		// Questions with a number get a header. Type "1" is labelled single choice and "2"
		// multiple choice; anything else is treated as analysis, which hides the option row and
		// the answer block and shows the start button.
		if(!TextUtils.isEmpty(curKaoyanTestInfo.number)){
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			String new_title = "";
			String info_title = "";
			if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
				new_title = curKaoyanTestInfo.s_num+" ， "+curKaoyanTestInfo.number+"(单选题) "+curKaoyanTestInfo.title;
				info_title = "单选";

			}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
				new_title = curKaoyanTestInfo.s_num+" ， "+curKaoyanTestInfo.number+"(多选题) "+curKaoyanTestInfo.title;
				info_title = "多选";
			}else{
				new_title = curKaoyanTestInfo.s_num+" ， "+curKaoyanTestInfo.number+"(分析题) "+curKaoyanTestInfo.title;

				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);
				info_title = "分析";
			}
			SpannableString ss = new SpannableString(new_title);
			String number1 = curKaoyanTestInfo.s_num+" ， ";
			ForegroundColorSpan buleSpan = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
			ss.setSpan(buleSpan, number1.length(), (10+curKaoyanTestInfo.number.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The stem is set in a font loaded from assets, and the stem text is chosen again by
			// the answer block's visibility as above.
			Typeface fontFace = Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(fontFace);
			if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
				title_question_title.setText(curKaoyanTestInfo.title);				
			}else{
				title_question_title.setText(curKaoyanTestInfo.title.split("\n")[0]);
			}
			if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
				// With the answer block hidden, fenxi gets the stem with its first line removed:
				// "Stem\nPart a" leaves "\nPart a".
				title_question_title_fenxi.setText(curKaoyanTestInfo.title.replace(curKaoyanTestInfo.title.split("\n")[0], ""));
			}
			
			
			title_info_question_title.setText(info_title);
			// With number "2019" and s_num "5" the label reads "——2019  第5题"; without s_num only
			// the dash and number are shown.
			title_question_book_title.setText("——"+curKaoyanTestInfo.number);
			if(!TextUtils.isEmpty(curKaoyanTestInfo.s_num)){
				title_question_book_title.setText("——"+curKaoyanTestInfo.number+"  第"+curKaoyanTestInfo.s_num+"题");
			}
		}

		// Bracketed markers are removed from the explanation and name its heading. The checks run
		// in order, so when several markers appear the last one found sets the heading.
		if(!TextUtils.isEmpty(curKaoyanTestInfo.explain)){
			String info = ""+curKaoyanTestInfo.explain;
			String info_title = "答案解析";
			if(info.contains("【干扰排除】")){
				info=info.replace("【干扰排除】", "");
				info_title = "干扰排除";
				info = "" + info;
			}
			if(info.contains("【答案要点】")){
				info=info.replace("【答案要点】", "");
				info_title = "答案要点";
				info = "" + info;
			}
			if(info.contains("【参考答案】")){
				info=info.replace("【参考答案】", "");
				info_title = "参考答案";
				info = "" + info;
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(info_title);
			textview_answer_option_3_expain.setText(info);
		}else{
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}


		// The restore text and its heading are set, but this block stays hidden here whichever
		// branch runs.
		if(!TextUtils.isEmpty(curKaoyanTestInfo.restore)){
			String info = ""+curKaoyanTestInfo.restore;
			String info_title = "干扰项分析";
			if(info.contains("【题目分析】")){
				info=(info.replace("【题目分析】", ""));
				info_title = "题目分析";
				info = "" + info;
			}
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc_title.setText(info_title);
			textview_answer_option_3_reduc.setText(info);
		}else{
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);		
		}
			
		// MyAnswer is rebuilt from keystate in option order, which undoes the repeated letters
		// appended above.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
			for(QuestionInfo itemInfo:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				if(itemInfo.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=itemInfo.key;
				}
			}
		}
		// Only the correct answer is shown at this point; the answer button later adds the user's
		// selection.
		if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
			String answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
			if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
				answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
			}else{
				answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(answer));
		}
		
		// Empty base and subject titles fall back to a default, so the counter label never starts
		// with an empty name.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
			DataManager.Instance().KaoyanBasetitle="历年真题";
		}
		
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name=DataManager.Instance().KaoyanBasetitle;
		}

		// Counter label: subject name, then 1-based position over the total; index 2 of 10 shows
		// "3/10".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name+" "+(number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());
		
		// The favourite label follows the same per-id ConfigManager flag that the favourite button
		// writes.
		int myFav = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
		if(myFav==2){
			title_question_content_option_shoucang.setText("已收藏");
		}else{
			title_question_content_option_shoucang.setText("添加收藏");
		}

		// Each paint moves to the next course banner; with three courses the index runs 1, 2, 0,
		// 1.
		++adClassIndex;
		if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex=0;
		}
		String ad_class_image2 = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(ad_class_image2)
                   .into(ad_class_image);			
		
		// The index is stored under the intent title and the title under ZuiXinZhuanJie, which
		// onCreate compares to decide whether to resume.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"),number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
	}

	/**
	 * 跳转到课程详情
	 */
	private void toClassDetils() {

		// Opens the course detail for the current banner entry with a stats record; it reads
		// get(number), so a question must be loaded.
		Intent intent=new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo userCountInfo1 = new UserCountInfo();
		userCountInfo1.from_page_code = "KaoyanYearBase";
		userCountInfo1.from_page_name = "心理学考研做题详情";
		userCountInfo1.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
		userCountInfo1.from_position_name =""+ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo1);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView"+number);

		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}

	/**
	 * Tracks a horizontal swipe over the question panel and changes question on release, playing
	 * the matching slide animation.
	 */
	OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// The down position is the swipe start; each move overwrites the end position and
			// marks that a move happened.
			case MotionEvent.ACTION_DOWN :
				mPosX = event.getX();//获取相对控件的X坐标
				mPosY = event.getY();//获取相对控件的Y坐标
				break;
			case MotionEvent.ACTION_MOVE :
				mCurPosX = event.getX();
				mCurPosY = event.getY();		

				move = true;
				break;
			case MotionEvent.ACTION_UP :
				// A release counts only after a move, when the horizontal distance beats the
				// vertical one and exceeds 5 px. Down at x=100 and last move at x=300 gives deltaX
				// 200, which goes to the previous question.
				if(move){
					float deltaX = mCurPosX - mPosX;
					float deltaY = mCurPosY - mPosY;
					if(Math.abs(deltaX)>Math.abs(deltaY)){
						if(mCurPosX-mPosX>0&&Math.abs(mCurPosX - mPosX)>5){			

							topQuestion();

							title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);//开始动画
						}else if(mCurPosX-mPosX<0&&Math.abs(mCurPosX - mPosX)>5){

							nextQuestion();

							title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);//开始动画
						}
					}
				}		
				// The move flag is cleared on every release, so a plain tap never counts as a
				// swipe.
				move = false;
				break;
			default:
				break;
			}
			// Returning true consumes every touch on the panel, so its children never get these
			// events.
			return true;
		}

	};
	
	/**
	 * Swipe start and end positions relative to the panel; the end values keep the last move of
	 * the previous gesture until a new move updates them.
	 */
	private float mPosX;
	private float mPosY;
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	boolean move = false;
	
    /**
     * Sends quesInfo as a favourite for the question on screen; the response only decides which
     * toast shows, and every error is dropped.
     */
    private void addQeFav() {
    	
    	ServiceFactory.createService("http://api.quizapp.example/",ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, 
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
					if(200==Response.getResult_code()){
						CustomToast.showToast(mContext, "添加收藏成功！",1000);
					}else{
						CustomToast.showToast(mContext, "添加收藏失败！",1000);
					}
				}
			});
    		
	}

	/**
	 * Sends the wrong answer with the correct answer and platform fields; the toast shown does not
	 * depend on the result code, and errors are dropped.
	 */
	private void addQeWrong() {

    	ServiceFactory.createService("http://api.quizapp.example/",ReviewsService.class).addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, 
				quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, 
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
					if(200==Response.getResult_code()){
						CustomToast.showToast(mContext, "添加错题集成功！",1000);
					}else{
						CustomToast.showToast(mContext, "添加错题集成功！",1000);
					}

				}
			});
		
	}

	/**
	 * Sends the favourite removal for the question described by quesInfo; the toast shown does not
	 * depend on the result code.
	 */
	private void cancelQeFav() {

		ServiceFactory.createService("http://api.quizapp.example/",ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
					if(200==Response.getResult_code()){
						CustomToast.showToast(mContext, "取消收藏成功！",1000);
					}else{
						CustomToast.showToast(mContext, "取消收藏成功！",1000);
					}
				}
			});
		
	}

	/**
	 * Sends a wrong-book removal for the question described by quesInfo, shaped like cancelQeFav.
	 */
	private void cancelQeWrong() {

		ServiceFactory.createService("http://api.quizapp.example/",ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
					if(200==Response.getResult_code()){
						CustomToast.showToast(mContext, "取消错题集成功！",1000);
					}else{
						CustomToast.showToast(mContext, "取消错题集成功！",1000);
					}
				}
			});
		
	}

	/**
	 * Records a share outcome for the current question's chapter: "0" cancelled, "1" completed,
	 * "2" chose direct purchase, "3" chose the course offer. Responses and errors are ignored.
	 */
	private void addUserShareRecord(final String is_success) {

		ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class).userShareRecord(
				"cet6", 
				quesInfo.phone, 
				DataManager.Instance().KaoyanTestinfo.get(number).appid, 
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, 
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
				is_success, 
				"cet6", 
				"android")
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
