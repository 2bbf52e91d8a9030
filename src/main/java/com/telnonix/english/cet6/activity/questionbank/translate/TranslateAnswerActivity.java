/*
 * Shows the answer view for the translation item held in DataManager.Instance().writting. The
 * question, reference text, commentary and the user's own text each go into a TextPage, and all
 * four share one callback that opens a WordCard lookup for a tapped English word. onCreate runs
 * findView, setView and addListener in that order, because the later two use the views the first
 * one finds. The explain row passes the shared item's fields as extras to
 * TranslateExplanationActivity. The share button opens a share dialog, and a course banner, whose
 * text, image and target come from stored preferences and config, opens another screen.
 */
package com.telnonix.english.cet6.activity.questionbank.translate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class TranslateAnswerActivity extends BasisActivity {
	private Button btn_title_left, btn_title_right;
	private TextView tv_des;
	private TextView tv_name;
	private ImageView ig_name;
	private Button tv_title_name;
	private TextPage tp_title, tp_text, tp_mytext,tp_explan;
	private TextPageSelectTextCallBack tpstCallBack;

	private ScrollView NoHorizontalScrollView ;
	private ImageView btn_w_push,btn_w_explain;
	private LinearLayout ll_w_push,ll_w_explain,linearlayout_kctj,ll_tuijian_class;
	private RelativeLayout relativlayout_yinc;

	/**
	 * Set from the item's compname in setView, and copied to the static
	 * DialogThridUtils.shareTitle on every share tap.
	 */
	public String shareTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_answer);
		findView();
		setView();
		addListener();
	}
	public void findView() {
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_explan = (TextPage) findViewById(R.id.tp_explan);
		tp_mytext = (TextPage) findViewById(R.id.tp_mytext);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_w_push = (ImageView) findViewById(R.id.btn_w_push);
		btn_w_explain = (ImageView) findViewById(R.id.btn_w_explain);
		ll_w_push = (LinearLayout) findViewById(R.id.ll_w_push);
		ll_w_explain = (LinearLayout) findViewById(R.id.ll_w_explain);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		linearlayout_kctj = (LinearLayout) findViewById(R.id.linearlayout_kctj);
		NoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
		relativlayout_yinc = (RelativeLayout) findViewById(R.id.relativlayout_yinc);
	}

	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		// The card is hidden first, so a rejected or offline tap leaves no old result on screen.
		// It is shown again only after the network check passes, and the six selection values go
		// to searchWord unchanged.
		@Override
		public void selectTextEvent(String text, String comp,String compnum,String compname,String testpart,String testnumber) {

			wordCard.setVisibility(View.GONE);
			// matches() requires the whole selection to be ASCII letters, so "don't" or
			// "well-known" get the take-a-word toast instead. Because of the *, an empty selection
			// passes.
			if(text.matches("^[a-zA-Z]*")){
				boolean ischecknetwork = CheckNetWork
						.isNetworkAvailable(TranslateAnswerActivity.this);
				if (ischecknetwork) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(text, comp,compnum,compname,testpart,testnumber);
				} else {
					Toast toast = Toast.makeText(TranslateAnswerActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT);
					toast.show();
				}
			}else {
				CustomToast.showToast(TranslateAnswerActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}


		@Override
		public void selectParagraph(int paragraph) {

		}

	};

	public void setView() {
		//点开弹出单词卡
		tpstCallBack = tp;
		btn_w_explain.setBackgroundResource(R.drawable.btn_w_explain);
		btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		// DataManager.Instance().writting must be set before this screen starts. A null item, or a
		// null question, text, comment or mytext, makes the calls below throw
		// NullPointerException.
		shareTitle = DataManager.Instance().writting.compname;//分享标题
		tv_title_name.setText(shareTitle);
		// Blank-line pairs are removed so the question shows as one block.
		tp_title.setText(DataManager.Instance().writting.question.replace("\r\n\r\n", ""));
		// Every page gets compnum, its TransTextTime form and senindex as a string. Only the tag
		// in the third argument differs between the four pages.
		tp_title.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet6_writting_question", DataManager.Instance().writting.senindex
						+ "");
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		// Each "++" becomes a paragraph break plus six spaces, and the leading six spaces indent
		// the first paragraph. For example, "A++B" shows "      A", a blank line, then "      B".
		// The explanation and my-text below use a single line break, so they have no blank line
		// between paragraphs.
		tp_text.setText("      "+DataManager.Instance().writting.text.replace("++", "\r\n\r\n      "));
		tp_explan.setText("      "+DataManager.Instance().writting.comment.replace("++", "\r\n      "));
		tp_mytext.setText("      "+DataManager.Instance().writting.mytext.replace("++", "\r\n      "));
		tp_text.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet6_writting_text", DataManager.Instance().writting.senindex
						+ "");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		tp_explan.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet6_writting_explan", DataManager.Instance().writting.senindex
						+ "");
		tp_explan.setTextpageSelectTextCallBack(tpstCallBack);
		tp_mytext.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet6_writting_mytext", DataManager.Instance().writting.senindex
						+ "");
		tp_mytext.setTextpageSelectTextCallBack(tpstCallBack);

		btn_title_left.setOnClickListener(backOnClickListener);
		tv_des = (TextView) findViewById(R.id.tv_des);
		// Banner title and course description come from stored preferences, with empty text as the
		// default.
		tv_des.setText("" + SPUtils.getPrefString("adTitle", ""));
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("" + SPUtils.getClassDes("classdes", ""));
		ig_name = (ImageView) findViewById(R.id.ig_name);
		// The image loads through Picasso only when a URL is stored; an empty value leaves ig_name
		// untouched.
		if (!TextUtils.isEmpty(SPUtils.getClassDes("adbg", ""))) {
			Picasso.get().load(SPUtils.getClassDes("adbg", "")).into(ig_name);
		}
		ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);
		ll_tuijian_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		// While a finger drags, the course banner is hidden; any other action, such as down or up,
		// shows it again. Returning false lets the ScrollView still receive the event and scroll.
		NoHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					linearlayout_kctj.setVisibility(View.GONE);
				} else {
					linearlayout_kctj.setVisibility(View.VISIBLE);
				}
				NoHorizontalScrollView.getChildAt(0).getHeight();
				NoHorizontalScrollView.getHeight();
				NoHorizontalScrollView.getScrollY();
				return false;
			}
		});
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private WordCard wordCard;

	//分享按钮
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The static title is set before the dialog opens so that it uses this item's name. A
			// ParseException is only logged.
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(TranslateAnswerActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	//日期处理
	public String TransTextTime(String time) {
		// Turns a compnum such as "2019061" into "2019年06月第1套": characters 0-3 are the year, 4-5
		// the month, and a seventh character is the set number. Six characters give year and month
		// only ("201906" becomes "2019年06月"). Eight or more keep nothing past the month, fewer
		// than six give an empty string, and null throws.
		int testnum = time.length();
		String str = "";
		if (testnum >= 6) {
			str = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
			if (testnum == 7) {
				str = str + "第" + time.substring(6) + "套";
			}
		}
		return str;
	}

	public void addListener() {

		ll_w_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the shared item's fields as separate extras keyed by field name, read at
				// tap time so they match the current item.
				Intent intent = new Intent();
				intent.setClass(TranslateAnswerActivity.this, TranslateExplanationActivity.class);
				intent.putExtra("id", DataManager.Instance().writting.id);
				intent.putExtra("compnum", DataManager.Instance().writting.compnum);
				intent.putExtra("senindex", DataManager.Instance().writting.senindex);
				intent.putExtra("compname", DataManager.Instance().writting.compname);
				intent.putExtra("text", DataManager.Instance().writting.text);
				intent.putExtra("text_cn", DataManager.Instance().writting.text_cn);
				intent.putExtra("comment", DataManager.Instance().writting.comment);
				intent.putExtra("question", DataManager.Instance().writting.question);
				intent.putExtra("titlename", DataManager.Instance().writting.titlename);
				intent.putExtra("categoryid", DataManager.Instance().writting.categoryid);
				intent.putExtra("categoryname", DataManager.Instance().writting.categoryname);
				intent.putExtra("comment", DataManager.Instance().writting.comment);
				intent.putExtra("imagename", DataManager.Instance().writting.imagename);
				intent.putExtra("is_valid", DataManager.Instance().writting.is_valid);
				intent.putExtra("date_recorded", DataManager.Instance().writting.date_recorded);
				intent.putExtra("app", DataManager.Instance().writting.app);
				intent.putExtra("order", DataManager.Instance().writting.order);
				intent.putExtra("my_writting", DataManager.Instance().writting.my_writting);
				TranslateAnswerActivity.this.startActivity(intent);
			}
		});
		ll_w_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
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
	/**
	 * A stored adChickPicUrl containing "classid" opens CourseDetailActivity, but only if
	 * DataManager already holds myclassInfoResponse; otherwise the tap does nothing. Any other
	 * value longer than five characters opens AllAppActivity with that URL and the stored adTitle,
	 * and shorter values do nothing.
	 */
	private void toClassDetils() {
		String adChickPicUrl = ConfigManager.Instance(this).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(this).loadString("adTitle");
		if (adChickPicUrl.contains("classid")) {
			if (DataManager.Instance().myclassInfoResponse != null) {
				Intent intent =
						new Intent(TranslateAnswerActivity.this,
								CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Records where the tap came from: page code and name from DataManager, a fixed
				// position code and the stored course description.
				UserCountInfo userCount = new UserCountInfo();
				userCount.from_page_code = DataManager.Instance().PageAdapter + "";
				userCount.from_page_name = DataManager.Instance().PageAdapterName + "";
				userCount.from_position_code = "ImageView_0";
				userCount.from_position_name = ConfigManager.Instance(this).loadString("classdes") + "";
				intent.putExtra(UserCountInfo.TYPE_USER, userCount);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:2");
				startActivity(intent);
			}
		} else {
			if (adChickPicUrl.length() > 5) {
				Intent intent = new Intent(TranslateAnswerActivity.this,
						AllAppActivity.class);
				intent.putExtra("url", adChickPicUrl);
				intent.putExtra("title", adTitle);
				if (!adChickPicUrl.equals("")) {
					startActivity(intent);
				}
			}
		}
	}
}
