/*
 * Shows the user's submitted answer to the current question next to that question's explanation
 * and reference answer. onCreate reads curTestInfo, curKaoyanTestInfo and myAnswer01 from the
 * DataManager singleton, so these must be set before the activity starts, and a null test info
 * object throws. The title views show the question title and number, and the explanation and
 * answer panels are hidden when their strings are empty. The left title button closes the screen
 * and the right one opens a dialog.
 */
package com.telnonix.english.cet6.activity.questionbank.jurismaster;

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

public class SubmitMyAnswerActivity extends BasisActivity   implements View.OnClickListener {
    private Context mContext;
    TestInfo mTestInfo;
    KaoyanTestInfo mKaoyanTestInfo;
    public TextView title_question_book_title,title_question_title;
    public TextView tp_mytext_q1,tp_mytext_a1,tp_mytext_r1;
    String curPosition = "";
    public Button btn_title_left, btn_title_right;
    public TextView tv_title_name;
    LinearLayout linearlayout_answer_option_part1, linearlayout_answer_option_part2,linearlayout_answer_option_part3;
    String title = "";// 标题
    String media_url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.kaoyan_jurismater_submit_page);
        // Makes the volume keys adjust media playback volume while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        mTestInfo = DataManager.Instance().curTestInfo;
        // mTestInfo must not be null here; when year is empty, title keeps its initial empty
        // value.
        if (!TextUtils.isEmpty(mTestInfo.year))
        {
            title =  mTestInfo.year + "真题";//年份
        }
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_title = (TextView) findViewById(R.id.title_question_title);
        tp_mytext_q1 = (TextView) findViewById(R.id.tp_mytext_q1);
        tp_mytext_a1 = (TextView) findViewById(R.id.tp_mytext_a1);
        tp_mytext_r1 = (TextView) findViewById(R.id.tp_mytext_r1);
        LinearLayout optionPart1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout optionPart2 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout optionPart3 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part3);
        btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
        tv_title_name = (TextView) this.findViewById(R.id.tv_title_name);
        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitMyAnswerActivity.this.finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A ParseException from the dialog is only printed, so the screen stays open
                    // when the dialog fails.
                    DialogThridUtils.showAppPageWindowDialog(mContext, true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;


        title_question_title.setText(mKaoyanTestInfo.title);

        // The plain number is shown first and then replaced when s_num is present, e.g. number "A"
        // and s_num "3" give "——A  第3题".
        title_question_book_title.setText(mKaoyanTestInfo.number);
        if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
            title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
        }
        tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
        tp_mytext_q1.setText(mKaoyanTestInfo.explain);
        tp_mytext_r1.setText(mKaoyanTestInfo.answer);
        // answer must not be null, because equals("") on null throws; an empty answer hides the
        // third panel.
        if(mKaoyanTestInfo.answer.equals("")){
            optionPart3.setVisibility(View.GONE);
        }else{
            optionPart3.setVisibility(View.VISIBLE);
        }
        // The same rule applies to explain, which controls the second panel.
        if(mKaoyanTestInfo.explain.equals("")){
            optionPart2.setVisibility(View.GONE);
        }else{
            optionPart2.setVisibility(View.VISIBLE);
        }




    }

    /**
     * Does nothing; the title buttons are handled by their own listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {
    }
}
