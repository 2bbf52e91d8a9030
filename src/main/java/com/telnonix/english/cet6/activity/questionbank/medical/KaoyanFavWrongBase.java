/*
 * Shows one exam question at a time from the shared list DataManager.Instance().KaoyanTestinfo,
 * and lets the user pick options, reveal the answer and explanation, bookmark the question and
 * page with arrows or horizontal swipes. onCreate chooses the list from the intent: the
 * wrong-answer book, the collection, the list already in memory when resuming the last opened
 * title, or else a chapter set read from the local ZDBHelper database that a network result then
 * replaces. Every handler reads and writes the question at the field number, and setData(number)
 * redraws that question, restores its selections from MyAnswer, marks it read and saves the
 * position to ConfigManager. Option taps flip QuestionInfo.keystate, and MyAnswer is rebuilt from
 * those flags before each check; intoWrongBase writes the result to the database and the server.
 * For non-VIP users the explanation depends on a per-day share flag, which handlerImageSpan sets
 * after a ShareSDK share completes.
 */
package com.telnonix.english.cet6.activity.questionbank.medical;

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
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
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
 * Holds the view references filled in by findView plus a little per-screen state; the question
 * data itself lives in DataManager.Instance() lists, which this activity reads and changes in
 * place rather than copying.
 */
public class KaoyanFavWrongBase extends BasisActivity {
    TextView TextView_title;
    LinearLayout relativelayout_answer_and_expain;
    /**
     * title_question_title shows the question stem, either in full or only its first line; for
     * analysis questions title_question_title_fenxi shows the remaining lines.
     */
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2;
    MixtureTextView title_question_title_cai1_num;
    TextView title_info_question_title,title_question_page_title;
    TextView tv_kaoyan_kefu;
    TextView title_question_book_title;
    Button btn_title, btn_title_delete,btn_title_right, btn_title_left;
    Button btn_start_to_do;
    LinearLayout ll_kaoyan_kefu,ll_start_to_do;
    /**
     * Both animations are built in findView with a 500 ms accelerate-decelerate curve. The left
     * one moves the question area from its place to one parent width to the right and plays after
     * a swipe to the previous question. The right one slides it in from one parent width to the
     * right and plays after a swipe to the next question.
     */
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;

    //答案解析
    LinearLayout linearlayout_answer_option_1;
    /**
     * This answer panel and ll_answer_option_3_reduc are the two panels that the answer,
     * explanation and share-complete handlers show and hide. Their visibility is read back to
     * decide whether a tap should open or close them, so every path that changes one also decides
     * the other.
     */
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;

    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_4_class;

    LinearLayout linearlayout_shangxia;

    //上一题下一题
    TextView tv_kaoyan_left, tv_kaoyan_right;
    ImageView ig_kaoyan_left, ig_kaoyan_right;

    //选项
    RelativeLayout title_question_content_relativelayout;
    /**
     * Buttons A to E stand for q_options indexes 0 to 4 of the current question. Every handler
     * checks the list size before touching an index, because a question may have fewer than five
     * options.
     */
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    LinearLayout ll_question_content_option_E;
    /**
     * The answer, explanation, share, submit, collect and VIP buttons start hidden in onCreate;
     * setData shows the answer, explanation and collect buttons again each time it renders a
     * question.
     */
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    Button title_question_content_option_tijiao;
    /**
     * The label toggles between the add and collected texts according to an int that ConfigManager
     * stores under the question id; the value 2 means collected.
     */
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    private Context mContext;
    /**
     * Created lazily: onCreate never builds it, so initHelpData, getLocalData, the network save
     * thread and setData each check it for null first. The collect and delete handlers use it
     * without that check and rely on setData having run before.
     */
    ZDBHelper helper;
    //广告
    ImageView  ad_class_image,ad_class_image_4;

    //判断滑动路径
    private float mPosX;
    /**
     * mPosX and mPosY hold the ACTION_DOWN point; mCurPosX and mCurPosY hold the last ACTION_MOVE
     * point, not the lift point, and the swipe direction is decided from these two pairs.
     */
    private float mPosY;
    /**
     * Starts at -1 and is overwritten by the first ACTION_MOVE; a tap with no move never reads it
     * because move stays false.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared on ACTION_UP, so a plain tap, which has no move events, never
     * counts as a swipe.
     */
    boolean move = false;
    //显示答案后自动滑动
    Handler handler = new Handler();
    /**
     * Target Y for the auto-scroll; 800 is only the starting value, because the answer and
     * explanation handlers set it to the stem view height before each scroll so the panels below
     * the stem come into view.
     */
    int HIGH_SCROLL = 800;
    /**
     * my_ScrollView is the scroll container that runnable scrolls to HIGH_SCROLL.
     */
    ScrollView my_ScrollView;
    //获取传递信息
    String curPosition = "";
    String title = "";
    String unittype = "";
    String parent_title = "";
    String type = "";
    String media_url="";
    /**
     * Index of the shown question in DataManager.Instance().KaoyanTestinfo. Nearly every handler
     * calls get(number) without a bounds check, so it must stay between 0 and size minus 1;
     * topQuestion, nextQuestion and the delete handler are the only places that move it.
     */
    public int number = 0;//当前选择的题目

    /**
     * Rotating index into DataManager.Instance().myRecoAdClassList for the banner image; setData
     * advances it and wraps to 0 at the list size.
     */
    int adClassIndex = 0;

    // 初始化主观题目的引用
    private JurismasterSubjectivePage subjective_page;
    /**
     * The test the caller selected, taken from DataManager.Instance().curTestInfo. Its year sets
     * the screen title, its time picks wrong-book rows, and its chapter_id picks questions in
     * getLocalData. Inside setData a local of the same name hides this field, so there it is
     * reached as this.mTestInfo.
     */
    TestInfo mTestInfo;
    /**
     * All option rows read from the database in getLocalData; they are matched to questions by
     * appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;

    /**
     * Today's date as text, made in onCreate. It prefixes the per-day ConfigManager keys, the
     * free-share rotation and the share flag, so those values start over under a new key on a new
     * day.
     */
    String today ;
    /**
     * Wait dialog opened by the delete handler; the delete handler and the network callbacks close
     * it.
     */
    Dialog mDialog;
    /**
     * One request object reused by addQeFav, addQeWrong and cancelQeFav. setData refills it for
     * each question and intoWrongBase sets wanswer, so those calls always send the question that
     * was last rendered.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Posted by the answer and explanation handlers 200 ms after they change panel visibility, so
     * the scroll view has time to lay out the new content before it scrolls.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls vertically only; X stays 0.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);

        }
    };

    /**
     * Builds the screen, picks the question list from the intent extras, then sets up the banner
     * images and their sizes. Views must exist before any list branch runs, because setData writes
     * to them at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, as the activity framework requires, before setContentView
        // and the view lookups.
        super.onCreate(savedInstanceState);
        // Inflates the layout so that findView can find its views; every later findViewById call
        // depends on this.
        setContentView(R.layout.kaoyan_main_medical_layout);
        mContext = this;

        //获取传递信息
        Intent intent = getIntent();
        // A string extra ("wrong" or "collection") is used as it is. Otherwise the int extra is
        // turned into its decimal text, so curPosition is never empty; without the extra it is "0".
        curPosition = intent.getStringExtra("position");
        // When "position" was put as a string it is used as it is; a missing key or a non-string
        // value gives null here, which sends the code to the int extra.
        if (curPosition == null) {
            curPosition = intent.getIntExtra("position", 0) + "";
        }

        // curTestInfo must already be set by the calling screen; its year is read just below
        // without a null check, and its time and chapter_id are read in the list branches.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        unittype = intent.getStringExtra("unittype");
        type = intent.getStringExtra("type");
        parent_title = intent.getStringExtra("parent_title");
        // Start index from the caller. Negative values become 0, but no upper bound is checked, so
        // the caller must pass a value below the list size.
        number = intent.getIntExtra("curQuestion", 0);
        // Clamp of negative indexes: for example, -3 becomes 0; a value of 0 stays 0.
        if(number<=0){
            number = 0;
        }

        // A non-empty year replaces the passed title with that year followed by the real-exam
        // suffix; setData repeats this same rule whenever it redraws.
        if (!TextUtils.isEmpty(mTestInfo.year))
            title = mTestInfo.year + "真题";

        // The pattern gives a year, month and day separated by Chinese markers, with one string
        // per calendar day; it is the prefix for the daily keys.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        today = sdf.format(new Date(System.currentTimeMillis()));

        // Must come before the resets below, because they write to views that findView assigns.
        findView();

        //清空数据
        title_question_title_a.setText("");
        // Clears the option texts so nothing from the layout shows before the first setData call
        // fills them.
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");

        title_question_book_title.setText("");

        // The empty-string prefix turns a null title into the text "null" instead of throwing.
        TextView_title.setText("" + title);

        // Everything that depends on the question starts hidden; setData shows the answer,
        // explanation and collect buttons again, and shows A to E when the question has options.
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

        // curPosition is never empty after the fallback above, so the final else of this if is not
        // reached through the shown extras.
        if (!TextUtils.isEmpty(curPosition)) {
            // Wrong-book mode: the delete button removes the question from the wrong book.
            if (curPosition.equals("wrong")) {

                btn_title_delete.setVisibility(View.VISIBLE);
                // Adds every wrong-book entry whose time equals this test's time to
                // KaoyanTestinfo. The list is not cleared first, so it keeps whatever it held
                // before; a null KaoyanTestinfo would throw here, before the null check below.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // The first question is rendered only when at least one entry matched; with none,
                // the screen keeps the hidden state set above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                // Collection mode: the delete button removes the question from the collection.
                btn_title_delete.setVisibility(View.VISIBLE);
                // Shares the same list object rather than copying it, so changes to one list also
                // appear in the other until initHelpData replaces AllmCollectionTestInfo with a
                // new list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // The last title that setData rendered, stored under this key at the end of every
                // setData call.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Resume path: when the caller asks for a later question of the same title that
                // was shown last, the list still in memory is reused as it is; otherwise the
                // chapter is loaded again.
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData draws the chapter from the database on the next main-loop pass,
                    // while getFragmentDate asks the server; when the server answers, its list
                    // replaces the local one and keeps each question's read flag and answer.
                    getLocalData();
                    getFragmentDate();
                }

            }
        } else {
            // Same loading pair as above, kept for an empty curPosition.
            getLocalData();
            getFragmentDate();
        }
        // Position of the daily share rotation from 1 to 5. The key includes today, so each day
        // starts from whatever this load returns for a new key.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        // A negative stored value is treated as a first visit: the rotation restarts at 1 and that
        // value is written back.
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        //获取广告条
        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The banner starts with entry adClassIndex of myRecoAdClassList, which is 0 at this
        // point; the list must hold at least one entry or get throws. Each setData call then moves
        // the banner to the next entry.
        String adChickPicUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Picasso loads the image from the URL and sets it on the view, so the banner can show up
        // after onCreate has returned.
        Picasso.get().load(adChickPicUrl).into(ad_class_image);

        //按配置屏蔽课程
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        // The course block is shown or hidden by config, not by question data.
        LinearLayout ll_item_answer_option_3_class =  findViewById(R.id.ll_item_answer_option_3_class);
        // When the stored config text contains this marker, the course block is hidden; for any
        // other value, including an empty one, it is shown.
        if(is_miReview.contains("9.475.0608")){
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else{
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the banner opens the configured course or web page; see toClassDetils.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toClassDetils();
            }
        });

        // Fixed video banner; its row is shown only when the current question has a media URL, as
        // set in setData.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image URL is a constant, not one taken from the question.
        String kaoyanClassImageUrl = "https://video.site.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(kaoyanClassImageUrl).into(ad_class_image_4);

        // Plays media_url, which setData sets to the question's media URL or to an empty string;
        // non-VIP users get the VIP dialog instead.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        //设置大小
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // Width is the stored screen width less 260 pixels, and height keeps a 640:360 ratio with
        // integer division. For example, a 1080 px screen gives width 820 and height 820 * 360 /
        // 640 = 461.
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        // Integer arithmetic truncates; 295200 / 640 gives 461, not 461.25.
        layoutParams.height = width * 360 / 640;
        layoutParams.width = width;
        ad_class_image_4.setLayoutParams(layoutParams);
        // Both images receive the same LayoutParams object, so they end up with the same size.
        ad_class_image.setLayoutParams(layoutParams);

    }

    /**
     * Opens the video player for url; the class, lesson and style extras are fixed values, so only
     * the video address changes with the question.
     */
    private void goToPlay(String url) {

        // The player activity takes the url as its "videoInfo" extra.
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Only users whose stored VIP flag is exactly 1 get the video; any other value opens the VIP
     * purchase dialog.
     */
    private void verifyVipinfo(String url) {

        // The VIP flag comes from local settings; no server check happens here.
        int isvip = SettingConfig.Instance(mContext).isVip();
        if (isvip == 1) {
            goToPlay(url);
        } else {

            //弹窗
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学通题库做题详情", mContext, true, true);

        }

    }
    /**
     * Looks up every view and attaches all click, touch and focus listeners. Listeners read the
     * field number at tap time, not when they are attached, so they always act on the question
     * currently shown.
     */
    private void findView() {

        // The scroll container that runnable moves.
        my_ScrollView = findViewById(R.id.my_ScrollView);

        // From X offset 0 to 1 parent width, with Y fixed: the question area moves fully to the
        // right.
        myAnimation_Translate_left = new TranslateAnimation( //移动动画
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f);
        myAnimation_Translate_left.setDuration(500); // 持续时间
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(
                mContext, android.R.anim.accelerate_decelerate_interpolator)); // 加速和减速
        // From X offset 1 parent width back to 0: the question area slides in from the right.
        myAnimation_Translate_right = new TranslateAnimation( //移动动画
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f);
        myAnimation_Translate_right.setDuration(500); // 持续时间
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(
                mContext, android.R.anim.accelerate_decelerate_interpolator)); // 加速和减速

        // The two banner images; onCreate loads their pictures and sizes after this method
        // returns.
        ad_class_image = findViewById(R.id.ad_class_image);
        ad_class_image_4 = findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = findViewById(R.id.ll_item_answer_option_4_class);

        // The option buttons are looked up first because their listeners are attached right after.
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = findViewById(R.id.linearlayout_shangxia);

        // Starting look of every option is the orange text on the normal background; setData and
        // showAswerSelect later switch buttons to the selected or correct look.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        // Option A stands for q_options index 0; B, C, D and E repeat this handler for indexes 1
        // to 4.
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Toggles option A for the current question, rebuilds MyAnswer from all option flags and
        // logs the tap.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when the question has no options, so get(0) below cannot go out
                // of range.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single-choice questions (type "1"), hideButton clears every option
                    // first. The flag checked next is then always false, so a tap always selects A
                    // and cannot deselect it.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Multiple choice toggles: a selected A becomes unselected and the other way
                    // round, with white text on the chosen background or orange text on the normal
                    // one.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // PageStats_answer keeps the last tapped letter for the stats fields; MyAnswer
                    // is rebuilt from all flags just after.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer="A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // Rebuilds MyAnswer by walking q_options in list order and appending each
                    // selected key. For example, with A and C selected it becomes "AC"; with
                    // nothing selected it stays empty.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itop.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                            }
                        }
                    }

                    // Usage log for the tap: the position code is "Button_" plus the question's
                    // s_num plus a suffix naming the control, and ext6 to ext8 carry the question
                    // number, the rebuilt answer and the correct answer.
                    UserCountInfo infoTtop = new UserCountInfo();
                    infoTtop.page_code = "KaoyanYearBase";
                    infoTtop.page_name = "心理学考研做题详情";
                    infoTtop.from_page_code = "KaoyanYearBase";
                    infoTtop.from_page_name = "心理学考研做题详情";
                    infoTtop.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    infoTtop.from_position_name = "选择答案A";
                    infoTtop.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    infoTtop.content_type = "test_content_detail_action";
                    infoTtop.ext1 = ""+DataManager.Instance().PageStats_year;
                    infoTtop.ext2 = ""+DataManager.Instance().PageStats_title;
                    infoTtop.ext3 = ""+DataManager.Instance().PageStats_index;
                    infoTtop.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    infoTtop.ext5 = "选择答案A";
                    infoTtop.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    infoTtop.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    infoTtop.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(infoTtop);
                }

            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A, for q_options index 1; the size check needs at least two
        // options.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Multiple choice toggles B on or off; a single-choice question reaches this
                    // with B cleared, so B is always selected.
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
                DataManager.Instance().PageStats_answer="B";
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                        }
                    }
                }

                UserCountInfo infoTtop = new UserCountInfo();
                infoTtop.page_code = "KaoyanYearBase";
                infoTtop.page_name = "心理学考研做题详情";
                infoTtop.from_page_code = "KaoyanYearBase";
                infoTtop.from_page_name = "心理学考研做题详情";
                // The position code suffix "_2_0" marks option B in the log.
                infoTtop.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                infoTtop.from_position_name = "选择答案B";
                infoTtop.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                infoTtop.content_type = "test_content_detail_action";
                infoTtop.ext1 = ""+DataManager.Instance().PageStats_year;
                infoTtop.ext2 = ""+DataManager.Instance().PageStats_title;
                infoTtop.ext3 = ""+DataManager.Instance().PageStats_index;
                infoTtop.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                infoTtop.ext5 = "选择答案B";
                infoTtop.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                infoTtop.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                infoTtop.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(infoTtop);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A, for q_options index 2; the size check needs at least three
        // options.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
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
                DataManager.Instance().PageStats_answer="C";
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                        }
                    }
                }

                UserCountInfo infoTtop = new UserCountInfo();
                infoTtop.page_code = "KaoyanYearBase";
                infoTtop.page_name = "心理学考研做题详情";
                infoTtop.from_page_code = "KaoyanYearBase";
                infoTtop.from_page_name = "心理学考研做题详情";
                infoTtop.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                infoTtop.from_position_name = "选择答案C";
                infoTtop.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                infoTtop.content_type = "test_content_detail_action";
                infoTtop.ext1 = ""+DataManager.Instance().PageStats_year;
                infoTtop.ext2 = ""+DataManager.Instance().PageStats_title;
                infoTtop.ext3 = ""+DataManager.Instance().PageStats_index;
                infoTtop.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                infoTtop.ext5 = "选择答案C";
                infoTtop.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                infoTtop.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                infoTtop.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(infoTtop);


                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A, for q_options index 3; the size check needs at least four
        // options.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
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
                    DataManager.Instance().PageStats_answer="D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itop.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                            }
                        }
                    }

                    UserCountInfo infoTtop = new UserCountInfo();
                    infoTtop.page_code = "KaoyanYearBase";
                    infoTtop.page_name = "心理学考研做题详情";
                    infoTtop.from_page_code = "KaoyanYearBase";
                    infoTtop.from_page_name = "心理学考研做题详情";
                    infoTtop.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    infoTtop.from_position_name = "选择答案D";
                    infoTtop.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    infoTtop.content_type = "test_content_detail_action";
                    infoTtop.ext1 = ""+DataManager.Instance().PageStats_year;
                    infoTtop.ext2 = ""+DataManager.Instance().PageStats_title;
                    infoTtop.ext3 = ""+DataManager.Instance().PageStats_index;
                    infoTtop.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    infoTtop.ext5 = "选择答案D";
                    infoTtop.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    infoTtop.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    infoTtop.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(infoTtop);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A, for q_options index 4; it acts only on five-option questions,
        // which are also the only ones whose E row setData shows.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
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
                DataManager.Instance().PageStats_answer="E";
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                        }
                    }
                }

                UserCountInfo infoTtop = new UserCountInfo();
                infoTtop.page_code = "KaoyanYearBase";
                infoTtop.page_name = "心理学考研做题详情";
                infoTtop.from_page_code = "KaoyanYearBase";
                infoTtop.from_page_name = "心理学考研做题详情";
                infoTtop.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                infoTtop.from_position_name = "选择答案E";
                infoTtop.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                infoTtop.content_type = "test_content_detail_action";
                infoTtop.ext1 = ""+DataManager.Instance().PageStats_year;
                infoTtop.ext2 = ""+DataManager.Instance().PageStats_title;
                infoTtop.ext3 = ""+DataManager.Instance().PageStats_index;
                infoTtop.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                infoTtop.ext5 = "选择答案E";
                infoTtop.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                infoTtop.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                infoTtop.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(infoTtop);

                }
            }
        });

        // Question text views; setData fills them for each question.
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);

        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        // Row holding option E; setData shows it only when the question has more than four
        // options.
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        // Looked up again; findViewById returns the same view that was stored earlier in this
        // method.
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

        // btn_title shows the screen title once a question has been rendered.
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button: logs the tap and closes the screen. The log reads the current question, so
        // the list must be non-empty when it is tapped.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+ "_0_0";
                info.from_position_name = "返回";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = ""+DataManager.Instance().PageStats_year;
                info.ext2 = ""+DataManager.Instance().PageStats_title;
                info.ext3 = ""+DataManager.Instance().PageStats_index;
                info.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                info.ext5 = "返回";
                info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // The activity finishes right after the log call returns; the log call only fills
                // and passes the info object here.
                KaoyanFavWrongBase.this.finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app-page dialog; that helper declares a checked ParseException, which is
        // caught and printed so the tap never fails.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //弹窗
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    // The stack trace is the only feedback; the dialog may not appear in that
                    // case.
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong book or the collection, rebuilds both lists
        // from the database, then shows the first remaining entry or closes the screen when none
        // is left.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two named modes do anything; in any other mode the dialog below still
                // opens, but nothing runs to close it.
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog stays up while the database is rewritten; both outcomes
                    // below close it.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {

                        // is_wrong 0 takes the row out of the wrong book, because initHelpData
                        // keeps only rows whose is_wrong is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // The change is saved before the rebuild, so initHelpData reads the new
                        // flag from the database.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // Replaces AllmWrongTestInfo's contents and the AllmCollectionTestInfo
                        // list with fresh data from the database.
                        initHelpData();
                        // Clears and refills the list in place, using the same time filter as
                        // onCreate. For example, three wrong entries for this test become two once
                        // one is deleted.
                        DataManager.Instance().KaoyanTestinfo.clear();

                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }

                    } else if (curPosition.equals("collection")) {

                        // is_collection 0 takes the row out of the collection, because
                        // initHelpData keeps only rows whose is_collection is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // The same database update method is used for both flags; it receives the
                        // whole question object.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // After this call AllmCollectionTestInfo is a new list, so the clear on
                        // the next line empties only the old shared list, not the rebuilt one.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        // Shares the new list object, the same aliasing as in onCreate.
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // With entries left, the screen jumps back to the first one, whatever position
                    // was deleted.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // number is reset as well as passed, because the other handlers read the
                        // field, not setData's argument.
                        number = 0;
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        // When the last entry has been removed, there is nothing to show, so the
                        // screen closes.
                        DialogThridUtils.closeDialog(mDialog);
                        KaoyanFavWrongBase.this.finish();
                    }

                }
            }
        });

        TextView_title = (TextView) findViewById(R.id.TextView_title);


        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Turns horizontal swipes on the question area into previous or next question moves;
        // vertical or tiny moves are ignored.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getAction without masking: events with pointer-index bits, such as a second
                // finger, match none of these cases.
                switch (motionEvent.getAction()) {
                    // Records the start point of the gesture.
                    case MotionEvent.ACTION_DOWN:
                        mPosX = motionEvent.getX();
                        mPosY = motionEvent.getY();
                        break;
                    // Keeps only the latest move point; the UP event's own position is never used.
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        move = true;
                        break;
                    // A swipe is judged when the finger lifts, and only if at least one move event
                    // came before.
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            // The horizontal distance must be larger than the vertical one. For
                            // example, down at (100, 50) and last move at (300, 70) give dx 200
                            // and dy 20, a horizontal swipe.
                            if (Math.abs(mCurPosX - mPosX) > Math.abs(mCurPosY - mPosY)) {
                                // Rightward by more than 5 px goes to the previous question, then
                                // plays the animation that moves the area out to the right.
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    // Leftward by more than 5 px goes to the next question and
                                    // slides the area in from the right.
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // Reset only after a moving gesture, so the next tap does not reuse
                            // this gesture's points.
                            move = false;
                        }
                        break;
                }
                // Consumes every event, so child views inside this layout do not receive these
                // touches through it.
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit: switches the action bar to the answer, explanation and collect buttons, then
        // checks and records the answer through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VIP, share and submit are hidden, and answer, explanation and collect are shown,
                // the same set that setData uses.
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);

                // Must run after the options were tapped, because it rebuilds MyAnswer from their
                // flags before comparing.
                intoWrongBase();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Toggles the collected state of the current question in three places: the local database
        // row, the per-question ConfigManager marker and the server.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marker is keyed by the question id; 2 means collected, and any other value
                // counts as not collected.
                int titleId = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                // Already collected: unmark the row, tell the server, and set the marker back to
                // 0.
                if (titleId == 2) {
                    //已经被收藏过了,取消收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // Saved first, so a later initHelpData no longer lists this row in the
                    // collection.
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    // Sends the quesInfo that setData last filled, which is the question on
                    // screen.
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    // Only after this write does setData show the add label for this question
                    // again.
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);

                } else {
                    //还没有收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The marker and server call happen only when the database save reports
                    // success; on failure the label stays unchanged and nothing is sent.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        // 2 is the value that this handler and setData read as collected.
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }

            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP button label comes from the stored class description; an empty stored value
        // leaves it blank.
        String classdesc = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdesc);

        // Opens the configured course or web page.
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct-answer panel. When the user has an answer that differs from
        // the key, it also records the answer as wrong; when the panel opens, the options are
        // locked and coloured.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyAnswerpage holds HTML; Html.fromHtml turns the font tags into coloured text.
                String MyAnswerpage = "";

                // MyAnswer is rebuilt from the option flags so the display and the comparison use
                // the current selections.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                        }
                    }
                }
                // With an empty answer key, the panel text is left as it was.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // Default text: the correct answer in green.
                    MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";

                    // With no selection, only the correct answer is shown and nothing is recorded.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    }else{
                        // With a selection, the user's answer in dark grey is shown above the
                        // correct answer in green, with a line break between them.
                        MyAnswerpage = "我的答案“<font color=\"#3e3e3e\">" +
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";

                        // This check compares with the key as stored, commas included. For
                        // example, key "A,C" and answer "AC" differ here, so intoWrongBase runs;
                        // it strips commas, finds a match, saves is_wrong 2 and sends nothing to
                        // the server.
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    // For type "3" questions the panel shows the plain answer text, with no labels
                    // or colours.
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        MyAnswerpage=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    // The HTML text is set whatever the panel's current state, before the toggle
                    // below.
                    textview_answer_option_3_answer.setText(Html.fromHtml(MyAnswerpage));
                }

                // Toggle: an open answer panel closes both panels and unlocks the options;
                // otherwise the answer panel opens alone and the explanation panel closes.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    // false unlocks the options and shows only the user's own selections.
                    showAswerSelect(false);
                } else {
                    // Opening the answer panel always closes the explanation panel, so the two
                    // buttons never both look active.
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    // true locks the options and colours the correct ones green.
                    showAswerSelect(true);
                }
                // The stem height is read at tap time, after layout, so the scroll lands just
                // below the question text.
                HIGH_SCROLL = title_question_title.getHeight();
                // Runs after 200 ms, once the panels have changed size.
                handler.postDelayed(runnable, 200);

                // Logged for every tap, whether the panel opened or closed.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = ""+DataManager.Instance().PageStats_year;
                info.ext2 = ""+DataManager.Instance().PageStats_title;
                info.ext3 = ""+DataManager.Instance().PageStats_index;
                info.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                info.ext5 = "正确答案";
                info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Shows or hides both panels: VIP users at once, non-VIP users only after today's share
        // for this chapter, and only for the first ten questions; otherwise it offers a share or a
        // purchase dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer text is built the same way as in the answer button handler, including
                // the wrong-answer recording, before the access check.
                String MyAnswerpage = "";

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                        }
                    }
                }
                // Same answer-text rules as the answer button: green key, user answer in grey when
                // present, plain text for type "3".
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";

                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    }else{
                        MyAnswerpage = "我的答案“<font color=\"#3e3e3e\">" +
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";

                        // This can record a wrong answer even when the explanation stays locked
                        // for a non-VIP user.
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        MyAnswerpage=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(MyAnswerpage));
                }
                // VIP check: only the stored value 1 opens the explanation directly.
                if(SettingConfig.Instance(mContext).isVip()==1) {

                    // Toggle: an open explanation closes both panels; otherwise both panels open
                    // and the explanation button turns orange.
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        ll_answer_option_3_reduc.setVisibility(View.GONE);

                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    } else {
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);

                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                    }
                    // Scroll to just below the stem, as the answer button does.
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = ""+DataManager.Instance().PageStats_year;
                    info.ext2 = ""+DataManager.Instance().PageStats_title;
                    info.ext3 = ""+DataManager.Instance().PageStats_index;
                    info.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "解析";
                    info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }else {
                    // Per-day share flag key: today's text joined directly with the question's
                    // appid, chapter_id and chapter_parent_id, with no separators. The
                    // share-complete callbacks write 1 under the same key, so one share opens the
                    // whole chapter for the day.
                    String shareKey=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // A share today opens the explanation only for indexes 0 to 9; from index 10
                    // on, the flag is ignored and the dialogs below appear.
                    if(ConfigManager.Instance(mContext).loadInt(shareKey)==1&& number<10){
                        // Same toggle as the VIP branch.
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            ll_answer_option_3_reduc.setVisibility(View.GONE);

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    }else{

                        // Keeps the rotation in 1 to 5: for example, a loaded 7 becomes 1, and 0
                        // or a negative value also becomes 1.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        // Together with the check above, this leaves freeNumber in 1 to 5, so the
                        // default case of the switch is not reached from here.
                        if(freeNumber<=1){
                            freeNumber = 1;
                        }
                        // The message text names the share target that the free-share button will
                        // use for this value.
                        String text = "";
                        // 1 to 5 match the handlerImageSpan message codes: QQ Zone, QQ, WeChat
                        // Moments, WeChat and Weibo, in that order.
                        switch (freeNumber){
                            case 1:
                                text = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                text = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                text = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                text = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                text = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                text = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Indexes 0 to 4 get the free-share offer; from index 5 the offer becomes
                        // buying a course or VIP.
                        if(number<5) {
                            // Dialog style 3 of SweetAlertDialog; the cancel button is the free
                            // share and the confirm button is the direct purchase.
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(text)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The dialog is dismissed before the share starts, so
                                            // the share screen is not covered.
                                            sDialog.dismiss();
                                            // The message code is the current rotation value, so
                                            // handlerImageSpan opens the matching platform; this
                                            // value is read before the increment below.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);

                                            // Moves to the next target for the next offer,
                                            // wrapping 5 to 1, and stores it under today's key.
                                            // For example, 5 shares to Weibo and stores 1.
                                            freeNumber++;
                                            if(freeNumber>5){
                                                freeNumber = 1;
                                            }
                                            // The stored value is the next target, not the one
                                            // just used.
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The purchase path shares nothing, so the daily flag
                                            // stays unset.
                                            sDialog.dismiss();
                                            // Record code "2" marks that the user chose to buy
                                            // instead of sharing.
                                            addUserShareRecord("2");
                                            //弹窗
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研乐学通题库做题详情", mContext, true, true);

                                        }
                                    })

                                    .show();
                        }else{
                            // From index 5 on, a share alone cannot open the explanation, so the
                            // dialog offers a course that includes VIP, or VIP directly.
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Opens the configured course page first, then records
                                            // code "3" for the course choice.
                                            sDialog.dismiss();
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Same purchase path as in the share dialog, with
                                            // record code "2".
                                            addUserShareRecord("2");
                                            //弹窗
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研乐学通题库做题详情", mContext, true, true);

                                        }
                                    })

                                    .show();
                        }
                    }
                }


            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Teacher questions, VIP only.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTeacherQuestions();
            }
        });


        // The text arrow and the icon arrow on each side call the same method, so both stay in
        // step.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        // Icon arrow for the previous question.
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        // Text arrow for the next question.
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        // Icon arrow for the next question.
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });

        // tv_kaoyan_kefu shows the subject name and the position, such as "3/20", set in setData.
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        // The listener body is empty, so taps on this row have no effect.
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Option area; setData hides it for analysis questions, which use the subjective page
        // instead.
        linearlayout_answer_option_1 = findViewById(R.id.linearlayout_answer_option_1);

        // The answer and explanation panels and their text views, used by the handlers above.
        ll_answer_option_3_answer = findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_reduc_title = findViewById(R.id.textview_answer_option_3_reduc_title);
        textview_answer_option_3_reduc = findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = findViewById(R.id.ll_item_answer_option_3_reduc);
        // The start button row is shown only for analysis questions.
        ll_start_to_do = findViewById(R.id.ll_start_to_do);
        btn_start_to_do = findViewById(R.id.btn_start_to_do);
        // Layout that holds the answer and explanation controls; setData hides it for analysis
        // questions and reads its visibility to choose between the full stem and its first line.
        relativelayout_answer_and_expain = findViewById(R.id.relativelayout_answer_and_expain);

        //初始化主观题目
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        // Hidden until the user taps the start button.
        subjective_page.setVisibility(View.GONE);
        // Question type string passed to the subjective page.
        subjective_page.mQuestionType = "writting";
        // Shows the answer entry area, changes the label to the continue text and gives the page
        // the current question through curKaoyanTestInfo.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once shown, the page is not hidden by this button; setData does not hide it
                // either.
                subjective_page.setVisibility(View.VISIBLE);
                // The label stays on the continue text for later questions.
                btn_start_to_do.setText("继续做题");
                //给主观题赋值
                DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

            }
        });

        // While the answer entry has focus, the previous and next bar is hidden; on focus loss,
        // the bar returns and curKaoyanTestInfo is set again to the current question, since the
        // user may have moved to another one.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is true when the page gains focus.
                if (b) {
                    // Hiding the bar keeps it out of the way while the user writes an answer.
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    //给主观题赋值
                    DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

                    // The bar comes back once the entry loses focus.
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 从数据库重建错题本和收藏列表
     */
    private void initHelpData() {
        // Rebuilds the in-memory wrong book and collection from the database; the delete handler
        // calls it after saving a change. Wrong-book entries are fresh clones of the base question
        // with the wrong-row fields copied in. AllmWrongTestInfo is refilled in place, and
        // AllmCollectionTestInfo is swapped for a new list.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Base rows hold the question text and answer; the wrong and collection tables hold only
        // per-user state that is joined to them below.
        ArrayList<KaoyanTestInfo> allBaseTestInfo = helper.getBaseTestInfo();
        // Option rows for all questions, joined by appid and question_id just below.
        ArrayList<QuestionInfo> allQuestionTestInfo = helper.getQuestionTestInfo();

        //组合数据q_options
        for(KaoyanTestInfo itop : allBaseTestInfo){
            // Each base question gets a new options list, so calling this method again does not
            // duplicate options.
            itop.q_options = new ArrayList<QuestionInfo>();
            itop.q_options.clear();
            // Nested scan: cost is base count times option count, so every option row is checked
            // for every question.
            for(QuestionInfo qtop:allQuestionTestInfo){
                // Both keys must match; question ids are compared as strings with equals, so a
                // null id in a base row would throw.
                if(qtop.appid.equals(itop.appid)&&qtop.question_id.equals(itop.question_id)){
                    itop.q_options.add(qtop);
                }
            }
        }

        //错题本
        ArrayList<KaoyanTestInfo> kaoyanListsWrong = new ArrayList<>();
        // kaoyanListsWrong2 holds the de-duplicated wrong rows; kaoyanListscollection holds the
        // collected rows.
        ArrayList<KaoyanTestInfo> kaoyanListsWrong2 = new ArrayList<>();
        ArrayList<KaoyanTestInfo> kaoyanListscollection = new ArrayList<>();

        // Every stored row, whatever its flags; the filters below keep only the flags that are
        // set.
        ArrayList<KaoyanTestInfo> ItakoyanTestInfos = helper.getWrongTestInfo();
            // The null check inside the loop is reached only after the loop has already started
            // over the list.
            for (KaoyanTestInfo itop : ItakoyanTestInfos) {
                if (ItakoyanTestInfos != null && ItakoyanTestInfos.size() > 0) {
                    // Only is_wrong 1 counts here; rows with 2, which intoWrongBase saves for
                    // correct answers, are left out.
                    if (itop.is_wrong == 1) {
                        //添加数据
                        kaoyanListsWrong.add(itop);
                    }
                }
            }
            //错题本去重
            boolean addistF = true;//允许加入
            // Keeps the first row for each pair of time and question_id. For example, rows (t1,
            // q5), (t1, q5) and (t2, q5) give two entries, because the same question in another
            // test is kept.
            for (int i = 0; i < kaoyanListsWrong.size(); i++) {
                addistF = true;
                for (KaoyanTestInfo ist : kaoyanListsWrong2) {
                    // The time values are compared with ==; the text does not show their type, and
                    // the same form is used elsewhere in this file.
                    if (ist.time == kaoyanListsWrong.get(i).time&& ist.question_id.equals(kaoyanListsWrong.get(i).question_id)) {
                        addistF = false;
                    }
                }
                // addistF is reset for each row, so one duplicate does not block the rows after
                // it.
                if (addistF) {
                    kaoyanListsWrong2.add(kaoyanListsWrong.get(i));
                }
            }
            //补全字段
            ArrayList<KaoyanTestInfo> _kaoyanListsWrong = new ArrayList<>();
            ArrayList<KaoyanTestInfo> _kaoyanListscollection = new ArrayList<>();

            // Builds the final wrong entries by pairing each wrong row with its base question.
            for (KaoyanTestInfo itop : kaoyanListsWrong2) {
                // Matched by question_id only; appid is not compared here.
                for (KaoyanTestInfo itopBase : allBaseTestInfo) {
                    if (itopBase.question_id.equals(itop.question_id)) {
                        //最终结果
                        KaoyanTestInfo itopBaseNew = itopBase.clone();
                        // The clone gives the base question's text and options, with the wrong
                        // row's time, flags and phone copied in.
                        itopBaseNew.time = itop.time;
                        itopBaseNew.is_collection = itop.is_collection;
                        itopBaseNew.Phone = itop.Phone;
                        itopBaseNew.is_wrong = itop.is_wrong;
                        _kaoyanListsWrong.add(itopBaseNew);
                        // Only the first base row with the same question_id is used; a wrong row
                        // with no base row is dropped.
                        break;
                    }
                }
            }
            // Cleared and refilled in place, so any list that holds this same object, like
            // KaoyanTestinfo filled from it by reference, sees the change.
            DataManager.Instance().AllmWrongTestInfo.clear();
            DataManager.Instance().AllmWrongTestInfo.addAll(_kaoyanListsWrong);

            //收藏
            ArrayList<KaoyanTestInfo> kaoyanListscollections = helper.getCollectionTestInfo();
            // Cleared again on a list created just above, so it is already empty here.
            kaoyanListscollection.clear();

            // Keeps only rows flagged as collected.
            for (int i = 0; i < kaoyanListscollections.size(); i++) {
                // Only is_collection 1 counts; the collect handler writes 1 and the cancel path
                // writes 0.
                if (kaoyanListscollections.get(i).is_collection == 1) {
                    //添加数据
                    kaoyanListscollection.add(kaoyanListscollections.get(i));
                }
            }
            // Each collected row is matched to its base question by question_id. Unlike the wrong
            // book, no de-duplication runs, so two collected rows for one question give two
            // entries.
            for (KaoyanTestInfo itop : kaoyanListscollection) {
                for (int i = 0; i < allBaseTestInfo.size(); i++) {
                    // Clears MyAnswer on each base row the scan visits, up to and including the
                    // match, so cloned collection entries start with no stored answer.
                    allBaseTestInfo.get(i).MyAnswer = "";
                    // First matching base row wins; unmatched collected rows are dropped.
                    if (allBaseTestInfo.get(i).question_id.equals(itop.question_id)) {
                        //最终结果
                        KaoyanTestInfo itopBaseNew = allBaseTestInfo.get(i).clone();
                        // Unlike wrong entries, collection clones keep the base row's time and
                        // flags.
                        _kaoyanListscollection.add(itopBaseNew);
                        break;
                    }
                }
            }
            // A new list object replaces the old one. Any list that held the old object keeps it,
            // which is why the delete handler clears the old one and then assigns this one.
            DataManager.Instance().AllmCollectionTestInfo = _kaoyanListscollection;
    }

    /**
     * Checks the current selections against the key and saves the result: a correct answer is
     * saved with is_wrong 2, a wrong non-empty answer with is_wrong 1 and sent to the server. An
     * empty answer saves nothing.
     */
    private void intoWrongBase() {
        // Rebuilt from the flags in list order, so the order of taps does not matter; only which
        // options are set.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (itop.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                }
            }
        }
        // Commas are removed from the key before comparing. For example, key "B,D" becomes "BD",
        // and selecting D and then B gives "BD" when q_options holds B before D, which counts as
        // correct. The key must not be null.
        String keystrbase = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // Exact string match: selecting only B of "BD" is a different string and is treated as
        // wrong.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(keystrbase)) {
            //正确录入数据库,改变状态
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            // Saved with the test info so the row carries this test's fields, such as the time
            // that the wrong-book filter uses.
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);

        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            // is_wrong 1 is the value that initHelpData keeps in the wrong book.
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }

        // quesInfo already holds this question's ids from setData; only the user's answer is added
        // here.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        // The server hears only about wrong non-empty answers; correct answers are stored locally
        // only.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(keystrbase)) {
            addQeWrong();
        }
    }

    /**
     * @param b 是否显示正确答案并锁定选项
     */
    private void showAswerSelect(boolean b) {
        // With false the options become tappable again and show only the user's selections; with
        // true they are locked, and the correct ones are coloured green over whatever the user
        // picked.
        if (b == false) {

            // Unlocked state: each button is chosen when MyAnswer contains its letter, otherwise
            // normal. MyAnswer must be non-null here.
            title_question_content_option_A.setClickable(true);
            // contains is used, so the letter order in MyAnswer does not matter.
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_B.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_C.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_D.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_E.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }

        } else {

            // Locked state: first the user's selection colours, then the green pass below
            // overrides them for the correct letters.
            title_question_content_option_A.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // A correct letter is green whether or not the user picked it. For example, MyAnswer
            // "B" and key "C" give B chosen, C green and the others normal.
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * 上一题
     */
    private void topQuestion() {
        // Buttons are unlocked before moving, because showAswerSelect(true) may have locked them
        // on the previous question.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        // Nothing happens when the list is null or empty, apart from the unlock above.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first question the index does not move; the question is redrawn and both
            // panels are closed.
            if (number == 0) {
                // Short toast saying this is the first question.
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                // Redrawing resets the screen, closes the panels and writes the position again.
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Builds the answer for the log by prepending selected keys, so A and C give "CA"
                // in ext7; setData rebuilds MyAnswer in A-to-E order when this question is shown
                // again.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = itop.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                // The log describes the question being left, not the one about to be shown.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = ""+DataManager.Instance().PageStats_year;
                info.ext2 = ""+DataManager.Instance().PageStats_title;
                info.ext3 = ""+DataManager.Instance().PageStats_index;
                info.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";
                info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                // Pre-decrement: the field is lowered first, and setData then renders the new
                // index.
                setData(--number);
                // Both panels close for the new question, and both buttons go back to the normal
                // colour.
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

        // Same unlock as topQuestion, for the same reason.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        // Nothing moves when the list is null or empty.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the last index the index does not move; the question is redrawn and the panels
            // are closed.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Same prepended answer for the log as in topQuestion.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = itop.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                // The position code suffix "_6_2" marks the next arrow in the log.
                info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = ""+DataManager.Instance().PageStats_year;
                info.ext2 = ""+DataManager.Instance().PageStats_title;
                info.ext3 = ""+DataManager.Instance().PageStats_index;
                info.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";
                info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // Pre-increment: the field moves to the next index before setData renders it.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }


    /**
     * 名师答疑：VIP 用户跳转 QQ 客服
     */
    private void toTeacherQuestions() {

        // VIP users with a list on screen are logged and sent to a QQ chat; everyone else gets the
        // VIP dialog.
        int isvip = SettingConfig.Instance(mContext).isVip();
        if (isvip == 1) {

            // With an empty list, a VIP tap does nothing.
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                // The answer for the log is prepended, as in the arrow methods.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itop.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = itop.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = ""+DataManager.Instance().PageStats_year;
                info.ext2 = ""+DataManager.Instance().PageStats_title;
                info.ext3 = ""+DataManager.Instance().PageStats_index;
                info.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                info.ext5 = "名师答疑";
                info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // UIUtils checks whether a QQ client is installed; without one, the user is told
                // to install it.
                if (UIUtils.isQQClientAvailable(mContext)) {

                    // The saved customer-service number wins; otherwise the first system-info
                    // entry is used, so listSystemInfo must hold an entry.
                    String QQ = SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    // A QQ chat deep link built from that number; the view intent is handled by
                    // the installed client.
                    final String url1 = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                } else {
                    // A toast asks the user to install QQ first.
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            //弹窗

            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
        }
    }

    /**
     * 单选题：清除所有选项的选中状态
     */
    private void hideButton() {
        // Clears every option's look and selection flag; the option handlers call it before a
        // single-choice tap, so at most one option stays selected. Each flag is guarded by the
        // options count.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Indexes past the options count are skipped, while the button's look is still reset.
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
     * 本地数据
     */
    private void getLocalData() {
        // Posted with a 0 ms delay, so it runs on the main thread after onCreate finishes and
        // findView has run; the database reads here also run on that thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getLocalData may run before any other method has created helper.
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                // All base questions; only those of this test's chapter are kept.
                ArrayList<KaoyanTestInfo> ItakoyanTestInfos = helper.getBaseTestInfo();
                // A new list object, so lists that held the old KaoyanTestinfo, such as the
                // collection alias, are not touched.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                // Only questions whose chapter_id equals the test's chapter_id are kept; the
                // test's chapter_id must not be null.
                for (KaoyanTestInfo itop : ItakoyanTestInfos) {
                    if (mTestInfo.chapter_id.equals(itop.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(itop);
                    }
                }
                // mQuestionInfo keeps all option rows for the join below.
                mQuestionInfo = helper.getQuestionTestInfo();

                //组合数据q_options
                for(KaoyanTestInfo itop : DataManager.Instance().KaoyanTestinfo){
                    // Fresh option lists for each question, as in initHelpData.
                    itop.q_options = new ArrayList<QuestionInfo>();
                    itop.q_options.clear();
                    for(QuestionInfo qtop:mQuestionInfo){
                        if(qtop.appid.equals(itop.appid)&&qtop.question_id.equals(itop.question_id)){
                            itop.q_options.add(qtop);
                        }
                    }
                }

                //错题本
                ArrayList<KaoyanTestInfo> kaoyanListsWrong = new ArrayList<>();

                // Wrong rows restore earlier answers. Here is_wrong above 0 counts, so answers
                // saved as correct (2) are restored too, unlike the wrong book, which keeps only
                // 1.
                ArrayList<KaoyanTestInfo> ItakoyanTestInfosWrong = helper.getWrongTestInfo();
                for(KaoyanTestInfo itop:ItakoyanTestInfosWrong){
                    // Only rows from this same test, matched by time.
                    if(itop.is_wrong>0 && mTestInfo.time == itop.time){
                        kaoyanListsWrong.add(itop);
                    }
                }
                // Every question first gets an empty answer, then the saved answer when one
                // exists.
                for (KaoyanTestInfo itop :DataManager.Instance().KaoyanTestinfo) {
                    itop.MyAnswer = "";
                    // When several rows match one question, the last one wins.
                    for(KaoyanTestInfo ist : kaoyanListsWrong){
                        // Matched by question_id only.
                        if(itop.question_id.equals(ist.question_id)){
                            itop.MyAnswer = ist.MyAnswer;
                        }
                    }
                }

                // Rendering uses the number from the intent; the index is not checked against the
                // new list size.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }

            }
        }, 0);
    }

    /**
     * 获取试题数据
     */
    private void getFragmentDate() {
        // Reads the extra again into a local that hides the field of the same name; both hold the
        // same intent value.
        String type = getIntent().getStringExtra("type");
        //做题配置
        String subject_type = ConfigManager.Instance(this).loadString("subject_type");


        // A new Retrofit-style service is made for each call; the base address is fixed.
        ReviewsService kservice = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
        // Asks the server for this app id, test year, subject type, unit type and question type.
        // subscribeOn and observeOn run the request on the IO scheduler and deliver results on the
        // main thread, so onNext may touch views.
        kservice.getJurismasterQuestionsByYear("" + 10204, mTestInfo.year, subject_type, unittype, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // onCompleted is empty and all work happens in onNext; on errors other than a
                    // missing host the wait dialog is closed, and closeDialog receives mDialog,
                    // which may still be null in this path.
                    @Override
                    public void onError(Throwable e) {
                        // With no network, the host lookup fails, and the local list drawn by
                        // getLocalData stays on screen.
                        if (e instanceof UnknownHostException) {

                        } else {
                            // For any other error the wait dialog is closed.
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        // Only result code 200 with a non-empty list replaces the local data; any
                        // other code leaves it as it is.
                        if (200 == Response.getResult_code()) {

                            // An empty server list keeps the local data on screen.
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {

                                // For each server question, the read flag and answer are copied
                                // from the local entry with the same id, so progress survives the
                                // replacement. For example, local id 7 with answer "B" passes "B"
                                // to server id 7.
                                for (KaoyanTestInfo ITB : Response.getInfo()) {
                                    for (KaoyanTestInfo ITA : DataManager.Instance().KaoyanTestinfo) {
                                        // Server ids must be non-null for equals; unmatched server
                                        // questions keep their own values.
                                        if (ITB.id.equals(ITA.id)) {
                                            ITB.isread = ITA.isread;
                                            ITB.MyAnswer = ITA.MyAnswer;
                                        }
                                    }
                                }
                                // The server list becomes the shared list; later handlers work on
                                // these objects.
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                                // A background thread saves every question and its options to the
                                // database. It reads DataManager.Instance().KaoyanTestinfo at run
                                // time, so it works on whatever list is there when it runs.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The thread may be the first code to need the database
                                        // helper.
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                        }
                                        // Saves every question, then its options when it has any.
                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            // Questions without options, like analysis questions,
                                            // save only their base row.
                                            if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
                                                for(int j=0;j<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++){
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();

                                // Renders at once with the server data; the save thread may still
                                // be running.
                                setData(number);
                                btn_title.setText("" + title);

                            }

                        }
                        // Runs for every response, whatever the result code, so the wait dialog
                        // never stays open after a reply.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }

    /**
     * 设置数据 number 题号
     */
    public void setData(int number) {
        // Renders the question at the given index: resets the texts, fills the stem, options,
        // explanation and counter, restores selections from MyAnswer, marks the question read and
        // saves the position. The argument hides the field number, so inside this method the index
        // passed in is used; callers keep the field in step themselves.
        textview_answer_option_3_answer.setText("");
        //清空数据
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");

        title_question_book_title.setText("");


        // Resets the action buttons for each question: answer, explanation and collect are shown,
        // and the others are hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // This local hides the mTestInfo field; the field is reached below as this.mTestInfo.
        KaoyanTestInfo mTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

        // Full-width brackets become ASCII ones, so the title split below finds its markers; the
        // title must be non-null.
        mTestInfo.title = mTestInfo.title.replace("（", "(");
        mTestInfo.title = mTestInfo.title.replace("）", ")");
        // The subjective page reads this value; it is set again when the start button is tapped
        // and when focus leaves the page.
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

        // The same replacement runs twice; the second pass finds nothing left to change.
        mTestInfo.title = mTestInfo.title.replace("（", "(");
        mTestInfo.title = mTestInfo.title.replace("）", ")");
        // Full-width brackets were turned into ASCII ones above so that the split on "(2)" and
        // "(1)" works. Example: "stem (1) part one (2) part two" gives question1 "（1）. part one"
        // and question2 "（2）. part two", with newlines removed. Without a "(1)" before "(2)",
        // question1 takes all text before "(2)".
        if (mTestInfo.title.contains("(2)")) {
            String allStatus = mTestInfo.title;
            // The regex escapes the brackets, because an unescaped "(" is a group in a regex.
            String[] split = allStatus.split("\\(2\\)");

            String i1 = split[0];
            String[] split1 = i1.split("\\(1\\)");
            String addMenuOne = "（1）." + (split1.length > 1 ? split1[1] : split1[0]).replace("\n", "");
            mTestInfo.question1 = addMenuOne;
            String addMenuTwo = "（2）." + split[1].replace("\n", "");
            mTestInfo.question2 = addMenuTwo;


        }

        // The title is read again from the intent on every render, then the year rule from
        // onCreate applies again.
        Intent intent = getIntent();
        // Both the title and parent_title are taken from the intent again.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // this.mTestInfo is the test-level field, not the question-level local.
        if (!TextUtils.isEmpty(this.mTestInfo.year))
            title = this.mTestInfo.year + "真题";

        // Any media_url containing "http" shows the video banner row and stores the address for
        // verifyVipinfo; media_url must be non-null.
        if(mTestInfo.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            // The field keeps the current question's media URL for the banner tap.
            media_url = mTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        //题干
        subjective_page.UpdateQuestion(mTestInfo.question1, mTestInfo.question2);

        // quesInfo is refilled for each question, so collection and wrong-answer requests name the
        // question on screen. The chapter_parent_title is the screen title and chapter_title is
        // empty.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mTestInfo.id;
        quesInfo.question_id = mTestInfo.question_id;
        quesInfo.chapter_parent_id = mTestInfo.chapter_parent_id;
        // The title sent is the screen title computed just above, not a chapter name.
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        // The app id "10204" is the same value that getFragmentDate uses in its request.
        quesInfo.appid = "10204";
        quesInfo.ranswer = mTestInfo.answer;
        // wanswer starts empty; intoWrongBase fills it before sending.
        quesInfo.wanswer = "";

        // setData may run before any other code has made the helper.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        //存起来已读数据
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        // The read flag is saved to the database at once, so progress survives a restart.
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null answer becomes empty, so the contains calls below cannot throw.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }

            // Resets the option texts, so a question with fewer options does not keep texts from
            // the previous one.
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");
            // With options: texts are filled, selection flags are restored from MyAnswer and the
            // buttons are coloured; without them, all option buttons are hidden.
            if(mTestInfo.q_options!=null && mTestInfo.q_options.size() > 0) {
                if (mTestInfo.q_options.size() > 0) {
                    title_question_title_a.setText(mTestInfo.q_options.get(0).value);
                    // A letter in the saved answer sets the matching option flag to true; flags
                    // already true stay true, since this code never sets them to false.
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                        mTestInfo.q_options.get(0).keystate=true;
                    }
                }
                if (mTestInfo.q_options.size() > 1) {
                    title_question_title_b.setText(mTestInfo.q_options.get(1).value);
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                        mTestInfo.q_options.get(1).keystate=true;
                    }
                }
                if (mTestInfo.q_options.size() > 2) {
                    title_question_title_c.setText(mTestInfo.q_options.get(2).value);
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                        mTestInfo.q_options.get(2).keystate=true;
                    }
                }
                if (mTestInfo.q_options.size() > 3) {
                    title_question_title_d.setText(mTestInfo.q_options.get(3).value);
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                        mTestInfo.q_options.get(3).keystate=true;
                    }
                }
                //隐藏E
                if (mTestInfo.q_options.size() > 4) {
                    // The E row appears only for a fifth option; otherwise it is hidden.
                    ll_question_content_option_E.setVisibility(View.VISIBLE);
                    title_question_title_e.setText(mTestInfo.q_options.get(4).value);
                    if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                        mTestInfo.q_options.get(4).keystate=true;
                    }
                } else {
                    ll_question_content_option_E.setVisibility(View.GONE);
                }

                // The stem is shown in full when the answer layout is visible; otherwise only the
                // first line is shown, and for a hidden layout the first line is also copied to
                // the analysis view.
                if (!TextUtils.isEmpty(mTestInfo.title)) {
                    // A question with no line break has its full text in the first line.
                    if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                        title_question_title.setText(mTestInfo.title);
                    } else {
                        String itemTitle = mTestInfo.title.split("\n")[0];
                        title_question_title.setText(itemTitle);
                    }
                    // GONE is set only for analysis questions later in this method, so this branch
                    // uses the visibility set by an earlier render.
                    if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                        String itemTitle = mTestInfo.title.split("\n")[0];
                        title_question_title_fenxi.setText(itemTitle);
                    }

                    // The full stem in black when the answer layout is visible.
                    if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                        title_question_title.setText(mTestInfo.title);
                        title_question_title.setTextColor(Color.parseColor("#000000"));
                    }
                }
                // s_num is the question's own number shown in the book title view; it is empty for
                // some questions.
                if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                    title_question_book_title.setText("" + mTestInfo.s_num);
                }
                // Adds the selected keys to MyAnswer after the restored letters; MyAnswer is
                // cleared and rebuilt from the flags further down in this method.
                for (QuestionInfo itob : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (itob.keystate == true) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itob.key;
                    }
                }
                // Each button shows chosen or normal from its option flag; buttons beyond the
                // option count keep their last look.
                if(mTestInfo.q_options.size()>0) {
                    if (mTestInfo.q_options.get(0).keystate == true) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                    }
                }
                if(mTestInfo.q_options.size()>1) {
                    if (mTestInfo.q_options.get(1).keystate == true) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                    }
                }
                if(mTestInfo.q_options.size()>2) {
                    if (mTestInfo.q_options.get(2).keystate == true) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                    }
                }
                if(mTestInfo.q_options.size()>3) {
                    if (mTestInfo.q_options.get(3).keystate == true) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                    }
                }
                if(mTestInfo.q_options.size()>4) {
                    if (mTestInfo.q_options.get(4).keystate == true) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                    }
                }

                // All five buttons are made visible; for questions with four or fewer options, the
                // E button sits in the hidden E row.
                title_question_content_option_A.setVisibility(View.VISIBLE);
                title_question_content_option_B.setVisibility(View.VISIBLE);
                title_question_content_option_C.setVisibility(View.VISIBLE);
                title_question_content_option_D.setVisibility(View.VISIBLE);
                title_question_content_option_E.setVisibility(View.VISIBLE);

            }else{
                //清空数据
                title_question_title_a.setText("");
                title_question_title_b.setText("");
                title_question_title_c.setText("");
                title_question_title_d.setText("");
                title_question_title_e.setText("");

                // Questions without options hide all buttons, as onCreate does.
                title_question_content_option_A.setVisibility(View.GONE);
                title_question_content_option_B.setVisibility(View.GONE);
                title_question_content_option_C.setVisibility(View.GONE);
                title_question_content_option_D.setVisibility(View.GONE);
                title_question_content_option_E.setVisibility(View.GONE);
            }

            // Question numbering and type label are set only when number is non-empty.
            if(!TextUtils.isEmpty(mTestInfo.number)){
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                String oneStatus = "" + mTestInfo.number;

                String toname = "";
                String typeName = "";
                // Type "1" is single choice and "2" is multiple choice; any other type is treated
                // as an analysis question.
                if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                    toname = "(单选题) ";
                    oneStatus = mTestInfo.s_num + " ， " + oneStatus + toname + mTestInfo.title;
                    typeName = "单选";
                }else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                    toname = "(多选题) ";
                    oneStatus = mTestInfo.s_num + " ， " + oneStatus + toname + mTestInfo.title;
                    typeName = "多选";
                }else{
                    // Analysis questions hide the option area, show the start button and hide the
                    // answer layout; that layout stays hidden for later questions, since this
                    // method never shows it again.
                    toname = "(分析题) ";
                    oneStatus = mTestInfo.s_num + " ， " + oneStatus + toname + mTestInfo.title;
                    // The options area is hidden because analysis answers are typed in the
                    // subjective page.
                    linearlayout_answer_option_1.setVisibility(View.GONE);
                    ll_start_to_do.setVisibility(View.VISIBLE);
                    relativelayout_answer_and_expain.setVisibility(View.GONE);
                    typeName = "分析";
                }

                // toDay is the length prefix for the span start in the coloured text below.
                String toDay = "" + mTestInfo.s_num + " ， ";
                SpannableString spannableString = new SpannableString(oneStatus);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                        toDay.length(), mTestInfo.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Loads the font from the app assets; the file must exist in the package.
                Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
                title_question_title.setTypeface(typeFace);

                // Same full-stem or first-line rule as above, applied again after the type branch
                // may have hidden the layout.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mTestInfo.title);
                } else {

                    String itemTitle = mTestInfo.title.split("\n")[0];
                    title_question_title.setText(itemTitle);
                }
                // With the layout hidden, the analysis view gets the stem without its first line;
                // replace removes every copy of that first line from the text.
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    // For example, "Question\npart a\npart b" leaves "\npart a\npart b" in the
                    // analysis view.
                    title_question_title_fenxi.setText(mTestInfo.title.replace(mTestInfo.title.split("\n")[0], ""));
                }

                // The type label is shown next to the question.
                title_info_question_title.setText(typeName);
                title_question_book_title.setText("" + mTestInfo.number);
                // With an s_num, the book title becomes a dash, the number, and then s_num inside
                // the question-number words.
                if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                    title_question_book_title.setText("——" +mTestInfo.number+"  第"+mTestInfo.s_num+"题");
                }
            }

        // The explanation label defaults to the answer-analysis text; each known marker in the
        // text is removed and sets its own label. Later checks win, so a text with both the first
        // and the last marker gets the last label.
        if (!TextUtils.isEmpty(mTestInfo.explain)) {
            String expain = mTestInfo.explain;
            // qiticolor is the label text; it is not a colour.
            String qiticolor = "答案解析";

            // Each marker is removed from the text shown, so only the label names it.
            if (expain.contains("【干扰排除】")) {
                expain = expain.replace("【干扰排除】", "");
                qiticolor = "干扰排除";
            }
            if (expain.contains("【答案要点】")) {
                expain = expain.replace("【答案要点】", "");
                qiticolor = "答案要点";
            }
            // This check runs last, so its label takes priority.
            if (expain.contains("【参考答案】")) {
                expain = expain.replace("【参考答案】", "");
                qiticolor = "参考答案";
            }

            // The row and the text are shown together; an empty explanation hides both.
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);

            textview_answer_option_3_expain_title.setText(qiticolor);

            textview_answer_option_3_expain.setText("" + expain);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The second panel uses restore with a default label of distractor analysis, changed to
        // question analysis when the text has that marker.
        if (!TextUtils.isEmpty(mTestInfo.restore)) {
            String reduccolor = "干扰项分析";
            String expain = mTestInfo.restore;
            // The marker is removed from the text shown.
            if (expain.contains("【题目分析】")) {
                expain = expain.replace("【题目分析】", "");
                reduccolor = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);

            textview_answer_option_3_reduc_title.setText(reduccolor);

            textview_answer_option_3_reduc.setText("" + expain);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // The panel text is filled again here; the button handlers add the user's answer when they
        // run.
        String MyAnswerpage = "";
        // MyAnswer is cleared and rebuilt from the flags in A-to-E list order, so the restored
        // selections give a clean answer, such as "AC".
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo itop : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (itop.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itop.key;
                }
            }
        }

        // In both branches below, only the correct answer is shown here; the user's answer is
        // added by the answer and explanation buttons.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";

            // Both branches produce the same green correct-answer text.
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
            }else{

                MyAnswerpage = " 正确答案“<font color=\"#46d893\">" +
                        DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(MyAnswerpage));
        }
        // A blank base title falls back to the real-exams label, and a question without a subject
        // name takes that title.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        // The subject name is saved on the question object, so the counter below always has a
        // value.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Shows the subject and a 1-based position; for example, index 2 of 20 shows "name 3/20".
        tv_kaoyan_kefu.setText(mTestInfo.subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // Reads the collected marker for this question; 2 shows the collected label and anything
        // else shows the add label.
        int titleId = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (titleId == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // The banner moves on with each render and wraps at the list size; with 3 ads, successive
        // calls show 1, 2, 0, 1 after onCreate showed 0.
        adClassIndex++;
        // The wrap keeps the index valid as long as the list is not empty.
        if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
            adClassIndex = 0;
        }

        //存起来已读数据
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;

        //设置广告条
        String adChickPicUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        // FIT_XY here, whereas onCreate used CENTER_INSIDE for the first banner.
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adChickPicUrl).into(ad_class_image);

        //记录做题位置
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).year + type, number);
        // The position is also stored under the intent title, and that title is stored as the last
        // opened one; onCreate compares the next launch's title with it to decide whether to reuse
        // the list in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        // A null title from the intent is stored here as it is.
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

    }

    /**
     * 详情
     */
    private void toClassDetils() {
        //获取跳转链接
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        // The link and title are read from config; a link containing "classid" opens the course
        // page, and any other link longer than five characters opens a web page screen.
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        //判断是课程跳转还是其他渠道
        if (adChickPicUrl.contains("classid")) {
            //跳转到课程详情
                if (DataManager.Instance().myclassInfoResponse != null) {
                    // The course page opens only when course data is loaded; otherwise the tap
                    // does nothing.
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Usage info naming this screen and the current question is passed along to
                    // the course page.
                    UserCountInfo infoTout = new UserCountInfo();
                    infoTout.from_page_code = "KaoyanYearBase";
                    infoTout.from_page_name = "心理学考研做题详情";
                    infoTout.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
                    infoTout.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
                    intent.putExtra(UserCountInfo.TYPE_USER, infoTout);

                    // The source extras include the current question index.
                    intent.putExtra("from_page_code", "KaoyanYearBase");
                    intent.putExtra("from_position_code", "ListView" + KaoyanFavWrongBase.this.number);

                    // The course page receives the course data object loaded earlier.
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                    mContext.startActivity(intent);
                }

        } else {
            //跳转到网址
            if (adChickPicUrl.length() > 5) {
                // Any link of five characters or fewer, and any empty link, opens nothing.
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", adChickPicUrl);
                intent.putExtra("title", adTitle);
                // Links reaching this point are already longer than five characters, so this check
                // always passes here.
                if (!(adChickPicUrl.equals(""))) {
                    mContext.startActivity(intent);
                }
            }
        }

    }

    // 添加收藏
    private void addQeFav() {

        // Reports a collected question to the server using the ids that setData put in quesInfo.
        ReviewsService learnCreditsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
        // Runs on the IO scheduler and answers on the main thread, so the toast may touch the UI.
        learnCreditsService.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are ignored, so the local collected marker and database row stay
                        // set even if the server call fails.
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse response) {
                        // Code 200 shows the success toast, and any other code shows the failure
                        // toast.
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }

                    }
                });

    }

    // 添加错题
    private void addQeWrong() {

        // Reports a wrong answer with both the key and the user's answer; intoWrongBase calls it
        // only for non-empty answers that differ from the key.
        ReviewsService learnCreditsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
        // Sent fields: phone, source and question ids, chapter ids and titles, the stem, key, user
        // answer, platform, user source and app id.
        learnCreditsService.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                    public void onNext(AddQuestionWrongResponse response) {
                        // The same toast text is used for every result code.
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }

                    }
                });

    }

    //取消收藏
    private void cancelQeFav() {

        // Tells the server a question was removed from the collection; it sends only the phone,
        // ids and app id.
        ReviewsService learnCreditsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
        // Runs on the IO scheduler and reports on the main thread; errors are ignored.
        learnCreditsService.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }


                    }
                });

    }

    //取消错题
    private void cancelQeWrong() {

        // Tells the server a question was removed from the wrong book, with the same parameters as
        // the collection cancel.
        ReviewsService learnCreditsService = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
        // Same threading and error handling as the other server calls.
        learnCreditsService.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }


                    }
                });

    }

    // 记录用户分享
    private void addUserShareRecord(String is_success) {

        // Records a share or purchase choice for the current question's app and chapters. Codes
        // used in this file are "1" for a completed share, "0" for a cancelled share, "2" for
        // choosing to buy VIP and "3" for choosing a course. This service uses a different base
        // address from the question calls.
        ReviewsService learnCreditsService = ServiceFactory.createService("http://www.portal.example/", ReviewsService.class);
        // Reads the current question, so the list must be non-empty when called.
        learnCreditsService.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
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

                    // The server response is ignored; nothing on screen depends on it.
                    @Override
                    public void onNext(CheckinhereResponse res) {

                    }
                });
    }

    //------------------------------------------------ 分享 相关方法
    final Handler handlerImageSpan = new Handler() {
        // Handles the share target chosen in the explanation dialog: message codes 1 to 5 share
        // the same promo text to QQ Zone, QQ, WeChat Moments, WeChat and Weibo. A completed share
        // toggles the explanation panels, records code "1" and sets today's share flag for the
        // chapter; a cancel records "0"; errors do nothing.
        @Override
        public void handleMessage(Message msg) {

            // Code 1 is QQ Zone, matching the rotation text for value 1.
            if (msg.what == 1) {
                // Share parameters carry the promo text, title, link, image and site name.
                Platform.ShareParams sharep = new Platform.ShareParams();

                sharep.setText("医学考研带您刷题");
                sharep.setTitleUrl("http://www.site.example/h5/app/pcMatrix?app=cet6");
                sharep.setTitle("我正在用乐学通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sharep.setImageUrl("https://video.site.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                sharep.setSite("乐学通");
                sharep.setSiteUrl("http://www.site.example/h5/app/pcMatrix?app=cet6");

                // ShareSDK returns the platform object by name; the listener is set before share
                // so the result reaches it.
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                // The completion callback unlocks the explanation the same way the VIP branch does
                // and stores the per-day flag.
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


                        // Same toggle as the explanation button: open panels close, and closed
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

                        // Code "1" records a completed share.
                        addUserShareRecord("1");
                        // The same key that the explanation handler reads, so later explanation
                        // taps today skip the dialog for indexes 0 to 9 of this chapter.
                        String shareKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        // Written after the panels are already open, so the first unlock does not
                        // depend on this flag.
                        ConfigManager.Instance(mContext).putInt(shareKey, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    // A cancelled share records code "0" and leaves the flag unset.
                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });

                // Starts the share; the result comes back through the listener above.
                qzone.share(sharep);

            } else if (msg.what == 2) {

                // Code 2 is QQ, with the same parameters and callbacks as QQ Zone.
                Platform.ShareParams sharep = new Platform.ShareParams();

                sharep.setText("医学考研带您刷题");
                sharep.setTitleUrl("http://www.site.example/h5/app/pcMatrix?app=cet6");
                sharep.setTitle("我正在用乐学通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sharep.setImageUrl("https://video.site.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                sharep.setSite("乐学通");
                sharep.setSiteUrl("http://www.site.example/h5/app/pcMatrix?app=cet6");

                // Only the platform differs from the QQ Zone branch.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Completion rules are the same as for QQ Zone.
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

                        // Same record and flag as the other platforms.
                        addUserShareRecord("1");
                        String shareKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(shareKey, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });

                // Starts the QQ share.
                qq.share(sharep);
            } else if (msg.what == 3) {

                // Code 3 is WeChat Moments, shared as a web page with image data as well as an
                // image URL.
                Platform.ShareParams sharep = new Platform.ShareParams();

                // Decodes a bitmap from resources for the share image data.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sharep.setShareType(Platform.SHARE_WEBPAGE);
                sharep.setImageData(bitmap);
                sharep.setText("医学考研带您刷题");
                sharep.setTitle("我正在用乐学通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sharep.setUrl("http://www.site.example/h5/app/pcMatrix?app=cet6");
                sharep.setImageUrl("https://video.site.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");

                // WeChat Moments uses setUrl for the link rather than the title URL used for QQ.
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
                        String shareKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(shareKey, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });

                // Starts the Moments share.
                wechatMoments.share(sharep);
            } else if (msg.what == 4) {

                // Code 4 is a WeChat chat share, with the same web-page parameters as Moments.
                Platform.ShareParams sharep = new Platform.ShareParams();

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sharep.setShareType(Platform.SHARE_WEBPAGE);
                sharep.setImageData(bitmap);
                sharep.setText("医学考研带您刷题");
                sharep.setImageUrl("https://video.site.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                sharep.setTitle("我正在用乐学通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sharep.setUrl("http://www.site.example/h5/app/pcMatrix?app=cet6");

                // Only the platform differs from the Moments branch.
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
                        String shareKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(shareKey, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });

                // Starts the WeChat share.
                wechat.share(sharep);


            } else if (msg.what == 5) {

                // Code 5 is Weibo; it first makes a folder path for a local image, using external
                // storage when mounted and otherwise the data directory.
                String iconPath;
                // Both branches create knapp, then cet6, then audio, each only if missing, and end
                // with the audio folder as iconPath.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String fileName = Environment.getExternalStorageDirectory().toString();
                    File knappFileName = new File(fileName + "/knapp");
                    if (!knappFileName.exists()) {
                        knappFileName.mkdir();
                    }
                    fileName = knappFileName.toString();
                    File cet6FileName = new File(fileName + "/cet6");
                    if (!cet6FileName.exists()) {
                        cet6FileName.mkdir();
                    }
                    fileName = cet6FileName.toString();
                    File audioFileName = new File(fileName + "/audio");
                    if (!audioFileName.exists()) {
                        audioFileName.mkdir();
                    }
                    iconPath = fileName + "/" + "audio";
                    File iconPathName = new File(iconPath);
                    if (!iconPathName.exists()) {
                        iconPathName.mkdir();
                    }
                } else {
                    // Same folder chain under the data directory.
                    String fileName = Environment.getDataDirectory().toString();
                    File knappFileName = new File(fileName + "/knapp");
                    if (!knappFileName.exists()) {
                        knappFileName.mkdir();
                    }
                    fileName = knappFileName.toString();
                    File cet6FileName = new File(fileName + "/cet6");
                    if (!cet6FileName.exists()) {
                        cet6FileName.mkdir();
                    }
                    fileName = cet6FileName.toString();
                    File audioFileName = new File(fileName + "/audio");
                    if (!audioFileName.exists()) {
                        audioFileName.mkdir();
                    }
                    iconPath = fileName + "/" + "audio";
                    File iconPathName = new File(iconPath);
                    if (!iconPathName.exists()) {
                        iconPathName.mkdir();
                    }
                }
                // The image path points at icon.png in the audio folder; this method does not
                // write that file.
                iconPath = iconPath + "/icon.png";

                // File is a handle only; building it does not create anything on disk.
                File files = new File(iconPath);
                if (!files.exists()) {
                    files.delete();
                }

                // Weibo gets an image URL, the local image path and one text that holds the promo
                // line and the link.
                Platform.ShareParams sharep = new Platform.ShareParams();
                sharep.setImageUrl("https://video.site.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                // The local path is passed even if no file exists there.
                sharep.setImagePath(iconPath);
                sharep.setText("#考研# @乐学通考研 @考研政治陈晓 " + "我正在用乐学通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……" +
                        "，请猛缀：" + "http://www.site.example/h5/app/pcMatrix?app=cet6");

                // Weibo sets its listener after the parameters; the callbacks behave as for the
                // other platforms.
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

                // Error does nothing, complete unlocks and records "1" with the daily flag, and
                // cancel records "0".
                weibo.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {


                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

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

                        // Same record and flag as the other platforms.
                        addUserShareRecord("1");
                        String shareKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(shareKey, 1);


                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {

                        addUserShareRecord("0");
                    }
                });


                // Starts the Weibo share.
                weibo.share(sharep);


            }
        }
    };
    /**
     * Field initialiser gives 1; onCreate replaces it with today's stored value, the explanation
     * handler keeps it in 1 to 5, and each free-share tap advances it and stores it.
     */
    int freeNumber = 1;

}
