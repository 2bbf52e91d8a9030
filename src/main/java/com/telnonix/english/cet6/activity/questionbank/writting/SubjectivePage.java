/*
 * The panel builds its children in code in a fixed stacking order: question 1, input 1, question
 * 2, input 2, then the submit button. The questions start hidden and appear only when
 * UpdateQuestion gives them non-empty text. A submit click joins the visible inputs through
 * getAnswer and passes the string to submit, which subclasses override while reusing
 * openAnswerPage. The base submit needs mQuestionType to be set first; without it the answer is
 * stored but no page opens.
 */
package com.telnonix.english.cet6.activity.questionbank.writting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.translate.TranslateAnswerActivity;
import com.telnonix.english.cet6.manager.DataManager;

/**
 * Answer panel for subjective questions: an input box and a submit button. UpdateQuestion shows
 * the sub-questions above the inputs; a second input appears only when there is a second
 * question. Submit keeps the answer in DataManager and opens the answer page: for this panel the
 * text goes to writting.mytext (read by the answer pages) and writting.my_writting (read by the
 * explanation pages), and mQuestionType picks the page, "writting" for the essay answer
 * and "translate" for the translation answer. The other subject panels extend this one and change
 * only submit. A focus change of the inputs is reported to the OnFocusChangeListener set on the
 * panel, with the panel as the view.
 */
public class SubjectivePage extends LinearLayout {
	/** "writting" or "translate". */
	public String mQuestionType = "";
	protected TextView tv_question1;
	protected TextView tv_question2;
	protected EditText et_answer1;
	protected EditText et_answer2;
	protected Button btn_submit;
	/**
	 * The panel's own listener. The overridden setOnFocusChangeListener keeps it here instead of
	 * passing it to the LinearLayout, and both inputs forward their focus changes to it.
	 */
	private OnFocusChangeListener onFocusChangeListener;

	public SubjectivePage(Context context) {
		super(context);
		initView(context);
	}

	public SubjectivePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// 10 dp converted to pixels and cut down to an int. At density 2.0 this gives 20 px, used
		// for the padding and for the submit button's top margin.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		tv_question1 = createQuestionView(context);
		et_answer1 = createAnswerView(context);
		tv_question2 = createQuestionView(context);
		et_answer2 = createAnswerView(context);
		// Hidden until UpdateQuestion receives a non-empty second question; getAnswer checks this
		// visibility to decide whether to append the second input.
		et_answer2.setVisibility(GONE);

		btn_submit = new Button(context);
		btn_submit.setText("提交");
		btn_submit.setTextColor(Color.WHITE);
		btn_submit.setBackgroundColor(getResources().getColor(R.color.main_color));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = pad;
		addView(btn_submit, lp);
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time, so the answer is whatever is typed when the
				// button is pressed.
				submit(getAnswer());
			}
		});
	}

	/**
	 * Each call adds its view at the current end of the panel, so the order of calls in initView
	 * sets the vertical order.
	 */
	private TextView createQuestionView(Context context) {
		TextView question = new TextView(context);
		question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		question.setTextColor(Color.BLACK);
		question.setVisibility(GONE);
		addView(question, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return question;
	}

	private EditText createAnswerView(Context context) {
		EditText answer = new EditText(context);
		answer.setHint("请输入你的答案");
		answer.setGravity(Gravity.TOP | Gravity.START);
		answer.setMinLines(6);
		// Each input re-sends its focus change with the panel as the view, so a listener sees one
		// source whichever input changed. Nothing happens while no listener is set.
		answer.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (onFocusChangeListener != null) {
					onFocusChangeListener.onFocusChange(SubjectivePage.this, hasFocus);
				}
			}
		});
		addView(answer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return answer;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		this.onFocusChangeListener = listener;
	}

	/** Shows the sub-questions of a new question and empties the inputs. */
	public void UpdateQuestion(String question1, String question2) {
		tv_question1.setText(question1);
		// A null or empty question hides its view. For example, UpdateQuestion("Q", null) shows
		// one question and one input.
		tv_question1.setVisibility(TextUtils.isEmpty(question1) ? GONE : VISIBLE);
		tv_question2.setText(question2);
		tv_question2.setVisibility(TextUtils.isEmpty(question2) ? GONE : VISIBLE);
		// The second input follows the second question, so getAnswer includes it only when there
		// is a second question.
		et_answer2.setVisibility(TextUtils.isEmpty(question2) ? GONE : VISIBLE);
		// Both inputs are cleared so that text typed for the previous question is not submitted
		// with the new one.
		et_answer1.setText("");
		et_answer2.setText("");
	}

	/** The typed answer; with a second input shown, both answers on separate lines. */
	protected String getAnswer() {
		String answer = et_answer1.getText().toString();
		if (et_answer2.getVisibility() == VISIBLE) {
			// The two answers are joined with CRLF: "a" and "b" become "a\r\nb". A hidden second
			// input adds nothing.
			answer += "\r\n" + et_answer2.getText().toString();
		}
		return answer;
	}

	protected void submit(String answer) {
		DataManager.Instance().writting.mytext = answer;
		// The same text goes into both fields because the answer pages and the explanation pages
		// read different ones.
		DataManager.Instance().writting.my_writting = answer;
		// Any other value, including the initial empty string, stores the answer but opens no
		// page.
		if ("writting".equals(mQuestionType)) {
			openAnswerPage(WrittingAnswerActivity.class);
		} else if ("translate".equals(mQuestionType)) {
			openAnswerPage(TranslateAnswerActivity.class);
		}
	}

	protected void openAnswerPage(Class<?> activity) {
		// No extras are sent; the opened page reads the answer from DataManager.
		Intent intent = new Intent(getContext(), activity);
		getContext().startActivity(intent);
	}
}
