/*
 * Displays one practice question's result: the title and number, the user's stored answer, an
 * explanation and a reference answer. All of these are read in onCreate from the DataManager
 * singleton's current-question fields, so those fields must be filled before this activity starts.
 * Views are looked up by id rather than through a binding class. Sections with empty text are
 * hidden.
 */
package com.telnonix.english.cet6.activity.questionbank.psychology;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.text.ParseException;

public class SubmitMyAnswerActivity extends BasisActivity implements View.OnClickListener {
	/** 返回按钮 */
	public Button btn_title_left;
	/** title */
	public TextView tv_title_name;
	public Button btn_title_right;
	private Context mContext;
	String curPosition = "";

	/**
	 * Both test-info objects are taken from DataManager in onCreate, not from the intent extras.
	 */
	TestInfo mTestInfo;
	KaoyanTestInfo mKaoyanTestInfo;

	public TextView title_question_title;
	public TextView title_question_book_title;
	public TextView tp_mytext_q1;
	public TextView tp_mytext_a1;
	public TextView tp_mytext_r1;
	LinearLayout linearlayout_answer_option_part1;
	LinearLayout linearlayout_answer_option_part2;
	LinearLayout linearlayout_answer_option_part3;

	String title = "";
	String media_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every id looked up below, since the casts and setText calls
		// assume that each one is present.
		setContentView(R.layout.kaoyan_jurismater_submit_page);

		// Makes the hardware volume keys adjust the media stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mContext = this;

		// Uses the year, when it is non-empty, to build title as that year string followed by 真题.
		// When the year is empty, title keeps its empty default.
		mTestInfo = DataManager.Instance().curTestInfo;
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}

		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_title = (TextView) findViewById(R.id.title_question_title);
		tp_mytext_q1 = (TextView) findViewById(R.id.tp_mytext_q1);
		tp_mytext_a1 = (TextView) findViewById(R.id.tp_mytext_a1);
		tp_mytext_r1 = (TextView) findViewById(R.id.tp_mytext_r1);
		LinearLayout answerPart1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part1);
		LinearLayout answerPart2 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part2);
		LinearLayout answerPart3 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part3);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);

		btn_title_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Opens the app page dialog. The ParseException that the helper declares is only printed,
		// so a failure leaves the screen unchanged.
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
		title_question_title.setText(mKaoyanTestInfo.title);
		title_question_book_title.setText(mKaoyanTestInfo.number);
		// Replaces the plain number with a dashed form when s_num is set. For example, number "N"
		// with s_num "3" gives "——N  第3题".
		if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
			title_question_book_title.setText(
					"——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
		}
		// The user's own answer comes from DataManager.myAnswer01, not from mKaoyanTestInfo.
		tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
		tp_mytext_q1.setText(mKaoyanTestInfo.explain);
		tp_mytext_r1.setText(mKaoyanTestInfo.answer);
		// An empty answer hides part 3, the reference-answer section. An empty explanation hides
		// part 2. Part 1, which holds the user's answer, is never hidden here.
		if (mKaoyanTestInfo.answer.equals("")) {
			answerPart3.setVisibility(View.GONE);
		} else {
			answerPart3.setVisibility(View.VISIBLE);
		}
		if (mKaoyanTestInfo.explain.equals("")) {
			answerPart2.setVisibility(View.GONE);
		} else {
			answerPart2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
