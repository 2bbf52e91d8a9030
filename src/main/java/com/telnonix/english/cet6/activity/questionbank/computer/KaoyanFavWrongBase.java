/*
 * Shows one exam question at a time from the shared DataManager list KaoyanTestinfo. The user can
 * pick options, reveal the answer and explanation, move between questions, and remove a question
 * from the wrong or collected set. onCreate chooses the source list from the position extra: wrong
 * entries for the current test's time, the collection list, the list already in memory, or a local
 * database load followed by a server fetch. setData(number) redraws every view for the current
 * index and fills quesInfo, which the later favorite and wrong-answer server calls read.
 * Selections live in each option's keystate flag and are folded into MyAnswer before any compare,
 * save or log.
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

public class KaoyanFavWrongBase extends BasisActivity {

    private Context mContext;
    /**
     * Test whose year, time and chapter_id decide which questions are loaded and how the title
     * reads; it is taken from DataManager.curTestInfo in onCreate and not reassigned anywhere in
     * this class.
     */
    TestInfo mTestInfo;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    Button btn_title;
    TextView TextView_title;
    /**
     * Local database helper. It is created lazily by whichever of setData, initHelpData,
     * getLocalData or the background save thread in getFragmentDate runs first, so code that uses
     * it directly must run after one of those.
     */
    ZDBHelper helper;
    /**
     * Every stored option row, filled by getLocalData and then attached to questions whose appid
     * and question_id both match.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * 广告条相关
     */
    LinearLayout ll_item_answer_option_4_class;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    /**
     * 题目相关UI
     */

    /**
     * 题目主干
     */
    MixtureTextView title_question_title;
    /**
     * 选项内容
     */
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    /**
     * 大题题号
     */
    TextView title_question_book_title;
    TextView title_question_page_title;

    Button btn_title_left, btn_title_right, btn_title_delete;

    RelativeLayout title_question_content_relativelayout;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    LinearLayout ll_question_content_option_E;

    Button title_question_content_option_tijiao,
            title_question_content_option_shoucang,
            title_question_content_option_share;

    TextView title_info_question_title;

    LinearLayout linearlayout_shangxia;
    /**
     * 费用相关UI
     */
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer, title_question_content_option_expain;

    LinearLayout linearlayout_answer_option_1;
    /**
     * 解析
     */
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    /**
     * Source of the question list: "wrong" and "collection" select those sets and show the delete
     * button. Any other value, including the text form of an int extra such as "0", is treated as
     * a normal chapter.
     */
    String curPosition = "";//wrong  collection
    String title = "";
    String parent_title = "";
    String media_url = "";
    /**
     * Position in myRecoAdClassList of the class ad on screen. setData advances it on each redraw,
     * and toClassDetils opens the ad at this same position, so the tapped ad matches the image
     * shown.
     */
    int adClassIndex = 0;
    /**
     * Index of the shown question in DataManager.KaoyanTestinfo. Nearly every handler reads
     * get(number), so it has to stay within 0..size-1; topQuestion and nextQuestion stop at both
     * ends to keep it there.
     */
    public int number = 0;
    /**
     * Starting index passed by the caller under "curQuestion"; onCreate copies it into number
     * once.
     */
    public int curQuestion = 0;
    /**
     * 手势滑动变量
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set on ACTION_MOVE and cleared on every ACTION_UP, so a plain tap with no move event never
     * changes the question.
     */
    boolean move = false;


    /**
     * Slide animations played on the question area after a swipe. Each is built in findView with a
     * 500 ms accelerate-decelerate interpolator.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    /**
     * Wait dialog opened by the delete button while the list is rebuilt; the server fetch
     * callbacks also close it.
     */
    Dialog mDialog;
    Handler handler = new Handler();
    /**
     * Target y offset for runnable. It starts at 800 and is replaced by the question text height
     * just before each answer or explanation scroll, so the scroll lands just below the question
     * text.
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;
    /**
     * Smooth-scrolls the page to HIGH_SCROLL. It is posted 200 ms after the answer or explanation
     * panel is toggled, and reads HIGH_SCROLL at run time, not at post time.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Request payload for the favorite and wrong-answer server calls. setData refills its question
     * fields for each shown question and clears wanswer; intoWrongBase then sets wanswer before
     * reporting.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Selects which share platform the next non-VIP prompt offers, cycling through 1..5. It is
     * stored per day under today + "freeNumber", so a new day starts from whatever that day's key
     * holds.
     */
    int freeNumber = 1;
    /**
     * Current day as text in yyyy年MM月dd日 form. It prefixes the freeNumber key and the per-chapter
     * share-unlock key, so both reset when the day string changes.
     */
    String today;

    /**
     * Answer page for analysis questions. It stays hidden until btn_start_to_do is tapped, and
     * setData passes it the two parts of a split question.
     */
    private EducationSubjectivePage subjective_page;
    LinearLayout relativelayout_answer_and_expain;
    MixtureTextView title_question_title_cai1_num;
    MixtureTextView title_question_title_fenxi, title_question_title_fenxi2;

    /**
     * Reads the intent extras, binds the views, then loads the question list by one of four routes
     * chosen by curPosition. Next it restores the daily share counter and sets up the two ad
     * images. findView has to run before any view is touched, and in the wrong and collection
     * routes setData runs during onCreate itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_year_layout);
        mContext = this;
        Intent intent = getIntent();
        // The position extra may arrive as a String or an int. When the String is absent, the int
        // is read with default 0 and turned into text, so an int 3 gives "3" and no extra at all
        // gives "0".
        curPosition = intent.getStringExtra("position");
        if (curPosition == null) {
            curPosition = intent.getIntExtra("position", 0) + "";
        }
        // Tests from the shared DataManager singleton; mTestInfo must be non-null here because its
        // year is read on the next lines.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // number starts at the caller's index, so the first setData call shows that question
        // instead of the first one.
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // A test with a year replaces the title extra with the year followed by 真题; for year
        // "2019" the title becomes "2019真题".
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        // Binds every view and installs all click and touch listeners; the text and visibility
        // resets below rely on these fields being set.
        findView();
        // Clears option texts and headers and hides all option and action buttons, so nothing from
        // the layout shows before setData fills the first question.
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

        if (!TextUtils.isEmpty(curPosition)) {
            // Wrong-question mode. It appends to the shared list every entry of AllmWrongTestInfo
            // whose time equals this test's time, so only wrong answers from this sitting are
            // shown.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == testInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }
                // setData reads get(number), so it runs only when at least one matching entry was
                // found; otherwise the screen keeps the empty state set above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The shared list becomes the same object as the collection list, not a copy.
                // Changes made through either name affect both until one of them is reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Name of the chapter last shown, written at the end of setData.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Returning to the most recent chapter with a saved position above 0 reuses the
                // list already in DataManager. For example, curQuestion 4 with a matching title
                // redraws question 4 without touching the database or server.
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Normal route: getLocalData queues a database load, and getFragmentDate
                    // starts a server fetch that later replaces the list and saves it back to the
                    // database.
                    getLocalData();
                    getFragmentDate();
                }
            }

        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's share-platform position. A negative stored value is replaced by 1 and
        // written back, so the cycle restarts at the first platform.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        /**
         * 广告条
         */
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Reads the ad at adClassIndex, so myRecoAdClassList needs at least adClassIndex + 1
        // entries. By this point setData may already have advanced the index in the wrong or
        // collection routes.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The class-ad row is shown unless the stored is_miReview value contains the fixed marker
        // string compared here.
        if (!is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }
        // Tapping the class ad opens the course detail for the ad currently shown, using
        // adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // The second image is a fixed picture. Tapping it plays the current question's media_url,
        // but only for VIP users.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.zhixuetang.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Both ad images get the same size. Width is the stored screen width minus 260, and height
        // keeps a 640:360 ratio with integer division. A 1080 wide screen gives width 820 and
        // height 820 * 360 / 640 = 461.
        ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        para.height = width * 360 / 640;
        para.width = width;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }

    /**
     * Opens the video player on the given url. It passes fixed class, id and style extras and an
     * empty lesson id.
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
     * Plays the video only when isVip() returns 1; any other value opens the VIP purchase dialog
     * instead.
     */
    private void verifyVipinfo(String url) {
        int isVip = SettingConfig.Instance(mContext).isVip();
        if (isVip == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学智学堂题库做题详情", mContext, true, true);
        }
    }

    /**
     * 发现视图
     */
    private void findView() {
        // Builds the two slide animations, binds every view, and installs the option, navigation,
        // favorite, answer, explanation and delete listeners. All listeners read the field number
        // at click time, so they act on whichever question is shown then.
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Moves the question area from its place to one parent width to the right. It plays after
        // a right swipe, when the previous question is shown.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // Moves the question area in from one parent width to the right back to its place. It
        // plays after a left swipe, when the next question is shown.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);


        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);

        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Every option button starts in the unselected style: orange text on the normal
        // background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Option A maps to q_options index 0. The size check keeps get(0) in range for
                // questions with no options, such as analysis questions, so the tap does nothing
                // there.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single-choice questions (type "1"), hideButton first clears every
                    // option. The toggle below then sees A as unselected and sets it, so A ends
                    // selected even if it already was, and any other choice is dropped.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // For multiple choice this flips A. Text and background follow the keystate
                    // flag, which is the stored selection; MyAnswer is derived from these flags.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // MyAnswer is rebuilt from the flags of all options in list order. With A and
                    // C selected the result is "AC", which is what the answer compare and the log
                    // read.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    /**
                     * 日志记录
                     */
                    DataManager.Instance().PageStats_answer = "A";
                    if (!TextUtils.isEmpty("A")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (qinfo.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                                }
                            }
                        }
                    }
                    // Records the tap through UIUtils.setPageStatslog. The position code is
                    // "Button_" + s_num + "_1_0", and ext6 to ext8 carry the question number, the
                    // user's answer and the correct answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案A";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }

            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle and log as option A for q_options index 1; the size check skips
                // questions with fewer than two options.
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
                    /**
                     * 日志记录
                     */
                    DataManager.Instance().PageStats_answer = "B";
                    // MyAnswer is rebuilt from all keystate flags, so deselecting B in "AB" leaves
                    // "A".
                    if (!TextUtils.isEmpty("B")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (qinfo.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                                }
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // The position code's option slot is 2 for B.
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案B";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle and log as option A for q_options index 2; it needs at least three
                // options.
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
                    /**
                     * 日志记录
                     */
                    DataManager.Instance().PageStats_answer = "C";
                    if (!TextUtils.isEmpty("C")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (qinfo.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                                }
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // The position code's option slot is 3 for C.
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案C";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle and log as option A for q_options index 3; it needs at least four
                // options.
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
                    /**
                     * 日志记录
                     */
                    DataManager.Instance().PageStats_answer = "D";
                    if (!TextUtils.isEmpty("D")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (qinfo.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                                }
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案D";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle and log as option A for q_options index 4; it needs five options,
                // the only case in which setData shows the E row.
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
                    /**
                     * 日志记录
                     */
                    DataManager.Instance().PageStats_answer = "E";
                    if (!TextUtils.isEmpty("E")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (qinfo.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                                }
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info.from_position_name = "选择答案E";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案E";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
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
        // findViewById returns the same view found earlier for this id, so the click listener
        // already set on option E stays attached.
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button: logs a "返回" event for the current question, then closes the screen. It
        // calls get(number), so it expects a non-empty list.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                info.from_position_name = "返回";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "返回";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; that call declares a ParseException, which is printed and
        // otherwise ignored.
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
        // Removes the shown question from the wrong or collected set. It writes the cleared flag
        // to the database, rebuilds both sets with initHelpData, reloads the shared list, and then
        // shows its first entry or closes the screen when nothing is left.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // An is_wrong of 0 removes the question from the wrong set, since
                        // initHelpData keeps only records with is_wrong == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData refills AllmWrongTestInfo from the database, so the loop
                        // below only sees wrong records that still have is_wrong == 1.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == testInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(testInfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // An is_collection of 0 removes the question, since initHelpData keeps
                        // only records with is_collection == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // The order here matters. The shared list still points at the old
                        // collection list, and initHelpData has just put a new list in
                        // AllmCollectionTestInfo. Clearing next empties only the old list, and the
                        // reassignment then points the shared list at the new one.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // After a removal the view jumps back to index 0. When the set has become
                    // empty, the dialog is closed and the screen finishes, because every handler
                    // needs get(number).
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
        // Swipe handling on the question area. The down point and the last move point are compared
        // on ACTION_UP, and returning true consumes every touch on this area.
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
                            float x1 = Math.abs(x);
                            float y1 = Math.abs(y);
                            // 横向滑动：右滑上一题，左滑下一题
                            if (x1 > y1) {
                                // Needs a horizontal travel of more than 5 px. For example, down
                                // at x 100 and last move at x 40 gives dx -60 and |dy| under 60,
                                // so the next question slides in; dx +60 would show the previous
                                // one.
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    nextQuestion();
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

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit button: switches the action bar to answer, explanation and favorite, then saves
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
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 收藏
                 */
                int int_fav = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                // 2 in the preference keyed by question id means collected. Cancelling clears the
                // flag, writes it to the local database, asks the server to cancel and stores 0.
                if (int_fav == 2) {
                    // The in-memory flag is cleared and written first. cancelQeFav then sends the
                    // quesInfo fields that setData filled for this same question.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    // The preference flag, the server call and the label change happen only when
                    // the local save reports success. A failed save leaves the button on "添加收藏".
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    boolean isSaveTime = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (isSaveTime) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP button's label is the stored class description; tapping it opens the course
        // detail for the current ad.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Answer button: shows or hides the answer panel and locks or unlocks the options to
        // match.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer is rebuilt from the keystate flags so the compare below sees the
                // current selection.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String MyAnswer = "";
                    // With no selection only the correct answer is shown, in green (#46d893). A
                    // different selection shows both answers and records the attempt through
                    // intoWrongBase; an equal one shows both without recording.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        MyAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        MyAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    } else if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        MyAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    // For type "3" questions the panel shows the answer text alone, without the
                    // my-answer and correct-answer labels.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(MyAnswer));
                }

                // Acts as a toggle. If the answer panel is already open, both panels close and the
                // options become clickable again; otherwise only the answer panel opens and the
                // options are locked with the correct ones shown in green.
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
                }
                // The scroll target is the question text height, and the page moves 200 ms later
                // so the opened panel below the question comes into view.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                // The position code ends in "_5_1" for the answer button and "_5_2" for the
                // explanation button.
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "正确答案";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button: builds the same answer text as the answer button. VIP users can
        // always toggle the answer and explanation panels; other users need today's share unlock
        // for this chapter and an index below 10.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String MyAnswer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        MyAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        MyAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    } else if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        MyAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(MyAnswer));
                }


                // isVip() == 1 is the only value treated as VIP here.
                int is_vip = SettingConfig.Instance(mContext).isVip();
                if (is_vip == 1) {
                    // Opens or closes both panels together. Unlike the answer button, this one
                    // highlights itself and leaves the answer button's color unchanged.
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
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "解析";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                } else {
                    // 非会员：当天已分享过本章节且在前10题内可查看解析，否则弹出分享或购买提示
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The key is 1 only after a completed share of this chapter today (set in
                    // handlerImageSpan). Index 10 and above is locked even then, so question 11
                    // always gets the prompt for non-VIP users.
                    int x = ConfigManager.Instance(mContext).loadInt(key);
                    if (x != 1 || number >= 10) {
                        // freeNumber is clamped into 1..5 before it picks the platform text; a
                        // stored 6 or 0 becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        int sharemedia_id = freeNumber;
                        String share_title = "";
                        // The case numbers match the message codes handled by handlerImageSpan, so
                        // the prompt names the platform the cancel button actually opens.
                        switch (sharemedia_id) {
                            case 1:
                                share_title = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                share_title = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                share_title = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                share_title = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                share_title = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                share_title = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        }
                        // The first five questions (index 0..4) offer a free share; later
                        // questions only offer buying a course or VIP.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(share_title)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // "免费分享" starts the share for the current freeNumber,
                                            // then moves to the next platform for the next prompt
                                            // and stores it for today. For example, 5 shares to
                                            // the fifth platform and wraps to 1.
                                            sDialog.dismiss();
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
                                            // Share-record status "2" is sent when the user
                                            // chooses to buy VIP directly; "3" is sent when the
                                            // user chooses the course offer.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研智学堂题库做题详情", mContext, true, true);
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
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研智学堂题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // With today's share unlock and an index below 10, a non-VIP user gets the
                        // same panel toggle as a VIP user, without the page log.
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
                    }
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The share button is shown to VIP users as teacher help, and its tap opens a QQ chat.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left and right arrows, both text and image, do the same as a right or left swipe,
        // without the slide animation.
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
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        // The progress row is given a click listener that takes no action.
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

        // The subjective page is hidden until the user taps the start button, and is given the
        // question type "writting".
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the subjective page has focus, the previous/next bar is hidden, and it comes back
        // when focus leaves.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the database. Each wrong or
     * collected record is matched by question_id to a full base question, with options attached,
     * and a clone of that question is stored. Wrong records are refilled in place, while the
     * collection gets a new list object; the delete button relies on that difference.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Base questions and all option rows are loaded once, and options are attached to a
        // question when both appid and question_id match.
        ArrayList<KaoyanTestInfo> mKaoyanTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo testInfo : mKaoyanTestInfo) {
            testInfo.q_options = new ArrayList<>();
            testInfo.q_options.clear();
            for (QuestionInfo qinfo : mQuestionInfo) {
                if (qinfo.appid.equals(testInfo.appid) && qinfo.question_id.equals(testInfo.question_id)) {
                    testInfo.q_options.add(qinfo);
                }
            }
        }
        /**
         * 获取错题集
         */
        ArrayList<KaoyanTestInfo> mGetWrongTestInfo = new ArrayList<>();
        // Only records with is_wrong == 1 count as wrong; a value of 2 is a correct answer and 0 a
        // removed one.
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> KYTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo testInfo : KYTestInfo) {
            if (KYTestInfo != null && KYTestInfo.size() > 0) {
                if (testInfo.is_wrong == 1) {
                    mGetWrongTestInfo.add(testInfo);
                }
            }
        }
        // 去除时间和题目都相同的重复错题
        ArrayList<KaoyanTestInfo> mGetWrongTestInfo_unix = new ArrayList<>();
        // Keeps the first record for each pair of time and question_id. Records (t1,q5), (t1,q5),
        // (t2,q5) leave (t1,q5) and (t2,q5), so the same question can appear once for each
        // sitting.
        for (int i = 0; i < mGetWrongTestInfo.size(); i++) {
            boolean shangchu = true;
            for (KaoyanTestInfo testInfo : mGetWrongTestInfo_unix) {
                if (testInfo.time == mGetWrongTestInfo.get(i).time && testInfo.question_id.equals(mGetWrongTestInfo.get(i).question_id)) {
                    shangchu = false;
                }
            }
            if (shangchu) {
                mGetWrongTestInfo_unix.add(mGetWrongTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> mAllmWrongTestInfo = new ArrayList<>();
        // Each kept record takes the first base question with the same question_id, cloned, and
        // carries over the record's time, is_collection, Phone and is_wrong. A record with no base
        // question is dropped.
        for (KaoyanTestInfo testInfo1 : mGetWrongTestInfo_unix) {
            for (KaoyanTestInfo testInfo : mKaoyanTestInfo) {
                if (testInfo.question_id.equals(testInfo1.question_id)) {
                    KaoyanTestInfo info = testInfo.clone();
                    info.time = testInfo1.time;
                    info.is_collection = testInfo1.is_collection;
                    info.Phone = testInfo1.Phone;
                    info.is_wrong = testInfo1.is_wrong;
                    mAllmWrongTestInfo.add(info);
                    break;
                }
            }
        }
        // AllmWrongTestInfo is cleared and refilled in place, so any other reference to that list
        // sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mAllmWrongTestInfo);
        ArrayList<KaoyanTestInfo> mGetCollectionTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> KYTestInfo1 = helper.getCollectionTestInfo();
        mGetCollectionTestInfo.clear();
        // Only records with is_collection == 1 are kept.
        for (int i = 0; i < KYTestInfo1.size(); i++) {
            if (KYTestInfo1.get(i).is_collection == 1) {
                mGetCollectionTestInfo.add(KYTestInfo1.get(i));
            }
        }
        for (KaoyanTestInfo testInfo1 : mGetCollectionTestInfo) {
            for (int i = 0; i < mKaoyanTestInfo.size(); i++) {
                // Before each compare MyAnswer is reset on the base question, so a collected clone
                // starts with no answer.
                mKaoyanTestInfo.get(i).MyAnswer = "";
                if (mKaoyanTestInfo.get(i).question_id.equals(testInfo1.question_id)) {
                    mCollectionTestInfo.add(mKaoyanTestInfo.get(i).clone());
                    break;
                }
            }
        }
        // Assigning a new list leaves any list still held by KaoyanTestinfo untouched.
        DataManager.Instance().AllmCollectionTestInfo = mCollectionTestInfo;

    }

    /**
     * Saves the current selection as right or wrong and reports wrong ones. MyAnswer is rebuilt
     * from keystate, and commas are removed from answer before an exact string compare. The
     * quesInfo fields come from setData, so this must run after setData has shown this question.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qinfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                }
            }
        }
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
        // For example, answer "A,C" becomes "AC". The compare is exact, so letter order matters;
        // the keys are joined in option order, and "CA" does not equal "AC".
        answer = answer.replace(",", "");
        // A match saves the question with is_wrong 2. A non-empty mismatch saves it with is_wrong
        // 1, and an empty selection saves nothing.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        // Only a non-empty wrong answer is sent to the server, with the user's letters in wanswer.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
    }

    /**
     * Restyles the five option buttons from MyAnswer and answer. With show false, options are
     * clickable and selected letters are filled. With show true, options are locked, and any
     * letter in answer is then painted green over the selected style. For MyAnswer "B" and answer
     * "C", B shows as selected and C as green.
     */
    private void showAswerSelect(boolean show) {
        if (!show) {
            title_question_content_option_A.setClickable(true);
            // Matching uses contains on the strings, so "AC" marks both A and C; setData turns a
            // null MyAnswer into "" so this call does not fail.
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
            // Locking the options stops the user from changing the selection while the correct
            // answer is shown.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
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
     * Moves to the previous question. It unlocks the options first, because showAswerSelect(true)
     * may have left them unclickable. At index 0 it shows a toast and redraws the same question;
     * otherwise it logs the current question, steps back and redraws with both panels closed.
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
                /**
                 * 用户操作行为日志
                 */
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                // Here each selected key is put in front of the text built so far, so A and C
                // selected give "CA" in the logged ext7 value.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qinfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                // number changes only after the log, so the log describes the question being left.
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
     * Moves to the next question. The steps mirror topQuestion: it stops at size - 1 with a toast
     * and logs with position code "_6_2" before stepping.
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
                /**
                 * 用户操作行为日志
                 */
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qinfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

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
     * VIP-only teacher help. Non-VIP users get the purchase dialog. VIP users have the tap logged
     * and then open a QQ chat with the stored service account, or get a toast when QQ is not
     * installed.
     */
    private void toTeacherQuestions() {
        int isVip = SettingConfig.Instance(mContext).isVip();
        if (isVip != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                /**
                 * 用户操作行为日志
                 */
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qinfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "名师答疑";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                if (UIUtils.isQQClientAvailable(mContext)) {
                    //跳转到和老师qq界面
                    String kefuqq = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    // The chat account comes from the "kefuqq" preference, falling back to the qq
                    // field of the first listSystemInfo entry, so that list needs at least one
                    // entry.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(kefuqq));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Clears every option's style and keystate for the current question; the option handlers use
     * it for single-choice taps. Each size check keeps the index in range, so a three-option
     * question clears indexes 0..2 and only restyles D and E.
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
     * 获取网络数据前先本地数据，然后网络同步数据
     */
    private void getLocalData() {
        // The load is posted to the main-thread handler with no delay, so it runs after onCreate
        // returns and all views and fields are ready. It reads the current chapter's questions,
        // attaches options, restores answers from today's wrong records, and shows the current
        // index.
        Runnable ro = new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                ArrayList<KaoyanTestInfo> mKaoyanTestInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo testInfo : mKaoyanTestInfo) {
                    // Only questions whose chapter_id matches this test's chapter are kept, in
                    // database order.
                    if (mTestInfo.chapter_id.equals(testInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
                    testInfo.q_options = new ArrayList<>();
                    testInfo.q_options.clear();
                    for (QuestionInfo qinfo : mQuestionInfo) {
                        if (qinfo.appid.equals(testInfo.appid) && qinfo.question_id.equals(testInfo.question_id)) {
                            testInfo.q_options.add(qinfo);
                        }
                    }
                }
                // Records with is_wrong 1 or 2, meaning any saved attempt, from the same sitting
                // time are used to restore previous answers.
                ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> KYTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo testInfo : KYTestInfo) {
                    if (testInfo.is_wrong > 0) {
                        if (mTestInfo.time == testInfo.time) {
                            mWrongTestInfo.add(testInfo);
                        }
                    }
                }
                // 恢复已作答题目的答案
                for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
                    testInfo.MyAnswer = "";
                    for (KaoyanTestInfo testInfo1 : mWrongTestInfo) {
                        if (testInfo.question_id.equals(testInfo1.question_id)) {
                            // When a question has several matching records, the last one's
                            // MyAnswer wins.
                            testInfo.MyAnswer = testInfo1.MyAnswer;
                        }
                    }
                }

                // setData runs only when the chapter had stored questions; on an empty database
                // the screen waits for the server fetch.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        };
        handler.postDelayed(ro, 0);
    }

    /**
     * Fetches the year's questions from the server on an io thread and handles the result on the
     * main thread. Each returned item takes isread and MyAnswer from the local entry with the same
     * id. The returned list then replaces the shared list, is saved to the database on a new
     * thread, and the current index is drawn.
     */
    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        // The type extra and the year of mTestInfo select the questions; the other two query
        // values are fixed.
        ServiceFactory.createService("http://api.zhixuetang.example/", ReviewsService.class).getQuestionsByYear("10202", mTestInfo.year, "0", type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An UnknownHostException, such as having no network, returns before closing the
                // dialog; other errors close it.
                if (e instanceof UnknownHostException) {
                    return;
                }
                DialogThridUtils.closeDialog(mDialog);
            }

            @Override
            public void onNext(final TextKaoyanListResponse Response) {

                // Only result code 200 with a non-empty list replaces the shared list; any other
                // response keeps the local data and just closes the dialog.
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        // Progress comes from whatever the shared list holds when the response
                        // arrives. If the local load has not run yet, the returned items keep
                        // their own values.
                        for (KaoyanTestInfo item : Response.getInfo()) {
                            for (KaoyanTestInfo f : DataManager.Instance().KaoyanTestinfo) {
                                if (item.id.equals(f.id)) {
                                    item.isread = f.isread;
                                    item.MyAnswer = f.MyAnswer;
                                }
                            }
                        }
                        DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                        // Each question and each of its options is saved on a background thread
                        // while the main thread goes on to draw.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                }
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null) {
                                        if (DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                            for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        thread.start();
                        // setData uses the current number on the new list, which must be long
                        // enough for that index.
                        setData(number);
                        btn_title.setText("" + title);
                    }
                }
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    /**
     * Redraws everything for the question at the given index. It fills option texts and styles,
     * header, title, answer and explanation panels, counter, favorite label and ad image. It also
     * fills quesInfo, marks the question read, and stores the index and chapter. The parameter
     * shadows the field number; both hold the same value at every call here.
     */
    public void setData(int number) {
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        KaoyanTestInfo entry = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width brackets become ASCII before the "(2)" check, so a title written with "（2）"
        // is split as well.
        entry.title = entry.title.replace("（", "(");
        entry.title = entry.title.replace("）", ")");
        // The shown entry is also published as DataManager.curKaoyanTestInfo.
        DataManager.Instance().curKaoyanTestInfo = entry;
        entry.title = entry.title.replace("（", "(");
        entry.title = entry.title.replace("）", ")");
        // Splits a two-part question. For example, "…(1)甲\n(2)乙" gives question1 "（1）.甲" and
        // question2 "（2）.乙", with line breaks removed. Without a "(1)" before it, question1 takes
        // all text before "(2)".
        if (entry.title.contains("(2)")) {
            // The split below expects text after "(2)"; pro_comment[1] is read without a length
            // check.
            String[] pro_comment = entry.title.split("\\(2\\)");
            String[] pro_comment1 = pro_comment[0].split("\\(1\\)");
            entry.question1 = "（1）." + (pro_comment1.length > 1 ? pro_comment1[1] : pro_comment1[0]).replace("\n", "");
            entry.question2 = "（2）." + pro_comment[1].replace("\n", "");

        }
        // The title is recomputed from the intent on each redraw, with the same year override as
        // onCreate.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        /********************广告***********************/
        if (entry.media_url.contains("http")) {
            // Only a media_url containing "http" shows the video ad row; otherwise media_url is
            // cleared so the ad cannot play an old link.
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = entry.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        /**
         * 问答题相关
         */
        subjective_page.UpdateQuestion(entry.question1, entry.question2);
        // quesInfo is refilled from this entry, and wanswer is reset to "" until intoWrongBase
        // sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = entry.id;
        quesInfo.question_id = entry.question_id;
        quesInfo.chapter_parent_id = entry.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = entry.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = entry.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10202";
        quesInfo.ranswer = entry.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Opening a question marks it read and saves it at once, so the local copy keeps that
        // state.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));


        // Turns a null MyAnswer into "", so the contains and concatenation calls below do not
        // fail.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Options at index 0..4 map to A..E. A letter found in the saved MyAnswer sets that
        // option's keystate, which restores an earlier selection.
        if (entry.q_options != null && entry.q_options.size() > 0) {
            if (entry.q_options.size() > 0) {
                title_question_title_a.setText(entry.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    entry.q_options.get(0).keystate = true;
                }
            }
            if (entry.q_options.size() > 1) {
                title_question_title_b.setText(entry.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    entry.q_options.get(1).keystate = true;
                }
            }
            if (entry.q_options.size() > 2) {
                title_question_title_c.setText(entry.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    entry.q_options.get(2).keystate = true;
                }
            }
            if (entry.q_options.size() > 3) {
                title_question_title_d.setText(entry.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    entry.q_options.get(3).keystate = true;
                }
            }
            if (entry.q_options.size() > 4) {
                // The E row appears only for a fifth option; with four or fewer it is hidden even
                // though the E button itself is made visible below.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(entry.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    entry.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entry.title)) {
                // With the answer area visible the whole title is shown; when it is hidden, as for
                // analysis questions, only the first line is shown here and the first line also
                // goes to the analysis view.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(entry.title);
                } else {
                    title_question_title.setText(entry.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(entry.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(entry.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }

            if (!TextUtils.isEmpty(entry.s_num)) {
                title_question_book_title.setText(entry.s_num);
            }

            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qinfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                }
            }


            // Each button's style follows its option's keystate: white text on the chosen
            // background, or orange on the normal one.
            if (entry.q_options.size() > 0) {
                if (entry.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (entry.q_options.size() > 1) {
                if (entry.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (entry.q_options.size() > 2) {
                if (entry.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (entry.q_options.size() > 3) {
                if (entry.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (entry.q_options.size() > 4) {
                if (entry.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons are shown whenever the question has options; the E row's visibility
            // decides whether the fifth can be seen.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
            // With no options, as for analysis questions, option texts are cleared and all five
            // buttons are hidden.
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

        // Only a non-empty number fills the type label and the "——" header; without it these keep
        // the empty text set at the top.
        if (!TextUtils.isEmpty(entry.number)) {
            String textString = "";
            String type = "";
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            // Type "1" is single choice and "2" multiple choice. Any other type is treated as
            // analysis, which hides the option row and the answer area and shows the start button.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                textString = entry.s_num + " ， " + entry.number + "(单选题) " + entry.title;
                type = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                textString = entry.s_num + " ， " + entry.number + "(多选题) " + entry.title;
                type = "多选";
            } else {
                textString = entry.s_num + " ， " + entry.number + "(分析题) " + entry.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                type = "分析";
            }
            SpannableString spanString = new SpannableString(textString);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (entry.s_num + " ， ").length(), (entry.number.length() + 10), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The question text uses a font loaded from the app assets.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(entry.title);
            } else {
                title_question_title.setText(entry.title.split("\n")[0]);
            }
            // When the answer area is hidden, the analysis view gets the title with its first line
            // removed. "题干\n材料" leaves "\n材料" there, while the first line stays in the question
            // view.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(entry.title.replace(entry.title.split("\n")[0], ""));
            }

            title_info_question_title.setText(type);

            // The header reads "——" + number, plus " 第" + s_num + "题" when s_num is set; number
            // "2" and s_num "5" give "——2  第5题".
            title_question_book_title.setText("——" + entry.number);
            if (!TextUtils.isEmpty(entry.s_num)) {
                title_question_book_title.setText("——" + entry.number + "  第" + entry.s_num + "题");
            }
        }


        if (!TextUtils.isEmpty(entry.explain)) {

            String MyAnswer = "";
            MyAnswer = entry.explain;
            String textview_answer_option_3_expain_title_str = "";
            // Markers are removed from the text and name the panel heading. 【干扰排除】 sets "干扰排除"
            // (else "答案解析"); 【答案要点】 and then 【参考答案】 override it, so text with both the first and
            // last marker is headed "参考答案".
            if (MyAnswer.contains("【干扰排除】")) {
                MyAnswer = MyAnswer.replace("【干扰排除】", "");
                textview_answer_option_3_expain_title_str = "干扰排除";
            } else {
                textview_answer_option_3_expain_title_str = "答案解析";
            }
            if (MyAnswer.contains("【答案要点】")) {
                MyAnswer = MyAnswer.replace("【答案要点】", "");
                textview_answer_option_3_expain_title_str = "答案要点";
            }
            if (MyAnswer.contains("【参考答案】")) {
                MyAnswer = MyAnswer.replace("【参考答案】", "");
                textview_answer_option_3_expain_title_str = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(textview_answer_option_3_expain_title_str);
            textview_answer_option_3_expain.setText(MyAnswer);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entry.restore)) {
            String MyAnswer = "";
            MyAnswer = entry.restore;
            String textview_answer_option_3_reduc_title_str = "";
            // 【题目分析】 is removed and heads the section "题目分析"; otherwise it is headed "干扰项分析". The
            // section stays hidden here until a panel toggle opens it.
            if (MyAnswer.contains("【题目分析】")) {
                MyAnswer = MyAnswer.replace("【题目分析】", "");
                textview_answer_option_3_reduc_title_str = "题目分析";
            } else {
                textview_answer_option_3_reduc_title_str = "干扰项分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(textview_answer_option_3_reduc_title_str);
            textview_answer_option_3_reduc.setText(MyAnswer);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt from the flags restored above, in option order, so stored answers
        // and the compares in the button handlers agree.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qinfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qinfo.key;
                }
            }
        }
        // The answer panel first shows only the correct answer in green; the answer and
        // explanation buttons add the user's answer when pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String MyAnswer = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                MyAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                MyAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(MyAnswer));
        }
        // An empty KaoyanBasetitle is set to "历年真题" in DataManager, and a question with no
        // subject_name takes it.
        String kaoyanbase = DataManager.Instance().KaoyanBasetitle;
        if (TextUtils.isEmpty(kaoyanbase)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
            kaoyanbase = DataManager.Instance().KaoyanBasetitle;
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = kaoyanbase;
        }
        // The counter shows a 1-based position, so index 2 of 20 questions reads "历年真题 3/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The favorite label reads the same per-question preference the favorite button writes; 2
        // means collected.
        int int_fav = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (int_fav == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // 轮换广告图
        adClassIndex++;
        // The ad index wraps to 0 at the list size; with three ads it goes 0, 1, 2, 0.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        // 记录本章节当前题号
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        // 记录最近做题的章节
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

    }

    /**
     * 去课程详情
     */
    private void toClassDetils() {
        // Opens the course detail for the ad at adClassIndex, passing the current question in the
        // tracking info. The NEW_TASK flag lets it start from the stored context.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        // The tracking position name is the stored class description, matching the label of the
        // VIP button.
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    private void addQeFav() {
        // Sends the quesInfo fields set by setData to add the question to the server favorites.
        // The request runs on an io thread, and the reply shows a toast on the main thread.
        ServiceFactory.createService("http://api.zhixuetang.example/", ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(final AddQuestionFavResponse Response) {

                // Only result code 200 counts as success; network errors show no message.
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                }
            }
        });
    }

    /**
     * Reports an answered question with the correct answer and the user's answer. intoWrongBase
     * calls it for wrong answers only.
     */
    private void addQeWrong() {
        // The request carries the correct answer in ranswer and the user's letters in wanswer, and
        // runs like the other calls: io thread for the request, main thread for the toast.
        ServiceFactory.createService("http://api.zhixuetang.example/", ReviewsService.class).addQeWrong(quesInfo.phone,
                quesInfo.source_id,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title,
                quesInfo.chapter_id,
                quesInfo.chapter_title,
                quesInfo.title,
                quesInfo.ranswer,
                quesInfo.wanswer,
                quesInfo.platiform,
                quesInfo.userfrom,
                quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(final AddQuestionWrongResponse Response) {

                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                }
            }
        });
    }

    private void cancelQeFav() {
        // Removes the question from the server favorites. It identifies the question by phone,
        // question_id, chapter ids and appid, without source_id.
        ServiceFactory.createService("http://api.zhixuetang.example/", ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(final CancelQuestionFavResponse Response) {

                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                }
            }
        });
    }

    private void cancelQeWrong() {
        // Asks the server to remove the question from the wrong set, using the same identifying
        // fields as cancelQeFav.
        ServiceFactory.createService("http://api.zhixuetang.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(final CancelQuestionWrongResponse Response) {

                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                }
            }
        });
    }

    private void addUserShareRecord(String is_success) {
        // Records a share prompt outcome for the current question's chapter. The statuses used
        // here are "1" for a completed share, "0" for a cancelled one, "2" for choosing to buy VIP
        // and "3" for choosing the course offer. The reply is ignored.
        ServiceFactory.createService("http://www.zhixuetang.example/", ReviewsService.class).userShareRecord("cet6",
                quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                is_success,
                "cet6",
                "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(final CheckinhereResponse Response) {

            }
        });
    }

    /**
     * Runs the share chosen by the message code, which is freeNumber 1..5: QQ space, QQ, moments,
     * friends and Weibo. As a field Handler it is built on the thread that creates the activity.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//QQ空间
                    // The share title, text, image and links are fixed; cases 1 and 2 link through
                    // the title URL.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("我正在用智学堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.zhixuetang.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setSite("智学堂");
                    sp.setSiteUrl("http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // A completed share opens the answer and explanation panels (or closes
                            // them if already open) and locks the options. It then records status
                            // "1" and stores the day-and-chapter unlock key read by the
                            // explanation button.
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
                            // The key joins today with the question's appid, chapter_id and
                            // chapter_parent_id, so the unlock covers every question of this
                            // chapter until the day string changes.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        // A cancelled share records status "0" and does not unlock anything; a
                        // share error records nothing.
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });

                    qzone.share(sp);
                    break;
                }
                case 2: {//QQ
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("我正在用智学堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.zhixuetang.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setSite("智学堂");
                    sp.setSiteUrl("http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> hashMap) {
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
                case 3: {//朋友圈
                    // The moments share is sent as a web page with both image data and an image
                    // URL.
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText("教育学考研带您刷题");
                    sp.setTitle("我正在用智学堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
                    sp.setImageUrl("https://video.zhixuetang.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                    moments.setPlatformActionListener(new PlatformActionListener() {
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

                    moments.share(sp);
                    break;
                }
                // Friend shares use the same web-page format as moments but through the chat
                // platform.
                case 4: {//微信好友
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText("教育学考研带您刷题");
                    sp.setImageUrl("https://video.zhixuetang.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setTitle("我正在用智学堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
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

                    wechat.share(sp);

                    break;
                }
                case 5: {//微博
                    String mainPath = "";
                    // Weibo needs an image file path. It builds knapp/cet6/audio under external
                    // storage when mounted, otherwise under the data directory, and creates each
                    // missing level one at a time with mkdir.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        mainPath = Environment.getExternalStorageDirectory()
                                .toString()
                                + "/"
                                + "knapp";

                        File dir = new File(mainPath);

                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        mainPath = dir.toString() + "/" + "cet6";
                        dir = new File(mainPath);

                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        mainPath = mainPath + "/" + "audio";
                        dir = new File(mainPath);

                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                    } else {
                        mainPath = Environment.getDataDirectory().toString()
                                + "/"
                                + "knapp";

                        File dir = new File(mainPath);

                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        mainPath = dir.toString() + "/" + "cet6";
                        dir = new File(mainPath);

                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        mainPath = mainPath + "/" + "audio";
                        dir = new File(mainPath);

                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                    }
                    // The shared image path is icon.png inside that folder, and the image URL is
                    // passed as well.
                    mainPath = mainPath + "/" + "icon.png";
                    File files = new File(mainPath);
                    if (!files.exists()) {
                        files.delete();
                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("https://video.zhixuetang.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setImagePath(mainPath);
                    // The Weibo post puts the link inside its text, because this case sets no
                    // title or URL fields.
                    sp.setText("#考研# @智学堂考研 @考研政治李明 我正在用智学堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.zhixuetang.example/h5/app/appMatrix?app=cet6");
                    final Platform xinlang = ShareSDK.getPlatform(SinaWeibo.NAME);
                    xinlang.setPlatformActionListener(new PlatformActionListener() {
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
                        public void onError(Platform platform, final int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, final int i) {
                            addUserShareRecord("0");
                        }
                    });

                    xinlang.share(sp);
                    break;
                }
            }
        }
    };
}
