/*
 * Shows one CET-6 translation exercise. onCreate copies the string extras of the launching Intent
 * into a Writting, then findView binds the views and listeners, and setView fills three TextPage
 * panels with the question, the question plus the answer text, and the commentary. Tab buttons
 * switch a ViewFlipper between its children and restyle the tab row; the third tab opens only for
 * logged-in VIP users. A word selected in any panel goes through one shared callback, which looks
 * it up in a WordCard when it is plain letters and the network is up. The title bar either closes
 * the screen or opens a share dialog titled with the exercise name.
 */
package com.telnonix.english.cet6.activity.questionbank.translate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.other.WeMediaActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;

public class TranslateMainActivity extends BasisActivity {
	private static final String TAG = TranslateDetailActivity.class.getName();
	private DownloadManager mDownloadManager;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	private Context mContext;

	String strYear;
	String year = "", title2 = "", root = "";
	int index = 0;
	private ViewFlipper container;
	private WordCard wordCard;
	private TextView testTitleTextView;
	private TextPage tp_title, tp_text, tp_comment;
	private Button btn_a, btn_b, btn_c, btn_d, btn_title_left, btn_title_right,
			tv_title_name;
	private Animation rightinAnimation, lefinAnimation, rightoutAnimation,
			leftoutAnimation;
	/**
	 * Index of the ViewFlipper child on screen. Each tab listener writes it together with
	 * setDisplayedChild, so the two stay in step, with values 0 to 3.
	 */
	private int curView = 0;
	private LinearLayout btn_new_media, title_base_linearlayout1;

	public ArrayList<Answer> answerList;
	/**
	 * Exercise data for this screen, filled only from Intent extras in onCreate; any extra that is
	 * absent leaves its field null.
	 */
	private Writting writting;

	private CustomDialog wettingDialog;
	public String shareTitle = "";
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate_detail);
		context = this;

		// setView dereferences compname, text and compnum directly, so those three extras must be
		// present or it throws NullPointerException.
		writting = new Writting();
		writting.id = this.getIntent().getStringExtra("id");
		writting.compnum = this.getIntent().getStringExtra("compnum");
		writting.senindex = this.getIntent().getStringExtra("senindex");
		writting.compname = this.getIntent().getStringExtra("compname");
		writting.text = this.getIntent().getStringExtra("text");
		writting.text_cn = this.getIntent().getStringExtra("text_cn");
		writting.comment = this.getIntent().getStringExtra("comment");
		writting.question = this.getIntent().getStringExtra("question");
		writting.titlename = this.getIntent().getStringExtra("titlename");
		writting.categoryid = this.getIntent().getStringExtra("categoryid");
		writting.categoryname = this.getIntent().getStringExtra("categoryname");
		writting.comment = this.getIntent().getStringExtra("comment");
		writting.imagename = this.getIntent().getStringExtra("imagename");
		writting.is_valid = this.getIntent().getStringExtra("is_valid");
		writting.date_recorded = this.getIntent()
				.getStringExtra("date_recorded");
		writting.app = this.getIntent().getStringExtra("app");
		writting.order = this.getIntent().getStringExtra("order");
		// findView must run before setView, because setView sets listeners and text on the views
		// that findView looks up.
		findView();
		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	public void findView() {
		// tp is already set here because instance field initializers run before onCreate, so the
		// shared callback is non-null when setView hands it to the panels.
		tpstCallBack = tp;
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		// Uses the same view id as testTitleTextView, cast to Button; setView writes the exercise
		// name through this reference.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);

		// The listeners map these tabs to ViewFlipper children 0, 1 and 2.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		btn_new_media.setOnClickListener(newMediaOnClickListener);
		// 题目
		tp_title = (TextPage) findViewById(R.id.tp_title);
		// 原文
		tp_text = (TextPage) findViewById(R.id.tp_text);
		// 评论,解析
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		// 动画
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		// 显示
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// The first child is shown before any animation is attached, so the initial page appears
		// without sliding; later switches slide in with slide_right_in and out with
		// slide_right_out.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

	}

	public void setView() {
		tpstCallBack = tp;
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		// Kept in a field because the share listener copies it into DialogThridUtils.shareTitle.
		shareTitle = writting.compname.replace("", "");
		tv_title_name.setText(shareTitle);

		tp_title.setText(writting.question);
		// Each panel gets the exercise number, its readable date from TransTextTime, a section tag
		// naming which part of the item it shows, and the sentence index as a string.
		tp_title.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_translate_question",
				"" + writting.senindex);
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);

		// "++" in the stored answer marks a line break, so "A++B" is shown as A and B on separate
		// lines under the heading lines.
		tp_text.setText(" 标题：" + writting.question + "\r\n\r\n 翻译答案："
				+ writting.text.replace("++", "\r\n"));
		tp_text.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_translate_text", ""
						+ writting.senindex);
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);

		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_translate_comment", ""
						+ writting.senindex);
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);

	}

	/**
	 * 转化时间
	 * 
	 * @param testtime 形如 yyyyMM 或 yyyyMMn 的试题编号
	 * @return 形如 "yyyy年MM月第n套" 的文字
	 */
	public String TransTextTime(String testtime) {
		// Trace: "2016061" has length 7 and gives "2016年06月第1套"; "201606" gives "2016年06月";
		// anything shorter than 6 gives "". A length of 8 or more gets only the year and month,
		// and null throws NullPointerException.
		int length = testtime.length();
		String s = "";
		if (length >= 6) {
			s = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
		}
		if (length == 7) {
			s += "第" + testtime.substring(6) + "套";
		}
		return s;
	}

	/**
	 * The A and B tabs switch without checks; each hides the word card first, so a lookup from the
	 * previous panel is not left over the new one.
	 */
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	private View.OnClickListener BOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	private View.OnClickListener COnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The third panel is gated twice. A user who is not logged in is sent to login, and a
			// logged-in user whose isVip() is not 1 gets the VIP dialog. In both cases curView and
			// the displayed child stay unchanged.
			if (AccountManager.Instace(context).checkUserLogin()) {
				if (SettingConfig.Instance(context).isVip() == 1) {
					wordCard.setVisibility(View.GONE);
					container.setDisplayedChild(2);
					curView = 2;
					toCPage();
				} else {
					DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail",
							"听力真题详情", context, true, true);
				}
			} else {
				AccountManager.Instace(context).Login(context);
			}

		}
	};
	/**
	 * Shows child 3 and marks the D tab; unlike the other tab listeners it does not hide the word
	 * card.
	 */
	private View.OnClickListener DOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	private View.OnClickListener newMediaOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TranslateMainActivity.this, WeMediaActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Each toXPage method marks exactly one tab selected with the house_comm_bg_over background
	 * and resets the others to house_comm_bg; the null checks skip any tab button that is not
	 * bound.
	 */
	void toAPage() {
		if (btn_a != null) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toBPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}

	void toCPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * Only closes this screen; nothing is saved first.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TranslateMainActivity.this.finish();
		}
	};
	/***
	 * 去分享页面
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The title goes into the static field first, so the share dialog opened next sees
				// this exercise's name; a ParseException from showing the dialog is only printed.
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(TranslateMainActivity.this, true, true);
			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens the same share dialog with mContext as its context but does not set
	 * DialogThridUtils.shareTitle, so the dialog gets whatever title was last stored there.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出查找单词窗口
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String keyWord, String sentence,
				String versions, String testwhich, String testPart,
				String testNum) {
			// Hidden first so that a rejected selection, or one made while offline, leaves no
			// stale definition on screen.
			wordCard.setVisibility(View.GONE);
			// The pattern must match the whole keyword, so only strings made of ASCII letters
			// qualify, and an empty selection also passes; words with digits, hyphens, spaces or
			// Chinese characters get the pick-a-word toast instead.
			if (keyWord.matches("^[a-zA-Z]*")) {
				if (CheckNetWork.isNetworkAvailable(TranslateMainActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(keyWord, sentence, versions, testwhich,
							testPart, testNum);
				} else {
					Toast.makeText(TranslateMainActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				CustomToast.showToast(TranslateMainActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		// Paragraph selections arrive here but trigger nothing.
		@Override
		public void selectParagraph(int paragraph) {

		}
	};

	/**
	 * Callback handed to all three panels; findView and setView both assign it from tp.
	 */
	private TextPageSelectTextCallBack tpstCallBack;

}
