/*
 * Shows the text held in DataManager's writting.mytext, with a bold label and two controls that
 * open KaoyanYearBase2. onCreate inflates the layout and looks up its views by id. It then fills
 * the text page, sets the title from a freshly built KaoyanTestInfo and wires both controls to the
 * same screen. The label's visibility is decided last, from the text page's contents, so it
 * depends on the text having been set before it.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.subtitle.TextPage;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class PoliticsActivity extends AppCompatActivity {

    private Context mContext;
    ScrollView my_ScrollView;
    TextView textview_answer_option_3_reduc;
    ArrayList<KaoyanTestInfo> KaoyanTestinfo;
    int number;
    private TextPage tp_mytexts;
    TextPage tp_daanzheng;
    RelativeLayout ll_restart_to_do_zheng, ll_start_to_do_zheng;
    Button btn_w_restart_zheng, btn_w_explain_zheng;
    int HIGH_SCROLL = 800;
    Handler handler = new Handler();
    KaoyanTestInfo mKaoyanTestInfo = new KaoyanTestInfo();
    MixtureTextView title_question_title_zheng;
    TextView politics_fenshu_jia;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics);

        mContext = this;
        // Every lookup depends on setContentView having run first; an id missing from
        // activity_politics yields null here and fails on first use.
        my_ScrollView = findViewById(R.id.my_ScrollView);
        textview_answer_option_3_reduc = findViewById(R.id.textview_answer_option_3_reduc);
        tp_mytexts = findViewById(R.id.tp_mytext_zheng);
        politics_fenshu_jia = findViewById(R.id.politics_fenshu_jia);
        tp_daanzheng = findViewById(R.id.tp_daan_zheng);
        ll_restart_to_do_zheng = findViewById(R.id.ll_restart_to_do_zheng);
        ll_start_to_do_zheng = findViewById(R.id.ll_start_to_do_zheng);
        btn_w_restart_zheng = findViewById(R.id.btn_w_restart_zheng);
        btn_w_explain_zheng = findViewById(R.id.btn_w_explain_zheng);
        title_question_title_zheng = findViewById(R.id.title_question_title_zheng);

        // 每段首行缩进，段落之间空一行
        tp_mytexts.setText("      "+DataManager.Instance().writting.mytext.replace("\r\n","\r\n\r\n      "));

        // The bold typeface is applied whether or not the label ends up visible.
        politics_fenshu_jia.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();

        // mKaoyanTestInfo is a new instance, so this shows whatever its constructor leaves in
        // title; the empty-string prefix turns that value into text.
        title_question_title_zheng.setText("" + mKaoyanTestInfo.title);  // 标题

        // This container and the button below start the same activity; since this one is not
        // finished, Back returns here.
        ll_restart_to_do_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoliticsActivity.this, KaoyanYearBase2.class);
                startActivity(intent);
            }
        });
        btn_w_restart_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoliticsActivity.this, KaoyanYearBase2.class);
                startActivity(intent);
            }
        });
        // Trimming removes the six-space indent added above; for example, an empty stored text
        // becomes six spaces, trims to nothing and hides the label, assuming the page returns the
        // string it was given.
        if (TextUtils.isEmpty(tp_mytexts.getText().toString().trim())) {
            // GONE also removes the label from layout, so no empty gap is left above the text.
            politics_fenshu_jia.setVisibility(View.GONE);

        } else {
            politics_fenshu_jia.setVisibility(View.VISIBLE);
        }
    }

}
