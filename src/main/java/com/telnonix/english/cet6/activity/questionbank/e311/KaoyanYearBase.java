/*
 * Runs a one-question-at-a-time practice screen for a year's question set. Questions sit in the
 * shared list DataManager.KaoyanTestinfo, which is filled from the local ZDBHelper database, from
 * the server, or from the stored wrong and collected sets, depending on the "position" extra.
 * setData(index) draws the entry at that index, and the field number says which entry every click
 * handler works on. Option clicks flip QuestionInfo.keystate flags, and MyAnswer is rebuilt from
 * those flags before any grading. The answer and explanation actions reveal results, record right
 * or wrong outcomes locally and on the server, and give explanations only to members, to users who
 * shared today, or through purchase dialogs.
 */
package com.telnonix.english.cet6.activity.questionbank.e311;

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
 * @describe 考研真题做题详情
 *
 */
public class KaoyanYearBase extends BasisActivity {
    private Context mContext;
    ScrollView my_ScrollView;
    // 向右的动画
    private Animation myAnimation_Translate_left;
    // 向左的动画
    private Animation myAnimation_Translate_right;
    ImageView ad_class_image;//课程广告
    ImageView ad_class_image_4;//课程广告
    LinearLayout ll_item_answer_option_4_class;//课程广告
    /**
     * Entry mode read in onCreate. The exact strings "wrong" and "collection" select the
     * wrong-question and collected-question sets, and they also decide how the delete button
     * rebuilds the list. Any other value, including the "0" produced when the extra is missing,
     * loads the regular question set.
     */
    String curPosition = "";

    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;

    TextView title_info_question_title;               // 标题类型
    TextView title_question_book_title;               // 真题题号
    TextView title_question_page_title;               // 页数
    MixtureTextView title_question_title_cai1_num;    // 材料题的题号

    MixtureTextView title_question_title;             // 标题
    MixtureTextView title_question_title_fenxi;       // 材料分析

    Button btn_title;                          // 右上角十字图标
    Button btn_title_left;                     // 左上角返回键
    Button btn_title_right;                    // 右上角返回键
    Button btn_title_delete;                   // 取出掉收藏或者错题的图标
    TextView TextView_title;                          // 窗口标题
    RelativeLayout title_question_content_relativelayout;                         // 选项部分

    TextView tv_kaoyan_left;                       // 上一题
    ImageView ig_kaoyan_left;                      // 上一题图标
    ImageView ig_kaoyan_right;                     // 下一题图标
    TextView tv_kaoyan_right;                      // 下一题
    TextView tv_kaoyan_kefu;                       // 名师答疑
    LinearLayout ll_kaoyan_kefu;                   // 名师答疑的图标

    Button title_question_content_option_answer;        // 查看答案
    Button title_question_content_option_expain;        // 查看解析
    Button title_question_content_option_tijiao;        // 交卷
    Button title_question_content_option_shoucang;      // 收藏
    Button title_question_content_option_vipinfo;       // 课程广告
    Button title_question_content_option_share;         // 名师答疑

    TextView textview_answer_option_3_reduc_title;      // 分析标题
    TextView textview_answer_option_3_reduc;            // 分析内容
    LinearLayout ll_item_answer_option_3_reduc;         // 分析框
    LinearLayout ll_item_answer_option_3_expain;        // 解析框
    LinearLayout ll_answer_option_3_reduc;              // 分析和解析框
    TextView textview_answer_option_3_expain_title;     // 解析标题
    TextView textview_answer_option_3_expain;           // 解析内容
    TextView textview_answer_option_3_answer;           // 答案内容
    LinearLayout ll_answer_option_3_answer;             // 答案框

    LinearLayout ll_start_to_do;                        // 开始做题框
    Button btn_start_to_do;                             // 开始做题

    private EducationSubjectivePage subjective_page;    // 材料填写页面
    LinearLayout linearlayout_answer_option_1;          // 材料题的答案框
    LinearLayout linearlayout_shangxia;                 // 材料题的题目上下控制window滑动

    LinearLayout ll_question_content_option_E;          // 有没有E项
    LinearLayout relativelayout_answer_and_expain;      // 答案和解析

    /**
     * Wait dialog opened by the delete button while the list is rebuilt. It is closed in both
     * outcomes of that handler, and getFragmentDate also closes it when its request ends.
     */
    Dialog mDialog;                                     // Dialog

    String title = "";                                   // Activity 标题
    String parent_title = "";                            // 二级章节标题
    String media_url = "";                               // 视频地址

    /**
     * Index into DataManager.myRecoAdClassList for the top banner. onCreate shows entry 0, and
     * every setData call then advances it by one and wraps to 0 at the list size, so with three
     * courses the banner goes 0, 1, 2, 0. toClassDetils passes the entry at this index, so the
     * course that opens always matches the banner on screen.
     */
    int adClassIndex = 0;                                // adClassList的下标 每次下一题后加1
    /**
     * Index of the shown question within DataManager.KaoyanTestinfo. Every click handler reads the
     * current entry through it at click time, so it must stay within 0 to size()-1. After onCreate
     * only topQuestion and nextQuestion move it, one step at a time.
     */
    public int number = 0;                                   // 题目下标
    public int curQuestion = 0;                          // 考研当前题目
    TestInfo mTestInfo;                                  // 做题的信息
    /**
     * Day string that prefixes preference keys. The free-share counter and the share unlock are
     * therefore stored per calendar day, and a new day starts with fresh keys.
     */
    String today;

    /**
     * Database helper, created lazily by whichever path needs it first: initHelpData,
     * getLocalData, setData or the save thread in getFragmentDate. Which of these runs first
     * depends on the entry mode.
     */
    ZDBHelper helper;                                    // 数据库
    ArrayList<QuestionInfo> mQuestionInfo;               // 题目的选项集合

    /**
     * Finger position at ACTION_DOWN. When the finger lifts it is compared with mCurPosX and
     * mCurPosY, the last ACTION_MOVE position, to detect a horizontal swipe.
     */
    private float mPosX;// 点击位置
    private float mPosY;// 点击位置

    /**
     * Start at -1 and are overwritten by each ACTION_MOVE. They are only read when move is true,
     * so the -1 start never takes part in a swipe decision.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;

    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP. A tap with no movement therefore never
     * counts as a swipe, and a gesture cannot reuse the move flag of an earlier gesture.
     */
    boolean move = false;                                // 是否发生手指上下移动 true 为是false 为否

    Handler handler = new Handler();                     // window滑动的handler
    /**
     * Target y offset for the delayed scroll runnable. The answer and explanation handlers replace
     * the 800 default with the current height of the question title view, so the scroll lands just
     * below the question text.
     */
    int HIGH_SCROLL = 800;                               // window滑动

    /**
     * Request fields shared by the server calls addQeFav, addQeWrong, cancelQeFav and
     * cancelQeWrong, and by the phone value in addUserShareRecord. setData refills them for the
     * current question, and intoWrongBase sets wanswer just before posting, so these calls refer
     * to whichever question setData drew last.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();// 错题集题目实体类

    /**
     * Share channel counter from 1 to 5, stored under today + "freeNumber". It chooses the wording
     * of the free-share dialog and the message code sent to handlerImageSpan, and it moves to the
     * next channel each time the user picks the free share.
     */
    int freeNumber = 1;                                  // 免费次数


    /**
     * Reads the entry mode and start index from the intent, clears and hides the question widgets,
     * then fills DataManager.KaoyanTestinfo for the mode before the first setData call. Each
     * branch checks that the list is non-empty before calling setData, which needs an entry at the
     * index. Afterwards it restores the daily share counter, loads both course banners and sizes
     * them from the stored screen width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kaoyan_main_education_year_layout);
        mContext = this;
        Intent intent = getIntent();
        // A string extra wins. Otherwise getIntExtra falls back to 0, so an intent without the
        // extra gives "0", which is not a special mode and takes the regular load path below.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";// 区分是那个页面跳转过来
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // Both indices start at the requested question, or at 0 when the extra is absent.
        number = curQuestion = intent.getIntExtra("curQuestion", 0);
        // A non-empty year on the shared current test info replaces the intent title with that
        // year followed by 真题. setData applies the same rule again on every render.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // Formats the current day with the pattern yyyy年MM月dd日. The result is joined to preference
        // keys further down and in the explanation handler.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        findView();

        // Everything starts empty and hidden until a question is available. setData restores
        // option texts, option buttons and the action row once it has an entry to draw.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");

        title_info_question_title.setText("");
        title_question_book_title.setText("");

        TextView_title.setText(title + "");

        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);

        // Hides the whole action row. setData shows the answer, explanation and collect buttons
        // again and keeps the rest hidden.
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        btn_title_delete.setVisibility(View.GONE);
        // An empty position string takes the same load path as an unrecognised mode.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                // 错题集
                btn_title_delete.setVisibility(View.VISIBLE);
                // Wrong mode adds the stored wrong questions of the same paper, matched by the
                // time field of mTestInfo, to the shared list as it stands; the list is not
                // cleared first. Only entries already present in DataManager.AllmWrongTestInfo at
                // this point can appear.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // When no wrong question matches, nothing is drawn and the widgets stay in the
                // empty state set above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                // 收藏
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collection mode makes the shared list the collection list object itself rather
                // than a copy. Changes to KaoyanTestinfo entries are therefore also seen through
                // AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // 历年真题
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // setData saves the last title under ZuiXinZhuanJie. When the screen is opened
                // again for that same title with a positive start index, the list already held in
                // DataManager is reused and drawn directly, with no database or server load.
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // Regular load: getLocalData posts its work to the main-thread handler with no
                    // delay, so it runs after onCreate returns. getFragmentDate then asks the
                    // server, and its reply replaces the list when it arrives. Both deliver on the
                    // main thread, so they never run at the same time.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            // Same two-step load as the regular branch when no mode string is present.
            getLocalData();
            getFragmentDate();
        }

        // 获取免费次数
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        // A negative stored counter is treated as unset: it restarts at 1 and is saved for today,
        // so the first free-share offer of the day names the first channel.
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }


        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first banner shows the image of the first recommended course. setData moves on from
        // here, so the first drawn question already shows the second course when the list holds
        // more than one.
        adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);

        // The course block stays hidden when the stored is_miReview string contains the given
        // marker, and is shown otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // 点击课程跳转
        ad_class_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });

        //课程广告
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgurl = "https://video.xuetu.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";

        Picasso.get().load(imgurl).into(ad_class_image_4);
        // The second banner stands for the current question's video. Tapping it goes through the
        // membership check with the address setData left in media_url, which is empty when the
        // question has no video.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        // Both banners share one LayoutParams object. The width is the stored screen width minus
        // 160 and minus 100, and the height keeps a 640 by 360 ratio with integer division. For a
        // width of 1080 the image is 820 wide and 360 * 820 / 640 = 461 high. Multiplying before
        // dividing keeps the fraction from truncating early.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0);
        int height = 360 * (width - 160 - 100) / 640;
        layoutParams.height = height;
        layoutParams.width = width - 160 - 100;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);

    }

    /**
     * Starts the player with the given video address, style "1" and fixed class and lesson extras.
     * It is reached only through verifyVipinfo.
     */
    private void goToPlay(String videoInfo) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Members, for whom isVip() returns 1, play the video directly. Everyone else gets the
     * membership dialog and no playback.
     */
    private void verifyVipinfo(final String videoInfo) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true, true);
        }
    }

    /**
     * <p>
     * Description: 找到view,各类事件
     * </p>
     */
    private void findView() {
        // Binds every view and registers every listener, so onCreate must call it before any
        // widget field is used. The listeners read the field number when they fire, so they always
        // act on the question shown at that moment, not the one shown when they were registered.
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slides the question area from its place to one full parent width to the right over 500
        // ms. It plays after a swipe that goes back a question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));// 设置加速减速的视图特征

        // The reverse slide, from one parent width to the right back into place over 500 ms. It
        // plays after a swipe that goes forward.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));// 设置加速减速的视图特征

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

        // All five option buttons start in the unselected look, orange text on the normal
        // background. setData and showAswerSelect repaint them from the stored flags afterwards.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        // Each option handler below follows one pattern: check that the option index exists, reset
        // the choices for single-choice questions, flip the option flag and its look, rebuild
        // MyAnswer from the flags, then log a statistics record.
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                /*
                 * 选项A事件
				 */
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Option A needs at least one option. The guard size() > k for option index k
                // keeps clicks on short or empty option lists from indexing past the end.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single-choice questions (type "1") hideButton clears every flag and look
                    // first, so the toggle below always selects. Clicking the chosen option again
                    // leaves it selected, and choosing another option moves the selection.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // For other types the click flips this flag and the matching look, so several
                    // options can be held at once in a multiple-choice question.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer keeps only the letter of the button last clicked, even when
                    // that click just removed the choice.
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // MyAnswer is rebuilt from the flags rather than from the click, in option
                    // order. With A and C flagged it becomes "AC", and with none flagged it stays
                    // "".
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // 投放统计的代码
                    UserCountInfo info = new UserCountInfo();
                    // Each click sends one statistics record through UIUtils.setPageStatslog. ext1
                    // to ext4 come from DataManager page fields, and ext6 to ext8 carry the
                    // question's s_num, the rebuilt MyAnswer and the correct answer at click time.
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // The position code joins s_num, the option slot and 0, so for s_num "12" and
                    // option A it reads "Button_12_1_0".
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                    info.from_position_name = "选择答案A";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案A";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                /*
                 * 选项B事件
				 */
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option B, index 1, follows the same flow as A. It needs at least two options, so
                // on a question with a single option a click on B changes nothing.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Flips flag 1. For single-choice questions it was cleared by hideButton just
                    // before, so this always selects B.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // 投放统计的代码
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // Slot 2 marks option B, giving for example "Button_12_2_0".
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                    info.from_position_name = "选择答案B";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案B";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                /*
                 * 选项C事件
				 */
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option C, index 2, needs at least three options. Otherwise it matches A.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // 投放统计的代码
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // Slot 3 marks option C in the position code.
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                    info.from_position_name = "选择答案C";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案C";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                /*
                 * 选项D的事件
				 */
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Option D, index 3, needs at least four options.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // 投放统计的代码
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // Slot 4 marks option D in the position code.
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    info.from_position_name = "选择答案D";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案D";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }

            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                /*
                 * 选项E的事件
				 */
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Option E, index 4, needs at least five options. setData also hides the E row
                // below five options, so this guard matters mainly when a click arrives during a
                // redraw.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Flips flag 4. Only questions with five or more options reach this point.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;

                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // 投放统计的代码
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    info.from_position_name = "选择答案E";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案E";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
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
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 投放统计的代码
                UserCountInfo info = new UserCountInfo();
                // The back button logs a return action for the current question and then closes
                // the screen. The log reads KaoyanTestinfo at the field index, so it reports the
                // question shown when the button is pressed.
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 0 + "_" + 0;
                info.from_position_name = "返回";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "返回";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // Closes the screen after the log record is built and handed off.
                finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Shows the app page dialog. The declared ParseException is only printed, and the screen
        // stays open.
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
        // Removes the shown question from the wrong or collected set. It then rebuilds both sets
        // from the database through initHelpData and reloads the shared list for the mode, in the
        // same way onCreate does.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only wrong and collection modes change anything. In any other mode the wait
                // dialog below is still opened, and the two branches that follow are skipped.
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog is closed in both outcomes at the end of this handler.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);

                    // 删除收藏或者错题
                    if (curPosition.equals("wrong")) {
                        // 删除错题
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // The update must reach the database before initHelpData reads it back, or
                        // the removed question would be rebuilt into AllmWrongTestInfo.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // The shared list is emptied and refilled with the same paper time filter
                        // onCreate uses, so it now holds only the paper's remaining wrong
                        // questions.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // 删除收藏
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // Writes the cleared collection flag before the rebuild, for the same
                        // reason as in the wrong branch.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // clear() empties the list object KaoyanTestinfo still points to, which in
                        // collection mode is the previous collection list. The field is then
                        // pointed at the fresh collection list initHelpData has just built.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // 重新设置收藏或者错题
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // Drawing restarts at the first remaining entry of the rebuilt list.
                        setData(0);
                        btn_title.setText(title + "");
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        // 无删除数据时退出页面
                        DialogThridUtils.closeDialog(mDialog);
                        // With nothing left to show, the screen closes.
                        finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) (findViewById(R.id.title_question_content_relativelayout));
        // Turns a horizontal swipe over the question area into question navigation and always
        // consumes the touch. On release it counts as a swipe only when a move happened, the
        // horizontal distance beats the vertical one, and it exceeds 5 pixels.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float diffx = mCurPosX - mPosX;
                            float diffy = mCurPosY - mPosY;
                            // Positive difference means the finger moved right, which goes to the
                            // previous question; negative goes to the next. Example: down at
                            // x=100, last move at x=300, with y nearly unchanged, gives +200, so
                            // topQuestion runs and the slide-right animation plays.
                            if (Math.abs(diffx) > Math.abs(diffy)) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向左滑动
                                    topQuestion();// 上一题
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向右滑动
                                    nextQuestion();// 下一题
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the latest move position is kept, so the distance runs from the
                        // down point to the last move before release.
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning true keeps the move and up events of this gesture coming to this
                // listener.
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Switches the action row to the answered layout and hands grading to intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                // Grades and saves only when MyAnswer is non-empty; an unanswered question is
                // neither saved nor posted.
                intoWrongBase();
            }
        });

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // The preference int stored under the question id marks a collected question, with 2
        // meaning collected. The same marker decides the button label in setData.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Un-collecting writes the cleared flag to the database, calls the server and
                // resets the marker to 0.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    // 取消收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Collecting sets the marker and calls the server only when the database save
                    // reports success. After a failed save the button keeps saying 添加收藏.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The label of the course button comes from the stored class description.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);

        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer from the flags, fills the answer text, and toggles the answer box. The
        // outcome is saved only when the user has chosen something that differs from the stored
        // answer.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }
                // Without a stored answer the answer text is left unchanged, but the box still
                // toggles below.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String myAnswerJuge = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        myAnswerJuge = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        myAnswerJuge = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";

                        // This compares against the raw answer, commas included, while
                        // intoWrongBase strips commas before grading. With answer "A,C" and
                        // MyAnswer "AC" this check calls intoWrongBase, which then grades the
                        // question as correct.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    // Type "3" questions show the raw answer text instead of the my-answer and
                    // correct-answer markup.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        myAnswerJuge = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }

                    // Html.fromHtml turns the font tags into colour spans, so the user's answer
                    // shows dark grey and the correct answer green.
                    textview_answer_option_3_answer.setText(Html.fromHtml(myAnswerJuge));
                }

                // A visible answer box means this click hides it and re-enables the options.
                // Otherwise the box opens and the options lock, with the correct letters painted
                // green.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    // 隐藏答案

                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                    showAswerSelect(false);

                } else {
                    // 显示答案

                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                    showAswerSelect(true);
                }
                // Scrolls to just below the question title. The 200 ms delay leaves time for the
                // visibility change to be laid out before the scroll position is used.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);


                // 投放统计的代码
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                info.from_position_name = "正确答案";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "正确答案";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);
            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Rebuilds MyAnswer and the answer text in the same way as the answer button, then decides
        // whether the explanation may be shown. Members toggle it freely; others need today's
        // share unlock for the chapter, and otherwise get a share or purchase dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String myAnswerJuge = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        myAnswerJuge = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        myAnswerJuge = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";

                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        myAnswerJuge = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(myAnswerJuge));
                }


                // Members, for whom isVip() returns 1, toggle the answer and explanation boxes
                // together, log the action and return, so none of the unlock logic below runs for
                // them.
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        // 隐藏解析

                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);

                    } else {
                        // 显示解析
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);

                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);


                    // 投放统计的代码
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    info.from_position_name = "解析";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "解析";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                    return;
                }

                // The unlock key joins the day string with the question's appid, chapter_id and
                // chapter_parent_id. A completed share therefore unlocks every question of the
                // same chapter for the rest of the day. The share callbacks in handlerImageSpan
                // store 1 under this same key.
                String sp_key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                int isShowDialog = ConfigManager.Instance(mContext).loadInt(sp_key);

                // Users with the unlock may open explanations only at indices 0 to 9. From index
                // 10 on they get the dialogs below even after sharing.
                if (isShowDialog == 1 && number < 10) {
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        // 隐藏解析

                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);

                    } else {
                        // 显示解析
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);

                    }
                } else {
                    // 分享查看解析
                    if (freeNumber > 5) {
                        freeNumber = 1;
                    }
                    if (freeNumber <= 1) {
                        freeNumber = 1;
                    }

                    String msg_score;
                    // The counter chooses a message that names the channel handlerImageSpan will
                    // use for the same code: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Sina
                    // Weibo.
                    switch (freeNumber) {
                        case 1:
                            msg_score = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 2:
                            msg_score = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 3:
                            msg_score = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 4:
                            msg_score = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 5:
                            msg_score = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        default:
                            msg_score = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                    }
                    // Indices 0 to 4 are offered a free share or a direct purchase. Later
                    // questions without the unlock get only the two purchase choices.
                    if (number < 5) {
                        // 分享弹框
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("获取VIP使用权限")
                                .setContentText(msg_score)
                                .setCancelText("免费分享")
                                .setConfirmText("直接购买")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Sends the current counter as the message code, then
                                        // advances it, wrapping from 5 back to 1, and saves it for
                                        // today. Example: counter 3 shares to WeChat Moments and
                                        // stores 4, so the next offer names WeChat.
                                        sDialog.dismiss();
                                        handlerImageSpan.sendEmptyMessage(freeNumber);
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
                                // Share record code "2" marks the direct-purchase choice before
                                // the membership dialog opens.
                                addUserShareRecord("2");
                                DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
                            }
                        }).show();
                    } else {
                        // 购买弹框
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
                                        // Opens the banner course and records code "3" for the
                                        // buy-a-course choice.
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
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Opens the teacher Q&A path, which only members can use.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and icon on the left both step back, and the two on the right both step
        // forward; swipes reach the same methods.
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

        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        // The written-answer page starts hidden with question type "writting". The start button
        // reveals it and relabels itself 继续做题.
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

        // While the written-answer page has focus the up and down control row is hidden, and it
        // comes back when focus leaves.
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
     * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the database. Every
     * base question gets its options attached, and wrong records are de-duplicated. Each kept
     * record is then matched to its base question, and a clone of that question takes the record's
     * time, flags and Phone. The delete button calls this after writing its change so both sets
     * reflect the database.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Reads the base questions and every stored option in one go, then matches them in memory.
        ArrayList<KaoyanTestInfo> testinfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> qTestInfo = helper.getQuestionTestInfo();
        // An option belongs to a question only when both appid and question_id agree. One scan of
        // all options runs per question, so the work grows with questions times options.
        for (KaoyanTestInfo info : testinfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo qinfo : qTestInfo) {
                if (qinfo.appid.equals(info.appid) && qinfo.question_id.equals(info.question_id)) {
                    info.q_options.add(qinfo);
                }
            }
        }

        // 错题集
        ArrayList<KaoyanTestInfo> allmTestInfo = new ArrayList();
        ArrayList<KaoyanTestInfo> wrongtestInfo = new ArrayList();
        ArrayList<KaoyanTestInfo> collectiontestInfo = new ArrayList();
        ArrayList<KaoyanTestInfo> collectionCloneInfo = new ArrayList();
        // Stored records carry is_wrong and is_collection; this pass keeps only the wrong ones.
        ArrayList<KaoyanTestInfo> allTestInfo = helper.getWrongTestInfo();

        // Only records with is_wrong equal to 1 are kept. Correct answers, stored by intoWrongBase
        // with 2, are left out, and collections are read separately further down.
        for (KaoyanTestInfo info : allTestInfo) {
            if (allTestInfo != null && allTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    wrongtestInfo.add(info);
                } else if (info.is_collection == 1) {
                    // 收藏
                }
            }
        }

        // 重复去掉相同的错题
        ArrayList<KaoyanTestInfo> repeattestInfo;
        repeattestInfo = new ArrayList();
        // De-duplicates the wrong records while keeping their order.
        for (int j = 0; j < wrongtestInfo.size(); j++) {

            // A record is kept only when no earlier kept record has the same time and question_id.
            // Two wrong records for question Q on paper T keep only the first, while Q on two
            // different papers keeps both.
            boolean isContain = true;
            for (KaoyanTestInfo test_info : repeattestInfo) {
                if (test_info.time == wrongtestInfo.get(j).time && test_info.question_id.equals(wrongtestInfo.get(j).question_id)) {
                    isContain = false;
                }
            }
            if (isContain) {
                repeattestInfo.add(wrongtestInfo.get(j));
            }
        }

        allmTestInfo.clear();
        collectiontestInfo.clear();
        // 获取该错题试卷所有的题目
        for (KaoyanTestInfo info : repeattestInfo) {
            // The first base question with the same question_id is cloned, and the loop stops
            // there. Records whose question is missing from the base table are dropped.
            for (KaoyanTestInfo baseinfo : testinfo) {
                if (baseinfo.question_id.equals(info.question_id)) {
                    KaoyanTestInfo tempinfo = baseinfo.clone();
                    tempinfo.time = info.time;
                    tempinfo.is_collection = info.is_collection;
                    tempinfo.Phone = info.Phone;
                    tempinfo.is_wrong = info.is_wrong;
                    allmTestInfo.add(tempinfo);
                    break;
                }
            }
        }

        // 传递所有错题
        DataManager.Instance().AllmWrongTestInfo.clear();
        // The wrong set is refilled in place, so every holder of this list object sees the new
        // contents. The collection set below is instead replaced with a new list.
        DataManager.Instance().AllmWrongTestInfo.addAll(allmTestInfo);

        // 收藏
        ArrayList<KaoyanTestInfo> alltestinfo = helper.getCollectionTestInfo();

        collectiontestInfo.clear();
        // Keeps only records whose is_collection is 1, so records cleared by the delete or
        // un-collect paths drop out.
        for (int i = 0; i < alltestinfo.size(); i++) {
            if (alltestinfo.get(i).is_collection == 1) {
                collectiontestInfo.add(alltestinfo.get(i));
            }
        }
        // Each collected record takes a clone of its base question. MyAnswer is cleared on every
        // base entry scanned up to the match, so collected clones start with no answer.
        for (KaoyanTestInfo info : collectiontestInfo) {
            for (int j = 0; j < testinfo.size(); j++) {
                testinfo.get(j).MyAnswer = "";
                if (testinfo.get(j).question_id.equals(info.question_id)) {
                    collectionCloneInfo.add(testinfo.get(j).clone());
                    break;
                }
            }
        }

        // 传递所有收藏
        DataManager.Instance().AllmCollectionTestInfo = collectionCloneInfo;
    }

    /**
     * <p>
     * Description:记录本题对错并提交错题集
     * </p>
     */
    private void intoWrongBase() {
        // Grades the current question and saves the result. The correct answer has its commas
        // removed and is compared with MyAnswer: a match stores is_wrong 2, a different non-empty
        // answer stores 1 and posts it through addQeWrong. Example: answer "A,C" becomes "AC", so
        // flags on A and C grade as correct. An empty MyAnswer is neither saved nor posted.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        String ranswer = "";

        // Removing commas lets multiple-choice answers stored as "A,C" match the comma-free
        // MyAnswer built from the flags.
        ranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        // The comparison is exact and ordered; MyAnswer comes out in option order, so it lines up
        // with an answer written in that order.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranswer)) {
            // 此题做对
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            // Nothing was chosen, so nothing is recorded.
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                // 此题做错
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                addQeWrong();
            }
        }
    }

    /**
     * <p>
     * Description:控制选项A B C D E的作用
     * </p>
     *
     * @param mboolean                true 只可以观看不可以做题 false好可以做题
     */
    private void showAswerSelect(boolean mboolean) {
        // Repaints the five options from MyAnswer, and with true also from the correct answer.
        // false re-enables the buttons and shows only the user's choices. true locks them and then
        // paints every letter of the correct answer green over the choice colour.
        if (!mboolean) {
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
            // Locked mode, worked example: answer "A,C" with MyAnswer "AB" shows A green, B in the
            // chosen colour, C green, and D and E plain.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Checked after the user's choice so green wins. contains() also accepts
            // comma-separated answers such as "A,C".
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
     * <p>
     * Description:上一题
     * </p>
     */
    private void topQuestion() {
        // Re-enables all options, then either stays on the first question with a notice or logs
        // the move and draws the previous one. Both paths redraw and close the answer and
        // explanation boxes, so a question always reappears unanswered in the view.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 the same question is drawn again and number stays 0.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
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
                            // This rebuild puts each new key in front, so A and C flagged give
                            // "CA". The value feeds only the statistics record here, and setData
                            // rebuilds MyAnswer in option order.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                // 投放统计的代码
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 0;
                info.from_position_name = "上一题";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "上一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // Pre-decrement: the field moves first and the new index is drawn, so listeners
                // read the new question afterwards.
                setData(--number);

                // Closing both boxes and resetting the button colours leaves the new question in
                // the unanswered view.
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion in the forward direction, with the same option reset, statistics
     * record and box closing.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last index is size()-1. There the same question is drawn again with a notice,
            // and number does not move past the end.
            if (number == (DataManager.Instance().KaoyanTestinfo.size() - 1)) {
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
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
                // 投放统计的代码
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 2;
                info.from_position_name = "下一题";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "下一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // Pre-increment: the field moves first, then the new index is drawn.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }



    /**
     * <p>
     * Description:还有疑问的显示
     * </p>
     *
     */
    private void toTeacherQuestions() {
        // Members only; others get the membership dialog and nothing else happens. For members it
        // logs the action and opens a QQ chat with the support number. Without the QQ client a
        // toast asks the user to install it.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
            return;
        }
        // Does nothing when the list is missing or empty.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }

            // 投放统计的代码
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "心理学考研做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "心理学考研做题详情";
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 1;
            info.from_position_name = "名师答疑";
            info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
            info.content_type = "test_content_detail_action";
            info.ext1 = DataManager.Instance().PageStats_year + "";
            info.ext2 = DataManager.Instance().PageStats_title + "";
            info.ext3 = DataManager.Instance().PageStats_index + "";
            info.ext4 = DataManager.Instance().PageStats_Number_text + "";
            info.ext5 = "名师答疑";
            info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
            info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
            info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
            UIUtils.setPageStatslog(info);

            if (UIUtils.isQQClientAvailable(mContext)) {
                // The number comes from the "kefuqq" preference, falling back to the qq field of
                // the first system info entry, and is placed into the chat intent URI.
                String qqNum = SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;// uin是发送过去的qq号码
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * <p>
     * Description:修改答案，隐藏之前的答案狀態
     * </p>
     */
    private void hideButton() {
        // Puts all five buttons back in the unselected look and clears the flags that exist,
        // checking each index against the option count. The option handlers call it for
        // single-choice questions before setting the new choice.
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
     * <p>
     * Description:本地获取做题信息
     * </p>
     */
    private void getLocalData() {
        // Posted with no delay to the activity's handler, so it runs on the main thread once
        // onCreate has returned. It keeps base questions from the same chapter as mTestInfo,
        // attaches their options, restores answers from stored records of the same paper, and then
        // draws the current index.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> testinfo = helper.getBaseTestInfo();

                // A new list replaces the shared one instead of clearing it, so any list taken
                // from DataManager earlier keeps its old contents.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();

                for (KaoyanTestInfo info : testinfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // Options are kept in mQuestionInfo, and each question gets only those whose appid
                // and question_id both match.
                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<>();
                    info.q_options.clear();
                    for (QuestionInfo qinfo : mQuestionInfo) {
                        if (qinfo.appid.equals(info.appid) && qinfo.question_id.equals(info.question_id)) {
                            info.q_options.add(qinfo);
                        }
                    }
                }

                // 填充已经做过的题目的答案
                ArrayList<KaoyanTestInfo> allTestInfo = new ArrayList();
                // Stored answer records, filtered next by paper time and a positive is_wrong
                // value.
                ArrayList<KaoyanTestInfo> allinfo = helper.getWrongTestInfo();

                for (KaoyanTestInfo info : allinfo) {
                    // Both right (2) and wrong (1) records count, so every graded answer of this
                    // paper is restored.
                    if (info.is_wrong > 0 && mTestInfo.time == info.time) {
                        allTestInfo.add(info);
                    }
                }
                // Every question starts with an empty answer and takes the MyAnswer of the last
                // matching record. setData later turns those letters back into option flags.
                for (KaoyanTestInfo baseinfo : DataManager.Instance().KaoyanTestinfo) {
                    baseinfo.MyAnswer = "";
                    for (KaoyanTestInfo allTest : allTestInfo) {
                        if (baseinfo.question_id.equals(allTest.question_id)) {
                            baseinfo.MyAnswer = allTest.MyAnswer;
                        }
                    }
                }


                // Draws only when at least one question of the chapter was found.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }

            }
        }, 0);
    }

    /**
     * <p>
     * Description: 数据来自服务器
     * </p>
     */
    private void getFragmentDate() {
        // Fetches the year's questions for the "type" extra on an IO thread and handles the reply
        // on the main thread. On result code 200 with a non-empty list it carries read state and
        // answers over from the local list, makes the server list the shared list, saves it, and
        // draws the current index.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class)
                .getQuestionsByYear("10202", mTestInfo.year, "0", type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host failure returns at once and leaves the wait dialog as it
                        // is; any other error closes it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        // Any other result code, or an empty list, keeps the local list and only
                        // closes the dialog.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                for (KaoyanTestInfo info : Response.getInfo()) {
                                    // Entries are matched by id. A server question with no local
                                    // twin keeps the server's own isread and MyAnswer.
                                    for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                        if (info.id.equals(info1.id)) {
                                            info.isread = info1.isread;
                                            info.MyAnswer = info1.MyAnswer;
                                        }
                                    }
                                }
                                // The server list becomes the shared list from here on, with the
                                // local values copied in above.
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                                // 保存本地
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanYearBase.this);
                                        }
                                        // Runs on a separate thread so drawing below does not wait
                                        // for the database. Each question is saved first, then
                                        // each of its options.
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

                                // Draws the current index from the server list.
                                setData(number);
                                btn_title.setText(title + "");

                            }
                        }
                        // Reached on every successful reply, including an empty or non-200 one.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * <p>
     * Description:设置数据
     * </p>
     */
    public void setData(final int number) {
        // Draws the question at the given index and refreshes everything tied to it: option texts
        // and flags, headings, explanation boxes, progress label, collection label, quesInfo and
        // the rotating banner. The parameter shadows the field number, so every index in this
        // method is the argument. It also marks the question read, saves it, and stores the index
        // and title for resuming.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");

        title_info_question_title.setText("");
        title_question_book_title.setText("");

        TextView_title.setText(title + "");

        // Every draw resets the action row to the answered layout: answer, explanation and collect
        // shown, the rest hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Works on the shared entry directly, so the title clean-up and the derived fields below
        // are kept on it.
        final KaoyanTestInfo curTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width parentheses become ASCII ones so titles written either way match the "(2)"
        // split below.
        curTestInfo.title = curTestInfo.title.replace("（", "(");
        curTestInfo.title = curTestInfo.title.replace("）", ")");
        // Publishes the entry as the current question in DataManager.
        DataManager.Instance().curKaoyanTestInfo = curTestInfo;
        curTestInfo.title = curTestInfo.title.replace("（", "(");
        curTestInfo.title = curTestInfo.title.replace("）", ")");
        // A two-part title is split at "(2)", and text before "(1)" is dropped.
        // "intro(1)first(2)second" gives question1 "（1）.first" and question2 "（2）.second", with
        // line breaks removed. Titles without "(2)" keep whatever question1 and question2 already
        // hold.
        if (curTestInfo.title.contains("(2)")) {

            String[] allquestion = curTestInfo.title.split("\\(2\\)");
            String part1 = allquestion[0];
            String[] part1s = part1.split("\\(1\\)");
            // Without "(1)" the whole first part is kept as question one.
            part1 = part1s.length > 1 ? part1s[1] : part1s[0];
            part1 = part1.replace("\n", "");
            String part2 = allquestion[1];
            part2 = part2.replace("\n", "");
            curTestInfo.question1 = "（1）." + part1;
            curTestInfo.question2 = "（2）." + part2;
        }
        // The title is worked out again from the intent, with the year taking precedence as in
        // onCreate. quesInfo below sends it as chapter_parent_title.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // 视频显示
        if (curTestInfo.media_url.contains("http")) {
            // A media_url containing "http" shows the video banner and is kept for verifyVipinfo;
            // otherwise the banner hides and media_url is cleared.
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = curTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // Gives the written-answer page the two parts of the question.
        subjective_page.UpdateQuestion(curTestInfo.question1, curTestInfo.question2);

        // 做错的题目集
        quesInfo.phone = SPUtils.getPhone("phone", "");
        // Fills the request fields for the server calls with the current question, together with
        // fixed platform, userfrom and appid values. wanswer starts empty, and only intoWrongBase
        // sets it.
        quesInfo.source_id = curTestInfo.id;
        quesInfo.question_id = curTestInfo.question_id;
        quesInfo.chapter_parent_id = curTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = curTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = curTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10202";
        quesInfo.ranswer = curTestInfo.answer;
        quesInfo.wanswer = "";

        // 设置数据
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marking the question read and saving it happen on every draw, including redraws at the
        // first or last question.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // 做题的答案
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Turns the letters in MyAnswer back into option flags. This only sets flags and never
        // clears one, so a flag that was already true stays true.
        if (curTestInfo.q_options != null && curTestInfo.q_options.size() > 0) {

            if (curTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(curTestInfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    curTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (curTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(curTestInfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    curTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (curTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(curTestInfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    curTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (curTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(curTestInfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    curTestInfo.q_options.get(3).keystate = true;
                }
            }
            // The E row appears only for questions with five or more options.
            if (curTestInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(curTestInfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    curTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // With the answer area visible the whole title is shown; otherwise only its first
            // line, and the type branches below send the rest to the analysis view.
            if (!TextUtils.isEmpty(curTestInfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                } else {
                    title_question_title.setText(curTestInfo.title.split("\n")[0]);
                }
                // Hidden answer area: the first line of the title also goes to the analysis view.
                // The type branches below replace it with the rest of the title.
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(curTestInfo.title.split("\n")[0]);
                }

                // 默认显示，选择题材料题显示了解析就只显示题目，隐藏分析
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            // The book heading shows s_num here, and the type branches below turn it into a longer
            // heading.
            if (!TextUtils.isEmpty(curTestInfo.s_num)) {
                title_question_book_title.setText(curTestInfo.s_num);
            }

            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
            // The button looks follow the flags just restored, so options chosen earlier show as
            // chosen.
            if (curTestInfo.q_options.size() > 0) {
                if (curTestInfo.q_options.get(0).keystate) {

                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (curTestInfo.q_options.size() > 1) {
                if (curTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (curTestInfo.q_options.size() > 2) {
                if (curTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (curTestInfo.q_options.size() > 3) {
                if (curTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (curTestInfo.q_options.size() > 4) {
                if (curTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // Any question with options shows all five buttons; the E row visibility set above
            // decides whether E can be seen.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);

        } else {
            // Questions without options clear the option texts and hide all option buttons.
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
        // A non-empty number field enables the heading. Type "1" is single choice, "2" multiple
        // choice, and anything else is analysis, which also hides the choice and answer areas and
        // shows the start button.
        if (!TextUtils.isEmpty(curTestInfo.number)) {

            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String questiontitle;
            String infotitle;
            String type_name;

            // 设置颜色
            SpannableString spannableString;
            Typeface mFtypeface = null;

            // Single choice: the title font is set and the heading reads 单选.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                // 单选
                type_name = "(单选题) ";
                questiontitle = curTestInfo.s_num + " ， " + curTestInfo.number + type_name + curTestInfo.title;
                infotitle = "单选";
                spannableString = new SpannableString(questiontitle);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (curTestInfo.s_num + " ， ").length(),
                        curTestInfo.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Loads the font from assets on each draw and applies it to the question title.
                mFtypeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

                title_question_title.setTypeface(mFtypeface);
                // 默认显示，选择题材料题显示了解析就只显示题目，隐藏分析
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                } else {
                    title_question_title.setText(curTestInfo.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    // The analysis view gets the title without its first line: "Q\nmaterial" shows
                    // "Q" in the title view and "\nmaterial" here.
                    title_question_title_fenxi.setText(curTestInfo.title.replace(curTestInfo.title.split("\n")[0], ""));
                }

                title_info_question_title.setText(infotitle + "");
                // The heading is "——" plus number, with " 第s_num题" added when s_num is present.
                title_question_book_title.setText("——" + curTestInfo.number + "");
                if (!TextUtils.isEmpty(curTestInfo.s_num)) {
                    title_question_book_title.setText("——" + curTestInfo.number + "  第" + curTestInfo.s_num + "题");
                }
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                // 多选
                type_name = "(多选题) ";
                questiontitle = curTestInfo.s_num + " ， " + curTestInfo.number + type_name + curTestInfo.title;
                infotitle = "多选";
                spannableString = new SpannableString(questiontitle);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (curTestInfo.s_num + " ， ").length(),
                        curTestInfo.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFtypeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

                title_question_title.setTypeface(mFtypeface);
                // 默认显示，选择题材料题显示了解析就只显示题目，隐藏分析
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                } else {
                    title_question_title.setText(curTestInfo.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(curTestInfo.title.replace(curTestInfo.title.split("\n")[0], ""));
                }

                title_info_question_title.setText(infotitle + "");
                title_question_book_title.setText("——" + curTestInfo.number + "");
                if (!TextUtils.isEmpty(curTestInfo.s_num)) {
                    title_question_book_title.setText("——" + curTestInfo.number + "  第" + curTestInfo.s_num + "题");
                }
            } else {
                // 分析题
                infotitle = "分析";
                type_name = "(分析题) ";
                questiontitle = curTestInfo.s_num + " ， " + curTestInfo.number + type_name + curTestInfo.title;
                // Analysis questions hide the choice block and show the start button. The answer
                // area is hidden before the title is placed, so the split-title path below always
                // runs for them.
                linearlayout_answer_option_1.setVisibility(View.GONE);// 单选多选的题隐藏开始做题
                ll_start_to_do.setVisibility(View.VISIBLE);// 材料题显示开始做题
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                spannableString = new SpannableString(questiontitle);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (curTestInfo.s_num + " ， ").length(),
                        curTestInfo.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFtypeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

                title_question_title.setTypeface(mFtypeface);

                // 默认显示，选择题材料题显示了解析就只显示题目，隐藏分析
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                } else {
                    title_question_title.setText(curTestInfo.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(curTestInfo.title.replace(curTestInfo.title.split("\n")[0], ""));
                }

                title_info_question_title.setText(infotitle + "");
                title_question_book_title.setText("——" + curTestInfo.number + "");
                if (!TextUtils.isEmpty(curTestInfo.s_num)) {
                    title_question_book_title.setText("——" + curTestInfo.number + "  第" + curTestInfo.s_num + "题");
                }
            }
        }


        // Explanation box. A marker in the text is removed and gives the box its title; when
        // several markers appear, the later check wins. Text with both 【干扰排除】 and 【参考答案】 gets the
        // title 参考答案 and loses both markers. Without explanation text the box hides.
        if (!TextUtils.isEmpty(curTestInfo.explain)) {

            String reducion = "" + curTestInfo.explain;
            String titleexp = "答案解析";

            if (reducion.contains("【干扰排除】")) {
                reducion = reducion.replace("【干扰排除】", "");
                reducion = "" + reducion;
                titleexp = "干扰排除";
            }

            if (reducion.contains("【答案要点】")) {
                reducion = reducion.replace("【答案要点】", "");
                reducion = "" + reducion;
                titleexp = "答案要点";
            }

            // Last check, so 参考答案 takes precedence over the two earlier titles.
            if (reducion.contains("【参考答案】")) {
                reducion = reducion.replace("【参考答案】", "");
                reducion = "" + reducion;
                titleexp = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(titleexp + "");
            textview_answer_option_3_expain.setText(reducion + "");
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The restore text is prepared with its title, 题目分析 when that marker is present and 干扰项分析
        // otherwise.
        if (!TextUtils.isEmpty(curTestInfo.restore)) {

            String reducion = "" + curTestInfo.restore;
            String title = "干扰项分析";
            if (reducion.contains("【题目分析】")) {
                reducion = reducion.replace("【题目分析】", "");
                reducion = "" + reducion;
                title = "题目分析";
            }
            // The restore box stays hidden in both branches; only its text is filled.
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(title + "");
            textview_answer_option_3_reduc.setText(reducion + "");
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // 我的答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        // MyAnswer is rebuilt from scratch in option order from the flags restored above, so it
        // reflects exactly the chosen options.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }

        // 标准答案
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            // On draw, the answer text shows only the correct answer. The answer and explanation
            // buttons add the user's answer when they run.
            String myAnswerJuge = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                myAnswerJuge = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                myAnswerJuge = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(myAnswerJuge));
        }
        // The shared base title and an empty subject name both fall back to 历年真题.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // Progress label: the subject name, the one-based position and the list size, so index 0
        // of 40 reads "历年真题 1/40".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/"
                + DataManager.Instance().KaoyanTestinfo.size());

        // Same collected marker the collect button writes; 2 shows 已收藏.
        int is_collection = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (is_collection == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // 切换广告
        adClassIndex++;
        // Advances the banner index and wraps it to 0 at the list size before loading the image.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // The banner image comes from the recommended course at the new index.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // Stores the index under the title extra and that title under ZuiXinZhuanJie. onCreate
        // compares a new title with this to reuse the in-memory list.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * <p>
     * Description:购买课程
     * </p>
     */
    private void toClassDetils() {
        // Opens course details for the banner course at adClassIndex, so the course opened matches
        // the image shown.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 投放统计的代码
        UserCountInfo info = new UserCountInfo();
        info.from_page_code = "KaoyanYearBase";
        info.from_page_name = "心理学考研做题详情";
        // The statistics record uses slot 5 and the stored class description as the position name.
        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 0;
        info.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent.putExtra(UserCountInfo.TYPE_USER, info);

        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);

        // 广告位
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));

        // Started through mContext with FLAG_ACTIVITY_NEW_TASK set above.
        mContext.startActivity(intent);
    }

    /**
     * Description: 添加题目收藏
     */
    private void addQeFav() {
        // Posts the collect request with the quesInfo fields of the current question on an IO
        // thread and shows a toast on the main thread. Only result code 200 counts as success.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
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
                        // Errors show nothing; only a reply gives a toast.
                        if (200 == Response.getResult_code()) {
                            // 添加收藏返回成功
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);

                        } else {
                            // 添加收藏返回失败
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Description: 提交错题集
     */
    private void addQeWrong() {
        // Posts the wrong answer with both the correct answer (ranswer) and the user's answer
        // (wanswer) from quesInfo. It is called only from intoWrongBase, right after wanswer is
        // set.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                        // Result code 200 shows the success toast; any other code shows the
                        // failure toast.
                        if (200 == Response.getResult_code()) {
                            // 提交错题集返回成功
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);

                        } else {
                            // 提交错题集返回失败
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Description: 取消题目收藏
     */
    private void cancelQeFav() {
        // Removes the collection on the server by phone, question and chapter ids and appid. The
        // local database and the preference marker are changed separately by the collect button.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class)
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
                            // 取消收藏返回成功
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);

                        } else {
                            // 取消收藏返回失败
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Description: 取消错题集
     */
    private void cancelQeWrong() {
        // Server-side removal of a wrong record, with the same identifying fields as cancelQeFav.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class)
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
                        // Result code 200 shows the success toast; errors stay silent.
                        if (200 == Response.getResult_code()) {
                            // 取消错题集返回成功
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);

                        } else {
                            // 取消错题集返回失败
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Runs share requests on the activity's thread. msg.what 1 to 5 picks QQ Zone, QQ, WeChat
     * Moments, WeChat or Sina Weibo, matching the counter in the explanation dialog. On completion
     * every platform's listener toggles the answer and explanation boxes, records share code "1"
     * and stores the unlock key. A cancel records "0", and errors do nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 根据消息编号选择分享渠道
            if (msg.what == 1) {
                // QQ空间分享
                Platform.ShareParams sp = new Platform.ShareParams();

                // The share content is the same fixed text, title, image and links for every
                // channel.
                sp.setText("教育学考研带您刷题");
                sp.setTitleUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet6"); // 置标题的超链接
                sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://video.xuetu.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                sp.setSite("学途");// 设置分站应用名称
                sp.setSiteUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet6");// 设置分站应用地址

                // Registers the listener before share() so the outcome is not missed.
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1,
                                           HashMap arg2) {
                        // Same toggle as the explanation button: visible boxes close and the
                        // options unlock, hidden boxes open and the options lock with the correct
                        // letters in green.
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

                        // Code "1" marks a completed share in the server record.
                        addUserShareRecord("1");

                        // Must be built from the same fields in the same order as the key read by
                        // the explanation handler, or the unlock is never found. Storing 1 unlocks
                        // the chapter for the rest of the day.
                        String sp_key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(sp_key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }
                });
                // Sends the prepared parameters; the listener above handles the outcome.
                qzone.share(sp);
            } else if (msg.what == 2) {
                // QQ分享
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setText("教育学考研带您刷题");
                sp.setTitleUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet6"); // 置标题的超链接
                sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://video.xuetu.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                sp.setSite("学途");// 设置分站应用名称
                sp.setSiteUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet6");// 设置分站应用地址

                // QQ uses the same parameters and callback behaviour as QQ Zone.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);

                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // Completion toggles the boxes, records the share and stores the unlock,
                        // as in the QQ Zone branch.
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

                        String sp_key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(sp_key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }
                });
                // Sends the QQ share.
                qq.share(sp);
            } else if (msg.what == 3) {
                // 朋友圈分享
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.id.icon);
                // WeChat Moments and WeChat share a web page: an image bitmap plus title, text,
                // link and image address.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bm);
                sp.setText("教育学考研带您刷题");
                sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet6");
                sp.setImageUrl("https://video.xuetu.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                // 微信朋友圈
                Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                // The Moments listener runs the same completion steps as the other channels.
                weChatMoments.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 失败
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 成功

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

                        String sp_key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(sp_key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消
                        addUserShareRecord("0");
                    }
                });
                weChatMoments.share(sp);
            } else if (msg.what == 4) {
                // 微信分享
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bm);
                sp.setText("教育学考研带您刷题");
                sp.setImageUrl("https://video.xuetu.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet6");

                // The WeChat listener runs the same completion and cancel steps as the other
                // channels.
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 失败
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 成功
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

                        String sp_key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(sp_key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消
                        addUserShareRecord("0");
                    }
                });
                // Sends the WeChat share.
                weChat.share(sp);
            } else if (msg.what == 5) {
                // 微博分享

                String AudioPath = "";
                String IconPath = "";
                // Sina Weibo takes a local image path. The nested knapp, cet6 and audio folders
                // are created one level at a time under external storage when it is mounted,
                // otherwise under the data directory. mkdir makes a single level, so each level is
                // checked and created in turn.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    AudioPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                    File AppAudioDir = new File(AudioPath);
                    if (!AppAudioDir.exists()) {
                        AppAudioDir.mkdir();
                    }
                    AudioPath = AppAudioDir.toString() + "/cet6";
                    AppAudioDir = new File(AudioPath);
                    if (!AppAudioDir.exists()) {
                        AppAudioDir.mkdir();
                    }
                    AudioPath = AudioPath + "/audio";
                    AppAudioDir = new File(AudioPath);
                    if (!AppAudioDir.exists()) {
                        AppAudioDir.mkdir();
                    }
                } else {
                    AudioPath = Environment.getDataDirectory().toString() + "/knapp";
                    File AppAudioDir = new File(AudioPath);
                    if (!AppAudioDir.exists()) {
                        AppAudioDir.mkdir();
                    }
                    AudioPath = AppAudioDir.toString() + "/cet6";
                    AppAudioDir = new File(AudioPath);
                    if (!AppAudioDir.exists()) {
                        AppAudioDir.mkdir();
                    }
                    AudioPath = AudioPath + "/audio";
                    AppAudioDir = new File(AudioPath);
                    if (!AppAudioDir.exists()) {
                        AppAudioDir.mkdir();
                    }
                }
                // The image path points to icon.png inside the last folder created.
                IconPath = AudioPath + "/icon.png";
                File IconFiles = new File(IconPath);
                if (!IconFiles.exists()) {
                    IconFiles.delete();
                }

                Platform.ShareParams sp = new Platform.ShareParams();

                // Both a local image path and an image address are supplied, and the text carries
                // the tags and the link.
                sp.setImagePath(IconPath);
                sp.setImageUrl("https://video.xuetu.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                sp.setText("#考研# @学途考研 @考研政治林老师 我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.xuetu.example/h5/app/appMatrix?app=cet6");

                // The Weibo listener runs the same completion and cancel steps as the other
                // channels.
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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

                        String sp_key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(sp_key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }
                });
                // Sends the Weibo share.
                sina.share(sp);
            }
        }
    };



    /**
     * 滚动到题目下方
     */
    private Runnable runnable = new Runnable() {
        // Scrolls smoothly to HIGH_SCROLL. The answer and explanation handlers post it 200 ms
        // after changing the boxes, with HIGH_SCROLL set to the title height.
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Description: 分享记录
     */
    private void addUserShareRecord(String is_success) {
        // Reports a share outcome for the current question's chapter with the phone from quesInfo.
        // The codes used in this class are "0" for a cancelled share, "1" for a completed share,
        // "2" for choosing the direct purchase and "3" for choosing to buy a course. The reply and
        // any error are ignored.
        ServiceFactory.createService("http://www.xuetu.example/", ReviewsService.class)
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
}
