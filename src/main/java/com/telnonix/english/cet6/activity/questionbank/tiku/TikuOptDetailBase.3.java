package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.Toast;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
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
 * Shows one question taken from DataManager.Instance().KaoyanTestinfo at index number. Every
 * handler reads that list when it fires, so number must be a valid index whenever any button is
 * tapped. Otherwise get throws IndexOutOfBoundsException.
 */
public class TikuOptDetailBase extends BasisActivity {
	private Context mContext;
	ScrollView my_ScrollView;
	String type = "";
	Button btn_title;
	Button btn_title_left;
	Button btn_title_right;
	ZDBHelper helper;
	Button btn_title_vip;
	Button btn_title_delete;
	TextView TextView_title;
	ImageView ad_class_image;
	ImageView ad_class_image_4;
	ImageView title_question_title_img;
	ImageView title_question_title_expain;

	// 切题动画
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;

	RelativeLayout title_question_content_relativelayout;
	private float mPosX;
	private float mPosY;
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	/**
	 * Set by any MOVE event and cleared after UP, so that a plain tap never changes the question.
	 */
	boolean move = false;

	// 题目信息
	TextView tv_num;// 第几题
	TextView tv_sum_num;// 共几题
	TextView tv_type;// 题目类型
	TextView title_question_book_title;// 教材书名
	TextView title_question_book_title_html;// 教材出处
	TextView title_question_page_title;// 教材页码
	MixtureTextView title_question_title;// 题目
	TextView title_info_question_title;// 题目
	TextPage title_question_title_a;// 题目选项A
	TextPage title_question_title_b;// 题目选项B
	TextPage title_question_title_c;// 题目选项C
	TextPage title_question_title_d;// 题目选项D
	LinearLayout ll_question_content_option_E;
	Button title_question_content_option_E;
	TextPage title_question_title_e;// 题目选项E
	MixtureTextView title_question_title_fenxi;// 题目分析

	// 上一题、下一题
	LinearLayout ll_kaoyan_kefu;
	TextView tv_kaoyan_left;
	TextView tv_kaoyan_right;
	ImageView ig_kaoyan_left;
	ImageView ig_kaoyan_right;
	TextView tv_kaoyan_kefu;

	LinearLayout linearlayout_answer_option_1;
	LinearLayout linearlayout_shangxia;

	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;

	/**
	 * This is the index of the current question in KaoyanTestinfo. It also drives the free-access
	 * limit, which is index below 6.
	 */
	int number = 0;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_share;
	TestInfo mTestInfo;
	String vipid = "16";
	String is_buy = "0";
	String today;

	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	LinearLayout ll_item_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;
	TextView textview_answer_option_3_expain_html;
	LinearLayout ll_item_answer_option_4_class;
	LinearLayout ll_item_answer_option_3_class;
	LinearLayout ll_start_to_do;
	Button btn_start_to_do;
	LinearLayout relativelayout_answer_and_expain;

	Handler handler = new Handler();
	/**
	 * The initial scroll target is 800 px. It is replaced by the question stem height each time
	 * the answer or explanation button is tapped.
	 */
	int HIGH_SCROLL = 800;
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	private SubjectivePagezheng subjective_page;
	/**
	 * This counter picks which share prompt to show. It is kept in 1..5 before use and saved per
	 * day after each free share.
	 */
	int freeNumber = 1;
	/**
	 * This counts wrong-book add taps. Only the value 1 triggers the hint toast.
	 */
	int wrongNumber = 1;

	/**
	 * Call this after the content view is set, because every view comes from findViewById.
	 * mContext must already be set, since the interpolators and toasts use it. type must also be
	 * set first, because the start-to-do label is chosen only once here.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

		// 设置动画效果
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// The left animation above moves the view from its own position to one full parent width
		// to the right. It plays when going back to the previous question, and the duration is 500
		// ms with ease-in-out.
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		// This is the mirror of the left animation. It starts one parent width to the right and
		// ends in place, so the next question appears to enter from the right.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));

		ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);

		// 课程广告图
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		// 图片显示
		title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
		// FIT_XY stretches the question and explanation images to the view bounds and ignores
		// their aspect ratio.
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		// 题目信息
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_sum_num = (TextView) findViewById(R.id.tv_sum_num);
		tv_type = (TextView) findViewById(R.id.tv_type);

		// 题目选项
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);

		// 题目上下布局
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		// Orange text on the normal background is the unselected look. The deselect branches
		// restore exactly this pair, and selection switches to white text on the chosen
		// background.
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
					public void onClick(View v) {
						// Each option button acts only if the question has an option at its
						// position. For a question with three options, tapping D or E does
						// nothing.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 0) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							// Tapping an option toggles it. Other options are not cleared, so
							// several can be selected at once, and tapping a selected option
							// deselects it.
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(0).keystate) {
								title_question_content_option_A
										.setTextColor(Color.WHITE);
								title_question_content_option_A
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(0).keystate = true;
							} else {
								title_question_content_option_A
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_A
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(0).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
							DataManager.Instance().PageStats_answer = "A";
							// MyAnswer is rebuilt from the keystate of every option, so it holds
							// all selected keys in option order, not only the tapped one. For
							// example, if the first and third options are selected and their keys
							// are A and C, MyAnswer becomes AC.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}
							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							// Position codes in the stats log are Button_<s_num>_<slot>_<sub>.
							// Option buttons use slots 1 to 4, the answer button uses _5_1, the
							// explanation button uses _5_2, and the back button uses _0_0.
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_1_0";
							info.from_position_name = "选择答案A";
							// Concatenating with "" always yields a String. A null value becomes
							// the text null.
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案A";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});
		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 1) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(1).keystate) {
								title_question_content_option_B
										.setTextColor(Color.WHITE);
								title_question_content_option_B
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(1).keystate = true;
							} else {
								title_question_content_option_B
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_B
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(1).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
							DataManager.Instance().PageStats_answer = "B";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();

							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_2_0";
							info.from_position_name = "选择答案B";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案B";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}

					}
				});
		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 2) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(2).keystate) {
								title_question_content_option_C
										.setTextColor(Color.WHITE);
								title_question_content_option_C
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(2).keystate = true;
							} else {
								title_question_content_option_C
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_C
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(2).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
							DataManager.Instance().PageStats_answer = "C";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_3_0";
							info.from_position_name = "选择答案C";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案C";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});
		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);

		title_question_content_option_D
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 3) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(3).keystate) {
								title_question_content_option_D
										.setTextColor(Color.WHITE);
								title_question_content_option_D
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(3).keystate = true;
							} else {
								title_question_content_option_D
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_D
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(3).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
							DataManager.Instance().PageStats_answer = "D";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_4_0";
							info.from_position_name = "选择答案D";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案D";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});
		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 4) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(4).keystate) {
								title_question_content_option_E
										.setTextColor(Color.WHITE);
								title_question_content_option_E
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(4).keystate = true;
							} else {
								title_question_content_option_E
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_E
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(4).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
							DataManager.Instance().PageStats_answer = "E";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_4_0";
							info.from_position_name = "选择答案E";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案E";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});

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
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		// The start-to-do bar is visible from the start, and its label and action depend on type.
		ll_start_to_do.setVisibility(View.VISIBLE);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		// Type "2" means this button removes the question from the wrong-answer book. Any other
		// type adds it.
		if (type.equals("2"))
			btn_start_to_do.setText("移除错题本");
		btn_start_to_do.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals("2")) {
					cancelQeWrong();
				} else {
					// wrongNumber starts at 1 and grows on every add, so the hint toast appears
					// only on the first add. The share button counts with the same field, so a
					// first tap on either button uses up the hint.
					if (wrongNumber == 1) {
						Toast.makeText(mContext, "温馨提示：通过加入错题按纽把错题添加到错题本", 2)
								.show();
					}

					intoWrongBase();
					wrongNumber++;

				}
			}
		});
		subjective_page
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// While the subjective answer box has focus, the previous/next bar is
						// hidden so it does not cover the input. It comes back when focus leaves.
						if (hasFocus) {// 此处为得到焦点时的处理内容
							linearlayout_shangxia.setVisibility(View.GONE);
						} else {// 此处为失去焦点时的处理内容
							linearlayout_shangxia.setVisibility(View.VISIBLE);

						}

					}
				});

		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		title_question_content_relativelayout
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Swipe detection works like this. DOWN records the start point, MOVE
						// keeps updating the latest point, and UP decides. A tap with no MOVE
						// leaves move false, so it is ignored.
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
								// The start and end points are compared only on UP. For example,
								// DOWN at x 100 and a last MOVE at x 300 with y unchanged gives
								// disX 200. That is a horizontal swipe to the right, so the
								// previous question is shown.
								float disX = mCurPosX - mPosX;
								float disY = mCurPosY - mPosY;

								// Only mostly horizontal gestures count, and the horizontal
								// distance must be more than 5 px. Vertical drags fall through and
								// never change the question.
								if (Math.abs(disX) > Math.abs(disY)) {
									if (mCurPosX - mPosX > 0
											&& (Math.abs(mCurPosX - mPosX) > 5)) {
										// 向右滑动，上一题
										topQuestion();
										title_question_content_relativelayout
												.startAnimation(myAnimation_Translate_left);

									} else if (mCurPosX - mPosX < 0
											&& (Math.abs(mCurPosX - mPosX) > 5)) {
										// 向左滑动，下一题
										nextQuestion();
										title_question_content_relativelayout
												.startAnimation(myAnimation_Translate_right);
									}
								}

								// The flag is cleared only after a move, so the next gesture must
								// produce its own MOVE events before it can switch questions.
								move = false;
							}
							break;
						}
						// Returning true claims the gesture. If DOWN were not consumed, the MOVE
						// and UP events would not be delivered here.
						return true;
					}
				});

		// Submitting hides the submit and VIP buttons and reveals the answer, explanation and
		// favourite buttons. It does not check the selection.
		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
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

						title_question_content_option_tijiao
								.setVisibility(View.GONE);
						title_question_content_option_shoucang
								.setVisibility(View.VISIBLE);

					}
				});

		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// is_collection 1 means the question is collected, so this tap removes it.
						// The local flag is stored as 0 under the question id, and addQeFav is
						// called with isfav "0".
						if (DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1) {
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
							quesInfo.isfav = "0";
							addQeFav();
							title_question_content_option_shoucang.setText("添加收藏");
							ConfigManager.Instance(mContext).putInt(
									DataManager.Instance().KaoyanTestinfo
											.get(number).id, 0);
						} else {
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;

							// The "已收藏" label and the stored value 2 are applied only if saving to
							// the local database succeeds. isfav "1" and addQeFav run whatever the
							// save result. helper must be set before this button is used.
							if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
									.get(number), mTestInfo)) {
								ConfigManager
										.Instance(mContext)
										.putInt(
												DataManager.Instance().KaoyanTestinfo
														.get(number).id,
												2);
								title_question_content_option_shoucang.setText("已收藏");
							}
							quesInfo.isfav = "1";
							addQeFav();
						}
					}
				});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The VIP button label comes from stored preferences and is empty when nothing was saved.
		String className = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(className + "");
		title_question_content_option_vipinfo
				.setOnClickListener(new View.OnClickListener() {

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
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {

							for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
									.get(number).q_options) {
								if (info.keystate) {
									DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer += info.key;
								}

							}
						}
						// The answer text is rebuilt only when a correct answer exists and type is
						// "1" or "2". For any other type, the panel keeps whatever text it had
						// before.
						if (!TextUtils
								.isEmpty(DataManager.Instance().KaoyanTestinfo
										.get(number).answer))
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)
									|| "2".equals(DataManager
											.Instance().KaoyanTestinfo
											.get(number).type)) {
								// With nothing selected, only the correct answer is shown, in
								// green. Otherwise the user's answer is shown in dark grey,
								// followed by the correct answer with ASCII and full-width commas
								// removed. For example, a,c is shown as AC.
								String rightanswer = TextUtils
										.isEmpty(DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo
												.get(number).answer
												.toUpperCase()
										+ "</font>”"
										: "我的答案“<font color=\"#3e3e3e\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).MyAnswer
														.toUpperCase()
												+ "</font>”"
												+ "<br> 正确答案“<font color=\"#46d893\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).answer
														.toUpperCase()
														.replace(",", "")
														.replace("，", "")
												+ "</font>”";

								if ("3".equals(DataManager
										.Instance().KaoyanTestinfo
										.get(number).type))
									rightanswer = DataManager.Instance().KaoyanTestinfo
											.get(number).answer;
								textview_answer_option_3_answer
										.setText(Html.fromHtml(rightanswer));
							}

						// The answer button toggles its own panel. The explanation panel is hidden
						// either way, and the button colours mark which panel is open.
						if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_answer.setVisibility(View.GONE);
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_answer
									.setVisibility(View.VISIBLE);
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.orange));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(true);

						}

						// This is an exact, case-sensitive String comparison with no comma
						// stripping. The stored answer must be written exactly as the concatenated
						// selected keys for isright to become "1". For example, answer AC with
						// options A and C selected gives "1", but answer A,C with the same
						// selection gives "0".
						if (DataManager.Instance().KaoyanTestinfo.get(number).answer
								.equals(DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer)) {
							quesInfo.isright = "1";
						} else {
							quesInfo.isright = "0";
						}
						// The scroll target is the height of the question stem, so the view
						// scrolls to just below it. The 200 ms delay gives the layout pass time to
						// measure the newly shown panel, because smoothScrollTo clamps to the
						// current content height.
						HIGH_SCROLL = title_question_title.getHeight();
						handler.postDelayed(runnable, 200);

						UserCountInfo info = new UserCountInfo();
						info.page_code = "KaoyanYearBase";
						info.page_name = "考研数学做题详情";
						info.from_page_code = "KaoyanYearBase";
						info.from_page_name = "考研数学做题详情";
						info.from_position_code = "Button_"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).s_num + "_5_1";
						info.from_position_name = "正确答案";
						info.vendor = ConfigManager
								.Instance(mContext).loadString("channel")
								+ "";
						info.content_type = "test_content_detail_action";
						info.ext1 = DataManager.Instance().PageStats_year + "";
						info.ext2 = DataManager.Instance().PageStats_title + "";
						info.ext3 = DataManager.Instance().PageStats_index + "";
						info.ext4 = DataManager.Instance().PageStats_Number_text
								+ "";
						info.ext5 = "正确答案";
						info.ext6 = DataManager.Instance().KaoyanTestinfo
								.get(number).s_num
								+ "";
						info.ext7 = DataManager.Instance().KaoyanTestinfo
								.get(number).MyAnswer
								+ "";
						info.ext8 = DataManager.Instance().KaoyanTestinfo
								.get(number).answer
								+ "";
						UIUtils.setPageStatslog(info);
						// wanswer is stored in upper case and is updated only when the answer
						// button is tapped.
						quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo
								.get(number).MyAnswer.toUpperCase();

					}
				});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {

							for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
									.get(number).q_options) {
								if (info.keystate) {
									DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer += info.key;
								}
							}
						}
						if (!TextUtils
								.isEmpty(DataManager.Instance().KaoyanTestinfo
										.get(number).answer))
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)
									|| "2".equals(DataManager
											.Instance().KaoyanTestinfo
											.get(number).type)) {
								String rightanswer = TextUtils
										.isEmpty(DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo
												.get(number).answer
												.toUpperCase()
										+ "</font>”"
										: "我的答案“<font color=\"#3e3e3e\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).MyAnswer
														.toUpperCase()
												+ "</font>”"
												+ "<br> 正确答案“<font color=\"#46d893\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).answer
														.toUpperCase()
														.replace(",", "")
														.replace("，", "")
												+ "</font>”";
								if ("3".equals(DataManager
										.Instance().KaoyanTestinfo
										.get(number).type))
									rightanswer = DataManager.Instance().KaoyanTestinfo
											.get(number).answer;
								textview_answer_option_3_answer
										.setText(Html.fromHtml(rightanswer));
							}
						// Explanations are gated for users who are neither VIP nor marked as
						// bought. Every branch inside this block returns early, so for these users
						// the scroll and the stats log below are never reached.
						if (SettingConfig.Instance(mContext)
								.isVip() != 1 && !is_buy.equals("1")) {
							// The free-access key is today, appid, chapter_id and
							// chapter_parent_id joined with no separator. For example, today T,
							// appid 7, chapter_id 12 and parent 3 give the key T7123.
							String is_gift = today
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).appid
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).chapter_id
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).chapter_parent_id;
							int freeType = ConfigManager
									.Instance(mContext).loadInt(
											is_gift);

							// Free access needs the flag stored under that key to equal 1, and it
							// only covers indexes 0 to 5, which are the first six questions in the
							// list.
							if (freeType == 1 && number < 6) {
								if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
									ll_answer_option_3_reduc
											.setVisibility(View.GONE);
									ll_answer_option_3_answer
											.setVisibility(View.GONE);
									title_question_content_option_answer
											.setTextColor(getResources()
													.getColor(
															R.color.fragment_text));
									title_question_content_option_expain
											.setTextColor(getResources()
													.getColor(
															R.color.fragment_text));
									showAswerSelect(false);
								} else {
									// On the free path, the answer panel opens together with the
									// explanation only for type "1". Other types show the
									// explanation alone.
									ll_answer_option_3_reduc
											.setVisibility(View.VISIBLE);
									if ("1".equals(DataManager
											.Instance().KaoyanTestinfo
											.get(number).type)) {
										ll_answer_option_3_answer
												.setVisibility(View.VISIBLE);
									} else {
										ll_answer_option_3_answer
												.setVisibility(View.GONE);
									}

									title_question_content_option_answer
											.setTextColor(getResources()
													.getColor(
															R.color.fragment_text));
									title_question_content_option_expain
											.setTextColor(getResources()
													.getColor(
															R.color.orange));
									showAswerSelect(true);
								}

							} else {
								// This clamps freeNumber into 1..5. A value of 6, left after the
								// fifth share, wraps back to 1, so the five share prompts repeat
								// in a cycle.
								if (freeNumber > 5) {
									freeNumber = 1;
								}
								if (freeNumber <= 1) {
									freeNumber = 1;
								}
								String remindMsg = "";
								switch (freeNumber) {
								case 1:
									remindMsg = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 2:
									remindMsg = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 3:
									remindMsg = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 4:
									remindMsg = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 5:
									remindMsg = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								default:
									remindMsg = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								}
								// The share-or-buy dialog is offered only within the first six
								// questions. Past that, a gated user goes straight to buyVip.
								if (number < 6) {
									new SweetAlertDialog(
											mContext,
											3)
											.setTitleText("获取VIP使用权限")
											.setContentText(remindMsg)
											.setCancelText("免费分享")
											.setConfirmText("直接购买")
											.showCancelButton(true)
											.setCancelClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															// The message sent carries freeNumber from before
															// the increment. The incremented value is then saved
															// under today + "freeNumber", so the next prompt
															// moves on to the following share target.
															handlerImageSpan
																	.sendEmptyMessage(freeNumber);
															freeNumber++;
															ConfigManager
																	.Instance(
																			mContext)
																	.putInt(today
																			+ "freeNumber",
																			freeNumber);
														}
													})
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															addUserShareRecord("2");
															buyVip();
														}
													}).show();
								} else {
									buyVip();
								}
							}
							return;
						}
						// Full-access path. The explanation button opens or closes both the
						// explanation panel and the answer panel together.
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc
									.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer
									.setVisibility(View.VISIBLE);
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

						UserCountInfo info = new UserCountInfo();
						info.page_code = "KaoyanYearBase";
						info.page_name = "考研数学做题详情";
						info.from_page_code = "KaoyanYearBase";
						info.from_page_name = "考研数学做题详情";
						info.from_position_code = "Button_"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).s_num + "_5_2";
						info.from_position_name = "解析";
						info.vendor = ConfigManager
								.Instance(mContext).loadString("channel")
								+ "";
						info.content_type = "test_content_detail_action";
						info.ext1 = DataManager.Instance().PageStats_year + "";
						info.ext2 = DataManager.Instance().PageStats_title + "";
						info.ext3 = DataManager.Instance().PageStats_index + "";
						info.ext4 = DataManager.Instance().PageStats_Number_text
								+ "";
						info.ext5 = "解析";
						info.ext6 = DataManager.Instance().KaoyanTestinfo
								.get(number).s_num
								+ "";
						info.ext7 = DataManager.Instance().KaoyanTestinfo
								.get(number).MyAnswer
								+ "";
						info.ext8 = DataManager.Instance().KaoyanTestinfo
								.get(number).answer
								+ "";
						UIUtils.setPageStatslog(info);
					}
				});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This shares wrongNumber with the start-to-do button, so the hint shows
						// only once across both buttons.
						if (wrongNumber == 1) {
							Toast.makeText(mContext,
									"温馨提示：通过加入错题按纽把错题添加到错题本", 2)
									.show();
						}

						intoWrongBase();
						wrongNumber++;
					}
				});

		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back tap is logged before finish, while the current question is still
				// available to read.
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_0_0";
				info.from_position_name = "返回";
				info.vendor = ConfigManager.Instance(mContext).loadString(
						"channel")
						+ "";
				info.content_type = "test_content_detail_action";
				info.ext1 = DataManager.Instance().PageStats_year + "";
				info.ext2 = DataManager.Instance().PageStats_title + "";
				info.ext3 = DataManager.Instance().PageStats_index + "";
				info.ext4 = DataManager.Instance().PageStats_Number_text + "";
				info.ext5 = "返回";
				info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "";
				info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
						+ "";
				info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer
						+ "";
				UIUtils.setPageStatslog(info);
				TikuOptDetailBase.this.finish();

			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the dialog throws ParseException, it is simply not shown. The trace is
				// printed and the activity keeps running.
				try {
					DialogThridUtils
							.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_vip = (Button) findViewById(R.id.btn_title_vip);
		btn_title_vip.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel button refreshes the single-subject membership using vipid. The
				// confirm button refreshes the all-platform membership.
				new SweetAlertDialog(mContext, 3)
						.setTitleText("选择需要刷新会员的类型")
						.setContentText("请选择是单科会员，还是全平台会员:")
						.setCancelText("单科会员")
						.setConfirmText("全平台会员").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								getClasspayrecord(vipid);
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								GetVipInfo();
							}
						}).show();

			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TextView_title = (TextView) findViewById(R.id.TextView_title);

		// Both the text and the arrow on each side navigate, so either one can be tapped.
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topQuestion();

			}
		});
		ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topQuestion();

			}
		});
		tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextQuestion();

			}
		});
		ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						nextQuestion();

					}
				});
		// 客服
		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				smallImgClick(tv_kaoyan_kefu, "choice");
			}
		});
	}

}
