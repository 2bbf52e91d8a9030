/*
 * Shows the user's own answer next to the reference explanation and answer for the currently
 * selected test item. Everything comes from the DataManager singleton: curTestInfo,
 * curKaoyanTestInfo and myAnswer01 must be set before this activity starts. onCreate reads them
 * and fills the text views. It hides the explanation or answer section when that text is empty.
 * The left title button closes the screen and the right one opens an app-page dialog.
 */
package com.telnonix.english.cet6.activity.questionbank.medical;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SubmitMyAnswerActivity extends BasisActivity implements OnClickListener {

	private Context mContext;
	String curPosition = "";
	public Button btn_title_left;
	public Button btn_title_right;
	LinearLayout linearlayout_answer_option_part1;
	LinearLayout linearlayout_answer_option_part2;
	LinearLayout linearlayout_answer_option_part3;
	public TextView tv_title_name;
	
	TestInfo mTestInfo;
    KaoyanTestInfo mKaoyanTestInfo;
    public TextView title_question_book_title;
    public TextView title_question_title;
    public TextView tp_mytext_q1;
    public TextView tp_mytext_a1;
    public TextView tp_mytext_r1;
    /**
     * Set to the test's year plus a fixed suffix only when year is non-empty; otherwise it stays
     * empty.
     */
    String title = "";
	
	String media_url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.kaoyan_jurismater_submit_page);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mContext = SubmitMyAnswerActivity.this;
		// Dereferenced on the next line, so curTestInfo must already be non-null when the activity
		// opens.
		mTestInfo = DataManager.Instance().curTestInfo;
		if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
		
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_title = (TextView) findViewById(R.id.title_question_title);
		tp_mytext_q1 = (TextView) findViewById(R.id.tp_mytext_q1);
		tp_mytext_a1 = (TextView) findViewById(R.id.tp_mytext_a1);
		tp_mytext_r1 = (TextView) findViewById(R.id.tp_mytext_r1);
		
		LinearLayout answerPart1 =  (LinearLayout)findViewById(R.id.linearlayout_answer_option_part1);
		LinearLayout answerPart2 =  (LinearLayout)findViewById(R.id.linearlayout_answer_option_part2);
		LinearLayout answerPart3 =  (LinearLayout)findViewById(R.id.linearlayout_answer_option_part3);
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);

		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog helper declares a checked ParseException; it is only printed and the
                // screen stays as it is.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
		
		mKaoyanTestInfo =  DataManager.Instance().curKaoyanTestInfo;
		title_question_title.setText(mKaoyanTestInfo.title);
		// The plain number is set first and replaced below when s_num is present. For example,
		// number "A" with s_num "3" shows "——A  第3题".
		title_question_book_title.setText(mKaoyanTestInfo.number);
		if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num)){
			title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  " + "第"+mKaoyanTestInfo.s_num+"题");
		}
			
		tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
		tp_mytext_q1.setText(mKaoyanTestInfo.explain);
		tp_mytext_r1.setText(mKaoyanTestInfo.answer);
		
		
		// answer and explain must be non-null here because equals() is called on them. An empty
		// string hides that section with GONE, so it takes no space in the layout.
		if(mKaoyanTestInfo.answer.equals("")){
			answerPart3.setVisibility(View.GONE);		
		}else{
			answerPart3.setVisibility(View.VISIBLE);	
		}
		if(mKaoyanTestInfo.explain.equals("")){
			answerPart2.setVisibility(View.GONE);		
		}else{
			answerPart2.setVisibility(View.VISIBLE);	
		}		
	}
	
	@Override
	public void onClick(View v) {
	}	
}
