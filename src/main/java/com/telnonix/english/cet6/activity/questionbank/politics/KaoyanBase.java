/*
 * Shows one politics exam question at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo. The user can select options, reveal the answer and the
 * explanation, and move between questions by swiping or with the arrow controls. The intent's
 * position extra picks where the list comes from: the stored wrong-question list, the stored
 * collected-question list, the list already in memory when resuming the last chapter, or else the
 * local SQLite copy, rendered first and then replaced by a network fetch that is saved back to the
 * database. The field number is the shared cursor into that list, and each question's option
 * keystate flags are what its MyAnswer string is rebuilt from before grading, logging or
 * navigating. findView must run before setData, and setData needs a non-empty question list and a
 * non-empty myRecoAdClassList because it indexes both; non-VIP users see explanations only after a
 * share through ShareSDK sets a per-day, per-chapter flag, or after buying.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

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
import android.view.View.OnClickListener;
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

public class KaoyanBase extends BasisActivity {
    /**
     * Database helper created when first needed. setData, getLocalData, initHelpData and the
     * background save thread create it when it is null, but the favourite, delete and grading
     * paths call it directly, so they rely on setData having already run for this screen.
     */
    ZDBHelper helper;
    /**
     * Touch-down coordinates of the current swipe on the question area; on ACTION_UP they are
     * compared with mCurPosX/mCurPosY to decide the direction.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Last ACTION_MOVE coordinates. They start at -1 and keep the value left by the previous
     * gesture, which is harmless because they are only read when move is true for the current
     * gesture.
     */
    private float mCurPosX = -1.0F;
    private float mCurPosY = -1.0F;
    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP, so a plain tap with no move events never
     * changes the question.
     */
    boolean move = false;
    private Context mContext;
    /**
     * Slide animations built in findView, both lasting 500 ms. The left one moves the content from
     * its place out to the right edge of the parent and plays after going to the previous
     * question. The right one brings the content in from the right edge and plays after going to
     * the next question.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Mode taken from the position extra. "wrong" and "collection" select the stored lists and
     * show the delete button; any other value, including the text form of the int default, selects
     * the chapter flow.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    /**
     * Video link of the current question. setData sets it when the question's media_url contains
     * "http" and empties it otherwise; it is read when the fixed video banner is tapped.
     */
    String media_url = "";
    /**
     * Index of the question on screen within DataManager.Instance().KaoyanTestinfo. Nearly every
     * handler reads get(number), so it must stay within 0..size-1. topQuestion and nextQuestion
     * stop at both ends, and the delete button resets it to 0.
     */
    int number = 0;
    /**
     * Index into DataManager.Instance().myRecoAdClassList of the course ad being shown. onCreate
     * shows entry 0, and each setData call advances the index by one, wrapping to 0 at the end of
     * the list.
     */
    int adClassIndex = 0;
    /**
     * Question index requested by the caller through the curQuestion extra. The loaders use it
     * when it lies inside the loaded list and fall back to number otherwise.
     */
    int curQuestion = 0;
    /**
     * Main-thread handler shared by the delayed scroll in the answer and explanation buttons and
     * by the zero-delay post in getLocalData.
     */
    Handler handler = new Handler();
    /**
     * Target y offset for the delayed scroll. It starts at 800, but both reveal buttons replace it
     * with the question title's height just before posting, so the view scrolls to just below the
     * title.
     */
    int HIGH_SCROLL = 800;
    /**
     * Every option row that getLocalData reads from the database; rows are matched to questions by
     * appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Request payload shared by the server calls. setData refills it for the question being shown
     * and clears wanswer; intoWrongBase later puts the user's answer into wanswer before
     * addQeWrong sends it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    TextView ad_class_title;
    TextView ad_class_ad;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    Button btn_title;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    LinearLayout ll_question_content_option_E;
    Button title_question_content_option_E;
    RelativeLayout title_question_content_relativelayout;
    TextView TextView_title;
    LinearLayout linearlayout_shangxia;
    MixtureTextView title_question_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;

    TextView title_question_page_title;

    TextView title_info_question_title;

    TextView title_question_book_title;

    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    LinearLayout relativelayout_answer_and_expain;
    ScrollView my_ScrollView;
    TestInfo mTestInfo;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Custom view used for analysis-type questions; findView hides it, and the start button shows
     * it.
     */
    private SubjectivePagezheng subjective_page;
    Dialog mDialog;

    /**
     * Scrolls the ScrollView to HIGH_SCROLL. The field is read when the runnable runs, not when it
     * is posted, so the height stored just before postDelayed is the one used.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);// 缓慢滚动屏幕到指定的高度
        }
    };
    /**
     * Today's date text, set in onCreate and used as the prefix of per-day preference keys: the
     * free-share counter and the chapter share flag. Because the prefix changes with the date,
     * these values start fresh each day.
     */
    String today;
    /**
     * Which share target the next free-share offer names, from 1 to 5, matching the message codes
     * handled by handlerImageSpan. It is stored under today + "freeNumber" and advances each time
     * the user picks the free share.
     */
    int freeNumber = 1;
    /**
     * Reads the launch extras, binds the views and picks the list source from curPosition to
     * render the first question. It then restores the daily share counter and sets up the two
     * banner images. Views must be bound by findView before anything below touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_politics_layout);
        mContext = this;
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        // Accepts the position extra either as a String or as an int. When no String is present,
        // the int, defaulting to 0, is turned into text such as "0", which then selects the
        // chapter branch below.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";

        curQuestion = intent.getIntExtra("curQuestion", 0);

        // The cursor starts on the requested question; the loaders may instead render curQuestion
        // directly.
        number = curQuestion;
        // The chapter or paper being practised. The loaders, the wrong-list filters and setData
        // read its chapter_id, time and year.
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        parent_title = intent.getStringExtra("parent_title");
        findView();


        // Formats the current day with a year-month-day pattern. The text only serves as a key
        // prefix, so all that matters is that keys written and read on the same day match.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // All option buttons and the whole action bar start hidden; setData makes visible the ones
        // the current question needs.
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
            // Wrong-answer mode copies into the current list every entry of AllmWrongTestInfo
            // whose time equals that of mTestInfo. The current list is appended to here, not
            // cleared first.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                for (KaoyanTestInfo it : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == it.time) {
                        DataManager.Instance().KaoyanTestinfo.add(it);
                    }
                }
                // When no stored entry matched, nothing is rendered and the screen keeps its empty
                // state; setData only runs with a non-empty list.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }else {
                 // Resume path: when the saved last-chapter title equals this launch's title and
                 // the start index is above 0, the list DataManager already holds is reused as-is,
                 // with no database or network load. With a start index of 0 the full load path
                 // runs instead.
                 String ZuiXinZhuanJie=ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number>0&&ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                }else {
                    // The local load is queued first so stored questions can show without waiting;
                    // getFragmentDate then shows a wait dialog and replaces the list with the
                    // server copy when it arrives.
                    getLocalData();
                    getFragmentDate();
                }

            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's place in the share rotation. A value below zero is replaced by 1 and
        // written back, so in that case the first free-share offer of the day names share target
        // 1.
        freeNumber =ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber=1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the first course ad. myRecoAdClassList must hold at least one entry, or get(0)
        // throws. Later setData calls rotate through the list.
        String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(url).into(ad_class_image);

        // Hides the course ad block when the stored is_miReview value contains the marker text
        // below, and shows it otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // Tapping the rotating ad opens the course detail for the entry at adClassIndex, which
        // setData keeps moving.
        ad_class_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed banner image. Tapping it plays the current question's video for VIP users and
        // shows the VIP dialog for everyone else.
        Picasso.get().load("https://video.studyapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);

        ad_class_image_4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Both banners share one layout params object. Its width is the stored screen width minus
        // 260 px, with a 640:360 aspect. Example: a width of 1080 gives 820 by 820*360/640 = 461
        // px, since integer division drops the fraction.
        ViewGroup.LayoutParams p = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        p.height = (screenWidth - 160 - 100) * 360 / 640;
        p.width = screenWidth - 160 - 100;
        ad_class_image_4.setLayoutParams(p);
        ad_class_image.setLayoutParams(p);
    }

    /**
     * Starts the advanced player on the given link, with fixed class and id extras, an empty
     * lesson id and video style "1".
     */
    private void goToPlay(String media_url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid","");
        startActivity(intent);
    }

    /**
     * Plays the video only when isVip() returns 1; any other value opens the VIP purchase dialog
     * instead.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学优学堂题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view, builds the swipe animations and installs all click and touch handlers. The
     * handlers read number and the shared question list at click time, so they act on whichever
     * question setData last rendered.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        // Both animations are relative to the parent's width and change only X. Example: on a
        // parent 1080 px wide, the left one moves the content from 0 to +1080 px over 500 ms.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // 默认字体颜色
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        // Option A handler; it does nothing unless the question has at least one option. For
        // single-choice questions (type "1"), hideButton first clears every selection, so tapping
        // an option that is already chosen selects it again instead of turning it off. For other
        // types each tap toggles that option alone.
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // PageStats_answer keeps the last letter tapped, while MyAnswer is rebuilt
                    // from the keystate flags in option-list order. Example: with options whose
                    // keys are A and C selected, MyAnswer becomes "AC" whichever was tapped last.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                            }
                        }
                    }
                    // Logs the tap as a page-stats event. from_position_code embeds the question's
                    // s_num and a button code, and ext7/ext8 carry the rebuilt answer and the
                    // correct answer.
                    UserCountInfo user = new UserCountInfo();
                    user.page_code = "KaoyanBase";
                    user.page_name = "考研政治做题详情";
                    user.from_page_code = "KaoyanBase";
                    user.from_page_name = "考研政治做题详情";
                    user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    user.from_position_name = "选择答案A";
                    user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                    user.content_type = "test_content_detail_action";
                    user.ext1 = DataManager.Instance().PageStats_year +"";
                    user.ext2 = DataManager.Instance().PageStats_title +"";
                    user.ext3 = DataManager.Instance().PageStats_index+"";
                    user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                    user.ext5 = "选择答案A";
                    user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                    user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                    user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                    UIUtils.setPageStatslog(user);
                }

            }
        });

        // Option B handler: the same flow as option A for index 1. The size check leaves the
        // button inert when the question has fewer than two options.
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    // In single-choice mode hideButton has just cleared this flag, so this branch
                    // always selects here; for other types it flips the current state.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate == false) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                            }
                        }
                    }
                    UserCountInfo user = new UserCountInfo();
                    user.page_code = "KaoyanBase";
                    user.page_name = "考研政治做题详情";
                    user.from_page_code = "KaoyanBase";
                    user.from_page_name = "考研政治做题详情";
                    user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    user.from_position_name = "选择答案B";
                    user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                    user.content_type = "test_content_detail_action";
                    user.ext1 = DataManager.Instance().PageStats_year +"";
                    user.ext2 = DataManager.Instance().PageStats_title +"";
                    user.ext3 = DataManager.Instance().PageStats_index+"";
                    user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                    user.ext5 = "选择答案B";
                    user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                    user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                    user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                    UIUtils.setPageStatslog(user);
                }

            }
        });

        // Option C handler: the same flow for index 2, active only when the question has at least
        // three options.
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate == false) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                            }
                        }

                    }
                    UserCountInfo user = new UserCountInfo();
                    user.page_code = "KaoyanBase";
                    user.page_name = "考研政治做题详情";
                    user.from_page_code = "KaoyanBase";
                    user.from_page_name = "考研政治做题详情";
                    user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    user.from_position_name = "选择答案C";
                    user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                    user.content_type = "test_content_detail_action";
                    user.ext1 = DataManager.Instance().PageStats_year +"";
                    user.ext2 = DataManager.Instance().PageStats_title +"";
                    user.ext3 = DataManager.Instance().PageStats_index+"";
                    user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                    user.ext5 = "选择答案C";
                    user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                    user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                    user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                    UIUtils.setPageStatslog(user);
                }

            }
        });

        // Option D handler: the same flow for index 3, active only with four or more options.
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate == false) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                            }
                        }

                    }
                    UserCountInfo user = new UserCountInfo();
                    user.page_code = "KaoyanBase";
                    user.page_name = "考研政治做题详情";
                    user.from_page_code = "KaoyanBase";
                    user.from_page_name = "考研政治做题详情";
                    user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    user.from_position_name = "选择答案D";
                    user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                    user.content_type = "test_content_detail_action";
                    user.ext1 = DataManager.Instance().PageStats_year +"";
                    user.ext2 = DataManager.Instance().PageStats_title +"";
                    user.ext3 = DataManager.Instance().PageStats_index+"";
                    user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                    user.ext5 = "选择答案D";
                    user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                    user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                    user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                    UIUtils.setPageStatslog(user);
                }
            }
        });
        // Option E handler: the same flow for index 4, active only with five options; setData also
        // hides the whole E row for questions with fewer.
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate == false) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                            }
                        }

                    }

                    UserCountInfo user = new UserCountInfo();
                    user.page_code = "KaoyanBase";
                    user.page_name = "考研政治做题详情";
                    user.from_page_code = "KaoyanBase";
                    user.from_page_name = "考研政治做题详情";
                    user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    user.from_position_name = "选择答案E";
                    user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                    user.content_type = "test_content_detail_action";
                    user.ext1 = DataManager.Instance().PageStats_year +"";
                    user.ext2 = DataManager.Instance().PageStats_title +"";
                    user.ext3 = DataManager.Instance().PageStats_index+"";
                    user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                    user.ext5 = "选择答案E";
                    user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                    user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                    user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                    UIUtils.setPageStatslog(user);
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
        // Back button: logs the event without any question fields, then closes the screen.
        btn_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                UserCountInfo user = new UserCountInfo();
                user.page_code = "KaoyanBase";
                user.page_name = "考研政治做题详情";
                user.from_page_code = "KaoyanBase";
                user.from_page_name = "考研政治做题详情";
                user.from_position_code = "Button_0_0";
                user.from_position_name = "返回";
                user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                user.content_type = "test_content_detail_action";
                user.ext1 = DataManager.Instance().PageStats_year +"";
                user.ext2 = DataManager.Instance().PageStats_title +"";
                user.ext3 = DataManager.Instance().PageStats_index+"";
                user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                user.ext5 = "返回";
                UIUtils.setPageStatslog(user);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app-page dialog. A ParseException is only printed, so the tap has no visible
        // effect when one is thrown.
        btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or collection list. The order matters: the
        // flag is cleared and written to the database, initHelpData rebuilds both stored lists
        // from the database, and only then is the current list cleared and refilled, so the
        // removed question no longer appears.
        btn_title_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog is closed in both outcomes below: after re-rendering, or
                    // right before finishing.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Marks the entry as no longer wrong and writes it through
                        // updateWrongTestInfo; the log line records both flags of that entry.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // In wrong mode initHelpData refilled AllmWrongTestInfo in place. This
                        // clear empties the current list, which is a separate list here, before it
                        // is rebuilt from the wrong list with the same time filter onCreate uses.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo it : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == it.time) {
                                DataManager.Instance().KaoyanTestinfo.add(it);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Collection mode clears is_collection on the entry and writes it through
                        // the same update call used for wrong entries.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // At this point the current list is still the old collection list, while
                        // initHelpData has already assigned a fresh list to
                        // AllmCollectionTestInfo. Clearing the old list therefore leaves the new
                        // one intact before the current list is pointed at it.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // After a removal the screen restarts at the first remaining question; when
                    // none remain, the activity closes.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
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

        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);

        // Swipe detection on the question area. Example: down at (100, 200) and last move at (40,
        // 210) give x = -60 and y = 10; since |x| > |y|, x < 0 and the travel exceeds 5 px,
        // nextQuestion runs. Mostly vertical drags and moves of 5 px or less are ignored.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            if (Math.abs(x) > Math.abs(y)) {
                                if (mCurPosX - mPosX >0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }

                            }
                        }
                        move = false;
                        break;
                }

                // Returns true for every event, so this listener keeps receiving the MOVE and UP
                // events of a gesture whose DOWN it saw.
                return true;
            }

        });


        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit button: switches the bar to its answered layout and grades the current selection
        // through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {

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
        // Favourite toggle. The state lives in preferences under the question id, where 2 means
        // favourited; setData reads the same key to label this button. Removing clears
        // is_collection, updates the database and calls the server. Adding sets is_collection to
        // 1, but marks the key, calls the server and relabels only when the database save reports
        // success.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Favourites are stored through the same save call as wrong answers, together
                    // with the paper info in mTestInfo.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP info button shows the stored class description and opens the same course detail
        // as the ad.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+classdes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Answer button: shows or hides the correct answer. Opening grades the question through
        // intoWrongBase and locks the options with the correct ones marked; closing unlocks them.
        // Either way the explanation panel is hidden.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                        }
                    }

                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // Example: MyAnswer "AB" and answer "A,C" show "my answer AB" on one line and
                    // "correct answer A,C" on the next. With nothing selected only the correct
                    // answer appears, and for type "3" the raw answer text replaces both.
                    String text=TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)?" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”"
                            :"我的答案“<font color=\"#3e3e3e\">" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> " +
                            "正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        text=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(text));

                }
                // The answer panel's visibility is the toggle state, so a second tap hides what
                // the first one showed.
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
                    intoWrongBase();
                }
                // Scrolls to the bottom of the question title 200 ms later, after the panel just
                // made visible has had time to lay out.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo user = new UserCountInfo();
                user.page_code = "KaoyanBase";
                user.page_name = "考研政治做题详情";
                user.from_page_code = "KaoyanBase";
                user.from_page_name = "考研政治做题详情";
                user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                user.from_position_name = "正确答案";
                user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                user.content_type = "test_content_detail_action";
                user.ext1 = DataManager.Instance().PageStats_year +"";
                user.ext2 = DataManager.Instance().PageStats_title +"";
                user.ext3 = DataManager.Instance().PageStats_index+"";
                user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                user.ext5 = "正确答案";
                user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                UIUtils.setPageStatslog(user);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button: shows the answer and the explanation together. VIP users toggle
        // freely. Others need today's share flag for this chapter and a question index below 10;
        // otherwise they get a purchase or share offer.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                        }
                    }

                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String text=TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)?" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”"
                            :"我的答案“<font color=\"#3e3e3e\">" +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> " +
                            "正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        text=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(text));

                }

                // For VIP users, opening also grades through intoWrongBase and logs the event; the
                // shared-today path below only toggles, without grading or logging.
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

                    UserCountInfo user = new UserCountInfo();
                    user.page_code = "KaoyanBase";
                    user.page_name = "考研政治做题详情";
                    user.from_page_code = "KaoyanBase";
                    user.from_page_name = "考研政治做题详情";
                    user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    user.from_position_name = "解析";
                    user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                    user.content_type = "test_content_detail_action";
                    user.ext1 = DataManager.Instance().PageStats_year +"";
                    user.ext2 = DataManager.Instance().PageStats_title +"";
                    user.ext3 = DataManager.Instance().PageStats_index+"";
                    user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                    user.ext5 = "解析";
                    user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                    user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                    user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                    UIUtils.setPageStatslog(user);
                } else {
                        // 今日已分享过本章节时记为 1
                        String key = today
                                +DataManager.Instance().KaoyanTestinfo.get(number).appid
                                +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        // The key joins today's date with the question's appid, chapter_id and
                        // chapter_parent_id. The share success callbacks in handlerImageSpan store
                        // 1 under the same key, so one share opens every question of the chapter
                        // for the rest of the day, within the index limit below.
                        int answerNumber = ConfigManager.Instance(mContext).loadInt(key);

                    // The share flag opens only the first ten questions (indexes 0 to 9); from
                    // index 10 a non-VIP user always reaches the offer below.
                    if (answerNumber==1&&number<10){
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

                        // Clamps freeNumber into 1..5 so it matches a share target. Example: a
                        // stored 6 and a stored 0 both become 1.
                        if (freeNumber>5){
                            freeNumber=1;
                        }

                        if (freeNumber<=1){
                            freeNumber=1;
                        }

                        // The offer text names the platform the free share will use, in the same
                        // 1-to-5 order as the cases of handlerImageSpan.
                        String Tips="";
                        switch (freeNumber) {
                            case 1:
                                Tips="成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                Tips="成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                Tips="成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                Tips="成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                Tips="成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                Tips="成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Indexes 0 to 4 get the free-share offer; later questions get the
                        // buy-course-or-VIP offer instead.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText(Tips)
                                    .setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The message carries freeNumber before it is
                                            // advanced, so the share goes to the platform the
                                            // dialog named. The next value wraps from 5 back to 1
                                            // and is saved for today. Example: freeNumber 5 sends
                                            // message 5 and then stores 1.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if (freeNumber>5){
                                                freeNumber=1;
                                            }
                                        ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Records share code "2" before opening the VIP
                                            // purchase dialog.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治优学堂题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        } else {
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买")
                                    .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Opens the course ad currently shown and records share code
                                    // "3".
                                    sDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治优学堂题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The share button opens the teacher question chat, which toTeacherQuestions limits to VIP
        // users.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and image arrows on each side call the same navigation methods as the swipe,
        // but without the slide animation.
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                nextQuestion();

            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {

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
        // Analysis questions use this subjective view, which stays hidden until the start button
        // is pressed; its question type is set to the string shown.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType="writting";
        // Reveals the subjective view and relabels the start button; pressing again only repeats
        // both steps.
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);

                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the database. Each
     * kept entry is a clone of the base question with the same question_id, with options attached.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Options are attached to every base question by matching both appid and question_id. Each
        // base question gets a fresh list, which stays empty when nothing matches.
        ArrayList<KaoyanTestInfo> listBase = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> listQuestion = helper.getQuestionTestInfo();
        for (KaoyanTestInfo it : listBase) {
            it.q_options = new ArrayList<QuestionInfo>();
            it.q_options.clear();
            for (QuestionInfo val : listQuestion) {
                if (val.appid.equals(it.appid)&&val.question_id.equals(it.question_id)) {
                    it.q_options.add(val);
                }
            }
        }
        ArrayList<KaoyanTestInfo> lisWrong = new ArrayList<>();
        ArrayList<KaoyanTestInfo> lisCollect = new ArrayList<>();
        ArrayList<KaoyanTestInfo> listInfo = helper.getWrongTestInfo();
        // Only rows with is_wrong == 1 count as wrong; rows that intoWrongBase marked 2 after a
        // correct answer are skipped.
        for (KaoyanTestInfo it : listInfo) {
            if (listInfo != null && listInfo.size() > 0) {
                if (it.is_wrong == 1) {
                    lisWrong.add(it);
                }
            }
        }

        // 手动清除lisWrong集合重复的
        ArrayList<KaoyanTestInfo> listIds = new ArrayList<KaoyanTestInfo>();
        // Keeps the first row for each pair of time and question_id. Example: rows (t1, q5), (t1,
        // q5), (t2, q5) leave two entries, one per time.
        for (int i = 0; i < lisWrong.size(); i++) {
            boolean flag = true;
            for (KaoyanTestInfo ut : listIds) {
                if (ut.time == lisWrong.get(i).time && ut.question_id.equals(lisWrong.get(i).question_id)) {
                    flag = false;
                }
            }
            if (flag) {
                listIds.add(lisWrong.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> listinfoO = new ArrayList<KaoyanTestInfo>();
        // For each kept row, the first base question with the same question_id is cloned and given
        // the row's time, is_collection, Phone and is_wrong. Rows with no matching base question
        // are dropped.
        for (KaoyanTestInfo it : listIds) {
            for (KaoyanTestInfo info : listBase) {
                if (info.question_id.equals(it.question_id)) {
                    KaoyanTestInfo k = info.clone();
                    k.time = it.time;
                    k.is_collection = it.is_collection;
                    k.Phone = it.Phone;
                    k.is_wrong = it.is_wrong;
                    listinfoO.add(k);
                    break;
                }
            }
        }


        // The wrong list is cleared and refilled in place, so any other reference to that same
        // list object sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(listinfoO);

        ArrayList<KaoyanTestInfo> lisAll = helper.getCollectionTestInfo();
        lisCollect.clear();
        // Collected rows are those with is_collection == 1. Unlike the wrong list they are not
        // deduplicated, so two such rows for one question give two entries.
        for (int i = 0; i < lisAll.size(); i++) {
            if (lisAll.get(i).is_collection == 1) {
                lisCollect.add(lisAll.get(i));
            }
        }

        listIds = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo it : lisCollect) {
            for (int i = 0; i < listBase.size(); i++) {
                KaoyanTestInfo k = listBase.get(i);
                // MyAnswer is cleared on each base question scanned up to the match, so collected
                // clones start with no answer.
                k.MyAnswer="";
                if (listBase.get(i).question_id.equals(it.question_id)) {
                    listIds.add(k.clone());
                    break;
                }
            }
        }
        // The collection list is replaced by a new object rather than refilled; lists obtained
        // earlier keep their old contents, which the delete handler relies on.
        DataManager.Instance().AllmCollectionTestInfo = listIds;
    }

    /**
     * Grades the current question and records the result. MyAnswer is rebuilt from the option
     * flags in option-list order and compared with the correct answer with its commas removed.
     * Example: answer "A,C" becomes "AC". MyAnswer "AC" saves is_wrong 2; MyAnswer "A" saves
     * is_wrong 1 and reports the wrong answer to the server; an empty MyAnswer saves and sends
     * nothing.
     */
    private void intoWrongBase() {

        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
            for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (it.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+it.key;
                }
            }
        }
        // answer must be non-null here, since replace is called on it directly.
        String answer=DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }

        // quesInfo describes the current question only if setData ran for it; the wrong answer is
        // sent along with the question fields stored there.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
    }

    /**
     * Paints the option buttons from the current MyAnswer. With false the buttons are clickable
     * and show only the user's selection. With true they are locked, the selection is painted, and
     * then every letter found in the correct answer is repainted green on top. Example: MyAnswer
     * "B" and answer "A" leave A green, B in the chosen style and C to E normal; contains() means
     * a comma-separated answer such as "A,C" works too.
     */
    private void showAswerSelect(boolean flag) {
        if (!flag) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {

            // Locking the buttons stops further selection while the answer is shown;
            // showAswerSelect(false) and the navigation methods make them clickable again.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // 再设置正确答案颜色
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            // 再设置正确答案颜色
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            // 再设置正确答案颜色
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            // 再设置正确答案颜色
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);  //已选择
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);  //未选择
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            // 再设置正确答案颜色
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Goes to the previous question. The buttons are unlocked first because the new question
     * starts with its answer hidden. At index 0 it shows a toast and re-renders the same question
     * instead.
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
                // Re-rendering also advances the rotating course ad, since setData moves
                // adClassIndex on every call.
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Builds MyAnswer for the stats log by prepending each selected key, so the
                // letters come out in reverse option order. Example: options with keys A and C
                // selected give "CA". setData rebuilds the value in option-list order when the
                // question is shown again.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=it.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                // The event is logged for the question being left, before number is decremented.
                UserCountInfo user = new UserCountInfo();
                user.page_code = "KaoyanBase";
                user.page_name = "考研政治做题详情";
                user.from_page_code = "KaoyanBase";
                user.from_page_name = "考研政治做题详情";
                user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                user.from_position_name = "上一题";
                user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                user.content_type = "test_content_detail_action";
                user.ext1 = DataManager.Instance().PageStats_year +"";
                user.ext2 = DataManager.Instance().PageStats_title +"";
                user.ext3 = DataManager.Instance().PageStats_index+"";
                user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                user.ext5 = "上一题";
                user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                UIUtils.setPageStatslog(user);

                // Predecrement, so setData receives the new index and number already holds it
                // while setData runs.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion: it stops with a toast at index size-1, otherwise it logs the question
     * being left and advances. Example: in a list of 20, number 19 re-renders question 19 and
     * shows the last-question toast.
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
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=it.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo user = new UserCountInfo();
                user.page_code = "KaoyanBase";
                user.page_name = "考研政治做题详情";
                user.from_page_code = "KaoyanBase";
                user.from_page_name = "考研政治做题详情";
                user.from_position_code = "Button_" +  DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                user.from_position_name = "下一题";
                user.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                user.content_type = "test_content_detail_action";
                user.ext1 = DataManager.Instance().PageStats_year +"";
                user.ext2 = DataManager.Instance().PageStats_title +"";
                user.ext3 = DataManager.Instance().PageStats_index+"";
                user.ext4 = DataManager.Instance().PageStats_Number_text +"";
                user.ext5 = "下一题";
                user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num +"";
                user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +"";
                user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer +"";
                UIUtils.setPageStatslog(user);
                // Preincrement, so the rendered index and number agree.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }

    }
    /**
     * Opens a QQ chat for teacher questions. Non-VIP users get the VIP dialog and nothing else;
     * for VIP users with a non-empty list, the action is logged first.
     */
    private void toTeacherQuestions() {

        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (it.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=it.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo user = new UserCountInfo();
            user.page_code = "KaoyanBase";
            user.page_name = "考研政治做题详情";
            user.from_page_code = "KaoyanBase";
            user.from_page_name = "考研政治做题详情";
            user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            user.from_position_name = "名师答疑";
            user.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
            user.content_type = "test_content_detail_action";
            user.ext1 = DataManager.Instance().PageStats_year + "";
            user.ext2 = DataManager.Instance().PageStats_title + "";
            user.ext3 = DataManager.Instance().PageStats_index + "";
            user.ext4 = DataManager.Instance().PageStats_Number_text + "";
            user.ext5 = "名师答疑";
            user.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
            user.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
            user.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
            UIUtils.setPageStatslog(user);

            if (UIUtils.isQQClientAvailable(mContext)) {
                // The fallback number is read from listSystemInfo.get(0) before the preference
                // lookup, so that list needs an entry even when a "kefuqq" value is stored.
                String defaultQQ = "" + DataManager.Instance().listSystemInfo.get(0).qq;
                String teacherQQ = SPUtils.getPrefString("kefuqq", defaultQQ);
                // Builds a QQ chat URI for that number and opens it with ACTION_VIEW; without the
                // QQ client a toast is shown instead.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + teacherQQ;
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Clears every option of the current question: all five buttons go back to the unselected
     * style, and keystate is set false for each option that exists. The single-choice handlers
     * call it before selecting the tapped option.
     */
    private void hideButton (){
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
     * Loads the current chapter from the database and renders it. Posting with zero delay runs the
     * work on the main thread after onCreate returns, queued before getFragmentDate subscribes.
     * The network result later copies isread and MyAnswer from whatever list is current when it
     * arrives.
     */
    private void getLocalData() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> listBase = helper.getBaseTestInfo();
                // A new list replaces the shared one and keeps only the questions whose chapter_id
                // equals that of mTestInfo.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo it : listBase) {
                    if (mTestInfo.chapter_id.equals(it.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(it);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo it : DataManager.Instance().KaoyanTestinfo) {
                    it.q_options = new ArrayList<QuestionInfo>();
                    it.q_options.clear();
                    for (QuestionInfo val : mQuestionInfo) {
                        if (val.appid.equals(it.appid)&&val.question_id.equals(it.question_id)) {
                            it.q_options.add(val);
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> lisWrong = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> listInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo it : listInfo) {
                    // Keeps rows with is_wrong above 0 and this paper's time. That covers both
                    // wrongly and correctly answered questions, so earlier answers come back
                    // either way.
                    if (it.is_wrong > 0 && mTestInfo.time == it.time) {
                        lisWrong.add(it);
                    }
                }

                // Restores each question's last saved answer by question_id. When several rows
                // match, the last one wins; a question without a row gets an empty answer. Only
                // MyAnswer is restored here, and setData turns its letters back into option flags.
                for (KaoyanTestInfo it : DataManager.Instance().KaoyanTestinfo) {
                    it.MyAnswer="";
                    for (KaoyanTestInfo val : lisWrong) {
                        if (it.question_id.equals(val.question_id)){
                            it.MyAnswer=val.MyAnswer;
                        }
                    }
                }
                // Renders curQuestion when it lies inside the loaded list, otherwise number.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    if (curQuestion < DataManager.Instance().KaoyanTestinfo.size() ) {
                        setData(curQuestion);
                    }else {
                        setData(number);
                    }

                    btn_title.setText("" + title);

                }

            }
        }, 0);

    }

    /**
     * Fetches the chapter's questions from the server for app id "10200" while a wait dialog is
     * shown. A failure only closes the dialog and leaves the local list on screen.
     */
    private void getFragmentDate() {
        mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
        ReviewsService service = ServiceFactory.createService("http://api.studyapp.example/", ReviewsService.class);
        service.getChapterQuestionsList(mTestInfo.chapter_id,"10200").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {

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
                        // A result is used only with result code 200 and at least one question;
                        // the dialog is closed after the result is handled, whatever its code.
                        if (Response.getResult_code() == 200) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // Carries isread and MyAnswer over from the current list by id, so
                                // local progress survives the switch to the server copy.
                                for (KaoyanTestInfo it:Response.getInfo()){
                                    for (KaoyanTestInfo val:DataManager.Instance().KaoyanTestinfo){
                                        if (it.id.equals(val.id)){
                                            it.isread=val.isread;
                                            it.MyAnswer=val.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                                // Writes each question and then its options to the database off
                                // the main thread; the rendering below does not wait for it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null &&
                                                    DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                for (int i1 = 0; i1 < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); i1++) {
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(i1));
                                                }
                                            }
                                        }
                                    }
                                }).start();
                                if (curQuestion < DataManager.Instance().KaoyanTestinfo.size() ) {
                                    setData(curQuestion);
                                }else {
                                    setData(number);
                                }
                                btn_title.setText("" + title);
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Runs a share for the target named by msg.what: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5
     * Sina Weibo; other codes do nothing. Each success callback toggles the answer and explanation
     * panels as the explanation button does, records share code "1" and stores 1 under today's
     * chapter key, which opens explanations for that chapter's first ten questions for the day. A
     * cancel records code "0"; an error records nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Platform.ShareParams sp1 = new Platform.ShareParams();
                    sp1.setText("7天1000题系列任意刷:张老师1000，李明1000，陈伟1000，赵姐30天70分，刘强1000等");
                    sp1.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    sp1.setTitle("我正在用优学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp1.setImageUrl("https://video.studyapp.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");
                    sp1.setSite("优学堂");
                    sp1.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Same toggle as the explanation button: if the explanation is already
                            // showing, it is hidden and the options unlocked; otherwise both
                            // panels open with the options locked.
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
                            // The key must be built exactly as in the explanation handler (date,
                            // appid, chapter_id, then chapter_parent_id), or the stored flag is
                            // never read back.
                            String key = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    qzone.share(sp1);
                    break;
                // QQ share with the same text, title and link as the QZone case, but a different
                // image.
                case 2:
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setText("7天1000题系列任意刷:张老师1000，李明1000，陈伟1000，赵姐30天70分，刘强1000等");
                    sp2.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    sp2.setTitle("我正在用优学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp2.setSite("优学堂");
                    sp2.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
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
                            String key = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    qq.share(sp2);
                    break;
                // WeChat Moments share sent as a web page, with an image decoded from resources as
                // well as an image URL.
                case 3:
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    Bitmap imageData3 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(imageData3);
                    sp3.setText("7天1000题系列任意刷:张老师1000，李明1000，陈伟1000，赵姐30天70分，刘强1000等");
                    sp3.setTitle("我正在用优学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp3.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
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
                            String key = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    wechatMoments.share(sp3);
                    break;
                // WeChat friend share, built the same way as the Moments case.
                case 4:
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    Bitmap imageData2 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(imageData2);
                    sp4.setText("7天1000题系列任意刷:张老师1000，李明1000，陈伟1000，赵姐30天70分，刘强1000等");
                    sp4.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp4.setTitle("我正在用优学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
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
                            String key = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    wechat.share(sp4);
                    break;
                case 5:
                    // Builds the local image path for the Weibo share: under external storage when
                    // it is mounted, otherwise under the data directory. The knapp, cet6 and audio
                    // folders are created one level at a time when missing, and the path then
                    // points at icon.png inside audio.
                    String smallLogoPath;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myfile = new File(root + "/knapp");
                        if (!myfile.exists()) {
                            myfile.mkdir();
                        }
                        File mypath = new File(myfile.toString() + "/cet6");
                        if (!mypath.exists()) {
                            mypath.mkdir();
                        }
                        File audiopath = new File(mypath.toString() + "/audio");
                        if (!audiopath.exists()) {
                            audiopath.mkdir();
                        }
                        smallLogoPath = mypath.toString() + "/audio";
                    } else {
                        String root = Environment.getDataDirectory().toString();
                        File myfile = new File(root + "/knapp");
                        if (!myfile.exists()) {
                            myfile.mkdir();
                        }
                        File mypath = new File(myfile.toString() + "/cet6");
                        if (!mypath.exists()) {
                            mypath.mkdir();
                        }
                        File audiopath = new File(mypath.toString() + "/audio");
                        if (!audiopath.exists()) {
                            audiopath.mkdir();
                        }
                        smallLogoPath = mypath.toString() + "/audio";
                    }
                    smallLogoPath = smallLogoPath + "/icon.png";
                    File smallLogo = new File(smallLogoPath);
                    if (!smallLogo.exists()) {
                        smallLogo.delete();
                    }
                    // The Weibo post carries all its text, including the link, in one string, plus
                    // an image URL and the local image path.
                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl("http://video.studyapp.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp5.setImagePath(smallLogoPath);
                    sp5.setText("#考研# @优学堂考研 @考研政治周老师 我正在用优学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.studyapp.example/h5/app/appMatrix?app=cet6");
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
                            String key = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    platform.share(sp5);
                    break;
            }
        }
    };



    /**
     * Renders the question at index Number and makes it current. It refills quesInfo, marks the
     * question read in the database, turns the letters of MyAnswer into option flags, and fills
     * the options, header, explanation and analysis texts. It then updates the favourite label and
     * counter, saves the position and rotates the course ad. Number must be a valid index into the
     * shared list, and myRecoAdClassList must be non-empty.
     */
    public void setData(int Number) {
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        // Each question starts with the answer and explanation buttons visible and the submit, VIP
        // info and share buttons hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo test = DataManager.Instance().KaoyanTestinfo.get(Number); //当前的数据
        DataManager.Instance().curKaoyanTestInfo = test;

        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // A paper with a year gets a title made of that year plus a fixed suffix; this title also
        // becomes quesInfo.chapter_title.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // The phone number stored in preferences identifies the user in every server call made
        // through quesInfo and in addUserShareRecord.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = test.id;
        quesInfo.question_id = test.question_id;
        quesInfo.chapter_parent_id = test.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = test.chapter_id;
        quesInfo.title = test.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10200";
        quesInfo.ranswer = test.answer;
        quesInfo.wanswer = "";



        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question read and saves it, so the read state persists even before any answer
        // is given.
        DataManager.Instance().KaoyanTestinfo.get(Number).isread=1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(Number));

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer="";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Option flags are only set true here, never cleared, so selections made earlier in this
        // activity persist and letters from a restored MyAnswer are added to them.
        if (test.q_options!=null&&test.q_options.size() > 0) {

            if (test.q_options.size() > 0) {
                title_question_title_a.setText(test.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer.contains("A")) {
                    test.q_options.get(0).keystate = true;
                }
            }
            if (test.q_options.size() > 1) {
                title_question_title_b.setText(test.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer.contains("B")) {
                    test.q_options.get(1).keystate = true;
                }
            }
            if (test.q_options.size() > 2) {
                title_question_title_c.setText(test.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer.contains("C")) {
                    test.q_options.get(2).keystate = true;
                }
            }
            if (test.q_options.size() > 3) {
                title_question_title_d.setText(test.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer.contains("D")) {
                    test.q_options.get(3).keystate = true;
                }
            }
            if (test.q_options.size() > 4) {
                // The E row exists only for five-option questions; otherwise it is hidden so no
                // empty fifth row shows.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(test.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer.contains("E")) {
                    test.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(test.title)) {
                title_question_title.setText(test.title);
            }


            if (!TextUtils.isEmpty(test.s_num)) {
                title_question_book_title.setText(test.s_num);
            }

            // This loop appends to the existing MyAnswer. Example: a restored "A" with option A
            // (key "A") flagged becomes "AA". MyAnswer is cleared and rebuilt again near the end
            // of this method, and that later value is the one the handlers read.
            for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(Number).q_options) {
                if (it.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer+it.key;
                }
            }


            // Paints each visible button from its flag, white on the chosen background when set,
            // and hides the buttons beyond the option count.
            if (test.q_options.size() > 0) {
                if (test.q_options.get(0).keystate) {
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

            if (test.q_options.size() > 1) {
                if (test.q_options.get(1).keystate) {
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

            if (test.q_options.size() > 2) {
                if (test.q_options.get(2).keystate) {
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

            if (test.q_options.size() > 3) {
                if (test.q_options.get(3).keystate) {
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

            if (test.q_options.size() > 4) {
                if (test.q_options.get(4).keystate) {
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

        // Header text by type: "1" is single choice, "2" is multiple choice, and anything else is
        // analysis. The analysis case hides the options block and the answer bar and shows the
        // start button.
        if (!TextUtils.isEmpty(test.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String text = "";
            String title = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(Number).type)) {
                text = test.s_num + " ， " + test.number + "(单选题)" + " " + test.title;
                title = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(Number).type)) {
                text = test.s_num + " ， " + test.number + "(多选题)" + " " + test.title;
                title = "多选";
            } else {
                text = test.s_num + " ， " + test.number + "(分析题)" + " " + test.title;
                title = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString num_ss = new SpannableString(text);
            int start = (test.s_num + " ， ").length();
            int endMum = test.number.length();
            num_ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), start, 10 + endMum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sets the question text, with a leading space, in the custom font loaded from the app
            // assets.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontFace);
            title_question_title.setText(" " + test.title);
            // Shows the short type label beside the question.
            title_info_question_title.setText(title);
            title_question_book_title.setText(test.number);
            if (!TextUtils.isEmpty(test.s_num)) {
                // When s_num is present, the book title shows the source together with the
                // question number, replacing the plain source text set just before.
                title_question_book_title.setText("——" + test.number + "  第" + test.s_num + "题");
            }
        }

        // The explanation heading defaults to the first label. Each marker found is removed from
        // the text, and the last one checked that is present sets the heading. Example: a text
        // containing both 【干扰排除】 and 【参考答案】 loses both markers and gets the heading 参考答案.
        if (!TextUtils.isEmpty(test.explain)) {
            String text = "" + test.explain;
            String explain = test.explain;
            String title = "答案解析";

            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                text = "" + explain;
                title = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                text = "" + explain;
                title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                text = "" + explain;
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            // Newlines become break tags because Html.fromHtml ignores plain newlines.
            text = text.replace("\n", "<br></br>");
            textview_answer_option_3_expain.setText(Html.fromHtml(text));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }


        // The analysis text drops its 【题目分析】 marker and goes through the same newline conversion;
        // an empty value hides the section.
        if (!TextUtils.isEmpty(test.restore)) {
            String text = "" + test.restore;
            String restore = test.restore;
            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
                text = "" + restore;

            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            text = text.replace("\n", "<br></br>");
            textview_answer_option_3_reduc.setText(Html.fromHtml(text));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // Final rebuild of MyAnswer from the flags in option-list order, replacing the doubled
        // value from the earlier loop. Example: with options ordered A to E and A and D flagged,
        // it is "AD".
        DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer="";
        if (DataManager.Instance().KaoyanTestinfo.get(Number).q_options != null) {
            for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(Number).q_options) {
                if (it.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer=DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer+it.key;
                }
            }

        }
        // Both branches give the same text, so until the answer button builds the comparison, only
        // the correct answer is shown.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(Number).answer)) {
            String text=TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(Number).MyAnswer)?" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(Number).answer + "</font>”"
                    :" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(Number).answer + "</font>”";
            textview_answer_option_3_answer.setText(Html.fromHtml(text));
        }
        // A non-empty KaoyanBasetitle overrides the question's subject name, which prefixes the
        // counter.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(Number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter shows the 1-based position. Example: Number 0 in a list of 20 reads as the
        // subject name followed by "1/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(Number).subject_name + " " + (Number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // Uses the same preference key, the question id, and the same value 2 as the favourite
        // button.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(Number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Stores the index under the chapter key made of appid, chapter_id and chapter_parent_id,
        // without a date, so it outlives the day.
        ConfigManager.Instance(mContext).putInt(
                DataManager.Instance().KaoyanTestinfo.get(Number).appid + DataManager.Instance().KaoyanTestinfo.get(Number).chapter_id +
                        DataManager.Instance().KaoyanTestinfo.get(Number).chapter_parent_id, Number);
        // Example with three ads: onCreate shows entry 0, and successive setData calls show 1, 2,
        // 0, 1 and so on.
        adClassIndex += 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // The ad image, title and subtitle all come from the new index, so they always describe
        // the same entry that toClassDetils opens.
        String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(url).into(ad_class_image);

        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);


        // Saves the index under the launch title and saves that title as the last chapter. On the
        // next launch onCreate compares the saved title to decide whether to resume from the list
        // in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), Number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
        // media_url must be non-null. Only a value containing "http" shows the video banner and is
        // kept for playback.
        if (test.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = test.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


    }

    /**
     * Opens the course detail page for the ad currently shown, passing the ad entry and a stats
     * record with the current question's s_num and index. It reads get(number), so the question
     * list must be non-empty.
     */
    private void toClassDetils() {
        String class_url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).url;
        String ad_title = DataManager.Instance().myRecoAdClassList.get(adClassIndex).title;
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo user = new UserCountInfo();
        user.from_page_code = "KaoyanBase";
        user.from_page_name = "考研政治做题详情";
        user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        user.from_position_name = "" +ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, user);
        intent.putExtra("from_page_code", "KaoyanBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends the favourite for the question described by quesInfo to the server. A 200 result shows
     * a toast, and every error is dropped.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("http://api.studyapp.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (Response.getResult_code() == 200) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a wrong answer, sending the correct answer and the user's answer from quesInfo along
     * with the platform and source fields. A 200 result shows a toast; errors are dropped.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://api.studyapp.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (Response.getResult_code() == 200) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the server-side favourite, identified by phone, question id, both chapter ids and
     * app id.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("http://api.studyapp.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (Response.getResult_code() == 200) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the question from the server-side wrong list, using the same identifying fields as
     * cancelQeFav; success only shows a toast.
     */
    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://api.studyapp.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (Response.getResult_code() == 200) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a share-offer outcome for the current question's chapter. Callers here pass "1"
     * after a successful share, "0" on cancel, "2" when the buy button is chosen and "3" for the
     * buy-course button. The response and any error are ignored, and the call uses a different
     * base address from the other service calls.
     */
    private void addUserShareRecord(String is_success) {
        String Name = "cet6";
        String Phone = quesInfo.phone;
        // The chapter fields come from get(number), so this needs a non-empty question list.
        String appId = DataManager.Instance().KaoyanTestinfo.get(number).appid;
        String chapterId = DataManager.Instance().KaoyanTestinfo.get(number).chapter_id;
        String chapterParentId = DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
        ReviewsService service = ServiceFactory.createService("http://www.studyapp.example/", ReviewsService.class);
        service.userShareRecord(Name, Phone, appId, chapterId, chapterParentId, is_success, "cet6", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(CheckinhereResponse model) {
            }
        });

    }
}
