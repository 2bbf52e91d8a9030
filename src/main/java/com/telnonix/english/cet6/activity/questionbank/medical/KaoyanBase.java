/*
 * Shows one medical postgraduate exam question at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo. The user picks options, grades them, reveals the answer
 * and a VIP-gated explanation, and pages between questions with buttons or horizontal swipes.
 * onCreate picks the source of that list: wrong-answer records, collected records, the list
 * already in memory, or a local database load followed by a network refresh. Every display goes
 * through setData(number), which restores option flags from MyAnswer, rebuilds MyAnswer from them
 * and saves the reading position. Results are written to ZDBHelper and mirrored to the server
 * through RxJava calls; non-VIP users can unlock explanations for the day by sharing through
 * ShareSDK.
 */
package com.telnonix.english.cet6.activity.questionbank.medical;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.TextKaoyanListResponse;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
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
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 医学考研题库做题详情
 */
public class KaoyanBase extends BasisActivity {

    /**
     * Both slides run along the x axis in units of the parent's width. The left one moves the
     * question panel from 0 to 1.0, off to the right, after a right swipe to the previous
     * question. The right one brings the panel in from 1.0 back to 0 after a left swipe to the
     * next question. Both are built once in findView and reused on every swipe.
     */
    private Animation myAnimation_Translate_left;// 向左滑动
    private Animation myAnimation_Translate_right;//向右滑动
    RelativeLayout title_question_content_relativelayout;
    LinearLayout linearlayout_shangxia;
    /**
     * Answer area for non-choice questions. findView hides it and tags it with the question type
     * "writting". Only btn_start_to_do makes it visible, and setData shows that button's row just
     * for analysis questions.
     */
    private JurismasterSubjectivePage subjective_page;
    /**
     * Set only by ACTION_MOVE events and cleared on every ACTION_UP. A plain tap, which produces
     * DOWN and UP with no MOVE, therefore never changes the question even if mCurPosX holds values
     * from an earlier gesture.
     */
    boolean move = false;
    Button btn_title_left;
    TextView TextView_title;
    /**
     * Main-thread handler. It delays the scroll runnable and runs getLocalData's loader after
     * onCreate has finished wiring the views.
     */
    Handler handler = new Handler();
    /**
     * Starts at 800 but is overwritten with the question title's current height before each post.
     * The delayed scroll then lands just below the title, where the answer and analysis panels
     * begin.
     */
    int HIGH_SCROLL = 800;//第一次滚动的距离
    /**
     * Posted 200 ms after the answer or analysis panel is made visible. The delay lets the newly
     * shown views be laid out before smoothScrollTo measures the scroll range.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Holds "wrong" for the wrong-answer book, "collection" for favourites, or any other text,
     * usually a number string, for normal chapter practice. onCreate branches on it, and the
     * delete button returns early when it is empty.
     */
    String curPosition = "";
    String title = "";
    Dialog mDialog;
    String parent_title = "";
    MixtureTextView title_question_title;
    Button btn_title, btn_title_right, btn_title_delete;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    Button title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share, title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_vipinfo;

    TextView title_info_question_title, title_question_book_title, title_question_page_title, textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_reduc;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    LinearLayout relativelayout_answer_and_expain, linearlayout_answer_option_1, ll_answer_option_3_answer, ll_item_answer_option_4_class, ll_answer_option_3_reduc, ll_item_answer_option_3_reduc, ll_question_content_option_E, ll_kaoyan_kefu, ll_item_answer_option_3_expain;
    /**
     * All option rows read from the database in getLocalData. They are matched to questions by
     * appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    private Context mContext;
    /**
     * number is the index of the current question in KaoyanTestinfo and is the single cursor every
     * handler reads. adClassIndex walks round-robin through myRecoAdClassList: setData advances it
     * once per displayed question.
     */
    int number = 0, adClassIndex = 0;
    /**
     * Swipe bookkeeping for the touch listener. mPosX/mPosY hold the ACTION_DOWN point, and
     * mCurPosX/mCurPosY hold the last ACTION_MOVE point; the -1 start value is never read unless a
     * move has happened.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    TestInfo mTestInfo;
    /**
     * Today's date as a formatted string. It prefixes the share counter and the per-chapter unlock
     * flag, so both effectively reset when the calendar day changes.
     */
    String today;

    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    ScrollView my_ScrollView;

    /**
     * Reads the launch extras, wires the views, then loads questions from one of four sources,
     * decided by curPosition and the last chapter the user opened. The order matters: findView
     * must run before any setData call because setData writes into the views it looks up. The date
     * string must exist before the share counter key is built. The ad image needs
     * myRecoAdClassList to hold at least one entry, since index adClassIndex is read without a
     * size check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_medical_layout);
        mContext = this;

        Intent intent = getIntent();
        // "position" may arrive as either a String or an int extra. A missing string falls back to
        // the int, so an int 3 becomes "3" and an absent extra becomes "0". In both cases
        // curPosition is non-empty and the flow reaches the chapter branch, not the final else.
        curPosition = intent.getStringExtra("position");
        if (curPosition == null) {
            curPosition = intent.getIntExtra("position", 0) + "";
        }
        number = intent.getIntExtra("curQuestion", 0);
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // The pattern holds only year, month and day. Keys built from today therefore stay the
        // same for the whole day and change at midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        today = format.format(new Date(System.currentTimeMillis()));//获取当前时间
        findView();

        // Blanks option and header texts so nothing from the layout's placeholder text shows
        // before setData fills them. title_question_book_title is cleared twice; the second call
        // has no further effect.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");


        TextView_title.setText("" + title);
        // Every answer control starts hidden. setData later makes visible only the option buttons
        // the current question actually has, plus the answer, explanation and favourite buttons.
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
        // Three sources. "wrong" narrows the global wrong-answer list to this test's time stamp.
        // "collection" reuses the global favourites list object. Anything else reuses the
        // in-memory list only when the chapter title matches the last one opened and the saved
        // index is above zero; otherwise it loads from the database and then refreshes from the
        // network.
        if (!TextUtils.isEmpty(curPosition)) {
            //做错和收藏的
            if (curPosition.equals("wrong")) {
                // Matches are appended to KaoyanTestinfo as it is, without clearing it first, and
                // only records whose time equals the passed test's time are taken. The delete
                // button in these two modes removes the current entry from the book.
                btn_title_delete.setVisibility(View.VISIBLE);
                //做错全部
                for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == testInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Assigns the same list object rather than a copy. Changes through KaoyanTestinfo,
                // such as keystate flags or MyAnswer, are therefore visible in
                // AllmCollectionTestInfo too.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                //用户有最后编辑的话,直接跳转
                String zuixinzhuanjre = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // "ZuiXinZhuanJie" is written by setData with the chapter title on every display.
                // Example: reopening chapter "X" after leaving it at question 4 passes number 4
                // and matches, so the list still held by DataManager is shown at index 4 without
                // hitting the database. It only works while that list still belongs to chapter
                // "X".
                if (number > 0 && zuixinzhuanjre.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData only posts a runnable, so the network request below starts
                    // before the local list is filled. The local runnable sits earlier in the main
                    // looper's queue and normally runs before the response callback, which merges
                    // isread and MyAnswer from whatever list is in place at that moment.
                    getLocalData();
                    getFragmentDate();
                }
            }

        } else {
            getLocalData();

            getFragmentDate();
        }

        //获取弹窗次数
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        // A negative stored value is replaced by 1 and saved. The share dialogs then always start
        // from the first platform in the 1..5 cycle.
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        //获取播放器广告图
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the recommended-course banner at adClassIndex, which is 0 here unless a setData
        // call above has already advanced it.
        String adClassImageJsonUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;


        ad_class_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Picasso.get().load(adClassImageJsonUrl).into(ad_class_image);
        String miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // When the stored review flag contains the fixed marker string, the course block is
        // hidden; otherwise it is shown.
        if (miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.studyportal.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });
        // Both ad images get the same size: the screen width minus 260 px, at a 640:360 ratio.
        // Example: screenWidth 1080 gives a width of 820 and a height of 820*360/640 = 461 after
        // integer division. A stored width of 0 would produce negative dimensions.
        ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        para.height = (screenWidth - 160 - 100) * 360 / 640;
        para.width = (screenWidth - 160 - 100);
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);

    }

    /**
     * Opens the video player for the current question's media URL, with fixed course and lesson
     * ids and video style "1".
     */
    private void goToPlay(String url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Plays the question's media only for VIP users (isVip() == 1). Everyone else gets the VIP
     * purchase dialog and no playback.
     */
    private void verifyVipinfo(String url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学示例学堂题库做题详情", mContext, true, true);
        }
    }

    /**
     * ad_class_image shows the rotating course banner and opens course details. ad_class_image_4
     * is the fixed video cover and plays media_url through verifyVipinfo.
     */
    ImageView ad_class_image, ad_class_image_4;

    /**
     * Set by setData to the current question's media_url when it contains "http", and to ""
     * otherwise. The video cover reads it at click time, not when the listener was created.
     */
    String media_url = "";

    /**
     * Looks up every view and attaches all listeners. Every listener reads the fields number and
     * DataManager.Instance().KaoyanTestinfo when it fires, so the listeners always act on
     * whichever question setData last displayed. The list must be non-empty and number in range
     * before any option, answer, explanation or favourite button is tapped, since they call
     * get(number) unguarded.
     */
    private void findView() {
        my_ScrollView = ((ScrollView) findViewById(R.id.my_ScrollView));
        //由右向左滑动
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // 500 ms with accelerate-decelerate easing; the same timing is used for the opposite slide
        // below.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        //由左到右滑动
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // Mirror of the left slide: it starts one parent width to the right (1.0) and ends at 0.
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        //广告
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        // The fixed video cover for questions that carry a media URL. Its row,
        // ll_item_answer_option_4_class, is toggled in setData.
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        ll_item_answer_option_4_class = ((LinearLayout) findViewById(R.id.ll_item_answer_option_4_class));
        //ABCDE五个选项答案
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);


        //设置默认未选中状态的字体颜色
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        // Unselected look: orange text on the normal background. Selected options switch to white
        // text on the choose background, and showAswerSelect can repaint correct options green.
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);

        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置为被点击后状态
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // The tap is ignored when the question has no option at index 0, so hidden
                    // buttons can never touch q_options. For single-choice questions (type "1")
                    // every flag, this one included, is cleared first.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Toggles keystate at index 0 and repaints. Because hideButton has just
                    // cleared the flag on single-choice questions, tapping an already selected
                    // single-choice option re-selects it instead of deselecting it. On
                    // multiple-choice questions the same tap deselects.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;

                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";

                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt from every option's keystate in list order. Example:
                    // with options A and C flagged and keys "A","C", it becomes "AC", the format
                    // intoWrongBase compares against the correct answer with commas removed.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    // Logs an analytics event. The position code joins the question's s_num, the
                    // button group and the option slot, e.g. "Button_12_1_0" for option A on
                    // question 12. The ext fields carry the page context plus the user's and the
                    // correct answer.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "医学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";

                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handler as option A for index 1: it is ignored unless the question has at least two
        // options, clears all flags first on single-choice questions, toggles and repaints B,
        // rebuilds MyAnswer and logs slot 2.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;

                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";

                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "医学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";

                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }


            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handler for index 2 (option C), active only when at least three options exist.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;

                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";

                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "医学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";

                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handler for index 3 (option D), active only when at least four options exist.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;

                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";

                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "医学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";

                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handler for index 4 (option E), active only when a fifth option exists. setData
        // also hides its row otherwise.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;

                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";

                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "医学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";

                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);


        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        //题目来自
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        //返回
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs the back action with the shared page context, then closes the screen. No answer
        // state is saved here; setData has already stored the position.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "医学考研做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "医学考研做题详情";
                userCountInfo.from_position_code = "Button_" + 0 + "_" + 0;
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "返回";
                UIUtils.setPageStatslog(userCountInfo);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // DialogThridUtils.showAppPageWindowDialog is declared to throw ParseException, so the
        // call has to be wrapped. A failure only prints the stack trace.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        });
        //删除
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong-answer book or from favourites, rebuilds the
        // global lists from the database, then shows the first remaining question or closes the
        // screen when none are left.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(curPosition)) {
                    return;
                }
                // A modal wait dialog is shown for the duration. Both outcomes below close it
                // before either showing index 0 or finishing.
                mDialog = DialogThridUtils.showWaitDialog(
                        KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                //题库错题
                if (curPosition.equals("wrong")) {
                    // is_wrong = 0 takes the record out of the wrong set, because initHelpData
                    // keeps only records with is_wrong == 1. The list is then rebuilt for this
                    // test's time stamp, as onCreate did.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                    Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                    initHelpData();
                    DataManager.Instance().KaoyanTestinfo.clear();
                    for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
                        if (mTestInfo.time == testInfo.time) {
                            DataManager.Instance().KaoyanTestinfo.add(testInfo);
                        }
                    }
                } else if (curPosition.equals("collection")) {
                    // is_collection = 0 drops the record, because initHelpData keeps only rows
                    // with is_collection == 1.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    // initHelpData has already put a fresh list into AllmCollectionTestInfo.
                    // clear() therefore empties only the old list object, and the next line points
                    // KaoyanTestinfo at the new one.
                    DataManager.Instance().KaoyanTestinfo.clear();
                    DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                }
                // The view jumps to index 0 after a removal rather than the neighbouring question,
                // but the field number keeps its old value. An empty list ends the activity.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(0);
                    btn_title.setText("" + title);
                    DialogThridUtils.closeDialog(mDialog);
                } else {
                    DialogThridUtils.closeDialog(mDialog);
                    finish();
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = ((RelativeLayout) findViewById(R.id.title_question_content_relativelayout));
        // Swipe detection on the question panel: the DOWN point is stored, the last MOVE point is
        // tracked, and a change of question is decided on UP. Returning true consumes the whole
        // gesture so the panel's children never see it.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        mPosX = motionEvent.getX();
                        mPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE: //移动
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:

                        //判断移动方向
                        if (move) {
                            //判断左右滑动
                            float distanceX = mCurPosX - mPosX;
                            // Example: DOWN at (300, 400) and last MOVE at (120, 430) give
                            // distanceX -180 and distanceY 30. The horizontal move dominates and
                            // exceeds 5 px leftward, so nextQuestion runs and the panel slides in
                            // from the right. The same gesture moving right calls topQuestion
                            // instead.
                            float distanceY = mCurPosY - mPosY;
                            // Movements that are mostly vertical are ignored, which leaves
                            // ordinary scrolling of the ScrollView to it.
                            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                                if ((mCurPosX - mPosX) > 0 && (Math.abs(mCurPosX - mPosX)) > 5) {
                                    topQuestion();
                                    //添加切换动画
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if ((mCurPosX - mPosX) < 0 && (Math.abs(mCurPosX - mPosX)) > 5) {
                                    nextQuestion();
                                    //添加切换动画
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                }
                return true;
            }
        });


        //提交答案
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submitting reveals the answer, explanation and favourite buttons and hides the rest.
        // intoWrongBase then grades the current selection and records it.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The favourite state lives in ConfigManager under the question's id: 2 means collected,
        // and anything else is treated as not collected. The database row's is_collection flag and
        // the server copy are updated to match.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing: the row is written with is_collection 0, the server cancel is sent,
                // and the config flag is reset to 0.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    //保存错题
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        // The flag, the server upload and the "已收藏" label happen only when
                        // saveWrongTestInfo returns true. A failed local save leaves is_collection
                        // set to 1 in memory but the button unchanged.
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }

            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button shows the stored course description text. Tapping it opens the same
        // destination as the ad banner.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);

        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        //正确答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Toggles the correct-answer panel. When it opens, the options are painted with the user's
        // picks and the correct ones, and the answer is graded and saved. When it closes, the
        // options become clickable again.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyAnswer is rebuilt from the flags so the text reflects the current taps, e.g.
                // "AC".
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String info_group;

                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        // Without a selection only the correct answer is shown. With one, the
                        // user's answer and the correct answer appear on two lines in different
                        // font colours, rendered through Html.fromHtml.
                        info_group = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        info_group = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    // Type "3" questions show the raw answer text instead of the option-letter
                    // comparison. It still passes through Html.fromHtml, so any markup in the
                    // answer is rendered.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        info_group = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }

                    textview_answer_option_3_answer.setText(Html.fromHtml(info_group));
                }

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
                    showAswerSelect(true);
                    // Grading runs only when the panel opens, not when it closes. Repeated open
                    // and close cycles therefore save and upload the result each time it opens.
                    intoWrongBase();
                }
                // Posts the scroll 200 ms later so the newly visible panel has been laid out; the
                // runnable scrolls to the title's height.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "医学考研做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "医学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";

                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);
            }
        });

        //解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // The explanation is free for VIP users. Others get it only if a share succeeded today for
        // this chapter and the question index is below 10; otherwise a dialog offers sharing or
        // buying. The answer text is refreshed first exactly as the answer button does.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String info_group;

                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        info_group = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        info_group = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        info_group = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(info_group));

                }

                // VIP path: both the explanation panel and the answer panel are toggled together,
                // and the answer is graded when they open.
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
                        showAswerSelect(true);
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "医学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                } else {
                    // The unlock key joins today's date with the question's appid, chapter_id and
                    // chapter_parent_id. A successful share stores 1 under it in the share
                    // handler, so the unlock covers every question of that chapter for the rest of
                    // the day.
                    String statKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int userNumber = ConfigManager.Instance(mContext).loadInt(statKey);

                    // Example: after a successful share today, question index 7 toggles the panels
                    // freely, while index 12 falls through to the purchase dialogs even though the
                    // key is set. This path does not call intoWrongBase, so nothing is graded.
                    if (userNumber == 1 && number < 10) {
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
                            showAswerSelect(true);
                        }
                    } else {

                        // Clamps freeNumber into 1..5 before choosing the message. Example: a
                        // stored 7 becomes 1, a stored 0 also becomes 1, and 3 stays 3.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String freeNumberS = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Picks the dialog text for the platform that this value will share to: 1
                        // QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo, matching the cases in
                        // handlerImageSpan.
                        switch (freeNumber) {
                            case 1:
                                freeNumberS = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                freeNumberS = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                freeNumberS = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                freeNumberS = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                freeNumberS = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // The first five questions (index 0 to 4) get the share-or-buy dialog;
                        // later ones only get the buy-course-or-buy-VIP dialog.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(freeNumberS)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // "免费分享" sends freeNumber to handlerImageSpan, which
                                            // shares to that platform, then advances the counter
                                            // with wrap-around and saves it under today's key.
                                            // Example: 5 shares to Weibo and stores 1 for the next
                                            // attempt.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;

                                            }
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    }).
                                    setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();

                                            // Share record code "2" marks choosing to buy VIP
                                            // directly, before the VIP window opens.
                                            addUserShareRecord("2");

                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研示例学堂题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        } else {
                            // From question index 5 on, sharing is not offered. The cancel button
                            // opens course details and records code "3"; the confirm button
                            // records "2" and opens the VIP window.
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            toClassDetils();

                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研示例学堂题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }
                    }
                }
            }
        });
        //名师答疑
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Despite the button's name, it calls toTeacherQuestions, which is VIP-gated and opens a
        // QQ chat with support.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and the arrow on each side share the same action: left goes to the previous
        // question, right to the next.
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nextQuestion();

            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nextQuestion();
            }


        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);

        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        //答案
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        //题目作答板块
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        // Kept hidden until the user taps the start button on an analysis question. The button
        // text then changes to "继续做题".
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";

        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * Rebuilds the two global books from the database: AllmWrongTestInfo (records with is_wrong ==
     * 1) and AllmCollectionTestInfo (records with is_collection == 1). Each entry is a clone of
     * the matching base question with its options attached, so editing a book entry does not
     * change the base list. Both the wrong and the collection delete paths call it before
     * re-filtering.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> baseTestInfos = null;
        //基本信息
        baseTestInfos = helper.getBaseTestInfo();
        //选项信息
        ArrayList<QuestionInfo> optionTestInfo = null;
        // Every option row is loaded once and matched to questions in memory by appid plus
        // question_id. The cost grows with questions times options.
        optionTestInfo = helper.getQuestionTestInfo();
        // A fresh q_options list per question means options from a previous call never pile up on
        // the same object.
        for (KaoyanTestInfo base : baseTestInfos) {
            base.q_options = new ArrayList<>();
            base.q_options.clear();
            for (QuestionInfo info : optionTestInfo) {
                if (info.appid.equals(base.appid) && info.question_id.equals(base.question_id)) {
                    base.q_options.add(info);
                }
            }
        }
        //用户作答信息

        ArrayList<KaoyanTestInfo> userTestInfos = new ArrayList<>();
        // Only records flagged is_wrong == 1 count. A correct answer saved by intoWrongBase
        // carries 2, and a removed one carries 0, so neither appears in the wrong book.
        ArrayList<KaoyanTestInfo> wrongTests = new ArrayList<>();
        ArrayList<KaoyanTestInfo> collectionTests = new ArrayList<>();
        userTestInfos = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : userTestInfos) {
            if (userTestInfos != null && userTestInfos.size() > 0) {
                //is_wrong == 1 表示错题
                if (info.is_wrong == 1) {
                    wrongTests.add(info);
                }
            }
        }
        //过滤错题的数据去重
        ArrayList<KaoyanTestInfo> newPraceWrongTestInfo = new ArrayList<>();
        // Deduplicates on the pair time + question_id and keeps the first record seen. Example:
        // two records for question "q5" at time 100 and one at time 200 leave two entries, one per
        // time.
        for (int i = 0; i < wrongTests.size(); i++) {
            boolean isTrue = true;
            for (KaoyanTestInfo testInfo : newPraceWrongTestInfo) {
                if (testInfo.time == wrongTests.get(i).time && testInfo.question_id.equals(wrongTests.get(i).question_id)) {
                    isTrue = false;
                }
            }
            if (isTrue) {
                newPraceWrongTestInfo.add(wrongTests.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> mwrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allmCollectionTestInfo = new ArrayList<>();

        // Each surviving wrong record takes the first base question with the same question_id. The
        // clone then gets the record's time, collection flag, Phone and is_wrong. Records whose
        // question is missing from the base table are dropped.
        for (KaoyanTestInfo twrong : newPraceWrongTestInfo) {
            for (KaoyanTestInfo tbase : baseTestInfos) {
                if (tbase.question_id.equals(twrong.question_id)) {
                    KaoyanTestInfo modelInfo = tbase.clone();
                    modelInfo.time = twrong.time;
                    modelInfo.is_collection = twrong.is_collection;
                    modelInfo.Phone = twrong.Phone;
                    modelInfo.is_wrong = twrong.is_wrong;
                    mwrongTestInfo.add(modelInfo);
                    break;
                }
            }
        }
        // Clears and refills the existing list object instead of replacing it. Any other holder of
        // AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mwrongTestInfo);

        // Favourite rows are filtered to is_collection == 1, then matched to the base questions by
        // question_id only.
        ArrayList<KaoyanTestInfo> collectionTestInfo = helper.getCollectionTestInfo();
        collectionTests.clear();
        for (int i = 0; i < collectionTestInfo.size(); i++) {
            //是否收藏
            if (collectionTestInfo.get(i).is_collection == 1) {
                collectionTests.add(collectionTestInfo.get(i));
            }
        }
        // While scanning, MyAnswer is reset to "" on every base question up to the match. The
        // clone of the match is therefore added with an empty answer.
        for (KaoyanTestInfo collection : collectionTests) {
            for (int tbase = 0; tbase < baseTestInfos.size(); tbase++) {
                baseTestInfos.get(tbase).MyAnswer = "";
                if (baseTestInfos.get(tbase).question_id.equals(collection.question_id)) {
                    allmCollectionTestInfo.add(baseTestInfos.get(tbase).clone());
                    break;
                }
            }
        }
        // Unlike the wrong book, this replaces the list object. Code still holding the old list,
        // such as KaoyanTestinfo in collection mode, keeps the old contents.
        DataManager.Instance().AllmCollectionTestInfo = allmCollectionTestInfo;


    }

    /**
     * Grades the current question by comparing MyAnswer, rebuilt in option order, with the correct
     * answer stripped of commas. Example: answer "A,C" becomes "AC"; a selection of A and C gives
     * "AC" and is saved as correct with is_wrong 2, while "A" alone is saved as wrong with
     * is_wrong 1 and uploaded to the server's wrong-answer list.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                }
            }
        }
        //去掉正确答案中的逗号
        String real_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        //判断我的答案是否与正确答案相同
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(real_answer)) {
            //改为正确答案
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            //保存错题
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            // An empty selection that does not match is neither saved nor uploaded, so leaving a
            // question blank never puts it in the wrong book.
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                //保存错题
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }

        // The upload object carries the user's answer for addQeWrong. setData resets it to "" on
        // every question change.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

        // Only a non-empty answer that differs from the comma-free correct answer is sent to the
        // server as wrong.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(real_answer)) {
            addQeWrong();
        }
    }

    /**
     * Repaints the five option buttons. false unlocks them and shows only the user's picks from
     * MyAnswer. true locks them, shows the picks, then paints every option found in the correct
     * answer green.
     */
    private void showAswerSelect(boolean boole) {
        //显示答案时用户作答选择
        if (!boole) {
            title_question_content_option_A.setClickable(true);
            //自己作答选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // The green paint comes after the pick paint, so a correct pick shows green. Example:
            // the user chose "A" and the answer is "B": A stays on the choose background, B turns
            // green, and the rest stay orange and unclickable.
            title_question_content_option_A.setClickable(false);
            //自己作答选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            //标准答案选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            //自己作答选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            //标准答案选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            //自己作答选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            //标准答案选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            //自己作答选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            //标准答案选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            //自己作答选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            //标准答案选项
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Moves to the previous question. At index 0 it shows a toast and re-displays the same
     * question. Otherwise it rebuilds MyAnswer, logs the event, decrements number and calls
     * setData. In both cases the answer and analysis panels are closed and all options become
     * clickable again.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Keys are prepended here, so flags on A and C produce "CA" rather than "AC". This
                // value only feeds the analytics event below, and setData rebuilds MyAnswer in
                // option order afterwards.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "医学考研做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "医学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 0;
                userCountInfo.from_position_name = "上一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "上一题";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);
                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion: at the last index it shows a toast and redraws the question;
     * otherwise it logs, increments number and displays the next one, closing both panels.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last index is size - 1. With 20 questions, number 19 stays where it is, and
            // number 18 advances to 19.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "医学考研做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "医学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 2;
                userCountInfo.from_position_name = "下一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "下一题";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);
                number++;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Non-VIP users see the VIP purchase dialog and return. VIP users get an analytics event, then
     * a QQ chat with the support account opens if QQ is installed; otherwise a toast asks them to
     * install it.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "KaoyanBase";
            userCountInfo.page_name = "医学考研做题详情";
            userCountInfo.from_page_code = "KaoyanBase";
            userCountInfo.from_page_name = "医学考研做题详情";
            userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 1;
            userCountInfo.from_position_name = "名师答疑";
            userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            userCountInfo.content_type = "test_content_detail_action";
            userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
            userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
            userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
            userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
            userCountInfo.ext5 = "名师答疑";
            userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
            userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
            userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
            UIUtils.setPageStatslog(userCountInfo);
            if (UIUtils.isQQClientAvailable(mContext)) {
                // The support QQ number comes from preferences, falling back to the first entry of
                // listSystemInfo. That list must be non-empty for the fallback to be built.
                String kefuqq = SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuqq;//uin是发送过去的qq号码
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets all five option buttons to the unselected look and clears every existing keystate
     * flag. Option click handlers call it for single-choice questions (type "1") before toggling,
     * which keeps at most one option selected.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }

    //从本地读取试题
    ZDBHelper helper;

    /**
     * Loads the chapter's questions from the database on the main thread, posted through handler
     * with no delay so it runs after the current onCreate pass. helper is created lazily here if
     * no earlier call has made it. Questions are filtered by the passed test's chapter_id, given
     * their options, and given saved answers from this test's records, then displayed.
     */
    private void getLocalData() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> newTestInfo = new ArrayList<>();
                newTestInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();

                for (KaoyanTestInfo info : newTestInfo) {
                    // Only questions whose chapter_id equals the passed test's chapter_id are
                    // kept. A null mTestInfo.chapter_id would throw here.
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // The loaded option rows are kept in mQuestionInfo and attached to each kept
                // question by appid and question_id.
                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<>();
                    info.q_options.clear();
                    for (QuestionInfo test : mQuestionInfo) {
                        if (test.appid.equals(info.appid) && test.question_id.equals(info.question_id)) {
                            info.q_options.add(test);
                        }
                    }
                }

                //做错题
                ArrayList<KaoyanTestInfo> nwrongTests = new ArrayList<>();
                // Restores the user's earlier answers: any record with is_wrong > 0 (wrong or
                // correct) and this test's time stamp copies its MyAnswer onto the question.
                // setData turns the letters back into keystate flags.
                ArrayList<KaoyanTestInfo> newPraceWrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo test : newPraceWrongTestInfo) {
                    if (test.is_wrong > 0 && mTestInfo.time == test.time) {
                        nwrongTests.add(test);
                    }
                }
                for (KaoyanTestInfo tbase : DataManager.Instance().KaoyanTestinfo) {
                    tbase.MyAnswer = "";
                    for (KaoyanTestInfo twrong : nwrongTests) {
                        if (tbase.question_id.equals(twrong.question_id)) {
                            tbase.MyAnswer = twrong.MyAnswer;
                        }
                    }
                }
                //正式做题
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // An index beyond the loaded list, e.g. number 30 with 25 questions, resets to
                    // 0 instead of throwing.
                    if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(number);
                    } else {
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }


    //刷新数据
    private void getFragmentDate() {
        // Fetches the chapter's questions from the server and replaces the in-memory list with the
        // response. Answers and read flags from the local list are carried over first, then the
        // whole set is saved to the database on a background thread. The wait dialog closes after
        // onNext or onError.
        mDialog = DialogThridUtils.showWaitDialog(
                KaoyanBase.this, "请稍等~加载试题哦~", true, true);

        // The chapter is requested with a fixed appid "10204", the same value setData puts in the
        // upload object.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        //传统的方式
        service.getChapterQuestionsList(mTestInfo.chapter_id, "10204").subscribeOn(Schedulers.io())
                // io线程
                .observeOn(AndroidSchedulers.mainThread())
                // UI线程（指定subscriber的回调发生在主线程）
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only closes the dialog; the locally loaded list stays
                        // on screen.
                        DialogThridUtils.closeDialog(mDialog);

                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {

                        // The response replaces the local list only when result_code is 200 and at
                        // least one question came back. An empty response leaves the local data in
                        // place.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            for (KaoyanTestInfo netTest : Response.getInfo()) {
                                // Local state is matched by id, not question_id. Example: local id
                                // "77" had MyAnswer "B" and isread 1; the server copy of "77" gets
                                // both, so the user's pick survives the refresh.
                                for (KaoyanTestInfo oldTest : DataManager.Instance().KaoyanTestinfo) {
                                    if (netTest.id.equals(oldTest.id)) {
                                        netTest.isread = oldTest.isread;
                                        netTest.MyAnswer = oldTest.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                            // Saving runs off the main thread while setData below also reads the
                            // same list. Each question and each of its options is written through
                            // saveBaseTestInfo and saveQuestionTestInfo.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanBase.this);
                                    }
                                    for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                        //保存全部基本信息
                                        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                        //保存全部选项信息

                                        if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                            for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                            }
                                        }
                                    }
                                }
                            }).start();
                            // Out-of-range indexes fall back to the first question, as in
                            // getLocalData.
                            if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                setData(number);
                            } else {
                                number = 0;
                                setData(number);
                            }
                            btn_title.setText("" + title);
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    //收藏上传
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Index into the five share platforms for the paywall dialog, 1 to 5. It is loaded from and
     * saved under today's key, so each day starts from the stored value.
     */
    int freeNumber = 1;


    /**
     * Displays question number (negative values clamp to 0) and makes it the current one for every
     * handler. It fills the upload object, marks the question read and saves it, restores option
     * flags from MyAnswer, rebuilds MyAnswer from the flags, and fills the answer, explanation,
     * favourite label, counter and media row. It also saves the position under the chapter key and
     * the title, and rotates the course banner. An index at or beyond the list size throws, so
     * callers clamp first.
     */
    public void setData(int number) {
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        int index = number;
        if (index <= 0) {
            index = 0;
        }

        // Every question starts with the answer, explanation and favourite buttons visible and the
        // submit, share and VIP buttons hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        //题库
        KaoyanTestInfo testInfo = DataManager.Instance().KaoyanTestinfo.get(index);
        // Published in DataManager so other screens can read which question is currently shown.
        DataManager.Instance().curKaoyanTestInfo = testInfo;

        Intent intent = getIntent();

        // The title is re-read from the intent on every call. A non-empty year on the passed test
        // replaces it with the year followed by "真题", and the upload object's chapter_title uses
        // the result.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // quesInfo is the single upload object shared by the favourite, wrong-answer and share
        // calls. It is refilled here, so those calls always describe the question on screen;
        // wanswer starts empty until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = testInfo.id;
        quesInfo.question_id = testInfo.question_id;
        quesInfo.chapter_parent_id = testInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = testInfo.chapter_id;
        quesInfo.title = testInfo.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10204";
        quesInfo.ranswer = testInfo.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));

        //--------------------------------------------------------------
        //用户有可能之前做好了，但是再次进来后要自己重新选择的问题！！
        //--------------------------------------------------------------
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            // Normalizes an absent answer to "" so the contains checks below cannot fail on null.
            DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Each option text is filled, and a letter found in MyAnswer sets that option's keystate.
        // Flags are only ever set here, never cleared, so flags left from an earlier visit stay
        // on. Example: MyAnswer "BD" flags options 1 and 3.
        if (testInfo.q_options != null && testInfo.q_options.size() > 0) {

            if (testInfo.q_options.size() > 0) {
                title_question_title_a.setText(testInfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                    testInfo.q_options.get(0).keystate = true;
                }
            }
            if (testInfo.q_options.size() > 1) {
                title_question_title_b.setText(testInfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")) {
                    testInfo.q_options.get(1).keystate = true;
                }
            }
            if (testInfo.q_options.size() > 2) {
                title_question_title_c.setText(testInfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")) {
                    testInfo.q_options.get(2).keystate = true;
                }
            }
            if (testInfo.q_options.size() > 3) {
                title_question_title_d.setText(testInfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")) {
                    testInfo.q_options.get(3).keystate = true;
                }
            }
            if (testInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(testInfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")) {
                    testInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(testInfo.title)) {
                title_question_title.setText(testInfo.title);
            }
            if (!TextUtils.isEmpty(testInfo.s_num)) {
                title_question_book_title.setText(testInfo.s_num);
            }
            // This appends to the existing MyAnswer, so "B" with B flagged becomes "BB" for a
            // moment. The rebuild further down resets it from the flags before anything reads it.
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += info.key;
                }
            }
            if (testInfo.q_options.size() > 0) {
                if (testInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_A.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_A.setVisibility(View.GONE);
            }
            if (testInfo.q_options.size() > 1) {
                if (testInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_B.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_B.setVisibility(View.GONE);
            }
            if (testInfo.q_options.size() > 2) {
                if (testInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_C.setVisibility(View.GONE);
            }
            if (testInfo.q_options.size() > 3) {
                if (testInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_D.setVisibility(View.GONE);
            }
            if (testInfo.q_options.size() > 4) {
                if (testInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_E.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_E.setVisibility(View.GONE);
            }
        } else {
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
        // The question header is built only when the question has a number. Type "1" is labelled
        // 单选, "2" 多选, and anything else is treated as analysis: the option block and the answer
        // buttons hide, and the start-to-do row appears.
        if (!TextUtils.isEmpty(testInfo.number)) {
            //第15题(单选题)
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String type = "";
            String typeName = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                type = " \uFF0C " + testInfo.number + "(单选题) " + testInfo.title;
                typeName = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                type = " \uFF0C " + testInfo.number + "(多选题) " + testInfo.title;
                typeName = "多选";
            } else {
                type = " \uFF0C " + testInfo.number + "(分析题) " + testInfo.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                typeName = "分析";
            }
            SpannableString spannableString = new SpannableString(testInfo.s_num + type);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), ((testInfo.s_num + " \uFF0C ").length()), (testInfo.number.length() + 10), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font file is loaded from the app assets on every call and applied to the
            // question title.
            Typeface typefaceFont = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typefaceFont);
            title_question_title.setText(" " + testInfo.title);
            title_info_question_title.setText(typeName);
            title_question_book_title.setText("" + testInfo.number);

            // With s_num present, the header reads "——" + number + "  第" + s_num + "题", e.g.
            // "——2019  第15题" for number "2019" and s_num "15".
            if (!TextUtils.isEmpty(testInfo.s_num)) {
                title_question_book_title.setText("——" + testInfo.number + "  " + "第" + testInfo.s_num + "题");
            }
        }
        // The explanation heading follows any marker found in the text, with later markers taking
        // precedence. Example: "【答案要点】X【参考答案】Y" loses both markers, shows "XY", and is titled
        // 参考答案. Plain text keeps the heading 答案解析.
        if (!TextUtils.isEmpty(testInfo.explain)) {
            String explain = testInfo.explain;
            String expText = "" + testInfo.explain;
            String expainTitle = "答案解析";
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                expText = "" + explain;
                expainTitle = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                expText = "" + explain;
                expainTitle = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                expText = "" + explain.replace("【参考答案】", "");
                expainTitle = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(expainTitle);
            textview_answer_option_3_expain.setText(expText);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // A "【题目分析】" marker is stripped and renames the heading to 题目分析; otherwise the heading is
        // 干扰项分析. Both restore views are set gone in this method either way.
        if (!TextUtils.isEmpty(testInfo.restore)) {
            String restore = "" + testInfo.restore;
            String restoreTitle = testInfo.restore;
            String restoreInfo = "干扰项分析";
            if (restoreTitle.contains("【题目分析】")) {
                restore = "" + restoreTitle.replace("【题目分析】", "");
                restoreInfo = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(restoreInfo);
            textview_answer_option_3_reduc.setText(restore);

        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);

        }
        // MyAnswer is rebuilt cleanly from the flags in option order, e.g. flags on A and D give
        // "AD". Every handler that reads MyAnswer relies on this format.
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += info.key;
                }
            }
        }
        // The answer line shows only the correct answer here, whether or not the user has picked;
        // the answer button later adds the user's choice.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)) {
            String info_group;
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
                info_group = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            } else {
                info_group = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(info_group));
        }
        // A non-empty KaoyanBasetitle overrides the question's subject name, which feeds the
        // counter text below.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
        }


        // The bottom counter is 1-based: index 4 in a 20-question list shows the subject name
        // followed by "5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " " + (index + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        //是否收藏
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id) == 2) {

            // The label follows the ConfigManager flag written by the favourite button, not the
            // database row.
            title_question_content_option_shoucang.setText("已收藏");
        } else {

            title_question_content_option_shoucang.setText("添加收藏");
        }
        //播放器广告图切换
        adClassIndex++;
        // The banner advances by one per displayed question and wraps to 0. Example: with three
        // ads, the index goes 0→1→2→0. An empty ad list would make the get below throw.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        //设定用户已读
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;

        //获取播放器广告图
        String adClassImageJsonUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        // FIT_XY here replaces the CENTER_INSIDE set in onCreate, so from the first setData on the
        // banner is stretched to the computed size.
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adClassImageJsonUrl).into(ad_class_image);


        //保存用户看的位置
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(index).appid + DataManager.Instance().KaoyanTestinfo.get(index).chapter_id + DataManager.Instance().KaoyanTestinfo.get(index).chapter_parent_id, index);

        // The position is saved twice: under appid + chapter_id + chapter_parent_id and under the
        // chapter title. Together with "ZuiXinZhuanJie", the title key lets the next launch of the
        // same chapter resume here.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);

        //最新转街
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // Only a URL containing "http" shows the video row and arms the cover's click. Otherwise
        // media_url is cleared so a stale link from the previous question cannot play. A null
        // media_url would throw here.
        if (testInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = testInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
    }

    /**
     * The destination comes from the stored ad link. Links containing "classid" open course
     * details, but only once myclassInfoResponse has been loaded. Other links longer than 5
     * characters open AllAppActivity with the stored ad title; shorter ones do nothing.
     */
    private void toClassDetils() {//点击使用公共的跳转方式，跳到课程详情或者其他外部链接
        String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(mContext).loadString("adTitle");
        if (url.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "医学考研做题详情";
                // The analytics source for course details uses the current question's s_num, and
                // the list position passed on is "ListView" followed by the index.
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 0;
                userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("from_page_code", "KaoyanBase");
                intent.putExtra("from_position_code", "ListView" + number);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        } else if (url.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            if (!url.equals("")) {
                mContext.startActivity(intent);
            }


        }
    }

    //添加收藏
    private void addQeFav() {
        // Uploads the current question as a favourite using the fields setData put in quesInfo. It
        // runs on the io scheduler and reports back on the main thread. Only result code 200 shows
        // the success toast; errors are swallowed.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        //传统的方式
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io())
                // io线程
                .observeOn(AndroidSchedulers.mainThread())
                // UI线程（指定subscriber的回调发生在主线程）
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse Response) {

                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }
                    }
                });
    }

    //添加错题
    private void addQeWrong() {
        // Uploads a wrong answer with both the correct answer (ranswer) and the user's answer
        // (wanswer), plus the platform and user source tags. Only code 200 produces a toast.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        //传统的方式
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io())
                // io线程
                .observeOn(AndroidSchedulers.mainThread())
                // UI线程（指定subscriber的回调发生在主线程）
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse Response) {

                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    //取消收藏
    private void cancelQeFav() {
        // Removes the favourite on the server, identified by phone, question, both chapter ids and
        // the appid. Failures are silent.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        //传统的方式
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
                // io线程
                .observeOn(AndroidSchedulers.mainThread())
                // UI线程（指定subscriber的回调发生在主线程）
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse Response) {

                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    //取消错题
    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        //传统的方式
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
                // io线程
                .observeOn(AndroidSchedulers.mainThread())
                // UI线程（指定subscriber的回调发生在主线程）
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse Response) {

                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }


    /**
     * Runs on the main thread and turns a message number into a ShareSDK share: 1 QZone, 2 QQ, 3
     * WeChat Moments, 4 WeChat, 5 Weibo. A completed share toggles the answer and explanation
     * panels, records code "1" and sets today's unlock key for the current chapter. A cancel
     * records "0", and an error records nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // QZone and QQ share a title link, title, image URL and site fields, built the
                // same way in both cases.
                case 1: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("医学考研带您刷题");
                    sp.setTitleUrl("http://www.studyportal.example/h5/app/pcMatrix?app=cet6");
                    sp.setTitle("我正在用示例学堂医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setSite("示例学堂");
                    sp.setSiteUrl("http://www.studyportal.example/h5/app/pcMatrix?app=cet6");
                    Platform platform = ShareSDK.getPlatform(QZone.NAME);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Success toggles rather than forces the panels open: if the
                            // explanation was already visible, a successful share closes it.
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
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String statKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Stores 1 under the same today + appid + chapter_id +
                            // chapter_parent_id key the explanation button checks. This unlocks
                            // the first ten questions of this chapter until the date changes.
                            ConfigManager.Instance(mContext).putInt(statKey, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            // Cancelling is recorded as "0"; no unlock is stored.
                            addUserShareRecord("0");
                        }
                    });
                    platform.share(sp);
                }
                break;
                // Same parameters and result handling as case 1, sent to the QQ platform.
                case 2: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("医学考研带您刷题");
                    sp.setTitleUrl("http://www.studyportal.example/h5/app/pcMatrix?app=cet6"); // 标题的超链接
                    sp.setTitle("我正在用示例学堂医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setSite("示例学堂");
                    sp.setSiteUrl("http://www.studyportal.example/h5/app/pcMatrix?app=cet6");
                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String statKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(statKey, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    platform.share(sp);
                }
                break;
                case 3: {
                    // The WeChat cases share as a web page with a bitmap decoded from the app
                    // resources plus an image URL, title, text and target URL.
                    Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(iconBitmap);
                    sp.setText("医学考研带您刷题");
                    sp.setTitle("我正在用示例学堂医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                    sp.setUrl("http://www.studyportal.example/h5/app/pcMatrix?app=cet6");//网友点进链接后，可以看到分享的详情
                    sp.setImageUrl("https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String statKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(statKey, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });

                    wechatMoments.share(sp); // 执行图文分享

                }
                break;
                // Same web-page share as case 3, sent to WeChat chat instead of Moments.
                case 4: {
                    Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(iconBitmap);
                    sp.setText("医学考研带您刷题");
                    sp.setImageUrl("https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setTitle("我正在用示例学堂医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                    sp.setUrl("http://www.studyportal.example/h5/app/pcMatrix?app=cet6");
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String statKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(statKey, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });

                    wechat.share(sp); // 执行图文分享

                }
                break;
                case 5: {
                    String fileName = null;
                    String fileDir;
                    // Chooses external storage when it is mounted, otherwise the data directory.
                    // Each level of the folder path is created with a separate mkdir call because
                    // mkdir only creates the last segment.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        fileDir = Environment.getExternalStorageDirectory().toString()
                                + "/knapp";
                        File destDir = new File(fileDir);
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                        fileDir = destDir.toString() + "/cet6";
                        destDir = new File(fileDir);
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                        fileDir = fileDir + "/audio";
                        destDir = new File(fileDir);
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                    } else {
                        fileDir = Environment.getDataDirectory().toString()
                                + "/knapp";
                        File destDir = new File(fileDir);
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                        fileDir = destDir.toString() + "/cet6";
                        destDir = new File(fileDir);
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                        fileDir = fileDir + "/audio";
                        destDir = new File(fileDir);
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                    }
                    // The image path points at icon.png in that folder and is passed alongside the
                    // image URL.
                    fileName = fileDir + "/icon.png";
                    File file = new File(fileName);


                    if (!file.exists()) {
                        file.delete();
                    }

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setImagePath(fileName);
                    sp.setText("#考研# @示例学堂考研 @考研政治张示例 我正在用示例学堂医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.studyportal.example/h5/app/pcMatrix?app=cet6");
                    // The Weibo share sends the image path, the image URL and one long text that
                    // includes the link, then handles the result like the other cases.
                    Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME); // 新浪微博客户端
                    sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String statKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(statKey, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    sinaWeibo.share(sp); // 执行图文分享
                }
                break;
            }
        }
    };

    /**
     * Reports a share or purchase choice for the current question's app and chapters. The codes in
     * use are "0" cancelled, "1" share completed, "2" buy VIP directly and "3" buy a course. The
     * response and any error are ignored.
     */
    private void addUserShareRecord(String is_success) {
        ReviewsService service = ServiceFactory.createService("http://www.studyshare.example/", ReviewsService.class);
        //传统的方式
        service.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android").subscribeOn(Schedulers.io())
                // io线程
                .observeOn(AndroidSchedulers.mainThread())
                // UI线程（指定subscriber的回调发生在主线程）
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse Response) {
                    }
                });
    }

}
