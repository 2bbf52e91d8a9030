package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * This screen shows one saved question with its options, answer, explanation, image, video entry
 * and an ad.
 */
public class KaoyanFavWrongBase extends BasisActivity {
	String title = "";
	String parent_title = "";
	String media_url = "";
	String type;
	TestInfo mTestInfo;

	MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();

	int wrongTikuInfoListSize = 0;
	int number = 0;
	int adClassIndex = 0;

	LinearLayout relativelayout_answer_and_expain;
	LinearLayout ll_item_answer_option_4_class;
	LinearLayout linearlayout_answer_option_1;
	LinearLayout ll_question_content_option_E;
	LinearLayout ll_answer_option_3_answer;

	ZDBHelper helper;

	Button title_question_content_option_tijiao;
	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;
	Button title_question_content_option_E;
	Button title_question_content_option_expain;
	Button title_question_content_option_answer;
	Button title_question_content_option_share;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_shoucang;

	ImageView ad_class_image;
	ImageView title_question_title_img;
	ImageView title_question_title_expain;

	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain_title;
	TextView textview_answer_option_3_expain_html;
	TextView title_question_book_title;
	TextView title_question_book_title_html;
	TextView title_info_question_title;
	TextView TextView_title;
	TextView tv_kaoyan_kefu;

	MixtureTextView title_question_title;
	MixtureTextView title_question_title_fenxi; // 问答题题目内容

	TextPage title_question_title_a;
	TextPage title_question_title_b;
	TextPage title_question_title_c;
	TextPage title_question_title_d;
	TextPage title_question_title_e;

	private SubjectivePagezheng subjective_page;

	private Context mContext;

	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

	/**
	 * This method draws the question held in curMyTiKuWrongInfo, while number indexes
	 * DataManager's KaoyanTestinfo list. The title, number, explain, answer, media_url and type
	 * fields must be non-null.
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
		TextView_title.setText(title + "");
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		final KaoyanTestInfo kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
		// Full-width parentheses become ASCII, so the "(二)", "(2)" and "(1)" checks and the
		// escaped splits below can match.
		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");

		// A count of zero or less keeps the previous list size.
		if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
			wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
		}

		// This is shared through the singleton, so readers of curKaoyanTestInfo see this question.
		DataManager.Instance().curKaoyanTestInfo = kaoyanTestInfo;

		kaoyanTestInfo.number = kaoyanTestInfo.number.replace("）", ")").replace("（", "(");
		// The default is 1. "(二)" gives 2 and "(三)" gives 3; if both appear, 3 wins because it is
		// checked last. For number "2019年(二)", kaoyanyear is 2 and nn[0] is "2019".
		int kaoyanyear = 1;

		if (kaoyanTestInfo.number.contains("(二)")) {
			kaoyanyear = 2;
		}
		if (kaoyanTestInfo.number.contains("(三)")) {
			kaoyanyear = 3;
		}

		String nn[] = kaoyanTestInfo.number.split("年");

		// Relative image sources become absolute: the base path, then kaoyanyear, then "/", then
		// nn[0], then the original src value with no separator in between.
		String finalQTitle = kaoyanTestInfo.title.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]);
		HtmlSpanner htmlSpanner = new HtmlSpanner();
		// HTML parsing runs off the UI thread, and only the setText is posted back with
		// runOnUiThread. Each field's result can arrive in any order, and only after setData has
		// returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						title_question_book_title_html.setText(spannablet);
					}
				});
			}
		}).start();

		// Raw newlines are ignored in HTML, so each one becomes three line breaks.
		final String finalExplain = kaoyanTestInfo.explain.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]).replace("\n", "<br><br><br>");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet = htmlSpanner.fromHtml(finalExplain);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textview_answer_option_3_expain_html.setText(spannablet);
					}
				});
			}
		}).start();
		// Only an answer holding an image is parsed as HTML here. For types "1" and "2", the plain
		// answer is set later in this method. This parsed version is posted afterwards, so it
		// replaces that text once it arrives.
		if (kaoyanTestInfo.answer.contains("img src=")) {
			final String finalAnswer = kaoyanTestInfo.answer.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]).replace("\n", "<br><br><br>");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview_answer_option_3_answer.setText(spannablet);
						}
					});
				}
			}).start();
		}

		// 视频
		if (kaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = kaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
		kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");
		// With the title "x(1)abc(2)def", question1 becomes "（1）.abc" and question2 becomes
		// "（2）.def". A "(1)" must come before the first "(2)", or the [1] index throws. Without
		// "(2)", both fields keep their earlier values.
		if (kaoyanTestInfo.title.contains("(2)")) {
			String tests[] = kaoyanTestInfo.title.split("\\(2\\)");
			kaoyanTestInfo.question1 = "（1）." + tests[0].split("\\(1\\)")[1].replace("\n", "");
			kaoyanTestInfo.question2 = "（2）." + tests[1].replace("\n", "");
		}

		// 头部
		Intent intent = getIntent();
		// The title is re-read only here, after TextView_title was already set above. So the
		// header shows the value from the previous call.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");

		// A non-empty year replaces the intent title and is used as chapter_parent_title below.
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}

		// 视频
		if (kaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = kaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		subjective_page.UpdateQuestion(kaoyanTestInfo.question1, kaoyanTestInfo.question2);

		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = kaoyanTestInfo.id;
		quesInfo.question_id = kaoyanTestInfo.question_id;
		quesInfo.chapter_parent_id = kaoyanTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = kaoyanTestInfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = kaoyanTestInfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6";
		quesInfo.appid = "YOUR_APP_ID";
		quesInfo.ranswer = kaoyanTestInfo.answer; // 正确答案
		quesInfo.wanswer = "";

		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}

		// number must be a valid index into KaoyanTestinfo. The question is marked read and saved
		// before it is drawn.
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

		// Only type "1" fills option rows. Every other type, including "2", hides all of the A–E
		// buttons.
		if (kaoyanTestInfo.type.equals("1")) { // 选择题

			if (kaoyanTestInfo.q_options.size() > 0) {
				String finalQTitleA = kaoyanTestInfo.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								title_question_title_a.setText(spannablea);
							}
						});
					}
				}).start();

				// A saved letter only turns keystate on. Nothing in this method turns it off, so a
				// true flag survives even after its letter leaves MyAnswer.
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					kaoyanTestInfo.q_options.get(0).keystate = true;
				}
			}
			if (kaoyanTestInfo.q_options.size() > 1) {
				String finalQTitleB = kaoyanTestInfo.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								title_question_title_b.setText(spannableb);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
					kaoyanTestInfo.q_options.get(1).keystate = true;
				}

			}
			if (kaoyanTestInfo.q_options.size() > 2) {
				String finalQTitleC = kaoyanTestInfo.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								title_question_title_c.setText(spannablec);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					kaoyanTestInfo.q_options.get(2).keystate = true;
				}
			}
			if (kaoyanTestInfo.q_options.size() > 3) {
				String finalQTitleD = kaoyanTestInfo.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								title_question_title_d.setText(spannabled);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					kaoyanTestInfo.q_options.get(3).keystate = true;
				}
			}
			if (kaoyanTestInfo.q_options.size() > 4) {
				String finalQTitleE = kaoyanTestInfo.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.question-bank.example/static/tiku/math/" + kaoyanyear + "/" + nn[0]);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								title_question_title_e.setText(spannablee);
							}
						});
					}
				}).start();

				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
					kaoyanTestInfo.q_options.get(4).keystate = true;
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(kaoyanTestInfo.title)) {
				// With the answer panel open, the title shows in full. Otherwise only its first
				// line shows, and the rest goes to title_question_title_fenxi further down.
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(kaoyanTestInfo.title);
				} else {
					title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
					title_question_title_fenxi.setText(kaoyanTestInfo.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(kaoyanTestInfo.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
				title_question_book_title.setText(kaoyanTestInfo.s_num);
			}

			for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (qinfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
				}
			}

			// Unselected options get orange text on the normal background; selected ones get white
			// text on the chosen background.
			if (kaoyanTestInfo.q_options.size() > 0) {
				if (!kaoyanTestInfo.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			if (kaoyanTestInfo.q_options.size() > 1) {
				if (!kaoyanTestInfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			if (kaoyanTestInfo.q_options.size() > 2) {
				if (!kaoyanTestInfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			if (kaoyanTestInfo.q_options.size() > 3) {
				if (!kaoyanTestInfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				} else {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}
			}

			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.GONE);
		} else { // 主观题，只显示问答了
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

		if (!TextUtils.isEmpty(kaoyanTestInfo.number)) {
			String tips = "";
			String infoText = "";
			// Type codes: "1" is single choice, "2" is multiple choice, "3" is fill-in, and
			// anything else is analysis.
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				infoText = "单选题";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(多选题) " + kaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				infoText = "多选题";
			} else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(填空题) " + kaoyanTestInfo.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				infoText = "填空题";
			} else {
				tips = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(分析题) " + kaoyanTestInfo.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				infoText = "分析题";
			}

			// 设置部分颜色
			SpannableString spannableString = new SpannableString(tips);
			ForegroundColorSpan colorSpanSpannableString = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
			// The span starts after s_num plus " ， " and ends at 10 + number.length(). With s_num
			// "12" and number "2019年", it runs from 5 to 15 and covers "2019年(单选题)". setSpan
			// throws if the end falls before the start or past the end of tips.
			spannableString.setSpan(colorSpanSpannableString, (kaoyanTestInfo.s_num + " ， ").length(), 10 + kaoyanTestInfo.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

			/**
			 * 根据字体类型，设置相应字体
			 */
			title_question_title.setTypeface(typeFace);
			// 题干内容优化
			if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
				title_question_title.setText(kaoyanTestInfo.title);
			} else {
				title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);
			}
			if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
				// Every occurrence of the first line's text is removed, leaving the remainder for
				// the analysis view.
				title_question_title_fenxi.setText(kaoyanTestInfo.title.replace(kaoyanTestInfo.title.split("\n")[0], ""));
			}
			title_info_question_title.setText(infoText);
			title_question_book_title.setText("——" + kaoyanTestInfo.number);

			if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
				title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");
			}
		}

		if (!TextUtils.isEmpty(kaoyanTestInfo.explain)) {
			String explain = kaoyanTestInfo.explain;
			String timu = "解题思路";
			// The markers are checked in sequence, so the last one found sets the heading.
			if (explain.contains("【干扰排除】")) {
				explain.replace("【干扰排除】", "");
				timu = "干扰排除";
			}
			if (explain.contains("【答案要点】")) {
				explain.replace("【答案要点】", "");
				timu = "答案要点";
			}
			if (explain.contains("【参考答案】")) {
				explain.replace("【参考答案】", "");
				timu = "解题思路";
			}
			textview_answer_option_3_expain_title.setText(timu);
		}
		if (!TextUtils.isEmpty(kaoyanTestInfo.restore)) {
			String restore = kaoyanTestInfo.restore;
			String timu = kaoyanTestInfo.restore;
			if (restore.contains("【题目分析】")) {
				timu.replace("【题目分析】", "");
			}
		}

		// MyAnswer is cleared and rebuilt from the keystates, in option order. Without the clear,
		// the append loop above would repeat letters on every call.
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (qinfo.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
				}
			}
		}

		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
			// 根据类型设置答案的格式
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				String answerstr = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" : " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
				textview_answer_option_3_answer.setText(Html.fromHtml(answerstr));
			}
		}

		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// The position is 1-based: number 0 in a list of 20 shows "1/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

		// A stored value of 2 for this question id shows the favourite label; any other value
		// offers to add it.
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);
			ViewGroup.LayoutParams para = title_question_title_img.getLayoutParams();
			// For a screen width of 1080, the width is 1080 - 160 - 100 = 820 and the height is
			// 820 * 360 / 640 = 461, a 16:9 box.
			int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			para.height = width * 360 / 640;
			para.width = width;
			title_question_title_img.setLayoutParams(para);
		}
		// The explanation counts as an image URL whenever it contains "http", even though it was
		// also parsed as HTML above.
		if (kaoyanTestInfo.explain.contains("http")) {
			Picasso.get().load(kaoyanTestInfo.explain).into(title_question_title_expain);
			ViewGroup.LayoutParams para = title_question_title_expain.getLayoutParams();
			int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			para.height = width * 360 / 640;
			para.width = width;
			title_question_title_expain.setLayoutParams(para);
		}

		// 广告
		adClassIndex++;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl).into(ad_class_image);

		// The keys come from the intent title, not from the year-based title set above.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}
}
