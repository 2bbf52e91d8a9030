/*
 * Shows the explanation screen for the writing question held in DataManager.Instance().writting:
 * the question, its image, the model text, the user's own answer and a recommended-course banner.
 * onCreate runs findView, setView and addListener in that order, because the later two use the
 * views and title that findView looks up. Both TextPage widgets share one selection callback,
 * which opens a WordCard lookup for a tapped English word. The title bar offers back and share,
 * the restart button opens WrittingDetailActivity, and the banner opens either a course page or a
 * web page, chosen by a stored URL.
 */
package com.telnonix.english.cet6.activity.questionbank.writting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class WrittingExplanationActivity extends BasisActivity {

    private TextPage tp_title;
    /**
     * Assigned in setView from the field tp, so the question and the text pages report selections
     * to the same handler.
     */
    private TextPageSelectTextCallBack tpstCallBack;

    /**
     * Filled in findView from compname and copied into DialogThridUtils.shareTitle each time the
     * share button is pressed.
     */
    public String shareTitle = "";

    private TextPage tp_text;
    private TextView tv_mywritting;
    private LinearLayout ll_tuijian_class;
    private ImageView riv_question_img;
    private WordCard wordCard;
    private Button btn_title_left, btn_title_right, btn_w_explain, btn_w_restart;
    private Button tv_title_name;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writting_explain);
        // Kept for toClassDetils, which uses it both to read ConfigManager values and to start the
        // next activity.
        context=this;
        findView();
        setView();
        addListener();
    }

    /**
     * 加入控件
     */
    public void findView() {
        tp_text = (TextPage) findViewById(R.id.tp_text);
        tv_mywritting = (TextView) findViewById(R.id.tv_my_writting);
        ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);
        wordCard = findViewById(R.id.title_base_wordcard);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_w_explain = (Button) findViewById(R.id.btn_w_explain);
        btn_w_restart = (Button) findViewById(R.id.btn_w_restart);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setBackgroundResource(R.drawable.share);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        // The title text is also kept in shareTitle so the share dialog shows the same name as the
        // title bar.
        shareTitle = DataManager.Instance().writting.compname.replace("", "");
        tv_title_name.setText(shareTitle);
        tp_title = (TextPage) findViewById(R.id.tp_title);
        riv_question_img = (ImageView) findViewById(R.id.riv_question_img);

        // The image is loaded only when questionimg is non-null and contains "http"; otherwise the
        // view is set to GONE so it takes no space.
        if (DataManager.Instance().writting.questionimg != null && DataManager.Instance().writting.questionimg.contains("http")) {
            riv_question_img.setVisibility(View.VISIBLE);
            Picasso.get().load(DataManager.Instance().writting.questionimg).into(riv_question_img);
        } else {
            riv_question_img.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关联文章的问题
     */
    public void setView() {

        // tp is a field initializer, so it is already built by the time onCreate reaches this
        // method.
        tpstCallBack = tp;
        // my_writting is compared with equals, so it must be non-null; an empty answer shows the
        // "not answered" placeholder instead.
        if (DataManager.Instance().writting.my_writting.equals("")) {
            tv_mywritting.setText("您还未作答");
        } else {
            tv_mywritting.setText(DataManager.Instance().writting.my_writting);
        }

        TextView textViewMyWriting = (TextView) findViewById(R.id.tv_des);
        // Banner description, title and background come from shared preferences; the background is
        // loaded only when its URL is non-empty, otherwise the layout's default stays.
        textViewMyWriting.setText(SPUtils.getPrefString("classdes", ""));

        TextView textView = (TextView) findViewById(R.id.tv_name);
        textView.setText("" + SPUtils.getClassDes("adTitle", ""));
        ImageView imageView = (ImageView) findViewById(R.id.ig_name);
        if (!TextUtils.isEmpty(SPUtils.getClassDes("adbg", ""))) {
            Picasso.get().load(SPUtils.getClassDes("adbg", "")).into(imageView);
        }
        tv_title_name.setText(DataManager.Instance().writting.compname.replace("", ""));
        // Double CRLF pairs are removed from the question before display.
        tp_title.setText(DataManager.Instance().writting.question.replace("\r\n\r\n", ""));
        // The question and the text get the same number, date label and sentence index, and differ
        // only in the part tag passed as the third argument.
        tp_title.AttributeSet(DataManager.Instance().writting.compnum, TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_question", "" + DataManager.Instance().writting.senindex);
        tp_title.setTextpageSelectTextCallBack(tpstCallBack);

        // CRLF is removed first and "++" is turned into CRLF second; in the reverse order the
        // inserted breaks would be removed again, so only "++" marks paragraph breaks.
        tp_text.setText(DataManager.Instance().writting.text.replace("\r\n", "").replace("++", "\r\n"));
        tp_text.AttributeSet(DataManager.Instance().writting.compnum, TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_text", "" + DataManager.Instance().writting.senindex);
        tp_text.setTextpageSelectTextCallBack(tpstCallBack);

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
    }

    /**
     * Builds a readable date from a compnum such as "2019061", giving "2019年06月第1套"; "201906"
     * gives "2019年06月", any shorter value gives an empty string, and values longer than 7 get only
     * the year and month.
     */
    public String TransTextTime(String testtime) {
        int len = testtime.length();
        String string = "";
        if (len >= 6) {
            string = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
        }
        if (len == 7) {
            string += "第" + testtime.substring(6) + "套";
        }
        return string;
    }


    public void addListener() {

        // Opens the answering screen without finishing this one, so pressing back returns here.
        btn_w_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(WrittingExplanationActivity.this, WrittingDetailActivity.class);
                WrittingExplanationActivity.this.startActivity(intent);
            }
        });

        btn_w_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ll_tuijian_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
    }

    /**
     * Routes the banner tap by the stored adChickPicUrl: a URL containing "classid" opens
     * CourseDetailActivity, but only when myclassInfoResponse is already loaded; a URL of 5 or
     * fewer characters does nothing; any other URL opens AllAppActivity with the stored adTitle.
     */
    private void toClassDetils() {

        String url = ConfigManager.Instance(context).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(context).loadString("adTitle");

        if (url.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Records the source page and position of the tap, taken from DataManager and the
                // stored classdes, and passes it under UserCountInfo.TYPE_USER.
                UserCountInfo user_ = new UserCountInfo();
                user_.from_page_code = DataManager.Instance().PageAdapter + "";
                user_.from_page_name = DataManager.Instance().PageAdapterName + "";
                user_.from_position_code = "ImageView_0";
                user_.from_position_name = ConfigManager.Instance(context).loadString("classdes") + "";

                intent.putExtra(UserCountInfo.TYPE_USER, user_);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                context.startActivity(intent);
            }
        } else if (url.length() <= 5) {
            return;
        } else {
            Intent intent = new Intent(context, AllAppActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            if (url.equals("")) {
                return;
            }
            context.startActivity(intent);
        }
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WrittingExplanationActivity.this.finish();
        }
    };

    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            try {
                // The static title is set before the dialog opens so the dialog reads this
                // screen's title; a ParseException from the dialog is only printed.
                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(WrittingExplanationActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 回调通知点击组件时触发的相应事件
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
        /**
         * 如果点击组件为单词
         * @param selectText 单词
         * @param selectSentence 单词所在句子
         * @param compnum 试题编号
         * @param compname 试题名称
         */
        @Override
        public void selectTextEvent(String selectText, String selectSentence, String compnum, String compname, String testpart, String testnumber) {
            // The card is hidden first so an earlier lookup does not stay on screen when this
            // selection is rejected or the device is offline.
            wordCard.setVisibility(View.GONE);
            // matches needs the whole selection to be ASCII letters, so "word" passes while
            // "don't" or "abc1" gets the "please pick a word" toast; an empty selection also
            // passes.
            if (selectText.matches("^[a-zA-Z]*")){
                // Without a network, a toast is shown and the card stays hidden, because the
                // lookup is only started in the else branch.
                if (!CheckNetWork.isNetworkAvailable(WrittingExplanationActivity.this)) {
                    Toast.makeText(WrittingExplanationActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                } else {
                    //显示单词释义
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(selectText, selectSentence, compnum, compname, testpart, testnumber);
                }
            } else {
                CustomToast.showToast(WrittingExplanationActivity.this, R.string.play_please_take_the_word, 1000);
            }
        }

        /**
         * 如果点击组件为段落
         * @param paragraph 段落索引
         */
        @Override
        public void selectParagraph(int paragraph) {
        }
    };


    /**
     * The lifecycle overrides only call through to BasisActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
