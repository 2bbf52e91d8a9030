package com.telnonix.english.cet6.activity.questionbank.tiku;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;
import java.net.URLDecoder;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * Base activity for the question detail screen. It holds the views that setData fills for one
 * entry of DataManager.Instance().KaoyanTestinfo and reads and writes that shared entry directly.
 */
public class TikuOptDetailBase extends BasisActivity {
	private Context mContext;
	private SubjectivePagezheng subjective_page;
	MixtureTextView title_question_title;
	LinearLayout ll_question_content_option_E;
	TextView title_info_question_title;
	TextView title_question_book_title, title_question_book_title_html;
	Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E;
	Button title_question_content_option_vipinfo;
	Button title_question_content_option_answer, title_question_content_option_expain;
	Button title_question_content_option_share;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_shoucang;
	String type = "";
	String media_url = "";
	ImageView title_question_title_img, title_question_title_expain;
	TextView tv_kaoyan_kefu, tv_num, tv_sum_num, tv_type;
	ZDBHelper helper;
	ImageView ad_class_image;
	//	adimg
	int adClassIndex = 0;
	TextView textview_answer_option_3_expain_html;
	TextView textview_answer_option_3_expain_title;
	LinearLayout ll_item_answer_option_3_class, ll_item_answer_option_4_class;
	/**
	 * setData takes a parameter with the same name, so setData never changes this field.
	 */
	int number = 0;
	LinearLayout ll_answer_option_3_answer;
	TextView textview_answer_option_3_answer;
	TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
	/**
	 * One instance is reused for every question. setData overwrites its fields each time, and
	 * chapter_title and wanswer are always reset to "".
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	LinearLayout linearlayout_answer_option_1;

	/**
	 * Fills the question screen with the data of a single test item: sets the
	 * text and visibility of the views, renders the HTML content on background
	 * threads, and loads the images and the ad banner.
	 */
	public void setData(int number) {
		// Every view is cleared and the button visibility reset first, so nothing from the
		// previously shown question stays visible while the new content is parsed on background
		// threads.
		textview_answer_option_3_expain_html.setText("");
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		title_question_book_title.setText("");
		tv_num.setText("");
		tv_sum_num.setText("");
		tv_type.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		// Clamps the index into [0, size-1]. With size 10, 12 becomes 9 and -3 becomes 0. An empty
		// list gives -1 here, which the next line turns into 0. The size check below then returns
		// before any get(), leaving the screen cleared with only the toast.
		number = number >= DataManager.Instance().KaoyanTestinfo.size() ? (DataManager.Instance().KaoyanTestinfo.size() - 1) : number;

		number = number < 0 ? 0 : number;
		if (DataManager.Instance().KaoyanTestinfo.size() ==0){
			Toast.makeText(mContext, "当前数据为空！", Toast.LENGTH_LONG).show();
			return;
		}
		final KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width parentheses are converted to ASCII. This lets the "(二)" and "(三)" checks and
		// the header text match whichever form the data uses. The shared list entry itself is
		// modified, not a copy.
		mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
		mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");
		DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;
		mKaoyanTestInfo.number = mKaoyanTestInfo.number.replace("）", ")").replace("（", "(");
		boolean isEr = mKaoyanTestInfo.number.contains("(二)");
		boolean isSan = mKaoyanTestInfo.number.contains("(三)");
		HtmlSpanner htmlSpanner1 = new HtmlSpanner();
		// Removes doubled paragraph tags in both raw and entity-escaped form. An escaped "(<p>)"
		// placeholder becomes a blank line "______", and each newline becomes three line breaks
		// before parsing.
		final String finalQTitle = mKaoyanTestInfo.title.replace("<p><p>", "").replace("&lt;p&gt;&lt;p&gt;","").replace("(&lt;p&gt;)","______").replace("\n", "<br><br><br>");
		// HtmlSpanner parsing runs off the UI thread. Only the setText calls are posted back with
		// runOnUiThread, because views may only be touched on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet1 = htmlSpanner1.fromHtml(finalQTitle);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						title_question_book_title_html.setText(spannablet1);
						// A title stored with escaped markup ("&lt;") comes out of the first pass
						// as literal tag text. The view is hidden, that text is read back and
						// parsed a second time so the tags render, and the view is shown again
						// only after that second result is set.
						if (mKaoyanTestInfo.title.contains("&lt;")) {
							title_question_book_title_html.setVisibility(View.INVISIBLE);
							String s=title_question_book_title_html.getText().toString();

							HtmlSpanner htmlSpanner1=new HtmlSpanner();
							final String finalQTitle2=s.replace("\n","<br><br><br>");
							new Thread(new Runnable() {
								@Override
								public void run() {
									Spannable spannablet1 = htmlSpanner1.fromHtml(finalQTitle2);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											title_question_book_title_html.setText(spannablet1);
											title_question_book_title_html.setVisibility(View.VISIBLE);
										}
									});
								}
							}).start();
						}
					}
				});
			}
		}).start();

		HtmlSpanner htmlSpanner2 = new HtmlSpanner();
		String s = mKaoyanTestInfo.explain;
		// Only an explanation containing "&lt;" is URL-decoded. Decoding turns "+" into spaces and
		// "%xx" sequences into characters, so plain explanations are left untouched.
		if (s.contains("&lt;")) {
			s = URLDecoder.decode(s);
		}
		final String finalExplain = s.replace("\n", "<br><br><br>");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet2 = htmlSpanner2.fromHtml(finalExplain);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						textview_answer_option_3_expain_html.setText(spannablet2);

						if (mKaoyanTestInfo.explain.contains("&lt;")) {
							textview_answer_option_3_expain_html.setVisibility(View.INVISIBLE);
							// During the second pass, line breaks are inserted before the section
							// markers and before each "选项A，" to "选项D，" label, so each part starts
							// its own paragraph.
							String s=textview_answer_option_3_expain_html.getText().toString().replace("【干扰项","<br><br>【干扰项").replace("本题考查","<br><br>本题考查")
									.replace("选项A，","<br><br>选项A，").replace("选项B，","<br><br>选项B，").replace("选项C，","<br><br>选项C，").replace("选项D，","<br><br>选项D，");
							HtmlSpanner htmlSpanner2=new HtmlSpanner();
							final String finalExplain2=s.replace("\n","<br><br><br>");
							new Thread(new Runnable() {
								@Override
								public void run() {
									Spannable	spannablet2 = htmlSpanner2.fromHtml(finalExplain2);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											textview_answer_option_3_expain_html.setText(spannablet2);
											textview_answer_option_3_expain_html.setVisibility(View.VISIBLE);
										}
									});
								}
							}).start();
						}
					}
				});
			}
		}).start();

		// media_url is set only when the entry's media_url contains "http". Otherwise it is "" and
		// the media row is hidden.
		if (mKaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mKaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}
		getIntent();
		if (mKaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mKaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);
		quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
		quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = mKaoyanTestInfo.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet6_" + DataManager.Instance().channel + "_9.475.0608";
		quesInfo.appid = "YOUR_APP_ID";
		quesInfo.ranswer = mKaoyanTestInfo.answer;
		quesInfo.wanswer = "";
		quesInfo.weid = mKaoyanTestInfo.weid;
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.uid = SPUtils.getUserId("user_id", "");

		quesInfo.source_id = mKaoyanTestInfo.id;
		quesInfo.question_id = mKaoyanTestInfo.question_id;
		quesInfo.test_type = mKaoyanTestInfo.type;
		quesInfo.userfrom = "cet6_" + DataManager.Instance().channel + "_9.475.0608";
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Marks the entry as read and saves it through ZDBHelper each time it is shown. The helper
		// is created on first use.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		// A null MyAnswer becomes "". The contains() checks on the option letters below would
		// throw on null.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		final HtmlSpanner htmlSpanner = new HtmlSpanner();
		// Types "1" and "2" are choice questions with up to five options, A to E. Each option is
		// filled only if q_options is long enough, so a list of 3 fills A to C.
		if (mKaoyanTestInfo.type.equals("1") || mKaoyanTestInfo.type.equals("2")) {
			if (null != mKaoyanTestInfo.q_options) {
				if (mKaoyanTestInfo.q_options.size() > 0) {
					// Paragraph tags and newlines are stripped before parsing, so each option
					// renders on a single line.
					final String finalQTitleA = mKaoyanTestInfo.q_options.get(0).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									title_question_title_a.setText(spannablea);
									if (finalQTitleA.contains("<P>")) {
										title_question_title_a.setVisibility(View.INVISIBLE);
										String s=title_question_title_a.getText().toString();

										HtmlSpanner htmlSpannerqa=new HtmlSpanner();
										final String finalqa=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqa = htmlSpannerqa.fromHtml(finalqa);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														title_question_title_a.setText(spannabletqa);
														title_question_title_a.setVisibility(View.VISIBLE);
													}
												});
											}
										}).start();

									}
								}
							});
						}
					}).start();
					// Options whose letter appears in the saved MyAnswer are marked chosen. This
					// only ever sets keystate to true and never clears a selection.
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
						mKaoyanTestInfo.q_options.get(0).keystate = true;
					}
				}
				if (mKaoyanTestInfo.q_options.size() > 1) {
					final String finalQTitleB = mKaoyanTestInfo.q_options.get(1).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									title_question_title_b.setText(spannableb);

									if (finalQTitleB.contains("<P>")) {
										title_question_title_b.setVisibility(View.INVISIBLE);

										String s=title_question_title_b.getText().toString();

										HtmlSpanner htmlSpannerqb=new HtmlSpanner();
										final String finalqb=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqb = htmlSpannerqb.fromHtml(finalqb);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														title_question_title_b.setText(spannabletqb);
														title_question_title_b.setVisibility(View.VISIBLE);
													}
												});
											}
										}).start();

									}
								}
							});
						}
					}).start();
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
						mKaoyanTestInfo.q_options.get(1).keystate = true;
					}
				}
				if (mKaoyanTestInfo.q_options.size() > 2) {
					final String finalQTitleC = mKaoyanTestInfo.q_options.get(2).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									title_question_title_c.setText(spannablec);

									if (finalQTitleC.contains("<P>")) {
										title_question_title_c.setVisibility(View.INVISIBLE);
										String s=title_question_title_c.getText().toString();

										HtmlSpanner htmlSpannerqc=new HtmlSpanner();
										final String finalqc=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqc = htmlSpannerqc.fromHtml(finalqc);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														title_question_title_c.setText(spannabletqc);
														title_question_title_c.setVisibility(View.VISIBLE);
													}
												});
											}
										}).start();

									}
								}
							});
						}
					}).start();
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
						mKaoyanTestInfo.q_options.get(2).keystate = true;
					}
				}
				if (mKaoyanTestInfo.q_options.size() > 3) {
					final String finalQTitleD = mKaoyanTestInfo.q_options.get(3).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									title_question_title_d.setText(spannabled);

									if (finalQTitleD.contains("<P>")) {
										title_question_title_d.setVisibility(View.INVISIBLE);

										String s=title_question_title_d.getText().toString();

										HtmlSpanner htmlSpannerqd=new HtmlSpanner();
										final String finalqd=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqd = htmlSpannerqd.fromHtml(finalqd);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														title_question_title_d.setText(spannabletqd);
														title_question_title_d.setVisibility(View.VISIBLE);
													}
												});
											}
										}).start();

									}
								}
							});
						}
					}).start();
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
						mKaoyanTestInfo.q_options.get(3).keystate = true;
					}

				}
				if (mKaoyanTestInfo.q_options.size() > 4) {
					final String finalQTitleE = mKaoyanTestInfo.q_options.get(4).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									title_question_title_e.setText(spannablee);

									if (finalQTitleE.contains("<P>")) {
										title_question_title_e.setVisibility(View.INVISIBLE);
										String s=title_question_title_e.getText().toString();

										HtmlSpanner htmlSpannerqe=new HtmlSpanner();
										final String finalqe=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqe = htmlSpannerqe.fromHtml(finalqe);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														title_question_title_e.setText(spannabletqe);
														title_question_title_e.setVisibility(View.VISIBLE);
													}
												});
											}
										}).start();

									}
								}
							});
						}
					}).start();
					// The E row is shown only when a fifth option exists. Otherwise it is hidden,
					// including when q_options is null.
					ll_question_content_option_E.setVisibility(View.VISIBLE);
					title_question_content_option_E.setVisibility(View.VISIBLE);
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
						mKaoyanTestInfo.q_options.get(4).keystate = true;
					}
				} else {
					ll_question_content_option_E.setVisibility(View.GONE);
					title_question_content_option_E.setVisibility(View.GONE);
				}
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
				title_question_content_option_E.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
				title_question_book_title.setText(mKaoyanTestInfo.s_num);
			}

			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate == true) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
				}
			}
			// Chosen options get white text on the choose drawable. The others get orange text on
			// the normal drawable. Only options that exist in q_options are restyled.
			if (mKaoyanTestInfo.q_options.size() > 0) {
				if (mKaoyanTestInfo.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mKaoyanTestInfo.q_options.size() > 1) {
				if (mKaoyanTestInfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (mKaoyanTestInfo.q_options.size() > 2) {
				if (mKaoyanTestInfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}

			}
			if (mKaoyanTestInfo.q_options.size() > 3) {
				if (mKaoyanTestInfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);

		} else if (mKaoyanTestInfo.type.equals("3")) {

			// Type "3" is a true/false question. A and B get fixed labels and C and D are hidden.
			title_question_title_a.setText("正确");
			title_question_title_b.setText("错误");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");

			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
		} else {
			// Any other type has no option buttons at all.
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");

			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
		}
		// The header is filled only when the entry has a number. TitleType defaults to "简答题" and
		// is replaced for types 1, 2 and 3.
		if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
			String TitleType = "简答题";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				TitleType = "单选题";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);

				TitleType = "多选题";
			} else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);

				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				TitleType = "判断题";
			} else {
				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				TitleType = "简答题";
			}
			// Shown positions are 1-based: index 0 displays "1". The same value appears below as
			// "1/20" in tv_kaoyan_kefu for a list of 20.
			tv_num.setText((number + 1) + "");
			tv_sum_num.setText(DataManager.Instance().KaoyanTestinfo.size() + "");
			tv_type.setText(TitleType);
			title_question_title.textStyle(true);
			Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(face);
			title_info_question_title.setText(TitleType);
			// A number of "2019(二)" gives "——2019(二)". With s_num "5" it becomes "——2019(二)  第5题".
			title_question_book_title.setText("——" + mKaoyanTestInfo.number);
			if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
				title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
			}
		}
		// The explanation label is chosen by markers checked in order, and a later match overrides
		// an earlier one. Both "干扰排除" and "答案要点" yield "答案要点", and "参考答案" always yields "解题思路".
		if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
			String showtitle = mKaoyanTestInfo.explain;
			String showcheck = mKaoyanTestInfo.explain;
			String list = "解题思路";
			if (showcheck.contains("【干扰排除】")) {
				list = "干扰排除";
				showcheck = showcheck.replace("【干扰排除】", "");
			}
			if (showcheck.contains("【答案要点】")) {
				list = "答案要点";
				showcheck = showcheck.replace("【答案要点】", "");
			}
			if (showcheck.contains("【参考答案】")) {
				list = "解题思路";
				showtitle = showtitle.replace("【参考答案】", "");
			}
			textview_answer_option_3_expain_title.setText(list);
		}
		if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {
			String tools = mKaoyanTestInfo.restore;
			String showtitle = mKaoyanTestInfo.restore;
			if (showtitle.contains("【题目分析】")) {
				showtitle = showtitle.replace("【题目分析】", "");
			}
		}

		//		填充答案
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate == true) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
				}
			}
		}
		textview_answer_option_3_answer.setText("");
		// The correct answer line is shown only for types "1" and "2" with a non-empty answer.
		// Both branches build the same text.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get
				(number).type))) {
			String html = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
					" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :
					" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			textview_answer_option_3_answer.setText(Html.fromHtml(html));

		}
		// An answer containing an image tag is parsed with HtmlSpanner. It replaces the plain
		// answer text set above once parsing finishes.
		if (mKaoyanTestInfo.answer.contains("img src=")) {
			final String finalAnswer = mKaoyanTestInfo.answer.replace("\n", "<br><br><br>");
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

		// A missing base title falls back to "历年真题", and an entry without subject_name takes that
		// base title.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		tv_kaoyan_kefu.setText((number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
		// The button label follows is_collection. Only the value 1 counts as collected.
		if (DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		//如果有图片链接加载图片
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);

			// The width is the stored screen width minus 260, and the height keeps a 640:360
			// ratio. A width of 1080 gives 820 x 461, since 820*360/640 = 461.25 is truncated. A
			// missing stored width (0) gives -260 x -146.
			ViewGroup.LayoutParams titleimgparames = title_question_title_img.getLayoutParams();
			int dvalue = 160;
			int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
			int allWidth = screenWidth - dvalue - 100;
			int imgH = allWidth * 360 / 640;
			titleimgparames.height = imgH;
			titleimgparames.width = allWidth;
			title_question_title_img.setLayoutParams(titleimgparames);
		}
		//explain
		if (mKaoyanTestInfo.explain.contains("http")) {
			Picasso.get().load(mKaoyanTestInfo.explain).into(title_question_title_expain);

			ViewGroup.LayoutParams titleimgparames = title_question_title_expain.getLayoutParams();
			int dvalue = 160;
			int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
			int allWidth = screenWidth - dvalue - 100;
			int imgH = allWidth * 360 / 640;
			titleimgparames.height = imgH;
			titleimgparames.width = allWidth;
			title_question_title_expain.setLayoutParams(titleimgparames);
		}

		//		分析广告显示
		if (DataManager.Instance().myRecoAdClassList.size() == 0) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
			adClassIndex++;
			adClassIndex = adClassIndex >= DataManager.Instance().myRecoAdClassList.size() ? 0 : adClassIndex;
			String adClassimageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
			ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Picasso.get().load(adClassimageUrl).into(ad_class_image);
		}
	}
}
