/*
 * Runs a screen that shows one question at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo, with the field number as the index of the question on
 * display. onCreate fills that list from one of four sources: the stored wrong-answer set, the
 * favorites set, the list already in memory, or a local SQLite read followed by a server request
 * that replaces it. setData then renders one entry. Option taps flip keystate flags on the entry's
 * options and rebuild MyAnswer from them, and the answer, explanation and submit buttons call
 * intoWrongBase, which grades the attempt and stores it. For non-VIP users, explanations are
 * unlocked per day by a social share sent through handlerImageSpan, and most taps also log an
 * analytics event built from DataManager's page context.
 */
package com.telnonix.english.cet6.activity.questionbank.computer;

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
 * Most of this activity's state lives outside it. The question list, the current entry and the
 * analytics context are fields of the DataManager singleton. Per-question flags (favorite,
 * progress, daily unlock) are ints stored in ConfigManager, and attempts are rows written through
 * ZDBHelper. Every handler that reads DataManager.Instance().KaoyanTestinfo.get(number) assumes
 * the list is non-empty and that number is a valid index into it.
 */
public class KaoyanBase extends BasisActivity {
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button btn_title;
    Button btn_title_right;
    Button btn_title_left;
    Button btn_title_delete;
    Button btn_start_to_do;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_page_title;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    MixtureTextView title_question_title;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    Button title_question_content_option_vipinfo;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout linearlayout_shangxia;
    LinearLayout linearlayout_answer_option_1;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_4_class;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    TextView tv_kaoyan_left,tv_kaoyan_right,tv_kaoyan_kefu;
    ImageView ig_kaoyan_left,ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;
    LinearLayout ll_start_to_do,relativelayout_answer_and_expain;
    ScrollView my_ScrollView;
    //标题
    TextView TextView_title;
    private Context mContext;
    ZDBHelper helper;
    /**
     * Touch coordinates for swipe detection. mPosX and mPosY hold the ACTION_DOWN point, and
     * mCurPosX and mCurPosY hold the latest ACTION_MOVE point. The latter start at -1 but are only
     * read after a move has set them, because the move flag is raised in the same step.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared once ACTION_UP has handled it, so a plain tap (down then up
     * with no move in between) never changes the question.
     */
    boolean move = false;
    //handler
    Handler handler = new Handler();
    /**
     * Vertical target for my_ScrollView.smoothScrollTo in runnable. The answer and explanation
     * handlers overwrite it with the height of title_question_title just before posting the
     * scroll, so the scroll lands just below the question text.
     */
    int HIGH_SCROLL = 800;//设置跳转的默认最大高度
    /**
     * Chapter or test entry passed as the "year" extra. Its chapter_id selects questions locally
     * and on the server, and its time matches stored attempts to this sitting. Its year, when
     * non-empty, becomes the title, and it is handed to saveWrongTestInfo with each saved attempt.
     */
    TestInfo mTestInfo;
    /**
     * Request payload for the favorite and wrong-question server calls. setData refills its fields
     * for the question being rendered and clears wanswer, and intoWrongBase sets wanswer.
     * addQeFav, addQeWrong and cancelQeFav read it, so they refer to the last question setData
     * rendered.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * All option rows read from the local database by getLocalData. Each question's q_options is
     * rebuilt from them by matching appid and question_id.
     */
    ArrayList<com.telnonix.english.cet6.entity.QuestionInfo> mQuestionInfo;
    /**
     * Slide animations built in findView and started after a swipe. The left one moves the content
     * from its place to one parent width to the right, and the right one brings it in from one
     * parent width to the right.
     */
    private Animation myAnimation_Translate_right, myAnimation_Translate_left;
    /**
     * Source mode of the screen. "wrong" and "collection" select the stored wrong-answer and
     * favorite sets; any other value, including a stringified int extra, takes the normal chapter
     * path.
     */
    String curPosition = "";
    String title = "", parent_title = "";
    String media_url = "";
    /**
     * Index into DataManager.Instance().KaoyanTestinfo of the current question; the option,
     * answer, favorite, share and analytics handlers all read the entry at this index. It starts
     * at curQuestion and is changed by topQuestion, nextQuestion and the out-of-range fallbacks in
     * the two load methods.
     */
    int number = 0;
    /**
     * Start index requested by the caller. getLocalData and getFragmentDate fall back to index 0
     * when curQuestion is not below the loaded list size.
     */
    int curQuestion = 0;
    /**
     * Position in DataManager.Instance().myRecoAdClassList of the course banner on screen. setData
     * advances it by one and wraps to 0, so each rendered question shows the next banner, and
     * toClassDetils opens the banner at this position.
     */
    int adClassIndex = 0;
    /**
     * Current date in the pattern yyyy年MM月dd日. It is prefixed to the ConfigManager keys for the
     * share counter and the share unlock, so both start over when the calendar day changes.
     */
    String today;
    //弹窗
    Dialog mDialog;
    /**
     * Writing area used for analysis questions; it is hidden at start and revealed by
     * btn_start_to_do.
     */
    private EducationSubjectivePage subjective_page;

    /**
     * Which share target the next free unlock offers, from 1 to 5 in the order QQ Zone, QQ, WeChat
     * Moments, WeChat and Weibo. It is persisted under today + "freeNumber" and advanced after
     * each free-share choice.
     */
    int freeNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_computer_layout);
        mContext = this;
        Intent mIntent = getIntent();
        // The position extra may arrive as a String or as an int. When no String is present, the
        // int form is used with default 0, so curPosition becomes e.g. "0" and selects the normal
        // chapter path.
        curPosition = mIntent.getStringExtra("position") != null ? mIntent.getStringExtra("position") : mIntent.getIntExtra("position", 0) + "";
        curQuestion = mIntent.getIntExtra("curQuestion", 0);
        // number mirrors curQuestion, so the paths that call setData(number) directly open the
        // requested question.
        number = curQuestion;
        mTestInfo = (TestInfo) mIntent.getSerializableExtra("year");
        title = mIntent.getStringExtra("title");
        parent_title = mIntent.getStringExtra("parent_title");

        // Builds the date string that scopes the per-day counters. Each calendar day gives a
        // different string, so values stored under earlier days' keys are no longer read.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        today = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));

        // findView must run before anything below, because every view field used here stays null
        // until it has been bound.
        findView();

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        // All action and option buttons start hidden, and setData shows the ones the current
        // question needs. If no data is loaded, the screen stays empty apart from the title.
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

        if (!TextUtils.isEmpty(curPosition)) {
            // Wrong-answer mode. Entries of AllmWrongTestInfo whose time equals this test's time
            // are appended to whatever the shared list already holds; the list is not cleared
            // here.
            if (curPosition.equals("wrong")) {
                // The delete button is offered in the wrong and collection modes, where it removes
                // the current question from that set.
                btn_title_delete.setVisibility(View.VISIBLE);
                for (KaoyanTestInfo mTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == this.mTestInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(mTestInfo);
                    }

                }
                // setData runs only on a non-empty list; otherwise the screen keeps its empty
                // starting state.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Favorites mode points the shared list at the same object as
                // AllmCollectionTestInfo rather than a copy, so any entry changed through
                // KaoyanTestinfo is also changed in the favorites set.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Title of the chapter most recently rendered, written by setData. Reopening that
                // same chapter at a non-zero index reuses the list already in memory instead of
                // reloading it. Index 0, or a different title, goes to the load path below.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(mIntent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // The local load is posted to the main handler and runs after onCreate
                    // returns. The server request starts now and, on success, replaces the list
                    // while carrying over each question's isread and MyAnswer.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }

        // Restores today's share target. A negative stored value is replaced by 1 and written
        // back.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Loads the first banner. In the wrong and collection paths setData has already run and
        // advanced adClassIndex, so that advanced index is used here. myRecoAdClassList must hold
        // at least one entry.
        String cover = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(cover).into(ad_class_image);

        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // A configuration string decides whether the course row is hidden. The local variable
        // looks up ll_item_answer_option_3_class and shadows the field bound in findView, which
        // this step leaves untouched.
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
        }

        // Tapping the course banner opens the course detail for the banner at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        String classImage = "https://video.quizapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(classImage).into(ad_class_image_4);
        // The second banner goes through the VIP check: members start the player, and everyone
        // else gets the VIP purchase dialog.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // Banner width is the stored screen width minus 260 pixels, and the height keeps a 640:360
        // aspect. For a 1080-wide screen: 1080 - 260 = 820 wide, and 820 * 360 / 640 = 461 high
        // after integer division. Both images receive the same LayoutParams object.
        int screenWdith = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        layoutParams.height = (screenWdith * 360) / 640;
        layoutParams.width = screenWdith;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);
    }

    /**
     * Starts the course player with the given media URL plus fixed class and lesson identifiers as
     * extras.
     */
    private void goToPlay(String courseMediaUrl) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", courseMediaUrl);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Playback requires isVip() to return 1; any other value shows the VIP purchase dialog
     * instead.
     */
    private void verifyVipinfo(String courseMediaUrl) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(courseMediaUrl);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机考研优学题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view field and attaches all click and touch handlers. The handlers read
     * DataManager.Instance().KaoyanTestinfo.get(number) when clicked, not when bound, so they act
     * on the entry at the current value of number.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        // Slide-out animation from x offset 0 to one full parent width, over 500 ms with
        // ease-in-out. It is started after a swipe to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        // Slide-in animation from one parent width back to 0, with the same duration and easing.
        // It is started after a swipe to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Unselected look is orange text on the normal background. Selected options switch to
        // white text on the chosen background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        //A选项
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A maps to q_options index 0, and taps are ignored when the question has no
        // options. For single-choice questions (type "1"), hideButton first clears every
        // selection, so the check below finds A unselected and selects it; A stays chosen even
        // when tapped twice. For other types, each tap toggles A on or off.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {

                        title_question_content_option_A.setTextColor(0xffffffff);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // MyAnswer is rebuilt from scratch by concatenating the key of each selected
                    // option in list order; e.g. options with keys A and C selected give "AC".
                    // PageStats_answer keeps only the letter just tapped, for analytics.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                            }
                        }
                    }

                    // Analytics event for the tap. The position code joins the question's s_num
                    // with the option slot, e.g. s_num 3 and option A give "Button_3_1_0". ext7
                    // and ext8 carry the rebuilt MyAnswer and the correct answer.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "教育学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanBase";
                    mUserCountInfo.from_page_name = "教育学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1" + "_0";
                    mUserCountInfo.from_position_name = "选择答案A";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案A";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        //B选项
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B is q_options index 1 and is ignored unless the question has at least two
        // options. It follows the same single-choice reset and toggle rules as A.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {

                        title_question_content_option_B.setTextColor(0xffffffff);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    // Same rebuild as for A: the result lists every selected key in option order,
                    // not only B.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                            }
                        }
                    }

                    // Analytics slot 2 for option B, e.g. s_num 3 gives "Button_3_2_0".
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "教育学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanBase";
                    mUserCountInfo.from_page_name = "教育学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2" + "_0";
                    mUserCountInfo.from_position_name = "选择答案B";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案B";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        //C选项
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C is q_options index 2 and needs at least three options; the rules match those
        // for A.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {

                        title_question_content_option_C.setTextColor(0xffffffff);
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
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                            }
                        }
                    }

                    // Analytics slot 3 for option C, with the rebuilt MyAnswer in ext7.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "教育学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanBase";
                    mUserCountInfo.from_page_name = "教育学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3" + "_0";
                    mUserCountInfo.from_position_name = "选择答案C";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案C";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        //D选项
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D is q_options index 3 and needs at least four options; the rules match those for
        // A.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(0xffffffff);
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
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                            }
                        }
                    }

                    // Analytics slot 4 for option D, with the rebuilt MyAnswer in ext7.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "教育学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanBase";
                    mUserCountInfo.from_page_name = "教育学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4" + "_0";
                    mUserCountInfo.from_position_name = "选择答案D";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案D";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        //E选项
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E is q_options index 4 and needs five options. Its row is visible only when
        // setData finds a fifth option.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {

                        title_question_content_option_E.setTextColor(0xffffffff);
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
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                            }
                        }
                    }

                    // Analytics event for option E; ext5 carries its label and ext7 the rebuilt
                    // MyAnswer.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "教育学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanBase";
                    mUserCountInfo.from_page_name = "教育学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4" + "_0";
                    mUserCountInfo.from_position_name = "选择答案E";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案E";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });

        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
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
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button. It logs the exit with position code "Button_0_0" and the current page
        // context, then closes the screen.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanBase";
                mUserCountInfo.page_name = "教育学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanBase";
                mUserCountInfo.from_page_name = "教育学考研做题详情";
                mUserCountInfo.from_position_code = "Button" + "_0" + "_0";
                mUserCountInfo.from_position_name = "返回";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "返回";
                UIUtils.setPageStatslog(mUserCountInfo);

                finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. The ParseException it can declare is only printed.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or favorite set. It clears the question's
        // flag, writes it back, and rebuilds both stored sets from the database. It then rebuilds
        // the shared list and shows its first entry, or closes the screen when nothing remains.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the attempt out of the wrong set, because initHelpData
                        // keeps only records with is_wrong 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "" + "wrong: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);

                        helper.updateWrongTestInfo((DataManager.Instance().KaoyanTestinfo.get(number)));
                        // initHelpData reloads AllmWrongTestInfo from the database after the
                        // update, so the filter below no longer finds the removed entry.
                        initHelpData();

                        // Rebuilt the same way as in onCreate: entries from the same sitting,
                        // matched on time.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo mTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (KaoyanBase.this.mTestInfo.time == mTestInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(mTestInfo);
                            }

                        }

                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 drops the entry from the favorites set, because
                        // initHelpData keeps only records with is_collection 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "" + "collection: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);

                        helper.updateWrongTestInfo((DataManager.Instance().KaoyanTestinfo.get(number)));
                        initHelpData();


                        // initHelpData has just assigned a fresh list to AllmCollectionTestInfo.
                        // Clearing the old shared list here therefore does not empty the new
                        // favorites set before it is taken over.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo != null
                            && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // Rendering returns to the first remaining entry; setData(0) draws index
                        // 0.
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        // With no entries left, the wait dialog is closed and the screen ends.
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }

                }

            }
        });

        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);

        // Swipe navigation on the question area. A release after movement changes the question
        // when horizontal travel exceeds vertical travel and is more than 5 pixels. Returning true
        // consumes every event, which keeps MOVE and UP events coming to this listener.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:// 0
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:// 1
                        if (move) {
                            float mDeviation_x = mCurPosX - mPosX;
                            float mDeviation_y = mCurPosY - mPosY;
                            // Rightward travel goes back and leftward travel goes forward. E.g.
                            // down at x=100, y=50 and last move at x=300, y=70 gives dx 200 > dy
                            // 20, so topQuestion runs and the slide-out plays. A mostly vertical
                            // drag changes nothing.
                            if (Math.abs(mDeviation_x) > Math.abs(mDeviation_y)) {
                                if ((mCurPosX - mPosX) > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    title_question_content_relativelayout
                                            .startAnimation(myAnimation_Translate_left);
                                } else if ((mCurPosX - mPosX) < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout
                                            .startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:// 2
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit reveals the answer, explanation and favorite buttons, hides itself, and grades
        // the current selection through intoWrongBase.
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


        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Favorite toggle, keyed by question id in ConfigManager, where 2 means favorited.
        // Removing sets is_collection 0, writes it locally, calls the server and stores 0. Adding
        // sets is_collection 1 and saves locally first. If that save returns false nothing else
        // happens, so the stored 2 and the server call only follow a successful local save.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {

                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                    // cancelQeFav uses quesInfo, which setData filled for this same question.
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {

                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    Boolean bol = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);//收藏

                    if (!bol) {//保存数据
                        return;
                    }
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                    /**添加收藏接口*/
                    addQeFav();

                    CustomToast.showToast(mContext, "添加收藏成功", 1000);
                    title_question_content_option_shoucang.setText("已收藏");
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // Button text comes from the stored class description, empty by default. Tapping opens
        // course detail.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // Answer button. It rebuilds MyAnswer, renders it together with the correct answer, then
        // toggles the answer panel. Opening locks the options, colours the correct ones green and
        // grades the attempt. Closing hides both panels and unlocks the options.
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                        }
                    }
                }

                // Shown only when the question has an answer. With nothing selected, the text is
                // just the correct answer in green. Otherwise the user's answer in dark grey comes
                // first and the correct answer follows on a new line. Type "3" questions show the
                // raw answer HTML instead.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }
                // The answer panel's own visibility is the toggle state. The explanation panel is
                // hidden in both branches, so this button never leaves the explanation open.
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

                    // Each opening grades and saves the attempt again; closing does not.
                    intoWrongBase();
                }

                // The scroll target is the height of the question title. It is applied 200 ms
                // later through runnable, after the newly shown panel has had time to lay out.
                HIGH_SCROLL = title_question_title.getHeight();//获取当前位置要上去的位置
                handler.postDelayed(runnable, 200);//具体跳转的时间
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanBase";
                mUserCountInfo.page_name = "教育学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanBase";
                mUserCountInfo.from_page_name = "教育学考研做题详情";
                // Analytics slot 5_1 for the answer button, logged on both opening and closing.
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5" + "_1";
                mUserCountInfo.from_position_name = "正确答案";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "正确答案";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);
            }
        });


        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button. It rebuilds the answer text as the answer button does, then applies
        // access rules. VIP users toggle the answer and explanation panels together and get the
        // scroll and analytics. Everyone else needs today's share unlock for this chapter plus a
        // question index below 10; without both, a dialog offers a free share (first ten questions
        // only) or a purchase.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }

                // Opening shows both panels and grades; closing hides both. Here the explanation
                // panel's visibility is the toggle state.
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
                    HIGH_SCROLL = title_question_title.getHeight();//获取当前位置要上去的位置
                    handler.postDelayed(runnable, 200);//具体跳转的时间

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "教育学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanBase";
                    mUserCountInfo.from_page_name = "教育学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5" + "_2";
                    mUserCountInfo.from_position_name = "解析";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "解析";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                } else {

                    // Daily unlock key made of today's date plus appid, chapter_id and
                    // chapter_parent_id, so one completed share unlocks the whole chapter until
                    // the date changes. handlerImageSpan writes 1 under this key when a share
                    // completes.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // Unlocked users on the first ten questions (indices 0 to 9) toggle the panels
                    // without grading, scrolling or analytics, then return.
                    if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {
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
                        return;
                    }

                    // Values above 5 wrap to 1, and values of 1 or less become 1, so the switch
                    // below always sees a value from 1 to 5.
                    if (freeNumber > 5) {
                        freeNumber = 1;
                    }

                    if (freeNumber <= 1) {
                        freeNumber = 1;
                    }

                    String format1;
                    // The offer text names the platform handlerImageSpan will use for this
                    // freeNumber: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo.
                    switch (freeNumber) {
                        case 1: {
                            format1 = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        }
                        case 2: {
                            format1 = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        }
                        case 3: {
                            format1 = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        }
                        case 4: {
                            format1 = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        }
                        case 5: {
                            format1 = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        }
                        default: {
                            format1 = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        }
                    }
                    // Below index 10 the cancel button is a free share. From index 10 on it
                    // becomes a buy-a-course offer, since the share unlock above is only honoured
                    // for the first ten questions.
                    if (number < 10) {
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("获取VIP使用权限")
                                .setContentText(format1)
                                .setCancelText("免费分享")
                                .setConfirmText("直接购买")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Sends the share request for the current freeNumber, then
                                        // advances freeNumber for next time and stores it for
                                        // today; e.g. 5 shares to Weibo and stores 1. The unlock
                                        // itself is granted only when the share completes.
                                        handlerImageSpan.sendEmptyMessage(freeNumber);
                                        freeNumber++;
                                        if (freeNumber > 5) {
                                            freeNumber = 1;
                                        }
                                        ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Result code 2 records a direct-purchase choice before
                                        // the VIP dialog opens.
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研优学题库做题详情", mContext, true, true);
                                    }
                                })
                                .show();

                    } else {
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
                                        // Result code 3 records the buy-a-course choice after
                                        // course detail has been opened.
                                        toClassDetils();
                                        addUserShareRecord("3");
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研优学题库做题详情", mContext, true, true);
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // setData hides this button on every render. When it is shown, it leads to the teacher Q&A
        // chat in toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();

            }
        });

        // The previous and next arrows repeat the swipe actions without the slide animation.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });

        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();

            }
        });

        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();

            }
        });

        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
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
        // The subjective page starts hidden with question type "writting" and is revealed by the
        // start button.
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Shows the writing area and relabels the button; pressing it again only repeats this.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the local database. Each base
     * question first gets its options attached. Wrong records are then filtered, deduplicated and
     * turned into clones of their base questions that carry the record's per-attempt fields, and
     * favorite records become clones of their base questions. Callers run it after changing a
     * flag, so the in-memory sets match the stored rows.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionInfo = helper.getQuestionTestInfo();
        // Each question gets a new option list, filled by matching appid and question_id against
        // every option row. Repeated calls therefore never double the options, and the cost grows
        // with questions times options.
        for (KaoyanTestInfo info : baseTestInfo) {

            info.q_options = new ArrayList<com.telnonix.english.cet6.entity.QuestionInfo>();
            info.q_options.clear();
            for (QuestionInfo qts : questionInfo) {
                if (qts.appid.equals(info.appid) && qts.question_id.equals(info.question_id)) {
                    info.q_options.add(qts);
                }
            }
        }

        ArrayList<KaoyanTestInfo> baseTestInfo1 = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> wrontTemp = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();

        ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
        // Only is_wrong 1 counts as wrong; intoWrongBase stores 2 for a correct attempt, and the
        // delete button stores 0.
        for (KaoyanTestInfo info : wrongTestInfo) {
            if (wrongTestInfo != null && wrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    wrontTemp.add(info);
                }
            }
        }

        // 去掉同一时间同一试题的重复错题
        ArrayList<KaoyanTestInfo> wrongTestInfo1 = new ArrayList<KaoyanTestInfo>();
        // Keeps the first record for each pair of time and question_id. Two records for one
        // question in the same sitting collapse to one, while the same question from two sittings
        // stays twice.
        for (int i = 0; i < wrontTemp.size(); i++) {
            boolean isAdd = true;
            for (KaoyanTestInfo infox : wrongTestInfo1) {
                if (infox.time == wrontTemp.get(i).time && infox.question_id.equals(wrontTemp.get(i).question_id)) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                wrongTestInfo1.add(wrontTemp.get(i));
            }
        }

        mWrongTestInfo.clear();
        baseTestInfo1.clear();

        // Each remaining record is paired with the first base question that has the same
        // question_id, and that question is cloned. Setting time, is_collection, Phone and
        // is_wrong on the clone from the record leaves the shared base entry unchanged. Records
        // whose question is not in the base table are dropped.
        for (KaoyanTestInfo wrong : wrongTestInfo1) {
            for (KaoyanTestInfo info : baseTestInfo) {
                if (info.question_id.equals(wrong.question_id)) {
                    KaoyanTestInfo mBaseTestInfo = info.clone();
                    mBaseTestInfo.time = wrong.time;
                    mBaseTestInfo.is_collection = wrong.is_collection;
                    mBaseTestInfo.Phone = wrong.Phone;
                    mBaseTestInfo.is_wrong = wrong.is_wrong;
                    mWrongTestInfo.add(mBaseTestInfo);
                    break;
                }
            }
        }

        // Refilled in place, so any holder of this list object sees the new contents. The
        // favorites set below is replaced by a new list instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mWrongTestInfo);

        baseTestInfo1.clear();
        ArrayList<KaoyanTestInfo> collectionTestInfo = helper.getCollectionTestInfo();
        wrontTemp.clear();
        // Favorites are records with is_collection 1. Unlike wrong records they are not
        // deduplicated, so two such records for one question give two entries.
        for (int j = 0; j < collectionTestInfo.size(); j++) {

            if (collectionTestInfo.get(j).is_collection == 1) {
                wrontTemp.add(collectionTestInfo.get(j));
            }
        }


        // Each base entry scanned has MyAnswer emptied before the question_id test, so the matched
        // entry is cloned with an empty answer. The inner loop stops at the first match.
        for (KaoyanTestInfo mTestInfo : wrontTemp) {
            for (int i = 0; i < baseTestInfo.size(); i++) {
                baseTestInfo.get(i).MyAnswer = "";
                if (baseTestInfo.get(i).question_id.equals(mTestInfo.question_id)) {
                    baseTestInfo1.add(baseTestInfo.get(i).clone());
                    break;
                }
            }
        }


        // The favorites set becomes a new list object. Any earlier reference, such as
        // KaoyanTestinfo in collection mode, keeps the old list.
        DataManager.Instance().AllmCollectionTestInfo = baseTestInfo1;
    }

    /**
     * Grades the selection on screen and stores it. MyAnswer is rebuilt in option order and
     * compared with the correct answer after commas are removed. An exact match stores is_wrong 2,
     * any other non-empty answer stores is_wrong 1, and an empty answer stores nothing. E.g.
     * answer "A,C" becomes "AC", so selecting A and C counts as correct, while selecting only A
     * stores a wrong attempt.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (questionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                }
            }
        }

        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;//答对了
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);

        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {

            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;//是错题
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);

        }
        // Only a non-empty wrong answer is sent to the server's wrong-question list.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
    }

    /*显示选项的选中状态，显示答案时标出正确选项并禁止点击*/
    private void showAswerSelect(boolean Isanswer) {
        // With false, the options become clickable again and only the user's choices are
        // highlighted. With true, the options are locked, the user's choices get the chosen style,
        // and every letter found in the correct answer is then overridden with green. E.g.
        // MyAnswer "B" and answer "C" leave B chosen, C green, and A, D and E normal.
        if (!Isanswer) {
            title_question_content_option_A.setClickable(true);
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
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

            // Green is applied after the chosen style, so a correctly selected option ends up
            // green. contains() on the raw answer means "A,C" marks both A and C.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }

            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }

            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }


    }


    /**
     * Moves to the previous question. Options are made clickable again because an open answer
     * panel leaves them locked. At index 0 it only shows a toast and re-renders the same question;
     * otherwise it logs the current question, decrements number and renders. Both paths close the
     * answer and explanation panels and reset the button colours.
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
                // This rebuild prepends each selected key, so A and C give "CA". That order stays
                // on the entry until MyAnswer is next rebuilt, and the logged ext7 uses it.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanBase";
                mUserCountInfo.page_name = "教育学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanBase";
                mUserCountInfo.from_page_name = "教育学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6" + "_0";
                mUserCountInfo.from_position_name = "上一题";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "上一题";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);
                // Position code 6_0 is logged for the question being left, before number changes.
                number = number - 1;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion toward the end of the list. At the last index (size - 1) it toasts and
     * re-renders; otherwise it logs with code 6_2, increments number and renders.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanBase";
                mUserCountInfo.page_name = "教育学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanBase";
                mUserCountInfo.from_page_name = "教育学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6" + "_2";
                mUserCountInfo.from_position_name = "下一题";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "下一题";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);
                number = number + 1;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Opens a QQ chat for teacher questions, for VIP users only. The contact number comes from the
     * stored "kefuqq" preference, with the first system info entry's qq as default. Java evaluates
     * that default before the call, so listSystemInfo needs at least one entry even when the
     * preference is set. Without QQ installed, only a toast appears.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研做题详情", mContext, true, true);
            return;
        }

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (questionInfo.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo mUserCountInfo = new UserCountInfo();
            mUserCountInfo.page_code = "KaoyanBase";
            mUserCountInfo.page_name = "教育学考研做题详情";
            mUserCountInfo.from_page_code = "KaoyanBase";
            mUserCountInfo.from_page_name = "教育学考研做题详情";
            mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6" + "_1";
            mUserCountInfo.from_position_name = "名师答疑";
            mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            mUserCountInfo.content_type = "test_content_detail_action";
            mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
            mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
            mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            mUserCountInfo.ext5 = "名师答疑";
            mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(mUserCountInfo);
            if (UIUtils.isQQClientAvailable(mContext)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unselects all five buttons and clears keystate on each existing option; the size checks keep
     * it within option lists shorter than five. It runs before a single-choice tap, so only the
     * tapped option remains selected.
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

    /**
     * Loads the chapter's questions from the local database. Posting with zero delay runs the work
     * on the main thread after onCreate returns, when the views are bound. It is also queued ahead
     * of the server result, which arrives on the same thread.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }

                ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
                // A new list replaces the shared one and holds only the base questions whose
                // chapter_id equals this test's chapter_id.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : baseTestInfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }

                mQuestionInfo = helper.getQuestionTestInfo();


                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {

                    info.q_options = new ArrayList<com.telnonix.english.cet6.entity.QuestionInfo>();
                    info.q_options.clear();
                    for (QuestionInfo qts : mQuestionInfo) {
                        // Options are attached by matching both appid and question_id, the same
                        // rule initHelpData uses.
                        if (qts.appid.equals(info.appid) && qts.question_id.equals(info.question_id)) {

                            info.q_options.add(qts);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> baseTestInfo1 = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();

                // Stored attempts from this sitting (same time) with is_wrong above 0, wrong or
                // correct, supply each question's previous MyAnswer. If several attempts match one
                // question, the last in stored order wins.
                for (KaoyanTestInfo info : wrongTestInfo) {
                    if (info.is_wrong > 0 && mTestInfo.time == info.time) {
                        baseTestInfo1.add(info);
                    }
                }

                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    for (KaoyanTestInfo kaoyanTestInfo : baseTestInfo1) {
                        if (info.question_id.equals(kaoyanTestInfo.question_id)) {
                            info.MyAnswer = kaoyanTestInfo.MyAnswer;
                        }
                    }
                }

                // Opens curQuestion when it is a valid index, otherwise index 0; e.g. curQuestion
                // 12 with 10 questions resets number to 0.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {

                    if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(curQuestion);
                    } else {
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Fetches the chapter's questions from the server, with a new service per request. The call
     * runs on an IO thread and its result is handled on the main thread, under a wait dialog that
     * closes on error and after any reply.
     */
    private void getFragmentDate() {
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        ReviewsService service = ServiceFactory.createService("https://cn.quizapp.example/", ReviewsService.class);
        service.getChapterQuestionsList(mTestInfo.chapter_id, "10408").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DialogThridUtils.closeDialog(mDialog);
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(TextKaoyanListResponse Response) {
                // Only result code 200 with a non-empty list replaces the data; any other reply
                // leaves the locally loaded list on screen.
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        // Copies isread and MyAnswer from local entries to the server entries with
                        // the same id, so progress loaded by getLocalData survives the
                        // replacement.
                        for (KaoyanTestInfo mTestInfo : Response.getInfo()) {
                            for (KaoyanTestInfo mBaseTestInfo : DataManager.Instance().KaoyanTestinfo) {
                                if (mTestInfo.id.equals(mBaseTestInfo.id)) {
                                    mTestInfo.isread = mBaseTestInfo.isread;
                                    mTestInfo.MyAnswer = mBaseTestInfo.MyAnswer;
                                }
                            }
                        }

                        DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                        // The fresh questions and their options are written to the database on a
                        // separate thread, so the rendering below does not wait for the writes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanBase.this);
                                }
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {

                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));//保存数据

                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                        for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {

                                            helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                        }
                                    }

                                }
                            }
                        }).start();

                        // Same start-index rule as the local load: curQuestion if it is valid,
                        // otherwise 0.
                        if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                            setData(curQuestion);
                        } else {
                            number = 0;
                            setData(number);
                        }

                        btn_title.setText("" + title);
                    }
                }
                // The dialog is closed after any reply, including ones with a code other than 200.
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }


    /**
     * 动态设置相应的数值
     */
    public void setData(int num) {

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        // Each render resets the action bar to answer, explanation and favorite.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);//不给分享
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        // This local variable shadows the field of the same name; this.mTestInfo still refers to
        // the chapter passed in the intent.
        final KaoyanTestInfo mTestInfo = DataManager.Instance().KaoyanTestinfo.get(num);
        DataManager.Instance().curKaoyanTestInfo = mTestInfo;
        Intent mIntent = getIntent();
        title = mIntent.getStringExtra("title");
        parent_title = mIntent.getStringExtra("parent_title");

        // A non-empty year on the chapter entry replaces the intent title with the year followed
        // by 真题.
        if (!TextUtils.isEmpty(this.mTestInfo.year)) {
            title = this.mTestInfo.year + "真题";
        }

        // quesInfo is rebuilt for this question, so the favorite and wrong-question calls refer to
        // it. wanswer stays cleared until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mTestInfo.id;
        quesInfo.question_id = mTestInfo.question_id;
        quesInfo.chapter_parent_id = mTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = mTestInfo.chapter_id;
        quesInfo.title = mTestInfo.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10202";
        quesInfo.ranswer = mTestInfo.answer;
        quesInfo.wanswer = "";


        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // Marks the question read and saves it, so isread carries into the next server merge.
        DataManager.Instance().KaoyanTestinfo.get(num).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(num));

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Relative image sources inside option HTML get a fixed base URL prefixed before
        // Html.fromHtml. Selections are restored by letter: an entry whose MyAnswer contains "A"
        // gets keystate true on option 0, and so on. Flags that are already true stay true.
        if (mTestInfo.q_options != null && mTestInfo.q_options.size() > 0) {
            if (mTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(Html.fromHtml(mTestInfo.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer.contains("A")) {
                    mTestInfo.q_options.get(0).keystate = true;
                }
            }

            if (mTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(Html.fromHtml(mTestInfo.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer.contains("B")) {
                    mTestInfo.q_options.get(1).keystate = true;
                }
            }


            if (mTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(Html.fromHtml(mTestInfo.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer.contains("C")) {
                    mTestInfo.q_options.get(2).keystate = true;
                }
            }

            if (mTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(Html.fromHtml(mTestInfo.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer.contains("D")) {
                    mTestInfo.q_options.get(3).keystate = true;
                }
            }

            // The E row is shown only when a fifth option exists.
            if (mTestInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(Html.fromHtml(mTestInfo.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer.contains("E")) {
                    mTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(mTestInfo.title)) {
                title_question_title.setText(mTestInfo.title);
            }

            if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                title_question_book_title.setText(mTestInfo.s_num);
            }

            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(num).q_options) {
                if (questionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer + questionInfo.key;
                }
            }

            // Each option button is visible only when its option exists. It is styled from
            // keystate: white on the chosen background when selected, orange on the normal
            // background otherwise.
            if (mTestInfo.q_options.size() > 0) {
                if (mTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(0xffffffff);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_A.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_A.setVisibility(View.GONE);
            }

            if (mTestInfo.q_options.size() > 1) {
                if (mTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(0xffffffff);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_B.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_B.setVisibility(View.GONE);
            }

            if (mTestInfo.q_options.size() > 2) {
                if (mTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(0xffffffff);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_C.setVisibility(View.GONE);
            }

            if (mTestInfo.q_options.size() > 3) {
                if (mTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(0xffffffff);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_D.setVisibility(View.GONE);
            }

            if (mTestInfo.q_options.size() > 4) {
                if (mTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(0xffffffff);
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
            // A question without options shows no option texts and no option buttons.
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

        // The header is built only when number is non-empty. Type "1" is single choice and "2" is
        // multiple choice. Anything else is an analysis question, which hides the option area and
        // the answer bar and shows the start button.
        if (!TextUtils.isEmpty(mTestInfo.number)) {
            title_question_page_title.setText(
                    Html.fromHtml(mTestInfo.title.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
            String number = "";
            String type_name = "单选";
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(num).type)) {
                number = mTestInfo.s_num + " ， " + mTestInfo.number + "(单选题) " + mTestInfo.title;
                type_name = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(num).type)) {
                number = mTestInfo.s_num + " ， " + mTestInfo.number + "(多选题) " + mTestInfo.title;
                type_name = "多选";
            } else {
                number = mTestInfo.s_num + " ， " + mTestInfo.number + "(分析题) " + mTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                type_name = "分析";
            }

            Spannable span = new SpannableString(number);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mTestInfo.s_num + " ， ").length(), mTestInfo.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font is read from assets on each render.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontFace);
            title_question_title.setText(" " + mTestInfo.title);
            title_info_question_title.setText(type_name);
            title_question_book_title.setText(mTestInfo.number);
            // With an s_num, the header reads "——" followed by number and the ordinal; e.g. s_num
            // 5 gives "——" + number + "  第5题".
            if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
            }
        }
        // Marker tags in the explanation are stripped and set its heading. They are checked in a
        // fixed order, and the last one present wins. E.g. text containing both 【干扰排除】 and 【参考答案】
        // loses both tags and gets the heading 参考答案. Without any tag the heading is 答案解析.
        String explain, expain_title;
        if (!TextUtils.isEmpty(mTestInfo.explain)) {
            explain = "" + mTestInfo.explain;//答案解析
            expain_title = "答案解析";

            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                explain = "" + explain;
                expain_title = "干扰排除";
            }

            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                explain = "" + explain;
                expain_title = "答案要点";
            }

            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                explain = "" + explain;
                expain_title = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(expain_title);
            textview_answer_option_3_expain.setText(Html.fromHtml(explain.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // The distractor-analysis text and heading are prepared, with 【题目分析】 switching the
        // heading, but the row stays hidden in both branches.
        if (!TextUtils.isEmpty(mTestInfo.restore)) {
            String restore = "" + mTestInfo.restore, restore_title = "干扰项分析";

            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
                restore = "" + restore;
                restore_title = "题目分析";
            }


            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(restore_title);
            textview_answer_option_3_reduc.setText(Html.fromHtml(restore.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));

        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from the restored flags in option order, e.g. A and C selected give
        // "AC".
        DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(num).q_options != null) {
            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(num).q_options) {
                if (questionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer + questionInfo.key;
                }
            }
        }

        // Both branches produce the same text, so after a render the answer panel shows only the
        // correct answer. The answer and explanation buttons later replace it with a version that
        // includes the user's answer.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(num).answer)) {
            String answer = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(num).MyAnswer)) {
                answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(num).answer + "</font>”";
            } else {
                answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(num).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(answer.replace("<img src=\"", "<img src=\"http://www.quizapp.example/static/tiku/jsjky")));
        }

        // An empty subject name falls back to KaoyanBasetitle and is stored on the entry. The
        // counter is 1-based: index 4 of 20 reads as the subject followed by "5/20".
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(num).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(num).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(num).subject_name + " " + (num + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The favorite label follows the same ConfigManager flag the favorite button writes, where
        // 2 means favorited.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(num).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // The progress key appid + chapter_id + chapter_parent_id holds the last index rendered.
        // It has no date prefix, which keeps it apart from the daily unlock key built from the
        // same fields.
        String key = DataManager.Instance().KaoyanTestinfo.get(num).appid + DataManager.Instance().KaoyanTestinfo.get(num).chapter_id + DataManager.Instance().KaoyanTestinfo.get(num).chapter_parent_id;
        ConfigManager.Instance(mContext).putInt(key, num);

        // Advances the banner with wrap-around; with three banners the index goes 1, 2, 0, 1.
        adClassIndex += 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String cover = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(cover).into(ad_class_image);

        // The intent title is stored with the index and also saved as ZuiXinZhuanJie, which
        // onCreate compares to decide whether to reuse the list already in memory.
        ConfigManager.Instance(mContext).putInt(mIntent.getStringExtra("title"), num);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", mIntent.getStringExtra("title"));
    }


    /**
     * 跳转进入课程详情
     */
    private void toClassDetils() {
        // Opens course detail for the banner at adClassIndex, using the current question's s_num
        // and number as analytics context. FLAG_ACTIVITY_NEW_TASK is set on the intent.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo mUserCountInfo = new UserCountInfo();
        mUserCountInfo.from_page_code = "KaoyanBase";
        mUserCountInfo.from_page_name = "教育学考研做题详情";
        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5" + "_0";
        mUserCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
        intent.putExtra("from_page_code", "KaoyanBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Posts the favorite for the question described by quesInfo. Errors are ignored, and a 200
     * reply shows a second success toast after the local one.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("https://cn.quizapp.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id,
                quesInfo.chapter_title, quesInfo.title, quesInfo.appid
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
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

    /**
     * Posts a wrong attempt with both the correct answer (ranswer) and the user's answer
     * (wanswer), plus platform and source tags; failures are ignored.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("https://cn.quizapp.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id,
                quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer,
                quesInfo.platiform, quesInfo.userfrom, quesInfo.appid
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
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

    /**
     * Removes the favorite on the server using the phone, question and chapter ids from quesInfo;
     * failures are ignored.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("https://cn.quizapp.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                quesInfo.chapter_id, quesInfo.appid
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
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

    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("https://cn.quizapp.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                quesInfo.chapter_id, quesInfo.appid
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
     * Reports the outcome of a share offer for the current question's chapter. Callers pass 1 for
     * a completed share, 0 for a cancelled share, 2 for choosing direct purchase and 3 for
     * choosing the course offer. The response is not used.
     */
    private void addUserShareRecord(String result) {
        ReviewsService service = ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class);
        service.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                result, "cet6", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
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

    /**
     * Scrolls my_ScrollView to HIGH_SCROLL. The answer and explanation handlers post it with a 200
     * ms delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);//上移到设置好的位置
        }
    };


    /**
     * Handler bound to the main looper that runs share requests, keyed by msg.what = freeNumber (1
     * QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo). Every platform uses the same completion
     * rule: toggle the answer and explanation panels as the explanation button does, report result
     * 1, and store 1 under today's unlock key for the current chapter. Cancelling reports 0, and
     * an error does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("我正在用优学教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.quizapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                    sp.setSite("优学");
                    sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Completion toggles the panels and grants the unlock that the
                            // explanation button checks for indices below 10.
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
                            // Same key format as in the explanation handler, so the unlock applies
                            // to every question of this chapter for the rest of the day.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                }
                // QQ share with the same texts, link and image URL as the QQ Zone share.
                case 2: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("我正在用优学教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.quizapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                    sp.setSite("优学");
                    sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp);
                    break;
                }
                // WeChat Moments shares a web page with a link, title, text and image.
                case 3: {
                    Platform.ShareParams wechatMoments = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                    wechatMoments.setImageData(imageData);
                    wechatMoments.setText("教育学考研带您刷题");
                    wechatMoments.setTitle("我正在用优学教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatMoments.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    wechatMoments.setImageUrl("https://video.quizapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                    Platform snsPlatform2 = ShareSDK.getPlatform(WechatMoments.NAME);
                    snsPlatform2.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    snsPlatform2.share(wechatMoments);
                    break;
                }
                // The WeChat friends share uses the same web-page parameters as Moments.
                case 4: {
                    Platform.ShareParams wechatMoments = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                    wechatMoments.setImageData(imageData);
                    wechatMoments.setText("教育学考研带您刷题");
                    wechatMoments.setImageUrl("https://video.quizapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    wechatMoments.setTitle("我正在用优学教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatMoments.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    Platform snsPlatform2 = ShareSDK.getPlatform(Wechat.NAME);
                    snsPlatform2.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    snsPlatform2.share(wechatMoments);
                    break;
                }
                // The Weibo share prepares a knapp/cet6/audio directory tree, on external storage
                // when it is mounted and under the data directory otherwise. It sets the image
                // path to icon.png in that directory, alongside the network image URL.
                case 5: {
                    final String url;
                    String filePath;
                    // mkdir creates one level at a time, so each level is checked and created in
                    // order.
                    if (Environment.getExternalStorageState().equals("mounted")) {

                        filePath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File fileDir_knapp = new File(filePath);
                        if (!fileDir_knapp.exists()) {
                            fileDir_knapp.mkdir();
                        }

                        filePath = fileDir_knapp.toString() + "/cet6";
                        File fileDir_cet6 = new File(filePath);
                        if (!fileDir_cet6.exists()) {
                            fileDir_cet6.mkdir();
                        }

                        filePath = fileDir_cet6 + "/audio";
                        File fileDir_audio = new File(filePath);
                        if (!fileDir_audio.exists()) {
                            fileDir_audio.mkdir();
                        }
                    } else {
                        filePath = Environment.getDataDirectory().toString() + "/knapp";
                        File fileDir_knapp = new File(filePath);
                        if (!fileDir_knapp.exists()) {
                            fileDir_knapp.mkdir();
                        }
                        filePath = fileDir_knapp.toString() + "/cet6";
                        File fileDir_cet6 = new File(filePath);
                        if (!fileDir_cet6.exists()) {
                            fileDir_cet6.mkdir();
                        }

                        filePath = fileDir_cet6 + "/audio";
                        File fileDir_audio = new File(filePath);
                        if (!fileDir_audio.exists()) {
                            fileDir_audio.mkdir();
                        }
                    }

                    url = filePath + "/icon.png";
                    File file = new File(url);
                    if (!file.exists()) {
                        file.delete();
                    }

                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setImageUrl("https://video.quizapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                    shareParams.setImagePath(url);//设置分享图片
                    shareParams.setText("#考研# @优学考研 @考研政治李明 " + "我正在用优学教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……" + "，请猛缀：http://www.quizapp.example/h5/app/appMatrix?app=cet6");

                    // Completion and cancel handling match the other platforms.
                    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    platform.share(shareParams);
                    break;
                }
            }
        }
    };

}
