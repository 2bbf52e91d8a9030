/*
 * Shows a review page for the current test item: the user's own answer, the item's explanation and
 * its reference answer, all read from the DataManager singleton in onCreate. onCreate expects
 * DataManager's curTestInfo and curKaoyanTestInfo to be set before the page opens, since both are
 * dereferenced without a null check. The title bar's left button closes the page and the right one
 * opens a dialog through DialogThridUtils. The explanation and answer sections are hidden when
 * their text is empty.
 */
package com.telnonix.english.cet6.activity.questionbank.e311;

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

public class SubmitMyAnswerActivity extends BasisActivity implements
		View.OnClickListener {
	String curPosition = "";
	public Button btn_title_left;
	public Button btn_title_right;
	public TextView title_question_book_title;
	public TextView title_question_title;

	private Context mContext;
	public TextView tv_title_name;
	String title = "";

	TestInfo mTestInfo;
	KaoyanTestInfo mKaoyanTestInfo;
	LinearLayout linearlayout_answer_option_part1;
	LinearLayout linearlayout_answer_option_part2;
	LinearLayout linearlayout_answer_option_part3;
	String media_url = "";
	public TextView tp_mytext_q1;
	public TextView tp_mytext_a1;
	public TextView tp_mytext_r1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_jurismater_submit_page);
		// Routes the hardware volume keys to the music stream while this page is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.mContext = this;

		// Only the year is read from curTestInfo. A non-empty year yields a title of the year
		// followed by a fixed suffix, while an empty one leaves title as an empty string.
		mTestInfo = DataManager.Instance().curTestInfo;
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		this.title_question_book_title = (TextView) this
				.findViewById(R.id.title_question_book_title);
		this.title_question_title = (TextView) this
				.findViewById(R.id.title_question_title);
		this.tp_mytext_q1 = (TextView) this.findViewById(R.id.tp_mytext_q1);
		this.tp_mytext_a1 = (TextView) this.findViewById(R.id.tp_mytext_a1);
		this.tp_mytext_r1 = (TextView) this.findViewById(R.id.tp_mytext_r1);

		// These containers are kept in locals rather than the same-named fields and are used only
		// for the visibility toggles at the end of onCreate.
		LinearLayout answerPart1 = (LinearLayout) this
				.findViewById(R.id.linearlayout_answer_option_part1);
		LinearLayout answerPart2 = (LinearLayout) this
				.findViewById(R.id.linearlayout_answer_option_part2);
		LinearLayout answerPart3 = (LinearLayout) this
				.findViewById(R.id.linearlayout_answer_option_part3);

		this.btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		this.tv_title_name = (TextView) this.findViewById(R.id.tv_title_name);

		this.btn_title_right = (Button) this
				.findViewById(R.id.btn_title_right);

		this.btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitMyAnswerActivity.this.finish();
			}
		});
		this.btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showAppPageWindowDialog declares ParseException; a failure is only printed, so
				// the tap then has no visible effect.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true,
							true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;

		// The book-title line first gets the bare number and is overwritten when s_num is present.
		// For example, number "Text 2" with s_num "3" gives "——Text 2  第3题".
		this.title_question_title.setText(mKaoyanTestInfo.title);
		this.title_question_book_title.setText(mKaoyanTestInfo.number);
		if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
			this.title_question_book_title.setText("——" + mKaoyanTestInfo.number
					+ "  第" + mKaoyanTestInfo.s_num + "题");
		}

		// The user's answer comes from DataManager.myAnswer01, not from the test item, so it has
		// to be stored there before this page opens.
		this.tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
		this.tp_mytext_q1.setText(mKaoyanTestInfo.explain);
		this.tp_mytext_r1.setText(mKaoyanTestInfo.answer);

		// answerPart3 follows the answer text and answerPart2 the explanation text; each is shown
		// only when its text is non-empty.
		if (mKaoyanTestInfo.answer.equals(""))
			answerPart3.setVisibility(View.GONE);
		else
			answerPart3.setVisibility(View.VISIBLE);

		if (mKaoyanTestInfo.explain.equals(""))
			answerPart2.setVisibility(View.GONE);
		else
			answerPart2.setVisibility(View.VISIBLE);

	}

	/**
	 * Required by View.OnClickListener but empty. The title buttons use their own anonymous
	 * listeners set in onCreate.
	 */
	@Override
	public void onClick(View v) {
	}

}
