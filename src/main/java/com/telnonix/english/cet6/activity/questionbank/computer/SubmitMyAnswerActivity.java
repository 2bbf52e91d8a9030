/*
 * Shows the result page for one question: it reads the current question from the DataManager
 * singleton, sets the heading texts, and shows the user's stored answer next to the explanation
 * and reference answer. The two title-bar buttons close the page or open a dialog from
 * DialogThridUtils. The answer sections for the explanation and the reference answer are hidden
 * when their text is empty. Everything is done in onCreate, so the DataManager fields must be
 * filled before this activity starts.
 */
package com.telnonix.english.cet6.activity.questionbank.computer;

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
    /**
     * 头部第一列，返回按钮
     */
    public Button btn_title_left;
    /**
     * 头部第二列，标题文本
     */
    public TextView tv_title_name;
    /**
     * 头部第三列，右侧按钮
     */
    public Button btn_title_right;

    public TextView title_question_book_title , title_question_title , tp_mytext_q1  , tp_mytext_a1  ,  tp_mytext_r1 ;
    LinearLayout linearlayout_answer_option_part1; //第一部分答案控件
    LinearLayout linearlayout_answer_option_part2; //第二部分答案控件
    LinearLayout linearlayout_answer_option_part3; //第三部分答案控件

    String curPosition = "" , title = "" , media_url = "";


    private Context mContext;
    TestInfo mTestInfo;
    KaoyanTestInfo mKaoyanTestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_jurismater_submit_page);
        // Makes the hardware volume keys adjust the music stream while this page is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;

        // curTestInfo must be non-null here; an empty year leaves title as the empty string.
        mTestInfo = DataManager.Instance().curTestInfo;
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }


        title_question_book_title = (TextView)findViewById(R.id.title_question_book_title);
        title_question_title = (TextView)findViewById(R.id.title_question_title);
        tp_mytext_q1 = (TextView)findViewById(R.id.tp_mytext_q1);
        tp_mytext_a1 = (TextView)findViewById(R.id.tp_mytext_a1);
        tp_mytext_r1 = (TextView)findViewById(R.id.tp_mytext_r1);
        LinearLayout answerPart1Layout =  (LinearLayout)findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout answerPart2Layout =  (LinearLayout)findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout answerPart3Layout =  (LinearLayout)findViewById(R.id.linearlayout_answer_option_part3);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);

        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAppPageWindowDialog declares ParseException; it is only printed, so a
                // failure just means no dialog opens.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        });

        // curKaoyanTestInfo must be non-null, and its answer and explain must be non-null too,
        // since equals() is called on them below.
        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        title_question_title.setText(mKaoyanTestInfo.title);
        title_question_book_title.setText(mKaoyanTestInfo.number);
        if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)){
            // A non-empty s_num replaces the plain number set above; for number "A" and s_num "3"
            // the text becomes "——A  第3题".
            title_question_book_title.setText("——"+mKaoyanTestInfo.number+"  第"+mKaoyanTestInfo.s_num+"题");
        }

        // The user's answer comes from DataManager.myAnswer01, not from the question object.
        tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
        tp_mytext_q1.setText(mKaoyanTestInfo.explain);
        tp_mytext_r1.setText(mKaoyanTestInfo.answer);

        // An empty reference answer hides part 3 entirely; GONE also removes its space from the
        // layout.
        if(mKaoyanTestInfo.answer.equals("")){
            answerPart3Layout.setVisibility(View.GONE);
        }else{
            answerPart3Layout.setVisibility(View.VISIBLE);
        }

        // Part 2 follows the same rule for the explanation text; part 1 has no such check here.
        if(mKaoyanTestInfo.explain.equals("")){
            answerPart2Layout.setVisibility(View.GONE);
        }else{
            answerPart2Layout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {

    }
}
