/*
 * Runs an Android practice screen that shows one exam question at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo, indexed by the field number. onCreate picks where that
 * list comes from using the intent's position extra: the wrong-answer book, the collection, a
 * resumed chapter already in memory, or local SQLite followed by a remote fetch. Every route ends
 * in setData, which renders the question, options and explanation and saves progress. Option
 * buttons toggle keystate flags on the question's q_options, and MyAnswer is rebuilt from those
 * flags before it is graded by intoWrongBase, displayed, or sent in page-statistics events. The
 * answer and explanation panels are gated by VIP status or by a daily share unlock that runs
 * through handlerImageSpan and ShareSDK.
 */
package com.telnonix.english.cet6.activity.questionbank.mba;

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
 * Activity that keeps the current question index in number and re-renders through setData whenever
 * the index or the backing list changes. Most handlers read
 * DataManager.Instance().KaoyanTestinfo.get(number) directly, so that list must be non-empty and
 * number in range before any button is used.
 */
public class KaoyanBase extends BasisActivity{
    /**
     * Set to this activity in onCreate and used as the Context for dialogs, preferences, the
     * database helper and Picasso-free calls throughout.
     */
    private Context mContext;
    /**
     * Source mode taken from the intent: "wrong" and "collection" select those books and also
     * enable the delete button; any other value, or an empty one, loads a chapter.
     */
    String curPosition="";
    String title="";
    String parent_title="";
    ScrollView my_ScrollView;
    //************************************广告区****************************
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    TextView TextView_title;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    //***************************************主题内容区******************************
    ImageView title_question_title_img;
    ImageView title_question_title_expain;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;
    LinearLayout linearlayout_shangxia;
    //******************************题目区****************************************
    TextView title_question_page_title;
    MixtureTextView title_question_title;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;
    TextView textview_answer_option_3_expain_html;
    /**
     * Starting index read from the intent's curQuestion extra; copied into number once and not
     * read again.
     */
    int curQuestion=0;
    /**
     * Index into DataManager.Instance().KaoyanTestinfo for the question on screen. topQuestion and
     * nextQuestion move it by one within 0..size-1, and the delete button re-renders at index 0.
     */
    int number=0;
    /**
     * Incremented by every setData call; background HTML parses compare their captured copy with
     * it, so only the newest render writes to the views.
     */
    int setDataSeq = 0;
    /**
     * Position in DataManager.Instance().myRecoAdClassList of the course ad on show. setData
     * advances it and wraps to 0, and toClassDetils opens the entry at this index.
     */
    int adClassIndex=0;
    //***************主客观分类********************
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    LinearLayout ll_question_content_option_E;
    MixtureTextView title_question_title_cai1_num;
    //*****************************移动课程布局区******************************
    LinearLayout ll_kaoyan_kefu;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;

    Button title_question_content_option_answer;
    Button title_question_content_option_expain;

    Button title_question_content_option_share;

    LinearLayout relativelayout_answer_and_expain;

    //*****************************移动课程布局区******************************
    TextView tv_kaoyan_kefu;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;

    /**
     * Chapter descriptor taken from DataManager in onCreate. Its chapter_id selects questions, its
     * time matches wrong-book entries, and a non-empty year replaces the screen title.
     */
    TestInfo mTestInfo;

    //******************************答案区****************************************
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;

    TextView textview_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    String today;

    /**
     * Database helper created lazily wherever it is first needed (setData, initHelpData,
     * getLocalData, the remote save thread); the shoucang and delete handlers expect an earlier
     * setData to have created it.
     */
    ZDBHelper helper;
    /**
     * Wait dialog opened by the delete button and closed when the reloaded list is shown or the
     * activity finishes; getFragmentDate also closes it on a non-DNS error or after a response.
     */
    Dialog mDialog;

    RelativeLayout title_question_content_relativelayout;

    /** 按下的X坐标 */
    private float mPosX;
    /** 按下的Y坐标 */
    private float mPosY;
    /** 移动的X坐标  */
    private float mCurPosX = -1;
    /** 移动的Y坐标  */
    private float mCurPosY = -1;
    /**
     * Set on any ACTION_MOVE so ACTION_UP only treats the gesture as a swipe when the finger
     * actually moved; it is cleared after each ACTION_UP.
     */
    boolean move = false;

    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    /**
     * Every stored option row, loaded in getLocalData and matched to questions by appid and
     * question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;

     LinearLayout ll_start_to_do;
     Button btn_start_to_do;

     /**
      * Answer-entry view for non-choice questions; it starts hidden, is opened by btn_start_to_do,
      * and receives question1/question2 from each setData.
      */
     private SubjectivePagezheng subjective_page;
    /**
     * Reads the launch extras, binds views, hides every action button, and then loads the question
     * list along one of four routes. Each route that has a non-empty list calls setData, which
     * turns the action buttons visible again. Afterwards it prepares the daily share counter, the
     * course ad images and the shared image size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mba_layout);
        mContext=this;
        Intent intent = getIntent();
        // The position extra may arrive as a String or an int; an int is turned into text, so an
        // int extra of 3 becomes "3" and falls through to the chapter branch. A missing extra
        // gives "0".
        curPosition=intent.getStringExtra("position")!=null?intent.getStringExtra("position"):intent.getIntExtra("position",0)+"";
        curQuestion=intent.getIntExtra("curQuestion",0);
        number=curQuestion;
        // The chapter must already be set in DataManager.curTestInfo before this activity starts;
        // mTestInfo is dereferenced straight away for year.
        mTestInfo = DataManager.Instance().curTestInfo;

        title=intent.getStringExtra("title");
        parent_title=intent.getStringExtra("parent_title");
        // A chapter with a year shows "<year>真题" as its title instead of the intent's title extra;
        // setData repeats this override on every render.
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title=mTestInfo.year+"真题";
        }

        // Date string for today, used as a prefix for per-day preference keys (freeNumber and the
        // share unlock), so those values reset each calendar day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        today = df.format(new Date(System.currentTimeMillis()));
        // findView must run before anything touches a view field, because it both binds the views
        // and installs every click handler.
        findView();

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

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

        // Route selection: wrong book, collection, resume of the last chapter, or a fresh chapter
        // load. Only the first three render synchronously; a fresh load renders later from
        // getLocalData and again from getFragmentDate.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")){
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collects wrong-book entries whose time equals this chapter's time, so the screen
                // shows only the mistakes recorded for this sitting.
                for(KaoyanTestInfo info:DataManager.Instance().AllmWrongTestInfo){
                    if(mTestInfo.time==info.time){
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }

                // If no matching entries exist, setData is never called and every action button
                // stays hidden from the reset above.
                if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }else if(curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The collection list is shared by reference with AllmCollectionTestInfo, not
                // copied; initHelpData later swaps in a new list rather than editing this one.
                DataManager.Instance().KaoyanTestinfo =DataManager.Instance().AllmCollectionTestInfo;
                if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }else{
                // Resume check: the last chapter title that setData saved under ZuiXinZhuanJie is
                // compared with this intent's title extra.
                String ZuiXinZhuanJie=ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Reuses the in-memory list only when a non-zero start index is requested for the
                // same chapter. For example, title "X" with stored "X" and curQuestion 4 jumps
                // straight to setData(4) without any reload.
                if(number>0&&ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
                    btn_title_delete.setVisibility(View.GONE);
                    if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                }else{
                    // getLocalData posts its work to the main handler, so it runs after onCreate
                    // returns; getFragmentDate's request is therefore already sent before the
                    // local list is built.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }

        // Which platform the next share prompt names is tracked per day under today+"freeNumber";
        // a negative stored value is reset to 1 and written back.
        freeNumber=ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if(freeNumber<0){
            freeNumber=1;
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
        }
        screenwidth=SPUtils.getScreenWidth("screenWidth", 0);

        String imgurl=ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The ad image comes from the first recommended course (adClassIndex 0 unless a setData
        // call above already advanced it). myRecoAdClassList must be non-empty, or get throws.
        imgurl=DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(imgurl)
                .into(ad_class_image);

        String is_miReview=ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class= (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
        // If the stored is_miReview text contains this marker, the course-promotion block is
        // hidden; otherwise it is shown.
        if(is_miReview.contains("9.475.0608")){
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else{
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // Tapping the course ad opens the course detail for the ad entry at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }

        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String ad_class_image_site_4="https://video.quizhub.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get()
                .load(ad_class_image_site_4)
                .into(ad_class_image_4);

        // The second ad plays the current question's media_url through the VIP check; setData only
        // shows this block when media_url holds an http address.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                verifyVipinfo(media_url);
            }

        });

        // Both ad images share one LayoutParams object, sized from the stored screen width at a
        // 640:360 ratio.
        ViewGroup.LayoutParams linearParams = ad_class_image_4.getLayoutParams();
        // Width is screen width minus 160 minus 100. For a 1080 px screen: 1080-160=920,
        // 920-100=820 wide, and 820*360/640=461 high after integer division.
        int imageparentWidth=SPUtils.getScreenWidth("screenWidth", 0)-160;
        int imagaWidth=imageparentWidth-100;
        linearParams.height =imagaWidth*360/640;
        linearParams.width = imagaWidth;
        ad_class_image_4.setLayoutParams(linearParams);
        ad_class_image.setLayoutParams(linearParams);
    }
    /**
     * Launches the video player with fixed class, id and style extras and the given URL as
     * videoInfo.
     */
    private void goToPlay(String url){
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }
    /**
     * VIP users (isVip()==1) go straight to playback; everyone else gets the VIP purchase dialog
     * and nothing plays.
     */
    private void verifyVipinfo(String url){
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学题海通题库做题详情",mContext,true,true);
        }
    }
    /**
     * Binds every view and installs all click, touch and focus handlers. The option handlers index
     * q_options by fixed positions 0 to 4, and the navigation, answer and explanation handlers all
     * act on the question at number.
     */
    private void findView(){
        my_ScrollView=(ScrollView) findViewById(R.id.my_ScrollView);

        // Slide-out animation: moves the content from its place to one full parent width to the
        // right over 500 ms. It plays after a right swipe moves back to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        // Slide-in animation: starts one parent width to the right and returns to place over 500
        // ms. It plays after a left swipe moves to the next question.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image= (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4= (ImageView) findViewById(R.id.ad_class_image_4);

        ll_item_answer_option_4_class= (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_title_img= (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain= (ImageView) findViewById(R.id.title_question_title_expain);
        title_question_content_option_A= (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B= (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C= (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D= (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E= (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi= (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia= (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Unselected options use orange text on the normal background; selected ones switch to
        // white text on the choose background, and after grading the correct ones use the green
        // background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);

        // Option A handler; B to E repeat the same steps for q_options indices 1 to 4. It toggles
        // the option, rebuilds MyAnswer and logs a statistics event.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size guard ignores taps on options the question lacks; option A needs at
                // least one entry, and option E needs at least five.
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0) {
                    // For type "1" (single choice), hideButton first clears every option's flag
                    // and style, so the tapped option becomes the only one selected. Tapping the
                    // already-selected option leaves it selected, because its flag was just
                    // cleared.
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    // For other types this is a plain toggle, so several options can be selected
                    // at once.
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=true;
                    }else{
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
                    }

                    // PageStats_answer keeps the tapped letter for statistics, while MyAnswer is
                    // then rebuilt below from the flags.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";

                    // MyAnswer is the concatenation of every selected option's key in option
                    // order. With A and C selected on a multi-choice question it becomes "AC",
                    // whichever was tapped last.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                        for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if(info.keystate){
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                            }
                        }
                    }

                    // Statistics event for the tap, carrying the page context held in
                    // DataManager's PageStats fields plus the question number, the current answer
                    // and the correct answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    // Position codes follow Button_<s_num>_<control>_<sub>. Question s_num 12
                    // tapping A gives Button_12_1_0, and B gives Button_12_2_0.
                    info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type="test_content_detail_action";
                    info.ext1=""+ DataManager.Instance().PageStats_year;
                    info.ext2=""+ DataManager.Instance().PageStats_title;
                    info.ext3=""+ DataManager.Instance().PageStats_index;
                    info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                    info.ext5="选择答案A";
                    info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, applied to q_options index 1; the question needs at least
                // two options.
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1) {
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=true;
                    }else{
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                        for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if(info.keystate){
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type="test_content_detail_action";
                    info.ext1=""+ DataManager.Instance().PageStats_year;
                    info.ext2=""+ DataManager.Instance().PageStats_title;
                    info.ext3=""+ DataManager.Instance().PageStats_index;
                    info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                    info.ext5="选择答案B";
                    info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, applied to q_options index 2; the question needs at least
                // three options.
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2) {
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=true;
                    }else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                        for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if(info.keystate){
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                            }
                        }
                    }
                    
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type="test_content_detail_action";
                    info.ext1=""+ DataManager.Instance().PageStats_year;
                    info.ext2=""+ DataManager.Instance().PageStats_title;
                    info.ext3=""+ DataManager.Instance().PageStats_index;
                    info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                    info.ext5="选择答案C";
                    info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, applied to q_options index 3; the question needs at least
                // four options.
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3) {

                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=true;
                    }else{
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";


                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                        for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if(info.keystate){
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type="test_content_detail_action";
                    info.ext1=""+ DataManager.Instance().PageStats_year;
                    info.ext2=""+ DataManager.Instance().PageStats_title;
                    info.ext3=""+ DataManager.Instance().PageStats_index;
                    info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                    info.ext5="选择答案D";
                    info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, applied to q_options index 4; the question needs at least
                // five options. setData only shows the E row when a fifth option exists.
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4) {

                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate){
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=true;
                    }else{
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";


                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                        for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if(info.keystate){
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案E";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type="test_content_detail_action";
                    info.ext1=""+ DataManager.Instance().PageStats_year;
                    info.ext2=""+ DataManager.Instance().PageStats_title;
                    info.ext3=""+ DataManager.Instance().PageStats_index;
                    info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                    info.ext5="选择答案E";
                    info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        // These text views are bound after the option handlers are set up but before any handler
        // can fire, so the handlers and setData always see them bound.
        title_question_title= (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title= (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title= (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html= (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html= (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
        title_question_page_title= (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a= (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b= (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c= (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d= (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E= (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E= (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e= (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // The back button logs a "返回" statistics event for the current question and then finishes.
        // It reads the list at number, so the list must already be loaded.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
                info.from_position_name = "返回";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type="test_content_detail_action";

                info.ext1=""+ DataManager.Instance().PageStats_year;
                info.ext2=""+ DataManager.Instance().PageStats_title;
                info.ext3=""+ DataManager.Instance().PageStats_index;
                info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                info.ext5="返回";
                info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                KaoyanBase.this.finish();
            }
        });
        // The right title button opens the app-page dialog; that call declares ParseException,
        // which is only printed.
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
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

        btn_title_delete= (Button) findViewById(R.id.btn_title_delete);
        // Delete removes the current question from the open book (wrong or collection), reloads
        // both books from the database, and shows the refreshed list from index 0. If the book
        // becomes empty, the activity closes.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In chapter mode the position is usually a number string, so neither branch below
                // runs and only the list check and re-render happen.
                if(!TextUtils.isEmpty(curPosition)){
                    mDialog=DialogThridUtils.showWaitDialog(KaoyanBase.this,"请稍等~加载试题哦~",true,true);
                    if (curPosition.equals("wrong")){
                        // Clearing is_wrong and writing it back through updateWrongTestInfo takes
                        // the record out of the wrong book, because initHelpData only keeps rows
                        // whose is_wrong is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData must run before the list is rebuilt, because it refreshes
                        // AllmWrongTestInfo from the database.
                        initHelpData();
                        // The list is emptied and refilled with the refreshed wrong entries for
                        // this chapter's time, matching the filter used in onCreate.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for(KaoyanTestInfo info:DataManager.Instance().AllmWrongTestInfo){
                            if(mTestInfo.time==info.time){
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }

                    }else if(curPosition.equals("collection")) {
                        // Clearing is_collection removes the record from the collection, since
                        // initHelpData only keeps rows whose is_collection is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        // initHelpData replaced AllmCollectionTestInfo with a new list, so
                        // clearing the old list above leaves the refreshed collection untouched.
                        DataManager.Instance().KaoyanTestinfo =DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // The view resets to the first question because the deleted item's index may
                    // now point past the end of the shorter list.
                    if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    }else{
                        DialogThridUtils.closeDialog(mDialog);
                        KaoyanBase.this.finish();
                    }
                }
            }
        });
        TextView_title= (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout= (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Horizontal swipes on the question area switch questions. The listener returns true to
        // take the whole gesture, so the area itself gets no click events.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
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
                        // 水平滑动分量大于垂直分量时切换题目
                        if (move) {
                            // ACTION_MOVE updates mCurPosX/mCurPosY, so the deltas compare the
                            // last move position with the down position.
                            float deltaX = mCurPosX - mPosX;
                            float deltaY = mCurPosY - mPosY;
                            // Only mostly horizontal motion counts. A drag of dx=40, dy=60 is
                            // ignored, while dx=40, dy=10 switches questions.
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                // A positive dx over 5 px (a swipe to the right) goes to the
                                // previous question; a negative dx over 5 px goes to the next one.
                                // Moves of 5 px or less do nothing.
                                if (mCurPosX - mPosX > 0&&Math.abs(mCurPosX - mPosX)>5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0&&Math.abs(mCurPosX - mPosX)>5) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }

                        }
                        move = false;
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao= (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit reveals the answer and explanation buttons, swaps submit for the shoucang button,
        // and grades the current selection through intoWrongBase.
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
        title_question_content_option_shoucang= (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Toggles collection state for the current question. The state is held in ConfigManager
        // under the question id, where 2 means collected and 0 means not.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the question is collected, its database flag is cleared, the server is told
                // to cancel, and the stored state is set back to 0.
                if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,0);
                }else{
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection=1;
                    // The collect path only flips the stored state and calls the server when the
                    // local save reports success; on failure the label stays unchanged.
                    if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)){
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }

            }
        });
        title_question_content_option_vipinfo= (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The vipinfo button's label comes from the stored class description, and a tap opens the
        // course detail.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer= (Button) findViewById(R.id.title_question_content_option_answer);
        // The answer button toggles the correct-answer panel. Opening it grades a non-empty
        // selection, writes the answer text and locks the options with the correct ones shown.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer is rebuilt from the option flags first, so the text and grading match
                // what is selected on screen.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                    for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if(info.keystate){
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                        }
                    }
                }

                // The answer text is only replaced when the question has a correct answer;
                // otherwise the text view keeps what setData wrote.
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                    String answerhtml="";
                    // With no selection, only the correct answer is shown in green; otherwise "my
                    // answer" appears above it.
                    if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answerhtml=" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }else{
                        answerhtml = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>" +
                                " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";

                        // A selection that differs from the stored answer string is handed to
                        // intoWrongBase, which regrades it against the comma-stripped answer and
                        // records the outcome.
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    // Fill-in questions (type "3") show the stored answer string by itself, as
                    // HTML.
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        answerhtml= DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answerhtml));
                }

                // The visibility of the answer panel decides the direction of the toggle: a
                // visible panel closes both panels and unlocks the options; otherwise it opens.
                if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                }else{
                    // The answer row is only opened for type "1"; every other type keeps it
                    // hidden, and the explanation panel is closed.
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    }else{
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                    }
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }

                // The scroll target is the question title's height, so after the 200 ms delay the
                // view scrolls just past the question to the newly shown panel. The delay lets the
                // layout settle first.
                HIGH_SCROLL=title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type="test_content_detail_action";
                info.ext1=""+ DataManager.Instance().PageStats_year;
                info.ext2=""+ DataManager.Instance().PageStats_title;
                info.ext3=""+ DataManager.Instance().PageStats_index;
                info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                info.ext5="正确答案";
                info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
            }
        });
        title_question_content_option_expain= (Button) findViewById(R.id.title_question_content_option_expain);
        // The explanation button rebuilds and shows the answer text like the answer button, then
        // opens or closes the explanation panel. Non-VIP users get it only through the daily share
        // unlock.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                    for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if(info.keystate){
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                        }
                    }
                }

                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                    String answerhtml="";
                    if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answerhtml=" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }else{
                        answerhtml = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”" +
                                "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        answerhtml=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answerhtml));
                }
                // VIP users toggle the explanation freely and each toggle is logged; this path
                // logs, while the non-VIP path below does not.
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    }else{
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        }else{
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                        }
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                    }

                    HIGH_SCROLL=title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "MBA考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "MBA考研做题详情";
                    info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type="test_content_detail_action";
                    info.ext1=""+ DataManager.Instance().PageStats_year;
                    info.ext2=""+ DataManager.Instance().PageStats_title;
                    info.ext3=""+ DataManager.Instance().PageStats_index;
                    info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                    info.ext5="解析";
                    info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }else{
                    // The unlock flag is stored per day and per chapter under today + appid +
                    // chapter_id + chapter_parent_id; the share handlers set it to 1 after a
                    // completed share.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // An unlocked chapter only opens explanations for the first ten questions
                    // (indices 0 to 9). Index 10 falls through to the purchase prompts even after
                    // a share.
                    if(ConfigManager.Instance(mContext).loadInt(key)==1&&number<10){
                        if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    }else{
                        // freeNumber is kept within 1..5 before it picks the prompt text. For
                        // example 6 becomes 1 and 0 becomes 1.
                        if(freeNumber>5){
                            freeNumber=1;
                        }
                        if(freeNumber<=1){
                            freeNumber=1;
                        }
                        // The prompt names the platform that the next share will use: 1 QQ Zone, 2
                        // QQ group, 3 WeChat Moments, 4 WeChat group, 5 Weibo. This matches the
                        // cases in handlerImageSpan.
                        String title="成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                            switch (freeNumber){
                                case 1:
                                    title="成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                    break;
                                case 2:
                                    title="成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                    break;
                                case 3:
                                    title="成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                    break;
                                case 4:
                                    title="成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                    break;
                                case 5:
                                    title="成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                    break;
                                default:
                                    break;
                            }
                        String contentText="购买部分课程赠送对应的VIP会员或直接购买VIP会员";
                        // Questions at indices 0 to 4 offer a free share or a purchase; later
                        // questions only offer buying a course or VIP.
                        if(number<5){
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(title)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                                // freeNumber is sent as the message code, so
                                                // handlerImageSpan shares to the matching platform.
                                                // The counter then moves on, with 5 wrapping to 1,
                                                // and is saved so the next prompt today names the
                                                // next platform.
                                                handlerImageSpan.sendEmptyMessage(freeNumber);
                                                freeNumber++;
                                                if(freeNumber>5){
                                                    freeNumber=1;
                                                }
                                            ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
                                            }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Share record code "2" is logged when the user
                                            // chooses to buy VIP directly from either dialog.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","MBA考研题海通题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }else{
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(contentText)
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Choosing the course option opens the current ad's
                                            // course detail and logs share record code "3".
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","MBA考研题海通题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share= (Button) findViewById(R.id.title_question_content_option_share);
        // The share button leads to toTeacherQuestions, which needs VIP and opens a QQ chat.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // Both the text and the arrow image of each side navigate, left to the previous question
        // and right to the next.
        tv_kaoyan_left= (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left= (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        tv_kaoyan_right= (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right= (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu= (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu= (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        linearlayout_answer_option_1= (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer= (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc= (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer= (TextView) findViewById(R.id.textview_answer_option_3_answer);
        ll_item_answer_option_3_expain= (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title= (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        ll_start_to_do= (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do= (Button) findViewById(R.id.btn_start_to_do);

        relativelayout_answer_and_expain= (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        // subjective_page starts hidden with question type "writting" and becomes visible once
        // btn_start_to_do is pressed; its label then changes to "继续做题".
        subjective_page= (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType="writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the answer-entry view has focus, the previous/next bar is hidden so it cannot
        // cover the input; it returns when focus leaves.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    linearlayout_shangxia.setVisibility(View.GONE);
                }else{
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Rebuilds the in-memory wrong book and collection from the database. Each book entry is a
     * clone of the base question carrying the record's flags. Callers must run it after updating a
     * flag so the books match the stored state.
     */
    private void initHelpData(){
        if(helper==null) {
            helper = new ZDBHelper(mContext);
        }
        // Each base question gets a new option list filled with the stored options whose appid and
        // question_id both match. This is a full scan per question.
        ArrayList<KaoyanTestInfo> baseTestInfo=helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionTestInfo=helper.getQuestionTestInfo();
        for(KaoyanTestInfo info:baseTestInfo){
            info.q_options=new ArrayList<QuestionInfo>();
            info.q_options.clear();
            for(QuestionInfo info2:questionTestInfo){
                if(info2.appid.equals(info.appid)&&info2.question_id.equals(info.question_id)){
                    info.q_options.add(info2);
                }
            }
        }
        ArrayList<KaoyanTestInfo> mTestInfo=new ArrayList<KaoyanTestInfo>();

        ArrayList<KaoyanTestInfo> mTestInfo1=new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mTestInfo2=new ArrayList<KaoyanTestInfo>();

        // Only records with is_wrong 1 enter the wrong book; intoWrongBase saves 2 for a correct
        // answer, so those are excluded.
        ArrayList<KaoyanTestInfo> mWrongTestinfo=helper.getWrongTestInfo();
        for(KaoyanTestInfo info:mWrongTestinfo){
            if(mWrongTestinfo!=null&&mWrongTestinfo.size()>0){
                if(info.is_wrong==1){
                    mTestInfo1.add(info);
                }else if(info.is_collection==1){

                }
            }
        }

        // 按时间和题目去重
        ArrayList<KaoyanTestInfo> mTestInfo3=new ArrayList<KaoyanTestInfo>();
        // Wrong records are deduplicated by the pair (time, question_id), keeping the first.
        // Records (t1,q5), (t1,q5), (t2,q5) give two entries.
        for(int i=0;i<mTestInfo1.size();i++){
            boolean isAdd=true;
            for(KaoyanTestInfo info:mTestInfo3){
                if(info.time==mTestInfo1.get(i).time&&info.question_id.equals(mTestInfo1.get(i).question_id)){
                    isAdd=false;
                }
            }
            if(isAdd){
                mTestInfo3.add(mTestInfo1.get(i));
            }
        }


        // Each surviving record is matched to the first base question with the same question_id. A
        // record with no base question is dropped.
        ArrayList<KaoyanTestInfo> mQuickTestInfo=new ArrayList<KaoyanTestInfo>();
        for(KaoyanTestInfo info:mTestInfo3){
            for(KaoyanTestInfo info1:baseTestInfo){
                if(info1.question_id.equals(info.question_id)){
                    // The clone takes the record's time, collection flag, Phone and is_wrong, so
                    // the onCreate and delete filters can match entries to a chapter's time.
                    KaoyanTestInfo mInfo=info1.clone();
                    mInfo.time=info.time;
                    mInfo.is_collection=info.is_collection;
                    mInfo.Phone=info.Phone;
                    mInfo.is_wrong=info.is_wrong;
                    mQuickTestInfo.add(mInfo);

                    break;
                }

            }
        }
        // The shared wrong list is cleared and refilled in place, so anything holding that same
        // list object sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mQuickTestInfo);


        // Collection rows with is_collection 1 are mapped to clones of their base questions in the
        // same first-match way.
        ArrayList<KaoyanTestInfo> allCollectionTestInfo=helper.getCollectionTestInfo();
        mTestInfo2.clear();
        for(int i=0;i<allCollectionTestInfo.size();i++){
            if(allCollectionTestInfo.get(i).is_collection==1){
                mTestInfo2.add(allCollectionTestInfo.get(i));
            }
        }

        ArrayList<KaoyanTestInfo> mQuickTestInfo2=new ArrayList<KaoyanTestInfo>();
        for(KaoyanTestInfo info:mTestInfo2){
            for(int i=0;i<baseTestInfo.size();i++){
                baseTestInfo.get(i).MyAnswer="";
                if(baseTestInfo.get(i).question_id.equals(info.question_id)){
                    mQuickTestInfo2.add(baseTestInfo.get(i).clone());
                    break;
                }
            }
        }
        // The collection list is replaced by a new object rather than refilled, so lists
        // previously taken from it keep their old contents.
        DataManager.Instance().AllmCollectionTestInfo=mQuickTestInfo2;
    }
    /**
     * Grades the current selection, stores the outcome in the local wrong book, and reports a
     * non-empty wrong answer to the server. It uses quesInfo, which setData fills for the question
     * on screen.
     */
    private void intoWrongBase(){
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
            for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                if(info.keystate){
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                }
            }
        }

        // Commas are removed from the stored answer before comparing, so "A,C" matches the rebuilt
        // selection "AC".
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // Correct answers are saved with is_wrong 2 and wrong non-empty ones with 1. An empty
        // selection saves nothing, so an unanswered question never enters the wrong book.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        } else if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }

        // quesInfo.wanswer carries the user's answer to the server; only a non-empty answer
        // different from the comma-stripped correct answer is reported.
        quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
    }
    /**
     * Paints the five option buttons from MyAnswer. false unlocks them and shows only the user's
     * picks; true locks them and also paints the correct options green.
     */
    private void showAswerSelect(boolean mboolean) {
        // Unlocked mode: options in MyAnswer get the choose style, and all others the normal
        // orange style.
        if(!mboolean){
            title_question_content_option_A.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        }else{
            // Locked mode: the user's picks are painted first, then any option in the correct
            // answer is overwritten with green. With MyAnswer "B" and answer "C", B shows as
            // chosen and C green.
            title_question_content_option_A.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")){
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")){
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")){
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Moves to the previous question. At index 0 it shows a toast and re-renders the same
     * question. Either way it closes both answer panels and unlocks all options first.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // An empty or missing list makes both navigation methods do nothing beyond unlocking the
        // options.
        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
            if(number==0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{
                // The current question's MyAnswer is rebuilt before the statistics event so the
                // event carries its latest selection.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                    for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if(info.keystate){
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type="test_content_detail_action";
                info.ext1=""+ DataManager.Instance().PageStats_year;
                info.ext2=""+ DataManager.Instance().PageStats_title;
                info.ext3=""+ DataManager.Instance().PageStats_index;
                info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                info.ext5="上一题";
                info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                // The pre-decrement moves number before setData reads it, so the previous question
                // is rendered.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
    /**
     * Moves to the next question. At the last index it shows a toast and re-renders the same
     * question, mirroring topQuestion.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
            // The last valid index is size-1. With 20 questions, index 19 shows the "last
            // question" toast.
            if(number==DataManager.Instance().KaoyanTestinfo.size()-1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                    for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if(info.keystate){
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "MBA考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "MBA考研做题详情";
                info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type="test_content_detail_action";
                info.ext1=""+ DataManager.Instance().PageStats_year;
                info.ext2=""+ DataManager.Instance().PageStats_title;
                info.ext3=""+ DataManager.Instance().PageStats_index;
                info.ext4=""+ DataManager.Instance().PageStats_Number_text;
                info.ext5="下一题";
                info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                // The pre-increment moves number before setData reads it, so the following
                // question is rendered.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
    /**
     * Opens a QQ chat with the support number for VIP users after logging the tap. Non-VIP users
     * only see the VIP dialog and nothing is logged.
     */
    private void toTeacherQuestions() {
        if(SettingConfig.Instance(mContext).isVip() != 1){
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase","MBA考研做题详情",mContext,true,true);
            return;
        }
        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
            if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
                for (QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                    if(info.keystate){
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }

            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "MBA考研做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "MBA考研做题详情";
            info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type="test_content_detail_action";
            info.ext1=""+ DataManager.Instance().PageStats_year;
            info.ext2=""+ DataManager.Instance().PageStats_title;
            info.ext3=""+ DataManager.Instance().PageStats_index;
            info.ext4=""+ DataManager.Instance().PageStats_Number_text;
            info.ext5="名师答疑";
            info.ext6=""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            info.ext7=""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            info.ext8=""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(info);

            // The chat link is only opened when a QQ client is installed; otherwise a toast asks
            // the user to install it.
            if(UIUtils.isQQClientAvailable(mContext)){
                // The QQ number comes from the kefuqq preference, falling back to the first entry
                // of listSystemInfo.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }else{
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Resets all five option buttons to the unselected style and clears the keystate of every
     * option the question has, skipping indices past the end of q_options.
     */
    private void hideButton(){
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }
    /**
     * Builds the chapter's question list from the local database: filter by chapter_id, attach
     * options, and restore saved answers from this sitting's wrong-book rows. The result replaces
     * DataManager.Instance().KaoyanTestinfo and is rendered at number.
     */
    private void  getLocalData(){
        // A zero delay still queues the work on the main looper, so it runs after onCreate returns
        // and the database reads happen on the main thread.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if(helper==null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                // A fresh list is installed before filtering, so questions from other chapters
                // never remain in it.
                ArrayList<KaoyanTestInfo> baseTestInfo=helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo=new ArrayList<KaoyanTestInfo>();
                for(KaoyanTestInfo info:baseTestInfo){
                    if(mTestInfo.chapter_id.equals(info.chapter_id)){
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }

                // Options are matched to questions by both appid and question_id, as in
                // initHelpData.
                mQuestionInfo=helper.getQuestionTestInfo();

                for(KaoyanTestInfo info:DataManager.Instance().KaoyanTestinfo){
                    info.q_options=new ArrayList<QuestionInfo>();
                    info.q_options.clear();
                    for(QuestionInfo info2:mQuestionInfo){
                        if(info2.appid.equals(info.appid)&&info2.question_id.equals(info.question_id)){
                            info.q_options.add(info2);
                        }
                    }
                }

                // Only wrong-book rows with is_wrong above 0 and this chapter's time are used,
                // covering both wrong (1) and correct (2) outcomes.
                ArrayList<KaoyanTestInfo> wrongList=new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mWrongTestinfo=helper.getWrongTestInfo();
                for(KaoyanTestInfo info:mWrongTestinfo){
                    if(info.is_wrong>0&&mTestInfo.time==info.time) {
                        wrongList.add(info);
                    }
                }

                // Each question's MyAnswer is cleared and then taken from the matching wrong-book
                // row; if several rows match, the last one wins.
                for(KaoyanTestInfo info:DataManager.Instance().KaoyanTestinfo){
                    info.MyAnswer="";
                    for(KaoyanTestInfo info1:wrongList){
                        if(info.question_id.equals(info1.question_id)){
                            info.MyAnswer=info1.MyAnswer;
                        }
                    }
                }

                // An empty chapter is never rendered, so every action button stays hidden until
                // the remote list arrives.
                if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
                    setData(number);
                    btn_title.setText(""+title);
                }
            }
        }, 0);
    }


    /**
     * Fetches the chapter's questions from the server and, on success, replaces the shared list.
     * isread and MyAnswer are carried over from local entries with the same id, the new list is
     * saved to SQLite on a background thread, and the current index is re-rendered.
     */
    private void getFragmentDate(){
        // The request runs on the RxJava io scheduler and its callbacks are delivered on the
        // Android main thread, so the handlers may touch views.
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class).getChapterQuestionsList(mTestInfo.chapter_id, "10207")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber< TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A DNS failure returns early and leaves any open wait dialog up; other
                        // errors close it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                    @Override
                    public void onNext(TextKaoyanListResponse Response) {

                        // The list is replaced only for result code 200 with at least one
                        // question; any other response keeps the local list and just closes the
                        // dialog.
                        if ((200==Response.getResult_code())&&Response.getInfo()!=null&&Response.getInfo().size()>0) {

                            // Local progress is matched by id, so a question the server drops
                            // loses its progress, and a new one starts with the server's defaults.
                            for(KaoyanTestInfo info:Response.getInfo()){
                                for(KaoyanTestInfo info1:DataManager.Instance().KaoyanTestinfo){
                                    if(info.id.equals(info1.id)){
                                        info.isread=info1.isread;
                                        info.MyAnswer=info1.MyAnswer;
                                    }
                                }
                            }

                            // The new list takes over before the save thread starts, so that
                            // thread writes the server's questions and their options.
                            DataManager.Instance().KaoyanTestinfo=Response.getInfo();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(helper==null) {
                                        helper = new ZDBHelper(KaoyanBase.this);
                                    }
                                    for(int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++){
                                        helper.saveBaseTestInfo( DataManager.Instance().KaoyanTestinfo.get(i));
                                        if( DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
                                            for(int j=0;j< DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++){
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                            }
                                        }
                                    }

                                }
                            }).start();

                            // Renders at the existing number. The remote list must be at least as
                            // long as the index, or get throws.
                            setData(number);
                            btn_title.setText(""+title);

                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }



    int screenwidth;
    Handler handler = new Handler();

    /**
     * Scroll target used by the scroll runnable; the answer and explanation handlers set it to the
     * title's height before posting.
     */
    int HIGH_SCROLL=800;
    /**
     * Question payload for the favourite, wrong-answer and share calls; setData fills it for each
     * question and intoWrongBase adds wanswer.
     */
    KaoyanQuestinInfo quesInfo=new KaoyanQuestinInfo();
    /**
     * Scrolls the page vertically to HIGH_SCROLL; it is posted with a 200 ms delay so newly shown
     * panels are laid out first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Renders the question at the given index. It normalises and splits the title, starts
     * background HTML parses, restores option flags, rebuilds MyAnswer, updates labels, counters
     * and images, marks the question read, and saves the chapter and index for resume. The
     * parameter shadows the number field, so the index passed in is what gets rendered.
     */
    public void setData(int number) {
        // The captured sequence value lets each background parse check it is still the latest
        // render before writing to a view.
        final int seq = ++setDataSeq;
        // Every text area is emptied first, so nothing from the previous question remains while
        // the new HTML is parsed.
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
        // The selected question is published as DataManager.curKaoyanTestInfo for other screens.
        KaoyanTestInfo info=DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width parentheses become ASCII so the "(1)"/"(2)" split below recognises both
        // styles.
        info.title=info.title.replace("（","(");
        info.title=info.title.replace("）",")");
        DataManager.Instance().curKaoyanTestInfo=info;
        info.title=info.title.replace("（","(");
        info.title=info.title.replace("）",")");
        // Two-part titles are split into question1 and question2 for the answer-entry view.
        // "intro(1)foo\n(2)bar" gives question1 "（1）.foo" and question2 "（2）.bar". A title without
        // "(2)" leaves both fields as they were.
        if(info.title.contains("(2)")){
            String[] split2;
            split2 = info.title.split("\\(2\\)");
            // When no "(1)" is present, split1 holds one element and the whole first part becomes
            // question1.
            String[] split1 = split2[0].split("\\(1\\)");
            String question1="（1）."+(split1.length>1?split1[1]:split1[0]).replace("\n","");
            String question2="（2）."+split2[1].replace("\n","");
            info.question1=question1;
            info.question2=question2;
        }

        // The title is re-read from the intent on every render, with the year override applied
        // again, so quesInfo.chapter_parent_title matches onCreate.
        Intent intent = getIntent();
        title=intent.getStringExtra("title");
        parent_title=intent.getStringExtra("parent_title");
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title=mTestInfo.year+"真题";
        }
        // 图片相对路径按章节号拼成完整地址
        int id=Integer.parseInt(info.chapter_id);
        // chapter_id must be a decimal integer string, or parseInt throws. For chapter_id "1203",
        // group is 12 and i is 3, and both become path segments of the image base.
        final int i=id%100;
        final int group=id/100;

        HtmlSpanner spanner=new HtmlSpanner();
        // Every relative image src in the title gets an absolute base followed by the chapter's
        // group and index, so the images load remotely.
        final String finalQTitle = info.title.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
        // HtmlSpanner parsing runs on a new thread, and the result is posted to the UI thread only
        // if no newer setData has started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablet=spanner.fromHtml(finalQTitle);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == setDataSeq) title_question_book_title_html.setText(spannablet);
                    }
                });
            }
        }).start();


        // Explanation HTML gets the same image rewrite.
        String explainHtml = info.explain.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
        // Each newline becomes three line breaks, to add spacing in the rendered explanation.
        explainHtml=explainHtml.replace("\n","<br><br><br>");
        final String finalExplain = explainHtml;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablet=spanner.fromHtml(finalExplain);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == setDataSeq) textview_answer_option_3_expain_html.setText(spannablet);
                    }
                });
            }
        }).start();

        // A media_url containing "http" shows the video ad block and is stored for the ad's click
        // handler; otherwise the block is hidden and media_url cleared.
        if(info.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url=info.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url="";
        }
        // The answer-entry view always receives the two sub-questions, even for choice questions,
        // whose fields may be empty or left over.
        subjective_page.UpdateQuestion(info.question1,info.question2);

        // quesInfo is refilled for this question. wanswer starts empty until intoWrongBase fills
        // it.
        quesInfo.phone= SPUtils.getPhone("phone","");
        quesInfo.source_id=info.id;
        quesInfo.question_id=info.question_id;
        quesInfo.chapter_parent_id=info.chapter_parent_id;
        quesInfo.chapter_parent_title =title;
        quesInfo.chapter_id=info.chapter_id;
        quesInfo.chapter_title="";
        quesInfo.title=info.title;
        quesInfo.platiform="android";
        quesInfo.userfrom="cet6";
        quesInfo.appid="10207";
        quesInfo.ranswer=info.answer;
        quesInfo.wanswer="";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Showing a question marks it read (isread=1) and saves it at once; getFragmentDate keeps
        // this flag across a remote reload.
        DataManager.Instance().KaoyanTestinfo.get(number).isread=1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null MyAnswer becomes "" so the contains checks below do not fail.
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Type "1" fills and shows the option rows; every other type clears the option text and
        // hides the option buttons.
        if(info.type.equals("1")) {
            //        单选题

            if(info.q_options!=null){
                if(info.q_options.size()>0){
                    // Each present option's HTML is rewritten and parsed like the title. An option
                    // whose letter appears in MyAnswer has its keystate set, which restores a
                    // saved answer onto the buttons.
                    final String finalQTitleA = info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannablea=spanner.fromHtml(finalQTitleA);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seq == setDataSeq) title_question_title_a.setText(spannablea);
                                }
                            });
                        }
                    }).start();

                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                        info.q_options.get(0).keystate=true;
                    }
                }
                if(info.q_options.size()>1){
                    final String finalQTitleB = info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannableb=spanner.fromHtml(finalQTitleB);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seq == setDataSeq) title_question_title_b.setText(spannableb);
                                }
                            });
                        }
                    }).start();
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                        info.q_options.get(1).keystate=true;
                    }
                }
                if(info.q_options.size()>2){
                    final String finalQTitleC = info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannablec=spanner.fromHtml(finalQTitleC);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seq == setDataSeq) title_question_title_c.setText(spannablec);
                                }
                            });
                        }
                    }).start();

                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                        info.q_options.get(2).keystate=true;
                    }
                }
                if(info.q_options.size()>3){
                    final String finalQTitleD = info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannabled=spanner.fromHtml(finalQTitleD);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seq == setDataSeq) title_question_title_d.setText(spannabled);
                                }
                            });
                        }
                    }).start();
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                        info.q_options.get(3).keystate=true;
                    }
                }
                if(info.q_options.size()>4){
                    final String finalQTitleE = info.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://quizhub.example/static/tiku/mba/1/" + group + "/" + i);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannabled=spanner.fromHtml(finalQTitleE);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seq == setDataSeq) title_question_title_e.setText(spannabled);
                                }
                            });
                        }
                    }).start();
                    ll_question_content_option_E.setVisibility(View.VISIBLE);
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
                        info.q_options.get(4).keystate=true;
                    }
                }
            }
            // The title view shows the full title when the answer-and-explanation container is
            // visible, and only its first line otherwise.
            if(!TextUtils.isEmpty(info.title)){
                if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                    title_question_title.setText(info.title);
                }else{
                    String[] split = info.title.split("\n");
                    title_question_title.setText(split[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if(!TextUtils.isEmpty(info.subject_name)){
                title_question_book_title.setText(info.subject_name);
            }


            // Keys of selected options are appended here; MyAnswer is cleared and rebuilt from the
            // same flags further down, so the value the screen keeps is that later one.
            for(QuestionInfo info1:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                if(info1.keystate){
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info1.key;
                }
            }
            // The button styles follow keystate, so restored or tapped selections appear as
            // chosen.
            if(info.q_options.size()>0){
                if(info.q_options.get(0).keystate){
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if(info.q_options.size()>1){
                if(info.q_options.get(1).keystate){
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if(info.q_options.size()>2){
                if(info.q_options.get(2).keystate){
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if(info.q_options.size()>3){
                if(info.q_options.get(3).keystate){
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if(info.q_options.size()>4){
                if(info.q_options.get(4).keystate){
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        }else{
            // Non-choice questions leave the option rows empty and hidden; they are answered in
            // subjective_page.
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

        // The type label is only built when the question has a number. Types "3" and anything
        // other than 1, 2 and 3 also hide the option block and the answer row.
        if(!TextUtils.isEmpty(info.number)){
            String textview_answer_option_1_label = null;
            String info_question_title;
            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                textview_answer_option_1_label=info.s_num+" ， "+info.number+"(单选题) "+info.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                info_question_title="单选题";
            }else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                textview_answer_option_1_label=info.s_num+" ， "+info.number+"(多选题) "+info.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                info_question_title="多选题";
            }else if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                textview_answer_option_1_label=info.s_num+" ， "+info.number+"(填空题) "+info.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                info_question_title="填空题";
            }else{
                textview_answer_option_1_label=info.s_num+" ， "+info.number+"(分析题) "+info.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                info_question_title="分析题";
            }
            SpannableString msp = new SpannableString(textview_answer_option_1_label);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num+" ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title font is loaded from assets on every render and applied before the text is
            // set.
            Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontType);
            if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                title_question_title.setText(info.title);
            }else{
                String[] split = info.title.split("\n");
                title_question_title.setText(split[0]);
            }

            // With the container hidden, the first title line goes to title_question_title and the
            // rest of the title to title_question_title_fenxi.
            if(relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0],""));
            }
            // The book-title line reads "——<number>", with "  第<s_num>题" added when s_num is
            // present.
            title_info_question_title.setText(info_question_title);
            title_question_book_title.setText("——"+info.number);
            if(!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" +info.s_num+ "题");
            }
        }

        // Tag checks on the explanation pick the panel heading; when several tags appear, the last
        // one checked wins. Text with both 【干扰排除】 and 【参考答案】 gets the heading 参考答案.
        if(!TextUtils.isEmpty(info.explain)){
            String explain=info.explain;
            explain=info.explain;
            String tempStr = "答案解析";
            if(explain.contains("【干扰排除】")){
                explain=explain.replace("【干扰排除】","");
                tempStr = "干扰排除";
            }
            if(explain.contains("【答案要点】")){
                explain=explain.replace("【答案要点】","");
                tempStr = "答案要点";
            }
            if(explain.contains("【参考答案】")){
                explain=explain.replace("【参考答案】","");
                tempStr = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(tempStr);
        }else{
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(info.restore)){
            String restore=info.restore;
            restore=info.restore;
            if(restore.contains("【题目分析】")){
                restore=restore.replace("【题目分析】","");
            }
        }

        // MyAnswer is rebuilt from scratch from the option flags, so it holds each selected key
        // once, in option order, after rendering.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ="";
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null) {
            for (QuestionInfo info1:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                if(info1.keystate){
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info1.key;
                }
            }
        }

        // The hidden answer text only shows the correct answer here; the answer and explanation
        // buttons add "my answer" when they open.
        if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
            String answerhtml="";

            if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                answerhtml=" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }else{
                answerhtml = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }

            textview_answer_option_3_answer.setText(Html.fromHtml(answerhtml));
        }

        // An empty book title defaults to 历年真题, and it fills in for any question without a
        // subject_name.
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanBasetitle="历年真题";
        }

        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name=DataManager.Instance().KaoyanBasetitle;
        }

        // Progress counter shown as "<subject> <number+1>/<size>"; index 0 of 20 shows 1/20.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name+" "+(number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());
        // The shoucang label follows the state stored under the question id: 2 shows 已收藏, and
        // anything else 添加收藏.
        if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
            title_question_content_option_shoucang.setText("已收藏");
        }else{
            title_question_content_option_shoucang.setText("添加收藏");
        }

        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // A title_img containing "http" is loaded with Picasso and sized with the same 640:360
        // rule as the ad images.
        if(DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")){
            Picasso.get()
                    .load(DataManager.Instance().KaoyanTestinfo.get(number).title_img)
                    .into(title_question_title_img);
            ViewGroup.LayoutParams linearParams = title_question_title_img.getLayoutParams();
            int imageparentWidth=SPUtils.getScreenWidth("screenWidth", 0)-160;
            int imagaWidth=imageparentWidth-100;
            linearParams.height =imagaWidth*360/640;
            linearParams.width = imagaWidth;
            title_question_title_img.setLayoutParams(linearParams);
        }
        title_question_title_img.setVisibility(View.GONE);
        // When the explanation text contains "http", that text is also given to Picasso as the
        // image address for the explanation image.
        if(info.explain.contains("http")){
            Picasso.get()
                    .load(info.explain)
                    .into(title_question_title_expain);
            ViewGroup.LayoutParams linearParams = title_question_title_expain.getLayoutParams();
            int imageparentWidth=SPUtils.getScreenWidth("screenWidth", 0)-160;
            int imagaWidth=imageparentWidth-100;
            linearParams.height =imagaWidth*360/640;
            linearParams.width = imagaWidth;
            title_question_title_expain.setLayoutParams(linearParams);
        }

        // Each render rotates the course ad. With three ads the index goes 0→1→2→0, and
        // toClassDetils opens whichever ad is showing.
        adClassIndex++;
        if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
            adClassIndex=0;
        }
        String imgurl=DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(imgurl)
                .into(ad_class_image);

        // The index is saved under the chapter title, and the title under ZuiXinZhuanJie;
        // onCreate's resume branch compares against this title.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"),number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
    }
    /**
     * Opens the course detail for the ad at adClassIndex, passing a statistics record and source
     * codes. NEW_TASK is set on the intent.
     */
    private void toClassDetils(){
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo info = new UserCountInfo();
        info.from_page_code = "KaoyanYearBase";
        info.from_page_name = "MBA考研做题详情";
        // Position code uses control 5_0 with the question's s_num; the position name is the
        // stored class description.
        info.from_position_code="Button_" +DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
        info.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, info);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView"+number);

        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends a favourite for the current question to the server using quesInfo fields and shows a
     * toast based on the result code.
     */
    private void addQeFav(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>(){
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
                        if(200==Response.getResult_code()){
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a wrong answer with the correct answer (ranswer), the user's answer (wanswer),
     * platform, source and appid from quesInfo.
     */
    private void addQeWrong(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class).addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>(){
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
                        if(200==Response.getResult_code()){
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }
    /**
     * Asks the server to remove the current question from the favourites using quesInfo
     * identifiers; the toast follows the result code.
     */
    private void cancelQeFav(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>(){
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
                        if(200==Response.getResult_code()){
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }
    /**
     * Asks the server to remove the current question from the wrong-answer set using the same
     * identifiers as cancelQeFav.
     */
    private void cancelQeWrong(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>(){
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
                        if(200==Response.getResult_code()){
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }else{
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Logs a share outcome for the current question's appid and chapter. Codes used here: "1"
     * completed share, "0" cancelled share, "2" chose to buy VIP, "3" chose to buy a course.
     */
    private void addUserShareRecord(String is_success){
        // The response is subscribed to but not read; failures are silent.
        ServiceFactory.createService("http://www.quizhub.example/", ReviewsService.class).userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>(){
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
     * Platform to prompt for next, kept within 1..5 and saved per day under today+"freeNumber".
     */
    int freeNumber=1;
    /**
     * Address of the current question's video, set by setData and played by the second ad image
     * after the VIP check.
     */
    String media_url="";
    /**
     * Created as an activity field with the no-argument constructor, so it is bound to the main
     * looper. msg.what picks the platform: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Sina
     * Weibo.
     */
    final Handler handlerImageSpan = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Every case shares the same callbacks. On completion the explanation panel
                    // toggles, share code "1" is logged and today's unlock flag for this chapter
                    // is saved as 1; a cancel logs "0"; errors are ignored.
                    switch (msg.what) {
                        case 1: {
                            // 根据消息号分享到不同平台

                            Platform.ShareParams sp = new Platform.ShareParams();
                            // QQ Zone share params: text, title, title link, image, site name and
                            // site link.
                            sp.setText("MBA考研带您刷题");
                            sp.setTitleUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                            sp.setTitle("我正在用题海通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                            sp.setImageUrl("https://video.quizhub.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
                            sp.setSite("题海通");
                            sp.setSiteUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");

                            // 将sp传递给对应平台的Platform对象,就可以分享到指定平台
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.setPlatformActionListener(new PlatformActionListener() {

                                @Override
                                public void onError(Platform arg0, int arg1,
                                                    Throwable arg2) {
                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1,
                                                       HashMap arg2) {
                                    // Completing the share toggles the explanation panel like the
                                    // explanation button, and sets the unlock key the explanation
                                    // handler checks, so later taps today open directly for
                                    // indices below 10.
                                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                                        ll_answer_option_3_answer.setVisibility(View.GONE);
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                        showAswerSelect(false);
                                    }else{
                                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                        if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_answer_option_3_answer.setVisibility(View.GONE);
                                        }
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                        showAswerSelect(true);
                                    }
                                    addUserShareRecord("1");
                                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(key, 1);
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    addUserShareRecord("0");
                                }
                            });
                            // 执行图文分享
                            qzone.share(sp);
                            break;
                        }
                        // QQ share uses the same params as QQ Zone and the same completion
                        // behaviour.
                        case 2: {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setText("MBA考研带您刷题");
                            sp.setTitleUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                            sp.setTitle("我正在用题海通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                            sp.setImageUrl("https://video.quizhub.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
                            sp.setSite("题海通");
                            sp.setSiteUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");

                            // 将sp传递给对应平台的Platform对象,就可以分享到指定平台
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            qq.setPlatformActionListener(new PlatformActionListener() {

                                @Override
                                public void onError(Platform arg0, int arg1,
                                                    Throwable arg2) {
                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1,
                                                       HashMap arg2) {
                                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                                        ll_answer_option_3_answer.setVisibility(View.GONE);
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                        showAswerSelect(false);
                                    }else{
                                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                        if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_answer_option_3_answer.setVisibility(View.GONE);
                                        }
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                        showAswerSelect(true);
                                    }
                                    addUserShareRecord("1");
                                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(key, 1);
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    addUserShareRecord("0");
                                }
                            });
                            // 执行图文分享
                            qq.share(sp);
                            break;
                        }
                        case 3: {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.id.icon);
                            // WeChat Moments shares a web page with bitmap data, an image URL,
                            // title, text and page link.
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setImageData(bmp);
                            // 微信朋友圈
                            sp.setText("MBA考研带您刷题");
                            sp.setTitle("我正在用题海通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                            sp.setUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                            sp.setImageUrl("https://video.quizhub.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");

                            Platform wx1 = ShareSDK.getPlatform(WechatMoments.NAME);
                            wx1.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onError(Platform arg0, int arg1,
                                                    Throwable arg2) {
                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1,
                                                       HashMap arg2) {
                                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                                        ll_answer_option_3_answer.setVisibility(View.GONE);
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                        showAswerSelect(false);
                                    }else{
                                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                        if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_answer_option_3_answer.setVisibility(View.GONE);
                                        }
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                        showAswerSelect(true);
                                    }
                                    addUserShareRecord("1");
                                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(key, 1);
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    addUserShareRecord("0");
                                }
                            });
                            // 执行图文分享
                            wx1.share(sp);
                            break;
                        }
                        // WeChat share mirrors the Moments params but targets the Wechat platform.
                        case 4: {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.id.icon);
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setImageData(bmp);
                            // 微信
                            sp.setText("MBA考研带您刷题");
                            sp.setImageUrl("https://video.quizhub.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
                            sp.setTitle("我正在用题海通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                            sp.setUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");

                            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                            wx.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onError(Platform arg0, int arg1,
                                                    Throwable arg2) {
                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1,
                                                       HashMap arg2) {
                                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                                        ll_answer_option_3_answer.setVisibility(View.GONE);
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                        showAswerSelect(false);
                                    }else{
                                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                        if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_answer_option_3_answer.setVisibility(View.GONE);
                                        }
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                        showAswerSelect(true);
                                    }
                                    addUserShareRecord("1");
                                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(key, 1);
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    addUserShareRecord("0");
                                }
                            });
                            // 执行图文分享
                            wx.share(sp);
                            break;
                        }
                        // The Weibo share needs a local image path, so a folder chain is prepared
                        // under external storage when mounted, otherwise under the data directory.
                        case 5: {
                            // 外部存储可用时建在SD卡下，否则建在数据目录下
                            String sdCardDir;
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                sdCardDir = Environment
                                        .getExternalStorageDirectory()
                                        .toString() + "/knapp";
                                // mkdir creates one level at a time, so each level (knapp, cet6,
                                // audio) is checked and created in turn.
                                File path2 = new File(sdCardDir);
                                if (!path2.exists()) {
                                    path2.mkdir();
                                }
                                sdCardDir = path2.toString() + "/cet6";
                                File path3 = new File(sdCardDir);
                                if (!path3.exists()) {
                                    path3.mkdir();
                                }

                                sdCardDir = path3.toString() + "/audio";
                                File path4 = new File(sdCardDir);
                                if (!path4.exists()) {
                                    path4.mkdir();
                                }
                            } else {
                                sdCardDir = Environment.getDataDirectory()
                                        .toString() + "/knapp";
                                File path2 = new File(sdCardDir);
                                if (!path2.exists()) {
                                    path2.mkdir();
                                }
                                sdCardDir = path2.toString() + "/cet6";
                                File path3 = new File(sdCardDir);
                                if (!path3.exists()) {
                                    path3.mkdir();
                                }

                                sdCardDir = path3.toString() + "/audio";
                                File path4 = new File(sdCardDir);
                                if (!path4.exists()) {
                                    path4.mkdir();
                                }
                            }

                            // The shared image path is icon.png inside the prepared audio folder.
                            String sharePath = sdCardDir + "/icon.png";

                            File appDir = new File(sharePath);
                            if (!appDir.exists()) {
                                appDir.delete();
                            }

                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setImageUrl("https://video.quizhub.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
                            // Weibo receives both an image URL and the local path, plus a text
                            // that embeds the app link.
                            sp.setImagePath(sharePath);
                            // 传text参数来设置分享的文本：
                            sp.setText("#考研# @题海通考研 @考研政治王老师 " + "我正在用题海通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：" + "http://www.quizhub.example/h5/app/appMatrix?app=cet6");

                            // 将sp传递给对应平台的Platform对象,就可以分享到指定平台
                            Platform xinlang = ShareSDK
                                    .getPlatform(SinaWeibo.NAME);
                            // Weibo completion toggles the explanation, logs code "1" and sets
                            // today's unlock flag for the chapter, like the other platforms.
                            xinlang.setPlatformActionListener(new PlatformActionListener() {

                                @Override
                                public void onError(Platform arg0, int arg1,
                                                    Throwable arg2) {
                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1,
                                                       HashMap arg2) {
                                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) {
                                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                                        ll_answer_option_3_answer.setVisibility(View.GONE);
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                        showAswerSelect(false);
                                    }else{
                                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                        if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_answer_option_3_answer.setVisibility(View.GONE);
                                        }
                                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                        showAswerSelect(true);
                                    }
                                    addUserShareRecord("1");
                                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                    ConfigManager.Instance(mContext).putInt(key, 1);
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    addUserShareRecord("0");
                                }
                            });
                            // 执行图文分享
                            xinlang.share(sp);
                            break;
                        }
                    }
                }
            };
}
