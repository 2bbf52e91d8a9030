/*
 * Shows past-exam questions one at a time from a question list held by the DataManager singleton,
 * with the field number as the current index. onCreate fills that list from one of four sources:
 * the wrong-answer set, the collection set, the list already in memory for this chapter, or local
 * SQLite rows read through ZDBHelper and then a network refresh. setData renders the question at
 * number and saves its read state. Option buttons toggle keystate and rebuild MyAnswer, and the
 * answer and explanation buttons reveal results and record wrong answers. Explanations are gated
 * by VIP status or a per-day share flag written by handlerImageSpan.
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
import android.util.DisplayMetrics;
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
 * Activity whose state is split between its own view fields and the DataManager singleton. The
 * question list, the current-question reference and the page-statistics fields all live in
 * DataManager, so other screens see the answers and read marks made here. findView must run before
 * setData, and setData needs a non-empty list with an item at number.
 */
public class KaoyanYearBase extends BasisActivity{

    TextView TextView_title,title_info_question_title;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_fenxi;
    TextView title_question_book_title;
    TextView title_question_page_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout linearlayout_shangxia;
    LinearLayout linearlayout_answer_option_1;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_answer;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    LinearLayout ll_question_content_option_E;
    TextView textview_answer_option_3_answer;
    /**
     * Set in onCreate from the position extra. "wrong" and "collection" select those saved sets
     * and show the delete button, and any other value takes the chapter path. The delete handler
     * reads it again to decide which flag to clear.
     */
    String curPosition = "";      //判断是否是错题集
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;

    ImageView ad_class_image,ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    private Context mContext;

    /**
     * All option rows from the database, loaded by getLocalData and then split per question into
     * q_options by matching appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;

    /**
     * Test chosen on the previous screen, taken from DataManager.curTestInfo. Its year sets the
     * title, its time filters wrong-answer records, and its chapter_id filters local rows in
     * getLocalData.
     */
    TestInfo mTestInfo;

    Button btn_title, btn_title_left, btn_title_right,btn_title_delete;
    RelativeLayout title_question_content_relativelayout;

    /** 手势左右滑动 */
    private float mPosX;
    private float mPosY;
    /**
     * Last pointer position seen by ACTION_MOVE, and -1 until the first move. ACTION_UP reads it
     * only when move is true, so these starting values never reach the swipe test.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    // 动画
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Set by ACTION_MOVE and cleared after ACTION_UP is handled, so a plain tap with no move event
     * never changes the question.
     */
    boolean move = false;
    /**
     * Wait dialog opened by the delete button and closed on that path; getFragmentDate's callbacks
     * also pass it to DialogThridUtils.closeDialog.
     */
    Dialog mDialog;


    TextView tv_kaoyan_left,tv_kaoyan_right;
    ImageView ig_kaoyan_left,ig_kaoyan_right;

    String title = "";//标题
    String unittype = "";
    String parent_title = "";
    String type = "";
    /**
     * URL of the video tied to the current question. setData copies it when the question's
     * media_url contains "http" and empties it otherwise, and the ad_class_image_4 click passes it
     * to verifyVipinfo.
     */
    String media_url = "";

    /**
     * Index into DataManager's KaoyanTestinfo, read by every handler when it fires. topQuestion
     * and nextQuestion keep it between 0 and size - 1, and onCreate clamps a negative preIndex
     * extra to 0.
     */
    public int number = 0;//下标
    /**
     * Formatted once in onCreate, so it stays fixed for the life of the activity. It prefixes the
     * per-day ConfigManager keys for the share rotation and the share unlock flag.
     */
    String today;
    /**
     * Position in DataManager.myRecoAdClassList of the course ad on screen. setData advances it on
     * each render and wraps it to 0, and toClassDetils hands the item at this index to the course
     * screen.
     */
    int adClassIndex = 0;
    Handler handler = new Handler();
    /**
     * Target y offset for runnable. It starts at 800 and is replaced by the question title's
     * height just before each post, so the scroll lands just below the stem.
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    private JurismasterSubjectivePage subjective_page;
    /**
     * Share target offered next, from 1 to 5, mapping to QZone, QQ, WechatMoments, Wechat and
     * SinaWeibo in handlerImageSpan. It is saved per day under today + "freeNumber", so the
     * rotation resumes when the screen reopens on the same day.
     */
    int freeNumber = 1; //分享平台轮换序号
    /**
     * Database access object, created lazily in getLocalData, initHelpData, setData and the save
     * thread. The button handlers call it directly and rely on setData having created it when a
     * question was rendered.
     */
    ZDBHelper helper;
    int screenWidth = 0;
    /**
     * Upload payload shared by addQeFav, addQeWrong and cancelQeFav. setData refills it for the
     * question it renders and clears wanswer, and intoWrongBase then sets wanswer, so each request
     * describes the last rendered question.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Posted with a 200 ms delay after the answer or explanation panels change visibility. The
     * delay gives the layout a pass before scrolling, so the newly revealed panel comes into view.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0,HIGH_SCROLL);
        }
    };
    /**
     * Reads the intent, binds views, blanks them, loads questions from the source that curPosition
     * selects, restores the share rotation and sets up both ad images. setData is only called when
     * the list is non-empty, so an empty source leaves the blanked views on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_jurismaster_layout);
        mContext = this;
        Intent intent = getIntent();
        // The position extra may arrive as a String or an int. A missing String falls back to the
        // int, so 2 becomes "2" and an absent extra becomes "0".
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position",0)+"";      //判断是否是错题
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");//标题
        unittype = intent.getStringExtra("unittype");
        type = intent.getStringExtra("type");
        parent_title = intent.getStringExtra("parent_title");
        // preIndex lets the caller reopen at a given question. Values below 0 are clamped to 0 on
        // the next line.
        number=intent.getIntExtra("preIndex",0);
        if(number<=0)
            number=0;
        // A non-empty test year overrides the title extra, giving the year followed by the fixed
        // suffix. setData applies the same rule again on each render.
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }
        // Day string used only as a prefix for per-day keys; the pattern runs year, month, day.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // findView must run first, because every view field used below and all the handlers that
        // setData relies on are bound there.
        findView();
        // 初始化view
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // All action buttons start hidden. setData turns on the answer, explanation and collection
        // buttons once a question is rendered.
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
        // The delete button is shown again below only for the wrong and collection sources.
        btn_title_delete.setVisibility(View.GONE);

        // Picks the data source. wrong and collection reuse sets already held by DataManager. Any
        // other position reuses the in-memory chapter list only when returning to the chapter last
        // rendered; otherwise local rows are loaded and then refreshed from the network.
        if(!TextUtils.isEmpty(curPosition)){
            if (curPosition.equals("wrong")) {    //错题集
                btn_title_delete.setVisibility(View.VISIBLE);
                // Adds each wrong-set entry whose time equals this test's time to the shared list.
                // Entries recorded under other test sessions are skipped.
                for (KaoyanTestInfo bean:DataManager.Instance().AllmWrongTestInfo){
                    if(mTestInfo.time==bean.time){
                        DataManager.Instance().KaoyanTestinfo.add(bean);
                    }
                }
                if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
            else if(curPosition.equals("collection")){
                btn_title_delete.setVisibility(View.VISIBLE);
                // The shared list becomes the same object as the collection set, so keystate and
                // MyAnswer changes made on this screen also show in AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo=DataManager.Instance().AllmCollectionTestInfo;
                if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
                    setData(number);
                    btn_title.setText("" + title);
                }
            }  else{//能存在已经缓存下来的，判断如果当前最新的专节，则执行，如果不是，则进行缓存拉取
                // setData stores the last rendered title under ZuiXinZhuanJie. Reuse needs both a
                // title match and number above 0. Reopening the same title at preIndex 3 keeps the
                // list in memory, while preIndex 0 reloads from storage even for the same title.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
                        setData(number);
                        btn_title.setText("" + title);
                    }
                }else{
                    // getLocalData posts its work to the handler, so it runs after onCreate
                    // returns. getFragmentDate's request later delivers on the main thread and
                    // replaces the list with the server copy.
                    getLocalData();
                    getFragmentDate();
                }
            }
        }else{
            getLocalData();
            getFragmentDate();
        }
        // A negative stored value is reset to 1 and saved. The explanation handler clamps it into
        // 1 to 5 again before use.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber =1;
        }
        //广告位
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first ad comes from index 0 of myRecoAdClassList, so this line needs that list to
        // hold at least one item.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        // Tapping the course ad opens the course detail screen for the ad item at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.examapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        // This image plays the question's video, if setData found one, and only for VIP users;
        // others get the purchase dialog.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });

        // Sizes both ad images from the stored screen width minus 260 px of margins, with a
        // 640:360 aspect. For a 1080 px width, 1080 - 260 = 820 wide and 360 * 820 / 640 = 461
        // high after integer division.
        ViewGroup.LayoutParams lp = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth",0)-100-60-40-60;
        lp.height = 360 * width/640;
        lp.width = width;
        ad_class_image_4.setLayoutParams(lp);
        ad_class_image.setLayoutParams(lp);
    }

    /**
     * Opens AdvancedPlayActivity for the given media URL. The class id, lesson id and video style
     * extras are fixed, so every question's video plays under the same identifiers.
     */
    private void goToPlay(String media_url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo",media_url);
        intent.putExtra("videoStyle","1");
        intent.putExtra("classid","11358");
        intent.putExtra("id","68257");
        intent.putExtra("lessonid","");
        startActivity(intent);
    }

    /**
     * isVip() returning 1 plays the video. Any other value opens the VIP purchase dialog instead.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            //进入vip更多界面
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学易考通题库做题详情",mContext,true,true);
        }
    }

    /**
     * Binds views, builds the two slide animations and attaches every click, touch and focus
     * handler. The handlers read number and the shared list when they fire, not when they are
     * attached, so they act on whichever question is on screen at that moment.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        /** 手势左右滑动 */
        myAnimation_Translate_left=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
        // Slides the content from its place one parent width to the right over 500 ms. It is
        // played after a swipe to the previous question.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left
                .setInterpolator(AnimationUtils.loadInterpolator(mContext,
                        android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
        // Slides the content in from one parent width on the right back to its place over 500 ms.
        // It is played after a swipe to the next question.
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right
                .setInterpolator(AnimationUtils.loadInterpolator(mContext,
                        android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);//A
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);//B
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);//C
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);//D
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);//E
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Orange text on the normal background is the unselected look. White text on the choose
        // background marks a selection, and the green background marks a correct option once
        // answers are shown.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option A maps to q_options index 0, so the tap does nothing when the question
                // has no options.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For type "1", single choice, hideButton first clears every option. Tapping
                    // an already selected A therefore keeps it selected: hideButton sets its
                    // keystate to false, and the branch below sets it back to true. For other
                    // types the tap only toggles A and leaves the other options alone.
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();//把原来的选项设置空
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
                    // PageStats_answer keeps the letter last tapped, even when the tap deselects
                    // it. MyAnswer is then rebuilt from keystate in option order, so options with
                    // keys A and C selected give AC.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // 页面统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案A";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option B maps to index 1 and needs at least two options. The rest mirrors option
                // A, with the position code ending in _2_0.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    //单选题只保留一个答案
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();//把原来的选项设置空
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // 页面统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案B";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option C maps to index 2 and needs at least three options. It follows the same
                // flow as option A, with the suffix _3_0.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    //单选题只保留一个答案
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();//把原来的选项设置空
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // 页面统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案C";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option D maps to index 3 and needs at least four options. It follows the same
                // flow as option A, with the suffix _4_0.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    //单选题只保留一个答案
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // 页面统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案D";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option E maps to index 4 and needs five options. setData shows the E row only
                // for such questions.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    //单选题只保留一个答案
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // 页面统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案E";
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案E";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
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
        // Back button. It logs a statistics event for the current question and then finishes. The
        // event reads the list at number, so it expects a question to have been rendered.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 页面统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
                info.from_position_name = "返回";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "返回";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                UIUtils.setPageStatslog(info);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. The ParseException that DialogThridUtils declares is printed
        // and otherwise ignored.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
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
        // Removes the current question from the saved set it came from; only the wrong and
        // collection sources show this button. The item's flag is cleared, its row updated through
        // helper, both sets reloaded by initHelpData and the shared list rebuilt.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(curPosition)){
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~",true,true);
                    if(curPosition.equals("wrong")){
                        // is_wrong 0 takes the row out of the set that initHelpData builds, since
                        // that set keeps only is_wrong 1. The list is then refilled from the
                        // reloaded wrong set, filtered by this test's time as in onCreate.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();//从新拉取错题集
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo bean:DataManager.Instance().AllmWrongTestInfo){
                            if(mTestInfo.time==bean.time){
                                DataManager.Instance().KaoyanTestinfo.add(bean);
                            }
                        }
                    }else if(curPosition.equals("collection")){
                        // After initHelpData, AllmCollectionTestInfo points at a new list object.
                        // clear therefore empties only the previous list before the shared list is
                        // pointed at the fresh collection set.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();//从新拉取收藏集
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo= DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // With questions left, the first one is rendered and the dialog closed. An
                    // emptied set closes the dialog and the screen.
                    if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    }else{
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);//标题
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe detection on the question area. ACTION_DOWN records the start, ACTION_MOVE records
        // the latest point and sets move, and ACTION_UP acts only on a mostly horizontal drag
        // longer than 5 px.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if(move){
                            // Example: down at x 100, y 200, and the last move at x 300, y 220.
                            // The x change of 200 beats the y change of 20 and is positive, so a
                            // drag to the right shows the previous question. A change of -200
                            // would show the next one.
                            float mChangeX = mCurPosX-mPosX;
                            float mChangeY = mCurPosY-mPosY;
                            if(Math.abs(mChangeX) > Math.abs(mChangeY)){
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                }
                                else if(mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5){
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }
                        break;
                    //滑动
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                // Returning true claims the gesture, which is what lets this view receive the MOVE
                // and UP events that follow DOWN.
                return true;
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);//显示答案
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);//提交答案
        // Submit swaps the submit button for the answer, explanation and collection buttons.
        // intoWrongBase then grades the current selection and stores the result.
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
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);//收藏
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection state per question is kept in ConfigManager under the question id,
                // where 2 means collected and any other value means not. setData reads the same
                // key to label this button.
                int isCollection = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                // Uncollect clears is_collection, updates the stored row, asks the server to
                // remove it and resets the key to 0, without waiting for the server's reply.
                if (isCollection==2) {//==2 已收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection =0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,0);
                } else {
                    // Collect sets the key to 2, tells the server and relabels the button only
                    // when saveWrongTestInfo reports success. On a failed save the label and key
                    // stay as they were, though is_collection on the item is already 1.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection =1;
                    boolean save_id = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
                    if (save_id) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);//会员价格
        // The VIP price button shows the class description stored through SPUtils and opens the
        // course detail screen when tapped.
        String classDes_str = SPUtils.getClassDes("classdes","");
        title_question_content_option_vipinfo.setText(""+classDes_str);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // Show answer rebuilds MyAnswer, writes the answer text and toggles the answer panel.
        // Opening it locks the option buttons and colours the correct ones through
        // showAswerSelect(true); closing it unlocks them.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answer = "";
                    // With no selection, only the correct answer is shown in green. Otherwise both
                    // the chosen and the correct answers are shown, and a mismatch sends the
                    // question through intoWrongBase. Example: a choice of AC against the answer
                    // A,C counts as a mismatch here, and intoWrongBase, which strips commas, then
                    // stores it as correct.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {//没有选
                        answer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
                    } else {
                        answer = answer + "我的答案“" + "<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>" + "”"
                                + "<br> 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    // Type "3" questions show the raw answer text, without the labels or colour
                    // markup.
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {//隐藏答案
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {//显示答案
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // Scrolls to the title's height 200 ms later, after the panel's visibility change
                // has been laid out.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable,200);
                // 页面统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                // The suffix _5_1 marks the answer button; the explanation button uses _5_2.
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
                info.from_position_name = "正确答案";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "正确答案";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                UIUtils.setPageStatslog(info);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);//解析
        // Explanation builds the same answer text as the answer button, then opens the answer and
        // explanation panels for VIP users. Other users get the panels only with the day's share
        // unlock, and are otherwise offered a share or a purchase.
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
                    String answer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {//没有选
                        answer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
                    } else {
                        answer = answer + "我的答案“" + "<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>" + "”"
                                + "<br> 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }
                // For VIP users the tap toggles both panels together, locking the options when
                // they open and unlocking them when they close.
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
                    handler.postDelayed(runnable,200);
                    // 页面统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
                    info.from_position_name = "解析";
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "解析";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(info);
                } else {
                    //当天分享成功后可免费查看解析
                    String ShareFreeDays = today+DataManager.Instance().KaoyanTestinfo.get(number).appid
                            +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The unlock key joins today with the question's appid, chapter_id and
                    // chapter_parent_id, so one completed share covers every question carrying
                    // those same ids for that day. handlerImageSpan writes 1 under this key when a
                    // share completes.
                    int ShareTime = ConfigManager.Instance(mContext).loadInt(ShareFreeDays);
                    // Free explanations are limited to the first ten questions: number 9 passes,
                    // while number 10 falls through to the offer dialogs.
                    if(ShareTime==1 && number<10){//可以免费提取答案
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
                    else{                   //五个分享平台轮换
                        // Clamps the rotation into 1 to 5, so a stored 6 or 0 both become 1 and
                        // the switch below picks one platform hint in every case.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        if(freeNumber<=1){
                            freeNumber = 1;
                        }

                        String freeHint = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber){
                            case 1:
                                freeHint="成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                freeHint="成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                freeHint="成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                freeHint="成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                freeHint="成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // A share is offered only on the first five questions, indices 0 to 4.
                        // From index 5 on, the offer is to buy a course or VIP.
                        if(number<5){
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(""+freeHint)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The free-share button sends freeNumber as the
                                            // message code, so handlerImageSpan shares to the
                                            // platform the hint named. The rotation then advances
                                            // and is saved for the next offer, with 1 following 5.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if(freeNumber>5){
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // A direct purchase is reported with code 2 before the
                                            // VIP dialog opens.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase",
                                                    "法硕考研易考通题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }
                        else{                                                   //第六题起
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Buying a course opens the course detail screen and
                                            // reports code 3.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase",
                                                    "法硕考研易考通题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);//名师答疑
        // Despite its field name, this button opens the teacher Q&A chat rather than a share.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left arrow text and image act like a right swipe and show the previous question. The
        // right arrow pair below acts like a left swipe and shows the next one.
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
        // Answer-writing panel for analysis questions, hidden until btn_start_to_do is tapped.
        // setData passes it the two sub-questions of each stem.
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Opens the writing panel and stores the question on screen in curKaoyanTestInfo, so the
        // panel works on that question.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
                DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
            }
        });
        // While the writing panel has focus, the previous/next bar is hidden. When focus leaves,
        // the current question is stored again in curKaoyanTestInfo and the bar reappears.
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


    //从数据库重新读取错题集和收藏集
    private void initHelpData()
    {
        // Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the database. Base rows first
        // get their options. Wrong records are then filtered, de-duplicated and replaced by clones
        // of the base rows, and collection records are mapped to base rows the same way.
        if (helper == null)
            helper = new ZDBHelper(mContext);
        //读取本地数据并赋值ABCD亮与不亮
        ArrayList<KaoyanTestInfo> KaoyanTestinfo_local = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionOptionsInfo = helper.getQuestionTestInfo();
        //试题和选项加入列表
        for (KaoyanTestInfo testinfo:KaoyanTestinfo_local) {
            testinfo.q_options = new ArrayList<QuestionInfo>();
            testinfo.q_options.clear();
            // An option joins a question only when both appid and question_id match.
            for (QuestionInfo option : mQuestionOptionsInfo) {//只加入含有题目id的问题
                if(option.appid.equals(testinfo.appid) && option.question_id.equals(testinfo.question_id))
                    testinfo.q_options.add(option);
            }
        }

        //查询错题库数据
        ArrayList<KaoyanTestInfo> entry_error = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        entry_error.clear();
        AllmCollectionTestInfo.clear();
        ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
        // Only is_wrong 1 records enter the wrong set. Records saved as correct (is_wrong 2) or
        // removed (0) are dropped.
        for (KaoyanTestInfo bean : mWrongTestInfo) {
            if(mWrongTestInfo!=null && mWrongTestInfo.size()>0){
                if(bean.is_wrong==1){
                    entry_error.add(bean);
                }
            }
        }
        //去重复
        ArrayList<KaoyanTestInfo> distinct_errors = new ArrayList();
        // Keeps the first record for each pair of time and question_id. Records (t1, q5), (t1, q5)
        // and (t2, q5) leave two, one per time, so a question can appear once per test session.
        for (int i=0;i<entry_error.size();i++){
            boolean flag=true;
            for (KaoyanTestInfo bean:distinct_errors){
                if(bean.time==entry_error.get(i).time && bean.question_id.equals(entry_error.get(i).question_id)){
                    flag=false;
                }
            }
            if(flag){
                distinct_errors.add(entry_error.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> de_errors = new ArrayList();
        // Each kept record is replaced by a clone of the first base row with the same question_id,
        // carrying over time, is_collection, Phone and is_wrong. A record with no matching base
        // row is left out.
        for (KaoyanTestInfo be:distinct_errors){
            for (KaoyanTestInfo bean:KaoyanTestinfo_local){
                if(bean.question_id.equals(be.question_id)){
                    KaoyanTestInfo item = bean.clone();
                    item.time=be.time;
                    item.is_collection=be.is_collection;
                    item.Phone=be.Phone;
                    item.is_wrong=be.is_wrong;
                    de_errors.add(item);
                    break;
                }
            }
        }
        // The wrong set is refilled in place, so any holder of that list object sees the new
        // contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(de_errors);

        ArrayList<KaoyanTestInfo> mStoredQuestionList = helper.getCollectionTestInfo();
        AllmCollectionTestInfo.clear();
        // Only rows with is_collection 1 count as collected.
        for (int k = 0; k < mStoredQuestionList.size(); k++) {
            if (mStoredQuestionList.get(k).is_collection==1)
                AllmCollectionTestInfo.add(mStoredQuestionList.get(k));
        }
        ArrayList<KaoyanTestInfo> DistinctKaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
        // Each collected row is replaced by a clone of the matching base row, so the collection
        // set carries the options attached above. The inner loop also blanks MyAnswer on every
        // base row it passes.
        for (KaoyanTestInfo bean:AllmCollectionTestInfo){
            for (int i=0;i<KaoyanTestinfo_local.size();i++){
                KaoyanTestinfo_local.get(i).MyAnswer = "";
                if(KaoyanTestinfo_local.get(i).question_id.equals(bean.question_id)){
                    DistinctKaoyanTestinfo.add(KaoyanTestinfo_local.get(i).clone());//要全部来自于库本身收藏数据最准确
                    break;
                }
            }
        }
        // Unlike the wrong set, the collection set becomes a new list object, so code still
        // holding the old object keeps the old contents.
        DataManager.Instance().AllmCollectionTestInfo = DistinctKaoyanTestinfo;
    }

    /**
     * Grades the current selection and stores the outcome. A correct answer saves is_wrong 2 and a
     * wrong one saves is_wrong 1, while an empty selection saves nothing. Only a non-empty wrong
     * answer is uploaded through addQeWrong.
     */
    private void intoWrongBase() {
        //查看答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // Removes commas so that a comma-separated answer such as B,D compares equal to the BD
        // built from selections in option order. The answer field must not be null here.
        String correct_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(correct_answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong =2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong =1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
            }
        }
        //考研错题提交
        quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我的答案
        // wanswer, cleared by setData, now holds this selection. Together with the comma-free
        // answer it decides whether to upload.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(correct_answer)) {
            addQeWrong();
        }
    }


    /**
     * Paints the five option buttons from MyAnswer and the correct answer. false leaves them
     * clickable and shows only the user's selections. true makes them unclickable, shows the
     * selections, then turns every letter found in the correct answer green, so a selected correct
     * option ends green while a selected wrong one stays highlighted.
     */
    private void showAswerSelect(boolean showAswerSelect) {
        if (!showAswerSelect) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {//我的答案中含A，设置为亮色
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {//我的答案中含B，设置为亮色
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {//我的答案中含C，设置为亮色
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {//我的答案中含D，设置为亮色
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {//我的答案中含E，设置为亮色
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
     * 显示上一题
     */
    private void topQuestion() {
        // Buttons are made clickable first, because showAswerSelect(true) may have locked them on
        // the question being left.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
            // At index 0 the same question is rendered again, with a toast and its answer panels
            // closed.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //保存选中状态
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            // Letters are prepended here, so selections A and C give CA, the
                            // reverse of the order built elsewhere. setData later rebuilds
                            // MyAnswer from keystate in option order.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                // 页面统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                // The suffix _6_0 marks previous; next uses _6_2 and teacher Q&A uses _6_1.
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
                info.from_position_name = "上一题";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                UIUtils.setPageStatslog(info);
                // number is decremented before setData, so the field and the render move together.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion. At the last index the same question is rendered again with a toast.
     * Otherwise the selection is saved into MyAnswer, a statistics event logged and number
     * incremented, and the next question is shown with its answer panels closed.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
            if (number ==  DataManager.Instance().KaoyanTestinfo.size()-1) {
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
                // 页面统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                info.from_position_name = "下一题";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                UIUtils.setPageStatslog(info);
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }


    /**
     * 名师答疑
     */
    private void toTeacherQuestions() {
        // Non-VIP users see only the VIP dialog, and nothing is logged.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情",mContext,true,true);
            return;
        }
        // The event and chat need a rendered question; with an empty list nothing happens.
        if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        // Prepends letters as topQuestion does.
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            // 页面统计
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "心理学考研做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "心理学考研做题详情";
            info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail_action";
            info.ext1 = "" + DataManager.Instance().PageStats_year;
            info.ext2 = "" + DataManager.Instance().PageStats_title;
            info.ext3 = "" + DataManager.Instance().PageStats_index;
            info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            info.ext5 = "名师答疑";
            info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
            info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我选的答案
            info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
            UIUtils.setPageStatslog(info);
            // Opens a chat with the support QQ number through the QQ app's URI scheme, or toasts
            // when QQ is missing. The default argument is evaluated before the lookup, so
            // listSystemInfo must hold an entry even when kefuqq is stored.
            if (UIUtils.isQQClientAvailable(mContext)) {
                //没有保存的客服QQ时用系统信息中的QQ
                String kefuqq = SPUtils.getPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuqq;//uin是发送过去的qq号码
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            else
            {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Resets all five buttons to the unselected look and clears keystate for each option the
     * question has. The size checks skip options the question lacks. Single-choice taps call it
     * before marking the new choice.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
    }
    private void getLocalData() {
        // Runs on a later pass of the main looper, after onCreate returns. It replaces the shared
        // list with this chapter's stored rows, attaches their options, restores MyAnswer from
        // this test's wrong records and renders number. Whichever of this and getFragmentDate's
        // onNext assigns the list last decides its contents.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //读取本地数据并赋值ABCD亮与不亮
                if (helper == null)
                    helper = new ZDBHelper(KaoyanYearBase.this);
                ArrayList<KaoyanTestInfo> KaoyanTestinfo_local = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo bean : KaoyanTestinfo_local) {
                    // Rows are kept when their chapter_id equals the test's, so
                    // mTestInfo.chapter_id must not be null.
                    if(mTestInfo.chapter_id.equals(bean.chapter_id)){
                        DataManager.Instance().KaoyanTestinfo.add(bean);
                    }
                }

                mQuestionInfo = helper.getQuestionTestInfo();
                //试题和选项加入列表
                for (KaoyanTestInfo testinfo:DataManager.Instance().KaoyanTestinfo) {
                    testinfo.q_options = new ArrayList<QuestionInfo>();
                    testinfo.q_options.clear();
                    for (QuestionInfo option : mQuestionInfo) {//只加入含有题目id的问题
                        if(option.appid.equals(testinfo.appid) && option.question_id.equals(testinfo.question_id))
                            testinfo.q_options.add(option);
                    }
                }

                //查询错题库数据
                ArrayList<KaoyanTestInfo> entry_error = new ArrayList<KaoyanTestInfo>();
                entry_error.clear();
                ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo bean : mWrongTestInfo) {
                    // Records with is_wrong above 0 and this test's time supply the saved answer;
                    // when a question has several, the last one in the list wins. setData turns
                    // those letters back into keystate.
                    if(bean.is_wrong>0 && mTestInfo.time==bean.time){
                        entry_error.add(bean);
                    }
                }
                for (KaoyanTestInfo bean:DataManager.Instance().KaoyanTestinfo){
                    bean.MyAnswer = "";
                    for (KaoyanTestInfo item:entry_error){
                        if(bean.question_id.equals(item.question_id)){
                            bean.MyAnswer = item.MyAnswer;
                        }
                    }
                }
                if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0) {
                    KaoyanYearBase.this.setData(number);
                    btn_title.setText("" + title);
                }
            }
        },0);

    }


    /**
     * @Description: 从网络获取数据
     */
    private void getFragmentDate() {
        // Requests this year's questions for appid 10203 with the subject type, unit type and
        // source code. Results are delivered on the main thread.
        String sourceCode = getIntent().getStringExtra("type");
        String subjectType = ConfigManager.Instance(this).loadString("subject_type");
        ServiceFactory.createService("http://www.examapp-cn.example/",ReviewsService.class)
                .getJurismasterQuestionsByYear("10203",mTestInfo.year,subjectType,unittype,sourceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host error returns early and leaves mDialog as it is. Other
                        // errors close it.
                        if(e instanceof UnknownHostException){
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        // Needs result code 200 and a non-empty list; otherwise the local list
                        // stays.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size()>0) {
                            // Before the list is replaced, each server item takes isread and
                            // MyAnswer from the local item with the same id, so progress survives
                            // the refresh. setData rebuilds keystate from that MyAnswer.
                            for (KaoyanTestInfo bean: Response.getInfo()) {
                                for (KaoyanTestInfo item:DataManager.Instance().KaoyanTestinfo){
                                    //保留本地的已读状态和答案
                                    if(bean.id.equals(item.id)){
                                        bean.isread = item.isread;
                                        bean.MyAnswer = item.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo=Response.getInfo();
                            // Stores every question and its options on a background thread while
                            // the main thread renders. The thread indexes DataManager's list on
                            // each access rather than a private copy.
                            new Thread(new Runnable() {
                                public void run() {
                                    if (helper==null)
                                        helper = new ZDBHelper(KaoyanYearBase.this);
                                    for (int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++) {
                                        KaoyanTestInfo bean = DataManager.Instance().KaoyanTestinfo.get(i);
                                        helper.saveBaseTestInfo(bean);
                                        if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
                                            for (int j=0;j<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++) {
                                                QuestionInfo qinfo = DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j);
                                                helper.saveQuestionTestInfo(qinfo);
                                            }
                                        }
                                    }
                                }
                            }).start();
                            // Renders at the current number against the server list, using the
                            // number set before the request.
                            KaoyanYearBase.this.setData(number);
                            btn_title.setText("" + title);
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }


    /**
     * Renders the question at the given index and marks it current. It resets buttons, splits
     * two-part stems for the writing panel, fills quesInfo and marks the question read. It then
     * restores selections from MyAnswer, builds type-specific headers, fills the answer and
     * explanation texts, saves the position and rotates the ad. The list must hold an item at
     * number.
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
        // Each render shows the answer, explanation and collection buttons and hides the submit,
        // VIP price and share buttons.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);

        //把（）替换成标准符号
        info.title=info.title.replace( "（", "(");
        // Full-width parentheses are made ASCII so that the "(1)" and "(2)" splits below find
        // sub-question markers written either way.
        info.title=info.title.replace( "）", ")");
        //备份当前题目
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

        //把（）替换成标准符号
        info.title=info.title.replace( "（", "(");
        info.title=info.title.replace( "）", ")");
        //拆分出两个小问
        if(info.title.contains("(2)")){
            // Splits a two-part stem. For "Intro(1)Aaa\n(2)Bbb", splitting on "(2)" gives
            // "Intro(1)Aaa\n" and "Bbb". Splitting the first half on "(1)" gives "Aaa\n", so
            // question1 becomes "（1）.Aaa" and question2 becomes "（2）.Bbb". A stem with "(2)" but
            // no "(1)" before it gives question1 all text before "(2)". A stem with nothing after
            // "(2)" leaves no element at index 1 and throws. When the stem has no "(2)", question1 and
            // question2 keep whatever values the object already holds.
            String[] parts1 = info.title.split("\\(2\\)")[0].split("\\(1\\)");
            info.question1="（1）."+ (parts1.length > 1 ? parts1[1] : parts1[0]).replace("\n","");
            info.question2="（2）."+ info.title.split("\\(2\\)")[1].replace("\n","");
        }
        // title is recomputed on each render: the intent's title, replaced by the year plus suffix
        // when the test has a year.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");//标题
        parent_title = intent.getStringExtra("parent_title");
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }
        // A media_url containing http shows the video block and becomes the playable URL; any
        // other value hides the block. media_url must not be null.
        if(info.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            this.media_url = info.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            this.media_url = "";
        }

        // question1 and question2 come either from the split above or from values the item already
        // held.
        subjective_page.UpdateQuestion(info.question1,info.question2);
        //考研错题提交
        quesInfo.phone = SPUtils.getPhone("phone","");
        quesInfo.source_id = info.id;//原题id
        quesInfo.question_id = info.question_id;//题id
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = info.chapter_id;//子章节
        quesInfo.chapter_title = "";
        quesInfo.title = info.title;//题干
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10203";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";//我的答案
        //保存做题数据
        if (helper == null)
            helper = new ZDBHelper(mContext);
        // isread 1 is written to the base table at once, so reaching a question counts as reading
        // it.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null or empty MyAnswer becomes "", which the contains checks below need.
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Each present option's text is shown, and its keystate turned on when MyAnswer holds its
        // letter; a stored BD selects indices 1 and 3. Nothing here turns keystate off, so an
        // option already selected stays selected.
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                //设置A选项，读错题集是否答对
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A"))
                    info.q_options.get(0).keystate = true;
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                //设置B选项，读错题集是否答对
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B"))
                    info.q_options.get(1).keystate = true;
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                //设置C选项，读错题集是否答对
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C"))
                    info.q_options.get(2).keystate = true;
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                //设置D选项，读错题集是否答对
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D"))
                    info.q_options.get(3).keystate = true;
            }
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                //设置E选项，读错题集是否答对
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E"))
                    info.q_options.get(4).keystate = true;
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // With the answer area visible, the full stem is shown. With it hidden, only the first
            // line is shown.
            if (!TextUtils.isEmpty(info.title)){
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText("" + info.title);
                }
                else{
                    title_question_title.setText("" + info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                    title_question_title_fenxi.setText("" + info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText(""+info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(info.s_num))
                title_question_book_title.setText("" + info.s_num);
            //选择题按键状态
            for (QuestionInfo m : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (m.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + m.key;
                }
            }

            // Buttons are painted from keystate for the options present. Buttons beyond the option
            // count keep their earlier look.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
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
            // Questions without options show no option buttons.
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
        // When the question has a number, its type picks the header: "1" single choice, "2"
        // multiple choice, and anything else an analysis question. All three load the same asset
        // font for the stem.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String type_str = "";
            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                String title_text = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                SpannableString spanString = new SpannableString(title_text);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
                title_question_title.setTypeface(font);
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText("" + info.title);
                }
                else{
                    title_question_title.setText("" + info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                    // With the answer area hidden, the analysis view gets the stem minus its first
                    // line. A stem of Case, newline, Part one shows Case on top and the newline
                    // plus Part one below. replace removes every occurrence of that first line,
                    // not only the leading one.
                    title_question_title_fenxi.setText("" + info.title.replace(info.title.split("\n")[0],""));
                }
                type_str = "单选";
            }else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                String title_text = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                SpannableString spanString = new SpannableString(title_text);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
                title_question_title.setTypeface(font);
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText("" + info.title);
                }
                else{
                    title_question_title.setText("" + info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                    title_question_title_fenxi.setText("" + info.title.replace(info.title.split("\n")[0],""));
                }
                type_str = "多选";
            }else{
                String title_text = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                // Analysis questions hide the option block and the answer-and-explanation area and
                // show the start button. The visibility checks that follow therefore take the
                // hidden branch.
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                SpannableString spanString = new SpannableString(title_text);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
                title_question_title.setTypeface(font);
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText("" + info.title);
                }
                else{
                    title_question_title.setText("" + info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                    title_question_title_fenxi.setText("" + info.title.replace(info.title.split("\n")[0],""));
                }
                type_str = "分析";
            }
            title_info_question_title.setText("" + type_str);
            title_question_book_title.setText(info.number);
            // With s_num present, the book title becomes a dash, the number, then the ordinal text
            // around s_num, overwriting the plain number set just above.
            if (!TextUtils.isEmpty(info.s_num))
                title_question_book_title.setText("——" + info.number + "  " + "第" + info.s_num + "题");
        }
        if (!TextUtils.isEmpty(info.explain)) {
            String explain_title = "答案解析";
            String explain_text = "" + info.explain;
            //去掉标记并按标记设置标题
            if (info.explain.contains("【干扰排除】")) {
                // Markers are checked in a fixed order and each match overwrites the title, so the
                // last marker present wins and every found marker is stripped. A text holding both
                // the 干扰排除 and 参考答案 markers gets the title 参考答案 with neither marker left.
                explain_title = "干扰排除";
                explain_text = explain_text.replace("【干扰排除】", "");
            }
            if (info.explain.contains("【答案要点】")) {
                explain_title = "答案要点";
                explain_text = explain_text.replace("【答案要点】", "");
            }
            if (info.explain.contains("【参考答案】")) {
                explain_title = "参考答案";
                explain_text = explain_text.replace("【参考答案】", "");
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(explain_title);
            textview_answer_option_3_expain.setText(explain_text);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.restore)) {
            String Reduction_title = "干扰项分析";
            String Reduction_text = "" + info.restore;
            // Only the 题目分析 marker is recognised. Without it the default title is kept and the
            // text is shown unchanged.
            if (info.restore.contains("【题目分析】")) {
                Reduction_title = "题目分析";
                Reduction_text = ("" + info.restore).replace("【题目分析】", "");
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(Reduction_title);
            textview_answer_option_3_reduc.setText(Reduction_text);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is now rebuilt from keystate in option order, so selected options A and C give
        // AC.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo m : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (m.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + m.key;
                }
            }
        }

        // Only the correct answer is written here, whether or not an option is chosen. The panel
        // stays hidden until the answer or explanation button opens it, and those handlers add the
        // chosen answer.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String answer = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {//没有选
                answer = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
            } else {
                answer = answer + " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(answer));
        }

        // Default label for the progress line when no subject title has been set.
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        //设置底部进度文字
        tv_kaoyan_kefu.setText(""+info.subject_name+" "+(number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());

        // Labels the collection button from the same per-question key the collection handler
        // writes, with 2 meaning collected.
        int isCollection = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (isCollection==2) {//==2 已收藏
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }


        // Stores the index under the question's year joined with the type extra.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).year+type,number);
        //广告切换到下一个
        adClassIndex++;
        if(adClassIndex>= DataManager.Instance().myRecoAdClassList.size()){
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        //缓存当前专节名保证不刷新答案的题目
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"),number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
    }

    /**
     * 课程详情
     */
    private void toClassDetils() {
        // Opens the course detail screen with a statistics record and the ad item at adClassIndex.
        // The record's position code ends in _5_0, and its name is the stored class description.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo eventInfo = new UserCountInfo();
        eventInfo.from_page_code = "KaoyanYearBase";
        eventInfo.from_page_name = "心理学考研做题详情";
        eventInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
        eventInfo.from_position_name = ""+ ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, eventInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }


    //收藏数据同步
    private void addQeFav(){
        // Reports the collection to the server from quesInfo, so it must follow a setData for the
        // same question. A 200 result code shows a success toast and any other code a failure
        // toast; request errors show nothing.
        ServiceFactory.createService("http://www.examapp-cn.example/",ReviewsService.class)
                .addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }
                    @Override
                    public void onNext(AddQuestionFavResponse Response) {
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }

                    }
                });
    }

    //添加错题数据
    private void addQeWrong(){
        // Uploads a wrong answer with both the correct and the chosen answers. intoWrongBase calls
        // it only for a non-empty wrong choice, and toasts report the result code as in addQeFav.
        ServiceFactory.createService("http://www.examapp-cn.example/",ReviewsService.class)
                .addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }
                    @Override
                    public void onNext(AddQuestionWrongResponse Response) {
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }

                    }
                });
    }

    //取消收藏数据
    private void cancelQeFav(){
        // Asks the server to remove the current question from the user's collection, identified by
        // phone, question id, chapter ids and appid.
        ServiceFactory.createService("http://www.examapp-cn.example/",ReviewsService.class)
                .cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }
                    @Override
                    public void onNext(CancelQuestionFavResponse Response) {
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }

                    }
                });
    }

    //取消错题数据
    private void cancelQeWrong(){
        // Same request shape as cancelQeFav, aimed at the wrong-answer set.
        ServiceFactory.createService("http://www.examapp-cn.example/",ReviewsService.class)
                .cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }
                    @Override
                    public void onNext(CancelQuestionWrongResponse Response) {
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }

                    }
                });
    }
    //分享结果传服务器  1成功 0取消 2直接购买 3买课送VIP
    private void addUserShareRecord(String is_success) {
        // Reports a share outcome for the current question's appid and chapters. The response body
        // is ignored.
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }
                    @Override
                    public void onNext(CheckinhereResponse Response) {
                    }
                });

    }

    /**
     * Starts the share named by msg.what, 1 to 5, as sent by the explanation dialog. In all five
     * cases a completed share toggles the answer and explanation panels, reports code 1 and stores
     * the day's unlock flag for this chapter. A cancel reports code 0, and an error does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:{
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("法硕考研带您刷题");
                    sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet6");  // 标题的超链接
                    sp.setTitle("我正在用易考通法硕考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.examapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setSite("易考通");
                    sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet6");
                    // Case 1 shares a link card with title, text, image URL and site to QZone.
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    //执行图文分享
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // 分享成功  回调这里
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
                            //记录分享成功
                            addUserShareRecord("1");
                            String ShareFreeDays = today+DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // A 1 under the day-and-chapter key is what the explanation handler
                            // checks before opening the panels for free.
                            ConfigManager.Instance(mContext).putInt(ShareFreeDays, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // 分享失败  回调这里
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            // 取消分享
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                }
                case 2:{
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("法硕考研带您刷题");
                    sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet6");  // 标题的超链接
                    sp.setTitle("我正在用易考通法硕考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.examapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setSite("易考通");
                    sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet6");
                    // Case 2 shares the same link card to QQ.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    //执行图文分享
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // 分享成功  回调这里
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
                            //记录分享成功
                            addUserShareRecord("1");
                            String ShareFreeDays = today+DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ShareFreeDays, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // 分享失败  回调这里
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            // 取消分享
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp);
                    break;
                }
                case 3:{
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(),R.id.icon);
                    // Case 3 shares as a web page to WechatMoments, with a decoded bitmap plus the
                    // image URL.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText("法硕考研带您刷题");
                    sp.setTitle("我正在用易考通法硕考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet6");
                    sp.setImageUrl("https://video.examapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    //执行图文分享
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // 分享成功  回调这里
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
                            //记录分享成功
                            addUserShareRecord("1");
                            String ShareFreeDays = today+DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ShareFreeDays, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // 分享失败  回调这里

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            // 取消分享
                            addUserShareRecord("0");
                        }
                    });
                    wechatMoments.share(sp);
                    break;
                }
                case 4:{
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(),R.id.icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText("法硕考研带您刷题");
                    sp.setImageUrl("https://video.examapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setTitle("我正在用易考通法硕考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet6");
                    // Case 4 shares the same web page to Wechat.
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    //执行图文分享
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // 分享成功  回调这里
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
                            //记录分享成功
                            addUserShareRecord("1");
                            String ShareFreeDays = today+DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ShareFreeDays, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                            // 分享失败  回调这里
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            // 取消分享
                            addUserShareRecord("0");
                        }
                    });
                    wechat.share(sp);
                    break;
                }
                case 5:{
                    String filePath = "";
                    // Case 5 needs a local image path for SinaWeibo. It builds knapp, then cet6,
                    // then audio under external storage when that is mounted, and under the data
                    // directory otherwise. Each level is created separately because mkdir makes
                    // only one directory.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //本部软件目录系统SD卡
                        File audioSD = Environment.getExternalStorageDirectory();
                        String knappPath = audioSD.toString() + "/knapp";
                        File purpDir = new File(knappPath);
                        if (!purpDir.exists()) {
                            purpDir.mkdir();
                        }
                        String cet6_knappPath = purpDir.toString() + "/cet6";
                        File cet6_purpDir = new File(cet6_knappPath);
                        if (!cet6_purpDir.exists()) {
                            cet6_purpDir.mkdir();
                        }
                        //SD卡中音频缓存路径
                        String audio = cet6_purpDir.toString() + "/audio";
                        File audioDir = new File(audio);
                        if (!audioDir.exists()) {
                            audioDir.mkdir();
                        }
                        filePath = audio + "/icon.png";
                        File audioFile = new File(filePath);
                        if (!audioFile.exists()) {
                            audioFile.delete();
                        }
                    }else{
                        //本部软件目录内部存储器
                        File audioSD = Environment.getDataDirectory();
                        String knappPath = audioSD.toString() + "/knapp";
                        File purpDir = new File(knappPath);
                        if (!purpDir.exists()) {
                            purpDir.mkdir();
                        }
                        String cet6_knappPath = purpDir.toString() + "/cet6";
                        File cet6_purpDir = new File(cet6_knappPath);
                        if (!cet6_purpDir.exists()) {
                            cet6_purpDir.mkdir();
                        }
                        //内部存储中音频缓存路径
                        String audio = cet6_purpDir.toString() + "/audio";
                        File audioDir = new File(audio);
                        if (!audioDir.exists()) {
                            audioDir.mkdir();
                        }
                        filePath = audio + "/icon.png";
                        File audioFile = new File(filePath);
                        if (!audioFile.exists()) {
                            audioFile.delete();
                        }
                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("https://video.examapp.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setImagePath(filePath);
                    // The Weibo post carries its link inside the text rather than in a separate
                    // URL field.
                    sp.setText("#考研# @易考通考研 @考研政治王明 我正在用易考通法硕考研听课刷题，真题，模拟题，免费课，全程班应有尽有……，请猛戳：http://www.examapp.example/h5/app/appMatrix?app=cet6");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    //执行图文分享
                    weibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // 分享成功  回调这里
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
                            //记录分享成功
                            addUserShareRecord("1");
                            String ShareFreeDays = today+DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(ShareFreeDays, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                            // 分享失败  回调这里
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            // 取消分享
                            addUserShareRecord("0");
                        }
                    });
                    weibo.share(sp);
                    break;
                }
            }
        }
    };
}
