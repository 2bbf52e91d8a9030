/*
 * Drives a quiz screen that walks through one list of exam questions held in
 * DataManager.KaoyanTestinfo. That list is a stored wrong-answer set, a stored collection set, or
 * a chapter loaded from the local database and then refreshed from the server. onCreate picks the
 * source from the position extra, fills the shared list and calls setData(number). setData renders
 * the question at that index, restores option selections from MyAnswer and fills the answer and
 * explanation panels. Option taps toggle keystate on the shared entries, navigation moves number
 * and re-renders, and grading, favourites and deletions write through ZDBHelper and the remote
 * ReviewsService. Non-VIP users unlock explanations per day by sharing through ShareSDK, with the
 * share platform rotating through freeNumber.
 */
package com.telnonix.english.cet6.activity.questionbank.jurismaster;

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
import android.view.View.OnTouchListener;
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
 * An activity that keeps almost all of its state in fields and in the DataManager singleton. The
 * list DataManager.KaoyanTestinfo and the index number together act as the cursor that every
 * click, swipe and network callback reads. Handlers call get(number) on that list directly, so any
 * code that replaces or shrinks the list must also keep number within 0..size-1 while the views
 * can still be clicked.
 */
public class KaoyanFavWrongBase extends BasisActivity {

    /**
     * Database helper for question, option, wrong-answer and collection rows. It starts null and
     * is created lazily by initHelpData, getLocalData, setData and the background save thread. The
     * delete, grade and collect handlers use it directly, so they depend on one of those having
     * run first; in practice setData always has by the time a question is on screen.
     */
    ZDBHelper helper;
    LinearLayout ll_item_answer_option_4_class;
    ScrollView my_ScrollView;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout relativelayout_answer_and_expain;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    Button title_question_content_option_E;
    TextPage title_question_title_e;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    LinearLayout linearlayout_shangxia;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    TextView title_question_page_title;
    Button btn_title;
    Button btn_title_delete;
    Button btn_title_left;
    Button btn_title_right;
    TextView TextView_title;
    TextView title_question_book_title;
    TextView title_info_question_title;
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_right;
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    MixtureTextView title_question_title_fenxi;
    LinearLayout ll_question_content_option_E;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_fenxi2;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    MixtureTextView title_question_title_cai1_num;
    /**
     * Descriptor of the test being browsed, taken from DataManager.curTestInfo in onCreate. Its
     * year builds the header and the server query, its time picks the wrong-answer rows that
     * belong to this test, and its chapter_id filters the local question table in getLocalData.
     */
    TestInfo mTestInfo;
    Dialog mDialog;
    /**
     * Option rows read from the local table by getLocalData; each row is attached to the question
     * that has the same appid and question_id. initHelpData uses a local variable of the same name
     * instead of this field.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    RelativeLayout title_question_content_relativelayout;
    Button title_question_content_option_share;
    private Context mContext;
    /**
     * Finger position at ACTION_DOWN, the start point that the swipe distance is measured from on
     * ACTION_UP.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Slide animations played on the question area after a swipe. Both are built once in findView
     * and reused on every swipe.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Custom view for free-text sub-questions. It stays hidden until the start button is tapped,
     * and setData passes it the current question's question1 and question2 on every render.
     */
    private JurismasterSubjectivePage subjective_page;
    /**
     * Current day formatted with day precision. It prefixes the preference keys for the share
     * rotation and the explanation unlock, so both reset on their own when the date changes,
     * without any cleanup code.
     */
    String today;
    /**
     * Browse mode taken from the position extra. "wrong" and "collection" show stored sets and
     * enable the delete button. Any other value, including an int extra converted to text, loads a
     * chapter.
     */
    String curPosition = "";
    String title = "";
    String unittype = "";
    String parent_title = "";
    String type = "";
    /**
     * Video address of the current question. setData sets it when the question's media_url
     * contains http and clears it otherwise, and the video card's click passes it to
     * verifyVipinfo.
     */
    String media_url = "";
    /**
     * Index of the shown question in DataManager.KaoyanTestinfo. Besides onCreate, only
     * topQuestion and nextQuestion move it, one step at a time, and both check the ends of the
     * list before they do.
     */
    public int number = 0;
    /**
     * Position in DataManager.myRecoAdClassList for the ad image. onCreate shows entry 0, each
     * setData call advances the index with wrap-around, and toClassDetils opens whichever entry
     * the index points to at that moment.
     */
    int adClassIndex = 0;
    /**
     * Last finger position seen on ACTION_MOVE. The -1 start values never drive a decision,
     * because ACTION_UP only acts when move is true, and that takes at least one ACTION_MOVE.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared once ACTION_UP has handled it, so a plain tap (down then up
     * with no move) never changes the question.
     */
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Y offset that the delayed scroll moves to. It starts at 800 pixels, and the answer and
     * explanation handlers overwrite it with the question title's height just before they post the
     * scroll.
     */
    int HIGH_SCROLL = 800;
    /**
     * Which share target the next free-unlock prompt offers. The value is kept in 1..5 and stored
     * per day under today + "freeNumber". It is sent as msg.what to handlerImageSpan, whose cases
     * 1 to 5 pick the platform.
     */
    int freeNumber = 1;
    /**
     * Request payload for the favourite and wrong-answer server calls. setData refills it for
     * every shown question, so those calls always describe the question on screen; intoWrongBase
     * adds the user's answer in wanswer.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Scrolls the page so the content below the question title comes into view. It is posted with
     * a 200 ms delay so that a panel made visible in the same click has been measured and laid out
     * before the scroll happens.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Reads the intent, blanks the screen, fills DataManager.KaoyanTestinfo from the source chosen
     * by curPosition and shows the question at number. Wrong and collection modes render
     * synchronously here. Chapter mode renders later: first from the database through a posted
     * runnable, and again when the server replies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before findView, since every view lookup below depends on
        // it.
        setContentView(R.layout.kaoyan_main_jurismaster_layout);
        this.mContext = this;

        Intent intent = getIntent();
        // The position extra may arrive as a string or as an int. A string is used as is;
        // otherwise the int becomes text. For example, 3 becomes "3", and a missing extra becomes
        // "0", which then falls into chapter mode.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
        // The descriptor comes from the shared DataManager and is not a copy, so year, time and
        // chapter_id reflect whatever the launching screen stored there.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        unittype = intent.getStringExtra("unittype");
        type = intent.getStringExtra("type");
        parent_title = intent.getStringExtra("parent_title");

        // preIndex lets the caller resume at a given question; a missing or negative value starts
        // at the first question.
        number = intent.getIntExtra("preIndex", 0);
        if (number <= 0) {
            number = 0;
        }
        // A non-empty year replaces the intent's title with the year followed by a fixed suffix.
        // setData repeats this rule on every render, so the header stays consistent.
        if (!TextUtils.isEmpty(mTestInfo.year)) title = mTestInfo.year + "\u771f\u9898";

        // Day string in year-month-day order. Only its day resolution matters, because it keys the
        // per-day share and unlock preferences.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        // All views must be bound before anything below touches them. The listeners installed in
        // findView read the shared list only when they fire, so the list may still be empty at
        // this point.
        findView();
        // Blanks every option text and hides every option and action button, so nothing from an
        // earlier screen shows before data arrives. setData switches the relevant ones back on.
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
        // The delete button is hidden by default and shown only in the wrong and collection modes
        // below.
        btn_title_delete.setVisibility(View.GONE);
        // The empty-string check sends an absent mode to chapter loading as well.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Wrong mode takes every stored wrong entry whose time equals the current test's
                // time and appends it to the shared list that setData reads.
                for (KaoyanTestInfo itesInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == itesInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(itesInfo);
                    }
                }
                // Rendering only happens when at least one entry was found; otherwise the screen
                // keeps the blank state set above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    // The title button repeats the header computed above, which may already carry
                    // the year suffix.
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collection mode makes the shared list the very same object as
                // AllmCollectionTestInfo. Selections made on this screen therefore change the
                // entries held in that collection list too.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Chapter mode. ZuiXinZhuanJie holds the intent title that setData last rendered.
                // If it matches this intent's title and a resume index above 0 was given, the list
                // already in DataManager is reused without reloading.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Otherwise the chapter is loaded from the database first and then requested
                    // from the server. The database read is posted, so it runs after onCreate
                    // returns; the server reply later replaces the list and renders again.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }

        // Restores today's share rotation. A negative stored value is treated as unset: 1 is
        // written back and used.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first ad image comes from entry 0 of myRecoAdClassList, so that list needs at least
        // one entry before this screen opens; get would throw otherwise.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso loads the image asynchronously into the view; FIT_XY stretches it to the fixed
        // size set further down.
        Picasso.get().load(imgurl).into(ad_class_image);
        ad_class_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        // Fixed thumbnail for the per-question video card. setData shows the card only when the
        // question has a video address.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.media-cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // media_url is read at click time, so the card always plays the video of the
                // question currently on screen.
                verifyVipinfo(media_url);
            }
        });
        // Both images get width = screen width - 260 and a 640:360 height. For a stored width of
        // 1080 pixels: width 820, height 820 * 360 / 640 = 461 after integer division.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        int width = (screenWidth - 160) - 100;
        layoutParams.height = width * 360 / 640;
        layoutParams.width = width;

        ad_class_image_4.setLayoutParams(layoutParams);
        // Both images receive the same LayoutParams object, so a later change to one image's
        // params would also resize the other.
        ad_class_image.setLayoutParams(layoutParams);
    }

    /**
     * Starts the player activity with the question's video address and fixed values for the
     * remaining extras.
     */
    private void goToPlay(String media_url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Video access gate. A VIP flag of 1 plays at once; any other value opens the VIP purchase
     * dialog instead, and nothing plays.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
            return;
        }

        DialogThridUtils.showVipWindowDialog("KaoyanBase", "\u8003\u7814\u6570\u5b66\u7c73\u8003\u8bd5\u9898\u5e93\u505a\u9898\u8be6\u60c5", mContext, true, true);

    }

    /**
     * Binds all views and installs every listener. Each listener reads
     * DataManager.KaoyanTestinfo.get(number) when it fires, so the list and number must be valid
     * whenever the views can be clicked.
     */
    private void findView() {
        my_ScrollView = (ScrollView) (findViewById(R.id.my_ScrollView));
        // Moves the view from its place to one parent width to the right over 500 ms with
        // ease-in-out. It is played after a swipe to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        // Mirror of the left animation: the view slides in from one parent width on the right back
        // to its place. It is played after a swipe to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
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
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Unselected look for every option: orange text on the normal background. The chosen look
        // is white text on the choose background, and the green background marks correct options
        // once the answer is revealed.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);

        // Option A. Like B to E, it does nothing when the question has no option at this position.
        // Otherwise it toggles the option's keystate, rebuilds MyAnswer and logs the click.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // Type "1" is single choice. hideButton clears every option first, so the
                    // toggle below always lands on selected. Tapping an option that is already
                    // chosen in a single-choice question therefore keeps it chosen instead of
                    // clearing it.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // In multi-choice questions the tap flips keystate, and the button look
                    // follows the new state.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // MyAnswer is rebuilt from every option whose keystate is set, in option
                    // order. Picking C and then A in a multi-choice question therefore still gives
                    // "AC".
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                            }
                        }
                    }

                    // Analytics record for the click, sent by UIUtils.setPageStatslog. ext1 to
                    // ext4 copy the page context from DataManager; ext6 to ext8 carry the
                    // question's s_num, the rebuilt MyAnswer and the correct answer.
                    UserCountInfo userInfo1 = new UserCountInfo();
                    userInfo1.page_code = "KaoyanYearBase";
                    userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_page_code = "KaoyanYearBase";
                    userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    // Position code "Button_<s_num>_1_0", where the middle digit names the option,
                    // 1 to 4 for A to D. Other controls on this screen use 0 (back), 5 (answer,
                    // explanation, course) and 6 (navigation and teacher help).
                    userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userInfo1.from_position_name = "\u9009\u62e9\u7b54\u6848A";
                    userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userInfo1.content_type = "test_content_detail_action";
                    userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                    userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                    userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                    userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userInfo1.ext5 = "\u9009\u62e9\u7b54\u6848A";
                    userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userInfo1);
                }

            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B follows the same flow as A, using option index 1 and position digit 2.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Guard: a question with a single option ignores taps on B.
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
                        for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                            }
                        }
                    }

                    UserCountInfo userInfo1 = new UserCountInfo();
                    userInfo1.page_code = "KaoyanYearBase";
                    userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_page_code = "KaoyanYearBase";
                    userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userInfo1.from_position_name = "\u9009\u62e9\u7b54\u6848B";
                    userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userInfo1.content_type = "test_content_detail_action";
                    userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                    userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                    userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                    userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userInfo1.ext5 = "\u9009\u62e9\u7b54\u6848B";
                    userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userInfo1);
                }

            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C follows the same flow, using option index 2 and position digit 3.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Needs at least three options; otherwise the tap is ignored.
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
                        for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                            }
                        }
                    }

                    UserCountInfo userInfo1 = new UserCountInfo();
                    userInfo1.page_code = "KaoyanYearBase";
                    userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_page_code = "KaoyanYearBase";
                    userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userInfo1.from_position_name = "\u9009\u62e9\u7b54\u6848C";
                    userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userInfo1.content_type = "test_content_detail_action";
                    userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                    userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                    userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                    userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userInfo1.ext5 = "\u9009\u62e9\u7b54\u6848C";
                    userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userInfo1);
                }

            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D follows the same flow, using option index 3 and position digit 4.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Needs at least four options; otherwise the tap is ignored.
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
                        for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                            }
                        }
                    }

                    UserCountInfo userInfo1 = new UserCountInfo();
                    userInfo1.page_code = "KaoyanYearBase";
                    userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_page_code = "KaoyanYearBase";
                    userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userInfo1.from_position_name = "\u9009\u62e9\u7b54\u6848D";
                    userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userInfo1.content_type = "test_content_detail_action";
                    userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                    userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                    userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                    userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userInfo1.ext5 = "\u9009\u62e9\u7b54\u6848D";
                    userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userInfo1);
                }

            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E uses option index 4. Its row is only visible when setData finds a fifth option.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Needs five options; otherwise the tap is ignored.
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
                        for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                            }
                        }
                    }

                    UserCountInfo userInfo1 = new UserCountInfo();
                    userInfo1.page_code = "KaoyanYearBase";
                    userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_page_code = "KaoyanYearBase";
                    userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userInfo1.from_position_name = "\u9009\u62e9\u7b54\u6848E";
                    userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userInfo1.content_type = "test_content_detail_action";
                    userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                    userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                    userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                    userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userInfo1.ext5 = "\u9009\u62e9\u7b54\u6848E";
                    userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userInfo1);
                }

            }
        });
        // Text views are bound after the option listeners. The order does no harm, because the
        // listeners reach these views only when clicked.
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);

        // Container of the fifth option row; setData shows it only for questions with more than
        // four options. The E button is looked up again here and yields the same view as before.
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);

        // Back: logs the click against the current question, then closes the screen. The log reads
        // get(number), so it needs a non-empty list.
        btn_title_left.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UserCountInfo userInfo1 = new UserCountInfo();
                userInfo1.page_code = "KaoyanYearBase";
                userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_page_code = "KaoyanYearBase";
                userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                userInfo1.from_position_name = "\u8fd4\u56de";
                userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userInfo1.content_type = "test_content_detail_action";
                userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userInfo1.ext5 = "\u8fd4\u56de";
                userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userInfo1);

                finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens an app-level dialog. The helper declares ParseException, which is only printed
        // here.
        btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {

                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the shown set and reloads the sets from the database.
        // It then shows the first remaining entry, or closes the screen when none is left.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty mode proceeds; the button itself is made visible only in wrong
                // and collection modes.
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog is closed on both outcomes at the end of this handler.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "\u8bf7\u7a0d\u7b49~\u52a0\u8f7d\u8bd5\u9898\u54e6~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the entry out of the wrong set, because initHelpData
                        // keeps only rows whose is_wrong equals 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);

                        // The cleared flag is persisted before reloading, because initHelpData
                        // rebuilds the sets from the database and would otherwise bring the entry
                        // back.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // Rebuilds the shown list for this test from the refreshed wrong set,
                        // matching by time exactly as onCreate does.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo itesInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == itesInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(itesInfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 drops the entry, because initHelpData keeps only rows
                        // whose is_collection equals 1. The same update method serves both flags.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                        initHelpData();
                        // initHelpData has already put a fresh list into AllmCollectionTestInfo.
                        // This clear() therefore only empties the old list before the shared
                        // reference is pointed at the new one.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // After a removal the screen restarts at index 0 of the rebuilt list.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        // An empty set leaves nothing to show, so the screen closes once the
                        // dialog is gone.
                        finish();
                    }
                }
            }
        });

        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Horizontal swipe: right goes to the previous question, left to the next one
        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Start and latest finger positions are recorded on the first two actions. Only
                // ACTION_UP can change the question.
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

                        // Horizontal intent wins only when the horizontal distance exceeds the
                        // vertical one and is more than 5 pixels. Example: down at (100, 400) and
                        // last move at (300, 420) gives dx 200 > dy 20 with dx > 0, so the
                        // previous question is shown. A dx of -3 would be ignored.
                        if (move) {
                            float Xlengh = mCurPosX - mPosX;
                            float Ylengh = mCurPosY - mPosY;
                            if (Math.abs(Xlengh) > Math.abs(Ylengh)) {
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    // The animation starts after the data change, so it slides the
                                    // already re-rendered question.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);

                                }
                            }
                            // Cleared even when the gesture was too short or too vertical, so the
                            // next tap starts fresh.
                            move = false;
                        }
                        break;
                    default:
                        break;
                }
                // Returning true claims the gesture, so the MOVE and UP events of a touch that
                // began here keep arriving at this listener.
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit: switches the action row to answer, explanation and collect, then grades the
        // current selection through intoWrongBase.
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
        // Toggles the current question's favourite state locally, in the database and on the
        // server.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A stored value of 2 under the question id marks the question as collected. Any
                // other value, including whatever is returned for an absent key, counts as not
                // collected. setData reads the same key to label this button.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    // cancelQeFav sends quesInfo, which setData filled for this question.
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("\u6dfb\u52a0\u6536\u85cf");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;

                    // The flag is stored and the server told only when the database save reports
                    // success. On failure the label and stored flag stay unchanged, although
                    // is_collection is already 1 on the in-memory entry.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("\u5df2\u6536\u85cf");
                    }
                }
            }
        });

        // The label comes from the stored course description. The button opens the course page for
        // the current ad entry.
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        String className = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + className);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct answer. Each tap rebuilds the answer text, may record a wrong
        // attempt, toggles the panel and scrolls to it.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer is rebuilt from keystate, so the text below reflects the current taps.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                        }
                    }
                }
                String answer = "";
                // Without answer text the panel keeps its previous content. With no selection only
                // the correct answer is shown, in green. With a selection both lines are shown,
                // the user's in dark grey.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = " \u6b63\u786e\u7b54\u6848\u201c<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>\u201d";
                    } else {
                        answer = "\u6211\u7684\u7b54\u6848\u201c<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>\u201d" + "<br> \u6b63\u786e\u7b54\u6848\u201c<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>\u201d";
                        // This check compares raw strings, while intoWrongBase strips commas
                        // first. Example: answer "A,C" and MyAnswer "AC" differ here, so
                        // intoWrongBase runs, finds them equal after stripping, and stores
                        // is_wrong 2.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    // Type "3" questions show the raw answer text instead of the labelled HTML.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    // Html.fromHtml turns the font tags into colour spans and the br tag into a
                    // line break.
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }

                // The answer panel toggles, and the explanation panel is always hidden here.
                // showAswerSelect(true) locks the options and marks the correct ones green while
                // the answer is visible; false unlocks them again.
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
                // The scroll target is the title's current height, so the page scrolls to just
                // below the question text once the panel has been laid out.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo userInfo1 = new UserCountInfo();
                userInfo1.page_code = "KaoyanYearBase";
                userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_page_code = "KaoyanYearBase";
                userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userInfo1.from_position_name = "\u6b63\u786e\u7b54\u6848";
                userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userInfo1.content_type = "test_content_detail_action";
                userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userInfo1.ext5 = "\u6b63\u786e\u7b54\u6848";
                userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userInfo1);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Shows or hides the explanation. VIP users toggle it freely. Others must have unlocked it
        // today by sharing; otherwise a share or purchase dialog opens.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same answer rebuild and panel text as the answer button, so opening the
                // explanation also grades a selection that does not match.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                        }
                    }
                }
                String answer = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = " \u6b63\u786e\u7b54\u6848\u201c<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>\u201d";
                    } else {
                        answer = "\u6211\u7684\u7b54\u6848\u201c<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>\u201d" + "<br> \u6b63\u786e\u7b54\u6848\u201c<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>\u201d";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }

                // VIP path: the explanation and the answer panels open together and close
                // together.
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
                    }
                    // Same delayed scroll as the answer button, aimed just below the question
                    // title.
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo userInfo1 = new UserCountInfo();
                    userInfo1.page_code = "KaoyanYearBase";
                    userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_page_code = "KaoyanYearBase";
                    userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                    userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userInfo1.from_position_name = "\u89e3\u6790";
                    userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userInfo1.content_type = "test_content_detail_action";
                    userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                    userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                    userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                    userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userInfo1.ext5 = "\u89e3\u6790";
                    userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userInfo1);
                    // VIP users stop here; the gating below applies to everyone else.
                    return;
                }
                // Non-VIP users may view the explanation only after sharing today, and only for the first 10 questions
                String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                // The explanation is unlocked only when the per-day, per-chapter key holds 1 and
                // the question index is below 10. Example: after sharing today, index 4 toggles
                // the panel, while index 12 still shows the dialogs.
                if (!(ConfigManager.Instance(mContext).loadInt(key) == 1) || number >= 10) {
                    // Clamps freeNumber into 1..5 so it always names one of handlerImageSpan's
                    // cases. A value of 0, a negative value and 7 all become 1.
                    if (freeNumber > 5) {
                        freeNumber = 1;
                    }
                    if (freeNumber <= 1) {
                        freeNumber = 1;
                    }
                    String shareText = "";
                    // Picks the prompt for the platform that the same freeNumber value selects in
                    // handlerImageSpan. The default branch cannot be reached after the clamp
                    // above.
                    switch (freeNumber) {
                        case 1:
                            shareText = "\u6210\u529f\u5206\u4eab\u5230QQ\u7a7a\u95f4\uff0c\u83b7\u53d6\u4eca\u65e5\u514d\u8d39\u4f7f\u7528\u90e8\u5206\u8bd5\u9898\u6743\u9650\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458";
                            break;
                        case 2:
                            shareText = "\u6210\u529f\u5206\u4eab\u5230QQ\u7fa4\uff0c\u83b7\u53d6\u4eca\u65e5\u514d\u8d39\u4f7f\u7528\u90e8\u5206\u8bd5\u9898\u6743\u9650\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458";
                            break;
                        case 3:
                            shareText = "\u6210\u529f\u5206\u4eab\u5230\u670b\u53cb\u5708\uff0c\u83b7\u53d6\u4eca\u65e5\u514d\u8d39\u4f7f\u7528\u90e8\u5206\u8bd5\u9898\u6743\u9650\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458";
                            break;
                        case 4:
                            shareText = "\u6210\u529f\u5206\u4eab\u5230\u5fae\u4fe1\u7fa4\uff0c\u83b7\u53d6\u4eca\u65e5\u514d\u8d39\u4f7f\u7528\u90e8\u5206\u8bd5\u9898\u6743\u9650\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458";
                            break;
                        case 5:
                            shareText = "\u6210\u529f\u5206\u4eab\u5230\u5fae\u535a\uff0c\u83b7\u53d6\u4eca\u65e5\u514d\u8d39\u4f7f\u7528\u90e8\u5206\u8bd5\u9898\u6743\u9650\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458";
                            break;
                        default:
                            shareText = "\u6210\u529f\u5206\u4eab\uff0c\u83b7\u53d6\u4eca\u65e5\u514d\u8d39\u4f7f\u7528\u90e8\u5206\u8bd5\u9898\u6743\u9650\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458";
                            break;
                    }
                    // The first five questions (index 0 to 4) offer a free share. Later ones offer
                    // only the course page or the VIP dialog.
                    if (number < 5) {
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("\u83b7\u53d6VIP\u4f7f\u7528\u6743\u9650")
                                .setContentText("" + shareText).setCancelText("\u514d\u8d39\u5206\u4eab")
                                .setConfirmText("\u76f4\u63a5\u8d2d\u4e70")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Starts the share for the current platform, then advances
                                        // the rotation and stores it for today, so the next prompt
                                        // offers the next platform. After 5 the rotation wraps
                                        // back to 1.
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
                                        // Records code "2" before opening the VIP purchase dialog.
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "\u6cd5\u7855\u8003\u7814\u7c73\u8003\u8bd5\u9898\u5e93\u505a\u9898\u8be6\u60c5", mContext, true, true);
                                    }
                                }).show();
                    } else {
                        // From index 5 on, the cancel button of this dialog leads to the course
                        // page instead of a share.
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("\u83b7\u53d6VIP\u4f7f\u7528\u6743\u9650")
                                .setContentText("\u8d2d\u4e70\u90e8\u5206\u8bfe\u7a0b\u8d60\u9001\u5bf9\u5e94\u7684VIP\u4f1a\u5458\u6216\u76f4\u63a5\u8d2d\u4e70VIP\u4f1a\u5458").setCancelText("\u4e70\u8bfe\u9001VIP")
                                .setConfirmText("\u76f4\u63a5\u8d2d\u4e70")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Opens the course page and records code "3".
                                        toClassDetils();
                                        addUserShareRecord("3");
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "\u6cd5\u7855\u8003\u7814\u7c73\u8003\u8bd5\u9898\u5e93\u505a\u9898\u8be6\u60c5", mContext, true, true);
                                    }
                                }).show();
                    }
                } else {
                    // The unlocked non-VIP path toggles both panels like the VIP path but sends no
                    // analytics event.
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
        });

        // Teacher help goes through toTeacherQuestions, which is limited to VIP users.
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // On each side both the text and the arrow navigate, left to the previous question and
        // right to the next, without the slide animation used for swipes.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);

        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The subjective answer area stays hidden until the start button is pressed, and its
        // question type is fixed here.
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);

        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Reveals the answer area, relabels the button and makes DataManager.curKaoyanTestInfo
        // point to the current question.
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("\u7ee7\u7eed\u505a\u9898");
                DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
            }
        });

        // The bottom navigation row is hidden while the answer area has focus. When focus leaves,
        // the row returns and curKaoyanTestInfo is pointed at the current question again.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);

                } else {
                    DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
                    linearlayout_shangxia.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the database. Every
     * base question gets its options attached, then wrong and collection rows are matched to base
     * questions by question_id and copied, so both sets carry full question data. Callers refresh
     * the shown list from these sets afterwards.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // Full question table and full option table. Options are attached by a nested scan, so the
        // cost grows with the number of questions times the number of options.
        ArrayList<KaoyanTestInfo> allTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();

        for (KaoyanTestInfo testInfo : allTestInfo) {

            // A fresh list for each question ensures options from an earlier load are not doubled.
            testInfo.q_options = new ArrayList<QuestionInfo>();
            testInfo.q_options.clear();

            for (QuestionInfo mQuesInfo : mQuestionInfo) {
                // An option belongs to a question only when both appid and question_id match.
                if (mQuesInfo.appid.equals(testInfo.appid) && mQuesInfo.question_id.equals(testInfo.question_id)) {
                    testInfo.q_options.add(mQuesInfo);
                }
            }
        }

        ArrayList<KaoyanTestInfo> KaoyanWrongList = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> secondAllKaoyanTestInfo = new ArrayList<KaoyanTestInfo>();

        // Only rows with is_wrong 1 qualify. intoWrongBase writes 2 for a correct answer and the
        // delete button writes 0, so both of those are left out.
        ArrayList<KaoyanTestInfo> allmWrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo itesInfo : allmWrongTestInfo) {
            if (allmWrongTestInfo != null && allmWrongTestInfo.size() > 0) {
                if (itesInfo.is_wrong == 1) {
                    KaoyanWrongList.add(itesInfo);
                }
            }
        }

        // Drop duplicate entries with the same time and question id
        ArrayList<KaoyanTestInfo> noRepeatKaoyanWrongList = new ArrayList<KaoyanTestInfo>();
        // The first row for each (time, question_id) pair is kept. Example: rows (t1, q7), (t1,
        // q7), (t2, q7) leave two entries, one for each time.
        int isExsit = 0;
        for (int i = 0; i < KaoyanWrongList.size(); i++) {
            isExsit = 1;
            for (KaoyanTestInfo info : noRepeatKaoyanWrongList) {
                if (info.time == KaoyanWrongList.get(i).time && info.question_id.equals(KaoyanWrongList.get(i).question_id)) {
                    isExsit = 0;
                }
            }
            if (isExsit != 0) {
                noRepeatKaoyanWrongList.add(KaoyanWrongList.get(i));
            }
        }

        // Each kept wrong row becomes a clone of the first base question with the same
        // question_id, with time, is_collection, Phone and is_wrong copied from the wrong row. A
        // wrong row with no matching base question is dropped.
        ArrayList<KaoyanTestInfo> secondAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo wrongInfo : noRepeatKaoyanWrongList) {
            for (KaoyanTestInfo baseInfo : allTestInfo) {
                if (baseInfo.question_id.equals(wrongInfo.question_id)) {
                    KaoyanTestInfo itinfo = baseInfo.clone();
                    itinfo.time = wrongInfo.time;
                    itinfo.is_collection = wrongInfo.is_collection;
                    itinfo.Phone = wrongInfo.Phone;
                    itinfo.is_wrong = wrongInfo.is_wrong;
                    secondAllmWrongTestInfo.add(itinfo);
                    break;
                }
            }
        }
        KaoyanWrongList.clear();
        // The wrong set is refilled in place, so any code already holding this list object sees
        // the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(secondAllmWrongTestInfo);

        // Collection rows with is_collection 1 reuse the now-emptied dedupe list. Collections are
        // not deduplicated.
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = helper.getCollectionTestInfo();
        noRepeatKaoyanWrongList.clear();
        for (int i = 0; i < mCollectionTestInfo.size(); i++) {
            if (mCollectionTestInfo.get(i).is_collection == 1) {
                noRepeatKaoyanWrongList.add(mCollectionTestInfo.get(i));

            }
        }
        secondAllKaoyanTestInfo.clear();
        // For each collection row, base questions are scanned in order and the first one with the
        // same question_id is cloned. MyAnswer is cleared on every base question passed on the
        // way, so the clone starts with no answer.
        for (KaoyanTestInfo wrongInfo : noRepeatKaoyanWrongList) {
            for (int i = 0; i < allTestInfo.size(); i++) {

                allTestInfo.get(i).MyAnswer = "";
                if (allTestInfo.get(i).question_id.equals(wrongInfo.question_id)) {

                    secondAllKaoyanTestInfo.add(allTestInfo.get(i).clone());
                    break;
                }
            }
        }
        // Unlike the wrong set, the collection set gets a new list object. Code still holding the
        // old one, such as the shown list in collection mode, keeps the old contents until it is
        // reassigned.
        DataManager.Instance().AllmCollectionTestInfo = secondAllKaoyanTestInfo;

    }

    /**
     * Grades the current selection and records it, for the submit button and for answer checks
     * that do not match.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (questInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questInfo.key;
                }
            }
        }
        // Commas are removed from the correct answer before comparing: "A,C" becomes "AC". The
        // comparison is plain string equality, so the option order in q_options must match the
        // order of letters in the answer.
        String myAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A match stores is_wrong 2, which initHelpData leaves out of the wrong set but
        // getLocalData still uses to restore the answer.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(myAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            // A non-empty mismatch stores is_wrong 1, so the question joins the wrong set; an
            // empty selection stores nothing.
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        // The server only hears about non-empty wrong answers; wanswer travels with that call.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(myAnswer)) {
            addQeWrong();
        }
    }

    /**
     * Repaints the five option buttons from MyAnswer and the correct answer. With false the
     * options are clickable and show only the user's picks. With true they are locked, picks use
     * the chosen look, and every letter contained in the answer turns green, overriding a pick.
     */
    private void showAswerSelect(boolean aswer) {
        if (!aswer) {
            // Unlocked mode: only the user's own selections are highlighted.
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

            // Locked mode: options cannot be retapped while the answer is shown, which keeps
            // MyAnswer stable for the displayed result.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Green is applied after the pick colour, so a correct pick also ends up green.
            // Example: answer "B" and MyAnswer "C" give B green, C chosen and the others normal.
            // contains also works on a comma list such as "A,C".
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
     * Moves to the previous question. At index 0 it re-renders the same question and shows a
     * toast; otherwise it logs the click for the question being left, decrements number and
     * renders. Both paths unlock the options and collapse the answer and explanation panels.
     */
    private void topQuestion() {

        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // An empty or missing list leaves the screen unchanged apart from re-enabling the options.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "\u5df2\u7ecf\u662f\u7b2c\u4e00\u9053\u9898\u54e6~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Keys are prepended here, so picks A and C give "CA". The order does not matter
                // afterwards: setData restores selections with contains, which ignores order, and
                // rebuilds MyAnswer in option order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }


                UserCountInfo userInfo1 = new UserCountInfo();
                userInfo1.page_code = "KaoyanYearBase";
                userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_page_code = "KaoyanYearBase";
                userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userInfo1.from_position_name = "\u4e0a\u4e00\u9898";
                userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userInfo1.content_type = "test_content_detail_action";
                userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userInfo1.ext5 = "\u4e0a\u4e00\u9898";
                userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userInfo1);

                // number is decremented before setData, so every handler afterwards reads the new
                // question.
                int index = --number;
                setData(index);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion that moves forward. The last index is size - 1, and there the same
     * question is re-rendered with a toast.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9053\u9898\u54e6~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questInfo.keystate) {
                            // Prepended as in topQuestion; only the analytics record below reads
                            // this order before setData rebuilds MyAnswer.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo userInfo1 = new UserCountInfo();
                userInfo1.page_code = "KaoyanYearBase";
                userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_page_code = "KaoyanYearBase";
                userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
                userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userInfo1.from_position_name = "\u4e0b\u4e00\u9898";
                userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userInfo1.content_type = "test_content_detail_action";
                userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
                userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
                userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
                userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userInfo1.ext5 = "\u4e0b\u4e00\u9898";
                userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userInfo1);

                // number is incremented before setData, so the handlers and the counter label
                // agree on the new index.
                int index = ++number;
                setData(index);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Teacher help, for VIP users only; others get the purchase dialog and nothing else happens.
     * For VIP users it logs the click and opens a QQ chat when the QQ client is installed,
     * otherwise it shows a toast.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {

            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5", mContext, true, true);
            return;
        }

        // The list must hold entries; with an empty list nothing is logged or opened.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (questInfo.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }

            UserCountInfo userInfo1 = new UserCountInfo();
            userInfo1.page_code = "KaoyanYearBase";
            userInfo1.page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
            userInfo1.from_page_code = "KaoyanYearBase";
            userInfo1.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
            userInfo1.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            userInfo1.from_position_name = "\u540d\u5e08\u7b54\u7591";
            userInfo1.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
            userInfo1.content_type = "test_content_detail_action";
            userInfo1.ext1 = DataManager.Instance().PageStats_year + "";
            userInfo1.ext2 = DataManager.Instance().PageStats_title + "";
            userInfo1.ext3 = DataManager.Instance().PageStats_index + "";
            userInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
            userInfo1.ext5 = "\u540d\u5e08\u7b54\u7591";
            userInfo1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
            userInfo1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
            userInfo1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
            UIUtils.setPageStatslog(userInfo1);

            if (UIUtils.isQQClientAvailable(mContext)) {
                // The account comes from the kefuqq preference, falling back to the qq field of
                // the first listSystemInfo entry. Java evaluates that fallback before the lookup,
                // so listSystemInfo needs an entry even when a stored value exists.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "\u8bf7\u5148\u5b89\u88c5QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets all five buttons to the unselected look and clears keystate on the options that
     * exist. Single-choice taps call it before the new pick is set.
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
     * Loads the current chapter from the database. The work is posted to the main handler with no
     * delay, so it runs on the main thread after onCreate returns, queued ahead of the server
     * reply that getFragmentDate delivers later through the same looper.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                ArrayList<KaoyanTestInfo> allTestInfo = helper.getBaseTestInfo();
                // A new list object replaces the shared one. Entries come from the base table,
                // filtered by the test's chapter_id.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo testInfo : allTestInfo) {
                    if (mTestInfo.chapter_id.equals(testInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }

                // Options for all questions are read once and distributed below.
                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {

                    // Options are attached by appid and question_id; a fresh list per question
                    // prevents doubling on reload.
                    testInfo.q_options = new ArrayList<QuestionInfo>();
                    testInfo.q_options.clear();

                    for (QuestionInfo mQuesInfo : mQuestionInfo) {
                        if (mQuesInfo.appid.equals(testInfo.appid) && mQuesInfo.question_id.equals(testInfo.question_id)) {
                            testInfo.q_options.add(mQuesInfo);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> allmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> allmWrongTestList = helper.getWrongTestInfo();
                for (KaoyanTestInfo itesInfo : allmWrongTestList) {
                    // Wrong rows with any positive is_wrong (1 or 2) for this test's time supply
                    // earlier answers.
                    if (itesInfo.is_wrong > 0 && KaoyanFavWrongBase.this.mTestInfo.time == itesInfo.time) {
                        allmWrongTestInfo.add(itesInfo);
                    }
                }
                // Each question takes MyAnswer from the matching wrong row, the last one if
                // several match, or empty text when none does. setData turns this back into option
                // selections.
                for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
                    testInfo.MyAnswer = "";
                    for (KaoyanTestInfo wrongInfo : allmWrongTestInfo) {
                        if (testInfo.question_id.equals(wrongInfo.question_id)) {
                            testInfo.MyAnswer = wrongInfo.MyAnswer;
                        }
                    }
                }

                // Renders only when the chapter has questions; otherwise the screen stays blank
                // until the server reply arrives.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Fetches the chapter's questions from the server on an IO thread and handles the reply on the
     * main thread. A successful non-empty reply keeps read flags and answers from the local copy,
     * becomes the shared list, is saved to the database on a background thread and is rendered.
     */
    private void getFragmentDate() {
        String curType = getIntent().getStringExtra("type");
        String KaoyanSubject = ConfigManager.Instance(this).loadString("subject_type");
        ReviewsService service = ServiceFactory.createService("http://www.study-api.example/", ReviewsService.class);
        // The request sends a fixed app id, the test year, the stored subject type and the
        // unittype and type extras.
        service.getJurismasterQuestionsByYear("10203", mTestInfo.year, KaoyanSubject, this.unittype, curType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host error returns at once and leaves mDialog as it is; other
                        // errors close it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        // Only result code 200 with a non-empty info list replaces anything;
                        // otherwise the local copy stays on screen.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            // Local state is merged by id: isread and MyAnswer carry over from the
                            // database copy, so a refresh does not lose earlier answers.
                            for (KaoyanTestInfo testInfo : Response.getInfo()) {
                                for (KaoyanTestInfo localInfo : DataManager.Instance().KaoyanTestinfo) {
                                    if (testInfo.id.equals(localInfo.id)) {
                                        testInfo.isread = localInfo.isread;
                                        testInfo.MyAnswer = localInfo.MyAnswer;
                                    }
                                }
                            }

                            // From here on all handlers read the server entries, including their
                            // server-supplied q_options.
                            DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                            // Saving runs on a plain thread so the database writes do not hold up
                            // rendering. Each question is written first, then its options.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                    }
                                    for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                        if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                            for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                            }
                                        }
                                    }
                                }
                            }).start();

                            // Renders with the merged list. The dialog is closed below whether or
                            // not the reply was usable.
                            setData(number);
                            btn_title.setText("" + title);
                        }

                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at index. It resets the view, points curKaoyanTestInfo at the question,
     * splits sub-questions, fills quesInfo, marks the question read in the database, restores
     * option selections from MyAnswer, fills the explanation panels, labels the counter and
     * collect button, saves the position and advances the ad.
     */
    public void setData(int index) {

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // Action row for browsing: answer, explanation and collect are visible, and the rest are
        // hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // The entry is the shared object, so the title normalisation below changes the stored
        // question itself.
        KaoyanTestInfo mTestinfo = DataManager.Instance().KaoyanTestinfo.get(index);
        // Full-width parentheses become ASCII ones so the sub-question check below can look for
        // "(2)". The second pair of replacements finds nothing left to change.
        mTestinfo.title = mTestinfo.title.replace("\uff08", "(");
        mTestinfo.title = mTestinfo.title.replace("\uff09", ")");
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(index);
        mTestinfo.title = mTestinfo.title.replace("\uff08", "(");
        mTestinfo.title = mTestinfo.title.replace("\uff09", ")");

        // Titles holding two sub-questions "(1)...(2)..." are split for the subjective page
        if (mTestinfo.title.contains("(2)")) {
            // Example: "Read(1)first\n(2)second" splits at "(2)" into "Read(1)first\n" and
            // "second", then at "(1)" into "Read" and "first\n". Newlines are removed and each
            // part gets its numbered prefix. Limit -1 keeps a trailing empty part, so index 1
            // exists even when the title ends with "(2)".
            String question_title = mTestinfo.title;
            String[] patternStr = question_title.split("\\(2\\)", -1);
            String[] patternStr1 = patternStr[0].split("\\(1\\)", -1);
            mTestinfo.question1 = "\uff081\uff09." + (patternStr1.length > 1 ? patternStr1[1] : patternStr1[0]).replace("\n", "");
            mTestinfo.question2 = "\uff082\uff09." + patternStr[1].replace("\n", "");
        }

        // The header is recomputed from the intent on each render, with the same year rule as
        // onCreate.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) title = mTestInfo.year + "\u771f\u9898";

        // A media_url containing http shows the video card and keeps the address for it; anything
        // else hides the card and clears the address.
        if (mTestinfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mTestinfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // The sub-question fields are passed even when the title has no "(2)"; they then keep
        // whatever values the entry already held.
        subjective_page.UpdateQuestion(mTestinfo.question1, mTestinfo.question2);

        // Payload for the favourite and wrong-answer calls, rebuilt for this question. wanswer
        // starts empty until intoWrongBase grades a selection.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mTestinfo.id;
        quesInfo.question_id = mTestinfo.question_id;
        quesInfo.chapter_parent_id = mTestinfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mTestinfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mTestinfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10203";
        quesInfo.ranswer = mTestinfo.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question read and saves it at once, so the flag is stored even if the user
        // leaves before answering.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));
        // A null or empty MyAnswer becomes "", so the contains checks below never run on null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Options are filled by position, index 0 to 4 for A to E. A letter found in MyAnswer
        // switches that option on; nothing here switches an option off, so an earlier selection on
        // the same entry stays. Example: MyAnswer "AC" selects options 0 and 2.
        if (mTestinfo.q_options != null && mTestinfo.q_options.size() > 0) {
            if (mTestinfo.q_options.size() > 0) {
                title_question_title_a.setText(mTestinfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                    mTestinfo.q_options.get(0).keystate = true;
                }
            }
            if (mTestinfo.q_options.size() > 1) {
                title_question_title_b.setText(mTestinfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")) {
                    mTestinfo.q_options.get(1).keystate = true;
                }
            }
            if (mTestinfo.q_options.size() > 2) {
                title_question_title_c.setText(mTestinfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")) {
                    mTestinfo.q_options.get(2).keystate = true;
                }
            }
            if (mTestinfo.q_options.size() > 3) {
                title_question_title_d.setText(mTestinfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")) {
                    mTestinfo.q_options.get(3).keystate = true;
                }
            }
            if (mTestinfo.q_options.size() > 4) {
                // The fifth row is shown only when a fifth option exists.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mTestinfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")) {
                    mTestinfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            // When the answer and explanation row is visible the full title is shown. When it is
            // gone, as set for analysis questions, only the first line goes to the title, and the
            // same line goes to the second text view.
            if (!TextUtils.isEmpty(mTestinfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mTestinfo.title);
                } else {
                    title_question_title.setText(mTestinfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(mTestinfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mTestinfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            // s_num, when present, is shown as the heading; it may be replaced further down when
            // the question also has a number.
            if (!TextUtils.isEmpty(mTestinfo.s_num)) {
                title_question_book_title.setText("" + mTestinfo.s_num);
            }
            for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (questInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += questInfo.key;
                }
            }

            // Button looks follow keystate after the restore above.
            if (mTestinfo.q_options.size() > 0) {
                if (mTestinfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestinfo.q_options.size() > 1) {
                if (mTestinfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestinfo.q_options.size() > 2) {
                if (mTestinfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestinfo.q_options.size() > 3) {
                if (mTestinfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestinfo.q_options.size() > 4) {
                if (mTestinfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons are made visible; the E row container was already shown or hidden
            // above according to the option count.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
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

        // Questions with a number get a type label and a decorated heading. Types "1" and "2" keep
        // the option area. Any other type hides it, shows the start button for the subjective page
        // and hides the answer and explanation row, which later checks in setData read as the
        // analysis layout.
        if (!TextUtils.isEmpty(mTestinfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String allQuestion = "";
            String title_info_question_title1 = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                allQuestion = mTestinfo.s_num + " \uff0c " + mTestinfo.number + "(\u5355\u9009\u9898) " + mTestinfo.title;
                title_info_question_title1 = "\u5355\u9009";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                allQuestion = mTestinfo.s_num + " \uff0c " + mTestinfo.number + "(\u591a\u9009\u9898) " + mTestinfo.title;
                title_info_question_title1 = "\u591a\u9009";
            } else {
                allQuestion = mTestinfo.s_num + " \uff0c " + mTestinfo.number + "(\u5206\u6790\u9898) " + mTestinfo.title;
                title_info_question_title1 = "\u5206\u6790";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString sp = new SpannableString(allQuestion);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mTestinfo.s_num + " \uff0c ").length(), (mTestinfo.number.length() + 10), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title's typeface is loaded from a font bundled in the app's assets.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontFace);
            // In the analysis layout only the first title line stays at the top, and the rest of
            // the title goes to the second text view.
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(mTestinfo.title);
            } else {
                title_question_title.setText(mTestinfo.title.split("\n")[0]);
            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(mTestinfo.title.replace(mTestinfo.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(title_info_question_title1);
            title_question_book_title.setText(mTestinfo.number);
            if (!TextUtils.isEmpty(mTestinfo.s_num)) {
                // When s_num is present, the heading combines number and s_num with fixed
                // separators; otherwise it is just number.
                title_question_book_title.setText("\u2014\u2014" + mTestinfo.number + "  " + "\u7b2c" + mTestinfo.s_num + "\u9898");
            }
        }

        // The explanation is checked for three bracketed markers in turn. Each marker found is
        // removed from the shown text and picks the section heading, and a later match overrides
        // an earlier heading. The third marker only changes the shown text, not explain itself.
        if (!TextUtils.isEmpty(mTestinfo.explain)) {
            String titleName = "\u7b54\u6848\u89e3\u6790";
            String explain = mTestinfo.explain;
            String title_info_explain_fenxi2 = "" + explain;
            if (explain.contains("\u3010\u5e72\u6270\u6392\u9664\u3011")) {
                explain = explain.replace("\u3010\u5e72\u6270\u6392\u9664\u3011", "");
                title_info_explain_fenxi2 = "" + explain;
                titleName = "\u5e72\u6270\u6392\u9664";
            }
            if (explain.contains("\u3010\u7b54\u6848\u8981\u70b9\u3011")) {
                explain = explain.replace("\u3010\u7b54\u6848\u8981\u70b9\u3011", "");
                title_info_explain_fenxi2 = "" + explain;
                titleName = "\u7b54\u6848\u8981\u70b9";
            }
            if (explain.contains("\u3010\u53c2\u8003\u7b54\u6848\u3011")) {
                title_info_explain_fenxi2 = "" + explain.replace("\u3010\u53c2\u8003\u7b54\u6848\u3011", "");
                titleName = "\u53c2\u8003\u7b54\u6848";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(titleName);
            textview_answer_option_3_expain.setText(title_info_explain_fenxi2);
        } else {
            // Without an explanation the whole section is hidden, so no stale text from the
            // previous question remains.
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The second panel uses restore. Its one marker, when present, is removed from the shown
        // text and switches the heading.
        if (!TextUtils.isEmpty(mTestinfo.restore)) {
            String titleName = "\u5e72\u6270\u9879\u5206\u6790";
            String title_info_explain_fenxi2 = "" + mTestinfo.restore;
            if (mTestinfo.restore.contains("\u3010\u9898\u76ee\u5206\u6790\u3011")) {
                title_info_explain_fenxi2 = "" + mTestinfo.restore.replace("\u3010\u9898\u76ee\u5206\u6790\u3011", "");
                titleName = "\u9898\u76ee\u5206\u6790";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(titleName);
            textview_answer_option_3_reduc.setText(title_info_explain_fenxi2);
        } else {
            // Without restore text that section is hidden as well.
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from keystate in option order, so it reads "AC" whatever order the
        // letters were stored in before.
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
            for (QuestionInfo questInfo : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (questInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += questInfo.key;
                }
            }
        }

        // The answer panel is prefilled with the correct answer only; the answer button later adds
        // the user's line.
        String aw = "";
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)) {
            aw = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer) ? " \u6b63\u786e\u7b54\u6848\u201c<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>\u201d" : " \u6b63\u786e\u7b54\u6848\u201c<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>\u201d";
            textview_answer_option_3_answer.setText(Html.fromHtml(aw));
        }
        // Fallback names: an empty base title gets a fixed default, and a question without
        // subject_name takes that title.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "\u5386\u5e74\u771f\u9898";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // The counter is one-based: index 0 in a list of 12 shows the subject name followed by
        // 1/12.
        tv_kaoyan_kefu.setText(mTestinfo.subject_name + " " + (index + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collect label comes from the same per-question flag the collect button writes, with
        // 2 meaning collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id) == 2) {
            title_question_content_option_shoucang.setText("\u5df2\u6536\u85cf");
        } else {
            title_question_content_option_shoucang.setText("\u6dfb\u52a0\u6536\u85cf");
        }
        // Stores the index under the question's year followed by the type extra.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(index).year + type, index);

        // Each render shows the next ad entry and wraps to 0 at the end: with three entries the
        // index runs 1, 2, 0, 1 across renders.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // Remembers the index under the intent title and records that title as ZuiXinZhuanJie,
        // which onCreate compares to decide whether the list in memory can be reused.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

    }

    /**
     * Opens the course page for the ad entry at adClassIndex. It passes a UserCountInfo that names
     * this screen and the current question as the source.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set on the intent, which is then started through mContext.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userInfo = new UserCountInfo();
        userInfo.from_page_code = "KaoyanYearBase";
        userInfo.from_page_name = "\u5fc3\u7406\u5b66\u8003\u7814\u505a\u9898\u8be6\u60c5";
        userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent.putExtra(UserCountInfo.TYPE_USER, userInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    // Shares via the platform picked by msg.what (1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo);
    // a completed share unlocks today's explanations for the current chapter
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case builds share parameters for its platform and registers a listener. A
            // completed share toggles the explanation panel, records code "1" and writes 1 under
            // the same per-day chapter key the explanation button checks. A cancelled share
            // records "0", and an error does nothing.
            switch (msg.what) {
                case 1:
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("\u6cd5\u7855\u8003\u7814\u5e26\u60a8\u5237\u9898");
                    sp.setTitleUrl("http://www.study-portal.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("\u6211\u6b63\u5728\u7528\u7c73\u8003\u8bd5\u6cd5\u7855\u8003\u7814\u542c\u8bfe\u5237\u9898\uff0c\u771f\u9898\uff0c\u6a21\u4f3c\u9898\uff0c\u514d\u8d39\u8bfe\uff0c\u5168\u7a0b\u73ed\u5e94\u6709\u5c3d\u6709\u2026\u2026");
                    sp.setImageUrl("https://video.media-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setSite("\u7c73\u8003\u8bd5");
                    sp.setSiteUrl("http://www.study-portal.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                            // This toggles rather than opens: if the explanation panel is already
                            // visible, a completed share closes it.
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
                            // Key = today + appid + chapter_id + chapter_parent_id of the current
                            // question, so the unlock covers every question of that chapter for
                            // the rest of the day.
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
                    // The share call returns immediately; the result arrives later through the
                    // listener above.
                    qzone.share(sp);
                    break;
                case 2:

                    // Uses the same parameters as case 1, sent to the QQ platform instead.
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setText("\u6cd5\u7855\u8003\u7814\u5e26\u60a8\u5237\u9898");
                    sp2.setTitleUrl("http://www.study-portal.example/h5/app/appMatrix?app=cet6");
                    sp2.setTitle("\u6211\u6b63\u5728\u7528\u7c73\u8003\u8bd5\u6cd5\u7855\u8003\u7814\u542c\u8bfe\u5237\u9898\uff0c\u771f\u9898\uff0c\u6a21\u4f3c\u9898\uff0c\u514d\u8d39\u8bfe\uff0c\u5168\u7a0b\u73ed\u5e94\u6709\u5c3d\u6709\u2026\u2026");
                    sp2.setImageUrl("https://video.media-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp2.setSite("\u7c73\u8003\u8bd5");
                    sp2.setSiteUrl("http://www.study-portal.example/h5/app/appMatrix?app=cet6");
                    Platform qqfriend = ShareSDK.getPlatform(QQ.NAME);
                    qqfriend.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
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
                    qqfriend.share(sp2);
                    break;
                case 3:
                    // The WeChat Moments share is a web-page share with text, title, link and
                    // image.
                    Platform.ShareParams sp_moments = new Platform.ShareParams();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp_moments.setShareType(Platform.SHARE_WEBPAGE);
                    sp_moments.setImageData(bitmap);
                    sp_moments.setText("\u6cd5\u7855\u8003\u7814\u5e26\u60a8\u5237\u9898");
                    sp_moments.setTitle("\u6211\u6b63\u5728\u7528\u7c73\u8003\u8bd5\u6cd5\u7855\u8003\u7814\u542c\u8bfe\u5237\u9898\uff0c\u771f\u9898\uff0c\u6a21\u4f3c\u9898\uff0c\u514d\u8d39\u8bfe\uff0c\u5168\u7a0b\u73ed\u5e94\u6709\u5c3d\u6709\u2026\u2026");
                    sp_moments.setUrl("http://www.study-portal.example/h5/app/appMatrix?app=cet6");
                    sp_moments.setImageUrl("https://video.media-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    Platform platform_moments = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform_moments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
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
                    platform_moments.share(sp_moments);
                    break;
                case 4:

                    // The WeChat chat share uses the same web-page parameters as Moments.
                    Platform.ShareParams sp_weixin = new Platform.ShareParams();
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp_weixin.setShareType(Platform.SHARE_WEBPAGE);
                    sp_weixin.setImageData(bitmap1);
                    sp_weixin.setText("\u6cd5\u7855\u8003\u7814\u5e26\u60a8\u5237\u9898");
                    sp_weixin.setImageUrl("https://video.media-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp_weixin.setTitle("\u6211\u6b63\u5728\u7528\u7c73\u8003\u8bd5\u6cd5\u7855\u8003\u7814\u542c\u8bfe\u5237\u9898\uff0c\u771f\u9898\uff0c\u6a21\u4f3c\u9898\uff0c\u514d\u8d39\u8bfe\uff0c\u5168\u7a0b\u73ed\u5e94\u6709\u5c3d\u6709\u2026\u2026");
                    sp_weixin.setUrl("http://www.study-portal.example/h5/app/appMatrix?app=cet6");
                    Platform platform_weixin = ShareSDK.getPlatform(Wechat.NAME);
                    platform_weixin.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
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
                    platform_weixin.share(sp_weixin);
                    break;
                case 5:
                    // Weibo takes a local image path. The folders are created one level at a time
                    // under external storage when it is mounted, otherwise under the data
                    // directory, and the file name is icon.png.
                    String fileImageName = "";
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String private_root = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File folder = new File(private_root);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }

                        private_root = folder.toString() + "/cet6";
                        folder = new File(private_root);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }

                        private_root = private_root + "/audio";
                        folder = new File(private_root);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        fileImageName = private_root;
                    } else {
                        String private_root = Environment.getDataDirectory().toString() + "/knapp";
                        File folder = new File(private_root);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        private_root = folder.toString() + "/cet6";
                        folder = new File(private_root);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }

                        private_root = private_root + "/audio";
                        folder = new File(private_root);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        fileImageName = private_root;
                    }
                    fileImageName = fileImageName + "/icon" + ".png";
                    File file = new File(fileImageName);
                    if (!file.exists()) {
                        file.delete();
                    }

                    // The Weibo text carries the link itself, since no separate URL field is set.
                    Platform.ShareParams sp_weibo = new Platform.ShareParams();
                    sp_weibo.setImageUrl("https://video.media-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp_weibo.setImagePath(fileImageName);
                    sp_weibo.setText("#\u8003\u7814# @\u661f\u5149\u9898\u5e93\u5b98\u65b9 @\u738b\u8001\u5e08\u8bb2\u653f\u6cbb \u6211\u6b63\u5728\u7528\u7c73\u8003\u8bd5\u6cd5\u7855\u8003\u7814\u542c\u8bfe\u5237\u9898\uff0c\u771f\u9898\uff0c\u6a21\u4f3c\u9898\uff0c\u514d\u8d39\u8bfe\uff0c\u5168\u7a0b\u73ed\u5e94\u6709\u5c3d\u6709\u2026\u2026\uff0c\u8bf7\u731b\u7f00\uff1a" + "http://www.study-portal.example/h5/app/appMatrix?app=cet6");

                    Platform platweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platweibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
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
                    platweibo.share(sp_weibo);
                    break;

            }
        }
    };

    /**
     * Posts a favourite for the current question using the fields in quesInfo, shows a short toast
     * for success or failure, and ignores errors.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("http://www.study-api.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

                        // Only result code 200 counts as success for the toast.
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "\u6dfb\u52a0\u6536\u85cf\u6210\u529f\uff01", 1000);
                        } else {
                            CustomToast.showToast(mContext, "\u6dfb\u52a0\u6536\u85cf\u5931\u8d25\uff01", 1000);
                        }
                    }
                });

    }

    /**
     * Posts a wrong attempt with the correct and given answers from quesInfo. intoWrongBase calls
     * it only for a non-empty mismatch.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.study-api.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            CustomToast.showToast(mContext, "\u6dfb\u52a0\u9519\u9898\u96c6\u6210\u529f\uff01", 1000);
                        } else {
                            CustomToast.showToast(mContext, "\u6dfb\u52a0\u9519\u9898\u96c6\u6210\u529f\uff01", 1000);
                        }
                    }
                });

    }

    /**
     * Removes the favourite on the server using the phone, question id, chapter ids and app id
     * from quesInfo.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("http://www.study-api.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            CustomToast.showToast(mContext, "\u53d6\u6d88\u6536\u85cf\u6210\u529f\uff01", 1000);
                        } else {
                            CustomToast.showToast(mContext, "\u53d6\u6d88\u6536\u85cf\u6210\u529f\uff01", 1000);
                        }
                    }
                });
    }

    /**
     * Counterpart of cancelQeFav for the wrong-answer record, with the same arguments.
     */
    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.study-api.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            CustomToast.showToast(mContext, "\u53d6\u6d88\u9519\u9898\u96c6\u6210\u529f\uff01", 1000);
                        } else {
                            CustomToast.showToast(mContext, "\u53d6\u6d88\u9519\u9898\u96c6\u6210\u529f\uff01", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a share or purchase choice for the current question's chapter. Callers pass "1" for
     * a completed share, "0" for a cancelled share, "2" when the VIP dialog is chosen and "3" when
     * the course page is chosen. The reply is ignored.
     */
    private void addUserShareRecord(String is_success) {

        ReviewsService service2 = ServiceFactory.createService("http://www.study-portal.example/", ReviewsService.class);
        // The chapter fields are read from the entry at number when the call is made, so the
        // report describes the question on screen at that moment.
        service2.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
