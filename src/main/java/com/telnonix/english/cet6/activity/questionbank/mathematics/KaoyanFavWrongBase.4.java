package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import java.text.ParseException;

/**
 * Screen for stepping through one list of questions held in DataManager.Instance().KaoyanTestinfo.
 * The field number is the index of the question on screen, and most handlers below read the entry
 * at that index without a bounds check.
 */
public class KaoyanFavWrongBase extends BasisActivity{

	TextView TextView_title;
	Button btn_title,btn_title_left,btn_title_right,btn_title_delete;
	TextView title_question_book_title,title_question_book_title_html,title_question_page_title;
	MixtureTextView title_question_title,title_question_title_fenxi;
	ImageView title_question_title_img,title_question_title_expain,ad_class_image,ad_class_image_4;
	TextView title_info_question_title;
	Button title_question_content_option_A,title_question_content_option_B;
	Button title_question_content_option_C,title_question_content_option_D,title_question_content_option_E;
	TextPage title_question_title_a,title_question_title_b;
	TextPage title_question_title_c,title_question_title_d,title_question_title_e;
	Button title_question_content_option_vipinfo,title_question_content_option_answer;
	Button title_question_content_option_expain,title_question_content_option_tijiao;
	Button title_question_content_option_share,title_question_content_option_shoucang;

	TextView tv_kaoyan_left,tv_kaoyan_right;
	ImageView ig_kaoyan_left,ig_kaoyan_right;
	
	TextView tv_kaoyan_kefu;
	LinearLayout ll_kaoyan_kefu;
	
	LinearLayout linearlayout_answer_option_1;
	
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;
	RelativeLayout title_question_content_relativelayout;
	private float mPosX;
	/**
	 * -1 is only a start value. The swipe handler uses these only after a MOVE event has set move
	 * to true, so the -1 never enters a swipe decision.
	 */
	private float mPosY, mCurPosX=-1, mCurPosY=-1;
	
	LinearLayout linearlayout_shangxia,ll_question_content_option_E;
	
	LinearLayout ll_answer_option_3_answer,ll_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	
	LinearLayout ll_item_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title,textview_answer_option_3_expain_html; 
	LinearLayout ll_item_answer_option_4_class;
	LinearLayout ll_start_to_do,relativelayout_answer_and_expain;
	Button btn_start_to_do;
	ScrollView my_ScrollView;
	
	/**
	 * Set on any ACTION_MOVE and cleared on ACTION_UP. A tap with no MOVE between DOWN and UP is
	 * never treated as a swipe.
	 */
	boolean move = false;
	/**
	 * Index into KaoyanTestinfo of the question shown. Every get(number) below throws if it falls
	 * outside the list.
	 */
	int number = 0;
	String title ="";
	/**
	 * Only "wrong" and "collection" lead to any work in the delete handler. An empty value makes
	 * that button do nothing.
	 */
	String curPosition = "";
	TestInfo mTestInfo;
	Dialog mDialog;
	private SubjectivePagezheng subjective_page;
	ZDBHelper helper;
	private Context mContext;
	String type;
	String today;
	
	/**
	 * Y offset the delayed runnable scrolls to. It stays 800 until the answer or explanation
	 * button replaces it with the height of the question title.
	 */
	int HIGH_SCROLL = 800;
	Handler handler = new Handler();
	/**
	 * Posted with a 200 ms delay after panels are shown or hidden, so the scroll runs once the
	 * visibility change has been laid out.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0,HIGH_SCROLL
					);
		}
	};
	
	/**
	 * Picks the share prompt text and is kept in the range 1..5. It moves to the next value each
	 * time the free share option is taken, and 6 wraps back to 1.
	 */
	int freeNumber = 1;

	/**
	 * Looks up every view and attaches all listeners. The option, answer, explanation, title and
	 * swipe handlers all act on KaoyanTestinfo.get(number), so the list must hold an entry at
	 * number before any of them runs.
	 */
	private void findView() {

		this.my_ScrollView = (ScrollView) this.findViewById(R.id.my_ScrollView);

		// Moves the question area from x = 0 to one full parent width to the right over 500 ms. It
		// is played after a right swipe, which goes to the previous question.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// Starts one parent width to the right and slides back to x = 0. It is played after a left
		// swipe, which goes to the next question.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) this.findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) this.findViewById(R.id.ad_class_image_4);
		
		title_question_title_img = (ImageView) this.findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView) this.findViewById(R.id.title_question_title_expain);
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		
		// Options A to E all start in the orange, unselected look. Each click then toggles the
		// keystate of the option at the same position in q_options.
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				// The size check keeps a question with fewer options from throwing on
				// q_options.get(0). Button B checks size > 1, and so on up to E with size > 4.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					// Each click flips the selection, so options work as independent toggles and
					// several can be selected at once.
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate==false){
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=true;
					}else{
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
					}

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="A";
					DataManager.Instance().PageStats_answer = "A";
					// MyAnswer is rebuilt from every selected option in q_options order, not from
					// the button just pressed. For example, if A and C are selected and their keys
					// are "A" and "C", MyAnswer becomes "AC". If none are selected it ends as "".
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					// The third segment is the option position, from 1 for A to 4 for D. The
					// fourth is 0 for option picks.
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案A";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案A";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Same flow as option A, for the second entry of q_options.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate==false){
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=true;
					}else{
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
					}
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案B";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案B";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate==false){
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=true;
					}else{
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
					}
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案C";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案C";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate==false){
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=true;
					}else{
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
					}
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "选择答案D";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "选择答案D";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				
				}
			}});
		
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {

						// Same flow as option A, for the fifth entry of q_options.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								hideButton();
							}
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate==false){
								title_question_content_option_E.setTextColor(Color.WHITE);
								title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=true;
							}else{
								title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
								title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
							}
							
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="E";
							DataManager.Instance().PageStats_answer = "E";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
								for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
									if(info.keystate){
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
									}
								}
							}
							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";//当前页面的PageCode
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
							info.from_position_name = "选择答案E";
							info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
							info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
							info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
							info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
							info.ext5 = "选择答案E";
							info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
							info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
							info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
							UIUtils.setPageStatslog(info);

						}
					}});

		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
		title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);

		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
		// findViewById returns the same view already bound above, so the click listener set on
		// option E stays attached.
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		btn_title = (Button) this.findViewById(R.id.btn_title);
		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";//当前页面的PageCode
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
				info.from_page_name = "考研数学做题详情";
				// A segment of _0_0 marks the back button in the tracking code. It is logged
				// before finish().
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
				info.from_position_name = "返回";
				info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				info.content_type = "test_content_detail_action";
				info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
				info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
				info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
				info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
				info.ext5 = "返回";
				info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
				info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
				info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
				UIUtils.setPageStatslog(info);
				finish();
			}
		});

		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If the dialog call throws ParseException, the trace is printed and no dialog is
				// shown.
				try {
					DialogThridUtils.showAppPageWindowDialog(KaoyanFavWrongBase.this.mContext,true,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		btn_title_delete = (Button) this.findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Does nothing unless curPosition is set. The wait dialog opened here is closed on
				// every path further down this handler.
				if(!TextUtils.isEmpty(curPosition)){
					mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
					if(curPosition.equals("wrong")){
						// The flag is cleared and written through helper before the list is
						// cleared. After clear(), get(number) would throw.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("KaoyanTestinfo", "wrong: == is_wrong == " +DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ 
								"== is_collection == " +DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// Rebuilds the list from AllmWrongTestInfo. Only entries whose time equals
						// that of mTestInfo are kept.
						DataManager.Instance().KaoyanTestinfo.clear();
						for(KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo){
							if(mTestInfo.time == info.time){
								DataManager.Instance().KaoyanTestinfo.add(info);
							}
						}
					}else if(curPosition.equals("collection")){
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("KaoyanTestinfo", "collection: == is_wrong == " +DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ 
								"== is_collection == " +DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// After the assignment below, KaoyanTestinfo and AllmCollectionTestInfo
						// refer to one and the same list object.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					
					// When entries remain, the first one is shown. When none remain, the screen
					// closes.
					if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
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

		title_question_content_relativelayout = (RelativeLayout) this.findViewById(R.id.title_question_content_relativelayout);

		// Horizontal swipe on the question area switches to the previous or next question
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener(){
			// Only horizontal swipes count. The horizontal distance must be larger than the
			// vertical one and larger than 5 pixels. For example, DOWN at x=100 and a last MOVE at
			// x=40 gives DX = -60, which moves to the next question.
			public boolean onTouch(View v, MotionEvent event){
				switch(event.getAction()){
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
					// The distance uses the last MOVE position, not the UP position.
					if(move){
						float DX = (mCurPosX - mPosX);
						float DY = (mCurPosY - mPosY);
						if(Math.abs(DX) > Math.abs(DY)){
							if( mCurPosX -mPosX > 0
									&& Math.abs(mCurPosX -mPosX) > 5){
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if(mCurPosX -mPosX < 0
									&& Math.abs(mCurPosX -mPosX) > 5){
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
						move = false;
					}
					break;
				}
				// Returning true keeps later MOVE and UP events for this gesture coming to this
				// listener.
				return true;
			}
		});

		title_question_content_option_tijiao = (Button) this.findViewById(R.id.title_question_content_option_tijiao);
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				// Switches the bottom bar to answer, explanation and favourite before calling
				// intoWrongBase().
				intoWrongBase();
			}
		});
		
		title_question_content_option_shoucang = (Button) this.findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A stored value of 2 under the question id marks it as favourited. Any other
				// value, including the default, takes the add path.
				if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);;
				}else{
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection=1;
					// The stored flag and the button text change only when saveWrongTestInfo
					// returns true. is_collection is set to 1 before the save is tried.
					if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)){
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);;
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});
		
		title_question_content_option_vipinfo = (Button) this.findViewById(R.id.title_question_content_option_vipinfo);
		String classDes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(""+classDes);
		title_question_content_option_vipinfo.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toClassDetils();
			}
		});


		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		title_question_content_option_answer.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// MyAnswer is rebuilt from the selected options here as well, so the display below
				// matches the current selection.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}
				// The answer text is built only when an answer exists and type is "1" or "2". For
				// other types the label keeps its earlier text.
				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && 
						("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))){
					String hh = "";
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						hh = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						hh = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> "
								+ "正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						// The comparison is an exact string match. Selected keys are joined in
						// q_options order, so "AC" matches "AC" but not "CA".
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						};
					}
					String name = hh;
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						name = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(name));
				}
				// Each press toggles the answer panel and always hides the explanation panel.
				if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){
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
				
				// Scroll target is the height of the question title, read at click time.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);

				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";//当前页面的PageCode
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
				info.from_position_name = "正确答案";
				info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				info.content_type = "test_content_detail_action";
				info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
				info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
				info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
				info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
				info.ext5 = "正确答案";
				info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
				info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
				info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
				UIUtils.setPageStatslog(info);
			}
		});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}
				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && 
						("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))){
					String hh = "";
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						hh = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						hh = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> "
								+ "正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						};
					}
					String name = hh;
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						name = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(name));
				}
				// VIP users (isVip() == 1) can always toggle the explanation together with the
				// answer panel.
				if(SettingConfig.Instance(mContext).isVip()==1){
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

					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";//当前页面的PageCode
					info.page_name = "考研数学做题详情";
					info.from_page_code = "KaoyanYearBase";//来自页面的PageCode
					info.from_page_name = "考研数学做题详情";
					info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";//按钮唯一code；格式：Button+_+试题编号+_+题目顺序+_+答案顺序
					info.from_position_name = "解析";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail_action";
					info.ext1 = DataManager.Instance().PageStats_year+"";//当前科目的年份
					info.ext2 = DataManager.Instance().PageStats_title+"";//当前科目
					info.ext3 = DataManager.Instance().PageStats_index+"";//当前科目的Index
					info.ext4 = DataManager.Instance().PageStats_Number_text+"";//当前科目编号
					info.ext5 = "解析";
					info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";//当前科目唯一编码
					info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";//我的答案
					info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";//正确答案
					UIUtils.setPageStatslog(info);
				}else{

					// The unlock key joins today with the question's appid, chapter_id and
					// chapter_parent_id. An unlock therefore applies to one chapter on one day.
					String data = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+
							DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					// A stored 1 unlocks explanations only for indexes 0 to 9. Later questions
					// fall through to the prompts below.
					if(ConfigManager.Instance(mContext).loadInt(data)==1 && number<10){
						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							// When unlocked this way, the answer panel opens alongside the
							// explanation only for type "1" questions.
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

					}else{

						// Clamps freeNumber back into 1..5 before choosing the prompt text.
						if(freeNumber>5){
							freeNumber = 1;
						}
						if(freeNumber<=1){
							freeNumber = 1;
						}

						String text = "";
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
						// The first five indexes (0 to 4) get the free share prompt. From index 5
						// on, the prompt offers buying a course or VIP instead.
						if(number<5){
							new SweetAlertDialog(mContext ,SweetAlertDialog.WARNING_TYPE)
									.setTitleText("获取VIP使用权限")
									.setContentText(text)
									.setCancelText("免费分享")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// The message sends the current freeNumber, before it
											// is increased. The increased value is then stored
											// under today+"freeNumber".
											handlerImageSpan.sendEmptyMessage(freeNumber);
											freeNumber++;
											if(freeNumber>5){
												freeNumber = 1;
											}
											ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Direct purchase is recorded with "2" in both
											// dialogs. The buy course choice below is recorded
											// with "3".
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext,true,true);
										}
									})
									.show();
						}else{
							new SweetAlertDialog(mContext ,SweetAlertDialog.WARNING_TYPE)
									.setTitleText("获取VIP使用权限")
									.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
									.setCancelText("买课送VIP")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											toClassDetils();
											addUserShareRecord("3");
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext,true,true);
										}
									})
									.show();
						}
					}
				}
			}});
		
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		tv_kaoyan_left = (TextView) this.findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				topQuestion();
			}
		});

		ig_kaoyan_left = (ImageView) this.findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				topQuestion();
			}
		});

		tv_kaoyan_right = (TextView) this.findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nextQuestion();
			}
		});

		ig_kaoyan_right = (ImageView) this.findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nextQuestion();
			}
		});
		
		tv_kaoyan_kefu = (TextView) this.findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) this.findViewById(R.id.ll_kaoyan_kefu);
		// Setting a click listener makes the layout clickable, so taps on it are consumed here
		// even though the handler is empty.
		ll_kaoyan_kefu.setOnClickListener(new LinearLayout.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		
		linearlayout_answer_option_1 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_1);
		
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
		textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
		
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button)findViewById(R.id.btn_start_to_do);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		
		subjective_page = (SubjectivePagezheng)findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		
		// linearlayout_shangxia is hidden while the subjective answer page has focus and shown
		// again when focus leaves it.
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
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
	
}
