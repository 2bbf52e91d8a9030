/*
 * Shows the result page after an answer is submitted. It reads the current question from the
 * DataManager singleton and fills in the title, number, the user's own answer, the explanation and
 * the correct answer. The explanation and correct-answer sections are hidden when their text is
 * empty. The previous screen must have set curTestInfo, curKaoyanTestInfo and myAnswer01 before
 * this activity starts.
 */
package com.telnonix.english.cet6.activity.questionbank.e333;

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

public class SubmitMyAnswerActivity extends BasisActivity implements View.OnClickListener{

    private Context mContext;
    String curPosition="";

    TestInfo mTestInfo;
    KaoyanTestInfo mKaoyanTestInfo;
    public TextView title_question_book_title;
    public TextView title_question_title;
    public TextView tp_mytext_q1;
    public TextView tp_mytext_a1;
    public TextView tp_mytext_r1;
    LinearLayout linearlayout_answer_option_part1;
    LinearLayout linearlayout_answer_option_part2;
    LinearLayout linearlayout_answer_option_part3;
    //view组件
    public TextView tv_title_name;

    public Button btn_title_left;
    public Button btn_title_right;
    String title = "";
    String media_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_jurismater_submit_page);
        // Makes the hardware volume keys adjust the media stream while this page is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        String year = "";
        // Reading .year on the next line requires curTestInfo to be non-null.
        mTestInfo = DataManager.Instance().curTestInfo;
        if(!TextUtils.isEmpty(mTestInfo.year)){
            year = mTestInfo.year;
            // For example, year "2019" gives title "2019真题"; an empty or null year leaves title as
            // "".
            title = year + "真题";
        }

        title_question_book_title = findViewById(R.id.title_question_book_title);//题名
        title_question_title = findViewById(R.id.title_question_title);//题标题

        tp_mytext_q1= findViewById(R.id.tp_mytext_q1); //难析
        tp_mytext_a1= findViewById(R.id.tp_mytext_a1); //我的答案

        tp_mytext_r1= findViewById(R.id.tp_mytext_r1);//正确答案

        // These local references are used only for the visibility switches at the end of onCreate.
        LinearLayout optionPart1 = findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout optionPart2 = findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout optionPart3 = findViewById(R.id.linearlayout_answer_option_part3);
        btn_title_left = findViewById(R.id.btn_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        btn_title_right = findViewById(R.id.btn_title_right);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A ParseException from the dialog helper is only printed, so the page stays as it
                // is when the dialog fails.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        this.title_question_title.setText(mKaoyanTestInfo.title);
        // The bare number is set first and replaced only when s_num is non-empty. For example,
        // number "Text 1" with s_num "3" displays "——Text 1  第3题".
        this.title_question_book_title.setText(mKaoyanTestInfo.number);
        if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num)){
            this.title_question_book_title.setText("——"+mKaoyanTestInfo.number+"  第"+mKaoyanTestInfo.s_num+"题");
        }
        // The user's answer comes from DataManager rather than from the question object, so the
        // submitting screen must store it there.
        this.tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
        this.tp_mytext_q1.setText(mKaoyanTestInfo.explain);
        this.tp_mytext_r1.setText(mKaoyanTestInfo.answer);
        // Calling equals requires answer to be non-null. An empty string hides optionPart3, and
        // any other value shows it.
        if(mKaoyanTestInfo.answer.equals("")){
            optionPart3.setVisibility(View.GONE);
        }else{
            optionPart3.setVisibility(View.VISIBLE);
        }
        // explain works the same way: it must be non-null, and when empty it hides optionPart2.
        if(mKaoyanTestInfo.explain.equals("")){
            optionPart2.setVisibility(View.GONE);
        }else{
            optionPart2.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onClick(View v) {
    }
}
