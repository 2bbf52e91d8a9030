/*
 * Runs a practice screen that shows one question at a time from a list kept in the DataManager
 * singleton. The "position" extra decides where that list comes from: the local ZDBHelper tables,
 * a year-based server request, or the wrong-answer and collection lists. setData(number) renders
 * the item at an index, restores its option selections from MyAnswer, rotates the course ad and
 * stores the index under the title extra; swipes and the bottom arrows change the number field and
 * call setData again. Option buttons flip keystate flags on the current item, and MyAnswer is
 * rebuilt from those flags before each display, grading step, database write and statistics log.
 * Showing the answer grades it through intoWrongBase, which saves the result locally and reports
 * wrong answers to the server. Explanations open for VIP users, or for indexes below 10 once the
 * chapter has been shared today through handlerImageSpan.
 */
package com.telnonix.english.cet6.activity.questionbank.psychology;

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
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity state for the screen. The question list is DataManager.Instance().KaoyanTestinfo, not a
 * field here, and every handler indexes it with the field number, so the list must hold an entry
 * at number before any handler reads the current item. Items are changed in place (keystate,
 * MyAnswer, is_wrong, is_collection, isread), so other code reading the same singleton sees those
 * changes.
 */
public class KaoyanYearBase extends BasisActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_psychology_year_layout);
        // mContext is assigned before findView because findView passes it to AnimationUtils when
        // building the swipe animations, and many listeners created there use it.
        mContext = this;

        Intent intent = getIntent();
        // The position extra may arrive as a string mode ("wrong", "collection") or as an int. The
        // int fallback turns 3 into "3" and a missing extra into "0", so curPosition is non-null
        // from here on and is empty only when an empty string extra was sent.
        curPosition = intent.getStringExtra("position");
        if (curPosition == null) {
            curPosition = intent.getIntExtra("position", 0) + "";
        }
        // The chapter being practised is read from the singleton, not from the intent. mTestInfo
        // is dereferenced right below and in most loaders, so the caller must set curTestInfo
        // before starting this screen.
        mTestInfo = DataManager.Instance().curTestInfo;

        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        // A non-empty year on the chapter replaces the title extra with the year followed by 真题.
        // setData reloads title from the intent each time it runs and applies this same override
        // again.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Starting index into the shared list; the default 0 shows the first question. In the
        // normal mode a value above 0 also decides whether the cached list is reused (see the
        // ZuiXinZhuanJie check below).
        number = intent.getIntExtra("curQuestion", 0);

        // findView binds every view and attaches the listeners, so it must run before the text
        // resets and before any setData call below; all of them use those fields.
        findView();

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        // Option and action buttons start hidden. setData shows the option buttons only when the
        // current item has options, and it always shows the answer, explanation and collection
        // buttons, so no option tap reaches a handler before a question is loaded.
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

        // The delete button is hidden by default and shown again only in the wrong and collection
        // modes, where it removes the current item from that list.
        btn_title_delete.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Wrong mode: adds to the shared list each wrong-answer entry whose time equals
                // the chapter's time, so only mistakes recorded under this chapter's time are
                // paged through. The entries come from AllmWrongTestInfo, which initHelpData
                // builds.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // setData reads get(number), so it runs only when the filtered list is non-empty.
                // With no matching entry the screen keeps the cleared state set above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    // The top button gets the title worked out earlier, including the year
                    // override.
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collection mode: after this assignment the shared list and
                // AllmCollectionTestInfo are the same ArrayList object, so a change through either
                // field shows in the other until one of them is reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Normal mode. ZuiXinZhuanJie holds the title extra last saved by setData, and
                // setData also stores the last index under that title. When the caller passes a
                // non-zero curQuestion and the saved title matches, the list already in
                // DataManager is reused as is; otherwise it is reloaded. Example: leaving a
                // chapter titled T at index 7 and reopening it with curQuestion 7 and title T
                // skips both loaders.
                String string = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && string.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData is posted to the handler and runs after onCreate returns, while
                    // getFragmentDate starts its request now. Whichever finishes later decides the
                    // list on screen; the server result copies isread and MyAnswer from whatever
                    // list is in place when it arrives.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            // Reached only when the position extra was an empty string, as explained above. It
            // loads data the same way as the normal-mode fallback.
            getLocalData();
            getFragmentDate();
        }

        // freeNumber is the next share platform and is saved per day under today plus freeNumber.
        // A negative stored value is reset to 1 and written back, so the share dialog always
        // starts from a platform it can name.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        // 处理广告信息
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // myRecoAdClassList must hold more than adClassIndex items. If setData already ran above,
        // it has advanced adClassIndex, so this loads the same entry setData just loaded.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        //加载并显示广告图
        Picasso.get().load(imgurl).into(ad_class_image);

        //根据 is_miReview 标记控制课程推荐区域的显示
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
        // When the stored is_miReview text contains this marker, the course-recommendation row is
        // hidden; any other value shows it.
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        //点击广告图进入课程详情
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the course detail for the ad entry at adClassIndex, which is the one whose
                // image is currently shown.
                toClassDetils();
            }
        });

        // 固定的视频广告位，点击时验证VIP身份
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // 加载固定的广告图
        Picasso.get().load("https://video.studyhub.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // media_url is filled by setData from the current item. An item without an http
                // link leaves it empty and also hides this ad row, so the player is reached only
                // for items that carry a video link.
                verifyVipinfo(media_url);
            }
        });

        // 设置广告图大小，按 640x360 的比例计算高度
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        // Both ad images get the same size: screen width minus 260 pixels, with the height kept at
        // a 640 by 360 ratio. Example: a stored width of 1080 gives finalWidth 820 and a height of
        // 820 * 360 / 640 = 461 after integer division.
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        int finalWidth = screenWidth - 160 - 100;
        params.height = finalWidth * 360 / 640;
        params.width = finalWidth;
        ad_class_image_4.setLayoutParams(params);
        // The same LayoutParams object is assigned to both images, so any later change to params
        // affects both.
        ad_class_image.setLayoutParams(params);
    }

    /**
     * Starts the video player for the given media link; the class, id and style extras are the
     * same fixed values on every launch from this screen.
     */
    private void goToPlay(String media) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * An isVip() value of 1 lets the user play the video; any other value opens the VIP purchase
     * dialog instead.
     */
    private void verifyVipinfo(String media) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学知行学堂题库做题详情", mContext, true, true);
        }
    }


    /**
     * Slide animations started on the question area after a swipe; findView builds both of them.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    ScrollView my_ScrollView;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    Button btn_start_to_do;

    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_cai1_num;
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;
    LinearLayout relativelayout_answer_and_expain;

    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_page_title;
    LinearLayout ll_question_content_option_E;
    RelativeLayout title_question_content_relativelayout;
    /*
     * 答案显示和按钮控制
     */
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;

    // 答案
    TextView textview_answer_option_3_answer;
    // 解析
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    LinearLayout ll_item_answer_option_3_expain;
    // 干扰排除
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout ll_start_to_do;
    private EducationSubjectivePage subjective_page;

    /*
     * 页面顶部默认显示
     */
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    TextView TextView_title;
    /*
     * 显示按钮
     */
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;

    /*
     * 底部上下页
     */
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_right;
    TextView tv_kaoyan_kefu;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;

    /**
     * Created on first use by initHelpData, getLocalData, setData or the server save thread. The
     * collection and delete handlers call it directly and rely on setData having run, because
     * setData always creates it.
     */
    ZDBHelper helper;
    /**
     * Option rows loaded by getLocalData and matched to questions there.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    LinearLayout linearlayout_shangxia;


    private Context mContext;
    String curPosition = "";    // 标示是收藏错题等地方进入的
    TestInfo mTestInfo;         // 跳转过来的章节信息
    String title = "";          // 顶部显示的标题
    String parent_title = "";
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    String today;
    /**
     * Index of the current question in the shared list. Handlers read
     * DataManager.Instance().KaoyanTestinfo.get(number), and topQuestion and nextQuestion keep it
     * between 0 and size minus 1.
     */
    public int number = 0;
    /**
     * Video link for the fixed video ad, set by setData from the current item.
     */
    String media_url = "";
    /**
     * Position in myRecoAdClassList of the ad currently shown. setData advances it and wraps it
     * back to 0.
     */
    int adClassIndex = 0;
    /**
     * Swipe tracking: mPosX and mPosY hold the touch-down point, and mCurPosX and mCurPosY hold
     * the latest move point.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by a move event and cleared on release, so a tap without movement never turns the page.
     */
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Scroll target for runnable. The answer and explanation handlers set it to the question
     * title's height just before posting runnable.
     */
    int HIGH_SCROLL = 800;
    /**
     * Wait dialog opened by the delete button. The delete handler and the year-list server
     * callbacks close it.
     */
    Dialog mDialog;
    /**
     * Request fields for the favorite and wrong-answer calls. setData refills them for each
     * question shown, and intoWrongBase sets wanswer just before reporting.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    int freeNumber = 1;         // 下一次分享使用的平台序号(1-5)

    /**
     * Binds the views and wires every listener. It must run once, before setData, because setData
     * and all handlers use the fields assigned here.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 向左轮播动画
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // The left animation moves the area from its place to one parent width to the right over
        // 500 ms. It starts after topQuestion has already rendered the previous item.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // 向右轮播动画
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // The right animation moves the area from one parent width to the right back to its place,
        // so the next question appears to slide in.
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
        // Option buttons start with orange text on the normal background; setData and
        // showAswerSelect restyle them for each question.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggle. All five option handlers follow the same steps with their own index:
        // check that the option exists, clear the others for single-choice items, flip this
        // option's keystate and style, rebuild MyAnswer, and log the tap.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 must exist in q_options; on an item without options the tap does
                // nothing.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // Type 1 is single choice. hideButton clears every option first, so at most
                    // one stays selected. Because that clear also resets this option, tapping an
                    // already selected A leaves it selected instead of turning it off.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // On multiple-choice items this turns A on or off. White text on the choose
                    // background marks a selection; orange on the normal background marks none.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }

                    // MyAnswer is then rebuilt from scratch by appending the key of every option
                    // whose keystate is set, in option order, so the single letter written first
                    // does not survive. Example: with A and C selected it becomes "AC".
                    // PageStats_answer keeps the letter last tapped.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (elemt.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                            }
                        }
                    }
                    // Logs the tap. The position code joins s_num, the option slot and 0, so s_num
                    // 12 gives Button_12_1_0; ext7 and ext8 carry the rebuilt MyAnswer and the
                    // correct answer.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);

                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B, with the same steps as A at index 1. It acts only when the item has at least
        // two options.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (elemt.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);

                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C, with the same steps at index 2. It needs at least three options.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (elemt.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D, with the same steps at index 3. It needs at least four options.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (elemt.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E, with the same steps at index 4. setData shows its row only for items with five
        // or more options.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (elemt.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        // 题目
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        // 题次
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        // 书籍名
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);

        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        // The E button is looked up again by the same id. findViewById returns the same view, so
        // the listener attached above stays in place.
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button. It logs the current item before finishing, so the shared list must hold an
        // entry at number when it is tapped.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 0 + "_" + 0;
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "返回";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the app page dialog; the ParseException that this call declares is
                    // only printed.
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in a list mode, and the mode string decides which flag is cleared. The
                // wait dialog stays open until the list has been rebuilt.
                if (!TextUtils.isEmpty(curPosition)) {

                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);

                    if (curPosition.equals("wrong")) {
                        // Clearing is_wrong and writing the row takes the item out of the
                        // database's wrong set. initHelpData then rebuilds AllmWrongTestInfo from
                        // the database, and the shared list is refilled with this chapter's
                        // entries by time, the same filter onCreate uses.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                        initHelpData();

                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Collection mode clears is_collection and writes the row back;
                        // initHelpData then builds AllmCollectionTestInfo as a new list.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                        initHelpData();

                        // The clear empties the list the screen held, which in this mode was the
                        // old collection list. The next line points the shared list at the newly
                        // built one.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // After the removal the first remaining item is shown. When nothing is left,
                    // the wait dialog closes and the screen finishes. The field number is not
                    // changed here, because setData takes the index as an argument.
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
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the gesture. A page turns only on release, and only after at least one
                // move event.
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
                            move = false;
                            // The page turns only when horizontal travel is larger than vertical
                            // travel and exceeds 5 pixels. Example: down at x 300 and last move at
                            // x 250 with a y change of 10 give difX -50, so nextQuestion runs and
                            // the area slides in from the right; a 3-pixel move does nothing.
                            float difX = mCurPosX - mPosX;
                            float difY = mCurPosY - mPosY;
                            if (Math.abs(difX) > Math.abs(difY)) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向右滑动，切换到上一题
                                    topQuestion();
                                    // A rightward swipe goes back one question, and the slide
                                    // starts after the previous item has been rendered.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向左滑动，切换到下一题
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        break;
                }
                // 返回true表示事件已自行处理
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit button. It switches the action buttons to the answered layout and grades the
        // current selection through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {

                // The config entry keyed by the item id holds 2 once the item is collected and 0
                // after the collection is cancelled. setData reads the same key to set this
                // button's text.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    // 取消收藏：重置is_collection 值并通知服务器
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // Cancel path: the row is written with is_collection 0, the server is told,
                    // and the config entry is reset. The local steps happen whatever the server
                    // call later returns.
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    // 设置is_collection 值并保存该条数据到数据库
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Collect path: the config entry, the server call and the button text change
                    // only when the local save reports success.
                    boolean sucess = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (sucess) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP button shows the course description stored under classdes and opens the course
        // detail when tapped.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds MyAnswer from keystate before grading, so the value reflects the
                // buttons as they are now.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (elemt.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                        }
                    }
                }
                String myanswer="";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // With no selection, only the correct answer is shown, and nothing is graded
                    // or saved.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        myanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        myanswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" +
                                " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // This compares against the raw answer, while intoWrongBase removes commas
                        // first. Example: answer "A,C" with A and C selected gives MyAnswer "AC".
                        // The two differ here, so intoWrongBase runs; it finds "AC" equal to "AC"
                        // and saves the item as answered correctly with is_wrong 2.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            //将错题保存到数据库
                            intoWrongBase();
                        }
                    }
                    // Type 3 items show the answer text as it is, replacing the my-answer markup
                    // built above.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        myanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml("" + myanswer));
                }

                // Toggles only the answer panel and always hides the reduc panel. Showing the
                // answer locks the options and colors the correct ones through
                // showAswerSelect(true); hiding it unlocks them.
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
                // The scroll target is the question title's height, so the view scrolls just past
                // the title to the panels. The 200 ms delay lets the visibility change be laid out
                // before scrolling.
                HIGH_SCROLL = title_question_title.getHeight();

                handler.postDelayed(runnable, 200);//200毫秒后滚动到答案区域

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                // This button's position code ends in _5_1; the explanation button uses _5_2.
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button. It rebuilds and grades the answer like the answer button does, then
        // shows both panels to VIP users and to users who shared this chapter today (for indexes
        // below 10); everyone else is offered a share or a purchase.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Grading here matches the answer button, so tapping either one with a wrong
                // selection saves it locally and reports it to the server.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (elemt.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                        }
                    }
                }
                String myanswer="";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        myanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        myanswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" +
                                " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            //将错题保存到数据库
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        myanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml("" + myanswer));
                }

                // VIP users toggle the explanation and answer panels together, with the
                // explanation button highlighted; the tap is then logged.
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

                    handler.postDelayed(runnable, 200);//200毫秒后滚动到答案区域

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                } else {

                    // The daily share key joins today with the item's appid, chapter_id and
                    // chapter_parent_id, so one share unlocks every question of that chapter for
                    // the day. The share listeners write 1 under the same key.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
                            DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
                            DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                    // 今日已分享过本章节时，前10道题可免费查看解析
                    if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {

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
                        // Clamps freeNumber into the range 1 to 5. Example: a stored 7 becomes 1,
                        // and 0 also becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String msgstr = "";
                        // The message names the platform the next share will use. The numbers
                        // match the branches of handlerImageSpan.
                        switch (freeNumber) {
                            case 1:
                                msgstr = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                msgstr = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                msgstr = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                msgstr = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                msgstr = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                msgstr = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // Only the first five items offer a free share; from index 5 on, the
                        // dialog offers a course or a direct purchase. Indexes 5 to 9 still open
                        // explanations when the chapter flag is already set.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(msgstr)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Sends the current platform number to
                                            // handlerImageSpan, then advances the number and saves
                                            // it, so the next offer uses the next platform.
                                            // Example: freeNumber 5 shares to Weibo, becomes 6,
                                            // wraps to 1, and 1 is saved under today plus
                                            // freeNumber.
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
                                            // Records code 2 for choosing direct purchase, then
                                            // shows the VIP dialog.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研知行学堂题库做题详情", mContext, true, true);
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
                                            // Opens the course detail and records code 3 for
                                            // choosing the course option.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研知行学堂题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands off to toTeacherQuestions, which opens the QQ support chat for VIP users
                // only.
                toTeacherQuestions();
            }
        });
        /*
         * 底部按钮
         */
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // Both the text and the arrow of each bottom control page through the list; topQuestion
        // and nextQuestion handle the ends of the list.
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
            }
        });
        /*
         * 答案显示和按钮控制
         */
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
        // The subjective answer area starts hidden and is set to the writing question type.
        // setData passes it the two sub-questions of each item.
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the answer area and relabels the button. The area stays visible on later
                // items.
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });

        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the answer area has focus, the bottom navigation bar is hidden; it comes
                // back when focus leaves.
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the cached wrong-answer and collection lists from the database. Base questions get
     * their option rows attached, wrong rows are filtered and de-duplicated, and each remaining
     * row becomes a clone of its base question that carries the row's time, flags and phone.
     */
    private void initHelpData() {

        // helper may still be null when this is the first database access on the screen.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        ArrayList<KaoyanTestInfo> baseinfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questioninfo = helper.getQuestionTestInfo();
        // Each base question gets a new option list, filled with the option rows that match both
        // its appid and its question_id.
        for (int i = 0; i < baseinfo.size(); i++) {
            baseinfo.get(i).q_options = new ArrayList<>();
            baseinfo.get(i).q_options.clear();
            for (QuestionInfo elemts : questioninfo) {
                if (elemts.appid.equals(baseinfo.get(i).appid) && elemts.question_id.equals(baseinfo.get(i).question_id)) {
                    baseinfo.get(i).q_options.add(elemts);
                }
            }
        }

        // 错题添加
        ArrayList<KaoyanTestInfo> twrongTestInfo = new ArrayList<>();
        twrongTestInfo.clear();
        ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo element : wrongTestInfo) {
            if (wrongTestInfo != null && wrongTestInfo.size() > 0) {
                // Only rows with is_wrong 1 enter the wrong list; rows saved as answered correctly
                // carry 2 and are left out.
                if (element.is_wrong == 1) {
                    twrongTestInfo.add(element);
                } else if (element.is_collection != 1) {
                    continue;
                }

            }
        }
        // 去除时间和题目都相同的重复错题
        ArrayList<KaoyanTestInfo> ftinfo = new ArrayList<>();
        // Keeps the first row for each pair of time and question_id. Example: rows (t1, q5), (t1,
        // q5), (t2, q5) leave two entries, one per time.
        for (int i = 0; i < twrongTestInfo.size(); i++) {
            boolean isfind = true;
            for (KaoyanTestInfo element : ftinfo) {
                if (element.time == twrongTestInfo.get(i).time && element.question_id.equals(twrongTestInfo.get(i).question_id)) {
                    isfind = false;
                }
            }
            if (isfind) {
                ftinfo.add(twrongTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> mKaoyanTestInfo = new ArrayList<>();
        for (KaoyanTestInfo element1 : ftinfo) {
            for (KaoyanTestInfo element2 : baseinfo) {
                // Joins on question_id and stops at the first base match; a wrong row without a
                // base question is dropped. The clone keeps the base question's text and options,
                // while the fields copied below come from the wrong row.
                if (element2.question_id.equals(element1.question_id)) {

                    KaoyanTestInfo mKaoyanTestInfo1 = element2.clone();

                    mKaoyanTestInfo1.time = element1.time;
                    mKaoyanTestInfo1.is_collection = element1.is_collection;
                    mKaoyanTestInfo1.Phone = element1.Phone;
                    mKaoyanTestInfo1.is_wrong = element1.is_wrong;
                    mKaoyanTestInfo.add(mKaoyanTestInfo1);
                    break;
                }
            }
        }
        // AllmWrongTestInfo is cleared and refilled in place. Lists built earlier by copying its
        // items keep their own entries.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mKaoyanTestInfo);

        // 添加收藏
        ArrayList<KaoyanTestInfo> tbaseinfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> collectionTestInfo = helper.getCollectionTestInfo();
        tbaseinfo.clear();
        for (int i = 0; i < collectionTestInfo.size(); i++) {
            // Only rows with is_collection 1 count as collected items.
            if (collectionTestInfo.get(i).is_collection == 1) {

                tbaseinfo.add(collectionTestInfo.get(i));
            }
        }

        ArrayList<KaoyanTestInfo> mKaoyanTestInfo1 = new ArrayList<>();
        for (KaoyanTestInfo element1 : tbaseinfo) {
            for (int i = 0; i < baseinfo.size(); i++) {
                // Before the match check, the scan clears MyAnswer on each base question it
                // passes, including the matched one, so every clone starts with an empty answer.
                baseinfo.get(i).MyAnswer = "";
                if (baseinfo.get(i).question_id.equals(element1.question_id)) {
                    KaoyanTestInfo mKaoyanTestInfo11 = baseinfo.get(i).clone();

                    mKaoyanTestInfo1.add(mKaoyanTestInfo11);
                    break;
                }
            }
        }
        // AllmCollectionTestInfo is replaced by a new list rather than refilled, so a variable
        // still pointing at the old list no longer follows it.
        DataManager.Instance().AllmCollectionTestInfo = mKaoyanTestInfo1;
    }

    /**
     * Grades the current selection. It rebuilds MyAnswer from keystate and compares it with the
     * correct answer with commas removed. A correct answer is saved with is_wrong 2, a non-empty
     * wrong answer is saved with is_wrong 1 and reported to the server.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (elemt.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                }
            }
        }
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
        // Multi-letter answers may be stored with commas. Removing them lets "A,C" match a
        // MyAnswer of "AC" built in option order. The answer field must not be null here.
        answer = answer.replace(",","");
        // An empty selection never matches a non-empty answer, and it is neither saved nor
        // reported.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            // 答对：标记为非错题并保存

            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;

            // is_wrong 2 marks a row answered correctly. initHelpData skips such rows when
            // building the wrong list, while getLocalData still uses them to restore MyAnswer
            // because it accepts any is_wrong above 0.
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);


        } else {
            // 将此条数据加入到错题集合中
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;

                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }

        // The server call is made only for a non-empty wrong answer.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        // Uses the comma-free answer, so a correct "AC" against "A,C" is not reported.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
    }

    /**
     * Restyles the five option buttons from MyAnswer. When is is false, the options become
     * tappable again and show only the user's picks. When it is true, they are locked, picks get
     * the choose style, and every letter in the correct answer is then restyled green.
     */
    private void showAswerSelect(boolean is) {
        if (!is) {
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
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // The green check runs after the pick check, so a correct pick ends up green. Example:
            // MyAnswer "B" with answer "C" leaves B in the choose style and C green; an answer of
            // "BC" would make both green.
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

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls to HIGH_SCROLL, which the answer and explanation handlers set to the title
            // height.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * 更新上一道题
     */
    private void topQuestion() {
        // 更新题目后，重置option的状态为可点击
        title_question_content_option_A.setClickable(true);
        // Options are unlocked before the move, because showAswerSelect(true) may have locked them
        // on the item being left.
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first item it only renders the same item again, with the panels closed and a
            // toast shown.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Rebuilds MyAnswer for the log. Keys are prepended here, so A and C selected give
                // "CA", the reverse of the order setData and intoWrongBase build.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (elemt.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = elemt.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 0;
                userCountInfo.from_position_name = "上一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "上一题";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
                // The pre-decrement moves number before setData reads it. The panels are then
                // closed and both buttons return to the plain color for the new item.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 更新下一道题
     */
    private void nextQuestion() {
        // 更新题目后，重置option的状态为可点击
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the last index (size minus 1) it renders the same item again. Otherwise it logs
            // the current item and moves forward by one.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (elemt.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = elemt.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 2;
                userCountInfo.from_position_name = "下一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "下一题";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
                // setData(++number) updates the field first, so handlers that run afterwards read
                // the new item.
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
        // 判断是否是VIP模式
        if (SettingConfig.Instance(mContext).isVip() == 1) {

            // VIP only. It logs the tap for the current item, then opens the QQ chat with the
            // support number when the QQ app is installed; otherwise it shows a toast.
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (elemt.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = elemt.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 1;
                userCountInfo.from_position_name = "名师答疑";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "名师答疑";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);

                if (UIUtils.isQQClientAvailable(mContext)) {
                    // 打开与客服QQ的会话
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    // The support number comes from the kefuqq preference, with the first entry of
                    // listSystemInfo as the fallback, so that list must not be empty here.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
        }
    }


    /**
     * Clears the selection and style of every option on the current item. It is called only for
     * single-choice items, before the tapped option is applied.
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
     * 从数据库获取历年的题目数据
     */
    private void getLocalData() {
        // Posting with zero delay defers the load until onCreate has returned, so the views bound
        // in findView are ready and the starting number is set. The work still runs on the main
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }

                // 获取数据
                ArrayList<KaoyanTestInfo> baseinfo = helper.getBaseTestInfo();
                //查询某一章题目
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                // Replaces the shared list with a new one holding only the base questions whose
                // chapter_id matches the chapter being practised.
                DataManager.Instance().KaoyanTestinfo.clear();
                // 从本地数据库中查询“当前章节的题目”
                for (KaoyanTestInfo element : baseinfo) {
                    if (mTestInfo.chapter_id.equals(element.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(element);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                //获取选项的数据
                for (KaoyanTestInfo element1 : DataManager.Instance().KaoyanTestinfo) {
                    // Options are attached by matching both appid and question_id, as in
                    // initHelpData.
                    element1.q_options = new ArrayList<>();
                    element1.q_options.clear();
                    for (QuestionInfo element2 : mQuestionInfo) {
                        if (element2.appid.equals(element1.appid) && element2.question_id.equals(element1.question_id)) {
                            element1.q_options.add(element2);
                        }
                    }
                }

                // 处理答案
                ArrayList<KaoyanTestInfo> twrongTestInfo = new ArrayList<>();
                twrongTestInfo.clear();
                ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo element : wrongTestInfo) {
                    // Only graded rows under this chapter's time supply saved answers. When
                    // several rows share a question_id, the last one in database order wins in the
                    // loop below.
                    if (element.is_wrong > 0) {
                        if (mTestInfo.time == element.time) {
                            twrongTestInfo.add(element);
                        }
                    }
                }

                // 逐个比较“题目”把“我的答案”赋值
                for (KaoyanTestInfo element1 : DataManager.Instance().KaoyanTestinfo) {
                    // MyAnswer is reset first, so questions never answered end up with "" and
                    // setData shows them unselected.
                    element1.MyAnswer = "";
                    for (KaoyanTestInfo element2 : twrongTestInfo) {
                        if (element1.question_id.equals(element2.question_id)) {
                            element1.MyAnswer = element2.MyAnswer;
                        }
                    }
                }

                // 设置数据
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * 获取历年的题目数据
     */
    private void getFragmentDate() {
        // Downloads the questions for the chapter's year. The type extra from the intent is passed
        // along, and the call needs a non-null mTestInfo.
        String packageType = getIntent().getStringExtra("type");

        ReviewsService service = ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class);
        rx.Observable<TextKaoyanListResponse> observable = service.getQuestionsByYear("10201", mTestInfo.year, "0", packageType);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host error returns at once and leaves the wait dialog open;
                        // any other error closes it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        // 关闭等待框
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {
                        // Only a result code of 200 with a non-empty info list replaces the local
                        // list. The wait dialog is closed in either case.
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // Before the swap, each downloaded item takes isread and MyAnswer
                                // from the local item with the same id, so progress restored by
                                // getLocalData carries over.
                                for (KaoyanTestInfo element : Response.getInfo()) {
                                    for (KaoyanTestInfo element1 : DataManager.Instance().KaoyanTestinfo) {
                                        if (element.id.equals(element1.id)) {
                                            element.isread = element1.isread;
                                            element.MyAnswer = element1.MyAnswer;
                                        }
                                    }
                                }
                                // From here on the shared list is the downloaded list, and the
                                // index in number is applied to it.
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                                // Writes the downloaded items and their options to the database on
                                // a separate thread, while setData renders on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanYearBase.this);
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
                                // Renders at the current number, so the downloaded list must be
                                // long enough for that index.
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        // 关闭等待框
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }

    /**
     * Renders the item at the given index. The parameter hides the field of the same name, so
     * setData(0) shows the first item while handlers keep reading the field's index. Besides
     * filling the views, it marks the item read in the database, refills quesInfo, rotates the ad,
     * and saves the index and title for the resume check in onCreate.
     */
    public void setData(int number) {
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        // Every render resets the action buttons to the answered layout: answer, explanation and
        // collection shown; submit, VIP and share hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        KaoyanTestInfo element2 = DataManager.Instance().KaoyanTestinfo.get(number);

        // Full-width brackets in the title become ASCII brackets so the split below can find "(1)"
        // and "(2)". The item in the shared list is changed in place, and curKaoyanTestInfo points
        // at that same item.
        element2.title = element2.title.replace("（","(");
        element2.title = element2.title.replace("）",")");
        DataManager.Instance().curKaoyanTestInfo = element2;

        element2.title = element2.title.replace("（", "(");
        element2.title = element2.title.replace("）", ")");
        // The full-width brackets were turned into ASCII above, so "（2）" also matches here. The
        // split expects a "(1)" before "(2)"; without one, question1 takes all text before "(2)". Example:
        // "题干(1)甲\n(2)乙" gives question1 "（1）.甲" and question2 "（2）.乙". When there is no "(2)",
        // question1 and question2 keep whatever the item already held.
        if (element2.title.contains("(2)")) {
            // 拆分出(1)(2)两个小问
            String[] strs = element2.title.split("\\(2\\)");
            String[] parts = strs[0].split("\\(1\\)", -1);
            element2.question1 = "（1）." + (parts.length > 1 ? parts[1] : parts[0]).replace("\n", "");
            // strs[1] holds the text after the first "(2)" up to any second "(2)", with line
            // breaks removed.
            element2.question2 = "（2）." + strs[1].replace("\n", "");
        }

        // title and parent_title are read again from the intent and the year override is applied
        // again, so quesInfo gets the same title that is displayed.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Items whose media_url contains http show the video ad row and keep the link for
        // verifyVipinfo; other items hide the row and clear media_url. media_url must not be null
        // here.
        if (element2.media_url.contains("http")) {
            // 设置广告图可显示
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);

            media_url = element2.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // Passes the two sub-questions to the subjective answer area. For titles without "(2)",
        // these are whatever values the item already held.
        subjective_page.UpdateQuestion(element2.question1, element2.question2);

        // quesInfo is refilled for every item shown, so the favorite and wrong-answer calls
        // describe this question. wanswer starts empty and is set by intoWrongBase.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = element2.id;
        quesInfo.question_id = element2.question_id;
        quesInfo.chapter_parent_id = element2.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = element2.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = element2.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10201";
        quesInfo.ranswer = element2.answer;
        quesInfo.wanswer = "";

        //保存当前的数据
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the item read and writes it back right away, so the server merge and later visits
        // keep the isread value.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));


        // A null MyAnswer becomes "" so the contains checks below can run.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Restores selections: each option whose letter appears in the saved MyAnswer gets
        // keystate set. Example: MyAnswer "BD" sets keystate on options 1 and 3; flags that are
        // already set stay set.
        if (element2.q_options != null && element2.q_options.size() > 0) {

            if (element2.q_options.size() > 0) {
                title_question_title_a.setText(element2.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    element2.q_options.get(0).keystate = true;
                }
            }
            if (element2.q_options.size() > 1) {
                title_question_title_b.setText(element2.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    element2.q_options.get(1).keystate = true;
                }
            }
            if (element2.q_options.size() > 2) {
                title_question_title_c.setText(element2.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    element2.q_options.get(2).keystate = true;
                }
            }
            if (element2.q_options.size() > 3) {
                title_question_title_d.setText(element2.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    element2.q_options.get(3).keystate = true;
                }
            }
            if (element2.q_options.size() > 4) {
                // The E row is shown only for items with five or more options.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(element2.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    element2.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(element2.title)) {
                // When the answer area is visible, the full title is shown. When it is gone, only
                // the first line is shown, and for analysis items the rest goes to the analysis
                // view further below.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(element2.title);
                } else {
                    title_question_title.setText(element2.title.split("\n")[0]);
                }


                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(element2.title
                            .split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(element2.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(element2.s_num)) {
                title_question_book_title.setText(element2.s_num);
            }
            // Appends the set keys to the restored MyAnswer. This value is replaced at the end of
            // the method, where MyAnswer is rebuilt from keystate alone.
            for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                if (elemt.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                }
            }

            // Styles each existing option from keystate: white on the choose background when
            // selected, orange on the normal background when not.
            if (element2.q_options.size() > 0) {
                if (element2.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (element2.q_options.size() > 1) {
                if (element2.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (element2.q_options.size() > 2) {
                if (element2.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (element2.q_options.size() > 3) {
                if (element2.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (element2.q_options.size() > 4) {
                if (element2.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            // All five buttons are made visible whenever the item has any options, even fewer than
            // five; the option handlers ignore taps on indexes that do not exist.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);


            title_question_content_option_C.setVisibility(View.VISIBLE);


            title_question_content_option_D.setVisibility(View.VISIBLE);


            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
            // Items without options clear the option texts and hide all five buttons.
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

        // 答案处理
        if (!TextUtils.isEmpty(element2.number)) {

            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String str = "";
            String str1 = "";
            // Type 1 is single choice and 2 is multiple choice. Any other type is treated as an
            // analysis item: the option area and answer panels are hidden and the start row is
            // shown.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = element2.s_num + " ， " + element2.number + "(单选题) " + element2.title;
                str1 = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = element2.s_num + " ， " + element2.number + "(多选题) " + element2.title;
                str1 = "多选";
            } else {
                str = element2.s_num + " ， " + element2.number + "(分析题) " + element2.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                str1 = "分析";
            }

            SpannableString oneSpn = new SpannableString(str);
            oneSpn.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (element2.s_num + " ， ").length(), (element2.number).length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Loads the title font from assets on every render.
            Typeface mTypeFace = Typeface.createFromAsset(getAssets(),
                    "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mTypeFace);

            // 处理题目和解析到页面
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(element2.title);
            } else {
                title_question_title.setText(element2.title.split("\n")[0]);
            }


            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                // For analysis items, the title's first line is removed everywhere it occurs and
                // the rest goes to the analysis view. Example: "Stem\nPart one\nPart two" leaves
                // "\nPart one\nPart two" there.
                title_question_title_fenxi.setText(element2.title.replace(element2.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(str1);
            // The book line reads —— followed by number, and when s_num is present it adds 第 s_num
            // 题. Example: number X with s_num 3 gives ——X  第3题.
            title_question_book_title.setText("——" + element2.number);
            if (!TextUtils.isEmpty(element2.s_num)) {
                title_question_book_title.setText("——" + element2.number + "  第" + element2.s_num + "题");
            }
        }


        // 解析处理
        if (!TextUtils.isEmpty(element2.explain)) {
            //获取答案内容
            String thestring = "";
            // The explanation heading comes from a marker in the text. Without a marker it is
            // 答案解析. Each marker found is removed and sets the heading, checked in the order 干扰排除,
            // 答案要点, 参考答案, so the last one present wins. Example: "【参考答案】text" gives heading 参考答案
            // and body "text".
            String thetitle = "";
            thestring = "" + element2.explain;
            String tempstr = element2.explain;
            thetitle = "答案解析";
            if (tempstr.contains("【干扰排除】")) {
                tempstr = tempstr.replace("【干扰排除】", "");
                thestring = "" + tempstr;
                thetitle = "干扰排除";
            }
            if (tempstr.contains("【答案要点】")) {
                tempstr = tempstr.replace("【答案要点】", "");
                thestring = "" + tempstr;
                thetitle = "答案要点";
            }
            if (tempstr.contains("【参考答案】")) {
                tempstr = tempstr.replace("【参考答案】", "");
                thestring = "" + tempstr;
                thetitle = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);

            textview_answer_option_3_expain_title.setText(thetitle);
            textview_answer_option_3_expain.setText(thestring);


        } else {
            // Without an explanation, both explanation views are hidden.
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // 干扰项处理
        if (!TextUtils.isEmpty(element2.restore)) {
            //获取答案内容
            String thestring = "";
            // The restore heading defaults to 干扰项分析 and becomes 题目分析 when that marker is present;
            // the marker is then removed from the body.
            String thetitle = "";
            thestring = "" + element2.restore;
            String tempstr = element2.restore;
            thetitle = "干扰项分析";
            if (tempstr.contains("【题目分析】")) {
                tempstr = tempstr.replace("【题目分析】", "");
                thestring = "" + tempstr;
                thetitle = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);

            textview_answer_option_3_reduc_title.setText(thetitle);
            textview_answer_option_3_reduc.setText(thestring);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // 我的答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        // MyAnswer is rebuilt from the keystate flags in option order, and this is the value the
        // handlers read next.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo elemt : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (elemt.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + elemt.key;
                }
            }
        }
        //正确答案
        String myanswer="";
        // A new render shows only the correct answer in the answer panel; the my-answer line
        // appears when the answer or explanation button is tapped. Items without an answer keep
        // the empty text set at the top.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            myanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";

            textview_answer_option_3_answer.setText(Html.fromHtml("" + myanswer));
        }

        // Default subject label for items without one. An item keeps the default once it has been
        // written to it.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        //科目
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter shows the subject, the 1-based position and the list size. Example: index 4
        // of 20 items reads subject 5/20.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());


        // 判断此题是否被收藏过
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            // 已经被收藏了
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            // The button text follows the config entry keyed by the item id, where 2 means
            // collected.
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Moves to the next ad on every render and wraps past the end. Example: with 3 ads, index
        // 2 becomes 3 and then 0. An empty ad list would fail at the get below.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }

        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        //加载图片并显示在目标图像控件ImageView中。
        Picasso.get().load(imgurl).into(ad_class_image);

        // Stores the index under the title extra and the title under ZuiXinZhuanJie; onCreate
        // compares these to decide whether to reuse the list.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail for the ad at adClassIndex and passes a statistics record built from
     * the current item, so the shared list must hold an entry at number.
     */
    private void toClassDetils() {
        Intent toClassDitails = new Intent(mContext, CourseDetailActivity.class);
        toClassDitails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 0;
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        toClassDitails.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        toClassDitails.putExtra("from_page_code", "KaoyanYearBase");
        toClassDitails.putExtra("from_position_code", "ListView" + number);
        // The ad entry object itself is passed, so the detail screen shows the same course whose
        // image was tapped.
        toClassDitails.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));

        mContext.startActivity(toClassDitails);
    }

    /**
     * 添加收藏
     */
    private void addQeFav() {
        // Reports a favorite using the fields setData placed in quesInfo. The request runs on an
        // IO thread and its result arrives on the main thread, where the toast is shown; errors
        // show nothing.
        ReviewsService service = ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class);
        rx.Observable<AddQuestionFavResponse> observable = service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title,
                quesInfo.title, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse Response) {
                        // Code 200 shows a success toast; any other code shows a failure toast.
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * 添加错题
     */
    private void addQeWrong() {
        // Reports a wrong answer with the correct and wrong answers from quesInfo. intoWrongBase
        // calls it only for a non-empty wrong selection, after wanswer has been set.
        ReviewsService service = ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class);
        rx.Observable<AddQuestionWrongResponse> observable = service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title,
                quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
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
     * 取消收藏
     */
    private void cancelQeFav() {
        // Removes the favorite on the server using the phone, question and chapter ids. The
        // collection button calls it after the local row has been updated.
        ReviewsService service = ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class);
        rx.Observable<CancelQuestionFavResponse> observable = service.cancelQeFav(quesInfo.phone, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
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
     * 取消错题
     */
    private void cancelQeWrong() {
        // Removes a wrong-answer record on the server with the same key fields as cancelQeFav, on
        // the same IO-then-main-thread path.
        ReviewsService service = ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class);
        rx.Observable<CancelQuestionWrongResponse> observable = service.cancelQeWrong(quesInfo.phone, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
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

    //记录分享结果
    private void addUserShareRecord(String is_success) {
        // Records what the user did with a share offer. Callers pass 1 for a completed share, 0
        // for a cancelled one, 2 for choosing direct purchase and 3 for choosing the course
        // option. The response is ignored.
        ReviewsService service = ServiceFactory.createService("http://www.studyhub.example/", ReviewsService.class);
        // The chapter fields come from the item at the field number when the call is made, so a
        // share finished after paging away records the chapter of the item shown at that moment.
        rx.Observable<CheckinhereResponse> observable = service.userShareRecord("cet6", quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse Response) {
                    }
                });
    }

    /**
     * 按平台序号分享：1 QQ空间，2 QQ，3 朋友圈，4 微信，5 微博
     */
    final Handler handlerImageSpan = new Handler() {
        // Runs a share on the platform given by msg.what. Each branch builds ShareParams, attaches
        // a listener and calls share. On completion, the listener toggles the explanation panels
        // the same way the VIP path does, records code 1 and sets the daily chapter flag; a cancel
        // records code 0, and an error does nothing. Values outside 1 to 5 do nothing.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Branch 1, QQ Zone: sets the text, title, title link, image link, site name and
                // site link.
                final Platform.ShareParams sps = new Platform.ShareParams();
                sps.setText("心理学考研带您刷题");
                sps.setTitleUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                sps.setTitle("我正在用知行学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sps.setImageUrl("https://video.studyhub.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sps.setSite("知行学堂");
                sps.setSiteUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");


                // The listener is attached again on every share, so only the latest one set on
                // this platform object receives the result.
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {

                    public void onError(Platform plat, int action, Throwable t) {
                    }

                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        // 分享成功后切换解析的显示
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
                        // 记录分享成功，将本地存入本道题今日已分享的标志
                        addUserShareRecord("1");

                        // Writes the same key the explanation handler checks, so after this share
                        // every question of the chapter with an index below 10 opens its
                        // explanation for the rest of the day.
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    public void onCancel(Platform plat, int action) {
                        addUserShareRecord("0");
                    }
                });
                qzone.share(sps);
            } else if (msg.what == 2) {
                // Branch 2, QQ: same content and same listener behavior as branch 1.
                final Platform.ShareParams sps = new Platform.ShareParams();
                sps.setText("心理学考研带您刷题");
                sps.setTitleUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                sps.setTitle("我正在用知行学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sps.setImageUrl("https://video.studyhub.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sps.setSite("知行学堂");
                sps.setSiteUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");


                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {

                    public void onError(Platform plat, int action, Throwable t) {
                    }

                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        // 分享成功后切换解析的显示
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
                        // 记录分享成功，将本地存入本道题今日已分享的标志
                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    public void onCancel(Platform plat, int action) {
                        addUserShareRecord("0");
                    }
                });
                qq.share(sps);
            } else if (msg.what == 3) {
                final Platform.ShareParams sps = new Platform.ShareParams();

                // Branch 3, WeChat Moments: a web-page share with image data, text, title, page
                // link and image link.
                Bitmap count = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sps.setShareType(Platform.SHARE_WEBPAGE); // 分享类型：网页
                sps.setImageData(count);
                sps.setText("心理学考研带您刷题");
                sps.setTitle("我正在用知行学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sps.setUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");
                sps.setImageUrl("https://video.studyhub.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");


                Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                weChatMoments.setPlatformActionListener(new PlatformActionListener() {

                    public void onError(Platform plat, int action, Throwable t) {
                    }

                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        // 分享成功后切换解析的显示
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
                        // 记录分享成功，将本地存入本道题今日已分享的标志
                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    public void onCancel(Platform plat, int action) {
                        addUserShareRecord("0");
                    }
                });

                weChatMoments.share(sps);
            } else if (msg.what == 4) {
                final Platform.ShareParams sps = new Platform.ShareParams();
                // Branch 4, WeChat chat: same web-page content as branch 3.
                Bitmap count = BitmapFactory.decodeResource(getResources(), R.id.icon);

                sps.setShareType(Platform.SHARE_WEBPAGE); // 分享类型：网页
                sps.setImageData(count);
                sps.setText("心理学考研带您刷题");
                sps.setImageUrl("https://video.studyhub.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sps.setTitle("我正在用知行学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sps.setUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {

                    public void onError(Platform plat, int action, Throwable t) {
                    }

                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        // 分享成功后切换解析的显示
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
                        // 记录分享成功，将本地存入本道题今日已分享的标志
                        addUserShareRecord("1");
                        String key = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    public void onCancel(Platform plat, int action) {
                        addUserShareRecord("0");
                    }
                });
                wechat.share(sps);
            } else if (msg.what == 5) {
                // Branch 5, Weibo: builds the folder chain knapp, cet6, audio under external
                // storage when it is mounted, or under the data directory otherwise, creating each
                // missing level, and points the image path at icon.png inside it.
                File fileparent;
                String pathpost = "/audio";
                String pathparent = "/cet6";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File fileknapp = new File(Environment.getExternalStorageDirectory().toString() + "/knapp");
                    if (!fileknapp.exists()) {
                        fileknapp.mkdir();
                    }
                    fileparent = new File(fileknapp.toString() + pathparent);
                    if (!fileparent.exists()) {
                        fileparent.mkdir();
                    }
                    fileparent = new File(fileparent.toString() + pathpost);
                    if (!fileparent.exists()) {
                        fileparent.mkdir();
                    }
                } else {
                    File mmdir = Environment.getDataDirectory();
                    File fileknapp = new File(mmdir.toString() + "/knapp");
                    if (!fileknapp.exists()) {
                        fileknapp.mkdir();
                    }
                    fileparent = new File(fileknapp.toString() + pathparent);
                    if (!fileparent.exists()) {
                        fileparent.mkdir();
                    }
                    fileparent = new File(fileparent.toString() + pathpost);
                    if (!fileparent.exists()) {
                        fileparent.mkdir();
                    }
                }
                String fullfullImgFloname = fileparent.toString() + "/icon.png";
                File dir = new File(fullfullImgFloname);
                if (!dir.exists()) {
                    dir.delete();
                }

                // The Weibo post carries its link inside the text, along with an image link and
                // the local image path.
                final Platform.ShareParams sp = new Platform.ShareParams();

                sp.setImageUrl("https://video.studyhub.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sp.setImagePath(fullfullImgFloname);
                sp.setText("#考研# @知行学堂考研 @考研政治王老师 我正在用知行学堂心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……" +
                        "，请猛缀：http://www.studyhub.example/h5/app/appMatrix?app=cet6");

                Platform sinaplatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaplatform.setPlatformActionListener(new PlatformActionListener() {

                    public void onError(Platform plat, int action, Throwable t) {
                    }

                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        // 分享成功后切换解析的显示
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
                        // 记录分享成功，将本地存入本道题今日已分享的标志
                        addUserShareRecord("1");
                        String key = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
                                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    public void onCancel(Platform plat, int action) {
                        addUserShareRecord("0");
                    }
                });
                // Same listener behavior as the other branches: a completed share toggles the
                // panels, records code 1 and sets the chapter flag.
                sinaplatform.share(sp);
            }
        }
    };
}
