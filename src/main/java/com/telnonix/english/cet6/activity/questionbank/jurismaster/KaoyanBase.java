/*
 * Shows practice questions one at a time from the shared list DataManager.KaoyanTestinfo. The user
 * can pick options A–E, reveal the answer and the explanation, move between questions by swiping
 * or tapping, and add or remove favorites. onCreate chooses where the list comes from: the
 * wrong-answer set, the favorites, the list already in memory when the same chapter is resumed, or
 * a fresh chapter. A fresh chapter is read from the local ZDBHelper tables first and then replaced
 * by the server list. setData(number) renders the question at an index, and navigation, deletion
 * and loading all go through it; it also saves the current position in ConfigManager. Answer
 * checks write a result row locally and report wrong answers to the server, non-VIP users meet a
 * buy-or-share dialog before the explanation, and a completed share marks the chapter free for the
 * rest of the day.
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
import android.text.Spanned;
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
import android.widget.ImageView.ScaleType;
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
 * Holds the state for one question screen. The int field number is the current index into
 * DataManager.Instance().KaoyanTestinfo, and almost every handler reads the question at that
 * index. The list and the wrong and favorite lists live in the DataManager singleton, so code
 * elsewhere sees the changes made here.
 */
public class KaoyanBase extends BasisActivity {
	/**
	 * The five option buttons map to q_options indexes 0 to 4 of the current question. The
	 * remaining buttons submit, favorite, open the VIP course, reveal the answer, reveal the
	 * explanation and contact a teacher.
	 */
	Button btn_start_to_do, title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
			title_question_content_option_D, title_question_content_option_E, title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_vipinfo,
			title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share;
	/**
	 * The swipe listener is attached to this layout, and the slide animations run on it.
	 */
	RelativeLayout title_question_content_relativelayout;
	MixtureTextView title_question_title;
	/**
	 * title_question_book_title receives the question number and the s_num text from setData.
	 * title_info_question_title receives the type label (single choice, multiple choice or
	 * analysis).
	 */
	TextView title_question_book_title, title_question_page_title,title_info_question_title;
	TextView TextView_title;
	/**
	 * Shows the text of each option. These views are cleared before every render, so a question
	 * with fewer options does not keep text from the previous one.
	 */
	TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
	Button btn_title, btn_title_left, btn_title_delete,btn_title_right;
	/**
	 * Chooses the data source: "wrong" and "collection" load stored sets. Any other non-empty
	 * value, or an empty one, loads a chapter. The delete button also reads it.
	 */
	String curPosition = "";
	/**
	 * Option rows read from the database by getLocalData, before they are grouped onto their
	 * questions.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;
	/**
	 * Created lazily by whichever path needs it first (setData, initHelpData, getLocalData or the
	 * save thread).
	 */
	ZDBHelper helper;
	/**
	 * Carries the chapter_id, time and year used to filter questions and build titles. The
	 * wrong-set branch of onCreate and getLocalData dereference it, so the "year" extra must be
	 * present.
	 */
	TestInfo mTestInfo;
	private Context mContext; 
	Dialog mDialog; 
	/**
	 * setData recomputes title from the intent each time and replaces it with the year plus "真题"
	 * when the chapter has a year.
	 */
	String title = "", parent_title = "";
	TextView tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right;
	ImageView ig_kaoyan_left, ig_kaoyan_right,ad_class_image,ad_class_image_4;
	/**
	 * The current date as a formatted string. It prefixes the per-day keys for freeNumber and for
	 * the share unlock, so those values start fresh on a new date because the keys change.
	 */
	String today;
	/**
	 * Passed to the video player when the second banner is tapped. Within this class it keeps its
	 * initial empty value.
	 */
	String media_url = "";
	/**
	 * adClassIndex is the entry of myRecoAdClassList shown in the banner. setData advances it on
	 * each render.
	 */
	int number = 0, adClassIndex = 0;
	LinearLayout linearlayout_shangxia,ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_question_content_option_E, ll_kaoyan_kefu,ll_item_answer_option_4_class;
	LinearLayout relativelayout_answer_and_expain, linearlayout_answer_option_1,ll_start_to_do,ll_item_answer_option_3_expain,ll_item_answer_option_3_reduc;

	TextView textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_reduc,textview_answer_option_3_expain_title,textview_answer_option_3_reduc_title;
    /**
     * 左右滑动动画
     */
    private Animation myAnimation_Translate_left;
    /**
     * Two 500 ms horizontal slides. The left one is played on a swipe to the previous question and
     * the right one on a swipe to the next question.
     */
    private Animation myAnimation_Translate_right;
    /**
     * 起始坐标
     */
    private float mPosX;
    /**
     * Touch position recorded at ACTION_DOWN; the swipe distance is measured from here.
     */
    private float mPosY;
    /**
     * 移动的坐标
     */
    private float mCurPosX = -1;
    /**
     * Last position seen during ACTION_MOVE. It starts at -1 and is only read after a move has set
     * it.
     */
    private float mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared at ACTION_UP, so a tap without movement never changes the
     * question.
     */
    boolean move = false;
    ScrollView my_ScrollView;
    Handler handler = new Handler();
    /**
     * Vertical target for the delayed scroll. The answer handlers overwrite it with the height of
     * the question text just before posting the scroll, so the view lands on the revealed answer
     * area.
     */
    int HIGH_SCROLL = 800;
    /**
     * Request payload reused by the favorite and wrong-answer server calls. setData refills it for
     * the current question, and intoWrongBase sets wanswer just before reporting a wrong answer.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Posted with a 200 ms delay after an answer panel is toggled, so the scroll happens after the
     * visibility change.
     */
    private Runnable runnable = new Runnable() {
        // 移动滚动条的位置
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Selects which share platform the next free-share attempt uses. It cycles from 1 to 5 and is
     * persisted under today + "freeNumber".
     */
    int freeNumber = 1;
    /**
     * Input page for subjective questions. It stays hidden until the start button is pressed.
     */
    private JurismasterSubjectivePage subjective_page;
    /**
     * Reads the intent, binds the views, then loads the question list from the source chosen by
     * the position extra. It then restores the daily share counter, sets up the two banners, and
     * sizes them to a 640:360 shape.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_jurismaster_layout);
        mContext=this;

        // The extras read here are position, curQuestion, year, title and parent_title.
        Intent mIntent = getIntent();
        // 从intent获取参数数据
        curPosition = mIntent.getStringExtra("position") != null ? mIntent.getStringExtra("position") : mIntent.getIntExtra("position", 0) + "";
        // Starting index in the question list. setData and the loaders clamp it when it is out of
        // range.
        number = mIntent.getIntExtra("curQuestion", 0);
        mTestInfo = (TestInfo) mIntent.getSerializableExtra("year");
        title = mIntent.getStringExtra("title");
        parent_title = mIntent.getStringExtra("parent_title");
        // Date string in the form year-month-day with Chinese unit characters; used only as a key
        // prefix.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        // Must run before any view field is touched; every reference below depends on the bindings
        // made there.
        findView();

        // Blanks the texts and hides all action buttons, so nothing stale shows before a question
        // is rendered.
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
        // Picks the question source; each branch renders only when the resulting list is
        // non-empty.
        if (!TextUtils.isEmpty(curPosition)) {
            // 判断如果是我的错题集，则直接添加到队列中
            if (curPosition.equals("wrong")) {
                // The delete button appears only for the wrong-answer set and the favorites, since
                // it removes the current question from that set.
                btn_title_delete.setVisibility(View.VISIBLE);
                // Copies the wrong-answer entries whose time matches this chapter's time into the
                // shared list. They are appended to whatever the list already holds.
                for (KaoyanTestInfo wrongItem : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == wrongItem.time) {
                        DataManager.Instance().KaoyanTestinfo.add(wrongItem);
                    }
                }
                // With an empty list nothing is rendered and the screen keeps the placeholders set
                // above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Assigns the favorites list itself rather than a copy, so the shared list and
                // AllmCollectionTestInfo are the same object until initHelpData replaces the
                // latter.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Holds the chapter title that setData saved last. If it equals this title and the
                // start index is above 0, the same chapter is being resumed, and the list already
                // in memory is reused without loading again.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(mIntent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // 如果是普通的列表数据则从数据库获取更新数据
                   getLocalData();
                   getFragmentDate();
                }
            }
        } else {
            // 如果是普通的列表数据则从数据库获取更新数据
            getLocalData();
            getFragmentDate();
        }
        /**
         * 广告免费题目
         */
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            freeNumber = 1;
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
        }
        /**
         * 广告条
         */
        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first banner shows entry 0 at start; myRecoAdClassList must hold at least one entry
        // or this lookup throws.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // When the stored review flag contains this marker, the class promotion block is hidden;
        // otherwise it is shown.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class =(LinearLayout) this.findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        //button点击的监听器
        ad_class_image.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // 题目到课程详情
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ScaleType.FIT_XY);
        // The second banner uses a fixed image. Tapping it plays a video for VIP users and opens
        // the VIP dialog for everyone else.
        Picasso.get().load("https://video.studyapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        //button点击的监听器
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                verifyVipinfo(media_url);
            }
        });
        // Width is the stored screen width minus 260, and height keeps a 640:360 ratio. With a
        // screen width of 1080: width = 820, height = 820 × 360 / 640 = 461 (integer division).
        // Both banners receive the same LayoutParams object, so they share the size.
        ViewGroup.LayoutParams layoutParams=ad_class_image_4.getLayoutParams();
        int  screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        int marginTop=160;
        int width=screenWidth-marginTop-100;
        int height=(width*360)/640;
        layoutParams.height=height;
        layoutParams.width=width;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);
    }
    /**
     * Opens the player with the given URL as "videoInfo" and fixed course, id and style extras.
     */
    private void goToPlay(String url) {
        Intent MainPro = new Intent(mContext, AdvancedPlayActivity.class);
        MainPro.putExtra("videoInfo", url);
        MainPro.putExtra("videoStyle", "1");
        MainPro.putExtra("classid", "11358");
        MainPro.putExtra("id", "68257");
        MainPro.putExtra("lessonid", "");
        startActivity(MainPro);
    }
    /**
     * VIP status 1 plays the video; any other value shows the VIP purchase dialog instead.
     */
    private void verifyVipinfo(String url) {
        int is_vip = SettingConfig.Instance(mContext).isVip();
        if (is_vip == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学习帮题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view, builds the two slide animations and attaches all click and touch
     * listeners. The handlers read the shared question list at the field index number, so they
     * assume a question has been rendered before they are used.
     */
    private void findView() {
        my_ScrollView = (ScrollView) this.findViewById(R.id.my_ScrollView);

        // Slides the content from its own position to one parent width to the right (0.0 to 1.0),
        // with easing at both ends.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        // Slides the content in from one parent width to the right back to its own position.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) this.findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) this.findViewById(R.id.ad_class_image_4);

        ll_item_answer_option_4_class=(LinearLayout) this.findViewById(R.id.ll_item_answer_option_4_class);

        title_question_content_option_A = (Button) this.findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) this.findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) this.findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) this.findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) this.findViewById(R.id.title_question_content_option_E);

        linearlayout_shangxia = (LinearLayout) this.findViewById(R.id.linearlayout_shangxia);

        // Unselected buttons use orange text on the normal background; a selected button switches
        // to white text on the choose background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Toggles option A if the question has at least one option. For single-choice questions
        // (type "1") hideButton first clears every selection, so the toggle below always selects
        // A. Tapping A again therefore keeps it selected instead of clearing it. For other types
        // each tap flips A on or off independently.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // keystate on the option row is the source of truth for the selection; the
                    // button colors mirror it.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // MyAnswer is rebuilt from the keystate flags in option order. With options A
                    // and C selected it becomes "AC", whichever was tapped first. PageStats_answer
                    // keeps just the letter tapped last.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    // Each tap posts a statistics record with the page codes, channel, page
                    // context in ext1–ext4 and, in ext5–ext8, the action label, s_num, the rebuilt
                    // answer and the correct answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";

                    // The position code has the form "Button_<s_num>_<option ordinal>_0", where
                    // the ordinal for A is 1.
                    String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "1" + "_" + "0";
                    String testallstringText = "选择答案A";
                    info.from_position_code = testallstring;
                    info.from_position_name = testallstringText;

                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                    info.ext5 = testallstringText + "";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                    UIUtils.setPageStatslog(info);
                }

            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle and statistics as option A, for q_options index 1; it needs at least two
        // options.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";

                    String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "2" + "_" + "0";
                    String testallstringText = "选择答案B";
                    info.from_position_code = testallstring;
                    info.from_position_name = testallstringText;

                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                    info.ext5 = testallstringText + "";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                    UIUtils.setPageStatslog(info);

                }

            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle and statistics as option A, for q_options index 2; it needs at least three
        // options.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";

                    String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "3" + "_" + "0";
                    String testallstringText = "选择答案C";
                    info.from_position_code = testallstring;
                    info.from_position_name = testallstringText;

                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                    info.ext5 = testallstringText + "";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                    UIUtils.setPageStatslog(info);

                }

            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle and statistics as option A, for q_options index 3; it needs at least four
        // options.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override

            public void onClick(View v) {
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

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";

                    String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4" + "_" + "0";
                    String testallstringText = "选择答案D";
                    info.from_position_code = testallstring;
                    info.from_position_name = testallstringText;

                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                    info.ext5 = testallstringText + "";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                    UIUtils.setPageStatslog(info);

                }

            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle and statistics as option A, for q_options index 4; it needs five options.
        // Its row is shown only when the question has a fifth option.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";

                    String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4" + "_" + "0";
                    String testallstringText = "选择答案E";
                    info.from_position_code = testallstring;
                    info.from_position_name = testallstringText;

                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                    info.ext5 = testallstringText + "";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                    UIUtils.setPageStatslog(info);

                }
            }
        });

        // Custom text view that shows the question stem; its height also sets the scroll target.
        title_question_title = (MixtureTextView) this.findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) this.findViewById(R.id.title_info_question_title);

        title_question_book_title = (TextView) this.findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) this.findViewById(R.id.title_question_page_title);

        title_question_title_a = (TextPage) this.findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) this.findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) this.findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) this.findViewById(R.id.title_question_title_d);
        // The container row of option E. setData hides or shows the whole row depending on whether
        // a fifth option exists.
        ll_question_content_option_E = (LinearLayout) this.findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) this.findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) this.findViewById(R.id.title_question_title_e);

        btn_title = (Button) this.findViewById(R.id.btn_title);
        btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
        // Posts a "返回" statistics record, then closes the screen.
        btn_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";

                // The back action uses a fixed position code without the question number.
                String testallstring = "Button_" + 0 + "_" + "0";
                String testallstringText = "返回";
                info.from_position_code = testallstring;
                info.from_position_name = testallstringText;

                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                info.ext5 = testallstringText + "";
                UIUtils.setPageStatslog(info);
                finish();
            }
        });
        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
        // Opens the app-page dialog; a ParseException thrown by it is printed and ignored.
        btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
            }
        });
        btn_title_delete = (Button) this.findViewById(R.id.btn_title_delete);
        // Removes the current question from the set being browsed. It clears the flag, writes the
        // row back, reloads both sets from the database, rebuilds the shared list, and then shows
        // the first remaining question or closes the screen when none is left.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog is closed in both outcomes at the end of this handler.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    // Wrong set: is_wrong 0 takes the row out of the is_wrong == 1 filter in
                    // initHelpData. The list is then rebuilt from the refreshed AllmWrongTestInfo,
                    // matching on this chapter's time.
                    if (curPosition.equals("wrong")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo",
                                "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "
                                        + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // 重新从数据库拿数据
                        initHelpData();
                        // initHelpData refills AllmWrongTestInfo in place, so the shared list is
                        // emptied only after the reload and then filled again from it.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo wrongItem : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == wrongItem.time) {
                                DataManager.Instance().KaoyanTestinfo.add(wrongItem);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Favorites: is_collection 0 drops the row from the is_collection == 1
                        // filter when the favorites are rebuilt.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo",
                                "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "
                                        + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // The order matters here. The shared list is still the old favorites
                        // object, and initHelpData has already put a new list into
                        // AllmCollectionTestInfo. Clearing therefore empties only the old object
                        // before the shared list is pointed at the new one.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // Shows the first remaining question from index 0. If the list is empty, the
                    // screen closes.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
        TextView_title = (TextView) this.findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout) this.findViewById(R.id.title_question_content_relativelayout);
        // Turns horizontal swipes on the question area into navigation. DOWN records the start
        // point and MOVE records the latest point. On UP, a mostly horizontal movement of more
        // than 5 px changes the question. Example: DOWN at x=300, last MOVE at x=120, dX = −180
        // and |dX| > |dY|, so nextQuestion runs with the right slide. Returning true keeps this
        // listener receiving the rest of the gesture.
        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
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
                            float dX = mCurPosX - mPosX;
                            float dY = mCurPosY - mPosY;
                            // judge the direction
                            if (Math.abs(dX) > Math.abs(dY)) {
                                // A positive dX is a swipe to the right, which goes back one
                                // question.
                                if (((mCurPosX - mPosX) > 0.0) && (Math.abs(mCurPosX - mPosX) > 5.0)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (((mCurPosX - mPosX) < 0.0) && (Math.abs(mCurPosX - mPosX) > 5.0)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        // Reset after every UP, so the next gesture must move again before it can
                        // navigate.
                        move = false;
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) this.findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer, explanation and favorite buttons, hides the others, and records
        // whether the current selection is right or wrong through intoWrongBase.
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

        title_question_content_option_shoucang = (Button) this.findViewById(R.id.title_question_content_option_shoucang);
        // Favorite toggle. The state is stored in ConfigManager under the question id, where 2
        // means favorited. Removing sets is_collection 0 in the database, notifies the server and
        // stores 0. Adding sets is_collection 1 and saves the row. Only when that save returns
        // true is 2 stored, the server notified and the label changed.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int is_collection = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (is_collection == 2) {
                    //取消收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // The server calls use quesInfo, which setData filled for this same question.
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    //添加收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    boolean isSave = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (isSave) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        title_question_content_option_vipinfo = (Button) this.findViewById(R.id.title_question_content_option_vipinfo);
        // The button text comes from the stored "classdes" preference; the button opens the course
        // detail page.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 题目到课程详情
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) this.findViewById(R.id.title_question_content_option_answer);
        // Reveals or hides the correct answer. Showing it locks the option buttons, colors the
        // correct ones green, and records the result through intoWrongBase. Hiding it unlocks the
        // options. Every press then scrolls to the answer area and posts a statistics record.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is rebuilt from keystate first, so the text below and
                // intoWrongBase use the current choice.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // With a selection the text is "我的答案“…”<br> 正确答案“…”", otherwise only the
                    // correct part is shown. Example: answer "AC" and selection "A" give both
                    // lines, in dark grey and green. For type "3" the raw answer text is shown
                    // with no wrapper.
                    String coloranswer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        coloranswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”"
                                + "<br> 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer
                                + "</font>”";
                    }
                    String type = DataManager.Instance().KaoyanTestinfo.get(number).type;
                    if ("3".equals(type)) {
                        coloranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    Spanned spanDescription = Html.fromHtml(coloranswer);
                    textview_answer_option_3_answer.setText(spanDescription);
                }

                // The toggle is keyed on the answer panel alone. The explanation panel is hidden
                // in both branches, so this button never shows it.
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
                // 滚动到题目下方的答案区域
                HIGH_SCROLL = title_question_title.getHeight();
                // HIGH_SCROLL was just set to the height of the question stem, so the delayed
                // scroll lands just below the stem.
                handler.postDelayed(runnable, 200);
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";

                // The position code ends in 5_1 for this button; the explanation button uses 5_2.
                String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_" + "1";
                String testallstringText = "正确答案";
                info.from_position_code = testallstring;
                info.from_position_name = testallstringText;

                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                info.ext5 = testallstringText + "";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                UIUtils.setPageStatslog(info);
            }
        });

        title_question_content_option_expain = (Button) this.findViewById(R.id.title_question_content_option_expain);
        // Reveals the explanation. It builds the same answer text as the answer button. VIP users
        // toggle both panels directly. Other users get the free toggle only when today's share
        // unlock exists for this chapter and the index is below 10; otherwise they see a
        // buy-or-share dialog.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String coloranswer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        coloranswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”"
                                + "<br> 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer
                                + "</font>”";
                    }
                    String type = DataManager.Instance().KaoyanTestinfo.get(number).type;
                    if ("3".equals(type)) {
                        coloranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    Spanned spanDescription = Html.fromHtml(coloranswer);
                    textview_answer_option_3_answer.setText(spanDescription);
                }

                // VIP users toggle on the visibility of the explanation panel and show or hide
                // both panels together.
                int is_vip = SettingConfig.Instance(mContext).isVip();
                if (is_vip == 1) {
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
                        // The result is recorded only when the panels are being opened, not when
                        // they are closed.
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";

                    String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_" + "2";
                    String testallstringText = "解析";
                    info.from_position_code = testallstring;
                    info.from_position_name = testallstringText;

                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                    info.ext5 = testallstringText + "";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";

                    UIUtils.setPageStatslog(info);
                } else {
                    // Per-day unlock key: today + appid + chapter_id + chapter_parent_id. A
                    // successful share in handlerImageSpan stores 1 under this same key.
                    String ii = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The gate opens unless this chapter was unlocked today and the index is below
                    // 10. Example: unlocked chapter at index 3 toggles the panels freely; the same
                    // chapter at index 12 still shows the dialog.
                    int int_all_freeNumber = ConfigManager.Instance(mContext).loadInt(ii);
                    // 今日本章节未分享成功，或已超出免费题目范围
                    if (int_all_freeNumber != 1 || number >= 10) {
                        // 免费分享功能
                        if (freeNumber > 5) {
                            // Clamps freeNumber into 1–5: values above 5 wrap to 1 and 0 or less
                            // become 1.
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String message = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The dialog text names the platform that the next free share will use,
                        // matching the handlerImageSpan cases.
                        switch (freeNumber) {
                            case 1:
                                message = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                message = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                message = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                message = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                message = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        String confirmText = "直接购买";
                        String cancelText = "免费分享";
                        // The first five questions (index 0–4) offer a free share, the others
                        // offer buying a course. The share unlock itself covers index 0–9, so
                        // indexes 5–9 can be reached free only after a share made from an earlier
                        // question.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText(message)
                                    .setCancelText(cancelText).setConfirmText(confirmText).showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Starts the share on platform freeNumber, then
                                            // advances and saves the counter so the next attempt
                                            // uses the next platform. Example: freeNumber 5 shares
                                            // via case 5, then becomes 6 and wraps to 1.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;
                                            }
                                            // Saved under today's key, so the platform order
                                            // restarts from the stored value on the next date.
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // The record is sent with flag "2" on the direct-buy path. The
                                    // buy-a-course path sends "3", and handlerImageSpan sends "1"
                                    // on share success and "0" on cancel.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "法硕考研学习帮题库做题详情", mContext, true, true);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "法硕考研学习帮题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }

                    } else {
                        // Unlocked free path: toggles both panels the same way as the VIP branch.
                        // Unlike the VIP branch, it does not call intoWrongBase.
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

        title_question_content_option_share = (Button) this.findViewById(R.id.title_question_content_option_share);
        // Opens the teacher contact for VIP users; others see the VIP dialog.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) this.findViewById(R.id.tv_kaoyan_left);
        // The arrow text and icon on each side both lead to the same previous or next action as a
        // swipe, without the animation.
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一题
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) this.findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一题
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) this.findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题
                nextQuestion();
            }
        });

        ig_kaoyan_right = (ImageView) this.findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题
                nextQuestion();
            }
        });

        tv_kaoyan_kefu = (TextView) this.findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) this.findViewById(R.id.ll_kaoyan_kefu);
        // The listener is empty; it only makes the row react to taps without doing anything.
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        linearlayout_answer_option_1 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_1);

        ll_answer_option_3_answer = (LinearLayout) this.findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) this.findViewById(R.id.ll_answer_option_3_reduc);

        textview_answer_option_3_answer = (TextView) this.findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) this.findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain=(LinearLayout)this.findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) this.findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc = (TextView) this.findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc=(LinearLayout)this.findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) this.findViewById(R.id.textview_answer_option_3_reduc_title);

        ll_start_to_do =  (LinearLayout)this.findViewById(R.id.ll_start_to_do);
        btn_start_to_do =  (Button) this.findViewById(R.id.btn_start_to_do);

        relativelayout_answer_and_expain = (LinearLayout) this.findViewById(R.id.relativelayout_answer_and_expain);
        // The subjective input page starts hidden and receives the fixed question type "writting".
        subjective_page =(JurismasterSubjectivePage)this.findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType="writting";
        // Reveals the subjective page and changes the button label to "继续做题".
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * 本地查询
     */
    private void initHelpData() {
        // Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the database.
        // Each base question is given its option rows. Wrong rows are filtered and de-duplicated,
        // and each surviving row becomes a clone of its base question carrying the row's metadata.
        // Favorites are rebuilt the same way.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Options are matched to questions by appid and question_id together; a question with no
        // matching rows gets an empty options list.
        ArrayList<KaoyanTestInfo> mKaoyanTestinfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionsInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo questions : mKaoyanTestinfo) {
            questions.q_options = new ArrayList<QuestionInfo>();
            questions.q_options.clear();
            for (QuestionInfo info : mQuestionsInfo) {
                if (info.appid.equals(questions.appid) && info.question_id.equals(questions.question_id)) {
                    questions.q_options.add(info);
                }
            }
        }
        ArrayList<KaoyanTestInfo> tempAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> tempmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> tempmCollectiTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mTempWrongTestInfo = helper.getWrongTestInfo();
        // Keeps only rows with is_wrong == 1. Rows with 2, which intoWrongBase writes for a
        // correct answer, are left out of the wrong set.
        for (KaoyanTestInfo info : mTempWrongTestInfo) {
            if (mTempWrongTestInfo != null && mTempWrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    tempmWrongTestInfo.add(info);
                } else {
                    int is_collection = info.is_collection;
                }
            }
        }
        // 剔除错码集相同的数据
        ArrayList<KaoyanTestInfo> errtempmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        // Removes duplicates by the pair (time, question_id) and keeps the first occurrence.
        // Example: rows (t1,q5), (t1,q5), (t2,q5) leave two entries, one per time.
        for (int i = 0; i < tempmWrongTestInfo.size(); i++) {
            boolean isex = true;
            for (KaoyanTestInfo info : errtempmWrongTestInfo) {
                if ((info.time == tempmWrongTestInfo.get(i).time) && (info.question_id.equals(tempmWrongTestInfo.get(i).question_id))) {
                    // 重复数据
                    isex = false;
                }
            }
            if (isex) {
                errtempmWrongTestInfo.add(tempmWrongTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> tAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> tallmCollectiTestInfo = new ArrayList<KaoyanTestInfo>();
        // For each distinct wrong row, the first base question with the same question_id is
        // cloned. The clone receives the row's time, is_collection, Phone and is_wrong, so it
        // holds the content plus the wrong-set data. A row with no matching base question is
        // dropped.
        for (KaoyanTestInfo info : errtempmWrongTestInfo) {
            for (KaoyanTestInfo temp : mKaoyanTestinfo) {
                if (temp.question_id.equals(info.question_id)) {
                    KaoyanTestInfo newinfo = temp.clone();
                    newinfo.time = info.time;
                    newinfo.is_collection = info.is_collection;
                    newinfo.Phone = info.Phone;
                    newinfo.is_wrong = info.is_wrong;
                    tAllmWrongTestInfo.add(newinfo);
                    break;
                }
            }
        }
        // Refilled in place with clear and addAll, so any list that refers to this object sees the
        // new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(tAllmWrongTestInfo);
        ArrayList<KaoyanTestInfo> mTempCollectionInfo = helper.getCollectionTestInfo();
        tempmCollectiTestInfo.clear();
        // Favorites keep only rows whose is_collection is 1.
        for (int i = 0; i < mTempCollectionInfo.size(); i++) {
            int is_collection = mTempCollectionInfo.get(i).is_collection;
            if (is_collection == 1) {
                tempmCollectiTestInfo.add(mTempCollectionInfo.get(i));
            }
        }
        for (KaoyanTestInfo info : tempmCollectiTestInfo) {
            // MyAnswer is blanked on each base entry as the scan passes it, including the matched
            // one, so every favorite clone starts with an empty answer.
            for (int i = 0; i < mKaoyanTestinfo.size(); i++) {
                mKaoyanTestinfo.get(i).MyAnswer = "";
                if (mKaoyanTestinfo.get(i).question_id.equals(info.question_id)) {
                    KaoyanTestInfo newinfo = mKaoyanTestinfo.get(i).clone();
                    tallmCollectiTestInfo.add(newinfo);
                    break;
                }
            }
        }
        // Unlike the wrong set, the favorites are replaced by a new list object; anything holding
        // the old one keeps the old contents.
        DataManager.Instance().AllmCollectionTestInfo = tallmCollectiTestInfo;
    }

    /********************************数据库 处理函数*********************************/
    /**
     * 数据库 处理函数
     *
     */
    private void intoWrongBase() {
        // Grades the current selection and stores the result. Example: answer "A,C" becomes "AC"
        // after removing commas; a selection of A and C gives "AC", so is_wrong 2 is saved. A
        // selection of only A saves is_wrong 1 and reports it to the server. With nothing
        // selected, nothing is saved or sent.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                }
            }
        }
        // MyAnswer is built in option order, so the comparison matches only if the answer lists
        // its letters in the same order. For example, "C,A" would not equal "AC".
        String Answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(Answer)) {
            // 当前选择答案是正确的
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                // 当前选择答案是错误的
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        // wanswer must be set before addQeWrong, which sends quesInfo as it stands.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(Answer)) {
            addQeWrong();
        }
    }

    /**
     * 根据是否显示答案，更新选项按钮的可点击状态和颜色
     *
     * @param mboolean
     */
    private void showAswerSelect(boolean mboolean) {
        // With false, all five buttons are unlocked and only the selected ones are highlighted.
        // With true, they are locked, the selection is highlighted, and every letter found in the
        // correct answer is then painted green. Example: answer "B" and selection "A" give A in
        // the choose style, B green and the rest normal.
        if (!mboolean) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // This runs after the selection styling, so a correct option that was also selected
            // ends up green.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(this.getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(this.getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(this.getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(this.getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(this.getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * 上一题
     */
    private void topQuestion() {
        // 所有按钮可以点击
        title_question_content_option_A.setClickable(true);
        // The options are unlocked first, because showAswerSelect(true) may have locked them while
        // the answer was shown.
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 the same question is rendered again with a toast and its panels closed;
            // the index does not move.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // 得到当前选择答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            // Keys are prepended here, so a selection of A and C gives "CA", the
                            // reverse of the order built elsewhere. That value goes into ext7 of
                            // the record below.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";

                String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_" + "0";
                String testallstringText = "上一题";
                info.from_position_code = testallstring;
                info.from_position_name = testallstringText;

                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                info.ext5 = testallstringText + "";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // The pre-decrement updates the field before rendering, so every handler then
                // works on the new question. The answer panels are closed and the button colors
                // reset afterwards.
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
        // 所有按钮可以点击
        title_question_content_option_A.setClickable(true);
        // Mirror of topQuestion: the options are unlocked and the end of the list is checked
        // against size − 1.
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // On the last question the same question is rendered again with a toast, and number
            // stays where it is.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // 得到当前选择答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";

                String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_" + "2";
                String testallstringText = "下一题";
                info.from_position_code = testallstring;
                info.from_position_name = testallstringText;

                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";

                info.ext5 = testallstringText + "";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // The pre-increment moves the field forward before rendering the next question.
                setData(++number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 名师答疑：打开QQ客服会话
     */
    private void toTeacherQuestions() {

        // VIP users only. Everyone else gets the VIP dialog and the method returns before logging
        // or opening anything.
        int is_vip = SettingConfig.Instance(mContext).isVip();
        if (is_vip != 1) {

            DialogThridUtils.showVipWindowDialog("KaoyanBase", "法硕考研做题详情", mContext, true, true);
            return;
        }
        // Rebuilds the selection (prepended order, as in the navigation methods), posts a "名师答疑"
        // statistics record, and then opens a QQ chat if the QQ client is installed.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            // 添加统计
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanBase";
            info.page_name = "法硕考研做题详情";
            info.from_page_code = "KaoyanBase";
            info.from_page_name = "法硕考研做题详情";

            String testallstring = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_" + "1";
            String testallstringText = "名师答疑";
            info.from_position_code = testallstring;
            info.from_position_name = testallstringText;

            info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
            info.content_type = "test_content_detail_action";

            info.ext1 = DataManager.Instance().PageStats_year + "";
            info.ext2 = DataManager.Instance().PageStats_title + "";
            info.ext3 = DataManager.Instance().PageStats_index + "";
            info.ext4 = DataManager.Instance().PageStats_Number_text + "";

            info.ext5 = testallstringText + "";
            info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
            info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
            info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
            UIUtils.setPageStatslog(info);

            if (UIUtils.isQQClientAvailable(mContext)) {
                // The contact number starts from the first system info entry and is replaced by
                // the stored "kefuqq" preference when one exists. listSystemInfo must hold at
                // least one entry.
                String qqkefu = DataManager.Instance().listSystemInfo.get(0).qq + "";
                qqkefu = SPUtils.getPrefString("kefuqq", qqkefu);
                // The custom URI scheme asks the installed QQ client to open a chat with that
                // number; without the client a toast is shown instead.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqkefu;
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets all five buttons to the unselected look and clears keystate on every option that
     * exists. The option handlers call it before toggling on single-choice questions, so at most
     * one option stays selected.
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

    /***************************************** 打开页面调用查询数据库*********************************************************/
    private void getLocalData() {
        // Posted with zero delay, so this runs on the main thread after onCreate returns. It loads
        // this chapter's questions from the database, gives them their options, restores earlier
        // answers from the result rows, and renders the start index.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> mKaoyanTestinfo = helper.getBaseTestInfo();
                // The shared list is replaced by a new object holding the questions whose
                // chapter_id matches this chapter.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : mKaoyanTestinfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo questions : DataManager.Instance().KaoyanTestinfo) {
                    questions.q_options = new ArrayList<QuestionInfo>();
                    questions.q_options.clear();
                    for (QuestionInfo info : mQuestionInfo) {
                        if (info.appid.equals(questions.appid) && info.question_id.equals(questions.question_id)) {
                            questions.q_options.add(info);
                        }
                    }

                }

                ArrayList<KaoyanTestInfo> tempAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mTempWrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo info : mTempWrongTestInfo) {
                    // Both 1 (wrong) and 2 (correct), as written by intoWrongBase, count here, so
                    // earlier answers are restored either way when the row's time matches this
                    // chapter.
                    if (info.is_wrong > 0) {
                        if (mTestInfo.time == info.time) {
                            tempAllmWrongTestInfo.add(info);
                        }
                    }
                }

                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    for (KaoyanTestInfo temp : tempAllmWrongTestInfo) {
                        if (info.question_id.equals(temp.question_id)) {
                            // When several rows match, the last one wins. setData later turns the
                            // letters of MyAnswer back into keystate flags.
                            info.MyAnswer = temp.MyAnswer;
                        }
                    }
                }

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // An index past the end resets to 0 and the first question is shown.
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

    /**
     * Requests the chapter's questions from the server. The request runs on the IO scheduler and
     * results arrive on the main thread, with a wait dialog shown until onNext or onError closes
     * it. On success the server list replaces the shared list, keeping isread and MyAnswer from
     * the local copy. The list is saved to the database on a background thread, and the start
     * index is rendered.
     */
    private void getFragmentDate() {

        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        service.getChapterQuestionsList(mTestInfo.chapter_id, "10203").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        // Result code 200 with a non-empty list is the only case that changes
                        // anything; an empty or failed response leaves the local list on screen.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // Entries are matched by id, so local progress survives the swap
                                // to the server copy.
                                for (KaoyanTestInfo temp : Response.getInfo()) {
                                    for (KaoyanTestInfo temp1 : DataManager.Instance().KaoyanTestinfo) {
                                        if (temp.id.equals(temp1.id)){
                                            temp.isread=temp1.isread;
                                            temp.MyAnswer=temp1.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                                // 试题处理
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            // 题目操作
                                            if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null
                                                    && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();

                                // Example: the local list had 30 questions and number was 25, but
                                // the server returns 20, so number resets to 0.
                                if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(number);
                                } else {
                                    number = 0;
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
     * Renders the question at the given index and updates the shared state. The parameter hides
     * the field of the same name, so the clamp below changes only the local copy.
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
        // A negative argument renders index 0, but the field number keeps its value.
        if (number <= 0) {
            number = 0;
        }
        // Baseline for the action buttons: answer, explanation and favorite are shown, while
        // submit, share and VIP info are hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);

        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        // Published so other screens can read the question currently displayed.
        DataManager.Instance().curKaoyanTestInfo = info;
        Intent mIntent = getIntent();
        // Titles are re-read from the intent every time, and a non-empty chapter year replaces the
        // title with year + "真题".
        title = mIntent.getStringExtra("title");
        parent_title = mIntent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = "" + mTestInfo.year + "真题";
        }
        // 提交错题和收藏时使用的题目信息
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = info.chapter_id;
        quesInfo.title = info.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10203";
        quesInfo.ranswer = info.answer;
         quesInfo.wanswer="";
        // 更新为查看状态
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question as read and saves the row immediately.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        // A null MyAnswer becomes "", so the contains checks below receive a string.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Sets each option's text and turns keystate on for letters found in MyAnswer. Flags are
        // only set to true here, never cleared, so selections made during this session remain.
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            if (info.q_options.size() > 4) {
                // The whole option E row is shown only when a fifth option exists.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.title)) {
                title_question_title.setText(info.title);
            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            // This intermediate value is reset and rebuilt from keystate further down, before
            // anything reads it.
            for (QuestionInfo temp : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (temp.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += temp.key;
                }
            }
            // The button style of each option follows its keystate, and buttons beyond the option
            // count are hidden.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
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
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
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
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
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
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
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
            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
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

        // Builds the header when the question has a number. Type "1" is labelled single choice and
        // "2" multiple choice. Any other type is treated as analysis: the option row and the
        // answer area are hidden and the start button is shown.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String wrongquweInfo = info.s_num + " ， " + info.number;
            String typename = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                wrongquweInfo = wrongquweInfo + "(单选题) " + info.title;
                typename="单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                wrongquweInfo = wrongquweInfo + "(多选题) " + info.title;
                typename="多选";
            } else {
                wrongquweInfo = wrongquweInfo + "(分析题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                typename="分析";
            }
            SpannableString spannableString = new SpannableString(wrongquweInfo);
            // 前景色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(),
                    info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Loads the font from the app assets for the question stem.
            Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(font2);
            title_question_title.setText(" " + info.title);
            title_info_question_title.setText(typename);
            title_question_book_title.setText(info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                // With an s_num the label reads "——<number>  第<s_num>题"; otherwise it shows the
                // number alone.
                title_question_book_title.setText("——" + info.number + "  " + "第" + info.s_num + "题");
            }
        }
        // 解析
        if (!TextUtils.isEmpty(info.explain)) {
            // Each marker found is removed, and a later match replaces the panel title. Example: a
            // text containing both 【干扰排除】 and 【参考答案】 loses both markers and is titled "参考答案". With
            // no marker the title stays "答案解析".
            String jiexi = info.explain;
            jiexi = "" + jiexi;
            String jiexiTitle = "答案解析";
            if (jiexi.contains("【干扰排除】")) {
                jiexi = jiexi.replace("【干扰排除】", "");
                jiexi = "" + jiexi;
                jiexiTitle="干扰排除";
            }
            if (jiexi.contains("【答案要点】")) {
                jiexi = jiexi.replace("【答案要点】", "");
                jiexi = "" + jiexi;
                jiexiTitle="答案要点";
            }
            if (jiexi.contains("【参考答案】")) {
                jiexi = jiexi.replace("【参考答案】", "");
                jiexi = "" + jiexi;
                jiexiTitle="参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(jiexiTitle);
            textview_answer_option_3_expain.setText(jiexi);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // 干扰
        if (!TextUtils.isEmpty(info.restore)) {
            // The text and title are prepared, but both branches keep this panel hidden.
            String restore = info.restore;
            restore = "" + restore;
            String jiexiTitle = "干扰项分析";
            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
                restore = "" + restore;
                jiexiTitle="题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(jiexiTitle);
            textview_answer_option_3_reduc.setText(restore);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // 答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo temp : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (temp.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += temp.key;
                }
            }
        }
        // Both variants here show only the correct answer. The answer and explanation buttons
        // rebuild the text with the user's answer included.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String coloranswer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                coloranswer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            Spanned spanDescription = Html.fromHtml(coloranswer);
            textview_answer_option_3_answer.setText(spanDescription);
        }
        // 副标题
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            // A non-empty global subtitle overrides the question's subject_name before it is
            // shown.
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Counter text such as "subject 3/20" when number is 2 in a list of 20.
        tv_kaoyan_kefu.setText("" + DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/"
                + DataManager.Instance().KaoyanTestinfo.size());

        // The label follows the value stored under the question id: 2 shows "已收藏", anything else
        // "添加收藏".
        int is_collection = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (is_collection == 2) {
            // 已收藏
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // 记录当前题目位置
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid
                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                number);
        // The banner advances one entry per render and wraps at the end. With three entries: 0 → 1
        // → 2 → 0. The first render therefore shows entry 1, because onCreate displayed entry 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // Saves the index under the chapter title and saves the title as ZuiXinZhuanJie. onCreate
        // compares the two to resume the same chapter.
        ConfigManager.Instance(mContext).putInt(mIntent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", mIntent.getStringExtra("title"));
    }

    /**
     * 题目到课程详情
     */
    private void toClassDetils() {
        // Opens the course detail page for the banner entry currently shown. It passes a
        // statistics record whose position code uses the current question's s_num, and the stored
        // "classdes" text as the position name.
        Intent intent_to = new Intent(mContext, CourseDetailActivity.class);
        intent_to.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo info = new UserCountInfo();
        info.from_page_code = "KaoyanBase";
        info.from_page_name = "法硕考研做题详情";
        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_" + "0";
        info.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent_to.putExtra(UserCountInfo.TYPE_USER, info);
        intent_to.putExtra("from_page_code", "KaoyanBase");
        intent_to.putExtra("from_position_code", "ListView" + number);
        // The course passed is the entry at adClassIndex, the one displayed at this moment.
        intent_to.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent_to);
    }

    /************************************* 网络请求 ***********************************************************/
    /**
     * 添加收藏
     */
    private void addQeFav() {
        // Sends the favorite to the server from the quesInfo fields. A 200 result shows a toast;
        // errors, including a failed host lookup, are dropped without any message.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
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
     * 添加错题
     */
    private void addQeWrong() {
        // Reports a wrong answer with the correct answer and the user's answer from quesInfo. A
        // 200 result shows a toast; errors are dropped.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
                quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

    /**
     * 取消收藏
     */
    private void cancelQeFav() {
        // Removes the favorite on the server, identified by phone, question, chapter and appid
        // from quesInfo; a 200 result shows a toast.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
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

    /**
     * 取消错题
     */
    private void cancelQeWrong() {
        // Removes the question from the server-side wrong set, using the same identifying fields
        // as cancelQeFav.
        ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
     * 用户分享题库记录
     */
    private void addUserShareRecord(String is_success) {
        // Reports the outcome of a share or buy choice for the current chapter; the flag values
        // used in this class are "0" to "3". The response is not used and errors are dropped.
        ReviewsService service = ServiceFactory.createService("http://www.studyapp.example/", ReviewsService.class);
        service.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                is_success, "cet6", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * 用户分享给朋友标识
     */
    final Handler handlerImageSpan = new Handler() {

        // Runs a share on the platform chosen by msg.what: 1 is QQ zone, 2 QQ, 3 WeChat moments, 4
        // WeChat chat and 5 Weibo. These match the messages picked through freeNumber. Completing
        // a share toggles the answer panels, records "1" and writes the day's unlock key. A cancel
        // records "0", and an error does nothing.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // QQ zone and QQ shares use a title link, an image URL and the site fields;
                    // the WeChat cases use webpage type with image data; Weibo uses plain text
                    // with an image path.
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    sp4.setText("法硕考研带您刷题");
                    sp4.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp4.setTitle("我正在用学习帮法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setImageUrl("https://video.studyapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp4.setSite("学习帮");
                    sp4.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Completing a share toggles the panels on the explanation panel's
                            // visibility, like the explanation button does for VIP users.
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
                            // 分享成功进行状态标识
                            String ii = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Writes 1 under the same per-day chapter key that the explanation
                            // handler checks, unlocking the first ten questions of this chapter
                            // until the date changes.
                            ConfigManager.Instance(mContext).putInt(ii, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp4);
                    break;
                case 2:

                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    sp3.setText("法硕考研带您刷题");
                    sp3.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp3.setTitle("我正在用学习帮法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setImageUrl("https://video.studyapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp3.setSite("学习帮");
                    sp3.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    // Same flow as the QQ zone case, on the QQ platform.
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
                            // 分享成功进行状态标识
                            String ii = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ii, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp3);
                    break;
                case 3:

                    Platform.ShareParams sp_wxf = new Platform.ShareParams();
                    Bitmap imageData4 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp_wxf.setShareType(Platform.SHARE_WEBPAGE);
                    sp_wxf.setImageData(imageData4);
                    sp_wxf.setText("法硕考研带您刷题");
                    sp_wxf.setTitle("我正在用学习帮法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp_wxf.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    sp_wxf.setImageUrl("https://video.studyapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    // Same success, cancel and unlock handling as the QQ cases, sent to WeChat
                    // moments.
                    Platform Wfriend = ShareSDK.getPlatform(WechatMoments.NAME);
                    Wfriend.setPlatformActionListener(new PlatformActionListener() {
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
                            // 分享成功进行状态标识
                            String ii = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ii, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    Wfriend.share(sp_wxf);
                    break;
                case 4:

                    Platform.ShareParams sp_wxh = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp_wxh.setShareType(Platform.SHARE_WEBPAGE);
                    sp_wxh.setImageData(imageData);
                    sp_wxh.setText("法硕考研带您刷题");
                    sp_wxh.setImageUrl("https://video.studyapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp_wxh.setTitle("我正在用学习帮法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp_wxh.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    // Same flow as the moments case, sent to a WeChat chat.
                    Platform Wfriend_h = ShareSDK.getPlatform(Wechat.NAME);
                    Wfriend_h.setPlatformActionListener(new PlatformActionListener() {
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
                            // 分享成功进行状态标识
                            String ii = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ii, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    Wfriend_h.share(sp_wxh);
                    break;
                case 5:

                    String imagePath = "";
                    // Builds the folder knapp/cet6/audio on external storage when it is mounted,
                    // otherwise under the data directory. mkdir creates one level at a time, which
                    // is why each level is checked and created in turn.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        imagePath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File mk = new File(imagePath);
                        if (!mk.exists()) {
                            mk.mkdir();
                        }
                        imagePath = mk.toString() + "/" + "cet6";
                        mk = new File(imagePath);
                        if (!mk.exists()) {
                            mk.mkdir();
                        }
                        imagePath = imagePath + "/" + "audio";
                        mk = new File(imagePath);
                        if (!mk.exists()) {
                            mk.mkdir();
                        }
                    } else {
                        imagePath = Environment.getDataDirectory().toString() + "/knapp";
                        File mk = new File(imagePath);
                        if (!mk.exists()) {
                            mk.mkdir();
                        }
                        imagePath = mk.toString() + "/" + "cet6";
                        mk = new File(imagePath);
                        if (!mk.exists()) {
                            mk.mkdir();
                        }
                        imagePath = imagePath + "/" + "audio";
                        mk = new File(imagePath);
                        if (!mk.exists()) {
                            mk.mkdir();
                        }
                    }
                    // The share takes its local image from icon.png in that folder, as well as an
                    // image URL.
                    String iconPath = imagePath + "/" + "icon.png";
                    File mk_image = new File(iconPath);
                    if (!mk_image.exists()) {
                        mk_image.delete();

                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("https://video.studyapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setImagePath(iconPath);
                    sp.setText("#考研# @学习帮考研 @考研政治示例老师 我正在用学习帮法硕考研听课刷题，真题，" + "模似题，免费课，全程班应有尽有……，请猛缀：http://www.studyapp.example/h5/app/appMatrix?app=cet6");
                    // Same success, cancel and unlock handling as the other cases, sent to Weibo.
                    Platform Wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                    Wb.setPlatformActionListener(new PlatformActionListener() {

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
                            // 分享成功进行状态标识
                            String ii = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ii, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    Wb.share(sp);
                    break;
            }
        }
    };
}
