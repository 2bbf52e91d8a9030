/*
 * Runs a practice screen for past-year maths papers that shows one question at a time. The
 * question list lives in the shared DataManager.Instance().KaoyanTestinfo list, and the field
 * number is the current index into it. onCreate takes the list from the wrong-book, the
 * collection, the set already in memory or a network fetch, and each of these paths ends in
 * setData, which draws the question at an index and fills quesInfo. Option taps change keystate
 * flags; swipes and the arrow controls move number one step and call setData again. Answers and
 * collections are saved locally through ZDBHelper and sent to remote calls, and non-VIP users
 * unlock explanations for the day by sharing.
 */
package com.telnonix.english.cet6.activity.questionbank.mathematics;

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
import android.text.Spanned;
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
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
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

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BasisActivity and keeps its state in fields and in the DataManager singleton. Every
 * handler reads the current question through DataManager.Instance().KaoyanTestinfo.get(number), so
 * it needs a loaded list and an index inside it.
 */
public class KaoyanYearBase extends BasisActivity {

    /**
     * Picks where the list comes from. "wrong" and "collection" read the saved lists and show the
     * delete button. Any other non-empty text, including a position number turned into text, takes
     * the last-set-or-fetch path in onCreate.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    String unittype = "";
    /**
     * curQuestion and number both take the start index from the intent. After onCreate only
     * topQuestion and nextQuestion change number, one step at a time and within 0 to size - 1.
     */
    int curQuestion = 0;
    int number = 0;
    /**
     * Generation counter for setData. Each call takes the next value, and its background
     * HtmlSpanner results are applied only while that value is still current. A slow render for a
     * question the user has already left therefore never overwrites the newer one.
     */
    int setDataSeq = 0;
    /**
     * Share target the next free-unlock dialog offers, kept in 1..5 and stored per day under today
     * + "freeNumber". The explain handler and the share-dialog cancel button move it forward and
     * wrap it.
     */
    int freeNumber = 1;
    int screenwidth;
    /**
     * Date text to the day from the pattern in onCreate. It prefixes the per-day keys for
     * freeNumber and the share unlock, so both start fresh when the date changes.
     */
    String today;
    /**
     * Video link of the current question when its media_url contains "http", otherwise empty.
     * setData sets it, and the bottom banner passes it to the player for VIP users.
     */
    String media_url = "";
    private Context mContext;
    TestInfo mTestInfo;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    ImageView title_question_title_img, title_question_title_expain;
    LinearLayout ll_question_content_option_E;
    MixtureTextView title_question_title_fenxi;
    LinearLayout linearlayout_shangxia;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E, title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_vipinfo, title_question_content_option_share;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    MixtureTextView title_question_title, title_question_title_cai1_num;
    ScrollView my_ScrollView;
    TextView TextView_title, title_question_page_title, title_question_book_title, title_question_book_title_html, title_info_question_title, textview_answer_option_3_answer, textview_answer_option_3_expain_title, textview_answer_option_3_expain_html;
    Button btn_title, btn_title_left, btn_title_right, btn_title_delete;
    TextView tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right;
    LinearLayout ll_kaoyan_kefu, relativelayout_answer_and_expain, ll_item_answer_option_4_class, linearlayout_answer_option_1, ll_item_answer_option_3_expain, ll_start_to_do;
    RelativeLayout title_question_content_relativelayout;
    private SubjectivePagezheng subjective_page;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    Button btn_start_to_do;
    /**
     * Touch-down point and the latest move point of a swipe on the question area. mCurPosX and
     * mCurPosY start at -1 and keep the previous gesture's values until a new ACTION_MOVE arrives,
     * which is why move decides whether they are used.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP, so a plain tap with no movement never
     * changes the question.
     */
    boolean move = false;
    Handler handler = new Handler();
    ImageView ad_class_image, ad_class_image_4;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Y offset the delayed runnable scrolls to. The answer and explanation toggles set it to the
     * question title's height just before posting, so the view scrolls past the title to the
     * panels below.
     */
    int HIGH_SCROLL = 800;
    /**
     * Wait dialog opened by the delete flow and closed once the list is rebuilt. The fetch
     * callbacks also close it.
     */
    Dialog mDialog;

    /**
     * Local store for base questions, option rows and wrong/collection rows. It is created lazily
     * in initHelpData, in setData and in the fetch save thread. Every path that shows a question
     * goes through setData first, so the button handlers find it set.
     */
    ZDBHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        // mContext is needed by findView's interpolators and listeners and by every ConfigManager
        // call, so it is set before anything else reads it.
        mContext = this;

        Intent intent = getIntent();
        // A text extra such as "wrong" or "collection" is used as is; otherwise the int extra is
        // turned into text, and a missing extra gives "0".
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
        // The index must fall inside whichever list the branches below choose, because setData
        // calls get(number) without a range check.
        number = curQuestion = intent.getIntExtra("curQuestion", 0);
        // The paper chosen on the previous screen. Its year names the title and is sent to the
        // fetch, and its time filters the wrong-book list.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        unittype = intent.getStringExtra("unittype");
        // A non-empty paper year replaces the intent title with the year followed by 真题. setData
        // applies the same rule again each time it runs.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Day-level date text. Two launches on the same day produce the same string, which is what
        // lets the per-day keys match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        today = sdf.format(new Date(System.currentTimeMillis()));

        // findView binds every widget field and installs the listeners, so it must run before the
        // text resets and visibility changes below.
        findView();

        // Clears the option and heading text so placeholder layout text never shows before setData
        // fills the views.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        TextView_title.setText(title + "");
        // All option and action buttons start hidden. setData later shows the answer, explanation
        // and collection buttons, and shows A to D for choice questions only.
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
        // Picks the list source from curPosition. An empty position and unknown modes that fail
        // the recent-title check both fall through to a network fetch.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Wrong-book mode keeps only entries whose time equals the chosen paper's time.
                // The matches are appended to the shared list already in memory, not put in a
                // fresh list.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info); //获取所有错题
                    }
                }

                // setData runs only for a non-empty list, so an empty wrong-book leaves the blank
                // initial screen with every button hidden.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collection mode shares the list object itself, so while this mode lasts, edits
                // to KaoyanTestinfo also act on AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;//获取所有收藏
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // Reuses the list in memory when the caller passes a non-zero index and the title
                // setData last saved under ZuiXinZhuanJie equals this screen's title. An index of
                // 0 or another title fetches again.
                String ZHUANJIE = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZHUANJIE.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // getLocalData only clears the answer text. getFragmentDate starts the
                    // asynchronous fetch, and its callback calls setData, so nothing is drawn
                    // until the response arrives.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores the day's share-target counter. A negative stored value is written back as 1,
        // so the counter starts at the first target.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = screenwidth - 90;

        //广告图片展示
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");

        // Shows the ad at adClassIndex, which setData may already have advanced in the branches
        // above. get() needs myRecoAdClassList to be non-empty.
        String strUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(strUrl).into(ad_class_image);
        // When the flag loaded here contains the marker text, the course block is hidden;
        // otherwise it is shown.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the top ad opens the course detail for the ad entry at the current adClassIndex,
        // the same entry whose image is showing.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        //底部广告
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.youxue.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        // The bottom banner plays the current question's video for VIP users and opens the VIP
        // dialog for others, through verifyVipinfo.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Sizes both ad images to a 640:360 box from the stored screen width. For example, a width
        // of 1080 gives 1080 - 160 - 100 = 820 wide and 820 * 360 / 640 = 461 high, after integer
        // division.
        ViewGroup.LayoutParams para;
        para = ad_class_image_4.getLayoutParams();
        int imageview_teacher_show_pic_width = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        imageview_teacher_show_pic_width = imageview_teacher_show_pic_width - 10 * 10;
        // 设置宽高
        para.height = imageview_teacher_show_pic_width * 360 / 640;
        para.width = imageview_teacher_show_pic_width;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }

    /**
     * Opens the advanced player with the given link plus fixed course extras and an empty lesson
     * id. The link comes from media_url.
     */
    private void goToPlay(String strUrl) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", strUrl);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }
    
    /**
     * Only isVip() == 1 gets playback. Every other value shows the VIP purchase dialog with this
     * page's code and title.
     */
    private void verifyVipinfo(String strUrl) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(strUrl);
        } else {
            DialogThridUtils
                    .showVipWindowDialog("KaoyanBase", "考研数学优学题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds the widgets, installs every listener and builds the two slide animations. Because
     * setData writes to these views, it must run first.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        // Slides the question area from its place to one full parent width to the right over 500
        // ms. It runs after a rightward swipe has already loaded the previous question.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        // Starts the question area one parent width to the right and slides it back into place. It
        // runs after a leftward swipe has loaded the next question.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);

        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Orange text on the normal background is the unselected look. showAswerSelect and setData
        // switch between this look, the chosen look and the green look.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option A exists only when the question has at least one option; a tap on a
                // missing option does nothing. The B to E handlers use their own index as the
                // bound.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single choice (type "1"), hideButton clears every flag first, so the
                    // toggle below always selects and exactly one option stays chosen. Tapping the
                    // chosen option keeps it chosen. Other types toggle each option on its own.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Flips this option's keystate and its look together, so the flag in the
                    // shared list always matches the button's colour.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    //记录答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // MyAnswer is rebuilt from every option whose keystate is set, in list order.
                    // For example, if the first and third options are selected and carry keys A
                    // and C, the result is "AC".
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    // Logs the tap to page statistics. The position code is "Button_" + s_num +
                    // "_1_0", and ext7 and ext8 carry the rebuilt answer and the stored correct
                    // answer.
                    UserCountInfo mCountInfo = new UserCountInfo();
                    mCountInfo.page_code = "KaoyanYearBase";
                    mCountInfo.page_name = "考研数学做题详情";
                    mCountInfo.from_page_code = "KaoyanYearBase";
                    mCountInfo.from_page_name = "考研数学做题详情";
                    mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    mCountInfo.from_position_name = "选择答案A";
                    mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mCountInfo.content_type = "test_content_detail_action";
                    mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mCountInfo.ext5 = "选择答案A";
                    mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mCountInfo);
                }

            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A for index 1. It needs at least two options, and its
                // statistics position code ends in "_2_0".
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    //记录答案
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

                    UserCountInfo mCountInfo = new UserCountInfo();
                    mCountInfo.page_code = "KaoyanYearBase";
                    mCountInfo.page_name = "考研数学做题详情";
                    mCountInfo.from_page_code = "KaoyanYearBase";
                    mCountInfo.from_page_name = "考研数学做题详情";
                    mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    mCountInfo.from_position_name = "选择答案B";
                    mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mCountInfo.content_type = "test_content_detail_action";
                    mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mCountInfo.ext5 = "选择答案B";
                    mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for index 2. It needs at least three options, and its statistics
                // position code ends in "_3_0".
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    //记录答案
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

                    UserCountInfo mCountInfo = new UserCountInfo();
                    mCountInfo.page_code = "KaoyanYearBase";
                    mCountInfo.page_name = "考研数学做题详情";
                    mCountInfo.from_page_code = "KaoyanYearBase";
                    mCountInfo.from_page_name = "考研数学做题详情";
                    mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    mCountInfo.from_position_name = "选择答案C";
                    mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mCountInfo.content_type = "test_content_detail_action";
                    mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mCountInfo.ext5 = "选择答案C";
                    mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for index 3. It needs at least four options, and its statistics
                // position code ends in "_4_0".
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    //记录答案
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

                    UserCountInfo mCountInfo = new UserCountInfo();
                    mCountInfo.page_code = "KaoyanYearBase";
                    mCountInfo.page_name = "考研数学做题详情";
                    mCountInfo.from_page_code = "KaoyanYearBase";
                    mCountInfo.from_page_name = "考研数学做题详情";
                    mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mCountInfo.from_position_name = "选择答案D";
                    mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mCountInfo.content_type = "test_content_detail_action";
                    mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mCountInfo.ext5 = "选择答案D";
                    mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for index 4. It runs only for questions with five or more options.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    //记录答案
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

                    UserCountInfo mCountInfo = new UserCountInfo();
                    mCountInfo.page_code = "KaoyanYearBase";
                    mCountInfo.page_name = "考研数学做题详情";
                    mCountInfo.from_page_code = "KaoyanYearBase";
                    mCountInfo.from_page_name = "考研数学做题详情";
                    mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mCountInfo.from_position_name = "选择答案E";
                    mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mCountInfo.content_type = "test_content_detail_action";
                    mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mCountInfo.ext5 = "选择答案E";
                    mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mCountInfo);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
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
        // Logs the back tap with the current question's number and answers, then closes the
        // screen. Nothing is saved here; answers already sit in the shared list.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo mCountInfo = new UserCountInfo();
                mCountInfo.page_code = "KaoyanYearBase";
                mCountInfo.page_name = "考研数学做题详情";
                mCountInfo.from_page_code = "KaoyanYearBase";
                mCountInfo.from_page_name = "考研数学做题详情";
                mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                mCountInfo.from_position_name = "返回";
                mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mCountInfo.content_type = "test_content_detail_action";
                mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mCountInfo.ext5 = "返回";
                mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mCountInfo);

                finish();

            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app page dialog. The ParseException that DialogThridUtils declares is
                // printed and the tap is otherwise ignored.
                try {
                    DialogThridUtils
                            .showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inner branches handle "wrong" and "collection". In any other mode the list
                // is left as it is and question 0 is shown again.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Clears the wrong mark on the current entry and writes it back through
                        // updateWrongTestInfo, the same call the collection branch uses.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData rebuilds AllmWrongTestInfo from the store after the update,
                        // so the refill below no longer holds the removed entry. The refill keeps
                        // the same time filter as onCreate.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info); //获取所有错题
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Clears the collected mark and writes the entry back. The ConfigManager
                        // flag keyed by its id is left untouched here.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData must run before clear(). In this mode KaoyanTestinfo is the
                        // old AllmCollectionTestInfo object, and initHelpData has already pointed
                        // AllmCollectionTestInfo at a new list, so clear() empties only the old
                        // one.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // Shows the first remaining entry and closes the wait dialog. When nothing is
                    // left, the dialog closes and the screen finishes.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText(title + "");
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
        // Swipe detection on the question area. Returning true consumes every event, so the area
        // receives the full down/move/up sequence.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 左右滑动切换上一题/下一题
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            // Only mostly-horizontal swipes longer than 5 pixels count. For
                            // example, down at x=100 and last move at x=300 with a 20-pixel
                            // vertical drift gives 200 > 20, a positive value, and so the previous
                            // question.
                            if (Math.abs(x) > Math.abs(y)) {
                                if (mCurPosX - mPosX > 0 && Math.abs((mCurPosX - mPosX)) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs((mCurPosX - mPosX)) > 5) {
                                    // A leftward swipe loads the next question, then plays the
                                    // slide-in animation over the new content.
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }

                        }
                        move = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                return true;
            }
        });

        // Shows the answer, explanation and collection buttons, hides submit, share and course,
        // then saves the current selection through intoWrongBase.
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao); //保存答题到错题库 已选中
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

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang); // 收藏
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ConfigManager int keyed by the question id is the collected flag: 2 means
                // collected, any other value means not. Tapping flips it, the local row and the
                // remote state together.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The flag, the remote add and the "已收藏" label all follow only when the local
                    // save reports success. A failed save leaves the button unchanged.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo); //去看课

        // The course button text comes from the stored class description; a missing value shows as
        // an empty string.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(classdes + "");
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer); //正确答案
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }
                String strMyAnswer = "";
                // For choice types with a known answer, shows only the correct answer when nothing
                // is chosen, otherwise the user's answer above it. A non-empty answer that differs
                // from the stored answer string is passed to intoWrongBase, which compares again
                // with commas removed.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        strMyAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        strMyAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" +
                                "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    strMyAnswer = "3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : strMyAnswer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(strMyAnswer));
                }
                // Toggles the answer panel and always hides the explanation panel. Showing it
                // locks the options and paints correct ones green through showAswerSelect(true);
                // hiding it unlocks them again.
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
                // Runs 200 ms later, after the visibility changes above, and scrolls to the bottom
                // of the question title so the panel comes into view.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                // Statistics position code "_5_1" marks the correct-answer button; ext5 names it.
                UserCountInfo mCountInfo = new UserCountInfo();
                mCountInfo.page_code = "KaoyanYearBase";
                mCountInfo.page_name = "考研数学做题详情";
                mCountInfo.from_page_code = "KaoyanYearBase";
                mCountInfo.from_page_name = "考研数学做题详情";
                mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                mCountInfo.from_position_name = "正确答案";
                mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mCountInfo.content_type = "test_content_detail_action";
                mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mCountInfo.ext5 = "正确答案";
                mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mCountInfo);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain); //解析
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }
                String strMyAnswer = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {

                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        strMyAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        strMyAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" +
                                "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    strMyAnswer = "3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : strMyAnswer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(strMyAnswer));
                }
                // VIP users toggle the explanation and answer panels together. Everyone else must
                // pass the per-day unlock check below or gets a purchase dialog.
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
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo mCountInfo = new UserCountInfo();
                    mCountInfo.page_code = "KaoyanYearBase";
                    mCountInfo.page_name = "考研数学做题详情";
                    mCountInfo.from_page_code = "KaoyanYearBase";
                    mCountInfo.from_page_name = "考研数学做题详情";
                    mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    mCountInfo.from_position_name = "解析";
                    mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mCountInfo.content_type = "test_content_detail_action";
                    mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mCountInfo.ext5 = "解析";
                    mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mCountInfo);
                } else {
                    // Per-day unlock key built from today plus appid, chapter_id and
                    // chapter_parent_id. The share callbacks set it to 1 on success, so one share
                    // unlocks every question of that chapter for the rest of the day.
                    String strLiXianFree = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // An unlocked chapter opens explanations only for indexes 0 to 9. Later
                    // questions always fall through to the purchase dialogs.
                    if (ConfigManager.Instance(mContext).loadInt(strLiXianFree) == 1 && number < 10) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            // Without VIP, only single-choice questions also open the answer panel
                            // next to the explanation.
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    } else {
                        // Keeps freeNumber in 1..5 before choosing the message. For example, a
                        // stored 6 or 0 both become 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }

                        String strFree;
                        // Each value names the share target that handlerImageSpan will use for the
                        // same code: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo.
                        switch (freeNumber) {
                            case 1:
                                strFree = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                strFree = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                strFree = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                strFree = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                strFree = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                strFree = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // The free-share offer appears only for indexes 0 to 4. From index 5 on,
                        // the dialog offers buying a course or VIP instead.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(strFree)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Posts freeNumber as the message code, which picks
                                            // the platform in handlerImageSpan, then moves to the
                                            // next target and stores it for the day. For example,
                                            // 5 shares to Weibo and the counter wraps to 1.
                                            handlerImageSpan.sendEmptyMessage(freeNumber); // 免费分享
                                            freeNumber++;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Records share outcome "2" for the direct VIP purchase choice
                                    // before the VIP dialog opens.
                                    addUserShareRecord("2");
                                    DialogThridUtils
                                            .showVipWindowDialog("KaoyanBase", "考研数学优学题库做题详情", mContext, true, true);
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
                                            // Opens the course for the current ad and records
                                            // outcome "3" for the buy-a-course choice.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils
                                            .showVipWindowDialog("KaoyanBase", "考研数学优学题库做题详情", mContext, true, true);
                                }
                            })
                                    .show();
                        }
                    }
                }

            }
        });
        // Despite the share id, this button calls toTeacherQuestions, which needs VIP and opens a
        // QQ chat.
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share); // 名师答疑
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // The text and arrow controls on each side call the same methods the swipes use, without
        // the slide animation.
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

        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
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
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // Subjective answer panel, hidden until the start button is pressed. Its question type is
        // fixed to "writting", and setData gives it the two sub-questions.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the answer panel and changes the button label to "continue". Later taps
                // only repeat the same state.
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the subjective panel has focus, the previous/next bar is hidden, and it returns
        // when focus leaves.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    //初始化本地数据库历年真题数据
    private void initHelpData() {
        // Rebuilds the global wrong and collection lists from the local store, cloning base
        // questions so the global lists hold their own entries. It also creates helper on first
        // use.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        ArrayList<KaoyanTestInfo> mlistBaseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mlistQuestionTestInfo = helper.getQuestionTestInfo();

        // Gives each base question a fresh option list holding the rows whose appid and
        // question_id both match. A question with no rows gets an empty list, not null.
        for (KaoyanTestInfo info : mlistBaseTestInfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo info2 : mlistQuestionTestInfo) {
                if (info2.appid.equals(info.appid) && info2.question_id.equals(info.question_id)) {
                    info.q_options.add(info2);
                }
            }
        }

        //判断是否是同一道题，时间和题号具唯一性
        ArrayList<KaoyanTestInfo> list = new ArrayList<>();
        ArrayList<KaoyanTestInfo> list2 = new ArrayList<>();

        ArrayList<KaoyanTestInfo> listWrong = helper.getWrongTestInfo();

        // Keeps only rows still marked wrong (is_wrong == 1). Rows set to 0 by delete and rows
        // saved as correct (2) are dropped.
        for (KaoyanTestInfo info : listWrong) {
            if (listWrong != null && listWrong.size() > 0) {
                if (info.is_wrong == 1) {
                    list.add(info);
                }
            }
        }

        boolean is = false;
        ArrayList<KaoyanTestInfo> lit = new ArrayList<>();

        // Removes duplicates by the pair of time and question_id and keeps the first. For example,
        // rows (t1,q1), (t1,q1), (t2,q1) keep the first and the third.
        for (int k = 0; k < list.size(); k++) {
            is = true;
            for (KaoyanTestInfo info : lit) {
                if (info.time == list.get(k).time && info.question_id.equals(list.get(k).question_id)) {
                    is = false;
                }
            }

            if (is) {
                lit.add(list.get(k));
            }
        }

        ArrayList<KaoyanTestInfo> listWrongCopy = new ArrayList<>();
        // Each kept row becomes a clone of the first base question with the same question_id,
        // carrying the row's time, is_collection, Phone and is_wrong. A row with no matching base
        // question is left out.
        for (KaoyanTestInfo wrongInfo : lit) {
            for (KaoyanTestInfo info2 : mlistBaseTestInfo) {
                if (info2.question_id.equals(wrongInfo.question_id)) {
                    KaoyanTestInfo info = info2.clone();
                    info.time = wrongInfo.time;
                    info.is_collection = wrongInfo.is_collection;
                    info.Phone = wrongInfo.Phone;
                    info.is_wrong = wrongInfo.is_wrong;
                    listWrongCopy.add(info);
                    break;
                }
            }
        }

        // Clears and refills the existing list object, so any screen holding a reference to
        // AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(listWrongCopy);


        // Collected rows are those with is_collection == 1. No duplicate removal is done for this
        // list.
        ArrayList<KaoyanTestInfo> listBaseCollection = helper.getCollectionTestInfo();
        list2.clear();
        for (int i = 0; i < listBaseCollection.size(); i++) {
            if (listBaseCollection.get(i).is_collection == 1) {
                list2.add(listBaseCollection.get(i));
            }
        }

        ArrayList<KaoyanTestInfo> li = new ArrayList<>();
        for (KaoyanTestInfo collectionInfo : list2) {
            // Scanning for the match clears MyAnswer on every base entry it passes, the matched
            // one included, so each cloned collection entry starts with no answer.
            for (int j = 0; j < mlistBaseTestInfo.size(); j++) {
                mlistBaseTestInfo.get(j).MyAnswer = "";
                if (mlistBaseTestInfo.get(j).question_id.equals(collectionInfo.question_id)) {
                    li.add(mlistBaseTestInfo.get(j).clone());
                    break;
                }
            }
        }

        // Replaces the list reference itself. Code that still holds the old AllmCollectionTestInfo
        // object keeps the old contents.
        DataManager.Instance().AllmCollectionTestInfo = li;

    }


    // 添加到错题本
    private void intoWrongBase() {
        // Rebuilds the answer from the flags, saves the result locally, and reports wrong answers
        // remotely. It reads helper and quesInfo, so setData must already have run for the current
        // question.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                }
            }
        }
        // Commas are removed from the stored answer before comparing. For example, answer "A,C"
        // becomes "AC" and matches flags that give "AC", while "A" alone does not.
        String As = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A correct answer is saved with is_wrong = 2, a non-empty wrong one with 1. An empty
        // selection saves nothing and sends nothing.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(As)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }

        // The remote wrong-book call runs only for a non-empty wrong answer, and wanswer carries
        // whatever MyAnswer now holds. quesInfo must already describe this question, which setData
        // provides.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(As)) {
            addQeWrong();
        }
    }

    /**
     * 选择后显示答案
     **/
    private void showAswerSelect(boolean isShowAnswer) {
        // Paints options A to E from the letters in MyAnswer and the stored answer. false restores
        // the selectable look; true locks the options and shows the correct ones.
        if (!isShowAnswer) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }

        } else {
            // Showing the answer disables taps, so the choice cannot change while the correct
            // options are highlighted.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Any letter found in the correct answer turns green, drawn over the chosen look. For
            // example, MyAnswer "B" with answer "C" leaves B chosen, C green, and the rest normal.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number); // 选项背景
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number); // 选项背景
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }


            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number); // 选项背景
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number); // 选项背景
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }


            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number); // 选项背景
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * 方法描述：上一题
     **/
    private void topQuestion() {

        // Re-enables all five options, since showAswerSelect(true) may have locked them on the
        // question being left.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first question, shows a toast and redraws the same question with both panels
            // closed instead of moving.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //记录答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                // This rebuild prepends each selected key, so keys come out in reverse list order.
                // For example, the first and third options selected with keys A and C give "CA"
                // here, unlike the in-order rebuilds elsewhere.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                // Logs "previous" with code "_6_0" for the question being left, before number
                // moves.
                UserCountInfo mCountInfo = new UserCountInfo();
                mCountInfo.page_code = "KaoyanYearBase";
                mCountInfo.page_name = "考研数学做题详情";
                mCountInfo.from_page_code = "KaoyanYearBase";
                mCountInfo.from_page_name = "考研数学做题详情";
                mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                mCountInfo.from_position_name = "上一题";
                mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mCountInfo.content_type = "test_content_detail_action";
                mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mCountInfo.ext5 = "上一题";
                mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mCountInfo);

                // Moves one step back and draws the new question with both panels hidden and both
                // labels reset to the normal colour.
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
     * 方法描述：下一题
     **/
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the last index (size - 1), shows a toast and redraws the same question instead of
            // moving.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //记录答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                // Logs "next" with code "_6_2" for the question being left, then moves one step
                // forward.
                UserCountInfo mCountInfo = new UserCountInfo();
                mCountInfo.page_code = "KaoyanYearBase";
                mCountInfo.page_name = "考研数学做题详情";
                mCountInfo.from_page_code = "KaoyanYearBase";
                mCountInfo.from_page_name = "考研数学做题详情";
                mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                mCountInfo.from_position_name = "下一题";
                mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mCountInfo.content_type = "test_content_detail_action";
                mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mCountInfo.ext5 = "下一题";
                mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mCountInfo);

                number = number + 1;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    private void toTeacherQuestions() {
        // Non-VIP users get the VIP dialog and nothing else. The log and the chat below happen
        // only for VIP.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils
                    .showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            //记录答案
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }

            UserCountInfo mCountInfo = new UserCountInfo();
            mCountInfo.page_code = "KaoyanYearBase";
            mCountInfo.page_name = "考研数学做题详情";
            mCountInfo.from_page_code = "KaoyanYearBase";
            mCountInfo.from_page_name = "考研数学做题详情";
            mCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            mCountInfo.from_position_name = "名师答疑";
            mCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            mCountInfo.content_type = "test_content_detail_action";
            mCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
            mCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            mCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
            mCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            mCountInfo.ext5 = "名师答疑";
            mCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            mCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            mCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(mCountInfo);

            // Opens a QQ chat with the service number stored under kefuqq, falling back to the
            // first system info entry's qq. Without the QQ client only a toast is shown.
            if (UIUtils.isQQClientAvailable(mContext)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void hideButton() {
        // Resets all five buttons to the unselected look and clears keystate for each option the
        // question has. Single-choice taps call this so only the new choice stays set.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }


    // 清空答案显示
    private void getLocalData() {
        // Clears the answer text before the fetch, so the previous screen's answer never shows
        // during loading.
        textview_answer_option_3_answer.setText("");
    }

    // 获取历年真题数据
    private void getFragmentDate() {
        // The "type" extra goes with the unittype field as a separate request argument, together
        // with the fixed app id and the paper year.
        String unitType = getIntent().getStringExtra("type");

        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can touch views directly.
        ServiceFactory.createService("http://api.youxue.example/", ReviewsService.class)
                .getQuestionsByYear("10401", mTestInfo.year, unittype, unitType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing host returns before the dialog is closed; every other error
                        // closes it. No retry or message follows.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        // Only result code 200 with a non-empty list replaces the questions. Any
                        // other reply leaves the screen as it was and only closes the dialog.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            //标记已看
                            for (KaoyanTestInfo info : Response.getInfo()) {
                                // For each fetched question whose id matches one already in
                                // memory, isread and MyAnswer carry over, so choices made before
                                // the refetch survive. If ids repeat, the last match wins.
                                for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                                    if (info.id.equals(kaoyanTestInfo.id)) {
                                        info.isread = kaoyanTestInfo.isread;
                                        info.MyAnswer = kaoyanTestInfo.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                            // Saves every fetched question and its options to the local store on a
                            // worker thread, so the UI does not wait for the writes.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanYearBase.this);
                                    }
                                    for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.size(); j++) {
                                        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(j));
                                        if (DataManager.Instance().KaoyanTestinfo.get(j).q_options != null && DataManager.Instance().KaoyanTestinfo.get(j).q_options.size() > 0) {
                                            for (int k = 0; k < DataManager.Instance().KaoyanTestinfo.get(j).q_options.size(); k++) {
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(j).q_options.get(k));
                                            }
                                        }
                                    }
                                }
                            }).start();
                            // Draws the question at the current index of the new list; the index
                            // must fall inside the fetched list.
                            setData(number);
                            btn_title.setText(title + "");
                        }

                        // Runs after both the success and the empty-result cases, so the dialog
                        // always closes once a reply arrives.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    // 添加book内容
    public void setData(int number) {
        // Takes a new generation number. Each background render below checks it before writing, so
        // only the latest call's results reach the views.
        final int seq = ++setDataSeq;
        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");
        // Resets the button set on every call: the answer, explanation and collection buttons are
        // shown, and course, share and submit are hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        // The parameter shadows the number field, so every get(number) in this method uses the
        // index passed in.
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);

        // Turns full-width parentheses in the title into ASCII ones, so the "(2)" split and the
        // "(1)" check below match.
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");

        // Publishes the question being drawn for other screens through the shared manager.
        DataManager.Instance().curKaoyanTestInfo = info;
        // The same parenthesis change on the number lets the "(二)" and "(三)" checks match either
        // width.
        info.number = info.number.replace("）", ")").replace("（", "(");
        String imageType = "1";
        // The image folder defaults to "1", becomes "2" when the number mentions (二) and "3" for
        // (三). The (三) check runs second, so it wins when both appear.
        if (info.number.contains("(二)")) {
            imageType = "2";
        }
        if (info.number.contains("(三)")) {
            imageType = "3";
        }

        final String imageType1 = imageType;
        // The year is the text before the first "年". For example, "Y年数学(二)" gives year "Y" and
        // imageType "2", and a number without "年" is used whole.
        final String year = info.number.split("年")[0];

        //模拟考试替换图像
        String strTitle = info.title.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType + "/" + year);

        // Relative img sources in the title now point into the image folder for imageType and
        // year. No separator follows the year, so the year runs straight into each src.
        final String finalQTitle = strTitle;

        // A single HtmlSpanner is shared by every render thread this call starts.
        final HtmlSpanner htmlSpanner = new HtmlSpanner();
        new Thread(new Runnable() {
            public void run() {
                // HTML parsing runs off the main thread, and only the finished Spannable is posted
                // back through runOnUiThread.
                final Spannable spannable = htmlSpanner.fromHtml(finalQTitle);

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Drops the result when another setData has started since, so a slow
                        // render never lands on a newer question.
                        if (seq == setDataSeq) title_question_book_title_html.setText(spannable);
                    }
                });
            }
        }).start();


        // The explanation gets the same image prefix, and each newline becomes three line breaks
        // to space paragraphs apart.
        String explain = info.explain.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType + "/" + year);
        explain = explain.replace("\n", "<br><br><br>");

        final String finalExplain = explain;
        new Thread(new Runnable() {
            public void run() {
                final Spannable spannable = htmlSpanner.fromHtml(finalExplain);

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (seq == setDataSeq) textview_answer_option_3_expain_html.setText(spannable);
                    }
                });
            }
        }).start();

        // A question with a video link shows the course block and stores the link for the banner.
        // Without one, the block hides and media_url is cleared.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");


        // Without a "(1)" before "(2)", question1 takes all text before "(2)". Example: "intro(1)foo\n(2)bar" gives question1 "（1）.foo" and question2
        // "（2）.bar". Only the first two split parts are read.
        if (info.title.contains("(2)")) {
            String[] titles = info.title.split("\\(2\\)");
            String title1 = titles[0];
            String title2 = titles[1];

            String[] title1s = title1.split("\\(1\\)");
            info.question1 = "（1）." + (title1s.length > 1 ? title1s[1] : title1s[0]).replace("\n", "");
            info.question2 = "（2）." + title2.replace("\n", "");

        }

        // Reads the title again from the intent with the same year rule as onCreate, so
        // chapter_parent_title sent with quesInfo is the screen title.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // Passes the two sub-questions to the subjective panel. When the title has no "(2)", the
        // entry's existing question1 and question2 values are used unchanged.
        subjective_page.UpdateQuestion(info.question1, info.question2);

        // quesInfo describes the question on screen for every remote call. The wrong answer is
        // cleared here so a previous question's answer is never sent with this one.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = info.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = info.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10401";

        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question as read and saves it to the local store each time it is shown.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null answer becomes an empty string, so the contains() checks below never see null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // Only type "1" draws option text and restores flags; type must be non-null here.
        if (info.type.equals("1")) {
            if (info.q_options.size() > 0) {
                String strTitlea = info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType1 + "/" + year);

                final String finalQTitleA = strTitlea;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannable = htmlSpanner.fromHtml(finalQTitleA);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (seq == setDataSeq) title_question_title_a.setText(spannable);
                            }
                        });
                    }
                }).start();

                // Restores the flags from the saved answer when returning to a question. For
                // example, MyAnswer "AC" sets the first and third flags. Flags are set here, never
                // cleared.
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                String strTitleb = info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType1 + "/" + year);
                final String finalQTitleB = strTitleb;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannable = htmlSpanner.fromHtml(finalQTitleB);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (seq == setDataSeq) title_question_title_b.setText(spannable);
                            }
                        });
                    }
                }).start();


                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                String strTitlec = info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType1 + "/" + year);
                final String finalQTitleC = strTitlec;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannable = htmlSpanner.fromHtml(finalQTitleC);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (seq == setDataSeq) title_question_title_c.setText(spannable);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                String strTitled = info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType1 + "/" + year);
                final String finalQTitleD = strTitled;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannable = htmlSpanner.fromHtml(finalQTitleD);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (seq == setDataSeq) title_question_title_d.setText(spannable);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }

            if (info.q_options.size() > 4) {
                String strTitlee = info.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType1 + "/" + year);
                final String finalQTitleE = strTitlee;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannable = htmlSpanner.fromHtml(finalQTitleE);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (seq == setDataSeq) title_question_title_e.setText(spannable);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                // Fewer than five options hides the whole E row.
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // 标题
            if (!TextUtils.isEmpty(info.title)) {
                // The full title shows when the answer-and-explanation area is visible; otherwise
                // only its first line does.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                } else {
                    title_question_title.setText(info.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    String titless = info.title;
                    title_question_title.setText(titless);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }

            // The heading first shows the question's s_num. The number block below replaces it
            // when info.number is set.
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("" + info.s_num);
            }


            for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (options.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;
                }
            }
            // Colours A to D from the restored flags so returning to an answered question shows
            // its choices.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                }
            }
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                }
            }
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                }
            }
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number); // 选项背景
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number); // 选项背景
                }
            }
            // Choice questions show A to D; the E button stays hidden.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.GONE);

        } else {
            // Every non-single-choice type clears the option text and hides all five buttons.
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

        HtmlSpanner htmlSpanner1 = htmlSpanner;
        // Maps type to a label: "1" single choice, "2" multiple choice, "3" fill in the blank,
        // anything else analysis. Types 3 and up also hide the answer row and the options block.
        if (!TextUtils.isEmpty(info.number)) {
            String strTile;
            String strTiles;
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                strTile = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                strTiles = "单选题";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                strTile = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                strTiles = "多选题";
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                strTile = info.s_num + " ， " + info.number + "(填空题) " + info.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                strTiles = "填空题";
            } else {
                strTile = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                strTiles = "分析题";
            }

            SpannableString spannableString = new SpannableString(strTile);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(),
                    info.number.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Loads the title font from the app's assets each time a question with a number is
            // drawn.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeface);

            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(info.title);
            } else {
                title_question_title.setText(info.title.split("\n")[0]);
            }

            // With the panel area hidden, the analysis view gets the title with every copy of its
            // first line removed. For example, "L1\nbody" gives "\nbody".
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
            }

            title_info_question_title.setText(strTiles);

            // Sets the heading to the number, and adds the question index when s_num is set. For
            // example, number "Y年数学(一)" and s_num "3" give "——Y年数学(一)  第3题".
            title_question_book_title.setText("——" + info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "" + "  第" + info.s_num + "题");
            }
        }
        // Picks the explanation heading from markers in the text, later checks winning. For
        // example, text with both 【干扰排除】 and 【参考答案】 gets "解题思路".
        if (!TextUtils.isEmpty(info.explain)) {
            String explain1 = info.explain;

            String strExpain = info.explain;
            String strExpains = "解题思路";
            if (explain1.contains("【干扰排除】")) {
                strExpain = explain1.replace("【干扰排除】", "");
                strExpains = "干扰排除";
            }
            if (explain1.contains("【答案要点】")) {
                strExpain = explain1.replace("【答案要点】", "");
                strExpains = "答案要点";
            }
            if (explain1.contains("【参考答案】")) {
                strExpain = explain1.replace("【参考答案】", "");
                strExpains = "解题思路";
            }
            textview_answer_option_3_expain_title.setText(strExpains);
        }

        if (!TextUtils.isEmpty(info.restore)) {
            String restore = info.restore;
            String strRestore = info.restore;
            if (restore.contains("【题目分析】")) {
                strRestore = restore.replace("【题目分析】", "");
            }
        }


        //记录答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        // Recomputes MyAnswer from the flags in list order. The answer and explanation buttons and
        // showAswerSelect read this value.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo options : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (options.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += options.key;
                }
            }
        }
        String strMyAnswer = "";
        textview_answer_option_3_answer.setText("");
        // For choice types with a known answer, both branches show only the correct answer line.
        // The user's own answer appears only after the answer button is pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
            strMyAnswer = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :
                    " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            textview_answer_option_3_answer.setText(Html.fromHtml(strMyAnswer));
        }

        // Answers that contain images are rendered in the background like the title, with the same
        // prefix and line-break spacing, and replace the plain answer text.
        if (info.answer.contains("img src=")) {
            strMyAnswer = info.answer.replace("<img src=\"", "<img src=\"http://www.youxue.example/static/tiku/math/" + imageType + "/" + year);
            strMyAnswer = strMyAnswer.replace("\n", "<br><br><br>");

            final String finalMyAnswer = strMyAnswer;
            final HtmlSpanner finalHtmlSpanner = htmlSpanner1;
            new Thread(new Runnable() {
                public void run() {
                    final Spannable spannable = finalHtmlSpanner.fromHtml(finalMyAnswer);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (seq == setDataSeq) textview_answer_option_3_answer.setText(spannable);
                        }
                    });
                }
            }).start();
        }

        // Gives the shared heading a default, which fills any question without a subject name.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }


        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // The counter is one-based. For example, index 4 in a list of 20 with subject "历年真题" shows
        // "历年真题 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The collection label follows the ConfigManager flag for this question id, where 2 means
        // collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // A title image is drawn only when its field holds an "http" link, sized to the same
        // 640:360 box as the ads.
        if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);

            ViewGroup.LayoutParams para;
            para = title_question_title_img.getLayoutParams();
            int imageview_teacher_show_pic_width = SPUtils.getScreenWidth("screenWidth", 0) - 160;
            imageview_teacher_show_pic_width = imageview_teacher_show_pic_width - 10 * 10;
            // 设置宽高
            para.height = imageview_teacher_show_pic_width * 360 / 640;
            para.width = imageview_teacher_show_pic_width;
            title_question_title_img.setLayoutParams(para);
        }

        // An explanation that contains "http" is also loaded as an image into the explanation
        // view.
        if (info.explain.contains("http")) {
            Picasso.get().load(info.explain).into(title_question_title_expain);
            ViewGroup.LayoutParams para;
            para = title_question_title_expain.getLayoutParams();
            int imageview_teacher_show_pic_width = SPUtils.getScreenWidth("screenWidth", 0) - 160;
            imageview_teacher_show_pic_width = imageview_teacher_show_pic_width - 10 * 10;
            // 设置宽高
            para.height = imageview_teacher_show_pic_width * 360 / 640;
            para.width = imageview_teacher_show_pic_width;
            title_question_title_expain.setLayoutParams(para);
        }


        //广告
        adClassIndex++;
        // Moves the ad on by one for each question shown and wraps at the list size. For example,
        // with 3 ads, index 2 goes to 0.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String strUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(strUrl).into(ad_class_image);

        // Saves the index under the screen title, and this title as the most recent. onCreate uses
        // the pair to reuse the list in memory instead of fetching again.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Index into myRecoAdClassList shared by the ad image, the course button and toClassDetils.
     */
    int adClassIndex = 0;

    private void toClassDetils() {
        // Opens the course detail for the current ad entry, passing the tap source and a position
        // code built from the current question number.
        final Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo mUserInfo = new UserCountInfo();
        mUserInfo.from_page_code = "KaoyanYearBase";
        mUserInfo.from_page_name = "考研数学做题详情";
        mUserInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        mUserInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, mUserInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Scrolls the scroll view smoothly to HIGH_SCROLL. The toggles post it with a delay after
     * changing panel visibility.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Request payload for the remote favourite and wrong-book calls. setData refills it for each
     * question and intoWrongBase fills in the wrong answer.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Runs the share chosen by message code 1 to 5 on the main thread. Each success unlocks the
     * chapter for the day and toggles the explanation panel, and each cancel records outcome "0".
     */
    final Handler handlerImageSpan = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // QZone share with a title link, an image link and site details, all fixed.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("考研数学带您刷题");
                    sp.setTitleUrl("http://www.youxue.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    sp.setTitle("我正在用优学考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("http://video.youxue.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setSite("优学");
                    sp.setSiteUrl("http://www.youxue.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform platform, int action, Throwable t) {
                        }

                        // A successful share toggles the panels like the explanation button.
                        // Unlike the other four targets, this one opens the answer panel whatever
                        // the question type.
                        public void onComplete(Platform platform, int action, HashMap res) {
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
                            //记录分享结果
                            addUserShareRecord("1");
                            // Writes the per-day chapter key the explanation handler checks, so
                            // later taps open the explanation without the dialog.
                            String strLiXianFree = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(strLiXianFree, 1);
                        }

                        // A cancelled share records outcome "0". Errors record nothing.
                        public void onCancel(Platform platform, int action) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                }
                break;
                case 2: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("考研数学带您刷题");
                    sp.setTitleUrl("http://www.youxue.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    sp.setTitle("我正在用优学考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("http://video.youxue.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setSite("优学");
                    sp.setSiteUrl("http://www.youxue.example/h5/app/appMatrix?app=cet6");
                    // QQ share with the same fixed text and links as QZone. On success the answer
                    // panel opens only for single-choice questions.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform platform, int action, Throwable t) {
                        }

                        public void onComplete(Platform platform, int action, HashMap res) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            //记录分享结果
                            addUserShareRecord("1");
                            String strLiXianFree = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(strLiXianFree, 1);
                        }

                        public void onCancel(Platform platform, int action) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp);
                }
                break;
                case 3: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    // WeChat Moments shares as a web page with fixed text, title, link and image
                    // URL.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText("考研数学带您刷题");
                    sp.setTitle("我正在用优学考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.youxue.example/h5/app/appMatrix?app=cet6");
                    sp.setImageUrl("http://video.youxue.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform platform, int action, Throwable t) {
                        }

                        public void onComplete(Platform platform, int action, HashMap res) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);

                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            //记录分享结果
                            addUserShareRecord("1");
                            String strLiXianFree = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(strLiXianFree, 1);
                        }

                        public void onCancel(Platform platform, int action) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatMoments.share(sp);
                }
                break;
                case 4: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    // WeChat chat share, set up like Moments but sent to the Wechat platform.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText("考研数学带您刷题");
                    sp.setImageUrl("http://video.youxue.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setTitle("我正在用优学考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.youxue.example/h5/app/appMatrix?app=cet6");
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform platform, int action, Throwable t) {
                        }

                        public void onComplete(Platform platform, int action, HashMap res) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            //记录分享结果
                            addUserShareRecord("1");
                            String strLiXianFree = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(strLiXianFree, 1);
                        }

                        public void onCancel(Platform platform, int action) {
                            addUserShareRecord("0");
                        }
                    });
                    wechat.share(sp);
                }
                break;
                case 5: {
                    // Weibo needs a local image path. It uses an audio folder under the app
                    // directory on external storage when mounted, otherwise under the data
                    // directory, and creates each level if missing.
                    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    String basedir = null;
                    if (sdCardExist) {
                        //获取根目录
                        String path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File rootDir = new File(path);
                        if (!rootDir.exists()) {
                            rootDir.mkdir();
                        }
                        //创建audio/目录
                        path = rootDir.toString() + "/cet6";
                        File appDir = new File(path);
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        path = appDir.toString() + "/audio";
                        File audioDir = new File(path);
                        if (!audioDir.exists()) {
                            audioDir.mkdir();
                        }
                        basedir = path;
                    } else {
                        //获取的根目录
                        String path = Environment.getDataDirectory().toString() + "/knapp";
                        File rootDir = new File(path);
                        if (!rootDir.exists()) {
                            rootDir.mkdir();
                        }
                        //创建audio/目录

                        path = rootDir.toString() + "/cet6";
                        File appDir = new File(path);
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        path = appDir.toString() + "/audio";
                        File audioDir = new File(path);
                        if (!audioDir.exists()) {
                            audioDir.mkdir();
                        }
                        basedir = path;
                    }

                    // The share refers to icon.png in that folder.
                    String iconPath = basedir + "/icon.png";
                    File icon = new File(iconPath);
                    if (!icon.exists()) {
                        icon.delete();
                    }

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("http://video.youxue.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setImagePath(iconPath);
                    // Weibo takes one text line with the tags and the page link, instead of a
                    // separate title and link.
                    sp.setText("#考研# @优学考研 @考研政治张老师 我正在用优学考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛戳：http://www.youxue.example/h5/app/appMatrix?app=cet6");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform platform, int action, Throwable t) {
                        }

                        public void onComplete(Platform platform, int action, HashMap res) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            //记录分享结果
                            addUserShareRecord("1");
                            String strLiXianFree = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(strLiXianFree, 1);
                        }

                        public void onCancel(Platform platform, int action) {
                            addUserShareRecord("0");
                        }
                    });
                    weibo.share(sp);
                }
                break;
            }
        }
    };


    // 添加收藏
    private void addQeFav() {
        // Sends the current question's favourite to the server and shows a one-second toast for
        // result 200 or for failure. Network errors are ignored.
        ServiceFactory.createService("http://api.youxue.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title,
                        quesInfo.title, quesInfo.appid)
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
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    // 添加错题集
    private void addQeWrong() {
        // Sends the wrong answer with the correct answer, platform, source and app id. Only
        // intoWrongBase calls this, and only for a non-empty wrong answer.
        ServiceFactory.createService("http://api.youxue.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title,
                        quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom,
                        quesInfo.appid)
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
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }
                    }
                });
    }

    // 取消收藏
    private void cancelQeFav() {
        // Removes the server favourite by phone, question, chapter and app id. The collection
        // button calls it after clearing the local mark.
        ServiceFactory.createService("http://api.youxue.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    // 取消错题集
    private void cancelQeWrong() {
        // Removes a server wrong-book entry by the same keys as cancelQeFav and shows a toast for
        // the result.
        ServiceFactory.createService("http://api.youxue.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Records a share or purchase outcome for the current question's chapter: "0" cancelled share,
     * "1" completed share, "2" chose VIP purchase, "3" chose buying a course. The reply and any
     * error are ignored.
     */
    private void addUserShareRecord(String is_success) {
        ServiceFactory.createService("http://www.youxue.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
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
