/*
 * Subclass of SubjectivePage that replaces only submit. Unlike the base class it sets
 * writting.mytext alone and leaves writting.my_writting as it was. It always opens
 * PoliticsActivity, whatever mQuestionType holds.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.content.Context;
import android.util.AttributeSet;

import com.telnonix.english.cet6.activity.questionbank.writting.SubjectivePage;
import com.telnonix.english.cet6.manager.DataManager;

/**
 * Answer panel of the politics, mathematics, MBA and tiku question screens: the answer goes to
 * writting.mytext and PoliticsActivity shows it.
 */
public class SubjectivePagezheng extends SubjectivePage {

	public SubjectivePagezheng(Context context) {
		super(context);
	}

	public SubjectivePagezheng(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void submit(String answer) {
		// Stored before the page opens: the Intent from openAnswerPage carries no extras, so
		// PoliticsActivity can only find the answer here.
		DataManager.Instance().writting.mytext = answer;
		openAnswerPage(PoliticsActivity.class);
	}
}
