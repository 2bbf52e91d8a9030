/*
 * Shows exam questions one at a time from the shared DataManager.KaoyanTestinfo list: the
 * wrong-answer book, the favourites, or one year's paper. The user can pick options, reveal the
 * answer and the explanation, collect or remove a question, and move between questions by buttons
 * or swipes. onCreate picks the list source from the intent, and every path ends in
 * setData(number), which renders the question at the shared index number. Option taps flip
 * keystate flags on q_options, and handlers rebuild MyAnswer from those flags. Non-VIP users
 * unlock explanations for a day by sharing through handlerImageSpan.
 */
package com.telnonix.english.cet6.activity.questionbank.mba;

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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
 * All state sits in fields that the anonymous listeners share, and the question list itself
 * belongs to the DataManager singleton, so answers, keystate flags and list replacements made here
 * are seen by any other screen reading the same list.
 */
public class KaoyanFavWrongBase extends BasisActivity {

    /**
     * Every option row read from the database; only getLocalData fills it, and options are matched
     * to their question by both appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo ;

    /**
     * The test chosen on the previous screen, taken from DataManager.curTestInfo in onCreate. Its
     * time filters the wrong-answer list, its year builds the page title and the network query,
     * and its chapter_id filters getLocalData. onCreate reads its fields directly, so DataManager
     * must hold it before this activity starts.
     */
    TestInfo mTestInfo;

    /**
     * Swipe tracking: mPosX and mPosY are set on ACTION_DOWN, and mCurPosX and mCurPosY on each
     * ACTION_MOVE. The -1 starting values never drive a decision, because move stays false until a
     * MOVE event has overwritten them.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP, so a tap with no movement in between
     * never counts as a swipe.
     */
    boolean move = false;
    /**
     * Main-thread handler owned by the activity; it runs the delayed scroll runnable and the
     * zero-delay task posted by getLocalData.
     */
    Handler handler = new Handler();
    /**
     * Scroll target in pixels for the reveal scroll; it starts at 800, but the answer and
     * explanation handlers overwrite it with the question title's measured height just before
     * posting runnable.
     */
    int HIGH_SCROLL = 800;
    /**
     * Reads HIGH_SCROLL when it runs, not when it is posted, so if two reveals are posted within
     * 200 ms both scrolls go to the latest height.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    LinearLayout linearlayout_shangxia;
    ImageView ig_kaoyan_left,ig_kaoyan_right,ad_class_image,ad_class_image_4;
    Button btn_title, btn_title_left, btn_title_delete,btn_title_right;
    ScrollView my_ScrollView;
    Button btn_start_to_do;
    TextView textview_answer_option_3_answer,textview_answer_option_3_expain_title,textview_answer_option_3_expain_html;
    TextView title_question_page_title;
    TextView title_question_book_title_html;
    LinearLayout linearlayout_answer_option_1,ll_question_content_option_E;
    LinearLayout ll_answer_option_3_answer, ll_item_answer_option_3_expain,ll_item_answer_option_4_class;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout relativelayout_answer_and_expain;
    TextView TextView_title, title_info_question_title, title_question_book_title;
    MixtureTextView title_question_title,title_question_title_fenxi,title_question_title_fenxi2;
    ImageView title_question_title_img,title_question_title_expain;
    MixtureTextView title_question_title_cai1_num;
    Button title_question_content_option_answer,title_question_content_option_expain,title_question_content_option_share,title_question_content_option_shoucang,title_question_content_option_vipinfo, title_question_content_option_tijiao,
            title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D,title_question_content_option_E;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    TextView tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right;
    LinearLayout ll_kaoyan_kefu,ll_start_to_do;
    /**
     * Source of the list: "wrong" and "collection" select the wrong-answer and favourites lists
     * and enable the delete button; any other value loads a year's paper. This includes the empty
     * string and the "0" that onCreate builds from a missing extra.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    String unittype="";
    String media_url="";
    private Context mContext;
    /**
     * Start index passed by the caller in the intent; copied into number once and not read again.
     */
    int curQuestion = 0;
    /**
     * Index into DataManager.myRecoAdClassList of the course banner on screen; setData advances it
     * by one for each rendered question and wraps it to 0 at the list size.
     */
    int adClassIndex = 0;
    /**
     * Live index into DataManager.KaoyanTestinfo. Every handler reads the current question as
     * KaoyanTestinfo.get(number), so number must stay within 0..size-1. Only topQuestion and
     * nextQuestion move it, and each checks the bounds first.
     */
    int number = 0;
    /**
     * Generation counter for setData. Each call takes the next value. The HTML parse threads it
     * starts only write their result if the counter still holds that value, so a slow parse for an
     * earlier question cannot overwrite the one on screen.
     */
    int setDataSeq = 0;

    /**
     * Slide animations built in findView, each 500 ms with accelerate-decelerate easing: left
     * moves the content from x=0 to one full parent width to the right, and right brings it in
     * from one parent width on the right back to 0.
     */
    private Animation myAnimation_Translate_right;
    private Animation myAnimation_Translate_left;
    LinearLayout ll_answer_option_3_reduc;
    /**
     * Created lazily in setData, initHelpData and the loaders. The delete, collect and
     * answer-check paths call it without a null check, so they rely on setData having run at least
     * once before the user can reach them.
     */
    ZDBHelper helper;
    /**
     * Wait dialog opened by the delete button and closed once the list is redrawn;
     * getFragmentDate's callbacks also close whatever this field holds.
     */
    Dialog mDialog;
    /**
     * Today's date with year, month and day, computed once per onCreate; it prefixes the daily
     * keys for freeNumber and for the share unlock, so each calendar day starts with fresh keys.
     */
    String today ;
    /**
     * Request payload for the favourite and wrong-answer API calls. setData refills it for the
     * question on screen, and intoWrongBase sets wanswer just before addQeWrong reads it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Which share target the next unlock offer names, cycling 1..5 (QZone, QQ, WeChat Moments,
     * WeChat, Weibo in handlerImageSpan); it is saved under today + "freeNumber" so the cycle
     * position survives for the day.
     */
    int freeNumber = 1;

    /**
     * Answer-entry page for subjective questions; findView hides it until btn_start_to_do is
     * tapped, and setData gives it the two sub-questions split from the title.
     */
    private SubjectivePagezheng subjective_page;
    int screenwidth;
    /**
     * Reads the intent, picks the list source, renders the first question, then loads and sizes
     * the banner images. findView must run before the list branch, because every setData call
     * writes into the views it binds and hides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mba_layout);

        mContext=this;
        Intent intent = getIntent();
        String positionExtra = intent.getStringExtra("position");
        // The position extra may be a String or an int. If no String is found, the int is used: an
        // int 3 becomes "3", and a missing extra becomes "0". "0" is not empty and matches neither
        // keyword, so it takes the year-paper branch.
        curPosition = positionExtra != null ? positionExtra : "" + intent.getIntExtra("position", 0);
        curQuestion = intent.getIntExtra("curQuestion", 0);
        // number starts at the requested index. The wrong, collection and resume branches pass it
        // to setData without a bounds check, so the caller must send an index inside the chosen
        // list.
        number=curQuestion;
        mTestInfo=DataManager.Instance().curTestInfo;
        title=intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        unittype = intent.getStringExtra("unittype");

        // A non-empty year overrides the intent title, so year "2019" shows "2019真题"; setData
        // repeats this after re-reading the intent, so the override holds after every redraw.
        if (!TextUtils.isEmpty(mTestInfo.year)){
            title=mTestInfo.year+"真题";
        }
        // Date pattern with Chinese year, month and day units; only the resulting string's
        // uniqueness per day matters, since it is used as a key prefix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        today = format.format(date);
        findView();
        // Clears all option, title and answer texts and hides every option and action button, so
        // layout placeholders never show before setData or the network reply fills the screen.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        TextView_title.setText(""+title);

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

        // Three sources: the wrong-answer list filtered by test time, the favourites list as is,
        // or a year paper that is either resumed from memory or fetched from the server.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Adds every wrong-book entry whose time equals the chosen test's time to
                // KaoyanTestinfo; the list is not cleared first, so it keeps whatever it already
                // held ahead of these entries.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if(mTestInfo.time == info.time){
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // Renders only when the filtered list has entries; with none, the screen stays
                // blank with all buttons hidden.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Aliases the favourites list instead of copying it, so KaoyanTestinfo and
                // AllmCollectionTestInfo are one object until either is reassigned; keystate and
                // MyAnswer changes made here also show in the favourites list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Resume case. setData stores the intent title under ZuiXinZhuanJie and the index
                // under that title. Returning to the same paper with a positive start index reuses
                // the in-memory list; index 0 or a different title refetches from the server.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    getFragmentDate();
                }
            }
        } else {
            getFragmentDate();
        }



        // Loads the day's share-cycle position; a negative stored value is reset to 1 and written
        // back, so later reads that day start from a valid target.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        screenwidth= SPUtils.getScreenWidth("screenWidth",0);
        screenwidth = screenwidth - 90;
        String adClassImageUrl =  ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the banner at adClassIndex, which setData may already have advanced.
        // myRecoAdClassList must hold at least one entry, since this reads an index even when no
        // question was rendered.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(imgurl)
                .into(ad_class_image);


        // Shows or hides the course block depending on whether the stored is_miReview string
        // contains a fixed marker; the check is a plain substring match on the whole stored value.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if(is_miReview.contains("9.475.0608")){
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else{
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // The first banner opens the course detail page for the course currently at adClassIndex.
        ad_class_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();

            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load("https://video.exam-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);

        // The second banner plays the current question's video. media_url comes from setData and
        // is empty when the question has no http link, in which case setData also hides the block
        // holding this image.
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                verifyVipinfo(media_url);
            }
        });

        // Both banners get the same size: width is screen width minus 260, height keeps a 640:360
        // ratio with integer division. For a stored width of 1080, wight = 820 and height =
        // 820*360/640 = 295200/640 = 461.
        ViewGroup.LayoutParams para ;
        para = ad_class_image_4.getLayoutParams();
        int wight = SPUtils.getScreenWidth("screenWidth",0) -160;
        wight = wight - 100;
        para.height = wight*360/640;
        para.width = wight;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);


    }

    /**
     * Starts the video player for the given URL, passing a fixed style, fixed class and item ids
     * and an empty lesson id as extras.
     */
    private void  goToPlay(String videoInfo){
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid","11358");
        intent.putExtra("id","68257");
        intent.putExtra("lessonid","");
        startActivity(intent);
    }

    /**
     * VIP users (isVip() == 1) go straight to the player; everyone else gets the VIP purchase
     * dialog, and the video does not start.
     */
    private void  verifyVipinfo(String videoInfo){
        if(SettingConfig.Instance(mContext).isVip()==1){
            goToPlay(videoInfo);
        }else{
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学优考通题库做题详情", mContext , true , true);
        }

    }

    /**
     * Same as goToPlay(String) but always plays one built-in video.
     */
    private void  goToPlay(){
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", "https://video.www.exam-api.example/customerTrans/26d5a9ed15a51ead03d09ca5da77335a/b594775-16ffc2be457-0003-a0a2-9df-50ee5.mp4");
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid","11358");
        intent.putExtra("id","68257");
        intent.putExtra("lessonid","");
        startActivity(intent);
    }

    /**
     * Binds every view, builds the two slide animations and installs all listeners. Listeners may
     * use views bound later in this method, because they only run after findView returns. A second
     * lookup of option E returns the same view, so its listener stays attached.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(
                AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        ll_item_answer_option_4_class= (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        title_question_title_img= (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain= (ImageView) findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);

        title_question_content_option_A= (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B= (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C= (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D= (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E= (Button) findViewById(R.id.title_question_content_option_E);

        title_question_title_fenxi= (MixtureTextView) findViewById(R.id.title_question_title_fenxi);

        linearlayout_shangxia= (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // All five option buttons start unselected: orange text on the normal background; setData
        // and showAswerSelect repaint them per question.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A flips the first option's keystate, repaints the button, rebuilds MyAnswer and
        // logs the tap. Options B to E follow the same flow with their own index.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when the question has no first option. Non-choice questions hide
                // these buttons, but the guard also covers choice questions with fewer options
                // than buttons.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    // For single-choice questions (type "1"), hideButton first clears every
                    // option. The toggle below then always finds this option off and selects it.
                    // With B chosen, tapping A leaves only A; tapping a chosen A again keeps it
                    // chosen.
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }

                    // Multi-choice questions toggle. The stored keystate, not the button's look,
                    // decides whether this tap selects or deselects.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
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
                    // Rebuilds MyAnswer from the keystate flags in q_options order, so A and C
                    // selected give "AC". PageStats_answer keeps only the letter just tapped.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // Logs the tap as a statistics record. The position code is
                    // Button_<s_num>_<option>_0, with option 1 for A. ext1 to ext4 copy the
                    // page-stat fields from DataManager, and ext6 to ext8 carry the question
                    // number, the rebuilt answer and the correct answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "1" + "_" + "0";
                    info.from_position_name = "选择答案A";
                    info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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
        // Same flow as option A for q_options index 1, guarded by size > 1 and logged with option
        // code 2.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {

                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }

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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "2" + "_" + "0";
                    info.from_position_name = "选择答案B";
                    info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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
        // Same flow as option A for q_options index 2, guarded by size > 2 and logged with option
        // code 3.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {

                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "3" + "_" + "0";
                    info.from_position_name = "选择答案C";
                    info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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
        // Same flow as option A for q_options index 3, guarded by size > 3 and logged with option
        // code 4.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {

                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4" + "_" + "0";
                    info.from_position_name = "选择答案D";
                    info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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
        // Same flow as option A for q_options index 4, guarded by size > 4, and logged with option
        // code "4" and the name for E.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {

                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4" + "_" + "0";
                    info.from_position_name = "选择答案E";
                    info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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

        title_question_book_title_html =(TextView) findViewById(R.id.title_question_book_title_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E=(Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs a back action for the current question and closes the screen. It reads
        // KaoyanTestinfo.get(number) for the log, so it expects the list to hold the current
        // question.
        btn_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "0" + "_" + "0";
                info.from_position_name = "返回";
                info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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

                KaoyanFavWrongBase.this.finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; the ParseException that DialogThridUtils may throw is only
        // printed, and the tap then does nothing else.
        btn_title_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext , true , true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or favourites book. It shows a wait dialog,
        // clears the flag, saves, reloads both books with initHelpData, rebuilds KaoyanTestinfo,
        // then shows the first remaining question or closes the screen.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Clearing is_wrong and saving through updateWrongTestInfo drops the
                        // question from the next initHelpData pass, which keeps only rows with
                        // is_wrong == 1. The list is then refilled with entries matching the
                        // test's time.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if(mTestInfo.time == info.time){
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Clearing is_collection likewise drops the question from the rebuilt
                        // favourites, which keep only rows with is_collection == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData must run before clear(). KaoyanTestinfo may still alias the
                        // old favourites list, and initHelpData has already pointed
                        // AllmCollectionTestInfo at a fresh list. So clear() empties only the old
                        // list, and KaoyanTestinfo is then re-aliased to the new one.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // Anything left is shown from index 0, with the title restored. An empty list
                    // closes the screen. The wait dialog is closed on both paths.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        KaoyanFavWrongBase.this.finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Detects horizontal swipes on the question area. DOWN stores the start point, each MOVE
        // stores the latest point and sets move, and UP compares the two and then clears move.
        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float mDetalX = mCurPosX - mPosX;
                            float mDetalY = mCurPosY - mPosY;
                            // Only mostly-horizontal drags longer than 5 pixels count. Down at
                            // x=100 and last move at x=300 gives +200: the previous question,
                            // sliding left. A last move at x=40 gives -60: the next question,
                            // sliding right.
                            if (Math.abs(mDetalX) > Math.abs(mDetalY)) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();

                                    title_question_content_relativelayout
                                            .startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout
                                            .startAnimation(myAnimation_Translate_right);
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
                // Returns true for every event, so the layout keeps receiving the MOVE and UP
                // events of a gesture after its DOWN.
                return true;
            }
        });

        title_question_content_option_tijiao=(Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer, explanation and collect buttons, hides itself and checks the
        // selection with intoWrongBase, which records the result locally and reports wrong
        // answers.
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

        title_question_content_option_shoucang=(Button) findViewById(R.id.title_question_content_option_shoucang);
        // Toggles the question's favourite state locally, in the database and on the server, and
        // relabels the button.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // ConfigManager keeps an int under the question id, where 2 means collected;
                // setData reads the same key to label this button, so the two must keep the same
                // meaning.
                if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,0);
                }else{


                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Only a successful database save sets the stored flag to 2, calls the server
                    // and relabels the button; the in-memory is_collection is set to 1 before the
                    // save either way.
                    boolean is=helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);

                    if(is){

                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }

            }
        });

        title_question_content_option_vipinfo=(Button) findViewById(R.id.title_question_content_option_vipinfo);

        // The VIP info button shows the course description saved under "classdes" and opens the
        // same course page as the banner.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+classDes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer=(Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct answer. It first rebuilds MyAnswer and fills the answer text,
        // then toggles the panel and the option lock, scrolls past the title and logs the tap.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }


                // Fills the answer line only when a correct answer exists. With no selection, it
                // shows just the correct answer; otherwise it shows both. A selection that differs
                // from the raw answer string goes through intoWrongBase. Answer "A,C" with
                // selection "AC" still does, and intoWrongBase then strips commas and records it
                // as right.
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                    String answer;
                    if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                        answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }else{
                        answer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            //错题集
                            intoWrongBase();
                        }
                    }

                    // Fill-in questions (type "3") show the stored answer text as it is, without
                    // the coloured labels.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }


                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }

                // If the answer panel is showing, both panels close, the buttons return to plain
                // colour and options unlock. Otherwise the answer row opens only for single
                // choice, the explanation closes, and options lock with the correct letters marked
                // green.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);

                } else {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    }else {
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                    }

                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // Scrolls down by the title's height after 200 ms, which gives the visibility
                // change time to be laid out before the scroll runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);


                // Logs the reveal with position code Button_<s_num>_5_1.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_" + "1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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
        // Shows or hides the explanation. It rebuilds MyAnswer and the answer text like the answer
        // button, then lets VIP users toggle freely and sends other users through the daily share
        // unlock.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {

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
                    String answer;
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            //错题集
                            intoWrongBase();
                        }
                    }

                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }

                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));

                }

                // isVip() == 1 is the only value treated as VIP; any other value takes the share
                // path below.
                int vip = SettingConfig.Instance(mContext).isVip();
                if (vip == 1) {
                    // Same toggle as the answer button, except opening here shows the explanation
                    // panel, colours the explanation button, and logs with position code
                    // Button_<s_num>_5_2.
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
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);


                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_" + "2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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

                    // Daily unlock key: today, appid, chapter_id and chapter_parent_id joined with
                    // no separator. A finished share in handlerImageSpan stores 1 under it. Even
                    // when unlocked, only questions 0..9 open; number 10 or more always gets the
                    // purchase dialog.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int ShareNumber = ConfigManager.Instance(mContext).loadInt(key);
                    if (ShareNumber == 1 && number < 10) {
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
                    } else {
                        // Clamps freeNumber into 1..5 before naming the share target, so a stored
                        // 7 or 0 both become 1; the default text in the switch is then
                        // unreachable.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }

                        String num = "";
                        switch (freeNumber) {
                            case 1:
                                num = "成功分享到QQ空间";
                                break;
                            case 2:
                                num = "成功分享到QQ群";
                                break;
                            case 3:
                                num = "成功分享到朋友圈";
                                break;
                            case 4:
                                num = "成功分享到微信群";
                                break;
                            case 5:
                                num = "成功分享到微博";
                                break;
                            default:
                                num = "成功分享";
                                break;
                        }
                        num = num+"，获取今日免费使用部分试题权限或直接购买VIP会员";

                        // The first five questions (number 0..4) offer a free share; questions 5
                        // and later offer buying a course or VIP instead.
                        if(number < 5){
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(""+num)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            sDialog.dismiss();

                                            // Sends the current freeNumber as the message code, so
                                            // handlerImageSpan shares to the matching platform.
                                            // The cycle then advances and is saved for today: 5
                                            // wraps to 1, so the next offer names the first target
                                            // again.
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
                                            // Records this choice as share result "2" before
                                            // opening the VIP dialog. Across the screen, "3" marks
                                            // the course path, "1" a finished share and "0" a
                                            // cancelled one.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","MBA考研优考通题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }else{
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
                                            // Opens the course page for the current banner and
                                            // records share result "3".
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","MBA考研优考通题库做题详情",mContext,true,true);

                                        }
                                    })
                                    .show();
                        }


                    }
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The share button here leads to the teacher Q&A flow, not to sharing; setData keeps this
        // button hidden.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                toTeacherQuestions();

            }
        });


        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and arrow controls on each side call the same navigation methods as the swipe,
        // without the slide animation.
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


        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html=(TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html=(TextView) findViewById(R.id.textview_answer_option_3_expain_html);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);

        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // Configures the subjective answer page with question type "writting" as spelled; the page
        // itself reads this value.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType="writting";
        // Reveals the answer-entry page and relabels the start button; later taps only set the
        // same state again.
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);

                btn_start_to_do.setText("继续做题");

            }
        });
        // Hides the up/down navigation bar while the answer page has focus and restores it when
        // focus leaves.
        subjective_page.setOnFocusChangeListener(new OnFocusChangeListener() {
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
     * Rebuilds DataManager's wrong-answer and favourites lists from the database. It attaches
     * options to every stored question, filters and de-duplicates the wrong rows, and clones the
     * matching question for each, copying in the per-record fields. The two lists are published in
     * different ways, which the delete handler depends on.
     */
    private void initHelpData(){
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> alltestinfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> allQuestionInfo = helper.getQuestionTestInfo();
        // Each stored question gets a fresh q_options list holding every option row with the same
        // appid and question_id; this is a nested scan of all options for every question.
        for (KaoyanTestInfo info : alltestinfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo info2 : allQuestionInfo) {
                if (info2.appid.equals(info.appid) && info2.question_id.equals(info.question_id)) {
                    info.q_options.add(info2);
                }
            }
        }

        ArrayList<KaoyanTestInfo> m_Collection_TestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> m_WrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> Wrong_TestInfo = helper.getWrongTestInfo();
        // Keeps only rows whose is_wrong is exactly 1; rows marked 2 by intoWrongBase (answered
        // right) or 0 by the delete button are dropped.
        for (KaoyanTestInfo info : Wrong_TestInfo) {
            if (Wrong_TestInfo != null && Wrong_TestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    m_WrongTestInfo.add(info);
                }
            }
        }

        ArrayList<KaoyanTestInfo> newList_wrong = new ArrayList<>();
        // Drops repeats that share both time and question_id, keeping the first. Two rows for the
        // same question under time 1 plus one under time 2 leave two entries.
        for (int i = 0; i < m_WrongTestInfo.size(); i++) {
            boolean isAdd=true;
            for(KaoyanTestInfo info : newList_wrong){
                if(info.time == m_WrongTestInfo.get(i).time&&info.question_id.equals(m_WrongTestInfo.get(i).question_id)){
                    isAdd=false;
                }
            }
            if (isAdd) {
                newList_wrong.add(m_WrongTestInfo.get(i));
            }
        }

        ArrayList<KaoyanTestInfo> newlist_testInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> newlist_CollectionTestInfo = new ArrayList<>();
        // For each kept row, the first stored question with the same question_id is cloned, and
        // the row's time, is_collection, Phone and is_wrong are copied onto the clone, so the
        // shared base question is not altered.
        for (KaoyanTestInfo info : newList_wrong) {
            for(KaoyanTestInfo testInfo : alltestinfo ){
                if(testInfo.question_id.equals(info.question_id)){
                    KaoyanTestInfo info2 = testInfo.clone();
                    info2.time = info.time;
                    info2.is_collection = info.is_collection;
                    info2.Phone = info.Phone;
                    info2.is_wrong = info.is_wrong;
                    newlist_testInfo.add(info2);
                    break;
                }
            }
        }

        // Refills the existing AllmWrongTestInfo object in place, so any list that aliases it sees
        // the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(newlist_testInfo);

        ArrayList<KaoyanTestInfo> M_Collection_TestInfo  =helper.getCollectionTestInfo();
        m_Collection_TestInfo.clear();
        for (int i = 0; i < M_Collection_TestInfo.size(); i++) {
            if (M_Collection_TestInfo.get(i).is_collection == 1) {
                m_Collection_TestInfo.add(M_Collection_TestInfo.get(i));
            }
        }
        for (KaoyanTestInfo info : m_Collection_TestInfo) {
            for (int i = 0; i < alltestinfo.size(); i++) {
                // While searching, MyAnswer is cleared on every base entry passed, up to and
                // including the match, so each favourites clone starts with no answer.
                alltestinfo.get(i).MyAnswer = "";
                if (alltestinfo.get(i).question_id.equals(info.question_id)) {
                    KaoyanTestInfo info_new = alltestinfo.get(i).clone();
                    newlist_CollectionTestInfo.add(info_new);
                    break;
                }
            }
        }
        // Replaces the favourites reference with a new list; a list that aliased the old object
        // keeps the old contents, which the delete handler relies on.
        DataManager.Instance().AllmCollectionTestInfo = newlist_CollectionTestInfo;
    }

    /**
     * Checks the current selection against the answer, records the result in the wrong-answer
     * table, and reports wrong selections to the server. An empty selection changes nothing.
     */
    private void intoWrongBase (){

        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // Commas are stripped before comparing, so answer "A,C" matches the rebuilt "AC". A match
        // saves is_wrong = 2; a non-empty mismatch such as "B" saves is_wrong = 1. initHelpData
        // lists only the 1 rows.
        String str = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(str)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }else {
            if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
            }
        }

        // The same mismatch test decides the server report: addQeWrong sends quesInfo, which
        // setData filled for this question, with wanswer set to the selection.
        quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(str)) {
            addQeWrong();
        }
    }

    /**
     * Repaints the five option buttons for the current question. false unlocks them and shows only
     * the user's choice. true locks them and also marks the correct letters green. Green is
     * applied after the choice colour, so a correct choice shows green.
     */
    private void showAswerSelect(boolean tag) {
        if (!tag) {
            title_question_content_option_A.setClickable(true);
            // Letters are matched with contains, so the order of MyAnswer does not matter here:
            // "CA" and "AC" colour the same buttons.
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

            // With MyAnswer "B" and answer "C", B keeps the chosen style and C turns green; with
            // answer "B", B turns green.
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
     * Moves to the previous question. At index 0 it shows a toast and redraws the same question;
     * otherwise it rebuilds MyAnswer, logs, decrements number and redraws. Either way, both panels
     * are closed and options unlocked.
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
                // This rebuild puts each selected key in front of the previous ones, so A and C
                // give "CA"; setData later rebuilds the new question's answer in q_options order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }


                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_" + "0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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

                // number is decremented before setData reads it, so the logged record above still
                // describes the question being left.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion for the next question. The boundary is the last index, size - 1, which
     * also shows a toast and redraws the same question; logging uses position code
     * Button_<s_num>_6_2.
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
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_" + "2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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

                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * The teacher Q&A path: non-VIP users get the purchase dialog and stop. VIP users with a
     * question on screen are logged and sent to a QQ chat with the customer-service account.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "MBA考研做题详情", mContext, true, true);
            return;
        } else {
            if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
                return;
            }
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }

            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "MBA考研做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "MBA考研做题详情";
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_" + "1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(KaoyanFavWrongBase.this.mContext).loadString("channel");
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


            // The chat target is the "kefuqq" preference, falling back to the first system-info
            // entry's qq; without the QQ client only a toast is shown.
            if (UIUtils.isQQClientAvailable(mContext)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Clears every option of the current question back to unselected, in both look and keystate.
     * The size checks keep it safe for questions with fewer than five options, and the
     * single-choice taps call it before selecting.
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
     * Loads a chapter's questions from the local database on the main thread via a zero-delay
     * post. It then attaches options, restores earlier answers from the wrong-answer table and
     * renders the current index.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                ArrayList<KaoyanTestInfo> newQuestions = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo info : newQuestions) {
                    // Keeps only stored questions from the chosen test's chapter, in database
                    // order; the new list replaces KaoyanTestinfo.
                    if (mTestInfo.chapter_id.equals(info.chapter_id)){
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<>();
                    info.q_options.clear();
                    for (QuestionInfo info2 : mQuestionInfo) {
                        if (info2.appid.equals(info.appid) && info2.question_id.equals(info.question_id)) {
                            info.q_options.add(info2);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> m_Wrong_TestInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> Test_TestList = helper.getWrongTestInfo();
                for (KaoyanTestInfo info : Test_TestList) {

                    // is_wrong > 0 covers both wrong (1) and right (2) rows, and only rows with
                    // the chosen test's time count, so earlier answers of either kind are
                    // restored.
                    if (info.is_wrong > 0&&(mTestInfo.time == info.time)) {
                        m_Wrong_TestInfo.add(info);
                    }
                }

                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    // When several rows share a question_id, the last one scanned supplies
                    // MyAnswer; setData then turns those letters back into keystate flags.
                    for (KaoyanTestInfo info1 : m_Wrong_TestInfo) {
                        if (info.question_id.equals(info1.question_id)) {
                            info.MyAnswer = info1.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Fetches the year's questions from the server with a fixed app id, the test year, unittype
     * and the type extra. The call runs on the io scheduler, and results arrive on the main
     * thread.
     */
    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class)
                .getQuestionsByYear("10207",mTestInfo.year,unittype,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host failure returns without closing mDialog; any other error
                        // closes it. Either way, the screen stays as it is.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        if (200 == Response.getResult_code()) {
                            if(Response.getInfo()!=null&&Response.getInfo().size()>0){
                                // Before replacing the list, isread and MyAnswer are carried over
                                // from the old list by matching id, so progress made earlier
                                // survives a refetch.
                                for(KaoyanTestInfo info :Response.getInfo()){
                                    for(KaoyanTestInfo info1:DataManager.Instance().KaoyanTestinfo){
                                        if(info.id.equals(info1.id)){
                                            info.isread=info1.isread;
                                            info.MyAnswer=info1.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                                // Saves the new questions and their options on a plain background
                                // thread while setData renders at once. The loop reads
                                // DataManager.KaoyanTestinfo by index on every pass, so it saves
                                // whatever list that field holds at that moment.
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
                                // Renders at the index the screen already holds; a result code
                                // other than 200 or an empty list leaves the screen blank and only
                                // closes the dialog.
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders question number (the parameter, not the field) into every view. It resets texts and
     * buttons, parses HTML on worker threads, restores the selection, fills the labels, answer and
     * explanation headers, sets the collect label, loads images, rotates the banner and saves the
     * resume position.
     */
    public void setData(int number) {
        // Taking a new sequence value first makes every pending parse from an earlier call stale
        // before this call starts its own threads.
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
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        KaoyanTestInfo myTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

        // Full-width parentheses become ASCII ones, so the "(1)" and "(2)" split below finds
        // sub-question markers written either way.
        myTestInfo.title= myTestInfo.title.replace("（","(");
        myTestInfo.title= myTestInfo.title.replace("）",")");

        // Publishes the question on screen to DataManager for other screens.
        DataManager.Instance().curKaoyanTestInfo = myTestInfo;

        // The year folder is the text of number before its first "年"; "2019年…" gives "2019", and a
        // number without that character is used whole.
        String years =myTestInfo.number.split("年")[0];


        // Inserts a fixed base path and the year before every img src value; for example,
        // src="/x.png" in a 2019 question becomes the base path followed by "2019/x.png".
        final String str_html = myTestInfo.title.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years);
        final HtmlSpanner htmlSpanner = new HtmlSpanner();
        // HTML is parsed on a worker thread, the result is shown on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // HtmlSpanner parses off the UI thread; the seq check before setText drops the
                // result if the user has moved to another question meanwhile.
                final Spannable sp = htmlSpanner.fromHtml(str_html);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == setDataSeq) title_question_book_title_html.setText(sp);
                    }
                });
            }
        }).start();


        // The explanation gets the same image rewrite, and each line break becomes three HTML
        // breaks, so paragraphs stay apart after parsing.
        final String str_explain = myTestInfo.explain.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years)
                .replace("\n", "<br><br><br>");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spexpain = htmlSpanner.fromHtml(str_explain);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == setDataSeq) textview_answer_option_3_expain_html.setText(spexpain);
                    }
                });
            }
        }).start();




        myTestInfo.title= myTestInfo.title.replace("（","(");
        myTestInfo.title= myTestInfo.title.replace("）",")");
        // Splits two-part titles. "…(1)abc(2)def" gives s1 = ["…(1)abc", "def"] and s0 = ["…",
        // "abc"], so question1 is "（1）.abc" and question2 is "（2）.def". A title without "(1)"
        // before "(2)" leaves both unchanged.
        if (myTestInfo.title.contains("(2)")) {
            String s1[] = myTestInfo.title.split("\\(2\\)");
            String s0[] = s1[0].split("\\(1\\)");
            if (s1.length > 1 && s0.length > 1) {
                myTestInfo.question1="（1）."+s0[1].replace("\n", "");
                myTestInfo.question2="（2）."+s1[1].replace("\n", "");
            }
        }

        // The title is re-read from the intent and the year override applied again, so the saved
        // page title stays the same across redraws.
        Intent intent = getIntent();
        title=intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)){
            title=mTestInfo.year+"真题";
        }

        // A media_url containing "http" shows the video block and stores the link for the banner's
        // click; otherwise the block hides and media_url is cleared.
        if(myTestInfo.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = myTestInfo.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


        // The subjective page always receives the current question1 and question2, which are
        // whatever the question already held if the split above did not apply.
        subjective_page.UpdateQuestion(myTestInfo.question1, myTestInfo.question2);

        // Fills the API payload for this question. chapter_parent_title uses the page title, and
        // wanswer starts empty until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = myTestInfo.id;
        quesInfo.question_id = myTestInfo.question_id;
        quesInfo.chapter_parent_id = myTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = myTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = myTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10207";
        quesInfo.ranswer = myTestInfo.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question as read and saves it at once, so the read flag persists even if the
        // user leaves before answering.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // Choice questions (type "1") get their option texts parsed and their selection restored.
        // Every other type hides the option buttons.
        if (myTestInfo.type.equals("1")) {
            if (myTestInfo.q_options.size() > 0) {

                final String str1=myTestInfo.q_options.get(0).value.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable sp1 = htmlSpanner.fromHtml(str1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_a.setText(sp1);
                            }
                        });
                    }
                }).start();

                // Restores the selection from MyAnswer by letter: MyAnswer "AC" turns on options 0
                // and 2. Flags are only set here, never cleared, so options already on in memory
                // stay on.
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    myTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (myTestInfo.q_options.size() > 1) {
                final String str2=myTestInfo.q_options.get(1).value.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable sp2 = htmlSpanner.fromHtml(str2);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_b.setText(sp2);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    myTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (myTestInfo.q_options.size() > 2) {
                final String str3=myTestInfo.q_options.get(2).value.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable sp3 = htmlSpanner.fromHtml(str3);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_c.setText(sp3);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    myTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (myTestInfo.q_options.size() > 3) {
                final String str4=myTestInfo.q_options.get(3).value.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable sp4 = htmlSpanner.fromHtml(str4);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_d.setText(sp4);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    myTestInfo.q_options.get(3).keystate = true;
                }
            }
            if (myTestInfo.q_options.size() > 4) {
                final String str5=myTestInfo.q_options.get(4).value.replace("<img src=\"","<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+years);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable sp5 = htmlSpanner.fromHtml(str5);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_e.setText(sp5);
                            }
                        });
                    }
                }).start();


                // The fifth option row is made visible only when a fifth option exists.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    myTestInfo.q_options.get(4).keystate = true;
                }
            }
            // With the answer panel showing, the full title is shown; otherwise only its first
            // line, and the analysis view gets that first line too.
            if (!TextUtils.isEmpty(myTestInfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(myTestInfo.title);
                } else {
                    title_question_title.setText(myTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(myTestInfo.title.split("\n")[0]);
                }
                // 设置显示试题
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(myTestInfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(myTestInfo.s_num)) {
                title_question_book_title.setText(myTestInfo.s_num);
            }

            // Appends the selected keys to MyAnswer; the full rebuild further down resets it, so
            // the final value holds the keys in q_options order.
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }

            // Options A to D are painted from their keystate: white on the chosen background when
            // on, orange on the normal background when off.
            if (myTestInfo.q_options.size() > 0) {
                if (!myTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                } else {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                }
            }
            if (myTestInfo.q_options.size() > 1) {
                if (!myTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                } else {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                }
            }
            if (myTestInfo.q_options.size() > 2) {
                if (!myTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                } else {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                }
            }
            if (myTestInfo.q_options.size() > 3) {
                if (!myTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                } else {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                }
            }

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


        // Builds the type label from type: "1" single, "2" multiple, "3" fill-in, anything else
        // analysis. Fill-in and analysis also hide the choice area and the answer row.
        if (!TextUtils.isEmpty(myTestInfo.number)) {
            String infoTitle="";
            String titleInfo="";
            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                infoTitle = myTestInfo.s_num  + " ， " + myTestInfo.number  + "(单选题)" + " " + myTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                titleInfo="单选题";
            }else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                infoTitle = myTestInfo.s_num + " ， " + myTestInfo.number + "(多选题)" + " " + myTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                titleInfo="多选题";
            }else if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                infoTitle = myTestInfo.s_num + " ， " + myTestInfo.number + "(填空题)" + " " + myTestInfo.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                titleInfo="填空题";
            }else{
                infoTitle = myTestInfo.s_num + " ， " + myTestInfo.number + "(分析题)" + " " + myTestInfo.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                titleInfo="分析题";
            }

            // titleYearLen is the length of s_num plus the separator, so s_num "5" gives "5 ， " of
            // length 4; the colour span runs from there to number.length() + 10.
            int titleYearLen= (myTestInfo.s_num + " ， ").length();
            SpannableString wordtoSpan = new SpannableString(infoTitle);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),titleYearLen,myTestInfo.number.length()+10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title font is loaded from the bundled assets on every call.
            Typeface typeFace =Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

            title_question_title.setTypeface(typeFace);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(myTestInfo.title);
            } else {
                title_question_title.setText(myTestInfo.title.split("\n")[0]);
            }
            // With the answer panel hidden, the analysis view gets the title minus its first line;
            // replace removes every occurrence of that first-line text.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(myTestInfo.title.replace(myTestInfo.title.split("\n")[0], ""));
            }
            // 设置显示试题
            title_info_question_title.setText(titleInfo);

            // The source line shows the number and, when present, the question's position, so
            // "2019年…" with s_num "5" reads "——2019年…  第5题".
            title_question_book_title.setText("——" + myTestInfo.number );
            if (!TextUtils.isEmpty(myTestInfo.s_num)) {
                title_question_book_title.setText("——" + myTestInfo.number + "  " + "第" + myTestInfo.s_num + "题");
            }

        }

        // The explanation header takes the last marker that matches in this order. An explanation
        // containing both 【干扰排除】 and 【参考答案】 gets "参考答案". One with no marker gets "答案解析".
        if (!TextUtils.isEmpty(myTestInfo.explain)) {
            String title_wu="";
            String explain = myTestInfo.explain;
            String str = myTestInfo.explain;
            if (str.contains("【干扰排除】")) {
                str = str.replace("【干扰排除】", "");
                title_wu="干扰排除";
            } else {
                title_wu="答案解析";
            }
            if (str.contains("【答案要点】")) {
                str = str.replace("【答案要点】", "");
                title_wu="答案要点";
            }
            if (str.contains("【参考答案】")) {
                str = str.replace("【参考答案】", "");
                title_wu="参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title_wu);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(myTestInfo.restore)) {
            String str = myTestInfo.restore;
            if (str.contains("【题目分析】")) {
                str = str.replace("【题目分析】", "");
            }
        }

        // Final rebuild of MyAnswer from keystate in q_options order; the answer handlers and
        // intoWrongBase read this value.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // On redraw the answer line always shows only the correct answer; the user's own choice is
        // added when the answer or explanation button is tapped.
        if (!TextUtils.isEmpty(myTestInfo.answer)) {
            String answer = " 正确答案“<font color=\"#46d893\">" + myTestInfo.answer + "</font>”";
            if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                answer = " 正确答案“<font color=\"#46d893\">" + myTestInfo.answer + "</font>”";
            }else{
                answer = " 正确答案“<font color=\"#46d893\">" + myTestInfo.answer + "</font>”";
            }

            textview_answer_option_3_answer.setText(Html.fromHtml(answer));
        }

        // Questions with no subject name take the shared base title, which itself defaults to
        // "历年真题" when empty.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter is 1-based: index 0 of a 12-question list shows "<subject> 1/12".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // Uses the same per-question flag as the collect button, where 2 means collected, to pick
        // its label and colour.
        if (ConfigManager.Instance(KaoyanFavWrongBase.this.mContext)
                .loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
            title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            title_question_content_option_shoucang.setText("添加收藏");
            title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.black));
        }

        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);

        // A title image is loaded only when title_img contains "http", and is sized like the
        // banners: screen width minus 260, with a 640:360 ratio.
        if(DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")){
            Picasso.get()
                    .load(DataManager.Instance().KaoyanTestinfo.get(number).title_img)
                    .into(title_question_title_img);
            ViewGroup.LayoutParams para ;
            para = title_question_title_img.getLayoutParams();
            int wight = SPUtils.getScreenWidth("screenWidth",0) -160;
            wight = wight - 100;
            para.height = wight*360/640;
            para.width = wight;
            title_question_title_img.setLayoutParams(para);
        }

        // An explanation containing "http" is also handed whole to Picasso as an image address for
        // the explanation image view, sized the same way.
        if(myTestInfo.explain.contains("http")){
            Picasso.get()
                    .load(myTestInfo.explain)
                    .into(title_question_title_expain);
            ViewGroup.LayoutParams para ;
            para = title_question_title_expain.getLayoutParams();
            int wight = SPUtils.getScreenWidth("screenWidth",0) -160;
            wight = wight - 100;
            para.height = wight*360/640;
            para.width = wight;
            title_question_title_expain.setLayoutParams(para);
        }

        // Rotates the banner by one per redraw. With three courses, index 2 becomes 3, wraps to 0,
        // and the first course is shown again.
        adClassIndex = adClassIndex + 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(imgurl)
                .into(ad_class_image);
        // Saves the index under the raw intent title and that title as the latest paper; onCreate
        // reads both to resume the same paper.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail page as a new task. The page receives a statistics record, the
     * source page and position codes, and the course object at adClassIndex, so the page opened
     * matches the banner on screen.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo info = new UserCountInfo();
        info.from_page_code = "KaoyanYearBase";
        info.from_page_name = "MBA考研做题详情";
        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_" + "0";
        info.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, info);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Adds the current question to the server's favourites using quesInfo from setData. The call
     * runs on io with callbacks on the main thread; the reply only shows a success or failure
     * toast, and errors are ignored.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id,
                        quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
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

    /**
     * Reports the current wrong answer to the server with quesInfo, including the correct answer
     * and the wrong answer set by intoWrongBase; the reply only shows a toast, and errors are
     * ignored.
     */
    private void addQeWrong() {

        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id,
                        quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer,
                        quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the current question from the server's favourites, keyed by phone, question, chapter
     * parent, chapter and app id; the reply only shows a toast.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_id, quesInfo.appid)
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
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the current question from the server's wrong-answer book with the same keys as
     * cancelQeFav; the reply only shows a toast.
     */
    private void cancelQeWrong() {
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_id, quesInfo.appid)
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
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }


    /**
     * Runs the unlock share. The message code chosen by the explanation dialog picks the platform:
     * 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo. Each share's listener unlocks the
     * explanation on completion and records the outcome.
     */
    @SuppressLint("HandlerLeak")
    final Handler handlerImageSpan = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //创建要分享的内容
                    Platform.ShareParams qzone = new Platform.ShareParams();
                    // QZone share with a fixed text, title, link, site name and image address.
                    qzone.setText("MBA考研带您刷题");//非必填
                    qzone.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    qzone.setTitle("我正在用优考通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                    qzone.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//网络图片地址，用于在各个平台上显示。//非必填
                    qzone.setSite("优考通");
                    qzone.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    final Platform platform = ShareSDK.getPlatform(QZone.NAME);//创建对应的分享平台
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int i,
                                               HashMap<String, Object> hashMap) {

                            // On completion, the explanation panel toggles exactly as the VIP path
                            // does. The share is then recorded as "1", and 1 is stored under
                            // today's unlock key for this chapter, so the explanation button opens
                            // directly for the rest of the day.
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
                                }else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }


                            addUserShareRecord("1");

                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);


                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            // A cancelled share is recorded as "0" and leaves the explanation
                            // locked; errors are ignored.
                            addUserShareRecord("0");
                        }
                    });
                    platform.share(qzone);

                    break;
                case 2:
                    //创建要分享的内容
                    Platform.ShareParams qq = new Platform.ShareParams();
                    // QQ share with the same content as QZone and the same completion and cancel
                    // handling.
                    qq.setText("MBA考研带您刷题");//非必填
                    qq.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    qq.setTitle("我正在用优考通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                    qq.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//网络图片地址，用于在各个平台上显示。//非必填
                    qq.setSite("优考通");
                    qq.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    final Platform platformqq = ShareSDK.getPlatform(QQ.NAME);//创建对应的分享平台
                    platformqq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int i,
                                               HashMap<String, Object> hashMap) {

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
                                }else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }

                            addUserShareRecord("1");

                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    platformqq.share(qq);
                    break;
                case 3:
                    //创建要分享的内容
                    Platform.ShareParams pfms = new Platform.ShareParams();
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    // WeChat Moments share as a web page, with the link set through setUrl instead
                    // of a title link.
                    pfms.setShareType(Platform.SHARE_WEBPAGE);
                    pfms.setImageData(bmp);
                    pfms.setText("MBA考研带您刷题");//非必填
                    pfms.setTitle("我正在用优考通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                    pfms.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    pfms.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//网络图片地址，用于在各个平台上显示。//非必填
                    final Platform platformFriends = ShareSDK.getPlatform(WechatMoments.NAME);//创建对应的分享平台
                    platformFriends.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int i,
                                               HashMap<String, Object> hashMap) {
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
                                }else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }


                            addUserShareRecord("1");

                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    platformFriends.share(pfms);
                    break;
                case 4:
                    //创建要分享的内容
                    Platform.ShareParams wchat = new Platform.ShareParams();
                    Bitmap bmps = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    // WeChat chat share as a web page, with the same content as Moments.
                    wchat.setShareType(Platform.SHARE_WEBPAGE);
                    wchat.setImageData(bmps);
                    wchat.setText("MBA考研带您刷题");//非必填
                    wchat.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//网络图片地址，用于在各个平台上显示。//非必填
                    wchat.setTitle("我正在用优考通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");//标题
                    wchat.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    final Platform platformwchat = ShareSDK.getPlatform(Wechat.NAME);//创建对应的分享平台
                    platformwchat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int i,
                                               HashMap<String, Object> hashMap) {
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
                                }else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }


                            addUserShareRecord("1");

                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    platformwchat.share(wchat);
                    break;
                case 5:
                    String str=null;
                    // Weibo shares a local image path. The folder chain knapp/cet6/audio is
                    // created one level at a time, under external storage when it is mounted and
                    // under the data directory otherwise.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        str = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File file  = new File(str);
                        if (!file.exists()) {    //判断文件夹是否存在，不存在则创建文件夹
                            file.mkdir();

                        }
                        str=file.toString()+"/cet6";
                        file  = new File(str);
                        if (!file.exists()) {    //判断文件夹是否存在，不存在则创建文件夹
                            file.mkdir();
                        }
                        str=str+"/audio";
                        file  = new File(str);
                        if (!file.exists()) {    //判断文件夹是否存在，不存在则创建文件夹
                            file.mkdir();
                        }

                    }else{
                        str = Environment.getDataDirectory().toString() + "/knapp";
                        File file  = new File(str);
                        if (!file.exists()) {    //判断文件夹是否存在，不存在则创建文件夹
                            file.mkdir();

                        }
                        str=file.toString()+"/cet6";
                        file  = new File(str);
                        if (!file.exists()) {    //判断文件夹是否存在，不存在则创建文件夹
                            file.mkdir();
                        }
                        str=str+"/audio";
                        file  = new File(str);
                        if (!file.exists()) {    //判断文件夹是否存在，不存在则创建文件夹
                            file.mkdir();
                        }
                    }

                    // The shared image path is icon.png inside that folder; the Weibo text carries
                    // the full message and link.
                    String filePath=str+"/icon.png";
                    File file = new File(filePath);

                    if(!file.exists()){  // 如果文件不存在
                        file.delete();
                    }
                    //创建要分享的内容
                    Platform.ShareParams sina = new Platform.ShareParams();
                    sina.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//网络图片地址，用于在各个平台上显示。//非必填
                    sina.setImagePath(filePath);
                    sina.setText("#考研# @优考通考研 @考研政治陈思远 "+"我正在用优考通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有…"+"…，"+"请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet6");//非必填
                    final Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);//创建对应的分享平台
                    plat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform plat, int i,
                                               HashMap<String, Object> hashMap) {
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
                                }else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }


                            addUserShareRecord("1");

                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                    plat.share(sina);
                    break;
            }

        }

        ;
    };

    /**
     * Sends one share-record event for the current question's app, chapter and parent chapter with
     * the given result code. The reply and any error are ignored, so recording never affects the
     * screen.
     */
    private void addUserShareRecord(String is_success) {
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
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
