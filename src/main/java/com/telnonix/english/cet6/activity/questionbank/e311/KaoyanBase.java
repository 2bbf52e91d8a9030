/*
 * Shows one exam question at a time from the question list held by the DataManager singleton. It
 * lets the user pick options, grades the pick, reveals the answer and the explanation, and keeps
 * wrong-answer and favorite sets both in a local ZDBHelper database and on a server. onCreate
 * picks where the list comes from, based on the "position" extra: the wrong set, the favorite set,
 * the list still in memory when the last chapter is reopened, or a database load followed by a
 * network fetch that replaces it. Moving to a question goes through setData, which redraws the
 * views for an index and copies that question into quesInfo, the payload the favorite and
 * wrong-answer calls send later. Non-VIP users unlock explanations of a chapter's first ten
 * questions for the day by sharing through one of five platforms, taken in turn.
 */
package com.telnonix.english.cet6.activity.questionbank.e311;

import android.annotation.SuppressLint;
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
 * All state sits in the fields below plus DataManager. DataManager's KaoyanTestinfo list is the
 * list shown here. onCreate, getLocalData, getFragmentDate and the delete handler can replace that
 * list with a new object. For this reason the handlers fetch it again through
 * DataManager.Instance() on each use instead of keeping their own reference.
 */
public class KaoyanBase extends BasisActivity {

    LinearLayout relativelayout_answer_and_expain, linearlayout_shangxia;
    MixtureTextView title_question_title;
    TextView TextView_title, title_question_page_title, title_info_question_title, title_question_book_title;
    /**
     * These TextPage views hold the option texts for A to E. The Button fields with the same
     * letters are the round selectors. setData fills the text and styles the selector from the
     * same index of q_options.
     */
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    /**
     * Selector buttons A to E stand for q_options indices 0 to 4. setData shows a selector only
     * when the question has an option at that index. The other buttons are the action row, which
     * setData and the submit handler show or hide.
     */
    Button title_question_content_option_tijiao, title_question_content_option_vipinfo, title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D, title_question_content_option_E, title_question_content_option_answer,
            title_question_content_option_expain, title_question_content_option_share, title_question_content_option_shoucang, btn_title;
    Button btn_title_left, btn_title_right, btn_title_delete, btn_start_to_do;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_question_content_option_E, ll_start_to_do;
    LinearLayout linearlayout_answer_option_1;

    LinearLayout ll_kaoyan_kefu;
    LinearLayout ll_item_answer_option_4_class;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    /**
     * ll_answer_option_3_answer holds the correct-answer line, and ll_answer_option_3_reduc is the
     * panel the explanation button toggles. Their visibility is the toggle state. The answer
     * button, the explanation button and the share callbacks each read it before deciding whether
     * to open or close.
     */
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_expain_title, textview_answer_option_3_reduc, textview_answer_option_3_reduc_title;
    ImageView ad_class_image, ad_class_image_4;
    /**
     * This page stays hidden until the start button is tapped. The start button appears only for
     * questions that setData treats as analysis questions.
     */
    private EducationSubjectivePage subjective_page;

    /**
     * curPosition chooses the list source in onCreate and in the delete handler: "wrong",
     * "collection", or anything else. today is the current date in the 年月日 pattern and prefixes
     * keys that must change each day, such as the share unlock and freeNumber.
     */
    String curPosition = "", title = "", parent_title = "", today, media_url = "";
    /**
     * number is the index of the shown question in DataManager's list, and nearly every handler
     * reads it at click time. curQuestion keeps the start index from the intent for the
     * asynchronous loaders. adClassIndex picks the course image and advances on each setData call.
     */
    int number = 0, curQuestion = 0, adClassIndex = 0;
    TestInfo mTestInfo;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * The database helper is created lazily, wherever it is first needed: setData, initHelpData,
     * getLocalData and the save thread each check it. The click handlers use it without a check,
     * because they can only run after setData.
     */
    ZDBHelper helper;
    private Context mContext;
    /**
     * This Handler is created while the activity is built on the main thread, so it posts to the
     * main looper. The deferred local load and the scroll runnable both run through it.
     */
    Handler handler = new Handler();
    ScrollView my_ScrollView;
    Dialog mDialog;
    /**
     * HIGH_SCROLL is the y offset the scroll runnable moves to. It is set to the question stem's
     * height just before each post. freeNumber picks which platform the next share prompt names
     * and targets; it cycles from 1 to 5 and is saved under a key that starts with today.
     */
    int HIGH_SCROLL = 800, freeNumber = 1;
    /**
     * quesInfo is the server payload for the favorite and wrong-answer calls. setData refills it
     * for each shown question, and intoWrongBase sets its wanswer just before reporting a wrong
     * pick.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Swipe coordinates: mPosX and mPosY are taken on ACTION_DOWN. The current pair starts at -1
     * and is written only on ACTION_MOVE, so at ACTION_UP it holds the last move position, not the
     * lift position.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    /**
     * Set on any ACTION_MOVE and cleared after ACTION_UP when it was set. A tap with no move
     * between down and up therefore never navigates.
     */
    boolean move = false;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findView looks up any view, and findView has to run
        // before setData.
        this.setContentView(R.layout.kaoyan_main_education_layout);
        mContext = this;
        Intent intent = getIntent();
        curPosition = intent.getStringExtra("position");//新专接，收藏，错题
        if (curPosition == null) {
            curPosition = intent.getIntExtra("position", 0) + "";
        }
        // number and curQuestion start equal. After that, number follows navigation, while
        // curQuestion stays the requested start index used by getLocalData and getFragmentDate
        // when their data arrives.
        number = intent.getIntExtra("curQuestion", 0);//专接当前是第几题，第一次进入默认是0，如果专接有历史，自动跳转历史
        curQuestion = number;
        // The time and chapter_id of mTestInfo select which entries each path loads, and setData
        // reads its year to build the title.
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");//科目章节对象
        title = intent.getStringExtra("title");//标题（科目章节）
        parent_title = intent.getStringExtra("parent_title");//PARENT标题
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");//实例化一个SimpleDateFormat对象，并设置时间转换的格式
        today = sDateFormat.format(new Date(System.currentTimeMillis()));//当前日期，用作本地存储key的前缀，本地存储的key命名方式为“年月日科目章节”
        // findView must come before the view calls below. It also must come before any setData
        // call, because setData writes to every selector, title and answer view it binds.
        findView();
        // Blanks the text views so nothing from the layout shows before setData fills them. The
        // list can arrive later, after the deferred database load or the network reply.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");
        // Selectors and action buttons start hidden; setData shows the ones that apply. The delete
        // button becomes visible only on the wrong and favorite paths below.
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
            if (curPosition.equals("wrong")) {//错题
                btn_title_delete.setVisibility(View.VISIBLE);
                // Appends to the shared list as it stands every wrong-set entry whose time equals
                // the opened entry's time. An entry from the same wrong set with another time is
                // left out.
                for (KaoyanTestInfo mInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == mInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(mInfo);
                    }
                }
                // When nothing matches, setData is not called. The screen keeps its blank texts
                // and the top title is not set.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {//收藏
                btn_title_delete.setVisibility(View.VISIBLE);
                // Assigns the same list object, not a copy. Changes to one show in the other until
                // either DataManager field is given a new list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // ZuiXinZhuanJie holds the title last written by setData. When it equals this
                // title and the start index is above 0, the list still in memory is reused. For
                // example, reopening the chapter last viewed at index 5 skips both the database
                // load and the network fetch.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // getLocalData posts its work with a 0 ms delay, so the database read runs
                    // after onCreate returns. getFragmentDate sends its request at once and
                    // replaces the list when the reply comes in.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // The key starts with today, so each new date reads a fresh key. A value below 0 is
        // treated as unset, and 1 is stored in its place.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");//课程图片
        // myRecoAdClassList needs at least one entry here. On the wrong and favorite paths,
        // setData has already advanced adClassIndex, so this loads the same image setData loaded.
        String adclassImage = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;//课程图间隔变化
        // FIT_XY stretches the image to the fixed 640:360 box set at the end of onCreate.
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // 加载图片
        Picasso.get().load(adclassImage).into(ad_class_image);
        // is_miReview is a stored string. When it contains the given marker, the course block is
        // hidden; otherwise it is shown.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class_xiu = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class_xiu.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class_xiu.setVisibility(View.VISIBLE);
        }
        // toClassDetils reads the same adClassIndex, so a tap opens the course whose image is on
        // screen.
        ad_class_image.setOnClickListener(new View.OnClickListener() {//广告图片
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // The second image is a fixed remote picture loaded with Picasso. A tap plays the video
        // explanation for VIP users and opens the purchase dialog for everyone else.
        Picasso.get().load("https://video.studyapp-cn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {//视频解析
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Sizes both images to a 640:360 box as wide as the stored screen width minus 260 px. For
        // example, width 1080 gives 820 wide and 820*360/640 = 461 high, using integer division.
        // Both views receive the same LayoutParams object. The width is read from preferences
        // under screenWidth, with 0 as the default.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0);
        int allPadding = 160 + 100;
        int allWidth = width - allPadding;
        int allHeight = allWidth * 360 / 640;
        layoutParams.height = allHeight;
        layoutParams.width = allWidth;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);
    }

    /*视频解析*/
    private void goToPlay(String media_url) {
        // Starts the player with the given URL, videoStyle "1", fixed class and item ids, and an
        // empty lesson id.
        Intent intent = null;
        intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    private void verifyVipinfo(String media_url) {
        // Only an isVip() result of 1 counts as VIP. Any other value opens the purchase dialog,
        // tagged with this page's code and a page name.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);

        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true, true);

        }
    }

    private void findView() {
        // Binds every view, builds the two swipe animations and attaches all click and touch
        // listeners. The listeners read number and DataManager's list when they fire, not when
        // they are attached. Attaching them early is fine as long as setData has run before the
        // first tap.
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Moves the content from its place to one parent width to the right over 500 ms, and is
        // played after a right swipe (previous question). fillAfter is not set, so the view
        // returns to place when the animation ends.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(
                mContext, android.R.anim.accelerate_decelerate_interpolator));
        // Slides the content in from one parent width to the right back to its place over 500 ms,
        // and is played after a left swipe (next question).
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(
                mContext, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Unselected style is orange text on the normal background. Selected style is white text
        // on the choose background. showAswerSelect adds a green background for the correct
        // letters.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores the tap when the question has no option at index 0.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // MyAnswer is set to the letter and then cleared straight away. The value that
                    // stays is rebuilt by the loop in option order: A and C picked gives "AC".
                    // PageStats_answer keeps only the letter last tapped.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                            }
                        }
                    }
                    /*数据统计*/
                    UserCountInfo type = new UserCountInfo();
                    // Analytics event. from_position_code encodes the question's s_num and a
                    // column code: s_num "7" on option A gives "Button_7_1_0". ext7 and ext8 carry
                    // the rebuilt pick and the correct answer.
                    type.page_code = "KaoyanBase";
                    type.page_name = "教育学考研做题详情";
                    type.from_page_code = "KaoyanBase";
                    type.from_page_name = "教育学考研做题详情";
                    type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    type.from_position_name = "选择答案A";
                    type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    type.content_type = "test_content_detail_action";
                    type.ext1 = DataManager.Instance().PageStats_year + "";
                    type.ext2 = DataManager.Instance().PageStats_title + "";
                    type.ext3 = DataManager.Instance().PageStats_index + "";
                    type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    type.ext5 = "选择答案A";
                    type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(type);

                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle as option A, on index 1, ignored when the question has fewer than
                // two options. For single choice, hideButton runs first, so B ends up the only
                // pick.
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
                    // The letter assignment is overwritten by the rebuild below. MyAnswer ends as
                    // the picked keys in option order, for example "BD" when B and D are picked.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                            }
                        }
                    }
                    /*数据统计*/
                    UserCountInfo type = new UserCountInfo();
                    type.page_code = "KaoyanBase";
                    type.page_name = "教育学考研做题详情";
                    type.from_page_code = "KaoyanBase";
                    type.from_page_name = "教育学考研做题详情";
                    // Logged with column code 2, for example "Button_7_2_0" on s_num "7".
                    type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    type.from_position_name = "选择答案B";
                    type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    type.content_type = "test_content_detail_action";
                    type.ext1 = DataManager.Instance().PageStats_year + "";
                    type.ext2 = DataManager.Instance().PageStats_title + "";
                    type.ext3 = DataManager.Instance().PageStats_index + "";
                    type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    type.ext5 = "选择答案B";
                    type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(type);

                }

            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle on index 2, ignored when the question has fewer than three options.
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
                    // MyAnswer is rebuilt below from keystates, so only PageStats_answer keeps the
                    // letter C.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                            }
                        }
                    }
                    /*数据统计*/

                    UserCountInfo type = new UserCountInfo();
                    type.page_code = "KaoyanBase";
                    type.page_name = "教育学考研做题详情";
                    type.from_page_code = "KaoyanBase";
                    type.from_page_name = "教育学考研做题详情";
                    // Logged with column code 3, in the same format as A and B.
                    type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    type.from_position_name = "选择答案C";
                    type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    type.content_type = "test_content_detail_action";
                    type.ext1 = DataManager.Instance().PageStats_year + "";
                    type.ext2 = DataManager.Instance().PageStats_title + "";
                    type.ext3 = DataManager.Instance().PageStats_index + "";
                    type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    type.ext5 = "选择答案C";
                    type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(type);

                }

            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle on index 3, ignored when the question has fewer than four options.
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
                    // As in the other handlers, the rebuild below decides MyAnswer.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                            }
                        }
                    }
                    /*数据统计*/

                    UserCountInfo type = new UserCountInfo();
                    type.page_code = "KaoyanBase";
                    type.page_name = "教育学考研做题详情";
                    type.from_page_code = "KaoyanBase";
                    type.from_page_name = "教育学考研做题详情";
                    // Logged with column code 4, in the same format.
                    type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    type.from_position_name = "选择答案D";
                    type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    type.content_type = "test_content_detail_action";
                    type.ext1 = DataManager.Instance().PageStats_year + "";
                    type.ext2 = DataManager.Instance().PageStats_title + "";
                    type.ext3 = DataManager.Instance().PageStats_index + "";
                    type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    type.ext5 = "选择答案D";
                    type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(type);

                }

            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle on index 4. The E selector is shown only when the question has five
                // or more options, and the size check repeats that rule.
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
                    // MyAnswer is rebuilt from all five keystates below, for example "ACE" when A,
                    // C and E are picked.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                            }
                        }
                    }
                    /*数据统计*/

                    UserCountInfo type = new UserCountInfo();
                    type.page_code = "KaoyanBase";
                    type.page_name = "教育学考研做题详情";
                    type.from_page_code = "KaoyanBase";
                    type.from_page_name = "教育学考研做题详情";
                    // E events use the same code format as the other options, with the letter
                    // named in from_position_name and ext5.
                    type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    type.from_position_name = "选择答案E";
                    type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    type.content_type = "test_content_detail_action";
                    type.ext1 = DataManager.Instance().PageStats_year + "";
                    type.ext2 = DataManager.Instance().PageStats_title + "";
                    type.ext3 = DataManager.Instance().PageStats_index + "";
                    type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    type.ext5 = "选择答案E";
                    type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(type);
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
        //关于e
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        // 顶部标题
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs a return event and closes the screen. DataManager keeps the list, which onCreate
        // can reuse when the same chapter is reopened at an index above 0.
        btn_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*数据统计*/
                UserCountInfo type = new UserCountInfo();
                type.page_code = "KaoyanBase";
                type.page_name = "教育学考研做题详情";
                type.from_page_code = "KaoyanBase";
                type.from_page_name = "教育学考研做题详情";
                type.from_position_code = "Button_0_0";
                type.from_position_name = "返回";
                type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                type.content_type = "test_content_detail_action";
                type.ext1 = DataManager.Instance().PageStats_year + "";
                type.ext2 = DataManager.Instance().PageStats_title + "";
                type.ext3 = DataManager.Instance().PageStats_index + "";
                type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                type.ext5 = "返回";
                UIUtils.setPageStatslog(type);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the app page dialog. A ParseException thrown by it is only printed.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the shown question from the wrong or favorite set. It clears the flag on the
        // in-memory entry, writes the entry back with updateWrongTestInfo, and rebuilds both sets
        // from the database with initHelpData. It then rebuilds the shown list and shows the first
        // entry, or closes the screen when nothing is left. With an empty curPosition it does
        // nothing.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // 0 drops the record from the wrong set, because initHelpData keeps only
                        // records with is_wrong equal to 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: " + "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData has to run before the rebuild loop, because that loop reads
                        // the refreshed AllmWrongTestInfo.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        // Refills the shown list from the rebuilt wrong set with the same time
                        // filter onCreate used. The removed question no longer appears in it.
                        for (KaoyanTestInfo mInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == mInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(mInfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // 0 drops the record from the favorite set, because initHelpData keeps
                        // only records with is_collection equal to 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: " + "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // clear() runs on the old shared list. initHelpData has already stored a
                        // new list object in AllmCollectionTestInfo, so the reassignment below
                        // shows the rebuilt set.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // Shows index 0 through the parameter. The field number is not changed on
                        // this path.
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
        // Detects horizontal swipes on the question area. The horizontal distance has to exceed
        // the vertical one and be more than 5 px. A press at x 100 with the last move at x 40
        // gives -60, so the next question is shown and slides in from the right. A move from 100
        // to 300 gives +200 and shows the previous question.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:// 擡起
                        if (move) {
                            float centerX = mCurPosX - mPosX;
                            float centerY = mCurPosY - mPosY;
                            if (Math.abs(centerX) > Math.abs(centerY)) {// 确认是哪方向移动
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {// 向右滑，上一题
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {// 向左滑，下一题

                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);

                                }
                            }
                            move = false;
                        }
                        break;
                }

                // Returning true from ACTION_DOWN is what keeps the move and up events of the
                // gesture coming to this listener.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Switches the action row to the answered state and grades the current pick through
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
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // The favorite state is a per-question int in ConfigManager keyed by the question id: 2
        // means favorited, any other value means not. Removing updates the database row, tells the
        // server and stores 0. Adding saves the entry and, only when that save succeeds, stores 2
        // and tells the server. The server calls send quesInfo, so they depend on setData having
        // filled it for this question.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(
                            DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The entry goes through the same save used for answer records, with
                    // is_collection set to 1 so that initHelpData's favorite filter accepts it.
                    boolean isQuestionfavSucess = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (isQuestionfavSucess) {
                        ConfigManager.Instance(mContext).putInt(
                                DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The label comes from preferences under classdes, with an empty default. A tap opens the
        // same course as the course image.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(classdes + "");
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer, writes the answer line, then toggles the answer panel. Opening hides
        // the explanation panel, locks the options with the correct letters in green, and grades
        // the pick. Closing hides both panels and unlocks the options. In both cases the scroll
        // view moves 200 ms later.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // The text depends on state. With no pick, only the correct answer shows. With
                    // a pick, both show on two lines: MyAnswer "B" and answer "C" gives 我的答案“B”
                    // over 正确答案“C”. Type "3" questions show the raw answer, which also goes
                    // through Html.fromHtml, so markup in it is rendered.
                    String text = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {//已作答
                        text = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        text = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(text));
                }
                // The visibility of the answer panel is the toggle state, so a second tap undoes
                // the first.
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
                // The scroll target is the stem view's height, read now. The 200 ms delay gives
                // layout time to apply the visibility change before the scroll runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                /*数据统计*/
                UserCountInfo type = new UserCountInfo();
                type.page_code = "KaoyanBase";
                type.page_name = "教育学考研做题详情";
                type.from_page_code = "KaoyanBase";
                type.from_page_name = "教育学考研做题详情";
                type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                type.from_position_name = "正确答案";
                type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                type.content_type = "test_content_detail_action";
                type.ext1 = DataManager.Instance().PageStats_year + "";
                type.ext2 = DataManager.Instance().PageStats_title + "";
                type.ext3 = DataManager.Instance().PageStats_index + "";
                type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                type.ext5 = "正确答案";
                type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(type);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Builds the same answer line as the answer button, then shows the explanation according
        // to access. VIP users toggle it freely. Other users toggle it only when today's share
        // unlock is stored for this chapter and the index is below 10. Otherwise a dialog offers a
        // free share or a purchase.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String text = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {//已作答
                        text = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        text = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(text));
                }
                // The VIP branch grades the pick through intoWrongBase when it opens the panels,
                // as the answer button does.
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
                    /*数据统计*/
                    UserCountInfo type = new UserCountInfo();
                    type.page_code = "KaoyanBase";
                    type.page_name = "教育学考研做题详情";
                    type.from_page_code = "KaoyanBase";
                    type.from_page_name = "教育学考研做题详情";
                    type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    type.from_position_name = "解析";
                    type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    type.content_type = "test_content_detail_action";
                    type.ext1 = DataManager.Instance().PageStats_year + "";
                    type.ext2 = DataManager.Instance().PageStats_title + "";
                    type.ext3 = DataManager.Instance().PageStats_index + "";
                    type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    type.ext5 = "解析";
                    type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(type);
                } else {
                    // The unlock key is today's date followed by appid, chapter_id and
                    // chapter_parent_id. The share callbacks store 1 under this key, so one
                    // completed share covers the first ten questions of this chapter until the
                    // date changes.
                    String times = today + DataManager.Instance()
                            .KaoyanTestinfo.get(number).appid
                            + DataManager.Instance()
                            .KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance()
                            .KaoyanTestinfo.get(number).chapter_parent_id;
                    // Even with the unlock, indices 10 and above fall through to the purchase
                    // dialog. This branch toggles the panels without calling intoWrongBase.
                    if (ConfigManager.Instance(mContext).loadInt(times) == 1 && number < 10) {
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
                        // Clamps freeNumber into 1 to 5, so a stored 0 or 6 becomes 1. The value
                        // picks both the dialog text and, through handlerImageSpan, the share
                        // platform.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String str = "成功分享";
                        switch (freeNumber) {
                            case 1:
                                str = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                str = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                str = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                str = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                str = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                str = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        }
                        // Indices 0 to 9 are offered a free share. Later questions get only the
                        // two purchase options.
                        if (number < 10) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(str)
                                    .setCancelText("免费分享").setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Queues the share for the current freeNumber, then
                                            // advances it with wrap-around (5 becomes 1) and
                                            // stores it under today's key. The handler reads the
                                            // platform from msg.what, so advancing the field right
                                            // after does not change this share.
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
                                            // Records status 2 for a direct purchase, then opens
                                            // the VIP dialog.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);

                                        }
                                    }).show();
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP").setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Opens the course whose image is shown and records
                                            // status 3.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }
                    }
                }

            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the QQ chat flow in toTeacherQuestions. setData keeps this button hidden.
                toTeacherQuestions();

            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and arrow views on both sides call the same methods as a swipe, but
                // play no slide animation.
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
        // An empty listener still marks the row clickable, so taps on it are consumed and go no
        // further.
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        // 答案解析和备选答案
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
        // 写作页面
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the page and relabels the button. Nothing in this class hides the
                // page again after that.
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * 从本地数据库重建错题集和收藏集
     */

    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> allBaseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> allQuestionTestInfo = helper.getQuestionTestInfo();
        // Each base question gets a fresh option list holding every option row whose appid and
        // question_id both match.
        for (KaoyanTestInfo mKaoyanTestInfo : allBaseTestInfo) {
            mKaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
            mKaoyanTestInfo.q_options.clear();
            for (QuestionInfo mQuestionInfo : allQuestionTestInfo) {
                if (mQuestionInfo.appid.equals(mKaoyanTestInfo.appid) && mQuestionInfo.question_id.equals(mKaoyanTestInfo.question_id)) {
                    mKaoyanTestInfo.q_options.add(mQuestionInfo);
                }
            }
        }
        ArrayList<KaoyanTestInfo> wrongQuestion_Up_List = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allWrongTestInfo_xiu = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allKaoYanWrongTestInfo = helper.getWrongTestInfo();
        // Only records with is_wrong equal to 1 enter the wrong set. Rows answered right (2) and
        // favorite-only rows are skipped.
        for (KaoyanTestInfo mWrongTestInfo : allKaoYanWrongTestInfo) {///错题集合
            if (allKaoYanWrongTestInfo != null && allKaoYanWrongTestInfo.size() > 0) {
                if (mWrongTestInfo.is_wrong == 1) {
                    allWrongTestInfo_xiu.add(mWrongTestInfo);
                } else if (mWrongTestInfo.is_collection == 1) {
                }
            }
        }
        //去掉同一天同套题，有可能做了两次，一对一错，不去重的话，错题本会有两道错题
        ArrayList<KaoyanTestInfo> allWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        int adds = 1;
        // Keeps the first record of each (time, question_id) pair. Rows (T1,Q), (T1,Q) and (T2,Q)
        // keep (T1,Q) and (T2,Q), so a question appears once per time value.
        for (int i = 0; i < allWrongTestInfo_xiu.size(); i++) {
            adds = 1;
            for (KaoyanTestInfo xiu_allWrongTestInfo : allWrongTestInfo) {
                if (xiu_allWrongTestInfo.time == allWrongTestInfo_xiu.get(i).time && xiu_allWrongTestInfo.question_id.equals(allWrongTestInfo_xiu.get(i).question_id)) {
                    adds = 0;
                }
            }
            if (adds == 1) {
                allWrongTestInfo.add(allWrongTestInfo_xiu.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> temp_allKaoYanWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        KaoyanTestInfo temp_KaoyanTestInfo;
        // Each kept record becomes a clone of the first base question with the same question_id,
        // taking the record's time, flags and Phone. A record whose question is missing from the
        // base table is dropped.
        for (KaoyanTestInfo mWrongTestInfo : allWrongTestInfo) {
            for (KaoyanTestInfo mKaoyanTestInfo : allBaseTestInfo) {
                if (mKaoyanTestInfo.question_id.equals(mWrongTestInfo.question_id)) {
                    temp_KaoyanTestInfo = mKaoyanTestInfo.clone();
                    temp_KaoyanTestInfo.time = mWrongTestInfo.time;
                    temp_KaoyanTestInfo.is_collection = mWrongTestInfo.is_collection;
                    temp_KaoyanTestInfo.Phone = mWrongTestInfo.Phone;
                    temp_KaoyanTestInfo.is_wrong = mWrongTestInfo.is_wrong;
                    temp_allKaoYanWrongTestInfo.add(temp_KaoyanTestInfo);
                    break;
                }
            }
        }
        // clear followed by addAll keeps the same list object, so any list sharing
        // AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(temp_allKaoYanWrongTestInfo);
        ArrayList<KaoyanTestInfo> allCollectionTestInfo_xiu = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allCollectionTestInfo = helper.getCollectionTestInfo();
        allCollectionTestInfo_xiu.clear();
        // Favorites are the rows with is_collection equal to 1, matched to base questions by
        // question_id like the wrong set.
        for (int i = 0; i < allCollectionTestInfo.size(); i++) {///收藏集合
            if (allCollectionTestInfo.get(i).is_collection == 1) {
                allCollectionTestInfo_xiu.add(allCollectionTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> temp_allKaoYanCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo mCollectionTestInfo : allCollectionTestInfo_xiu) {
            for (int i = 0; i < allBaseTestInfo.size(); i++) {
                // MyAnswer is cleared on each base question scanned up to and including the match,
                // so the clone never carries an earlier pick.
                allBaseTestInfo.get(i).MyAnswer = "";
                if (allBaseTestInfo.get(i).question_id.equals(mCollectionTestInfo.question_id)) {
                    temp_allKaoYanCollectionTestInfo.add(allBaseTestInfo.get(i).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = temp_allKaoYanCollectionTestInfo;
    }

    /**
     * Grades the shown question. MyAnswer is rebuilt in option order and compared with the answer
     * after its commas are removed. A match stores is_wrong 2, a non-empty mismatch stores 1, both
     * through saveWrongTestInfo, and an empty pick stores nothing. A and C picked gives "AC", and
     * answer "A,C" becomes "AC", so it is marked right; answer "C,A" would not match, because
     * order counts.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                }
            }
        }
        String replace = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");//去掉多选答案中的逗号再比较
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(replace)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;//答题记录状态是否答对（1,错误；2,正确,0未做题）
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {//答错
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // The pick goes into the server payload. Only a non-empty wrong pick is reported, using
        // the ids setData put into quesInfo for this question.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(replace)) {
            addQeWrong();
        }
    }

    /**
     * With flag false, options are clickable and the picked letters use the selected style. With
     * flag true, options are locked, picked letters are styled, and then letters in the answer
     * turn green, overriding the picked style. MyAnswer "B" with answer "C" shows B selected and C
     * green. Letters are found with contains, so a comma-separated answer works as well.
     */
    private void showAswerSelect(boolean flag) {
        if (!flag) {
            // A
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // B
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            // C
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            // D
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            // E
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // A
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
            // B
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
            // C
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
            // D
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
            // E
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
     * Scrolls to whatever HIGH_SCROLL holds when the runnable runs, not when it was posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * 上一题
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
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            // Each key is prepended, so A and C picked gives "CA". setData later
                            // matches letters with contains, so this order has no effect on what
                            // is restored.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = mQuestionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }
                /*数据统计*/
                UserCountInfo type = new UserCountInfo();
                type.page_code = "KaoyanBase";
                type.page_name = "教育学考研做题详情";
                type.from_page_code = "KaoyanBase";
                type.from_page_name = "教育学考研做题详情";
                type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                type.from_position_name = "上一题";
                type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                type.content_type = "test_content_detail_action";
                type.ext1 = DataManager.Instance().PageStats_year + "";
                type.ext2 = DataManager.Instance().PageStats_title + "";
                type.ext3 = DataManager.Instance().PageStats_index + "";
                type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                type.ext5 = "上一题";
                type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(type);
                // The pre-decrement updates the field before setData receives it, so the field and
                // the shown index stay equal.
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
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = mQuestionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }
                /*数据统计*/
                UserCountInfo type = new UserCountInfo();
                type.page_code = "KaoyanBase";
                type.page_name = "教育学考研做题详情";
                type.from_page_code = "KaoyanBase";
                type.from_page_name = "教育学考研做题详情";
                type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                type.from_position_name = "下一题";
                type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                type.content_type = "test_content_detail_action";
                type.ext1 = DataManager.Instance().PageStats_year + "";
                type.ext2 = DataManager.Instance().PageStats_title + "";
                type.ext3 = DataManager.Instance().PageStats_index + "";
                type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                type.ext5 = "下一题";
                type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(type);
                // The pre-increment keeps the field equal to the index setData draws.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Non-VIP users get the purchase dialog. VIP users have MyAnswer rebuilt (keys prepended, as
     * in navigation), an event logged, and a QQ chat opened with the contact number stored under
     * kefuqq. When the QQ client is missing, a toast asks the user to install it.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = mQuestionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }
                /*数据统计*/
                UserCountInfo type = new UserCountInfo();
                type.page_code = "KaoyanBase";
                type.page_name = "教育学考研做题详情";
                type.from_page_code = "KaoyanBase";
                type.from_page_name = "教育学考研做题详情";
                type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                type.from_position_name = "名师答疑";
                type.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                type.content_type = "test_content_detail_action";
                type.ext1 = DataManager.Instance().PageStats_year + "";
                type.ext2 = DataManager.Instance().PageStats_title + "";
                type.ext3 = DataManager.Instance().PageStats_index + "";
                type.ext4 = DataManager.Instance().PageStats_Number_text + "";
                type.ext5 = "名师答疑";
                type.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                type.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                type.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(type);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The fallback for kefuqq is built before the lookup, so listSystemInfo needs
                    // at least one entry even when a number is stored.
                    String uriUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets all five selectors to the unselected style and clears the keystate of each existing
     * option. The option handlers call it before a single-choice toggle so that only one pick
     * remains. The size checks let it run on questions with fewer than five options.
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
     * Loads the chapter from the database on the main looper after onCreate returns. The questions
     * are those whose chapter_id equals that of the opened entry, and options are attached by
     * appid and question_id. MyAnswer is restored from answer records with is_wrong above 0 and
     * the same time as the opened entry; when one question has several such records, the last one
     * read wins. Shows curQuestion when it is in range, otherwise the first question.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> allBaseTestInfo = helper.getBaseTestInfo();
                // A new list object replaces the shared one before it is filled. A list reused
                // from elsewhere, such as the favorite set, is not changed.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo mKaoYanTestInfo : allBaseTestInfo) {//相应科目相应专接
                    if (mTestInfo.chapter_id.equals(mKaoYanTestInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(mKaoYanTestInfo);
                    }
                }
                // The mQuestionInfo field keeps every option row read from the database, not only
                // those of this chapter.
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo mKaoYanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    mKaoYanTestInfo.q_options = new ArrayList<QuestionInfo>();
                    mKaoYanTestInfo.q_options.clear();
                    for (QuestionInfo questionInfo : mQuestionInfo) {
                        if (questionInfo.appid.equals(mKaoYanTestInfo.appid) && questionInfo.question_id.equals(mKaoYanTestInfo.question_id)) {
                            mKaoYanTestInfo.q_options.add(questionInfo);
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> wrongQuestion_Up_List = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> allWrongTestInfo = helper.getWrongTestInfo();
                wrongQuestion_Up_List.clear();
                for (KaoyanTestInfo mWrongTestInfo : allWrongTestInfo) {
                    // is_wrong above 0 takes both wrong (1) and right (2) records, so any earlier
                    // pick for this time value is restored.
                    if (mWrongTestInfo.is_wrong > 0 && mTestInfo.time == mWrongTestInfo.time) {
                        wrongQuestion_Up_List.add(mWrongTestInfo);
                    }
                }
                for (KaoyanTestInfo mKaoYanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    // Reset first, so a question with no record shows no pick.
                    mKaoYanTestInfo.MyAnswer = "";
                    for (KaoyanTestInfo mWrongTestInfo : wrongQuestion_Up_List) {
                        if (mKaoYanTestInfo.question_id.equals(mWrongTestInfo.question_id)) {
                            mKaoYanTestInfo.MyAnswer = mWrongTestInfo.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(curQuestion);
                    } else {
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText(title + "");
                }
            }
        }, 0);
    }

    private void getFragmentDate() {
        // The wait dialog stays up until onNext or onError closes it.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        // setData writes the same appid into quesInfo, so the server favorite and wrong-answer
        // calls use it too.
        final String appid = "10202";
        ServiceFactory.createService("http://www.studyapp-cn.example/", ReviewsService.class)
                .getChapterQuestionsList(mTestInfo.chapter_id, appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // A reply with any other code, or with no questions, leaves the current
                        // list untouched; only the dialog is closed.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            // Matching by id copies the read state and earlier pick from the local
                            // entry. A server entry with no local match keeps what the server
                            // sent, and setData turns a null MyAnswer into an empty one.
                            for (KaoyanTestInfo mKaoYanTestInfo : Response.getInfo()) {
                                for (KaoyanTestInfo mKaoYanTestInfo_xiu : DataManager.Instance().KaoyanTestinfo) {
                                    if (mKaoYanTestInfo.id.equals(mKaoYanTestInfo_xiu.id)) {
                                        mKaoYanTestInfo.isread = mKaoYanTestInfo_xiu.isread;
                                        mKaoYanTestInfo.MyAnswer = mKaoYanTestInfo_xiu.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                            // Saving runs on a separate thread, so the database writes for the
                            // whole chapter and its options do not hold up showing the question.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanBase.this);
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
                            // Same start rule as getLocalData: curQuestion if it falls inside the
                            // new list, otherwise the first question.
                            if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                                setData(curQuestion);
                            } else {
                                number = 0;
                                setData(number);
                            }
                            btn_title.setText(title + "");
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                });
    }

    /**
     * Draws the question at the given index and makes it the current one. The parameter hides the
     * field number, so inside this method number means the argument. It marks the question read
     * and saves it, restores the pick from MyAnswer, fills texts and selectors, and stores
     * progress in ConfigManager. It also advances the course image.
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
        TextView_title.setText(title + "");
        // Answer, explanation and favorite buttons are shown on each call. The VIP, share and
        // submit buttons are hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        final KaoyanTestInfo mKaoyan = DataManager.Instance().KaoyanTestinfo.get(number);
        // Stored on DataManager as the current question.
        DataManager.Instance().curKaoyanTestInfo = mKaoyan;
        Intent intent = getIntent();
        // title is read again from the intent on each call and replaced by the year plus 真题 when
        // the opened entry has a year. TextView_title was set above, before this replacement.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // quesInfo is refilled for this question. wanswer starts empty until intoWrongBase grades
        // a pick.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mKaoyan.id;
        quesInfo.question_id = mKaoyan.question_id;
        quesInfo.chapter_parent_id = mKaoyan.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = mKaoyan.chapter_id;
        quesInfo.title = mKaoyan.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10202";
        quesInfo.ranswer = mKaoyan.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question read and writes its base row right away, so the read state is kept
        // even if the screen closes without an answer.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        // A null MyAnswer becomes an empty string, so the contains calls below have a string to
        // check.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        if (mKaoyan.q_options != null && mKaoyan.q_options.size() > 0) {
            // Selection is restored by letter. An option is set picked when MyAnswer contains its
            // letter, but no option is cleared here, so keystates already true stay true. MyAnswer
            // "AC" picks indices 0 and 2.
            if (mKaoyan.q_options.size() > 0) {
                title_question_title_a.setText(mKaoyan.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    mKaoyan.q_options.get(0).keystate = true;
                }
            }
            if (mKaoyan.q_options.size() > 1) {
                title_question_title_b.setText(mKaoyan.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    mKaoyan.q_options.get(1).keystate = true;
                }
            }
            if (mKaoyan.q_options.size() > 2) {
                title_question_title_c.setText(mKaoyan.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    mKaoyan.q_options.get(2).keystate = true;
                }
            }
            if (mKaoyan.q_options.size() > 3) {
                title_question_title_d.setText(mKaoyan.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    mKaoyan.q_options.get(3).keystate = true;
                }
            }
            // The E row exists only for questions with five or more options and is hidden
            // otherwise.
            if (mKaoyan.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mKaoyan.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    mKaoyan.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mKaoyan.title)) {
                title_question_title.setText(mKaoyan.title);
            }
            if (!TextUtils.isEmpty(mKaoyan.s_num)) {
                title_question_book_title.setText(mKaoyan.s_num);
            }
            // This pass appends to the MyAnswer read above. The value is rebuilt from scratch
            // further down, so only the last loop decides what is kept.
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                }
            }
            // Each selector is shown only when its option exists and is styled from its keystate.
            // Missing options hide their selectors, so three options show A to C.
            if (mKaoyan.q_options.size() > 0) {
                if (mKaoyan.q_options.get(0).keystate) {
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
            if (mKaoyan.q_options.size() > 1) {
                if (mKaoyan.q_options.get(1).keystate) {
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
            if (mKaoyan.q_options.size() > 2) {
                if (mKaoyan.q_options.get(2).keystate) {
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
            if (mKaoyan.q_options.size() > 3) {
                if (mKaoyan.q_options.get(3).keystate) {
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
            if (mKaoyan.q_options.size() > 4) {
                if (mKaoyan.q_options.get(4).keystate) {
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
            // A question with no options blanks all option texts and hides all five selectors.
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
        // Type "1" is single choice and "2" is multiple choice. Any other type is treated as an
        // analysis question: it hides the option area and the answer block and shows the start
        // button for the subjective page.
        if (!TextUtils.isEmpty(mKaoyan.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String splicetext = "";
            String subject_name = "";// 题型
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                splicetext = mKaoyan.s_num + " ， " + mKaoyan.number + "(单选题)" + " " + mKaoyan.title;
                subject_name = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                splicetext = mKaoyan.s_num + " ， " + mKaoyan.number + "(多选题)" + " " + mKaoyan.title;
                subject_name = "多选";
            } else {
                splicetext = mKaoyan.s_num + " ， " + mKaoyan.number + "(分析题)" + " " + mKaoyan.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                subject_name = "分析";
            }

            SpannableString ss = new SpannableString(splicetext);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mKaoyan.s_num + " ， ").length(), mKaoyan.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font is loaded from assets on each call.
            Typeface mType = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mType);
            title_question_title.setText(" " + mKaoyan.title);
            title_info_question_title.setText(subject_name);
            title_question_book_title.setText(mKaoyan.number);
            // With s_num set, the subtitle reads ——<number>  第<s_num>题 in place of the plain
            // number.
            if (!TextUtils.isEmpty(mKaoyan.s_num)) {
                title_question_book_title.setText("——" + mKaoyan.number + "  第" + mKaoyan.s_num + "题");
            }
        }
        // Each marker is removed, and the last one found names the heading, checked in the order
        // 干扰排除, 答案要点, 参考答案. A text with 【干扰排除】 and 【参考答案】 loses both markers and gets the heading
        // 参考答案. With no marker, the heading is 答案解析.
        if (!TextUtils.isEmpty(mKaoyan.explain)) {
            String ztexplain = mKaoyan.explain;
            String subject_explain = "" + ztexplain;
            String subject_explain_title = "答案解析";
            if (ztexplain.contains("【干扰排除】")) {
                ztexplain = ztexplain.replace("【干扰排除】", "");
                subject_explain = "" + ztexplain;
                subject_explain_title = "干扰排除";
            }
            if (ztexplain.contains("【答案要点】")) {
                ztexplain = ztexplain.replace("【答案要点】", "");
                subject_explain = "" + ztexplain;
                subject_explain_title = "答案要点";
            }
            if (ztexplain.contains("【参考答案】")) {
                ztexplain = ztexplain.replace("【参考答案】", "");
                subject_explain = "" + ztexplain;
                subject_explain_title = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(subject_explain_title);
            textview_answer_option_3_expain.setText(subject_explain);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The restore text gets its heading and marker handling the same way. Its row and text
        // view are set hidden on both branches.
        if (!TextUtils.isEmpty(mKaoyan.restore)) {
            String restore_explain = "" + mKaoyan.restore;
            String restore_explain_title = "干扰项分析";
            String restore_explain_xiu = "" + mKaoyan.restore;
            if (restore_explain_xiu.contains("【题目分析】")) {
                restore_explain_xiu = restore_explain_xiu.replace("【题目分析】", "");
                restore_explain = "" + restore_explain_xiu;
                restore_explain_title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(restore_explain_title);
            textview_answer_option_3_reduc.setText(restore_explain);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // Final rebuild of MyAnswer in option order from the restored keystates: indices 0 and 2
        // picked gives "AC".
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;

                }
            }
        }
        // The answer line is reset to the correct answer only. The answer and explanation buttons
        // add the user's pick when tapped.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String text = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            textview_answer_option_3_answer.setText(Html.fromHtml(text));
        }
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter shows a one-based position: index 4 of 20 gives "<subject> 5/20".
        // subject_name is overwritten with KaoyanBasetitle when that is non-empty.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The label follows the favorite key written by the collect button, where 2 means
        // favorited.
        if (ConfigManager.Instance(mContext).loadInt(
                DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Progress is saved under appid + chapter_id + chapter_parent_id and, below, under the
        // intent title. ZuiXinZhuanJie records that title, which lets onCreate recognise the
        // chapter viewed last.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid
                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);
        /*
         * 广告图变化
         */
        adClassIndex += 1;
        // The image index advances once per call and wraps: with three courses it runs 0, 1, 2, 0.
        // toClassDetils reads the same index, so it opens the course whose image is shown.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String adclassImage = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;//课程图间隔变化
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // 加载图片
        Picasso.get().load(adclassImage).into(ad_class_image);
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title")
                , number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie"
                , intent.getStringExtra("title"));
    }

    private void toClassDetils() {
        // Opens the detail of the course whose image is shown, passing an analytics object and the
        // source codes, and starts it through mContext with FLAG_ACTIVITY_NEW_TASK. It reads the
        // current question's s_num, so the shared list needs an entry at number.
        Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo type = new UserCountInfo();
        type.from_page_code = "KaoyanBase";
        type.from_page_name = "教育学考研做题详情";
        type.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        type.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        mIntent.putExtra(UserCountInfo.TYPE_USER, type);
        mIntent.putExtra("from_page_code", "KaoyanBase");
        mIntent.putExtra("from_position_code", "ListView" + number);
        mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(mIntent);
    }

    //收藏
    private void addQeFav() {
        // Sends the favorite from quesInfo, subscribing on the io scheduler and observing on the
        // main thread. A toast appears only for result code 200. Errors are ignored, and the local
        // favorite key and database row stay as the collect button set them.
        ServiceFactory.createService("http://www.studyapp-cn.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id
                        , quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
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
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }
                    }

                });
    }

    //错题
    private void addQeWrong() {

        // Reports a wrong answer with the correct answer (ranswer), the given pick (wanswer) and
        // the platform and source tags. Only a 200 result shows a toast; a failure leaves the
        // local record as saved.
        ServiceFactory.createService("http://www.studyapp-cn.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id
                        , quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer
                        , quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }

                });
    }

    //取消收藏
    private void cancelQeFav() {
        // Removes the server favorite. It identifies the favorite by phone, question id, both
        // chapter ids and appid, not by source id.
        ServiceFactory.createService("http://www.studyapp-cn.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id
                        , quesInfo.chapter_id, quesInfo.appid)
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
                        }
                    }

                });
    }

    //取消错题收藏
    private void cancelQeWrong() {
        // Same call shape as cancelQeFav, for the server wrong-answer set, with a toast on a 200
        // result.
        ServiceFactory.createService("http://www.studyapp-cn.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id
                        , quesInfo.chapter_id, quesInfo.appid)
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
                        }
                    }

                });
    }

    /*
    *  记录SNS分享结果
    * */
    private void addUserShareRecord(String is_success) {
        // Reports a share or purchase choice for the current chapter. Callers pass "0" for a
        // cancelled share, "1" for a completed share, "2" for a direct purchase and "3" for a
        // course purchase. This call uses a different base host from the other calls, and its
        // response is ignored.
        ServiceFactory.createService("http://www.studyapp.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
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

    /**
     * Starts a share for msg.what 1 to 5: QZone, QQ, WeChat Moments, WeChat, Sina Weibo; any other
     * value does nothing. On completion, each listener toggles the explanation panels as the
     * explanation button does, records status 1 and stores 1 under today's chapter unlock key.
     * Cancel records status 0, and errors do nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The title link and the site link point to the same app page, and the image
                    // is a fixed remote picture.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.studyapp-cn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setSite("学途");
                    sp.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    Platform qZone = ShareSDK.getPlatform (QZone.NAME);
                    qZone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // On a completed share, an open explanation panel is closed, and a
                            // closed one is opened with the options locked and the correct letters
                            // shown.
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
                            // This is the same key the explanation button checks. After a
                            // completed share, the first ten questions of this chapter open
                            // without a prompt until the date changes.
                            String times = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(times, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            // Records the cancelled share; the unlock key is not written, so the
                            // next tap prompts again.
                            addUserShareRecord("0");

                        }
                    });
                    qZone.share(sp);
                    break;
                case 2:
                    // QQ receives the same parameters as QZone, and its listener does the same
                    // unlock and recording.
                    Platform.ShareParams sp1 = new Platform.ShareParams();
                    sp1.setText("教育学考研带您刷题");
                    sp1.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp1.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp1.setImageUrl("https://video.studyapp-cn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp1.setSite("学途");
                    sp1.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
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
                            String times = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(times, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");

                        }
                    });
                    qq.share(sp1);
                    break;
                case 3:
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    // WeChat Moments is sent as a web page, carrying image data, an image URL and
                    // the app page link.
                    sp2.setShareType(Platform.SHARE_WEBPAGE);
                    sp2.setImageData(bitmap);
                    sp2.setText("教育学考研带您刷题");
                    sp2.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp2.setImageUrl("https://video.studyapp-cn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform mWeChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    mWeChatMoments.setPlatformActionListener(new PlatformActionListener() {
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
                            String times = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(times, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");

                        }
                    });
                    mWeChatMoments.share(sp2);
                    break;
                case 4:
                    // WeChat chats are sent as a web page in the same way as Moments, with the
                    // same unlock on completion.
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(bitmap1);
                    sp3.setText("教育学考研带您刷题");
                    sp3.setImageUrl("https://video.studyapp-cn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp3.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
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
                            String times = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(times, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechat.share(sp3);
                    break;
                case 5:
                    String rootPath;
                    String iconPath;
                    // The Weibo image path is under external storage when it is mounted, otherwise
                    // under the data directory, in knapp/cet6/audio. mkdir creates one level at a
                    // time, so each parent directory is made before its child.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        rootPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File rootDir = new File(rootPath);
                        if (!rootDir.exists()) {
                            rootDir.mkdir();
                        }
                        File cet6Dir = new File(rootDir.toString() + "/cet6");
                        if (!cet6Dir.exists()) {
                            cet6Dir.mkdir();
                        }
                        File audioDir = new File(cet6Dir.toString() + "/audio");
                        if (!audioDir.exists()) {
                            audioDir.mkdir();
                        }
                        iconPath = audioDir.toString() + "/icon.png";
                    } else {
                        rootPath = Environment.getDataDirectory().toString() + "/knapp";
                        File rootDir = new File(rootPath);
                        if (!rootDir.exists()) {
                            rootDir.mkdir();
                        }
                        File cet6Dir = new File(rootDir.toString() + "/cet6");
                        if (!cet6Dir.exists()) {
                            cet6Dir.mkdir();
                        }
                        File audioDir = new File(cet6Dir.toString() + "/audio");
                        if (!audioDir.exists()) {
                            audioDir.mkdir();
                        }
                        iconPath = audioDir.toString() + "/icon.png";
                    }
                    File file = new File(iconPath);
                    if (!file.exists()) {
                        file.delete();
                    }
                    // Weibo receives a local image path plus the remote image URL. The text itself
                    // carries the app link, since no separate link field is set.
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    sp4.setImageUrl("https://video.studyapp-cn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp4.setImagePath(iconPath);
                    sp4.setText("#考研# @学途考研 @考研政治李明 我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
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
                            String times = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Stores the unlock for Weibo shares too, so all five platforms grant
                            // the same daily access.
                            ConfigManager.Instance(mContext).putInt(times, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    weibo.share(sp4);
                    break;
            }
        }
    };


}
