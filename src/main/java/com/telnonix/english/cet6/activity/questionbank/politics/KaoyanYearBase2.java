/*
 * Renders one exam question held in the DataManager singleton as curKaoyanTestInfo, with up to
 * five option buttons, answer and explanation panels, previous/next controls, a collection toggle
 * and a statistics record for most taps. onCreate reads the shared TestInfo and question, findView
 * binds every view and listener, and setData fills the views from mKaoyanTestInfo. Option taps
 * flip keystate on the question's q_options and rebuild MyAnswer from them; revealing the answer
 * locks the options, greens the correct ones and calls intoWrongBase to store the result through
 * ZDBHelper. KaoyanTestinfo and the field number bound navigation and feed the position counter,
 * while initHelpData, getLocalData and getFragmentDate rebuild that list from the local database
 * or a remote service. findView must run before setData or any handler, since all of them
 * dereference the bound views.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.TextKaoyanListResponse;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanYearBase2 extends BasisActivity {
    Button btn_title_left, btn_title_right, btn_title, btn_title_delete;
    TextView tp_daan_zheng, tp_daan_zheng_cankao,
            title_question_title_cailiao1, title_question_title_cailiao2, title_question_title_cailiao3;
    MixtureTextView title_question_title_neirong1, title_question_title_neirong2, title_question_title_neirong3, title_question_title_biaoti1, title_question_title_biaoti2;
    LinearLayout linearlayout_biaozhen;
    MixtureTextView title_question_title;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_expain;
    Button btn_start_to_do, btn_w_explain_zheng, btn_w_restart_zheng;
    LinearLayout ll_start_to_do;
    Button title_question_content_option_answer;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_vipinfo, title_question_content_option_shoucang;
    Button title_question_content_option_share;
    TextView title_question_book_title;
    TextView title_question_page_title;
    TextPage title_question_title_e;
    TextPage title_question_title_d;
    TextPage title_question_title_c;
    TextPage title_question_title_b;
    TextPage title_question_title_a;
    TextPage tp_daan_zheng2;
    TextView title_info_question_title;
    TextView TextView_title;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu, politics_fenshu_jia;

    ImageView ig_kaoyan_left, ig_kaoyan_right;
    TextView textview_answer_option_3_expain, textview_answer_option_3_reduc, textview_answer_option_3_answer, textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title, textview_daan;
    ScrollView my_ScrollView;
    private Context mContext;
    private float mPosX, mPosY;
    LinearLayout ll_question_content_option_E;
    /**
     * Extra "position" from the starting intent; the delete handler acts only on the values
     * "wrong" and "collection".
     */
    String curPosition = "";
    private Animation myAnimation_Translate_right, myAnimation_Translate_left;
    ZDBHelper helper;
    /**
     * Question list that bounds previous/next and supplies the total in the counter. onCreate
     * starts it empty, so the first render shows a total of 0 until a loader or the delete handler
     * fills it. The collection branch of the delete handler makes it the very list held by
     * DataManager.
     */
    ArrayList<KaoyanTestInfo> KaoyanTestinfo;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * The question being shown. It is the DataManager object itself, so keystate, MyAnswer,
     * is_wrong, is_collection and the bracket-normalised title and explain written here stay on
     * that shared object after this screen closes.
     */
    KaoyanTestInfo mKaoyanTestInfo;
    String title = "";
    String media_url = "";
    /**
     * Index into KaoyanTestinfo, seeded from SpeakingApplication.number when the activity object
     * is built. topQuestion and nextQuestion move it by one within 0 to size - 1, getLocalData
     * advances it after loading, and toClassDetils reports it in an extra.
     */
    int number = SpeakingApplication.number;
    Dialog mDialog;
    private TextPage tp_mytexts;//简答题答案
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_4_class;//课程
    LinearLayout ll_item_answer_option_3_reduc;//大纲
    LinearLayout ll_item_answer_option_3_expain;//注释
    LinearLayout linearlayout_answer_option_1, linearlayout_dianji, relativelayout_answer_and_expain;//底层按钮
    RelativeLayout title_question_content_relativelayout;
    private float mCurPosX = -1, mCurPosY = -1; // 当前滑动的坐标
    boolean move = false;
    TestInfo mTestInfo;
    /**
     * HTML answer line built by the question-text click; findView writes it into the answer view
     * once, while it still holds its initial empty value.
     */
    String answer1="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_layout2);
        mContext = this;
        helper = new ZDBHelper(mContext);
        Intent intent = getIntent();
        curPosition = intent.getStringExtra("position");
        // mTestInfo must be non-null: its year is read at once, and its time, chapter_id and year
        // are used by the delete handler and both loaders.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        // A non-empty year replaces the intent title; year "2019" gives "2019真题", which
        // TextView_title shows below.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        KaoyanTestinfo = new ArrayList<>();
        // Every handler and setData dereference this without a null check, so DataManager must
        // hold a current question before this screen opens.
        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        //初始化控件
        findView();
        // Blank the option texts and hide every option and action button so nothing from the
        // layout shows before data arrives; setData then shows the answer, explanation and
        // collection buttons again.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);

        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);

        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        btn_title_delete.setVisibility(View.GONE);

        // tp_mytexts and tp_daan_zheng2 both render DataManager.writting.mytext, so writting and
        // its mytext must be non-null. Here each CRLF is doubled and every new paragraph indented
        // six spaces: "a\r\nb" becomes "      a\r\n\r\n      b".
        tp_mytexts = (TextPage) findViewById(R.id.tp_mytext_zheng);
        tp_mytexts.setText("      " + DataManager.Instance().writting.mytext.replace("\r\n", "\r\n\r\n      "));

        tp_daan_zheng2 = (TextPage) findViewById(R.id.tp_daan_zheng2);
        // This view treats "++" as the break instead: "x++y" becomes "      x\r\n      y".
        tp_daan_zheng2.setText("      " + DataManager.Instance().writting.mytext.replace("++", "\r\n      "));

        politics_fenshu_jia = (TextView) findViewById(R.id.politics_fenshu_jia);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        politics_fenshu_jia.setTypeface(typeface);
        // trim drops the six leading spaces, so an empty mytext hides the score label and any
        // non-blank text shows it.
        if (!TextUtils.isEmpty(tp_mytexts.getText().toString().trim())) {
            politics_fenshu_jia.setVisibility(View.VISIBLE);
        } else {
            politics_fenshu_jia.setVisibility(View.GONE);
        }
        btn_w_restart_zheng = (Button) findViewById(R.id.btn_w_restart_zheng);
        btn_w_restart_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // First render; the argument only feeds the "n/total" counter, so this shows position 1.
        setData(0);
    }



    /**
     * Binds all views and installs every listener. Listeners read mKaoyanTestInfo at click time,
     * not at binding time, so whatever object that field holds when tapped is the one they change.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slide-out animation: X moves from 0 to a full parent width while Y stays, over 500 ms
        // with accelerate-decelerate easing. The one below mirrors it, entering from a full width
        // to the right and stopping at 0.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));


        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A); //A按钮
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B); //B按钮
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C); //C按钮
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D); //D按钮
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E); //E按钮

        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);

        textview_daan = (TextView) findViewById(R.id.textview_daan);
        tp_daan_zheng2 = (TextPage) findViewById(R.id.tp_daan_zheng2);

        tp_daan_zheng_cankao = (TextView) findViewById(R.id.tp_daan_zheng_cankao);


        title_question_title_cailiao1 = (TextView) findViewById(R.id.title_question_title_cailiao1);
        title_question_title_neirong1 = (MixtureTextView) findViewById(R.id.title_question_title_neirong1);
        title_question_title_cailiao2 = (TextView) findViewById(R.id.title_question_title_cailiao2);
        title_question_title_neirong2 = (MixtureTextView) findViewById(R.id.title_question_title_neirong2);
        title_question_title_cailiao3 = (TextView) findViewById(R.id.title_question_title_cailiao3);
        title_question_title_neirong3 = (MixtureTextView) findViewById(R.id.title_question_title_neirong3);
        title_question_title_biaoti1 = (MixtureTextView) findViewById(R.id.title_question_title_biaoti1);
        title_question_title_biaoti2 = (MixtureTextView) findViewById(R.id.title_question_title_biaoti2);
        linearlayout_biaozhen = (LinearLayout) findViewById(R.id.linearlayout_biaozhen);
        // Every option starts unselected: orange text on politics_normal_number is the pair that
        // setData and hideButton also use for an unselected option, while white on
        // politics_choose_number marks a selected one.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The size guard makes A a no-op when the question has no options. For type "1",
                // which setData labels single choice, hideButton clears every option first;
                // keystate is then false, so the branch below always selects A and a second tap on
                // A keeps it selected. Other types toggle, so tapping a selected A deselects it.
                if (mKaoyanTestInfo.q_options.size() > 0) {
                    if ("1".equals(mKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (!mKaoyanTestInfo.q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(0).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "A";
                    // PageStats_answer keeps the letter last tapped even when that tap deselected
                    // it, whereas MyAnswer is rebuilt from keystate in list order: with A and C
                    // selected it becomes "AC", whichever was tapped first.
                    DataManager.Instance().PageStats_answer = "A";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                            if (temp1.keystate)
                                mKaoyanTestInfo.MyAnswer += temp1.key;
                        }
                    }


                    // Statistics record for this tap: from_position_code is "Button_<s_num>_1_0"
                    // for A, with the middle digit rising for B to D. ext7 carries MyAnswer after
                    // this tap and ext8 the correct answer, and ext1 to ext4 copy DataManager's
                    // page-stats fields.
                    UserCountInfo userCount = new UserCountInfo();
                    userCount.page_code = "KaoyanYearBase";
                    userCount.page_name = "心理学考研做题详情";
                    userCount.from_page_code = "KaoyanYearBase";
                    userCount.from_page_name = "心理学考研做题详情";
                    userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_1_0";
                    userCount.from_position_name = "选择答案A";
                    userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCount.content_type = "test_content_detail_action";
                    userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCount.ext5 = "选择答案A";
                    userCount.ext6 = mKaoyanTestInfo.s_num + "";
                    userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                    userCount.ext8 = mKaoyanTestInfo.answer + "";
                    UIUtils.setPageStatslog(userCount);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same flow as A for index 1 and key B: the guard needs at least two options, and
                // single-choice questions clear every selection first.
                if (mKaoyanTestInfo.q_options.size() > 1) {
                    if ("1".equals(mKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (!mKaoyanTestInfo.q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(1).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                            if (temp1.keystate)
                                mKaoyanTestInfo.MyAnswer += temp1.key;
                        }
                    }


                    UserCountInfo userCount = new UserCountInfo();
                    userCount.page_code = "KaoyanYearBase";
                    userCount.page_name = "心理学考研做题详情";
                    userCount.from_page_code = "KaoyanYearBase";
                    userCount.from_page_name = "心理学考研做题详情";
                    userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_2_0";
                    userCount.from_position_name = "选择答案B";
                    userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCount.content_type = "test_content_detail_action";
                    userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCount.ext5 = "选择答案B";
                    userCount.ext6 = mKaoyanTestInfo.s_num + "";
                    userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                    userCount.ext8 = mKaoyanTestInfo.answer + "";
                    UIUtils.setPageStatslog(userCount);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Index 2, key C: needs at least three options, with the same single-choice reset
                // and toggle rules.
                if (mKaoyanTestInfo.q_options.size() > 2) {
                    if ("1".equals(mKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (!mKaoyanTestInfo.q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(2).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                            if (temp1.keystate)
                                mKaoyanTestInfo.MyAnswer += temp1.key;
                        }
                    }


                    UserCountInfo userCount = new UserCountInfo();
                    userCount.page_code = "KaoyanYearBase";
                    userCount.page_name = "心理学考研做题详情";
                    userCount.from_page_code = "KaoyanYearBase";
                    userCount.from_page_name = "心理学考研做题详情";
                    userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_3_0";
                    userCount.from_position_name = "选择答案C";
                    userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCount.content_type = "test_content_detail_action";
                    userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCount.ext5 = "选择答案C";
                    userCount.ext6 = mKaoyanTestInfo.s_num + "";
                    userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                    userCount.ext8 = mKaoyanTestInfo.answer + "";
                    UIUtils.setPageStatslog(userCount);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Index 3, key D: needs at least four options, with the same single-choice reset
                // and toggle rules.
                if (mKaoyanTestInfo.q_options.size() > 3) {
                    if ("1".equals(mKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (!mKaoyanTestInfo.q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(3).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                            if (temp1.keystate)
                                mKaoyanTestInfo.MyAnswer += temp1.key;
                        }
                    }


                    UserCountInfo userCount = new UserCountInfo();
                    userCount.page_code = "KaoyanYearBase";
                    userCount.page_name = "心理学考研做题详情";
                    userCount.from_page_code = "KaoyanYearBase";
                    userCount.from_page_name = "心理学考研做题详情";
                    userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_4_0";
                    userCount.from_position_name = "选择答案D";
                    userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCount.content_type = "test_content_detail_action";
                    userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCount.ext5 = "选择答案D";
                    userCount.ext6 = mKaoyanTestInfo.s_num + "";
                    userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                    userCount.ext8 = mKaoyanTestInfo.answer + "";
                    UIUtils.setPageStatslog(userCount);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Index 4, key E: needs five options; setData hides the E row layout unless there
                // are five.
                if (mKaoyanTestInfo.q_options.size() > 4) {
                    if ("1".equals(mKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (!mKaoyanTestInfo.q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(4).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                            if (temp1.keystate)
                                mKaoyanTestInfo.MyAnswer += temp1.key;
                        }
                    }


                    UserCountInfo userCount = new UserCountInfo();
                    userCount.page_code = "KaoyanYearBase";
                    userCount.page_name = "心理学考研做题详情";
                    userCount.from_page_code = "KaoyanYearBase";
                    userCount.from_page_name = "心理学考研做题详情";
                    userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_4_0";
                    userCount.from_position_name = "选择答案E";
                    userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCount.content_type = "test_content_detail_action";
                    userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCount.ext5 = "选择答案E";
                    userCount.ext6 = mKaoyanTestInfo.s_num + "";
                    userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                    userCount.ext8 = mKaoyanTestInfo.answer + "";
                    UIUtils.setPageStatslog(userCount);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a); //A按钮
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b); //B按钮
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c); //C按钮
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d); //D按钮
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e); //E按钮
        //标题栏按钮

        btn_title = (Button) findViewById(R.id.btn_title); //Btn_title 按钮

        btn_title_left = (Button) findViewById(R.id.btn_title_left); // 左边按钮
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving; selections already written to mKaoyanTestInfo
                // stay on the shared DataManager object.
                finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right); // 右边按钮
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ParseException from the dialog helper is only printed, so a failure leaves the
                // screen as it is.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Does nothing without a position extra. The button is hidden in onCreate.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase2.this, "请稍等~加载试题哦~", true, true);
                    // Wrong-question mode: clearing is_wrong and updating the row drops this
                    // question from what initHelpData counts as wrong, since it keeps only
                    // is_wrong == 1. The list is then rebuilt from the refreshed AllmWrongTestInfo
                    // entries whose time equals mTestInfo.time.
                    if (curPosition.equals("wrong")) {
                        mKaoyanTestInfo.is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + mKaoyanTestInfo.is_wrong + "== is_collection == " + mKaoyanTestInfo.is_collection);
                        helper.updateWrongTestInfo(mKaoyanTestInfo);
                        initHelpData();
                        KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Collection mode: clear the flag, store it, rebuild, and adopt
                        // DataManager's new collection list itself. clear() runs on the old list
                        // before the reassignment, and from then on changes to KaoyanTestinfo also
                        // change AllmCollectionTestInfo.
                        mKaoyanTestInfo.is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + mKaoyanTestInfo.is_wrong + "== is_collection == " + mKaoyanTestInfo.is_collection);
                        helper.updateWrongTestInfo(mKaoyanTestInfo);
                        initHelpData();
                        KaoyanTestinfo.clear();
                        KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // An empty result closes the wait dialog and finishes the screen; otherwise
                    // the screen re-renders at counter position 1 and resets the title button
                    // text.
                    if (KaoyanTestinfo != null && KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        //tijiao
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit switches the bottom bar to the answered state, with answer, explanation and
        // collection shown and course and share hidden, then records right or wrong through
        // intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                intoWrongBase();
            }
        });
        //收藏
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection state lives in ConfigManager under the question id, where 2 means
                // collected. Removing a collection updates the flag, the database and that
                // preference. Adding a collection marks 2 only when the database save succeeds.
                if (ConfigManager.Instance(mContext).loadInt(mKaoyanTestInfo.id) == 2) {
                    mKaoyanTestInfo.is_collection = 0;
                    helper.updateWrongTestInfo(mKaoyanTestInfo);
                    CustomToast.showToast(mContext, "取消收藏", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(mKaoyanTestInfo.id, 0);
                } else {
                    mKaoyanTestInfo.is_collection = 1;
                    if (helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(mKaoyanTestInfo.id, 2);
                        CustomToast.showToast(mContext, "收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);

        // The course button text comes from SPUtils key "classdes"; when nothing is stored it
        // shows the empty default.
        String classdesc = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdesc);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);//正确答案
        linearlayout_dianji = (LinearLayout) findViewById(R.id.linearlayout_dianji);
        // Tapping the question text toggles the correct-answer panel. answer1 becomes HTML: with
        // nothing selected only the green correct answer, otherwise the choice in grey, a line
        // break and then the answer; MyAnswer "AB" with answer "ABC" gives 选择“AB” then 正确答案“ABC”.
        // Type "3" uses the raw answer text. A non-empty answer also hides the reference block.
        title_question_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mKaoyanTestInfo.answer)) {
                    if (TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {

                        answer1 = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";

                    } else {
                        answer1 = "选择“<font color=\"#3e3e3e\">" + mKaoyanTestInfo.MyAnswer + "</font>”<br>" +
                                " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";
                    }
                    if ("3".equals(mKaoyanTestInfo.type)) {
                        answer1= mKaoyanTestInfo.answer;
                    }
                    linearlayout_biaozhen.setVisibility(View.GONE);
                }
                // The panel's visibility is the toggle state. Hiding restores clickable options
                // coloured only by the user's choice; showing locks them, greens the correct keys,
                // highlights the answer button and calls intoWrongBase again on each reveal.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {

                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);//显示正确答案
                    intoWrongBase();
                }

                // The scroll target is the question view's current height, so the ScrollView lands
                // just past the question text; posting the runnable 200 ms later lets it run after
                // this click handler has returned.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);


                UserCountInfo userCount = new UserCountInfo();
                userCount.page_code = "KaoyanYearBase";
                userCount.page_name = "心理学考研做题详情";
                userCount.from_page_code = "KaoyanYearBase";
                userCount.from_page_name = "心理学考研做题详情";
                userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_5_1";
                userCount.from_position_name = "正确答案";
                userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCount.content_type = "test_content_detail_action";
                userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCount.ext5 = "正确答案";
                userCount.ext6 = mKaoyanTestInfo.s_num + "";
                userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                userCount.ext8 = mKaoyanTestInfo.answer + "";
                UIUtils.setPageStatslog(userCount);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);//逐题解析
        btn_w_explain_zheng = (Button) findViewById(R.id.btn_w_explain_zheng);
        // Explanation button: MyAnswer is rebuilt first so intoWrongBase and the statistics record
        // see the current selection. All three branches produce the same green answer line, and
        // type "3" shows the raw answer. The reference block and answer text are filled before the
        // VIP check, so they are set even when the panels stay hidden.
        btn_w_explain_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                        if (temp1.keystate)
                            mKaoyanTestInfo.MyAnswer += temp1.key;
                    }
                }
                if (!TextUtils.isEmpty(mKaoyanTestInfo.answer)) {
                    String test = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";
                    if (TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {

                        test = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";

                    } else {
                        test = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";
                    }
                    if ("3".equals(mKaoyanTestInfo.type)) {
                        test = mKaoyanTestInfo.answer;
                    }
                    linearlayout_biaozhen.setVisibility(View.VISIBLE);
                    textview_answer_option_3_answer.setText(Html.fromHtml(test));
                }
                // Only isVip() == 1 opens the panels; any other value shows the VIP dialog and
                // logs nothing. The reduction panel's visibility is the toggle: opening shows both
                // the reduction and answer panels and highlights the explanation button, closing
                // hides both.
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    } else {
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);//显示正确答案
                        intoWrongBase();
                    }

                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);// 200毫秒后滚动到题目下方
                    UserCountInfo userCount = new UserCountInfo();
                    userCount.page_code = "KaoyanYearBase";
                    userCount.page_name = "心理学考研做题详情";
                    userCount.from_page_code = "KaoyanYearBase";
                    userCount.from_page_name = "心理学考研做题详情";
                    userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_5_2";
                    userCount.from_position_name = "解析";
                    userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCount.content_type = "test_content_detail_action";
                    userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCount.ext5 = "解析";
                    userCount.ext6 = mKaoyanTestInfo.s_num + "";
                    userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                    userCount.ext8 = mKaoyanTestInfo.answer + "";
                    UIUtils.setPageStatslog(userCount);
                } else {
                    DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
                }
            }
        });
        // answer1 is still empty here, so this clears the answer text; later answer text comes
        // from the explanation button.
        textview_answer_option_3_answer.setText(Html.fromHtml(answer1));
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);//分享
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // Text and arrow for each direction share one method, so both always behave alike.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);//上一题
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);//上一题
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);//下一题
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);//下一题
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        // This view serves as the "subject n/total" counter written by setData; its click does
        // nothing.
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        tv_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);//正确答案
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);//干扰
        tp_daan_zheng = (TextView) findViewById(R.id.tp_daan_zheng);//参考答案

        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);//解析内容
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);//解析
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);//解析标题

        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);//干扰项解析内容
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);//解析
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);//干扰项解析
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
    }

    /**
     * Scroll target read by runnable; 800 until a click measures the question view. The
     * no-argument Handler binds to the thread that builds the activity, the main thread, so posted
     * work runs on the UI thread.
     */
    int HIGH_SCROLL = 800;
    Handler handler = new Handler();

    /**
     * 获取本地数据
     */
    private void initHelpData() {
        // helper is set in onCreate; this recreates it if it is null.
        if (helper == null)
            helper = new ZDBHelper(mContext);
        // Rebuilds DataManager's wrong and collection lists from the database. First every base
        // question gets its options: a QuestionInfo belongs to a question when both appid and
        // question_id match, so the scan costs questions times options.
        ArrayList<KaoyanTestInfo> dtemp = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> ltemp = helper.getQuestionTestInfo();
        for (KaoyanTestInfo temp : dtemp) {
            temp.q_options = new ArrayList<>();
            temp.q_options.clear();
            for (QuestionInfo temp1 : ltemp) {
                if (temp1.appid.equals(temp.appid) &&
                        temp1.question_id.equals(temp.question_id)) {
                    temp.q_options.add(temp1);
                }
            }
        }
        ArrayList<KaoyanTestInfo> wrongtemp = new ArrayList<>();
        ArrayList<KaoyanTestInfo> wrong = new ArrayList<>();
        ArrayList<KaoyanTestInfo> collection = new ArrayList<>();
        // Only is_wrong == 1 counts as wrong here; 2, which intoWrongBase writes for a correct
        // answer, and 0, which the delete button writes, are left out.
        ArrayList<KaoyanTestInfo> wrongtemp2 = helper.getWrongTestInfo();
        for (KaoyanTestInfo temp1 : wrongtemp2) {
            if (wrongtemp2 != null && wrongtemp2.size() > 0) {
                if (temp1.is_wrong == 1) {
                    wrong.add(temp1);
                }
            }
        }
        // Deduplicate on the pair time and question_id, keeping the first record: records (t=5,
        // q7), (t=5, q7), (t=6, q7) leave (t=5, q7) and (t=6, q7). The scan is quadratic in the
        // number of wrong records.
        ArrayList<KaoyanTestInfo> wrong_temp = new ArrayList<>();
        for (int i = 0; i < wrong.size(); i++) {
            boolean flag = true;
            for (KaoyanTestInfo temp1 : wrong_temp) {
                if (temp1.time == wrong.get(i).time && temp1.question_id.equals(wrong.get(i).question_id)) {
                    flag = false;

                }
            }
            if (flag) {
                wrong_temp.add(wrong.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> wrongtemp3 = new ArrayList<>();
        ArrayList<KaoyanTestInfo> collection1 = new ArrayList<>();

        // Each kept record is joined to the first base question with the same question_id: a clone
        // takes the content and options, then the record's time, is_collection, Phone and is_wrong
        // overwrite it. A wrong record with no matching base question is dropped.
        for (KaoyanTestInfo temp1 : wrong_temp) {
            for (KaoyanTestInfo temp2 : dtemp) {
                if (temp2.question_id.equals(temp1.question_id)) {
                    KaoyanTestInfo t = temp2.clone();
                    t.time = temp1.time;
                    t.is_collection = temp1.is_collection;
                    t.Phone = temp1.Phone;
                    t.is_wrong = temp1.is_wrong;
                    wrongtemp3.add(t);
                    break;
                }
            }
        }

        // The wrong list is refilled in place, so every holder of that ArrayList sees the new
        // entries, whereas the collection list at the end is replaced by a new object.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(wrongtemp3);
        ArrayList<KaoyanTestInfo> collectiontemp = helper.getCollectionTestInfo();
        collection.clear();
        // Collections need is_collection == 1 and, unlike wrong ones, are neither deduplicated nor
        // filtered by time.
        for (int i = 0; i < collectiontemp.size(); i++) {
            if (collectiontemp.get(i).is_collection == 1) {
                collection.add(collectiontemp.get(i));

            }
        }
        // For each collected record the base list is scanned until question_id matches; every base
        // entry visited, the match included, has MyAnswer cleared first, so each clone starts with
        // no selection.
        for (KaoyanTestInfo temp1 : collection) {
            for (int i = 0; i < dtemp.size(); i++) {
                dtemp.get(i).MyAnswer = "";
                if (dtemp.get(i).question_id.equals(temp1.question_id)) {
                    KaoyanTestInfo t = dtemp.get(i).clone();
                    collection1.add(t);
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = collection1;
    }

    private void intoWrongBase() {
        //判断答案是否是错题，结合数据库存储
        mKaoyanTestInfo.MyAnswer = "";
        if (mKaoyanTestInfo.q_options != null) {
            for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                if (temp1.keystate)
                    mKaoyanTestInfo.MyAnswer += temp1.key;
            }
        }
        // Commas are dropped before the exact comparison, so answer "A,C" becomes "AC". MyAnswer
        // follows option order, so tapping C then A still gives "AC" and matches; a match
        // therefore needs the answer's letters in option order.
        String answer = mKaoyanTestInfo.answer.replace(",", "");
        // is_wrong 2 marks a correct answer and 1 a wrong one. With nothing selected, nothing is
        // saved. answer must be non-null.
        if (mKaoyanTestInfo.MyAnswer.equals(answer)) {
            mKaoyanTestInfo.is_wrong = 2;
            helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo);

        } else if (!TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {
            mKaoyanTestInfo.is_wrong = 1;
            helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo);

        }

    }

    /**
     * 设置选项按钮的样式
     *
     * @param isShow 是否同时标出正确答案并禁止点击
     */
    private void showAswerSelect(boolean isShow) {
        // Unlocked mode: every option is clickable and coloured only by whether MyAnswer contains
        // its letter.
        if (!isShow) {
            title_question_content_option_A.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_D.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_E.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // Locked mode: the user's colour is set first and the correct colour then overrides
            // it, so a correct key is green whether chosen or not and a wrong choice keeps the
            // chosen colour. Example: MyAnswer "B", answer "C" leaves B chosen, C green and A, D,
            // E plain. contains also works on a comma-separated answer such as "A,C".
            title_question_content_option_A.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            //查看正确答案的设置
            if (mKaoyanTestInfo.answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            //查看正确答案的设置
            if (mKaoyanTestInfo.answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            //查看正确答案的设置
            if (mKaoyanTestInfo.answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            //查看正确答案的设置
            if (mKaoyanTestInfo.answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            //查看正确答案的设置
            if (mKaoyanTestInfo.answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * 上一题
     */
    private void topQuestion() {
        // Navigation first unlocks all options, undoing any lock left by an answer reveal; an
        // empty list stops here.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (KaoyanTestinfo != null && KaoyanTestinfo.size() > 0) {
            // At index 0 the index stays put and the screen re-renders with a first-question hint.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));

                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                // MyAnswer is rebuilt for the statistics record by prepending, so A and C selected
                // log as "CA", the reverse of the order the option handlers produce.
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                        if (temp1.keystate)
                            mKaoyanTestInfo.MyAnswer = temp1.key + mKaoyanTestInfo.MyAnswer;

                    }
                }
                UserCountInfo userCount = new UserCountInfo();
                userCount.page_code = "KaoyanYearBase";
                userCount.page_name = "心理学考研做题详情";
                userCount.from_page_code = "KaoyanYearBase";
                userCount.from_page_name = "心理学考研做题详情";
                userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_6_0";
                userCount.from_position_name = "上一题";
                userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCount.content_type = "test_content_detail_action";
                userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCount.ext5 = "上一题";
                userCount.ext6 = mKaoyanTestInfo.s_num + "";
                userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                userCount.ext8 = mKaoyanTestInfo.answer + "";
                UIUtils.setPageStatslog(userCount);
                // Pre-decrement moves the field first, so setData's counter shows the new
                // position: from index 3 it shows 3/total. Both panels close and both button
                // colours reset to match the unlocked options.
                setData(--number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));

                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (KaoyanTestinfo != null && KaoyanTestinfo.size() > 0) {
            // The upper bound is size - 1: with 10 questions, index 9 shows the last-question hint
            // and re-renders without moving.
            if (number == KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));

                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                        if (temp1.keystate)
                            mKaoyanTestInfo.MyAnswer = temp1.key + mKaoyanTestInfo.MyAnswer;
                    }
                }

                UserCountInfo userCount = new UserCountInfo();
                userCount.page_code = "KaoyanYearBase";
                userCount.page_name = "心理学考研做题详情";
                userCount.from_page_code = "KaoyanYearBase";
                userCount.from_page_name = "心理学考研做题详情";
                userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_6_2";
                userCount.from_position_name = "下一题";
                userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCount.content_type = "test_content_detail_action";
                userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCount.ext5 = "下一题";
                userCount.ext6 = mKaoyanTestInfo.s_num + "";
                userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                userCount.ext8 = mKaoyanTestInfo.answer + "";
                UIUtils.setPageStatslog(userCount);
                // Pre-increment, so from index 3 the counter shows 5/total.
                setData(++number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));

                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 去名师答疑
     */
    private void toTeacherQuestions() {
        // Members only: anyone else gets the VIP dialog. For members with a non-empty list,
        // MyAnswer is rebuilt by prepending, as in navigation, and logged before the chat opens.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (KaoyanTestinfo != null && KaoyanTestinfo.size() > 0) {
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                        if (temp1.keystate)
                            mKaoyanTestInfo.MyAnswer = temp1.key + mKaoyanTestInfo.MyAnswer;
                    }
                }

                UserCountInfo userCount = new UserCountInfo();
                userCount.page_code = "KaoyanYearBase";
                userCount.page_name = "心理学考研做题详情";
                userCount.from_page_code = "KaoyanYearBase";
                userCount.from_page_name = "心理学考研做题详情";
                userCount.from_position_code = "Button_" + mKaoyanTestInfo.s_num + "_6_1";
                userCount.from_position_name = "名师答疑";
                userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCount.content_type = "test_content_detail_action";
                userCount.ext1 = "" + DataManager.Instance().PageStats_year;
                userCount.ext2 = "" + DataManager.Instance().PageStats_title;
                userCount.ext3 = "" + DataManager.Instance().PageStats_index;
                userCount.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCount.ext5 = "名师答疑";
                userCount.ext6 = mKaoyanTestInfo.s_num + "";
                userCount.ext7 = mKaoyanTestInfo.MyAnswer + "";
                userCount.ext8 = mKaoyanTestInfo.answer + "";
                UIUtils.setPageStatslog(userCount);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The chat URI's uin comes from preference "kefuqq", defaulting to the first
                    // system-info entry's qq. The default is built before the lookup, so
                    // listSystemInfo must hold an entry even when the preference is set. With no
                    // chat client detected by UIUtils, only a toast appears.
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
        }
    }

    /**
     * 将所有选项按钮重置为未选中
     */
    private void hideButton() {
        // All five buttons are reset in look whatever the option count; keystate is cleared only
        // for indices that exist, so a three-option question leaves indices 3 and 4 untouched.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 0)
            mKaoyanTestInfo.q_options.get(0).keystate = false;

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 1)
            mKaoyanTestInfo.q_options.get(1).keystate = false;

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 2)
            mKaoyanTestInfo.q_options.get(2).keystate = false;

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 3)
            mKaoyanTestInfo.q_options.get(3).keystate = false;

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 4)
            mKaoyanTestInfo.q_options.get(4).keystate = false;
    }

    /**
     * 获取本地数据
     */
    private void getLocalData() {
        // Posting with delay 0 runs the database reads on the UI thread after the current message
        // finishes, not on a background thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null)
                    helper = new ZDBHelper(KaoyanYearBase2.this);
                // Keeps base questions whose chapter_id equals mTestInfo's, then attaches options
                // by appid and question_id as initHelpData does.
                ArrayList<KaoyanTestInfo> dtemp = helper.getBaseTestInfo();
                KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo temp : dtemp) {
                    if (mTestInfo.chapter_id.equals(temp.chapter_id)) {
                        KaoyanTestinfo.add(temp);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo temp : KaoyanTestinfo) {
                    temp.q_options = new ArrayList<>();
                    temp.q_options.clear();
                    for (QuestionInfo temp1 : mQuestionInfo) {
                        if (temp1.appid.equals(temp.appid) &&
                                temp1.question_id.equals(temp.question_id)) {
                            temp.q_options.add(temp1);
                        }
                    }
                }
                // Unlike initHelpData, any positive is_wrong counts here, correct (2) as well as
                // wrong (1), limited to mTestInfo's time, so a correctly answered question also
                // gets its stored selection back. When several records share a question_id, the
                // last one's MyAnswer wins.
                ArrayList<KaoyanTestInfo> wrongtemp = new ArrayList<>();
                ArrayList<KaoyanTestInfo> wrongtemp2 = helper.getWrongTestInfo();
                for (KaoyanTestInfo temp1 : wrongtemp2) {
                    if (temp1.is_wrong > 0 && mTestInfo.time == temp1.time) {
                        wrongtemp.add(temp1);
                    }
                }
                for (KaoyanTestInfo temp : KaoyanTestinfo) {
                    temp.MyAnswer = "";
                    for (KaoyanTestInfo temp1 : wrongtemp) {
                        if (temp.question_id.equals(temp1.question_id)) {
                            temp.MyAnswer = temp1.MyAnswer;
                        }
                    }
                }

                // The index moves forward before rendering, so from index 0 the counter shows
                // 2/total.
                if (KaoyanTestinfo != null && KaoyanTestinfo.size() > 0) {
                    number++;
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * 获取题目数据
     */
    private void getFragmentDate() {
        // year comes from intent extra "type" and is sent as the last request argument, while
        // mTestInfo.year is the second. Any unit_type other than "2" is sent as "1".
        String year = getIntent().getStringExtra("type");
        String subject_id = ConfigManager.Instance(this).loadString("subject_type");
        String unit_type = ConfigManager.Instance(this).loadString("unit_type");
        subject_id.equals("2");
        if (!unit_type.equals("2")) {
            unit_type = "1";
        }
        ReviewsService service = ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class);
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers below may touch views directly.
        service.getQuestionsByYear("YOUR_APP_ID", mTestInfo.year, unit_type, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host error returns before closing mDialog; every other error
                        // closes it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse mKaoyanInfoListResponse) {
                        // Only result code 200 with a non-empty list replaces KaoyanTestinfo. Each
                        // incoming question takes isread and MyAnswer from the old entry with the
                        // same id, the last match winning, so local progress carries over into the
                        // new list.
                        if (200 == mKaoyanInfoListResponse.getResult_code()) {  //请求成功
                            if (mKaoyanInfoListResponse.getInfo() != null) {
                                if (mKaoyanInfoListResponse.getInfo().size() > 0) {
                                    for (KaoyanTestInfo temp : mKaoyanInfoListResponse.getInfo()) {
                                        for (KaoyanTestInfo temp2 : KaoyanTestinfo) {
                                            if (temp.id.equals(temp2.id)) {
                                                temp.isread = temp2.isread;
                                                temp.MyAnswer = temp2.MyAnswer;
                                            }
                                        }
                                    }
                                    KaoyanTestinfo = mKaoyanInfoListResponse.getInfo();
                                    // Saving runs on a plain thread so database writes stay off
                                    // the UI thread; each question is saved, then each of its
                                    // options.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (helper == null)
                                                helper = new ZDBHelper(KaoyanYearBase2.this);
                                            for (int i = 0; i < KaoyanTestinfo.size(); i++) {
                                                helper.saveBaseTestInfo(KaoyanTestinfo.get(i));
                                                if (KaoyanTestinfo.get(i).q_options != null && KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                    for (int j = 0; j < KaoyanTestinfo.get(i).q_options.size(); j++)
                                                        helper.saveQuestionTestInfo(KaoyanTestinfo.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }).start();
                                    // Re-renders at the current index without moving it.
                                    setData(number);
                                    btn_title.setText("" + title);
                                }
                            }
                        }
                        // Reached after every onNext, whatever the result code, so the wait dialog
                        // always closes here.
                        DialogThridUtils.closeDialog(mDialog);
                    }

                });
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // HIGH_SCROLL is read when this runs, so the value set just before posting is the one
            // used.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);// 滚动到HIGH_SCROLL
        }
    };

    /**
     * 显示当前题目的内容
     *
     * @param number 当前题目序号
     */
    public void setData(int number) {
        // Fills the views from mKaoyanTestInfo; the parameter shadows the field and is used only
        // for the counter. The bottom bar is put in the answered state on every render.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        //Button的内容填充
        if (mKaoyanTestInfo.q_options != null && mKaoyanTestInfo.q_options.size() > 0) {
            if (mKaoyanTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(mKaoyanTestInfo.q_options.get(0).value);
                if (mKaoyanTestInfo.MyAnswer.contains("A")) {
                    mKaoyanTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(mKaoyanTestInfo.q_options.get(1).value);
                if (mKaoyanTestInfo.MyAnswer.contains("B")) {
                    mKaoyanTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(mKaoyanTestInfo.q_options.get(2).value);
                if (mKaoyanTestInfo.MyAnswer.contains("C")) {
                    mKaoyanTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(mKaoyanTestInfo.q_options.get(3).value); //设置汉字
                if (mKaoyanTestInfo.MyAnswer.contains("D")) {
                    mKaoyanTestInfo.q_options.get(3).keystate = true;
                }
            }

            // The fifth option's row is shown only with at least five options; the E button itself
            // is made visible below whenever any options exist.
            if (mKaoyanTestInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mKaoyanTestInfo.q_options.get(4).value);
                if (mKaoyanTestInfo.MyAnswer.contains("E")) {
                    mKaoyanTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);

            }

            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText(mKaoyanTestInfo.s_num);
            }
            // Selected keys are appended here, but MyAnswer is rebuilt from keystate near the end
            // of this method, so this intermediate string is not the value kept.
            for (QuestionInfo temp : mKaoyanTestInfo.q_options) {
                if (temp.keystate)
                    mKaoyanTestInfo.MyAnswer += temp.key;
            }
            // Buttons are coloured from keystate, which now reflects earlier taps as well as
            // letters restored from MyAnswer.
            if (mKaoyanTestInfo.q_options.size() > 0) {
                if (mKaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 1) {
                if (mKaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 2) {
                if (mKaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 3) {
                if (mKaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 4) {
                if (mKaoyanTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }

            }
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);

        } else {
            // Without options, all five buttons are hidden and their texts blank, as for a
            // text-only question.
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }
        // The title block is built only when the question number is non-empty. Type "1" is
        // labelled single choice, "2" multiple choice and anything else analysis, which also hides
        // the option area and the answer/explanation bar and shows the start block; the choice
        // branches leave those three visibilities as they are.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);

            String title = "";
            if ("1".equals(mKaoyanTestInfo.type)) {
                title = mKaoyanTestInfo.s_num + " ， "
                        + mKaoyanTestInfo.number + "(单选题) " + mKaoyanTestInfo.title;
            } else if ("2".equals(mKaoyanTestInfo.type)) {
                title = mKaoyanTestInfo.s_num + " ， "
                        + mKaoyanTestInfo.number + "(多选题) " + mKaoyanTestInfo.title;
            } else {
                title = mKaoyanTestInfo.s_num + " ， "
                        + mKaoyanTestInfo.number + "(分析题) " + mKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString ss = new SpannableString(title);
            // The highlight starts after s_num and " ， " and ends at 10 plus number's length. With
            // s_num "12" and number "5" the title starts "12 ， 5(单选题)", giving start 5 and end 11,
            // which covers "5(单选题)"; the end lines up with the label's closing bracket only when
            // s_num has two characters.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mKaoyanTestInfo.s_num + " ， ").length(), 10 + mKaoyanTestInfo.number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface is loaded from assets on every render.
            Typeface typeface = Typeface.createFromAsset(getAssets() , "fonts/SEGOEUI.TTF");//获取到字体
            title_question_title.setTypeface(typeface);
            // Full-width brackets in title are rewritten on the shared object, so the change
            // persists across later renders.
            mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
            mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");
            // Full-width brackets were turned into ASCII just above, so both forms split here. When
            // the text before "(2)" has no "(1)", question1 takes all of it. Example:
            // "材料\n(1)问一\n(2)问二" gives question1 "（1）.问一" and question2
            // "（2）.问二", with newlines dropped.
            if (mKaoyanTestInfo.title.contains("(2)")) {
                String[] title_temp = mKaoyanTestInfo.title.split("\\(2\\)");
                String[] a1 = title_temp[0].split("\\(1\\)");
                mKaoyanTestInfo.question1 = "（1）." + (a1.length > 1 ? a1[1] : a1[0]).replace("\n", "");
                mKaoyanTestInfo.question2 = "（2）." + title_temp[1].replace("\n", "");
            }
            title_question_title.setText(" " + mKaoyanTestInfo.title);
            // The first line of the title goes to the material heading, and neirong1 gets the
            // title with every occurrence of that line removed: "材料\n(1)问一" gives "材料" and
            // "\n(1)问一". Only the first material/content pair stays visible.
            title_question_title_cailiao1.setText(mKaoyanTestInfo.title.split("\n")[0]);
            title_question_title_neirong1.setText(mKaoyanTestInfo.title.replace(mKaoyanTestInfo.title.split("\n")[0], ""));
            title_question_title_cailiao2.setVisibility(View.GONE);
            title_question_title_neirong2.setVisibility(View.GONE);
            title_question_title_cailiao3.setVisibility(View.GONE);
            title_question_title_neirong3.setVisibility(View.GONE);
            // When the title has no "(2)", these show whatever question1 and question2 already
            // hold.
            title_question_title_biaoti1.setText(mKaoyanTestInfo.question1);
            title_question_title_biaoti2.setText(mKaoyanTestInfo.question2);
            // The explanation is normalised the same way. With "(2)", each half contributes the
            // text after its first "分)": "(1)(5分)答一(2)(5分)答二" sends "答一" to tp_daan_zheng and "答二"
            // to tp_daan_zheng_cankao, newlines doubled. Text after a further "分)" in the same
            // half is dropped, and a half with no "分)" leaves its view unchanged.
            mKaoyanTestInfo.explain = mKaoyanTestInfo.explain.replace("（", "(");
            mKaoyanTestInfo.explain = mKaoyanTestInfo.explain.replace("）", ")");
            if (mKaoyanTestInfo.explain.contains("(2)")) {
                String tip = "";
                String[] explain_temp = mKaoyanTestInfo.explain.split("\\(2\\)");
                if (explain_temp.length > 0) {
                    String[] explain_temp0 = explain_temp[0].split("分\\)");
                    if (explain_temp0.length > 1) {
                        tip = explain_temp0[1];
                        tp_daan_zheng.setText("     " + tip.replace("\n", "\n\n"));
                    }
                }
                if (explain_temp.length > 1) {
                    String[] explain_temp0 = explain_temp[1].split("分\\)");
                    if (explain_temp0.length > 1) {
                        tip = explain_temp0[1];
                        tp_daan_zheng_cankao.setText("    " + tip.replace("\n", "\n\n"));
                    }
                }
            }
            Log.i("aaaa", "" + mKaoyanTestInfo.title);
        }
        // Markers are checked in the order 干扰排除, 答案要点, 参考答案, each removed from the text, and the
        // last one found names the heading: "【答案要点】x" shows heading 答案要点 and body x. Without
        // markers the heading is 答案解析 and the full text shows. Newlines become break tags because
        // HTML parsing treats plain newlines as whitespace.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
            String tip = "" + mKaoyanTestInfo.explain;
            String explain = mKaoyanTestInfo.explain;
            String title = "答案解析";
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                tip = "" + explain;
                title = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                tip = "" + explain;
                title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                tip = "" + explain.replace("【参考答案】", "");
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            tip = tip.replace("\n", "<br></br>");//换行转为HTML换行
            Spanned sp = Html.fromHtml(tip);
            textview_answer_option_3_expain.setText(sp);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }


        // Restore text gets heading 干扰项分析, or 题目分析 with the marker removed when it contains
        // 【题目分析】; an empty restore hides the block.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {

            String tip = "" + mKaoyanTestInfo.restore;
            String title = "干扰项分析";
            if (mKaoyanTestInfo.restore.contains("【题目分析】")) {
                tip = mKaoyanTestInfo.restore.replace("【题目分析】", "");
                tip = "" + tip;
                title = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            tip = tip.replace("\n", "<br></br>");//换行转为HTML换行
            Spanned sp = Html.fromHtml(tip);
            textview_answer_option_3_reduc.setText(sp);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt from keystate in list order; this is the value left on the shared
        // question.
        mKaoyanTestInfo.MyAnswer = "";
        if (mKaoyanTestInfo.q_options != null) {
            for (QuestionInfo temp1 : mKaoyanTestInfo.q_options) {
                if (temp1.keystate) {
                    mKaoyanTestInfo.MyAnswer += temp1.key;
                }

            }
        }
        if (!TextUtils.isEmpty(mKaoyanTestInfo.answer)) {
            String test = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";
            if (TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {

                test = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";

            } else {
                test = " 正确答案“<font color=\"#46d893\">" + mKaoyanTestInfo.answer + "</font>”";
            }
            if ("3".equals(mKaoyanTestInfo.type)) {
                test = mKaoyanTestInfo.answer;
            }
        }
        // An empty base title defaults to 历年真题 and is written back to DataManager; an empty
        // subject_name then takes it, also written onto the shared question.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(mKaoyanTestInfo.subject_name)) {
            mKaoyanTestInfo.subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter uses the parameter: setData(0) with 20 questions and no subject_name reads
        // "历年真题 1/20".
        tv_kaoyan_kefu.setText(mKaoyanTestInfo.subject_name + " " + (number + 1) + "/" + KaoyanTestinfo.size());

        // The label follows the same per-question ConfigManager flag that the collection button
        // writes.
        if (ConfigManager.Instance(mContext).loadInt(mKaoyanTestInfo.id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");

        } else {
            title_question_content_option_shoucang.setText("添加收藏");

        }

    }

    /**
     * 广告链接含课程时进入课程详情，否则打开广告网页
     */
    private void toClassDetils() {//跳转到活动或指定的广告组
        // The ad link and title come from ConfigManager. A link containing "classid" opens the
        // course screen only when DataManager already holds myclassInfoResponse; otherwise the tap
        // does nothing.
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        if (adChickPicUrl.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {

                // Started from mContext with FLAG_ACTIVITY_NEW_TASK, carrying a UserCountInfo
                // source record, the source codes and the cached class info; the position extra is
                // "ListView" plus the field number.
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo info = new UserCountInfo();
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().curKaoyanTestInfo.s_num + "_5_0";
                info.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
                intent.putExtra(UserCountInfo.TYPE_USER, info);
                intent.putExtra("from_page_code", "KaoyanYearBase");
                intent.putExtra("from_position_code", "ListView" + number);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        } else if (adChickPicUrl.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adChickPicUrl);
            intent.putExtra("title", adTitle);
            if (!adChickPicUrl.equals(""))
                mContext.startActivity(intent);
        }
    }

}
