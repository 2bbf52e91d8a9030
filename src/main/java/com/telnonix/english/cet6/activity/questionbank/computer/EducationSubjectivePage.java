package com.telnonix.english.cet6.activity.questionbank.computer;

import android.content.Context;
import android.util.AttributeSet;

import com.telnonix.english.cet6.activity.questionbank.writting.SubjectivePage;
import com.telnonix.english.cet6.manager.DataManager;

/**
 * Answer panel of the computer question screens: the answer goes to DataManager.myAnswer01 and this
 * package's SubmitMyAnswerActivity shows it beside the reference answer.
 */
public class EducationSubjectivePage extends SubjectivePage {

	public EducationSubjectivePage(Context context) {
		super(context);
	}

	public EducationSubjectivePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void submit(String answer) {
		DataManager.Instance().myAnswer01 = answer;
		openAnswerPage(SubmitMyAnswerActivity.class);
	}
}
